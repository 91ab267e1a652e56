/*
 * Holds an immutable pair of integer pixel coordinates made by of, with one shared origin instance
 * returned by empty.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A point in pixels.
 */
public final class Point {

    /**
     * Shared by every empty() call, so they all return this one object instead of a new one.
     */
    private static final Point EMPTY = new Point(0, 0);

    private final int x;
    private final int y;

    private Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point of(int x, int y) {
        return new Point(x, y);
    }

    /**
     * The point (0, 0).
     */
    public static Point empty() {
        return EMPTY;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
