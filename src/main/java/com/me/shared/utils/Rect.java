package com.me.shared.utils;

/**
 * Integer rectangle; x and y are the top-left corner in a y-down space.
 */
public class Rect {

	public int x;
	public int y;
	public int width;
	public int height;

	public Rect() {}

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	/**
	 * True when the two rectangles overlap; touching edges do not count.
	 */
	public boolean intersects(Rect other) {
		return intersects(this, other.x, other.y, other.width, other.height);
	}

	/**
	 * True when rect overlaps the rectangle (x, y, width, height); touching edges do not count.
	 */
	public static boolean intersects(Rect rect, int x, int y, int width, int height) {
		return rect.x < x + width && x < rect.x + rect.width
				&& rect.y < y + height && y < rect.y + rect.height;
	}
}
