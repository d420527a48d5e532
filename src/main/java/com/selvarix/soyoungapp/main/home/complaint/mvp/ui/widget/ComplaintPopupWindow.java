/*
 * Shows a titled bottom sheet over the whole activity window, listing rows from an adapter the
 * caller supplies, with one-pixel dividers. The sheet slides up 300dp over 300 ms. One window is
 * tracked in a static field: dismiss closes it, and the dismiss listener clears the field. The
 * cancel view and taps around the sheet both call dismiss.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class ComplaintPopupWindow {

    /**
     * The window most recently created by show, or null once it has been dismissed; dismiss does
     * nothing while it is null.
     */
    private static PopupWindow popupWindow;

    public static void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * context must be an Activity, because it is cast to one to reach the decor view that the
     * window is shown on.
     */
    public static void show(Context context, View anchorView, int title, BaseQuickAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.complaint_add_bottom_layout, null);
        LinearLayout bottom_sheet = view.findViewById(R.id.bottom_sheet);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        SyTextView titleView = view.findViewById(R.id.title);
        SyTextView cancelView = view.findViewById(R.id.cancle);
        titleView.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(context));

        // The window fills the screen, so taps around the sheet land on the root view and dismiss
        // the window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Captured so the listener below clears the static field only if it still refers to this
        // window, since a later show may already have replaced it.
        final PopupWindow window = popupWindow;
        // Disabling clipping lets the full-screen window extend past the screen bounds instead of
        // being clamped to them.
        popupWindow.setClippingEnabled(false);
        // A non-null background lets the window react to outside touches, which
        // setOutsideTouchable below relies on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(() -> {
            if (popupWindow == window) {
                popupWindow = null;
            }
            onDismiss();
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.setOnClickListener(v -> onOutsideClick(v));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = ((Activity) context).getWindow().getDecorView().getHeight();
        // The y offset lifts the sheet above the part of the decor view
        // outside the visible frame: decor 1920, visible bottom 1794, offset 126px.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, screenHeight - rect.bottom);
        // Starts the sheet 300dp below its resting place and animates translationY back to 0 over
        // 300 ms.
        ObjectAnimator trans = ObjectAnimator.ofFloat(bottom_sheet, "translationY", new float[]{(float) SystemUtils.dip2px(context, 300), 0.0F});
        trans.setDuration(300L);
        trans.start();
    }

    private static void onDismiss() {
    }

    private static void onOutsideClick(View v) {
        dismiss();
    }
}
