/*
 * Shows one list of ItemMenu entries and reports a click to OnSelectListener as a query-style id
 * string plus the entry's name. The entries must come through the first constructor, because the
 * other two constructors leave the list empty.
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
import com.fenberex.component_data.entity.ItemMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * single listview
 *
 */
public class ViewMiddleSingle extends RelativeLayout implements ViewBaseAction {

    private ListView mListView;
    /**
     * The adapter gets this same list object in init, so replacing the field afterwards does not
     * change what is shown.
     */
    private List<ItemMenu> items = new ArrayList<>();

    private MiddleSingleAdapter adapter;
    private OnSelectListener mOnSelectListener;
    private String showText = "";
    private Context mContext;


    public ViewMiddleSingle(Context context, List<ItemMenu> items) {
        super(context);
        this.items = items;
        init(context);
    }

    public ViewMiddleSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMiddleSingle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(final Context context) {
        //MIDDLE LAYOUT
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext=context;
        inflater.inflate(R.layout.view_distance, this, true);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new MiddleSingleAdapter(context, items, R.drawable.choose_eara_item_selector,
                R.drawable.choose_eara_item_selector);

        adapter.setTextSize(12);

        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, a click does nothing, and showText is not updated either.
                if (mOnSelectListener != null) {
                    showText = items.get(position).getName();
                    String menu1_id = items.get(position).getMenu1_id();
                    String menu2_id = items.get(position).getMenu2_id();
                    String item_id = items.get(position).getItem_id();
                    String location = "";
                    // Example: item_id 7, menu1_id 2 and menu2_id 4 give
                    // "&item_id=7&menu1_id=2&menu2_id=4"; a null id is written as the text "null".
                    location += "&item_id="+item_id+"&menu1_id="+menu1_id+"&menu2_id="+menu2_id;
                    mOnSelectListener.getValue(location, showText);
                }
            }
        });
    }

    public void setDefaultSelect() {
        // Always marks the first entry, whatever was clicked last.
        adapter.setSelectedPositionNoNotify(0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * The first argument is the query-style id string and the second is the entry name.
         */
        void getValue(String distance,  String showText);
    }

    /**
     * show and hide do nothing in this view.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

}
