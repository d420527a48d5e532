/*
 * Binds each RemarkDocModel in the given list to a row inflated from remark_doc_item, reusing
 * recycled rows through a ViewHolder kept in the row's tag. getView fills the name, rating,
 * distance, hospital, qualification, booking and case counts, awards, avatar and hot item buttons.
 * Only after setShowAboutProduct(true) does it also build a related product section, whose bar
 * opens the doctor's booking page. When clicks are enabled, tapping a row routes to the doctor
 * profile, and search lists first log a statistics event. All flags are read on every bind, so a
 * change affects only rows bound after it.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class RemarkDocAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored as passed, not copied, so getCount, getItem and getView read its
     * current contents each time.
     */
    private List<RemarkDocModel> list;
    /**
     * When false, getView attaches no click listener to the row.
     */
    private boolean holderCanClick = true;

    /**
     * When true, a row tap logs the search statistics event before navigating.
     */
    private boolean isSearch = false;

    /**
     * Set only through setShowAboutProduct; getView checks it to decide whether to build the
     * related product section.
     */
    private boolean mIsShowProduct = false;

    /**
     * This form enables row clicks and leaves isSearch false.
     */
    public RemarkDocAdapter(Context context, List<RemarkDocModel> list) {
        this(context, list, true);
    }

    public RemarkDocAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
    }

    /**
     * Only this constructor sets isSearch; the other two leave it false.
     */
    public RemarkDocAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick, boolean isSearch) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
        this.isSearch = isSearch;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        try {
            // A non-null convertView was inflated here earlier and already carries its ViewHolder
            // in its tag, so the findViewById lookups below run once per inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                // Inflating with a null parent means layout params declared on the XML root are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.remark_doc_item, null);
                holder.user_head = (ImageView) convertView
                        .findViewById(R.id.user_head);
                holder.rl_main = (RelativeLayout) convertView
                        .findViewById(R.id.rl_main);
                holder.name_cn = (SyTextView) convertView
                        .findViewById(R.id.name_cn);
                holder.name_cn_img = (SyTextView) convertView
                        .findViewById(R.id.name_cn_img);
                holder.zizhi = (SyTextView) convertView.findViewById(R.id.zizhi);
                holder.hospital_name = (SyTextView) convertView
                        .findViewById(R.id.hospital_name);
                holder.line_hospital_name = (SyTextView) convertView
                        .findViewById(R.id.line_hospital_name);
                holder.yuyue = (SyTextView) convertView.findViewById(R.id.yuyue);
                holder.tvAwards = (SyTextView) convertView.findViewById(R.id.tvAwards);
                holder.anli = (SyTextView) convertView.findViewById(R.id.anli);
                holder.yuyue_title = (SyTextView) convertView
                        .findViewById(R.id.yuyue_title);
                holder.ratingbar = (SimpleEvaluateStarView) convertView.findViewById(R.id.ratingbar);
                holder.items = (FlowLayout) convertView.findViewById(R.id.items);
                holder.bottom_view = convertView.findViewById(R.id.bottom_view);
                holder.dochos_distance = (SyTextView) convertView.findViewById(R.id.dochos_distance);
                holder.about_product_layout = (LinearLayout) convertView.findViewById(R.id.about_product_layout);
                holder.show_hide_sy_layout = (RelativeLayout) convertView.findViewById(R.id.show_hide_sy_layout);
                holder.product_about = (LinearLayout) convertView.findViewById(R.id.dochos_about_layout);
                holder.show_hide_sy = (SyTextView) convertView.findViewById(R.id.show_hide_sy);
                holder.show_hide_sy_icon = (ImageView) convertView.findViewById(R.id.show_hide_sy_icon);
                holder.show_hide_sy_layout_line =  convertView.findViewById(R.id.show_hide_sy_layout_Line);
                convertView.setTag(holder);
            }

            final RemarkDocModel doc = list.get(position);
            holder.name_cn.setText(doc.getName_cn());

            // Example: with 3 rows, position 2 hides the divider and positions 0 and 1 show it.
            // Both branches set visibility because a recycled row keeps whatever it showed last.
            if(position == list.size() - 1){// 最后一条隐藏下划线
                holder.bottom_view.setVisibility(View.GONE);
            }else{
                holder.bottom_view.setVisibility(View.VISIBLE);
            }
            // An empty score gives 0 stars; otherwise the text is parsed, so "4.5" gives 4.5.
            holder.ratingbar.setScore(TextUtils.isEmpty(doc.getDianping_average_score()) ? 0 : Float.parseFloat(doc.getDianping_average_score()));

            // Hidden when juli is null or empty, so a recycled row never shows the previous
            // doctor's distance.
            if (!TextUtils.isEmpty(doc.juli)) {
                holder.dochos_distance.setVisibility(View.VISIBLE);
                holder.dochos_distance.setText(doc.juli);
            } else {
                holder.dochos_distance.setVisibility(View.GONE);
            }

            DocHosUtils.doDocShengMeiType(context, holder.name_cn_img, doc);

            doc.getCertified();
            holder.hospital_name.setText(doc.getHospital_name());
            holder.zizhi.setText(doc.getZizhi());
            String pid = doc.getDoctor_pid_cnt();// 预约数
            String case_cnt = doc.getCalendar_group_cnt();// 案例数
            // A missing count or the literal text "null" shows as 0; any other value is used
            // unchanged, so "12" becomes "12预约".
            if (TextUtils.isEmpty(pid) || "null".equals(pid))
                pid = "0";
            else
                pid = doc.getDoctor_pid_cnt();
            if (TextUtils.isEmpty(case_cnt) || "null".equals(case_cnt))
                case_cnt = "0";
            else
                case_cnt = doc.getCalendar_group_cnt();
            holder.yuyue.setText(pid + "预约");
            holder.anli.setText(case_cnt + "案例");

            DocHosUtils.doRewardView(holder.tvAwards, doc.award_title);

            Tools.displayImageHead(context, doc.getAvatar().getU(), holder.user_head, R.drawable.doc_default_head);

            // The listener captures this row's model through the final doc, and a recycled row
            // gets a new listener on each bind while clicks are enabled.
            if (holderCanClick) {
                holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (isSearch) {
                            TongJiUtils.onEvent("search.composite.doctor");
                        }
                        // Opens the doctor profile route with both the doctor id and the hospital
                        // id as string extras.
                        new Router("/app/doctor_profile").build().withString("doctor_id", doc.getDoctor_id())
                                .withString("hospital_id", doc.getHospital_id())
                                .navigation(context);
                    }

                });
            }

            //项目
            if (doc.item_arr_hot != null && doc.item_arr_hot.size() > 0) {
                // Buttons are generated into the FlowLayout only when the hot item list has
                // entries; otherwise the layout is hidden.
                holder.items.setVisibility(View.VISIBLE);
                DocHosUtils.genArrHotBtn(context, doc.item_arr_hot, holder.items);
            } else {
                holder.items.setVisibility(View.GONE);
            }
            // about products
            if(mIsShowProduct){
                // On every bind the show-all bar gets a full-width layout whose height is
                // SystemUtils.dip2px(context, 40).
                LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  SystemUtils.dip2px(context,40));
                holder.show_hide_sy_layout.setLayoutParams(layoutParams);
                List<ProductInfo> productlist = doc.products;
                // An empty hot_cnt counts as 0. A value of "5" produces the bar text "查看全部5项预约".
                int hot_cnt = TextUtils.isEmpty(doc.hot_cnt)?0:Integer.parseInt(doc.hot_cnt);

                if (productlist != null && productlist.size() > 0){
                    // Passes true as the last argument, whereas the hospital list passes false.
                    DocHosUtils.genDocAboutLayout(context, holder.product_about, productlist, true);
                    holder.about_product_layout.setVisibility(View.VISIBLE);

                    // A count of exactly 1 hides the show-all bar and its divider. Any other
                    // count, including 0, shows both.
                    if(hot_cnt == 1){
                        holder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        holder.show_hide_sy_layout.setVisibility(View.GONE);

                    }else {
                        holder.show_hide_sy.setText("查看全部"+hot_cnt+"项预约");
                        holder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        holder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }

                    // The bar opens the doctor's booking web page, looked up by doctor id.
                    holder.show_hide_sy_layout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            WebCommonActivity.docYueyueTurn(context, doc.getDoctor_id());
                        }
                    });
                    // Returning here skips the hide step below and gives the same view the final
                    // return would.
                    return convertView;
                }
                // Reached when the product flag is on but this doctor has no products.
                holder.about_product_layout.setVisibility(View.GONE);
            }else {
                holder.about_product_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception during binding is printed, and the row is returned as far as it was
            // bound.
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Caches the child view lookups for one inflated row and is stored in that row's tag.
     */
    static class ViewHolder {
        ImageView user_head;//头像
        SyTextView name_cn;//姓名
        SyTextView name_cn_img;
        SyTextView zizhi;//资质
        SyTextView hospital_name;//医院
        RelativeLayout rl_main;
        SyTextView line_hospital_name;
        SyTextView dochos_distance;//距离
        SyTextView yuyue;//预约数
        SyTextView tvAwards;//荣誉
        SyTextView anli;//案例数
        SyTextView yuyue_title;
        SimpleEvaluateStarView ratingbar;//点评平均值
        FlowLayout items;//预约项目列表
        View bottom_view; //底线
        LinearLayout about_product_layout;//相关预约项目
        RelativeLayout show_hide_sy_layout;//显示隐藏的按钮
        LinearLayout product_about;
        SyTextView show_hide_sy;//显示隐藏的按钮
        ImageView show_hide_sy_icon;//显示隐藏的icon图标
        View show_hide_sy_layout_line;//显示隐藏的上方的分割线
    }
    /**
     * Rows already on screen keep their product section until getView binds them again.
     */
    public void setShowAboutProduct(boolean mIsShowProduct) {
        this.mIsShowProduct = mIsShowProduct;
    }
}
