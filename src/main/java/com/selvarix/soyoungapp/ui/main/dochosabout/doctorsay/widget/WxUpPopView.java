/*
 * Shows one shared like and comment popup below an anchor view and reports the tap through an
 * UpCommBack callback. The popup is built lazily into a static field on the first showMore call,
 * using that call's context, outside-touch flag, like state and callback. The dismiss listener
 * sets the field back to null on every dismissal, so the next showMore rebuilds it with fresh
 * arguments. While the popup exists, a further showMore call only toggles it, which dismisses it.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;

public class WxUpPopView {
    /**
     * Reset to null by the dismiss listener, so a non-null value normally means the popup is on
     * screen.
     */
    private static PopupWindow mMorePopupWindow;

    /**
     * up fires once when an unliked popup's like button is tapped; common fires when the comment
     * button is tapped.
     */
    public interface UpCommBack {
        void up();

        void common();
    }

    /**
     * 点赞评论弹出框
     *
     * @param upCommBack 回调
     */
    public static void showMore(final Context context, View showview, int xoff, int yoff, boolean flag, final int isUp, UpCommBack upCommBack) {

        if (mMorePopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.layout_doctor_up, null, false);
            // The width wraps its content, and the height of 35 dp is converted to pixels for this
            // device.
            mMorePopupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 35.0F));
            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMorePopupWindow.setAnimationStyle(R.style.wx_popwin_anim_style);
            // flag decides whether a touch outside the popup dismisses it, and it is applied only
            // when the popup is built.
            mMorePopupWindow.setOutsideTouchable(flag);
            mMorePopupWindow.setTouchable(true);
            mMorePopupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    mMorePopupWindow = null;
                }
            });

            View contentView = mMorePopupWindow.getContentView();
            final SyTextView up = (SyTextView) contentView.findViewById(R.id.like);
            SyTextView common = (SyTextView) contentView.findViewById(R.id.comment);
            common.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    upCommBack.common();
                    // The popup closes right after the comment callback.
                    dialogDismiss();
                }
            });
            // isUp 1 shows the liked label and makes taps only show a toast. Any other value shows
            // the unliked label with a working like action.
            if(isUp==1){
                up.setText("已赞");
                up.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(context,"您已经赞过了！");
                    }
                });
            }else {
                up.setText("赞");
                up.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label check stops repeat taps during the 400 ms close delay. The
                        // first tap changes the label to liked, so later taps skip both the
                        // callback and the second dismiss.
                        if("赞".equals(up.getText().toString())){
                            up.setText("已赞");
                            upCommBack.up();
                            //延时关闭弹窗
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogDismiss();
                                }
                            },400);

                        }

                    }
                });
            }

        }

        // Reached on every call. A popup built just now is shown below showview at the given
        // offsets, while an existing one is dismissed, and its listener then clears the field.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            mMorePopupWindow.showAsDropDown(showview, xoff, yoff);
        }
    }

    /**
     * 获取窗口是否显示
     *
     * @return boolean
     */
    public static boolean dialogIsShowing() {
        // A null field is reported as not showing.
        if (mMorePopupWindow != null) {
            return mMorePopupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 关闭窗口
     */
    public static void dialogDismiss() {
        // Any exception from dismissing is reported to Bugly as a caught exception instead of
        // reaching the caller.
        try {
            dialogDismiss(false);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    /**
     * 关闭窗口
     *
     * @param isClear 是否同时清空窗口
     */
    public static void dialogDismiss(boolean isClear) {
        // Dismissing runs the dismiss listener, which already sets the field to null.
        if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {

            mMorePopupWindow.dismiss();
        }
        // With isClear set, the field is cleared even when the popup was not showing, so it is
        // never reused.
        if (isClear && mMorePopupWindow != null) {
            mMorePopupWindow = null;
        }
    }
}
