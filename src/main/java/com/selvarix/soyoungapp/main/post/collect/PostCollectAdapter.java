/*
 * Feeds a RecyclerView with collected posts, each shown as one card layout holding either a video
 * player or a swipeable image pager, followed by text, tags, action buttons and reply previews.
 * onBindViewHolder picks the video_post or pic_post of each list entry by its type and hands it to
 * a chain of bind methods, each filling one area of the card and attaching click handlers. The
 * handlers log a statistics event, check login where needed, then call the server or route to
 * another screen. On success they write the new like, collect or follow state back into postList
 * and refresh the list. The host must supply the post list, the PostUser and an Activity context,
 * and may set a double-tap like callback.
 */
package com.selvarix.soyoungapp.main.post.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.OnDoubleClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.widget.ExpandableTextView;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.beauty.CommentActivity;
import com.selvarix.soyoungapp.main.AnswerDetailActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.adapter.ZoneGridViewPagerAdapter;
import com.selvarix.soyoungapp.model.BeautyPostModel;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.model.PostCollectItem;
import com.selvarix.soyoungapp.model.PostCollectListModel;
import com.selvarix.soyoungapp.model.PostUser;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.StartActivityUtils;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Every row uses one view type and the PicPostHolder layout, so the visibility of the video and
 * image areas is reset on each bind rather than chosen by view type.
 */
