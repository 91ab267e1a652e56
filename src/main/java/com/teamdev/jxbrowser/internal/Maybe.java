package com.teamdev.jxbrowser.internal;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * A value computed on the first {@link #get()} and kept. A {@code null} value is empty.
 */
public final class Maybe<T> {

    private final Supplier<T> supplier;
    private boolean computed;
    private T value;

    private Maybe(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> Maybe<T> of(Supplier<T> supplier) {
        return new Maybe<>(supplier);
    }

    /**
     * Synchronized so the supplier runs at most once, even across threads; a null result is kept
     * and never recomputed.
     */
    public synchronized Optional<T> get() {
        if (!computed) {
            value = supplier.get();
            computed = true;
        }
        return Optional.ofNullable(value);
    }
}
