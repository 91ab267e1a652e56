/*
 * Base of the Swing view tests. Before each test it builds, on the event thread, a frame with a
 * text field at the top and the browser view in the centre, then waits until the view shows and
 * the engine has a bounds call; after each test it disposes the frame. The helpers run work on the
 * event thread, poll conditions, dispatch events and read the engine's recorded calls.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.internal.BrowserWidget;
import com.teamdev.jxbrowser.engine.Engine;

import java.awt.AWTEvent;
import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Shows the component of a stand-in browser in a real window, beside a text field.
 */
abstract class FrameTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own browser and call log.
     */
    final Browser browser = newEngine().newBrowser();
    final BrowserWidget widget = browser.widget();
    OffScreenBrowserView view;
    JTextField field;
    JFrame frame;

    Engine newEngine() {
        return new Engine();
    }

    @BeforeEach
    void showFrame() {
        onEdt(() -> {
            view = new OffScreenBrowserView(browser);
            field = new JTextField(10);
            frame = new JFrame();
            frame.add(field, "North");
            frame.add(view);
            frame.setBounds(40, 30, 400, 300);
            frame.setVisible(true);
        });
        // Waiting for a bounds call lets tests read the last one without meeting an empty list.
        waitFor(() -> view.isShowing() && calls("bounds").size() > 0);
    }

    @AfterEach
    void disposeFrame() {
        onEdt(frame::dispose);
    }

    static void onEdt(Runnable action) {
        try {
            // invokeAndWait cannot be called from the event thread, so the action runs directly
            // there; any checked failure becomes an AssertionError.
            if (SwingUtilities.isEventDispatchThread()) {
                action.run();
            } else {
                SwingUtilities.invokeAndWait(action);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits, up to five seconds, until the condition holds on the event thread.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // A one-element array lets the lambda hand its result back.
        boolean[] holds = {false};
        while (!holds[0]) {
            onEdt(() -> holds[0] = condition.getAsBoolean());
            // The condition is retried without pause; once five seconds pass, one more false
            // result fails with timed out.
            assertTrue(holds[0] || System.currentTimeMillis() < end, "timed out");
        }
    }

    void send(AWTEvent event) {
        onEdt(() -> ((Component) event.getSource()).dispatchEvent(event));
    }

    /**
     * The calls the engine got that start with one of the prefixes, once the event thread is idle.
     */
    List<String> calls(String... prefixes) {
        // The empty task returns only after events queued before it are handled, so the log
        // includes them.
        onEdt(() -> { });
        return widget.calls().stream()
                     .filter(call -> Arrays.stream(prefixes).anyMatch(call::startsWith))
                     .collect(Collectors.toList());
    }

    void focusView() {
        onEdt(view::requestFocusInWindow);
        waitFor(view::isFocusOwner);
    }
}
