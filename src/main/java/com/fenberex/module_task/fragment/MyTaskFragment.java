/*
 * Shows the user's task screen: a collapsing header with avatar, name, money, level and sign-in
 * streak, above a mission list whose footer links to a score store. initView binds the views and
 * the adapter, setListener wires clicks to router targets, and loadPage fetches missions into
 * missionList, then calls bindUserInfo to fill the header. onResume attaches the app bar offset
 * listener that fades the toolbar, and may request a task reward toast; when the toast shows, page
 * 0 is reloaded. All requests sit in one CompositeDisposable cleared in onDestroy, and a
 * TodaySignTaskEvent with signed set triggers a refresh.
 */
package com.fenberex.module_task.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.TodaySignTaskEvent;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.util.view.NotificationsUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.MainTaskAdapter;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.MyLevelMissionBean;
import com.fenberex.component_data.entity.UserMainTaskModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_task.R;
import com.fenberex.module_task.network.TaskNetworkHelper;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyTaskFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private TextView toolbarTitle;
    private SyTextView topTitleText;
    private RelativeLayout sliderLayout;
    private View topViewToolbar;
    private ImageView topLeftImage;
    private SyTextView topRightText;
    private AppBarLayout appBarLayout;
    private RelativeLayout loggedInLayout;
    private RelativeLayout loggedOutLayout;
    private ImageView userImage;
    private ImageView signDotImage;
    private SyTextView userName;
    private SyTextView yanfenText;
    private SyTextView experienceText;
    private LinearLayout levelLayout;
    private LinearLayout expenseLayout;
    private LinearLayout scoresLayout;
    private SyTextView levelText;
    private SyTextView finishText;
    private SyTextView inviteText;
    private SyTextView todayTaskText;
    private LinearLayout finishLayout;
    private LinearLayout inviteLayout;
    private RecyclerView recyclerView;
    private MainTaskAdapter taskAdapter;
    /**
     * Handed to MainTaskAdapter in initView; loadPage clears it for offset 0, appends each page's
     * mission_list and then notifies the adapter.
     */
    private List<MyLevelMissionBean> missionList = new ArrayList<>();
    private Toolbar toolbar;
    private AppBarLayout offsetAppBar;
    private View footerView;
    /**
     * Raised by 10 on each successful offset-0 load and reset to 0 in loadTaskToast just before
     * its reload.
     */
    private int loadedCount = 0;
    /**
     * Last successful response; the points-help click in setListener does nothing while this is
     * null.
     */
    private UserMainTaskModel taskModel;
    /**
     * Collects every request subscription so onDestroy can dispose them together and stop
     * callbacks that would touch views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by bindUserInfo and read by the footer click; an empty or null value makes that click
     * fall back to the score mall route.
     */
    private String oxygenStoreLink;

    /**
     * Attaches an empty argument Bundle; no argument is read anywhere in this class.
     */
    public static MyTaskFragment newInstance() {
        MyTaskFragment fragment = new MyTaskFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Builds the streak text and colors the counter: a sign_in_counter of "7" gives "已连续签到7天",
     * indexOf finds it at 5, so characters 5 to 6 take color_dot_bg.
     */
    private void bindSignIn(UserMainTaskModel model) {
        String signInText = "已连续签到" + model.sign_in_counter + "天";
        SpannableStringBuilder style = new SpannableStringBuilder(signInText);
        int start = signInText.indexOf(model.sign_in_counter);
        int end = start + model.sign_in_counter.length();
        style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_dot_bg)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finishText.setText(style);
        // A today_signed_in of "0" shows the dot; any other value, null included, hides it.
        if ("0".equals(model.today_signed_in)) {
            signDotImage.setVisibility(View.VISIBLE);
        } else {
            signDotImage.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for a pending task reward and, when one with both awards comes back, shows
     * it as a toast and reloads the first mission page.
     */
    private void loadTaskToast() {
        String uid = UserDataSource.getInstance().getUid();
        // A uid that is empty or "0" counts as logged out, so no request is made.
        if (TextUtils.isEmpty(uid) ||
                "0".equalsIgnoreCase(uid)) {
            return;
        }
        // The request is subscribed on an io thread, and the result is delivered on the main
        // thread, where the toast and reload touch views.
        disposables.add(CommonNetWorkHelper.getInstance2().postMissionTaskNotice("16")
                .subscribeOn(Schedulers.io())   //将主线程的任务切到子线程
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<JSONObject, ObservableSource<TaskToastMode>>() {
                    @Override
                    public ObservableSource<TaskToastMode> apply(JSONObject jsonObject) throws Exception {
                        // Starts as an empty model; only a response with errorCode "0" that has a
                        // mission_status field replaces it.
                        TaskToastMode model = new TaskToastMode();
                        String errorCode = jsonObject.optString("errorCode");
                        if ("0".equals(errorCode)) {
                            if (jsonObject.has("responseData")) {
                                JSONObject responseJson = jsonObject.optJSONObject("responseData");
                                if (responseJson != null && responseJson.has("mission_status")) {
                                    // Set to null before parsing, so malformed mission_status ends
                                    // as null; Observable.just rejects null with
                                    // NullPointerException, which lands in the empty error
                                    // consumer, so no toast shows.
                                    model = null;
                                    try {
                                        model = JSON.parseObject(responseJson.optString("mission_status"), TaskToastMode.class);
                                    } catch (Exception e) {
                                        //service返回的json格式有问题
                                    }
                                }
                            }
                        }
                        return Observable.just(model);
                    }
                })
                .subscribeOn(Schedulers.io())   //将主线程的任务切到子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TaskToastMode>() {
                    @Override
                    public void accept(TaskToastMode model) throws Exception {
                        // Both award strings must be non-empty; an empty model from a non-zero
                        // errorCode stops here.
                        if (model == null ||
                                TextUtils.isEmpty(model.award_jingyan) ||
                                TextUtils.isEmpty(model.award_yangfen)) {
                            return;
                        }
                        TaskToastUtils.showTaskToast(getActivity(), model.note, model.award_yangfen,
                                model.award_jingyan);
                        // Resetting the counter and reloading page 0 after the toast brings the
                        // list and header up to date with the reward.
                        loadedCount = 0;
                        loadPage(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Fetches one mission page: offset 0 replaces missionList, and any other offset appends to it;
     * success also refreshes taskModel and the header, while a bad code or a stream error calls
     * showLoadingFail.
     */
    public void loadPage(final int offset) {
        disposables.add(TaskNetworkHelper.getInstance().getMissionList(offset)
                .flatMap(new Function<JSONObject, ObservableSource<UserMainTaskModel>>() {
                    @Override
                    public ObservableSource<UserMainTaskModel> apply(JSONObject jsonObject) throws Exception {
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        UserMainTaskModel model = new UserMainTaskModel();
                        // Only errorCode "0" parses responseData; otherwise the empty model just
                        // carries the code and message to the consumer.
                        if ("0".equals(errorCode)) {
                            JSONObject responseJson = jsonObject.optJSONObject("responseData");
                            model = JSON.parseObject(responseJson.toString(), UserMainTaskModel.class);
                        }
                        model.errorCode = errorCode;
                        model.errorMsg = errorMsg;
                        return Observable.just(model);
                    }
                }).subscribeOn(Schedulers.io())   //将主线程的任务切到子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserMainTaskModel>() {
                    @Override
                    public void accept(final UserMainTaskModel model) throws Exception {
                        if ("0".equals(model.errorCode)) {
                            if (offset == 0) {
                                missionList.clear();
                                loadedCount += 10;
                            }
                            taskModel = model;
                            missionList.addAll(model.mission_list);
                            // The adapter is refreshed before bindUserInfo, so an exception while
                            // binding the header still leaves the new list shown; RxJava then
                            // passes that exception to the error consumer.
                            taskAdapter.notifyDataSetChanged();
                            bindUserInfo(model);
                        } else {
                            showLoadingFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadingFail();
                    }
                }));
    }

    /**
     * Copies the response into the header: avatar, name, money, mission count, level badge,
     * sign-in streak and the colored daily-earnings line, and stores the store link for the
     * footer.
     */
    public void bindUserInfo(UserMainTaskModel model) {
        oxygenStoreLink = model.oxygen_store_link;
        ImageWorker.loadCircleImageWithPlaceholder(mActivity, model.user.avatar, userImage, R.drawable.my_user_noral_bg);
        userName.setText(model.user.user_name);
        yanfenText.setText(model.xy_money);
        // INVISIBLE rather than GONE keeps the text's space in the header when no finished count
        // is sent.
        if (model.mission_finished != null) {
            experienceText.setVisibility(View.VISIBLE);
            experienceText.setText(String.format(ResUtils.getString(R.string.my_task_finished_total),
                    model.mission_finished.finished,
                    model.mission_finished.total));
        } else {
            experienceText.setVisibility(View.INVISIBLE);
        }
        // levelText is enabled only when daren_level is empty or null.
        if (TextUtils.isEmpty(model.user.daren_level)) {
            levelText.setEnabled(true);
        } else {
            levelText.setEnabled(false);
        }
        // The level gets a V prefix, so user_level 3 shows as "V3".
        levelText.setText("V" + model.user_level);
        bindSignIn(model);

        // With mission_total_earn "500": baseToday has length 10 and toadyTask 13, so the first
        // span colors "500"; adding the 7 characters of "氧分，最高可抵" makes toadyTaskOxgen 20 and
        // toadyTaskOxgenMoney 21, so the second span colors the "5".
        String baseToday = "完成所有今日任务可获";
        String toadyTask = baseToday + model.mission_total_earn;
        String toadyTaskOxgen = baseToday + model.mission_total_earn + "氧分，最高可抵";
        // Integer division, so 550 also gives 5; a value that is not an integer makes parseInt
        // throw, and RxJava sends that to loadPage's error consumer, which calls showLoadingFail.
        int reduceMoney = Integer.parseInt(model.mission_total_earn) / 100;
        String toadyTaskOxgenMoney = baseToday + model.mission_total_earn + "氧分，最高可抵" + reduceMoney;
        String toadyTaskMoney = baseToday + model.mission_total_earn + "氧分，最高可抵" + reduceMoney + "元预约金";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(toadyTaskMoney);
        // The span ends are taken from the lengths of the prefix strings built above, so they
        // track however many digits the earnings and the deduction have.
        style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_34d6c5)),
                baseToday.length(), toadyTask.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_34d6c5)),
                toadyTaskOxgen.length(), toadyTaskOxgenMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayTaskText.setText(style);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        onRefreshData();
    }

    @Override
    protected void initView() {
        // The guard exists because EventBus.register throws if this subscriber is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The same R.id.appbar view as appBarLayout; the offset listener is attached to and
        // detached from this field in onResume and onPause.
        offsetAppBar = (AppBarLayout) mRootView.findViewById(R.id.appbar);
        toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mRootView.findViewById(R.id.toolbar_title);
        sliderLayout = (RelativeLayout) mRootView.findViewById(R.id.silder_img);
        topViewToolbar = mRootView.findViewById(R.id.top_view_toolbar);
        topLeftImage = (ImageView) mRootView.findViewById(R.id.top_left);
        topTitleText = (SyTextView) mRootView.findViewById(R.id.top_title);
        topRightText = (SyTextView) mRootView.findViewById(R.id.top_right);
        appBarLayout = (AppBarLayout) mRootView.findViewById(R.id.appbar);
        userImage = (ImageView) mRootView.findViewById(R.id.user_img);
        signDotImage = (ImageView) mRootView.findViewById(R.id.iv_sign_dot);
        userName = (SyTextView) mRootView.findViewById(R.id.user_name);
        yanfenText = (SyTextView) mRootView.findViewById(R.id.tv_yanfen);
        experienceText = (SyTextView) mRootView.findViewById(R.id.tv_experience);
        levelLayout = (LinearLayout) mRootView.findViewById(R.id.ll_level);
        expenseLayout = (LinearLayout) mRootView.findViewById(R.id.ll_expence);
        scoresLayout = (LinearLayout) mRootView.findViewById(R.id.ll_scores);
        levelText = (SyTextView) mRootView.findViewById(R.id.tv_level);
        finishText = (SyTextView) mRootView.findViewById(R.id.tv_finish);
        inviteText = (SyTextView) mRootView.findViewById(R.id.tv_yaoqing);
        // Inflated with no parent; it becomes the adapter footer and the score store click target
        // in setListener.
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_my_task_footer, null);
        // On API 19 and above the avatar top margin comes from R.dimen.d_90. Below that it is
        // SizeUtils.dp2px(45.0f).
        int offset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            offset = mActivity.getResources().getDimensionPixelOffset(R.dimen.d_90);
        } else {
            offset = SizeUtils.dp2px(45.0f);
        }
        ((ViewGroup.MarginLayoutParams) userImage.getLayoutParams()).setMargins(0, offset, 0, 0);
        // Text "每成功邀请1位好友立赚10元": the lone "1" is followed by 位, so indexOf("10") finds index 11
        // and the span covers 11 to 13.
        SpannableString style = new SpannableString(new StringBuffer("每成功邀请1位好友立赚").append("10").append("元"));
        style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_dot_bg)),
                style.toString().indexOf("10"),
                style.toString().indexOf("10") + "10".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteText.setText(style);
        todayTaskText = (SyTextView) mRootView.findViewById(R.id.tv_today_task);
        finishLayout = (LinearLayout) mRootView.findViewById(R.id.ll_finish);
        inviteLayout = (LinearLayout) mRootView.findViewById(R.id.ll_yaoqing);

        recyclerView = (RecyclerView) mRootView.findViewById(R.id.rcyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        loggedOutLayout = (RelativeLayout) mRootView.findViewById(R.id.status_login_un);
        loggedInLayout = (RelativeLayout) mRootView.findViewById(R.id.status_login);
        // Only an empty uid shows the logged-out layout here; unlike loadTaskToast, a uid of "0"
        // counts as logged in.
        if (!TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
        }
        // The footer is added before the adapter is attached, so it is present from the first
        // layout.
        taskAdapter = new MainTaskAdapter(mActivity, missionList);
        taskAdapter.addFooter(footerView);
        recyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregistering and disposing every pending request stops event and network callbacks from
        // reaching views of a destroyed fragment.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TodaySignTaskEvent event) {
        // Only a completed sign-in refreshes; events with signed false are ignored.
        if (event.signed) {
            onRefreshData();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The slider height is the scroll distance that maps to full toolbar opacity; a height of
        // 0 gives Infinity for any nonzero offset, which the clamp below turns into 1.
        float totalScrollRange = sliderLayout.getMeasuredHeight() * 1.0f;

        //初始为0 ，往上滑为负值
        float alphapercent = Math.abs(offset) / totalScrollRange;
        // At rest the toolbar is transparent, with white icon and text at full alpha.
        if (offset == 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            topLeftImage.setImageResource(R.drawable.top_white_b);
            topRightText.setTextColor(Color.WHITE);
            topTitleText.setTextColor(Color.WHITE);
            toolbar.setAlpha(1.0f);
        } else if (alphapercent > 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            if (alphapercent > 1) {
                alphapercent = 1.0f;
            }
            toolbar.setAlpha(alphapercent);
            topRightText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            topTitleText.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            topLeftImage.setImageResource(R.drawable.top_back_b);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and added again in onResume, so adds and removes stay paired across each
        // pause and resume.
        offsetAppBar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onRequestData() {
        // Always reloads from the first page, which clears the existing list.
        loadPage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is tracked on every resume, including returns from screens opened by the
        // click handlers.
        statisticBuilder.setPage("my_task", LoginDataCenterController.getInstance().userKey).setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        offsetAppBar.addOnOffsetChangedListener(this);
        // Runs on every resume, so the reward toast request repeats each time the screen comes
        // back.
        checkNotificationAndLoadToast();
    }

    /**
     * 根据系统版本和通知开关状态决定是否请求任务奖励提示
     */
    public void checkNotificationAndLoadToast() {
        // On API 24 and above the request is made only when notifications are enabled. On API 18
        // to 23 it is made only when NotificationsUtils.isNotificationEnabled returns false. On API 17 and below it is
        // always made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
            boolean isOpend = notificationManagerCompat.areNotificationsEnabled();
            if (isOpend) {
                loadTaskToast();
            }
        }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
            boolean isOpend = NotificationsUtils.isNotificationEnabled(getActivity());
            if (!isOpend) {
                loadTaskToast();
            }
        }else {
            loadTaskToast();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_task;
    }


    @Override
    public void setListener() {

        // The back arrow finishes the whole host activity, not just this fragment.
        topLeftImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getActivity().finish();
            }
        });
        //积分商城
        footerView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("My.task.integalmall");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("my_task:integalmall").setIsTouchuan("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                if (!TextUtils.isEmpty(oxygenStoreLink)) {
                    // Links starting with http, which https also matches, open in the in-app web
                    // page; other links go out as an ACTION_VIEW intent, and startActivity throws
                    // ActivityNotFoundException if no app handles the URI.
                    if (oxygenStoreLink.startsWith("http")) {
                        new Router("/app/web_common").build().withString("url", oxygenStoreLink).navigation(mActivity);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(oxygenStoreLink));
                        mActivity.startActivity(intent);
                    }
                } else {
                    new Router("/app/young_score_mall").build().navigation(mActivity);
                }
            }
        });
        //积分说明
        topRightText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Before the first successful load this click does nothing; after it, the click
                // opens the post given by yangfen_detail.id.
                if (taskModel != null) {
                    new Router("/app/beauty_content_new").build().withString("post_id", taskModel.yangfen_detail.id).navigation(mActivity);
                    TongJiUtils.onEvent("My.task.integalInstructions");
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                    builder.setFromAction("my_task:integalInstructions").setIsTouchuan("1").setFromActionExt();
                    FenberexStatistic.getInstance().track(builder.build());
                }
            }
        });
        //积分  添加统计
        scoresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain View.OnClickListener, unlike the other handlers; it records the event
                // before routing to the integral page.
                TongJiUtils.onEvent("My.task.integal");
                statisticBuilder.setFromAction("my_task:integral").setIsTouchuan("1").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/task/user_integral").build().navigation(mActivity);
            }
        });
        // Each of the five views gets its own listener instance; the handler tells them apart by
        // view id.
        userImage.setOnClickListener(createClickListener());
        userName.setOnClickListener(createClickListener());
        levelLayout.setOnClickListener(createClickListener());
        finishLayout.setOnClickListener(createClickListener());
        inviteLayout.setOnClickListener(createClickListener());
    }

    /**
     * Builds the shared header click handler: it drops fast repeat clicks, logs a statistic for
     * the level, sign or invite area and then navigates there.
     */
    public View.OnClickListener createClickListener() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // When CanClick.isFastClick() returns true, the click is dropped.
                if (CanClick.isFastClick()) {
                    return;
                }
                Postcard postcard = null;
                // Avatar and name pass this test and leave postcard null, so their clicks do
                // nothing beyond the fast-click check.
                if (!(v.getId() == userImage.getId() || v.getId() == userName.getId())) {
                    if (v.getId() == levelLayout.getId()) {
                        TongJiUtils.onEvent("My.task.level");
                        statisticBuilder.setFromAction("my_task:level").setIsTouchuan("1").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        postcard = new Router("/task/my_new_task_level").build();
                    } else if (v.getId() == finishLayout.getId()) {
                        TongJiUtils.onEvent("My.task.sign");
                        statisticBuilder.setFromAction("my_task:sign").setIsTouchuan("1").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        postcard = new Router("/app/sign").build();
                    } else if (v.getId() == inviteLayout.getId()) {
                        TongJiUtils.onEvent("My.task.friends");
                        statisticBuilder.setFromAction("my_task:friends").setIsTouchuan("1").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // The invite page URL comes from AppBaseUrlConfig for the /invite/myinvite
                        // path.
                        postcard = new Router("/app/web_common")
                                .build().withString("url", AppBaseUrlConfig.getInstance().getH5Url("/invite/myinvite"));
                    }
                }
                // Only the level, sign and invite clicks reach navigation.
                if (postcard != null) {
                    postcard.navigation(mActivity);
                }
            }
        };
    }

}
