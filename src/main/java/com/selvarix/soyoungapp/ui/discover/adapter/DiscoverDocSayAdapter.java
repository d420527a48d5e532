/*
 * Binds doctor-post feed rows into one section of a vlayout DelegateAdapter. Each row shows the
 * author's avatar and name, a summary that is measured once and then collapsed, tag chips, images
 * or a video, a reply list and a line of liker names. onBindViewHolder takes the item from
 * mDataList and hands it to genDocSayView, which fills a DocSayViewHolder and wires click handlers
 * that record statistics and navigate through Router paths. mTextStateMap persists across binds
 * and keeps each post's measured summary line count, so a recycled row reuses the count instead of
 * measuring again. The owner supplies rows through setData, tracking values through
 * setTongjiParams, and the fragment through setHomeFragment before the comment action is used.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZUserLisener;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.BigBitmapHandle;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.MyDoctorSayGridView;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.DoctorImgsAdapter;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.SpannUtils;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.child.DiscoverDocSayFragment;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSayMainFragment;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.DoctorReplayAdapter;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows come only from setData. Where the section sits in the page is set by the LayoutHelper
 * passed to the constructor and returned unchanged from onCreateLayoutHelper.
 */
public class DiscoverDocSayAdapter extends DelegateAdapter.Adapter {

    /**
     * One builder shared by the row-tap, name-tap and more-comments handlers. Each handler sets
     * the from-action, extras and status on it before building and tracking.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newStatisticBuilder();
    /**
     * Read only by the image grid's empty-area tap. It fills the "tab_num" extra and the event
     * name, so tabNum 1 at position 2 gives "home.classification.tab1.feed3". It is public so the
     * owner can change it.
     */
    public int tabNum = 1;

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private List<DoctorMainBeanMode.ContentMode> mDataList;
    /**
     * Maps post_id to the summary line count measured in the pre-draw listener. A missing entry or
     * 0 means the post has not been measured yet.
     */
    private ArrayMap<String, Integer> mTextStateMap;
    private String mTypeName;
    private String mType;
    /**
     * Used only by the comment callback, which calls addSecurityVerification on it.
     * setHomeFragment must have been called before a user picks comment.
     */
    private DiscoverDocSayFragment mHomeFragment;
    /**
     * When this is non-null and getCheckTab returns true for a tag's id, tapping that tag does
     * nothing. Otherwise the tag opens the tag list.
     */
    private DoctorSayMainFragment.FragmentCheckTag fragmentCheckTag;

    /**
     * Starts with an empty list and map, so getItemCount returns 0 until setData supplies rows.
     */
    public DiscoverDocSayAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;

