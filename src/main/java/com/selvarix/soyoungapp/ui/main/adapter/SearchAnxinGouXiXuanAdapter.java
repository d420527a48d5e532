/*
 * Shows each SuggestItem as one text row: BaseQuickAdapter inflates the given layout for each row
 * and calls convert, which writes the item's name into the layout's text view.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.SuggestItem;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class SearchAnxinGouXiXuanAdapter extends BaseQuickAdapter<SuggestItem, BaseViewHolder> {

    List<SuggestItem> mList;
    private Context mContext;

    public SearchAnxinGouXiXuanAdapter(Context mContext, List<SuggestItem> list) {
        super(R.layout.anxingou_xixuan, list);
        mList = list;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestItem item) {
        helper.setText(R.id.text, item.getName());

    }
}
