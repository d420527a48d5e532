/*
 * Binds a list of zone items into one vlayout DelegateAdapter section. Each row is drawn either as
 * an event card or as a post card, and taps lead to Router navigation and statistic tracking.
 * setZoneData supplies the list and one view type, which getItemViewType returns for every row.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the row model to
 * ZoneEventModel or ZoneItemModel according to the holder class. Post cards hide most of their
 * parts for pinned posts; otherwise they choose between a PGC image, an image grid and an inline
 * video, with tags built by genTags. All click handlers reuse one shared statistic builder, whose
 * content and tab_num values setTongjiParams can change.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.model.zone.ZoneItemModel;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscoverFreeChangeAdapter extends DelegateAdapter.Adapter {
    public boolean isHot = false;
    public String from_action = "";
    public static final int ZONE_YUNYING = 1;
    public static final int ZONE_EVENT = 2;
    /**
     * One builder is shared by every click handler in every row. Each handler sets the
     * from-action, the extension values and the status again just before calling build().
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private List<BaseZoneData> mData;
    private PostAdapterImgLogic postAdapterImgLogic;
    /**
     * A nonzero value is returned by getItemViewType for every row. onCreateViewHolder inflates a
     * holder only for ZONE_YUNYING or ZONE_EVENT. The value is set only through setZoneData.
     */
    private int mType = 0;//0 取getitemType
    private boolean isDiscover = false;
    /**
     * Sent as the content value of every tracked click; setTongjiParams replaces it only with a
     * non-empty name.
     */
    private String mTypeName="免费整";
    /**
     * Sent as tab_num in every tracked click; it stays 4 until setTongjiParams supplies a
     * non-empty value.
     */
    private String mtongjiType="4";

    public DiscoverFreeChangeAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
    }
    /**
     * Holds the views of zone_event_item, looked up once at creation so setZoneEvent can rebind
     * them for each recycled row.
     */
    class ZoneEventViewHolder extends RecyclerView.ViewHolder {

        private View top_divider;
        private ImageView imgPgc;
        private RelativeLayout bottom_info;
        private SyTextView event_tag;
        private SyTextView status;
        private SyTextView mans;

        public ZoneEventViewHolder(View itemView) {
            super(itemView);
            top_divider=itemView.findViewById(R.id.top_divider);
            imgPgc = (ImageView) itemView.findViewById(R.id.imgPgc);
            bottom_info = (RelativeLayout) itemView.findViewById(R.id.bottom_info);
            event_tag = (SyTextView) itemView.findViewById(R.id.event_tag);
            status = (SyTextView) itemView.findViewById(R.id.status);
            mans = (SyTextView) itemView.findViewById(R.id.mans);
        }
    }

    /**
     * Holds the views of zone_post_item. setZonePost switches their visibility per row, so each
     * bind sets these views again instead of relying on the layout's defaults.
     */
    class ZonePostViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root_layout;
      private View top_divider;
        private SyTextView userName;
        private SyTextView text_name_right;
        private ImageView userHead;
        private ImageView iv_level;
        private ImageView iv_certificed;

        private LinearLayout llHead;
        private LinearLayout llHideTop;
        private SyTextView title;
        private SyTextView content;
        private LinearLayout imgs;
        private ImageView imgPgc;

        private LinearLayout ll_tags;
        private FlowLayout items;
        private RelativeLayout bottom_info;

        private SyTextView view_cnt;
        private SyTextView comment_cnt;
        private ImageView iv_video;
        private JZVideoPlayerStandard videoPlay;
        private SyZanView like_cnt_layout;

        public ZonePostViewHolder(View itemView) {
            super(itemView);
            root_layout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            top_divider=itemView.findViewById(R.id.top_divider);
            userName = (SyTextView) itemView.findViewById(R.id.userName);
            text_name_right = (SyTextView) itemView.findViewById(R.id.text_name_right);
            userHead = (ImageView) itemView.findViewById(R.id.userHead);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            iv_certificed = (ImageView) itemView.findViewById(R.id.iv_certificed);

            llHead = (LinearLayout) itemView.findViewById(R.id.llHead);
            llHideTop = (LinearLayout) itemView.findViewById(R.id.llHideTop);
            title = (SyTextView) itemView.findViewById(R.id.title);
            content = (SyTextView) itemView.findViewById(R.id.content);
            imgs = (LinearLayout) itemView.findViewById(R.id.imgs);
            imgPgc = (ImageView) itemView.findViewById(R.id.imgPgc);

            ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            items = (FlowLayout) itemView.findViewById(R.id.items);
            bottom_info = (RelativeLayout) itemView.findViewById(R.id.bottom_info);

            view_cnt = (SyTextView) itemView.findViewById(R.id.view_cnt);
            comment_cnt = (SyTextView) itemView.findViewById(R.id.comment_cnt);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            videoPlay = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
            like_cnt_layout = (SyZanView) itemView.findViewById(R.id.like_cnt_layout);
        }
    }

    @Override

    public int getItemViewType(int position) {
        // When setZoneData gave a nonzero type, every row reports it, so one adapter instance
        // shows only events or only posts.
        if (mType != 0) return mType;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the model, picks the binder, and the model is then cast to that
        // binder's type. So the list must hold ZoneEventModel items for ZONE_EVENT and
        // ZoneItemModel items for ZONE_YUNYING.
        BaseZoneData data = mData.get(position);

        if (holder instanceof ZoneEventViewHolder) {
            setZoneEvent(((ZoneEventViewHolder) holder), data, position);
        } else if (holder instanceof ZonePostViewHolder) {
            setZonePost(((ZonePostViewHolder) holder), data, position);
        }
    }
    private void setZoneEvent(ZoneEventViewHolder holder, BaseZoneData  zoneData, final int position) {
        // A one-element array lets the anonymous click listener read the model, since captured
        // locals must be effectively final.
        final ZoneEventModel[] data = {(ZoneEventModel) zoneData};
        // The divider is hidden only on the first row: position 0 is GONE, position 1 and later
        // are VISIBLE.
        holder.top_divider.setVisibility(position==0?View.GONE:View.VISIBLE);

        // Without an image, no load is requested for the PGC view.
        Avatar img = data[0].getImg();
        if (img != null) {
            Tools.displayImageLong(mContext, img.getUrl(), holder.imgPgc);
        }
        // On tap, records a feed click with type 2 and a 1-based post_num (position 0 sends 1). It
        // then opens the event detail page with a from_action that ends in the same 1-based
        // position, e.g. circle.activity.details1.
        holder.imgPgc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {

                statisticBuilder.setFromAction("discover:tab_feed")
                        .setFromActionExt("branch_num","1","content",mTypeName,"post_id",""+data[0].getEvent_id(),"post_num",String.valueOf(position+1),"tab_num",mtongjiType,"type","2").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/app/web_event_detail").build().withString("event_id",data[0].getEvent_id()).withString("from_action","circle.activity.details"+(position+1)).navigation(DiscoverFreeChangeAdapter.this.mContext);
            }
        });
        // The tag label and icon are the same for every event row, and its click opens a fixed
        // topic whatever event is shown.
        holder.event_tag.setText("热门活动");
        holder.event_tag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon,0,0,0);
        holder.event_tag.setCompoundDrawablePadding(8);
        holder.event_tag.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
             AdapterData.openTopic(mContext, "5", "974", "");
            }
        });
        // Status 1, 2 and 3 pick the going, not-begun and over text and background, compared
        // ignoring case. Any other value sets neither the text nor the background.
        String status = data[0].getStatus();
        if ("1".equalsIgnoreCase(status)) {
            holder.status.setText(R.string.starting_text);
            holder.status.setBackgroundResource(R.drawable.event_status_going);
        } else if ("3".equalsIgnoreCase(status)) {
            holder.status.setText(R.string.end_text);
            holder.status.setBackgroundResource(R.drawable.event_status_over);
        } else if ("2".equalsIgnoreCase(status)) {

            holder.status.setText(R.string.will_start_text);
            holder.status.setBackgroundResource(R.drawable.event_status_notbegin);
        }

        // Appending an empty string turns the total into text for the string resource's format
        // argument.
        holder.mans.setText(String.format(mContext.getString(R.string.signups_text_new),data[0].getTotal()+""));
    }

    //------------------------ZonePost


    private void setZonePost(ZonePostViewHolder holder, BaseZoneData  zoneData, final int position) {
        // Created lazily on the first post bind and reused for every later row.
        if (postAdapterImgLogic == null) postAdapterImgLogic = new PostAdapterLogicImpl();
        // Same one-element capture as in setZoneEvent. Here it is shared by the like subscription
        // and the click listeners, and the like handler writes back into this model.
        final ZoneItemModel[] data = {(ZoneItemModel) zoneData};

        // A top_yn of 1 or 2 marks a pinned post, which shows only the title with the top icon.
        // Head, content, the hidden-top block and bottom info are hidden; e.g. "2" hides them,
        // while "0" or null shows them.
        final boolean isTop = "1".equals(data[0].getTop_yn()) || "2".equals(data[0].getTop_yn());
        holder.llHideTop.setVisibility(isTop ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(isTop ? View.GONE : View.VISIBLE);
        holder.llHead.setVisibility(isTop ? View.GONE : View.VISIBLE);
        holder.bottom_info.setVisibility(isTop ? View.GONE : View.VISIBLE);

        // Pinned posts never show the divider, and neither does the first row.
        holder.top_divider.setVisibility((position==0||isTop)?View.GONE:View.VISIBLE);
    if (isTop) {
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(data[0].getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zone_top, 0, 0, 0);
        // Pinned titles get 15dp above and below. The normal branch resets these params to 0 above
        // and 10dp below, so both branches set them because a holder can be reused between pinned
        // and normal posts.
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.setMargins(0, SystemUtils.dp2px(mContext, 15), 0, SystemUtils.dp2px(mContext, 15));
        holder.title.setLayoutParams(tParams);
    } else {
        // Everything in this branch runs under one NullPointerException catch. A null field in the
        // model stops binding at that point and is only logged under ZonePostItem. The root click
        // listener after the branch is still set.
        try {
            if (data[0].getUser() != null) {
                holder.llHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing certified id is sent as an empty string instead of null.
                        String certified_id = TextUtils.isEmpty(data[0].getUser().getCertified_id()) ? "" : data[0].getUser().getCertified_id();
                        new Router("/app/user_profile").build().withString("type", data[0].getUser().getCertified_type() + "").withString("uid", data[0].getUser().getUid() + "").withString("type_id", certified_id).navigation(DiscoverFreeChangeAdapter.this.mContext);
                    }
                });
                if (!TextUtils.isEmpty(data[0].getUser().getUser_name())) {
                    holder.userName.setText(data[0].getUser().getUser_name());
                }

                // Clears any top icon a pinned post left on this reused title view.
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tParams.setMargins(0, 0, 0, SystemUtils.dp2px(mContext, 10));
                holder.title.setLayoutParams(tParams);

                // The title shows only when sys_ver is exactly 1; the media branches below may
                // change its visibility again.
                if (!TextUtils.isEmpty(data[0].getSys_ver()) && "1".equals(data[0].getSys_ver())) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(data[0].getTitle());
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data[0].getSummary())) {
                    holder.content.setVisibility(View.VISIBLE);
                    // The summary is turned into a spannable sized to the content view's text
                    // size, with face conversion applied, before display.
                    SpannableString spannable = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, holder.content.getTextSize(), data[0].getSummary());
                    holder.content.setText(spannable);
                } else {
                    holder.content.setVisibility(View.GONE);
                }

                if (data[0].getUser().getAvatar() != null) {
                    Tools.displayImageHead(mContext, data[0].getUser().getAvatar().getU(), holder.userHead);
                }

                // The certificate image is cleared, and AdapterData.setCertificateIcon draws into
                // the level view from certified type, level and daren_level.
                holder.iv_certificed.setImageResource(0);
                AdapterData.setCertificateIcon(mContext, holder.iv_level, data[0].getUser().getCertified_type(), data[0].getUser().getLevel(), data[0].getUser().daren_level);
            }

            // Like, view and comment counts bind even when there is no user, since these lines sit
            // outside the user null check.
            holder.like_cnt_layout.showLikeUp(data[0].getUp_cnt());
            holder.like_cnt_layout.updateLikeState(String.valueOf(data[0].getIs_favor()));
            holder.ll_tags.setVisibility(View.VISIBLE);
            holder.bottom_info.setVisibility(View.VISIBLE);
            //问答
            holder.comment_cnt.setText(data[0].getComment_cnt().replace("答案", ""));
            if (data[0].getComment_cnt().contains("答案")) {
                postAdapterImgLogic.setPostComment(mContext, PostCommonType.POST_ASK_TYPE, data[0].getView_cnt(), data[0].getUp_cnt(), data[0].getComment_cnt().replace("答案", ""), holder.view_cnt, holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                holder.comment_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_list_answer_icon, 0, 0, 0);
            } else {
                postAdapterImgLogic.setPostComment(mContext, PostCommonType.POST_COMMON_TYPE, data[0].getView_cnt(), data[0].getUp_cnt(), data[0].getComment_cnt().replace("答案", ""), holder.view_cnt, holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                holder.comment_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_comment, 0, 0, 0);
            }

            // The post's creation time is written into the view to the right of the user name.
            postAdapterImgLogic.setPostTime(data[0].getCreate_date(), holder.text_name_right);

            // Taps within 900 ms after an accepted tap are dropped.
            Observable<Object> observable = RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS);
            observable.subscribe(o -> {
                // A logged-in user liking an unliked post flips is_favor to 1 and raises up_cnt in
                // the model, e.g. "12" becomes "13", before SyZanView sends the like. For an
                // already liked post, only the animation replays. The statistic below is tracked
                // whether or not the user is logged in.
                if (Tools.isLogin((Activity) mContext)) {
                    if (data[0].getIs_favor() == 0) {
                        data[0].setIs_favor(1);
                        int cnt = NumberUtils.stringToInt(data[0].getUp_cnt()) + 1;
                        data[0].setUp_cnt(cnt + "");
                        holder.like_cnt_layout.onLikeClick(data[0].getPost_id(),cnt+"","7");
                    } else {
                        holder.like_cnt_layout.playZanAnimation();
                    }
                }

                // Like taps are tracked under their own from-action with type 3 and the 1-based
                // row position.
                statisticBuilder.setFromAction("discover:thumbs_up")
                        .setFromActionExt("content", mTypeName, "tab_num", mtongjiType, "post_num",  String.valueOf(position + 1), "post_id", data[0].getPost_id(), "type", "3").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            });
            holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Video posts in mode 1 open the video screen. Other posts open the content
                    // page scrolled to the bottom, started for a result from the context cast to
                    // Activity.
                    if ("1".equals(data[0].mode) && "1".equals(data[0].post_video_yn)) {
                        PostVideoActivity.start(mContext, data[0].getPost_id(), data[0].post_video_img);
                    } else {
                        new Router("/app/beauty_content_new").build()
                                .withString("post_id", data[0].getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true)
                               .withString("from_action","diary.singledDiary").navigation((Activity) mContext, 0x6f);
                    }
                    // Tracked after navigation starts, with the same extension values as the root
                    // click.
                    statisticBuilder.setFromAction("discover:tab_feed")
                            .setFromActionExt("branch_num","1","content",mTypeName,"post_id",data[0].getPost_id(),"post_num",String.valueOf(position+1),"tab_num",mtongjiType,"type","3").setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });

                //如果有tags这里显示tags
                List<Tag> tags = data[0].getTags();
                // Tags show only when the list is non-empty. The 7dp top padding is applied only
                // when Tools.getSystemVersion() is above 19; otherwise the padding is left
                // unchanged.
                if (tags != null && tags.size() > 0) {
                    holder.ll_tags.setVisibility(View.VISIBLE);
                    if (Tools.getSystemVersion() > 19) {
                        holder.ll_tags.setPadding(0, SystemUtils.dp2px(mContext, 7), 0, 0);
                    }
                    genTags(mContext, holder.items, tags);
                } else {
                    holder.ll_tags.setVisibility(View.GONE);
                }

                // Exactly one of three media layouts is chosen. pgc_yn 1 shows only the PGC image
                // and hides title and content. Otherwise, a post_video_yn other than 1 shows the
                // image grid, and 1 shows the inline video player.
                if ("1".equals(data[0].getPgc_yn())) {//pgc贴处理

                    holder.title.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);

                    holder.imgs.setVisibility(View.GONE);
                    holder.videoPlay.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);

                    holder.imgPgc.setVisibility(View.VISIBLE);
                    Tools.displayImageLong(mContext, data[0].getPgc_img(), holder.imgPgc);
                } else if (!"1".equals(data[0].post_video_yn)) {//日记本图文处理
                    holder.imgs.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.bottom_info.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data[0].getSys_ver()) && "1".equals(data[0].getSys_ver())) {
                        holder.title.setVisibility(View.VISIBLE);
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    // An empty title hides the title even when sys_ver is 1.
                    if (TextUtils.isEmpty(data[0].getTitle())) {
                        holder.title.setVisibility(View.GONE);
                    }

                    holder.imgPgc.setVisibility(View.GONE);
                    holder.videoPlay.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);
                    // The image grid is filled from the model's image list by the shared
                    // PostAdapterImgLogic.
                    postAdapterImgLogic.showImgAdapter(mContext, holder.imgs, data[0].getImgs());
                } else {//日记本视频处理
                    holder.imgs.setVisibility(View.GONE);
                    holder.imgPgc.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.bottom_info.setVisibility(View.VISIBLE);
                    holder.videoPlay.setVisibility(View.VISIBLE);
                    holder.iv_video.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data[0].getSys_ver()) && "1".equals(data[0].getSys_ver())) {
                        holder.title.setVisibility(View.VISIBLE);
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }

                    // The video height equals half of the screen width less 35dp, and the width
                    // matches the parent. For example, a 1080px screen at density 3 gives (1080 -
                    // 105) / 2 = 487px after integer division.
                    int tW = (SystemUtils.getDisplayWidth(mContext) - SystemUtils.dp2px(mContext, 35)) / 2;
                    int tH = tW;
                    //初始化视频地址
                    LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tH);
                    holder.videoPlay.setLayoutParams(flParams);
                    holder.videoPlay.setPadding(0, 0, 0, SystemUtils.dp2px(mContext, 10));
                    // The player gets the video URL and duration, and the cover image is loaded
                    // into its thumb view.
                    holder.videoPlay.setUp(data[0].post_video_url, 1, "",data[0].videoDuration);
                    Tools.displayImageLong(mContext, data[0].post_video_img, holder.videoPlay.thumbImageView);
                }
            } catch (NullPointerException e) {
                Log.e("ZonePostItem", e.toString());
            }


        }
        // Set for every post, pinned or not. It tracks the feed click with type 3 and a 1-based
        // post_num, then opens the video screen for mode 1 video posts or the content page
        // otherwise.
        holder.root_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                statisticBuilder.setFromAction("discover:tab_feed")
                        .setFromActionExt("branch_num", "1", "content", mTypeName, "post_id", data[0].getPost_id()+"", "post_num", String.valueOf(position + 1), "tab_num", mtongjiType, "type", "3").setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                if ("1".equals(data[0].mode) && "1".equals(data[0].post_video_yn)) {
                    PostVideoActivity.start(mContext, data[0].getPost_id(), data[0].post_video_img);
                } else {
                    new Router("/app/beauty_content_new").build().withString("post_id", data[0].getPost_id()).navigation(mContext);
                }

            }
        });
    }

    //标签
    public void genTags(final Context context, FlowLayout flowLayout, List<Tag> tags) {
        // Clears the tags from the row this FlowLayout was last bound to, so recycled rows do not
        // pile up views.
        flowLayout.removeAllViews();
        int tsize = tags.size();
        for (int i = 0; i < tsize; i++) {
            final Tag tt = tags.get(i);
            SyTextView mTitleInTabs = new SyTextView(context);
            String labelString = "";
            // Type 12 tags get a leading space and the post activity icon, and type 10 tags with a
            // team related id get the item activity icon. Every other named tag gets a "# "
            // prefix. Newlines in names become <br> before the HTML spannable is built at 12sp
            // converted to pixels.
            if (tt != null && !TextUtils.isEmpty(tt.getName())) {
                if ("12".equals(tt.getType())) {
                    CharSequence string = TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tt.getName().replaceAll("\n", "<br>")));
                    mTitleInTabs.setText(string);
                    mTitleInTabs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tt.getType()) && !TextUtils.isEmpty(tt.getTeam_related_id())) {
                    CharSequence string = TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tt.getName().replaceAll("\n", "<br>")));
                    mTitleInTabs.setText(string);
                    mTitleInTabs.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    labelString = "# ";
                    CharSequence string = TextUtils.concat(labelString, FaceConversionUtil.getInstance().toHtmlSpannable(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()), tt.getName().replaceAll("\n", "<br>")));
                    mTitleInTabs.setText(string);
                    mTitleInTabs.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // A null tag, or one with an empty name, still adds an empty view, so there is one
                // child per list entry.
                mTitleInTabs.setText("");
            }
            mTitleInTabs.setGravity(Gravity.CENTER);
            mTitleInTabs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTitleInTabs.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams flparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flparams.setMargins(10, 10, 10, 10);
            mTitleInTabs.setLayoutParams(flparams);
            mTitleInTabs.setPadding(0, 0, 10, 0);
            // Only non-null tags get a click listener, which opens the topic from the tag's type,
            // id and team related id.
            if (tt != null) {
            final String id = tt.getId();
            final String type = tt.getType();
            final String related_id = tt.getTeam_related_id();

            mTitleInTabs.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    AdapterData.openTopic(context, type, id, related_id);
                }
            });
            }

            flowLayout.addView(mTitleInTabs);
        }
    }
    @Override
    public int getItemCount() {
        // A null list, as before the first setZoneData call, yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the enclosing vlayout adapter places
        // this section with it.
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Maps ZONE_YUNYING to the post layout and ZONE_EVENT to the event layout; any other view
        // type returns null.
        if (viewType == ZONE_YUNYING) {
            return new ZonePostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zone_post_item, parent, false));
        } else if (viewType == ZONE_EVENT) {
            return new ZoneEventViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zone_event_item, parent, false));
        }
        return null;
    }

    /**
     * Null or empty arguments keep the current value, so either one can be changed without the
     * other.
     */
    public void setTongjiParams(String typeName,String tongjitype){
        if(!TextUtils.isEmpty(typeName)){
            mTypeName=typeName;
        }
        if(!TextUtils.isEmpty(tongjitype)){
            mtongjiType=tongjitype;
        }
    }
    /**
     * Stores the given list reference as is and redraws every row. The type becomes the view type
     * for all rows, and 0 leaves it to the superclass.
     */
    public void setZoneData(List<BaseZoneData> data, int type) {
        this.mData = data;
        this.mType = type;
        notifyDataSetChanged();
    }

}
