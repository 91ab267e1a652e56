package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.FocusCause;
import com.teamdev.jxbrowser.os.Environment;

import java.awt.event.FocusEvent;

/**
 * Why a component got focus.
 */
final class FocusEvents {

    private FocusEvents() {
    }

    /**
     * The cause of the focus event. Java 8 tells no cause and gives the unknown one.
     */
    static FocusCause getCause(FocusEvent event) {
        // FocusEvent.getCause() first exists in Java 9, so it is never called on Java 8.
        if (Environment.isJre8()) {
            return FocusCause.FOCUS_CAUSE_UNKNOWN;
        }
        switch (event.getCause()) {
            case TRAVERSAL_FORWARD:
                return FocusCause.FOCUS_CAUSE_TRAVERSAL_FORWARD;
            case TRAVERSAL_BACKWARD:
                return FocusCause.FOCUS_CAUSE_TRAVERSAL_BACKWARD;
            case MOUSE_EVENT:
                return FocusCause.FOCUS_CAUSE_MOUSE_EVENT;
            // Any other cause, such as activation or a focus request from code, is reported as
            // other.
            default:
                return FocusCause.FOCUS_CAUSE_OTHER;
        }
    }
}
