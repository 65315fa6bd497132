/*
 * Wraps a native object handed over as a JNA Pointer and releases it through the library's free
 * function for that object. It has no calls of its own besides release, and FpUrlBuilder.build
 * returns instances of it.
 */
package com.featureprobe.mobile;

import com.sun.jna.Pointer;

import kotlin.jvm.internal.Intrinsics;

public final class FpUrl extends FFIObject implements FpUrlInterface {
    public FpUrl(Pointer pointer) {
        super(pointer);
        Intrinsics.checkNotNullParameter(pointer, "pointer");
    }

    /**
     * A success status returns at once; a CALL_ERROR becomes the handler's InternalException; a
     * panic carries its message, or "Rust panic" when error_buf is empty. The catch rethrows these
     * checked exceptions unchecked.
     */
    @Override
    protected void freeRustArcPtr() {
        try {
            CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
            RustCallStatus rustCallStatus = new RustCallStatus();
            _UniFFILib.COMPANION.getInstance().ffi_featureprobe_dbd9_FPUrl_object_free(getPointer(), rustCallStatus);
            if (rustCallStatus.isSuccess()) {
                return;
            }
            if (rustCallStatus.isError()) {
                throw callStatusErrorHandler.lift(rustCallStatus.error_buf);
            }
            if (rustCallStatus.isPanic()) {
                if (rustCallStatus.error_buf.len > 0) {
                    throw new InternalException(FfiConverterString.INSTANCE.lift(rustCallStatus.error_buf));
                }
                throw new InternalException("Rust panic");
            }
            throw new InternalException("Unknown rust call status: " + rustCallStatus.code);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
