/*
 * Built once at class initialisation, so later base-URL changes never reach this constant.
 */
package com.fenberex.module_lifecosmetology.net;

import com.fenberex.common.network.AppBaseUrlConfig;

public class LifeBeautyUrls {
    //生活美容品牌列表
    public static  final String brandIndexUrl= AppBaseUrlConfig.getInstance().getBaseUrl()+"/v8/hospitals/lifebeautybrandindex";

}
