/*
 * Binds each RemarkHosModel in the given list to a row inflated from remark_hos_item, reusing
 * recycled rows through a ViewHolder stored in the row's tag. getView fills the rating, distance,
 * single-line name, type, address, avatar, booking and case counts, awards and hot item buttons,
 * using a default head image when there is no avatar. Only after setShowAboutProduct(true) does it
 * add a related product section, whose bar opens the hospital's booking page. When enabled, a row
 * tap routes to the hospital detail screen, and search lists log an event first. The score is
 * parsed through parseFloatOrZero and hot_cnt through NumberUtils.toInt.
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
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class RemarkHosAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as passed, not copied; getCount, getItem and getView always read the caller's current
     * list.
     */
    private List<RemarkHosModel> list;
    /**
     * When false, getView sets no click listener on the row.
     */
    private boolean holderCanClick = true;
    /**
     * When true, a row tap logs the search statistics event before routing.
     */
    private boolean isSearch = false;

    /**
     * Changed only through setShowAboutProduct and checked on each bind.
     */
    private boolean mIsShowProduct = false;

    /**
     * This form enables row clicks; isSearch stays false.
     */
    public RemarkHosAdapter(Context context, List<RemarkHosModel> list) {
        this(context, list, true);
    }

    public RemarkHosAdapter(Context context, List<RemarkHosModel> list,
                            boolean holderCanClick) {
        this.holderCanClick = holderCanClick;
        this.context = context;
        this.list = list;
    }

    /**
     * The only constructor that sets isSearch.
     */
    public RemarkHosAdapter(Context context, List<RemarkHosModel> list,
                            boolean holderCanClick, boolean isSearch) {
        this.holderCanClick = holderCanClick;
        this.context = context;
        this.list = list;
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
        // The id is the position, so it does not follow an item that moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // A recycled row already holds its ViewHolder in its tag, so the lookups below run
            // once per inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                // With a null parent, layout params declared on the XML root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.remark_hos_item, null);

                holder.user_head = (ImageView) convertView.findViewById(R.id.user_head);
                holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
                holder.name_cn = (SyTextView) convertView.findViewById(R.id.name_cn);
                holder.type = (SyTextView) convertView.findViewById(R.id.type);
                holder.yuyue_title = (SyTextView) convertView.findViewById(R.id.yuyue_title);
                holder.address = (SyTextView) convertView.findViewById(R.id.dizhi);
                holder.ratingbar = (SimpleEvaluateStarView) convertView.findViewById(R.id.ratingbar);
                holder.yuyue = (SyTextView) convertView.findViewById(R.id.yuyue);
                holder.anli = (SyTextView) convertView.findViewById(R.id.anli);
                holder.items = (FlowLayout) convertView.findViewById(R.id.items);
                holder.tvAwards = (SyTextView) convertView.findViewById(R.id.tvAwards);
                holder.dochos_distance = (SyTextView) convertView.findViewById(R.id.dochos_distance);
                holder.bottom_view = convertView.findViewById(R.id.bottom_view);
                holder.about_product_layout = (LinearLayout) convertView.findViewById(R.id.about_product_layout);
                holder.show_hide_sy_layout = (RelativeLayout) convertView.findViewById(R.id.show_hide_sy_layout);
                holder.product_about = (LinearLayout) convertView.findViewById(R.id.dochos_about_layout);
                holder.show_hide_sy = (SyTextView) convertView.findViewById(R.id.show_hide_sy);
                holder.show_hide_sy_icon = (ImageView) convertView.findViewById(R.id.show_hide_sy_icon);
                holder.show_hide_sy_layout_line = convertView.findViewById(R.id.show_hide_sy_layout_Line);
                holder.hos_type = (ImageView) convertView.findViewById(R.id.hos_type);

                convertView.setTag(holder);
            }

            final RemarkHosModel hos = list.get(position);

            // Example: in a 4-row list only position 3 hides its divider. Visibility is set both
            // ways because recycled rows keep their last state.
            if (position == list.size() - 1) {// 最后一条隐藏下划线
                holder.bottom_view.setVisibility(View.GONE);
            } else {
                holder.bottom_view.setVisibility(View.VISIBLE);
            }
            // An empty or non-numeric score gives 0 stars.
            holder.ratingbar.setScore(parseFloatOrZero(hos.getDianping_average_score()));
            // Hidden for a null or empty juli, so a reused row never shows a stale distance.
            if (!TextUtils.isEmpty(hos.juli)) {
                holder.dochos_distance.setVisibility(View.VISIBLE);
                holder.dochos_distance.setText(hos.juli);
            } else {
                holder.dochos_distance.setVisibility(View.GONE);
            }
            holder.name_cn.setText(hos.getName_cn());
            // The name view is forced to one line with a trailing ellipsis on each bind, before
            // doShengMeiType is handed that same view.
            holder.name_cn.setSingleLine(true);
            holder.name_cn.setEllipsize(TextUtils.TruncateAt.END);
            holder.type.setText(hos.getType());
            DocHosUtils.doShengMeiType(context, holder.name_cn, hos);
            holder.address.setText(hos.getAddress());
            // With no avatar the default hospital head is set directly, which also replaces any
            // image left in a recycled row.
            if (hos.getAvatar() != null) {
                Tools.displayImageHead(context, hos.getAvatar().getU(), holder.user_head, R.drawable.hos_default_head);
            } else {
                holder.user_head.setImageResource(R.drawable.hos_default_head);
            }

            // The listener captures this row's hos through the final local, so each bind gives the
            // row a listener for its current hospital.
            if (holderCanClick) {
                holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (isSearch) {
                            TongJiUtils.onEvent("search.composite.hospital");
                        }
                        // Passes only the hospital id to the hospital detail route.
                        new Router("/app/hospital_detail").build().withString("hospital_id", hos.getHospital_id()).navigation(context);
                    }

                });
            }

            String pid = hos.getHospital_pid_cnt();
            String case_cnt = hos.getCalendar_group_cnt();
            // An empty count or the literal text "null" shows as 0; otherwise the value is kept,
            // so "8" becomes "8预约".
            if (TextUtils.isEmpty(pid) || "null".equals(pid))
                pid = "0";
            else
                pid = hos.getHospital_pid_cnt();
            if (TextUtils.isEmpty(case_cnt) || "null".equals(case_cnt))
                case_cnt = "0";
            else
                case_cnt = hos.getCalendar_group_cnt();

            holder.yuyue.setText(pid + "预约");
            holder.anli.setText(case_cnt + "案例");

            DocHosUtils.doRewardView(holder.tvAwards, hos.award_title);

            //项目
            if (hos.item_arr_hot != null && hos.item_arr_hot.size() > 0) {
                // The FlowLayout is shown and filled only when there are hot items; otherwise it
                // is hidden.
                holder.items.setVisibility(View.VISIBLE);
                DocHosUtils.genArrHotBtn(context, hos.item_arr_hot, holder.items);
            } else {
                holder.items.setVisibility(View.GONE);
            }
            if(mIsShowProduct){
                // On each bind the show-all bar gets full width and a height of
                // SystemUtils.dip2px(context, 40).
                LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  SystemUtils.dip2px(context,40));
                holder.show_hide_sy_layout.setLayoutParams(layoutParams);
                List<ProductInfo> productlist = hos.products;
                // An empty or non-numeric hot_cnt counts as 0.
                int hot_cnt = NumberUtils.toInt(hos.hot_cnt);

                if (productlist != null && productlist.size() > 0){
                    // Passes false as the last argument, whereas the doctor list passes true.
                    DocHosUtils.genDocAboutLayout(context, holder.product_about, productlist,false);
                    holder.about_product_layout.setVisibility(View.VISIBLE);

                    // A count of exactly 1 hides the bar and its divider. A count of "3" shows the
                    // text "查看全部3项预约", and 0 also shows the bar.
                    if(hot_cnt == 1){
                        holder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        holder.show_hide_sy_layout.setVisibility(View.GONE);

                    }else {
                        holder.show_hide_sy.setText("查看全部"+hot_cnt+"项预约");
                        holder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        holder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }

                    holder.show_hide_sy_layout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The bar opens the hospital's booking web page, looked up by hospital
                            // id.
                            WebCommonActivity.hosYueyueTurn(context, hos.getHospital_id());
                        }
                    });
                    // This early return yields the same view as the final return, only skipping
                    // the hide step.
                    return convertView;
                }
                // Reached when the product flag is on but this hospital has no products.
                holder.about_product_layout.setVisibility(View.GONE);
            }else {
                holder.about_product_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception thrown during binding is printed, and the partly bound row is
            // returned.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Returns 0 for null or empty text and for text that Float.parseFloat rejects. For example,
     * "4.5" gives 4.5 and "abc" gives 0.
     */
    static float parseFloatOrZero(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Holds the child views of one inflated row so recycled rows skip repeated lookups.
     */
    static class ViewHolder {
        ImageView user_head;//头像
        SyTextView name_cn;//姓名
        SyTextView type;//类型
        SyTextView address;//地址
        RelativeLayout rl_main;
        SyTextView yuyue;//预约数
        SyTextView tvAwards;//荣誉
        SyTextView anli;//案例数
        SyTextView dochos_distance;//距离
        SyTextView yuyue_title;
        SimpleEvaluateStarView ratingbar;//点评平均值
        FlowLayout items;//预约项目列表
        View bottom_view;
        LinearLayout about_product_layout;//相关预约项目
        LinearLayout product_about;
        RelativeLayout show_hide_sy_layout;//显示隐藏的按钮
        SyTextView show_hide_sy;//显示隐藏的按钮
        ImageView hos_type;
        ImageView show_hide_sy_icon;//显示隐藏的icon图标
        View show_hide_sy_layout_line;//显示隐藏的上方的分割线
    }

    /**
     * Rows already bound keep their current product section until they are bound again.
     */
    public void setShowAboutProduct(boolean mIsShowProduct) {
        this.mIsShowProduct = mIsShowProduct;
    }

}
