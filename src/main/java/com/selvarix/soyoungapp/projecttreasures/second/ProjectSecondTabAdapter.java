/*
 * Feeds product rows to a ListView. setData copies items into an internal list, and getView
 * inflates or reuses a row, caches its child views in a ViewHolder tag, then fills name, summary,
 * three highlighted label lines and the hot/new badges from the item at that position. setType
 * stores a category code that both prefixes the feature line and is forwarded to the detail page
 * opened when a row is tapped. setType must be called before any row binds, because resolveType
 * switches on that code.
 */
package com.selvarix.soyoungapp.projecttreasures.second;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class ProjectSecondTabAdapter extends BaseAdapter {
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private List<ProjectSecondTabBaseBean.ItemList> mContentData;
    private Context context;
    private String type;

    public ProjectSecondTabAdapter(Context context) {
        this.context = context;
        mContentData = new ArrayList<>();
    }

    /**
     * Maps the category code to a two-character Chinese product-kind prefix for "1", "2" and "3";
     * any other code gives an empty prefix. A switch on a null String throws NullPointerException,
     * so type has to be set before the first bind.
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
    public int getCount() {
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // looked-up children are stored in the tag; reused rows then skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.project_second_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.project_second_item_icon_img);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.project_second_out_ll);
            holder.hot = (ImageView) convertView.findViewById(R.id.pro_second_hot);
            holder.proNew = (ImageView) convertView.findViewById(R.id.pro_second_new);
            holder.name = (SyTextView) convertView.findViewById(R.id.project_second_item_title_tv);
            holder.desc = (SyTextView) convertView.findViewById(R.id.project_second_desc);
            holder.feature = (SyTextView) convertView.findViewById(R.id.project_item_feature);
            holder.company = (SyTextView) convertView.findViewById(R.id.project_second_item_company);
            holder.upTime = (SyTextView) convertView.findViewById(R.id.project_second_item_up_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProjectSecondTabBaseBean.ItemList model = mContentData.get(position);
        // The icon is hidden on every row, whatever the item holds.
        holder.icon.setVisibility(View.GONE);
        holder.name.setText(model.name);
        holder.desc.setText(model.summary);

        // The colour span covers only the trimmed notice at the end of the line. Example: type "2"
        // gives a 2-character prefix plus the 5-character label, 7 in all; notice " abc " trims to
        // "abc", so tese has length 10 and the span runs from 10-3=7 to 10. With an unknown type
        // the label starts at 0 and the span starts at 5.
        String tese = resolveType() + "项目特色：" + model.tese_notice.trim();
        SpannableString tese_spannableString = new SpannableString(tese);
        if (!TextUtils.isEmpty(model.tese_notice)) {
            tese_spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.article_bottom_color)), tese.length() - model.tese_notice.trim().length(), tese.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.feature.setText(tese_spannableString);

        // The label 适用人群： is five characters long, so a span from index 5 colours exactly the
        // trimmed crowd text; no span is added when crowd is empty.
        String company_str = "适用人群：" + model.crowd.trim();
        SpannableString company_spannableString = new SpannableString(company_str);
        if (!TextUtils.isEmpty(model.crowd)) {
            company_spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.article_bottom_color)), 5, company_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.company.setText(company_spannableString);

        // The price line comes from a format resource filled with the min and max price. Its
        // colour span also starts at the fixed offset 5, so it relies on the formatted prefix
        // being five characters. It is applied only when price_min is non-empty.
        SpannableString upTime_spannableString = new SpannableString(String.format(context.getString(R.string.project_second_tab_price), model.price_min, model.price_max));
        if (!TextUtils.isEmpty(model.price_min)) {
            upTime_spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.article_bottom_color)), 5, upTime_spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.upTime.setText(upTime_spannableString);

        // Each branch sets visibility because a recycled row still carries the previous item's
        // badge state; only the exact string "1" shows a badge.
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

        // The listener is replaced on every bind, so a tap opens the item currently shown. Its URL
        // appends item_id to the main-site detail path, and the current type is passed along with
        // isPK true.
        holder.linearLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", type).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=" + model.item_id)).navigation(context);
            }
        });

        return convertView;
    }

    /**
     * Refills the adapter's own list instead of keeping the caller's reference, so later changes
     * to the caller's list do not show here. The list view is not notified, so the caller has to
     * trigger a redraw.
     */
    public void setData(List<ProjectSecondTabBaseBean.ItemList> mContentData) {
        this.mContentData.clear();
        this.mContentData.addAll(mContentData);
    }

    public void setType(String type) {
        this.type = type;
    }

    class ViewHolder {
        ImageView icon;
        LinearLayout linearLayout;
        ImageView hot;
        ImageView proNew;
        SyTextView name;
        SyTextView desc;
        SyTextView feature;
        SyTextView company;
        SyTextView upTime;
    }
}
