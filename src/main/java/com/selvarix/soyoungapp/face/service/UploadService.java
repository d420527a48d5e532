/*
 * Background service that uploads two images, the original and a second one, to Qiniu and then
 * submits both URLs with the face data. onHandleIntent stores the intent extras in fields.
 * uploadImage runs a token request and an upload for each path, Flowable.zip pairs the two URLs,
 * and submitFaceInfo sends them with an MD5 of the imgPath field. blockingSubscribe holds the
 * service worker thread until the whole chain ends.
 */
package com.selvarix.soyoungapp.face.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.component_data.entity.QiniuUploadTokenBean;
import com.fenberex.component_data.manager.QiNiuUpLoadManager;
import com.fenberex.component_data.network.QiNiuTokenRequest;
import com.selvarix.soyoungapp.face.net.FaceApiHelper;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class UploadService extends IntentService{
    /**
     * Filled by onHandleIntent and read later by submitFaceInfo and the zip callback, so these
     * fields must be set before the chain starts.
     */
    private String originalPath;
    private String imgPath;
    private String menu1Ids;
    private String coordinate ;
    private String  faceItemInfo;
    public UploadService(){
        super(UploadService.class.getName());
    }

    public UploadService(String name) {
        super(name);
    }

    /**
     * Emits the u prefix plus the uploaded key and then completes; a failed or missing
     * ResponseInfo errors with its text in the message. Subscribes on io.
     */
    private Flowable<String> uploadToQiniu(final QiniuUploadTokenBean tokenBean, final String path) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                        QiNiuUpLoadManager.getInstance().upload(path, tokenBean.key, tokenBean.token_qiniu, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info != null && info.isOK()) {
                                    String uploadedUrl = tokenBean.u + key;
                                    emitter.onNext(uploadedUrl);
                                    // Completing after the single URL lets the zipped stream
                                    // finish once both uploads are done.
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Exception("Qiniu upload failed: " + info));
                                }
                            }
                        });
                    }
                    }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    // 上传
    public Flowable<String> uploadImage(final String path) {
        // Each call sends its own token request. An unsuccessful response completes with no token,
        // so no upload happens and the caller gets an empty stream. Results arrive on the main
        // thread.
        return Flowable.create(new FlowableOnSubscribe<QiniuUploadTokenBean>() {
            @Override
            public void subscribe(final FlowableEmitter<QiniuUploadTokenBean> emitter) throws Exception {
                HttpManager.send(new QiNiuTokenRequest(true, new HttpResponse.Listener<QiniuUploadTokenBean>() {
                    @Override
                    public void onResponse(HttpResponse<QiniuUploadTokenBean> response) {
                        if (response != null && response.isSuccess()) {
                            QiniuUploadTokenBean tokenBean = response.result;
                            emitter.onNext(tokenBean);
                            emitter.onComplete();
                        } else {
                            emitter.onComplete();
                        }
                    }
                }));
            }
        }, BackpressureStrategy.BUFFER).filter(new Predicate<QiniuUploadTokenBean>() {
            @Override
            public boolean test(QiniuUploadTokenBean tokenBean) throws Exception {
                return tokenBean != null;
            }
        }).flatMap(new Function<QiniuUploadTokenBean, Publisher<String>>() {
            @Override
            public Publisher<String> apply(final QiniuUploadTokenBean tokenBean) throws Exception {
                return uploadToQiniu(tokenBean, path);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> submitFaceInfo(final String originalUrl, final String imgUrl, String coordinate, String faceInfo, String menu1Ids) {
        // Hashes the imgPath field, not one of the parameters, so onHandleIntent must set imgPath
        // before this runs.
        String faceMd5 = MD5.md5Hex(imgPath);
        return FaceApiHelper.getInstance().submitFaceEdit(originalUrl,imgUrl,coordinate, faceInfo,faceMd5 ,menu1Ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The extras are read into fields before the chain is built, because submitFaceInfo and
        // the zip callback read them from there.
        originalPath = intent.getStringExtra("mOriginalPath");
        imgPath = intent.getStringExtra("mImgPath");
        menu1Ids = intent.getStringExtra("menu1_ids");
        faceItemInfo = intent.getStringExtra("face_item_info");
        coordinate = intent.getStringExtra("coordinate");
        // Each image is uploaded with its own token request. The BiFunction gets one URL from each
        // upload: originalUrl from originalPath and imgUrl from imgPath.
        Flowable.zip(uploadImage(originalPath), uploadImage(imgPath), new BiFunction<String, String, Publisher<String>>() {

            // If either upload ends without a URL, zip completes without calling apply, so nothing
            // is submitted.
            @Override
            public Publisher<String> apply(String originalUrl, String imgUrl) throws Exception {
                // Runs the submission, drops its JSON reply and emits one empty string once it
                // completes; a submit error passes through instead.
                return submitFaceInfo(originalUrl,imgUrl,coordinate,faceItemInfo,menu1Ids).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                }).ignoreElements().andThen(Flowable.just(""));
            }
        }).flatMap(new Function<Publisher<String>, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Publisher<String> submit) throws Exception {
                // Flattens the Publisher built in the zip callback, which is what subscribes to
                // the submission.
                return submit;
            }
        }).blockingSubscribe(new MySubscriber());
    }
}
