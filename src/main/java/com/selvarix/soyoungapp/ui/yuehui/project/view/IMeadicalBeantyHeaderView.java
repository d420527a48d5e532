/*
 * Declares a single callback that hands a header view to its implementer.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.view;

import android.view.View;

public interface  IMeadicalBeantyHeaderView {
    void headerLisener(View v);
}
