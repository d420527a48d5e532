/*
 * Shows a membership card screen as one RecyclerView whose sections are vlayout sub-adapters,
 * choosing a VIP layout or a normal layout from the stored "vip_sign" flag, which initView reads
 * once. initView builds the popup menu, the section adapters and the DelegateAdapter. setListener
 * wires clicks, pull-to-refresh and scroll effects. initData then calls loadCardState, which asks
 * the presenter for the VIP data or the normal data. The presenter answers through showBase,
 * showNormal, showShare, onError or showNoNetWork, which fill the matching adapters and end the
 * refresh. The hosting context must implement VipCardFreshButton, which receives refresh and
 * buy-button callbacks.
 */
package com.fenberex.module_vipcard.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenberex.component_data.entity.BuyCardButton;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.CommonUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.activity.BlackCardActivity;
import com.fenberex.module_vipcard.adapter.VipCardAskAdapter;
import com.fenberex.module_vipcard.adapter.VipCardFreshButton;
import com.fenberex.module_vipcard.adapter.VipCardGoodsLikeAdapter;
import com.fenberex.module_vipcard.adapter.VipCardHeaderAdapter;
import com.fenberex.module_vipcard.adapter.VipCardNormalBottomAdapter;
import com.fenberex.module_vipcard.adapter.VipCardNormalCouponLongAdapter;
import com.fenberex.module_vipcard.adapter.VipCardNormalHeaderAdapter;
import com.fenberex.module_vipcard.adapter.VipCardNormalLimitItemAdapter;
import com.fenberex.module_vipcard.adapter.VipCardNormalLimitTitleAdapter;
import com.fenberex.module_vipcard.adapter.VipCardSpecialBaseAdapter;
import com.fenberex.module_vipcard.adapter.VipCardThreeLimitItemAdapter;
import com.fenberex.module_vipcard.adapter.VipCardTitleAdapter;
import com.fenberex.module_vipcard.constract.VipCardView;
import com.fenberex.module_vipcard.model.VipCardBaseBean;
import com.fenberex.module_vipcard.model.VipCardNormalBaseBean;
import com.fenberex.module_vipcard.model.VipShareBaseBean;
import com.fenberex.module_vipcard.presenter.VipCardPresenter;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The annotation names VipCardPresenter as the presenter type, and initView takes that presenter
 * from getMvpPresenter; the fragment is the VipCardView the presenter reports back to.
 */
