package com.VelreLix.BirdBrainQuizDemo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
