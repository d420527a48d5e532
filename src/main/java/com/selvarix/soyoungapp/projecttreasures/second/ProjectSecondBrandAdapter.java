/*
 * Backs the brand list on the brand detail screen. setData stores the list the activity passes in,
 * and getView binds each brand to a recycled row with its logo, name, summary and three labelled
 * lines. The category code from setType picks the label prefix of the feature line. Each row's
 * click opens a web page for that brand through the router and sends two tracking events. setType
 * must be called before rows are drawn, since resolveType switches on it.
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
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondBrandBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ProjectSecondBrandAdapter extends BaseAdapter {


    /**
     * A single builder is shared by every row's click handler, so each click updates and reuses
     * the same instance before build.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private List<ProjectSecondBrandBean> mContentData;
    private Context context;
    private String type;

    public ProjectSecondBrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Same code-to-label mapping as the activity; the two-character labels keep the feature prefix
     * at five characters.
     */
    private String resolveType() {
        String type = "";
        switch (this.type) {
            case "1":
                type = "药品";
                break;
            case "2":
                type = "仪器";
                break;
            case "3":
                type = "材料";
                break;
            case "4":
                type = "品牌";
                break;
        }
        return type;
    }

    @Override
    public int getCount() {
        // A null list, as before setData is called, shows as an empty list rather than failing.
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
        // Inflates and looks up the row views only when no recycled view is supplied; a recycled
        // view carries its ViewHolder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.project_second_list_brand_item, null);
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
        final ProjectSecondBrandBean model = mContentData.get(position);
        Tools.displayImage(context, model.logo_url, holder.icon);
        holder.name.setText(model.cn_name);
        holder.desc.setText(model.summary);
        // Example: with type "4" the prefix is 品牌 plus 特色：, five characters in all, so the colour
        // span from index 5 covers only the feature text.
        String featureStr = resolveType() + "特色：" + model.feature;
        SpannableString spannableString = new SpannableString(featureStr);
        // The colour span is added only when the value is non-empty; otherwise the line keeps the
        // default colour.
        if (!TextUtils.isEmpty(model.feature)) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.article_bottom_color)), 5, featureStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.feature.setText(spannableString);
        // 所属公司： is also five characters, hence the same start offset of 5 here and for the country
        // line.
        String companyStr = "所属公司：" + model.company;
        SpannableString companySpannable = new SpannableString(companyStr);
        if (!TextUtils.isEmpty(model.company)) {
            companySpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.article_bottom_color)), 5, companyStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.company.setText(companySpannable);
        SpannableString countrySpannable = new SpannableString("所属国家：" + model.city);
        if (!TextUtils.isEmpty(model.city)) {
            countrySpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.article_bottom_color)), 5, countrySpannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The country line is shown in the view held as upTime.
        holder.upTime.setText(countrySpannable);
        // Both badges are hidden on every bind, so a recycled row never keeps a badge.
        holder.hot.setVisibility(View.GONE);
        holder.proNew.setVisibility(View.GONE);
        holder.linearLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the common web route in PK mode with type "1", pointing at the brand
                // detail page for this row's id.
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "1")
                        .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/brand/detail/GetBrandInfo?brand_id=" + model.id)).navigation(context);

                // The same zero-based position fills all four %1$d slots of the event name.
                TongJiUtils.onEvent(String.format("Canon.tab(1-%1$d).classification(1-%1$d).(1-%1$d).all.list(1-%1$d)", position));
                statisticBuilder.setFromAction("canon_list" + ":" + "sub_item_click").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        return convertView;
    }

    /**
     * Stores the reference as given; the caller must call notifyDataSetChanged afterwards, as the
     * activity does.
     */
    public void setData(List<ProjectSecondBrandBean> contentData) {
        mContentData = contentData;
    }

    class ViewHolder {
        SyTextView name, desc, feature, company, upTime;
        LinearLayout linearLayout;
        ImageView icon, hot, proNew;
    }

    public void setType(String type) {
        this.type = type;
    }
}
