/*
 * Binds a list of MyYuyueModel orders to an expandable list in which each order is a group and its
 * rows are children. The group header only toggles one view by position. getChildView takes one of
 * two paths. When the order has an Info object, it builds one row per OrderDetailInfo. Otherwise
 * it builds a single row from the order's own fields and then calls updatePayStatus to decide
 * which paid, unpaid and balance blocks appear. The orderType passed to the constructor gates the
 * "yuyue" subtotal text and all pay-status logic. Every count and lookup indexes into the shared
 * orders list, which setOrders replaces.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.main.mine.order.model.OrderDetailInfo;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.XyStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the order list and the callbacks shared by group and child binding. setOrders only swaps
 * the list reference, so the list view redraws only when the caller notifies the adapter through
 * the inherited notifyDataSetChanged.
 */
public class MyOrderExpandableAdapter extends BaseExpandableListAdapter {
    private int viewType;
    private BaseActivity activity;
    /** 事件监听 */
    private ItemOnClickListener itemClickListener;
    private OrderBookDetailListener bookDetailListener;
	/**
	 * Starts as an empty list, so group count is zero until setOrders is called. Group positions
	 * index straight into this list.
	 */
	private List<MyYuyueModel> orders ;
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * Compared against "yuyue" in getChildView and updatePayStatus. Any other value hides the
     * subtotal label and the whole pay-status block.
     */
    private String orderType;
    /**
     * Sent to OrderBtnControl together with the group position for each bound row.
     */
    private String source;

    public void setViewType(int viewType) {
        this.viewType=viewType;
    }

    public MyOrderExpandableAdapter(Context context, String orderType, String source) {
		// The cast means the adapter must be built with a BaseActivity context; any other Context
		// throws ClassCastException here.
		activity = (BaseActivity) context;
		this.orderType=orderType;
		this.source=source;
		orders = new ArrayList<>();
        statisticBuilder = FenberexStatisticHelper.createBuilder();
    }
    /**
     * 设置事件监听
     *
     * @param listener
     */
    public void setItemClickListener(ItemOnClickListener listener) {
        // May stay null; the row click handler checks for null before calling it.
        this.itemClickListener = listener;
    }

    public interface OrderBookDetailListener{

    }

