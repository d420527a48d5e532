/*
 * Fills a RecyclerView with up to three property rows, one per entry of the class property list,
 * each showing the property name after a fixed prefix. On every bind, genBtn rebuilds the row's
 * FlowLayout with three check boxes labeled by a fixed word plus an index. It wires them so that
 * checking one unchecks the rest and copies its label into the row's title view. Check state is
 * not kept across rebinds, because the boxes are created anew each time.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性
 */

public class SpuYuehuiProductPropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    private List<ProductInfoModel.Property> mPropertyList = new ArrayList<>();
    private List<ProductInfoModel.ClassProperty> mClassPropertyList = new ArrayList<>();

    Context context ;
    /**
     * Keeps the given lists as passed; classPropertyList must not be null, since getItemCount
     * reads its size.
     */
    public SpuYuehuiProductPropertyAdapter(Context context, List<ProductInfoModel.Property> propertyList, List<ProductInfoModel.ClassProperty> classPropertyList) {
        this.context = context ;
        inflater = LayoutInflater.from(context);
        this.mPropertyList = propertyList;
        this.mClassPropertyList = classPropertyList;
    }

    private void genBtn(final SyTextView propertyNameSv,final FlowLayout flowItems) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add("测试" + i);
        }
        final List<String> finalItems = items;
        // Removes boxes from an earlier bind, because recycled holders keep their children and
        // would otherwise pile them up.
        flowItems.removeAllViews();
        for (int i = 0; i < finalItems.size(); i++) {
            // The child index in flowItems matches itemIndex only because the boxes are added in
            // list order right after the clear.
            final int itemIndex = i;
            final String text = finalItems.get(itemIndex);

            SyCheckBox mRadio = new SyCheckBox(context);
            mRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mRadio.setBackgroundResource(R.drawable.custom_project_tag_bg);
            // An empty drawable hides the stock check mark, so only the tag background shows the
            // state.
            mRadio.setButtonDrawable(new BitmapDrawable());
            mRadio.setTextColor(context.getResources().getColorStateList(R.color.custom_project_tag_color));
            mRadio.setText(text);
            mRadio.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, while the padding below is converted from dp.
            lp.setMargins(10, 10, 10, 10);
            mRadio.setPadding(SystemUtils.dpToPx(context,15), SystemUtils.dpToPx(context,5), SystemUtils.dpToPx(context,15), SystemUtils.dpToPx(context,5));
            //监听被选
            mRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //这里应该吧其余为选中的按钮状态置为false
                    for(int i=0;i<flowItems.getChildCount();i++){
                        SyCheckBox cb = (SyCheckBox) flowItems.getChildAt(i);
                        cb.setChecked(false);
                    }
                    if (isChecked) {
                        ((SyCheckBox) flowItems.getChildAt(itemIndex)).setChecked(true);
                        propertyNameSv.setText(finalItems.get(itemIndex));
                    }
                }
            });
            mRadio.setLayoutParams(lp);
            flowItems.addView(mRadio);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is at most three and never exceeds the size of mClassPropertyList,
        // which onBindViewHolder reads with mClassPropertyList.get(position).
        return Math.min(3, mClassPropertyList.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder propertyHolder= (ViewHolder) holder;
        propertyHolder.propety_title_tips.setText("部位"+mClassPropertyList.get(position).prop_name);
        // Each bind rebuilds the boxes, so a choice made before the row was recycled is not
        // restored.
        genBtn(propertyHolder.propety_title,propertyHolder.propety_items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.spu_yuehui_details_flow_layout, parent, false));
    }

    /**
     * Caches the title tip, the title and the flow container from spu_yuehui_details_flow_layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        SyTextView propety_title_tips;
        SyTextView propety_title;
        FlowLayout propety_items;
        public ViewHolder(View itemView) {
            super(itemView);
            propety_title_tips = itemView.findViewById(R.id.propety_title_tips);
            propety_title = itemView.findViewById(R.id.propety_title);
            propety_items = itemView.findViewById(R.id.propety_items);
        }
    }

}
