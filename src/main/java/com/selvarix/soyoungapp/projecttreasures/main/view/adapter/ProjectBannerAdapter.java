package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.view.View;

import com.fenberex.common.widget.AutoViewPagerAdapter;

import java.util.List;

/**
 * Pages of the project home banner. Like every auto-scrolling banner it pages endlessly over its
 * views (position modulo the number of views) unless there is only one.
 */
public class ProjectBannerAdapter extends AutoViewPagerAdapter {

    public ProjectBannerAdapter(List<View> views) {
        super(views);
    }
}
