/*
 * Holds an immutable record of five modifier flags, made only through a fluent builder. Callers
 * get a Builder from newBuilder, set the keys that are down in any order, and build copies the
 * flags into final fields, so later builder calls leave a built object unchanged. Only Alt and
 * Control have getters; all five show in toString.
 */
package com.teamdev.jxbrowser.ui;

import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The modifier keys held down during an input event.
 */
public final class KeyModifiers {

    private final boolean altDown;
    private final boolean altGraphDown;
    private final boolean shiftDown;
    private final boolean controlDown;
    private final boolean metaDown;

    /**
     * Copies each flag at build time, so one builder can make several objects that differ only in
     * the flags changed between builds.
     */
    private KeyModifiers(Builder builder) {
        altDown = builder.altDown;
        altGraphDown = builder.altGraphDown;
        shiftDown = builder.shiftDown;
        controlDown = builder.controlDown;
        metaDown = builder.metaDown;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isAltDown() {
        return altDown;
    }

    public boolean isControlDown() {
        return controlDown;
    }

    @Override
    public String toString() {
        // Joins the names of the held keys in a fixed order and drops the keys that are up: Alt
        // and Shift down gives "[alt shift]", and no key down gives "[]".
        return Stream.of(altDown ? "alt" : "", altGraphDown ? "altGraph" : "",
                         shiftDown ? "shift" : "", controlDown ? "control" : "",
                         metaDown ? "meta" : "")
                     .filter(name -> !name.isEmpty())
                     .collect(Collectors.joining(" ", "[", "]"));
    }

    /**
     * Builds {@link KeyModifiers}; every key is up unless set.
     */
    public static final class Builder {

        private boolean altDown;
        private boolean altGraphDown;
        private boolean shiftDown;
        private boolean controlDown;
        private boolean metaDown;

        private Builder() {
        }

        public Builder altDown(boolean value) {
            altDown = value;
            return this;
        }

        public Builder altGraphDown(boolean value) {
            altGraphDown = value;
            return this;
        }

        public Builder shiftDown(boolean value) {
            shiftDown = value;
            return this;
        }

        public Builder controlDown(boolean value) {
            controlDown = value;
            return this;
        }

        public Builder metaDown(boolean value) {
            metaDown = value;
            return this;
        }

        public KeyModifiers build() {
            return new KeyModifiers(this);
        }
    }
}
