/*
 * Contract for building a filter tag view from a ScreenModel and switching it between checked and
 * normal looks.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;

public interface QuickScreenInterface {

    SyTextView getQuickView(Context context, ScreenModel screenModel);

    void setClickStatus(SyTextView tv, ScreenModel model);

    void setNormalStatus(SyTextView tv, ScreenModel model);
}
