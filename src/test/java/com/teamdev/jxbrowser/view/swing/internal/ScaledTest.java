/*
 * Checks that with a forced scale factor of 2 the view divides its coordinates by 2. This holds
 * for single points and for the bounds it reports to the widget.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.engine.Engine;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An engine that forces the scale factor 2 on a platform that is not DPI aware.
 */
class ScaledTest extends FrameTest {

    @BeforeAll
    static void disableUiScale() {
        // Turns off the JDK's own HiDPI scaling, so Java coordinates stay unscaled and the
        // engine's factor is the only scaling.
        System.setProperty("sun.java2d.uiScale.enabled", "false");
    }

    @AfterAll
    static void restoreUiScale() {
        System.clearProperty("sun.java2d.uiScale.enabled");
    }

    @Override
    Engine newEngine() {
        // forcedScaleFactor() then returns 2.0 for every browser this engine makes.
        return new Engine(2);
    }

    @Test
    void scalesPointsAndBoundsDown() {
        // (10, 20) becomes (5, 10), each coordinate halved.
        assertEquals("(5, 10)", view.scalePoint(new Point(10, 20)).toString());

        Rectangle bounds = view.getBounds();
        Point inWindow = SwingUtilities.convertPoint(view, 0, 0, frame);
        Point onScreen = view.getLocationOnScreen();
        // Window position comes from frame coordinates and screen position from
        // getLocationOnScreen. Each value is halved with Math.round, so 7 gives 3.5 and rounds to
        // 4. The size appears in both rectangles.
        String expected = String.format("bounds (%d, %d) %dx%d on screen (%d, %d) %dx%d",
                Math.round(inWindow.x / 2.0), Math.round(inWindow.y / 2.0),
                Math.round(bounds.width / 2.0), Math.round(bounds.height / 2.0),
                Math.round(onScreen.x / 2.0), Math.round(onScreen.y / 2.0),
                Math.round(bounds.width / 2.0), Math.round(bounds.height / 2.0));
        // The recorded bounds text must match exactly, and the expected string is shown if it does
        // not.
        assertTrue(widget.calls().contains(expected), expected);
    }
}
