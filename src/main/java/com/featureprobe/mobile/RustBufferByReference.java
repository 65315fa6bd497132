/*
 * Provides a 16-byte native slot that setValue fills with a RustBuffer's capacity at offset 0, len
 * at offset 4 and data pointer at offset 8.
 */
package com.featureprobe.mobile;

import com.sun.jna.Pointer;

import kotlin.jvm.internal.Intrinsics;

public final class RustBufferByReference extends com.sun.jna.ptr.ByReference {
    public RustBufferByReference() {
        super(16);
    }

    public final void setValue(RustBuffer.ByValue value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Pointer pointer = getPointer();
        pointer.setInt(0L, value.capacity);
        pointer.setInt(4L, value.len);
        pointer.setPointer(8L, value.data);
    }
}
