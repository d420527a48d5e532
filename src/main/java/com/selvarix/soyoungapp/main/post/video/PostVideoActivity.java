/*
 * Shows a vertically paging list of video posts, one item per screen. At startup it asks the
 * presenter for the main post and for the first page of videos at the same time. The two results
 * are merged into the shared contentList, and dataState records which one arrived first so that
 * the post ends up first in the list. Scroll and touch listeners release players, report exposure,
 * prefetch the next page through loadMode and pageIndex, and show swipe hints. requestType must be
 * set before each detail request, because showPostDetail uses it to decide whether to build the
 * adapter or refresh the visible item.
 */
package com.selvarix.soyoungapp.main.post.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.recyclerview.MyLinearLayoutManager;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.reply.contract.PostReplyView;
import com.selvarix.soyoungapp.main.post.reply.presenter.PostReplyPresenter;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.post.PostVideoListModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/post_video")
@CreatePresenter(PostReplyPresenter.class)
public class PostVideoActivity extends BaseActivity implements PostReplyView {

    private RecyclerView recyclerView;

    private PostVideoListAdapter adapter;

    /**
     * Shared with the adapter built in showPostDetail. Video pages can be added here before any
     * adapter exists, and the main post is inserted at index 0 when the videos arrived first.
     */
    private List<BeautyContentModel> contentList = new ArrayList<>(6);

    private MyLinearLayoutManager layoutManager;

    //加载状态:1-空闲，2-正在加载下一页，3-网络不可用
    private int loadMode;

    /**
     * Taken from the "post_id" extra, or from "postId" when the first is empty. It is sent with
     * the first detail request and with every video-page request.
     */
    private String postId;
    private String exposureExt = "";
    /**
     * Stays empty unless the activity was opened with ACTION_VIEW and a data Uri. It is passed to
     * each adapter this activity creates.
     */
    private String eventId = "";
    /**
     * request page index
     */
    private int pageIndex;
    //数据加载状态：0-初始状态；1-主贴已加载；2-视频列表已加载
    private int dataState = 0;

    /**
     * Integer.MAX_VALUE means no position has been measured yet. The idle, drag and settle
     * branches return on it, and checkExposure's size check also rejects it. Otherwise it holds
     * the first completely visible position from the layout manager.
     */
    private int currentPosition = Integer.MAX_VALUE;

    /**
     * A value of 0 means the coordinate is unset. ACTION_MOVE fills it in when ACTION_DOWN was
     * missed, and ACTION_UP resets both to 0.
     */
    private float downX, downY;

    /**
     * Minimum vertical travel in pixels before ACTION_UP counts a gesture as a swipe for hints and
     * tracking.
     */
    private int touchSlop;

    /**
     * The position whose idle handling last ran. It starts at 0, so coming to rest on item 0
     * before any other item neither releases players nor re-notifies that item.
     */
    private int lastPlayedPosition;

    /**
     * Set immediately before every loadReplyDetail call, because showPostDetail switches on it
     * when the result arrives.
     */
    private int requestType; //0-主贴 1-回复

    //没有更多数据
    private boolean noMoreData;

    //已提示网络未连接
    private boolean networkErrorShown;

    //首次使用引导
    private RelativeLayout guideRootLayout;
    private SyImageView animationView;
    private SyTextView guideText;
    /**
     * Read from preferences in initView. When it is true, initData shows the loading dialog that
     * the requestType 0 branch of showPostDetail hides.
     */
    private boolean guideShown;

    /**
     * Post ids already passed to presenter.fetchPost. checkExposure scans this list so each id is
     * fetched at most once while this activity lives.
     */
    private List<String> exposedPostIds = new ArrayList<>();

    private PostReplyPresenter presenter;

