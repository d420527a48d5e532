/*
 * Routes a tapped link to an in-app screen chosen by post_type. Mini-program links go to WxTool
 * before anything else. Type 1 appends from_action and then either fires a VIEW intent or opens
 * the shared web page. Type 2 treats the value as a post id, type 0 opens the link unchanged, and
 * any other type does nothing. Failures, such as no activity matching the intent, are printed and
 * swallowed.
 */
package com.fenberex.module_lifecosmetology.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenberex.arouter.Router;
import com.fenberex.component_data.utils.WxTool;

import java.util.HashMap;

public class UrlRedirect {
    public static void redirect(Context context, String picUrl, String post_type, String from_action) {
        // The empty check comes first so startsWith is never called on null.
        if (!TextUtils.isEmpty(picUrl) && picUrl.startsWith("app.fenberex://miniprogram?url=")) {
            WxTool.launchMiniProgram(picUrl);
            return;
        }
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        String url = picUrl;
        try {
            url = url.trim();
            HashMap<String, String> params = new HashMap<>();
            Uri uri = null;
            if ("1".equals(post_type)) {
                // Joins with & when a query already exists: "p?a=1" with from_action "home" gives
                // "p?a=1&from_action=home", and "p" gives "p?from_action=home". A null from_action
                // appends the text null.
                String redirectUrl = url.contains("?") ? url + "&from_action=" + from_action : url + "?from_action=" + from_action;
                uri = Uri.parse(redirectUrl);
                params.put("uri", uri.toString());
                // The scheme check ignores case. Only app.fenberex links go out as a VIEW intent;
                // every other scheme opens in the common web page.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    params.put("topicType", "web页");
                    new Router("/app/web_common").build().withString("url", redirectUrl).navigation(context);
                }

                // Tags params by substring match, where the first match wins and replaces the
                // web-page tag set above. The last test has no '?', so it matches any link
                // containing that prefix.
                if (redirectUrl.contains("app.fenberex://event?")){
                    params.put("topicType", "活动页");
                } else if (redirectUrl.contains("app.fenberex://person?")){
                    params.put("topicType", "个人页");
                } else if (redirectUrl.contains("app.fenberex://product?")){
                    params.put("topicType", "产品页");
                } else if (redirectUrl.contains("app.fenberex://group?")){
                    params.put("topicType", "美丽记录");
                } else if (redirectUrl.contains("app.fenberex://topic")){
                    params.put("topicType", "特卖");
                }
            } else if ("2".equals(post_type)) {
                params.put("bannerType", "帖子内容页");
                // Here the trimmed value is passed as the post id, not as a link.
                new Router("/app/beauty_content_new").build().withString("post_id", url).withString("from_action",from_action).navigation(context);
            } else if ("0".equals(post_type)) {
                // Type 0 uses the same scheme split but keeps the link as given, with no
                // from_action and no tags.
                uri = Uri.parse(url);
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    new Router("/app/web_common").build().withString("url", url).navigation(context);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
