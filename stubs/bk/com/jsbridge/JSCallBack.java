/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): hands a native result
 * back to the page call it answers, by running JSBridge.onFinish(callbackId, result) in the web view
 * that holds the page. Written from its callers.
 */
package bk.com.jsbridge;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class JSCallBack {

    private static final String CALLBACK_JS_FORMAT = "javascript:JSBridge.onFinish('%s', %s);";

    private final WeakReference<View> hostRef;
    private final String callbackId;

    public JSCallBack(View host, String callbackId) {
        this.hostRef = new WeakReference<>(host);
        this.callbackId = callbackId;
    }

    /** Sends the result to the page; does nothing once the view is gone. */
    public void apply(JSONObject jsonObject) {
        final View host = hostRef.get();
        if (host == null) {
            return;
        }
        final String js = String.format(CALLBACK_JS_FORMAT, callbackId,
                String.valueOf(jsonObject == null ? new JSONObject() : jsonObject));
        host.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(host, js);
            }
        });
    }

    /** Calls loadUrl(String) on the host or on the first view inside it that has one (a web view). */
    private static boolean loadUrl(View view, String url) {
        try {
            Method m = view.getClass().getMethod("loadUrl", String.class);
            m.invoke(view, url);
            return true;
        } catch (NoSuchMethodException e) {
            // not a web view: look at its children
        } catch (Exception e) {
            return false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loadUrl(group.getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }
}
