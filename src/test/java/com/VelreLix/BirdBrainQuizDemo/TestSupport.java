package com.VelreLix.BirdBrainQuizDemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.common.AudioHelper;
import com.common.PreferencesHandler;
import com.common.Settings;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What every test needs: the app's static state as at a fresh start, and waiting for its threads. */
final class TestSupport {
	static void freshStart() {
		ReflectionHelpers.setStaticField(PreferencesHandler.class, "pref", null);
		ReflectionHelpers.setStaticField(PreferencesHandler.class, "editor", null);
		ReflectionHelpers.setStaticField(AudioHelper.class, "prepared", false);
		AudioHelper.music = null;
		AudioHelper.sounds = null;
		AudioHelper.sound = false;
		AudioHelper.musicActive = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Settings.Init(800, 480);
	}

	/** Idles the main looper while the app's background work runs, until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A touch down and up at a point of the 480x320 virtual screen, which 800x480 scales by 1.5. */
	static MotionEvent[] tap(float x, float y) {
		return new MotionEvent[] {MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 1.5f, y * 1.5f, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x * 1.5f, y * 1.5f, 0)};
	}
}
