/*
 * Supplies the privilege section of the task level page as a single row holding a horizontal
 * RecyclerView. The page sets the level model and privilege list, then refreshes; each bind builds
 * a new horizontal layout manager and NewTaskMiddleRecycleAdapter over the current list. When a
 * model is present, tapping a privilege opens the privilege detail page with the whole model and
 * the tapped index.
 */
package com.selvarix.soyoungapp.task.newtask;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelModel;
import com.selvarix.soyoungapp.model.task.MyLevelPrivilegeBean;

import java.util.List;

public class MyNewTaskMiddleAdapter extends DelegateAdapter.Adapter {
    private Context context;

    private LayoutHelper layoutHelper;

    private List<MyLevelPrivilegeBean> privileges;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    /**
     * Passed whole to the detail page on tap through withSerializable.
     */
    MyLevelModel levelModel;

    public MyNewTaskMiddleAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setPrivileges(List<MyLevelPrivilegeBean> privileges) {
        this.privileges = privileges;
    }

    public void setLevelModel(MyLevelModel levelModel) {
        this.levelModel = levelModel;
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
        View view = LayoutInflater.from(context).inflate(R.layout.new_task_middle_layout, parent, false);
        return new MainViewHolder(view);

    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        // Items scroll sideways; a new manager and inner adapter on each bind mean the row always
        // shows the latest list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.middleRecycler.setLayoutManager(layoutManager);
        NewTaskMiddleRecycleAdapter middleRecycleAdapter = new NewTaskMiddleRecycleAdapter(context);
        // Without a model no click handler is attached here.
        if (levelModel != null) {
            middleRecycleAdapter.setOnItemClickListener(position1 -> {
                new Router("/app/task_level_privilege_detail")
                        .build()
                        .withSerializable("model", levelModel)
                        .withInt("position", position1)
                        .navigation(context);

            });
        }
        middleRecycleAdapter.setData(privileges);
        holder.middleRecycler.setAdapter(middleRecycleAdapter);

    }

    @Override
    public int getItemCount() {
        // Unlike the mission section, an empty but non-null list still yields one row; only null
        // hides it.
        return privileges == null ? 0 : 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        RecyclerView middleRecycler;

        public MainViewHolder(View view) {
            super(view);
            middleRecycler = view.findViewById(R.id.new_task_level_middle_recycle);
        }
    }
}
