/*
 * Builds a member-card page as one RecyclerView whose sections come from a VirtualLayout
 * DelegateAdapter, picking one of two adapter stacks once in initView from the stored "vip_sign"
 * flag. initData and pull-to-refresh ask the presenter for VIP or normal data, and the presenter
 * answers through showData or showNormalData (the VipCardView callbacks). Those callbacks hand
 * parts of the bean to each adapter, or, when the server's is_vip disagrees with the chosen stack,
 * flip the preference and launch BlackCardActivity instead. The host activity must implement
 * VipCardFreshButton and receives the buy button and switch requests. setListener wires clicks, a
 * dropdown menu, refresh and a scroll listener; these share mOffset and mScrollY so the parallax
 * image is placed by both header drag and list scroll.
 */
package com.selvarix.soyoungapp.ui.my_center.card.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.BuyCardButton;
import com.selvarix.soyoungapp.ui.my_center.card.activity.BlackCardActivity;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardAskAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardFreshButton;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardGoodsLikeAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardHeaderAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardNormalBottomAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardNormalCouponLongAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardNormalHeaderAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardNormalLimitItemAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardNormalLimitTitleAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardSpecialBaseAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.adapter.VipCardTitleAdapter;
import com.selvarix.soyoungapp.ui.my_center.card.constract.VipCardView;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardBaseBean;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalBaseBean;
import com.selvarix.soyoungapp.ui.my_center.card.presenter.VipCardPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@CreatePresenter(a = VipCardPresenter.class)
public class MemberCardFragment extends BaseFragment implements VipCardView {
    /**
     * Cast from getMvpPresenter at the end of initView; loadData depends on it being set first.
     */
    private VipCardPresenter presenter;
    private VirtualLayoutManager layoutManager;
    /**
     * Section order on screen follows the order of the adapters list; showData removes and
     * reinserts the title section by index.
     */
    DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * A pool owned by this fragment, so per-view-type limits can be set in initView.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private ImageView parallax;
    private ImageView titleLeft, titleRight;
    private SyTextView titleCenterTv;
    private RelativeLayout commonHeader;
    /**
     * Only one mode's adapters are ever created: headerAdapter, goodsLikeAdapter and
     * vipCardTitleAdapter for VIP, the normal* adapters otherwise; askAdapter and specialAdapter
     * exist in both. The other mode's fields stay null, so each show method may run only for its
     * own mode.
     */
    private VipCardHeaderAdapter headerAdapter;
    private VipCardAskAdapter askAdapter;
    private VipCardSpecialBaseAdapter specialAdapter;
    private VipCardGoodsLikeAdapter goodsLikeAdapter;
    VipCardTitleAdapter vipCardTitleAdapter;
    private VipCardNormalBottomAdapter normalBottomAdapter;
    VipCardNormalHeaderAdapter normalHeaderAdapter;
    private VipCardNormalLimitTitleAdapter normalLimitBaseAdapter;
    private VipCardNormalLimitItemAdapter normalLimitItemAdapter;
    private VipCardNormalCouponLongAdapter normalLimitCouponLongAdapter;
    private View statusBar;
    /**
     * Half of the refresh header's drag offset, written by onHeaderMoving.
     */
    private int mOffset = 0;
    /**
     * Scroll distance used for the parallax, clamped to the scroll listener's h.
     */
    private int mScrollY = 0;
    /**
     * Read once in initView; it fixes both the adapter stack and the endpoint for this fragment's
     * lifetime.
     */
    private boolean mIsVip;
    private RelativeLayout member_card_rl;//整个内容区域
    SyTextView popMain, popMessage, popShopCar;
    View popupView;
    PopupWindow popupWindow;
    /**
     * True while vipCardTitleAdapter is out of the DelegateAdapter, so it is reinserted only once.
     */
    boolean removeTitle = false;

    /**
     * Set to 100dp in pixels; the title bar fades in over this many pixels of scroll.
     */
    private int imageHeight;//头图高度
    /**
     * Host activity, set in onAttach; specialAdapter callbacks and both show methods call it.
     */
    private VipCardFreshButton listener;

