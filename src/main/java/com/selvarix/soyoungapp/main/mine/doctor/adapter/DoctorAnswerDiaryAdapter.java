/*
 * Adapts a doctor's diary list for a vlayout DelegateAdapter, turning each DiaryListModelNew into
 * a rounded card row with author header, video or before/after images, tags, an optional product
 * link and view/like/comment counters. setDiaryData supplies the list, the "has more" flag and the
 * doctor id, and the RecyclerView then drives onCreateViewHolder and onBindViewHolder, which hands
 * each row to bindDiaryItem. bindDiaryItem resets every view it touches because holders are
 * recycled between positions. Click handlers route through Router paths, CommonListActivity,
 * AddFollowUtils or the like view; follow and like taps also change the diary model in place so a
 * later rebind shows the new state.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoctorAnswerDiaryAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<DiaryListModelNew> diaryList;
    /**
     * Starts as "0" so the "more" link stays hidden until setDiaryData supplies the real flag.
     */
    private String hasMore = "0";
    /**
     * Pixel height used for both before/after images; computed once in the constructor.
     */
    private int itemWidth;
    /**
     * Shared time and counter formatter, created lazily on the first bind and reused for every
     * row.
     */
    private PostAdapterImgLogic imgLogic;
    /**
     * Sent as the "id" extra when the "more" list is opened; stays null until setDiaryData runs.
     */
    private String doctorId;


    /**
     * The context must be an Activity, because it is cast for the display width here and again in
     * click handlers; any other Context throws ClassCastException.
     */
    public DoctorAnswerDiaryAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // Display width minus 65 dp, halved: for a 1080 px screen where 65 dp comes to 195 px,
        // each image is (1080 - 195) / 2 = 442 px tall.
        itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dp2px(context, 65)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDiaryItem((ViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so no row is bound before setDiaryData.
        return null != diaryList ? diaryList.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller decides how vlayout arranges
        // these rows.
        return layoutHelper;
    }


    /**
     * Caches every child view of one diary card so binding does no repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View bottomLine;
        private LinearLayout backgroundLayout;
        private RelativeLayout headLayout;
        private SyTextView hasMoreText;
        private SyTextView diaryBottomLine;

        private SyImage userHead;
        private SyTextView userName;
        private ImageView levelIcon;
        private ImageView followIcon;
        private SyTextView userTime;
        private LinearLayout imgLayout;
        private ImageView videoIcon;
        private JZVideoPlayerStandard videoPlayer;
        private SyTextView shareText;
        private SyImage leftImage;
        private SyImage rightImage;
        private SyTextView afterText;
        private RelativeLayout leftLayout;
        private LinearLayout tagsLayout;
        private FlowLayout itemsLayout;
        private LinearLayout hotProductLayout;
        private SyTextView productTitle;
        private SyTextView productPrice;
        private SyZanView zanView;
        private SyTextView viewCountText;
        private SyTextView commentCountText;
        private LinearLayout mainLayout;
        /**
         * Top margin from the inflated layout, kept so the first row can restore it after a
         * recycled holder had it set to 0.
         */
        private int defaultTopMargin;


        public ViewHolder(View convertView) {
            super(convertView);
            bottomLine = convertView.findViewById(R.id.bottom_line);
            backgroundLayout = (LinearLayout) convertView.findViewById(R.id.doctor_answer_diary_backgraoud_layout);
            headLayout = (RelativeLayout) convertView.findViewById(R.id.doctor_answer_diary_head_layout);
            diaryBottomLine = (SyTextView) convertView.findViewById(R.id.main_home_diary_item_bottom_line);
            hasMoreText = (SyTextView) convertView.findViewById(R.id.doctor_answer_diary_has_more);
            userHead = (SyImage) convertView.findViewById(R.id.user_head);
            userName = (SyTextView) convertView.findViewById(R.id.user_name);
            levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
            followIcon = (ImageView) convertView.findViewById(R.id.focus_on);
            userTime = (SyTextView) convertView.findViewById(R.id.userTime);
            imgLayout = (LinearLayout) convertView.findViewById(R.id.img_ll);
            videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
            videoPlayer = (JZVideoPlayerStandard) convertView.findViewById(R.id.videoPlay);
            shareText = (SyTextView) convertView.findViewById(R.id.share_text);
            leftImage = (SyImage) convertView.findViewById(R.id.img_left);
            rightImage = (SyImage) convertView.findViewById(R.id.img_right);
            afterText = (SyTextView) convertView.findViewById(R.id.tv_after);
            leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            tagsLayout = (LinearLayout) convertView.findViewById(R.id.ll_tags);
            itemsLayout = (FlowLayout) convertView.findViewById(R.id.items);
            hotProductLayout = (LinearLayout) convertView.findViewById(R.id.hot_product);
            productTitle = (SyTextView) convertView.findViewById(R.id.product_title);
            productPrice = (SyTextView) convertView.findViewById(R.id.product_price);
            zanView = (SyZanView) convertView.findViewById(R.id.like_cnt_layout);
            viewCountText = (SyTextView) convertView.findViewById(R.id.view_cnt);
            commentCountText = (SyTextView) convertView.findViewById(R.id.comment_cnt);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
            // Assumes the card background's parent is a FrameLayout; other layout params would
            // fail this cast.
            defaultTopMargin = ((FrameLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin;
        }

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the view itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_detail_doctor_answer_diary, parent, false);
        return new ViewHolder(contentView);
    }

    /**
     * Only "1" shows the followed icon; any other value, including null, shows the unfollowed one.
     */
    public void setFollowIcon(ImageView imageView, String follow) {
        imageView.setImageResource("1".equals(follow) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
    }

    /**
     * Binds one row: card shape and header by position, then author, follow state, media, tags,
     * product link, counters and click targets, in that order.
     */
    public void bindDiaryItem(ViewHolder holder, final int pos) {
        // The existing params object is edited in place, so margin changes carry over when this
        // holder is recycled; each branch below resets the top margin for that reason.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        holder.bottomLine.setVisibility(View.VISIBLE);
        // Card shape follows position: with three diaries, row 0 gets top corners, header and
        // default margin, row 1 a plain card, and row 2 bottom corners with no divider; a single
        // diary gets all four corners.
        if (pos == 0) {
            holder.backgroundLayout.setBackgroundResource(diaryList.size() == 1 ? R.drawable.doctor_answer_profile_card_backgroud_radius_selector : R.drawable.doctor_answer_profile_card_backgroud_top_radius_selector);
            holder.headLayout.setVisibility(View.VISIBLE);
            lp.setMargins(lp.leftMargin, holder.defaultTopMargin, lp.rightMargin, lp.bottomMargin);
        } else if (pos != 0 && pos == diaryList.size() - 1) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_bottom_radius_selector);
            if (holder.headLayout.getVisibility() != View.GONE) {
                holder.headLayout.setVisibility(View.GONE);
            }
            if (lp.topMargin != 0) {
                lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
            }
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_selector);
            if (holder.headLayout.getVisibility() != View.GONE) {
                holder.headLayout.setVisibility(View.GONE);
            }
            if (lp.topMargin != 0) {
                lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
            }
        }
        // Created here and not in the constructor; the null check makes it happen once per
        // adapter.
        if (imgLogic == null) {
            imgLogic = new PostAdapterLogicImpl();
        }
        if (holder.diaryBottomLine.getVisibility() != View.GONE) {
            holder.diaryBottomLine.setVisibility(View.GONE);
        }
        // The "more" link shows only when the flag is "1"; taps within 900 ms of the first are
        // dropped before openCommonList runs.
        if (!TextUtils.isEmpty(hasMore) && "1".equals(hasMore)) {
            if (holder.hasMoreText.getVisibility() !=  View.VISIBLE) {
                holder.hasMoreText.setVisibility(View.VISIBLE);
            }
            RxView.clicks(holder.hasMoreText)
                    .throttleFirst(900L, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        openCommonList(o);
                    });
        } else {
            if (holder.hasMoreText.getVisibility() != View.GONE) {
                holder.hasMoreText.setVisibility(View.GONE);
            }
        }
        final DiaryListModelNew diary = diaryList.get(pos);
        Avatar avatar = diary.getAvatar();
        // Without an avatar URL the image and click listener are cleared so a recycled holder
        // keeps no previous author's picture or route.
        if (null != avatar && null != avatar.getU()) {
            Tools.displayImageHead(context,avatar.getU(), holder.userHead);
            holder.userHead.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    Postcard postcard;
                    // Routing follows certified_type: "2" opens the hospital detail and does so
                    // only when the host is exactly MainActivity, "3" opens the doctor profile,
                    // and any other value opens the user profile.
                    if ("2".equals(diary.certified_type)) {
                        if (!context.getClass().equals(MainActivity.class)) {
                            return;
                        }
                        postcard = new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "");
                    } else if ("3".equals(diary.certified_type)) {
                        postcard = new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "");
                    } else {
                        // Sends an empty type_id instead of null when the diary has no certified
                        // id.
                        String certifiedId = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
                        postcard = new Router("/app/user_profile").build().withString("type", diary.certified_type).withString("uid", diary.getUid() + "").withString("type_id", certifiedId);
                    }
                    postcard.navigation(context);
                }

            });
        } else {
            holder.userHead.setImageDrawable(null);
            holder.userHead.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(diary.getCreate_date())) {
            // imgLogic formats the raw create_date into the time label; with no date the label is
            // hidden.
            imgLogic.setPostTime(diary.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }
        holder.userName.setText(diary.getUser_name());
        AdapterData.setCertificateIcon(context, holder.levelIcon, diary.certified_type, diary.user_level, diary.daren_level);
        // The follow button appears only for diaries with a uid that differs from the logged-in
        // user's uid, so users never see it on their own diaries.
        if (null != diary && !TextUtils.isEmpty(diary.getUid()) && !diary.getUid().equals(UserDataSource.getInstance().getUid())) {
            if (holder.followIcon.getVisibility() != View.VISIBLE) {
                holder.followIcon.setVisibility(View.VISIBLE);
            }
            // Tagging the icon with this diary lets the async follow reply tell whether the holder
            // still shows the same diary.
            holder.followIcon.setTag(diary);
            setFollowIcon(holder.followIcon, diary.is_follow);
            holder.followIcon.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    // A tap does nothing unless Tools.isLogin reports a logged-in user.
                    if (!Tools.isLogin((Activity) context)) {
                        return;
                    }
                    // Sends "2" when already following and "1" otherwise, so each tap requests the
                    // opposite of the current state.
                    String followActionTypeStr = "1".equals(diary.is_follow) ? "2" : "1";
                    AddFollowUtils.followByType(context, followActionTypeStr, diary.getUid(), 0, true, new HttpResponse.Listener<String>() {

                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            // Only result "0" counts as success; then is_follow is flipped locally
                            // so later binds show the new state without reloading.
                            if ("0".equals(response.result)) {
                                diary.is_follow = "1".equals(diary.is_follow) ? "0" : "1";
                                // If the holder was recycled to another diary while the request
                                // ran, its icon is left alone and only the model changes.
                                if (holder.followIcon.getTag() == diary) {
                                    setFollowIcon(holder.followIcon, diary.is_follow);
                                }
                                ToastUtils.showShortToast(context, "0".equals(diary.is_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            } else {
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                        }
                    }, null);
                }
            });
        } else {
            if (holder.followIcon.getVisibility() != View.GONE) {
                holder.followIcon.setVisibility(View.GONE);
            }
        }
        // Video posts replace the image pair with a full-width player whose height comes from
        // Tools.getFeedVideoHeitgh, with 15 dp side margins and 10 dp below.
        if ("1".equals(diary.getTop().post_video_yn)) {
            holder.imgLayout.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Tools
                    .getFeedVideoHeitgh(context));
            lp2.setMargins(SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15), SystemUtils.dp2px(context, 10));
            holder.videoPlayer.setLayoutParams(lp2);
            // Inside ReadDiaryActivity, player events are reported with the 1-based row number, so
            // the third row sends calendar_num "3" along with the post id.
            if (context instanceof ReadDiaryActivity) {
                final JcVideoPointMode mode4 = new JcVideoPointMode();
                mode4.pointName = "calendar_list:play_video";
                mode4.isTouchuan = "0";
                mode4.name1 = "calendar_num";
                mode4.value1 = String.valueOf(pos + 1);
                mode4.name2 = "post_id";
                mode4.value2 = diary.getTop().getPost_id();
                holder.videoPlayer.setUp(diary.getTop().post_video_url, 1, "", diary.getTop().videoDuration);
                holder.videoPlayer.setJzUserAction(new JZUserAction() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        JcVideoPointUtils.jcPointDo(context, mode4, type);
                    }
                });
            } else {
                holder.videoPlayer.setUp(diary.getTop().post_video_url, 1, "", diary.getTop().videoDuration);
            }
            Tools.displayImage(context,diary.getTop().post_video_img, holder.videoPlayer.thumbImageView);
            // The first row's video is started by simulating a tap on its start button as soon as
            // it is bound.
            if (pos == 0) {
                holder.videoPlayer.startButton.performClick();
            }

            DiaryImgModel imgModel = diary.getTop();
            // The summary is converted by FaceConversionUtil into a spannable at the label's text
            // size before display; an empty summary hides the label.
            if (imgModel != null && !TextUtils.isEmpty(imgModel.getSummary())) {
                holder.shareText.setVisibility(View.VISIBLE);
                SpannableString spannableString = FaceConversionUtil.getInstance()
                        .toHtmlSpannable(context, holder.shareText.getTextSize(), imgModel.getSummary());
                holder.shareText.setText(spannableString);
            } else {
                holder.shareText.setVisibility(View.GONE);
            }
        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);
            // In the image layout the small video badge follows group_video_yn, separate from this
            // post's own video flag.
            holder.videoIcon.setVisibility("1".equals(diary.group_video_yn) ? View.VISIBLE : View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
            // Both images get fresh params of full width and itemWidth height on every bind.
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth);
            holder.leftImage.setLayoutParams(lp1);
            holder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth));
            boolean leftHas = false, rightHas = false;
            DiaryImgModel topImg = diary.getTop();
            // Day label: day_num "0" shows the same-day text, any other value is put into the D+
            // pattern, so "30" gives "D+30天".
            holder.afterText.setText("0".equals(topImg.day_num) ? "当天" : String.format("D+%s天", topImg.day_num));
            // The left image comes from the top entry and the right from the middle entry; a
            // missing URL shows the placeholder drawable.
            if (null != topImg && null != topImg.getImg() && !TextUtils.isEmpty(topImg.getImg().getU_n())) {
                leftHas = true;
                holder.leftLayout.setVisibility(View.VISIBLE);
                Tools.displayRadiusFeed(context, topImg.getImg().getU_n(), holder.leftImage, 5);
            } else {
                holder.leftImage.setImageResource(R.drawable.zhanweitu);
            }
            if (null != topImg && !TextUtils.isEmpty(topImg.getSummary())) {
                holder.shareText.setVisibility(View.VISIBLE);
                SpannableString spannableString = FaceConversionUtil.getInstance()
                        .toHtmlSpannable(context, holder.shareText.getTextSize(), topImg.getSummary());
                holder.shareText.setText(spannableString);
            } else {
                holder.shareText.setVisibility(View.GONE);
            }
            DiaryImgModel middleImgModel = diary.getMiddle();
            if (middleImgModel != null && middleImgModel.getImg() != null && !TextUtils.isEmpty(middleImgModel.getImg().getU_n())) {
                rightHas = true;
                Tools.displayRadiusFeed(context, middleImgModel.getImg().getU_n(), holder.rightImage, 5);
            } else {
                holder.rightImage.setImageResource(R.drawable.zhanweitu);
            }
            // When neither side has an image the whole image row is hidden instead of showing two
            // placeholders.
            if (!leftHas && !rightHas) {
                holder.imgLayout.setVisibility(View.GONE);
            }
        }
        ArrayList<CommonItem> items = diary.getItem();
        ArrayList<Tag> tags = diary.getTags();
        // Item tags take priority; the plain tags list is used only when there are no items, and
        // the row is hidden when both are empty.
        if (null != items && items.size() > 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // The extra 7 dp top padding is applied only when Tools.getSystemVersion() reports
            // above 19.
            if (Tools.getSystemVersion() > 19) {
                holder.tagsLayout.setPadding(0, SystemUtils.dp2px(context, 7), 0, 0);
            }
            showItemTags(items, holder.itemsLayout);
        } else if (null != tags && tags.size() > 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            if (Tools.getSystemVersion() > 19) {
                holder.tagsLayout.setPadding(0, SystemUtils.dp2px(context, 7), 0, 0);
            }
            showTags(tags, holder.itemsLayout, false);
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }
        // The product link needs title, hospital name and online price all non-empty; the text
        // reads title·hospital with the price after a yuan sign.
        if (null != diary.hot_product && !TextUtils.isEmpty(diary.hot_product.item_title) && !TextUtils.isEmpty(diary.hot_product.getHospital_name()) && !TextUtils.isEmpty(diary.hot_product.getPrice_online())) {
            holder.hotProductLayout.setVisibility(View.VISIBLE);
            holder.productTitle.setText(diary.hot_product.item_title + "·" + diary.hot_product.getHospital_name());
            holder.productPrice.setText("￥" + diary.hot_product.getPrice_online());
            holder.hotProductLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // CanClick.isFastClick filters rapid repeat taps so only one product page
                    // opens.
                    if (!CanClick.isFastClick()) {
                        new Router("/app/yue_huinfo_new").build().withString("pid", diary.hot_product.getPid()).withString("from_action", "home.recommend.goods").navigation(context);
                    }
                }
            });
        } else {
            holder.hotProductLayout.setVisibility(View.GONE);
        }
        final DiaryEndModel end = diary.getEnd();
        holder.zanView.updateLikeState(diary.is_favor);
        // A comment count containing the "答案" marker picks the question type and the marker is
        // stripped first, so "12答案" is passed as POST_ASK_TYPE with "12".
        imgLogic.setPostComment(context, !end.getComment_cnt().contains("答案") ? PostCommonType.POST_KEPU : PostCommonType
                .POST_ASK_TYPE, end.getView_cnt(), end.getFavor_cnt(), end.getComment_cnt().replace("答案", ""), holder.viewCountText, holder.zanView.likeCntText, holder.commentCountText);
        //把  "129人已看" 改为 浏览129
        String viewCntText = holder.viewCountText.getText().toString();
        // Works on whatever setPostComment wrote into the view; an empty result is left as is.
        if (!TextUtils.isEmpty(viewCntText)) {
            viewCntText = viewCntText.replace("人已看", "");
            holder.viewCountText.setText("浏览" + viewCntText);
        }

        // Like taps are throttled to one per 900 ms before toggleFavor runs, which limits
        // duplicate like requests.
        RxView.clicks(holder.zanView)
                .throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe(o -> toggleFavor(diary, end, holder, o));

        holder.commentCountText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the post scrolled to its bottom, using request code 111 so the host
                // Activity's onActivityResult can react.
                new Router("/app/beauty_content_new").build()
                        .withString("post_id", diary.getTop().getPost_id())
                        .withString("from", "diary_model")
                        .withBoolean("scrolltobottom", true)
                        .withString("from_action", "diary.singledDiary")
                        .navigation((Activity) context, 111);
            }
        });
        holder.viewCountText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!CanClick.isFastClick()) {
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id()).navigation(context);
                }
            }
        });

        // A tap anywhere on the card body opens the same diary page as the view count, throttled
        // to one per 900 ms.
        RxView.clicks(holder.mainLayout)
                .throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe(o -> openDiaryEdit(diary, o));


    }


    /**
     * 开启日记详情页面
     *
     * @param diary
     * @param view
     */
    private void openDiaryEdit(DiaryListModelNew diary, Object view) throws Exception {
        // Declared with throws Exception so it can serve as an RxJava Consumer body for the
        // throttled click stream.
        new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id()).navigation(context);
    }

    /**
     * 开启更多日记页面
     */
    private void openCommonList(Object view) throws Exception {

        // Opens the diary list for doctorId with type 0; if setDiaryData has not run, the id extra
        // is null.
        Bundle bundle = new Bundle();
        bundle.putString("id", doctorId);
        bundle.putInt("type", 0);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_DIARY);
    }


    /**
     * 点赞
     *
     * @param diary
     * @param diaryEndModel
     * @param holder
     * @param o
     */
    private void toggleFavor(final DiaryListModelNew diary, DiaryEndModel diaryEndModel, ViewHolder holder, Object o) throws Exception {
        // The network check comes before the login check, so an offline tap shows only the network
        // toast.
        if (!SystemUtils.isNetworkAvailable((Activity) context)) {
            ToastUtils.showShortToast(context, R.string.network_isnot_available);
            return;
        }
        if (Tools.isLogin((Activity) context)) {
            // Only a not-yet-liked diary is changed: "99" likes become 100, stored back as text
            // and passed to the like view with the group id and "10"; an already-liked diary only
            // replays the animation.
            if ("0".equals(diary.is_favor)) {
                diary.is_favor = "1";
                int favorCnt = NumberUtils.toInt(diaryEndModel.getFavor_cnt());
                favorCnt += 1;
                diaryEndModel.setFavor_cnt("" + favorCnt);
                holder.zanView.onLikeClick(diary.getGroup_id(), favorCnt + "", "10");
            } else {
                holder.zanView.playZanAnimation();
            }
        }
    }

    /**
     * Swaps in the list and the has_more flag and notifies nothing, so rows change only after the
     * caller refreshes the adapter; a null list makes getItemCount return 0.
     */
    public void setDiaryData(String doctorId, HotCaseListBean data) {
        this.doctorId = doctorId;
        this.diaryList = data.list;
        this.hasMore = data.has_more;
    }


    /**
     * Rebuilds the flow layout from scratch, one "#name" text view per item, so a recycled holder
     * keeps no old tags.
     */
    private void showItemTags(List<CommonItem> tags, FlowLayout tagsLayout) {
        tagsLayout.removeAllViews();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            final CommonItem cItem = tags.get(i);
            SyTextView tagView = new SyTextView(context);
            tagView.setText("#" + cItem.getItem_name());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            // These margins and padding are raw pixels, not dp, so the gaps get smaller on denser
            // screens.
            lp.setMargins(10, 10, 10, 10);
            tagView.setLayoutParams(lp);
            tagView.setPadding(0, 0, 10, 0);

            tagView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Each tag opens its topic from the item's own tag type, tag id and item id.
                    AdapterData.openTopic(context, cItem.getTag_type(), cItem.getTag_id(), cItem.getItem_id());
                }
            });
            tagsLayout.addView(tagView);
        }
    }


    /**
     * Same view building as showItemTags, but the click target depends on team_type and
     * useAllZone.
     */
    private void showTags(final List<Tag> tags, FlowLayout flowLayout, final boolean useAllZone) {
        flowLayout.removeAllViews();
        for (int i = 0, size = tags.size(); i < size; i++) {
            final Tag tag = tags.get(i);
            SyTextView tagView = new SyTextView(context);
            tagView.setText("#" + tag.getTag_name());
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            tagView.setLayoutParams(lp);
            tagView.setPadding(0, 0, 10, 0);

            tagView.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    // Team types "1", "9" and "10" open a topic using team_related_id; every other
                    // type goes to a zone page.
                    if ("1".equals(tag.getTeam_type()) || "9".equals(tag.getTeam_type()) || "10".equals(tag.getTeam_type())) {
                        AdapterData.openTopic(context, tag.getTeam_type(), tag.getTag_id(), tag.getTeam_related_id());
                    } else {
                        // This adapter passes false, so taps here always reach the zone redirector
                        // with the tag's id and type.
                        if (useAllZone) {
                            new Router("/app/all_zone_list").build().navigation(context);
                        } else {
                            new Router("/app/zone_redirector").build().withString("tag_id", tag.getTag_id()).withString("tag_type", tag.getTeam_type()).navigation(context);
                        }
                    }
                }
            });
            flowLayout.addView(tagView);
        }

    }


}
