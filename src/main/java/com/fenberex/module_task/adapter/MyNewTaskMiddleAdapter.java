/*
 * Supplies the privileges block of the vlayout page as one row containing a horizontal
 * RecyclerView. The host sets the list with setPrivileges and the level model with setLevelModel.
 * Each bind hands the list to a new NewTaskMiddleRecycleAdapter and, when a model exists, routes
 * card taps through openPrivilegeDetail to the privilege detail route.
 */
package com.fenberex.module_task.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.module_task.R;
import com.fenberex.module_task.entity.MyLevelModel;
import com.fenberex.module_task.entity.MyLevelPrivilegeBean;

import java.util.List;

public class MyNewTaskMiddleAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<MyLevelPrivilegeBean> privileges;
    MyLevelModel levelModel;
    private LayoutHelper layoutHelper;

    public MyNewTaskMiddleAdapter(Context context, LayoutHelper layoutHelper) {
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
        // The block shows one row when a privileges list has been set and none while the list is
        // null.
        return privileges == null ? 0 : 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        RecyclerView privilegeRecycler;

        public MainViewHolder(View itemView) {
            super(itemView);
            privilegeRecycler = itemView.findViewById(R.id.new_task_level_middle_recycle);
        }
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View createView = LayoutInflater.from(context).inflate(R.layout.new_task_middle_layout, parent, false);
        return new MainViewHolder(createView);
    }

    public void bindMainViewHolder(MainViewHolder holder, final int position) {
        // Each bind builds a new horizontal layout manager and inner adapter, so the nested list
        // always uses the privileges held at bind time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.privilegeRecycler.setLayoutManager(linearLayoutManager);
        NewTaskMiddleRecycleAdapter newTaskMiddleRecycleAdapter = new NewTaskMiddleRecycleAdapter(context);
        // The click listener is attached only if setLevelModel ran before this bind; a model set
        // later takes effect only at the next bind.
        if (levelModel != null)
            newTaskMiddleRecycleAdapter.setItemClickListener(this::openPrivilegeDetail);
        newTaskMiddleRecycleAdapter.setPrivileges(privileges);
        holder.privilegeRecycler.setAdapter(newTaskMiddleRecycleAdapter);
    }

    private void openPrivilegeDetail(int position) {
        // The detail screen receives the whole level model as a serializable extra, plus the
        // tapped card's index within the inner list.
        Router router = new Router("/task/task_level_privilege_detail");
        router.build()
                .withSerializable("model", levelModel)
                .withInt("position",position)
                .navigation(context);
    }

    public void setLevelModel(MyLevelModel levelModel) {
        this.levelModel = levelModel;
    }

    public void setPrivileges(List<MyLevelPrivilegeBean> privileges) {
        this.privileges = privileges;
    }
}
