/*
 * Turns the parameters collected by Router into an ARouter Postcard. When no path is set, the card
 * is built from the URI and each decoded query pair is added as an extra; otherwise the path alone
 * is used. Both branches then add the action-view flag and, if either animation is non-zero, a
 * transition.
 */
package com.fenberex.arouter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Builder {

    /**
     * Adds each pair as an extra. Only the exact strings "true" and "false" become booleans; any
     * other value, such as "True" or "1", stays a string.
     */
    private Postcard applyParams(Postcard postcard, Map<String, String> paramsMap) {
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!"true".equals(value) && !"false".equals(value)) {
                postcard.withString(key, value);
            } else {
                postcard.withBoolean(key, "true".equals(value) ? true : false);
            }
        }
        return postcard;
    }

    /**
     * 将uri解析成key-value形式
     */
    private Map<String, String> parseQuery(Uri uri) {
        // LinkedHashMap keeps query order; a repeated key keeps its last value in its first
        // position.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        try {
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query) && query.length() > 0) {
                for (String param : query.split("&")) {
                    int index = param.indexOf("=");
                    // Skips pairs with no "=", an empty key ("=x") or an empty value ("x="). The
                    // split is at the first "=", so "a=b=c" gives key "a" and value "b=c".
                    if (index > 0 && index < param.length() - 1) {
                        // A pair that fails to decode is logged and dropped while the others are
                        // still read; URLDecoder also turns "+" into a space.
                        try {
                            String key = param.substring(0, index);
                            String value = param.substring(index + 1);
                            key = URLDecoder.decode(key, "UTF-8");
                            value = URLDecoder.decode(value, "UTF-8");
                            paramsMap.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }

    public Postcard buildPostcard(Router.Params params) {
        Postcard postcard;
        // A path Router leaves uri null and a URI Router leaves path null, so this check picks the
        // source; if setUri filled both, the path wins and the URI and its query are ignored.
        if (TextUtils.isEmpty(params.path)) {
            postcard = ARouter.getInstance().build(params.uri);
            Map<String, String> paramsMap = parseQuery(params.uri);
            applyParams(postcard, paramsMap);
        } else {
            postcard = ARouter.getInstance().build(params.path);
        }

        // 设置From标记
        postcard.withBoolean("from_action_view", params.fromActionView);

        // 设置Transition动画
        if (params.enterAnim != 0 || params.exitAnim != 0) {
            postcard.withTransition(params.enterAnim, params.exitAnim);
        }

        return postcard;
    }

}
