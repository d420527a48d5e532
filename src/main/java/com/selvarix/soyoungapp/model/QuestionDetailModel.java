/*
 * Combines a question, its page of answers, an int more-pages flag, share info and string error
 * code and message.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.module_ask.bean.ListBean;

import java.util.List;

public class QuestionDetailModel {
    /**
     * 问题
     */
    public Question_Info question_info;
    /**
     * 列表
     */
    public List<ListBean.AnswerInfoBean> list;
    public int has_more;

    public Share_info share_info;

    public String errorCode;
    public String errorMsg;
}
