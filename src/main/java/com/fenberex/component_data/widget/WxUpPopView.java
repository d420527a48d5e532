/*
 * Shows one shared like/comment popup below an anchor view, and a repeated call while it is
 * showing closes it. The popup is built only while the static field is null and is reused after
 * that. Its dismiss listener clears the field, so the next call builds a fresh popup with the new
 * callback and commend_state. Like and comment taps go to UpCommBack, and a fresh like closes the
 * popup after 400 ms.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 点赞/评论 popup
 */

public class WxUpPopView {
    /**
     * Shared across calls; while non-null, showPopup reuses it, so the callback, state and context
     * captured when it was built stay in effect.
     */
    private static PopupWindow popup;

    public static void showPopup(final Context context, View v, int xoff, int yoff, boolean focusable, final int commend_state, final UpCommBack callback) {
        if (popup == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_doctor_up, null, false);
            popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    SystemUtils.dip2px(context, 35.0F));
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setAnimationStyle(R.style.wx_popwin_anim_style);
            // focusable controls only whether outside touches dismiss the popup; setFocusable is
            // not called.
            popup.setOutsideTouchable(focusable);
            popup.setTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field here makes the next showPopup build a new popup.
                    popup = null;
                }
            });
            View contentView = popup.getContentView();
            final SyTextView likeView = (SyTextView) contentView.findViewById(R.id.like);
            SyTextView comment = (SyTextView) contentView.findViewById(R.id.comment);

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.common();
                    dismissPopup();
                }
            });

            // commend_state 1 means already liked: the label reads "已赞" and a tap only shows a
            // toast.
            if (commend_state == 1) {
                likeView.setText("已赞");
                likeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(context, "您已经赞过了！");
                    }
                });

            } else {
                likeView.setText("赞");
                likeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Re-checks the label so a second tap before the delayed dismiss does not
                        // call up() again.
                        boolean isNoLike = "赞".equals(likeView.getText().toString());

                        if (isNoLike) {
                            likeView.setText("已赞");
                            callback.up();
                            //延迟400毫秒
                            final PopupWindow current = popup;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (popup == current) {
                                        dismissPopup();
                                    }
                                }
                            }, 400);
                        }

                    }
                });
            }
        }
        // A call while the popup is showing closes it instead, so the same trigger toggles it.
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            popup.showAsDropDown(v, xoff, yoff);
        }

    }

    /**
     * Any exception from dismissing goes to the crash reporter instead of reaching the caller.
     */
    public static void dismissPopup() {
        try {
            dismissPopup(false);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }
    }

    public static void dismissPopup(boolean isDestroy) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // With isDestroy true the field is cleared as well, so the next showPopup always builds a
        // new popup.
        if (isDestroy) {
            if (popup != null) {
                popup = null;
            }
        }
    }

    public interface UpCommBack {
        void up();

        void common();
    }
}
