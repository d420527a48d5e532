/*
 * Each send builds a cache key from the method, url and the subclass's own non-null parameters,
 * and with the cache flag a fresh kept answer is parsed and delivered on the main thread with no
 * network call. Otherwise handler parameters are merged in, nulls dropped, the map signed and a
 * VolleyRequest queued on the main or second queue. Answers and errors both end in deliver. The
 * fields describe only the latest send, so sending again replaces them.
 */
package com.selvarix.soyoungapp.net.base;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request whose parameters are collected from the subclass and the registered parameter handlers,
 * signed, and sent through Volley; the answer's text arrives in onResponse on the UI thread, where
 * the subclass parses it and the result goes to the listener.
 */
public abstract class HttpRequest<T> extends HttpRequestBase implements Response.Listener<String>, Response.ErrorListener {

    HttpResponse.Listener<T> mListener;
    private Object tag;
    private VolleyRequest volleyRequest;
    /**
     * Reset by every send, so a cancelled request that is sent again delivers its new answer.
     */
    private boolean canceled;
    /** Set while a send with the cache flag waits for its answer, which is then kept. */
    private String pendingCacheKey;
    /** The timeout and retries the Volley request is sent with; Volley's default if none is given. */
    private RetryPolicy retryPolicy;

    public HttpRequest(HttpResponse.Listener<T> listener) {
        this.mListener = listener;
    }

    /**
     * Puts this request's own parameters into the map.
     */
    protected abstract void onSetParameter(HashMap<String, String> params);

    /**
     * Turns the body the server sent into the response for the listener.
     */
    public abstract HttpResponse<T> parseResponse(String body) throws Exception;

    public static void clearNetCacheDate() {
        NetCache.clearNetCacheDate();
    }

    @Override
    void send() {
        send(false);
    }

    @Override
    void send(boolean cached) {
        send(cached, false);
    }

    @Override
    public void sendOther() {
        send(false, true);
    }

    private void send(boolean cached, boolean other) {
        canceled = false;
        HashMap<String, String> own = new HashMap<String, String>();
        onSetParameter(own);
        // Built before handlers and signing, so handler values and _sign never split the cache;
        // sortMap orders keys, so own parameters {b=2, a=1}, {a=1, b=2} and {a=1, b=2, c=null} all
        // give one key.
        String cacheKey = method() + " " + url() + "?" + HttpManager.buildQueryString(HttpManager.sortMap(withoutNulls(own)));

        if (cached) {
            String body = NetCache.get(cacheKey);
            // A hit returns before signing or queueing, and each hit parses the kept text again.
            if (body != null) {
                deliverCached(body);
                return;
            }
        }

        HashMap<String, String> params = new HashMap<String, String>(own);
        // Handlers run after onSetParameter on the copy, so a handler that puts a key the subclass
        // set replaces that value.
        HttpManager.applyParameterHandlers(params);
        // Nulls go before signing because sortMap builds a TreeMap, which cannot take a null key.
        params = withoutNulls(params);
        sign(params);

        String url = url();
        // Only GET puts the parameters, _sign included, in the url; "_sign" sorts before lowercase
        // keys, so {a=1, _sign=s} on "/p" gives "/p?_sign=s&a=1", and "&" is used when a query is
        // already there.
        if (method() == Request.Method.GET && !params.isEmpty())
            url = url + (url.contains("?") ? "&" : "?") + encodedQuery(params);

        // Cleared on uncached sends so a key left by an earlier cached send cannot store this
        // answer.
        pendingCacheKey = cached ? cacheKey : null;
        volleyRequest = new VolleyRequest(method(), url, params);
        if (tag != null)
            volleyRequest.setTag(tag);
        if (retryPolicy != null)
            volleyRequest.setRetryPolicy(retryPolicy);
        if (other) {
            HttpManager.otherRequests.add(this);
            HttpManager.addToOtherQueue(volleyRequest);
        } else {
            HttpManager.requests.add(this);
            HttpManager.addToQueue(volleyRequest);
        }
    }

