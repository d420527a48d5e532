/*
 * Feeds a vlayout DelegateAdapter section with video posts; each row holds a JZVideoPlayerStandard
 * player, the author's avatar and name, a play count, a title, a like button and a row of tag
 * links. onBindViewHolder fills those views and attaches click handlers that open the hospital,
 * doctor, user-profile, video-detail or tag-list screen, or record a like. Every handler,
 * including those on the tags built by genTags, reports through this adapter's one shared
 * statisticBuilder, overwriting its status, action and extra fields before calling track. setData
 * replaces the list's contents, and the ViewHolder inner class only looks up the row's views.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZSoyoungUtils;
import cn.jzvd.JZVideoClickLisener;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelListActivity;
import com.selvarix.soyoungapp.ui.main.videochannel.adapter.VideoChannelListAdapter;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频频道 适配器
 */

public class DiscoverVideoChannelAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private List<VideoChannelListData> list;
    private VideoChannelListAdapter.StopOtherVideoView stopListener = null;
    /**
     * The constructor sets city, "longitude,latitude" coordinates, device id and uid from what
     * LocationHelper and UserDataSource hold at that moment; the click handlers later set only
     * status, action and extra fields.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public DiscoverVideoChannelAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        mLayoutHelper = layoutHelper;
        list = new ArrayList<>();
        statisticBuilder
                .setCityId(LocationHelper.getInstance().cityId)
                .setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude)
                .setDeviceId(Tools.getDevice_id())
                .setUid(UserDataSource.getInstance().getUid());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_video_channel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and printed, leaving the row with whatever
        // was bound before it; the handlers attached here run later, outside this try.
        try {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final VideoChannelListData data = list.get(position);
            viewHolder.like_cnt.setText(data.up_cnt);
            if ("1".equals(data.is_favor)) {
                viewHolder.like_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked_content, 0, 0, 0);
            } else {
                viewHolder.like_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_like, 0, 0, 0);
            }
            viewHolder.like_cnt.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // A like needs a logged-in user and a network connection; without network a
                    // toast appears and nothing is recorded. The handler uses the data and
                    // position captured at bind time.
                    if (Tools.isLogin((Activity) mContext)) {
                        if (!SystemUtils.isNetworkAvailable((Activity) mContext)) {
                            ToastUtils.showShortToast(mContext, R.string.network_isnot_available);
                            return;
                        }
                        // A post_id of "0" ends the click with no like and no statistics event.
                        if ("0".equals(data.post_id)) {
                            return;
                        }
                        // Only an is_favor of exactly "0" records a like: the flag becomes "1" and
                        // up_cnt is parsed and raised by one, e.g. "7" becomes "8". Any other
                        // value, including "1" or null, shows the already-collected toast.
                        if ("0".equals(data.is_favor)) {// 点赞
                            data.is_favor = "1";
                            data.up_cnt = (Integer.parseInt(data.up_cnt) + 1) + "";
                            viewHolder.like_cnt.setText(data.up_cnt + "");
                            viewHolder.like_cnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked_content, 0, 0, 0);

                            //点赞的放大缩小动画
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            // The scale runs from 1 to 1.4 around the view's centre for 500 ms; no
                            // fill-after is set, so the label returns to normal size when it ends.
                            scaleAnimation.setDuration(500);
                            viewHolder.like_cnt.startAnimation(scaleAnimation);

                            Tools.addPostFavorites(mContext, data.post_id, "7");
                        } else {
                            ToastUtils.showShortToast(mContext, R.string.has_collected);
                        }
                        // 上传统计数据
                        statisticBuilder
                                .setStatus("1")
                                .setFromAction("video_list:thumbs_up")
                                .setFromActionExt("post_id", data.post_id, "post_num", String.valueOf(position + 1));
                        // This is sent after both branches, so a click on an already-liked post is
                        // still tracked as a thumbs-up event with status "1".
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                }
            });
            viewHolder.play_counts_view.setText(data.view_cnt_str);
            // A missing data.user shows an empty name, so the rest of the row is still bound.
            viewHolder.userName.setText(data.user != null ? data.user.user_name : "");
            viewHolder.title.setText(data.title);

            // The player's height comes from Tools.getVideoChannelVideoHeitgh and its width fills
            // the row; the 10 dp bottom padding is converted to pixels through dip2px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Tools.getVideoChannelVideoHeitgh(mContext));
            viewHolder.videoPlay.setLayoutParams(params);
            viewHolder.videoPlay.setPadding(0, 0, 0, SystemUtils.dip2px(mContext, 10));
            viewHolder.videoPlay.setUp(data.post_video_url, 1, "", data.videoDuration);
            Tools.displayImage(mContext, data.post_video_img, viewHolder.videoPlay.thumbImageView);
            if (position == 0) {
                // Only the first row starts its video.
                viewHolder.videoPlay.startVideo();
            }

            List<Tag> mTagList = data.tags;
            //初始化标签
            if (mTagList != null && mTagList.size() > 0) {
                // Tag views are rebuilt on each bind; a null or empty tag list hides the whole tag
                // row.
                viewHolder.ll_tags.setVisibility(View.VISIBLE);
                genTags(data.post_id, position, mContext, viewHolder.items, mTagList);
            } else {
                viewHolder.ll_tags.setVisibility(View.GONE);
            }
            // The divider is hidden above the first row only.
            viewHolder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // An empty URL is passed when the user or the avatar is missing.
            Tools.displayImageHead(mContext, data.user != null && data.user.avatar != null ? data.user.avatar.getU() : "", viewHolder.userHead);
            viewHolder.userHead.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Without a user the tap does nothing and is not tracked.
                    if (data.user == null) {
                        return;
                    }
                    // getCertified_type is turned into a string before comparing. "2" opens
                    // HospitalDetailActivity and "3" opens DoctorProfileActivity, each with the
                    // certified id. Any other value routes to the user-profile page with type, uid
                    // and certified id, the last sent as an empty string when it is missing.
                    if ("2".equals(data.user.getCertified_type() + "")) {
                        HospitalDetailActivity.start(mContext, data.user.getCertified_id(), "");

                    } else if ("3".equals(data.user.getCertified_type() + "")) {
                        DoctorProfileActivity.launch(mContext, data.user.getCertified_id(), "");

                    } else {
                        String certifiedId = TextUtils.isEmpty(data.user.getCertified_id()) ? "" : data.user.getCertified_id();
                        new Router("/app/user_profile")
                                .build()
                                .withString("type", data.user.getCertified_type() + "")
                                .withString("uid", data.user.getUid() + "")
                                .withString("type_id", certifiedId)
                                .navigation(mContext);
                    }
                    // 上传统计数据
                    statisticBuilder
                            .setStatus("1")
                            .setFromAction("video_list:head")
                            .setFromActionExt("post_id", data.post_id, "post_num", String.valueOf(position + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });

            viewHolder.ll_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The current playback position is cast to int and passed along with the
                    // player view, so the detail screen receives where playback stood.
                    long currentPositionWhenPlaying = viewHolder.videoPlay.getCurrentPositionWhenPlaying();
                    VideoDetailActivity.newInstence(mContext, data.post_id, data.post_video_url, data.videoDuration, (int) currentPositionWhenPlaying, data.post_video_img, viewHolder.videoPlay);

                    // 上传统计数据
                    statisticBuilder
                            .setStatus("1")
                            .setFromAction("video_list:video")
                            .setFromActionExt("post_id", data.post_id, "post_num", String.valueOf(position + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });

            // Registered on the player, so a tap on the video opens the same detail screen as a
            // tap on the row and reports the same action.
            JZSoyoungUtils.setOnVideoClickListener(viewHolder.videoPlay, new JZVideoClickLisener() {
                @Override
                public void onVideoClick() {
                    long currentPositionWhenPlaying = viewHolder.videoPlay.getCurrentPositionWhenPlaying();
                    VideoDetailActivity.newInstence(mContext, data.post_id, data.post_video_url, data.videoDuration, (int) currentPositionWhenPlaying, data.post_video_img, viewHolder.videoPlay);

                    // 上传统计数据
                    statisticBuilder
                            .setStatus("1")
                            .setFromAction("video_list:video")
                            .setFromActionExt("post_id", data.post_id, "post_num", String.valueOf(position + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the tag row from scratch: removeAllViews drops views left by an earlier bind of a
     * recycled holder, then one SyTextView per tag is added in list order. post_id and position
     * are captured only for the statistics event.
     */
    public void genTags(final String post_id, final int position, final Context context, FlowLayout layout, List<Tag> tags) {

        // 清空之前的标签
        layout.removeAllViews();
        for (int i = 0, length = tags.size(); i < length; i++) {
            final SyTextView tvTag = new SyTextView(context);
            // The view id is the tag's index in the list, which the click handler reads back as
            // label_num; e.g. the third tag (id 2) reports "3".
            tvTag.setId(i);
            tvTag.setText(tags.get(i).getTag_name());
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            final String id = tags.get(i).getTag_id();
            final String type = tags.get(i).tag_type;
            final String name = tags.get(i).getTag_name();
            tvTag.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins and setPadding take raw pixels, so these 10s are not scaled by screen
            // density.
            params.setMargins(10, 10, 10, 10);
            tvTag.setLayoutParams(params);
            tvTag.setPadding(0, 0, 10, 0);
            tvTag.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens the tag's channel list with the id, name and tag_type captured for
                    // this tag.
                    VideoChannelListActivity.toVideoChannelsList(context, id, name, type);

                    // 上传统计数据
                    int index = tvTag.getId();
                    statisticBuilder
                            .setStatus("1")
                            .setFromAction("video_list:label")
                            .setFromActionExt("post_id", post_id
                                    , "post_num", String.valueOf(position + 1)
                                    , "label_content", name
                                    , "label_num", String.valueOf(index + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });
            layout.addView(tvTag);
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever setData last loaded; list is assigned only in the constructor, so it is
        // never null here.
        return list.size();
    }

    /**
     * 设置数据
     *
     * @param data data数据集
     */
    public void setData(List<VideoChannelListData> data) {
        // Copies the elements into the adapter's own list rather than keeping the caller's list;
        // data must not be null, because addAll would throw.
        if (list != null && list.size() > 0)
            list.clear();
        list.addAll(data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View top_divider;
        private LinearLayout ll_main;
        private ImageView userHead;
        private SyTextView userName, play_counts_view, title;
        private LinearLayout ll_tags;
        private FlowLayout items;
        private SyTextView like_cnt;
        JZVideoPlayerStandard videoPlay;

        /**
         * Looks up each child by id once, when the holder is created; title is read from
         * R.id.title_text.
         */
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
            like_cnt = (SyTextView) itemView.findViewById(R.id.like_cnt);
            videoPlay = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
        }
    }

    public interface StopOtherVideoView {
        void stopOther(int index);
    }

    public interface FocusOnListener {
        void clickAllFocusOn(int position);
    }
}
