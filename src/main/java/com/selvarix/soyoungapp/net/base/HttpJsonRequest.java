package com.selvarix.soyoungapp.net.base;

import org.json.JSONObject;

/**
 * A request whose answer is a JSON object; the subclass turns it into the result.
 */
public abstract class HttpJsonRequest<T> extends HttpRequest<T> {

    public HttpJsonRequest(HttpResponse.Listener<T> listener) {
        super(listener);
    }

    public abstract HttpResponse<T> onResponseSuccess(JSONObject response) throws Exception;

    @Override
    public HttpResponse<T> parseResponse(String body) throws Exception {
        return onResponseSuccess(new JSONObject(body));
    }
}
