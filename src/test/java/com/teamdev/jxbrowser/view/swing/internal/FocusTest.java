/*
 * Checks how focus moves between the view and the engine: the view reports focus and unfocus, the
 * engine's take-focus request moves focus to the next or previous component, hiding the view's tab
 * unfocuses it, and AWT focus causes map to engine values.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.internal.callback.TakeFocusCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.FocusCause;
import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus;

import java.awt.event.FocusEvent;
import java.util.Arrays;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FocusTest extends FrameTest {

    /**
     * Acts as the engine giving focus away, forward when next is true, and requires the answer to
     * take it.
     */
    private void takeFocus(boolean next) {
        TakeFocus.Response response = widget.callback(TakeFocusCallback.class).get().on(
                TakeFocus.Request.newBuilder().setFocusNextComponent(next).build());
        assertTrue(response.hasTake());
    }

    @Test
    void movesFocusBetweenTheComponentAndTheEngine() {
        JTextField south = new JTextField();
        onEdt(() -> {
            frame.add(south, "South");
            frame.validate();
        });
        focusView();
        onEdt(field::requestFocusInWindow);
        waitFor(field::isFocusOwner);
        // The space after focus matches only calls named exactly focus, so one gain with cause
        // OTHER and one loss are expected.
        assertEquals(Arrays.asList("focus FOCUS_CAUSE_OTHER", "unfocus"), calls("focus ", "unf"));

        focusView();
        // The field sits north, the view in the centre and the new field south, so forward lands
        // on south and backward on field.
        takeFocus(true);
        waitFor(south::isFocusOwner);
        focusView();
        takeFocus(false);
        waitFor(field::isFocusOwner);
    }

    @Test
    void unfocusesWhenItsTabIsHidden() {
        JTabbedPane tabs = new JTabbedPane();
        onEdt(() -> {
            frame.remove(view);
            tabs.addTab("browser", view);
            tabs.addTab("other", new JTextField());
            frame.add(tabs);
            frame.validate();
        });
        focusView();
        // Clearing the log leaves only what selecting the other tab causes: exactly one unfocus.
        widget.calls().clear();
        onEdt(() -> tabs.setSelectedIndex(1));
        assertEquals(Arrays.asList("unfocus"), calls("unf"));
    }

    @Test
    void tellsTheCauseOfFocus() {
        assertEquals(FocusCause.FOCUS_CAUSE_TRAVERSAL_BACKWARD, FocusEvents.getCause(
                new FocusEvent(view, FocusEvent.FOCUS_GAINED, false, null,
                               FocusEvent.Cause.TRAVERSAL_BACKWARD)));
        assertEquals(FocusCause.FOCUS_CAUSE_MOUSE_EVENT, FocusEvents.getCause(
                new FocusEvent(view, FocusEvent.FOCUS_GAINED, false, null,
                               FocusEvent.Cause.MOUSE_EVENT)));
        // A cause with no engine value of its own, such as ACTIVATION, maps to FOCUS_CAUSE_OTHER.
        assertEquals(FocusCause.FOCUS_CAUSE_OTHER, FocusEvents.getCause(
                new FocusEvent(view, FocusEvent.FOCUS_GAINED, false, null,
                               FocusEvent.Cause.ACTIVATION)));
    }
}
