/*
 * Binds a list of MyYuyueModel orders to list rows, recycling each row's views through a
 * ViewHolder stored as the row tag. getView fills in the image, title, price, count, status and
 * notice from the model. The layout differs for preferential orders (product_type "4"), group
 * orders and sys "9" orders. getView then calls bindPayStatus, which sets the payment-status and
 * bottom areas from fromPage, orderType and the order's status fields. The middle area copies the
 * payment-status area's visibility, so bindPayStatus must run first. Row clicks go to the
 * registered ItemOnClickListener with the row position, and the action buttons are handled by
 * OrderBtnControl.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.XyStringUtils;

import java.util.List;

/**
 * 预约单
 **/
public class MyOrderAdapter extends BaseAdapter {

    private List<MyYuyueModel> orders;
    private int position;
    private Context context;
    private ItemOnClickListener itemClickListener;
    private OrderBookDetailListener orderBookDetailListener;
    /**
     * The default "2" is replaced by the constructor argument; bindPayStatus compares this value
     * with "3" and "6", and getView passes it to OrderBtnControl.
     */
    private String orderType = "2";
    /**
     * Only the value "yuyue" changes behaviour: it turns on the subtotal label in getView and the
     * payment-status logic in bindPayStatus.
     */
    private String fromPage;
    private boolean multiSelect = false;
    private boolean showBadge = false;
    private FenberexStatistic.Builder statisticBuilder;

    public interface OrderBookDetailListener {
    }

    /**
     * The list is kept by reference, so getCount and getView always read its current contents.
     */
    public MyOrderAdapter(Context context, List<MyYuyueModel> orders, String fromPage,String orderType) {
        this.orders = orders;
        this.context = context;
        this.fromPage = fromPage;
        this.orderType = orderType;
        statisticBuilder = FenberexStatisticHelper.createBuilder();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //设置监听事件
    public interface ItemOnClickListener {
        /**
         * Receives the adapter position of the row whose clickLayout was tapped.
         */
        void onClick(int position);
    }

    public void setItemClickListener(ItemOnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOrderBookDetailListener(OrderBookDetailListener orderBookDetailListener) {
        this.orderBookDetailListener = orderBookDetailListener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // particular order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row inflates my_yuyue_adapter_new once and caches its child views in a ViewHolder
        // tag, and recycled rows reuse that holder. Every visibility and text set below must
        // therefore be set on every pass, or a recycled row keeps the previous order's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_yuyue_adapter_new, null);

            holder.viewTop = convertView.findViewById(R.id.view_top);
            holder.image = (ImageView) convertView.findViewById(R.id.img);//商品图片
            holder.fullCutImage = (ImageView) convertView.findViewById(R.id.full_cut_img);//活动满减标签
            holder.fightGroupFlag = (ImageView) convertView.findViewById(R.id.order_fightgtoup_flag);
            holder.discountSmallImage = (ImageView)convertView.findViewById(R.id.youhui_zhe_small);//优惠卷折扣
            holder.centerText = (SyTextView) convertView.findViewById(R.id.centerVertical_textview);
            holder.title = (SyTextView) convertView.findViewById(R.id.tv_title);//名称
            holder.subtotal = (SyTextView) convertView.findViewById(R.id.tv_xiaoji);//小计
            holder.price = (SyTextView) convertView.findViewById(R.id.tv_price);//总价
            // Records the layout's original price size in pixels, so each bind can restore it
            // after a preferential order shrinks it to 12sp.
            holder.priceTextSize = holder.price.getTextSize();
            holder.number = (SyTextView) convertView.findViewById(R.id.tv_num);//数量
            //付款状态（已付款、未付款、付全款）
            holder.payStatusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pay_status);

            holder.paidLayout = (LinearLayout) convertView.findViewById(R.id.ll_yifu);//已付款
            holder.paidText = (SyTextView) convertView.findViewById(R.id.tv_yifu);
            holder.unpaidLayout = (LinearLayout) convertView.findViewById(R.id.ll_weifu);//未付款
            holder.unpaidText = (SyTextView) convertView.findViewById(R.id.tv_weifu);
            holder.allPayLayout = (LinearLayout) convertView.findViewById(R.id.ll_allpay);//全款付款
            holder.allPayText = (SyTextView) convertView.findViewById(R.id.tv_allpay);
            holder.lastPayLayout = (LinearLayout) convertView.findViewById(R.id.ll_lastpay);//尾款付款
            holder.lastPayText = (SyTextView) convertView.findViewById(R.id.tv_lastpay);

            holder.status = (SyTextView) convertView.findViewById(R.id.tv_status);
            holder.time = (SyTextView) convertView.findViewById(R.id.tv_time);
            holder.middleView = convertView.findViewById(R.id.view_middle);//中间展示区域
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);//底部区域

            holder.rebateLayout = (RelativeLayout) convertView.findViewById(R.id.fan_xian_rl);
            holder.rebateStatus = (SyTextView) convertView.findViewById(R.id.fan_xian_tv_status);
            holder.usedStatus = (SyTextView) convertView.findViewById(R.id.tv_used_status);

            holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.clickView);//整体view
            holder.payMethodName = (SyTextView) convertView.findViewById(R.id.pay_method_name);//支付方式名称

