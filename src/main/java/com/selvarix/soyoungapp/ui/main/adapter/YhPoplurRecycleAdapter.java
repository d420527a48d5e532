/*
 * Shows a row of rounded images from YHPopularBean entries in a RecyclerView and reports taps by
 * position. Each bind loads img_url through Tools.displayRadius with radius 3. It also sets a
 * listener that passes the bound position to the IListItemClick given through setOnItemClick.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.YHPopularBean;
import com.selvarix.soyoungapp.ui.yuehui.IListItemClick;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class YhPoplurRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<YHPopularBean> list;
    private IListItemClick listItemClick;
    public YhPoplurRecycleAdapter(Context context, List<YHPopularBean> popularCaseBeanList) {
        this.context=context;
        this.list=popularCaseBeanList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder,position);
    }
    /**
     * The position is captured at bind time, but the listener field is read at tap time. Setting
     * it after binding still works, and with none set, taps do nothing.
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Tools.displayRadius(context,list.get(position).img_url,holder.bg,3);
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemClick!=null){
                    listItemClick.click(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.yuehui_public_popular_item,parent,false);

        return new ViewHolder(view);
    }

    /**
     * Holds the single image view, which the row layout must provide as R.id.img.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView bg;
        public ViewHolder(View itemView) {
            super(itemView);
            bg= (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public void setOnItemClick(IListItemClick itemClick){
        this.listItemClick=itemClick;
    }
}
