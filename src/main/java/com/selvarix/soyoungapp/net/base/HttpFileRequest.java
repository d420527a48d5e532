/*
 * Sends a multipart form POST whose fields come from a subclass's buildParams. send() builds the
 * params on a background task, adds the shared handler values as form fields, and signs them with
 * an "_sign" field hashed over a query string of the same fields. Then, on the UI executor, it
 * registers the request in HttpManager.requests and starts a PostAsyncTask, which posts to url()
 * with OkHttp and hands the result to the listener. cancel() stops the pending task and clears the
 * listener, so deliverResult then reports nothing. Cached and uncached sends behave the same.
 */
package com.selvarix.soyoungapp.net.base;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.asyncTask.CommonAsyncTask;
import com.baidu.asyncTask.Continuation;
import com.baidu.asyncTask.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpFileRequest extends HttpRequestBase {

    protected HttpResponse.Listener<PostResult> listener;
    private OkHttpClient httpClient = new OkHttpClient();
    private PostAsyncTask postTask;
    private Object tag;

    public HttpFileRequest(HttpResponse.Listener<PostResult> listener) {
        this.listener = listener;
    }

    @Override
    void send(boolean cached) {
        send();
    }

    @Override
    void send() {
        // The params, handler fields and signature are built off the UI thread, and the
        // continuation below runs afterwards on Task.UI_EXECUTOR.
        Task.runInBackground(new Callable<MultiFileParams>() {
                    @Override
                    public MultiFileParams call() throws Exception {
                        MultiFileParams params = buildParams();
                        HashMap<String, String> header_param = new HashMap<String, String>();
                        String _sydd;
                        // Holds the string that gets signed: buildQueryString(paramMap) first,
                        // then "&key=value" for each handler entry other than "_key". Example:
                        // handlers {t=5, _key=K} give "_sydd=K&" plus buildQueryString output plus
                        // "&t=5" as the MD5 input.
                        StringBuffer params_buffer = new StringBuffer();
                        if (params.paramMap != null && params.paramMap.size() > 0) {
                            params_buffer.append(HttpManager.buildQueryString(params.paramMap));
                        }
                        HttpManager.applyParameterHandlers(header_param);
                        // Stays empty when no "_key" entry is present, so the signed string then
                        // starts directly with the query part.
                        _sydd = ""; //防止空指针
                        for (Map.Entry<String, String> entry : header_param.entrySet()) {
                            // The "_key" value is never sent as a form field; it only prefixes the
                            // signed string as "_sydd=value&".
                            if (!entry.getKey().equalsIgnoreCase("_key")) {
                                params_buffer.append("&" + entry.getKey() + "=" + entry.getValue());
                                params.bodyBuilder.addFormDataPart(entry.getKey(),entry.getValue());
                            } else {
                                _sydd = "_sydd=" + entry.getValue() + "&";
                            }
                        }
                        // Subclass params become form fields after the handler fields; paramMap is
                        // read here without the null check used above.
                        for (Map.Entry<String, String> entry : params.paramMap.entrySet()) {
                            params.bodyBuilder.addFormDataPart(entry.getKey(),entry.getValue());
                        }
                        // Every form field except _sign also appears in params_buffer, so a new
                        // field must be added to both places to keep them in step.
                        params.bodyBuilder.addFormDataPart("_sign", URLMd5.md5(_sydd + params_buffer.toString()));
                        return params;
                    }
                }
        ).continueWith(new Continuation<MultiFileParams, Objects>() {
            @Override
            public Objects then(Task<MultiFileParams> task) throws Exception {
                // The request is added to HttpManager.requests before its task starts.
                HttpManager.requests.add(HttpFileRequest.this);
                // Kept in a field so cancel() can stop it; if buildParams produced no params,
                // doRequest returns an error result instead of posting.
                postTask = new PostAsyncTask(task.getResult());
                postTask.execute();
                return null;
            }
        }, Task.UI_EXECUTOR);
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
        // Cancels only a live task; clearing the listener also silences a result that arrives
        // after cancellation.
        if (postTask != null && !postTask.isCancelled()) {
            postTask.cancel();
            postTask = null;
        }
        this.listener = null;
    }

    /**
     * Called on a background thread; the returned object must carry a bodyBuilder and a paramMap.
     */
    protected abstract MultiFileParams buildParams();

    @Override
    protected int method() {
        return 1;
    }

    private class PostAsyncTask extends CommonAsyncTask<String, Void, PostResult> {
        private PostResult result = new PostResult();
        private MultiFileParams params;

        public PostAsyncTask(MultiFileParams params) {
            this.params = params;
        }

        @Override
        protected PostResult doInBackground(String... strings) {
            return doRequest(strings);
        }

        /**
         * Yields one of four outcomes: null params gives an exception result; a 2xx reply gives
         * body and status code; any other reply gives an empty result and closes the response; a
         * thrown exception is stored on the result.
         */
        protected PostResult doRequest(String... urls) {
            if (params == null) {
                result = new PostResult();
                result.exception =new Exception("MultipartEntityBuilder is Null");
            } else {
                try {
                    // Replaces any User-Agent with the escaped system agent from getUserAgent().
                    Request request = new okhttp3.Request.Builder()
                            .removeHeader("User-Agent")
                            .header("User-Agent", getUserAgent())
                            .url(url())
                            .post(params.bodyBuilder.setType(MultipartBody.FORM).build())
                            .build();
                    Response response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        PostResult postResult = new PostResult();
                        postResult.body = response.body().string();
                        postResult.statusCode = response.code();
                        result = postResult;
                    } else {
                        result = new PostResult();
                        response.close();
                    }
                } catch (Exception e) {
                    result = new PostResult();
                    result.exception = e;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(PostResult postResult) {
            deliverResult(postResult);
        }

        /**
         * Success depends only on a non-empty body, so a 2xx reply with an empty body is still
         * reported as an error.
         */
        protected void deliverResult(PostResult result) {
            boolean isSuccess = !TextUtils.isEmpty(result.body);
            if (listener != null) {
                if (isSuccess) {
                    listener.onResponse(HttpResponse.success(HttpFileRequest.this,PostAsyncTask.this.result));
                }else{
                    HttpResponse<PostResult> error = HttpResponse.error(HttpFileRequest.this, new VolleyError("fail", result.exception));
                    listener.onResponse(error);
                }
            }
        }
    }

    private String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        try {
            String defString = System.getProperty("http.agent");
            for (int i = 0, N = defString.length(); i < N; i++) {
                char c = defString.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        } catch (Exception e) {
            return "FenbeRex";
        }
        return sb.toString();
    }
}
