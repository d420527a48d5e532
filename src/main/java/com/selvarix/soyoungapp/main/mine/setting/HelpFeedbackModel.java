/*
 * Holds one FAQ entry, a question and its answer, for the help list.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;

public class HelpFeedbackModel implements BaseMode,Serializable {
    public String question;
    public String answer;
}
