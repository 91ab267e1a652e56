/*
 * Keeps the fields common to mouse events, set through a generic builder that each event type
 * extends with E as the event and B as its own builder. Inherited setters therefore chain back to
 * that builder and end in its build. The location in the component is required up front; the other
 * fields have defaults, and toString prints them all on one line.
 */
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyModifiers;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.MouseModifiers;
import com.teamdev.jxbrowser.ui.Point;

/**
 * The base of the mouse events: where the mouse is, its button, click count and modifiers.
 */
public abstract class MouseEvent {

    private final Point location;
    private final Point locationOnScreen;
    private final MouseButton button;
    private final int clickCount;
    private final MouseModifiers mouseModifiers;
    private final KeyModifiers keyModifiers;

    MouseEvent(Builder<?, ?> builder) {
        location = builder.location;
        locationOnScreen = builder.locationOnScreen;
        button = builder.button;
        clickCount = builder.clickCount;
        mouseModifiers = builder.mouseModifiers;
        keyModifiers = builder.keyModifiers;
    }

    @Override
    public String toString() {
        // A press at (5, 7) with PRIMARY as the button, a click count of 1 and the primary button
        // set in the mouse modifiers prints "MousePressed (5, 7) screen (0, 0) PRIMARY clicks 1
        // [primary] []".
        return getClass().getSimpleName() + " " + location + " screen " + locationOnScreen + " "
                + button + " clicks " + clickCount + " " + mouseModifiers + " " + keyModifiers;
    }

    /**
     * Builds a mouse event of type {@code E} at a point in the component.
     */
    public abstract static class Builder<E extends MouseEvent, B extends Builder<E, B>> {

        private final Point location;
        /**
         * Defaults to (0, 0) through the shared Point.empty() when no screen location is given.
         */
        private Point locationOnScreen = Point.empty();
        /**
         * NO_BUTTON unless set; the click count below stays zero unless set.
         */
        private MouseButton button = MouseButton.NO_BUTTON;
        private int clickCount;
        private MouseModifiers mouseModifiers = MouseModifiers.newBuilder().build();
        private KeyModifiers keyModifiers = KeyModifiers.newBuilder().build();

        Builder(Point location) {
            this.location = location;
        }

        public B locationOnScreen(Point value) {
            locationOnScreen = value;
            return self();
        }

        public B button(MouseButton value) {
            button = value;
            return self();
        }

        public B clickCount(int value) {
            clickCount = value;
            return self();
        }

        public B mouseModifiers(MouseModifiers value) {
            mouseModifiers = value;
            return self();
        }

        public B keyModifiers(KeyModifiers value) {
            keyModifiers = value;
            return self();
        }

        @SuppressWarnings("unchecked")
        B self() {
            return (B) this;
        }

        public abstract E build();
    }
}
