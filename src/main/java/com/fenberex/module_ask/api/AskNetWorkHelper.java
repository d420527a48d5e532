/*
 * Holds the question-module endpoint addresses in a lazily created singleton and exposes one
 * method per endpoint, each passing a parameter map to the inherited post call and returning its
 * Observable of the JSON reply. The addresses are computed once in the private constructor;
 * publishUrl is public so AddAsknewRequest can read it.
 */
package com.fenberex.module_ask.api;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class AskNetWorkHelper extends AppApiHelper {
    private String categoryUrl, indicationsUrl, myQuestionListUrl, heIsQuestionListUrl, questionListUrl, deleteQuestionUrl, similarQuestionUrl, myFavoritesUrl;

    public String publishUrl;

    /**
     * Each address is resolved from AppBaseUrlConfig when the instance is created and then kept,
     * so later calls reuse the same strings; two go through getV8ServerUrl with a path, the rest
     * append a /v8 path to the base URL.
     */
    private AskNetWorkHelper() {
        categoryUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/question/category");
        indicationsUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/question/indications");
        myQuestionListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/myQuestionList";
        heIsQuestionListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/heIsQuestionList";
        questionListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/getList";
        deleteQuestionUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/delQuestion";
        similarQuestionUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/similarQuestion";
        myFavoritesUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/MyFavorites";
        publishUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/publish";
    }

    /**
     * Holder class: the JVM runs its static initializer once, on the first getInstance call, which
     * creates the single instance without explicit locking.
     */
    private static class LoginNetWorkHelperLoader {
        private static final AskNetWorkHelper instance = new AskNetWorkHelper();
    }

    public static AskNetWorkHelper getInstance() {
        return LoginNetWorkHelperLoader.instance;
    }

    /**
     * Wraps the menu1_id argument in a fresh map; the list methods below instead take a map the
     * caller has filled.
     */
    public Observable<JSONObject> getIndications(String menu1_id) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("menu1_id", menu1_id);
        return post(indicationsUrl, mHashMap);
    }

    public Observable<JSONObject> getSimilarQuestion(String question_id, String index, String range) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("question_id", question_id);
        mHashMap.put("index", index);
        mHashMap.put("range", range);
        return post(similarQuestionUrl, mHashMap);
    }
    public Observable<JSONObject> getMyQuestionList(HashMap<String, String> mHashMap) {
        return post(myQuestionListUrl, mHashMap);
    }

    public Observable<JSONObject> getCategory() {
        // Sends no parameter map; how null is handled is up to the inherited post.
        return post(categoryUrl, null);
    }

    public Observable<JSONObject> getHeIsQuestionList(HashMap<String, String> mHashMap) {
        return post(heIsQuestionListUrl, mHashMap);
    }

    public Observable<JSONObject> deleteQuestion(HashMap<String, String> mHashMap) {
        return post(deleteQuestionUrl, mHashMap);
    }

    public Observable<JSONObject> getQuestionList(HashMap<String, String> mHashMap) {
        return post(questionListUrl, mHashMap);
    }
    public Observable<JSONObject>  getMyFavorites(HashMap<String, String> mHashMap) { return post(myFavoritesUrl,mHashMap);}


}
