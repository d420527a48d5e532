/*
 * Stacks up to four adapter items as overlapping cards, each centred horizontally at the same
 * vertical position, with deeper cards shrunk by 0.06 per level and raised by a tenth of their
 * height per level so their edges show above the front card. Only the front card, position 0, gets
 * the touch listener, which on ACTION_DOWN hands its holder to the given ItemTouchHelper so its
 * callback drives the swipe. Every layout pass scraps and rebuilds the whole stack.
 */
package com.fenberex.module_home.slide;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

public class SlideLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView recyclerView;
    /**
     * Returns false so the touch still reaches the card's own handling after the swipe has been
     * started.
     */
    private View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            int action = motionEvent.getAction();
            if(action==MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startSwipe(childViewHolder);
            }
            return false;
        }
    };
    private ItemTouchHelper itemTouchHelper;

    public SlideLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        this.recyclerView = requireNonNull(recyclerView);
        this.itemTouchHelper = requireNonNull(itemTouchHelper);
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Cards are added from the deepest position down to 0, so the front card is added last and
     * drawn on top. Example: with 10 items only positions 3 to 0 are laid out; with 2 items only 1
     * and 0; with none the loop does not run.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先全部回收并且移除
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        //以舞台上显示3个card为例，越在底层，缩放比例越小
        if (itemCount>3) {
            for (int position = 3; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                // 水平居中，垂直方向按剩余高度/1.2偏移
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                // Example: a 1000 px high list and a 600 px card leave 400 px, so the card's top
                // sits at 333 px, below centre.
                int top = (int) (heightSpace / 1.2f);
                int left = widthSpace / 2;
                layoutDecoratedWithMargins(view,
                        left,
                        top,
                        left + getDecoratedMeasuredWidth(view),
                        top + getDecoratedMeasuredHeight(view));
                // Position 3 copies position 2's scale (0.88) and offset, so it lies exactly
                // behind position 2 and only shows once the stack moves up after a swipe.
                if (position==3){
                    float scale = 1 - (position - 1) * 0.06f;
                    view.setScaleX(scale);
                    view.setScaleY(scale);

                    int y = (position - 1) * view.getMeasuredHeight();
                    view.setTranslationY(-(y / 10));
                }else

                if (position > 0) {
                    float scale = 1 - position * 0.06f;
                    view.setScaleX(scale);
                    view.setScaleY(scale);

                    // y / 10 is integer division: a 605 px card at position 1 is raised 60 px and
                    // scaled to 0.94.
                    int y = position * view.getMeasuredHeight();
                    view.setTranslationY(-(y / 10));
                } else {
                    //手动disallow无效 需要在itemView绑定Touch事件，并且Adapter中的本身onTouch也要去掉，否则冲突
                    view.setOnTouchListener(touchListener);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setTranslationY(0f);
                }
            }
        }else{
            for (int position = itemCount-1; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                // 水平居中，垂直方向按剩余高度/1.2偏移
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                int top = (int) (heightSpace / 1.2f);
                int left = widthSpace / 2;
                layoutDecoratedWithMargins(view,
                        left,
                        top,
                        left + getDecoratedMeasuredWidth(view),
                        top + getDecoratedMeasuredHeight(view));

                if (position > 0) {
                    float scale = 1 - position * 0.06f;
                    view.setScaleX(scale);
                    view.setScaleY(scale);

                    int y = position * view.getMeasuredHeight();
                    view.setTranslationY(-(y / 10));
                } else {
                    //手动disallow无效 需要在itemView绑定Touch事件，并且Adapter中的本身onTouch也要去掉，否则冲突
                    view.setOnTouchListener(touchListener);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setTranslationY(0f);
                }
            }
        }
    }

    private <T> T requireNonNull(T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }
}
