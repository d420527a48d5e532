/*
 * Static helpers for a grouped shopping cart: a list of ShoppingCartBean stores, each holding
 * Goods. The selection toggles flip the isGroupSelected and isChildSelected flags and report
 * whether every group ends up selected. summarizeCart walks the selected, open goods to total
 * deposits and counts and to build JSON and pid:id strings, which other methods read back by array
 * index. The build methods turn goods into more JSON text by appending comma-terminated entries
 * and closing them with wrapJsonObject or wrapJsonArray. The network helpers send add, update,
 * delete and count requests through HttpManager and report results through EventBus events, toasts
 * and preferences. buildGoodsJson writes a preference flag that summarizeCart reads, so the order
 * of those two calls changes slot 11 of the summary.
 */
package com.selvarix.soyoungapp.mall.shopcart.utils;

import android.app.Activity;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.LoadingEvent;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShopCartOutSaleEvent;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopCartCallBackModel;
import com.selvarix.soyoungapp.event.shopcart.ShopCartRefreshEvent;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCarCountRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartAddRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartDelRequest;
import com.selvarix.soyoungapp.net.shoppingcart.ShopCartUpdateRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车公共工具类，用于整合各个界面所需要的静态方法。
 */
public class ShoppingCartUtils {
    /**
     * 设置选中按钮的显示
     *
     * @return ture 表示选中，false 表示没有选中
     */
    public static boolean setCheckIcon(boolean isSelected, ImageView iv) {
        // The flag is returned unchanged, so a caller can set the icon and store the state in one
        // statement.
        if (isSelected) {
            iv.setImageResource(R.drawable.shopcart_selected);
        } else {
            iv.setImageResource(R.drawable.shopcart_selected_un);
        }
        return isSelected;
    }


    /**
     * 购物车是否有选中的商品数量
     */
    public static boolean hasSelectedCount(List<ShoppingCartBean> list) {
        // Reads slot 0 of summarizeCart, the summed product counts of selected, open goods. An
        // empty cart or no selection keeps the initial "0" and gives false. Each call runs the
        // whole summary walk again.
        return !"0".equals(summarizeCart(list)[0]);
    }

    /**
     * 购物车是否有无库存状态 （货不够、限购或已关闭）
     */
    public static boolean hasInvalidStatus(List<ShoppingCartBean> list) {
        // Slot 6 starts as "1". Each counted goods whose computed status is "-1", "-2" or "0"
        // overwrites it, so the last such goods in list order decides the value: statuses -2 then
        // -1 leave "-1".
        String goodStatus = summarizeCart(list)[6];
        return ("-1".equals(goodStatus) || "-2".equals(goodStatus) || "0".equals(goodStatus));
    }

