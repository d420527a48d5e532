/*
 * Shows a video post with its author header, a two-tab pager for the post body and the paged reply
 * list, and a bottom bar for like, collect, comment and share. initView binds the fixed views.
 * initData reads the intent and asks the presenter for the first page. Each result comes back
 * through showPostDetail, which stores it in content. The first successful result builds the
 * player, header, tabs and lists once; later results only refresh counts and replies. pageIndex
 * and pageSize drive reply paging, and reloads after a posted or deleted reply reset them to page
 * 0. Follow, like and collect change local flags, counts and icons only after the matching login
 * check or server reply.
 */
package com.selvarix.soyoungapp.main.post.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.beauty.CommentActivity;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.event.PersonFrefreshEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.adapter.ViewPagerForViewsAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentBottomAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentContentAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutBeautyContentReplyAdapter;
import com.selvarix.soyoungapp.main.post.reply.contract.PostReplyView;
import com.selvarix.soyoungapp.main.post.reply.presenter.PostReplyPresenter;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.model.post.PostVideoListModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.DelCommentRequest;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@CreatePresenter(PostReplyPresenter.class)
public class PostVideoActivity1 extends BaseActivity implements VlayoutBeautyContentReplyAdapter.IReply, PostReplyView {
    /**
     * Holds the latest successful post-detail model. It stays null until showPostDetail first
     * succeeds, and most click handlers and builders read the post from it.
     */
    private BeautyContentModel content;
    /**
     * Comes from the "post_id" extra, or from "postId" when that is empty, and is sent with every
     * detail or reply-page request.
     */
    private String postId;
    /**
     * Goes with the first load, with load-more and with the reload after a delete; the reloads in
     * onActivityResult send "" instead.
     */
    private String exposureExt = "";
    /**
     * Read only from the query of an ACTION_VIEW intent, then passed to the comment screen as
     * "event_id".
     */
    private String eventId = "";
    private PostReplyPresenter presenter;
    private int pendingState = 0;
    private boolean unusedFlag = false;
    /**
     * With the next two fields, saved by showReply for a top-level reply so onActivityResult can
     * replay startComment when requestCode 100 returns resultCode 101.
     */
    private String pendingReplyPostId;
    private int pendingReplyType;
    private String pendingReplyTag;
    private List<DelegateAdapter.Adapter> replyAdapters = new LinkedList<>();
    private List<DelegateAdapter.Adapter> contentAdapters = new LinkedList<>();
    private VirtualLayoutManager replyLayoutManager;
    private DelegateAdapter replyDelegateAdapter;
    private RecyclerView.RecycledViewPool replyRecycledViewPool;
    /**
     * A null value marks that no detail has been shown yet. showPostDetail and initReplyList test
     * it to choose between building the UI and refreshing it.
     */
    private VlayoutBeautyContentReplyAdapter replyAdapter = null;
    /**
     * Zero-based reply page. Load-more adds one, and reloads set it back to 0; at page 0
     * initReplyList empties the adapter's replies before it sets the new model.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    //顶部布局
    private LinearLayout topLayout;
    private ImageView closeView;

    //滑动布局
    private JZVideoPlayerPostVideo videoPlayer;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once by initTabs with the two tab entries; it is never cleared.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    private RecyclerView contentRecyclerView;
    private VirtualLayoutManager contentLayoutManager;
    private RecyclerView.RecycledViewPool contentRecycledViewPool;
    private DelegateAdapter contentDelegateAdapter = null;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView replyRecyclerView;
    private View replyView;//回复

    //底部布局
    private LinearLayout replyContainer;
    private ImageView loginView;
    private LinearLayout commentLayout;
    private SyZanView zanView;
    private SyTextView bgView, collectView;
    private SyTextView commentView;
    private ImageView moreView;


    //普通数据集
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * One description per content entry that holds an image marker, so its size can differ from
     * imageUrls when an entry carries several images.
     */
    private ArrayList<String> imageDescs = new ArrayList<>();
    private String videoImageUrl = "";
    private String mengCengBigPicYn = "0";
    private String richImage;

