package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;

/**
 * Facts about key events.
 */
public final class KeyEvents {

    private KeyEvents() {
    }

    /**
     * Whether a letter key is pressed with Control and Alt (Option) down, as macOS access keys
     * are.
     */
    public static boolean isMacAccessKey(KeyCode keyCode, KeyModifiers modifiers) {
        // Letter keys only; other modifiers, such as Shift, make no difference.
        return KeyCodes.isLetter(keyCode) && modifiers.isControlDown() && modifiers.isAltDown();
    }
}
