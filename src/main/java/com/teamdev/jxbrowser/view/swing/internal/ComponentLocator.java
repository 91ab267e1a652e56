package com.teamdev.jxbrowser.view.swing.internal;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;

/**
 * Where a component is, in its window and on the screen.
 */
final class ComponentLocator {

    private ComponentLocator() {
    }

    static Point locationInWindow(Component component) {
        // Converting the origin (0, 0) gives the component's offset from the window's top-left
        // corner.
        return SwingUtilities.convertPoint(component, 0, 0,
                                           SwingUtilities.getWindowAncestor(component));
    }

    static Point locationOnScreen(Component component) {
        // Throws if the component is not showing on screen.
        return component.getLocationOnScreen();
    }
}
