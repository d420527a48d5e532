package com.selvarix.soyoungapp.face.net;

import com.fenberex.common.network.AppApiHelper;
import com.selvarix.soyoungapp.face.api.FaceUrl;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Requests of the face simulation pages, signed with the common parameters like every
 * AppApiHelper request. All callers share one instance through getInstance.
 */
public class FaceApiHelper extends AppApiHelper {

    private FaceApiHelper() {
    }

    private static class FaceApiHelperLoader {
        private static final FaceApiHelper instance = new FaceApiHelper();
    }

    public static FaceApiHelper getInstance() {
        return FaceApiHelperLoader.instance;
    }

    /**
     * The simulation menus and their defaults (/v8/face/showparam).
     */
    public Observable<JSONObject> fetchDefaultFaceData() {
        return post(FaceUrl.showParamUrl, new HashMap<String, String>());
    }

    /**
     * Saves an edited face: the uploaded original and result pictures, the face coordinates, the
     * chosen items, the picture's MD5 and the first-level menus used (/v8/face/savepic).
     */
    public Observable<JSONObject> submitFaceEdit(String originalUrl, String imgUrl, String coordinate, String faceInfo,
                                                 String imgMd5, String menu1Ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("original_url", originalUrl);
        params.put("img_url", imgUrl);
        params.put("coordinate", coordinate);
        params.put("face_item_info", faceInfo);
        params.put("img_md5", imgMd5);
        params.put("menu1_ids", menu1Ids);
        return post(FaceUrl.savePicUrl, params);
    }

    /**
     * The state of a face plan bought with an order (/v8/face/savewell); responseData carries its
     * errorCode and errorMsg.
     */
    public Observable<JSONObject> requestImageType(String faceTemplateId, String orderSn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("face_template_id", faceTemplateId);
        params.put("order_sn", orderSn);
        return post(FaceUrl.saveWellUrl, params);
    }
}
