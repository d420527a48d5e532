/*
 * Runs the search landing screen. It shows a grid of hot words, a grid of recommended categories,
 * recent search history, and a dropdown of suggestion links that follows the text being typed.
 * Presenters created in initViews fetch data and call back into this activity: getResponse
 * receives the hot words, getSearchHistory receives the history, and getSearchLinkPage receives
 * the suggestions. Hot words and recommendations are also stored in the SearchDataLogicMode
 * singleton, so a later visit can reuse them without loading again. The field searchContent holds
 * the query that a submit will use, and every search path ends in openSearchIndex, which starts
 * SearchIndexActivity and finishes this screen. onCreate has to run readIntentArgs, then
 * initViews, then bindListeners, because each step uses fields the one before it sets.
 */
package com.selvarix.soyoungapp.main.home.search;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.AiToSearchEvent;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ClickUtil;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.PermissonUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.SearchSugEvent;
import com.selvarix.soyoungapp.main.home.search.adapter.HotItemAdapter;
import com.selvarix.soyoungapp.main.home.search.mode.SearchDataLogicMode;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearMainDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchHistoryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchSuggestDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearMainDoImpl;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchHistoryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchSuggestDoImpl;
import com.selvarix.soyoungapp.main.home.search.view.IGetSearchHistory;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISuggestView;
import com.selvarix.soyoungapp.model.RecommendItemModel;
import com.selvarix.soyoungapp.model.SearchHistoryModel;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;
import com.selvarix.soyoungapp.model.SearchLinkPageModel;
import com.selvarix.soyoungapp.model.SearchTagCloudModel;
import com.selvarix.soyoungapp.model.TagCloudModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.SearchCategoryAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.SearchHistoryAdapter;
import com.selvarix.soyoungapp.ui.web.IWebRequestView;
import com.selvarix.soyoungapp.ui.web.IWebSearchRequest;
import com.selvarix.soyoungapp.ui.web.WebInputPopAdapter;
import com.selvarix.soyoungapp.ui.web.WebSearchLinkPage;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Registered with the router under "/app/search_main". It implements four callback interfaces so
 * that the presenters built in initViews can pass their results back here.
 */
@Route(path = "/app/search_main")
public class SearchMainActivity extends BaseAppCompatActivity implements IGetSearchHistory, INetResponse, ISuggestView, IWebRequestView {

    /**
     * Dropdown of suggestion links drawn over the content. It is hidden when the scroll area is
     * touched, when a suggestion is picked, and when the search box is emptied.
     */
    private ListView webSearchList;
    /**
     * Created lazily by the first call to showSuggestList. Every shown path calls
     * showSuggestList(true) before it touches this adapter, so it is not null when used.
     */
    private WebInputPopAdapter suggestAdapter;
    private RxPermissions rxPermissions;

    /**
     * Starting word taken from the "homesearchwords" extra. It is the fallback hint, and
     * performSearch compares it with searchContent to tell a default search apart from a typed
     * one.
     */
    private String hotWords = "";
    /**
     * Query that a submit will search. It holds the typed text, or the hint when the box is empty,
     * so submitting an empty box searches the hint.
     */
    private String searchContent = "";

    private HotItemAdapter hotItemAdapter;
    /**
     * readIntentArgs may swap this for the cached singleton list before initViews hands it to the
     * hot word adapter. getResponse then changes the list in place, so the adapter and the cache
     * stay on the same instance.
     */
    private List<TagCloudModel> hotTags = new ArrayList<>();
    private List<RecommendItemModel> recommendItems = new ArrayList<>();
    private List<SearchHistoryModel> historyModels = new ArrayList<>();
    /**
     * showSuggestList replaces this with a fresh list and gives that list to the suggestion
     * adapter. getSearchLinkPage refills the same instance in place.
     */
    private List<SearchLinkPageListModel> linkPages = new ArrayList<>();

