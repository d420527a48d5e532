/*
 * Builds the product rows of the second-level list. Each row shows image, name, summary, feature,
 * company and launch date, plus hot and new badges, and opens the product detail page when tapped.
 * The list holds whatever setData last received, and the owner must call notifyDataSetChanged
 * itself. setType must be called with a non-null code before rows are drawn, because the feature
 * label depends on it. Row views are recycled through a holder kept in the view tag.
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
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondItemBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 项目二级页列表适配器
 */

public class ProjectSecondAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectSecondItemBean> mContentData;
    private String type;
    /**
     * One builder is shared by every row; each click sets its action, extras and status again
     * before tracking.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public ProjectSecondAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the list shows no rows.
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

        ViewHolder holder;
        // A new row view is inflated and its child views looked up once. Recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.project_second_list_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.project_second_item_icon_img);
            holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.project_second_out_ll);
            holder.hot = (ImageView)convertView.findViewById(R.id.pro_second_hot);
            holder.proNew = (ImageView)convertView.findViewById(R.id.pro_second_new);
            holder.name = (SyTextView)convertView.findViewById(R.id.project_second_item_title_tv);
            holder.desc = (SyTextView)convertView.findViewById(R.id.project_second_desc);
            holder.feature = (SyTextView)convertView.findViewById(R.id.project_item_feature);
            holder.company = (SyTextView)convertView.findViewById(R.id.project_second_item_company);

            holder.upTime = (SyTextView)convertView.findViewById(R.id.project_second_item_up_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final ProjectSecondItemBean mData = mContentData.get(position);

        Tools.displayImage(context, mData.img, holder.icon);

        holder.name.setText(mData.name);
        holder.desc.setText(mData.summary);

        // With type "1" the prefix is "药品特色：", five characters, so the span from 5 colours only
        // the feature value. A null feature gives the text "null" after the prefix and no colour.
        String featureStr = resolveType() + "特色：" + mData.feature;
        SpannableString spannableString = new SpannableString(featureStr);
        if (!TextUtils.isEmpty(mData.feature)) {

            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.article_bottom_color));
            spannableString.setSpan(span, 5, featureStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.feature.setText(spannableString);

        // "所属公司：" is five characters, so offset 5 starts the colour exactly at the company name.
        String ss = "所属公司：" + mData.company;
        spannableString = new SpannableString(ss);
        if (!TextUtils.isEmpty(mData.company)) {

            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.article_bottom_color));
            spannableString.setSpan(span, 5, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.company.setText(spannableString);

        spannableString = new SpannableString("上市时间：" + mData.authtime);

        if (!TextUtils.isEmpty(mData.authtime)) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.article_bottom_color));
            // Follows the same five-character prefix rule as the company line, measured here on
            // the spannable's own length.
            spannableString.setSpan(span, 5, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.upTime.setText(spannableString);

        // Badges show only for the string "1". Any other value, including null, hides them, which
        // also clears state left over from a recycled row.
        if ("1".equals(mData.is_hot)) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }

        if ("1".equals(mData.is_new)) {
            holder.proNew.setVisibility(View.VISIBLE);
        } else {
            holder.proNew.setVisibility(View.GONE);
        }

        holder.linearLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common").build()
                        .withBoolean("isPK", true)
                        .withString("type", type)
                        .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl( "/itemproduct/detail?product_id="+mData.item_product_id))
                        .navigation(context);
                // Every %1$d receives the row position, so row 3 logs
                // "Canon.tab(1-3).classification(1-3).(1-3).all.list(1-3)".
                TongJiUtils.onEvent(String.format("Canon.tab(1-%1$d).classification(1-%1$d).(1-%1$d).all.list(1-%1$d)", position));
                statisticBuilder.setFromAction("canon_list:sub_item_click").
                        setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        return convertView;

    }

    public void setData(List<ProjectSecondItemBean> data) {
        // The list is kept by reference, so later changes made by the caller show up on the next
        // redraw.
        mContentData = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    class ViewHolder {
        ImageView icon;
        ImageView hot;
        ImageView proNew;
        SyTextView name;
        SyTextView desc;

        SyTextView feature;
        SyTextView company;
        SyTextView upTime;
        LinearLayout linearLayout;
    }

    private String resolveType() {
        String typeStr = "";
        // There is no null check here, so a null type makes this switch throw
        // NullPointerException. Codes other than "1" to "3" give an empty label.
        switch (type) {
            case "1":
                typeStr = "药品";
                break;
            case "2":
                typeStr = "仪器";
                break;
            case "3":
                typeStr = "材料";
                break;
        }

        return typeStr;
    }
}
