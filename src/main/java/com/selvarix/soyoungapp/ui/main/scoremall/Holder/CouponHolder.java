/*
 * Shows one or two exchangeable coupons as a left card and a right card. The constructor inflates
 * the layout, registers with ClickObservable and puts one listener on both cards. setData fills
 * the cards only when a different CouponBase instance arrives. A tap goes through only when clicks
 * are enabled and the user is logged in. It then opens the coupon detail route with the tapped
 * coupon's id and records statistics.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponBase;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreCoupon;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ScoreMallBaseBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObserver;
import com.selvarix.soyoungapp.utils.Tools;

public class CouponHolder implements ClickObserver {
    private Context mContext;
    private boolean mCanClick = true;
    private final View mContentView;
    private LinearLayout left;
    private LinearLayout right;
    private CouponBase couponBase;
    /**
     * True only when the last bound data had two coupons. mClick uses it to decide whether the
     * right card has a coupon behind it.
     */
    private boolean isDouble;
    BaseOnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (mCanClick) {
                // Tools.isLogin gets the context as an Activity. mClick runs only when it returns
                // true.
                if (Tools.isLogin((Activity) mContext, null)) {
                    mClick(v);
                }
            }
        }
    };
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getInstance();

    public CouponHolder(Context mContext) {
        this.mContext = mContext;
        mContentView = View.inflate(mContext, R.layout.score_mall_coupon, null);
        ClickObservable.getInstance().register(this);
        left = mContentView.findViewById(R.id.score_mall_coupon_left);
        right = mContentView.findViewById(R.id.score_mall_coupon_right);
        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);

    }

    public static String getRoutePath(Class<?> activityClass) {
        Route route = activityClass.getAnnotation(Route.class);
        if (route != null)
            return route.path();
        return null;
    }

    private void init() {
        // With one coupon, the right card is hidden but keeps its space. With two, the second
        // coupon fills the right card. For any other size, the right card and isDouble keep their
        // earlier state. The left card always shows the first coupon.
        if (couponBase.getData().size() == 1) {
            right.setVisibility(View.INVISIBLE);
            isDouble = false;
        } else if (couponBase.getData().size() == 2) {
            isDouble = true;
            right.setVisibility(View.VISIBLE);
            ScoreCoupon scoreCoupon = couponBase.getData().get(1);
            initView(right, scoreCoupon, false);
        }

        ScoreCoupon scoreCoupon = couponBase.getData().get(0);
        initView(left, scoreCoupon, true);

    }

    /**
     * Fills one card's texts from a coupon and sets its enabled state. Sold-out coupons get the
     * grey background, the grey score and the fixed sold-out label. They also disable their card,
     * so taps on it are not delivered.
     */
    private void initView(LinearLayout ll, ScoreCoupon scoreCoupon, boolean isLeft) {
        LinearLayout linearLayout = ll.findViewById(R.id.score_mall_coupon_outside_ll);
        SyTextView symbol = ll.findViewById(R.id.price_icon_left);
        SyTextView price = ll.findViewById(R.id.red_bag_top_money_tv);
        SyTextView name = ll.findViewById(R.id.score_mall_coupon_type);
        SyTextView statue = ll.findViewById(R.id.score_mall_coupon_money_min);
        SyTextView score = ll.findViewById(R.id.score_mall_coupon_xy_money);
        SyTextView residue = ll.findViewById(R.id.score_mall_coupon_used_cnt);
        price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        price.setText(scoreCoupon.price_cutdown);
        name.setText(scoreCoupon.name);
        // The minimum spend and the score price each fill a single placeholder in their string
        // templates.
        statue.setText(String.format(mContext.getString(R.string.red_bag_card_use_condition), scoreCoupon.money_min));
        score.setText(String.format(mContext.getString(R.string.red_bag_card_take_score), scoreCoupon.price_xymoney));
        if ("1".equals(scoreCoupon.sold_out_yn)) {
            linearLayout.setBackgroundResource(R.drawable.mall_coupon_not_use_bg);
            score.setTextColor(ContextCompat.getColor(mContext, R.color.color_9f9f9f));
            residue.setText("已抢光");
            if (isLeft) {
                left.setEnabled(false);
            } else {
                right.setEnabled(false);
            }
        } else {
            linearLayout.setBackgroundResource(R.drawable.mall_coupon_use_bg);
            score.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8b7d));
            residue.setText(String.format(mContext.getString(R.string.young_score_coupon_has), scoreCoupon.residue_cnt));
            // Re-enables the card, because a card reused after showing a sold-out coupon would
            // otherwise stay disabled.
            if (isLeft) {
                left.setEnabled(true);
            } else {
                right.setEnabled(true);
            }
        }

    }

    /**
     * Picks the coupon from the tapped view's id: the left card is index 0 and the right card is
     * index 1. Statistics are recorded after navigation starts.
     */
    private void mClick(View v) {
        Postcard postcard = new Router("/app/red_bag_detail").build();
        ScoreCoupon scoreCoupon = null;
        switch (v.getId()) {
            case R.id.score_mall_coupon_left:
                scoreCoupon = couponBase.getData().get(0);
                postcard.withString("coupon_id", scoreCoupon.coupon_id);
                break;
            case R.id.score_mall_coupon_right:
                // When the last bound data had only one coupon, no coupon_id is added before
                // navigation.
                if (isDouble) {
                    scoreCoupon = couponBase.getData().get(1);
                    postcard.withString("coupon_id", scoreCoupon.coupon_id);
                }
                break;
        }
        postcard.navigation(mContext);
        TongJiUtils.onEvent("My.integal.conversioncoupon");
        statisticBuilder.setFromAction("my_integral:conversioncoupon").setFromActionExt().setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void canClick( boolean canClick) {
        this.mCanClick=canClick;
    }

    public View getView() {
        return mContentView;
    }

    public void setData(ScoreMallBaseBean scoreMallBaseBean) {
        CouponBase couponBase = (CouponBase) scoreMallBaseBean;
        // Rebinding the same instance is skipped, so repeated getView calls do not reset the
        // cards.
        if (this.couponBase == couponBase) {
            return;
        }
        this.couponBase = couponBase;
        init();

    }
}
