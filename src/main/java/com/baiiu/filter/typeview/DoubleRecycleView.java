/*
 * Two-level picker with a single-choice ListView on the left and a two-column RecyclerView grid on
 * the right, both inflated from one merged layout. A left tap asks the left listener for that
 * item's right-side list and loads it into the right adapter. A right tap commits both sides and
 * reports the pair to the right listener. leftClickPosition tracks the left row being browsed,
 * while leftSelectPosition and rightPosition hold the last committed pair, which the left list is
 * reset to when the view is hidden. Both adapters must be set before taps are handled.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.R;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.adapter.SimpleTextRecycleAdapter;
import com.baiiu.filter.util.CommonUtil;

import java.util.List;

public class DoubleRecycleView<LEFTD, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Relay given to every right adapter; it turns the adapter's click into a committed selection
     * and then calls this view's own right listener.
     */
    SimpleTextRecycleAdapter.OnRightItemClickListener rightItemClickListener;
    //数据
    private SimpleTextAdapter<LEFTD> leftAdapter;
    private SimpleTextRecycleAdapter<RIGHTD> rightAdapter;

    //view
    private ListView leftListView;
    private RecyclerView rightListView;

    /**
     * Left row last tapped, which may not yet be confirmed by a right tap.
     */
    private int leftClickPosition;
    /**
     * Left row of the last committed pair; it starts at 0 unless setLeftList supplies a position.
     */
    private int leftSelectPosition;
    /**
     * Right row of the last committed pair, restored when the user taps its left group again.
     */
    private int rightPosition;


    public DoubleRecycleView(Context context) {
        this(context, null);
    }

    public DoubleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.merge_filter_recycle, this);
        leftListView = (ListView) findViewById(R.id.lv_left);
        rightListView = (RecyclerView) findViewById(R.id.lv_right);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);  // 2就是你要展示的列数
        rightListView.setLayoutManager(layoutManager);

        leftListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        leftListView.setOnItemClickListener(this);

        rightItemClickListener = new SimpleTextRecycleAdapter.OnRightItemClickListener() {
            @Override
            public void onRightItemClick(Object item, int position) {


                // The left group currently shown becomes the committed one, so a later hide
                // restores the left list to it.
                leftSelectPosition = leftClickPosition;
                rightPosition = position;
                rightAdapter.setSelectPosition(rightPosition);
                // Rebinding every cell clears the old highlighted cell and marks the new one.
                rightAdapter.notifyDataSetChanged();

                if (rightClickListener != null) {
                    rightClickListener.onRightItemClick(leftAdapter.getItem(leftSelectPosition),
                            rightAdapter.getItem(rightPosition), position);
                }
            }
        };
    }

    /**
     * For example, a left item "Parks" with a right list holding only "All Parks" matches; the
     * same left item with two right items, or with a null list, does not.
     */
    private boolean isSingleMatch(LEFTD leftItem, List<RIGHTD> provideRightList) {
        if (provideRightList == null) {
            return false;
        }
        //右侧只有一项且其文字包含左侧项文字时视为单项匹配
        boolean singleMatch = provideRightList.size() == 1 && rightAdapter.provideText(provideRightList.get(0))
                .contains(leftAdapter.provideText(leftItem));
        return singleMatch;
    }


    public DoubleRecycleView<LEFTD, RIGHTD> setLeftAdapter(SimpleTextAdapter<LEFTD> left) {
        this.leftAdapter = left;
        this.leftListView.setAdapter(leftAdapter);
        return this;
    }

    public DoubleRecycleView<LEFTD, RIGHTD> setRightAdapter(SimpleTextRecycleAdapter<RIGHTD> right) {
        this.rightAdapter = right;
        // The relay is attached here, so any right adapter set later keeps the committed-selection
        // logic; initView must already have created it.
        this.rightAdapter.setOnRightItemClickListener(rightItemClickListener);
        this.rightListView.setAdapter(rightAdapter);
        return this;
    }

    //---------------------listener---------------------

    private OnLeftItemClickListener<LEFTD, RIGHTD> leftClickListener;
    private OnRightItemClickListener<LEFTD, RIGHTD> rightClickListener;


    public DoubleRecycleView<LEFTD, RIGHTD> setOnLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> left) {
        this.leftClickListener = left;
        return this;
    }

    public DoubleRecycleView<LEFTD, RIGHTD> setOnRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> right) {
        this.rightClickListener = right;
        return this;
    }

    //---------------------对外方法---------------------

    public void setLeftList(List<LEFTD> data, int position) {
        leftAdapter.setList(data);
        // -1 means no preset selection, and both left positions keep their previous values.
        if (position != -1) {
            //使用setItemChecked将指定item设置为checked状态
            leftListView.setItemChecked(position, true);
            leftListView.setSelection(position);

            leftSelectPosition = position;
            //初始化点击的leftClickPosition
            leftClickPosition = position;
        }
    }


    /**
     * 当左侧列表确定时，调用此方法更新右侧列表list
     *
     * @param data     右侧数据list
     * @param position 当前选中的项目
     */
    public void setRightList(List<RIGHTD> data, int position) {
        rightAdapter.setList(data);
        // With -1 the adapter's selection and rightPosition are left as they were.
        if (position != -1) {
            rightPosition = position;
            rightAdapter.setSelectPosition(rightPosition);
            rightAdapter.notifyDataSetChanged();
        }
    }


    public ListView getLeftListView() {
        return leftListView;
    }

    public RecyclerView getRightListView() {
        return rightListView;
    }
    //---------------------覆写方法/回调---------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that CommonUtil judges to follow the previous one too quickly are dropped.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        if (leftAdapter == null || rightAdapter == null) {
            return;
        }

        if (parent == leftListView) {
            //左侧列表
            leftClickPosition = position;

            // Stays null when no left listener is set, so the right list is not replaced and
            // isSingleMatch returns false.
            List<RIGHTD> provideRightList = null;
            if (leftClickListener != null) {
                LEFTD leftItem = leftAdapter.getItem(position);
                provideRightList = leftClickListener.provideRightList(leftItem, position);
                // After this the selection is chosen: tapping the committed left group again
                // restores rightPosition; another group selects index 0 only on a single match,
                // otherwise -1 so no cell is marked.
                rightAdapter.setList(provideRightList);
            }

            //如果左边点击不是右列表已选项的分组，单项匹配则默认选中第一个。
            rightAdapter.setSelectPosition(leftSelectPosition == position ? rightPosition :
                    isSingleMatch(leftAdapter.getItem(position), provideRightList) ? 0 : -1);
        } else {
            //右侧列表
            leftSelectPosition = leftClickPosition;
            // Commits the browsed left group with this row, as the relay does, but without
            // changing the adapter's highlight.
            rightPosition = position;

            if (rightClickListener != null) {
                rightClickListener.onRightItemClick(leftAdapter.getItem(leftSelectPosition), rightAdapter.getItem(rightPosition), position);
            }
        }
    }

    /**
     * 隐藏时，左侧列表恢复为上次选中项
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE triggers the reset; INVISIBLE leaves the browsed left row checked.
        if (visibility == View.GONE) {
            //setItemChecked设定选中即可
            leftListView.setItemChecked(leftSelectPosition, true);
            leftListView.setSelection(leftSelectPosition);
        }
    }

    //---------------------inner---------------------

    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        /**
         * Called on each accepted left tap; the returned list, possibly null, becomes the right
         * adapter's data.
         */
        List<RIGHTD> provideRightList(LEFTD item, int position);
    }

    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        /**
         * rightPosition is an index into the right list currently shown.
         */
        void onRightItemClick(LEFTD leftItem, RIGHTD rightItem, int rightPosition);
    }
}
