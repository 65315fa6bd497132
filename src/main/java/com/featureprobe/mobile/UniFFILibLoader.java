/*
 * Function object that loads the native library and binds it to the _UniFFILib interface; the Lazy
 * in _UniFFILib.Companion invokes it on first use.
 */
package com.featureprobe.mobile;

import com.sun.jna.Native;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UniFFILibLoader extends Lambda implements Function0 {
    public static final UniFFILibLoader INSTANCE = new UniFFILibLoader();

    UniFFILibLoader() {
        super(0);
    }

    @Override
    public final _UniFFILib invoke() {
        // JNA resolves the name returned by findLibraryName and maps each interface method to an
        // exported function.
        _UniFFILib library = Native.load(FeatureprobeKt.findLibraryName("featureprobe"), _UniFFILib.class);
        // Guards against a null result.
        Intrinsics.checkNotNullExpressionValue(library, "load<Lib>(findLibraryNam…ntName), Lib::class.java)");
        return library;
    }
}
