/*
 * Links the engine's drag and drop to AWT for one component. enable installs a StartDragCallback
 * that records the page's drag data in the shared BrowserDragContext, activates the drop target
 * and attaches the gesture recogniser; disable undoes all three. A later drag gesture starts an
 * AWT drag of that data's text, and DragEndListener reports how it ended, then resets the context.
 * Text dropped on the component goes through DropListener to the widget's drop call.
 */
package com.teamdev.jxbrowser.view.swing.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.callback.StartDragCallback;
import com.teamdev.jxbrowser.browser.internal.rpc.DragData;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag;
import com.teamdev.jxbrowser.logging.Logger;
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers;
import com.teamdev.jxbrowser.view.swing.internal.OffScreenRenderWidget;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Drag and drop between the page and Swing. A drag that the page begins becomes a Swing drag of
 * its text when the mouse drags on; text dropped on the component is dropped on the page.
 */
public final class DragAndDropSupport {

    private final OffScreenRenderWidget component;
    private final BrowserDragContext context = new BrowserDragContext();
    private final DropTarget dropTarget;
    private final DragGestureRecognizer gestureRecognizer;

    private DragAndDropSupport(OffScreenRenderWidget component) {
        this.component = component;
        // The last argument creates the drop target inactive, so nothing is accepted until enable
        // activates it.
        dropTarget = new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE,
                                    new DropListener(), false);
        // The recogniser starts with no component, so gestures are seen only after enable attaches
        // it; each one goes to startSwingDrag.
        gestureRecognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
                null, DnDConstants.ACTION_COPY_OR_MOVE, this::startSwingDrag);
    }

    public static DragAndDropSupport newInstance(OffScreenRenderWidget component) {
        return new DragAndDropSupport(component);
    }

    public void enable() {
        // The callback only stores the data and answers at once with the default response; the AWT
        // drag begins later, on a gesture.
        component.widget().set(StartDragCallback.class, request -> {
            context.startBrowserDrag(request.getDragData());
            return StartDrag.Response.getDefaultInstance();
        });
        dropTarget.setActive(true);
        gestureRecognizer.setComponent(component);
    }

    public void disable() {
        component.widget().remove(StartDragCallback.class);
        dropTarget.setActive(false);
        gestureRecognizer.setComponent(null);
    }

    public BrowserDragContext context() {
        return context;
    }

    public void resetDrag() {
        context.reset();
    }

    /**
     * A gesture with no recorded page drag does nothing, so plain mouse drags start no AWT drag;
     * the context is marked before startDrag so the flag is already set once the drag runs.
     */
    private void startSwingDrag(DragGestureEvent event) {
        context.browserDragOperation().ifPresent(operation -> {
            context.startSwingDrag();
            event.startDrag(null, new StringSelection(operation.dropData().getText()),
                            new DragEndListener());
        });
    }

    /**
     * Only single actions map to an operation; anything else, including ACTION_COPY_OR_MOVE, gives
     * OPERATION_NONE.
     */
    private static DragOperation dragOperation(int dropAction) {
        switch (dropAction) {
            case DnDConstants.ACTION_COPY:
                return DragOperation.OPERATION_COPY;
            case DnDConstants.ACTION_MOVE:
                return DragOperation.OPERATION_MOVE;
            case DnDConstants.ACTION_LINK:
                return DragOperation.OPERATION_LINK;
            default:
                return DragOperation.OPERATION_NONE;
        }
    }

    /**
     * Works on a copy because convertPointToScreen changes its argument; (10, 20) on a component
     * at screen (50, 80) gives (60, 100).
     */
    private Point toScreen(Point point) {
        Point screenPoint = new Point(point);
        SwingUtilities.convertPointToScreen(screenPoint, component);
        return screenPoint;
    }

    /**
     * Tells the engine where the Swing drag of the page's data ended, and what it did.
     */
    private final class DragEndListener extends DragSourceAdapter {

        @Override
        public void dragDropEnd(DragSourceDropEvent event) {
            // The event may carry no location; then the end is reported at screen (0, 0), and the
            // component point is derived from that screen point.
            Point screenPoint = event.getLocation() != null ? event.getLocation() : new Point();
            Point point = new Point(screenPoint);
            SwingUtilities.convertPointFromScreen(point, component);
            // A failed drop is reported as OPERATION_NONE whatever action the event holds.
            DragOperation operation = event.getDropSuccess()
                    ? dragOperation(event.getDropAction())
                    : DragOperation.OPERATION_NONE;
            component.widget().dragEnd(component.scalePoint(screenPoint),
                                       component.scalePoint(point), operation);
            // Clearing the context after the report stops the next gesture from restarting this
            // drag's data.
            resetDrag();
        }
    }

    /**
     * Drops text dragged from Swing on the page.
     */
    private final class DropListener extends DropTargetAdapter {

        @Override
        public void drop(DropTargetDropEvent event) {
            // Only plain text can be dropped; any other transfer is rejected before it is read.
            if (!event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                event.rejectDrop();
                return;
            }
            // AWT needs the drop accepted before the transferred data is read.
            event.acceptDrop(event.getDropAction());
            try {
                String text = (String) event.getTransferable()
                                            .getTransferData(DataFlavor.stringFlavor);
                // The page gets the text with the screen and the component point, both scaled by
                // the component, and no key modifiers.
                component.widget().drop(DragData.newBuilder().setText(text).build(),
                                        component.scalePoint(toScreen(event.getLocation())),
                                        component.scalePoint(event.getLocation()),
                                        KeyModifiers.getDefaultInstance());
                event.dropComplete(true);
            } catch (UnsupportedFlavorException | IOException e) {
                Logger.error("Failed to drop", e);
                event.dropComplete(false);
            }
        }
    }
}