@CreatePresenter(VipCardPresenter.class)
public class MemberCardFragment extends BaseFragment implements VipCardView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Pixel distance over which the title bar fades from transparent to opaque, set to 100dp in
     * initView.
     */
    private int scrollThreshold;
    private ImageView parallaxImage;
    private View statusView;
    private SyTextView titleText;
    private ImageView leftImage;
    private ImageView rightImage;
    private VirtualLayoutManager layoutManager;
    /**
     * Read once in initView and never reread, so the layout, the request type and the statistics
     * "type" parameter stay fixed for this fragment's life.
     */
    private boolean isVipSign;
    /**
     * Host activity, cast in onAttach; it gets "more" clicks from the special section and the
     * buy-card button from each load.
     */
    private VipCardFreshButton freshButton;
    private RelativeLayout rootLayout;

    VipCardTitleAdapter titleAdapter;
    VipCardNormalHeaderAdapter normalHeaderAdapter;

    DelegateAdapter delegateAdapter;

    /**
     * Section order in this list is the top-to-bottom order on screen once passed to the
     * DelegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private RecyclerView.RecycledViewPool viewPool;
    private VipCardPresenter presenter;
    PopupWindow popupWindow;
    View popupView;
    SyTextView popupMainText;
    SyTextView popupMessageText;
    SyTextView popupShopCarText;

    private RelativeLayout titleLayout;
private VipCardHeaderAdapter headerAdapter;
    private VipCardSpecialBaseAdapter specialAdapter;
    private VipCardGoodsLikeAdapter goodsLikeAdapter;
private VipCardAskAdapter askAdapter;
    private VipCardNormalLimitTitleAdapter normalLimitTitleAdapter;
    private VipCardNormalCouponLongAdapter couponLongAdapter;
    private VipCardThreeLimitItemAdapter threeLimitItemAdapter;
    private VipCardNormalLimitItemAdapter limitItemAdapter;
    private VipCardNormalBottomAdapter bottomAdapter;
    /**
     * Half of the pull-to-refresh header offset. The parallax image sits at headerOffset -
     * parallaxOffset, so pulling 80px down (headerOffset 40) while scrolled 30px (parallaxOffset
     * 30) gives a translation of 10px.
     */
    private int headerOffset = 0;
    /**
     * Scroll distance from the top, capped at 200dp by the scroll listener; it moves the parallax
     * image up as the list scrolls.
     */
    private int parallaxOffset = 0;

    /**
     * Arguments are an empty Bundle; all state comes from preferences and presenter results.
     */
    public static MemberCardFragment newInstance() {

        Bundle args = new Bundle();
        MemberCardFragment fragment = new MemberCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_card;
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent with dark icons and registers titleLayout as the title
        // bar that the library places under the status bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar().titleBar(titleLayout).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).keyboardEnable(true).init();
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.member_card_rl);
        // 100dp converted to pixels for the current screen density.
        scrollThreshold = SystemUtils.dp2px(getActivity(), 100f);
        titleLayout = (RelativeLayout) mRootView.findViewById(R.id.title_layout);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        statusView = mRootView.findViewById(R.id.status_view);
        // Lets the refresh header be dragged up to four times its own height, which gives
        // onHeaderMoving a long range for the parallax shift.
        refreshLayout.setHeaderMaxDragRate(4.0f);


        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        parallaxImage = (ImageView) mRootView.findViewById(R.id.parallax);
        titleText = (SyTextView) mRootView.findViewById(R.id.top_center_title);
        leftImage = (ImageView) mRootView.findViewById(R.id.left_img);
        rightImage = (ImageView) mRootView.findViewById(R.id.right_img);

        // Inflated with no parent, so the popup content is sized only by the WRAP_CONTENT values
        // given to the PopupWindow below.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.member_card_top_pop_view, null);
        popupView.setFocusable(true);


        popupMainText = (SyTextView) popupView.findViewById(R.id.member_card_popup_main);
        popupMessageText = (SyTextView) popupView.findViewById(R.id.member_card_popup_message);
        popupShopCarText = (SyTextView) popupView.findViewById(R.id.member_card_popup_shop_car);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.MemberCardPopupWindowAnimation);
        // A background drawable together with outside-touchable lets a tap outside the menu
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);


        layoutManager = new VirtualLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters = new ArrayList<>();
        // One shared pool, so views of the same type can be reused across the sub-adapters; the
        // per-type limits are set in each layout branch.
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(layoutManager);
        // Defaults to the normal layout when the preference was never written.
        isVipSign = AppPreferencesHelper.getBoolean("vip_sign", false);

        rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), isVipSign ? R.color.common_bg : R.color.white));
        specialAdapter = new VipCardSpecialBaseAdapter(getActivity(), new LinearLayoutHelper());
        // Both callbacks log an event and then hand the refresh to the host through freshButton.
        specialAdapter.setSwitchListener(new VipCardSpecialBaseAdapter.SpecialSwitchListener() {
            @Override
            public void onItemMore() {
                statisticBuilder.setAction("membership_card:tm_more").setParams().setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                freshButton.onRefresh();
            }

            @Override
            public void onCouponMore() {
                statisticBuilder.setAction("membership_card:tm_view_more").setParams().setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                freshButton.onRefresh();
            }
        });

        // Left and right margins are 0dp, so this helper lays out the same as a plain
        // LinearLayoutHelper.
        LinearLayoutHelper askHelper = new LinearLayoutHelper();
        askHelper.setMargin(SystemUtils.dp2px(getActivity(), 0), 0, SystemUtils.dp2px(getActivity(), 0), 0);
        askAdapter = new VipCardAskAdapter(getActivity(), askHelper);
        askAdapter.setShareListener(new VipCardAskAdapter.AskShareInterface() {
            @Override
            public void onShare() {
                // The presenter field is assigned later in initView, before any click can arrive;
                // the share data comes back in showShare.
                presenter.loadShare();
            }
        });

        // vip_sign: true shows the vip card layout, false the normal card layout
        if (isVipSign) {

            // VIP layout: header, ask, special products, liked-products title, then liked
            // products, which are added after the branch.
            headerAdapter = new VipCardHeaderAdapter(getActivity(), new LinearLayoutHelper());
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setDividerHeight(SystemUtils.dp2px(getActivity(), 10));
            layoutHelper.setPaddingBottom(SystemUtils.dp2px(getActivity(), 20));
            goodsLikeAdapter = new VipCardGoodsLikeAdapter(getActivity(), layoutHelper);
            LinearLayoutHelper titleHelper = new LinearLayoutHelper();
            titleHelper.setMarginTop(SystemUtils.dp2px(getActivity(), 10));
            titleAdapter = new VipCardTitleAdapter(getContext(), titleHelper);


            // Keeps at most five recycled views for each of view types 0 to 3.
            viewPool.setMaxRecycledViews(0, 5);
            viewPool.setMaxRecycledViews(1, 5);
            viewPool.setMaxRecycledViews(2, 5);
            viewPool.setMaxRecycledViews(3, 5);
            adapters.add(headerAdapter);
            adapters.add(askAdapter);
            adapters.add(specialAdapter);
            adapters.add(titleAdapter);

        } else {
            // Normal layout: header, limit title, long coupons, two three-column coupon grids,
            // ask, special products, then the bottom section added after the branch.
            normalHeaderAdapter = new VipCardNormalHeaderAdapter(getActivity(), new LinearLayoutHelper());
            normalLimitTitleAdapter = new VipCardNormalLimitTitleAdapter(getActivity(), new LinearLayoutHelper());
            LinearLayoutHelper bHelper = new LinearLayoutHelper();
            bottomAdapter = new VipCardNormalBottomAdapter(getActivity(), bHelper);


            // Three columns with an 8dp left margin; the other grid uses a 6dp margin.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
            gridLayoutHelper.setMarginLeft(SystemUtils.dp2px(getActivity(), 8));
            gridLayoutHelper.setMarginBottom(SystemUtils.dp2px(getActivity(), 0));
            limitItemAdapter = new VipCardNormalLimitItemAdapter(getActivity(), gridLayoutHelper);

            GridLayoutHelper threeGridLayoutHelper = new GridLayoutHelper(3);
            threeGridLayoutHelper.setMarginLeft(SystemUtils.dp2px(getActivity(), 6));
            threeGridLayoutHelper.setMarginBottom(SystemUtils.dp2px(getActivity(), 0));
            threeLimitItemAdapter = new VipCardThreeLimitItemAdapter(getActivity(), threeGridLayoutHelper);
            LinearLayoutHelper couponHelper = new LinearLayoutHelper();
            couponHelper.setMargin(SystemUtils.dp2px(getActivity(), 4), 0, SystemUtils.dp2px(getActivity(), 4), 0);
            couponLongAdapter = new VipCardNormalCouponLongAdapter(getActivity(), couponHelper);


            // Allows more recycled views for the types that appear many times in the normal
            // layout's grids and lists.
            viewPool.setMaxRecycledViews(0, 5);
            viewPool.setMaxRecycledViews(1, 10);
            viewPool.setMaxRecycledViews(2, 10);
            viewPool.setMaxRecycledViews(3, 10);
            viewPool.setMaxRecycledViews(7, 10);
            viewPool.setMaxRecycledViews(5, 5);
            viewPool.setMaxRecycledViews(6, 5);

            adapters.add(normalHeaderAdapter);
            adapters.add(normalLimitTitleAdapter);
            adapters.add(couponLongAdapter);
            adapters.add(threeLimitItemAdapter);
            adapters.add(limitItemAdapter);
            adapters.add(askAdapter);
            adapters.add(specialAdapter);


        }

        // The last section depends on the layout: liked products for VIP, the bottom section for
        // normal.
        if (isVipSign) {
            adapters.add(goodsLikeAdapter);
        } else {
            adapters.add(bottomAdapter);
        }

        // Fixes the section order; showBase later removes or re-adds titleAdapter at index 3
        // within this list.
        delegateAdapter.setAdapters(adapters);
        // Taken before initData runs, because loadCardState calls it directly.
        presenter = (VipCardPresenter)getMvpPresenter();
        recyclerView.setAdapter(delegateAdapter);


    }

    /**
     * Copies the share fields into a ShareNewModel and opens the share UI; a null bean shows
     * nothing.
     */
    private void shareCard(VipShareBaseBean bean) {
        if (bean == null) {
            return;
        }
        ShareNewModel model = new ShareNewModel();
        model.content = bean.share_description;
        model.shareTitle = bean.share_tile;
        model.imgurl = bean.share_img;
        model.titleUrl = bean.share_link;
        CommonUtils.openShareInfo(model, getActivity());
    }


    @Override
    public void setListener() {
        // throttleFirst lets only the first click in each 500ms window through, so a double tap
        // cannot finish or navigate twice.
        RxView.clicks(leftImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The back icon closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        RxView.clicks(popupMainText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setAction("my_blackcard_menu")
                        .setParams("serial_num", "1", "content", "\u9996\u9875").setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Opens the main route on page index 0, then closes the menu.
                new Router("/app/main").build().withInt("index_page", 0).navigation(getActivity());
                popupWindow.dismiss();
            }
        });
        RxView.clicks(popupMessageText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setAction("my_blackcard_menu")
                        .setParams("serial_num", "2", "content", "\u6d88\u606f").setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Same main route, opened on page index 3.
                new Router("/app/main").build().withInt("index_page", 3).navigation(getActivity());
                popupWindow.dismiss();
            }
        });
        RxView.clicks(popupShopCarText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the shopping cart route; this handler dismisses the menu before logging,
                // unlike the other two.
                new Router("/app/shopping_cart").build().navigation(getActivity());
                popupWindow.dismiss();
                statisticBuilder.setAction("my_blackcard_menu")
                        .setParams("serial_num", "3", "content", "\u8d2d\u7269\u8f66").setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        RxView.clicks(rightImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setAction("my_blackcard_more").setParams().setFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Shows the menu below the right icon, moved up by 20dp so it overlaps the icon's
                // lower edge.
                popupWindow.showAsDropDown(rightImage, 0, SystemUtils.dp2px(getActivity(), -20));
            }
        });


        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Halving makes the image move slower than the list, e.g. a 120px pull shifts it
                // 60px.
                headerOffset = offset / 2;           // parallax factor
                parallaxImage.setTranslationY(headerOffset - parallaxOffset);

            }

            // Left empty; the list has no paging.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the same card type that was loaded first, and the matching show
                // method or error handler ends the refresh.
                loadCardState();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Offset seen on the previous scroll event; it decides whether parallaxOffset is still
            // updated.
            private int scrollY = 0;
            // Parallax travel limit of 200dp.
            private int maxOffset = DensityUtil.dp2px(200);


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Distance of the list from its start, not the per-event dy, so the effects depend
                // only on position.
                int t = layoutManager.getOffsetToStart();

                // parallaxOffset is updated only while the previous offset was below 200dp, with t
                // clamped to 200dp; past that point the image stays put until the list scrolls
                // back under the limit.
                if (scrollY < maxOffset) {
                    t = Math.min(maxOffset, t);
                    parallaxOffset = t > maxOffset ? maxOffset : t;
                    parallaxImage.setTranslationY(headerOffset - parallaxOffset);
                }

                // Once updates stop, t is stored unclamped, so scrolling back below 200dp makes
                // the check above pass again.
                scrollY = t;
                // fade the title bar in while scrolling from the top up to scrollThreshold
                if (t <= 0) {
                    titleLayout.setBackgroundColor(Color.argb(0, 252, 252, 252));             // white
                    statusView.setBackgroundColor(Color.argb(0, 252, 252, 252));
                    titleText.setTextColor(Color.argb(0, 2, 2, 2));
                } else if (t > 0 && t <= scrollThreshold) {
                    // Alpha grows linearly with scroll: with scrollThreshold 300px and t 150px,
                    // scale is 0.5 and alpha is 127 after truncation.
                    float scale = (float) t / scrollThreshold;
                    float alpha = (255 * scale);
                    titleLayout.setBackgroundColor(Color.argb((int) alpha, 252, 252, 252));             // white
                    statusView.setBackgroundColor(Color.argb((int) alpha, 252, 252, 252));
                    titleText.setTextColor(Color.argb((int) alpha, 2, 2, 2));                                     // black
                } else {

                    titleLayout.setBackgroundColor(Color.argb(255, 252, 252, 252));             // white
                    statusView.setBackgroundColor(Color.argb(255, 252, 252, 252));
                    titleText.setTextColor(Color.argb(255, 2, 2, 2));                                     // black
                }
            }
        });
    }

    /**
     * Called from initData and from every pull-to-refresh; the presenter's reply comes back
     * through showBase, showNormal, onError or showNoNetWork.
     */
    private void loadCardState() {
        // Uses isVipSign rather than the preference, so the request always matches the layout
        // built in initView, even after showBase or showNormal rewrites the preference.
        if (isVipSign) {
            presenter.loadCard();
        } else {
            presenter.loadNormal();
        }


    }

    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        // Ends the pull-to-refresh spinner, which would otherwise keep running when no response
        // arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load uses the same path as a pull-to-refresh.
        loadCardState();
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // Ends the refresh after the base class has handled the error message.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onAttach(Context context) {

        // Fails fast when the host does not implement VipCardFreshButton, since freshButton is
        // used without null checks.
        if (!(context instanceof VipCardFreshButton)) {
            throw new RuntimeException(context.toString()
                    + " must implement VipCardFreshButton");
        }
        freshButton = (VipCardFreshButton) context;
        super.onAttach(context);

    }

    @Override
    public void onAttach(Activity act)
    {
        // Below API 23 the same host check and cast are done in this Activity overload; from API
        // 23 on, onAttach(Context) does them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!(act instanceof VipCardFreshButton)) {
                throw new RuntimeException(act.toString()
                        + " must implement VipCardFreshButton");
            }
            freshButton = (VipCardFreshButton)act;
        }
        super.onAttach(act);

    }

    /**
     * Left empty; loading starts in initData.
     */
    @Override
    public void onRequestData() {

    }


    @Override
    public void showBase(VipCardBaseBean bean) {
        // The server says the user is not VIP: the flag is stored as false and BlackCardActivity
        // is launched, so the next screen can pick the normal layout; this fragment returns
        // without filling its sections.
        if("0".equals(bean.is_vip)){
            AppPreferencesHelper.put("vip_sign",false);
            BlackCardActivity.launch(getActivity());
            return;
        }
        parallaxImage.setImageResource(R.drawable.vip_top_bg);
        refreshLayout.finishRefresh();
        headerAdapter.setBaseBean(bean);
        headerAdapter.notifyDataSetChanged();
        // The VIP layout passes an empty BuyCardButton to the host, while the normal layout passes
        // the server's button.
        BuyCardButton button = new BuyCardButton();
        freshButton.onCardButtonChanged(button);
        askAdapter.setInviteFriendInfo(bean.invite_friend_info);
        askAdapter.setExchangeBlackCard(bean.exchange_blackcard);
        askAdapter.notifyDataSetChanged();
        specialAdapter.setProducts(bean.vip_card_shop.product_info, bean.is_vip);
        specialAdapter.notifyDataSetChanged();
        goodsLikeAdapter.setProducts(bean.user_like_product_info);
        goodsLikeAdapter.notifyDataSetChanged();
        // With no liked products, the title section is removed. When products come back on a later
        // load, it is re-inserted at index 3, after header, ask and special, which is its original
        // place in the list.
        if (bean.user_like_product_info.size() == 0) {
            delegateAdapter.removeAdapter(titleAdapter);
            delegateAdapter.notifyDataSetChanged();
            hasEmptyLikeProduct = true;
        } else if (hasEmptyLikeProduct) {
            delegateAdapter.addAdapter(3, this.titleAdapter);
            delegateAdapter.notifyDataSetChanged();
            hasEmptyLikeProduct = false;
        }
        titleText.setText(bean.title);
    }

    @Override
    public void showNormal(VipCardNormalBaseBean bean) {
        // The reverse of showBase: a VIP answer stores the flag as true and launches
        // BlackCardActivity without filling this layout.
        if("1".equals(bean.is_vip)){
            AppPreferencesHelper.put("vip_sign",true);
            BlackCardActivity.launch(getActivity());
            return;
        }
        parallaxImage.setImageResource(R.drawable.vip_top_normal_bg);
        refreshLayout.finishRefresh();
        titleText.setText(bean.title);
        freshButton.onCardButtonChanged(bean.buy_card_button);
        normalHeaderAdapter.setBaseBean(bean);
        normalHeaderAdapter.notifyDataSetChanged();
        // The promotion, coupon and insurance lists from vip_user_coupon fill the long-coupon
        // section and the two grids.
        couponLongAdapter.setCoupons(bean.vip_user_coupon.promotion_list);
        couponLongAdapter.notifyDataSetChanged();
        threeLimitItemAdapter.setCoupons(bean.vip_user_coupon.coupon_list);
        threeLimitItemAdapter.notifyDataSetChanged();
        limitItemAdapter.setCoupons(bean.vip_user_coupon.insurance_list);
        limitItemAdapter.notifyDataSetChanged();
        askAdapter.setInviteFriendInfo(bean.invite_friend_info);
        askAdapter.setExchangeBlackCard(bean.exchange_blackcard);
        askAdapter.notifyDataSetChanged();
        specialAdapter.setProducts(bean.vip_card_shop.product_info, bean.is_vip);
        specialAdapter.notifyDataSetChanged();
        bottomAdapter.setBaseBean(bean);
        bottomAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShare(VipShareBaseBean bean) {
        shareCard(bean);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs a page view each time the fragment is shown again, with type "1" for the VIP layout
        // and "2" for the normal one.
        if (!hidden) {
            LogUtils.log("====***onHiddenChanged---------------membercard");
            statisticBuilder.setPage("membership_card", LoginDataCenterController.getInstance().userKey)
                    .setPageParam("type", isVipSign ? "1" : "2");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }


    }

    /**
     * Counts onResume calls for this instance to decide when onResume logs a page view.
     */
    int resumeCount = 0;
    boolean hasEmptyLikeProduct = false; // true once the title adapter was removed because the liked products list was empty

    @Override
    public void onResume() {
        super.onResume();
        resumeCount++;
        // The first two resumes log nothing; every resume from the third on logs the page view.
        if (resumeCount >= 3 || resumeCount == 0) {
            LogUtils.log("========resume_____________-membercard");
            statisticBuilder.setPage("membership_card", LoginDataCenterController.getInstance().userKey)
                    .setPageParam("type", isVipSign ? "1" : "2");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }

    }


}
