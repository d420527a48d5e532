/*
 * Adapter for a grid of pictures attached to a diary post, each cell a square image with an
 * optional close button. Cell views are cached per position in viewMap and taken from there
 * instead of from convertView; gcView empties that cache. Tapping close passes the cell's position
 * to the DelImage callback. setDataList swaps in a new list and redraws.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.albums.AlbumsUtils;
import com.fenberex.common.util.albums.ImageSize;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class NewWritePostPicAdapter extends BaseAdapter {

    private DelImage delImage;
    private boolean refresh = true;

    static class ViewHolder {
        ImageView img;
        ImageView img_tips;
        ImageView img_close;
    }

    /**
     * Inflated cell views keyed by position. A position keeps its own view until gcView clears the
     * map, but getView still rebinds it on each call.
     */
    private ArrayMap<Integer, View> viewMap;

    public void gcView() {
        if (viewMap != null) {
            if (viewMap.size() > 0) {
                viewMap.clear();
            }
        }
    }

    private List<NewWriteDiaryPostPicModel> allList;
    private Context context;

    public NewWritePostPicAdapter(List<NewWriteDiaryPostPicModel> list, Context context) {
        viewMap = new ArrayMap<>();
        // The list is kept by reference, and the adapter reads it directly.
        this.allList = list;
        this.context = context;
    }

    public List<NewWriteDiaryPostPicModel> getAllList() {
        return allList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView assume a non-null list.
        if (allList == null) {
            return 0;
        } else {
            return allList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Reuses this position's cached view and holder; convertView is never used.
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            view = viewMap.get(position);
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.new_write_diary_pic_item, null);
            holder.img = view.findViewById(R.id.img);
            // Cell side is (screen width − 15dp) / 3. Example: a 1080 px screen at 3x density
            // gives 15dp = 45 px and (1080 − 45) / 3 = 345 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (Tools.getScreenWidth((Activity) context) -
                            //总宽度-（3格之间的间隔）
                            SystemUtils.dp2px(context, 15)) / 3,
                    (Tools.getScreenWidth((Activity) context) -
                            SystemUtils.dp2px(context, 15)) / 3);
            holder.img.setLayoutParams(params);

            holder.img_tips = view.findViewById(R.id.img_tips);
            holder.img_close = view.findViewById(R.id.img_close);
            view.setTag(holder);
            viewMap.put(position, view);
        }
        // The image is decoded at a third of the screen width, 360 px for a 1080 px screen, a
        // little larger than the cell side.
        int c = Tools.getScreenWidth((Activity) context) / 3;

        AlbumsUtils.loadImage(context, allList.get(position).getUrl(), new ImageSize(c, c), holder.img);

        // The position is stored in the tag and read back on click, so the callback receives the
        // position this view was last bound to.
        holder.img_close.setTag(position);
        holder.img_close.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (delImage != null) {
                    delImage.delImg(Integer.valueOf(v.getTag().toString()));
                }
            }
        });

        // The close button shows only when the item asks for it and its url does not contain
        // "R.drawable"; such urls never show it.
        if (allList.get(position).isShowClose() && !allList.get(position).getUrl().contains("R.drawable")) {
            holder.img_close.setVisibility(View.VISIBLE);
        } else {
            holder.img_close.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only the list reference changes here. viewMap is kept, so cached views for existing
     * positions are reused and rebound.
     */
    public void setDataList(List<NewWriteDiaryPostPicModel> allList) {
        this.allList = allList;
        notifyDataSetChanged();
    }

    /**
     * Receives the position of the cell whose close button was tapped.
     */
    public interface DelImage {
        void delImg(int position);
    }

    public void setDelCallback(DelImage delImage) {
        this.delImage = delImage;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }


}
