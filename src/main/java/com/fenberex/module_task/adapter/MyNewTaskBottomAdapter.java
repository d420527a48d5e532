/*
 * Supplies one block of a vlayout page: a single row holding a list of level missions plus a link
 * to the task screen. The host passes a LayoutHelper to the constructor and later hands over the
 * missions with setMissions. Binding wraps that list in a TaskLevelAdapter for the embedded list
 * view and sends taps on the up-level layout to the /task/my_task route.
 */
package com.fenberex.module_task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.component_data.entity.MyLevelMissionBean;
import com.fenberex.module_task.R;
import com.selvarix.soyoungapp.menuui.project.widget.MyListView;

import java.util.List;

public class MyNewTaskBottomAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<MyLevelMissionBean> missions;
    private LayoutHelper layoutHelper;

    public MyNewTaskBottomAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The block shows a single row once setMissions has supplied a list and none while the
        // list is null, so callers must set the list and then notify the adapter for the row to
        // appear.
        return missions == null ? 0 : 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        MyListView listView;
        RelativeLayout toUpLevelLayout;
        View upLevelView;

        public MainViewHolder(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.new_task_level_list_view);
            toUpLevelLayout = itemView.findViewById(R.id.to_up_level_rl);
            upLevelView = itemView.findViewById(R.id.view_up_level);
        }
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View createView = LayoutInflater.from(context).inflate(R.layout.new_task_bottom_layout, parent, false);
        return new MainViewHolder(createView);
    }

    public void bindMainViewHolder(MainViewHolder holder, final int position) {
        // A new list adapter over the held missions list is built on every bind, so the row
        // reflects whatever list was set at bind time.
        TaskLevelAdapter adapter = new TaskLevelAdapter(context, missions);
        holder.listView.setAdapter(adapter);
        holder.toUpLevelLayout.setOnClickListener(this::openMyTask);
        // The up-level marker is hidden here on every bind, while the layout around it stays
        // clickable.
        holder.upLevelView.setVisibility(View.GONE);
    }

    private void openMyTask(View view) {
        Router router = new Router("/task/my_task");
        router.build().navigation(context);
    }

    public void setMissions(List<MyLevelMissionBean> missions) {
        this.missions = missions;
    }
}
