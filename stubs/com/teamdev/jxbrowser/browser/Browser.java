/*
 * Stand-in for a browser of the engine, which is a native process and is not part of this
 * library.
 */
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.browser.event.BrowserClosed;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.event.Subscription;

import java.util.function.Consumer;

/**
 * A browser: its engine, its off-screen widget and its settings.
 */
public final class Browser {

    private final Engine engine;
    private final BrowserWidget widget;
    private final DragAndDrop dragAndDrop = new DragAndDrop();

    public Browser(Engine engine) {
        this.engine = engine;
        widget = new BrowserWidget(this);
    }

    public Engine engine() {
        return engine;
    }

    public BrowserWidget widget() {
        return widget;
    }

    public <E> Subscription on(Class<E> eventType, Consumer<E> observer) {
        return widget.on(eventType, observer);
    }

    public DragAndDrop dragAndDrop() {
        return dragAndDrop;
    }

    /**
     * Closes the widget and tells the observers of {@link BrowserClosed}.
     */
    public void close() {
        widget.close();
        widget.fire(new BrowserClosed());
    }

    /**
     * Whether data may be dragged between the page and the UI: enabled unless disabled.
     */
    public static final class DragAndDrop {

        private volatile boolean enabled = true;

        public void disable() {
            enabled = false;
        }

        public void ifEnabled(Runnable action) {
            if (enabled) {
                action.run();
            }
        }
    }
}