    public void setBookDetailListener(OrderBookDetailListener bookDetailListener) {
        this.bookDetailListener = bookDetailListener;
    }
    /**
     * 事件回调接口
     */
    public interface ItemOnClickListener {
        /**
         * Receives the positions captured when the row was last bound, not the positions at click
         * time.
         */
        void onClick(int groupPosition, int childPosition);
    }
	public void  setOrders(List<MyYuyueModel> orders){
		// Stores the caller's list itself, so later changes the caller makes to it show up on the
		// next redraw. It must not be null, because getGroupCount calls size() on it.
		this.orders =orders;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child position itself rather than a data object. Row data is read from
		// orders inside getChildView instead.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is just the position, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(activity);
				if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_yuyue_adapter_new, null);
				holder = new ViewHolder();
				holder.imgCover = (ImageView) convertView.findViewById(R.id.img);
				holder.fullCutImg = (ImageView) convertView.findViewById(R.id.full_cut_img);
				holder.fightGroupFlag = (ImageView) convertView.findViewById(R.id.order_fightgtoup_flag);
				holder.youhuiZheSmall = (ImageView) convertView.findViewById(R.id.youhui_zhe_small);
				holder.titleText = (SyTextView) convertView.findViewById(R.id.tv_title);
				holder.payMethodName = (SyTextView) convertView.findViewById(R.id.pay_method_name);
				holder.subtotalText = (SyTextView) convertView.findViewById(R.id.tv_xiaoji);
				holder.numText = (SyTextView) convertView.findViewById(R.id.tv_num);
				holder.centerVerticalText = (SyTextView) convertView.findViewById(R.id.centerVertical_textview);
				holder.priceText = (SyTextView) convertView.findViewById(R.id.tv_price);
				// Read once when the row is inflated, so that each rebind can restore the layout's
				// size after a preferential order has shrunk the price to 12sp.
				holder.priceTextSize = holder.priceText.getTextSize();
				holder.payStatusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pay_status);
				holder.paidLayout = (LinearLayout) convertView.findViewById(R.id.ll_yifu);
				holder.paidText = (SyTextView) convertView.findViewById(R.id.tv_yifu);
				holder.unpaidLayout = (LinearLayout) convertView.findViewById(R.id.ll_weifu);
				holder.unpaidText = (SyTextView) convertView.findViewById(R.id.tv_weifu);
				holder.allPayLayout = (LinearLayout) convertView.findViewById(R.id.ll_allpay);
				holder.allPayText = (SyTextView) convertView.findViewById(R.id.tv_allpay);
				holder.totalPriceText = (SyTextView) convertView.findViewById(R.id.order_total_price);
				//尾款
				holder.lastPayLayout =  (LinearLayout) convertView.findViewById(R.id.ll_lastpay);
				holder.lastPayText = (SyTextView) convertView.findViewById(R.id.tv_lastpay);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
				holder.statusText = (SyTextView) convertView.findViewById(R.id.tv_status);
				holder.timeText = (SyTextView) convertView.findViewById(R.id.tv_time);
				holder.middleView = convertView.findViewById(R.id.view_middle);
				holder.middleBelowView = convertView.findViewById(R.id.view_middle_below);
				holder.clickView = (RelativeLayout) convertView.findViewById(R.id.clickView);

				//按钮
				holder.orderStatusTimeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_order_status_time);
				holder.btn1 = (SyTextView) convertView.findViewById(R.id.tv_btn1);
				holder.btn2 = (SyTextView) convertView.findViewById(R.id.tv_btn2);
				holder.btn3 = (SyTextView) convertView.findViewById(R.id.tv_btn3);
				holder.btnMore = (SyTextView) convertView.findViewById(R.id.tv_btn_more);
				holder.allBtnStatusLayout = (LinearLayout)convertView.findViewById(R.id.ll_allbtn_status);

				// The tag lets a recycled row skip the findViewById lookups above.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				
			}

		// The two separator views appear only under the last child of a group.
		holder.middleView.setVisibility(isLastChild?View.VISIBLE:View.GONE);
		holder.middleBelowView.setVisibility(isLastChild?View.VISIBLE:View.GONE);
		// Rows are recycled, so state set by a previous binding (group flag, shrunken price text)
		// is reset before the new order is applied.
		holder.fightGroupFlag.setVisibility(View.GONE);
		holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceTextSize);
		// The status and time header shows only on the first child, so a group with several
		// details shows it once, at the top.
		holder.orderStatusTimeLayout.setVisibility(childPosition==0?View.VISIBLE:View.GONE);

        // With Info present, getChildrenCount returned the detail list size and each row is one
        // detail. Without it there is exactly one row built from the order's own fields.
        if(orders.get(groupPosition).Info!=null){
			holder.bottomLayout.setVisibility(isLastChild?View.VISIBLE:View.GONE);
			holder.youhuiZheSmall.setVisibility(View.GONE);
            // childPosition is always below the detail list size, because that size is what
            // getChildrenCount reported for this group.
            OrderDetailInfo orderDetailInfo=orders.get(groupPosition).Info.getOrderDetailInfo().get(childPosition);
			Tools.displayRadius(activity,orderDetailInfo.getImg_cover(),
					holder.imgCover,3);
			holder.titleText.setText(orderDetailInfo.getTitle());
			if(!TextUtils.isEmpty(orders.get(groupPosition).Info.getStr_notice())){
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(orders.get(groupPosition).Info.getStr_notice());
			}else{
				holder.timeText.setVisibility(View.GONE);
			}

			// When is_from_xy_shop is "1", XyStringUtils formats the price from xy_money_deposit
			// and insurance_and_deposit. Otherwise the yuan format string wraps
			// insurance_and_deposit alone.
			if("1".equals(orders.get(groupPosition).is_from_xy_shop)){
				XyStringUtils.setXyShopMoney(activity,holder.priceText,orderDetailInfo.xy_money_deposit,orderDetailInfo.insurance_and_deposit);
			}else{
				holder.priceText.setText(String.format(activity.getString(R.string.yuan), orderDetailInfo.insurance_and_deposit));
			}
			holder.numText.setText("数量"+" x" + orderDetailInfo.getAmount());
            holder.statusText.setText(orders.get(groupPosition).Info.getStr_status());

			holder.totalPriceText.setText("订单合计：");
			// For a group with three details, rows 0 and 1 hide the pay-status block and row 2
			// shows it with the order's all_price as the total.
			if(null!=orders.get(groupPosition).Info&&orders.get(groupPosition).Info.getOrderDetailInfo().size()>0&&isLastChild){
				holder.payStatusLayout.setVisibility(View.VISIBLE);
				holder.allPayLayout.setVisibility(View.VISIBLE);
				holder.allPayText.setText(activity.getResources().getString(R.string.yuan_s)+orders.get(groupPosition).all_price);
				// is_bind_vip is an int here, compared with 1, and it only switches the total
				// label.
				if(1==orders.get(groupPosition).is_bind_vip){
					holder.totalPriceText.setText("订单+黑卡合计：");
				}
			}else{
				holder.payStatusLayout.setVisibility(View.GONE);
			}
			if ("1".equals(orderDetailInfo.man_jian_yn)){
				holder.fullCutImg.setVisibility(View.VISIBLE);
			}else {
				holder.fullCutImg.setVisibility(View.GONE);
			}
		// Example: orderType "yuyue" with has_insurance "1" gives the label 预约金+保险合计：. Any other
		// orderType hides the label.
		if ("yuyue".equals(orderType)) {
			holder.subtotalText.setVisibility(View.VISIBLE);
			String deposit = "预约金";

			if("1".equals(orderDetailInfo.has_insurance)) {
				deposit = deposit + "+保险";
			}
			holder.subtotalText.setText(deposit + "合计：");

		}else {
			holder.subtotalText.setVisibility(View.GONE);
		}

			// updatePayStatus is not called on this path, so all three split-payment blocks are
			// hidden explicitly to clear a recycled row.
			holder.paidLayout.setVisibility(View.GONE);
			holder.unpaidLayout.setVisibility(View.GONE);
			holder.lastPayLayout.setVisibility(View.GONE);

        }else {
			// Single-row path: every value comes from the group's MyYuyueModel itself.
			holder.allPayLayout.setVisibility(View.GONE);
			// Preferential orders (product_type "4") show the hospital's image; all other orders
			// show their own cover.
			Tools.displayRadius(activity,
					isPreferential(orders.get(groupPosition))?orders.get(groupPosition).hospital_img_cover:orders.get(groupPosition).img_cover,
					holder.imgCover,3
			);


			if ("1".equals(orders.get(groupPosition).man_jian_yn)) {
				holder.fullCutImg.setVisibility(View.VISIBLE);
			} else {
				holder.fullCutImg.setVisibility(View.GONE);
			}
			if(isPreferential(orders.get(groupPosition))){
				holder.titleText.setText(ResUtils.getString(R.string.preferential_pay_heder) + orders.get(groupPosition).hospital_name);
			}else {
				// For sys "9" an icon is drawn in front of the title through an image span.
				if ("9".equals(orders.get(groupPosition).sys)) {
					Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_ylx);
					// An image span draws its drawable using its bounds, so the bounds are set to
					// the drawable's minimum size before wrapping it.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这里设置图片的大小

					TextViewImageSpan imageSpan = new TextViewImageSpan(drawable);
					SpannableString spanString = new SpannableString("[image] " + orders.get(groupPosition).title);
					//用图片替换开头的占位文字
					spanString.setSpan(imageSpan, 0, 7, 1);
					holder.titleText.setText(spanString);
				} else {
					holder.titleText.setText(orders.get(groupPosition).title);
				}
			}
            if(!TextUtils.isEmpty(orders.get(groupPosition).str_notice)){
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(orders.get(groupPosition).str_notice);
            }else{
                holder.timeText.setVisibility(View.GONE);
            }
            //如果是拼团
            if (null != orders.get(groupPosition).is_tuan && "1".equals(orders.get(groupPosition).is_tuan)) {
                holder.fightGroupFlag.setVisibility(View.VISIBLE);
                holder.numText.setText(orders.get(groupPosition).tuan_info.tuan_cnt + "人团");
                holder.priceText.setText(String.format(activity.getString(R.string.yuan), orders.get(groupPosition).all_price));
            }
            else if(isPreferential(orders.get(groupPosition))){
				holder.numText.setVisibility(View.VISIBLE);
				holder.numText.setText("消费:  ￥"+orders.get(groupPosition).price_online);
				holder.priceText.setText(String.format(activity.getString(R.string.yuan), orders.get(groupPosition).price_deposit));
				holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			}
			else {
                holder.fightGroupFlag.setVisibility(View.GONE);
                holder.numText.setText("数量"+" x" + orders.get(groupPosition).amount);
				// Same shop-money split as the Info path, but using the order-level
				// xy_money_deposit and all_price.
				if ("1".equals(orders.get(groupPosition).is_from_xy_shop)) {
					XyStringUtils.setXyShopMoney(activity, holder.priceText, orders.get(groupPosition).xy_money_deposit, orders.get(groupPosition).all_price);
				} else {
					holder.priceText.setText(String.format(activity.getString(R.string.yuan), orders.get(groupPosition).all_price));
				}

            }
			holder.statusText.setText(orders.get(groupPosition).str_status);

			/**
			 * 关键信息,判断订单的付款情况，注意有的即显示定金、尾款、也显示金额
			 */
				updatePayStatus(holder, orders.get(groupPosition));
			if ("yuyue".equals(orderType)) {
				holder.subtotalText.setVisibility(View.VISIBLE);
				if(isPreferential(orders.get(groupPosition))){
					holder.subtotalText.setVisibility(View.VISIBLE);
					holder.subtotalText.setText("实付:  ");
				}else {
					String deposit = "预约金";

					if ("1".equals(orders.get(groupPosition).has_insurance)) {
						deposit = deposit + "+氧气保";
					}

					// Example: has_insurance "1" and is_bind_vip 1 give 预约金+氧气保+黑卡合计：. With
					// neither, the label is just 预约金合计：.
					if (1 == orders.get(groupPosition).is_bind_vip) {
						deposit = deposit + "+黑卡";
					}
					holder.subtotalText.setText(deposit + "合计：");
				}
			}else {
				holder.middleView.setVisibility(View.GONE);
				holder.subtotalText.setVisibility(View.GONE);

			}

			// On this path the middle separator follows the pay-status block rather than
			// isLastChild, overriding the earlier setting.
			if (holder.payStatusLayout.getVisibility() == View.VISIBLE) {
				holder.middleView.setVisibility(View.VISIBLE);
			} else {
				holder.middleView.setVisibility(View.GONE);
			}

			// The small discount badge marks preferential orders only.
			if(isPreferential(orders.get(groupPosition))){
				holder.youhuiZheSmall.setVisibility(View.VISIBLE);
			}else {
				holder.youhuiZheSmall.setVisibility(View.GONE);
			}
		}

		// Applies to both paths and reads the group order's orderStatus: "0" and "2" take the
		// price color, and every other value, including null, takes light grey.
		if ("0".equals(orders.get(groupPosition).orderStatus) || "2".equals(orders.get(groupPosition).orderStatus)) {
			holder.statusText.setTextColor(ResUtils.getColor(R.color.meitao_price_color));
		} else {
			holder.statusText.setTextColor(ResUtils.getColor(R.color.light_grey));
		}
		// A new listener on every bind keeps the captured group and child positions matched to the
		// row's current binding.
		holder.clickView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onClick(groupPosition, childPosition);
				}
			}
		});

			// Runs after updatePayStatus, so the bottom bar ends up visible only on a group's last
			// row, whatever that method set.
			if(isLastChild) {
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}else{
				holder.bottomLayout.setVisibility(View.GONE);
			}

		// The order, the source string and the group index are all that OrderBtnControl gets for
		// laying out the buttons.
		String[] params={source,String.valueOf(groupPosition)};

		OrderBtnControl.setButtons(activity,holder.btn1,holder.btn2,holder.btn3,holder.btnMore,holder.allBtnStatusLayout,orders.get(groupPosition),params);

		return convertView;
	}

	/**
	 * 更新订单的付款状态 预约订单/美购订单
	 */
	private void updatePayStatus(ViewHolder holder, MyYuyueModel myYuyueModel) {
		// Only "yuyue" orders can show payment details; for any other orderType the whole block is
		// hidden.
		final String orderStatus = myYuyueModel.orderStatus;
		if ("yuyue".equals(orderType)) {
			if ("1".equals(myYuyueModel.product_insurance_yn) && !"0".equals(orderStatus) && !"1".equals(orderStatus)) {
				holder.bottomLayout.setVisibility(View.VISIBLE);
				if (("3".equals(orderStatus) || "5".equals(orderStatus) || "6".equals(orderStatus)) && "0".equals(myYuyueModel.insurance_status)) {

				} else if (("3".equals(orderStatus) || "5".equals(orderStatus) || "6".equals(orderStatus)) && ("0".equals(myYuyueModel.insurance_status))) {

				} else if ("1".equals(myYuyueModel.insurance_status) || "2".equals(myYuyueModel.insurance_status) || "3".equals(myYuyueModel.insurance_status) || "4".equals(myYuyueModel.insurance_status) || "5".equals(myYuyueModel.insurance_status) || "6".equals(myYuyueModel.insurance_status) || "8".equals(myYuyueModel.insurance_status) || "7".equals(myYuyueModel.insurance_status)) {

				} else if ("1".equals(myYuyueModel.product_insurance_free) && "0".equals(myYuyueModel.insurance_status)) {

				} else if ("0".equals(myYuyueModel.product_insurance_free) && "0".equals(myYuyueModel.insurance_status)) {

				}

			}
			// The split-payment views are used only when orderStatus is "2" and isBalancePay is
			// "1". In every other case all four pay views are hidden.
			if("2".equals(orderStatus)&&"1".equals(myYuyueModel.isBalancePay)){
				// Example: fengqi_money "500" and daodian_money "1500" show yuan_s plus 500 as
				// paid and yuan_s plus 1500 as unpaid, with the balance row hidden. fengqi_money
				// "0" or empty falls through to the balance branch.
				if(!TextUtils.isEmpty(myYuyueModel.fengqi_money)&&!"0".equals(myYuyueModel.fengqi_money)){
					holder.lastPayLayout.setVisibility(View.GONE);
					if(!TextUtils.isEmpty(myYuyueModel.fengqi_money)){
						holder.payStatusLayout.setVisibility(View.VISIBLE);
						holder.paidLayout.setVisibility(View.VISIBLE);
						holder.paidText.setText(activity.getResources().getString(R.string.yuan_s)+myYuyueModel.fengqi_money);
                        // The payment-method label shows only when sh_id passes
                        // NumberUtils.isPositiveNumber.
                        if (!NumberUtils.isPositiveNumber(myYuyueModel.sh_id)) {
                            holder.payMethodName.setVisibility(View.GONE);
                        } else {
                            holder.payMethodName.setVisibility(View.VISIBLE);
                        }
					}else {
						holder.paidLayout.setVisibility(View.GONE);
					}

					if(!TextUtils.isEmpty(myYuyueModel.daodian_money)){
						holder.payStatusLayout.setVisibility(View.VISIBLE);
						holder.unpaidLayout.setVisibility(View.VISIBLE);
						holder.unpaidText.setText(activity.getResources().getString(R.string.yuan_s)+myYuyueModel.daodian_money);
					}else {
						holder.unpaidLayout.setVisibility(View.GONE);
					}
				}else{
					holder.paidLayout.setVisibility(View.GONE);
					holder.unpaidLayout.setVisibility(View.GONE);
					// In the balance branch, balancePayStatus "0" or "2" shows price_to_pay as the
					// amount still due. Any other value hides the whole block.
					if("0".equals(myYuyueModel.balancePayStatus)||"2".equals(myYuyueModel.balancePayStatus)){
						holder.payStatusLayout.setVisibility(View.VISIBLE);
						holder.lastPayLayout.setVisibility(View.VISIBLE);
						holder.lastPayText.setText(activity.getResources().getString(R.string.yuan_s)+myYuyueModel.price_to_pay);
					}else {
						holder.payStatusLayout.setVisibility(View.GONE);
						holder.lastPayLayout.setVisibility(View.GONE);
					}
				}
			}else {
				holder.payStatusLayout.setVisibility(View.GONE);
				holder.lastPayLayout.setVisibility(View.GONE);
				holder.paidLayout.setVisibility(View.GONE);
				holder.unpaidLayout.setVisibility(View.GONE);
			}
		} else {
			holder.payStatusLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with Info reports one child per detail, so an empty detail list leaves the group
		// with no rows. A group without Info always has exactly one.
		if(null!=orders.get(groupPosition).Info) {
			orders.get(groupPosition).Info.getOrderDetailInfo().size();
			return orders.get(groupPosition).Info.getOrderDetailInfo().size();
		}else 
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the order model for the group, unlike getChild, which returns a bare position.
		return orders.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

        return orders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Position-based id, consistent with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.my_yuyue_groupview, null);
			holder = new GroupHolder();
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// The header's single view is hidden for the first group and shown for every later group.
		if(groupPosition == 0) {
			holder.view.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions and shift whenever setOrders changes the list, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches the one view in the group header so recycled headers skip findViewById.
	 */
	static class GroupHolder {
		View view;

	}
	/**
	 * Caches every row view that getChildView touches. Each bind must set the visibility of
	 * anything that varies, because these views are reused across orders.
	 */
	static class ViewHolder {
		ImageView imgCover;
        ImageView fullCutImg;
		ImageView fightGroupFlag;
		SyTextView titleText;
		SyTextView payMethodName;
		SyTextView subtotalText;
        SyTextView numText;
        SyTextView centerVerticalText;
		SyTextView priceText;
		/**
		 * The price text size from the inflated layout, restored at the start of every bind.
		 */
		float priceTextSize;
        RelativeLayout bottomLayout;
        RelativeLayout payStatusLayout;
        LinearLayout paidLayout;
        SyTextView paidText;
        LinearLayout unpaidLayout;
        SyTextView unpaidText;
        LinearLayout allPayLayout;
        SyTextView allPayText;
        SyTextView totalPriceText;
        LinearLayout lastPayLayout;
        SyTextView lastPayText;
        SyTextView statusText;
		ImageView youhuiZheSmall;
		SyTextView timeText;
        View middleView;
        View middleBelowView;
		RelativeLayout clickView;
		RelativeLayout orderStatusTimeLayout;
		SyTextView btn1;
		SyTextView btn2;
		SyTextView btn3;
		SyTextView btnMore;
		LinearLayout allBtnStatusLayout;
	}

	/**
	 * The only test for a preferential order: product_type equal to "4". A null product_type gives
	 * false.
	 */
	private boolean isPreferential(MyYuyueModel model){
		if("4".equals(model.product_type)){
			return true;
		}
		return false;
	}


}
