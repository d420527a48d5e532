/*
 * Dialog click listener that calls AlertDialogUtil.openAppSettings with the context of the
 * NewWriteDiaryPostActivity it was built with, cast to Activity, whichever button was pressed.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenberex.common.dialog.AlertDialogUtil;

class OpenSettingsListener implements DialogInterface.OnClickListener {


    final NewWriteDiaryPostActivity activity;

    OpenSettingsListener(NewWriteDiaryPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialogUtil.openAppSettings((Activity) activity.context);
    }
}
