/*
 * Renders a list of product cards inside a vlayout DelegateAdapter. Each card shows a cover image,
 * title, a doctor/hospital line, an order count, the online price and a second price. It can also
 * show a promotions panel with up to six kinds of rows. setmContentData copies the products into
 * the adapter's own list. onBindViewHolder fills the basic fields, calls setPrice to pick the
 * badge and second price, and then builds the promotions panel, which may overwrite that second
 * price with a group-buy price. Tapping a card posts a statistics event through the adapter's
 * single shared builder and routes to the product detail page with the product's pid.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardGoodsLikeAdapter extends DelegateAdapter.Adapter<VipCardGoodsLikeAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never reassigned; setmContentData replaces its contents, so it
     * never holds the caller's list.
     */
    private List<ProductInfo> mContentData;
    private LayoutHelper layoutHelper;
    private Context mContext;
    /**
     * One builder is shared by every card; each click overwrites the event name, params and type
     * before build(), so events do not carry over values from earlier clicks.
     */
    public FenberexStatistic.Builder statisticBuilder =
            FenberexStatisticHelper.createStatisticBuilder();

    public VipCardGoodsLikeAdapter(Context context, LayoutHelper mLayoutHelper) {
        this.mContext = context;
        this.layoutHelper = mLayoutHelper;
        mContentData = new ArrayList<>();
    }

    /**
     * Clears and then copies the elements but does not notify the RecyclerView, so the caller has
     * to trigger a refresh. A null argument makes addAll throw NullPointerException after the list
     * has already been cleared.
     */
    public void setmContentData(List<ProductInfo> mContentData) {
        this.mContentData.clear();
        this.mContentData.addAll(mContentData);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own layout_* attributes on its root
        // are not applied at inflation time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_card_goods_like_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProductInfo bean = mContentData.get(position);
        if (bean != null) {
            ImageWorker.loadImage(mContext, bean.getImg_cover().getU(), holder.goodsPic);
            holder.title.setText(bean.getTitle());
            String doctor = "";
            // Builds the secondary line from the doctors and the hospital. With doctors [A] and
            // hospital H it gives "A H". With [A, B] the second check replaces it with "A等 H".
            // With no doctors it is just "H". trim() removes the leftover space when the hospital
            // part adds nothing before it.
            if (bean.getDoctor() != null && bean.getDoctor().size() > 0) {
                doctor = bean.getDoctor().get(0).getName_cn() + " ";
            }
            if (bean.getDoctor() != null && bean.getDoctor().size() > 1) {
                doctor = bean.getDoctor().get(0).getName_cn() + "等 ";
            }
            doctor = doctor + bean.getHospital_name();
            doctor = doctor.trim();
            holder.hospital.setText(doctor);
            holder.yuyue.setText("预约数：" + bean.getOrder_cnt());
            holder.priceOnline.setText("¥ " + bean.getPrice_online());
            holder.vip_price.setText("¥" + bean.getVip_price_online());
            // Chooses the special badge and the VIP or struck-through original price, replacing
            // the text set on the line above.
            setPrice(holder,bean);
            // throttleFirst passes the first tap and drops further taps in the next 1000 ms.
            // position and bean are captured from this bind, so the event and route use this row's
            // values.
            RxView.clicks(holder.rl_item).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // product_num is 1-based: position 0 is sent as "1".
                            statisticBuilder.setEventName("" + " membership_card:recommend_product")
                                    .setEventParams("product_num", String.valueOf(position + 1), "product_id", bean.getPid())
                                    .setEventType("1");
                            FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                            new Router("/app/yue_huinfo_new").build()
                                    .withString("pid", bean.getPid()).navigation(mContext);
                        }
                    });
        } else {
            // A null entry skips all binding, including the promotion block below that
            // dereferences bean.
            return;
        }

        // The panel appears if any of six promotion flags is on. purchlimit_yn is compared as the
        // int 1, and the other five as the string "1".
        if ("1".equals(bean.man_jian_yn) || "1".equals(bean.getPay_stages_yn()) || "1".equals(
                bean.fan_ju_money_yn) || 1 == bean.purchlimit_yn || "1".equals(bean.wei_kuan_yn)
                || "1".equals(bean.is_pin_tuan_yn)) {
            //有活动
            holder.rl_zengqiang.setVisibility(View.VISIBLE);
            // Counts the visible promotion rows. Red-packet and cashback rows appear only while
            // fewer than three rows are shown. Example: installments, flash sale and group buy all
            // on gives 3, so both later rows stay hidden even if flagged.
            int isHuodong = 0;
            if ("1".equals(bean.getPay_stages_yn())) {
                isHuodong++;
                holder.ll_fenqi.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.paystages_notice_android_new)) {
                    // The notice is treated as HTML and is set only when non-empty.
                    holder.tv_fenqi.setText(Html.fromHtml(bean.paystages_notice_android_new));
                }
            } else {
                holder.ll_fenqi.setVisibility(View.GONE);
            }
            if (1 == bean.purchlimit_yn) {
                isHuodong++;
                holder.ll_qianggou.setVisibility(View.VISIBLE);
                holder.tv_qianggou.setText(bean.purchlimit_text);
            } else {
                holder.ll_qianggou.setVisibility(View.GONE);
            }
            if ("1".equals(bean.is_pin_tuan_yn)) {
                isHuodong++;
                holder.mPintuanRl.setVisibility(View.VISIBLE);
                holder.tuan_cut_img.setVisibility(View.VISIBLE);
                TuanItemMode tuan = bean.tuan;
                // With 3 members, price 100 and 5 left, this yields "【3人团】拼团结束后恢复￥100，还剩5个". The
                // span covers from "￥" up to but not including "，", so "￥100" is colored.
                String pintuan =
                        "【" + tuan.tuan_product_cnt + "人团】拼团结束后恢复￥" + bean.getPrice_online() + "，"
                                + "还剩" + tuan.tuan_surplus_num + "个";
                SpannableString sp = new SpannableString(pintuan);
                sp.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.color_ee003e)),
                        pintuan.indexOf("￥"), pintuan.indexOf("，"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mPintuanSv.setText(sp);
                // Replaces the setPrice text with the group price, with no currency prefix. The
                // strike-through state left by setPrice stays as it was.
                holder.vip_price.setText("" + tuan.product_tuan_price);
            } else {
                holder.tuan_cut_img.setVisibility(View.GONE);
                holder.mPintuanRl.setVisibility(View.GONE);
                setPrice(holder,bean);
            }
            if ("1".equals(bean.man_jian_yn)) {
                holder.full_cut_img.setVisibility(View.VISIBLE);
                // The full-cut icon shows whenever the flag is on, but the text row is shown and
                // counted only when the list has entries.
                if (bean.man_jian == null || bean.man_jian.size() < 1) {
                    holder.ll_manjian.setVisibility(View.GONE);
                } else {
                    isHuodong++;
                    holder.ll_manjian.setVisibility(View.VISIBLE);
                    // Joins the entries with ";" and no trailing separator: ["a","b","c"] becomes
                    // "a;b;c".
                    StringBuilder manjianList = new StringBuilder();
                    if (bean.man_jian != null) {
                        for (int j = 0; j < bean.man_jian.size(); j++) {
                            manjianList.append(bean.man_jian.get(j));
                            if (j != bean.man_jian.size() - 1) {
                                manjianList.append(";");
                            }
                        }
                        holder.tv_manjian.setText(manjianList.toString());
                    }
                }
            } else {
                holder.full_cut_img.setVisibility(View.GONE);
                holder.ll_manjian.setVisibility(View.GONE);
            }
            // Shows only the first entry of wei_kuan_list.
            if ("1".equals(bean.wei_kuan_yn) && isHuodong < 3) {
                isHuodong++;
                holder.ll_hongbao.setVisibility(View.VISIBLE);
                holder.tv_hongbao.setText(bean.wei_kuan_list.get(0));
            } else {
                holder.ll_hongbao.setVisibility(View.GONE);
            }
            // Checked last and does not increment the counter, since no later row depends on it.
            if ("1".equals(bean.fan_ju_money_yn) && isHuodong < 3) {
                holder.ll_fanxian.setVisibility(View.VISIBLE);
                holder.tv_fanxian.setText(bean.fan_ju_money);
            } else {
                holder.ll_fanxian.setVisibility(View.GONE);
            }
        } else {
            // Without any promotion the whole panel is hidden, and setPrice alone decides the
            // second price.
            holder.rl_zengqiang.setVisibility(View.GONE);
            setPrice(holder,bean);
        }
    }

    @Override
    public int getItemCount() {
        return mContentData.size();
    }

    /**
     * Caches every child view once per inflated card, so binds only set values and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsPic;
        SyTextView title, hospital, yuyue, priceOnline, vip_price;
        ImageView vip_card_special_sign;
        RelativeLayout rl_item, rl_zengqiang;
        LinearLayout ll_fenqi, ll_hongbao, ll_fanxian, ll_qianggou, ll_manjian;
        SyTextView tv_fenqi, tv_hongbao, tv_fanxian, tv_qianggou, tv_manjian;
        ImageView full_cut_img, tuan_cut_img;
        RelativeLayout mPintuanRl;
        SyTextView mPintuanSv;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsPic = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            hospital = itemView.findViewById(R.id.vip_card_special_hospital);
            yuyue = itemView.findViewById(R.id.vip_card_special_yu);
            priceOnline = itemView.findViewById(R.id.price_online);
            vip_price = itemView.findViewById(R.id.vip_price);
            vip_card_special_sign = itemView.findViewById(R.id.vip_card_special_sign);
            rl_item = itemView.findViewById(R.id.rl_item);
            rl_zengqiang = itemView.findViewById(R.id.rl_zengqiang);
            ll_fenqi = itemView.findViewById(R.id.ll_fenqi);
            ll_fenqi = itemView.findViewById(R.id.ll_fenqi);
            tv_fenqi = itemView.findViewById(R.id.tv_fenqi);
            ll_hongbao = itemView.findViewById(R.id.ll_hongbao);
            tv_hongbao = itemView.findViewById(R.id.tv_hongbao);
            ll_fanxian = itemView.findViewById(R.id.ll_fanxian);
            tv_fanxian = itemView.findViewById(R.id.tv_fanxian);
            ll_qianggou = itemView.findViewById(R.id.ll_qianggou);
            tv_qianggou = itemView.findViewById(R.id.tv_qianggou);
            ll_manjian = itemView.findViewById(R.id.ll_manjian);
            tv_manjian = itemView.findViewById(R.id.tv_manjian);
            full_cut_img = itemView.findViewById(R.id.full_cut_img);
            tuan_cut_img = itemView.findViewById(R.id.tuan_cut_img);

            mPintuanRl = itemView.findViewById(R.id.pintuan_rl);
            mPintuanSv = itemView.findViewById(R.id.list_pintuan_view);
        }
    }
    /**
     * A VIP item shows the badge and the VIP price unstruck. Otherwise it shows the original price
     * with strike-through. Only the strike-through flag is changed; other paint flags are kept.
     * Neither branch adds a "¥" prefix.
     */
    private void setPrice(ViewHolder holder,ProductInfo bean) {
        if ("1".equals(bean.getIs_vip())) {
            holder.vip_card_special_sign.setVisibility(View.VISIBLE);
            holder.vip_price.setText(bean.getVip_price_online());
            holder.vip_price.setPaintFlags(holder.vip_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.vip_card_special_sign.setVisibility(View.GONE);
            holder.vip_price.setText(bean.getPrice_origin());
            holder.vip_price.setPaintFlags(holder.vip_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
