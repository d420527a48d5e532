package com.selvarix.soyoungapp.net.base;

/**
 * Base of every request the app sends through {@link HttpManager}: it carries a tag (so a screen can
 * cancel its own requests), knows its url and HTTP method, and sends itself on one of the two queues.
 */
public abstract class HttpRequestBase {

    /**
     * Sends the request; with cached set, an answer kept from an earlier cached send is used while
     * it is still fresh.
     */
    abstract void send(boolean cached);

    abstract void send();

    /**
     * Sends the request on the second queue. Requests without a queue of their own send as usual.
     */
    public void sendOther() {
        send();
    }

    public abstract void setTag(Object tag);

    public abstract Object getTag();

    public abstract void cancel();

    protected abstract String url();

    /**
     * The HTTP method as Volley numbers it: 0 GET, 1 POST.
     */
    protected abstract int method();
}
