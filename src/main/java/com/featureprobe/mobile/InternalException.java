/*
 * Checked exception carrying a message string for failed or panicked native calls.
 */
package com.featureprobe.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
