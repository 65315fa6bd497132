/*
 * Holds a native user object and forwards attribute changes to it. The no-argument constructor
 * asks the library for a new user and passes the pointer to the FFIObject base. with and
 * stableRollout lower their string arguments to RustBuffers and call the matching native function.
 * Both methods wrap the native call in the shared call counter so the pointer stays valid, check
 * the RustCallStatus, and free the native object if the counter reaches zero afterwards.
 */
package com.featureprobe.mobile;

import com.sun.jna.Pointer;

import kotlin.jvm.internal.Intrinsics;

public final class FpUser extends FFIObject implements FpUserInterface {
    /**
     * Adopts a pointer already created on the native side; the no-argument constructor is the path
     * that creates one.
     */
    public FpUser(Pointer pointer) {
        super(pointer);
        Intrinsics.checkNotNullParameter(pointer, "pointer");
    }

    /**
     * Releases the native user. A CALL_ERROR yields the generic InternalException from
     * NullCallStatusErrorHandler, a panic carries the message from error_buf when its len is above
     * zero, and anything else reports the raw code. The catch rethrows these checked exceptions
     * without a throws clause.
     */
    @Override
    protected void freeRustArcPtr() {
        try {
            CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
            RustCallStatus rustCallStatus = new RustCallStatus();
            _UniFFILib.COMPANION.getInstance().ffi_featureprobe_dbd9_FPUser_object_free(getPointer(), rustCallStatus);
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
     * Passes key to the native stable rollout function. key must not be null, and the method
     * returns nothing, so the only visible outcome is success or an exception.
     */
    @Override
    public void stableRollout(String key) throws Throwable {
        Intrinsics.checkNotNullParameter(key, "key");
        // The call counter keeps the native object alive while the call runs.
        while (true) {
            long count = callCounter.get();
            // Zero means the pointer has been freed, so no native call may use it.
            if (count == 0L) {
                throw new IllegalStateException(getClass().getSimpleName() + " object has already been destroyed");
            }
            // A counter at Long.MAX_VALUE cannot be incremented, so the loop exits to the overflow
            // exception.
            if (count == Long.MAX_VALUE) {
                break;
            }
            // When another thread changes the count first, for instance from 1 to 2, the swap
            // fails and the loop rereads the count.
            if (callCounter.compareAndSet(count, 1L + count)) {
                try {
                    Pointer pointer = this.pointer;
                    CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
                    RustCallStatus rustCallStatus = new RustCallStatus();
                    _UniFFILib uniFFILib = _UniFFILib.COMPANION.getInstance();
                    FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
                    uniFFILib.featureprobe_dbd9_FPUser_stable_rollout(pointer, ffiConverterString.lower(key), rustCallStatus);
                    // Example: a panic status with an empty error_buf reaches the last throw and
                    // reports "Rust panic".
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
                } finally {
                    // Runs on success and on exception alike, so the increment above is always
                    // undone. Reaching zero means a release is pending and this call must free the
                    // object.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr();
                    }
                }
                return;
            }
        }
        throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
    }

    /**
     * Sets one attribute. key and value are null-checked, lowered to separate RustBuffers and
     * passed with the pointer in one native call; the counter handling matches stableRollout.
     */
    @Override
    public void with(String key, String value) throws Throwable {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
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
                try {
                    Pointer pointer = this.pointer;
                    CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
                    RustCallStatus rustCallStatus = new RustCallStatus();
                    _UniFFILib uniFFILib = _UniFFILib.COMPANION.getInstance();
                    FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
                    uniFFILib.featureprobe_dbd9_FPUser_with(pointer, ffiConverterString.lower(key), ffiConverterString.lower(value), rustCallStatus);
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
                } finally {
                    // Frees the native user here when this call held the last count.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr();
                    }
                }
                return;
            }
        }
        throw new IllegalStateException(getClass().getSimpleName() + " call counter would overflow");
    }

    /**
     * Creates a fresh native user; any failure in newPointer propagates before the FFIObject base
     * is built.
     */
    public FpUser() throws Throwable {
        this(newPointer());
    }

    // Creates a new native user.
    private static Pointer newPointer() throws Throwable {
        CallStatusErrorHandler callStatusErrorHandler = NullCallStatusErrorHandler.INSTANCE;
        RustCallStatus rustCallStatus = new RustCallStatus();
        Pointer pointer = _UniFFILib.COMPANION.getInstance().featureprobe_dbd9_FPUser_new(rustCallStatus);
        if (!rustCallStatus.isSuccess()) {
            if (rustCallStatus.isError()) {
                throw callStatusErrorHandler.lift(rustCallStatus.error_buf);
            }
            if (!rustCallStatus.isPanic()) {
                throw new InternalException("Unknown rust call status: " + rustCallStatus.code);
            }
            // With a non-empty error_buf, the panic message is read from the buffer as a string.
            if (rustCallStatus.error_buf.len > 0) {
                throw new InternalException(FfiConverterString.INSTANCE.lift(rustCallStatus.error_buf));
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
