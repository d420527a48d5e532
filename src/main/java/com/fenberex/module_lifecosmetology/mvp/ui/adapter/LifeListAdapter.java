/*
 * Renders one list row per LifeListBean.ListBean through BaseQuickAdapter, which calls convert for
 * each visible row; convert casts the item and hands it to fillItem. fillItem sets the text fields
 * and rebuilds the coupon tag strip in code. It then sets the rating and avatar, and shows a
 * nested product RecyclerView only when the item has products. Rows are recycled, so every branch
 * sets visibility explicitly and the coupon container is emptied before refilling; this keeps a
 * previously bound item from leaking into the next.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;

import java.util.List;

/**
 * The adapter is raw, so items reach convert as Object. The list given to the constructor must
 * hold only ListBean entries, or the cast fails at bind time.
 */
public class LifeListAdapter extends BaseQuickAdapter {
    /**
     * Used for the format string, dp conversion, building coupon views and image loading.
     */
    Context context;

    public LifeListAdapter(Context context, List<LifeListBean.ListBean> list) {

        super(R.layout.life_hospital_list_item_layout, list);
        this.context = context;

    }

    /**
     * Each view in the row is set on every call, because the holder may still carry another item's
     * state.
     */
    protected void fillItem(BaseViewHolder helper, LifeListBean.ListBean item) {
        helper.setText(R.id.hospital_name, item.getName_cn());
        // Concatenating with an empty string turns whatever getJuli returns into text, so the
        // String overload of setText is used.
        helper.setText(R.id.hospital_km, item.getJuli() + "");

        // life_good_nums takes two arguments, filled in this order: comment count first, then the
        // pid count.
        String format = String.format(context.getString(R.string.life_good_nums), item.getComment_cnt(),
                item.getHospital_pid_cnt());
        helper.setText(R.id.good_nums, format);


        helper.setText(R.id.address, item.getAddress() + "");

        // This list is read with size() below without a null check, so coupon_info must be
        // non-null; the product list further down is checked instead.
        List<LifeListBean.ListBean.CouponInfoBean> coupon_info = item.getCoupon_info();

        ((LinearLayout) helper.getView(R.id.money_ticket_ll)).removeAllViews();


        // The coupon strip is hidden when there are no coupons, so an empty row leaves no gap.
        if (coupon_info.size() == 0) {
            helper.getView(R.id.money_ticket_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.money_ticket_ll).setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty also covers null, so the text set above is hidden whenever getAddress
        // gives nothing.
        if (TextUtils.isEmpty(item.getAddress())) {
            helper.getView(R.id.address).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.address).setVisibility(View.VISIBLE);
        }
        // One styled SyTextView is built per coupon. For example, two coupons add two tags, each
        // with a 5dp icon gap and a 10dp right margin.
        for (int i = 0; i < coupon_info.size(); i++) {

            SyTextView syTextView = new SyTextView(context);
            syTextView.setText(coupon_info.get(i).getStr_coupon());
            syTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ticket_life, 0, 0
                    , 0);
            syTextView.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
            syTextView.setGravity(Gravity.CENTER);
            syTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            syTextView.setTextColor(ContextCompat.getColor(context,R.color.color_fc5d7b));
            syTextView.setBackgroundResource(R.drawable.life_round_5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = ScreenUtils.dip2px(context, 10);
            layoutParams.gravity = Gravity.CENTER;
            syTextView.setLayoutParams(layoutParams);
            ((LinearLayout) helper.getView(R.id.money_ticket_ll)).addView(syTextView);

        }
        // Float.valueOf converts the star value into the float the rating bar needs.
        helper.setRating(R.id.ratingbar_view, Float.valueOf(item.getStar()));

        // hos_default_head is shown when the icon is missing or still loading.
        ImageWorker.loadUserAvatarSized(context, item.getIcon(), (ImageView) helper.getView(R.id.image), R.drawable.hos_default_head);

        List<LifeListBean.ListBean.ProuductBean> prouduct = item.getProuduct();

        // A null or empty product list takes the else branch, which hides both the divider and the
        // nested list.
        if (prouduct != null && prouduct.size() > 0) {

            // Visibility is written only when it differs from the target, so a row already in the
            // right state is left untouched.
            if (helper.getView(R.id.line).getVisibility() != View.VISIBLE) {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
            if (helper.getView(R.id.item_list_recyclerview).getVisibility() != View.VISIBLE) {
                helper.getView(R.id.item_list_recyclerview).setVisibility(View.VISIBLE);
            }

            // A new layout manager and ProductItemAdpater are created on each bind, so the nested
            // list always shows this item's products rather than a recycled row's.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            ((RecyclerView) helper.getView(R.id.item_list_recyclerview)).setLayoutManager
                    (layoutManager);

            ProductItemAdpater productItemAdpater = new ProductItemAdpater(prouduct, context);

            ((RecyclerView) helper.getView(R.id.item_list_recyclerview)).setAdapter
                    (productItemAdpater);
        } else {
            if (helper.getView(R.id.line).getVisibility() != View.GONE) {
                helper.getView(R.id.line).setVisibility(View.GONE);
            }
            if (helper.getView(R.id.item_list_recyclerview).getVisibility() != View.GONE) {
                helper.getView(R.id.item_list_recyclerview).setVisibility(View.GONE);
            }

        }

    }


    @Override
    protected void convert(BaseViewHolder help, Object item) {
        fillItem(help, (LifeListBean.ListBean) item);
    }
}
