/*
 * Builds the content of one alert style as a FrameLayout with two children: a white column, with a
 * roundBackground, that stacks the icon, title, header, message, custom view and negative button
 * in that order, and a 40dp close label pinned to the top-end corner. The part views, and the
 * texts and listeners they show, come from AlertControllerBase. This class only picks their order,
 * spacing and colors, and gives the button its own pill background.
 */
package com.fenberex.dialog.fork;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.dialog.AlertControllerBase;

/**
 * The alert with a close mark ("×") in its corner: icon, title, a bold header line, the message
 * or a custom view, and an optional button. The close mark cancels the dialog; the click
 * listener, if any, hears it as BUTTON_NEUTRAL.
 */
public class AlertControllerFork extends AlertControllerBase {

    public AlertControllerFork(Context context, AppCompatDialog dialog, Window window) {
        super(context, dialog, window);
    }

    @Override
    protected View createContentView() {
        FrameLayout frame = new FrameLayout(context);
        LinearLayout root = column();
        root.setBackground(roundBackground(Color.WHITE, 8));
        root.setPadding(0, 0, 0, dp(20));
        int side = dp(20);
        add(root, iconView(), dp(24), side);
        add(root, titleView(), dp(20), side);
        add(root, text(header, 16, Color.parseColor("#333333"), true), dp(10), side);
        add(root, text(message, 14, Color.parseColor("#555555"), false), dp(10), side);
        add(root, customView(root), dp(12), 0);
        // Only the negative button is built here, so positive and neutral texts set on the params
        // do not appear in this style. The null check lets button() yield no view, and the pill
        // background and spacing are then skipped.
        TextView negative = button(negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE, Color.WHITE);
        if (negative != null) {
            negative.setBackground(roundBackground(Color.parseColor("#FF527F"), 20));
            add(root, negative, dp(20), dp(40));
        }
        frame.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The label is added to the frame after the column, so it is drawn on top of the column's
        // corner.
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(22);
        close.setTextColor(Color.parseColor("#999999"));
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called first, and cancel() runs after it returns, whether or not
                // a listener is set.
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
                dialog.cancel();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END);
        frame.addView(close, closeParams);
        return frame;
    }

    /**
     * Declares only a constructor that passes the context up, which gives this style a params type
     * of its own.
     */
    public static class AlertParams extends AlertControllerBase.AlertParams {
        public AlertParams(Context context) {
            super(context);
        }
    }
}
