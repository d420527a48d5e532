/*
 * Binds each VideoChannelListData item to a RecyclerView row that shows a video player, author,
 * title, play count, like button and tags, and wires its clicks to navigation and analytics
 * events. onCreateViewHolder inflates one layout, ViewHolder looks up its child views once, and
 * onBindViewHolder fills them and attaches the click handlers. All handlers share the single
 * statisticBuilder and overwrite its event name and params just before each post. mViewType,
 * mPageFrom and the values from setTongjiParams and setTabInfo are read only when a click happens,
 * so they should be set before users interact with the list.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZVideoClickLisener;
import cn.jzvd.JZVideoPlayerStandard;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelListActivity;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc: 小视频频道中的list type = 16
 */

public class VideoChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Set through setTongjiParams; sent as "content" and "tab_num" in the view-type-3 like event
     * and passed to mOnClickListener on row clicks.
     */
    private String mTypeName;
    private String mType;
    /**
     * Used only when mPageFrom is 2, as "content" and "tab_num" of the my_collection:tab_feed
     * event.
     */
    private String mTab_name;
    private String mTab_num;
    /**
     * A value of 2 selects the collection event on row clicks; any other value, including the
     * default 0, selects video_list:video.
     */
    private int mPageFrom;

    /**
     * 存数据
     */
    private List<VideoChannelListData> list = new ArrayList<>();
    private StopOtherVideoView stopListener = null;
    private int category;
    private String category_content;
    /**
     * 继承式埋点的构建类
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Also cast to Activity for the login check in the like handler, so it must be an Activity by
     * the time a like is tapped.
     */
    private Context context;
    /**
     * 列表类型，3 时使用 discover 埋点并设置曝光标记
     */
    private int mViewType = 0;

    /**
     * @param mContext 上下文
     * @param list     数据源
     */
    public VideoChannelListAdapter(Context mContext, List<VideoChannelListData> list) {
        this.context = mContext;
        // Kept by reference, so getItemCount and binding always read the caller's current list.
        this.list = list;
        // City, location as "latitude,longitude", device id and uid are captured once here; every
        // later event reuses these values.
        statisticBuilder.setCityId(LocationHelper.getInstance().cityId)
                .setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude)
                .setDeviceId(Tools.getDevice_id())
                .setUid(UserDataSource.getInstance().getUid());
    }

    /**
     * Same setup as the other constructor, plus the list type; 3 turns on exposure tags and the
     * discover like event.
     */
    public VideoChannelListAdapter(Context mContext, List<VideoChannelListData> list, int viewType) {
        this.context = mContext;
        this.list = list;
        this.mViewType = viewType;
        statisticBuilder.setCityId(LocationHelper.getInstance().cityId)
                .setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude)
                .setDeviceId(Tools.getDevice_id())
                .setUid(UserDataSource.getInstance().getUid());
    }

    @Override
    public VideoChannelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored: every row uses the same layout and holder.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_video_channel_list_item, parent, false));
        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any exception during binding is only printed, which can leave the row partly bound.
        try {

            final ViewHolder holder = (ViewHolder) viewHolder;
            final VideoChannelListData data = list.get(position);

            // Exposure tags use a 1-based post number (position 4 gives "5") and the fixed post
            // type "16".
            if (mViewType == 3) {
                holder.itemView.setTag(R.id.not_upload, true);
                holder.itemView.setTag(R.id.post_id, data.post_id);
                holder.itemView.setTag(R.id.post_num, position + 1 + "");
                holder.itemView.setTag(R.id.exposure_ext, "\"server null\"");
                holder.itemView.setTag(R.id.post_type, "16");
            }


            // The count is set without animation, then the liked state is taken from is_favor.
            holder.lick_cnt_layout.setLikeCount(data.up_cnt, false);
            holder.lick_cnt_layout.updateLikeState(data.is_favor);

            // throttleFirst lets only the first tap in each 900 ms window through; the rest are
            // dropped.
            RxView.clicks(holder.lick_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (mViewType == 3) {
                    statisticBuilder.setEventName("discover:thumbs_up")
                            .setParams("content", mTypeName, "tab_num", mType, "post_num", (position + 1) + "", "post_id", data.post_id, "type", "16").setEventFlag("1");
                } else {
                    statisticBuilder.setEventFlag("1").setEventName("video_list:thumbs_up")
                            .setParams("post_id", data.post_id, "post_num", (position + 1) + "");
                }

                // The like event is posted before the login check, so it is sent even when the
                // user is not logged in.
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

                if (Tools.isLogin((Activity) context)) {
                    // Only "0" means not yet liked: the count is raised (e.g. "12" becomes 13),
                    // written back as "13" into the data so later rebinds show it, and sent to
                    // onLikeClick with "7"; an already liked item only replays the animation.
                    if ("0".equals(data.is_favor)) {
                        data.is_favor = "1";
                        int count = NumberUtils.parseInt(data.up_cnt) + 1;
                        data.up_cnt = (count + "");
                        holder.lick_cnt_layout.onLikeClick(data.post_id, count + "", "7");

                    } else {
                        holder.lick_cnt_layout.playZanAnimation();
                    }
                }
            });
            holder.play_counts_view.setText(data.view_cnt_str);

            holder.userName.setText(data.user != null ? data.user.user_name : "");

            holder.title.setText(data.title);
            // The row width matches its parent, and the height comes from
            // Tools.getVideoChannelVideoHeitgh.
            holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Tools.getVideoChannelVideoHeitgh(context)));

            holder.videoPlay.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10));

            // The player is given the video URL and duration, and its thumbnail is loaded
            // separately from post_video_img.
            holder.videoPlay.setUp(data.post_video_url, 1, "", data.videoDuration);
            Tools.displayImage(context, data.post_video_img, holder.videoPlay.thumbImageView);

            //默认自动播放第一条视频的配置
            if (position == 0) {
                // This runs each time row 0 is bound, including rebinds after scrolling back to
                // the top.
                holder.videoPlay.startVideo();
            }

            List<Tag> tagList = data.tags;
            // Null or empty tags hide the tag row. Otherwise genTags rebuilds it, using the
            // 0-based position that it turns into a 1-based post number.
            if (tagList != null && tagList.size() > 0) {
                holder.ll_tags.setVisibility(View.VISIBLE);
                final String postId = data.post_id;
                final int postNum = position;
                genTags(postId, postNum, context, holder.items, tagList);
            } else {
                holder.ll_tags.setVisibility(View.GONE);
            }
            // Only the first row hides its top divider.
            holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // An empty URL is passed when the user or avatar is missing.
            Tools.displayImageHead(context, data.user != null && data.user.avatar != null ? data.user.avatar.getU() : "", holder.userHead);

            holder.userHead.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (data.user == null) {
                        return;
                    }
                    // The certified type is compared as a string. 2 opens the hospital page, 3
                    // opens the doctor page, and anything else opens the user profile route with
                    // type, uid and type_id, which is empty when there is no certified id.
                    if ("2".equals("" + data.user.getCertified_type())) {
                        HospitalDetailActivity.start(context, data.user.getCertified_id(), "");
                    } else if ("3".equals("" + data.user.getCertified_type())) {
                        DoctorProfileActivity.launch(context, data.user.getCertified_id(), "");
                    } else {
                        String type_id = TextUtils.isEmpty(data.user.getCertified_id()) ? "" : data.user.getCertified_id();
                        new Router("/app/user_profile").build()
                                .withString("type", data.user.getCertified_type() + "")
                                .withString("uid", data.user.getUid() + "")
                                .withString("type_id", type_id)
                                .navigation(context);
                    }
                    // Reached only when user is non-null, after navigation has started.
                    statisticBuilder.setEventFlag("1").setEventName("video_list:head").setParams("post_id", data.post_id, "post_num", (position + 1) + "");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }
            });
            holder.ll_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The current playback position is passed so the detail screen can resume from
                    // it; the cast to int keeps only the low 32 bits.
                    long currentPositionWhenPlaying = holder.videoPlay.getCurrentPositionWhenPlaying();
                    VideoDetailActivity.newInstence(context, data.post_id, data.post_video_url,
                            data.videoDuration, (int) currentPositionWhenPlaying, data.post_video_img, holder.videoPlay);

                    // In view type 3 the click is reported through mOnClickListener with the
                    // 0-based position, and no event is posted here.
                    if (mViewType == 3) {
                        if (mOnClickListener != null) {
                            mOnClickListener.click(mTypeName, data.post_id, position, mType);
                        }
                    } else {
                        if (mPageFrom == 2) {
                            statisticBuilder.setEventName("my_collection:tab_feed")
                                    .setParams("content", mTab_name, "tab_num", mTab_num, "post_num", (position + 1) + "", "post_id", data.post_id).setEventFlag("1");
                        } else {
                            statisticBuilder.setEventFlag("1").setEventName("video_list:video")
                                    .setParams("post_id", data.post_id, "post_num", (position + 1) + "");
                        }
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    }
                }
            });
            // Tapping the player opens the same detail screen as the row. It always posts
            // video_list:video, whatever mViewType or mPageFrom are.
            JZSoyoungUtils.setOnVideoClickListener(holder.videoPlay, new JZVideoClickLisener() {
                @Override
                public void onVideoClick() {
                    long currentPositionWhenPlaying = holder.videoPlay.getCurrentPositionWhenPlaying();
                    VideoDetailActivity.newInstence(context, data.post_id, data.post_video_url,
                            data.videoDuration, (int) currentPositionWhenPlaying, data.post_video_img, holder.videoPlay);
                    statisticBuilder.setEventFlag("1").setEventName("video_list:video")
                            .setParams("post_id", data.post_id, "post_num", (position + 1) + "");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 生成标签
     * @param context       上下文
     * @param container     装载标签的容器
     * @param tagList       Tag的数据集合
     */
    public void genTags(String post_id, int postNum, final Context context, FlowLayout container, List<Tag> tagList) {
        // A recycled FlowLayout still holds the previous row's tags, so it is cleared first.
        container.removeAllViews();
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            SyTextView textView = new SyTextView(context);
            // The view id is the tag index, which the click handler reads back as label_num and
            // reports 1-based; the third tag sends "3".
            textView.setId(i);
            textView.setText(tagList.get(i).getTag_name());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(context.getResources().getColor(
                    R.color.topbar_btn));
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, not dp.
            flp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(flp);
            textView.setPadding(0, 0, 10, 0);
            // The id, type and name are copied per iteration so each listener keeps its own tag.
            final String id = tagList.get(i).getTag_id();
            final String type = tagList.get(i).tag_type;
            final String name = tagList.get(i).getTag_name();
            textView.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View view) {
                    // Opens the video channel list filtered by this tag before posting the label
                    // event.
                    VideoChannelListActivity.toVideoChannelsList(context, id, name, type);
                    int label_num = view.getId();
                    statisticBuilder.setEventFlag("1").setEventName("video_list:label")
                            .setParams("post_id", post_id, "post_num", (postNum + 1) + "", "label_content", name, "label_num", "" + (label_num + 1));
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }
            });
            container.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so items the caller adds or removes count after a
        // notify call.
        return list.size();
    }

    /**
     * 回调接口作用：停止视频播放
     */
    public void setStopListener(StopOtherVideoView stopListener) {
        this.stopListener = stopListener;
    }

    public interface StopOtherVideoView {
        void stopOther(int position);
    }

    public interface FocusOnListener {
        public void clickAllFocusOn(int position);
    }

    /**
     * Looks up each child view once at creation, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_main;

        private ImageView userHead;
        private SyTextView userName;
        private SyTextView play_counts_view;
        private SyTextView title;
        private LinearLayout ll_tags;
        private FlowLayout items;
        JZVideoPlayerStandard videoPlay;
        private SyZanView lick_cnt_layout;
        View top_divider;

        public ViewHolder(View itemView) {
            super(itemView);
            top_divider = itemView.findViewById(R.id.top_divider);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            userHead = (ImageView) itemView.findViewById(R.id.userHead);
            userName = (SyTextView) itemView.findViewById(R.id.userName);
            play_counts_view = (SyTextView) itemView.findViewById(R.id.play_counts_view);
            title = (SyTextView) itemView.findViewById(R.id.title_text);
            ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            items = (FlowLayout) itemView.findViewById(R.id.items);
            videoPlay = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
            lick_cnt_layout = (SyZanView) itemView.findViewById(R.id.lick_cnt_layout);
        }

    }

    public void setCategoryInfo(int category, String category_content) {
        this.category = category;
        this.category_content = category_content;
    }


    /**
     * When null, row clicks in view type 3 report nothing.
     */
    public OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void click(String typeName, String post_id, int position, String type);
    }

    /**
     * 设置typeName 和 type
     * @param typeName
     * @param type
     */
    public void setTongjiParams(String typeName, String type) {
        this.mTypeName = typeName;
        this.mType = type;

    }

    /**
     * Read only by the my_collection:tab_feed event, which needs setPageFrom(2).
     */
    public void setTabInfo(String tab_name, String tab_num) {
        mTab_name = tab_name;
        mTab_num = tab_num;
    }

    public void setPageFrom(int page_from) {
        // Read at click time, so a change affects clicks on rows that are already bound.
        this.mPageFrom = page_from;
    }
}
