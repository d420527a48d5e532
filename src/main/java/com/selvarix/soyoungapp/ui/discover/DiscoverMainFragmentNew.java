/*
 * Shows the discover recommend page: a topic header, a search bar, a publish button and one tab
 * per nav entry that the presenter returns. initData asks DiscoverMainPresenter for data, and
 * notifyView rebuilds the topic header, the child fragment list and the pager adapter from that
 * result. Pull-to-refresh reloads the whole page on tab 0 and is handed to the current child on
 * other tabs, while load-more always goes to the current child. AppBarLayout offsets drive the
 * search bar's translation, the floating tab's visibility and whether refresh is enabled, with
 * canChange, flag and tempY carrying state between calls. Publishing passes a login check, a ban
 * check and sometimes a security check before it routes to a post screen.
 */
package com.selvarix.soyoungapp.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.utils.WeakHandler;
import com.fenberex.common.widget.SyBetterRecyclerView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.PostSaveMode;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.FloatingBottomBehavior;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.adapter.RecommendTopicAdapter;
import com.selvarix.soyoungapp.ui.discover.child.DiscoverChildFragment;
import com.selvarix.soyoungapp.ui.discover.child.DiscoverDocSayFragment;
import com.selvarix.soyoungapp.ui.discover.child.DiscoverRecommendFragment;
import com.selvarix.soyoungapp.ui.discover.child.DiscoverZoneOperationFragment;
import com.selvarix.soyoungapp.ui.discover.child.DriedFoodFragment;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.model.ThemeModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.DiscoverTopicActivity;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.ui.web.WebCommonForCoordinatorFragment;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * yanxishe Main 的 推荐 tab
 */
@CreatePresenter(DiscoverMainPresenter.class)
public class DiscoverMainFragmentNew extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, DiscoverMainView {
    public static final String TAG = "DiscoverMainFragmentNew";

    private AppBarLayout app_bar_layout;
    private View line, float_line;
    private DiscoverMainPresenter mvpPresenter;
    // 发布按钮
    private SyImageView send_post;
    private SyTextView discover_fragment_main_search_tv;
    private String mHotWord;
    /**
     * Pixel size of R.dimen.d_40, read in initView. It is the threshold for switching the parent
     * between tab and search view, for showing the floating tab, and for the search bar's partly
     * hidden position.
     */
    private int d_40;
    public SmartRefreshLayout refreshLayout;
    private LinearLayout loading;
    private ViewPager content_viewpager;
    private SlidingTabLayout tablayout, yanxishe_main_tab_float;
    private MyPagerAdapter myPagerAdapter;
    /**
     * The latest list from the model. It is only checked for being non-empty before the refresh
     * toast is shown.
     */
    public ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> dataBeanList;
    /**
     * Static, so every instance shares it. onPageSelected writes it, and refresh, load-more and
     * upDataFragmentHasMoreTag use it to index mFragments and mFragmentHasMoreTagList.
     */
    public static int CURRENT_INDEX = 0;
    public static int REQUEST_REFRESH = 2;
    public static int REQUEST_NORMAL = 3;
    public static int REQUEST_LOADMORE = 4;

