/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it). A page calls native
 * code through prompt("JSBridge://<name>:<callbackId>/<method>?<json params>"); the web view hands
 * that message to callNativeJava, which runs the public static method <method>(View, JSONObject,
 * JSCallBack) of the class registered under <name>. Written from its callers.
 */
package bk.com.jsbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class JSBridge {

    private static final String SCHEME = "JSBridge";

    private static final Map<String, Map<String, Method>> exposedMethods = new HashMap<>();

    /** Registers the public static bridge methods of clazz under the given name. */
    public static void register(String exposedName, Class<?> clazz) {
        if (TextUtils.isEmpty(exposedName) || clazz == null || exposedMethods.containsKey(exposedName)) {
            return;
        }
        Map<String, Method> methods = new HashMap<>();
        for (Method method : clazz.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                    && types.length == 3 && types[0] == View.class && types[1] == JSONObject.class
                    && types[2] == JSCallBack.class) {
                methods.put(method.getName(), method);
            }
        }
        exposedMethods.put(exposedName, methods);
    }

    /**
     * Runs the native method that a page message names. Returns the method's String result, or ""
     * when the message is not a bridge call or the method is unknown.
     */
    public static String callNativeJava(View webView, String uriString) {
        if (TextUtils.isEmpty(uriString) || !uriString.startsWith(SCHEME + "://")) {
            return "";
        }
        Uri uri = Uri.parse(uriString);
        String className = uri.getHost();
        String callbackId = String.valueOf(uri.getPort());
        String path = uri.getPath();
        String methodName = path == null ? "" : path.replace("/", "");
        String query = uri.getQuery();
        Map<String, Method> methods = exposedMethods.get(className);
        if (methods == null) {
            return "";
        }
        Method method = methods.get(methodName);
        if (method == null) {
            return "";
        }
        try {
            JSONObject params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(query);
            Object result = method.invoke(null, webView, params, new JSCallBack(webView, callbackId));
            return result == null ? "" : String.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
