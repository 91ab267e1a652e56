package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.ui.Point;

/**
 * Converts AWT values to the library's.
 */
final class ToolkitConverters {

    private ToolkitConverters() {
    }

    static Point toProtoPoint(java.awt.Point point) {
        // Copies x and y as they are. No scaling or offset is applied.
        return Point.of(point.x, point.y);
    }
}
