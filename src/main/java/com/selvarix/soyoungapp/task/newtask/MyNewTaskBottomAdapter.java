/*
 * Supplies the bottom section of the task level page as one row holding a ListView of missions,
 * shown only when the mission list is non-empty. The page passes missions in through setMissions
 * and then calls notifyDataSetChanged. Binding builds a fresh TaskLevelAdapter over that list,
 * hides the up-level marker view, and makes the up-level area route to the my-task page.
 */
package com.selvarix.soyoungapp.task.newtask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;
import com.selvarix.soyoungapp.task.adapter.TaskLevelAdapter;

import java.util.List;

public class MyNewTaskBottomAdapter extends DelegateAdapter.Adapter {
    private Context context;

    private LayoutHelper layoutHelper;

    private List<MyLevelMissionBean> missions;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public MyNewTaskBottomAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Keeps the caller's list by reference and does not refresh, so the caller must notify
     * afterwards for the change to show.
     */
    public void setMissions(List<MyLevelMissionBean> missions) {
        this.missions = missions;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }


    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_task_bottom_layout, parent, false);
        return new MainViewHolder(view);

    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        // A new inner adapter is made on each bind, so rebinding after a notify picks up whatever
        // list is held at that moment.
        final TaskLevelAdapter taskLevelAdapter = new TaskLevelAdapter(context, missions);
        holder.levelList.setAdapter(taskLevelAdapter);
        holder.upLevelLayout.setOnClickListener(v -> new Router("/app/my_task").build().navigation(context));
        holder.upLevelView.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // The whole list fits in a single row, so the count is 1 for any non-empty list and 0 for
        // null or empty, which removes the section entirely.
        return missions == null || missions.isEmpty() ? 0 : 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ListView levelList;
        RelativeLayout upLevelLayout;
        View upLevelView;

        public MainViewHolder(View view) {
            super(view);
            levelList = view.findViewById(R.id.new_task_level_list_view);
            upLevelLayout = view.findViewById(R.id.to_up_level_rl);
            upLevelView = view.findViewById(R.id.view_up_level);
        }
    }


}
