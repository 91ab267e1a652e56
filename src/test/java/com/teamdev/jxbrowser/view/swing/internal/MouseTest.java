/*
 * Checks that mouse presses, drags, releases and wheel turns reach the engine with component and
 * screen points, button, click count and modifiers, and that a disabled view sends none of them.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.MouseEvent.BUTTON1;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MouseTest extends FrameTest {

    private void mouse(int id, int modifiers, int clicks, int button) {
        send(new MouseEvent(view, id, 0, modifiers, 10, 20, clicks, false, button));
    }

    private void wheel(int modifiers, int scrollType) {
        // Every wheel event turns one notch with a scroll amount of 3 at (10, 20).
        send(new MouseWheelEvent(view, MouseWheelEvent.MOUSE_WHEEL, 0, modifiers, 10, 20, 0,
                                 false, scrollType, 3, 1));
    }

    @Test
    void forwardsButtonsMovesAndWheelWithTheirPoints() {
        Point screen = view.getLocationOnScreen();
        // The screen point is the view's screen origin plus (10, 20); at (48, 81) it is (58, 101).
        String at = "(10, 20) screen (" + (screen.x + 10) + ", " + (screen.y + 20) + ") ";
        mouse(MouseEvent.MOUSE_PRESSED, BUTTON1_DOWN_MASK, 2, BUTTON1);
        // The drag carries NOBUTTON yet is reported as PRIMARY, matching its button-down mask.
        mouse(MouseEvent.MOUSE_DRAGGED, BUTTON1_DOWN_MASK, 0, MouseEvent.NOBUTTON);
        mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK,
              1, MouseEvent.BUTTON3);
        // One notch reports a y delta of -100; with Shift the same notch moves to the x axis, and
        // block scrolling is reported as BLOCK.
        wheel(0, MouseWheelEvent.WHEEL_UNIT_SCROLL);
        wheel(InputEvent.SHIFT_DOWN_MASK, MouseWheelEvent.WHEEL_BLOCK_SCROLL);
        assertEquals(Arrays.asList(
                "dispatch MousePressed " + at + "PRIMARY clicks 2 [primary] []",
                "dispatch MouseDragged " + at + "PRIMARY clicks 0 [primary] []",
                "dispatch MouseReleased " + at + "SECONDARY clicks 1 [secondary] []",
                "dispatch MouseWheel " + at + "NO_BUTTON clicks 0 [] [] delta (0.0, -100.0) UNIT",
                "dispatch MouseWheel " + at
                        + "NO_BUTTON clicks 0 [] [shift] delta (-100.0, 0.0) BLOCK"),
                     calls("dispatch"));
    }

    @Test
    void sendsNothingWhileDisabled() {
        onEdt(() -> view.setEnabled(false));
        mouse(MouseEvent.MOUSE_PRESSED, BUTTON1_DOWN_MASK, 1, BUTTON1);
        mouse(MouseEvent.MOUSE_DRAGGED, BUTTON1_DOWN_MASK, 0, MouseEvent.NOBUTTON);
        wheel(0, MouseWheelEvent.WHEEL_UNIT_SCROLL);
        assertEquals(0, calls("dispatch").size());

        onEdt(() -> view.setEnabled(true));
        // Once enabled again, a release and a wheel turn give two dispatches, even though the
        // press came while disabled.
        mouse(MouseEvent.MOUSE_RELEASED, 0, 1, BUTTON1);
        wheel(0, MouseWheelEvent.WHEEL_UNIT_SCROLL);
        assertEquals(2, calls("dispatch").size());
    }
}
