/*
 * Shows a full-screen bottom picker in a PopupWindow. The descriptions of the given IndexBean list
 * fill a NumberPickerView. The confirm text reports the picked bean's description and index to the
 * callback, while the cancel text or a tap on the popup's root just closes it. The bottom panel
 * slides up 300dp over 300 ms as it opens.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.selvarix.soyoungapp.R;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoCallBack;

import java.util.ArrayList;
import java.util.List;

public class BeautyAdvisorInfoSelectView {


    /**
     * tip is a string resource id for the middle title; defaultIndex is passed to the wheel's
     * setValue unchanged.
     */
    public void showSelector(Context context, View view, List<BeautyAdvisorMainBean.IndexBean> indexs, int tip, int defaultIndex, BeautyAdvisorInfoCallBack callBack){
        View infoView = LayoutInflater.from(context).inflate(R.layout.activity_beauty_info_select_item_layout, null);
        SyTextView select_left_tv = (SyTextView) infoView.findViewById(R.id.select_left_tv);
        SyTextView select_right_tv = (SyTextView) infoView.findViewById(R.id.select_right_tv);
        SyTextView select_middle_tv = (SyTextView) infoView.findViewById(R.id.select_middle_tv);
        LinearLayout bottom_ll = (LinearLayout) infoView.findViewById(R.id.bottom_ll);
        select_middle_tv.setText(tip);
        NumberPickerView wheelView = (NumberPickerView) infoView.findViewById(R.id.wheelView);
        // Wheel rows follow the list order, so picked position i maps back to indexs.get(i) on
        // confirm.
        wheelView.refreshByNewDisplayedValues(toDesArray(indexs));
        wheelView.setValue(defaultIndex);

        final PopupWindow mSelectItemView = new PopupWindow(infoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSelectItemView.setClippingEnabled(false);
        mSelectItemView.setBackgroundDrawable(new BitmapDrawable());//点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
        mSelectItemView.setOnDismissListener(()-> {
        });
        select_right_tv.setOnClickListener(v -> {
            // The picked position is read relative to the raw list, so it indexes indexs directly;
            // the popup closes only after the callback returns.
            callBack.onCallBack(indexs.get(wheelView.getPickedIndexRelativeToRaw()).getDes(),Integer.valueOf(indexs.get(wheelView.getPickedIndexRelativeToRaw()).getIndex()));
            mSelectItemView.dismiss();
        });
        // Cancel and root taps close the popup without calling back, so the caller's value stays
        // as it was.
        infoView.setOnClickListener(v -> {
            mSelectItemView.dismiss();
        });
        select_left_tv.setOnClickListener(v -> {
            mSelectItemView.dismiss();
        });
        mSelectItemView.setOutsideTouchable(true);
        mSelectItemView.setFocusable(true);
        //允许弹框的内容区域响应touch事件
        mSelectItemView.setTouchable(true);
        // Anchored at the bottom of the given view's window; the animation then moves bottom_ll
        // from 300dp below back to its resting place.
        mSelectItemView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(bottom_ll, "translationY", SystemUtils.dp2px(context, 300), 0);
        mObjectAnimator.setDuration(300);
        mObjectAnimator.start();
    }

    /**
     * Collects each bean's description in list order; an empty list yields an empty array.
     */
    private String[] toDesArray(List<BeautyAdvisorMainBean.IndexBean> indexs) {
        List<String> des=new ArrayList<>();
        String[] arr=new String[0];
        for(BeautyAdvisorMainBean.IndexBean indexBean:indexs){
            des.add(indexBean.getDes());
        }
        arr = des.toArray(arr);
        return arr;
    }
}
