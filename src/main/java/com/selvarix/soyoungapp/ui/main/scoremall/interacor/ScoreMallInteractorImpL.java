/*
 * Fetches the score mall page and flattens the JSON into an ordered list of typed rows for the
 * list view. One request is sent, and the response is checked in a fixed order of sections:
 * banner, lucky draw, limited buy, model recruitment, coupon and exchange product. A section is
 * skipped when its key is missing or its value prints as "[]". Each section shown first gets a
 * type 6 header row and then its content rows. Items in three sections are packed two per row. The
 * finished list and the xymoney value go to the listener in one YoungScoreBean.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.interacor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ActivityBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ExChangeProduct;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ExChangeProductBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.Limit;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LimitBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckyBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckyInfo;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ModelEvent;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreBanner;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreCoupon;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBanner;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallContentBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.YoungScoreBean;
import com.selvarix.soyoungapp.ui.main.scoremall.request.GetScoreMallRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreMallInteractorImpL implements ScoreMallInteractor {

    /**
     * JSON key for the user's coin balance, copied into YoungScoreBean when present.
     */
    public String xyMoney = "xymoney";
    @Override
    public void loadContent(int head_type, final OnLoadDatOaListener listener) {
        // The request is built with an empty parameter map.
        HttpManager.send(new GetScoreMallRequest(new HashMap<String, String>(), new HttpResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(HttpResponse<JSONObject> response) {
                // A failed response calls only onFail, and no bean is built.
                if (!response.isSuccess()){
                    listener.onFail();
                    return ;
                }
                YoungScoreBean youngScoreBean = new YoungScoreBean();
                List<ScoreMallContentBean> data = new ArrayList<>();
                JSONObject jsonObject = response.result;
                // A null result still reaches onSuccess, with no xymoney set and an empty list.
                if (jsonObject != null){
                    /**
                     * 优币
                     */
                    if (jsonObject.containsKey(xyMoney)){
                        youngScoreBean.setXymoney(jsonObject.getString(xyMoney));
                    }
                    /**
                     * banner
                     */
                    if (jsonObject.containsKey("banner") && !"[]".equals(jsonObject.getString("banner"))){
                        ScoreBanner scoreBanner = new ScoreBanner();
                        JSONArray bannerArray = jsonObject.getJSONArray("banner");
                        for (Object object : bannerArray) {
                            ScoreMallBanner mallBanner = JSON.parseObject(object.toString(), ScoreMallBanner.class);
                            scoreBanner.getData().add(mallBanner);
                        }
                        data.add(new ScoreMallContentBean(0,scoreBanner));
                    }
                    /**
                     * 幸运抽奖
                     */
                    if (jsonObject.containsKey("lucky_turntable") && !"[]".equals(jsonObject.getString("lucky_turntable"))){
                        ActivityBean lucky = new ActivityBean();
                        lucky.setName("幸运抽奖");
                        lucky.setBg(R.drawable.mall_lucky_title);
                        lucky.setTop(false);
                        data.add(new ScoreMallContentBean(6, lucky));
                        LuckyBase luckyBase = new LuckyBase();
                        JSONObject lonkyJson = jsonObject.getJSONObject("lucky_turntable");
                        // turntableInfo and canUse are read only when awardInfo is present, even
                        // though awardInfo is parsed last.
                        if (lonkyJson.containsKey("awardInfo")) {
                            luckyBase.setTurntableInfo(JSON.parseObject(lonkyJson.getString("turntableInfo"), LuckyBase.TurnTableInfo.class));
                            luckyBase.setCanUse(lonkyJson.getString("canUse"));
                            JSONArray luckyInfo = lonkyJson.getJSONArray("awardInfo");
                            for (Object object : luckyInfo) {
                                LuckyInfo award = JSON.parseObject(object.toString(), LuckyInfo.class);
                                luckyBase.getAwardInfo().add(award);
                            }
                        }
                        data.add(new ScoreMallContentBean(2, luckyBase));
                    }

                    /**
                     * 限量抢购
                     */
                    if (jsonObject.containsKey("limit_exchange_product") && !"[]".equals(jsonObject.getString("limit_exchange_product"))){
                        ActivityBean limit = new ActivityBean();
                        limit.setName("限量抢购");
                        limit.setBg(R.drawable.mall_limit_title);
                        data.add(new ScoreMallContentBean(6, limit));
                        JSONArray limitArray = jsonObject.getJSONArray("limit_exchange_product");
                        // The start time is only used by the timing log below.
                        long constantTime = System.currentTimeMillis();
                        if (limitArray.size() != 0){
                            LimitBase limitBase = null;
                            // items are grouped in pairs; an odd last item gets its own row
                            for (int i = 0; i < limitArray.size(); i++) {
                                // Trace for 5 items: i=0 starts row A; i=1 adds A holding items 0
                                // and 1; i=2 starts B; i=3 adds B holding 2 and 3; i=4 starts C,
                                // and because it is the last index of an odd count, C is added
                                // holding item 4 alone.
                                if (i % 2 == 0){
                                    limitBase = new LimitBase();
                                }
                                Limit limitItem = JSON.parseObject(limitArray.get(i).toString(), Limit.class);
                                // num counts across the whole list starting at 1, not within a
                                // row, so the second item of the second row gets "4".
                                limitItem.num = String.valueOf(i + 1);
                                limitBase.getData().add(limitItem);
                                // An odd index closes a pair, so the row is added here; for an
                                // even count this is the only place rows are added.
                                if ((i & 1) != 0){
                                    data.add(new ScoreMallContentBean(1,limitBase));
                                }
                                if (i == limitArray.size() - 1 && (limitArray.size() & 1) != 0) {
                                    data.add(new ScoreMallContentBean(1,limitBase));
                                }
                            }
                        }
                        LogUtils.e("merlin)__LimitBase__take"+(System.currentTimeMillis()-constantTime));
                    }
                    /**
                     * 模特招募
                     */
                    if (jsonObject.containsKey("event") && !"[]".equals(jsonObject.getString("event"))) {
                        ActivityBean model = new ActivityBean();
                        model.setName("模特招募");
                        model.setBg(R.drawable.mall_model_title);
                        data.add(new ScoreMallContentBean(6, model));
                        ModelEvent modelEvent = JSON.parseObject(jsonObject.getString("event"), ModelEvent.class);
                        data.add(new ScoreMallContentBean(3, modelEvent));
                    }
                    /**
                     * 优惠券
                     */
                    if (jsonObject.containsKey("coupon") && !"[]".equals(jsonObject.getString("coupon"))) {
                        ActivityBean coupon = new ActivityBean();
                        coupon.setName("兑换优惠券");
                        coupon.setBg(R.drawable.mall_coupon_title);
                        data.add(new ScoreMallContentBean(6, coupon));
                        JSONArray couponArray = jsonObject.getJSONArray("coupon");
                        CouponBase couponBase = null;
                        long takTime = System.currentTimeMillis();
                        if (couponArray.size() != 0){
                            // Coupons use the same pairing as the limited section: rows of two of
                            // type 4, with a lone last coupon when the count is odd; coupons get
                            // no num.
                            for (int i = 0; i < couponArray.size(); i++) {
                                if (i % 2 == 0){
                                    couponBase = new CouponBase();
                                }
                                couponBase.getData().add(JSON.parseObject(couponArray.get(i).toString(), ScoreCoupon.class));
                                if ((i & 1) != 0){
                                    data.add(new ScoreMallContentBean(4,couponBase));
                                }
                                if (i == couponArray.size() - 1 && (couponArray.size() & 1) != 0){
                                    data.add(new ScoreMallContentBean(4,couponBase));
                                }
                            }
                        }
                        LogUtils.e("merlin__CouponBase__take"+(System.currentTimeMillis() - takTime));
                    }
                    /**
                     * 兑换美淘商品
                     */
                    if (jsonObject.containsKey("exchange_product") && !"[]".equals(jsonObject.getString("exchange_product"))) {
                        ActivityBean product = new ActivityBean();
                        product.setName("兑换美淘商品");
                        product.setBg(R.drawable.mall_exp_title);
                        data.add(new ScoreMallContentBean(6, product));
                        JSONArray productArray = jsonObject.getJSONArray("exchange_product");
                        ExChangeProductBase exChangeProductBase = null;
                        long takeTime = System.currentTimeMillis();
                        if (productArray.size() != 0){
                            for (int i = 0; i < productArray.size(); i++) {
                                if (i % 2 == 0){
                                    exChangeProductBase = new ExChangeProductBase();
                                }
                                ExChangeProduct exChangeProduct = JSON.parseObject(productArray.get(i).toString(), ExChangeProduct.class);
                                exChangeProduct.num = String.valueOf(i + 1);
                                exChangeProductBase.getData().add(exChangeProduct);
                                if ((i & 1) != 0){
                                    data.add(new ScoreMallContentBean(5, exChangeProductBase));
                                }
                                if (i == productArray.size() - 1 && (productArray.size() & 1) != 0){
                                    data.add(new ScoreMallContentBean(5, exChangeProductBase));
                                }
                            }
                        }
                        LogUtils.e("merlin"+")__ExChangeProductBase__take"+(System.currentTimeMillis()-takeTime));
                    }
                }
                // The list keeps insertion order, so the section order above is the order shown on
                // screen.
                youngScoreBean.setData(data);
                listener.onSuccess(youngScoreBean);
            }
        }));
    }
}
