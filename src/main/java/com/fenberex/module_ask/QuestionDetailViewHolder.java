/*
 * Binds one answer row in a question's answer list: author avatar, name, time and certificate
 * badge, accepted-answer flag, text with emoji spans, comment and like counts, and a media preview
 * chosen by network type. bind fills the views from an AnswerInfoBean and registers throttled
 * click streams that open the answer detail, open it scrolled to the bottom, or like the answer.
 * likeAnswer updates the bean's favor flag and count in place before the like view reports the
 * like. coverUrl and gifUrl are instance state shared between bind and the asynchronous cover
 * callback, which compares them with its captured copies to detect that the holder was rebound. An
 * audio answer overrides the image and text visibility at the end of bind.
 */
package com.fenberex.module_ask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class QuestionDetailViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    public View bottomLine;

    private SyImageView videoTag;

    private LinearLayout rootLayout;

    private RelativeLayout cainaLayout;

    private SyImageView answerImage;

    private SyTextView answerContent;

    private SyTextView symptom;

    private SyTextView commentCnt;

    private SyZanView likeCntLayout;

    private LinearLayout userLayout;

    private ImageView headImg;

    private ImageView certifiedIv;

    private SyTextView userName;

    private SyTextView userTime;

    private RelativeLayout answerImageLayout;

    private SyImageView cainaFlag;

    public ImageView acceptIcon;

    private LinearLayout answerInfoLayout;

    /**
     * URL picked for the preview in the latest bind: the video cover, or on network type 0 and in
     * the type 1 fallback branch the first image of the answer.
     */
    private String coverUrl;

    /**
     * Set only on network type 1 when the answer has a gif URL; empty in every other case, which
     * is what the cover callback relies on when comparing.
     */
    private String gifUrl;

    private SyTextView audioView;


    /**
     * The context is kept for resources, Glide requests and routing; every view is looked up once
     * here so each bind reuses the same references.
     */
    public QuestionDetailViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        cainaLayout = (RelativeLayout) itemView.findViewById(R.id.caina_layout);
        answerImage = (SyImageView) itemView.findViewById(R.id.answer_image);
        answerContent = (SyTextView) itemView.findViewById(R.id.answer_content);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        symptom = (SyTextView) itemView.findViewById(R.id.symptom);
        commentCnt = (SyTextView) itemView.findViewById(R.id.comment_cnt);
        likeCntLayout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
        userLayout = (LinearLayout) itemView.findViewById(R.id.user_layout);
        cainaFlag = (SyImageView) itemView.findViewById(R.id.caina_flag);
        answerInfoLayout = (LinearLayout) itemView.findViewById(R.id.answer_info_layout);
        videoTag = (SyImageView) itemView.findViewById(R.id.image_left_video_tag);
        headImg = (ImageView) itemView.findViewById(R.id.head_img);
        certifiedIv = (ImageView) itemView.findViewById(R.id.certified_iv);
        userName = (SyTextView) itemView.findViewById(R.id.user_name);
        userTime = (SyTextView) itemView.findViewById(R.id.user_time);
        acceptIcon = (ImageView) itemView.findViewById(R.id.accept_icon);
        answerImageLayout = (RelativeLayout) itemView.findViewById(R.id.answer_image_layout);
        audioView = (SyTextView) itemView.findViewById(R.id.audio);
    }

    /**
     * Precondition: itemData must not be null, because its user is read on the first line before
     * any null check.
     */
    public void bind(final QuestionDetailViewHolder holder, final ListBean.AnswerInfoBean itemData, final int position) {
        ListBean.AnswerInfoBean.UserBean userBean = itemData.getUser();

        // These two are reset on every bind because an audio answer hides both at the end of bind
        // and the holder is recycled for other rows.
        holder.answerImageLayout.setVisibility(View.VISIBLE);
        holder.answerContent.setVisibility(View.VISIBLE);

        if (userBean != null && userBean.getAvatar() != null) {
            String userImageUrl = userBean.getAvatar().getU();
            ImageWorker.loadRoundedDefaultImage(context, userImageUrl, headImg, com.fenberex.common.R.drawable.my_user_noral_bg);
        } else {
            // Clearing the pending Glide request first stops an avatar load started for a previous
            // row from landing on top of the default image.
            GlideApp.with(context).clear(headImg);
            headImg.setImageResource(com.fenberex.common.R.drawable.my_user_noral_bg);
        }
        holder.userTime.setText(itemData.getCreate_date_str());
        // The certificate badge is only updated when the answer has a user bean.
        if (userBean != null)
            AdapterData.setCertificateIcon(context, holder.certifiedIv, userBean.getCertified_type(), userBean.getLevel(), userBean.getDaren_level());
        if (userBean != null) {
            holder.userName.setText(userBean.getUser_name());

            // Fresh listeners capture this row's certified type, certified id and uid; the else
            // branch removes them so a recycled row without a user opens no profile.
            holder.userName.setOnClickListener(new GotoInfoCenter(userBean.getCertified_type(), userBean.getCertified_id(), userBean.getUid()));
            holder.headImg.setOnClickListener(new GotoInfoCenter(userBean.getCertified_type(), userBean.getCertified_id(), userBean.getUid()));
        } else {
            holder.userName.setText("");
            holder.userName.setOnClickListener(null);
            holder.headImg.setOnClickListener(null);
        }
        symptom.setVisibility(View.GONE);
        String adopt_yn = itemData.getAdopt_yn();

        // The layout params object is edited in place, and only its top margin changes; left,
        // right and bottom keep their current values.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) answerInfoLayout.getLayoutParams();

        // An adopt_yn of "1" marks the accepted answer: the flag is shown and the info block is
        // pushed down to d_37 to clear it; any other value, including null, hides the flag and
        // uses d_10.
        if (!TextUtils.isEmpty(adopt_yn) && "1".equals(adopt_yn)) {
            if (cainaFlag.getVisibility() != View.VISIBLE) {
                cainaFlag.setVisibility(View.VISIBLE);
            }

            params.setMargins(params.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_37), params.rightMargin, params.bottomMargin);
        } else {
            if (cainaFlag.getVisibility() != View.GONE) {
                cainaFlag.setVisibility(View.GONE);
            }

            params.setMargins(params.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_10), params.rightMargin, params.bottomMargin);
        }

        String content = itemData.getContent();
        if (!TextUtils.isEmpty(content)) {
            // The raw content is turned into a spannable with emoji codes replaced by images;
            // empty or null content clears the text so a previous row's text does not remain.
            answerContent.setText(FaceConversionUtil.getInstance().toEmojiSpannable(context, content));
        } else {
            answerContent.setText("");
        }
        commentCnt.setText(itemData.getComment_cnt());

        // Like state and count come straight from the bean, which likeAnswer mutates, so a rebind
        // after a like shows the incremented values.
        likeCntLayout.updateLikeState(itemData.getIs_favor());
        likeCntLayout.showLikeUp(itemData.getUp_cnt());

        // throttleFirst passes the first click in each 900 ms window and drops the rest; clicks at
        // 0, 300 and 1000 ms give likes at 0 and 1000 only.
        RxView.clicks(likeCntLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> likeAnswer(itemData, holder, o));

        // These fields are cleared on every bind so URLs from a previous row never carry over. A
        // cover callback from an earlier bind sees that they changed and leaves the row alone.
        coverUrl = "";
        gifUrl = "";
        // The network type picks the preview path: 0 shows a static image, 1 may add a gif; any
        // other value skips both branches, so answerImage is not loaded during this bind.
        int netType = NetUtils.getNetworkType(context);
        ListBean.AnswerInfoBean.VideoCoverBean videoCoverBean = itemData.getVideo_cover();
        ListBean.AnswerInfoBean.VideoGifBean videoGifBean = itemData.getVideo_gif();
        // The video tag shows when either the cover or the gif URL is non-null, even if the image
        // itself ends up hidden.
        if ((videoCoverBean != null && videoCoverBean.getU() != null) || (videoGifBean != null && videoGifBean.getU() != null)) {
            if (videoTag.getVisibility() != View.VISIBLE) {
                videoTag.setVisibility(View.VISIBLE);
            }
        } else {
            if (videoTag.getVisibility() != View.GONE) {
                videoTag.setVisibility(View.GONE);
            }
        }
        if (videoCoverBean != null && videoCoverBean.getU() != null) {
            coverUrl = videoCoverBean.getU();
        }

        // Network type 0: the video cover is preferred, then the first image; with neither, the
        // whole image layout is hidden. No cover and images [a, b] shows a.
        if (netType == 0) {
            if (TextUtils.isEmpty(coverUrl)) {
                List<ListBean.AnswerInfoBean.ImgsBean> img = itemData.getImgs();
                if (img != null && img.size() > 0) {
                    coverUrl = img.get(0).getU();
                }
            }
            if (TextUtils.isEmpty(coverUrl)) {
                if (answerImageLayout.getVisibility() != View.GONE) {
                    answerImageLayout.setVisibility(View.GONE);
                }
            } else {
                if (answerImageLayout.getVisibility() != View.VISIBLE) {
                    answerImageLayout.setVisibility(View.VISIBLE);
                }
                GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new Transformation[]{
                        new CenterCrop(),
                        new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)}).into(answerImage);
            }

        } else if (1 == netType) {
            // Network type 1: the gif URL is only considered here, so coverUrl and gifUrl decide
            // among three cases below.
            if (videoGifBean != null && videoGifBean.getU() != null) {
                gifUrl = videoGifBean.getU();
            }
            // A cover without a gif is loaded directly; the image layout stays visible from the
            // reset at the top of bind.
            if (!TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(gifUrl)) {//有封面无gif
                GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new Transformation[]{
                        new CenterCrop(),
                        new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)}).into(answerImage);
            } else if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(gifUrl)) {//有封面有gif
                // the cover is loaded first; once it is ready it is shown and the gif is loaded over it
                final String boundCover = coverUrl;
                // Both URLs are captured because a change in either means the holder now shows
                // another answer.
                final String boundGif = gifUrl;
                // videoCoverBean is non-null here since, on this path, coverUrl can only come from
                // it; preload fetches the cover with high priority without a view target, so the
                // listener does the display.
                GlideApp.with(context)
                        .load(videoCoverBean.getU()).priority(Priority.HIGH).transforms(new Transformation[]{
                        new CenterCrop(),
                        new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)})
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> t, boolean b) {
                                // Returning false leaves failure handling to Glide; answerImage is
                                // not touched and no gif load starts.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> t, DataSource d, boolean b) {
                                return onCoverReady(resource, o, t, d, b);
                            }

                            private boolean onCoverReady(final Drawable resource, Object o, Target<Drawable> t, final DataSource d, final boolean b) {
                                // The view update is posted to the main looper so it runs on the
                                // UI thread; returning false lets Glide also complete the preload
                                // target.
                                new Handler(Looper.getMainLooper()).post(() -> setCoverDrawable(resource));
                                return false;
                            }

                            private void setCoverDrawable(Drawable drawable) {
                                // Stale callback check: bound with cover A and gif B, then rebound
                                // to a row with cover C, coverUrl is C, not A, so the drawable is
                                // dropped.
                                if (!boundCover.equals(coverUrl) || !boundGif.equals(gifUrl)) {
                                    return;
                                }
                                try {
                                    // The cover is set at once so the row shows a frame while the
                                    // gif loads; the gif request has an error drawable but no
                                    // placeholder.
                                    answerImage.setImageDrawable(drawable);
                                    GlideApp.with(context).load(gifUrl).error(R.drawable.default_load_img)
                                            .transforms(new Transformation[]{new CenterCrop(),
                                                    new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)})
                                            .into(answerImage);
                                } catch (Exception e) {
                                    // Any exception while swapping drawables is printed and
                                    // swallowed so a failed gif start does not crash the list.
                                    e.printStackTrace();
                                }
                            }
                        }).preload();
            } else {
                // Reached when no cover URL exists, with or without a gif: the first image is
                // used, and with no images the layout is hidden.
                List<ListBean.AnswerInfoBean.ImgsBean> img = itemData.getImgs();
                if (img != null && img.size() > 0) {
                    if (answerImageLayout.getVisibility() != View.VISIBLE) {
                        answerImageLayout.setVisibility(View.VISIBLE);
                    }
                    coverUrl = img.get(0).getU();
                    GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new Transformation[]{
                            new CenterCrop(),
                            new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)}).into(answerImage);
                } else {
                    if (answerImageLayout.getVisibility() != View.GONE) {
                        answerImageLayout.setVisibility(View.GONE);
                    }
                }

            }
        }


        // The comment count opens the detail scrolled to the bottom; a tap anywhere else on the
        // row opens it normally. Both use the same 900 ms throttle as the like button.
        RxView.clicks(commentCnt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openAnswerDetailScrollToBottom(itemData, o));
        RxView.clicks(rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openAnswerDetail(itemData, o));
        // A non-empty audio duration turns the row into an audio answer: the duration label is
        // shown and the image and text set visible above are hidden again.
        if (itemData != null && itemData.getAudio() != null && !TextUtils.isEmpty(itemData.getAudio().getDuration())) {
            holder.audioView.setVisibility(View.VISIBLE);
            holder.answerImageLayout.setVisibility(View.GONE);
            holder.answerContent.setVisibility(View.GONE);
            holder.audioView.setText(itemData.getAudio().getDuration());
        } else {
            holder.audioView.setVisibility(View.GONE);
        }
    }


    /**
     * Routes to the answer detail with the answer's post id and scrolltobottom set to true.
     */
    private void openAnswerDetailScrollToBottom(ListBean.AnswerInfoBean data, Object object) throws Exception {
        new Router("/app/answer_detail")
                .build()
                .withBoolean("scrolltobottom", true)
                .withString("answerId", data.getPost_id())
                .navigation(context);
    }

    /**
     * Same route as the comment-count click, without the scroll flag.
     */
    private void openAnswerDetail(ListBean.AnswerInfoBean data, Object object) throws Exception {
        new Router("/app/answer_detail")
                .build()
                .withString("answerId", data.getPost_id())
                .navigation(context);
    }

    /**
     * An empty uid or "0" is treated as logged out and opens the login screen sliding up from the
     * bottom. When is_favor is "0" the bean is marked liked and its count raised, e.g. up_cnt "12"
     * becomes "13", and the new count is handed to the like view with the post id and "7".
     */
    private void likeAnswer(ListBean.AnswerInfoBean itemData, final QuestionDetailViewHolder holder, Object object) throws Exception {
        String token = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(token) || "0".equals(token)) {
            new Router("/login/login")
                    .setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(context);
            return;
        }

        if ("0".equals(itemData.getIs_favor())) {
            itemData.setIs_favor("1");
            int cnt = NumberUtils.stringToInt(itemData.getUp_cnt());
            itemData.setUp_cnt(cnt + 1 + "");
            holder.likeCntLayout.onLikeClick(itemData.getPost_id(), (cnt + 1) + "", "7");
        } else {
            // Any is_favor other than "0", including null, only replays the animation; there is no
            // unlike path and the count is unchanged.
            likeCntLayout.likeImage.playLikedAnimation();
        }
    }

    /**
     * Click listener for the avatar and user name holding the author ids captured at bind time.
     */
    class GotoInfoCenter extends BaseOnClickListener {

        private String certifiedType;

        private String certifiedId;

        private String uid;


        public GotoInfoCenter(String certifiedType, String certifiedId, String uid) {
            this.certifiedType = certifiedType;
            this.certifiedId = certifiedId;
            this.uid = uid;
        }

        @Override
        public void onViewClick(View v) {
            // A statistic event is tracked before navigation, so every profile open from this row
            // is counted.
            StatisticModel model = FenberexStatisticHelper.getInstance().setAction("question_info:head")
                    .setActionExt(new String[]{"use_type", "2"})
                    .setEventFlag("1")
                    .build();
            FenberexStatistic.getInstance().track(model);
            // The profile route gets the certified type as type, the uid, and the certified id as
            // type_id.
            new Router("/app/user_profile").build().withString("type", certifiedType).withString("uid", uid).withString("type_id", certifiedId).navigation(context);

        }
    }


}
