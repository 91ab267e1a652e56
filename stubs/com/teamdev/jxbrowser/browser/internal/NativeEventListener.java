/*
 * Stand-in for the operating system's native input hook, which is not part of this library. While
 * started, the native events that a caller, playing the operating system, hands to it go to the
 * interceptor, and what the hook is told is recorded and printed through the widget.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent;
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent;

/**
 * Takes a window's input from the operating system before Java does.
 */
public final class NativeEventListener {

    private final BrowserWidget widget;
    private final EventInterceptor interceptor;
    private volatile boolean active;

    private NativeEventListener(BrowserWidget widget, EventInterceptor interceptor) {
        this.widget = widget;
        this.interceptor = interceptor;
    }

    /**
     * Makes the hook for the widget; it hands the events it takes to the interceptor.
     */
    public static NativeEventListener create(BrowserWidget widget, EventInterceptor interceptor,
                                             boolean offScreen) {
        NativeEventListener listener = new NativeEventListener(widget, interceptor);
        widget.nativeEventListener = listener;
        return listener;
    }

    public void start(long viewId, boolean focused) {
        active = true;
        widget.record("native input start " + viewId + (focused ? " focused" : ""));
        interceptor.start();
    }

    public void stop() {
        interceptor.stop();
        active = false;
        widget.record("native input stop");
    }

    public boolean isActive() {
        return active;
    }

    public void updateBounds(Rect bounds) {
        if (active) {
            widget.record("native input bounds " + bounds);
        }
    }

    public void mouseEntered() {
        if (active) {
            widget.record("native input mouseEntered");
        }
    }

    public void mouseExited() {
        if (active) {
            widget.record("native input mouseExited");
        }
    }

    /**
     * Plays the operating system: a native key event.
     */
    public void dispatch(NativeKeyEvent event) {
        if (active) {
            interceptor.intercept(event);
        }
    }

    /**
     * Plays the operating system: a native mouse event.
     */
    public void dispatch(NativeMouseEvent event, EventInterceptor.MouseEventType type) {
        if (active) {
            interceptor.intercept(event, type);
        }
    }

    /**
     * Plays the operating system: a native touch event.
     */
    public void dispatch(NativeWindowsTouchEvent event) {
        if (active) {
            interceptor.intercept(event);
        }
    }

    /**
     * Receives the native events the hook takes.
     */
    public interface EventInterceptor {

        void intercept(NativeWindowsTouchEvent event);

        void intercept(NativeKeyEvent event);

        void intercept(NativeMouseEvent event, MouseEventType type);

        void start();

        void stop();

        /**
         * What a native mouse event does.
         */
        enum MouseEventType {
            PRESS, RELEASE, MOVE, WHEEL
        }
    }
}
