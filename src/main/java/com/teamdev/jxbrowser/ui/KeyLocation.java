package com.teamdev.jxbrowser.ui;

/**
 * Where a key is on the keyboard.
 */
public enum KeyLocation {
    /**
     * STANDARD is the default when a key event's location is not set.
     */
    STANDARD, LEFT, RIGHT, NUMERIC_KEYPAD
}
