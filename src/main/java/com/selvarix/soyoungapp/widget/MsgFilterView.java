/*
 * A relative layout that holds a ListView of MsgFilterModel entries and acts as a picker for
 * either the reply list (REPLY) or the list of users (UID). It builds a MsgFilterAdapter over its
 * items and type. When a row is tapped, it reports a value and a display text to the
 * OnSelectListener: reply_type and name for REPLY, or select_uid and user_name for UID.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenberex.component_data.listener.TextAdapter;
import com.fenberex.component_data.listener.ViewBaseAction;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.msg.MsgFilterModel;

import java.util.ArrayList;
import java.util.List;

/*
*   选择器 回复列表 或者关注我的人列表
*
* */
public class MsgFilterView extends RelativeLayout implements ViewBaseAction {

    private ListView mListView;
    private MsgFilterAdapter adapter;
    private Context mContext;
    /**
     * Starts empty. Only the three-argument constructor replaces it, and the adapter is built over
     * whichever list is held here when init runs.
     */
    private List<MsgFilterModel> items = new ArrayList<>();

    private OnSelectListener mOnSelectListener;
    public static int REPLY = 1;//回复列表
    public static int UID = 2;//关注我的人列表
    /**
     * Stays 0 in the XML constructors; in that case a tap reports an empty value together with the
     * previous showText.
     */
    private int type;
    private String showText = "";

    public MsgFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MsgFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgFilterView(Context context, List<MsgFilterModel> items, int type) {
        super(context);
        this.items = items;
        // Items and type are set before init because init builds the adapter from them.
        this.type = type;
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new MsgFilterAdapter(mContext, items, R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector, type);
        // 12 sp is set before the adapter is attached so that the first rows already use it.
        adapter.setTextSize(12);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                if (mOnSelectListener != null) {
                    String value = "";
                    if (type == MsgFilterView.REPLY) {
                        value = items.get(pos).reply_type;
                        showText = items.get(pos).name;
                    } else if (type == MsgFilterView.UID) {
                        value = items.get(pos).select_uid;
                        showText = items.get(pos).user_name;
                    }
                    mOnSelectListener.getValue(value, showText);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Does not redraw; call notifyAdapter afterwards if the list is already showing.
     */
    public void setDefaultSelect(int position) {
        adapter.setSelectedPositionNoNotify(position);
    }

    public interface OnSelectListener {
        void getValue(String value, String showText);
    }

    /**
     * show and hide are required by ViewBaseAction and do nothing here.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
