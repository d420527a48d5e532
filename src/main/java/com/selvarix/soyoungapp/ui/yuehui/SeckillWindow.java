/*
 * Popup menu with three entries, notice, share and refresh. Each entry calls its abstract hook and
 * then dismisses the popup, so subclasses only supply the actions. The content is inflated and
 * measured in the constructor, and horn_layout is exposed so callers can align the popup using
 * getHornMarginRight.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.SeckillWindowBackroungView;

public abstract class SeckillWindow extends PopupWindow {
    public SeckillWindowBackroungView horn_layout;

    public SeckillWindow(Context context) {
        this(context, null);
    }

    public SeckillWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The abstract hooks run only on taps, never during construction, so subclass fields are
        // set by the time any hook is called.
        initWindow(context);
    }

    private void initWindow(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.seckill_window_layout, null);
        // Measuring with UNSPECIFIED gives the content its natural size before the popup is shown.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        horn_layout = popupView.findViewById(R.id.horn_layout);
        LinearLayout noticeLayout = popupView.findViewById(R.id.notice_layout);
        LinearLayout shareLayout = popupView.findViewById(R.id.share_layout);
        LinearLayout refreshLayout = popupView.findViewById(R.id.refresh_layout);
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice();
                SeckillWindow.this.dismiss();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShare();
                SeckillWindow.this.dismiss();
            }
        });
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
                SeckillWindow.this.dismiss();
            }
        });
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(popupView);
    }

    /**
     * Reads straight from horn_layout, which is set during construction.
     */
    public int getHornMarginRight() {
        return horn_layout.getHornMarginRight();
    }

    public abstract void refresh();

    public abstract void requestShare();

    public abstract void notice();
}
