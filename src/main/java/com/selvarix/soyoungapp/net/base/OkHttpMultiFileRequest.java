/*
 * Sends a batch of multipart uploads on a background thread and reports them together on the main
 * thread. send asks the subclass for the bodies, signs each on the calling thread, registers the
 * request with HttpManager and starts one thread that posts the bodies one by one. deliver then
 * unregisters the request and calls the listener. cancel sets a volatile flag, cancels the calls
 * in flight and drops the listener, so a delivery already posted does nothing.
 */
package com.selvarix.soyoungapp.net.base;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads the multipart bodies the subclass builds, one after the other, each with the common
 * parameters and a "_sign" field added; the listener gets one PostResult per body, in order.
 */
public abstract class OkHttpMultiFileRequest extends HttpRequestBase {

    protected HttpResponse.Listener<List<PostResult>> listener;
    private final OkHttpClient httpClient;
    private Object tag;
    /**
     * Written by cancel and read both by the upload thread between bodies and by deliver on the
     * main thread, hence volatile.
     */
    private volatile boolean canceled;
    /**
     * Every Call that upload starts, kept so cancel can abort one that is blocking the upload
     * thread; guarded by its own lock because the two run on different threads.
     */
    private final List<Call> calls = new ArrayList<Call>();

    public OkHttpMultiFileRequest(HttpResponse.Listener<List<PostResult>> listener, OkHttpClient client) {
        this.listener = listener;
        this.httpClient = client != null ? client : new OkHttpClient();
    }

    protected abstract List<MultiFileParams> buildParams();

    @Override
    protected int method() {
        return 1;
    }

    @Override
    void send(boolean cached) {
        // The cached flag has no effect; every send goes to the network.
        send();
    }

    @Override
    void send() {
        canceled = false;
        // buildParams is called once per send, and signing adds its fields to the builders it
        // returns before any upload starts.
        final List<MultiFileParams> paramsList = buildParams();
        for (MultiFileParams params : paramsList) {
            sign(params);
        }
        HttpManager.requests.add(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PostResult> results = new ArrayList<PostResult>();
                // An empty batch counts as failed, so the listener gets an error response with an
                // empty list.
                boolean failed = paramsList.isEmpty();
                for (MultiFileParams params : paramsList) {
                    // A cancel between bodies ends the thread with nothing delivered.
                    if (canceled)
                        return;
                    PostResult result = upload(params);
                    // Non-2xx answers and exceptions both leave body null; e.g. three bodies where
                    // the second gets a 500 give three results and a failed response.
                    if (result.body == null)
                        failed = true;
                    results.add(result);
                }
                final boolean isFailed = failed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(results, isFailed);
                    }
                });
            }
        }, "multi-file-upload").start();
    }

    /**
     * The common parameters (all but "_key") and the request's own fields become form fields;
     * "_sign" is the MD5 of "_sydd=" + the "_key" value + "&" + the own fields then the common ones.
     */
    private void sign(MultiFileParams params) {
        HashMap<String, String> common = new HashMap<String, String>();
        HttpManager.applyParameterHandlers(common);
        String sydd = "";
        StringBuilder signSource = new StringBuilder();
        // With no own fields, the text after the prefix starts with the "&" of the first common
        // entry; common entries follow HashMap order.
        if (params.paramMap.size() > 0)
            signSource.append(HttpManager.buildQueryString(params.paramMap));
        for (Map.Entry<String, String> entry : common.entrySet()) {
            if (entry.getValue() == null)
                continue;
            // _key, in any letter case, goes only into the signed prefix and is never sent as a
            // field; without it the prefix is empty.
            if (!"_key".equalsIgnoreCase(entry.getKey())) {
                signSource.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                params.bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            } else {
                sydd = "_sydd=" + entry.getValue() + "&";
            }
        }
        for (Map.Entry<String, String> entry : params.paramMap.entrySet()) {
            // Own fields with a null value are not sent as parts.
            if (entry.getValue() != null)
                params.bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        params.bodyBuilder.addFormDataPart("_sign", URLMd5.md5(sydd + signSource));
    }

    private PostResult upload(MultiFileParams params) {
        PostResult result = new PostResult();
        try {
            Request request = new Request.Builder()
                    .url(url())
                    .post(params.bodyBuilder.setType(MultipartBody.FORM).build())
                    .build();
            Call call = httpClient.newCall(request);
            synchronized (calls) {
                calls.add(call);
            }
            Response response = call.execute();
            result.statusCode = response.code();
            // A non-2xx answer keeps its status code but no body; on an exception statusCode stays
            // 0.
            if (response.isSuccessful() && response.body() != null)
                result.body = response.body().string();
            response.close();
        } catch (Exception e) {
            result.exception = e;
        }
        return result;
    }

    private void deliver(List<PostResult> results, boolean failed) {
        HttpManager.removeRequest(this);
        if (canceled || listener == null)
            return;
        if (failed)
            // A failed upload still hands over every part's result, so the caller can keep the
            // parts that went through.
            listener.onResponse(new HttpResponse<List<PostResult>>(this, results, new VolleyError("fail")));
        else
            listener.onResponse(HttpResponse.success(this, results));
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void cancel() {
        // The flag is set first so the loop stops before another body; the cancelled call's
        // execute throws, and that is recorded as its result's exception.
        canceled = true;
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
        }
        listener = null;
    }
}
