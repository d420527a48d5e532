/*
 * Lists recommended products as rows in the VIP card page, each showing a cover, title, doctor and
 * hospital line, booking count and prices. bindViewHolder fills the basic fields and the price
 * pair through updatePrice, then decides which promotion rows to show from the product's flags.
 * Group-buy data can replace the shown price. A running count of visible promotion rows keeps the
 * red-packet and cash-back rows to a cap of three. A throttled tap on a row logs its one-based
 * position and product id and opens the product page. setProducts copies the caller's list into
 * the adapter's own list, which getItemCount and binding read.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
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
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.module_vipcard.R;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardGoodsLikeAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Owned by the adapter; setProducts refills it in place instead of keeping the caller's list.
     */
    private List<ProductInfo> products;
    /**
     * Shared by all rows; each tap overwrites its fields before building the event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover, vipSign;
        public SyTextView title, hospitalText, yuText, priceOnline, vipPrice;
        public RelativeLayout itemLayout, zengqiangLayout,pintuanLayout;
        public LinearLayout fenqiLayout, hongbaoLayout, fanxianLayout, qianggouLayout, manjianLayout;
        public SyTextView fenqiText, hongbaoText, fanxianText, qianggouText, manjianText,pintuanText;
        public ImageView fullCutImg,tuanCutImg;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.img);
            title = (SyTextView) itemView.findViewById(R.id.title);
            hospitalText = (SyTextView) itemView.findViewById(R.id.vip_card_special_hospital);
            yuText = (SyTextView) itemView.findViewById(R.id.vip_card_special_yu);
            priceOnline = (SyTextView) itemView.findViewById(R.id.price_online);
            vipPrice = (SyTextView) itemView.findViewById(R.id.vip_price);
            vipSign = (ImageView) itemView.findViewById(R.id.vip_card_special_sign);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            zengqiangLayout = (RelativeLayout) itemView.findViewById(R.id.rl_zengqiang);

            fenqiLayout = (LinearLayout) itemView.findViewById(R.id.ll_fenqi);
            fenqiLayout = (LinearLayout) itemView.findViewById(R.id.ll_fenqi);
            fenqiText = (SyTextView) itemView.findViewById(R.id.tv_fenqi);

            hongbaoLayout = (LinearLayout) itemView.findViewById(R.id.ll_hongbao);
            hongbaoText = (SyTextView) itemView.findViewById(R.id.tv_hongbao);

            fanxianLayout = (LinearLayout) itemView.findViewById(R.id.ll_fanxian);
            fanxianText = (SyTextView) itemView.findViewById(R.id.tv_fanxian);

            qianggouLayout = (LinearLayout) itemView.findViewById(R.id.ll_qianggou);
            qianggouText = (SyTextView) itemView.findViewById(R.id.tv_qianggou);

            manjianLayout = (LinearLayout) itemView.findViewById(R.id.ll_manjian);
            manjianText = (SyTextView) itemView.findViewById(R.id.tv_manjian);

            fullCutImg = (ImageView) itemView.findViewById(R.id.full_cut_img);
            tuanCutImg=(ImageView)itemView.findViewById(R.id.tuan_cut_img);
            pintuanLayout=(RelativeLayout)itemView.findViewById(R.id.pintuan_rl);
            pintuanText=(SyTextView)itemView.findViewById(R.id.list_pintuan_view);
        }
    }

    public VipCardGoodsLikeAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        products = new ArrayList<>();
    }

    /**
     * An is_vip of "1" shows the member badge and the member price without strike-through; any
     * other value hides the badge and shows the original price struck through as a reference
     * price.
     */
    private void updatePrice(ViewHolder holder, ProductInfo info) {
        if ("1".equals(info.getIs_vip())) {
            holder.vipSign.setVisibility(View.VISIBLE);
            holder.vipPrice.setText(info.getVip_price_online());
            // Clearing only the strike-through flag removes one left behind by a recycled row.
            holder.vipPrice.getPaint().setFlags(holder.vipPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.vipSign.setVisibility(View.GONE);
            holder.vipPrice.setText(info.getPrice_origin());
            // ORing in the flag keeps the paint's other flags and adds the strike-through.
            holder.vipPrice.getPaint().setFlags(holder.vipPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_goods_like_item, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ProductInfo product = products.get(position);
        if (product != null) {
            ImageWorker.loadImageWithDefault(context, product.getImg_cover().getU(), holder.cover);
            holder.title.setText(product.getTitle());
            String hospital = "";
            // With one doctor the line starts "name "; the next check overwrites that for two or
            // more, so doctors [A, B] with hospital H give "A等 H".
            if (product.getDoctor() != null && product.getDoctor().size() > 0)
                hospital = product.getDoctor().get(0).getName_cn() + " ";
            if (product.getDoctor() != null && product.getDoctor().size() > 1)
                hospital = product.getDoctor().get(0).getName_cn() + "等 ";
            hospital += product.getHospital_name();
            // trim drops the trailing space left when the hospital name is empty.
            holder.hospitalText.setText(hospital.trim());
            holder.yuText.setText("预约数：" + product.getOrder_cnt());
            holder.priceOnline.setText("¥ " + product.getPrice_online());
            // updatePrice on the next line replaces this text in both of its branches.
            holder.vipPrice.setText("¥" + product.getVip_price_online());
            updatePrice(holder, product);

            // Taps faster than once per second are dropped. getAdapterPosition is read at tap
            // time, so the logged number is the row's current position plus one, e.g. the third
            // row logs "3".
            RxView.clicks(holder.itemLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    statisticBuilder.setFromAction(" membership_card:recommend_product").setFromActionExt("product_num", String.valueOf(holder.getAdapterPosition() + 1), "product_id", product.getPid()).setIsTouchuan("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/yue_huinfo_new").build().withString("pid", product.getPid()).navigation(context);
                }
            });
            // When none of the six promotion flags is on, the promotion area is hidden and binding
            // stops here. purchlimit_yn is an int checked against 1, while the others are strings
            // checked against "1".
            if (!"1".equals(product.man_jian_yn) && !"1".equals(product.getPay_stages_yn()) && !"1".equals(product.fan_ju_money_yn) && 1 != product.purchlimit_yn && !"1".equals(product.wei_kuan_yn) && !"1".equals(product.is_pin_tuan_yn)) {
                holder.zengqiangLayout.setVisibility(View.GONE);
                updatePrice(holder, product);
                return;
            }
            holder.zengqiangLayout.setVisibility(View.VISIBLE);

            //分期控制
            int newLayoutCount = 0;
            if ("1".equals(product.getPay_stages_yn())) {
                holder.fenqiLayout.setVisibility(View.VISIBLE);
                newLayoutCount++;
                // With an empty notice the row is still shown but keeps the text the view already
                // had.
                if (!TextUtils.isEmpty(product.paystages_notice_android_new))
                    holder.fenqiText.setText(Html.fromHtml(product.paystages_notice_android_new));
            } else {
                holder.fenqiLayout.setVisibility(View.GONE);
            }

            //抢购控制
            if (1 == product.purchlimit_yn) {
                newLayoutCount++;
                holder.qianggouLayout.setVisibility(View.VISIBLE);
                holder.qianggouText.setText(product.purchlimit_text);
            } else {
                holder.qianggouLayout.setVisibility(View.GONE);
            }
            //拼团控制
            if("1".equals(product.is_pin_tuan_yn)){
                newLayoutCount++;
                holder.pintuanLayout.setVisibility(View.VISIBLE);
                holder.tuanCutImg.setVisibility(View.VISIBLE);
                TuanItemMode ins=product.tuan;
                // For a 3-person group, price 100 and 5 left, this builds "【3人团】拼团结束后恢复￥100，还剩5个".
                String tuanStr="【"+ins.tuan_product_cnt+"人团】拼团结束后恢复￥"+product.getPrice_online()+"，还剩"+ins.tuan_surplus_num+"个";
                SpannableString textSpan=new SpannableString(tuanStr);
                // The span runs from the "￥" up to but not including the first "，", so only "￥100"
                // is colored.
                textSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)),tuanStr.indexOf("￥"),tuanStr.indexOf("，"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.pintuanText.setText(textSpan);
                // The group price, without a currency sign, replaces the price updatePrice set
                // earlier.
                holder.vipPrice.setText(""+ins.product_tuan_price);

            }else{
                holder.tuanCutImg.setVisibility(View.GONE);
                holder.pintuanLayout.setVisibility(View.GONE);
                // Restores the normal price text and strike state for a non-group product, since a
                // recycled row may have shown a group price.
                updatePrice(holder, product);
            }


            //满减控制
            if ("1".equals(product.man_jian_yn)) {
                holder.fullCutImg.setVisibility(View.VISIBLE);
                if (product.man_jian != null && product.man_jian.size() >= 1) {
                    newLayoutCount++;
                    holder.manjianLayout.setVisibility(View.VISIBLE);
                    StringBuilder text = new StringBuilder();
                    if (product.man_jian != null) {
                        for (int i = 0; i < product.man_jian.size(); i++) {
                            text.append(product.man_jian.get(i));
                            if (i != (product.man_jian.size() - 1)) text.append(";");
                        }
                        holder.manjianText.setText(text.toString());
                    }
                } else {
                    holder.manjianLayout.setVisibility(View.GONE);
                }
            } else {
                holder.fullCutImg.setVisibility(View.GONE);
                holder.manjianLayout.setVisibility(View.GONE);
            }

            // Shows only the first entry of wei_kuan_list; e.g. with installment, flash-sale and
            // group rows already visible the count is 3 and this row stays hidden.
            if ("1".equals(product.wei_kuan_yn) && newLayoutCount < 3) {
                newLayoutCount++;
                holder.hongbaoLayout.setVisibility(View.VISIBLE);
                holder.hongbaoText.setText(product.wei_kuan_list.get(0));
            } else {
                holder.hongbaoLayout.setVisibility(View.GONE);
            }

            //返桔
            if ("1".equals(product.fan_ju_money_yn) && newLayoutCount < 3) {
                holder.fanxianLayout.setVisibility(View.VISIBLE);
                holder.fanxianText.setText(product.fan_ju_money);
            } else {
                holder.fanxianLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears before copying, so the adapter ends up with exactly the given items; the view updates
     * only after the caller triggers a rebind.
     */
    public void setProducts(List<ProductInfo> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    @Override
    public int getItemCount() {
        // One row per stored product; an empty list gives no rows.
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
