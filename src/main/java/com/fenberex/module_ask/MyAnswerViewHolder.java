/*
 * Binds one row of a question-and-answer list inside a RecyclerView: the question text and first
 * tag, the answer text, comment and like counts, an adopted flag, an audio duration, and a
 * thumbnail chosen by network type. bindData fills the views and subscribes RxView click handlers,
 * throttled to 900 ms, that open profiles or answer details, toggle likes and track statistics.
 * setStatisticParams and setLongClickEnabled are only read when a click or a bind happens, so they
 * must be set before bindData. The imageUrl and gifUrl fields are rewritten on every bind, and an
 * asynchronous cover callback compares against gifUrl to tell whether the holder still shows the
 * same row.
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
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.module_ask.adapter.MyAnswerAdapter;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Holds every child view of the row, found once in the constructor and reused on each bind as the
 * RecyclerView recycles this holder.
 */
public class MyAnswerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used for Glide requests, resource lookups and as the navigation context for every Router
     * call.
     */
    private  Context context;
    private LinearLayout rootLayout;
    private EllipsizedTextView title;//问题
    private SyTextView time;//照片或者是回答的时间
    private RelativeLayout cainaLayout;
    private SyImageView answerImage; //回答的图片
    private EllipsizedTextView answerContent;//回答的内容
    public View bottomLine;//分割线
    private SyTextView symptom;//回答的问题标签
    private SyTextView commentCnt;//回答的评论总数
    private SyZanView zanView;//点赞赞
    private RelativeLayout userLayout; //用户头像，图标，标签布局
    private SyImageView cainaFlag;//采纳标志
    private LinearLayout answerInfoLayout;//标签，评论总数，点赞的总布局
    private SyImageView videoTag;
    private SyImageView headImg;  //用户头像
    private SyImageView certifiedIv; //用户标签
    private SyTextView userName;
    private SyTextView userTime;
    private RelativeLayout answerImageLayout;
    private SyTextView audioText;//音频

    /**
     * Receives long presses; it stays null unless setLongClickListener is called, and
     * notifyLongClick ignores presses while it is null.
     */
    private longClickListener listener;
    /**
     * 我的问答
     */
    public static int MY_QA = 1;
    /**
     * 我的收藏
     */
    public static int MY_COLLECTION = 2;
    /**
     * 评论列表
     */
    public static int COMMENT_LIST = 3;
    private String source;
    private String content;
    private String tabNum;
    private int mode;//1 我的问答 2,我的收藏 3，评论列表
    private String statisticPage;
    /**
     * Read only inside bindData, so changing it affects a row only from its next bind onward.
     */
    private boolean longClickEnabled = false;
    /**
     * One builder per holder, reused and reconfigured on every item click before it is built and
     * tracked.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    private String imageUrl;// 网络差取视频封面图，网络好就显示video的gif
    /**
     * The GIF address for the current bind; showCoverFrame compares its captured address with this
     * field to drop results that arrive after a rebind.
     */
    private String gifUrl;
    /**
     * Looks up all child views once, so bindData never calls findViewById.
     */
    public MyAnswerViewHolder(View itemView,Context context) {
        super(itemView);
        this.context=context;
        rootLayout = itemView.findViewById(R.id.root_layout);
        title = itemView.findViewById(R.id.title);
        time = itemView.findViewById(R.id.time);
        cainaLayout = itemView.findViewById(R.id.caina_layout);
        answerImage = itemView.findViewById(R.id.answer_image);
        answerContent = itemView.findViewById(R.id.answer_content);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        symptom = itemView.findViewById(R.id.symptom);
        commentCnt = itemView.findViewById(R.id.comment_cnt);
        zanView = itemView.findViewById(R.id.like_cnt_layout);
        userLayout = itemView.findViewById(R.id.user_layout);
        cainaFlag = itemView.findViewById(R.id.caina_flag);
        answerInfoLayout = itemView.findViewById(R.id.answer_info_layout);
        videoTag = itemView.findViewById(R.id.image_left_video_tag);
        headImg=itemView.findViewById(R.id.head_img);
        certifiedIv=itemView.findViewById(R.id.certified_iv);
        userName=itemView.findViewById(R.id.user_name);
        userTime=itemView.findViewById(R.id.user_time);
        answerImageLayout=itemView.findViewById(R.id.answer_image_layout);
        audioText=itemView.findViewById(R.id.audio);
    }

    /**
     * Implemented by the list owner to receive the bound answer and its adapter position on a long
     * press.
     */
    public interface longClickListener{
        public void onItemLongClick(ListBean.AnswerInfoBean answerInfo, int position);
    }
    public void setLongClickListener(longClickListener listener){
        this.listener=listener;
    }
    /**
     * Views are reached both through holder and through this instance's own fields, so the two
     * sets agree only when holder is this same object. Each call subscribes the click handlers
     * again with the data and position of the current bind.
     */
    public void bindData(MyAnswerViewHolder holder, ListBean data,final int position,int viewType){
        // Reset first because the audio branch at the end hides both views, and a recycled holder
        // would otherwise keep them hidden for a row without audio.
        holder.answerImageLayout.setVisibility(View.VISIBLE);
        holder.answerContent.setVisibility(View.VISIBLE);
        // The default view type shows the user header with its own time and hides the separate
        // time view; any other type does the reverse. Each visibility check skips a set call when
        // the state is already right.
        if (viewType== MyAnswerAdapter.defaultViewType) {
            if (userLayout.getVisibility() != View.VISIBLE) {
                userLayout.setVisibility(View.VISIBLE);
            }
            if (time.getVisibility() != View.GONE) {
                time.setVisibility(View.GONE);
            }
        } else {
            if (userLayout.getVisibility() != View.GONE) {
                userLayout.setVisibility(View.GONE);
            }
            if (time.getVisibility() != View.VISIBLE) {
                time.setVisibility(View.VISIBLE);
            }
        }

        // Later steps call methods on both beans without a null check, so data must carry a
        // question and an answer.
        final ListBean.QuestionInfoBean questionInfo = data.getQuestion_info();
        final ListBean.AnswerInfoBean answerInfo = data.getAnswer_info();

        if (viewType== MyAnswerAdapter.defaultViewType) {
            // user may be null, and every use below checks it; the click lambdas also receive a
            // possibly null user, and both profile methods return early in that case.
            final ListBean.AnswerInfoBean.UserBean user = answerInfo.getUser();
            //时间,图标，用户头像，用户昵称，用户认证标识
            if (user != null &&user.getAvatar() != null) {
                ImageWorker.loadRoundedDefaultImage(context, user.getAvatar().getU(), headImg, com.fenberex.common.R.drawable.my_user_noral_bg);
            } else {
                // Clearing first cancels any avatar request still pending from an earlier bind, so
                // it cannot overwrite the default image set next.
                GlideApp.with(context).clear(headImg);
                headImg.setImageResource(com.fenberex.common.R.drawable.my_user_noral_bg);
            }
            holder.userTime.setText(answerInfo.getCreate_date_str());
            if (user!=null) {
                AdapterData.setCertificateIcon(context, holder.certifiedIv, user.getCertified_type(),user.getLevel(),user.getDaren_level());
            }
            String nickname = user != null ? user.getUser_name() : null;
            // Names longer than seven characters are cut before formatting: a ten-character name
            // keeps its first seven characters, which are passed into the sub_user_name string
            // resource. Shorter or null names are set as they are.
            if (nickname != null && nickname.length() > 7) {
                String userName = nickname.substring(0, 7);
                nickname = context.getResources().getString(R.string.sub_user_name, userName);
            }
            holder.userName.setText(nickname);
            //用户姓名
            RxView.clicks(holder.userName).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openUserCertifiedProfile(user,o));
            //用户头像
            RxView.clicks(headImg).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o ->  openCertifiedProfile(user,o));

        }

        //问题，可延伸（问题标题）
        String questionCont=questionInfo.getQuestion_content();
        // Null or empty content shows an empty title; otherwise face codes in the text are turned
        // into a spannable with emoji.
        if (!TextUtils.isEmpty(questionCont)) {
            title.setText(FaceConversionUtil.getInstance().toEmojiSpannable(context, questionCont));
        } else {
            title.setText("");
        }

        //问题标签
        List<ListBean.QuestionInfoBean.Tag> tags = questionInfo.getTags();
        // Only the first tag is shown; with no tags the label is hidden.
        if (tags!=null&&tags.size()>0){
            if (holder.symptom.getVisibility()!=View.VISIBLE){
                holder.symptom.setVisibility(View.VISIBLE);
            }
            holder.symptom.setText(tags.get(0).getName());
        }else {
            if (holder.symptom.getVisibility()!=View.GONE){
                holder.symptom.setVisibility(View.GONE);
            }
        }

        // Answer text follows the same empty-or-emoji rule as the question title.
        String answerCont=answerInfo.getContent();
        //回答的内容
        if (!TextUtils.isEmpty(answerCont)){
            answerContent.setText(FaceConversionUtil.getInstance().toEmojiSpannable(context, answerCont));
        } else {
            answerContent.setText("");
        }
        //回答的时间
        time.setText(answerInfo.getCreate_date_str());

        //回答的评论数
        commentCnt.setText(answerInfo.getComment_cnt());


        // Sets the liked state from is_favor before the count is shown; onFavorClick later changes
        // the same bean fields.
        zanView.updateLikeState(answerInfo.getIs_favor());
        //回答的点赞数
        zanView.showLikeUp(answerInfo.getUp_cnt());
        //回答的点赞
        RxView.clicks(zanView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o ->onFavorClick(answerInfo, holder,o));

        // Both addresses are cleared on every bind so that a pending cover callback from an
        // earlier row sees a changed gifUrl and does nothing.
        imageUrl = "";
        gifUrl = "";
        // Type 0 takes the still-image path and type 1 the cover-then-GIF path; any other value
        // leaves answerImage untouched, with its layout visible from the reset at the top.
        int netType = NetUtils.getNetworkType(context);
        ListBean.AnswerInfoBean.VideoCoverBean videoCoverBean = answerInfo.getVideo_cover();
        ListBean.AnswerInfoBean.VideoGifBean videoGifBean = answerInfo.getVideo_gif();
        // The video tag shows when either a cover or a GIF address exists, whatever the network
        // type.
        if ((videoCoverBean != null && videoCoverBean.getU() != null) || (videoGifBean != null && videoGifBean.getU() != null)) {
            if (videoTag.getVisibility() != View.VISIBLE) {
                videoTag.setVisibility(View.VISIBLE);
            }
        } else {
            if (videoTag.getVisibility() != View.GONE) {
                videoTag.setVisibility(View.GONE);
            }
        }
        // The video cover is the preferred still image; the first entry of imgs is used only when
        // no cover exists.
        if (videoCoverBean != null && videoCoverBean.getU() != null) {
            imageUrl = videoCoverBean.getU();
        }
        // Example: no cover and an imgs list whose first address is A loads A; no cover and an
        // empty or null imgs list hides the image layout.
        if (netType == 0) {// 显示圖片
            if (TextUtils.isEmpty(imageUrl)) {// 無封面取圖片列表第一张
                List<ListBean.AnswerInfoBean.ImgsBean> imgsBeans = answerInfo.getImgs();
                if (imgsBeans != null && imgsBeans.size() > 0) {
                    imageUrl = imgsBeans.get(0).getU();
                }
            }
            if (TextUtils.isEmpty(imageUrl)) {//防止都为空的
                if (answerImageLayout.getVisibility() != View.GONE) {
                    answerImageLayout.setVisibility(View.GONE);
                }
            } else {
                if (answerImageLayout.getVisibility() != View.VISIBLE) {
                    answerImageLayout.setVisibility(View.VISIBLE);
                }
                // Center-crops, then rounds the corners by the d_4 dimension, with
                // default_load_img shown while loading and on error.
                GlideApp.with(context).load(imageUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)).into(answerImage);
            }
        } else if (1 == netType) {
            // Example: with cover C and GIF G both present, the second branch below runs; with
            // only C, the first; with no cover at all, the last branch uses imgs whatever G is.
            if (videoGifBean != null && videoGifBean.getU() != null) {
                gifUrl = videoGifBean.getU();
            }
            if (!TextUtils.isEmpty(imageUrl)&& TextUtils.isEmpty(gifUrl)) {
                if ( answerImageLayout.getVisibility() != View.VISIBLE) {
                    answerImageLayout.setVisibility(View.VISIBLE);
                }
                GlideApp.with(context).load(imageUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(
                        new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)).into(answerImage);
            } else if (!TextUtils.isEmpty(imageUrl)&& !TextUtils.isEmpty(gifUrl)) {//视频场景  这里至少有imageUrl
                // Video case: the cover is fetched first with preload, which does not draw into a
                // view, and the GIF is requested only after the cover is ready.
                if ( answerImageLayout.getVisibility() != View.VISIBLE) {
                    answerImageLayout.setVisibility(View.VISIBLE);
                }
                // Captures the GIF address of this bind so the callback can later compare it with
                // whatever gifUrl holds by then.
                final String coverUrl = gifUrl;
                // Cancels any earlier request on answerImage and shows the default image until the
                // cover arrives.
                GlideApp.with(context).clear(answerImage);
                answerImage.setImageResource(R.drawable.default_load_img);
                GlideApp.with(context).load(videoCoverBean.getU()).priority(Priority.HIGH).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // Returning false keeps Glide's own failure handling; since the
                                // GIF is loaded only from onResourceReady, a failed cover leaves
                                // the default image in place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Resources arrive untyped from this raw RequestListener and are
                                // cast to Drawable.
                                return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            private boolean handleResourceReady(final Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Posting to the main looper keeps the view changes on the UI
                                // thread; returning false lets Glide finish the preload as usual.
                                new Handler(Looper.getMainLooper()).post(() -> showCoverFrame(drawable, coverUrl));
                                return false;
                            }

                            // Example: a row bound with G and then rebound to an answer without a
                            // GIF has gifUrl reset to "", so the late cover for G is dropped.
                            private void showCoverFrame(Drawable drawable, String url) {
                                // Skipped when the holder has since been bound to another row.
                                if (!url.equals(gifUrl)) {
                                    return;
                                }
                                try {
                                    // Shows the cover at once, then starts the GIF request into
                                    // the same view; any exception from either step is printed and
                                    // the view keeps its current image.
                                    answerImage.setImageDrawable(drawable);
                                    GlideApp.with(context).load(url).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)).into(answerImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }).preload();
            } else {// 网络正常且为图集帖
                // Reached when there is no cover: the first image of imgs is shown, or the layout
                // is hidden when imgs is null or empty.
                List<ListBean.AnswerInfoBean.ImgsBean> imgsBeans = answerInfo.getImgs();
                if (imgsBeans != null && imgsBeans.size() > 0) {
                    if (answerImageLayout.getVisibility() != View.VISIBLE) {
                        answerImageLayout.setVisibility(View.VISIBLE);
                    }
                    imageUrl = imgsBeans.get(0).getU();
                    GlideApp.with(context).load(imageUrl).placeholder(R.drawable.default_load_img).error(R.drawable.default_load_img).transforms(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_4), 0)).into(answerImage);
                } else {
                    if (answerImageLayout.getVisibility() != View.GONE) {
                        answerImageLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        //是否采纳
        String adoptYN = answerInfo.getAdopt_yn();
        // The top margin of the info row depends on two things: adopted with image visible uses
        // d_30, adopted without image d_25, not adopted with image d_10, and otherwise d_5. The
        // image visibility read here comes from the image steps above, before the audio branch can
        // hide the image.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerInfoLayout.getLayoutParams();
        // Only the string "1" counts as adopted; null, empty or any other value hides the flag.
        if (!TextUtils.isEmpty(adoptYN)&&"1".equals(adoptYN)) {
            if (cainaFlag.getVisibility() != View.VISIBLE) {
                cainaFlag.setVisibility(View.VISIBLE);
            }
            // The flag icon goes through Glide so that only its top-left corner is rounded, by the
            // d_8 dimension.
            GlideApp.with(context).load(Integer.valueOf(R.drawable.anwser_caina_icon)).transforms(new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.d_8), 0, RoundedCornersTransformation.CornerType.TOP_LEFT)).into(cainaFlag);
            if (answerImageLayout.getVisibility() == View.VISIBLE) {
                layoutParams.setMargins(layoutParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_30), layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_25), layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        }else {
            if (cainaFlag.getVisibility() != View.GONE) {
                cainaFlag.setVisibility(View.GONE);
            }
            if (answerImageLayout.getVisibility() == View.VISIBLE) {
                layoutParams.setMargins(layoutParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_10), layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_5), layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        }

        //底部回答评论回答总数事件
        RxView.clicks(commentCnt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o ->
                openAnswerDetailToBottom(answerInfo,o));

        //item点击事件
        RxView.clicks(rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openAnswerDetail(position,answerInfo,o));

        // Long-press handling is subscribed only when enabled at bind time.
        if (longClickEnabled) {
            RxView.longClicks(rootLayout).subscribe(o -> notifyLongClick(answerInfo, position,o));
        }
        // An answer with a non-empty audio duration replaces both its image and its text with the
        // duration label; the reset at the top of bindData restores them on the next bind.
        if (answerInfo!=null&&answerInfo.getAudio()!=null&&!TextUtils.isEmpty(answerInfo.getAudio().getDuration())) {
            holder.audioText.setVisibility(View.VISIBLE);
            holder.answerImageLayout.setVisibility(View.GONE);
            holder.answerContent.setVisibility(View.GONE);
            holder.audioText.setText(answerInfo.getAudio().getDuration());
        }else {
            holder.audioText.setVisibility(View.GONE);

        }
    }

    /**
     * Routes by certified_type: "2" opens the hospital page, "3" the doctor page, and any other
     * value the user page with type, uid and type_id, where type_id falls back to "" when there is
     * no certified id. The o argument is the RxView click event and is not read. It gives the same
     * routes as openCertifiedProfile.
     */
    private void openUserCertifiedProfile(ListBean.AnswerInfoBean.UserBean user, Object o) throws Exception {
        if (user == null) {
            return;
        }
        if ("2".equals(user.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id",user.getCertified_id()).navigation(context);
        } else if ("3".equals(user.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id",user.getCertified_id()).navigation(context);
        } else {
            String id = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type",user.getCertified_type()).withString("uid",user.getUid()).withString("type_id",id).navigation(context);
        }
    }

    /**
     * Opens the same detail page as an item click but with scrolltobottom set, so a click on the
     * comment count lands at the comments.
     */
    private void openAnswerDetailToBottom(ListBean.AnswerInfoBean answerInfo, Object o) throws Exception {
        new Router("/app/answer_detail").build().withBoolean("scrolltobottom",true).withString("answerId",answerInfo.getPost_id()).navigation(context);

    }

    /**
     * A user id that is empty or "0" counts as logged out and opens the login page sliding in from
     * the bottom. Otherwise a like is only ever added: the bean is marked liked and its count
     * raised by one, for example up_cnt "12" becomes "13", and that count is passed to onLikeClick
     * with the post id and "7". An answer that is already liked only replays the animation.
     */
    private void onFavorClick(ListBean.AnswerInfoBean answerInfo,
                              MyAnswerViewHolder holder, Object o) throws Exception {
        //点赞事件
        String userId = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(context);
        } else {
            if ("0".equals(answerInfo.getIs_favor())) {
                answerInfo.setIs_favor("1");
                int upCnt = NumberUtils.stringToInt(answerInfo.getUp_cnt()) + 1;
                answerInfo.setUp_cnt(upCnt + "");
                holder.zanView.onLikeClick(answerInfo.getPost_id(), upCnt + "", "7");
            } else {
                zanView.likeImage.playLikedAnimation();
            }
        }
    }

    /**
     * Same routing as openUserCertifiedProfile; this one serves avatar clicks and the other serves
     * name clicks.
     */
    private void openCertifiedProfile(ListBean.AnswerInfoBean.UserBean user, Object o) throws Exception {
        if (user == null) {
            return;
        }
        if ("2".equals(user.getCertified_type())) {
            new Router("/app/hospital_detail").build().withString("hospital_id",user.getCertified_id()).navigation(context);
        } else if ("3".equals(user.getCertified_type())) {
            new Router("/app/doctor_profile").build().withString("doctor_id",user.getCertified_id()).navigation(context);
        } else {
            String id = TextUtils.isEmpty(user.getCertified_id()) ? "" : user.getCertified_id();
            new Router("/app/user_profile").build().withString("type",user.getCertified_type()).withString("uid",user.getUid()).withString("type_id",id).navigation(context);
        }
    }

    /**
     * The comment list uses a fixed action with serial_num; the other modes pick a page name and
     * add content, tab_num, post_num and post_id. Positions are reported from one, so position 0
     * gives "1". A mode other than 1, 2 or 3 keeps the previous statisticPage, which is null until
     * one has been chosen. Tracking happens before navigating to the answer detail.
     */
    private void openAnswerDetail(int position, ListBean.AnswerInfoBean answerInfo, Object o) throws Exception {
        if (mode == COMMENT_LIST) {
            statisticBuilder
                    .setFromAction("doctor_qa_list:comment_list")
                    .setFromActionExt(new String[]{
                            "serial_num", String.valueOf(position + 1)})
                    .setStatus("1");
        } else {
            if (mode == MY_COLLECTION) {
                 statisticPage = "my_collection:tab_feed";
            } else if (mode == MY_QA){
                 statisticPage = "my_qa:qa_list";
            }
            statisticBuilder
                    .setFromAction(statisticPage)
                    .setFromActionExt(new String[]{
                            "content", content,
                            "tab_num", tabNum,
                            "post_num", String.valueOf(position + 1),"post_id",answerInfo.getPost_id()})
                    .setStatus("1");
        }
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        new Router("/app/answer_detail").build().withString("answerId",answerInfo.getPost_id()).navigation(context);
    }

    /**
     * The o argument is the RxView event and is not read; without a listener the long press does
     * nothing.
     */
    private void notifyLongClick(ListBean.AnswerInfoBean answerInfo, int position,Object o) throws Exception {
        if (listener!=null) {
            listener.onItemLongClick(answerInfo, position);
        }
    }

    /**
     * content, tabNum and mode are read only when an item is clicked, and mode picks the
     * statistics page there.
     */
    public void setStatisticParams(String source,String content,String tabNum,int mode){
        this.source=source;
        this.content=content;
        this.tabNum=tabNum;
        this.mode=mode;
    }
    /**
     * Takes effect only from the next bindData call, since the long-press subscription is made
     * there.
     */
    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }
}
