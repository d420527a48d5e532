/*
 * Holds the brand index URL, built once at class load from the configured base URL.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.net;

import com.fenberex.common.network.AppBaseUrlConfig;

public class LifeBeautyUrls {
    public static final String BRAND_INDEX_URL = AppBaseUrlConfig.getInstance().getBaseUrl() +"/v8/hospitals/lifebeautybrandindex";// 医美品牌主页面

}
