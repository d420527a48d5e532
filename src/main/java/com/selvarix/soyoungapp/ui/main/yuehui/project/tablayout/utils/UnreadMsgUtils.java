package com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenberex.common.tablayout.widget.MsgView;

public class UnreadMsgUtils {

    /**
     * show ,定制数字角标的大小<br>
     */
    public static void show(MsgView msgView, int num) {

        if (msgView == null) return;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

            msgView.setVisibility(View.VISIBLE);
            if (num <= 0) {//圆点
                msgView.setStrokeWidth(0);
                msgView.setText("");
                lp.width = (int) (5 * dm.density);
                lp.height = (int) (5 * dm.density);
                msgView.setLayoutParams(lp);
            } else {
                lp.height = (int) (16 * dm.density);
                if (num > 0 && num < 10) {//圆
                    lp.width = (int) (16 * dm.density);
                    msgView.setText(num + "");
                } else if (num > 9 && num < 100) {//两位数
                    lp.width = (int) (16* dm.density);
                    msgView.setText(num + "");
                } else {//数字超过两位,显示99+
                    lp.width = (int) (16 * dm.density);
                    msgView.setText("99+");
                }
                msgView.setLayoutParams(lp);
            }



    }
    /**
     * show ,不定制数字
     */
    public static void show(MsgView msgView, String num) {

        if (msgView == null) return;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

            msgView.setVisibility(View.VISIBLE);

            lp.height = (int) (10 * dm.density);
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (2* dm.density), (int) (2 * dm.density), (int) (2* dm.density), (int) (2* dm.density));
            msgView.setText(num);
            msgView.setLayoutParams(lp);


    }

    /**
     * 设置大小
     */
    public static void setSize(MsgView rtv, int size) {

        if (rtv != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
            lp.width = size;
            lp.height = size;
            rtv.setLayoutParams(lp);
        }
    }
}
