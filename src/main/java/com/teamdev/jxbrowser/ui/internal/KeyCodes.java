package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.KeyCode;

/**
 * Facts about key codes.
 */
public final class KeyCodes {

    private KeyCodes() {
    }

    static boolean isLetter(KeyCode keyCode) {
        // Relies on KEY_CODE_A to KEY_CODE_Z being declared in alphabetical order, with nothing
        // between them.
        return keyCode.compareTo(KeyCode.KEY_CODE_A) >= 0
                && keyCode.compareTo(KeyCode.KEY_CODE_Z) <= 0;
    }

    /**
     * The lower-case letter of a letter key.
     *
     * @throws IllegalArgumentException when the key is not a letter key
     */
    public static char toAlphabeticChar(KeyCode keyCode) {
        if (!isLetter(keyCode)) {
            throw new IllegalArgumentException("Not a letter key: " + keyCode);
        }
        // The offset from A gives the letter: KEY_CODE_C, two after KEY_CODE_A, gives 'c'.
        return (char) ('a' + keyCode.ordinal() - KeyCode.KEY_CODE_A.ordinal());
    }
}
