package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus;

/**
 * Called when the engine asks to give focus away from the page.
 */
@FunctionalInterface
public interface TakeFocusCallback {

    /**
     * Takes the focus request and returns the response to send back.
     */
    TakeFocus.Response on(TakeFocus.Request request);
}
