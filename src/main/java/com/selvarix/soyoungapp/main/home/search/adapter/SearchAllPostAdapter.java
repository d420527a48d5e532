/*
 * Binds a list of search-result posts into one vlayout section of a search page. The first row
 * also carries the section header (a title plus an optional "more" link) and the last row shows a
 * footer view. Each row shows the author or an anonymous placeholder, a certification icon, title,
 * summary with emoticons, and a first image, video cover or banner image; the view, like and
 * comment counts are formatted through PostAdapterImgLogic. Taps on the avatar, like control and
 * whole row are throttled with RxView; they route to profile pages, toggle a like, or open the
 * post. Post pages open through the router, or through PostVideoActivity for video posts, which
 * requires context to be an Activity.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.EllipsizedTextView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchAllPostAdapter extends DelegateAdapter.Adapter {

    public String sourceTag = "";

    Context context;
    LayoutInflater inflater;
    /**
     * Replaced in the constructor by the caller's list reference, so the item count follows that
     * list's size.
     */
    List<Post> posts = new ArrayList<>();
    int position = -1;
    private FocusOnListener focusListener = null;
    private StopOtherVideoView stopVideoView = null;

    private String level = "0";

    private LayoutHelper layoutHelper;
    private SearchAllLisener listener;
    private String source;
    private boolean showMore = false;
    /**
     * Created lazily on the first bind and then reused for every row.
     */
    private PostAdapterImgLogic imgLogic;

    /**
     * Sends a simple event plus a statistic record with from-action
     * "search_result:composite_post", status "1" and an empty extension array. Only the view-count
     * and comment-count clicks call it; the row click does not.
     */
    private void trackCompositePost() {
        TongJiUtils.onEvent("search.composite.post");
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setFromAction("search_result:composite_post").setStatus("1").setFromActionExt(new String[0]);
        FenberexStatistic.getInstance().track(builder.build());
    }


    /**
     * Context is later cast to Activity for navigation and display width, so an Activity must be
     * passed.
     */
    public SearchAllPostAdapter(Context context, List<Post> posts, FocusOnListener focusListener, LayoutHelper helper) {
        this.context = context;
        this.posts = posts;
        this.focusListener = focusListener;
        inflater = LayoutInflater.from(context);
        layoutHelper = helper;
    }

    /**
     * Forwards the fixed tag "post_arr" so the listener can switch to the full post results; it
     * does nothing while no listener is set.
     */
    private void onMoreClick(View view) {
        if(this.listener != null) {
            this.listener.onTagSelected("post_arr");
        }
    }

    /**
     * Only position 0 shows the header. The footer shows only at size - 1, so a single-post list
     * (size 1) shows both on the same row.
     */
    private void bindHeader(ViewHolder holder, int position, int size, String title){

        if (position == 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerTitle.setText(title);

            if(showMore){
                if(holder.headerMore.getVisibility() != View.VISIBLE) {
                    holder.headerMore.setVisibility(View.VISIBLE);
                }

                // Same rule as the diary header: an empty value or "0" gives a prefix plus the
                // title, and anything else gives all_txt.
                String grayLelve = AppPreferencesHelper.getString("search_gray_level", "0");
                if (TextUtils.isEmpty(grayLelve) || "0".equals(grayLelve)) {
                    holder.headerMore.setText("更多" + title);
                } else {
                    holder.headerMore.setText(context.getResources().getString(R.string.all_txt));
                }

                holder.headerMore.setOnClickListener(view -> onMoreClick(view));
            }else {
                if(holder.headerMore.getVisibility() != View.GONE){
                    holder.headerMore.setVisibility(View.GONE);
                }
            }

        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }

        if (position == size - 1) {
            holder.footerTop.setVisibility(View.VISIBLE);
        } else {
            holder.footerTop.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        if(viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder)viewHolder;
            bindHeader(holder, pos, posts.size(), context.getResources().getString(R.string.search_title_pos));


            // The first row drops its top margin because the header sits above it. Other rows
            // restore normalTopMargin, which is taken from the layout at creation, because
            // recycled holders move between positions.
            if (pos == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.normalLayout.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.normalLayout.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, holder.normalTopMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            if (null == imgLogic)
                imgLogic = new PostAdapterLogicImpl();

            final Post post = posts.get(pos);
            // An anonymous post shows a placeholder avatar. Clearing the click listener removes
            // any handler left on the view by an earlier bind of a named post.
            if ("1".equals(post.getAnonymous())) {
                holder.userHead.setImageResource(R.drawable.icon_anonymity);
                holder.userHead.setOnClickListener(null);
            } else {
                if (post.getAvatar() != null) {
                    Tools.displayImageHead(context, post.getAvatar().getU(), holder.userHead);
                }
                // throttleFirst passes the first tap and drops any further taps within 900 ms, so
                // repeated taps cannot open several pages.
                RxView.clicks(holder.userHead)
                        .throttleFirst(900, TimeUnit.MILLISECONDS)
                        .subscribe((o) -> onUserClick(post, o));
            }
            if ("1".equals(post.getAnonymous())) {
                holder.userName.setText(R.string.anonymity_name);
            } else {
                holder.userName.setText(post.getUser_name());
                LinearLayout.LayoutParams params = null;
                // Names longer than 20 characters get a fixed 170dp width, and shorter ones wrap
                // their content. New params are created on each bind, so a recycled row never
                // keeps the old width.
                if (post.getUser_name() != null && post.getUser_name().toString().length() > 20) {
                    params = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 170), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                holder.userName.setLayoutParams(params);
            }

            // The post-level value falls back to user_level when level is empty.
            AdapterData.setCertificateIcon(context, holder.levelIcon, post.getCertified_type(), TextUtils.isEmpty(post.level) ? post.user_level : post.level, post.daren_level);

            // Forces the view count's left margin and the like view's right margin to zero on
            // every bind.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.viewCnt.getLayoutParams();
            layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            RelativeLayout.LayoutParams likeLayoutParams = (RelativeLayout.LayoutParams) holder.likeView.getLayoutParams();
            likeLayoutParams.setMargins(likeLayoutParams.leftMargin, likeLayoutParams.topMargin, 0, likeLayoutParams.bottomMargin);


            holder.viewCnt.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Posts with both mode "1" and post_video_yn "1" open the video player. Others
                    // open the detail route with request code 111, so the Activity receives the
                    // result.
                    if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                        PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    } else {
                        new Router("/app/beauty_content_new")
                                .build().withString("post_id", post.getPost_id()).withString("from", "search_result:composite_post").navigation((Activity) context, 111);
                    }
                    // 搜索埋点
                    trackCompositePost();
                }
            });


            // Same routing as the view count, except the detail page is asked to scroll to the
            // bottom.
            holder.commentCnt.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                        PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    } else {
                        new Router("/app/beauty_content_new")
                                .build().withString("post_id", post.getPost_id()).withString("from", "search_result:composite_post").withBoolean("scrolltobottom", true).navigation((Activity) context, 111);
                    }
                    // 搜索埋点
                    trackCompositePost();
                }
            });
            // 点击item事件
            RxView.clicks(holder.normalLayout)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                    .subscribe((o) -> openDiaryAt(post, pos, o));
            // The like view shows the current count and favor state before the like click can
            // change them.
            holder.likeView.showLikeUp(post.getUp_cnt());
            holder.likeView.updateLikeState(String.valueOf(post.getIs_favor()));

            // post_type "6" selects the question layout for the counts. A fixed word is removed
            // from the comment count before it is formatted.
            imgLogic.setPostComment(context, "6".equals(post.getPost_type()) ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE,
                    post.getView_cnt(), post.getUp_cnt(),
                    post.getComment_cnt().replace("答案", ""), holder.viewCnt, holder.likeView.likeCntText, holder.commentCnt);


            RxView.clicks(holder.likeView)
                    .throttleFirst(900, TimeUnit.MILLISECONDS)
                    .subscribe((event) -> onLikeClick(post, holder, event));

            String title = post.getTitle();
            /**  帖子标题  */
            if (!TextUtils.isEmpty(title)) {
                if (holder.titleText.getVisibility() != View.VISIBLE){
                    holder.titleText.setVisibility(View.VISIBLE);
                }
                SyTextUtils.setTextWithEmoticons(context, holder.titleText, title);
            }else {
                if(holder.titleText.getVisibility() != View.GONE){
                    holder.titleText.setVisibility(View.GONE);
                }
            }

            // The summary block is shown first; the video and banner branches below may hide it
            // again for the same post.
            if (holder.normalStyleType.getVisibility() != View.VISIBLE){
                holder.normalStyleType.setVisibility(View.VISIBLE);
            }
            // Converts the summary to a spannable whose emoticons are sized to the content text
            // size.
            SpannableString spannable = FaceConversionUtil.getInstance()
                    .toHtmlSpannable(context, holder.contentText.getTextSize(), post.getSummary());

            holder.contentText.setText(spannable);

            // Only the first image is shown, with corners rounded by 4.
            if (post.getImgs() != null && post.getImgs().size() > 0) {
                if (holder.contentImg.getVisibility() != View.VISIBLE){
                    holder.contentImg.setVisibility(View.VISIBLE);
                }
                Tools.displayRadius(context, post.getImgs().get(0).getU(), holder.contentImg, 4);
            } else {
                if(holder.contentImg.getVisibility()!=View.GONE){
                    holder.contentImg.setVisibility(View.GONE);
                }

            }

            // 视频
            if ("1".equals(post.post_video_yn)) {
                if (holder.normalStyleType.getVisibility() != View.GONE){
                    holder.normalStyleType.setVisibility(View.GONE);
                }

                if (holder.videoStyle.getVisibility() != View.VISIBLE){
                    holder.videoStyle.setVisibility(View.VISIBLE);
                }

                // Width is the display width minus 70dp and height is half of that (width >> 1).
                // For example, at density 3 a 1080px screen gives 1080 - 210 = 870 by 435.
                int width = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 70);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width >> 1);

                holder.videoStyle.setLayoutParams(params);
                Tools.displayRadiusFeed(context, post.post_video_img, holder.videoImg, 8);
            }else{
                if(holder.videoStyle.getVisibility() != View.GONE){
                    holder.videoStyle.setVisibility(View.GONE);
                }

            }
            // pgc图片
            if ("1".equals(post.pgc_yn) && !TextUtils.isEmpty(post.pgc_img) && !"1".equals(post.post_video_yn)) {
                if (holder.normalStyleType.getVisibility() != View.GONE) {
                    holder.normalStyleType.setVisibility(View.GONE);
                }

                if (holder.titleText.getVisibility() != View.GONE) {
                    holder.titleText.setVisibility(View.GONE);
                }

                if (holder.pgcImg.getVisibility() != View.VISIBLE) {
                    holder.pgcImg.setVisibility(View.VISIBLE);
                }

                // Same sizing rule as the video cover: display width minus 70dp, with height at
                // half the width.
                int width = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 70);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width >> 1);

                holder.pgcImg.setLayoutParams(params);
                Tools.displayRadiusFeed(context, post.pgc_img, holder.pgcImg, 8);
            } else if (holder.pgcImg.getVisibility() != View.GONE) {
                holder.pgcImg.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Certified type "2" opens the hospital page and "3" the doctor page, both keyed by
     * certified_id. Any other type opens the user profile with the type, uid and type_id, which
     * becomes "" when certified_id is empty. Prefixing "" makes the comparison work whatever type
     * the getter returns.
     */
    private void onUserClick(Post post, Object o) throws Exception {
        Postcard postcard;
        if ("2".equals("" + post.getCertified_type())) {
            postcard = new Router("/app/hospital_detail").build().withString("hospital_id", post.getCertified_id());
        } else if ("3".equals("" + post.getCertified_type())) {
            postcard = new Router("/app/doctor_profile").build().withString("doctor_id", post.getCertified_id());
        } else {
            String typeId = TextUtils.isEmpty(post.getCertified_id()) ? "" : post.getCertified_id();
            postcard = new Router("/app/user_profile").build().withString("type", "" + post.getCertified_type())
                    .withString("uid", "" + post.getUid()).withString("type_id", typeId);
        }
        postcard.navigation(context);
    }

    /**
     * The event is logged on every tap, but the rest runs only when logged in. An unliked post is
     * marked liked and its count incremented, for example "12" becomes 13, before the view sends
     * the like with type "7". An already liked post only replays the animation, so this never
     * unlikes.
     */
    private void onLikeClick(Post post, ViewHolder holder, Object event) throws Exception {
        TongJiUtils.onEvent("home.like");
        if (Tools.isLogin((Activity) context)) {
            if (post.getIs_favor() == 0) {
                post.setIs_favor(1);
                int up_cnt = NumberUtils.toInt(post.getUp_cnt()) + 1;
                post.setUp_cnt(up_cnt+"");
                holder.likeView.onLikeClick(post.getPost_id(), up_cnt+"", "7");
            } else {
                holder.likeView.playZanAnimation();
            }
        }
    }

    /**
     * Adapts the RxView click callback to openPostDetail without scrolling.
     */
    private void openDiaryAt(Post post, int pos, Object o) throws Exception {
        openPostDetail(post,false, pos);
    }


    /**
     * Uses the same video test as the count clicks, but tags navigation as coming from
     * "diary_model" and sends no composite-post tracking.
     */
    private void openPostDetail(Post post, boolean scrollToBottom, int pos) {
        if ("1".equals(post.post_video_yn) && "1".equals(post.mode)) {
            PostVideoActivity.start(context, post.getPost_id(), post.post_video_img );
        } else {

            new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", scrollToBottom).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.search_post_list_item, null));
    }

    public interface FocusOnListener {
    }

    public interface StopOtherVideoView {
    }

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setSource(String source){
        this.source = source;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Caches the row's views once per inflation and records the layout's original top margin so
     * binds can restore it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout normalLayout;
        private int normalTopMargin;

        private LinearLayout userInfoLayout;
        private SyImageView userHead;
        private SyTextView userName;
        private SyImageView levelIcon;

        private EllipsizedTextView titleText;

        private RelativeLayout normalStyleType;
        private EllipsizedTextView contentText;
        private SyImageView contentImg;

        private SyImageView pgcImg;

        private RelativeLayout videoStyle;
        private SyImageView videoImg;

        public SyZanView likeView;
        public SyTextView commentCnt;
        public SyTextView viewCnt;
        private RelativeLayout headerLayout;
        private SyTextView headerTitle;
        private SyTextView headerMore;
        private View footerTop;

        public ViewHolder(View view) {
            super(view);
            normalLayout = (LinearLayout) view.findViewById(R.id.normal_layout);
            // Captured before any bind changes it, so this is the margin written in the layout
            // file.
            normalTopMargin = ((LinearLayout.LayoutParams) normalLayout.getLayoutParams()).topMargin;

            userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
            userHead = (SyImageView) view.findViewById(R.id.post_user_head);
            userName = (SyTextView) view.findViewById(R.id.post_user_name);
            levelIcon = (SyImageView) view.findViewById(R.id.post_iv_level);

            titleText = (EllipsizedTextView) view.findViewById(R.id.post_title_text);

            normalStyleType = (RelativeLayout) view.findViewById(R.id.post_normal_style_type);
            contentText = (EllipsizedTextView) view.findViewById(R.id.post_content_tv);
            contentImg = (SyImageView) view.findViewById(R.id.post_content_img);

            pgcImg = (SyImageView) view.findViewById(R.id.post_pgc_stype_img);

            videoStyle = (RelativeLayout) view.findViewById(R.id.post_video_stype);
            videoImg = (SyImageView) view.findViewById(R.id.post_video_img);

            likeView = (SyZanView) view.findViewById(R.id.like_cnt_layout);
            commentCnt = (SyTextView) view.findViewById(R.id.comment_cnt);
            viewCnt = (SyTextView) view.findViewById(R.id.view_cnt);
            headerLayout = ((RelativeLayout) view.findViewById(R.id.seach_item_header));
            headerTitle = ((SyTextView) view.findViewById(R.id.list_header));
            headerMore = ((SyTextView) view.findViewById(R.id.list_header_more));
            footerTop = view.findViewById(R.id.list_footer_top);
        }

    }
}
