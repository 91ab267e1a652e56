package com.teamdev.jxbrowser.view.swing.internal;

import static java.awt.event.InputEvent.ALT_DOWN_MASK;
import static java.awt.event.InputEvent.ALT_GRAPH_DOWN_MASK;
import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static java.awt.event.KeyEvent.CHAR_UNDEFINED;
import static java.awt.event.KeyEvent.KEY_LOCATION_LEFT;
import static java.awt.event.KeyEvent.KEY_LOCATION_STANDARD;
import static java.awt.event.KeyEvent.KEY_LOCATION_UNKNOWN;
import static java.awt.event.KeyEvent.KEY_PRESSED;
import static java.awt.event.KeyEvent.KEY_RELEASED;
import static java.awt.event.KeyEvent.KEY_TYPED;
import static java.awt.event.KeyEvent.VK_F12;
import static java.awt.event.KeyEvent.VK_H;
import static java.awt.event.KeyEvent.VK_NUMPAD5;
import static java.awt.event.KeyEvent.VK_QUOTE;
import static java.awt.event.KeyEvent.VK_SHIFT;
import static java.awt.event.KeyEvent.VK_TAB;
import static java.awt.event.KeyEvent.VK_UNDEFINED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.internal.KeyCodes;
import com.teamdev.jxbrowser.ui.internal.KeyEvents;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class KeyboardTest extends FrameTest {

    private void key(int id, int modifiers, int code, char character, int location) {
        send(new KeyEvent(view, id, 0, modifiers, code, character, location));
    }

    @Test
    void forwardsPressesTypedCharactersAndReleases() {
        focusView();
        key(KEY_PRESSED, 0, VK_H, 'h', KEY_LOCATION_STANDARD);
        key(KEY_TYPED, 0, VK_UNDEFINED, 'h', KEY_LOCATION_UNKNOWN);
        key(KEY_PRESSED, SHIFT_DOWN_MASK, VK_SHIFT, CHAR_UNDEFINED, KEY_LOCATION_LEFT);
        key(KEY_RELEASED, 0, VK_SHIFT, CHAR_UNDEFINED, KEY_LOCATION_LEFT);
        key(KEY_TYPED, 0, VK_UNDEFINED, '!', KEY_LOCATION_UNKNOWN);
        key(KEY_PRESSED, 0, VK_TAB, '\t', KEY_LOCATION_STANDARD);
        assertEquals(Arrays.asList(
                "dispatch KeyPressed KEY_CODE_H #0 [] STANDARD",
                "dispatch KeyTyped KEY_CODE_H 'h' [] STANDARD",
                "dispatch KeyPressed KEY_CODE_SHIFT #0 [shift] LEFT",
                "dispatch KeyReleased KEY_CODE_SHIFT #0 [] LEFT",
                "dispatch KeyTyped UNKNOWN '!' [] STANDARD",
                "dispatch KeyPressed KEY_CODE_TAB #0 [] STANDARD"), calls("dispatch"));
        waitFor(view::isFocusOwner);
    }

    @Test
    void takesTheCodeOfTheCharacterForAnUnknownKeyWithAltGraphOrControlAlt() {
        focusView();
        key(KEY_PRESSED, ALT_GRAPH_DOWN_MASK, 0x1000000 + 'q', 'q', KEY_LOCATION_STANDARD);
        key(KEY_PRESSED, CTRL_DOWN_MASK | ALT_DOWN_MASK, 0x1000000 + 'w', 'w',
            KEY_LOCATION_STANDARD);
        key(KEY_PRESSED, CTRL_DOWN_MASK, 0x1000000 + 'e', 'e', KEY_LOCATION_STANDARD);
        assertEquals(Arrays.asList(
                "dispatch KeyPressed KEY_CODE_Q #0 [altGraph] STANDARD",
                "dispatch KeyPressed KEY_CODE_W #0 [alt control] STANDARD",
                "dispatch KeyPressed UNKNOWN #0 [control] STANDARD"), calls("dispatch"));
    }

    @Test
    void mapsKeyCodesAndAccessKeys() {
        SwingKeyCodes codes = SwingKeyCodes.instance();
        assertEquals(KeyCode.KEY_CODE_F12, codes.toKeyCode(SwingKey.of(VK_F12, 0)));
        assertEquals(KeyCode.KEY_CODE_NUMPAD5, codes.toKeyCode(SwingKey.of(VK_NUMPAD5, 0)));
        assertEquals(KeyCode.KEY_CODE_OEM_7, codes.toKeyCode(SwingKey.of(VK_QUOTE, 0)));
        assertEquals('q', KeyCodes.toAlphabeticChar(KeyCode.KEY_CODE_Q));

        KeyModifiers controlAlt = KeyModifiers.newBuilder().controlDown(true).altDown(true).build();
        assertTrue(KeyEvents.isMacAccessKey(KeyCode.KEY_CODE_Z, controlAlt));
        assertFalse(KeyEvents.isMacAccessKey(KeyCode.KEY_CODE_9, controlAlt));
        assertFalse(KeyEvents.isMacAccessKey(KeyCode.KEY_CODE_Z,
                                             KeyModifiers.newBuilder().altDown(true).build()));
    }
}
