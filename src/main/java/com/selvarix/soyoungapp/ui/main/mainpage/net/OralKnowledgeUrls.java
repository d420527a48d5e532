/*
 * Endpoint strings for oral-knowledge requests, each built from a base URL read once when this
 * class is first initialized.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.net;

import com.fenberex.common.network.AppBaseUrlConfig;

/**
 * 口腔知识Urls
 */

public class OralKnowledgeUrls {
    public static final String ORAL_KNOWLEDGE_LIST = AppBaseUrlConfig.getInstance().getBaseUrl()+"/v8/Oralknowledge/GetList";

    //口腔知识话题访问地址
    public static final String ORAL_KNOWLEDGE_TOPIC = AppBaseUrlConfig.getInstance().getMUrl()+ "/tmwap";
}
