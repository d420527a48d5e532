/*
 * Enum of two ratio constants, FOUR_THREE and ONE_ONE, with no fields or methods.
 */
package com.selvarix.soyoungapp.face.presenter;

public enum CuttingRatio{
    FOUR_THREE,ONE_ONE
}
