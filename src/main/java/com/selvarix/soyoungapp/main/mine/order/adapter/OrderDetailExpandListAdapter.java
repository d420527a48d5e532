/*
 * Shows an order's items in an expandable list, with one group per order detail entry of the first
 * MyYuyueModel and exactly one child per group holding the hospital and payment breakdown.
 * getGroupView reads the detail list from yuyueModels.get(0).Info and stores it in
 * orderDetailList, which getChildView then reads, so a group must be bound before its child.
 * Expand and collapse taps inside the rows drive the wrapped list view through onGroupExpanded and
 * onGroupCollapsed, then notify the ChildCollapseGroupListener. Taps on the hospital, chat,
 * address, phone and product areas log statistics events or navigate through Router paths.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshExpandableListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.main.mine.order.model.OrderDetailInfo;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.XyStringUtils;

import java.util.List;

/*
*订单详情
*/

public class OrderDetailExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Detail entries of the first model. Only getGroupView sets this, on every group bind, so it
     * is null until the first group view is bound.
     */
    private List<OrderDetailInfo> orderDetailList;
    /**
     * Only index 0 is ever read. An empty list or a null Info gives one group whose views are left
     * unfilled.
     */
    private List<MyYuyueModel> yuyueModels;
    /**
     * Notified after the adapter has already expanded or collapsed a group. When null, the expand
     * and collapse areas do nothing on tap.
     */
    private ChildCollapseGroupListener listener;
    /**
     * Its inner expandable list is expanded or collapsed directly by onGroupExpanded and
     * onGroupCollapsed.
     */
    private PullToRefreshExpandableListView listView;
    private Context context;

    /**
     * Keeps the given list by reference. orderDetailList is not set here but on the first
     * getGroupView call.
     */
    public OrderDetailExpandListAdapter(Context context, List<MyYuyueModel>  yuyueModels, PullToRefreshExpandableListView listView,
                                        ChildCollapseGroupListener l) {
        this.context = context;
        this.yuyueModels = yuyueModels;
        this.listener = l;
        this.listView = listView;
    }

    @Override

    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they do not follow entries
        // across data changes.
        return false;
    }
    //可打电话
    private View.OnClickListener createTelClickListener(final String tel) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if(v.getId() == R.id.ivHosPhone) {
                    TongJiUtils.onEvent("orderdetail.phone");
                }else if(v.getId() == R.id.service_tel){
                    TongJiUtils.onEvent("orderdetail.serviceline");
                }

                AlertDialogUtil.confirmCall(context, tel);
            }
        };
    }

    /**
     * When there is no model, or the first model has no Info, this returns 1 so the list still
     * shows one group. Otherwise it returns the size of the first model's detail list, so 3
     * entries give 3 groups.
     */
    public int getOrderDetailCount() {
        if (yuyueModels.size() == 0 || yuyueModels.get(0).Info == null) {
            return 1;
        }
        return yuyueModels.get(0).Info.getOrderDetailInfo().size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the detail block built by getChildView.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the boxed position rather than model data; getGroup does the same.
        return childPosition;

    }

    @Override

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;

    }

    @Override

    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View ConvertView,ViewGroup parent) {

        final ChildItemHolder childItemHolder;

        // Views are inflated and looked up once per new row. The holder is kept in the view's tag
        // so that recycled rows skip findViewById.
        if (ConvertView == null) {
            childItemHolder = new ChildItemHolder();
            ConvertView = LayoutInflater.from(context).inflate(R.layout.order_detail_headcontent, null);
            childItemHolder.hospitalNameLayout = (RelativeLayout) ConvertView.findViewById(R.id.rlHosName);
            childItemHolder.hospitalName = ConvertView.findViewById(R.id.hos_name);
            childItemHolder.hospitalChat = (ImageView) ConvertView.findViewById(R.id.ivHosChat);
            childItemHolder.addressLayout = (RelativeLayout) ConvertView.findViewById(R.id.rlAddress);
            childItemHolder.hospitalAddress = ConvertView.findViewById(R.id.hos_address);
            childItemHolder.hospitalPhone = (ImageView) ConvertView.findViewById(R.id.ivHosPhone);
            childItemHolder.totalLabel = ConvertView.findViewById(R.id.hj);
            childItemHolder.depositPrice = ConvertView.findViewById(R.id.price_origin);
            childItemHolder.amount = ConvertView.findViewById(R.id.tvNum);
            childItemHolder.couponMoney = ConvertView.findViewById(R.id.tvHongbao);
            childItemHolder.xyMoneyValue = ConvertView.findViewById(R.id.yfdh_value);
            childItemHolder.payLabel = ConvertView.findViewById(R.id.daoyufu);
            childItemHolder.payValue = ConvertView.findViewById(R.id.qbdh_value);
            childItemHolder.accountDepositLayout = (RelativeLayout) ConvertView.findViewById(R.id.account_deposit);
            childItemHolder.couponLayout = (RelativeLayout) ConvertView.findViewById(R.id.rlHongBao);
            childItemHolder.xyMoneyLayout = (RelativeLayout) ConvertView.findViewById(R.id.rlYangFen);

            //折叠
            childItemHolder.collapseLayout = (RelativeLayout) ConvertView.findViewById(R.id.rl_childXiangQing);

            ConvertView.setTag(childItemHolder);
        } else {
            childItemHolder = (ChildItemHolder) ConvertView.getTag();
        }

        // With no data the row is returned unfilled. Every later step reads yuyueModels.get(0) and
        // orderDetailList, so they need this check first.
        if (yuyueModels.size() == 0 || yuyueModels.get(0).Info == null) {
            return ConvertView;
        }

        // The product type of entry 0 picks the branch, not the type of this group. Type "3" hides
        // the deposit rows and uses the plain total label; any other type fills the pay label and
        // value.
        if(!"3".equals(orderDetailList.get(0).getProduct_type())){

            String sumMoneyStr = context.getString(R.string.yuan_s)+orderDetailList.get(groupPosition).getPrice_to_pay();
            // isBalancePay "0" shows the booking-price label. Otherwise the label shows whether
            // the balance is paid (balancePayStatus "1") or not. balancePayType "2" or "4" also
            // appends a status text after the amount, giving yuan_s + price_to_pay +
            // yuyue_lastpay_status.
            if ("0".equals(yuyueModels.get(0).isBalancePay)) {
                childItemHolder.payLabel.setText(R.string.yudingjia);
                childItemHolder.payValue.setText(sumMoneyStr);
            } else {
                if ("1".equals(yuyueModels.get(0).balancePayStatus)) {
                    childItemHolder.payLabel.setText(R.string.yuyue_lastpay_ok);
                } else {
                    childItemHolder.payLabel.setText(R.string.yuyue_lastpay_tv);
                }
                if ("2".equals(yuyueModels.get(0).balancePayType)||"4".equals(yuyueModels.get(0).balancePayType)) {
                    sumMoneyStr += context.getResources().getString(R.string.yuyue_lastpay_status);
                }
                childItemHolder.payValue.setText(sumMoneyStr);
            }

            // Has_insurance "1" makes the label read deposit plus insurance; any other value reads
            // deposit only. The total suffix follows either way.
            String price ="";
            if("1".equals(orderDetailList.get(groupPosition).has_insurance)){
                price = "预约金"+"+保险";
            }else{
                price = "预约金";
            }

            childItemHolder.totalLabel.setText(price+"合计：");

        }else{

            childItemHolder.accountDepositLayout.setVisibility(View.GONE);
            childItemHolder.totalLabel.setText(context.getString(R.string.count_money));
        }

        // The address row shows entry 0's address for every group, but the address tap handler
        // uses this group's entry.
        if (!TextUtils.isEmpty(orderDetailList.get(0).getHospital_address())) {
            childItemHolder.addressLayout.setVisibility(View.VISIBLE);
            childItemHolder.hospitalAddress.setText(orderDetailList.get(0).getHospital_address());
        }else{
            childItemHolder.addressLayout.setVisibility(View.GONE);
        }

        // The coupon row shows only when discount_code_yn is non-empty and this entry's coupon
        // money is not exactly the string "0". A value such as "0.00" still shows the row.
        if ( TextUtils.isEmpty(yuyueModels.get(0).discount_code_yn)) {
            childItemHolder.couponLayout.setVisibility(View.GONE);
        } else {
            if(!"0".equals(orderDetailList.get(groupPosition).getCoupon_money())){
                childItemHolder.couponLayout.setVisibility(View.VISIBLE);
                childItemHolder.couponMoney.setText(context.getString(R.string.yuan_s)+orderDetailList.get(groupPosition).getCoupon_money());
            }else{
                childItemHolder.couponLayout.setVisibility(View.GONE);
            }

        }
        // The xy money row follows the same rule, using xy_money_deposit_yn and this entry's
        // exchange amount.
        if ( TextUtils.isEmpty(yuyueModels.get(0).xy_money_deposit_yn)) {
            childItemHolder.xyMoneyLayout.setVisibility(View.GONE);
        } else {

            if(!"0".equals(orderDetailList.get(groupPosition).getXy_money_deposit_exchange())){

                childItemHolder.xyMoneyLayout.setVisibility(View.VISIBLE);
                childItemHolder.xyMoneyValue.setText(context.getString(R.string.yuan_s)+orderDetailList.get(groupPosition).getXy_money_deposit_exchange());
            }else{
                childItemHolder.xyMoneyLayout.setVisibility(View.GONE);
            }
        }

        // When Tools.isTwUser() holds, the yuan_tw resource gets both price_deposit and
        // tw_price_deposit. Otherwise yuan_s is prefixed to price_deposit alone.
        if (Tools.isTwUser()) {
            childItemHolder.depositPrice.setText(String.format(context.getString(R.string.yuan_tw, orderDetailList.get(groupPosition).getPrice_deposit(), orderDetailList.get(groupPosition).getTw_price_deposit())));
        } else {
            childItemHolder.depositPrice.setText(context.getString(R.string.yuan_s) + orderDetailList.get(groupPosition).getPrice_deposit());
        }
        childItemHolder.amount.setText(orderDetailList.get(groupPosition).getAmount());
        childItemHolder.hospitalName.setText(orderDetailList.get(groupPosition).getHospital_name());

        // Listeners are set again on every bind, replacing those from the row's earlier position.
        // Each one captures groupPosition and reads orderDetailList at tap time.
        childItemHolder.hospitalNameLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/hospital_detail").build().withString("hospital_id",orderDetailList.get(groupPosition).getHospital_id()).
                        navigation(context);
            }
        });
        childItemHolder.hospitalChat.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("orderdetail.letter");

                new Router("/app/chat").build().
                        withString("fid", orderDetailList.get(groupPosition).getHosptial_hx_id()).
                        withString("sendUid", orderDetailList.get(groupPosition).getHospital_uid()).
                        withString("userName", yuyueModels.get(0).user_name).
                        navigation(context);
            }
        });

        childItemHolder.addressLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                // The route screen opens only when both lat and lng are non-empty; otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(orderDetailList.get(groupPosition).lat) && !TextUtils.isEmpty(orderDetailList.get(groupPosition).lng)) {
                    new Router("/app/walk_route").build().withString("address",orderDetailList.get(groupPosition).getHospital_address())
                            .withString("name", orderDetailList.get(groupPosition).getHospital_name())
                            .withString("cover", orderDetailList.get(groupPosition).getImg_cover())
                            .withString("lat", orderDetailList.get(groupPosition).lat)
                            .withString("lng", orderDetailList.get(groupPosition).lng)
                            .navigation(context);
                }
            }
        });
        // Without a hospital tel the icon is hidden and no new listener is attached.
        if (TextUtils.isEmpty(orderDetailList.get(groupPosition).getHospital_tel())) {
            childItemHolder.hospitalPhone.setVisibility(View.GONE);
        } else {
            childItemHolder.hospitalPhone.setVisibility(View.VISIBLE);
            childItemHolder.hospitalPhone.setOnClickListener(createTelClickListener(orderDetailList.get(groupPosition).getHospital_tel()));
        }

       //折叠
        childItemHolder.collapseLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The group is collapsed in the list view first and the listener is told
                // afterwards. With no listener, neither step happens.
                if (listener != null) {

                    onGroupCollapsed(groupPosition);
                    listener.onGroupCollapseRequested(groupPosition);
                }

            }
        });

        return ConvertView;
    }

    /**
     * Views of one child row, found once at inflation and reused through the row's tag.
     */
    static class ChildItemHolder {

        RelativeLayout hospitalNameLayout;
        RelativeLayout addressLayout;
        ImageView hospitalChat;
        ImageView hospitalPhone;
        RelativeLayout couponLayout;
        RelativeLayout xyMoneyLayout;
        RelativeLayout accountDepositLayout;
        RelativeLayout collapseLayout;

        SyTextView hospitalName;
        SyTextView hospitalAddress;
        SyTextView totalLabel;
        SyTextView depositPrice;
        SyTextView amount;
        SyTextView couponMoney;
        SyTextView xyMoneyValue;
        SyTextView payLabel;
        SyTextView payValue;

    }

    @Override

    public Object getGroup(int groupPosition) {
        // Boxed position, like getChild, not model data.
        return groupPosition;

    }

    @Override

    public int getGroupCount() {

        // Delegates to getOrderDetailCount, so one group shows even when there is no data.
        return getOrderDetailCount();

    }

    @Override

    public long getGroupId(int groupPosition) {
        return groupPosition;

    }

    @Override

    public View getGroupView(final int groupPosition, boolean isExpanded, View ConvertView,ViewGroup parent) {

        GroupItemHolder groupItemHolder;

        if (ConvertView == null) {

            groupItemHolder = new GroupItemHolder();
            ConvertView = LayoutInflater.from(context).inflate(R.layout.order_detail_head, null);
            groupItemHolder.topView = ConvertView.findViewById(R.id.view);
            groupItemHolder.cover = (ImageView) ConvertView.findViewById(R.id.img);
            groupItemHolder.fullCutImage = (ImageView) ConvertView.findViewById(R.id.full_cut_img);
            groupItemHolder.title = ConvertView.findViewById(R.id.tv_title);
            groupItemHolder.totalLabel = ConvertView.findViewById(R.id.tv_heji);
            groupItemHolder.price = ConvertView.findViewById(R.id.price);
            groupItemHolder.productLayout = ConvertView.findViewById(R.id.ll_yuyue);
            groupItemHolder.yuyueInfoLayout = (LinearLayout) ConvertView.findViewById(R.id.yuyue_info_show);
            groupItemHolder.expandLayout = (RelativeLayout) ConvertView.findViewById(R.id.rl_xiangqing);

            //展开小标签
            groupItemHolder.flag = (ImageView) ConvertView.findViewById(R.id.ivFlag);

            ConvertView.setTag(groupItemHolder);

        }else{
            groupItemHolder = (GroupItemHolder) ConvertView.getTag();

        }

        // Every step except the product tap handler needs data. Without it, the inflated views
        // keep whatever they last showed.
        if (yuyueModels.size() != 0 && yuyueModels.get(0).Info != null) {
            // The top spacer shows only above the first group.
            if (groupPosition == 0) {
                groupItemHolder.topView.setVisibility(View.VISIBLE);
            } else {
                groupItemHolder.topView.setVisibility(View.GONE);
            }
            // Refreshes the shared orderDetailList on each group bind. getChildView and all the
            // tap handlers read this field.
            orderDetailList = yuyueModels.get(0).Info.getOrderDetailInfo();
            Tools.displayRadius(context, orderDetailList.get(groupPosition).getImg_cover(), groupItemHolder.cover,3);
            groupItemHolder.title.setText(orderDetailList.get(groupPosition).getTitle());
            //处理金额是否美币显示
            if (Tools.isTwUser()) {
                // Entries not from the xy shop show insurance_and_deposit with tw_price_deposit at
                // text size 13. Entries from the xy shop are passed to
                // XyStringUtils.setXyShopMoney instead.
                if (!"1".equals(orderDetailList.get(groupPosition).is_from_xy_shop)) {
                    String moneyStr = String.format(context.getString(R.string.yuan_tw, orderDetailList.get(groupPosition).insurance_and_deposit, orderDetailList.get(groupPosition).tw_price_deposit));
                    groupItemHolder.price.setText(moneyStr);
                    groupItemHolder.price.setTextSize(13);
                } else {
                    XyStringUtils.setXyShopMoney(context, groupItemHolder.price, orderDetailList.get(groupPosition).xy_money_deposit, orderDetailList.get(groupPosition).insurance_and_deposit);
                }

            } else {
                // The yuan text is always set first. For xy shop entries, setXyShopMoney is then
                // called with xy_money_deposit and insurance_and_deposit.
                groupItemHolder.price.setText(context.getString(R.string.yuan_s) + orderDetailList.get(groupPosition).insurance_and_deposit);
                if ("1".equals(orderDetailList.get(groupPosition).is_from_xy_shop)) {
                    XyStringUtils.setXyShopMoney(context, groupItemHolder.price, orderDetailList.get(groupPosition).xy_money_deposit, orderDetailList.get(groupPosition).insurance_and_deposit);
                }

            }

            // Type "3" hides the flag, the booking info block and the total label. Other types
            // show all three, with the label text chosen by has_insurance.
            if("3".equals(orderDetailList.get(groupPosition).getProduct_type())){
                groupItemHolder.flag.setVisibility(View.GONE);
                groupItemHolder.yuyueInfoLayout.setVisibility(View.GONE);
                groupItemHolder.totalLabel.setVisibility(View.GONE);

            }else{

                groupItemHolder.flag.setVisibility(View.VISIBLE);
                groupItemHolder.yuyueInfoLayout.setVisibility(View.VISIBLE);
                groupItemHolder.totalLabel.setVisibility(View.VISIBLE);

                if("1".equals(orderDetailList.get(groupPosition).has_insurance)){

                    groupItemHolder.totalLabel.setText(context.getResources().getString(R.string.count_money_yuyue_insurance));

                }else{

                    groupItemHolder.totalLabel.setText(context.getResources().getString(R.string.count_money_yuyue));
                }
            }

            // The first model's man_jian_yn decides this for all groups, so every group shows or
            // hides the full-cut image alike.
            if ("1".equals(yuyueModels.get(0).man_jian_yn)) {
                groupItemHolder.fullCutImage.setVisibility(View.VISIBLE);
            } else {
                groupItemHolder.fullCutImage.setVisibility(View.GONE);
            }

            //展开详情
            if(yuyueModels.get(0).Info.getOrderDetailInfo() != null && "0".equals(yuyueModels.get(0).Info.getOrderDetailInfo().get(groupPosition).getFlag())) {
                // Shown only when this entry's flag is exactly "0"; a null detail list hides it.
                groupItemHolder.expandLayout.setVisibility(View.VISIBLE);
            } else {
                groupItemHolder.expandLayout.setVisibility(View.GONE);
            }

            // Expands the group in the list view, then tells the listener. Nothing happens when
            // listener is null.
            groupItemHolder.expandLayout.setOnClickListener(new BaseOnClickListener() {
                public void onViewClick(View v) {
                    if (listener != null) {
                         onGroupExpanded(groupPosition);
                        listener.onGroupExpandRequested(groupPosition);

                    }
                }
            });
        }
        // Set even without data, so the handler checks the data again at tap time and returns when
        // there is none.
        groupItemHolder.productLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (yuyueModels.size() == 0 || yuyueModels.get(0).Info == null) {
                    return;
                }
                new Router("/app/yue_huinfo_new").build().withString("pid", yuyueModels.get(0).Info.getOrderDetailInfo().get(groupPosition).getProduct_id())
                        .withString("from_action", "goods.orderdetail").navigation(context);
            }
        });
        return ConvertView;

    }
    /**
     * Views of one group row, found once at inflation and reused through the row's tag.
     */
    static class GroupItemHolder {
        ImageView cover;
        ImageView fullCutImage;
        ImageView flag;

        SyTextView title;
        SyTextView totalLabel;
        SyTextView price;

        LinearLayout productLayout;
        LinearLayout yuyueInfoLayout;

        RelativeLayout expandLayout;
        View topView;
    }

    @Override

    public void onGroupCollapsed(int groupPosition) {
        // After super notifies the adapter's observers, the group is also collapsed in the wrapped
        // list view. The child's collapse area calls this before notifying the listener.
        super.onGroupCollapsed(groupPosition);

        listView .getRefreshableView().collapseGroup(groupPosition);

    }

    @Override

    public void onGroupExpanded(int groupPosition) {

        // Mirrors onGroupCollapsed: super runs first, then the group is expanded in the wrapped
        // list view. The group's expand area calls this before notifying the listener.
        super.onGroupExpanded(groupPosition);

        listView .getRefreshableView().expandGroup(groupPosition);
    }

        /**
         * Receives expand and collapse requests from the row areas, after the adapter has already
         * changed the list view.
         */
        public interface ChildCollapseGroupListener {
            void onGroupExpandRequested(int groupPosition);
            void onGroupCollapseRequested(int groupPosition);

        }

    }
