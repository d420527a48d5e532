/*
 * Shows the member's own list in a RecyclerView under a title bar that fades from transparent to
 * opaque white as the list scrolls, and moves a parallax header image upward. The presenter
 * fetches the data through onRequestData and hands the items back through notifyView, which
 * attaches a new adapter. LoadSir status pages wrap the RecyclerView, and tapping reload on them
 * runs onRefreshData again. The title bar's right button opens a popup menu that routes to tabs of
 * the main page or to the shopping cart, recording a statistics event for each choice. initView
 * must run before initCallback and setListener, because both use the RecyclerView, title bar and
 * popup views it creates.
 */
package com.selvarix.soyoungapp.ui.my_center.card.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.MemberMyAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.constract.MemberMyView;
import com.selvarix.soyoungapp.ui.my_center.card.model.MemberMyItem;
import com.selvarix.soyoungapp.ui.my_center.card.presenter.MemberMyPresenter;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Names MemberMyPresenter as this fragment's presenter type; initAdapter casts getMvpPresenter()
 * to this class, so the two must match.
 */
@CreatePresenter(a = MemberMyPresenter.class)
public class MemberMyFragment extends BaseFragment implements MemberMyView {

    private RecyclerView mRecyclerView;
    private CustomTitleBar mTitleBar;
    private MemberMyPresenter mMvpPresenter;
    private MemberMyAdapter mMemberMyAdapter;

    SyTextView popMain;
    SyTextView popMessage;
    SyTextView popShopCar;
    PopupWindow popupWindow;
    View popupView;
    /**
     * Lets onResume send the page-view statistic only on the first resume; later returns to the
     * page are reported by onHiddenChanged.
     */
    boolean isFirst = true;
    private ImageView parallax;
    private int mOffset = 0;
    /**
     * Parallax translation in pixels, capped at the listener's h before it is applied; mOffset
     * stays 0 in this code, so the image moves up by exactly mScrollY.
     */
    private int mScrollY = 0;

    private int itemW;
    private int itemH;
    /**
     * Running sum used inside unlikeVertical; it is reset to 0 before each return, so it holds no
     * value between calls.
     */
    private int iposition;
    private int iResult;
    /**
     * Selects the vertical branch of unlikeVertical (value 4 matches MANAGER_LINEAR_VERTICAL_), so
     * item heights and tops are measured rather than widths and rights.
     */
    private int intType=4;

    LinearLayoutManager linearLayoutManager;
    /**
     * Maps an adapter position to the size recorded the first time that item was the first visible
     * one; it is never cleared, so later size changes of an item are not seen.
     */
    private Map<Integer,Integer> mMapList = new HashMap<>() ;

    private static final int MANAGER_LINEAR_VERTICAL=0;

    private static final int MANAGER_LINEAR_HORIZONTAL=1;

    private static final int MANAGER_LINEAR_GRIDVIEW_VERTICAL=2;

    private static final int MANAGER_LINEAR_GRIDVIEW_HORIZONTAL=3;

    private static final int MANAGER_LINEAR_VERTICAL_=4;

