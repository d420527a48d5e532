/*
 * Shows the user's membership items in a RecyclerView under a transparent title bar, with a header
 * image that moves as the list scrolls and a popup menu opened from the title bar. Setup runs
 * through the base fragment hooks: initView finds the views, sets the layout manager, takes the
 * presenter and builds the popup. initData registers the LoadSir state pages on the list and calls
 * onRefreshData, and showItems installs an adapter for each list it receives. A scroll listener
 * reads two scroll estimates from the list's first visible child, shifts the header image and
 * fades the title bar from transparent to opaque white. Page views and menu taps are reported to
 * FenberexStatistic through the shared statisticBuilder.
 */
package com.fenberex.module_vipcard.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.adapter.MemberMyAdapter;
import com.fenberex.module_vipcard.constract.MemberMyView;
import com.fenberex.module_vipcard.model.MemberMyItem;
import com.fenberex.module_vipcard.presenter.MemberMyPresenter;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * initRecyclerView casts getMvpPresenter() to MemberMyPresenter, so the class named in this
 * annotation and that cast must stay in step.
 */
@CreatePresenter(MemberMyPresenter.class)
public class MemberMyFragment extends BaseFragment implements MemberMyView {

    /**
     * Inflated in initView with no parent, so the root's own layout params are dropped and
     * popupWindow sizes it with WRAP_CONTENT; the three menu views are looked up inside it.
     */
    View popupView;

    SyTextView mainMenuView;

    SyTextView messageMenuView;

    SyTextView shopCartMenuView;

    /**
     * Anchored under the title bar's right text in onRightButtonRightClick; each menu item
     * dismisses it after its click is handled.
     */
    PopupWindow popupWindow;

    /**
     * Assigned in initRecyclerView; onRequestData dereferences it, so no data request may run
     * before initView.
     */
    private MemberMyPresenter presenter;

    /**
     * Found in initRecyclerView; initLoadService, getScrollOffset, getScrollDistance and the
     * scroll listener all read it, so they need initRecyclerView to have run first.
     */
    private RecyclerView recyclerView;

    private CustomTitleBar titleBar;

    /**
     * Replaced by a new instance on every showItems call.
     */
    private MemberMyAdapter adapter;

    /**
     * Moved upward through setTranslationY as the list scrolls, never further than
     * maxScrollDistance.
     */
    private ImageView parallaxImage;

    /**
     * Overwritten with the first visible child's width and height on each getScrollDistance call.
     */
    private int itemWidth, itemHeight;
    /**
     * Later returns to a shown state are tracked in onHiddenChanged instead, so the two together
     * send the page event without repeating it on every resume.
     */
    boolean firstResume = true;// 只在首次 onResume 时统计，避免重复统计

    /**
     * Sets an empty Bundle, so getArguments() returns a Bundle with no keys rather than null.
     */
    public static MemberMyFragment newInstance() {
        Bundle args = new Bundle();
        MemberMyFragment fragment = new MemberMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_my;
    }

