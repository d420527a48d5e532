/*
 * Declares an empty public class with no fields or methods, so it carries no state or behavior.
 */
package com.selvarix.soyoungapp.base;

public class FrescoCacheParams {
}
