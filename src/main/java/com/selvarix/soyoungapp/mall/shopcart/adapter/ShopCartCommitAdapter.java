/*
 * Binds a two-level expandable list in which each group is a ShoppingCartBean, shown by its
 * hospital name, and each child is one of its goods. Row views are reused through view holders
 * cached in view tags. getGroupView and getChildView read from the carts list that setCarts
 * replaces. They store each row's positions in view tags, as an Integer for groups and a
 * "group,child" string for children, and the shared click listener later resolves those tags back
 * against the same list. Child rows show prices, coupon and installment state and an optional
 * insurance switch; toggling that switch writes insurance fields back into the goods and calls
 * OnShopCommitChangeListener.
 */
package com.selvarix.soyoungapp.mall.shopcart.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.mall.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.ui.yuehui.OnShoppingCartChangeListener;
import com.selvarix.soyoungapp.utils.Tools;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are identified only by positions: group position indexes carts and child position indexes
 * that group's getGoods() list.
 */
public class ShopCartCommitAdapter extends BaseExpandableListAdapter {
    /**
     * Starts as an empty list so getGroupCount returns zero before setCarts; setCarts stores the
     * caller's list reference itself, not a copy.
     */
    private List<ShoppingCartBean> carts = new ArrayList<>();
    private OnShoppingCartChangeListener shoppingCartChangeListener;
    private boolean isSelected = false;

    private Context context;
    /**
     * With the default "0", the VIP price branch in getChildView is never taken until
     * setVipFlag("1") is called.
     */
    private String vipFlag = "0";

    public ShopCartCommitAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored, so the previous flag stays in effect.
     */
    public void setVipFlag(String vipFlag) {
        if (TextUtils.isEmpty(vipFlag)) {
            return;
        }
        this.vipFlag = vipFlag;
    }

    private OnShopCommitChangeListener shopCommitChangeListener;

    public void setShopCommitChangeListener(OnShopCommitChangeListener shopCommitChangeListener) {
        this.shopCommitChangeListener = shopCommitChangeListener;
    }

    /**
     * Replaces the list and recomputes the summary, but does not call notifyDataSetChanged, so
     * visible rows rebind only when the list view is refreshed.
     */
    public void setCarts(List<ShoppingCartBean> carts) {
        this.carts = carts;
        notifyCartChange();
    }

    /**
     * Fired from CheckListener after the insurance switch changes a goods item's insurance fields.
     */
    public interface OnShopCommitChangeListener {
        void onCommitChanged();
    }

    /**
     * 汇总购物车数据并通知监听
     */
    private void notifyCartChange() {
        // Nothing is sent when the summary comes back null or no change listener is set; otherwise
        // ten entries of the summary array are passed positionally.
        String[] result = ShoppingCartUtils.summarizeCart(this.carts);
        if (shoppingCartChangeListener != null && result != null)
            shoppingCartChangeListener.onDataChange(result[0], result[1], result[2], result[3], result[4],
                    result[5], result[7], result[8], result[10], result[11]);
    }

