/*
 * Shows a white panel of tag buttons split into two groups, with at most one choice per group, and
 * a confirm button that writes both choices into the shared FilterUrl singleton and then notifies
 * the listener. Taps arrive through onClick. Tapping a chosen tag clears it. Tapping any other tag
 * picks its group by whether the tag is in topTags and deselects that group's previous choice. The
 * recyclerView is only looked up here, and its items must be TextViews with String tags that use
 * this view as their click listener for selection to work.
 */
package com.selvarix.soyoungapp.filter.impl.view.betterDoubleGrid;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.fenberex.module_experience.tool.FilterUrl;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class BetterDoubleGridView extends LinearLayout implements View.OnClickListener {

    private OnFilterDoneListener filterDoneListener;

    /**
     * Current choice in each group, or null when nothing is picked; the TextView's String tag is
     * the value written on confirm.
     */
    private TextView selectedLeft;
    private TextView selectedRight;
    RecyclerView recyclerView;

    //构造函数
    public BetterDoubleGridView(Context context) {
        this(context, null);
    }

    public BetterDoubleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        View view = inflate(context, R.layout.merge_filter_double_grid, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.bt_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

    }

    /**
     * 把选中项写入 FilterUrl 并通知筛选完成
     */
    public void confirm() {
        // An empty group is written as an empty string, so any earlier value in FilterUrl is
        // overwritten rather than kept.
        FilterUrl.instance().doubleGridTop = selectedLeft == null ? "" : (String) selectedLeft.getTag();
        FilterUrl.instance().doubleGridBottom = selectedRight == null ? "" : (String) selectedRight.getTag();
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone(3, "", true,"");
        }
    }

    private List<String> topTags;


    @Override
    public void onClick(View v) {
        TextView text = (TextView) v;
        String tag = (String) v.getTag();

        if (text == selectedLeft) {
            selectedLeft = null;
            text.setSelected(false);
        } else if (text == selectedRight) {
            selectedRight = null;
            text.setSelected(false);
        } else {
            if (topTags.contains(tag)) {
                if (selectedLeft != null) {
                    selectedLeft.setSelected(false);
                }
                selectedLeft = text;

            } else {
                if (selectedRight != null) {
                    selectedRight.setSelected(false);
                }
                selectedRight = text;
            }
            text.setSelected(true);
        }
    }
}
