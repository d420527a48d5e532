/*
 * Shows live-stream entries as square-cover cards inside a vlayout DelegateAdapter section, using
 * the LayoutHelper given at construction. setLiveData must run before any rows appear: it stores
 * the LiveListBean and takes its live_list as the row list, and appendLiveList later adds more
 * entries into that same list. Binding fills in the creator's avatar, name, certificate icon,
 * location, viewer count, live or replay badge and title. It also wires two click handlers; each
 * sends a statistics event with the live id and one-based row number, then routes to a profile
 * page or the live room.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 直播显示列表
 */

public class LiveAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LiveListBean listBean;
    private List<LiveContentModel> contents;
    private int liveType;
    private int screenWidth;

    /**
     * context must be an Activity, since it is cast to read the display width. That width is kept
     * and used to size every cover.
     */
    public LiveAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        screenWidth = SystemUtils.getDisplayWidth((Activity) context);
    }

    /**
     * Adds into the list set by setLiveData, which is listBean.live_list itself, so both see the
     * new entries. setLiveData must run first, or contents is null. Nothing here notifies the
     * RecyclerView.
     */
    public void appendLiveList(LiveListBean contentModel) {
        contents.addAll(contentModel.live_list);
    }

    /**
     * contents points to contentModel.live_list itself, not a copy, so a change to either shows in
     * both.
     */
    public void setLiveData(LiveListBean contentModel,int type) {
        this.liveType = type;
        this.listBean = contentModel;
        contents = listBean.live_list;
    }

    public void bindLive(LiveAdapter.ViewHolder holder, final int position) {
        final LiveContentModel content = contents.get(position);

        // Without an avatar, the head shows the placeholder drawable through a res-scheme URI, so
        // a recycled row does not keep an earlier creator's image.
        if(content.create_user_info.avatar != null){
            Tools.displayImageHead(context, content.create_user_info.avatar.getU(), holder.userHead);
        }else {
            holder.userHead.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.placeholder_bg)).build());
        }

        // Only the first row hides its top divider.
        if(position == 0){
            holder.topDivider.setVisibility(View.GONE);
        }else{
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        holder.userHead.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                TongJiUtils.onEvent("livevideo.videolist.anchorhead");
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                        .setStatus("1")
                        .setFromAction("liveshow_list:anchorhead")
                        .setFromActionExt("live_id", content.zhibo_id,
                                "live_num", String.valueOf(position + 1))
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // certified_type is turned into a string with "" + so the compare works whatever
                // its type, and a null becomes "null" and falls through to the user-profile
                // branch. Type 2 opens the hospital page and type 3 the doctor page, each with
                // certified_id; anything else opens the user profile.
                if ("2".equals("" + content.create_user_info.certified_type)) {
                    new Router("/app/hospital_detail")
                            .build().withString("hospital_id", content.create_user_info.certified_id + "")
                            .navigation(context);
                } else if ("3".equals("" + content.create_user_info.certified_type)) {
                    new Router("/app/doctor_profile")
                            .build()
                            .withString("doctor_id", content.create_user_info.certified_id + "")
                            .navigation(context);
                } else {
                    // An empty or null certified_id is sent as an empty type_id.
                    String certified_id = TextUtils.isEmpty(content.create_user_info.certified_id) ? "" : content.create_user_info.certified_id;
                    new Router("/app/user_profile")
                            .build()
                            .withString("type", "" + content.create_user_info.certified_type)
                            .withString("uid", "" + content.create_user_info.uid)
                            .withString("type_id", certified_id).navigation(context);
                }
            }
        });

        // The cover area is made as tall as the screen is wide, so with the list spanning the
        // screen each cover is square.
        holder.imgRl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenWidth));
        if (!TextUtils.isEmpty(content.cover_img)){
            Tools.displayImage(context, content.cover_img, holder.img, R.drawable.placeholder_bg);
        }else {
            holder.img.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.placeholder_bg)).build());
        }
        holder.img.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                        .setStatus("1")
                        .setFromAction("liveshow_list:liveshow")
                        .setFromActionExt("live_id", content.zhibo_id,
                                "live_num", String.valueOf(position + 1))
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                // When the viewer is the creator and the stream has status 1, a toast asks them to
                // continue from the device they started on instead of opening the room. Every
                // other case opens the live room by hx_room_id and zhibo_id.
                if (UserDataSource.getInstance().getUid().equals(content.create_uid) && "1".equals(content.status)) {
                    ToastUtils.showToast(context, "请使用原开播设备继续直播");
                } else {
                    // 进入直播或直播回看
                    new Router("/app/live_details")
                            .build()
                            .withString("hx_room_id", content.hx_room_id)
                            .withString("zhibo_id", content.zhibo_id)
                            .navigation(context);
                }
            }
        });

        holder.userName.setText(content.create_user_info.user_name);
        // The level icon is always hidden. The certificate icon is chosen from institution_type,
        // certified_type, level and daren_level.
        holder.levelIcon.setVisibility(View.GONE);
        AdapterData.setCertificateIconByLevel(context, holder.certifiedIcon, content.create_user_info.institution_type, content.create_user_info.certified_type, content.create_user_info.level, content.create_user_info.daren_level);

        // zizhi shows as a subtitle only when it is non-empty.
        if (!TextUtils.isEmpty(content.create_user_info.zizhi)) {
            holder.userTitle.setVisibility(View.VISIBLE);
            holder.userTitle.setText(content.create_user_info.zizhi);
        } else {
            holder.userTitle.setVisibility(View.GONE);
        }

        // A null name counts as empty, so the fallback text appears when both names are null or
        // empty.
        String lbsText = (content.province_name == null ? "" : content.province_name) + (content.city_name == null ? "" : content.city_name);
        holder.lbs.setText(TextUtils.isEmpty(lbsText) ? "在火星" : lbsText);
        // Status 1 shows the current viewer count user_cnt with "人在看" (people watching); any other
        // status shows the total view_cnt with "人看过" (people have watched).
        holder.viewCount.setText("1".equals(content.status) ? content.user_cnt + "人在看" : content.view_cnt + "人看过");

        // Both branches rebuild the badge layout in full. Status 1 gets a fixed 30dp square
        // running the live_icon_animation frames; other statuses get a wrap-content static replay
        // image. Each is pinned top-right with a 10dp top and 15dp right margin. Setting both size
        // and image on every bind stops a recycled row from keeping the other branch's badge.
        if ("1".equals(content.status)) {
            RelativeLayout.LayoutParams replayPress = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context,30), SystemUtils.dip2px(context,30));
            replayPress.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            replayPress.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            replayPress.setMargins(0, SystemUtils.dip2px(context,10), SystemUtils.dip2px(context,15), 0);
            holder.replayIcon.setLayoutParams(replayPress);
            holder.replayIcon.setImageResource(R.drawable.live_icon_animation);
            ((AnimationDrawable) (holder.replayIcon.getDrawable())).start();
        } else {
            RelativeLayout.LayoutParams replayPress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            replayPress.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            replayPress.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            replayPress.setMargins(0, SystemUtils.dip2px(context,10), SystemUtils.dip2px(context,15), 0);
            holder.replayIcon.setLayoutParams(replayPress);
            holder.replayIcon.setImageResource(R.drawable.replay);
        }

        // The replay duration shows only for status 2 with a non-empty video_time. video_time must
        // be a decimal integer or parseInt throws; TimeFormatUtils formats the result.
        if ("2".equals(content.status) && !TextUtils.isEmpty(content.video_time)) {
            holder.replayTime.setVisibility(View.VISIBLE);
            holder.replayTime.setText(TimeFormatUtils.formatDuration(Integer.parseInt(content.video_time)));
        } else {
            holder.replayTime.setVisibility(View.GONE);
        }

        // item_name shows as a tag only when it is non-empty; the title always goes into
        // shareText.
        if (!TextUtils.isEmpty(content.item_name)) {
            holder.liveItem.setVisibility(View.VISIBLE);
            holder.liveItem.setText(content.item_name);
        } else {
            holder.liveItem.setVisibility(View.GONE);
        }

        holder.shareText.setText(content.title);
    }


    @Override
    public int getItemCount() {
        // Zero until setLiveData has run.
        return listBean == null?0:contents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLive((LiveAdapter.ViewHolder) holder, position);
    }

    /**
     * vlayout lays this section out with the helper passed to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.live_list_adapter_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    /**
     * Holds every view the bind step touches, looked up once from live_list_adapter_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View topDivider;
        ImageView userHead;
        ImageView img;
        RelativeLayout imgRl;
        SyTextView userName;
        SyTextView userTitle;
        ImageView levelIcon;
        ImageView certifiedIcon;

        SyTextView lbs;
        SyTextView viewCount;
        ImageView replayIcon;
        SyTextView replayTime;
        SyTextView liveItem;
        SyTextView shareText;

        public ViewHolder(View v) {
            super(v);
            topDivider = v.findViewById(R.id.top_divider);
            userHead = v.findViewById(R.id.user_head);
            img = v.findViewById(R.id.img);
            imgRl = v.findViewById(R.id.img_rl);
            userName = v.findViewById(R.id.user_name);
            userTitle = v.findViewById(R.id.user_title);
            levelIcon = v.findViewById(R.id.iv_level);
            certifiedIcon = v.findViewById(R.id.iv_certificed);
            lbs = v.findViewById(R.id.lbs);
            viewCount = v.findViewById(R.id.view_cnt);
            replayIcon = v.findViewById(R.id.live_replay);
            replayTime = v.findViewById(R.id.reply_time);
            liveItem = v.findViewById(R.id.live_item);
            shareText = v.findViewById(R.id.share_text);
        }
    }
}
