package com.velrifen.mobile;

public final class VelrifenKt {
    private VelrifenKt() {
    }

    // The name JNA loads (libvelrifen.so on Linux), looked up on jna.library.path.
    public static String findLibraryName(String componentName) {
        return componentName;
    }
}
