/*
 * Shows the user's task page: a RecyclerView whose adapter wraps a header (avatar, name, points,
 * level, sign-in streak, invite line, daily-earn line) and a footer linking to the points mall
 * around a list of missions. getData sends a UserMainTaskRequest. Its response refills the mission
 * list shared with the adapter, then drives setViewData, setSignView and setLoginStatus. The first
 * load waits until the views exist and the fragment is visible. Later loads come from
 * setupAndReset and from sign-in events. Scrolling hides the floating view registered through
 * setFloatListener, and stopping shows it again.
 */
package com.selvarix.soyoungapp.ui.main.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.event.TodaySignTaskEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.MainTaskAdapter;
import com.fenberex.component_data.entity.MyLevelMissionBean;
import com.fenberex.component_data.entity.UserMainTaskModel;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.net.UserMainTaskRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskFragmentMain extends BaseFragment implements ResettableFragment, ICommonFloat {
    private Context context;
    private View header;
    private View footer;
    private RecyclerView rcyView;
    private MainTaskAdapter adapter;

    private ImageView user_img;
    private SyTextView user_name;
    private SyTextView tv_yanfen;
    private SyTextView tv_experience;
    private LinearLayout ll_level;
    private LinearLayout mLlExpence;
    private LinearLayout mLlScores;
    private SyTextView tv_level;
    private SyTextView tv_finish;
    private ImageView mSignDotIv;
    private SyTextView tv_yaoqing;
    private SyTextView tv_today_task;
    private LinearLayout ll_finish;
    private RelativeLayout status_login;
    private RelativeLayout status_login_un;
    private LinearLayout ll_yaoqing;

    /**
     * Holds the latest successful response body. It is replaced even when its errorCode is not
     * "0".
     */
    private UserMainTaskModel result;
    /**
     * The adapter receives this same instance in initView, and getData mutates it in place before
     * notifying the adapter. Reassigning the field would disconnect the two.
     */
    private List<MyLevelMissionBean> list = new ArrayList<>();

    /**
     * Stays null until setFloatListener is called, so each scroll callback checks for null before
     * use.
     */
    private FloatScrollListener floatScorllListener;
    /**
     * Shared by the scores and header click handlers. Each handler sets action, status and extra
     * before track(), so no values carry over from an earlier click.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();
    /**
     * Grows by 10 each time a getData(0) response succeeds with a non-null mission list.
     */
    private int begin = 0;
    private boolean isFromMain = false;
    private RelativeLayout mHeaderLayout;
    private SyTextView toolbar_title;
    /**
     * Set only after initView has bound every view. getDataIfVisiable checks it so that a
     * visibility callback arriving before onCreateView cannot load data into null views.
     */
    private boolean isPrepared = false;

    /**
     * Stores the flag under the key "isFromMain" in the fragment's arguments bundle.
     */
    public static MyTaskFragmentMain newInstance(boolean isFromMain) {
        MyTaskFragmentMain newFragment = new MyTaskFragmentMain();
        Bundle savedInstanceState = new Bundle();
        savedInstanceState.putBoolean("isFromMain", isFromMain);
        newFragment.setArguments(savedInstanceState);
        return newFragment;
    }

    /**
     * Both conditions are needed. setUserVisibleHint can fire before the views exist, and
     * onCreateView calls this again to cover the case where visibility came first.
     */
    private void getDataIfVisiable() {
        if (getUserVisibleHint() && isPrepared) {
            getData(0);
        }
    }

    @Override
    public void setupAndReset() {
        // Reloads from offset 0 without the visibility check.
        getData(0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for resource lookups and router navigation. onAttach runs before onCreateView, so
        // initView can rely on it.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header and footer are not added to root here. initView hands them to the adapter,
        // which places them around the mission rows.
        View root = inflater.inflate(R.layout.fragment_my_task_main, null);
        header = inflater.inflate(R.layout.fragment_my_task_header, null);
        footer = inflater.inflate(R.layout.fragment_my_task_footer, null);

        // EventBus throws if this instance is already registered. This can happen when the view is
        // created again before onDestroy, and the catch absorbs it.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        initView(root);
        initLisener();
        // Set after initView and initLisener so the load below finds every view bound.
        isPrepared = true;
        getDataIfVisiable();
        return root;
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
        // Pairs with the registration in onCreateView. After this, TodaySignTaskEvent no longer
        // triggers reloads.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void initView(View root) {
        mHeaderLayout = header.findViewById(R.id.task_header_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A negative top margin of 20dp pulls the header layout up by that amount.
        params.setMargins(0, -SystemUtils.dp2px(context, 20.0F), 0, 0);
        mHeaderLayout.setLayoutParams(params);
        //head
        user_img = header.findViewById(R.id.user_img);
        mSignDotIv = header.findViewById(R.id.iv_sign_dot);
        user_name = header.findViewById(R.id.user_name);
        tv_yanfen = header.findViewById(R.id.tv_yanfen);
        tv_experience = header.findViewById(R.id.tv_experience);
        ll_level = header.findViewById(R.id.ll_level);
        mLlExpence = header.findViewById(R.id.ll_expence);
        mLlScores = header.findViewById(R.id.ll_scores);
        tv_level = header.findViewById(R.id.tv_level);
        tv_finish = header.findViewById(R.id.tv_finish);
        tv_yaoqing = header.findViewById(R.id.tv_yaoqing);
        // Builds "每成功邀请1位好友立赚10元". The prefix contains "1位" but never "10", so indexOf("10") lands
        // on the appended amount and only that amount is colored.
        StringBuffer sb = new StringBuffer("每成功邀请1位好友立赚");
        sb.append("10").append("元");
        SpannableString ss = new SpannableString(sb);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_dot_bg))
                , ss.toString().indexOf("10"), ss.toString().indexOf("10") + "10".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_yaoqing.setText(ss);
        tv_today_task = header.findViewById(R.id.tv_today_task);
        ll_finish = header.findViewById(R.id.ll_finish);
        ll_yaoqing = header.findViewById(R.id.ll_yaoqing);

        // recyclerview
        rcyView = root.findViewById(R.id.rcyView);
        rcyView.setLayoutManager(new LinearLayoutManager(context));
        // The IDLE state shows the floating view. Every other state (dragging or settling) hides
        // it, so it stays hidden for the whole scroll.
        rcyView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatShow();
                    }
                } else {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatHide();
                    }
                }
            }
        });
        status_login_un = header.findViewById(R.id.status_login_un);
        status_login = header.findViewById(R.id.status_login);
        // Tapping the logged-out header block opens the login route.
        status_login_un.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/login/login").build().navigation(context);
            }
        });
        // Unlike the other handlers, this one builds its own local statistics builder rather than
        // the shared field.
        footer.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                TongJiUtils.onEvent("My.task.integalmall");
                FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();
                statisticBuilder.setFromAction("my_task:integalmall").setStatus("1").setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/young_score_mall").build().navigation(context);
            }
        });
        // The adapter receives the shared list, then the header and footer views.
        adapter = new MainTaskAdapter(context, list);
        adapter.addHeader(header);
        adapter.addFooter(footer);
        rcyView.setAdapter(adapter);
    }

    private void initLisener() {
        // The only listener bound at creation time. The other header listeners are bound in
        // setViewData once data has arrived.
        mLlScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TongJiUtils.onEvent("My.task.integal");
                statisticBuilder.setFromAction("my_task:integral").setStatus("1").setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/task/user_integral").build().navigation(context);
            }
        });
    }

    /**
     * start is sent as the request offset. With start 0 the list is cleared and replaced. Any
     * other start appends to the current rows. onLoadingSucc runs for every callback, even a null
     * or failed response; onLoadFail then follows in the failure branch.
     */
    public void getData(final int start) {
        UserMainTaskRequest mHttpRequest = new UserMainTaskRequest(start, new HttpResponse.Listener<UserMainTaskModel>() {
            @Override
            public void onResponse(HttpResponse<UserMainTaskModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    result = response.result;
                    if ("0".equals(result.errorCode)) {
                        // A missing mission_list leaves the current rows untouched, while the
                        // header is still refreshed below.
                        if (result.mission_list != null) {
                            if (start == 0) {
                                list.clear();
                                begin = begin + 10;
                            }
                            list.addAll(response.result.mission_list);
                            adapter.notifyDataSetChanged();
                        }
                        setViewData(result);
                    } else
                        ToastUtils.showShortToast(getContext(), result.errorMsg);
                    // Runs after both a zero and a non-zero errorCode, but not after a network
                    // failure.
                    setLoginStatus();
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        });
        sendRequest(mHttpRequest);
    }

    /**
     * Reads result.user without a null check, so the response must include a user object.
     */
    public void setViewData(UserMainTaskModel result) {
        Tools.displayImageHead(this.context, result.user.avatar, user_img, R.drawable.my_user_noral_bg);
        user_name.setText(result.user.user_name);
        tv_yanfen.setText(result.xy_money);
        if (result.mission_finished != null) {
            tv_experience.setVisibility(View.VISIBLE);
            tv_experience.setText(String.format(ResUtils.getString(R.string.my_task_finished_total), result.mission_finished.finished, result.mission_finished.total));
        } else {
            tv_experience.setVisibility(View.INVISIBLE);
        }
        // The level badge is enabled when daren_level is null or empty, and disabled otherwise.
        if (TextUtils.isEmpty(result.user.daren_level)) {
            tv_level.setEnabled(true);
        } else {
            tv_level.setEnabled(false);
        }
        // For example, user_level 3 shows "V3".
        tv_level.setText("V" + result.user_level);
        setSignView(result);
        // The sentence is built as growing prefixes so that each prefix's length marks a span
        // boundary. With mission_total_earn "250", the full text is "完成所有今日任务可获250氧分，最高可抵2元预约金".
        // The fixed opening is 10 characters, so the first span covers indices 10 to 13, which is
        // "250".
        String earnText = "完成所有今日任务可获" + result.mission_total_earn;
        String deductPrefix = earnText + "氧分，最高可抵";
        // Integer division. For example, mission_total_earn "250" gives deductYuan "2".
        // mission_total_earn must be an integer string, or parseInt throws NumberFormatException.
        String deductYuan = String.valueOf(Integer.parseInt(result.mission_total_earn) / 100);
        String deductText = deductPrefix + deductYuan;
        String fullText = deductText + "元预约金";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(fullText);
        ForegroundColorSpan foregroundColorSpan_pink = new ForegroundColorSpan(context.getResources().getColor(R.color.color_34d6c5));
        builder.setSpan(foregroundColorSpan_pink, "完成所有今日任务可获".length(), earnText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // This span covers deductYuan, the amount that follows "最高可抵".
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_34d6c5)), deductPrefix.length(), deductText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_today_task.setText(builder);

        // getClickListner creates a new listener for each view. Every listener branches on the
        // clicked view's id, so one factory serves all five views.
        user_img.setOnClickListener(getClickListner(result));
        user_name.setOnClickListener(getClickListner(result));
        ll_level.setOnClickListener(getClickListner(result));
        ll_finish.setOnClickListener(getClickListner(result));
        ll_yaoqing.setOnClickListener(getClickListner(result));
    }

    /**
     * sign_in_counter is a string. indexOf finds its first occurrence, and the prefix "已连续签到" has
     * no digits, so a numeric counter is found right after it. For example, "7" gives start 5 and
     * a span covering index 5 to 6.
     */
    private void setSignView(UserMainTaskModel result) {
        SpannableStringBuilder builder = new SpannableStringBuilder("已连续签到" + result.sign_in_counter + "天");
        int start = builder.toString().indexOf(result.sign_in_counter);
        ForegroundColorSpan dateColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_dot_bg));
        builder.setSpan(dateColorSpan, start, start + result.sign_in_counter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_finish.setText(builder);
        // The dot appears only when today_signed_in is exactly "0". Any other value, including
        // null, hides it.
        mSignDotIv.setVisibility("0".equals(result.today_signed_in) ? View.VISIBLE : View.GONE);
    }

    //点击事件
    public View.OnClickListener getClickListner(final UserMainTaskModel result) {
        // Clicks for which CanClick.isFastClick() returns true are ignored. Clicks on the avatar
        // and name match the first branch, which does nothing, so mRouter stays null and no
        // navigation happens. The level, sign and invite views each log an event and build a
        // route; navigation runs only when a route was chosen.
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                Postcard mRouter = null;
                if (!CanClick.isFastClick()) {
                    if (view.getId() == user_img.getId() || view.getId() == user_name.getId()) {
                    } else if (view.getId() == ll_level.getId()) {
                        TongJiUtils.onEvent("My.task.level");
                        statisticBuilder.setFromAction("my_task:level").setStatus("1").setFromActionExt(new String[0]);
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mRouter = new Router("/task/my_new_task_level").build();
                    } else if (view.getId() == ll_finish.getId()) {
                        TongJiUtils.onEvent("My.task.sign");
                        statisticBuilder.setFromAction("my_task:sign").setStatus("1").setFromActionExt(new String[0]);
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        mRouter = new Router("/app/sign").build();
                    } else if (view.getId() == ll_yaoqing.getId()) {
                        TongJiUtils.onEvent("My.task.friends");
                        statisticBuilder.setFromAction("my_task:friends").setStatus("1").setFromActionExt(new String[0]);
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // The invite page opens in the shared web route, with its URL built from
                        // the configured H5 base URL plus "/invite/myinvite".
                        mRouter = new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getH5Url("/invite/myinvite"));
                    }
                    if (mRouter != null) {
                        mRouter.navigation(context);
                    }
                }
            }
        };
    }

    @Override
    public void setFloatListener(FloatScrollListener mFloatScorllListener) {
        // Replaces any earlier listener. The scroll callbacks read this field each time they fire.
        this.floatScorllListener = mFloatScorllListener;
    }

    /**
     * Delivered on the main thread. Only an event with signed set to true reloads from offset 0,
     * which refreshes the streak text and hides the dot once the server reports today as signed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TodaySignTaskEvent event) {
        if (event.signed)
            getData(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // After the base class records the hint, the load starts if the view is already prepared.
        super.setUserVisibleHint(isVisibleToUser);
        getDataIfVisiable();
    }

    /**
     * When logged in, status_login gets new WRAP_CONTENT params with a 28dp negative top margin.
     * These replace whatever params it had, and the logged-out block is hidden. When logged out,
     * the visibilities are reversed and the params are left as they are.
     */
    private void setLoginStatus() {
        if (Tools.getIsLogin(getActivity())) {
            status_login.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, -SizeUtils.dp2px(28.0F), 0, 0);
            status_login.setLayoutParams(rlp);
            status_login_un.setVisibility(View.GONE);
        } else {
            status_login.setVisibility(View.GONE);
            status_login_un.setVisibility(View.VISIBLE);
        }

    }
}
