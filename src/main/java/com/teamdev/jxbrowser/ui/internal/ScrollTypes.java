package com.teamdev.jxbrowser.ui.internal;

import com.teamdev.jxbrowser.ui.ScrollType;

import java.awt.event.MouseWheelEvent;

/**
 * Maps the AWT scroll types to {@link ScrollType}.
 */
public final class ScrollTypes {

    private ScrollTypes() {
    }

    /**
     * The scroll type of {@link MouseWheelEvent#getScrollType()}.
     */
    public static ScrollType forNumber(int awtScrollType) {
        // Every value other than block scroll, including unknown values, maps to UNIT.
        return awtScrollType == MouseWheelEvent.WHEEL_BLOCK_SCROLL ? ScrollType.BLOCK
                                                                   : ScrollType.UNIT;
    }
}
