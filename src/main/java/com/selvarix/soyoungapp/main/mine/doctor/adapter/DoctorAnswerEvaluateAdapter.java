/*
 * Binds the short-comment section of a doctor page as a vlayout delegate adapter. setData stores
 * the doctor id, the comments, a tag list shared by the whole section and a has-more flag, and
 * getItemCount and bindItem read them, so setData must run before the section is laid out. Each
 * row is styled as one slice of a single rounded card, with the section header on the first row.
 * It is then filled with author, text with a fold toggle, a video or up to three images, and
 * counters. Taps lead to Router pages or CommonListActivity, and measured text line counts are
 * cached per comment id across binds.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ShortCommentBean;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YuehuiShortCommentPicsImgsAdapter;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each item is one comment. The LayoutHelper given to the constructor is returned as is from
 * onCreateLayoutHelper, so the DelegateAdapter places the section with it.
 */
public class DoctorAnswerEvaluateAdapter extends DelegateAdapter.Adapter {

    public DoctorAnswerEvaluateAdapter(Context context, LayoutHelper layoutHelper){
        this.context = context;
        this.layoutHelper = layoutHelper;
        // Read once at construction. Only the video player height uses it.
        screenWidth = SystemUtils.getDisplayWidth(context);
    }

    private Context context;
    private LayoutHelper layoutHelper;
    private List<ShopBottomShortCommentModel> comments;
    private List<ShopBottomShortCommentTagModel> tags;
    private String doctorId;
    /**
     * Created on the first bind that reaches the counters, then reused for every later row.
     */
    private PostAdapterImgLogic postLogic;
    /**
     * Line count measured for each comment's text, keyed by product_comment_id. The pre-draw
     * measurement in bindItem fills it so later binds of the same comment set the fold state
     * without waiting for a draw. A stored 0 is treated as not yet measured.
     */
    private ArrayMap<String,Integer> lineCounts = new ArrayMap<>();
    /**
     * Only "1" shows the more link. It stays "0" unless setData receives a non-empty has_more.
     */
    private String hasMore = "0";
    private int screenWidth;

    /**
     * Selected tag id handed to TagAdatperUtils.createTagButton for every chip. It holds "0"
     * within this adapter.
     */
    private String selectedTagId = "0";

    @Override
    public int getItemCount() {
        // A null list, as before setData, yields an empty section.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DoctorAnswerEvaluateAdapter.ViewHolder) holder,position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout backgroundLayout;
        private LinearLayout headLayout;
        private View bottomLine;
        private int bottomLineTopMargin;
        private int defaultTopMargin;
        private SyTextView hasMore;

        private SyImage userHead;
        private SyTextView userName;
        private ImageView levelIcon;
        private SyTextView content;
        private SyTextView contentShow;
        private FlowLayout shortItems;
        private SyTextView timeView;
        private SyZanView likeView;
        private SyTextView viewCount;
        private SyTextView commentCount;
        private LinearLayout clickLayout;
        private RecyclerView imgList;
        private JZVideoPlayerStandard videoPlayer;

        public ViewHolder(View itemView) {
            super(itemView);

            backgroundLayout = itemView.findViewById(R.id.doctor_answer_evaluate_backgraoud_layout);
            // Top margin from the layout file, kept so the first row can restore it after the
            // holder was given 0 while bound as a later row.
            defaultTopMargin = ((FrameLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin;
            headLayout = itemView.findViewById(R.id.doctor_answer_evaluate_head_layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            // Divider top margin from the layout file, restored at the start of every bind because
            // the last row replaces it with d_4.
            bottomLineTopMargin = ((LinearLayout.LayoutParams) bottomLine.getLayoutParams()).topMargin;
            hasMore = itemView.findViewById(R.id.doctor_answer_evaluate_has_more);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            levelIcon = itemView.findViewById(R.id.iv_level);
            content = itemView.findViewById(R.id.content);
            contentShow = itemView.findViewById(R.id.content_show);
            shortItems = itemView.findViewById(R.id.short_items);
            timeView = itemView.findViewById(R.id.time_sv);
            likeView = itemView.findViewById(R.id.like_cnt_layout);
            viewCount = itemView.findViewById(R.id.view_cnt);
            commentCount = itemView.findViewById(R.id.comment_cnt);
            clickLayout = itemView.findViewById(R.id.click_item_layout);
            imgList = itemView.findViewById(R.id.img_list_view);
            // Added in the constructor rather than in bindItem, so decorations do not pile up when
            // the holder is recycled. It sets 3 columns with d_5 spacing and no outer edge
            // spacing.
            imgList.addItemDecoration(new GridSpacingItemDecoration(3, context.getResources().getDimensionPixelOffset(R.dimen.d_5), false));
            videoPlayer = itemView.findViewById(R.id.videoPlay);
        }
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType){

        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_detail_doctor_answer_evaluate,parent,false);
        return new ViewHolder(itemView);
    }

    /**
     * Holders are recycled across positions, so each branch sets margins, backgrounds and
     * visibility again. Otherwise a holder last used as the final row would keep its hidden
     * divider and zero top margin.
     */
    public void bindItem(final DoctorAnswerEvaluateAdapter.ViewHolder holder, int position){

        FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomLineParams = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        // Undo the last row's divider margin before the position checks.
        bottomLineParams.setMargins(bottomLineParams.leftMargin, holder.bottomLineTopMargin, bottomLineParams.rightMargin, bottomLineParams.bottomMargin);
        holder.bottomLine.setVisibility(View.VISIBLE);
        // Card shape by position. With 4 comments, row 0 gets the top corners and the header, rows
        // 1 and 2 the plain background, and row 3 the bottom corners. With 1 comment, row 0 gets
        // the fully rounded background and never takes the last-row branch.
        if (position == 0){
            backgroundLayoutParams.setMargins(backgroundLayoutParams.leftMargin, holder.defaultTopMargin, backgroundLayoutParams.rightMargin, backgroundLayoutParams.bottomMargin);
            if (comments.size() == 1){
                holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_radius_selector);
            }else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_top_radius_selector);
            }
            holder.headLayout.setVisibility(View.VISIBLE);
        }else if (position != 0 && position == comments.size()-1){
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_bottom_radius_selector);
            if (holder.headLayout.getVisibility() != View.GONE){
                holder.headLayout.setVisibility(View.GONE);
            }
            if (backgroundLayoutParams.topMargin != 0){
                backgroundLayoutParams.setMargins(backgroundLayoutParams.leftMargin,0,backgroundLayoutParams.rightMargin,backgroundLayoutParams.bottomMargin);
            }

