/*
 * Builds the signed-in user's personal center screen. It is a ListView whose header holds the
 * profile, counters, order shortcuts, aftercare card, function grid and event banner, whose rows
 * are recommended products, and whose footer links onward. Loaded data arrives through the
 * setUserData, setListData and setHoatView overrides, while EventBus events trigger reloads or
 * badge updates. The scroll offset, rebuilt from per-position heights kept in recordSp, fades the
 * title bar from transparent to white. A pull on the refresh header drags parts of the header, and
 * on release startAnimator springs them back, gated by springAnimationStop. On resume or re-show,
 * an aftercare popup is fetched and shown unless its first order id matches the one saved last
 * time.
 */
package com.selvarix.soyoungapp.ui.my_center;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.UnreadEvent;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.event.UserInfoChangedEvent;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.spannable.BoldSearchUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.ScrollGridView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.service.CommonIntentService;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.CalendarConfireEvent;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.model.yh.YHEventInfoNew;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarPopEntity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingListActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.my_center.adater.UserFunctionAdapter;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.FansActivity;
import com.selvarix.soyoungapp.ui.my_center.follow_fans.UserTopicActivity;
import com.selvarix.soyoungapp.userinfo.MyHotSaleView;
import com.selvarix.soyoungapp.userinfo.bean.ExperItemEntity;
import com.selvarix.soyoungapp.userinfo.bean.HotSaleModel;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeModel;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeUserInfo;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The annotation names the presenter class, and initView fetches the instance through
 * getMvpPresenter and casts it to MyCenterPresenter, so the two must name the same type.
 */
