/*
 * Binds a feed of posts into a RecyclerView and adds one trailing footer row that shows loading,
 * completion or empty state. getItemCount reports the list size plus one, getItemViewType marks
 * the last position as the footer, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends rows to bindView and the footer to setFootView. mTextStateMap caches each
 * post's measured summary line count by post id, so only the first bind waits for a draw to
 * measure and later binds reuse the count. The post objects in list are changed in place when the
 * user likes a post, and setFooterStatus and setTagCheckLisener set state that later binds read.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZUserLisener;
import cn.jzvd.JZVideoPlayerStandard;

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
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorMainActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSayMainFragment;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class DoctorSayMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as passed, so the caller and this adapter share the same post objects; the like flow
     * writes is_favor and ding_info back into them. getItemCount calls size() on it, so it must be
     * non-null.
     */
    private List<DoctorMainBeanMode.ContentMode> list;
    private Context context;
    /**
     * Any position before the last one is a post row of this type.
     */
    private static final int TYPE_ITEM     = 0;// 普通Item View
    /**
     * Used only for the single extra position at index list.size().
     */
    private static final int TYPE_FOOTER   = 1;  // 底部FootView
    /**
     * Only the third constructor sets this. When no more pages remain and the list is non-empty,
     * setFootView uses it to choose the "more" layout over the completion text.
     */
    private boolean          mListMoreFlag = false;// true显示查看更多
    /**
     * Starts true, so the footer shows the refreshing state until setFooterStatus is called with a
     * value other than 1.
     */
    private boolean          mHasMore      = true;
    /**
     * Maps post id to the measured line count of its summary. A missing entry or 0 means "not
     * measured yet", which makes bindView measure on the next pre-draw.
     */
    private ArrayMap<String, Integer> mTextStateMap;
    /**
     * Stays null until setTagCheckLisener is called; genTags checks for null before it uses it.
     */
    private DoctorSayMainFragment.FragmentCheckTag fragmentCheckTag;

    /**
     * Zero-based tab index. Statistics report it as tabIndex + 1, for example
     * "doctorcircle.tab2.feed3" for tab 1 and position 2.
     */
    private int tabIndex = 0;
    /**
     * Sent as the "content" statistics field; the constructors that don't take it leave it as the
     * empty string.
     */
    private String content="";

    /**
     * Full constructor used when row clicks should carry both the tab number and the content value
     * into statistics.
     */
    public DoctorSayMainAdapter(Context context, int tabIndex,String content, List<DoctorMainBeanMode.ContentMode> list) {
        this.context = context;
        this.list = list;
        this.content=content;
        this.tabIndex = tabIndex;
        mTextStateMap = new ArrayMap<String, Integer>();
    }

    /**
     * Same as the full constructor but leaves content at its default.
     */
    public DoctorSayMainAdapter(Context context, int tabIndex, List<DoctorMainBeanMode.ContentMode> list) {
        this.context = context;
        this.list = list;
        this.tabIndex = tabIndex;
        mTextStateMap = new ArrayMap<String, Integer>();
    }

    /**
     * Leaves tabIndex at 0 and content at its default; it is the only constructor that sets
     * mListMoreFlag.
     */
    public DoctorSayMainAdapter(Context context, List<DoctorMainBeanMode.ContentMode> list, boolean mListMoreFlag) {
        this.context = context;
        this.list = list;
        this.mListMoreFlag = mListMoreFlag;
        mTextStateMap = new ArrayMap<String, Integer>();
    }

    /**
     * Fills one post row: author head and name, the collapsible summary, tags, replies, the liker
     * line, media (video, one image or a grid), the time and all click handlers. Holders are
     * recycled, so each branch resets the views that another post may have changed. Any exception
     * is caught at the end and only printed, so the views after the failing step keep whatever the
     * holder showed before.
     */
    private void bindView(final DoctorSayMainViewHolder holder, final int position) {
        try {
            // Only the first row hides its top divider, so the list does not open with a separator
            // line.
            if (0 == position) {
                holder.top_divider.setVisibility(View.GONE);
            } else {
                holder.top_divider.setVisibility(View.VISIBLE);
            }

            final DoctorMainBeanMode.ContentMode item = list.get(position);
            // userInfo is dereferenced without a check; a post without user ends up in the catch
            // at the end.
            final DoctorMainBeanMode.DoctorUserInfo userInfo = item.user;
            final Avatar avatar = userInfo.avatar;
            List<Tag> tags = item.tags;

            // Null tags, replies and images become empty lists so the size checks below need no
            // null test; ding_info is left as it is and is null-checked where it is used.
            if (tags == null) {
                tags = new ArrayList<>();
            }
            List<DoctorMainBeanMode.DoctorReplyMode> replyList = item.reply;
            if (replyList == null) {
                replyList = new ArrayList<>();
            }
            List<Avatar> imgList = item.imgs;
            if (imgList == null) {
                imgList = new ArrayList<>();
            }

            final List<DoctorMainBeanMode.DingInfo> dingInfoList = item.ding_info;

            // A missing avatar or avatar URL falls back to the placeholder drawable.
            if (avatar != null && avatar.getU() != null) {
                Tools.displayImageHead(context, avatar.getU(), holder.user_head, R.drawable.my_user_noral_bg);
                holder.user_head.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // The profile route is keyed by certified_id, not uid.
                        new Router("/app/doctor_profile").build().withString("doctor_id", userInfo.certified_id).navigation(context);
                    }
                });
            } else {
                holder.user_head.setImageResource(R.drawable.my_user_noral_bg);
                // Clearing the listener matters on a recycled holder, which could otherwise still
                // open the profile of an earlier post.
                holder.user_head.setOnClickListener(null);
            }
            holder.user_name.setText(userInfo.user_name);
            // The level badge is cleared and hidden on every bind, so it never shows in this list.
            holder.iv_level.setImageResource(0);
            holder.iv_level.setVisibility(View.GONE);

            // White background and 100 max lines undo the collapsed single-line look a recycled
            // holder may carry, so the full text is laid out before any collapse rule is applied.
            holder.user_title.setBackgroundColor(Color.WHITE);
            holder.user_title.setMaxLines(100);
            // Newlines become <br> because the text goes through an HTML-to-spannable converter,
            // which would otherwise merge the lines. item.summary must be non-null.
            holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.user_title.getTextSize(), item.summary.replaceAll("\n", "<br>")));

            // Hidden by default; only a summary of 9 or 10 lines shows the expand/collapse toggle.
            holder.title_show.setVisibility(View.GONE);
            // Three cases: not yet measured, so measure on the next draw; cached count above 8, so
            // collapse again from the cache; otherwise cap the summary at 8 lines.
            if (mTextStateMap.size() == 0 || mTextStateMap.get(item.getPost_id()) == null || mTextStateMap.get(item.getPost_id()) == 0) {

                // 首次绑定：绘制前测量行数并缓存
                holder.user_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    // Runs once per bind because it first removes itself. It reads the line count
                    // after layout, caches it, then collapses. Returning true lets this frame
                    // draw. Examples: 5 lines keep a cap of 8; 9 lines show 6 with a "全文" toggle
                    // that expands to 10; 14 lines shrink to one truncated line.
                    public boolean onPreDraw() {
                        holder.user_title.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int lineCount = holder.user_title.getLineCount();
                        mTextStateMap.put(item.getPost_id(), lineCount);
                        // Counts of 9 and 10 get the toggle. Anything longer gets the single-line
                        // treatment in the next block, and both blocks are skipped for 8 or fewer.
                        if (lineCount > 8) {
                            if (lineCount <= 10) {
                                holder.user_title.setMaxLines(6);
                                holder.title_show.setVisibility(View.VISIBLE);
                                holder.title_show.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The toggle's own label holds the state: "全文" means
                                        // collapsed, so a tap expands to 10 lines and switches to
                                        // "收起", and a second tap goes back.
                                        if ("全文".equals(String.valueOf(holder.title_show.getText()))) {
                                            holder.title_show.setText("收起");
                                            holder.user_title.setMaxLines(10);
                                        } else {
                                            holder.user_title.setMaxLines(6);
                                            holder.title_show.setText("全文");
                                        }
                                    }
                                });
                            }
                            if (lineCount > 10) {
                                try {
                                    holder.user_title.setMaxLines(1);
                                    // The StringBuffer copy keeps only the characters. The text is
                                    // cut 3 characters before the end of the first line and "..."
                                    // is appended, for example first line ending at 20 in a
                                    // 60-character text keeps 17 characters plus "...". The result
                                    // is converted again so spans are rebuilt.
                                    StringBuffer sb = new StringBuffer(holder.user_title.getText());
                                    int lineEndIndex = holder.user_title.getLayout().getLineEnd(0);
                                    if (sb.length() > lineEndIndex - 3) {
                                        sb.delete(lineEndIndex - 3, sb.length());
                                        StringBuffer appe = sb.append("...");
                                        holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.user_title.getTextSize(), appe.toString().replaceAll("\n", "<br>")));
                                    }
                                    holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                                } catch (Exception ex) {
                                    holder.user_title.setSingleLine();
                                    holder.user_title.setEllipsize(TextUtils.TruncateAt.END);
                                    holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                                }
                            }
                        } else {
                            holder.user_title.setMaxLines(8);
                        }
                        return true;
                    }
                });
            } else if (mTextStateMap.get(item.getPost_id()) > 8) {
                final int lineCount = mTextStateMap.get(item.getPost_id());
                if (lineCount <= 10) {
                    holder.title_show.setVisibility(View.VISIBLE);
                    holder.title_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("全文".equals(String.valueOf(holder.title_show.getText()))) {
                                holder.title_show.setText("收起");
                                holder.user_title.setMaxLines(10);
                            } else {
                                holder.user_title.setMaxLines(6);
                                holder.title_show.setText("全文");
                            }
                        }
                    });

                    // The collapsed or expanded choice follows title_show's current label, which
                    // comes from the layout or from an earlier bind of this holder.
                    if ("全文".equals(String.valueOf(holder.title_show.getText()))) {
                        holder.user_title.setMaxLines(6);
                    } else {
                        holder.user_title.setMaxLines(10);
                    }
                }
                if (lineCount > 10) {
                    try {
                        holder.user_title.setMaxLines(1);

                        StringBuffer sb = new StringBuffer(holder.user_title.getText());
                        // getLayout can return null before the view has been laid out; the
                        // resulting exception goes to the catch below, which uses the single-line
                        // ellipsis instead.
                        int lineEndIndex = holder.user_title.getLayout().getLineEnd(0);
                        if (sb.length() > lineEndIndex - 3) {
                            sb.delete(lineEndIndex - 3, sb.length());
                            StringBuffer appe = sb.append("...");
                            holder.user_title.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.user_title.getTextSize(), appe.toString().replaceAll("\n", "<br>")));

                        }
                        holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                    } catch (Exception e) {
                        holder.user_title.setSingleLine();
                        holder.user_title.setEllipsize(TextUtils.TruncateAt.END);
                        holder.user_title.setBackground(context.getResources().getDrawable(R.drawable.doctorsay_singline_title_bg));
                    }
                }

            } else {
                // A cached count from 1 to 8 only needs the plain 8-line cap.
                holder.user_title.setMaxLines(8);
            }


            if (tags != null && tags.size() > 0) {
                // genTags clears the flow layout first, so tags from a recycled holder never stack
                // up.
                genTags(tags, holder.items);
            } else {
                holder.items.removeAllViews();
            }
            // The bottom area is hidden only when there are neither replies nor likers; either one
            // shows it.
            if ((replyList == null || replyList.size() == 0) && (dingInfoList == null || dingInfoList.size() == 0)) {
                holder.rl_bottom.setVisibility(View.GONE);
            } else {
                holder.rl_bottom.setVisibility(View.VISIBLE);
            }
            //评论
            if (replyList != null && replyList.size() > 0) {
                holder.comment_layout.setVisibility(View.VISIBLE);
                DoctorReplayAdapter holderAdapter;
                // For certified_type 3 the reply adapter gets certified_id in place of uid.
                if (3 != userInfo.certified_type) {
                    holderAdapter = new DoctorReplayAdapter(context, userInfo.uid, userInfo.user_name, replyList, item);
                } else {
                    holderAdapter = new DoctorReplayAdapter(context, userInfo.certified_id, userInfo.user_name, replyList, item);
                }
                holder.commonListView.setAdapter(holderAdapter);
                // Five or more replies show the "more comments" link, which opens the post detail
                // with reply_lou set to "1".
                if (replyList.size() >= 5) {
                    holder.bottom_more_comm.setVisibility(View.VISIBLE);
                } else {
                    holder.bottom_more_comm.setVisibility(View.GONE);
                }

            } else {
                holder.comment_layout.setVisibility(View.GONE);
                holder.bottom_more_comm.setVisibility(View.GONE);

            }

            //点赞
            if (dingInfoList != null && dingInfoList.size() > 0) {

                // The liker line is an icon span laid over the placeholder "img", two spaces, then
                // the names joined by a full-width comma, for example "img  A，B". Each name is a
                // separate DingNameClickSpan that covers the name only and not the comma.
                // user_name must be non-null for the span range.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString("img");
                spannableString.setSpan(new MyCenterImgSpa(context, R.drawable.doctorsay_reply_item_img_up), 0, "img".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                builder.append("  ");

                for (int i = 0; i < dingInfoList.size(); i++) {
                    final DoctorMainBeanMode.DingInfo userInfoTemp = dingInfoList.get(i);
                    SpannableString spannableStringTemp;
                    if (i < dingInfoList.size() - 1) {
                        spannableStringTemp = new SpannableString(new StringBuffer().append(userInfoTemp.user_name).append("，"));
                        DingNameClickSpan clickableSpan = new DingNameClickSpan(userInfoTemp.user_name, userInfoTemp);
                        spannableStringTemp.setSpan(clickableSpan, 0, userInfoTemp.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringTemp = new SpannableString(new StringBuffer().append(userInfoTemp.user_name));
                        DingNameClickSpan clickableSpan = new DingNameClickSpan(userInfoTemp.user_name, userInfoTemp);
                        spannableStringTemp.setSpan(clickableSpan, 0, userInfoTemp.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(spannableStringTemp);
                }

                final SpannableStringBuilder builderPra = builder;

                // Added before setText below, so the layout pass caused by the new text triggers
                // it; it removes itself so it runs once. When the text wraps past two lines it
                // ends at line two with a grey "等N人点赞" suffix. Example: 3 likers give a
                // 5-character suffix; if line two ends at 40 and the text is 55 long, 55 > 35, so
                // the text is rebuilt.
                holder.bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        holder.bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        if (holder.bottom_up_sy.getLineCount() > 2) {
                            SpannableString moreTemp = new SpannableString(new StringBuffer().append("等").append(dingInfoList.size()).append("人点赞"));
                            moreTemp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9f9f9f)), 0, moreTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            int limitLineEndIndex = holder.bottom_up_sy.getLayout().getLineEnd(1);

                            if (builderPra.length() > limitLineEndIndex - moreTemp.length()) {
                                holder.bottom_up_sy.setText(SpannUtils.truncateAtLastComma(builderPra, limitLineEndIndex, moreTemp, limitLineEndIndex).append(moreTemp));
                            }
                        }
                    }
                });
                holder.common_list_top_divider.setVisibility(View.VISIBLE);
                holder.bottom_up_sy.setVisibility(View.VISIBLE);
                holder.bottom_up_sy.setText(builderPra);

            } else {
                holder.common_list_top_divider.setVisibility(View.GONE);
                holder.bottom_up_sy.setVisibility(View.GONE);
            }

            //多图模块
            if ("1".equals(item.post_video_yn)) {
                holder.videoPlay.setVisibility(View.VISIBLE);
                holder.images.setVisibility(View.GONE);
                holder.image_one.setVisibility(View.GONE);
                // Player height is half the screen width minus 35dp. Example: 1080px wide at
                // density 3, 35dp is 105px, so w is 975 and the height is 487.
                final int w = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 35);
                LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w / 2);
                holder.videoPlay.setLayoutParams(videoParams);
                holder.videoPlay.setPadding(SystemUtils.dip2px(context, 60), 0, SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 10));
                holder.videoPlay.setUp(item.post_video_url, 1, "", item.videoDuration);
                Tools.displayImage(context, item.post_video_img, holder.videoPlay.thumbImageView);
                // The callback only dismisses the WxUpPopView popup.
                JZSoyoungUtils.setUserLisener(holder.videoPlay, new JZUserLisener() {
                    @Override
                    public void onWindowToBigOrTiny() {
                        WxUpPopView.dismissPopup();
                    }
                });
            } else {
                holder.videoPlay.setVisibility(View.GONE);
                // Collects every image's u_z URL so the viewer opened from a single image or from
                // the grid gets the whole set.
                final ArrayList<String> strList = new ArrayList<String>();
                for (int i = 0; i < imgList.size(); i++) {
                    strList.add(imgList.get(i).u_z);
                }
                if (imgList.size() == 1) {
                    final Avatar imgInfor = imgList.get(0);
                    holder.images.setVisibility(View.GONE);
                    holder.image_one.setVisibility(View.VISIBLE);
                    // The display size comes from Tools.getWxOneImgWh using the image's own width
                    // and height and the screen size; the same size is passed to the bitmap loader
                    // so it can decode at that size.
                    PointF pointF = Tools.getWxOneImgWh(imgInfor.getW(), imgInfor.getH(), SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayHeight(context));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image_one.getLayoutParams();
                    layoutParams.height = (int) pointF.y;
                    layoutParams.width = (int) pointF.x;
                    BigBitmapHandle.displayImage(context, imgInfor.getU(), holder.image_one, R.drawable.default_load_img, (int) pointF.x, (int) pointF.y);
                    // Sends the tapped view's on-screen position and size to the image viewer and
                    // scales it up from the view's centre.
                    holder.image_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int x = 0;
                            int y = 0;
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            x = location[0];
                            y = location[1];
                            int w = view.getWidth();
                            int h = view.getHeight();

                            new Router("/app/image_showe").build().withStringArrayList("simple_list", strList).withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h).withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0)).navigation(context);
                        }
                    });
                } else {
                    holder.images.setVisibility(View.VISIBLE);
                    // When the grid reports event 1 on an empty spot and the tap is not a fast
                    // repeat, it acts like a tap on the row: statistics when hosted by
                    // DoctorMainActivity, then the post detail. Returning false is this listener's
                    // result.
                    holder.images.setOnTouchInvalidPositionListener(new MyDoctorSayGridView.OnTouchInvalidPositionListener() {
                        public boolean onTouchInvalidPosition(int event) {
                            if (event == 1 && !CanClick.isFastClick()) {
                                if (context instanceof DoctorMainActivity) {

                                    TongJiUtils.onEvent("doctorcircle.tab"+(tabIndex + 1)+".feed"+(position+1));
                                    StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setType("1").setFromAction("doctorsay:tab_post_list")
                                            .setFromActionExt("content",content, "post_id", item.getPost_id(), "post_num",
                                                    String.valueOf(position + 1), "tab_num", (tabIndex + 1) + "").build();
                                    FenberexStatistic.getInstance().track(statisticModel);
                                }

                                new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("uid", item.getUid()).withString("type_id",item.getCertified_id()).withString("type",item.getCertified_type()).navigation(context);
                            }
                            return false;
                        }
                    });
                    holder.image_one.setVisibility(View.GONE);
                    DoctorImgsAdapter doctorImgsAdapter = new DoctorImgsAdapter(context, imgList, strList);
                    // Four images use a 2-column grid at two thirds of the width; other counts use
                    // 3 columns. Example: 1080px at density 3 minus 120dp (360px) gives 720, so
                    // four images get 480px.
                    if (imgList.size() == 4) {
                        int screenWidth = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 120);
                        screenWidth = (screenWidth / 3) * 2;
                        holder.images.getLayoutParams().width = screenWidth;
                        holder.images.setNumColumns(2);
                    } else {
                        int screenWidth = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 120);
                        holder.images.getLayoutParams().width = screenWidth;
                        holder.images.setNumColumns(3);

                    }
                    holder.images.setAdapter(doctorImgsAdapter);

                }

            }


            // Shows the creation date as a distance from now, using DateDistance.
            holder.content_time.setText(DateDistance.getTimeDistance(item.getCreate_date()));

            holder.user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/doctor_profile").build().withString("doctor_id", userInfo.certified_id).navigation(context);
                }
            });
            holder.bottom_more_comm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("reply_lou", "1").withString("uid", item.getUid()).withString("type_id",item.getCertified_id()).withString("type",item.getCertified_type()).navigation(context);
                }
            });
            // Liking and commenting both go through the popup, which opens only when Tools.isLogin
            // returns true. context is cast to Activity here, so the adapter must be built with an
            // Activity.
            holder.up_common_btn_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Tools.isLogin(((Activity) context))) {
                        WxUpPopView.showPopup(context, holder.up_common_btn, -SystemUtils.dip2px(context, 190), -SystemUtils.dip2px(context, 20), false, item.getIs_favor(), new WxUpPopView.UpCommBack() {
                            @Override
                            public void common() {
                                if (Tools.isLogin((Activity) context)) {
                                    // Started for a result with request code 21 and carries this
                                    // row's position, so the host can match the result to the row.
                                    new Router("/app/comment").setAnimations(0, R.anim.fade_in).build().withBoolean("doctorsay", true).withString("post_id", item.getPost_id()).withInt("type", 0).withString("post_type", "7").withString("event_id", "").withString("shensu_yn", "0").withInt("position", position).navigation((Activity) context, 21);
                                }
                            }

                            @Override
                            public void up() {
                                // The model item is updated directly so a later rebind shows the
                                // post as favoured.
                                item.setIs_favor(1);
                                if (holder.rl_bottom.getVisibility() == View.GONE) {
                                    holder.rl_bottom.setVisibility(View.VISIBLE);
                                    if (holder.bottom_up_sy.getVisibility() == View.GONE) {
                                        holder.bottom_up_sy.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Adds the post to favourites with post type "7".
                                Tools.addPostFavorites(context, item.getPost_id(), "7", false);

                                // The item's current index is looked up because the position
                                // captured at bind time can be out of date after the list changed;
                                // -1 means the item is gone, and the liker line is then left
                                // alone.
                                int currentPosition = list.indexOf(item);
                                if (currentPosition >= 0) {
                                    genMyselfUpCommon(currentPosition, holder);
                                }

                            }

                        });
                    }
                }
            });
            // Taps are ignored while CanClick.isFastClick reports a fast repeat. Statistics are
            // sent only when hosted by DoctorMainActivity, with 1-based post and tab numbers.
            holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (!CanClick.isFastClick()) {
                        if (context instanceof DoctorMainActivity) {
                            TongJiUtils.onEvent("doctorcircle.tab"+(tabIndex + 1)+".feed"+(position+1));
                            StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setType("1").setFromAction("doctorsay:tab_post_list")
                                    .setFromActionExt("content",content, "post_id", item.getPost_id(), "post_num",
                                            String.valueOf(position + 1), "tab_num", (tabIndex + 1) + "").build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }

                        new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("uid", item.getUid()).withString("type_id",item.getCertified_id()).withString("type",item.getCertified_type()).navigation(context);
                    }
                }
            });

        }catch (Exception e){
            // Errors are printed only, so one malformed post does not stop the list from binding
            // the other rows.
            e.printStackTrace();
        }

    }



    /**
     * Makes one liker name in the liker line clickable. Taps reach it because bottom_up_sy gets
     * LinkMovementMethod in the holder constructor.
     */
    private class DingNameClickSpan extends ClickableSpan {
        String                       text;
        DoctorMainBeanMode.DingInfo userInfo;

        public DingNameClickSpan(String text, DoctorMainBeanMode.DingInfo userInfoTemp) {
            this.text = text;
            this.userInfo = userInfoTemp;
        }

        /**
         * Does nothing unless Tools.isLogin returns true. certified_type "3" opens the doctor
         * profile, "2" opens the hospital detail, and any other value (null included) opens the
         * user profile with uid and certification fields.
         */
        @Override
        public void onClick(View widget) {
            if (Tools.isLogin(((Activity) context))) {
                if ("3".equals(userInfo.certified_type)) {
                    DoctorProfileActivity.launch(context, userInfo.certified_id,"");
                } else if ("2".equals(userInfo.certified_type)) {
                    {
                        HospitalDetailActivity.start(context, userInfo.certified_id,"");
                    }
                } else {
                    new Router("/app/user_profile").build().withString("uid", userInfo.uid).withString("type_id", userInfo.certified_id).withString("type", userInfo.certified_type).navigation(context);
                }
            }

        }

        /**
         * Teal colour and no underline, so names look like links without the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
            ds.setUnderlineText(false);

        }
    }

    /**
     * This prepends the current user to the item's liker list and rebuilds the liker line with the
     * same two-line truncation as bindView. It does not check whether the user is already in the
     * list, so each call adds one more entry. When the item has no list, a new list is created and
     * stored on the item.
     */
    private void genMyselfUpCommon(int positionPra, final DoctorSayMainViewHolder holder) {
        // positionPra must be a valid index; the caller gets it from list.indexOf.
        List<DoctorMainBeanMode.DingInfo> dingInfoList = list.get(positionPra).ding_info;

        DoctorMainBeanMode.DingInfo ding_info = new DoctorMainBeanMode.DingInfo();
        // The new entry is built from the signed-in user's data in UserDataSource.
        ding_info.uid = UserDataSource.getInstance().getUid();
        ding_info.user_name = UserDataSource.getInstance().getUser().getNickname();
        ding_info.certified_id = UserDataSource.getInstance().getUser().getCertified_id();
        ding_info.certified_type = UserDataSource.getInstance().getUser().getCertified_type();

        // The new list is stored on the post, so later binds of this row see the added liker.
        if (dingInfoList == null) {
            dingInfoList = new ArrayList<DoctorMainBeanMode.DingInfo>();
            list.get(positionPra).ding_info = dingInfoList;
        }
        // Index 0 puts the current user first in the displayed names.
        dingInfoList.add(0, ding_info);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString("img");
        spannableString.setSpan(new MyCenterImgSpa(context, R.drawable.doctorsay_reply_item_img_up), 0, "img".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append("  ");

        for (int i = 0; i < dingInfoList.size(); i++) {

            final DoctorMainBeanMode.DingInfo userInfoTemp = dingInfoList.get(i);
            SpannableString spannableStringTemp;
            if (i < dingInfoList.size() - 1) {
                spannableStringTemp = new SpannableString(new StringBuffer().append(userInfoTemp.user_name).append("，"));
                DingNameClickSpan clickableSpan = new DingNameClickSpan(userInfoTemp.user_name, userInfoTemp);
                spannableStringTemp.setSpan(clickableSpan, 0, userInfoTemp.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringTemp = new SpannableString(new StringBuffer().append(userInfoTemp.user_name));
                DingNameClickSpan clickableSpan = new DingNameClickSpan(userInfoTemp.user_name, userInfoTemp);
                spannableStringTemp.setSpan(clickableSpan, 0, userInfoTemp.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(spannableStringTemp);
        }

        final SpannableStringBuilder builderPra = builder;
        final List<DoctorMainBeanMode.DingInfo> finalDingInfoList = dingInfoList;

        // Same two-line truncation as in bindView; the "等N人点赞" count includes the entry just
        // added.
        holder.bottom_up_sy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.bottom_up_sy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (holder.bottom_up_sy.getLineCount() > 2) {
                    SpannableString moreTemp = new SpannableString(new StringBuffer().append("等").append(finalDingInfoList.size()).append("人点赞"));
                    moreTemp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9f9f9f)), 0, moreTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int limitLineEndIndex = holder.bottom_up_sy.getLayout().getLineEnd(1);

                    if (builderPra.length() > limitLineEndIndex - moreTemp.length()) {
                        holder.bottom_up_sy.setText(SpannUtils.truncateAtLastComma(builderPra, limitLineEndIndex, moreTemp, limitLineEndIndex).append(moreTemp));
                    }
                }
            }
        });
        holder.common_list_top_divider.setVisibility(View.VISIBLE);
        holder.bottom_up_sy.setVisibility(View.VISIBLE);
        holder.bottom_up_sy.setText(builderPra);

    }

    /**
     * Picks one of three footer states from mHasMore, the list size and mListMoreFlag.
     */
    private void setFootView(FooterViewHolder holder) {
        if (!mHasMore) {
            // No more pages and no posts: the padding is removed and the footer fills its parent
            // to show the empty-data view alone.
            if (list == null || list.size() == 0) {// 第一页时数据空的
                holder.fl_inner.setPadding(0, 0, 0, 0);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                holder.fl_inner.setLayoutParams(params);
                holder.noDataRl.setVisibility(View.VISIBLE);
                holder.moreLayout.setVisibility(View.GONE);
                holder.refreshView.setVisibility(View.GONE);
                holder.pull_to_refresh_text.setVisibility(View.GONE);
            } else {
                holder.noDataRl.setVisibility(View.GONE);
                holder.refreshView.setVisibility(View.GONE);
                // When the "more" layout shows, the completion text is hidden; without the flag
                // the completion label shows.
                if (mListMoreFlag) {
                    holder.moreLayout.setVisibility(View.VISIBLE);
                    holder.pull_to_refresh_text.setVisibility(View.GONE);
                } else {// listview底部
                    holder.pull_to_refresh_text.setVisibility(View.VISIBLE);
                    holder.pull_to_refresh_text.setText(R.string.pull_to_refresh_from_bottom_complete_label);
                }
            }
        } else {
            // More pages expected: the spinner and the refreshing label show, the empty and "more"
            // views are hidden.
            holder.noDataRl.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.refreshView.setVisibility(View.VISIBLE);
            holder.pull_to_refresh_text.setVisibility(View.VISIBLE);
            holder.pull_to_refresh_text.setText(R.string.pull_to_refresh_refreshing_label);
        }
    }

    // 标签
    public void genTags(List<Tag> tags, FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        int tagsSize = tags.size();
        for (int i = 0; i < tagsSize; i++) {
            final Tag tag = tags.get(i);
            SyTextView tag_item_name = new SyTextView(context);
            tag_item_name.setText(tag.getName());
            tag_item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag_item_name.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            tag_item_name.setLayoutParams(layoutParams);
            tag_item_name.setPadding(0, 0, 10, 0);
            tag_item_name.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // When the listener returns true for this tag id the tap is ignored; otherwise
                    // it opens the tag's post list, titled with a string resource prefix followed
                    // by the tag name.
                    if (fragmentCheckTag != null && fragmentCheckTag.getCheckTab(tag.getId())) {
                        return;
                    } else {
                        new Router("/app/doctor_say_list").build().withString("tag_id", tag.getId()).withString("tag_name", context.getResources().getText(R.string.doctor_speak_title_with_line) + tag.getName()).navigation(context);
                    }
                }
            });
            flowLayout.addView(tag_item_name);
        }
    }


    /**
     * The extra one is the footer, so an empty list still yields a single footer-only row.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * Only the final position is the footer; every other position is a post row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Dispatches by holder class, not by view type, so the footer cast relies on
     * onCreateViewHolder making only these two holder kinds.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DoctorSayMainViewHolder) {
            bindView((DoctorSayMainViewHolder) holder, position);
        } else {
            FooterViewHolder footerHold = (FooterViewHolder) holder;
            setFootView(footerHold);
        }
    }

    /**
     * Returns null for any view type other than the two constants; getItemViewType produces only
     * those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_doctorsay_main_item, parent, false);
            holder = new DoctorSayMainViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_doctorsay_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }


    /**
     * Footer views looked up once per holder; setFootView switches their visibility on each bind.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout moreLayout;
        LinearLayout noDataRl;
        ImageView    refreshView;
        SyTextView   pull_to_refresh_text;
        FrameLayout  fl_inner;

        public FooterViewHolder(View view) {
            super(view);
            moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
            // The empty listener makes the layout clickable, so taps on it are consumed there and
            // do nothing.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            fl_inner = (FrameLayout) view.findViewById(R.id.fl_inner);
            noDataRl = (LinearLayout) view.findViewById(R.id.rl_no_product);
            refreshView = (ImageView) view.findViewById(R.id.refreshView);
            pull_to_refresh_text = (SyTextView) view.findViewById(R.id.pull_to_refresh_text);
            // The refresh drawable must be an AnimationDrawable for this cast. It starts once when
            // the holder is created and runs regardless of whether the spinner is visible.
            refreshView.setImageResource(R.drawable.refresh_animation);
            AnimationDrawable drawable = (AnimationDrawable) refreshView.getDrawable();
            drawable.start();
        }
    }

    /**
     * Caches the row's views so bindView avoids repeated findViewById on each bind.
     */
    static class DoctorSayMainViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout   rl_main;
        private ImageView      user_head;
        private SyTextView     user_name;
        private ImageView      iv_level;
        private ImageView      iv_certificed;
        private SyTextView     user_title;
        private MyDoctorSayGridView images;
        private ImageView      image_one;
        private JZVideoPlayerStandard videoPlay;
        private SyTextView     title_show;
        private FlowLayout     items;
        private ScrollListView commonListView;
        private SyTextView     bottom_up_sy;
        private ImageView      up_common_btn;
        private LinearLayout   rl_bottom;
        private LinearLayout   up_common_btn_layout;
        private SyTextView     bottom_more_comm;
        private LinearLayout   comment_layout;
        private SyTextView     content_time;
        private View           top_divider;
        private View           common_list_top_divider;

        public DoctorSayMainViewHolder(View view) {
            super(view);

            rl_main = (LinearLayout) view.findViewById(R.id.rl_main);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            user_name = (SyTextView) view.findViewById(R.id.user_name);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
            iv_certificed = (ImageView) view.findViewById(R.id.iv_certificed);
            items = (FlowLayout) view.findViewById(R.id.tags_flow);
            videoPlay = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlay);
            user_title = (SyTextView) view.findViewById(R.id.title);
            images = (MyDoctorSayGridView) view.findViewById(R.id.images);
            commonListView = (ScrollListView) view.findViewById(R.id.common_list);
            bottom_up_sy = (SyTextView) view.findViewById(R.id.bottom_up_sy);
            // Needed so the DingNameClickSpan names in the liker line receive taps.
            bottom_up_sy.setMovementMethod(LinkMovementMethod.getInstance());
            up_common_btn = (ImageView) view.findViewById(R.id.up_common_btn);
            image_one = (ImageView) view.findViewById(R.id.image_one);
            title_show = (SyTextView) view.findViewById(R.id.title_show);
            rl_bottom = (LinearLayout) view.findViewById(R.id.rl_bottom);
            up_common_btn_layout = (LinearLayout) view.findViewById(R.id.up_common_btn_layout);
            bottom_more_comm = (SyTextView) view.findViewById(R.id.bottom_more_comm);
            comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);
            content_time = (SyTextView) view.findViewById(R.id.content_time);
            top_divider = view.findViewById(R.id.top_divider);
            common_list_top_divider = view.findViewById(R.id.common_list_top_divider);


        }


    }

    /**
     * 1 means more pages exist and any other value means the end. The footer changes only when it
     * is bound again.
     */
    public void setFooterStatus(int isFooterHasMore) {
        this.mHasMore = isFooterHasMore == 1 ? true : false;
    }

    /**
     * Pass null to clear it; genTags then opens the tag list on every tag tap.
     */
    public void setTagCheckLisener(DoctorSayMainFragment.FragmentCheckTag fragmentCheckTag) {
        this.fragmentCheckTag = fragmentCheckTag;
    }
}
