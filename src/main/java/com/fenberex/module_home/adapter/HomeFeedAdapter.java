/*
 * Binds every row of a multi-type home feed list: diaries, events, posts, editorial posts, ranking
 * lists, live streams, replay strips, video pairs and doctor-say posts. The constructor maps each
 * type value to a row layout. The base adapter calls convert for each row, which hands the item to
 * bindItem; its switch on the holder's view type casts the item and calls one bind method. Each
 * bind method fills reused row views, sets visibility in both directions, and wires click handlers
 * that post statistics before navigating by route path. Tab number, tab title and the follow
 * listener are shared fields that handlers read at tap time.
 */
package com.fenberex.module_home.adapter;

import cn.jzvd.JZSoyoungUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUserLisener;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.BigBitmapHandle;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.MyDoctorSayGridView;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.DoctorImgsAdapter;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryImageNew;
import com.fenberex.component_data.entity.DiaryUserInfo;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.service.CommonIntentService;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.SpannUtils;
import com.fenberex.component_data.widget.CenterAlignImageSpan;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.HomeFeedDiaryEntity;
import com.fenberex.module_home.entity.HomeFeedDoctorSayEntity;
import com.fenberex.module_home.entity.HomeFeedEntity;
import com.fenberex.module_home.entity.HomeFeedEventEntity;
import com.fenberex.module_home.entity.HomeFeedLiveEntity;
import com.fenberex.module_home.entity.HomeFeedPostEntity;
import com.fenberex.module_home.entity.HomeFeedRankingListEntity;
import com.fenberex.module_home.entity.HomeFeedReplayEntity;
import com.fenberex.module_home.entity.HomeFeedVideoEntity;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Raw-typed adapter: the list may hold any objects, but convert casts each one to HomeFeedEntity
 * and bindItem then casts it to the subclass chosen by view type. Each item's type value must
 * therefore match its class as paired in bindItem. Handlers built in the bind methods capture both
 * the entity and the holder. Several of them change entity fields in place, so the next bind shows
 * the new like state.
 */
