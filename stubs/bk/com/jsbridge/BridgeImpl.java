/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): the bridge methods a
 * page can call (registered with JSBridge.register). Each passes the call on to the page host, which
 * implements IWebViewCallback. Written from its callers.
 */
package bk.com.jsbridge;

import android.view.View;

import org.json.JSONObject;

public class BridgeImpl {

    public static void NextActivity(View webView, JSONObject param, JSCallBack callback) {
        if (webView instanceof IWebViewCallback) {
            ((IWebViewCallback) webView).NextActivity(param);
        }
    }

    public static void asynchMethod(View webView, JSONObject param, JSCallBack callback) {
        if (webView instanceof IWebViewCallback) {
            ((IWebViewCallback) webView).deelAsynchMethod(param, callback);
        }
    }

    public static void synchMethod(View webView, JSONObject param, JSCallBack callback) {
        if (webView instanceof IWebViewCallback) {
            ((IWebViewCallback) webView).deelSynchMethod(param, callback);
        }
    }

    public static void commonMethod(View webView, JSONObject param, JSCallBack callback) {
        if (webView instanceof IWebViewCallback) {
            ((IWebViewCallback) webView).commonMethod(param, callback);
        }
    }
}
