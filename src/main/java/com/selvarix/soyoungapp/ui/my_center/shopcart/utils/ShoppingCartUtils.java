/*
 * Static helpers for the shopping cart, used as plain calls with no instance. One group sends add,
 * update, count and delete requests through HttpManager and reports results through EventBus
 * events, toasts and dialogs. Another group flips the selection flags in a two-level list of
 * ShoppingCartBean groups, each holding Goods. The rest walk that list to sum the selected goods
 * and to build hand-made JSON-style strings keyed by quoted pid. Preferences carry shared state:
 * "shopcart" holds the fetched count, and "insurance_flag" is set to "1" by getShoppingCommit and
 * later read by getShoppingCount.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.LoadingEvent;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShopCartAddEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartAddSuccessEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartOutSaleEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartRefreshEvent;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCarCountRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartAddRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartDelRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartUpdateRequest;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopCartCallBackModel;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopcartCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartUtils {

    /**
     * Short form of the add call with no statistics builder. The refer value is chosen from the
     * beauty flag, and it always adds a quantity of "1" with type "0".
     */
    public static void addGood(Context context, boolean isBeatuy, String pid, String shopID) {
        addGood(null, context, isBeatuy, pid, shopID, isBeatuy ? "goods.beauty.detailspage.addtocart" : "goods.detail.addcart", "1", "0");

    }


    /**
     * Records the add-to-cart click, then sends the add request. The server's integer
     * errorCode4INT picks the reaction: a positive code means success; 0 shows a failure toast; -1
     * or -4 offers to open the cart; -2 shows the server's alertMsg with continue and go-buy
     * choices; -3 reports the item as off the shelf. Any other negative code does nothing. Because
     * the -1, -2 and -4 branches cast context to Activity, callers that can get those codes must
     * pass an Activity.
     */
    public static void addGood(FenberexStatistic.Builder builder, final Context context, final boolean is_beauty, final String productID, String shopID, String refer, String num, String type) {
        LifeStatisticUtil.trackAddCartClick(builder);
        HttpManager.send(new ShopCartAddRequest(is_beauty, refer, productID, shopID, num, type, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                // Posted first on every response, success or not, so the loading listener is told
                // even when the add fails.
                EventBus.getDefault().post(new LoadingEvent(1));
                final String toastStr;
                if (response != null && response.isSuccess()) {
                    CallBackModel callBackModel = response.result;
                    final int errorCode = callBackModel.errorCode4INT;
                    if (errorCode > 0) {
                        LogUtils.e("=============添加成功,在购物车等亲~===============");
                        toastStr = "添加成功,在购物车等亲~";
                        ToastUtils.showShortToast(Global.getAppContext(), toastStr);
                        // On success, the local flag is set and both refresh events go out before
                        // the badge count is fetched again, so the cart list and the count update
                        // separately.
                        FlagSpUtils.addToShopCart(context);
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        EventBus.getDefault().post(new ShopCartAddSuccessEvent());
                        getShopCartNum();
                    } else if (errorCode == 0) {
                        ToastUtils.showShortToast(Global.getAppContext(), "addGood:fail");
                    } else if (errorCode == -1 || errorCode == -4) {
                        EventBus.getDefault().post(new ShopCartRefreshEvent());
                        // -1 and -4 first post a refresh so the cart reflects the server's state.
                        // The dialog's confirm button then routes to the cart page, and cancel has
                        // no listener.
                        AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.add_full,
                                R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        new Router("/app/shopping_cart").build().navigation(context);
                                    }
                                }, false);
                    } else if (errorCode == -2) {
                        //超出限量提示,一键清理超出的重新添加
                        AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, callBackModel.alertMsg,
                                context.getString(R.string.shopcart_continue_add), context.getString(R.string.shopcart_go_buy), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Continue hands the product id to whatever handles
                                        // ShopCartAddEvent, then refreshes the badge count.
                                        EventBus.getDefault().post(new ShopCartAddEvent(productID));
                                        getShopCartNum();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Go-buy opens the cart and passes the product id as
                                        // "overrun_pid", so the cart page can tell which item
                                        // passed its limit.
                                        new Router("/app/shopping_cart").build().withString("overrun_pid", productID).navigation(context);

                                    }
                                }, false);
                    } else if (errorCode == -3) {
                        ToastUtils.showShortToast(Global.getAppContext(), "商品已下架");
                    }
                } else {
                    // On an unsuccessful response only the error is logged; no toast, dialog or
                    // loading event other than the one above is shown to the user.
                    LogUtils.e(response.error.getMessage());
                    LogUtils.e("=============addGood 没成功~===============");
                }
            }
        }));
    }

    /**
     * Fetches the cart item count. Nothing happens on failure, so the previously stored count
     * stays in place.
     */
    public static void getShopCartNum() {
        HttpManager.sendOther(new ShopCarCountRequest(new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    // The raw result string is stored before the event is posted, so subscribers
                    // reading "shopcart" in response to the event see the new value.
                    AppPreferencesHelper.put("shopcart", response.result);
                    EventBus.getDefault().post(new ShoppCartShowNumEvent());
                }
            }
        }));
    }

    /**
     * @param insuranceFlag flag
     * @Description 对当前flag进行处理，给有过保险的flag指为1
     */
    public static String dealInsuranceFlag(String insuranceFlag, List<ShoppingCartBean> list) {
        // Expects a brace-wrapped list of "pid":value pairs. Each value is rewritten to 1 when any
        // good in the list has that pid and insuranceFree "1"; otherwise the value is kept. For
        // example, {"12":0,"34":0} with good 12 free becomes {"12":1,"34":0}.
        try {
            // Null or empty input skips the rewrite and is returned unchanged at the end.
            if (!TextUtils.isEmpty(insuranceFlag) && !"".equals(insuranceFlag)) {
            StringBuffer builder = new StringBuffer();
                builder.append("{");
                // Drops the first and last character, which are taken to be the braces, then
                // splits on commas and colons. Any entry without a colon throws on keyValue[1] and
                // ends in the catch.
                String[] entries = insuranceFlag.substring(1, insuranceFlag.length() - 1).split(",");
                for (int i = 0; i < entries.length; i++) {
                    String entry = entries[i];
                    String[] keyValue = entry.split(":");

                    boolean isFind = false;
                    search:
                    for (ShoppingCartBean bean : list) {
                        if (bean.getGoods() != null && bean.getGoods().size() > 0) {
                            for (ShoppingCartBean.Goods goods : bean.getGoods()) {
                                // Keys in the input keep their quotes, so the pid is quoted before
                                // comparing.
                                String pid = "\"" + goods.getPid() + "\"";
                                if (keyValue[0].equals(pid)) {
                                    // A matching pid whose insuranceFree is not "1" does not stop
                                    // the search, so a later good with the same pid can still set
                                    // the value to 1.
                                    if ("1".equals(goods.getInsuranceFree())) {
                                        builder.append(keyValue[0]);
                                        builder.append(":" + 1 + ",");
                                        isFind = true;
                                        // The labeled break leaves both loops at the first
                                        // qualifying good.
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                    if (!isFind) {
                        builder.append(keyValue[0]);
                        builder.append(":" + keyValue[1] + ",");
                    }


                }
                // Every entry appended a trailing comma, so removing the last character leaves a
                // well-formed list before the closing brace.
                builder.deleteCharAt(builder.length() - 1);
                builder.append("}");
                return builder.toString();
            }
        } catch (Exception e) {

        }
        // Reached both for empty input and after any exception in the rewrite, so malformed input
        // comes back exactly as given.
        return insuranceFlag;
    }

    /**
     * @param goods
     * @param tv
     * @param tv_out_stock
     * @param tv_reach_max_num
     * @param tv_status
     * @param poss_p_index
     * @param posc_c_index
     * @Description 增减产品数量
     */
    public static void addOrReduceGoodsNum(Context context, boolean isAdd, ShoppingCartBean.Goods goods, TextView tv, TextView tv_out_stock, TextView tv_reach_max_num, TextView tv_status, int poss_p_index, int posc_c_index) {
        // Both the count and the max must be integer strings, because Integer.parseInt throws on
        // anything else.
        String cur_cnt = goods.getProduct_count().trim();
        int maxAmount = Integer.parseInt(goods.getMaxAmount());
        // Adding goes one step past the current count and is refused once it exceeds the max. With
        // count 5 and max 5, the value 6 shows the tip and returns, and the view, the model and
        // the server are all left untouched.
        if (isAdd) {
            cur_cnt = String.valueOf(Integer.parseInt(cur_cnt) + 1);

            if (Integer.parseInt(cur_cnt) > maxAmount) {
                ToastUtils.showDialogToast(context, R.string.yuehui_cart_tips1);
                return;
            }
        } else {
            // Reducing never goes below 1. A count already at 1, or below it, becomes "1", and the
            // update request is still sent.
            if (Integer.parseInt(cur_cnt) > 1) {
                cur_cnt = String.valueOf(Integer.parseInt(cur_cnt) - 1);
            } else {
                cur_cnt = "1";
            }
        }
        String id = goods.getId();
        String pid = goods.getPid();
        // The text view and the model are updated before the server answers. The server's verdict
        // arrives later through ShopCartOutSaleEvent from updateGoodsNumber.
        tv.setText(cur_cnt);
        goods.setProduct_count(cur_cnt);
        updateGoodsNumber(id, pid, cur_cnt, tv_status, goods.getMaxAmount(), goods.getGet_count(), poss_p_index, posc_c_index);//后台操作
    }

    /**
     * Sends the new count. The request's HttpResponse.Listener hands the server reply, the row's
     * status view and the group and child indices back to the UI through ShopCartOutSaleEvent, so
     * the subscriber can update the right row.
     */
    private static void updateGoodsNumber(String id, String pid, String amount, final TextView tv_status, String maxAmount, String giftMaxAmount, final int p_index, final int c_index) {
        HttpManager.sendOther(new ShopCartUpdateRequest(id, pid, amount, new HttpResponse.Listener<ShopCartCallBackModel>() {
            @Override
            public void onResponse(HttpResponse<ShopCartCallBackModel> response) {
                if (response != null && response.isSuccess()) {
                    ShopCartCallBackModel callBacks = response.result;
                    ShoppingCartBean.Goods goods = response.result.goods;
                    // The error code is only logged here. Deciding what to show is left to the
                    // ShopCartOutSaleEvent subscriber, which receives the same code.
                    int errorCode = callBacks.errorCode4INT;
                    if (errorCode > 0) {
                        LogUtils.d("updateGoodsNumber:succeed");
                    } else if (errorCode == 0) {
                        LogUtils.d("updateGoodsNumber:fail");
                    } else {
                        LogUtils.d("updateGoodsNumber:" + errorCode);
                    }
                    String errorMsg = callBacks.errorMsg;
                    String cnt = callBacks.code;
                    String count = callBacks.count + "";
                    String max = maxAmount;
                    // freeCount is maxAmount minus giftMaxAmount, clamped at 0. Max "10" with gift
                    // "3" gives "7", while max "2" with gift "5" gives -3, which becomes "0". The
                    // difference is parsed as an int, so it must come back as a whole-number
                    // string.
                    String freeCount = DecimalUtil.subtract2(max, giftMaxAmount);
                    if (Integer.parseInt(freeCount) < 0) {
                        freeCount = "0";
                    }
                    EventBus.getDefault().post(new ShopCartOutSaleEvent(errorCode, tv_status, cnt, count, errorMsg, maxAmount, freeCount, callBacks.alertMsg, goods, p_index, c_index));
                } else {
                    LogUtils.e(response.error.getMessage());
                }
            }
        }));
    }

    /**
     * 全选和反选
     * true 代表全选; false表示反选
     * 实现二维数组的全选和反选
     */
    public static boolean selectAll(List<ShoppingCartBean> listDatas, boolean isCurrentChecked, ImageView checkAll) {
        // Sets every group and every good to the inverse of the current select-all state, updates
        // the icon, and returns the new state. An empty list still flips the icon.
        boolean tempCheck = false;
        //取当前的反向
        tempCheck = !isCurrentChecked;
        checkItem(tempCheck, checkAll);
        for (int i = 0; i < listDatas.size(); i++) {
            listDatas.get(i).setIsGroupSelected(tempCheck);

            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                listDatas.get(i).getGoods().get(j).setIsChildSelected(tempCheck);
            }
        }
        return tempCheck;
    }

    /**
     * 设置选中状态
     *
     * @param checked        当前状态
     * @param imageSelected 对应状态图标
     */
    public static boolean checkItem(boolean checked, ImageView imageSelected) {
        // Returns its input unchanged, so callers can set the icon and use the state in one
        // expression.
        imageSelected.setImageResource(checked ? R.drawable.shopcart_selected : R.drawable.shopcart_selected_un);
        return checked;
    }

    /**
     * 全选/反选某个商家商品
     */
    public static boolean selectGroup(List<ShoppingCartBean> listDatas, int position) {
        // Flips the group's flag and copies it to each of its goods. The return value tells
        // whether every group is now selected, for the select-all icon.
        boolean tempCheck = !listDatas.get(position).isGroupSelected();
        listDatas.get(position).setIsGroupSelected(tempCheck);
        for (int j = 0; j < listDatas.get(position).getGoods().size(); j++) {
            listDatas.get(position).getGoods().get(j).setIsChildSelected(tempCheck);
        }
        //false 反选,true 全选
        return isSelectAllGroup(listDatas);
    }

    /**
     * 是否全选某个商家的所有商品
     */
    public static boolean isSelectAllChild(List<ShoppingCartBean.Goods> goods) {
        // True for an empty list, and false as soon as any good is unselected.
        boolean isSelectAll = true;
        for (int i = 0; i < goods.size(); i++) {
            if (!goods.get(i).isChildSelected()) {
                isSelectAll = false;
                break;
            }
        }
        return isSelectAll;
    }

    /**
     * 全选/反选某个商品
     */
    public static boolean selectOne(List<ShoppingCartBean> listDatas, int position_p, int position_c) {
        // Flips one good, then sets its group flag from whether all of that group's goods are now
        // selected. For example, with two goods where one is selected, selecting the other marks
        // the group selected, and the result reports whether every group now is.
        boolean tempCheck = !listDatas.get(position_p).getGoods().get(position_c).isChildSelected();
        listDatas.get(position_p).getGoods().get(position_c).setIsChildSelected(tempCheck);
        boolean isSelectAllChild = isSelectAllChild(listDatas.get(position_p).getGoods());
        listDatas.get(position_p).setIsGroupSelected(isSelectAllChild);
        return isSelectAllGroup(listDatas);
    }

    /**
     * 检测是否全选所有的子项
     */
    public static boolean isSelectAllGroup(List<ShoppingCartBean> listDatas) {
        // Reads only the group flags, so it relies on selectAll, selectGroup and selectOne keeping
        // those flags in step with the goods. An empty list counts as all selected.
        boolean isSelectAll = true;
        for (int i = 0; i < listDatas.size(); i++) {
            if (!listDatas.get(i).isGroupSelected()) {
                isSelectAll = false;
                break;
            }
        }
        return isSelectAll;
    }

    /**
     * Description 删除购物车中的商品
     */
    public static void delGood(String delid, final ShopcartCallBack callback) {
        // On success the server's errorMsg is passed to callback.onSuccess. When the request does
        // not succeed, the callback is not called and the error is only logged.
        HttpManager.send(new ShopCartDelRequest(delid, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response != null && response.isSuccess()) {
                    if (response != null && response.isSuccess()) {
                        callback.onSuccess(response.result.errorMsg);
                    }
                } else {
                    LogUtils.e(response.error.getMessage());
                }
            }
        }));

    }

    /**
     * ***************************************************************************************************************************
     * ***************************************************选中数据状态*******************************************************************
     * ***************************************************************************************************************************
     */

    public static String[] getShoppingCommit(List<ShoppingCartBean> listDatas) {
        // Builds a JSON-style object keyed by quoted pid, with one nested object per good. Every
        // good in the list goes in, selected or not. Blank optional fields default to "0", values
        // are added unquoted, and use_XyMoney and iXYMoney are always 0. Returns a one-element
        // array that holds "" for an empty list.
        String counts[] = new String[1];
        String sCode_id = "{";

        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                int iXYMoney = 0;
                int use_XyMoney = 0;
                // The local named amount holds the to-pay total and is written as "toPay", while
                // the product count is written as "amount".
                String amount = goods.getTopayTotal();
                String youhui = goods.getProduct_count();
                String pid = goods.getPid();
                String code_id = goods.getCode_id();
                String shopId = goods.getId();
                String insurance_id = TextUtils.isEmpty(goods.getInsurance_id()) ? "0" : goods.getInsurance_id();
                // Any good with a non-"0" insurance id sets the "insurance_flag" preference to
                // "1", which getShoppingCount reads later. This method never sets it back.
                if (!"0".equals(insurance_id)) {
                    SharedPreferenceUtils.putString(Global.getAppContext(), "insurance_flag", "1");
                }
                String insurance_price = TextUtils.isEmpty(goods.getInsurancePrice()) ? "0" : goods.getInsurancePrice();
                String balancepayCodeId = TextUtils.isEmpty(goods.getBalancePayRedCodeId()) ? "0" : goods.getBalancePayRedCodeId();
                String balancepayCutPrice = TextUtils.isEmpty(goods.getBalanceRedCutPrice()) ? "0" : goods.getBalanceRedCutPrice();
                String insurance_payer = TextUtils.isEmpty(goods.getInsurancePayer()) ? "0" : goods.getInsurancePayer();
                String insurance_coupon_id = TextUtils.isEmpty(goods.getInsuranceCouponId()) ? "0" : goods.getInsuranceCouponId();
                code_id = TextUtils.isEmpty(code_id) ? "0" : code_id;
                String isBuyInsurance = "0";
                if ("1".equals(goods.getInsurance_toggle_state())) {
                    isBuyInsurance = "1";
                }

                // A pid that appears twice is written twice, giving a repeated key in the string.
                sCode_id += getQuoteStr(pid) + ":" + "{\"code_id\":" + code_id + ",\"use_XyMoney\":" + use_XyMoney + ",\"iXYMoney\":" + iXYMoney + ",\"amount\":" + youhui + ",\"shop_id\":" + shopId + ",\"toPay\":" + amount + ",\"insurance_id\":" + insurance_id + ",\"insurance_price\":" + insurance_price + ",\"balancepay_code_id\":" + balancepayCodeId + ",\"insurance_coupon_id\":" + insurance_coupon_id + ",\"balancepay_cut_price\":" + balancepayCutPrice + ",\"insurance_payer\":" + insurance_payer + ",\"is_buy_insurance\":" + isBuyInsurance + "},";
            }
        }
        counts[0] = getPids(sCode_id);
        return counts;
    }

    /**
     * Produces a pid to quoted coupon code map such as {"12":"88"}, or "" when no good has a
     * coupon.
     */
    public static String getCouponString(List<ShoppingCartBean> listDatas) {
        String str_codeId = "{";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String code_id = goods.getCode_id();
                String pid = goods.getPid();
                // Only goods with a coupon code other than empty or "0" are included, with the
                // value quoted.
                if (!TextUtils.isEmpty(code_id) && !"0".equals(code_id)) {
                    str_codeId += getQuoteStr(pid) + ":" + getQuoteStr(code_id) + ",";
                }
            }
        }

        return getPids(str_codeId);
    }

    /**
     * Same shape as getCouponString, but built from the balance-pay red code ids.
     */
    public static String getLastCouponString(List<ShoppingCartBean> listDatas) {
        String str_balancepayCodeId = "{";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String balancepayCodeId = goods.getBalancePayRedCodeId();
                String pid = goods.getPid();
                if (!TextUtils.isEmpty(balancepayCodeId) && !"0".equals(balancepayCodeId)) {
                    str_balancepayCodeId += getQuoteStr(pid) + ":" + getQuoteStr(balancepayCodeId) + ",";
                }
            }
        }

        return getPids(str_balancepayCodeId);
    }

    /**
     * Covers every good and writes the flag unquoted with a blank default of 0, for example
     * {"12":1,"34":0}.
     */
    public static String getIsBuyInsurance(List<ShoppingCartBean> listDatas) {
        String str_isBuyInsurance = "{";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String isBuyInsurance = goods.getIsBuyInsurance();
                isBuyInsurance = TextUtils.isEmpty(isBuyInsurance) ? "0" : isBuyInsurance;
                String pid = goods.getPid();
                str_isBuyInsurance += getQuoteStr(pid) + ":" + isBuyInsurance + ",";
            }
        }

        return getPids(str_isBuyInsurance);
    }


    /**
     * Produces a JSON-style array of {"spid":pid,"i_scode_id":id} for every good, with both values
     * unquoted. The insurance coupon id has no "0" default, so it is appended exactly as returned,
     * and an empty list gives "".
     */
    public static String getInsuranceCoupon(List<ShoppingCartBean> listDatas) {
        String insCouponStr = "[";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String insurance_id = goods.getInsuranceCouponId();
                insCouponStr += "{" + getQuoteStr("spid") + ":" + goods.getPid() + "," + getQuoteStr("i_scode_id") + ":" + insurance_id + "},";
            }
        }
        return getCounponStr(insCouponStr);
    }

    public static String getCounponStr(String insCouponStr) {
        // A length below 2 means only the opening "[" was written, so no element was added.
        if (insCouponStr.length() < 2) {// [
            return "";
        }
        // Each element ends in a comma. Dropping it and closing the bracket turns "[{...}," into
        // "[{...}]".
        return delLastCahr(insCouponStr) + "]";
    }

    /**
     * Removes the last character, which the callers use to strip a trailing comma. Empty input
     * returns "".
     */
    private static String delLastCahr(String insCouponStr) {
        if (insCouponStr.length() < 1) {
            return "";
        }
        return insCouponStr.substring(0, insCouponStr.length() - 1);
    }

    /**
     * Only goods with a real coupon code are included, and each object also carries the
     * balance-pay code as w_scode_id, without the "0" default used elsewhere.
     */
    public static String getShoppingCoupon(List<ShoppingCartBean> listDatas) {
        String insCouponStr = "[";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String code_id = goods.getCode_id();
                String balancepayCodeId = goods.getBalancePayRedCodeId();
                if (!TextUtils.isEmpty(code_id) && !"0".equals(code_id)) {
                    insCouponStr += "{" + getQuoteStr("scode_id") + ":" + code_id + "," + getQuoteStr("spid") + ":" + goods.getPid() + "," + getQuoteStr("w_scode_id") + ":" + balancepayCodeId + "},";
                }
            }
        }
        return getCounponStr(insCouponStr);
    }

    /**
     * Same filter as getShoppingCoupon, but each object has only scode_id and spid.
     */
    public static String getShoppingLastCoupon(List<ShoppingCartBean> listDatas) {
        String insCouponStr = "[";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String code_id = goods.getCode_id();
                if (!TextUtils.isEmpty(code_id) && !"0".equals(code_id)) {
                    insCouponStr += "{" + getQuoteStr("scode_id") + ":" + code_id + "," + getQuoteStr("spid") + ":" + goods.getPid() + "},";
                }

            }
        }

        return getCounponStr(insCouponStr);
    }

    /**
     * Closes an object that began with "{" and ends in a trailing comma. A length of 1 means
     * nothing was appended, so the result is "". Otherwise "{"12":2," becomes {"12":2}. The input
     * must not be empty, because substring would get a negative end.
     */
    public static String getPids(String strPids) {
        if (strPids.length() == 1) {
            return "";
        } else {
            strPids = strPids.substring(0, strPids.length() - 1);
        }
        strPids += "}";
        return strPids;
    }

    /**
     * The text is wrapped as is, with no escaping of inner quotes. A null becomes the four letters
     * null inside quotes, by string concatenation.
     */
    public static String getQuoteStr(String str) {
        return "\"" + str + "\"";
    }

    /**
     * Covers every good, mapping pid to its insurance flag unquoted, with blank values defaulting
     * to 0.
     */
    public static String getInsuranceFlags(List<ShoppingCartBean> listDatas) {
        String str_balancepayCodeId = "{";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String iflag = goods.getInsurance_flag();
                iflag = TextUtils.isEmpty(iflag) ? "0" : iflag;
                String pid = goods.getPid();
                str_balancepayCodeId += getQuoteStr(pid) + ":" + iflag + ",";
            }
        }

        return getPids(str_balancepayCodeId);
    }


    /**
     * Includes only goods with a non-"0" insurance id, quoting the id, for example {"12":"5"}.
     */
    public static String getInsuranceString(List<ShoppingCartBean> listDatas) {
        String str_insurance = "{";
        for (int i = 0; i < listDatas.size(); i++) {
            for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                ShoppingCartBean.Goods goods = listDatas.get(i).getGoods().get(j);
                String insurance_id = goods.getInsurance_id();
                if (!TextUtils.isEmpty(insurance_id) && !"0".equals(insurance_id)) {
                    str_insurance += getQuoteStr(goods.getPid()) + ":" + getQuoteStr(insurance_id) + ",";
                }

            }
        }

        return getPids(str_insurance);
    }

    /**
     * 返回选中商品的数量、金额等统计
     */
    public static String[] getShoppingCount(List<ShoppingCartBean> listDatas) {
        // The "insurance_flag" preference, which getShoppingCommit may have set to "1", is copied
        // unchanged into the insurance map for every non-type-3 good. The "vip_sign" preference
        // decides whether VIP deposits may be used. A null list returns all 12 slots as null.
        boolean positive_expensive_flag = false;
        String insurance_insuranceFlag = "{";
        String pids = "";
        String gids = "{";
        String counts[] = new String[12];
        String flag = "1";
        int p_count = 0;
        int p_i_count = 0;
        String insuranceFlag = SharedPreferenceUtils.getString3(Global.getAppContext(), "insurance_flag");
        insuranceFlag = TextUtils.isEmpty(insuranceFlag) ? "0" : insuranceFlag;
        positive_expensive_flag = AppPreferencesHelper.getBoolean("vip_sign", false);
        if (listDatas != null) {
            String price = "0";
            String amount = "0";
            String p_price = "0";
            String p_amount = "0";
            // The two tmp strings differ on purpose: pids_tmp starts as "{" and is closed by
            // getPids, while gids_tmp is a plain comma list trimmed by delLastCahr.
            String pids_tmp = "{";
            String gids_tmp = "";
            for (int i = 0; i < listDatas.size(); i++) {
                for (int j = 0; j < listDatas.get(i).getGoods().size(); j++) {
                    boolean isSelected = listDatas.get(i).getGoods().get(j).isChildSelected();
                    String close = listDatas.get(i).getGoods().get(j).getClose_yn();
                    String shopStatus = listDatas.get(i).getGoods().get(j).getShop_status();
                    // A good counts only when it is selected, close_yn is not "1", and it is not
                    // out of stock. A good is out of stock when both sale_type and shop_status are
                    // "1".
                    boolean outstock = "1".equals(listDatas.get(i).getGoods().get(j).getSale_type()) && "1".equals(shopStatus);
                    if (isSelected && !"1".equals(close)) {
                        if (!outstock) {
                            String biang = listDatas.get(i).getGoods().get(j).getPrice_deposit();
                            String youhui = listDatas.get(i).getGoods().get(j).getProduct_count();
                            // The VIP deposit replaces the normal one only when the good is marked
                            // VIP and the vip_sign preference is true.
                            if (isVipPrice(listDatas.get(i).getGoods().get(j).getIs_vip()) && positive_expensive_flag) {
                                biang = listDatas.get(i).getGoods().get(j).getVip_price_deposit();
                            }
                            // getShopType also writes the status back onto the good. flag ends up
                            // holding the last non-"1" status among the counted goods, and stays
                            // "1" if there is none.
                            String tem_flag = getShopType(listDatas.get(i).getGoods().get(j));
                            if ("-1".equals(tem_flag) || "-2".equals(tem_flag) || "0".equals(tem_flag)) {
                                flag = tem_flag;
                            }

                            // The line total is the deposit times the count, added to the running
                            // sums. For example, goods of 100×2 and 50×1 give a price equal to the
                            // sum of 200 and 50, and an amount equal to the sum of 2 and 1.
                            biang = DecimalUtil.multiply2(biang, youhui);
                            price = DecimalUtil.add2(price, biang);
                            amount = DecimalUtil.add2(amount, youhui);

                            p_count++;
                            // Goods with product_type "3" are also summed separately and go into
                            // gids and pids. All other goods go into the tmp strings and the
                            // insurance map.
                            if ("3".equals(listDatas.get(i).getGoods().get(j).getProduct_type())) {
                                p_price = DecimalUtil.add2(p_price, biang);
                                p_amount = DecimalUtil.add2(p_amount, youhui);
                                p_i_count++;
                                gids += "\"" + listDatas.get(i).getGoods().get(j).getPid() + "\":" + listDatas.get(i).getGoods().get(j).getProduct_count() + ",";
                                pids += listDatas.get(i).getGoods().get(j).getPid() + ":" + listDatas.get(i).getGoods().get(j).getId() + ",";
                            } else {
                                pids_tmp += "\"" + listDatas.get(i).getGoods().get(j).getPid() + "\":" + listDatas.get(i).getGoods().get(j).getProduct_count() + ",";
                                gids_tmp += listDatas.get(i).getGoods().get(j).getPid() + ":" + listDatas.get(i).getGoods().get(j).getId() + ",";
                                insurance_insuranceFlag += "\"" + listDatas.get(i).getGoods().get(j).getPid() + "\":" + insuranceFlag + ",";
                            }
                        }
                    }
                }
            }
            counts[0] = amount;//商品总数量
            counts[1] = price;//商品总金额
            counts[2] = p_amount;//product_type为3的商品数量
            counts[3] = p_price;//product_type为3的商品金额
            counts[4] = p_count + "";//商品个数
            counts[5] = p_i_count + "";//product_type为3的商品个数
            counts[6] = flag;
            counts[7] = getPids(pids_tmp);//其他商品 pid:数量
            counts[8] = getPids(gids);//product_type为3的商品 pid:数量
            counts[9] = delLastCahr(gids_tmp);//其他商品 pid:id
            counts[10] = delLastCahr(pids);//product_type为3的商品 pid:id
            counts[11] = getPids(insurance_insuranceFlag);//其他商品 insurance_flag

        }
        return counts;
    }

    public static boolean hasLimitGoods(List<ShoppingCartBean> listDatas) {
        // Recomputes the whole summary, which also rewrites each counted good's status. It returns
        // true only for flag "-1" or "0", so a "-2" flag gives false.
        String status = getShoppingCount(listDatas)[6];
        if ("-1".equals(status) || "0".equals(status)) {
            return true;
        }
        return false;
    }

    public static boolean hasSelectedGoods(List<ShoppingCartBean> listDatas) {
        // With nothing selected, counts[0] stays the literal "0", so the result is false. For a
        // null list, counts[0] is null, which makes the result true.
        String amount = getShoppingCount(listDatas)[0];
        if ("0".equals(amount)) {
            return false;
        }
        return true;
    }

    public static boolean isVipPrice(String is_vip) {
        // Only the exact string "1" counts as VIP; null and any other value are false.
        return "1".equals(is_vip);
    }

    /**
     * Works out a status for the good. A closed good is "0". If total_cnt minus the count is
     * negative, it is "-1". If each_cnt minus the count is negative, it is "-2". Otherwise it is
     * "1". For example, total 5, each 2 and count 3 give 2 and then -1, so "-2". The status is
     * stored on the good and returned through its getter.
     */
    public static String getShopType(ShoppingCartBean.Goods goods) {
        String productCount = goods.getProduct_count();
        String eachCnt = goods.getEach_cnt();
        String total_cnt = goods.getTotal_cnt();
        String close = goods.getClose_yn();
        String status = "1";
        if ("1".equals(close)) {
            status = "0";
        } else {
            // Both differences are parsed as ints, so these count fields must yield whole-number
            // strings.
            String t_stock = DecimalUtil.subtract2(total_cnt, productCount);
            if (Integer.parseInt(t_stock) < 0) {
                status = "-1";//库存不够
            } else {
                String person_stock = DecimalUtil.subtract2(eachCnt, productCount);
                if (Integer.parseInt(person_stock) < 0) {
                    status = "-2";//限购
                }
            }
        }
        goods.setStatus(status);
        return goods.getStatus();
    }


    public static void showMorePopup(Context context, View rbLocation, String currentPlace) {
        // Empty or null text shows nothing.
        if (!TextUtils.isEmpty(currentPlace)) {
            View mPopupWindowView = LayoutInflater.from(context).inflate(R.layout.shopcart_more_than_two, null, true);
            TextView positioning_desc = (TextView) mPopupWindowView.findViewById(R.id.msg);
            positioning_desc.setText(currentPlace);
            // The popup is sized to its content. Because it is neither focusable nor touchable,
            // touches go to the window behind it rather than to the popup.
            SupportPopupWindow popwin = new SupportPopupWindow(mPopupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popwin.setAnimationStyle(R.style.PopupWindowAnimation);
            popwin.setBackgroundDrawable(new BitmapDrawable());
            popwin.setOutsideTouchable(true);
            popwin.setFocusable(false);
            popwin.setTouchable(false);

            // Shown directly below the anchor view, with no offset.
            popwin.showAsDropDown(rbLocation, 0, 0);
        }
    }
}
