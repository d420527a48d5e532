/*
 * Binds company-introduction resources into rows of the setting_about_item layout, putting each
 * resource's title in the text view; the url field is not used here.
 */
package com.fenberex.module_setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.module_setting.R;
import com.fenberex.module_setting.entity.CompanyIntroductBean;

public class AboutAdapter extends BaseQuickAdapter<CompanyIntroductBean.Resource, BaseViewHolder> {
    public
    AboutAdapter() {
        super(R.layout.setting_about_item);
    }

    /**
     * Runs for each row and delegates to bindResource, which a subclass may override to change
     * what a row shows.
     */
    @Override protected void convert(BaseViewHolder helper, CompanyIntroductBean.Resource item) {
        bindResource(helper, item);
    }

    protected
    void bindResource(BaseViewHolder holder, CompanyIntroductBean.Resource item) {
        holder.setText(R.id.text, item.title);
    }
}
