/*
 * Holds full addresses of the login endpoints, each made by appending a v4 or v8 path to the
 * configured base URL. Interface fields are implicitly static and final, so every address is
 * computed once, when LoginUrl is first used, and later changes to the base URL are not picked up.
 * LoginNetWorkHelper reads these constants; other endpoints are built per call through the host
 * helpers.
 */
package com.fenberex.login_module.api;

import com.fenberex.common.network.AppBaseUrlConfig;

public interface LoginUrl {
    /**
     * The path itself carries the version, so v4 and v8 endpoints share one base URL instead of
     * going through the versioned host helpers.
     */
    String quickLoginUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/quicklogin";                      //v4/quicklogin
    String loginByPasswordUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/apploginnew";       //v8/passport/apploginnew
    String qqLoginUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/appqqnew";                  //v8/passport/appqqnew
    String checkMobileBindCodeUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/checkmobilebindcode"; //v8/passport/checkmobilebindcode
    String emailBindMobileUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/emailbindmobile";   //v8/passport/emailbindmobile
    String checkMobileCodeUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/checkmobilecode";            //v4/checkmobilecode
    String mobileLoginUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/loginmobilenew";        //v8/passport/loginmobilenew
    String openIdLoginUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/loginmobilebindopenid"; //v8/passport/loginmobilebindopenid
    /**
     * Versions differ per endpoint: password recovery and code checks use v4, while most passport
     * calls use v8.
     */
    String forgetPassMobileUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/forgetpassmobile";
    String setItemsUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/setItems";
    String getItemsListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/getItemsList";


}
