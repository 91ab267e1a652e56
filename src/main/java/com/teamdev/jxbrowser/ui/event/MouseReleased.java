/*
 * Defines the button-release event as a MouseEvent subclass. newBuilder takes the location in the
 * component, the inherited setters fill in the rest, and build makes a MouseReleased with no
 * fields beyond MouseEvent's.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * A mouse button released.
 */
public final class MouseReleased extends MouseEvent {

    private MouseReleased(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    public static final class Builder extends MouseEvent.Builder<MouseReleased, Builder> {

        private Builder(Point location) {
            super(location);
        }

        @Override
        public MouseReleased build() {
            return new MouseReleased(this);
        }
    }
}
