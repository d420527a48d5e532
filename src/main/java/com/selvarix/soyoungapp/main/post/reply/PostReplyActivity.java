/*
 * Shows a post's full reply list with paging, a like button and a comment entry bar, and handles
 * the reply, delete and refresh callbacks from the reply adapter. Every load goes through
 * loadReplies, which picks a presenter call by the from_answer extra and sends pageIndex and
 * pageSize. showPostDetail takes the loaded model, builds the adapter on first use and refreshes
 * it later. pageIndex is the shared paging state: refresh, delete and comment results reset it to
 * 0, and load-more increments it. Commenting opens the comment screen with request code 20, and
 * its result codes 21 and 22 trigger reloads in onActivityResult.
 */
package com.selvarix.soyoungapp.main.post.reply;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.PersonFrefreshEvent;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentReplyAdapter;
import com.selvarix.soyoungapp.main.post.reply.contract.PostReplyView;
import com.selvarix.soyoungapp.main.post.reply.presenter.PostReplyPresenter;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.model.post.PostVideoListModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 帖子评论
 */
@Route(path = "/app/post_reply")
@CreatePresenter(PostReplyPresenter.class)
public class PostReplyActivity extends BaseActivity implements VlayoutBeautyContentReplyAdapter.IReply, PostReplyView {
    /**
     * Post whose replies are listed; read from the post_id extra and used for every load, delete,
     * like event and comment route.
     */
    private String postId;
    /**
     * Post id saved before the security check so onActivityResult can reopen the comment screen
     * when request 100 returns result 101.
     */
    private String pendingPostId;
    /**
     * Starts empty; readIntentExtras takes it from the deep-link URI query or the event_id extra,
     * and it is forwarded to the comment screen.
     */
    private String eventId = "";
    /**
     * True when opened from an answer; switches loadReplies to loadPostDetail and lets openComment
     * skip the hospital requirement.
     */
    private boolean fromAnswer = false;


    private LinearLayout replyLayout;
    private ImageView loginImage;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private BeautyContentModel contentModel;
    private VlayoutBeautyContentReplyAdapter replyAdapter;
    private SmartRefreshLayout refreshLayout;
    private SyTextView inputCommit;
    private SyZanView zanView;
    private CustomTitleBar titleBar;
    private LinearLayout bottomLayout;
    private RecyclerView postList;
    private RecyclerView.RecycledViewPool recycledViewPool;


    private int hasMore = 0;
    private boolean loadingMore = false;

    /**
     * Zero-based page sent with each load; 0 marks the first page, which also makes showPostDetail
     * clear the existing replies.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Complaint flag remembered alongside pendingPostId for the reopen after verification.
     */
    private String complainFlag;
    private List<DelegateAdapter.Adapter> delegateAdapters = new LinkedList<>();
    private PostReplyPresenter presenter;
    /**
     * Adapter position to scroll to once after a load, taken from the position extra; -1 means no
     * scroll and is restored after scrolling.
     */
    private int scrollPosition = -1;
    /**
     * Set when the comment screen returns result 21, so the next load scrolls to the current
     * user's reply at replyPosition.
     */
    private boolean scrollToReply = false;
    private int replyPosition = 0;
    private int replyType;

