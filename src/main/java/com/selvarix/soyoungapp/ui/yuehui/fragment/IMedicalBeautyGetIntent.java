/*
 * Declares one method through which an implementer hands back an Intent.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.content.Intent;

public interface IMedicalBeautyGetIntent {
    Intent getActivityIntent();
}
