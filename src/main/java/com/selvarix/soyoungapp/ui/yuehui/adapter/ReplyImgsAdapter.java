/*
 * Shows at most the first two reply images of a question-and-answer entry in a RecyclerView. Each
 * row uses the diary_pics_album layout, and onBindViewHolder loads the url_r field of the matching
 * ReplyImgBean into it. The adapter keeps the caller's list object rather than a copy, and
 * getItemCount limits the rows to two however many images the reply holds.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemQaEntity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ReplyImgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor always replaces this initial empty list with the caller's list.
     */
    private List<ItemQaEntity.ReplyImgBean> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public ReplyImgsAdapter(Context context,List<ItemQaEntity.ReplyImgBean> list) {
        this.list = list;
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // With three reply images this returns 2, and with a single image it returns 1. A list
        // with no images yields no rows.
        if(list.size()>=2){
            return 2;
        }else {
            return list.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Rows are loaded from url_r, and only indexes 0 and 1 are ever requested because of the
        // cap above.
        Tools.displayImage(context,list.get(position).url_r, mHolder.img);

        mHolder.img.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.diary_pics_album,null));
    }

    /**
     * Holds the single ImageView that binding fills, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.image);

        }
    }
}
