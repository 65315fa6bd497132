package com.featureprobe.mobile;

public final class FeatureprobeKt {
    private FeatureprobeKt() {
    }

    // The name JNA loads (libfeatureprobe.so on Linux), looked up on jna.library.path.
    public static String findLibraryName(String componentName) {
        return componentName;
    }
}
