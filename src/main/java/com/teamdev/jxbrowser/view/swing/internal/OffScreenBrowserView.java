package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.browser.Browser;

/**
 * The Swing component that shows a browser rendered off screen. Add it to a window to show the
 * browser there.
 */
public final class OffScreenBrowserView extends OffScreenRenderWidget {

    public OffScreenBrowserView(Browser browser) {
        // The browser must not be null; this view renders its widget.
        super(browser.widget());
    }
}