    private static final int MANAGER_LINEAR_HORIZONTAL_=5;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static MemberMyFragment newInstance() {
        Bundle bundle = new Bundle();
        MemberMyFragment fragment = new MemberMyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private void initCallback() {
        // Registers the five status pages around mRecyclerView with Loading shown first, so
        // mRecyclerView must already be assigned by initAdapter when this runs.
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(mRecyclerView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    private void initAdapter() {
        // Sets only a vertical LinearLayoutManager here; the adapter arrives later in notifyView,
        // and getScrollY and unlikeVertical cast the layout manager back to LinearLayoutManager.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mMvpPresenter = (MemberMyPresenter) getMvpPresenter();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initView() {
        parallax = (ImageView) mRootView.findViewById(R.id.parallax);

        mTitleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.setLeftImage(R.drawable.top_back_black);
        initAdapter();

        // popup menu shown below the title bar's right button
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.member_card_top_pop_view, null);
        popupView.setFocusable(true);
        popMain = (SyTextView) popupView.findViewById(R.id.member_card_popup_main);
        popMessage = (SyTextView) popupView.findViewById(R.id.member_card_popup_message);
        popShopCar = (SyTextView) popupView.findViewById(R.id.member_card_popup_shop_car);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.MemberCardPopupWindowAnimation);
        // On older Android versions a PopupWindow handles outside touches and the back key only
        // when a background drawable is set, so this line is what lets the outside-touch setting
        // below dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        //设置点击屏幕外可消失
        popupWindow.setOutsideTouchable(true);

        // Called last, after all popup and title bar fields are set, so anything the base class
        // runs from here finds them ready.
        super.initView();
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // Registers the status pages before the first refresh, so the loading and error states
        // already exist for that request.
        initCallback();
        onRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            LogUtils.e("====***onResume---------------membermy");
            statisticBuilder.a("my_membership", "3")
                    .b();
            FenberexStatistic.a().a(statisticBuilder.b());

            isFirst = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.e("====***onHiddenChanged---------------membermy");
            statisticBuilder.a("my_membership", "3")
                    .b();

            FenberexStatistic.a().a(statisticBuilder.b());
        }
    }

    @Override
    public void onRequestData() {
        // Starts the presenter's request; its result comes back through notifyView.
        mMvpPresenter.getMemberMyData();
    }

    @Override
    protected void initImmersionBar() {
        mTitleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .titleBar(mTitleBar)
                .statusBarDarkFont(true, 0.2f)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Estimates scroll distance as if every item had the first visible item's height: first
     * visible position 2, height 300 px, top -50 px gives 2 × 300 + 50 = 650.
     */
    private int getScrollY() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firsrChildPosition = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(firsrChildPosition);
        return firsrChildPosition * itemView.getHeight() - itemView.getTop();
    }

    @Override
    public void setListener() {
        super.setListener();
        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
            }

