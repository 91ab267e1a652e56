/*
 * Extends the mouse event with horizontal and vertical scroll amounts and a scroll type. Its
 * builder adds setters for these to the inherited ones; both deltas stay zero until set.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.ScrollType;

/**
 * The mouse wheel turned: how far to scroll on each axis, in points.
 */
public final class MouseWheel extends MouseEvent {

    private final float deltaX;
    private final float deltaY;
    private final ScrollType scrollType;

    private MouseWheel(Builder builder) {
        super(builder);
        deltaX = builder.deltaX;
        deltaY = builder.deltaY;
        scrollType = builder.scrollType;
    }

    public static Builder newBuilder(Point location) {
        return new Builder(location);
    }

    @Override
    public String toString() {
        // Appends the wheel fields to MouseEvent's text, for example " delta (0.0, -3.0) UNIT".
        return super.toString() + " delta (" + deltaX + ", " + deltaY + ") " + scrollType;
    }

    public static final class Builder extends MouseEvent.Builder<MouseWheel, Builder> {

        private float deltaX;
        private float deltaY;
        /**
         * UNIT unless set; ScrollTypes.forNumber gives BLOCK only for AWT block scrolling.
         */
        private ScrollType scrollType = ScrollType.UNIT;

        private Builder(Point location) {
            super(location);
        }

        /**
         * Returns Builder directly instead of through self(), which works because this builder
         * class is final.
         */
        public Builder deltaX(float value) {
            deltaX = value;
            return this;
        }

        public Builder deltaY(float value) {
            deltaY = value;
            return this;
        }

        public Builder scrollType(ScrollType value) {
            scrollType = value;
            return this;
        }

        @Override
        public MouseWheel build() {
            return new MouseWheel(this);
        }
    }
}
