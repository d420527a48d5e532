/*
 * Shows a block of short comments inside a vlayout list: a tag header at position 0, one row per
 * comment, and, when the server reports more, a footer row that opens the full list. setData
 * supplies the tags, the first bean, the product id and the type. getItemCount, getItemViewType
 * and onBindViewHolder then read commentBean and comments together, so both must be set before the
 * list asks for items. Tapping a tag stores selectedTagId and either hands the reload to the
 * OnGetDataListener or calls loadComments, which swaps in the new list and rebinds every row,
 * including the header. colorStyle picks the drawables and colors used by all three row kinds.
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

/**
 * As a DelegateAdapter.Adapter it supplies its own LayoutHelper, so this block can sit beside
 * other blocks in one RecyclerView. View types are 2 for the header, 3 for a comment and 4 for the
 * footer.
 */
public class HospitalDetailShortCommentAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Half of the display width minus 35dp, worked out once in the constructor; with a 1080px
     * display at density 3 it is (1080 - 105) / 2 = 487px.
     */
    private int itemWidth;

    /**
     * Id of the tag whose comments are shown. It starts as "0", is compared with each tag's
     * comment_tag_id when the buttons are built, and is sent with every reload and with
     * openCommentList.
     */
    private String selectedTagId = "0";
    /**
     * Index of the checked button inside the FlowLayout, used to uncheck it when another tag is
     * tapped; it must stay in step with selectedTagId.
     */
    private int selectedTagIndex = 0;
    private LayoutHelper layoutHelper;
    private ShortCommentBean commentBean;
    private List<ShopBottomShortCommentTagModel> tagList;
    private List<ShopBottomShortCommentModel> comments = new ArrayList<>();

    private String productId;
    private int type;

    /**
     * Measured line count of each comment's text, keyed by product_comment_id, so a row bound
     * again after recycling can skip a new measure; a stored 0 counts as not yet measured.
     */
    private ArrayMap<String, Integer> lineCounts = new ArrayMap<>();


    private PostAdapterImgLogic postLogic;
    /**
     * Only ever raised to "1" in this class, when a reload reports more items.
     */
    private String hasMoreFlag = "0";
    /**
     * When set, tag changes are passed to it instead of reloading through loadComments.
     */
    private OnGetDataListener listener;
    /**
     * Theme key read by all three bind methods: "1" to "4", "6" and "7" pick themed resources, and
     * any other value, including "5", falls back to the default set.
     */
    private String colorStyle = "0";
    /**
     * When false, the header title, the expand toggle and the footer are hidden, and the tag rows
     * are not capped.
     */
    private boolean showTags = true;

    public HospitalDetailShortCommentAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        // The cast means the context must be an Activity, or construction throws
        // ClassCastException.
        itemWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 35f)) / 2;
        // Fills the view, like and comment counters of every comment row.
        postLogic = new PersonYuehuiBottomShortCommentAdapterLogicImpl();
        this.layoutHelper = layoutHelper;
    }

    /**
     * Fetches the comments for the current productId and selectedTagId. typeInt maps type 0 to 0
     * and types 1 and 2 to 1, while any other type keeps the starting value 0.
     */
    private void loadComments() {
        int typeInt = 0;
        if (type == 0) {
            typeInt = 0;
        } else if (type == 1 || type == 2) {
            typeInt = 1;
        }
        ShortCommentRequest request = new ShortCommentRequest("1", typeInt, productId, "0", selectedTagId, new HttpResponse.Listener<ShortCommentBean>() {
            @Override
            public void onResponse(HttpResponse<ShortCommentBean> response) {
                ShortCommentBean bean = response.result;
                // Only an errorCode of "0" replaces the data; on any other code the old list and
                // bean stay on screen.
                if ("0".equals(bean.errorCode)) {
                    commentBean = bean;
                    if ("1".equals(commentBean.has_more) || "1".equals(commentBean.hasMore)) {
                        hasMoreFlag = "1";
                    }
                    // The whole list is replaced, not appended. notifyDataSetChanged rebinds the
                    // header too, so the tag buttons are rebuilt with the new selection checked.
                    comments = bean.list;

                    notifyDataSetChanged();
                }
            }
        });
        HttpManager.send(request);
    }

    /**
     * Opens the full comment list filtered by the current tag, so a tag picked here carries over
     * to that screen; the header and the footer both call this.
     */
    public void openCommentList() {
        Bundle bundle = new Bundle();
        bundle.putString("id", productId);
        bundle.putString("mBottomDiaryBottomTagids", selectedTagId);
        bundle.putInt("type", type);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_SHORT_COMMENT);

    }

    /**
     * Binds row 0. The header title and the more toggle follow showTags, and the FlowLineNum
     * helper receives moreLayout so it can work with the toggle once the tags are laid out.
     */
    public void bindTagHeader(FlowTagViewHolder holder, int position) {

        if (showTags) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("氧气评价");
            holder.header.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openCommentList();
                }
            });
        } else {
            holder.header.setVisibility(View.GONE);
        }
        if (showTags) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.flowLayout.setLineNum(new DiaryFlowAdapter.FlowLineNum(holder.moreLayout));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            // setTwoLine(false) is the same call the toggle uses to expand, so without the toggle
            // every tag row stays visible.
            holder.flowLayout.setTwoLine(false);
        }
        addTagButtons(holder, tagList, holder.flowLayout);
        // A new holder starts with the toggle tag "0", so the first tap takes the expand branch.
        // A rebind keeps the current tag, which matches the arrow and line limit still shown.
        if (holder.moreLayout.getTag() == null) {
            holder.moreLayout.setTag("0");
        }
        // moreLayout's tag holds the toggle state: "0" means collapsed to two lines with a down
        // arrow, "1" means expanded with an up arrow. Each tap flips it, and requestLayout makes
        // the FlowLayout measure again with the new limit.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(holder.moreLayout.getTag() + "")) {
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

    /**
     * Rebuilds the tag buttons from data_list, which must not be null. removeAllViews comes first
     * so a rebind does not add a second set. The loop also finds the index of the tag matching
     * selectedTagId, so the uncheck step in the click handler hits the right child.
     */
    public void addTagButtons(FlowTagViewHolder holder, List<ShopBottomShortCommentTagModel> data_list, final FlowLayout flowLayout) {
        holder.flowLayout.removeAllViews();
        for (int i = 0, len = data_list.size(); i < len; i++) {
            ShopBottomShortCommentTagModel comment_tag2 = data_list.get(i);
            if (selectedTagId.equals(comment_tag2.comment_tag_id)) {
                selectedTagIndex = i;
            }
            // The click handler reads the button's id as its index and its tag as its tag id, so
            // createTagButton must set them that way, with i as the id and comment_tag_id as the
            // tag.
            SyRadioButton rbTag = TagAdatperUtils.createTagButton(context, i, selectedTagId, comment_tag2.cnt, comment_tag2.comment_tag_name, comment_tag2.comment_tag_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tag already selected does nothing. Otherwise the old button at
                    // selectedTagIndex is unchecked before the index and id move to the new one:
                    // with tags "0", "12" and "30", tapping "30" unchecks child 0, sets
                    // selectedTagIndex to 2 and selectedTagId to "30", then reloads.
                    if (!selectedTagId.equals(v.getTag())) {
                        ((SyRadioButton) flowLayout.getChildAt(selectedTagIndex)).setChecked(false);
                        selectedTagIndex = v.getId();
                        selectedTagId = String.valueOf(v.getTag());
                        if (listener != null) {
                            listener.onDataReceived("1", type, productId, "0", selectedTagId);
                        } else {
                            loadComments();
                        }
                    }
                }
            });
            // Same colorStyle mapping as the footer and comment rows; the background selector
            // draws the checked and unchecked looks of the tag.
            if ("1".equals(colorStyle)) {
                rbTag.setBackgroundResource(R.drawable.hos_btn_selector_drawable2);
            } else if ("2".equals(colorStyle)) {
                rbTag.setBackgroundResource(R.drawable.hos_btn_selector_drawable3);
            } else if ("3".equals(colorStyle)) {
                rbTag.setBackgroundResource(R.drawable.hos_btn_selector_drawable4);
            } else if ("4".equals(colorStyle)) {
                rbTag.setBackgroundResource(R.drawable.hos_btn_selector_drawable5);
            } else if ("6".equals(colorStyle)) {
                rbTag.setBackgroundResource(R.drawable.hos_btn_selector_drawable6);
            } else if ("7".equals(colorStyle)) {
                rbTag.setBackgroundResource(R.drawable.hos_btn_selector_drawable7);
            } else {
                rbTag.setBackgroundResource(R.drawable.detail_info_tag_common_selector);
            }

            holder.flowLayout.addView(rbTag);
        }
    }

    /**
     * Styles the footer text and arrow by colorStyle, then shows the row only when showTags is on
     * and either more-flag field is "1". commentBean is never null here, because getItemCount
     * returns 0 while it is null.
     */
    public void bindFooter(ViewHolderFooter holder, int position) {

        if ("1".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more2), null);
        } else if ("2".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more3), null);
        } else if ("3".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more4), null);
        } else if ("4".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more5), null);
        } else if ("6".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color6));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more6), null);
        } else if ("7".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color7));
            // Style "7" uses a different arrow drawable from the other themes.
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.icon_right_hos7), null);
        } else {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more), null);
        }
        // The 5dp gap separates the text from its right-hand arrow.
        holder.moreDes.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5.0f));
        if (showTags && ("1".equals(commentBean.has_more) || "1".equals(commentBean.hasMore))) {
            holder.moreDes.setVisibility(View.VISIBLE);
            holder.moreDes.setText("查看全部评价");
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openCommentList();
                }
            });
        } else {
            holder.itemLayout.setVisibility(View.GONE);
            holder.moreDes.setVisibility(View.GONE);

        }
    }

    /**
     * Binds the comment at list index position, which onBindViewHolder has already shifted by one
     * for the header. Everything runs inside one try block, so any exception, such as a null
     * user_info or a non-numeric manyi_val, is printed and the rest of the row keeps whatever the
     * recycled holder showed before.
     */
    public void bindComment(final ShortCommentViewHolder holder, final int position) {
        try {
            // The theme colors the full-text toggle and the reply box with its pointer triangle.
            if ("1".equals(colorStyle)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg2));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon2));

            } else if ("2".equals(colorStyle)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg3));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon3));
            } else if ("3".equals(colorStyle)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg4));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon4));
            } else if ("4".equals(colorStyle)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg5));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon5));
            } else if ("6".equals(colorStyle)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color6));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg6));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon6));
            } else if ("7".equals(colorStyle)) {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.col_hos_text_color7));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.hos_reply_content_bg7));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon7));
            } else {
                holder.contentShow.setTextColor(ResUtils.getColor(R.color.topbar_btn));
                holder.replyLayout.setBackground(ResUtils.getDrawable(R.drawable.layout_doctorsay_main_comm_bg));
                holder.triIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.triangle_icon));
            }
            final ShopBottomShortCommentModel model = comments.get(position);
            final List<Img> imgs = model.imgs;
            // The first comment sits right under the header, so its top divider is hidden.
            if (position == 0) {
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
            }
            Tools.displayImageHead(context, model.user_info.avatar.getU(), holder.userHead);
            holder.userName.setText(model.user_info.user_name);
            AdapterData.setCertificateIcon(context, holder.levelIcon, model.user_info.getCertified_type(),
                    model.user_info.getLevel(), model.user_info.getDaren_level());
            // An empty manyi_val shows a full five-star rating; a non-numeric one throws and ends
            // the bind through the catch below.
            float ratingValue = 5;
            if (!TextUtils.isEmpty(model.manyi_val)) {
                ratingValue = Float.parseFloat(model.manyi_val);
            }
            holder.ratingBarView.setRating(ratingValue);
            // Builds one line of sub-scores, adding each non-empty value as label, colon, value
            // and two spaces. Values for only the first and third scores give two entries with a
            // trailing double space, and no values at all hides the line.
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(model.huanjing_val)) {
                buffer.append("环境:").append(model.huanjing_val).append("  ");
            }
            if (!TextUtils.isEmpty(model.zhuanye_val)) {
                buffer.append("专业度:").append(model.zhuanye_val).append("  ");
            }
            if (!TextUtils.isEmpty(model.fuwu_val)) {
                buffer.append("服务:").append(model.fuwu_val).append("  ");
            }
            if (!TextUtils.isEmpty(model.xiaoguo_val)) {
                buffer.append("效果:").append(model.xiaoguo_val).append("  ");
            }
            if (!TextUtils.isEmpty(buffer)) {
                holder.storesDetails.setText(buffer.toString());
                holder.storesDetails.setVisibility(View.VISIBLE);
            } else {
                holder.storesDetails.setVisibility(View.GONE);
            }
            if ("1".equals(model.useful_yn)) {
                holder.usefulIcon.setVisibility(View.VISIBLE);

            } else {
                holder.usefulIcon.setVisibility(View.GONE);
            }

            // Empty text shows a placeholder string. Otherwise newlines become <br> before the
            // text is converted from HTML, where a plain newline would fold into a space.
            if (TextUtils.isEmpty(model.content)) {
                holder.content.setText(context.getResources().getString(R.string.short_comment_details_no_content));
            } else {
                holder.content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), model.content.replaceAll("\n", "<br>")));
            }
            // An empty or "0" post_id hides the like row.
            if (TextUtils.isEmpty(model.post_id) || "0".equals(model.post_id)) {
                holder.likeLayout.setVisibility(View.GONE);
            } else {
                holder.likeLayout.setVisibility(View.VISIBLE);
            }
            holder.timeText.setText(model.create_date_str);
            postLogic.setPostComment(context, PostCommonType.POST_YUEHUI_SHORT_TYPE, model.view_cnt, model.up_cnt, model.comment_cnt, holder.viewCount, holder.likeCountLayout.likeCntText, holder.commentCount);

            // is_favor is read again on every bind, so a like made earlier survives recycling,
            // because the click handler below writes it into the model.
            holder.likeCountLayout.updateLikeState(model.is_favor);

            // RxView.clicks puts its own click listener on the view, so each bind replaces the
            // previous handler, and throttleFirst drops taps within 900ms of the first. Without a
            // login nothing changes. A first like sets is_favor to "1" and raises up_cnt, so "12"
            // becomes "13", before onLikeClick sends it; an already liked comment only plays the
            // animation.
            RxView.clicks(holder.likeCountLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (Tools.isLogin((Activity) context)) {
                        if ("0".equals(model.is_favor)) {
                            model.is_favor = "1";
                            int favor = NumberUtils.toInt(model.up_cnt) + 1;
                            model.up_cnt = "" + favor;
                            holder.likeCountLayout.onLikeClick(model.post_id, "" + favor, "1");
                        } else {
                            holder.likeCountLayout.playZanAnimation();
                        }
                    }
                }
            });
            //如果有视频则优先展示视频
            if (!TextUtils.isEmpty(model.video_url)) {
                holder.imgListView.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.VISIBLE);
                // Video height is half the screen width minus 35dp: on a 1080px screen at density
                // 3 that is (1080 - 105) / 2 = 487px, with 15dp side padding and 10dp bottom
                // padding inside it.
                int viewWidth = SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 35.0f);
                int itemWidth1 = viewWidth / 2;
                holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth1));
                holder.videoPlay.setPadding(SystemUtils.dip2px(context, 15f), 0, SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 10f));
                holder.videoPlay.setUp(model.video_url, 1, "", "");
                Tools.displayImage(context, model.video_img, holder.videoPlay.thumbImageView);
            } else {
                holder.videoPlay.setVisibility(View.GONE);

                // At most three URLs go into photos, so a comment with five images lists the first
                // three, while the adapter still receives the full imgs list.
                if (imgs != null && imgs.size() > 0) {
                    int size = imgs.size() >= 3 ? 3 : imgs.size();

                    ArrayList<String> photos = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        photos.add(imgs.get(i).getU_y());
                    }

                    YuehuiShortCommentPicsImgsAdapter adapter = new YuehuiShortCommentPicsImgsAdapter(context, imgs, photos);
                    adapter.setImgLoadStyle(true);
                    holder.imgListView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
                    holder.imgListView.setAdapter(adapter);
                    // A recycled holder keeps its decorations, so the spacing is added only once;
                    // adding it on each bind would stack the gaps.
                    if (holder.imgListView.getItemDecorationCount() == 0) {
                        holder.imgListView.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 5f), false));
                    }
                    // Keeps the inner grid out of nested scrolling, so scroll gestures go to the
                    // outer list.
                    holder.imgListView.setNestedScrollingEnabled(false);
                    holder.imgListView.setVisibility(View.VISIBLE);

                } else {
                    holder.imgListView.setVisibility(View.GONE);
                }
            }


            // The reply box appears only when there is a reply, with the same newline to <br> step
            // as the comment text.
            if (!TextUtils.isEmpty(model.reply_content)) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.bottomReply.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.bottomReply.getTextSize(), model.reply_content.replaceAll("\n", "<br>")));

            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
            // First bind of this comment: the line count is not known until the text is laid out,
            // so a pre-draw listener measures it once, removes itself, caches the result, and then
            // either clamps to 6 lines with a toggle or hides the toggle. Returning true lets that
            // frame draw.
            if (lineCounts.size() == 0 || lineCounts.get(model.product_comment_id) == null || lineCounts.get(model.product_comment_id) == 0) {
                holder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = holder.content.getLineCount();
                        lineCounts.put(model.product_comment_id, lineCount);
                        if (lineCount > 6) {
                            holder.content.setMaxLines(6);
                            holder.contentShow.setText("全文");
                            holder.contentShow.setVisibility(View.VISIBLE);
                            holder.contentShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle's own text is the state: the collapsed label
                                    // expands the text to 15 lines and switches to the collapse
                                    // label, and a second tap goes back.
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
            } else if (lineCounts.get(model.product_comment_id) > 6) {
                // Cached count above 6: the toggle is shown again, and the line limit follows the
                // label the toggle currently holds, so the expanded state lives on the holder, not
                // per comment.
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


                if (!"全文".equals(String.valueOf(holder.contentShow.getText()))) {
                    holder.content.setMaxLines(15);
                } else {
                    holder.content.setMaxLines(6);

                }

            } else {
                // Cached count of 6 or less: no toggle and the same 6-line cap.
                holder.contentShow.setVisibility(View.GONE);
                holder.content.setMaxLines(6);
            }

            // Opens the comment detail; a post_id of exactly "0" ignores the tap, while an empty
            // one still opens it.
            RxView.clicks(holder.mainLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {

                    if ("0".equals(model.post_id)) {
                        return;
                    }
                    new Router("/app/short_comment_details").build()
                            .withString("product_comment_id", model.product_comment_id)
                            .navigation(context);
                }
            });
            //点击进入回复
            RxView.clicks(holder.commentCount).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // This handler and the one below read comments.get(position) when tapped, not
                    // the model captured at bind time.
                    new Router("/app/short_comment_details").build()
                            .withString("product_comment_id", comments.get(position).product_comment_id)
                            .withBoolean("is_reply", true)
                            .navigation(context);
                }
            });

            //进入到他人中心
            RxView.clicks(holder.userHead).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Opens the author's profile with the certified type, uid and certified id
                    // from the comment's user_info.
                    new Router("/app/user_profile").build().withString("type", comments.get(position).user_info.getCertified_type()).withString("uid", comments.get(position).user_info.getUid() + "").withString("type_id", comments.get(position).user_info.getCertified_id()).navigation(context);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only stores the key; rows already bound keep their look until they are bound again.
     */
    public void setColorStyle(String colorStyle) {
        this.colorStyle = colorStyle;
    }

    /**
     * Replaces the header and list data without notifying, so the caller must refresh afterwards.
     * bean must not be null because its list is read at once, and id and itemType are kept for
     * loadComments and openCommentList.
     */
    public void setData(List<ShopBottomShortCommentTagModel> tags, ShortCommentBean bean, String id, int itemType) {
        commentBean = bean;
        tagList = tags;
        comments = bean.list;
        productId = id;
        type = itemType;
    }

    /**
     * Header plus comments, plus one footer when either more flag is "1": 5 comments with more
     * gives 7 items. A null bean or a null list gives 0, so even the header is hidden.
     */
    @Override
    public int getItemCount() {
        if (commentBean == null) {
            return 0;
        } else if ("1".equals(commentBean.has_more) || "1".equals(commentBean.hasMore)) {
            return comments == null ? 0 : comments.size() + 2;
        }
        return comments == null ? 0 : comments.size() + 1;
    }


    /**
     * Position 0 is the header. With more items, positions 1 to size are comments and size + 1 is
     * the footer, so for 5 comments position 6 gives 4. Without more, every other position is a
     * comment.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 2;
        } else if (("1".equals(commentBean.has_more) || "1".equals(commentBean.hasMore))) {
            return position < comments.size() + 1 ? 3 : 4;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtracting one skips the header, so comment rows map to list index 0 upward.
        if (getItemViewType(position) == 3) {
            bindComment((ShortCommentViewHolder) holder, position - 1);
        } else if (getItemViewType(position) == 2) {
            bindTagHeader((FlowTagViewHolder) holder, position);
        } else {
            bindFooter((ViewHolderFooter) holder, position);
        }

    }

    /**
     * Returns the helper given to the constructor, which places this block within the
     * DelegateAdapter.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.hos_bottom_short_list_item, parent, false);
            holder = new ShortCommentViewHolder(view);

        } else if (viewType == 2) {
            // The header view is inflated with no parent, so the layout attributes on its root are
            // not turned into layout params; the other two rows use parent with attachToRoot
            // false.
            view = LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more, null);
            holder = new FlowTagViewHolder(view);
        } else {
            // Any type other than 2 or 3 gets the footer view, matching type 4 from
            // getItemViewType.
            view = LayoutInflater.from(context).inflate(R.layout.item_more_footer, parent, false);
            holder = new ViewHolderFooter(view);
        }
        return holder;
    }
}
