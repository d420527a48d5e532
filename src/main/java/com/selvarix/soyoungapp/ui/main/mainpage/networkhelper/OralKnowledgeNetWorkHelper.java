/*
 * Lazily created singleton that posts a parameter map to the oral-knowledge list endpoint through
 * the inherited post call and returns the reply as an Observable of JSON objects.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.networkhelper;

import com.fenberex.common.network.AppApiHelper;
import com.selvarix.soyoungapp.ui.main.mainpage.net.OralKnowledgeUrls;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 口腔知识网络层帮助类
 */
public class OralKnowledgeNetWorkHelper extends AppApiHelper {

    private OralKnowledgeNetWorkHelper() {
    }

    public static OralKnowledgeNetWorkHelper getInstance() {
        return OralKnowledgeNetWorkLoader.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built only when getInstance first touches it, and the JVM runs
     * that class initialization once even under concurrent first calls.
     */
    private static class OralKnowledgeNetWorkLoader {
        private static final OralKnowledgeNetWorkHelper INSTANCE = new OralKnowledgeNetWorkHelper();
    }

    /**
     * 口腔知识列表
     */
    public Observable<JSONObject> getOralKnowledgeList(HashMap<String,String> params) {
        return post(OralKnowledgeUrls.ORAL_KNOWLEDGE_LIST, params);
    }
}
