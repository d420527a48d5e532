/*
 * Pairs the shared response base with a VipCardNormalBaseBean payload in responseData.
 */
package com.fenberex.module_vipcard.model;

import com.fenberex.common.bean.BaseResponseBean;

public class VipCardNormalResponse extends BaseResponseBean {

    public VipCardNormalBaseBean responseData;

}
