/*
 * RecyclerView adapter that lists posts and ends with one footer row that uses the same
 * refreshing/complete scheme as the photo tab. Each post row binds the author, level icon and
 * media: one picture, a three-picture strip or a video player. It then binds counters, tags, title
 * and summary, while forbidden posts take a reduced layout and stop early. Clicks on the row, view
 * count and comment count open PostVideoActivity when mode and post_video_yn are both "1", and the
 * beauty_content_new route otherwise; a row click also tracks a statistics event. Like taps are
 * throttled and update the Post object in place. Several casts need the context to be an Activity.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TabsPublicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Kept by reference and never copied. The footer sits at position posts.size().
     */
    private List<Post> posts;
    /**
     * Read only in bindFooter, so a new value shows only after the footer row is rebound.
     */
    private boolean refreshing = true;
    /**
     * Shown only above the first post, and only when non-empty.
     */
    private String headerText;

    public TabsPublicAdapter(Context context, List<Post> posts, boolean refreshing) {
        this.context = context;
        this.posts = posts;
        this.refreshing = refreshing;
    }

    /**
     * Only 1 means refreshing; any other int means finished.
     */
    public void setRefreshing(int refreshing) {
        this.refreshing = refreshing == 1;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
 /**
  * One builder is shared by every openPost call, and each call overwrites its from-action, extras
  * and status before build.
  */
 private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticModel();
    @Override
    public int getItemCount() {
        // Adds one for the footer: 5 posts give 6 items, with the footer at position 5; an empty
        // list still shows the footer.
        return posts.size() + 1;
    }

    // the last position is the footer
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder other than DiaryViewHolder is treated as the footer.
        if (holder instanceof DiaryViewHolder) {
            bindDiary((DiaryViewHolder) holder, position);
        }else {
            FooterViewHolder footholder = (FooterViewHolder) holder;
            bindFooter(footholder);
        }
    }
    /**
     * Created lazily on the first post bind and reused for every later row; it formats the
     * counters and the post time.
     */
    private PostAdapterImgLogic postLogic;
    private void bindDiary(DiaryViewHolder holder, int position) {

        try {

            if (position == 0 && !(TextUtils.isEmpty(headerText))){
                holder.totalText.setVisibility(View.VISIBLE);
                holder.totalText.setText(headerText);
            }else {
                holder.totalText.setVisibility(View.GONE);
            }
            if (postLogic == null) {
                postLogic = new PostAdapterLogicImpl();

            }
            final Post post = posts.get(position);
            // Only the first row hides its top divider; the else branch restores it on holders
            // recycled from position 0.
            if (position ==0) {
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
            }

            // The level passed on is post.level, or user_level when level is empty.
            AdapterData.setCertificateIcon(context, holder.levelIcon, post.getCertified_type(), TextUtils.isEmpty(post.level) ? post.user_level : post.level, post.daren_level);
            // Forbidden posts return before the later video block, so this is the only place their
            // video icon is set.
            if ("1".equals(post.post_video_yn)) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
            // Anonymous posts get a fixed icon and the anonymity name, and their avatar is never
            // read.
            if(("1").equals(posts.get(position).getAnonymous())){
                holder.userHead.setImageResource(R.drawable.icon_anonymity);
            }else{
                Tools.displayImageHead(context, post.getAvatar().getU(), holder.userHead);
            }
            if("1".equals(post.getAnonymous())){
                holder.userName.setText(R.string.anonymity_name);
            }else{
                holder.userName.setText(post.getUser_name());
            }
            // Forbidden posts show only the author row and a boxed summary of up to 10 lines.
            // Every other section is hidden and binding stops at the return below, so the
            // counters, tags, time and click handlers further down are never set for such a row,
            // and the main click handler left by a recycled holder is cleared.
            if ("1".equals(post.is_forbid)) {
                holder.tagsLayout.setVisibility(View.GONE);
                holder.bottomInfo.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
                holder.singlePic.setVisibility(View.GONE);
                holder.multiPicsLayout.setVisibility(View.GONE);
                // Each property set in this branch (background, paddings, max lines, layout
                // params) is set again in the normal path further down. A recycled holder would
                // keep the wrong look if either branch stopped setting one of them.
                holder.shareText.setBackgroundResource(R.color.send_post);
                holder.mainLayout.setPadding(0, 0, 0, 0);
                // 15 dp converted to pixels serves as the padding on every side and as the bottom
                // margin.
                int minPadding = SystemUtils.dip2px(context, 15);
                holder.shareText.setMaxLines(10);
                holder.shareText.setPadding(minPadding, minPadding, minPadding, minPadding);
                LinearLayout.LayoutParams shareTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                shareTextLp.setMargins(0, SystemUtils.dip2px(context, 5), 0, minPadding);

                holder.shareText.setLayoutParams(shareTextLp);
                holder.headLayout.setPadding(minPadding, 0, minPadding, 0);
                if (!TextUtils.isEmpty(post.getSummary())) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    SpannableString detailExcerptStr = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), post.getSummary());
                    holder.shareText.setText(detailExcerptStr);
                } else {
                    holder.shareText.setVisibility(View.GONE);
                }
                holder.mainLayout.setOnClickListener(null);
                return;
            }

            // One or two images show only the first as a single picture. Three or more reach the
            // strip branch, so indices 0–2 always exist there, and any images past the third are
            // not shown.
            if (post.getImgs() != null && post.getImgs().size() > 0) {
                if(post.getImgs().size() == 1 || post.getImgs().size()  == 2) {
                    holder.singlePic.setVisibility(View.VISIBLE);
                    holder.multiPicsLayout.setVisibility(View.GONE);
                    Tools.displayRadius(context, post.getImgs().get(0).getU(), holder.singlePic,3);
                } else {
                    holder.singlePic.setVisibility(View.GONE);
                    holder.multiPicsLayout.setVisibility(View.VISIBLE);
                    // Three equal squares per row. The 42 dp removed equals the 15 dp side
                    // paddings set further down plus two 6 dp gaps. For example, 1080 px wide at
                    // 3x density gives (1080 − 126) / 3 = 318 px.
                    int imgWidth = (SystemUtils.getDisplayWidth((Activity)context) - SystemUtils.dip2px(context, 42)) / 3;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);

                    layoutParams.setMargins(0, 0, 0, 0);
                    imgParams.setMargins(SystemUtils.dip2px(context, 6), 0, 0, 0);
                    holder.multiPic1.setLayoutParams(layoutParams);
                    holder.multiPic2.setLayoutParams(imgParams);
                    holder.multiPic3.setLayoutParams(imgParams);
                    // Restores the third picture on a holder where some other code may have hidden
                    // it.
                    holder.multiPic3.setVisibility(View.VISIBLE);
                    Tools.displayRadius(context, post.getImgs().get(0).getU(), holder.multiPic1,5);
                    Tools.displayRadius(context, post.getImgs().get(1).getU(), holder.multiPic2,5);
                    Tools.displayRadius(context, post.getImgs().get(2).getU(), holder.multiPic3,5);
                }
            } else {
                holder.singlePic.setVisibility(View.GONE);
                holder.multiPicsLayout.setVisibility(View.GONE);
            }
            // A video post hides both picture views, even if it also has images.
            if ("1".equals(post.post_video_yn)) {
                holder.singlePic.setVisibility(View.GONE);
                holder.multiPicsLayout.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoPlayer.setVisibility(View.VISIBLE);
                // The height keeps a 345:175 ratio of the width minus 30 dp. For example, (1080 −
                // 90) * 175 / 345 = 502 px; multiplying before dividing keeps integer precision.
                int height = (SystemUtils.getDisplayWidth((Activity)context) - SystemUtils.dip2px(context, 30)) * 175 / 345;
                holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                holder.videoPlayer.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10));

                // Playback events are reported only when hosted in ReadDiaryActivity. value1 is
                // the 1-based row number, so position 0 reports "1".
                if (context instanceof ReadDiaryActivity) {
                    final JcVideoPointMode pointMode = new JcVideoPointMode();
                    pointMode.pointName = "calendar_list:play_video";
                    pointMode.isTouchuan = "0";
                    pointMode.name1 = "calendar_num";
                    pointMode.value1 = String.valueOf(position + 1);
                    pointMode.name2 = "post_id";
                    pointMode.value2 = post.getPost_id();
                    holder.videoPlayer.setUp(post.post_video_url, 1, "",post.videoDuration);
                    holder.videoPlayer.setJzUserAction(new JZUserAction() {

                        @Override
                        public void onEvent(int type, Object url, int screen, Object... objects) {
                            JcVideoPointUtils.jcPointDo(context, pointMode, type);
                        }
                    });
                } else {
                    holder.videoPlayer.setUp(post.post_video_url, 1, "",post.videoDuration);
                }
                Tools.displayImage(context, post.post_video_img, holder.videoPlayer.thumbImageView);
                //自动播放第一个
                if (position == 0) {
                    // Taps the start button programmatically, so playback starts again each time
                    // position 0 is bound, including rebinds.
                    holder.videoPlayer.startButton.performClick();
                }
            } else {
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoPlayer.setVisibility(View.GONE);
            }

            // Likes come from the Post object, which likePost updates in place, so a rebind after
            // a like shows the new count and state.
            holder.likeLayout.showLikeUp(post.getUp_cnt());
            holder.likeLayout.updateLikeState(String.valueOf(post.getIs_favor()));
            // Post type "6" gets the ask style; every other type gets the common style.
            postLogic.setPostComment(context, "6".equals(post.getPost_type()) ? PostCommonType.POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE, post.getView_cnt(),
                    post.getUp_cnt(), post.getComment_cnt(), holder.viewCount, holder.likeLayout.likeCntText, holder.commentCount);

            // Opens the post with request code 111, so the hosting Activity gets the result. The
            // comment-count handler below differs only in also passing scrolltobottom = true.
            holder.viewCount.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                        PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    } else {
                        new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).withString("from", "diary_model").navigation((Activity) context, 111);
                    }
                }

            });

            holder.commentCount.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
                        PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
                    } else {
                    new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).navigation((Activity) context, 111);
                    }
                }
            });

            // throttleFirst lets the first tap in each 900 ms window through and drops later taps
            // in that window.
            RxView.clicks(holder.likeLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> likePost(post, holder, o));

            // A null or empty tag list hides the tag section, and its old chips stay until addTags
            // runs again.
            List<Tag> tags = post.getTag();
            if (tags != null && tags.size() > 0) {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                addTags(context, holder.tagFlow, tags);

            } else {
                holder.tagsLayout.setVisibility(View.GONE);
            }
            holder.bottomInfo.setVisibility(View.VISIBLE);
            // Unlike the counter clicks, a row tap records a statistic and opens the post without
            // a request code or a "from" extra.
            RxView.clicks(holder.mainLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openPost( position, post, o));
            holder.titleText.setVisibility(View.VISIBLE);
            // From here on, every property the forbidden branch changed is reset to its normal-row
            // value.
            holder.shareText.setBackgroundResource(0);
            int minPadding = SystemUtils.dip2px(context, 15);
            holder.mainLayout.setPadding(minPadding, 0, minPadding, 0);
            // Normal rows show at most 2 summary lines, against 10 for forbidden rows.
            holder.shareText.setMaxLines(2);
            holder.shareText.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams shareTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            shareTextLp.setMargins(0, 0, 0, SystemUtils.dip2px(context, 10));
            holder.shareText.setLayoutParams(shareTextLp);
            holder.headLayout.setPadding(0, 0, 0, 0);

            postLogic.setPostTime(post.getCreate_date(),holder.userTime);
            if (!TextUtils.isEmpty(post.getTitle())) {
                holder.titleText.setVisibility(View.VISIBLE);
                TextViewUtils.setTitleStyle(holder.titleText);
                SpannableString titleStr = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.titleText.getTextSize(), post.getTitle());
                holder.titleText.setText(titleStr);
            } else {
                holder.titleText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(post.getSummary())) {
                holder.shareText.setVisibility(View.VISIBLE);
                SpannableString detailExcerptStr = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.shareText.getTextSize(), post.getSummary());
                holder.shareText.setText(detailExcerptStr);
            } else {
                holder.shareText.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post_num is 1-based, so position 2 is tracked as "3". The tab_num and content extras are
     * fixed for every post.
     */
    private void openPost( int position, Post post, Object o) throws Exception {
        statisticBuilder.setFromAction("personal_home:tab_feed")
                .setFromActionExt("content", "帖子", "tab_num", "2", "post_num", String.valueOf(position + 1), "post_id", post.getPost_id())
            .setStatus("1");

        FenberexStatistic.getInstance().track(statisticBuilder.build());

        if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
            PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
        } else {
            new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).navigation(context);
        }
    }

    /**
     * The "home.like" event is counted on every tap that passes the throttle, before the login
     * check. A first like sets is_favor to 1 and raises up_cnt in the Post, for example "12" to
     * "13", before calling the like view; an already-liked post only plays the animation.
     */
    private void likePost(Post post, DiaryViewHolder holder, Object o) throws Exception {
        TongJiUtils.onEvent("home.like");
        if (Tools.isLogin((Activity) context)) {
            if (post.getIs_favor() == 0) {
                post.setIs_favor(1);
                int cnt = NumberUtils.parseInt(post.getUp_cnt()) + 1;
                post.setUp_cnt("" + cnt);
                holder.likeLayout.onLikeClick(post.getPost_id(), "" + cnt, "7");
            } else {
                holder.likeLayout.playZanAnimation();
            }
        }
    }

    private void bindFooter(FooterViewHolder holder) {
        if(refreshing) {
            holder.refreshIcon.setVisibility(View.VISIBLE);
            holder.refreshText.setText(R.string.pull_to_refresh_refreshing_label);

        } else {
            holder.refreshIcon.setVisibility(View.GONE);
            holder.refreshText.setText(R.string.pull_to_refresh_from_bottom_complete_label);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 is a post row and 1 is the footer; any other value returns null.
        if(viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.post_and_collect_diary_list_item, parent, false);
            DiaryViewHolder shareHolder = new DiaryViewHolder(v);
            return shareHolder;
        } else if(viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.recycler_footer, parent, false);
            FooterViewHolder shareHolder = new FooterViewHolder(v);
            return shareHolder;
        }
        return null;
    }

    /**
     * Each field is looked up once here and reused by every bind of this holder.
     */
    static class DiaryViewHolder extends RecyclerView.ViewHolder {
        public View topDivider;
        public LinearLayout mainLayout;
        public LinearLayout headLayout;
        public ImageView userHead;
        public SyTextView userName;
        public SyTextView titleText;
        public SyTextView shareText;
        public LinearLayout tagsLayout;
        public FlowLayout tagFlow;
        public RelativeLayout bottomInfo;
        public SyZanView likeLayout;
        public SyTextView viewCount;
        public SyTextView commentCount;
        public ImageView levelIcon;
        public ImageView videoIcon;
        public JZVideoPlayerStandard videoPlayer;
        public SyTextView userTime;
        public LinearLayout multiPicsLayout;
        public ImageView multiPic1;
        public ImageView multiPic2;
        public ImageView multiPic3;
        public ImageView singlePic;
        public SyTextView totalText;

        public DiaryViewHolder(View convertView) {
            super(convertView);
            topDivider = convertView.findViewById(R.id.top_divider);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);
            headLayout = (LinearLayout) convertView.findViewById(R.id.llHead);
            userHead = (ImageView) convertView.findViewById(R.id.userHead);
            userName = (SyTextView) convertView.findViewById(R.id.userName);
            titleText = (SyTextView) convertView.findViewById(R.id.title_text);
            shareText = (SyTextView) convertView.findViewById(R.id.share_text);

            tagsLayout = (LinearLayout) convertView.findViewById(R.id.ll_tags);
            tagFlow = (FlowLayout) convertView.findViewById(R.id.items);

            bottomInfo = (RelativeLayout) convertView.findViewById(R.id.bottom_info);
            viewCount = (SyTextView) convertView.findViewById(R.id.view_cnt);
            commentCount = (SyTextView) convertView.findViewById(R.id.comment_cnt);

            levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
            videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
            videoPlayer = (JZVideoPlayerStandard)convertView.findViewById(R.id.videoPlay);
            userTime = (SyTextView) convertView.findViewById(R.id.userTime);

            multiPicsLayout = (LinearLayout) convertView.findViewById(R.id.multi_pics);
            multiPic1 = (ImageView) convertView.findViewById(R.id.multi_pic1);
            multiPic2 = (ImageView) convertView.findViewById(R.id.multi_pic2);
            multiPic3 = (ImageView) convertView.findViewById(R.id.multi_pic3);
            singlePic = (ImageView) convertView.findViewById(R.id.single_pic);
            totalText = (SyTextView) convertView.findViewById(R.id.total);
            likeLayout = (SyZanView) convertView.findViewById(R.id.like_cnt_layout);
        }
    }

    /**
     * Clears the flow first so a recycled row does not pile up chips from earlier posts, then adds
     * one 12 sp text chip per tag. The margins of 10 and the right padding of 10 are raw pixels,
     * not dp.
     */
    public void addTags(Context mContext, FlowLayout mFlowView, List<Tag> tag) {
        mFlowView.removeAllViews();
        for (int i = 0, len = tag.size(); i < len; i++) {
            final SyTextView textView = new SyTextView(mContext);
            textView.setText(tag.get(i).getTag_name());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(mContext.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, 0, 10, 0);
            // Each chip's listener captures its own tag, so a tap opens that tag's topic from its
            // team type, tag id and related id.
            final Tag str = tag.get(i);
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    AdapterData.openTopic(mContext, str.getTeam_type(), str.getTag_id(), str.getTeam_related_id());
                }
            });
            mFlowView.addView(textView);
        }
    }
    /**
     * Same footer as in the photo tab: the animation starts once when the holder is created, and
     * bindFooter only switches the icon's visibility and the label.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        ImageView refreshIcon;
        SyTextView refreshText;

        public FooterViewHolder(View convertView) {
            super(convertView);
            refreshIcon = (ImageView) convertView.findViewById(R.id.refreshView);
            refreshText = (SyTextView) convertView.findViewById(R.id.pull_to_refresh_text);

            refreshIcon.setImageResource(R.drawable.refresh_animation);

            AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
            animationDrawable.start();
        }
    }
}
