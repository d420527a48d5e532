/*
 * Pairs the shared response base with a VipShareBaseBean payload in responseData.
 */
package com.fenberex.module_vipcard.model;

import com.fenberex.common.bean.BaseResponseBean;

public class VipShareResponse extends BaseResponseBean {

    public VipShareBaseBean responseData;
}
