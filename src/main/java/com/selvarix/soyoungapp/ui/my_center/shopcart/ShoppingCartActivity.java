/*
 * Shows the user's shopping cart as an expandable list and sends the selected goods to the
 * order-commit screen. getData fetches the cart on an IO thread and parses it into enabled shop
 * groups plus one group of invalid goods. It hands both to ShopCartAdapter, which reports totals
 * back through onDataChange; those totals are split into a normal part and a tax-free (免税) part,
 * and when both parts are selected, checkout first shows a popup to choose one. A manage mode
 * swaps checkout for delete and collect, and a reduction header walks through reduced-price items
 * using the reduce_index cursor. initView must run before initData, and initData before
 * setListener, because each uses views or the adapter created by the step before it.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshExpandableListView;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.state_page.ShoppingCartEmptyCallback;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CustomTextView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.YuehuiShowDetailFinishEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartAddEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartEmptyEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartRefreshEvent;
import com.selvarix.soyoungapp.event.shopcart.ShopCartShowHideReduceEvent;
import com.selvarix.soyoungapp.model.ShopCartReduceModel;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.model.yh.ShoppingCartNewBean;
import com.selvarix.soyoungapp.ui.my_center.adater.ShopCartAdapter;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.ui.my_center.shopcart.api.ShopCartAddCollectView;
import com.selvarix.soyoungapp.ui.my_center.shopcart.api.ShopCartPresenter;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartStatisticUtils;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.ui.yuehui.OnShoppingCartChangeListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/app/shopping_cart")
@CreatePresenter(ShopCartPresenter.class)
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ShopCartAddCollectView {
    /**
     * Created in initData; it draws mListGoods and computes the totals it reports back through
     * OnShoppingCartChangeListener.
     */
    ShopCartAdapter adapter;
    PullToRefreshExpandableListView expandableListView;
    /**
     * First visible flat position and that row's top offset, sampled on each scroll-state change;
     * both zero means the list sits at its very top.
     */
    int scrollTop = 0, scrollPos = 0;
    private ShopCartPresenter mPresenter;

    private SyTextView to_del, to_like, tvCountTxt, tvYuan;
    private SyTextView tvCountMoney;
    private SyTextView show;
    View header;
    ImageView ivSelectAll, headerClose;
    private View reduceTipsView;
    SyTextView headerShow, headerTips;
    private SyTextView tips;
    private SyTextView btnSubmit;
    View headerView;
    private View mLayer;
    private ImageView close;

    /**
     * Enabled shop groups from the last load. The same list object is passed to adapter.setList,
     * and delAllSelectGoods and refreshDel change it in place before notifying the adapter.
     */
    List<ShoppingCartBean> mListGoods = new ArrayList<>();
    /**
     * 免税
     */
    private SyTextView tvNumMeiTao, tvMoneyMeiTao, btnMeiTao;
    /**
     * 预约
     */
    private SyTextView tvNumYuYue, tvCountMoneyYuYue, btnYuYue;
    private SyTextView popClose;
    private PopupWindow mPop;

    /**
     * Written by onDataChange. The m* fields hold the normal part of a split selection, or the
     * whole selection when it is not split; mMei* and mTaoPids/mShopIdTao hold the tax-free part.
     * Counts above 99 are stored as "99+".
     */
    private String mMeiNum = "0", mMeiMoney = "0", mMeiKind = "0",
            mNum = "0", mMoney = "0", mKind = "0", mTaoPids = "", mPids = "", mShopId = "", mShopIdTao = "";
    /**
     * True only when the selection holds both tax-free and normal goods; btnSubmit then opens the
     * choice popup instead of going straight to commit.
     */
    private boolean needSeparate = false;
    private boolean separateM = false;//拆单时，当前要当单的列表是免税品，还是普通商品
    /**
     * Cursor into getReduceList used by getRecdueIndex; reset to 0 by ShopCartShowHideReduceEvent
     * and when the list is scrolled back to its top.
     */
    private int reduce_index = 0;

    /**
     * Starts true so the first onResume loads the cart; ShopCartAddEvent sets it again so the next
     * resume reloads.
     */
    private boolean needRefresh = true;
    /**
     * Remembers that the floating reduction tips were visible when manage mode hid them, so
     * leaving manage mode can show them again.
     */
    private boolean reduceTipsViewShow = false;
    /**
     * Taken from the response; only "1" together with ShopCartReduceModel.showReduce enables the
     * reduction header.
     */
    String reduction_yn = "0";
    /**
     * Set by setSelection when the target is the first child of the first group, so the next
     * scroll-state change skips the top-of-list check that would hide the tips and reset the
     * cursor; the listener clears it after one use.
     */
    private boolean isReduceInFirst = false;
    /**
     * True in normal checkout mode (title shows "manage"), false in edit mode; refreshDel copies
     * it onto every item as its showDel flag.
     */
    boolean isShowManager = true;
    /**
     * overrun_pid comes from the intent or ShopCartAddEvent, is sent with the cart request and to
     * adapter.setAlertMsgPid, and is cleared after each successful load; vipSign mirrors
     * is_vip_user.
     */
    String overrun_pid = "",vipSign="0";

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // expandableListView must already have been found in initView, or this call fails.
        adapter = new ShopCartAdapter(this);
        expandableListView.getRefreshableView().setAdapter(adapter);
        // Removes the default expand arrow; groups are kept open by expandAllGroup, since group
        // clicks are consumed below.
        expandableListView.getRefreshableView().setGroupIndicator(null);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Pull-to-refresh reloads through onRefreshData, hides the floating reduction tips and
        // clears select-all.
        expandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (adapter != null) {
                    adapter.setRefreshImage(true);
                }
                onRefreshData();
                reduceTipsView.setVisibility(View.GONE);
                adapter.setSelectAll(false);
            }

        });
        //拦截分组点击，不能做展开收拢操作
        expandableListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // The adapter calls back here after each selection change with its counts and money as
        // strings, and with the product and shop ids of each part.
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String goodsNum, String allMoney, String mianNum, String mianMoney, String goodsKind, String mianKind

                    , String pids, String mianPids, String shopId, String mianShopId) {

                // Counts must be integer strings; parseInt throws on any other text. Example:
                // goodsNum "5", mianNum "2" gives normalNum 3, so both parts are present and the
                // split branch runs with mNum "3" and mMeiNum "2".
                int goodsNumInt = Integer.parseInt(goodsNum);
                int mianNumInt = Integer.parseInt(mianNum);
                int normalNum = goodsNumInt - mianNumInt;
                if (mianNumInt > 0 && normalNum > 0) {//如果是混合购买才需要浮层
                    needSeparate = true;
                    mNum = normalNum + "";
                    // The count is capped for display, e.g. 150 normal items are shown as "99+".
                    if (normalNum > 99) {
                        mNum = "99+";
                    }
                    mMoney = DecimalUtil.subtract2(allMoney, mianMoney);//总价-免税商品总价=普通商品总价
                    // Kinds are derived the same way as money, e.g. goodsKind "4" and mianKind "1"
                    // leave the kinds of normal goods.
                    mKind = DecimalUtil.subtract2(goodsKind, mianKind);
                    mMeiNum = mianNumInt + "";
                    if (mianNumInt > 99) {
                        mMeiNum = "99+";
                    }
                    mMeiMoney = mianMoney;
                    mMeiKind = mianKind;

                    mPids = pids;
                    mTaoPids = mianPids;
                    mShopId = shopId;
                    mShopIdTao = mianShopId;

                } else {
                    // Single-type selection: the ids of whichever part is non-empty go into
                    // mPids/mShopId, so btnSubmit can navigate with them directly. When both
                    // counts are 0, these fields keep their previous values.
                    needSeparate = false;
                    if (normalNum > 0) {
                        mPids = pids;
                        mShopId = shopId;
                        mNum = normalNum > 99 ? "99+" : normalNum + "";
                        separateM = false;
                    } else if (mianNumInt > 0) {
                        separateM = true;
                        mPids = mianPids;
                        mShopId = mianShopId;
                        mNum = mianNumInt > 99 ? "99+" : mianNumInt + "";
                    }
                }

                // The button label uses the overall count, capped the same way: 120 selected goods
                // read "99+".
                String displayNum = goodsNum + "";
                if (goodsNumInt > 99) {
                    displayNum = "99+";
                }

                String footerView = String.format(getResources().getString(R.string.count_goods), displayNum);
                tvCountMoney.setText(allMoney);
                btnSubmit.setText(footerView);

            }

            @Override
            public void onDataEmpty() {
                // Rebuilds the load-state service around the list before switching it to the empty
                // page.
                initCallback();
                showEmpty();
            }

            @Override
            public void onSelectItem(boolean isCheck) {
                // Updates the select-all icon to match whether the adapter reports everything as
                // selected.
                ShoppingCartUtils.checkItem(isCheck, ivSelectAll);
            }

        });

        // Select-all clicks are handled by the adapter's own listener, and only when it provides
        // one.
        if (adapter.getAdapterListener() != null) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
        }

        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, so overrun_pid can be null until
        // the first successful load clears it to "".
        overrun_pid = getIntent().getStringExtra("overrun_pid");
        titleLayout.setMiddleTitle(R.string.shoppingcart_txt);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        to_del = this.findViewById(R.id.to_del);
        to_like = this.findViewById(R.id.to_like);

        tvYuan = findViewById(R.id.tvYuan);
        tvCountTxt = findViewById(R.id.tvCountTxt);

        to_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelDialog();
            }
        });

        // Collect runs only when something is selected; the statistic flag is "1" when a request
        // is sent, otherwise "0". getSelectIds shows a hint when nothing is selected.
        to_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String collectionFlag = "0";
                if (!TextUtils.isEmpty(getSelectIds())) {
                    follow(getSelectPids(), getSelectIds());
                    collectionFlag = "1";
                }
                ShoppingCartStatisticUtils.productInfoCollectionClick(collectionFlag);
            }
        });
        titleLayout.setRightTitle(R.string.shopcart_manager);
        titleLayout.setRightTextColor(ContextCompat.getColor(context, R.color.color_333333));
        titleLayout.setRightEnabled(true);
        titleLayout.getTvRight().setTextSize(16f);
        // Toggles manage mode. Entering edit mode shows delete and collect, hides the checkout
        // footer and the reduction header, and remembers whether the floating tips were up;
        // leaving restores them. refreshDel then pushes the new mode onto every item.
        titleLayout.getTvRight().setDrawableListener(new CustomTextView.OnDrawableListener() {
            @Override
            public void onRightListener(View view) {
                super.onRightListener(view);
                if (isShowManager) {
                    isShowManager = false;
                    titleLayout.setRightTitle(R.string.shopcart_done);
                    to_like.setVisibility(View.VISIBLE);
                    to_del.setVisibility(View.VISIBLE);
                    ShoppingCartStatisticUtils.shopCartManageClick("0");
                    // The reduction views are touched only while reductions are enabled, because
                    // only then was the header added to the list.
                    if ("1".equalsIgnoreCase(reduction_yn) && ShopCartReduceModel.showReduce) {
                        adapter.setRefreshImage(true);
                        if (reduceTipsView.isShown()) {
                            reduceTipsViewShow = true;
                            reduceTipsView.setVisibility(View.GONE);
                        }
                        header.setVisibility(View.GONE);
                    }
                    btnSubmit.setVisibility(View.GONE);
                    tvCountMoney.setVisibility(View.GONE);
                    tvYuan.setVisibility(View.GONE);
                    tvCountTxt.setVisibility(View.GONE);
                } else {
                    isShowManager = true;
                    titleLayout.setRightTitle(R.string.shopcart_manager);
                    to_like.setVisibility(View.GONE);
                    to_del.setVisibility(View.GONE);
                    ShoppingCartStatisticUtils.shopCartManageClick("1");
                    if ("1".equalsIgnoreCase(reduction_yn) && ShopCartReduceModel.showReduce) {
                        if (reduceTipsViewShow) {
                            reduceTipsView.setVisibility(View.VISIBLE);
                            reduceTipsViewShow = false;
                        }
                        adapter.setRefreshImage(true);
                        header.setVisibility(View.VISIBLE);
                    }
                    btnSubmit.setVisibility(View.VISIBLE);
                    tvCountMoney.setVisibility(View.VISIBLE);
                    tvYuan.setVisibility(View.VISIBLE);
                    tvCountTxt.setVisibility(View.VISIBLE);
                }
                refreshDel();
            }
        });

        expandableListView = (PullToRefreshExpandableListView) this.findViewById(R.id.expandableListView);
        // The footer is added before any adapter is set, so the list counts it in its flat
        // positions from the start.
        View shopcart_footer = LayoutInflater.from(context).inflate(R.layout.shopcart_footer, null);
        expandableListView.getRefreshableView().addFooterView(shopcart_footer);
        // On each scroll-state change, unless setSelection just targeted the first item, the
        // listener checks whether the list is at its very top; if so, it restarts the reduction
        // cursor and hides the floating tips.
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isReduceInFirst) {
                    scrollPos = expandableListView.getRefreshableView().getFirstVisiblePosition();
                    View v = expandableListView.getRefreshableView().getChildAt(0);
                    scrollTop = (v == null) ? 0 : v.getTop();
                    if (scrollPos == 0 && scrollTop == 0) {
                        reduce_index = 0;
                        reduceTipsViewShow = false;
                        reduceTipsView.setVisibility(View.GONE);
                    }
                }
                isReduceInFirst = false;
                adapter.setRefreshImage((true));
                LogUtils.e("scrollPos=" + scrollPos + " scrollTop=" + scrollTop);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // A negative scrollY on the pull-to-refresh wrapper during a move hides the floating tips;
        // returning false leaves the touch to the list.
        expandableListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    LogUtils.e(v.getScrollY() + "======v.getTop()");
                    if (v.getScrollY() < 0) {
                        reduceTipsView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        // The reduction header is inflated once here but added to the list only in getData;
        // header, headerClose, headerTips and headerShow live inside it.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_shop_cart_top_reduce_tips, null);
        header = headerView.findViewById(R.id.header);
        headerClose = headerView.findViewById(R.id.close);
        headerTips = headerView.findViewById(R.id.tips);
        headerShow = headerView.findViewById(R.id.show);
        reduceTipsView = this.findViewById(R.id.reduce_tips_ll);
        // These come from the activity layout, the floating copy of the tips, and are separate
        // views from the header children that share the same ids.
        close = this.findViewById(R.id.close);
        tips = this.findViewById(R.id.tips);
        show = this.findViewById(R.id.show);

        ivSelectAll = (ImageView) this.findViewById(R.id.ivSelectAll);
        tvCountMoney = (SyTextView) this.findViewById(R.id.tvCountMoney);

        btnSubmit = (SyTextView) this.findViewById(R.id.btnSubmit);

        // Registers the list with the load-state service, which starts on the loading page.
        initCallback();

    }

    /**
     * Delegates recalculation of the settlement totals to the adapter, which reports them back
     * through onDataChange.
     */
    private void setSettleInfo() {
        adapter.setSettleInfo();
    }

    /**
     * Asks for confirmation only when something is selected. On confirm, the ids are read again,
     * deleted on the server, and removed locally only from the success callback.
     */
    private void showDelDialog() {
        final String selectId = getSelectIds();

        if (!TextUtils.isEmpty(selectId)) {
            AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "很抢手哦,下次不一定能买到,确定删除吗?", "删除", "留在购物车", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ShoppingCartStatisticUtils.productInfoDeleteClick();
                    showLoadingDialog();
                    ShoppingCartUtils.delGood(getSelectIds(), new ShopcartCallBack() {
                        @Override
                        public void onSuccess(String msg) {
                            hideLoadingDialog();
                            ToastUtils.showShortToast(context, msg);
                            refreshList();
                        }
                    });
                }
            }, null, false);
        }
    }

    /**
     * Builds the checkout-choice popup lazily, on the first showPopSubmit. The overridden dismiss
     * animates and hides the dim layer mLayer, so every way of closing the popup, including an
     * outside tap, also removes the layer.
     */
    private void getPopData() {
        mLayer = this.findViewById(R.id.mLayer);
        View pop = LayoutInflater.from(this).inflate(R.layout.pop_shopcart_sumbit_layout, null);
        tvNumYuYue = (SyTextView) pop.findViewById(R.id.tvNumYuYue);
        tvCountMoneyYuYue = (SyTextView) pop.findViewById(R.id.tvCountMoneyYuYue);
        btnYuYue = (SyTextView) pop.findViewById(R.id.btnYuYue);
        tvNumMeiTao = (SyTextView) pop.findViewById(R.id.tvNumMeiTao);
        tvMoneyMeiTao = (SyTextView) pop.findViewById(R.id.tvMoneyMeiTao);
        btnMeiTao = (SyTextView) pop.findViewById(R.id.btnMeiTao);
        popClose = (SyTextView) pop.findViewById(R.id.popClose);
        mPop = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                    @Override
                    public void dismiss() {
                        mLayer.startAnimation(AnimationUtils.loadAnimation(ShoppingCartActivity.this.getBaseContext(),
                                R.anim.anim_pop_dismiss));
                        mLayer.setVisibility(View.GONE);
                        super.dismiss();
                    }
                };
        mPop.setAnimationStyle(R.style.timepopwindow_anim_style);
        mPop.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mPop.setOutsideTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        mPop.setFocusable(true);
        mPop.setTouchable(true);
        // All three popup buttons are handled by onClick, which switches on the view id.
        popClose.setOnClickListener(this);
        btnYuYue.setOnClickListener(this);
        btnMeiTao.setOnClickListener(this);
    }

    /**
     * Copies isShowManager into each item's showDel flag and redraws; this is called after each
     * load and each mode toggle.
     */
    final void refreshDel() {
        for (ShoppingCartBean shopCateGoods : mListGoods) {
            for (ShoppingCartBean.Goods goods : shopCateGoods.getGoods()) {
                goods.setShowDel(isShowManager);
            }
        }
        adapter.setRefreshImage(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Local follow-up after a successful delete or collect: drops the selected items, recalculates
     * totals, then redraws.
     */
    private void refreshList() {
        adapter.setRefreshImage(true);
        delAllSelectGoods();
        setSettleInfo();
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除购物车列表中以选的商品
     */
    private void delAllSelectGoods() {
        // Iterates both levels backwards so removals don't shift unvisited indices. A group can
        // only become empty at j == 0, since items 0..j-1 remain, so removing it ends the inner
        // loop. Example: a group with both items selected loses item 1, then item 0, and then the
        // group itself.
        for (int i = mListGoods.size() - 1; i >= 0; i--) {
            for (int j = mListGoods.get(i).getGoods().size() - 1; j >= 0; j--) {
                if (mListGoods.get(i).getGoods().get(j).isChildSelected()) {
                    mListGoods.get(i).getGoods().remove(j);
                    if (mListGoods.get(i).getGoods().size() == 0) {
                        mListGoods.remove(i);
                    }
                }
            }
        }
        // This activity subscribes to the event, so an emptied cart also runs setEmptyStatus here.
        if (mListGoods.size() == 0) {
            EventBus.getDefault().post(new ShopCartEmptyEvent());
        }
    }

    /**
     * Joins the ids of selected items with commas and drops the trailing one: ids 11 and 12 give
     * "11,12". With no selection it shows the shopcart_del_no hint and returns "".
     */
    private String getSelectIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (ShoppingCartBean shopCateGoods : mListGoods) {
            for (ShoppingCartBean.Goods goods : shopCateGoods.getGoods()) {
                if (goods.isChildSelected()) {
                    stringBuffer.append(goods.getId()).append(",");
                }
            }
        }
        String str = stringBuffer.toString();
        if (str.length() > 0) {
            return str.substring(0, str.length() - 1);
        }
        showMessage(R.string.shopcart_del_no);
        return "";
    }

    /**
     * Same join over product ids, with the same hint and "" when nothing is selected.
     */
    private String getSelectPids() {
        StringBuffer stringBuffer = new StringBuffer();
        for (ShoppingCartBean shopCateGoods : mListGoods) {
            for (ShoppingCartBean.Goods goods : shopCateGoods.getGoods()) {
                if (goods.isChildSelected()) {
                    stringBuffer.append(goods.getPid()).append(",");
                }
            }
        }
        String str = stringBuffer.toString();
        if (str.length() > 0) {
            return str.substring(0, str.length() - 1);
        }
        showMessage(R.string.shopcart_del_no);
        return "";
    }

    /**
     * The result comes back asynchronously through addCollect.
     */
    private void follow(String pids, String ids) {
        mPresenter.addCollect(pids, ids);
    }

    /**
     * On the first call, builds the popup and calls itself once more, when mPop is set. The normal
     * half shows mKind, mNum and mMoney, and the tax-free half shows the mMei* values, all
     * computed earlier by onDataChange.
     */
    private void showPopSubmit() {
        if (mPop == null) {
            getPopData();
            showPopSubmit();
        } else {
            mLayer.setVisibility(View.VISIBLE);
            mLayer.startAnimation(AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.anim_pop_show));
            tvNumYuYue.setText(String.format(getString(R.string.submit_num), mKind, mNum));
            tvCountMoneyYuYue.setText(mMoney);
            btnYuYue.setText(String.format(getResources().getString(R.string.count_goods), mNum));
            tvNumMeiTao.setText(String.format(getString(R.string.submit_num), mMeiKind, mMeiNum));
            tvMoneyMeiTao.setText(mMeiMoney);
            btnMeiTao.setText(String.format(getResources().getString(R.string.count_goods), mMeiNum));
            mPop.showAtLocation(mLayer, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Reload hook from the base screen; it runs the same full fetch as getData.
     */
    @Override
    public void onRequestData() {
        getData();
    }

    /**
     * Tracks the page view on every resume but fetches only when needRefresh is set, then clears
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setRefreshImage(true);

        }
        statisticBuilder.setCurrentPage("shop_cart", LoginDataCenterController.getInstance().userKey).setPageInfo(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (needRefresh) {
            getData();
            needRefresh = false;
        }
    }

    /**
     * The presenter is cached here, before the views are built, so follow can use mPresenter
     * later.
     */
    @Override
    protected int setLayoutId() {
        mPresenter = (ShopCartPresenter) getMvpPresenter();
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored for every button routed here.
        if (CanClick.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        String leftNum = "0";

        // Checkout needs at least one selected item. A split selection opens the popup; otherwise
        // it navigates with mPids and mShopId plus an insurance flag, which dealInsuranceFlag
        // derives from the counting helper's result.
        if (i == R.id.btnSubmit) {
            TongJiUtils.onEvent("cart.confirm");
            if (ShoppingCartUtils.hasSelectedGoods(mListGoods)) {
                statisticBuilder.setFromAction("shop_cart:confirm").setFromActionExt(new String[0]).setEventFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                if (needSeparate) {
                    showPopSubmit();
                } else {
                    if (adapter != null) {
                        adapter.setRefreshImage(true);
                    }
                    // leftNum carries mNum, which may already be the display string "99+".
                    String chooseInsurance = ShoppingCartUtils.getShoppingCount(mListGoods)[11];
                    leftNum = mNum;
                    String shopId = ShoppingCartUtils.dealInsuranceFlag(chooseInsurance, mListGoods);
                    new Router("/app/shop_cart_commit").build().withString("pids", mPids).withString(
                            "shopid", mShopId).withString("insurance_flag", shopId)
                            .withString("cnt", leftNum).navigation(getBaseContext());
                }
            } else {
                showMessage("亲，先选择商品！");
            }

        } else if (i == R.id.popClose) {
            dismissPop();

        } else if (i == R.id.btnYuYue) {
            String chooseInsurance = ShoppingCartUtils.getShoppingCount(mListGoods)[11];

            leftNum = mNum;
            String shopId = ShoppingCartUtils.dealInsuranceFlag(chooseInsurance, mListGoods);
            dismissPop();

            if (adapter != null) {
                adapter.setRefreshImage(true);

            }
            new Router("/app/shop_cart_commit").build().withString("pids", mPids).withString("shopid", mShopId)
                    .withString("insurance_flag", shopId).withString("cnt", leftNum).navigation(getBaseContext());

        } else if (i == R.id.btnMeiTao) {
            String shopId;
            LogUtils.d("pidsURL==:" + AppBaseUrlConfig.getInstance().getV4ServerUrl("/payment/getwishlistinfo") + "?uid=2768&pids=" + mTaoPids + "  :shopid:" + mShopIdTao);
            leftNum = mMeiNum;
            shopId = mShopIdTao;
            dismissPop();

            if (adapter != null) {
                adapter.setRefreshImage(true);
            }
            new Router("/app/shop_cart_commit").build().withString("pids",
                    mTaoPids).withString("shopid", shopId).withString("cnt", leftNum).navigation(getBaseContext());
        }
    }

    /**
     * Dismisses only a popup that exists and is showing, so it works before the popup is first
     * built.
     */
    private void dismissPop() {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }


    /**
     * The popup is dismissed before super.onDestroy so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        ShoppingCartUtils.getShopCartNum();
        dismissPop();
        super.onDestroy();

    }

    /**
     * Fires for empty carts posted from anywhere, including delAllSelectGoods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartEmptyEvent event) {
        setEmptyStatus();

    }

    /**
     * Resets the footer to zero, "结算" and the unselected icon before refetching, so stale totals
     * don't show during the load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartRefreshEvent event) {
        tvCountMoney.setText("0");
        btnSubmit.setText("结算");
        ivSelectAll.setImageResource(R.drawable.selected_un);
        getData();
    }

    /**
     * Always restarts the cursor. Only in normal mode with showReduce set does it show the header,
     * and only when at least one item is reduced; otherwise it hides the header and the tips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartShowHideReduceEvent event) {
        reduce_index = 0;
        if (event.showReduce && isShowManager) {
            List<ShopCartReduceModel> reduceList = getReduceList(mListGoods);
            if (reduceList.size() > 0) {
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
                reduceTipsView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each call builds a new load-state service around the list; its reload button runs
     * onRefreshData.
     */
    private void initCallback() {
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback())
                .addCallback(new ShoppingCartEmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build().register(expandableListView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Clears the local list before the request, so a failed load leaves it empty. Parsing runs in
     * flatMap on the IO thread, and results are applied on the main thread.
     */
    private void getData() {
        mListGoods.clear();
        getCompositeDisposable().add(MyCenterNetWorkHelper.getInstance().getUserShoppingCartData(overrun_pid).flatMap(new Function<JSONObject, ObservableSource<ShoppingCartNewBean>>() {
            @Override
            public ObservableSource<ShoppingCartNewBean> apply(JSONObject jsonObject) throws Exception {
                List<ShoppingCartBean> beanList = new ArrayList<>();
                ShoppingCartNewBean shoppingCartNewBean = new ShoppingCartNewBean();
                ShoppingCartBean closeListBean = new ShoppingCartBean();
                // When responseData is present but has no "list", beanList stays an empty list, so
                // the size check later takes the empty branch.
                if (jsonObject != null) {
                    JSONObject json = jsonObject.optJSONObject("responseData");
                    if (json != null) {
                        vipSign = json.optString("is_vip_user");
                        reduction_yn = json.optString("reduction_yn");
                        // The VIP preference is written only when is_vip_user is non-empty, and is
                        // true only for "1".
                        if (!TextUtils.isEmpty(vipSign)) {
                            if ("1".equals(vipSign)) {
                                AppPreferencesHelper.put("vip_sign", true);
                            } else {
                                AppPreferencesHelper.put("vip_sign", false);
                            }
                        }

                        JSONArray enableList = json.optJSONArray("list");
                        if (enableList != null && enableList.length() > 0) {
                            // fastjson maps "list" onto shop groups; close_list items become Goods
                            // wrapped in one closeListBean flagged isValid.
                            beanList = JSON.parseArray(enableList.toString(), ShoppingCartBean.class);
                        }
                        JSONArray disableList = json.optJSONArray("close_list");
                        if (disableList != null && disableList.length() > 0) {
                            List<ShoppingCartBean.Goods> disableBeans = new ArrayList<>();
                            disableBeans = JSON.parseArray(disableList.toString(), ShoppingCartBean.Goods.class);
                            closeListBean.isValid = true;
                            closeListBean.setInValidgoods(disableBeans);
                        }
                        shoppingCartNewBean.list = beanList;
                        // With responseData present, closeListBean is always a non-null object,
                        // even without close_list.
                        shoppingCartNewBean.closeListBean = closeListBean;
                    }
                }
                return Observable.just(shoppingCartNewBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShoppingCartNewBean>() {
            @Override
            public void accept(ShoppingCartNewBean shoppingCartNewBean) throws Exception {
                // Both branches first stop the pull spinner and the loading dialog.
                expandableListView.onRefreshComplete();
                hideLoadingDialog();
                if (shoppingCartNewBean.list.size() > 0) {
                    removeLoadPage();
                    setNormalStatus();
                    mListGoods.addAll(shoppingCartNewBean.list);
                    // Groups are expanded programmatically because group clicks are swallowed.
                    adapter.setList(mListGoods, shoppingCartNewBean.closeListBean);
                    adapter.setAlertMsgPid(overrun_pid);
                    adapter.setUserIsVip("1".equalsIgnoreCase(vipSign));
                    adapter.notifyDataSetChanged();
                    expandAllGroup();
                    ivSelectAll.setImageResource(R.drawable.shopcart_selected_un);
                } else {
                    // An empty enabled list with a close list shows only invalid goods;
                    // setEmptyStatus still disables checkout and select-all.
                    if (shoppingCartNewBean.closeListBean != null) {
                        removeLoadPage();
                        adapter.setList(mListGoods, shoppingCartNewBean.closeListBean);
                        adapter.setUserIsVip("1".equalsIgnoreCase(vipSign));
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmpty();
                    }
                    setEmptyStatus();
                }

                if ("1".equalsIgnoreCase(reduction_yn) && ShopCartReduceModel.showReduce == true) {//展示减免弹窗
                    // The header is added to the list once; later loads only toggle its
                    // visibility. In edit mode it stays hidden.
                    if (isShowManager) {
                        if (expandableListView.getRefreshableView().getHeaderViewsCount() == 0) {
                            expandableListView.getRefreshableView().addHeaderView(headerView);
                        } else {
                            header.setVisibility(View.VISIBLE);
                        }
                    } else {
                        header.setVisibility(View.GONE);
                    }

                    headerTips.setText(getString(R.string.shop_cart_show_reduction));
                    // Closing hides the header and clears the static showReduce, so later loads
                    // skip the reduction UI.
                    headerClose.setOnClickListener(v -> {
                        LifeStatisticUtil.trackSaleRemindClose(statisticBuilder);
                        header.setVisibility(View.GONE);
                        ShopCartReduceModel.showReduce = false;
                    });
                    // Jumps to the next reduced item and, when there are several, shows the
                    // floating tips for stepping on.
                    headerShow.setOnClickListener(v -> {
                        LifeStatisticUtil.trackSaleRemindShow(statisticBuilder);
                        setSelection(mListGoods);
                        showReducePopup(mListGoods);
                    });

                } else {
                    if (expandableListView.getRefreshableView().getHeaderViewsCount() != 0) {
                        header.setVisibility(View.GONE);
                    }
                }
                // Cleared so that later reloads don't send it again or highlight that product.
                overrun_pid = "";
                // Reapplies the current manage mode to the freshly loaded items.
                refreshDel();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("accept(ShoppingCartActivity.java:304)" + throwable.getMessage());
                // Switches to the load-fail page; the list was already cleared at the start of
                // getData.
                showLoadingFail();
            }
        }));
    }

    /**
     * Greys and disables checkout and select-all, then hides edit controls if the adapter has no
     * groups.
     */
    final void setEmptyStatus() {
        btnSubmit.setBackgroundColor(Color.parseColor("#D8D8D8"));
        btnSubmit.setEnabled(false);
        ivSelectAll.setImageResource(R.drawable.selected_un);
        ivSelectAll.setEnabled(false);

        checkIsEmpty();
    }


    /**
     * With zero adapter groups, hides manage, delete, collect and reduction views, and makes the
     * checkout footer visible again in case edit mode had hidden it.
     */
    private void checkIsEmpty() {
        if (adapter.getGroupCount() == 0) {
            titleLayout.getTvRight().setVisibility(View.GONE);
            to_like.setVisibility(View.GONE);
            to_del.setVisibility(View.GONE);
            reduceTipsView.setVisibility(View.GONE);
            if (expandableListView.getRefreshableView().getHeaderViewsCount() != 0) {
                header.setVisibility(View.GONE);
            }

            btnSubmit.setVisibility(View.VISIBLE);
            tvCountMoney.setVisibility(View.VISIBLE);
            tvYuan.setVisibility(View.VISIBLE);
            tvCountTxt.setVisibility(View.VISIBLE);
        } else {
            titleLayout.getTvRight().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses the disabling done by setEmptyStatus once a load returns enabled goods.
     */
    final void setNormalStatus() {
        btnSubmit.setBackgroundResource(R.drawable.buy_button_bg);
        btnSubmit.setEnabled(true);
        ivSelectAll.setEnabled(true);

    }

    @Override
    public void showEmpty() {
        // Does nothing until initCallback has registered the load service.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(ShoppingCartEmptyCallback.class);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuehuiShowDetailFinishEvent event) {
        this.finish();
    }

    /**
     * Does not reload now; it records the added product and marks needRefresh so the next onResume
     * fetches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartAddEvent event) {
        overrun_pid = event.productID;
        needRefresh = true;
    }

    /**
     * Returns (group, child) positions of items whose reduction_yn is "1", in list order. Example:
     * group 0 = [no, yes], group 1 = [yes] gives (0,1) and (1,0).
     */
    private List<ShopCartReduceModel> getReduceList(List<ShoppingCartBean> mListGoods) {
        List<ShopCartReduceModel> reduceList = new ArrayList<>();
        for (int i = 0; i < mListGoods.size(); i++) {
            List<ShoppingCartBean.Goods> googList = mListGoods.get(i).getGoods();
            for (int j = 0; j < googList.size(); j++) {
                ShoppingCartBean.Goods goods = googList.get(j);
                if ("1".equalsIgnoreCase(goods.getReduction_yn())) {
                    ShopCartReduceModel temp = new ShopCartReduceModel();
                    temp.parentIndex = i;
                    temp.childIndex = j;
                    reduceList.add(temp);
                }
            }

        }
        return reduceList;
    }

    /**
     * Takes the next reduced item from the cursor, converts it to a flat list position, and
     * scrolls it to a fixed top offset. A first child uses 85dp and other children 45dp; the last
     * reduced item uses 40dp as a first child and 0 otherwise. Example: (0,0) gives 85dp and sets
     * isReduceInFirst.
     */
    final void setSelection(List<ShoppingCartBean> mListGoods) {
        ShopCartReduceModel displayReduce = getRecdueIndex(mListGoods);
        if (displayReduce == null) {
            if (expandableListView.getRefreshableView().getHeaderViewsCount() != 0) {
                header.setVisibility(View.GONE);
            }
            reduceTipsView.setVisibility(View.GONE);
            return;
        }
        int pos;
        int lastY;
        if (displayReduce.parentIndex == 0 && displayReduce.childIndex == 0) {
            isReduceInFirst = true;
            pos = expandableListView.getRefreshableView().getFlatListPosition(ExpandableListView.getPackedPositionForChild(displayReduce.parentIndex, displayReduce.childIndex));
            LogUtils.e("pos=" + pos);
            lastY = displayReduce.childIndex != 0 ? SystemUtils.dip2px(context, 45) : SystemUtils.dip2px(context, 85);
        } else {
            isReduceInFirst = false;
            pos = expandableListView.getRefreshableView().getFlatListPosition(ExpandableListView.getPackedPositionForChild(displayReduce.parentIndex, displayReduce.childIndex));
            LogUtils.e("pos=" + pos);
            if (displayReduce.isLastReduce == true) {
                LogUtils.e("=======isLastReduce===========");
                lastY = displayReduce.childIndex == 0 ? SystemUtils.dip2px(context, 40) : SystemUtils.dip2px(context, 0);
            } else {
                lastY = displayReduce.childIndex != 0 ? SystemUtils.dip2px(context, 45) : SystemUtils.dip2px(context, 85);
            }

        }
        // setSelectionFromTop fires a scroll-state change, which is why isReduceInFirst must be
        // set before this call.
        expandableListView.getRefreshableView().setSelectionFromTop(pos, lastY);

    }

    /**
     * Expands one group per enabled shop group, by index.
     */
    final void expandAllGroup() {
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.getRefreshableView().expandGroup(i);
        }

    }

    /**
     * The floating tips appear only with more than one reduced item. Their close button also
     * clears the static showReduce, and show steps the cursor on. The listeners are reassigned on
     * each call.
     */
    final void showReducePopup(List<ShoppingCartBean> mListGoods) {
        if (getReduceList(mListGoods).size() > 1) {
            reduceTipsView.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.shop_cart_show_reduction_next));
            close.setOnClickListener(v -> {
                if (expandableListView.getRefreshableView().getHeaderViewsCount() != 0) {
                    header.setVisibility(View.GONE);
                }
                reduceTipsView.setVisibility(View.GONE);
                ShopCartReduceModel.showReduce = false;
                LifeStatisticUtil.trackSaleRemindClose(statisticBuilder);
            });
            show.setOnClickListener(v -> {
                setSelection(mListGoods);
                LifeStatisticUtil.trackSaleRemindShow(statisticBuilder);
            });
        }
    }

    /**
     * reduce_index is a cursor over the reduced items. With three such items, calls return items
     * 0, 1 and 2, and item 2 is flagged isLastReduce and hides the floating tips. The fourth call
     * returns a copy of item 0 and moves the cursor on to item 1.
     */
    private ShopCartReduceModel getRecdueIndex(List<ShoppingCartBean> goodsList) {
        // The list is rebuilt on every call, so the cursor indexes the current cart contents.
        List<ShopCartReduceModel> reduceList = getReduceList(goodsList);
        ShopCartReduceModel mShopCartReduceModel = new ShopCartReduceModel();
        if (reduce_index < reduceList.size()) {
            ShopCartReduceModel temp = reduceList.get(reduce_index);
            reduce_index++;
            LogUtils.e("reduce_index=" + reduce_index);
            // Reaching the last reduced item hides the floating tips, since there is no further
            // item to step to.
            if (reduce_index == reduceList.size()) {
                reduceTipsView.setVisibility(View.GONE);
                temp.isLastReduce = true;
            } else {
                temp.isLastReduce = false;
            }
            return temp;
        }
        // Past the end, or with no reduced items, returns a new model rather than a list element;
        // for an empty list its indices keep the model defaults and the cursor stays 0.
        reduceTipsView.setVisibility(View.GONE);
        reduce_index = reduceList.size() > 0 ? 1 : 0;//遍历结束后回到开头：本次返回第一个要减免的商品位置，下次取第二个
        if (reduceList.size() > 0) {
            mShopCartReduceModel.parentIndex = reduceList.get(0).parentIndex;
            mShopCartReduceModel.childIndex = reduceList.get(0).childIndex;
        }
        return mShopCartReduceModel;
    }

    @Override
    public void addCollect(String[] msg) {
        // msg[0] equal to "0" is treated as success and removes the selected items locally; msg[1]
        // is shown in every case.
        if ("0".equalsIgnoreCase(msg[0])) {
            refreshList();
        }
        showMessage(msg[1]);
    }
}
