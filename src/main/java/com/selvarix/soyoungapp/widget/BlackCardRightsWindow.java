/*
 * Shows a popup listing VIP benefits, where each benefit becomes an inflated item holding two
 * titles and a list of content rows. Once shown, the root layout gets a half-transparent backdrop
 * 500 ms later. Tapping the root or the cancel view clears that backdrop at once and dismisses the
 * window 50 ms later. The inflater and views are prepared in the constructor, so setData and
 * showAtLocation may follow in either order.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;

import java.util.ArrayList;

/**
 * 黑卡特权界面
 */
public class BlackCardRightsWindow extends PopupWindow implements View.OnClickListener {

    private LayoutInflater layoutInflater;
    /**
     * Bound to the looper of the thread that constructs the window; it runs both the delayed
     * backdrop change and the delayed dismiss.
     */
    private Handler handler;

    private LinearLayout rootLayout;
    private SyTextView cancel;
    private LinearLayout item_layout;

    public BlackCardRightsWindow(Context context, int width, int height) {
        super(width, height);

        setAnimationStyle(R.style.black_card_rights_window_anim);
        init(context);

        handler = new Handler();
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.black_card_rights_window, null);
        setContentView(contentView);

        rootLayout = (LinearLayout) contentView.findViewById(R.id.layout);
        // 取消
        cancel = (SyTextView) contentView.findViewById(R.id.cancel);
        item_layout = (LinearLayout) contentView.findViewById(R.id.item_layout);

        rootLayout.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
            // Both ids share one path: the backdrop turns clear immediately and the window closes
            // only after the 50 ms delay.
            case R.id.layout:
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BlackCardRightsWindow.this.dismiss();
                    }
                }, 50);
                break;
        }
    }

    /**
     * Each call appends to item_layout without removing earlier items, so calling it twice lists
     * every benefit twice. A null list, or a null content list inside a benefit, makes the
     * for-each throw NullPointerException.
     */
    public void setData(ArrayList<OrderSubmitModel.VipBenefitMessage> arrayList) {
        for (OrderSubmitModel.VipBenefitMessage vipBenefitMessage : arrayList) {
            // Inflated with a null parent, so the item's root layout params from XML are dropped
            // and addView gives it default LinearLayout params.
            View itemView = layoutInflater.inflate(R.layout.black_card_rights_item, null);
            item_layout.addView(itemView);

            SyTextView title1 = (SyTextView) itemView.findViewById(R.id.title1);
            SyTextView title2 = (SyTextView) itemView.findViewById(R.id.title2);

            title1.setText(vipBenefitMessage.title1);
            title2.setText(vipBenefitMessage.title2);

            LinearLayout content_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            for (OrderSubmitModel.Content content : vipBenefitMessage.content) {
                View contentView = layoutInflater.inflate(R.layout.black_card_rights_item_content, null);
                content_layout.addView(contentView);

                SyTextView subtitle = (SyTextView) contentView.findViewById(R.id.subtitle);
                SyTextView desc = (SyTextView) contentView.findViewById(R.id.desc);

                subtitle.setText(content.subtitle);

                // A null or empty desc sets its view to GONE, so the row collapses to just the
                // subtitle.
                if (TextUtils.isEmpty(content.desc)) {
                    desc.setVisibility(View.GONE);
                } else {
                    desc.setText(content.desc);
                }

            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The backdrop colour appears 500 ms after showing. Dismissing does not cancel this
        // runnable, so it still runs if the window closes sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootLayout.setBackgroundColor(Color.parseColor("#55000000"));
            }
        }, 500);
    }
}
