/*
 * Reply body for the help screen: hours text, question list, call number, and error code and
 * message.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;
import java.util.List;

public class HelpFeedbackRspModel implements BaseMode, Serializable {
    public String Servicetime;
    public List<HelpFeedbackModel> list;
    public String tel;
    public int errorCode;
    public String errorMsg;
}
