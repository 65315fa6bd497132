package com.featureprobe.mobile;

/**
 * Turns the error buffer of a call that reported an error into the exception to throw.
 */
public interface CallStatusErrorHandler<E extends Exception> {
    E lift(RustBuffer.ByValue error_buf);
}
