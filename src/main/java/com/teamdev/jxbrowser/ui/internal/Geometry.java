package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;

/**
 * Makes and scales points and rectangles.
 */
public final class Geometry {

    private Geometry() {
    }

    public static Point newPoint(int x, int y) {
        return Point.of(x, y);
    }

    public static Rect newRect(int x, int y, int width, int height) {
        return Rect.of(x, y, width, height);
    }

    /**
     * Divides the origin and the size of the rectangle by the scale factor.
     */
    public static Rect scaleDown(Rect rect, double scaleFactor) {
        // Each value is rounded on its own: at scale 1.5, (3, 4, 100, 50) gives (2, 3, 67, 33).
        return Rect.of((int) Math.round(rect.x() / scaleFactor),
                       (int) Math.round(rect.y() / scaleFactor),
                       (int) Math.round(rect.width() / scaleFactor),
                       (int) Math.round(rect.height() / scaleFactor));
    }
}
