/*
 * Defines the typed-character event as a KeyEvent subclass. Its builder, obtained from newBuilder
 * with the key code, hands its fields to KeyEvent and builds a KeyTyped; the class adds no fields.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;

/**
 * A character typed on the keyboard.
 */
public final class KeyTyped extends KeyEvent {

    private KeyTyped(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(KeyCode keyCode) {
        return new Builder(keyCode);
    }

    public static final class Builder extends KeyEvent.Builder<KeyTyped, Builder> {

        private Builder(KeyCode keyCode) {
            super(keyCode);
        }

        @Override
        public KeyTyped build() {
            return new KeyTyped(this);
        }
    }
}
