package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.internal.Display;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Follows the screen that a window is on, and tells when the window moves to another screen.
 */
final class DisplayWatcher {

    private final Consumer<Display> onDisplayChanged;
    private final PropertyChangeListener configurationListener;
    private Window window;

    private DisplayWatcher(Consumer<Display> onDisplayChanged) {
        this.onDisplayChanged = onDisplayChanged;
        // Reads the screen again on each change, rather than using the value the event carries.
        configurationListener = event -> onDisplayChanged.accept(display());
    }

    static DisplayWatcher newInstance(Consumer<Display> onDisplayChanged) {
        return new DisplayWatcher(onDisplayChanged);
    }

    /**
     * Starts following the window and tells its current screen.
     */
    void attach(Window window) {
        // Detaching first means a watcher follows at most one window and leaves no listener
        // behind.
        detach();
        this.window = window;
        window.addPropertyChangeListener("graphicsConfiguration", configurationListener);
        // Reports the current screen at once, because no change event fires for it.
        onDisplayChanged.accept(display());
    }

    void detach() {
        if (window != null) {
            window.removePropertyChangeListener("graphicsConfiguration", configurationListener);
            // With the window cleared, display() falls back to the default screen.
            window = null;
        }
    }

    /**
     * The screen of the attached window, or the default screen when none is attached. Its id is
     * the screen's index among the screen devices.
     */
    Display display() {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsConfiguration configuration = window != null
                ? window.getGraphicsConfiguration()
                : environment.getDefaultScreenDevice().getDefaultConfiguration();
        GraphicsDevice device = configuration.getDevice();
        // The index in the device list, for example 1 for the second screen, or -1 if the device
        // is not listed.
        long id = Arrays.asList(environment.getScreenDevices()).indexOf(device);
        // The horizontal scale of the default transform, for example 1.5 at 150% scaling.
        return new Display(id, configuration.getDefaultTransform().getScaleX());
    }
}
