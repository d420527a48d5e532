/*
 * Lists hospitals as a vlayout DelegateAdapter section. The constructor copies the first
 * LifeListBean's list, addItems appends a page and setItems replaces the whole list; both refresh
 * every row. Each bind fills name, distance, counts, address, coupon chips built in code, rating
 * and a nested product list. It also tags the click layout with the one-based position. A tap
 * opens the hospital detail page and records a statistic with that tag.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;

import java.util.ArrayList;
import java.util.List;

public class LifeHospitalListAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper layoutHelper;
    private Context context;
    LayoutInflater inflater;
    /**
     * Starts as this adapter's own list. After setItems it is the caller's list object, so a later
     * addItems appends to that caller's list.
     */
    private List<LifeListBean.ListBean> items = new ArrayList<>();

    public LifeHospitalListAdapter(Context context, LayoutHelper layoutHelper, LifeListBean listBeans) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // A null list from getList would make addAll throw here.
        items.addAll(listBeans.getList());
        inflater = LayoutInflater.from(context);
    }

    /**
     * Uses the position captured at bind time. The tag read from the view is the one-based
     * position string set in onBindViewHolder.
     */
    private void openHospital(int position, View view) {
        new Router("/app/hospital_detail").build().withString("hospital_id", items.get(position).getHospital_id())
                .withString("from_action", "").navigation(context);
        LifeStatisticUtil.trackHospitalClick(FenberexStatisticHelper.getBuilder(), items.get(position).getHospital_id(),
                view.getTag().toString());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (null == inflater) {
            return null;
        }
        View view = inflater.inflate(R.layout.life_hospital_list_item_layout, parent, false);
        return new ViewHolder(view, viewType);
    }

    public void addItems(List<LifeListBean.ListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<LifeListBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the most recently bound holder. Only onBindViewHolder reads it, and only right after
     * setting it.
     */
    ViewHolder currentHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = (ViewHolder) holder;
        ImageWorker.loadUserAvatarSized(context, items.get(position).getIcon(), currentHolder.image, R.drawable.hos_default_head);
        currentHolder.hospitalName.setText(items.get(position).getName_cn());
        currentHolder.hospitalKm.setText(items.get(position).getJuli());
        // Fills the life_good_nums format with the comment count first and the product count
        // second.
        currentHolder.goodNums.setText(String.format(context.getString(R.string.life_good_nums), items.get(position).getComment_cnt(), items.get(position).getHospital_pid_cnt()));
        currentHolder.address.setText(items.get(position).getAddress());

        // An empty or null address hides the row. The check runs on each bind, so a recycled row
        // shows again when the new hospital has an address.
        if (TextUtils.isEmpty(items.get(position).getAddress())) {
            currentHolder.address.setVisibility(View.GONE);
        } else {
            currentHolder.address.setVisibility(View.VISIBLE);
        }

        List<LifeListBean.ListBean.CouponInfoBean> couponInfo = items.get(position).getCoupon_info();
        // The chips are cleared before new ones are added, so a recycled holder never keeps the
        // previous hospital's coupons.
        currentHolder.moneyTicketLayout.removeAllViews();
        if (couponInfo.size() == 0) {
            currentHolder.moneyTicketLayout.setVisibility(View.GONE);
        } else {
            currentHolder.moneyTicketLayout.setVisibility(View.VISIBLE);
        }
        // Each coupon becomes a 12sp centered SyTextView with the ticket icon on its left, 5dp
        // icon padding and a 10dp right margin.
        for (int i = 0; i < couponInfo.size(); i++) {
            SyTextView syTextView = new SyTextView(context);
            syTextView.setText(couponInfo.get(i).getStr_coupon());
            syTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ticket_life, 0, 0, 0);
            syTextView.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
            syTextView.setGravity(Gravity.CENTER);
            syTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            syTextView.setTextColor(ContextCompat.getColor(context, R.color.color_fc5d7b));
            syTextView.setBackgroundResource(R.drawable.life_round_5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = ScreenUtils.dip2px(context, 10);
            layoutParams.gravity = Gravity.CENTER;
            syTextView.setLayoutParams(layoutParams);
            currentHolder.moneyTicketLayout.addView(syTextView);
        }
        currentHolder.ratingBar.setRating(Float.valueOf(items.get(position).getStar()));
        List<LifeListBean.ListBean.ProuductBean> prouductsBean = items.get(position).getProuduct();
        // A null or empty product list hides both the line and the nested list. Otherwise a new
        // LinearLayoutManager and ProductItemAdpater are set on every bind.
        if (prouductsBean != null && prouductsBean.size() > 0) {
            if (currentHolder.line.getVisibility() != View.VISIBLE) {
                currentHolder.line.setVisibility(View.VISIBLE);
            }
            if (currentHolder.itemList.getVisibility() != View.VISIBLE) {
                currentHolder.itemList.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            currentHolder.itemList.setLayoutManager(linearLayoutManager);
            ProductItemAdpater productItemAdpater = new ProductItemAdpater(prouductsBean, context);
            currentHolder.itemList.setAdapter(productItemAdpater);
        } else {
            if (currentHolder.line.getVisibility() != View.GONE) {
                currentHolder.line.setVisibility(View.GONE);
            }
            if (currentHolder.itemList.getVisibility() != View.GONE) {
                currentHolder.itemList.setVisibility(View.GONE);
            }
        }

        // The tag is the one-based position as a string, so position 0 gives "1". openHospital
        // reads it back for the statistic.
        currentHolder.clickLayout.setTag((position + 1) + "");

        // The lambda keeps this bind's position. It stays current because addItems and setItems
        // both notify a full data change, which rebinds the rows.
        currentHolder.clickLayout.setOnClickListener((v) -> openHospital(position, v));
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout clickLayout;
        ImageView image;
        SyTextView hospitalName;
        SyTextView hospitalKm;
        RatingBar ratingBar;
        SyTextView goodNums;
        SyTextView address;
        LinearLayout moneyTicketLayout;
        SyTextView line;
        RecyclerView itemList;

        ViewHolder(View view, int viewType) {
            super(view);
            clickLayout = (LinearLayout) view.findViewById(R.id.click_ll);
            image = (ImageView) view.findViewById(R.id.image);
            hospitalName = (SyTextView) view.findViewById(R.id.hospital_name);
            hospitalKm = (SyTextView) view.findViewById(R.id.hospital_km);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_view);
            goodNums = (SyTextView) view.findViewById(R.id.good_nums);
            address = (SyTextView) view.findViewById(R.id.address);
            moneyTicketLayout = (LinearLayout) view.findViewById(R.id.money_ticket_ll);
            line = (SyTextView) view.findViewById(R.id.line);
            itemList = (RecyclerView) view.findViewById(R.id.item_list_recyclerview);
        }
    }
}
