// Stand-in for PictureSelector 2.x (com.luck.picture.lib): a small modal "please wait" dialog with a spinner.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PictureDialog extends Dialog {

    public PictureDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        FrameLayout frame = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
