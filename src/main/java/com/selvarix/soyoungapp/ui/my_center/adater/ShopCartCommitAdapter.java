/*
 * Adapter for an expandable list on the order confirmation screen: each group row shows one
 * ShoppingCartBean's hospital name, and each child row shows one of its goods with price, count,
 * coupon rows, a balance-payment row and an optional insurance section. getChildView reads each
 * Goods bean and also writes insurance flags back into it, so binding changes the caller's data.
 * Click handling for most rows goes through the shared listener, which reads a "group,child" tag
 * and opens a web page through Router with a request code, so mContext must be an Activity.
 * Toggling insurance fires CheckListener, which updates the bean and calls
 * OnShopCommitChangeListener. setList pushes totals from ShoppingCartUtils to
 * OnShoppingCartChangeListener, so that listener has to be set before setList to receive them.
 */
package com.selvarix.soyoungapp.ui.my_center.adater;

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
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.ui.yuehui.OnShoppingCartChangeListener;
import com.selvarix.soyoungapp.utils.Tools;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ShopCartCommitAdapter extends BaseExpandableListAdapter {
  private Context mContext;
  /**
   * Group data; setList assigns the caller's list directly, so the adapter and the caller share
   * the same Goods objects.
   */
  private List<ShoppingCartBean> mListGoods = new ArrayList<>();
  private OnShoppingCartChangeListener mChangeListener;
  private boolean isSelectAll = false;
  /**
   * Compared only with "1" in getChildView; together with the product's own VIP flag it decides
   * whether the price shows the VIP icon.
   */
  private String mIsVipUser = "0";

  /**
   * Pending-insurance marker set when a tap turns a toggle on; the next bind of the child with the
   * matching pid consumes it (see the check after the insurance section).
   */
  private boolean waitServerResultInsuranceInfo;
  private String waitServerResultInsuranceInfoPid = "";
  /**
   * Appended as the is_bind_vip query parameter to every coupon page URL; stays 0 until isBindVip
   * is called.
   */
  private int is_bind_vip;

  private OnShopCommitChangeListener commitChangeListener;

  /**
   * Shared by the group name and four child rows; child rows carry a "group,child" tag set during
   * binding, and a tag without a comma makes the click do nothing.
   */
  View.OnClickListener listener = new BaseOnClickListener() {
    @Override
    public void onViewClick(View v) {
      String tag;
      // 获取与用户交互的组件的id
      switch (v.getId()) {
        case R.id.tvShopNameGroup:
          // getGroupView stores the position as an Integer tag, so it is turned into a string and
          // parsed back.
          int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
          HospitalDetailActivity.start(mContext, mListGoods.get(groupPosition).getHospitalId(), "");
          break;
        case R.id.rl_cash_card:
          StatisticsUtil.trackEvent("order_confirm:choosecoupon", "1", null);
          tag = String.valueOf(v.getTag());
          // A tag of "0,2" splits into group 0 and child 2, which index mListGoods and that
          // group's goods list.
          if (tag.contains(",")) {
            String[] positionStr = tag.split(",");
            int position = Integer.parseInt(positionStr[0]);
            int childPosition = Integer.parseInt(positionStr[1]);
            String pid = mListGoods.get(position).getGoods().get(childPosition).getPid();
            String couponId = mListGoods.get(position).getGoods().get(childPosition).getCode_id();
            String amount = mListGoods.get(position).getGoods().get(childPosition).getProduct_count();
            // The whole list is handed to ShoppingCartUtils to build the usedcupons parameter, not
            // just this item's coupon.
            String insurance_coupon = ShoppingCartUtils.getShoppingCoupon(mListGoods);
            // An empty coupon id is sent as "0", the same value the binding code treats as "no
            // coupon chosen".
            if (TextUtils.isEmpty(couponId)) {
              couponId = "0";
            }
            // Example: pid "88", no coupon, amount "1" gives
            // ".../red/nred?pid=88&code_id=0&amount=1&usedcupons=...&is_bind_vip=0"; request code
            // 10 marks this as the item-coupon result, and the positions travel as extras.
            new Router("/app/web_common").build().withInt("groupPosition", position).withInt("childPosition", childPosition).withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred?pid=" + pid + "&code_id=" + couponId + "&amount=" + amount + "&usedcupons=" + insurance_coupon + "&is_bind_vip=" + is_bind_vip).navigation((Activity) mContext, 10);
          }
          break;
        case R.id.reservations_rl:
          tag = String.valueOf(v.getTag());
          if (tag.contains(",")) {
            String[] positionStr = tag.split(",");
            int position = Integer.parseInt(positionStr[0]);
            int childPosition = Integer.parseInt(positionStr[1]);
            String pid = mListGoods.get(position).getGoods().get(childPosition).getPid();
            // The insurance coupon row differs from the item coupon row: it uses the insurance
            // coupon id, type=3 with w_code_id, insurance coupons for usedcupons, and request code
            // 17.
            String couponId = mListGoods.get(position).getGoods().get(childPosition).getInsuranceCouponId();
            String amount = mListGoods.get(position).getGoods().get(childPosition).getProduct_count();
            String insurance_coupon = ShoppingCartUtils.getInsuranceCoupon(mListGoods);
            if (TextUtils.isEmpty(couponId)) {
              couponId = "0";
            }
            // url加上优惠券id参数
            new Router("/app/web_common").build().withInt("groupPosition", position).withInt("childPosition", childPosition).withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred?pid=" + pid + "&type=3&w_code_id=" + couponId + "&amount=" + amount + "&usedcupons=" + insurance_coupon + "&is_bind_vip=" + is_bind_vip).navigation((Activity) mContext, 17);
          }
          break;
        case R.id.rlLastPay:
          tag = String.valueOf(v.getTag());
          if (tag.contains(",")) {
            String[] positionStr = tag.split(",");
            int position = Integer.parseInt(positionStr[0]);
            int childPosition = Integer.parseInt(positionStr[1]);
            String pid = mListGoods.get(position).getGoods().get(childPosition).getPid();
            // The balance-payment coupon row uses the balance coupon id, type=2 with w_code_id,
            // the shopping coupons for usedcupons, and request code 14.
            String couponId = mListGoods.get(position).getGoods().get(childPosition).getBalancePayRedCodeId();
            String amount = mListGoods.get(position).getGoods().get(childPosition).getProduct_count();
            String insurance_coupon = ShoppingCartUtils.getShoppingCoupon(mListGoods);
            if (TextUtils.isEmpty(couponId)) {
              couponId = "0";
            }
            new Router("/app/web_common").build().withInt("groupPosition", position).withInt("childPosition", childPosition).withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred?pid=" + pid + "&type=2&w_code_id=" + couponId + "&amount=" + amount + "&usedcupons=" + insurance_coupon + "&is_bind_vip=" + is_bind_vip).navigation((Activity) mContext, 14);
          }
          break;
        case R.id.rlGoodInfo:
          tag = String.valueOf(v.getTag());
          if (tag.contains(",")) {
            String[] positionStr = tag.split(",");
            int position = Integer.parseInt(positionStr[0]);
            int childPosition = Integer.parseInt(positionStr[1]);
            // Product detail is opened without a request code, so this branch does not need the
            // Activity cast.
            new Router("/app/yue_huinfo_new").build().withString("pid", mListGoods.get(position).getGoods().get(childPosition).getPid()).withString("hospital_id", mListGoods.get(position).getHospitalId()).navigation(mContext);
          }
          break;

      }
    }
  };

  public View.OnClickListener getAdapterListener() {
    return listener;
  }

  public ShopCartCommitAdapter(Context pContext) {
    super();
    this.mContext = pContext;
  }

  /**
   * Replaces the list and pushes new totals but does not call notifyDataSetChanged, so the list
   * only redraws when the caller triggers it.
   */
  public void setList(List<ShoppingCartBean> pListGoods) {
    this.mListGoods = pListGoods;
    setSettleInfo();
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return mListGoods.get(groupPosition).getGoods().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Ids are plain positions, which is why hasStableIds returns false.
    return childPosition;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                           ViewGroup parent) {
    final ChildViewHolder holder;
    final ShoppingCartBean.Goods bean;
    // View-holder pattern: views are looked up once per inflated row, and recycled rows reuse the
    // holder stored in the tag.
    if (convertView == null) {
      holder = new ChildViewHolder();
      LayoutInflater inflater = LayoutInflater.from(mContext);
      convertView = inflater.inflate(R.layout.item_shoppingcart_commit_child, parent, false);
      holder.rlGoodInfo = (RelativeLayout) convertView.findViewById(R.id.rlGoodInfo);
      holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);
      holder.ivGoodsFlag = (ImageView) convertView.findViewById(R.id.ivGoodsFlag);
      holder.tvItemChild = (SyTextView) convertView.findViewById(R.id.tvItemChild);
      holder.tvGoodsParam = (SyTextView) convertView.findViewById(R.id.tvGoodsParam);
      holder.tvPriceTitle = (SyTextView) convertView.findViewById(R.id.tvPriceTitle);
      holder.tvPrice = (SyTextView) convertView.findViewById(R.id.tvPrice);
      holder.tvPriceTotal = (SyTextView) convertView.findViewById(R.id.tvPriceTotal);

      holder.lastDiv = convertView.findViewById(R.id.lastDiv);
      holder.tvNum = (SyTextView) convertView.findViewById(R.id.tvNum);
      holder.rl_cash_card = (RelativeLayout) convertView.findViewById(R.id.rl_cash_card);
      holder.tvHasHongBao = (SyTextView) convertView.findViewById(R.id.tvHasHongBao);
      holder.ll_fenqi = (LinearLayout) convertView.findViewById(R.id.ll_fenqi);
      holder.tv_fenqi = (SyTextView) convertView.findViewById(R.id.tv_fenqi);
      holder.rlLastPay = (RelativeLayout) convertView.findViewById(R.id.rlLastPay);
      holder.tvLastHongBao = (SyTextView) convertView.findViewById(R.id.tvLastHongBao);
      holder.tvLastPriceTotal = (SyTextView) convertView.findViewById(R.id.tvLastPriceTotal);

      holder.rlInsuranceLayout = (RelativeLayout) convertView.findViewById(R.id.rlInsuranceLayout);
      holder.insurance_layout = (LinearLayout) convertView.findViewById(R.id.insurance_layout);

      holder.insurance_price = (SyTextView) convertView.findViewById(R.id.insurance_price);
      holder.insurance_toggle = (Switch) convertView.findViewById(R.id.insurance_toggle);

      holder.insurance_information_rl = (RelativeLayout) convertView.findViewById(R.id.insurance_information_rl);
      holder.insurance_name_tv = (SyTextView) convertView.findViewById(R.id.insurance_name_tv);
      holder.insurance_name_edit = (SyTextView) convertView.findViewById(R.id.insurance_name_edit);
      holder.reservations_rl = (RelativeLayout) convertView.findViewById(R.id.reservations_rl);
      holder.tv_voucher = (SyTextView) convertView.findViewById(R.id.tv_voucher);
      holder.tv_reservations_price = (SyTextView) convertView.findViewById(R.id.tv_reservations_price);

      convertView.setTag(holder);
    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }

    // Hides the divider under the last child of each group.
    holder.lastDiv.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
    bean = mListGoods.get(groupPosition).getGoods().get(childPosition);

    String price = bean.getPrice();
    String product_count = bean.getProduct_count();
    String pdtDesc = bean.getPdtDesc();
    String name = bean.getName();
    String price_deposit = "¥" + bean.getPrice_deposit();


    holder.tvItemChild.setText(name);
    // The VIP icon needs both the user flag and the product flag equal to "1"; the else branch
    // clears the drawable because a recycled row may still carry it.
    if ("1".equals(mIsVipUser) && "1".equals(bean.getIsVipProduct())) {
      holder.tvPrice.setCompoundDrawablePadding(5);
      holder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
    } else {
      holder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    holder.tvPrice.setText("¥" + bean.getProductOnline());
    // The subtotal shows the deposit price, not the online price shown above it.
    holder.tvPriceTotal.setText(price_deposit);
    holder.tvNum.setText("x" + product_count);
    holder.tvGoodsParam.setText(pdtDesc);
    if ("1".equals(bean.getMan_jian_yn())) {
      holder.ivGoodsFlag.setVisibility(View.VISIBLE);
    } else {
      holder.ivGoodsFlag.setVisibility(View.GONE);
    }
    Tools.displayRadius(mContext, bean.getImg(), holder.ivGoods, 3);

    holder.rlGoodInfo.setTag(groupPosition + "," + childPosition);
    holder.rlGoodInfo.setOnClickListener(listener);

    // Product type "3" has no balance-payment row and uses the plain subtotal label; every other
    // type shows the remaining amount and the deposit label.
    if("3".equals(bean.getProduct_type())){
      holder.tvPriceTitle.setText("小计:");
      holder.rlLastPay.setVisibility(View.GONE);
    }else {//尾款
      holder.rlLastPay.setVisibility(View.VISIBLE);
      holder.tvLastPriceTotal.setText("¥" + bean.getFinalTopay());
      holder.tvPriceTitle.setText("预约金小计:");
    }
    // 保险开始

    holder.insurance_name_tv.setText("");
    // No insurance id, or "0", means no insured person yet. The visibility tested here is whatever
    // the row had before this bind, because this bind sets the information row's visibility only
    // further down.
    if (TextUtils.isEmpty(bean.getInsurance_id()) || "0".equals(bean.getInsurance_id())) {
      if (holder.insurance_information_rl.getVisibility() == View.VISIBLE) {
        holder.insurance_name_tv.setText(ResUtils.getString(R.string.insurance_edit_name_default));
      }
      holder.insurance_name_edit.setText(ResUtils.getString(R.string.edit_information_default));
      holder.insurance_name_edit.setTextColor(ResUtils.getColor(R.color.color_fc5d7b));
      // This flag is overwritten again in each branch of the insurance section below when that
      // section is shown.
      bean.setInsurance_flag("1");
    } else {
      holder.insurance_name_tv.setText(bean.getInsuranceName());
      holder.insurance_name_edit.setText(ResUtils.getString(R.string.edit_information_txt));
      holder.insurance_name_edit.setTextColor(ResUtils.getColor(R.color.color_777777));
      bean.setInsurance_flag("0");
    }

    // The insurance section is shown only when the product offers insurance and Tools.isTW886() is
    // false; otherwise the whole layout is hidden.
    if ("1".equals(bean.getInsuranceYn()) && !Tools.isTW886()) {
      holder.insurance_layout.setVisibility(View.VISIBLE);
      holder.insurance_price.setText(bean.getInsuranceNotice());

      holder.rlInsuranceLayout.setOnClickListener(new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
          gotoInsuranceWeb(groupPosition, childPosition, bean);

        }
      });
      holder.insurance_information_rl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          gotoInsuranceWeb(groupPosition, childPosition, bean);
        }
      });

      // Removing the listener first keeps the setChecked calls below from firing a CheckListener
      // left over from a previous bind, which would open pages or clear insurance data.
      holder.insurance_toggle.setOnCheckedChangeListener(null);

      // An explicit "0" turns insurance off; otherwise an insurance id or a "1" turns it on. For
      // example, IsBuyInsurance null with insurance_id "12" takes the second branch and checks the
      // toggle.
      if ("0".equals(bean.getIsBuyInsurance())) {
        holder.insurance_toggle.setChecked(false);
        bean.setInsurance_flag("0");
        bean.setIsBuyFlag("0");
        bean.setIsBuyInsurance("0");
        holder.insurance_information_rl.setVisibility(View.GONE);
      } else if ((!TextUtils.isEmpty(bean.getInsurance_id()) && !"0".equals(bean.getInsurance_id())) || "1".equals(bean.getIsBuyInsurance())) {
        //购买投保
        holder.insurance_toggle.setChecked(true);
        bean.setInsurance_toggle_state("1");
        bean.setInsurance_flag("0");
        bean.setIsBuyFlag("1");
        bean.setIsBuyInsurance("1");
        holder.insurance_information_rl.setVisibility(View.VISIBLE);
        if (holder.reservations_rl.getVisibility() != View.VISIBLE) {
          holder.reservations_rl.setVisibility(View.VISIBLE);
        }
        // When the insurance payer is "2", the insurance coupon row stays hidden even though
        // insurance is bought.
        if ("2".equals(bean.getInsurancePayer())) {
          if (holder.reservations_rl.getVisibility() != View.GONE) {
            holder.reservations_rl.setVisibility(View.GONE);
          }

        }

      } else {
        bean.setInsurance_flag("0");
        holder.insurance_toggle.setChecked(false);
        bean.setIsBuyFlag("0");
        bean.setIsBuyInsurance("0");
        holder.insurance_information_rl.setVisibility(View.GONE);
        if (holder.reservations_rl.getVisibility() != View.GONE) {
          holder.reservations_rl.setVisibility(View.GONE);
        }

      }

        // Tag and listener are set even when the row is hidden, so the row works as soon as
        // CheckListener makes it visible.
        holder.reservations_rl.setTag(groupPosition + "," + childPosition);
        holder.reservations_rl.setOnClickListener(listener);

      // 保险价格
      if (bean.getInsurancePrice() != null && bean.getInsurancePrice().length() > 0) {
        try {
          // The insurance price is in hundredths: "12345" divided by 100, rounded down to 2
          // places, gives "123.45" and is shown as "¥123.45". A parse failure leaves the text from
          // a previous bind.
          String price100 = DecimalUtil.divideWithScale(bean.getInsurancePrice(), "100", RoundingMode.DOWN, 2);
          Float price_float = Float.parseFloat(price100);
          String price_str = DecimalUtil.formatTwoDecimals(String.valueOf(price_float));
          holder.tv_reservations_price.setText("¥" + price_str);
        } catch (Exception e) {
        }
      }
      // 保险价格结束
      if (bean.getInsuranceCouponId() != null) {
        // With a coupon applied, the displayed price replaces the decimal one above: hundredths
        // "15000" minus coupon "30" gives 150 − 30 = 120, shown as "¥120". The fraction is
        // truncated and negatives become 0.
        if (!"0".equals(bean.getInsuranceCouponId())) {
          holder.tv_voucher.setTextColor(0xFFB8B8B8);
          holder.tv_voucher.setText("已抵扣" + bean.getInsuranceCouponPrice());
          try {
            Float insurancePrice = Float.parseFloat(bean.getInsurancePrice()) / 100;
            Float couponPrice = Float.parseFloat(bean.getInsuranceCouponPrice());
            float netPrice = insurancePrice - couponPrice;
            int wholePrice = (int) netPrice;
            if (wholePrice < 0) wholePrice = 0;
            holder.tv_reservations_price.setText("¥" + wholePrice);
          } catch (Exception e) {
          }

        } else {
          // When no coupon is applied, the available count is shown only when the bean provides
          // one.
          if (bean.getCanUseInsuranceCouponCount() != null) {
            holder.tv_voucher.setTextColor(ContextCompat.getColor(mContext, R.color.meitao_price_color));
            holder.tv_voucher.setText(bean.getCanUseInsuranceCouponCount() + "个抵扣券可用");
          }


        }
      }


      // A Switch toggles before calling its click listener, so isChecked here is the state after
      // the tap; only turning insurance on records the pending pid.
      holder.insurance_toggle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (holder.insurance_toggle.isChecked()) {
            waitServerResultInsuranceInfo = true;
            waitServerResultInsuranceInfoPid = bean.getPid();
          }
        }
      });
      // Each bind attaches a new CheckListener, because the holder moves between positions and the
      // listener must refer to this row's bean and positions.
      holder.insurance_toggle.setOnCheckedChangeListener(new CheckListener(holder, bean, groupPosition, childPosition));
    } else {
      holder.insurance_layout.setVisibility(View.GONE);
    }

    // Consumes the pending marker set by the toggle click: if this child's pid matches, the toggle
    // is on and no insured name has arrived yet, the marker is cleared first so that it fires
    // once, and the information row is clicked to open the insurance page.
    if (waitServerResultInsuranceInfo && TextUtils.isEmpty(bean.getInsuranceName()) && bean.getPid().equals(waitServerResultInsuranceInfoPid) && holder.insurance_toggle.isChecked()) {
      waitServerResultInsuranceInfoPid = "";
      waitServerResultInsuranceInfo = false;
      holder.insurance_information_rl.performClick();
    }


    // 保险结束
    if (TextUtils.isEmpty(bean.getBalancePayRedCodeId()) || "0".equals(bean.getBalancePayRedCodeId())) {
      //hongBao
      holder.tvLastHongBao.setText(String.format(mContext.getString(R.string.coupon_cnt), bean.getBalancePayRedCount()));
      // Pink text shows how many balance coupons can be used, and grey text shows the amount
      // already deducted by the chosen one.
      holder.tvLastHongBao.setTextColor(Color.parseColor("#FF527F"));
    } else {
      //hongBao
      holder.tvLastHongBao.setText(String.format(mContext.getString(R.string.coupon_cut_txt), bean.getBalanceRedCutPrice()));
      holder.tvLastHongBao.setTextColor(Color.parseColor("#B8B8B8"));
    }

    double v = 0;
    try {
      String divide = DecimalUtil.divideTruncated(price, product_count);
      v = Double.parseDouble(divide);
      int compare = Double.compare(v, 30);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // The item coupon row appears only when IsCoupon is "1"; an empty or "0" code id counts as no
    // coupon chosen, just as for the balance coupon.
    if ("1".equals(bean.getIsCoupon())) {
      holder.rl_cash_card.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(bean.getCode_id()) || "0".equals(bean.getCode_id())) {
        holder.tvHasHongBao.setText(String.format(mContext.getString(R.string.coupon_cnt), bean.getCouponCnt()));
        holder.tvHasHongBao.setTextColor(Color.parseColor("#FF527F"));
      } else {
        holder.tvHasHongBao.setText(String.format(mContext.getString(R.string.coupon_cut_txt), bean.getCouponMoney()));
        holder.tvHasHongBao.setTextColor(Color.parseColor("#B8B8B8"));
      }
    } else {
      holder.rl_cash_card.setVisibility(View.GONE);
    }

    if ("1".equals(bean.getPay_stages_yn())) {
      holder.ll_fenqi.setVisibility(View.VISIBLE);
      // The installment notice is HTML, so it is rendered with Html.fromHtml instead of set as
      // plain text.
      holder.tv_fenqi.setText(Html.fromHtml(bean.getPaystages_notice_android()));
    } else {
      holder.ll_fenqi.setVisibility(View.GONE);
    }
    // Tags and listeners are reset on every bind because recycled rows change positions.
    holder.rl_cash_card.setTag(groupPosition + "," + childPosition);
    holder.rlLastPay.setTag(groupPosition + "," + childPosition);
    holder.rl_cash_card.setOnClickListener(listener);
    holder.rlLastPay.setOnClickListener(listener);
    return convertView;
  }

  /**
   * Reacts to user changes of the insurance switch by keeping the bean's four insurance flags, the
   * row visibility and the insured data in step, then telling commitChangeListener to recompute.
   */
  class CheckListener implements CompoundButton.OnCheckedChangeListener {

    private ChildViewHolder mHolder;
    private ShoppingCartBean.Goods bean;
    private int groupPosition, childPosition;

    public CheckListener(ChildViewHolder holder, ShoppingCartBean.Goods bean, int groupPosition, int childPositon) {
      this.mHolder = holder;
      this.bean = bean;
      this.groupPosition = groupPosition;
      this.childPosition = childPositon;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Turning on marks the bean as buying insurance and shows the information and coupon rows.
      // If an insurance id exists but no name, the insurance page opens so the name can be filled
      // in.
      if (isChecked) {

        bean.setIsBuyInsurance("1");
        bean.setInsurance_toggle_state("1");
        bean.setIsBuyFlag("1");
        bean.setInsurance_flag("1");
        mHolder.insurance_information_rl.setVisibility(View.VISIBLE);
        if (mHolder.reservations_rl.getVisibility() != View.VISIBLE) {
          mHolder.reservations_rl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.getInsurance_id()) && !"0".equals(bean.getInsurance_id())) {
          mHolder.insurance_information_rl.setVisibility(View.VISIBLE);
          if (TextUtils.isEmpty(bean.getInsuranceName())) {
            gotoInsuranceWeb(groupPosition, childPosition, bean);
          }
        }

        if ("0".equals(bean.getIsBuyInsurance())) {
          gotoInsuranceWeb(groupPosition, childPosition, bean);
        } else {
          if (commitChangeListener != null) {
            commitChangeListener.onDataChange();
          }
        }
      } else {
        bean.setIsBuyInsurance("0");
        bean.setInsurance_toggle_state("0");
        bean.setIsBuyFlag("0");
        bean.setInsurance_flag("0");
        mHolder.insurance_information_rl.setVisibility(View.GONE);
        if (mHolder.reservations_rl.getVisibility() != View.GONE) {
          mHolder.reservations_rl.setVisibility(View.GONE);
        }
        // 清空数据
        mListGoods.get(groupPosition).getGoods().get(childPosition).setInsuranceName("");
        mListGoods.get(groupPosition).getGoods().get(childPosition).setInsurance_id("0");
        mListGoods.get(groupPosition).getGoods().get(childPosition).setInsurancePrice("0");
        if (commitChangeListener != null) {
          commitChangeListener.onDataChange();
        }
      }
    }

  }

  /**
   * Holds the child row's views so that findViewById runs only when a row is first inflated.
   */
  class ChildViewHolder {
    ImageView ivGoods;
    ImageView ivGoodsFlag;
    SyTextView tvItemChild;
    SyTextView tvGoodsParam;
    SyTextView tvPriceTitle;
    SyTextView tvPrice;
    SyTextView tvPriceTotal;
    SyTextView tvNum;
    RelativeLayout rl_cash_card;
    RelativeLayout rlGoodInfo;
    LinearLayout ll_fenqi;
    SyTextView tv_fenqi;
    RelativeLayout rlLastPay;
    SyTextView tvLastHongBao;
    SyTextView tvHasHongBao;
    SyTextView tvLastPriceTotal;

    // 保险
    RelativeLayout rlInsuranceLayout;
    LinearLayout insurance_layout;
    SyTextView insurance_price;
    Switch insurance_toggle;

    RelativeLayout insurance_information_rl;
    SyTextView insurance_name_tv;
    public SyTextView insurance_name_edit;

    View lastDiv;

    RelativeLayout reservations_rl;
    SyTextView tv_voucher;
    SyTextView tv_reservations_price;

  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return mListGoods.get(groupPosition).getGoods().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mListGoods.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return mListGoods.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    GroupViewHolder holder;
    if (convertView == null) {
      holder = new GroupViewHolder();
      LayoutInflater inflater = LayoutInflater.from(mContext);
      convertView = inflater.inflate(R.layout.item_shoppingcart_group, parent, false);
      holder.tvShopNameGroup = (SyTextView) convertView.findViewById(R.id.tvShopNameGroup);
      holder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }
    // The group checkbox is always hidden; the hospital name, tagged with its position, opens the
    // hospital detail page through the shared listener.
    ShoppingCartBean bean = mListGoods.get(groupPosition);
    holder.tvShopNameGroup.setText(bean.getHospitalName());
    holder.ivCheckGroup.setVisibility(View.GONE);
    holder.tvShopNameGroup.setTag(groupPosition);
    holder.tvShopNameGroup.setOnClickListener(listener);

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return false;
  }

  class GroupViewHolder {
    ImageView ivCheckGroup;
    SyTextView tvShopNameGroup;
  }

  private void selectAll() {
    if (mChangeListener != null) {
      mChangeListener.onSelectItem(isSelectAll);
    }

  }

  public void isBindVip(int is_bind_vip) {
    this.is_bind_vip = is_bind_vip;
  }

  /**
   * Sends entries 0–5, 7, 8, 10 and 11 of the ShoppingCartUtils result to the listener and skips 6
   * and 9, so the array needs at least 12 entries. A null result or a missing listener sends
   * nothing.
   */
  private void setSettleInfo() {
    String[] result = ShoppingCartUtils.getShoppingCount(mListGoods);
    if (mChangeListener != null && result != null) {
      mChangeListener.onDataChange(result[0], result[1], result[2], result[3], result[4], result[5], result[7], result[8], result[10], result[11]);
    }
  }

  public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener listener) {
    this.mChangeListener = listener;
  }

  public void setOnShopCommitChangeListener(OnShopCommitChangeListener pChangeListener) {
    this.commitChangeListener = pChangeListener;
  }

  /**
   * Called by CheckListener after every user change of an insurance switch.
   */
  public interface OnShopCommitChangeListener {
    public void onDataChange();
  }

  //   跳转投保页
  private void gotoInsuranceWeb(int groupPosition, int childPosition, ShoppingCartBean.Goods bean) {
    // Example: pid "5" and insurance_id "7" give ".../insurance/index?pid=5&insurance_id=7"; an
    // empty or "0" id leaves only pid. Request code 15 marks the insurance result.
    String url = AppBaseUrlConfig.getInstance().getWebUrl() + "/insurance/index?pid=" + bean.getPid();
    if (!TextUtils.isEmpty(bean.getInsurance_id()) && !"0".equals(bean.getInsurance_id())) {
      url += "&insurance_id=" + bean.getInsurance_id();
    }
    new Router("/app/web_common").build().withInt("groupPosition", groupPosition).withInt("childPosition", childPosition).withString("url", url).navigation((Activity) mContext, 15);
  }

  /**
   * Null or empty input is ignored, so the previous value (initially "0") is kept.
   */
  public void setIsVipUser(String isVipUser) {
    if (!TextUtils.isEmpty(isVipUser)) {
      this.mIsVipUser = isVipUser;
    }
  }
}
