// Stand-in for baiiu's DropDownMenu (com.baiiu.filter): a two-level panel, groups on the left and the items of
// the tapped group on the right. The left listener gives the right list for a group; picking a right item
// tells the right listener (with its group).
package com.baiiu.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.util.CommonUtil;

import java.util.List;

public class DoubleListView<LEFTD, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        List<RIGHTD> provideRightList(LEFTD leftData, int position);
    }

    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        void onRightItemClick(LEFTD item, RIGHTD rightItem, int position);
    }

    private final ListView mLeftList;
    private final ListView mRightList;
    private SimpleTextAdapter<LEFTD> mLeftAdapter;
    private SimpleTextAdapter<RIGHTD> mRightAdapter;
    private OnLeftItemClickListener<LEFTD, RIGHTD> mLeftClickListener;
    private OnRightItemClickListener<LEFTD, RIGHTD> mRightClickListener;
    /** The group being browsed. */
    private int mLeftClickPosition;
    /** The group whose item was last picked. */
    private int mLeftSelectPosition;
    private int mRightPosition = -1;

    public DoubleListView(Context context) {
        this(context, null);
    }

    public DoubleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        mLeftList = new ListView(context);
        mRightList = new ListView(context);
        for (ListView list : new ListView[]{mLeftList, mRightList}) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setSelector(new ColorDrawable(Color.TRANSPARENT));
            list.setDivider(null);
            list.setOnItemClickListener(this);
        }
        addView(mLeftList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mRightList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2f));
    }

    public DoubleListView<LEFTD, RIGHTD> setLeftAdapter(SimpleTextAdapter<LEFTD> leftAdapter) {
        mLeftAdapter = leftAdapter;
        mLeftList.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> setRightAdapter(SimpleTextAdapter<RIGHTD> rightAdapter) {
        mRightAdapter = rightAdapter;
        mRightList.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> setOnLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> listener) {
        mLeftClickListener = listener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> setOnRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> listener) {
        mRightClickListener = listener;
        return this;
    }

    /** The groups, with the one at checkedPosition checked (-1: none). */
    public void setLeftList(List<LEFTD> list, int checkedPosition) {
        mLeftAdapter.setList(list);
        if (checkedPosition != -1) {
            mLeftList.setItemChecked(checkedPosition, true);
            mLeftSelectPosition = checkedPosition;
            mLeftClickPosition = checkedPosition;
        }
    }

    /** The items of the browsed group, with the one at checkedPosition checked (-1: none). */
    public void setRightList(List<RIGHTD> list, int checkedPosition) {
        mRightAdapter.setList(list);
        if (checkedPosition != -1) {
            mRightList.setItemChecked(checkedPosition, true);
            mRightPosition = checkedPosition;
        } else {
            mRightList.clearChoices();
        }
    }

    public ListView getLeftListView() {
        return mLeftList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (parent == mLeftList) {
            mLeftClickPosition = position;
            if (mLeftClickListener != null) {
                List<RIGHTD> right = mLeftClickListener.provideRightList(mLeftAdapter.getItem(position), position);
                mRightAdapter.setList(right);
                // The right choice shows only under the group it was made in.
                if (mLeftClickPosition == mLeftSelectPosition && mRightPosition != -1) {
                    mRightList.setItemChecked(mRightPosition, true);
                } else {
                    mRightList.clearChoices();
                }
            }
        } else {
            mLeftSelectPosition = mLeftClickPosition;
            mRightPosition = position;
            if (mRightClickListener != null) {
                mRightClickListener.onRightItemClick(mLeftAdapter.getItem(mLeftSelectPosition), mRightAdapter.getItem(position), position);
            }
        }
    }
}
