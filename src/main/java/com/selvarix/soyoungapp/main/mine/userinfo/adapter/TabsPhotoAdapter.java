/*
 * RecyclerView adapter that shows one row per dated photo group and ends with a single footer row,
 * so the item count is always one more than the group count. A photo row shows the group's date
 * and an optional header line on the first row. It fills a grid with a new TabPhotoImgAdapter that
 * gets both the group's full photolist and the subset whose type is "image". The footer shows
 * either a refreshing icon and label or a completion label, chosen by the refreshing flag that
 * setRefreshing updates.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TabsPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Kept by reference, not copied, so later changes to the caller's list show on the next bind.
     * It must not be null, because getItemCount reads its size.
     */
    private List<PersonPhotoMode.ResponseDataBean.ListBean> photoItems;
    /**
     * Read only in bindFooter, so a change shows only once the footer row is rebound.
     */
    private boolean refreshing = true;
    /**
     * Shown only above position 0, and only when non-empty.
     */
    private String headerText;

    public TabsPhotoAdapter(Context context, List<PersonPhotoMode.ResponseDataBean.ListBean> photoItems, boolean refreshing) {
        this.context = context;
        this.photoItems = photoItems;
        this.refreshing = refreshing;
    }

    /**
     * Only the value 1 turns refreshing on; 0, 2 or any other int turns it off.
     */
    public void setRefreshing(int refreshing) {
        this.refreshing = refreshing == 1;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. With 3 groups, positions 0–2 are photo rows and position 3
        // is the footer; an empty list still gives one row, the footer.
        return photoItems.size() + 1;
    }

    // the last position is the footer
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not the view type; any holder that is not a
        // PhotoViewHolder is cast to FooterViewHolder.
        if (holder instanceof PhotoViewHolder) {
            bindPhoto((PhotoViewHolder) holder, position);
        }else {
            FooterViewHolder footholder = (FooterViewHolder) holder;
            bindFooter(footholder);
        }
    }

    private void bindPhoto(PhotoViewHolder holder, int position) {
        try {
            // The else branch matters for recycled holders: a holder that once showed the header
            // at position 0 must hide it again at other positions.
            if (position == 0 && !(TextUtils.isEmpty(headerText))){
                holder.totalView.setVisibility(View.VISIBLE);
                holder.totalView.setText(headerText);
            }else {
                holder.totalView.setVisibility(View.GONE);
            }
            PersonPhotoMode.ResponseDataBean.ListBean photoItem = photoItems.get(position);

            holder.timeView.setText(photoItem.date);
            // imglist keeps only entries whose type equals "image" exactly. For example, entries
            // typed image, video, image give a two-entry imglist while list keeps all three.
            ArrayList<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> imglist = new ArrayList<>();
            List<PersonPhotoMode.ResponseDataBean.ListBean.PhotolistBean> list = photoItem.photolist;

            for (int i = 0; i < list.size(); i++) {
                if ("image".equals(list.get(i).type)) {
                    imglist.add(list.get(i));
                }
            }


            // A fresh grid adapter is built on every bind and carries the row position along with
            // both lists.
            TabPhotoImgAdapter adapter = new TabPhotoImgAdapter(context, position, list,imglist);
            holder.photoGrid.setAdapter(adapter);
        }catch (Exception e) {
            Log.e("TabsPhotoAdapter", "bind photo row failed at position " + position, e);
            holder.timeView.setText("");
            holder.photoGrid.setAdapter(null);
        }
    }

    private void bindFooter(FooterViewHolder holder) {
        if(refreshing) {
            holder.refreshIcon.setVisibility(View.VISIBLE);
            holder.refreshText.setText(R.string.pull_to_refresh_refreshing_label);

        } else {
            holder.refreshIcon.setVisibility(View.GONE);
            holder.refreshText.setText(R.string.pull_to_refresh_from_bottom_complete_label);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: 0 is a photo row and 1 is the footer. Any other
        // value returns null.
        if(viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.userphoto_list_item, parent, false);
            PhotoViewHolder shareHolder = new PhotoViewHolder(v);
            return shareHolder;
        } else if(viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.recycler_footer, parent, false);
            FooterViewHolder shareHolder = new FooterViewHolder(v);
            return shareHolder;
        }
        return null;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private MyGridView photoGrid;
        private SyTextView  timeView;
        SyTextView totalView;

        public PhotoViewHolder(View convertView) {
            super(convertView);
            photoGrid =  (MyGridView) convertView.findViewById(R.id.photo_list);
            timeView =  (SyTextView) convertView.findViewById(R.id.photo_time);
            totalView = (SyTextView) convertView.findViewById(R.id.total);

        }

    }

    /**
     * The refresh animation starts once, when the holder is created; bindFooter only switches the
     * icon's visibility afterwards.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        ImageView refreshIcon;
        SyTextView refreshText;

        public FooterViewHolder(View convertView) {
            super(convertView);
            refreshIcon = (ImageView) convertView.findViewById(R.id.refreshView);
            refreshText = (SyTextView) convertView.findViewById(R.id.pull_to_refresh_text);

            refreshIcon.setImageResource(R.drawable.refresh_animation);

            // The cast holds only when the refresh_animation resource is an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
            animationDrawable.start();
        }
    }
}
