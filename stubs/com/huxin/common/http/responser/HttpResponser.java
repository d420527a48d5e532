/*
 * Stand-in for the private com.huxin.common.http package (no registry serves it): sends the request a
 * ParamEntity describes (through its URLBuilder, over OkHttp) and hands the answer to the subclass:
 * isSuccess, errorCode and errorMessage are set from the response before parserBody runs on the UI
 * thread. Written from its callers.
 */
package com.huxin.common.http.responser;

import android.os.Handler;
import android.os.Looper;

import com.huxin.common.http.builder.ParamEntity;
import com.huxin.common.http.builder.URLBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpResponser {

    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected boolean isSuccess;
    protected String errorCode;
    protected String errorMessage;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Builds the request from the entity with the builder and sends it; the answer comes to parserBody. */
    public void send(ParamEntity entity, URLBuilder builder) {
        Request request;
        try {
            URLBuilder.Path path = entity.getClass().getAnnotation(URLBuilder.Path.class);
            if (path == null) {
                throw new IllegalArgumentException(entity.getClass().getName() + " has no URLBuilder.Path");
            }
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Field field : entity.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.put(field.getName(), field);
                }
            }
            builder.parse(path, fields, entity);
            request = buildRequest(builder);
        } catch (Exception e) {
            deliverFailure(e);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? null : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        handleBody(body);
                    }
                });
            }
        });
    }

    private static Request buildRequest(URLBuilder builder) {
        Map<String, Object> params = builder.getParams();
        if (builder.getReqType() == URLBuilder.REQ_TYPE_POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return new Request.Builder().url(builder.getUrl()).post(form.build()).build();
        }
        HttpUrl.Builder url = HttpUrl.get(builder.getUrl()).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return new Request.Builder().url(url.build()).get().build();
    }

    private void deliverFailure(final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                isSuccess = false;
                errorCode = "-1";
                errorMessage = e.getMessage();
                parserBody(null);
            }
        });
    }

    private void handleBody(String body) {
        JSONObject root = null;
        try {
            root = body == null ? null : new JSONObject(body);
        } catch (JSONException e) {
            root = null;
        }
        isSuccess = isSuccess(root);
        if (!isSuccess) {
            errorCode = root == null ? "-1" : root.optString("errorCode");
            errorMessage = getErrorDesc(root);
        }
        parserBody(body);
    }

    /** Whether the answer reports success; by default an errorCode of 0. */
    public boolean isSuccess(JSONObject root) {
        return root != null && "0".equals(root.optString("errorCode"));
    }

    /** Parses the answer body (null when nothing came back). */
    public abstract void parserBody(String responseString);

    /** The error text of a failed answer. */
    public abstract String getErrorDesc(JSONObject root);
}
