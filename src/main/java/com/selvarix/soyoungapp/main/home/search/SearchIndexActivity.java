/*
 * Runs the search results screen: a search box in a top bar sits above a tab strip and ViewPager
 * whose pages are search fragments, one for each tab type the server returns. Start-up reads the
 * keyword, hint and starting tab from the launching intent, builds the views and asks the tab
 * presenter to load tabs. Only after onTabsLoaded has built the fragments does initListener attach
 * the text, focus, editor and page listeners. Typing in the focused box requests suggestion links
 * for a drop-down list, clearing the box hands off to SearchMainActivity, and later intents arrive
 * through onNewIntent to run or cancel a search. The shared fields keyword, cancelText and
 * currentPosition tie these paths together, and most actions end by refreshing the fragment on the
 * current page and posting a statistic.
 */
package com.selvarix.soyoungapp.main.home.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.WeakHandler;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.SearchIndexEvnet;
import com.selvarix.soyoungapp.main.home.search.adapter.MyPagerAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.SearchTabModel;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchAllFeedFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchAllFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchBaiKeFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchDiaryFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchDiscoverFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchDocHosFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchProductFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchQAFragment;
import com.selvarix.soyoungapp.main.home.search.fragment.SearchUserFragment;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.mode.SearchDataLogicMode;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentAnxingouRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchHistoryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchIndexDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchSuggestDo;
import com.selvarix.soyoungapp.main.home.search.presenter.OnSearchAllMoreLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchHistoryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchIndexDoImpl;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchSuggestDoImpl;
import com.selvarix.soyoungapp.main.home.search.view.IGetSearchHistory;
import com.selvarix.soyoungapp.main.home.search.view.ISuggestView;
import com.selvarix.soyoungapp.main.home.search.view.IsearchIndexView;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;
import com.selvarix.soyoungapp.model.SearchLinkPageModel;
import com.selvarix.soyoungapp.ui.web.IWebRequestView;
import com.selvarix.soyoungapp.ui.web.IWebSearchRequest;
import com.selvarix.soyoungapp.ui.web.WebInputPopAdapter;
import com.selvarix.soyoungapp.ui.web.WebSearchLinkPage;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyCanTouchViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 搜索主界面
 */
