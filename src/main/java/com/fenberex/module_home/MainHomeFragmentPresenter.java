/*
 * Drives the home screen: it resolves the city from stored location data and a server lookup,
 * loads the home feed, parses it into banner, icon, menu, tile, recommendation and tab lists held
 * in fields, and hands them to the view. The click handlers read those same fields to send
 * statistics events and choose a route, so they depend on a feed having loaded, and most return
 * early while their list is still null. refreshHome starts the chain through initLocation, while
 * setCity and the matching-city branch of the location response call loadHomeData directly. Feed
 * parsing and rendering both hold the presenter's lock, so rendering never sees a partly parsed
 * feed.
 */
package com.fenberex.module_home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.Gson;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_home.api.MainHomeNetWork;
import com.fenberex.module_home.entity.GuessLikeInfo;
import com.fenberex.module_home.entity.HomeBannerEntity;
import com.fenberex.module_home.entity.HomeLabelEntity;
import com.fenberex.module_home.entity.HomeMenuLabelEntity;
import com.fenberex.module_home.entity.HomeRecuperateEntity;
import com.fenberex.module_home.entity.HomeSecondFloorEntity;
import com.fenberex.module_home.entity.HomeTabItemEntity;
import com.fenberex.module_home.entity.HomeToFuEntity;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view type comes from BasePresenter, which also supplies toMain, getmMvpView and the loading
 * and empty-page helpers called here without a receiver.
 */
public class MainHomeFragmentPresenter extends BasePresenter<MainHomeFragmentView> {
    /**
     * Set only by loadSearchKeyword from a non-empty query; openSearch reports it and passes it on
     * to the search page.
     */
    private String hotSearchWord;
    /**
     * "0" means no specific district; requestCityByLocation replaces it with the located id only
     * while it is still "0".
     */
    private String districtId = "0";
    /**
     * Compared with the located city name to decide whether the view should offer a city switch.
     */
    private String cityName;
    public String searchHint = "";
    private ArrayList<HomeBannerEntity> banners;
    private ArrayList<HomeLabelEntity> labels;
    private ArrayList<HomeMenuLabelEntity> menuLabels;
    private ArrayList<HomeToFuEntity> tofuList;
    private ArrayList<GuessLikeInfo> guessLikeList;
    private HomeSecondFloorEntity secondFloorEntity;
    private HomeRecuperateEntity recuperateEntity;
    private ArrayList<HomeTabItemEntity> tabItems;
    /**
     * Copied from the feed's is_new_user field; refreshHome resets it to "0" before each reload.
     */
    private String isNewUser;

    private ArrayList<HomeTabItemEntity> pendingTabItems = new ArrayList<>();

