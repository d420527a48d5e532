/*
 * Shows a single-column selectable list of SatisfyModel items for a filter panel. Each pick is
 * reported to an OnSelectListener as a query fragment plus the item's name. LeftAdapter draws the
 * rows, and the format of the fragment depends on the simple class name of the hosting context.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.listener.TextAdapter;
import com.fenberex.component_data.listener.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class ViewLeft extends RelativeLayout implements ViewBaseAction {

    private Context context;
    private ListView listView;
    private List<SatisfyModel> satisfyModels = new ArrayList<>();
    private LeftAdapter adapter;
    private String selectedName = "";
    private OnSelectListener selectListener;

    /**
     * The given list is kept by reference and handed to the adapter built in initView.
     */
    public ViewLeft(Context context, List<SatisfyModel> list) {


        super(context);
        this.satisfyModels = list;
        initView(context);

    }


    private void initView(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance_left, this, true);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new LeftAdapter(context,satisfyModels, R.drawable.choose_eara_item_selector,R.drawable.choose_eara_item_selector);
        adapter.setTextSize(13);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Without a listener the click is ignored, and selectedName is not updated either.
                if (selectListener != null) {

                    selectedName =satisfyModels.get(position).getName();
                    // This is the default fragment: for calendar type 3 it gives
                    // "&calendar_type=3". SearchIndexActivity hosts get "&sort=3" instead, and
                    // LifeCosmetoLogyActivity or LifeListActivity hosts get the bare "3".
                    String calendarType = "&calendar_type="+ satisfyModels.get(position).getCalendar_type();

                    // startsWith on the simple name also matches any class whose name begins with
                    // these prefixes.
                    if(context.getClass().getSimpleName().startsWith("SearchIndexActivity")){
                        calendarType = "&sort="+ satisfyModels.get(position).getCalendar_type();
                    }else if(context.getClass().getSimpleName().startsWith("LifeCosmetoLogyActivity")||context.getClass().getSimpleName().startsWith("LifeListActivity")){
                        calendarType = satisfyModels.get(position).getCalendar_type();
                    }
                    selectListener.getValue(
                            calendarType, selectedName);
                }
            }
        });

    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Forwards the row index to LeftAdapter; no select listener is fired.
     */
    public void setDefaultSelect(int position) {
        adapter.setSelectedPosition(position);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public interface OnSelectListener {
        void getValue(String value, String showText);

    }

}
