/*
 * Handles response body errors by logging the error code and message under the HttpWork tag, and
 * leaves parserResult to subclasses. The public constants hold server error codes as strings.
 */
package com.selvarix.soyoungapp.base.net;

import com.orhanobut.logger.Logger;

public abstract class SyResponser extends HXBaseResponser {

    public static final String ERR_SYS_TOKEN_ERROR = "ERR_SYS_TOKEN_ERROR"; //token 错误
    public static final String ERR_SYS_SID_INVALID = "ERR_SYS_SID_INVALID"; //登录信息错误或失效
    public static final String ERR_SYS_EXPIRED_REQUEST = "ERR_SYS_EXPIRED_REQUEST"; //session失效  请求无效
    public static final String BIND_DEVICE_ERROR = "BIND_DEVICE_ERROR"; //设备信息错误

    @Override
    protected void onParserBodyError(String errorCode, String errorMessage) {
        Logger.t("HttpWork").e("onParserBodyError=code:"+errorCode+"dec:"+errorMessage);
    }
}
