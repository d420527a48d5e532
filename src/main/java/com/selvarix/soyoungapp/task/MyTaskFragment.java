/*
 * A fragment showing the signed-in user's task page: a collapsing header with avatar, name, level,
 * a points figure, sign-in streak and a daily-earnings line, above a RecyclerView of missions
 * ending in a footer that opens a mall page. Data flows from requestTasks, which sends a
 * UserMainTaskRequest and, on success, refills missionList, stores the model in taskModel and
 * calls bindTaskData to fill the header and attach click handlers. Reloads with offset 0 are
 * triggered on resume, by fetchData, by setupAndReset, and by a TodaySignTaskEvent whose sign flag
 * is true. The header's toolbar fades from transparent to white as the AppBarLayout collapses. A
 * host-supplied FloatScrollListener is told to hide while the list scrolls and to show when it
 * stops.
 */
package com.selvarix.soyoungapp.task;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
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

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.TodaySignTaskEvent;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.ResettableFragment;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.task.adapter.MainTaskAdapter;
import com.selvarix.soyoungapp.task.entity.UserMainTaskModel;
import com.selvarix.soyoungapp.task.req.UserMainTaskRequest;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here: onAttach stores the context, which onCreateView needs through
 * initViews. onResume and onPause add and remove the offset listener as a pair, and the EventBus
 * subscription runs from onCreateView to onDestroy.
 */