public class HomeFeedAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Receives follow taps from diary and post rows. When it is null, a tap still posts its
     * statistic but nothing else happens, because the adapter never changes the follow field
     * itself.
     */
    private AllFocusOnListener focusListener;
    /**
     * 1-based tab index sent in statistics and stored in row tags. Handlers read the field when
     * tapped, so a change through setTabNum affects later taps on rows already bound. Row tags
     * keep the value from their last bind.
     */
    private int tabNum = 1;
    /**
     * Title of the tab that owns this feed, sent as the content value of feed statistics and
     * stored on rows. It starts as the recommend tab's title until setTabTitle replaces it.
     */
    private String tabTitle = "推荐";
    /**
     * Corner radius in pixels for rounded feed images: 5dp converted once at construction, so it
     * reflects the density at that moment and is shared by every image load in the adapter.
     */
    private final int cornerRadius;
    /**
     * Formats the view, like and comment counts into their three text views for diary, post and
     * editorial rows. The PostCommonType it is given tells ordinary posts from question posts.
     */
    private PostAdapterLogicImpl postLogic;
    // 医生说标题行数缓存，key 为 post_id
    private ArrayMap<String, Integer> lineCountMap = new ArrayMap<>();

    /**
     * @param data 数据实体列表类型，此处使用多类型。
     */
    public HomeFeedAdapter(List data) {
        super(data);
        // Each call pairs an item type value with the layout inflated for it. Several values share
        // a layout: 1, 21 and 29 use the event layout, 2, 23 and 24 the post layout, and 11 and 25
        // the live layout. bindItem groups the same values, so each shared layout is always filled
        // by one binder.
        addItemType(0, R.layout.item_home_feed_diary);
        addItemType(31, R.layout.item_home_feed_video);
        addItemType(30, R.layout.item_home_feed_replay);
        addItemType(28, R.layout.item_home_feed_bangdan);
        addItemType(1, R.layout.item_home_feed_event);
        addItemType(21, R.layout.item_home_feed_event);
        addItemType(29, R.layout.item_home_feed_event);
        addItemType(2, R.layout.item_home_feed_post);
        addItemType(23, R.layout.item_home_feed_post);
        addItemType(24, R.layout.item_home_feed_post);
        addItemType(27, R.layout.item_home_feed_pgc);
        addItemType(11, R.layout.item_home_feed_live);
        addItemType(25, R.layout.item_home_feed_live);
        addItemType(110, R.layout.item_home_feed_doctorsay);
        // Computed here rather than per bind because every image load in the adapter uses the same
        // radius.
        cornerRadius = SizeUtils.dp2px(5);
        postLogic = new PostAdapterLogicImpl();
    }

    /**
     * Builds one topic label: single line, ellipsized at the end, centered, 12sp in col_2CC7C5,
     * with 10px of right padding to separate it from the next label in the flow layout. Only
     * addTagViews uses it; the other two tag builders create and style their own SyTextView and
     * add margins as well.
     */
    private TextView createTagView() {
        TextView tagView = new TextView(mContext);
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setTextColor(ContextCompat.getColor(mContext, R.color.col_2CC7C5));
        tagView.setPadding(0, 0, 10, 0);
        return tagView;
    }

    /**
     * Chooses the binder from the holder's view type rather than from the item, then casts the
     * item to that binder's entity class; an item whose class does not match throws
     * ClassCastException. Values that share a layout share a binder: for example 1, 21 and 29 all
     * go to bindEvent, which then tells 29 apart by getItemType. An unregistered type is bound as
     * a diary, which works only if the item is a HomeFeedDiaryEntity.
     */
    protected void bindItem(BaseViewHolder helper, HomeFeedEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindDiary(helper, (HomeFeedDiaryEntity) item);
                break;
            case 1:
            case 21:
            case 29:
                bindEvent(helper, (HomeFeedEventEntity) item);
                break;
            case 2:
            case 23:
            case 24:
                bindPost(helper, (HomeFeedPostEntity) item);
                break;
            case 27:
                bindPgcPost(helper, (HomeFeedPostEntity) item);
                break;
            case 28:
                bindRankingList(helper, (HomeFeedRankingListEntity) item);
                break;
            case 11:
            case 25:
                bindLive(helper, (HomeFeedLiveEntity) item);
                break;
            case 30:
                bindReplay(helper, (HomeFeedReplayEntity) item);
                break;
            case 31:
                bindVideo(helper, (HomeFeedVideoEntity) item);
                break;
            case 110:
                bindDoctorSay(helper, (HomeFeedDoctorSayEntity) item);
                break;
            default:
                bindDiary(helper, (HomeFeedDiaryEntity) item);
                break;
        }
    }

    /**
     * Fills a diary row from the entity: an author header with a follow button, the like, view and
     * comment counters, and tag chips. Then comes either an inline video for a video top post or a
     * side-by-side pair of top and middle images, and finally an optional promoted product card.
     * product.end and product.top are read without null checks, so both must be present. Counters
     * and like state come from the entity, which the like handler updates in place.
     */
    private void bindDiary(BaseViewHolder helper, HomeFeedDiaryEntity product) {
        //设置图片大小
        final int imageHeight = (SystemUtils.getDisplayWidth((Activity) mContext) - SystemUtils.dip2px(mContext, 35)) / 2;
        // Built once per bind and captured by both the view-count and row click handlers, which
        // pass it to the diary page as head_model. If building throws, the empty string returned
        // by buildDiaryJson is passed instead.
        final String diaryJson = buildDiaryJson(product);
        String stateTime = product.create_date;
        String group_id = product.group_id;
        final String uid = product.uid;
        String memberRank = product.daren_level;
        String grade = product.user_level;
        String user_name = product.user_name;
        String certified_type = product.certified_type;
        HomeFeedDiaryEntity.AvatarBean avatarInfo = product.avatar;
        HomeFeedDiaryEntity.MiddleBean middle = product.middle;

        TextView userTime = (TextView) helper.getView(R.id.userTime);
        // The time text comes from DateDistance.formatDistance. Without a creation date the view
        // is hidden, so a reused row doesn't keep another diary's time.
        if (!TextUtils.isEmpty(stateTime)) {
            userTime.setText(DateDistance.formatDistance(stateTime));
            userTime.setVisibility(View.VISIBLE);
        } else {
            userTime.setVisibility(View.GONE);
        }

        // 用户信息begin
        String avatarImage = null;
        // Both the avatar image and its click routing are set only when the avatar holds a URL.
        if (avatarInfo != null) {
            avatarImage = avatarInfo.u;
            if (avatarImage != null) {
                ImageWorker.loadUserAvatar(mContext, avatarImage, (ImageView) helper.getView(R.id.user_head));
                helper.getView(R.id.user_head).setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // certified_type "2" opens the hospital page and "3" the doctor page, with
                        // ids taken from product.end rather than uid. Any other value, null
                        // included, opens the user profile and passes an empty type_id when
                        // certified_id is empty.
                        if ("2".equals(product.certified_type)) {// 医院
                            TongJiUtils.onEvent("hospital.shouye.tuijian");
                            new Router("/app/hospital_detail").build().withString("hospital_id", product.end.hospital_id).navigation(mContext);
                        } else if ("3".equals(product.certified_type)) {// 医生
                            new Router("/app/doctor_profile").build().withString("doctor_id", product.end.doctor_id).navigation(mContext);
                        } else {// 普通人
                            String typeId = TextUtils.isEmpty(product.certified_id) ? "" : product.certified_id;
                            new Router("/app/user_profile").build().withString("type", product.certified_type).withString("uid", uid).withString("type_id", typeId).navigation(mContext);
                        }

                    }
                });
            }
        }
        helper.setText(R.id.user_name, user_name);

        ImageView follow = (ImageView) helper.getView(R.id.focus_on);
        ImageView iv_level = (ImageView) helper.getView(R.id.iv_level);
        // AdapterData chooses the badge icon from certified_type, user_level and daren_level.
        AdapterData.setCertificateIcon(mContext, iv_level, certified_type, grade, memberRank);

        String mUid = UserDataSource.getInstance().getUid();
        // The follow button shows only on other people's diaries. It is hidden when the author uid
        // is empty or equals the logged-in uid, which is read once per bind.
        if (!TextUtils.isEmpty(uid) && !uid.equals(mUid)) {
            follow.setVisibility(View.VISIBLE);
            // Only the exact value "1" shows the followed icon; null or any other value shows the
            // unfollowed one.
            if (product.follow != null && "1".equals(product.follow)) {
                follow.setImageResource(R.drawable.mainpage_focused);
            } else {
                follow.setImageResource(R.drawable.mainpage_unfocused);
            }
            helper.addOnClickListener(R.id.focus_on);
            follow.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.onEvent("home.attentionbutton");
                    // feed_num is the 1-based adapter position read at tap time, so the third row
                    // sends "3". group_id identifies the diary.
                    FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder()
                            .setFromAction("home:attention_button")
                            .setFromActionExt("feed_num", String.valueOf(helper.getAdapterPosition() + 1), "group_id", product.group_id);
                    StatisticModel statisticModel = statisticBuilder.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    String followAction;
                    // The action is the opposite of the current state: "2" when follow is "1",
                    // otherwise "1". The listener gets the tap-time position, the author uid and
                    // the old state. This adapter never changes product.follow, so the icon
                    // changes only after the row is bound again with updated data.
                    if ("1".equals(product.follow)) {
                        followAction = "2";
                    } else {
                        followAction = "1";
                    }
                    if (focusListener != null) {
                        focusListener.onFocusClick(helper.getAdapterPosition(), followAction, product.uid, product.follow);
                    }
                }
            });
        } else {
            follow.setVisibility(View.GONE);
        }
        // 用户信息END

        // zan,评论,浏览次数
        HomeFeedDiaryEntity.EndBean endBean = product.end;
        // Like state comes from is_favor. The SyZanView also owns the like count text passed to
        // setPostComment below, so both parts of the like control are set here.
        SyZanView likeCntTxt = (SyZanView) helper.getView(R.id.like_cnt_layout);
        likeCntTxt.updateLikeState(product.is_favor);

        PostCommonType diaryType;
        // A comment count containing the marker 答案 marks a question diary: it selects
        // POST_ASK_TYPE, and the marker is stripped before formatting, so "12答案" is formatted as
        // "12" under the ask type. comment_cnt must be non-null.
        if (endBean.comment_cnt.contains("答案")) {
            diaryType = PostCommonType.POST_ASK_TYPE;
        } else {
            diaryType = PostCommonType.POST_COMMON_TYPE;
        }
        postLogic.setPostComment(mContext, diaryType,
                endBean.view_cnt, endBean.favor_cnt, endBean.comment_cnt.replace("答案", ""),
                (SyTextView) helper.getView(R.id.view_cnt),
                likeCntTxt.likeCntText,
                (SyTextView) helper.getView(R.id.comment_cnt));
        final SyZanView likeCnt = likeCntTxt;
        // throttleFirst passes only the first tap in each 900 ms window, so a quick double tap
        // sends one like. The handler gets the uid captured at bind time, so a login after binding
        // is seen only once the row is bound again.
        RxView.clicks(likeCntTxt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onDiaryLike(helper, product, mUid, endBean, likeCnt, o));

        // Opens the top post's content page scrolled to the bottom. It is started for a result
        // with request code 111, so mContext must be an Activity.
        helper.getView(R.id.comment_cnt).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/beauty_content_new").build().withString("post_id", product.top.post_id).withString("from", "diary_model").withBoolean("scrolltobottom", true)
                        .withString("from_action", "diary.singledDiary").navigation((Activity) mContext, 111);
            }
        });

        helper.getView(R.id.view_cnt).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // CanClick.isFastClick guards against rapid repeat taps. This view-count tap logs
                // the same feed event as a row tap and opens the same diary page with group_id and
                // the prebuilt head JSON. Unlike the row tap, it reports the top post id as
                // post_id and passes no exposure_ext.
                if (!CanClick.isFastClick()) {
                    //统计
                    TongJiUtils.onFeedEvent("home.feed" + (helper.getAdapterPosition() + 1), "1", product.group_id, true);
                    FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("home:diary_tab_feed")
                            .setFromActionExt("post_id", product.top.post_id,
                                    "post_num", String.valueOf((helper.getAdapterPosition() + 1)),
                                    "type", "1",
                                    "content", tabTitle,
                                    "tab_num", tabNum + "",
                                    "branch_num", "1");
                    StatisticModel statisticModel = builer.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    new Router("/app/diary_model").build().withString("group_id", group_id)
                            .withBoolean("isEditModel", false)
                            .withString("head_model", diaryJson).navigation(mContext);
                }
            }
        });


        //统计
        helper.itemView.setTag(R.id.not_upload, true);
        // Row tags keyed by resource ids carry the row's exposure-statistics fields; this class
        // only writes them. post_num is the 1-based position at bind time and type "1" marks a
        // diary. An empty ext is stored as "server null", so the tag is never empty.
        helper.itemView.setTag(R.id.content, tabTitle);
        helper.itemView.setTag(R.id.id, group_id);
        helper.itemView.setTag(R.id.post_num, String.valueOf((helper.getAdapterPosition() + 1)));
        helper.itemView.setTag(R.id.tab_num, tabNum + "");
        helper.itemView.setTag(R.id.type, "1");
        helper.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(product.ext) ? "server null" : product.ext);
        helper.getView(R.id.normal_layout).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Row tap: reports group_id as post_id together with exposure_ext, then opens the
                // diary page for this group in view mode with the ext and the prebuilt head JSON.
                if (!CanClick.isFastClick()) {
                    //统计
                    TongJiUtils.onFeedEvent("home.feed" + (helper.getAdapterPosition() + 1), "1", group_id, true);
                    FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("home:diary_tab_feed")
                            .setFromActionExt("post_id", product.group_id,
                                    "post_num", String.valueOf((helper.getAdapterPosition() + 1)),
                                    "type", "1",
                                    "content", tabTitle,
                                    "tab_num", tabNum + "",
                                    "exposure_ext", product.ext,
                                    "branch_num", "1");
                    StatisticModel statisticModel = builer.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", group_id).withString("exposure_ext", product.ext).withString("head_model", diaryJson).navigation(mContext);
                }

            }
        });

        // 图片或者视频
        List<HomeFeedDiaryEntity.ItemBean> items = product.item;
        List<Tag> tags = product.tags;
        LinearLayout ll_items = (LinearLayout) helper.getView(R.id.ll_tags);
        FlowLayout items_flow = (FlowLayout) helper.getView(R.id.items);
        // Item chips take priority over topic tags: when the diary has items, only addItemTags
        // runs and the tags are not drawn. With neither, the tag bar is hidden.
        if (items != null && items.size() > 0) {
            ll_items.setVisibility(View.VISIBLE);
            helper.setVisibleGone(R.id.ll_tags, true);
            // The 7dp top padding is set only above KitKat; on KitKat and below, the padding from
            // the layout stays.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                ll_items.setPadding(0, SystemUtils.dip2px(mContext, 7), 0, 0);
            }
            addItemTags(items, items_flow);
        } else if (tags != null && tags.size() > 0) {
            ll_items.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                ll_items.setPadding(0, SystemUtils.dip2px(mContext, 7), 0, 0);
            }
            addTagViews(tags, items_flow);
        } else {
            ll_items.setVisibility(View.GONE);
        }
        // A top post with post_video_yn "1" turns the row into an inline player and hides the
        // image block. Any other value keeps the two-image layout, where iv_video only marks a
        // diary whose group has video.
        if ("1".equals(product.top.post_video_yn)) {
            JZVideoPlayerStandard videoplayer = (JZVideoPlayerStandard) helper.getView(R.id.videoPlay);
            helper.setVisibleGone(R.id.img_ll, false);
            helper.setVisibleGone(R.id.iv_video, true);
            helper.setVisibleGone(R.id.videoPlay, true);
            // The height from computeCoverHeight is about (display width - 30dp) / 1.8, matching
            // the player width left by the 15dp side margins. For example, at density 3 a
            // 990px-wide player is 550px high.
            double height = computeCoverHeight(mContext);
            LinearLayout.LayoutParams videolayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
            videolayoutParams.setMargins(SystemUtils.dip2px(mContext, 15), 0, SystemUtils.dip2px(mContext, 15), SystemUtils.dip2px(mContext, 10));
            videoplayer.setLayoutParams(videolayoutParams);
            videoplayer.setUp(product.top.post_video_url, 1, "", product.top.videoDuration);
            ImageWorker.loadImageWithDefault(mContext, product.top.post_video_img, videoplayer.thumbImageView);
            // Only the row at adapter position 0 starts playing on bind; other rows show the
            // thumbnail until tapped.
            if (helper.getAdapterPosition() == 0) {
                videoplayer.startVideo();
            }
            HomeFeedDiaryEntity.TopBean toppic = product.top;
            // The summary is converted through FaceConversionUtil for emoji and HTML. It is hidden
            // when empty, so a reused row doesn't keep old text.
            if (toppic != null && !TextUtils.isEmpty(toppic.summary)) {
                helper.setVisibleGone(R.id.share_text, true);
                SpannableString share_text_span = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, 0, toppic.summary);
                helper.setText(R.id.share_text, share_text_span);
            } else {
                helper.setVisibleGone(R.id.share_text, false);
            }
        } else {

            helper.setVisibleGone(R.id.img_ll, true);
            helper.setVisibleGone(R.id.iv_video, "1".equals(product.group_video_yn));
            helper.setVisibleGone(R.id.videoPlay, false);
            SyImage imgLeft = (SyImage) helper.getView(R.id.img_left);
            SyImage imgRight = (SyImage) helper.getView(R.id.img_right);
            // Both images share the height computed at the top, (display width - 35dp) / 2; at
            // density 3 and 1080px that is (1080 - 105) / 2 = 487px. Each cell is therefore close
            // to square beside its neighbor.
            imgLeft.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            imgRight.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));

            boolean isLoadImgSuccess = false;
            HomeFeedDiaryEntity.TopBean toppic = product.top;
            // day_num "0" keeps the same-day label. Any other value is shown as a day offset, so
            // "15" gives "D+15天".
            String toppicContent = "当天"; //当天
            if (!"0".equals(toppic.day_num)) {
                toppicContent = String.format("D+%s天", toppic.day_num);
            }
            helper.setText(R.id.tv_after, toppicContent);

            // The left image is the top post's image and the right one the middle post's; a
            // missing URL gets the placeholder. isLoadImgSuccess records whether at least one URL
            // was present, so the block can be dropped when neither was.
            if (toppic.img != null && !TextUtils.isEmpty(toppic.img.u_n)) {
                helper.setVisibleGone(R.id.rl_left, true);
                ImageWorker.loadRoundedCornerImage(mContext, toppic.img.u_n, imgLeft, cornerRadius);
                isLoadImgSuccess = true;
            } else {
                imgLeft.setImageResource(R.drawable.zhanweitu);
            }

            SyTextView share_text = (SyTextView) helper.getView(R.id.share_text);
            if (!TextUtils.isEmpty(toppic.summary)) {
                share_text.setVisibility(View.VISIBLE);
                SpannableString share_text_span = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, 0, toppic.summary);
                share_text.setText(share_text_span);
            } else {
                share_text.setVisibility(View.GONE);
            }

            if (middle != null && middle.img != null && !TextUtils.isEmpty(middle.img.u_n)) {
                ImageWorker.loadRoundedCornerImage(mContext, middle.img.u_n, imgRight, cornerRadius);
                isLoadImgSuccess = true;
            } else {
                imgRight.setImageResource(R.drawable.zhanweitu);
            }

            //都为空,don't show
            if (!isLoadImgSuccess) {
                // Neither image URL was present, so the whole image block is hidden instead of
                // showing two placeholders.
                helper.setVisibleGone(R.id.img_ll, false);
            }
        }

        // feed流中推出的商品
        if (product.hot_product == null || TextUtils.isEmpty(product.hot_product.item_title) || TextUtils.isEmpty(product.hot_product.hospital_name) || TextUtils.isEmpty(product.hot_product.price_online)) {
            // The product card needs a title, a hospital name and an online price. If the product
            // is null or any of the three is empty, the card is hidden.
            helper.setVisibleGone(R.id.hot_product, false);
        } else {
            helper.setVisibleGone(R.id.hot_product, true);
            // The title joins item title and hospital name with a middle dot: item "A" at hospital
            // "B" shows "A·B".
            String itemTitle = product.hot_product.item_title + "·" + product.hot_product.hospital_name;
            helper.setText(R.id.product_title, itemTitle);
            final TextView product_price = helper.getView(R.id.product_price);
            // The VIP price and its trailing icon appear only when the product is VIP and the user
            // is a VIP user. Otherwise the regular price shows, the compound icon is cleared and
            // the separate price icon is shown again, undoing any VIP styling left on a reused
            // row.
            if ("1".equals(product.hot_product.is_vip) && "1".equals(product.hot_product.is_vip_user)) {
                product_price.setText("\uFFE5" + product.hot_product.vip_price_online);
                product_price.setTextColor(ResUtils.getColor(R.color.color_A97831));
                product_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
                product_price.setCompoundDrawablePadding(SizeUtils.dp2px(3f));
                helper.setVisible(R.id.product_price_icon, false);
            } else {
                product_price.setTextColor(ResUtils.getColor(R.color.color_ff527f));
                product_price.setText("\uFFE5" + product.hot_product.price_online);
                product_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                helper.setVisible(R.id.product_price_icon, true);
            }
            helper.getView(R.id.hot_product).setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Product tap, guarded against fast repeats: reports the top post id,
                    // position, product id and tab, then opens the product page for pid.
                    if (!CanClick.isFastClick()) {
                        //tongji
                        FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder()
                                .setStatus("1")
                                .setFromAction("home:feed_product")
                                .setFromActionExt("post_id", product.top.post_id,
                                        "post_num", String.valueOf((helper.getAdapterPosition() + 1)),
                                        "product_id", product.hot_product.pid,
                                        "content", tabTitle,
                                        "tab_num", tabNum + "");
                        StatisticModel statisticModel = statisticBuilder.build();
                        FenberexStatistic.getInstance().postStatistic(statisticModel);
                        new Router("/app/yue_huinfo_new").build().withString("pid", product.hot_product.pid).withString("from_action", "home.recommend.goods").navigation(mContext);
                    }
                }
            });
        }


    }

    /**
     * Like tap on a diary, run through the RxView throttle; it declares Exception only because the
     * RxJava consumer signature allows it. Offline, it shows a toast and stops before any
     * statistic. Otherwise it posts the like statistic and sends anonymous users, whose uid is
     * empty or "0", to login. A diary not yet liked gets is_favor "1" and its favor_cnt raised by
     * one in the entity ("41" becomes "42"), and SyZanView sends the like with type "10". An
     * already liked diary only replays the animation, so a tap never removes a like.
     */
    private void onDiaryLike(BaseViewHolder helper, HomeFeedDiaryEntity product, String uid, HomeFeedDiaryEntity.EndBean endBean, SyZanView likeCntTxt, Object o) throws Exception {
        if (!SystemUtils.isNetworkAvailable((Activity) mContext)) {
            ToastUtils.showShortToast(mContext, R.string.network_isnot_available);
            return;
        }
        TongJiUtils.onEvent("home.like");
        FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                .setStatus("0")
                .setFromAction("home:like")
                .setFromActionExt("feed_num", (helper.getAdapterPosition() + 1) + "", "group_id", product.group_id);
        StatisticModel statisticModel = builer.build();
        FenberexStatistic.getInstance().postStatistic(statisticModel);
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
        } else {
            // Only the exact string "0" counts as not liked; null or any other value takes the
            // animation-only path.
            if ("0".equals(product.is_favor)) {
                product.is_favor = "1";
                int likeCnt = NumberUtils.toInt(endBean.favor_cnt);
                likeCnt = likeCnt + 1;
                endBean.favor_cnt = likeCnt + "";
                likeCntTxt.onLikeClick(product.group_id, likeCnt + "", "10");
            } else {
                likeCntTxt.playZanAnimation();
            }
        }
    }


    /**
     * Binds a doctor-say post: the doctor header, a title whose measured line count picks full,
     * collapsible or one-line display, topic tags, replies and a line of likers. Then comes a
     * single image, an image grid or a video, and finally the like and comment popup. Null tag,
     * reply and image lists become empty lists so the later size checks hold. item.user and
     * item.summary must be non-null.
     */
    private void bindDoctorSay(BaseViewHolder helper, HomeFeedDoctorSayEntity item) {


        HomeFeedDoctorSayEntity.DoctorUserInfo userInfo = item.user;
        Avatar avatar = userInfo.avatar;
        List<Tag> tags = item.tags;
        List<Tag> tagList = tags == null ? new ArrayList<>() : tags;
        List<HomeFeedDoctorSayEntity.DoctorReplyMode> doctorReplyMode = item.reply;
        List<HomeFeedDoctorSayEntity.DoctorReplyMode> doctorReplyModes = doctorReplyMode == null ? new ArrayList<HomeFeedDoctorSayEntity.DoctorReplyMode>() : doctorReplyMode;
        //加入图片image
        List<Avatar> avatarImgs = item.imgs;
        List<Avatar> imgs = avatarImgs == null ? new ArrayList<Avatar>() : avatarImgs;
        final List<HomeFeedDoctorSayEntity.DingInfo> ding_info = item.ding_info;

        // 用户信息begin
        if (avatar != null && avatar.getU() != null) {
            String avatar_url = avatar.getU();
            ImageView user_head = (ImageView) helper.getView(R.id.user_head);
            ImageWorker.loadCircleImageWithPlaceholder(mContext, avatar_url, user_head, R.drawable.my_user_noral_bg);
            user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", "" + userInfo.certified_id).navigation(mContext);
                }
            });
        }
        SyTextView certified_name = (SyTextView) helper.getView(R.id.user_name);
        certified_name.setText(userInfo.user_name);

        ImageView iv_level = (ImageView) helper.getView(R.id.iv_level);
        // This row type never shows a level badge, so the image is cleared and hidden on every
        // bind.
        iv_level.setImageResource(0);
        iv_level.setVisibility(View.GONE);
        //title
        final SyTextView certified_title = (SyTextView) helper.getView(R.id.user_title);
        final SyTextView title_show = (SyTextView) helper.getView(R.id.title_show);

        // Max lines is reset to 100 before the text is set. The pre-draw measurement then counts
        // the full text, not the limit a previous bind left on this reused view.
        certified_title.setMaxLines(100);
        // Newlines become <br> because the converter parses HTML, where a plain newline would be
        // lost.
        String content = item.summary.replaceAll("\n", "<br>");
        SpannableString userTitleSpan = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, certified_title.getTextSize(), content);
        certified_title.setText(userTitleSpan);
        title_show.setVisibility(View.GONE);
        // The white background undoes the one-line background drawable that a long title from a
        // previous bind may have set.
        certified_title.setBackgroundColor(Color.WHITE);
        final Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.doctorsay_singline_title_bg);

        // Line counts exist only after layout, so they are cached per post_id. On the first bind,
        // a one-shot pre-draw listener measures the count, stores it and applies the display rule;
        // later binds of the same post apply the cached count at once. A cached 0 is treated as
        // unknown and measured again.
        if (lineCountMap.size() == 0 || lineCountMap.get(item.post_id) == null || lineCountMap.get(item.post_id) == 0) {
            ViewTreeObserver vto = certified_title.getViewTreeObserver();
            final HomeFeedDoctorSayEntity doctorSayEntity = item;
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removed before anything else so the listener runs once per bind; returning
                    // true at the end lets the frame draw.
                    certified_title.getViewTreeObserver().removeOnPreDrawListener(this);
                    //测试布局之前，加载的title的总行数
                    int lineCount = certified_title.getLineCount();

                    lineCountMap.put(doctorSayEntity.post_id, lineCount);
                    // Three bands. Up to 8 lines uses max 8. Nine or 10 lines collapse to 6, with
                    // a 全文/收起 toggle switching between 6 and 10. More than 10 lines become one
                    // line ending in "..." over the one-line background. So 9 lines shows 6 lines
                    // and the toggle, and 14 lines shows one line.
                    if (lineCount > 8) {
                        if (lineCount <= 10) {
                            certified_title.setMaxLines(6);
                            title_show.setVisibility(View.VISIBLE);
                            title_show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle reads its own label to know its state: 全文 expands
                                    // to 10 lines and switches to 收起; anything else collapses to 6
                                    // and switches back to 全文.
                                    if ("全文".equals(String.valueOf(title_show.getText()))) {
                                        title_show.setText("收起");
                                        certified_title.setMaxLines(10);
                                    } else {
                                        certified_title.setMaxLines(6);
                                        title_show.setText("全文");
                                    }
                                }
                            });
                        }
                        if (lineCount > 10) {
                            try {
                                // Keeps the first laid-out line minus its last three characters,
                                // appends "...", then converts back to spans; a first line ending
                                // at index 30 keeps characters 0 to 26. Any exception, such as a
                                // missing layout, falls back to plain single-line end ellipsizing
                                // with the same background.
                                StringBuffer maxText = new StringBuffer(certified_title.getText());
                                int indexEnd = certified_title.getLayout().getLineEnd(0);
                                int strlength = maxText.length();
                                if ((strlength > indexEnd - 3)) {
                                    maxText.delete(indexEnd - 3, maxText.length());
                                    maxText = maxText.append("...");
                                    certified_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, certified_title.getTextSize(), maxText.toString().replaceAll("\n", "<br>")));
                                }
                                certified_title.setBackground(drawable);


                            } catch (Exception e) {
                                certified_title.setSingleLine();
                                certified_title.setEllipsize(TextUtils.TruncateAt.END);
                                certified_title.setBackground(drawable);
                            }
                        }

                    } else {
                        certified_title.setMaxLines(8);
                    }
                    return true;
                }
            });

        } else {
            // Cached path: the same three bands, applied without waiting for layout. For 9 or 10
            // lines the toggle's current label decides between 6 and 10, so an expanded title
            // stays expanded when the same post is bound again on this view.
            int lineCount = lineCountMap.get(item.post_id);
            if (lineCount > 8) {
                if (lineCount <= 10) {
                    title_show.setVisibility(View.VISIBLE);
                    if ("全文".equals(String.valueOf(title_show.getText()))) {
                        certified_title.setMaxLines(6);
                    } else {
                        certified_title.setMaxLines(10);
                    }
                }
                if (lineCount > 10) {
                    try {
                        certified_title.setMaxLines(1);
                        StringBuffer maxText = new StringBuffer(certified_title.getText());
                        int strlength = maxText.length();
                        int indexEnd = certified_title.getLayout().getLineEnd(0);
                        if ((strlength > indexEnd - 3)) {
                            maxText.delete(indexEnd - 3, maxText.length());
                            maxText = maxText.append("...");
                            certified_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, certified_title.getTextSize(), maxText.toString().replaceAll("\n", "<br>")));
                        }
                        certified_title.setBackground(drawable);

                    } catch (Exception e) {
                        certified_title.setSingleLine();
                        certified_title.setEllipsize(TextUtils.TruncateAt.END);
                        certified_title.setBackground(drawable);
                    }
                }
            } else {
                certified_title.setMaxLines(8);
            }


        }


        // 1-based position captured once at bind time and used by every doctor-say handler below.
        final int position = helper.getAdapterPosition() + 1;
        LinearLayout mainLay = (LinearLayout) helper.getView(R.id.rl_main);
        mainLay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Row tap, guarded against fast repeats: logs both statistics with content 医生说 and
                // opens the content page with the post id and the author's uid, certified_id and
                // certified_type.
                if (!CanClick.isFastClick()) {
                    TongJiUtils.onEvent("home.classification.tab" + tabNum + ".feed" + position);
                    FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("doctorsay:tab_post_list")
                            .setFromActionExt("content", "医生说",
                                    "post_id", item.post_id,
                                    "post_num", String.valueOf(position),
                                    "tab_num", String.valueOf(tabNum));
                    StatisticModel statisticModel = builer.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("uid", item.uid).withString("type_id", item.certified_id).withString("type", item.certified_type).navigation(mContext);
                }
            }
        });
        FlowLayout items_flow = (FlowLayout) helper.getView(R.id.items);
        // tagList is never null at this point, so addDoctorSayTags can read its size directly.
        addDoctorSayTags(tagList, items_flow);

        // The bottom area holding replies and likers is hidden only when both are empty.
        if (doctorReplyModes.size() == 0 && (ding_info == null || ding_info.size() == 0)) {
            helper.setVisibleGone(R.id.rl_bottom, false);
        } else {
            helper.setVisibleGone(R.id.rl_bottom, true);
        }
        LinearLayout commentLayout = (LinearLayout) helper.getView(R.id.comment_layout);
        SyTextView bottom_more = (SyTextView) helper.getView(R.id.bottom_more_comm);
        ScrollListView commentRv = (ScrollListView) helper.getView(R.id.common_list);
        // Replies go through a new DoctorSayReplayAdapter on every bind. The more-comments link
        // shows only with 5 or more replies, so 4 replies show no link.
        if (doctorReplyModes.size() > 0) {
            commentLayout.setVisibility(View.VISIBLE);
            DoctorSayReplayAdapter commentAdapter;
            // certified_type is compared as a number here: type 3 passes certified_id as the
            // author id, and any other type passes uid.
            if (3 == userInfo.certified_type) {//医生
                commentAdapter = new DoctorSayReplayAdapter(mContext, userInfo.certified_id, userInfo.user_name, doctorReplyModes, item);
            } else {
                commentAdapter = new DoctorSayReplayAdapter(mContext, userInfo.uid, userInfo.user_name, doctorReplyModes, item);
            }

            commentRv.setAdapter(commentAdapter);
            if (doctorReplyModes.size() >= 5) {
                bottom_more.setVisibility(View.VISIBLE);
            } else {
                bottom_more.setVisibility(View.GONE);
            }
        } else {
            commentLayout.setVisibility(View.GONE);
            bottom_more.setVisibility(View.GONE);
        }

        //处理点赞处理
        if (null != ding_info && ding_info.size() > 0) {
            // Likers line: an icon span covering the placeholder text "img", two spaces, then each
            // liker's name as a clickable span. Every name but the last is followed by a comma,
            // giving the icon, the spaces, then "A，B，C".
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString span = new SpannableString("img");
            span.setSpan(new MyCenterImgSpa(mContext, R.drawable.doctorsay_reply_item_img_up), 0, "img".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(span);
            ssb.append("  ");
            for (int i = 0; i < ding_info.size(); i++) {
                HomeFeedDoctorSayEntity.DingInfo ding = ding_info.get(i);

                SpannableString ssbsb;

                if (i < ding_info.size() - 1) {
                    ssbsb = new SpannableString(new StringBuffer().append(ding.user_name).append("，"));
                    DingNameClickSpan diSpan = new DingNameClickSpan(ding.user_name, ding);
                    // The span covers only the name, not the comma after it, so only names react
                    // to taps. user_name must be non-null.
                    ssbsb.setSpan(diSpan, 0, ding.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssbsb = new SpannableString(new StringBuffer().append(ding.user_name));
                    DingNameClickSpan diSpan = new DingNameClickSpan(ding.user_name, ding);
                    ssbsb.setSpan(diSpan, 0, ding.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ssb.append(ssbsb);

            }
            final SyTextView bottom_up_sy = (SyTextView) helper.getView(R.id.bottom_up_sy);
            bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (bottom_up_sy.getLineCount() > 2) {
                        SpannableString dingMore = new SpannableString(new StringBuffer().append("等").append(String.valueOf(ding_info.size())).append("人点赞"));
                        dingMore.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_9f9f9f)), 0, dingMore.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置第二行的 结束位置
                        int lineEnd = bottom_up_sy.getLayout().getLineEnd(1);
                        if (ssb.length() > (lineEnd - dingMore.length())) {
                            //截取到可以显示dingMore的那个地方 然后插入进去一个“等}"+ding_info.size()+"人点赞"
                            SpannableStringBuilder spannableStrResult = SpannUtils.truncateAtLastComma(ssb, lineEnd, dingMore, lineEnd);
                            bottom_up_sy.setText(spannableStrResult.append(dingMore));
                        }
                    }
                }
            });
            helper.setVisibleGone(R.id.common_list_top_divider, true);
            bottom_up_sy.setVisibility(View.VISIBLE);
            // The full text is set after the listener is registered, so the coming layout measures
            // this text and the listener can then shorten it.
            bottom_up_sy.setText(ssb);
        } else {
            helper.setVisibleGone(R.id.common_list_top_divider, false);
            helper.setVisibleGone(R.id.bottom_up_sy, false);
        }


        JZVideoPlayerStandard videoplayer = (JZVideoPlayerStandard) helper.getView(R.id.videoPlay);
        final MyDoctorSayGridView images = (MyDoctorSayGridView) helper.getView(R.id.images);
        ImageView image_one = (ImageView) helper.getView(R.id.image_one);
        // Any value other than post_video_yn "1" means an image post: the player is hidden and the
        // u_z URLs of all images are collected for the full-screen viewer.
        if (!"1".equals(item.post_video_yn)) {   //这个是图片
            videoplayer.setVisibility(View.GONE);
            final ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                urls.add(imgs.get(i).u_z);
            }
            // A single image is shown alone at the size fitImageSize gives within the screen
            // bounds. Its existing layout params are changed in place, and the same size is passed
            // to BigBitmapHandle for decoding.
            if (imgs.size() == 1) {//只有一张图片的情况
                Avatar img = imgs.get(0);
                images.setVisibility(View.GONE);
                image_one.setVisibility(View.VISIBLE);
                PointF pointF = fitImageSize(img.getW(), img.getH(), SystemUtils.getScreenWidth(mContext), SystemUtils.getScreenHeight(mContext));
                LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) image_one.getLayoutParams();
                parames.height = (int) pointF.y;
                parames.width = (int) pointF.x;
                BigBitmapHandle.displayImage(mContext, img.getU(), image_one, R.drawable.default_load_img, (int) pointF.x, (int) pointF.y);
                image_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Router("/app/image_showe").build().withStringArrayList("simple_list", urls).navigation(mContext);
                    }
                });
            } else {
                images.setVisibility(View.VISIBLE);
                images.setOnTouchInvalidPositionListener(new MyDoctorSayGridView.OnTouchInvalidPositionListener() {
                    @Override
                    //gridivew 监听空白区域点击
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        // A tap on grid space with no cell, reported as 1, is treated as a row
                        // tap, with the same guard, statistics and route.
                        if (motionEvent == 1) {//判断在空白点击
                            if (!CanClick.isFastClick()) {
                                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                                        .setStatus("1")
                                        .setFromAction("doctorsay:tab_post_list")
                                        .setFromActionExt("content", "医生说",
                                                "post_id", item.post_id,
                                                "post_num", String.valueOf(position),
                                                "tab_num", String.valueOf(tabNum));
                                StatisticModel statisticModel = builer.build();
                                FenberexStatistic.getInstance().postStatistic(statisticModel);
                                TongJiUtils.onEvent("home.classification.tab" + tabNum + ".feed" + position);
                                new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("uid", item.uid).withString("type_id", item.certified_id).withString("type", item.certified_type).navigation(mContext);
                            }
                        }
                        return false;
                    }
                });
                image_one.setVisibility(View.GONE);
                DoctorImgsAdapter imgsAdapter = new DoctorImgsAdapter(mContext, imgs, urls);
                // Four images use a 2-column grid two thirds as wide as the 3-column grid, so each
                // cell keeps its 3-column size in a 2x2 square. At 1080px and density 3 the
                // 3-column width is 1080 - 360 = 720 and the 2-column width is 720 / 3 * 2 = 480.
                if (imgs.size() == 4) {
                    int w = (SystemUtils.getScreenWidth(mContext) - SystemUtils.dip2px(mContext, 120)) / 3 * 2;
                    images.getLayoutParams().width = w;
                    images.setNumColumns(2);

                } else {
                    int w = SystemUtils.getScreenWidth(mContext) - SystemUtils.dip2px(mContext, 120);
                    images.getLayoutParams().width = w;
                    images.setNumColumns(3);
                }
                images.setAdapter(imgsAdapter);

            }


        } else {//视频
            images.setVisibility(View.GONE);
            image_one.setVisibility(View.GONE);
            // Video height is (screen width - 35dp) / 2, so (1080 - 105) / 2 = 487px at density 3;
            // the player also gets 60dp of left padding.
            int h = (SystemUtils.getScreenWidth(mContext) - SystemUtils.dip2px(mContext, 35)) / 2;
            LinearLayout.LayoutParams videolayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            videoplayer.setLayoutParams(videolayoutParams);
            videoplayer.setPadding(SystemUtils.dip2px(mContext, 60), 0, SystemUtils.dip2px(mContext, 15), SystemUtils.dip2px(mContext, 10));
            videoplayer.setUp(item.post_video_url, 1, "", item.videoDuration);

            videoplayer.setVisibility(View.VISIBLE);
            // When the player reports a switch to a larger or tiny window, the like/comment popup
            // is dismissed so it doesn't stay over the player.
            JZSoyoungUtils.setUserLisener(videoplayer, new JZUserLisener() {
                @Override
                public void onWindowToBigOrTiny() {
                    WxUpPopView.dismissPopup();
                }
            });
            ImageWorker.loadImageWithDefault(mContext, item.post_video_img, videoplayer.thumbImageView);
        }


        certified_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name tap opens the doctor profile with certified_id, as the avatar tap does.
                new Router("/app/doctor_profile").build().withString("doctor_id", userInfo.certified_id).navigation(mContext);

            }
        });
        //时间
        helper.setText(R.id.content_time, DateDistance.formatDistance(item.create_date));

        bottom_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mode "1" video post opens the video page with its thumbnail; any other post
                // opens the content page at the reply floor, scrolled to the bottom.
                if ("1".equals(item.mode) && "1".equals(item.post_video_yn)) {
                    new Router("/app/post_video").build().withString("post_id", item.post_id).withString("videoImg", item.post_video_img).navigation();
                } else {
                    new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("reply_lou", "1").withBoolean("scrolltobottom", true).withString("uid", item.uid).withString("type_id", item.certified_id)
                            .withString("type", item.certified_type).navigation(mContext);
                }
            }
        });

        final LinearLayout bottomLay = (LinearLayout) helper.getView(R.id.rl_bottom);
        final SyTextView bottomUpTextView = (SyTextView) helper.getView(R.id.bottom_up_sy);
        final LinearLayout upCommonBtnLayout = (LinearLayout) helper.getView(R.id.up_common_btn_layout);
        upCommonBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read at tap time. Anonymous users, with an empty or "0" uid, go to
                // login instead of the popup.
                String uid = UserDataSource.getInstance().getUid();
                if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                    new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
                } else {

                    // The popup is anchored to the button, offset 170dp left and 32dp up, and
                    // given the current is_favor so it can show the liked state.
                    WxUpPopView.showPopup(mContext, upCommonBtnLayout, -SystemUtils.dip2px(mContext, 170), -SystemUtils.dip2px(mContext, 32),
                            false, item.is_favor, new WxUpPopView.UpCommBack() {
                                @Override
                                public void up() {

                                    // Like: the state and the bottom area change at once, the
                                    // service is asked to send the like for this post with ftype
                                    // "7", and bindDingInfo puts the user at the front of the
                                    // likers line.
                                    item.is_favor = 1;
                                    bottomLay.setVisibility(View.VISIBLE);
                                    bottomUpTextView.setVisibility(View.VISIBLE);
                                    //通知服务器点赞
                                    Intent intent = new Intent();
                                    intent.putExtra("post_id", item.post_id);
                                    intent.putExtra("ftype", "7");
                                    CommonIntentService.startWithIntent(mContext, intent);
                                    //ding_info
                                    bindDingInfo(position, helper, item);
                                }

                                @Override
                                public void common() {
                                    // Comment opens the comment screen for this post with the
                                    // doctor-say flags, started for a result with request code 21.
                                    new Router("/app/comment").setAnimations(0, R.anim.fade_in).build()
                                            .withBoolean("doctorsay", true)
                                            .withString("post_id", item.post_id).withInt("type", 0)
                                            .withString("event_id", "")
                                            .withString("shensu_yn", "0")
                                            .withString("feed_doctorsay", "1")   //医生说 insert 数据标题中带上医生说
                                            .navigation((Activity) mContext, 21);
                                }
                            });

                }

            }
        });

    }


    //图标点赞信息
    private void bindDingInfo(int position, BaseViewHolder helper, HomeFeedDoctorSayEntity item) {
        // Adds the current user as the first liker, creating ding_info when it is null, then
        // rebuilds the likers line the same way bindDoctorSay does. The entity is changed in
        // place, so a later bind of this row keeps the new liker. UserDataSource.getUser() must be
        // non-null here.
        if (null == item.ding_info) {
            item.ding_info = new ArrayList<>();
        }
        final HomeFeedDoctorSayEntity.DingInfo dingInfo = new HomeFeedDoctorSayEntity.DingInfo();
        dingInfo.uid = UserDataSource.getInstance().getUid();
        dingInfo.user_name = UserDataSource.getInstance().getUser().getNickname();
        dingInfo.certified_id = UserDataSource.getInstance().getUser().getCertified_id();
        dingInfo.certified_type = UserDataSource.getInstance().getUser().getCertified_type();
        // Index 0 puts the new liker first, so [B, C] becomes [me, B, C] and the suffix count
        // includes the new like.
        item.ding_info.add(0, dingInfo);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString span = new SpannableString("img");
        final List<HomeFeedDoctorSayEntity.DingInfo> ding_info = item.ding_info;
        span.setSpan(new MyCenterImgSpa(mContext, R.drawable.doctorsay_reply_item_img_up), 0, "img".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(span);
        ssb.append("  ");
        for (int i = 0; i < ding_info.size(); i++) {
            HomeFeedDoctorSayEntity.DingInfo ding = ding_info.get(i);
            SpannableString ssbsb;
            if (i < ding_info.size() - 1) {
                ssbsb = new SpannableString(new StringBuffer().append(ding.user_name).append("，"));
                DingNameClickSpan diSpan = new DingNameClickSpan(ding.user_name, ding);
                ssbsb.setSpan(diSpan, 0, ding.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssbsb = new SpannableString(new StringBuffer().append(ding.user_name));
                DingNameClickSpan diSpan = new DingNameClickSpan(ding.user_name, ding);
                ssbsb.setSpan(diSpan, 0, ding.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(ssbsb);

        }
        // The same builder under a final name for the layout listener, which may cut it and append
        // the suffix.
        final SpannableStringBuilder builder = ssb;
        final SyTextView bottom_up_sy = (SyTextView) helper.getView(R.id.bottom_up_sy);
        bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (bottom_up_sy.getLineCount() > 2) {
                    SpannableString dingMore = new SpannableString(new StringBuffer().append("等").append(String.valueOf(ding_info.size())).append("人点赞"));
                    dingMore.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9f9f9f)), 0, dingMore.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置第二行的 结束位置
                    int lineEnd = bottom_up_sy.getLayout().getLineEnd(1);
                    if (builder.length() > (lineEnd - dingMore.length())) {
                        //截取 到可以显示dingMore的那个地方 然后插入进去一个“等}"+ding_info.size()+"人点赞"
                        SpannableStringBuilder spannableStrResult = SpannUtils.truncateAtLastComma(builder, lineEnd, dingMore, lineEnd);
                        bottom_up_sy.setText(spannableStrResult.append(dingMore));
                    }
                }
            }
        });
        helper.setVisibleGone(R.id.common_list_top_divider, true);
        helper.setVisibleGone(R.id.bottom_up_sy, true);
        // Set after the listener is registered, so the line-count check sees this text.
        helper.setText(R.id.bottom_up_sy, ssb);


    }

    //处理点赞效果
    private class DingNameClickSpan extends ClickableSpan {

        String userName;   //用户昵称
        /**
         * The liker whose certified_type, certified_id and uid pick the page opened on tap.
         */
        HomeFeedDoctorSayEntity.DingInfo dingInfo;

        public DingNameClickSpan(String userName, final HomeFeedDoctorSayEntity.DingInfo dingInfo) {
            this.userName = userName;
            this.dingInfo = dingInfo;
        }


        /**
         * Needs a logged-in uid, read at tap time; otherwise it opens login. Type "3" opens the
         * doctor page and "2" the hospital page, both by certified_id. Any other type opens the
         * user profile with uid, certified_id and type.
         */
        @Override
        public void onClick(View widget) {

            String uid = UserDataSource.getInstance().getUid();
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
            } else {
                if ("3".equals(dingInfo.certified_type)) {//医生
                    new Router("/app/doctor_profile").build().withString("doctor_id", dingInfo.certified_id).navigation(mContext);
                } else if ("2".equals(dingInfo.certified_type)) {//医院
                    new Router("/app/hospital_detail").build().withString("hospital_id", dingInfo.certified_id).navigation(mContext);
                } else {
                    new Router("/app/user_profile").build().withString("uid", dingInfo.uid).withString("type_id", dingInfo.certified_id).withString("type", dingInfo.certified_type).navigation(mContext);
                }
            }

        }

        /**
         * Draws liker names in color_2cc7c5 and turns off the underline a ClickableSpan gets by
         * default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.color_2cc7c5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * @return 日记贴封面图的高度
     */
    public static double computeCoverHeight(Context context) {
        // Height for a feed video cover: (display width - 30dp) / 1.8, rounded to one decimal; at
        // 1080px and density 3 that is (1080 - 90) / 1.8 = 550.0. The 1.8f literal is first
        // rounded through BigDecimal because as a float it is slightly below 1.8. If anything
        // throws, for example when the context is not an Activity, the error goes to CrashReport
        // and 150dp in pixels is returned.
        double defaultHeight = SystemUtils.dpToPx(context, 150);
        try {
            BigDecimal bg = new BigDecimal(1.8f).setScale(1, BigDecimal.ROUND_HALF_UP);
            double w = bg.doubleValue();
            int width = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30);
            double result = width / w;
            BigDecimal a = new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP);
            defaultHeight = a.doubleValue();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return defaultHeight;
    }

    /**
     * 获取正比例缩小处理的点
     */
    public static PointF fitImageSize(int imgW, int imgH, int w, int h) {
        // Shrinks an image size to the feed limits while keeping its ratio. A portrait image at
        // least h / 3 tall becomes h / 3 tall; a landscape or square image wider than w / 5 * 3
        // becomes that wide; smaller images keep their size. The limits use integer division: w =
        // 1080 gives 648, so 2000x1000 becomes 648x324, and h = 1920 turns 600x1200 into 320x640.
        float width = imgW;
        float height = imgH;
        PointF pointF = new PointF(width, height);
        // A zero side skips scaling, which also keeps the ratio from dividing by zero; the raw
        // size is returned.
        if (imgW != 0 && imgH != 0) {
            float posterRatio = width / height;
            // Portrait images are limited by height, landscape and square ones by width.
            if (imgH > imgW) {
                if (imgH >= h / 3) {
                    height = h / 3;
                    width = height * posterRatio;
                }
            } else {
                if (imgW > w / 5 * 3) {
                    width = w / 5 * 3;
                    height = width / posterRatio;
                }
            }
            pointF.x = width;
            pointF.y = height;
        }
        return pointF;
    }

    /**
     * Binds an event row: header title, rounded cover, a hot-event tag, a status badge and the
     * signup count. Item type 29 uses the fixed 模特招募 title and sends "13" in the header's feed
     * event; other types use the event title and "2". The header opens the event zone for one
     * fixed tag id, the cover opens the event detail page, and the tag opens the zone redirector
     * for this event with tag_type "5".
     */
    private void bindEvent(final BaseViewHolder helper, final HomeFeedEventEntity item) {
        helper.setVisibleGone(R.id.top_title_rl, true);
        String title = 29 == item.getItemType() ? "模特招募" : item.title;
        helper.setText(R.id.title, title);
        RelativeLayout topTitleLayout = (RelativeLayout) helper.getView(R.id.top_title_rl);
        final int position = helper.getAdapterPosition() + 1;
        topTitleLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onFeedEvent("home.feed" + position + ".all", 29 == item.getItemType() ? "13" : "2", item.event_id, true);
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_feed_viewall")
                        .setFromActionExt("post_id", item.event_id,
                                "post_num", String.valueOf(position),
                                "type", "13",
                                "content", tabTitle,
                                "tab_num", tabNum + "");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/zone_event").build().withString("tag_id", "974").navigation(mContext);
            }
        });

        ImageView eventImg = (ImageView) helper.getView(R.id.imgPgc);
        // item.img must be non-null; the placeholder shows until the image loads.
        ImageWorker.loadPlaceholderRoundedImage(mContext, item.img.url, eventImg, R.drawable.placeholder_bg, cornerRadius);
        eventImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onFeedEvent("home.feed" + (position + 1), "13", item.event_id, true);
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_tab_feed")
                        .setFromActionExt("post_id", item.event_id,
                                "post_num", String.valueOf(position),
                                "type", "13",
                                "content", tabTitle,
                                "tab_num", tabNum + "",
                                "branch_num", "1");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/web_event_detail").build().withString("event_id", item.event_id)
                        .withString("from_action", "circle.activity.details" + (position + 1)).navigation(mContext);
            }
        });

        SyTextView eventTag = (SyTextView) helper.getView(R.id.event_tag);
        eventTag.setText("热门活动");
        eventTag.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/zone_redirector").build().withString("tag_id", item.event_id).withString("tag_type", "5").navigation(mContext);
            }
        });

        // 活动状态：1进行中，2未开始，3已结束
        String status = item.status;
        // A status outside the three handled values leaves the badge text and background as the
        // reused row had them.
        SyTextView statusView = (SyTextView) helper.getView(R.id.status);
        if ("1".equalsIgnoreCase(status)) {
            statusView.setText(R.string.starting_text);
            statusView.setBackgroundResource(R.drawable.event_status_going);
        } else if ("3".equalsIgnoreCase(status)) {
            statusView.setText(R.string.end_text);
            statusView.setBackgroundResource(R.drawable.event_status_over);
        } else if ("2".equalsIgnoreCase(status)) {
            statusView.setText(R.string.will_start_text);
            statusView.setBackgroundResource(R.drawable.event_status_notbegin);
        }
        // signups_text_new is a format string filled with item.total.
        helper.setText(R.id.mans, String.format(mContext.getString(R.string.signups_text_new), item.total));
    }

    /**
     * 直播贴
     */
    private void bindLive(final BaseViewHolder helper, final HomeFeedLiveEntity item) {

        // Binds a live-stream row: creator header with a certification icon, a square cover,
        // location, viewer count, a live or replay marker, replay length and item name. The
        // all-live link and the cover each post statistics before navigating.
        // item.create_user_info must be non-null.
        helper.setVisibleGone(R.id.top_more, true);
        int width = 0;
        SyImage user_head = helper.getView(R.id.user_head);
        SyImage cover = helper.getView(R.id.img);
        // Without an avatar the default image is set, so a reused row doesn't show another
        // creator.
        if (item.create_user_info.avatar != null) { // 头像
            ImageWorker.loadUserAvatar(mContext, item.create_user_info.avatar.u, user_head);
        } else {
            user_head.setImageResource(R.drawable.default_load_img);
        }
        final int position = helper.getAdapterPosition() + 1;

        SyTextView all_live = (SyTextView) helper.getView(R.id.all_live);
        all_live.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onFeedEvent("home.feed" + position + ".all", "5", item.zhibo_id, true);
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_feed_viewall")
                        .setFromActionExt("post_id", item.zhibo_id,
                                "post_num", String.valueOf(position),
                                "type", "5",
                                "content", tabTitle,
                                "tab_num", tabNum + "");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/live_list").build().navigation(mContext);
            }
        });

        user_head.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Prefixing "" turns a null type into "null", which matches neither case and opens
                // the user profile. The hospital and doctor pages get certified_id.
                if ("2".equals("" + item.create_user_info.certified_type)) {// 医院
                    new Router("/app/hospital_detail").build().withString("hospital_id", "" + item.create_user_info.certified_id).navigation(mContext);
                } else if ("3".equals("" + item.create_user_info.certified_type)) {// 医生
                    new Router("/app/doctor_profile").build().withString("doctor_id", "" + item.create_user_info.certified_id).navigation(mContext);
                } else {// 普通人
                    String typeId = TextUtils.isEmpty(item.create_user_info.certified_id) ? "" : item.create_user_info.certified_id;
                    new Router("/app/user_profile").build().withString("type", "" + item.create_user_info.certified_type).withString("uid", "" + item.create_user_info.uid).withString("type_id", typeId)
                            .navigation(mContext);
                }

            }
        });

        // 封面图片
        width = SystemUtils.getScreenWidth(mContext) - SystemUtils.dip2px(mContext, 30);
        // The cover is a square whose side is screen width - 30dp, so 1080 - 90 = 990px at density
        // 3, placed with 15dp side margins.
        LinearLayout.LayoutParams cover_lay = new LinearLayout.LayoutParams(width, width);
        cover_lay.setMargins(SystemUtils.dip2px(mContext, 15), 0, SystemUtils.dip2px(mContext, 15), 0);
        RelativeLayout cover_rl = (RelativeLayout) helper.getView(R.id.img_rl);
        cover_rl.setLayoutParams(cover_lay);
        ImageWorker.loadImageWithSize(mContext, item.cover_img, cover, R.drawable.placeholder_bg);
        cover.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onFeedEvent("home.feed" + (position + 1), "5", item.zhibo_id, true);
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_tab_feed")
                        .setFromActionExt("post_id", item.zhibo_id,
                                "post_num", String.valueOf(position),
                                "type", "5",
                                "content", tabTitle,
                                "tab_num", tabNum + "",
                                "branch_num", "1");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                // The logged-in creator of a stream that is still running (status "1") gets a
                // toast saying to continue on the device that started it, instead of the viewer
                // page. getUid() must be non-null.
                if (UserDataSource.getInstance().getUid().equals(item.create_uid) && "1".equals(item.status)) {
                    ToastUtils.showShortToast(mContext, "请使用原开播设备继续直播");
                } else {
                    new Router("/app/live_details").build().withString("hx_room_id", item.hx_room_id).withString("zhibo_id", item.zhibo_id).navigation(mContext);
                }
            }
        });
        // 用户信息begin
        helper.setText(R.id.user_name, item.create_user_info.user_name);

        ImageView certificed_icon = (ImageView) helper.getView(R.id.iv_level);
        ImageView iv_certificed = (ImageView) helper.getView(R.id.iv_certificed);
        // Both icons are reset first because only one of them is shown, and a reused row may have
        // either one set.
        certificed_icon.setImageResource(0);
        certificed_icon.setVisibility(View.GONE);
        iv_certificed.setVisibility(View.VISIBLE);
        iv_certificed.setImageResource(0);
        int certificed_resId = 0;
        // 用户类型：1达人，2认证医院，3认证医生，4老师，5官方
        if ("1".equals(item.create_user_info.certified_type)) {   //达人按等级区分图标
            if ("2".equals(item.create_user_info.daren_level)) {       //一级达人
                certificed_resId = R.drawable.certificed_daren_lever1;
            } else if ("3".equals(item.create_user_info.daren_level)) { //二级达人
                certificed_resId = R.drawable.certificed_daren_lever2;
            } else if ("4".equals(item.create_user_info.daren_level)) { //三级达人
                certificed_resId = R.drawable.certificed_daren_lever3;
            } else {
                certificed_resId = R.drawable.certificed_daren;
            }
        } else if ("2".equals(item.create_user_info.certified_type) ||
                "3".equals(item.create_user_info.certified_type)) {
            certificed_resId = R.drawable.certificed_hos_doc;
        } else if ("4".equals(item.create_user_info.certified_type)) {
            certificed_resId = R.drawable.certificed_teacher;
        } else if ("5".equals(item.create_user_info.certified_type)) {
            certificed_resId = R.drawable.certificed_offical;
        } else {
            certificed_icon.setVisibility(View.VISIBLE);
            iv_certificed.setVisibility(View.GONE);
            Resources r = mContext.getResources();
            String host = Utils.getApp().getPackageName();
            int resImg = r.getIdentifier("level" + item.create_user_info.level, "drawable", host);
            certificed_icon.setImageResource(resImg);
        }
        // In the level-icon branch certificed_resId is still 0, so this clears the hidden
        // certification icon.
        iv_certificed.setImageResource(certificed_resId);

        SyTextView userTitle = helper.getView(R.id.user_title);
        if (!TextUtils.isEmpty(item.create_user_info.zizhi)) {
            userTitle.setVisibility(View.VISIBLE);
            userTitle.setText(item.create_user_info.zizhi);
        } else {
            userTitle.setVisibility(View.GONE);
        }

        // 用户信息END
        int type_cnt = R.id.lbs;
        // Location joins province and city, with nulls treated as empty; with neither, the
        // fallback text 在火星 is shown.
        String live_lbs = (item.province_name == null ? "" : item.province_name) + (item.city_name == null ? "" : item.city_name);
        if (TextUtils.isEmpty(live_lbs)) {
            live_lbs = "在火星";
        }
        helper.setText(type_cnt, live_lbs);
        // Status "1" means live now, so the count reads as watching now; other statuses read as
        // watched, so 120 gives 120人看过.
        helper.setText(R.id.view_cnt, "1".equals(item.status) ? item.user_cnt + "人在看" : item.user_cnt + "人看过");
        SyImage replay = (SyImage) helper.getView(R.id.live_replay);
        // A live stream gets a 30dp animated icon started here; others get the static replay icon
        // at its own size. Layout params are rebuilt in both branches because a reused row may
        // hold the other size.
        if ("1".equals(item.status)) {
            RelativeLayout.LayoutParams replay_lay = new RelativeLayout.LayoutParams(SystemUtils.dip2px(mContext, 30), SystemUtils.dip2px(mContext, 30));
            replay_lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            replay_lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            replay_lay.setMargins(0, SystemUtils.dip2px(mContext, 10), SystemUtils.dip2px(mContext, 15), 0);
            replay.setLayoutParams(replay_lay);
            replay.setImageResource(R.drawable.live_icon_animation);
            AnimationDrawable anim = (AnimationDrawable) replay.getDrawable();
            anim.start();
        } else {
            RelativeLayout.LayoutParams replay_lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            replay_lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            replay_lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            replay_lay.setMargins(0, SystemUtils.dip2px(mContext, 10), SystemUtils.dip2px(mContext, 15), 0);
            replay.setLayoutParams(replay_lay);
            replay.setImageResource(R.drawable.replay);
        }
        SyTextView liveOverTx = helper.getView(R.id.reply_time);
        // Replay length shows only for status "2" with a video_time, which must parse as an
        // integer; "125" is formatted by TimeFormatUtils.formatDuration, and anything non-numeric
        // throws NumberFormatException.
        if ("2".equals(item.status) && !TextUtils.isEmpty(item.video_time)) {
            liveOverTx.setVisibility(View.VISIBLE);
            liveOverTx.setText(TimeFormatUtils.formatDuration(Integer.parseInt(item.video_time)));
        } else {
            liveOverTx.setVisibility(View.GONE);
        }

        SyTextView live_item = helper.getView(R.id.live_item);
        if (!TextUtils.isEmpty(item.item_name)) {
            live_item.setVisibility(View.VISIBLE);
            live_item.setText(item.item_name);
        } else {
            live_item.setVisibility(View.GONE);
        }

        helper.setText(R.id.share_text, item.title);
    }

    /**
     * Binds a regular post row: author header with follow button, question badges, up to two
     * inline replies with a see-all link, counters with a throttled like, and tags. Then comes one
     * large image or three thumbnails, an inline video, title and summary, and for editorial posts
     * with a banner, one wide image. Most visibility choices are set in both directions because
     * rows are reused. item.user, item.uid and item.comment_cnt must be non-null.
     */
    private void bindPost(final BaseViewHolder helper, final HomeFeedPostEntity item) {
        SyTextView userTime = (SyTextView) helper.getView(R.id.userTime);
        if (!TextUtils.isEmpty(item.create_date)) {
            userTime.setText(DateDistance.formatDistance(item.create_date));
            userTime.setVisibility(View.VISIBLE);
        } else {
            userTime.setVisibility(View.GONE);
        }

        // 用户信息begin
        final HomeFeedPostEntity.UserBean user = item.user;
        final HomeFeedPostEntity.UserBean.AvatarBean avatar = user.avatar;
        SyImage user_head = (SyImage) helper.getView(R.id.user_head);
        if (avatar != null && avatar.u != null) {
            ImageWorker.loadUserAvatar(mContext, avatar.u, user_head);
            user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Unlike diary rows, the hospital and doctor pages here get the author's uid
                    // as their id.
                    if ("2".equals(user.certified_type)) {// 医院
                        TongJiUtils.onEvent("hospital.shouye.tuijian");
                        new Router("/app/hospital_detail").build().withString("hospital_id", user.uid).navigation(mContext);
                    } else if ("3".equals(user.certified_type)) {// 医生
                        new Router("/app/doctor_profile").build().withString("doctor_id", user.uid).navigation(mContext);
                    } else {// 普通人
                        String typeId = TextUtils.isEmpty(user.certified_id) ? "" : user.certified_id;
                        new Router("/app/user_profile").build().withString("type", user.certified_type).withString("uid", user.uid).withString("type_id", typeId).navigation(mContext);
                    }
                }
            });
        }
        helper.setText(R.id.user_name, user.user_name);

        ImageView iv_level = (ImageView) helper.getView(R.id.iv_level);
        // The badge is given an empty user level; only certified_type and daren_level are passed.
        AdapterData.setCertificateIcon(mContext, iv_level, user.certified_type, "", user.daren_level);
        ImageView focus_on = (ImageView) helper.getView(R.id.focus_on);

        String mUid = UserDataSource.getInstance().getUid();
        // The follow button is hidden on the logged-in user's own posts. item.uid must be
        // non-null.
        if (!item.uid.equals(mUid)) {
            focus_on.setVisibility(View.VISIBLE);
            if (item.follow != null && "1".equals(item.follow)) {
                focus_on.setImageResource(R.drawable.mainpage_focused);
            } else {
                focus_on.setImageResource(R.drawable.mainpage_unfocused);
            }
            focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    TongJiUtils.onEvent("home.attentionbutton");
                    FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder()
                            .setFromAction("home:attention_button")
                            .setFromActionExt("feed_num", String.valueOf(helper.getAdapterPosition() + 1), "group_id", item.post_id);
                    StatisticModel statisticModel = statisticBuilder.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    String followAction;
                    // The same toggle as on diary rows: "2" when already followed, otherwise "1".
                    // The post_id is reported under the group_id key.
                    if ("1".equals(item.follow)) {
                        followAction = "2";
                    } else {
                        followAction = "1";
                    }
                    if (focusListener != null) {
                        focusListener.onFocusClick(helper.getAdapterPosition(), followAction, item.uid, item.follow);
                    }
                }
            });
        } else {
            focus_on.setVisibility(View.GONE);
        }
        // 用户信息END

        SyTextView tv_qa1 = helper.getView(R.id.tv_qa1);
        SyTextView tv_qa2 = helper.getView(R.id.tv_qa2);
        // Both reply lines start hidden, and the loop below shows only the ones it fills.
        tv_qa1.setVisibility(View.GONE);
        tv_qa2.setVisibility(View.GONE);
        String commentCount = item.comment_cnt;
        SyTextView tv_see_all = helper.getView(R.id.tv_see_all_qa);
        // 查看全部回答
        if (!TextUtils.isEmpty(commentCount) && !"0".equals(commentCount) && !"1".equals(commentCount) && !"2".equals(commentCount)) {
            tv_see_all.setVisibility(View.VISIBLE);
            tv_see_all.setText("查看全部" + commentCount + "条回答");
        } else {
            tv_see_all.setVisibility(View.GONE);
        }
        // post_type "6" marks a question post and shows the ask badge, plus a second badge when
        // the author's certified_type is "10".
        if ("6".equals(item.post_type)) {
            helper.setVisibleGone(R.id.iv_selected_ask, true);
            if ("10".equals(user.certified_type)) {
                helper.setVisibleGone(R.id.iv_yanjiusheng, true);
            } else {
                helper.setVisibleGone(R.id.iv_yanjiusheng, false);
            }
        } else {
            helper.setVisibleGone(R.id.iv_selected_ask, false);
        }
        // Throttled see-all tap that opens the content page scrolled to the bottom.
        RxView.clicks(tv_see_all).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openPostDetail(item, o));
        List<HomeFeedPostEntity.PostReply> reply = item.reply;
        if (reply != null && reply.size() > 0) {
            helper.setVisibleGone(R.id.qa_layout, true);

            // Fills tv_qa1 from the first reply and tv_qa2 from the second, then stops, so replies
            // from the third on are never drawn. Each line reads "name: content", with emoji spans
            // added by FaceConversionUtil.
            for (int i = 0; i < reply.size(); i++) {
                HomeFeedPostEntity.PostReply replyBean = reply.get(i);

                String userName = replyBean.user_name;
                String replyContent = replyBean.content;
                String certifyType = replyBean.certified_type;
                String qaContent = userName + ": " + replyContent;
                // For certified_type "10" repliers, the text "icon" is inserted after the name and
                // later covered by an image span, so the line reads name, badge, colon, content.
                if (!TextUtils.isEmpty(certifyType) && "10".equals(certifyType)) {
                    qaContent = userName + "icon: " + replyContent;
                }
                // 将回复中的网页链接改为应用内跳转
                if (qaContent.contains("href=\"http")) {
                    // Links starting with http are rewritten to an in-app scheme that carries the
                    // original URL as a parameter, so tapping them stays in the app.
                    qaContent = qaContent.replaceAll("href=\"http", "href=\"app.example://html?url=http");
                }
                SpannableString content = new SpannableString(qaContent);
                //对用户昵称添加span
                if (!TextUtils.isEmpty(certifyType) && "10".equals(certifyType)) {
                    // The name and colon are dark, and so is the placeholder for badge repliers;
                    // the rest is grey from userName.length() + 1. So "abc: hi" is dark over 0 to
                    // 4 and grey over 4 to 7.
                    content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.col_333333)), 0, userName.length() + 5, 0);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.yanjiusheng_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    CenterAlignImageSpan imgSpan = new CenterAlignImageSpan(drawable);
                    // The image span replaces exactly the four characters of "icon".
                    content.setSpan(imgSpan, userName.length(), userName.length() + 4, 1);
                } else {
                    content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.col_333333)), 0, userName.length() + 1, 0);
                }
                content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_9f9f9f)), userName.length() + 1, qaContent.length(), 0);

                if (i == 0) {
                    tv_qa1.setVisibility(View.VISIBLE);
                    tv_qa1.setText(FaceConversionUtil.getInstance().addEmojiSpans(mContext, tv_qa1.getTextSize(), content));
                } else if (i == 1) {
                    tv_qa2.setVisibility(View.VISIBLE);
                    tv_qa2.setText(FaceConversionUtil.getInstance().addEmojiSpans(mContext, tv_qa2.getTextSize(), content));
                    break;
                }
            }
        } else {
            helper.setVisibleGone(R.id.qa_layout, false);
        }

        // likes, views, comments (order)
        final String up_cnt = item.up_cnt;
        final SyZanView likeCnt = helper.getView(R.id.like_cnt_layout); // likes
        likeCnt.showLikeUp(up_cnt);
        likeCnt.updateLikeState(String.valueOf(item.is_favor));
        final SyTextView viewCntTxt = helper.getView(R.id.view_cnt); // views
        final SyTextView postCommenttTxt = helper.getView(R.id.comment_cnt); // comments

        // post_type "6" counts as a question post for the counters, and 答案 is stripped from the
        // comment count before formatting.
        PostCommonType postType = "6".equals(item.post_type) ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE;
        postLogic.setPostComment(mContext, postType, item.view_cnt, up_cnt,
                item.comment_cnt.replace("答案", ""), viewCntTxt, likeCnt.likeCntText, postCommenttTxt);

        // Throttled like; the handler gets the uid read at bind time.
        RxView.clicks(likeCnt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onPostZanChecked(helper, item, mUid, likeCnt, o));
        postCommenttTxt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Comment tap: a mode "1" video post opens the video page; other posts open the
                // content page scrolled to the bottom, for result 111.
                if ("1".equals(item.mode) && "1".equals(item.post_video_yn)) {
                    new Router("/app/post_video").build().withString("post_id", item.post_id).withString("videoImg", item.post_video_img).navigation(mContext);
                } else {

                    new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("from", "diary_model").withBoolean("scrolltobottom", true)
                            .withString("from_action", "diary.singledDiary").navigation((Activity) mContext, 111);
                }
            }
        });

        //统计
        helper.itemView.setTag(R.id.not_upload, true);
        helper.itemView.setTag(R.id.content, tabTitle);
        helper.itemView.setTag(R.id.id, item.post_id);
        helper.itemView.setTag(R.id.post_num, String.valueOf((helper.getAdapterPosition() + 1)));
        helper.itemView.setTag(R.id.tab_num, tabNum + "");
        // Statistics type is "15" for item type 27 and "3" otherwise, matching what the row tap
        // sends.
        helper.itemView.setTag(R.id.type, 27 == item.getItemType() ? "15" : "3");
        helper.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(item.ext) ? "server null" : item.ext);
        LinearLayout normalLayout = helper.getView(R.id.normal_layout);
        normalLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Row tap reports the post with exposure_ext. It opens the video page for mode "1"
                // video posts and otherwise the content page for result 111, passing exposure_ext
                // on both routes.
                if (!CanClick.isFastClick()) {
                    TongJiUtils.onFeedEvent("home.feed" + (helper.getAdapterPosition() + 1), 27 == item.getItemType() ? "15" : "3", item.post_id, true);
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("home:diary_tab_feed")
                            .setFromActionExt("post_id", item.post_id,
                                    "post_num", String.valueOf((helper.getAdapterPosition() + 1)),
                                    "type", 27 == item.getItemType() ? "15" : "3",
                                    "content", tabTitle,
                                    "tab_num", tabNum + "",
                                    "exposure_ext", item.ext,
                                    "branch_num", "1");
                    StatisticModel statisticModel = builder.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    if ("1".equals(item.mode) && "1".equals(item.post_video_yn)) {
                        new Router("/app/post_video").build().withString("post_id", item.post_id).withString("videoImg", item.post_video_img).withString("exposure_ext", item.ext).navigation(mContext);
                    } else {
                        new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("from", "diary_model")
                                .withString("from_action", "diary.singledDiary").withString("exposure_ext", item.ext).navigation((Activity) mContext, 111);
                    }
                }
            }
        });

        List<Tag> tags = item.tags;
        LinearLayout ll_tags = helper.getView(R.id.ll_tags);
        FlowLayout items_flow = helper.getView(R.id.items);
        // Post rows draw only topic tags; without them the tag bar is hidden.
        if (tags != null && tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                ll_tags.setPadding(0, SystemUtils.dip2px(mContext, 7), 0, 0);
            }
            addTagViews(tags, items_flow);
        } else {
            ll_tags.setVisibility(View.GONE);
        }

        List<HomeFeedPostEntity.ImgsBean> imgs = item.imgs;
        SyImage single_pic = helper.getView(R.id.single_pic);
        LinearLayout multi_pics = helper.getView(R.id.multi_pics);
        SyImage multi_pic1 = helper.getView(R.id.multi_pic1);
        SyImage multi_pic2 = helper.getView(R.id.multi_pic2);
        SyImage multi_pic3 = helper.getView(R.id.multi_pic3);
        ImageView iv_video = helper.getView(R.id.iv_video);
        JZVideoPlayerStandard videoplayer = helper.getView(R.id.videoPlay);

        if (imgs != null && imgs.size() > 0) {
            // One or two images show only the first one, large. Three or more fill three equal
            // squares (display width - 42dp) / 3 wide, so (1080 - 126) / 3 = 318px at density 3,
            // with 6dp gaps. Only the first three images are used.
            if (imgs.size() == 1 || imgs.size() == 2) {
                single_pic.setVisibility(View.VISIBLE);
                multi_pics.setVisibility(View.GONE);
                ImageWorker.loadRoundedCornerImage(mContext, imgs.get(0).u, single_pic, cornerRadius);
            } else {
                single_pic.setVisibility(View.GONE);
                multi_pics.setVisibility(View.VISIBLE);
                int imgWidth = (SystemUtils.getDisplayWidth((Activity) mContext) - SystemUtils.dip2px(mContext, 42)) / 3;
                LinearLayout.LayoutParams pramas = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                LinearLayout.LayoutParams pramas1 = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                pramas.setMargins(0, 0, 0, 0);
                pramas1.setMargins(SystemUtils.dip2px(mContext, 6), 0, 0, 0);
                multi_pic1.setLayoutParams(pramas);
                multi_pic2.setLayoutParams(pramas1);
                multi_pic3.setLayoutParams(pramas1);
                // multi_pic2 and multi_pic3 are made visible again because the PGC branch below
                // hides them on rows that may be reused.
                multi_pic2.setVisibility(View.VISIBLE);
                multi_pic3.setVisibility(View.VISIBLE);
                ImageWorker.loadRoundedCornerImage(mContext, imgs.get(0).u, multi_pic1, cornerRadius);
                ImageWorker.loadRoundedCornerImage(mContext, imgs.get(1).u, multi_pic2, cornerRadius);
                ImageWorker.loadRoundedCornerImage(mContext, imgs.get(2).u, multi_pic3, cornerRadius);
            }
        } else {
            single_pic.setVisibility(View.GONE);
            multi_pics.setVisibility(View.GONE);
        }
        // 图片或者视频
        if ("1".equals(item.post_video_yn)) {

            single_pic.setVisibility(View.GONE);
            multi_pics.setVisibility(View.GONE);
            iv_video.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.VISIBLE);
            double height = computeCoverHeight(mContext);
            LinearLayout.LayoutParams videolayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
            videolayoutParams.setMargins(0, 0, 0, SystemUtils.dip2px(mContext, 10));
            videoplayer.setLayoutParams(videolayoutParams);
            videoplayer.setUp(item.post_video_url, 1, "", item.videoDuration);
            ImageWorker.loadImageWithDefault(mContext, item.post_video_img, videoplayer.thumbImageView);
            if (helper.getAdapterPosition() == 0) {
                videoplayer.startVideo();
            }
        } else {
            iv_video.setVisibility(View.GONE);
            videoplayer.setVisibility(View.GONE);
        }

        SyTextView title_text = (SyTextView) helper.getView(R.id.title_text);
        // Title and summary go through the emoji and HTML converter at the view's text size, and
        // each is hidden when empty.
        if (!TextUtils.isEmpty(item.title)) {
            title_text.setVisibility(View.VISIBLE);
            SpannableString titleSpan = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, title_text.getTextSize(), item.title);
            title_text.setText(titleSpan);
        } else {
            title_text.setVisibility(View.GONE);
        }

        SyTextView share_text = (SyTextView) helper.getView(R.id.share_text);
        if (!TextUtils.isEmpty(item.summary)) {
            share_text.setVisibility(View.VISIBLE);
            SpannableString contentSpan = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, share_text.getTextSize(), item.summary);
            share_text.setText(contentSpan);
        } else {
            share_text.setVisibility(View.GONE);
        }

        // An editorial post with a banner and no video reuses the multi-image block as one wide
        // banner. Only multi_pic1 stays, full width minus 30dp and half as high, so 990 by 495px.
        // Title, single image and follow button are hidden.
        if ("1".equals(item.pgc_yn) && !TextUtils.isEmpty(item.pgc_img) && !"1".equals(item.post_video_yn)) {
            multi_pics.setVisibility(View.VISIBLE);
            multi_pic2.setVisibility(View.GONE);
            multi_pic3.setVisibility(View.GONE);
            single_pic.setVisibility(View.GONE);
            title_text.setVisibility(View.GONE);
            focus_on.setVisibility(View.GONE);
            int imgWidth = SystemUtils.getDisplayWidth((Activity) mContext) - SystemUtils.dip2px(mContext, 30);
            int height = imgWidth / 2;
            LinearLayout.LayoutParams pramas = new LinearLayout.LayoutParams(imgWidth, height);
            multi_pic1.setLayoutParams(pramas);
            ImageWorker.loadRoundedCornerImage(mContext, item.pgc_img, multi_pic1, cornerRadius);
        }
    }

    /**
     * Like tap on a regular post. It posts the like statistics and sends anonymous users (uid
     * empty or "0") to login. Otherwise it likes only a post whose is_favor is "0": up_cnt goes up
     * by one in the entity ("9" becomes "10"), and SyZanView sends the like with type "7". An
     * already liked post only replays the animation. mUid is the uid captured when the row was
     * bound.
     */
    private void onPostZanChecked(BaseViewHolder helper, HomeFeedPostEntity item, String mUid, SyZanView likeCnt, Object o) throws Exception {
        TongJiUtils.onEvent("home.like");
        FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                .setStatus("0")
                .setFromAction("home:like")
                .setFromActionExt("feed_num", String.valueOf(helper.getAdapterPosition() + 1), "group_id", item.post_id);
        StatisticModel statisticModel = builer.build();
        FenberexStatistic.getInstance().postStatistic(statisticModel);
        if (TextUtils.isEmpty(mUid) || "0".equals(mUid)) {
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
        } else {
            if ("0".equals(item.is_favor)) {
                item.is_favor = "1";
                int lik = NumberUtils.toInt(item.up_cnt);
                lik = lik + 1;
                item.up_cnt = lik + "";
                likeCnt.onLikeClick(item.post_id, lik + "", "7");
            } else {
                likeCnt.playZanAnimation();
            }
        }
    }

    /**
     * Binds a ranking-list row: a see-more link, one inflated entry per ranking list with its
     * background image, name and intro text, and a trailing more item. Entry taps open the list's
     * web page, then post statistics with the 1-based entry index as branch_num.
     * item.rankingListEntities must be non-null.
     */
    private void bindRankingList(final BaseViewHolder helper, final HomeFeedRankingListEntity item) {

        final List<HomeFeedRankingListEntity.RankingListEntity> bangdanList = item.rankingListEntities;
        final int position = helper.getAdapterPosition() + 1;
        SyTextView mSyTextView = (SyTextView) helper.getView(R.id.more_bangdan_sy);
        mSyTextView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onFeedEvent("home.feed" + position + ".all", "12", "", true);
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_feed_viewall")
                        .setFromActionExt("post_num", String.valueOf(position),
                                "type", "12",
                                "content", tabTitle,
                                "tab_num", tabNum + "");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/rank_list").build().navigation(mContext);
            }
        });

        LinearLayout bangdanLayout = (LinearLayout) helper.getView(R.id.bangdan_layout);
        // Emptied first because a reused row still holds the entries from its previous bind.
        bangdanLayout.removeAllViews();

        for (int k = 0; k < bangdanList.size(); k++) {
            final HomeFeedRankingListEntity.RankingListEntity rankingListEntity = bangdanList.get(k);
            View rankingListItemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_feed_bangdan_item, null);
            LinearLayout bangdanContentItemLayout = (LinearLayout) rankingListItemView.findViewById(R.id.bangdan_content_item_layout);
            ImageView img = rankingListItemView.findViewById(R.id.img);
            SyTextView introView = rankingListItemView.findViewById(R.id.instr_sy);
            SyTextView nameView = rankingListItemView.findViewById(R.id.name_sy);
            // 1-based entry index (the second entry is "2"), stored as the view tag and sent as
            // branch_num.
            final String indexStr = String.valueOf(k + 1);
            bangdanContentItemLayout.setTag(indexStr);
            bangdanContentItemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Appends "&content=" and the list name to the entry URL, so "page?id=1" for
                    // list "Top" becomes "page?id=1&content=Top".
                    new Router("/app/web_common").build().withString("url", rankingListEntity.url + "&content=" + rankingListEntity.bangdan_name).navigation(mContext);

                    TongJiUtils.onFeedEvent("home.feed" + position, "12", rankingListEntity.id, true);
                    FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("home:diary_tab_feed")
                            .setFromActionExt("post_id", rankingListEntity.id,
                                    "post_num", String.valueOf((position)),
                                    "type", "12",
                                    "content", tabTitle,
                                    "tab_num", tabNum + "",
                                    "branch_num", indexStr);
                    StatisticModel statisticModel = builer.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                }
            });

            introView.setText(rankingListEntity.introduct_str);
            nameView.setText(rankingListEntity.bangdan_name);
            int cover_radius = SizeUtils.dp2px(3);
            ImageWorker.loadRoundedCornerImage(mContext, rankingListEntity.back_img, img, cover_radius);
            bangdanLayout.addView(rankingListItemView);

        }
        // The trailing more item opens the full ranking list through openRankList.
        View moreRankingListItemView = LayoutInflater.from(mContext).inflate(R.layout.yuehui_public_bangdan_item_more, null);
        ImageView moreImg = moreRankingListItemView.findViewById(R.id.hasmore);
        moreImg.setOnClickListener(v -> openRankList(v));

        bangdanLayout.addView(moreRankingListItemView);

    }

    /**
     * Opens the ranking-list page; used by the trailing more item of ranking rows.
     */
    private void openRankList(View view) {
        new Router("/app/rank_list").build().navigation(mContext);
    }

    /**
     * Binds a replay strip of up to three live entries side by side, each (screen width - 40dp) /
     * count wide; three entries at 1080px and density 3 get (1080 - 120) / 3 = 320px. A zero count
     * gives width 0 instead of dividing by zero. Each entry shows its cover, creator, item name
     * and viewer count and opens its live page; a tap elsewhere on the strip opens the live list.
     * The container is emptied only when the list is non-null.
     */
    private void bindReplay(BaseViewHolder helper, HomeFeedReplayEntity context) {
        List<HomeFeedLiveEntity> homeFeedLiveEntities = context.homeFeedLiveEntities;
        LinearLayout live_ll = (LinearLayout) helper.getView(R.id.live_ll);
        final int position = helper.getAdapterPosition() + 1;

        if (null != homeFeedLiveEntities) {
            live_ll.removeAllViews();
            int count_width = 0;
            if (homeFeedLiveEntities.size() > 3) {
                count_width = 3;
            } else {
                count_width = homeFeedLiveEntities.size();
            }
            int width = count_width == 0 ? 0 : (SystemUtils.getScreenWidth(mContext) - SystemUtils.dip2px(mContext, 40)) / count_width;
            for (int p = 0; p < count_width; p++) {
                final int j = p;
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_feed_replay_item, null);
                LinearLayout total_layout = (LinearLayout) itemView.findViewById(R.id.total);
                LinearLayout mainpage_item_live_item_bottom_ll = (LinearLayout) itemView.findViewById(R.id.mainpage_item_live_item_bottom_ll);

                ImageView itemImgCover = (ImageView) itemView.findViewById(R.id.cover);
                ImageView itemImgHead = (ImageView) itemView.findViewById(R.id.head);
                SyTextView itemUserCount = (SyTextView) itemView.findViewById(R.id.view_cnt);
                SyTextView itemNickname = (SyTextView) itemView.findViewById(R.id.name);
                SyTextView mainpage_item_live_item_head_tv = (SyTextView) itemView.findViewById(R.id.item_title);
                ImageView like = (ImageView) itemView.findViewById(R.id.like);
                // Status "1" marks a stream that is live now: the like icon shows and the count
                // reads as watching now. Other entries read as watched.
                if ("1".equals(homeFeedLiveEntities.get(j).status)) {
                    like.setVisibility(View.VISIBLE);
                    itemUserCount.setText(homeFeedLiveEntities.get(j).view_cnt + "人在看");
                } else {
                    itemUserCount.setText(homeFeedLiveEntities.get(j).view_cnt + "人看过");
                }

                // The cover is a square of the computed width and the bottom bar matches that
                // width, so all entries line up.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemImgCover.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                itemImgCover.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) mainpage_item_live_item_bottom_ll.getLayoutParams();
                bottomParams.width = width;
                bottomParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                mainpage_item_live_item_bottom_ll.setLayoutParams(bottomParams);

                ImageWorker.loadRoundedCornerImage(mContext, homeFeedLiveEntities.get(j).cover_img, itemImgCover, cornerRadius);
                if (homeFeedLiveEntities.get(j).create_user_info.avatar != null) {
                    ImageWorker.loadUserAvatar(mContext, homeFeedLiveEntities.get(j).create_user_info.avatar.u, itemImgHead);
                }
                itemNickname.setText(homeFeedLiveEntities.get(j).create_user_info.user_name);
                mainpage_item_live_item_head_tv.setText(homeFeedLiveEntities.get(j).item_name);
                // Every entry but the first gets a 10dp left margin as spacing.
                if (j != 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(SystemUtils.dip2px(mContext, 10), 0, 0, 0);
                    total_layout.setLayoutParams(lp);
                }
                final int finalJ = j;
                total_layout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // 1-based index of the tapped entry, sent as branch_num.
                        int index = finalJ + 1;
                        TongJiUtils.onFeedEvent("home.feed" + position, "14", homeFeedLiveEntities.get(finalJ).zhibo_id, true);
                        FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                                .setStatus("1")
                                .setFromAction("home:diary_tab_feed")
                                .setFromActionExt("post_id", homeFeedLiveEntities.get(finalJ).zhibo_id,
                                        "post_num", String.valueOf((position)),
                                        "type", "14",
                                        "content", tabTitle,
                                        "tab_num", tabNum + "",
                                        "branch_num", index + "");
                        StatisticModel statisticModel = builer.build();
                        FenberexStatistic.getInstance().postStatistic(statisticModel);
                        new Router("/app/live_details").build().withString("hx_room_id", homeFeedLiveEntities.get(finalJ).hx_room_id).withString("zhibo_id", homeFeedLiveEntities.get
                                (finalJ).zhibo_id).navigation(mContext);
                    }
                });
                live_ll.addView(itemView);
            }
        }

        live_ll.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onFeedEvent("home.feed" + position + ".all", "14", "", true);
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_feed_viewall")
                        .setFromActionExt("post_num", String.valueOf(position),
                                "type", "14",
                                "content", tabTitle,
                                "tab_num", tabNum + "");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/live_list").build().navigation(mContext);
            }
        });

    }

    /**
     * Receives follow taps. position is the adapter position at tap time, action is "1" to follow
     * or "2" to unfollow, uid is the author, and state is the follow value before the change.
     */
    public interface AllFocusOnListener {
        void onFocusClick(int position, String action, String uid, String state);
    }

    /**
     * Binds a video row with a see-more link and up to two videos. Each video shows its duration,
     * thumbnail, title and view text, and opens its video page. With a null or empty list, only
     * the see-more link is set. Both video slots report branch_num "1".
     */
    private void bindVideo(BaseViewHolder helper, HomeFeedVideoEntity item) {

        List<HomeFeedVideoEntity.FeedVideoEntity> videoList = item.feedVideoEntities;
        final int position = helper.getAdapterPosition() + 1;
        SyTextView moreVideo = helper.getView(R.id.more_video);
        moreVideo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                //统计
                FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                        .setStatus("1")
                        .setFromAction("home:diary_feed_viewall")
                        .setFromActionExt("post_num", String.valueOf(position),
                                "type", "16",
                                "content", tabTitle,
                                "tab_num", tabNum + "");
                StatisticModel statisticModel = builer.build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                new Router("/app/video_index").build().navigation(mContext);
            }
        });

        if (null != videoList && videoList.size() > 0) {
            LinearLayout firstView = helper.getView(R.id.first_view);
            final HomeFeedVideoEntity.FeedVideoEntity firstVideo = videoList.get(0);
            firstView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    //统计
                    FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("home:diary_tab_feed")
                            .setFromActionExt("post_id", firstVideo.post_id,
                                    "post_num", String.valueOf((position)),
                                    "type", "16",
                                    "content", tabTitle,
                                    "tab_num", tabNum + "",
                                    "branch_num", "1");
                    StatisticModel statisticModel = builer.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    new Router("/app/video_detail").build().withString("post_id", firstVideo.post_id).navigation(mContext);
                }
            });

            helper.setText(R.id.duration1, firstVideo.videoDuration);
            ImageWorker.loadRoundedCornerImage(mContext, firstVideo.post_video_img, (ImageView) helper.getView(R.id.videoPlay1), cornerRadius);
            helper.setText(R.id.item_title1, firstVideo.title);
            helper.setText(R.id.view_cnt1, firstVideo.view_cnt_str);

            LinearLayout secondView = helper.getView(R.id.second_view);
            // The second slot is shown only when a second video exists, and hidden otherwise so a
            // reused row doesn't keep an old second video.
            if (videoList.size() > 1) {
                final HomeFeedVideoEntity.FeedVideoEntity secondVideo = videoList.get(1);
                secondView.setVisibility(View.VISIBLE);
                secondView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        //统计
                        FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                                .setStatus("1")
                                .setFromAction("home:diary_tab_feed")
                                .setFromActionExt("post_id", secondVideo.post_id,
                                        "post_num", String.valueOf((position)),
                                        "type", "16",
                                        "content", tabTitle,
                                        "tab_num", tabNum + "",
                                        "branch_num", "1");
                        StatisticModel statisticModel = builer.build();
                        FenberexStatistic.getInstance().postStatistic(statisticModel);
                        new Router("/app/video_detail").build().withString("post_id", secondVideo.post_id).navigation(mContext);
                    }
                });
                helper.setText(R.id.duration2, secondVideo.videoDuration);
                ImageWorker.loadRoundedCornerImage(mContext, secondVideo.post_video_img, (ImageView) helper.getView(R.id.videoPlay2), cornerRadius);
                helper.setText(R.id.item_title2, secondVideo.title);
                helper.setText(R.id.view_cnt2, secondVideo.view_cnt_str);
            } else {
                secondView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the post's content page scrolled to the bottom; the see-all link on post rows calls it
     * through the RxView throttle.
     */
    private void openPostDetail(HomeFeedPostEntity item, Object o) throws Exception {
        new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("from", "diary_model").withBoolean("scrolltobottom", true)
                .withString("from_action", "diary.singledDiary").navigation(mContext);
    }

    /**
     * Binds an editorial post row: author header, a wide banner, summary, tags, and counters with
     * a throttled like. Unlike bindPost it has no follow button, replies or video branch. It
     * always uses the ordinary counter type and always tags the row as type "15" with "server
     * null" as exposure_ext. item.user and item.comment_cnt must be non-null.
     */
    private void bindPgcPost(final BaseViewHolder helper, final HomeFeedPostEntity item) {
        SyTextView userTime = (SyTextView) helper.getView(R.id.userTime);
        if (!TextUtils.isEmpty(item.create_date)) {
            userTime.setText(DateDistance.formatDistance(item.create_date));
            userTime.setVisibility(View.VISIBLE);
        } else {
            userTime.setVisibility(View.GONE);
        }

        // 用户信息begin
        final HomeFeedPostEntity.UserBean user = item.user;
        final HomeFeedPostEntity.UserBean.AvatarBean avatar = user.avatar;
        SyImage user_head = (SyImage) helper.getView(R.id.user_head);
        if (avatar != null && avatar.u != null) {
            ImageWorker.loadUserAvatar(mContext, avatar.u, user_head);
            user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // As on post rows, the hospital and doctor pages get the author's uid.
                    if ("2".equals(user.certified_type)) {// 医院
                        TongJiUtils.onEvent("hospital.shouye.tuijian");
                        new Router("/app/hospital_detail").build().withString("hospital_id", user.uid).navigation(mContext);
                    } else if ("3".equals(user.certified_type)) {// 医生
                        new Router("/app/doctor_profile").build().withString("doctor_id", user.uid).navigation(mContext);
                    } else {// 普通人
                        String typeId = TextUtils.isEmpty(user.certified_id) ? "" : user.certified_id;
                        new Router("/app/user_profile").build().withString("type", user.certified_type).withString("uid", user.uid).withString("type_id", typeId).navigation(mContext);
                    }
                }
            });
        }
        helper.setText(R.id.user_name, user.user_name);

        ImageView iv_level = (ImageView) helper.getView(R.id.iv_level);
        AdapterData.setCertificateIcon(mContext, iv_level, user.certified_type, "", user.daren_level);
        // 用户信息END

        //统计
        helper.itemView.setTag(R.id.not_upload, true);
        helper.itemView.setTag(R.id.content, tabTitle);
        helper.itemView.setTag(R.id.id, item.post_id);
        helper.itemView.setTag(R.id.post_num, String.valueOf((helper.getAdapterPosition() + 1)));
        helper.itemView.setTag(R.id.tab_num, tabNum + "");
        helper.itemView.setTag(R.id.type, "15");
        helper.itemView.setTag(R.id.exposure_ext, "server null");
        LinearLayout normalLayout = helper.getView(R.id.normal_layout);
        normalLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!CanClick.isFastClick()) {
                    FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder()
                            .setStatus("1")
                            .setFromAction("home:diary_tab_feed")
                            .setFromActionExt("post_id", item.post_id,
                                    "post_num", String.valueOf((helper.getAdapterPosition() + 1)),
                                    "type", "15",
                                    "content", tabTitle,
                                    "tab_num", tabNum + "",
                                    "exposure_ext", item.ext,
                                    "branch_num", "1");
                    StatisticModel statisticModel = builder.build();
                    FenberexStatistic.getInstance().postStatistic(statisticModel);
                    new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("from", "diary_model")
                            .withString("from_action", "diary.singledDiary").withString("exposure_ext", item.ext).navigation((Activity) mContext, 111);
                }
            }
        });

        // The banner is full width minus 30dp and half as high, so 990 by 495px at 1080px and
        // density 3.
        int imgWidth = SystemUtils.getDisplayWidth((Activity) mContext) - SystemUtils.dip2px(mContext, 30);
        int height = imgWidth / 2;
        ImageView pgcImg = helper.getView(R.id.pgc_image);
        LinearLayout.LayoutParams pramas = new LinearLayout.LayoutParams(imgWidth, height);
        pgcImg.setLayoutParams(pramas);
        ImageWorker.loadRoundedCornerImage(mContext, item.pgc_img, pgcImg, cornerRadius);

        TextView summaryTxt = helper.getView(R.id.summary_text);
        if (!TextUtils.isEmpty(item.summary)) {
            summaryTxt.setVisibility(View.VISIBLE);
            summaryTxt.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, summaryTxt.getTextSize(), item.summary));
        } else {
            summaryTxt.setVisibility(View.GONE);
        }

        List<Tag> tags = item.tags;
        if (tags != null && tags.size() > 0) {
            helper.setVisibleGone(R.id.ll_tags, true);
            addTagViews(tags, (FlowLayout) helper.getView(R.id.items));
        } else {
            helper.setVisibleGone(R.id.ll_tags, false);
        }

        String commentCount = item.comment_cnt;
        // likes, views, comments (order)
        final String up_cnt = item.up_cnt;
        final SyZanView likeCnt = helper.getView(R.id.like_cnt_layout); // likes
        likeCnt.showLikeUp(up_cnt);
        likeCnt.updateLikeState(String.valueOf(item.is_favor));
        final SyTextView viewCntTxt = helper.getView(R.id.view_cnt); // views
        final SyTextView postCommenttTxt = helper.getView(R.id.comment_cnt); // comments
        postLogic.setPostComment(mContext, PostCommonType.POST_COMMON_TYPE, item.view_cnt, item.up_cnt,
                commentCount.replace("答案", ""), viewCntTxt, likeCnt.likeCntText, postCommenttTxt);
        // Throttled like through onPostZan, which reads the uid at tap time.
        RxView.clicks(likeCnt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onPostZan(helper, item, likeCnt, o));

        postCommenttTxt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/beauty_content_new").build().withString("post_id", item.post_id).withString("from", "diary_model").withBoolean("scrolltobottom", true)
                        .withString("from_action", "diary.singledDiary").navigation((Activity) mContext, 111);
            }
        });
    }

    /**
     * Like tap on an editorial post: the same flow as onPostZanChecked but without the TongJi
     * event, and the uid is read at tap time instead of bind time. A post whose is_favor is "0"
     * becomes liked, with up_cnt raised by one ("0" to "1"), and SyZanView sends the like with
     * type "7". A liked post only replays the animation.
     */
    private void onPostZan(BaseViewHolder helper, HomeFeedPostEntity item, SyZanView likeCnt, Object o) throws Exception {
        FenberexStatistic.Builder builer = FenberexStatisticHelper.newBuilder()
                .setStatus("0")
                .setFromAction("home:like")
                .setFromActionExt("feed_num", String.valueOf(helper.getAdapterPosition() + 1), "group_id", item.post_id);
        StatisticModel statisticModel = builer.build();
        FenberexStatistic.getInstance().postStatistic(statisticModel);
        String mUid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(mUid) || "0".equals(mUid)) {
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mContext);
        } else {
            if ("0".equals(item.is_favor)) {
                item.is_favor = "1";
                int lik = NumberUtils.toInt(item.up_cnt);
                lik = lik + 1;
                item.up_cnt = lik + "";
                likeCnt.onLikeClick(item.post_id, lik + "", "7");
            } else {
                likeCnt.playZanAnimation();
            }
        }
    }

    /**
     * Copies the diary fields the diary page needs into a DiaryCalendarModel and returns it as a
     * fastjson string, used as the head_model extra. Before images keep their cover flag and two
     * URLs, and the top image becomes afterImageURL or "". Any exception, such as a null top,
     * avatar or product cover, is printed and an empty string is returned.
     */
    public String buildDiaryJson(HomeFeedDiaryEntity entity) {
        // 把日记字段逐一复制到 DiaryCalendarModel 并转为 JSON
        String diaryString = "";
        try {
            DiaryCalendarModel androidDiaryEntity = new DiaryCalendarModel();
            androidDiaryEntity.setGroup_id(entity.group_id);
            androidDiaryEntity.format_group_create_date = entity.group_create_date;
            androidDiaryEntity.setGroup_notice(entity.group_notice);
            androidDiaryEntity.post_cnt = entity.top.post_cnt;
            androidDiaryEntity.level = entity.level;
            androidDiaryEntity.create_date = entity.create_date;
            androidDiaryEntity.imgCnt = entity.img_total_cnt;
            List<HomeFeedDiaryEntity.ItemBean> item_list = entity.item;
            if (item_list != null && entity.item.size() > 0) {
                List<CommonItem> itemCommon = new ArrayList<>();
                for (int i = 0; i < entity.item.size(); i++) {
                    // Only named items with an id and tag_type "9" or "10" are copied; a tag_type
                    // "12" chip is dropped.
                    if (!TextUtils.isEmpty(entity.item.get(i).item_name) && ("9".equals(entity.item.get(i).tag_type)
                            || "10".equals(entity.item.get(i).tag_type))
                            && !TextUtils.isEmpty(entity.item.get(i).item_id)) {
                        CommonItem new_item = new CommonItem();
                        new_item.setItem_name(entity.item.get(i).item_name);
                        new_item.setItem_id(entity.item.get(i).item_id);
                        new_item.setTag_id(entity.item.get(i).tag_id);
                        new_item.setTag_type(entity.item.get(i).tag_type);
                        itemCommon.add(new_item);
                    }
                }
                androidDiaryEntity.setItems(itemCommon);
            }
            if (entity.before_img_list != null && entity.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgsRying = new ArrayList<>();
                for (int j = 0; j < entity.before_img_list.size(); j++) {
                    DiaryCalendarImgs imgs = new DiaryCalendarImgs();
                    imgs.setCover_yn(entity.before_img_list.get(j).cover_yn);
                    DiaryImageNew imgNe = new DiaryImageNew();
                    imgNe.setU(entity.before_img_list.get(j).u);
                    imgNe.setU_j(entity.before_img_list.get(j).u_j);
                    imgs.setImg_new(imgNe);
                    imgsRying.add(imgs);
                }
                androidDiaryEntity.setImgs(imgsRying);
            }
            // An empty string, not null, when the top post has no image.
            androidDiaryEntity.afterImageURL = (entity.top.img != null && !TextUtils.isEmpty(entity.top.img.u_n)) ? entity.top.img.u_n : "";
            androidDiaryEntity.setIs_collect(entity.isCollect);
            androidDiaryEntity.setUid(entity.uid);
            DiaryUserInfo user_info = new DiaryUserInfo();
            user_info.daren_level = entity.daren_level;
            user_info.setUid(entity.uid);
            user_info.setUser_name(entity.user_name);
            user_info.setCertified_type(entity.certified_type);
            user_info.setCertified_id(entity.certified_id);
            Avatar itemavatar = new Avatar();
            // entity.avatar must be non-null, or the catch returns an empty string.
            itemavatar.setU(entity.avatar.u);
            user_info.setAvatar(itemavatar);
            user_info.setLevel(entity.user_level);
            user_info.setGender(entity.gender);
            androidDiaryEntity.setUser_info(user_info);
            if (entity.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(entity.hot_product.pid);
                productInfo.setHospital_id(entity.hot_product.hospital_id);
                productInfo.related_hospital_name = entity.hot_product.hospital_name;
                productInfo.related_doctor_name = entity.hot_product.doctor_name;
                productInfo.setPrice_online(entity.hot_product.price_online);
                productInfo.setPrice_origin(entity.hot_product.price_origin);
                ImgCover imgCover = new ImgCover();
                imgCover.setU(entity.hot_product.img_cover.u);
                productInfo.setImg_cover(imgCover);
                productInfo.setIs_vip(entity.hot_product.is_vip);
                productInfo.setIs_vip_user(entity.hot_product.is_vip_user);
                productInfo.setVip_price_online(entity.hot_product.vip_price_online);
                productInfo.setTitle(entity.hot_product.title);
                productInfo.item_title = entity.hot_product.item_title;
                productInfo.setOrder_cnt(entity.hot_product.order_cnt);
                // A non-empty fan_xian also sets fenberexFanYn to "1".
                if (!TextUtils.isEmpty(entity.hot_product.fan_xian)){
                    productInfo.fenberexFanMoney =entity.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";
                }
                androidDiaryEntity.setProduct_new(productInfo);
            }
            diaryString = JSON.toJSONString(androidDiaryEntity);
        } catch (Exception e) {
            e.printStackTrace();
            diaryString = "";
        }
        return diaryString;
    }

    /**
     * Read by handlers at tap time and written into row tags at bind time.
     */
    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

    /**
     * Passing null clears it; follow taps then only post their statistic.
     */
    public void setFocusListener(AllFocusOnListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Used as the content value in statistics from the next tap or bind on.
     */
    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Rebuilds a flow layout of topic labels from tags, clearing it first so reused rows don't
     * stack labels. Type "12" gets one leading icon, type "10" with a team_related_id gets
     * another, and any other tag gets a "# " prefix instead. Names pass through the emoji/HTML
     * converter at 12sp with newlines turned into <br>. Tags with an empty name are skipped, and a
     * tap opens the topic through AdapterData.openTopic.
     */
    public void addTagViews(List<Tag> tags, FlowLayout items_flow) {
        items_flow.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics());
        int tagLen = tags.size();
        for (int i = 0; i < tagLen; i++) {
            final Tag tag = tags.get(i);
            TextView item = createTagView();
            String itemName = tag.getTag_name();
            if (tag != null && !TextUtils.isEmpty(itemName)) {
                CharSequence tagStr;
                // The leading space keeps the text off the icon; tags without an icon use "# " as
                // their marker.
                if ("12".equals(tag.getType())) {
                    tagStr = TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(mContext, tagTextSize, itemName.replaceAll("\n", "<br>")));
                    item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    tagStr = TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(mContext, tagTextSize, itemName.replaceAll("\n", "<br>")));
                    item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tagStr = TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(mContext, tagTextSize, itemName.replaceAll("\n", "<br>")));
                }
                LogUtils.e("genTags(HomeFeedAdapter.java:2137)" + tagStr);
                item.setText(tagStr);
                item.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AdapterData.openTopic(mContext, tag.tag_type, tag.getTag_id(), tag.getTeam_related_id());
                    }
                });
                items_flow.addView(item);
            }
        }
    }

    /**
     * Rebuilds the flow layout from diary item chips the way addTagViews does for tags, but reads
     * tag_type and item_id from each item, colors with topbar_btn and adds 10px margins. Null
     * items and items with empty names are skipped. A tap opens the topic with tag_type, tag_id
     * and item_id.
     */
    public void addItemTags(List<HomeFeedDiaryEntity.ItemBean> itemList, FlowLayout items_flow) {
        items_flow.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics());
        int tagTitleColor = R.color.topbar_btn;
        int tagLen = itemList.size();
        for (int i = 0; i < tagLen; i++) {
            final HomeFeedDiaryEntity.ItemBean tag = itemList.get(i);
            SyTextView item = new SyTextView(mContext);
            if (tag != null && !TextUtils.isEmpty(tag.item_name)) {
                CharSequence tagStr;
                String itemName = tag.item_name;
                if ("12".equals(tag.tag_type)) {
                    tagStr = TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(mContext, tagTextSize, itemName.replaceAll("\n", "<br>")));
                    item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.tag_type) && !TextUtils.isEmpty(tag.item_id)) {
                    tagStr = TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(mContext, tagTextSize, itemName.replaceAll("\n", "<br>")));
                    item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tagStr = TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(mContext, tagTextSize, itemName.replaceAll("\n", "<br>")));
                }
                item.setText(tagStr);
                item.setSingleLine(true);
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                item.setTextColor(ContextCompat.getColor(mContext, tagTitleColor));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                item.setLayoutParams(lp);
                item.setPadding(0, 0, 10, 0);
                item.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AdapterData.openTopic(mContext, tag.tag_type, tag.tag_id, tag.item_id);
                    }
                });
                items_flow.addView(item);
            }
        }
    }

    /**
     * Rebuilds the flow layout with one plain label per doctor-say tag, in color_2cc7c5 at 12sp
     * with 10px margins and no prefix or icon. Every tag is drawn. A tap opens the doctor-say list
     * filtered by the tag id, titled with the doctor_speak_title_with_line text followed by the
     * tag name.
     */
    public void addDoctorSayTags(List<Tag> tags, FlowLayout items_flow) {
        items_flow.removeAllViews();
        int tagTitleColor = R.color.color_2cc7c5;
        int tagLen = tags.size();
        for (int i = 0; i < tagLen; i++) {
            final Tag tag = tags.get(i);
            SyTextView item = new SyTextView(mContext);
            item.setText(tag.getName());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.setTextColor(ContextCompat.getColor(mContext, tagTitleColor));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            item.setLayoutParams(lp);
            item.setPadding(0, 0, 10, 0);
            item.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/doctor_say_list")
                            .build().withString("tag_id", tag.getId())
                            .withString("tag_name", new StringBuilder(mContext.getString(R.string.doctor_speak_title_with_line)).append(tag.getName()) + "")
                            .navigation(mContext);
                }
            });
            items_flow.addView(item);
        }
    }

    /**
     * Called by the base adapter for each visible row; the raw item is cast to HomeFeedEntity and
     * routed by bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HomeFeedEntity) item);
    }
}
