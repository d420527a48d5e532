/*
 * Endpoint addresses for the personal center requests, each the configured base URL plus a path.
 */
package com.selvarix.soyoungapp.ui.my_center.my_center_network;

import com.fenberex.common.network.AppBaseUrlConfig;

public class MyCenterUrl {

    /**
     * Computed once when the class is first loaded, so a later change to the base URL does not
     * reach these constants.
     */
    public static final String HOME_USER = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/users/GetUserIndex";
    public static final String DOCTOR_INFO=AppBaseUrlConfig.getInstance().getBaseUrl()+"/v4/getuserinfo";
    public static final String SHOPPING_CART = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/shopcart";
    public static final String COMPANY_INTRODUCT=AppBaseUrlConfig.getInstance().getBaseUrl()+"/v8/users/introductsoyoung";
    public static final String CHECK_MOBILE_CODE=AppBaseUrlConfig.getInstance().getBaseUrl()+"/v4/checkmobilecode";

    /**
     * Only a relative path, with no base URL.
     */
    public static final String HOS_ZUJI_URL = "/mytrace";



}