            @Override
            public void onRightButtonRightClick() {
                super.onRightButtonRightClick();
                popupWindow.showAsDropDown(mTitleBar.getTvRight(),
                        SystemUtils.dip2px(getActivity(), -5), SystemUtils.dip2px(getActivity(), -10));
            }

        });

        // throttleFirst drops taps that come within 500 ms of an accepted one, so a double tap
        // navigates once.
        RxView.clicks(popMain)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        statisticBuilder.c("my_blackcard_menu").a("serial_num", "1", "content", "首页").i("1");
                        FenberexStatistic.a().a(statisticBuilder.b());

                        // The main page is opened on tab index 0 here and on index 3 for the
                        // message entry below.
                        new Router("/app/main").build().withInt("index_page", 0).withInt(getActivity());
                        popupWindow.dismiss();
                    }
                });

        RxView.clicks(popMessage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        statisticBuilder.c("my_blackcard_menu").a("serial_num", "2", "content", "消息").i("1");
                        FenberexStatistic.a().a(statisticBuilder.b());

                        new Router("/app/main").build().withInt("index_page", 3).withInt(getActivity());
                        popupWindow.dismiss();
                    }
                });
        RxView.clicks(popShopCar)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new Router("/app/shopping_cart").build().navigation(getActivity());
                        popupWindow.dismiss();
                        statisticBuilder.c("my_blackcard_menu").a("serial_num", "3", "content", "购物车").i("1");
                        FenberexStatistic.a().a(statisticBuilder.b());
                    }
                });

        // totalH (70dp) sets the fade range, factor (8dp) shifts its lower limit, and h, from
        // DensityUtil.a(200), caps the parallax movement.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalH = SizeUtils.dp2px(70);
            int factor = SizeUtils.dp2px(8);
            private int lastScrollY = 0;
            private int h = DensityUtil.a(200);
            TextView tvMiddle = mTitleBar.getMiddleView();
            View line = mTitleBar.getLineView();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollY = unlikeVertical();
                // Parallax updates only while the previous offset was below h. Example with h =
                // 600 px: at offset 700 the image sits at -600, lastScrollY becomes 600, and later
                // events skip the update until a call stores an offset below h again.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    parallax.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
                // Any positive offset makes the bar fully opaque. At or below factor - totalH
                // (-62dp) it is transparent. Only offsets between those two limits fall through to
                // the partial alpha below.
                if (getScrollY() > 0) {
                    line.setBackgroundColor(Color.argb((int) 255, 222, 222, 222));
                    tvMiddle.setTextColor(Color.argb((int) 255, 51, 51, 51));
                    mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                } else if (getScrollY() <= factor - totalH) {
                    line.setBackgroundColor(Color.argb((int) 0, 222, 222, 222));
                    tvMiddle.setTextColor(Color.argb((int) 0, 51, 51, 51));
                    mTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mTitleBar.setMiddleTitle("我的会员");
                    mTitleBar.setLineVisibility(View.VISIBLE);
                } else {
                    // Alpha grows from 0 to 255 across totalH: an offset of 0 gives 255, and an
                    // offset of -totalH/2 gives (int) 127.5 = 127.
                    int alpha = (int) (1.0f * (totalH + getScrollY()) / totalH * 255);
                    line.setBackgroundColor(Color.argb((int) alpha, 222, 222, 222));
                    mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvMiddle.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                }
            }
        });
    }

    @Override
    public void notifyView(List<MemberMyItem> list) {
        // Builds a new adapter for each delivered list, so each call replaces the previous rows.
        mMemberMyAdapter = new MemberMyAdapter(getContext(), list);
        mRecyclerView.setAdapter(mMemberMyAdapter);
    }

    // scroll offset computed from the recorded sizes of the items above the first visible one
    public int unlikeVertical(){
        // Unlike getScrollY, this sums the recorded real sizes of the items above the first
        // visible one. Example: heights 400 and 300 were recorded for positions 0 and 1, and
        // position 2 is first with top -120, so the result is 700 + 120 = 820. A position that was
        // never first visible adds 0, so a fast fling past it makes the result smaller than the
        // true offset.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        View itemView =linearLayoutManager.findViewByPosition(firstVisibleItem);
        int itemR = 0;
        int itemB = 0;
        int result = 0;

        if(intType==MANAGER_LINEAR_VERTICAL_){
            itemR = itemView.getHeight();
        }else if(intType==MANAGER_LINEAR_HORIZONTAL_){
            itemR = itemView.getWidth();
        }
        // Both branches store a size only when the position is not yet in the map, since an empty
        // map contains no key.
        if(mMapList.size()==0){
            mMapList.put(firstVisibleItem,itemR);
        }else{
            if(!mMapList.containsKey(firstVisibleItem)){
                mMapList.put(firstVisibleItem,itemR);
                Log.d("poi",""+mMapList);
            }
        }

        if(intType==MANAGER_LINEAR_VERTICAL_){
            itemB = itemView.getTop();
        }else if(intType==MANAGER_LINEAR_HORIZONTAL_){
            itemB = itemView.getRight();
        }

        for(int i=0;i<firstVisibleItem;i++){
            if(mMapList.get(i)!=null){
                iposition+=mMapList.get(i);
            }
        }

        if(intType==4){
            result = iposition - itemB;
        }else if(intType==5){
            // In horizontal mode the item's right edge is used, so the item's width is added back
            // to turn it into its left edge.
            result = iposition - itemB + itemR;
        }

        itemW = itemView.getWidth();
        itemH = itemView.getHeight();

        // Clears the sum so the next call starts again from 0; without this each scroll event
        // would add onto the previous total.
        iposition = 0;
        return result;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_my;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
