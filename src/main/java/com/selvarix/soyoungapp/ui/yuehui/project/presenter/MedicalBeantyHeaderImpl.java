/*
 * Fills header flow layouts with clickable tag text views, built either from an item's children or
 * from effect items, and passes each tap to the header view callback. Every show method first
 * clears its layout, so repeated calls replace the old tags instead of adding to them, except when
 * showHeaderTwo returns early. Ids are stored on each tag view, as keyed tags or as a plain tag,
 * so the callback can read them from the clicked view. The show methods create views and read
 * resources through context, so the instance must be built with the two-argument constructor.
 * onDestory drops the callback reference.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.bean.Item;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.model.EffectItem;
import com.selvarix.soyoungapp.ui.yuehui.model.ItemInfo;
import com.selvarix.soyoungapp.ui.yuehui.project.view.IMeadicalBeantyHeaderView;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.List;

public class MedicalBeantyHeaderImpl implements IMedicalBeantyHeader {
    /**
     * Receives every tag click. It is set by either constructor and set to null by onDestory.
     */
    private IMeadicalBeantyHeaderView mMeadicalBeantyHeaderView = null;
    /**
     * Used to create tag views, convert dip sizes and read colours and strings. It stays null when
     * the one-argument constructor is used.
     */
    private Context context;
    public MedicalBeantyHeaderImpl(Context context, IMeadicalBeantyHeaderView  mMeadicalBeantyHeaderView) {
        this.context = context ;
        this.mMeadicalBeantyHeaderView = mMeadicalBeantyHeaderView ;
    }
    /**
     * Leaves context unset, so an instance built this way must not be used for the show methods,
     * which all read context.
     */
    public MedicalBeantyHeaderImpl(IMeadicalBeantyHeaderView mMeadicalBeantyHeaderView) {
        this.mMeadicalBeantyHeaderView = mMeadicalBeantyHeaderView ;
    }
    @Override
    public void showHeaderOne(FlowLayout flowLayout, SyTextView totalMoneyTxt, String totalNum, ItemInfo model, String is_ac) {
        flowLayout.removeAllViews();
        List<Item> list   =   model.son;
        int   length = list.size();
        for (int i=0;i<length;i++){

            // Each child's name is compared with equals, so every child must have a non-null name.
            Item item = list.get(i);
            // skip the current item itself and the "view all" entry
            if (item.name.equals(model.name) || item.name.equals("查看全部")){
                continue;
            }

            SyTextView t_sta =new SyTextView(context);
            t_sta.setBackgroundResource(R.drawable.custom_show_project_tag_bg);
            t_sta.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            t_sta.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            t_sta.setText(item.name);
            // Picks the tag set from the ids, where idIsEmpty treats null, "", "0" and "null" as
            // absent. With item_id "0" and menu2_id "12", the view gets type "menu" with both menu
            // ids. When both ids are absent, no keyed tags are set.
            if(!idIsEmpty(item.item_id)){
                t_sta.setTag(R.id.menu_type,"item");
                t_sta.setTag(R.id.menu1_id,item.menu1_id);
                t_sta.setTag(R.id.menu2_id,item.menu2_id);
                t_sta.setTag(R.id.item_id,item.item_id);
            }else if(!idIsEmpty(item.menu2_id)){
                t_sta.setTag(R.id.menu_type,"menu");
                t_sta.setTag(R.id.menu1_id,item.menu1_id);
                t_sta.setTag(R.id.menu2_id,item.menu2_id);
            }
            t_sta.setGravity(Gravity.CENTER);
            int   t_sta_padding_value =  SystemUtils.dip2px(context, 10);
            t_sta.setPadding(t_sta_padding_value,0,t_sta_padding_value,0);
            LinearLayout.LayoutParams t_sta_layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 25F));
            // These margins are raw pixels, while the padding and the 25dp height are converted
            // from dip.
            t_sta_layoutParams.setMargins(10,10,10,10);
            t_sta.setLayoutParams(t_sta_layoutParams);
            // The clicked view itself is passed on, so the receiver reads the menu type and ids
            // from its keyed tags.
            t_sta.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    mMeadicalBeantyHeaderView.headerLisener(view);
                }
            });
            flowLayout.addView(t_sta);
        }

        // The label is the count string followed by a string resource, so "35" becomes "35" plus
        // that resource's text.
        totalMoneyTxt.setText(totalNum+context.getResources().getString(R.string.obtain_projects_txt));
    }

    @Override
    public void showHeaderTwo(FlowLayout second_flowLayout, SyTextView totalMoneyTxt, String is_ac, ItemInfo model) {
        if (model == null){
            return;
        }
        if ( model.son ==null || model.son.size() == 0){
            return;
        }
        List<Item> son = model.son;
        second_flowLayout.removeAllViews();
        for (int i=0;i<son.size();i++){
            Item item = son.get(i);
            SyTextView t_sta =new SyTextView(context);
            // The list index becomes the view id and item_id becomes the plain tag, instead of the
            // keyed tags used in showHeaderOne.
            t_sta.setId(i);
            t_sta.setTag(item.item_id);
            t_sta.setText(item.name);
            int   t_sta_padding_value = SystemUtils.dip2px(context, 10);
            t_sta.setPadding(t_sta_padding_value,0,t_sta_padding_value,0);
            t_sta.setBackgroundResource(R.drawable.custom_show_project_tag_bg);
            t_sta.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            t_sta.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            LinearLayout.LayoutParams t_sta_layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 25F));
            t_sta_layoutParams.setMargins(10,0,10,0);
            t_sta.setGravity(Gravity.CENTER);
            t_sta.setLayoutParams(t_sta_layoutParams);
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires.
            t_sta.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });
            t_sta.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    mMeadicalBeantyHeaderView.headerLisener(view);
                }
            });
            second_flowLayout.addView(t_sta);
        }
        totalMoneyTxt.setText(is_ac + context.getResources().getString(R.string.obtain_projects_txt));
    }

    @Override
    public void showHeaderThree(FlowLayout third_flowLayout, List<EffectItem> mEffect, String totalMoneyTxt, String auto_id, String totalNum) {
        third_flowLayout.removeAllViews();
        for (int i=0;i<mEffect.size();i++){
            EffectItem item = mEffect.get(i);

            SyTextView t_sta =new SyTextView(context);
            t_sta.setId(i);
            t_sta.setTag(item.id);
            t_sta.setText(item.title);
            int   t_sta_padding_value = SystemUtils.dip2px(context, 10);
            t_sta.setPadding(t_sta_padding_value,0,t_sta_padding_value,0);
            t_sta.setBackgroundResource(R.drawable.custom_show_project_tag_bg);
            t_sta.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            t_sta.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            LinearLayout.LayoutParams t_sta_layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 25F));
            t_sta_layoutParams.setMargins(10,0,10,0);
            t_sta.setGravity(Gravity.CENTER);
            t_sta.setLayoutParams(t_sta_layoutParams);
            t_sta.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });
            t_sta.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    mMeadicalBeantyHeaderView.headerLisener(view);
                }
            });
            third_flowLayout.addView(t_sta);
        }
    }

    @Override
    public void onDestory() {
        // After this call the click handlers created earlier have no receiver, so it should run
        // only when the header is torn down.
        mMeadicalBeantyHeaderView = null ;
    }
    /**
     * Returns true for null, an empty string, "0" or the literal text "null". For example, "0"
     * gives true and "15" gives false.
     */
    private boolean idIsEmpty(String str){
        if(str==null || TextUtils.isEmpty(str) || ("0").equals(str) || "null".equals(str)){
            return true;
        }else{
            return false;
        }
    }
}
