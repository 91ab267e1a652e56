/*
 * Converts AWT virtual key codes to the library's KeyCode values through one shared table. The
 * constructor fills it from the letter, digit and function-key ranges and from a list of code and
 * name pairs, and put turns each name into the KeyCode constant named KEY_CODE_ plus that name.
 * toKeyCode reads only the key's code.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static java.awt.event.KeyEvent.*;

import com.teamdev.jxbrowser.internal.ui.ToolkitKeyCodes;
import com.teamdev.jxbrowser.ui.KeyCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps AWT key codes to {@link KeyCode}. A code it does not know gives {@link KeyCode#UNKNOWN}.
 */
final class SwingKeyCodes implements ToolkitKeyCodes<SwingKey> {

    private static final SwingKeyCodes INSTANCE = new SwingKeyCodes();

    private final Map<Integer, KeyCode> codes = new HashMap<>();

    private SwingKeyCodes() {
        // AWT letter codes run in order from VK_A, so i = 7 gives VK_H with the name H and thus
        // KEY_CODE_H.
        for (int i = 0; i < 26; i++) {
            put(VK_A + i, String.valueOf((char) ('A' + i)));
        }
        for (int i = 0; i < 10; i++) {
            // Each pass adds two pairs: the digit-row code with the number itself, which becomes
            // e.g. KEY_CODE_3, and the keypad code with NUMPAD3.
            put(VK_0 + i, i, VK_NUMPAD0 + i, "NUMPAD" + i);
        }
        for (int i = 0; i < 12; i++) {
            put(VK_F1 + i, "F" + (i + 1));
        }
        // Several AWT codes can share one KeyCode: VK_LEFT and VK_KP_LEFT both give KEY_CODE_LEFT.
        put(VK_ENTER, "RETURN", VK_TAB, "TAB", VK_SPACE, "SPACE", VK_BACK_SPACE, "BACK",
            VK_ESCAPE, "ESCAPE", VK_DELETE, "DELETE", VK_INSERT, "INSERT", VK_HOME, "HOME",
            VK_END, "END", VK_PAGE_UP, "PRIOR", VK_PAGE_DOWN, "NEXT", VK_LEFT, "LEFT",
            VK_UP, "UP", VK_RIGHT, "RIGHT", VK_DOWN, "DOWN", VK_KP_LEFT, "LEFT", VK_KP_UP, "UP",
            VK_KP_RIGHT, "RIGHT", VK_KP_DOWN, "DOWN", VK_SHIFT, "SHIFT", VK_CONTROL, "CONTROL",
            VK_ALT, "MENU", VK_META, "LWIN", VK_CAPS_LOCK, "CAPITAL", VK_MULTIPLY, "MULTIPLY",
            VK_ADD, "ADD", VK_SUBTRACT, "SUBTRACT", VK_DECIMAL, "DECIMAL", VK_DIVIDE, "DIVIDE",
            VK_SEMICOLON, "OEM_1", VK_EQUALS, "OEM_PLUS", VK_COMMA, "OEM_COMMA",
            VK_MINUS, "OEM_MINUS", VK_PERIOD, "OEM_PERIOD", VK_SLASH, "OEM_2",
            VK_BACK_QUOTE, "OEM_3", VK_OPEN_BRACKET, "OEM_4", VK_BACK_SLASH, "OEM_5",
            VK_CLOSE_BRACKET, "OEM_6", VK_QUOTE, "OEM_7");
    }

    /**
     * Maps each AWT code to the key code of the name that follows it.
     */
    private void put(Object... codesAndNames) {
        // Even positions hold AWT codes and odd ones names, so the arguments must come in pairs
        // with an Integer first.
        for (int i = 0; i < codesAndNames.length; i += 2) {
            codes.put((Integer) codesAndNames[i],
                      KeyCode.valueOf("KEY_CODE_" + codesAndNames[i + 1]));
        }
    }

    static SwingKeyCodes instance() {
        return INSTANCE;
    }

    @Override
    public KeyCode toKeyCode(SwingKey key) {
        return codes.getOrDefault(key.keyCode(), KeyCode.UNKNOWN);
    }
}
