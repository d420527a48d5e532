/*
 * Binds each hospital row of a list: star score, distance, name, type, address, avatar, booking
 * and case counts, award and hot-item tags, and optionally a nested list of related products. Each
 * row view is inflated once and its children are cached in a ViewHolder kept as the view's tag, so
 * recycled rows are rebound rather than rebuilt. When rows are clickable, a click sends a
 * statistics event with the 1-based row number and opens the hospital detail screen. Products
 * appear only after setShowAboutProduct(true), and whether the product list is expanded is read
 * from the text of its toggle label.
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
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class CategoryRemarkHosAdapter extends BaseAdapter {
    private Context context;
    private List<RemarkHosModel> list;
    /**
     * Fixed at construction; when false, no click listener is attached to a row's main layout.
     */
    private boolean holderCanClick = true;

    public CategoryRemarkHosAdapter(Context context, List<RemarkHosModel> list, boolean holderCanClick) {
        this.holderCanClick = holderCanClick;
        this.context = context;
        this.list = list;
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
        return position;
    }

    /**
     * When true, a row click also sends the "search.composite.hospital" event before the regular
     * statistics event.
     */
    private boolean isSearch = false;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Any exception while binding is printed and swallowed, and the view is returned bound
        // only as far as it got.
        try {
            // A recycled view already carries its ViewHolder as its tag, so the findViewById
            // lookups run only when a row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.category_remark_hos_item, null);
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
                holder.dochos_distance = (SyTextView) convertView.findViewById(R.id.dochos_distance);
                holder.bottom_view = convertView.findViewById(R.id.bottom_view);
                holder.about_product_layout = (LinearLayout) convertView.findViewById(R.id.about_product_layout);
                holder.show_hide_sy_layout = (RelativeLayout) convertView.findViewById(R.id.show_hide_sy_layout);
                holder.product_listview = (ScrollListView) convertView.findViewById(R.id.about_product_listview);
                holder.show_hide_sy = (SyTextView) convertView.findViewById(R.id.show_hide_sy);
                holder.show_hide_sy_icon = (ImageView) convertView.findViewById(R.id.show_hide_sy_icon);
                holder.show_hide_sy_layout_line = convertView.findViewById(R.id.show_hide_sy_layout_Line);
                holder.hos_type = (ImageView) convertView.findViewById(R.id.hos_type);
                holder.tvAwards = (SyTextView) convertView.findViewById(R.id.tvAwards);

                convertView.setTag(holder);
            }
            final RemarkHosModel hos = list.get(position);
            // The divider below a row is hidden only on the last row, so the list does not end
            // with a separator.
            if (position == list.size() - 1) {
                holder.bottom_view.setVisibility(View.GONE);
            } else {
                holder.bottom_view.setVisibility(View.VISIBLE);
            }

            // An empty or non-numeric score shows 0 stars.
            float fs_s = 0f;

            if (!TextUtils.isEmpty(hos.getDianping_average_score())) {
                try {
                    fs_s = Float.parseFloat(hos.getDianping_average_score());
                } catch (NumberFormatException e) {
                    fs_s = 0f;
                }
            }

            holder.ratingbar.setScore(fs_s);
            // The distance label is shown only when the model has distance text, and is hidden
            // otherwise so a recycled row does not keep a stale value.
            if (!TextUtils.isEmpty(hos.juli)) {
                holder.dochos_distance.setVisibility(View.VISIBLE);
                holder.dochos_distance.setText(hos.juli);
            } else {
                holder.dochos_distance.setVisibility(View.GONE);
            }


            holder.name_cn.setText(hos.getName_cn());
            holder.type.setText(hos.getType());
            DocHosUtils.doShengMeiType(context, holder.name_cn, hos);

            holder.address.setText(hos.getAddress());
            // A null avatar is loaded as an empty address, so the default head is shown.
            Tools.displayImageHead(context, hos.getAvatar() != null ? hos.getAvatar().getU() : "", holder.user_head, R.drawable.hos_default_head);
            // Clicks are wired only in clickable mode; the listener captures this row's model and
            // position.
            if (holderCanClick) {
                holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {

                        if (isSearch) {
                            TongJiUtils.onEvent("search.composite.hospital");
                        }

                        // The hospital_num parameter is the 1-based row number, so the first row
                        // reports "1".
                        StatisticModel model = FenberexStatisticHelper.getInstance().setEventType("1").setEventName("hospital_list:hospital")
                                .setParams("hospital_id", hos.getHospital_id()
                                        , "hospital_num", String.valueOf(position + 1))
                                .build();

                        FenberexStatistic.getInstance().track(model);

                        HospitalDetailActivity.start(context, hos.getHospital_id(), "");
                    }
                });
            }

            // The model's booking and case counts may be empty or the literal text "null"; both
            // become "0" before the labels are built.
            String hospital_pid_cnt = hos.getHospital_pid_cnt();
            String calendar_group_cnt = hos.getCalendar_group_cnt();
            if (TextUtils.isEmpty(hospital_pid_cnt) || "null".equals(hospital_pid_cnt)) {
                hospital_pid_cnt = "0";
            } else {
                hospital_pid_cnt = hos.getHospital_pid_cnt();
            }
            if (TextUtils.isEmpty(calendar_group_cnt) || "null".equals(calendar_group_cnt)) {
                calendar_group_cnt = "0";
            } else {
                calendar_group_cnt = hos.getCalendar_group_cnt();
            }
            // For example, a booking count of "12" becomes the label "12" followed by the booking
            // suffix, and an empty count becomes "0" plus the suffix.
            holder.yuyue.setText(hospital_pid_cnt + "预约");
            holder.anli.setText(calendar_group_cnt + "案例");
            DocHosUtils.doRewardView(holder.tvAwards, hos.award_title);

            //热门项目标签
            if (hos.item_arr_hot != null && hos.item_arr_hot.size() > 0) {
                holder.items.setVisibility(View.VISIBLE);
                DocHosUtils.genArrHotBtn(context, hos.item_arr_hot, holder.items);
            } else {
                holder.items.setVisibility(View.GONE);
            }

            // 相关产品
            if (mIsShowProduct) {
                List<ProductInfo> products = hos.products;
                int size1 = 0;
                // size1 starts as the product count minus one, or 0 when there are no products.
                if (products == null || products.size() == 0) {
                    size1 = 0;
                } else {
                    size1 = products.size() - 1;
                }
                if (products != null && products.size() > 0) {
                    holder.about_product_layout.setVisibility(View.VISIBLE);

                    // Two or fewer products need no toggle, so the toggle row and its line are
                    // hidden.
                    if (products.size() <= 2) {
                        holder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        holder.show_hide_sy_layout.setVisibility(View.GONE);
                    } else {
                        // With more than two products the label count is the size minus two; for 5
                        // products, size1 goes 4 then 3, giving "查看其他3个相关商品".
                        size1 = size1 - 1;
                        holder.show_hide_sy.setText("查看其他" + size1 + "个相关商品");
                        holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                        holder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        holder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.about_product_layout.setVisibility(View.GONE);
                }
                // A new nested adapter is created on every bind, even when products is null or
                // empty, and replaces whatever adapter the recycled row held.
                DocHosShopListViewAdapter productAdapter = new DocHosShopListViewAdapter(context, false, products);
                // fromAction labels where product taps come from; the nested adapter reads it as
                // the source name.
                productAdapter.fromAction = "hospitallist.goods";
                productAdapter.setShopClickListener(new DocHosShopListViewAdapter.DocHosShopClick() {
                    @Override
                    public void onShopClick(String productId, String productNum) {

                        // hospital_num and serial_num both carry the 1-based row number;
                        // product_id and product_num are passed through from the nested adapter's
                        // click.
                        StatisticModel model = FenberexStatisticHelper.getInstance().setEventType("1").setEventName("hospital_list:product")
                                .setParams("hospital_id", hos.getHospital_id()
                                        , "hospital_num", String.valueOf(position + 1)
                                        , "product_id", productId
                                        , "product_num", productNum
                                        , "serial_num", String.valueOf(position + 1)
                                ).build();

                        FenberexStatistic.getInstance().track(model);

                    }
                });

                holder.product_listview.setAdapter(productAdapter);
                // The count is copied to a final local so the toggle listener can rebuild the
                // label text when it collapses again.
                final int finalSize = size1;
                holder.show_hide_sy_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state is read from the label itself: if it already reads
                        // "收起", the click restores the count label and calls setCollapsed(false);
                        // otherwise it calls setCollapsed(true) and switches the label to "收起".
                        if (holder.product_listview.getAdapter() != null) {
                            DocHosShopListViewAdapter adapter = (DocHosShopListViewAdapter) holder.product_listview.getAdapter();
                            if ("收起".equals(holder.show_hide_sy.getText().toString())) {
                                holder.show_hide_sy.setText("查看其他" + finalSize + "个相关商品");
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Takes effect only for rows bound after the call, so it should be set before the list is
     * shown or followed by a data refresh.
     */
    public void setShowAboutProduct(boolean isShowProduct) {
        this.mIsShowProduct = isShowProduct;
    }

    private boolean mIsShowProduct = false;

    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows; some
     * fields are looked up but not written in getView.
     */
    static class ViewHolder {
        ImageView user_head;
        SyTextView name_cn, type, address, yuyue, anli, dochos_distance;
        FlowLayout items;
        SimpleEvaluateStarView ratingbar;
        SyTextView yuyue_title;
        RelativeLayout rl_main;
        LinearLayout about_product_layout;
        RelativeLayout show_hide_sy_layout;
        ScrollListView product_listview;
        SyTextView show_hide_sy;
        ImageView show_hide_sy_icon;
        View show_hide_sy_layout_line;
        View bottom_view;
        ImageView hos_type;
        SyTextView tvAwards;
    }

}
