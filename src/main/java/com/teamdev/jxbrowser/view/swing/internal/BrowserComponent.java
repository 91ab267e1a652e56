package com.teamdev.jxbrowser.view.swing.internal;

/**
 * A Swing component that shows a browser.
 */
public interface BrowserComponent {

    /**
     * Lets data be dragged between the page and Swing, where the browser allows it.
     */
    void enableDragAndDrop();

    /**
     * Stops data from being dragged between the page and Swing.
     */
    void disableDragAndDrop();
}
