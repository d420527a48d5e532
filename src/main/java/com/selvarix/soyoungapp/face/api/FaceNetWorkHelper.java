/*
 * Builds the face feature's network requests as RxJava Observables. Each request passes its own
 * fields through the inherited getCommonParasm and sends the TreeMap it returns, either as GET
 * query parameters or as multipart fields next to image files. Uploads use the client that
 * OkHttpClientFactory builds for uploads. fetchAiStyle chooses between a list request by ai_id and
 * an image upload, then turns the JSON envelope into an AiStyleBean or an error. getFaceItems also
 * stores the parsed list in AiFaceTypeManager, and searchFace maps responseData straight to a
 * bean. Only fetchAiStyle and getFaceItems set schedulers; the other Observables leave that to the
 * caller.
 */
package com.selvarix.soyoungapp.face.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.OkHttpClientFactory;
import com.fenberex.common.util.FastJsonUtils;
import com.fenberex.common.util.Global;
import com.selvarix.soyoungapp.face.bean.AiStyleBean;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchResultBean;
import com.selvarix.soyoungapp.face.data.AiFaceTypeManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Face API requests. All callers share one instance through getInstance, and the private
 * constructor keeps it the only one.
 */
public class FaceNetWorkHelper extends AppApiHelper {
    private FaceNetWorkHelper() {
    }

    /**
     * Holder class. The instance is built on the first call to getInstance, and JVM class
     * initialization makes that happen once, even across threads.
     */
    private static class FaceNetWorkHelperLoader {
        private static final FaceNetWorkHelper instance = new FaceNetWorkHelper();
    }

    public static FaceNetWorkHelper getInstance() {
        return FaceNetWorkHelperLoader.instance;
    }


    /**
     * 获取项目列表
     */
    private Observable<JSONObject> requestBeautyProjectList(String ai_id) {
        // A null or blank ai_id is left out, so the request then carries only what getCommonParasm
        // returns for an empty map.
        HashMap<String, String> param = new HashMap<String, String>();
        if(!TextUtils.isEmpty(ai_id)) {
            param.put("ai_id", ai_id);
        }
        TreeMap treeMap = getCommonParasm(param);
        // Sent as a GET with the TreeMap as query parameters; no scheduler is set here, because
        // fetchAiStyle adds subscribeOn itself.
        return Rx2AndroidNetworking.get(FaceUrl.beautyProjectListUrl)
                .addQueryParameter(treeMap)
                .build().getJSONObjectObservable();

    }

    /**
     * 上传图片
     */
    private Observable<JSONObject> uploadProjectImage(String coordinate, String imgPath) {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", coordinate);
        TreeMap treeMap = getCommonParasm(param);

        // The File only wraps the path; nothing here checks that it exists before it is added as a
        // multipart part.
        File file = new File(imgPath);
        // Posts to the same beautyProjectListUrl as the list request, as multipart with the
        // coordinate field and the image under the part name img.
        return Rx2AndroidNetworking.upload(FaceUrl.beautyProjectListUrl)
                .setOkHttpClient(OkHttpClientFactory.getInstance().initOkHttpUploadClient(Global.getAppContext()))
                .addMultipartParameter(treeMap)
                .addMultipartFile("img", file)
                .build().getJSONObjectObservable();
    }

