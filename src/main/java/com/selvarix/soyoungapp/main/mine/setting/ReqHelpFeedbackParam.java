/*
 * Holds faq_type, sent as a parameter with the help-and-feedback request that the URLBuilder.Path
 * annotation describes.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import com.huxin.common.http.builder.ParamEntity;
import com.huxin.common.http.builder.URLBuilder;

/**
 * 功能：帮助与反馈参数
 */

@URLBuilder.Path(host = "https://api.company.example/v8", path = "/misc/faq")
public class ReqHelpFeedbackParam implements ParamEntity {

    public String faq_type;
}
