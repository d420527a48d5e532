/*
 * IntentService that fetches the default face data and stores its responseData in the
 * FaceRecordLIstDataCentermanager singleton, where other code can read it. onHandleIntent only
 * subscribes and then returns. The request runs on the IO scheduler, and parsing and storing
 * happen afterwards on the main thread. Results, errors and a null response are otherwise ignored.
 */
package com.selvarix.soyoungapp.face;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.selvarix.soyoungapp.face.bean.ResFaceMainBean;
import com.selvarix.soyoungapp.face.net.FaceApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class FaceMenuService extends IntentService {

    public FaceMenuService() {
        super(UploadService.class.getName());
    }

    public FaceMenuService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        FaceApiHelper.getInstance().fetchDefaultFaceData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) throws Exception {
                        if (object != null) {
                            // The JSON is turned back into text so fastjson can map it onto
                            // ResFaceMainBean. Only its responseData is kept, replacing any
                            // earlier value.
                            ResFaceMainBean bean = JSON.parseObject(object.toString(), ResFaceMainBean.class);
                            FaceRecordLIstDataCentermanager.getInstance().setMainBean(bean.responseData);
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
