/*
 * Binds a list of diary models into a RecyclerView, with one extra footer row after the last diary
 * that shows either a spinning refresh icon or a finished label. getItemViewType marks only the
 * final position as the footer, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends every other row to bindDiaryViewHolder. That method reuses one card
 * layout for four kinds of entry (event, post, video diary, image diary) by showing and hiding its
 * parts, chosen from info_type and post_video_yn. Click handlers open other screens through Router
 * paths, and like handlers change the bound model in place before calling the like view.
 * toDiaryJson flattens a diary into the JSON that the diary screen receives, and the owner's
 * setters for header text, page mode and loading state take effect on the next bind.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryImageNew;
import com.fenberex.component_data.entity.DiaryUserInfo;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 日记列表
 */
public class TabsDiarysAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Used for inflating, image loading, resources and navigation; several click paths cast it to
     * Activity, so the adapter expects an Activity here.
     */
    private Context context;
    /**
     * The list is held by reference, not copied, so the owner's changes to it show up after a
     * notify call; each diary row's position indexes straight into it.
     */
    private List<DiaryListModelNew> diaries;
    /**
     * Starts true, so the footer shows the spinner until the owner calls setLoadingState with a
     * value other than 1.
     */
    private boolean isLoading = true;
    /**
     * Only the value 1 is tested, in onDiaryFeedClick; the default 0 sends no statistic.
     */
    private int pageMode; // 为1时点击日记上报统计
    private String headerText;
    /**
     * Created lazily on the first diary bind and then shared by every row to format the post time
     * and the count texts.
     */
    private PostAdapterImgLogic postLogic;
    /**
     * 统计数据builder
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    /**
     * Header text, page mode and loading state keep their defaults (none, 0, loading) until their
     * setters are called.
     */
    public TabsDiarysAdapter(Context ctx, List<DiaryListModelNew> diaries) {
        this.context = ctx;
        this.diaries = diaries;
    }
    /**
     * Subscribed to throttled clicks on the image-diary card; the throws clause matches the RxJava
     * Consumer signature. position is the adapter position captured at bind time, sent 1-based, so
     * the first row reports post_num "1". The statistic is posted before navigation, and toJson is
     * the snapshot made by toDiaryJson when the row was bound.
     */
    private void onDiaryFeedClick(int position, DiaryListModelNew diaryListModel, String toJson, Object o) throws Exception {
        if (pageMode == 1) {
            statisticBuilder.setEventName("personal_home:tab_feed").setExtParams("content", "日记", "tab_num", "1", "post_num", String.valueOf(position + 1), "post_id", diaryListModel.getGroup_id()).setFlag("1");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
        new Router("/app/diary_model").build().withString("head_model", toJson).withBoolean("isEditModel", false).withString("group_id", diaryListModel.getGroup_id()).navigation(context);
    }

    @Override
    public int getItemCount() {
        // One row more than there are diaries, for the footer; an empty list still yields 1, so
        // only the footer is shown.
        return diaries.size() + 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder type comes from getItemViewType, so any holder that is not a diary holder is
        // the footer created for view type 1.
        if (holder instanceof DiaryViewHolder) {
            bindDiaryViewHolder((DiaryViewHolder) holder, position);
        } else {
            bindFooterViewHolder((FooterViewHolder) holder);
        }
    }

    /**
     * Reads isLoading at bind time only, so after setLoadingState the owner must rebind or notify
     * the footer row for the label to change.
     */
    private void bindFooterViewHolder(FooterViewHolder holder) {
        if (isLoading) {
            holder.refreshView.setVisibility(View.VISIBLE);
            holder.refreshText.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            holder.refreshView.setVisibility(View.GONE);
            holder.refreshText.setText(R.string.pull_to_refresh_from_bottom_complete_label);
        }
    }

    /**
     * Everything is inside one try block: if any model field used here is null and throws, the
     * stack trace is printed and the rest of this row keeps whatever state it had reached,
     * possibly from a recycled earlier row.
     */
    private void bindDiaryViewHolder(DiaryViewHolder holder, final int position) {
        try{
            // The header text appears only above the first diary and only when non-empty; every
            // other row hides it so a recycled first-row holder does not carry it.
            if (position == 0  && !TextUtils.isEmpty(headerText)){
                holder.totalText.setVisibility(View.VISIBLE);
                holder.totalText.setText(headerText);
            }else {
                holder.totalText.setVisibility(View.GONE);
            }
            if (postLogic == null) {
                postLogic = new PostAdapterLogicImpl();
            }

            // Safe to index directly because the footer position, diaries.size(), never reaches
            // this method.
            final DiaryListModelNew diaryListModel = diaries.get(position);

            final Avatar user_info = diaryListModel.getAvatar();
            //头像
            if (user_info != null && user_info.getU() != null) {
                Tools.displayImageHead(context, user_info.getU(), holder.userHead);
                holder.userHead.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // certified_type "2" opens the hospital screen and "3" the doctor screen,
                        // both using ids from the end model; any other value, including null,
                        // opens the user profile with uid and an empty type_id when certified_id
                        // is empty.
                        if ("2".equals(diaryListModel.certified_type)) {
                            HospitalDetailActivity.start(context, String.valueOf(diaryListModel.getEnd().getHospital_id()), "");
                        } else if ("3".equals(diaryListModel.certified_type)) {
                            DoctorProfileActivity.launch(context, String.valueOf(diaryListModel.getEnd().getDoctor_id()), "");
                        } else {
                            String typeId = TextUtils.isEmpty(diaryListModel.getCertified_id()) ? "" : diaryListModel.getCertified_id();
                            new Router("/app/user_profile").build().withString("type", diaryListModel.certified_type).withString("uid", diaryListModel.getUid() + "").withString("type_id", typeId).navigation(context);
                        }

                    }
                });
            } else {
                // Clearing both the drawable and the listener stops a recycled holder from showing
                // or opening the previous row's user.
                holder.userHead.setImageDrawable(null);
                holder.userHead.setOnClickListener(null);
            }

            // postLogic formats the create date into userTime; its exact format comes from
            // PostAdapterLogicImpl.
            postLogic.setPostTime(diaryListModel.getCreate_date(), holder.userTime);
            holder.userName.setText(diaryListModel.getUser_name());
            AdapterData.setCertificateIcon(context, holder.levelIcon, diaryListModel.certified_type, diaryListModel.user_level, diaryListModel.daren_level);
            // Follow button and special-topic parts are never shown by this adapter, so they are
            // hidden on every bind.
            holder.focusOn.setVisibility(View.GONE);
            holder.specialTopLayout.setVisibility(View.GONE);
            holder.specialImg.setVisibility(View.GONE);
            // Only the image-diary branch sets a click on the view count, so clearing it first
            // keeps a recycled holder from keeping that listener in other branches.
            holder.viewCnt.setOnClickListener(null);
            // The like view gets the raw is_favor string; the like handlers below treat only "0"
            // as not yet liked.
            holder.zanView.updateLikeState(diaryListModel.is_favor);

            // info_type 1 is an event card: a single large image and summary, with the tags, image
            // pair, bottom counts and video hidden and a padding view shown instead of the bottom
            // bar.
            if (diaryListModel.getInfo_type() == 1) { //活动
                holder.eventImg.setVisibility(View.VISIBLE);
                holder.tagsLayout.setVisibility(View.GONE);
                holder.imgLayout.setVisibility(View.GONE);
                holder.bottomInfo.setVisibility(View.GONE);
                holder.paddingView.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(diaryListModel.getSummary())) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    holder.shareText.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), diaryListModel.getSummary()));
                } else {
                    holder.shareText.setVisibility(View.GONE);
                }
                Img img = diaryListModel.getImg();
                if (img != null && !TextUtils.isEmpty(img.getU())) {
                    holder.eventImg.setVisibility(View.VISIBLE);
                    // Width and height are taken as raw pixel values from the model, since
                    // LayoutParams sizes are in pixels; a 0 size leaves the image with no visible
                    // area.
                    LayoutParams params = new LayoutParams(img.getW(), img.getH());
                    holder.eventImg.setLayoutParams(params);
                    Tools.displayImageBigBg(context, img.getU(), holder.eventImg);
                } else {
                    holder.eventImg.setVisibility(View.GONE);
                }
                // The event card opens the web event page; CanClick.isFastClick filters repeated
                // taps instead of the Rx throttle used elsewhere.
                holder.mainLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!CanClick.isFastClick()) {
                            new Router("/app/web_event_detail").build().withString("event_id", diaryListModel.getEvent_id()).navigation(context);
                        }
                    }
                });
            } else if (diaryListModel.getInfo_type() == 2) {
                //帖子
                holder.eventImg.setVisibility(View.VISIBLE);
                // info_type 2 is a post card: one image from the first entry of imgs, the summary,
                // and the bottom counts bar.
                holder.tagsLayout.setVisibility(View.GONE);
                holder.imgLayout.setVisibility(View.GONE);
                holder.bottomInfo.setVisibility(View.VISIBLE);
                holder.paddingView.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(diaryListModel.getSummary())) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    holder.shareText.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), diaryListModel.getSummary())
                    );
                } else {
                    holder.shareText.setVisibility(View.GONE);
                }
                //图片区域
                ArrayList<Img> imgs = diaryListModel.getImgs();
                // Only the first image is used; a null or empty list, or a null first entry, falls
                // through to hiding the image.
                if (imgs != null && imgs.size() > 0 && imgs.get(0) != null) {
                    holder.eventImg.setVisibility(View.VISIBLE);
                    LayoutParams params = new LayoutParams(imgs.get(0).getW(), imgs.get(0).getH());
                    holder.eventImg.setLayoutParams(params);
                    Tools.displayImage(context, imgs.get(0).getU(), holder.eventImg);
                } else {
                    // INVISIBLE, unlike GONE in the event branch, keeps the image's old layout
                    // space in the card.
                    holder.eventImg.setVisibility(View.INVISIBLE);
                }

                holder.mainLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!CanClick.isFastClick()) {
                            // Posts with mode "1" and post_video_yn "1" open the video post screen
                            // and skip the normal post page.
                            if ("1".equals(diaryListModel.mode) && "1".equals(diaryListModel.post_video_yn)) {
                                PostVideoActivity.start(context, diaryListModel.getPost_id(), diaryListModel.post_video_img);
                                return;
                            }
                            new Router("/app/beauty_content_new").build().withString("post_id", diaryListModel.getPost_id()).navigation(context);
                        }
                    }
                });

                // The comment count has a fixed text removed before display; if getComment_cnt()
                // returns null this throws and the catch stops the rest of the row.
                postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE,
                        diaryListModel.getView_cnt(), diaryListModel.getDing_cnt(), diaryListModel.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.zanView.likeCntText, holder.commentCnt);
                // throttleFirst lets the first click through and drops further clicks for 900 ms,
                // so a double tap counts once; each bind adds a new subscription on the same view.
                RxView.clicks(holder.zanView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> this.onLikePost(diaryListModel, holder, o));
                holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Same video check as the card click, but with no fast-click guard.
                        if ("1".equals(diaryListModel.mode) && "1".equals(diaryListModel.post_video_yn)) {
                            PostVideoActivity.start(context, diaryListModel.getPost_id(), diaryListModel.post_video_img);
                            return;
                        }
                        // Opens the post with scrolltobottom set and request code 111, so the
                        // result comes back to the hosting Activity; the cast requires the context
                        // to be an Activity.
                        new Router("/app/beauty_content_new").build().withString("post_id", diaryListModel.getPost_id())
                                .withString("from", "diary_model")
                                .withBoolean("scrolltobottom", true)
                                .withString("from_action","diary.singledDiary")
                                .navigation((Activity) context, 111);

                    }
                });

            } else {
                // Any info_type other than 1 or 2 is a diary group, split by post_video_yn: "1"
                // shows a video player built from the top entry, anything else shows the
                // before/after image pair.
                if ("1".equals(diaryListModel.post_video_yn)) {  //视频模式
                    holder.tagsLayout.setVisibility(View.VISIBLE); //标签区域
                    holder.imgLayout.setVisibility(View.GONE);
                    holder.eventImg.setVisibility(View.GONE);

                    holder.bottomInfo.setVisibility(View.VISIBLE);
                    holder.paddingView.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.videoPlayer.setVisibility(View.VISIBLE);
                    // Counts for diary groups come from the end model, not the list model, and the
                    // like handler updates this same end object.
                    final DiaryEndModel diaryEndModel = diaryListModel.getEnd();
                    postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE,
                            diaryEndModel.getView_cnt(), diaryEndModel.getFavor_cnt(), diaryEndModel.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.zanView.likeCntText, holder.commentCnt);
                    // Video diaries send the group id with type "7" on like, through
                    // onLikeVideoPost.
                    RxView.clicks(holder.zanView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                        this.onLikeVideoPost(diaryListModel, diaryEndModel, holder, o);
                    });

                    // Player height is half of the screen width minus 35 dp: on a 1080 px screen
                    // at density 3, 35 dp is 105 px, width 975, height 487 after integer division.
                    int viewWidth = SystemUtils.getDisplayWidth(context);
                    int ivWidth = viewWidth - SystemUtils.dip2px(context, 35);
                    int ivHeight = ivWidth / 2; //高是宽的一半
                    // The width is MATCH_PARENT; only the height uses the computed value, and the
                    // 15 dp side padding comes on top of it.
                    holder.videoPlayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ivHeight));
                    holder.videoPlayer.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                    // The URL, thumbnail and duration come from getTop(); a null top entry throws
                    // here and the catch ends the bind of this row.
                    holder.videoPlayer.setUp(diaryListModel.getTop().post_video_url, 1, "", diaryListModel.getTop().videoDuration);

                    Tools.displayImage(context, diaryListModel.getTop().post_video_img, holder.videoPlayer.thumbImageView);

                    holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The comment count opens the top post with scrolltobottom set, as in
                            // the post branch.
                            new Router("/app/beauty_content_new").build().withString("post_id", diaryListModel.getTop().getPost_id())
                                    .withString("from", "diary_model")
                                    .withBoolean("scrolltobottom", true)
                                    .withString("from_action","diary.singledDiary")
                                    .navigation((Activity) context, 111);
                        }
                    });


                    // The JSON is built once per bind, so the card click passes the diary as it
                    // stood at bind time.
                    final String toJson = toDiaryJson(diaryListModel);
                    holder.mainLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!CanClick.isFastClick()) {
                                new Router("/app/diary_model").build().withString("head_model", toJson).withBoolean("isEditModel", false).withString("group_id", diaryListModel.getGroup_id()).navigation(context);
                            }
                        }
                    });

                    //标签
                    ArrayList<CommonItem> diaryCommonItems = diaryListModel.getItem();
                    // When the diary has no items the whole tag area is hidden instead of showing
                    // an empty flow layout.
                    if (diaryCommonItems != null && diaryCommonItems.size() > 0) {
                        renderTags(diaryCommonItems, holder.tagsFlow);
                    } else {
                        holder.tagsLayout.setVisibility(View.GONE);
                    }
                    //文章描述
                    if (diaryListModel != null && !TextUtils.isEmpty(diaryListModel.getTop().getSummary())) {
                        holder.shareText.setVisibility(View.VISIBLE);
                        holder.shareText.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), diaryListModel.getTop().getSummary()));
                    } else {
                        holder.shareText.setVisibility(View.GONE);
                    }
                } else {
                    // Image diary: tags, the left/right image pair with a day label, and the
                    // bottom counts.
                    holder.tagsLayout.setVisibility(View.VISIBLE); //标签区域
                    holder.imgLayout.setVisibility(View.VISIBLE);
                    holder.eventImg.setVisibility(View.GONE);
                    holder.bottomInfo.setVisibility(View.VISIBLE);
                    holder.paddingView.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.GONE);

                    DiaryEndModel diaryEndModel = diaryListModel.getEnd();

                    // Counts come from the end model, like the video branch; the like handler here
                    // sends type "10" with the group id.
                    postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE,
                            diaryEndModel.getView_cnt(), diaryEndModel.getFavor_cnt(), diaryEndModel.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.zanView.likeCntText, holder.commentCnt);
                    RxView.clicks(holder.zanView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                        this.onLikeGroup(diaryListModel, diaryEndModel, holder, o);
                    });
                    // Only in this branch does the view count open the top post, without
                    // scrolltobottom; the bind start clears this listener for the other branches.
                    holder.viewCnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/beauty_content_new").build().withString("post_id", diaryListModel.getTop().getPost_id())
                                    .withString("from", "diary_model")
                                    .withString("from_action","diary.singledDiary")
                                    .navigation((Activity) context, 111);
                        }
                    });
                    holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/beauty_content_new").build().withString("post_id", diaryListModel.getTop().getPost_id())
                                    .withString("from", "diary_model")
                                    .withBoolean("scrolltobottom", true)
                                    .withString("from_action", "diary.singledDiary")
                                    .navigation((Activity) context, 111);
                        }
                    });

                    final String toJson = toDiaryJson(diaryListModel);

                    // The card click is throttled to one per 900 ms and goes through
                    // onDiaryFeedClick, which posts a statistic when pageMode is 1 before opening
                    // the diary.
                    RxView.clicks(holder.mainLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> this.onDiaryFeedClick(position, diaryListModel, toJson, o));
                    //标签
                    ArrayList<CommonItem> diaryCommonItems = diaryListModel.getItem();
                    if (diaryCommonItems != null && diaryCommonItems.size() > 0) {
                        renderTags(diaryCommonItems, holder.tagsFlow);
                    } else {
                        holder.tagsLayout.setVisibility(View.GONE);
                    }
                    // Both image tags are reset to "" before loading, so a "null" marker left by a
                    // recycled row cannot hide this row's image area by mistake.
                    holder.imgLayout.setVisibility(View.VISIBLE);
                    holder.imgLeft.setTag(R.id.tag_first, "");
                    holder.imgRight.setTag(R.id.tag_first, "");


                    DiaryImgModel topImgModel = diaryListModel.getTop();

                    // day_num "0" shows a fixed day-zero label, any other value is formatted into
                    // the pattern, for example "12" gives "D+12天", and a missing top entry shows
                    // an empty label.
                    holder.afterText.setText(topImgModel == null ? "" : "0".equals(topImgModel.day_num) ? "当天" : String.format("D+%s天", topImgModel.day_num));

                    //图片区域
                    if (topImgModel != null && topImgModel.getImg() != null && !TextUtils.isEmpty(topImgModel.getImg().getU_n())) {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                        Tools.displayRadius(context, topImgModel.getImg().getU_n(), holder.imgLeft, 3);//top
                    } else {
                        holder.imgLeft.setImageResource(R.drawable.zhanweitu);
                        holder.imgLeft.setTag(R.id.tag_first, "null");
                    }
                    //文章描述
                    if (topImgModel != null && !TextUtils.isEmpty(topImgModel.getSummary())) {
                        holder.shareText.setVisibility(View.VISIBLE);
                        holder.shareText.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), topImgModel.getSummary()));
                    } else {
                        holder.shareText.setVisibility(View.GONE);
                    }
                    DiaryImgModel middleImgModel = diaryListModel.getMiddle();
                    // The right image comes from the middle entry and follows the same placeholder
                    // and "null" tag rule as the left image.
                    if (middleImgModel != null && middleImgModel.getImg() != null && !TextUtils.isEmpty(middleImgModel.getImg().getU_n())) {
                        Tools.displayRadius(context, middleImgModel.getImg().getU_n(), holder.imgRight, 3);//middle
                    } else {
                        holder.imgRight.setImageResource(R.drawable.zhanweitu);
                        holder.imgRight.setTag(R.id.tag_first, "null");
                    }

                    // The image area is hidden only when both sides fell back to the placeholder;
                    // one real image keeps the pair visible.
                    if ("null".equals(holder.imgLeft.getTag(R.id.tag_first)) && "null".equals(holder.imgRight.getTag(R.id.tag_first))) {
                        holder.imgLayout.setVisibility(View.GONE);
                    }
                }

            }
            //vip
            if (diaryListModel.hot_product != null && "1".equals(diaryListModel.hot_product.getIs_vip()) && "1".equals(diaryListModel.hot_product.getIs_vip_user())) {
                // The black card price is shown only when the product has is_vip "1" and
                // is_vip_user "1"; otherwise the normal layout is shown.
                holder.notBlackCardLayout.setVisibility(View.GONE);
                holder.blackCardLayout.setVisibility(View.VISIBLE);
                holder.blackCardPrice.setText("￥" + diaryListModel.hot_product.getVip_price_online());
            } else {
                holder.notBlackCardLayout.setVisibility(View.VISIBLE);
                holder.blackCardLayout.setVisibility(View.GONE);
            }
            //推荐项目
            ProductInfo recProductInfo = diaryListModel.hot_product;
            // The product block needs a non-empty title, yet its text joins item_title and the
            // hospital name, so a null item_title prints as "null".
            if (recProductInfo != null && !TextUtils.isEmpty(recProductInfo.getTitle())) {
                holder.hotProductLayout.setVisibility(View.VISIBLE);
                holder.productTitle.setText(diaryListModel.hot_product.item_title + "·" + diaryListModel.hot_product.getHospital_name());
                holder.productPrice.setText("￥" + diaryListModel.hot_product.getPrice_online());
                // Hot product clicks are throttled like the other Rx clicks and open the product
                // page by pid.
                RxView.clicks(holder.hotProductLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> this.onHotProductClick(diaryListModel, o));
            } else {
                holder.hotProductLayout.setVisibility(View.GONE);
            }
            // The bottom line is drawn under the last diary only, just above the footer row.
            if (position == diaries.size() - 1) {
                holder.lastLine.setVisibility(View.VISIBLE);
            } else {
                holder.lastLine.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Acts only when Tools.isLogin passes for the context cast to Activity. Only is_favor "0"
     * counts as not liked: it becomes "1" and ding_cnt rises by one, for example "41" to 42,
     * before the like view gets the post id, new count and type "7". Any other value, including
     * null, replays the animation.
     */
    private void onLikePost(DiaryListModelNew diaryListModel, DiaryViewHolder diaryViewHolder, Object o) throws Exception {
        if (Tools.isLogin((Activity) this.context)) {
            if ("0".equals(diaryListModel.is_favor)) {
                diaryListModel.is_favor = "1";
                int likeCnt = NumberUtils.toInt(diaryListModel.getDing_cnt()) + 1;
                diaryListModel.setDing_cnt(likeCnt + "");
                diaryViewHolder.zanView.onLikeClick(diaryListModel.getPost_id(), likeCnt + "", "7");
            } else {
                //如果已经赞过，做提示
                diaryViewHolder.zanView.playZanAnimation();
            }
        }
    }

    /**
     * Same flow as onLikePost, but the count is the end model's favor_cnt and the like goes out
     * with the group id and type "10"; the new count is stored back on the end model, so the next
     * bind shows it.
     */
    private void onLikeGroup(DiaryListModelNew diaryListModel, DiaryEndModel diaryEndModel, DiaryViewHolder diaryViewHolder, Object o) throws Exception {
        if (Tools.isLogin((Activity) this.context)) {
            if ("0".equals(diaryListModel.is_favor)) {
                diaryListModel.is_favor = "1";
                int likeCnt = NumberUtils.toInt(diaryEndModel.getFavor_cnt()) + 1;
                diaryEndModel.setFavor_cnt(likeCnt + "");
                diaryViewHolder.zanView.onLikeClick(diaryListModel.getGroup_id(), likeCnt + "", "10");
            } else {
                //如果已经赞过，做提示
                diaryViewHolder.zanView.playZanAnimation();
            }
        }
    }

    /**
     * Reached only when the product block is shown, so hot_product is non-null at bind time; the
     * pid goes to the product page with a fixed from_action.
     */
    private void onHotProductClick(DiaryListModelNew diaryListModel, Object o) throws Exception {
        new Router("/app/yue_huinfo_new").build().withString("pid", diaryListModel.hot_product.getPid()).withString("from_action", "home.recommend.goods").navigation(context);
    }

    /**
     * Same as onLikeGroup except the like type sent is "7".
     */
    private void onLikeVideoPost(DiaryListModelNew diaryListModel, DiaryEndModel diaryEndModel, DiaryViewHolder diaryViewHolder, Object o) throws Exception {
        if (Tools.isLogin((Activity) this.context)) {
            if ("0".equals(diaryListModel.is_favor)) {
                diaryListModel.is_favor = "1";
                int likeCnt = NumberUtils.toInt(diaryEndModel.getFavor_cnt()) + 1;
                diaryEndModel.setFavor_cnt(likeCnt + "");
                diaryViewHolder.zanView.onLikeClick(diaryListModel.getGroup_id(), likeCnt + "", "7");
            } else {
                //如果已经赞过，做提示
                diaryViewHolder.zanView.playZanAnimation();
            }
        }
    }

    /**
     * Copies chosen fields of the diary into a DiaryCalendarModel and serializes it with fastjson.
     * json is set only after the whole model is built, so any exception, such as a null top entry
     * or a product without img_cover, returns "".
     */
    public String toDiaryJson(DiaryListModelNew diaryListModel) {
        String json = "";
        try {
            DiaryCalendarModel diaryCalendarModel = new DiaryCalendarModel();
            diaryCalendarModel.setGroup_id(diaryListModel.group_id);
            diaryCalendarModel.format_group_create_date = diaryListModel.group_create_date;
            diaryCalendarModel.setGroup_notice(diaryListModel.group_notice);
            // post_cnt is read from the top entry, so a null top aborts the conversion here.
            diaryCalendarModel.post_cnt = diaryListModel.getTop().post_cnt;
            diaryCalendarModel.level = diaryListModel.level;
            diaryCalendarModel.create_date = diaryListModel.create_date;
            diaryCalendarModel.imgCnt = diaryListModel.img_total_cnt;

            // Only items with a non-empty name, a non-empty item id and tag type "9" or "10" are
            // copied; an item of type "12" or with an empty id is dropped. When none qualify an
            // empty list is set, while a null or empty source list leaves items unset.
            if (diaryListModel.item != null && diaryListModel.item.size() > 0) {
                List<CommonItem> itemArrayList = new ArrayList<CommonItem>();
                for (int i = 0; i < diaryListModel.item.size(); i++) {
                    if (!TextUtils.isEmpty(diaryListModel.item.get(i).getItem_name()) &&
                            ("9".equals(diaryListModel.item.get(i).getTag_type()) || "10".equals(diaryListModel.item.get(i).getTag_type())) &&
                            !TextUtils.isEmpty(diaryListModel.item.get(i).getItem_id())) {
                        CommonItem commonItem = new CommonItem();
                        commonItem.setItem_name(diaryListModel.item.get(i).getItem_name());
                        commonItem.setItem_id(diaryListModel.item.get(i).getItem_id());
                        commonItem.setTag_id(diaryListModel.item.get(i).getTag_id());
                        commonItem.setTag_type(diaryListModel.item.get(i).getTag_type());
                        itemArrayList.add(commonItem);
                    }
                }
                diaryCalendarModel.setItems(itemArrayList);
            }
            // Each before-image becomes a DiaryCalendarImgs carrying its cover flag and both URLs,
            // in list order.
            if (diaryListModel.before_img_list != null && diaryListModel.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgCalendarList = new ArrayList<>();
                for (int i = 0; i < diaryListModel.before_img_list.size(); i++) {
                    DiaryCalendarImgs diaryImgModel = new DiaryCalendarImgs();
                    diaryImgModel.setCover_yn(diaryListModel.before_img_list.get(i).cover_yn);
                    DiaryImageNew diaryImageNew = new DiaryImageNew();
                    diaryImageNew.setU(diaryListModel.before_img_list.get(i).u);
                    diaryImageNew.setU_j(diaryListModel.before_img_list.get(i).u_j);
                    diaryImgModel.setImg_new(diaryImageNew);
                    imgCalendarList.add(diaryImgModel);
                }
                diaryCalendarModel.setImgs(imgCalendarList);
            }

            DiaryImgModel afterImgModel = diaryListModel.getTop();
            // The after image URL is the top entry's u_n, or "" when the image or URL is missing.
            diaryCalendarModel.afterImageURL = afterImgModel.getImg() != null && !TextUtils.isEmpty(afterImgModel.getImg().getU_n()) ? afterImgModel.getImg().getU_n() : "";
            diaryCalendarModel.setIs_collect(diaryListModel.isCollect);
            diaryCalendarModel.setUid(diaryListModel.uid);
            DiaryUserInfo diaryUserInfo = new DiaryUserInfo();
            diaryUserInfo.daren_level = diaryListModel.daren_level;
            diaryUserInfo.setUid(diaryListModel.uid);
            diaryUserInfo.setUser_name(diaryListModel.user_name);
            diaryUserInfo.setCertified_type(diaryListModel.certified_type);
            diaryUserInfo.setCertified_id(diaryListModel.certified_id);
            Avatar avatar = new Avatar();
            // The user's avatar is rebuilt with only its URL, null when the diary has no avatar.
            avatar.setU(diaryListModel.getAvatar() != null ? diaryListModel.getAvatar().getU() : null);
            diaryUserInfo.setAvatar(avatar);
            diaryUserInfo.setLevel(diaryListModel.user_level);
            diaryUserInfo.setGender(diaryListModel.gender);
            diaryCalendarModel.setUser_info(diaryUserInfo);

            // The product is copied field by field only when present; when hot_product is null the
            // JSON carries no product.
            if (diaryListModel.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(diaryListModel.hot_product.getPid());
                productInfo.setHospital_id(diaryListModel.hot_product.getHospital_id());
                productInfo.related_hospital_name = diaryListModel.hot_product.getHospital_name();
                productInfo.related_doctor_name = diaryListModel.hot_product.doctor_name;
                productInfo.setPrice_online(diaryListModel.hot_product.getPrice_online());
                productInfo.setPrice_origin(diaryListModel.hot_product.getPrice_origin());
                ImgCover imgCover = new ImgCover();
                imgCover.setU(diaryListModel.hot_product.getImg_cover().getU());
                productInfo.setImg_cover(imgCover);
                productInfo.setIs_vip(diaryListModel.hot_product.getIs_vip());
                productInfo.setIs_vip_user(diaryListModel.hot_product.getIs_vip_user());
                productInfo.setVip_price_online(diaryListModel.hot_product.getVip_price_online());
                productInfo.setTitle(diaryListModel.hot_product.getTitle());
                productInfo.item_title = diaryListModel.hot_product.item_title;
                productInfo.setOrder_cnt(diaryListModel.hot_product.getOrder_cnt());
                // The cashback fields are set only when fan_xian is non-empty. fenberexFanYn is
                // then fixed to "1".
                if (!TextUtils.isEmpty(diaryListModel.hot_product.fan_xian)) {
                    productInfo.fenberexFanMoney = diaryListModel.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";
                }
                diaryCalendarModel.setProduct_new(productInfo);
            }
            // Reached only when every step above succeeded, so the caller gets either complete
            // JSON or "".
            json = JSON.toJSONString(diaryCalendarModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Read at click time by onDiaryFeedClick, so a change affects later clicks even without
     * rebinding.
     */
    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * Shown only on the first diary row at its next bind; null or empty hides it.
     */
    public void setHeaderText(String string) {
        this.headerText = string;
    }

    /**
     * A non-static inner class; its animation is started once when the holder is created, not on
     * each bind.
     */
    class FooterViewHolder extends ViewHolder {
        ImageView refreshView;
        SyTextView refreshText;

        public FooterViewHolder(View v) {
            super(v);
            this.refreshView = (ImageView) v.findViewById(R.id.refreshView);
            this.refreshText = (SyTextView) v.findViewById(R.id.pull_to_refresh_text);
            // The drawable is set from resources before the cast, so the AnimationDrawable cast
            // relies on refresh_animation being an animation list.
            this.refreshView.setImageResource(R.drawable.refresh_animation);
            ((AnimationDrawable) refreshView.getDrawable()).start();
        }
    }

    /**
     * Holds every view of the diary card layout, looked up once per holder; bindDiaryViewHolder
     * decides which ones are visible for each row.
     */
    static class DiaryViewHolder extends ViewHolder {
        ImageView focusOn; //关注按钮

        ImageView userHead; //头像
        SyTextView userName;// 用户名称
        ImageView levelIcon; // 用户等级说明
        ImageView certifiedIcon;// 认证
        SyTextView shareText;// 描述
        FlowLayout tagsFlow; // 标签
        ImageView imgLeft;//左边的图片
        ImageView imgRight;// 右边的图片
        SyTextView commentCnt; //评论
        SyTextView viewCnt; // 浏览
        SyTextView lastLine;// 最后一条的底线
        LinearLayout mainLayout;// 主布局
        LinearLayout tagsLayout; // 标签背景
        LinearLayout imgLayout;// 图片区域
        RelativeLayout leftLayout; //左边图位置
        RelativeLayout rightLayout;//右边图位置
        ImageView eventImg;// 活动 专场图背景
        RelativeLayout bottomInfo; //底部信息
        SyTextView paddingView;//占位
        RelativeLayout specialTopLayout;//专场高度位置的地方
        ImageView specialImg;//专场图片位置
        JZVideoPlayerStandard videoPlayer; // 视频播放
        ImageView videoIcon; // 是否是视频
        SyTextView userTime; // 时间
        SyTextView totalText; // 头部文字
        /**
         * Private, yet the outer adapter reads it, as Java allows for nested classes.
         */
        private SyZanView zanView;
        public SyTextView afterText;
        LinearLayout hotProductLayout;
        SyTextView productTitle;
        SyTextView productPrice;
        LinearLayout notBlackCardLayout;
        RelativeLayout blackCardLayout;
        SyTextView blackCardPrice;

        /**
         * Every lookup here expects its id in new_my_diary_item; a missing id leaves the field
         * null and the bind later throws into its catch.
         */
        public DiaryViewHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.ll_main);
            focusOn = (ImageView) v.findViewById(R.id.focus_on);
            userHead = (ImageView) v.findViewById(R.id.user_head);
            userName = (SyTextView) v.findViewById(R.id.user_name);
            levelIcon = (ImageView) v.findViewById(R.id.iv_level);
            certifiedIcon = (ImageView) v.findViewById(R.id.iv_certificed);
            shareText = (SyTextView) v.findViewById(R.id.share_text);
            tagsFlow = (FlowLayout) v.findViewById(R.id.items);
            imgLeft = (ImageView) v.findViewById(R.id.img_left);
            imgRight = (ImageView) v.findViewById(R.id.img_right);
            commentCnt = (SyTextView) v.findViewById(R.id.comment_cnt);
            viewCnt = (SyTextView) v.findViewById(R.id.view_cnt);
            lastLine = (SyTextView) v.findViewById(R.id.last_line);
            tagsLayout = (LinearLayout) v.findViewById(R.id.ll_tags);
            imgLayout = (LinearLayout) v.findViewById(R.id.img_ll);
            leftLayout = (RelativeLayout) v.findViewById(R.id.rl_left);
            rightLayout = (RelativeLayout) v.findViewById(R.id.rl_right);
            eventImg = (ImageView) v.findViewById(R.id.img_huodong);
            bottomInfo = (RelativeLayout) v.findViewById(R.id.bottom_info);
            paddingView = (SyTextView) v.findViewById(R.id.padding);
            specialTopLayout = (RelativeLayout) v.findViewById(R.id.zhuanchang_top_rl);
            specialImg = (ImageView) v.findViewById(R.id.img_zhuanchang);
            videoPlayer= (JZVideoPlayerStandard) v.findViewById(R.id.videoPlay);
            videoIcon = (ImageView) v.findViewById(R.id.iv_video);
            userTime = (SyTextView) v.findViewById(R.id.userTime);
            totalText = (SyTextView) v.findViewById(R.id.total);
            zanView = (SyZanView) v.findViewById(R.id.like_cnt_layout);
            afterText= (SyTextView) v.findViewById(R.id.tv_after);
            hotProductLayout= (LinearLayout) v.findViewById(R.id.hot_product);
            productTitle= (SyTextView) v.findViewById(R.id.product_title);
            productPrice= (SyTextView) v.findViewById(R.id.product_price);
            notBlackCardLayout= (LinearLayout) v.findViewById(R.id.not_black_card_layout);
            blackCardLayout = (RelativeLayout) v.findViewById(R.id.black_card_layout);
            blackCardPrice = (SyTextView)  v.findViewById(R.id.black_card_price);
        }
    }

    /**
     * 渲染标签
     *
     * @param commonItems
     * @param flowLayout
     */
    public void renderTags(List<CommonItem> commonItems, FlowLayout flowLayout) {
        // Old tag views are removed first, so rebinding a recycled row does not pile up tags.
        flowLayout.removeAllViews();
        int flowCount = commonItems.size();
        // 12 sp converted to pixels for the emoji spannable; the view's own size is set in sp
        // further down.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());

        for (int i = 0; i < flowCount; i++) {
            final CommonItem commonItem = commonItems.get(i);
            SyTextView adTv = new SyTextView(context);
            // A null item or empty name still adds an empty, clickable tag view.
            if (commonItem != null && !TextUtils.isEmpty(commonItem.getItem_name())) {
                // Tag type "12" and type "10" with a non-empty item id get a leading space and a
                // green icon; every other tag gets a "# " prefix and no icon. Newlines become <br>
                // before the HTML spannable is built.
                if ("12".equals(commonItem.getTag_type())) {
                    adTv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, commonItem.getItem_name().replaceAll("\n", "<br>"))));
                    adTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(commonItem.getTag_type()) && !TextUtils.isEmpty(commonItem.getItem_id())) {
                    adTv.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, commonItem.getItem_name().replaceAll("\n", "<br>"))));
                    adTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    adTv.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, commonItem.getItem_name().replaceAll("\n", "<br>"))));
                    adTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                adTv.setText("");
            }

            adTv.setSingleLine(true);
            adTv.setEllipsize(TextUtils.TruncateAt.END);
            adTv.setGravity(Gravity.CENTER);
            adTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            adTv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and the right padding are raw pixels, so their visible size depends on
            // screen density.
            layoutParams.setMargins(10, 10, 10, 10);
            adTv.setLayoutParams(layoutParams);
            adTv.setPadding(0, 0, 10, 0);
            adTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The item is captured per tag, so each click passes that tag's type, tag id
                    // and item id to AdapterData.openTopic.
                    AdapterData.openTopic(context, commonItem.getTag_type(), commonItem.getTag_id(), commonItem.getItem_id());
                }
            });
            flowLayout.addView(adTv);
        }
    }

    /**
     * Only 1 means loading; any other value shows the finished label at the next footer bind.
     */
    public void setLoadingState(int loadingState) {
        this.isLoading = loadingState == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 diaries the count is 4, so position 3 gives
        // 3 + 1 == 4 and type 1, and positions 0 to 2 give 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else
            return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 0 or 1, so the null holder for other types is never
        // returned in practice.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_my_diary_item, parent, false);
            holder = new DiaryViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }
}
