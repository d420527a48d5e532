package com.selvarix.soyoungapp.ui.main.writediary.lisener;

import android.view.View;

/**
 * Callback for a focus change, giving the flag and the affected view.
 */
public interface IPostFocus {
    void focus(boolean hasFocus, View view);
}
