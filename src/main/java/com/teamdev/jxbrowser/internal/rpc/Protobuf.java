/*
 * Hands out the protobuf Empty message's shared default instance, through a class that cannot be
 * instantiated.
 */
package com.teamdev.jxbrowser.internal.rpc;

import com.google.protobuf.Empty;

/**
 * Shared protocol buffer values.
 */
public final class Protobuf {

    private Protobuf() {
    }

    public static Empty empty() {
        return Empty.getDefaultInstance();
    }
}
