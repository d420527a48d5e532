/*
 * Process-wide holder for the selection state of balance-payment goods. addItem and remove edit a
 * temporary selection and keep its discount total running. dealTemp commits that selection to
 * choosedGoods and recomputes the count, the money total and the discount from scratch. init loads
 * the goods and the discount rate, clear resets everything, and weikuan2Json serializes the
 * committed choices. Amounts are strings parsed with Integer.parseInt, so a non-numeric value
 * throws NumberFormatException.
 */
package com.selvarix.soyoungapp.widget.goodlist;

import android.databinding.ObservableInt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.preferential_pay.entity.ShowOrderEntity;
import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListController {


    public List<GoodEntity> choosedGoods = new ArrayList<>();
    private List<GoodEntity> allGoods = new ArrayList<>();
    public List<GoodEntity> tempGoods = new ArrayList<>();
    /**
     * 总数
     */
    public ObservableInt totalCount = new ObservableInt(0);
    /**
     * 选中数量
     */
    public ObservableInt choosedCount = new ObservableInt(0);
    /**
     * 选中的金额
     */
    public ObservableInt choosedCountNum = new ObservableInt();
    /**
     * 享受的优惠金额
     */
    public ObservableInt discountNum = new ObservableInt();
    /**
     * 临时享受的优惠金额
     */
    public ObservableInt tempDiscountNum = new ObservableInt();

    public String discount_rate;


    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile GoodListController instance;
    public static GoodListController getInstance() {

        if (instance == null) {
            synchronized (GoodListController.class) {
                if (instance == null) {
                    instance = new GoodListController();
                }
            }
        }
        return instance;
    }

    public void addItem(GoodEntity bean) {
        // Membership uses GoodEntity equality; a repeated add is ignored, so its discount is never
        // counted twice.
        if (tempGoods.contains(bean)) {
            return;
        }
        tempGoods.add(bean);
        // Example: temp discount 300 plus an item with "150" gives 450.
        tempDiscountNum.set(tempDiscountNum.get() + Integer.parseInt(bean.balance_discount_money));

    }

    public void cleanTemp() {
        tempGoods.clear();
        tempDiscountNum.set(0);
    }


    public void clear() {


        cleanTemp();
        allGoods.clear();
        choosedGoods.clear();
        totalCount.set(0);
        choosedCount.set(0);
        choosedCountNum.set(0);
        discountNum.set(0);

    }

    public void dealTemp() {
        choosedGoods.clear();
        choosedGoods.addAll(tempGoods);
        choosedCount.set(choosedGoods.size());
        choosedCountNum.set(0);
        discountNum.set(0);
        for (GoodEntity bean : choosedGoods) {
            // Example: committed items with money "100" and "250" give choosedCountNum 350.
            choosedCountNum.set(choosedCountNum.get() + Integer.parseInt(bean.money));
            discountNum.set(discountNum.get() + Integer.parseInt(bean.balance_discount_money));
        }
        // The temporary selection is emptied after committing, so it must be seeded again before
        // the next edit.
        cleanTemp();
    }

    public void init(ShowOrderEntity bean) {
        discount_rate = bean.discount_rate;
        // A null or empty list leaves the previous goods and totalCount untouched, but
        // discount_rate is always overwritten.
        if (bean.balancepayment_info != null && bean.balancepayment_info.size() > 0) {
            allGoods.clear();
            allGoods.addAll(bean.balancepayment_info);
            totalCount.set(bean.balancepayment_info.size());
            LogUtils.e("GoodListController==",new StringBuilder().append(totalCount.get()).toString());
        }
        cleanTemp();
    }

    public void remove(GoodEntity bean) {
        tempGoods.remove(bean);
        // Mirrors addItem by subtracting the item's discount from the running temporary total.
        tempDiscountNum.set(tempDiscountNum.get() - Integer.parseInt(bean.balance_discount_money));
    }

    public String weikuan2Json() {

        Map<String, String> weikuanMap = new HashMap<>();
        if (choosedGoods.size() == 0) {
            // Returns null rather than "{}" when nothing is committed.
            return null;
        }
        for (GoodEntity bean : choosedGoods) {
            // Keys are order_id, so two goods sharing an order_id keep only the later money.
            weikuanMap.put(bean.order_id, bean.money);
        }

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(weikuanMap);
        return json;
    }
}
