/*
 * Renders the secondary tab strip as one section of a vlayout list. Each bind rebuilds tab
 * entities from the names in model.menu2_list and hands them, with the stored OnTabSelectListener,
 * to a SlideCommonTabLayout. The strip is hidden when the only tab is "全部" (all). setModel and
 * setOnTabSelectListener must both be called before binding, because the listener is attached only
 * during a bind.
 */
package com.selvarix.soyoungapp.projecttreasures.second.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectSecondTabMiddleAdapter extends DelegateAdapter.Adapter<ProjectSecondTabMiddleAdapter.HeaderViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private int mCount;
    private ProjectSecondTabBaseBean model;
    /**
     * Replaced with a fresh list on each bind, so tabs from an earlier model never carry over.
     */
    ArrayList<CustomTabEntity> mTabEntities;
    private int currentTab;
    private OnTabSelectListener onTabSelectListener;

    /**
     * The item count is fixed here and returned unchanged by getItemCount.
     */
    public ProjectSecondTabMiddleAdapter(Context context, LayoutHelper layoutHelper, int count) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
    }

    private void initTabLayout(List<ProjectSecondTabBaseBean.Menu2List> tabs) {

    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        // With no model, or a null menu2_list, the bind leaves the strip's visibility and data as
        // they were.
        if (model != null) {
            mTabEntities = new ArrayList<>();
            if (model.menu2_list != null) {
                for (ProjectSecondTabBaseBean.Menu2List tab : model.menu2_list) {
                    mTabEntities.add(new TabEntity(tab.name, 0, 0));
                }

                if(model.menu2_list != null){
                    // A single tab named "全部" offers no choice, so the strip is hidden. Any other
                    // list, including several tabs, is shown with the rebuilt data and the current
                    // listener.
                    if(model.menu2_list.size() == 1 && "全部".equals(model.menu2_list.get(0).name)){
                        holder.tabLayout.setVisibility(View.GONE);
                    }else{
                        holder.tabLayout.setVisibility(View.VISIBLE);
                        holder.tabLayout.setTabData(mTabEntities);
                        holder.tabLayout.setTextsize(15);
                        holder.tabLayout.setOnTabSelectListener(onTabSelectListener);
                    }
                }
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_second_tab_middle_view, null);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        return headerViewHolder;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private SlideCommonTabLayout tabLayout;

        public HeaderViewHolder(View view) {
            super(view);
            tabLayout = (SlideCommonTabLayout) view.findViewById(R.id.headview_tabs);
        }
    }

    public void setModel(ProjectSecondTabBaseBean model) {
        this.model = model;
    }


    /**
     * Only read when a holder binds, so a listener set after binding reaches the strip only on the
     * next bind.
     */
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
}
