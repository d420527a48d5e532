/*
 * Binds each diary calendar entry to a row of `item_calendar_color_2`: a swatch filled with the
 * entry's color string and a label showing its cycle text. `BaseQuickAdapter` calls `convert` once
 * per visible row.
 */
package com.selvarix.soyoungapp.ui.main.writediary.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.util.view.ShapeUtils;
import com.fenberex.component_data.entity.CareListDiaryBean;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class DiaryCalendarColoAdapter extends BaseQuickAdapter<CareListDiaryBean,BaseViewHolder> {

    /**
     * Holds the same list instance handed to the base adapter, so changes made through either
     * reference are seen by both.
     */
    List<CareListDiaryBean> mList;
    public DiaryCalendarColoAdapter(Context mContext, List<CareListDiaryBean> data) {
        super(R.layout.item_calendar_color_2, data);
        this.mList = data;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CareListDiaryBean bean) {
        // `Color.parseColor` throws on a null or malformed string. Catching it here leaves the
        // swatch with its layout color, and the name below is still set.
        try {
            ShapeUtils.setSolidColor(baseViewHolder.getView(R.id.stage_color), Color.parseColor(bean.color));
        }catch (Exception e){
        }
        baseViewHolder.setText(R.id.color_name,bean.cycle);
    }
}
