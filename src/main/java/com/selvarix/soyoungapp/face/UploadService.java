/*
 * Uploads two local images for a face edit, then submits their URLs with the edit data, all within
 * one IntentService job. onHandleIntent copies five extras into fields and zips one upload chain
 * per path, so the submit starts only after both uploads have emitted a URL. Each upload fetches a
 * token, sends the file and emits its URL. The worker thread blocks on the whole chain, so the job
 * returns only after the submit finishes or an error ends the chain.
 */
package com.selvarix.soyoungapp.face;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.qiniu.android.http.ResponseInfo;
import com.fenberex.component_data.entity.QiniuUploadTokenBean;
import com.fenberex.component_data.manager.QiNiuUpLoadManager;
import com.fenberex.component_data.network.QiNiuTokenRequest;
import com.qiniu.android.storage.UpCompletionHandler;
import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.util.encrypt.MD5;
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
    //coordinate,item_info,menu_ids
    private String originalPath,imgPath,coordinate,faceItemInfo,menuIds;

    public UploadService(String name) {
        super(name);
    }

    /**
     * The system creates a service through a public no-argument constructor; the class name
     * becomes the worker thread's name.
     */
    public UploadService() {
        super(UploadService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        originalPath = intent.getStringExtra("mOriginalPath");
        imgPath = intent.getStringExtra("mImgPath");
        menuIds = intent.getStringExtra("menu1_ids");
        faceItemInfo = intent.getStringExtra("face_item_info");
        coordinate = intent.getStringExtra("coordinate");
        // zip takes the first URL from each upload; if either upload completes without one, for
        // example after a failed token request, zip completes without calling the combiner and
        // nothing is submitted.
        Flowable.zip(uploadImage(originalPath),uploadImage(imgPath),new BiFunction<String, String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String originalUrl, String imgUrl) throws Exception {
                // The submit reply is discarded: ignoreElements waits only for completion, then
                // one empty string is emitted so the stream has an item for the subscriber.
                return submitFaceInfo(originalUrl,imgUrl,coordinate,faceItemInfo,menuIds).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                    }
                }).ignoreElements().andThen(Flowable.just(""));
            }
        }).flatMap(new Function<Publisher<String>, Publisher<String>>() {
            // zip only builds the submit Publisher; flattening it here is what subscribes to it
            // and so sends the request.
            @Override
            public Publisher<String> apply(Publisher<String> submit) throws Exception {
                return submit;
            }
        }).blockingSubscribe(new MySubscriber<String>());
    }

    /**
     * Emits at most one URL for the file at path: a token is requested first, and only when one
     * arrives is the file uploaded with it; an upload failure ends the stream with an error.
     */
    public Flowable<String> uploadImage(final String path){
        return  Flowable.create(new FlowableOnSubscribe<QiniuUploadTokenBean>() {
                    @Override
                    public void subscribe(final FlowableEmitter<QiniuUploadTokenBean>emitter) throws Exception {
                        QiNiuTokenRequest request = new QiNiuTokenRequest(true, new HttpResponse.Listener<QiniuUploadTokenBean>() {
                            @Override
                            public void onResponse(HttpResponse<QiniuUploadTokenBean> response) {
                                if (response != null && response.isSuccess()) {
                                    QiniuUploadTokenBean bean = response.result;
                                    emitter.onNext(bean);
                                    emitter.onComplete();
                                }else {
                                    // A null or failed response completes without a token, so
                                    // no upload runs.
                                    emitter.onComplete();
                                }
                            }
                        });
                        HttpManager.send(request);
                    }

                }, BackpressureStrategy.BUFFER)
                .filter(new Predicate<QiniuUploadTokenBean>() {
                    @Override
                    public boolean test(QiniuUploadTokenBean qiniuUploadTokenBean) throws Exception {
                        return qiniuUploadTokenBean !=null;//token null stop
                    }
                })
                .flatMap(new Function<QiniuUploadTokenBean, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(QiniuUploadTokenBean qiniuUploadTokenBean) throws Exception {
                        return uploadToQiniu(qiniuUploadTokenBean,path);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Uploads path under the token's key and on success emits the token's u prefix joined with the
     * returned key, so u "img/" and key "a1.jpg" give "img/a1.jpg". A missing or failed
     * ResponseInfo ends the stream with an error carrying it; the upload call starts on an I/O
     * thread.
     */
    private Flowable<String> uploadToQiniu(final QiniuUploadTokenBean bean, final String path) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                QiNiuUpLoadManager.getInstance().upload( path, bean.key, bean.token_qiniu, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info != null && info.isOK()) {
                            String imgUrl = bean.u + key;
                            emitter.onNext(imgUrl);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("Qiniu upload failed: " + info));
                        }
                    }
                });
            }

        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    public Observable<JSONObject> submitFaceInfo(String mOriginalPath, String mImgPath,String coordinate,String face_item_info,String menu1_ids){
        // The hash is taken of the imgPath field, the local path set by onHandleIntent, not of the
        // mImgPath argument, so onHandleIntent must have run first.
        String imgMd5 = MD5.md5Hex(imgPath);
        return FaceApiHelper.getInstance().submitFaceEdit(mOriginalPath, mImgPath, coordinate,face_item_info,imgMd5, menu1_ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
