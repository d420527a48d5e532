// Stand-in for Android-PickerView (com.bigkoo.pickerview): told each time a TimePickerView's wheels change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
