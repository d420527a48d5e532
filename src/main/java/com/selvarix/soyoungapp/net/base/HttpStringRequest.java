package com.selvarix.soyoungapp.net.base;

/**
 * A request that parses the answer's text itself (in parseResponse).
 */
public abstract class HttpStringRequest<T> extends HttpRequest<T> {

    public HttpStringRequest(HttpResponse.Listener<T> listener) {
        super(listener);
    }
}
