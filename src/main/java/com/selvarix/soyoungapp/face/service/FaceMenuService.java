/*
 * Background service that fetches the default face data and caches its responseData in the
 * FaceRecordLIstDataCentermanager singleton. The intent's content is never read, so starting the
 * service is enough to refresh the cache.
 */
package com.selvarix.soyoungapp.face.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.selvarix.soyoungapp.face.bean.ResFaceMainBean;
import com.selvarix.soyoungapp.face.data.FaceRecordLIstDataCentermanager;
import com.selvarix.soyoungapp.face.net.FaceApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class FaceMenuService extends IntentService{
    public FaceMenuService(){
        super(UploadService.class.getName());
    }

    public FaceMenuService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The request runs on io and fastjson parsing runs on the main thread. A null reply is
        // skipped and errors are swallowed, so in both cases the cached value stays as it was.
        FaceApiHelper.getInstance().fetchDefaultFaceData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            ResFaceMainBean responseDate = JSON.parseObject(jsonObject.toString(), ResFaceMainBean.class);
                            FaceRecordLIstDataCentermanager.getInstance().setFaceMain(responseDate.responseData);
                        }
                    }
                })
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
