/*
 * Defines the mouse-move event as a MouseEvent subclass. newBuilder takes the location in the
 * component, the inherited setters fill in the rest, and build makes a MouseMoved with no fields
 * beyond MouseEvent's.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse moved with no button held down.
 */
public final class MouseMoved extends MouseEvent {

    private MouseMoved(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    public static final class Builder extends MouseEvent.Builder<MouseMoved, Builder> {

        private Builder(Point location) {
            super(location);
        }

        @Override
        public MouseMoved build() {
            return new MouseMoved(this);
        }
    }
}
