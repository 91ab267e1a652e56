/*
 * Checks how the view follows its window. It is shown and given the window's handle when added,
 * and hidden and detached when removed or when the window hides. It is shown again when it comes
 * back, and a closed widget is told nothing.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class WindowTest extends FrameTest {

    /**
     * No listener of the component is left on it or on its window.
     */
    private void assertDetached() {
        // Gathers all listeners of the view and the frame; none may be a class declared inside
        // OffScreenRenderWidget.
        Stream.of(view.getKeyListeners(), view.getMouseListeners(),
                  view.getMouseWheelListeners(), view.getFocusListeners(),
                  view.getComponentListeners(), frame.getWindowListeners(),
                  frame.getComponentListeners())
              .flatMap(Arrays::stream)
              .forEach(listener -> assertNotEquals(OffScreenRenderWidget.class,
                                                   listener.getClass().getEnclosingClass()));
    }

    @Test
    void showsInTheWindowAndHidesWhenRemoved() {
        long handle = ParentViewId.from(frame).get();
        List<String> calls = widget.calls();
        int show = calls.indexOf("show");
        assertTrue(calls.indexOf("assignHostWindow " + handle) >= 0);
        assertTrue(calls.indexOf("on-screen keyboard listeners [" + handle + "]") >= 0);
        // The show must come before the first bounds call, located by the text of the first
        // recorded bounds entry.
        assertTrue(show >= 0 && show < calls.indexOf(calls("bounds").get(0)));

        onEdt(() -> frame.remove(view));
        // One removal gives exactly one hide and exactly one removal of the keyboard listeners.
        assertEquals(Arrays.asList("hide"), calls("hide"));
        assertEquals(Arrays.asList("on-screen keyboard listeners []"),
                     calls("on-screen keyboard listeners []"));
        assertDetached();

        onEdt(() -> frame.add(view));
        // Adding the view back shows it a second time.
        assertEquals(2, calls("show").size());
    }

    @Test
    void hidesOnceWhenTheWindowHidesAndFollowsSetVisible() {
        onEdt(() -> frame.setVisible(false));
        // Hiding an already hidden frame must not record a second hide.
        onEdt(() -> frame.setVisible(false));
        assertEquals(1, calls("hide").size());
        assertDetached();
        onEdt(() -> frame.setVisible(true));
        // Showing the frame again must bring the second show.
        waitFor(() -> calls("show").size() == 2);

        onEdt(() -> view.setVisible(false));
        // The view's own visibility also hides and shows the widget. The counts only need to grow
        // past those left by the frame.
        assertTrue(calls("hide").size() > 1);
        onEdt(() -> view.setVisible(true));
        assertTrue(calls("show").size() > 2);
    }

    @Test
    void hidesWithoutTellingAClosedWidget() {
        // close() marks the widget closed and fires BrowserClosed; the view must then detach
        // without recording a hide.
        browser.close();
        assertEquals(0, calls("hide").size());
        assertDetached();
        onEdt(() -> frame.remove(view));
        // Removing the view later must not tell the closed widget either.
        assertEquals(0, calls("hide").size());
    }
}
