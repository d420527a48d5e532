/*
 * A two-level picker. circle_list shows the top-level entries, son_list shows the son entries of
 * the selected one, and tapping a son entry sends its names and ids to an OnSelectListener. The
 * constructor stores the entries, seeds the son list from the first one, then initViews inflates
 * the layout and wires both adapters. selectedPosition and the shared sonBuscircles list link the
 * two click handlers. A top-level tap refills sonBuscircles in place, and a son tap reads the
 * chosen entry through selectedPosition. The handlers post statistics events through one shared
 * builder.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.R;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.adapter.CirclePopViewAdapter;
import com.fenberex.component_data.adapter.CirclePopViewSonAdapter;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.listener.TextAdapter;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class CirclePopView extends LinearLayout {

    /**
     * The constructor assigns the caller's list itself, not a copy.
     */
    private List<DistrictBuscircleMode> buscircles = new ArrayList<>();
    /**
     * The same list object is passed to sonAdapter and is only ever cleared and refilled, never
     * reassigned.
     */
    private List<DistrictBuscircleMode.DistrictBuscircleSonMode> sonBuscircles = new ArrayList<>();
    private RecyclerView circleRecyclerView;
    private RecyclerView sonRecyclerView;
    private CirclePopViewAdapter circleAdapter;
    private CirclePopViewSonAdapter sonAdapter;
    private OnSelectListener onSelectListener;

    /**
     * Both indexes start at 0, matching the constructor, which seeds sonBuscircles from
     * data.get(0).
     */
    private int selectedPosition = 0;
    private int selectedSonPosition = 0;
    private int savedPosition = 0;

    /**
     * This one builder serves both events, and each use sets the event name, params and flag again
     * before build.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * data must be non-null and non-empty. data.get(0) throws IndexOutOfBoundsException on an
     * empty list, and a null son list on the first entry makes addAll throw NullPointerException.
     */
    public CirclePopView(Context context,List<DistrictBuscircleMode> data){
        super(context);
        this.buscircles = data;
        sonBuscircles.clear();
        sonBuscircles.addAll(data.get(0).son);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate( R.layout.view_circle_pop,this,true );
        circleRecyclerView = (RecyclerView) findViewById(R.id.circle_list);
        circleRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Sets the layout manager's measured size to the full display width and height before any
        // adapter is attached.
        circleRecyclerView.getLayoutManager().setMeasuredDimension(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayHeight(context));
        circleRecyclerView.setHasFixedSize(true);
        sonRecyclerView = (RecyclerView) findViewById(R.id.son_list);
        sonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        sonRecyclerView.setHasFixedSize(true);
        circleAdapter = new CirclePopViewAdapter(context,buscircles);
        circleRecyclerView.setAdapter(circleAdapter);
        circleAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the entry that is already selected does nothing, so the son list is kept
                // as it is and no event is posted.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    circleAdapter.notifyDataSetChanged();
                    sonBuscircles.clear();
                    sonBuscircles.addAll(buscircles.get(position).son);
                    sonAdapter.clearSelection();
                    sonAdapter.notifyDataSetChanged();
                    // serial_num is 1-based, so tapping position 2 sends "3".
                    statisticBuilder.setEventName("filter_district_content_levelone").setParams("serial_num", String.valueOf(selectedPosition +1), "district1", buscircles.get(selectedPosition).name).setFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                }
            }
        });
        // View.MeasureSpec.UNSPECIFIED is passed as the whole spec, which means mode UNSPECIFIED
        // with size 0, for both width and height.
        circleRecyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // sonAdapter is created after the top-level click handler that uses it. This works because
        // that handler runs only on a tap, after initViews has returned.
        sonAdapter = new CirclePopViewSonAdapter(context,sonBuscircles);
        sonRecyclerView.setAdapter(sonAdapter);
        sonAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try{
                    // The selection update and notify run before the listener check. With no
                    // listener set, the tap still updates the list but posts no event and sends no
                    // values.
                    selectedSonPosition = position;
                    sonAdapter.notifyDataSetChanged();
                    if (onSelectListener == null) {
                        return;
                    }
                    // Reads the entry from buscircles rather than sonBuscircles. The two match
                    // because sonBuscircles was filled from buscircles.get(selectedPosition).son.
                    DistrictBuscircleMode.DistrictBuscircleSonMode districtBuscircleSonMode = buscircles.get(selectedPosition).son.get(selectedSonPosition);
                    // Null or empty source fields become "", while buscircle is copied as it is
                    // and may be null.
                    String district1 = "";
                    String district2 = "";
                    String district1Id = "";
                    String district2Id = "";
                    String buscircle = districtBuscircleSonMode.name;
                    if (!TextUtils.isEmpty(districtBuscircleSonMode.dist)){
                        district1 = districtBuscircleSonMode.dist;
                    }
                    if (!TextUtils.isEmpty(districtBuscircleSonMode.district_3)){
                        district2 = districtBuscircleSonMode.district_3;
                    }
                    if (!TextUtils.isEmpty(districtBuscircleSonMode.id)){
                        district1Id = districtBuscircleSonMode.id;
                    }
                    if (!TextUtils.isEmpty(districtBuscircleSonMode.district_2)){
                        district2Id = districtBuscircleSonMode.district_2;
                    }
                    statisticBuilder.setEventName("filter_district_content_leveltwo").setParams("serial_num", String.valueOf(selectedSonPosition + 1), "district1", buscircles.get(selectedPosition).name, "district2", buscircles.get(selectedPosition).son.get(selectedSonPosition).name).setFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    // Argument order matters: district_3 goes to the parameter named district,
                    // dist to district1, id to district1Id and district_2 to district2Id.
                    onSelectListener.getValue(buscircle,district2,district1,district1Id,district2Id);
                }catch (Exception e){
                    // Any exception, such as an index out of range in the lookups above, is
                    // reported to Bugly and swallowed. The callback is then skipped, even though
                    // the selection has already changed.
                    CrashReport.postCatchedException(e);
                }
            }
        });
        // Both lists are measured again once both adapters are attached, with the same zero-size
        // UNSPECIFIED spec.
        circleRecyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        sonRecyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Called after a son-list tap. The parameters are filled by position, so the call in the son
     * handler shows which source field lands in each.
     */
    public interface OnSelectListener{
        void getValue(String buscircle,String district,String district1,String district1Id,String district2Id);
    }
}
