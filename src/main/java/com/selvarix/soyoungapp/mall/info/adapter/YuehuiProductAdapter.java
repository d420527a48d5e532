/*
 * Binds a list of diary entries into RecyclerView rows for a product page, showing at most the
 * first three. getItemCount caps the row count and stores it in displayCount, and bindDiaryItem
 * reads that value to hide the divider on the last row. Each bind chooses one of three layouts
 * (text-only, video or image) from the entry's info type and its top entry's video flag, then
 * wires click handlers that navigate through ARouter paths. Clicks that open the diary page carry
 * a head_model string that toJsonString serializes at bind time. Tag chips come from bindItemTags,
 * and like clicks go through toggleFavor.
 */
package com.selvarix.soyoungapp.mall.info.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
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
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.SpuUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public class YuehuiProductAdapter extends RecyclerView.Adapter{
    /**
     * The constructor replaces this list with the caller's list reference without copying it, so
     * later changes the caller makes to that list show up on the next bind or count.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    private Context context;
    private PostAdapterImgLogic imgLogic;
    /**
     * Row count from the most recent getItemCount call, 0 before the first call; bindDiaryItem
     * compares each position with displayCount - 1 to find the last row.
     */
    private int displayCount = 0;
    /**
     * Height in pixels given to both image views, computed once in the constructor as half of the
     * display width minus 35dp, using integer division. For example, a 1080 px display where
     * dip2px returns 105 gives (1080 - 105) / 2 = 487.
     */
    private int imageSize ;
    /**
     * Stays null until setAllFocusOnListener is called or the first bind installs a default
     * listener that forwards to onFocusPosition.
     */
    private AllFocusOnListener allFocusOnListener = null;

    public YuehuiProductAdapter(Context context, List<DiaryListModelNew> diaryList) {
        this.context = context;
        this.diaryList = diaryList;
        // The context is cast to Activity here, so building the adapter with a non-Activity
        // context throws ClassCastException; toggleFavor relies on the same cast.
        imageSize = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0F)) / 2;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three and records the cap for bindDiaryItem: 5 entries give 3 rows, 2
        // entries give 2 rows and an empty list gives 0.
        if(diaryList.size() > 3){
            displayCount = 3;
        }else{
            displayCount = diaryList.size();
        }
        return displayCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns a DiaryViewHolder.
        DiaryViewHolder viewHolder = (DiaryViewHolder) holder;
        bindDiaryItem(viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the layout_* attributes on the XML root are
        // not applied; the RecyclerView gives the row its default layout params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.yuehui_bottom_list_item,null);
        return new DiaryViewHolder(view);
    }




    public void bindDiaryItem(DiaryViewHolder holder, int position) {
        // The whole bind runs inside one try block. Any exception, such as a null top entry, is
        // printed, and the row keeps whatever was set up to that point, including values left over
        // from a recycled holder.
        try {
            // Created lazily on the first bind and then shared by every row for the post time and
            // the count texts.
            if (imgLogic == null) {
                imgLogic = new PostAdapterLogicImpl();
            }

            // The default listener is installed only when none has been set, so a listener set
            // through setAllFocusOnListener before the first bind is kept.
            if (allFocusOnListener == null) {
                allFocusOnListener = new AllFocusOnListener() {
                    @Override
                    public void clickAllFocusOn(int pos) {
                        onFocusPosition(pos);
                    }
                };
            }

            // Only the last displayed row hides its bottom divider; with 5 entries displayCount is
            // 3, so the row at position 2 hides it.
            if (position == displayCount - 1) {//日记本占位底部
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            final DiaryListModelNew diary = diaryList.get(position);

            holder.contentView.setVisibility(View.VISIBLE);
            imgLogic.setPostTime(diary.getCreate_date(), holder.postTimeText);

            final DiaryEndModel end = diary.getEnd();
            // Info type 12 hides the whole user header: avatar, name and certificate icon.
            if (diary.getInfo_type() != 12) {//不显示用户头信息
                holder.userInfoLayout.setVisibility(View.VISIBLE);
                Avatar avatar = diary.getAvatar();
                if (avatar != null && avatar.getU() != null) {
                    Tools.displayImageHead(context, avatar.getU(), holder.avatarImage);
                    // The avatar click routes by certified_type: "2" opens the hospital page with
                    // the end's hospital id, "3" opens the doctor page with the end's doctor id,
                    // and any other value opens the user profile with type, uid and certified id.
                    holder.avatarImage.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            Postcard route;
                            if ("2".equals(diary.certified_type)) {
                                route = new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "");
                            } else if ("3".equals(diary.certified_type)) {
                                route = new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "");
                            } else {
                                // An empty or null certified id is sent as "" so that type_id is
                                // always a string.
                                String certified_id = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
                                route = new Router("/app/user_profile").build()
                                        .withString("type", diary.certified_type)
                                        .withString("uid", "" + diary.getUid())
                                        .withString("type_id", certified_id);
                            }
                            route.navigation(context);
                        }
                    });
                } else {
                    // Clearing both the image and the listener keeps a recycled holder from
                    // showing, or opening, the avatar of the entry it held before.
                    holder.avatarImage.setImageDrawable(null);
                    holder.avatarImage.setOnClickListener(null);
                }
                holder.userNameText.setText(diary.getUser_name());
                AdapterData.setCertificateIcon(context, holder.certifiedIcon, diary.certified_type, diary.user_level, diary.daren_level);
            } else {
                holder.userInfoLayout.setVisibility(View.GONE);
            }

            // The rating comes from the end's myd value, which is turned into a string and then
            // parsed. Any value that does not parse as a float falls back to 5.
            if (diary.getEnd() != null) {
                float myd;
                try {
                    myd = Float.parseFloat(String.valueOf(diary.getEnd().myd));
                } catch (Exception e) {
                    myd = 5f;
                }
                holder.ratingBar.setRating(myd);
            }

            // The product property line is shown only when SpuUtils produces non-empty text from
            // the entry's productProp; otherwise it is hidden.
            String spuProperty = SpuUtils.getSpuProperty(diary.productProp);
            if (!TextUtils.isEmpty(spuProperty)) {
                holder.productPropertyText.setText(spuProperty);
                holder.productPropertyText.setVisibility(View.VISIBLE);
            } else {
                holder.productPropertyText.setVisibility(View.GONE);
            }

            final ArrayList<CommonItem> item = diary.getItem();//标签
            if (item != null && item.size() > 0) {
                holder.tagLayout.setVisibility(View.VISIBLE);
                // The 7dp top padding is added only when Tools.getSystemVersion reports a value
                // above 19; otherwise the padding stays as the layout set it.
                if (Tools.getSystemVersion() > 19) {
                    holder.tagLayout.setPadding(0, SystemUtils.dip2px(context, 7.0F), 0, 0);
                }
                bindItemTags(item, holder.tagFlowLayout);
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }

            holder.likeView.updateLikeState(diary.is_favor);
            // The comment count has "答案" stripped before display. A null end clears the counts.
            if (end != null) {
                // imgLogic writes the view, favor and comment counts into three text views.
                // Because the counts are cleared when end is null, a recycled row never shows
                // another entry's numbers.
                imgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, end.getView_cnt(), end.getFavor_cnt(), end.getComment_cnt().replace("答案", ""), holder.viewCountText, holder.likeView.likeCntText, holder.commentText);
            } else {
                holder.viewCountText.setText("");
                holder.likeView.likeCntText.setText("");
                holder.commentText.setText("");
            }
            // Only the first click in each 900 ms window reaches toggleFavor; later clicks in that
            // window are dropped. With no end model, clicks do nothing.
            RxView.clicks(holder.likeView)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (end != null) {
                                toggleFavor(diary, end, holder, o);
                            }
                        }
                    });

            holder.commentText.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // This route uses the top entry's post id, while the text-only body click
                    // further down uses the diary's own post id.
                    new Router("/app/beauty_content_new").build().withString("post_id", diary.getTop().getPost_id()).navigation(YuehuiProductAdapter.this.context);
                }
            });
            // For info type 2 both media areas are hidden and only the summary text can show. A
            // tap on the row opens either the video activity or the content page.
            if (diary.getInfo_type() == 2) {//无图日记
                holder.imageLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(diary.getSummary())) {
                    holder.summaryText.setVisibility(View.VISIBLE);
                    // The summary is converted at the summary view's current text size so that
                    // inline faces match the surrounding text.
                    SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.summaryText.getTextSize(), diary.getSummary());
                    holder.summaryText.setText(summary);
                } else {
                    holder.summaryText.setVisibility(View.GONE);
                }
                holder.contentView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // CanClick.isFastClick filters out rapid repeat taps, so a double tap does
                        // not open the target twice.
                        if (!CanClick.isFastClick()) {
                            // The video page is used only when both mode and post_video_yn are
                            // "1"; every other combination opens the content page for the diary's
                            // post id.
                            if ("1".equals(diary.mode) && "1".equals(diary.post_video_yn)) {//日记详情变成视频页面
                                PostVideoActivity.start(context, diary.getPost_id(), diary.post_video_img);
                            } else {
                                new Router("/app/beauty_content_new").build().withString("post_id", diary.getPost_id()).navigation(context);
                            }
                        }
                    }
                });
            } else {//有图日记
                // A null top entry throws here; the outer catch stops the bind, leaving the rest
                // of the row as it was.
                final String isVideo = diary.getTop().post_video_yn;
                if ("1".equals(isVideo)) {//视频日记
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.videoPlayer.setVisibility(View.VISIBLE);
                    // The player gets the same half-width formula as imageSize, but the width
                    // comes from getScreenWidth on the context, and the player fills its parent's
                    // width at that height.
                    int videoImgWith = (SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 35f)) / 2;
                    LinearLayout.LayoutParams playerlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoImgWith);
                    holder.videoPlayer.setLayoutParams(playerlayoutParams);
                    holder.videoPlayer.setPadding(SystemUtils.dip2px(context, 15f), 0, SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 10f));
                    // Inside ReadDiaryActivity the player also gets a point mode with a 1-based
                    // position, so the row at position 0 reports calendar_num "1", together with
                    // the top post id.
                    if (context instanceof ReadDiaryActivity) {
                        JcVideoPointMode mode = new JcVideoPointMode();
                        mode.pointName = "calendar_list:play_video";
                        mode.isTouchuan = "0";
                        mode.name1 = "calendar_num";
                        mode.value1 = String.valueOf(position+1);
                        mode.name2 = "post_id";
                        mode.value2 = diary.getTop().getPost_id();
                        holder.videoPlayer.setUp(diary.getTop().post_video_url, 1, new Object[]{mode, "", diary.getTop().videoDuration});
                    } else {
                        holder.videoPlayer.setUp(diary.getTop().post_video_url, 1, "", diary.getTop().videoDuration);
                    }
                    Tools.displayImage(this.context, diary.getTop().post_video_img, holder.videoPlayer.thumbImageView);

                    // The head model is serialized once at bind time, so a tap sends that
                    // snapshot; when serialization fails the route receives "".
                    final String headModel = toJsonString(diary);
                    holder.contentView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!CanClick.isFastClick()) {
                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                // The statistics event records the group id and the 1-based row
                                // position before the diary page is opened with the group id and
                                // head model.
                                builder.setStatus("1").setFromAction("product_info:diary").setFromActionExt("post_id", diary.getGroup_id(), "post_num ", String.valueOf(position+1));
                                FenberexStatistic.getInstance().postEvent(builder.build());
                                new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("head_model", headModel).withString("group_id", diary.getGroup_id()).navigation(context);
                            }
                        }
                    });

                    DiaryImgModel imgModelVideo = diary.getTop();
                    if (imgModelVideo != null && !TextUtils.isEmpty(imgModelVideo.getSummary())) {
                        holder.summaryText.setVisibility(View.VISIBLE);
                        final SpannableString summaryVideo = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.summaryText.getTextSize(), imgModelVideo.getSummary());
                        holder.summaryText.setText(summaryVideo);
                    } else {
                        holder.summaryText.setVisibility(View.GONE);
                    }
                } else {//图片日记
                    // Image entries show the top image, and the middle image when one exists; if
                    // neither has a URL, the whole image area is hidden.
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.videoPlayer.setVisibility(View.GONE);

                    final String headModel = toJsonString(diary);
                    holder.contentView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (!CanClick.isFastClick()) {
                                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                                builder.setStatus("1").setFromAction("product_info:diary").setFromActionExt("post_id", diary.getGroup_id(), "post_num ", String.valueOf(position+1));
                                FenberexStatistic.getInstance().postEvent(builder.build());
                                new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("head_model", headModel).withString("group_id", diary.getGroup_id()).navigation(context);
                            }
                        }
                    });

                    holder.imageLayout.setVisibility(View.VISIBLE);
                    // tag_first is reset to "" on every bind and set to "null" only when a
                    // placeholder is used, so a recycled holder never carries an earlier row's
                    // marker into the check below.
                    holder.topImage.setTag(R.id.tag_first, "");
                    holder.middleImage.setTag(R.id.tag_first, "");
                    // Both images get fresh params with a height of imageSize, which makes the two
                    // image slots equal in height.
                    holder.topImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize));
                    holder.middleImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize));


                    DiaryImgModel imgModel = diary.getTop();
                    // A day_num of "0" shows the same-day label; any other value is formatted into
                    // the pattern, so "7" becomes "D+7天".
                    holder.dayText.setText("0".equals(imgModel.day_num) ? "当天" : String.format("D+%s天", imgModel.day_num));
                    // The top image is loaded with a corner radius of 3 only when the top entry
                    // has a non-empty u_n; otherwise the placeholder drawable is shown and the
                    // view is marked "null".
                    if (imgModel != null && imgModel.getImg() != null && !TextUtils.isEmpty(imgModel.getImg().getU_n())) {
                        holder.topImageLayout.setVisibility(View.VISIBLE);
                        Tools.displayRadius(context, imgModel.getImg().getU_n(), holder.topImage, 3);
                    } else {
                        holder.topImage.setImageResource(R.drawable.zhanweitu);
                        holder.topImage.setTag(R.id.tag_first, "null");
                    }

                    if (imgModel != null && !TextUtils.isEmpty(imgModel.getSummary())) {
                        holder.summaryText.setVisibility(View.VISIBLE);
                        SpannableString summary = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.summaryText.getTextSize(), imgModel.getSummary());
                        holder.summaryText.setText(summary);
                    } else {
                        holder.summaryText.setVisibility(View.GONE);
                    }

                    DiaryImgModel middle = diary.getMiddle();
                    // The middle entry follows the same rule as the top image: it is loaded when
                    // u_n is present and otherwise gets the placeholder and the "null" marker.
                    if (middle != null && middle.getImg() != null && !TextUtils.isEmpty(middle.getImg().getU_n())) {
                        middle.getImg().getW();
                        middle.getImg().getH();
                        Tools.displayRadius(context, middle.getImg().getU_n(), holder.middleImage, 3);
                    } else {
                        holder.middleImage.setImageResource(R.drawable.zhanweitu);
                        holder.middleImage.setTag(R.id.tag_first, "null");
                    }

                    // The image area is hidden only when both views carry the "null" marker; one
                    // real image keeps the area visible next to the placeholder.
                    if ("null".equals(holder.topImage.getTag(R.id.tag_first)) && "null".equals(holder.middleImage.getTag(R.id.tag_first))) {
                        holder.imageLayout.setVisibility(View.GONE);
                    }
                }
            }

            // The focus button appears only for entries with a non-empty uid that differs from the
            // logged-in user's uid; a follow value of "1" picks the focused icon and any other
            // value picks the unfocused one.
            if (!TextUtils.isEmpty(diary.getUid()) && !diary.getUid().equals(UserDataSource.getInstance().getUid())) {
                holder.focusButton.setVisibility(View.VISIBLE);
                if (diary.getFollow() != null && "1".equals(diary.getFollow())) {
                    holder.focusButton.setImageResource(R.drawable.mainpage_focused);
                } else {
                    holder.focusButton.setImageResource(R.drawable.mainpage_unfocused);
                }

                holder.focusButton.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (allFocusOnListener != null) {
                            // The row position captured at bind time is passed on, so the listener
                            // receives the position the row had when it was bound.
                            allFocusOnListener.clickAllFocusOn(position);
                        }
                    }
                });
            } else {
                holder.focusButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void onFocusPosition(int position) {
    }

    /**
     * Acts only when Tools.isLogin confirms a login. An is_favor of "0" is switched to "1", the
     * favor count is raised locally (for example "12" becomes "13"), and the group id and new
     * count are passed to onLikeClick. Any other is_favor value, null included, only replays the
     * animation and never un-likes.
     */
    private void toggleFavor(DiaryListModelNew diary, DiaryEndModel end, DiaryViewHolder holder, Object v) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(diary.is_favor)) {
                diary.is_favor = "1";
                int favor_cnt = NumberUtils.toInt(end.getFavor_cnt());
                end.setFavor_cnt((favor_cnt + 1) + "");
                holder.likeView.onLikeClick(diary.getGroup_id(), end.getFavor_cnt(), "7");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * Builds the head_model JSON passed to the diary page. If any step throws, for example on a
     * null top entry, the result is "".
     */
    public String toJsonString(DiaryListModelNew diary) {
        // Starts as "" so that any exception in the steps below makes the method return an empty
        // string.
        String dataResource = "";
        try {
            DiaryCalendarModel diaryCalendarModel = new DiaryCalendarModel();
            diaryCalendarModel.setGroup_id(diary.group_id);
            diaryCalendarModel.format_group_create_date = diary.group_create_date;
            diaryCalendarModel.setGroup_notice(diary.group_notice);
            // The top entry is read this early, so a null top entry throws before anything is
            // serialized.
            diaryCalendarModel.post_cnt = diary.getTop().post_cnt;
            diaryCalendarModel.level = diary.level;
            diaryCalendarModel.create_date = diary.create_date;
            diaryCalendarModel.imgCnt = diary.img_total_cnt;

            // Only tags with a non-empty name, tag type "9" or "10", and a non-empty item id are
            // copied. If the source list is non-empty but no tag passes, an empty list is still
            // set; a null or empty source leaves the items unset.
            if (diary.item != null && diary.item.size() > 0) {
                List<CommonItem> itemList = new ArrayList<>();
                for (int i = 0; i < diary.item.size(); i++) {
                    if (!TextUtils.isEmpty(diary.item.get(i).getItem_name()) &&
                            ("9".equals(diary.item.get(i).getTag_type()) || "10".equals(diary.item.get(i).getTag_type()))
                            && !TextUtils.isEmpty(diary.item.get(i).getItem_id())){
                        CommonItem commonItem = new CommonItem();
                        commonItem.setItem_name(diary.item.get(i).getItem_name());
                        commonItem.setItem_id(diary.item.get(i).getItem_id());
                        commonItem.setTag_id(diary.item.get(i).getTag_id());
                        commonItem.setTag_type(diary.item.get(i).getTag_type());
                        itemList.add(commonItem);
                    }
                }
                diaryCalendarModel.setItems(itemList);
            }

            // Each before image is copied as its cover flag plus the u and u_j values, wrapped in
            // a new DiaryImageNew.
            if (diary.before_img_list != null && diary.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgsList = new ArrayList<>();
                for (int i = 0; i < diary.before_img_list.size(); i++) {
                    DiaryCalendarImgs diaryCalendarImg = new DiaryCalendarImgs();
                    diaryCalendarImg.setCover_yn(diary.before_img_list.get(i).cover_yn);
                    DiaryImageNew img_new = new DiaryImageNew();
                    img_new.setU(diary.before_img_list.get(i).u);
                    img_new.setU_j(diary.before_img_list.get(i).u_j);
                    diaryCalendarImg.setImg_new(img_new);
                    imgsList.add(diaryCalendarImg);
                }
                diaryCalendarModel.setImgs(imgsList);
            }

            DiaryImgModel imgModel = diary.getTop();
            // afterImageURL holds the top image's u_n, or "" when the top entry has no image or an
            // empty u_n.
            diaryCalendarModel.afterImageURL = (imgModel.getImg() != null && !TextUtils.isEmpty(imgModel.getImg().getU_n())) ? imgModel.getImg().getU_n() : "";
            diaryCalendarModel.setIs_collect(diary.isCollect);
            diaryCalendarModel.setUid(diary.uid);

            DiaryUserInfo userInfo = new DiaryUserInfo();
            userInfo.daren_level = diary.daren_level;
            userInfo.setUid(diary.uid);
            userInfo.setUser_name(diary.user_name);
            userInfo.setCertified_type(diary.certified_type);
            userInfo.setCertified_id(diary.certified_id);
            Avatar avatar = new Avatar();
            // An Avatar object is always attached; its u is null when the diary has no avatar.
            avatar.setU(diary.getAvatar() != null ? diary.getAvatar().getU() : null);
            userInfo.setAvatar(avatar);
            userInfo.setLevel(diary.user_level);
            userInfo.setGender(diary.gender);
            diaryCalendarModel.setUser_info(userInfo);
            // Product data is copied only when hot_product exists. A null cover image on that
            // product throws at the cover step, and the whole method then returns "".
            if (diary.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(diary.hot_product.getPid());
                productInfo.setHospital_id(diary.hot_product.getHospital_id());
                productInfo.related_hospital_name = diary.hot_product.getHospital_name();
                productInfo.related_doctor_name = diary.hot_product.doctor_name;
                productInfo.setPrice_online(diary.hot_product.getPrice_online());
                productInfo.setPrice_origin(diary.hot_product.getPrice_origin());

                ImgCover imgCover = new ImgCover();
                imgCover.setU(diary.hot_product.getImg_cover().getU());
                productInfo.setImg_cover(imgCover);

                productInfo.setIs_vip(diary.hot_product.getIs_vip());
                productInfo.setIs_vip_user(diary.hot_product.getIs_vip_user());
                productInfo.setVip_price_online(diary.hot_product.getVip_price_online());
                productInfo.setTitle(diary.hot_product.getTitle());
                productInfo.item_title = diary.hot_product.item_title;
                productInfo.setOrder_cnt(diary.hot_product.getOrder_cnt());
                // A non-empty fan_xian sets both the money text and the flag "1"; otherwise both
                // fields keep their defaults.
                if (!TextUtils.isEmpty(diary.hot_product.fan_xian)) {
                    productInfo.fenberexFanMoney = diary.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";
                }
                diaryCalendarModel.setProduct_new(productInfo);
            }
            // fastjson serializes the assembled model, and the resulting string is what the diary
            // page receives as head_model.
            dataResource = JSON.toJSONString(diaryCalendarModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResource;
    }

    //标签
    public void bindItemTags(List<CommonItem> itemlist, FlowLayout lableItemst) {
        // Clearing the layout first stops chips from piling up when a recycled row is bound again.
        lableItemst.removeAllViews();
        int len = itemlist.size();
        // 12sp is converted to pixels here to match the text size set on each chip below, so
        // inline faces render at the chip's text size.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0; i < len; ++i) {
            SyTextView itemTextView = new SyTextView(context);
            final CommonItem item = itemlist.get(i);
            // A null or nameless item still adds an empty chip, so the chip count always equals
            // the list size.
            if (item == null || TextUtils.isEmpty(item.getItem_name())) {
                itemTextView.setText("");
            } else {
                // Tag type "12" gets a leading space and the post-tag icon, and type "10" with an
                // item id gets a space and the item-tag icon. Everything else gets a "# " prefix
                // and no icon. Newlines become <br> before the name is passed to toHtmlSpannable.
                if ("12".equals(item.getTag_type())) {
                    itemTextView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context,
                            tagTextSize, (item.getItem_name().replaceAll("\n", "<br>")))));
                    itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(item.getTag_type()) && !TextUtils.isEmpty(item.getItem_id())) {
                    itemTextView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context,
                            tagTextSize, (item.getItem_name().replaceAll("\n", "<br>")))));
                    itemTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    itemTextView.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context,
                            tagTextSize, (item.getItem_name().replaceAll("\n", "<br>")))));
                    itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            itemTextView.setSingleLine(true);
            itemTextView.setEllipsize(TextUtils.TruncateAt.END);
            itemTextView.setGravity(Gravity.CENTER);
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemTextView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins and the padding below are raw pixel values, not dp, so they look
            // smaller on denser screens.
            layoutParams.setMargins(10, 10, 10, 10);
            itemTextView.setLayoutParams(layoutParams);
            itemTextView.setPadding(0, 0, 10, 0);
            itemTextView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The topic is opened from the tag type, tag id and item id of the item this
                    // chip was built from.
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());
                }
            });
            lableItemst.addView(itemTextView);
        }
    }


    /**
     * Setting a listener before the first bind stops the default from being installed. Setting
     * null makes the next bind install the default again.
     */
    public void setAllFocusOnListener(AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }

    /**
     * Called with the row position whose focus button was tapped.
     */
    public interface AllFocusOnListener {
        void clickAllFocusOn(int pos);
    }


}
