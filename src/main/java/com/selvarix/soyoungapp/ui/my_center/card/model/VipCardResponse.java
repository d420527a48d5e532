/*
 * Extends BaseResponseBean, adding a VipCardBaseBean payload as responseData.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

import com.selvarix.soyoungapp.network.BaseResponseBean;

public class VipCardResponse extends BaseResponseBean {
    public VipCardBaseBean responseData;
}
