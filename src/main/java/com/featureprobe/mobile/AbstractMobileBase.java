/*
 * Declares an empty abstract class: no fields, methods or constructors.
 */
package com.featureprobe.mobile;

public abstract class AbstractMobileBase {
}
