/*
 * Checks that the view reports its bounds to the engine when shown and after layout moves it,
 * shifts rectangles to screen coordinates, and forwards window minimise and restore.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.ui.Rect;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class BoundsTest extends FrameTest {

    /**
     * Builds the expected bounds call from the view's origin in the frame and on screen, each with
     * the same size, e.g. bounds (8, 51) 384x219 on screen (48, 81) 384x219.
     */
    private String expectedBounds() {
        Point inWindow = SwingUtilities.convertPoint(view, 0, 0, frame);
        Point onScreen = view.getLocationOnScreen();
        String size = view.getWidth() + "x" + view.getHeight();
        return "bounds (" + inWindow.x + ", " + inWindow.y + ") " + size
                + " on screen (" + onScreen.x + ", " + onScreen.y + ") " + size;
    }

    private String lastBounds() {
        List<String> bounds = calls("bounds");
        return bounds.get(bounds.size() - 1);
    }

    @Test
    void sendsBoundsWhenTheComponentMovesOrResizes() {
        assertEquals(expectedBounds(), lastBounds());
        assertEquals(Arrays.asList("displayId 0"), calls("displayId"));

        onEdt(() -> {
            // A taller field pushes the view down and shrinks it, so a new bounds call must
            // follow.
            field.setPreferredSize(new Dimension(10, 60));
            frame.validate();
        });
        assertEquals(expectedBounds(), lastBounds());

        Point screen = view.getLocationOnScreen();
        // The rectangle is shifted by the view's screen origin; at (48, 81) it becomes (49, 83)
        // 3x4.
        Rect rect = view.translateRect(Rect.of(1, 2, 3, 4));
        assertEquals("(" + (screen.x + 1) + ", " + (screen.y + 2) + ") 3x4", rect.toString());
    }

    @Test
    void sendsMinimizeAndRestore() {
        send(new WindowEvent(frame, WindowEvent.WINDOW_ICONIFIED));
        send(new WindowEvent(frame, WindowEvent.WINDOW_DEICONIFIED));
        List<String> calls = widget.calls();
        // indexOf gives -1 for an absent call, so these checks need minimize present and restore
        // after it.
        assertTrue(calls.indexOf("minimize") >= 0);
        assertTrue(calls.indexOf("minimize") < calls.indexOf("restore"));
    }
}
