/*
 * Holds an immutable record of which of three mouse buttons are down, made only through its
 * Builder. Each setter returns the same builder for chaining, and build copies the flags into
 * final fields. No getters exist, so the flags show only through toString.
 */
package com.teamdev.jxbrowser.ui;

import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The mouse buttons held down during a mouse event.
 */
public final class MouseModifiers {

    private final boolean primaryButtonDown;
    private final boolean middleButtonDown;
    private final boolean secondaryButtonDown;

    private MouseModifiers(Builder builder) {
        primaryButtonDown = builder.primaryButtonDown;
        middleButtonDown = builder.middleButtonDown;
        secondaryButtonDown = builder.secondaryButtonDown;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // Lists the held buttons in primary, middle, secondary order and drops the others: primary
        // and secondary down gives "[primary secondary]", and no button down gives "[]".
        return Stream.of(primaryButtonDown ? "primary" : "", middleButtonDown ? "middle" : "",
                         secondaryButtonDown ? "secondary" : "")
                     .filter(name -> !name.isEmpty())
                     .collect(Collectors.joining(" ", "[", "]"));
    }

    /**
     * Builds {@link MouseModifiers}; every button is up unless set.
     */
    public static final class Builder {

        private boolean primaryButtonDown;
        private boolean middleButtonDown;
        private boolean secondaryButtonDown;

        private Builder() {
        }

        public Builder primaryButtonDown(boolean value) {
            primaryButtonDown = value;
            return this;
        }

        public Builder middleButtonDown(boolean value) {
            middleButtonDown = value;
            return this;
        }

        public Builder secondaryButtonDown(boolean value) {
            secondaryButtonDown = value;
            return this;
        }

        public MouseModifiers build() {
            return new MouseModifiers(this);
        }
    }
}
