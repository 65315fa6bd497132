package com.velrifen.mobile;

import com.sun.jna.Pointer;

import e6.Intrinsics;

public final class RustBufferByReference extends h5.a_2 {
    public RustBufferByReference() {
        // The buffer is 16 bytes: capacity int at offset 0, len int at 4, data pointer at 8.
        super(16);
    }

    public final void setValue(RustBuffer.ByValue value) {
        Intrinsics.f(value, "value");
        Pointer pointer = getPointer();
        pointer.setInt(0L, value.capacity);
        pointer.setInt(4L, value.len);
        // The offsets must match the native buffer layout used by setValue.
        pointer.setPointer(8L, value.data);
    }
}
