/*
 * Stand-in for the browser engine, which is a native process and is not part of this library.
 * It makes browsers whose widgets only record and print what they get.
 */
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;

import java.util.Optional;

/**
 * The engine, with or without a device scale factor forced on all its browsers.
 */
public final class Engine {

    private final Double forcedScaleFactor;

    public Engine() {
        forcedScaleFactor = null;
    }

    public Engine(double forcedScaleFactor) {
        this.forcedScaleFactor = forcedScaleFactor;
    }

    public Browser newBrowser() {
        return new Browser(this);
    }

    public Optional<Double> forcedScaleFactor() {
        return Optional.ofNullable(forcedScaleFactor);
    }
}
