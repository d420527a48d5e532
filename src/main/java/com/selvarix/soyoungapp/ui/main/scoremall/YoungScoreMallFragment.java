/*
 * A points-mall screen that shows a list with a header for the user's login state and score, and a
 * footer that links to the rules page. A presenter loads the content; it reports back through
 * onSuccess and onMError, which fill the adapter and stop the pull-to-refresh indicators. While
 * the list scrolls, the height and top of each first-visible row are stored in recordSp, and
 * getScrollY rebuilds the scroll offset from them to fade the title bar in. EventBus,
 * FreshObservable and ClickObservable are registered in onStart and unregistered in onStop. The
 * mCanClick flag, pushed in through canClick, gates the title and header click actions.
 */
package com.selvarix.soyoungapp.ui.main.scoremall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.ui.main.scoremall.Adapter.YoungScoreMallAdapter;
import com.selvarix.soyoungapp.ui.main.scoremall.model.YoungScoreBean;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.ClickObserver;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.FreshObservable;
import com.selvarix.soyoungapp.ui.main.scoremall.observer.FreshObserver;
import com.selvarix.soyoungapp.ui.main.scoremall.presenter.YoungMallPresenterImp;
import com.selvarix.soyoungapp.ui.main.scoremall.presenter.YoungScoreMallPresenter;
import com.selvarix.soyoungapp.ui.main.scoremall.view.YoungScoreMallView;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.MyURL;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:仙颜值商城
 */
public class YoungScoreMallFragment extends BaseFragment implements ResettableFragment, ClickObserver, FreshObserver, YoungScoreMallView {

    public RelativeLayout young_score_mall_main_layout;
    private RelativeLayout titleRl;
    private ImageView backImg;
    private SyTextView titleTv;
    private SyTextView rightTv;
    private ListView listView;
    private YoungScoreMallAdapter adapter;
    private View headerBlankView, topStatusView;
    private RelativeLayout unLoginRl;
    private View header;
    private LinearLayout loginRl;
    private ImageView loginImg;
    private SmartRefreshLayout mRefreshLayout;
    private TextView yScoreTv, getyScoreTv;


    public static final String IS_VISIBLE = "is_visible";//标示fragment是否可见
    private boolean titleVisible;//true:可见
    private YoungScoreMallPresenter presenter;
    /**
     * Position of the first visible list row, written by onScroll and read by getScrollY; the
     * header counts as position 0.
     */
    private int mCurrentFirstVisibleItem = 0;
    /**
     * When false, the back button, the right title button and the get-score button do nothing;
     * only canClick changes it.
     */
    private boolean mCanClick = true;
    private CanClickBack canClickBack;
    private boolean isFirst = true;
    /**
     * One builder reused for every tracking call, so each call resets the fields it needs before
     * calling build().
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

    /**
     * The old key goes to TongJiUtils.onEvent and the new key is used as the from-action, with
     * both sent from the right title button and from the get-score button.
     */
    public static final String OLD_GETINTEGAL = "My.integal.getintegal";
    public static final String NEW_GETINTEGAL = "my_integral:getintegral";

    /**
     * The flag is stored in the arguments rather than in a field, so onCreateView can read it back
     * into titleVisible.
     */
    public static YoungScoreMallFragment newInstance(boolean isVisible) {
        Bundle args = new Bundle();
        YoungScoreMallFragment fragment = new YoungScoreMallFragment();
        args.putBoolean(IS_VISIBLE, isVisible);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_young_score_mall, null);
        // With no arguments, titleVisible keeps its default of false, which hides the title bar
        // and applies the wider footer margin.
        if (getArguments() != null) {
            titleVisible = getArguments().getBoolean(IS_VISIBLE);
        }
        // initView has to run before addListener, because the listeners are attached to the views
        // that initView looks up.
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected int getContentID() {
        return R.id.young_score_mall_main_layout;
    }

