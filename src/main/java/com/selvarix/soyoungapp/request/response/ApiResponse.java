package com.selvarix.soyoungapp.request.response;

import com.android.volley.VolleyError;
import com.selvarix.soyoungapp.net.base.HttpRequestBase;
import com.selvarix.soyoungapp.net.base.HttpResponse;

/**
 * What a request of this package hands its callback: the request that was sent, and either the
 * parsed data or the error that stopped it.
 */
public class ApiResponse<T> {

    public interface ResponseCallback<T> {
        void onResponse(ApiResponse<T> response);
    }

    public final HttpRequestBase request;
    public final T data;
    public final VolleyError error;

    public ApiResponse(HttpRequestBase request, T data, VolleyError error) {
        this.request = request;
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * The listener a request of this package is sent with: it hands each answer on to the callback.
     */
    public static <T> HttpResponse.Listener<T> listener(final ResponseCallback<T> callback) {
        return new HttpResponse.Listener<T>() {
            @Override
            public void onResponse(HttpResponse<T> response) {
                if (callback != null)
                    callback.onResponse(new ApiResponse<T>(response.sender, response.result, response.error));
            }
        };
    }
}
