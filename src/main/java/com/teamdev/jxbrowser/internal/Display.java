package com.teamdev.jxbrowser.internal;

/**
 * A screen: its id and its device scale factor.
 */
public final class Display {

    /**
     * Index of the screen among the screen devices, as DisplayWatcher sets it.
     */
    private final long id;
    /**
     * Device scale factor; 1.0 means no scaling, 2.0 doubles each dimension.
     */
    private final double scaleFactor;

    public Display(long id, double scaleFactor) {
        this.id = id;
        this.scaleFactor = scaleFactor;
    }

    public long id() {
        return id;
    }

    public double scaleFactor() {
        return scaleFactor;
    }
}
