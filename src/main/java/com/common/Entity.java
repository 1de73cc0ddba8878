/*
 * Shared position, velocity, acceleration, size and collision state for objects advanced by
 * Update.
 */
package com.common;

abstract public class Entity {
	public float vx = 0, vy = 0, x = 0, y = 0, ax = 0, ay = 0;
	public int w = 0, h = 0;
	public boolean sensor = false, collide = true;
	public int data = 0, lastCollided = 0;

	abstract public void Update(long dt);
}