    /**
     * The subscription result is not kept, so the lint check for unused Rx results is suppressed.
     */
    @SuppressLint("CheckResult")
    private void requestCityByLocation(String latitude, String longitude) {
        // Sends the device coordinates and receives the matching city. Both callbacks run after
        // toMain, so view calls here happen on the thread that operator selects.
        CommonNetWorkHelper.getInstance2().uploadPosition(latitude, longitude)
                .compose(toMain()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                LogUtils.e("accept(MainHomeFragmentPresenter.java:126)位置:" + jsonObject);
                // Only errorCode "0" with a responseData object counts as success; any other reply
                // falls through to the fallback region.
                if ("0".equals(jsonObject.optString("errorCode"))) {
                    JSONObject responseData = jsonObject.optJSONObject("responseData");
                    if (responseData != null) {
                        String cityNameResult = responseData.optString("cityName");
                        String districtIdResult = responseData.optString("cityId");
                        // The located district is stored under its own key, separate from
                        // district_id, so the user's chosen district is not overwritten here.
                        SharedPreferenceUtils.putString(Utils.getApp(), "gpsdistrict_id", districtIdResult);
                        // located city differs from the chosen one: let the view offer a switch
                        if (!StringUtils.isEqual(cityNameResult, cityName) && !TextUtils.isEmpty(cityName) && !"全部城市".equals(cityNameResult)) {
                            getmMvpView().showHeaderInfo(cityNameResult, districtIdResult);
                        } else {
                            // A district the user has already picked is kept. Only the default "0"
                            // is replaced by the located one, and it is also mirrored into
                            // LocationHelper and preferences.
                            if ("0".equals(districtId)) {
                                districtId = districtIdResult;
                                LocationHelper.getInstance().districtId = districtId;
                                SharedPreferenceUtils.putString(Utils.getApp(), "district_id", districtId);
                            }
                            // The feed is loaded only on this branch. The switch-offer branch
                            // above leaves the reload to whatever the view does next.
                            loadHomeData();
                        }
                        // Returning here skips the fallback below, which applies only when the
                        // reply has no usable data.
                        return;
                    }
                }
                // A failed lookup or a non-zero errorCode resets both preferences and
                // LocationHelper to the all-regions label with district "0".
                applyCity("全部地区", "0");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parsing error in the stream gets the same fallback as an
                // unsuccessful reply.
                applyCity("全部地区", "0");
            }
        });
    }

    /**
     * Persists the choice under selected_city and district_id, and mirrors it into the shared
     * LocationHelper so other readers see the same city. The city name is written to both
     * selectedCity and cityName.
     */
    private void saveCitySelection(String city, String districtId) {
        SharedPreferenceUtils.putString(Utils.getApp(), "selected_city", city);
        SharedPreferenceUtils.putString(Utils.getApp(), "district_id", districtId);
        LocationHelper.getInstance().selectedCity = city;
        LocationHelper.getInstance().cityName = city;
        LocationHelper.getInstance().districtId = districtId;
    }

    /**
     * Saves the city and then updates only the top-bar notice; the caller decides whether to
     * reload the feed.
     */
    private void applyCity(String displayCity, String districtId) {
        saveCitySelection(displayCity, districtId);
        String cityDisplay = displayCity;
        // Names longer than four characters are cut to four plus an ellipsis. A six-character name
        // shows its first four characters followed by "…", and a four-character name is shown
        // unchanged.
        if (cityDisplay.length() > 4) {
            cityDisplay = cityDisplay.substring(0, 4) + "…";
        }

        // The view may already be detached when this runs from an async callback, so it is checked
        // before use.
        if (getmMvpView() != null) {
            getmMvpView().showNotice(cityDisplay);
        }
    }

    /**
     * Reads the last known city, district and coordinates from LocationHelper, shows the city at
     * once, and asks the server to confirm it only when a location fix exists.
     */
    private void initLocation() {
        String latitude = LocationHelper.getInstance().latitude;
        String longitude = LocationHelper.getInstance().longitude;
        cityName = LocationHelper.getInstance().cityName;
        districtId = LocationHelper.getInstance().districtId;
        // Empty values fall back to the all-regions label and district "0". The default district
        // is written back to LocationHelper so later readers agree with this presenter.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "全部地区";
        }

        if (TextUtils.isEmpty(districtId)) {
            districtId = "0";
            LocationHelper.getInstance().districtId = districtId;
        }

        String topBarCityName = cityName;
        // The same four-character truncation as applyCity, applied to the top-bar text.
        if (topBarCityName.length() > 4) {
            topBarCityName = topBarCityName.substring(0, 4) + "…";
        }

        getmMvpView().showNotice(topBarCityName);

        // Without a location fix, no server lookup is made and this method does not load the feed.
        if (LocationHelper.getInstance().hasLocation) {
            requestCityByLocation(latitude, longitude);
        }
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public void openSearch(Context context) {
        // The click is recorded together with the current hot word, which may be null if no
        // keyword has loaded yet.
        FenberexStatistic.Builder builder = FenberexStatisticHelper.getStatisticBuilder()
                .setAction("home:search").setClickFlag("1")
                .setParams("hotword", hotSearchWord);
        StatisticModel model = builder.build();
        FenberexStatistic.getInstance().track(model);
        // The search page always opens on its first tab. The hot word is attached only when one is
        // known, so the page can pre-fill it.
        Postcard postcard = new Router("/app/search_main").build()
                .withInt("default_position", 0);
        if (!TextUtils.isEmpty(hotSearchWord)) {
            postcard.withString("homesearchwords", hotSearchWord);
        }
        postcard.navigation(context);
        TongJiUtils.onEvent("home.search");
    }

    /**
     * position is zero-based into the banners loaded by loadHomeData. The statistic and the
     * from_action use position + 1, so the first banner reports serial_num "1" and from_action
     * home.project.banner1.
     */
    void onBannerClick(Context context, int position) {
        if (banners != null) {
            HomeBannerEntity entity = banners.get(position);
            FenberexStatistic.Builder builder = FenberexStatisticHelper.getStatisticBuilder()
                    .setAction("home:banner").setClickFlag("1")
                    .setParams("serial_num", (position + 1) + "");
            StatisticModel model = builder.build();
            FenberexStatistic.getInstance().track(model);
            // The banner's type decides how contentUrl is opened; see openLink.
            openLink(context, entity.contentUrl, entity.type, "home.project.banner" + (position + 1));
        }
    }

    /**
     * target is the link the view reported for the clicked tile. Every tile in every group whose
     * own target is a suffix of it is tracked, so several matches produce several events.
     */
    void onTofuClick(Context context, String target) {
        if (tofuList == null) return;
        int size = tofuList.size();
        for (int i = 0; i < size; i++) {
            List<HomeToFuEntity.ToFuEntity> toFuEntities = tofuList.get(i).toFuEntities;
            if (toFuEntities != null && toFuEntities.size() > 0) {
                int innerSize = toFuEntities.size();
                for (int j = 0; j < innerSize; j++) {
                    HomeToFuEntity.ToFuEntity toFuEntity = toFuEntities.get(j);
                    // The reported position counts within the tile's own group, not across groups:
                    // the second tile of any group reports "2" for both serial_num and tofu_num.
                    String position = (j + 1) + "";
                    if (target.endsWith(toFuEntity.target)) {
                        StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setAction("home:activity")
                                .setParams("serial_num", position, "tofu_num", position)
                                .setClickFlag("1").build();
                        FenberexStatistic.getInstance().track(model);
                    }
                }
            }
        }

        // The advisor page requires a signed-in user. An empty uid or "0" counts as signed out and
        // goes to login, which is given the advisor page as its next_activity.
        if (target.contains("builtyadvisor")) {
            String uid = UserDataSource.getInstance().getUid();
            Postcard postcard;
            if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                postcard = new Router("/app/beauty_advisor_main").build();
            } else {
                postcard = new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build()
                        .withString("next_activity", "/app/beauty_advisor_main");
            }
            postcard.navigation(context);
        } else {
            // Any other tile opens as a web page with its source tagged. For example, page?a=1
            // becomes page?a=1&from_action=home.activity.left, and page becomes
            // page?from_action=home.activity.left.
            target = appendParamSeparator(target) + "from_action=home.activity.left";
            new Router("/app/web_common").build()
                    .withString("url", target)
                    .navigation(context);
        }
    }

    /**
     * type "1" appends from_action, then opens app.fenberex URLs (scheme compared
     * case-insensitively) through an implicit intent and everything else as a web page. type "2"
     * treats contentUrl as a post id. type "0" uses the URL as given, without from_action. Any
     * other type does nothing. Exceptions, including one from a null contentUrl or from
     * startActivity, are caught and printed.
     */
    private void openLink(Context context, String contentUrl, String type, String from_action) {
        try {
            // A null contentUrl throws here and is caught below, so a banner with no URL simply
            // does nothing.
            contentUrl = contentUrl.trim();
            Postcard postcard;
            if ("1".equals(type)) {
                // For example, with from_action home.project.banner2, page?id=5 becomes
                // page?id=5&from_action=home.project.banner2, and page becomes
                // page?from_action=home.project.banner2.
                if (contentUrl.contains("?")) {
                    contentUrl = contentUrl + "&from_action=" + from_action;
                } else {
                    contentUrl = contentUrl + "?from_action=" + from_action;
                }
                Uri uri = Uri.parse(contentUrl);
                // The app's own scheme is handed to an implicit VIEW intent so a registered
                // activity can handle it; any other URL is loaded in the in-app web page.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return;
                } else {
                    postcard = new Router("/app/web_common").build()
                            .withString("url", contentUrl);
                }
            } else if ("2".equals(type)) {
                // For type "2", contentUrl is a post id rather than a URL, so it is passed as
                // post_id and from_action travels as a separate extra.
                postcard = new Router("/app/beauty_content_new").build()
                        .withString("post_id", contentUrl)
                        .withString("from_action", from_action);
            } else if ("0".equals(type)) {
                // Type "0" routes by scheme like type "1", but the URL is used unchanged with no
                // from_action added.
                Uri uri = Uri.parse(contentUrl);
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return;
                } else {
                    postcard = new Router("/app/web_common").build()
                            .withString("url", contentUrl);
                }
            } else {
                return;
            }
            postcard.navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultId selects which default search word the server returns. The result fills the search
     * box hint through view.showTip.
     */
    @SuppressLint("CheckResult")
    void loadSearchKeyword(String defaultId) {
        CommonNetWorkHelper.getInstance2().getDefaultSearchWord(defaultId)
                .compose(toMain()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                LogUtils.e("accept(MainHomeFragmentPresenter.java:122)搜索:" + jsonObject.toString());
                String handlerKey = jsonObject.optString("errorCode");
                MainHomeFragmentView view = getmMvpView();
                // On success the view shows the server's title, not the query; the query itself
                // becomes the hot word that openSearch sends.
                if ("0".equals(handlerKey)) {
                    JSONObject jsonData = jsonObject.optJSONObject("responseData");
                    String title = jsonData.optString("title");
                    String query = jsonData.optString("query");
                    if (!TextUtils.isEmpty(query)) {
                        List<String> keywords = new ArrayList<>();
                        keywords.add(query);
                        SearchWordController controller = SearchWordController.getInstance();
                        // The shared controller's hot-word list is replaced with a single-entry
                        // list holding just this query.
                        controller.hotWords = keywords;
                        hotSearchWord = query;
                        if (view != null) {
                            view.showTip(title);
                        }
                    } else {
                        // An empty query keeps an earlier hot word and its hint in place. The
                        // default text is shown only when no hot word has been set yet.
                        if (!TextUtils.isEmpty(hotSearchWord)) {
                            return;
                        }
                        String defaultText = Utils.getApp().getString(R.string.default_keyword_text);
                        if (view != null) {
                            view.showTip(defaultText);
                        }
                    }
                } else {
                    // A non-zero errorCode shows the default hint, even if an earlier hot word
                    // exists.
                    String defaultText = Utils.getApp().getString(R.string.default_keyword_text);
                    if (view != null) {
                        view.showTip(defaultText);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Stream errors also fall back to the default hint text.
                String keyword = Utils.getApp().getResources().getString(R.string.default_keyword_text);
                MainHomeFragmentView view = getmMvpView();
                if (view != null) {
                    view.showTip(keyword);
                }
            }
        });
    }

    /**
     * Called when the user picks a city. The fields are updated before applyCity and loadHomeData
     * so the reload and later location checks use the new city.
     */
    public void setCity(String city, String districtId) {
        this.districtId = districtId;
        this.cityName = city;
        // A sign request is sent for each city change, before the selection is saved and the feed
        // is reloaded.
        CommonNetWorkHelper.sendSignRequest();
        applyCity(city, districtId);
        loadHomeData();
    }

    /**
     * Only the first four menu entries are counted as visible. Each entry's is_exposed flag makes
     * its exposure event fire once per entity object. For example, with six entries, indices 0 to
     * 3 report serial_num 1 to 4, and a second call sends nothing for entries already marked.
     */
    public void trackMenuExposure(ArrayList<HomeMenuLabelEntity> entities) {
        if (entities == null) return;
        final int totalSize = entities.size();
        if (totalSize == 0) return;

        final int displayCount = totalSize > 4 ? 4 : totalSize;

        for (int i = 0; i < displayCount; i++) {
            final HomeMenuLabelEntity entity = entities.get(i);
            if (!entity.is_exposed) {
                entity.is_exposed = true;
                FenberexStatistic.Builder builder = FenberexStatisticHelper.getStatisticBuilder();
                builder.setAction("home:icons_exposure")
                        .setParams("content", entity.title, "serial_num", (1 + i) + "");
                FenberexStatistic.getInstance().track(builder.build());
            }
        }
    }

    void refreshHome() {
        // The flag is reset before reloading so a stale new-user value is not shown if the next
        // feed response fails.
        isNewUser = "0";
        initLocation();
    }

    /**
     * The preference flag is set on every call, even when no recuperate entry has loaded.
     */
    void openRecuperate(Context context) {
        AppPreferencesHelper.put("home_recuperate", true);
        if (recuperateEntity != null) {
            final String order_id = recuperateEntity.order_id;
            Postcard postcard;
            // is_confirm "1" is checked first, so a confirmed order opens its detail page whatever
            // its product_type. Unconfirmed orders choose a confirm page by product_type "4"
            // versus any other value.
            if ("1".equals(recuperateEntity.is_confirm)) {
                postcard = new Router("/app/calendar_nursing_detail").build()
                        .withString("order_id", order_id);
            } else if ("4".equals(recuperateEntity.product_type)) {
                postcard = new Router("/app/calendar_create_comfire").build()
                        .withString("order_id", order_id).withBoolean("isReEdit", false);
            } else {
                postcard = new Router("/app/calendar_nursing_confirm").build()
                        .withString("order_id", order_id).withBoolean("isReEdit", false);
            }
            postcard.navigation(context);
        }
    }

    void onMenuClick(Context context, int index) {
        if (menuLabels == null) return;
        // index is zero-based into menuLabels. The statistic reports index + 1, and
        // entity.position holds the menu's link, not its order.
        HomeMenuLabelEntity entity = menuLabels.get(index);
        String position = entity.position;
        StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setClickFlag("1")
                .setAction("home:icons").setParams("content", entity.title, "serial_num", (1 + index) + "").build();
        FenberexStatistic.getInstance().track(model);
        if (!TextUtils.isEmpty(position)) {
            // The link's ending picks the handler. A chat link gets a fixed otherUID query
            // parameter and is opened through an implicit VIEW intent. A live-list link goes to
            // the native list, and any other link opens as a web page.
            if (position.endsWith("chatnative")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(position + "?otherUID=11439245"));
                context.startActivity(intent);
            } else if (position.endsWith("livelist/list")) {
                new Router("/app/live_list").build().navigation(context);
            } else {
                // A sign-in link sends signed-out users (empty uid or "0") to login with the sign
                // page as next_activity, instead of opening the web page.
                if (position.endsWith("signedin")) {
                    String uid = UserDataSource.getInstance().getUid();
                    if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                        new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().withString("next_activity", "/app/sign").navigation(context);
                        return;
                    }
                }
                new Router("/app/web_common").build()
                        .withString("url", position).navigation(context);
            }
        }
    }

    void onGuessLikeClick(Context context, String postId) {
        // The click does nothing until recommendations have loaded, even though navigation needs
        // only postId.
        if (guessLikeList == null) return;
        if (!TextUtils.isEmpty(postId)) {
            new Router("/app/beauty_content_new").build()
                    .withString("post_id", postId)
                    .navigation(context);
            // Navigation happens first, then every recommendation with this post id is tracked
            // with its one-based index. For example, a match at index 2 reports product_num "3".
            for (int i = 0; i < guessLikeList.size(); i++) {
                if (postId.equals(guessLikeList.get(i).post_id)) {
                    StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setClickFlag("1")
                            .setAction("home:recommend_product")
                            .setParams("product_id", postId, "product_num", i + 1 + "").build();
                    FenberexStatistic.getInstance().track(model);
                }
            }
        }
    }

    /**
     * Fetches the home feed, parses it into the presenter's fields inside flatMap, and then
     * renders on the thread toMain selects. Both stages lock the presenter, so rendering cannot
     * run while the fields are being replaced.
     */
    @SuppressLint("CheckResult")
    void loadHomeData() {
        MainHomeNetWork.getInstance6().requestDefaultFeed()
                .flatMap(new Function<JSONObject, ObservableSource<ArrayList<HomeTabItemEntity>>>() {
                    @Override
                    public ObservableSource<ArrayList<HomeTabItemEntity>> apply(JSONObject jsonObject) throws Exception {
                        synchronized (MainHomeFragmentPresenter.this) {
                        // Fields change only on errorCode "0". Any other code leaves every field
                        // as it was and re-emits the tab list from the previous load.
                        if ("0".equals(jsonObject.optString("errorCode"))) {
                            JSONObject jsonData = jsonObject.optJSONObject("responseData");
                            JSONObject obj_second = jsonData.optJSONObject("second_floor");
                            // The second-floor entry is rebuilt from JSON with Gson each time, and
                            // becomes null when the response has none, which hides it in the view.
                            secondFloorEntity = obj_second != null ? new Gson().fromJson(obj_second.toString(), HomeSecondFloorEntity.class) : null;
                            JSONObject banner = jsonData.optJSONObject("banner");
                            JSONArray banner_array = banner != null ? banner.optJSONArray("child") : null;
                            // The banner list is always replaced, so a response with no banners
                            // leaves it empty and rendering then shows the empty page.
                            banners = new ArrayList<>();
                            if (banner_array != null && banner_array.length() > 0) {
                                int banner_size = banner_array.length();
                                for (int k = 0; k < banner_size; k++) {
                                    JSONObject imgObj = banner_array.getJSONObject(k);
                                    HomeBannerEntity entity = new HomeBannerEntity();
                                    // Short server keys map to entity fields: u to the image URL
                                    // and con to the link that openLink opens according to type.
                                    entity.imageUrl = imgObj.optString("u");
                                    entity.contentUrl = imgObj.optString("con");
                                    entity.title = imgObj.optString("title");
                                    entity.type = imgObj.optString("type");
                                    banners.add(entity);
                                }
                            }

                            labels = new ArrayList<>();
                            JSONArray icons_array = jsonData.optJSONArray("new_icon_list");
                            if (icons_array != null && icons_array.length() > 0) {
                                int icon_size = icons_array.length();
                                for (int j = 0; j < icon_size; j++) {
                                    HomeLabelEntity entity = new HomeLabelEntity();
                                    JSONObject iconObj = icons_array.getJSONObject(j);
                                    entity.id = iconObj.optString("id");
                                    entity.tabName = iconObj.optString("name");
                                    entity.order = iconObj.optString("order");
                                    entity.tabImage = iconObj.optString("img");
                                    entity.menu_type = iconObj.optString("menu_type");
                                    entity.menu_id = iconObj.optString("menu_id");
                                    // Every label gets the same text colour, taken from the
                                    // top-level response rather than from each icon.
                                    entity.tabTextColor = jsonData.optString("index_icon_text_color");
                                    labels.add(entity);
                                }
                            }

                            // The recuperate entry is cleared on each successful load. If several
                            // menu items carry a data object, the last one wins.
                            recuperateEntity = null;
                            JSONArray menuArray = jsonData.optJSONArray("menu_list");
                            // Unlike banners and labels, the menu list is replaced only when the
                            // response has entries. An empty or missing menu_list keeps the
                            // previous load's list.
                            if (menuArray != null && menuArray.length() > 0) {
                                menuLabels = new ArrayList<>();
                                int menu_size = menuArray.length();
                                for (int j = 0; j < menu_size; j++) {
                                    JSONObject menuObj = menuArray.getJSONObject(j);
                                    HomeMenuLabelEntity entity = new HomeMenuLabelEntity();
                                    entity.title = menuObj.optString("title");
                                    entity.desc = menuObj.optString("desc");
                                    entity.position = menuObj.optString("position");
                                    entity.imageUrl = menuObj.optString("img");
                                    entity.order = menuObj.optString("order");
                                    entity.badge = menuObj.optString("badge");
                                    JSONObject dataObj = menuObj.optJSONObject("data");
                                    if (dataObj != null) {
                                        recuperateEntity = new HomeRecuperateEntity();
                                        recuperateEntity.order_id = dataObj.optString("order_id");
                                        recuperateEntity.item_name = dataObj.optString("item_name");
                                        recuperateEntity.cycle_name = dataObj.optString("cycle_name");
                                        recuperateEntity.position = dataObj.optString("position");
                                        recuperateEntity.product_type = dataObj.optString("product_type");
                                        recuperateEntity.is_confirm = dataObj.optString("is_confirm");
                                        recuperateEntity.img = dataObj.optString("img");
                                    }
                                    menuLabels.add(entity);
                                }
                            }

                            JSONArray tofuArray = jsonData.optJSONArray("tofu");
                            // The tile groups are also replaced only when present. A group without
                            // tofu_list is skipped entirely, and a tile without an img object is
                            // dropped from its group.
                            if (tofuArray != null && tofuArray.length() > 0) {
                                tofuList = new ArrayList<>();
                                int tofu_size = tofuArray.length();
                                for (int j = 0; j < tofu_size; j++) {
                                    JSONObject tofuObj = tofuArray.getJSONObject(j);
                                    JSONArray tofuListArray = tofuObj.optJSONArray("tofu_list");
                                    HomeToFuEntity entity = new HomeToFuEntity();
                                    if (tofuListArray != null && tofuListArray.length() > 0) {
                                        entity.toFuEntities = new ArrayList<>();
                                        int size = tofuListArray.length();
                                        for (int k = 0; k < size; k++) {
                                            JSONObject sizeObj = tofuListArray.getJSONObject(k);
                                            JSONObject imgObj = sizeObj.optJSONObject("img");
                                            if (imgObj != null) {
                                                HomeToFuEntity.ToFuEntity toFuEntity = new HomeToFuEntity.ToFuEntity();
                                                toFuEntity.imageUrl = imgObj.optString("u");
                                                toFuEntity.w = imgObj.optString("w");
                                                toFuEntity.h = imgObj.optString("h");
                                                toFuEntity.name = sizeObj.optString("name");
                                                toFuEntity.type = sizeObj.optString("type");
                                                toFuEntity.target = sizeObj.optString("target");
                                                entity.toFuEntities.add(toFuEntity);
                                            }
                                        }
                                        tofuList.add(entity);
                                    }
                                }
                            }

                            JSONArray postArray = jsonData.optJSONArray("related_post");
                            // Recommendations are kept from the previous load when related_post is
                            // empty or absent. The author name and avatar stay unset when a post
                            // has no user object.
                            if (postArray != null && postArray.length() > 0) {
                                guessLikeList = new ArrayList<>();
                                int post_size = postArray.length();
                                for (int j = 0; j < post_size; j++) {
                                    GuessLikeInfo entity = new GuessLikeInfo();
                                    JSONObject postObj = postArray.getJSONObject(j);
                                    JSONObject userObj = postObj.optJSONObject("user");
                                    postObj.optJSONArray("imgs");
                                    entity.post_id = postObj.optString("post_id");
                                    entity.summary = postObj.optString("summary");
                                    entity.imageUrl = postObj.optString("cover_img");
                                    entity.title = postObj.optString("title");
                                    if (userObj != null) {
                                        JSONObject headObj = userObj.optJSONObject("avatar");
                                        entity.name = userObj.optString("user_name");
                                        if (headObj != null) {
                                            entity.headIcon = headObj.optString("u");
                                        }
                                    }
                                    guessLikeList.add(entity);
                                }
                            }
                            JSONArray entitiesArray = jsonData.optJSONArray("index_item_list");
                            // The tab list is rebuilt on each successful load, with a fixed
                            // "recommend" tab using menu_id "0" ahead of the server's tabs, so a
                            // successful load never yields an empty tab list.
                            tabItems = new ArrayList<>();
                            // the "recommend" tab always comes first
                            HomeTabItemEntity itemEntity = new HomeTabItemEntity();
                            itemEntity.name = "推荐";
                            itemEntity.menu_id = "0";
                            tabItems.add(itemEntity);
                            if (entitiesArray != null && entitiesArray.length() > 0) {
                                int items_size = entitiesArray.length();
                                for (int j = 0; j < items_size; j++) {
                                    JSONObject itemObj = entitiesArray.getJSONObject(j);
                                    HomeTabItemEntity entity = new HomeTabItemEntity();
                                    entity.menu_id = itemObj.optString("menu_id");
                                    entity.name = itemObj.optString("name");
                                    tabItems.add(entity);
                                }
                            }
                            isNewUser = jsonData.optString("is_new_user");
                        }
                        return Observable.just(tabItems);
                        }
                    }
                }).compose(toMain()).subscribe(new Consumer<ArrayList<HomeTabItemEntity>>() {
            @Override
            public void accept(ArrayList<HomeTabItemEntity> tabEnties) throws Exception {
                synchronized (MainHomeFragmentPresenter.this) {
                // The loading dialog is dismissed before any outcome, and the second floor is
                // shown or hidden even when the rest ends in the empty page.
                hideLoadingDialog();
                getmMvpView().showSecondFloor(secondFloorEntity);
                // The banners, top icons, menu and tabs must all be non-empty for content to show;
                // any empty one switches to the empty page. The tile and recommendation lists may
                // still be null and are passed to the view as they are.
                if (banners == null || banners.size() == 0) {
                    showEmpty();
                } else if (labels == null || labels.size() == 0) {
                    showEmpty();
                } else if (menuLabels == null || menuLabels.size() == 0) {
                    showEmpty();
                } else {
                    if (tabEnties.size() == 0) {
                        showEmpty();
                    } else {
                        removeLoadPage();
                        getmMvpView().showPrompt(isNewUser);
                        getmMvpView().showBanners(banners);
                        getmMvpView().showLabels(labels);
                        getmMvpView().showMenuLabels(menuLabels);
                        getmMvpView().showToFuList(tofuList);
                        getmMvpView().showGuessLikes(guessLikeList);
                        getmMvpView().showTabs(tabEnties);
                        getmMvpView().showRecuperate(recuperateEntity);
                    }
                }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the dialog is closed and the error goes to the base class handler;
                // the fields from the last good load remain untouched.
                hideLoadingDialog();
                handleApiError(throwable);
            }
        });
    }

    public void onSecondFloorClick(Context context) {
        if (secondFloorEntity != null) {
            // url_type "2" opens the face page with no transition animation and tags its origin.
            // Any other type opens the entry's target as a web page after a one-second delay on
            // the main thread.
            if ("2".equals(secondFloorEntity.url_type)) {
                new Router("/face/face_index")
                        .setAnimations(-1, -1)
                        .build()
                        .withString("from", "erlou")
                        .navigation(context);
            } else {
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The target is read when the runnable runs, one second after the click,
                        // so it comes from whatever entity the field holds at that moment.
                        new Router("/app/web_common").build()
                                .withString("url", secondFloorEntity.target)
                                .navigation(context);
                    }
                }, 1000L);
            }
        }
    }

    public void onLabelClick(Context context, int index) {
        if (labels == null) return;
        // index is zero-based; order is index + 1 and feeds the event string, the statistic and
        // project_index. For example, the third label sends home.project3 and project_index "3".
        HomeLabelEntity entity = labels.get(index);
        int order = (index + 1);
        TongJiUtils.onEvent("home.project" + order + "&content=" + entity.tabName + "&id=" + entity.menu_id);
        StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setClickFlag("1")
                .setAction("home:itemnavigation")
                .setParams("serial_num", order + "", "content", entity.tabName, "id", entity.menu_id, "content_type", entity.menu_type).build();
        FenberexStatistic.getInstance().track(model);
        final Postcard realPostcard;
        String id = entity.id;

        // A fixed menu_id value opens a dedicated page, and is checked before the id, so it wins
        // even when id is "0". Otherwise an id of "0" opens the category list, and any other id
        // opens the channel page with the label's ids and type.
        if ("2147483640".equals(entity.menu_id)) {
            realPostcard = new Router("/lifecosmetology/Life_Cosmeto_Logy").build()
                    .withString("seq", id);
        } else if ("0".equals(id)) {
            realPostcard = new Router("/app/project_classify").build();
        } else {
            realPostcard = new Router("/app/main_page_item_first").build()
                    .withString("channel_id", id)
                    .withString("menu1_id", entity.menu_id)
                    .withString("menu_type", entity.menu_type)
                    .withString("project_index", String.valueOf(order));
        }
        realPostcard.navigation(context);
    }

    /**
     * Trims the URL and ends it with the separator for one more query parameter. For example, page
     * becomes page?, and page?a=1 becomes page?a=1&, so the caller can append name=value directly.
     */
    private String appendParamSeparator(String url) {
        url = url.trim();
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        return url;
    }

    /**
     * True when banners has not loaded yet or the last successful feed had no banners.
     */
    boolean isBannerEmpty() {
        return !(banners != null && banners.size() != 0);
    }
}
