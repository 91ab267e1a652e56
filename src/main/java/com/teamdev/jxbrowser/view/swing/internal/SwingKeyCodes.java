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
        for (int i = 0; i < 26; i++) {
            codes.put(VK_A + i, KeyCode.valueOf("KEY_CODE_" + (char) ('A' + i)));
        }
        for (int i = 0; i < 10; i++) {
            codes.put(VK_0 + i, KeyCode.valueOf("KEY_CODE_" + i));
            codes.put(VK_NUMPAD0 + i, KeyCode.valueOf("KEY_CODE_NUMPAD" + i));
        }
        for (int i = 0; i < 12; i++) {
            codes.put(VK_F1 + i, KeyCode.valueOf("KEY_CODE_F" + (i + 1)));
        }
        int[] awtCodes = {VK_ENTER, VK_TAB, VK_SPACE, VK_BACK_SPACE, VK_ESCAPE, VK_DELETE,
                VK_INSERT, VK_HOME, VK_END, VK_PAGE_UP, VK_PAGE_DOWN, VK_LEFT, VK_UP, VK_RIGHT,
                VK_DOWN, VK_KP_LEFT, VK_KP_UP, VK_KP_RIGHT, VK_KP_DOWN, VK_SHIFT, VK_CONTROL,
                VK_ALT, VK_META, VK_CAPS_LOCK, VK_MULTIPLY, VK_ADD, VK_SUBTRACT, VK_DECIMAL,
                VK_DIVIDE, VK_SEMICOLON, VK_EQUALS, VK_COMMA, VK_MINUS, VK_PERIOD, VK_SLASH,
                VK_BACK_QUOTE, VK_OPEN_BRACKET, VK_BACK_SLASH, VK_CLOSE_BRACKET, VK_QUOTE};
        KeyCode[] keyCodes = {KeyCode.KEY_CODE_RETURN, KeyCode.KEY_CODE_TAB,
                KeyCode.KEY_CODE_SPACE, KeyCode.KEY_CODE_BACK, KeyCode.KEY_CODE_ESCAPE,
                KeyCode.KEY_CODE_DELETE, KeyCode.KEY_CODE_INSERT, KeyCode.KEY_CODE_HOME,
                KeyCode.KEY_CODE_END, KeyCode.KEY_CODE_PRIOR, KeyCode.KEY_CODE_NEXT,
                KeyCode.KEY_CODE_LEFT, KeyCode.KEY_CODE_UP, KeyCode.KEY_CODE_RIGHT,
                KeyCode.KEY_CODE_DOWN, KeyCode.KEY_CODE_LEFT, KeyCode.KEY_CODE_UP,
                KeyCode.KEY_CODE_RIGHT, KeyCode.KEY_CODE_DOWN, KeyCode.KEY_CODE_SHIFT,
                KeyCode.KEY_CODE_CONTROL, KeyCode.KEY_CODE_MENU, KeyCode.KEY_CODE_LWIN,
                KeyCode.KEY_CODE_CAPITAL, KeyCode.KEY_CODE_MULTIPLY, KeyCode.KEY_CODE_ADD,
                KeyCode.KEY_CODE_SUBTRACT, KeyCode.KEY_CODE_DECIMAL, KeyCode.KEY_CODE_DIVIDE,
                KeyCode.KEY_CODE_OEM_1, KeyCode.KEY_CODE_OEM_PLUS, KeyCode.KEY_CODE_OEM_COMMA,
                KeyCode.KEY_CODE_OEM_MINUS, KeyCode.KEY_CODE_OEM_PERIOD, KeyCode.KEY_CODE_OEM_2,
                KeyCode.KEY_CODE_OEM_3, KeyCode.KEY_CODE_OEM_4, KeyCode.KEY_CODE_OEM_5,
                KeyCode.KEY_CODE_OEM_6, KeyCode.KEY_CODE_OEM_7};
        for (int i = 0; i < awtCodes.length; i++) {
            codes.put(awtCodes[i], keyCodes[i]);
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
