/*
 * Checks the view's input-method handling: composing text is sent as a composition and committed
 * text as a commit, a press after focus left cancels the composition before the press and
 * refocuses the view once, and the candidate window is placed over the whole view.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static java.awt.event.InputMethodEvent.INPUT_METHOD_TEXT_CHANGED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputMethodEvent;
import java.awt.event.MouseEvent;
import java.awt.im.InputMethodRequests;
import java.text.AttributedString;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImeTest extends FrameTest {

    /**
     * committed counts the leading characters that are final: 0 leaves ni composing, 1 commits the
     * single character.
     */
    private void text(String text, int committed) {
        send(new InputMethodEvent(view, INPUT_METHOD_TEXT_CHANGED,
                                  new AttributedString(text).getIterator(), committed, null,
                                  null));
    }

    @Test
    void sendsTheCompositionAndThenTheCommittedText() {
        focusView();
        text("ni", 0);
        text("你", 1);
        assertEquals(Arrays.asList(
                "setComposition \"ni\" ImeTextSpan {end: 2 underline: true}",
                "commitText \"你\""), widget.calls().subList(widget.calls().size() - 2,
                                                             widget.calls().size()));
    }

    @Test
    void cancelsTheCompositionAndTakesFocusOnAPress() {
        focusView();
        text("ni", 0);
        onEdt(field::requestFocusInWindow);
        waitFor(field::isFocusOwner);
        widget.calls().clear();
        send(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false,
                            MouseEvent.BUTTON1));
        waitFor(view::isFocusOwner);
        List<String> calls = widget.calls();
        // Finds where the press sits in the full log so the cancel can be ordered against it.
        int press = calls.indexOf(calls("dispatch MousePressed").get(0));
        assertTrue(calls.indexOf("cancelComposition") >= 0);
        assertTrue(calls.indexOf("cancelComposition") < press);
        // Exactly one focus call follows the press.
        assertEquals(1, calls("focus").size());
    }

    @Test
    void opensTheCandidateWindowAtTheComponent() {
        InputMethodRequests requests = view.getInputMethodRequests();
        assertSame(requests, view.getInputMethodRequests());
        // The text location is the view's screen bounds even with a null range.
        assertEquals(new Rectangle(view.getLocationOnScreen(), view.getSize()),
                     requests.getTextLocation(null));
    }
}
