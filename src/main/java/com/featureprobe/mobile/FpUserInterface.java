/*
 * Two methods that take a key, each declared to throw any Throwable.
 */
package com.featureprobe.mobile;

public interface FpUserInterface {
    void stableRollout(String key) throws Throwable;

    void with(String key, String value) throws Throwable;
}
