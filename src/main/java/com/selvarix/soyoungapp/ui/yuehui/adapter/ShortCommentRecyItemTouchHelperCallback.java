/*
 * Lets a user reorder the picture items of a ShortCommentPicAdapter by dragging, with
 * ItemTouchHelper calling getMovementFlags, onMove and the selection callbacks. onMove swaps
 * entries in the adapter's data list one step at a time and rebuilds the adapter's url list from
 * the IMG_TYPE items. It then reports both lists to the optional ImgUrlChange listener and tells
 * the adapter to redraw. The adapter passed in must be a ShortCommentPicAdapter, because onMove
 * casts it without a check.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentPicModel;

import java.util.ArrayList;
import java.util.Collections;

public class ShortCommentRecyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private RecyclerView.Adapter mAdapter;
    private long mMoveDuration=250;
    private long mChangeDuration=250;

    /**
     * Returned by isItemViewSwipeEnabled; the single-argument constructor sets it to true.
     */
    boolean isSwipeEnable;
    /**
     * When true, onMove refuses any drop onto position 0, so no item can take the first slot.
     */
    boolean isFirstDragUnable;


    private ImgUrlChange imgChangeLisener;
    public ShortCommentRecyItemTouchHelperCallback(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        isSwipeEnable=true;
        isFirstDragUnable=false;
        }

    public ShortCommentRecyItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean isSwipeEnable,boolean isFirstDragUnable) {
        this.mAdapter = adapter;
        this.isSwipeEnable=isSwipeEnable;
        this.isFirstDragUnable=isFirstDragUnable;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int dragFlags;
        int swipeFlags;

        // Grid lists may drag in all four directions and cannot swipe; any other layout drags only
        // vertically and swipes toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |ItemTouchHelper.UP |ItemTouchHelper.DOWN;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, ItemTouchHelper starts a drag only when code calls its startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isSwipeEnable;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        if(isFirstDragUnable&&toPosition==0){
            return false;
        }
        // only IMG_TYPE items may be moved or be moved onto
        if(((ShortCommentPicAdapter)mAdapter).getDataList().get(fromPosition).type != ShortCommentPicAdapter.VIDEO_ADD_TYPE
                &&((ShortCommentPicAdapter)mAdapter).getDataList().get(fromPosition).type != ShortCommentPicAdapter.IMG_ADD_TYPE&& ((ShortCommentPicAdapter)mAdapter).getDataList().get(fromPosition).type != ShortCommentPicAdapter.VIDEO_TYPE
                &&((ShortCommentPicAdapter) mAdapter).getDataList().get(toPosition).type != ShortCommentPicAdapter.VIDEO_ADD_TYPE
                &&((ShortCommentPicAdapter)mAdapter).getDataList().get(toPosition).type != ShortCommentPicAdapter.IMG_ADD_TYPE&& ((ShortCommentPicAdapter)mAdapter).getDataList().get(toPosition).type != ShortCommentPicAdapter.VIDEO_TYPE){
        // Swapping neighbours one at a time shifts the items in between. For example, a move from
        // 1 to 3 swaps 1 with 2 and then 2 with 3, so the dragged item lands at 3 and the old
        // items at 2 and 3 move to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(((ShortCommentPicAdapter) mAdapter).getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(((ShortCommentPicAdapter)mAdapter).getDataList(), i, i - 1);
            }
        }
        ((ShortCommentPicAdapter) mAdapter).getDateStrList().clear();
        for(int i=0;i<((ShortCommentPicAdapter) mAdapter).getDataList().size();i++){
            if((((ShortCommentPicAdapter) mAdapter).getDataList().get(i)).type == ShortCommentPicAdapter.IMG_TYPE){
                (((ShortCommentPicAdapter) mAdapter).getDateStrList()).add((((ShortCommentPicAdapter) mAdapter).getDataList().get(i)).url);
            }
        }
        if(imgChangeLisener!=null){
            // The cast requires getDataList to return an ArrayList; any other List type would
            // throw ClassCastException here.
            imgChangeLisener.changeAllList((((ShortCommentPicAdapter) mAdapter).getDateStrList()),(ArrayList) (((ShortCommentPicAdapter) mAdapter).getDataList()));
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        // Rebinding the whole range after the move lets each row redraw with its new position.
        mAdapter.notifyItemRangeChanged(0, ((ShortCommentPicAdapter) mAdapter).getDataList().size());
            return true;
      }
        // Returning false leaves the list untouched and tells ItemTouchHelper the move was
        // refused.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the light gray set in onSelectedChanged once the drag or swipe ends.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) { //不是静止状态
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void setImgChangeLisener(ImgUrlChange imgChangeLisener) {
        this.imgChangeLisener = imgChangeLisener;
    }

    /**
     * Called after each accepted move with the IMG_TYPE urls in order and the whole reordered
     * list.
     */
    public interface  ImgUrlChange{
       public void changeAllList(ArrayList<String> imgUrls,ArrayList<ShortCommentPicModel> allDataList);
    }
}
