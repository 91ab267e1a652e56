package com.teamdev.jxbrowser.view.swing.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.rpc.DragData;

import java.util.Optional;

/**
 * The state of a drag that the page began: its data, and whether Swing has taken it over.
 */
public final class BrowserDragContext {

    /**
     * Volatile so that writes from one thread are seen by reads on another without a lock.
     */
    private volatile BrowserDragOperation operation;
    /**
     * Set only once a Swing drag has taken the page's drag over. Cleared only by reset.
     */
    private volatile boolean swingDragHappening;

    void startBrowserDrag(DragData data) {
        // Replaces any earlier operation, so only the latest page drag can become a Swing drag.
        operation = new BrowserDragOperation(data);
    }

    void startSwingDrag() {
        swingDragHappening = true;
    }

    void reset() {
        // Clears both fields so the next gesture starts nothing until the page begins a new drag.
        operation = null;
        swingDragHappening = false;
    }

    public boolean isBrowserDragHappening() {
        return operation != null;
    }

    public boolean isSwingDragHappening() {
        return swingDragHappening;
    }

    /**
     * Empty when no page drag is recorded.
     */
    public Optional<BrowserDragOperation> browserDragOperation() {
        return Optional.ofNullable(operation);
    }

    /**
     * A drag that the page began.
     */
    public static final class BrowserDragOperation {

        private final DragData dropData;

        private BrowserDragOperation(DragData dropData) {
            this.dropData = dropData;
        }

        /**
         * The data that the page drags, and drops where the drag ends.
         */
        public DragData dropData() {
            return dropData;
        }
    }
}
