/*
 * Binds a list of diary summaries to rows of an Android list, each row showing the author, follow
 * state, like, view and comment counts, topic tags, either a video player or two square images,
 * and an optional hot-product strip. getView recycles rows through ViewHolder, fills them from one
 * DiaryListModelNew, and wires click handlers that send statistics events and open other screens
 * through Router. bindItemTags and bindTags turn tag lists into labels in a FlowLayout, and
 * buildShareJson packs a row into JSON for the diary page. A shared PostAdapterImgLogic formats
 * times and counts, and handleLikeClick changes the model in place, so later binds show the new
 * like state.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.SizeUtils;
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
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CaseDiaryAdapter extends BaseAdapter {

    /**
     * Created lazily on the first getView and then shared by every row to format post times and
     * the view, like and comment counts.
     */
    private PostAdapterImgLogic postLogic;

    public interface StopOtherVideoView {
    }

    /**
     * Statistics event name used when a row is tapped. An empty value makes rows inside
     * MainActivity fall back to the "home.feed" name, and makes rows elsewhere send no row event.
     */
    public String statPrefix = "";
    public StopOtherVideoView stopVideoView = null;
    private int itemWidth;
    /**
     * When true, statPrefix is sent as is; when false, rows in MainActivity append ".feed" and the
     * 1-based row number to it.
     */
    private boolean useRawStatPrefix = false;

    /**
     * Starts as a no-op listener from the constructor, so the follow button does nothing until
     * setFocusListener installs a real one.
     */
    private AllFocusOnListener focusListener = null;
    private NewMyDiaryAdapterOnLongClickListener longClickListener = null;
    private boolean isEditable = false;
    Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up once the
     * adapter is told to refresh. A null list gives zero rows.
     */
    List<DiaryListModelNew> dataList;
    /**
     * Source label passed in as the constructor's "from" argument.
     */
    public String sourceTag;

    public interface AllFocusOnListener {

        void clickAllFocusOn(int position);

    }

    public interface NewMyDiaryAdapterOnLongClickListener {
    }

    /**
     * The context must be an Activity, because it is cast to Activity here and again in getView
     * and handleLikeClick; any other Context throws ClassCastException.
     */
    public CaseDiaryAdapter(Context context, boolean isEditable, List<DiaryListModelNew> diaryListModels, String from) {
        this.context = context;
        this.dataList = diaryListModels;
        this.isEditable = isEditable;
        this.sourceTag = from;
        focusListener = new AllFocusOnListener() {
            @Override
            public void clickAllFocusOn(int position) {

            }
        };
        // Half the screen width after taking off 35dp of margins. For example, a 1080px-wide
        // screen at density 3 gives 35dp = 105px and (1080 - 105) / 2 = 487px.
        itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;

    }


    /**
     * Replaces the no-op default, so the caller's clickAllFocusOn gets the row position when the
     * follow button is tapped.
     */
    public void setFocusListener(AllFocusOnListener focusListener) {
        this.focusListener = focusListener;
    }


    /**
     * Clears the FlowLayout and adds one single-line, end-ellipsized label per CommonItem, in list
     * order. A null entry or one with an empty name still adds an empty label, so the label count
     * always equals the list size. Tapping a null entry does nothing; any other entry opens its
     * topic from tag type, tag id and item id.
     */
    public void bindItemTags(List<CommonItem> list, final FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            final CommonItem tagItem = list.get(i);
            SyTextView tvTag = new SyTextView(context);
            if (tagItem == null || TextUtils.isEmpty(tagItem.getItem_name())) {
                tvTag.setText("");
            } else {

                // Tag type "12" and type "10" with a non-empty item id get a leading space and an
                // icon; every other type gets a "#" prefix and no icon. Newlines become "<br>"
                // before expression conversion.
                if ("12".equals(tagItem.getTag_type())) {
                    // The emoji size passed to toHtmlSpannable is 12sp converted to pixels,
                    // matching the label text size. At a scaled density of 3 that is 36px.
                    tvTag.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tagItem.getItem_name().replaceAll("\n", "<br>"))));
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tagItem.getTag_type()) && !TextUtils.isEmpty(tagItem.getItem_id())) {
                    tvTag.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tagItem.getItem_name().replaceAll("\n", "<br>"))));
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    tvTag.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tagItem.getItem_name().replaceAll("\n", "<br>"))));
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            tvTag.setSingleLine(true);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);
            tvTag.setGravity(Gravity.CENTER);
            // The margins and right padding below are raw pixels, not dp.
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTag.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(10, 10, 10, 10);
            tvTag.setLayoutParams(llp);
            tvTag.setPadding(0, 0, 10, 0);
            // BaseOnClickListener routes the tap into onViewClick. The listener captures this
            // row's tagItem, so each label opens its own topic.
            tvTag.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (tagItem == null) return;
                    AdapterData.openTopic(context, tagItem.getTag_type(), tagItem.getTag_id(), tagItem.getItem_id());
                }
            });
            flowLayout.addView(tvTag);
        }
    }

    /**
     * Does the same job as bindItemTags for the Tag model. Here type "10" needs a non-empty
     * team_related_id to get the icon form, and a tap opens the topic from type, id and
     * team_related_id.
     */
    public void bindTags(List<Tag> list, final FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            final Tag tagItem = list.get(i);
            SyTextView tvTag = new SyTextView(context);
            if (tagItem == null || TextUtils.isEmpty(tagItem.getName())) {
                tvTag.setText("");
            } else {
                // Same three-way choice as in bindItemTags: type "12" gets the post-tag icon, type
                // "10" with a related id gets the item-tag icon, and every other case gets a "#"
                // prefix and no icon.
                if ("12".equals(tagItem.getType())) {
                    tvTag.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tagItem.getName().replaceAll("\n", "<br>"))));
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tagItem.getType()) && !TextUtils.isEmpty(tagItem.getTeam_related_id())) {
                    tvTag.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tagItem.getName().replaceAll("\n", "<br>"))));
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    tvTag.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tagItem.getName().replaceAll("\n", "<br>"))));
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            tvTag.setSingleLine(true);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTag.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.setMargins(10, 10, 10, 10);
            tvTag.setLayoutParams(llp);
            tvTag.setPadding(0, 0, 10, 0);

            tvTag.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (tagItem == null) return;
                    // The Tag model's id takes the place of CommonItem's tag id when the topic is
                    // opened.
                    AdapterData.openTopic(context, tagItem.getType(), tagItem.getId(), tagItem.getTeam_related_id());
                }
            });
            flowLayout.addView(tvTag);
        }

    }

    @Override
    public int getCount() {
        // Lets the adapter be built with a null list and show nothing, without throwing.
        if (dataList == null) {
            return 0;
        }

        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so the position must be within getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Inflating with a null parent means the root's layout_ attributes from XML are
                // not applied; the list gives the row default layout params.
                convertView = LayoutInflater.from(context).inflate(R.layout.mian_home_diary_item, null);
                holder = new ViewHolder();
                holder.topDivider = convertView.findViewById(R.id.top_divider);
                holder.normalLayout = convertView.findViewById(R.id.normal_layout);
                holder.headFocusLayout = convertView.findViewById(R.id.head_focus_layout);
                holder.focusOn = convertView.findViewById(R.id.focus_on);
                holder.userHead = convertView.findViewById(R.id.user_head);
                holder.userName = convertView.findViewById(R.id.user_name);
                holder.ivLevel = convertView.findViewById(R.id.iv_level);
                holder.shareText = convertView.findViewById(R.id.share_text);
                holder.itemsLayout = convertView.findViewById(R.id.items);
                holder.imgLeft = convertView.findViewById(R.id.img_left);
                holder.imgRight = convertView.findViewById(R.id.img_right);
                holder.commentCnt = convertView.findViewById(R.id.comment_cnt);
                holder.viewCnt = convertView.findViewById(R.id.view_cnt);
                holder.lastLine = convertView.findViewById(R.id.last_line);
                holder.llTags = convertView.findViewById(R.id.ll_tags);
                holder.imgLayout = convertView.findViewById(R.id.img_ll);
                holder.rlLeft = convertView.findViewById(R.id.rl_left);
                holder.rlRight = convertView.findViewById(R.id.rl_right);
                holder.bottomInfoTopline = convertView.findViewById(R.id.bottom_info_topline);
                holder.bottomInfo = convertView.findViewById(R.id.bottom_info);
                holder.userTime = convertView.findViewById(R.id.userTime);
                holder.hotProduct = convertView.findViewById(R.id.hot_product);
                holder.productTitle = convertView.findViewById(R.id.product_title);
                holder.productPrice = convertView.findViewById(R.id.product_price);
                holder.productPriceIcon = convertView.findViewById(R.id.product_price_icon);
                holder.videoPlayer = convertView.findViewById(R.id.videoPlay);
                holder.ivVideo = convertView.findViewById(R.id.iv_video);
                holder.likeLayout = convertView.findViewById(R.id.like_cnt_layout);
                holder.tvAfter = convertView.findViewById(R.id.tv_after);

                // Storing the holder on the view is what lets later calls skip the findViewById
                // lookups when this view is recycled.
                convertView.setTag(holder);
            }
            if (postLogic == null) {
                postLogic = new PostAdapterLogicImpl();
            }

            final DiaryListModelNew dlmn = dataList.get(position);
            // Only the first row hides its top divider, so there is no line above the list.
            holder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Recomputed on every bind with the same formula as itemWidth. Setting the height
            // equal to the width keeps both diary images square, e.g. 487 × 487px on a 1080px,
            // density-3 screen.
            int imgWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35)) / 2;

            int imgHeight = imgWidth;
            if (postLogic == null) {
                postLogic = new PostAdapterLogicImpl();
            }


            // postLogic formats the raw create date into the time label; with no date the label is
            // removed from the layout.
            if (!TextUtils.isEmpty(dlmn.getCreate_date())) {
                postLogic.setPostTime(dlmn.getCreate_date(), holder.userTime);
                holder.userTime.setVisibility(View.VISIBLE);
            } else {
                holder.userTime.setVisibility(View.GONE);
            }
            Avatar headUrl = dlmn.getAvatar();
            if (headUrl != null && headUrl.getU() != null) {
                Tools.displayImageHead(context, headUrl.getU(), holder.userHead);

                // The target page depends on certified_type. "2" opens the hospital page with the
                // end model's hospital id and sends a statistics event only inside MainActivity.
                // "3" opens the doctor page. Any other value opens the user profile with type, uid
                // and a type_id that is empty when certified_id is empty.
                holder.userHead.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if ("2".equals(dlmn.certified_type)) {
                            //医院
                            if (context.getClass().equals(MainActivity.class)) {
                                TongJiUtils.onEvent("hospital.shouye.tuijian");
                            }
                            HospitalDetailActivity.start(context, dlmn.getEnd().getHospital_id() + "", "");
                        } else if ("3".equals(dlmn.certified_type)) {
                            //医生
                            DoctorProfileActivity.launch(context, dlmn.getEnd().getDoctor_id() + "", "");
                        } else {
                            String typeId = TextUtils.isEmpty(dlmn.getCertified_id()) ? "" : dlmn.getCertified_id();
                            new Router("/app/user_profile").build()
                                    .withString("type", dlmn.create_user_info.certified_type + "")
                                    .withString("uid", dlmn.create_user_info.uid + "")
                                    .withString("type_id", typeId)
                                    .navigation(context);
                        }
                    }
                });
            } else {
                // Clearing both image and listener keeps a recycled row from showing or opening
                // the previous row's author.
                holder.userHead.setImageDrawable(null);
                holder.userHead.setOnClickListener(null);
            }
            holder.userName.setText(dlmn.getUser_name());
            AdapterData.setCertificateIcon(context, holder.ivLevel, dlmn.certified_type, dlmn.user_level, dlmn.daren_level);

            // The follow button appears only for rows with a uid that differs from the signed-in
            // user's uid. "1" in follow shows the followed image, and any other value, including
            // null, shows the unfollowed one.
            if (dlmn != null && !TextUtils.isEmpty(dlmn.getUid()) && !dlmn.getUid().equals(UserDataSource.getInstance().getUid())) {
                holder.focusOn.setVisibility(View.VISIBLE);
                if (dlmn.getFollow() != null && "1".equals(dlmn.getFollow())) {
                    holder.focusOn.setImageResource(R.drawable.mainpage_focused);
                } else {
                    holder.focusOn.setImageResource(R.drawable.mainpage_unfocused);
                }

                holder.focusOn.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (focusListener != null) {
                            // Only the position is reported; the listener must look up the row and
                            // update the follow state itself.
                            focusListener.clickAllFocusOn(position);
                        }
                    }
                });
            } else {
                holder.focusOn.setVisibility(View.GONE);
            }

            DiaryEndModel diaryEndModel = dlmn.getEnd();
            // Set from is_favor on every bind, so a recycled view never keeps another row's like
            // state.
            holder.likeLayout.updateLikeState(dlmn.is_favor);

            // A comment count that contains the marker 答案 switches to the ask type, and the marker
            // is stripped before display. For example, "12答案" is shown as "12" with POST_ASK_TYPE,
            // while "12" stays "12" with POST_COMMON_TYPE.
            postLogic.setPostComment(context, (diaryEndModel.getComment_cnt().contains("答案") ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE), diaryEndModel.getView_cnt(), diaryEndModel.getFavor_cnt(), diaryEndModel.getComment_cnt().replace("答案",""), holder.viewCnt, holder.likeLayout.likeCntText, holder.commentCnt);
            // throttleFirst passes the first tap and drops any further taps within the next 900ms,
            // so a double tap cannot add two likes.
            RxView.clicks(holder.likeLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(unit -> {
                handleLikeClick(dlmn, diaryEndModel, holder, unit);
            });
            holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens the post at its comments, scrolled to the bottom. It is started for a
                    // result with request code 111 on the Activity, so the hosting Activity
                    // receives the result.
                    new Router("/app/beauty_content_new")
                            .build()
                            .withString("post_id", dlmn.getTop().getPost_id())
                            .withString("from", "diary_model")
                            .withBoolean("scrolltobottom", true)
                            .withString("from_action","diary.singledDiary")
                            .navigation((Activity) context, 111);
                }
            });
            // Built once per bind and captured by both the view-count and row click handlers. It
            // is an empty string if building failed.
            String headModelJson = buildShareJson(dlmn);
            holder.viewCnt.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // CanClick.isFastClick suppresses repeated taps, so a quick double tap does
                    // not open the diary page twice.
                    if (!CanClick.isFastClick()) {
                        new Router("/app/diary_model")
                                .build()
                                .withBoolean("isEditModel", false)
                                .withString("head_model", headModelJson)
                                .withString("group_id", dlmn.getGroup_id())
                                .navigation(context);
                    }
                }
            });
            holder.normalLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        // Event names for rows in MainActivity. With an empty prefix, position 2
                        // sends "home.feed3". With prefix "mine" and useRawStatPrefix false it
                        // sends "mine.feed3"; with useRawStatPrefix true it sends just "mine".
                        if (context.getClass().equals(MainActivity.class)) {
                            String stat;
                            if (!TextUtils.isEmpty(statPrefix)) {
                                if (useRawStatPrefix) {
                                    stat = statPrefix;
                                } else {
                                    stat = statPrefix + ".feed" + (position + 1);
                                }
                            } else {
                                stat = "home.feed" + (position + 1);
                            }

                            TongJiUtils.onEventWithArgs(stat, "group", dlmn.getGroup_id());
                        } else if (!TextUtils.isEmpty(statPrefix)) {
                            TongJiUtils.onEventWithArgs(statPrefix, "group", dlmn.getGroup_id());
                        }
                        if (context.getClass().equals(SearchIndexActivity.class)) {//搜索综合
                            TongJiUtils.onEvent("search.composite.dairy");
                        }

                        // Opens the same diary page as the view-count label, passing the
                        // serialised row and the group id, in view mode.
                        new Router("/app/diary_model")
                                .build()
                                .withBoolean("isEditModel", false)
                                .withString("head_model", headModelJson)
                                .withString("group_id", dlmn.getGroup_id())
                                .navigation(context);
                    }
                }
            });


            // Returning true marks the long press as handled, so the click listener does not also
            // fire when the finger lifts.
            holder.normalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            ArrayList<CommonItem> items = dlmn.getItem();
            ArrayList<Tag> tags = dlmn.getTags();
            // Item tags win over plain tags; at most one of the two lists is shown, and the tag
            // area is hidden when both are null or empty.
            if (items != null && items.size() > 0) {
                holder.llTags.setVisibility(View.VISIBLE);

                // The 7dp top padding is applied only when Tools reports a system version above
                // 19; otherwise the layout's own padding stays.
                if (Tools.getSystemVersion() > 19) {
                    holder.llTags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                }
                bindItemTags(items, holder.itemsLayout);
            } else if (tags != null && tags.size() > 0) {
                holder.llTags.setVisibility(View.VISIBLE);

                if (Tools.getSystemVersion() > 19) {
                    holder.llTags.setPadding(0, SystemUtils.dip2px(context, 7), 0, 0);
                }
                bindTags(tags, holder.itemsLayout);
            } else {
                holder.llTags.setVisibility(View.GONE);
            }
            // Rows whose top post is marked as video in post_video_yn show the player instead of
            // the two-image block. The player is full width, with a height taken from Tools, 15dp
            // side margins and a 10dp bottom margin.
            if ("1".equals(dlmn.getTop().post_video_yn)) {
                holder.imgLayout.setVisibility(View.GONE);
                holder.ivVideo.setVisibility(View.VISIBLE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                double feedVideoHeitgh = Tools.getFeedVideoHeitgh(context);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) feedVideoHeitgh);
                mParams.setMargins(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                holder.videoPlayer.setLayoutParams(mParams);
                // Inside ReadDiaryActivity the player gets a statistics point carrying the 1-based
                // row number as calendar_num (position 0 gives "1") and the post id. Other screens
                // pass only an empty title and the duration.
                if (context instanceof ReadDiaryActivity) {
                    JcVideoPointMode jcVideoPointMode = new JcVideoPointMode();
                    jcVideoPointMode.pointName = "calendar_list:play_video";
                    jcVideoPointMode.isTouchuan = "0";
                    jcVideoPointMode.name1 = "calendar_num";
                    jcVideoPointMode.value1 = position + 1 + "";
                    jcVideoPointMode.name2 = "post_id";
                    jcVideoPointMode.value2 = dlmn.getTop().getPost_id();
                    holder.videoPlayer.setUp(dlmn.getTop().post_video_url, 1, new Object[]{jcVideoPointMode, "", dlmn.getTop().videoDuration});
                } else {
                    holder.videoPlayer.setUp(dlmn.getTop().post_video_url, 1, "", dlmn.getTop().videoDuration);
                }
                Tools.displayImage(context, dlmn.getTop().post_video_img, holder.videoPlayer.thumbImageView);

                // Only the first row starts playing on its own; the other rows wait for the user.
                if (position == 0) {
                    holder.videoPlayer.startVideo();
                }
                DiaryImgModel diaryImgModel = dlmn.getTop();
                // The summary text is rendered through FaceConversionUtil at the label's current
                // text size, so inline expressions match the text height.
                if (null != diaryImgModel && !TextUtils.isEmpty(diaryImgModel.getSummary())) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    SpannableString sp = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), diaryImgModel.getSummary());
                    holder.shareText.setText(sp);
                } else {
                    holder.shareText.setVisibility(View.GONE);
                }
            } else {
                holder.imgLayout.setVisibility(View.VISIBLE);
                // In image mode the small video badge follows group_video_yn, while the player
                // itself stays hidden.
                holder.ivVideo.setVisibility(("1".equals(dlmn.group_video_yn)) ? View.VISIBLE : View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
                holder.imgLeft.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));
                holder.imgRight.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));

                boolean hasFirstImg = false;
                boolean hasSecondImg = false;

                DiaryImgModel topModel = dlmn.getTop();
                // A day_num of "0" shows the same-day label; any other value shows "D+" then the
                // number, e.g. "D+7" followed by the day character for "7".
                holder.tvAfter.setText("0".equals(topModel.day_num) ? "当天" : String.format("D+%s天", topModel.day_num));

                // The left image uses the top post's u_n image with 5-unit rounded corners.
                // Without it the placeholder is shown and hasFirstImg stays false.
                if (topModel != null && topModel.getImg() != null && !TextUtils.isEmpty(topModel.getImg().getU_n())) {
                    hasFirstImg = true;
                    holder.rlLeft.setVisibility(View.VISIBLE);
                    Tools.displayRadiusFeed(context, topModel.getImg().getU_n(), holder.imgLeft, 5);
                } else {
                    holder.imgLeft.setImageResource(R.drawable.zhanweitu);
                }

                if (topModel != null && !TextUtils.isEmpty(topModel.getSummary())) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    SpannableString sp = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), topModel.getSummary());
                    holder.shareText.setText(sp);
                } else {
                    holder.shareText.setVisibility(View.GONE);
                }

                // The right image comes from the middle post, not the top one, and also falls back
                // to the placeholder.
                DiaryImgModel middleModel = dlmn.getMiddle();
                if (middleModel != null && middleModel.getImg() != null && !TextUtils.isEmpty(middleModel.getImg().getU_n())) {
                    hasSecondImg = true;
                    Tools.displayRadiusFeed(context, middleModel.getImg().getU_n(), holder.imgRight, 5);
                } else {
                    holder.imgRight.setImageResource(R.drawable.zhanweitu);
                }

                // The image row is hidden only when both sides fell back to the placeholder; one
                // real image keeps the row visible.
                if (!hasFirstImg && !hasSecondImg) {
                    holder.imgLayout.setVisibility(View.GONE);
                }
            }
            // The product strip needs a non-empty item title, hospital name and online price; if
            // any is missing the strip is hidden. The title is shown as item title and hospital
            // name joined by "·".
            if (dlmn.hot_product != null && !TextUtils.isEmpty(dlmn.hot_product.item_title) && !TextUtils.isEmpty(dlmn.hot_product.getHospital_name()) && !TextUtils.isEmpty(dlmn.hot_product.getPrice_online())) {
                holder.hotProduct.setVisibility(View.VISIBLE);
                holder.productTitle.setText(dlmn.hot_product.item_title + "·" + dlmn.hot_product.getHospital_name());
                // The VIP price with the card icon is used only when the product is VIP and the
                // user is a VIP user, both flagged "1". Otherwise the regular online price is
                // shown in the other colour.
                if ("1".equals(dlmn.hot_product.getIs_vip()) && "1".equals(dlmn.hot_product.getIs_vip_user())) {
                    holder.productPrice.setText("￥" + dlmn.hot_product.getVip_price_online());
                    holder.productPrice.setTextColor(ResUtils.getColor(R.color.color_A97831));
                    holder.productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
                    holder.productPrice.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                    // INVISIBLE rather than GONE keeps the icon's space, so the price does not
                    // shift between VIP and regular rows.
                    holder.productPriceIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.productPrice.setTextColor(ResUtils.getColor(R.color.color_ff527f));
                    holder.productPrice.setText("￥" + dlmn.hot_product.getPrice_online());
                    holder.productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.productPriceIcon.setVisibility(View.VISIBLE);
                }
                holder.hotProduct.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (!CanClick.isFastClick()) {
                            // Opens the product page by pid, tagged with a fixed from_action.
                            new Router("/app/yue_huinfo_new")
                                    .build()
                                    .withString("pid", dlmn.hot_product.getPid())
                                    .withString("from_action","home.recommend.goods")
                                    .navigation(context);
                        }
                    }
                });
            } else {
                holder.hotProduct.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Runs after the throttle. Without a network it only shows a toast. Otherwise it sends the
     * "home.like" event and, when Tools.isLogin passes, likes only a row whose is_favor is "0". It
     * sets is_favor to "1" and raises the stored count, e.g. "41" becomes "42", then hands the
     * group id, new count and type "10" to the like view. A row already liked only replays the
     * animation and keeps its count.
     */
    private void handleLikeClick(DiaryListModelNew dlmn, DiaryEndModel diaryEndModel, ViewHolder holder, Object unit) throws Exception {
        if (!SystemUtils.isNetworkAvailable((Activity) context)) {
            ToastUtils.showShortToast(context, R.string.network_isnot_available);
        } else {
            TongJiUtils.onEvent("home.like");
            if (Tools.isLogin((Activity) context)) {
                if ("0".equals(dlmn.is_favor)) {
                    dlmn.is_favor = ("1");
                    // NumberUtils.toInt parses the stored count before adding one. Writing the
                    // result back into the model keeps the count right when the row is bound
                    // again.
                    int favor_cnt = NumberUtils.toInt(diaryEndModel.getFavor_cnt()) + 1;
                    diaryEndModel.setFavor_cnt(favor_cnt + "");
                    holder.likeLayout.onLikeClick(dlmn.getGroup_id(), favor_cnt + "", "10");
                } else {
                    holder.likeLayout.playZanAnimation();
                }
            }
        }
    }

    /**
     * Builds a DiaryCalendarModel snapshot of the row and serialises it with fastjson for the
     * diary page. Any exception, for example a missing top post, yields an empty string.
     */
    public String buildShareJson(DiaryListModelNew dlm) {
        String json = "";
        try {
            DiaryCalendarModel shareModel = new DiaryCalendarModel();
            shareModel.setGroup_id(dlm.group_id);
            shareModel.format_group_create_date = dlm.group_create_date;
            shareModel.setGroup_notice(dlm.group_notice);
            shareModel.post_cnt = dlm.getTop().post_cnt;
            shareModel.level = dlm.level;
            shareModel.create_date = dlm.create_date;
            shareModel.imgCnt = dlm.img_total_cnt;
            // Only items with a non-empty name, tag type "9" or "10", and a non-empty item id are
            // copied; all others are dropped. An item list whose entries all fail this test still
            // sets an empty list.
            if (dlm.item != null && dlm.item.size() > 0) {
                List<CommonItem> tagList = new ArrayList<CommonItem>();
                for (int i = 0; i < dlm.item.size(); i++) {
                    if (!TextUtils.isEmpty(dlm.item.get(i).getItem_name()) && (("9".equals(dlm.item.get(i).getTag_type()) || "10".equals(dlm.item.get(i).getTag_type())))&& !TextUtils.isEmpty(dlm.item.get(i).getItem_id())) {
                        CommonItem tag = new CommonItem();
                        tag.setItem_name(dlm.item.get(i).getItem_name());
                        tag.setItem_id(dlm.item.get(i).getItem_id());
                        tag.setTag_id(dlm.item.get(i).getTag_id());
                        tag.setTag_type(dlm.item.get(i).getTag_type());
                        tagList.add(tag);
                    }
                }
                shareModel.setItems(tagList);
            }

            // Each before image copies its cover flag and its u and u_j URLs into a new
            // DiaryImageNew, in the same order.
            if (dlm.before_img_list != null && dlm.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgs = new ArrayList<DiaryCalendarImgs>();
                for (int i = 0; i < dlm.before_img_list.size(); i++) {
                    DiaryCalendarImgs img = new DiaryCalendarImgs();
                    img.setCover_yn(dlm.before_img_list.get(i).cover_yn);
                    DiaryImageNew img_new = new DiaryImageNew();
                    img_new.setU(dlm.before_img_list.get(i).u);
                    img_new.setU_j(dlm.before_img_list.get(i).u_j);
                    img.setImg_new(img_new);
                    imgs.add(img);
                }
                shareModel.setImgs(imgs);
            }
            DiaryImgModel end = dlm.getTop();
            // The after-image URL is the top post's u_n, or an empty string when the top post has
            // no usable image.
            shareModel.afterImageURL = end.getImg() != null && !TextUtils.isEmpty(end.getImg().getU_n()) ? end.getImg().getU_n() : "";
            shareModel.setIs_collect(dlm.isCollect);
            shareModel.setUid(dlm.uid);
            DiaryUserInfo user_info = new DiaryUserInfo();
            user_info.daren_level = dlm.daren_level;
            user_info.setUid(dlm.uid);
            user_info.setUser_name(dlm.user_name);
            user_info.setCertified_type(dlm.certified_type);
            user_info.setCertified_id(dlm.certified_id);
            Avatar avater_new = new Avatar();
            // With no avatar the copied avatar keeps a null URL, but an Avatar object is still
            // attached to user_info.
            avater_new.setU(dlm.getAvatar() != null ? dlm.getAvatar().getU() : null);
            user_info.setAvatar(avater_new);
            user_info.setLevel(dlm.user_level);
            user_info.setGender(dlm.gender);
            shareModel.setUser_info(user_info);
            // The product block is copied only when hot_product exists. Any exception here, for
            // example from reading the cover image, is caught below, and the method then returns
            // an empty string.
            if (dlm.hot_product != null) {
                ProductInfo product_info = new ProductInfo();
                product_info.setPid(dlm.hot_product.getPid());
                product_info.setHospital_id(dlm.hot_product.getHospital_id());
                product_info.related_hospital_name = dlm.hot_product.getHospital_name();
                product_info.related_doctor_name = dlm.hot_product.doctor_name;
                product_info.setPrice_online(dlm.hot_product.getPrice_online());
                product_info.setPrice_origin(dlm.hot_product.getPrice_origin());
                ImgCover ic = new ImgCover();
                ic.setU(dlm.hot_product.getImg_cover().getU());
                product_info.setImg_cover(ic);
                product_info.setIs_vip(dlm.hot_product.getIs_vip());
                product_info.setIs_vip_user(dlm.hot_product.getIs_vip_user());
                product_info.setVip_price_online(dlm.hot_product.getVip_price_online());
                product_info.setTitle(dlm.hot_product.getTitle());
                product_info.item_title = dlm.hot_product.item_title;
                product_info.setOrder_cnt(dlm.hot_product.getOrder_cnt());
                // A non-empty fan_xian value is copied as the return amount and sets its flag to
                // "1"; otherwise both fields stay at their defaults.
                if (!TextUtils.isEmpty(dlm.hot_product.fan_xian)) {
                    product_info.fenberexFanMoney = dlm.hot_product.fan_xian;
                    product_info.fenberexFanYn = "1";
                }
                shareModel.setProduct_new(product_info);
            }

            // fastjson serialises the whole model; this string is what the diary page receives as
            // head_model.
            json = JSON.toJSONString(shareModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and stored on the row with
     * setTag, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        public LinearLayout headFocusLayout;
        public LinearLayout llTags;
        public LinearLayout imgLayout;
        public ImageView userHead;
        public SyTextView userName;
        public ImageView ivLevel;
        public ImageView focusOn;
        public SyTextView shareText;
        public FlowLayout itemsLayout;
        public ImageView imgLeft;
        public ImageView imgRight;
        public SyTextView commentCnt;
        public SyTextView viewCnt;
        public SyTextView lastLine;
        public RelativeLayout rlLeft;
        public RelativeLayout rlRight;
        public RelativeLayout bottomInfo;
        public View topDivider;
        public View bottomInfoTopline;
        public SyTextView userTime;
        public LinearLayout normalLayout;
        public LinearLayout hotProduct;
        public SyTextView productTitle;
        public SyTextView productPrice;
        public SyTextView productPriceIcon;
        public JZVideoPlayerStandard videoPlayer;
        public ImageView ivVideo;
        public SyZanView likeLayout;
        public SyTextView tvAfter;
    }
}
