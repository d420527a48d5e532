/*
 * Builds a two-column district picker: the left list shows top-level areas and the right list
 * shows the sub-areas of the chosen one. Picking an area refills the shared sonList in place, so
 * the child adapter, which holds that same list, shows the new sub-areas. Picking a sub-area
 * passes its fields to the OnSelectListener. Each pick posts a statistics event through one reused
 * builder. Both lists are measured at the end of init.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.DistrictBuscircleMode;

import java.util.ArrayList;
import java.util.List;

public class CirclePopView extends LinearLayout {
    private RecyclerView parentListView;
    private RecyclerView childListView;
    private CirclePopViewAdapter parentListViewAdapter;
    private CirclePopViewSonAdapter childListViewAdapter;
    private List<DistrictBuscircleMode> circleList = new ArrayList<>();
    private List<DistrictBuscircleMode.DistrictBuscircleSonMode> sonList = new ArrayList<>();
    /**
     * Tracks the parent adapter's highlighted row, which also starts at 0, so that the first
     * parent row's sub-areas are the ones shown at start.
     */
    private int tParentPosition = 0;
    private int tChildPosition = 0;
    private int parentPostion = 0;
    private OnSelectListener mOnSelectListener;
    /**
     * One builder is reused for both event kinds; each post sets the name, params and flag again
     * before build().
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
    public interface OnSelectListener {
        /**
         * Arguments arrive in the order name, district3, dist, id, district2, which is not the
         * order of the fields on the entry; every argument except name is "" when the field is
         * null or empty.
         */
        void getValue(String name, String district3, String dist, String id, String district2);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * mCircleList must hold at least one entry: get(0) seeds the child list, and an empty list
     * throws before init runs. The list is kept by reference, not copied.
     */
    public CirclePopView(Context context, List<DistrictBuscircleMode> mCircleList) {
        super(context);
        circleList = mCircleList;
        sonList.clear();
        // sonList must be filled before init, because the child adapter is built around this same
        // list object.
        sonList.addAll(mCircleList.get(0).son);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_circle_pop, this, true);
        parentListView = (RecyclerView) findViewById(R.id.circle_list);
        parentListView.setLayoutManager(new LinearLayoutManager(context));
        parentListView.getLayoutManager().setMeasuredDimension(SystemUtils.getScreenWidth(context), SystemUtils.getScreenHeight(context));
        parentListView.setHasFixedSize(true);
        childListView = (RecyclerView) findViewById(R.id.son_list);
        childListView.setLayoutManager(new LinearLayoutManager(context));
        childListView.setHasFixedSize(true);

        parentListViewAdapter = new CirclePopViewAdapter(context, circleList);
        parentListView.setAdapter(parentListViewAdapter);
        parentListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking the row that is already selected does nothing, so the current sub-area
                // highlight stays.
                if (tParentPosition != position) {
                    tParentPosition = position;
                    parentListViewAdapter.notifyDataSetChanged();
                    // The list is cleared and refilled, not replaced, because the child adapter
                    // keeps a reference to this exact list object.
                    sonList.clear();
                    sonList.addAll(circleList.get(position).son);
                    // Child positions now point into a different list, so the old highlight is
                    // cleared. setDefaultPosition does not redraw, which is why
                    // notifyDataSetChanged follows it.
                    childListViewAdapter.setDefaultPosition();
                    childListViewAdapter.notifyDataSetChanged();

                    // serial_num is 1-based: a click on position 2 sends "3".
                    statisticBuilder.setEventName("filter_district_content_levelone")
                            .setEventParams("serial_num",String.valueOf(tParentPosition+1),"district1",circleList.get(tParentPosition).name)
                            .setEventFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }
            }
        });
        parentListView.measure(0, 0);
        childListViewAdapter = new CirclePopViewSonAdapter(context, sonList);
        childListView.setAdapter(childListViewAdapter);
        childListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any exception, such as a stale index, is sent to the crash reporter instead of
                // ending the app.
                try {
                    tChildPosition = position;
                    childListViewAdapter.notifyDataSetChanged();
                    if (mOnSelectListener != null) {
                        // Reads from circleList rather than sonList. The two hold the same items,
                        // because sonList was last filled from this parent's son list.
                        DistrictBuscircleMode.DistrictBuscircleSonMode circle = circleList.get(tParentPosition).son.get(tChildPosition);
                        final String dist = !TextUtils.isEmpty(circle.dist) ? circle.dist : "";
                        final String district3 = !TextUtils.isEmpty(circle.district_3) ? circle.district_3 : "";
                        final String id = !TextUtils.isEmpty(circle.id) ? circle.id : "";
                        final String district2 = !TextUtils.isEmpty(circle.district_2) ? circle.district_2 : "";
                        // Unlike the other fields, name is passed through as it is, and may be
                        // null.
                        final String value = circle.name;
                        mOnSelectListener.getValue(value, district3, dist, id, district2);
                    }
                    // This event is posted even when no listener is set, and it carries both the
                    // area and sub-area names.
                    statisticBuilder.setEventName("filter_district_content_leveltwo")
                            .setEventParams("serial_num",String.valueOf(tChildPosition+1),"district1",circleList.get(tParentPosition).name,"district2",circleList.get(tParentPosition).son.get(tChildPosition).name)
                            .setEventFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
        // Both lists are measured after their adapters are attached, so that items exist at
        // measure time.
        parentListView.measure(0, 0);
        childListView.measure(0, 0);
    }
}
