/*
 * Holds the app-wide network state as statics: two Volley RequestQueues built over the same
 * OkHttpClient and the same "volley" cache directory, two sets of tracked requests used for tag
 * cancellation, and a list of parameter handlers. init must run first; until then addToQueue and
 * addToOtherQueue drop requests silently and cancel does nothing. The send methods only attach the
 * tag and delegate to the request, while cancel matches that tag against both sets and both
 * queues. The remaining static helpers sort, parse and join query parameters.
 */
package com.selvarix.soyoungapp.net.base;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.baidu.asyncTask.CommonUniqueId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

/**
 * HttpManager is the entry of the http framework
 * you should init httpmanager before you use the http system
 *<code>HttpManager.init(application, client);</code>
 */
public class HttpManager {
    /**
     * Requests tracked per queue; cancel walks these sets, and removeRequest drops an entry from
     * both.
     */
    static final Set<HttpRequestBase> requests = new HashSet<HttpRequestBase>();
    static final Set<HttpRequestBase> otherRequests = new HashSet<HttpRequestBase>();
    public static String defaultValue = "";
    private static Application application;
    private static RequestQueue queue;
    private static RequestQueue otherQueue;


    public static Application getApplication() {
        return application;
    }

    private static List<IParameterHandler> parameterHandlers;

    static void removeRequest(HttpRequestBase request) {
        requests.remove(request);
        otherRequests.remove(request);
    }

    /**
     * Joins entries in the map's iteration order without encoding keys or values, then trims the
     * last "&"; e.g. a TreeMap {a=1, b=2} gives "a=1&b=2", and an empty map gives "".
     */
    static String buildQueryString(final Map<String, String> query) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Calling init again stops the old queues before replacing them, so their dispatcher threads
     * do not keep running; both new queues are started at once.
     */
    public static void init(Application application , OkHttpClient client) {
        HttpManager.application = application;
        if (queue != null)
            queue.stop();
        queue = createQueue(application , client);
        if (otherQueue != null)
            otherQueue.stop();
        otherQueue = createQueue(application , client);

    }

    public static void addToQueue(Request request) {
        if (queue == null)
            return;
        queue.add(request);
    }

    /**
     * send the request with tag
     * @param tag the request's tag . when the activity or fragment has destroy, you can call HttpManager.cancel(tag) to cancel request.
     * @param request the request which need to send
     */
    public static void send(CommonUniqueId tag, HttpRequestBase request) {
        send(tag, request, false);
    }

    /**
     * send the request with tag
     * @param tag the request's tag . when the activity or fragment has destroy, you can call HttpManager.cancel(tag) to cancel request.
     * @param request the request which need to send
     */
    public static void send(CommonUniqueId tag, HttpRequestBase request, boolean cacheOnly) {
        // A null tag leaves any tag already on the request unchanged.
        if (tag != null)
            request.setTag(tag);
        request.send(cacheOnly);
    }

	public static void send(HttpRequestBase request) {
		send(request , false);
	}
	public static void send(HttpRequestBase request,boolean cacheOnly) {
		send(null, request , cacheOnly);
	}

    /**
     * Null handlers are ignored; the list is created on first use and keeps duplicates, which then
     * run once per registration, in the order added.
     */
    public static void addParameterHandler(IParameterHandler handler) {
        if (handler == null)
            return;
        if (parameterHandlers == null)
            parameterHandlers = new ArrayList<IParameterHandler>();
        parameterHandlers.add(handler);
    }

    public static void cancel(final Object tag) {
        if (queue != null && tag != null) {
            Iterator<HttpRequestBase> mIterator = requests.iterator();
            while (mIterator.hasNext()) {
                HttpRequestBase request = mIterator.next();
                // Tags are matched by identity, not equals, so the same CommonUniqueId instance
                // given to send must be passed here. The request's reference to its listener is
                // cleared after cancel.
                if (request.getTag() == tag) {
                    request.cancel();
                    if (request instanceof HttpRequest) {
                        HttpRequest httpRequest = (HttpRequest) request;
                        if (httpRequest.mListener != null) {
                            httpRequest.mListener = null;
                        }
                    }
                    mIterator.remove();
                }
            }
            // cancelAll also cancels queued Volley requests carrying this tag, including any that
            // are not in the tracked set.
            queue.cancelAll(tag);
        }

        if (otherQueue != null && tag != null) {
            Iterator<HttpRequestBase> mIterator = otherRequests.iterator();
            while (mIterator.hasNext()) {
                HttpRequestBase request = mIterator.next();
                if (request.getTag() == tag) {
                    request.cancel();
                    if (request instanceof HttpRequest) {
                        HttpRequest httpRequest = (HttpRequest) request;
                        if (httpRequest.mListener != null) {
                            httpRequest.mListener = null;
                        }
                    }
                    mIterator.remove();
                }
            }
            otherQueue.cancelAll(tag);
        }
    }


    /**
     * Strips one leading "&" or "?", then splits on "&" and "=", keeping only pairs with a
     * non-empty value; e.g. "?a=1&b=&c" adds only a=1, and "t=x=y" adds t=x because text after a
     * second "=" is dropped. A later duplicate key overwrites an earlier one.
     */
    public static void parseParams(String body, HashMap<String, String> params) {
        if (body != null && !"".equals(body)) {
            String query = body;
            if (query.startsWith("&") || query.startsWith("?"))
                query = query.substring(1, query.length());
            String[] params_array = query.split("[&]");
            for (String p : params_array) {
                String[] kV = p.split("[=]");
                if (kV.length > 1)
                    params.put(kV[0], kV[1]);
            }
        }
    }

    /**
     * Each handler edits the same map in place, so a later handler sees the earlier handlers'
     * changes.
     */
    static void applyParameterHandlers(HashMap<String, String> parameters) {
        if (parameterHandlers == null)
            return;
        for (IParameterHandler handler : parameterHandlers)
            handler.handleParameters(parameters);
    }

    private static RequestQueue createQueue(Application application , OkHttpClient okHttpClient) {
        // Both queues get a DiskBasedCache over this same directory.
        File cacheDir = new File(application.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        OkHttpStack stack = new OkHttpStack(okHttpClient);
        BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(cache, network);
        queue.start();
        return queue;
    }

    /**
     * 用treemap sort参数的k-v
     */
    static TreeMap<String, String> sortMap(
            Map<String, String> map) {
        // Copies into a TreeMap so keys come out in String natural order, which is case-sensitive:
        // "B" sorts before "a".
        TreeMap<String, String> result = new TreeMap<String, String>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static void addToOtherQueue(Request request) {
        if (otherQueue == null)
            return;
        otherQueue.add(request);
    }

    /**
     * send the request with tag
     * @param tag the request's tag . when the activity or fragment has destroy, you can call HttpManager.cancel(tag) to cancel request.
     * @param request the request which need to send
     */
    public static void sendOther(CommonUniqueId tag, HttpRequestBase request) {
        // Goes through request.sendOther instead of send; only a non-null tag is attached here.
        if (tag != null)
            request.setTag(tag);
        request.sendOther();
    }

    /**
     * send the request with tag
     * @param request the request which need to send
     */
    public static void sendOther(HttpRequestBase request) {
        request.sendOther();
    }



    //去除_key
    static String buildQueryStringWithoutKey(final Map<String, String> query) {
        // Same as buildQueryString, but skips the "_key" entry in any letter case, e.g. "_KEY".
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!"_key".equalsIgnoreCase(entry.getKey())) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
                builder.append("&");
            }
        }
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

}
