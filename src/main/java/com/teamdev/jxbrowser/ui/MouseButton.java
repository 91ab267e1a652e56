package com.teamdev.jxbrowser.ui;

/**
 * A mouse button.
 */
public enum MouseButton {
    /**
     * NO_BUTTON is the default when a mouse event's button is not set.
     */
    PRIMARY, MIDDLE, SECONDARY, NO_BUTTON
}
