/*
 * Backs a list of rounded image thumbnails built from Avatar entries. When a cell is tapped, it
 * opens the image viewer route at that cell's position and passes the separate string list whole.
 * The Avatar list sets both the count and each cell's image, while the viewer gets only strList
 * and an index. The two lists therefore have to line up by position for the tapped image to be the
 * one shown.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲课图片列表适配器
 */
public class DoctorImgsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<Avatar> list = new ArrayList<>();
    private ArrayList<String> strList = new ArrayList<>();

    /**
     * Both lists are stored by reference, so later changes to them show after
     * notifyDataSetChanged. A null Avatar list makes getCount throw.
     */
    public DoctorImgsAdapter(Context context, List<Avatar> list, ArrayList<String> strlist) {
        this.list = list;
        this.strList = strlist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
        // saved in the tag avoids repeating findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diary_imageview_album, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tools.displayRadius(context, list.get(position).getU(), holder.img, 4);
        // A fresh listener is set on every bind, because a recycled view would otherwise keep the
        // position it was first bound to.
        holder.img.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                new Router("/app/image_showe").build().withInt("index", position).withStringArrayList("simple_list", strList).navigation(context);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView img;
    }
}
