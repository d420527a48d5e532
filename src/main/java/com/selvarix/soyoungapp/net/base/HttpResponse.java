package com.selvarix.soyoungapp.net.base;

import com.android.volley.VolleyError;

/**
 * What a request hands its listener: the request that was sent, and either the parsed result or the
 * error that stopped it.
 */
public class HttpResponse<T> {

    public interface Listener<T> {
        void onResponse(HttpResponse<T> response);
    }

    public final HttpRequestBase sender;
    public final T result;
    public final VolleyError error;
    /** The same request as sender, under the name most callers read it by. */
    public final HttpRequestBase request;
    /** The same value as result, under the name many callers read it by. */
    public final T data;

    HttpResponse(HttpRequestBase sender, T result, VolleyError error) {
        this.sender = sender;
        this.result = result;
        this.error = error;
        this.request = sender;
        this.data = result;
    }

    public static <T> HttpResponse<T> success(HttpRequestBase sender, T result) {
        return new HttpResponse<T>(sender, result, null);
    }

    public static <T> HttpResponse<T> error(HttpRequestBase sender, VolleyError error) {
        return new HttpResponse<T>(sender, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
