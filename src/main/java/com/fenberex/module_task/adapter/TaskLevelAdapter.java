/*
 * Backs the ListView of level missions inside MyNewTaskBottomAdapter. getView recycles rows
 * through a ViewHolder kept in the view's tag, and bindHolder fills each row with an optional
 * corner flag, an icon, a title, two reward lines, a progress bar and a status label. threshold
 * and finish_counter are strings parsed as integers. Comparing them decides both how the status
 * looks and whether a tap is tracked and opens the mission's web page.
 */
package com.fenberex.module_task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTaskProgressBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.MyLevelMissionBean;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_task.R;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;

public class TaskLevelAdapter extends BaseAdapter {

    private Context context;
    private List<MyLevelMissionBean> missions;
    /**
     * One builder is shared by all rows, and each tap overwrites its action, extras and status
     * before the event is built.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public TaskLevelAdapter(Context context, List<MyLevelMissionBean> missions) {
        this.context = context;
        this.missions = missions;
    }

    @Override
    public int getCount() {
        // missions must not be null. MyNewTaskBottomAdapter binds this adapter only after its list
        // has been set.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // With no recycled view, a fresh row is inflated and its views are cached in the tag;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.task_recycler_item, parent, false);
            holder.dividerView = view.findViewById(R.id.view1);
            holder.flagImage = (ImageView) view.findViewById(R.id.img_flag);
            holder.iconImage = (ImageView) view.findViewById(R.id.img);
            holder.titleText = (SyTextView) view.findViewById(R.id.title);
            holder.awardYangfenText = (SyTextView) view.findViewById(R.id.tv_item1);
            holder.awardJingyanText = (SyTextView) view.findViewById(R.id.tv_item2);
            holder.statusText = (SyTextView) view.findViewById(R.id.tv_status);
            holder.progressBar = (SyTaskProgressBar) view.findViewById(R.id.pb);
            holder.clickLayout = (RelativeLayout) view.findViewById(R.id.task_rl_main);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The divider is hidden above the first row only, and it must be set visible again for
        // other positions because rows are recycled.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        final MyLevelMissionBean mission = missions.get(position);
        bindHolder(holder, mission, position);
        return view;
    }

    private void bindHolder(ViewHolder holder, final MyLevelMissionBean mission, final int position) {
        // The corner flag shows only when extra data holds a non-empty image address. Otherwise
        // the old drawable is cleared and the view is set INVISIBLE, so it still takes up its
        // space.
        if (mission.more != null && !TextUtils.isEmpty(mission.more.top_left_img)) {
            holder.flagImage.setVisibility(View.VISIBLE);
            ImageWorker.loadImageWithSize(context, mission.more.top_left_img, holder.flagImage, R.drawable.default_load_img);
        } else {
            holder.flagImage.setImageDrawable(null);
            holder.flagImage.setVisibility(View.INVISIBLE);
        }
        ImageWorker.loadImageWithDefault(context, mission.icon, holder.iconImage);
        LogUtils.e("jyj-->" + mission.title);
        holder.titleText.setText(mission.title);
        holder.awardYangfenText.setText("氧分+" + mission.award_yangfen);
        holder.awardJingyanText.setText("经验值+" + mission.award_jingyan);
        // progress is capped at the threshold
        holder.progressBar.updateProgress(Integer.parseInt(mission.threshold), Integer.parseInt(Integer.parseInt(mission.finish_counter) > Integer.parseInt(mission.threshold) ? mission.threshold : mission.finish_counter));
        // A counter equal to or above the threshold counts as finished, the same test that later
        // decides whether a tap does anything.
        if (Integer.parseInt(mission.finish_counter) >= Integer.parseInt(mission.threshold)) {
            holder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            holder.statusText.setText("已完成");
        } else {
            holder.statusText.setText("去完成");
            // Unfinished rows get the drawable background and white text, while finished rows
            // switch to a transparent background, so each branch sets both because rows are
            // recycled.
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_item_status_bg));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.clickLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Taps on finished missions are ignored. An unfinished one logs two analytics
                // events, with a one-based serial_num such as 1 for the first row, then opens its
                // action_url in the common web page route.
                if (Integer.parseInt(mission.finish_counter) < Integer.parseInt(mission.threshold)) {
                    TongJiUtils.onEvent("My.level.go");
                    statisticBuilder
                            .setFromAction("my_level:go_to_finish")
                            .setFromActionExt("content",mission.title,"serial_num",String.valueOf(position + 1))
                            .setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    Router router = new Router("/app/web_common");
                    router.build().withString("url", mission.action_url)
                            .navigation(context);
                }
            }
        });
    }

    static class ViewHolder {
        View dividerView;
        ImageView flagImage;
        ImageView iconImage;
        SyTextView titleText;
        SyTextView awardYangfenText;
        SyTextView awardJingyanText;
        SyTextView statusText;
        SyTaskProgressBar progressBar;
        RelativeLayout clickLayout;
    }
}
