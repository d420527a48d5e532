/*
 * Shows the user's membership-level page: a list whose header holds the avatar, level badge,
 * experience line, progress bar and a privilege grid, with task rows below. onCreate builds the
 * views, shows the loading state and requests page 0. The response callback refills the shared
 * missionList, notifies its adapter, then hands the privileges to showPrivileges and the level
 * data to showLevelInfo before setting the progress bar. A scroll listener fades the title bar in
 * as the header moves under it. Three header and title taps open the same web level page through
 * the router, and onResume records a page-view event on each resume.
 */
package com.selvarix.soyoungapp.task;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;
import com.selvarix.soyoungapp.model.task.MyLevelModel;
import com.selvarix.soyoungapp.model.task.MyLevelPrivilegeBean;
import com.selvarix.soyoungapp.net.MyTaskLevelRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.task.adapter.TaskLevelAdapter;
import com.selvarix.soyoungapp.task.adapter.TaskLevelGridAdapter;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyTaskLevelActitivity extends BaseAppCompatActivity {
    private RelativeLayout upLevelLayout; //升级
    private View topView;
    private ImmersionBar immersionBar;
    private ImageView leftImage;
    private SyTextView rightText;
    private SyTextView centerText;
    private ListView listView;
    private TaskLevelAdapter missionAdapter;
    private Context context;
    private RelativeLayout headLayout;
    private RelativeLayout levelBgLayout;
    private ImageView headImage;
    private SyTextView titleText;
    private ImageView levelImage;
    private SyTextView leftLevelText;
    private SyTextView rightLevelText;
    private SeekBar levelProgress;
    private SyTextView privilegeText;
    private MyGridView privilegeGrid;
    /**
     * One builder is shared by onResume and the privilege toggle; each sets its page or action
     * fields on it and then builds a record.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Both lists are handed to their adapters in initViews and changed in place, each time
     * followed by notifyDataSetChanged; swapping in a new list object would leave the adapter
     * showing the old one.
     */
    private List<MyLevelMissionBean> missionList = new ArrayList<>();
    private List<MyLevelPrivilegeBean> privilegeList = new ArrayList<>();
    private TaskLevelGridAdapter privilegeAdapter;
    private SyTextView findMoreText;
    private ImageView findMoreArrow;
    private RelativeLayout findMoreLayout;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout titleLayout;
    /**
     * Grows by 10 on each successful page-0 response.
     */
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_level_actitivity);
        context = this;
        initViews();
        // The loading state is shown before the request and cleared by onLoadingSucc or onLoadFail
        // in the response callback.
        onLoading();
        loadData(0);
    }

    @Override
    public void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        // The instance is kept in a field so onDestroy can release it.
        immersionBar.statusBarDarkFont(true, 0f).init();
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.img_left);
        rightText = (SyTextView) findViewById(R.id.tv_right);
        centerText = (SyTextView) findViewById(R.id.tv_center);

        leftImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        rightText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common").build()
                        .withString("url", AppBaseUrlConfig.getInstance().getWebUrl("/level/level"))
                        .navigation(context);
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        topView = findViewById(R.id.top_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts disabled; the listener set further down reloads page 0 whenever a
        // refresh does run.
        refreshLayout.setEnableRefresh(false);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // While firstVisibleItem is 0, child 0 is the list header, so its top offset is
                // how far the page has scrolled.
                View firstVisibleItemView = view.getChildAt(0);
//获取滚动了多少距离
                float scrollDistance;
                // The title bar's own height is the fade distance: once the header has moved up
                // this many pixels the bar is fully opaque.
                float mScrollDistance = titleLayout.getMeasuredHeight();
                if (firstVisibleItem > 0) {
                    // The header has left the screen, so the bar stays fully opaque.
                    scrollDistance = Float.MAX_VALUE;
                } else if (firstVisibleItemView != null) {
                    scrollDistance = Math.abs(firstVisibleItemView.getTop());
                } else {
                    scrollDistance = 0;
                }

                // Example: title height 120 and header top at -60 give 0.5, so the bar, centre
                // title and top view are half opaque; a top of -240 gives 2, clamped to 1. If the
                // bar is unmeasured (height 0), any scroll gives infinity, clamped to 1, and zero
                // scroll gives NaN, which fails both distance tests, so only the transparent
                // branch runs.
                float distance = (float) scrollDistance / mScrollDistance;
                if (distance > 1)
                    distance = 1;

                // At the very top the bar is transparent and the back icon and right text use
                // their plain styles.
                if (scrollDistance == 0) {
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    topView.setAlpha(0);
                    rightText.setTextColor(getResources().getColor(R.color.normal_color));
                    titleLayout.setAlpha(1);
                    centerText.setAlpha(0);
                    leftImage.setImageResource(R.drawable.top_rightbtn_noamal);

                }
                // Any positive scroll switches to the dark back icon and a white bar. These
                // setters run on every onScroll call, not only when the state changes.
                if (distance > 0) {
                    leftImage.setImageResource(R.drawable.top_back_b);
                    rightText.setTextColor(getResources().getColor(R.color.topbar_btn));
                    centerText.setAlpha(distance);
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    titleLayout.setAlpha(distance);
                    topView.setAlpha(distance);
                }
            }
        });
        // Inflated with no parent; the ListView supplies layout params when it is added as a
        // header.
        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.activity_my_task_level_head, null);

        upLevelLayout = (RelativeLayout) mHeaderView.findViewById(R.id.to_up_level_rl);

        upLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/app/my_task").build().navigation(context);
            }
        });


        levelProgress = (SeekBar) mHeaderView.findViewById(R.id.level_progress);
        // Returning true consumes every touch, so the thumb cannot be dragged; lifting the finger
        // opens the web level page instead.
        levelProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new Router("/app/web_common").build()
                            .withString("url", AppBaseUrlConfig.getInstance().getWebUrl("/level/level"))
                            .navigation(context);
                }
                return true;
            }
        });
        headLayout = (RelativeLayout) mHeaderView.findViewById(R.id.rl_head);

        headImage = (ImageView) mHeaderView.findViewById(R.id.img);
        levelBgLayout = (RelativeLayout) mHeaderView.findViewById(R.id.rl_level_bg);
        levelImage = (ImageView) mHeaderView.findViewById(R.id.tv_level);
        titleText = (SyTextView) mHeaderView.findViewById(R.id.tv_title);
        leftLevelText = (SyTextView) mHeaderView.findViewById(R.id.level_left);
        rightLevelText = (SyTextView) mHeaderView.findViewById(R.id.level_right);
        privilegeText = (SyTextView) mHeaderView.findViewById(R.id.tv_tequan);
        privilegeGrid = (MyGridView) mHeaderView.findViewById(R.id.gridView);
        findMoreLayout = (RelativeLayout) mHeaderView.findViewById(R.id.rl_find_more);
        findMoreText = (SyTextView) mHeaderView.findViewById(R.id.find_more);
        findMoreArrow = (ImageView) mHeaderView.findViewById(R.id.img_all);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(mHeaderView);
        missionAdapter = new TaskLevelAdapter(context, missionList);
        listView.setAdapter(missionAdapter);

        privilegeAdapter = new TaskLevelGridAdapter(context, privilegeList);
        privilegeGrid.setAdapter(privilegeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh uses a transparent loading overlay so the current content stays visible
                // while page 0 is reloaded.
                onLoading(R.color.transparent);
                loadData(0);
            }
        });

        levelBgLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/web_common").build()
                        .withString("url", AppBaseUrlConfig.getInstance().getWebUrl("/level/level"))
                        .navigation(context);
            }
        });
    }

    /**
     * Page 0 clears missionList before appending, and other pages append to it. The loading state
     * and refresh spinner are ended before success is checked, so they stop on both outcomes. A
     * null or failed response shows a toast and the failure view.
     */
    public void loadData(final int page) {
        sendRequest(new MyTaskLevelRequest(page, new HttpResponse.Listener<MyLevelModel>() {
            @Override
            public void onResponse(HttpResponse<MyLevelModel> response) {
                onLoadingSucc();
                refreshLayout.finishRefresh();
                if (null != response && response.isSuccess()) {
                    if (page == 0) {
                        missionList.clear();
                        offset = offset + 10;
                    }
                    MyLevelModel data = response.result;
                    missionList.addAll(response.result.mission);
                    missionAdapter.notifyDataSetChanged();
                    showPrivileges(data.privilegelist);
                    showLevelInfo(data);
                    // The cast applies before the multiplication, so a step of 0.37 gives 0 here.
                    // The next two lines compute 37 from 0.37 * 100.0 and overwrite that value.
                    levelProgress.setProgress((int)data.currentlevelstep*100);
                    int total = (int) (data.currentlevelstep * 100.0);
                    levelProgress.setProgress(total);
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail();
                }
            }
        }));
    }

    public void showLevelInfo(MyLevelModel data) {
        // Integer.parseInt throws NumberFormatException if currentlevel is not a plain integer
        // string.
        int level = Integer.parseInt(data.currentlevel);
        int headBg = 0;
        int levelBg = 0;
        // Levels 6–10 use set 2, 11–15 set 3 and 16–20 set 4. Anything else, including 5 or below,
        // above 20 or negative, falls to set 1. Example: level 12 picks my_task_level_bg3.
        if (10 >= level && level > 5) {
            headBg = R.drawable.my_task_level_bg2;
            levelBg = R.drawable.my_task_level_bg_item2;
        } else if (15 >= level && level > 10) {
            headBg = R.drawable.my_task_level_bg3;
            levelBg = R.drawable.my_task_level_bg_item3;
        } else if (20 >= level && level > 15) {
            headBg = R.drawable.my_task_level_bg4;
            levelBg = R.drawable.my_task_level_bg_item4;
        } else {
            headBg = R.drawable.my_task_level_bg1;
            levelBg = R.drawable.my_task_level_bg_item1;
        }
        headLayout.setBackgroundResource(headBg);
        levelBgLayout.setBackgroundResource(levelBg);

        Tools.displayImageHead(context, data.avatar, headImage);
        // The badge drawable is looked up by name, e.g. level "12" looks for my_level_12.
        // getIdentifier returns 0 when no drawable has that name.
        levelImage.setBackgroundResource(context.getResources().getIdentifier("my_level_" + data.currentlevel, "drawable", context.getPackageName()));
        leftLevelText.setText("V" + data.currentlevel);
        rightLevelText.setText("V" + data.nextlevel);

        // level1 to level3 are prefixes of level4, used only for their lengths as span offsets.
        String level1 = "当前经验值" + data.experience + "，距离";
        String level2 = "当前经验值" + data.experience + "，距离V" + data.nextlevel;
        String level3 = "当前经验值" + data.experience + "，距离V" + data.nextlevel + "还差";
        String level4 = "当前经验值" + data.experience + "，距离V" + data.nextlevel + "还差" + data.need + "经验值";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(level4);
        // Three spans colour the experience value, "V" plus the next level, and the needed amount.
        // Example: experience "120", next "3", need "80" give the ranges 5–8, 11–13 and 15–17 in
        // 当前经验值120，距离V3还差80经验值. The first range uses indexOf, so it marks the first place the
        // experience text appears.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)),
                builder.toString().indexOf(data.experience), builder.toString().indexOf(data.experience) + data.experience.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)),
                level1.length(), level2.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)),
                level3.length(), level3.length() + data.need.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleText.setText(builder);
    }

    /**
     * With more than three privileges, the grid first shows three and a toggle switches between
     * three and the full list. The toggle's tag records the state, with "1" meaning expanded. Each
     * call installs a new click listener that captures this call's list.
     */
    public void showPrivileges(final List<MyLevelPrivilegeBean> privilege_list) {
        privilegeList.clear();
        if (privilege_list.size() > 3) {
            privilegeList.addAll(privilege_list.subList(0, 3));

            findMoreLayout.setVisibility(View.VISIBLE);
            findMoreLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The tag starts unset, which is not "1", so the first tap expands the grid.
                    if (!"1".equals(findMoreLayout.getTag())) {
                        findMoreText.setText(getResources().getString(R.string.task_level_privilege_up));
                        findMoreArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.grety_up_img));
                        privilegeList.clear();
                        privilegeList.addAll(privilege_list);
                        findMoreLayout.setTag("1");
                        // Each toggle also records an open or close event, both in the shared
                        // builder's statistic and in TongJiUtils.
                        statisticBuilder
                                .setAction("my_level:openall").setActionParams().setFlag("0");
                        FenberexStatistic.getInstance().record(statisticBuilder.build());
                        TongJiUtils.onEvent("My.level.openAll");
                    } else {
                        findMoreText.setText(getResources().getString(R.string.task_level_privilege_down));
                        findMoreArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.grety_down_img));
                        privilegeList.clear();
                        privilegeList.addAll(privilege_list.subList(0, 3));
                        findMoreLayout.setTag("0");
                        statisticBuilder
                                .setAction("my_level:close").setActionParams().setFlag("0");
                        FenberexStatistic.getInstance().record(statisticBuilder.build());
                        TongJiUtils.onEvent("My.level.close");
                    }
                    privilegeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Three or fewer privileges are all shown and the toggle is hidden.
            privilegeList.addAll(privilege_list);
            findMoreLayout.setVisibility(View.GONE);
            privilegeAdapter.notifyDataSetChanged();
        }

        privilegeAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentID() {
        return R.id.fl_all;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page-view record carrying the user's token is sent on every resume, including the
        // first one after onCreate.
        statisticBuilder
                .setPage("my_level", LoginDataCenterController.getInstance().userToken).setPageParams();
        FenberexStatistic.getInstance().record(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
