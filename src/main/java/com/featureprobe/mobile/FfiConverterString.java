package com.featureprobe.mobile;

import java.nio.charset.StandardCharsets;

/**
 * Moves strings across the boundary as their UTF-8 bytes in a RustBuffer.
 */
public final class FfiConverterString {
    public static final FfiConverterString INSTANCE = new FfiConverterString();

    private FfiConverterString() {
    }

    // Reads the string from a buffer the native library returned, then frees the buffer.
    public String lift(RustBuffer.ByValue value) {
        try {
            return new String(value.data.getByteArray(0L, value.len), StandardCharsets.UTF_8);
        } finally {
            RustBuffer.free(value);
        }
    }

    // The native callee takes the buffer and frees it.
    public RustBuffer.ByValue lower(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        RustCallStatus rustCallStatus = new RustCallStatus();
        RustBuffer.ByValue buffer = _UniFFILib.COMPANION.getInstance().ffi_featureprobe_dbd9_rustbuffer_alloc(bytes.length, rustCallStatus);
        rustCallStatus.check();
        buffer.data.write(0L, bytes, 0, bytes.length);
        return buffer;
    }
}
