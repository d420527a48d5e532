/*
 * Feeds one vlayout section of the discover screen with zone rows, either posts or events, from a
 * list passed to setZoneData. The type passed with that list becomes the view type of every row
 * and picks the post or event holder. Binding then casts each BaseZoneData to ZoneItemModel or
 * ZoneEventModel to match. A post row shows either a pinned-title form or a full form with author,
 * counts, like button, tags and one of a large image, a video player or an image grid. Click
 * handlers open routes or activities and send statistics events whose content and tab_num values
 * come from setTongjiParams.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscoverZoneOperationAdapter extends DelegateAdapter.Adapter {

    private LayoutHelper mLayoutHelper;
    private Context mContext;
    /**
     * Held by reference as passed to setZoneData, and null until then, which getItemCount reports
     * as zero rows.
     */
    private List<BaseZoneData> mData;
    /**
     * Created lazily on the first post bind and reused for later rows. It fills the counts, the
     * time text and the image grid.
     */
    private PostAdapterImgLogic postAdapterImgLogic;

    public boolean isHot = false;
    public String  from_action="";
    /**
     * One builder shared by every click handler in this adapter. Each handler sets the event name,
     * params and flag on it right before building and tracking.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getBuilder();
    /**
     * View type applied to all rows at once. It stays 0 until setZoneData gives ZONE_YUNYING or
     * ZONE_EVENT.
     */
    private int mType = 0;
    public final static int ZONE_YUNYING          = 1;
    public final static int ZONE_EVENT          = 2;
    /**
     * Defaults for the "content" and "tab_num" statistic params; setTongjiParams replaces both.
     */
    private String mTypeName = "领福利";
    private String mtongjiType = "5";
    public DiscoverZoneOperationAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Any non-zero mType wins for every position, so one list cannot mix post and event rows. With
     * mType 0 the base class type is returned instead.
     */
    @Override
    public int getItemViewType(int position) {
        if (mType != 0) {
            return mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only ZONE_YUNYING and ZONE_EVENT produce a holder. Both inflate without attaching to the
     * parent, so the RecyclerView adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ZONE_YUNYING) {
            return new ZonePostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zone_post_item, parent, false));
        } else if (viewType == ZONE_EVENT) {
            return new ZoneEventViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zone_event_item, parent, false));
        }
        return null;
    }

    /**
     * Dispatches by holder class rather than by view type. The item is cast inside the chosen
     * setter, so mData must hold ZoneItemModel objects for post rows and ZoneEventModel objects
     * for event rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseZoneData data = mData.get(position);
        if (holder instanceof ZoneEventViewHolder) {
            setZoneEvent((ZoneEventViewHolder) holder, data, position);
        } else if (holder instanceof ZonePostViewHolder) {
            setZonePost((ZonePostViewHolder) holder, data, position);
        }
    }

    /**
     * Replaces the list and the type together and redraws everything. getItemViewType and
     * onCreateViewHolder read mType, so rows depend on the type given here.
     */
    public void setZoneData(List<BaseZoneData> data, int type) {
        this.mData = data;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the views of zone_post_item once per inflated row, so binding needs no lookups.
     */
    class ZonePostViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root_layout;
        private View top_divider;
        private SyTextView userName, text_name_right;
        private ImageView userHead, iv_level, iv_certificed;
        private LinearLayout llHead, llHideTop;
        private SyTextView title, content;
        private LinearLayout imgs;
        private ImageView imgPgc, iv_video;
        private LinearLayout ll_tags;
        private FlowLayout items;

        private RelativeLayout bottom_info;
        private SyTextView view_cnt, comment_cnt;
        private JZVideoPlayerStandard videoPlay;
        private SyZanView like_cnt_layout;

        public ZonePostViewHolder(View itemView) {
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            top_divider = itemView.findViewById(R.id.top_divider);
            userName = itemView.findViewById(R.id.userName);
            text_name_right = itemView.findViewById(R.id.text_name_right);
            userHead = itemView.findViewById(R.id.userHead);
            iv_level = itemView.findViewById(R.id.iv_level);
            iv_certificed = itemView.findViewById(R.id.iv_certificed);
            llHead = itemView.findViewById(R.id.llHead);
            llHideTop = itemView.findViewById(R.id.llHideTop);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            imgs = itemView.findViewById(R.id.imgs);
            imgPgc = itemView.findViewById(R.id.imgPgc);
            ll_tags = itemView.findViewById(R.id.ll_tags);
            items = itemView.findViewById(R.id.items);
            bottom_info = itemView.findViewById(R.id.bottom_info);
            view_cnt = itemView.findViewById(R.id.view_cnt);
            comment_cnt = itemView.findViewById(R.id.comment_cnt);
            iv_video = itemView.findViewById(R.id.iv_video);
            videoPlay = itemView.findViewById(R.id.videoPlay);
            like_cnt_layout = itemView.findViewById(R.id.like_cnt_layout);
        }
    }

    /**
     * Looks up the views of zone_event_item: banner image, tag, status badge and sign-up count.
     */
    class ZoneEventViewHolder extends RecyclerView.ViewHolder {
        private View top_divider;
        private ImageView imgPgc;
        private RelativeLayout bottom_info;
        private SyTextView event_tag, status, mans;
        public ZoneEventViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            imgPgc = itemView.findViewById(R.id.imgPgc);
            bottom_info = itemView.findViewById(R.id.bottom_info);
            event_tag = itemView.findViewById(R.id.event_tag);
            status = itemView.findViewById(R.id.status);
            mans = itemView.findViewById(R.id.mans);
        }
    }

    /**
     * Binds one post row. A pinned post (top_yn "1" or "2") shows only its title with a pin icon.
     * Any other post gets author, summary, counts, like button, tags and a media block. The root
     * click listener is set in both cases.
     */
    private void setZonePost(final ZonePostViewHolder holder, BaseZoneData zoneData, final int position) {
        if (postAdapterImgLogic == null) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }
        // data and position are final because the click listeners and the like subscription below
        // capture them.
        final ZoneItemModel data = (ZoneItemModel) zoneData;
        // Stores a flag, the post id, the 1-based position (row 0 gives "1") and the fixed type
        // "3" on the item view as tags under those resource ids.
        holder.itemView.setTag(R.id.not_upload,true);
        holder.itemView.setTag(R.id.post_id,data.getPost_id());
        holder.itemView.setTag(R.id.post_num,String.valueOf(position + 1));
        holder.itemView.setTag(R.id.post_type,"3");
        boolean isTop = ("1".equals(data.getTop_yn()) || "2".equals(data.getTop_yn()));
        holder.llHideTop.setVisibility(isTop ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(isTop ? View.GONE : View.VISIBLE);
        holder.llHead.setVisibility(isTop ? View.GONE :View.VISIBLE);
        holder.bottom_info.setVisibility(isTop ?View.GONE : View.VISIBLE);
        // The divider is shown only for non-pinned rows that are not first; a pinned row at
        // position 3 still gets none.
        holder.top_divider.setVisibility(position != 0 && !isTop ? View.VISIBLE : View.GONE);
        // Pinned rows get 15dp margins above and below the title, while the full form uses a 10dp
        // bottom margin only. Each branch sets its own params because a recycled holder keeps the
        // last ones.
        if (isTop) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.getTitle());
            holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zone_top, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, SystemUtils.toPx(mContext, 15), 0, SystemUtils.toPx(mContext, 15));
            holder.title.setLayoutParams(params);
        } else {
            // A NullPointerException thrown while filling the full form is logged and stops
            // binding at that point. Views not yet set keep whatever a recycled holder showed, and
            // the root click listener after the catch is still attached.
            try {
                //设置头像数据
                if (data.getUser() != null) {
                    // The author header and its click are filled only when a user object exists.
                    // The click opens the user profile route with certified type and uid, and
                    // type_id becomes empty when the certified id is empty.
                    holder.llHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String type_id = TextUtils.isEmpty(data.getUser().getCertified_id()) ? "" : data.getUser().getCertified_id();
                            new Router("/app/user_profile").build().withString("type", "" + data.getUser().getCertified_type()).
                                    withString("uid", "" + data.getUser().getUid()).
                                    withString("type_id", type_id).navigation(mContext);
                        }
                    });
                    if (!TextUtils.isEmpty(data.getUser().getUser_name())) {
                        holder.userName.setText(data.getUser().getUser_name());
                    }
                    // Clears the pin icon that a recycled pinned row may have left on the title.
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, SystemUtils.toPx(mContext, 10));
                    holder.title.setLayoutParams(params);
                    //判断标题
                    if (!TextUtils.isEmpty(data.getSys_ver()) && "1".equals(data.getSys_ver())) {
                        // The title shows only when sys_ver is exactly "1".
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(data.getTitle());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }

                    //设置内容
                    if (!TextUtils.isEmpty(data.getSummary())) {
                        // The summary goes through FaceConversionUtil at the content view's
                        // current text size to become a SpannableString; an empty summary hides
                        // the view.
                        holder.content.setVisibility(View.VISIBLE);
                        SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(mContext, holder.content.getTextSize(), data.getSummary());
                        holder.content.setText(spannableString);
                    } else {
                        holder.content.setVisibility(View.GONE);
                    }
                    //设置头像
                    if (data.getUser().getAvatar() != null) {
                        Tools.displayImageHead(mContext, data.getUser().getAvatar().getU(), holder.userHead);
                    }
                    // Clears the certification image before AdapterData sets the level icon from
                    // certified type, level and daren level.
                    holder.iv_certificed.setImageResource(0);
                    AdapterData.setCertificateIcon(mContext, holder.iv_level, data.getUser().getCertified_type(), data.getUser().getLevel(), data.getUser().daren_level);
                }
                // From here on the code runs even when the user is null.
                holder.like_cnt_layout.showLikeUp(data.getUp_cnt());
                holder.like_cnt_layout.updateLikeState(String.valueOf(data.getIs_favor()));
                holder.ll_tags.setVisibility(View.VISIBLE);
                holder.bottom_info.setVisibility(View.VISIBLE);

                //日记评论,数据展示
                holder.comment_cnt.setText(data.getComment_cnt().replace("答案", ""));
                //浏览，评论,点赞数
                if (data.getComment_cnt().contains("答案")) {
                    // A count containing "答案" marks a question post. The suffix is stripped before
                    // display and the ask type and answer icon are used, so "12答案" shows as 12.
                    // Otherwise the common type and comment icon are used.
                    postAdapterImgLogic.setPostComment(mContext, PostCommonType.POST_ASK_TYPE,
                            data.getView_cnt(), data.getUp_cnt(),data.getComment_cnt().replace("答案", ""),
                            holder.view_cnt, holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                    holder.comment_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_list_answer_icon, 0, 0, 0);
                } else {
                    postAdapterImgLogic.setPostComment(mContext, PostCommonType.POST_COMMON_TYPE,
                            data.getView_cnt(), data.getUp_cnt(),data.getComment_cnt().replace("答案", ""),
                            holder.view_cnt, holder.like_cnt_layout.likeCntText, holder.comment_cnt);
                    holder.comment_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_comment, 0, 0, 0);
                }

                //时间
                postAdapterImgLogic.setPostTime(data.getCreate_date(), holder.text_name_right);
                /**
                 * 点赞
                 */
                RxView.clicks(holder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                    // Clicks pass through throttleFirst, so only the first tap in each 900 ms
                    // window arrives. If logged in and not yet liked, the model is marked liked
                    // and its up count goes up by one ("41" becomes "42"). onLikeClick then gets
                    // the new count and the whole list is redrawn. An already liked post only
                    // replays the animation.
                    if (Tools.isLogin((Activity) mContext)) {
                        if (data.getIs_favor() == 0) {
                            data.setIs_favor(1);
                            String count = (Integer.parseInt(data.getUp_cnt()) + 1)+"";
                            data.setUp_cnt(count);
                            holder.like_cnt_layout.onLikeClick(data.getPost_id(), count, "7");
                            notifyDataSetChanged();
                        }else{
                            holder.like_cnt_layout.playZanAnimation();
                        }
                    }
                    // The thumbs-up event is tracked after the login check whatever its outcome,
                    // with the 1-based position as post_num.
                    statisticBuilder.setEventName("discover:thumbs_up")
                            .setParams("content", mTypeName,
                                    "tab_num", mtongjiType,
                                    "post_num", String.valueOf(position + 1),
                                    "post_id", data.getPost_id(),
                                    "type", "3").setFlag("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                });
                //查看日记详情
                holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // A video-mode post (mode and post_video_yn both "1") opens the video
                        // screen. Any other post opens the content route scrolled to the bottom,
                        // started for a result with request code 111, which needs mContext to be
                        // an Activity.
                        if ("1".equals(data.mode) && "1".equals(data.post_video_yn)) {
                            PostVideoActivity.start(mContext, data.getPost_id(), data.post_video_img);
                        } else {
                            new Router("/app/beauty_content_new").build().withString("post_id",
                                    data.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true)
                                    .withString("from_action", "diary.singledDiary").navigation((Activity) mContext,111);
                        }
                        statisticBuilder.setEventName("discover:tab_feed")
                                .setParams("branch_num", "1",
                                        "content", mTypeName,
                                        "post_id", data.getPost_id(),
                                        "post_num", String.valueOf(position + 1),
                                        "tab_num", mtongjiType,
                                        "type", "3").setFlag("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                });

                // Tags go into the flow layout, and when getSystemVersion returns more than 19 the
                // tag row gets a 7dp top padding. With no tags the row is hidden, overriding the
                // VISIBLE set above.
                List<Tag> tags = data.getTags();
                if (tags != null && tags.size() > 0) {
                    holder.ll_tags.setVisibility(View.VISIBLE);
                    if (Tools.getSystemVersion() > 19) {
                        holder.ll_tags.setPadding(0, SystemUtils.toPx(mContext, 7), 0, 0);
                    }
                    AdapterData.showTags(mContext, holder.items, tags);
                } else {
                    holder.ll_tags.setVisibility(View.GONE);
                }
                // One media block stays visible. pgc_yn "1" wins with a single large image and
                // hides title and content; otherwise post_video_yn "1" selects the video player;
                // otherwise the image grid is used.
                if ("1".equals(data.getPgc_yn())) {//大图片
                    holder.title.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);
                    holder.imgs.setVisibility(View.GONE);
                    holder.videoPlay.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);
                    holder.imgPgc.setVisibility(View.VISIBLE);
                    //展示大图
                    Tools.displayImageLong(mContext, data.getPgc_img(), holder.imgPgc);
                } else if ("1".equals(data.post_video_yn)) {
                    holder.imgs.setVisibility(View.GONE);
                    holder.imgPgc.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.bottom_info.setVisibility(View.VISIBLE);
                    //显示视频布局
                    holder.videoPlay.setVisibility(View.VISIBLE);
                    holder.iv_video.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getSys_ver()) && "1".equals(data.getSys_ver())) {
                        holder.title.setVisibility(View.VISIBLE);
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    //获取屏幕宽度，设置视频播放的宽高参数
                    int width = (SystemUtils.getScreenWidth(mContext) - SystemUtils.toPx(mContext, 35)) / 2;
                    // Player height is half of the screen width minus 35dp. A 1080px screen at 3x
                    // density gives (1080 − 105) / 2 = 487px, with a 10dp bottom padding added.
                    holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
                    holder.videoPlay.setPadding(0, 0, 0, SystemUtils.toPx(mContext, 10));
                    // The player gets the video URL, the literal 1, an empty title and the
                    // duration. The thumbnail loads separately into the player's thumb view.
                    holder.videoPlay.setUp(data.post_video_url, 1, "", data.videoDuration);
                    Tools.displayImageLong(mContext, data.post_video_img, holder.videoPlay.thumbImageView);
                } else {
                    holder.imgs.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.bottom_info.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getSys_ver()) && "1".equals(data.getSys_ver())) {
                        holder.title.setVisibility(View.VISIBLE);
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    // An empty title hides the title view even when sys_ver is "1".
                    if (TextUtils.isEmpty(data.getTitle())) {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.imgPgc.setVisibility(View.GONE);
                    holder.videoPlay.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);
                    //显示图片布局
                    postAdapterImgLogic.showImgAdapter(mContext, holder.imgs, data.getImgs());
                }
            } catch (NullPointerException e) {
                Log.e("ZonePostItem", e.toString());
            }
        }
        // Tracks the feed tap before navigating. Video-mode posts open the video screen and
        // return; others open the content route with only the post id.
        holder.root_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                statisticBuilder.setEventName("discover:tab_feed")
                        .setParams("branch_num", "1",
                                "content", mTypeName,
                                "post_id", data.getPost_id() + "",
                                "post_num", String.valueOf(position + 1),
                                "tab_num", mtongjiType,
                                "type", "3").setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                if ("1".equals( data.mode) && "1".equals(data.post_video_yn)) {
                    PostVideoActivity.start(mContext, data.getPost_id(), data.post_video_img);
                    return;
                }
                new Router("/app/beauty_content_new").build().withString("post_id", data.getPost_id()).navigation(mContext);
            }
        });

    }

    /**
     * Binds one event row: banner image, fixed tag, status badge and sign-up count. A banner click
     * tracks with type "2" and opens the event detail route.
     */
    private void setZoneEvent(final ZoneEventViewHolder holder,  BaseZoneData zoneData, final int position) {
        final ZoneEventModel data =(ZoneEventModel) zoneData;
        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        Avatar img = data.getImg();
        // Without an image object the banner is not touched, so a recycled holder can still show
        // an earlier image.
        if (img != null) {
            Tools.displayImageLong(mContext,img.getUrl(), holder.imgPgc);
        }
        holder.imgPgc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setEventName("discover:tab_feed")
                        .setParams("branch_num", "1",
                                "content", mTypeName,
                                "post_id", data.getEvent_id() + "",
                                "post_num", String.valueOf(position + 1),
                                "tab_num", mtongjiType,
                                "type", "2").setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // from_action appends the 1-based position, so position 0 gives
                // "circle.activity.details1".
                new Router("/app/web_event_detail").build().withString("event_id", data.getEvent_id())
                        .withString("from_action", "circle.activity.details" + (position + 1)).navigation(mContext);
            }
        });
        holder.event_tag.setText("热门活动");
        holder.event_tag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
        // setCompoundDrawablePadding takes pixels, so the gap between icon and tag text shrinks on
        // denser screens.
        holder.event_tag.setCompoundDrawablePadding(8);
        holder.event_tag.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The tag click opens a topic with fixed arguments, the same for every event row.
                AdapterData.openTopic(mContext,"5","974","");
            }
        });
        // Status "1", "2" and "3" pick the starting, not-started and ended text with matching
        // backgrounds. Any other value leaves the badge as the holder last had it.
        String status = data.getStatus();
        if ("1".equalsIgnoreCase(status)) {
            holder. status.setText(R.string.starting_text);
            holder. status.setBackgroundResource(R.drawable.event_status_going);
        } else if ("3".equalsIgnoreCase(status)) {
            holder.status.setText(R.string.end_text);
            holder.status.setBackgroundResource(R.drawable.event_status_over);
        } else if ("2".equalsIgnoreCase(status)) {
            holder. status.setText(R.string.will_start_text);
            holder. status.setBackgroundResource(R.drawable.event_status_notbegin);
        }
        // The sign-up count is the event total formatted into the signups_text_new string
        // resource.
        holder.mans.setText(String.format(mContext.getString(R.string.signups_text_new), data.getTotal() + ""));
    }

    /**
     * Sets the values sent as "content" and "tab_num" in later statistics events. Rows already
     * bound use them too, since their listeners read these fields at click time.
     */
    public void setTongjiParams(String typeName,String mtongjiType){
        this.mTypeName = typeName;
        this.mtongjiType =mtongjiType;
    }
}
