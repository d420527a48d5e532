/*
 * Draws a tab strip inside a vlayout section and repeats the same header row mCount times. The
 * owner supplies the tab model, top margin, selected tab and select listener through setters. The
 * setters only store values and notify nothing, so changes show up on the next bind, which the
 * owner has to trigger. Each bind rebuilds the tab titles from the model's menu2_list and pushes
 * them into the CommonTabLayout. When the only entry is "全部", the strip is hidden instead.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopicMiddleAdapter extends DelegateAdapter.Adapter<DiscoverTopicMiddleAdapter.HeaderViewHolder> {

    private LayoutHelper mLayoutHelper;
    /**
     * Number of rows this section reports; every row gets the same header view and the same bound
     * data.
     */
    private int mCount;
    private Context mContext;
    private ProjectSecondTabBaseBean model;
    /**
     * Top margin for the tab strip, truncated to int at bind time, so 12.7 becomes 12.
     */
    private float topMargin;
    private int currentTab;
    private OnTabSelectListener onTabSelectListener;
    /**
     * Rebuilt on every bind with a non-null model, so it holds the titles from the model bound
     * last.
     */
    ArrayList<CustomTabEntity> mTabEntities;

    public DiscoverTopicMiddleAdapter(Context context, LayoutHelper layoutHelper, int count) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
    }

    public void setModel(ProjectSecondTabBaseBean model){
        this.model=model;
    }

    public void setTopMargin(float topMargin){
        this.topMargin=topMargin;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener){
        this.onTabSelectListener=onTabSelectListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root view's XML layout params are not applied. The tab
        // strip's own params still come from its container in the layout.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_topic_middle_item, null);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder headerViewHolder, int i) {
        // With no model, or with a null menu2_list, the row is left as it was, including the
        // strip's visibility from an earlier bind.
        if (model != null) {
            mTabEntities = new ArrayList<>();
            if (model.menu2_list != null) {
                for (ProjectSecondTabBaseBean.Menu2List menu2List : model.menu2_list) {
                    mTabEntities.add(new TabEntity(menu2List.name, 0, 0));
                }
            }
            if (model.menu2_list != null) {
                if (model.menu2_list.size() == 1 && "全部".equals(model.menu2_list.get(0).name)) {
                    headerViewHolder.tabLayout.setVisibility(View.GONE);
                } else {
                    headerViewHolder.tabLayout.setVisibility(View.VISIBLE);
                    headerViewHolder.tabLayout.setTabData(mTabEntities);
                    headerViewHolder.tabLayout.setCurrentTab(currentTab);
                    headerViewHolder.tabLayout.setTextsize(15);
                    headerViewHolder.tabLayout.setOnTabSelectListener(onTabSelectListener);
                    // The cast requires the strip's parent in discover_topic_middle_item to be a
                    // LinearLayout. The margin is written into the existing params object rather
                    // than a new one.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerViewHolder.tabLayout.getLayoutParams();
                    params.setMargins(0,(int)topMargin,0,0);
                }
            }
        }
    }

    private void initTabLayout(List<ProjectSecondTabBaseBean.Menu2List> tempList) {
    }

    public void setCurrentTab(int currentTab){
        this.currentTab=currentTab;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private CommonTabLayout tabLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tabLayout = (CommonTabLayout) itemView.findViewById(R.id.hospital_detail_official_middle_tab);
        }
    }

}
