/*
 * Builds a native URL object from a remote URL string. The String constructor lowers the URL into
 * a RustBuffer, creates the native builder and hands its pointer to the FFIObject base. build then
 * calls the native build function under the shared call counter and lifts the returned buffer into
 * an FpUrl. Each native call checks its RustCallStatus the same way, and freeRustArcPtr releases
 * the builder once the counter drops to zero.
 */
package com.featureprobe.mobile;

import com.sun.jna.Pointer;

import kotlin.jvm.internal.Intrinsics;

public final class FpUrlBuilder extends FFIObject implements FpUrlBuilderInterface {
    public FpUrlBuilder(Pointer pointer) {
        super(pointer);
        Intrinsics.checkNotNullParameter(pointer, "pointer");
    }

    /**
     * Retries the compare-and-set until it raises the counter, for example from 2 to 3, so that a
     * concurrent release cannot free the pointer mid-call. A count of zero means the object is
     * already freed, and Long.MAX_VALUE means one more call would overflow.
     */
    @Override
    public FpUrl build() throws Throwable {
        // The call counter keeps the native object alive while the call runs.
        while (true) {
            long count = callCounter.get();
            if (count == 0L) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            if (count == Long.MAX_VALUE) {
                break;
            }
            if (callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue byValue;
                try {
                    Pointer pointer = this.pointer;
                    CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
                    RustCallStatus rustCallStatus = new RustCallStatus();
                    byValue = _UniFFILib.COMPANION.getInstance().featureprobe_dbd9_FPUrlBuilder_build(pointer, rustCallStatus);
                    // Status checks run in a fixed order: error first, then anything that is not a
                    // panic is reported as an unknown code, then a panic with or without a
                    // message.
                    if (!rustCallStatus.isSuccess()) {
                        if (rustCallStatus.isError()) {
                            throw callStatusErrorHandler.lift(rustCallStatus.error_buf);
                        }
                        if (!rustCallStatus.isPanic()) {
                            throw new InternalException("Unknown rust call status: " + rustCallStatus.code);
                        }
                        if (rustCallStatus.error_buf.len > 0) {
                            throw new InternalException(FfiConverterString.INSTANCE.lift(rustCallStatus.error_buf));
                        }
                        throw new InternalException("Rust panic");
                    }
                } finally {
                    // If a release happened during the call, this decrement is the one that
                    // reaches zero, so this call frees the native builder.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr();
                    }
                }
                // The buffer is converted after the counter is released, so the conversion itself
                // does not touch the builder's pointer.
                return FfiConverterOptionalTypeFpUrl.INSTANCE.lift(byValue);
            }
        }
        throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
    }

    /**
     * Uses the same status handling as build, but wraps it so that the checked exception escapes a
     * method that declares none.
     */
    @Override
    protected void freeRustArcPtr() {
        try {
            CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
            RustCallStatus rustCallStatus = new RustCallStatus();
            _UniFFILib.COMPANION.getInstance().ffi_featureprobe_dbd9_FPUrlBuilder_object_free(getPointer(), rustCallStatus);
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

    /**
     * remoteUrl is null-checked inside newPointer before any native call is made.
     */
    public FpUrlBuilder(String remoteUrl) throws Throwable {
        this(newPointer(remoteUrl));
    }

    // Creates the native builder for the given remote URL.
    private static Pointer newPointer(String remoteUrl) throws Throwable {
        Intrinsics.checkNotNullParameter(remoteUrl, "remoteUrl");
        CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
        RustCallStatus rustCallStatus = new RustCallStatus();
        _UniFFILib uniFFILib = _UniFFILib.COMPANION.getInstance();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        Pointer pointer = uniFFILib.featureprobe_dbd9_FPUrlBuilder_new(ffiConverterString.lower(remoteUrl), rustCallStatus);
        if (!rustCallStatus.isSuccess()) {
            if (rustCallStatus.isError()) {
                throw callStatusErrorHandler.lift(rustCallStatus.error_buf);
            }
            if (!rustCallStatus.isPanic()) {
                throw new InternalException("Unknown rust call status: " + rustCallStatus.code);
            }
            if (rustCallStatus.error_buf.len > 0) {
                throw new InternalException(ffiConverterString.lift(rustCallStatus.error_buf));
            }
            throw new InternalException("Rust panic");
        }
        return pointer;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
