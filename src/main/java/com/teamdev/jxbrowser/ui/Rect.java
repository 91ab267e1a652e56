/*
 * Holds an immutable integer rectangle made by of, with no check on its values, so a negative
 * width or height passes through unchanged.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A rectangle in pixels: its origin and its size.
 */
public final class Rect {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Rect of(int x, int y, int width, int height) {
        return new Rect(x, y, width, height);
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public String toString() {
        // Prints the origin, then the size: Rect.of(10, 20, 300, 200) gives "(10, 20) 300x200".
        return "(" + x + ", " + y + ") " + width + "x" + height;
    }
}
