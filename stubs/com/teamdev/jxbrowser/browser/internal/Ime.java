/*
 * Stand-in for the engine's input method side, which lives in a native process that is not part
 * of this library. It records and prints each call through its widget.
 */
package com.teamdev.jxbrowser.browser.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.ImeTextSpan;
import com.teamdev.jxbrowser.event.Subscription;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * The page's input method: the text being composed and the text committed.
 */
public final class Ime {

    private final BrowserWidget widget;

    Ime(BrowserWidget widget) {
        this.widget = widget;
    }

    public static ImeTextSpan createTextSpan(int start, int end, boolean underlined) {
        return ImeTextSpan.newBuilder().setStart(start).setEnd(end).setUnderline(underlined)
                          .build();
    }

    public void setComposition(String text, List<ImeTextSpan> spans) {
        widget.record("setComposition \"" + text + "\" " + spans.stream()
                .map(BrowserWidget::describe).collect(Collectors.joining(", ")));
    }

    public void commitText(String text) {
        widget.record("commitText \"" + text + "\"");
    }

    public void cancelComposition() {
        widget.record("cancelComposition");
    }

    /**
     * Observes the input method's events, such as a composition that the engine cancelled.
     */
    public <E> Subscription on(Class<E> eventType, Consumer<E> observer) {
        return widget.on(eventType, observer);
    }
}
