/*
 * Holds a frame index paired with its time limit.
 */
package com.common;

public class AnimationProperty {
	public long timeLimit;
	public int frame;
	
	public AnimationProperty(int frame, long timeLimit) {
		this.timeLimit = timeLimit;
		this.frame = frame;
	}
}
