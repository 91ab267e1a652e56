package com.teamdev.jxbrowser.view.swing.internal;

import java.awt.event.KeyEvent;

/**
 * An AWT key. AWT gives the numeric keypad's keys codes of their own (or the same key as the
 * main keys, as Enter), so the location does not change the key.
 */
final class SwingKey {

    /**
     * Holds only the code. Two events with the same code and different locations give equal keys.
     */
    private final int keyCode;

    private SwingKey(int keyCode) {
        this.keyCode = keyCode;
    }

    static SwingKey from(KeyEvent event) {
        return of(event.getKeyCode(), event.getKeyLocation());
    }

    /**
     * The location is taken so the signature stays the same as the other toolkits', but it is
     * ignored.
     */
    static SwingKey of(int keyCode, int keyLocation) {
        return new SwingKey(keyCode);
    }

    int keyCode() {
        return keyCode;
    }
}
