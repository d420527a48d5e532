/*
 * Binds one section of a vlayout DelegateAdapter list: a header row of selectable diary tag
 * buttons at position 0, then one row per diary, then a "view all" footer row that exists only
 * when the loaded HotCaseListBean has has_more "1". setData supplies the tags, the bean and the
 * target id and type; it must run before the list counts or binds rows, because getItemCount
 * returns 0 while caseList is null. Tapping a tag changes selectedTagId and hands the reload to
 * dataListener, or, when that is null, sends a DiaryRequest whose successful result replaces
 * caseList and diaryList and redraws everything. colorType picks a themed drawable and color set
 * for the tag buttons, the topic chips and the footer. pageType switches the statistics point
 * names between a doctor page (0) and a hospital page (any other value).
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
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
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.DiaryRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.FlowTagViewHolder;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.mall.info.adapter.YuehuiProductAdapter;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.ui.main.viewholder.DiaryViewHolder;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Context handed in is cast to Activity in the constructor and in several click handlers, so
 * it must be an Activity or those casts throw ClassCastException.
 */
public class HospitalDetailDiaryAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Replaced wholesale by setData and by a successful tag reload, both of which take
     * caseList.list. Diary rows read it at adapter position minus one, because the header takes
     * position 0.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList();
    private String nextPageFlag = "0";
    /**
     * Recomputed on every getItemCount call. It caches the last value returned.
     */
    private int itemCount = 0;
    /**
     * Header tag data. addTagButtons turns it into buttons again on each header bind, and only
     * when it is non-empty.
     */
    public List<DiaryTagItemEntity> tagList;//顶部标签
    /**
     * Created lazily on the first diary bind and then shared by all rows to format the post time
     * and the view, like and comment counts.
     */
    private PostAdapterImgLogic postLogic;
    /**
     * The values "1", "2", "3", "4", "6" and "7" each select a themed variant of drawables and
     * colors. Any other value, "5" included, falls back to the default set.
     */
    private String colorType = "0";
    public String targetId;
    /**
     * Passed through to DiaryRequest, dataListener and the CommonListActivity bundle. The value 0
     * picks the doctor statistics point names and any other value picks the hospital ones.
     */
    private int pageType;
    /**
     * Its has_more value decides whether a footer row is appended, whether the footer is visible,
     * and whether the last diary hides its bottom line.
     */
    private HotCaseListBean caseList;
    private OnGetDataListener dataListener;
    /**
     * When set to "1", the two diary thumbnails are sized with a 65dp deduction instead of 35dp,
     * which makes them narrower.
     */
    private String layoutType = "0";
    /**
     * Initialized true and not reassigned in this class. It gates the header title, the expand
     * toggle, the footer text and the focus-button default.
     */
    private boolean showHeader = true;
    private boolean showFocus = false;
    /**
     * The menu1_id of the checked header tag. It starts at "0", so the tag whose menu1_id is "0"
     * is checked first. It is sent with every reload and with openMoreDiary.
     */
    private String selectedTagId = "0";
    private YuehuiProductAdapter.AllFocusOnListener focusListener = null;
    /**
     * The child index in the header FlowLayout of the checked button. The click handler uses it to
     * uncheck the old button before it records the new one.
     */
    private int selectedTagIndex = 0;
    /**
     * Half of what is left of the display width after 35dp. For example, a 1080px-wide screen at
     * density 3 gives (1080 - 105) / 2 = 487px.
     */
    private int imageWidth;

    public HospitalDetailDiaryAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        imageWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0F)) / 2;
    }

    /**
     * Stores the values without calling notifyDataSetChanged, so the caller must refresh the
     * adapter. caseList must be non-null, because its list is read right away.
     */
    public void setData(List<DiaryTagItemEntity> tagList, HotCaseListBean caseList, String id, int type) {
        this.tagList = tagList;
        this.caseList = caseList;
        diaryList = caseList.list;
        targetId = id;
        pageType = type;
    }

    public void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * getItemViewType maps positions to row kinds. Diary rows pass position - 1 so that adapter
     * position 1 binds diaryList index 0. Any type other than 4 or 5 is bound as the footer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 5) {
            bindDiaryItem((DiaryViewHolder) holder, position - 1);
        } else if (getItemViewType(position) == 4) {
            bindTagHeader((FlowTagViewHolder) holder, position);
        } else {
            bindFooter((ViewHolderFooter) holder, position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The diary and header layouts are inflated with a null parent, so their root layout
     * attributes from XML are dropped. The footer is inflated against parent with attachToRoot
     * false, so it keeps them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.hos_home_diary_item, null);
            holder = new DiaryViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more, null);
            holder = new FlowTagViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_more_footer, parent, false);
            holder = new ViewHolderFooter(view);
        }
        return holder;
    }

    /**
     * The position parameter is the diaryList index, not the adapter position. The click handlers
     * capture it for the 1-based "group_num" statistic and for the video checks.
     */
    private void bindDiaryItem(DiaryViewHolder holder, final int position) {
        final DiaryListModelNew diary = diaryList.get(position);
        // The last diary hides its divider when a visible footer follows it. For example, with 3
        // diaries and has_more "1", index 2 gets GONE and indexes 0 and 1 stay VISIBLE.
        holder.bottom_line.setVisibility(showHeader && "1".equals(caseList.has_more) && position == diaryList.size() - 1 ? View.GONE : View.VISIBLE);

        int imageItemSize = 0;

        // Thumbnail edge length: half the display width after a margin deduction. On a 1080px
        // screen at density 3, layoutType "1" gives (1080 - 195) / 2 = 442px and any other value
        // gives (1080 - 105) / 2 = 487px.
        if ("1".equals(layoutType))
            imageItemSize = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 65.0F)) / 2;
        else
            imageItemSize = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0F)) / 2;
        if (postLogic == null) {
            postLogic = new PostAdapterLogicImpl();
        }
        // Rows are recycled, so the time view has to be set both ways. It is shown with a
        // formatted time when create_date is present and hidden when it is not.
        if (!TextUtils.isEmpty(diary.getCreate_date())) {
            postLogic.setPostTime(diary.getCreate_date(), holder.userTime);
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }
        Avatar avatar = diary.getAvatar();
        if (avatar != null && avatar.getU() != null) {
            Tools.displayImageHead(context, avatar.getU(), holder.user_head);
            // The avatar tap routes by certified_type. "2" opens the hospital page, but only when
            // the context's class is exactly MainActivity; otherwise the tap does nothing. "3"
            // opens the doctor profile. Any other type opens the user profile with the uid and the
            // certified id, using an empty string when that id is empty.
            holder.user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    if ("2".equals(diary.certified_type)) {
                        if (context.getClass().equals(MainActivity.class))
                            new Router("/app/hospital_detail").build().withString("hospital_id", diary.getEnd().getHospital_id() + "").navigation(context);
                        return;
                    } else if ("3".equals(diary.certified_type)) {
                        new Router("/app/doctor_profile").build().withString("doctor_id", diary.getEnd().getDoctor_id() + "").navigation(context);
                        return;
                    }
                    String iCType = TextUtils.isEmpty(diary.getCertified_id()) ? "" : diary.getCertified_id();
                    Postcard router = new Router("/app/user_profile").build().withString("type", diary.certified_type).withString("uid", diary.getUid() + "").withString("type_id",
                            iCType);
                    router.navigation(context);
                }
            });
        } else {
            // A recycled holder may still carry the previous row's avatar and listener, so both
            // are cleared when this diary has no avatar URL.
            holder.user_head.setImageDrawable(null);
            holder.user_head.setOnClickListener(null);
        }
        holder.user_name.setText(diary.getUser_name());
        AdapterData.setCertificateIcon(context, holder.iv_level, diary.certified_type, diary.user_level, diary.daren_level);
        // The follow button appears only for diaries written by someone other than the current
        // user. With showHeader it defaults to hidden, but showFocus forces it back to visible.
        if (diary != null && !TextUtils.isEmpty(diary.getUid()) && !diary.getUid().equals(UserDataSource.getInstance().getUid())) {
            if (showHeader) {
                if (holder.focus_on.getVisibility() != View.GONE) {
                    holder.focus_on.setVisibility(View.GONE);
                }
            } else if (holder.focus_on.getVisibility() != View.VISIBLE) {
                holder.focus_on.setVisibility(View.VISIBLE);
            }

            if (showFocus && holder.focus_on.getVisibility() != View.VISIBLE) {
                holder.focus_on.setVisibility(View.VISIBLE);
            }
            setFocusIcon(holder.focus_on, diary.is_follow);
            holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!Tools.isLogin((Activity) context)) {
                        return;
                    }
                    // "2" is sent when the author is already followed (is_follow "1") and "1" when
                    // not. Only a response result of "0" toggles the local state.
                    String itemFlag = "1".equals(diary.is_follow) ? "2" : "1";
                    AddFollowUtils.followByType(context, itemFlag, diary.getUid(), 0, true, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if ("0".equals(response.result)) {
                                // The flag is changed on the diary model itself, so a later rebind
                                // of this row shows the new follow state without reloading.
                                diary.is_follow = "1".equals(diary.is_follow) ? "0" : "1";
                                setFocusIcon(holder.focus_on, diary.is_follow);
                                ToastUtils.showShortToast(context, "0".equals(diary.is_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);

                            } else {
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                        }
                    }, null);

                }


            });
        } else
            holder.focus_on.setVisibility(View.GONE);

        final DiaryEndModel end = diary.getEnd();
        holder.like_cnt_layout.updateLikeState(diary.is_favor);
        // When the comment count text contains the marker substring, the row uses the ask-style
        // comment layout, and the marker is removed before the count is displayed.
        postLogic.setPostComment(context, end.getComment_cnt().contains("答案") ? PostCommonType.POST_ASK_TYPE :
                PostCommonType.POST_KEPU, end.getView_cnt(), end.getFavor_cnt(), end.getComment_cnt()
                        .replace
                                ("答案", ""),
                holder.view_cnt,
                holder.like_cnt_layout.likeCntText, holder.comment_cnt);

        //日记点赞
        RxView.clicks(holder.like_cnt_layout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // With no network only a toast is shown.
                    if (!SystemUtils.isNetworkAvailable((Activity) context)) {
                        // throttleFirst drops any tap within 900ms of the last accepted one, so a
                        // burst of taps reaches this handler once.
                        ToastUtils.showShortToast(context, R.string.network_isnot_available);
                        return;
                    }
                    if (Tools.isLogin((Activity) context)) {
                        // Only an unliked diary ("0") sends a like. The count is raised locally,
                        // for example "12" becomes 13, and stored back as a string before
                        // onLikeClick. An already-liked diary only replays the animation.
                        if ("0".equals(diary.is_favor)) {
                            diary.is_favor = "1";
                            int count = NumberUtils.toInt(end.getFavor_cnt()) + 1;
                            end.setFavor_cnt(count + "");
                            holder.like_cnt_layout.onLikeClick(diary.getGroup_id(), count + "", "10");
                        } else {
                            holder.like_cnt_layout.playZanAnimation();
                        }
                    }
                });
        // The comment count opens the post with scrolltobottom true. Navigation goes through the
        // Activity with request code 111, so any result comes back to that Activity.
        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/beauty_content_new").build().
                        withString("post_id", diary.getTop().getPost_id())
                        .withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary" +
                        ".singledDiary").navigation((Activity) context, 111);
            }
        });

        // The view count and the whole row share the same behavior. Both skip fast repeated taps,
        // track a calendar statistic whose group_num is 1-based (index 0 reports "1"), and open
        // the diary in non-edit mode.
        holder.view_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!CanClick.isFastClick()) {
                    StatisticModel model = (pageType == 0) ? FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setPointName("doctor_info:calender").setPointParams("group_id",
                            diary.getGroup_id(), "group_num", position + 1 + "").build() : FenberexStatisticHelper
                            .getStatisticBuilder().setIsTouchuan("1").setPointName("hospital_info:calendar").setPointParams("group_id", diary.getGroup_id()
                                    , "group_num", position + 1 + "").build();
                    FenberexStatistic.getInstance().track(model);
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id())
                            .navigation(context);
                }
            }
        });

        // This is the same tracking and navigation as the view count tap. pageType 0 builds with
        // createBuilder and the doctor point name; other values use getStatisticBuilder and the
        // hospital point name.
        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!CanClick.isFastClick()) {
                    StatisticModel model = (pageType == 0) ? FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setPointName("doctor_info:calender").setPointParams("group_id",
                            diary.getGroup_id(), "group_num", position + 1 + "").build() : FenberexStatisticHelper
                            .getStatisticBuilder().setIsTouchuan("1").setPointName("hospital_info:calendar").setPointParams("group_id", diary.getGroup_id()
                                    , "group_num", position + 1 + "").build();
                    FenberexStatistic.getInstance().track(model);
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("group_id", diary.getGroup_id())
                            .navigation(context);
                }
            }
        });

        // Returning true consumes the long press, so it does nothing and is not passed further.
        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The item chips take priority. The diary's tags are shown only when the item list is null
        // or empty, and the chip row is hidden when both are absent.
        ArrayList<CommonItem> cityItems = diary.getItem();
        ArrayList<Tag> tags = diary.getTags();
        if (cityItems != null && cityItems.size() > 0) {//话题
            holder.ll_tags.setVisibility(View.VISIBLE);
            // The 7dp top padding is applied only when Tools.getSystemVersion() is above 19.
            // Otherwise the padding the view already has is left as it is.
            if (Tools.getSystemVersion() > 19) {
                holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7.0F), 0, 0);
            }
            addCommonItemTags(cityItems, holder.items);
        } else {
            if (tags != null && tags.size() > 0) {
                holder.ll_tags.setVisibility(View.VISIBLE);
                if (Tools.getSystemVersion() > 19) {
                    holder.ll_tags.setPadding(0, SystemUtils.dip2px(context, 7.0F), 0, 0);
                }
                addTags(tags, holder.items, false);
            } else {
                holder.ll_tags.setVisibility(View.GONE);
            }
        }

        // A top post marked as video replaces the two-image strip with the inline player. Any
        // other value takes the image branch below.
        if ("1".equals(diary.getTop().post_video_yn)) {//视频
            holder.img_ll.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.videoPlay.setVisibility(View.VISIBLE);

            // The player is full width, with its height taken from Tools.getFeedVideoHeitgh. It
            // has 15dp left and right margins and a 10dp bottom margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, (int) (Tools.getFeedVideoHeitgh(context)));
            params.setMargins(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
            holder.videoPlay.setLayoutParams(params);

            // Player events are reported only inside ReadDiaryActivity. They carry the 1-based row
            // number and the post id through JcVideoPointUtils. Elsewhere the player is set up
            // without a user-action callback.
            if (context instanceof ReadDiaryActivity) {
                final JcVideoPointMode mode = new JcVideoPointMode();
                mode.pointName = "calendar_list:play_video";
                mode.isTouchuan = "0";
                mode.name1 = "calendar_num";
                mode.value1 = String.valueOf(position + 1);
                mode.name2 = "post_id";
                mode.value2 = diary.getTop().getPost_id();
                holder.videoPlay.setUp(diary.getTop().post_video_url, 1, "", diary
                        .getTop().videoDuration);
                //点击回调
                holder.videoPlay.setJzUserAction(new JZUserAction() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        JcVideoPointUtils.jcPointDo(context, mode, type);
                    }
                });
            } else {
                holder.videoPlay.setUp(diary.getTop().post_video_url, 1, "", diary
                        .getTop().videoDuration);
            }
            Tools.displayImage(context, diary.getTop().post_video_img, holder.videoPlay.thumbImageView);


            // Each time the first diary binds with a video, its start button is clicked
            // programmatically so that playback begins without a tap.
            if (position == 0) {
                holder.videoPlay.startButton.performClick();
            }
            DiaryImgModel top = diary.getTop();
            // The summary is converted through FaceConversionUtil at the text view's current size,
            // so inline emoticons scale with the text.
            if (top != null && !TextUtils.isEmpty(top.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder
                        .share_text.getTextSize(), top.getSummary());
                holder.share_text.setText(spannableString);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }
        } else {//图文

            holder.img_ll.setVisibility(View.VISIBLE);
            // flag_left records whether the left image loaded and starts false. flag_right starts
            // true and drops to false only when the right image is missing.
            boolean flag_left = false;
            boolean flag_right = true;

            // In the image branch, the small video badge reflects whether the diary group contains
            // a video.
            if ("1".equals(diary.group_video_yn)) {
                holder.iv_video.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video.setVisibility(View.GONE);
            }
            holder.videoPlay.setVisibility(View.GONE);
            // Both thumbnails are forced square at imageItemSize, replacing their XML layout
            // params.
            holder.img_left.setLayoutParams(new RelativeLayout.LayoutParams(imageItemSize, imageItemSize));
            holder.img_right.setLayoutParams(new RelativeLayout.LayoutParams(imageItemSize, imageItemSize));
            DiaryImgModel top1 = diary.getTop();

            // Day "0" shows the same-day label. Any other value is formatted into the pattern, so
            // "7" yields "D+7天".
            holder.tv_after.setText("0".equals(top1.day_num) ? "当天" : String.format("D+%s天", top1.day_num));

            // The left slot shows the top post's image with a 5 radius. When no image URL exists
            // it shows the placeholder drawable.
            if (top1 != null && top1.getImg() != null && !TextUtils.isEmpty(top1.getImg().getU_n())) {   //左是前
                holder.rl_left.setVisibility(View.VISIBLE);
                Tools.displayRadiusFeed(context, top1.getImg().getU_n(), holder.img_left, 5);
                flag_left = true;
            } else {
                holder.img_left.setImageResource(R.drawable.zhanweitu);
            }
            //中间
            if (top1 != null && !TextUtils.isEmpty(top1.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder
                        .share_text.getTextSize(), top1.getSummary());
                holder.share_text.setText(spannableString);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }
            //右边是后
            DiaryImgModel middle = diary.getMiddle();

            // The right slot comes from the middle post and falls back to the placeholder when
            // there is no image URL.
            if (middle != null && middle.getImg() != null && !TextUtils.isEmpty(middle.getImg().getU_n())) {

                Tools.displayRadiusFeed(context, middle.getImg().getU_n(), holder.img_right, 5);
            } else {
                holder.img_right.setImageResource(R.drawable.zhanweitu);
                flag_right = false;
            }
            // The strip is hidden only when neither slot has an image. For example, a top image
            // with no middle image keeps the strip, with a placeholder on the right.
            if (!flag_left && !flag_right) {
                holder.img_ll.setVisibility(View.GONE);
            }
        }

        // The product card is shown only when the product exists and its title, hospital name and
        // online price are all non-empty.
        if (diary.hot_product == null || TextUtils.isEmpty(diary.hot_product.item_title) || TextUtils
                .isEmpty(diary.hot_product.getHospital_name()) || TextUtils.isEmpty(diary.hot_product
                .getPrice_online())) {
            holder.hot_product.setVisibility(View.GONE);
        } else {
            // 查看商品详情
            holder.hot_product.setVisibility(View.VISIBLE);
            // The title joins the item title and the hospital name with a middle dot, and the
            // price gets a yen sign prefix.
            holder.product_title.setText(diary.hot_product.item_title + "·" + diary.hot_product.getHospital_name
                    ());
            holder.product_price.setText("￥" + diary.hot_product.getPrice_online());
            holder.hot_product.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        new Router("/app/yue_huinfo_new").build().withString("pid", diary.hot_product.getPid()).withString
                                ("from_action",
                                        "home.recommend.goods").navigation(context);
                    }
                }
            });
        }


    }

    /**
     * Position 0 is always the header (4). With has_more "1" and 3 diaries, positions 1 to 3 are
     * diaries (5) and position 4 is the footer (6). Without has_more, every position after 0 is a
     * diary. caseList is read here without a null check, which relies on getItemCount having
     * returned 0 when it is null.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 4;
        } else if ("1".equals(caseList.has_more)) {
            if (position < diaryList.size() + 1) {
                return 5;
            }
            return 6;
        } else {
            return 5;
        }
    }

    /**
     * The count is diaries + 1 for the header, plus 1 for the footer when has_more is "1". For
     * example, 3 diaries give 5 or 4. A null caseList or a null diaryList gives 0.
     */
    @Override
    public int getItemCount() {
        if (caseList == null)
            return 0;
        if ("1".equals(caseList.has_more)) {
            if (diaryList != null)
                itemCount = diaryList.size() + 2;
            else itemCount = 0;
        } else {
            if (diaryList != null)
                itemCount = diaryList.size() + 1;
            else itemCount = 0;
        }
        return itemCount;
    }

    /**
     * Opens the full diary list, carrying the target id, the currently selected tag and the page
     * type. It then tracks the doctor or hospital "more" statistic according to pageType.
     */
    public void openMoreDiary() {
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        bundle.putString("mBottomDiaryBottomTagids", selectedTagId);
        bundle.putInt("type", pageType);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_DIARY);
        StatisticModel model = (pageType == 0) ? FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setPointName("doctor_info:morecalender").build() :
                FenberexStatisticHelper.createBuilder().setIsTouchuan("1").setPointName("hospital_info:morecalendar").build();
        FenberexStatistic.getInstance().track(model);
    }

    /**
     * Asks for the list filtered by the selected tag. Only an errorCode of "0" replaces caseList
     * and diaryList and redraws the whole adapter. Any other code leaves the current rows as they
     * are.
     */
    private void requestDiaryList() {
        HttpManager.send(new DiaryRequest("1", pageType, targetId, "0", selectedTagId, new HttpResponse
                .Listener<HotCaseListBean>() {
            @Override
            public void onResponse(HttpResponse<HotCaseListBean> response) {
                HotCaseListBean caseList = response.result;
                if ("0".equals(caseList.errorCode)) {
                    HospitalDetailDiaryAdapter.this.caseList = caseList;
                    nextPageFlag = HospitalDetailDiaryAdapter.this.caseList.has_more;
                    diaryList = caseList.list;
                    HospitalDetailDiaryAdapter.this.notifyDataSetChanged();
                }
            }
        }));
    }

    public void setFocusIcon(ImageView mfocus, String is_follow) {
        // "1" shows the followed drawable. Any other value, null included, shows the unfollowed
        // one.
        mfocus.setImageResource("1".equals(is_follow) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
    }

    /**
     * Binds the header row. moreLayout's tag holds the expand state: "0" is collapsed and "1" is
     * expanded. A new holder starts at "0"; a rebind keeps it.
     */
    public void bindTagHeader(final FlowTagViewHolder holder, int position) {
        // The header title and the expand toggle both follow showHeader. The title tap opens the
        // full diary list, the same as the footer.
        if (showHeader) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("精华日记");
            holder.header.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openMoreDiary();
                }
            });
        } else {
            holder.header.setVisibility(View.GONE);
        }
        if (showHeader) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.flowLayout.setLineNum(new DiaryFlowAdapter.FlowLineNum(holder.moreLayout));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            // Without the header, the toggle is hidden and setTwoLine(false) is applied, so the
            // collapse control plays no part.
            holder.flowLayout.setTwoLine(false);
        }
        // Tag buttons are rebuilt on each bind, so the checked state always matches selectedTagId.
        // A null or empty tagList leaves the layout's previous children in place.
        if (tagList != null && tagList.size() > 0) {
            addTagButtons(holder, tagList, holder.flowLayout);
        }
        if (holder.moreLayout.getTag() == null) {
            holder.moreLayout.setTag("0");
        }
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping flips the stored state. "0" becomes "1" with the up arrow and
                // setTwoLine(false). "1" goes back to "0" with the down arrow and
                // setTwoLine(true). requestLayout then remeasures the tags under the new setting.
                if ("0".equals(String.valueOf(holder.moreLayout.getTag()))) {
                    holder.moreLayout.setTag("1");
                    holder.moreImage.setImageResource(R.drawable.up_arrow_project);
                    holder.flowLayout.setTwoLine(false);
                } else {
                    holder.moreLayout.setTag("0");
                    holder.moreImage.setImageResource(R.drawable.down_arrow_project);
                    holder.flowLayout.setTwoLine(true);
                }
                holder.flowLayout.requestLayout();
            }
        });
    }


    //添加标签
    public void addTagButtons(final FlowTagViewHolder holder, List<DiaryTagItemEntity> objects, final FlowLayout
            flowLayout) {
        // All previous buttons are removed first, so that rebinding does not append duplicates and
        // child indexes match list indexes.
        holder.flowLayout.removeAllViews();
        int len = objects.size();
        for (int i = 0; i < len; i++) {
            final DiaryTagItemEntity item = objects.get(i);
            // selectedTagIndex is recomputed from the current selectedTagId while the buttons are
            // built, so it points at the right child after a rebuild.
            if (selectedTagId.equals(item.menu1_id)) {
                selectedTagIndex = i;
            }
            // The click handler reads v.getId() as the child index and v.getTag() as the tag id.
            // It relies on createTagButton storing i and menu1_id on the button in that way.
            SyRadioButton rb = TagAdatperUtils.createTagButton(context, i, selectedTagId, item.count, item.name, item
                    .menu1_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tag that is already selected does nothing. Otherwise the old
                    // child is unchecked, the new index and id are recorded, and a reload for page
                    // "1" with that tag is started.
                    if (!selectedTagId.equals(v.getTag())) {
                        ((SyRadioButton) flowLayout.getChildAt(selectedTagIndex)).setChecked(false);
                        selectedTagIndex = v.getId();
                        selectedTagId = String.valueOf(v.getTag());
                        if (dataListener != null)
                            dataListener.onDataReceived("1", pageType, targetId, "0", selectedTagId);
                        else
                            requestDiaryList();
                    }
                }
            });

            // Maps colorType to the button background selector. "1" to "4", "6" and "7" get themed
            // selectors, and every other value gets the common selector.
            int drawableId = "1".equals(colorType) ? R.drawable.hos_btn_selector_drawable2 : "2".equals(colorType) ?
                    R.drawable.hos_btn_selector_drawable3 : "3".equals(colorType) ? R.drawable.hos_btn_selector_drawable4 :
                    "4".equals(colorType) ? R.drawable.hos_btn_selector_drawable5 : "6".equals(colorType) ? R.drawable
                            .hos_btn_selector_drawable6 :
                            "7".equals(colorType) ? R.drawable.hos_btn_selector_drawable7 : R.drawable
                                    .detail_info_tag_common_selector;
            rb.setBackgroundResource(drawableId);
            holder.flowLayout.addView(rb);
        }
    }

    /**
     * The footer uses the same colorType mapping as the tags, with a trailing arrow drawable per
     * theme. The "7" theme uses a separately named icon.
     */
    public void bindFooter(ViewHolderFooter holder, int position) {

        if ("1".equals(colorType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more2), null);

        } else if ("2".equals(colorType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more3), null);
        } else if ("3".equals(colorType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more4), null);
        } else if ("4".equals(colorType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more5), null);
        } else if ("6".equals(colorType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color6));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more6), null);
        } else if ("7".equals(colorType)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color7));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.icon_right_hos7), null);
        } else {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable
                    .hos_items_more), null);
        }
        // Puts a 5dp gap between the footer text and its arrow.
        holder.moreDes.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
        // The footer row exists only when has_more is "1", and this repeats that check together
        // with showHeader, so the footer is hidden if either one fails.
        if (showHeader && "1".equals(caseList.has_more)) {
            holder.moreDes.setText("查看全部日记");
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.moreDes.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openMoreDiary();
                }
            });
        } else {
            holder.itemLayout.setVisibility(View.GONE);
            holder.moreDes.setVisibility(View.GONE);
        }
    }


    public void setColorType(String type) {
        // No refresh is triggered here. The new theme appears on rows and tags bound after the
        // call.
        colorType = type;
    }

    /**
     * Builds clickable chips for the diary items. Type "12" gets a flag icon, type "10" with a
     * non-empty item id gets an item icon, and every other type gets a "# " prefix and no icon. A
     * null item or an empty name leaves an empty chip.
     */
    public void addCommonItemTags(List<CommonItem> list, FlowLayout parentFlowLayout) {
        parentFlowLayout.removeAllViews();
        // 12sp converted to pixels for the current display. It is handed to FaceConversionUtil so
        // that emoticon images match the chip's 12sp text.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int len = list.size();
        for (int i = 0; i < len; i++) {
            final CommonItem item = list.get(i);
            SyTextView tagButton = new SyTextView(context);
            if (item != null && !TextUtils.isEmpty(item.getItem_name())) {
                if ("12".equals(item.getTag_type())) {
                    // Newlines are turned into <br> before the HTML-aware span conversion, so a
                    // multi-line name keeps its breaks. The leading space separates the icon from
                    // the text.
                    tagButton.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item
                            .getItem_name().replaceAll("\n", "<br>"))));
                    tagButton.setCompoundDrawablesWithIntrinsicBounds("1".equals(colorType) ? R.drawable
                            .hos_flag_icon2 : "2".equals(colorType) ? R.drawable.hos_flag_icon3 : "3".equals
                            (colorType) ? R.drawable.hos_flag_icon4 : "4".equals(colorType) ? R.drawable
                            .hos_flag_icon5 : "6".equals(colorType) ? R.drawable.hos_flag_icon6 : "7".equals
                            (colorType) ? R.drawable.hos_flag_icon7 : R.drawable.post_tag_activity_green_icon, 0, 0,
                            0);
                } else if ("10".equals(item.getTag_type()) && !TextUtils.isEmpty(item.getItem_id())) {
                    tagButton.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item
                            .getItem_name().replaceAll("\n", "<br>"))));
                    tagButton.setCompoundDrawablesWithIntrinsicBounds("1".equals(colorType) ? R.drawable
                            .item_hos_flag_icon2 : "2".equals(colorType) ? R.drawable.item_hos_flag_icon3 : "3"
                            .equals(colorType) ? R.drawable.item_hos_flag_icon4 : "4".equals(colorType) ? R
                            .drawable.item_hos_flag_icon5 : "6".equals(colorType) ? R.drawable.item_hos_flag_icon6
                            : "7".equals(colorType) ? R.drawable.item_hos_flag_icon7 : R.drawable
                            .item_tag_activity_green_icon, 0, 0, 0);
                } else {

                    tagButton.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize, item
                                    .getItem_name().replaceAll("\n", "<br>"))));
                    tagButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                tagButton.setText("");
            }


            tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if ("1".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color2));
            } else if ("2".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color3));
            } else if ("3".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color4));
            } else if ("4".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color5));
            } else if ("6".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color6));
            } else if ("7".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color7));
            } else {
                // Themes other than "1" to "4", "6" and "7" use the default top-bar color.
                tagButton.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            }

            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins and padding are raw pixels, not dp, so the chip spacing changes with screen
            // density.
            lllp2.setMargins(10, 10, 10, 10);
            tagButton.setLayoutParams(lllp2);
            tagButton.setPadding(0, 0, 10, 0);
            tagButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A tap passes the item's tag type, tag id and item id to
                    // AdapterData.openTopic, whatever the chip's display style.
                    AdapterData.openTopic(context, item.getTag_type(), item.getTag_id(), item.getItem_id());

                }
            });
            parentFlowLayout.addView(tagButton);
        }
    }

    /**
     * Same chip building as addCommonItemTags, but driven by Tag fields, with team_type standing
     * in for tag_type and team_related_id for item_id. isAll changes only where a non-topic chip
     * navigates to.
     */
    public void addTags(List<com.fenberex.component_data.entity.Tag> list, FlowLayout parentFlowLayout, boolean
            isAll) {
        parentFlowLayout.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int len = list.size();
        for (int i = 0; i < len; i++) {
            final com.fenberex.component_data.entity.Tag item = list.get(i);
            SyTextView tagButton = new SyTextView(context);
            if (item != null && !TextUtils.isEmpty(item.getTag_name())) {
                // Type "12" gets the themed flag icon. Type "10" needs a non-empty team_related_id
                // to get the item icon; without one it falls through to the "# " style.
                if ("12".equals(item.getTeam_type())) {
                    tagButton.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item
                            .getTag_name().replaceAll("\n", "<br>"))));
                    tagButton.setCompoundDrawablesWithIntrinsicBounds("1".equals(colorType) ? R.drawable
                            .hos_flag_icon2 : "2".equals(colorType) ? R.drawable.hos_flag_icon3 : "3".equals
                            (colorType) ? R.drawable.hos_flag_icon4 : "4".equals(colorType) ? R.drawable
                            .hos_flag_icon5 : "6".equals(colorType) ? R.drawable.hos_flag_icon6 : "7".equals
                            (colorType) ? R.drawable.hos_flag_icon7 : R.drawable.post_tag_activity_green_icon, 0, 0,
                            0);
                } else if ("10".equals(item.getTeam_type()) && !TextUtils.isEmpty(item.getTeam_related_id())) {
                    tagButton.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, item
                            .getTag_name().replaceAll("\n", "<br>"))));
                    tagButton.setCompoundDrawablesWithIntrinsicBounds("1".equals(colorType) ? R.drawable
                            .item_hos_flag_icon2 : "2".equals(colorType) ? R.drawable.item_hos_flag_icon3 : "3"
                            .equals(colorType) ? R.drawable.item_hos_flag_icon4 : "4".equals(colorType) ? R
                            .drawable.item_hos_flag_icon5 : "6".equals(colorType) ? R.drawable.item_hos_flag_icon6
                            : "7".equals(colorType) ? R.drawable.item_hos_flag_icon7 : R.drawable
                            .item_tag_activity_green_icon, 0, 0, 0);
                } else {

                    tagButton.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize, item
                                    .getTag_name().replaceAll("\n", "<br>"))));
                    tagButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                tagButton.setText("");
            }

            tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if ("1".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color2));
            } else if ("2".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color3));
            } else if ("3".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color4));
            } else if ("4".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color5));
            } else if ("6".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color6));
            } else if ("7".equals(colorType)) {
                tagButton.setTextColor(context.getResources().getColor(R.color.col_hos_text_color7));
            } else {
                tagButton.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            }
            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            lllp2.setMargins(10, 10, 10, 10);
            tagButton.setLayoutParams(lllp2);
            tagButton.setPadding(0, 0, 10, 0);
            tagButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Team types "1", "9" and "10" open a topic. Any other type opens the
                    // all-zones list when isAll is true, and otherwise the zone redirector with
                    // this tag's id and type. bindDiaryItem passes false.
                    if ("1".equals(item.getTeam_type()) || "9".equals(item.getTeam_type()) ||
                            "10".equals
                                    (item.getTeam_type())) {

                        AdapterData.openTopic(context, item.getTeam_type(), item.getTag_id(),
                                item.getTeam_related_id());
                    } else {
                        Postcard card = isAll ? new Router("/app/all_zone_list").build() :
                                new Router("/app/zone_redirector").build().withString("tag_id", item.getTag_id()).withString("tag_type",
                                        item.getTeam_type());
                        card.navigation(context);
                    }
                }
            });
            parentFlowLayout.addView(tagButton);
        }
    }
}
