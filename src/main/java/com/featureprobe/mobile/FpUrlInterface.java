/*
 * Declares an empty interface, which adds no methods to an implementing type.
 */
package com.featureprobe.mobile;

public interface FpUrlInterface {
}
