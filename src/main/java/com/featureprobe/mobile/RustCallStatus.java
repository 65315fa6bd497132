package com.featureprobe.mobile;

import com.sun.jna.Structure;

/**
 * The status every native call fills: code 0 is success, 1 an error and 2 a panic, each with its
 * message in error_buf.
 */
@Structure.FieldOrder({"code", "error_buf"})
public class RustCallStatus extends Structure {
    public byte code;
    public RustBuffer.ByValue error_buf;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isError() {
        return code == 1;
    }

    public boolean isPanic() {
        return code == 2;
    }

    // Throws unless the call succeeded; used by the buffer calls, which have no error type.
    void check() {
        if (!isSuccess()) {
            throw new IllegalStateException("Rust call status " + code);
        }
    }
}
