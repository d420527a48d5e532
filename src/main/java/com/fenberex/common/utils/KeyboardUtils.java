package com.fenberex.common.utils;

import android.app.Activity;
import android.content.Context;

import com.fenberex.common.util.InputUtils;

/** The utils-package name of the soft-keyboard helpers ({@link InputUtils}). */
public class KeyboardUtils extends InputUtils {

    /** Hides the keyboard from the focused view of the activity (other contexts: nothing). */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }
}
