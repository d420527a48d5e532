/*
 * Zero-argument source of a value, used here to supply schedulers and retry conditions.
 */
package com.fenberex.common.rxhelper;

public interface Suppiler<T> {
    T get();
}
