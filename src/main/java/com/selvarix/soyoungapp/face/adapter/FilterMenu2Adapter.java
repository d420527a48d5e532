/*
 * Shows a horizontal list of FaceMenu2Bean names, with the one at selectedPosition in pink and the
 * rest in article_bottom_color. RecyclerView's create and bind callbacks forward to createHolder
 * and bindItem, which also sizes each row from the display width. A click is ignored while
 * clickEnabled is false or when it hits the row already selected. Otherwise the selection moves,
 * both affected rows are rebound, and the listener, if one is set, gets the bean and position.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.FaceMenu2Bean;

import java.util.List;

public class FilterMenu2Adapter extends RecyclerView.Adapter {
    
    private Context context;
    List<FaceMenu2Bean> items;
    
    private onMenu2FilterChangeListener listener;
    /**
     * Public, and also set through setClickEnabled. While false, every click is dropped without
     * changing the selection.
     */
    public boolean clickEnabled=true;
    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    private int selectedPosition = 0;
    
    public FilterMenu2Adapter(Context context, List<FaceMenu2Bean> filterList) {
        this.items = filterList;
        this.context = context;

    }
    
    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_menu2, parent, false);
        FilterHolder holder = new FilterHolder(view);
        
        holder.nameText = (TextView) view.findViewById(R.id.filter_thumb_name);
        holder.root=view.findViewById(R.id.filter_root);
        
        return holder;
    }
    
    /**
     * Only stores the index. The highlight changes when rows are next bound, so the caller must
     * trigger a rebind for it to show.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }
      
    private RecyclerView.LayoutParams itemLayoutParams;

    public void bindItem(final FilterHolder holder, final int position) {
        final FaceMenu2Bean bean = items.get(position);
        holder.nameText.setText(bean.name);
        
        if(position==selectedPosition){
            holder.nameText.setTextColor(ResUtils.getColor(R.color.color_FF1BA2));
        }else{
            holder.nameText.setTextColor(ResUtils.getColor(R.color.article_bottom_color));
        }


        itemLayoutParams = (RecyclerView.LayoutParams)holder.root.getLayoutParams();

        // With one to four items, the rows split the width left after a dip2px(100) margin. If the
        // screen is 1080 px and dip2px returns 300, four rows get 780/4 = 195 px each.
        if(items.size()>=1 && items.size()<=4){
            itemLayoutParams.width = (SystemUtils.getDisplayWidth(context)-SystemUtils.dip2px(context,100))/items.size();
        }else{
            float dimenBet=80;//间隔
            float visableSz=3.8f; //屏幕能显示item数量
            // With five or more items, each row is sized so that 3.8 rows fit in the width left
            // after a dip2px(80) margin. If dip2px returns 240 on a 1080 px screen, 840/3.8 =
            // 221.05 is truncated to 221.
            int widPer=(int)((1.0f*(SystemUtils.getDisplayWidth(context)-SystemUtils.dip2px(context,dimenBet))/visableSz));
            itemLayoutParams.width=widPer;
        }

        holder.root.setLayoutParams(itemLayoutParams);

        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(!clickEnabled){
                    return;
                }
               // Clicking the current row again returns early, so the listener fires only when the
               // selection actually changes.
               if(selectedPosition==position){
                   return;
               }

                final int old = selectedPosition;
                selectedPosition = position;
                
                notifyItemChanged(old);
                notifyItemChanged(position);
                
                if(listener != null){
                    listener.onFilterChanged(bean, position);
                }

            }
        });
    }
    
    public void setOnMenu2FilterChangeListener(onMenu2FilterChangeListener listener) {
        this.listener = listener;
    }

    public void setClickEnabled(boolean clickEnabled){
        this.clickEnabled=clickEnabled;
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
        
        TextView nameText;
        View root;
        
        public FilterHolder(View itemView) {
            super(itemView);
        }
    }
    
    public interface onMenu2FilterChangeListener {
        void onFilterChanged(FaceMenu2Bean bean, int position);
    }
  

}
