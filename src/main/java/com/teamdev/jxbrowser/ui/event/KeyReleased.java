/*
 * Defines the key-release event as a KeyEvent subclass. Its builder, obtained from newBuilder with
 * the key code, hands its fields to KeyEvent and builds a KeyReleased; the class adds no fields of
 * its own.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;

/**
 * A key let go on the keyboard.
 */
public final class KeyReleased extends KeyEvent {

    private KeyReleased(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(KeyCode keyCode) {
        return new Builder(keyCode);
    }

    public static final class Builder extends KeyEvent.Builder<KeyReleased, Builder> {

        private Builder(KeyCode keyCode) {
            super(keyCode);
        }

        @Override
        public KeyReleased build() {
            return new KeyReleased(this);
        }
    }
}