    private SyImageView topic_one_topic_img;
    private SyTextView topic_one_topic_title;
    private SyImageView topic_one_topic_bg;
    private RelativeLayout topic_one_topic;
    private FrameLayout topic_parent_layout;
    private SyImageView yanxishe_topic_all;
    private RelativeLayout yanxishe_topic_layout;
    private SyBetterRecyclerView topic_list_recyclerview;
    private LinearLayout search_parent_layout;
    private RecommendTopicAdapter recommendTopicAdapter;
    /**
     * Set only when the response has exactly one theme. The single-topic card's click handler
     * reads it.
     */
    private ThemeModel themeModel;
    /**
     * When a caller sets this to true before a refresh, onRefresh skips the bottomslide statistic
     * once and then sets it back to false.
     */
    public boolean mAutoRefresh = false;
    private SyImageView refresh_loading_iv;
    /**
     * One child per nav entry that produced a fragment. The adapter is handed this same list
     * object, so clearing and refilling it in notifyView changes what the adapter sees.
     */
    private ArrayList<DiscoverResettableFragment> mFragments = new ArrayList<>();
    /**
     * 0 means the header is fully open, 1 fully collapsed and 2 in between. Only onOffsetChanged
     * sets it.
     */
    private int mheadViewStatus = 0;
    /**
     * Set by a pull refresh on tab 0. It is cleared by loadError, or by notifyView when the list
     * is non-empty, and stays true after an empty list.
     */
    private boolean isRefresh = false;
    /**
     * Static flag for a pending ask-doctor action. The login_success and login_fail events consume
     * it.
     */
    public static boolean isAskDoctorClick = false;
    /**
     * Page codes for passSecurity. Any other value makes passSecurity do nothing.
     */
    public static final int SECURITY_SUIBIANLIAO = 1;
    public static final int SECURITY_ASK_DOCTOR = 2;
    /**
     * Marks that the verification screen was opened after a 403. onActivityResult then replays
     * passSecurity with temp_security_view_page, which addSecurityVerification stored.
     */
    private boolean tempCurrentViewSecurity = false;
    private int temp_security_view_page;
    private Activity mActivity;
    /**
     * Attached to send_post's CoordinatorLayout params in initView. resetView on it puts the
     * button back in place.
     */
    FloatingBottomBehavior floatingBottomBehavior;//滚动
    /**
     * One entry per tab, parallel to mFragments, starting at "1". A child reports "0" through
     * upDataFragmentHasMoreTag, and onPageSelected turns that into the no-more-data state.
     */
    private List<String> mFragmentHasMoreTagList = new ArrayList<>();

    /**
     * 请求数据
     */
    private void getData(boolean showDiatog) {
        // mActivity is only set in initView, so any call made before that is dropped. showDiatog
        // goes to the presenter unchanged.
        if (mActivity != null)
            mvpPresenter.getData(mActivity, showDiatog);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_main;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load shows the dialog. Later reloads from refresh and city change pass false.
        getData(true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        // The static index belongs to the previous instance; this pager starts on page 0.
        CURRENT_INDEX = 0;
        d_40 = getActivity().getResources().getDimensionPixelOffset(R.dimen.d_40);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mvpPresenter = (DiscoverMainPresenter) getMvpPresenter();
        send_post = (SyImageView) mRootView.findViewById(R.id.send_post);
        // The cast requires send_post to sit directly in a CoordinatorLayout. The behavior set
        // here makes the button react to scrolling.
        CoordinatorLayout.LayoutParams coLayoutParams = (CoordinatorLayout.LayoutParams) send_post.getLayoutParams();
        floatingBottomBehavior = new FloatingBottomBehavior(mActivity);
        coLayoutParams.setBehavior(floatingBottomBehavior);
        app_bar_layout = (AppBarLayout) mRootView.findViewById(R.id.app_bar_layout);
        float_line = mRootView.findViewById(R.id.float_line);
        line = mRootView.findViewById(R.id.line);
        search_parent_layout = (LinearLayout) mRootView.findViewById(R.id.search_parent_layout);
        yanxishe_topic_layout = (RelativeLayout) mRootView.findViewById(R.id.yanxishe_topic_layout);
        yanxishe_topic_all = (SyImageView) mRootView.findViewById(R.id.yanxishe_topic_all);
        topic_one_topic_type = (SyImageView) mRootView.findViewById(R.id.topic_one_topic_type);
        refresh_loading_iv = (SyImageView) mRootView.findViewById(R.id.refresh_loading_iv);
        // SyImageView load GIF
        GlideApp.with(mActivity)
                .asGif()
                .load(R.drawable.loading_blue)
                .into(refresh_loading_iv);
        topic_parent_layout = (FrameLayout) mRootView.findViewById(R.id.topic_parent_layout);
        topic_one_topic = (RelativeLayout) mRootView.findViewById(R.id.topic_one_topic);
        topic_one_topic_img = (SyImageView) mRootView.findViewById(R.id.topic_one_topic_img);
        topic_one_topic_title = (SyTextView) mRootView.findViewById(R.id.topic_one_topic_title);
        topic_one_topic_bg = (SyImageView) mRootView.findViewById(R.id.topic_one_topic_bg);
        topic_list_recyclerview = (SyBetterRecyclerView) mRootView.findViewById(R.id.topic_list_recyclerview);
        // A horizontal list, used when the response has two or more themes.
        topic_list_recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.discover_fragment_main_refreshlayout);
        loading = (LinearLayout) mRootView.findViewById(R.id.discover_fragment_main_loading);
        content_viewpager = (ViewPager) mRootView.findViewById(R.id.discover_fragment_main_content_viewpager);
        tablayout = (SlidingTabLayout) mRootView.findViewById(R.id.discover_fragment_main_tab);
        yanxishe_main_tab_float = (SlidingTabLayout) mRootView.findViewById(R.id.yanxishe_main_tab_float);
        // Both tab strips get the same bold style, because the floating strip mirrors the main one
        // on the same pager.
        tablayout.setTextBold(1);
        yanxishe_main_tab_float.setTextBold(1);
        discover_fragment_main_search_tv = (SyTextView) mRootView.findViewById(R.id.discover_fragment_main_search_tv);
    }

