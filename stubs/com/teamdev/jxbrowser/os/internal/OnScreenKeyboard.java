/*
 * Stand-in for the operating system's on-screen keyboard hooks, which are not part of this
 * library. It keeps which windows have listeners and records each change through the widget.
 */
package com.teamdev.jxbrowser.os.internal;

import com.teamdev.jxbrowser.browser.Browser;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows the on-screen keyboard when a text field of the page is focused in a window.
 */
public final class OnScreenKeyboard {

    private final Browser browser;
    private final Set<Long> viewIds = ConcurrentHashMap.newKeySet();

    public OnScreenKeyboard(Browser browser) {
        this.browser = browser;
    }

    public void addNativeListeners(long viewId) {
        viewIds.add(viewId);
        browser.widget().record("on-screen keyboard listeners " + viewIds);
    }

    public void removeNativeListeners(long viewId) {
        viewIds.remove(viewId);
        browser.widget().record("on-screen keyboard listeners " + viewIds);
    }
}
