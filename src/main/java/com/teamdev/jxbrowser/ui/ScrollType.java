package com.teamdev.jxbrowser.ui;

/**
 * How a mouse wheel scrolls: by units or by blocks.
 */
public enum ScrollType {
    /**
     * UNIT is the default; ScrollTypes maps only the AWT block scroll to BLOCK.
     */
    UNIT, BLOCK
}
