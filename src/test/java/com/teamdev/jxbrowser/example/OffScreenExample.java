/*
 * Opens a 640 by 480 window holding an off-screen browser view and closes the browser when the
 * user closes the window.
 */
package com.teamdev.jxbrowser.example;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.view.swing.internal.OffScreenBrowserView;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows a browser of the stand-in engine in a window. The engine prints each call it gets.
 */
public final class OffScreenExample {

    public static void main(String[] args) {
        Browser browser = new Engine().newBrowser();
        // The frame and view are built on the event thread, after the browser is created on the
        // main thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Off-screen browser");
            frame.add(new OffScreenBrowserView(browser));
            frame.setSize(640, 480);
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // DISPOSE_ON_CLOSE only disposes the frame, so this listener is what closes the
            // browser.
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    browser.close();
                }
            });
            frame.setVisible(true);
        });
    }
}
