package com.teamdev.jxbrowser.event;

/**
 * A subscription to events, ended by {@link #unsubscribe()}.
 */
@FunctionalInterface
public interface Subscription {

    /**
     * Stops delivery of the events this subscription was made for.
     */
    void unsubscribe();
}
