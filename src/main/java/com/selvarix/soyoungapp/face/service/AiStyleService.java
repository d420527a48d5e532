/*
 * Background service that fetches one AI style by id and stores it in the AiStyleManager
 * singleton. Callers use startAiStyleService, which puts the id under the extra key ai_id.
 * onHandleIntent reads the id back on the service worker thread and starts the fetch.
 */
package com.selvarix.soyoungapp.face.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;
import com.selvarix.soyoungapp.face.bean.AiStyleBean;
import com.selvarix.soyoungapp.face.data.AiStyleManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class AiStyleService extends IntentService {

    public AiStyleService() {
        super("AiStyleService");
    }

    private static final String ID = "ai_id";

    public static void startAiStyleService(Context context, String aiId) {
        Intent startIntent = new Intent(context, AiStyleService.class);
        startIntent.putExtra(ID, aiId);
        context.startService(startIntent);
    }


    private void fetchAiStyle(String aiId) {
        // The two null arguments are passed as is. setStyle runs on the main thread, and the empty
        // error handler drops failures, leaving the stored style unchanged.
        FaceNetWorkHelper.getInstance().fetchAiStyle(aiId, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AiStyleBean>() {
                    @Override
                    public void accept(AiStyleBean aiStyleBean) throws Exception {
                        AiStyleManager.getInstance().setStyle(aiStyleBean);
                    }
                }).subscribe(new Consumer<AiStyleBean>() {
                    @Override
                    public void accept(AiStyleBean aiStyleBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent starts no fetch.
        if (intent != null) {
            String aiId = intent.getStringExtra(ID);
            fetchAiStyle(aiId);
        }
    }
}