    /**
     * On a successful delete, shows the server message, clears the replies and reloads from the
     * first page so the removed reply disappears.
     */
    private HttpResponse.Listener<String> deleteListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response.isSuccess() && response != null) {
                ToastUtils.showShortToast(context, response.result);
                pageIndex=0;
                replyAdapter.getReplies().clear();
                loadReplies();
            }
        }
    };

    /**
     * Answer pages and plain posts use different presenter loads; the reply variant passes an
     * empty second argument.
     */
    private void loadReplies() {
        if (fromAnswer) {
            presenter.loadPostDetail(postId, pageIndex,pageSize);
        } else {
            presenter.loadReplyDetail(postId, "", pageIndex, pageSize);
        }
    }


    /**
     * Sends the like with the count already incremented (up_cnt "12" becomes "13") together with
     * the post id and the constant "7"; does nothing when not logged in or before the first load.
     */
    private void onZanClick(Object o) throws Exception {
        if (Tools.isLogin((Activity) context) && contentModel != null) {
            BeautyPostModel post = contentModel.getPost();
            int upCount = NumberUtils.stringToInt(post.getUp_cnt());
            upCount++;
            zanView.onLikeClick(post.getPost_id(), upCount + "", "7");
        }
    }

    /**
     * Opens the comment screen with request code 20, whose results 21 and 22 are handled in
     * onActivityResult. For non-answer posts it also sends the hospital id, and it does nothing
     * until a model with dianping_new has loaded.
     */
    private void openComment(String postId, int type, String eventId, String complainFlag) {
        if (fromAnswer) {
            new Router("/app/comment").build().withString("post_id", postId)
                    .withInt("type", type)
                    .withString("event_id", eventId)
                    .withString("shensu_yn", complainFlag)
                    .navigation((Activity) context, 20);
        } else {
            if (contentModel != null && contentModel.getDianping_new() != null) {
                new Router("/app/comment").build().withString("post_id", postId)
                        .withInt("type", type)
                        .withString("event_id", eventId)
                        .withString("shensu_yn", complainFlag)
                        .withString("hospital_id", contentModel.getDianping_new().getHospital_id())
                        .navigation((Activity) context, 20);
            }
        }

    }


    /**
     * For a VIEW intent eventId comes from the data URI query and is null if the parameter is
     * absent; otherwise only an explicit event_id extra replaces the empty default.
     */
    private void readIntentExtras() {
        postId = getIntent().getStringExtra("post_id");
        fromAnswer = getIntent().getBooleanExtra("from_answer", false);
        scrollPosition = getIntent().getIntExtra("position", -1);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            eventId = uri.getQueryParameter("event_id");
        } else {
            if (getIntent().hasExtra("event_id")) {
                eventId = getIntent().getStringExtra("event_id");
            } else {
                return;
            }
        }
    }


    /**
     * Reports a post_comment_list page view; runs on every resume and every pull-to-refresh.
     */
    private void trackPageView() {
        statisticBuilder.setCurrentPage("post_comment_list", LoginDataCenterController.getInstance().userKey).setPageParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode alone, so 21 and 22 reload whichever request returned them; 21
        // also asks the next load to scroll to the user's new reply.
        switch (resultCode) {
            case 21:
                try {
                    pageIndex = 0;
                    scrollToReply = true;
                    loadReplies();
                } catch (Exception e) {

                }
                break;
            case 22:
                try {
                    pageIndex = 0;
                    loadReplies();
                } catch (Exception e) {

                }
                break;
        }
        // When security verification returns 101 for request 100, reopens the comment screen with
        // the values saved in showReply.
        if (requestCode == 100 && resultCode == 101) {
            openComment(pendingPostId, replyType, eventId, complainFlag);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageView();
        // Rechecked on resume so that returning from login swaps the login prompt for the reply
        // bar.
        if (!Tools.getIsLogin(context)) {
            loginImage.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);

        } else {
            loginImage.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter callback; reloads from the first page.
     */
    @Override
    public void refresh() {
        pageIndex = 0;
        loadReplies();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_reply;
    }


    /**
     * The deletion result is handled by deleteListener, which reloads the list.
     */
    @Override
    public void showDel(String commentId) {
        HttpManager.send(new DelCommentRequest(postId, commentId, deleteListener));
    }

    @Override
    public void showReply(final int type, final String replyId, String replyName, final String commentId, int position, final String complainFlag1) {
        // A gagged user may proceed only when complainFlag1 is "1"; otherwise a ban dialog with
        // the server text is shown and nothing opens.
        if("1".equals(SiXinController.getInstance().reply_gag_yn)&&!"1".equals(complainFlag1)){
            AlertDialogUtilImpl.showBanDialog(context,SiXinController.getInstance().reply_gag_str);
            return;
        }
        // Type 1 replies to a reply by replyId, and type 2 also passes the parent commentId; both
        // prefill a hint built from the localized reply label and the name.
        if (type == 1) {
            new Router("/app/comment").build().withString("post_id", postId)
                    .withString("reply_id", replyId)
                    .withInt("type", type)
                    .withString("reply_hit", context.getText(R.string.reply) + " " + replyName + ":")
                    .navigation((Activity) context, 20);
            overridePendingTransition(0, R.anim.fade_in);
        } else if (type == 2) {
            new Router("/app/comment").build().withString("post_id", postId)
                    .withInt("type", type)
                    .withString("reply_id", replyId)
                    .withString("comment_id", commentId)
                    .withString("reply_hit", context.getText(R.string.reply) + " " + replyName + ":")
                    .navigation((Activity) context, 20);
            overridePendingTransition(0, R.anim.fade_in);
        } else if (type == 0) {
            // Type 0 comments on the post itself. The values are saved first because the security
            // check may interrupt, and the flow then finishes through onActivityResult.
            pendingPostId = postId;
            complainFlag = complainFlag1;
            replyType = type;
            // A security check runs first only when the current tab id is "1". Code 0 opens the
            // comment screen, 403 launches verification with the whole response, and 112 shows the
            // message; any other code, or a failed check, does nothing.
            if ("1".equals(Constant.currentTabId)) {
                SecurityVerificationPresenter presenter = new SecurityVerificationPresenter();
                presenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                    @Override
                    public void checkFail() {

                    }

                    @Override
                    public void checkSuccess(JSONObject jsonObject) {
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        switch (errorCode) {
                            case "0":
                                openComment(postId, type, eventId, complainFlag1);
                                break;
                            case "403":
                                SecurityVerificationActivity.launchActivity(PostReplyActivity.this, jsonObject.toString());
                                break;
                            case "112":

                                ToastUtils.showShortToast(PostReplyActivity.this, errorMsg);
                                break;
                        }
                    }
                });
                overridePendingTransition(0, R.anim.fade_in);
            } else {
                openComment(postId, type, eventId, complainFlag);
                overridePendingTransition(0, R.anim.fade_in);
            }
        } else {
            overridePendingTransition(0, R.anim.fade_in);
        }
    }


    @Override
    public void showVideoList(PostVideoListModel data) {

    }

    /**
     * Hides the loading dialog and stores the model that the like and comment actions read.
     */
    @Override
    public void showPostDetail(BeautyContentModel data) {
        hideLoadingDialog();
        contentModel = data;
        hasMore = contentModel.getHas_more();
        loadingMore = false;
        BeautyPostModel post = contentModel.getPost();
        // The first load creates the adapter with the initial scrollPosition, caps pooled views of
        // type 0 at five, and turns on answer mode for post type "6".
        if (replyAdapter == null) {
            recycledViewPool.setMaxRecycledViews(0, 5);

            replyAdapter = new VlayoutBeautyContentReplyAdapter(contentModel, context, scrollPosition, this, this, new LinearLayoutHelper());
            replyAdapter.postType = post.getPost_type();
            if ("6".equalsIgnoreCase(post.getPost_type())) {
                replyAdapter.setAnswerMode(true);
            }
            delegateAdapters.add(replyAdapter);
            delegateAdapter.setAdapters(delegateAdapters);
        } else {
            // Page 0 means a refresh, so old replies are dropped before setData.
            if (pageIndex == 0) {
                replyAdapter.getReplies().clear();
            }
            replyAdapter.setData(contentModel);
            // Finds the first reply in this model whose uid matches the logged-in user; if none
            // matches, replyPosition keeps its previous value (0 initially).
            if (scrollToReply && contentModel.getReply() != null && contentModel.getReply().size() > 0) {
                for (int i = 0; i < contentModel.getReply().size(); i++) {
                    if (contentModel.getReply().get(i).getUid().equals(UserDataSource.getInstance().getUser().getUid())) {
                        replyPosition = i;
                        break;
                    }
                }
            }
            // The scroll is posted 200 ms later, after the notifyDataSetChanged below has run; the
            // flag is cleared only once the scroll happens.
            if (scrollToReply) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.scrollToPositionWithOffset(replyPosition, 0);
                        scrollToReply = false;
                    }
                }, 200);
            }
            replyAdapter.notifyDataSetChanged();
        }
        // Like state and count are refreshed from the post on every load.
        zanView.updateLikeState(String.valueOf(post.getIs_favor()));
        zanView.showLikeUp(post.getUp_cnt());
        // The position from the intent is scrolled to only once; resetting it to -1 stops later
        // pages from jumping back.
        if (scrollPosition != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                    scrollPosition = -1;
                }
            }, 200);
        }
        // Ends both loading indicators and disables load-more when has_more is 0.
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(contentModel.getHas_more() == 0 ? true : false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void showReplyDetail(BeautyContentModel data) {

    }

    /**
     * Extras must be read before loadReplies because postId and fromAnswer choose the request; the
     * dialog opened here is hidden in showPostDetail.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        readIntentExtras();
        presenter = (PostReplyPresenter) getMvpPresenter();
        showLoadingDialog();
        loadReplies();
    }


    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_layout);
        titleBar.setMiddleTitle(R.string.all_reply);
        titleBar.setLeftImage(R.drawable.top_back_b);
        titleBar.setLineVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.refreshLayout);
        bottomLayout = findViewById(R.id.bottom_ll);
        replyLayout = findViewById(R.id.reply_ll);
        loginImage = findViewById(R.id.login_iv);
        loginImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                Tools.isLogin(PostReplyActivity.this);
            }
        });
        // Logged-out users see the login image instead of the reply bar; onResume repeats this
        // check.
        if (!Tools.getIsLogin(context)) {
            loginImage.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.GONE);

        } else {
            loginImage.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);

        }
        inputCommit = findViewById(R.id.input_commit);
        zanView = findViewById(R.id.like_cnt_layout);

        postList = findViewById(R.id.lv_post);
        layoutManager = new VirtualLayoutManager(context);
        postList.setLayoutManager(layoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        postList.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        postList.setAdapter(delegateAdapter);

        // Builds the complaint flag for the comment screen: "0" by default, "1" if the post allows
        // complaints, and "3" if it does and reply_shensu already has entries.
        inputCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin(PostReplyActivity.this)) {
                    String complainFlag = "0";
                    if (contentModel != null && "1".equals(contentModel.can_complain)) {
                        complainFlag = "1";
                        if (contentModel.reply_shensu != null && contentModel.reply_shensu.size() != 0) {
                            complainFlag = "3";
                        }
                    }
                    showReply(0, null, "", "", 0, complainFlag);
                }
            }
        });
        // When the like view reports onZan, a PersonFrefreshEvent carrying postId is posted on the
        // default EventBus.
        zanView.setZanListener(new SyZanView.zanListener() {
            @Override
            public void onZan() {
                EventBus.getDefault().post(new PersonFrefreshEvent(postId));
            }
        });
        // throttleFirst passes only the first click in each 900 ms window, so rapid taps send a
        // single like.
        RxView.clicks(zanView).throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    onZanClick(o);
                });
        //刷新控件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more fetches the next page; refresh restarts at page 0 and logs another
                // page view.
                pageIndex++;
                loadReplies();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 0;
                loadReplies();
                trackPageView();
            }
        });
    }
}
