/*
 * Shows the task centre page: a header with the user's profile, sign-in streak and today's reward
 * text, a list of missions, and a footer that opens the score mall. The first page is requested
 * only once the view exists and the fragment is visible, and again on reset or when a
 * TodaySignTaskEvent with sign set arrives. Each successful response replaces or extends
 * missionList, which the adapter reads by reference, and then rebinds the header and login state.
 * Header clicks go through one shared listener that picks a route by view id and posts a
 * statistics event first.
 */
package com.selvarix.soyoungapp.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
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
* @Description: 任务中心  主页 
*/ 
public class MyTaskFragmentMain extends BaseFragment implements ResettableFragment, ICommonFloat {


    /**
     * Set in onAttach and used for inflating colours, loading images and router navigation, so it
     * must be set before onCreateView runs.
     */
    private Context context;
    private View headerView, footerView;
    private RecyclerView recyclerView;

    /**
     * Header views all come from headerView, which the adapter shows as its first row, not from
     * the root layout.
     */
    private RelativeLayout headerLayout, unloginStatusLayout, loginStatusLayout;
    private LinearLayout finishLayout, inviteLayout, levelLayout, expenceLayout, scoresLayout;
    private ImageView userAvatar, signDot;
    private SyTextView yanfenText, experienceText, levelText, userName;
    private SyTextView finishText, inviteText, todayTaskText;

    /**
     * One builder is reused by the header click handlers; each click sets its action fields again
     * before building, so earlier values are overwritten.
     */
    private FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();

    private UserMainTaskModel taskModel;
    /**
     * Same list instance is handed to MainTaskAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<MyLevelMissionBean> missionList = new ArrayList<>();
    private MainTaskAdapter taskAdapter;

    private int loadedCount = 0;
    private boolean fromMain = false;
    /**
     * Becomes true at the end of onCreateView; loadIfVisible needs it so a visibility change that
     * comes before the views are bound does not start a request.
     */
    private boolean viewCreated = false;
    private FloatScrollListener floatListener;

    /**
     * Stores the flag in the arguments bundle under the key "isFromMain".
     */
    public static MyTaskFragmentMain newInstance(boolean isFromMain) {
        MyTaskFragmentMain fragment = new MyTaskFragmentMain();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMain", isFromMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and footer are inflated separately because they are handed to the adapter in
        // initViews, not added to rootView.
        View rootView = inflater.inflate(R.layout.fragment_my_task_main, null);
        headerView = inflater.inflate(R.layout.fragment_my_task_header, null);
        footerView = inflater.inflate(R.layout.fragment_my_task_footer, null);
        // Unregistering first keeps a second onCreateView on the same instance from registering
        // twice, which EventBus rejects; onDestroy undoes the registration.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        initViews(rootView);
        initScoresClick();
        viewCreated = true;
        // Covers the case where the fragment was already visible before its view was created.
        loadIfVisible();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so requestTasks can update views directly; only events with
     * sign set cause the first page to be reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TodaySignTaskEvent event) {
        if (event.sign) {
            requestTasks(0);
        }
    }

