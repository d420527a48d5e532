/*
 * Binds the same product rows as the ListView adapter, but as one section of a vlayout
 * DelegateAdapter. onCreateViewHolder inflates a row whose ViewHolder looks up its children once,
 * and onBindViewHolder fills them from the item at that position. onCreateLayoutHelper returns the
 * helper passed in, which decides how the section is laid out. setData refills the list and
 * setType stores the category code; type must be set before binding because resolveType switches
 * on it.
 */
package com.selvarix.soyoungapp.projecttreasures.second.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectSecondTabFooterAdapter extends DelegateAdapter.Adapter<ProjectSecondTabFooterAdapter.ViewHolder> {

    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private Context mContext;
    private List<ProjectSecondTabBaseBean.ItemList> mContentData;
    private LayoutHelper mLayoutHelper;
    private String type;

    public ProjectSecondTabFooterAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mContentData = new ArrayList<>();
    }

    /**
     * Turns the code into a two-character Chinese prefix for "1", "2" and "3", or an empty prefix
     * otherwise. A null type makes the switch throw NullPointerException.
     */
    private String resolveType() {
        String productType = "";
        switch (type) {
            case "1":
                productType = "药品";
                break;
            case "2":
                productType = "仪器";
                break;
            case "3":
                productType = "材料";
                break;
            default:
                break;
        }
        return productType;
    }

    @Override
    public int getItemCount() {
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The top spacer view is forced visible on every bind, so no recycled holder keeps it
        // hidden.
        holder.topView.setVisibility(View.VISIBLE);
        final ProjectSecondTabBaseBean.ItemList model = mContentData.get(position);
        // The icon is hidden for every item.
        holder.icon.setVisibility(View.GONE);
        holder.name.setText(model.name);
        holder.desc.setText(model.summary);

        // Only the trimmed notice is coloured. Example: type "1" gives 2 prefix characters plus
        // the 5-character label; notice "xy" makes tese 9 long, so the span runs from 9-2=7 to 9.
        // An unmatched type starts the span at 5.
        String tese = resolveType() + "项目特色：" + model.tese_notice.trim();
        SpannableString tese_spannableString = new SpannableString(tese);
        if (!TextUtils.isEmpty(model.tese_notice)) {
            tese_spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.mContext, R.color.article_bottom_color)), tese.length() - model.tese_notice.trim().length(), tese.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.feature.setText(tese_spannableString);

        // 适用人群： is five characters, so the span from index 5 colours only the crowd text; it is
        // skipped when crowd is empty.
        String company_str = "适用人群：" + model.crowd.trim();
        SpannableString company_spannableString = new SpannableString(company_str);
        if (!TextUtils.isEmpty(model.crowd)) {
            company_spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.mContext, R.color.article_bottom_color)), 5, company_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.company.setText(company_spannableString);

        // Fills the price format resource with min and max price. The span begins at fixed offset
        // 5, so the resource's leading text is assumed to be five characters, and it is added only
        // when price_min is non-empty.
        SpannableString upTime_spannableString = new SpannableString(String.format(mContext.getString(R.string.project_second_tab_price), model.price_min, model.price_max));
        if (!TextUtils.isEmpty(model.price_min)) {
            upTime_spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.mContext, R.color.article_bottom_color)), 5, upTime_spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.upTime.setText(upTime_spannableString);

        // Both branches set visibility so a reused holder never shows a stale badge; only "1"
        // shows one.
        if ("1".equals(model.hot)) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }

        if ("1".equals(model.is_new)) {
            holder.proNew.setVisibility(View.VISIBLE);
        } else {
            holder.proNew.setVisibility(View.GONE);
        }

        // The listener is re-set on each bind and captures this item, so a tap opens the detail
        // page for its item_id with the current type and isPK true.
        holder.linearLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", type).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=" + model.item_id)).navigation(mContext);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.project_second_list_item, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    /**
     * Copies the given items into the adapter's own list, replacing the old ones. The RecyclerView
     * is not notified, so the caller has to refresh it.
     */
    public void setData(List<ProjectSecondTabBaseBean.ItemList> mContentData) {
        this.mContentData.clear();
        this.mContentData.addAll(mContentData);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The child views are looked up once when the holder is created and reused on every later
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        LinearLayout linearLayout;
        ImageView hot;
        ImageView proNew;
        SyTextView name;
        SyTextView desc;
        SyTextView feature;
        SyTextView company;
        SyTextView upTime;
        View topView;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.project_second_item_icon_img);
            linearLayout = (LinearLayout) view.findViewById(R.id.project_second_out_ll);
            hot = (ImageView) view.findViewById(R.id.pro_second_hot);
            proNew = (ImageView) view.findViewById(R.id.pro_second_new);
            name = (SyTextView) view.findViewById(R.id.project_second_item_title_tv);
            desc = (SyTextView) view.findViewById(R.id.project_second_desc);
            feature = (SyTextView) view.findViewById(R.id.project_item_feature);
            company = (SyTextView) view.findViewById(R.id.project_second_item_company);
            upTime = (SyTextView) view.findViewById(R.id.project_second_item_up_time);
            topView = view.findViewById(R.id.project_second_item_top_view);
        }

    }

}
