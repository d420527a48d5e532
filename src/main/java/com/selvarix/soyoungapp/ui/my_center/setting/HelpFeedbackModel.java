/*
 * One question-and-answer pair, bound into a single help row view.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;

public class HelpFeedbackModel implements BaseMode, Serializable {
    public String question;
    public String answer;
}
