/*
 * Lists hospitals for a VirtualLayout delegate list. Each row shows a head image, name, distance,
 * counts, address, star rating, a row of coupon chips and a nested product list. Rows come from
 * the bean's list at construction, and addItems or setItems can change them later, refreshing the
 * whole list each time. Tapping a row opens the hospital detail page and reports the click with
 * the row's one-based position, which is stored in the row's tag.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LifeHospitalListAdapter extends DelegateAdapter.Adapter {
    LayoutInflater inflater;
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * The constructor copies into this list. After setItems it holds the caller's list itself, so
     * addItems then appends into that list.
     */
    private List<LifeListBean.ListBean> items = new ArrayList<>();
    /**
     * Holds the holder being bound and is used only inside onBindViewHolder.
     */
    ViewHolder currentHolder;

    public LifeHospitalListAdapter(Context context, LayoutHelper layoutHelper, LifeListBean data) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // data.getList() must be non-null, or addAll throws NullPointerException.
        items.addAll(data.getList());
        inflater = LayoutInflater.from(context);
    }
    public void addItems(List<LifeListBean.ListBean> datas) {
        this.items.addAll(datas);
        // Rebinds every row, not only the appended range.
        notifyDataSetChanged();
    }
    public void setItems(List<LifeListBean.ListBean> mItems) {
        items = mItems;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        if (inflater != null) {
            view = inflater.inflate(R.layout.life_hospital_list_item_layout, parent, false);
            // viewType is passed on but the holder does not use it.
            holder = new ViewHolder(view, viewType);
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = (ViewHolder) holder;
        Tools.displayImageHead(context, items.get(position).getIcon(), currentHolder.image, R.drawable.hos_default_head);
        currentHolder.hospitalName.setText(items.get(position).getName_cn());
        currentHolder.distance.setText(items.get(position).getJuli());
        // The format string takes two values: the comment count, then the product count.
        currentHolder.goodNums.setText(String.format(context.getString(R.string.life_good_nums), items.get(position).getComment_cnt(), items.get(position).getHospital_pid_cnt()));
        currentHolder.address.setText(items.get(position).getAddress());
        // Hidden when the address is null or empty, so no blank line is left.
        if (TextUtils.isEmpty(items.get(position).getAddress())) {
            currentHolder.address.setVisibility(View.GONE);
        } else {
            currentHolder.address.setVisibility(View.VISIBLE);
        }
        List<LifeListBean.ListBean.CouponInfoBean> list = items.get(position).getCoupon_info();
        // Recycled holders still carry the chips of the row they showed before. Clearing them
        // first stops chips from piling up.
        currentHolder.couponLayout.removeAllViews();
        // Assumes the coupon list is non-null, since size() is called on it.
        if (list.size() == 0) {
            currentHolder.couponLayout.setVisibility(View.GONE);
        } else {
            currentHolder.couponLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < list.size(); i++) {
            // Each chip gets a ticket icon on the left, 12sp text, 5dp icon padding and a 10dp
            // right margin.
            SyTextView textView = new SyTextView(context);
            textView.setText(list.get(i).getStr_coupon());
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ticket_life, 0, 0, 0);
            textView.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_fc5d7b));
            textView.setBackgroundResource(R.drawable.life_round_5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = ScreenUtils.dip2px(context, 10);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            currentHolder.couponLayout.addView(textView);
        }
        // The star string is parsed with Float.valueOf, so a null value or non-numeric text throws
        // here.
        currentHolder.ratingBar.setRating((Float.valueOf(items.get(position).getStar())));
        List<LifeListBean.ListBean.ProuductBean> productInfo = items.get(position).getProuduct();
        // The divider line and nested list appear only when there are products. A new layout
        // manager and adapter are created on every bind.
        if (productInfo != null && productInfo.size() > 0) {
            if (currentHolder.line.getVisibility() != View.VISIBLE) {
                currentHolder.line.setVisibility(View.VISIBLE);
            }
            if (currentHolder.productList.getVisibility() != View.VISIBLE) {
                currentHolder.productList.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            currentHolder.productList.setLayoutManager(layoutManager);
            ProductItemAdpater productItemAdpater = new ProductItemAdpater(productInfo, context);
            currentHolder.productList.setAdapter(productItemAdpater);
        } else {
            if (currentHolder.line.getVisibility() != View.GONE) {
                currentHolder.line.setVisibility(View.GONE);
            }
            if (currentHolder.productList.getVisibility() != View.GONE) {
                currentHolder.productList.setVisibility(View.GONE);
            }
        }
        // Example: row 0 gets the tag "1", which the click listener sends as the statistics
        // position.
        currentHolder.clickLayout.setTag((position + 1) + "");
        currentHolder.clickLayout.setOnClickListener(v -> {
            // Reads items when the tap happens, so it uses whatever list is current then.
            HospitalDetailActivity.start(context, items.get(position).getHospital_id(), "");
            LifeStatisticUtil.reportHospitalClick(FenberexStatisticHelper.createStatisticBuilder(), items.get(position).getHospital_id(), v.getTag().toString());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout clickLayout;
        ImageView image;
        /**
         * line is a text view used as the divider above the product list.
         */
        SyTextView hospitalName, distance, goodNums, address, line;
        RatingBar ratingBar;
        RecyclerView productList;
        LinearLayout couponLayout;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.click_ll);
            image = itemView.findViewById(R.id.image);
            hospitalName = itemView.findViewById(R.id.hospital_name);
            distance = itemView.findViewById(R.id.hospital_km);
            ratingBar = itemView.findViewById(R.id.ratingbar_view);
            goodNums = itemView.findViewById(R.id.good_nums);
            address = itemView.findViewById(R.id.address);
            couponLayout = itemView.findViewById(R.id.money_ticket_ll);
            line = itemView.findViewById(R.id.line);
            productList = itemView.findViewById(R.id.item_list_recyclerview);

        }

    }
}
