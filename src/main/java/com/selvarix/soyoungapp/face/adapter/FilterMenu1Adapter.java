/*
 * Shows a row of face-menu entries, each with a name and an icon, spread evenly across the screen
 * width. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindItem, and bindItem fills the row from the matching FaceMenu1Bean and wires
 * up touch and click handling. Pressing a row swaps in the chosen drawable and pink text until the
 * finger lifts or the gesture is cancelled. A click records the position, asks RecyclerView to
 * rebind the old and new rows, and reports the bean to the registered listener.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.FaceMenu1Bean;

import java.util.List;

public class FilterMenu1Adapter extends RecyclerView.Adapter {
    
    private Context context;
    List<FaceMenu1Bean> items;
    
    private onFilterChangeListener listener;
    /**
     * Index of the last clicked row. It starts at -1 before any click and is read only by the
     * click handler, as the row to refresh.
     */
    private int selectedPosition = -1;
    /**
     * Drawable id most recently set by the touch listener. It is shared by all rows and
     * overwritten on every press or release.
     */
    int imageRes;
    
    public FilterMenu1Adapter(Context context, List<FaceMenu1Bean> filterList) {
        this.items = filterList;
        this.context = context;

    }
    
    /**
     * Inflates filter_item_menu1 without attaching it and caches the text, root and image views in
     * the holder, so bindItem needs no view lookups.
     */
    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_menu1, parent, false);
        FilterHolder holder = new FilterHolder(view);
        
        holder.nameText = (TextView) view.findViewById(R.id.filter_thumb_name);
        holder.root=(RelativeLayout)view.findViewById(R.id.filter_root);
        holder.image=(ImageView)view.findViewById(R.id.filter_img);
        
        return holder;
    }
    
    /**
     * Scratch reference reassigned on every bind, so it only ever points at the params of the row
     * bound last.
     */
    private RecyclerView.LayoutParams itemLayoutParams;
    
    public void bindItem(final FilterHolder holder, final int position) {
        final FaceMenu1Bean bean = items.get(position);
        holder.nameText.setText(bean.name);
        holder.nameText.setTextColor(ResUtils.getColor(R.color.color_777777));
        int resId=AdapterImgHelper.getNormalFaceDrawable(bean.menu1_id);
        holder.image.setImageDrawable(ResUtils.getDrawable(resId));

        itemLayoutParams = (RecyclerView.LayoutParams)holder.root.getLayoutParams();
        // Each row gets an equal share of the display width, and integer division drops any
        // remainder: on a 1080 px screen with 5 items every row is 216 px. bindItem only runs when
        // getItemCount is positive, so items.size() is never zero here.
        itemLayoutParams.width = SystemUtils.getDisplayWidth(context)/items.size();
        holder.root.setLayoutParams(itemLayoutParams);
        
        holder.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.nameText.setTextColor(ResUtils.getColor(R.color.color_FF1BA2));
                    imageRes=AdapterImgHelper.getChoosedFaceDrawable(bean.menu1_id);
                    holder.image.setImageDrawable(ResUtils.getDrawable(imageRes));
                }
                
                if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    holder.nameText.setTextColor(ResUtils.getColor(R.color.color_777777));
  
                    imageRes=AdapterImgHelper.getNormalFaceDrawable(bean.menu1_id);
                    holder.image.setImageDrawable(ResUtils.getDrawable(imageRes));
                }
                // Returning false leaves the event unconsumed, so the view still sees the tap and
                // the click listener below fires.
                return false;
            }
        });
               
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final int old = selectedPosition;
                selectedPosition = position;
                
                // Both the previous row and the new one are rebound, and bindItem resets each to
                // grey text and the normal drawable.
                notifyItemChanged(old);
                notifyItemChanged(position);
                
                if(listener != null) listener.onFilterChanged(bean, position);
            }
        });
    }
    
    public void setOnFilterChangeListener(onFilterChangeListener listener) {
        this.listener = listener;
    }
   
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterHolder)holder, position);
    }
    
    class FilterHolder extends RecyclerView.ViewHolder {
        
        ImageView image;
        TextView nameText;
        RelativeLayout root;
        
        public FilterHolder(View itemView) {
            super(itemView);
        }
    }
    
    public interface onFilterChangeListener {
        void onFilterChanged(FaceMenu1Bean bean, int position);
    }
    

}
