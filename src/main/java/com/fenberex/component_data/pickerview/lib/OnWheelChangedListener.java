package com.fenberex.component_data.pickerview.lib;

/**
 * Wheel changed listener interface.
 */
public interface OnWheelChangedListener {

    /**
     * Current wheel value is changed
     * @param wheel the wheel
     * @param oldValue the old value of current item
     * @param newValue new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