            bottomLineParams.setMargins(bottomLineParams.leftMargin,context.getResources().getDimensionPixelOffset(R.dimen.d_4),bottomLineParams.rightMargin,bottomLineParams.bottomMargin);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_selector);
            if (holder.headLayout.getVisibility() != View.GONE){
                holder.headLayout.setVisibility(View.GONE);
            }
            if (backgroundLayoutParams.topMargin != 0){
                backgroundLayoutParams.setMargins(backgroundLayoutParams.leftMargin,0,backgroundLayoutParams.rightMargin,backgroundLayoutParams.bottomMargin);
            }
        }

        // 查看更多
        if ("1".equals(hasMore)){
            // The link is made visible on each row bound while hasMore is "1". throttleFirst lets
            // the first tap through and drops further taps for 900 ms.
            if (holder.hasMore.getVisibility() !=  View.VISIBLE){
                holder.hasMore.setVisibility(View.VISIBLE);
            }
            RxView.clicks(holder.hasMore).throttleFirst(900L,TimeUnit.MILLISECONDS).subscribe(o -> {
                openCommentList(o);
            });
        }else {
            if (holder.hasMore.getVisibility() != View.GONE){
                holder.hasMore.setVisibility(View.GONE);
            }
        }

        final ShopBottomShortCommentModel comment = comments.get(position);
        // Tags belong to the section, not to the comment, so every row binds the same first chips.
        // With no tags the chip row is hidden.
        if (tags == null || tags.size() <= 0) {
            if (holder.shortItems.getVisibility() != View.GONE) {
                holder.shortItems.setVisibility(View.GONE);
            }
        } else {
            if (holder.shortItems.getVisibility() != View.VISIBLE) {
                holder.shortItems.setVisibility(View.VISIBLE);
            }
            bindTags(holder, tags, holder.shortItems);
        }

        // 头像点击进入对应主页
        Tools.displayImageHead(context, comment.user_info.avatar.getU(), holder.userHead);
        // Routing follows certification. Certified type "2" opens the hospital page with the
        // certified id as hospital_id, and certified type "3" opens the doctor profile by uid.
        // Anyone else opens the user profile.
        holder.userHead.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                Postcard postcard;
                if ("2".equals(comment.user_info.getCertified_type())) {
                    postcard = new Router("/app/hospital_detail").build().withString("hospital_id", comment.user_info.getCertified_id());
                } else if("3".equals(comment.user_info.getCertified_type())){
                    postcard = new Router("/app/doctor_profile").build().withString("doctor_id", comment.user_info.getUid());
                }else {
                    // Users with no certified id get an empty type_id instead of a null one.
                    String typeid = "";
                    if (!TextUtils.isEmpty(comment.user_info.getCertified_id())){
                        typeid = comment.user_info.getCertified_id();
                    }
                    postcard = new Router("/app/user_profile").build()
                            .withString("type", comment.user_info.getCertified_type())
                            .withString("uid", comment.user_info.getUid()).withString("type_id",typeid);
                }
                postcard.navigation(context);
            }
        });

        holder.userName.setText(comment.user_info.user_name);
        AdapterData.setCertificateIcon(context,holder.levelIcon,comment.user_info.getCertified_type(),comment.user_info.getLevel(),comment.user_info.getDaren_level());
        // set content
        if (TextUtils.isEmpty(comment.content)) {
            holder.content.setText(context.getResources().getString(R.string.short_comment_details_no_content));
        } else {
            // Raw newlines become <br> so line breaks are kept through the HTML-based conversion.
            // The view's text size is passed along with the text.
            holder.content.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.content.getTextSize(), comment.content.replaceAll("\n", "<br>")));
        }
        // Cached path, taken for a non-zero stored count. Above 6 lines the toggle shows, and the
        // label left on the view decides the state: 全文 means folded to 6 lines, any other text
        // means expanded to 15.
        if (lineCounts.size() != 0 && lineCounts.get(comment.product_comment_id) != null && lineCounts.get(comment.product_comment_id) != 0){
            int linecount = lineCounts.get(comment.product_comment_id);
            if(linecount > 6){
                holder.contentShow.setVisibility(View.VISIBLE);
                // Each tap flips between 全文 with 6 lines and 收起 with 15 lines.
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
            }else{
                holder.contentShow.setVisibility(View.GONE);
                holder.content.setMaxLines(6);
            }
        }else {
            // First bind of this comment: the text is measured just before drawing, when the
            // layout has its real width and getLineCount is valid.
            holder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the listener runs once per bind. Returning true lets the
                    // frame draw.
                    holder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                    int linecount = holder.content.getLineCount();
                    // For example, a measured 9 stores 9, folds the text to 6 lines and shows the
                    // toggle. A measured 4 stores 4 and hides the toggle.
                    lineCounts.put(comment.product_comment_id, linecount);
                    if (linecount > 6) {
                        holder.content.setMaxLines(6);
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
        }

        holder.timeView.setText(comment.create_date_str);
        if (!TextUtils.isEmpty(comment.video_url)) {
            holder.imgList.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            // Height is half of the screen width minus the d_98 offset. For example, 1080 px wide
            // with d_98 at 294 px gives (1080 - 294) / 2 = 393 px. Width matches the parent.
            int mHeight = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_98)) / 2;
            holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    mHeight
            ));
            holder.videoPlayer.setUp(comment.video_url, 1, "", "");
            Tools.displayImage(context,comment.video_img,holder.videoPlayer.thumbImageView);

        }else{
            if(holder.videoPlayer.getVisibility() != View.GONE){
                holder.videoPlayer.setVisibility(View.GONE);
            }
            List<Img> imgs = comment.imgs;
            if (imgs != null && imgs.size() > 0) {
                if (holder.imgList.getVisibility() != View.VISIBLE){
                    holder.imgList.setVisibility(View.VISIBLE);
                }
                // At most three u_y image URLs reach the grid adapter: 5 images give 3 URLs and 2
                // give 2. The full imgs list is passed alongside them.
                int count = 3;
                if (imgs.size() >= count ) {
                    count = 3;
                } else {
                    count = imgs.size();
                }
                ArrayList<String> medImgStrList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    Img img = imgs.get(i);
                    medImgStrList.add(img.getU_y());
                }
                YuehuiShortCommentPicsImgsAdapter shortCommentPicsImgsAdapter = new YuehuiShortCommentPicsImgsAdapter(context, imgs, medImgStrList);
                shortCommentPicsImgsAdapter.setImgLoadStyle(true);
                // A new adapter and layout manager are set on every bind. Nested scrolling is off
                // so the grid moves with the outer list.
                holder.imgList.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
                holder.imgList.setAdapter(shortCommentPicsImgsAdapter);
                holder.imgList.setNestedScrollingEnabled(false);
            }else {
                if (holder.imgList.getVisibility() != View.GONE){
                    holder.imgList.setVisibility(View.GONE);
                }
            }
        }

        // 浏览数、点赞数、评论数
        if (postLogic == null) {
            postLogic = new PostAdapterLogicImpl();
        }
        // Fills the view, like and comment counters. The comment count has 答案 removed, and a null
        // count becomes empty text.
        postLogic.setPostComment(context,
                PostCommonType.POST_KEPU,
                comment.view_cnt,
                comment.up_cnt,
                (comment.comment_cnt != null) ? comment.comment_cnt.replace("答案", "") : "",
                holder.viewCount,
                holder.likeView.likeCntText,
                holder.commentCount);
        holder.likeView.showLikeUp(comment.up_cnt); // like up default
        holder.likeView.updateLikeState(String.valueOf(comment.is_favor));
        ((RelativeLayout.LayoutParams) holder.viewCount.getLayoutParams()).setMargins(0,0,0,0);
        ((RelativeLayout.LayoutParams) holder.likeView.getLayoutParams()).setMargins(0,0,0,0);
        // Relabels the text setPostComment just wrote: the 人已看 suffix is dropped and 浏览 is put in
        // front. Empty text is left alone.
        String viewCountStr = holder.viewCount.getText().toString();
        if (!TextUtils.isEmpty(viewCountStr)){
            String viewCountStrReplace = viewCountStr.replace("人已看", "");
            holder.viewCount.setText("浏览" + viewCountStrReplace);
        }

        // Like and comment taps each pass at most once per 900 ms.
        RxView.clicks(holder.likeView).throttleFirst(900L,TimeUnit.MILLISECONDS).subscribe(o -> {
            likeComment(comment,holder,o);
        });
        RxView.clicks(holder.commentCount).throttleFirst(900L,TimeUnit.MILLISECONDS).subscribe(o -> {
            openCommentDetails(comment,o);
        });

        // 点击整条评论进入详情
        RxView.clicks(holder.clickLayout).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A post_id of "0" makes the row ignore taps. Otherwise it opens the comment
                // details by product_comment_id without the is_reply flag that the comment counter
                // sets.
                if(!"0".equals(comment.post_id)){
                    new Router("/app/short_comment_details").build().withString("product_comment_id", comment.product_comment_id).navigation(context);
                }
            }
        });
    }


    /**
     * Acts only for logged-in users, and the context is cast to Activity for that check. An
     * unliked comment ("0") is marked liked and its count raised locally, e.g. up_cnt "12" becomes
     * "13", then passed to onLikeClick with post_id and "7". Any other is_favor value, null
     * included, only replays the animation.
     */
    private void likeComment(ShopBottomShortCommentModel comment, ViewHolder holder, Object o)throws Exception{
        if (Tools.isLogin((Activity) context)) {
            if ("0".equals(comment.is_favor)) {
                comment.is_favor = "1";
                String likeCount = NumberUtils.toInt(comment.up_cnt) + 1 + "";
                comment.up_cnt = likeCount;
                holder.likeView.onLikeClick(comment.post_id, comment.up_cnt, "7");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * Same details page as a row tap, with is_reply set to true.
     */
    private void openCommentDetails(ShopBottomShortCommentModel comment, Object o) throws Exception{
        new Router("/app/short_comment_details").build().withString("product_comment_id", comment.product_comment_id).withBoolean("is_reply",true).navigation(context);
    }


    /**
     * The more link opens the list with no tag filter.
     */
    private void openCommentList(Object o) throws Exception{
        openMoreComments(null);
    }

    /**
     * Chips are removed and rebuilt on every bind, from at most the first 3 tags: 5 tags give 3
     * chips and 2 give 2. They are added to holder.shortItems.
     */
    public void bindTags(ViewHolder holder, List<ShopBottomShortCommentTagModel> commentTagModels, FlowLayout flowlayout) {
        holder.shortItems.removeAllViews();
        int endindex = commentTagModels.size() < 3 ? commentTagModels.size() : 3;
        for (int i = 0; i < endindex; i++) {
            ShopBottomShortCommentTagModel tag = commentTagModels.get(i);
            SyRadioButton rb_tag = TagAdatperUtils.createTagButton(context, i, selectedTagId, tag.cnt, tag.comment_tag_name, tag.comment_tag_id, 1, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped chip is unchecked and unselected so it does not stay highlighted.
                    // Then the list opens filtered by the id stored as the view's tag.
                    SyRadioButton rb = (SyRadioButton) v;
                    rb.setSelected(false);
                    rb.setChecked(false);
                    String tagid = (String) v.getTag();
                    openMoreComments(tagid);
                }
            });
            rb_tag.setChecked(false);
            holder.shortItems.addView(rb_tag);
        }
    }

    /**
     * The tag key is added only for a non-empty id, so null opens the unfiltered list. type is
     * always 0.
     */
    public void openMoreComments(String tagid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", doctorId);
        if (!TextUtils.isEmpty(tagid)) {
            bundle.putString("mBottomDiaryBottomTagids", tagid);
        }
        bundle.putInt("type", 0);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_SHORT_COMMENT);
    }

    /**
     * shortCommentBean must not be null. The lists are kept by reference, and an empty has_more
     * keeps the previous flag.
     */
    public void setData(String doctorId, ShortCommentBean shortCommentBean){
        this.doctorId = doctorId;
        comments = shortCommentBean.list;
        tags = shortCommentBean.tag_list;
        if (!TextUtils.isEmpty(shortCommentBean.has_more)){
            hasMore = shortCommentBean.has_more;
        }
    }
}
