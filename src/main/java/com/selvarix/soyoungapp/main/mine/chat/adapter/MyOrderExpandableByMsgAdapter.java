/*
 * Renders orders as an expandable list in which each group row only hides its one looked-up view
 * and the child rows carry the order content. An order with Info gets one child per entry in its
 * order-detail list, filled from that entry; an order without Info gets a single child filled from
 * the order's own fields. Order number, deposit total and the note label come from the group's
 * order on every child, while the bottom block and middle view appear only on a group's last
 * child. The type string only decides whether detailed children show the subtotal label.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.main.mine.order.model.OrderDetailInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MyOrderExpandableByMsgAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<MyYuyueModel> orders;
	private String type;

	public MyOrderExpandableByMsgAdapter(Context context, List<MyYuyueModel> orders, String type) {
		this.context = context;
		this.orders = orders;
		this.type = type;
	}

	/**
	 * Returns the child index itself, not a data object; getChildView reads the orders list
	 * directly.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	static class ViewHolder {
		ImageView img;
		ImageView fullCutImg;
		SyTextView title;
		SyTextView  subtotal;
		SyTextView price;
		SyTextView  num;
		LinearLayout allPayLayout;
		SyTextView  allPay;
		SyTextView  status;
		RelativeLayout bottomLayout;
		View middleView;
		View middleBelowView;
		SyTextView  orderId;
		SyTextView  noteStatus;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.my_yuyue_adapter_new_expand_by_msg, null);
			holder = new ViewHolder();
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.fullCutImg = (ImageView) view.findViewById(R.id.full_cut_img);
			holder.title = (SyTextView ) view.findViewById(R.id.tv_title);
			holder.subtotal = (SyTextView ) view.findViewById(R.id.tv_xiaoji);
			holder.num = (SyTextView ) view.findViewById(R.id.tv_num);
			holder.price = (SyTextView ) view.findViewById(R.id.tv_price);
			// 在线支付
			holder.allPayLayout = (LinearLayout) view.findViewById(R.id.ll_allpay);
			holder.allPay = (SyTextView ) view.findViewById(R.id.tv_allpay);

			holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
			holder.status = (SyTextView ) view.findViewById(R.id.tv_status);

			holder.middleView = view.findViewById(R.id.view_middle);
			holder.middleBelowView = view.findViewById(R.id.view_middle_below);
			holder.orderId = (SyTextView) view.findViewById(R.id.oreder_id);
			holder.noteStatus = view.findViewById(R.id.note_statue);

			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		// Only the last child of each group shows the bottom block and middle view; the others
		// hide them, which also resets recycled rows.
		holder.bottomLayout.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
		holder.middleView.setVisibility(isLastChild ? View.VISIBLE : View.GONE);


		// With Info, the child position indexes the detail list, matching getChildrenCount, which
		// returns that list's size.
		if (orders.get(groupPosition).Info != null) {
			OrderDetailInfo detailInfo = orders.get(groupPosition).Info.getOrderDetailInfo().get(childPosition);
			Tools.displayRadius(context, detailInfo.getImg_cover(), holder.img,3);
			holder.title.setText( detailInfo.getTitle());
			holder.price.setText(context.getString(R.string.yuan_s) + detailInfo.getPrice_deposit());
			holder.num.setText("数量 x" + detailInfo.getAmount());
			holder.status.setText(orders.get(groupPosition).Info.getStr_status());
			// The full-cut badge shows only when man_jian_yn equals "1"; any other value, null
			// included, hides it.
			if ("1".equals(detailInfo.man_jian_yn)){
				holder.fullCutImg.setVisibility(View.VISIBLE);
			}else {
				holder.fullCutImg.setVisibility(View.GONE);
			}
			// Detailed children show the subtotal label only for type "yuyue"; the branch without
			// Info always shows it.
			if (!"yuyue".equals(type)) {
				holder.subtotal.setVisibility(View.GONE);
			} else {
				holder.subtotal.setVisibility(View.VISIBLE);
				holder.subtotal.setText(R.string.count_money_yuyue_by_msg);
			}

		} else {
			// Without Info the group has one child, filled from the order's own cover, title,
			// deposit, amount and status.
			Tools.displayRadius(context, orders.get(groupPosition).img_cover, holder.img,3);
			if ("1".equals(orders.get(groupPosition).man_jian_yn)){
				holder.fullCutImg.setVisibility(View.VISIBLE);
			}else {
				holder.fullCutImg.setVisibility(View.GONE);
			}
			holder.title.setText(orders.get(groupPosition).title);
			holder.price.setText(context.getString(R.string.yuan_s) + orders.get(groupPosition).price_deposit);// 订金
			holder.num.setText("数量 x" + orders.get(groupPosition).amount);
			holder.status.setText(orders.get(groupPosition).str_status);
			holder.subtotal.setVisibility(View.VISIBLE);
			holder.subtotal.setText(R.string.count_money_yuyue_by_msg);
		}

		// The note label appears only for order status "3" or "9". It reads note_write_yes when
		// has_group is non-empty and not "0", e.g. "2"; an empty, null or "0" value gives
		// note_write_no.
		String orderStatus = orders.get(groupPosition).orderStatus;
		int noteText = R.string.note_write_no;
		if ("3".equals(orderStatus) || "9".equals(orderStatus)) {
			holder.noteStatus.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(orders.get(groupPosition).has_group) &&
					!"0".equals(orders.get(groupPosition).has_group)) {
				noteText = R.string.note_write_yes;
			}
			holder.noteStatus.setText(noteText);
		} else {
			holder.noteStatus.setVisibility(View.GONE);
		}

		holder.noteStatus.setText(noteText);

		// Order number and the deposit total below come from the group's order, so every child of
		// one group shows the same values.
		holder.orderId.setText("订单号：" + orders.get(groupPosition).order_id);

		holder.allPay.setText( context.getResources().getString(R.string.yuan_s)+orders.get(groupPosition).price_deposit);

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Orders without Info count as one child; with Info the count is the detail list's size,
		// so an empty list leaves the group with no children.
		int count = 1;
		if (orders.get(groupPosition).Info != null) {
			count = orders.get(groupPosition).Info.getOrderDetailInfo().size();
			count = orders.get(groupPosition).Info.getOrderDetailInfo().size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orders.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return orders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	static class GroupHolder {
		View view;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		GroupHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.my_yuyue_groupview, null);
			holder = new GroupHolder();
			holder.view = view.findViewById(R.id.view);
			view.setTag(holder);
		} else
			holder = (GroupHolder) view.getTag();
		holder.view.setVisibility(View.GONE);
		return view;
	}

	@Override
	public boolean hasStableIds() {

		// Ids are positions, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
