/*
 * Backs a two-level shopping cart list. Each group is one hospital entry from mListGoods, with its
 * goods as children. When mCloseListGoods holds invalid goods, one more group is added at the end,
 * and its rows are inflated inside the group view rather than as children. Every clickable row
 * view shares the single listener field, which reads positions from view tags and changes
 * selection or counts through ShoppingCartUtils. It then calls setSettleInfo to push totals to the
 * OnShoppingCartChangeListener and notifyDataSetChanged to rebind. The adapter registers with the
 * default EventBus when built, so a ShopCartOutSaleEvent can replace a cart item and queue an
 * alert popup for its row.
 */
package com.selvarix.soyoungapp.ui.my_center.adater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShopCartEmptyEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartOutSaleEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartShowHideReduceEvent;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.OnViewClickCallBack;
import com.selvarix.soyoungapp.main.home.search.SearchStatisticUtils;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopcartCallBack;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShopCartOnGlobalLayoutListener;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartStatisticUtils;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.ui.yuehui.OnShoppingCartChangeListener;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    /**
     * Group position N maps to mListGoods.get(N) for every N below its size. setList stores the
     * caller's list itself, so delGoods removes entries from that same list.
     */
    private List<ShoppingCartBean> mListGoods = new ArrayList<>(); // 产品列表集合
    /**
     * One bean whose getInValidgoods list backs the trailing extra group. A null bean, a null list
     * or an empty list all mean there is no extra group. It is set to null once the invalid goods
     * are cleared.
     */
    private ShoppingCartBean mCloseListGoods = null; // 过期产品列表集合
    private Context mContext;
    /**
     * Holds the select-all state returned by ShoppingCartUtils after each selection click.
     * selectAll() reports it to the change listener, and setSelectAll can overwrite it from
     * outside.
     */
    private boolean isSelectAll = false;// 是否全选
    /**
     * When true, binding a child reloads its image even if the URL is unchanged, and binding the
     * invalid group rebuilds its rows. Selection clicks set it to false. Deletions, clearing
     * invalid goods, the out-of-sale event and setRefreshImage set it back to true.
     */
    private boolean refreshImage = true;
    private OnShoppingCartChangeListener mChangeListener;
    /**
     * Both are overwritten on every child bind with the anchor view of that row. They are used
     * only to attach the one-shot layout listener that shows the alert popup.
     */
    ShopCartOnGlobalLayoutListener onGlobalLayoutListener;
    View currentView = null;
    /**
     * Read from the "vip_sign" preference at construction and changeable through setUserIsVip. VIP
     * prices are shown only when this is true and the goods' own is_vip is "1".
     */
    private boolean userIsVip;
    /**
     * Pid of the row that should show its alertMsg popup on the next bind. The popup runnable
     * resets it to "" so later rebinds do not show the popup again.
     */
    private String alertMsgPid = "";


    public ShopCartAdapter(Context context) {
        mContext = context;
        userIsVip = AppPreferencesHelper.getBoolean("vip_sign", false);
        // Registration lets onEventMainThread receive ShopCartOutSaleEvent on the main thread for
        // as long as this adapter stays registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // When the invalid group exists, the position equal to mListGoods.size() is that group,
        // and it reports no children because its rows live in the group view. For example, with
        // two hospitals plus invalid goods, positions 0 and 1 count goods and position 2 returns
        // 0.
        if (null != mCloseListGoods && null != mCloseListGoods.getInValidgoods()
                && mCloseListGoods.getInValidgoods().size() > 0) {
            if (groupPosition == mListGoods.size()) {
                return 0;
            }
        }
        return mListGoods.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, there is no invalid-group branch here. Positions resolve only
        // against mListGoods.
        return mListGoods.get(groupPosition).getGoods().get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they change whenever items are removed. hasStableIds returns
        // false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and stored as the view's tag. Recycled rows
        // reuse it, so every field below must be reset on each bind.
        ChildViewHolder holder = null;
        if (convertView == null) {
            LogUtils.e("groupPosition=" + groupPosition + "  childPosition=" + childPosition);
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingcart_child, parent, false);

            holder.rlGoodInfo = (RelativeLayout) convertView.findViewById(R.id.rlGoodInfo);
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);
            holder.ivGoodsFlag = (ImageView) convertView.findViewById(R.id.ivGoodsFlag);
            holder.tvItemChild = (SyTextView) convertView.findViewById(R.id.tvItemChild);
            holder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
            holder.ivCheckGood = (ImageView) convertView.findViewById(R.id.ivCheckGood);
            holder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
            holder.ivReduce = (SyButton) convertView.findViewById(R.id.ivReduce);
            holder.tvGoodsParam = (SyTextView) convertView.findViewById(R.id.tvGoodsParam);
            holder.tvPrice = (SyTextView) convertView.findViewById(R.id.tvPrice);

            holder.tvPriceTitle = (SyTextView) convertView.findViewById(R.id.tvPriceTitle);

            holder.tvPriceTotal = (SyTextView) convertView.findViewById(R.id.tvPriceTotal);
            holder.tvToPayTotal = (SyTextView) convertView.findViewById(R.id.tvToPayTotal);
            holder.lastDiv = convertView.findViewById(R.id.lastDiv);
            holder.tvNum = (SyTextView) convertView.findViewById(R.id.tvNum);
            holder.saleVALID = (SyTextView) convertView.findViewById(R.id.saleVALID);//已下架
            holder.saleLimit = (SyTextView) convertView.findViewById(R.id.saleLimit);//超限购
            holder.ll_fenqi = (LinearLayout) convertView.findViewById(R.id.ll_fenqi);
            holder.tv_fenqi = (SyTextView) convertView.findViewById(R.id.tv_fenqi);
            holder.tvReduce = (SyTextView) convertView.findViewById(R.id.tvReduce);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Positions go into keyed tag slots, which are separate from the plain tag later set to
        // the goods object. The add and reduce handlers read both kinds of tag.
        holder.ivAdd.setTag(R.id.parent_index, groupPosition);
        holder.ivAdd.setTag(R.id.child_index, childPosition);
        holder.ivReduce.setTag(R.id.parent_index, groupPosition);
        holder.ivReduce.setTag(R.id.child_index, childPosition);


        // The divider is hidden under the last child of each group only.
        holder.lastDiv.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        // Children are bound only when the list and this group's goods are non-empty. Otherwise
        // the recycled view is returned unchanged.
        if (mListGoods.size() > 0 && mListGoods.get(groupPosition).getGoods().size() > 0) {
            final ShoppingCartBean.Goods goods = mListGoods.get(groupPosition).getGoods().get(childPosition);
            final boolean isChildSeclect = goods.isChildSelected();
            // The reduction label appears only when reduction_yn equals "1", ignoring case, and
            // shows reduction_price through a format string resource.
            if ("1".equalsIgnoreCase(goods.getReduction_yn())) {
                holder.tvReduce.setVisibility(View.VISIBLE);
                holder.tvReduce.setText(String.format(mContext.getString(R.string.shop_cart_reduce), goods.getReduction_price()));
            } else {
                holder.tvReduce.setVisibility(View.GONE);
            }
            if (goods.isShowDel()) {
                holder.ivDel.setVisibility(View.VISIBLE);
            } else {
                holder.ivDel.setVisibility(View.GONE);
            }
            String price = goods.getPrice();
            String mPrice_Deposit = goods.getPrice_deposit();
            String mPrice_to_pay = goods.getPrice_product_to_pay();
            String num = goods.getProduct_count();
            String each_cnt = goods.getEach_cnt();
            String total_cnt = goods.getTotal_cnt();
            String maxAmount = goods.getMaxAmount();
            String goodsName = goods.getName();
            String doctor_name = goods.getDoctorName();
            // The second text line is the hospital name, prefixed by the doctor name and four
            // spaces when a doctor name exists. For example, doctor "D" and hospital "H" give "D
            // H".
            String hospitalName = mListGoods.get(groupPosition).getHospitalName();
            if (!TextUtils.isEmpty(doctor_name)) {
                hospitalName = doctor_name + "    " + hospitalName;
            }
            //用户是否为有效vip
            boolean bVip = "1".equals((goods.getIs_vip())) && userIsVip;
            Drawable vipDrawable = null;
            // On the VIP path, all three prices are replaced at once: the deposit, the online
            // price and the amount paid at the hospital. The icon and text color change with them,
            // so the row never mixes VIP and normal values.
            if (bVip) {
                mPrice_Deposit = goods.getVip_price_deposit();
                price = goods.getVip_price_online();
                mPrice_to_pay = goods.getVip_price_product_to_pay();
                vipDrawable = ContextCompat.getDrawable(mContext, R.drawable.black_card_vip_icon);
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_A97831));
            } else {
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff527f));
            }
            // The deposit subtotal goes through DecimalUtil.multiplyScale with factor "1" and
            // scale 2 before the currency sign is added.
            String priceTotalDepositText = "¥" + DecimalUtil.multiplyScale(mPrice_Deposit, "1", 2);
            // The "group,child" string tag is split on the comma by the checkbox, delete and info
            // click cases.
            holder.ivCheckGood.setTag(groupPosition + "," + childPosition);
            holder.tvItemChild.setText(goodsName);
            holder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, vipDrawable, null);

            holder.tvPrice.setText("¥" + price);
            holder.tvPriceTotal.setText(priceTotalDepositText);

            // The pay-at-hospital line is shown only when that amount string is non-empty. This
            // covers both null and "".
            if (!TextUtils.isEmpty(mPrice_to_pay)) {
                String priceTotalRestText = "到院再付:" + " ¥" + DecimalUtil.multiplyScale(mPrice_to_pay, "1", 2);
                holder.tvToPayTotal.setVisibility(View.VISIBLE);
                holder.tvToPayTotal.setText(priceTotalRestText);
            } else {
                holder.tvToPayTotal.setVisibility(View.GONE);
            }


            holder.tvNum.setText(num);
            holder.tvGoodsParam.setText(hospitalName);
            // refreshImage is false after a selection toggle, so the rebind that follows does not
            // reload images unless the row now shows another product. Deletions, the out-of-sale
            // event and setRefreshImage set it back to true.
            if (refreshImage || !TextUtils.equals(holder.imageUrl, goods.getImg())) {
                Tools.displayRadius(mContext, goods.getImg(), holder.ivGoods, 3);
                holder.imageUrl = goods.getImg();
            }
            // The badge shows only when man_jian_yn is exactly "1".
            holder.ivGoodsFlag.setVisibility("1".equals(goods.getMan_jian_yn()) ? View.VISIBLE : View.GONE);
            holder.ivAdd.setTag(goods);
            holder.ivReduce.setTag(goods);

            // Reduce is disabled when the count text is exactly "1", so the count cannot go below
            // one from this button.
            holder.ivReduce.setEnabled(!"1".equals(num));
            holder.ivDel.setTag(groupPosition + "," + childPosition);
            holder.rlGoodInfo.setTag(groupPosition + "," + childPosition);
            // Product type "3" gets the plain subtotal label. Every other type gets the deposit
            // subtotal label.
            if ("3".equals(goods.getProduct_type())) {
                holder.tvPriceTitle.setText("小计:");
            } else {
                holder.tvPriceTitle.setText("预约金小计:");
            }

            //售罄、限购判断
            String status = "";
            // A status code is stored on the goods. It is "0" when close_yn is "1". Otherwise, if
            // the DecimalUtil.subtract2 result for total_cnt and num parses to a non-negative
            // number, the each_cnt and num result picks "1" (non-negative) or "-2" (negative). If
            // the first result is negative, the code is "-1". Both results must be integer
            // strings, or Integer.parseInt throws.
            if ("1".equals(goods.getClose_yn())) {//已下架0，未下架1
                status = "0";
                goods.setStatus(status);
            } else if (Integer.parseInt(DecimalUtil.subtract2(total_cnt, num)) >= 0) {

                int n = Integer.parseInt(DecimalUtil.subtract2(each_cnt, num));
                if (n >= 0) {
                    status = "1";
                } else {
                    status = "-2";
                }
                goods.setStatus(status);
            } else {
                status = "-1";
                goods.setStatus(status);
            }

            // The limit flag is hidden first so a recycled row does not keep an earlier row's
            // flag. setLimitFlag may show it again, and rewrite the status, only when the
            // total_cnt comparison is positive and sale_type is not "1".
            holder.saleLimit.setVisibility(View.GONE);
            if (Integer.parseInt(DecimalUtil.subtract2(total_cnt, num)) > 0) {
                if ("1".equals(goods.getSale_type())) {
                    int n = Integer.parseInt(DecimalUtil.subtract2(each_cnt, goods.getGet_count()));

                } else {
                    //        判断购物车内的商品数量是否超过限购数量

                    setLimitFlag(holder.saleLimit, goods);
                }
            }


            //已下架或不可选时，不可勾选、不可增减
            if ("1".equals(goods.getClose_yn())
                    || ("1".equals(goods.getShop_status()) && "1".equals(goods.getSale_type()))) {
                // Closed goods, and goods with shop_status and sale_type both "1", are marked
                // selected. Their checkbox is hidden and both count buttons are disabled. The
                // getGroupView checkbox rule uses the same test.
                goods.setIsChildSelected(true);
                holder.ivCheckGood.setVisibility(View.INVISIBLE);
                //不允许再增加
                holder.ivAdd.setEnabled(false);
                holder.ivReduce.setEnabled(false);
                holder.ivAdd.setImageResource(R.drawable.cart_add_new_un);


                // Only closed goods show the off-shelf label. The other locked case keeps it
                // hidden.
                if ("1".equals(goods.getClose_yn())) {
                    holder.saleVALID.setVisibility(View.VISIBLE);
                } else {
                    holder.saleVALID.setVisibility(View.GONE);
                }
                // 最大限购数量
            } else {
                holder.ivCheckGood.setVisibility(View.VISIBLE);
                holder.saleVALID.setVisibility(View.GONE);
                holder.ivAdd.setEnabled(true);
                // The add ceiling comes from DecimalUtil.selectSecond over total_cnt, maxAmount,
                // and either get_count (sale_type "1") or "0". The add icon is greyed when the
                // count equals that ceiling or the subtract2 result is negative.
                final String maxNum = DecimalUtil.selectSecond(total_cnt, maxAmount, "1".equals(goods.getSale_type()) ? goods.getGet_count() : "0");
                boolean isMax = maxNum.equals(num) || Integer.parseInt(DecimalUtil.subtract2(maxNum, num)) < 0;
                holder.ivAdd.setImageResource(isMax ? R.drawable.cart_add_new_un : R.drawable.cart_add_new_en);
                // The watcher re-runs the same ceiling and minimum checks whenever the count text
                // changes after binding, such as after an add or reduce request updates tvNum.
                holder.tvNum.addTextChangedListener(getWatcher(holder.ivAdd, holder.ivReduce, maxNum));
            }
            if ("1".equals(goods.getPay_stages_yn())) {//分期信息
                holder.ll_fenqi.setVisibility(View.VISIBLE);
                // The installment notice is stored as HTML and rendered through Html.fromHtml.
                holder.tv_fenqi.setText(Html.fromHtml(goods.getPaystages_notice_android_new()));
            } else {
                holder.ll_fenqi.setVisibility(View.GONE);
            }

            // Uses isChildSeclect, read before the forced selection above. On the bind that locks
            // an item, the checkbox still reflects the earlier state.
            ShoppingCartUtils.checkItem(isChildSeclect, holder.ivCheckGood);
            // Every control in the row shares one listener, which branches on the view id.
            holder.ivCheckGood.setOnClickListener(listener);
            holder.ivDel.setOnClickListener(listener);
            holder.ivAdd.setOnClickListener(listener);
            holder.ivReduce.setOnClickListener(listener);
            holder.rlGoodInfo.setOnClickListener(listener);
            // The popup anchors on the reduction label when it is visible or flagged, and on the
            // price otherwise. The anchor's tag is set to the pid so it can be matched against
            // alertMsgPid.
            currentView = holder.tvReduce.isShown() || "1".equalsIgnoreCase(goods.getReduction_yn()) ?
                    holder.tvReduce : holder.tvPrice;
            currentView.setTag(goods.getPid());
            // The popup is queued only when this goods has alertMsg and its pid matches
            // alertMsgPid. The layout listener removes itself on its first callback, waits 200 ms,
            // shows the popup and clears alertMsgPid, so it fires once.
            if (!TextUtils.isEmpty(goods.alertMsg) && currentView.getTag().toString().equalsIgnoreCase(alertMsgPid)) {
                onGlobalLayoutListener = new ShopCartOnGlobalLayoutListener(currentView) {
                    @Override
                    public void onGlobalLayout() {
                        getmView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        getmView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShoppingCartUtils.showMorePopup(mContext,
                                        getmView(), goods.alertMsg);
                                alertMsgPid = "";
                            }
                        }, 200);
                    }
                };
                onGlobalLayoutListener.getmView().getViewTreeObserver().
                        addOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
        return convertView;
    }

    /**
     * Sets status "-2" and shows the limit flag when the subtract2 result for each_cnt and
     * product_count is negative. Otherwise it sets "1" and hides the flag. This overwrites any
     * status the caller stored just before.
     */
    private void setLimitFlag(SyTextView tvFlag, ShoppingCartBean.Goods good) {
        String product_count = good.getProduct_count();
        String each_cnt = good.getEach_cnt();
        int n = Integer.parseInt(DecimalUtil.subtract2(each_cnt, product_count));

        if (n < 0) {
            good.setStatus("-2");
            tvFlag.setVisibility(View.VISIBLE);
            if ("1".equals(good.getSale_type())) {
                int diff = Integer.parseInt(DecimalUtil.subtract2(each_cnt, good.getGet_count()));
            }
        } else {
            good.setStatus("1");
            tvFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getGroupCount() {
        // Adds one group for the invalid section when that list is non-empty. For example, 3
        // hospitals plus invalid goods give 4 groups, and group 3 is the invalid one.
        if (null != mCloseListGoods && null != mCloseListGoods.getInValidgoods()
                && mCloseListGoods.getInValidgoods().size() != 0) {
            return mListGoods.size() + 1;
        }
        return mListGoods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The trailing position returns mCloseListGoods itself. Every other position returns the
        // hospital bean at that index.
        if (null != mCloseListGoods && null != mCloseListGoods.getInValidgoods()
                && mCloseListGoods.getInValidgoods().size() > 0) {
            if (groupPosition == mListGoods.size()) {
                return mCloseListGoods;
            }
        }
        return mListGoods.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each group view holds both layouts, the hospital header and the invalid section. Every
        // bind makes exactly one of them visible.
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingcart_group, parent, false);

            holder.divider = convertView.findViewById(R.id.view1);
            holder.tvShopNameGroup = (SyTextView) convertView.findViewById(R.id.tvShopNameGroup);
            holder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
            holder.group_rl = (RelativeLayout) convertView.findViewById(R.id.group_rl);
            holder.invalid_layout = (LinearLayout) convertView.findViewById(R.id.invalid_layout);
            holder.invalid_left = (SyTextView) convertView.findViewById(R.id.invalid_left);
            holder.invalid_right = (SyTextView) convertView.findViewById(R.id.invalid_right);
            holder.invalid_layout_add = (LinearLayout) convertView.findViewById(R.id.invalid_layout_add);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The top divider is hidden only above the first group.
        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (mListGoods.size() > 0 || null != mCloseListGoods) {
            if (null != mCloseListGoods && null != mCloseListGoods.getInValidgoods()
                    && mCloseListGoods.getInValidgoods().size() > 0 && groupPosition == mListGoods.size()) {

                // The visibility is read before it is changed. This shows whether this recycled
                // view already held the invalid section or was a hospital header until now.
                boolean wasInvalid = holder.invalid_layout.getVisibility() == View.VISIBLE;
                holder.group_rl.setVisibility(View.GONE);
                holder.invalid_layout.setVisibility(View.VISIBLE);
                // Invalid rows are rebuilt when refreshImage is true or this view did not already
                // hold them. removeAllViews runs first so rows do not pile up in a recycled view.
                if (refreshImage || !wasInvalid || holder.invalid_layout_add.getChildCount() == 0) {
                    holder.invalid_layout_add.removeAllViews();
                    // The left text shows how many invalid goods there are, through a format
                    // string resource.
                    holder.invalid_left.setText(String.format(mContext.getString(R.string.shopcart_invalid_num),
                            mCloseListGoods.getInValidgoods().size()));
                    // The clear control opens a confirmation dialog first. After the server delete
                    // succeeds, it drops mCloseListGoods, recomputes totals and rebinds. It posts
                    // ShopCartEmptyEvent only if no valid goods remain.
                    ClickUtils.setThrottledClick(holder.invalid_right, new OnViewClickCallBack() {
                        @Override
                        public void onClick(View v) {
                            SearchStatisticUtils.trackClearInvalidProducts();
                            AlertDialogCommonUtil.showTwoButtonDialogText((Activity) mContext, "确定清除失效商品吗?",
                                    "清除", "取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //清除失效
                                            ShoppingCartUtils.delGood(getValidPids(), new ShopcartCallBack() {
                                                @Override
                                                public void onSuccess(String msg) {
                                                    ToastUtils.showShortToast(mContext, msg);
                                                    // Set to true so that any remaining rows and images
                                                    // are rebuilt on the rebind that follows.
                                                    refreshImage = true;
                                                    mCloseListGoods = null;
                                                    setSettleInfo();
                                                    notifyDataSetChanged();
                                                    if (mListGoods.size() == 0) {
                                                        EventBus.getDefault().post(
                                                                new ShopCartEmptyEvent());
                                                    }
                                                }
                                            });
                                        }
                                    }, null, false);
                        }
                    });
                    // One row is inflated per invalid good. Its index goes into the view tag so
                    // the click can find the good again.
                    for (int i = 0; i < mCloseListGoods.getInValidgoods().size(); i++) {
                        final ShoppingCartBean.Goods goods_in = mCloseListGoods.getInValidgoods().get(i);
                        View invaidLayout = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingcart_invalid, null);
                        SyTextView tvItemChild = (SyTextView) invaidLayout.findViewById(R.id.tvItemChild);
                        SyTextView tvGoodsParam = (SyTextView) invaidLayout.findViewById(R.id.tvGoodsParam);
                        ImageView ivGoods = (ImageView) invaidLayout.findViewById(R.id.ivGoods);
                        tvItemChild.setText(goods_in.getName());
                        String doctor_name = goods_in.getDoctorName();
                        String hospitalName = goods_in.getHospitalName();
                        if (!TextUtils.isEmpty(doctor_name)) {
                            hospitalName = doctor_name + "    " + hospitalName;
                        }
                        tvGoodsParam.setText(hospitalName);
                        Tools.displayRadius(mContext, goods_in.getImg(), ivGoods, 3);
                        invaidLayout.setTag(i);
                        ClickUtils.setThrottledClick(invaidLayout, new OnViewClickCallBack() {
                            @Override
                            public void onClick(View v) {

                                // The tag index is resolved against mCloseListGoods at click time.
                                // The click logs a shop_cart:product statistic and opens the
                                // product page with the pid, the hospital id and the shopcart
                                // flag.
                                String tag = String.valueOf(v.getTag());
                                StatisticModel model = FenberexStatisticHelper.newStatisticBuilder()
                                        .setTypeFlag("1")
                                        .setEventName("shop_cart:product")
                                        .setEventParams(new String[]{"product_id",
                                                mCloseListGoods.getInValidgoods().get(Integer.valueOf(tag)).getPid()})
                                        .build();

                                FenberexStatistic.getInstance().track(model);

                                new Router("/app/yue_huinfo_new").build()
                                        .withString("pid", mCloseListGoods.getInValidgoods().get(Integer.valueOf(tag)).
                                                getPid())
                                        .withString("hospital_id", mCloseListGoods.getInValidgoods().get(Integer.valueOf(tag))
                                                .getHospitalId())
                                        .withString("from_action", "goods.shopcart")
                                        .withBoolean("shopcart", true)
                                        .navigation(mContext);
                            }
                        });

                        holder.invalid_layout_add.addView(invaidLayout);

                    }
                }
            } else {
                // This is the normal hospital header path, which hides the invalid section left
                // over in a recycled view.
                holder.group_rl.setVisibility(View.VISIBLE);
                holder.invalid_layout.setVisibility(View.GONE);
                if (null != mListGoods && mListGoods.size() > 0) {
                    ShoppingCartBean shopCart = mListGoods.get(groupPosition);
                    holder.tvShopNameGroup.setText(shopCart.getHospitalName());
                    boolean isGroupSelect = shopCart.isGroupSelected();
                    ShoppingCartUtils.checkItem(isGroupSelect, holder.ivCheckGroup);
                    // The group checkbox is hidden when the hospital holds a single good that is
                    // locked by the same rule used for children. There is nothing it could select.
                    if (shopCart.getGoods().size() == 1 && ("1".equals(shopCart.getGoods().get(0).getClose_yn()) ||
                            ("1".equals(shopCart.getGoods().get(0).getShop_status())
                                    && "1".equals(shopCart.getGoods().get(0).getSale_type())))) {//该医院只有一个不可选的产品时不显示选择图片
                        holder.ivCheckGroup.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ivCheckGroup.setVisibility(View.VISIBLE);
                    }
                    // The bare group index tag is parsed by the ivCheckGroup and tvShopNameGroup
                    // cases.
                    holder.ivCheckGroup.setTag(groupPosition);
                    holder.tvShopNameGroup.setTag(groupPosition);
                    holder.ivCheckGroup.setOnClickListener(listener);
                    holder.tvShopNameGroup.setOnClickListener(listener);

                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list's own child clicks are turned off. All interaction goes through the views
        // inside each row.
        return false;
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        mChangeListener = changeListener;
    }


    /**
     * Stores the references and recomputes totals, but does not call notifyDataSetChanged. Callers
     * must refresh the list themselves.
     */
    public void setList(List<ShoppingCartBean> data, ShoppingCartBean inData) {
        mListGoods = data;
        mCloseListGoods = inData;
        setSettleInfo();
    }

    public ShoppingCartBean getmCloseListGoods() {
        return mCloseListGoods;
    }

    /**
     * This single listener serves the child rows, the group headers and any outside view given it
     * through getAdapterListener. It branches only on the clicked view's id.
     */
    View.OnClickListener listener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.ivAdd:
                    // The goods comes from the plain tag and the positions from the keyed tags.
                    // The count view is found in the button's parent, the subtotal views in its
                    // grandparent, and the limit flag in its great-grandparent. This depends on
                    // the nesting in item_shoppingcart_child.
                    EventBus.getDefault().post(new ShopCartShowHideReduceEvent(false));
                    ShoppingCartUtils.addOrReduceGoodsNum(mContext, true, (ShoppingCartBean.Goods) v.getTag(),
                            (SyTextView) ((View) v.getParent()).findViewById(R.id.tvNum),
                            (SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvPriceTotal),
                            (SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvToPayTotal),
                            (SyTextView) ((View) v.getParent().getParent().getParent()).findViewById(R.id.saleLimit),
                            Integer.valueOf(v.getTag(R.id.parent_index).toString()),
                            Integer.valueOf(v.getTag(R.id.child_index).toString()));
                    break;
                case R.id.ivReduce:
                    EventBus.getDefault().post(new ShopCartShowHideReduceEvent(false));
                    ShoppingCartUtils.addOrReduceGoodsNum(mContext, false, (ShoppingCartBean.Goods) v.getTag(),
                            (SyTextView) ((View) v.getParent()).findViewById(R.id.tvNum),
                            (SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvPriceTotal),
                            (SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvToPayTotal),
                            (SyTextView) ((View) v.getParent().getParent().getParent()).findViewById(R.id.saleLimit),
                            Integer.valueOf(v.getTag(R.id.parent_index).toString()),
                            Integer.valueOf(v.getTag(R.id.child_index).toString()));
                    break;
                // This adapter never attaches the listener to a submit button. This case is
                // reached only through getAdapterListener.
                case R.id.btnSubmit:
                    // 去结算
                    ToastUtils.showShortToast(mContext,
                            ShoppingCartUtils.hasSelectedGoods(mListGoods) ? "结算跳转" : "亲，先选择商品！");
                    break;
                case R.id.ivCheckGood:
                    // Cleared so the rebind after a selection change keeps existing images unless
                    // a row's URL differs.
                    refreshImage = false;
                    // 子项选择框
                    String strChild = String.valueOf(v.getTag());
                    // A tag of "1,0" selects group 1, child 0. selectOne returns the new
                    // select-all state. The listener is told about it, totals are recomputed and
                    // the list rebinds.
                    if (strChild.contains(",")) {
                        String[] strArrChild = strChild.split(",");
                        int indexGroup = Integer.parseInt(strArrChild[0]);
                        int indexChild = Integer.parseInt(strArrChild[1]);
                        isSelectAll = ShoppingCartUtils.selectOne(mListGoods, indexGroup, indexChild); // 选择或取消此商品
                        selectAll(); // 是否全选
                        setSettleInfo();
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.ivDel:
                    // 删除单项
                    String strDel = String.valueOf(v.getTag());
                    if (strDel.contains(",")) {
                        String[] strArrDel = strDel.split(",");

                        int indexGroup = Integer.parseInt(strArrDel[0]);
                        int indexChild = Integer.parseInt(strArrDel[1]);
                        showDelDialog(indexGroup, indexChild);
                    }
                    break;
                case R.id.rlGoodInfo:
                    //点击商品区域跳转
                    String rl_info = String.valueOf(v.getTag());
                    if (rl_info.contains(",")) {
                        String[] strAdd = rl_info.split(",");
                        int indexGroup = Integer.parseInt(strAdd[0]);
                        int indexChild = Integer.parseInt(strAdd[1]);

                        StatisticModel model = FenberexStatisticHelper.newStatisticBuilder()
                                .setTypeFlag("1")
                                .setEventName("shop_cart:product")
                                .setEventParams(new String[]{
                                        "product_id",
                                        mListGoods.get(indexGroup).getGoods().get(indexChild).getPid()})
                                .build();

                        FenberexStatistic.getInstance().track(model);
                        new Router("/app/yue_huinfo_new").build()
                                .withString("pid", mListGoods.get(indexGroup).
                                        getGoods().get(indexChild).getPid())
                                .withString("hospital_id",mListGoods.get(indexGroup).getHospitalId())
                                .withString("from_action", "goods.shopcart")
                                .withBoolean("shopcart", true)
                                .navigation(mContext);
                    }


                    break;
                case R.id.tvShopNameGroup:
                    //点击医院名称跳转医院详情
                    String hosStr = String.valueOf(v.getTag());
                    int hosIndex = Integer.parseInt(hosStr);

                    new Router("/app/hospital_detail").build().
                            withString("hospital_id", mListGoods.get(hosIndex).getHospitalId()).navigation(mContext);

                    break;
                case R.id.ivCheckGroup:
                    refreshImage = false;
                    // Toggles the whole hospital group through selectGroup. The following steps
                    // are the same as a single-item toggle.
                    int hosCheckIndex = Integer.parseInt(String.valueOf(v.getTag()));
                    isSelectAll = ShoppingCartUtils.selectGroup(mListGoods, hosCheckIndex);
                    selectAll();
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;
                case R.id.ivSelectAll:
                    refreshImage = false;
                    ShoppingCartStatisticUtils.shopCartSelectClick();
                    // Receives the current state and the clicked view, returns the new state, and
                    // is responsible for updating that view's image.
                    isSelectAll = ShoppingCartUtils.selectAll(mListGoods, isSelectAll, (ImageView) v);
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public void setSettleInfo() {
        // getShoppingCount returns an array that must hold at least 11 entries. Elements 0 to 5
        // and 7 to 10 are forwarded, and element 6 is not passed on. A null array skips the
        // update.
        String[] price = ShoppingCartUtils.getShoppingCount(mListGoods);
        if (mChangeListener != null) {
            if (price != null) {
                mChangeListener.onDataChange(price[0], price[1], price[2], price[3],
                        price[4], price[5], price[7], price[8], price[9], price[10]);
            }
        }

        // onDataEmpty fires only when there are no valid goods and no invalid goods either, so a
        // cart holding only invalid items is not reported empty.
        if (mChangeListener != null && mListGoods.size() == 0 && (mCloseListGoods == null || mCloseListGoods.getInValidgoods() == null
                || mCloseListGoods.getInValidgoods().size() == 0)) {
            mChangeListener.onDataEmpty();
        }

    }


    /**
     * 通知是否全选
     */

    private void selectAll() {
        if (null != mChangeListener) {
            mChangeListener.onSelectItem(isSelectAll);
        }
    }

    /**
     * Called after each count text change. Reduce is disabled when the text is "1". The add icon
     * is greyed when the text equals max or the subtract2 result is negative. The text must parse
     * as an integer for that check.
     */
    private TextWatcher getWatcher(final ImageView ivAdd, final SyButton ivReduce, final String max) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s1) {
                ivReduce.setEnabled(!"1".equals(s1.toString()));
                ivAdd.setImageResource((max.equals(s1.toString()) || Integer.parseInt(DecimalUtil.subtract2(max,
                        s1.toString())) < 0) ? R.drawable.cart_add_new_un : R.drawable.cart_add_new_en);
            }
        };
    }

    /**
     * The positions are captured when the dialog opens. On confirm, the server delete uses the
     * good's id. On success, images are refreshed, the local item is removed, totals are
     * recomputed, the list rebinds and ShopCartShowHideReduceEvent(true) is posted.
     */
    private void showDelDialog(final int groupPosition, final int childPosition) {
        AlertDialogCommonUtil.showTwoButtonDialogText((Activity) mContext,
                "很抢手哦,下次不一定能买到,确定删除吗?", "删除", "留在购物车",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShoppingCartUtils.delGood(
                                mListGoods.get(groupPosition).getGoods().get(childPosition).getId(),
                                new ShopcartCallBack() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        ToastUtils.showShortToast(mContext, msg);
                                        refreshImage = true;
                                        delGoods(groupPosition, childPosition);
                                        setSettleInfo();
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(
                                                new ShopCartShowHideReduceEvent(true));
                                    }
                                });
                    }
                }, null, false);
    }

    /**
     * 删除购物车商品
     *
     * @param groupPosition 大项id
     * @param childPosition 子项id
     */
    private void delGoods(int groupPosition, int childPosition) {
        // Removing the last child also removes its group, which shifts every later group down by
        // one. For example, deleting the only child of group 2 turns the former group 3 into group
        // 2. ShopCartEmptyEvent is posted when no groups remain.
        mListGoods.get(groupPosition).getGoods().remove(childPosition);
        // 子项都删除后,删除大项
        if (mListGoods.get(groupPosition).getGoods().size() == 0) {
            mListGoods.remove(groupPosition);
        }
        // 空了
        if (mListGoods.size() == 0) {
            EventBus.getDefault().post(new ShopCartEmptyEvent());
        }
    }

    /**
     * imageUrl remembers the image last loaded into this row, so a rebind with the same URL and
     * refreshImage false skips the reload.
     */
    class ChildViewHolder {
        ImageView ivCheckGood, ivDel, ivAdd, ivGoods, ivGoodsFlag;
        SyButton ivReduce;
        SyTextView tvItemChild, tvGoodsParam, tvPrice, tvPriceTitle, tvPriceTotal, tvNum, tvToPayTotal, tvReduce;
        SyTextView saleOut, saleVALID, saleLimit;
        RelativeLayout rlGoodInfo;
        View lastDiv;
        LinearLayout ll_fenqi;
        SyTextView tv_fenqi;
        String imageUrl;
    }

    class GroupViewHolder {
        View divider;
        SyTextView tvShopNameGroup;
        ImageView ivCheckGroup;
        RelativeLayout group_rl;
        LinearLayout invalid_layout;
        SyTextView invalid_left;
        SyTextView invalid_right;
        LinearLayout invalid_layout_add;

    }

    /**
     * Lets views outside the list, such as the select-all button, route through the same switch
     * and shared state.
     */
    public View.OnClickListener getAdapterListener() {
        return listener;
    }

    public void setSelectAll(boolean selectAll) {
        this.isSelectAll = selectAll;
    }

    /**
     * Joins the getId values of all invalid goods with commas and strips the trailing comma. Ids
     * 11 and 12 give "11,12", and an empty list gives "". It needs mCloseListGoods to be non-null.
     */
    private String getValidPids() {
        StringBuffer mBuffer = new StringBuffer();
        for (int i = 0; i < mCloseListGoods.getInValidgoods().size(); i++) {
            mBuffer.append(mCloseListGoods.getInValidgoods().get(i).getId()).append(",");
        }
        String ids = mBuffer.toString();
        if (ids.length() > 0) {
            return ids.substring(0, ids.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Lets the screen force the next rebind to reload images and rebuild the invalid rows.
     */
    public void setRefreshImage(boolean refreshImage) {
        this.refreshImage = refreshImage;
    }

    public void setUserIsVip(boolean userIsVip) {
        this.userIsVip = userIsVip;
    }

    /**
     * The incoming goods replaces the item at the event's indices but keeps the old item's
     * selection and delete-button state. alertMsgPid is set so the next bind of that row shows the
     * alert. Then mType decides the flag view: -1 and -2 leave it as it is, -3 shows sold out, and
     * a positive value hides it unless mCnt equals totalCnt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ShopCartOutSaleEvent event) {
        alertMsgPid = event.goods.getPid();

        LogUtils.e("event.parentIndex=" + event.parentIndex + "  event.childIndex=" + event.childIndex);

        //读取选中状态，是否显示删除按钮
        boolean childSeclect = mListGoods.get(event.parentIndex).getGoods().get(event.childIndex).isChildSelected();
        boolean showDel = mListGoods.get(event.parentIndex).getGoods().get(event.childIndex).isShowDel();
        ShoppingCartBean.Goods newGoods = event.goods;
        newGoods.setIsChildSelected(childSeclect);
        newGoods.setShowDel(showDel);
        newGoods.alertMsg = event.alertMsg;
        // Replacing rather than editing the entry means the row binds from the event's goods from
        // now on.
        mListGoods.get(event.parentIndex).getGoods().set(event.childIndex, newGoods);
        setRefreshImage(true);
        notifyDataSetChanged();
        //更新结算信息
        setSettleInfo();
        EventBus.getDefault().post(new ShopCartShowHideReduceEvent(true));
        if (event.mType == -1 || event.mType == -2) {
            //        不改变tv显示
        } else if (event.mType == -3) {
//            已售罄
            event.tvFalg.setText(R.string.sold_out);
            event.tvFalg.setVisibility(View.VISIBLE);
        } else if (event.mType > 0) {
            if (!event.mCnt.equals(event.totalCnt)) {
                event.tvFalg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets the screen choose which row's alert popup is shown on the next bind.
     */
    public void setAlertMsgPid(String alertMsgPid) {
        this.alertMsgPid = alertMsgPid;
    }
}
