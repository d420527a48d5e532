package com.selvarix.soyoungapp.ui.main.scoremall.model;

import com.fenberex.common.bean.AddressModel;

/**
 * @Description 抽奖返回奖项
 */
public class LuckCLickBean {

    /**
     * img :
     * title : 糯Q富勒烯气垫型BB霜
     * luck_id : 7
     * canUse : 3
     * prize_id : 3
     * order : 2
     * notice :
     * error_code : 0
     * error_msg : 抽奖成功！
     */

    public String img;
    public String type;
    public String title;
    public String luck_id;
    public String canUse;
    public String prize_id;
    public String order;
    public String notice;
    /**
     * In the sample, 0 goes with a success message; check it before using the prize fields.
     */
    public int errorCode;
    public String errorMsg;
    /**
     * Nested object with no default, so null when the response omits it.
     */
    public AddressModel address;
}
