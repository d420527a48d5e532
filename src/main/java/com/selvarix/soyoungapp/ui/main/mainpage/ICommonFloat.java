/*
 * Lets a page take a FloatScrollListener through one setter.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import com.fenberex.component_data.listener.FloatScrollListener;

public interface ICommonFloat {

    void setFloatListener(FloatScrollListener listener);

}
