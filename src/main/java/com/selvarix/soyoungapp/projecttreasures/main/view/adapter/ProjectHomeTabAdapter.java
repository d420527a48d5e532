/*
 * Draws a row of selectable tabs, each with an icon and text, where at most one bean has isCheck
 * set. A checked bean shows its imgChecked icon over the item background drawable; the others show
 * imgNormal on a transparent background. A tap and setIndex both go through resetStatus, which
 * rewrites every bean's flag and redraws the list. Only a tap then reports the position through
 * the callback, so setCallBack must be called before the first tap.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectHomeItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.RVScrollCallBack;

import java.util.List;

public class ProjectHomeTabAdapter extends RecyclerView.Adapter<ProjectHomeTabAdapter.ViewHolder> {

    private Context context;
    private List<ProjectHomeItemBean> list;
    private int index;
    private RVScrollCallBack callBack;

    public ProjectHomeTabAdapter(Context context, List<ProjectHomeItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_home_top_rv_item, parent, false);
        return new ViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Selection lives in the beans rather than in the holders, so recycled views pick up the
        // right state on every rebind.
        if(list.get(position).isCheck){
            holder.img.setImageResource(list.get(position).imgChecked);
            holder.view.setBackgroundResource(R.drawable.project_home_item_bg);
        } else {
            holder.img.setImageResource(list.get(position).imgNormal);
            holder.view.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        }
        holder.text.setText(list.get(position).text);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are reset before the callback runs, so the list already reflects the
                // new selection when the listener reacts.
                resetStatus(position);
                callBack.onTagClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView text;
        ImageView img;
        View view;
        public ViewHolder(int viewType, View view) {
            super(view);
            this.view = view;
            text = (SyTextView) view.findViewById(R.id.text);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    public void setCallBack(RVScrollCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Example: with three beans and index 1, the flags become false, true, false. An index outside
     * 0..size-1 clears them all.
     */
    private void resetStatus(int index){
        for(int i=0;i<list.size();i++){
            if(i==index){
                list.get(i).isCheck = true;
            } else {
                list.get(i).isCheck = false;
            }
        }
        // A full refresh is used because both the previously checked row and the new one must
        // redraw.
        notifyDataSetChanged();
    }

    /**
     * Selects a tab from code without calling onTagClick.
     */
    public void setIndex(int index) {
        this.index = index;
        resetStatus(index);
    }
}
