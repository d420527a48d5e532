/*
 * Binds a shopping cart to a two-level expandable list: each ShoppingCartBean group shows a store
 * name and group check mark, and each of its Goods children shows one product with its price,
 * quantity, limits and status. One shared click listener, switched on view id, handles every row
 * control. It reads the row position or Goods object from the clicked view's tag, changes
 * selection, quantity or cart contents through ShoppingCartUtils, then calls notifyDataChange so
 * the registered OnShoppingCartChangeListener gets new totals. Binding writes a status code back
 * into each Goods. ShopCartOutSaleEvent posts arrive from the EventBus on the main thread and
 * relabel a limit view carried in the event. The cart list, the all-selected flag and a flag that
 * suppresses image reloads during selection refreshes are shared across these paths.
 */
package com.selvarix.soyoungapp.mall.shopcart.adapter;

import android.app.Activity;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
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
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShopCartOutSaleEvent;
import com.selvarix.soyoungapp.mall.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.ui.yuehui.OnShoppingCartChangeListener;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    /**
     * Cart data; setShoppingCartBeans replaces this reference, and removeGoods removes entries
     * from that same list object.
     */
    private List<ShoppingCartBean> shoppingCartBeans = new ArrayList<>();
    private Context context;
    /**
     * isVip is read from preferences once, in the constructor, so a later change to the stored
     * flag only affects a new adapter; allChecked holds the result of the last toggle call and is
     * what notifySelectItem reports.
     */
    private boolean isVip, allChecked = false;
    /**
     * When false, getChildView reloads a row image only if the row now shows a different URL;
     * selection clicks clear it and a confirmed delete sets it back to true.
     */
    private boolean imageLoadEnabled = true;
    private OnShoppingCartChangeListener shoppingCartChangeListener;

    /**
     * Registers with the default EventBus, so onEventMainThread receives ShopCartOutSaleEvent
     * posts while the adapter stays registered.
     */
    public ShopCartAdapter(Context context) {
        this.context = context;
        this.isVip = AppPreferencesHelper.getBoolean("vip_sign", false);
        EventBus.getDefault().register(this);
    }

    public void setImageLoadEnabled(boolean imageLoadEnabled){
        this.imageLoadEnabled = imageLoadEnabled;
    }

    /**
     * Writes straight into the event's tvFalg view, choosing text by mType: -1 shows the
     * out-of-stock string with totalCnt and -2 the limit string with eachCnt, both resized to
     * 90dp; -3 shows the sold-out string at its current height. An mType of 0 or below -3 leaves
     * the view untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartOutSaleEvent event) {
        if (event.mType==-1) {
            event.tvFalg.setText(String.format(context.getString(R.string.out_of_stocks), event.totalCnt));
            event.tvFalg.setHeight(SystemUtils.dip2px(context, 90.0f));//设置标记的大小
            event.tvFalg.setVisibility(View.VISIBLE);
        } else if (event.mType== -2) {
            event.tvFalg.setText(String.format(context.getString(R.string.limit_buy_short), event.eachCnt));
            event.tvFalg.setHeight(SystemUtils.dip2px(context, 90.0f));//设置标记的大小
            event.tvFalg.setVisibility(View.VISIBLE);
        } else if (event.mType==-3) {
            event.tvFalg.setText(R.string.sold_out);
            event.tvFalg.setVisibility(View.VISIBLE);
        } else if (event.mType > 0) {
            // mCnt and totalCnt are compared with equals, so they must be the same type to match;
            // on a match the out-of-stock text wins, otherwise the label is hidden unless code is
            // "1", which brings back the limit text with eachCnt.
            if (event.mCnt.equals(event.totalCnt)) {
                event.tvFalg.setVisibility(View.VISIBLE);
                event.tvFalg.setText(String.format(context.getString(R.string.out_of_stocks), event.totalCnt));
            } else {
                event.tvFalg.setVisibility(View.GONE);
                if ("1".equals(event.code)) {
                    event.tvFalg.setVisibility(View.VISIBLE);
                    event.tvFalg.setText(String.format(context.getString(R.string.limit_buy_short), event.eachCnt));
                }
            }
        }
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener shoppingCartChangeListener) {
        this.shoppingCartChangeListener = shoppingCartChangeListener;
    }

    /**
     * Lets other views route their clicks through the same switch; this adapter itself attaches
     * the listener only to row controls.
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * BaseOnClickListener dispatches to onViewClick; each case reads its position data from the
     * clicked view's tag, which the bind methods reset every time a recycled row is rebound.
     */
    View.OnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.ivCheckGroup: //当前组合栏位的选中按钮
                    // Set before the rebinds below so refreshing check icons does not reload every
                    // product image; rows whose URL is unchanged keep their picture.
                    imageLoadEnabled = false;
                    // The tag is the Integer group position set in getGroupView; String.valueOf
                    // then parseInt turns it back into an int.
                    int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    // toggleGroupSelected returns the new all-selected state, which is reported
                    // before totals are recomputed and rows redrawn.
                    allChecked = ShoppingCartUtils.toggleGroupSelected(shoppingCartBeans, groupPosition);
                    notifySelectItem();
                    notifyDataChange();
                    notifyDataSetChanged();
                    break;
                case R.id.ivCheckGood: //子选项中单个商品的选中按钮
                    imageLoadEnabled = false;
                    String checkGood = String.valueOf(v.getTag());
                    // Child tags are "group,child" strings, e.g. "2,0" for the first item of the
                    // third group; a tag without a comma is ignored.
                    if (checkGood.contains(",")) {
                        String[] checkGoodTag = checkGood.split(",");
                        int checkGroupPosition = Integer.parseInt(checkGoodTag[0]);
                        int checkGoodPosition = Integer.parseInt(checkGoodTag[1]);
                        allChecked = ShoppingCartUtils.toggleGoodsSelected(shoppingCartBeans, checkGroupPosition, checkGoodPosition);
                        notifySelectItem();
                        notifyDataChange();
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.tvShopNameGroup:
                    // Opens the /app/hospital_detail route with the tapped group's hospital id.
                    int hospitalPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    new Router("/app/hospital_detail").build().withString("hospital_id", shoppingCartBeans.get(hospitalPosition).getHospitalId()).navigation(context);
                    break;
                case R.id.ivAdd:
                    // The Goods object is the tag. The related text views are found by climbing
                    // the view tree: the count sits in the button's parent, both totals in the
                    // grandparent and the limit label one level higher, so this depends on the
                    // nesting in item_shoppingcart_child. Only totals are recalculated afterwards;
                    // rows are not redrawn.
                    ShoppingCartUtils.changeProductCount(context, true, (ShoppingCartBean.Goods) v.getTag(), ((SyTextView) ((View) v.getParent()).findViewById(R.id.tvNum)), ((SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvPriceTotal)), ((SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvToPayTotal)), ((SyTextView) ((View) v.getParent().getParent().getParent()).findViewById(R.id.saleLimit)));
                    notifyDataChange();
                    break;
                case R.id.ivReduce:
                    // Same as the add case with the direction flag false; if tvNum's text changes,
                    // the watcher added during binding updates both button states.
                    ShoppingCartUtils.changeProductCount(context, false, (ShoppingCartBean.Goods) v.getTag(), ((SyTextView) ((View) v.getParent()).findViewById(R.id.tvNum)), ((SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvPriceTotal)), ((SyTextView) ((View) v.getParent().getParent()).findViewById(R.id.tvToPayTotal)), ((SyTextView) ((View) v.getParent().getParent().getParent()).findViewById(R.id.saleLimit)));
                    notifyDataChange();
                    break;
                case R.id.ivDel:
                    String del = String.valueOf(v.getTag());
                    if (del.contains(",")) {
                        String[] delTag = del.split(",");
                        int delGroupPosition = Integer.parseInt(delTag[0]);
                        int delChildPosition = Integer.parseInt(delTag[1]);
                        // Removal only happens after the user confirms in the dialog.
                        showDeleteConfirm(delGroupPosition, delChildPosition);
                    }
                    break;
                case R.id.ivSelectAll:
                    // toggleAllSelected receives the current flag and the tapped ImageView and
                    // returns the new flag; unlike the group and item cases, notifySelectItem is
                    // not called here.
                    allChecked = ShoppingCartUtils.toggleAllSelected(shoppingCartBeans, allChecked, (ImageView) v);
                    notifyDataChange();
                    notifyDataSetChanged();
                    break;
                case R.id.btnSubmit:
                    // hasSelectedCount decides which toast is shown; neither outcome does anything
                    // else.
                    if (ShoppingCartUtils.hasSelectedCount(shoppingCartBeans)) {
                        ToastUtils.showToast(context, "结算跳转");
                    } else {
                        ToastUtils.showToast(context, "亲，先选择商品！");
                    }
                    break;
                case R.id.rlGoodInfo:
                    String goodInfo = String.valueOf(v.getTag());
                    // Uses the same tag format as the item check mark. The tap is first logged as
                    // a shop_cart:product statistics event with the product id; then the
                    // /app/yue_huinfo_new route opens with pid, hospital_id, a from_action value
                    // and the shopcart flag.
                    if (goodInfo.contains(",")) {
                        String[] goodInfoTag = goodInfo.split(",");
                        int goodInfoGPosition = Integer.parseInt(goodInfoTag[0]);
                        int goodInfoCPosition = Integer.parseInt(goodInfoTag[1]);
                        StatisticModel model = FenberexStatisticHelper.createBuilder()
                                .setEventType("1")
                                .setEventName("shop_cart:product")
                                .setEventParams(new String[]{"product_id", shoppingCartBeans.get(goodInfoGPosition).getGoods().get(goodInfoCPosition).getPid()})
                                .build();
                        FenberexStatistic.getInstance().postEvent(model);
                        new Router("/app/yue_huinfo_new").build()
                                .withString("pid", shoppingCartBeans.get(goodInfoGPosition).getGoods().get(goodInfoCPosition).getPid())
                                .withString("hospital_id", shoppingCartBeans.get(goodInfoGPosition).getHospitalId())
                                .withString("from_action", "goods.shopcart")
                                .withBoolean("shopcart", true)
                                .navigation(context);
                    }
                    break;
            }
        }
    };

    /**
     * Keeps the caller's list rather than a copy and recomputes totals at once; it does not call
     * notifyDataSetChanged, so rows redraw only when something else triggers it.
     */
    public void setShoppingCartBeans(List<ShoppingCartBean> shoppingCartBeans) {
        this.shoppingCartBeans = shoppingCartBeans;
        notifyDataChange();
    }

    @Override
    public int getGroupCount() {
        return shoppingCartBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires every group's getGoods() to be non-null.
        return shoppingCartBeans.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shoppingCartBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shoppingCartBeans.get(groupPosition).getGoods().get(childPosition);
    }

    /**
     * Ids are plain positions, which shift when removeGoods drops an item or a whole group;
     * hasStableIds returns false so the list does not rely on them across changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_group, parent, false);
            holder.groupDivider = convertView.findViewById(R.id.view1);
            holder.shopName = convertView.findViewById(R.id.tvShopNameGroup);
            holder.checkGroup = convertView.findViewById(R.id.ivCheckGroup);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The divider above a group is hidden only for the first group.
        if (groupPosition == 0) {
            holder.groupDivider.setVisibility(View.GONE);
        } else {
            holder.groupDivider.setVisibility(View.VISIBLE);
        }

        if (shoppingCartBeans.size() > 0) {
            ShoppingCartBean bean = shoppingCartBeans.get(groupPosition);
            holder.shopName.setText(bean.getHospitalName());
            ShoppingCartUtils.setCheckIcon(bean.isGroupSelected(), holder.checkGroup);

            // Hides the group check mark when the group has exactly one item and that item is
            // closed, or has shop_status and sale_type both "1"; && binds tighter than ||. This
            // matches the rule that hides an item's own check mark in getChildView.
            if (bean.getGoods().size() == 1 && ("1".equals(bean.getGoods().get(0).getClose_yn()) || "1".equals(bean.getGoods().get(0).getShop_status()) && "1".equals(bean.getGoods().get(0).getSale_type()))) {
                holder.checkGroup.setVisibility(View.INVISIBLE);
            } else {
                holder.checkGroup.setVisibility(View.VISIBLE);
            }

            // Positions go into tags so the shared click listener knows which group was tapped.
            holder.checkGroup.setTag(groupPosition);
            holder.shopName.setTag(groupPosition);
            holder.checkGroup.setOnClickListener(clickListener);
            holder.shopName.setOnClickListener(clickListener);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_child, parent, false);
            holder.goodInfo = convertView.findViewById(R.id.rlGoodInfo);
            holder.goodsImage = convertView.findViewById(R.id.ivGoods);
            holder.goodsFlag = convertView.findViewById(R.id.ivGoodsFlag);
            holder.itemName = convertView.findViewById(R.id.tvItemChild);
            holder.deleteButton = convertView.findViewById(R.id.ivDel);
            holder.checkGood = convertView.findViewById(R.id.ivCheckGood);
            holder.addButton = convertView.findViewById(R.id.ivAdd);
            holder.reduceButton = convertView.findViewById(R.id.ivReduce);
            holder.goodsParam = convertView.findViewById(R.id.tvGoodsParam);
            holder.price = convertView.findViewById(R.id.tvPrice);
            holder.priceTitle = convertView.findViewById(R.id.tvPriceTitle);
            holder.priceTotal = convertView.findViewById(R.id.tvPriceTotal);
            holder.toPayTotal = convertView.findViewById(R.id.tvToPayTotal);
            holder.lastDivider = convertView.findViewById(R.id.lastDiv);
            holder.num = convertView.findViewById(R.id.tvNum);

            holder.saleValid = convertView.findViewById(R.id.saleVALID);
            holder.saleLimit = convertView.findViewById(R.id.saleLimit);
            holder.fenqiLayout = convertView.findViewById(R.id.ll_fenqi);
            holder.fenqiText = convertView.findViewById(R.id.tv_fenqi);
            holder.reduceText = convertView.findViewById(R.id.tvReduce);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The bottom divider is dropped under the last item of each group.
        holder.lastDivider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);

        if (shoppingCartBeans.size() > 0 && shoppingCartBeans.get(groupPosition).getGoods().size() > 0) {

            ShoppingCartBean.Goods goods = shoppingCartBeans.get(groupPosition).getGoods().get(childPosition);
            boolean isChildSelected = goods.isChildSelected();
            Drawable drawable = null;
            // VIP prices are used only when the item offers them and the flag read in the
            // constructor is set; in that case the VIP icon is drawn right of the price, otherwise
            // the null drawable clears any icon left by a recycled row.
            boolean isVipPrice = "1".equals(goods.getIs_vip()) && isVip;
            String price;
            String priceDeposit;
            String priceProductToPay;

            if ("1".equalsIgnoreCase(goods.getReduction_yn())) {
                holder.reduceText.setVisibility(View.VISIBLE);
                holder.reduceText.setText(String.format(context.getString(R.string.shop_cart_reduce), goods.getReduction_price()));
            } else {
                holder.reduceText.setVisibility(View.GONE);
            }

            if (isVipPrice) {
                priceDeposit = goods.getVip_price_deposit();
                price = goods.getVip_price_online();
                priceProductToPay = goods.getVip_price_product_to_pay();
                drawable = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            } else {
                priceDeposit = goods.getPrice_deposit();
                price = goods.getPrice();
                priceProductToPay = goods.getPrice_product_to_pay();
            }

            String cnt = goods.getProduct_count();
            String eachCnt = goods.getEach_cnt();
            String totalCnt = goods.getTotal_cnt();

            String title = goods.getName();
            String minNumString = goods.getProduct_count();
            // The subtotal line is built from the deposit price, not from the unit price shown
            // above it.
            String total = "¥" + DecimalUtil.multiplyScale(priceDeposit, "1", 2);

            String doctorName = goods.getDoctorName();
            String goodConfig = shoppingCartBeans.get(groupPosition).getHospitalName();

            // With a doctor name, the detail line reads: doctor name, four spaces, hospital name.
            if (!TextUtils.isEmpty(doctorName)) {
                goodConfig = doctorName + "    " + goodConfig;
            }

            holder.checkGood.setTag(groupPosition + "," + childPosition);
            holder.itemName.setText(title);
            holder.price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.price.setText("¥" + price);
            holder.priceTotal.setText(total);

            // An empty or null pay-at-hospital amount hides that line.
            if (!TextUtils.isEmpty(priceProductToPay)) {
                String toPay = "到院再付: ¥" + DecimalUtil.multiplyScale(priceProductToPay, "1", 2);
                holder.toPayTotal.setVisibility(View.VISIBLE);
                holder.toPayTotal.setText(toPay);
            } else {
                holder.toPayTotal.setVisibility(View.GONE);
            }

            holder.num.setText(minNumString);
            holder.goodsParam.setText(goodConfig);

            // While disabled, a row that still shows the same product keeps its image.
            if (imageLoadEnabled || !TextUtils.equals(holder.imageUrl, goods.getImg())){
                Tools.displayRadius(context, goods.getImg(), holder.goodsImage, 3);
                // Remembers the loaded URL so the check above can skip reloads while images are
                // disabled.
                holder.imageUrl = goods.getImg();
            }

            if ("1".equals(goods.getMan_jian_yn())) {
                holder.goodsFlag.setVisibility(View.VISIBLE);
            } else {
                holder.goodsFlag.setVisibility(View.GONE);
            }

            // 按钮状态绑定
            holder.addButton.setTag(goods);
            holder.reduceButton.setTag(goods);
            // A count of exactly "1" disables the reduce button.
            holder.reduceButton.setEnabled(!"1".equals(cnt));
            holder.deleteButton.setTag(groupPosition + "," + childPosition);
            holder.goodInfo.setTag(groupPosition + "," + childPosition);

            // Product type "3" gets the plain subtotal label; every other type gets the deposit
            // subtotal label.
            if ("3".equals(goods.getProduct_type())) {
                holder.priceTitle.setText("小计:");
            } else {
                holder.priceTitle.setText("预约金小计:");
            }

            // Checked in order: closed gives "0"; else a negative subtract2(totalCnt, cnt) gives
            // "-1"; else a negative subtract2(eachCnt, cnt) gives "-2"; otherwise "1". Each
            // subtract2 result must parse as an int, or parseInt throws NumberFormatException.
            if ("1".equals(goods.getClose_yn())) {
                goods.setStatus("0");
            } else if (Integer.parseInt(DecimalUtil.subtract2(totalCnt, cnt)) < 0) {
                goods.setStatus("-1");
            } else if (Integer.parseInt(DecimalUtil.subtract2(eachCnt, cnt)) < 0) {
                goods.setStatus("-2");
            } else {
                goods.setStatus("1");
            }

            // A zero or negative subtract2(totalCnt, cnt) shows the out-of-stock text. Otherwise
            // updateLimitStatus runs; it recomputes the status from eachCnt alone and replaces the
            // code set above.
            if (Integer.parseInt(DecimalUtil.subtract2(totalCnt, cnt)) <= 0) {
                holder.saleLimit.setText(String.format(context.getString(R.string.out_of_stocks), totalCnt));
                holder.saleLimit.setVisibility(View.VISIBLE);
            } else {
                holder.saleLimit.setVisibility(View.GONE);

                // For sale_type "1" the limit text is set first and the label is forced visible
                // after updateLimitStatus, so it stays shown even when that method hides it; other
                // sale types leave visibility to updateLimitStatus.
                if ("1".equals(goods.getSale_type())) {
                    Integer.parseInt(DecimalUtil.subtract2(eachCnt, goods.getGet_count()));
                    holder.saleLimit.setText(String.format(context.getString(R.string.limit_buy_short), eachCnt));
                    updateLimitStatus(holder.saleLimit, goods);
                    holder.saleLimit.setVisibility(View.VISIBLE);
                } else {
                    holder.saleLimit.setVisibility(View.GONE);
                    updateLimitStatus(holder.saleLimit, goods);
                }
            }

            // An item can be bought unless it is closed or has shop_status and sale_type both "1";
            // such items show their check mark, hide the invalid label and enable add.
            if (!"1".equals(goods.getClose_yn()) && !("1".equals(goods.getShop_status()) && "1".equals(goods.getSale_type()))) {
                holder.checkGood.setVisibility(View.VISIBLE);
                holder.saleValid.setVisibility(View.GONE);
                holder.addButton.setEnabled(true);

                // The add limit starts as get_count for sale_type "1" and "0" otherwise, then goes
                // through selectSecond with totalCnt and eachCnt. The add icon switches to its
                // disabled image when the count equals that limit or subtract2(limit, count) is
                // negative.
                String maxNumLimitString = "1".equals(goods.getSale_type()) ? goods.getGet_count() : "0";
                maxNumLimitString = DecimalUtil.selectSecond(totalCnt, eachCnt, maxNumLimitString);
                holder.addButton.setImageResource(maxNumLimitString.equals(cnt) || (Integer.parseInt(DecimalUtil.subtract2(maxNumLimitString, cnt)) < 0) ? R.drawable.cart_add_new_un : R.drawable.cart_add_new_en);
                // The watcher applies the same icon rule whenever tvNum's text changes, for
                // example after a quantity click.
                holder.num.addTextChangedListener(createQuantityWatcher(holder.addButton, holder.reduceButton, maxNumLimitString));
            } else {
                // Unavailable items are marked selected, lose their check mark and both quantity
                // buttons, and show the invalid label only when closed.
                goods.setIsChildSelected(true);
                holder.checkGood.setVisibility(View.INVISIBLE);
                holder.addButton.setEnabled(false);
                holder.reduceButton.setEnabled(false);
                holder.addButton.setImageResource(R.drawable.cart_add_new_un);

                if ("1".equals(goods.getClose_yn())) {
                    holder.saleValid.setVisibility(View.VISIBLE);
                } else {
                    holder.saleValid.setVisibility(View.GONE);
                }
            }

            // The instalment notice arrives as HTML and is rendered through Html.fromHtml.
            if ("1".equals(goods.getPay_stages_yn())) {
                holder.fenqiLayout.setVisibility(View.VISIBLE);
                holder.fenqiText.setText(Html.fromHtml(goods.getPaystages_notice_android_new()));
            } else {
                holder.fenqiLayout.setVisibility(View.GONE);
            }

            // Draws the check icon from the selection value read at the start of this bind.
            ShoppingCartUtils.setCheckIcon(isChildSelected, holder.checkGood);

            // Listeners are reattached on each bind; the tags set above tell the shared listener
            // which row was tapped.
            holder.checkGood.setOnClickListener(clickListener);
            holder.deleteButton.setOnClickListener(clickListener);
            holder.addButton.setOnClickListener(clickListener);
            holder.reduceButton.setOnClickListener(clickListener);
            holder.goodInfo.setOnClickListener(clickListener);
        }
        return convertView;
    }

    /**
     * Sets status "-2" and shows the limit text with eachCnt when subtract2(eachCnt, count) is
     * negative; otherwise sets "1" and hides the label. Only eachCnt is considered, not stock or
     * closure.
     */
    private void updateLimitStatus(SyTextView limitTextView, ShoppingCartBean.Goods goods) {
        String cnt = goods.getProduct_count();
        String eachCnt = goods.getEach_cnt();

        if (Integer.parseInt(DecimalUtil.subtract2(eachCnt, cnt)) < 0) {
            goods.setStatus("-2");
            limitTextView.setVisibility(View.VISIBLE);

            if ("1".equals(goods.getSale_type())) {
                Integer.parseInt(DecimalUtil.subtract2(eachCnt, goods.getGet_count()));
            }
            limitTextView.setText(String.format(context.getString(R.string.limit_buy_short), eachCnt));
        } else {
            goods.setStatus("1");
            limitTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the context to Activity, so deletion needs the adapter to be built with an Activity
     * context. On confirm, ShoppingCartUtils.deleteGoods receives the item id. The item is then
     * removed from the local list, full image loading is turned back on, totals are recomputed and
     * rows redrawn.
     */
    private void showDeleteConfirm(final int groupPosition, final int childPosition) {
        AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "很抢手哦,下次不一定能买\n到,确定删除吗?", "删除", "留在购物车", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShoppingCartUtils.deleteGoods(shoppingCartBeans.get(groupPosition).getGoods().get(childPosition).getId());
                imageLoadEnabled = true;
                removeGoods(groupPosition, childPosition);
                notifyDataChange();
                notifyDataSetChanged();
            }
        }, null, false);
    }

    /**
     * Removing a group's last item also removes the group, so later groups move up one position;
     * the notifyDataSetChanged that follows in the caller rebinds the position tags.
     */
    private void removeGoods(int groupPosition, int childPosition) {
        shoppingCartBeans.get(groupPosition).getGoods().remove(childPosition);
        if (shoppingCartBeans.get(groupPosition).getGoods().size() == 0) {
            shoppingCartBeans.remove(groupPosition);
        }
    }

    /**
     * Only afterTextChanged acts, applying the binding rules to the new count text: "1" disables
     * reduce, and reaching or passing maxNumLimitString switches the add icon to its disabled
     * image. With a limit of "3", text "3" shows the disabled icon and "2" the enabled one. The
     * limit is fixed when the watcher is made.
     */
    private TextWatcher createQuantityWatcher(final ImageView addButton, final SyButton reduceButton, String maxNumLimitString) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                reduceButton.setEnabled(!"1".equals(s.toString()));
                addButton.setImageResource(maxNumLimitString.equals(s.toString()) ||
                        (Integer.parseInt(DecimalUtil.subtract2(maxNumLimitString, s.toString())) < 0) ?
                        R.drawable.cart_add_new_un : R.drawable.cart_add_new_en);
            }
        };
    }

    /**
     * Reports the all-selected flag; nothing happens without a listener.
     */
    private void notifySelectItem() {
        if (shoppingCartChangeListener != null) {
            shoppingCartChangeListener.onSelectItem(allChecked);
        }
    }

    /**
     * summarizeCart turns the cart into a string array whose entries are passed by position to
     * onDataChange; a null array skips that call. An empty cart also triggers onDataEmpty,
     * whatever summarizeCart returned.
     */
    private void notifyDataChange() {

        String[] stringValue = ShoppingCartUtils.summarizeCart(shoppingCartBeans);

        if (shoppingCartChangeListener != null && stringValue != null) {
            shoppingCartChangeListener.onDataChange(stringValue[0], stringValue[1],
                    stringValue[2], stringValue[3], stringValue[4], stringValue[5],
                    stringValue[7], stringValue[8], stringValue[9], stringValue[10]);
        }
        if (shoppingCartBeans.size() == 0 && shoppingCartChangeListener != null) {
            shoppingCartChangeListener.onDataEmpty();
        }
    }

    /**
     * Returning false keeps rows from being list-selectable; taps are handled only by the
     * listeners on their inner views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches group row views so a recycled row skips findViewById.
     */
    class GroupViewHolder {
        SyTextView shopName;
        ImageView checkGroup;
        View groupDivider;
    }

    /**
     * Caches child row views; imageUrl records the last image loaded into goodsImage, for the
     * reload check in getChildView.
     */
    class ChildViewHolder {
        ImageView goodsImage, goodsFlag, checkGood, addButton, deleteButton;
        SyButton reduceButton;
        SyTextView goodsParam, price, priceTitle, itemName, num, priceTotal, toPayTotal;
        View lastDivider;
        SyTextView saleValid, saleLimit;
        LinearLayout fenqiLayout;
        SyTextView fenqiText;
        SyTextView reduceText;
        RelativeLayout goodInfo;
        String imageUrl;

    }
}
