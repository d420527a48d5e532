/*
 * Pairs the shared response base with a VipCardBaseBean payload in responseData.
 */
package com.fenberex.module_vipcard.model;

import com.fenberex.common.bean.BaseResponseBean;

public class VipCardResponse extends BaseResponseBean {

    public VipCardBaseBean responseData;
}
