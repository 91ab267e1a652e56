/*
 * Defines the mouse-enter event as a MouseEvent subclass. newBuilder takes the location in the
 * component, the inherited setters fill in the rest, and build makes a MouseEntered with no fields
 * beyond MouseEvent's.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;

/**
 * The mouse entered the component.
 */
public final class MouseEntered extends MouseEvent {

    private MouseEntered(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    public static final class Builder extends MouseEvent.Builder<MouseEntered, Builder> {

        private Builder(Point location) {
            super(location);
        }

        @Override
        public MouseEntered build() {
            return new MouseEntered(this);
        }
    }
}
