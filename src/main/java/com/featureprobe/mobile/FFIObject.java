package com.featureprobe.mobile;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A wrapper of a native object. The call counter starts at one for the wrapper's own hold; a count
 * of zero means the native object was freed.
 */
public abstract class FFIObject {
    protected final Pointer pointer;
    protected final AtomicLong callCounter = new AtomicLong(1L);

    protected FFIObject(Pointer pointer) {
        this.pointer = pointer;
    }

    public final Pointer getPointer() {
        return pointer;
    }

    // Frees the native object behind the pointer.
    protected abstract void freeRustArcPtr();
}
