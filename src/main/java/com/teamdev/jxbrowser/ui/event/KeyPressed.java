/*
 * Defines the key-press event as a KeyEvent subclass. Its builder, obtained from newBuilder with
 * the key code, hands its fields to KeyEvent and builds a KeyPressed; the class adds no fields of
 * its own.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;

/**
 * A key pressed down on the keyboard.
 */
public final class KeyPressed extends KeyEvent {

    private KeyPressed(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(KeyCode keyCode) {
        return new Builder(keyCode);
    }

    public static final class Builder extends KeyEvent.Builder<KeyPressed, Builder> {

        private Builder(KeyCode keyCode) {
            super(keyCode);
        }

        @Override
        public KeyPressed build() {
            return new KeyPressed(this);
        }
    }
}
