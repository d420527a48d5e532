/*
 * Shows a horizontal list of FaceMenuItemBean entries, each with a name and an icon that depends
 * on whether it is the selected row. RecyclerView's create and bind callbacks forward to
 * createHolder and bindItem. bindItem gives the row at selectedPosition pink text and
 * AdapterImgHelper's chosen drawable, gives every other row grey text and the normal drawable, and
 * sizes each row from the display width. Clicks are gated by clickEnabled and ignored on the row
 * already selected. An accepted click moves the selection, rebinds both rows and calls the
 * listener.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.FaceMenuItemBean;

import java.util.List;

public class FilterMenu3Adapter extends RecyclerView.Adapter {
    
    private Context context;
    List<FaceMenuItemBean> items;
    
    private onMenu3FilterChangeListener listener;
    public boolean clickEnabled=true;
    /**
     * Starts at 0, so the first item is drawn selected. setSelectedPosition only stores a new
     * index, which shows after the next rebind.
     */
    private int selectedPosition = 0;
   
    
    public FilterMenu3Adapter(Context context, List<FaceMenuItemBean> filterList) {
        this.items = filterList;
        this.context = context;


    }
    
    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_menu3, parent, false);
        FilterHolder holder = new FilterHolder(view);
        
        holder.nameText = (TextView) view.findViewById(R.id.filter_thumb_name);
        holder.root=view.findViewById(R.id.filter_root);
        holder.image=(ImageView)view.findViewById(R.id.filter_img);


        return holder;
    }
    
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }
    
    private RecyclerView.LayoutParams itemLayoutParams;
    
    public void bindItem(final FilterHolder holder, final int position) {
        final FaceMenuItemBean bean = items.get(position);
        holder.nameText.setText(bean.name);
        int res=0;
        if(position==selectedPosition){
            holder.nameText.setTextColor(ResUtils.getColor(R.color.color_FF1BA2));
            res=AdapterImgHelper.getChoosedFaceDrawable(bean.type);

        }else{
            holder.nameText.setTextColor(ResUtils.getColor(R.color.color_777777));
            res=AdapterImgHelper.getNormalFaceDrawable(bean.type);
        }

        // The drawable is replaced only for a positive resource id. Otherwise the image keeps
        // whatever the recycled view showed last.
        if(res>0){
            holder.image.setImageDrawable(ResUtils.getDrawable(res));
        }


        itemLayoutParams = (RecyclerView.LayoutParams)holder.root.getLayoutParams();

        // Up to four items share the width left after a dip2px(56) margin. With more items, each
        // takes a quarter of the width left after a dip2px(96) margin, so four fit on screen and
        // the rest scroll. On a 1080 px screen where dip2px returns 168 and 288, three items get
        // 912/3 = 304 px and six items get 792/4 = 198 px.
        if(items.size()>=1 && items.size()<=4){
            itemLayoutParams.width = (SystemUtils.getDisplayWidth(context)-SystemUtils.dip2px(context,56))/items.size();
        }else{
            itemLayoutParams.width=(SystemUtils.getDisplayWidth(context)-SystemUtils.dip2px(context,96))/4;
        }

        holder.root.setLayoutParams(itemLayoutParams);
        
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
             
                if(!clickEnabled){
                    return;
                }
                if(selectedPosition==position){
                    return;
                }

                final int old = selectedPosition;
                selectedPosition = position;
                
                notifyItemChanged(old);
                notifyItemChanged(position);
                // The listener is called without a null check, so setOnMenu3FilterChangeListener
                // must be called before any click can reach this line.
                listener.onFilterChanged(bean, position);

            }
        });
    }
    
    public void setOnMenu3FilterChangeListener(onMenu3FilterChangeListener listener) {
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
        ImageView image;
        
        public FilterHolder(View itemView) {
            super(itemView);
        }
    }
    
    public interface onMenu3FilterChangeListener {
        void onFilterChanged(FaceMenuItemBean bean, int position);
    }
 

}
