/*
 * Mutable 2D float vector; apart from dot product, distance, equality and string methods, its
 * operations change this instance in place.
 */
package com.common;

public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
		x = 0;
		y = 0;
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		this.x = v.x;
		this.y = v.y;
	}

	public void setVector(Vector2 v) {
		this.x = v.x;
		this.y = v.y;
	}

	public void setVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
	}

	public void AddVector(Vector2 v) {
		this.x += v.x;
		this.y += v.y;
	}

	public void Add(float x, float y, float z) {
		this.x += x;
		this.y += y;
	}

	public void AddX(float x) {
		this.x += x;
	}

	public void AddY(float y) {
		this.y += y;
	}

	public float getDotProduct(Vector2 v) {
		return getDotProduct(v.x, v.y);
	}

	public float getDotProduct(float x, float y) {
		return this.x * x + this.y * y;
	}

	/**
	 * Divides each component by the Euclidean length, so (3,4) becomes (0.6,0.8); a zero vector
	 * gives 0/0, making both components NaN.
	 */
	public void Normalize() {
		double d = (x * x + y * y);
		d = Math.sqrt(d);
		x /= (float) d;
		y /= (float) d;
	}

	public void multiply(float t) {
		x *= t;
		y *= t;
	}

	/**
	 * Adds into this vector and returns this same instance, so the caller's original changes too.
	 */
	public Vector2 getVectorAddition(Vector2 v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public String toString() {
		return new StringBuilder("").append(x).append(",").append(y)
				.toString();
	}

	public boolean same(Vector2 v) {
		return x == v.x && y == v.y;
	}

	/**
	 * Sum of absolute axis differences: (1,2) to (4,0) gives 3+2=5.
	 */
	public float getManhattonDis(Vector2 dst) {
		float dis = Math.abs(x - dst.x) + Math.abs(y - dst.y);
		return dis;
	}

}
