/*
 * Feeds a RecyclerView with a user's live-stream entries followed by one footer row. View type 0
 * is an entry row and type 1 is the footer, which is always the last position. The entry at
 * position 0 with status "1" is drawn as a large live card; every other entry is drawn as a
 * compact replay row. Both row kinds open the stream through openLiveDetails. That method closes
 * an existing live-details screen and its small window before navigating, and blocks the case
 * where the signed-in user tries to reopen their own active broadcast. The autoLoading flag only
 * changes what the footer shows; callers must refresh the adapter after changing it.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.adapter;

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
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.ui.main.live.LiveDetailsActivity;
import com.selvarix.soyoungapp.ui.main.live.widget.MyWindowManager;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class TabsLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LiveContentModel> liveList;
    private Context context;
    /**
     * When true the footer shows the spinner and the refreshing label; when false it shows the
     * end-of-list label.
     */
    private boolean autoLoading = true;

    /**
     * Set through setStatisticParams; click tracking on the live card only happens when this
     * equals 1.
     */
    private int statisticTabType;
    private String statisticContent;
    private String statisticTabNum;
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();



    /**
     * Shown above the first entry only, and only when not empty.
     */
    private String headerText;

    public TabsLiveAdapter(Context context, List<LiveContentModel> liveList, boolean autoLoading) {
        this.context = context;
        this.liveList = liveList;
        this.autoLoading = autoLoading;
    }

    /**
     * Only apiCode 1 keeps loading on; any other value, such as 0, marks the end of the list. The
     * footer changes only after the adapter is refreshed.
     */
    public void setFooterLoading(int apiCode) {
        if (apiCode == 1) {
            autoLoading = true;
        } else {
            autoLoading = false;
        }
    }

    public void setStatisticParams(int tabType, String contentType, String tabNum) {
        statisticTabType = tabType;
        statisticContent = contentType;
        statisticTabNum = tabNum;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still reports 1 and shows only the
        // footer.
        return liveList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 entries the count is 4, so position 3 gives type
        // 1 and positions 0–2 give type 0.
        if (((position + 1) == getItemCount())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class rather than the view type; the two holder classes match
        // types 0 and 1 one to one.
        if (holder instanceof DiaryViewHolder) {
            bindDiaryItem((DiaryViewHolder) holder, position);
        } else {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_live_list_adapter_item, parent, false);
            return new DiaryViewHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // getItemViewType only returns 0 or 1, so this null is not reached through the adapter's
        // own types.
        return null;
    }

    private void bindFooter(FooterViewHolder holder) {
        if (autoLoading) {
            holder.refreshView.setVisibility(View.VISIBLE);
            holder.pullToRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            holder.refreshView.setVisibility(View.GONE);
            holder.pullToRefreshText.setText(R.string.pull_to_refresh_from_bottom_complete_label);
        }
    }

    private void bindDiaryItem(DiaryViewHolder holder, final int position) {
        // Any exception while binding is logged. The row keeps what was bound before the failure;
        // the click handlers and the replay texts set after the video_time parse are cleared, so
        // a recycled row's duration, view count and tap target do not remain.
        try {
            final LiveContentModel data = liveList.get(position);

            // The header is hidden again for every other case, so a recycled row does not keep it.
            if ((position == 0) && !TextUtils.isEmpty(headerText)) {
                holder.totalText.setVisibility(View.VISIBLE);
                holder.totalText.setText(headerText);
            } else {
                holder.totalText.setVisibility(View.GONE);
            }

            if (position == 0) {
                // The replay section title in the first row is hidden only when the whole list is
                // a single live entry. For example, one live entry followed by replays keeps it
                // visible.
                if (!"1".equals(data.status) || liveList.size() != 1) {
                    holder.replayTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.replayTitleLayout.setVisibility(View.GONE);
                }
            } else {
                holder.replayTitleLayout.setVisibility(View.GONE);
            }

            // The live card needs both position 0 and status "1"; a status "1" entry at any other
            // position is drawn as a replay row.
            if ((position == 0) && "1".equals(data.status)) {
                // The creator info, including its avatar, is read without null checks; a missing
                // object throws and falls into the catch below.
                holder.userName.setText(data.create_user_info.user_name);
                holder.levelIcon.setImageResource(0);
                holder.levelIcon.setVisibility(View.GONE);

                AdapterData.setCertificateIcon(context, holder.certifiedIcon, data.create_user_info.certified_type, data.create_user_info.level, data.create_user_info.daren_level);
                //头像加载
                Tools.displayImageHead(context, data.create_user_info.avatar.getU(), holder.userHead);
                //详细地址
                String loc = (data.province_name == null ? "" : data.province_name) + (data.city_name == null ? "" : data.city_name);
                if (!TextUtils.isEmpty(loc)) {
                    holder.locationText.setText(loc);
                } else {
                    holder.locationText.setText("难道在火星");
                }
                holder.viewCountText.setText(data.view_cnt + "人在看");
                ViewGroup.LayoutParams params = holder.coverImage.getLayoutParams();
                // The cover's height is set to the screen width in pixels on its existing layout
                // params.
                params.height = SystemUtils.getScreenWidth(context);
                if (!TextUtils.isEmpty(data.cover_img)) {
                    Tools.displayImageLong(context, data.cover_img, holder.coverImage);
                } else {
                    // With no cover URL, the default long placeholder is loaded through a
                    // res-scheme URI whose path is the drawable id.
                    Uri uri = new Uri.Builder()
                            .scheme("res").path(String.valueOf(R.drawable.default_load_img_long)).build();
                    holder.coverImage.setImageURI(uri);
                }



                holder.coverImage.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The click is tracked before zhibo_id is checked, so taps that do not
                        // open anything are still counted. post_num is 1-based, so position 0 is
                        // reported as "1".
                        if (statisticTabType == 1) {
                            statisticBuilder.setFromAction("personal_home:tab_feed")
                                    .setFromActionExt("content", statisticContent, "tab_num", statisticTabNum, "post_num", String.valueOf(position + 1), "post_id", data.item_id)
                                    .setStatus("1");

                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }

                        if (TextUtils.isEmpty(data.zhibo_id)) {
                            return;
                        }
                        openLiveDetails(data);

                    }
                });
                // The live badge is a fixed 30dp square in the top-right corner, with 10dp top and
                // 15dp right margins. Its frame animation is started again on every bind.
                if ("1".equals(data.status)) {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(SystemUtils.dip2px(context, 30), SystemUtils.dip2px(context, 30));
                    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    p.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                    holder.liveReplayIcon.setLayoutParams(p);
                    holder.liveReplayIcon.setImageResource(R.drawable.live_icon_animation);
                    AnimationDrawable animation = (AnimationDrawable) holder.liveReplayIcon.getDrawable();
                    animation.start();
                } else {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    p.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 15), 0);
                    holder.liveReplayIcon.setLayoutParams(p);
                    holder.liveReplayIcon.setImageResource(R.drawable.replay);
                }
                if (!TextUtils.isEmpty(data.item_name)) {
                    holder.liveItemText.setVisibility(View.VISIBLE);
                    holder.liveItemText.setText(data.item_name);
                } else {
                    holder.liveItemText.setVisibility(View.GONE);
                }
                holder.shareText.setText(data.title);
                holder.liveLayout.setVisibility(View.VISIBLE);
                holder.replayLayout.setVisibility(View.GONE);
            } else {
                // Replay rows hide the live card and show the compact layout, with corners rounded
                // at radius 3 and a placeholder while loading. An empty cover URL falls back to a
                // fixed resource URI.
                holder.liveLayout.setVisibility(View.GONE);
                holder.replayLayout.setVisibility(View.VISIBLE);
                Tools.displayRadius(context, TextUtils.isEmpty(data.cover_img) ? "res://2131231522" : data.cover_img, holder.replayCoverImage,
                        R.drawable.placeholder_bg, 3);
                holder.replayTitle.setText(data.title);
                holder.replayDate.setText(Tools.getTabUserZhiboDate(data.create_date));
                // Integer.parseInt throws on a null or non-numeric video_time, sending control to
                // the catch below.
                holder.replayTime.setText(TimeFormatUtils.formatDuration(Integer.parseInt(data.video_time)));
                holder.replayViewCount.setText(data.view_cnt + "人看过");
                holder.replayLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Entries without zhibo_id ignore taps; no stream is opened.
                        if (TextUtils.isEmpty(data.zhibo_id)) {
                            return;
                        }
                        openLiveDetails(data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.coverImage.setOnClickListener(null);
            holder.replayLayout.setOnClickListener(null);
            holder.replayTime.setText("");
            holder.replayViewCount.setText("");
        }
    }

    /**
     * 打开直播界面
     */
    private void openLiveDetails(final LiveContentModel data) {
        // If a live-details screen already exists, its small floating window is removed and the
        // screen is finished before the new one opens, so only one is kept. The own-broadcast
        // check below is not applied on this path.
        if (AppManager.getInstance().hasActivity(LiveDetailsActivity.class)) {
            MyWindowManager.removeSmallWindow(context, false);
            AppManager.getInstance().finishActivity(LiveDetailsActivity.class);
            new Router("/app/live_details").build().withString("hx_room_id", data.hx_room_id).withString("zhibo_id", data.zhibo_id).navigation(context);
        } else {
            // Blocks with a toast only when all three hold: the signed-in uid equals the creator's
            // uid, the entry is live (status "1"), and Constant.versionName is not "1".
            if (UserDataSource.getInstance().getUid().equals(data.create_uid) && "1".equals(data.status) && !"1".equals(Constant.versionName)) {
                ToastUtils.showShortToast(context, "请使用原开播设备继续直播");
                return;
            }
            new Router("/app/live_details").build().withString("hx_room_id", data.hx_room_id).withString("zhibo_id", data.zhibo_id).navigation(context);

        }
    }

    /**
     * Holds the views of both row kinds; bindDiaryItem shows one layout and hides the other on
     * each bind.
     */
    static class DiaryViewHolder extends RecyclerView.ViewHolder {
        View topDivider;
        ImageView userHead;
        ImageView coverImage;
        TextView userName;
        TextView userTitle;
        ImageView levelIcon;
        ImageView certifiedIcon;
        TextView locationText;
        TextView viewCountText;

        ImageView liveReplayIcon;
        TextView liveItemText;
        TextView shareText;
        LinearLayout liveLayout;

        LinearLayout replayTitleLayout;
        ImageView replayCoverImage;
        SyTextView replayTitle;
        SyTextView replayDate;
        SyTextView replayTime;
        SyTextView replayViewCount;
        LinearLayout replayLayout;

        SyTextView totalText;

        public DiaryViewHolder(View v) {
            super(v);
            topDivider = v.findViewById(R.id.top_divider);
            userHead = (ImageView) v.findViewById(R.id.user_head);
            coverImage = (ImageView) v.findViewById(R.id.img);
            userName = (TextView) v.findViewById(R.id.user_name);
            userTitle = (TextView) v.findViewById(R.id.user_title);
            levelIcon = (ImageView) v.findViewById(R.id.iv_level);
            certifiedIcon = (ImageView) v.findViewById(R.id.iv_certificed);
            locationText = (TextView) v.findViewById(R.id.lbs);
            viewCountText = (TextView) v.findViewById(R.id.view_cnt);

            liveReplayIcon = (ImageView) v.findViewById(R.id.live_replay);
            liveItemText = (TextView) v.findViewById(R.id.live_item);
            shareText = (TextView) v.findViewById(R.id.share_text);
            liveLayout = (LinearLayout) v.findViewById(R.id.zhibo_layout);

            replayTitleLayout = (LinearLayout) v.findViewById(R.id.huifang_title_layout);
            replayCoverImage = (ImageView) v.findViewById(R.id.huifang_little_img);
            replayTitle = (SyTextView) v.findViewById(R.id.huifang_title);
            replayDate = (SyTextView) v.findViewById(R.id.huifang_date);
            replayTime = (SyTextView) v.findViewById(R.id.huifang_time);
            replayViewCount = (SyTextView) v.findViewById(R.id.huifang_view_cnt);
            totalText = (SyTextView) v.findViewById(R.id.total);
            replayLayout = (LinearLayout) v.findViewById(R.id.huifang_layout);

        }
    }

    /**
     * Its frame animation is started once, when the holder is created; bindFooter only switches
     * the spinner's visibility and the label.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView refreshView;
        SyTextView pullToRefreshText;

        public FooterViewHolder(View convertView) {
            super(convertView);
            refreshView = (ImageView) convertView.findViewById(R.id.refreshView);
            pullToRefreshText = (SyTextView) convertView.findViewById(R.id.pull_to_refresh_text);
            refreshView.setImageResource(R.drawable.refresh_animation);
            AnimationDrawable animation = (AnimationDrawable) refreshView.getDrawable();
            animation.start();
        }
    }
}
