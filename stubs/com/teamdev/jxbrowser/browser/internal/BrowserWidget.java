/*
 * Stand-in for the engine's off-screen widget, which lives in a native process that is not part
 * of this library. It keeps every call it gets, in order, and prints each as one line; a caller
 * playing the engine fires events to its observers and calls the callbacks set on it.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.TextFormat;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.rpc.DragData;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.FocusCause;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Rect;
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The widget that renders a browser off screen and takes its input.
 */
public final class BrowserWidget {

    private final Browser browser;
    private final Ime ime = new Ime(this);
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Consumer<Object>>> observers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();
    private volatile boolean closed;
    NativeEventListener nativeEventListener;

    public BrowserWidget(Browser browser) {
        this.browser = browser;
    }

    public Browser browser() {
        return browser;
    }

    public Ime ime() {
        return ime;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        record("close");
    }

    public void show() {
        record("show");
    }

    public void hide() {
        record("hide");
    }

    public void bounds(Rect inWindow, Rect inScreen) {
        record("bounds " + inWindow + " on screen " + inScreen);
    }

    public void displayId(long displayId) {
        record("displayId " + displayId);
    }

    public void assignHostWindow(long windowHandle) {
        record("assignHostWindow " + windowHandle);
    }

    public void focus(FocusCause cause) {
        record("focus " + cause);
    }

    public void unfocus() {
        record("unfocus");
    }

    public void minimize() {
        record("minimize");
    }

    public void restore() {
        record("restore");
    }

    /**
     * Takes an input event: a key, mouse or native one.
     */
    public void dispatch(Object event) {
        record("dispatch " + describe(event));
    }

    public void drop(DragData data, Point locationOnScreen, Point location,
                     KeyModifiers modifiers) {
        record("drop " + describe(data) + " at " + location + " screen " + locationOnScreen
                       + " " + describe(modifiers));
    }

    public void dragEnd(Point locationOnScreen, Point location, DragOperation operation) {
        record("dragEnd at " + location + " screen " + locationOnScreen + " " + operation);
    }

    public <E> Subscription on(Class<E> eventType, Consumer<E> observer) {
        @SuppressWarnings("unchecked")
        Consumer<Object> consumer = (Consumer<Object>) observer;
        observers.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>()).add(consumer);
        return () -> observers.get(eventType).remove(consumer);
    }

    public <C> void set(Class<C> callbackType, C callback) {
        callbacks.put(callbackType, callback);
    }

    public void remove(Class<?> callbackType) {
        callbacks.remove(callbackType);
    }

    /**
     * Plays the engine: tells the observers of the event's class.
     */
    public void fire(Object event) {
        observers.getOrDefault(event.getClass(), new ArrayList<>())
                 .forEach(observer -> observer.accept(event));
    }

    /**
     * Plays the engine: the callback of that type, if one is set.
     */
    public <C> Optional<C> callback(Class<C> callbackType) {
        return Optional.ofNullable(callbackType.cast(callbacks.get(callbackType)));
    }

    /**
     * Every call this widget, its input method and its native input got, in order.
     */
    public List<String> calls() {
        return calls;
    }

    /**
     * The native input hook made for this widget, if any.
     */
    public NativeEventListener nativeEventListener() {
        return nativeEventListener;
    }

    /**
     * Keeps and prints a call. The stand-ins of the other native parts record through it too.
     */
    public void record(String call) {
        calls.add(call);
        System.out.println("engine: " + call);
    }

    static String describe(Object value) {
        if (value instanceof MessageOrBuilder) {
            return value.getClass().getSimpleName() + " {"
                    + TextFormat.printer().shortDebugString((MessageOrBuilder) value) + "}";
        }
        return String.valueOf(value);
    }
}
