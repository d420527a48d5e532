/*
 * Shows up to three live-stream cards in a RecyclerView, each with a cover, the host's avatar and
 * name, item and title text, a viewer count, and an animated indicator while the stream's status
 * is "1". Card sizes are computed from the screen width at bind time so three covers fit across.
 * One AnimationDrawable field is shared and every bind overwrites it with the bound card's
 * indicator, so startAnimation, stopAnimation and recyleAnimation act only on the card bound most
 * recently. A tap logs a legacy event and a statistic model, then routes to the live detail
 * screen.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ItemFirstLiveAdapter extends RecyclerView.Adapter<ItemFirstLiveAdapter.FilterHolder> {

    private Context context;
    List<LiveContentModel> brands;
    /**
     * Holds the indicator of the most recently bound card; null before the first bind and after
     * recyleAnimation.
     */
    private AnimationDrawable animationDrawable;

    public ItemFirstLiveAdapter(Context context, List<LiveContentModel> brands) {
        this.brands = brands;
        this.context = context;
    }

    @Override
    public ItemFirstLiveAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mainpage_item_live_item, parent, false);

        return new ItemFirstLiveAdapter.FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final LiveContentModel liveContentModel = brands.get(position);

        // Has to come before the status check, because the start and stop calls below act on this
        // field.
        animationDrawable = (AnimationDrawable) holder.like.getBackground();
        // Status "1" shows and starts the indicator; any other value, null included, stops and
        // hides it. Each branch appends its own suffix to view_cnt.
        if ("1".equals(liveContentModel.status)) {
            holder.like.setVisibility(View.VISIBLE);
            startAnimation();
            holder.view_cnt.setText(liveContentModel.view_cnt + "人在看");
        } else {
            stopAnimation();
            holder.like.setVisibility(View.GONE);
            holder.view_cnt.setText(liveContentModel.view_cnt + "人看过");
        }
        // Each side is a third of the screen width minus 40 dp, truncated, e.g. a 1080 px screen
        // at density 3 gives (1080 - 120) / 3 = 320 px.
        int dmWidth = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 40.0F);
        int size = dmWidth / 3;
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        // getLayoutParams returns the same object held in params, so both lines change one
        // instance; the cover and the top container become squares of that size, while the bottom
        // block only gets the width.
        holder.cover.getLayoutParams().height = size;
        params.width = size;
        ViewGroup.LayoutParams layoutP = holder.topRl.getLayoutParams();
        holder.topRl.getLayoutParams().height = size;
        layoutP.width = size;
        ViewGroup.LayoutParams layoutParams = holder.bottomLl.getLayoutParams();
        layoutParams.width = size;
        Tools.displayImage(context, liveContentModel.cover_img, holder.cover);

        // Avatar loading is skipped when avatar is null, leaving the head view as it was.
        if (liveContentModel.create_user_info.avatar != null) {
            Tools.displayImageHead(context, liveContentModel.create_user_info.avatar.getU(), holder.head);
        }

        holder.name.setText(liveContentModel.create_user_info.user_name);
        holder.item_title.setText(liveContentModel.item_name);
        holder.item_info.setText(liveContentModel.title);
        // Only cards after the first get replacement params with a 10 dp left margin; the first
        // keeps the params its view already has.
        if (position != 0) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(SystemUtils.dip2px(context, 10.0F), 0, 0, 0);
            holder.total.setLayoutParams(params1);
        }
        holder.total.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Both numbers in the event come from position, e.g. position 1 gives
                // "home.project1.video2".
                TongJiUtils.onEvent("home.project" + position + ".video" + String.valueOf(position + 1));
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setType("1").setAction("item_level_one:liveshow").setParams("live_id", liveContentModel.zhibo_id, "live_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(statisticModel);
                new Router("/app/live_details").build().withString("hx_room_id", liveContentModel.hx_room_id)
                        .withString("zhibo_id", liveContentModel.zhibo_id).navigation(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: 5 items give 3, 2 items give 2, and a null list gives 0.
        return brands == null ? 0 : brands.size() > 3 ? 3 : brands.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        LinearLayout total;
        ImageView head, like, cover;
        SyTextView view_cnt, name, item_title, item_info;
        RelativeLayout topRl;
        LinearLayout bottomLl;

        public FilterHolder(View view) {
            super(view);
            total = (LinearLayout) view.findViewById(R.id.total);
            cover = (ImageView) view.findViewById(R.id.cover);
            bottomLl = (LinearLayout) view.findViewById(R.id.mainpage_item_live_item_bottom_ll);
            topRl = (RelativeLayout) view.findViewById(R.id.mainpage_item_live_item_top_rl);
            head = (ImageView) view.findViewById(R.id.head);
            view_cnt = (SyTextView) view.findViewById(R.id.view_cnt);
            name = (SyTextView) view.findViewById(R.id.name);
            item_title = (SyTextView) view.findViewById(R.id.item_title);
            item_info = (SyTextView) view.findViewById(R.id.item_info);
            like = (ImageView) view.findViewById(R.id.like);
        }
    }


    /**
     * 动画开始
     */
    public void startAnimation() {
        // Null-checked because nothing may be bound yet, or recyleAnimation may have cleared the
        // field.
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }


    //停止动画
    public void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 回收资源
     */
    public void recyleAnimation() {
        // Stops the indicator and drops the reference; the next bind assigns the field again.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }
}
