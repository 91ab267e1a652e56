package com.teamdev.jxbrowser.internal.ui;

import java.awt.GraphicsEnvironment;

/**
 * Tells whether AWT runs without a display.
 */
public final class HeadlessToolkits {

    private HeadlessToolkits() {
    }

    /**
     * True when AWT has no display, keyboard or mouse to use.
     */
    public static boolean isHeadlessToolkit() {
        return GraphicsEnvironment.isHeadless();
    }
}
