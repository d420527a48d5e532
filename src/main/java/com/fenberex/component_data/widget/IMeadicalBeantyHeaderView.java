/*
 * Lets implementers receive a View through headerLisener.
 */
package com.fenberex.component_data.widget;

import android.view.View;

public interface IMeadicalBeantyHeaderView {
    void headerLisener(View view);

}