    /**
     * Arguments are an empty Bundle; nothing is read from them.
     */
    public static MemberCardFragment newInstance() {
        Bundle args = new Bundle();
        MemberCardFragment fragment = new MemberCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof VipCardFreshButton) {
            listener = (VipCardFreshButton) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement VipCardFreshButton");
        }
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {

        // Here the check runs only when SDK_INT is below M (API 23); on newer versions only the
        // Context overload checks the host.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (activity instanceof VipCardFreshButton) {
                listener = (VipCardFreshButton) activity;
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement VipCardFreshButton");
            }
        }
        super.onAttach(activity);
    }



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_card;
    }

    @Override
    protected void initImmersionBar() {
        // Uses commonHeader as the title bar, so it expects initView to have assigned that view.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .titleBar(commonHeader)
                .statusBarDarkFont(true, 0.2f)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Left empty; loading starts from initData and pull-to-refresh instead.
     */
    @Override
    public void onRequestData() {

    }

    @Override
    protected void initView() {
        member_card_rl = (RelativeLayout) findViewById(R.id.member_card_rl);
        // For example, at a density of 3 this gives 300 px.
        imageHeight = SystemUtils.dip2px(getActivity(), 100);
        commonHeader = (RelativeLayout) mRootView.findViewById(R.id.title_layout);
        smartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        statusBar = mRootView.findViewById(R.id.status_view);
        smartRefreshLayout.e(4);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        parallax = (ImageView) mRootView.findViewById(R.id.parallax);
        titleCenterTv = (SyTextView) mRootView.findViewById(R.id.top_center_title);
        titleLeft = (ImageView) mRootView.findViewById(R.id.left_img);
        titleRight = (ImageView) mRootView.findViewById(R.id.right_img);

        // Inflated with no parent, so the root's layout params are not applied; the PopupWindow
        // below sizes it to wrap content.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.member_card_top_pop_view, null);
        popupView.setFocusable(true);
        popMain = (SyTextView) popupView.findViewById(R.id.member_card_popup_main);
        popMessage = (SyTextView) popupView.findViewById(R.id.member_card_popup_message);
        popShopCar = (SyTextView) popupView.findViewById(R.id.member_card_popup_shop_car);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.MemberCardPopupWindowAnimation);
        // A non-null background, here a transparent ColorDrawable, lets outside touches dismiss
        // the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        layoutManager = new VirtualLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters = new ArrayList<>();
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(layoutManager);
        // Cached flag from an earlier showData or showNormalData; it defaults to false, so a first
        // launch builds the normal stack.
        mIsVip = AppPreferencesHelper.getBoolean("vip_sign", false);
        // The VIP page uses the common_bg color behind its sections, the normal page white.
        if (mIsVip) {
            member_card_rl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_bg));
        } else {
            member_card_rl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

        // Shared by both stacks; both callbacks log an event and then ask the host to switch
        // fragments, differing only in the event name.
        specialAdapter = new VipCardSpecialBaseAdapter(getActivity(), new LinearLayoutHelper());
        specialAdapter.setListener(new VipCardSpecialBaseAdapter.SpecialSwitchListener() {
            @Override
            public void switchClick() {
                statisticBuilder.c("membership_card:tm_more").a().i("1");
                FenberexStatistic.a().a(statisticBuilder.b());
                listener.switchToMiddleFragment();
            }

            @Override
            public void switchListClick() {
                statisticBuilder.c("membership_card:tm_view_more").a().i("1");
                FenberexStatistic.a().a(statisticBuilder.b());
                listener.switchToMiddleFragment();
            }
        });
        LinearLayoutHelper askHelp = new LinearLayoutHelper();
        // 4dp side margins; the normal coupon list uses the same inset.
        askHelp.setMargin(SystemUtils.dip2px(getActivity(), 4), 0, SystemUtils.dip2px(getActivity(), 4), 0);
        askAdapter = new VipCardAskAdapter(getActivity(), askHelp);

        // VIP order is header, ask, special, title, liked goods, which puts vipCardTitleAdapter at
        // index 3; showData reinserts it there.
        if (mIsVip) {
            headerAdapter = new VipCardHeaderAdapter(getActivity(), new LinearLayoutHelper());
            LinearLayoutHelper goodLayoutHelp = new LinearLayoutHelper();
            goodLayoutHelp.a(SystemUtils.dip2px(getActivity(), 10));
            goodLayoutHelp.setPaddingBottom(SystemUtils.dip2px(getActivity(), 20));
            goodsLikeAdapter = new VipCardGoodsLikeAdapter(getActivity(), goodLayoutHelp);
            LinearLayoutHelper titleHelp = new LinearLayoutHelper();
            titleHelp.setMarginTop(SystemUtils.dip2px(getActivity(), 10));
            vipCardTitleAdapter = new VipCardTitleAdapter(getContext(), titleHelp);
            // Keeps up to 5 recycled views for each of view types 0 to 4; which section uses which
            // type is decided by the adapters.
            viewPool.setMaxRecycledViews(0, 5);
            viewPool.setMaxRecycledViews(1, 5);
            viewPool.setMaxRecycledViews(2, 5);
            viewPool.setMaxRecycledViews(3, 5);
            viewPool.setMaxRecycledViews(4, 5);
            adapters.add(headerAdapter);
            adapters.add(askAdapter);
            adapters.add(specialAdapter);
            adapters.add(vipCardTitleAdapter);
            adapters.add(goodsLikeAdapter);
        } else {
            normalHeaderAdapter = new VipCardNormalHeaderAdapter(getActivity(), new LinearLayoutHelper());
            normalLimitBaseAdapter = new VipCardNormalLimitTitleAdapter(getActivity(), new LinearLayoutHelper());
            LinearLayoutHelper normalBottomHelper = new LinearLayoutHelper();
            normalBottomAdapter = new VipCardNormalBottomAdapter(getActivity(), normalBottomHelper);
            // Two-column grid for the coupon items, with 5dp left and 10dp bottom margins.
            GridLayoutHelper normalLimitItemHelp = new GridLayoutHelper(2);
            normalLimitItemHelp.setMarginLeft(SystemUtils.dip2px(getActivity(), 5));
            normalLimitItemHelp.setMarginBottom(SystemUtils.dip2px(getActivity(), 10));
            normalLimitItemAdapter = new VipCardNormalLimitItemAdapter(getActivity(), normalLimitItemHelp);
            LinearLayoutHelper normalLongCouponHelp = new LinearLayoutHelper();
            normalLongCouponHelp.setMargin(SystemUtils.dip2px(getActivity(), 4), 0, SystemUtils.dip2px(getActivity(), 4), 0);
            normalLimitCouponLongAdapter = new VipCardNormalCouponLongAdapter(getActivity(), normalLongCouponHelp);
            // Normal mode allows 10 recycled views for types 1 to 3 and 5 for types 0 and 4 to 6.
            viewPool.setMaxRecycledViews(0, 5);
            viewPool.setMaxRecycledViews(1, 10);
            viewPool.setMaxRecycledViews(2, 10);
            viewPool.setMaxRecycledViews(3, 10);
            viewPool.setMaxRecycledViews(4, 5);
            viewPool.setMaxRecycledViews(5, 5);
            viewPool.setMaxRecycledViews(6, 5);
            // Normal order is header, limit title, long coupons, coupon grid, ask, special,
            // bottom.
            adapters.add(normalHeaderAdapter);
            adapters.add(normalLimitBaseAdapter);
            adapters.add(normalLimitCouponLongAdapter);
            adapters.add(normalLimitItemAdapter);
            adapters.add(askAdapter);
            adapters.add(specialAdapter);
            adapters.add(normalBottomAdapter);
        }
        // The adapter list must be complete before setAdapters; adding to it later needs the
        // DelegateAdapter's own methods, as showData does.
        delegateAdapter.setAdapters(adapters);
        presenter = (VipCardPresenter) getMvpPresenter();
        recyclerView.setAdapter(delegateAdapter);
    }

    int resumeCount=0;

    // The page view is reported from the second resume on
    @Override
    public void onResume() {
        super.onResume();
        // Counts every resume for the life of the fragment instance.
        resumeCount++;
        if(resumeCount>=2){
            LogUtils.e("========resume_____________-membercard");
            // type is "1" for the VIP page and "2" for the normal one.
            statisticBuilder.a("membership_card","3").b("type",mIsVip?"1":"2");
            FenberexStatistic.a().a(statisticBuilder.b());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            LogUtils.e("====***onHiddenChanged---------------membercard");
            statisticBuilder.a("membership_card","3").b("type",mIsVip?"1":"2");
            FenberexStatistic.a().a(statisticBuilder.b());
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        loadData();
    }


    /**
     * Uses mIsVip rather than the preference, so the endpoint always matches the adapter set
     * built in initView, even after showData or showNormalData flips "vip_sign".
     */
    private void loadData() {
        if (mIsVip) {
            presenter.getData();
        } else {
            presenter.getNormalData();
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        smartRefreshLayout.g();
    }


    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        smartRefreshLayout.g();
    }

    @Override
    public void showData(VipCardBaseBean model) {
        if (model.is_vip.equals("0")) {
            AppPreferencesHelper.put("vip_sign", false);
            BlackCardActivity.launchTop(getActivity());

        } else {
            parallax.setImageResource(R.drawable.vip_top_bg);
            smartRefreshLayout.g();
            headerAdapter.setModel(model);
            headerAdapter.notifyDataSetChanged();
            //添加购买按钮数据
            listener.freshBottomButton(new BuyCardButton());
            askAdapter.setModel(model.invite_friend.invite_friend_link);
            askAdapter.setInviteFriend(model.invite_friend);
            askAdapter.setExchangeBlackCard(model.exchange_blackcard);
            askAdapter.notifyDataSetChanged();
            specialAdapter.setmContentData(model.vip_card_shop.product_info, model.is_vip);
            specialAdapter.notifyDataSetChanged();
            goodsLikeAdapter.setmContentData(model.user_like_product_info);
            goodsLikeAdapter.notifyDataSetChanged();

            // With no liked products the title section is removed; removeTitle records it so a
            // later non-empty load reinserts it at index 3. For example, load 1 empty removes it
            // and sets the flag, load 2 with 4 products inserts it and clears the flag, load 3
            // with products does nothing.
            if (model.user_like_product_info.size() == 0) {
                delegateAdapter.a(vipCardTitleAdapter);
                delegateAdapter.notifyDataSetChanged();
                removeTitle = true;
            } else {
                if (removeTitle) {
                    delegateAdapter.a(3, vipCardTitleAdapter);
                    delegateAdapter.notifyDataSetChanged();
                    removeTitle = false;
                }
            }
            titleCenterTv.setText(model.title);
        }

    }


    @Override
    public void showNormalData(VipCardNormalBaseBean model) {
        if (model.is_vip.equals("1")) {
            AppPreferencesHelper.put("vip_sign", true);
            BlackCardActivity.launchTop(getActivity());
        } else {
            parallax.setImageResource(R.drawable.vip_top_normal_bg);
            smartRefreshLayout.g();
            titleCenterTv.setText(model.title);
            listener.freshBottomButton(model.buy_card_button);
            normalHeaderAdapter.setModel(model);
            normalHeaderAdapter.notifyDataSetChanged();
            normalLimitCouponLongAdapter.setmContentData(model.vip_user_coupon.promotion_list);
            normalLimitCouponLongAdapter.notifyDataSetChanged();
            normalLimitItemAdapter.setmContentData(model.vip_user_coupon.coupon_list);
            normalLimitItemAdapter.notifyDataSetChanged();
            askAdapter.setModel(model.invite_friend.invite_friend_link);
            askAdapter.setInviteFriend(model.invite_friend);
            askAdapter.setExchangeBlackCard(model.exchange_blackcard);
            askAdapter.notifyDataSetChanged();
            specialAdapter.setmContentData(model.vip_card_shop.product_info, model.is_vip);
            specialAdapter.notifyDataSetChanged();
            normalBottomAdapter.setModel(model);
            normalBottomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        // throttleFirst passes only the first click in each 500 ms window, so a double tap cannot
        // finish or navigate twice.
        RxView.clicks(titleLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getActivity().finish();
            }
        });
        // Each menu entry logs its serial_num and label, routes to /app/main with its own
        // index_page value (0 here, 3 for messages), then closes the popup.
        RxView.clicks(popMain).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.c("my_blackcard_menu").a("serial_num","1","content","首页").i("1");
                FenberexStatistic.a().a(statisticBuilder.b());
                (new Router("/app/main")).build().withInt("index_page", 0).withInt(getActivity());
                popupWindow.dismiss();
            }
        });
        RxView.clicks(popMessage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.c("my_blackcard_menu").a("serial_num","2","content","消息").i("1");
                FenberexStatistic.a().a(statisticBuilder.b());
                (new Router("/app/main")).build().withInt("index_page", 3).withInt(getActivity());
                popupWindow.dismiss();
            }
        });

        // This entry navigates and dismisses before logging, unlike the other two.
        RxView.clicks(popShopCar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                (new Router("/app/shopping_cart")).build().navigation(getActivity());
                popupWindow.dismiss();
                statisticBuilder.c("my_blackcard_menu").a("serial_num","3","content","购物车").i("1");
                FenberexStatistic.a().a(statisticBuilder.b());
            }
        });
        RxView.clicks(titleRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.c("my_blackcard_more").a().i("0");
                FenberexStatistic.a().a(statisticBuilder.b());
                // Shows the menu under the right icon, moved up by 20dp so it overlaps the title
                // bar.
                popupWindow.showAsDropDown(titleRight, 0, SystemUtils.dip2px(getActivity(), -20));
            }
        });

        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads through loadData, so a refresh stays on the same mode's endpoint.
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more fetches nothing; it only calls d(1000) on the layout.
                smartRefreshLayout.d(1000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Halving makes the image follow the drag at half speed: an offset of 120 px with
                // mScrollY at 0 moves it down 60 px.
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // lastScrollY is the previous event's scroll; h comes from DensityUtil.a(200) and caps
            // the scroll used for the parallax.
            private int lastScrollY = 0;
            private int h = DensityUtil.a(200);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Distance of the content from its start, read from the layout manager rather than
                // summed from dy.
                int scrollY = layoutManager.getOffsetToStart();
                // The parallax updates only while the previous scroll was below h, and scrollY is
                // clamped there, so the image stops once h is reached. Because lastScrollY stores
                // the clamped value, the image resumes only after an event with lastScrollY below
                // h. With h at 600 px and a scroll of 250, mScrollY becomes 250 and the image
                // moves to mOffset - 250.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    parallax.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
                //滑出本来的限制开始变化
                if (scrollY <= 0) {
                    commonHeader.setBackgroundColor(Color.argb((int) 0, 252, 252, 252));
                    statusBar.setBackgroundColor(Color.argb(0, 252, 252, 252));
                    titleCenterTv.setTextColor(Color.argb(0, 2, 2, 2));
                } else if (scrollY > 0 && scrollY <= imageHeight) {
                    float scale = (float) scrollY / imageHeight;
                    float alpha = (255 * scale);
                    commonHeader.setBackgroundColor(Color.argb((int) alpha, 252, 252, 252));
                    statusBar.setBackgroundColor(Color.argb((int) alpha, 252, 252, 252));
                    titleCenterTv.setTextColor(Color.argb((int) alpha, 2, 2, 2));
                } else {
                    commonHeader.setBackgroundColor(Color.argb(255, 252, 252, 252));
                    statusBar.setBackgroundColor(Color.argb(255, 252, 252, 252));
                    titleCenterTv.setTextColor(Color.argb(255, 2, 2, 2));
                }
            }
        });

    }
}
