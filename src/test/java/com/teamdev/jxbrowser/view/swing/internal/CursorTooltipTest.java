/*
 * Fires engine cursor and tooltip events at the view and polls until it shows them: tooltip text
 * is escaped for HTML with newlines as <br>, and an empty text clears it.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged;

import java.awt.Cursor;

import org.junit.jupiter.api.Test;

class CursorTooltipTest extends FrameTest {

    private void cursor(CursorChanged.Type type) {
        widget.fire(CursorChanged.newBuilder().setType(type).build());
    }

    private void tooltip(String text) {
        widget.fire(TooltipChanged.newBuilder().setTooltipText(text).build());
    }

    @Test
    void showsTheEnginesCursorAndTooltip() {
        cursor(CursorChanged.Type.HAND);
        tooltip("a\nb");
        waitFor(() -> view.getCursor().getType() == Cursor.HAND_CURSOR);
        waitFor(() -> "<html>a<br>b</html>".equals(view.getToolTipText()));
        tooltip("<img src=x>&");
        waitFor(() -> "<html>&lt;img src=x&gt;&amp;</html>".equals(view.getToolTipText()));

        // NOT_ALLOWED has no AWT cursor, yet the SOUTH_WEST_RESIZE that follows must still be
        // shown.
        cursor(CursorChanged.Type.NOT_ALLOWED);
        cursor(CursorChanged.Type.SOUTH_WEST_RESIZE);
        tooltip("");
        waitFor(() -> view.getCursor().getType() == Cursor.SW_RESIZE_CURSOR);
        waitFor(() -> view.getToolTipText() == null);
    }

    @Test
    void stopsFollowingWhenHidden() {
        onEdt(() -> frame.remove(view));
        cursor(CursorChanged.Type.WAIT);
        tooltip("gone");
        // An empty task waits for the event thread to finish earlier work, so both events are
        // handled before the view is checked unchanged.
        onEdt(() -> { });
        assertEquals(Cursor.DEFAULT_CURSOR, view.getCursor().getType());
        assertNull(view.getToolTipText());
    }
}
