/*
 * Drives the swipe-to-dismiss card stack with SlideLayoutManager: a finished swipe moves the
 * swiped item to the end of the adapter's data, so the next card comes to the front. While a card
 * is dragged, onChildDraw tilts it and grows the cards beneath toward the next level's scale and
 * offset. It also turns a short touch that never moves the card into a listener call, tracked by
 * touchStartTime, idle and clickPending, which onSwiped resets. setAdapter must be called before
 * the first swipe completes.
 */
package com.fenberex.module_home.slide;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ItemTouchHelperCallback<T>  extends ItemTouchHelper.Callback {

    private BaseQuickAdapter adapter;
    private OnAdapterItemClickListener listener;

    public void setAdapter(@NonNull BaseQuickAdapter adapter) {
        this.adapter = requireNonNull(adapter);
    }

    private <T> T requireNonNull(T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    public OnAdapterItemClickListener getListener() {
        return listener;
    }


    public void setListener(OnAdapterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Clearing the touch listener stops the departing view from starting another swipe;
     * onLayoutChildren sets it again on whichever view is then at position 0. Example: data [A, B,
     * C, D] with A swiped becomes [B, C, D, A], and notifyDataSetChanged rebuilds the stack.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);

        // 将滑走的item移到数据末尾
        int layoutPosition = viewHolder.getLayoutPosition();
        List data = adapter.getData();
        T remove = (T)data.remove(layoutPosition);
        data.add(remove);
        adapter.notifyDataSetChanged();

        // With touchStartTime at 0 the elapsed time is far above 210 ms, so no later frame can
        // pass as a tap until a new press is recorded.
        touchStartTime=0;
        idle = true;
        clickPending = true;
    }

    /**
     * Dragging is off and onMove refuses every reorder; left and right swipes are allowed only
     * under SlideLayoutManager.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //touch滑动是否支持LEFT RIGHT
        int dragFlags = 0;
        int swipeFlags = recyclerView.getLayoutManager() instanceof SlideLayoutManager ?
                (ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) : 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * With false here ItemTouchHelper never starts a swipe on its own; the front card starts one
     * through startSwipe on ACTION_DOWN in SlideLayoutManager.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Fraction of the list width a card must travel to count as swiped; getSwipeDistance uses the
     * same value, so the tilt peaks exactly at the threshold.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return .22f;
    }

    /**
     * Undoes the rotation set in onChildDraw when a swipe ends or is cancelled, so a recycled view
     * does not come back tilted.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive && idle) {//手触屏时 为非休闲状态
            idle = false;
            clickPending = true;
            touchStartTime = System.currentTimeMillis();
        }

        // Finger up with the card back at zero offset ends a gesture: a press released 150 ms
        // later fires the listener once, then clickPending is cleared so following frames do not
        // fire it again.
        if (!isCurrentlyActive) {//手未触屏
            if (dX == 0 && dY == 0) {
                //无移动 且处于准备点击状态 触屏时间小于210ms 视为点击 执行响应事件
                idle = true;
                if ((System.currentTimeMillis() - touchStartTime) < 210L && clickPending) {//-->点击事件
                    clickPending = false;
                    touchStartTime = 0;
                    OnAdapterItemClickListener listener = getListener();
                    if (listener != null){
                        listener.onItemClick();
                    }
                }
            }
        }

        View itemView = viewHolder.itemView;
        // Example: a 1080 px list gives a swipe distance of 237.6 px, so dX 118.8 yields slideOri
        // 0.5 and a 9 degree tilt; past ±237.6 px the tilt stays at ±18.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 按滑动距离 -> 旋转角度，旋转最大角度 18
            float slideOri = dX / getSwipeDistance(recyclerView, viewHolder);
            if (slideOri > 1f) {
                slideOri = 1f;
            } else if (slideOri < -1f) {
                slideOri = -1f;
            }

            itemView.setRotation(18 * slideOri);

            // The last child index is the card being dragged and is skipped. A card at level 1
            // grows from 0.94 to 1.0 and its rise falls from a tenth of the card height to zero as
            // the drag reaches the threshold. With four cards, index 0 shares index 1's scale and
            // offset and stays hidden behind it.
            int childCount = recyclerView.getChildCount();
            if (childCount>3){
                for (int i = 1; i < childCount-1; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    int level = childCount - i - 1;
                    childAt.setScaleX(1 - 0.06f * level+0.06f*Math.abs(slideOri));
                    childAt.setScaleY(1 - 0.06f * level+0.06f*Math.abs(slideOri));
                    childAt.setTranslationY(-(level - Math.abs(slideOri)) * itemView.getMeasuredHeight() / 10);
                }
            }else{
                for (int i = 0; i < childCount-1; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    int level = childCount - i - 1;
                    childAt.setScaleX(1 - 0.06f * level+0.06f*Math.abs(slideOri));
                    childAt.setScaleY(1 - 0.06f * level+0.06f*Math.abs(slideOri));
                    childAt.setTranslationY(-(level - Math.abs(slideOri)) * itemView.getMeasuredHeight() / 10);
                }
            }
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * 获取swipe阈值距离
     */
    private float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    //按下时间
    private long touchStartTime = 0;
    //休闲状态为非触屏时刻
    private boolean idle = true;
    //准备点击 和 拖动取消点击
    private boolean clickPending = true;
    //最小点击时间
    private int clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

    public interface OnAdapterItemClickListener {
        void onItemClick();
    }
}
