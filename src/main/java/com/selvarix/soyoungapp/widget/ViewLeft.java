/*
 * Left-hand filter panel that lists SatisfyModel options in a ListView through a LeftAdapter and
 * passes the tapped option to an OnSelectListener. The value it sends depends on the Activity that
 * hosts the panel: a calendar_type query fragment by default, a sort fragment in
 * SearchIndexActivity, or the bare calendar type in LifeCosmetoLogyActivity and LifeListActivity.
 * Only the constructor that takes a list supplies data. The attribute constructors give the
 * adapter the default empty list.
 */
package com.selvarix.soyoungapp.widget;

import com.fenberex.component_data.listener.TextAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.fenberex.component_data.entity.SatisfyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 左边
 */
public class ViewLeft extends RelativeLayout implements ViewBaseAction {

    private Context mContext;
    /**
     * Defaults to an empty list so the XML constructors still have a list to give the adapter. The
     * list constructor replaces it before init runs.
     */
    private List<SatisfyModel> items = new ArrayList<>();
    private ListView mListView;
    private LeftAdapter adapter;
    private String mDistance;
    private OnSelectListener mOnSelectListener;
    /**
     * Name of the last tapped option, sent to the listener as the second value.
     */
    private String showText = "";

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public ViewLeft(Context context, List<SatisfyModel> items) {
        super(context);
        this.items = items;
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance_left, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new LeftAdapter(context, items, R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(13);
        mListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Nothing is built when no listener is set, so showText only updates while a
                // listener is attached.
                if (mOnSelectListener != null) {
                    showText = items.get(position).getName();
                    // If the calendar type is 2, this yields "&calendar_type=2" by default,
                    // "&sort=2" in SearchIndexActivity, and "2" in LifeCosmetoLogyActivity or
                    // LifeListActivity. The check uses the context given at construction.
                    String mCalendar_type = "&calendar_type=" + items.get(position).getCalendar_type();
                    if (context instanceof SearchIndexActivity) {
                        mCalendar_type = "&sort=" + items.get(position).getCalendar_type();
                    } else if (context instanceof LifeCosmetoLogyActivity || context instanceof LifeListActivity){
                        mCalendar_type = items.get(position).getCalendar_type();
                    }
                    mOnSelectListener.getValue(mCalendar_type, showText);
                }

            }
        });
    }

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }

    /**
     * Call this after changing the list passed to the constructor, so the ListView shows the
     * change.
     */
    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
    }

    public void setDefaultSelect(int position) {
        adapter.setSelectedPositionNoNotify(position);
    }


    /**
     * Both ViewBaseAction methods are empty here, so calling them changes nothing in this panel.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
