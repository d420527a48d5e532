/*
 * Binds one hospital row per list entry: name, distance, comment and product counts, address,
 * coupon chips, star rating, head image and a nested product list. The quick-adapter base inflates
 * the row layout and calls convert for each position. convert casts the item and hands it to
 * bindHospitalItem. Rows are recycled, so every bind empties the coupon container and sets the
 * visibility of the address, coupon, divider and product views in both directions.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 美丽医院列表
 */

public class LifeListAdapter extends BaseQuickAdapter {

    /**
     * Context from the constructor, used during binding for string and color lookups, dp
     * conversion and creating views.
     */
    Context context;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the data list must be a LifeListBean.ListBean, because any other type
        // fails here with ClassCastException.
        bindHospitalItem(holder, (LifeListBean.ListBean) item);
    }


    public LifeListAdapter(Context act, List<LifeListBean.ListBean> data) {
        super(R.layout.life_hospital_list_item_layout, data);
        context = act;
    }

    protected void bindHospitalItem(BaseViewHolder holder, LifeListBean.ListBean hospitalInfo) {
        holder.setText(R.id.hospital_name, hospitalInfo.getName_cn());
        holder.setText(R.id.hospital_km, "" + hospitalInfo.getJuli());
        // The template receives the comment count first and the product count second, so the
        // placeholders in life_good_nums must follow that order.
        holder.setText(R.id.good_nums,String.format(context.getString(R.string.life_good_nums),hospitalInfo.getComment_cnt(),hospitalInfo.getHospital_pid_cnt()));
        holder.setText(R.id.address, "" + hospitalInfo.getAddress());
        List<LifeListBean.ListBean.CouponInfoBean> coupon_info = hospitalInfo.getCoupon_info();
        ((LinearLayout) holder.getView(R.id.money_ticket_ll)).removeAllViews();
        // The container was just emptied because a recycled row still holds the previous
        // hospital's chips; without that step, coupons would pile up across binds. It is hidden
        // when the list has no coupons.
        if (coupon_info.size() == 0) {
            holder.getView(R.id.money_ticket_ll).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.money_ticket_ll).setVisibility(View.VISIBLE);
        }

        // A null or empty address hides the address line.
        if(TextUtils.isEmpty(hospitalInfo.getAddress())){

            holder.getView(R.id.address).setVisibility(View.GONE);

        } else{
            holder.getView(R.id.address).setVisibility(View.VISIBLE);

        }
        // Builds one chip per coupon at runtime: ticket icon on the left with a 5dp gap, 12sp
        // centered text, a rounded background and a 10dp right margin. A hospital with three
        // coupons gets three chips side by side, in list order.
        for(int i = 0 ; i < coupon_info.size();i++){
            SyTextView syTextView=new SyTextView(context);
            syTextView.setText(coupon_info.get(i).getStr_coupon());
            syTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ticket_life,0,0,0);
            syTextView.setCompoundDrawablePadding(ScreenUtils.dip2px(context,5));
            syTextView.setGravity(Gravity.CENTER);
            syTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            syTextView.setTextColor(ContextCompat.getColor(context,R.color.color_fc5d7b));
            syTextView.setBackgroundResource(R.drawable.life_round_5);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin=ScreenUtils.dip2px(context,10);
            params.gravity=Gravity.CENTER;
            syTextView.setLayoutParams(params);
            ((LinearLayout) holder.getView(R.id.money_ticket_ll)).addView(syTextView);

        }

        // The star value is parsed from its text form, and a string that is not a number makes
        // Float.valueOf throw NumberFormatException.
        holder.setRating(R.id.ratingbar_view, Float.valueOf(hospitalInfo.getStar()).floatValue());
        Tools.displayImageHead(context, hospitalInfo.getIcon(), (ImageView) holder.getView(R.id.image), R.drawable.hos_default_head);

        List<LifeListBean.ListBean.ProuductBean> prouduct = hospitalInfo.getProuduct();
        // A non-null, non-empty product list shows the divider and the nested list, while null or
        // empty hides both. Visibility is written only when it differs from the current value.
        if (prouduct != null && prouduct.size() > 0) {
            if (holder.getView(R.id.line).getVisibility() != View.VISIBLE) {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
            if (holder.getView(R.id.item_list_recyclerview).getVisibility() != View.VISIBLE) {
                holder.getView(R.id.item_list_recyclerview).setVisibility(View.VISIBLE);
            }
            // A fresh layout manager and ProductItemAdpater are attached on every bind, so the
            // nested list shows this hospital's products rather than those of the recycled row.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            ((RecyclerView) holder.getView(R.id.item_list_recyclerview)).setLayoutManager(manager);
            ProductItemAdpater adapter = new ProductItemAdpater(prouduct, context);
            ((RecyclerView) holder.getView(R.id.item_list_recyclerview)).setAdapter(adapter);

        } else {
            if (holder.getView(R.id.line).getVisibility() != View.GONE) {
                holder.getView(R.id.line).setVisibility(View.GONE);
            }
            if (holder.getView(R.id.item_list_recyclerview).getVisibility() != View.GONE) {
                holder.getView(R.id.item_list_recyclerview).setVisibility(View.GONE);
            }
        }

    }

}