    /**
     * Wraps the list in LoadSir state pages with the loading page shown first; tapping reload on a
     * state page calls onRefreshData again. It reads recyclerView, so initRecyclerView must have
     * run before it.
     */
    private void initLoadService() {
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build().register(recyclerView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        presenter = (MemberMyPresenter) getMvpPresenter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) ;
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    /**
     * Estimates the scroll by assuming every row above has the first visible row's height:
     * position × height − top. Example: first visible position 2, height 300, top −50 gives 600 +
     * 50 = 650. It is 0 at position 0 with its top at the list edge and negative when that row
     * sits below the edge. findViewByPosition returns null when no row is laid out, so this needs
     * rows on screen.
     */
    private int getScrollOffset() {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        // 获取可视的第一个view
        View topView = mLayoutManager.findViewByPosition(firstVisibleItem);
        // RecyclerView滚动偏移量
        int offset = (firstVisibleItem * topView.getHeight()) - topView.getTop();
        return offset;
    }


    /**
     * Left at 0 here, so the header's translationY is simply −parallaxOffset.
     */
    private int parallaxBase = 0;// 视差基准线
    /**
     * Header shift in pixels, set by the scroll listener and capped at maxScrollDistance.
     */
    private int parallaxOffset = 0;// 视差偏移量

    @Override
    public void showItems(List<MemberMyItem> items) {
        // A new adapter is built for each list instead of updating the old one, so the
        // RecyclerView rebinds from scratch.
        adapter = new MemberMyAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }

    // 滚动方向：4 为竖直，5 为水平
    private int scrollOrientation = 4;
    // 子项尺寸
    private Map<Integer, Integer> itemSizes = new HashMap<>();
    // 子项累计偏移量
    private int accumulatedOffset;

    /**
     * 返回真实滚动的距离
     */
    public int getScrollDistance() {
        // Unlike getScrollOffset, this uses each earlier row's own size: the size of a position is
        // recorded the first time it is the top row, the recorded sizes of all positions before
        // the current one are summed, and the current row's edge is subtracted. Positions that
        // were never the top row add nothing to the sum.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int itemDistance = 0;
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        // 获取可视的第一个view
        View topView = mLayoutManager.findViewByPosition(firstVisibleItem);

        if (scrollOrientation == 4) {
            // 获取可视头view高度
            itemDistance = topView.getHeight();
        } else if (scrollOrientation == 5) {
            // 获取可视头view宽度
            itemDistance = topView.getWidth();
        }
        // 保存子项尺寸
        if (itemSizes.size() == 0) {
            // A size is stored once per position and never refreshed, so a row that later changes
            // size keeps its first value.
            itemSizes.put(firstVisibleItem, itemDistance);
        } else if (!itemSizes.containsKey(firstVisibleItem)) {
            itemSizes.put(firstVisibleItem, itemDistance);
            // Logs the whole map each time a new position is added.
            Log.d("poi", itemSizes + "");
        }

        // -------------子项目距离-------------
        int itemOffset = 0;
        if (scrollOrientation == 4) {
            // 如果是竖直方向，获竖直方向距离
            itemOffset = topView.getTop();
        } else if (scrollOrientation == 5) {
            // 如果是水平方向，获水平方向距离
            itemOffset = topView.getRight();
        }

        // 计算子项累计偏移量
        for (int i = 0; i < firstVisibleItem; i++) {
            // Positions skipped during a fast fling have no entry, return null here and are left
            // out of the sum.
            if (itemSizes.get(i) != null) {
                accumulatedOffset += itemSizes.get(i);
            }
        }

        // -------------返回真实滚动距离-------------
        // 当前position真实偏移量 = 子项累计偏移量 - 子项position偏移量;
        int currenPosoffset = 0;
        if (scrollOrientation == 4) {
            // Example: recorded sizes {0: 400, 1: 300}, first visible position 2 with top −120
            // gives 700 − (−120) = 820.
            currenPosoffset = accumulatedOffset - itemOffset;
        } else if (scrollOrientation == 5) {
            // Right edge minus width is the left edge, so this equals the sum minus left: sizes
            // {0: 200}, row 1 of width 200 with right 150 gives 200 − 150 + 200 = 250.
            currenPosoffset = accumulatedOffset - itemOffset + itemDistance;
        }

        // 记录子项宽高
        itemWidth = topView.getWidth();
        itemHeight = topView.getHeight();
        // 重置累计偏移量
        accumulatedOffset = 0;
        // accumulatedOffset was cleared just above, so it carries nothing between calls and each
        // call sums from zero.
        return currenPosoffset;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The state pages are registered before the first refresh so the loading page covers the
        // list while data is requested.
        initLoadService();
        onRefreshData();
    }

    /**
     * Finds the title bar and hands it to ImmersionBar with a transparent status bar and dark
     * status-bar text; fitsSystemWindows(false) lets the content draw under the status bar.
     */
    @Override
    protected void initImmersionBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .titleBar(titleBar)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .init();
    }

    /**
     * The title bar starts transparent so the header shows through until scrolling tints it;
     * initRecyclerView then sets recyclerView and presenter, and the popup and its menu views are
     * built here because setListener attaches click streams to them.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void initView() {
        parallaxImage = (ImageView) mRootView.findViewById(R.id.parallax);
        titleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.setLeftImage(R.drawable.top_back_b);
        initRecyclerView();

        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.member_card_top_pop_view, null);
        popupView.setFocusable(true);
        mainMenuView = (SyTextView) popupView.findViewById(R.id.member_card_popup_main);
        messageMenuView = (SyTextView) popupView.findViewById(R.id.member_card_popup_message);
        shopCartMenuView = (SyTextView) popupView.findViewById(R.id.member_card_popup_shop_car);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.MemberCardPopupWindowAnimation);
        // A non-null background together with setOutsideTouchable(true) lets a tap outside the
        // popup dismiss it; focusable lets it take the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        super.initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Switching the fragment back to shown through hide and show does not pass through the
     * first-resume check, so the page view is tracked here each time hidden becomes false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.print("===="+"***onHiddenChanged"+"---------------"+"membermy");//统计
            // statisticBuilder is shared by every event here and reconfigured before each build,
            // so page info and event fields are set again every time.
            statisticBuilder.setPageInfo("my_membership", "3").setPageParams(new String[]{});
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    @Override
    public void onRequestData() {
        // Uses presenter, which initRecyclerView assigns.
        presenter.loadMyCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            LogUtils.print("===="+"***onResume"+"---------------"+"membermy");//统计
            statisticBuilder.setPageInfo("my_membership", "3").setPageParams(new String[]{});
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            firstResume = false;
        }
    }

    /**
     * Wires the title bar buttons, the three popup items and the list scroll listener; titleBar,
     * the popup views and recyclerView must already exist.
     */
    @Override
    public void setListener() {
        super.setListener();
        titleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // getActivity() is null once the fragment is detached, and the isFinishing check
                // keeps a second tap from calling finish again.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }

            }

