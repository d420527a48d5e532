/*
 * Response holding an error code and message, the Servicetime and tel strings, and a list of
 * question-answer entries.
 */
package com.fenberex.module_setting.entity;

import java.util.List;

public
class HelpFeedbackRspModel {

    public String                      Servicetime;
    public int                         errorCode;
    public String                      errorMsg;
    public String                      tel;

    public List<HelpFeedbackModel> list;

}