            holder.button1 = (SyTextView) convertView.findViewById(R.id.tv_btn1);//按钮1
            holder.button2 = (SyTextView) convertView.findViewById(R.id.tv_btn2);//按钮2
            holder.button3 = (SyTextView) convertView.findViewById(R.id.tv_btn3);//按钮3
            holder.moreButton = (SyTextView) convertView.findViewById(R.id.tv_btn_more);//更多按钮

            holder.buttonsLayout = (LinearLayout) convertView.findViewById(R.id.ll_allbtn_status);//整体按钮区域
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyYuyueModel model = orders.get(position);

        //顶部间隔线，首项隐藏
        if (position == 0) {
            holder.viewTop.setVisibility(View.GONE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
        }

        // Preferential orders show the hospital cover and all others show the item cover, both
        // drawn by Tools.displayRadius with a radius argument of 3.
        if (isPreferentialOrder(orders.get(position))) {
            Tools.displayRadius(context, orders.get(position).hospital_img_cover, holder.image,3);
        } else {
            Tools.displayRadius(context, orders.get(position).img_cover, holder.image,3);
        }

        //展示满减活动布局
        if ("1".equals(model.man_jian_yn)) {
            holder.fullCutImage.setVisibility(View.VISIBLE);
        } else {
            holder.fullCutImage.setVisibility(View.GONE);
        }

        // The title has three cases. Preferential orders show a prefix string plus the hospital
        // name, sys "9" orders get an icon before the title, and all others show the title as is.
        if (isPreferentialOrder(orders.get(position))) {
            holder.title.setText(ResUtils.getString(R.string.preferential_pay_heder) +model.hospital_name);//名称
        } else if ("9".equals(model.sys)) {
            Drawable drable = ContextCompat.getDrawable(context, R.drawable.icon_ylx);
            // A drawable's bounds start empty, so they are set to its minimum size for the span to
            // draw it at that size.
            drable.setBounds(0, 0, drable.getMinimumWidth(), drable.getMinimumHeight());
            TextViewImageSpan span =new  TextViewImageSpan(drable);//通过ImageSpan创建一个图片
            SpannableString sp = new SpannableString("[image] "+model.title);//文本内容
            // The span covers characters 0 to 7, the seven-character "[image]" placeholder, so the
            // icon replaces it and the following space separates it from the title. Changing the
            // placeholder text means changing the end index.
            sp.setSpan(span, 0, 7, ImageSpan.ALIGN_BASELINE);
            holder.title.setText(sp);
        } else {
            holder.title.setText(model.title);//名称
        }
        // Order statuses "0" and "2" get the price colour; every other status, including null, is
        // grey.
        if ("0".equals(model.orderStatus) || "2".equals(model.orderStatus)) {
            holder.status.setTextColor(ResUtils.getColor(R.color.meitao_price_color));
        } else {
            holder.status.setTextColor(ResUtils.getColor(R.color.light_grey));
        }
        // The size is reset to the cached value on every bind because only the preferential branch
        // below changes it; without the reset, a recycled row would keep 12sp.
        holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceTextSize);
        // Shop orders marked is_from_xy_shop "1" have their price formatted by XyStringUtils from
        // the deposit and the total; all other orders use the yuan format string with all_price.
        if ("1".equals(model.is_from_xy_shop)) {
            XyStringUtils.setXyShopMoney(context,holder.price,model.xy_money_deposit,model.all_price);
        } else {
            holder.price.setText(String.format(context.getString(R.string.yuan), model.all_price));//总价
        }
        holder.status.setText(model.str_status);
        // Group orders take precedence. An order with is_tuan "1" shows the group flag and the
        // "人团" count from tuan_info.tuan_cnt even if it is also preferential, and it keeps the
        // price set above.
        if (model.is_tuan != null && "1".equals(model.is_tuan)) {
            holder.fightGroupFlag.setVisibility(View.VISIBLE);
            holder.number.setText(model.tuan_info.tuan_cnt + "人团");
        } else if (isPreferentialOrder(orders.get(position))) {
            holder.fightGroupFlag.setVisibility(View.GONE);
            holder.number.setVisibility(View.VISIBLE);
            // Preferential orders show price_online as the consumption line and replace the total
            // with price_deposit at 12sp, overriding the price set above.
            holder.number.setText("消费:  ￥" + orders.get(position).price_online);
            holder.price.setText(String.format(context.getString(R.string.yuan), orders.get(position).price_deposit));
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);//总价
        } else {
            holder.fightGroupFlag.setVisibility(View.GONE);
            holder.number.setText("数量 x" + model.amount);//数量
        }
        if (!TextUtils.isEmpty(model.str_notice)) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(model.str_notice);
        } else {
            holder.time.setVisibility(View.GONE);
        }
        // On the "yuyue" page the subtotal label is built from the add-ons. With has_insurance "1"
        // and is_bind_vip 1 it becomes "预约金+氧气保+黑卡合计：", and with neither it is just "预约金合计：".
        // Preferential orders then replace it with "实付:  ".
        if ("yuyue".equals(fromPage)) {
            holder.subtotal.setVisibility(View.VISIBLE);
            String prestatus = "预约金";
            if ("1".equals(model.has_insurance)) {//氧气保险
                prestatus += "+氧气保";
            }
            if (1 == model.is_bind_vip) {//是否绑定了黑卡
                prestatus += "+黑卡";
            }
            prestatus += "合计：";
            holder.subtotal.setText(prestatus);
            if (isPreferentialOrder(orders.get(position))) {
                holder.subtotal.setVisibility(View.VISIBLE);
                holder.subtotal.setText("实付:  ");
            }
        } else {
            holder.subtotal.setVisibility(View.GONE);
        }

        // The full-payment row is hidden for every order; no branch in this adapter shows it.
        holder.allPayLayout.setVisibility(View.GONE);

        // This call must come before the middleView check below: every path in bindPayStatus sets
        // payStatusLayout's visibility, and middleView copies it.
        bindPayStatus(holder, model);

        if (isPreferentialOrder(orders.get(position))) {
            holder.discountSmallImage.setVisibility(View.VISIBLE);
        } else {
            holder.discountSmallImage.setVisibility(View.GONE);
        }

        // A fresh listener is set on each bind so that a recycled row reports its current
        // position, not the one it was first inflated for.
        holder.clickLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });

        if (holder.payStatusLayout.getVisibility() == View.VISIBLE) {
            holder.middleView.setVisibility(View.VISIBLE);
        } else {
            holder.middleView.setVisibility(View.GONE);
        }

        //底部按钮区域展示
        OrderBtnControl.setButtons(context, holder.button1, holder.button2, holder.button3, holder.moreButton,
                holder.buttonsLayout, model, new String[]{orderType, String.valueOf(position)});

        return convertView;
    }

    //付款状态
    private void bindPayStatus(ViewHolder holder, MyYuyueModel model) {

        // Every path sets payStatusLayout's visibility. On the "yuyue" page it depends on
        // orderStatus "2" with isBalancePay "1", and then on whether an instalment amount exists;
        // on any other page it is hidden.
        String orderStatus = model.orderStatus;
        String product_insurance_yn = model.product_insurance_yn;//商品是否有保险
        if ("yuyue".equals(fromPage)) {
            // The bottom area shows only for insured products whose status is neither "0" nor "1",
            // and only when orderType is neither "6" nor "3". For example, status "2" with
            // orderType "2" shows it, while status "2" with orderType "3" hides it.
            if ("1".equals(product_insurance_yn) && !"0".equals(orderStatus) && !"1".equals(orderStatus)
                    && !"6".equals(orderType) && !"3".equals(orderType)) {
                holder.bottomLayout.setVisibility(View.VISIBLE);//底部区域
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
            if ("2".equals(orderStatus) && "1".equals(model.isBalancePay)) {
                // A fengqi_money that is non-empty and not "0" selects the paid/unpaid pair of
                // rows; an empty value or "0" falls through to the balance-payment branch.
                if (!TextUtils.isEmpty(model.fengqi_money) && !"0".equals(model.fengqi_money)) {//分期支付
                    holder.lastPayLayout.setVisibility(View.GONE);
                    //已支付
                    if (!TextUtils.isEmpty(model.fengqi_money)) {
                        holder.payStatusLayout.setVisibility(View.VISIBLE);
                        holder.paidLayout.setVisibility(View.VISIBLE);
                        holder.paidText.setText(context.getResources().getString(R.string.yuan_s) + model.fengqi_money);
                        // The payment method name is hidden when sh_id holds a non-zero value, and
                        // shown when sh_id is zero or empty.
                        if (!NumberUtils.isZeroOrEmpty(model.sh_id)) {
                            holder.payMethodName.setVisibility(View.GONE);
                        } else {
                            holder.payMethodName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.paidLayout.setVisibility(View.GONE);
                    }
                    //未付款
                    if (!TextUtils.isEmpty(model.daodian_money)) {
                        holder.payStatusLayout.setVisibility(View.VISIBLE);
                        holder.unpaidLayout.setVisibility(View.VISIBLE);
                        holder.unpaidText.setText(context.getResources().getString(R.string.yuan_s) + model.daodian_money);
                    } else {
                        holder.unpaidLayout.setVisibility(View.GONE);
                    }
                } else {//无分期
                    holder.paidLayout.setVisibility(View.GONE);
                    holder.unpaidLayout.setVisibility(View.GONE);
                    // Without instalments, only balancePayStatus "0" or "2" shows the balance row
                    // with price_to_pay; any other value hides the whole status area.
                    if ("0".equals(model.balancePayStatus) || "2".equals(model.balancePayStatus)) {
                        holder.payStatusLayout.setVisibility(View.VISIBLE);
                        holder.lastPayLayout.setVisibility(View.VISIBLE);
                        holder.lastPayText.setText(context.getResources().getString(R.string.yuan_s) + model.price_to_pay);
                    } else {
                        holder.payStatusLayout.setVisibility(View.GONE);
                        holder.lastPayLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any other status or payment flag hides the status area and all of its rows.
                holder.payStatusLayout.setVisibility(View.GONE);

                holder.lastPayLayout.setVisibility(View.GONE);
                holder.paidLayout.setVisibility(View.GONE);//已支付
                holder.unpaidLayout.setVisibility(View.GONE);//待支付
            }
        } else {//非预约页不显示支付状态
            // Off the "yuyue" page the status area is always hidden, and the bottom area appears
            // only for orderStatus "9".
            holder.payStatusLayout.setVisibility(View.GONE);
            if("9".equals(orderStatus)){
                holder.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Preferential orders are exactly those with product_type "4"; a null product_type counts as
     * not preferential.
     */
    private boolean isPreferentialOrder(MyYuyueModel model) {
        return "4".equals(model.product_type);
    }

    /**
     * Holds the child views looked up once per inflated row, plus the row's original price text
     * size.
     */
    static class ViewHolder {
        View viewTop;
        ImageView image, fullCutImage;//商品图片、满减商品标签
        ImageView discountSmallImage;//折扣卷小优惠标签
        ImageView fightGroupFlag;
        SyTextView centerText, title, subtotal, price, number;//名称、小计、总价、数量
        float priceTextSize;//总价默认字号
        RelativeLayout payStatusLayout;
        LinearLayout paidLayout, unpaidLayout, allPayLayout, lastPayLayout;//已付款、未付款、全款付款、尾款付款
        SyTextView paidText, unpaidText, allPayText, lastPayText;//已付款、未付款、全款付款、尾款付款

        SyTextView status, time;//状态、提示
        View middleView;
        RelativeLayout bottomLayout;//底部区域

        RelativeLayout rebateLayout;//返现Layout
        SyTextView rebateStatus;//返现
        SyTextView usedStatus; //使用状态

        SyTextView payMethodName; //支付方式名称
        RelativeLayout clickLayout;//整体区域
        SyTextView button1, button2, button3, moreButton;//1、2、3、更多
        LinearLayout buttonsLayout;//按钮区域
    }

}
