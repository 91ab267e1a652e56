package com.teamdev.jxbrowser.view.swing.internal;

import com.sun.jna.Native;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * The native handle of a component's window.
 */
final class ParentViewId {

    private ParentViewId() {
    }

    /**
     * The handle, or empty when AWT is headless or the window is not displayable.
     */
    static Optional<Long> from(Component component) {
        // A window is its own ancestor; any other component uses the window that holds it.
        Window window = component instanceof Window ? (Window) component
                                                    : SwingUtilities.getWindowAncestor(component);
        // A window has a native handle only once it is displayable, so the handle is asked for
        // only then.
        if (GraphicsEnvironment.isHeadless() || window == null || !window.isDisplayable()) {
            return Optional.empty();
        }
        return Optional.of(Native.getWindowID(window));
    }
}