    private RelativeLayout headView;
    private ScrollView scrollView;
    private LinearLayout loadingLayout;
    private ImageView clearButton;
    private SyTextView cancelButton;
    private SyEditText searchEdit;
    private View cameraButton;

    private View categoryLayout;
    private RecyclerView categoryList;
    private SearchCategoryAdapter categoryAdapter;

    private View historyLayout;
    private RecyclerView historyList;
    private SearchHistoryAdapter historyAdapter;
    private ImageView historyDeleteView;

    private ISearMainDo mainDo;
    private ISearchHistoryDo historyDo;
    private ISearchSuggestDo suggestDo;
    private IWebSearchRequest linkPageRequest;

    /**
     * City name from LocationHelper, or its fallback city name when cityName is empty. It is set
     * in readIntentArgs.
     */
    public String location = "";

    /**
     * Comes from the "default_position" extra and defaults to 0. It chooses the statistic event
     * prefix (0 for home, 1 for goods), shows the camera button only at 0, and is passed to
     * loadHotWords with 6 mapped to 3. A suggestion event can set it to 1, 2 or 3.
     */
    private int defaultPosition = 0;

    /**
     * When this is non-empty, the cancel key opens the index page instead of closing, and back
     * press keeps the cached data.
     */
    private String cancelText;

    private String source = "";

    /**
     * When true, the keyboard opens right after the first layout instead of after a 500 ms delay.
     */
    private boolean controlSoftInput = false;
    private MyGridView hotWordGrid;

    /**
     * Asks the history presenter to clear the history. The result comes back through
     * clearHistory().
     */
    private void deleteHistory(View v){
        historyDo.clearHistory(this);
    }

    /**
     * Indexes hotTags by the row id cast to int. serial_num is reported 1-based, so id 0 is sent
     * as "1". The method returns at once when ClickUtil reports a repeat click within 2000 ms.
     */
    @SuppressWarnings("unused")
    private void onHotWordClick(AdapterView parent, View view, int position, long id){
        if (ClickUtil.isFastClick(2000L)){
            return;
        }

        statisticBuilder.setFromAction("search_index:hotwords_click").setFromActionExt("content", hotTags.get((int) id).title, "serial_num", String.valueOf(id + 1)).setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (defaultPosition == 0) {
            TongJiUtils.onEvent("home.HotwordsClick", "content", hotTags.get((int) id).title);
        }else if(defaultPosition == 1){
            TongJiUtils.onEvent("goods.HotwordsClick", "content", hotTags.get((int) id).title);
        }
        // A hot word with no url is still tracked, but it leads nowhere.
        if (TextUtils.isEmpty(hotTags.get((int) id).url)){
            return;
        }

        InputUtils.hideKeyboard(this);

        // URLs with this prefix are handled as an internal search. The "content" query parameter
        // becomes the query, and "type" is parsed with Integer.parseInt into default_position. For
        // example, "...resultSearch?type=1&content=x" opens the index at position 1 with "x". The
        // local defaultPosition shadows the field, so the field keeps its value.
        if (hotTags.get((int) id).url.startsWith("app.fenberex://resultSearch")){
            Intent intent = new Intent(this, SearchIndexActivity.class);
            intent.putExtra("hotWords", hotWords);
            Uri uri = Uri.parse(hotTags.get((int) id).url);
            String type = uri.getQueryParameter("type");
            String content = uri.getQueryParameter("content");
            intent.putExtra("content", content);
            if (!TextUtils.isEmpty(type)){
                int defaultPosition = Integer.parseInt(type);
                intent.putExtra("default_position", defaultPosition);
            }

            startActivity(intent);

            // Posts the same EventBus event as openSearchIndex. Unlike that path, this screen is
            // not finished here.
            EventBus.getDefault().post(new AiToSearchEvent());
        }else{
            // Any other url opens in the common web page route with a fade transition.
            new Router("/app/web_common").build().withString("url",hotTags.get((int) id).url).withTransition(R.anim.fade_in,R.anim.fade_out).navigation(context);
        }

        // Runs after navigation. The word is saved to history only when the url scheme matches
        // Constant.appTag, ignoring case, so plain web links are not saved.
        if (Constant.appTag.equalsIgnoreCase(Uri.parse(hotTags.get((int) id).url).getScheme())) {
            historyDo.saveHistory(this, hotTags.get((int) id).title);
        }
    }

