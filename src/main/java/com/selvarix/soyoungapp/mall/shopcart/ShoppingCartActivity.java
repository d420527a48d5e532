/*
 * Shows the user's shopping cart as an expandable list, with one group per cart entry from the
 * server and that entry's goods as children. loadCartData fetches the cart on an io thread and
 * parses its "list" array into ShoppingCartBean objects. On the main thread it fills cartBeans,
 * hands them to the adapter and expands every group, or shows an empty page, with LoadSir state
 * pages wrapped around the list. Adapter callbacks write the selected totals into the yuYue and
 * meiTao fields, and the submit button reads them to navigate directly or open a two-way checkout
 * popup. When the server's reduction flag is "1", a list header and a floating tip step the list
 * through goods flagged for reduction.
 */
package com.selvarix.soyoungapp.mall.shopcart;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshExpandableListView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.state_page.ShoppingCartEmptyCallback;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.shopcart.ShopCartRefreshEvent;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.mall.shopcart.adapter.ShopCartAdapter;
import com.selvarix.soyoungapp.mall.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.model.ShopCartReduceModel;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.ui.yuehui.OnShoppingCartChangeListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The submit button and the three popup buttons all register this activity as their click
 * listener, so one switch in onClick handles every checkout action.
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {
    private ImageView selectAllIcon;
    private PullToRefreshExpandableListView listView;
    private PopupWindow submitPopup;
    private ShopCartAdapter cartAdapter;
    /**
     * The list instance shared with the adapter. loadCartData clears it before each request and
     * refills it only when the response holds goods.
     */
    private List<ShoppingCartBean> cartBeans = new ArrayList();
    private SyTextView yuYueCountText;
    private SyTextView yuYueMoneyText;
    private SyTextView yuYueButton;
    private SyTextView meiTaoCountText;
    private SyTextView meiTaoMoneyText;
    private SyTextView meiTaoButton;
    private SyTextView totalMoneyText;
    private SyTextView submitButton;
    private SyTextView popClose;
    private View popupMaskLayer;
    /**
     * Selection summary written by the adapter's onDataChange callback. Counts are kept as text
     * because any count above 99 is stored as "99+".
     */
    private String meiTaoGoodsCount = "0";
    private String meiTaoMoney = "0";
    private String meiTaoPayMoney = "0";
    private String yuYueGoodsCount = "0";
    private String yuYueMoney = "0";
    private String yuYueTotalMoney = "0";
    /**
     * Router extras for checkout. When only meiTao goods are selected, the yuYue pids and shop id
     * fields hold the meiTao values, so the direct-navigation path in onClick covers both cases.
     */
    private String meiTaoPids = "";
    private String yuYuePids = "";
    private String yuYueShopId = "";
    private String meiTaoShopId = "";
    /**
     * True only when goods of both kinds are selected. onClick then opens the split popup instead
     * of navigating directly.
     */
    private boolean hasYuYueGoods = false;
    /**
     * Set to true in onDataChange when only meiTao goods are selected, and to false when only
     * yuYue goods are.
     */
    private boolean isMeiTaoOnly = false;
    /**
     * Index into collectReduceModels of the next item to scroll to. It resets to 0 at the list top
     * and wraps past item 0 after the last item.
     */
    private int reduceIndex = 0;
    /**
     * Floating tip in the activity layout, separate from reduceTipsHeader, which is inflated and
     * added to the list as a header view.
     */
    private View reduceTipsLayout;
    private SyTextView reduceTipsText;
    private ImageView reduceTipsCloseButton;
    private SyTextView reduceTipsShowButton;
    private View reduceTipsHeader;
    private SyTextView headerTipsText;
    private ImageView headerCloseButton;
    private SyTextView headerShowButton;
    /**
     * reduction_yn from the latest cart response. Only "1" (case-insensitive) enables the
     * reduction header.
     */
    private String reductionFlag = "0";
    /**
     * First visible position and its child's top offset, recorded on each scroll-state change.
     * Both are 0 only when the list sits at its very top.
     */
    int scrollTop = 0;
    int scrollPosition = 0;

    @Override
    public void initView() {
        this.titleLayout.setMiddleTitle(R.string.shoppingcart_txt);
        this.titleLayout.setLeftImage(R.drawable.top_back_b);
        this.listView = this.findViewById(R.id.expandableListView);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollToReduceItem sets this flag when its target is the first flagged item at
                // (0, 0), and it moves nothing in that case. Skipping one event keeps a state
                // change at the top from setting reduceIndex back to 0 right after it was
                // advanced.
                if (!ignoreNextScroll) {
                    scrollPosition = listView.getRefreshableView().getFirstVisiblePosition();
                    View v = listView.getRefreshableView().getChildAt(0);
                    scrollTop = (v == null) ? 0 : v.getTop();
                    // Reaching the top restarts the cycle from the first flagged item and hides
                    // the floating tip.
                    if (scrollPosition == 0 && scrollTop == 0) {
                        reduceIndex = 0;
                        reduceTipsLayout.setVisibility(View.GONE);
                    }
                }
                // Cleared after every state change, so at most one event is skipped per request.
                ignoreNextScroll = false;
                //判断当前滚动位置
                LogUtils.e("scrollPos=" + scrollPosition + " scrollTop=" + scrollTop);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        // A negative scroll offset on the pull-to-refresh wrapper while moving hides the floating
        // tip. Returning false lets the list and pull-to-refresh still handle the touch.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    LogUtils.e(v.getScrollY() + "======v.getTop()");
                    if (v.getScrollY() < 0) {
                        reduceTipsLayout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });


        // Inflated with no parent. It is attached only when loadCartData decides reduction tips
        // apply.
        reduceTipsHeader = LayoutInflater.from(context).inflate(R.layout.activity_shop_cart_top_reduce_tips, null);
        headerCloseButton = reduceTipsHeader.findViewById(R.id.close);
        headerTipsText = reduceTipsHeader.findViewById(R.id.tips);
        headerShowButton = reduceTipsHeader.findViewById(R.id.show);


        // These ids repeat those inside the header layout. Looked up through the activity, they
        // resolve to the floating tip's views, while the header's own views were found on the
        // inflated header above.
        this.reduceTipsLayout = findViewById(R.id.reduce_tips_ll);
        this.reduceTipsCloseButton = findViewById(R.id.close);
        this.reduceTipsText = findViewById(R.id.tips);
        this.reduceTipsShowButton = findViewById(R.id.show);


        selectAllIcon = findViewById(R.id.ivSelectAll);
        totalMoneyText = findViewById(R.id.tvCountMoney);
        submitButton = findViewById(R.id.btnSubmit);
        // The default callback is the loading page, so the list stays covered until a response
        // arrives.
        setupLoadSir();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // setListener calls methods on cartAdapter without a null check, so the adapter must be
        // created before it runs.
        cartAdapter = new ShopCartAdapter(this);
        listView.getRefreshableView().setAdapter(cartAdapter);
        // A null indicator removes the built-in expand arrow from group rows.
        listView.getRefreshableView().setGroupIndicator(null);
        onRefreshData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Pull-to-refresh reloads the cart and clears UI state from the previous load: the
        // floating tip is hidden and the select-all icon is reset to unselected.
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (cartAdapter != null) {
                    cartAdapter.setImageLoadEnabled(true);
                }
                onRefreshData();
                reduceTipsLayout.setVisibility(View.GONE);
                selectAllIcon.setImageResource(R.drawable.selected_un);
            }
        });

        // Returning true consumes every group click. Together with expandAllGroups this keeps
        // groups from collapsing, so all goods stay visible.
        listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        this.cartAdapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String selectedgoodsCount, String selectedgoodsOkPrice, String shopPaySign_1_Count, String yuyuegoodsOkPrice, String yuyu_pay_money, String mea_pay_money, String yuyu_pids, String mea_pids, String pay_shop_id, String pay_shop_id1) {
                // Both counts arrive as strings and are parsed with Integer.parseInt, which throws
                // on non-numeric text. The yuYue count is the total minus the meiTao count: with a
                // total of 5 and 2 meiTao goods it is 3, so both kinds are present and this branch
                // runs.
                int totalGoodsCount = Integer.parseInt(selectedgoodsCount);
                int meiTaoGoodsCountInt = Integer.parseInt(shopPaySign_1_Count);
                int yuGoodsCountInt = totalGoodsCount - meiTaoGoodsCountInt;
                if (meiTaoGoodsCountInt > 0 && yuGoodsCountInt > 0) {
                    hasYuYueGoods = true;
                    yuYueGoodsCount = yuGoodsCountInt + "";
                    if (yuGoodsCountInt > 99) {
                        yuYueGoodsCount = "99+";
                    }
                    // yuYue money is the selected price minus the meiTao price. With a selected
                    // price of 300 and a meiTao price of 120, it is the DecimalUtil.subtract2
                    // difference of 300 and 120. The pay amount is split the same way.
                    yuYueMoney = DecimalUtil.subtract2(selectedgoodsOkPrice, yuyuegoodsOkPrice);
                    yuYueTotalMoney = DecimalUtil.subtract2(yuyu_pay_money, mea_pay_money);
                    meiTaoGoodsCount = meiTaoGoodsCountInt + "";
                    if (meiTaoGoodsCountInt > 99) {
                        meiTaoGoodsCount = "99+";
                    }
                    meiTaoMoney = yuyuegoodsOkPrice;
                    meiTaoPayMoney = mea_pay_money;
                    yuYuePids = yuyu_pids;
                    meiTaoPids = mea_pids;
                    yuYueShopId = pay_shop_id;
                    meiTaoShopId = pay_shop_id1;
                } else {
                    hasYuYueGoods = false;
                    if (yuGoodsCountInt > 0) {
                        yuYuePids = yuyu_pids;
                        yuYueShopId = pay_shop_id;
                        yuYueGoodsCount = yuGoodsCountInt > 99 ? "99+" : yuGoodsCountInt + "";
                        isMeiTaoOnly = false;
                    } else if (meiTaoGoodsCountInt > 0) {
                        isMeiTaoOnly = true;
                        yuYuePids = mea_pids;
                        yuYueShopId = pay_shop_id1;
                        yuYueGoodsCount = meiTaoGoodsCountInt > 99 ? "99+" : meiTaoGoodsCountInt + "";
                    }
                }
                // The submit label caps the total at "99+", while the money text shows the
                // selected price unchanged.
                String largeCount = "" + selectedgoodsCount;
                if (totalGoodsCount > 99) {
                    largeCount = "99+";
                }
                String confirmMessage = String.format(getResources().getString(R.string.count_goods), largeCount);
                totalMoneyText.setText(selectedgoodsOkPrice);
                submitButton.setText(confirmMessage);
            }

            @Override
            public void onDataEmpty() {
                // Rebuilds the state-page service over the list before switching it to the
                // empty-cart page.
                setupLoadSir();
                showEmpty();
            }

            @Override
            public void onSelectItem(boolean checked) {
                // Keeps the select-all icon in step with the adapter's all-checked state.
                ShoppingCartUtils.setCheckIcon(checked, selectAllIcon);
            }
        });
        // Select-all taps go straight to the adapter's listener. If the adapter returns none, the
        // icon gets no click handler.
        if (this.cartAdapter.getClickListener() != null) {
            this.selectAllIcon.setOnClickListener(this.cartAdapter.getClickListener());
        }
        this.submitButton.setOnClickListener(this);
    }

    private void setupLoadSir() {
        // Registers five state pages on the list. A reload tap on any of them calls onRefreshData.
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback())
                .addCallback(new ShoppingCartEmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(listView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Runs on the main thread for each ShopCartRefreshEvent. It resets the totals, the submit
     * label and the select-all icon, then reloads without the pull-to-refresh indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopCartRefreshEvent event) {
        totalMoneyText.setText("0");
        submitButton.setText("结算");
        selectAllIcon.setImageResource(R.drawable.selected_un);
        loadCartData();
    }

    @Override
    public void onRequestData() {
        loadCartData();
    }

    @Override
    public void showEmpty() {
        // Guards against a call before setupLoadSir has created the service.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(ShoppingCartEmptyCallback.class);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables adapter image loading and posts a page-view statistic with the user's token
        // on every resume.
        if (cartAdapter != null) {
            cartAdapter.setImageLoadEnabled(true);
        }
        statisticBuilder.setCurrPage("shop_cart", LoginDataCenterController.getInstance().userToken).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void loadCartData() {
        // Emptied before the request is sent, so a failed request leaves the activity's list empty
        // until the next load.
        cartBeans.clear();
        // The subscription is added to the base activity's composite disposable. Parsing runs on
        // the io scheduler and the result is delivered on the main thread.
        getCompositeDisposable().add(MyCenterNetWorkHelper.getInstance().getUserShoppingCartData("").flatMap(new Function<JSONObject, ObservableSource<List<ShoppingCartBean>>>() {
            @Override
            public ObservableSource<List<ShoppingCartBean>> apply(JSONObject response) throws Exception {
                List<ShoppingCartBean> dataList = new ArrayList<>();
                // A null response, missing responseData or an empty "list" all produce an empty
                // list, which the subscriber turns into the empty-cart page.
                if (response != null) {
                    JSONObject notifyObject = response.optJSONObject("responseData");
                    if (notifyObject != null) {
                        String is_vip_user = notifyObject.optString("is_vip_user");
                        // Written on the io thread here and read by the main-thread subscriber
                        // below to decide on the reduction header.
                        reductionFlag = notifyObject.optString("reduction_yn");
                        // Stores the vip flag only when the value is "1". Nothing in this method
                        // clears it back to false.
                        if (!TextUtils.isEmpty(is_vip_user) && "1".equals(is_vip_user)) {
                            AppPreferencesHelper.put("vip_sign", true);
                        }
                        JSONArray jsonArray = notifyObject.optJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            String json = jsonArray.toString();
                            dataList = JSON.parseArray(json, ShoppingCartBean.class);
                        }
                    }
                }
                return Observable.just(dataList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ShoppingCartBean>>() {
            @Override
            public void accept(List<ShoppingCartBean> shoppingCartBeans) throws Exception {

                // Ends the refresh animation and hides the loading dialog whether or not the cart
                // has goods.
                listView.onRefreshComplete();
                ShoppingCartActivity.this.hideLoadingDialog();
                if (shoppingCartBeans.size() > 0) {
                    removeLoadPage();
                    cartBeans.addAll(shoppingCartBeans);
                    cartAdapter.setShoppingCartBeans(cartBeans);
                    cartAdapter.notifyDataSetChanged();
                    // Group indexes match cartBeans indexes, so every group is expanded after the
                    // adapter is notified.
                    expandAllGroups();
                } else {
                    showEmpty();
                }


                //满减提示
                if ("1".equalsIgnoreCase(reductionFlag)
                        && ShopCartReduceModel.showReduce) {
                    // reduceTipsHeader is the only header this list receives here, so a header
                    // count of 0 means it is not yet attached. This check stops it from being
                    // added twice on reloads.
                    if (listView.getRefreshableView().getHeaderViewsCount() == 0) {
                        listView.getRefreshableView().addHeaderView(reduceTipsHeader);
                    }
                    headerTipsText.setText(getString(R.string.shop_cart_show_reduction));
                    // Closing the header sets the static showReduce flag to false, which keeps the
                    // header away on every later load while the flag stays false.
                    headerCloseButton.setOnClickListener(v -> {
                        LifeStatisticUtil.reportSaleRemindCloseClick(statisticBuilder);
                        listView.getRefreshableView().removeHeaderView(reduceTipsHeader);
                        ShopCartReduceModel.showReduce = false;
                    });
                    // Steps the list to the next flagged item, then shows the floating tip when
                    // more than one item is flagged.
                    headerShowButton.setOnClickListener(v -> {
                        LifeStatisticUtil.reportSaleRemindClick(statisticBuilder);
                        scrollToReduceItem(cartBeans);
                        showReduceTips(cartBeans);
                    });
                } else {
                    if (listView.getRefreshableView().getHeaderViewsCount() != 0) {
                        listView.getRefreshableView().removeHeaderView(reduceTipsHeader);
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("accept(ShoppingCartActivity.java:304)" + throwable.getMessage());
                // Any error in the request or the parsing switches the list to the load-fail page.
                showLoadingFail();
            }
        }));
    }

    private void showReduceTips(List<ShoppingCartBean> shoppingCartBeans) {
        List<ShopCartReduceModel> shopCartReduceModels = collectReduceModels(shoppingCartBeans);
        // With one or no flagged items the floating tip is not shown, since the header button
        // alone reaches the single item.
        if (shopCartReduceModels.size() > 1) {
            reduceTipsLayout.setVisibility(View.VISIBLE);
            reduceTipsText.setText(getString(R.string.shop_cart_show_reduction_next));
            // Closing the floating tip also removes the header and turns off showReduce, so both
            // reduction prompts disappear together.
            reduceTipsCloseButton.setOnClickListener(v -> {
                if (listView.getRefreshableView().getHeaderViewsCount() != 0) {
                    listView.getRefreshableView().removeHeaderView(reduceTipsHeader);
                }
                reduceTipsLayout.setVisibility(View.GONE);
                ShopCartReduceModel.showReduce = false;
                LifeStatisticUtil.reportSaleRemindCloseClick(statisticBuilder);
            });

            reduceTipsShowButton.setOnClickListener(v -> {
                scrollToReduceItem(shoppingCartBeans);
                LifeStatisticUtil.reportSaleRemindClick(statisticBuilder);
            });
        }
    }

    /**
     * Makes onScrollStateChanged skip its position check once. See the listener in initView.
     */
    private boolean ignoreNextScroll;

    /**
     * Takes the next flagged item from nextReduceModel and scrolls the list so that item sits
     * below the tip. Each call advances reduceIndex.
     */
    private void scrollToReduceItem(List<ShoppingCartBean> shoppingCartBeans) {
        ShopCartReduceModel shopCartReduceModel = nextReduceModel(shoppingCartBeans);
        if (shopCartReduceModel == null) {
            if (listView.getRefreshableView().getHeaderViewsCount() != 0) {
                listView.getRefreshableView().removeHeaderView(reduceTipsHeader);
            }
            reduceTipsLayout.setVisibility(View.GONE);
        } else {
            // For the first flagged item at group 0, child 0, the list is not moved. The flag is
            // set so the next scroll-state event cannot reset reduceIndex.
            if (shopCartReduceModel.parentIndex == 0 && shopCartReduceModel.childIndex == 0) {
                ignoreNextScroll = true;
            } else {
                ignoreNextScroll = false;
                // Turns the (group, child) pair into a position in the expanded list, which
                // setSelectionFromTop requires.
                long packedPosition = ExpandableListView.getPackedPositionForChild(shopCartReduceModel.parentIndex, shopCartReduceModel.childIndex);
                int flatPos = listView.getRefreshableView().getFlatListPosition(packedPosition);
                LogUtils.e("pos=" + flatPos);
                // Each pair of top offsets differs by 45 dp: 40 vs 85 for a first child, 0 vs 45
                // for other children. The smaller pair is used for the last item, for which
                // nextReduceModel has just hidden the floating tip.
                if (shopCartReduceModel.isLastReduce) {
                    LogUtils.e("=======isLastReduce===========");
                    if (shopCartReduceModel.childIndex == 0) {
                        listView.getRefreshableView().setSelectionFromTop(flatPos, SystemUtils.dip2px(context, 40.0F));
                    } else {
                        listView.getRefreshableView().setSelectionFromTop(flatPos, SystemUtils.dip2px(context, 0.0F));
                    }
                } else {
                    if (shopCartReduceModel.childIndex == 0) {
                        listView.getRefreshableView().setSelectionFromTop(flatPos, SystemUtils.dip2px(context, 85.0F));
                    } else {
                        listView.getRefreshableView().setSelectionFromTop(flatPos, SystemUtils.dip2px(context, 45.0F));
                    }
                }
            }
        }
    }


    /**
     * Walks groups and their goods in list order and records the indexes of goods whose
     * reduction_yn is "1", ignoring case. For groups [x, r] and [r] the result is (0,1), (1,0).
     * New models are built on each call, so isLastReduce set on one call does not carry over to
     * the next.
     */
    private List<ShopCartReduceModel> collectReduceModels(List<ShoppingCartBean> shoppingCartBeans) {
        List<ShopCartReduceModel> reduceModels = new ArrayList<>();
        for (int i = 0; i < shoppingCartBeans.size(); i++) {
            List<ShoppingCartBean.Goods> goods = shoppingCartBeans.get(i).getGoods();
            for (int j = 0; j < goods.size(); j++) {
                if ("1".equalsIgnoreCase(goods.get(j).getReduction_yn())) {
                    ShopCartReduceModel shopCartReduceModel = new ShopCartReduceModel();
                    shopCartReduceModel.parentIndex = i;
                    shopCartReduceModel.childIndex = j;
                    reduceModels.add(shopCartReduceModel);
                }
            }
        }
        return reduceModels;
    }

    /**
     * Cycles through reduction items in list order. With 3 items, calls return items 0, 1 and 2,
     * and item 2 is marked last with the floating tip hidden. The fourth call returns a new model
     * that copies item 0's indices and moves reduceIndex on to item 1.
     */
    private ShopCartReduceModel nextReduceModel(List<ShoppingCartBean> shoppingCartBeans) {
        // The list is rebuilt on every call, so cart changes are picked up. If the cart shrank
        // below reduceIndex, the wrap-around branch runs.
        List<ShopCartReduceModel> reduceModels = collectReduceModels(shoppingCartBeans);
        ShopCartReduceModel model = new ShopCartReduceModel();
        if (reduceIndex < reduceModels.size()) {
            model = reduceModels.get(reduceIndex);
            reduceIndex++;
            LogUtils.e("reduce_index=" + reduceIndex);
            if (reduceIndex == reduceModels.size()) {
                reduceTipsLayout.setVisibility(View.GONE);
                model.isLastReduce = true;
            } else {
                model.isLastReduce = false;
            }
        } else {
            reduceTipsLayout.setVisibility(View.GONE);
            // With no flagged goods, reduceIndex stays 0 and the returned model keeps the default
            // indexes of a new ShopCartReduceModel.
            reduceIndex = reduceModels.size() > 0 ? 1 : 0;
            if (reduceModels.size() > 0) {
                model.parentIndex = reduceModels.get(0).parentIndex;
                model.childIndex = reduceModels.get(0).childIndex;
            }
        }
        return model;
    }


    /**
     * One group per cart bean, expanded by bean index.
     */
    private void expandAllGroups() {
        for (int i = 0; i < cartBeans.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the fast-click window are dropped before any action runs.
        if (CanClick.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btnSubmit:
                TongJiUtils.reportAction("cart.confirm");
                // Checkout needs at least one selected item. An invalid item status blocks it with
                // a toast after the confirm statistic is posted.
                if (ShoppingCartUtils.hasSelectedCount(cartBeans)) {
                    statisticBuilder.setFromAction("shop_cart:confirm").setFromActionExt(new String[0]).setExtraFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    if (ShoppingCartUtils.hasInvalidStatus(cartBeans)) {
                        showMessage(R.string.limit_toast);
                        return;
                    }
                    if (hasYuYueGoods) {
                        showSubmitPopup();
                    } else {
                        // The twelfth element (index 11) of the cart summary array is passed as
                        // the insurance_flag extra.
                        String insuranceFlag = ShoppingCartUtils.summarizeCart(cartBeans)[11];
                        new Router("/app/shop_cart_commit").build().withString("pids", yuYuePids)
                                .withString("shopid", yuYueShopId).withString("insurance_flag", insuranceFlag)
                                .withString("cnt", yuYueGoodsCount).navigation(getBaseContext());
                    }
                } else {
                    showMessage("亲，先选择商品！");
                }
                break;
            // Popup button for the yuYue part. It uses the same route and extras as direct
            // checkout.
            case R.id.btnYuYue:
                String insuranceFlag = ShoppingCartUtils.summarizeCart(cartBeans)[11];
                dismissSubmitPopup();
                new Router("/app/shop_cart_commit").build().withString("pids", yuYuePids)
                        .withString("shopid", yuYueShopId).withString("insurance_flag", insuranceFlag)
                        .withString("cnt", yuYueGoodsCount).navigation(getBaseContext());
                break;
            case R.id.btnMeiTao:
                String url = AppBaseUrlConfig.getInstance().buildUrl("/payment/getwishlistinfo") +
                        "?uid=2768&pids=" + meiTaoPids + "  " +
                        ":shopid:" + meiTaoShopId;
                LogUtils.debug("pidsURL==:" + url);
                dismissSubmitPopup();
                // The meiTao route passes pids, shop id and count but no insurance_flag extra.
                new Router("/app/shop_cart_commit").build().withString("pids", meiTaoPids)
                        .withString("shopid", meiTaoShopId).withString("cnt", meiTaoGoodsCount)
                        .navigation(getBaseContext());
                break;
            case R.id.popClose:
                dismissSubmitPopup();
                break;
        }
    }

    private void showSubmitPopup() {
        // The first call builds the popup and then calls itself once. submitPopup is no longer
        // null by then, so the second call fills and shows it.
        if (submitPopup == null) {
            initSubmitPopup();
            showSubmitPopup();
        } else {
            popupMaskLayer.setVisibility(View.VISIBLE);
            popupMaskLayer.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_pop_show));

            // Each row is filled from the fields set in onDataChange: pay money and count through
            // the submit_num format, then money, then the count-labelled button.
            yuYueCountText.setText(String.format(getString(R.string.submit_num), yuYueTotalMoney, yuYueGoodsCount));
            yuYueMoneyText.setText(yuYueMoney);
            yuYueButton.setText(String.format(getResources().getString(R.string.count_goods), yuYueGoodsCount));
            meiTaoCountText.setText(String.format(getString(R.string.submit_num), meiTaoPayMoney, meiTaoGoodsCount));
            meiTaoMoneyText.setText(meiTaoMoney);
            meiTaoButton.setText(String.format(getResources().getString(R.string.count_goods), meiTaoGoodsCount));
            submitPopup.showAtLocation(popupMaskLayer, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initSubmitPopup() {
        // The dimming layer belongs to the activity layout. It is faded in on show and faded out
        // by the overridden dismiss below.
        popupMaskLayer = findViewById(R.id.mLayer);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shopcart_sumbit_layout, null);
        yuYueCountText = contentView.findViewById(R.id.tvNumYuYue);
        yuYueMoneyText = contentView.findViewById(R.id.tvCountMoneyYuYue);
        yuYueButton = contentView.findViewById(R.id.btnYuYue);
        meiTaoCountText = contentView.findViewById(R.id.tvNumMeiTao);
        meiTaoMoneyText = contentView.findViewById(R.id.tvMoneyMeiTao);
        meiTaoButton = contentView.findViewById(R.id.btnMeiTao);
        popClose = contentView.findViewById(R.id.popClose);
        // Overriding dismiss means every way the popup closes also hides the mask, including
        // outside taps and the back key.
        this.submitPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            public void dismiss() {
                popupMaskLayer.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_pop_dismiss));
                popupMaskLayer.setVisibility(View.GONE);
                super.dismiss();
            }
        };
        submitPopup.setAnimationStyle(R.style.timepopwindow_anim_style);
        // Focusable and outside-touchable with a background set, so a tap outside the popup
        // dismisses it.
        submitPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        submitPopup.setOutsideTouchable(true);
        submitPopup.setFocusable(true);
        submitPopup.setTouchable(true);
        popClose.setOnClickListener(this);
        yuYueButton.setOnClickListener(this);
        meiTaoButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Refreshes the cart count and closes any open popup before the window goes away, so no
        // popup outlives the activity.
        ShoppingCartUtils.refreshCartCount();
        dismissSubmitPopup();
        super.onDestroy();
    }

    private void dismissSubmitPopup() {
        // Skips the call when the popup was never built or is already closed.
        if (submitPopup != null && submitPopup.isShowing()) {
            submitPopup.dismiss();
        }
    }

}
