/*
 * Fills each cell of a label grid with an icon and a name from the HomeLabelEntity at that
 * position. The BaseListViewAdapter base supplies the data list and the holder, getItemResource
 * names the cell layout and getItemView binds the cell.
 */
package com.fenberex.module_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvpbase.BaseListViewAdapter;
import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.HomeLabelEntity;

public class HomeLabelAdapter extends BaseListViewAdapter<HomeLabelEntity> {
    public HomeLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.home_label_item;
    }

    @Override
    public void getItemView(int position, View convertView, ViewHolder holder) {
        ImageView iconImageView = (ImageView) holder.getView(R.id.label_icon);
        TextView label = (TextView) holder.getView(R.id.label_name);
        HomeLabelEntity entity = getDatas().get(position);
        String iconUrl = entity.tabImage;
        // URLs ending in "gif" load through loadImageWithPreClear and all others through
        // loadImageWithDefault.
        if (iconUrl.endsWith("gif")) {
            ImageWorker.loadImageWithPreClear(context, iconUrl, iconImageView);
        } else {
            ImageWorker.loadImageWithDefault(context, iconUrl, iconImageView);
        }
        // An empty colour leaves the label's current colour. An unparseable one makes
        // Color.parseColor throw, which is printed and also leaves the colour as it was.
        if (!TextUtils.isEmpty(entity.tabTextColor)) {
            try {
                label.setTextColor(Color.parseColor(entity.tabTextColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        label.setText(entity.tabName);
    }
}
