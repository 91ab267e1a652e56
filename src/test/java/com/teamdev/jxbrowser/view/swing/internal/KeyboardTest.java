/*
 * Checks that key presses, typed characters and releases reach the engine with key code,
 * character, modifiers and location, that an unmapped key with AltGraph or Control+Alt takes its
 * code from the character, and the key code and access-key helpers.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static java.awt.event.KeyEvent.KEY_LOCATION_LEFT;
import static java.awt.event.KeyEvent.KEY_LOCATION_STANDARD;
import static java.awt.event.KeyEvent.KEY_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.internal.KeyCodes;
import com.teamdev.jxbrowser.ui.internal.KeyEvents;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class KeyboardTest extends FrameTest {

    private void key(int id, int modifiers, int code, char character, int location) {
        send(new KeyEvent(view, id, 0, modifiers, code, character, location));
    }

    private void typed(char character) {
        // Typed events are sent with VK_UNDEFINED and location 0, so whatever code and location
        // the engine gets for them come from the view.
        key(KeyEvent.KEY_TYPED, 0, KeyEvent.VK_UNDEFINED, character, 0);
    }

    @Test
    void forwardsPressesTypedCharactersAndReleases() {
        focusView();
        key(KEY_PRESSED, 0, KeyEvent.VK_H, 'h', KEY_LOCATION_STANDARD);
        typed('h');
        key(KEY_PRESSED, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, '\0', KEY_LOCATION_LEFT);
        key(KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_SHIFT, '\0', KEY_LOCATION_LEFT);
        typed('!');
        key(KEY_PRESSED, 0, KeyEvent.VK_TAB, '\t', KEY_LOCATION_STANDARD);
        // Typed h is reported with KEY_CODE_H from the press before it, while ! after the Shift
        // press and release is UNKNOWN; typed events show STANDARD although sent with location 0,
        // and presses show #0 for their character.
        assertEquals(Arrays.asList(
                "dispatch KeyPressed KEY_CODE_H #0 [] STANDARD",
                "dispatch KeyTyped KEY_CODE_H 'h' [] STANDARD",
                "dispatch KeyPressed KEY_CODE_SHIFT #0 [shift] LEFT",
                "dispatch KeyReleased KEY_CODE_SHIFT #0 [] LEFT",
                "dispatch KeyTyped UNKNOWN '!' [] STANDARD",
                "dispatch KeyPressed KEY_CODE_TAB #0 [] STANDARD"), calls("dispatch"));
        // Tab is passed to the engine and focus stays on the view.
        waitFor(view::isFocusOwner);
    }

    @Test
    void takesTheCodeOfTheCharacterForAnUnknownKeyWithAltGraphOrControlAlt() {
        focusView();
        // A code with no entry in SwingKeyCodes, so the key itself maps to UNKNOWN.
        int unknown = 0x1000000;
        key(KEY_PRESSED, InputEvent.ALT_GRAPH_DOWN_MASK, unknown, 'q', KEY_LOCATION_STANDARD);
        key(KEY_PRESSED, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, unknown, 'w',
            KEY_LOCATION_STANDARD);
        // Control alone is not enough: this press stays UNKNOWN.
        key(KEY_PRESSED, InputEvent.CTRL_DOWN_MASK, unknown, 'e', KEY_LOCATION_STANDARD);
        assertEquals(Arrays.asList(
                "dispatch KeyPressed KEY_CODE_Q #0 [altGraph] STANDARD",
                "dispatch KeyPressed KEY_CODE_W #0 [alt control] STANDARD",
                "dispatch KeyPressed UNKNOWN #0 [control] STANDARD"), calls("dispatch"));
    }

    @Test
    void mapsKeyCodesAndAccessKeys() {
        SwingKeyCodes codes = SwingKeyCodes.instance();
        // SwingKey.of ignores the location, so 0 here does not matter.
        assertEquals(KeyCode.KEY_CODE_F12, codes.toKeyCode(SwingKey.of(KeyEvent.VK_F12, 0)));
        assertEquals(KeyCode.KEY_CODE_OEM_7, codes.toKeyCode(SwingKey.of(KeyEvent.VK_QUOTE, 0)));
        assertEquals('q', KeyCodes.toAlphabeticChar(KeyCode.KEY_CODE_Q));

        KeyModifiers controlAlt = KeyModifiers.newBuilder().controlDown(true).altDown(true).build();
        // An access key needs a letter with both Control and Alt: Z with Control+Alt passes, 9 or
        // Alt alone does not.
        assertTrue(KeyEvents.isMacAccessKey(KeyCode.KEY_CODE_Z, controlAlt));
        assertFalse(KeyEvents.isMacAccessKey(KeyCode.KEY_CODE_9, controlAlt));
        assertFalse(KeyEvents.isMacAccessKey(KeyCode.KEY_CODE_Z,
                                             KeyModifiers.newBuilder().altDown(true).build()));
    }
}
