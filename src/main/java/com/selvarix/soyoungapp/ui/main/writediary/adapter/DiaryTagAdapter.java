/*
 * Shows each beauty tag as one row of `item_diary_tag`, with the tag's item name as its only text.
 * `BaseQuickAdapter` calls `convert` for each visible tag.
 */
package com.selvarix.soyoungapp.ui.main.writediary.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.BeautyTagModel;

import java.util.List;

public class DiaryTagAdapter extends BaseQuickAdapter<BeautyTagModel,BaseViewHolder> {

    /**
     * The same list instance the base adapter renders from.
     */
    List<BeautyTagModel> mList;
    public DiaryTagAdapter(Context mContext, List<BeautyTagModel> data) {
        super(R.layout.item_diary_tag, data);
        this.mList = data;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BeautyTagModel beautyTagModel) {
        baseViewHolder.setText(R.id.tag_name,beautyTagModel.getItem_name());
    }
}
