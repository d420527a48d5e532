/*
 * Turns a numeric jump type plus its ids, URL and push id into an ARouter Postcard for the
 * matching in-app screen. The caller gets back a Postcard that it must still navigate itself. Some
 * branches act at once instead: type 999 with no logged-in user opens the login route, and type 29
 * hands its URL to LoginManager. Both of those return null. Type 999 with a logged-in user, types
 * 41, 42, 49 and 55, and any unlisted type also return null. Every Postcard that is built gets the
 * raw inputs stamped on it as extras before it is returned.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.component_data.statistics.TongJiUtils;

public class TypeUtils {

    public static final int GOTO_TYPE_41 = 41;
    public static final int GOTO_TYPE_42 = 42;
    public static final int GOTO_TYPE_43 = 43;//文章单页
    public static final int GOTO_TYPE_44 = 44;//商品单页
    public static final int GOTO_TYPE_45 = 45;//专题单页
    public static final int GOTO_TYPE_46 = 46;//用户中心
    public static final int GOTO_TYPE_47 = 47;//医院中心
    public static final int GOTO_TYPE_48 = 48;//医生中心
    public static final int GOTO_TYPE_49 = 49;
    public static final int GOTO_TYPE_50 = 50;//回复内容
    public static final int GOTO_TYPE_54 = 54;//直播列表(直播间)
    public static final int GOTO_TYPE_51 = 51;//H5跳转
    public static final int GOTO_TYPE_52 = 52;//TOC 日记跳转
    public static final int GOTO_TYPE_53 = 53;//闪购
    public static final int GOTO_TYPE_55 = 55;


    /**
     * @param gotoType   : 跳转类型
     * @param gotoId1
     * @param gotoId2
     * @param url        : h5地址
     * @param fid
     * @param push_id    : 推送 id
     */
    public static Postcard go2Where(Context context, int gotoType, String gotoId1, String gotoId2, String url, String fid, String push_id) {
        // Becomes true only for type 999 with no usable uid. Every other type skips the login
        // check entirely.
        boolean request = false;
        if (gotoType == 999) {
            String login = UserDataSource.getInstance().getUid();
            // An empty uid and the uid "0" both count as logged out.
            if (TextUtils.isEmpty(login) || "0".equals(login)) {
                request = true;
            }
        }
        if (request) {
            // Navigation to login happens here directly and null is returned, so callers must
            // null-check the result before calling navigation on it.
            new Router("/login/login").build().navigation();

            return null;
        } else {
            Postcard postcard = null;
            switch (gotoType) {
                // Opens the parsed URL immediately and leaves postcard null, so the caller sees
                // null even though a page was opened.
                case 29://需要登录 h5页活动跳转
                    LoginManager.openUri(context, Uri.parse(url), null);
                    break;
                // Types 41, 42, 49 and 55 build nothing, and the method returns null for them.
                case GOTO_TYPE_41:

                    break;
                case GOTO_TYPE_42:

                    break;
                case GOTO_TYPE_43://文章单页
                    postcard = new Router("/app/beauty_content_new").build().withString("post_id", gotoId1);
                    break;
                case GOTO_TYPE_44://商品单页

                    // The push id is appended to the tag. For example, push_id "77" gives
                    // "push.goods&push_id=77", while a null or empty push_id keeps "push.goods".
                    // Types 45 and 51 build their tags the same way.
                    String from_action = "push.goods";
                    if (!TextUtils.isEmpty(push_id)) {
                        from_action = "push.goods&push_id=" + push_id;
                    }
                    postcard = new Router("/app/yue_huinfo_new")
                            .build()
                            .withString("from_action", from_action)
                            .withString("pid", gotoId1);

                    break;
                case GOTO_TYPE_45://专题单页
                    String from_action1 = "push.spec";
                    if (!TextUtils.isEmpty(push_id)) {
                        from_action1 = "push.spec&push_id=" + push_id;
                    }
                    postcard = new Router("/app/web_event_detail")
                            .build()
                            .withString("event_id", gotoId1)
                            .withString("from_action", from_action1);
                    break;
                case GOTO_TYPE_46://用户中心
                    postcard = new Router("/app/user_profile").build()
                            .withString("uid", gotoId1)
                            .withString("type", "1");

                    break;
                case GOTO_TYPE_47://医院中心
                    // The hospital type also records a statistics event before it builds its
                    // Postcard.
                    TongJiUtils.onEvent("hospital.notification");
                    postcard = new Router("/app/hospital_detail").build()
                            .withString("hospital_id", gotoId1);

                    break;
                case GOTO_TYPE_48://医生中心
                    postcard = new Router("/app/doctor_profile").build()
                            .withString("doctor_id", gotoId1);

                    break;
                case GOTO_TYPE_49:

                    break;
                case GOTO_TYPE_55:

                    break;
                case GOTO_TYPE_50://帖子回复内容
                    // Only this type uses gotoId2 in a route argument of its own. The other types
                    // read gotoId1, the URL, or nothing.
                    postcard = new Router("/app/reply_cotent").build()
                            .withString("post_id", gotoId1)
                            .withString("reply_id", gotoId2);
                    break;
                case GOTO_TYPE_54: //直播列表页
                    postcard = new Router("/app/live_list").build();
                    break;
                case GOTO_TYPE_51: //H5跳转
                    String from_action2 = "push.url";
                    if (!TextUtils.isEmpty(push_id)) {
                        from_action2 = "push.url&push_id=" + push_id;
                    }
                    postcard = new Router("/app/web_common")
                            .build()
                            .withString("url", url)
                            .withString("from_action", from_action2);
                    break;
                case GOTO_TYPE_52:
                    // Type 52 passes the URL as its only route argument and sets no from_action
                    // tag.
                    postcard = new Router("/app/diary_model").build().withString("url", url);
                    break;
                case GOTO_TYPE_53: //闪购
                    postcard =  new Router("/app/flash_sale").build().withString("topic_id", gotoId1);
                    break;

            }
            // The shared extras are added once, after the switch, so every built Postcard carries
            // goto_type, push_id, both ids, the URL and fid. Null inputs are passed through as
            // given.
            if (null != postcard) {
                postcard.withInt("goto_type", gotoType)
                        .withString("push_id", push_id)
                        .withString("goto_id1", gotoId1)
                        .withString("goto_id2", gotoId2)
                        .withString("goto_url", url)
                        .withString("fid", fid);
            }
            return postcard;
        }
    }
}
