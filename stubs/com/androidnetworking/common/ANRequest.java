// Stand-in for Fast Android Networking (com.androidnetworking): one HTTP request, made with a builder
// (GET, POST with form/JSON body, multipart upload, download) and sent through OkHttp: the builder's client if it
// set one, else the client given to AndroidNetworking.initialize. Listener answers arrive on the main thread.
// As in this app's fork, the Set-Cookie of every answer is kept in the static field cookie.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Copies a builder's settings into a request. getAsJSONObject, getAsBitmap and startDownload each
 * build the OkHttp request from these settings and run it synchronously through execute on a
 * worker thread. They then post the result or an ANError to the main thread. execute turns a
 * status of 400 or more, an I/O failure or an unparsable URL into an ANError; a body that is not
 * JSON, or not an image, becomes a parse error.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ANRequest<T extends ANRequest> {

    /** The cookie that the server set with its latest answer ("name=value; name2=value2"), "" if none. */
    public static String cookie = "";

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected static final int GET = 0;
    protected static final int POST = 1;
    protected static final int MULTIPART = 2;
    protected static final int DOWNLOAD = 3;

    private final int kind;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> queryParams;
    private final Map<String, String> bodyParams;
    private final Map<String, String> multipartParams;
    private final Map<String, File> multipartFiles;
    private final String jsonBody;
    private final Object tag;
    private final Priority priority;
    private final OkHttpClient okHttpClient;
    private final String userAgent;
    private final Bitmap.Config bitmapConfig;
    private final String dirPath;
    private final String fileName;
    private volatile Call call;

    protected ANRequest(Builder<?> builder) {
        kind = builder.kind;
        url = builder.url;
        headers = builder.headers;
        queryParams = builder.queryParams;
        bodyParams = builder.bodyParams;
        multipartParams = builder.multipartParams;
        multipartFiles = builder.multipartFiles;
        jsonBody = builder.jsonBody;
        tag = builder.tag;
        priority = builder.priority;
        okHttpClient = builder.okHttpClient;
        userAgent = builder.userAgent;
        bitmapConfig = builder.bitmapConfig;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    // ------------------------------------------------------------------ sending

    private Request buildOkHttpRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> e : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        if (tag != null) {
            request.tag(tag);
        }
        switch (kind) {
            case POST:
                if (jsonBody != null) {
                    request.post(RequestBody.create(JSON_MEDIA_TYPE, jsonBody));
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : bodyParams.entrySet()) {
                        form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                    request.post(form.build());
                }
                break;
            case MULTIPART:
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : multipartParams.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                for (Map.Entry<String, File> e : multipartFiles.entrySet()) {
                    File file = e.getValue();
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(Utils.getMimeType(file.getName())), file));
                }
                request.post(multipart.build());
                break;
            default:
                request.get();
                break;
        }
        return request.build();
    }

    private OkHttpClient client() {
        return okHttpClient != null ? okHttpClient : AndroidNetworking.getOkHttpClient();
    }

    /** Sends the request on the calling thread; an HTTP error status or no answer becomes an ANError. */
    protected Response execute() throws ANError {
        try {
            call = client().newCall(buildOkHttpRequest());
            Response response = call.execute();
            keepCookie(response);
            if (response.code() >= 400) {
                ANError error = new ANError(response);
                error.setErrorCode(response.code());
                ResponseBody body = response.body();
                error.setErrorBody(body == null ? null : body.string());
                error.setErrorDetail(ANError.RESPONSE_FROM_SERVER_ERROR);
                response.close();
                throw error;
            }
            return response;
        } catch (IOException e) {
            ANError error = new ANError(e);
            error.setErrorDetail(ANError.CONNECTION_ERROR);
            throw error;
        } catch (IllegalArgumentException e) {
            ANError error = new ANError(e);
            error.setErrorDetail(ANError.CONNECTION_ERROR);
            throw error;
        }
    }

    // Keeps the name=value part of each Set-Cookie header, error answers included, joined with ';
    // ': headers 'a=1; Path=/' and 'b=2' give 'a=1; b=2'. An answer without Set-Cookie leaves the
    // previous cookie as it was.
    private static void keepCookie(Response response) {
        List<String> setCookies = response.headers("Set-Cookie");
        if (setCookies.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String c : setCookies) {
            String pair = c.split(";", 2)[0].trim();
            if (pair.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(pair);
        }
        cookie = sb.toString();
    }

    protected static ANError parseError(Exception e) {
        ANError error = new ANError(e);
        error.setErrorDetail(ANError.PARSE_ERROR);
        return error;
    }

    /** The answer's body as text. */
    protected String executeForString() throws ANError {
        Response response = execute();
        try {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        } catch (IOException e) {
            ANError error = new ANError(e);
            error.setErrorDetail(ANError.CONNECTION_ERROR);
            throw error;
        } finally {
            response.close();
        }
    }

    /** The answer's body as a JSON object. */
    protected JSONObject executeForJSONObject() throws ANError {
        String text = executeForString();
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw parseError(e);
        }
    }

    // Each request runs on a new thread of its own. The library instead queues requests on its
    // executor, ordered by Priority, so the priority kept here changes nothing.
    private void runInBackground(final Runnable work) {
        new Thread(work, "AndroidNetworking").start();
    }

    private static void deliver(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Sends the request; the listener gets the JSON object answer (or the error) on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject json = executeForJSONObject();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (final ANError error) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }

    /** Sends the request; the listener gets the decoded image (or the error) on the main thread. */
    public void getAsBitmap(final BitmapRequestListener listener) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                ANError failure = null;
                try {
                    Response response = execute();
                    try {
                        ResponseBody body = response.body();
                        byte[] bytes = body == null ? new byte[0] : body.bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = bitmapConfig != null ? bitmapConfig : Bitmap.Config.ARGB_8888;
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        if (bitmap == null) {
                            failure = parseError(new IOException("not an image: " + url));
                        }
                    } finally {
                        response.close();
                    }
                } catch (ANError error) {
                    failure = error;
                } catch (IOException e) {
                    failure = new ANError(e);
                    failure.setErrorDetail(ANError.CONNECTION_ERROR);
                }
                final Bitmap result = bitmap;
                final ANError error = failure;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onResponse(result);
                        }
                    }
                });
            }
        });
    }

    /** Writes the answer to dirPath/fileName; the listener is told on the main thread. */
    public void startDownload(final DownloadListener listener) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                ANError failure = null;
                try {
                    Response response = execute();
                    try {
                        File dir = new File(dirPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File target = new File(dir, fileName);
                        File partial = new File(dir, fileName + ".part");
                        ResponseBody body = response.body();
                        InputStream in = body == null ? null : body.byteStream();
                        OutputStream out = new FileOutputStream(partial);
                        try {
                            if (in != null) {
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                }
                            }
                        } finally {
                            out.close();
                        }
                        if (target.exists()) {
                            target.delete();
                        }
                        if (!partial.renameTo(target)) {
                            throw new IOException("cannot write " + target);
                        }
                    } finally {
                        response.close();
                    }
                } catch (ANError error) {
                    failure = error;
                } catch (IOException e) {
                    failure = new ANError(e);
                    failure.setErrorDetail(ANError.CONNECTION_ERROR);
                }
                final ANError error = failure;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onDownloadComplete();
                        }
                    }
                });
            }
        });
    }

    // ------------------------------------------------------------------ builders

    /** What every kind of request can set; T is the concrete builder, so calls chain. */
    public abstract static class Builder<T extends Builder> {
        final int kind;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> queryParams = new LinkedHashMap<>();
        final Map<String, String> bodyParams = new LinkedHashMap<>();
        final Map<String, String> multipartParams = new LinkedHashMap<>();
        final Map<String, File> multipartFiles = new LinkedHashMap<>();
        String jsonBody;
        Object tag;
        Priority priority = Priority.MEDIUM;
        OkHttpClient okHttpClient;
        String userAgent;
        Bitmap.Config bitmapConfig;
        String dirPath;
        String fileName;

        Builder(int kind, String url) {
            this.kind = kind;
            this.url = url;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public T setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return (T) this;
        }

        public T setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return (T) this;
        }

        public T addQueryParameter(Map<String, String> queryParameterMap) {
            if (queryParameterMap != null) {
                queryParams.putAll(queryParameterMap);
            }
            return (T) this;
        }

        public abstract ANRequest build();
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> extends Builder<T> {
        public GetRequestBuilder(String url) {
            super(GET, url);
        }

        // declared again so that a raw builder (AndroidNetworking.get/download) keeps its own type along a chain
        @Override
        public T setPriority(Priority priority) {
            return super.setPriority(priority);
        }

        @Override
        public T setTag(Object tag) {
            return super.setTag(tag);
        }

        public T setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return (T) this;
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> extends Builder<T> {
        public PostRequestBuilder(String url) {
            super(POST, url);
        }

        public T addBodyParameter(Map<String, String> bodyParameterMap) {
            if (bodyParameterMap != null) {
                bodyParams.putAll(bodyParameterMap);
            }
            return (T) this;
        }

        public T addJSONArrayBody(JSONArray jsonArray) {
            jsonBody = jsonArray == null ? null : jsonArray.toString();
            return (T) this;
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> extends Builder<T> {
        public MultiPartBuilder(String url) {
            super(MULTIPART, url);
        }

        public T addMultipartParameter(Map<String, String> multiPartParameterMap) {
            if (multiPartParameterMap != null) {
                multipartParams.putAll(multiPartParameterMap);
            }
            return (T) this;
        }

        public T addMultipartFile(String key, File file) {
            multipartFiles.put(key, file);
            return (T) this;
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class DownloadBuilder<T extends DownloadBuilder> extends Builder<T> {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(DOWNLOAD, url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        // declared again so that a raw builder (AndroidNetworking.get/download) keeps its own type along a chain
        @Override
        public T setPriority(Priority priority) {
            return super.setPriority(priority);
        }

        @Override
        public T setTag(Object tag) {
            return super.setTag(tag);
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
