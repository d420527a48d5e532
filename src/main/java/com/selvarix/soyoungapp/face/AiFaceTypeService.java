/*
 * Background IntentService that, for each intent it handles, requests the face item list from
 * FaceNetWorkHelper and only logs whether a list or an error arrived; the list itself is neither
 * stored nor forwarded.
 */
package com.selvarix.soyoungapp.face;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AiFaceTypeService extends IntentService {
    public AiFaceTypeService() {
        super("AiFaceTypeService");
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept; which
     * thread delivers the result depends on the observable that getFaceItems returns.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onHandleIntent(Intent workIntent) {
        FaceNetWorkHelper.getInstance().getFaceItems()
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        LogUtils.e("accept");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("Throwable");
                    }
                });

    }
}
