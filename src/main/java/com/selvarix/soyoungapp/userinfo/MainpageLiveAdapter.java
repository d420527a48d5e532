/*
 * Binds live-show entries into recycled list rows that show the creator, cover, location, viewer
 * count, a status badge and the replay length. Rows whose entry has no creator info are hidden and
 * left unbound. A status of "1" marks a running show, which gets an animated badge and a current
 * viewer count; other statuses get the replay badge and a total view count. Taps on the avatar and
 * the cover are logged with the row's one-based position and then routed to a profile or the live
 * room.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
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
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MainpageLiveAdapter extends BaseAdapter {
    private Context context;
    private List<LiveContentModel> liveList;
    private int itemHeight;

    public MainpageLiveAdapter(Context average, List<LiveContentModel> oncomedate) {
        this.context = average;
        this.liveList = oncomedate;
        // The cover area is as tall as the display is wide, which makes it roughly square at full
        // width. The cast means the context must be an Activity.
        itemHeight = SystemUtils.getDisplayWidth((Activity) average);
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public Object getItem(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View mainView = convertView;
        if (mainView == null) {
            holder = new ViewHolder();
            mainView = LayoutInflater.from(this.context).inflate(R.layout.live_list_adapter_item, null);
            holder.topDivider = mainView.findViewById(R.id.top_divider);
            holder.userHead = (ImageView) mainView.findViewById(R.id.user_head);
            holder.coverImage = (ImageView) mainView.findViewById(R.id.img);
            holder.imageLayout = (RelativeLayout) mainView.findViewById(R.id.img_rl);
            holder.userName = (SyTextView) mainView.findViewById(R.id.user_name);
            holder.userTitle = (SyTextView) mainView.findViewById(R.id.user_title);
            holder.levelIcon = (ImageView) mainView.findViewById(R.id.iv_level);
            holder.certifiedIcon = (ImageView) mainView.findViewById(R.id.iv_certificed);
            holder.locationText = (SyTextView) mainView.findViewById(R.id.lbs);
            holder.viewCount = (SyTextView) mainView.findViewById(R.id.view_cnt);
            holder.replayIcon = (ImageView) mainView.findViewById(R.id.live_replay);
            holder.replayTime = (SyTextView) mainView.findViewById(R.id.reply_time);
            holder.liveItem = (SyTextView) mainView.findViewById(R.id.live_item);
            holder.shareText = (SyTextView) mainView.findViewById(R.id.share_text);
            mainView.setTag(holder);
        } else {
            holder = (ViewHolder) mainView.getTag();
        }
        final LiveContentModel live = liveList.get(position);
        // A show without creator info returns the row hidden without binding anything.
        mainView.setVisibility(View.VISIBLE);
        if (live.create_user_info == null) {
            mainView.setVisibility(View.GONE);
            return mainView;
        }
        // Without an avatar, the head shows the placeholder through a res URI built from the
        // drawable id.
        if (live.create_user_info.avatar != null) {
            Tools.displayImageHead(this.context, live.create_user_info.avatar.getU(), holder.userHead);
        } else {
            holder.userHead.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.placeholder_bg)).build());
        }
        // The first row has no top divider.
        holder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.userHead.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String user_id;
                TongJiUtils.onEvent("livevideo.videolist.anchorhead");
                // live_num is one-based: the row at position 0 is logged as "1".
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setEventFlag("1").setFromAction("liveshow_list:anchorhead")
                        .setParams("live_id", live.zhibo_id, "live_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(statisticModel);
                Postcard cd;
                // Concatenating with "" lets the comparison work whatever the field type is; a
                // null becomes the text "null", which falls through to the user profile. That
                // branch also sends certified_id as type_id, or an empty string when it is empty.
                if ("2".equals("" + live.create_user_info.certified_type)) {
                    cd = new Router("/app/hospital_detail").build()
                            .withString("hospital_id", live.create_user_info.certified_id + "");
                } else if ("3".equals("" + live.create_user_info.certified_type)) {
                    cd = new Router("/app/doctor_profile").build()
                            .withString("doctor_id", live.create_user_info.certified_id + "");
                } else {
                    user_id = TextUtils.isEmpty(live.create_user_info.certified_id) ? "" : live.create_user_info.certified_id;
                    cd = new Router("/app/user_profile").build()
                            .withString("type", "" + live.create_user_info.certified_type)
                            .withString("uid", "" + live.create_user_info.uid)
                            .withString("type_id", user_id);
                }
                cd.navigation(context);
            }
        });
        // New params are set on every bind so the cover height always matches itemHeight.
        holder.imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        if (!TextUtils.isEmpty(live.cover_img)) {
            Tools.displayImage(this.context, live.cover_img, holder.coverImage, R.drawable.placeholder_bg);
        } else {
            holder.coverImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.placeholder_bg)).build());
        }
        holder.coverImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setEventFlag("1").setFromAction("liveshow_list:liveshow")
                        .setParams("live_id", live.zhibo_id, "live_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(statisticModel);
                // The creator of a running live show cannot join it from here
                if (UserDataSource.getInstance().getUid().equals(live.create_uid) && "1".equals(live.status)) {
                    ToastUtils.showShortToast(context, "请使用原开播设备继续直播");
                } else {
                    new Router("/app/live_details").build()
                            .withString("hx_room_id", live.hx_room_id)
                            .withString("zhibo_id", live.zhibo_id).navigation(context);
                }
            }
        });
        holder.userName.setText(live.create_user_info.user_name);
        // The level icon is always hidden here; the certification icon uses the level-based
        // variant, which also gets the institution type.
        holder.levelIcon.setVisibility(View.GONE);
        AdapterData.setCertificateIconByLevel(this.context, holder.certifiedIcon,
                live.create_user_info.institution_type, live.create_user_info.certified_type, live.create_user_info.level, live.create_user_info.daren_level);
        if (!TextUtils.isEmpty(live.create_user_info.zizhi)) {
            holder.userTitle.setVisibility(View.VISIBLE);
            holder.userTitle.setText(live.create_user_info.zizhi);
        } else {
            holder.userTitle.setVisibility(View.GONE);
        }
        // Province and city are joined, with null parts treated as empty; if both are empty, the
        // fallback text is shown.
        String location = (live.province_name == null ? "" : live.province_name) + (live.city_name == null ? "" : live.city_name);
        holder.locationText.setText(TextUtils.isEmpty(location) ? "在火星" : location);
        String num;
        // A running show shows its current viewer count; any other status shows its total view
        // count.
        if ("1".equals(live.status)) {
            num = live.user_cnt + "人在看";
        } else {
            num = live.view_cnt + "人看过";
        }
        holder.viewCount.setText(num);
        RelativeLayout.LayoutParams layoutParams;
        AnimationDrawable drawable;
        // Both badges are pinned top-right with a 10dp top and 15dp right margin. A live show uses
        // a fixed 30dp animated icon; otherwise a wrap-content replay icon is used.
        if ("1".equals(live.status)) {
            layoutParams = new RelativeLayout.LayoutParams(SystemUtils.dip2px(this.context, 30.0F), SystemUtils.dip2px(this.context, 30.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(0, SystemUtils.dip2px(this.context, 10.0F), SystemUtils.dip2px(this.context, 15.0F), 0);
            holder.replayIcon.setLayoutParams(layoutParams);
            holder.replayIcon.setImageResource(R.drawable.live_icon_animation);
            // The cast requires the animated badge resource to be an animation list; the animation
            // is restarted on every bind of a running show.
            drawable = (AnimationDrawable) holder.replayIcon.getDrawable();
            drawable.start();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(0, SystemUtils.dip2px(this.context, 10.0F), SystemUtils.dip2px(this.context, 15.0F), 0);
            holder.replayIcon.setLayoutParams(layoutParams);
            // Setting the static image also replaces any animated badge left on a recycled row.
            holder.replayIcon.setImageResource(R.drawable.replay);
        }
        // Only status "2" with a non-empty video_time shows a duration. A non-numeric value makes
        // parseInt throw NumberFormatException, which is not caught here.
        if ("2".equals(live.status) && !TextUtils.isEmpty(live.video_time)) {
            holder.replayTime.setVisibility(View.VISIBLE);
            holder.replayTime.setText(TimeFormatUtils.formatDuration(Integer.parseInt(live.video_time)));
        } else {
            holder.replayTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(live.item_name)) {
            holder.liveItem.setVisibility(View.VISIBLE);
            holder.liveItem.setText(live.item_name);
        } else {
            holder.liveItem.setVisibility(View.GONE);
        }
        holder.shareText.setText(live.title);
        return mainView;
    }

    /**
     * One holder per inflated row, kept as its tag so rebinding skips the view lookups.
     */
    static class ViewHolder {
        View topDivider;
        ImageView userHead;
        ImageView coverImage;
        RelativeLayout imageLayout;
        SyTextView userName;
        SyTextView userTitle;
        ImageView levelIcon;
        ImageView certifiedIcon;
        SyTextView locationText;
        SyTextView viewCount;
        ImageView replayIcon;
        SyTextView replayTime;
        SyTextView liveItem;
        SyTextView shareText;
    }
}
