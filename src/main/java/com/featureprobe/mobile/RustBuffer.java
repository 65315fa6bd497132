package com.featureprobe.mobile;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * A byte buffer owned by the native library: capacity int at offset 0, len int at 4, data pointer
 * at 8.
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    public int capacity;
    public int len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    // Hands the buffer back to the native library, which frees its bytes.
    static void free(RustBuffer.ByValue buffer) {
        RustCallStatus rustCallStatus = new RustCallStatus();
        _UniFFILib.COMPANION.getInstance().ffi_featureprobe_dbd9_rustbuffer_free(buffer, rustCallStatus);
        rustCallStatus.check();
    }
}
