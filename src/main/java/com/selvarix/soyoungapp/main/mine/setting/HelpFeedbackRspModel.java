/*
 * Carries the FAQ reply: an error code and message, the service phone number, the service hours
 * text and the list of entries.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;
import java.util.List;

public class HelpFeedbackRspModel implements BaseMode,Serializable {
    public int errorCode;
    public String errorMsg;
    public String tel;
    public String Servicetime;
    public List<HelpFeedbackModel> list;
}
