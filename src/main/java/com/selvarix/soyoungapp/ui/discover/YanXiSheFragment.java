/*
 * Runs the discover screen: a tab strip with three tabs (focus, recommend, Q&A) over one container
 * whose child fragments are swapped by hiding and showing them, plus a search bar that can fade in
 * above the tabs. Tab clicks, an intent extra, login events and visibility changes all lead the
 * same way: selectTabStyle scales and colours the tab, focusTabWidth sizes the focus tab, then a
 * goto method shows the target child and stores its index in the static mCurrent_Page.
 * selectTabStyle reads mCurrent_Page to find the old tab, so it must run before the goto call
 * changes it. Login state is tracked across the login event, onResume and onHiddenChanged through
 * mClickFocusAndUnlogin, mChildViewLogin and mTempLoginStatus. The Q&A child calls back through a
 * listener that forwards to this fragment's search and red-dot methods.
 */
package com.selvarix.soyoungapp.ui.discover;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SearchKeyWordMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.module_ask.fragment.YanXiSheQaFragment;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YanXiSheFragment extends BaseFragment {
    public static final String TAG = YanXiSheFragment.class.getSimpleName();

    /**
     * Public no-argument constructor, which the Android framework needs to re-create a fragment.
     */
    public YanXiSheFragment() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.yanxishe_fragment;
    }

    /**
     * Header row whose top margin is raised by the status bar height once it has been laid out, so
     * it starts below the status bar.
     */
    private RelativeLayout yanxishe_head_layout;
    //状态栏高度
    private int mStatusBarheight;

    //延伸搜索
    private FrameLayout toolbar_head_search_layout;
    /**
     * Text of the search bar, set either by searchViewSearchBindData or directly by the Q&A child
     * through its listener.
     */
    public SyTextView toolbar_head_search_tv;
    /**
     * Built lazily on the first fade-in and reused for every later one.
     */
    private ValueAnimator valueAnimator;
    /**
     * SHOW_TAB_VIEW makes the search bar INVISIBLE, so it keeps its space. SHOW_SEARCH_VIEW makes
     * it VISIBLE and fades it in.
     */
    public static final int SHOW_TAB_VIEW = 0;
    public static final int SHOW_SEARCH_VIEW = 1;

    private RelativeLayout yanxishe_focus_layout;
    private SyTextView yanxishe_focus;
    private SyImageView yanxishe_focus_new_message;
    private SyTextView yanxishe_recommed;
    private SyTextView yanxishe_qa;
    /**
     * Pixel widths for the focus tab, not text sizes: normal is the focus text width plus the
     * red-dot width, and select is the recommend text width plus the dot width. For example, focus
     * text 60, recommend text 70 and dot 12 give 72 and 82.
     */
    private int mNormalTabTextSize;
    private int mSelectTabTextSize;

    //搜索view上绑定数据
    private String mHotWord;
    private boolean mClickFocusAndUnlogin = true;//未登录时点击关注tab置为false,登录成功后据此切换到关注列表
    private boolean mChildViewLogin = false;//登录成功的标识,onResume时据此刷新
    /**
     * Compared with the current uid in onHiddenChanged. A mismatch refreshes the current tab.
     * onResume also rewrites it after a login.
     */
    private String mTempLoginStatus = "";//记录的uid,用于判断登录状态是否改变

    //当前是否隐藏
    private boolean mHidden;

    public static final String SEND_POST = "yanxishe";

    /**
     * Tab indices, also accepted as values of the "yanxishe_CurrentItem" intent extra.
     */
    public static final int CURRENT_FOCUS = 0;
    public static final int CURRENT_RECOMMEND = 1;
    public static final int CURRENT_QA = 2;

    /**
     * Static, so the value is shared by every instance and outlives any one of them. Each goto
     * method writes it after its transaction.
     */
    public static int mCurrent_Page = CURRENT_RECOMMEND;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Uid snapshot taken at setup, used as the baseline for detecting a later account change.
        mTempLoginStatus = UserDataSource.getInstance().getUid();
    }


    /**
     * 创建view
     */
    @Override
    protected void initView() {
        super.initView();

        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mStatusBarheight = SystemUtils.getStatusBarHeight(mActivity);
        yanxishe_head_layout = (RelativeLayout) mRootView.findViewById(R.id.yanxishe_head_layout);

        // Posted so it runs after layout, when measured widths are available. Reading them in
        // initView directly would give 0.
        yanxishe_head_layout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yanxishe_head_layout.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin + mStatusBarheight,layoutParams.rightMargin,layoutParams.bottomMargin);
                yanxishe_head_layout.setLayoutParams(layoutParams);
                // A zero width means it has not been measured yet, so each width is computed only
                // once per instance.
                if(mNormalTabTextSize == 0 ){
                    mNormalTabTextSize = yanxishe_focus.getMeasuredWidth()+yanxishe_focus_new_message.getMeasuredWidth();
                }
                if(mSelectTabTextSize ==0){
                    mSelectTabTextSize = yanxishe_recommed.getMeasuredWidth()+yanxishe_focus_new_message.getMeasuredWidth();
                }
                // Applies the unselected focus-tab width whatever page is chosen below.
                focusTabWidth(CURRENT_RECOMMEND);
                ((RelativeLayout.LayoutParams)yanxishe_focus_new_message.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        });
        toolbar_head_search_tv = (SyTextView) mRootView.findViewById(R.id.toolbar_head_search_tv);
        toolbar_head_search_layout = (FrameLayout)mRootView.findViewById(R.id.toolbar_head_search_layout);

        yanxishe_focus_layout = (RelativeLayout) mRootView.findViewById(R.id.yanxishe_focus_layout);
        yanxishe_focus = (SyTextView) mRootView.findViewById(R.id.yanxishe_focus);
        yanxishe_focus_new_message = (SyImageView) mRootView.findViewById(R.id.yanxishe_focus_new_message);
        yanxishe_recommed = (SyTextView) mRootView.findViewById(R.id.yanxishe_recommed);
        yanxishe_qa = (SyTextView) mRootView.findViewById(R.id.yanxishe_qa);


        // Picks the start tab from the MainActivity intent. The extra is read but not removed
        // here; onResume reads it again and removes it. For example, extra 2 with mCurrent_Page 1
        // opens Q&A, while extra 1, extra -1 or a missing extra open recommend. A value outside
        // 0–2 that differs from the current page matches no case, so no child is shown.
        if (mActivity instanceof MainActivity) {
            Intent intent = mActivity.getIntent();
            if (intent != null && intent.hasExtra("yanxishe_CurrentItem")) {
                int currentItem = intent.getIntExtra("yanxishe_CurrentItem", -1);
                if(-1 != currentItem && currentItem != mCurrent_Page){
                    switch (currentItem) {
                        case CURRENT_FOCUS:
                            gotoFocus();
                            break;
                        case CURRENT_RECOMMEND:
                            gotoRecommd();
                            break;
                        case CURRENT_QA:
                            gotoQa();
                            break;
                    }
                }else {
                    gotoRecommd();
                }
            }else {
                gotoRecommd();
            }
        }else {
            gotoRecommd();
        }
        // Starts with the search bar hidden. selectTabStyle runs without animation (duration 0),
        // so the stored page is highlighted at once.
        showTabOrSearchView(SHOW_TAB_VIEW);
        selectTabStyle(mCurrent_Page, false);
    }

    @Override
    public void setListener() {
        super.setListener();
        // throttleFirst drops repeat clicks within 900 ms. Passing 0 gives the search page
        // default_position 3.
        RxView.clicks(toolbar_head_search_layout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe((obj) -> {
            searchJump(0);
        });
        RxView.clicks(yanxishe_focus_layout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe((obj) -> {
            // statisticBuilder is inherited from the base class and reused, so each tab click
            // overwrites its fields before building the event.
            statisticBuilder.setFromAction("discover:tab").setFromActionExt("serial_num", "1", "content", "关注").setEventType("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            if(toast !=null){
                toast.cancel();
            }
            // Logged in: the style changes only when focus is not already the current tab, but
            // gotoFocus always runs, so tapping the active tab refreshes it and scrolls it to the
            // top. Logged out: the flag is cleared so that a later login_success event switches to
            // focus.
            if(Tools.isLogin(mActivity)){
                if(CURRENT_FOCUS !=mCurrent_Page){
                    // Runs before gotoFocus because selectTabStyle needs the old mCurrent_Page to
                    // shrink the previous tab.
                    selectTabStyle(CURRENT_FOCUS,true);
                    // The argument only selects a width: CURRENT_QA applies mSelectTabTextSize.
                    focusTabWidth(CURRENT_QA);
                    focusRedBtn("0");
                }
                gotoFocus();
            }else {
                mClickFocusAndUnlogin = false;
            }
        });
        RxView.clicks(yanxishe_recommed).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe((obj) -> {
            statisticBuilder.setFromAction("discover:tab").setFromActionExt("serial_num", "2", "content", "推荐").setEventType("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            // Same order as the focus tab: restyle while mCurrent_Page still names the old tab,
            // then switch. CURRENT_RECOMMEND restores the normal focus-tab width.
            if(CURRENT_RECOMMEND !=mCurrent_Page){
                selectTabStyle(CURRENT_RECOMMEND,true);
                focusTabWidth(CURRENT_RECOMMEND);
            }
            if(toast !=null){
                toast.cancel();
            }
            gotoRecommd();
        });
        RxView.clicks(yanxishe_qa).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe((obj) -> {
            statisticBuilder.setFromAction("discover:tab").setFromActionExt("serial_num", "3", "content", "问答").setEventType("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            // Leaving focus for Q&A also restores the normal focus-tab width, which is why
            // CURRENT_RECOMMEND is passed as the width selector.
            if(CURRENT_QA !=mCurrent_Page){
                selectTabStyle(CURRENT_QA,true);
                focusTabWidth(CURRENT_RECOMMEND);
            }
            if(toast !=null){
                toast.cancel();
            }
            gotoQa();
        });
    }


    //延伸搜索的显示和隐藏
    public void showTabOrSearchView(int index) {
        // Index values other than the two constants do nothing. Each branch changes visibility
        // only when it differs from the target, so repeated calls are cheap.
        switch (index) {
            case SHOW_TAB_VIEW:
                if(toolbar_head_search_layout.getVisibility()!=View.INVISIBLE){
                    toolbar_head_search_layout.setVisibility(View.INVISIBLE);
                }
                break;
            case SHOW_SEARCH_VIEW:
                if(toolbar_head_search_layout.getVisibility() !=View.VISIBLE){
                    toolbar_head_search_layout.setVisibility(View.VISIBLE);
                    if(valueAnimator == null){
                        // Alpha goes from 0 to 1 over 500 ms. Each start begins again at 0, so a
                        // bar that was hidden always fades in from transparent.
                        valueAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float alpha = (Float) valueAnimator.getAnimatedValue();
                                toolbar_head_search_layout.setAlpha(alpha);
                            }
                        });
                    }
                    // Avoids restarting a fade that is still running.
                    if(! valueAnimator.isRunning()){
                        valueAnimator.start();
                    }
                }
                break;
        }
    }


    public void searchJump(int position) {
        // Every search jump is tracked first, whatever position is passed.
        StatisticModel statisticModel = FenberexStatisticHelper.newBuilder().setEventType("1").setFromAction("discover:search").build();
        FenberexStatistic.getInstance().track(statisticModel);
        //从问答页进入时默认位置为6
        int default_position = 3;
        // The Q&A listener passes 3, which maps to default_position 6. Every other value,
        // including 0 from the search bar click, gives 3.
        if (position == 3) {
            default_position = 6;
        }
        Postcard build = new Router("/app/search_main").build().withInt("default_position", default_position);
        // The hot word is attached only when non-empty, so the search page falls back to its own
        // default.
        if (!TextUtils.isEmpty(mHotWord))
            build.withString("homesearchwords", mHotWord);
        build.navigation(mActivity);
    }

    /**
     * Children are created once and then hidden or shown, never removed, so each keeps its state
     * between tab switches.
     */
    private DiscoverMainFragmentNew discoverMainFragmentNew;
    private YanXiSheFocusFragment yanXiSheFocusFragment;
    private YanXiSheQaFragment yanXiSheQaFragment;

    /**
     * Re-enters the current tab. Because that child is usually already visible, its goto method
     * takes the refresh-and-scroll-to-top path.
     */
    public void autoRefresh(){
        switch (mCurrent_Page){
            case CURRENT_FOCUS:
                gotoFocus();
                break;
            case CURRENT_RECOMMEND:
                gotoRecommd();
                break;
            case CURRENT_QA:
                gotoQa();
                break;
        }
    }

    /**
     * 切换到关注列表
     */
    public void gotoFocus() {
        // Without a host the child manager can't be used, so the method returns and mCurrent_Page
        // keeps its old value.
        if (getHost() == null) {
            return;
        }
        // Cached on first use and shared by all three goto methods.
        if (childFragmentManager == null) {
            childFragmentManager = this.getChildFragmentManager();
        }
        if(yanXiSheFocusFragment ==null){
            yanXiSheFocusFragment = new YanXiSheFocusFragment();
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        showTabOrSearchView(SHOW_TAB_VIEW);
        // All children, the target included, are hidden and then the target is shown in the same
        // transaction. Operations apply in order, so only the target ends up visible.
        if (!yanXiSheFocusFragment.isVisible()){
            List<Fragment> fragments = childFragmentManager.getFragments();
            if(null !=fragments&&fragments.size()>0){
                for (Fragment fragment : fragments) {
                    transaction.hide(fragment);
                }
            }


            // The first visit adds the child. Later visits show it and force a refresh.
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, instead of throwing.
            if (!yanXiSheFocusFragment.isAdded()) {
                transaction.add(R.id.yanxishe_container, yanXiSheFocusFragment);
                transaction.show(yanXiSheFocusFragment);
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(yanXiSheFocusFragment);
                transaction.commitAllowingStateLoss();

                // 刷新和滚动到顶部
                yanXiSheFocusFragment.mAutoRefresh = true;
                yanXiSheFocusFragment.refreshLayout.autoRefresh();
                yanXiSheFocusFragment.scrollTop();
            }

        }else {
            // 刷新和滚动到顶部
            yanXiSheFocusFragment.mAutoRefresh = true;
            yanXiSheFocusFragment.refreshLayout.autoRefresh();
            yanXiSheFocusFragment.scrollTop();
        }

        mCurrent_Page = CURRENT_FOCUS;
    }

    //搜索view上绑定数据
    public String searchViewSearchBindData(SearchKeyWordMode mSearchMode) {
        // Picks a random keyword for the search bar and returns the exact text shown. For example,
        // keywords [a, b, c] give nextInt(3) between 0 and 2; with prefix "P" and index 1 the text
        // is "Pb". A single keyword uses index 0 without Random. A null or empty list shows the
        // default string with no prefix and leaves mHotWord at its earlier value.
        StringBuffer constantStringBuffer = new StringBuffer();
        String currenHotWord;
        if (mSearchMode != null && mSearchMode.getKeyword() != null && mSearchMode.getKeyword().size() > 0) {
            // Stores the list in the shared SearchWordController singleton, replacing whatever
            // list it held.
            SearchWordController.getInstance().historyWords = mSearchMode.getKeyword();
            int index = 0;
            if (SearchWordController.getInstance().historyWords.size() > 1) {
                Random random = new Random();
                index = random.nextInt(SearchWordController.getInstance().historyWords.size());
            }
            mHotWord = SearchWordController.getInstance().historyWords.get(index);
            if (!TextUtils.isEmpty(mSearchMode.getPrefix())) {
                constantStringBuffer.append(mSearchMode.getPrefix());
            }
            currenHotWord = mHotWord;
        } else {
            // mHotWord is not cleared here, so searchJump may still pass the word picked on an
            // earlier call.
            currenHotWord = getString(R.string.default_keyword_text);
        }
        constantStringBuffer.append(currenHotWord);
        toolbar_head_search_tv.setText(constantStringBuffer);
        return constantStringBuffer.toString();
    }

    /**
     * Handed to the Q&A child on each gotoQa call, letting that child show the search bar, bind or
     * overwrite its text, open search with default_position 6, and set the red dot.
     */
    private YanXiSheQaFragment.yanXiSheQaListener yanXiSheQaListener = new YanXiSheQaFragment.yanXiSheQaListener() {
        @Override
        public void requestShowTabOrSearchView(int index) {
           showTabOrSearchView(index);
        }

        @Override
        public String requestSearchViewSearchBindData(SearchKeyWordMode mSearchMode) {
            return searchViewSearchBindData(mSearchMode);
        }

        @Override
        public void requestSearchJump() {
            searchJump(3);
        }

        @Override
        public void requestToobarSearchText(String text) {
            // Sets the text only. mHotWord is unchanged, so searchJump still sends the last picked
            // word.
            toolbar_head_search_tv.setText(text);
        }

        @Override
        public void requestFocusRedBtn(String type) {
            focusRedBtn(type);
        }
    };

    public void gotoQa() {
        if (getHost() == null) {
            return;
        }
        if (childFragmentManager == null) {
            childFragmentManager = this.getChildFragmentManager();
        }
        if(yanXiSheQaFragment ==null){
            yanXiSheQaFragment = new YanXiSheQaFragment();
        }
        showTabOrSearchView(SHOW_TAB_VIEW);
        // The listener is set again on every call, before the transaction, so the child has it
        // even when it is freshly created.
        yanXiSheQaFragment.setListener2(yanXiSheQaListener);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (!yanXiSheQaFragment.isVisible()) {
            List<Fragment> fragments = childFragmentManager.getFragments();
            if (null != fragments && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    transaction.hide(fragment);
                }
            }

            if (!yanXiSheQaFragment.isAdded()) {
                transaction.add(R.id.yanxishe_container, yanXiSheQaFragment);
                transaction.show(yanXiSheQaFragment);
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(yanXiSheQaFragment);
                transaction.commitAllowingStateLoss();
                // skipStatistic is set before the refresh in both re-entry paths.
                yanXiSheQaFragment.skipStatistic = true;
                // 刷新和滚动到顶部
                yanXiSheQaFragment.scrollToTopAndRefresh();
            }
        } else {
            yanXiSheQaFragment.skipStatistic = true;
            // 刷新和滚动到顶部
            yanXiSheQaFragment.scrollToTopAndRefresh();
        }

        mCurrent_Page = CURRENT_QA;
    }

    public void gotoRecommd() {
        if (getHost() == null) {
            return;
        }
        if (childFragmentManager == null) {
            childFragmentManager = this.getChildFragmentManager();
        }
        if(discoverMainFragmentNew ==null){
            discoverMainFragmentNew = new DiscoverMainFragmentNew();

        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        showTabOrSearchView(SHOW_TAB_VIEW);
        // On re-entry the recommend child only gets mAutoRefresh and a scroll to top. Unlike the
        // focus child, no refresh call is made from here.
        if (!discoverMainFragmentNew.isVisible()) {

            List<Fragment> fragments = childFragmentManager.getFragments();
            if (null != fragments && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    transaction.hide(fragment);
                }
            }
            if (!discoverMainFragmentNew.isAdded()) {
                transaction.add(R.id.yanxishe_container, discoverMainFragmentNew);
                transaction.show(discoverMainFragmentNew);
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(discoverMainFragmentNew);
                transaction.commitAllowingStateLoss();
                // 刷新和滚动到顶部
                discoverMainFragmentNew.mAutoRefresh = true;
                discoverMainFragmentNew.scrollTop();
            }

        } else {
            // 刷新和滚动到顶部
            discoverMainFragmentNew.mAutoRefresh = true;
            discoverMainFragmentNew.scrollTop();
        }


        mCurrent_Page = CURRENT_RECOMMEND;
    }

    /**
     * A single custom toast, cancelled on tab clicks, on hide and on pause so it never outlives
     * the visible screen.
     */
    Toast toast;
    //显示刷新提示
    public void refreshToast(){
        // Built and inflated once, then reshown on later calls. It sits at the top with a 300 px
        // vertical offset.
        if(toast == null){
            toast = new Toast(mActivity);
            if(viewRefresh == null){
                viewRefresh = LayoutInflater.from(mActivity).inflate(R.layout.yanxishe_refresh_toast,null);
            }
            toast.setView(viewRefresh);
            toast.setGravity(Gravity.TOP, 0, 300);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    public void focusRedBtn(String isNew) {
        // While logged in, "1" shows the red dot and any other value, null included, hides it.
        // While logged out, the dot is always hidden. INVISIBLE keeps the dot's space, which
        // matches focus-tab widths that include the dot.
        if(Tools.justCheckIsLogin()){// 已登录
            if (!TextUtils.isEmpty(isNew) && "1".equals(isNew)) {
                if (yanxishe_focus_new_message.getVisibility() != View.VISIBLE)
                    yanxishe_focus_new_message.setVisibility(View.VISIBLE);

            } else {
                if (yanxishe_focus_new_message.getVisibility() == View.INVISIBLE) {
                    return;
                }
                yanxishe_focus_new_message.setVisibility(View.INVISIBLE);
            }
        }else {// 未登录
            if (yanxishe_focus_new_message.getVisibility() == View.INVISIBLE) {
                return;
            }
            yanxishe_focus_new_message.setVisibility(View.INVISIBLE);
        }
    }


    //0是关注，1是推荐，2是问答,刚开始是推荐
    private void selectTabStyle(int currentItem, boolean isAnnimation) {
        // Duration 0 applies the scale at once. Both animations are rebuilt on every call, and
        // fillAfter keeps their end scale. The pivot is 50% across and 70% down each tab.
        int annimationTime = 0;
        if (isAnnimation) {
            annimationTime = 300;
        }
        sAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        sAnimation.setDuration(annimationTime);// 时间
        sAnimation.setFillAfter(true);
        restAnimation = new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        restAnimation.setDuration(annimationTime);// 时间
        restAnimation.setFillAfter(true);
        // Shrinks the tab named by the old mCurrent_Page. When currentItem equals it, as in
        // initView, the same view then gets sAnimation. The later startAnimation replaces the
        // first, so that tab ends at 1.2.
        switch (mCurrent_Page) {
            case CURRENT_FOCUS:
                yanxishe_focus.startAnimation(restAnimation);
                break;
            case CURRENT_RECOMMEND:
                yanxishe_recommed.startAnimation(restAnimation);
                break;
            case CURRENT_QA:
                yanxishe_qa.startAnimation(restAnimation);
                break;
        }
        // All three tabs are reset to grey, then only the selected tab is darkened.
        yanxishe_focus.setTextColor(ResUtils.getColor(R.color.col_aaabb3));
        yanxishe_recommed.setTextColor(ResUtils.getColor(R.color.col_aaabb3));
        yanxishe_qa.setTextColor(ResUtils.getColor(R.color.col_aaabb3));

        switch (currentItem) {
            case CURRENT_FOCUS:
                yanxishe_focus.startAnimation(sAnimation);
                yanxishe_focus.setTextColor(ResUtils.getColor(R.color.color_212121));
                break;
            case CURRENT_RECOMMEND:
                yanxishe_recommed.startAnimation(sAnimation);
                yanxishe_recommed.setTextColor(ResUtils.getColor(R.color.color_212121));
                break;
            case CURRENT_QA:
                yanxishe_qa.startAnimation(sAnimation);
                yanxishe_qa.setTextColor(ResUtils.getColor(R.color.color_212121));
                break;
        }
    }

    /**
     * Replaced by new instances on each selectTabStyle call.
     */
    ScaleAnimation sAnimation;// 首页自定义toolbar 里的缩放动画
    ScaleAnimation restAnimation;// 首页自定义toolbar 里的缩放动画
    private void focusTabWidth(int width){
        // CURRENT_RECOMMEND applies the unselected width and CURRENT_QA the selected one. Any
        // other value leaves the width unchanged but still reapplies the params.
        ViewGroup.LayoutParams layoutParams = yanxishe_focus_layout.getLayoutParams();
        switch (width){
            case CURRENT_RECOMMEND:
                layoutParams.width = mNormalTabTextSize;
                break;
            case CURRENT_QA:
                layoutParams.width = mSelectTabTextSize;
                break;

        }
        yanxishe_focus_layout.setLayoutParams(layoutParams);
    }


    //登录成功后,若此前未登录时点击过关注tab,则切换到关注列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        // login_success always sets mChildViewLogin so that onResume refreshes once. It switches
        // to focus only if focus was tapped while logged out and this fragment is not hidden;
        // otherwise the flag stays false for a later login. login_fail restores the flag, so a
        // login after that does not jump to focus.
        switch (event.getName()) {
            case "login_success":
                mChildViewLogin = true;
                if(! mClickFocusAndUnlogin && ! mHidden){
                    mClickFocusAndUnlogin = true;
                    selectTabStyle(CURRENT_FOCUS,true);
                    focusTabWidth(CURRENT_QA);
                    focusRedBtn("0");
                    gotoFocus();
                }
                break;
            case "login_fail":
                mClickFocusAndUnlogin = true;
                break;
        }
    }

    //fragment原生隐藏状态更新
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records the state that onResume and the login event check before refreshing or switching
        // tabs.
        mHidden = hidden;
        if (!hidden) {
            // A logged-out user can't stay on focus, so shown again it falls back to recommend.
            // Only when that fallback does not apply is the stored uid compared, and a change
            // refreshes the current tab.
            if(! Tools.justCheckIsLogin() && CURRENT_FOCUS == mCurrent_Page){
                selectTabStyle(CURRENT_RECOMMEND, false);
                focusTabWidth(CURRENT_RECOMMEND);
                gotoRecommd();
            }else if(! mTempLoginStatus.equals(UserDataSource.getInstance().getUid())){
                mTempLoginStatus = UserDataSource.getInstance().getUid();
                autoRefresh();
            }
            // After any switch, the active child is notified that it is visible again, using the
            // same calls as onResume.
            if(mCurrent_Page != -1){
                switch (mCurrent_Page){
                    case CURRENT_FOCUS:
                        if(yanXiSheFocusFragment !=null){
                            yanXiSheFocusFragment.sendPostRecoveryInitial();
                        }
                        break;
                    case CURRENT_RECOMMEND:
                        if(discoverMainFragmentNew !=null){
                            discoverMainFragmentNew.sendPostRecoveryInitial();
                        }
                        break;
                    case CURRENT_QA:
                        if(yanXiSheQaFragment !=null){
                            yanXiSheQaFragment.refreshFloatingButton();
                        }
                        break;
                }
            }
        } else {
            // Hiding cancels any pending refresh toast.
            if(toast!=null){
                toast.cancel();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and cancelling the animator sit in a try so an exception is printed
        // instead of being thrown from teardown.
        try {
            EventBus.getDefault().unregister(this);
            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once after a login seen by the event handler, only while visible, and records
        // the new uid so onHiddenChanged won't refresh again for it.
        if (!mHidden && mChildViewLogin) {
            mChildViewLogin = false;
            //更新记录的登录状态
            mTempLoginStatus = UserDataSource.getInstance().getUid();
            autoRefresh();
        }
        //根据intent切换tab
        if (mActivity instanceof MainActivity) {
            Intent intent = mActivity.getIntent();
            if (intent != null && intent.hasExtra("yanxishe_CurrentItem")) {
                int currentItem = intent.getIntExtra("yanxishe_CurrentItem", -1);
                // Removing the extra stops the next resume from switching tabs again. Unlike
                // initView, the tab style and width are applied here with animation. A value of
                // -1, or one equal to the current page, is ignored.
                intent.removeExtra("yanxishe_CurrentItem");
                if(-1 != currentItem && currentItem != mCurrent_Page){
                    switch (currentItem) {
                        case CURRENT_FOCUS:
                            selectTabStyle(CURRENT_FOCUS,true);
                            focusTabWidth(CURRENT_QA);
                            gotoFocus();
                            break;
                        case CURRENT_RECOMMEND:
                            selectTabStyle(CURRENT_RECOMMEND,true);
                            focusTabWidth(CURRENT_RECOMMEND);
                            gotoRecommd();
                            break;
                        case CURRENT_QA:
                            selectTabStyle(CURRENT_QA,true);
                            focusTabWidth(CURRENT_RECOMMEND);
                            gotoQa();
                            break;
                    }
                }
            }
        }

        // Tells the now-current child that it is visible again.
        if(mCurrent_Page != -1){
            switch (mCurrent_Page){
                case CURRENT_FOCUS:
                    if(yanXiSheFocusFragment !=null){
                        yanXiSheFocusFragment.sendPostRecoveryInitial();
                    }
                    break;
                case CURRENT_RECOMMEND:
                    if(discoverMainFragmentNew !=null){
                        discoverMainFragmentNew.sendPostRecoveryInitial();
                    }
                    break;
                case CURRENT_QA:
                    if(yanXiSheQaFragment !=null){
                        yanXiSheQaFragment.refreshFloatingButton();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the toast so it does not stay on screen over another page.
        if(toast !=null){
            toast.cancel();
        }

    }
    /**
     * Set lazily by the goto methods.
     */
    FragmentManager childFragmentManager;
    /**
     * Inflated once by refreshToast and kept as the view of the toast.
     */
    View viewRefresh;
}