public class MyTaskFragment extends LazyLoadBaseFragment implements AppBarLayout.OnOffsetChangedListener,
        ResettableFragment, ICommonFloat {

    /**
     * Status-bar-height strip above the toolbar; onOffsetChanged fades its background and alpha
     * together with the toolbar.
     */
    View topView;
    private Toolbar toolbar;
    private SyTextView toolbarTitle;
    private RelativeLayout sliderLayout;
    private RelativeLayout loginUnLayout;
    private RelativeLayout loginLayout;
    private Context context;
    private ImageView topLeft;
    private SyTextView topTitle;
    private SyTextView topRight;

    private AppBarLayout appBar;

    private LinearLayout levelLayout;
    private ImageView userImage;
    private ImageView signDot;
    private SyTextView userName;
    private SyTextView yanfenText;
    private LinearLayout expenceLayout;
    private LinearLayout scoresLayout;
    private SyTextView levelText;
    private SyTextView experienceText;
    private SyTextView todayTaskText;
    private SyTextView finishText;
    private SyTextView inviteText;

    private LinearLayout finishLayout;
    private LinearLayout inviteLayout;

    private RecyclerView recyclerView;
    private MainTaskAdapter taskAdapter;
    private View footerView;
    /**
     * Last successful response; stays null until the first load succeeds, so the top-right button
     * does nothing before then.
     */
    private UserMainTaskModel taskModel;
    private AppBarLayout appBarLayout;
    private FloatingActionButton fab;

    /**
     * Handed to MainTaskAdapter at construction; requestTasks changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MyLevelMissionBean> missionList = new ArrayList<>();

    /**
     * Attaches an empty arguments Bundle, so the fragment reads no arguments.
     */
    public static MyTaskFragment newInstance() {
        MyTaskFragment myTaskFragment = new MyTaskFragment();
        Bundle args = new Bundle();
        myTaskFragment.setArguments(args);
        return myTaskFragment;
    }

    /**
     * Grows by 10 on each successful offset-0 load.
     */
    private int pageOffset = 0;
    /**
     * Supplied by the host through setFloatListener; null until then, so the scroll callbacks
     * check it first.
     */
    private FloatScrollListener floatListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are inflated with no parent; the footer is not added to the hierarchy here
        // and is passed to the adapter in initViews.
        View view = inflater.inflate(R.layout.fragment_my_task, null);
        footerView = inflater.inflate(R.layout.fragment_my_task_footer, null);
        // The isRegistered check stops a second register call from throwing if the view is created
        // again while the fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        bindScoresClick();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计上报
        statisticBuilder.setCurrentPage("integal_detail", LoginDataCenterController.getInstance().userToken).setPageParams();
        FenberexStatistic.getInstance().post(statisticBuilder.build());
        appBar.addOnOffsetChangedListener(this);
        // Shows the loading state, which requestTasks ends with onLoadingSucc when the response
        // arrives. So every return to the page reloads the first page.
        onLoading(R.color.transparent);
        requestTasks(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here so a paused fragment stops receiving header offset callbacks; onResume adds
        // the listener back.
        appBar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void fetchData() {
        requestTasks(0);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is 0 when the header is fully expanded and grows negative as it collapses.
        // Alpha is the collapsed distance as a fraction of the slider height: with a height of 300
        // and i of -150, alpha is 0.5.
        float allDistance = sliderLayout.getMeasuredHeight() * 1.0f;

        float alpha = Math.abs((float) i) / allDistance;
        // Fully expanded: the bars become transparent with white icon and text, and alpha is reset
        // to 1 so only the transparent colour hides them.
        if (i == 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            topView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            topLeft.setImageResource(R.drawable.top_back_white);
            topRight.setTextColor(getResources().getColor(R.color.white));
            topTitle.setTextColor(getResources().getColor(R.color.white));
            toolbar.setAlpha(1.0f);
            topView.setAlpha(1.0f);
        } else if (alpha > 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            topView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            if (alpha > 1) {
                alpha = 1;
            }
            toolbar.setAlpha(alpha);
            topView.setAlpha(alpha);
            topRight.setTextColor(ContextCompat.getColor(context, R.color.color_34d6c5));
            topTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            topLeft.setImageResource(R.drawable.top_back_b);
        }
    }

    /**
     * Delivered on the main thread because it triggers a reload that updates views. Events whose
     * sign flag is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TodaySignTaskEvent event) {
        if (event.sign) {
            requestTasks(0);
        }
    }

    private void initViews(View view) {
        appBar = (AppBarLayout) view.findViewById(R.id.appbar);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbarTitle = (SyTextView) view.findViewById(R.id.toolbar_title);
        sliderLayout = (RelativeLayout) view.findViewById(R.id.silder_img);
        topView = view.findViewById(R.id.top_view);
        topLeft = (ImageView) view.findViewById(R.id.top_left);
        topTitle = (SyTextView) view.findViewById(R.id.top_title);
        topRight = (SyTextView) view.findViewById(R.id.top_right);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        userImage = (ImageView) view.findViewById(R.id.user_img);
        signDot = (ImageView) view.findViewById(R.id.iv_sign_dot);
        userName = (SyTextView) view.findViewById(R.id.user_name);
        yanfenText = (SyTextView) view.findViewById(R.id.tv_yanfen);
        experienceText = (SyTextView) view.findViewById(R.id.tv_experience);
        levelLayout = (LinearLayout) view.findViewById(R.id.ll_level);
        expenceLayout = (LinearLayout) view.findViewById(R.id.ll_expence);
        scoresLayout = (LinearLayout) view.findViewById(R.id.ll_scores);
        levelText = (SyTextView) view.findViewById(R.id.tv_level);
        finishText = (SyTextView) view.findViewById(R.id.tv_finish);
        inviteText = (SyTextView) view.findViewById(R.id.tv_yaoqing);
        // Pushes the avatar down by a fixed top margin: 70dp on KitKat and later, 45dp on older
        // versions.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                userImage.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.setMargins(0, SystemUtils.dip2px(context, 70.0f), 0, 0);
        } else {
            lp.setMargins(0, SystemUtils.dip2px(context, 45.0f), 0, 0);
        }
        // The amount is highlighted by finding the first "10" in the built text; the fixed prefix
        // contains a 1 but no "10", so the span covers the appended amount.
        SpannableString spannableInvite = new SpannableString(new StringBuffer
                ("每成功邀请1位好友立赚").append("10").append("元"));
        spannableInvite.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                .color_dot_bg)), spannableInvite.toString().indexOf("10"), spannableInvite.toString
                ().indexOf("10") + "10".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteText.setText(spannableInvite);
        todayTaskText = (SyTextView) view.findViewById(R.id.tv_today_task);
        finishLayout = (LinearLayout) view.findViewById(R.id.ll_finish);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        inviteLayout = (LinearLayout) view.findViewById(R.id.ll_yaoqing);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Scrolling hides the floating element and the idle state shows it again.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停下来
                    if (floatListener != null) {
                        floatListener.floatShow();
                    }
                } else {
                    //滑动中
                    if (floatListener != null) {
                        floatListener.floatHide();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loginUnLayout = (RelativeLayout) view.findViewById(R.id.status_login_un);
        loginLayout = (RelativeLayout) view.findViewById(R.id.status_login);
        //显示或者隐藏
        if (Tools.isLogin(getActivity())) {
            loginLayout.setVisibility(View.VISIBLE);
            loginUnLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            loginUnLayout.setVisibility(View.VISIBLE);
        }
        taskAdapter = new MainTaskAdapter(context, missionList);
        taskAdapter.setFooter(footerView);
        // The footer posts two statistics reports and then routes to the score mall.
        footerView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.reportAction("My.task.integalmall");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setAction("my_task:integalmall").setActionFlag("1").setActionParams();
                FenberexStatistic.getInstance().post(builder.build());
                new Router("/app/young_score_mall").build().navigation(context);
            }
        });
        recyclerView.setAdapter(taskAdapter);
        topLeft.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                getActivity().finish();
            }
        });
        topRight.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Clicks before the first successful load are ignored; afterwards the route takes
                // the post id from the loaded model.
                if (null != taskModel) {
                    new Router("/app/beauty_content_new").build().withString("post_id", taskModel.yangfen_detail.id).navigation(context);
                    TongJiUtils.reportAction("My.task.integalInstructions");
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                    builder.setAction("my_task:integalInstructions").setActionFlag("1").setActionParams();
                    FenberexStatistic.getInstance().post(builder.build());

                }
            }
        });
    }

    /**
     * 氧分点击
     */
    private void bindScoresClick() {
        scoresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.reportAction("My.task.integal");
                // Reuses the fragment's shared statisticBuilder, which onResume also configures,
                // rather than creating a fresh builder as the footer does.
                statisticBuilder.setAction("my_task:integral").setActionFlag("1").setActionParams();
                FenberexStatistic.getInstance().post(statisticBuilder.build());
                new Router("/app/user_integral").build().navigation(context);
            }
        });
    }

    /**
     * Only offset 0 is used by the callers shown. It replaces the list contents, while any other
     * offset appends the new missions after the existing ones.
     */
    public void requestTasks(final int offset) {
        UserMainTaskRequest mainTaskRequest = new UserMainTaskRequest(offset, new HttpResponse.Listener<UserMainTaskModel>() {
            @Override
            public void onResponse(HttpResponse<UserMainTaskModel> response) {
                // The loading state is ended on every response, and a failure then switches to the
                // failed state with a weak-network toast.
                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail();
                    return;
                }
                if (offset == 0) {
                    missionList.clear();
                    pageOffset += 10;
                }
                // The model is replaced on each success, so the header always shows the newest
                // response.
                taskModel = response.result;
                missionList.addAll(taskModel.mission_list);
                taskAdapter.notifyDataSetChanged();
                bindTaskData(taskModel);
            }
        });
        sendRequest(mainTaskRequest);
    }

    public void bindTaskData(final UserMainTaskModel task) {
        // Fills the header from the model and then reattaches the click listeners, so each
        // successful load builds fresh listener instances.
        Tools.displayImageHead(context, task.user.avatar, userImage, R.drawable.my_user_noral_bg);
        userName.setText(task.user.user_name);
        yanfenText.setText(task.xy_money);
        // Without a mission_finished block the progress text is hidden with INVISIBLE, which keeps
        // its layout space.
        if (task.mission_finished != null) {
            experienceText.setVisibility(View.VISIBLE);
            experienceText.setText(String.format(ResUtils.getString(R.string.my_task_finished_total),
                    task.mission_finished.finished, task.mission_finished.total));
        } else {
            experienceText.setVisibility(View.INVISIBLE);
        }
        // The level label is enabled only when daren_level is empty.
        if (TextUtils.isEmpty(task.user.daren_level)) {
            levelText.setEnabled(true);
        } else {
            levelText.setEnabled(false);
        }
        levelText.setText("V" + task.user_level);
        bindSignInfo(task);
        // Four strings share one prefix and are built to get span offsets. todayTaskStr ends after
        // the earn amount, todayTaskStr2 ends before the second number, and todayTaskAmount ends
        // after it.
        String todayTaskStr = "完成所有今日任务可获" + task.mission_total_earn;
        String todayTaskStr2 = "完成所有今日任务可获" + task.mission_total_earn + "氧分，最高可抵";
        // mission_total_earn must parse as an int, or parseInt throws NumberFormatException.
        // Integer division truncates: "250" gives 2 and "99" gives 0.
        int random = Integer.parseInt(task.mission_total_earn) / 100;
        String todayTaskAmount = "完成所有今日任务可获" + task.mission_total_earn + "氧分，最高可抵" + random;
        String todayTaskEnd = "完成所有今日任务可获" + task.mission_total_earn + "氧分，最高可抵" +
                +random + "元预约金";
        //设置部分颜色
        SpannableStringBuilder todayText = new SpannableStringBuilder();
        todayText.append(todayTaskEnd);
        // With earn "250", the first span covers the three characters of "250" after the prefix.
        // The second runs from the end of todayTaskStr2 to the end of todayTaskAmount and covers
        // just the "2".
        todayText.setSpan(new ForegroundColorSpan(context.getResources().
                getColor(R.color.color_34d6c5)), "完成所有今日任务可获".length(), todayTaskStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayText.setSpan(new ForegroundColorSpan(context.getResources().
                getColor(R.color.color_34d6c5)), todayTaskStr2.length(), todayTaskAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayTaskText.setText(todayText);
        // All five views get their own listener instance, and each instance picks its action from
        // the id of the clicked view.
        userImage.setOnClickListener(createTaskClickListener(task));
        userName.setOnClickListener(createTaskClickListener(task));
        levelLayout.setOnClickListener(createTaskClickListener(task));
        finishLayout.setOnClickListener(createTaskClickListener(task));
        inviteLayout.setOnClickListener(createTaskClickListener(task));
    }

    /**
     * 创建打开页面点击
     */
    public View.OnClickListener createTaskClickListener(final UserMainTaskModel task) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Rapid repeat taps are dropped before any statistics or navigation.
                if (CanClick.isFastDoubleClick()) {
                    return;
                }
                Postcard postcard = null;
                // Avatar and name leave postcard null, so their clicks do nothing past the
                // double-click check.
                if (view.getId() == userImage.getId() || view.getId() == userName.getId()) {
                    // avatar and user name open no page
                } else if (view.getId() == levelLayout.getId()) {
                    TongJiUtils.reportAction("My.task.level");
                    statisticBuilder.setAction("my_task:level").setActionFlag("1").setActionParams();
                    FenberexStatistic.getInstance().post(statisticBuilder.build());
                    postcard = new Router("/app/my_new_task_level").build();
                } else if (view.getId() == finishLayout.getId()) {
                    TongJiUtils.reportAction("My.task.sign");
                    statisticBuilder.setAction("my_task:sign").setActionFlag("1").setActionParams();
                    FenberexStatistic.getInstance().post(statisticBuilder.build());
                    postcard = new Router("/app/sign").build();
                } else if (view.getId() == inviteLayout.getId()) {
                    TongJiUtils.reportAction("My.task.friends");
                    statisticBuilder.setAction("my_task:friends").setActionFlag("1").setActionParams();
                    FenberexStatistic.getInstance().post(statisticBuilder.build());
                    // The invite page is opened in the common web page with a URL built from the
                    // app's base URL configuration.
                    postcard = new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().buildUrl("/invite/myinvite"));
                }
                if (postcard != null) {
                    postcard.navigation(context);
                }
            }
        };
    }

    private void bindSignInfo(UserMainTaskModel task) {
        // Builds text such as the prefix, then "7", then the day suffix; the prefix and suffix
        // contain no digits.
        SpannableStringBuilder finishBuilder = new SpannableStringBuilder("已连续签到" + task.sign_in_counter + "天");
        //设置部分颜色
        int signDay = finishBuilder.toString().indexOf(task.sign_in_counter);
        finishBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_dot_bg)), signDay, task.sign_in_counter.length() + signDay, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finishText.setText(finishBuilder);
        // The red dot shows only when today_signed_in is exactly "0"; any other value, including
        // null, hides it.
        if ("0".equals(task.today_signed_in)) {
            signDot.setVisibility(View.VISIBLE);
        } else {
            signDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener floatListener) {
        this.floatListener = floatListener;
    }

    @Override
    public void setupAndReset() {
        requestTasks(0);
    }
}
