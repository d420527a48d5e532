/*
 * ListView adapter for level missions, drawing each mission with the same card layout as the task
 * RecyclerView. getView creates or reuses a ViewHolder through the view tag, hides the divider on
 * the first row and lets bindMission fill the card. Tapping an unfinished mission reports an event
 * through the shared statisticBuilder and opens the mission's action_url in the web page route.
 * Unlike the RecyclerView card, the tap does not check login.
 */
package com.selvarix.soyoungapp.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.widget.SyTaskProgressBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class TaskLevelAdapter extends BaseAdapter {
    private Context context;
    private List<MyLevelMissionBean> missions;
    /**
     * One builder is reused for every tap, and each click overwrites its event name, params and
     * type before build.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public TaskLevelAdapter(Context context, List<MyLevelMissionBean> missions) {
        this.context = context;
        this.missions = missions;
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public Object getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the row keeps its own layout
            // parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.task_recycler_item, parent, false);
            holder.divider = convertView.findViewById(R.id.view1);
            holder.flagImage = convertView.findViewById(R.id.img_flag);
            holder.iconImage = convertView.findViewById(R.id.img);
            holder.titleText = convertView.findViewById(R.id.title);
            holder.awardYangfenText = convertView.findViewById(R.id.tv_item1);
            holder.awardExpText = convertView.findViewById(R.id.tv_item2);
            holder.statusText = convertView.findViewById(R.id.tv_status);
            holder.progressBar = convertView.findViewById(R.id.pb);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.task_rl_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row hides its divider so the list does not start with a separator line.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        bindMission(holder, missions.get(position), position);
        return convertView;
    }

    private void bindMission(ViewHolder holder, final MyLevelMissionBean mission, final int position) {
        // Clearing the drawable instead of hiding the view keeps its space in the layout and
        // removes any image left by a recycled row.
        if (mission.more != null && !TextUtils.isEmpty(mission.more.top_left_img)) {
            Tools.displayImage(context, mission.more.top_left_img, holder.flagImage);
        } else {
            holder.flagImage.setImageDrawable(null);
        }

        Tools.displayImageHead(context, mission.icon, holder.iconImage);
        holder.titleText.setText(mission.title);
        holder.awardYangfenText.setText("氧分+" + mission.award_yangfen);
        holder.awardExpText.setText("经验值+" + mission.award_jingyan);
        // Counter and threshold must be integer strings. Drawn progress is capped at the
        // threshold, so a counter of 7 with a threshold of 5 shows 5 of 5.
        holder.progressBar.updateProgress(Integer.parseInt(mission.threshold),
                Integer.parseInt((Integer.parseInt(mission.finish_counter) > Integer.parseInt(mission.threshold)) ? mission.threshold :
                        mission.finish_counter));
        //查看是否已经完成
        if (Integer.parseInt(mission.finish_counter) >= Integer.parseInt(mission.threshold)) {
            // Done once the counter reaches the threshold; styling is reset in both branches
            // because rows are reused.
            holder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            holder.statusText.setText("已完成");
        } else {
            holder.statusText.setText("去完成");
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_item_status_bg));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.container.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only unfinished missions respond, and a parse failure here is not caught.
                // serial_num is 1-based, so the third row reports 3, and content carries the
                // mission title.
                if (Integer.parseInt(mission.finish_counter) < Integer.parseInt(mission.threshold)) {
                    TongJiUtils.reportAction("My.level.go");
                    statisticBuilder.setEventName("my_level:go_to_finish")
                            .setEventParams("content", mission.title, "serial_num", String.valueOf(position + 1)).setEventType("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    new Router("/app/web_common")
                            .build()
                            .withString("url", mission.action_url)
                            .navigation(context);

                }
            }
        });
    }

    static class ViewHolder {
        ImageView flagImage;
        ImageView iconImage;
        SyTextView titleText;
        SyTextView awardYangfenText;
        SyTextView awardExpText;
        SyTextView statusText;
        SyTaskProgressBar progressBar;
        View divider;
        RelativeLayout container;
    }
}
