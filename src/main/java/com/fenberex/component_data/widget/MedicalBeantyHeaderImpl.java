/*
 * Fills FlowLayout containers with tag-shaped SyTextViews built in code, one per entry of an
 * ItemInfo's son list or of an EffectItem list. The item methods also set a section title from the
 * key plus the obtain_projects_txt string. Every tag's click is passed as the view to the
 * IMeadicalBeantyHeaderView given in the constructor, with the ids or tags set here attached to
 * that view. Each fill method clears its FlowLayout first, so a repeated call replaces the tags
 * rather than appending. clearDate drops the header view reference.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.EffectItem;
import com.fenberex.component_data.entity.Item;
import com.fenberex.component_data.entity.ItemInfo;

import java.util.List;

public class MedicalBeantyHeaderImpl implements IMedicalBeantyHeader {
    private IMeadicalBeantyHeaderView headerView = null;
    private Context context;

    public MedicalBeantyHeaderImpl(Context context, IMeadicalBeantyHeaderView headerView) {
        this.context = context;
        this.headerView = headerView;
    }

    /**
     * null, an empty string, "0" and the literal text "null" all count as no value, so an item_id
     * of "0" is treated as absent.
     */
    private boolean isEmptyValue(String text) {
        if (text == null || TextUtils.isEmpty(text) || "0".equals(text) || "null".equals(text)) {
            return true;
        }
        return false;
    }

    @Override
    public void clearDate() {
        headerView = null;
    }

    @Override
    public void setItemData(FlowLayout flowLayout, SyTextView tv_title, String key, ItemInfo info) {
        if (info == null) {
            return;
        }
        // A missing or empty son list returns before removeAllViews, so the FlowLayout and title
        // keep whatever they showed before.
        if (info.son == null || info.son.size() == 0) {
            return;
        }

        List<Item> items = info.son;
        flowLayout.removeAllViews();
        for (int i = 0; i < items.size(); ++i) {
            Item item = items.get(i);

            SyTextView tv = new SyTextView(context);
            // The view id is the list index and the plain tag is the item's item_id. These travel
            // with the view into the click handler.
            tv.setId(i);
            tv.setTag(item.item_id);
            tv.setText(item.name);
            int pd = SystemUtils.dp2px(context, 10);
            tv.setPadding(pd, 0, pd, 0);
            tv.setBackgroundResource(R.drawable.custom_show_project_tag_bg);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 25.0F));
            // Margins are raw pixels, while the height and padding are converted from dp, so
            // horizontal spacing varies with screen density.
            params.setMargins(10, 0, 10, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(params);
            // Returning false does not consume the touch, so the event still reaches the click
            // listener set below.
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    return false;
                }
            });
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    headerView.headerLisener(v);
                }
            });
            flowLayout.addView(tv);
        }

        tv_title.setText(key + context.getResources().getString(R.string.obtain_projects_txt));
    }

    @Override
    public void setItemWithTag(FlowLayout flowLayout, SyTextView tv_title, String key, ItemInfo info, String tagName) {

        flowLayout.removeAllViews();
        List<Item> list = info.son;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Item item = list.get(i);
            // Two entries are skipped: the one whose name equals the parent info's own name, and
            // the one named "查看全部".
            if (item.name.equals(info.name) || "查看全部".equals(item.name)) {
                continue;
            }
            SyTextView textV = new SyTextView(context);
            textV.setBackgroundResource(R.drawable.custom_show_project_tag_bg);
            textV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textV.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            textV.setText(item.name);
            // Keyed tags record what the tag points at. With an item_id, the type is "item" and
            // the tag carries the menu1, menu2 and item ids. Otherwise a menu2_id makes the type
            // "menu" with the two menu ids. With neither, no keyed tags are set. Example: item_id
            // "0" and menu2_id "12" yield type "menu".
            if (!isEmptyValue(item.item_id)) {
                textV.setTag(R.id.menu_type, "item");
                textV.setTag(R.id.menu1_id, item.menu1_id);
                textV.setTag(R.id.menu2_id, item.menu2_id);
                textV.setTag(R.id.item_id, item.item_id);
            } else if (!isEmptyValue(item.menu2_id)) {
                textV.setTag(R.id.menu_type, "menu");
                textV.setTag(R.id.menu1_id, item.menu1_id);
                textV.setTag(R.id.menu2_id, item.menu2_id);
            }
            textV.setGravity(Gravity.CENTER);
            int padding = SystemUtils.dp2px(context, 10);
            textV.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 25.0F));
            // These margins are also raw pixels, here on all four sides, unlike the
            // horizontal-only margins in setItemData.
            lp.setMargins(10, 10, 10, 10);
            textV.setLayoutParams(lp);
            textV.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    headerView.headerLisener(v);
                }
            });
            flowLayout.addView(textV);
        }

        tv_title.setText(key + context.getResources().getString(R.string.obtain_projects_txt));
    }

    @Override
    public void setEffectData(FlowLayout flowLayout, List<EffectItem> efs, String itemType, String itemTypeName, String key) {

        flowLayout.removeAllViews();
        // No title is set here. Each tag gets its index as the view id and the effect's id as the
        // plain tag, the same scheme as setItemData.
        for (int i = 0; i < efs.size(); ++i) {
            EffectItem ef = efs.get(i);

            SyTextView tv = new SyTextView(context);
            tv.setId(i);
            tv.setTag(ef.id);
            tv.setText(ef.title);
            int pd = SystemUtils.dp2px(context, 10);
            tv.setPadding(pd, 0, pd, 0);
            tv.setBackgroundResource(R.drawable.custom_show_project_tag_bg);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(context.getResources().getColor(R.color.color_c31CAC4));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 25.0F));
            params.setMargins(10, 0, 10, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(params);
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    return false;
                }
            });
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    headerView.headerLisener(v);
                }
            });
            flowLayout.addView(tv);
        }
    }
}
