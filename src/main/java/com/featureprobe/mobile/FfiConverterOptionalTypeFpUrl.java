package com.featureprobe.mobile;

/**
 * Reads an optional FpUrl: a tag byte (0 none, 1 some), then the URL object's pointer.
 */
public final class FfiConverterOptionalTypeFpUrl {
    public static final FfiConverterOptionalTypeFpUrl INSTANCE = new FfiConverterOptionalTypeFpUrl();

    private FfiConverterOptionalTypeFpUrl() {
    }

    public FpUrl lift(RustBuffer.ByValue value) {
        try {
            return value.data.getByte(0L) == 0 ? null : new FpUrl(value.data.getPointer(1L));
        } finally {
            RustBuffer.free(value);
        }
    }
}
