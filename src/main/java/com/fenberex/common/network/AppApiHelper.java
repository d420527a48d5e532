/*
 * Builds POST and multipart requests that carry the computed User-Agent. Where parameters are
 * sent, they are ApiHeader's signed common map for the running app's package. The JSON and model
 * variants return Observables passed through RxUtils transformers, which get the url and
 * parameters. The custom variants attach the factory's default OkHttpClient, the upload builders
 * use its upload client, and post sets no client. getInstance returns a shared instance, and the
 * class also serves as a base class for other services.
 */
package com.fenberex.common.network;

import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.rxhelper.RxUtils;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class AppApiHelper {
    /**
     * Page size kept as a string so subclasses can put it straight into parameter maps.
     */
    protected static final String PAGE_SIZE = "20";

    private static class AppApiHelperLoader {
        private static final AppApiHelper INSTANCE = new AppApiHelper();
    }

    public static AppApiHelper getInstance() {
        return AppApiHelperLoader.INSTANCE;
    }


    public TreeMap<String, String> getCommonParasm() {
        // The running app's package name decides the app_id inside the signed map.
        return ApiHeader.getCommonParasm(null, AppUtils.getAppInfo().getPackageName());
    }

    public TreeMap<String, String> getCommonParasm(HashMap<String, String> paramMap) {
        return ApiHeader.getCommonParasm(paramMap, AppUtils.getAppInfo().getPackageName());
    }

    public Rx2ANRequest.PostRequestBuilder postRequest(String url) {
        // Only the User-Agent is set here; callers that need a specific OkHttpClient attach it
        // themselves.
        return Rx2AndroidNetworking.post(url)
                .setUserAgent(ApiHeader.getUserAgent());
    }

    /** The caller's params with the common ones and the signature, as {@link #getCommonParasm(HashMap)}. */
    public TreeMap<String, String> buildParams(HashMap<String, String> paramMap) {
        return getCommonParasm(paramMap);
    }

    /** A POST request builder for url, as {@link #postRequest(String)}. */
    public Rx2ANRequest.PostRequestBuilder request(String url) {
        return postRequest(url);
    }

    public Rx2ANRequest getResponsePost(String url, HashMap<String, String> paramMap) {
        OkHttpClient client = OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getContext());
        TreeMap<String, String> params = getCommonParasm(paramMap);
        // Returns the built request without running it, so the caller chooses how to execute it.
        return postRequest(url).setOkHttpClient(client).addBodyParameter(params).build();
    }

    public Observable<JSONObject> post(String url, HashMap<String, String> paramMap) {
        TreeMap<String, String> params = getCommonParasm(paramMap);
        // The map is signed once, and that same map is both sent and handed to the transformer.
        return postRequest(url).addBodyParameter(params)
                .build()
                .getJSONObjectObservable()
                .compose(RxUtils.<JSONObject>jsonTransformer(url, params));
    }

    public <T extends BaseResponseBean> Observable<T> post(String url, HashMap<String, String> paramMap, Class<T> modelClazz) {
        TreeMap<String, String> params = getCommonParasm(paramMap);
        // The body is parsed into modelClazz, which must extend BaseResponseBean, and
        // responseTransformer gets the signed params.
        return postRequest(url).addBodyParameter(params)
                .build()
                .getObjectObservable(modelClazz)
                .compose(RxUtils.<T>responseTransformer(url, params));
    }

    public Observable<JSONObject> customPost(String url) {
        OkHttpClient client = OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getContext());
        // Same as customPost(url, paramMap), but with no caller parameters: only the common fields
        // and the signature are sent.
        TreeMap<String, String> params = getCommonParasm();
        return postRequest(url)
                .setOkHttpClient(client)
                .addBodyParameter(params)
                .build()
                .getJSONObjectObservable()
                .compose(RxUtils.<JSONObject>jsonTransformer(url, params));
    }

    public Observable<JSONObject> customPost(String url, HashMap<String, String> paramMap) {
        OkHttpClient client = OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getContext());
        TreeMap<String, String> params = getCommonParasm(paramMap);
        return postRequest(url)
                .setOkHttpClient(client)
                .addBodyParameter(params)
                .build()
                .getJSONObjectObservable()
                .compose(RxUtils.<JSONObject>jsonTransformer(url, params));
    }

    public Observable<JSONObject> customParamsPost(String url, HashMap<String, String> paramMap) {
        OkHttpClient client = OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getContext());
        TreeMap<String, String> params = getCommonParasm(paramMap);
        // Unlike customPost, this passes the caller's raw paramMap to the transformer, while the
        // body still carries the signed map.
        return postRequest(url)
                .setOkHttpClient(client)
                .addBodyParameter(params)
                .build()
                .getJSONObjectObservable()
                .compose(RxUtils.<JSONObject>jsonTransformer(url, paramMap));
    }

    public Rx2ANRequest.MultiPartBuilder upload(String url) {
        OkHttpClient client = OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getContext());
        // No common parameters or signature are added; the caller supplies every multipart part.
        return Rx2AndroidNetworking.upload(url)
                .setUserAgent(ApiHeader.getUserAgent())
                .setOkHttpClient(client);
    }

    public Rx2ANRequest.MultiPartBuilder upload(String url, HashMap<String, String> paramMap) {
        OkHttpClient client = OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getContext());
        TreeMap<String, String> params = getCommonParasm(paramMap);
        // The signed common map goes in as multipart text parameters, and the caller adds files to
        // the returned builder.
        return Rx2AndroidNetworking.upload(url)
                .setUserAgent(ApiHeader.getUserAgent())
                .setOkHttpClient(client)
                .addMultipartParameter(params);
    }
}
