package com.teamdev.jxbrowser.browser.event;

/**
 * Fired when a browser is closed.
 */
public final class BrowserClosed {
}
