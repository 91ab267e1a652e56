/*
 * Defines the mouse-exit event as a MouseEvent subclass. newBuilder takes the location in the
 * component, the inherited setters fill in the rest, and build makes a MouseExited with no fields
 * beyond MouseEvent's.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse left the component.
 */
public final class MouseExited extends MouseEvent {

    private MouseExited(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    public static final class Builder extends MouseEvent.Builder<MouseExited, Builder> {

        private Builder(Point location) {
            super(location);
        }

        @Override
        public MouseExited build() {
            return new MouseExited(this);
        }
    }
}
