/*
 * Drives drag-to-reorder for the PostPicAdapter grid through ItemTouchHelper. Dragging is allowed
 * only left and right, long press does not start it, and swiping has no direction. On each move
 * step the callback shifts the PostPicModel list in place, rebuilds the adapter's selected-picture
 * list from the image entries, reports both lists to an optional ImgUrlChange listener and
 * notifies the adapter. The adapter passed in must be a PostPicAdapter, because onMove casts it.
 */
package com.selvarix.soyoungapp.ui.main.writepost.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.component_data.entity.PostPicModel;

import java.util.ArrayList;
import java.util.Collections;

public class PostRecyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private long mMoveDuration = 250L;
    private long mChangeDuration = 250L;
    private RecyclerView.Adapter mAdapter;
    boolean isFirstDragUnable;//标识是否可以从第一个开始拖动
    boolean isSwipeEnable;

    public PostRecyItemTouchHelperCallback(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        isSwipeEnable = true;
        isFirstDragUnable = false;
    }

    public PostRecyItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean swipeEnable, boolean firstDragUnable) {
        mAdapter = adapter;
        isSwipeEnable = swipeEnable;
        isFirstDragUnable = firstDragUnable;
    }

    //拖动操作完毕后调用
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the gray set in onSelectedChanged once the drag ends; the item is left white
        // whatever its earlier background was.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }

    //拖动的监听回调(设置滑动方向的Flag)
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only horizontal drags are reported, and swipeFlags of 0 gives swiping no direction.
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only through an explicit
        // ItemTouchHelper.startDrag call.
        return false;
        //        这个控制是否开始拖动 true 拖动   false 不拖动
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isSwipeEnable;
        //        这个是控制是否可以滑动删除  true 可以滑动删除
    }

    //在拖动过程中回调
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        int positionFrom = srcViewHolder.getAdapterPosition();
        int positionTo = targetViewHolder.getAdapterPosition();
        // Nothing may land on position 0, so the first cell stays fixed; a move from or onto an
        // add cell is refused as well.
        if (positionTo == 0) {
            return false;
        }
        if (((PostPicAdapter) mAdapter).getDataList().get(positionFrom).type == PostPicAdapter.IMG_ADD_TYPE || ((PostPicAdapter) mAdapter).getDataList().get(positionTo).type == PostPicAdapter.IMG_ADD_TYPE) {
            return false;
        }
        // Adjacent swaps shift the whole run by one instead of exchanging only the two ends. For
        // example, moving position 1 to 3 over A B C swaps (1,2) then (2,3), which gives B C A.
        if (positionFrom < positionTo) {
            for (int i = positionFrom; i < positionTo; i++) {
                Collections.swap(((PostPicAdapter) mAdapter).getDataList(), i, i + 1);
            }
        } else {
            for (int i = positionFrom; i > positionTo; i--) {
                Collections.swap(((PostPicAdapter) mAdapter).getDataList(), i, i - 1);
            }
        }
        ((PostPicAdapter) mAdapter).getDateStrList().clear();
        for (int i = 0; i < ((PostPicAdapter) mAdapter).getDataList().size(); i++) {
            if (((PostPicAdapter) mAdapter).getDataList().get(i).type == PostPicAdapter.IMG_TYPE) {
                ((PostPicAdapter) mAdapter).getDateStrList().add(((PostPicAdapter) mAdapter).getDataList().get(i).url);
            }
        }
        if (imgChangeLisener != null) {
            // This cast to ArrayList holds only if the list given to the adapter's constructor is
            // an ArrayList.
            imgChangeLisener.changeAllList(((PostPicAdapter) mAdapter).getDateStrList(),(ArrayList<PostPicModel>)((PostPicAdapter) mAdapter).getDataList());
        }
        mAdapter.notifyItemMoved(positionFrom, positionTo);
        // Rebinding the whole range refreshes the positions captured by the adapter's click
        // handlers, which would otherwise still point at the pre-move slots.
        mAdapter.notifyItemRangeChanged(0, ((PostPicAdapter) mAdapter).getDataList().size());

        return true;
    }

    //侧滑删除后调用
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    //当选中Item时候会调用该方法，重写此方法可以实现选中时候的一些动画逻辑
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the idle state with a null holder, so this check also avoids
        // touching it; clearView restores white afterwards.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    /**
     * Receives the rebuilt selected-picture list and the reordered model list after each move
     * step.
     */
    public interface ImgUrlChange {
        void changeAllList(ArrayList<LocalMedia> mAllSelectedPicture,ArrayList<PostPicModel> mAllList);
    }

    private ImgUrlChange imgChangeLisener;

    public void setImgChangeLisener(ImgUrlChange imgChangeLisener) {
        this.imgChangeLisener = imgChangeLisener;
    }
}
