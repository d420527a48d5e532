/*
 * Shows a paged collection of posts, loaded through the presenter with a collection id and a post
 * id read from a deep link or from intent extras. The first successful page builds the adapter,
 * and each later page is appended to it. Load-more raises the page index, and a failed load lowers
 * it again. When scrolling stops, flagged rows are reported once as exposures and the first fully
 * visible video is started. Bus events for login, comments and rewards patch the adapter's list in
 * place, so the activity is registered on the bus from onCreate until onDestroy.
 */
package com.selvarix.soyoungapp.main.post.collect;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.CommentSuccessEvent;
import com.selvarix.soyoungapp.event.RewardSuccessEvent;
import com.selvarix.soyoungapp.event.ShareMessageEvent;
import com.selvarix.soyoungapp.main.post.collect.contract.PostCollectView;
import com.selvarix.soyoungapp.main.post.collect.presenter.PostCollectPresenter;
import com.selvarix.soyoungapp.model.ContentModel;
import com.selvarix.soyoungapp.model.PostCollectItem;
import com.selvarix.soyoungapp.model.PostCollectListModel;
import com.selvarix.soyoungapp.model.PostCollectModel;
import com.selvarix.soyoungapp.model.ReplyModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PostCollectActivity 帖子聚合页
 */
@CreatePresenter(PostCollectPresenter.class)
@Route(path = "/app/post_collect")
public class PostCollectActivity extends BaseActivity implements PostCollectView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PostCollectAdapter adapter;
    private PostCollectPresenter presenter;
    private LinearLayoutManager layoutManager;
    private ImageView placeholderView, heatIcon;

    /**
     * Shared by the page-view report in onResume and the exposure report on scroll idle. Each
     * report sets its own fields on this builder before building.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Holds the last successful response and is null until a page loads. Its user name is attached
     * to replies added locally after a comment.
     */
    private PostCollectModel postCollectModel = null;

    private String postId, collectId;
    /**
     * Zero-based page number. Page 0 sets the title and builds a new adapter in showPostCollect,
     * while higher pages append to the existing one.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_collect;
    }

    private void parseIntentParams() {
        // For a view intent, both ids come from the URI's post_id and collect_id query parameters.
        // A view intent without data leaves both ids null, and any other intent reads the same
        // keys as string extras.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (null == data) {
                return;
            }
            postId = data.getQueryParameter("post_id");
            collectId = data.getQueryParameter("collect_id");
        } else {
            postId = getIntent().getStringExtra("post_id");
            collectId = getIntent().getStringExtra("collect_id");
        }
    }

    /**
     * 滚动时播放视频判断当前显示的视频
     *
     * @param recyclerView
     */
    public void autoPlayVisibleVideo(RecyclerView recyclerView) {
        try {
            // Counts the rows between the first and last visible positions. Children are indexed
            // on screen from 0, so with positions 3 to 5 visible, children 0, 1 and 2 are checked.
            int visibleItemCount = layoutManager.findLastVisibleItemPosition()
                    - layoutManager.findFirstVisibleItemPosition() + 1;
            for (int i = 0; i < visibleItemCount; i++) {
                // Rows that have no videoPlay view are skipped.
                if (recyclerView == null
                        || recyclerView.getChildAt(i) == null
                        || recyclerView.getChildAt(i).findViewById(R.id.videoPlay) == null) {
                    continue;
                }
                JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) recyclerView.getChildAt(i)
                        .findViewById(R.id.videoPlay);
                Rect rect = new Rect();
                // The visible rect spans 0 to the full height only when the player isn't clipped
                // at the top or bottom. For example, a 300 px player must show 0..300.
                videoPlayer.getLocalVisibleRect(rect);
                int videoHeight = videoPlayer.getHeight();
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    // A player is started by simulating a tap on its start button only when it is
                    // in one of these four states. Players in any other state are left as they
                    // are.
                    if (videoPlayer.currentState == 0
                            || videoPlayer.currentState == 1
                            || videoPlayer.currentState == 7
                            || videoPlayer.currentState == 6) {
                        videoPlayer.startButton.performClick();
                    }
                    // Returning here keeps the fully visible player. A zero-height player also
                    // yields 0..0, so the loop goes on looking for another player.
                    if (videoHeight != 0) {
                        return;
                    }
                }
            }
            // Reached only when no fully visible player with a height was found, so all players
            // are released.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            // Any failure while inspecting the children is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void showPostCollect(PostCollectModel data) {
        // The placeholder is hidden on both success and failure.
        placeholderView.setVisibility(View.GONE);
        // A response counts as successful only when errorCode is "0".
        if (null != data && "0".equals(data.errorCode)) {
            postCollectModel = data;
            // Only the first page sets the title and builds an adapter with the double-tap
            // animation. Later pages append to the adapter that page 0 created.
            if (pageIndex == 0) {
                titleLayout.setMiddleTitle(postCollectModel.title);
                adapter = new PostCollectAdapter(context);
                adapter.setLikeAnimationCallback(new PostCollectAdapter.ShowLikeAnimationCallback() {
                    @Override
                    public void onDoubleTapLike(MotionEvent e) {
                        // The heat icon is moved to the raw screen position of the tap through its
                        // left and top margins.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) heatIcon.getLayoutParams();
                        /*动画框初始位置*/
                        layoutParams.setMargins((int) e.getRawX(), (int) e.getRawY(), 0, 0);
                        heatIcon.setVisibility(View.VISIBLE);
                        // Scales the icon from 1x to 2x around its own centre, bouncing over 500
                        // ms. The listener then hides the icon when the animation ends.
                        ScaleAnimation anim = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setInterpolator(new BounceInterpolator());
                        anim.setDuration(500L);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                heatIcon.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        heatIcon.startAnimation(anim);
                    }
                });
                recyclerView.setAdapter(adapter);
            }
            // Appends this page's posts and sets the collection's user, then redraws the whole
            // list.
            adapter.addPosts(data.list);
            adapter.setPostUser(data.user);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
            // A has_more of 0 turns off further load-more, and any other value keeps it on.
            refreshLayout.setNoMoreData(data.has_more == 0);
            refreshLayout.finishRefresh();
        } else {
            // Undoes the increment made by load-more, so the next pull asks for the same page
            // again. For example, a failed page 3 sets the index back to 2, and the next pull
            // requests page 3. A failed first page stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            refreshLayout.finishLoadMore();
            // Shows the server's error message, or a fixed fallback when there is no response or
            // the message is empty.
            ToastUtils.showShortToast(context, (null == data || TextUtils.isEmpty(data.errorMsg)) ? "无数据" : data.errorMsg);
        }
        // Called after either outcome, which also closes the dialog shown when a login triggers a
        // reload.
        hideLoadingDialog();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The ids must be parsed before the first request, which asks for page 0.
        parseIntentParams();
        presenter = (PostCollectPresenter) getMvpPresenter();
        presenter.loadPostCollect(collectId, postId, pageIndex, pageSize);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        placeholderView = findViewById(R.id.zhanwei);
        heatIcon = findViewById(R.id.heat_icon);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        titleLayout.setLeftImage(R.drawable.back_black);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so only load-more at the bottom triggers further requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index is raised before the request. showPostCollect lowers it again if that
                // page fails.
                pageIndex++;
                presenter.loadPostCollect(collectId, postId, pageIndex, pageSize);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Covers only the child views currently attached, not every item in the
                        // adapter.
                        int childCount = recyclerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            // A row whose not_upload tag is true is reported once. The tag is set
                            // to false first, so later idle states skip that row. Its id, post_num
                            // and type tags are cast to String.
                            if (null != recyclerView.getChildAt(i).getTag(R.id.not_upload)
                                    && (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                                recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                                statisticBuilder
                                        .setFromAction("aggregation_post:feed_adexposure")
                                        .setFromActionExt("post_id", (String) recyclerView.getChildAt(i).getTag(R.id.id), "post_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num), "type", (String) recyclerView.getChildAt(i).getTag(R.id.type));
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                        }
                        // After the exposures are sent, the first fully visible video is started,
                        // or all players are released if there is none.
                        autoPlayVisibleVideo(recyclerView);
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // After login the first page is requested again with the loading dialog shown.
        showLoadingDialog();
        // Resetting the index to 0 makes showPostCollect build a new adapter, so pages loaded
        // before the login are replaced by the fresh first page.
        pageIndex = 0;
        presenter.loadPostCollect(collectId, postId, pageIndex, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentSuccessEvent event) {
        // With no adapter, no page has loaded yet and there is nothing to patch.
        if (null == adapter) {
            return;
        }
        List<PostCollectListModel> postList = adapter.getPostList();
        if (null != event
                && !TextUtils.isEmpty(event.text)
                && null != postList
                && postList.size() > 0) {
            for (int i = 0; i < postList.size(); i++) {
                // A type of "2" keeps the post under video_post, and any other type keeps it under
                // pic_post. Both branches apply the same update.
                if ("2".equals(postList.get(i).type)) {
                    PostCollectItem postItem = postList.get(i).video_post;
                    if (event.id.equals(postItem.post.getPost_id())) {
                        ReplyModel replyModel = new ReplyModel();
                        // The reply carries the collection response's user name, or an empty name
                        // when no response is held.
                        replyModel.setUser_name(null == postCollectModel ? "" : postCollectModel.user.user_name);
                        List<ContentModel> cl = new ArrayList<>();
                        ContentModel cm = new ContentModel();
                        // The reply holds a text block with the comment. When the comment had a
                        // picture, an image block with no data is added as well.
                        cm.setIdent("lntext");
                        cm.setT(event.text);
                        cl.add(cm);
                        if (event.has_pic) {
                            ContentModel cm2 = new ContentModel();
                            cm2.setIdent("lnimage");
                            cl.add(cm2);
                        }
                        replyModel.setContent(cl);
                        if (null == postItem.reply) {
                            postList.get(i).video_post.reply = new ArrayList<>();
                        }
                        postList.get(i).video_post.reply.add(replyModel);
                        // The count is parsed as an integer and stored back as a string, so "7"
                        // becomes "8".
                        postList.get(i).video_post.post.setComment_cnt(String.valueOf(
                                Integer.valueOf(postList.get(i).video_post.post.getComment_cnt()) + 1));
                        adapter.setPostList(postList);
                        adapter.notifyDataSetChanged();
                        // Only the first post whose id matches is updated.
                        return;
                    }
                } else {
                    PostCollectItem postItem = postList.get(i).pic_post;
                    if (event.id.equals(postItem.post.getPost_id())) {
                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setUser_name(null == postCollectModel ? "" : postCollectModel.user.user_name);
                        List<ContentModel> cl = new ArrayList<>();
                        ContentModel cm = new ContentModel();
                        cm.setIdent("lntext");
                        cm.setT(event.text);
                        cl.add(cm);
                        if (event.has_pic) {
                            ContentModel cm2 = new ContentModel();
                            cm2.setIdent("lnimage");
                            cl.add(cm2);
                        }
                        replyModel.setContent(cl);
                        if (null == postItem.reply) {
                            postList.get(i).pic_post.reply = new ArrayList<>();
                        }
                        postList.get(i).pic_post.reply.add(replyModel);
                        postList.get(i).pic_post.post.setComment_cnt(String.valueOf(
                                Integer.valueOf(postList.get(i).pic_post.post.getComment_cnt()) + 1));
                        adapter.setPostList(postList);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RewardSuccessEvent event) {
        // A null adapter or an amount that can't be parsed throws here, and the exception is
        // caught and printed below.
        try {
            List<PostCollectListModel> postList = adapter.getPostList();
            if (null != event
                    && !TextUtils.isEmpty(event.id)
                    && null != postList
                    && postList.size() > 0) {
                for (int i = 0; i < postList.size(); i++) {
                    if ("2".equals(postList.get(i).type)) {
                        PostCollectItem postItem = postList.get(i).video_post;
                        if (event.id.equals(postItem.post.getPost_id())) {
                            // Marks the post as rewarded by the current user.
                            postList.get(i).video_post.reward.do_i_reward = "1";
                            // Both totals are summed as doubles. For example, "10" plus money
                            // "2.5" gives "12.5", and "10" plus "2" gives "12.0".
                            postList.get(i).video_post.reward.total =
                                    String.valueOf(Double.valueOf(event.money) + Double.valueOf(postItem.reward.total));
                            postList.get(i).video_post.reward.user_reward =
                                    String.valueOf(Double.valueOf(event.money) + Double.valueOf(postItem.reward.user_reward));
                            // Each ".0" is removed, so "12.0" shows as "12" and "12.5" stays as it
                            // is.
                            if (postList.get(i).video_post.reward.total.endsWith(".0")) {
                                postList.get(i).video_post.reward.total = postList.get(i).video_post.reward.total.replace(".0", "");
                            }
                            if (postList.get(i).video_post.reward.user_reward.endsWith(".0")) {
                                postList.get(i).video_post.reward.user_reward = postList.get(i).video_post.reward.user_reward.replace(".0", "");
                            }
                            adapter.setPostList(postList);
                            adapter.notifyDataSetChanged();
                            // The loop stops after the first post whose id matches.
                            break;
                        }
                    } else {
                        PostCollectItem postItem = postList.get(i).pic_post;
                        if (event.id.equals(postItem.post.getPost_id())) {
                            postList.get(i).pic_post.reward.do_i_reward = "1";
                            postList.get(i).pic_post.reward.total =
                                    String.valueOf(Double.valueOf(event.money) + Double.valueOf(postItem.reward.total));
                            postList.get(i).pic_post.reward.user_reward =
                                    String.valueOf(Double.valueOf(event.money) + Double.valueOf(postItem.reward.user_reward));
                            if (postList.get(i).pic_post.reward.total.endsWith(".0")) {
                                postList.get(i).pic_post.reward.total = postList.get(i).pic_post.reward.total.replace(".0", "");
                            }
                            if (postList.get(i).pic_post.reward.user_reward.endsWith(".0")) {
                                postList.get(i).pic_post.reward.user_reward = postList.get(i).pic_post.reward.user_reward.replace(".0", "");
                            }
                            adapter.setPostList(postList);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareMessageEvent event) {
        // Only a non-empty message is shown.
        if (null != event && !TextUtils.isEmpty(event.message)) {
            ToastUtils.showShortToast(context, event.message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is reported on every resume, carrying the current user key and the collect
        // id, which may be null if the intent lacked it.
        statisticBuilder
                .setPage("aggregation_post", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("collect_id", collectId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        // Unregistering from the bus before super.onDestroy stops the bus from delivering events
        // to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
