/*
 * Shows the signed-in user's diaries or posts in one screen, picked by the "fromIcon" extra.
 * onCreate registers for EventBus, reads the extras and builds the views, then loadContentByFrom
 * chooses a mode. Diary mode fills diaryList through loadDiary. Post mode has three tabs: two go
 * through loadPosts and one through loadRewardPosts, and all three share the posts list and one
 * adapter. The loaders share hasMore and currentPage, while rewardPage is kept apart. Late post
 * responses are dropped by checking rewardMode and postType, and video players are released as
 * they scroll out of view.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.DiaryChangeEvent;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.PersonPostRequest;
import com.selvarix.soyoungapp.net.RewardPostRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.SomeThingAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path lets this screen be opened by route as well as by class.
 */
@Route(path = "/app/my_diary_new")
public class MyDiaryNewActivity extends BaseActivity {
    private NewMyDiaryAdapter diaryAdapter;
    private List<DiaryListModelNew> diaryList;
    /**
     * Page index of the last successful post or diary load; both loaders write it, and load-more
     * asks for currentPage + 1.
     */
    private int currentPage = 0;
    private TopBar topBar;
    /**
     * Only "diary" and "post" load anything; getContentID also branches on this value.
     */
    private String fromType;
    private LinearLayout postView;
    private RelativeLayout tabOneLayout, tabTwoLayout, tabThreeLayout;
    private ListView postListView, diaryListView;
    private SyTextView tabOneText, tabTwoText, tabThreeText;
    private View tabOneIndicator, tabTwoIndicator, tabThreeIndicator;
    /**
     * Has-more flag from the latest response of any loader; load-more sends a request only when it
     * equals 1.
     */
    private int hasMore = 0;
    private SmartRefreshLayout postRefreshLayout, diaryRefreshLayout;
    private SomeThingAdapter postAdapter;
    /**
     * Backing list for postAdapter across all three post tabs; a page 0 response clears it before
     * appending.
     */
    private List<Post> posts;
    private String postType = "1";//1 发帖 2参与
    /**
     * Stays null when the "hospital" extra is absent; in post mode certain values open a given tab
     * first.
     */
    private String hospitalId;
    /**
     * True while the third tab is shown; it sends refresh and load-more to loadRewardPosts and
     * lets post responses that arrive late be dropped.
     */
    private boolean rewardMode = false;
    /**
     * Page index of the reward list, advanced only on a successful reward response and kept apart
     * from currentPage.
     */
    private int rewardPage = 0;
    /**
     * Sent as text, and only with the diary request.
     */
    private String pageSize = "20";
    /**
     * Last scroll position reported by whichever list scrolled; playVisibleVideos reads
     * visibleItemCount to know how many children to check.
     */
    public int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0;

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the activity handles it only when the player
        // reports it did not.
        if (JZVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceStete) {
        super.onCreate(savedInstanceStete);
        setContentView(R.layout.activity_my_diary_new);
        // Registered before any load so a DiaryChangeEvent can reach onEventMainThread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Must run before initViews, because initViews ends in loadContentByFrom, which reads
        // fromType and hospitalId.
        readIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view tracking runs on every return to the foreground, with an empty parameter
        // array.
        statisticBuilder.setCurrentPage("my_post", LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            fromType = intent.getStringExtra("fromIcon");
            if (intent.hasExtra("hospital")) {
                hospitalId = intent.getStringExtra("hospital");
            }
        }
    }
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setTopBarBg(context.getResources().getColor(R.color.transprent));
        topBar.setCenterTitleSize(20);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        posts = new ArrayList<>();
        diaryList = new ArrayList<>();
        postView = (LinearLayout) findViewById(R.id.rl_post_view);
        tabOneLayout = (RelativeLayout) findViewById(R.id.rl_view1);
        tabOneText = (SyTextView) findViewById(R.id.view1_text);
        tabOneIndicator = findViewById(R.id.view1);
        tabTwoLayout = (RelativeLayout) findViewById(R.id.rl_view2);
        tabTwoText = (SyTextView) findViewById(R.id.view2_text);
        tabTwoIndicator = findViewById(R.id.view2);
        tabThreeLayout = (RelativeLayout) findViewById(R.id.rl_view3);
        tabThreeText = (SyTextView) findViewById(R.id.view3_text);
        tabThreeIndicator = findViewById(R.id.view3);
        postRefreshLayout = (SmartRefreshLayout) findViewById(R.id.post_listview_refreshLayout);
        // 500 dp converted to pixels; both refresh layouts use it as their header max drag rate.
        float metaDataHeight = SizeUtils.dp2px(500.0F);
        postRefreshLayout.setHeaderMaxDragRate(metaDataHeight);
        postListView = (ListView) findViewById(R.id.post_listview);
        postListView.setHeaderDividersEnabled(false);
        postListView.setFooterDividersEnabled(false);
        postAdapter = new SomeThingAdapter(context, posts, new SomeThingAdapter.FocusOnListener() {
            @Override
            public void onFocusClick(final int index) {
                TongJiUtils.onEvent("home.attentionbutton");
                if (Tools.isLogin(MyDiaryNewActivity.this)) {
                    // Toggles the follow: is_follow "1" sends type "2", and any other value, null
                    // included, sends type "1".
                    String type = "1".equals(posts.get(index).is_follow) ? "2" : "1";

                    AddFollowUtils.followByType(context, type, posts.get(index).getUid(), 0, true, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if (response.isSuccess() && null != response) {
                                // A result of "0" is the success code; any other result shows the
                                // failure toast and changes nothing.
                                if ("0".equals(response.result)) {
                                    // New follow value, worked out before the list is touched: "1"
                                    // becomes "0", anything else becomes "1".
                                    final String status = "1".equals(posts.get(index).is_follow) ? "0" : "1";
                                    // With a UserFollowUserRequest sender, its mission status is
                                    // shown with the message; otherwise a plain toast is used.
                                    if (response.sender instanceof UserFollowUserRequest) {
                                        TaskToastMode returnRecordBean = ((UserFollowUserRequest) response.sender).missionStatus;//任务
                                        TaskToastUtils.showToast(context
                                                , returnRecordBean
                                                , "1".equals(posts.get(index).is_follow) ?
                                                        MyDiaryNewActivity.this.getResources().getString(R.string.cancelfollow_msg_succeed) :
                                                        MyDiaryNewActivity.this.getResources().getString(R.string.follow_msg_succeed));


                                    } else {
                                        ToastUtils.showShortToast(context, "1".equals(posts.get(index).is_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);

                                    }


                                    // Every post by the same uid gets the new status. For example,
                                    // if posts 0 and 3 share an author, tapping 0 updates both, so
                                    // the rows stay consistent.
                                    for (int i = 0; i < posts.size(); i++) {
                                        if (posts.get(index).getUid().equals(posts.get(i).getUid())) {
                                            posts.get(i).is_follow = status;
                                        }
                                    }
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShortToast(context, R.string.control_fail);
                                }

                            }
                        }
                    }, null);

                }
            }

        });
        postListView.setAdapter(postAdapter);
        // One listener serves all three post tabs; rewardMode decides which loader runs.
        this.postRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // When hasMore is 0, the last response has already set no-more-data on the layout,
                // and nothing is requested.
                if (hasMore == 1) {

                    if (rewardMode) {
                        // For example, rewardPage 2 requests page 3, and rewardPage becomes 3 only
                        // if that response succeeds.
                        loadRewardPosts(rewardPage + 1);
                    } else {

                        loadPosts(currentPage + 1);
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts the current tab at page 0, and a successful response replaces
                // the list.
                if (rewardMode) {
                    loadRewardPosts(0);
                } else {
                    loadPosts(0);
                }
            }


        });
        diaryRefreshLayout = (SmartRefreshLayout) findViewById(R.id.diary_listview_refreshLayout);
        diaryRefreshLayout.setHeaderMaxDragRate(metaDataHeight);
        diaryListView = (ListView) findViewById(R.id.diary_listview);
        diaryListView.setHeaderDividersEnabled(false);
        diaryListView.setFooterDividersEnabled(false);
        diaryAdapter = new NewMyDiaryAdapter(this, diaryList);
        // Turns on the adapter's cash-back display for the diary rows.
        diaryAdapter.showCashBack = true;
        diaryListView.setAdapter(diaryAdapter);
        loadContentByFrom();

    }

    private void loadContentByFrom() {

        // "diary" shows only the diary list, and "post" shows the tab bar and the post list; any
        // other value changes no visibility and loads nothing.
        if ("diary".equals(fromType)) {

            topBar.setCenterTitle("日记");
            postView.setVisibility(View.GONE);
            postRefreshLayout.setVisibility(View.GONE);
            diaryRefreshLayout.setVisibility(View.VISIBLE);
            // The loading state is shown before the first request; each loader clears it with
            // onLoadingSucc when its response arrives.
            onLoading(R.color.transparent);
            // Diary scroll and refresh listeners are bound only in diary mode, so in post mode the
            // diary layout has none.
            bindDiaryListeners();
            loadDiary(0);
        } else if ("post".equals(fromType)) {
            postAdapter.listMode = "1";
            topBar.setCenterTitle("帖子");
            postView.setVisibility(View.VISIBLE);
            postRefreshLayout.setVisibility(View.VISIBLE);
            diaryRefreshLayout.setVisibility(View.GONE);
            // The hospital extra picks the first tab, and each show*Tab method loads its own first
            // page. The final branch loads with the default postType "1" and leaves the tab
            // colours as the layout set them.
            if ("hospital1".equals(hospitalId)) {
                showReleaseTab();
            } else if ("hospital2".equals(hospitalId)) {
                showAttendTab();
            } else if ("hospital4".equals(hospitalId)) {
                showRewardTab();
            } else {
                onLoading(R.color.transparent);
                loadPosts(0);
            }
            // loadContentByFrom runs again on each DiaryChangeEvent, so these listeners are set
            // again; setOnClickListener replaces the previous one.
            bindTabListeners();
        }

    }

    private void bindTabListeners() {
        tabOneLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tab clicks are tracked with the tab's label and its 1-based position before the
                // tab switches.
                sendClickStatistic(tabOneText.getText().toString(), "1");
                showReleaseTab();

            }
        });


        tabTwoLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                sendClickStatistic(tabTwoText.getText().toString(), "2");
                showAttendTab();

            }
        });


        tabThreeLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                sendClickStatistic(tabThreeText.getText().toString(), "3");
                showRewardTab();
            }
        });


        postListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Fling and idle both check the visible players; a touch drag does nothing, so
                    // checks happen once the user lets go.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        playVisibleVideos(view);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a change of the first visible item updates the stored counts. If
                // visibleItemCount alone changes, the stored value stays old until the first item
                // moves.
                if (MyDiaryNewActivity.this.firstVisibleItem == firstVisibleItem) {
                    return;
                }

                MyDiaryNewActivity.this.firstVisibleItem = firstVisibleItem;
                MyDiaryNewActivity.this.visibleItemCount = visibleItemCount;
                MyDiaryNewActivity.this.totalItemCount = totalItemCount;
            }
        });
    }

    private void bindDiaryListeners() {
        diaryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        playVisibleVideos(view);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (MyDiaryNewActivity.this.firstVisibleItem == firstVisibleItem) {
                    return;
                }

                MyDiaryNewActivity.this.firstVisibleItem = firstVisibleItem;
                MyDiaryNewActivity.this.visibleItemCount = visibleItemCount;
                MyDiaryNewActivity.this.totalItemCount = totalItemCount;
            }
        });

        this.diaryRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same guard as the post list: load-more asks for the next diary page only while
                // hasMore is 1.
                if (hasMore == 1) {
                    loadDiary(currentPage + 1);
                }
            }


            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh reloads diary page 0, which clears diaryList once the response
                // succeeds.
                loadDiary(0);
            }


        });

    }

    private void sendClickStatistic(String serialName, String id) {
        // The clicked tab's label and position go as extra action fields, and the event is tracked
        // at once.
        statisticBuilder.setFromAction("my_post:tab").setIsPassThrough("1").setFromActionExt("content", serialName, "serial_num", id);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public void showReleaseTab() {
        TongJiUtils.onEvent("My.content.release");
        // The selected tab gets the accent colour and its indicator; the other two are dimmed and
        // their indicators hidden.
        tabOneText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));

        tabOneIndicator.setVisibility(View.VISIBLE);
        tabTwoText.setTextColor(context.getResources().getColor(R.color.main_item_title));
        tabTwoIndicator.setVisibility(View.GONE);
        tabThreeText.setTextColor(context.getResources().getColor(R.color.main_item_title));
        tabThreeIndicator.setVisibility(View.GONE);

        // postType and rewardMode are set before loadPosts so the request and its late-response
        // check both see the new tab.
        postType = "1";
        rewardMode = false;
        postAdapter.listMode = "1";
        onLoading(R.color.transparent);
        loadPosts(0);
        // Jumps to the top so the old scroll position is not kept over the new list.
        postListView.setSelection(0);
    }

    public void showAttendTab() {
        TongJiUtils.onEvent("My.content.attend");
        tabOneText.setTextColor(context.getResources().getColor(R.color.main_item_title));
        tabOneIndicator.setVisibility(View.GONE);
        tabTwoText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
        tabTwoIndicator.setVisibility(View.VISIBLE);
        tabThreeText.setTextColor(context.getResources().getColor(R.color.main_item_title));
        tabThreeIndicator.setVisibility(View.GONE);
        // Second tab: same steps as the first tab, with postType and listMode set to "2".
        postType = "2";
        rewardMode = false;
        postAdapter.listMode = "2";
        onLoading(R.color.transparent);
        loadPosts(0);
        postListView.setSelection(0);
    }


    public void showRewardTab() {
        TongJiUtils.onEvent("My.content.reward");
        tabOneText.setTextColor(context.getResources().getColor(R.color.main_item_title));
        tabOneIndicator.setVisibility(View.GONE);
        tabTwoText.setTextColor(context.getResources().getColor(R.color.main_item_title));
        tabTwoIndicator.setVisibility(View.GONE);
        tabThreeText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
        tabThreeIndicator.setVisibility(View.VISIBLE);
        // postType is left as it was; reward requests do not send it, and switching back to a post
        // tab sets it again.
        rewardMode = true;
        postAdapter.listMode = "3";
        onLoading(R.color.transparent);
        loadRewardPosts(0);
        postListView.setSelection(0);
    }

    private void loadPosts(final int page) {
        // The tab type is captured at request time. If the user taps from tab "1" to tab "2"
        // before the reply comes, the "1" reply no longer matches postType and is dropped, so the
        // two result sets never mix.
        final String requestType = postType;
        sendRequest(new PersonPostRequest(1, UserDataSource.getInstance().getUid(), postType, page, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(final HttpResponse<ListPostModel> res) {
                if (rewardMode || !requestType.equals(postType)) {
                    return;
                }

                onLoadingSucc();
                // Both finish calls run on success and on failure, so the refresh spinner stops
                // either way.
                postRefreshLayout.finishLoadMore();
                postRefreshLayout.finishRefresh();
                ListPostModel postModel = res.result;
                if (!res.isSuccess() || postModel == null) {
                    // The reload action retries the same page number that failed.
                    MyDiaryNewActivity.this.onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadPosts(page);

                        }
                    });
                    return;
                }
                // currentPage changes only on success, so a failed load-more retries the same
                // page.
                currentPage = page;
                hasMore = postModel.getHas_more();
                postRefreshLayout.setNoMoreData(hasMore == 0);

                // Page 0 replaces the list, and later pages append to it.
                if (page == 0) {
                    posts.clear();
                }
                posts.addAll(postModel.getPost());
                postAdapter.notifyDataSetChanged();
                // The empty-state text depends on which post tab is active; an empty list is
                // checked after appending, so it applies only when nothing has been loaded at all.
                if ("1".equals(postType)) {
                    if (posts.size() < 1) {
                        onLoadNoData(R.drawable.error_no_postandlive_circle, context.getResources().getString(R.string.nodate_type_post));
                    }
                } else if ("2".equals(postType)) {
                    if (posts.size() < 1) {
                        onLoadNoData(R.drawable.error_no_postandlive_circle, context.getResources().getString(R.string.nodate_type_reply));
                    }
                }
                // An empty list is disabled, so it takes no touches while the empty state is
                // shown.
                if (posts == null || posts.size() == 0) {
                    postListView.setEnabled(false);
                } else {
                    postListView.setEnabled(true);
                }

            }
        }));
    }

    private void loadDiary(final int page) {
        // The page number and page size are sent as strings with the user's uid; there is no
        // late-response check, because diary mode has no tabs to switch between.
        sendRequest(new GetRecoverfallRequest("" + page, pageSize, "", UserDataSource.getInstance().getUid(), "", "", "1", new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                onLoadingSucc();
                diaryRefreshLayout.finishLoadMore();
                diaryRefreshLayout.finishRefresh();
                if (!response.isSuccess()) {
                    // A failed diary load offers a reload of the same page and leaves currentPage
                    // and diaryList as they were.
                    MyDiaryNewActivity.this.onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadDiary(page);

                        }
                    });
                    return;
                }
                DiaryListResponseModel result = response.result;
                hasMore = result.getHas_more();
                currentPage = page;
                diaryRefreshLayout.setNoMoreData(hasMore == 0);
                List<DiaryListModelNew> newList = result.getList();
                // currentPage equals page here, so page 0 replaces the diary list and later pages
                // append.
                if (currentPage == 0) {
                    diaryList.clear();
                }
                diaryList.addAll(newList);
                diaryAdapter.notifyDataSetChanged();
                if (diaryList.size() < 1) {
                    onLoadNoData(R.drawable.error_no_postandlive_circle, context.getResources().getString(R.string.nodate_diary_post));
                }
                if (diaryList == null || diaryList.size() == 0) {
                    diaryListView.setEnabled(false);
                } else {
                    diaryListView.setEnabled(true);
                }

            }
        }));
    }

    private void loadRewardPosts(final int page) {
        // Only the page is sent; the user is not part of this request.
        sendRequest(new RewardPostRequest(page, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> res) {
                // A reply that arrives after the user has left the reward tab is discarded, so it
                // cannot overwrite the posts of another tab.
                if (!rewardMode) {
                    return;
                }
                onLoadingSucc();

                postRefreshLayout.finishLoadMore();
                postRefreshLayout.finishRefresh();
                ListPostModel postModel = res.result;
                if (!res.isSuccess() || postModel == null) {
                    MyDiaryNewActivity.this.onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadRewardPosts(page);

                        }
                    });
                    return;
                }
                // rewardPage moves only on success; the shared hasMore is also replaced, so it
                // reflects whichever tab loaded last.
                rewardPage = page;
                hasMore = postModel.getHas_more();
                postRefreshLayout.setNoMoreData(hasMore == 0);

                if (rewardPage == 0) {
                    posts.clear();
                }
                posts.addAll(postModel.getPost());
                postAdapter.notifyDataSetChanged();
                // An empty reward list shows its own empty-state text.
                if (posts.size() < 1) {
                    onLoadNoData(R.drawable.error_no_postandlive_circle, context.getResources().getString(R.string.nodate_type_reward));
                }
                if (posts == null || posts.size() == 0) {
                    postListView.setEnabled(false);
                } else {
                    postListView.setEnabled(true);
                }

            }
        }));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player is given the pause so a running video does not keep playing behind another
        // screen.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected int getContentID() {
        // Returns the id of the refresh layout that is visible in the current mode; any value but
        // "diary" maps to the post layout.
        if ("diary".equals(fromType)) {
            return R.id.diary_listview_refreshLayout;
        } else {
            return R.id.post_listview_refreshLayout;
        }
    }

    @Override
    protected void onDestroy() {
        // Players are released before the activity is torn down; the EventBus registration ends
        // after super.onDestroy.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DiaryChangeEvent e) {
        // A diary change reloads the current mode from page 0; in post mode the tab chosen by the
        // hospital extra is selected again.
        loadContentByFrom();
    }

    // Releases a playing video whose player has mostly scrolled out of view.
    public void playVisibleVideos(AbsListView view) {
        try {
            // getChildAt indexes the list's attached child views, so the loop walks the on-screen
            // rows from the first visible one.
            for (int i = 0; i < this.visibleItemCount; i++) {

                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard jzvdStd = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);

                    Rect rect = new Rect();
                    jzvdStd.getLocalVisibleRect(rect);
                    int videoheight = jzvdStd.getHeight();
                    // A player counts as visible when its visible top is at most 200 px and its
                    // visible bottom reaches half its height. For example, with height 400, top
                    // 150 and bottom 250 it is kept, but top 250 falls through to the release
                    // check.
                    if (rect.top <= 200 && rect.bottom >= videoheight / 2) {
                        continue;
                    }

                    // Only a player whose currentState equals 3 triggers a release, and
                    // releaseAllVideos stops every player, not just this one.
                    if (jzvdStd.currentState == 3) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a cast failure on the player view, is printed and ends the
            // loop without rethrowing.
            e.printStackTrace();
        }
    }
}
