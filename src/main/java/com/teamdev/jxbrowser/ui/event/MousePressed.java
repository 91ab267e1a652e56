/*
 * Defines the button-press event as a MouseEvent subclass. newBuilder takes the location in the
 * component, the inherited setters fill in the rest, and build makes a MousePressed with no fields
 * beyond MouseEvent's.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * A mouse button pressed.
 */
public final class MousePressed extends MouseEvent {

    private MousePressed(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    public static final class Builder extends MouseEvent.Builder<MousePressed, Builder> {

        private Builder(Point location) {
            super(location);
        }

        @Override
        public MousePressed build() {
            return new MousePressed(this);
        }
    }
}