    /**
     * postId prefers "post_id" and falls back to "postId". exposure_ext may be null when it was
     * not supplied. eventId is overwritten only for ACTION_VIEW intents that carry a Uri, and it
     * then holds whatever that Uri has for event_id.
     */
    private void parseIntentExtras() {
        postId = getIntent().getStringExtra("post_id");
        if (TextUtils.isEmpty(postId) && getIntent().hasExtra("postId")) {
            postId = getIntent().getStringExtra("postId");
        }
        exposureExt = getIntent().getStringExtra("exposure_ext");
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                eventId = uri.getQueryParameter("event_id");
            }
        }
    }

    /**
     * 启动帖子详情页
     *
     * @param mContext Context
     * @param post_id  帖子ID
     */
    public static void start(Context mContext, String post_id, String videoImg) {
        // Puts only post_id and videoImg, so exposureExt will be null when the activity parses its
        // extras.
        Intent intent;
        intent = new Intent(mContext, PostVideoActivity.class);
        intent.putExtra("post_id", post_id);
        intent.putExtra("videoImg", videoImg);

        mContext.startActivity(intent);
    }

    /**
     * 携带曝光参数启动帖子详情页
     */
    public static void startWithExposure(Context mContext, String post_id, String exposureExt, String videoImg) {
        // Same as start, but also adds exposure_ext, which is forwarded with the first detail
        // request and with every video-page request.
        Intent intent = new Intent(mContext, PostVideoActivity.class);
        intent.putExtra("post_id", post_id);
        intent.putExtra("videoImg", videoImg);
        intent.putExtra("exposure_ext", exposureExt);
        mContext.startActivity(intent);
    }

    /**
     * Reports an upward swipe by reusing the inherited statisticBuilder, so the action set here
     * replaces the previous one before the build.
     */
    private void trackTopSlide() {
        statisticBuilder.setAction("post_info:topslide");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * The response arrives in showVideoList, which is the only place pageIndex is advanced.
     */
    private void requestPostVideos(int page) {
        presenter.loadVideoList(postId, this.exposureExt, page);
    }

    private void trackBottomSlide() {
        statisticBuilder.setAction("post_info:bottomslide");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Reports the fully visible item's post as an ad exposure, then, for a logged-in user, fetches
     * that post once. With an empty adapter list nothing happens.
     */
    private void checkExposure() {
        if (adapter != null && adapter.contentList != null && adapter.contentList.size() > 0) {
            if (layoutManager != null) {
                currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            // Also catches the initial Integer.MAX_VALUE. For example, a list of 3 items and a
            // position of 3 returns here instead of throwing on get.
            if (currentPosition >= adapter.contentList.size()) {
                return;
            }

            String postId = adapter.contentList.get(currentPosition).getPost().getPost_id();
            if (!TextUtils.isEmpty(postId)) { //post_id不为空才上报
                statisticBuilder.setAction("post_info:video_post_adexposure").setActionParams(new String[]{"post_id", postId});
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

            // The duplicate check runs only for logged-in users. Non-logged-in users never record
            // ids, so the exposure event above still fires on every call.
            if (Tools.justCheckIsLogin()) {
                for (String exposedPostId : exposedPostIds) {
                    if (TextUtils.equals(postId, exposedPostId)) {
                        return;
                    }
                }
                presenter.fetchPost(postId);
                exposedPostIds.add(postId);
            }
        }
    }

    /**
     * 页面访问统计
     */
    private void trackPostInfo() {
        // Runs from onResume, so a page view is reported on each return to this screen, not only
        // on the first open.
        statisticBuilder.setCurrentPage("post_info", LoginDataCenterController.getInstance().userKey).setPageParams("post_id", postId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Notifies the first completely visible item, not the item at currentPos; currentPos is sent
     * only as the change payload.
     */
    public void refreshItem(int currentPos) {
        if (adapter != null) {
            adapter.notifyItemChanged(layoutManager.findFirstCompletelyVisibleItemPosition(), currentPos);
        }
    }

    @Override
    public synchronized void showPostDetail(BeautyContentModel contentModel) {
        switch (requestType) {
            case 0:
                hideLoadingDialog();
                // An error code of "0" means success. Any other code, or a null model, shows the
                // server's error message, or the fallback text when that message is empty.
                if (contentModel != null && "0".equals(contentModel.getErrorCode())
                ) {
                    // dataState 2 means video pages were added first, so the post is inserted at
                    // the top and paging is unblocked with loadMode 1. In state 0 the list is
                    // empty and add puts the post first anyway.
                    if (dataState == 2) {
                        contentList.add(0, contentModel);
                        loadMode = 1;
                    } else {
                        contentList.add(contentModel);
                    }
                    // Forced to 1 even when videos were already loaded, so later pages take
                    // showVideoList's dataState 1 branch and append straight to contentList.
                    dataState = 1;
                    // Each successful startup detail builds a fresh adapter over the same
                    // contentList, which replaces any earlier adapter.
                    adapter = new PostVideoListAdapter(this, contentList, eventId, this);
                    recyclerView.setAdapter(adapter);
                    // Exposure has to wait until the new adapter's items are laid out; before
                    // that, no item is completely visible. The listener removes itself so it runs
                    // after a single layout pass.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            checkExposure();
                        }
                    });
                } else {
                    ToastUtils.showLongToast(this.getApplicationContext(), contentModel != null && !TextUtils.isEmpty(contentModel.getErrorMsg()) ? contentModel.getErrorMsg() : "没有此帖子");
                }
                break;
            case 1:
                // Sends the model as a payload to the item that is fully on screen now, which may
                // not be the item that issued the request.
                adapter.notifyItemChanged(layoutManager.findFirstCompletelyVisibleItemPosition(), contentModel);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void showVideoList(PostVideoListModel postVideoListModel) {
        if (postVideoListModel != null && "0".equals(postVideoListModel.getErrorCode())) {
            List<BeautyContentModel> observableList = postVideoListModel.getPostVideoList();
            if (observableList != null && observableList.size() > 0) {
                // dataState 1 means the post is already shown through the adapter, so the page is
                // appended to the shared list and a range is notified.
                if (dataState == 1) {
                    if (adapter != null) {
                        contentList.addAll(observableList);
                        adapter.notifyItemRangeChanged(adapter.getItemCount(), observableList.size());
                    }
                } else if (dataState == 2) {
                    adapter.appendContentList(observableList, pageIndex);
                    adapter.notifyItemRangeChanged(adapter.getItemCount(), observableList.size());
                    if (loadMode == 3) {
                        adapter.notifyDataSetChanged();
                    } else if (loadMode == 2) {
                        adapter.notifyItemRangeChanged(adapter.getItemCount(), observableList.size());
                    }
                } else {
                    if (contentList == null) {
                        contentList = observableList;
                    } else {
                        contentList.addAll(observableList);
                    }
                }
                // A non-empty page always returns paging to idle, clearing both 2 (request in
                // flight) and 3 (offline at the end), and marks the videos as loaded.
                loadMode = 1;
                dataState = 2;
            } else {
                // An empty page sets noMoreData. It is never cleared here.
                noMoreData = true;
            }
            // Advances on every successful response, empty or not. For example, initData requests
            // page 0; after it succeeds pageIndex is 1, and the next prefetch asks for page 1.
            pageIndex++;
        } else {
            // A failed response leaves pageIndex unchanged but sets loadMode to idle, so the next
            // scroll near the end asks for the same page again.
            loadMode = 1;
        }
    }

    /**
     * requestType 1 routes the result to a refresh of the visible item. The position argument goes
     * where the other loadReplyDetail calls pass a page index, with the same page size of 20.
     */
    public void fetchPostVideos(String postId, String exposureExt, int position) {
        if (presenter != null) {
            requestType = 1;
            presenter.loadReplyDetail(postId, exposureExt, position, 20);
        }
    }

    /**
     * Turning scrolling off also stops the touch listener below, which returns early when
     * scrolling is disabled.
     */
    public void setCanScrollVertically(boolean canScrollVertically) {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(canScrollVertically);
        }
    }

    @Override
    public void showReplyDetail(BeautyContentModel contentModel) {
        if (adapter != null) {
            if (layoutManager != null) {
                currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
            adapter.updateItem(contentModel, currentPosition);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        parseIntentExtras();
        presenter = (PostReplyPresenter) getMvpPresenter();
        if (guideShown) {
            showLoadingDialog();
        }
        requestType = 0;
        presenter.loadReplyDetail(postId, exposureExt, 0, 20);
        requestPostVideos(pageIndex);

    }

    @Override
    protected void initView() {
        super.initView();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        recyclerView = (RecyclerView) findViewById(R.id.video_recyclerview);
        // Snaps one item per page, which is why the first completely visible position is treated
        // as the current video everywhere in this class.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The guide runs only until the preference is set, which happens when the animation ends,
        // is cancelled, or the overlay is tapped.
        guideShown = AppPreferencesHelper.getBoolean("post_video_list_had_guide");
        if (!guideShown) {
            guideRootLayout = findViewById(R.id.first_use_guide_root_layout);
            guideRootLayout.setVisibility(View.VISIBLE);
            animationView = findViewById(R.id.animation_view);
            guideText = findViewById(R.id.guide_text);
            guideText.setText("滑动查看更多精彩");
            animationView.setImageResource(R.drawable.drag_guide_finger_no_text);

            // The vertical amplitude. The finger moves from +d
            // to -d over 2000 ms and repeats once, so it runs for 4000 ms in total.
            float amplitude = getResources().getDimension(R.dimen.d_30);

            // Any way the guide ends, by completion, cancellation or a tap, hides the overlay and
            // stores the preference, so it is shown at most until one of these happens.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(animationView, "translationY", amplitude, -amplitude);
            translationAnimator.setDuration(2000);
            translationAnimator.setRepeatCount(1);
            translationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    guideRootLayout.setVisibility(View.GONE);
                    AppPreferencesHelper.put("post_video_list_had_guide", true);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    guideRootLayout.setVisibility(View.GONE);
                    AppPreferencesHelper.put("post_video_list_had_guide", true);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            translationAnimator.start();

            guideRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideRootLayout.setVisibility(View.GONE);
                    AppPreferencesHelper.put("post_video_list_had_guide", true);
                }
            });
        }

        // Resets network_dialog_control to 0 once the stored control time falls before today's
        // midnight in GMT+08. For example, a time stored yesterday evening lies before today's
        // 00:00:00, so diffDay is positive and the flag resets; a time stored after midnight today
        // leaves it alone.
        long dialogControlTime = AppPreferencesHelper.getLong("network_dialog_control_time", 0);
        if (dialogControlTime != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            calendar.setTime(new Date());

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long todayMidnight = calendar.getTimeInMillis();
            long diffDay = todayMidnight - dialogControlTime;
            if (diffDay > 0) {
                AppPreferencesHelper.put("network_dialog_control", 0);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Result codes 21 and 22 reload the adapter's current post from page 0. requestType 1
            // makes the result refresh the visible item instead of rebuilding the adapter.
            if (resultCode == 21 || resultCode == 22) {
                if (adapter == null || TextUtils.isEmpty(adapter.postId)) {
                    return;
                }
                requestType = 1;
                adapter.pageIndex = 0;
                presenter.loadReplyDetail(adapter.postId, "", adapter.pageIndex, 20);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_video;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Runs on every scroll-state change. It measures the current page first, then handles
        // paging and network checks, then manages playback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager != null) {
                    currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                }

                // Stops here when no item is completely visible. Neither the paging checks nor the
                // playback handling run then.
                if (currentPosition < 0) {
                    return;
                }

                boolean networkConnected = SystemUtils.isNetworkAvailable((Context) PostVideoActivity.this);

                if (adapter != null) {
                    int itemCount = adapter.getItemCount();
                    // On the last item while offline, the message is shown once per gesture,
                    // because ACTION_UP clears networkErrorShown. loadMode 3 lets a later scroll
                    // retry once the network is back.
                    if ((currentPosition + 1 >= itemCount) && !networkConnected && !networkErrorShown) {
                        networkErrorShown = true;
                        loadMode = 3;
                        showMessage(R.string.network_is_not_connected);
                    }
                    // Prefetches when within two items of the end. For example, with 5 items,
                    // position 3 gives 3 + 2 >= 5 and sends a request. Loading only starts from
                    // states 1 or 3; setting 2 blocks repeats until showVideoList answers, and the
                    // initial 0 blocks paging until the first response.
                    if (currentPosition + 2 >= itemCount && networkConnected && (loadMode == 1 || loadMode == 3)) {
                        loadMode = 2;
                        requestPostVideos(pageIndex);
                    }
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滑动停止
                        if (adapter == null) {
                            return;
                        }

                        if (currentPosition == Integer.MAX_VALUE) {
                            return;
                        }

                        // The idle work runs once per newly reached page. Settling back on the
                        // same page keeps its player.
                        if (lastPlayedPosition == currentPosition) {
                            return;
                        }

                        // Releases every player before sending the new page a payload of 3. The
                        // post id is sent through presenter.sendReply only when the position is
                        // inside the adapter's list.
                        JZVideoPlayer.releaseAllVideos();
                        adapter.notifyItemChanged(currentPosition, 3);
                        if (adapter != null && adapter.contentList != null && adapter.contentList.size() > 0 && currentPosition < adapter.contentList.size()) {
                            String postId = adapter.contentList.get(currentPosition).getPost().getPost_id();
                            presenter.sendReply(postId, "", 0);
                        }

                        // Recorded before checkExposure so repeated idle events on this page
                        // return early above.
                        lastPlayedPosition = currentPosition;

                        checkExposure();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://点击开始滑动，手指并没有离开屏幕
                        // Dragging and settling only release players, and only when leaving a page
                        // other than the last one handled at idle.
                        if (currentPosition == Integer.MAX_VALUE) {
                            return;
                        }

                        if (lastPlayedPosition == currentPosition) {
                            return;
                        }

                        JZVideoPlayer.releaseAllVideos();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://由于用户的操作，屏幕产生惯性滑动，滑动的惯性作用，手指已经离开了屏幕
                        if (currentPosition == Integer.MAX_VALUE) {
                            return;
                        }

                        if (lastPlayedPosition == currentPosition) {
                            return;
                        }

                        JZVideoPlayer.releaseAllVideos();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Always returns false, so the RecyclerView still receives every event. The listener only
        // shows swipe hints and tracks swipe direction.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (layoutManager == null || !layoutManager.isScrollEnabled()) {
                    return false;
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Fills the start point when ACTION_DOWN was not delivered. Both paths in
                        // this case then return false, like the rest of the method.
                        if (downX == 0) {
                            downX = motionEvent.getRawX();
                        }

                        if (downY == 0) {
                            downY = motionEvent.getRawY();
                            break;
                        }

                        return false;
                    case MotionEvent.ACTION_UP:
                        networkErrorShown = false;
                        float currentX = motionEvent.getRawX();
                        float currentY = motionEvent.getRawY();
                        float diffX = Math.abs(currentX - downX);
                        float diffY = Math.abs(currentY - downY);
                        // Counts only mostly vertical swipes of at least touchSlop. For example,
                        // with a slop of 24, a press at y 800 and a release at y 700 gives diffY
                        // 100, which is an upward swipe.
                        if (diffY >= diffX && diffY >= touchSlop) {
                            int adapterPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                            if (currentY - downY < 0) {
                                if (adapter != null && adapter.getItemCount() > 0) {
                                    adapterPos++;
                                    // Shows "no more content" only when the swipe goes past the
                                    // last item and an empty page has already set noMoreData.
                                    if (adapterPos >= adapter.getItemCount() && noMoreData) {
                                        showMessage("暂无更多内容");
                                    }
                                }
                            } else if (currentY - downY > 0) {
                                // A downward swipe on the first item shows a hint to swipe up for
                                // more.
                                if (adapterPos == 0) {
                                    showMessage("更多精彩，请向上滑动～");
                                }
                            }
                            if (currentY - downY < 0) {//向上滑动
                                trackTopSlide();
                            } else {
                                trackBottomSlide();
                            }
                        }
                        downX = downY = 0;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    default:
                        break;
                }

                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage message) {
        String messageName = message.getName();
        switch (messageName) {
            case "login_success":
                if (adapter != null && layoutManager != null) {
                    adapter.notifyItemChanged(layoutManager.findFirstCompletelyVisibleItemPosition(), 2);
                }
                break;
            case "login_fail":
                break;
            case "login_out":
                if (adapter != null && layoutManager != null) {
                    adapter.notifyItemChanged(layoutManager.findFirstCompletelyVisibleItemPosition(), 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players when the activity is destroyed, so no video keeps playing after the
        // screen is gone.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, which includes the first open.
        trackPostInfo();
    }
}
