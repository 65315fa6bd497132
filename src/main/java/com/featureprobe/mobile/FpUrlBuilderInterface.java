/*
 * Builds an FpUrl; build declares Throwable, so callers must handle any failure.
 */
package com.featureprobe.mobile;

public interface FpUrlBuilderInterface {
    FpUrl build() throws Throwable;
}
