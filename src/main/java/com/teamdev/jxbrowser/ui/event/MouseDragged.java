/*
 * Defines the mouse-drag event as a MouseEvent subclass. newBuilder takes the location in the
 * component, the inherited setters fill in the rest, and build makes a MouseDragged with no fields
 * beyond MouseEvent's.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse moved with a button held down.
 */
public final class MouseDragged extends MouseEvent {

    private MouseDragged(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    public static final class Builder extends MouseEvent.Builder<MouseDragged, Builder> {

        private Builder(Point location) {
            super(location);
        }

        @Override
        public MouseDragged build() {
            return new MouseDragged(this);
        }
    }
}
