/*
 * Declares the native functions JNA binds for the library, plus a Companion that hands out one
 * shared binding. Object wrappers call a _new function to get a pointer, pass that pointer to
 * their methods, and later pass it to the matching object_free function. Strings travel as
 * RustBuffer.ByValue values. Every function here takes a trailing RustCallStatus that the native
 * side fills in and the caller must check after the call returns.
 */
package com.featureprobe.mobile;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

public interface _UniFFILib extends Library {
    public static final Companion COMPANION = Companion.INSTANCE;

    /**
     * Returns a new object pointer built from a URL pointer, a buffer and two single-byte
     * arguments.
     */
    Pointer featureprobe_dbd9_FPConfig_new(Pointer url, RustBuffer.ByValue text, byte firstOption, byte secondOption, RustCallStatus status);

    /**
     * Returns a buffer, not a pointer; FpUrlBuilder.build lifts it into an FpUrl.
     */
    RustBuffer.ByValue featureprobe_dbd9_FPUrlBuilder_build(Pointer ptr, RustCallStatus status);

    Pointer featureprobe_dbd9_FPUrlBuilder_new(RustBuffer.ByValue remoteUrl, RustCallStatus status);

    Pointer featureprobe_dbd9_FPUser_new(RustCallStatus status);

    void featureprobe_dbd9_FPUser_stable_rollout(Pointer ptr, RustBuffer.ByValue key, RustCallStatus status);

    void featureprobe_dbd9_FPUser_with(Pointer ptr, RustBuffer.ByValue key, RustBuffer.ByValue value, RustCallStatus status);

    /**
     * The bool functions carry their default as a byte, and the detail variants return a buffer
     * instead of the bare value.
     */
    RustBuffer.ByValue featureprobe_dbd9_FeatureProbe_bool_detail(Pointer ptr, RustBuffer.ByValue key, byte defaultValue, RustCallStatus status);

    byte featureprobe_dbd9_FeatureProbe_bool_value(Pointer ptr, RustBuffer.ByValue key, byte defaultValue, RustCallStatus status);

    void featureprobe_dbd9_FeatureProbe_close(Pointer ptr, RustCallStatus status);

    RustBuffer.ByValue featureprobe_dbd9_FeatureProbe_json_detail(Pointer ptr, RustBuffer.ByValue key, RustBuffer.ByValue defaultValue, RustCallStatus status);

    RustBuffer.ByValue featureprobe_dbd9_FeatureProbe_json_value(Pointer ptr, RustBuffer.ByValue key, RustBuffer.ByValue defaultValue, RustCallStatus status);

    /**
     * Combines a config pointer and a user pointer into a new pointer.
     */
    Pointer featureprobe_dbd9_FeatureProbe_new(Pointer config, Pointer user, RustCallStatus status);

    Pointer featureprobe_dbd9_FeatureProbe_new_for_test(RustBuffer.ByValue buffer, RustCallStatus status);

    RustBuffer.ByValue featureprobe_dbd9_FeatureProbe_number_detail(Pointer ptr, RustBuffer.ByValue key, double defaultValue, RustCallStatus status);

    double featureprobe_dbd9_FeatureProbe_number_value(Pointer ptr, RustBuffer.ByValue key, double defaultValue, RustCallStatus status);

    RustBuffer.ByValue featureprobe_dbd9_FeatureProbe_string_detail(Pointer ptr, RustBuffer.ByValue key, RustBuffer.ByValue defaultValue, RustCallStatus status);

    RustBuffer.ByValue featureprobe_dbd9_FeatureProbe_string_value(Pointer ptr, RustBuffer.ByValue key, RustBuffer.ByValue defaultValue, RustCallStatus status);

    void ffi_featureprobe_dbd9_FPConfig_object_free(Pointer ptr, RustCallStatus status);

    void ffi_featureprobe_dbd9_FPUrlBuilder_object_free(Pointer ptr, RustCallStatus status);

    void ffi_featureprobe_dbd9_FPUrl_object_free(Pointer ptr, RustCallStatus status);

    void ffi_featureprobe_dbd9_FPUser_object_free(Pointer ptr, RustCallStatus status);

    void ffi_featureprobe_dbd9_FeatureProbe_object_free(Pointer ptr, RustCallStatus status);

    /**
     * These remaining functions manage RustBuffer memory on the native side, taking sizes as int.
     */
    RustBuffer.ByValue ffi_featureprobe_dbd9_rustbuffer_alloc(int size, RustCallStatus status);

    void ffi_featureprobe_dbd9_rustbuffer_free(RustBuffer.ByValue buffer, RustCallStatus status);

    RustBuffer.ByValue ffi_featureprobe_dbd9_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, RustCallStatus status);

    RustBuffer.ByValue ffi_featureprobe_dbd9_rustbuffer_reserve(RustBuffer.ByValue buffer, int additional, RustCallStatus status);

    /**
     * Holds the single shared binding; callers reach it as _UniFFILib.COMPANION.getInstance().
     */
    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        /**
         * The library is loaded on the first getInstance call, not at class
         * initialisation. A load failure therefore surfaces on first use.
         */
        private static final Lazy library = LazyKt.lazy(UniFFILibLoader.INSTANCE);

        private Companion() {
        }

        /**
         * Returns the same loaded library object on every call once the Lazy has initialised it.
         */
        public final _UniFFILib getInstance() {
            return (_UniFFILib) library.getValue();
        }
    }
}