    private void initViews(View rootView) {
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.task_header_layout);
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative 20dp top margin pulls the header up over the space above it.
        headParams.setMargins(0, -SystemUtils.dip2px(context, 20), 0, 0);
        headerLayout.setLayoutParams(headParams);
        userAvatar = (ImageView) headerView.findViewById(R.id.user_img);
        signDot = (ImageView) headerView.findViewById(R.id.iv_sign_dot);
        userName = (SyTextView) headerView.findViewById(R.id.user_name);
        yanfenText = (SyTextView) headerView.findViewById(R.id.tv_yanfen);
        experienceText = (SyTextView) headerView.findViewById(R.id.tv_experience);
        levelLayout = (LinearLayout) headerView.findViewById(R.id.ll_level);
        expenceLayout = (LinearLayout) headerView.findViewById(R.id.ll_expence);
        scoresLayout = (LinearLayout) headerView.findViewById(R.id.ll_scores);
        levelText = (SyTextView) headerView.findViewById(R.id.tv_level);
        finishText = (SyTextView) headerView.findViewById(R.id.tv_finish);
        inviteText = (SyTextView) headerView.findViewById(R.id.tv_yaoqing);
        SpannableString invite = new SpannableString(new StringBuffer("每成功邀请1位好友立赚").append("10").append("元"));
        // Colours only the reward amount: in "每成功邀请1位好友立赚10元" the first "10" starts at index 11
        // (the earlier "1" is followed by "位"), so the span covers 11 to 13.
        invite.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_dot_bg)), invite.toString().indexOf("10"), invite.toString().indexOf("10") + "10".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteText.setText(invite);
        todayTaskText = (SyTextView) headerView.findViewById(R.id.tv_today_task);
        finishLayout = (LinearLayout) headerView.findViewById(R.id.ll_finish);
        inviteLayout = (LinearLayout) headerView.findViewById(R.id.ll_yaoqing);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Hides the floating view while the list is dragged or settling and shows it again once
        // scrolling is idle; nothing happens when no listener has been set.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (floatListener != null) {
                        floatListener.floatShow();
                    }
                } else {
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

        unloginStatusLayout = (RelativeLayout) headerView.findViewById(R.id.status_login_un);
        loginStatusLayout = (RelativeLayout) headerView.findViewById(R.id.status_login);

        unloginStatusLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Logged-out users tap the header placeholder to open the login route.
                new Router("/login/login").build().navigation(context);
            }
        });

        footerView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.reportAction("My.task.integalmall");
                // Uses a fresh local builder, unlike the header handlers that share the field.
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("my_task:integalmall").setActionType("1").setActionParams(new String[0]);
                FenberexStatistic.getInstance().postEvent(builder.build());
                new Router("/app/young_score_mall").build().navigation(context);
            }
        });

        // The adapter receives header and footer before it is attached, so both appear from the
        // first layout pass.
        taskAdapter = new MainTaskAdapter(context, missionList);
        taskAdapter.setHeader(headerView);
        taskAdapter.setFooter(footerView);
        recyclerView.setAdapter(taskAdapter);
    }

    private void initScoresClick() {
        // Reports the integral action to both statistics helpers, then opens the user integral
        // page.
        scoresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.reportAction("My.task.integal");
                builder.setFromAction("my_task:integral").setActionType("1").setActionParams(new String[0]);
                FenberexStatistic.getInstance().postEvent(builder.build());
                new Router("/app/user_integral").build().navigation(context);
            }
        });
    }

    /**
     * Page 0 clears missionList before appending, so a reload replaces the list; other page values
     * only append. The header is rebound only when errorCode is "0", while the login state is
     * refreshed for any successful response, including one with an error code. onLoadingSucc runs
     * before the response is checked, so it is called on failures too, which then also call
     * onLoadFail.
     */
    public void requestTasks(final int pageCount) {
        UserMainTaskRequest userTaskRequest = new UserMainTaskRequest(pageCount, new HttpResponse.Listener<UserMainTaskModel>() {
            @Override
            public void onResponse(HttpResponse<UserMainTaskModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    taskModel = response.result;
                    // A mission_list of null leaves the current list untouched but still rebinds
                    // the header.
                    if ("0".equals(taskModel.errorCode)) {
                        if (taskModel.mission_list != null) {
                            if (pageCount == 0) {
                                missionList.clear();
                                loadedCount += 10;
                            }
                            missionList.addAll(response.result.mission_list);
                            taskAdapter.notifyDataSetChanged();
                        }
                        bindTaskModel(taskModel);
                    } else {
                        ToastUtils.showToast(getContext(), taskModel.errorMsg);
                    }

                    updateLoginState();
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        });

        // sendRequest comes from BaseFragment; the listener runs later, when the response arrives.
        sendRequest(userTaskRequest);
    }

    private void updateLoginState() {
        // Logged-in users get the profile block, others the login prompt; exactly one of the two
        // is visible after each call.
        if (Tools.getIsLogin(getActivity())) {
            loginStatusLayout.setVisibility(View.VISIBLE);
            // New params replace those from the layout each time this runs, giving the block a
            // 28dp upward offset.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relParams.setMargins(0, -SizeUtils.dp2px(28), 0, 0);
            loginStatusLayout.setLayoutParams(relParams);
            unloginStatusLayout.setVisibility(View.GONE);
        } else {
            loginStatusLayout.setVisibility(View.GONE);
            unloginStatusLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindTaskModel(UserMainTaskModel taskModel) {
        // Fills the header from the model; requestTasks calls it only after errorCode is "0".
        Tools.displayImageHead(context, taskModel.user.avatar, userAvatar, R.drawable.my_user_noral_bg);
        userName.setText(taskModel.user.user_name);
        yanfenText.setText(taskModel.xy_money);
        if (taskModel.mission_finished != null) {
            experienceText.setVisibility(View.VISIBLE);
            // The string resource is filled with finished and then total; without mission_finished
            // the view keeps its space but is hidden.
            experienceText.setText(String.format(ResUtils.getString(R.string.my_task_finished_total), taskModel.mission_finished.finished, taskModel.mission_finished.total));
        } else {
            experienceText.setVisibility(View.INVISIBLE);
        }
        // The level label is enabled only when daren_level is empty, so its enabled-state styling
        // follows that field.
        if (TextUtils.isEmpty(taskModel.user.daren_level)) {
            levelText.setEnabled(true);
        } else {
            levelText.setEnabled(false);
        }
        levelText.setText("V" + taskModel.user_level);

        bindSignState(taskModel);
        String task = "完成所有今日任务可获" + taskModel.mission_total_earn;
        String disk = "完成所有今日任务可获" + taskModel.mission_total_earn + "氧分，最高可抵";
        // Integer.parseInt throws on a non-integer mission_total_earn. Integer division truncates:
        // "350" gives money 3.
        int money = Integer.parseInt(taskModel.mission_total_earn) / 100;
        String moneyLeft = "完成所有今日任务可获" + taskModel.mission_total_earn + "氧分，最高可抵" + money;
        String moneyRight = "完成所有今日任务可获" + taskModel.mission_total_earn + "氧分，最高可抵" + money + "元预约金";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(moneyRight);
        // The prefix is 10 characters, so for "350" the first span colours indexes 10 to 13, the
        // score digits.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_34d6c5)), "完成所有今日任务可获".length(), task.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // disk ends after the 7-character "氧分，最高可抵", at index 20 for "350", so the second span
        // covers 20 to 21, the money digit "3".
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_34d6c5)), disk.length(), moneyLeft.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        todayTaskText.setText(spannableStringBuilder);

        // Each view gets its own listener instance, but all of them choose the action by comparing
        // the clicked view's id.
        userAvatar.setOnClickListener(createItemClickListener(taskModel));
        userName.setOnClickListener(createItemClickListener(taskModel));
        levelLayout.setOnClickListener(createItemClickListener(taskModel));
        finishLayout.setOnClickListener(createItemClickListener(taskModel));
        inviteLayout.setOnClickListener(createItemClickListener(taskModel));
    }

    public View.OnClickListener createItemClickListener(final UserMainTaskModel taskMoudel) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Drops a tap when CanClick.isFastClick() reports a repeat too soon after the last
                // one.
                if (CanClick.isFastClick()) return;
                Postcard postcard = null;
                // Avatar and name keep postcard null, so no statistics are sent and no page opens.
                if (v.getId() == userAvatar.getId() || v.getId() == userName.getId()) {
                    // avatar and name clicks open nothing
                } else if (v.getId() == levelLayout.getId()) {
                    TongJiUtils.reportAction("My.task.level");
                    builder.setFromAction("my_task:level").setActionType("1").setActionParams(new String[0]);
                    FenberexStatistic.getInstance().postEvent(builder.build());
                    postcard = new Router("/app/my_new_task_level").build();
                } else if (v.getId() == finishLayout.getId()) {
                    TongJiUtils.reportAction("My.task.sign");
                    builder.setFromAction("my_task:sign").setActionType("1").setActionParams(new String[0]);
                    FenberexStatistic.getInstance().postEvent(builder.build());
                    postcard = new Router("/app/sign").build();
                } else if (v.getId() == inviteLayout.getId()) {
                    TongJiUtils.reportAction("My.task.friends");
                    builder.setFromAction("my_task:friends").setActionType("1").setActionParams(new String[0]);
                    FenberexStatistic.getInstance().postEvent(builder.build());
                    // Opens the common web page with the invite URL built by AppBaseUrlConfig for
                    // the "/invite/myinvite" path.
                    postcard = new Router("/app/web_common").build().
                            withString("url", AppBaseUrlConfig.getInstance().getH5Url("/invite/myinvite"));
                }
                // Navigation happens only for the three branches that built a postcard.
                if (postcard != null) {
                    postcard.navigation(context);
                }
            }
        };
    }

    private void bindSignState(UserMainTaskModel taskModel) {
        // "已连续签到" has no digits, so the counter is found right after it at index 5; for "7" the
        // span covers 5 to 6.
        SpannableStringBuilder sb = new SpannableStringBuilder("已连续签到" + taskModel.sign_in_counter + "天");
        int start = sb.toString().indexOf(taskModel.sign_in_counter);
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_dot_bg)), start, start + taskModel.sign_in_counter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        finishText.setText(sb);
        // The dot shows only when today_signed_in is exactly "0"; any other value, including null,
        // hides it.
        if ("0".equals(taskModel.today_signed_in)) {
            signDot.setVisibility(View.VISIBLE);
        } else {
            signDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {
        this.floatListener = listener;
    }

    @Override
    public void setupAndReset() {
        requestTasks(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change can start a first-page request, but only after the view has been
        // created.
        loadIfVisible();
    }

    private void loadIfVisible() {
        // Both checks are needed because setUserVisibleHint and onCreateView can run in either
        // order.
        if (getUserVisibleHint() && viewCreated) {
            requestTasks(0);
        }
    }

}
