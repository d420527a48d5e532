/*
 * Declares an empty class with no fields or methods.
 */
package com.selvarix.soyoungapp.model;

public class PinTuanMode {
}
