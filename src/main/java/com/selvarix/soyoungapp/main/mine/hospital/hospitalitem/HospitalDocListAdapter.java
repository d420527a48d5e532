/*
 * Binds a list of doctor records to ListView rows, one inflated row per doctor. Each row shows the
 * name, star rating, distance, qualification, appointment and case counts, avatar, up to six
 * hot-item tags and, when enabled, a nested list of related products with an expand/collapse
 * toggle. getView reuses rows through a ViewHolder kept in the view's tag and sets visibility in
 * both branches of each condition, so a recycled row never keeps another doctor's state. Tapping a
 * row opens that doctor's profile with the hospital id when clicks are enabled, and product taps
 * are sent to the statistics tracker. The product section appears only after
 * setShowAboutProduct(true).
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.adapter.DocHosShopListViewAdapter;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class HospitalDocListAdapter extends BaseAdapter {
    private Context context;
    private List<RemarkDocModel> list;
    /**
     * When false, getView attaches no click listener to any row, so tapping a row does nothing
     * from the adapter's side.
     */
    private boolean holderCanClick = true;
    //搜索 tongji 点击耕听
    private boolean isSearch = false;

    /**
     * Defaults to clickable rows and leaves isSearch false.
     */
    public HospitalDocListAdapter(Context context, List<RemarkDocModel> list) {
        this(context, list, true);
    }

    public HospitalDocListAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
    }

    /**
     * This is the only constructor that sets isSearch, so the search click event is sent only by
     * adapters built here with true.
     */
    public HospitalDocListAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick, boolean isSearch) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
        this.isSearch = isSearch;
    }

    /**
     * Fills the flow layout with one gray tag per hot item, labelled from menu1_name and
     * ordercount, so a name with count 12 reads "name 12预约". On null or empty input it returns
     * before clearing the layout, so old tags stay; getView hides the layout in that case.
     */
    public void genArrHotBtn(List<CommonItem> hotList, FlowLayout menuifm) {
        if (hotList == null || hotList.size() == 0) return;
        menuifm.removeAllViews();
        int length = hotList.size();
        //最多显示6个
        if (hotList.size() >= 6) {
            // The tag count is capped at six, so eight items give six tags.
            length = 6;
        }
        for (int i = 0; i < length; i++) {
            CommonItem m = hotList.get(i);
            SyTextView itemBtn = new SyTextView(context);
            itemBtn.setBackgroundResource(R.drawable.diarymodel_item_gray_bg);
            // The sixth tag (i == 5) always shows "···" instead of its data, so eight items show
            // five labelled tags and an ellipsis, and exactly six items also end with the
            // ellipsis.
            itemBtn.setText(i == 5 ? "···" : m.menu1_name + " " + m.ordercount + "预约");
            itemBtn.setGravity(Gravity.CENTER);
            itemBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemBtn.setTextColor(context.getResources().getColor(R.color.main_item_title));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, not dp.
            lp.setMargins(10, 10, 10, 10);
            itemBtn.setLayoutParams(lp);
            menuifm.addView(itemBtn);
        }
    }

    /**
     * Uses the same tag styling as genArrHotBtn, but labels come from getName() and an empty list
     * just clears the layout.
     */
    public void genBtn(List<CommonItem> list, FlowLayout menuifm) {
        menuifm.removeAllViews();
        int length = list.size();
        //最多显示6个
        if (list.size() >= 6) {
            length = 6;
            // Renames the sixth item in the caller's own list to "···" before drawing, so that
            // change stays in the list for any later use.
            list.get(5).setName("···");
        }
        for (int i = 0; i < length; i++) {
            CommonItem m = list.get(i);
            SyTextView itemBtn = new SyTextView(context);
            itemBtn.setBackgroundResource(R.drawable.diarymodel_item_gray_bg);
            itemBtn.setText(m.getName());
            itemBtn.setGravity(Gravity.CENTER);
            itemBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemBtn.setTextColor(context.getResources().getColor(R.color.main_item_title));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            itemBtn.setLayoutParams(lp);
            menuifm.addView(itemBtn);
        }
    }

    @Override
    public int getCount() {
        // Reads the live list, so the owner must call notifyDataSetChanged after changing it.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an id is not tied to a doctor once the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final RemarkDocModel dr;
        try {
            // A recycled row already carries its ViewHolder in the tag, so the findViewById
            // lookups run only when a row is first inflated.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.category_remark_doc_item, null);
                viewHolder.user_head = (ImageView) convertView.findViewById(R.id.user_head);
                viewHolder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
                viewHolder.name_cn = (SyTextView) convertView.findViewById(R.id.name_cn);
                viewHolder.name_cn_img = (SyTextView) convertView.findViewById(R.id.name_cn_img);
                viewHolder.zizhi = (SyTextView) convertView.findViewById(R.id.zizhi);
                viewHolder.hospital_name = (SyTextView) convertView.findViewById(R.id.hospital_name);
                viewHolder.line_hospital_name = (SyTextView) convertView.findViewById(R.id.line_hospital_name);
                viewHolder.yuyue = (SyTextView) convertView.findViewById(R.id.yuyue);
                viewHolder.anli = (SyTextView) convertView.findViewById(R.id.anli);
                viewHolder.yuyue_title = (SyTextView) convertView.findViewById(R.id.yuyue_title);
                viewHolder.ratingbar = (SimpleEvaluateStarView) convertView.findViewById(R.id.ratingbar);
                viewHolder.items = (FlowLayout) convertView.findViewById(R.id.items);
                viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
                viewHolder.dochos_distance = (SyTextView) convertView.findViewById(R.id.dochos_distance);
                viewHolder.about_product_layout = (LinearLayout) convertView.findViewById(R.id.about_product_layout);//推荐商品
                viewHolder.show_hide_sy_layout = (RelativeLayout) convertView.findViewById(R.id.show_hide_sy_layout);
                viewHolder.product_listview = (ScrollListView) convertView.findViewById(R.id.about_product_listview);
                viewHolder.show_hide_sy = (SyTextView) convertView.findViewById(R.id.show_hide_sy);
                viewHolder.show_hide_sy_icon = (ImageView) convertView.findViewById(R.id.show_hide_sy_icon);
                viewHolder.show_hide_sy_layout_line = convertView.findViewById(R.id.show_hide_sy_layout_Line);
                convertView.setTag(viewHolder);
            }
            dr = list.get(position);
            viewHolder.name_cn.setText(dr.getName_cn());

            // Hides the divider under the last row only.
            if (position == (list.size() - 1)) {
                viewHolder.bottom_view.setVisibility(View.GONE);
            } else {
                viewHolder.bottom_view.setVisibility(View.VISIBLE);
            }
            // An empty score shows 0 stars. A non-numeric score makes parseFloat throw, which the
            // outer catch prints, and the rest of this row is then left unbound.
            if (!TextUtils.isEmpty(dr.getDianping_average_score()))
                viewHolder.ratingbar.setScore(Float.parseFloat(dr.getDianping_average_score()));//评分
            else
                viewHolder.ratingbar.setScore(0);
            // The distance text is shown only when the record has one.
            if (!TextUtils.isEmpty(dr.juli)) {
                viewHolder.dochos_distance.setVisibility(View.VISIBLE);
                viewHolder.dochos_distance.setText(dr.juli);
            } else {
                viewHolder.dochos_distance.setVisibility(View.GONE);
            }
            DocHosUtils.doDocShengMeiType(context, viewHolder.name_cn_img, dr);
            viewHolder.hospital_name.setText(dr.getHospital_name());
            viewHolder.zizhi.setText(dr.getZizhi());//资质

            String cnt = dr.getDoctor_pid_cnt();
            String group_cnt = dr.getCalendar_group_cnt();
            // The literal text "null" counts as empty, so a missing count shows as "0预约" or "0案例".
            if (TextUtils.isEmpty(cnt) || "null".equals(cnt)) {
                cnt = "0";
            } else {
                cnt = dr.getDoctor_pid_cnt();
            }
            if (TextUtils.isEmpty(group_cnt) || "null".equals(group_cnt)) {
                group_cnt = "0";
            } else {
                group_cnt = dr.getCalendar_group_cnt();
            }
            viewHolder.yuyue.setText(cnt + "预约");
            viewHolder.anli.setText(group_cnt + "案例");
            Tools.displayImageHead(context, dr.getAvatar().getU(), viewHolder.user_head, R.drawable.doc_default_head);
            // Set on every bind, this replaces a recycled row's previous listener, and the
            // captured dr is this position's record.
            if (holderCanClick)
                viewHolder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (isSearch) {
                            TongJiUtils.onEvent("search.composite.doctor");
                        }
                        DoctorProfileActivity.launchWithHospital(context, dr.getDoctor_id(), dr.getHospital_id());
                    }

                });

            // Hot-item tags are shown only for a non-empty list; otherwise the layout is hidden
            // and keeps its old children.
            if (dr.item_arr_hot != null && dr.item_arr_hot.size() > 0) {
                viewHolder.items.setVisibility(View.VISIBLE);
                genArrHotBtn(dr.item_arr_hot, viewHolder.items);//热门项目
            } else {
                viewHolder.items.setVisibility(View.GONE);
            }

            //推荐商品
            if (mIsShowProduct) {
                List<ProductInfo> aboutProductList = dr.products;
                // fromNum is the last product index (size − 1, or 0 when there are none) and
                // hideIndex is 2, so the label counts fromNum − hideIndex + 1 = size − 2 products.
                // For example, 5 products give "查看其他3个相关商品".
                int fromNum = 0;
                int hideIndex = 2;
                if (aboutProductList != null && aboutProductList.size() != 0) {
                    fromNum = aboutProductList.size() - 1;
                }
                if (aboutProductList != null && aboutProductList.size() > 0) {
                    viewHolder.about_product_layout.setVisibility(View.VISIBLE);
                    // Two or fewer products need no toggle, so both its divider and its layout are
                    // hidden.
                    if (aboutProductList.size() <= hideIndex) {
                        viewHolder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        viewHolder.show_hide_sy_layout.setVisibility(View.GONE);
                    } else {
                        viewHolder.show_hide_sy.setText("查看其他" + (fromNum - hideIndex + 1) + "个相关商品");
                        viewHolder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        viewHolder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                        viewHolder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        viewHolder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.about_product_layout.setVisibility(View.GONE);
                }

                // A new product adapter is built on every bind, even for a null or empty list, so
                // no expand state from an earlier bind of this row is carried over.
                DocHosShopListViewAdapter mAboutProductAdapter = new DocHosShopListViewAdapter(context, aboutProductList);
                mAboutProductAdapter.fromAction = "doctorlist.goods";
                mAboutProductAdapter.setShopClickListener(new DocHosShopListViewAdapter.DocHosShopClick() {
                    @Override
                    public void onShopClick(String id, String index) {
                        // Reports the tap with the 1-based doctor position (position + 1, sent as
                        // both doctor_num and serial_num), the product id, and the index string
                        // passed in by the product adapter.
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setFlag("1").setFromAction("doctor_list:product").setFromActionExt("doctor_id", dr.getDoctor_id(), "doctor_num", String.valueOf(position + 1), "product_id", id, "product_num", index, "serial_num", String.valueOf(position + 1)).build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }
                });
                viewHolder.product_listview.setVisibility(View.VISIBLE);
                viewHolder.product_listview.setAdapter(mAboutProductAdapter);

                // These copies are needed because viewHolder and fromNum are reassigned above, and
                // an anonymous class can only capture effectively final locals.
                final ViewHolder finalViewHolder = viewHolder;

                final int finalFromNum = fromNum;
                final int finalHideIndex = hideIndex;
                viewHolder.show_hide_sy_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no adapter has been set, the click is ignored.
                        if (finalViewHolder.product_listview.getAdapter() == null)
                            return;
                        DocHosShopListViewAdapter tempAdapter = (DocHosShopListViewAdapter) finalViewHolder.product_listview.getAdapter();
                        if ("收起".equals(finalViewHolder.show_hide_sy.getText().toString())) {
                            finalViewHolder.show_hide_sy.setText("查看其他" + (finalFromNum - finalHideIndex + 1) + "个相关商品");
                            finalViewHolder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                            finalViewHolder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                            tempAdapter.setCollapsed(false);
                        } else {
                            tempAdapter.setCollapsed(true);
                            finalViewHolder.show_hide_sy.setText("收起");
                            finalViewHolder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                            finalViewHolder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_back);
                        }
                    }
                });
            } else {
                // With products disabled, the whole product section is hidden and no product
                // adapter is built.
                viewHolder.about_product_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure during binding is only printed, and the returned row may be partly
            // bound.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * getView reads this on each bind, so set it before the list is shown, or call
     * notifyDataSetChanged after changing it.
     */
    private boolean mIsShowProduct = false;

    public void setShowAboutProduct(boolean showProduct) {
        this.mIsShowProduct = showProduct;
    }

    /**
     * Holds view references that are looked up once per inflated row and stored as that row's tag.
     */
    static class ViewHolder {
        ImageView user_head;
        SyTextView hospital_name;
        SyTextView line_hospital_name;
        SyTextView yuyue_title;
        SyTextView dochos_distance;
        RelativeLayout rl_main;
        SimpleEvaluateStarView ratingbar;
        SyTextView name_cn;
        SyTextView name_cn_img;
        SyTextView zizhi;
        SyTextView yuyue;
        SyTextView anli;
        FlowLayout items;
        View bottom_view;
        LinearLayout about_product_layout;//相关商品
        ScrollListView product_listview;//相关商品列表
        RelativeLayout show_hide_sy_layout;//查看更多的父布局
        View show_hide_sy_layout_line;//查看更多的分割线
        SyTextView show_hide_sy;//查看更多的textview
        ImageView show_hide_sy_icon;//查看更多的imageview
    }
}
