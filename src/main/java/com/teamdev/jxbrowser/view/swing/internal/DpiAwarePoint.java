package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.ui.Point;

/**
 * Scales AWT points to the points the engine expects.
 */
final class DpiAwarePoint {

    private DpiAwarePoint() {
    }

    /**
     * The point as it is where the platform is DPI aware, else divided by the scale factor.
     */
    static Point scale(Point point, double scaleFactor) {
        if (HiDpi.isPlatformDpiAware()) {
            return point;
        }
        // Rounded on each axis: (3, 5) at scale 2.0 gives (2, 3).
        return Point.of((int) Math.round(point.x() / scaleFactor),
                        (int) Math.round(point.y() / scaleFactor));
    }
}