    /**
     * Returns false so the scroll view still gets the touch after the dropdown is hidden.
     */
    @SuppressWarnings("unused")
    private boolean onContentTouch(View v, MotionEvent event) {
        webSearchList.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returns true for every editor action, so each one is consumed. Only the search action starts
     * a search, and it passes isSug = false so the statistics are recorded.
     */
    @SuppressWarnings("unused")
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            performSearch(false);
        }

        return true;
    }

    /**
     * Builds the presenters before any callback can arrive. It depends on readIntentArgs having
     * run first, because it uses hotTags, defaultPosition and searchContent.
     */
    private void initViews(){
        linkPageRequest = new WebSearchLinkPage(this);
        mainDo = new SearMainDoImpl(this, this);
        historyDo = new SearchHistoryDo(this);
        suggestDo = new SearchSuggestDoImpl(this);

        scrollView = findViewById(R.id.scrollview);

        webSearchList = findViewById(R.id.web_search_listView);

        hotWordGrid = findViewById(R.id.hot_word_flow);
        hotItemAdapter = new HotItemAdapter(context, hotTags);
        hotItemAdapter.setStyle(1);
        hotWordGrid.setAdapter(hotItemAdapter);

        loadingLayout = findViewById(R.id.loading);

        headView = findViewById(R.id.headview);
        clearButton = findViewById(R.id.del);
        cancelButton = findViewById(R.id.search_new);
        searchEdit = findViewById(R.id.edSearch);
        cameraButton = findViewById(R.id.ai_search_camera);

        // String.contains is true when sortType is "1" and also when it is empty. In either case
        // the camera button shows only at position 0.
        if ("1".contains(Constant.sortType) && defaultPosition == 0){
            cameraButton.setVisibility(View.VISIBLE);
        }else{
            cameraButton.setVisibility(View.GONE);
        }

        // The hint starts as the starting word, and the empty-box fallback in afterTextChanged
        // reads it back from here.
        searchEdit.setHint(searchContent);
    }

    /**
     * setText("") also fires afterTextChanged. This method then restores searchContent from the
     * hint, or, when there is no hint, from hotWords, which it also sets as the hint.
     */
    @SuppressWarnings("unused")
    private void onClearClick(View v){
        searchEdit.setText("");
        searchContent = "";
        if (!TextUtils.isEmpty(searchEdit.getHint())) {
            searchContent = String.valueOf(searchEdit.getHint());
        } else if (!TextUtils.isEmpty(hotWords)){
            searchContent = hotWords;
            searchEdit.setHint(hotWords);
        }
    }

    /**
     * Does nothing when searchContent is empty. Otherwise it saves the query to history, then
     * records statistics unless isSug is true, and then opens the index page. Example: started
     * with "x" and submitted with an empty box, searchContent is "x", which equals hotWords, so
     * the default search events are sent.
     */
    private void performSearch(boolean isSug) {
        if (!TextUtils.isEmpty(searchContent)) {
            historyDo.saveHistory(this, searchContent);
            if (!isSug) {
                if (!searchContent.equals(hotWords)) {
                    statisticBuilder.setFromAction("search_index:hotwords_search").setFromActionExt("content", searchEdit.getText().toString()).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    TongJiUtils.onEvent("home.Hotwordsearch");
                }else{
                    statisticBuilder.setFromAction("search_index:defaultsearch").setFromActionExt("hotword", hotWords).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    if (defaultPosition == 0) {
                        TongJiUtils.onEvent("home.defaultsearch");
                    }else if(defaultPosition == 1){
                        TongJiUtils.onEvent("goods.defaultsearch");
                    }
                }
            }
            jumpToSearchIndex();
        }
    }
    /**
     * Must run after initViews, because every listener here refers to views that initViews looked
     * up.
     */
    private void bindListeners(){
        // The loading layout is shown again when loading fails (see getResponse), so tapping it
        // retries.
        loadingLayout.setOnClickListener(this::reloadData);

        scrollView.setOnTouchListener(this::onContentTouch);
        cancelButton.setOnClickListener(this::onCancelClick);
        clearButton.setOnClickListener(this::onClearClick);
        searchEdit.setOnEditorActionListener(this::onEditorAction);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs three steps in order: toggle the clear and camera buttons, request suggestions,
            // then update searchContent. The suggestion check compares the new text with the
            // previous searchContent, so setting text equal to the current query sends no request.
            // Example: with no hint, typing "a" finds searchContent empty and skips suggestions,
            // then stores "a". Typing "ab" next does request suggestions.
            @Override
            public void afterTextChanged(Editable s) {
                // 输入有值
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    cameraButton.setVisibility(View.GONE);
                }
                else {
                    clearButton.setVisibility(View.GONE);
                    if ("1".contains(Constant.sortType) && defaultPosition == 0) {
                        cameraButton.setVisibility(View.VISIBLE);
                    }
                }

                // 搜索提示
                if (!TextUtils.isEmpty(s) && s.length() > 0 && !TextUtils.isEmpty(searchContent) && !searchContent.equals(String.valueOf(s))) {
                    showSuggestList(true);
                    suggestAdapter.setInputText(String.valueOf(s));
                    linkPageRequest.searchForLinkPage(String.valueOf(s));
                    TongJiUtils.onEvent("home.Hotwordsearch");
                }

                // 输入框为空
                if (!TextUtils.isEmpty(s)) {
                    searchContent = String.valueOf(s);
                }
                else {
                    // When the box empties, any pending link request is stopped and the dropdown
                    // hidden. searchContent then falls back to the hint, or to "" with hotWords
                    // set as the new hint.
                    linkPageRequest.stopLinkPage();
                    showSuggestList(false);

                    if (!TextUtils.isEmpty(searchEdit.getHint())) {
                        searchContent = String.valueOf(searchEdit.getHint());
                    }
                    else {
                        searchContent = "";
                        if (!TextUtils.isEmpty(hotWords)) {
                            searchEdit.setHint(hotWords);
                        }
                    }
                }
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });

        // Forwards grid clicks to onHotWordClick with the same four arguments.
        hotWordGrid.setOnItemClickListener((parent,view,position,id)->{
            onHotWordClick(parent,view,position,id);
        });

        // 点击
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    String text = String.valueOf(searchEdit.getText());
                    showSuggestList(true);
                    suggestAdapter.setInputText(String.valueOf(text));
                    linkPageRequest.searchForLinkPage(String.valueOf(text));
                }
            }
        });

        // 获取焦点
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(searchEdit.getText())) {
                        String text = String.valueOf(searchEdit.getText());
                        showSuggestList(true);
                        suggestAdapter.setInputText(String.valueOf(text));
                        linkPageRequest.searchForLinkPage(String.valueOf(text));
                    }
                }
            }
        });
    }

    /**
     * With no cancelText, clears the cached data, hides the keyboard and closes without an
     * animation. Otherwise it opens the index page and passes cancelText along.
     */
    @SuppressWarnings("unused")
    private void onCancelClick(View v){
        if (TextUtils.isEmpty(cancelText)){
            SearchDataLogicMode.getInstance().clearData();
            Tools.hideInputWindow(this, searchEdit);

            finish();
            overridePendingTransition(0, 0);
        }else{
            openSearchIndex(true);
        }
    }

    /**
     * Hides the keyboard, then starts the index page with the query, the starting word and the
     * position. cancle_text is sent only when the cancel key led here, and source is sent only
     * when it is set. Non-empty hot word and recommendation lists are passed as Serializable. This
     * screen finishes afterwards, so it does not stay on the back stack.
     */
    private void openSearchIndex(boolean isFromCancelKey){
        Tools.hideInputWindow(this, searchEdit);

        Intent intent = new Intent(SearchMainActivity.this, SearchIndexActivity.class);
        intent.putExtra("content", searchContent);
        intent.putExtra("hotWords", hotWords);
        intent.putExtra("default_position", defaultPosition);

        if (isFromCancelKey && !TextUtils.isEmpty(cancelText)){
            intent.putExtra("cancle_text", cancelText);
        }

        // 跳搜索索引页面的来源
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("source", source);
        }

        if (hotTags != null && hotTags.size() > 0){
            intent.putExtra("tag_list", (Serializable) hotTags);
        }

        if (recommendItems != null && recommendItems.size() > 0){
            intent.putExtra("recommend_list", (Serializable) recommendItems);
        }

        startActivity(intent);
        EventBus.getDefault().post(new AiToSearchEvent());
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * cancle_text and source are read only when "homesearchwords" is present, while
     * default_position and control_soft_input are read in any case. Non-empty cached lists from
     * the singleton then replace the empty defaults, so a return visit can skip the network load
     * in onCreate.
     */
    private void readIntentArgs() {
        location = TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? LocationHelper.getInstance().fallbackCityName : LocationHelper.getInstance().cityName;
        final Intent startIntent = getIntent();
        if (startIntent != null) {
            if (startIntent.hasExtra("homesearchwords")) {
                searchContent = startIntent.getStringExtra("homesearchwords");

                if (TextUtils.isEmpty(searchContent)) {
                    searchContent = "";
                }

                hotWords = searchContent;

                if (startIntent.hasExtra("cancle_text")) {
                    cancelText = startIntent.getStringExtra("cancle_text");
                }

                if (startIntent.hasExtra("source")) {
                    source = startIntent.getStringExtra("source");
                }
            }
            defaultPosition = startIntent.getIntExtra("default_position", 0);
            if (startIntent.hasExtra("control_soft_input")) {
                controlSoftInput = startIntent.getBooleanExtra("control_soft_input", false);
            }
        }
        
        if (SearchDataLogicMode.getInstance().tagClouds != null && SearchDataLogicMode.getInstance().tagClouds.size() > 0){
            hotTags = SearchDataLogicMode.getInstance().tagClouds;
        }

        if (SearchDataLogicMode.getInstance().recommendItems != null && SearchDataLogicMode.getInstance().recommendItems.size() > 0){
            recommendItems = SearchDataLogicMode.getInstance().recommendItems;
        }
    }

    @SuppressWarnings("unused")
    private void reloadData(View v){
        onLoading(R.color.transparent);
        // Maps position 6 to 3, the same as the first load in onCreate.
        mainDo.loadHotWords(defaultPosition == 6 ? 3 : defaultPosition);
        historyDo.getSearchHistory(this);
    }

    /**
     * A plain search from history or a suggestion passes false, so cancle_text is not forwarded.
     */
    private void jumpToSearchIndex(){
        openSearchIndex(false);
    }

    /**
     * Always refreshes the hot word grid first. The category layout is inflated from its stub only
     * once, the first time there are recommendations, as a grid of 5 columns with 10 dp spacing.
     * Later calls just refresh it and show or hide it.
     */
    private void showCategories(){
        hotItemAdapter.notifyDataSetChanged();
        if (recommendItems.size() > 0) {
            if (categoryLayout == null) {
                ViewStub stub = findViewById(R.id.category_layout_stub);
                categoryLayout = stub.inflate();
                categoryList = findViewById(R.id.category_list);
                categoryList.setLayoutManager(new GridLayoutManager(context, 5, LinearLayoutManager.VERTICAL, false));
                categoryList.addItemDecoration(new GridSpacingItemDecoration(5, SystemUtils.dp2px(context, 10.0F), false));
                categoryList.setNestedScrollingEnabled(false);
                categoryList.setHasFixedSize(true);

                categoryAdapter = new SearchCategoryAdapter(this, recommendItems, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each item view carries its list index as its tag. The index is parsed
                        // back to find the item, and it is reported 1-based as serial_num.
                        int index = Integer.parseInt(String.valueOf(view.getTag()));
                        RecommendItemModel item = recommendItems.get(index);

                        // The order value is "goods.choice.search" followed by item.order.
                        new Router("/app/medical_beauty_project").build().withString("menu1_id",item.menu1_id).withString("menu2_id",item.menu2_id).withString("name", item.name).withString("order","goods.choice.search"+item.order).navigation(context);
                        SearchStatisticUtils.trackRecommendProduct(item.name);
                        statisticBuilder.setFromAction("search_index:common_item").setFromActionExt("item_id", item.item_id,"item_level","1","serial_num",String.valueOf(index + 1)).setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                });
                categoryList.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.notifyDataSetChanged();
                categoryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no recommendations and a layout that was never inflated, there is nothing to
            // hide.
            if (categoryLayout == null) {
                return;
            }
            categoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three outcomes. If permission is granted, the AI camera page opens, except on one
     * device brand where the camera check fails and a dialog points to the system settings
     * instead. If permission is refused but can be asked again, a dialog whose OK button calls
     * this method again is shown. If it is refused for good, a dialog points to the app settings.
     * Errors are sent to the crash reporter.
     */
    public void requestCameraPermission() {
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 相机权限打开
                    if ("Meitu".equals(SystemUtils.getDeviceBrand()) && !PermissonUtils.isCameraAvailable()) {
                        // 手动处理美图权限
                        AlertDialogCommonUtil.showTwoButtonDialog(
                                SearchMainActivity.this,
                                R.string.help_text,
                                R.string.permission_camera_setting_meitu,
                                R.string.exit,
                                R.string.seetings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialogUtil.openSystemSettings((Context) SearchMainActivity.this);
                                        dialog.dismiss();
                                    }
                                }, false);
                    } else {
                        new Router("/face/search_camera_ai").build().navigation(SearchMainActivity.this);
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Both refusal branches reset Constant.currentIndex to -1 before showing their
                    // dialog.
                    Constant.currentIndex = -1;
                    // 相机权限拒绝
                    AlertDialogCommonUtil.showTwoButtonDialog(
                            SearchMainActivity.this,
                            R.string.help_text,
                            R.string.permission_camera_hint,
                            R.string.cancel,
                            R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestCameraPermission();
                                }
                            }, false);
                } else {
                    Constant.currentIndex = -1;
                    // 相机权限拒绝，并且不再提醒
                    AlertDialogCommonUtil.showTwoButtonDialog(
                            SearchMainActivity.this,
                            R.string.help_text,
                            R.string.permission_camera_setting,
                            R.string.exit,
                            R.string.seetings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialogUtil.openAppSettings(SearchMainActivity.this);
                                    dialog.dismiss();
                                }
                            }, false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CrashReport.postCatchedException(throwable);
            }
        });
    }

    /**
     * The first call builds the adapter and wires its callback, the row clicks and the drag
     * handler. Picking a suggestion in either way hides the list and gives the model to suggestDo
     * along with defaultPosition. Passing true does not make the list visible, because
     * getSearchLinkPage shows it only once results arrive.
     */
    public void showSuggestList(boolean show){
        if (suggestAdapter == null) {
            linkPages = new ArrayList<SearchLinkPageListModel>();

            suggestAdapter = new WebInputPopAdapter(this, linkPages);
            suggestAdapter.setCallBack(new SearchSuggestCallBack() {
                @Override
                public void onSuggestBack(SearchLinkPageListModel model) {
                    webSearchList.setVisibility(View.GONE);
                    suggestDo.suggestLinks(context, defaultPosition, model);
                }
            });
            webSearchList.setAdapter(suggestAdapter);

            webSearchList.setOnItemClickListener(new BaseOnItemClickListener() {
                @Override
                public void onViewItemClick(AdapterView<?> parent, View v, int position, long id) {
                    webSearchList.setVisibility(View.GONE);
                    suggestDo.suggestLinks(context, defaultPosition, linkPages.get(position));
                }
            });

            webSearchList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging the suggestion list hides the keyboard, and returning false still
                    // lets the list scroll.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputUtils.hideKeyboard(SearchMainActivity.this, searchEdit);
                    }
                    return false;
                }
            });
        }

        if (!show) {
            webSearchList.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the delete icon, which exists only after getSearchHistory has built
     * historyAdapter. It empties the list in place and hides the section.
     */
    @Override
    public void clearHistory() {
        historyModels.clear();
        historyAdapter.setDataList(historyModels);
        historyAdapter.notifyDataSetChanged();

        if (historyLayout != null) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.main_content;
    }

    /**
     * Only request code 0, the hot word load, is handled. On success the hot words are replaced in
     * place and cached. Recommendations are replaced only when the new list is non-empty, so
     * otherwise the old ones stay. On failure the loading layout stays visible as a retry button.
     */
    @Override
    public <T> void getResponse(int requestCode, HttpResponse<T> hr) {
        if (requestCode == 0){
            onLoadingSucc();
            loadingLayout.setVisibility(View.GONE);
            if(hr != null && hr.isSuccess()){
                SearchTagCloudModel model = (SearchTagCloudModel) hr.result;
                if (model != null && model.responseData != null){
                    hotTags.clear();
                    hotTags.addAll(model.responseData.hot_word);

                    SearchDataLogicMode.getInstance().tagClouds = hotTags;

                    if (null != model.responseData.recommend_item_list && model.responseData.recommend_item_list.size() > 0 ) {
                        recommendItems.clear();
                        recommendItems.addAll(model.responseData.recommend_item_list);
                        SearchDataLogicMode.getInstance().recommendItems = recommendItems;
                    }

                    showCategories();
                }
            }else{
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes the presenter's list as its own, so a later clearHistory empties that same list. An
     * empty or null list hides the section. The first non-empty result inflates the stub once, as
     * a grid of 4 columns.
     */
    @Override
    public <T> void getSearchHistory(List<T> models) {
        this.historyModels = (List<SearchHistoryModel>) models;
        if (this.historyModels == null || this.historyModels.size() == 0) {
            if (historyLayout == null) {
                return;
            }
            historyLayout.setVisibility(View.GONE);
        } else {
            if (historyLayout == null) {
                ViewStub stub = findViewById(R.id.history_layout_stub);
                historyLayout = stub.inflate();
                historyDeleteView = findViewById(R.id.history_delete_iv);
                historyDeleteView.setOnClickListener(this::deleteHistory);
                historyList = findViewById(R.id.history_list);
                historyList.setLayoutManager(new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false));

                historyAdapter = new SearchHistoryAdapter(this, this.historyModels,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int index = Integer.parseInt(String.valueOf(view.getTag()));
                                // The tag index is range-checked against the current list, because
                                // the list reference can be replaced while the views are still on
                                // screen.
                                if(index >= 0 && index < historyModels.size()){
                                    searchContent = historyModels.get(index).content;
                                    SearchStatisticUtils.trackRecentWordsClick(searchContent, index + 1 + "");
                                    jumpToSearchIndex();
                                }
                            }
                        }
                );
                historyList.setAdapter(historyAdapter);
                historyList.addItemDecoration(new GridSpacingItemDecoration(4, SystemUtils.dp2px(context, 10.0F), false));
                historyList.setNestedScrollingEnabled(false);
                historyList.setHasFixedSize(true);
            }

            historyAdapter.setDataList(this.historyModels);
            historyAdapter.notifyDataSetChanged();
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null model is ignored. Otherwise the list is refilled in place, and the dropdown is shown
     * when there are rows and hidden when there are none. The popup event is tracked only when the
     * list goes from hidden to visible, not on every refresh.
     */
    @Override
    public void getSearchLinkPage(SearchLinkPageModel model) {
        if (model == null) {
            return;
        }

        linkPages.clear();
        linkPages.addAll(model.result_list);
        if (linkPages == null || linkPages.size() == 0){
            webSearchList.setVisibility(View.GONE);
        }else{
            if (webSearchList.getVisibility() == View.GONE) {
                statisticBuilder.setFromAction("search_recommend_popup").setFromActionExtString("").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
            webSearchList.setVisibility(View.VISIBLE);
        }

        suggestAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the cached data when cancelText is set, in the same way as onCancelClick.
     */
    @Override
    public void onBackPressed(){
        if (TextUtils.isEmpty(cancelText)){
            SearchDataLogicMode.getInstance().clearData();
        }

        super.onBackPressed();
    }

    /**
     * The order matters. EventBus registers before any event can arrive, the layout is set before
     * views are looked up, readIntentArgs runs before initViews, and bindListeners comes last. If
     * cached hot words or recommendations exist, they are shown without a network load. Otherwise
     * the hot words load, with position 6 mapped to 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_main);

        readIntentArgs();
        initViews();

        rxPermissions = new RxPermissions(this);

        bindListeners();

        // 加载热词
        if (hotTags.size() > 0 || recommendItems.size() > 0) {
            showCategories();
        }
        else {
            onLoading(R.color.transparent);
            mainDo.loadHotWords(defaultPosition == 6 ? 3 : defaultPosition);
        }

        // Waits for the first layout, then removes the listener so the body runs only once. It
        // focuses the box and opens the keyboard after 500 ms, or right away when controlSoftInput
        // is true.
        searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                searchEdit.postDelayed(() -> {
                    searchEdit.setFocusable(true);
                    searchEdit.setFocusableInTouchMode(true);
                    searchEdit.requestFocus();
                    searchEdit.findFocus();
                    EmoticonsKeyboardUtils.openSoftKeyboard(searchEdit);
                }, !controlSoftInput ? 500 : 0);
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Types "1", "2" and "3" set the position, and any other type keeps the current one. isSug is
     * passed on to performSearch, where true skips the search statistics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchSugEvent searchSugEvent) {
        if ("1".equalsIgnoreCase(searchSugEvent.webInputModel.type)){
            defaultPosition = 1;
        }else if("2".equalsIgnoreCase(searchSugEvent.webInputModel.type)){
            defaultPosition = 2;
        }else if("3".equalsIgnoreCase(searchSugEvent.webInputModel.type)){
            defaultPosition = 3;
        }

        searchContent = searchSugEvent.webInputModel.search;
        boolean isSug = searchSugEvent.webInputModel.isSug;

        SearchStatisticUtils.trackSearchRecommendClick(searchSugEvent.webInputModel.type, "0");

        performSearch(isSug);
    }

    @Override
    protected void onResume(){
        super.onResume();

        statisticBuilder.setPage("search_index",LoginDataCenterController.getInstance().userKey).setCurrPageExt("search_word", hotWords);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // History is fetched on every resume, so searches saved on other pages show up when the
        // user comes back.
        historyDo.getSearchHistory(this);

        if (!searchEdit.hasFocus()) {
            searchEdit.requestFocus();
        }
    }

    /**
     * Builds the immersion bar only once and uses dark status bar text.
     */
    @Override
    public void setStatusBar() {
        //沉浸式状态栏
        if (mImmersionBar == null){
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void suggestHistorySave(SearchLinkPageListModel model) {
        historyDo.saveHistory(this, model.search);
    }

    /**
     * Hides the dropdown and puts the suggestion's text in the box before opening the index.
     * Because searchContent already matches the new text, afterTextChanged sends no new suggestion
     * request.
     */
    @Override
    public void suggestOthersDo(SearchLinkPageListModel model) {
        webSearchList.setVisibility(View.GONE);
        searchContent = model.search;
        searchEdit.setText(searchContent);
        jumpToSearchIndex();
    }
}