    private void initView(View view) {
        young_score_mall_main_layout = (RelativeLayout) view.findViewById(R.id.young_score_mall_main_layout);
        titleRl = (RelativeLayout) view.findViewById(R.id.young_score_mall_title_rl);
        backImg = (ImageView) view.findViewById(R.id.young_score_mall_title_left);
        titleTv = (SyTextView) view.findViewById(R.id.young_score_mall_title_center);
        rightTv = (SyTextView) view.findViewById(R.id.young_score_mall_title_right);
        listView = (ListView) view.findViewById(R.id.young_score_mall_list_view);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        topStatusView = view.findViewById(R.id.top_view);

        adapter = new YoungScoreMallAdapter(context);
        // The header is added as a list header, so it scrolls with the rows, and its height sets
        // how far the title bar fades in onScroll.
        header = LayoutInflater.from(context).inflate(R.layout.young_score_mall_header, null);
        headerBlankView = header.findViewById(R.id.score_mall_header_un_login_view);
        loginRl = (LinearLayout) header.findViewById(R.id.score_mall_header_login);
        unLoginRl = (RelativeLayout) header.findViewById(R.id.score_mall_header_un_login);
        loginImg = (ImageView) header.findViewById(R.id.young_score_mall_header_login_img);
        View footerView = LayoutInflater.from(context).inflate(R.layout.young_score_mall_footer_view, null);
        SyTextView footerTextView = (SyTextView) footerView.findViewById(R.id.young_score_mall_footer_rule);
        footerTextView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                WebCommonActivity.startWebViewActivity(YoungScoreMallFragment.this.context, AppBaseUrlConfig.getInstance().getH5Url(MyURL.SCORE_MALL_BOTTOM_RULE));
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerView.findViewById(R.id.ys_bottom).getLayoutParams();
        // The footer keeps a 10dp bottom margin when the title bar is shown and 60dp when it is
        // hidden.
        if (titleVisible) {
            params.setMargins(0, SystemUtils.dip2px(context, 3), 0, SystemUtils.dip2px(context, 10));
        } else {
            params.setMargins(0, SystemUtils.dip2px(context, 3), 0, SystemUtils.dip2px(context, 60));
        }
        listView.addFooterView(footerView);
        // Picks the header's first state from the stored login flag; onEventMainThread switches it
        // to the logged-in layout later.
        if (Tools.getIsLogin(context)) {
            loginRl.setVisibility(View.VISIBLE);
            unLoginRl.setVisibility(View.GONE);
        } else {
            unLoginRl.setVisibility(View.VISIBLE);
            loginRl.setVisibility(View.GONE);
        }
        yScoreTv = (TextView) header.findViewById(R.id.young_score_mall_header_score);
        getyScoreTv = (TextView) header.findViewById(R.id.young_score_mall_header_get_score);
        // The header is added before setAdapter, which older ListView versions require; after this
        // the header sits at list position 0.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        if (titleVisible) {
            titleRl.setVisibility(View.VISIBLE);
        } else {
            // With the title bar gone, the refresh layout is pushed down 50dp from the top.
            titleRl.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRefreshLayout.getLayoutParams();
            layoutParams.topMargin = SystemUtils.dip2px(context, 50);
        }

    }

    private void addListener() {
        backImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Back finishes the host activity only while clicks are allowed.
                if (mCanClick) {
                    getActivity().finish();
                }
            }
        });
        rightTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mCanClick) {
                    TongJiUtils.onEvent(OLD_GETINTEGAL);
                    statisticBuilder.setFromAction(NEW_GETINTEGAL).setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // Both tracking calls run first; navigation to the conversion record happens
                    // only when Tools.isLogin returns true.
                    if (Tools.isLogin((Activity) YoungScoreMallFragment.this.context))
                        new Router("/app/conversion_record").build().navigation(YoungScoreMallFragment.this.context);
                }
            }
        });
        if (null != getyScoreTv) {
            getyScoreTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (mCanClick) {
                        TongJiUtils.onEvent(OLD_GETINTEGAL);
                        statisticBuilder.setFromAction(NEW_GETINTEGAL).setFromActionExt().setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                        String uid = UserDataSource.getInstance().getUid();
                        // An empty uid sends the user to login with next_activity set, so the task
                        // page opens once login completes.
                        if (!TextUtils.isEmpty(uid)) {
                            new Router("/task/my_task").build().navigation(YoungScoreMallFragment.this.context);
                        } else {
                            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().withString("next_activity", "/task/my_task").navigation(YoungScoreMallFragment.this.context);
                        }
                    }
                }
            });
        }
        // This listener is not gated by mCanClick, and it navigates without a context.
        loginImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Router("/login/login").build().navigation();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
                // Each scroll callback stores the first visible row's size and offset, so
                // getScrollY can add up the rows already scrolled past.
                mCurrentFirstVisibleItem = firstVisibleItem;
                View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView != null) {
                    YoungScoreMallFragment.ItemRecord itemRecord = (YoungScoreMallFragment.ItemRecord) recordSp.get(firstVisibleItem);
                    if (itemRecord == null) {
                        itemRecord = new YoungScoreMallFragment.ItemRecord();
                    }
                    itemRecord.height = firstVisibleItemView.getHeight();
                    itemRecord.top = firstVisibleItemView.getTop();
                    // append on a key that already exists replaces the stored record, so each
                    // position holds at most one entry.
                    recordSp.append(firstVisibleItem, itemRecord);
                    // 获取滑动的距离,
                    int scollY = getScrollY();
                    // The fade runs over the header height minus the title height. For example, a
                    // 600px header and a 150px title give 450px.
                    float deltaY = header.getHeight() - titleRl.getHeight();
                    if (scollY <= 0) {
                        // At the top, the text and back icon are white when logged in or when the
                        // title is hidden; otherwise they use the dark colors.
                        if (Tools.getIsLogin(getActivity()) || !titleVisible) {
                            titleTv.setTextColor(ContextCompat.getColor(context, R.color.white));
                            rightTv.setTextColor(ContextCompat.getColor(context, R.color.white));
                            backImg.setImageResource(R.drawable.top_white_b);
                        } else {
                            titleTv.setTextColor(ContextCompat.getColor(context, R.color.zone_grid_title));
                            rightTv.setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
                            backImg.setImageResource(R.drawable.top_back_b);
                        }
                        titleRl.setBackgroundColor(Color.argb(0, 252, 252, 252));
                        topStatusView.setBackgroundColor(Color.argb(0, 252, 252, 252));
                        backImg.setAlpha(1f);
                    } else if (scollY > 0 && scollY <= deltaY) {
                        // Maps the offset to an alpha from 0 to 255. For example, with scollY 225
                        // and deltaY 450, percent is 127.5, the colors use alpha 127 and the back
                        // icon gets alpha 0.5.
                        float percent = scollY / deltaY * 255;

                        titleRl.setBackgroundColor(Color.argb((int) percent, 252, 252, 252));
                        topStatusView.setBackgroundColor(Color.argb((int) percent, 252, 252, 252));
                        titleTv.setTextColor(Color.argb((int) percent, 3, 3, 3));
                        rightTv.setTextColor(Color.argb((int) percent, 3, 3, 3));
                        backImg.setAlpha(percent / 255f);
                    } else {
                        // Past deltaY the bar is fully opaque and switches to the dark icon and
                        // colors.
                        titleRl.setBackgroundColor(Color.argb(255, 252, 252, 252));
                        topStatusView.setBackgroundColor(Color.argb(255, 252, 252, 252));
                        titleTv.setTextColor(ContextCompat.getColor(context, R.color.zone_grid_title));
                        rightTv.setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
                        backImg.setImageResource(R.drawable.top_back_b);
                        backImg.setAlpha(1f);
                    }
                }

            }
        });

        // Pull-to-refresh reloads as a refresh without showing the loading view.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) (refreshLayout -> initData(true, false)));


    }

    @Override
    public void onStart() {
        super.onStart();
        // Each register here is paired with an unregister in onStop, so events arrive only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        FreshObservable.getInstance().register(this);
        ClickObservable.getInstance().register(this);
        // A login that finished while the fragment was stopped is picked up here.
        if (Tools.getIsLogin(context) && loginRl.getVisibility() != View.VISIBLE) {
            onEventMainThread(new LoginInEvent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible title bar means the screen is standalone; each resume then reloads the data
        // and tracks a page view.
        if (titleVisible) {
            initData(true, false);
            statisticBuilder.setPage("my_integral", LoginDataCenterController.getInstance().userKey).setCurrPageExt();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }


    /**
     * The presenter is created lazily on first use, so any entry point can call this first; every
     * load asks for offset 0.
     */
    private void initData(boolean isRefresh, boolean showLoadView) {
        if (presenter == null) presenter = new YoungMallPresenterImp(this);
        presenter.loadContentData(0, isRefresh, showLoadView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads again each time the fragment becomes visible to the user, without the refresh
        // flag.
        if (isVisibleToUser) {
            initData(false, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both null checks matter because this can run before any load has created the presenter.
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.unRegister();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        FreshObservable.getInstance().unRegister(this);
        ClickObservable.getInstance().unRegister(this);
    }

    /**
     * This runs on the main thread for posted login events, and onStart also calls it directly; it
     * swaps the header to the logged-in layout and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        loginRl.setVisibility(View.VISIBLE);
        unLoginRl.setVisibility(View.GONE);
        initData(false, false);
    }

    /**
     * Maps a list position to the ItemRecord last measured for that row while it was the first
     * visible one.
     */
    private SparseArray recordSp = new SparseArray(0);

    /**
     * The row's height and its top offset, which is zero or negative while the row is partly
     * scrolled off.
     */
    class ItemRecord {
        int height = 0;
        int top = 0;
    }

    /**
     * Adds the recorded heights of all earlier positions, then subtracts the current first row's
     * top. For example, records of 600 and 200 with row 2 at top -50 give 850. Positions that were
     * never recorded add nothing.
     */
    private int getScrollY() {
        int height = 0;
        YoungScoreMallFragment.ItemRecord itemRecod = null;
        for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
            itemRecod = (YoungScoreMallFragment.ItemRecord) recordSp.get(i);
            if (itemRecod != null) {
                height += itemRecod.height;
            }
        }
        itemRecod = (YoungScoreMallFragment.ItemRecord) recordSp.get(mCurrentFirstVisibleItem);
        if (null == itemRecod) {
            itemRecod = new YoungScoreMallFragment.ItemRecord();
        }
        return height - itemRecod.top;

    }

    @Override
    public void loadingSuccess() {
        // Both loading callbacks pass straight through to the base-class handlers.
        onLoadingSucc();
    }

    @Override
    public void loadingFail() {
        onLoadFail();
    }

    /**
     * Saves the flag that gates clicks and passes it on to the host through canClickBack, if one
     * is set.
     */
    @Override
    public void canClick(boolean mCanClick) {
        this.mCanClick = mCanClick;
        if (null != canClickBack) {
            canClickBack.backClick(mCanClick);
        }
    }

    /**
     * Any fresh notification, whatever its type, triggers a refresh that shows the loading view.
     */
    @Override
    public void mFresh(int type) {
        initData(true, true);
    }

    /**
     * Sets the score text, replaces the adapter's rows, and ends both refresh and load-more so the
     * indicators stop.
     */
    @Override
    public void onSuccess(YoungScoreBean data) {
        if (null != yScoreTv) {
            yScoreTv.setText(data.getXymoney());
        }
        adapter.setData(data.getData());
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onMLoading() {

    }

    /**
     * Shows the base loading state over a transparent background.
     */
    @Override
    public void onMTranLoading() {
        onLoading(R.color.transparent);
    }

    /**
     * Lets the host receive every canClick change.
     */
    public void setCanClickBack(CanClickBack canClickBack) {
        this.canClickBack = canClickBack;
    }

    /**
     * On error only the indicators are stopped; the rows already shown stay in the list.
     */
    @Override
    public void onMError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Callback that tells the host whether clicks are currently allowed.
     */
    interface CanClickBack {
        void backClick(boolean canClick);
    }

    @Override
    public void setupAndReset() {

    }

}