@CreatePresenter(MyCenterPresenter.class)
public class MyCenterFragment extends BaseFragment implements ICommonFloat,MyCenterView {
    public static final String TAG = "MyCenterFragment";
    private ImageView user_head;
    private TextView user_name;
    private TextView user_follow;
    private TextView user_fans;
    private TextView user_level;
    private ImageView user_gender;
    private ImageView consultation;
    private LinearLayout ll_user_diary;
    private TextView tv_user_diary;
    private LinearLayout ll_user_post;
    private TextView user_post;
    private LinearLayout ll_user_live;
    private TextView user_live;
    private LinearLayout ll_user_album;
    private TextView user_album;
    private LinearLayout ll_user_qa;
    private TextView user_qa;
    private LinearLayout ll_user_card;
    private TextView view_equity;
    private TextView view_equity_top;
    private TextView card_time;
    private RelativeLayout rl_order;
    private RelativeLayout rl_myorder_all_nopay, rl_myorder_all_noused, rl_myorder_all_evaluate, rl_myorder_all_nodiary, rl_myorder_all_refund;
    private SyTextView myorder_noused_text, myorder_evaluate_meg,footer;
    private SyTextView myorder_refund_text;
    private SyTextView myorder_nodiary_msg;
    private TextView customer_service;
    private ImageView setting;
    private ImageView fenberex_mirror;
    private ScrollGridView user_function;
    private UserFunctionAdapter userFunctionAdapter;
    private FrameLayout fl_fenberex_card, setting_parent_view;
    private RelativeLayout calendar_nursing;
    private TextView calendar_nursing_title;
    private TextView calendar_nursing_content1;
    private TextView calendar_nursing_content2;
    private ShopListViewAdapter mAdapter;
    /**
     * The last non-null model passed to setUserData. It stays null until the first successful
     * load, which is why several click handlers return early or skip navigation when it is
     * missing.
     */
    private MyHomeModel result;
    private View user_live_line;
    private RelativeLayout titleLayout;
    private ImageView top_image;
    /**
     * Wall-clock millis stamped by setUserData on every call. A pull-to-refresh only requests
     * again when more than five seconds have passed since this stamp.
     */
    private long endTime;
    /**
     * The same list instance is handed to mAdapter, so setListData replaces its contents in place
     * with clear and addAll rather than assigning a new list.
     */
    List<ProductInfo> productList = new ArrayList<>();
    private ListView mListview;
    private MyCenterPresenter mvpPresenter;
    /**
     * The translation last applied to top_root_view while dragging. startAnimator uses it as the
     * start value of the spring-back.
     */
    private float translationY;
    private MyHotSaleView myHotSaleView;
    private LinearLayout mLl_myhome_banner;
    /**
     * Interpolates ARGB colors, including alpha, for the title bar fade in onScroll.
     */
    private ArgbEvaluator evaluator;
    private int titleColor;
    /**
     * Scroll distance in pixels (48dp) over which the title bar goes from fully transparent to
     * fully white.
     */
    private int paddingHeight;
    /**
     * Optional callback supplied through setFloatListener. The scroll-state handler checks it for
     * null before each use.
     */
    FloatScrollListener floatScorllListener;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Height and top offset of the list child at one adapter position, captured when that position
     * was first visible. getScrollY sums these to estimate how far the list has scrolled.
     */
    class ItemRecod {
        /**
         * item 的高度
         */
        int height = 0;
        /**
         * item 顶部的位置
         */
        int top = 0;
    }
    /**
     * Maps adapter positions, header included as position 0, to ItemRecod entries. Entries are
     * added or overwritten in onScroll and are never removed, so a position that was never first
     * visible contributes nothing to getScrollY.
     */
    private SparseArray recordSp = new SparseArray(0);
    private int mCurrentfirstVisibleItem = 0;
    private LinearLayout top_root_view;
    /**
     * Scale factor that turns the pull percent into the top_root_view translation. It is set once
     * in initAnimator.
     */
    private float translationH;
    /**
     * True while no spring-back animation runs. onHeaderMoving ignores all movement while it is
     * false, and the animation end listener sets it back to true.
     */
    private boolean springAnimationStop = true;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_center;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }



    /**
     * Binds the views and wires the list. The EventBus registration here is paired with the
     * unregister in onDetach.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mRefreshLayout=mRootView.findViewById(R.id.refreshLayout);
        mListview=mRootView.findViewById(R.id.user_listview);
        titleLayout=mRootView.findViewById(R.id.my_center_title);
        customer_service=mRootView.findViewById(R.id.customer_service);
        consultation=mRootView.findViewById(R.id.consultation);
        setting=mRootView.findViewById(R.id.setting);
        setting_parent_view=mRootView.findViewById(R.id.setting_parent_view);
        // The bar starts transparent to match a scroll offset of zero. onScroll takes over once
        // the list moves.
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        View headView = initHeadView();
        View footView = initFootView();
        // Header and footer are added before setAdapter, which older ListView versions require for
        // addHeaderView.
        mListview.addHeaderView(headView);
        mListview.addFooterView(footView);
        // The white settings icon suits the transparent bar at the top. onScroll switches to the
        // dark icon once the fade passes the halfway point.
        setting.setImageResource(R.drawable.myhome_user_set_white);
        // The adapter receives productList itself, so later edits to that list show up after
        // notifyDataSetChanged.
        mAdapter = new ShopListViewAdapter(mActivity, productList,10);
        mListview.setAdapter(mAdapter);


        mvpPresenter=(MyCenterPresenter)getMvpPresenter();
        initAnimator();
    }

    private void initAnimator() {
        // onHeaderMoving only applies a drag while percent is below 0.25, so translationH *
        // percent stays below dp2px(120). For example, percent 0.1 gives 0.4 * dp2px(120), about
        // 48dp.
        translationH = SizeUtils.dp2px(60 + 60)/0.25f;
    }


    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Makes the status bar transparent and registers titleLayout as the library's title bar.
        // init applies the chained settings.
        mImmersionBar.transparentStatusBar().titleBar(titleLayout).statusBarDarkFont(true, 0.2f)
                .statusBarDarkFont(false).keyboardEnable(true).init();
    }


    /**
     * Inflates the list footer and keeps its text view in a field so setListener can attach the
     * footer click.
     */
    private View initFootView() {
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.project_detail_yuehui_footer, null);
        footer = (SyTextView) footView.findViewById(R.id.footer);
        return footView;
    }

    /**
     * Inflates the list header and stores every header view in fields. It must run before
     * setListener and setUserData, which dereference these fields.
     */
    private View initHeadView() {
       View headView = LayoutInflater.from(mActivity).inflate(R.layout.me_head_layout, null);
        top_image=(ImageView)headView.findViewById(R.id.top_image);
        ll_user_card=  headView.findViewById(R.id.ll_user_card);
        top_root_view=headView.findViewById(R.id.top_root_view);
        fl_fenberex_card = headView.findViewById(R.id.fl_fenberex_card);
        view_equity =  headView.findViewById(R.id.view_equity);
        view_equity_top =  headView.findViewById(R.id.view_equity_top);
        card_time =headView.findViewById(R.id.card_time);
        user_head =  headView.findViewById(R.id.user_img);
        user_name =  headView.findViewById(R.id.user_name);
        user_follow =  headView.findViewById(R.id.user_follow);
        user_fans =  headView.findViewById(R.id.user_fans);
        user_level =  headView.findViewById(R.id.user_level);
        user_gender =  headView.findViewById(R.id.user_gender);
        fenberex_mirror =  headView.findViewById(R.id.fenberex_mirror);
        myHotSaleView=headView.findViewById(R.id.myHotSaleView);
        /*******************我的日记----post-----直播***********************************/
        ll_user_diary =  headView.findViewById(R.id.ll_user_diary);
        tv_user_diary =  headView.findViewById(R.id.tv_user_diary);
        ll_user_post =  headView.findViewById(R.id.ll_user_post);
        user_post =  headView.findViewById(R.id.user_post);
        user_live_line =  headView.findViewById(R.id.user_live_line);
        ll_user_live =  headView.findViewById(R.id.ll_user_live);
        user_live =   headView.findViewById(R.id.user_live);
        ll_user_album =  headView.findViewById(R.id.ll_user_album);
        user_album =   headView.findViewById(R.id.user_album);
        ll_user_qa =  headView.findViewById(R.id.ll_user_qa);
        user_qa =  headView.findViewById(R.id.user_qa);

        /*************************我的订单***************************************************/

        rl_order =  headView.findViewById(R.id.rl_order);
        rl_myorder_all_nopay =   headView.findViewById(R.id.rl_myorder_all_nopay);
        // Assigns the field that is declared further down, next to onResume.
        myorder_nopay_msg =   headView.findViewById(R.id.myorder_nopay_msg);
        rl_myorder_all_noused =   headView.findViewById(R.id.rl_myorder_all_noused);
        myorder_noused_text =   headView.findViewById(R.id.myorder_noused_msg);
        rl_myorder_all_evaluate =   headView.findViewById(R.id.rl_myorder_all_evaluate);
        myorder_evaluate_meg =   headView.findViewById(R.id.myorder_evaluate_meg);
        rl_myorder_all_nodiary =  headView.findViewById(R.id.rl_myorder_all_nodiary);
        myorder_nodiary_msg =   headView.findViewById(R.id.myorder_nodiary_msg);
        rl_myorder_all_refund =   headView.findViewById(R.id.rl_myorder_all_refund);
        myorder_refund_text =   headView.findViewById(R.id.myorder_refund_msg);
        /********************术后护理**************************************************************/


        calendar_nursing =  headView.findViewById(R.id.calendar_nursing);
        calendar_nursing_title =   headView.findViewById(R.id.calendar_nursing_title);
        calendar_nursing_content1=  headView.findViewById(R.id.calendar_nursing_content1);
        calendar_nursing_content2=  headView.findViewById(R.id.calendar_nursing_content2);

        /*************************功能区域***************************************************/

        user_function = headView.findViewById(R.id.user_function);
        mLl_myhome_banner = headView.findViewById(R.id.ll_myhome_banner);
        // The function grid adapter is later fed by setUserData, setEventData and the shop cart
        // event. It is created here, so those callers can rely on it once initView has run.
        userFunctionAdapter = new UserFunctionAdapter(mActivity);
        user_function.setAdapter(userFunctionAdapter);
        return headView;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Fade inputs for onScroll are prepared here: the end color for the title text, the
        // evaluator and the fade distance.
        titleColor = ContextCompat.getColor(mActivity, R.color.color_333333);
        evaluator = new ArgbEvaluator();
        paddingHeight = SizeUtils.dp2px(48);
        // Follow and fans labels show "0" until setUserData fills in real totals.
        String follow = getString(R.string.follow, "0");
        user_follow.setText(follow);

        String fans = getString(R.string.fans, "0");
        user_fans.setText(fans);
        // The first load is only started while the fragment is attached to its activity.
        if (isAdded()) {
            onRefreshData();
        }

    }




    /**
     * mListview is only non-null after initView, so a call that arrives before the views exist is
     * silently ignored.
     */
    public void autoRefresh() {
        if (mListview != null) {
            onRefreshData();
        }
    }

    private SyTextView myorder_nopay_msg;

    /**
     * Every resume re-checks for the aftercare popup. onHiddenChanged does the same when the
     * fragment becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        calendarPopTaskStart();
    }

    /**
     * 术后护理弹窗
     */
    private void calendarPopTaskStart() {
        // Without a uid there is no user to ask about, so no request is made.
        if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
            return;
        }
        // flatMap turns the raw JSON response into zero or one CalendarPopEntity, so the consumer
        // below only runs for a successful response. Network or parse errors go to the error
        // consumer.
        AppNetWorkHelper.getHelper().getCalendarPop().flatMap(new Function<JSONObject, ObservableSource<CalendarPopEntity>>() {
            @Override
            public ObservableSource<CalendarPopEntity> apply(JSONObject jsonObject) throws Exception {
                String errorCode = jsonObject.optString("errorCode");
                jsonObject.optString("errorMsg");
                // Only errorCode "0" yields a parsed entity; any other code passes on nothing.
                CalendarPopEntity entity = "0".equals(errorCode)
                        ? JSON.parseObject(jsonObject.getString("responseData"), CalendarPopEntity.class)
                        : null;
                // An empty Observable completes without emitting, so no dialog is considered for a
                // failed response or a null parse result.
                return entity == null ? Observable.<CalendarPopEntity>empty() : Observable.just(entity);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CalendarPopEntity>() {
            @Override
            public void accept(CalendarPopEntity popEntity) throws Exception {
                // A response without experience items shows nothing. Only the first item is used
                // for the single-item text and for the shown-order check.
                if (popEntity == null || popEntity.exper_item == null || popEntity.exper_item.size() <= 0) {
                    return;
                }
                final ExperItemEntity experItemEntity = popEntity.exper_item.get(0);
                // The order id stored the last time a popup was shown. It is compared with the
                // first item's order id below.
                String shownOrderId = FlagSpUtils.getCalendarPopOrderId(mActivity);
                // The server's flag must be true for any popup to appear.
                if (!popEntity.flag) {
                    return;
                }
                //同一订单只弹一次
                if (shownOrderId != null && shownOrderId.equals(experItemEntity.order_id)) {
                    return;
                }
                // The uid is checked again on the main thread because the login state can change
                // while the request is in flight.
                if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                    return;
                }
                // Exactly one item gets a personalised dialog. Two or more items get a generic
                // dialog that leads to the order list.
                if (popEntity.exper_item.size() == 1) {
                    String title;
                    SpannableStringBuilder content;
                    // Items marked is_youhui use a fixed title and a string resource. Other items
                    // build text from the item name, the day count since the procedure and the
                    // cycle name, with those three values passed to BoldSearchUtils as keywords.
                    if (experItemEntity.is_youhui) {
                        title = "线下优惠买单";
                        content = SpannableStringBuilder.valueOf(ResUtils.getString(R.string.calendar_tip_youhui));
                    } else {
                        List<String> keywords = new ArrayList<>();
                        title = experItemEntity.item_name;
                        keywords.add(experItemEntity.item_name);
                        keywords.add(experItemEntity.differ_day);
                        keywords.add(experItemEntity.cycle_name);
                        content = SpannableStringBuilder.valueOf(BoldSearchUtils.getBoldText("你最近体验了" + experItemEntity.item_name
                                + "项目，今天是术后第" + experItemEntity.differ_day + "天，处于"
                                + experItemEntity.cycle_name + "，点击查看详细恢复周期和护理方法。 ", keywords.toArray(new String[0])));
                    }
                    // Confirming opens a screen for the item's order and then clears the dialog
                    // queue. Both buttons record a click or close event with the same event id.
                    AlertDialogQueueUtil.showTwoButtonDialog(getActivity(), title, content.toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Routing order: a confirmed item ("1") opens the nursing detail,
                            // otherwise product_type "4" opens the create-confirm screen, and any
                            // other item opens the nursing confirm screen. The calendar_nursing
                            // click follows the same rule.
                            if ("1".equals(experItemEntity.is_confirm)) {
                                CalendarNursingDetailActivity.toCalendarPostNursingActivity(mActivity, experItemEntity.order_id);
                            } else if ("4".equals(experItemEntity.product_type)) {
                                CalendarCreateComfireActivity.toActivity(mActivity, experItemEntity.order_id);
                            } else {
                                CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(mActivity, experItemEntity.order_id);
                            }
                            // Confirming clears the whole queue, while the close button below only
                            // dismisses the current dialog.
                            AlertDialogQueueUtil.clearQueue();
                            FenberexStatistic.Builder popupBuilder = FenberexStatisticHelper.newBuilder();
                            popupBuilder.setFromAction("home:popup_click").setFromActionExt("event_id", "10000");
                            FenberexStatistic.getInstance().track(popupBuilder.build());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogQueueUtil.dismissDialog();
                            FenberexStatistic.Builder popupBuilder = FenberexStatisticHelper.newBuilder();
                            popupBuilder.setFromAction("home:popup_close").setFromActionExt("event_id", "10000");
                            FenberexStatistic.getInstance().track(popupBuilder.build());
                        }
                    });
                } else {
                    // The multi-item dialog has an empty title, and its confirm button opens the
                    // order list route.
                    AlertDialogQueueUtil.showTwoButtonDialog(getActivity(), "",
                            "你最近有新体验的项目，点击查看详细恢复周期和护理方法。\n在“我的订单”中可查看更多已体验项目的护理方法哦~ ",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Router("/app/my_yu_yue").build().navigation(mActivity);
                            FenberexStatistic.Builder popupBuilder = FenberexStatisticHelper.newBuilder();
                            popupBuilder.setFromAction("home:popup_click").setFromActionExt("event_id", "10000");
                            FenberexStatistic.getInstance().track(popupBuilder.build());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogQueueUtil.dismissDialog();
                            FenberexStatistic.Builder popupBuilder = FenberexStatisticHelper.newBuilder();
                            popupBuilder.setFromAction("home:popup_close").setFromActionExt("event_id", "10000");
                            FenberexStatistic.getInstance().track(popupBuilder.build());
                        }
                    });
                }
                // The first item's order id is saved after either dialog is queued. For example,
                // after items [A, B] are shown, A is stored, and later resumes stay silent for as
                // long as A remains first, whatever follows it.
                FlagSpUtils.saveCalendarPopOrderId(mActivity, experItemEntity.order_id);
                // A show event is tracked once per popup, separate from the click and close
                // events.
                FenberexStatistic.Builder showBuilder = FenberexStatisticHelper.newBuilder();
                showBuilder.setFromAction("home:popup_show").setFromActionExt("event_id", "10000");
                FenberexStatistic.getInstance().track(showBuilder.build());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged. No popup appears and nothing is retried until the next
                // resume or re-show.
                LogUtils.e("accept(MainPageFragment.java:2210)术后护理:" + throwable);
            }
        });
    }

    /**
     * Shows the message, cancels every notification the app posted, clears login data and switches
     * MainActivity to its main tab, then shows the message again in a dialog. The cast requires
     * the hosting activity to be MainActivity.
     */
    @Override
    public void logout(String message) {
        showMessage(message);
        //取消所有通知
        NotificationManager nm = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so cancelAll is guarded.
        if (nm != null) {
            nm.cancelAll();
        }
        LoginDataCenterController dataCenterController = LoginDataCenterController.getInstance();
        dataCenterController.logout3();
        //退出要切到首页
        ((MainActivity) mActivity).checkMain();
        // Tapping OK clears the whole dialog queue, not just this dialog.
        AlertDialogQueueUtil.showCommonDialog(mActivity, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogQueueUtil.clearQueue();
            }
        }, false);
    }

    /**
     * Pairs with the register call in initView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events flagged isClearAll are ignored here, so the badges keep their current values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadEvent event) {
        if (event != null) {
            if (event.isClearAll)
                return;
            setEventData(event);
        }
    }

    /**
     * A change to the user's info reloads the whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedEvent event) {
        //自动刷新
        onRefreshData();
    }

    /**
     * A confirmed calendar entry reloads the whole screen so the aftercare card reflects it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarConfireEvent event) {
        //自动刷新
        onRefreshData();
    }

    /**
     * The cart count is read from stored flags rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        //刷新购物车数量
        userFunctionAdapter.updateShopCart(FlagSpUtils.getShopCartCount(mActivity));
    }

    /**
     * 订单、优惠券等未读数提示
     *
     * @param event
     */
    private void setEventData(UnreadEvent event) {
        // Unpaid orders show the raw count with no cap. An empty value or "0" hides the badge.
        if (!TextUtils.isEmpty(event.unpaid_order) && !"0".equals(event.unpaid_order)) {
            myorder_nopay_msg.setVisibility(View.VISIBLE);
            myorder_nopay_msg.setText(event.unpaid_order);
        } else {
            myorder_nopay_msg.setVisibility(View.GONE);
        }
        // The evaluate and diary badges show the raw text, switched to the red_num_more resource
        // above 99. For example, "120" shows the resource and "7" shows "7". A non-numeric value
        // stays as given because NumberFormatException is caught.
        if (!TextUtils.isEmpty(event.uncomment_cnt) && !"0".equals(event.uncomment_cnt)) {
            myorder_evaluate_meg.setVisibility(View.VISIBLE);
            myorder_evaluate_meg.setText(event.uncomment_cnt);
            try {
                if (Integer.parseInt(event.uncomment_cnt) > 99) {
                    myorder_evaluate_meg.setText(R.string.red_num_more);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {

            myorder_evaluate_meg.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(event.diary) && !"0".equals(event.diary)) {
            myorder_nodiary_msg.setVisibility(View.VISIBLE);
            myorder_nodiary_msg.setText(event.diary);
            try {
                if (Integer.parseInt(event.diary) > 99) {
                    myorder_nodiary_msg.setText(R.string.red_num_more);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            myorder_nodiary_msg.setVisibility(View.GONE);
        }
        // The coupon count is passed to the adapter with a suffix, for example "3" becomes "3张可用".
        // Zero or empty sends "0".
        if (!TextUtils.isEmpty(event.coupon_cnt) && !"0".equals(event.coupon_cnt)) {
            userFunctionAdapter.updateMsg(event.coupon_cnt + "张可用");
        } else {
            userFunctionAdapter.updateMsg("0");
        }

        // The cart number is only refreshed when the stored "shopcart" value is non-empty and not
        // "0". Otherwise the adapter keeps its previous cart number.
        String shopmsg = AppPreferencesHelper.getString("shopcart");

        if (!TextUtils.isEmpty(shopmsg) && !"0".equals(shopmsg) &&userFunctionAdapter!=null) {

            userFunctionAdapter.updateShopCart(FlagSpUtils.getShopCartCount(mActivity));
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding only removes the consultation button. setUserData decides its visibility again on
        // the next load.
        if (hidden) {
            if (consultation != null) {
                consultation.setVisibility(View.GONE);
            }
        } else {
            //每次显示都刷新数据
            showLoadingDialog();
            // Each re-show shows a loading dialog, reloads and re-checks the popup. setUserData
            // hides the loading dialog when data arrives.
            onRefreshData();
            calendarPopTaskStart();

        }
    }

    @Override
    public void onRequestData() {
        String uid = UserDataSource.getInstance().getUid();
        // An empty uid or "0" counts as logged out. The loading dialog is dismissed so it does not
        // stay up with no request behind it.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {//未登陆状态

            hideLoadingDialog();
            return;
        }

        // Starts both presenter loads and the unread-count service action for the signed-in user.
        mvpPresenter.partGetData(uid);
        mvpPresenter.getMyCenterData(uid);
        CommonIntentService.startWithAction(mActivity, "action_unread_msg");
    }

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        this.floatScorllListener = floatScorllListener;
    }
    /**
     * Wires every click, scroll and refresh callback. It relies on the fields bound in initView
     * and on the inherited statisticBuilder, which each handler reconfigures before building and
     * tracking.
     */
    @Override
    public void setListener() {
        // An empty listener makes the view clickable, so taps on it are consumed without any
        // action.
        ll_user_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens help and feedback, then records the tap in both statistics channels.
                new Router("/setting/help_feed_back").build().navigation(mActivity);
                TongJiUtils.onEvent("My.question");
                FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();
                statisticBuilder.setFromAction("my:common_question").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        setting_parent_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Router("/setting/setting").build().navigation(mActivity);
                TongJiUtils.onEvent("My.setting");

                statisticBuilder.setFromAction("my:settings").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        consultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticBuilder.setFromAction("my:personal_tailor")
                        .setStatus("1").
                        setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Opens a native chat screen through a deep link whose URI names a fixed peer id.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("app.fenberex://message/chatnative?otherUID=11439245"));
                getContext().startActivity(it);
            }
        });
        fl_fenberex_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two navigations happen per tap: the card main screen, then an animated card
                // screen that receives the promotion text.
                new Router("/vip/card_main").build().navigation();
                String vip_promotion_message = "黑卡会员平均可省1999元/年更可享多重VIP特权";
                String status = "0";
                // Defaults for status and the message apply when no model or no vip_info is loaded
                // yet.
                if (result != null) {
                    MyHomeModel.VipInfo vipInfo = result.vip_info;
                    if (vipInfo != null) {
                        status = vipInfo.is_vip;
                        vip_promotion_message = vipInfo.vip_promotion_message;
                    }
                }
                statisticBuilder.setFromAction("my:blackcard").setStatus("1").setFromActionExt("status", status);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/vip/member_card_anim").setAnimations(R.anim.slide_in_from_right, 0).build().withString("vip_msg", vip_promotion_message).navigation(mActivity);
            }
        });
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.goods.all");
                statisticBuilder.setFromAction("my:moreproducts").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                ((MainActivity) mActivity).checkShop();
            }
        });
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stores the first visible child's size and top under its adapter position, then
                // derives the total scroll from all stored positions.
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    int h = getScrollY();
                    // Within paddingHeight the fraction p picks colors. For example, with
                    // paddingHeight 144px and h 72, p is 0.5, so the background is halfway from
                    // transparent to white and the text halfway from white to titleColor.
                    if (h <= paddingHeight) {

                        // BigDecimal division rounds p to three decimals, half up, before it feeds
                        // the evaluator.
                        float p = BigDecimal.valueOf(h).
                                divide(new BigDecimal(paddingHeight), 3, RoundingMode.HALF_UP).
                                floatValue();
                        int b = (int) evaluator.evaluate(p, 0, Color.WHITE);
                        int t = (int) evaluator.evaluate(p, Color.WHITE, titleColor);
                        customer_service.setTextColor(t);
                        titleLayout.setBackgroundColor(b);
                        // Below halfway the white icon stays and the method returns before the
                        // dark icon line. At p up to 0.19 the computed tint is replaced by full
                        // transparency.
                        if (p < 0.5f) {
                            setting.setImageResource(R.drawable.myhome_user_set_white);
                            if (p <= 0.19f) {
                                titleLayout.setBackgroundColor(Color.TRANSPARENT);
                            }
                            return;
                        }
                    } else {//完全浅色状态
                        // Past paddingHeight the bar is fully white with dark text, and the code
                        // below switches to the dark settings icon.
                        customer_service.setTextColor(titleColor);
                        titleLayout.setBackgroundColor(Color.WHITE);
                    }
                    setting.setImageResource(R.drawable.top_setting_b);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, every visible child tagged not_upload=true reports one
                // exposure, and its tag flips to false so the next idle state does not report it
                // again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int n = view.getChildCount();
                    for (int i = 0; i < n; i++) {
                        if (view.getChildAt(i).getTag(R.id.not_upload) != null &&
                                (boolean) view.getChildAt(i).getTag(R.id.not_upload)) {
                            view.getChildAt(i).setTag(R.id.not_upload, false);
                            statisticBuilder.setFromAction("my:productlist_adexposure")
                                    .setFromActionExt("product_id",
                                            (String) view.getChildAt(i).getTag(R.id.id),
                                            "product_num",
                                            (String) view.getChildAt(i).getTag(R.id.post_num),
                                            "exposure_ext",
                                            (String) view.getChildAt(i).getTag(R.id.exposure_ext));
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                    }
                    // Idle and fling states show the floating view. Touch scrolling, the final
                    // branch, hides it.
                    if (null == floatScorllListener) {
                        return;
                    }
                    floatScorllListener.floatShow();
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (null == floatScorllListener) {
                        return;
                    }
                    floatScorllListener.floatShow();
                } else {
                    if (null == floatScorllListener) {
                        return;
                    }
                    floatScorllListener.floatHide();
                }
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                // Footer movement is only logged.
                LogUtils.e("onFooterMoving(MyCenterFragment.java:497)上拉："+offset+":"+percent);
            }
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Drag effects apply only when no spring-back is running and percent is below
                // 0.25. For example, offset 100 and percent 0.2 move the image and card by 50px
                // and top_root_view by 0.2 * translationH.
                if (springAnimationStop){
                    if (percent<0.25f){
                        if (isDragging){
                            offset/=2;
                            translationY = translationH * percent;
                            top_image.setTranslationY(offset);
                            ll_user_card.setTranslationY(offset);
                            top_root_view.setTranslationY(translationY);
                            // Past 0.22 the screen reloads, but only when more than five seconds
                            // have passed since setUserData last stamped endTime. A pull soon
                            // after the last response therefore does not request again.
                            if (percent>0.22){
                                if (System.currentTimeMillis()-endTime>5*1000){
                                    LogUtils.e("onRefresh(MyCenterFragment.java:469)下拉刷新");
                                    statisticBuilder.setPage("my", LoginDataCenterController.getInstance().userKey);
                                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                                    onRefreshData();
                                }
                            }
                        }else {
                            //松手后回弹
                            springAnimationStop = false;
                            startAnimator(translationY);
                        }
                    }
                }
            }
        });
        user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked even when no model is loaded, but navigation to the profile
                // needs the loaded uid and certification fields.
                TongJiUtils.onEvent("My.personal");
                statisticBuilder.setFromAction("my:personal").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                if (result != null) {
                    new Router("/app/user_profile").build().withBoolean("from_user", true).withString("type", result.getCertified_type()).withString("uid", result.getUid()).withString("type_id", result.getCertified_id()).navigation(mActivity);
                }

            }
        });

        // setUserData disables this view for certified type "1", so this handler only runs for
        // other types.
        user_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Router("/task/my_new_task_level").build().navigation(mActivity);
                TongJiUtils.onEvent("My.level");
                statisticBuilder.setFromAction("my:level").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }
        });
        user_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The follow list needs the loaded uid, so the tap does nothing before the first
                // load.
                if (result == null) {
                    return;
                }
                TongJiUtils.onEvent("My.attention");
                statisticBuilder.setFromAction("my:attention").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                UserTopicActivity.launch(getActivity(), result.getUid(), false);
            }
        });
        user_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fans list also needs the loaded uid and does nothing before the first load.
                if (result == null) {
                    return;
                }
                TongJiUtils.onEvent("My.fans");
                statisticBuilder.setFromAction("my:fans").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                FansActivity.launch(getActivity(), result.getUid(), false);

            }
        });
        fenberex_mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticBuilder.setFromAction("my:fenberex_mirror").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/face/face_index").build().navigation(mActivity);//我们家镜子产品
            }
        });
        ll_user_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TongJiUtils.onEvent("My.diary");
                statisticBuilder.setFromAction("my:diary").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/choose_diary").build().navigation(mActivity);
            }
        });
        ll_user_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.content");
                statisticBuilder.setFromAction("my:post").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/my_diary_new").build().withString("fromIcon", "post").navigation(mActivity);

            }
        });
        ll_user_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticBuilder.setFromAction("my:liveshow").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("My.video");
                new Router("/app/my_live_new").build().navigation(mActivity);
            }
        });
        // The fragment is captured in a local for the lambda. throttleFirst passes the first tap
        // and drops the others within the next 900ms.
        MyCenterFragment fragment = this;
        RxView.clicks(ll_user_qa).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {

            statisticBuilder.setFromAction("my:qa").setStatus("1").setFromActionExt();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            new Router("/ask/qa_aggregate").build().navigation(fragment.getActivity());

        });
        ll_user_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album tap opens the same profile route as the avatar tap.
                if (result == null) {
                    return;
                }
                statisticBuilder.setFromAction("my:album").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/user_profile").build().withBoolean("from_user", true).withString("type", result
                        .getCertified_type()).withString("uid", result.getUid()).withString("type_id", result.getCertified_id()).navigation(mActivity);
            }
        });
        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.order");
                statisticBuilder.setFromAction("my:order").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/my_yu_yue").build().navigation(mActivity);
            }
        });
        rl_myorder_all_nopay.setOnClickListener(new View.OnClickListener() {//我的约惠-待付款
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.pendingpayment");
                // The five order shortcuts share btnPoint with serial numbers 1 to 5. The
                // userSelect extra picks the tab on the order list, and refunds use a separate
                // route.
                btnPoint("my:order_type", getResources().getString(R.string.myhome_order_nopay), "1");
                new Router("/app/my_yu_yue").build().withString("userSelect", "user_yuyue_two").navigation(mActivity);
            }
        });
        rl_myorder_all_noused.setOnClickListener(new View.OnClickListener() {//待使用
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.notuse");
                btnPoint("my:order_type", getResources().getString(R.string.myhome_order_noused), "2");
                new Router("/app/my_yu_yue").build().withString("userSelect", "user_yuyue_three").navigation(mActivity);
            }
        });
        rl_myorder_all_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//待评价
                btnPoint("my:order_type", getResources().getString(R.string.myhome_order_evaluate), "3");
                new Router("/app/my_yu_yue").build().withString("userSelect", "user_yuyue_four").navigation(mActivity);
            }
        });
        rl_myorder_all_nodiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //待写日记
                TongJiUtils.onEvent("My.pendingdiary");
                btnPoint("my:order_type", getResources().getString(R.string.myhome_order_nodiary), "4");
                new Router("/app/my_yu_yue").build().withString("userSelect", "user_yuyue_five").navigation(mActivity);
            }
        });
        rl_myorder_all_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//退款
                TongJiUtils.onEvent("My.refund");
                btnPoint("my:order_type", getResources().getString(R.string.myhome_order_refund), "5");
                new Router("/app/refund").build().navigation(mActivity);
            }
        });
        calendar_nursing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticBuilder.setFromAction("my:arrow").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // The card is only visible when item_list is non-empty, as set in setUserData. One
                // item opens that order's screen by the same rule as the popup, and more items
                // open the nursing list.
                if (result.item_list == null)
                    return;
                if (result.item_list.size() == 1) {
                    ExperItemEntity experItemEntity = result.item_list.get(0);
                    if ("1".equals(experItemEntity.is_confirm)) {
                        CalendarNursingDetailActivity.toCalendarPostNursingActivity(mActivity, experItemEntity.order_id);
                    } else {
                        if ("4".equals(experItemEntity.product_type)) {
                            CalendarCreateComfireActivity.toActivity(mActivity, experItemEntity.order_id);
                        } else {
                            CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(mActivity, experItemEntity.order_id);
                        }
                    }
                } else {
                    CalendarNursingListActivity.toCalendarNursingListActivity(mActivity);


                }

            }
        });
        user_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Grid item clicks are handled entirely by the adapter, which knows what each
                // position holds.
                userFunctionAdapter.onItemClick(position);
            }
        });
        mAdapter.setShopListener(new IShopListViewAdapter() {
            @Override
            public void onOnClick(String id, String position, String exposure_ext) {
                // Product row clicks are tracked with the product id, its position, exposure data
                // and the current uid.
                statisticBuilder.setStatus("1").
                        setFromAction("my:productlist")
                        .setFromActionExt("product_id", id, "product_num", position, "exposure_ext", exposure_ext).setUid(UserDataSource.getInstance().getUid());
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }
    /**
     * Adds the stored heights of every position above the first visible one and subtracts that
     * position's top. For example, a 600px header at position 0 and position 1 with top -50 give
     * 650. Positions with no stored record add 0.
     */
    private int getScrollY() {
        int h = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            if (null ==itemRecod){
                continue;
            }
            h += itemRecod.height;
        }
        // A first visible position without a stored record falls back to a zero top.
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        if (null == itemRecod) {
            itemRecod=new ItemRecod();
        }
        return h - itemRecod.top;
    }
    /**
     * Springs the card, the image and top_root_view back to zero over 500ms, linearly. The card
     * and image animators get a single target value, so they start from their current translation.
     */
    private void startAnimator(float start) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_user_card,"translationY",0);
        ObjectAnimator downTran = ObjectAnimator.ofFloat(top_root_view,"translationY",start,0);
        ObjectAnimator imgTran = ObjectAnimator.ofFloat(top_image,"translationY",0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1,downTran,imgTran);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animation is cancelled, so drag handling is always
                // re-enabled.
                springAnimationStop = true;
            }
        });
        set.start();
    }


    /**
     * Records an order shortcut tap with its label text and its serial number.
     */
    private void btnPoint(String category, String name, String position) {
        statisticBuilder.setFromAction(category).setStatus("1").setFromActionExt("content", name, "serial_num", position);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void setListData(MyHomeModel result) {
        // The banner is rebuilt on every call, and a null eventInfo hides it.
        YHEventInfoNew eventInfo = result.eventInfo;
        setEventInfoData(eventInfo);
        // 推荐产品
        List<ProductInfo> recommendProductList = result.recommendProductList;
        // A null or empty recommendation list leaves the products already shown in place.
        if (recommendProductList != null && recommendProductList.size() > 0) {
            productList.clear();
            productList.addAll(recommendProductList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 活动图
     *
     * @param eventInfo
     */
    private void setEventInfoData(final YHEventInfoNew eventInfo) {
        // The banner container is cleared and refilled with one freshly inflated event view each
        // time, so repeated calls do not stack banners.
        if(eventInfo!=null){

            mLl_myhome_banner.setVisibility(View.VISIBLE);
            mLl_myhome_banner.removeAllViews();
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.activity_yuehui_event_item, null);
            View view1 = inflate.findViewById(R.id.view1);
            RelativeLayout rl_img = (RelativeLayout) inflate.findViewById(R.id.rl_img);
            ImageView bg = (ImageView) inflate.findViewById(R.id.bg);
            LinearLayout ll_time = (LinearLayout) inflate.findViewById(R.id.ll_time);
            CountDownTimer time_countdown = (CountDownTimer) inflate.findViewById(R.id.time_countdown);
            ImageView ll_img_up = (ImageView) inflate.findViewById(R.id.img_up);
            HorizontalScrollView hsc_product = (HorizontalScrollView) inflate.findViewById(R.id.hsc_product);
            LinearLayout ll_product = (LinearLayout) inflate.findViewById(R.id.ll_product);
            view1.setVisibility(View.GONE);

            WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();

            // The image area is as wide as the screen with a 2.5:1 ratio. For example, 1080px wide
            // gives 432px tall.
            rl_img.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 2.5)));

            Tools.displayImageLong(mActivity, eventInfo.img_src, bg);

            // The countdown only appears for type "2" with topicInfo present. Its total time comes
            // from the first topicInfo entry's last_time.
            if ("2".equals(eventInfo.type) && eventInfo.topicInfo != null) {
                // 显示倒计时时间
                ll_time.setVisibility(View.VISIBLE);
                time_countdown.applyDefaultStyle();
                time_countdown.setBackground(R.drawable.yuehui_time_bg);
                time_countdown.setTotalTime(Integer.parseInt(eventInfo.topicInfo.get(0).last_time));
                time_countdown.startTimer();
                // When the countdown ends, the screen repeats the presenter loads from
                // onRequestData without starting the unread service. If the user is logged out, it
                // only hides the loading dialog.
                time_countdown.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                    @Override
                    public void timeUp() {
                        String uid = UserDataSource.getInstance().getUid();
                        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {

                            hideLoadingDialog();
                            return;
                        }
                        if (MyCenterFragment.this.mvpPresenter != null) {
                            MyCenterFragment.this.mvpPresenter.partGetData(uid);
                            MyCenterFragment.this.mvpPresenter.getMyCenterData(uid);
                        }
                    }
                });
            } else {
                ll_time.setVisibility(View.GONE);
            }

            bg.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // CanClick.isFastClick filters rapid repeat taps before anything is tracked or
                    // opened.
                    if (!CanClick.isFastClick()) {
                        MyCenterFragment.this.statisticBuilder.setFromAction("my:spec")
                                .setStatus("1").setFromActionExt("tm_id", eventInfo.topic_id, "tm_num","1");
                        FenberexStatistic.getInstance().track(MyCenterFragment.this.statisticBuilder.build());
                        // Type "2" opens the flash sale for topic_id. Any other type opens
                        // eventInfo.url in a web page with from_action appended, for example
                        // "page?a=1" becomes "page?a=1&from_action=My.spec1" and "page" becomes
                        // "page?from_action=My.spec1".
                        if ("2".equals(eventInfo.type)) {
                            new Router("/app/flash_sale").build().withString("topic_id", eventInfo.topic_id).withString("from_action","My.flashsale").navigation(mActivity);
                        }else {
                            String url=eventInfo.url;
                            if (eventInfo.url.contains("?")){
                                url+="&from_action=";
                            }else {
                                url+="?from_action=";
                            }
                            new Router("/app/web_common").build().withString("url",url+"My.spec1").navigation(mActivity);
                        }
                    }
                }
            });
            // Product cards are rebuilt from scratch each time. With no products, the arrow image
            // and the horizontal scroller are hidden.
            ll_product.removeAllViews();
            if (eventInfo.productInfo != null && eventInfo.productInfo.size() > 0) {
                ll_img_up.setVisibility(View.VISIBLE);
                hsc_product.setVisibility(View.VISIBLE);
                for (int i = 0; i < eventInfo.productInfo.size(); i++) {
                    View productView = LayoutInflater.from(mActivity).inflate(R.layout.yuehui_public_item_product, null);
                    RelativeLayout rl_context = (RelativeLayout) productView.findViewById(R.id.rl_context);
                    ImageView img = (ImageView) productView.findViewById(R.id.img);
                    SyTextView title = (SyTextView) productView.findViewById(R.id.title);
                    SyTextView address = (SyTextView) productView.findViewById(R.id.address);
                    SyTextView price = (SyTextView) productView.findViewById(R.id.price);
                    SyTextView price1 = (SyTextView) productView.findViewById(R.id.price1);
                    ImageView ll_hasmore = (ImageView) productView.findViewById(R.id.hasmore);
                    ImgCover img_cover = eventInfo.productInfo.get(i).getImg_cover();
                    if (img_cover != null) {
                        Tools.displayRadius(mActivity, img_cover.getU(), img, 3);
                    }
                    title.setText(eventInfo.productInfo.get(i).getTitle());
                    address.setText(eventInfo.productInfo.get(i).getHospital_name());

                    // The online price is shown as is. The original price gets a currency prefix
                    // and a strike-through.
                    price.setText(eventInfo.productInfo.get(i).getPrice_online() + "");
                    price1.setText("\uffe5" + eventInfo.productInfo.get(i).getPrice_origin());
                    // setFlags replaces all paint flags, so anti-aliasing is switched back on in
                    // the next line.
                    price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    price1.getPaint().setAntiAlias(true);
                    ll_product.addView(productView, i);
                    // Only the last card shows the "more" button, although every card gets its
                    // listener.
                    if (i == eventInfo.productInfo.size() - 1) {
                        ll_hasmore.setVisibility(View.VISIBLE);
                    } else {
                        ll_hasmore.setVisibility(View.GONE);
                    }
                    ll_hasmore.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!CanClick.isFastClick()) {

                                // The local named url holds eventInfo.type, which chooses between
                                // the flash sale and the web page.
                                final String url = eventInfo.type;
                                FenberexStatistic.Builder statisticBuilder = MyCenterFragment.this.statisticBuilder;
                                statisticBuilder.setFromAction("my:spec_allproducts")
                                        .setStatus("1")
                                        .setFromActionExt("tm_id",
                                                eventInfo.topic_id,
                                                "tm_num", "1");
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                                if ("2".equals(url)) {

                                    // The flash sale prefers the first topicInfo entry's topic_id
                                    // and falls back to eventInfo.topic_id.
                                    String topicId = eventInfo.topicInfo != null ? eventInfo.topicInfo.get(0).topic_id : eventInfo.topic_id;
                                    new Router("/app/flash_sale").build().withString("topic_id", topicId).navigation(mActivity);

                                } else {
                                    //统计
                                    TongJiUtils.onEvent("My.spec1" + ".all");
                                    new Router("/app/web_common").build().withString("url", eventInfo.url).navigation(mActivity);


                                }

                            }
                        }
                    });

                    // A final copy of i for the listener. Positions are reported 1-based, so the
                    // third card sends product_num "3" and from_action ending in "goods3".
                    final int finalI = i;
                    rl_context.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!CanClick.isFastClick()) {
                                statisticBuilder.setFromAction("my:spec_product")

                                        .setStatus("1").
                                        setFromActionExt("product_id", eventInfo.productInfo.get(finalI).getPid() + "",
                                                "product_num",finalI + 1 + "", "tm_id", eventInfo.topic_id, "tm_num", "1");
                                FenberexStatistic.getInstance().track(MyCenterFragment.this.statisticBuilder.build());
                                String type = eventInfo.type;
                                if ("2".equals(type)) {//限时购
                                    new Router("/app/yue_huinfo_new").build().withString("from_action","My.flashsale.goods" + (finalI + 1)).withString("pid", eventInfo.productInfo.get(finalI).getPid() + "").navigation(mActivity);
                                } else {
                                    new Router("/app/yue_huinfo_new").build().withString("from_action","My.spec1" + ".goods" + (finalI + 1)).withString("pid", eventInfo.productInfo.get(finalI).getPid() + "").navigation(mActivity);
                                   }
                            }
                        }
                    });

                }
            } else {
                ll_img_up.setVisibility(View.GONE);
                hsc_product.setVisibility(View.GONE);
            }

            // The finished event view is added as the banner's only child.
            mLl_myhome_banner.addView(inflate);
        }else {
            mLl_myhome_banner.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserData(MyHomeModel result) {
        // endTime and the loading dialog are handled before the null check. Clearing the refresh
        // header and storing the model happen only for a non-null result.
        endTime = System.currentTimeMillis();
        hideLoadingDialog();
        if (result == null) {
            return;
        }
        this.result = result;
        mRefreshLayout.finishRefresh();
        String si_ren_ding_zhi = result.si_ren_ding_zhi;
        // The consultation button appears only when si_ren_ding_zhi is "1" and the stored selected
        // city contains a fixed city name. It is hidden in every other case.
        if (!TextUtils.isEmpty(si_ren_ding_zhi)) {
            String city = SharedPreferenceUtils.getString3(mActivity, "selected_city");
            if ("1".equals(si_ren_ding_zhi) && city.contains("北京")) {
                consultation.setVisibility(View.VISIBLE);
            } else {
                consultation.setVisibility(View.GONE);
            }
        } else {
            consultation.setVisibility(View.GONE);
        }

        Avatar avatar = result.getAvatar();
        if (avatar != null) {
            ImageWorker.loadUserAvatar(getContext(), avatar.getU(), user_head);
        }

        // A null drawable from showLevel leaves the left side empty. Certified type "1" also gets
        // no arrow and a disabled level view.
        Drawable drawable = showLevel(mActivity, result.getCertified_type(), result.getLevel() + "", result.daren_level);
        Drawable arrow=null;
        if ("1".equals(result.getCertified_type())) {
            user_level.setEnabled(false);

        } else {
            arrow = ResUtils.getDrawable(R.drawable.level_arrow);
            user_level.setEnabled(true);
        }


        user_level.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);

        String user_name_old = result.getUser_name();
        String user_name2 = user_name_old;
        // Names longer than seven characters are cut to their first seven and placed into the
        // sub_user_name format. For example, a ten-character name shows its first seven plus the
        // format's extra text.
        if (!TextUtils.isEmpty(user_name_old) && user_name_old.length() > 7) {
            user_name2 = getString(R.string.sub_user_name, user_name_old.substring(0, 7));
        }

        user_name.setText(user_name2);

        // Gender "1" picks the boy drawable, and any other value, including null, picks the girl
        // drawable.
        if ("1".equals(result.getGender())) {
            this.user_gender.setBackgroundResource(R.drawable.gender_boy);
        } else {
            this.user_gender.setBackgroundResource(R.drawable.gender_girl);
        }


        // The access values are written to static Constant fields, so they outlive this fragment.
        // An empty value leaves both the field and the answers row as they were.
        if (!TextUtils.isEmpty(result.question_access_read)) {
            //控制「我的回答」展示
            Constant.currentStatus = result.question_access_read;
            if ("1".equals(Constant.currentStatus)) {//展示
                ll_user_qa.setVisibility(View.VISIBLE);
            } else {
                ll_user_qa.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(result.question_access_write)) {
            Constant.currentTypeId = result.question_access_write;
        }
        MyHomeUserInfo typeTotal = result.type_total;
        // Follow and fans default to "0" when empty. The other counters are set from the model as
        // given. The live row and its divider show only when getLive_yn() is 1.
        if (typeTotal != null) {

            String follow=typeTotal.follow_total;
            if (TextUtils.isEmpty(follow)){
                follow="0";
            }
            String text1 = getString(R.string.follow, follow);
            user_follow.setText(text1);
            String fansTotal=typeTotal.fans_total;
            if (TextUtils.isEmpty(fansTotal)){
                fansTotal="0";
            }
            String text2 = getString(R.string.fans,fansTotal );
            user_fans.setText(text2);

            tv_user_diary.setText(typeTotal.pub_beauty_total);
            user_post.setText(typeTotal.pub_post_total);
            user_album.setText(result.photo_cnt);
            user_qa.setText(result.type_total.qa_cnt);
            if (1 == result.getLive_yn()) {
                this.ll_user_live.setVisibility(View.VISIBLE);
                this.user_live_line.setVisibility(View.VISIBLE);
                this.user_live.setText(typeTotal.zhibo_cnt);
            } else {
                this.ll_user_live.setVisibility(View.GONE);
                this.user_live_line.setVisibility(View.GONE);
            }
        }
        MyHomeModel.VipInfo vipInfo = result.vip_info;
        // The date text is cleared first, so a user who is no longer a member does not keep old
        // dates. It is refilled as "start-expire" only for is_vip "1" with both dates present.
        card_time.setText("");//有效时间
        if (vipInfo != null) {
            if ("1".equals(vipInfo.is_vip)) {//是会员
                if (!TextUtils.isEmpty(vipInfo.start_time) && !TextUtils.isEmpty(vipInfo.expire_time)) {
                    String text = vipInfo.start_time + "-" + vipInfo.expire_time;
                    card_time.setText(text);
                }
            }
            view_equity_top.setText(vipInfo.vip_equity_title_new);
            view_equity.setText(vipInfo.vip_equity_sub_title_new);
        }

        // The grid gets the new model first, then the cart count from stored flags.
        userFunctionAdapter.updateData(result);
        userFunctionAdapter.updateShopCart(FlagSpUtils.getShopCartCount(mActivity));


        // With one item that is not is_youhui, the card shows its name, day and cycle. Any other
        // case hides the second line. Several items show the first item's name and the count, for
        // example "...A等3个项目" for three items.
        if (result.item_list == null || result.item_list.size() <= 0) {
            calendar_nursing.setVisibility(View.GONE);
        } else {
            calendar_nursing.setVisibility(View.VISIBLE);

            if (result.item_list.size() == 1) {

                ExperItemEntity experItemEntity = result.item_list.get(0);
                if (!experItemEntity.is_youhui) {
                    calendar_nursing_content2.setVisibility(View.VISIBLE);
                    calendar_nursing_content1.setText("点击查看详细恢复周期和护理方法");
                    calendar_nursing_title.setText("您最近体验了" + experItemEntity.item_name);
                    calendar_nursing_content2.setText("今天是术后第" + experItemEntity.differ_day + "天，处于" + experItemEntity.cycle_name);

                } else {
                    calendar_nursing_content2.setVisibility(View.GONE);
                    calendar_nursing_title.setText("您最近有新体验的项目");
                    calendar_nursing_content1.setText("点击查看详细恢复周期和护理方法");
                }

            } else {
                calendar_nursing_content2.setVisibility(View.GONE);
                calendar_nursing_title.setText("您最近体验了" + result.item_list.get(0).item_name + "等" + result.item_list.size() + "个项目");
                calendar_nursing_content1.setText("点击查看详细恢复周期和护理方法");


            }

        }

    }

    //返回认证或等级图标，没有时返回 null
    public Drawable showLevel(Context context, @NonNull String certifiedType, @NonNull String level, @NonNull String darenLevel) {

        // A res value of 0 means "no icon". For type "1" the daren level is capped at 11 (for
        // example "15" uses the lever11 drawable) and an empty value becomes 0. Types 2 to 5 use
        // fixed icons. Any other type looks up "level"+level unless level is "-1".
        int res = 0;
        if ("1".equals(certifiedType)) {//达人
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(darenLevel)) {
                darenLevel = "0";
            }
            // Looks up the drawable by name at runtime. getIdentifier returns 0 when no drawable
            // of that name exists.
            if (Integer.parseInt(darenLevel) >= 11) {
                res = resources.getIdentifier("certificed_daren_lever" + "11", "drawable", packageName);
            } else {
                res = resources.getIdentifier("certificed_daren_lever" + darenLevel, "drawable", packageName);
            }
        } else if ("2".equals(certifiedType) || "3".equals(certifiedType)) {//医院认证 医生认证
            res = R.drawable.certificed_hos_doc;
        } else if ("4".equals(certifiedType)) {//老师认证
            res = R.drawable.certificed_teacher;
        } else if ("5".equals(certifiedType)) {//官方认证
            res = R.drawable.certificed_offical;
        } else if (!"-1".equals(level)) {//普通等级
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            res = resources.getIdentifier("level" + level, "drawable", packageName);
        } else {//没有等级
            res = 0;
        }

        // Returning null lets the caller set no compound drawable for unknown levels or missing
        // resources.
        if (res == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, res);

    }

    @Override
    public void setHoatView(List<HotSaleModel> hotSaleModelList, String from_action) {
        // Passes the hot-sale list and its from_action straight to the header's MyHotSaleView.
        myHotSaleView.showHotSales(hotSaleModelList,from_action,mActivity);
    }
}