    /**
     * Adds "_sign": the MD5 of "_sydd=" + the "_key" value + "&" + all other parameters in key
     * order. The "_key" value itself is not sent.
     */
    private static void sign(HashMap<String, String> params) {
        String key = null;
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Matched ignoring case and removed through the iterator, since removing through the
            // map during the loop would throw ConcurrentModificationException.
            if ("_key".equalsIgnoreCase(entry.getKey())) {
                key = entry.getValue();
                it.remove();
            }
        }
        TreeMap<String, String> sorted = HttpManager.sortMap(params);
        String source = HttpManager.buildQueryStringWithoutKey(sorted);
        // _sign is added after the source is built, so it is not part of its own input; with no
        // _key the input starts "_sydd=&".
        params.put("_sign", URLMd5.md5("_sydd=" + (key == null ? "" : key) + "&" + source));
    }

    private static HashMap<String, String> withoutNulls(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null)
                result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private static String encodedQuery(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : HttpManager.sortMap(params).entrySet()) {
                if (builder.length() > 0)
                    builder.append('&');
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                builder.append('=');
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return builder.toString();
    }

    private void deliverCached(final String body) {
        // Posting to the main looper makes a cached answer arrive on the UI thread like a network
        // one, and, when send runs on the UI thread, only after send returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(parse(body));
            }
        });
    }

    private HttpResponse<T> parse(String body) {
        // Any exception from parseResponse, including a JSONException from HttpJsonRequest,
        // reaches the listener as a ParseError response instead of escaping.
        try {
            return parseResponse(body);
        } catch (Exception e) {
            return HttpResponse.error(this, new ParseError(e));
        }
    }

    /**
     * The answer's text from the network, on the UI thread.
     */
    @Override
    public void onResponse(String body) {
        // The body is stored before parsing, so it is kept whatever parseResponse makes of it.
        if (pendingCacheKey != null) {
            NetCache.put(pendingCacheKey, body);
            pendingCacheKey = null;
        }
        deliver(parse(body));
    }

    private void deliver(HttpResponse<T> response) {
        HttpManager.removeRequest(this);
        if (canceled || mListener == null)
            return;
        mListener.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        deliver(HttpResponse.<T>error(this, error));
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
        if (volleyRequest != null)
            volleyRequest.setTag(tag);
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        if (volleyRequest != null)
            volleyRequest.setRetryPolicy(retryPolicy);
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void cancel() {
        // The flag also stops a cached answer already posted to the main thread, which has no
        // Volley request to cancel.
        canceled = true;
        if (volleyRequest != null)
            volleyRequest.cancel();
    }

    /**
     * The Volley request that carries this request over the network.
     */
    private class VolleyRequest extends Request<String> {
        private final Map<String, String> params;

        VolleyRequest(int method, String url, Map<String, String> params) {
            super(method, url, HttpRequest.this);
            this.params = params;
            // Volley's own cache is off; NetCache does the caching, keyed as in send.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Runs on a Volley worker thread; an unknown charset name throws here and reaches
                // onErrorResponse as a ParseError.
                return Response.success(new String(response.data, charset(response.headers)), null);
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * The charset the Content-Type header names, else UTF-8. (Volley's HttpHeaderParser would
         * do the same, but it loads org.apache.http.impl.cookie classes that only Android ships.)
         */
        private String charset(Map<String, String> headers) {
            String contentType = null;
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // The loop does not stop at a match, so with repeated Content-Type headers the
                    // last one wins.
                    if ("Content-Type".equalsIgnoreCase(header.getKey()))
                        contentType = header.getValue();
                }
            }
            if (contentType != null) {
                // For text/html; charset="GBK" the second part splits into charset and the quoted
                // name, which is returned as GBK without quotes.
                for (String part : contentType.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset"))
                        return pair[1].trim().replace("\"", "");
                }
            }
            return "UTF-8";
        }

        @Override
        protected void deliverResponse(String body) {
            HttpRequest.this.onResponse(body);
        }
    }
}