        mDataList = new ArrayList<>();
        mTextStateMap = new ArrayMap<>();

    }

    // 绑定列表子项
    private void genDocSayView(final DocSayViewHolder holder, final int position, final DoctorMainBeanMode.ContentMode userInfo) {
        // Attaches this row's post id, its 1-based position (position 0 gives "1"), post_type "3",
        // exposure_ext and not_upload to the item view under resource-id keys. They are set again
        // on every bind, so a recycled view never carries the previous post's values.
        holder.itemView.setTag(R.id.not_upload, true);
        holder.itemView.setTag(R.id.post_id, userInfo.getPost_id());
        holder.itemView.setTag(R.id.post_num, String.valueOf(position + 1));
        holder.itemView.setTag(R.id.exposure_ext, "\"server null\"");
        holder.itemView.setTag(R.id.post_type, "3");
        // Any exception in the steps below is caught at the end and printed. Binding stops at the
        // failing step, and the views after it keep whatever state the recycled holder held.
        try {

            // Only the first row of this section hides its top divider.
            if (position == 0) {
                holder.top_divider.setVisibility(View.GONE);
            } else {
                holder.top_divider.setVisibility(View.VISIBLE);
            }

            final DoctorMainBeanMode.DoctorUserInfo db;
            //头像
            Avatar u;
            // u may be null here. It is checked before loading, while db is used directly further
            // down.
            db = userInfo.user;
            u = db.avatar;
            //标签
            List<Tag> tagList;
            tagList = userInfo.tags;
            // Null tag, reply and image lists become empty lists, so the size checks and loops
            // below need no null checks. dingList stays as given and is null-checked where it is
            // used.
            if (tagList == null) tagList = new ArrayList<>();

            List<DoctorMainBeanMode.DoctorReplyMode> replyList = userInfo.reply;

            if (replyList == null) replyList = new ArrayList<>();
            //图片
            List<Avatar> imgList = userInfo.imgs;
            if (imgList == null) imgList = new ArrayList<>();

            //点赞列表
            List<DoctorMainBeanMode.DingInfo> dingList = userInfo.ding_info;
            // With an avatar URL the head image loads and opens the doctor profile by
            // certified_id. Otherwise the placeholder is set.
            if (null != u && null != u.getU())
                //加载头像
            {
                Tools.displayImageHead(mContext, u.getU(), holder.user_head, R.drawable.my_user_noral_bg);
                holder.user_head.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/doctor_profile")
                                .build()
                                .withString("doctor_id", db.certified_id + "")
                                .navigation(mContext);
                    }
                });
            } else {
                holder.user_head.setImageResource(R.drawable.my_user_noral_bg);
                // The listener is cleared so a recycled view does not keep navigating to the
                // previous post's author.
                holder.user_head.setOnClickListener(null);
            }

            holder.user_name.setText(db.user_name);

            //清除图片，防止出现复用
            holder.iv_level.setImageResource(0);
            // The level badge is cleared and hidden for every row in this adapter.
            holder.iv_level.setVisibility(View.GONE);

            // Resets single-line mode and allows up to 100 lines, undoing any truncation a
            // previous bind of this holder applied.
            holder.user_title.setSingleLine(false);
            holder.user_title.setMaxLines(100);
            // The summary's newlines become <br> because the text goes through an
            // HTML-to-spannable conversion that also sizes emoticons to the text size. A null
            // summary throws here and ends the bind through the outer catch.
            holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, holder.user_title.getTextSize(), userInfo.summary.replaceAll("\n", "<br>")));
            // The toggle is hidden and the background reset to white, because the long-summary
            // branches below swap in a single-line background drawable.
            holder.title_show.setVisibility(View.GONE);
            holder.user_title.setBackgroundColor(Color.parseColor("#ffffff"));
            // "全文"/"收起" toggle for the 9–10 line case, shared by the measured and cached paths.
            final View.OnClickListener titleToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle's own text holds its state. "全文" expands to 10 lines and shows
                    // "收起"; any other text collapses to 6 lines. Ten lines fully shows a summary
                    // that falls in the 9–10 line range.
                    if ("全文".equals(String.valueOf(holder.title_show.getText()))) {
                        holder.title_show.setText("收起");
                        holder.user_title.setMaxLines(10);
                    } else {
                        holder.user_title.setMaxLines(6);
                        holder.title_show.setText("全文");
                    }

                }
            };
            // A post with no cached count waits for the first pre-draw to measure its lines. A
            // post that was measured before applies the cached count right away in the else
            // branch.
            if (mTextStateMap.size() == 0 || mTextStateMap.get(userInfo.getPost_id()) == null || mTextStateMap.get(userInfo.getPost_id()) == 0) {
                holder.user_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so it runs once. Otherwise every later
                        // draw would remeasure and truncate again.
                        holder.user_title.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The count is stored under the post id before any truncation, so later
                        // binds of the same post take the cached branch with the original length.
                        int lines = holder.user_title.getLineCount();
                        mTextStateMap.put(userInfo.getPost_id(), lines);
                        // Three ranges. Up to 8 lines shows up to 8; 9–10 lines collapses to 6
                        // with the toggle; more than 10 is cut to one line ending in "...". For
                        // example, 12 lines gives one truncated line on the special background.
                        if (lines > 8) {

                            if (lines <= 10) {
                                holder.user_title.setMaxLines(6);
                                holder.title_show.setText("全文");
                                holder.title_show.setVisibility(View.VISIBLE);
                                holder.title_show.setOnClickListener(titleToggle);

                            }
                            //  超过10行时截断为单行 并且 背景更改
                            if (lines > 10) {
                                try {
                                    StringBuffer temp = new StringBuffer(holder.user_title.getText());
                                    // getLineEnd(0) is the character offset where the first
                                    // laid-out line ends. The code keeps index-3 characters and
                                    // adds "...". For example, a first line ending at 20 in 200
                                    // characters keeps 17 characters plus "...".
                                    int index = holder.user_title.getLayout().getLineEnd(0);
                                    // Text no longer than index-3 is left as is. If getLayout is
                                    // null or index is under 3, the delete throws and the catch
                                    // below applies.
                                    if (temp.length() > index - 3) {
                                        temp.delete(index - 3, temp.length());
                                        StringBuffer append = temp.append("...");
                                        holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, holder.user_title.getTextSize(), append.toString().replaceAll("\n", "<br>")));
                                    }
                                    holder.user_title.setBackground(mContext.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                                } catch (Exception e) {
                                    // The fallback lets the TextView ellipsize a single line
                                    // itself, with the same background as the manual cut.
                                    holder.user_title.setSingleLine();
                                    holder.user_title.setEllipsize(TextUtils.TruncateAt.END);
                                    holder.user_title.setBackground(mContext.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                                }
                            }
                        } else {
                            holder.user_title.setMaxLines(8);
                        }
                        // Returning true lets this draw go ahead with whatever max lines and text
                        // were just set.
                        return true;
                    }
                });

            } else {
                // The cached path applies the same three ranges as the pre-draw listener, without
                // waiting for layout.
                int lines = mTextStateMap.get(userInfo.getPost_id());
                if (lines > 8) {
                    if (lines <= 10) {
                        holder.title_show.setVisibility(View.VISIBLE);
                        holder.title_show.setOnClickListener(titleToggle);
                        // The expanded state is read from the toggle's current text, so a toggle
                        // showing "收起" reopens the summary at 10 lines.
                        if ("全文".equals(String.valueOf(holder.title_show.getText())))
                            holder.user_title.setMaxLines(6);
                        else
                            holder.user_title.setMaxLines(10);
                    }
                    if (lines > 10) {
                        try {
                            // Max lines is set to 1 before reading getLayout so the first line's
                            // end reflects single-line layout. If the layout is missing or the cut
                            // point is under 3, the catch ellipsizes instead.
                            holder.user_title.setMaxLines(1);
                            StringBuffer temp = new StringBuffer(holder.user_title.getText());
                            int index = holder.user_title.getLayout().getLineEnd(0);
                            if (temp.length() > index - 3) {
                                temp.delete(index - 3, temp.length());
                                StringBuffer append = temp.append("...");
                                holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(mContext, holder.user_title.getTextSize(), append.toString().replaceAll("\n", "<br>")));
                            }
                            holder.user_title.setBackground(mContext.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                        } catch (Exception e) {
                            holder.user_title.setSingleLine();
                            holder.user_title.setEllipsize(TextUtils.TruncateAt.END);
                            holder.user_title.setBackground(mContext.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                        }
                    }
                } else {
                    holder.user_title.setMaxLines(8);
                }

            }


            //点击条目进入详情
            RxView.clicks(holder.rl_main)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                    .subscribe(value -> {
                        // The clicks stream is throttled to the first tap in each 900 ms window,
                        // so a quick double tap opens one detail page. The tap is tracked with
                        // type "3", and the content page opens with the post, uid and
                        // certification ids.
                        statisticBuilder.setFromAction("discover:tab_feed")
                                .setFromActionExt("branch_num", "1", "content", mTypeName,
                                        "post_id", userInfo.getPost_id(), "post_num", String.valueOf(position + 1), "tab_num", mType, "type", "3")
                                .setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        new Router("/app/beauty_content_new")
                                .build()
                                .withString("post_id", userInfo.getPost_id())
                                .withString("uid", userInfo.getUid())
                                .withString("type_id", userInfo.getCertified_id())
                                .withString("type", userInfo.getCertified_type())
                                .navigation(mContext);
                    });


            //******************************************标签***********************************************************
            genDocTags(tagList, holder.items);

            // The bottom area shows when there is at least one reply or one like. Each part below
            // toggles its own views.
            if ((replyList != null && replyList.size() != 0) || (null != dingList && dingList.size() != 0)) {
                holder.rl_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.rl_bottom.setVisibility(View.GONE);
            }
            if (replyList != null && replyList.size() > 0) {
                holder.comment_layout.setVisibility(View.VISIBLE);
                //回复列表
                DoctorReplayAdapter commAdapter;
                // The reply adapter gets the author's uid, unless the author's certified_type is
                // 3, in which case it gets certified_id.
                if (3 != db.certified_type)
                    commAdapter = new DoctorReplayAdapter(mContext, db.uid, db.user_name, replyList, userInfo);
                else
                    commAdapter = new DoctorReplayAdapter(mContext, db.certified_id, db.user_name, replyList, userInfo);
                holder.commonListView.setAdapter(commAdapter);
                // The "more comments" link appears only when the post has 5 or more replies.
                if (replyList.size() >= 5) {
                    holder.bottom_more_comm.setVisibility(View.VISIBLE);
                } else {
                    holder.bottom_more_comm.setVisibility(View.GONE);
                }
            } else {
                holder.comment_layout.setVisibility(View.GONE);
                holder.bottom_more_comm.setVisibility(View.GONE);
            }


            //**********************点赞列表******************
            if (dingList != null && dingList.size() > 0) {
                // Builds the like line: a thumb icon, two spaces, then names joined by "，" with
                // each name clickable. For example, likers A and B give icon + "  A，B".
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString img2 = new SpannableString("img");
                // The icon span covers all three characters of the "img" placeholder, so the
                // drawable replaces the word.
                img2.setSpan(new MyCenterImgSpa(mContext, R.drawable.doctorsay_reply_item_img_up), 0, new String("img").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(img2);
                builder.append("  ");
                for (int i = 0; i < dingList.size(); i++) {
                    DoctorMainBeanMode.DingInfo info = dingList.get(i);
                    SpannableString spannableString;
                    if (i < dingList.size() - 1) {
                        spannableString = new SpannableString(new StringBuffer().append(info.user_name).append("，"));
                        DingNameClickSpan span1 = new DingNameClickSpan(info.user_name, info);
                        // Only the name carries the click span. The trailing "，" stays plain text.
                        spannableString.setSpan(span1, 0, info.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        spannableString = new SpannableString(new StringBuffer().append(info.user_name));
                        DingNameClickSpan span1 = new DingNameClickSpan(info.user_name, info);
                        spannableString.setSpan(span1, 0, info.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(spannableString);

                }
                // The list is captured for the layout listener, which uses its size in the "等N人点赞"
                // suffix.
                List finalDingList = dingList;
                // The listener is registered before setText below, so the next layout pass
                // measures the new like text. Past two lines, the text is cut near the end of line
                // two and a grey suffix is added; 15 likers give "等15人点赞".
                holder.bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // getLineEnd(1) is the character offset where the second line ends. The
                        // cut is delegated to SpannUtils.truncateAtLastComma with that offset.
                        if (holder.bottom_up_sy.getLineCount() > 2) {
                            SpannableString countstr = new SpannableString(new StringBuffer().append("等").append(String.valueOf(finalDingList.size())).append("人点赞"));
                            countstr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9f9f9f)), 0, countstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int end = holder.bottom_up_sy.getLayout().getLineEnd(1);
                            // The text is replaced only when the builder is longer than the second
                            // line's end minus the suffix length.
                            if (builder.length() > (end - countstr.length()))
                                holder.bottom_up_sy.setText(SpannUtils.truncateAtLastComma(builder, end, countstr, end).append(countstr));
                        }
                    }
                });


                holder.common_list_top_divider.setVisibility(View.VISIBLE);
                holder.bottom_up_sy.setVisibility(View.VISIBLE);
                // The full text is set first. The layout listener above then shortens it if it
                // wraps past two lines.
                holder.bottom_up_sy.setText(builder);

            } else {
                holder.common_list_top_divider.setVisibility(View.GONE);
                holder.bottom_up_sy.setVisibility(View.GONE);
            }
            ArrayList<String> strList;

            // post_video_yn equal to "1" shows the video player and hides both image views. Any
            // other value, including null, uses the image branch.
            boolean hasVideo = "1".equals(userInfo.post_video_yn);
            if (!hasVideo) {
                holder.videoPlay.setVisibility(View.GONE);
                // strList collects each image's u_z URL in order. The single-image viewer and the
                // grid adapter both receive it.
                strList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    Avatar avatar1 = imgList.get(i);
                    strList.add(avatar1.u_z);
                }
                // A single image shows in image_one at a size from Tools.getWxOneImgWh, computed
                // from the image's width and height and the screen size. The grid stays hidden.
                if (imgList.size() == 1) {
                    Avatar avatar = imgList.get(0);
                    holder.images.setVisibility(View.GONE);
                    holder.image_one.setVisibility(View.VISIBLE);
                    // The existing layout params are changed in place to the computed size, and
                    // the image loads at that same size.
                    PointF imgWH = Tools.getWxOneImgWh(avatar.getW(), avatar.getH(), SystemUtils.getScreenWidth(mContext), SystemUtils.getScreenHeight(mContext));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image_one.getLayoutParams();
                    layoutParams.height = (int) imgWH.y;
                    layoutParams.width = (int) imgWH.x;
                    BigBitmapHandle.displayImage(mContext, avatar.getU(),
                            holder.image_one, R.drawable.default_load_img, (int) imgWH.x, (int) imgWH.y);

                    holder.image_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets the view's on-screen position and size, plus a
                            // scale-up animation from the view's center.
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            int width = v.getWidth();
                            int height = v.getHeight();
                            new Router("/app/image_showe")
                                    .build()
                                    .withStringArrayList("simple_list", strList)
                                    .withInt("x", x).withInt("y", y).withInt("w", width).withInt("h", height)
                                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v,
                                            v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                                    .navigation(mContext);
                        }
                    });
                } else {
                    // Zero images also reach this branch, so the grid shows with an empty adapter.
                    holder.images.setVisibility(View.VISIBLE);

                    // Handles taps on grid space outside any cell, so they still open the post.
                    holder.images.setOnTouchInvalidPositionListener(new MyDoctorSayGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            // Acts only when the reported value is 1 and CanClick.isFastClick
                            // reports the tap is not a fast repeat.
                            if (motionEvent == 1) {
                                if (!CanClick.isFastClick()) {
                                    StatisticModel statistic = FenberexStatisticHelper.newStatisticBuilder()
                                            .setStatus("1")
                                            .setFromAction("doctorsay:tab_post_list")
                                            .setFromActionExt("content", "医生说", "post_id", userInfo.getPost_id(), "post_num", String.valueOf(position + 1), "tab_num", String.valueOf(tabNum))
                                            .build();
                                    FenberexStatistic.getInstance().track(statistic);
                                    // The event name joins tabNum and the 1-based position, for
                                    // example "home.classification.tab2.feed1".
                                    TongJiUtils.onEvent("home.classification.tab" + tabNum + ".feed" + (position + 1));
                                    new Router("/app/beauty_content_new")
                                            .build()
                                            .withString("post_id", userInfo.getPost_id())
                                            .withString("type", userInfo.getCertified_type())
                                            .withString("uid", userInfo.getUid())
                                            .withString("type_id", userInfo.getCertified_id())
                                            .navigation(mContext);
                                }
                            }
                            // Returning false leaves the touch to the grid's normal handling.
                            return false;
                        }
                    });

                    holder.image_one.setVisibility(View.GONE);
                    DoctorImgsAdapter adapter = new DoctorImgsAdapter(mContext, imgList, strList);
                    // Four images use 2 columns at two-thirds of the 3-column width. For example,
                    // on a 1080 px screen with 120 dp equal to 360 px, 3 columns get 720 and 4
                    // images get 720/3*2 = 480. The division runs first, in integers.
                    if (imgList.size() == 4) {
                        int width = (SystemUtils.getScreenWidth(mContext) - SystemUtils.dp2px(mContext, 120)) / 3 * 2;
                        holder.images.getLayoutParams().width = width;
                        holder.images.setNumColumns(2);
                    } else {
                        int width = SystemUtils.getScreenWidth(mContext) - SystemUtils.dp2px(mContext, 120);
                        holder.images.getLayoutParams().width = width;
                        holder.images.setNumColumns(3);
                    }
                    holder.images.setAdapter(adapter);
                }
            } else {
                holder.images.setVisibility(View.GONE);
                holder.image_one.setVisibility(View.GONE);
                // The video height is half of the screen width minus 35 dp. For example, (1080 -
                // 105) / 2 = 487 px. The width matches the parent.
                int itemWidth = (SystemUtils.getScreenWidth(mContext) - SystemUtils.dp2px(mContext, 35)) / 2;
                // New params replace the old ones on every bind, so each recycled player gets this
                // row's height.
                holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth));
                holder.videoPlay.setPadding(SystemUtils.dp2px(mContext, 60), 0, SystemUtils.dp2px(mContext, 15), SystemUtils.dp2px(mContext, 10));
                // Loads this post's video URL and duration into the player with an empty title.
                holder.videoPlay.setUp(
                        userInfo.post_video_url
                        , 1,
                        "", userInfo.videoDuration);
                holder.videoPlay.setVisibility(View.VISIBLE);
                // When the player switches to a larger or tiny window, any open like/comment popup
                // is dismissed.
                JZSoyoungUtils.setUserLisener(holder.videoPlay, new JZUserLisener() {
                    @Override
                    public void onWindowToBigOrTiny() {
                        WxUpPopView.dismissPopup();
                    }
                });
                // The cover image loads into the player's thumbnail view, which shows until
                // playback starts.
                Tools.displayImage(mContext, userInfo.post_video_img, holder.videoPlay.thumbImageView);
            }


            // A name tap is tracked with type "10" and opens the doctor profile by certified_id.
            holder.user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statisticBuilder.setFromAction("discover:tab_feed")
                            .setFromActionExt("branch_num", "1", "content", mTypeName,
                                    "post_id", userInfo.getPost_id(), "post_num", String.valueOf(position + 1), "tab_num", mType, "type", "10")
                            .setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/doctor_profile")
                            .build()
                            .withString("doctor_id", db.certified_id)
                            .navigation(mContext);
                }
            });


            // 创建时间
            holder.content_time.setText(DateDistance.getDistanceTime(userInfo.getCreate_date()));


            // A "more comments" tap is tracked like a row tap. It opens the detail page with
            // reply_lou "1" and scrolltobottom true, so the page starts at the replies.
            holder.bottom_more_comm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statisticBuilder.setFromAction("discover:tab_feed")
                            .setFromActionExt("branch_num", "1", "content", mTypeName,
                                    "post_id", userInfo.getPost_id(), "post_num", String.valueOf(position + 1), "tab_num", mType, "type", "3")
                            .setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    new Router("/app/beauty_content_new")
                            .build()
                            .withString("post_id", userInfo.getPost_id())
                            .withString("reply_lou", "1")
                            .withBoolean("scrolltobottom", true)
                            .withString("uid", userInfo.getUid())
                            .withString("type_id", userInfo.getCertified_id())
                            .withString("type", userInfo.getCertified_type())
                            .navigation(mContext);
                }
            });
            // mContext is cast to Activity for the login check, so the adapter must be built with
            // an Activity context. The popup sits 170 dp left and 32 dp up from the button and
            // gets the post's current is_favor.
            holder.up_common_btn_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the user is not logged in, nothing else happens here, and no popup
                    // appears.
                    boolean login = Tools.isLogin((Activity) mContext);
                    if (login) {
                        WxUpPopView.showPopup(mContext, holder.up_common_btn_layout, -SystemUtils.dp2px(mContext, 170), -SystemUtils.dp2px(mContext, 32), false,
                                userInfo.getIs_favor(), new WxUpPopView.UpCommBack() {
                                    @Override
                                    public void common() {
                                        // Login is checked again when comment is chosen, because
                                        // the popup can stay open after the first check.
                                        boolean login = Tools.isLogin((Activity) mContext);
                                        if (login) {
                                            // Hands the post id to the fragment's verification
                                            // step. mHomeFragment must be set.
                                            mHomeFragment.addSecurityVerification(userInfo.getPost_id());
                                        }
                                    }

                                    @Override
                                    public void up() {
                                        // A like updates the item in memory first, so later binds
                                        // of this row see is_favor 1 and the new liker.
                                        userInfo.setIs_favor(1);
                                        if (holder.rl_bottom.getVisibility() == View.GONE) {
                                            holder.rl_bottom.setVisibility(View.VISIBLE);
                                            if (holder.bottom_up_sy.getVisibility() == View.GONE) {
                                                holder.bottom_up_sy.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // Sends the favorite request for this post with type "7",
                                        // then redraws the like line locally.
                                        Tools.addPostFavorites(mContext, userInfo.getPost_id(), "7", false);
                                        genMyselfUpCommon(position, holder, userInfo);

                                    }
                                });
                    }
                }
            });


        } catch (Exception e) {
            // The failure is only printed. The row keeps whatever was bound before the throwing
            // step.
            e.printStackTrace();
        }

    }

    /**
     * Clears the flow layout, then adds one 12 sp teal SyTextView per tag. The list must be
     * non-null because size() is called directly; genDocSayView always passes at least an empty
     * list.
     */
    public void genDocTags(List<Tag> list, FlowLayout layoutTag) {
        layoutTag.removeAllViews();
        int tgSize = list.size();
        // 循环遍历标签列表
        for (int j = 0; j < tgSize; j++) {
            final Tag tag = list.get(j);

            SyTextView tv = new SyTextView(mContext);
            tv.setText(tag.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(
                    mContext.getResources().getColor(R.color.color_2cc7c5));

            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and the right padding are raw pixels, not dp, so chip spacing changes with
            // screen density.
            lp.setMargins(10, 10, 10, 10);
            tv.setLayoutParams(lp);

            tv.setPadding(0, 0, 10, 0);
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    // Tapping the tag that is already active does nothing. Any other tag opens the
                    // tag list, titled with a string resource followed by the tag name.
                    if (fragmentCheckTag != null && fragmentCheckTag.getCheckTab(tag.getId())) {
                        //再次点击当前的标签不会跳转
                    } else {
                        new Router("/app/doctor_say_list")
                                .build()
                                .withString("tag_id", tag.getId())
                                .withString("tag_name", mContext.getResources().getText(R.string.doctor_speak_title_with_line)+String.valueOf(tag.getName()))
                                .navigation(mContext);
                    }


                }
            });
            layoutTag.addView(tv);
        }
    }


    @Override
    public int getItemCount() {
        int count = 0;
        // Returns mDataList.size(); the branch only turns an empty list into 0.
        if (mDataList.size() > 0) {
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates DocSayViewHolder. i indexes
        // mDataList directly.
        DocSayViewHolder holder = (DocSayViewHolder) viewHolder;
        DoctorMainBeanMode.ContentMode userInfo = mDataList.get(i);
        genDocSayView(holder, i, userInfo);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new DocSayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_doctorsay_main_item, viewGroup, false));
    }

    /**
     * isAdd true appends to the current list. false swaps in the caller's list by reference, so
     * later appends go into that list. Nothing notifies the RecyclerView here, and mTextStateMap
     * is kept, so counts measured for the same post ids are reused.
     */
    public void setData(boolean isAdd, List<DoctorMainBeanMode.ContentMode> list) {
        if (isAdd) {
            mDataList.addAll(list);
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mDataList.clear();
            }
            // The old list is cleared before the reference is replaced.
            mDataList = list;
        }

    }

    public void setHomeFragment(DiscoverDocSayFragment homeFragment) {
        mHomeFragment = homeFragment;
    }

    /**
     * typeName and type fill the "content" and "tab_num" extras of the row, name and more-comments
     * tracking.
     */
    public void setTongjiParams(String typeName, String type) {
        mTypeName = typeName;
        mType = type;
    }

    /**
     * Looks up each row view once, when the holder is created. Binds then only set content and
     * listeners.
     */
    class DocSayViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_main;
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;
        ImageView iv_certificed;
        FlowLayout items;
        JZVideoPlayerStandard videoPlay;
        SyTextView user_title;
        MyDoctorSayGridView images;
        ScrollListView commonListView;
        SyTextView bottom_up_sy;
        ImageView up_common_btn;
        ImageView image_one;
        SyTextView title_show;
        LinearLayout rl_bottom;
        LinearLayout up_common_btn_layout;
        SyTextView bottom_more_comm;
        LinearLayout comment_layout;
        SyTextView content_time;
        View top_divider;
        View common_list_top_divider;

        public DocSayViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            iv_level = itemView.findViewById(R.id.iv_level);
            iv_certificed = itemView.findViewById(R.id.iv_certificed);
            items = itemView.findViewById(R.id.tags_flow);
            videoPlay = itemView.findViewById(R.id.videoPlay);
            user_title = itemView.findViewById(R.id.title);
            images = itemView.findViewById(R.id.images);
            commonListView = itemView.findViewById(R.id.common_list);
            bottom_up_sy = itemView.findViewById(R.id.bottom_up_sy);
            // LinkMovementMethod lets the ClickableSpan names in the like line respond to taps.
            bottom_up_sy.setMovementMethod(LinkMovementMethod.getInstance());
            up_common_btn = itemView.findViewById(R.id.up_common_btn);
            image_one = itemView.findViewById(R.id.image_one);
            title_show = itemView.findViewById(R.id.title_show);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
            up_common_btn_layout = itemView.findViewById(R.id.up_common_btn_layout);
            bottom_more_comm = itemView.findViewById(R.id.bottom_more_comm);
            comment_layout = itemView.findViewById(R.id.comment_layout);
            content_time = itemView.findViewById(R.id.content_time);
            top_divider = itemView.findViewById(R.id.top_divider);
            common_list_top_divider = itemView.findViewById(R.id.common_list_top_divider);
        }
    }

    //当前登录用户我自己 点赞生成点赞展示
    private void genMyselfUpCommon(int position, final DocSayViewHolder holder, DoctorMainBeanMode.ContentMode item) {

        // Creates the liker list if it is missing, so the current user can be added even to a post
        // with no likes.
        if (item.ding_info == null) {
            item.ding_info = new ArrayList<DoctorMainBeanMode.DingInfo>();
        }
        List<DoctorMainBeanMode.DingInfo> ding_info = item.ding_info;
        //构建我自己的点赞数据
        DoctorMainBeanMode.DingInfo dingMy = new DoctorMainBeanMode.DingInfo();
        // The entry is built from the logged-in user's uid, nickname and certification, so a tap
        // on it routes like any other liker.
        dingMy.uid = UserDataSource.getInstance().getUid();
        dingMy.user_name = UserDataSource.getInstance().getUser().getNickname();
        dingMy.certified_id = UserDataSource.getInstance().getUser().getCertified_id();
        dingMy.certified_type = UserDataSource.getInstance().getUser().getCertified_type();
        // Inserting at index 0 puts the current user first. For example, [A, B] becomes "me，A，B".
        item.ding_info.add(0, dingMy);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString img2 = new SpannableString("img");
        img2.setSpan(new MyCenterImgSpa(mContext, R.drawable.doctorsay_reply_item_img_up), 0, new String("img").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(img2);
        builder.append("  ");
        for (int i = 0; i < ding_info.size(); i++) {
            DoctorMainBeanMode.DingInfo info = ding_info.get(i);
            SpannableString spannableString;
            if (i < ding_info.size() - 1) {
                spannableString = new SpannableString(new StringBuffer().append(info.user_name).append("，"));
                DingNameClickSpan span1 = new DingNameClickSpan(info.user_name, info);
                spannableString.setSpan(span1, 0, info.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                spannableString = new SpannableString(new StringBuffer().append(info.user_name));
                DingNameClickSpan span1 = new DingNameClickSpan(info.user_name, info);
                spannableString.setSpan(span1, 0, info.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(spannableString);
        }

        // The same two-line limit as in the bind. ding_info already includes the new entry, so the
        // count in the suffix includes the current user.
        holder.bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (holder.bottom_up_sy.getLineCount() > 2) {
                    SpannableString countstr = new SpannableString(new StringBuffer().append("等").append(String.valueOf(ding_info.size())).append("人点赞"));
                    countstr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_9f9f9f)), 0, countstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int end = holder.bottom_up_sy.getLayout().getLineEnd(1);
                    // Truncation applies only when the builder is longer than the second line's
                    // end minus the suffix length.
                    if (builder.length() > (end - countstr.length()))
                        holder.bottom_up_sy.setText(SpannUtils.truncateAtLastComma(builder, end, countstr, end).append(countstr));
                }
            }
        });


        holder.common_list_top_divider.setVisibility(View.VISIBLE);
        holder.bottom_up_sy.setVisibility(View.VISIBLE);
        holder.bottom_up_sy.setText(builder);


    }

    /**
     * A clickable liker name. It opens a profile chosen by the liker's certified_type, but only
     * for logged-in users.
     */
    private class DingNameClickSpan extends ClickableSpan {
        String text;
        DoctorMainBeanMode.DingInfo userInfo;

        public DingNameClickSpan(String str, DoctorMainBeanMode.DingInfo userInfo) {
            this.text = str;
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View widget) {
            // certified_type "3" opens a doctor profile, "2" opens hospital details, and anything
            // else opens a user profile with uid and certification. All but the last pass
            // certified_id as the target id.
            if (Tools.isLogin((Activity) mContext)) {
                if ("3".equals(userInfo.certified_type)) {
                    new Router("/app/doctor_profile")
                            .build()
                            .withString("doctor_id", userInfo.certified_id)
                            .navigation(mContext);
                } else if ("2".equals(userInfo.certified_type)) {
                    new Router("/app/hospital_detail")
                            .build()
                            .withString("hospital_id",userInfo.certified_id)
                            .navigation(mContext);
                } else {
                    new Router("/app/user_profile")
                            .build()
                            .withString("uid", userInfo.uid)
                            .withString("type_id", userInfo.certified_id)
                            .withString("type", userInfo.certified_type)
                            .navigation(mContext);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws names in the teal tag color with no underline, replacing ClickableSpan's
            // default link look.
            ds.setColor(mContext.getResources().getColor(R.color.color_2cc7c5));
            ds.setUnderlineText(false);
        }
    }
}
