/*
 * Binds one question-and-answer feed entry to a row view. It fills in the author avatar and
 * certification badge, the question and answer text with a leading icon and emoji spans, the first
 * tag, the comment and like counts, and a media area chosen by network type, or an audio duration
 * in place of the media. bindData fills every view and subscribes throttled click handlers. Those
 * private handlers record a statistics event shaped by viewType and the strings from
 * setStatisticParams, then route to a profile, answer-detail or login screen. setLongClickEnabled
 * must come before bindData, because it is read while binding, whereas viewType, the statistics
 * strings and the long-click callback are read only when a click arrives. A like tapped while
 * logged out is stored in the static Constant.orderType and completed on a later bind.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.widget.CenterAlignImageSpan;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class YanXiSheQaChildViewHolder extends RecyclerView.ViewHolder {
    private EllipsizedTextView titleView, answerContentView;
    private longClickListener longClickCallback;
    /**
     * One builder shared by every click handler of this holder; each handler sets its action and
     * extras on it right before building and tracking an event.
     */
    private FenberexStatistic.Builder statBuilder = FenberexStatisticHelper.newBuilder();
    private Context context;
    public SyZanView likeView;
    private LinearLayout rootLayout, audioLayout;
    private RelativeLayout answerImageLayout;
    private SyImageView headImage, answerImage, videoTagImage, identificationImage;
    /**
     * Chooses which statistics event openAnswerDetail and openAnswerComments record; 0, 1 and 3
     * have events in openAnswerDetail, only 3 in openAnswerComments, and any other value records
     * nothing.
     */
    private int viewType = 0;
    private String statContent;
    /**
     * Read only inside bindData, so changing it affects rows bound afterwards.
     */
    private boolean longClickEnabled = false;
    private String statTab;
    private SyTextView symptomView, commentCountView, userNameView, audioView;
    /**
     * Both are reset to empty at the start of each media pass in bindData, so a value from a
     * previously bound item does not leak into the next.
     */
    private String gifUrl, coverUrl;

    /**
     * Looks up and keeps every child view once, so that bindData and the click handlers never
     * search the view tree; context is used for image loading, resources and routing.
     */
    public YanXiSheQaChildViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rootLayout = itemView.findViewById(R.id.root_layout);
        titleView = itemView.findViewById(R.id.title);
        answerImage = itemView.findViewById(R.id.answer_image);
        answerContentView = itemView.findViewById(R.id.answer_content);
        symptomView = itemView.findViewById(R.id.symptom);
        commentCountView = itemView.findViewById(R.id.comment_cnt);
        likeView = itemView.findViewById(R.id.like_cnt_layout);
        headImage = itemView.findViewById(R.id.head_img);
        videoTagImage = itemView.findViewById(R.id.image_left_video_tag);
        userNameView = itemView.findViewById(R.id.user_name);
        answerImageLayout = itemView.findViewById(R.id.answer_image_layout);
        audioView = itemView.findViewById(R.id.audio);
        audioLayout = itemView.findViewById(R.id.audio_layout);
        identificationImage = itemView.findViewById(R.id.identification);

    }

    public void setViewType(int type) {
        viewType = type;
    }

    public void setLongClickListener(longClickListener listener) {
        longClickCallback = listener;
    }

    /**
     * Fills the row from item; position is the adapter index and is reported 1-based as post_num
     * or serial_num in statistics. item must carry non-null question and answer info, because both
     * are dereferenced without checks.
     */
    public void bindData(YanXiSheQaChildViewHolder holder, ListBean item, int position) {
        // Both are forced visible first because the audio branch at the end hides them, and a
        // recycled holder would otherwise stay hidden for an entry without audio.
        holder.answerImageLayout.setVisibility(View.VISIBLE);
        holder.answerContentView.setVisibility(View.VISIBLE);
        ListBean.QuestionInfoBean question_info = item.getQuestion_info();
        ListBean.AnswerInfoBean answer_info = item.getAnswer_info();
        ListBean.AnswerInfoBean.UserBean user = answer_info.getUser();
        String headUrl = "";
        if (user != null && (null != user.getAvatar())) {
            headUrl = user.getAvatar().getU();
            ImageWorker.loadRoundedDefaultImage(context, headUrl, holder.headImage, com.fenberex.common.R.drawable.my_user_noral_bg);
        }
        String identification = user != null ? user.getCertified_type() : null;
        // Certified types "1", "2" and "3" show the badge and all others hide it; "1" gets the
        // talent icon, while "2" and "3" share one icon.
        if ("1".equals(identification) || "2".equals(identification) || "3".equals(identification)) {
            if (holder.identificationImage.getVisibility() != View.VISIBLE) {
                holder.identificationImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.identificationImage.getVisibility() != View.GONE) {
                holder.identificationImage.setVisibility(View.GONE);
            }
        }
        if ("1".equals(identification)) {
            holder.identificationImage.setImageResource(R.drawable.identification_talent_icon);
        }
        if ("2".equals(identification) || "3".equals(identification)) {
            holder.identificationImage.setImageResource(R.drawable.identification_doc_or_hos_icon);
        }
        if ("10".equals(identification)) {
            holder.identificationImage.setImageResource(R.drawable.identification_yanjiusheng_icon);
        }

        // The six characters of "[icon]" are a placeholder that the image span at indices 0 to 6
        // replaces, and the following space separates the icon from the question text.
        String questionContent = "[icon] " + question_info.getQuestion_content();
        if (!TextUtils.isEmpty(questionContent)) {
            SpannableString spannableString = new SpannableString(questionContent);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.qa_question_icon);
            // The drawable's bounds are set to its intrinsic size so the span knows how much room
            // to draw.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            spannableString.setSpan(span, 0, 6, 1);
            // Emoji spans are sized from the title's text size so they scale with the surrounding
            // text.
            SpannableString spannableString1 = FaceConversionUtil.getInstance().addEmojiSpans(context, holder.titleView.getTextSize(), spannableString);
            holder.titleView.setText(spannableString1);
        }
        List<ListBean.QuestionInfoBean.Tag> tags = question_info.getTags();
        // Only the first tag is shown, and only when its name is non-empty; otherwise the symptom
        // label is removed from layout.
        if (tags != null && tags.size() > 0 && !TextUtils.isEmpty(tags.get(0).getName())) {
            if (holder.symptomView.getVisibility() != View.VISIBLE) {
                holder.symptomView.setVisibility(View.VISIBLE);
            }
            holder.symptomView.setText(tags.get(0).getName());
        } else {
            if (holder.symptomView.getVisibility() != View.GONE) {
                holder.symptomView.setVisibility(View.GONE);
            }
        }
        String answercontent = answer_info.getContent();
        if (!TextUtils.isEmpty(answercontent)) {
            // Same placeholder-and-span scheme as the question, with the answer icon; it is
            // skipped entirely when the answer has no text.
            String answer = "[icon] " + answercontent;
            SpannableString spannableString = new SpannableString(answer);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.qa_answer_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            spannableString.setSpan(span, 0, 6, 1);
            SpannableString spannableString2 = FaceConversionUtil.getInstance().addEmojiSpans(context, holder.titleView.getTextSize(), spannableString);
            holder.answerContentView.setText(spannableString2);
        }

        // A null user yields an empty name. Names longer than seven characters are cut and passed
        // through the sub_user_name string resource: for example "abcdefghij" (10 characters)
        // becomes "abcdefg" before formatting.
        String userName = user != null ? user.getUser_name() : "";
        if (userName.length() > 7) {
            userName = userName.substring(0, 7);
            userName = context.getResources().getString(R.string.sub_user_name, userName);
        }
        holder.userNameView.setText(userName);
        holder.commentCountView.setText(answer_info.getComment_cnt());

        holder.likeView.updateLikeState(answer_info.getIs_favor());
        holder.likeView.showLikeUp(answer_info.getUp_cnt());
        coverUrl = "";
        gifUrl = "";
        // Only network types 0 and 1 have branches below; for any other value the answer image and
        // its layout are left as set earlier in this method.
        int networkType = NetUtils.getNetworkType(context);
        List<ListBean.AnswerInfoBean.ImgsBean> imgs = answer_info.getImgs();
        ListBean.AnswerInfoBean.VideoCoverBean video_cover = answer_info.getVideo_cover();
        ListBean.AnswerInfoBean.VideoGifBean video_gif = answer_info.getVideo_gif();
        // coverUrl is set from the video cover only here, which the type-1 branch relies on when
        // it dereferences video_cover.
        if (video_cover != null && video_cover.getU() != null) {
            coverUrl = video_cover.getU();
        }
        // The video tag appears when either a cover or a GIF URL exists, even if the image shown
        // later falls back to an attached picture.
        if ((video_cover != null && video_cover.getU() != null) || (video_gif != null && video_gif.getU() != null)) {
            if (holder.videoTagImage.getVisibility() != View.VISIBLE) {
                holder.videoTagImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.videoTagImage.getVisibility() != View.GONE) {
                holder.videoTagImage.setVisibility(View.GONE);
            }
        }

        // Network type 0 shows only a static image, never the GIF: the video cover, else the first
        // attached image, else the whole image area is hidden.
        if (networkType == 0) {
            if (TextUtils.isEmpty(coverUrl)) {
                if (imgs != null && imgs.size() > 0) {
                    coverUrl = imgs.get(0).getU();
                }
            }
            if (TextUtils.isEmpty(coverUrl)) {
                if (holder.answerImageLayout.getVisibility() != View.GONE) {
                    holder.answerImageLayout.setVisibility(View.GONE);
                }
            } else {
                if (holder.answerImageLayout.getVisibility() != View.VISIBLE) {
                    holder.answerImageLayout.setVisibility(View.VISIBLE);
                }
                // The image is center-cropped, then rounded with a d_8 radius and zero margin; the
                // same transformation is used for every answer image in this method.
                GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
            }
        } else if (1 == networkType) {
            if (video_gif != null && video_gif.getU() != null) {
                gifUrl = video_gif.getU();
            }
            // No visibility change is made here; the layout is visible from the reset at the top
            // of bindData.
            if ((!TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(gifUrl))) {
                GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
            } else if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(gifUrl)) {
                // The GIF URL is copied into a local so the callback, which runs later, uses this
                // bind's value and not the gifUrl field overwritten by the next bind.
                String gifcache = gifUrl;
                // video_cover is non-null here because coverUrl can only be non-empty in this
                // branch after being set from it. preload fetches without a view target at high
                // priority, so the drawable reaches the view only through this listener.
                GlideApp.with(context).load(video_cover.getU()).priority(Priority.HIGH).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onCoverReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no error drawable is
                        // set on this request, so a failed cover load never calls onCoverReady and
                        // the GIF request is never started.
                        return false;
                    }

                    public boolean onCoverReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResouce) {
                        // The swap is posted to the main looper so that view changes run on the
                        // thread that owns the views; returning false lets the preload target
                        // still receive the resource.
                        new Handler(Looper.getMainLooper()).post(() -> reloadAnswerImage(holder, resource, gifcache));
                        return false;
                    }

                    // Shows the cover drawable at once, then starts the GIF request into the same
                    // view with the same transformations; exceptions are printed and not rethrown.
                    private void reloadAnswerImage(YanXiSheQaChildViewHolder holder, Drawable resource, String gifUrl) {
                        try {
                            holder.answerImage.setImageDrawable(resource);
                            GlideApp.with(context).load(gifUrl).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).preload();
            } else {
                if (imgs != null && imgs.size() > 0) {
                    if (holder.answerImageLayout.getVisibility() != View.VISIBLE) {
                        holder.answerImageLayout.setVisibility(View.VISIBLE);
                    }
                    // Here coverUrl is replaced by the first attached image's URL, since no video
                    // cover exists in this case.
                    coverUrl = imgs.get(0).getU();
                    GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
                } else {
                    if (holder.answerImageLayout.getVisibility() != View.GONE) {
                        holder.answerImageLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        // throttleFirst passes the first click in each 900 ms window and drops the rest, so a
        // double tap opens the profile once.
        RxView.clicks(holder.headImage).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(event -> openUserProfileFromAvatar(position, answer_info, user, event));
        RxView.clicks(holder.userNameView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(event -> openUserProfileFromName(position, answer_info, user, event));

        holder.likeView.updateLikeState(answer_info.getIs_favor());
        holder.likeView.showLikeUp(answer_info.getUp_cnt());

        // Completes a like started while logged out: onLikeClick stored this post id in
        // Constant.orderType. If it matches and the answer is not yet liked, the marker is reset
        // to "0" so it fires once, and the count is raised locally, for example "12" to 13. The
        // like view is then updated with "7" as the third argument, where onLikeClick passes an
        // empty string.
        String cutype = Constant.orderType;
        if (!TextUtils.isEmpty(cutype) && !"0".equals(cutype)) {
            if ("0".equals(answer_info.getIs_favor())) {
                if (cutype.equals(answer_info.getPost_id())) {
                    Constant.orderType = "0";
                    answer_info.setIs_favor("1");
                    int likeCount = NumberUtils.toInt(answer_info.getUp_cnt()) + 1;
                    answer_info.setUp_cnt(likeCount + "");
                    holder.likeView.onLikeClickWithoutRequest(answer_info.getPost_id(), "" + likeCount, "7");
                }
            }
        }
        // Comment-count taps open the answer scrolled to the bottom, while taps elsewhere on the
        // row open it at the top.
        RxView.clicks(holder.likeView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(event -> onLikeClick(answer_info, holder, event));
        RxView.clicks(holder.commentCountView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(event -> openAnswerComments(position, answer_info, event));
        // Long presses are not throttled and are subscribed on this holder's own rootLayout.
        if (longClickEnabled) {
            RxView.longClicks(rootLayout).subscribe(event -> onItemLongClick(answer_info, position, event));
        }
        RxView.clicks(holder.rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(event -> openAnswerDetail(position, answer_info, event));

        // An answer with an audio duration shows the duration instead of media and answer text;
        // this runs after the image loads, so it hides the area even when an image was requested.
        if (answer_info != null && answer_info.getAudio() != null && !TextUtils.isEmpty(answer_info.getAudio().getDuration())) {
            if (holder.audioLayout.getVisibility() != View.VISIBLE) {
                holder.audioLayout.setVisibility(View.VISIBLE);
            }
            holder.answerImageLayout.setVisibility(View.GONE);
            holder.answerContentView.setVisibility(View.GONE);
            holder.audioView.setText(answer_info.getAudio().getDuration());
        } else {
            if (holder.audioLayout.getVisibility() != View.GONE) {
                holder.audioLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null user ignores the tap and tracks nothing. Type "2" opens the hospital page and "3" the
     * doctor page, both with the certified id; any other type opens the user profile with type,
     * uid and the certified id, or "" when that id is empty.
     */
    private void openUserProfileFromAvatar(int position, ListBean.AnswerInfoBean answer_info, ListBean.AnswerInfoBean.UserBean user, Object event) throws Exception {
        if (user == null) {
            return;
        }
        statBuilder.setFromAction("discover:tab_feed").setFromActionExt("content", statContent, "tab_num", statTab, "post_num", String.valueOf(position + 1), "post_id", answer_info.getPost_id()).setStatus("1");
        FenberexStatistic.getInstance().track(statBuilder.build());
        if ("2".equals(user.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id", user.getCertified_id()).navigation(context);
        } else if ("3".equals(user.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id", user.getCertified_id()).navigation(context);
        } else {
            String cid = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type", user.getCertified_type()).withString("uid", user.getUid()).withString("type_id", cid).navigation(context);
        }
    }

    /**
     * Same event and routing as the avatar tap, bound to the name label.
     */
    private void openUserProfileFromName(int position, ListBean.AnswerInfoBean answer_info, ListBean.AnswerInfoBean.UserBean user, Object event) throws Exception {
        if (user == null) {
            return;
        }
        statBuilder.setFromAction("discover:tab_feed").setFromActionExt("content", statContent, "tab_num", statTab, "post_num", String.valueOf(position + 1), "post_id", answer_info.getPost_id()).setStatus("1");
        FenberexStatistic.getInstance().track(statBuilder.build());
        if ("2".equals(user.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id", user.getCertified_id()).navigation(context);
        } else if ("3".equals(user.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id", user.getCertified_id()).navigation(context);
        } else {
            String cid = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type", user.getCertified_type()).withString("uid", user.getUid()).withString("type_id", cid).navigation(context);
        }
    }

    /**
     * The event depends on viewType: 0 is the discover feed, 1 the publish-success list and 3
     * collections. Every value, including ones with no event, still navigates to the answer detail
     * by post id.
     */
    private void openAnswerDetail(int position, ListBean.AnswerInfoBean answer_info, Object event) throws Exception {
        if (viewType == 0) {
            statBuilder.setFromAction("discover:tab_feed").setFromActionExt("content", statContent, "tab_num", statTab, "post_num", String.valueOf(position + 1), "post_id", answer_info.getPost_id()).setStatus("1");
            FenberexStatistic.getInstance().track(statBuilder.build());
        } else if (viewType == 1) {
            statBuilder.setFromAction("publish_qa_success:qa_list").setFromActionExt("serial_num ", String.valueOf(position + 1), "post_id", answer_info.getPost_id()).setStatus("1");
            FenberexStatistic.getInstance().track(statBuilder.build());
        } else if (viewType == 3) {
            statBuilder.setFromAction("my_collection:tab_feed").setFromActionExt("content", statContent, "tab_num", statTab, "post_num", String.valueOf(position + 1), "post_id", answer_info.getPost_id()).setStatus("1");
            FenberexStatistic.getInstance().track(statBuilder.build());
        }
        new Router("/app/answer_detail").build().withString("answerId", answer_info.getPost_id()).navigation(context);
    }

    /**
     * The callback is optional; with none set, the long press does nothing.
     */
    private void onItemLongClick(ListBean.AnswerInfoBean answer_info, int position, Object event) throws Exception {
        if (longClickCallback != null) {
            longClickCallback.onLongClick(answer_info, position);
        }
    }

    /**
     * Only viewType 3 records an event here; the navigation adds scrolltobottom so the detail
     * screen opens at its comments.
     */
    private void openAnswerComments(int position, ListBean.AnswerInfoBean answer_info, Object event) throws Exception {
        if (viewType == 3) {//收藏
            statBuilder.setFromAction("my_collection:tab_feed").setFromActionExt("content", statContent, "tab_num", statTab, "post_num", String.valueOf(position + 1), "post_id", answer_info.getPost_id()).setStatus("1");
            FenberexStatistic.getInstance().track(statBuilder.build());
        }
        new Router("/app/answer_detail").build().withBoolean("scrolltobottom", true).withString("answerId", answer_info.getPost_id()).navigation(context);
    }

    /**
     * A logged-out user (empty uid or "0") is sent to login, and the post id is stored so a later
     * bindData can finish the like. A first like sets is_favor to "1" and adds one to up_cnt, for
     * example "5" to "6", before notifying the like view. An already-liked answer only replays the
     * animation, so this path never unlikes.
     */
    private void onLikeClick(ListBean.AnswerInfoBean answer_info, YanXiSheQaChildViewHolder holder, Object event) throws Exception {
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(context);
            Constant.orderType = answer_info.getPost_id();
            return;
        }
        if ("0".equals(answer_info.getIs_favor())) {
            answer_info.setIs_favor("1");
            answer_info.setUp_cnt((NumberUtils.toInt(answer_info.getUp_cnt()) + 1) + "");
            holder.likeView.onLikeClick(answer_info.getPost_id(), NumberUtils.toInt(answer_info.getUp_cnt()) + "", "");
        } else {
            holder.likeView.likeImage.playLikedAnimation();
        }
    }

    /**
     * The values are read at click time and appear as content and tab_num in feed and collection
     * events.
     */
    public void setStatisticParams(String statContent, String statTab) {
        this.statContent = statContent;
        this.statTab = statTab;
    }

    public void setLongClickEnabled(boolean enable) {
        this.longClickEnabled = enable;
    }

    /**
     * Receives the answer and its adapter position on a long press of the row.
     */
    public interface longClickListener {
        void onLongClick(ListBean.AnswerInfoBean answerInfo, int position);
    }
}