    @Override
    public void loadError(Throwable t) {
        // Only the toast flag is cleared here. The refresh header is neither finished nor hidden
        // by this path.
        isRefresh = false;
    }

    @Override
    public void notifyView(DiscoverMainModel model) {
        // Finished before the null check so the refresh header stops in both branches.
        refreshLayout.finishRefresh();
        // A null model shows the loading view, which setListener makes a tap-to-retry target, and
        // hides the content.
        if (model == null) {
            if (loading.getVisibility() != View.VISIBLE) {
                loading.setVisibility(View.VISIBLE);
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (loading.getVisibility() != View.GONE) {
            loading.setVisibility(View.GONE);
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Reads response data and config without null checks, so a non-null model must carry both.
        ArrayList<DiscoverMainModel.ResponseDataBean.ConfigBean.NavBean> nav = model.getResponseData().getConfig().getNav();
        dataBeanList = model.getResponseData().getList();
        // The parent's toast appears only when a pull refresh on tab 0 returns a non-empty list
        // while this fragment is resumed. If not resumed, the flag is still cleared.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            if (isRefresh) {
                isRefresh = false;
                if (isResumed()) {
                    ((YanXiSheFragment) getParentFragment()).refreshToast();
                }
            }
        }
        // With no themes both topic containers are hidden. With one theme the single card is
        // shown, and with two or more the list is shown. For example, three themes make the
        // recycler view visible and the card gone.
        ArrayList<ThemeModel> theme_list = model.getResponseData().getTheme_list();
        if (theme_list != null && theme_list.size() > 0) {
            if (topic_parent_layout.getVisibility() != View.VISIBLE) {
                topic_parent_layout.setVisibility(View.VISIBLE);
            }
            if (yanxishe_topic_layout.getVisibility() != View.VISIBLE) {
                yanxishe_topic_layout.setVisibility(View.VISIBLE);
            }
            if (theme_list.size() > 1) {
                if (topic_list_recyclerview.getVisibility() != View.VISIBLE) {
                    topic_list_recyclerview.setVisibility(View.VISIBLE);
                }
                if (topic_one_topic.getVisibility() != View.GONE) {
                    topic_one_topic.setVisibility(View.GONE);
                }
                // The adapter is created on the first response with themes. Later responses only
                // swap its data.
                if (recommendTopicAdapter == null) {
                    recommendTopicAdapter = new RecommendTopicAdapter(mActivity, theme_list);
                    topic_list_recyclerview.setAdapter(recommendTopicAdapter);
                } else {
                    recommendTopicAdapter.setData(theme_list);
                }
            } else {
                if (topic_list_recyclerview.getVisibility() != View.GONE) {
                    topic_list_recyclerview.setVisibility(View.GONE);
                }
                if (topic_one_topic.getVisibility() != View.VISIBLE) {
                    topic_one_topic.setVisibility(View.VISIBLE);
                }
                themeModel = theme_list.get(0);
                // Theme type "12" selects the activity icon and green background. Any other value,
                // including null, gets the topic icon and red background.
                if ("12".equals(themeModel.getTheme_type())) {
                    topic_one_topic_type.setImageResource(R.drawable.yanxishe_recommend_topic_huodong_icon);
                    topic_one_topic_bg.setImageResource(R.drawable.yanxishe_recommend_topic_green_long_bg_icon);
                } else {
                    topic_one_topic_type.setImageResource(R.drawable.yanxishe_recommend_topic_topic_icon);
                    topic_one_topic_bg.setImageResource(R.drawable.yanxishe_recommend_topic_red_long_bg_icon);
                }
                topic_one_topic_title.setText(themeModel.getTheme_name());
                Tools.displayRadius(mActivity, themeModel.getTheme_logo(), topic_one_topic_img, 5);
            }
        } else {
            if (topic_parent_layout.getVisibility() != View.GONE) {
                topic_parent_layout.setVisibility(View.GONE);
            }
            if (yanxishe_topic_layout.getVisibility() != View.GONE) {
                yanxishe_topic_layout.setVisibility(View.GONE);
            }
        }
        // float_line height becomes the sum of both containers' measured heights plus the margins,
        // for example 40 + 120 + 10 + 10 = 180. Measured heights are 0 before the first layout
        // pass.
        if (topic_parent_layout.getVisibility() == View.VISIBLE){
            LinearLayout.LayoutParams float_line_LayoutParams = (LinearLayout.LayoutParams) float_line.getLayoutParams();
            LinearLayout.LayoutParams topic_parent_layout_LayoutParams = (LinearLayout.LayoutParams) topic_parent_layout.getLayoutParams();
            float_line_LayoutParams.height = yanxishe_topic_layout.getHeight() + topic_parent_layout.getHeight() + topic_parent_layout_LayoutParams.topMargin + topic_parent_layout_LayoutParams.bottomMargin ;
        }

        // Cleared before the rebuild so that a second response does not append to the old tabs.
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.clear();
        }
        if (mFragmentHasMoreTagList != null && mFragmentHasMoreTagList.size() > 0) {
            mFragmentHasMoreTagList.clear();
        }
        // Tab order follows nav. Only entries whose type adds a fragment add a "1" tag and a
        // title, so mFragments, mFragmentHasMoreTagList and the titles line up by index. A null
        // type throws NullPointerException, since a String switch cannot take null.
        ArrayList<DiscoverMainModel.ResponseDataBean.ConfigBean.NavBean> navTitles = new ArrayList<>();
        for (int i = 0; i < nav.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("type_name", nav.get(i).getName());
            String type = nav.get(i).getType();
            bundle.putString("type", type);
            // 统计中的序号 从1开始计算
            bundle.putString("maidianNum", i + 1 + "");
            switch (type) {
                // Only type "1" receives the data marker and the response-level has_more and
                // is_return values.
                case "1": {
                    bundle.putString("data", "1");
                    bundle.putString("has_more", model.getResponseData().getHasmore());
                    bundle.putString("is_return", model.getResponseData().getIs_return());
                    DiscoverRecommendFragment recommendFragment = new DiscoverRecommendFragment();
                    recommendFragment.setArguments(bundle);
                    addFragment(recommendFragment);
                    break;
                }
                case "3": {
                    DiscoverRecommendFragment recommendFragment = new DiscoverRecommendFragment();
                    recommendFragment.setArguments(bundle);
                    addFragment(recommendFragment);
                    break;
                }
                case "4": {
                    DriedFoodFragment driedFoodFragment = new DriedFoodFragment();
                    driedFoodFragment.setArguments(bundle);
                    addFragment(driedFoodFragment);
                    break;
                }

                case "6": {
                    DiscoverDocSayFragment docSayFragment = new DiscoverDocSayFragment();
                    docSayFragment.setArguments(bundle);
                    addFragment(docSayFragment);
                    break;
                }

                case "7": {
                    DiscoverChildFragment discoverChildFragment = new DiscoverChildFragment();
                    discoverChildFragment.setArguments(bundle);
                    addFragment(discoverChildFragment);
                    break;
                }

                case "8": {
                    WebCommonForCoordinatorFragment webFragment = new WebCommonForCoordinatorFragment();
                    // The web tab loads the nav target with pagefrom 1. It is also given the host
                    // refresh layout so it can drive refresh itself.
                    bundle.putString("url", nav.get(i).getTarget());
                    bundle.putInt("pagefrom", 1);
                    webFragment.setHomeHostRefresh(refreshLayout);
                    webFragment.setArguments(bundle);
                    addFragment(webFragment);
                    break;
                }

                case "5": {
                    // team_type values "1", "7", "9" and "10" get a zone-operation fragment. Any
                    // other value falls back to a recommend fragment, and both get target and
                    // team_type.
                    String team_type = nav.get(i).getTeam_type();
                    bundle.putString("target", nav.get(i).getTarget());
                    bundle.putString("team_type", team_type);
                    if ("1".equals(team_type) || "7".equals(team_type) || "9".equals(team_type) || "10".equals(team_type)) {
                        DiscoverZoneOperationFragment zoneOperationFragment = new DiscoverZoneOperationFragment();
                        zoneOperationFragment.setArguments(bundle);
                        addFragment(zoneOperationFragment);

                    } else {
                        DiscoverRecommendFragment recommendFragment = new DiscoverRecommendFragment();
                        recommendFragment.setArguments(bundle);
                        addFragment(recommendFragment);
                    }
                    break;
                }
            }
            // Example with nav types "1", "2", "4". At i=0 the sizes are 1 vs 0, so a tag is
            // added. At i=1 they are 1 vs 1 and nothing is added. At i=2 they are 2 vs 1 and a tag
            // is added. The titles become nav[0] and nav[2], while the second tab's maidianNum
            // stays "3".
            if (mFragments.size() > mFragmentHasMoreTagList.size()) {
                mFragmentHasMoreTagList.add("1");
                navTitles.add(nav.get(i));
            }
        }
        // Clears the pager's current child views before the adapter is created or notified.
        if (content_viewpager.getChildCount() > 0) {
            content_viewpager.removeAllViews();
        }


        // On the first response both tab strips are bound to the same pager. An offscreen limit
        // equal to the tab count keeps every page alive when switching tabs.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
            myPagerAdapter.TITLES = navTitles;
            content_viewpager.setAdapter(myPagerAdapter);
            content_viewpager.setOffscreenPageLimit(mFragments.size());
            content_viewpager.setCurrentItem(0);
            tablayout.setViewPager(content_viewpager);
            tablayout.setCurrentTabSelect(0);
            yanxishe_main_tab_float.setViewPager(content_viewpager);
        } else {
            // On later responses getItemPosition returns POSITION_NONE, so notifyDataSetChanged
            // drops every page and fetches the new fragments through getItem. Both strips are then
            // reselected to tab 0.
            myPagerAdapter.mFragments = mFragments;
            myPagerAdapter.TITLES = navTitles;
            content_viewpager.destroyDrawingCache();
            content_viewpager.setOffscreenPageLimit(mFragments.size());
            myPagerAdapter.notifyDataSetChanged();
            tablayout.notifyDataSetChanged();
            tablayout.setCurrentTabSelect(0);
            yanxishe_main_tab_float.notifyDataSetChanged();
        }
        yanxishe_main_tab_float.setCurrentTabSelect(0);
        // The cast requires the parent to be YanXiSheFragment. The hot word it returns is shown
        // here and restored to the parent toolbar in onHiddenChanged.
        mHotWord = ((YanXiSheFragment) getParentFragment()).searchViewSearchBindData(model.getResponseData().default_search_keyword);
        discover_fragment_main_search_tv.setText(mHotWord);
        ((YanXiSheFragment) getParentFragment()).focusRedBtn(model.getResponseData().getNotice());
    }

    /**
     * A child reports its has-more value for the tab at CURRENT_INDEX. An index beyond the tag
     * list is ignored.
     */
    public void upDataFragmentHasMoreTag(String hasMore) {
        if (mFragmentHasMoreTagList != null && CURRENT_INDEX < mFragmentHasMoreTagList.size()) {
            mFragmentHasMoreTagList.set(CURRENT_INDEX, hasMore);
        }
    }

    /**
     * Page 1 goes to the post route if a draft can be read from "save_post_information", and to
     * the picture selector otherwise. Page 2 goes to doctor_speak when a type-3 certified id
     * exists, and to new_write_diary_post with isAsk otherwise.
     */
    private void passSecurity(int security_view_page) {
        switch (security_view_page) {
            case SECURITY_SUIBIANLIAO:
                PostSaveMode saveMode = FileUtils.readObject(getContext(), "save_post_information", PostSaveMode.class);
                if (saveMode == null) {
                    Intent intent = new Intent();
                    PictureSelectorPostActivity.startPostPicture(getActivity(), intent);

                } else {
                    new Router("/app/post").build().navigation(getActivity());
                }
                break;
            case SECURITY_ASK_DOCTOR:
                if (FlagSpUtils.getCertifiedIdType3(mActivity) != null) {
                    new Router("/app/doctor_speak").build().navigation(mActivity);
                } else {
                    new Router("/app/new_write_diary_post").build().withBoolean("isAsk", true).navigation(mActivity);
                }
                break;
        }
    }

    /**
     * An instance already in the list is not added twice.
     */
    public void addFragment(DiscoverResettableFragment discoverFragment) {
        if (!mFragments.contains(discoverFragment)) {
            mFragments.add(discoverFragment);
        }
    }

    /**
     * The page is stored first so that a 403 can replay it later. The remote check runs only when
     * Constant.currentTabId is "1", and otherwise the code passes straight through.
     */
    public void addSecurityVerification(int security_view_page) {
        temp_security_view_page = security_view_page;
        if ("1".equals(Constant.currentTabId)) {
            SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
            securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkFail() {

                }

                @Override
                public void checkSuccess(JSONObject result) {
                    // errorCode "0" passes, "403" opens verification and marks a pending replay,
                    // and "112" shows errorMsg. Any other code, and checkFail, does nothing.
                    String errorCode = result.optString("errorCode");
                    String errorMsg = result.optString("errorMsg");
                    switch (errorCode) {
                        case "0":
                            passSecurity(security_view_page);
                            break;
                        case "403":
                            tempCurrentViewSecurity = true;
                            SecurityVerificationActivity.launchActivity(mActivity, result.toString());
                            break;
                        case "112":
                            showMessage(errorMsg);
                            break;
                    }

                }
            });
        } else {
            passSecurity(security_view_page);
        }
    }


    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    public void setListener() {
        super.setListener();
        // Each click stream keeps only the first click in any 900 ms window, so a double tap opens
        // one screen.
        RxView.clicks(send_post)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    statisticBuilder
                            .setEventName("discover:publish")
                            .setEventParams()
                            .setEventFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());


                    String uid = UserDataSource.getInstance().getUid();
                    // An empty uid or "0" counts as logged out. Those users go straight to the
                    // picture selector with a null intent, skipping the ban and security checks.
                    if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                        PictureSelectorPostActivity.startPostPicture(mActivity, null);
                        return;
                    } else {
                        // post_gag_yn "1" shows the ban dialog with post_gag_str instead of
                        // continuing.
                        if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                            AlertDialogUtilImpl.showBanDialog(mActivity, SiXinController.getInstance().post_gag_str);
                            return;
                        }
                        addSecurityVerification(SECURITY_SUIBIANLIAO);
                    }
                });
        RxView.clicks(yanxishe_topic_all)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    statisticBuilder
                            .setEventName("discover:hot_topic_viewmore")
                            .setEventParams()
                            .setEventFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/topic_square")
                            .build().navigation();
                });
        RxView.clicks(discover_fragment_main_search_tv)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    ((YanXiSheFragment) getParentFragment()).searchJump(2);
                });
        // The loading view doubles as a retry button that reloads with the dialog.
        RxView.clicks(loading)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    getData(true);
                });
        RxView.clicks(topic_one_topic)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // themeModel is null until a single-theme response has filled the card, so
                    // earlier taps do nothing.
                    if (themeModel != null) {
                        statisticBuilder
                                .setEventName("discover:hot_topic")
                                .setEventParams("serial_num", "1", "topic_id", themeModel.getTheme_id())
                                .setEventFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                        DiscoverTopicActivity.toActivity(mActivity, themeModel.getTheme_id());
                    }
                });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isNetworkConnected()) {
                    statisticBuilder
                            .setEventName("discover:topslide")
                            .setEventParams()
                            .setEventFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // Load-more is handed to the current tab's child. When offline, the footer is
                    // finished here so it does not keep spinning.
                    mFragments.get(CURRENT_INDEX).onLoadMore();
                } else {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                boolean netWork = isNetworkConnected();
                // The line under the header is hidden at the start of every refresh, online or
                // not.
                setContentToBottom(false);
                if (netWork) {
                    if (!mAutoRefresh) {
                        statisticBuilder
                                .setEventName("discover:bottomslide")
                                .setEventParams()
                                .setEventFlag("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                    mAutoRefresh = false;
                    // Tab 0 reloads the whole page, which rebuilds every tab, and arms the toast.
                    // Other tabs refresh only their child. An index outside mFragments does
                    // nothing and does not finish the header here.
                    if (CURRENT_INDEX == 0) {
                        isRefresh = true;
                        getData(false);
                    } else if (mFragments != null && mFragments.size() > 0 && CURRENT_INDEX < mFragments.size()) {
                        mFragments.get(CURRENT_INDEX).onRefresh();
                    }
                } else {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishRefresh();
                }
            }
        });
        content_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the tab changes and the search bar is not already in state 1, canChange is
                // raised for one call so setFloatLayerAnimation(-1) moves the bar to its partly
                // hidden position, then lowered again.
                if (CURRENT_INDEX != position && flag != 1) {
                    canChange = true;
                    setFloatLayerAnimation(-1);
                    canChange = false;
                }
                CURRENT_INDEX = position;
                statisticBuilder
                        .setEventName("discover:classification_tab")
                        .setEventParams("serial_num", position + 1 + "", "content", myPagerAdapter.getPageTitle(position) + "")
                        .setEventFlag("1");

                FenberexStatistic.getInstance().track(statisticBuilder.build());

                if (mFragmentHasMoreTagList != null && CURRENT_INDEX < mFragmentHasMoreTagList.size()) {
                    // Restores each tab's own no-more-data state. "0" turns it on, and any other
                    // value turns it off.
                    refreshLayout.setNoMoreData("0".equals(mFragmentHasMoreTagList.get(CURRENT_INDEX)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        app_bar_layout.addOnOffsetChangedListener(this);
    }


    /**
     * 获取发现topic布局的状态
     */

    public int getHeadViewStatus() {
        // 0 is fully open, 1 fully collapsed and 2 in between, as last set by onOffsetChanged.
        return mheadViewStatus;
    }

    @Override
    public void onOffsetChanged(AppBarLayout collapsingToolbar, int verticalOffset) {
        // verticalOffset is 0 when open and negative when collapsing. With d_40 = 40, an offset of
        // -50 asks the parent for mode 1 and -30 asks for mode 0.
        if (verticalOffset <= -d_40) {
            ((YanXiSheFragment) getParentFragment()).showTabOrSearchView(1);
        } else {
            ((YanXiSheFragment) getParentFragment()).showTabOrSearchView(0);
        }
        // When fully collapsed, the search bar snaps fully up unless canChange is already true.
        // This stops repeated collapsed callbacks from cancelling a running
        // setFloatLayerAnimation. Setting canChange then enables that animation and the line in
        // setContentToBottom.
        if (Math.abs(verticalOffset) >= collapsingToolbar.getTotalScrollRange()) {//关闭
            mheadViewStatus = 1;
            if ((Math.abs(search_parent_layout.getTranslationY()) != search_parent_layout.getHeight()) && !canChange) {
                search_parent_layout.animate().cancel();
                search_parent_layout.setTranslationY(-search_parent_layout.getHeight());
            }
            canChange = true;
        } else {//展开
            mheadViewStatus = 2;
            canChange = false;
            // Partly open. The bar follows the offset while collapsing or holding (offset not
            // above tempY), or while more than d_40 away from full collapse. For example, with a
            // range of 300 and d_40 of 40, an offset of -280 reached while expanding leaves the
            // bar where it is.
            if ((tempY - verticalOffset) >= 0 || verticalOffset >= -(collapsingToolbar.getTotalScrollRange() - d_40)) {
                search_parent_layout.animate().cancel();
                search_parent_layout.setTranslationY(verticalOffset);
            }
        }
        // The floating tab is visible only within d_40 of full collapse. With a range of 300 and
        // d_40 of 40, an offset of -250 hides it and -270 shows it.
        if (verticalOffset > -collapsingToolbar.getTotalScrollRange() + d_40) {
            if (yanxishe_main_tab_float.getVisibility() != View.INVISIBLE) {
                yanxishe_main_tab_float.setVisibility(View.INVISIBLE);
            }
        } else {
            if (yanxishe_main_tab_float.getVisibility() != View.VISIBLE) {
                yanxishe_main_tab_float.setVisibility(View.VISIBLE);
            }
        }
        // Only a fully open header resets the status to 0 and puts the search bar back at 0. This
        // is also the only place refreshLayout.setEnableRefresh receives true.
        if (verticalOffset >= 0) {//完全打开
            mheadViewStatus = 0;
            canChange = false;
            search_parent_layout.animate().cancel();
            search_parent_layout.setTranslationY(0);
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);

        }

        // Stored for the next offset callback's direction test and for scrollTop's delay choice.
        tempY = verticalOffset;

    }


    /**
     * Pages come from the outer fragment's list, and TITLES is a parallel list set in notifyView.
     * getPageTitle needs TITLES to be at least as long as the fragment list.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<DiscoverMainModel.ResponseDataBean.ConfigBean.NavBean> TITLES = new ArrayList<>();
        private ArrayList<DiscoverResettableFragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<DiscoverResettableFragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position).getName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Each element must also be a Fragment subclass for this cast to work.
            return (Fragment) mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            return object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged recreate all of them, so
            // rebuilt fragments replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Last AppBarLayout offset. 0 means fully open.
     */
    public int tempY;

    /*************************scroll*******************************************/
    public void sendPostRecoveryInitial() {
        // Both checks guard calls made before initView has created the behavior and button.
        if (floatingBottomBehavior != null && send_post != null)
            floatingBottomBehavior.resetView(send_post);
    }

    /**
     * The line is shown only while canChange is true, that is while the header is fully collapsed.
     * Any false argument hides it.
     */
    public void setContentToBottom(boolean bottom) {
        if (bottom) {
            if (canChange && this.line.getVisibility() != View.VISIBLE) {
                this.line.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.line.getVisibility() != View.GONE) {
                this.line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True while the header is fully collapsed, and briefly during a tab change. It gates
     * setFloatLayerAnimation and the line.
     */
    private boolean canChange;
    /**
     * Last state applied by setFloatLayerAnimation: 0 means none yet. It prevents the same
     * animation from restarting on every scroll event.
     */
    public int flag = 0;

    /**
     * 1=关
     * 2=开
     *
     * @param scrollY
     */
    public void setFloatLayerAnimation(float scrollY) {
        // Only the sign of scrollY matters, and 0 does nothing. With a bar height of 200 and d_40
        // of 40, a negative value animates to -160 and a positive value to -200.
        if (canChange) {
            if (scrollY < 0 && flag != 1) {//向上滑动关闭
                flag = 1;
                search_parent_layout.animate().translationY(-search_parent_layout.getHeight() + d_40);
            } else if (scrollY > 0 && flag != 2) {//向下滑动
                flag = 2;
                search_parent_layout.animate().translationY(-search_parent_layout.getHeight());
            }
        }
    }


    private SyImageView topic_one_topic_type;

    /**
     * EventBus 接受 method
     *
     * @param baseEventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage baseEventMessage) {
        // After login, a pending ask-doctor tap continues. Certified users go to doctor_speak, and
        // others pass the ban check before the new-question screen. A failed login just drops the
        // pending tap.
        switch (baseEventMessage.getName()) {
            case "login_success":
                if (isAskDoctorClick) {
                    isAskDoctorClick = false;
                    if (FlagSpUtils.getCertifiedIdType3(mActivity) != null) {
                        TongJiUtils.onEvent("takePhoto.doctorcircle");
                        new Router("/app/doctor_speak").build().navigation(mActivity);
                    } else {
                        TongJiUtils.onEvent("takePhoto.newquestion");
                        if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                            AlertDialogUtilImpl.showBanDialog(mActivity, SiXinController.getInstance().post_gag_str);
                            return;
                        }
                        new Router("/app/new_write_diary_post").build().withBoolean("isAsk", true).navigation(mActivity);
                    }

                }
                break;
            case "login_fail":
                isAskDoctorClick = false;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityChangedEvent cityChangedEvent) {
        // A city change reloads the page without the dialog.
        getData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the stored hot word is restored to the parent toolbar if non-empty, a
        // page view is tracked, and the publish button is reset.
        if (!hidden) {
            if (!TextUtils.isEmpty(mHotWord))
                ((YanXiSheFragment) getParentFragment()).toolbar_head_search_tv.setText(mHotWord);
            thisPageStatis();
            sendPostRecoveryInitial();
        }
    }

    private void thisPageStatis() {
        statisticBuilder
                .setCurrentPage("discover", LoginDataCenterController.getInstance().userKey)
                .setPageParams("content", "推荐", "serial_num", "2");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Message 100 triggers refreshLayout.autoRefresh. scrollTop posts that message.
     */
    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    refreshLayout.autoRefresh();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private WeakHandler handler = new WeakHandler(handlerCallback);

    public void scrollTop() {
        app_bar_layout.setExpanded(true, true);
        // The app bar is expanded with animation. If it was already open (tempY 0) refresh starts
        // at once, and otherwise it waits 350 ms for the expand.
        handler.sendEmptyMessageDelayed(100, tempY == 0 ? 0L : 350L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The unregister is wrapped in a try, so an exception from it is only printed and does
            // not interrupt view teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A 100/101 result replays the stored page only if a 403 set the pending flag. Clearing
        // the flag first limits this to one replay.
        if (requestCode == 100 && resultCode == 101) {
            if (tempCurrentViewSecurity) {
                tempCurrentViewSecurity = false;
                passSecurity(temp_security_view_page);
            }
        }
    }

}