public class PostCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity in the login checks, the header and video sizing, the comment flow and
     * openCommentActivity, so it must be an Activity; any other Context type would throw
     * ClassCastException on those paths.
     */
    private Context context;
    /**
     * Owner of the collection; only its avatar is read, into hostHead on every bind, so
     * setPostUser must be called before the first bind or binding throws NullPointerException.
     */
    private PostUser postUser;
    /**
     * Shared, mutable backing list. It stays null until setPostList or addPosts is called; click
     * handlers write like, collect and follow changes straight into its entries so that a later
     * rebind shows them.
     */
    private List<PostCollectListModel> postList;

    /**
     * Optional; while it is null, double taps on image pages or the video player do nothing at
     * all, not even the like.
     */
    private ShowLikeAnimationCallback likeAnimationCallback;

    /**
     * Only stores the context; the list and the PostUser are supplied afterwards through the
     * setters.
     */
    public PostCollectAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_collect_pic_item,
                viewGroup, false);
        return new PicPostHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always returns a PicPostHolder.
        final PicPostHolder picPostHolder = (PicPostHolder) holder;
        // Hides the divider above the first card so the list starts without a separator.
        picPostHolder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        PostCollectItem item;

        // Type "2" selects the video_post payload; any other value, including null, falls back to
        // pic_post.
        if (TextUtils.equals("2", postList.get(position).type)) {
            item = postList.get(position).video_post;
        } else {
            item = postList.get(position).pic_post;
        }

        // Tags on the root view record the post id, the 1-based card number and the fixed type
        // "3", the same values the click events below report; position 0 is stored as "1".
        picPostHolder.itemView.setTag(R.id.not_upload, true);
        picPostHolder.itemView.setTag(R.id.id, item.post.getPost_id());
        picPostHolder.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
        picPostHolder.itemView.setTag(R.id.type,"3");

        // User info is bound first; the media branch then shows either the video player or the
        // image pager, and each branch hides the other so a recycled holder never shows both.
        bindUserInfo(picPostHolder, item, position);

        if (TextUtils.equals("2", postList.get(position).type)) {
            bindVideo(picPostHolder, item, position);
        } else {
            bindHeaderImages(picPostHolder, item, position);
        }

        bindContent(picPostHolder, item);

        // Each remaining binder owns one area of the card and replaces that area's listeners, so
        // stale handlers from the holder's previous card are overwritten.
        bindTags(picPostHolder, item, position);
        bindShare(picPostHolder, item, position);
        bindCollect(picPostHolder, item, position);
        bindLike(picPostHolder, item, position);
        bindReward(picPostHolder, item, position);
        bindCommentButton(picPostHolder,item,position);
        bindComments(picPostHolder, item, position);
        // Every card shows the same host avatar taken from postUser, not the post author's avatar.
        Tools.displayImageHead(context, postUser.avatar.getU(), picPostHolder.hostHead);
        picPostHolder.dateText.setText(item.post.getCreate_date());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the RecyclerView stays empty until data is
        // supplied.
        return postList != null && postList.size() > 0 ? postList.size() : 0;
    }

    /**
     * Both share entry points run the same flow; they differ only in the share_position value sent
     * with the event, "1" for the more button and "2" for the share button.
     */
    private void bindShare(final PicPostHolder holder, final PostCollectItem item, final int position) {
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the 1-based post number, the post id, type "3" and the share
                // position, with status "1".
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:share")
                        .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                "type", "3", "share_position", "1").setStatus("1").build();
                FenberexStatistic.getInstance().track(statisticModel);
                shareWithImage(item);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:share")
                        .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                "type", "3", "share_position", "2").setStatus("1").build();
                FenberexStatistic.getInstance().track(statisticModel);
                shareWithImage(item);
            }
        });
    }

    /**
     * Looks up the locally cached file for the share image on an IO thread, then opens the share
     * screen on the main thread with that path. Without a network connection it returns silently,
     * so tapping share does nothing offline. The try block only covers exceptions thrown while the
     * subscription is being built.
     */
    private void shareWithImage(final PostCollectItem item) {
        if (!SystemUtils.isNetworkAvailable(context))
            return;
        try {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {

                    // The disk lookup runs off the main thread; its path becomes the model's
                    // imgurl, while the remote image URL is kept separately as post_imgUrl.
                    String imgurl = ImageWorkUtils.getCachedFilePath(context, item.post.getShare_image());
                    e.onNext(imgurl);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {

                        @Override
                        public void accept(String imgurl) throws Exception {
                            openShareActivity(imgurl, item);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills a ShareNewModel from the post's share fields and a Bundle with extra card data, then
     * starts ShareInfoActivity with both. Picture posts go out with content type "2"; video posts
     * switch to params share type 6 and content type "3".
     */
    private void openShareActivity(String imgurl, final PostCollectItem item) {
        String shareContent = item.post.getShare_desc();
        ShareNewModel shareNewModel = new ShareNewModel();
        shareNewModel.content = shareContent;
        shareNewModel.imgurl = imgurl;
        shareNewModel.title = "";
        shareNewModel.shareTitle = item.post.getShare_title();
        shareNewModel.titleUrl = item.post.getShare_url();
        shareNewModel.wxStr = item.post.getShare_desc();
        shareNewModel.post_id = item.post.getPost_id();
        shareNewModel.post_imgUrl = item.post.getShare_image();

        // Mini-program fields are set only when a mini-program URL exists; the share image is
        // reused as its picture.
        if (!TextUtils.isEmpty(item.post.getShareMiniprogramsUrl())) {
            shareNewModel.share_miniprograms_url = item.post.getShareMiniprogramsUrl();
            shareNewModel.miniprograms_img = item.post.getShare_image();
        }
        shareNewModel.shareType = 1;
        shareNewModel.postHostName = item.post.getUser_name();
        shareNewModel.share_contenttype = "2";
        shareNewModel.isPostOrDiary = "1";
        Bundle bundle = new Bundle();
        // Any exception while filling the bundle, for example a null user on a non-anonymous post,
        // discards the whole bundle; the share screen is still opened with the model and a null
        // bundle.
        try {
            // The default pair writes video_yn = "0". For a video post the pair becomes video_path
            // with the video URL, while video_yn "1" and video_img are written directly, so the
            // bundle holds either video_yn "0" alone or video_yn, video_img and video_path.
            String key = "video_yn";
            String value = "0";
            if ("1".equals(item.post.post_video_yn)) {
                shareNewModel.mParamsShareType = 6;
                shareNewModel.share_contenttype = "3";
                bundle.putString("video_yn", "1");
                bundle.putString("video_img", item.post.post_video_img);
                key = "video_path";
                value = item.post.post_video_url;
            }
            bundle.putString(key, value);
            bundle.putString("maga_type", "2");
            bundle.putString("post_id", item.post.getPost_id());

            // For pgc posts the single pgc_img is the only shop_url entry; otherwise every header
            // image URL is listed in order, and with no header images the key is left out.
            if ("1".equals(item.post.pgc_yn)) {
                ArrayList<String> arr = new ArrayList<>();
                arr.add(item.post.pgc_img);
                bundle.putStringArrayList("shop_url", arr);
            } else {
                if (item.post.header_imgs != null && item.post.header_imgs.size() > 0) {
                    ArrayList<String> arr = new ArrayList<>();
                    for (int j = 0; j < item.post.header_imgs.size(); j++) {
                        arr.add(item.post.header_imgs.get(j).getU());
                    }
                    bundle.putStringArrayList("shop_url", arr);
                }
            }
            bundle.putString("project_title", "");
            // Anonymous posts replace the name and avatar with the anonymity string resource and a
            // fixed resource marker, so the author's own name and picture are not put on the share
            // card.
            if ("1".equals(item.post.getAnonymous())) {
                bundle.putString("user_name", context.getResources().getString(R.string.anonymity_name));
                bundle.putString("user_img_url", "Res+//R.drawable.icon_anonymity");
            } else {
                bundle.putString("user_img_url", item.post != null && item.post.user.avatar != null ?
                        item.post.user.avatar.getU() : "");
                bundle.putString("user_name", item.post.user.user_name);
            }

            bundle.putString("user_cnt", item.post.getView_cnt());
            bundle.putString("content_text", item.post.summary);
        } catch (Exception e) {
            bundle = null;
        }
        List<PlatformModel.Platform> hidePlatform = new ArrayList<>();
        // The FENBEREX_MAGA platform is always hidden from the share choices.
        hidePlatform.add(PlatformModel.Platform.FENBEREX_MAGA);
        shareNewModel.hidePlatform=hidePlatform;
        ShareInfoActivity.startWithBundle(context, shareNewModel, bundle);
    }

    /**
     * Shows the tag row only when the post has at least one tag; visibility is changed only when
     * it differs from the current state.
     */
    private void bindTags(PicPostHolder holder, PostCollectItem item, int position) {
        List<BeautyTagModel> tagModels = item.tag;
        if (tagModels != null && tagModels.size() > 0) {
            if (holder.tagsLayout.getVisibility() != View.VISIBLE) {
                holder.tagsLayout.setVisibility(View.VISIBLE);
            }
            // Rebuilds the flow layout's tag views from scratch on each bind; see addTagViews.
            addTagViews(context, tagModels, holder.tagFlowLayout, position, item.post.getPost_id());
        } else {
            if (holder.tagsLayout.getVisibility() != View.GONE) {
                holder.tagsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindCollect(PicPostHolder holder, final PostCollectItem item, final int position) {
        if (item.post.getIs_collect() == 1) {
            holder.collectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_yellow, 0, 0, 0);
        } else {
            holder.collectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_black, 0, 0, 0);
        }
        // The count label is blank when collect_cnt is "0" and otherwise formatted by
        // NumberUtils.formatCount; the star above is yellow only when is_collect is 1.
        holder.collectButton.setText("0".equals(item.post.collect_cnt) ? "" : NumberUtils.formatCount("" + item.post.collect_cnt));
        holder.collectButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // is_collect is read from the model at click time, so after a successful toggle
                // and list refresh the next tap takes the other branch. Only adding a collection
                // is logged here.
                if (item.post.getIs_collect() == 1) {
                    cancelCollect(holder, position, item);
                } else {
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:collection")
                            .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                    "type", "3").setStatus("0").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    addCollect(holder, position, item);
                }
            }
        });
    }

    /**
     * Sets the like view from the model, then subscribes to its clicks through RxBinding;
     * throttleFirst(900 ms) passes the first click and drops any others within the next 900 ms, so
     * a fast double tap sends one like.
     */
    private void bindLike(final PicPostHolder holder, final PostCollectItem item, final int position) {
        holder.likeLayout.updateLikeState(String.valueOf(item.post.getIs_favor()));
        holder.likeLayout.setLikeCount(item.post.getUp_cnt(), true);
        holder.likeLayout.setLikeCntTextColor(ResUtils.getColor(R.color.col_333333));
        RxView.clicks(holder.likeLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> doLike(item, position, holder, o));
    }

    /**
     * Likes only, never unlikes: when is_favor is 0 it asks the like view to send the like with
     * the incremented count and stores is_favor 1 and the new count in postList; when already
     * liked it only replays the animation. A user who is not logged in gets no event and no
     * request.
     */
    private void doLike(PostCollectItem item, final int position, final PicPostHolder holder, Object o) throws Exception {
        BeautyPostModel postModel = item.post;
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:like")
                .setFromActionExt("post_num", String.valueOf(position + 1), "post_id",
                        item.post.getPost_id(), "type", "3").setStatus("0").build();
        FenberexStatistic.getInstance().track(statisticModel);
        if ("0".equals(String.valueOf(postModel.getIs_favor()))) {
            // Example: up_cnt "12" gives 13, passed on and stored back as the string "13".
            int up_cnt = NumberUtils.toInt(postModel.getUp_cnt()) + 1;
            holder.likeLayout.onLikeClick(postModel.getPost_id(), up_cnt + "", "7");

            // Writes to the postList entry, not to the local item, so the state survives a rebind;
            // no list refresh is requested here.
            if (TextUtils.equals("2", postList.get(position).type)) {
                postList.get(position).video_post.post.setIs_favor(1);
                postList.get(position).video_post.post.setUp_cnt(up_cnt + "");
            } else {
                postList.get(position).pic_post.post.setIs_favor(1);
                postList.get(position).pic_post.post.setUp_cnt(up_cnt + "");
            }


        } else {
            holder.likeLayout.playZanAnimation();
        }
    }

    /**
     * Label and background come from reward.total; a total that is null or not numeric lands in
     * the catch block and shows the reward prompt with the unrewarded background. The click
     * handler is chosen separately below.
     */
    private void bindReward(final PicPostHolder holder, final PostCollectItem item, final int position) {
        try {
            double total = Double.valueOf(item.reward.total);
            holder.rewardButton.setBackground(ResUtils.getDrawable(R.drawable.award_text_bg));
            // Worked cases: total 1250 shows "999+" with the fixed suffix; total 25.5 shows the
            // raw total string "25.5" plus the suffix; total 4 shows the viewer's own user_reward
            // if do_i_reward is "1", or the reward prompt with the unrewarded background
            // otherwise.
            if (total >= 10) {
                if (total > 999) {
                    holder.rewardButton.setText("999+元");
                } else {
                    holder.rewardButton.setText(item.reward.total + "元");
                }
            } else {
                if (!"1".equals(item.reward.do_i_reward)) {
                    holder.rewardButton.setText("打赏");
                    holder.rewardButton.setBackground(ResUtils.getDrawable(R.drawable.unaward_text_bg));
                } else {
                    holder.rewardButton.setText(item.reward.user_reward + "元");
                }
            }
        } catch (Exception e) {
            holder.rewardButton.setText("打赏");
            holder.rewardButton.setBackground(ResUtils.getDrawable(R.drawable.unaward_text_bg));
        }

        // Three handlers, tested in order: already rewarded by this viewer shows one toast; the
        // viewer's own post shows another toast; otherwise a logged-in viewer is routed to
        // /app/reward. The first two log the reward event without any login check.
        if ("1".equals(item.reward.do_i_reward)) {
            holder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:reward")
                            .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                    "type", "3").setStatus("1").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    ToastUtils.showShortToast(context, "已经打赏过了~");
                }
            });
        } else if (item.post.getUid().equals(UserDataSource.getInstance().getUid())) {
            holder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:reward")
                            .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                    "type", "3").setStatus("1").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    ToastUtils.showShortToast(context, "不能给自己打赏哦~");
                }
            });
        } else {
            holder.rewardButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (Tools.isLogin((Activity) context)) {
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:reward")
                                .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                        "type", "3").setStatus("1").build();
                        FenberexStatistic.getInstance().track(statisticModel);

                        // source_type is "3" for post_type "7" and "1" for anything else; the
                        // author's uid, avatar and name go along to the reward screen.
                        new Router("/app/reward").build().withString("source_id",
                                item.post.getPost_id()).withString("source_type", "7".equals(item.post.getPost_type()) ? "3" : "1")
                                .withString("reward_uid", item.post.getUid())
                                .withString("avatar", item.post.user.avatar.getU()).withString("name", item.post.user.user_name).navigation(context);
                    }

                }
            });
        }
    }

    /**
     * viewCountText shows the comment count, blank for "0", and opens the reply list;
     * commentButton starts writing a comment after several checks.
     */
    private void bindCommentButton(PicPostHolder holder,final PostCollectItem item,final int position) {
        holder.viewCountText.setText("0".equals(item.post.getComment_cnt()) ? "" : NumberUtils.formatCount(item.post.getComment_cnt()));
        holder.viewCountText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:comment")
                        .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                "type", "3").setStatus("1").build();
                FenberexStatistic.getInstance().track(statisticModel);
                // from_answer tells the reply screen whether this card sits inside an
                // AnswerDetailActivity.
                new Router("/app/post_reply").build().withString("post_id", item.post.getPost_id()).withBoolean("from_answer", context instanceof AnswerDetailActivity).navigation(context);
            }
        });

        holder.commentButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Checks run in order: login, the global reply ban (shows the ban dialog with the
                // server-provided text), then per-post permission, where comment_yn must be "1" or
                // comment_notice is toasted. Only after all three pass is the event logged.
                if (Tools.isLogin((Activity) context)) {
                    if ("1".equals(SiXinController.getInstance().reply_gag_yn)) {
                        //发送弹框提示
                        AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().reply_gag_str);
                        return;
                    }

                    if (item != null && !"1".equals(item.comment_yn)) {
                        ToastUtils.showShortToast(context, item.comment_notice);
                        return;
                    }
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:make_comments")
                            .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                    "type", "3").setStatus("1").build();
                    FenberexStatistic.getInstance().track(statisticModel);

                    // When Constant.currentTabId is "1" the comment screen opens only after an
                    // asynchronous account check; on other tabs it opens at once.
                    if ("1".equals(Constant.currentTabId)) {
                        SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
                        securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                            @Override
                            public void checkSuccess(JSONObject data) {
                                String errorCode = data.optString("errorCode");
                                String errorMsg = data.optString("errorMsg");
                                // errorCode "0" opens the comment screen, "403" hands the full
                                // response JSON to the verification screen, "112" toasts errorMsg;
                                // any other code, and checkFail, do nothing.
                                switch (errorCode) {
                                    case "0":
                                        openCommentActivity(item.post.getPost_id());
                                        break;
                                    case "403":
                                        SecurityVerificationActivity.launchActivity((Activity) context, data.toString());
                                        break;
                                    case "112":
                                        ToastUtils.showShortToast(context, errorMsg);
                                        break;
                                }
                            }

                            @Override
                            public void checkFail() {
                            }
                        });
                    } else {
                        openCommentActivity(item.post.getPost_id());
                    }
                    ((Activity) context).overridePendingTransition(0, R.anim.fade_in);
                }
            }
        });
    }


    /**
     * Converts rax_text into a spannable with emoji and HTML handled, then binds it to the
     * expandable view at display width. The shrink button is hidden on every bind because the
     * holder may come from an expanded card; it appears on expand, and its click rebinds the same
     * spannable and hides itself.
     */
    private void bindContent(PicPostHolder holder, PostCollectItem item) {
        final SpannableString ss = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                holder.contentText.getTextSize(), item.rax_text);
        holder.contentText.bindText(ss, SystemUtils.getDisplayWidth(context), 0);
        holder.contentText.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                holder.shrinkButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                holder.shrinkButton.setVisibility(View.GONE);
            }
        });
        holder.shrinkButton.setVisibility(View.GONE);
        holder.shrinkButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                holder.shrinkButton.setVisibility(View.GONE);
                holder.contentText.bindText(ss, SystemUtils.getDisplayWidth(context), 0);
            }
        });
    }


    /**
     * Sends the collect request for a logged-in user. On errorCode "0" it marks the postList entry
     * collected, raises its count by one and refreshes the whole list; any other code toasts the
     * server message, and a failed or empty response toasts the weak-network text.
     */
    private void addCollect(final PicPostHolder holder, final int position, final PostCollectItem item) {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        PostsFavoritesRequest mRequest = new PostsFavoritesRequest(item.post.getPost_id(), "8", new HttpResponse.Listener<ResponseDataModel>() {

            @Override
            public void onResponse(HttpResponse<ResponseDataModel> response) {

                ResponseDataModel serverData = response.result;
                if (response.isSuccess() && serverData != null) {
                    String msg;
                    if ("0".equals(serverData.getErrorCode())) {
                        // The count comes from the item captured at bind time: collect_cnt "9"
                        // becomes "10".
                        int collect_cnt = NumberUtils.toInt(item.post.collect_cnt) + 1;

                        msg = "收藏成功";

                        if (TextUtils.equals("2", postList.get(position).type)) {
                            postList.get(position).video_post.post.setIs_collect(1);
                            postList.get(position).video_post.post.collect_cnt = collect_cnt + "";
                        } else {
                            postList.get(position).pic_post.post.setIs_collect(1);
                            postList.get(position).pic_post.post.collect_cnt = collect_cnt + "";
                        }

                        // A full refresh rebinds every card, which redraws the star and count from
                        // the updated model.
                        PostCollectAdapter.this.notifyDataSetChanged();

                    } else {
                        msg = serverData.getErrorMsg();
                    }
                    ToastUtils.showShortToast(context, msg);
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        });
        HttpManager.send(mRequest);
    }

    /**
     * Mirror of addCollect; the extra "1" argument selects the cancel form of the same request. On
     * success is_collect becomes 0 and the count drops by one, for example "10" to "9".
     */
    private void cancelCollect(final PicPostHolder holder, final int position, final PostCollectItem item) {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        PostsFavoritesRequest mRequest = new PostsFavoritesRequest(item.post.getPost_id(), "8", "1", new HttpResponse.Listener<ResponseDataModel>() {

            @Override
            public void onResponse(HttpResponse<ResponseDataModel> response) {
                ResponseDataModel serverData = response.result;
                if (response.isSuccess() && serverData != null) {
                    String msg;
                    if ("0".equals(serverData.getErrorCode())) {
                        int collect_cnt = NumberUtils.toInt(item.post.collect_cnt) - 1;
                        msg = "取消收藏成功";

                        if (TextUtils.equals("2", postList.get(position).type)) {
                            postList.get(position).video_post.post.setIs_collect(0);
                            postList.get(position).video_post.post.collect_cnt = collect_cnt + "";
                        } else {
                            postList.get(position).pic_post.post.setIs_collect(0);
                            postList.get(position).pic_post.post.collect_cnt = collect_cnt + "";
                        }
                        PostCollectAdapter.this.notifyDataSetChanged();
                    } else {
                        msg = serverData.getErrorMsg();
                    }
                    ToastUtils.showShortToast(context, msg);
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        });
        HttpManager.send(mRequest);
    }

    /**
     * Hides the video player, then builds one ImageView per header image inside a ViewPager whose
     * height is shared by all pages and derived from the widest image.
     */
    private void bindHeaderImages(PicPostHolder holder, PostCollectItem item, int position) {
        holder.videoPlayer.setVisibility(View.GONE);
        List<View> mSdimgViews = new ArrayList<>();
        final ArrayList<DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem> header_imgs = item.post.header_imgs;
        int height;
        if (header_imgs != null && header_imgs.size() > 0) {
            holder.imageViewPagerLayout.setVisibility(View.VISIBLE);
            float maxRatio = 0f;
            // Finds the largest width/height ratio; images whose size fields fail to parse are
            // skipped. A zero height gives an infinite float ratio rather than an exception, which
            // the clamp below turns into 1.
            for (int j = 0; j < header_imgs.size(); j++) {
                try {
                    int w = Integer.parseInt(header_imgs.get(j).getW());
                    int h = Integer.parseInt(header_imgs.get(j).getH());
                    float ratio = (float) (w) / h;
                    if (ratio > maxRatio) {
                        maxRatio = ratio;
                    }
                } catch (Exception e) {

                }

            }
            // keep the width/height ratio between 0.75 and 1
            if (maxRatio > 1) {
                maxRatio = 1;
            } else if (maxRatio < 0.75) {
                maxRatio = 0.75f;
            }

            // Example on a 1080 px screen: images 1080x720 (1.5) and 1080x1440 (0.75) give a
            // maximum of 1.5, clamped to 1, height 1080; a single 600x1200 image (0.5) is raised
            // to 0.75, height 1440; if no size parses the ratio stays 0 and also becomes 0.75.
            height = (int) (Tools.getScreenWidth((Activity) context) / maxRatio);
            for (int k = 0; k < header_imgs.size(); k++) {
                try {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    // The view id is the page index, starting at 0.
                    imageView.setId(k);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Pages load the getU_y URL of each image item, while the share bundle lists
                    // getU of the same items.
                    Tools.displayImage(context,
                            header_imgs.get(k).getU_y(), imageView);

                    OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener(
                            new OnDoubleClickListener.DoubleClickCallback() {
                                @Override
                                public void onDoubleClick(MotionEvent downEvent) {
                                    // The host animation runs before the login check, so a
                                    // logged-out user still sees it; the like itself follows
                                    // doLike's rule of liking only when is_favor is 0.
                                    if (null != likeAnimationCallback) {
                                        likeAnimationCallback.onDoubleTapLike(downEvent);
                                        BeautyPostModel postModel = item.post;
                                        if (!Tools.isLogin((Activity) context)) {
                                            return;
                                        }
                                        if ("0".equals(String.valueOf(postModel.getIs_favor()))) {
                                            int up_cnt = NumberUtils.toInt(postModel.getUp_cnt()) + 1;
                                            holder.likeLayout.onLikeClick(postModel.getPost_id(), up_cnt + "", "7");
                                            if (TextUtils.equals("2", postList.get(position).type)) {
                                                postList.get(position).video_post.post.setIs_favor(1);
                                                postList.get(position).video_post.post.setUp_cnt(up_cnt + "");
                                            } else {
                                                postList.get(position).pic_post.post.setIs_favor(1);
                                                postList.get(position).pic_post.post.setUp_cnt(up_cnt + "");
                                            }
                                        } else {
                                            holder.likeLayout.playZanAnimation();
                                        }
                                    }
                                }
                            });

                    imageView.setOnTouchListener(onDoubleClickListener);

                    mSdimgViews.add(imageView);
                } catch (Exception e) {

                }

            }
            // The pager and its container both get the computed height, and every page uses
            // CENTER_CROP, so all images fill the same box.
            ViewGroup.LayoutParams topLayoutParams = holder.imageViewPager.getLayoutParams();
            topLayoutParams.height = height;
            holder.imageViewPager.setLayoutParams(topLayoutParams);
            ViewGroup.LayoutParams topLayoutParams2 = holder.imageViewPagerLayout.getLayoutParams();
            topLayoutParams2.height = height;
            holder.imageViewPagerLayout.setLayoutParams(topLayoutParams2);
            // A new pager adapter is built from the new views on every bind, and the counter
            // restarts at "1" of the total.
            ZoneGridViewPagerAdapter sdbaseadapter = new ZoneGridViewPagerAdapter(mSdimgViews);
            holder.imageViewPager.setAdapter(sdbaseadapter);
            holder.imageViewPager.setCurrentItem(0);
            holder.imageIndex.setText("1");
            holder.imageTotal.setText("/" + header_imgs.size());
            // onPageSelected only logs the image switch; the visible index is updated from
            // onPageScrolled as page + 1.
            holder.imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                            .setFromAction("aggregation_post:image_switcher")
                            .setFromActionExt("post_num", String.valueOf(position + 1),
                                    "post_id", item.post.getPost_id(), "type", "3").setStatus
                                    ("0").build();
                    FenberexStatistic.getInstance().track(statisticModel);

                }

                @Override
                public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                    holder.imageIndex.setText(String.valueOf(page + 1));
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            holder.imageViewPagerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image pager and shows the video player only when a video URL exists; otherwise
     * both media areas end up hidden.
     */
    private void bindVideo(PicPostHolder holder, PostCollectItem item, int position) {
        holder.imageViewPagerLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.post.post_video_url)) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            float w;
            try {
                Integer.parseInt(item.post.post_video_img_width);
                Integer.parseInt(item.post.post_video_img_height);
                w = 0.75f;
            } catch (Exception e) {
                w = 0.75f;
            }
            // Player height is the screen width divided by w, which is 0.75 on both paths above; a
            // 1080 px wide screen gives 1440 px.
            int height = (int) (Tools.getScreenWidth((Activity) context) / w);
            holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT,
                    height));
            // Sets up the player with the video URL, an empty title and the post's duration; the
            // thumbnail is then loaded into the player's thumbImageView.
            holder.videoPlayer.setUp(item.post.post_video_url, 1,
                    "", item.post.videoDuration);
            Tools.displayImage(context, item.post.post_video_img, holder.videoPlayer.thumbImageView);

            holder.videoPlayer.setJzUserAction(new JZUserAction() {

                @Override
                public void onEvent(int type, Object url, int screen, Object... objects) {
                    FenberexStatistic.Builder builder = null;
                    switch (type) {
                        case 0:
                            builder = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:play_video")
                                    .setFromActionExt("post_num", String.valueOf(position + 1),
                                            "post_id", item.post.getPost_id(), "type", "3");
                            break;
                        case 4:
                            builder = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:play_video")
                                    .setFromActionExt("post_num", String.valueOf(position + 1),
                                            "post_id", item.post.getPost_id(), "type", "3");
                            break;
                        case 2:
                            builder = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:play_video")
                                    .setFromActionExt("post_num", String.valueOf(position + 1),
                                            "post_id", item.post.getPost_id(), "type", "3");
                            break;
                        case 7:
                            builder = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:full_screen")
                                    .setFromActionExt("post_num", String.valueOf(position + 1),
                                            "post_id", item.post.getPost_id(), "type", "3");
                            break;
                    }
                    if (builder != null) {
                        StatisticModel statisticModel = builder.setStatus("1").build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }
                }
            });

            // Same double-tap like as on the image pages, installed on the player through
            // JZSoyoungUtils.
            JZSoyoungUtils.setDoubleClickListener(holder.videoPlayer, new JZSoyoungUtils.DoubleClickCallback() {
                @Override
                public void onDoubleClick(MotionEvent motionEvent) {
                    if (null != likeAnimationCallback) {
                        likeAnimationCallback.onDoubleTapLike(motionEvent);
                        BeautyPostModel postModel = item.post;
                        if (!Tools.isLogin((Activity) context)) {
                            return;
                        }
                        if ("0".equals(String.valueOf(postModel.getIs_favor()))) {
                            int up_cnt = NumberUtils.toInt(postModel.getUp_cnt()) + 1;
                            holder.likeLayout.onLikeClick(postModel.getPost_id(), up_cnt + "", "7");
                            if (TextUtils.equals("2", postList.get(position).type)) {
                                postList.get(position).video_post.post.setIs_favor(1);
                                postList.get(position).video_post.post.setUp_cnt(up_cnt + "");
                            } else {
                                postList.get(position).pic_post.post.setIs_favor(1);
                                postList.get(position).pic_post.post.setUp_cnt(up_cnt + "");
                            }
                        } else {
                            holder.likeLayout.playZanAnimation();
                        }
                    }
                }
            });
        } else {
            holder.videoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the author's avatar and name, a certification badge and the follow button. Head and
     * name get separate GotoInfoCenter instances carrying the same values.
     */
    private void bindUserInfo(final PicPostHolder holder, final PostCollectItem item, final int position) {
        Tools.displayImageHead(context, item.post.user.avatar.getU(), holder.userHead);
        holder.userName.setText(item.post.user.user_name);
        holder.userHead.setOnClickListener(new GotoInfoCenter(item.post.getCertified_type(), item.post.getCertified_id(),
                item.post.getUid(), item.post.getPost_id(), String.valueOf(position + 1)));
        holder.userName.setOnClickListener(new GotoInfoCenter(item.post.getCertified_type(), item.post.getCertified_id(),
                item.post.getUid(), item.post.getPost_id(), String.valueOf(position + 1)));

        holder.certifiedIcon.setVisibility(View.VISIBLE);
        // certified_type "1", "2" or "3", and "10" each pick a badge; any other value hides it.
        // The icon is made visible first so a badge hidden for a previous card comes back.
        if ("1".equals(item.post.getCertified_type())) {
            holder.certifiedIcon.setImageResource(R.drawable.daren_collect_icon);
        } else if ("2".equals(item.post.getCertified_type()) || "3".equals(item.post.getCertified_type())) {
            holder.certifiedIcon.setImageResource(R.drawable.hos_collect_icon);
        } else if ("10".equals(item.post.getCertified_type())) {
            holder.certifiedIcon.setImageResource(R.drawable.yjs_collect_icon);
        } else {
            holder.certifiedIcon.setVisibility(View.GONE);
        }
        // No follow button on the viewer's own posts; getUid must be non-null here or equals
        // throws.
        if (item.post.getUid().equals(UserDataSource.getInstance().getUid())) {
            holder.focusButton.setVisibility(View.GONE);
        } else {
            holder.focusButton.setVisibility(View.VISIBLE);
            if (1 == item.post.getFollow()) {
                holder.focusButton.setImageResource(R.drawable.mainpage_focused);
            } else {
                holder.focusButton.setImageResource(R.drawable.mainpage_unfocused);
            }
            holder.focusButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Only follow attempts are logged, and before the login check, so a logged-out
                    // tap on an unfollowed author is still counted.
                    if (item.post.getFollow() == 0) {
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:attention")
                                .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", item.post.getPost_id(),
                                        "type", "3").setStatus("0").build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }
                    if (!Tools.isLogin((Activity) context)) {
                        return;
                    }

                    // status "1" follows and "2" unfollows, chosen from the follow flag at click
                    // time.
                    String status = "1";
                    if (item.post.getFollow() == 1) {
                        status = "2";
                    }
                    // post_type "7" adds a separate TongJiUtils event, only when following.
                    if (item != null && item.post != null && !TextUtils.isEmpty(item.post.getPost_type()) && "7".equals(item.post.getPost_type())) {
                        if (status.equals("1")) {
                            TongJiUtils.onEvent("doctorcircle.attention");
                        }
                    }
                    AddFollowUtils.followByType(context, status, item.post.getUid(), 0, true, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if (response.isSuccess()) {
                                if (response != null) {
                                    // Result "0" means success. The flag is flipped on this item
                                    // and on every entry in postList by the same author, then the
                                    // list is refreshed, so all cards of that author show the same
                                    // button.
                                    if ("0".equals(response.result)) {
                                        if (item.post.getFollow() == 1) {
                                            ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                                            holder.focusButton.setImageResource(R.drawable.mainpage_unfocused);
                                            item.post.setFollow(0);
                                            for (int i = 0; i < postList.size(); i++) {
                                                if (TextUtils.equals("2", postList.get(i).type)) {
                                                    if (item.post.getUid().equals(postList.get(i).video_post.post.getUid())) {
                                                        postList.get(i).video_post.post.setFollow(0);
                                                    }
                                                } else {
                                                    if (item.post.getUid().equals(postList.get(i).pic_post.post.getUid())) {
                                                        postList.get(i).pic_post.post.setFollow(0);
                                                    }
                                                }
                                            }

                                        } else {
                                            // When the response came from a UserFollowUserRequest
                                            // its mission status goes to the task toast; otherwise
                                            // a plain success toast is shown.
                                            if (response.sender instanceof UserFollowUserRequest) {
                                                TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).missionStatus;
                                                TaskToastUtils.showTaskToast(context, taskToastMode, context.getResources().getString(R.string.follow_msg_succeed));
                                            } else {
                                                ToastUtils.showShortToast(context, R.string.follow_msg_succeed);
                                            }
                                            holder.focusButton.setImageResource(R.drawable.mainpage_focused);
                                            item.post.setFollow(1);

                                            for (int i = 0; i < postList.size(); i++) {
                                                if (TextUtils.equals("2", postList.get(i).type)) {
                                                    if (item.post.getUid().equals(postList.get(i).video_post.post.getUid())) {
                                                        postList.get(i).video_post.post.setFollow(1);
                                                    }
                                                } else {
                                                    if (item.post.getUid().equals(postList.get(i).pic_post.post.getUid())) {
                                                        postList.get(i).pic_post.post.setFollow(1);
                                                    }
                                                }
                                            }
                                        }

                                        PostCollectAdapter.this.notifyDataSetChanged();
                                    } else {
                                        // Any result other than "0" shows the control_fail toast
                                        // and changes nothing.
                                        ToastUtils.showShortToast(context, R.string.control_fail);
                                    }
                                }
                            }
                        }
                    }, null);
                }
            });
        }
    }

    /**
     * Rebuilds the reply preview area: one text view per reply with content, each capped at two
     * lines with the author's name in bold and a picture marker when the reply had an image, then
     * a footer with the total comment count. removeAllViews comes first because a recycled holder
     * still holds the previous card's rows.
     */
    private void bindComments(PicPostHolder holder, final PostCollectItem post, final int position) {
        holder.commentsLayout.removeAllViews();
        // No replies hides the whole area and skips the footer too.
        if (post.reply == null || post.reply.size() < 1) {
            holder.commentsLayout.setVisibility(View.GONE);
            return;
        }

        holder.commentsLayout.setVisibility(View.VISIBLE);
        // Tapping anywhere in the area opens the reply list, logged as the same comment event as
        // the count button.
        holder.commentsLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:comment")
                        .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", post.post.getPost_id(),
                                "type", "3").setStatus("1").build();
                FenberexStatistic.getInstance().track(statisticModel);
                new Router("/app/post_reply").build().withString("post_id", post.post.getPost_id()).withBoolean("from_answer", context instanceof AnswerDetailActivity).navigation(context);
            }
        });

        List<ReplyModel> replyModelList = post.reply;
        String content = "";
        for (int i = 0; i < replyModelList.size(); i++) {
            ReplyModel replyModel = replyModelList.get(i);

            // The view is styled before the empty-content check, so a reply without content simply
            // discards its view.
            SyTextView commentTextview = new SyTextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentTextview.setLayoutParams(lp);
            commentTextview.setPadding(0, 0, 0, 0);
            commentTextview.setGravity(Gravity.TOP);
            commentTextview.setMaxLines(2);
            commentTextview.setEllipsize(TextUtils.TruncateAt.END);
            commentTextview.setTextColor(context.getResources().getColor(R.color.topbar_title));
            commentTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            if (replyModel.getContent() == null || replyModel.getContent().size() < 1) {
                continue;
            }
            // content restarts from the name prefix for each reply; the name's length later bounds
            // the bold span.
            String name = replyModel.getUser_name() + "：";
            content = name;
            boolean hasImage = false;
            // Text pieces are appended in order; an image piece only sets hasImage, so the picture
            // itself is never drawn here.
            for (int j = 0; j < replyModel.getContent().size(); j++) {
                if ("lntext".equals(replyModel.getContent().get(j).getIdent())) {
                    content += replyModel.getContent().get(j).getT();
                } else if ("lnimage".equals(replyModel.getContent().get(j).getIdent())) {
                    hasImage = true;
                }
            }
            // placeholder replaced by an image span when the reply contains a picture
            String imageTag = hasImage ? "ppp" : "";
            content += imageTag;
            // Newlines become spaces so line breaks only come from wrapping, which keeps the
            // two-line count below meaningful.
            content = content.replaceAll("\\n" , " ");
            SpannableString spanstr = FaceConversionUtil.getInstance().toEmojiSpannable(context, content);
            TextPaint tp = commentTextview.getPaint();
            // Lays the text out at display width minus 60 dp with the text view's own paint, used
            // only to count lines and find where the second line ends.
            DynamicLayout layout = new DynamicLayout(content, tp, SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 60), Layout.Alignment
                    .ALIGN_NORMAL, 1, 0, false);

            // cut the text after the second line so that "..." and the image tag still fit
            if (layout.getLineCount() > 2) {
                // start is the end of the second line, pulled back by the length of "..." plus the
                // tag (3 or 6 characters) unless that would reach the line start. width is the
                // space left on that line after the kept text.
                int start = layout.getLineEnd(1);
                int lineStart = layout.getLineStart(1);
                int index = ("...".length() + (imageTag.length()));
                start = start - index > lineStart ? start - index : start;
                float ellipsisWidth = tp.measureText("..." + imageTag);
                int ellipsisCount = 0;
                int width = layout.getWidth() - ((int) (tp.measureText(content.subSequence(lineStart, start).toString()) + 0.5));
                // With room to spare, count grows while the extra characters plus the ellipsis
                // still fit, and count - 1 is kept. Example: width 20 px, ellipsis 15 px, next
                // character 8 px: count 0 passes (15 < 20), count 1 gives 23, so ellipsisCount is
                // 0 and the cut stays at start.
                if (width > ellipsisWidth) {
                    int count = 0;
                    while (width > (int) (tp.measureText(content.subSequence(start, start + count).toString()) + 0.5) + ellipsisWidth) {
                        count = count + 1;
                        if ((start + count) > content.length()) {
                            break;
                        }
                    }
                    ellipsisCount = count - 1;
                } else {
                    ellipsisCount = 0;
                    while ((int) (tp.measureText(content.subSequence(start + ellipsisCount, start).toString()) + 0.5) + width < ellipsisWidth) {
                        ellipsisCount -= 1;
                        if ((start + ellipsisCount) <= lineStart) {
                            break;
                        }
                    }
                }

                // The truncated text keeps the name, so the bold span still applies, and ends with
                // the tag so the image span still lands on it.
                String ellipsisStr = content.substring(0, start + ellipsisCount) + "..." + imageTag;
                spanstr = FaceConversionUtil.getInstance().toEmojiSpannable(context, ellipsisStr);

            }

            // Span errors, for example a cut shorter than the name, are swallowed and the text is
            // shown without that styling.
            try {
                spanstr.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                if (hasImage) {
                    // Covers the last three characters, the "ppp" placeholder, with the comment
                    // picture icon.
                    spanstr.setSpan(new ImageSpan(context, R.drawable.comment_has_pic, ImageSpan.ALIGN_BASELINE), spanstr.length() - "ppp"
                            .length(), spanstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {

            }

            commentTextview.setText(spanstr);
            holder.commentsLayout.addView(commentTextview);
        }

        // The footer always follows the previews and shows the post's total comment count,
        // formatted by NumberUtils.formatCount.
        SyTextView commentTextview = new SyTextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentTextview.setLayoutParams(lp);
        commentTextview.setTextColor(context.getResources().getColor(R.color.normal_color_7));
        commentTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        commentTextview.setText(String.format("共%s条评论", NumberUtils.formatCount(post.post.getComment_cnt())));
        holder.commentsLayout.addView(commentTextview);
    }


    /**
     * Click listener for the author head and name: logs click_head with the 1-based card number it
     * was given, then opens /app/user_profile with the certification type, uid and certification
     * id, with focus set to true.
     */
    class GotoInfoCenter extends BaseOnClickListener {
        private String certifiedType;
        private String certifiedId;
        private String uid;
        private String postId;
        private String position;

        public GotoInfoCenter(String certifiedType, String certifiedId, String uid, String postId, String position) {
            this.certifiedType = certifiedType;
            this.certifiedId = certifiedId;
            this.uid = uid;
            this.postId = postId;
            this.position = position;
        }

        @Override
        public void onViewClick(View v) {
            StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:click_head")
                    .setFromActionExt("post_num", position, "post_id", postId, "type", "3").setStatus("1").build();
            FenberexStatistic.getInstance().track(statisticModel);

            new Router("/app/user_profile").build().withString("type", certifiedType)
                    .withString("uid", uid).withString("type_id", certifiedId).withBoolean("focus", true).navigation(context);
        }
    }

    /**
     * Clears the flow layout and adds one styled view per tag. Type "12", and type "10" with a
     * team id, get an icon and highlight color; all others get a "# " prefix in gray. Null or
     * nameless tags still get an empty view, which ignores clicks.
     */
    public void addTagViews(final Context context, final List<BeautyTagModel> topics, FlowLayout flowLayout, final int position, final String postId) {
        flowLayout.removeAllViews();
        SyTextView textView;
        boolean isTagActivity, isTagTeam;
        BeautyTagModel tagModel;
        int index = topics.size();

        for (int i = 0; i < index; i++) {
            tagModel = topics.get(i);
            textView = new SyTextView(context);
            if (null != tagModel && !TextUtils.isEmpty(tagModel.getName())) {
                isTagActivity = "12".equals(tagModel.getType()); //活动
                isTagTeam = "10".equals(tagModel.getType()) && !TextUtils.isEmpty(tagModel.getTeam_related_id());
                if (isTagActivity) {
                    // Newlines become <br> before the HTML-based conversion; the emoji size passed
                    // is 11 sp in pixels, the same size the text view is set to below.
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()), tagModel.getName().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                    textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                } else if (isTagTeam) {
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()), tagModel.getName().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                    textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                } else {
                    textView.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()), tagModel.getName().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textView.setTextColor(context.getResources().getColor(R.color.normal_color_55_gray));
                }
                // The tag name stored on the view is both the click guard and the logged content
                // value.
                textView.setTag(R.id.id, tagModel.getName());
            } else {
                textView.setText("");
            }
            textView.setBackgroundResource(R.drawable.tag_item_bg_gray);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setPadding(SystemUtils.dip2px(context, 14), SystemUtils.dip2px(context, 3), SystemUtils.dip2px(context, 14),
                    SystemUtils.dip2px(context, 3));
            // Final copy for the listener; openTopic receives the tag's type, id and team id.
            final BeautyTagModel finalTagModel = tagModel;
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (v.getTag(R.id.id) == null) {
                        return;
                    }
                    StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("aggregation_post:label")
                            .setFromActionExt("post_num", String.valueOf(position + 1), "post_id", postId,
                                    "type", "3", "content", v.getTag(R.id.id).toString()).setStatus("1").build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    AdapterData.openTopic(context, finalTagModel.getType(), finalTagModel.getId(),
                            finalTagModel.getTeam_related_id());
                }
            });
            // Views are added in the order of the tag list.
            flowLayout.addView(textView);
        }
    }

    /**
     * Host hook for double-tap likes; without it double taps are ignored.
     */
    public void setLikeAnimationCallback(ShowLikeAnimationCallback callback) {
        this.likeAnimationCallback = callback;
    }


    public void setPostUser(PostUser pu) {
        this.postUser = pu;
    }

    /**
     * The first call adopts the caller's list object itself; later calls append to it, so that
     * caller's list grows too. Neither this nor setPostList notifies the RecyclerView, so the
     * caller must call a notify method afterwards.
     */
    public void addPosts(List<PostCollectListModel> posts) {
        if (this.postList == null) {
            this.postList = posts;
        } else {
            this.postList.addAll(posts);
        }
    }

    /**
     * Replaces the list reference outright; passing null makes getItemCount return 0.
     */
    public void setPostList(List<PostCollectListModel> list) {
        this.postList = list;
    }

    /**
     * Returns the live list, not a copy; changes made through it are what the adapter binds.
     */
    public List<PostCollectListModel> getPostList() {
        return postList;
    }

    /**
     * Holds every view a card uses. A holder is reused across positions, so each bind method
     * resets the visibility and listeners it touches.
     */
    public class PicPostHolder extends RecyclerView.ViewHolder {
        private View topDivider;
        private SyImage userHead;
        private ImageView certifiedIcon;
        private SyTextView userName;
        private ImageView focusButton;
        private ImageView moreButton;
        private JZVideoPlayerStandard videoPlayer;
        private RelativeLayout imageViewPagerLayout;
        private ViewPager imageViewPager;
        private SyTextView imageIndex;
        private SyTextView imageTotal;
        private ExpandableTextView contentText;
        private SyTextView shrinkButton;
        private LinearLayout tagsLayout;
        private FlowLayout tagFlowLayout;
        private ImageView shareButton;
        private SyTextView collectButton;
        private SyTextView viewCountText;
        private SyZanView likeLayout;
        private SyImage hostHead;
        private SyTextView commentButton;
        private SyTextView rewardButton;
        private SyTextView dateText;
        private LinearLayout commentsLayout;


        public PicPostHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.top_divider);
            userHead = (SyImage) itemView.findViewById(R.id.user_head);
            certifiedIcon =  itemView.findViewById(R.id.iv_icon);
            userName = (SyTextView) itemView.findViewById(R.id.user_name);
            focusButton = (ImageView) itemView.findViewById(R.id.focus_on);
            moreButton = (ImageView) itemView.findViewById(R.id.more);
            videoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
            imageViewPagerLayout = (RelativeLayout) itemView.findViewById(R.id.img_viewpager_ll);
            imageViewPager = (ViewPager) itemView.findViewById(R.id.img_viewpager);
            imageIndex = (SyTextView) itemView.findViewById(R.id.img_index);
            imageTotal = (SyTextView) itemView.findViewById(R.id.img_total);
            contentText = (ExpandableTextView) itemView.findViewById(R.id.content_text);
            shrinkButton = (SyTextView) itemView.findViewById(R.id.shrink);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            tagFlowLayout = (FlowLayout) itemView.findViewById(R.id.items);
            shareButton = (ImageView) itemView.findViewById(R.id.share);
            collectButton = (SyTextView) itemView.findViewById(R.id.collect);
            viewCountText = (SyTextView) itemView.findViewById(R.id.view_cnt);
            likeLayout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
            // Set once at creation; the like view keeps this setting for every card the holder
            // shows.
            likeLayout.setmPostCollect(true);
            hostHead = (SyImage) itemView.findViewById(R.id.host_head);
            commentButton = (SyTextView) itemView.findViewById(R.id.commit);
            rewardButton = (SyTextView) itemView.findViewById(R.id.reward);
            dateText = (SyTextView) itemView.findViewById(R.id.data);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.comment_ll);
        }
    }

    /**
     * Opens CommentActivity for a result with request code 20, passing the post id, type 0,
     * post_type "2" and empty strings for the other extras.
     */
    private void openCommentActivity(String postId) {
        StartActivityUtils.withActionViewForResult((Activity) context,
                new Intent(context, CommentActivity.class).
                        putExtra("post_id", postId).
                        putExtra("type", 0).
                        putExtra("event_id", "").
                        putExtra("post_type", "2").
                        putExtra("reply_hit", "").
                        putExtra("shensu_yn", "").
                        putExtra("hospital_id", ""), 20);
    }


    /**
     * Receives the MotionEvent of a double tap on an image page or the video player, called before
     * the login check and the like.
     */
    public interface ShowLikeAnimationCallback {
        void onDoubleTapLike(MotionEvent e);
    }

}
