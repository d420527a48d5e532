/*
 * Shows a hospital's short reviews as one section of a vlayout list: a tag filter header at
 * adapter position 0, one row per review, and a "see all" footer only when the server reports more
 * reviews. State arrives through updateData and setShowTags before the list binds. Picking a
 * different tag either hands the query to the OnGetDataListener or reloads the first page itself
 * through loadComments. That reload replaces the review list and refreshes the section. Measured
 * text line counts are cached per review id, so recycled rows can restore their collapsed or
 * expanded text without measuring again.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ShortCommentBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.ShortCommentRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.FlowTagViewHolder;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.mall.info.adapter.ShortCommentViewHolder;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.PersonYuehuiBottomShortCommentAdapterLogicImpl;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YuehuiShortCommentPicsImgsAdapter;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalDetailShortCommentOldAdapter extends DelegateAdapter.Adapter {

    /**
     * Used both as a Context and cast to Activity (constructor, login check), so it must be an
     * Activity.
     */
    private Context context;
    /**
     * Filter tags drawn in the header; set by updateData and read without a null check when the
     * header binds.
     */
    private List<ShopBottomShortCommentTagModel> tagModels;
    private String selectedTagId = "0"; //选中的tag id
    /**
     * Child index in the header's FlowLayout of the checked tag button, used to uncheck it when
     * another tag is picked.
     */
    private int selectedTagIndex = 0;
    /**
     * Reviews after the header; adapter position p maps to index p - 1. updateData and
     * loadComments replace the list, and appendComments grows it in place.
     */
    private List<ShopBottomShortCommentModel> comments = new ArrayList<>();
    /**
     * Cache of measured text line counts keyed by product_comment_id; a missing entry or 0 means
     * the row must still be measured.
     */
    private ArrayMap<String, Integer> lineCounts = new ArrayMap<>();
    /**
     * Becomes "1" once a loadComments response reports more pages; only setMoreFlag sets it back.
     */
    private String moreFlag = "0"; //判断是否需要加载更多的
    /**
     * Last page response; its has_more/hasMore flags decide whether a footer row exists, and null
     * means the section is empty.
     */
    private ShortCommentBean shortCommentData;

    private int itemWidth;
    private String targetId;
    private int targetType;

    /**
     * Selects one of five colour and drawable palettes: "1" to "4" pick the alternates, and any
     * other value falls back to the default set.
     */
    private String styleType = "0";
    private boolean showTags = true;
    private PostAdapterImgLogic postLogic;
    private OnGetDataListener dataListener;
    private LayoutHelper layoutHelper;


    public HospitalDetailShortCommentOldAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        // Half the display width minus 35dp of margins; e.g. 1080px at density 3 gives (1080 -
        // 105) / 2 = 487px.
        itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35.0F)) / 2;
        postLogic = new PersonYuehuiBottomShortCommentAdapterLogicImpl();
        this.layoutHelper = layoutHelper;
    }

    /**
     * Fetches the first page of reviews for the current target and tag, then replaces the list on
     * success; a non-"0" errorCode leaves the adapter untouched.
     */
    private void loadComments() {
        int content_type;
        // Only target types 1 and 2 request content type 1; every other type, 0 included, requests
        // 0.
        if (targetType == 0 || (targetType != 1 && targetType != 2)) {

            content_type = 0;
        } else {
            content_type = 1;

        }
        HttpManager.send(new ShortCommentRequest("1", content_type, targetId, "0", selectedTagId, new HttpResponse.Listener<ShortCommentBean>() {
            @Override
            public void onResponse(HttpResponse<ShortCommentBean> response) {
                ShortCommentBean model = response.result;

                if ("0".equals(model.errorCode)) {
                    shortCommentData = model;

                    if ("1".equals(shortCommentData.has_more) || "1".equals(shortCommentData.hasMore))
                        moreFlag = "1";// 是否有更多

                    // Replaces the list instead of appending, because a tag change restarts from
                    // the first page.
                    comments = model.list;
                    notifyDataSetChanged();

                }
            }
        }));
    }

    public String getMoreFlag() {
        return moreFlag;
    }

    /**
     * Adds a further page to the current list in place, without notifying; the caller must refresh
     * the adapter afterwards.
     */
    public void appendComments(ShortCommentBean shortCommentData) {
        comments.addAll(shortCommentData.list);
    }

    /**
     * Header plus reviews, plus a footer only when more pages exist; e.g. 4 reviews with has_more
     * "1" give 6 rows, and without it 5.
     */
    @Override
    public int getItemCount() {
        if (shortCommentData == null) {
            return 0;
        }
        if ("1".equals(shortCommentData.has_more) || "1".equals(shortCommentData.hasMore)) {
            return comments != null ? comments.size() + 2 : 0;
        } else {
            return comments != null ? comments.size() + 1 : 0;
        }
    }

    /**
     * Returns 2 for the header, 3 for a review and 4 for the footer. Called only when getItemCount
     * is above 0, so shortCommentData is non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        } else if ("1".equals(shortCommentData.has_more) || "1".equals(shortCommentData.hasMore)) {
            // With 4 reviews, positions 1 to 4 are reviews and position 5 (= size + 1) is the
            // footer.
            if (position < comments.size() + 1) {
                return 3;
            } else {
                return 4;
            }
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
            // Subtracts one because position 0 is the tag header.
            bindComment((ShortCommentViewHolder) holder, position - 1);
        } else if (getItemViewType(position) == 2) {
            bindTagHeader((FlowTagViewHolder) holder, position);
        } else {
            bindFooter((ViewHolderFooter) holder, position);
        }
    }


    /**
     * Wires the section title and the expand toggle, then rebuilds the tag buttons. When showTags
     * is false both the title and the toggle are hidden and the tags are laid out without the
     * two-line limit.
     */
    public void bindTagHeader(final FlowTagViewHolder holder, int position) {
        if (showTags) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("氧气评价");
            holder.header.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    openCommentList();
                }
            });
        } else {
            holder.header.setVisibility(View.GONE);
        }

        if (showTags) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            // Hands the toggle layout to the flow layout's line counter, which can use it to show
            // or hide the toggle depending on how many lines the tags need.
            holder.flowLayout.setLineNum(new DiaryFlowAdapter.FlowLineNum(holder.moreLayout));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            holder.flowLayout.setTwoLine(false);
        }
        bindTagButtons(holder, tagModels, holder.flowLayout);
        // Tag "0" means the tags are collapsed to two lines and "1" means they are expanded. A new
        // holder starts at "0"; a rebind keeps it.
        if (holder.moreLayout.getTag() == null) {
            holder.moreLayout.setTag("0");
        }
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(String.valueOf(holder.moreLayout.getTag()))) {
                    holder.moreLayout.setTag("1");
                    holder.moreImage.setImageResource(R.drawable.up_arrow_project);
                    holder.flowLayout.setTwoLine(false);

                } else {
                    holder.moreLayout.setTag("0");
                    holder.moreImage.setImageResource(R.drawable.down_arrow_project);
                    holder.flowLayout.setTwoLine(true);
                }
                // Forces a new layout pass so the changed line limit is applied at once.
                holder.flowLayout.requestLayout();
            }
        });
    }

    /**
     * When set, tag changes are reported here instead of being loaded by this adapter.
     */
    public void setOnGetDataListener(OnGetDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Rebuilds the header's buttons from scratch on every bind and records which index holds
     * selectedTagId. A null tag list throws here.
     */
    public void bindTagButtons(final FlowTagViewHolder holder, List<ShopBottomShortCommentTagModel> tagModelList, final FlowLayout flowLayout) {
        holder.flowLayout.removeAllViews();
        int tagCount = tagModelList.size();

        for (int i = 0; i < tagCount; i++) {
            ShopBottomShortCommentTagModel item = tagModelList.get(i);

            if (selectedTagId.equals(item.comment_tag_id)) {
                selectedTagIndex = i;
            }

            // The click handler reads the button's view id as its index and its view tag as the
            // tag id, so createTagButton is relied on to set both from i and comment_tag_id.
            SyRadioButton button = TagAdatperUtils.createTagButton(context, i, selectedTagId, item.cnt, item.comment_tag_name, item.comment_tag_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tag that is already selected does nothing, so no repeated
                    // request is sent.
                    if (!selectedTagId.equals(v.getTag())) {
                        ((SyRadioButton) flowLayout.getChildAt(selectedTagIndex)).setChecked(false);
                        // The old button is unchecked before the index moves on, otherwise two
                        // tags would appear checked.
                        selectedTagIndex = v.getId();
                        selectedTagId = String.valueOf(v.getTag());
                        if (dataListener != null) {
                            // Asks for page "1" of the new tag with the same target; the listener
                            // owner must then push new data back through updateData.
                            dataListener.onDataReceived("1", targetType, targetId, "0", selectedTagId);
                        } else {
                            loadComments();
                        }
                    }
                }
            });

            if ("1".equals(styleType)) {
                button.setBackgroundResource(R.drawable.hos_btn_selector_drawable2);
            } else if ("2".equals(styleType)) {
                button.setBackgroundResource(R.drawable.hos_btn_selector_drawable3);
            } else if ("3".equals(styleType)) {
                button.setBackgroundResource(R.drawable.hos_btn_selector_drawable4);
            } else if ("4".equals(styleType)) {
                button.setBackgroundResource(R.drawable.hos_btn_selector_drawable5);
            } else {
                button.setBackgroundResource(R.drawable.detail_info_tag_common_selector);
            }

            // Buttons are added in list order, so child index i matches tag index i, which
            // selectedTagIndex relies on.
            holder.flowLayout.addView(button);
        }

    }

    /**
     * Styles the "see all" link in the chosen palette and links it to the full list. It shows only
     * when tags are enabled and the server reported more pages; otherwise the whole footer
     * collapses.
     */
    public void bindFooter(final ViewHolderFooter footerItem, final int position) {
        if ("1".equals(styleType)) {
            footerItem.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
            footerItem.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more2), null);
        } else if ("2".equals(styleType)) {
            footerItem.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
            footerItem.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more3), null);
        } else if ("3".equals(styleType)) {
            footerItem.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
            footerItem.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more4), null);
        } else if ("4".equals(styleType)) {
            footerItem.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
            footerItem.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more5), null);
        } else {
            footerItem.moreDes.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            footerItem.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more), null);

        }
        footerItem.moreDes.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0F));
        if (showTags && ("1".equals(shortCommentData.has_more) || "1".equals(shortCommentData.hasMore))) {
            footerItem.moreDes.setVisibility(View.VISIBLE);
            footerItem.moreDes.setText("查看全部评价");

            footerItem.itemLayout.setVisibility(View.VISIBLE);
            footerItem.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    openCommentList();
                }
            });
        } else {
            footerItem.itemLayout.setVisibility(View.GONE);
            footerItem.moreDes.setVisibility(View.GONE);
        }

    }

    /**
     * Lets the owner reset or set the more-pages flag, e.g. after loading a later page itself.
     */
    public void setMoreFlag(String moreFlag) {
        this.moreFlag = moreFlag;
    }

    /**
     * Fills a review row from comments.get(position), where position is already shifted past the
     * header. Any exception, such as a null user_info or a non-numeric manyi_val, is printed and
     * stops the rest of the binding, so the row keeps whatever it showed before.
     */
    public void bindComment(final ShortCommentViewHolder holder, final int position) {
        try {
            if ("1".equals(styleType)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg2));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon2));
            } else if ("2".equals(styleType)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg3));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon3));
            } else if ("3".equals(styleType)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg4));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon4));
            } else if ("4".equals(styleType)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg5));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon5));
            } else {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.topbar_btn));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.layout_doctorsay_main_comm_bg));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon));
            }

            final ShopBottomShortCommentModel commentItem = comments.get(position);
            List<Img> mImgs = commentItem.imgs;

            // The first review has no divider above it, since the header already separates it.
            if (position == 0) {
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
            }
            Tools.displayImageHead(context, commentItem.user_info.avatar.getU(), holder.userHead);
            holder.userName.setText(commentItem.user_info.user_name);
            AdapterData.setCertificateIcon(context, holder.levelIcon,
                    commentItem.user_info.getCertified_type(),
                    commentItem.user_info.getLevel(),
                    commentItem.user_info.getDaren_level());

            float starCount;
            // Missing satisfaction defaults to a full 5-star rating; a value such as "4.5" is
            // parsed as 4.5.
            if (!TextUtils.isEmpty(commentItem.manyi_val)) {
                starCount = Float.parseFloat(commentItem.manyi_val);
            } else {
                starCount = 5;
            }

            holder.ratingBarView.setRating(starCount);

            // Builds one line of sub-scores as "label:value" pairs, each followed by two spaces,
            // including only the scores that are present; the line is hidden when none are.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(commentItem.huanjing_val)) {
                sb.append("环境:");
                sb.append(commentItem.huanjing_val);
                sb.append("  ");
            }
            if (!TextUtils.isEmpty(commentItem.zhuanye_val)) {
                sb.append("专业度:");
                sb.append(commentItem.zhuanye_val);
                sb.append("  ");
            }

            if (!TextUtils.isEmpty(commentItem.fuwu_val)) {
                sb.append("服务:");
                sb.append(commentItem.fuwu_val);
                sb.append("  ");
            }
            if (!TextUtils.isEmpty(commentItem.xiaoguo_val)) {
                sb.append("效果:");
                sb.append(commentItem.xiaoguo_val);
                sb.append("  ");
            }

            if (!TextUtils.isEmpty(sb)) {
                holder.storesDetails.setText(sb.toString());
                holder.storesDetails.setVisibility(View.VISIBLE);
            } else {
                holder.storesDetails.setVisibility(View.GONE);
            }


            if ("1".equals(commentItem.useful_yn)) {
                holder.usefulIcon.setVisibility(View.VISIBLE);
            } else {
                holder.usefulIcon.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(commentItem.content)) {
                holder.content.setText(context.getResources().getString(R.string.short_comment_details_no_content));
            } else {
                // Raw newlines are turned into <br> first, since HTML parsing would otherwise
                // collapse them into spaces.
                holder.content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), commentItem.content.replaceAll("\n", "<br>")));
            }
            // Reviews without a linked post (empty or "0" post_id) get no like bar.
            if (TextUtils.isEmpty(commentItem.post_id) || "0".equals(commentItem.post_id)) {
                holder.likeLayout.setVisibility(View.GONE);
            } else {
                holder.likeLayout.setVisibility(View.VISIBLE);
            }
            holder.timeText.setText(commentItem.create_date_str);

            postLogic.setPostComment(context, PostCommonType.POST_YUEHUI_SHORT_TYPE, commentItem.view_cnt,
                    commentItem.up_cnt,
                    commentItem.comment_cnt,
                    holder.viewCount,
                    holder.likeCountLayout.likeCntText,
                    holder.commentCount);

            holder.likeCountLayout.updateLikeState(commentItem.is_favor);
            // throttleFirst ignores further taps within 900 ms of one that was handled.
            RxView.clicks(holder.likeCountLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                public void accept(Object o) throws Exception {
                    if (Tools.isLogin((Activity) context)) {
                        // Only a not-yet-liked review is liked. The count is raised locally first,
                        // e.g. up_cnt "12" becomes "13", and is passed on with the post id. An
                        // already liked review only replays the animation.
                        if ("0".equals(commentItem.is_favor)) {
                            commentItem.is_favor = "1";
                            int likeCount = NumberUtils.toInt(commentItem.up_cnt);
                            likeCount++;
                            commentItem.up_cnt = "" + likeCount;
                            holder.likeCountLayout.onLikeClick(commentItem.post_id, commentItem.up_cnt, "1");
                        } else {
                            holder.likeCountLayout.playZanAnimation();
                        }
                    }
                }
            });

            // A video takes the place of the image grid; its height uses the same half-width
            // formula as itemWidth.
            if (!TextUtils.isEmpty(commentItem.video_url)) {
                holder.imgListView.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.VISIBLE);
                int imageSize = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 35.0F)) / 2;
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, imageSize);
                holder.videoPlay.setLayoutParams(lparams);
                holder.videoPlay.setPadding(SystemUtils.dip2px(context, 15.0F), 0,
                        SystemUtils.dip2px(context, 15.0F),
                        SystemUtils.dip2px(context, 10.0F));
                holder.videoPlay.setUp
                        (commentItem.video_url, 1, "", "");
                Tools.displayImage(context, commentItem.video_img, holder.videoPlay.thumbImageView);

            } else {
                holder.videoPlay.setVisibility(View.GONE);
                if (mImgs != null && mImgs.size() > 0) {
                    int numberOfColumns = 3;
                    ArrayList<String> imgStrList = new ArrayList<>();
                    // At most the first three image URLs are collected; e.g. 5 images give a list
                    // of 3, while the adapter also gets the full image list.
                    int listSize = mImgs.size() >= 3 ? 3 : mImgs.size();
                    for (int j = 0; j < listSize; j++) {
                        String string = mImgs.get(j).getU_y();
                        imgStrList.add(string);
                    }
                    YuehuiShortCommentPicsImgsAdapter adapter = new YuehuiShortCommentPicsImgsAdapter(context, mImgs, imgStrList);
                    adapter.setImgLoadStyle(true);
                    holder.imgListView.setLayoutManager(new GridLayoutManager(context, numberOfColumns, GridLayoutManager.VERTICAL, false));
                    holder.imgListView.setAdapter(adapter);
                    // Holders are recycled, so the spacing decoration is added only once; adding
                    // it on every bind would stack the gaps.
                    if (holder.imgListView.getItemDecorationCount() == 0) {
                        holder.imgListView.addItemDecoration(new GridSpacingItemDecoration(numberOfColumns, SystemUtils.dip2px(context, 5.0F), false));
                    }
                    // Turned off so the grid does not scroll on its own inside the outer list.
                    holder.imgListView.setNestedScrollingEnabled(false);
                    holder.imgListView.setVisibility(View.VISIBLE);
                } else {
                    holder.imgListView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(commentItem.reply_content)) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.bottomReply.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.bottomReply.getTextSize(), commentItem.reply_content.replaceAll("\n", "<br>")));
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
            // A count of 0 is treated as not measured, so such rows are measured again.
            if (lineCounts.size() == 0 || (lineCounts.get(commentItem.product_comment_id) == null) || lineCounts.get(commentItem.product_comment_id) == 0) {
                // line count not cached yet: measure it before drawing
                holder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself before doing any work, so the measurement runs once per
                        // bind and not on every frame.
                        holder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = holder.content.getLineCount();
                        lineCounts.put(commentItem.product_comment_id, lineCount);
                        // Texts longer than 6 lines start collapsed to 6, with a toggle that
                        // expands to at most 15 lines and collapses back.
                        if (lineCount > 6) {
                            holder.content.setMaxLines(6);
                            holder.contentShow.setText("全文");
                            holder.contentShow.setVisibility(View.VISIBLE);
                            holder.contentShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("全文".equals(String.valueOf(holder.contentShow.getText()))) {
                                        holder.contentShow.setText("收起");
                                        holder.content.setMaxLines(15);
                                    } else {
                                        holder.content.setMaxLines(6);
                                        holder.contentShow.setText("全文");
                                    }
                                }
                            });
                        } else {
                            holder.contentShow.setVisibility(View.GONE);
                            holder.content.setMaxLines(6);
                        }
                        return true;
                    }
                });
            } else {
                // Reuses the cached count to skip measuring. The line limit follows the toggle's
                // current label: the expand label means 6 lines, anything else means 15.
                if (lineCounts.get(commentItem.product_comment_id) > 6) {
                    holder.contentShow.setVisibility(View.VISIBLE);
                    holder.contentShow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("全文".equals(String.valueOf(holder.contentShow.getText()))) {
                                holder.contentShow.setText("收起");
                                holder.content.setMaxLines(15);
                            } else {
                                holder.content.setMaxLines(6);
                                holder.contentShow.setText("全文");
                            }
                        }
                    });
                    if ("全文".equals(String.valueOf(holder.contentShow.getText()))) {
                        holder.content.setMaxLines(6);
                    } else {
                        holder.content.setMaxLines(15);
                    }
                } else {
                    holder.contentShow.setVisibility(View.GONE);
                    holder.content.setMaxLines(6);
                }
            }
            // throttleFirst drops repeat taps within 500 ms. Tapping the row opens the review
            // detail unless post_id is "0".
            RxView.clicks(holder.mainLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if ("0".equals(commentItem.post_id)) {
                        return;
                    }
                    Router router = new Router("/app/short_comment_details");
                    router.build().withString("product_comment_id", commentItem.product_comment_id)
                            .navigation(context);
                }
            });

            // Opens the same detail page with is_reply set. It reads comments.get(position) when
            // tapped, so it uses whatever review is at that index by then.
            RxView.clicks(holder.commentCount).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Router router = new Router("/app/short_comment_details");
                    router.build().withString("product_comment_id", comments.get(position).product_comment_id)
                            .withBoolean("is_reply", true)
                            .navigation(context);
                }
            });
            // Opens the author's profile using their certification type, uid and certification id,
            // again read from the list when tapped.
            RxView.clicks(holder.userHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Router router = new Router("/app/user_profile");
                    router.build().withString("type", comments.get(position).user_info.getCertified_type())
                            .withString("uid", comments.get(position).user_info.getUid() + "")
                            .withString("type_id", comments.get(position).user_info.getCertified_id())
                            .navigation(context);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the data the section needs before binding. It does not notify, so the caller must
     * refresh. The list held is the bean's own list, so appendComments also grows
     * shortCommentData.list.
     */
    public void updateData(List<ShopBottomShortCommentTagModel> mTags, ShortCommentBean shortCommentData, String targetId, int targetType) {
        this.shortCommentData = shortCommentData;
        this.tagModels = mTags;
        this.comments = shortCommentData.list;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    /**
     * Sets both whether the header title and footer link appear and which tag starts selected.
     */
    public void setShowTags(boolean showTags, String selectedTagId) {
        this.showTags = showTags;
        this.selectedTagId = selectedTagId;
    }

    public String getSelectedTagId() {
        return selectedTagId;
    }


    /**
     * Opens the full review list for the same target and current tag; the tag id goes under the
     * key "mBottomDiaryBottomTagids".
     */
    public void openCommentList() {
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        bundle.putString("mBottomDiaryBottomTagids", selectedTagId);
        bundle.putInt("type", targetType);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_SHORT_COMMENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.hos_bottom_short_list_item, parent, false);
            return new ShortCommentViewHolder(view);
        } else if (viewType == 2) {
            // Inflated without a parent, so the layout_* attributes of the header's root element
            // are not applied.
            View header = LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more, null);
            return new FlowTagViewHolder(header);
        } else {
            // Any type other than 2 and 3, in practice 4, gets the footer layout.
            View footer = LayoutInflater.from(context).inflate(R.layout.item_more_footer_old, parent, false);
            return new ViewHolderFooter(footer);
        }
    }
}
