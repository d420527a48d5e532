/*
 * Binds a list of RemarkDocModel doctors into rows showing name, qualification, hospital, rating,
 * distance, booking and case counts, award, avatar and hot-item tags. Each getView reuses a
 * ViewHolder kept as the view's tag. When the constructor flag allows it, a row click records a
 * statistics event and routes to the doctor profile page. After setShowAboutProduct(true), each
 * row also gets a nested product list with its own click statistics and an expand/collapse toggle;
 * the toggle's state lives in its label text.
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
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.adapter.DocHosShopListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

/**
 * 医生列表
 */
public class CategoryRemarkDocAdapter extends BaseAdapter {

    private Context context;
    private List<RemarkDocModel> list;
    /**
     * When false, rows get no click listener; the two-argument constructor sets it to true.
     */
    private boolean holderCanClick = true;
    /**
     * Adds an extra search event before the click statistics; only the four-argument constructor
     * sets it.
     */
    private boolean isSearch = false;
    /**
     * Set only through setShowAboutProduct and read again on every bind.
     */
    private boolean mIsShowProduct = false; // 是否展现相关商品

    public CategoryRemarkDocAdapter(Context context, List<RemarkDocModel> list) {
        this(context, list, true);
    }

    /**
     * Leaves isSearch false and the product section off.
     */
    public CategoryRemarkDocAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
    }

    public CategoryRemarkDocAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick, boolean isSearch) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
        this.isSearch = isSearch;
    }

    /**
     * Reads the shared list directly, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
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

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception during binding is printed and swallowed, and convertView is returned as it
        // stands. A row may therefore show partly bound or earlier data.
        try {
            ViewHolder viewHolder;
            // A new row inflates the layout once and caches every child view in a ViewHolder kept
            // as the view's tag. Recycled rows read the holder back instead of looking the views
            // up again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.category_remark_doc_item, null);
                viewHolder.user_head = ((ImageView) convertView
                        .findViewById(R.id.user_head));
                viewHolder.rl_main = ((RelativeLayout) convertView.findViewById(R.id.rl_main));
                viewHolder.name_cn = ((SyTextView) convertView
                        .findViewById(R.id.name_cn));
                viewHolder.name_cn_img = ((SyTextView) convertView
                        .findViewById(R.id.name_cn_img));
                viewHolder.zizhi = ((SyTextView) convertView
                        .findViewById(R.id.zizhi));
                viewHolder.hospital_name = ((SyTextView) convertView
                        .findViewById(R.id.hospital_name));
                viewHolder.line_hospital_name = (SyTextView) convertView.findViewById(R.id.line_hospital_name);
                viewHolder.yuyue = ((SyTextView) convertView
                        .findViewById(R.id.yuyue));
                viewHolder.anli = ((SyTextView) convertView
                        .findViewById(R.id.anli));
                viewHolder.yuyue_title = (SyTextView) convertView.findViewById(R.id.yuyue_title);
                viewHolder.ratingbar = ((SimpleEvaluateStarView) convertView.findViewById(R.id.ratingbar));
                viewHolder.tvAwards = ((SyTextView) convertView
                        .findViewById(R.id.tvAwards));
                viewHolder.items = ((FlowLayout) convertView.findViewById(R.id.items));
                viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
                viewHolder.dochos_distance = (SyTextView) convertView.findViewById(R.id.dochos_distance);
                viewHolder.about_product_layout = (LinearLayout) convertView.findViewById(R.id.about_product_layout);
                viewHolder.show_hide_sy_layout = (RelativeLayout) convertView.findViewById(R.id.show_hide_sy_layout);
                viewHolder.product_listview = (ScrollListView) convertView.findViewById(R.id.about_product_listview);
                viewHolder.show_hide_sy = (SyTextView) convertView.findViewById(R.id.show_hide_sy);
                viewHolder.show_hide_sy_icon = (ImageView) convertView.findViewById(R.id.show_hide_sy_icon);
                viewHolder.show_hide_sy_layout_line = convertView.findViewById(R.id.show_hide_sy_layout_Line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final RemarkDocModel doctor = list.get(position);
            viewHolder.name_cn.setText(doctor.getName_cn());

            // Hides bottom_view on the last row only and shows it on every other row, since a
            // recycled view may carry either state.
            if (position == list.size() - 1) {
                viewHolder.bottom_view.setVisibility(View.GONE);
            } else {
                viewHolder.bottom_view.setVisibility(View.VISIBLE);
            }
            float score = 0;
            // An empty or non-numeric score shows 0.
            if (!TextUtils.isEmpty(doctor.getDianping_average_score())) {
                try {
                    score = Float.parseFloat(doctor.getDianping_average_score());
                } catch (NumberFormatException e) {
                    score = 0;
                }
            }
            viewHolder.ratingbar.setScore(score);

            // Distance text shows only when juli is non-empty; otherwise the view is gone, not
            // blank.
            if (!TextUtils.isEmpty(doctor.juli)) {
                viewHolder.dochos_distance.setVisibility(View.VISIBLE);
                viewHolder.dochos_distance.setText(doctor.juli);
            } else {
                viewHolder.dochos_distance.setVisibility(View.GONE);
            }
            DocHosUtils.doDocShengMeiType(context, viewHolder.name_cn_img, doctor);

            // Hospital name and qualification are set straight from the model, without the
            // empty-value defaults used for the counts.
            viewHolder.hospital_name.setText(doctor.getHospital_name());
            viewHolder.zizhi.setText(doctor.getZizhi());
            String yuyueNum = doctor.getDoctor_pid_cnt();
            String anliNum = doctor.getCalendar_group_cnt();

            // Empty counts and the literal text "null" both display as 0, so "null" yields "0预约".
            // The else branches read the same getters again, so other values pass through
            // unchanged.
            if (TextUtils.isEmpty(yuyueNum) || "null".equals(yuyueNum)) {
                yuyueNum = "0";
            } else {
                yuyueNum = doctor.getDoctor_pid_cnt();
            }
            if (TextUtils.isEmpty(anliNum) || "null".equals(anliNum)) {
                anliNum = "0";
            } else {
                anliNum = doctor.getCalendar_group_cnt();
            }

            viewHolder.yuyue.setText(yuyueNum + "预约");
            viewHolder.anli.setText(anliNum + "案例");
            DocHosUtils.doRewardView(viewHolder.tvAwards, doctor.award_title);
            // If getAvatar() returns null, the default head is shown.
            if (doctor.getAvatar() != null) {
                Tools.displayImageHead(context, doctor.getAvatar().getU(), viewHolder.user_head, R.drawable.doc_default_head);
            } else {
                viewHolder.user_head.setImageResource(R.drawable.doc_default_head);
            }
            // The listener is set anew on each bind so that it captures this row's doctor and
            // position.
            if (holderCanClick) {
                viewHolder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // doctor_num is the 1-based row position, so the first row reports "1".
                        // Tracking runs before navigation to the profile route, which receives
                        // doctor_id as its only extra.
                        if (isSearch) {
                            TongJiUtils.onEvent("search.composite.doctor");
                        }
                        //统计
                        StatisticModel shopItem = FenberexStatisticHelper.getStatisticModel().setStatisticType("1").setFromAction("doctor_list:doctor")
                                .setParams("doctor_id", doctor.getDoctor_id(), "doctor_num", String.valueOf(position + 1))
                                .build();
                        FenberexStatistic.getInstance().track(shopItem);

                        {

                            new Router("/app/doctor_profile").build().withString("doctor_id", doctor.getDoctor_id()).navigation(context);
                        }
                    }

                });
            }
            // Hot-item tags are built only for a non-empty item_arr_hot; null or empty hides the
            // tag layout.
            if (doctor.item_arr_hot != null && doctor.item_arr_hot.size() > 0) {
                viewHolder.items.setVisibility(View.VISIBLE);
                DocHosUtils.genArrHotBtn(context, doctor.item_arr_hot, viewHolder.items);
            } else {
                viewHolder.items.setVisibility(View.GONE);
            }
            //相关商品
            if (mIsShowProduct) {
                // productSize starts at size - 1 and drops by one more when the toggle is shown,
                // so the label counts size - 2 products; with 5 products it reads 3. Lists of one
                // or two products hide the toggle and its line.
                int productSize = 0;
                List<ProductInfo> products = doctor.products;
                if (products != null && products.size() != 0) {
                    productSize = products.size() - 1;
                }
                if (products != null && products.size() > 0) {
                    viewHolder.about_product_layout.setVisibility(View.VISIBLE);
                    if (products.size() <= 2) {
                        viewHolder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        viewHolder.show_hide_sy_layout.setVisibility(View.GONE);
                    } else {
                        productSize -= 1;
                        // Each bind resets the label to its collapsed wording and the more icon,
                        // so a recycled row never keeps an earlier "收起" state.
                        viewHolder.show_hide_sy.setText("查看其他" + productSize + "个相关商品");
                        viewHolder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        viewHolder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                        viewHolder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        viewHolder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.about_product_layout.setVisibility(View.GONE);
                }
                // A fresh product adapter is built on every bind, even when products is null, and
                // it replaces whatever the nested list held.
                DocHosShopListViewAdapter adapter = new DocHosShopListViewAdapter(context, products);
                adapter.fromAction = "doctorlist.goods";
                adapter.setShopClickListener(new DocHosShopListViewAdapter.DocHosShopClick() {
                    @Override
                    public void onShopClick(String product_id, String product_num) {
                        // Product clicks record the doctor id, the 1-based row position under both
                        // doctor_num and serial_num, and the product id and number passed back by
                        // the product adapter.
                        StatisticModel item = FenberexStatisticHelper.getStatisticModel().setStatisticType("1")
                                .setFromAction("doctor_list:product")
                                .setParams("doctor_id", doctor.getDoctor_id(),
                                        "doctor_num", String.valueOf(position + 1),
                                        "product_id", product_id,
                                        "product_num", product_num,
                                        "serial_num", String.valueOf(position + 1))
                                .build();
                        FenberexStatistic.getInstance().track(item);
                    }
                });
                viewHolder.product_listview.setAdapter(adapter);

                // Local copies captured by the toggle listener; finalProductSize holds the label
                // count computed above.
                ViewHolder holder = viewHolder;
                int finalProductSize = productSize;
                viewHolder.show_hide_sy_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.product_listview.getAdapter() != null) {
                            DocHosShopListViewAdapter adapter = (DocHosShopListViewAdapter) holder.product_listview.getAdapter();
                            // The toggle keeps no flag of its own and reads its label instead. If
                            // the label is "收起", the count label and more icon come back and
                            // setCollapsed(false) is called. Otherwise setCollapsed(true) is
                            // called and the label switches to "收起" with the other icon.
                            if ("收起".equals(holder.show_hide_sy.getText().toString())) {
                                holder.show_hide_sy.setText("查看其他" + finalProductSize + "个相关商品");
                                holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                                holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                                adapter.setCollapsed(false);
                            } else {
                                adapter.setCollapsed(true);
                                holder.show_hide_sy.setText("收起");
                                holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                                holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_back);
                            }
                        }

                    }
                });
            } else {
                // With the product section off, the whole product layout is hidden, whatever a
                // recycled row showed before.
                viewHolder.about_product_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Takes effect on the next getView; rows already on screen change only when the list rebinds
     * them.
     */
    public void setShowAboutProduct(boolean isShowProduct) {
        mIsShowProduct = isShowProduct;
    }

    /**
     * Static holder for one row's child views, looked up once per inflated row.
     */
    static class ViewHolder {
        ImageView user_head;
        SyTextView name_cn_img;
        SyTextView name_cn;
        SyTextView zizhi;
        SyTextView hospital_name;
        SyTextView line_hospital_name;
        SyTextView yuyue;
        SyTextView anli;
        SyTextView yuyue_title;
        SimpleEvaluateStarView ratingbar;
        SyTextView tvAwards;//奖项
        FlowLayout items;
        View bottom_view;
        SyTextView dochos_distance;
        LinearLayout about_product_layout;
        RelativeLayout rl_main;
        ScrollListView product_listview;
        SyTextView show_hide_sy;
        ImageView show_hide_sy_icon;
        RelativeLayout show_hide_sy_layout;
        View show_hide_sy_layout_line;
    }
}
