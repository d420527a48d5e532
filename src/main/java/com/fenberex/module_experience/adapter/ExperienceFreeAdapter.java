/*
 * Binds ProductInfo rows to the experience_free_item_type layout by handing each item to
 * ExperienceFreeViewHolder.convert with the adapter's context and a click state of 0.
 */
package com.fenberex.module_experience.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.module_experience.R;

public class ExperienceFreeAdapter extends BaseQuickAdapter<ProductInfo, ExperienceFreeViewHolder> {

    public ExperienceFreeAdapter() {
        super(R.layout.experience_free_item_type, null);
    }

    @Override
    protected void convert(ExperienceFreeViewHolder viewHolder, ProductInfo productInfo) {
        viewHolder.convert(mContext, productInfo, 0);
    }
}