    private SyImageView researcherView;
    private ImageView levelView;
    /**
     * Mirrors the author follow state. Set from the post in initHeader and flipped by
     * followListener, it makes toggleFollow send "2" when already followed and "1" otherwise.
     */
    private boolean isFollowed = false;
    private ImageView focusView;
    /**
     * Handles the reply to toggleFollow. Only a server result of "0" changes state, and isFollowed
     * at reply time decides whether the request was an unfollow or a follow.
     */
    private HttpResponse.Listener<String> followListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response.isSuccess() && response != null) {
                if ("0".equals(response.result)) {
                    // Unfollow confirmed: resets the icon, the flag and the post's follow field to
                    // 0, then broadcasts the author's uid with false.
                    if (isFollowed) {
                        ToastUtils.showLongToast(context, R.string.cancelfollow_msg_succeed);
                        focusView.setImageResource(R.drawable.mainpage_unfocused);
                        isFollowed = false;
                        content.getPost().setFollow(0);

                        EventBus.getDefault().post(new FocusChangeEvent(content.getPost().getUid(), false));
                    } else {

                        // A UserFollowUserRequest sender carries a missionStatus that is shown as
                        // a task toast with the success text; any other sender gets the plain
                        // success toast.
                        if (response.sender instanceof UserFollowUserRequest) {
                            TaskToastMode toastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                            TaskToastUtils.showTaskToast(context, toastMode,
                                    context.getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            ToastUtils.showLongToast(context, R.string.follow_msg_succeed);
                        }

                        // Follow confirmed: switches to the followed icon, sets the flag and the
                        // post field to 1, and broadcasts the author's uid with true.
                        focusView.setImageResource(R.drawable.mainpage_focused);
                        isFollowed = true;
                        content.getPost().setFollow(1);
                        EventBus.getDefault().post(new FocusChangeEvent(content.getPost().getUid(), true));
                    }
                } else {
                    // A successful response whose result is not "0" only shows the failure toast
                    // and leaves the follow state as it was.
                    ToastUtils.showLongToast(context, R.string.control_fail);
                }
            }
        }
    };

    /**
     * Returns at once when the user is not logged in. Otherwise it picks the request type from
     * isFollowed, tracks the click and sends the request for the post author's uid; all UI changes
     * happen later in followListener.
     */
    public void toggleFollow() {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        // Example: with isFollowed true the type is "2", and followListener then takes the
        // unfollow branch when "0" comes back.
        String followType = isFollowed ? "2" : "1";

        if (null != content && null != content.getPost() && !TextUtils.isEmpty(content.getPost().getPost_type())) {
            // Posts of type "7" log one more event, but only for a new follow and not for an
            // unfollow.
            if ("7".equals(content.getPost().getPost_type()) && followType.equals("1")) {
                TongJiUtils.onEvent("doctorcircle.attention");
            }
        }

        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setIsBack("0").setAction("post_info:attention").setExtArgs(new String[0]).build();
        FenberexStatistic.getInstance().track(statisticModel);

        // The post author's uid is the follow target, and the result reaches followListener.
        AddFollowUtils.followByType(context, followType, content.getPost().getUid(), 0, true, followListener, null);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_video1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player library keeps its playback state globally, so every video is released when
        // this screen is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the player library handle the current video when the screen leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page-view event is tracked on every resume, not only the first.
        sendPostStatistic();
        // Login is checked again on resume because the login view sends the user to another screen
        // and back. Logged out shows the login image and hides the reply bar; logged in does the
        // opposite.
        if (!Tools.getIsLogin(context)) {
            loginView.setVisibility(View.VISIBLE);
            replyContainer.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.GONE);
            replyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes 21 and 22 both restart reply paging at page 0 with an empty exposure extra
        // and re-enable load-more. refreshLayout stays null until the first detail is shown, so a
        // result before that throws here, and the catch drops it.
        switch (resultCode) {
            case 21:
                try {
                    pageIndex = 0;
                    presenter.loadReplyDetail(postId, "", pageIndex, pageSize);
                    refreshLayout.setNoMoreData(false);
                }catch (Exception e){

                }
                break;
            case 22:
                try {
                    pageIndex = 0;
                    presenter.loadReplyDetail(postId, "", pageIndex, pageSize);
                    refreshLayout.setNoMoreData(false);
                }catch (Exception e){

                }
                break;
        }
        // Replays the top-level reply with the values showReply saved, using eventId as it is now.
        if (requestCode == 100 && resultCode == 101) {
            startComment(pendingReplyPostId, pendingReplyType, eventId, pendingReplyTag);
        }
    }

    /**
     * After a successful delete it shows the server text, resets to page 0, empties the current
     * replies and asks again for the first page with exposureExt.
     */
    private HttpResponse.Listener<String> deleteListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            if (response.isSuccess() && response != null) {
                ToastUtils.showShortToast(context, response.result);

                pageIndex = 0;
                replyAdapter.getReplies().clear();
                presenter.loadReplyDetail(postId, exposureExt, pageIndex, pageSize);
            }
        }
    };

    /**
     * The parameter is the comment being deleted, while this.postId names the post it belongs to.
     */
    @Override
    public void showDel(String postId) {
        HttpManager.send(new DelCommentRequest(this.postId, postId, deleteListener));
    }

    /**
     * type 1 replies to a reply, type 0 replies to the post and may pass a security check first,
     * and type 2 replies inside a thread, adding the comment id. Any other type opens nothing, and
     * the comment screens open with request code 20.
     */
    @Override
    public void showReply(int type, String replyId, String replyName, String postId, int commentType, String tag) {
        // While reply_gag_yn is "1", replying is blocked with the ban dialog unless tag is "1".
        if ("1".equals(SiXinController.getInstance().reply_gag_yn) && !"1".equals(tag)) {
            AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
            return;
        }

        //针对回复的回复
        if (type == 1) {
            startActivityForResult(new Intent(context, CommentActivity.class).putExtra
                            ("post_id",
                                    this.postId).putExtra("reply_id", replyId).putExtra("post_type", "2")
                            .putExtra("type", type)
                            .putExtra("reply_hit", context.getText(R.string.reply) + " " + replyName +
                                    ":"),
                    20);
        } else if (type == 0) {//针对发帖的回复
            // Saved before any check so that onActivityResult can replay this reply if
            // verification returns through requestCode 100.
            pendingReplyPostId = this.postId;
            pendingReplyTag = tag;
            pendingReplyType = type;
            // With verification on, errorCode "0" opens the comment screen, "403" opens the
            // verification screen with the raw response and "112" shows the server message. Other
            // codes and checkFail do nothing.
            if ("1".equals(Constant.SECURITY_VERIFY_YN)) {
                new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                    @Override
                    public void checkSuccess(JSONObject response) {
                        String errorCode = response.optString("errorCode");
                        String msg = response.optString("errorMsg");
                        switch (errorCode) {
                            case "0":
                                startComment(PostVideoActivity1.this.postId, type, eventId, tag);
                                break;
                            case "403":
                                SecurityVerificationActivity.launchActivity(PostVideoActivity1.this, response.toString());
                                break;
                            case "112":
                                ToastUtils.showShortToast(PostVideoActivity1.this, msg);
                                break;
                        }
                    }

                    @Override
                    public void checkFail() {

                    }
                });
            } else {
                startComment(this.postId, type, eventId, tag);
            }
        } else if (type == 2) {
            //第三方回复，针对回复的回复
            startActivityForResult(new Intent(context, CommentActivity.class).putExtra
                            ("post_id",
                                    this.postId).putExtra("type", type).putExtra("post_type", "2")
                            .putExtra("reply_id", replyId).putExtra("comment_id", postId)
                            .putExtra("reply_hit",
                                    context.getText(R.string.reply) + " " + replyName + ":"),
                    20);
        }
        /*贴子详情说说回复的动画*/
        overridePendingTransition(0, R.anim.fade_in);
    }

    //点赞
    private void likePost(Object emitter) throws Exception {
        // Does nothing when not logged in. An unliked post is marked liked and its count raised by
        // one, for example "12" becomes "13"; the view then gets the new count with type "7" and
        // event "1001" is posted with the post id. An already liked post only replays the
        // animation, so a like is never undone here.
        BeautyPostModel post = this.content.getPost();
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(post.getIs_favor() + "")) {
                post.setIs_favor(1);
                post.setUp_cnt((NumberUtils.toInt(post.getUp_cnt()) + 1) + "");
                zanView.onLikeClick(post.getPost_id(), NumberUtils.toInt(post.getUp_cnt()) + "", "7");
                EventBus.getDefault().post(new BaseEventMessage<>("1001", post.getPost_id()));
            } else {
                zanView.playZanAnimation();
            }
        }
    }

    /**
     * 分享贴子
     */
    private void sharePost(String bitmapPath) {
        // bitmapPath is the locally cached share image that shareWithImage looks up on an io
        // thread.
        String content = this.content.getPost().getShare_desc();
        String imgurl = bitmapPath;
        ShareNewModel shareModel = new ShareNewModel();
        shareModel.content = content;
        shareModel.imgurl = imgurl;
        shareModel.title = "";
        shareModel.shareTitle = this.content.getPost().getShare_title();
        shareModel.titleUrl = this.content.getPost().getShare_url();
        shareModel.wxStr = this.content.getPost().getShare_timeline_content();
        shareModel.post_id = postId;
        shareModel.post_imgUrl = this.content.getPost().getShare_image();

        // Mini-program fields are set only when the post has that URL, and the image falls back to
        // the normal share image when no mini-program image is given.
        if (!TextUtils.isEmpty(this.content.getPost().getShareMiniprogramsUrl())) {
            shareModel.share_miniprograms_url = this.content.getPost().getShareMiniprogramsUrl();
            shareModel.miniprograms_img = TextUtils.isEmpty(this.content.getPost().share_miniprograms_image) ? this.content.getPost().getShare_image()
                    : this.content.getPost().share_miniprograms_image;
        }

        shareModel.shareType = 1;
        shareModel.postHostName = this.content.getPost().getUser_name();
        shareModel.share_contenttype = "2";
        /*分享视频贴*/
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            // Video posts change the share type to 6 and the content type to "3" and add the video
            // cover and path; other posts only mark "video_yn" as "0".
            if ("1".equals(this.content.getPost().post_video_yn)) {
                shareModel.mParamsShareType = 6;
                shareModel.share_contenttype = "3";
                bundle.putString("video_yn", "1");
                bundle.putString("video_img", this.content.getPost().post_video_img);
                bundle.putString("video_path", this.content.getPost().post_video_url);
            } else {
                bundle.putString("video_yn", "0");
            }
            bundle.putString("maga_type", "2");
            bundle.putString("post_id", this.content.getPost().getPost_id());
            // PGC posts share their single pgc image, and other posts share every URL gathered
            // from the body in initContentList.
            if ("1".equals(this.content.getPost().pgc_yn)) {
                ArrayList<String> shopUrl = new ArrayList<>();
                shopUrl.add(this.content.getPost().pgc_img);
                bundle.putStringArrayList("shop_url", shopUrl);
            } else {
                bundle.putStringArrayList("shop_url", imageUrls);
            }
            //查看是否有关联项目
            if (this.content.getDianping_new() != null && this.content.getDianping_new().getItems() != null) {
                List<CommonItem> items = this.content.getDianping_new().getItems();
                if (items != null && items.size() > 0) {
                    bundle.putString("project_title", items.get(0).getItem_name());
                }

            } else {
                bundle.putString("project_title", this.content.getTag() != null && this.content.getTag().size()
                        > 0 ? this.content.getTag().get(0).getName() : "");
            }
            // Anonymous posts replace the author's name and avatar with fixed anonymous values.
            if ("1".equals(this.content.getPost().getAnonymous())) {
                bundle.putString("user_name", getResources().getString(R.string.anonymity_name));
                bundle.putString("user_img_url", "Res+//R.drawable.icon_anonymity");
            } else {
                bundle.putString("user_img_url", this.content.getPost() != null && this.content.getPost().getAvatar() != null ? this.content.getPost().getAvatar().getU() : "");
                bundle.putString("user_name", this.content.getPost().getUser_name());
            }
            bundle.putString("user_cnt", this.content.getPost().getView_cnt());
            bundle.putString("content_text", this.content.getPost().summary);


        } catch (Exception e) {
            // Any exception while filling the extras drops the whole bundle, and sharing still
            // opens with only the model.
            bundle = null;
        }

        ShareInfoActivity.startWithBundle(context, shareModel, bundle);
    }

    /**
     * 点击评论
     */
    private void startComment(String postId, int type, String eventId, String tag) {
        // Opens nothing unless content and its dianping_new data are present, because the hospital
        // id comes from there. "shensu_yn" carries the tag worked out on the comment bar.
        if (content != null && null != content.getDianping_new()) {
            startActivityForResult(new Intent(context, CommentActivity.class)
                            .putExtra("post_id", postId)
                            .putExtra("type", type)
                            .putExtra("post_type", "2")
                            .putExtra("event_id", eventId)
                            .putExtra("shensu_yn", tag)
                            .putExtra("hospital_id", content.getDianping_new().getHospital_id
                                    ()),
                    20);
        }
    }

    @Override
    public void showPostDetail(BeautyContentModel contentModel) {
        // A null model or any errorCode other than "0" shows a toast, ends any load-more and keeps
        // the shown post. The server message is used when there is one. The loading dialog is
        // hidden on both paths.
        if (contentModel == null || !"0".equals(contentModel.getErrorCode())) {
            ToastUtils.showLongToast(getApplicationContext(), contentModel == null || TextUtils
                    .isEmpty
                            (contentModel.getErrorMsg()) ? "没有此帖子" : contentModel.getErrorMsg());
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else {
            // Every successful result replaces the model, including the later pages asked for by
            // load-more and reloads.
            this.content = contentModel;

            // Runs once. The player is built only when a post exists. initReplyView must come
            // before initTabs and initContentList because it creates the content RecyclerView and
            // the reply view that both of them use.
            if (null == replyAdapter) {
                //数据没有初始化，先初始化Adapter
                if (this.content.getPost() != null) {
                    initVideoPlayer();
                }

                initHeader();
                initReplyView();
                initTabs();
                initContentList();
            }

            //刷新底部信息
            updateCommentCount();
            // collect_cnt is parsed from the post string each time, so counts changed locally by
            // collect or cancel carry on only until the next result arrives.
            updateCollectCount(NumberUtils.toInt(this.content.getPost().collect_cnt));

            //收藏点击功能
            if (1 == this.content.getPost().getIs_collect()) {
                this.collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collected_icon, 0, 0, 0);
                collectView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        cancelCollectPost();
                    }

                });
            } else {
                this.collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_icon, 0, 0, 0);
                collectView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        collectPost();
                    }
                });
            }
            //点赞
            BeautyPostModel post = this.content.getPost();
            // Like state and count are taken from the server model, which overrides any change
            // likePost made locally.
            zanView.updateLikeState(String.valueOf(post.getIs_favor()));
            zanView.showLikeUp(post.getUp_cnt());

            initReplyList();
            refreshLayout.finishLoadMore();
            // Example: has_more 0 turns load-more off, and any other value keeps it on. Both
            // load-more and refresh are ended so the footer stops spinning.
            refreshLayout.setNoMoreData(this.content.getHas_more() != 0 ? false : true);
            refreshLayout.finishRefresh();
        }
        hideLoadingDialog();
    }

    //更新收藏数量
    private void updateCollectCount(int collectCount) {
        // A count below 1, including a negative one after cancelling, shows the placeholder text
        // instead of a number.
        if (collectCount < 1) {
            collectView.setText("收藏");
        } else {
            this.collectView.setText(NumberUtils.formatCount(collectCount + ""));
        }
    }

    //回复列表
    private void initReplyList() {
        // The first call builds the reply list on its own pool and DelegateAdapter. Later calls
        // pass the new model to the existing adapter, starting from an empty list when pageIndex
        // is 0.
        if (null == replyAdapter) {
            replyLayoutManager = new VirtualLayoutManager(context);
            replyRecyclerView.setLayoutManager(replyLayoutManager);
            replyRecycledViewPool = new RecyclerView.RecycledViewPool();
            replyRecyclerView.setRecycledViewPool(replyRecycledViewPool);
            replyDelegateAdapter = new DelegateAdapter(replyLayoutManager);
            replyRecyclerView.setAdapter(replyDelegateAdapter);
            // Up to 5 views of type 0 are kept for reuse.
            replyRecycledViewPool.setMaxRecycledViews(0, 5);
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setPaddingBottom(SystemUtils.dip2px(context, 40.0f));
            replyAdapter = new VlayoutBeautyContentReplyAdapter(this.content, context, this,
                    this, linearLayoutHelper);
            // The adapter receives the post type, and type "6" also turns on answer mode.
            replyAdapter.extraText = content.getPost().getPost_type();//记录当前详情页帖子类型
            if ("6".equalsIgnoreCase(content.getPost().getPost_type())) {//回答类型改变回复文案
                replyAdapter.setAnswerMode(true);
            }
            replyAdapters.add(replyAdapter);
            replyDelegateAdapter.setAdapters(replyAdapters);
        } else {
            if (pageIndex == 0) {
                replyAdapter.getReplies().clear();
            }
            replyAdapter.setData(content);
            replyAdapter.notifyDataSetChanged();
        }
    }

    //初始化内容列表
    private void initContentList() {
        // Builds the content list only once, even if a later result carries a new body.
        if (null != contentDelegateAdapter) return;
        imageUrls.clear();
        for (int i = 0; i < content.getContent_new().size(); i++) {
            // Entries starting with "<video" are skipped. In the rest, each image URL lies between
            // src=" and the next " style="width marker.
            if (!TextUtils.isEmpty(content.getContent_new().get(i).getHtml()) && !content.getContent_new().get(i).getHtml().startsWith("<video")) {
                String str = content.getContent_new().get(i).getHtml();
                String imgUrl = "";
                while (str.contains("src=") && str.contains("\" style=\"width")) {
                    // Example: for <img src="a.jpg" style="width:..."> the text from src= plus 5,
                    // which skips src=", up to the marker gives a.jpg. The string is then cut 5
                    // characters past the marker so the next loop looks for the next image, and
                    // the loop stops when the marker is not after the URL start.
                    if (str.indexOf("\" style=\"width") > (str.indexOf("src=")) + 5) {
                        imgUrl = str.substring(str.indexOf("src=") + 5, str.indexOf("\" style=\"width"));

                        str = str.substring(str.indexOf("\" style=\"width") + 5, str.length());

                        imageUrls.add(imgUrl);
                    } else {
                        break;
                    }
                }
                // One description is added per matching entry, not per image, so an entry with two
                // images adds two URLs but only one description.
                if (content.getContent_new().get(i).getHtml().contains("src=") && content.getContent_new().get(i).getHtml().contains("\" style=\"width")) {
                    String img_desc = content.getContent_new().get(i).img_str;
                    if (!TextUtils.isEmpty(img_desc)) {
                        img_desc = convertToHtml(img_desc);
                    }
                    imageDescs.add(img_desc);
                }
            }
        }

        // The player gets its own copy of the gathered URLs.
        videoPlayer.imageUrlList.clear();
        videoPlayer.imageUrlList.addAll(imageUrls);
        richImage = content.rich_image;
        mengCengBigPicYn = content.meng_ceng_big_pic_yn;
        if (content.getDianping_new() != null && content.getDianping_new().getItems() != null && content.getDianping_new().getItems().size() > 0) {
            for (int i = 0; i < content.getDianping_new().getItems().size(); i++) {
                ImageShowDataModel.Items item = new ImageShowDataModel.Items();
                item.item_id = content.getDianping_new().getItems().get(i).getItem_id();
                item.item_name = content.getDianping_new().getItems().get(i).getItem_name();
            }
        }

        // The content list holds two adapters in order: the body adapter, whose image taps open
        // openImageViewer, and the bottom adapter with 40 dp of bottom padding.
        contentLayoutManager = new VirtualLayoutManager(context);
        contentRecyclerView.setLayoutManager(contentLayoutManager);
        contentRecycledViewPool = new RecyclerView.RecycledViewPool();
        contentRecyclerView.setRecycledViewPool(contentRecycledViewPool);
        contentDelegateAdapter = new DelegateAdapter(contentLayoutManager);
        contentRecyclerView.setAdapter(contentDelegateAdapter);
        contentRecycledViewPool.setMaxRecycledViews(1, 5);
        VlayoutBeautyContentContentAdapter vlayoutBeautyContentContentAdapter = new VlayoutBeautyContentContentAdapter(context, content, new LinearLayoutHelper());

        vlayoutBeautyContentContentAdapter.setClickImgListener(new VlayoutBeautyContentContentAdapter.ClickImgListener() {
            @Override
            public void onImageClick(String url, View view) {
                openImageViewer(url, view);
            }
        });

        contentAdapters.add(vlayoutBeautyContentContentAdapter);

        contentRecycledViewPool.setMaxRecycledViews(2, 5);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setPaddingBottom(SystemUtils.dip2px(context, 40.0f));
        VlayoutBeautyContentBottomAdapter vlayoutBeautyContentBottomAdapter = new VlayoutBeautyContentBottomAdapter(context, content, linearLayoutHelper);
        contentAdapters.add(vlayoutBeautyContentBottomAdapter);
        contentDelegateAdapter.setAdapters(contentAdapters);

    }

    //滑动的Tab
    private void initTabs() {

        // Tab titles and pager pages follow the same order: the body list first and the reply view
        // second. Both lists always hold 2 items, so the size check always passes.
        tabEntities.add(new TabEntity("详情", 0, 0));
        tabEntities.add(new TabEntity("评论", 0, 0));
        List<View> views = new ArrayList<View>();
        List<String> titles = new ArrayList<String>();
        views.add(contentRecyclerView);
        titles.add("详情");
        views.add(replyView);
        titles.add("评论");
        if (views.size() == titles.size()) {
            ViewPagerForViewsAdapter viewPagerForViewsAdapter = new ViewPagerForViewsAdapter
                    (views, titles);
            viewPager.setAdapter(viewPagerForViewsAdapter);
            viewPager.setCurrentItem(0);
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Each tab selection tracks the same event, and the position is not included.
                    statisticBuilder.setAction("video_post_content:tab")
                            .setParams(new String[0])
                            .setIsBack("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    //回复界面
    private void initReplyView() {
        // Creates the body RecyclerView in code and inflates the reply page, which holds its own
        // list and refresh layout.
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentRecyclerView = new RecyclerView(context);
        contentRecyclerView.setLayoutParams(params);
        replyView = LayoutInflater.from(context).inflate(R.layout.view_post_video_reply, null);
        replyRecyclerView = replyView.findViewById(R.id.lv_reply);

        refreshLayout = replyView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the only gesture is load-more. It raises pageIndex and asks
        // for the next page, and showPostDetail later ends the spinner and sets whether more data
        // remains.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex += 1;
                presenter.loadReplyDetail(postId, exposureExt, pageIndex, pageSize);
            }
        });

    }

    /**
     * 展示帖子头
     */
    private void initHeader() {
        // This local close view is separate from the closeView field and simply finishes the
        // activity.
        ImageView closeView = (ImageView) this.findViewById(R.id.close_green);
        ImageView head = (ImageView) this.findViewById(R.id.head_green);
        SyTextView name = this.findViewById(R.id.name_black);
        SyTextView timeView = this.findViewById(R.id.time_black);
        focusView = (ImageView) this.findViewById(R.id.focus_green);
        closeView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        Avatar avatar = content.getPost().getAvatar();
        if (avatar != null) {
            Tools.displayImageHead(context, avatar.getU(), head);
        }
        name.setText(content.getPost().getUser_name());
        timeView.setText(DateDistance.formatDistance(content.getPost().create_date_new));

        // The head and the name both open the author's profile, with values captured now from the
        // post.
        head.setOnClickListener(new GotoInfoCenter(content.getPost().getCertified_type(),
                content.getPost().getCertified_id(), content.getPost().getUid()));
        name.setOnClickListener(new GotoInfoCenter(content.getPost().getCertified_type(),
                content.getPost().getCertified_id(), content.getPost().getUid()));

        // On the viewer's own post the follow button is hidden and gets no listener, so isFollowed
        // stays false.
        if (content.getPost().getUid().equals(UserDataSource.getInstance().getUid())) {
            focusView.setVisibility(View.GONE);
        } else {
            if (1 == content.getPost().getFollow()) {
                focusView.setImageResource(R.drawable.mainpage_focused);
            } else {
                focusView.setImageResource(R.drawable.mainpage_unfocused);
            }

            // Set apart from the icon so toggleFollow picks the right request type.
            isFollowed = content.getPost().getFollow() == 1;

            focusView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    toggleFollow();
                }
            });
        }

        AdapterData.setCertificateIconByLevel(context, levelView, content.getPost()
                .institution_type, content.getPost().getCertified_type(), content.getPost()
                .getUser_level(), content.getPost().daren_level);
        //帖子类型为回答 用户类型为研究生
        if ("6".equals(content.getPost().getPost_type()) && "10".equals(content.getPost().getCertified_type())) {
            if (researcherView.getVisibility() == View.VISIBLE)
                return;
            researcherView.setVisibility(View.VISIBLE);
            name.setMaxWidth(SystemUtils.dip2px(context, 90.0f));
        } else {
            if (researcherView.getVisibility() == View.GONE)
                return;
            researcherView.setVisibility(View.GONE);
            name.setMaxWidth(SystemUtils.dip2px(context, 120.0f));
        }

    }

    //顶部跳到个人中心
    class GotoInfoCenter extends BaseOnClickListener {
        /**
         * With the next two fields, these values are fixed when the listener is built and sent on
         * each tap as the profile's "type", "type_id" and "uid".
         */
        private String certifiedType;
        private String certifiedId;

        private String uid;

        public GotoInfoCenter(String certifiedType, String certifiedId, String
                uid) {
            this.certifiedType = certifiedType;
            this.certifiedId = certifiedId;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            // Tracks the head tap and opens the profile with "focus" set to true.
            statisticBuilder.setAction("video_post_content:head").setParams(new String[0]).setIsBack
                    ("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            context.startActivity(new Intent(context, UserProfileActivity.class).putExtra
                    ("type", this.certifiedType)
                    .putExtra("uid", this.uid).putExtra("type_id", certifiedId).putExtra("focus",
                            true));
        }
    }

    /**
     * 更新评论数量
     */
    private void updateCommentCount() {
        // An empty count can never equal "0", so the placeholder shows exactly when the count is
        // empty, and any other value is formatted.
        if (content.getPost() != null && TextUtils.isEmpty(content.getPost().getComment_cnt()) &&
                !"0".equals(content.getPost().getComment_cnt())) {
            commentView.setText("评论");
        } else {
            commentView.setText(NumberUtils.formatCount(content.getPost().getComment_cnt()));
        }
    }


    private void initVideoPlayer() {
        try {
            // For a landscape cover the player height is scaled to the screen width. Example: 1280
            // by 720 on a 1080-pixel screen gives 1080 / 1280 * 720 = 607.5, cut to 607. Portrait
            // or square covers, and sizes that do not parse, keep the layout height.
            int videoImgWidth = Integer.parseInt(content.getPost().post_video_img_width);
            int videoImgHeight = Integer.parseInt(content.getPost().post_video_img_height);
            if (videoImgWidth > videoImgHeight) {
                int screenWidth = SystemUtils.getScreenWidth(context);
                int videoImgHeightCorrect = (int) (screenWidth / (double) videoImgWidth *
                        videoImgHeight);
                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                layoutParams.height = videoImgHeightCorrect;
                videoPlayer.setLayoutParams(layoutParams);
            }
        }catch (Exception e){

        }

        videoPlayer.as.setVisibility(View.GONE);
        // Sets the player up with the post's video URL and duration, mode 4 and the content model,
        // turns off the three settings shown, then starts playback through its start button.
        videoPlayer.setUp(content.getPost().post_video_url, 4, "", content.getPost().videoDuration, content, true);
        videoPlayer.setSilencePattern(false);
        videoPlayer.setBrightnessEnable(false);
        videoPlayer.setVoiceEnable(false);
        videoPlayer.startButton.performClick();
        videoPlayer.J();
        // bgView is hidden once the player is set up.
        bgView.setVisibility(View.GONE);
    }

    private void sendPostStatistic() {
        // Tracks the page with the entry number and the post id; it is called from onResume.
        statisticBuilder.setCurrentPage("post_info", LoginDataCenterController.getInstance().entryNum)
                .setCurrentPageExt("post_id", postId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void shareWithImage() {
        // Looks up the cached share image on an io thread, then calls sharePost with that path on
        // the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(ImageWorkUtils.getCachedFilePath(context, content.getPost().getShare_image()));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        sharePost(path);
                    }
                });
    }

    /**
     * 收藏
     */
    private void collectPost() {
        // Only logged-in users can collect. A network failure or empty body shows the weak-network
        // toast, and a non-"0" code shows the server message.
        if (Tools.isLogin((Activity) context)) {
            HttpManager.send(new PostsFavoritesRequest(this.content.getPost().getPost_id(), "8",
                    new HttpResponse.Listener<ResponseDataModel>() {
                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            ResponseDataModel model = response.result;
                            if (!response.isSuccess() || model == null) {
                                ToastUtils.showLongToast(context, R.string.net_weak);
                                return;
                            }
                            if ("0".equals(model.getErrorCode())) {
                                // Example: a collect_cnt of "4" becomes "5" and is shown. The icon
                                // changes and the next tap is bound to cancelCollectPost.
                                int count = NumberUtils.toInt(content.getPost().collect_cnt)
                                        + 1;
                                content.getPost().collect_cnt = count + "";
                                updateCollectCount(count);
                                collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                                        .collected_icon, 0, 0, 0);
                                content.getPost().setIs_collect(1);
                                collectView.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        cancelCollectPost();
                                    }
                                });
                                ToastUtils.showShortToast(context,
                                        "收藏成功");
                            } else {
                                ToastUtils.showShortToast(context, model.getErrorMsg());
                            }
                        }
                    }));
        }
    }

    private void cancelCollectPost() {
        if (Tools.isLogin((Activity) context)) {
            // The same request with the added "1" argument cancels the collection.
            HttpManager.send(new PostsFavoritesRequest(this.content.getPost().getPost_id(), "8",
                    "1",
                    new HttpResponse.Listener<ResponseDataModel>() {
                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            ResponseDataModel model = response.result;
                            if (!response.isSuccess() || model == null) {
                                ToastUtils.showLongToast(context, R.string.net_weak);
                                return;
                            }
                            if ("0".equals(model.getErrorCode())) {
                                // Example: "5" becomes "4"; the next tap is bound to collectPost
                                // again.
                                int count = NumberUtils.toInt(content.getPost().collect_cnt) - 1;
                                content.getPost().collect_cnt = count + "";
                                updateCollectCount(count);
                                // This uncollected icon differs from the one showPostDetail uses,
                                // so the bar changes look after a cancel until the next result
                                // redraws it.
                                collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                                        .icon_collect_deepblack, 0, 0, 0);
                                collectView.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        collectPost();
                                    }
                                });
                                content.getPost().setIs_collect(0);
                                ToastUtils.showShortToast(context, "取消收藏成功");
                            } else {
                                ToastUtils.showShortToast(context, model.getErrorMsg());
                            }
                        }
                    }));
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The intent has to be read first, because the first page request sends postId and
        // exposureExt. The loading dialog opened here is hidden in showPostDetail.
        readIntentExtras();
        presenter = (PostReplyPresenter) getMvpPresenter();
        showLoadingDialog();
        presenter.loadReplyDetail(postId, exposureExt, pageIndex, pageSize);
    }

    /***
     * 读取跳转参数
     */
    private void readIntentExtras() {
        postId = getIntent().getStringExtra("post_id");
        // The "postId" key is read only when "post_id" is missing or empty.
        if (TextUtils.isEmpty(postId) && getIntent().hasExtra("postId")) {
            postId = getIntent().getStringExtra("postId");
        }
        exposureExt = getIntent().getStringExtra("exposure_ext");
        videoImageUrl = getIntent().getStringExtra("videoImg");
        // eventId is set only for ACTION_VIEW intents with data; otherwise it keeps its starting
        // "" value.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (null != uri) {
                eventId = uri.getQueryParameter("event_id");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        bgView = (SyTextView) findViewById(R.id.bg);
        levelView = (ImageView) findViewById(R.id.iv_level);
        researcherView = (SyImageView) findViewById(R.id.iv_yanjiusheng);
        topLayout = (LinearLayout) findViewById(R.id.top_ll_small);
        // The top bar's top padding is set to the status bar height, since the immersion bar below
        // is set up without fitsSystemWindows.
        topLayout.setPadding(topLayout.getPaddingLeft(), SystemUtils.getStatusBarHeight(context), topLayout
                .getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.d_3));
        videoPlayer = (JZVideoPlayerPostVideo) findViewById(R.id.video_view);
        moreView = (ImageView) findViewById(R.id.more_green);
        collectView = (SyTextView) findViewById(R.id.collect_icon);
        commentView = (SyTextView) findViewById(R.id.comment_icon);
        closeView = (ImageView) findViewById(R.id.close);
        // The top close view does not finish the screen; it hands the model to the player and
        // calls the player's J method.
        closeView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                videoPlayer.setobject2(content);
                videoPlayer.J();
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        replyContainer = (LinearLayout) findViewById(R.id.reply_ll_content);
        loginView = (ImageView) findViewById(R.id.login_iv);
        loginView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Tools.isLogin(PostVideoActivity1.this);
            }
        });
        // Sets the first state of the login image and reply bar, as onResume does again later.
        if (!Tools.getIsLogin(context)) {
            loginView.setVisibility(View.VISIBLE);
            replyContainer.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.GONE);
            replyContainer.setVisibility(View.VISIBLE);
        }
        commentLayout = (LinearLayout) findViewById(R.id.comment_ll);
        zanView = (SyZanView) findViewById(R.id.like_cnt_layout_content);

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin(PostVideoActivity1.this)) {
                    // Example: a post with can_complain "1" and no shensu replies gives tag "1",
                    // which also skips the reply ban; with shensu replies it gives "3", and with
                    // any other can_complain it gives "0".
                    String tag = content != null && "1".equals(content.can_complain)
                            ? (content.reply_shensu == null || content.reply_shensu.size() == 0 ? "1" : "3")
                            : "0";
                    showReply(0, null, "", "", 0, tag);
                }
            }
        });
        // After a like the post id is posted so other screens showing this post can refresh.
        zanView.setZanListener(new SyZanView.zanListener() {
            @Override
            public void onZan() {
                //刷新详情中数据
                EventBus.getDefault().post(new PersonFrefreshEvent(postId));
            }
        });

        // Clicks on the like view reach likePost through this RxView chain, which is set with 900
        // ms; the click listener above is separate.
        RxView.clicks(zanView)//添加点赞防抖
                .c(900L, TimeUnit.MILLISECONDS)
                .c((emitter) -> {
                    likePost(emitter);
                });
        moreView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no network the share tap does nothing, not even tracking.
                if (!SystemUtils.isNetworkAvailable(context)) {
                    return;
                }

                //统计活动分享
                statisticBuilder.setAction("post_info:morepost").setExtArgs(new String[0])
                        .setIsBack("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                shareWithImage();
            }
        });

        mImmersionBar = ImmersionBar.with(this);
        // Dark status bar icons at 0.2 alpha over content that is not inset for system windows.
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();

    }

    private String convertToHtml(String str) {

        // Removes paragraph tags and turns newlines into <br>. Triple newlines are replaced first,
        // so "a\n\n\nb" becomes "a<br>b", while "a\n\nb" becomes "a<br><br>b".
        str = str.replaceAll("<p>", "");
        str = str.replaceAll("</p>", "");
        str = str.replaceAll("\n\n\n", "<br>");
        str = str.replaceAll("\n", "<br>");
        return str;
    }

    public void openImageViewer(String url, View view) {
        // The loop does not stop at the first match, so a URL that appears twice opens at its last
        // index. A URL not in imageUrls opens nothing.
        int index = -1;
        for (int i = 0; i < imageUrls.size(); i++) {
            if (url.equals(imageUrls.get(i))) {
                index = i;
            }
        }
        if (index != -1) {

            // The tapped view's screen position and size go to the viewer, and the scale-up
            // animation starts from the view's centre.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int w = view.getWidth();
            int h = view.getHeight();
            new Router("/app/image_showe").build().withInt("index", index).withString("from_action", "diary.lightbox")
                    .putStringList("simple_list", imageUrls)
                    .putStringList("imageDesclist", imageDescs)
                    .putInt("x", x)
                    .putInt("y", y)
                    .putInt("w", w)
                    .putInt("h", h)
                    .withOptions(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                    .navigate(context);
        }
    }

    @Override
    public void showReplyDetail(BeautyContentModel contentModel) {

    }

    @Override
    public void showVideoList(PostVideoListModel model) {

    }
}
