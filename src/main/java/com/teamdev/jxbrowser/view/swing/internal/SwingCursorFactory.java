/*
 * Turns the engine's cursor-change event into an AWT cursor: newCursor reads the event's type,
 * awtCursorType picks the matching predefined AWT constant, and Cursor.getPredefinedCursor returns
 * the cursor for that constant.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged;

import java.awt.Cursor;

/**
 * Makes the AWT cursor of the engine's cursor type.
 */
final class SwingCursorFactory {

    /**
     * @throws IllegalArgumentException when AWT has no cursor of that type
     */
    Cursor newCursor(CursorChanged event) {
        return Cursor.getPredefinedCursor(awtCursorType(event.getType()));
    }

    /**
     * Maps one engine cursor type to one AWT constant; resize directions keep their compass
     * letters, so NORTH_EAST_RESIZE gives NE_RESIZE_CURSOR, while POINTER gives DEFAULT_CURSOR and
     * I_BEAM gives TEXT_CURSOR.
     */
    private static int awtCursorType(CursorChanged.Type type) {
        switch (type) {
            case POINTER:
                return Cursor.DEFAULT_CURSOR;
            case HAND:
                return Cursor.HAND_CURSOR;
            case I_BEAM:
                return Cursor.TEXT_CURSOR;
            case WAIT:
                return Cursor.WAIT_CURSOR;
            case CROSS:
                return Cursor.CROSSHAIR_CURSOR;
            case MOVE:
                return Cursor.MOVE_CURSOR;
            case NORTH_RESIZE:
                return Cursor.N_RESIZE_CURSOR;
            case SOUTH_RESIZE:
                return Cursor.S_RESIZE_CURSOR;
            case EAST_RESIZE:
                return Cursor.E_RESIZE_CURSOR;
            case WEST_RESIZE:
                return Cursor.W_RESIZE_CURSOR;
            case NORTH_EAST_RESIZE:
                return Cursor.NE_RESIZE_CURSOR;
            case NORTH_WEST_RESIZE:
                return Cursor.NW_RESIZE_CURSOR;
            case SOUTH_EAST_RESIZE:
                return Cursor.SE_RESIZE_CURSOR;
            case SOUTH_WEST_RESIZE:
                return Cursor.SW_RESIZE_CURSOR;
            // Any other type, such as NOT_ALLOWED, has no case here, so newCursor throws instead
            // of returning a fallback cursor.
            default:
                throw new IllegalArgumentException("No AWT cursor for " + type);
        }
    }
}