@Route(path = "/app/search_index")
public class SearchIndexActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener, ISearchResultLisener, OnSearchAllMoreLisener, ISuggestView, IsearchIndexView, IWebRequestView {
    private SyEditText searchEditText;
    private SyTextView searchNewText;
    private SyTextView resultTitle;
    private FlowLayout resultFlow;
    private View resultCountLine;
    private LinearLayout resultCountLayout;
    private ListView webSearchListView;
    private WebInputPopAdapter webInputPopAdapter;
    /**
     * Backing list of the suggestion adapter. showSuggestList creates it and getSearchLinkPage
     * clears and refills it, so it stays null until the suggestion list has been set up once.
     */
    private List<SearchLinkPageListModel> linkPageList;
    /**
     * Fetches suggestion links for typed text, with results coming back through getSearchLinkPage.
     * stopLinkPage is called when a search is submitted from the keyboard.
     */
    private IWebSearchRequest webSearchRequest;
    /**
     * Used only to save keywords to history; the history view handed to it in setupViews ignores
     * both of its callbacks.
     */
    private ISearchHistoryDo searchHistoryDo;
    private ISearchSuggestDo searchSuggestDo;
    private ISearchIndexDo searchIndexDo;
    public SlidingTabLayout tabLayout;
    public String source;
    /**
     * Set just before the programmatic page switches for product, diary and question in
     * onSearchAllMore, so the next onPageSelected skips the tab-click statistic once and clears
     * the flag.
     */
    private boolean suppressTabStat = false;
    /**
     * Pages in server tab order, so an index here is a ViewPager position. A fragment's kind is
     * found by identity with indexOf, which yields -1 for kinds the server did not send.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public boolean appBarExpanded = true;
    /**
     * Keyword the shown results belong to. The cancel button restores it, startSearchMain passes
     * it on, and onPause stores it in SearchWordController.
     */
    public String cancelText = "";
    /**
     * Keyword used by every refresh. It follows the box text, and when the box is empty it falls
     * back to the hint text (see afterTextChanged).
     */
    private String keyword = "";
    private List<SearchTabModel.SearchTabItemModel> tabModels = new ArrayList<>();
    /**
     * Hint word for the empty box, either from the intent or picked at random in applySearchType.
     */
    private String hotWords = "";
    /**
     * Before tabs load this holds the starting value from the intent or applySearchType.
     * onTabsLoaded may remap it to a real page index, and after that onPageSelected keeps it equal
     * to the selected page.
     */
    private int currentPosition = 0;
    /**
     * 用户是否手动滑动过ViewPager 关键字切换时如果用户手动滑动过就用当前页面顺序 没有滑动过就用传进来的初始顺序
     */
    private boolean userSelectedPosition = false;
    /**
     * Copy of currentPosition taken at the end of readIntent, before any remap. It is passed to
     * SearchMainActivity while userSelectedPosition is false.
     */
    private int initialPosition = 0;
    /**
     * One title per page once onTabsLoaded has compacted it. It is null until then, and the catch
     * in sendResultStatistic covers that case.
     */
    private String[] tabTitles;
    private MyPagerAdapter pagerAdapter;
    private MyCanTouchViewPager viewPager;
    /**
     * Last fragment told to refresh. It is reassigned just before each refresh call, so it only
     * serves as a handle for that call.
     */
    private ISearchFragmentRefresh currentRefresh;
    private LazyLoadBaseFragment searchAllFragment;
    private LazyLoadBaseFragment searchAllFeedFragment;
    private LazyLoadBaseFragment productFragment;
    private LazyLoadBaseFragment diaryFragment;
    private LazyLoadBaseFragment discoverFragment;
    private LazyLoadBaseFragment doctorFragment;
    private LazyLoadBaseFragment hospitalFragment;
    private SearchBaiKeFragment baikeFragment;
    private SearchUserFragment userFragment;
    private SearchQAFragment qaFragment;
    private AppBarLayout appBarLayout;
    private TopBar topBar;
    private ImageView backView;
    private ImageView deleteView;
    /**
     * Handles message 100, which afterTextChanged posts 300 ms after the box is emptied. It
     * restores the back button, hides the delete icon and hides the suggestion list.
     */
    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                showBackButton();
                deleteView.setVisibility(View.GONE);
                showSuggestList(false);
            }

            return false;
        }
    };
    /**
     * Delivers handlerCallback's messages; the only message this class posts is 100.
     */
    private WeakHandler handler = new WeakHandler(handlerCallback);
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text changes act only while the box has focus, so setText calls made while it is
            // unfocused open neither suggestions nor SearchMainActivity.
            if (!editFocused) {
                return;
            }
            // Suggestions are requested only when the new text differs from keyword. Callers that
            // set keyword before calling setText, such as onCancelClick and searchKeyword,
            // therefore trigger no lookup. showSuggestList(true) runs first because it creates
            // webInputPopAdapter and linkPageList, which the next lines and getSearchLinkPage use.
            if (!TextUtils.isEmpty(s) && s.length() > 0 &&
                    !keyword.equals(String.valueOf(s))) {
                showSuggestList(true);
                webInputPopAdapter.setInputText(String.valueOf(s));
                webSearchRequest.searchForLinkPage(String.valueOf(s));
                TongJiUtils.onEvent("home.Hotwordsearch");
            }
            // keyword follows the text. For an empty box it takes the hint, so a hint of "abc"
            // gives keyword "abc". With no hint, keyword becomes empty and hotWords, when present,
            // becomes the hint.
            if (!TextUtils.isEmpty(s)) {
                keyword = String.valueOf(s);
            } else if (TextUtils.isEmpty(searchEditText.getHint())) {
                keyword = "";
                if (!TextUtils.isEmpty(hotWords)) {
                    searchEditText.setHint(hotWords);
                }
            } else {
                keyword = searchEditText.getHint().toString();
            }
            // Non-empty text shows the delete icon and the search button. Empty text opens
            // SearchMainActivity without a transition and posts message 100, which puts back the
            // back button and hides the suggestion list 300 ms later.
            if (!TextUtils.isEmpty(s) && s.length() > 0) {
                deleteView.setVisibility(View.VISIBLE);
                showSearchButton();
            } else {
                startSearchMain();
                handler.sendEmptyMessageDelayed(100, 300L);
            }
        }
    };
    /**
     * Lets onTabsLoaded remap currentPosition at most once. The first matching case clears it, so
     * a later case cannot remap the new index again; onNewIntent sets it back to true.
     */
    private boolean firstTabPending = true;
    /**
     * Mirrors the search box's focus through the focus listener added in initListener, and gates
     * afterTextChanged.
     */
    public boolean editFocused = false;

    /**
     * Posts the tab-click statistic for a page. content is the page title, serial_num is its fixed
     * kind number from getTabSerialNum, and type is the 1-based page position, so page 0 sends
     * "1".
     */
    private void postTabClickStatistic(int position) {
        String tabTitle = tabTitles[position];
        String contentType = getTabSerialNum(position);
        statisticBuilder.setFromAction("search_result:result_tab")
                .setFromActionExt("content", tabTitle, "serial_num", contentType, "type", String.valueOf(position + 1))
                .setEventFlag("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * 取消：恢复原搜索词并收起联想列表
     */
    private void onCancelClick(View v) {
        // keyword is set before setText so the watcher sees matching text and keyword and skips
        // the suggestion lookup. If cancelText is empty and the box is focused, the watcher's
        // empty-text branch opens SearchMainActivity instead.
        keyword = cancelText;
        searchEditText.setText(keyword);
        showSuggestList(false);
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        showBackButton();
    }

    /**
     * Maps a page position to a fixed kind number by fragment identity, so the result does not
     * depend on tab order. With tabs of types 0, 2 and 1, position 1 holds the diary fragment and
     * gives "3". A non-zero search_gray_level preference makes the feed variant count as the all
     * tab, and a position that matches nothing gives "1".
     */
    private String getTabSerialNum(int currentPosition) {
        String str = "1";
        String grayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
        LazyLoadBaseFragment searchFragment = !TextUtils.isEmpty(grayLevel) && !"0".equals(grayLevel) ? searchAllFeedFragment : searchAllFragment;
        if (currentPosition == fragments.indexOf(searchFragment)) {
            str = "1";
        } else if (currentPosition == fragments.indexOf(productFragment)) {
            str = "2";
        } else if (currentPosition == fragments.indexOf(diaryFragment)) {
            str = "3";
        } else if (currentPosition == fragments.indexOf(discoverFragment)) {
            str = "4";
        } else if (currentPosition == fragments.indexOf(doctorFragment)) {
            str = "5";
        } else if (currentPosition == fragments.indexOf(hospitalFragment)) {
            str = "6";
        } else if (currentPosition == fragments.indexOf(baikeFragment)) {
            str = "7";
        } else if (currentPosition == fragments.indexOf(qaFragment)) {
            str = "8";
        } else if (currentPosition == fragments.indexOf(userFragment)) {
            str = "9";
        }
        return str;
    }

    /**
     * Finishes the activity and hides the soft keyboard for the search box.
     */
    private void onLeftBackClick(View v) {
        finish();
        hideSearchInput();
    }

    /**
     * Fills the summary row with one chip per result category. Null or empty results hide the row
     * but still show the divider line. When isInitial is false and chips already exist, only the
     * title is updated and the chips are kept rather than rebuilt.
     */
    @Override
    public synchronized void onResultsUpdated(ArrayMap results, boolean isInitial) {
        resultCountLine.setVisibility(View.VISIBLE);
        if (results == null || results.size() == 0) {
            resultCountLayout.setVisibility(View.GONE);
            return;
        }
        resultCountLayout.setVisibility(View.VISIBLE);
        resultTitle.setText("为您查找到“" + keyword + "”相关结果如下：");
        if (!isInitial && resultFlow.getChildCount() > 0) {
            return;
        }
        resultFlow.removeAllViews();
        // Chip ids count up from 1 in the map's iteration order and are reused as serial_num in
        // postSummaryClickStatistic. With keys diary_arr then doctor_arr, tapping the doctor chip
        // posts "2".
        int i = 0;
        for (Object keyObject : results.keySet()) {
            i++;
            String key = (String) keyObject;
            String value = String.valueOf(results.get(key));
            SyTextView child = new SyTextView(context);
            child.setId(i);
            child.setBackgroundResource(R.color.transparent);
            child.setTextSize(12.0f);
            child.setTextColor(getResources().getColor(R.color.color_73dacf));
            child.setText(value);
            child.setGravity(Gravity.CENTER);
            // The height is fixed at 15 dp.
            child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(context, 15.0f)));
            // Only these five keys get a click handler; a chip for any other key is still added
            // but does nothing when tapped. Each handler hides the summary row and switches to the
            // matching page with animation.
            switch (key) {
                case "product_arr":
                    child.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            resultCountLayout.setVisibility(View.GONE);
                            postSummaryClickStatistic(String.valueOf(v.getId()), "安心购");
                            viewPager.setCurrentItem(fragments.indexOf(productFragment), true);
                        }
                    });
                    break;
                case "diary_arr":
                    child.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            resultCountLayout.setVisibility(View.GONE);
                            postSummaryClickStatistic(String.valueOf(v.getId()), "日记");
                            viewPager.setCurrentItem(fragments.indexOf(diaryFragment), true);
                        }
                    });
                    break;
                case "doctor_arr":
                    child.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            resultCountLayout.setVisibility(View.GONE);
                            postSummaryClickStatistic(String.valueOf(v.getId()), "医生");
                            viewPager.setCurrentItem(fragments.indexOf(doctorFragment), true);
                        }
                    });
                    break;
                case "hospital_arr":
                    child.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            resultCountLayout.setVisibility(View.GONE);
                            postSummaryClickStatistic(String.valueOf(v.getId()), "机构");
                            viewPager.setCurrentItem(fragments.indexOf(hospitalFragment), true);
                        }
                    });
                    break;
                case "wiki_arr":
                    child.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            resultCountLayout.setVisibility(View.GONE);
                            postSummaryClickStatistic(String.valueOf(v.getId()), "百科");
                            viewPager.setCurrentItem(fragments.indexOf(baikeFragment), true);
                        }
                    });
                    break;
            }
            resultFlow.addView(child);
        }
    }

    /**
     * Posts a click on a summary chip, with the category label as content and the chip id as
     * serial_num.
     */
    private void postSummaryClickStatistic(String id, String itemname) {
        statisticBuilder.setFromAction("search_result:composite_summary")
                .setFromActionExt("content", itemname, "serial_num", id)
                .setEventFlag("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * Hides the summary row whenever the current page is not the all tab, which is chosen by the
     * search_gray_level preference as in getTabSerialNum. This method never shows the row.
     */
    @Override
    public synchronized void onCountTextChanged(String count) {
        String grayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
        if (!TextUtils.isEmpty(grayLevel) && !"0".equals(grayLevel)) {
            if (currentPosition != fragments.indexOf(searchAllFeedFragment)) {
                resultCountLayout.setVisibility(View.GONE);
            }
        } else {
            if (currentPosition != fragments.indexOf(searchAllFragment)) {
                resultCountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives a section type and keyword. It sets keyword and the box text, refreshes the
     * fragment for that type, then switches to its page. item_arr and circle_arr open a web page
     * instead, while effectTag_arr and unknown types only update the text. If the page changes,
     * onPageSelected refreshes it once more with the same keyword.
     */
    @Override
    public void onSearchAllMore(String keyword, String type) {
        this.keyword = keyword;
        searchEditText.setText(this.keyword);
        switch (type) {
            case "all_arr": {
                String grayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
                if (!TextUtils.isEmpty(grayLevel) && !"0".equals(grayLevel)) {
                    currentRefresh = (ISearchFragmentRefresh) searchAllFeedFragment;
                    if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                    viewPager.setCurrentItem(fragments.indexOf(searchAllFeedFragment));
                } else {
                    currentRefresh = (ISearchFragmentRefresh) searchAllFragment;
                    if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                    viewPager.setCurrentItem(fragments.indexOf(searchAllFragment));
                }
                break;
            }
            case "item_arr":
                // item_arr and circle_arr open a web page instead of a tab, with the keyword
                // encoded into the URL.
                new Router("/app/web_common").build()
                        .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/search/sitem_search2/type/prj/content/" + Uri.encode(keyword))
                        .navigation(context);
                break;
            case "product_arr":
                // Product, diary and question switches skip the next tab-click statistic through
                // suppressTabStat; the other types do not.
                suppressTabStat = true;
                currentRefresh = (ISearchFragmentRefresh) productFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(productFragment));
                break;
            case "diary_arr":
                suppressTabStat = true;
                currentRefresh = (ISearchFragmentRefresh) diaryFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(diaryFragment));
                break;
            case "doctor_arr":
                currentRefresh = (ISearchFragmentRefresh) doctorFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(doctorFragment));
                break;
            case "hospital_arr":
                currentRefresh = (ISearchFragmentRefresh) hospitalFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(hospitalFragment));
                break;
            case "wiki_arr":
                currentRefresh = (ISearchFragmentRefresh) baikeFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(baikeFragment));
                break;
            case "post_arr":
                currentRefresh = (ISearchFragmentRefresh) discoverFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(discoverFragment));
                break;
            case "circle_arr":
                new Router("/app/web_common").build()
                        .withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/search/sitem_search2" + "?keyword=" + Uri.encode(keyword))
                        .navigation(context);
                break;
            case "official_account_arr":
                currentRefresh = userFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(userFragment));
                break;
            case "question_arr":
                suppressTabStat = true;
                currentRefresh = qaFragment;
                if (currentRefresh != null) currentRefresh.refresh(this.keyword);
                viewPager.setCurrentItem(fragments.indexOf(qaFragment));
                break;
            case "effectTag_arr":
            default:
                break;
        }
    }

    /**
     * Builds one fragment per server tab. Each gets the current keyword under "content", and the
     * hospital, doctor, wiki, question and user kinds also get a filter_type value. It then
     * attaches the adapter, selects currentPosition and wires the listeners. Each call appends to
     * fragments and adds listeners again.
     */
    @Override
    public void onTabsLoaded(List<SearchTabModel.SearchTabItemModel> list) {
        tabModels = list;
        // One title per tab from the server. A type outside "0" to "8" adds no fragment, and its
        // null title is dropped after the loop.
        tabTitles = new String[tabModels.size()];
        for (int i = 0; i < tabModels.size(); i++) {
            String title = tabModels.get(i).title;
            String type = tabModels.get(i).type;
            // type must be non-null, because a switch on a null String throws
            // NullPointerException. Each case sets a title, the server's or a built-in default
            // when it is empty, and adds exactly one fragment, keeping titles and fragments in
            // step.
            switch (type) {
                case "0":
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "综合";
                    }
                    Bundle bundle_all = new Bundle();
                    bundle_all.putString("content", keyword);
                    // A non-zero search_gray_level preference selects the feed variant of the all
                    // tab. Either way the all fragment becomes currentRefresh.
                    String grayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
                    if (!TextUtils.isEmpty(grayLevel) && !"0".equals(grayLevel)) {
                        searchAllFeedFragment = (LazyLoadBaseFragment) SearchAllFeedFragment.newInstance(bundle_all);
                        this.fragments.add(searchAllFeedFragment);
                        currentRefresh = (ISearchFragmentRefresh) searchAllFeedFragment;
                    } else {
                        searchAllFragment = (LazyLoadBaseFragment) SearchAllFragment.newInstance(bundle_all);
                        this.fragments.add(searchAllFragment);
                        currentRefresh = (ISearchFragmentRefresh) searchAllFragment;
                    }
                    break;
                case "1":
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "安心购";
                    }
                    Bundle bundle_product = new Bundle();
                    bundle_product.putString("content", keyword);
                    productFragment = (LazyLoadBaseFragment) SearchProductFragment.newInstance(bundle_product);
                    this.fragments.add(productFragment);
                    break;
                case "2":
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "日记";
                    }
                    Bundle bundle_diary = new Bundle();
                    bundle_diary.putString("content", keyword);
                    diaryFragment = (LazyLoadBaseFragment) SearchDiaryFragment.newInstance(bundle_diary);
                    this.fragments.add(diaryFragment);
                    break;
                case "3":
                    // Remaps a starting value of 3, which applySearchType gives for type "5" or
                    // "3", to this fragment's real page index: the number of fragments added so
                    // far. With tabs of types 0 and 3 only, 3 becomes 1.
                    if (currentPosition == 3 && firstTabPending) {
                        currentPosition = fragments.size();
                        firstTabPending = false;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "帖子";
                    }
                    Bundle bundle_discover = new Bundle();
                    bundle_discover.putString("content", keyword);
                    discoverFragment = (LazyLoadBaseFragment) SearchDiscoverFragment.newInstance(bundle_discover);
                    this.fragments.add(discoverFragment);
                    break;
                case "4":
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "机构";
                    }
                    Bundle bundle_hospital = new Bundle();
                    bundle_hospital.putString("content", keyword);
                    bundle_hospital.putInt("filter_type", 3);
                    hospitalFragment = (LazyLoadBaseFragment) SearchDocHosFragment.newInstance(bundle_hospital);
                    this.fragments.add(hospitalFragment);
                    break;
                case "5":
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "医生";
                    }
                    Bundle bundle_doc = new Bundle();
                    bundle_doc.putString("content", keyword);
                    bundle_doc.putInt("filter_type", 2);
                    doctorFragment = (LazyLoadBaseFragment) SearchDocHosFragment.newInstance(bundle_doc);
                    this.fragments.add(doctorFragment);
                    break;
                case "6":
                    // Same remap for a starting value of 4, moving it to the wiki page's index.
                    // firstTabPending stops it when the 4 came from an earlier remap, such as a
                    // starting 3 whose discover page landed at index 4.
                    if (currentPosition == 4 && firstTabPending) {
                        currentPosition = fragments.size();
                        firstTabPending = false;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "百科";
                    }
                    Bundle bundle_baike = new Bundle();
                    bundle_baike.putString("content", keyword);
                    bundle_baike.putInt("filter_type", 5);
                    baikeFragment = SearchBaiKeFragment.newInstance(bundle_baike);
                    this.fragments.add(baikeFragment);
                    break;
                case "7":
                    // Same remap for a starting value of 6, moving it to the question page's
                    // index. Starting values matched by none of these cases are used as page
                    // indexes unchanged.
                    if (currentPosition == 6 && firstTabPending) {
                        currentPosition = fragments.size();
                        firstTabPending = false;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "问答";
                    }
                    Bundle bundle_qa = new Bundle();
                    bundle_qa.putString("content", keyword);
                    bundle_qa.putInt("filter_type", 10);
                    qaFragment = SearchQAFragment.newInstance(bundle_qa);
                    this.fragments.add(qaFragment);
                    break;
                case "8":
                    if (!TextUtils.isEmpty(title)) {
                        tabTitles[i] = title;
                    } else {
                        tabTitles[i] = "用户";
                    }
                    Bundle bundle_user = new Bundle();
                    bundle_user.putString("content", keyword);
                    bundle_user.putInt("filter_type", 9);
                    userFragment = SearchUserFragment.newInstance(bundle_user);
                    this.fragments.add(userFragment);
                    break;
            }
        }
        // Drops the null titles left by unknown types, so tabTitles lines up with fragments index
        // by index.
        List<String> titles = new ArrayList<>();
        for (String t : tabTitles) {
            if (t != null) titles.add(t);
        }
        tabTitles = titles.toArray(new String[0]);
        // Keeps every page alive off screen, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // currentPosition must now be a valid page index, or the fragments.get call below throws.
        // initListener adds the page change listener only afterwards, so this first selection does
        // not reach onPageSelected, and the starting page is told to fetch its data explicitly.
        viewPager.setCurrentItem(currentPosition);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTabSelect(currentPosition);
        ((LazyLoadBaseFragment) fragments.get(currentPosition)).prepareFetchData(true);
        // Listeners are attached only now because onPageSelected and the search handlers index
        // into fragments and tabTitles.
        initListener();
    }

    /**
     * 根据当前tab生成搜索结果页统计数据
     */
    public void sendResultStatistic(boolean isStatic) {
        if (!isStatic) {
            return;
        }
        // Posts the search_result page view with the current tab's title, kind number, keyword and
        // 1-based position. The catch logs and swallows failures, such as tabTitles still being
        // null before onTabsLoaded has run.
        try {
            String liveType = getTabSerialNum(currentPosition);
            statisticBuilder.setCurrentPage("search_result", LoginDataCenterController.getInstance().userKey)
                    .setCurrentPageExt("content", tabTitles[currentPosition], "type", liveType, "search_word", keyword, "serial_num", String.valueOf(currentPosition + 1));
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        } catch (Exception e) {
            BuglyLog.e("SYINFO", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Order matters: readIntent fills keyword, hotWords and currentPosition before setupViews
     * writes them into the box and starts loading tabs. Registering with EventBus here pairs with
     * the unregister in onDestroy. A running SearchMainActivity is finished, and any failure in
     * doing so is logged and reported rather than thrown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_index);
        readIntent();
        setupViews();
        SearchWordController.getInstance().hasLoaded = true;
        try {
            AppManager.getInstance().finishActivity(SearchMainActivity.class);
        } catch (Exception e) {
            LogUtils.e("结束 SearchMainActivity error");
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * A VIEW intent takes content and type from its URI query. Any other intent takes content,
     * hotWords, default_position, type and source from extras, with type overriding
     * default_position. A text/plain SEND intent then replaces keyword with the shared text. The
     * final keyword becomes cancelText, and currentPosition is copied to initialPosition before
     * any remap.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri uri = getIntent().getData();
                //获取参数
                String type = uri.getQueryParameter("type");
                keyword = uri.getQueryParameter("content");
                applySearchType(type);
            } else {
                if (intent.hasExtra("content")) keyword = intent.getStringExtra("content");
                if (intent.hasExtra("hotWords")) hotWords = intent.getStringExtra("hotWords");
                currentPosition = intent.getIntExtra("default_position", 0);
                if (intent.hasExtra("type")) applySearchType(intent.getStringExtra("type"));
                if (intent.hasExtra("source")) source = intent.getStringExtra("source");
            }
            if ("android.intent.action.SEND".equals(intent.getAction()) && intent.getType() != null) {
                if ("text/plain".equals(intent.getType())) {
                    String str = intent.getStringExtra("android.intent.extra.TEXT");
                    if (str != null) keyword = str;
                }
            }
            cancelText = keyword;
        }
        initialPosition = currentPosition;
    }

    /**
     * A non-empty type sets currentPosition: "5" maps to 3 and any other value is parsed as a
     * number, so a non-numeric type throws NumberFormatException. Types "5", "0" and "1" also pick
     * a hint from the history, hot or recommended words in SearchWordController. Other types leave
     * hotWords as it was.
     */
    private void applySearchType(String position) {
        if (!TextUtils.isEmpty(position)) {
            currentPosition = "5".equals(position) ? 3 : Integer.parseInt(position);
        }
        List<String> strings = null;
        if ("5".equals(position)) {
            if (SearchWordController.getInstance().historyWords != null && SearchWordController.getInstance().historyWords.size() > 0) {
                strings = SearchWordController.getInstance().historyWords;
            }
        } else if ("0".equals(position)) {
            if (SearchWordController.getInstance().hotWords != null && SearchWordController.getInstance().hotWords.size() > 0) {
                strings = SearchWordController.getInstance().hotWords;
            }
        } else if ("1".equals(position)) {
            if (SearchWordController.getInstance().recommendWords != null && SearchWordController.getInstance().recommendWords.size() > 0) {
                strings = SearchWordController.getInstance().recommendWords;
            }
        }
        if (strings != null && strings.size() > 0) {
            Random random = new Random();
            int positionTips = 0;
            if (strings.size() > 1) {
                // With 4 words the index is 0 to 3. A single word always gives index 0.
                positionTips = random.nextInt(strings.size());
            }
            String hotWord = strings.get(positionTips);
            // An empty picked word keeps the previous hint.
            if (!TextUtils.isEmpty(hotWord)) {
                hotWords = hotWord;
            }
        }
    }

    /**
     * Creates the presenters with this activity as their view, then takes the box, delete icon,
     * back icon and search button from the top bar. loadTabs is the last step, after every view
     * that onTabsLoaded uses is in place.
     */
    private void setupViews() {
        // Both history view callbacks do nothing; here the history presenter is used only to save
        // keywords.
        this.searchHistoryDo = new SearchHistoryDo(new IGetSearchHistory() {
            @Override
            public <T> void getSearchHistory(List<T> list) {
            }

            @Override
            public void clearHistory() {
            }
        });
        this.webSearchRequest = new WebSearchLinkPage(this);
        this.searchSuggestDo = new SearchSuggestDoImpl(this);
        this.searchIndexDo = new SearchIndexDoImpl(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        this.webSearchListView = (ListView) findViewById(R.id.web_search_listView);
        this.resultFlow = (FlowLayout) findViewById(R.id.search_result_flow);
        this.resultTitle = (SyTextView) findViewById(R.id.search_result_title);
        this.resultCountLayout = (LinearLayout) findViewById(R.id.search_result_count_layout);
        this.resultCountLine = findViewById(R.id.search_result_count_line);
        this.topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setHeadViewBg(0);
        topBar.enterSearchMode(this);
        deleteView = topBar.getDel_new();
        topBar.getBack().setVisibility(View.GONE);
        this.searchEditText = topBar.getEdSearch();
        searchNewText = topBar.getSearch_new();
        // The text is set before initListener adds the watcher, so it triggers neither suggestions
        // nor the hand-off to SearchMainActivity.
        searchEditText.setText(keyword);
        searchEditText.setHint(hotWords);
        deleteView.setVisibility(View.GONE);
        backView = topBar.getTop_search_left_back();
        showBackButton();
        if (!TextUtils.isEmpty("")) {
            searchEditText.setHint("");
        }
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_more_b));
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setTextBold(1);
        viewPager = (MyCanTouchViewPager) findViewById(R.id.viewpager);
        searchIndexDo.loadTabs();
    }

    /**
     * 跳转至SearchMainActivity
     */
    private void startSearchMain() {
        // Passes the empty-box state to SearchMainActivity: the hint, cancelText, and a starting
        // page. That page is the current one once any page change has happened, and otherwise the
        // page from the launching intent. onNewIntent reads the same cancle_text key.
        // overridePendingTransition(0, 0) removes the switch animation.
        Intent intent = new Intent(this, SearchMainActivity.class);
        intent.putExtra("homesearchwords", hotWords);
        intent.putExtra("cancle_text", cancelText);
        intent.putExtra("default_position", userSelectedPosition ? currentPosition : initialPosition);
        intent.putExtra("control_soft_input", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * 显示左侧返回按钮，隐藏右侧按钮
     */
    private void showBackButton() {
        this.backView.setVisibility(View.VISIBLE);
        this.searchNewText.setVisibility(View.GONE);
        topBar.setTopSearchLeftMargen(-SystemUtils.dip2px(context, 5.0f));
    }

    /**
     * 隐藏左侧返回按钮，显示右侧按钮
     */
    private void showSearchButton() {
        this.backView.setVisibility(View.GONE);
        this.searchNewText.setVisibility(View.VISIBLE);
        topBar.setSearchMarginHideBack(SystemUtils.dip2px(context, 15.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts the page statistic again. The offset listener is added here and
        // removed in onPause, so it is attached only while the screen is in front.
        pageStatistic();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 上报当前tab的搜索结果页统计数据
     */
    public void pageStatistic() {
        sendResultStatistic(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback and stores cancelText in SearchWordController.keyword.
        JZVideoPlayer.goOnPlayOnPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        SearchWordController.getInstance().keyword = cancelText;
    }

    /**
     * An offset of 0 means the app bar is fully expanded. Only then is the wiki fragment told to
     * enable load-more; this method never passes false to it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            appBarExpanded = true;
            if (baikeFragment != null) baikeFragment.setLoadMoreEnabled(appBarExpanded);
        } else {
            appBarExpanded = false;
        }
    }

    /**
     * Saves the chosen suggestion's search text to history.
     */
    @Override
    public void suggestHistorySave(SearchLinkPageListModel tag) {
        searchHistoryDo.saveHistory(context, tag.search);
    }

    /**
     * Searches with a chosen suggestion's text on the page shown by the tab strip. Clearing focus
     * sets editFocused to false through the focus listener, so later text changes are ignored
     * until the box is focused again. The page statistic is skipped when the current page is the
     * product page.
     */
    @Override
    public void suggestOthersDo(SearchLinkPageListModel tag) {
        keyword = tag.search;
        searchEditText.setText(keyword);
        searchEditText.clearFocus();
        InputUtils.hideKeyboard(this, searchEditText);
        currentRefresh = (ISearchFragmentRefresh) fragments.get(tabLayout.getCurrentTab());
        if (currentRefresh != null) currentRefresh.refreshWithFlag(keyword, true);
        TongJiUtils.onEvent("home.HotwordsClick");
        if (currentPosition != fragments.indexOf(productFragment)) pageStatistic();
    }

    /**
     * A VIEW URI or plain extras can arrive here. A cancle_text extra marks a return that restores
     * that keyword without searching. Otherwise the new keyword becomes cancelText, is saved to
     * history and refreshes the page at currentPosition. default_position defaults to 0, and tabs
     * are not rebuilt, so currentPosition must already be a page index.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        boolean isCancel = false;
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            keyword = uri.getQueryParameter("content");
            String type = uri.getQueryParameter("type");
            applySearchType(type);
        } else {
            if (intent.hasExtra("content")) {
                keyword = intent.getStringExtra("content");
            }
            if (intent.hasExtra("cancle_text")) {
                cancelText = intent.getStringExtra("cancle_text");
                isCancel = true;
            }
            currentPosition = intent.getIntExtra("default_position", 0);
            if (intent.hasExtra("type")) {
                applySearchType(intent.getStringExtra("type"));
            }
        }
        if ("android.intent.action.SEND".equals(intent.getAction()) && intent.getType() != null) {
            if ("text/plain".equals(intent.getType())) {
                String str = intent.getStringExtra("android.intent.extra.TEXT");
                if (str != null) keyword = str;
            }
        }
        // The watcher is detached while the text is replaced, so this setText neither opens
        // suggestions nor, for empty text, hands off to SearchMainActivity. It is reattached at
        // the end.
        searchEditText.removeTextChangedListener(textWatcher);
        if (isCancel) {
            keyword = cancelText;
            searchEditText.setText(keyword);
            EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        } else {
            cancelText = keyword;
            searchEditText.setText(keyword);
            EmoticonsKeyboardUtils.closeSoftKeyboard(this);
            searchHistoryDo.saveHistory(context, keyword);
            viewPager.setCurrentItem(currentPosition);
            currentRefresh = (ISearchFragmentRefresh) fragments.get(currentPosition);
            // The product page is refreshed through refreshAnxingou with two flags instead of
            // refreshWithFlag. The cast requires that fragment to implement
            // ISearchFragmentAnxingouRefresh.
            if (currentPosition == fragments.indexOf(productFragment)) {
                ISearchFragmentAnxingouRefresh productRefresh = (ISearchFragmentAnxingouRefresh) fragments.get(currentPosition);
                if (productRefresh != null) {
                    productRefresh.refreshAnxingou(keyword, true, false);
                } else {
                    if (currentRefresh != null) currentRefresh.refreshWithFlag(keyword, true);
                }
            } else {
                if (currentRefresh != null) currentRefresh.refreshWithFlag(keyword, true);
            }
        }
        searchEditText.addTextChangedListener(textWatcher);
        // Re-arms the one-time remap used by onTabsLoaded.
        firstTabPending = true;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared search data holder, releases all video players and unregisters from
        // EventBus before the base teardown.
        SearchDataLogicMode.getInstance().clearData();
        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, it consumes it; otherwise the activity
        // handles back normally.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Hides the soft keyboard attached to the search box.
     */
    public void hideSearchInput() {
        Tools.hideInputWindow(this, searchEditText);
    }

    /**
     * Wires the listeners for page change, pager touch, top bar buttons, text watcher, keyboard
     * search action, box click and focus. It is called from onTabsLoaded, after fragments,
     * tabTitles and the adapter exist.
     */
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Set on every page selection, including those caused by setCurrentItem in this
                // class, so startSearchMain then passes currentPosition rather than
                // initialPosition.
                userSelectedPosition = true;
                currentPosition = position;//获取当前ViewPager位置
                ISearchFragmentRefresh currentRefresh = (ISearchFragmentRefresh) fragments.get(position);
                // The newly shown page is refreshed with the keyword unless the keyword is empty.
                if (!TextUtils.isEmpty(keyword) && currentRefresh != null) {
                    currentRefresh.refresh(keyword);
                }
                if (suppressTabStat) {
                    suppressTabStat = false;
                } else {
                    postTabClickStatistic(position);
                }
                // When the new page is neither the doctor nor the hospital page, both of those
                // fragments get onActivityControl. A fragment that was never created is null after
                // the cast and is skipped.
                if (position != fragments.indexOf(doctorFragment) && position != fragments.indexOf(hospitalFragment)) {
                    IOnActivityControlFragment hospitalControl = (IOnActivityControlFragment) hospitalFragment;
                    if (hospitalControl != null) {
                        hospitalControl.onActivityControl();
                    }
                    IOnActivityControlFragment doctorControl = (IOnActivityControlFragment) doctorFragment;
                    if (doctorControl != null) {
                        doctorControl.onActivityControl();
                    }
                }
                // Marks the view as not a back navigation before posting the page statistic for
                // the new page.
                is_back = "0";
                statisticBuilder.setIsBack(is_back);
                pageStatistic();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        viewPager.setOnViewPagerTouchEventListener(new MyCanTouchViewPager.OnViewPagerTouchEvent() {
            @Override
            public void onTouchDown() {
                // Touching the pager hides the suggestion list.
                webSearchListView.setVisibility(View.GONE);
            }

            @Override
            public void onTouchUp() {
            }
        });

        this.deleteView.setOnClickListener(this::onDeleteClick);
        this.backView.setOnClickListener(this::onLeftBackClick);
        this.searchNewText.setOnClickListener(this::onCancelClick);
        this.searchEditText.addTextChangedListener(this.textWatcher);
        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key cancels pending suggestion lookups and hides the list.
                // When keyword is non-empty, it saves the keyword and refreshes the page shown by
                // the tab strip. keyword may be the hint text, so an empty box with a hint still
                // searches. True is always returned, so the key never falls through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    webSearchRequest.stopLinkPage();
                    webSearchListView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    if (context != null)
                        searchHistoryDo.saveHistory(context, keyword);
                    InputUtils.hideKeyboard(SearchIndexActivity.this, searchEditText);
                    currentRefresh = (ISearchFragmentRefresh) fragments.get(tabLayout.getCurrentTab());
                    if (currentRefresh != null) currentRefresh.refreshWithFlag(keyword, true);
                    v.clearFocus();
                    webSearchListView.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Tapping a box that holds text requests suggestions for it again. showSuggestList(true)
        // runs first so the adapter exists.
        this.searchEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!TextUtils.isEmpty(SearchIndexActivity.this.searchEditText.getText())) {
                    String result = String.valueOf(SearchIndexActivity.this.searchEditText.getText());
                    showSuggestList(true);
                    webInputPopAdapter.setInputText(String.valueOf(result));
                    webSearchRequest.searchForLinkPage(String.valueOf(result));
                }
            }
        });
        // Gaining focus with text present also requests suggestions, and editFocused follows focus
        // in both directions.
        this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editFocused = true;
                    if (!TextUtils.isEmpty(SearchIndexActivity.this.searchEditText.getText())) {
                        String result = String.valueOf(SearchIndexActivity.this.searchEditText.getText());
                        showSuggestList(true);
                        webInputPopAdapter.setInputText(String.valueOf(result));
                        webSearchRequest.searchForLinkPage(String.valueOf(result));
                    }
                } else {
                    editFocused = false;
                }
            }
        });
    }

    /**
     * Searches a given keyword on the page shown by the tab strip. keyword is set before the text
     * so the watcher requests no suggestions.
     */
    public void searchKeyword(String keywords) {
        keyword = keywords;
        searchEditText.setText(keyword);
        currentRefresh = (ISearchFragmentRefresh) fragments.get(tabLayout.getCurrentTab());
        if (currentRefresh != null) currentRefresh.refreshWithFlag(keyword, true);
    }

    /**
     * Clears keyword and the box. If the box is focused, the watcher's empty branch runs during
     * setText: keyword takes the old hint when there is one, and SearchMainActivity is opened. The
     * hint is then reset to hotWords.
     */
    private void onDeleteClick(View v) {
        keyword = "";
        searchEditText.setText("");
        if (!TextUtils.isEmpty(hotWords)) {
            searchEditText.setHint(hotWords);
        }
    }

    /**
     * The first call creates linkPageList, the adapter and the list listeners; later calls only
     * change visibility. Passing true does not show the list itself, since getSearchLinkPage does
     * that once results arrive; it only swaps in the search button. The delete icon shows only
     * when true is passed and keyword is non-empty.
     */
    public void showSuggestList(boolean visibility) {
        if (this.webInputPopAdapter == null) {
            this.linkPageList = new ArrayList();
            this.webInputPopAdapter = new WebInputPopAdapter(this, this.linkPageList);
            // A suggestion picked through the adapter callback hides the list and passes the item
            // to searchSuggestDo.
            this.webInputPopAdapter.setCallBack(new SearchSuggestCallBack() {
                public void onSuggestBack(SearchLinkPageListModel suggest) {
                    webSearchListView.setVisibility(View.GONE);
                    searchSuggestDo.suggestLinksDefault(context, suggest);
                }
            });
            this.webSearchListView.setAdapter(this.webInputPopAdapter);
            this.webSearchListView.setOnItemClickListener(new BaseOnItemClickListener() {

                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                    webSearchListView.setVisibility(View.GONE);
                    searchSuggestDo.suggestLinksDefault(context, SearchIndexActivity.this.linkPageList.get(position));
                    showBackButton();
                    if (deleteView != null)
                        deleteView.setVisibility(View.GONE);
                    // For sug items, types "1" and "2" map to pages 1 and 2, and "5" maps to page
                    // 3; other types keep currentPosition. The page shown before the switch is
                    // refreshed, then the tab strip and pager move to currentPosition, where
                    // onPageSelected refreshes the new page if the page changed.
                    if (linkPageList.get(position).isSug) {
                        if ("1".equalsIgnoreCase(linkPageList.get(position).type)) {
                            currentPosition = 1;
                        } else if ("2".equalsIgnoreCase(linkPageList.get(position).type)) {
                            currentPosition = 2;
                        } else if ("5".equalsIgnoreCase(linkPageList.get(position).type)) {
                            currentPosition = 3;
                        }
                        InputUtils.hideKeyboard(SearchIndexActivity.this, SearchIndexActivity.this.searchEditText);
                        currentRefresh = (ISearchFragmentRefresh) fragments.get(tabLayout.getCurrentTab());
                        if (currentRefresh != null) currentRefresh.refreshWithFlag(keyword, true);
                        tabLayout.setCurrentTab(currentPosition);
                        viewPager.setCurrentItem(currentPosition);
                    }
                }
            });
            this.webSearchListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A move gesture hides the keyboard. Returning false lets the list keep
                    // handling the touch, so it still scrolls.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputUtils.hideKeyboard(SearchIndexActivity.this, SearchIndexActivity.this.searchEditText);
                    }
                    return false;
                }
            });
        }
        if (!visibility) {
            this.webSearchListView.setVisibility(View.GONE);
        } else {
            showSearchButton();
        }
        if (!TextUtils.isEmpty(this.keyword) && visibility) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives suggestion results. It relies on showSuggestList having created linkPageList and
     * the adapter, which each lookup's caller does first. A null result leaves the list unchanged.
     */
    @Override
    public void getSearchLinkPage(SearchLinkPageModel data) {
        if (data == null) {
            return;
        }
        this.linkPageList.clear();
        this.linkPageList.addAll(data.result_list);
        if (this.linkPageList != null && this.linkPageList.size() != 0) {
            // The popup statistic is posted only when the list goes from hidden to filled, not on
            // each update while it stays open. The list is shown only if the box still has text,
            // so results for a box that was cleared in the meantime stay hidden.
            if (webSearchListView.getVisibility() == View.GONE) {
                statisticBuilder.setFromAction("search_recommend_popup")
                        .setExtraInfo("")
                        .setEventFlag("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
            if (!TextUtils.isEmpty(searchEditText.getText())) {
                webSearchListView.setVisibility(View.VISIBLE);
            }
        } else {
            this.webSearchListView.setVisibility(View.GONE);
        }
        webInputPopAdapter.notifyDataSetChanged();

    }

    /**
     * EventBus delivers SearchIndexEvnet on the main thread. The list is hidden and the event's
     * model is handled the same way as a picked suggestion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchIndexEvnet event) {
        webSearchListView.setVisibility(View.GONE);
        searchSuggestDo.suggestLinksDefault(context, event.webInputModel);
    }
}
