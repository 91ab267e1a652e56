/*
 * Keeps the fields shared by keyboard events, plus a generic builder that each event type extends
 * with E as the event and B as its own builder. Because of this, keyChar, keyModifiers and
 * keyLocation return the subclass builder, and a chain ends in that subclass's build. The key code
 * is fixed when the builder is made; the other fields have defaults.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyLocation;
import com.teamdev.jxbrowser.ui.KeyModifiers;

/**
 * The base of the keyboard events: the key, its character, location and modifiers.
 */
public abstract class KeyEvent {

    private final KeyCode keyCode;
    private final char keyChar;
    private final KeyModifiers keyModifiers;
    private final KeyLocation keyLocation;

    KeyEvent(Builder<?, ?> builder) {
        keyCode = builder.keyCode;
        keyChar = builder.keyChar;
        keyModifiers = builder.keyModifiers;
        keyLocation = builder.keyLocation;
    }

    @Override
    public String toString() {
        // Control characters and Character.MAX_VALUE print as "#" and the code number, so a tab
        // shows as #9; other characters print quoted, such as 'a'.
        String character = Character.isISOControl(keyChar) || keyChar == Character.MAX_VALUE
                ? "#" + (int) keyChar : "'" + keyChar + "'";
        return getClass().getSimpleName() + " " + keyCode + " " + character + " " + keyModifiers
                + " " + keyLocation;
    }

    /**
     * Builds a key event of type {@code E}.
     */
    public abstract static class Builder<E extends KeyEvent, B extends Builder<E, B>> {

        private final KeyCode keyCode;
        /**
         * Left at char zero unless set, and toString prints that as #0.
         */
        private char keyChar;
        private KeyModifiers keyModifiers = KeyModifiers.newBuilder().build();
        private KeyLocation keyLocation = KeyLocation.STANDARD;

        Builder(KeyCode keyCode) {
            this.keyCode = keyCode;
        }

        public B keyChar(char value) {
            keyChar = value;
            return self();
        }

        public B keyModifiers(KeyModifiers value) {
            keyModifiers = value;
            return self();
        }

        public B keyLocation(KeyLocation value) {
            keyLocation = value;
            return self();
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public abstract E build();
    }
}
