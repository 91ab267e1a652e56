package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.os.Environment;

/**
 * Whether Java scales the UI for the screen itself.
 */
final class HiDpi {

    private HiDpi() {
    }

    /**
     * False on Java 8 and when {@code sun.java2d.uiScale.enabled} is {@code false}.
     */
    static boolean isPlatformDpiAware() {
        // Any value other than exactly "false", or no property at all, counts as enabled.
        return !Environment.isJre8()
                && !"false".equals(System.getProperty("sun.java2d.uiScale.enabled"));
    }
}
