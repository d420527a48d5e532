/*
 * Binds a doctor's answered questions into card rows inside a vlayout DelegateAdapter section.
 * setData stores the doctor id, the answer list and the "has more" flag, and getItemCount reports
 * 0 until a non-empty list arrives. bindItemView styles each card by its position, fills in the
 * question, the first tag, the comment count and the like state, and picks a static image or a
 * cover-then-GIF load based on NetUtils.getNetworkType. An audio answer then overrides that
 * choice. Throttled click streams route to login or answer-detail pages, and the ViewHolder keeps
 * the bound answer so the asynchronous image callback can skip rows that were recycled.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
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
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.module_ask.bean.ListBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorAnswerQa;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DoctorAnswerQaAdapter extends DelegateAdapter.Adapter {
    /**
     * Stays "0" until setData supplies a non-empty value; when it is "1", hasMoreText is shown on
     * every bound card.
     */
    private String hasMore = "0";
    private Context context;
    private LayoutHelper layoutHelper;
    private String doctorId;
    /**
     * Stays null until setData receives a non-empty list, and getItemCount returns 0 meanwhile.
     */
    private List<ListBean> answerList;
    /**
     * coverUrl and videoGifUrl are per-bind scratch values shared by all rows; bindItemView resets
     * both to "" at the start of each bind.
     */
    private String coverUrl;
    private String videoGifUrl;

    public DoctorAnswerQaAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * doctorId is always replaced, but the list and hasMore change only when the list is
     * non-empty, so a null or empty answerQa keeps the previous rows. No notify call is made here,
     * so the RecyclerView sees the new count only after a refresh.
     */
    public void setData(String doctorId, DoctorAnswerQa answerQa) {
        this.doctorId = doctorId;
        if(answerQa != null && answerQa.list != null && answerQa.list.size() > 0) {
            answerList = answerQa.list;
            // An empty hasMore from the data keeps whatever value was stored before.
            if(!TextUtils.isEmpty(answerQa.hasMore)) {
                hasMore = answerQa.hasMore;
            }
        }
    }

    @Override
    public int getItemCount() {
        return answerList != null ? answerList.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, which vlayout uses to place this section.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Every row inflates the same layout, so viewType is not used.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_doctor_answer_qa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    /**
     * Because holders are recycled, every view whose visibility or margin may change is set on
     * each bind, and the order of steps matters: later blocks (audio, final margin) override
     * earlier ones.
     */
    public void bindItemView(final ViewHolder holder, final int position) {

        // This is the live params object of backgroundLayout, so the setMargins call below changes
        // it in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();

        // Reset first because a recycled holder may have been the last card, which hides the
        // divider.
        holder.bottomLine.setVisibility(View.VISIBLE);
        // Example with 3 answers: position 0 gets the top-rounded background and the head,
        // position 1 the plain background, and position 2 the bottom-rounded background with no
        // divider. With 1 answer, position 0 gets the fully rounded background and keeps its
        // divider, since only the last-but-not-first branch hides it.
        if(position == 0) {
            if(answerList.size() == 1) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_radius_selector);
            }else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_top_radius_selector);
            }

            holder.headLayout.setVisibility(View.VISIBLE);
        }else if((position != 0 && position == (answerList.size() - 1))) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_bottom_radius_selector);
            if (holder.headLayout.getVisibility() != View.GONE) {
                holder.headLayout.setVisibility(View.GONE);
            }
            holder.bottomLine.setVisibility(View.GONE);
        }else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_selector);
            if(holder.headLayout.getVisibility() != View.GONE) {
                holder.headLayout.setVisibility(View.GONE);
            }
        }
        // Only the first card gets the top margin that was read from the inflated layout; the
        // other cards get 0 so they stack flush under it.
        params.setMargins(params.leftMargin, position == 0 ? holder.defaultTopMargin : 0, params.rightMargin, params.bottomMargin);

        // Both views are made visible again here because the audio branch further down hides them
        // on earlier binds of the same holder.
        holder.answerImageLayout.setVisibility(View.VISIBLE);
        holder.answerContentText.setVisibility(View.VISIBLE);
        holder.hasMoreText.setVisibility("1".equals(hasMore) ? View.VISIBLE : View.GONE);

        if(holder.hasMoreText.getVisibility() == View.VISIBLE) {

            // throttleFirst drops further taps arriving within 900 ms of the one that was
            // accepted.
            RxView.clicks(holder.hasMoreText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
                openSpecialAnswerDetail(o);
            });
        }


        ListBean answerInfo = answerList.get(position);
        ListBean.QuestionInfoBean questionInfoBean = answerInfo.getQuestion_info();
        ListBean.AnswerInfoBean answerInfoBean = answerInfo.getAnswer_info();
        // The Glide listener below compares against this field to detect that the holder now shows
        // another row.
        holder.boundAnswer = answerInfoBean;

        holder.questionText.setText(FaceConversionUtil.getInstance().toEmojiSpannable(context, questionInfoBean.getQuestion_content()));

        List<ListBean.QuestionInfoBean.Tag> tagList = questionInfoBean.getTags();
        // Only the first tag is shown, and only when the list is non-empty and its name is not
        // empty; otherwise symptomText is hidden.
        boolean isTagOpen = tagList != null && tagList.size() > 0 && !TextUtils.isEmpty(tagList.get(0).getName());
        if(isTagOpen) {
            if(holder.symptomText.getVisibility() != View.VISIBLE) {
                holder.symptomText.setVisibility(View.VISIBLE);
            }

            holder.symptomText.setText(tagList.get(0).getName());
        }else {
            if(holder.symptomText.getVisibility() != View.GONE) {
                holder.symptomText.setVisibility(View.GONE);
            }
        }

        // Tapping the count opens the same detail page as the card, but with scrolltobottom set.
        holder.commentCountText.setText(answerInfoBean.getComment_cnt());
        RxView.clicks(holder.commentCountText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            openAnswerDetailToBottom(answerInfoBean, o);
        });

        // The like view is driven by the bean's is_favor and up_cnt strings; handleFavorClick
        // updates that same bean, so later binds show the new state.
        holder.likeView.updateLikeState(answerInfoBean.getIs_favor());
        holder.likeView.showLikeUp(answerInfoBean.getUp_cnt());

        RxView.clicks(holder.likeView).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            handleFavorClick(answerInfoBean, holder, o);
        });

        // A tap anywhere on the card body opens the answer detail.
        RxView.clicks(holder.clickItemLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            openAnswerDetail(answerInfoBean, o);
        });

        // When adopt_yn is "1", cainaFlag is shown with its icon rounded at the top-left corner by
        // d_8.
        String isCainaFlag = answerInfoBean.getAdopt_yn();
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) holder.answerInfoLayout.getLayoutParams();

        if(!TextUtils.isEmpty(isCainaFlag) && "1".equals(isCainaFlag)) {
            if(holder.cainaFlag.getVisibility() != View.VISIBLE) {
                holder.cainaFlag.setVisibility(View.VISIBLE);
            }

            GlideApp.with(context).load(R.drawable.anwser_caina_icon).transforms(new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0,
                RoundedCornersTransformation.CornerType.TOP_LEFT)).into(holder.cainaFlag);

            // answerImageLayout was made visible a few lines above, so at this point the d_30 or
            // d_10 branch is taken; the margin for a hidden image is set at the end of the method.
            if(holder.answerImageLayout.getVisibility() == View.VISIBLE) {
                infoParams.setMargins(infoParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_30), infoParams.rightMargin, infoParams.bottomMargin);
            }else {
                infoParams.setMargins(infoParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_25), infoParams.rightMargin, infoParams.bottomMargin);
            }
        }else {
            if(holder.cainaFlag.getVisibility() != View.GONE) {
                holder.cainaFlag.setVisibility(View.GONE);
            }
            if(holder.answerImageLayout.getVisibility() == View.VISIBLE) {
                infoParams.setMargins(infoParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_10), infoParams.rightMargin, infoParams.bottomMargin);
            }else {
                infoParams.setMargins(infoParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_5), infoParams.rightMargin, infoParams.bottomMargin);

            }
        }

        // Cleared so that a value from the previous bind never leaks into this row.
        coverUrl = "";
        videoGifUrl = "";
        // Only the results 0 and 1 load an image; for any other value answerImage and its layout
        // are left as they are.
        int netType = NetUtils.getNetworkType(context);
        ListBean.AnswerInfoBean.VideoCoverBean videoCoverBean = answerInfoBean.getVideo_cover();
        ListBean.AnswerInfoBean.VideoGifBean videoGifBean = answerInfoBean.getVideo_gif();

        // A non-null cover URL is taken even if it is empty, and the isEmpty checks below treat
        // that case as no cover.
        if(videoCoverBean != null && videoCoverBean.getU() != null) {
            coverUrl = videoCoverBean.getU();
        }


        // && binds tighter than ||, so the video tag is shown when either the cover or the GIF has
        // a non-null URL, whatever the network type.
        if(videoCoverBean != null && videoCoverBean.getU() != null || videoGifBean != null && videoGifBean.getU() != null) {
            if(holder.leftVideoTag.getVisibility() != View.VISIBLE) {
                holder.leftVideoTag.setVisibility(View.VISIBLE);
            }
        }else {
            if(holder.leftVideoTag.getVisibility() != View.GONE) {
                holder.leftVideoTag.setVisibility(View.GONE);
            }
        }

        // In this mode no GIF is loaded. The cover is used if present, else the first of imgs,
        // else the image area is hidden. Example: no cover and imgs [a, b] loads a.
        if(netType == 0) {
            if(TextUtils.isEmpty(coverUrl)) {
                List<ListBean.AnswerInfoBean.ImgsBean> imgList = answerInfoBean.getImgs();
                if(imgList != null && imgList.size() > 0) {
                    coverUrl = imgList.get(0).getU();
                }
            }
            if(TextUtils.isEmpty(coverUrl)) {
                if(holder.answerImageLayout.getVisibility() != View.GONE) {
                    holder.answerImageLayout.setVisibility(View.GONE);
                }
            }else {
                if(holder.answerImageLayout.getVisibility() != View.VISIBLE) {
                    holder.answerImageLayout.setVisibility(View.VISIBLE);
                }

                // Center-crops and then rounds every corner by d_8, with the default image as both
                // placeholder and error.
                GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).
                    transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
            }

        }else if (1 == netType) {
            // Three cases: a cover without a GIF loads the cover directly, a cover with a GIF
            // preloads the cover and then swaps in the GIF, and no cover falls back to the first
            // of imgs, so a GIF without a cover is not shown.
            if(videoGifBean != null && videoGifBean.getU() != null) {
                videoGifUrl = videoGifBean.getU();
            }

            if(!TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(videoGifUrl)) {
                GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).
                    transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
            }else if(!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(videoGifUrl)){
                // The field videoGifUrl is overwritten by the next bind, so the callback needs its
                // own final copy.
                final String mVideoGifUrl = videoGifUrl;

                // preload() fetches the cover with high priority without a view target, and
                // onResourceReady then hands the drawable to this row.
                GlideApp.with(context).load(videoCoverBean.getU()).priority(Priority.HIGH).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).
                    listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                            // Returning false leaves failure handling to Glide, and nothing is set
                            // on answerImage for this row.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                            // The Glide request decodes to a Drawable, so the untyped resource is
                            // cast before use.
                            return handleResource((Drawable) o, o2, target, dataSource, b);
                        }

                        public boolean handleResource(final Drawable drawable, Object o, final Target target, DataSource dataSource, boolean b) {
                            // The view work is posted to the main thread. It runs only if the
                            // holder still shows this answer, so a recycled holder never gets
                            // another row's cover or GIF.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (holder.boundAnswer == answerInfoBean) {
                                    setImage(holder, drawable, mVideoGifUrl);
                                }
                            });
                            // Returning false lets Glide complete the preload normally.
                            return false;

                        }

                        // Shows the cover drawable right away and then starts loading the GIF URL
                        // into the same view, with the default image on error. Any exception is
                        // caught and printed, so a failed swap does not reach Glide.
                        private void setImage(DoctorAnswerQaAdapter.ViewHolder holder, Drawable Image, String Url) {
                            try {
                                holder.answerImage.setImageDrawable(Image);
                                GlideApp.with(context).load(Url).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).preload();
            }else {
                // Without a cover, the first of imgs is loaded into the image area; with no
                // images, the area is hidden.
                List<ListBean.AnswerInfoBean.ImgsBean> imgList = answerInfoBean.getImgs();
                if(imgList != null && imgList.size() > 0) {
                    if(holder.answerImageLayout.getVisibility() != View.VISIBLE) {
                        holder.answerImageLayout.setVisibility(View.VISIBLE);
                    }

                    coverUrl = imgList.get(0).getU();
                    GlideApp.with(context).load(coverUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).
                        transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0)).into(holder.answerImage);
                }else {
                    if(holder.answerImageLayout.getVisibility() != View.GONE) {
                        holder.answerImageLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        //显示文字
        String answerContent = answerInfoBean.getContent();
        // An empty body is set to "" so a recycled holder does not keep the previous answer's
        // text.
        if (!TextUtils.isEmpty(answerContent)) {
            holder.answerContentText.setText(FaceConversionUtil.getInstance().toEmojiSpannable(context, answerContent));
        } else {
            holder.answerContentText.setText("");
        }
        //设置声音
        if (answerInfoBean != null && answerInfoBean.getAudio() != null && !TextUtils.isEmpty(answerInfoBean.getAudio().getDuration())) {
            // Audio with a non-empty duration shows the duration text and hides both the image
            // area and the text body, overriding the image choices made above.
            holder.audioText.setVisibility(View.VISIBLE);
            holder.answerImageLayout.setVisibility(View.GONE);
            holder.answerContentText.setVisibility(View.GONE);
            holder.audioText.setText(answerInfoBean.getAudio().getDuration());
        } else {
            holder.audioText.setVisibility(View.GONE);
        }
        // Final margin when the image area ended up hidden, for example after the audio branch:
        // d_25 when adopt_yn is "1", else d_5. Example: an audio answer with adopt_yn "1" gets a
        // top margin of d_25.
        if(holder.answerImageLayout.getVisibility() != View.VISIBLE) {
            infoParams.setMargins(infoParams.leftMargin, context.getResources().getDimensionPixelOffset("1".equals(isCainaFlag) ? R.dimen.d_25 : R.dimen.d_5), infoParams.rightMargin, infoParams.bottomMargin);
        }
    }

    /**
     * A missing uid or a uid of "0" opens the login route with a slide-in animation, stores the
     * post id in Constant.orderType, and stops without liking. For a logged-in user, a like on an
     * unliked answer marks the bean liked and increments its count, for example up_cnt "12"
     * becomes "13", before passing it to likeView.onLikeClick. An answer that is already liked
     * only replays the animation, so this path never removes a like.
     */
    private void handleFavorClick(ListBean.AnswerInfoBean answerInfo, ViewHolder holder, Object o) throws Exception {
        String uid = UserDataSource.getInstance().getUid();
        if(TextUtils.isEmpty(uid) || "0".equals(uid)) {
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(context);
            Constant.orderType = answerInfo.getPost_id();
            return;
        }

        if("0".equals(answerInfo.getIs_favor())) {
            answerInfo.setIs_favor("1");
            int likeCount = NumberUtils.parseInt(answerInfo.getUp_cnt()) + 1;
            answerInfo.setUp_cnt(likeCount + "");
            holder.likeView.onLikeClick(answerInfo.getPost_id(), likeCount + "", "7");
        }else {
            holder.likeView.likeImage.playLikedAnimation();
        }
    }

    private void openAnswerDetail(ListBean.AnswerInfoBean answerInfoBean, Object o) throws Exception {
        // The answer's post_id is passed as answerId.
        new Router("/app/answer_detail").build().withString("answerId", answerInfoBean.getPost_id()).navigation(context);
    }

    private void openSpecialAnswerDetail(Object o) throws Exception {
        // Uses the doctorId last given to setData.
        new Router("/app/special_answer_detail").build().withString("doctor_id", doctorId).navigation(context);
    }

    private void openAnswerDetailToBottom(ListBean.AnswerInfoBean answerInfoBean, Object o) throws Exception {
        new Router("/app/answer_detail").build().withBoolean("scrolltobottom", true).withString("answerId", answerInfoBean.getPost_id()).navigation(context);
    }

    /**
     * Looks up each child view once per inflated card, so bindItemView only updates them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout backgroundLayout;
        private RelativeLayout headLayout;
        private View bottomLine;
        private SyTextView hasMoreText;
        private EllipsizedTextView questionText;
        private SyTextView symptomText;
        private SyTextView commentCountText;
        private SyZanView likeView;
        private LinearLayout clickItemLayout;
        private SyImageView cainaFlag;
        private RelativeLayout answerImageLayout;
        private LinearLayout answerInfoLayout;
        private SyImageView leftVideoTag;
        private SyImageView answerImage;
        private EllipsizedTextView answerContentText;
        private SyTextView audioText;
        /**
         * Read once from the freshly inflated layout, before any bind changes it, so position 0
         * can always restore the original top margin.
         */
        private int defaultTopMargin;
        /**
         * The answer most recently bound to this holder; the asynchronous cover callback compares
         * it by reference.
         */
        private ListBean.AnswerInfoBean boundAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.doctor_answer_qa_backgraoud_layout);
            headLayout = itemView.findViewById(R.id.doctor_answer_qa_head_layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            hasMoreText = itemView.findViewById(R.id.doctor_answer_qa_has_more);
            questionText = itemView.findViewById(R.id.doctor_answer_qa_question);
            symptomText = itemView.findViewById(R.id.symptom);
            commentCountText = itemView.findViewById(R.id.comment_cnt);
            likeView = itemView.findViewById(R.id.like_cnt_layout);
            clickItemLayout = itemView.findViewById(R.id.click_item_layout);
            cainaFlag = itemView.findViewById(R.id.caina_flag);
            answerImageLayout = itemView.findViewById(R.id.answer_image_layout);
            answerInfoLayout = itemView.findViewById(R.id.answer_info_layout);
            leftVideoTag = itemView.findViewById(R.id.image_left_video_tag);
            answerImage = itemView.findViewById(R.id.answer_image);
            answerContentText = itemView.findViewById(R.id.answer_content);
            audioText = itemView.findViewById(R.id.audio);
            defaultTopMargin = ((FrameLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin;
        }
    }
}