    /**
     * 高复用单个方法，同时实现下列逻辑实现
     * <li> 获取预约金总和</li>
     * <li> 判断有没有选中</li>
     * <li> 判断是否有无库存</li>
     * <li> 返回goods对应的个数形成的json</li>
     * <li> 获取一分钟抢尾款的预约金总和</li>
     * <li> 返回一分钟抢尾款goods对应的个数形成的json</li>
     * <li> 返回一分钟抢尾款goods对应的pid 和id(逗号分隔)</li>
     * <li> 返回非一分钟抢尾款goods对应的pid 和id(逗号分隔)</li>
     * <li> 返回选中纪录数</li>
     * <li> 返回一分钟抢尾款纪录数</li>
     */
    public static String[] summarizeCart(List<ShoppingCartBean> lstTmp) {
        // The assignments at the end fix the twelve slots: 0 and 1 hold the summed count and
        // deposit, 2 and 3 the same for product_type "3" goods, 4 and 5 the record counts, and 6
        // the error status. Slots 7 and 8 hold pid-to-count JSON, 9 and 10 the pid:id lists, and
        // 11 the pid-to-insurance-flag JSON.
        String[] returnString = new String[12];
        // 医美险标志
        String insurance_flag = SharedPreferenceUtils.getString3(Global.getAppContext(), "insurance_flag");
        // A missing value counts as "0". In this class only buildGoodsJson writes the key, and it
        // only ever stores "1".
        if (TextUtils.isEmpty(insurance_flag)) {
            insurance_flag = "0";
        }

        // Read once per call. Together with a goods' is_vip of "1", it switches that goods to its
        // VIP deposit price.
        boolean vipSign = AppPreferencesHelper.getBoolean("vip_sign", false);
        // Each accumulator opens with a bracket and gains a trailing comma per entry. The wrap and
        // trim helpers later drop that last comma and close the text.
        String countJson = "{";
        String workJson = "{";
        String pid_id = "";
        String work_pid_id = "";
        // 0为未选, 1为全选，-1为含货不够，-2为有限购，-3为下架
        String hasErr = "1";
        String totalCount = "0";
        String totalCost = "0";
        int totalCnt = 0;
        String workCost = "0";
        String workCount = "0";
        int workCnt = 0;
        String countTJson = "{";
        String countInsuranceFlagJson;
        countInsuranceFlagJson = "{";

        // Walks every goods in every group. Calling size() on each getGoods() list means a null
        // list would throw here.
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                boolean selectFlag = (lstTmp.get(i).getGoods()).get(j).isChildSelected();
                // 商品关闭标示
                String closeFlag = (lstTmp.get(i).getGoods()).get(j).getClose_yn();
                // 商品状态
                String goodStatus = (lstTmp.get(i).getGoods()).get(j).getShop_status();
                // 商品是否支持购买
                boolean canSale = "1".equals((lstTmp.get(i).getGoods()).get(j).getSale_type()) && "1".equals(goodStatus);
                // Only goods that are selected, not closed, and do not have both sale_type "1" and
                // shop_status "1" are counted. Any other goods leaves all twelve results
                // untouched.
                if (selectFlag && !"1".equals(closeFlag) && !canSale) {
                    String price = (lstTmp.get(i).getGoods()).get(j).getPrice_deposit();
                    String count = (lstTmp.get(i).getGoods()).get(j).getProduct_count();
                    // 判断VIP符号
                    if (isVipFlagSet((lstTmp.get(i).getGoods()).get(j).getIs_vip()) && vipSign) {
                        price = (lstTmp.get(i).getGoods()).get(j).getVip_price_deposit();
                    }
                    // 每个商品状态
                    String itemStatus = ShoppingCartUtils.computeGoodsStatus((lstTmp.get(i).getGoods()).get(j));
                    // computeGoodsStatus also writes the status into the goods, so building the
                    // summary updates getStatus() on every counted goods.
                    if ("-1".equals(itemStatus) || "-2".equals(itemStatus) || "0".equals(itemStatus)) {
                        hasErr = itemStatus;
                    }
                    // DecimalUtil.multiply2 of price and count is folded into totalCost with add2,
                    // and count is added into totalCount. totalCnt counts records, not units.
                    totalCost = DecimalUtil.add2(totalCost,DecimalUtil.multiply2(price, count));
                    totalCount = DecimalUtil.add2(totalCount, count);
                    totalCnt += 1;

                    // Goods of product_type "3" go only into the work totals and lists, and all
                    // other goods go into the plain lists. Both kinds still add to slots 0, 1 and
                    // 4.
                    if ("3".equals((lstTmp.get(i).getGoods()).get(j).getProduct_type())) {
                        workCost = DecimalUtil.add2(workCost,DecimalUtil.multiply2(price, count));
                        workCount =  DecimalUtil.add2(workCount, count);
                        workCnt += 1;

                        // pid is quoted as a key but product_count is pasted raw, so pid 12 with
                        // count 2 appends "12":2, to the text.
                        workJson += "\"" + (lstTmp.get(i).getGoods()).get(j).getPid() + "\":"
                                + (lstTmp.get(i).getGoods()).get(j).getProduct_count() + ",";

                        // Builds pid:id pairs such as 12:345, each followed by a comma that is
                        // trimmed at the end.
                        work_pid_id += (lstTmp.get(i).getGoods()).get(j).getPid() + ":"
                                + (lstTmp.get(i).getGoods()).get(j).getId() + ",";

                    } else {
                        countJson += "\"" + (lstTmp.get(i).getGoods()).get(j).getPid() + "\":"
                                + (lstTmp.get(i).getGoods()).get(j).getProduct_count() + ",";

                        pid_id += (lstTmp.get(i).getGoods()).get(j).getPid() + ":"
                                + (lstTmp.get(i).getGoods()).get(j).getId() + ",";

                        // Every non-work goods gets the same cached insurance flag, not a flag of
                        // its own.
                        countInsuranceFlagJson = countInsuranceFlagJson + "\"" + (lstTmp.get(i).getGoods()).get(j).getPid() + "\":"
                                + insurance_flag + ",";
                    }
                }
            }
        }

        // With nothing counted, the JSON slots become "" rather than "{}", because wrapJsonObject
        // returns "" for a lone brace; the pid:id slots also become "".
        returnString[0] = totalCount;

        // 预约金总数
        returnString[1] = totalCost;

        returnString[2] = workCount;
        returnString[3] = workCost;
        returnString[4] = totalCnt + "";
        returnString[5] = workCnt + "";
        returnString[6] = hasErr;

        // 除一分钟抢尾款外选中商品的个数，json格式
        countJson = wrapJsonObject(countJson);
        returnString[7] = countJson;

        // 一分钟抢品商品个数
        workJson = wrapJsonObject(workJson);
        returnString[8] = workJson;

        // 除一分钟抢尾款外pid 和id，逗号分隔
        pid_id = trimTrailingComma(pid_id);
        returnString[9] = pid_id;

        // 一分钟抢品pid 和id
        work_pid_id = trimTrailingComma(work_pid_id);
        returnString[10] = work_pid_id;


        // Slot 11 is built from countInsuranceFlagJson; the opening brace that countTJson started
        // with is discarded.
        countTJson =  wrapJsonObject(countInsuranceFlagJson);
        returnString[11] = countTJson;
        return returnString;
    }

    /**
     * Removes the last character unconditionally, so the caller's string must end in the separator
     * comma. An empty string stays empty.
     */
    private static String trimTrailingComma(String json) {
        String result = "";
        if (json.length() < 1) {
            return result;
        }
        result = json.substring(0, json.length() - 1);
        return result;
    }

    /**
     * 封装购物车商品结算优惠信息
     * 
     * @param lstTmp
     * @return
     */
    public static String[] buildGoodsJson(List<ShoppingCartBean> lstTmp) {
        // A single-slot array holding the goods JSON; callers read index 0.
        String[] returnString = new String[1];

        // Unlike summarizeCart, this writes every goods whatever its selection or close state.
        String goodsJson = "{";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods currGoods = (lstTmp.get(i).getGoods()).get(j);
                // 商品实付款总和
                String topayTotal = currGoods.getTopayTotal();
                // 商品数量
                String amount = currGoods.getProduct_count();
                // 商品代码
                String pid = currGoods.getPid();

                // 平台优惠劵
                String code_id = currGoods.getCode_id();
                // 购物车ID
                String shop_id = currGoods.getId();
                // 医美险ID
                String insurance_id = currGoods.getInsurance_id();
                // 医美险默认0
                if (TextUtils.isEmpty(insurance_id)) {
                    insurance_id = "0";
                }

                // 存在医美险时缓存医美险标志
                if (!"0".equals(insurance_id)) {
                    // summarizeCart later reads this side effect as its insurance flag, so calling
                    // this method first can change summarizeCart's slot 11.
                    SharedPreferenceUtils.putString(Global.getAppContext(), "insurance_flag", "1");
                }

                String insurance_price = currGoods.getInsurancePrice();
                if (TextUtils.isEmpty(insurance_price)) {
                    insurance_price = "0";
                }

                // 缺省抵扣金代码
                String w_scode_id = currGoods.getBalancePayRedCodeId();
                if (TextUtils.isEmpty(w_scode_id)) {
                    w_scode_id = "0";
                }

                // 抵扣金费用
                String balancePayCutPrice = currGoods.getBalanceRedCutPrice();
                if (TextUtils.isEmpty(balancePayCutPrice)) {
                    balancePayCutPrice = "0";
                }

                // 医美险投保人
                String iPayer = currGoods.getInsurancePayer();
                if (TextUtils.isEmpty(iPayer)) {
                    iPayer = "0";
                }

                // 医美险优惠券ID
                String insuranceCouponId = currGoods.getInsuranceCouponId();
                if (TextUtils.isEmpty(insuranceCouponId)) {
                    insuranceCouponId = "0";
                }

                // 平台优惠劵
                if (TextUtils.isEmpty(code_id)) {
                    code_id = "0";
                }

                // Only pid is quoted and every value is pasted as is, so ids and amounts must
                // already be valid JSON numbers. topayTotal, amount and shop_id get no "0"
                // default. Pid 12 yields
                // "12":{"code_id":0,"use_XyMoney":0,...,"insurance_payer":0}, followed by a comma
                // until the closing wrap.
                goodsJson = goodsJson + quote(pid) + ":{\"code_id\":" + code_id + ","
                        + "\"use_XyMoney\":0,"
                        + "\"iXYMoney\":0,"
                        + "\"amount\":" + amount + ","
                        + "\"shop_id\":" + shop_id + ","
                        + "\"toPay\":" + topayTotal + ","
                        + "\"insurance_id\":" + insurance_id + ","
                        + "\"insurance_price\":" + insurance_price + ","
                        + "\"balancepay_code_id\":" + w_scode_id + ","
                        + "\"insurance_coupon_id\":" + insuranceCouponId + ","
                        + "\"balancepay_cut_price\":" + balancePayCutPrice + ","
                        + "\"insurance_payer\":" + iPayer + "}," 
                                +"";

            }
        }
        // The last entry's trailing comma is replaced by the closing brace; an empty cart yields
        // "".
        goodsJson = wrapJsonObject(goodsJson);
        returnString[0] = goodsJson;
        return returnString;
    }

    /**
     * 
     * 封装商品优惠券ID集合
     * 
     * @param lstTmp
     * @return
     */
    public static String buildCodeIdList(List<ShoppingCartBean> lstTmp) {
        // Only goods with a non-empty code_id other than "0" get an element. The balance-pay code
        // id beside it is neither defaulted nor filtered here.
        String codeList = "[";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods aGoods = (lstTmp.get(i).getGoods()).get(j);
                // 平台优惠劵
                String code_id = aGoods.getCode_id();
                String balanceRedCode_id = aGoods.getBalancePayRedCodeId();
                if (!TextUtils.isEmpty(code_id) && !"0".equals(code_id)) {
                    codeList = codeList + "{" + quote("scode_id") + ":" + code_id + "," + quote("spid") + ":"
                            + aGoods.getPid()
                            + "," + quote("w_scode_id") + ":" + balanceRedCode_id + "},";
                }
            }
        }
        // When no goods matches, the text is just "[", and wrapJsonArray returns "" rather than
        // "[]".
        codeList = wrapJsonArray(codeList);
        return codeList;
    }


    /**
     * 
     * 封装商品医美险优惠券ID集合
     * 
     * @param lstTmp
     * @return
     */
    public static String buildInsuranceCouponList(List<ShoppingCartBean> lstTmp) {
        String insuranceCouponList = "[";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods aGoods = (lstTmp.get(i).getGoods()).get(j);
                // 医美险优惠券
                String code_id = aGoods.getInsuranceCouponId();
                // Every goods gets an element, even one whose coupon id is empty or "0", and the
                // id is inserted unquoted.
                insuranceCouponList = insuranceCouponList + "{" + quote("spid") + ":" + aGoods.getPid() + ","
                        + quote("i_scode_id") + ":" + code_id + "},";

            }
        }
        insuranceCouponList = wrapJsonArray(insuranceCouponList);
        return insuranceCouponList;
    }

    /**
     * 封装商品优惠券集合
     * 
     * @param lstTmp
     * @return
     */
    public static String buildCodeIdMap(List<ShoppingCartBean> lstTmp) {
        String codeListString = "{";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods aGoods = (lstTmp.get(i).getGoods()).get(j);
                // 平台优惠劵
                String code_id = aGoods.getCode_id();
                if (!TextUtils.isEmpty(code_id) && !"0".equals(code_id)) {
                    // Maps the quoted pid to the quoted code_id, as in {"12":"7"}. Two goods with
                    // the same pid produce duplicate keys.
                    codeListString = codeListString + quote(aGoods.getPid()) + ":" + quote(aGoods.getCode_id()) + ",";
                }
            }
        }
        codeListString = wrapJsonObject(codeListString);
        return codeListString;
    }



    /**
     * 封装缺省抵扣金优惠券集合
     * 
     * @param lstTmp
     * @return
     */
    public static String buildBalancePayCodeMap(List<ShoppingCartBean> lstTmp) {
        String balanceCodeList = "{";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods aGoods = (lstTmp.get(i).getGoods()).get(j);
                // 缺省抵扣金

                String w_scode_id = aGoods.getBalancePayRedCodeId();
                // Same pattern keyed by pid, kept only for a non-empty balance-pay code id other
                // than "0"; both key and value are quoted.
                if (!TextUtils.isEmpty(w_scode_id) && !"0".equals(w_scode_id)) {
                    balanceCodeList = balanceCodeList + quote(aGoods.getPid()) + ":" + quote(w_scode_id) + ",";
                }
            }
        }
        balanceCodeList = wrapJsonObject(balanceCodeList);
        return balanceCodeList;
    }


    /**
     * 封装商品保险集合
     * 
     * @param lstTmp
     * @return
     */
    public static String buildInsuranceIdMap(List<ShoppingCartBean> lstTmp) {
        String insuranceIdList = "{";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods aGoods = (lstTmp.get(i).getGoods()).get(j);
                // 医美险ID
                String insurance_id = aGoods.getInsurance_id();
                // Keeps only goods with an insurance id that is non-empty and not "0"; if none has
                // one, the result is "".
                if (!TextUtils.isEmpty(insurance_id) && !"0".equals(insurance_id)) {
                    insuranceIdList = insuranceIdList + quote(aGoods.getPid()) + ":" + quote(insurance_id) + ",";
                }
            }
        }
        insuranceIdList = wrapJsonObject(insuranceIdList);
        return insuranceIdList;
    }

    /**
     * 封装商品保险标志
     * 
     * @param lstTmp
     * @return
     */
    public static String buildInsuranceFlagMap(List<ShoppingCartBean> lstTmp) {
        String insuranceFlagMap = "{";
        for (int i = 0; i < lstTmp.size(); i++) {
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                ShoppingCartBean.Goods aGoods = (lstTmp.get(i).getGoods()).get(j);
                // 医美险标志
                String insurance_flag = aGoods.getInsurance_flag();
                if (TextUtils.isEmpty(insurance_flag)) {
                    insurance_flag = "0";
                }

                // Unlike the other maps, every goods appears, with its own insurance_flag unquoted
                // and "0" when empty, as in {"12":0,"13":1}.
                insuranceFlagMap = insuranceFlagMap + quote(aGoods.getPid()) + ":" + insurance_flag + ",";
            }
        }

        insuranceFlagMap = wrapJsonObject(insuranceFlagMap);
        return insuranceFlagMap;
    }


    /**
     * Applies no escaping to the content. Through string concatenation, a null argument becomes
     * the text null inside quotes.
     */
    public static String quote(String str) {
        return "\"" + str + "\"";
    }


    /**
     * Expects "[" followed by comma-terminated entries. Anything shorter than two characters,
     * meaning only the opening bracket, gives "". Otherwise the last comma becomes "]".
     */
    public static String wrapJsonArray(String string) {
        String result = "";
        if (string.length() < 2) {
            return result;
        }
        string = trimTrailingComma(string);
        // 右侧括号
        string = string + "]";
        return string;
    }

    /**
     * Expects "{" followed by comma-terminated entries. A lone "{" gives "". Otherwise the final
     * character is swapped for "}", so {"12":2, becomes {"12":2}.
     */
    public static String wrapJsonObject(String str) {
        String result = "";
        if (str.length() == 1) {
            return result;
        }
        result = str.substring(0, str.length() - 1);
        // 右括弧
        result = result + "}";
        return result;
    }


    /**
     * 判断VIP标识是否设置
     */
    public static boolean isVipFlagSet(String is_vip) {
        // Only the exact string "1" counts; null, "0" and "true" all give false.
        if ("1".equals(is_vip)) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in a fixed order and the first hit wins: closed gives "0", a negative result
     * of total_cnt against the quantity gives "-1", a negative result of each_cnt against the
     * quantity gives "-2", and anything else gives "1". Each DecimalUtil.subtract2 result must parse as an
     * int.
     */
    public static String computeGoodsStatus(ShoppingCartBean.Goods aGoods) {
        // The status is written into the goods and then read back, so each goods keeps its latest
        // computed status; summarizeCart calls this for every goods it counts.
        String count = aGoods.getProduct_count();
        String eachCnt = aGoods.getEach_cnt();

        if ("1".equals(aGoods.getClose_yn())) {
            // 0为未选, 1为全选，-1为含货不够，-2为有限购，-3为下架
            aGoods.setStatus("0");
        } else if (Integer.parseInt(DecimalUtil.subtract2(aGoods.getTotal_cnt(), count)) < 0) {
            aGoods.setStatus("-1");
        } else if (Integer.parseInt(DecimalUtil.subtract2(eachCnt, count)) < 0) {
            aGoods.setStatus("-2");
        } else {
            aGoods.setStatus("1");
        }

        return aGoods.getStatus();
    }



    /**
     * 全选按钮点击
     *
     * @return 返回true为全选中，返回false为全未选中
     */
    public static boolean toggleAllSelected(List<ShoppingCartBean> lstTmp, boolean isAllSelected, ImageView iv) {
        // The new state is the inverse of the caller's all-selected flag. It is pushed to the
        // icon, every group and every goods, so a mixed selection becomes uniform.
        boolean returnFlag = !isAllSelected;
        ShoppingCartUtils.setCheckIcon(returnFlag, iv);
        for (int i = 0; i < lstTmp.size(); i++) {
            lstTmp.get(i).setIsGroupSelected(returnFlag);
            for (int j = 0; j < (lstTmp.get(i).getGoods()).size(); j++) {
                (lstTmp.get(i).getGoods()).get(j).setIsChildSelected(returnFlag);
            }
        }
        return returnFlag;
    }

    /**
     * 改变商品选中数量
     */
    public static void changeProductCount(Context context, boolean isAddNum, ShoppingCartBean.Goods goods,
                                          final TextView number_et, TextView addone,
                                          TextView reduceone, TextView topayTotal) {
        // product_count is trimmed and must parse as an int, and so must the result of
        // DecimalUtil.selectSecond. Its third argument is get_count only when sale_type is "1",
        // otherwise "0".
        String count = goods.getProduct_count().trim();
        String totalCnt = goods.getTotal_cnt();
        String eachCnt = goods.getEach_cnt();
        String sale_type = goods.getSale_type();

        int max_count = Integer.parseInt(DecimalUtil.selectSecond(totalCnt, eachCnt, "1".equals(sale_type) ? goods.getGet_count() : "0"));

        // 实际就是加1
        if (isAddNum) {
            count = String.valueOf((Integer.parseInt(count) + 1));
            if (Integer.parseInt(count) > max_count) {
                ToastUtils.showShortToast(context, R.string.yuehui_cart_tips1);
                return;
            }
        } else {
            int currAmount = Integer.parseInt(count);
            // Decrementing never goes below 1. At 1 the count stays "1", but the update request is
            // still sent.
            if (currAmount <= 1) {
                count = "1";
            } else {
                count = String.valueOf((currAmount - 1));
            }
        }

        String shop_id = goods.getId();
        String pid = goods.getPid();
        // The view and the model change before the server answers; the reply arrives later as a
        // ShopCartOutSaleEvent.
        number_et.setText(count);
        goods.setProduct_count(count);

        // 提交购物车商品的个数到服务器
        ShoppingCartUtils.updateGoodsCount(shop_id, pid, count, topayTotal, goods.getEach_cnt(), goods.getGet_count());
    }


    /**
     * 单独选中一个店铺
     * 
     * @param lstTmp
     * @param groupPosition
     * @return
     */
    public static boolean toggleGroupSelected(List<ShoppingCartBean> lstTmp, int groupPosition) {
        boolean flag = false;
        // Flips the tapped group and copies the new state to all of its goods. The method returns
        // whether every group is now selected, not the group's own new state.
        flag = !lstTmp.get(groupPosition).isGroupSelected();
        lstTmp.get(groupPosition).setIsGroupSelected(flag);
        for (int j = 0; j < (lstTmp.get(groupPosition).getGoods()).size(); j++) {
            (lstTmp.get(groupPosition).getGoods()).get(j).setIsChildSelected(flag);
        }
        // 选中了，只需要判断其他组是否被选中
        flag = areAllGroupsSelected(lstTmp);

        return flag;
    }

    /**
     * 选中商品组的一个子商品
     * 
     * @param lstTmp
     * @param groupPosition
     * @param childPosition
     * @return
     */
    public static boolean toggleGoodsSelected(List<ShoppingCartBean> lstTmp, int groupPosition, int childPosition) {
        boolean flag = false;

        // Flips one goods and marks its group selected only if all the group's goods are now
        // selected. It then returns whether every group is selected.
        flag = !(lstTmp.get(groupPosition).getGoods()).get(childPosition).isChildSelected();
        // 改变其选中状态
        (lstTmp.get(groupPosition).getGoods()).get(childPosition).setIsChildSelected(flag);
        // 判断它的兄弟商品是否全部选中
        boolean areAllSelected = areAllGoodsSelected(lstTmp.get(groupPosition).getGoods());

        // 如果兄弟商品某个选中状态改变，对应父群组状态也需要修改
        lstTmp.get(groupPosition).setIsGroupSelected(areAllSelected);
        // 父群组的选中修改后，判断全局商品是否选中
        flag = areAllGroupsSelected(lstTmp);

        return flag;
    }


    /**
     * 判断商品是否全部选中
     */
    public static boolean areAllGoodsSelected(List<ShoppingCartBean.Goods> goods) {
        // An empty list counts as all selected and returns true.
        for (int j = 0; j < goods.size(); j++) {
            if (!goods.get(j).isChildSelected())
                return false;
        }

        return true;
    }

    /**
     * 判断店铺是否全部选中
     * 
     * @param group
     * @return
     */
    public static boolean areAllGroupsSelected(List<ShoppingCartBean> group) {
        // Checks only the group flags, which the toggles keep in step with their goods; an empty
        // list returns true.
        for (int j = 0; j < group.size(); j++) {
            if (!group.get(j).isGroupSelected()) {
                return false;
            }
        }
        return true;
    }


    private static void updateGoodsCount(final String shop_id, final String pid, final String amount,
            final TextView topayTotal, final String eachCnt, final String getCount) {
        ShopCartUpdateRequest shopCartUpdateRequest = new ShopCartUpdateRequest(shop_id, pid, amount
                , new HttpResponse.Listener<ShopCartCallBackModel>() {
            @Override
            public void onResponse(HttpResponse<ShopCartCallBackModel> response) {
            	// Only a non-null, successful response is handled. errCode is only logged and does
            	// not stop the event post below.
            	if (response != null && response.isSuccess()) {
                    ShopCartCallBackModel callBack = response.result;

                    int errCode = callBack.errorCode4INT;
                    if (errCode > 0) {
                        LogUtils.d("updateGoodsNumber:succeed");
                    } else  if (errCode == 0) {
                        LogUtils.d("updateGoodsNumber:fail");
                    } else {
                        LogUtils.d("updateGoodsNumber:"+errCode);
                    }
                    String mess = callBack.errorMsg;
                    String total_cnt = callBack.code;
                    String shop_status = callBack.count + "";
                    // get_count in the event is the subtract2 result of each_cnt and the goods'
                    // get_count, raised to "0" when it is negative.
                    String get_count = DecimalUtil.subtract2(eachCnt, getCount);

                    if (Integer.parseInt(get_count) < 0) {
                        get_count = "0";
                    }

                    // The paid-total TextView travels inside the event, and the reply's code and
                    // count fields fill the total_cnt and shop_status slots, so a subscriber can
                    // update the row.
                    EventBus.getDefault().post(new ShopCartOutSaleEvent(errCode, topayTotal, total_cnt, shop_status, mess, eachCnt, get_count,
                            callBack.alertMsg, callBack.goods, 0, 0));
                } else {
                    LogUtils.e(response.error.getMessage());
                }
            }
        });
        // Sending is asynchronous; the listener above runs when the reply arrives.
        HttpManager.send(shopCartUpdateRequest);
    }


    /**
     * 购物车加
     */
    public static void addGoodsToCart(final Context context, final boolean isBeauty, String productId, String shopId, String work_url) {
        // The literal "1" fills the slot that addGoodsToCartWithType fills with its type argument.
        ShopCartAddRequest shopCartAddRequest = new ShopCartAddRequest(isBeauty, work_url, productId, shopId, "1", "0"
                , new HttpResponse.Listener<CallBackModel>() {
                    @Override
                    public void onResponse(HttpResponse<CallBackModel> response) {
                        // Posted first for every reply, whatever the outcome.
                        EventBus.getDefault().post(new LoadingEvent(1));
                        if (response != null && response.isSuccess()) {
                            CallBackModel callBack = response.result;
                            int errCode = callBack.errorCode4INT;
                            // A positive code counts as success. It shows a toast, sets the
                            // cart-icon flag through FlagSpUtils, posts a cart refresh event, and
                            // then requests a fresh count.
                            if (errCode > 0) {
                                LogUtils.e("=============添加成功,在购物车等亲~===============");
                                ToastUtils.showToast(Global.getAppContext(), "添加成功,在购物车等亲~");

                                // 点击购物车图标出现动画标示
                                FlagSpUtils.addToShopCart(context);

                                // 刷新购物车
                                EventBus.getDefault().post(new ShopCartRefreshEvent());
                                //更新购物车数量
                                ShoppingCartUtils.refreshCartCount();
                            } else if (errCode == 0) {
                                ToastUtils.showToast(Global.getAppContext(), "addGood:fail");
                            } else if (errCode == -2 || errCode == -1 || errCode == -4) {
                                // 弹框提示：购物车已满，去购物车看看吧！
                                EventBus.getDefault().post(new ShopCartRefreshEvent());
                                // These three codes refresh the cart and show a two-button dialog
                                // whose confirm button opens the cart route. context is cast to
                                // Activity here, so this path needs an Activity context.
                                AlertDialogCommonUtil.showTwoButtonDialogRes(((Activity) context), R.string.add_full,
                                        R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转购物车
                                                new Router("/app/shopping_cart").build().navigation(context);
                                            }
                                        }, false);
                            } else if (errCode == -3) {
                                // Any other negative code gets no handling beyond the loading
                                // event posted above.
                                ToastUtils.showToast(Global.getAppContext(), "商品已下架");
                            }
                        } else {
                            LogUtils.e("=============addGood 没成功~===============");
                            LogUtils.e(response.error.getMessage());
                        }
                    }
        });
        HttpManager.send(shopCartAddRequest);

    }


    /**
     * Same flow as addGoodsToCart, with the caller's type in place of the fixed "1".
     */
    public static void addGoodsToCartWithType(final Context context, final boolean isBeauty, String productId, String shopId, String work_url, String type) {
        ShopCartAddRequest shopCartAddRequest = new ShopCartAddRequest(isBeauty, work_url, productId, shopId, type, "0"
                , new HttpResponse.Listener<CallBackModel>() {
                    @Override
                    public void onResponse(HttpResponse<CallBackModel> response) {
                        EventBus.getDefault().post(new LoadingEvent(1));

                        if (response != null && response.isSuccess()) {
                            CallBackModel callBack = response.result;
                            int errCode = callBack.errorCode4INT;
                            if (errCode > 0) {
                                LogUtils.e("=============添加成功,在购物车等亲~===============");
                                ToastUtils.showToast(Global.getAppContext(), "添加成功,在购物车等亲~");

                                // 点击购物车图标出现动画标示
                                FlagSpUtils.addToShopCart(context);

                                // 刷新购物车
                                EventBus.getDefault().post(new ShopCartRefreshEvent());
                                //更新购物车数量
                                ShoppingCartUtils.refreshCartCount();
                            } else if (errCode == 0) {
                                ToastUtils.showToast(Global.getAppContext(), "addGood:fail");
                            } else if (errCode == -2 || errCode == -1 || errCode == -4) {
                                // 弹框提示：购物车已满，去购物车看看吧！
                                EventBus.getDefault().post(new ShopCartRefreshEvent());
                                AlertDialogCommonUtil.showTwoButtonDialogRes(((Activity) context), R.string.add_full,
                                        R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转购物车
                                                new Router("/app/shopping_cart").build().navigation(context);
                                            }
                                        }, false);
                            } else if (errCode == -3) {
                                ToastUtils.showToast(Global.getAppContext(), "商品已下架");
                            }
                        } else {
                            LogUtils.e(response.error.getMessage());
                            LogUtils.e("=============addGood 没成功~===============");
                        }
                    }
        });
        HttpManager.send(shopCartAddRequest);

    }

    /**
     * 没有购买数量 默认为1
     */
    public static void addGoodsToCartDefault(Context context, boolean isBeauty, String productId, String shopId) {
        // The two branches differ only in the tracking string passed as work_url; both add through
        // addGoodsToCart.
        if (isBeauty) {
            addGoodsToCart(context, true, productId, shopId, "goods.beauty.detailspage.addtocart");
            return;
        }
        addGoodsToCart(context, false, productId, shopId, "goods.detail.addcart");
    }


    /**
     * 商品删除
     */
    public static void deleteGoods(String sId) {
        // Success is ignored and failure is only logged; no event or count refresh follows a
        // delete.
        final ShopCartDelRequest shopCartDelRequest = new ShopCartDelRequest(sId, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response != null && response.isSuccess()) {
                    //删除商品的请求,这里不判断返回结果
                } else {
                    LogUtils.e(response.error.getMessage());
                }
            }
        });
        HttpManager.send(shopCartDelRequest);
    }

    /**
     * 获取购物车数量
     */
    public static void refreshCartCount() {
        // On success the raw count string is cached under the "shopcart" key before
        // ShoppCartShowNumEvent is posted, so subscribers read the new value. Failures are
        // silently dropped.
        ShopCarCountRequest shopCarCountRequest = new ShopCarCountRequest(new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    String count = response.result;
                    AppPreferencesHelper.put("shopcart", count);
                    // 显示购物车个数的设置
                    EventBus.getDefault().post(new ShoppCartShowNumEvent());
                }
            }
        });
        HttpManager.send(shopCarCountRequest);
    }
}
