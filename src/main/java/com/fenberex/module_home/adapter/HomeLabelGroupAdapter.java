/*
 * Splits a flat label list into pages of ten for a ViewPager, each page a GridView with its own
 * HomeLabelAdapter. setLabels copies the labels into the adapter's own list, rebuilds pages as
 * subList views of it and calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager then recreates every page. A grid tap is mapped back to the label's
 * index in the full list and passed to the registered OnLabelItemClickListener.
 */
package com.fenberex.module_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.HomeLabelEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeLabelGroupAdapter extends PagerAdapter {

    private ArrayList<HomeLabelEntity> labels;
    private Context context;
    private ArrayList<List<HomeLabelEntity>> pages;
    private OnLabelItemClickListener itemClickListener;

    public interface OnLabelItemClickListener {
        void onLabelClick(int positon);
    }

    public HomeLabelGroupAdapter(Context context) {
        this.context = context;
        this.labels = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    /**
     * 获取页数
     */
    public int getPageCount() {
        // labels is set in the constructor and only refilled, so this branch is reached only if
        // that changes.
        if (labels == null) {
            return 0;
        }
        // Rounds up: 20 labels give 2 pages, 23 give 3 and 0 give 0.
        if (labels.size() % 10 == 0) {
            return (labels.size() / 10);
        }
        return (labels.size() / 10 + 1);
    }

    public void setOnLabelItemClickListener(OnLabelItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * pages stays null until the first call, but getCount is 0 then, so instantiateItem is never
     * reached before it.
     */
    public void setLabels(ArrayList<HomeLabelEntity> labels) {
        if (this.labels.size() > 0) {
            this.labels.clear();
        }
        this.labels.addAll(labels);
        int pageCount = getPageCount();
        pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<HomeLabelEntity> pageList;
            // Full pages take ten labels and the last page takes the remainder. For example, 23
            // labels give the ranges 0–10, 10–20 and 20–23.
            if (this.labels.size() >= (i + 1) * 10) {
                // subList returns views backed by this.labels. labels must therefore be changed
                // only through setLabels, which rebuilds pages right after.
                pageList = this.labels.subList(i * 10, (i + 1) * 10);
            } else {
                pageList = this.labels.subList(i * 10, this.labels.size());
            }
            pages.add(pageList);
        }
        notifyDataSetChanged();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view returned by instantiateItem serves as its own key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as gone on notifyDataSetChanged, so a new label set is always redrawn.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageContainer = LayoutInflater.from(context).inflate(R.layout.item_home_label, null, false);
        GridView gradeView = pageContainer.findViewById(R.id.label_item);
        HomeLabelAdapter adapter = new HomeLabelAdapter(context);
        final List<HomeLabelEntity> list = pages.get(position);
        gradeView.setAdapter(adapter);
        adapter.setList(list);
        gradeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gPosition, long id) {
                if (itemClickListener != null) {
                    // Converts the cell index to an index in the full list. For example, cell 2 on
                    // page 1 gives label 12.
                    itemClickListener.onLabelClick(position * 10 + gPosition);
                }
            }
        });
        container.addView(pageContainer);
        return pageContainer;
    }
}
