package com.teamdev.jxbrowser.browser.internal.callback;

import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag;

/**
 * Called when the page begins dragging some data.
 */
@FunctionalInterface
public interface StartDragCallback {

    /**
     * Takes the drag request and returns the response to send back.
     */
    StartDrag.Response on(StartDrag.Request request);
}
