/*
 * Factories for the GlobalErrorTransformer chains used on network calls, plus a transformer that
 * sets schedulers. Both factories pass errors through unchanged and use a default RetryConfig,
 * whose condition is false, so no retry takes place. The final error is handed to an error-upload
 * queue along with the request url and params.
 */
package com.fenberex.common.rxhelper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.error_upload.ErrorBean;
import com.example.error_upload.HttpRequestQueue;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.network.ApiHeader;
import com.fenberex.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONObject;

public class RxUtils {
    @SuppressWarnings("unchecked")
    public static GlobalErrorTransformer<JSONObject> jsonTransformer(final String url,final Map<String, String> params) {
        // Passes each JSON object through unchanged. On a final error it logs the url and reports
        // it.
        return new GlobalErrorTransformer<JSONObject>(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                return Observable.just(jsonObject);
            }
        }, new Function<Throwable, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(Throwable throwable) throws Exception {
                return Observable.error(throwable);
            }
        }, new Function<Throwable, RetryConfig>() {
            @Override
            public RetryConfig apply(Throwable throwable) throws Exception {
                return new RetryConfig();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("apply(RxUtils.java:72)" + url);
                reportError(throwable,url,params);
            }
        });
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Raw types let schedulers()
     * serve any T.
     */
    private static ObservableSource applySchedulers(Observable upstreams) {
        return upstreams.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> schedulers() {
        return upstreams -> applySchedulers(upstreams);
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseResponseBean> GlobalErrorTransformer<T> responseTransformer(final String url, final Map<String, String> params){
        return new GlobalErrorTransformer<T>(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) throws Exception {
                // "0".equals(...) treats a null errorCode as a failure too. Any code other than
                // "0" becomes ErrorCodeException, which then goes through the error function, the
                // (empty) retries and reportError.
                return  !"0".equals(t.errorCode) ?Observable.error(new ErrorCodeException()):Observable.just(t);
            }
        }, new Function<Throwable, Observable<T>>() {
            @Override
            public Observable<T> apply(Throwable throwable) throws Exception {
                return Observable.error(throwable);
            }
        }, new Function<Throwable, RetryConfig>() {
            @Override
            public RetryConfig apply(Throwable throwable) throws Exception {
                return new RetryConfig();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportError(throwable,url,params);

            }
        });

    }

    @SuppressLint("CheckResult")
    private static void reportError(final Throwable throwable, String url, Map<String, String> params) {
        if(throwable == null){
            return;
        }
        LogUtils.e("subscribe(RxUtils.java:115)" +"收集异常:"+ throwable.getMessage());

        ErrorBean bean = new ErrorBean();
        bean.setEx_name(throwable.getClass().getName());

        String paramsString = ApiHeader.getParamsString(params);
        if(!TextUtils.isEmpty(paramsString)){
            url = String.format("%1$s?%2$s", url, paramsString);
        }
        bean.setRequest_url(url);
        bean.setTime(System.currentTimeMillis());
        bean.setDescription(throwable.getMessage());

        HttpRequestQueue.getInstance().putErrorBean(bean);
    }

    /**
     * Built with no message, so getMessage() returns null and the reported description is null.
     */
    private static class  ErrorCodeException extends Exception{

    }

}