    /**
     * 获取项目Style
     */
    public Observable<AiStyleBean> fetchAiStyle(String ai_id, String coordinate, String imgPath) {
        // Stays null unless a branch below assigns it, so callers must pass a non-empty ai_id, or
        // both coordinate and imgPath, before subscribeOn is reached.
        Observable<JSONObject> observable = null;
        HashMap<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(ai_id)) {
            params.put("ai_id", ai_id);
            observable = requestBeautyProjectList(ai_id);
        }
        // Checked second, so when ai_id and both upload inputs are given, the upload replaces the
        // list request and is the Observable returned.
        if(!TextUtils.isEmpty(coordinate) && !TextUtils.isEmpty(imgPath)) {
            observable = uploadProjectImage(coordinate, imgPath);
        }
        // subscribeOn(io) keeps the request and the map off the calling thread; no observeOn is
        // added, so the delivery thread is left to the caller's chain.
        return observable.subscribeOn(Schedulers.io())
                .map(new Function<JSONObject, AiStyleBean>() {
                    @Override
                    public AiStyleBean apply(JSONObject object) throws Exception {
                       // On Android's org.json, getString throws when the key is absent, so a
                       // reply without errorCode or errorMsg fails the stream with a
                       // JSONException.
                       String errCode = object.getString("errorCode");
                        String message = object.getString("errorMsg");
                        // Success needs errorCode "0" and a responseData object; any other code,
                        // such as "1", skips parsing, and the throw below carries errorMsg to
                        // onError.
                        if("0".equals(errCode)) {
                            JSONObject responseData = object.getJSONObject("responseData");
                            if(null != responseData) {
                                // FastJsonUtils re-parses the JSON text of responseData into
                                // AiStyleBean fields such as ai_id and project_list.
                                return FastJsonUtils.parseObject(responseData.toString(), AiStyleBean.class);
                            }
                        }
                        throw new Exception(message);
                    }
                });
    }

    public Observable<List<String>> getFaceItems() {
        TreeMap param = getCommonParasm();
        // observeOn(mainThread) comes before map, so the parsing and the AiFaceTypeManager update
        // below run on the main thread.
        return Rx2AndroidNetworking.get(FaceUrl.faceItemsUrl)
                .addQueryParameter(param)
                .build().getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, List<String>>() {
                    @Override
                    public List<String> apply(JSONObject jsonObject) throws Exception {
                        if (null != jsonObject) {
                            // The opt getters return defaults instead of throwing, so missing keys
                            // fall through to the empty list rather than to an error.
                            String errorCode = jsonObject.optString("errorCode");
                            JSONObject responseData = jsonObject.optJSONObject("responseData");
                            if ("0".equals(errorCode) && null != responseData) {
                                JSONArray faceTypeJson = responseData.optJSONArray("items");
                                // fastjson turns the JSON text of items into strings; for example,
                                // ["oval","round"] gives a list of two elements.
                                List<String> faceTypes = JSON.parseArray(faceTypeJson.toString(), String.class);
                                if (null != faceTypes) {
                                    // The cache changes only when a list was parsed, so a failed
                                    // reply leaves the earlier face types in place.
                                    AiFaceTypeManager.getInstance().setFaceTypes(faceTypes);
                                }
                                return faceTypes;
                            }
                        }
                        // A null input, a non-zero errorCode or a missing responseData all emit an
                        // empty list rather than an error, so subscribers cannot tell a failure
                        // from having no items.
                        return new ArrayList<String>();
                    }
                });
    }

    /**
     * A GET for an AI picture of one ai_id and image URL. Both values are put without checks, and
     * no scheduler or parsing is applied, so callers receive the raw JSON envelope.
     */
    public Observable<JSONObject> requestAiPic(String ai_id, String img_url) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("ai_id", ai_id);
        param.put("img_url", img_url);
        TreeMap treeMap = getCommonParasm(param);
        return Rx2AndroidNetworking.get(FaceUrl.aiPicUrl)
                .addQueryParameter(treeMap)
                .build().getJSONObjectObservable();
    }


    /**
     * Sends a result image and its coordinate string to aiResultUrl as multipart through the
     * upload client, and returns the JSON envelope unparsed.
     */
    public Observable<JSONObject> uploadAiResultImage(String coordinate, String imgPath) {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", coordinate);
        TreeMap treeMap = getCommonParasm(param);
        File file = new File(imgPath);
        return Rx2AndroidNetworking.upload(FaceUrl.aiResultUrl)
                .setOkHttpClient(OkHttpClientFactory.getInstance().initOkHttpUploadClient(Global.getAppContext()))
                .addMultipartParameter(treeMap)
                .addMultipartFile("img", file)
                .build()
                .getJSONObjectObservable();
    }

    /**
     * Uploads two images, img and org_img, with the coordinate field to searchFaceUrl, and maps
     * the reply to AiSearchResultBean.
     */
    public Observable<AiSearchResultBean> searchFace(String coordinate, String img, String org_img) {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", coordinate);
        TreeMap treeMap = getCommonParasm(param);
        File file = new File(img);
        File orgImgFile = new File(org_img);

        return Rx2AndroidNetworking.upload(FaceUrl.searchFaceUrl)
                .setOkHttpClient(OkHttpClientFactory.getInstance().initOkHttpUploadClient(Global.getAppContext()))
                .addMultipartParameter(treeMap)
                .addMultipartFile("img", file)
                .addMultipartFile("org_img", orgImgFile)
                .build()
                .getJSONObjectObservable()
                .map(new Function<JSONObject, AiSearchResultBean>() {
                    @Override
                    public AiSearchResultBean apply(JSONObject jsonObject) throws Exception {
                        // No errorCode check happens here. A reply without responseData makes
                        // optJSONObject return null, and the toString call then ends the stream
                        // with a NullPointerException.
                        AiSearchResultBean searchResultBean = FastJsonUtils.parseObject(jsonObject.optJSONObject("responseData").toString(), AiSearchResultBean.class);
                        return searchResultBean;
                    }
                });
    }
}
