/*
 * Background service that uploads one picture to Qiniu storage and then submits its URL for an AI
 * style id. onHandleIntent reads the path from the mOriginalPath extra and the id from ai_id.
 * uploadPicture chains a token request into uploadToQiniu, and the resulting URL goes to
 * submitAiPic. A failure at any step ends in the logging error handler, while success gets no
 * further handling.
 */
package com.selvarix.soyoungapp.face.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.QiniuUploadTokenBean;
import com.fenberex.component_data.manager.QiNiuUpLoadManager;
import com.fenberex.component_data.network.QiNiuTokenRequest;
import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class UploadAiPicService extends IntentService {
    /**
     * Set from the intent on each onHandleIntent call.
     */
    private String originalPath;
    public UploadAiPicService(){
        super(UploadAiPicService.class.getName());
    }

    public UploadAiPicService(String name) {
        super(name);
    }

    /**
     * Wraps the callback-based Qiniu upload. A successful upload emits the token's u prefix
     * followed by the key the upload reports; any other outcome emits an error whose message is
     * the ResponseInfo as text.
     */
    private Observable<String> uploadToQiniu(final QiniuUploadTokenBean tokenBean, final String path) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                QiNiuUpLoadManager.getInstance().upload(path, tokenBean.key, tokenBean.token_qiniu, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info != null && info.isOK()) {
                            String uploadedUrl = tokenBean.u + key;
                            emitter.onNext(uploadedUrl);
                        } else {
                            emitter.onError(new Exception(String.valueOf(info)));
                        }
                    }
                });
            }
        });
    }

    // 上传
    public Observable<String> uploadPicture(final String path) {
        // Requests a fresh upload token. An unsuccessful response completes the stream with no
        // token, so nothing is uploaded. The filter drops a null result, so flatMap only uploads
        // when there is a token.
        return Observable.create(new ObservableOnSubscribe<QiniuUploadTokenBean>() {
            @Override
            public void subscribe(final ObservableEmitter<QiniuUploadTokenBean> emitter) throws Exception {
                HttpManager.send(new QiNiuTokenRequest(true, new HttpResponse.Listener<QiniuUploadTokenBean>() {
                    @Override
                    public void onResponse(HttpResponse<QiniuUploadTokenBean> response) {
                        // A missing or unsuccessful response completes without a token.
                        if (response != null && response.isSuccess()) {
                            QiniuUploadTokenBean tokenBean = response.result;
                            emitter.onNext(tokenBean);
                        } else {
                            emitter.onComplete();
                        }
                    }
                }));
            }
        }).filter(new Predicate<QiniuUploadTokenBean>() {
            @Override
            public boolean test(QiniuUploadTokenBean tokenBean) throws Exception {
                return tokenBean != null;
            }
        }).flatMap(new Function<QiniuUploadTokenBean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final QiniuUploadTokenBean tokenBean) throws Exception {
                return uploadToQiniu(tokenBean, path);
            }
        });
    }

    /**
     * requestAiPic takes the id first and the URL second, the reverse of this method's parameter
     * order; the reply is observed on the main thread.
     */
    public Observable<JSONObject> submitAiPic(String uploadedUrl, String aiId) {
        return FaceNetWorkHelper.getInstance().requestAiPic(aiId, uploadedUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        originalPath = intent.getStringExtra("mOriginalPath");
        final String aiId = intent.getStringExtra("ai_id");
        // Switches to io, then flatMap calls submitAiPic once for each uploaded URL, so an upload
        // stream that ends empty means no submission.
        uploadPicture(originalPath)
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(String s) throws Exception {
                        return submitAiPic(s,aiId);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //TODO:上传成功
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Token, upload and submit errors all arrive here and are only logged.
                        LogUtils.e(throwable.getMessage());
                    }
                });
    }
}
