/*
 * Shared constants for the score mall screen. The section titles and the data keys name each
 * block. The integers are the list view types that YoungScoreMallAdapter switches on.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.Adapter;

public interface ScoreMallType {
	public static final String LUCKY_TITLE = "幸运抽奖";
	public static final String MODLE_TITLE = "模特招募";
	public static final String COUPON_TITLE = "兑换优惠券";
	public static final String PRODUCT_TITLE = "兑换美淘商品";
	public static final String LIMIT_TITLE = "限量抢购";
	/**
	 * The key strings name the blocks of section data, such as the banner and limited exchange.
	 */
	public static final String MAIN_BANNER_KEY = "banner";
	public static final String MAIN_LIMIT_KEY = "limit_exchange_product";
	public static final String MAIN_LUCKY_KEY = "lucky_turntable";
	public static final String MAIN_LUCKY_AWARD_KEY = "awardInfo";
	public static final String MAIN_MODEL_KEY = "event";
	public static final String MAIN_PRODUCT_KEY = "exchange_product";
	public static final String MAIN_COUPON_KEY = "coupon";
	/**
	 * View types must stay within 0 to MAIN_COUNT - 1, because MAIN_COUNT is returned as the view
	 * type count.
	 */
	public static final int MAIN_BANNER = 0;
	public static final int MAIN_LIMIT = 1;
	public static final int MAIN_LUCKY = 2;
	public static final int MAIN_MODEL = 3;
	public static final int MAIN_COUPON = 4;
	public static final int MAIN_PRODUCT = 5;
	public static final int MAIN_ACTIVITY = 6;
	public static final int MAIN_COUNT = 7;
	/**
	 * These sub values overlap other constants: SUB_1 equals MAIN_ACTIVITY and SUB_2 equals
	 * MAIN_COUNT.
	 */
	public static final int MAIN_ACTIVITY_SUB_1 = 6;
	public static final int MAIN_ACTIVITY_SUB_2 = 7;
	public static final int MAIN_HOT_SUB_1 = 8;
}
