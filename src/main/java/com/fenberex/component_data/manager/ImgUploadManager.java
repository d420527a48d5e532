/*
 * Uploads images to the add-picture endpoint and reports the outcome through an
 * ImgUploadCallBack<PostResult>. The two single-image helpers only fix default form values and
 * delegate to uploadImageWithParams. That method sends one multipart request with
 * AndroidNetworking and returns the raw JSON as a PostResult along with the caller's tag.
 * uploadImageList instead gives a list of paths to an AddPicRequest sent through HttpManager and
 * delivers a list of results. The callback variant used differs: onSuccess(int, T) for single
 * uploads and onSuccess(List<T>) for the list upload.
 */
package com.fenberex.component_data.manager;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenberex.common.network.ApiHeader;
import com.fenberex.common.network.OkHttpClientFactory;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.common_api.CommonNetWorkUrl;
import com.fenberex.component_data.listener.ImgUploadCallBack;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class ImgUploadManager {

    //单图上传
    public static void uploadImage(int tag, String url, final ImgUploadCallBack<PostResult> callback) {
        String watermark = "1";//水印
        String post_type = "";//发布类型
        String comment_yn = "";
        String group_yn = "";
        // Unlike uploadImageWithSign, question_yn is "1" here, so this path always sends that
        // field.
        String question_yn = "1";
        uploadImageWithParams(tag, url, watermark, post_type, comment_yn, group_yn, question_yn, callback);
    }

    //单图上传，可指定post_type
    public static void uploadImageWithSign(int tag, String url, String post_type, ImgUploadCallBack<PostResult> callback) {
        String watermark = "1";//水印
        String comment_yn = "";
        String group_yn = "";
        // uploadImageWithParams drops empty strings, so this request omits comment_yn, group_yn
        // and question_yn, and omits post_type too when the caller passes it empty.
        String question_yn = "";
        uploadImageWithParams(tag, url, watermark, post_type, comment_yn, group_yn, question_yn, callback);
    }

    //单图上传，可指定水印和各项参数
    public static void uploadImageWithParams(int tag, String url, String watermark, String post_type, String comment_yn, String group_yn, String question_yn, final ImgUploadCallBack<PostResult> callback) {
        File file = new File(url);
        // The extension is everything after the last dot, so "/a/b.x.jpg" gives "jpg". A path
        // without a dot makes lastIndexOf return -1, and the whole path becomes imgType.
        String imgType = url.substring(url.lastIndexOf(".") + 1, url.length());
        HashMap<String, String> param = new HashMap<>();
        param.put("imgtype", imgType);
        param.put("key", FlagSpUtils.buildSnsKeyWithSuffix(imgType));
        param.put("shuiyin", watermark);
        // Optional fields are added only when non-empty, while imgtype, key and shuiyin are always
        // sent.
        if (!TextUtils.isEmpty(post_type)) {
            param.put("post_type", post_type);
        }
        if (!TextUtils.isEmpty(comment_yn)) {
            param.put("comment_yn", comment_yn);
        }
        if (!TextUtils.isEmpty(group_yn)) {
            param.put("group_yn", group_yn);
        }
        if (!TextUtils.isEmpty(question_yn)) {
            param.put("question_yn", question_yn);
        }
        // The form map goes through ApiHeader.getCommonParasm with the package name, and the
        // TreeMap it returns is what is sent as multipart parameters.
        TreeMap commonParam = ApiHeader.getCommonParasm(param, AppUtils.getApp().getPackageName());


        AndroidNetworking.upload(CommonNetWorkUrl.addPicUrl)
                .addMultipartFile("img", file)
                .addMultipartParameter(commonParam)
                .setOkHttpClient(OkHttpClientFactory.getInstance().initOkHttpUploadClient(Utils.getApp()))
                .setTag(tag)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.e("onResponse(PostLogicImpl.java:77)" + response);
                        // Only a null body counts as failure. No status field is checked here, and
                        // the whole JSON text goes unparsed into PostResult.body.
                        if (response == null) {
                            callback.onError();
                        } else {
                            PostResult result = new PostResult();
                            result.body = response.toString();
                            callback.onSuccess(tag, result);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        LogUtils.e("onError(PostLogicImpl.java:94)" + anError.getMessage());
                        // The error detail is only logged, because the callback's onError takes no
                        // argument.
                        callback.onError();
                    }
                });
    }

    //多图一起上传
    public static void uploadImageList(String post_type, List<String> pathList, final ImgUploadCallBack<PostResult> callback) {
        String watermark = "1";//水印
        String group_yn = "";
        String question_yn = "";
        String comment_yn = "";

        // Only the List<T> onSuccess or onError is called. A missing response or a null result
        // counts as failure.
        AddPicRequest request = new AddPicRequest(pathList, watermark, group_yn, question_yn, post_type, comment_yn, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> response) {
                if (response != null && response.result != null) {
                    callback.onSuccess(response.result);
                } else {
                    callback.onError();
                }
            }
        });
        HttpManager.send(request);
    }
}
