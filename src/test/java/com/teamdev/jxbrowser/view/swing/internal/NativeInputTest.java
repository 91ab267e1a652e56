/*
 * Checks the view's native input path while its system property is set. The hook starts on the
 * window's handle, and native events reach the widget in place of Java ones. Focus follows a
 * native press, and native mouse events are dropped while the engine drags.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.internal.NativeEventListener;
import com.teamdev.jxbrowser.browser.internal.NativeEventListener.EventInterceptor.MouseEventType;
import com.teamdev.jxbrowser.browser.internal.callback.StartDragCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Native input enabled by its system property.
 */
class NativeInputTest extends FrameTest {

    /**
     * Set before the first test and cleared after the last, so every test here runs with native
     * input on and later test classes run without it.
     */
    private static final String PROPERTY = "jxbrowser.native.input.enabled";

    @BeforeAll
    static void enableNativeInput() {
        System.setProperty(PROPERTY, "true");
    }

    @AfterAll
    static void disableNativeInput() {
        System.clearProperty(PROPERTY);
    }

    @Test
    void takesKeysFromTheNativeHookAndFollowsShowAndHide() {
        // The handle that both the hook start and the keyboard listeners must already have been
        // given by the time the test body runs.
        long handle = ParentViewId.from(frame).get();
        assertTrue(widget.calls().contains("native input start " + handle));
        assertTrue(widget.calls().contains("on-screen keyboard listeners [" + handle + "]"));
        focusView();
        // A Java key press on the focused view must not reach the widget: the only dispatch
        // expected is the native event below, with message 256.
        send(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        // The hook forwards events only while started, so this event reaching the widget also
        // shows that start ran.
        widget.nativeEventListener().dispatch(NativeKeyEvent.newBuilder().setMessage(256).build());
        waitFor(() -> calls("dispatch").size() == 1);
        assertEquals(Arrays.asList("dispatch NativeKeyEvent {message: 256}"), calls("dispatch"));

        onEdt(() -> frame.remove(view));
        List<String> calls = widget.calls();
        // The stop is expected after at least one earlier call. Removing the keyboard listeners
        // must be second to last, with exactly one call recorded after it.
        assertTrue(calls.indexOf("native input stop") > 0);
        assertEquals("on-screen keyboard listeners []", calls.get(calls.size() - 2));
    }

    @Test
    void takesFocusOnANativePressAndDropsMouseEventsDuringABrowserDrag() {
        NativeEventListener listener = widget.nativeEventListener();
        listener.dispatch(NativeMouseEvent.newBuilder().setMessage(513).build(),
                          MouseEventType.PRESS);
        waitFor(view::isFocusOwner);
        // Plays the engine starting a drag; get() throws if the view set no StartDragCallback on
        // the widget.
        widget.callback(StartDragCallback.class).get().on(StartDrag.Request.getDefaultInstance());
        listener.dispatch(NativeMouseEvent.newBuilder().setMessage(512).build(),
                          MouseEventType.MOVE);
        // The press with message 513 is dispatched, while the move with message 512 during the
        // drag is not.
        assertEquals(Arrays.asList("dispatch NativeMouseEvent {message: 513}"),
                     calls("dispatch"));
    }
}
