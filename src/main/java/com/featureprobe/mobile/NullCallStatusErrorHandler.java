/*
 * Turns any CALL_ERROR into a generic InternalException, freeing the error buffer first so its
 * memory is returned without reading its contents.
 */
package com.featureprobe.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class NullCallStatusErrorHandler implements CallStatusErrorHandler<InternalException> {
    public static final NullCallStatusErrorHandler INSTANCE = new NullCallStatusErrorHandler();

    private NullCallStatusErrorHandler() {
    }

    @Override
    public InternalException lift(RustBuffer.ByValue error_buf) {
        Intrinsics.checkNotNullParameter(error_buf, "error_buf");
        RustBuffer.free(error_buf);
        return new InternalException("Unexpected CALL_ERROR");
    }
}
