/*
 * Opens a search page in an X5 web view with a native top bar and a suggestion ListView. onCreate
 * reads the current latitude and longitude, getIntentData appends them and an optional district id
 * to the passed search URL, and initView builds the web view, wires the top bar, the list and a
 * WebSearchCallBack, writes saved search history into a cookie, and then loads the URL. A
 * "login_success" event loads a URL the web view kept from before login, and onDestroy unregisters
 * before tearing the view down.
 */
package com.selvarix.soyoungapp.ui.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.component_data.widget.TopBar;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/web_search")
public class WebSearchActivity extends BaseActivity {
    private BaseX5WebView webView;
    private FrameLayout fl_web;
    private TopBar topBar;
    private FrameLayout fl_fragment;
    private ListView mWebSearchListView;

    private String SearchUrl = "";
    private String latitude = "";
    private String longitude = "";
    private String homesearchwords = "";
    View searchProjectView = null;
    String from = null;
    boolean firstShowSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_web_search);
        // Read before getIntentData because the coordinates are built into SearchUrl there.
        latitude = LocationHelper.getInstance().latitude;
        longitude = LocationHelper.getInstance().longitude;
        getIntentData();
        initView();
    }


    private void initView() {
        fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);
        fl_web = (FrameLayout) findViewById(R.id.fl_web);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setTopBarBg(Color.parseColor("#ffffff"));
        mWebSearchListView = (ListView)findViewById(R.id.web_search_listView);
        webView = new BaseX5WebView(this);
        webView.setSearchListView(mWebSearchListView);
        String search_type ="";
        // The goods check comes second, so "goods" wins when the URL contains both markers.
        if(SearchUrl.contains("home.search")){
            search_type = "home";
        }
        if(SearchUrl.contains("goods.search")){
            search_type = "goods";
        }

        // With a "from" extra the top bar is set up by the overload without the boolean and the
        // soft keyboard starts hidden; without it the overload taking true is used.
        if(!TextUtils.isEmpty(from)){
            webView.setTopBarSearch(topBar,homesearchwords,search_type);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }else{
            webView.setTopBarSearch(topBar, true,homesearchwords,search_type);
        }
        webView.setCallBack(new WebSearchCallBack() {
            @Override
            public void searchContentShow() {

            }

            @Override
            public void searchContentHide() {
                // Hiding the search content reloads the original search URL.
                webView.initUrl(SearchUrl);
            }

            @Override
            public void callBack() {
                // The callBack hook ends this activity.
                WebSearchActivity.this.finish();
            }

            @Override
            public void firstShowContent() {
            }
        });
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("district_id"))) {
            // The district id is handed to the web view separately, besides being part of
            // SearchUrl.
            webView.setDistrict_id("&district_id=" + getIntent().getStringExtra("district_id"));
        }
        /**把搜索历史写入cookie**/
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Saved history is a comma-separated string; "a,b" becomes the JSON array ["a","b"], which
        // is URL-encoded into the fenberex_search_cache_key cookie for SearchUrl.
        String cookie_info = SharedPreferenceUtils.getSearchHistory(context);
        if (!TextUtils.isEmpty(cookie_info)) {
            cookieManager.setAcceptCookie(true);
            // Session cookies are removed only when history exists; with no history the cookie
            // store is left as it is.
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(SearchUrl, "fenberex_search_cache_key=" + URLEncoder.encode(JSON.toJSONString(cookie_info.split(","))));
            CookieSyncManager.getInstance().sync();
        }
        // Loaded after the cookie is set so the first request can carry the history.
        webView.initUrl(SearchUrl);
        FrameLayout.LayoutParams framParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        fl_web.addView(webView, framParams);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent && !TextUtils.isEmpty(intent.getStringExtra("search_url"))) {
            from = intent.getStringExtra("from");
            // The coordinates are joined with "&" when the URL already has a query and with "?"
            // otherwise; "/search" becomes "/search?lng=..&lat=..".
            if(intent.getStringExtra("search_url").contains("?")){
                SearchUrl = intent.getStringExtra("search_url") + "&lng=" + longitude + "&lat=" + latitude;
            }else{
                SearchUrl = intent.getStringExtra("search_url") + "?lng=" + longitude + "&lat=" + latitude;
            }

        }
        // Checked independently of search_url, so with no search_url SearchUrl becomes just
        // "&district_id=" plus the id.
        if(null != intent && !TextUtils.isEmpty(intent.getStringExtra("district_id"))){
            SearchUrl = SearchUrl + "&district_id=" +intent.getStringExtra("district_id");
        }
        if(null != intent && !TextUtils.isEmpty(intent.getStringExtra("homesearchwords"))){
            homesearchwords = intent.getStringExtra("homesearchwords");
        }
    }

    public void destroyWebView(WebView webView) {
        webView.stopLoading();
        webView.clearFormData();
        webView.clearAnimation();
        webView.clearDisappearingChildren();
        webView.clearView();
        webView.clearHistory();
        webView.destroyDrawingCache();
        webView.freeMemory();
        webView.destroy();
    }

    /**
     * Unregisters first so no login event reaches the handler after webView is set to null; any
     * teardown exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
            webView = null;
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        if (event.getName().equals("login_success")) {
            // The stored URL is cleared after loading so it is not reloaded on a later login
            // event.
            if(!TextUtils.isEmpty(webView.getH5LoginBackUrl())){                         //如果登录去的地址不为空
                webView.initUrl(webView.getH5LoginBackUrl());
                webView.setH5LoginBackUrl("");
            }
        }
    }

    @Override
    protected void onPause() {
        // Failures in the web view's pause and resume calls are ignored so the activity's own
        // lifecycle still runs.
        try {
            webView.onPause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            webView.onResume();
            webView.pageStatistics();
        } catch (Exception e) {
        }

        super.onResume();
    }
}