    /**
     * Children are not selectable, so all taps come through the click listeners attached to inner
     * layouts in getChildView.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }

    /**
     * Ids are plain positions (see getGroupId and getChildId), so they are reported as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // Inflates and looks up views only for a new row; a recycled row reuses the holder cached
        // in its tag.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_group, parent, false);
            viewHolder.shopName = (SyTextView) convertView.findViewById(R.id.tvShopNameGroup);
            viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        ShoppingCartBean item = carts.get(groupPosition);

        viewHolder.shopName.setText(item.getHospitalName());
        // The group check image is always hidden, since this adapter offers no selection.
        viewHolder.checkImage.setVisibility(View.GONE);
        // The Integer group position is read back by the tvShopNameGroup case of clickListener.
        viewHolder.shopName.setTag(groupPosition);
        viewHolder.shopName.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_shoppingcart_commit_child, parent, false);
            viewHolder.goodInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rlGoodInfo);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.ivGoods);
            viewHolder.goodsFlag = (ImageView) convertView.findViewById(R.id.ivGoodsFlag);
            viewHolder.itemTitle = (SyTextView) convertView.findViewById(R.id.tvItemChild);
            viewHolder.goodsParam = (SyTextView) convertView.findViewById(R.id.tvGoodsParam);
            viewHolder.priceTitle = (SyTextView) convertView.findViewById(R.id.tvPriceTitle);
            viewHolder.price = (SyTextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.priceTotal = (SyTextView) convertView.findViewById(R.id.tvPriceTotal);
            viewHolder.divider = convertView.findViewById(R.id.lastDiv);
            viewHolder.num = (SyTextView) convertView.findViewById(R.id.tvNum);
            viewHolder.cashCardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cash_card);
            viewHolder.hasHongBao = (SyTextView) convertView.findViewById(R.id.tvHasHongBao);
            viewHolder.fenqiLayout = (LinearLayout) convertView.findViewById(R.id.ll_fenqi);
            viewHolder.fenqiText = (SyTextView) convertView.findViewById(R.id.tv_fenqi);
            viewHolder.lastPayLayout = (RelativeLayout) convertView.findViewById(R.id.rlLastPay);
            viewHolder.lastHongBao = (SyTextView) convertView.findViewById(R.id.tvLastHongBao);
            viewHolder.lastPriceTotal = (SyTextView) convertView.findViewById(R.id.tvLastPriceTotal);
            // 保险
            viewHolder.insuranceLayout = (RelativeLayout) convertView.findViewById(R.id.rlInsuranceLayout);
            viewHolder.insuranceContainer = (LinearLayout) convertView.findViewById(R.id.insurance_layout);
            viewHolder.insurancePrice = (SyTextView) convertView.findViewById(R.id.insurance_price);
            viewHolder.insuranceToggle = (Switch) convertView.findViewById(R.id.insurance_toggle);
            viewHolder.insuranceInfoLayout = (RelativeLayout) convertView.findViewById(R.id.insurance_information_rl);
            viewHolder.insuranceName = (SyTextView) convertView.findViewById(R.id.insurance_name_tv);
            viewHolder.reservationsLayout = (RelativeLayout) convertView.findViewById(R.id.reservations_rl);
            viewHolder.voucherText = (SyTextView) convertView.findViewById(R.id.tv_voucher);
            viewHolder.reservationsPrice = (SyTextView) convertView.findViewById(R.id.tv_reservations_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Set on every bind because the row may be recycled from a position with a different
        // isLastChild.
        viewHolder.divider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);


        // Assumes groupPosition and childPosition are in range for the current carts list.
        final ShoppingCartBean.Goods goods = carts.get(groupPosition).getGoods().get(childPosition);
        final String realPrice = goods.getPrice();
        final String number = goods.getProduct_count();
        final String standardName = goods.getPdtDesc();
        String itemTitleStr = goods.getName();
        // The subtotal field shows the deposit price, not price multiplied by count.
        String priceTotalStr = "¥" + goods.getPrice_deposit();

        viewHolder.itemTitle.setText(itemTitleStr);

        // The VIP price and icon are used only when both the adapter flag and the item's flag are
        // "1".
        if ("1".equals(vipFlag) && "1".equals(goods.getIsVipProduct())) {
            viewHolder.price.setCompoundDrawablePadding(5);
            viewHolder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
            viewHolder.price.setText("¥" + goods.getProductOnline());
        } else {
            viewHolder.price.setText("¥" + goods.getPrice_online());
            // Clears the VIP icon explicitly, since a recycled row may still carry it from a VIP
            // item.
            viewHolder.price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        viewHolder.priceTotal.setText(priceTotalStr);

        viewHolder.num.setText("x" + number);
        viewHolder.goodsParam.setText(standardName);
        // The goods flag image shows only when getMan_jian_yn() is exactly "1".
        if ("1".equals(goods.getMan_jian_yn())) {
            viewHolder.goodsFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.goodsFlag.setVisibility(View.GONE);
        }
        // Loads the goods image with a corner radius of 3.
        Tools.displayRadius(context, goods.getImg(), viewHolder.goodsImage, 3);
        // Encodes both positions as "group,child" so the rlGoodInfo case can split and parse them.
        viewHolder.goodInfoLayout.setTag(groupPosition + "," + childPosition);
        viewHolder.goodInfoLayout.setOnClickListener(clickListener);

        // Product type "3" hides the final-payment row and uses the plain subtotal label; all
        // other types show the final amount to pay and the deposit subtotal label.
        if ("3".equals(goods.getProduct_type())) {
            viewHolder.priceTitle.setText("小计:");
            viewHolder.lastPayLayout.setVisibility(View.GONE);
        } else {
            viewHolder.lastPayLayout.setVisibility(View.VISIBLE);
            viewHolder.lastPriceTotal.setText("¥" + goods.getFinalTopay());
            viewHolder.priceTitle.setText("预约金小计:");
        }

        // The insurance section is shown only when the item supports it and Tools.isTwUser() is
        // false.
        if ("1".equals(goods.getInsuranceYn()) && !Tools.isTwUser()) {// 支持保险
            viewHolder.insuranceContainer.setVisibility(View.VISIBLE);
            viewHolder.insurancePrice.setText(goods.getInsuranceNotice());
            // Both the section and the info row open the same insurance page for this row.
            viewHolder.insuranceLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openInsurance(groupPosition, childPosition, goods);//进入编辑保险页
                }
            });
            viewHolder.insuranceInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInsurance(groupPosition, childPosition, goods);//进入编辑保险页
                }
            });
            // Detaches the previous listener first, so the setChecked calls below do not fire a
            // CheckListener left over from whichever row this view last showed.
            viewHolder.insuranceToggle.setOnCheckedChangeListener(null);

            // When getIsHasInsuranceInfo() is "0", the switch is forced off and the info row
            // hidden, regardless of any insurance id.
            if ("0".equals(goods.getIsHasInsuranceInfo())) {//保险是否存在不支持
                viewHolder.insuranceToggle.setChecked(false);
                viewHolder.insuranceInfoLayout.setVisibility(View.GONE);
            } else {
                // A non-empty id other than "0" counts as chosen insurance: the switch is on, the
                // name is shown and the voucher row is made visible.
                if (!TextUtils.isEmpty(goods.getInsurance_id()) && !"0".equals(goods.getInsurance_id())) {//初始化
                    viewHolder.insuranceToggle.setChecked(true);
                    viewHolder.insuranceInfoLayout.setVisibility(View.VISIBLE);
                    viewHolder.insuranceName.setText(goods.getInsuranceName());

                    if (viewHolder.reservationsLayout.getVisibility() != View.VISIBLE) {
                        viewHolder.reservationsLayout.setVisibility(View.VISIBLE);
                    }
                    // Payer "2" hides the voucher row again right after it was shown.
                    if ("2".equals(goods.getInsurancePayer())) {
                        //保险是抵扣卷保险时隐藏预约金抵扣卷切换
                        if (viewHolder.reservationsLayout.getVisibility() != View.GONE) {
                            viewHolder.reservationsLayout.setVisibility(View.GONE);
                        }
                    }

                } else {//没选过保险
                    // With no chosen insurance, the switch is off and both the info row and the
                    // voucher row are hidden.
                    viewHolder.insuranceToggle.setChecked(false);
                    viewHolder.insuranceInfoLayout.setVisibility(View.GONE);

                    if (viewHolder.reservationsLayout.getVisibility() != View.GONE) {
                        viewHolder.reservationsLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Tagged with both positions for the reservations_rl case of clickListener.
            viewHolder.reservationsLayout.setTag(groupPosition + "," + childPosition);
            viewHolder.reservationsLayout.setOnClickListener(clickListener);//切换抵扣卷

            // Shows the insurance price divided by 100 with two decimals rounded down; for example
            // "12345" gives ¥123.45. Any parse failure leaves the previous text in place.
            if (goods.getInsurancePrice() != null && goods.getInsurancePrice().length() > 0) {
                try {
                    //除以100展示
                    Float temp = Float.parseFloat(DecimalUtil.divideWithScale(goods.getInsurancePrice(), "100", RoundingMode.DOWN, 2));
                    viewHolder.reservationsPrice.setText("¥" + DecimalUtil.formatTwoDecimals(String.valueOf(temp)));
                } catch (Exception e) {
                }
            }

            // A coupon id other than "0" means a voucher is applied; a null id leaves the voucher
            // text untouched.
            if (goods.getInsuranceCouponId() != null) {
                if (!goods.getInsuranceCouponId().equals("0")) {
                    viewHolder.voucherText.setTextColor(0xffB8B8B8);
                    viewHolder.voucherText.setText("已抵扣" + goods.getInsuranceCouponPrice());
                    // Overwrites the price set above with the price left after the voucher.
                    try {
                        //除以100展示
                        Float price = Float.parseFloat(goods.getInsurancePrice());
                        price = price / 100;
                        Float couponPrice = Float.parseFloat(goods.getInsuranceCouponPrice());
                        // The cast truncates the remainder and negatives are clamped: "5000" and
                        // "20.5" give 50 - 20.5 = 29.5, shown as ¥29, while "5000" and "80" give
                        // -30, shown as ¥0.
                        int reservationsPrice = (int) (price - couponPrice);
                        if (reservationsPrice < 0) {
                            reservationsPrice = 0;
                        }
                        viewHolder.reservationsPrice.setText("¥" + reservationsPrice);
                    } catch (Exception e) {
                    }
                } else {
                    // With no voucher applied, the count of usable vouchers is shown, but only
                    // when that count is non-null.
                    if (goods.getCanUseInsuranceCouponCount() != null) {
                        viewHolder.voucherText.setTextColor(ContextCompat.getColor(context, R.color.meitao_price_color));
                        viewHolder.voucherText.setText(goods.getCanUseInsuranceCouponCount() + "个抵扣券可用");
                    }
                }
            }

            // Attached only after the switch state is set, so only real user toggles reach the new
            // listener, which is bound to this row's goods and positions.
            viewHolder.insuranceToggle.setOnCheckedChangeListener(new CheckListener(viewHolder, goods, groupPosition, childPosition));
        } else {//不支持保险
            viewHolder.insuranceContainer.setVisibility(View.GONE);
        }

        // An empty or "0" final-payment coupon id shows the count of available coupons in pink;
        // otherwise the applied discount is shown in grey.
        if (TextUtils.isEmpty(goods.getBalancePayRedCodeId()) || "0".equals(goods.getBalancePayRedCodeId())) {
            viewHolder.lastHongBao.setText(String.format(context.getString(R.string.coupon_cnt), goods.getBalancePayRedCount()));
            viewHolder.lastHongBao.setTextColor(Color.parseColor("#FF527F"));
        } else {
            viewHolder.lastHongBao.setText(String.format(context.getString(R.string.coupon_cut_txt), goods.getBalanceRedCutPrice()));
            viewHolder.lastHongBao.setTextColor(Color.parseColor("#B8B8B8"));
        }


        // True only when unit price times count is strictly above 30: for example "12.5" × "3" =
        // 37.5 gives true, while "10" × "3" = 30 gives false. A number parse failure also gives
        // false.
        boolean hasGoodsPriceFit = false;
        try {
            double goodsTotalPrice = Double.parseDouble(DecimalUtil.multiply2(realPrice, number));
            if (Double.compare(goodsTotalPrice, 30) > 0) {
                hasGoodsPriceFit = true;
            } else {
                hasGoodsPriceFit = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            hasGoodsPriceFit = false;
        }

        // The first-payment coupon row shows if the item is flagged as coupon-eligible or its
        // total passes the check above.
        if ("1".equals(goods.getIsCoupon()) || hasGoodsPriceFit) {
            viewHolder.cashCardLayout.setVisibility(View.VISIBLE);//首付
            // As with the final-payment coupon, a non-empty id other than "0" shows the applied
            // amount, and anything else shows the coupon count.
            if (!TextUtils.isEmpty(goods.getCode_id()) && !"0".equals(goods.getCode_id())) {
                viewHolder.hasHongBao.setText(String.format(context.getString(R.string.coupon_cut_txt), goods.getCouponMoney()));
                viewHolder.hasHongBao.setTextColor(Color.parseColor("#B8B8B8"));
            } else {
                viewHolder.hasHongBao.setText(String.format(context.getString(R.string.coupon_cnt), goods.getCouponCnt()));
                viewHolder.hasHongBao.setTextColor(Color.parseColor("#FF527F"));
            }
        } else {
            viewHolder.cashCardLayout.setVisibility(View.GONE);
        }

        // The installment notice is rendered as HTML, so markup in it is shown styled, not as raw
        // text.
        if ("1".equals(goods.getPay_stages_yn())) {//分期
            viewHolder.fenqiLayout.setVisibility(View.VISIBLE);
            viewHolder.fenqiText.setText(Html.fromHtml(goods.getPaystages_notice_android()));
        } else {
            viewHolder.fenqiLayout.setVisibility(View.GONE);
        }

        // Both coupon rows carry "group,child" tags for the rl_cash_card and rlLastPay cases of
        // clickListener.
        viewHolder.cashCardLayout.setTag(groupPosition + "," + childPosition);
        viewHolder.lastPayLayout.setTag(groupPosition + "," + childPosition);
        viewHolder.cashCardLayout.setOnClickListener(clickListener);//首付红包点击事件
        viewHolder.lastPayLayout.setOnClickListener(clickListener);//预约金红包点击事件

        return convertView;
    }

    /**
     * One listener is shared by every row and dispatches on view id. Child cases split the tag on
     * "," and index carts with the parsed positions, so the list must still hold those entries
     * when the tap arrives.
     */
    View.OnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.reservations_rl:
                    String reservationTag = String.valueOf(v.getTag());
                    // Tags without a comma are ignored; a malformed number would make
                    // Integer.parseInt throw.
                    if (reservationTag.contains(",")) {
                        String[] positions = reservationTag.split(",");
                        int groupPosition = Integer.parseInt(positions[0]);
                        int childPosition = Integer.parseInt(positions[1]);

                        String pid = carts.get(groupPosition).getGoods().get(childPosition).getPid();
                        String codeId = carts.get(groupPosition).getGoods().get(childPosition).getInsuranceCouponId();
                        String number = carts.get(groupPosition).getGoods().get(childPosition).getProduct_count();
                        // An empty coupon id is sent as "0".
                        if (TextUtils.isEmpty(codeId)) {
                            codeId = "0";
                        }

                        // Collects the insurance coupon ids across all carts to send as the used
                        // coupon list.
                        String insuranceCouponIdList = ShoppingCartUtils.buildInsuranceCouponList(carts);
                        // Context is cast to Activity here, so the adapter must be built with an
                        // Activity. The positions travel with the navigation so they can be
                        // matched to the row; this route passes 17.
                        new Router("/app/web_common").build().withInt("groupPosition", groupPosition).withInt("childPosition", childPosition)
                                .withString("url", AppBaseUrlConfig.getInstance().getBaseUrl() + "/red/nred?pid=" + pid + "&type=" + "3" +
                                        "&w_code_id=" + codeId + "&amount=" + number + "&usedcupons=" + insuranceCouponIdList)
                                .navigation((Activity) context, 17);
                    }
                    break;
                case R.id.tvShopNameGroup:
                    // The tag is the Integer set in getGroupView, turned into text and parsed
                    // back.
                    int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    HospitalDetailActivity.start(context, carts.get(groupPosition).getHospitalId(), "");
                    break;
                case R.id.rlGoodInfo:
                    String groupStr = String.valueOf(v.getTag());
                    if (groupStr.contains(",")) {
                        String[] positions = groupStr.split(",");
                        int groupPosition2 = Integer.parseInt(positions[0]);
                        int childPosition2 = Integer.parseInt(positions[1]);
                        // Opens the product page with the item's pid and its group's hospital id.
                        new Router("/app/yue_huinfo_new").build().withString("pid", carts.get(groupPosition2).getGoods().get(childPosition2).getPid()).
                                withString("hospital_id", carts.get(groupPosition2).getHospitalId()).navigation(context);
                    }
                    break;
                case R.id.rlLastPay:
                    String lastPayTag = String.valueOf(v.getTag());
                    if (lastPayTag.contains(",")) {
                        String[] positions = lastPayTag.split(",");
                        int groupPosition3 = Integer.parseInt(positions[0]);
                        int childPosition3 = Integer.parseInt(positions[1]);

                        String pid = carts.get(groupPosition3).getGoods().get(childPosition3).getPid();
                        // Uses the final-payment coupon id, defaulting to "0" below when empty.
                        String codeId = carts.get(groupPosition3).getGoods().get(childPosition3).getBalancePayRedCodeId();
                        String number = carts.get(groupPosition3).getGoods().get(childPosition3).getProduct_count();
                        if (TextUtils.isEmpty(codeId)) {
                            codeId = "0";
                        }

                        // Collects the cart's coupon ids into the used coupon list through
                        // ShoppingCartUtils.buildCodeIdList; the rl_cash_card case calls it the
                        // same way.
                        String balaceCouponIdList = ShoppingCartUtils.buildCodeIdList(carts);
                        // Same page as the voucher case but with type "2" and number 14.
                        new Router("/app/web_common").build().withInt("groupPosition", groupPosition3).withInt("childPosition", childPosition3)
                                .withString("url", AppBaseUrlConfig.getInstance().getBaseUrl() + "/red/nred?pid=" + pid + "&type=" + "2" +
                                        "&w_code_id=" + codeId + "&amount=" + number + "&usedcupons=" + balaceCouponIdList)
                                .navigation((Activity) context, 14);
                    }
                    break;
                case R.id.rl_cash_card:
                    String cashCardTag = String.valueOf(v.getTag());
                    if (cashCardTag.contains(",")) {
                        String[] positions = cashCardTag.split(",");
                        int groupPosition4 = Integer.parseInt(positions[0]);
                        int childPosition4 = Integer.parseInt(positions[1]);

                        String pid = carts.get(groupPosition4).getGoods().get(childPosition4).getPid();
                        // Uses the first-payment coupon id, defaulting to "0" below when empty.
                        String codeId = carts.get(groupPosition4).getGoods().get(childPosition4).getCode_id();
                        String number = carts.get(groupPosition4).getGoods().get(childPosition4).getProduct_count();
                        if (TextUtils.isEmpty(codeId)) {
                            codeId = "0";
                        }


                        String couponIdList = ShoppingCartUtils.buildCodeIdList(carts);
                        // Unlike the other coupon links, this URL sends code_id and no type
                        // parameter, and passes 10.
                        new Router("/app/web_common").build().withInt("groupPosition", groupPosition4).withInt("childPosition", childPosition4).
                                withString("url", AppBaseUrlConfig.getInstance().getBaseUrl() + "/red/nred?pid=" + pid + "&code_id=" + codeId + "&amount=" + number + "&usedcupons=" + couponIdList).navigation((Activity) context, 10);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the insurance page for the item, passing 15 along with the row positions.
     */
    private void openInsurance(int groupPosition, int childPosition, ShoppingCartBean.Goods goods) {
        String url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/insurance/index?pid=" + goods.getPid();
        String insurance_id = goods.getInsurance_id();
        // An existing insurance id is added to the URL only when it is non-empty and not "0",
        // matching the chosen-insurance test in getChildView.
        if (!TextUtils.isEmpty(insurance_id) && !"0".equals(insurance_id)) {//不是第一次进入
            url = url + "&insurance_id=" + insurance_id;
        }

        new Router("/app/web_common").build().
                withInt("groupPosition", groupPosition).
                withInt("childPosition", childPosition).
                withString("url", url)
                .navigation((Activity) context, 15);
    }

    /**
     * A new instance is made on every bind of an insurance row, capturing that row's holder, goods
     * and positions at bind time.
     */
    class CheckListener implements CompoundButton.OnCheckedChangeListener {
        private int groupPosition;
        private int childPosition;

        public CheckListener(ChildViewHolder childViewHolder, ShoppingCartBean.Goods goods, int groupPosition, int childPosition) {
            this.childHolder = childViewHolder;
            this.goods = goods;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        private ChildViewHolder childHolder;
        private ShoppingCartBean.Goods goods;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning the switch on shows the info row and the voucher row; the insurance name is
            // filled only when an id other than "0" exists.
            if (isChecked) {//选中
                childHolder.insuranceInfoLayout.setVisibility(View.VISIBLE);
                if (childHolder.reservationsLayout.getVisibility() != View.VISIBLE) {
                    childHolder.reservationsLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(goods.getInsurance_id()) && !"0".equals(goods.getInsurance_id())) {//不是第一次进入
                    childHolder.insuranceInfoLayout.setVisibility(View.VISIBLE);
                    childHolder.insuranceName.setText(goods.getInsuranceName());
                }

                // If the item has no insurance info yet, the insurance page opens and the flag
                // stays unchanged; otherwise the flag becomes "1" and the host is notified.
                if ("0".equals(goods.getIsHasInsuranceInfo())) {//此品项还未完成选择保险
                    openInsurance(groupPosition, childPosition, goods);
                } else {
                    goods.setInsurance_flag("1");
                    if (shopCommitChangeListener != null) {
                        shopCommitChangeListener.onCommitChanged();
                    }
                }
            } else {
                // Turning the switch off clears the flag and hides both rows.
                goods.setInsurance_flag("0");
                childHolder.insuranceInfoLayout.setVisibility(View.GONE);
                if (childHolder.reservationsLayout.getVisibility() != View.GONE) {
                    childHolder.reservationsLayout.setVisibility(View.GONE);
                }
                childHolder.insuranceName.setText("");
                // Resets the item at the stored positions: the name becomes empty, the id "0" and
                // the price "0", so the next bind takes the not-chosen branch.
                carts.get(groupPosition).getGoods().get(childPosition).setInsuranceName("");
                carts.get(groupPosition).getGoods().get(childPosition).setInsurance_id("0");
                carts.get(groupPosition).getGoods().get(childPosition).setInsurancePrice("0");
                if (shopCommitChangeListener != null) {
                    shopCommitChangeListener.onCommitChanged();
                }
            }
        }
    }

    /**
     * Children are looked up from carts by position on each call, just as in getChildView.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return carts.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within a group, which is acceptable because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its goods list.
        return carts.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Zero when the list is empty, so no rows are shown.
        return carts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * Caches every view a child row binds, so recycled rows skip findViewById.
     */
    class ChildViewHolder {
        RelativeLayout goodInfoLayout;
        ImageView goodsImage;
        ImageView goodsFlag;
        SyTextView itemTitle;
        SyTextView goodsParam;
        SyTextView priceTitle;
        SyTextView price;
        SyTextView priceTotal;
        SyTextView num;
        View divider;
        RelativeLayout cashCardLayout;
        SyTextView hasHongBao;
        LinearLayout fenqiLayout;
        SyTextView fenqiText;

        RelativeLayout lastPayLayout;
        SyTextView lastHongBao;
        SyTextView lastPriceTotal;

        RelativeLayout insuranceLayout;
        LinearLayout insuranceContainer;
        SyTextView insurancePrice;
        Switch insuranceToggle;
        RelativeLayout insuranceInfoLayout;
        SyTextView insuranceName;
        RelativeLayout reservationsLayout;//预约金抵扣卷使用
        SyTextView reservationsPrice;
        SyTextView voucherText;
    }

    /**
     * Caches the group row's name text and its check image, which getGroupView always hides.
     */
    class GroupViewHolder {
        SyTextView shopName;
        ImageView checkImage;
    }
}
