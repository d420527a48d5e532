/*
 * Builds request parameters for many app endpoints and sends each request through the post,
 * customPost or customParamsPost calls inherited from AppApiHelper, returning the reply as an
 * Observable of JSONObject. Callers reach the single instance through getHelper. Methods that take
 * separate arguments fill a new HashMap of their own. The others pass a caller's map straight
 * through, or send none. Optional arguments are added only when TextUtils.isEmpty finds text in
 * them, while required ones are put even when null or empty, and some methods merge query-style
 * strings into the map through HttpManager.parseParams.
 */
package com.selvarix.soyoungapp.network;

import android.text.TextUtils;

import com.fenberex.common.network.ApiHeader;
import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.common_api.CommonNetWorkUrl;
import com.selvarix.soyoungapp.net.base.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class AppNetWorkHelper extends AppApiHelper {
    /**
     * Holds the AppApiHelper singleton, fetched once when this helper is constructed.
     */
    private final AppApiHelper apiHelper = AppApiHelper.getInstance();

    /**
     * Private, so the only instance is the one created in the holder class below.
     */
    private AppNetWorkHelper() {
    }

    /**
     * Holder idiom: the JVM creates the instance when getHelper first touches this class, which
     * gives lazy creation without explicit locking.
     */
    private static class AppApiHelperLoader {
        private static final AppNetWorkHelper instance = new AppNetWorkHelper();
    }

    public static AppNetWorkHelper getHelper() {
        return AppApiHelperLoader.instance;
    }

    /**
     * All three ints are sent as decimal text; for example, index 2 becomes "2".
     */
    public Observable<JSONObject> getPlazaList(int index, int type, int range) {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("type", String.valueOf(type));
        params.put("range", String.valueOf(range));
        return post(AppUrl.plazaUrl, params);
    }


    /**
     * doctorId goes out as id and itemId as menu1_id; String.valueOf turns a null range into the
     * text "null".
     */
    public Observable<JSONObject> getDoctorQaList(int index, String doctorId, String itemId, String range) {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("id", doctorId);
        params.put("menu1_id", itemId);
        params.put("range", String.valueOf(range));
        return post(AppUrl.doctorQaListUrl, params);
    }

    /**
     * HttpManager.parseParams merges values from url into the map, and the result is posted to
     * CommonNetWorkUrl.weixinLoginUrl rather than to url itself.
     */
    public Observable<JSONObject> getCommonData(String url) {
        HashMap<String, String> params = new HashMap<>();
        HttpManager.parseParams(url, params);
        return post(CommonNetWorkUrl.weixinLoginUrl, params);
    }

    public Observable<JSONObject> getUserFollowTheme(String themeId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", themeId);
        params.put("type", type);
        return post(AppUrl.userFollowThemeUrl, params);
    }

    public Observable<JSONObject> getDoctorList(String range, String parUrl,
                                                int index, String searchParams, String params, String condition,
                                                String district1, String district2, String district3,
                                                String district4, String menu1_id, String splitWz, String from) {

        // index and range go in first, then searchParams, params and condition are handed to
        // HttpManager.parseParams in that order.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("index", String.valueOf(index));
        params1.put("range", String.valueOf(range));
        HttpManager.parseParams(searchParams, params1);
        HttpManager.parseParams(params, params1);
        HttpManager.parseParams(condition, params1);
        // These puts come after the parse calls, so HashMap.put replaces any same-named key those
        // calls left; each is skipped when its argument is null or empty.
        if (!TextUtils.isEmpty(district1)) {
            params1.put("dist", district1);
        }
        if (!TextUtils.isEmpty(district2)) {
            params1.put("buscircle_id", district2);
        }
        if (!TextUtils.isEmpty(district3)) {
            params1.put("district_3", district3);
        }
        // district4 is sent as district_2 and district3 as district_3, so the numbers in the
        // argument names and key names do not match.
        if (!TextUtils.isEmpty(district4)) {
            params1.put("district_2", district4);
        }
        if (!TextUtils.isEmpty(menu1_id)) {
            params1.put("menu1_id", menu1_id);
        }
        if (!TextUtils.isEmpty(splitWz)) {
            params1.put("split_wz", splitWz);
        }
        // search_yn always goes out as an empty string.
        params1.put("search_yn", "");
        return post(AppBaseUrlConfig.getInstance().getServerUrl("/v8/doctors/doctorlist"), params1);
    }

    /**
     * from is sent as seq, mainUrl as id and itemIds as order.
     */
    public Observable<JSONObject> getDentistMenu(String from, String mainUrl, String itemIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("seq", from);
        params.put("id", mainUrl);
        params.put("order", itemIds);
        return post(AppUrl.dentistMenuUrl, params);
    }

    public Observable<JSONObject> getThemeHome(String topic_id, String id, String type, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        // related_post_id is sent only for type "1" with a non-empty id; calling equals on the
        // literal "1" means a null type does not throw.
        if ("1".equals(type) && !TextUtils.isEmpty(id)) {
            params.put("related_post_id", id);
        }
        params.put("type", type);
        params.put("index", String.valueOf(index));
        return post(AppUrl.themeHomeUrl, params);
    }

    public Observable<JSONObject> getPostInfo(String postId, String ext, String index, String range) {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("index", index);
        params.put("range", range);
        // When ext is null or empty, the key is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        return post(AppUrl.postInfoUrl, params);
    }

    public Observable<JSONObject> getShopList(String province_id, String sort, String cates_id
            , String comboItemId, String itemId, String districtId, int index, String home_type, String service, String coupon, String minprice, String maxprice, String group, String brand,
                                              String adPos, String third_bg_img_seq, String property, String dist, String buscircle_id, String district_3, String district_2, String ad_seq_stroe) {
        // sort, menu1_id, menu2_id, item_id and district_id are put unconditionally, so they may
        // carry null or empty values, which HashMap accepts.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sort", sort);
        params.put("menu1_id", cates_id);
        params.put("menu2_id", comboItemId);
        params.put("item_id", itemId);
        params.put("district_id", districtId);
        // ad_seq_stroe goes out as admin_set and home_type as icon_type.
        if (!TextUtils.isEmpty(ad_seq_stroe)) params.put("admin_set", ad_seq_stroe);
        if (!TextUtils.isEmpty(home_type)) params.put("icon_type", home_type);
        params.put("index", String.valueOf(index));
        // The page size is fixed at 20 whatever the caller passes.
        params.put("range", "20");
        // province_id is sent under the plain key id.
        if (!TextUtils.isEmpty(province_id)) params.put("id", province_id);
        if (!TextUtils.isEmpty(service)) params.put("service", service);
        if (!TextUtils.isEmpty(coupon)) params.put("coupon", coupon);
        if (!TextUtils.isEmpty(minprice)) params.put("minprice", minprice);
        if (!TextUtils.isEmpty(maxprice)) params.put("maxprice", maxprice);
        if (!TextUtils.isEmpty(group)) params.put("group", group);
        if (!TextUtils.isEmpty(brand)) params.put("brand", brand);
        if (!TextUtils.isEmpty(adPos)) params.put("AdPos", adPos);
        if (!TextUtils.isEmpty(third_bg_img_seq))
            params.put("third_bg_img_seq", third_bg_img_seq);
        if (!TextUtils.isEmpty(property)) params.put("property", property);
        if (!TextUtils.isEmpty(dist)) params.put("dist", dist);
        if (!TextUtils.isEmpty(buscircle_id)) params.put("buscircle_id", buscircle_id);
        if (!TextUtils.isEmpty(district_3)) params.put("district_3", district_3);
        if (!TextUtils.isEmpty(district_2)) params.put("district_2", district_2);
        return post(AppBaseUrlConfig.getInstance().getServerUrl("/v8/shop"), params);
    }

    public Observable<JSONObject> getRecoverFall(String parId, String from,
                                                 String range, String parUrl, String params,
                                                 String condition, String district_id, int two_in_one) {
        HashMap<String, String> params1 = new HashMap<String, String>();

        // The range argument is sent as index and parUrl as range.
        params1.put("index", range);
        params1.put("range", parUrl);

        // from_action is added only when parId has text and the value sent as index is exactly
        // "0".
        if ((!TextUtils.isEmpty(parId)) && "0".equals(range)) {
            params1.put("from_action", parId);
        }

        // If any of the three strings has text, all three go to HttpManager.parseParams, empty
        // ones included; if none has text, the parse calls are skipped.
        if (!TextUtils.isEmpty(params) || !TextUtils.isEmpty(condition) || !TextUtils.isEmpty(district_id)) {
            HttpManager.parseParams(params, params1);
            HttpManager.parseParams(condition, params1);
            HttpManager.parseParams(district_id, params1);
        }
        // The from argument is sent as item_id.
        if (!TextUtils.isEmpty(from)) {
            params1.put("item_id", from);
        }
        // prefetch is sent only when two_in_one is 1, so its value is always "1"; any other value
        // leaves the key out.
        if (1 == two_in_one) {
            params1.put("prefetch", String.valueOf(two_in_one));
        }
        return post(AppBaseUrlConfig.getInstance().getServerUrl("/v8/recover/getrecoverfall"), params1);
    }

    public Observable<JSONObject> getFilters(String id, String gjzdId, String district_id, String menu1_id,
                                             String menu2_id, String effect_id, String tuan_yn, String gong_yn) {
        HashMap<String, String> params = new HashMap<>();
        // id is sent twice, as district_id and as id, while the district_id argument goes out as
        // item_id.
        params.put("district_id", id);
        params.put("id", id);
        // tag_id, gong_yn and tuan_yn are optional, while menu1_id, menu2_id and effect_id are
        // always put, even when null.
        if (!TextUtils.isEmpty(gjzdId)) {
            params.put("tag_id", gjzdId);
        }
        params.put("item_id", district_id);
        params.put("menu1_id", menu1_id);
        params.put("menu2_id", menu2_id);
        params.put("effect_id", effect_id);
        if (!TextUtils.isEmpty(gong_yn)) {
            params.put("gong_yn", gong_yn);
        }
        if (!TextUtils.isEmpty(tuan_yn)) {
            params.put("tuan_yn", tuan_yn);
        }
        // filter_type is fixed at "3" for this request.
        params.put("filter_type", "3");
        return post(AppUrl.filtersUrl, params);
    }

    /**
     * Sends the access token and open id to the WeChat user info endpoint through customParamsPost
     * instead of the app's own server URLs.
     */
    public Observable<JSONObject> getWeixinUserInfo(String accessToken, String openId, OkHttpClient mClient) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openId);

        String url = "https://api.weixin.qq.com/sns/userinfo";
        return customParamsPost(url, params);
    }

    /**
     * Exchanges an authorization code for a WeChat access token; the grant_type value
     * authorization_code is what the OAuth code exchange expects.
     */
    public Observable<JSONObject> getWeixinAccessToken(String code, OkHttpClient mClient) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        return customParamsPost(url, params);
    }

    public Observable<JSONObject> getAppIndex(HashMap<String, String> params) {
        // The caller's map is sent unchanged to the v4 appindex path through customPost.
        String indexUrl = AppBaseUrlConfig.getInstance().getV4ServerUrl("/appindex");
        return customPost(indexUrl, params);
    }

    public Observable<JSONObject> getHospitalOrDoctor(HashMap<String, String> params, int type) {//2：医院 3：医生 其他：用户
        String url = null;
        // Any type other than 2 or 3, including 0 and negative values, falls to the user URL, so
        // url is always set before post.
        switch (type) {
            case 2:
                url = AppUrl.hospitalUrl;
                break;
            case 3:
                url = AppUrl.doctorUrl;
                break;
            default:
                url = AppUrl.userUrl;
                break;
        }
        return post(url, params);
    }

    public Observable<JSONObject> getFollowUserList(boolean isFromMessage, int index, String uid,
                                                    String flag, String range) {
        HashMap<String, String> params = new HashMap<>();
        // flag defaults to "1" when the argument is null or empty.
        if (TextUtils.isEmpty(flag)) {
            params.put("flag", "1");
        } else {
            params.put("flag", flag);
        }
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
        params.put("home_uid", uid);
        // msg_yn is sent as "1" only when isFromMessage is false; when it is true the key is
        // absent.
        if (!isFromMessage) {
            params.put("msg_yn", "1");
        }
        return post(AppUrl.listFollowUserUrl, params);
    }

    public Observable<JSONObject> getVersionInfo() {
        // Built from getBaseUrl plus /v4/version rather than from AppUrl; it sends the installed
        // version name and the channel id that ApiHeader reads from the app.
        String indexUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/version";
        HashMap<String, String> maps = new HashMap<>();
        maps.put("version", AppUtils.getAppVersionName());
        maps.put("channel", ApiHeader.getChannelID(Utils.getApp()));
        return customPost(indexUrl, maps);
    }

    public Observable<JSONObject> getDentistItem(String category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", category);
        return post(AppUrl.dentistItemUrl, params);
    }

    public Observable<JSONObject> getItemCity(String category, String filterType) {
        HashMap<String, String> params = new HashMap<>();
        // A non-empty category is sent three times, as district_id, id and cityId, and an empty
        // one leaves all three keys out.
        if (!TextUtils.isEmpty(category)) {
            params.put("district_id", category);
            params.put("id", category);
            params.put("cityId", category);
        }
        if (!TextUtils.isEmpty(filterType)) {
            params.put("filter_type", filterType);
        }
        return post(AppBaseUrlConfig.getInstance().getV4ServerUrl("/itemcity"), params);
    }

    public Observable<JSONObject> getHospitalList(String range, String from,
                                                  int index, String store, String lastId,
                                                  String children, String district1,
                                                  String district2, String district3, String district4,
                                                  String menu1_id, String splitWz, String lat_lng) {
        HashMap<String, String> params = new HashMap<>();
        // Same layout as getDoctorList: paging keys first, then store, lastId and children parsed
        // into the map, then the district and menu keys, which can replace parsed ones.
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
        HttpManager.parseParams(store, params);
        HttpManager.parseParams(lastId, params);
        HttpManager.parseParams(children, params);
        if (!TextUtils.isEmpty(district1)) {
            params.put("dist", district1);
        }
        if (!TextUtils.isEmpty(district2)) {
            params.put("buscircle_id", district2);
        }
        if (!TextUtils.isEmpty(district3)) {
            params.put("district_3", district3);
        }
        if (!TextUtils.isEmpty(district4)) {
            params.put("district_2", district4);
        }
        if (!TextUtils.isEmpty(menu1_id)) {
            params.put("menu1_id", menu1_id);
        }
        if (!TextUtils.isEmpty(splitWz)) {
            params.put("split_wz", splitWz);
        }
        // As in getDoctorList, search_yn is always sent empty.
        params.put("search_yn", "");
        return post(AppBaseUrlConfig.getInstance().getServerUrl("/v8/hospitals/list"), params);
    }

    public Observable<JSONObject> getRecommendVideoPosts(String postId, String ext, String index) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        params.put("index", index);
        // range is fixed at 5 for recommended videos.
        params.put("range", "5");
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        return post(AppUrl.recommendVideoPostsUrl, params);
    }

    public Observable<JSONObject> getCollectInfo(String collectId, String postId, String index, String range) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("collect_id", collectId);
        params.put("index", index);
        params.put("range", range);
        // post_id is optional here, while collect_id, index and range are always put.
        if (!TextUtils.isEmpty(postId)) {
            params.put("post_id", postId);
        }
        return post(AppUrl.collectInfoUrl, params);
    }

    public Observable<JSONObject> getIndexRecommended(HashMap<String, String> params) {
        return post(AppUrl.teamIndexRecommendedUrl, params);
    }

    /**
     * Works like getFollowUserList, but sends the uid as follow_uid and posts to the follow-theme
     * URL.
     */
    public Observable<JSONObject> getFollowThemeList(boolean isFromMessage, int index, String uid, String flag, String range) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(flag)) {
            params.put("flag", "1");
        } else {
            params.put("flag", flag);
        }
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
        params.put("follow_uid", uid);
        if (!isFromMessage) {
            params.put("msg_yn", "1");
        }
        return post(AppUrl.followThemeUrl, params);
    }

    public Observable<JSONObject> getBootupAdvert() {
        String baseUrl = AppBaseUrlConfig.getInstance().getV4ServerUrl("/advert/bootup");
        // Only the URL is passed to customPost; no parameters are built here.
        return customPost(baseUrl);
    }

    /**
     * The caller's map is posted as is; the pass-through methods below add no keys of their own
     * either.
     */
    public Observable<JSONObject> getCommunityRecommend(HashMap<String, String> params) {
        return post(AppUrl.communityRecommendUrl, params);
    }

    public Observable<JSONObject> postVideoLog(String postId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        return post(AppUrl.videoLogUrl, params);
    }

    public Observable<JSONObject> getReplyDetail(String postId, String ext, String index) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        params.put("index", index);
        // Reply pages are fixed at 20 items.
        params.put("range", "20");
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        return post(AppUrl.replyDetailUrl, params);
    }

    public Observable<JSONObject> getItemPopup(){
        // Like getBootupAdvert, posts through customPost with no parameter map.
        String baseUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/item/ItemPopup");
        return customPost(baseUrl);
    }

    /**
     * The post-op care popup that the home and my-center screens show for a logged-in user:
     * the item popup request, answered as {errorCode, errorMsg, responseData: CalendarPopEntity}.
     */
    public Observable<JSONObject> getCalendarPop() {
        // Shares the item popup request, so a change to getItemPopup also changes this call.
        return getItemPopup();
    }

    public Observable<JSONObject> getCommunityFollow(HashMap<String, String> params) {
        return post(AppUrl.communityFollowUrl, params);
    }

    public Observable<JSONObject> getThemeCollect(String from) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", from);
        return post(AppUrl.themeCollectUrl, params);
    }

    public Observable<JSONObject> getAnswerInfo(String postId, String index, String range) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        params.put("index", index);
        params.put("range", range);
        return post(AppUrl.answerInfoUrl, params);
    }

    public Observable<JSONObject> getInviteVipShare() {
        // No parameter map is built; null is passed to post.
        return post(AppUrl.inviteVipShareUrl, null);
    }

    public Observable<JSONObject> getDentistIndex(String parUrl) {
        HashMap<String, String> params = new HashMap<>();
        // parUrl is sent as seq.
        params.put("seq", parUrl);
        return post(AppUrl.dentistIndexUrl, params);
    }

    public Observable<JSONObject> createUserRecover(HashMap<String, String> params) {
        return post(AppUrl.userCreateRecoverUrl, params);
    }

    public Observable<JSONObject> getUserYuyueList(HashMap<String, String> params) {
        return post(AppUrl.userYuyueListUrl, params);
    }

    public Observable<JSONObject> getRecoverGroup(HashMap<String, String> params) {
        return post(AppUrl.recoverGroupUrl, params);
    }
}
