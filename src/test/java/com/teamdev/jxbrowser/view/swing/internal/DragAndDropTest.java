/*
 * Checks that a drag the page starts ends in a drop and a drag end on mouse release, and that
 * disabling drag and drop removes the callback and deactivates the drop target.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.internal.callback.StartDragCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.DragData;
import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DragAndDropTest extends FrameTest {

    private void release() {
        send(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 10, 20, 1, false,
                            MouseEvent.BUTTON1));
    }

    @Test
    void dropsAShortBrowserDragOnRelease() {
        // Calling the callback directly acts as the page starting a drag of the text hi.
        widget.callback(StartDragCallback.class).get().on(StartDrag.Request.newBuilder()
                .setDragData(DragData.newBuilder().setText("hi")).build());
        release();
        // The second release must add nothing, as the first one ends the drag and clears it.
        release();
        assertEquals(Arrays.asList(
                "drop DragData {text: \"hi\"} at (10, 20) screen (0, 0) KeyModifiers {}",
                "dragEnd at (10, 20) screen (0, 0) OPERATION_NONE"), calls("drop", "dragEnd"));
    }

    @Test
    void registersNothingWhenDisabled() {
        assertTrue(view.getDropTarget().isActive());
        onEdt(view::disableDragAndDrop);
        assertFalse(widget.callback(StartDragCallback.class).isPresent());
        assertFalse(view.getDropTarget().isActive());

        // With drag and drop disabled on the browser, enabling the view must still not install the
        // callback.
        browser.dragAndDrop().disable();
        onEdt(view::enableDragAndDrop);
        assertFalse(widget.callback(StartDragCallback.class).isPresent());
    }
}