            @Override
            public void onRightButtonRightClick() {
                super.onRightButtonRightClick();
                // Places the popup below the title bar's right text, shifted 5 dp left and 10 dp
                // up after conversion to pixels.
                popupWindow.showAsDropDown(titleBar.getTvRight(), SystemUtils.dip2px(getActivity(), -5.0f), SystemUtils.dip2px(getActivity(), -10.0f));
            }
        });

        // throttleFirst keeps only the first click in each 500 ms window, so a double tap opens
        // one screen and sends one event.
        RxView.clicks(mainMenuView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // serial_num follows menu order 1, 2, 3; this item tracks its event before
                        // routing.
                        statisticBuilder.setEventName("my_blackcard_menu").setEventParams("serial_num", "1", "content", "首页").setEventFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // Routes to /app/main with index_page 0, while the message item passes 3.
                        new Router("/app/main").build().withInt("index_page", 0).navigation();
                        popupWindow.dismiss();
                    }
                });

        RxView.clicks(messageMenuView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        statisticBuilder.setEventName("my_blackcard_menu").setEventParams("serial_num", "2", "content", "消息").setEventFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        new Router("/app/main").build().withInt("index_page", 3).navigation();
                        popupWindow.dismiss();
                    }
                });

        RxView.clicks(shopCartMenuView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Unlike the other two items, this one navigates and dismisses before it
                        // tracks its event.
                        new Router("/app/shopping_cart").build().navigation();
                        popupWindow.dismiss();
                        statisticBuilder.setEventName("my_blackcard_menu").setEventParams("serial_num", "3", "content", "购物车").setEventFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 标题栏实现渐变效果的缓慢程度，数值越高效果越缓慢，不需要时可为0
            int transitionDistance = SizeUtils.dp2px(70);
            // 一次性的偏移量，不需要时可为0
            int startOffset = SizeUtils.dp2px(8);
            // Fetched once when the listener is created, so titleBar must already be set up.
            TextView middleTitleView = titleBar.getMiddleView();
            View lineView = titleBar.getLineView();

            // Last reading from getScrollDistance, clamped while it was under the cap; it decides
            // whether the header still moves.
            private int scrollDistance = 0;
            //设置最大滑动高度（自定义接近期望设计值即可）
            private int maxScrollDistance = DensityUtil.dp2px(200f);

            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Both distance helpers read the first visible child, so each scroll event depends
                // on rows being laid out.
                int newDistance = getScrollDistance();

                //判断是否到达标准
                if (scrollDistance < maxScrollDistance) {
                    //取最小值
                    newDistance = Math.min(maxScrollDistance, newDistance);
                    // Example: stored distance below the cap and a new reading above it puts the
                    // header at exactly −maxScrollDistance. Once the stored value equals the cap
                    // the header stops moving; a later reading below the cap is stored, and the
                    // next event moves the header again.
                    parallaxOffset = newDistance > maxScrollDistance ? maxScrollDistance : newDistance;
                    parallaxImage.setTranslationY(parallaxBase - parallaxOffset);
                }
                scrollDistance = newDistance;

                // Any positive offset means content is under the bar, so the line, title and
                // background are fully opaque.
                if (getScrollOffset() > 0) {
                    lineView.setBackgroundColor(Color.argb(255, 222, 222, 222));
                    middleTitleView.setTextColor(Color.argb(255, 51, 51, 51));
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                } else if (getScrollOffset() <= startOffset - transitionDistance) {
                    // At or below startOffset − transitionDistance (8 dp − 70 dp = −62 dp)
                    // everything is fully transparent, and the middle title and line are set.
                    lineView.setBackgroundColor(Color.argb(0, 222, 222, 222));
                    middleTitleView.setTextColor(Color.argb(0, 51, 51, 51));
                    titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    titleBar.setMiddleTitle("我的会员");
                    titleBar.setLineVisibility(View.VISIBLE);
                } else {
                    // Between the two, alpha grows linearly: offset −35 dp with transitionDistance
                    // 70 dp gives (70 − 35) / 70 × 255 = 127.5, cast to 127; offset 0 would give
                    // 255.
                    int alpha = (int) ((transitionDistance + getScrollOffset()) * 1.0f / transitionDistance * 255f);
                    lineView.setBackgroundColor(Color.argb(alpha, 222, 222, 222));
                    titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    middleTitleView.setTextColor(Color.argb(alpha, 51, 51, 51));
                }

            }
        });
    }


}
