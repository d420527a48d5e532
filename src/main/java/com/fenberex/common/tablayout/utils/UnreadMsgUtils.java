/*
 * Sizes and fills MsgView badges: each method casts the view's layout params to
 * RelativeLayout.LayoutParams, converts dp to pixels with the screen density, edits them, and
 * writes them back with setLayoutParams so the change takes effect. A null view is ignored.
 */
package com.fenberex.common.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenberex.common.tablayout.widget.MsgView;

/**
 * des:数字角标文字显示DEMO
 */
public class UnreadMsgUtils {

    /**
     * Shows free text in a 10dp-high pill with 2dp padding; width follows the text.
     */
    public static void show(MsgView msgView, String num) {
        if (msgView == null) {
            return;
        }
        // Cast fails unless the badge sits in a RelativeLayout.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

        msgView.setVisibility(View.VISIBLE);

        // Float product is truncated: at density 1.5, 10dp gives 15 px.
        rlp.height = (int) (10 * dm.density);
        rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgView.setPadding((int) (2 * dm.density), (int) (2 * dm.density), (int) (2 * dm.density), (int) (2 * dm.density));
        msgView.setText(num);
        msgView.setLayoutParams(rlp);
    }

    /**
     * Plain dot of num dp on each side, e.g. num 8 at density 2 gives 16 px; text and stroke are
     * cleared.
     */
    public static void showBigDot(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

        msgView.setVisibility(View.VISIBLE);

        msgView.setStrokeWidth(0);
        msgView.setText("");
        rlp.height = (int) (num * dm.density);
        rlp.width = (int) (num * dm.density);
        msgView.setLayoutParams(rlp);
    }

    /**
     * 显示默认小红点
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

        msgView.setVisibility(View.VISIBLE);

        // Zero or negative counts show a 7dp dot without text.
        if (num <= 0) {  //数目小于等于0
            //圆点大小
            msgView.setStrokeWidth(0);
            msgView.setText("");
            rlp.width = (int) (7 * dm.density);
            rlp.height = (int) (7 * dm.density);
        } else {  //数目大于0
            rlp.height = (int) (17 * dm.density);
            // 1 to 9: 17dp square holding the digit.
            if (num > 0 && num < 10) {  //大于0，小于10
                rlp.width = (int) (17 * dm.density);
                msgView.setText(num + "");
            } else if (num > 9 && num < 100) {  //大于9，小于100
                msgView.setIsWidthHeightEqual(false);
                rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (5 * dm.density), (int) (1 * dm.density), (int) (5 * dm.density), (int) (2 * dm.density));
                msgView.setText(num + "");
            } else {  //大于99
                msgView.setIsWidthHeightEqual(false);
                rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (5 * dm.density), (int) (1 * dm.density), (int) (5 * dm.density), (int) (2 * dm.density));
                msgView.setText("99+");
            }
        }
        msgView.setLayoutParams(rlp);
    }

    /**
     * 设置MsgView的宽高
     *
     * @param view      MsgView
     * @param widthAndH MsgView的宽高
     */
    public static void setSize(MsgView view, int widthAndH) {
        // widthAndH is applied as raw pixels, with no density conversion.
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        rlp.width = widthAndH;
        rlp.height = widthAndH;
        view.setLayoutParams(rlp);
    }
}
