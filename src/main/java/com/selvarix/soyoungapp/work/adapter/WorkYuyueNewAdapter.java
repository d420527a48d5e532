/*
 * Shows bookings in an expandable list where each booking is a group and its order details are the
 * children. A group row only draws a divider, which is hidden for the first group. When a booking
 * carries Info, each child shows one detail entry, with the order id row on the first child and
 * the deposit total on the last. Without Info, the booking gets a single child that shows
 * everything from the booking itself. Product type "3", hospital type "4" and all other types
 * select different label strings, and updateStatus decides the flag last.
 */
package com.selvarix.soyoungapp.work.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class WorkYuyueNewAdapter extends BaseExpandableListAdapter {

    /**
     * Bookings backing the groups; this must be non-null because getGroupCount and getGroup read
     * it without a guard.
     */
    List<MyYuyueModel> mModels;
    Context mContext;
    /**
     * Optional flag text that, when non-empty, overrides the status-based label in updateStatus.
     */
    String mText;

    public WorkYuyueNewAdapter(Context mContext, List<MyYuyueModel> balconyModels) {
        this.mModels = balconyModels;
        this.mContext = mContext;
    }


    /**
     * mText wins when it is set. Otherwise the flag shows only when appointment_status is "2" and
     * has_group is non-empty, using stutas_already_not in pink for has_group "0" and
     * stutas_already in grey for any other value. It is hidden in every other case, so recycled
     * rows reset.
     */
    private void updateStatus(SyTextView flag, MyYuyueModel model) {
        if (!TextUtils.isEmpty(mText)) {
            flag.setVisibility(View.VISIBLE);
            flag.setText(mText);
        } else {
            String statsu = model.has_group;
            if (!TextUtils.isEmpty(statsu) && !TextUtils.isEmpty(model.appointment_status)) {
                if ("2".equals(model.appointment_status)) {
                    int id;
                    if ("0".equals(statsu)) {
                        id = R.string.stutas_already_not;
                        flag.setTextColor(Color.parseColor("#ff8ea3"));
                    } else {
                        flag.setTextColor(Color.parseColor("#777777"));
                        id = R.string.stutas_already;
                    }
                    flag.setVisibility(View.VISIBLE);
                    flag.setText(id);
                } else {
                    flag.setVisibility(View.GONE);
                }
            } else {
                flag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for product_type "4"; this drives the image, price and label choices below.
     */
    public boolean isHospitalItem(MyYuyueModel model) {
        return "4".equals(model.product_type);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself, boxed, not a detail object.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Inflates once and caches the child views in a tag-held holder; recycled views reuse it.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_yuyue_new_adapter, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.orderId = (SyTextView) convertView.findViewById(R.id.tvOrderId);
            holder.flag = (SyTextView) convertView.findViewById(R.id.iv_flag);
            holder.title = (SyTextView) convertView.findViewById(R.id.tv_title);
            holder.price = (SyTextView) convertView.findViewById(R.id.price);
            holder.num = (SyTextView) convertView.findViewById(R.id.tvNum);
            holder.notice = (SyTextView) convertView.findViewById(R.id.str_notice);
            holder.noticeValue = (SyTextView) convertView.findViewById(R.id.str_notice_value);
            holder.status = (SyTextView) convertView.findViewById(R.id.str_status);
            holder.orderIdLayout = (LinearLayout) convertView.findViewById(R.id.ll_dingdanhao);
            holder.depositLayout = (RelativeLayout) convertView.findViewById(R.id.rl_yuyuejin);
            holder.depositTotal = (SyTextView) convertView.findViewById(R.id.tv_yuyuejin);
            holder.price2 = (SyTextView) convertView.findViewById(R.id.tv_price2);
            holder.deposit = (SyTextView) convertView.findViewById(R.id.dingjin);
            holder.depositTotal = (SyTextView) convertView.findViewById(R.id.tv_yuyuejin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyYuyueModel model = mModels.get(groupPosition);
        // Picks the label pair by product type: "3" uses dingjin_total2 and count_money, a
        // hospital item uses a literal label and count_money, and every other type uses
        // dingjin_total and yuehui_heji.
        if ("3".equals(model.product_type)) {
            holder.deposit.setText(R.string.dingjin_total2);
            holder.depositTotal.setText(R.string.count_money);
        } else if (isHospitalItem(model)){
            holder.deposit.setText("消费金额：");
            holder.depositTotal.setText(R.string.count_money);
        } else {
            holder.deposit.setText(R.string.dingjin_total);
            holder.depositTotal.setText(R.string.yuehui_heji);
        }
        // One child per order detail when the booking has detail info
        if (null != model.Info) {
            // childPosition stays below getOrderDetailInfo().size(), the child count reported for
            // this group, so this lookup stays in range.
            OrderDetailInfo info = model.Info.getOrderDetailInfo().get(childPosition);
            if (isHospitalItem(model)) {
                Tools.displayImage(mContext, model.hospital_img_cover, holder.image);
            } else {
                Tools.displayImage(mContext, model.img_cover, holder.image);
            }
            // The title comes from the detail entry, while images and prices still come from the
            // booking, so every child of a group shows the same prices.
            holder.title.setText(info.getTitle());
            if (isHospitalItem(model)) {
                holder.price.setText(String.format(mContext.getString(R.string.yuan), model.price_online));
                holder.notice.setText("实付金额：");
                holder.noticeValue.setText("￥" + model.price_deposit);
                holder.noticeValue.setVisibility(View.VISIBLE);
            } else {
                holder.noticeValue.setVisibility(View.GONE);
                holder.price.setText(String.format(mContext.getString(R.string.yuan), model.price_deposit));
                holder.notice.setText(model.str_notice);
            }
            holder.status.setVisibility(TextUtils.isEmpty(model.Info.getStr_status()) ? View.GONE : View.VISIBLE);
            holder.status.setText(model.Info.getStr_status());
            // Visibility depends on the booking's amount, but the text shows the detail's own
            // amount.
            if (isHospitalItem(model) || TextUtils.isEmpty(model.amount)) {
                holder.num.setVisibility(View.GONE);
            } else {
                holder.num.setText(String.format("%s%s", mContext.getResources().getString(R.string.myyuyue_num), info.getAmount()));
                holder.num.setVisibility(View.VISIBLE);
            }
            // Only the last child of a group shows the deposit block with the booking's total
            // price_deposit. For example, with 3 details child 2 shows it and children 0 and 1
            // hide it.
            if (isLastChild) {
                holder.depositLayout.setVisibility(View.VISIBLE);
                holder.price2.setText(String.format(mContext.getString(R.string.yuan), model.price_deposit));
            } else {
                holder.depositLayout.setVisibility(View.GONE);
            }
            // The order id row appears once per group, on child 0, so the id is not repeated for
            // each detail.
            holder.orderIdLayout.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
            holder.orderId.setText(info.getOrder_id());
        } else {
            // With no detail info, the single child shows the booking's own fields, and both the
            // order id row and the deposit block are always visible.
            holder.orderId.setText(model.order_id);
            if (isHospitalItem(model)) {
                Tools.displayImage(mContext, model.hospital_img_cover, holder.image);
            } else {
                Tools.displayImage(mContext, model.img_cover, holder.image);
            }
            holder.title.setText(model.title);
            if (isHospitalItem(model)) {
                holder.price.setText(String.format(mContext.getString(R.string.yuan), model.price_online));
                holder.notice.setText("实付金额：");
                holder.noticeValue.setText("￥" + model.price_deposit);
                holder.noticeValue.setVisibility(View.VISIBLE);
            } else {
                holder.noticeValue.setVisibility(View.GONE);
                holder.price.setText(String.format(mContext.getString(R.string.yuan), model.price_deposit));
                holder.notice.setText(model.str_notice);
            }
            holder.status.setVisibility(TextUtils.isEmpty(model.str_status) ? View.GONE : View.VISIBLE);
            holder.status.setText(model.str_status);
            if (isHospitalItem(model) || TextUtils.isEmpty(model.amount)) {
                holder.num.setVisibility(View.GONE);
            } else {
                holder.num.setText(String.format("%s%s", mContext.getResources().getString(R.string.myyuyue_num), model.amount));
                holder.num.setVisibility(View.VISIBLE);
            }
            holder.depositLayout.setVisibility(View.VISIBLE);
            holder.price2.setText(String.format(mContext.getString(R.string.yuan), model.price_deposit));
            holder.orderIdLayout.setVisibility(View.VISIBLE);
            holder.orderId.setText(model.order_id);
        }
        // This runs on both paths, so every child of a group carries the same booking-level flag.
        updateStatus(holder.flag, model);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // When Info is present there is one child per detail entry; otherwise there is exactly one
        // child. A group has no children only when its detail list is empty.
        return mModels.get(groupPosition).Info != null ? mModels.get(groupPosition).Info.getOrderDetailInfo()
                .size() : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mModels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mModels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_yuyue_groupview, null);
            holder = new GroupHolder();
            holder.divider = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Group rows hold only a divider. Group 0 hides it and every later group shows it, and
        // this is reset on each bind because views are recycled.
        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, which change when the list changes, so they are declared
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child click listeners receive taps.
        return true;
    }




    /**
     * Cached views of one child row, including the order id row and the deposit block that are
     * toggled per child.
     */
    static class ViewHolder {
        ImageView image;
        SyTextView orderId;
        SyTextView title;
        SyTextView price;
        SyTextView num;
        SyTextView notice;
        SyTextView status;
        SyTextView noticeValue;
        SyTextView flag;
        SyTextView deposit;
        LinearLayout orderIdLayout;
        RelativeLayout depositLayout;
        SyTextView price2;
        SyTextView depositTotal;

    }

    /**
     * Holds the group row's divider.
     */
    static class  GroupHolder {
        View divider;
    }
}
