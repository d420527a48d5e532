/*
 * Holds the views of one tag-flow list item as public fields, each found once by id in the
 * constructor so bind code can reach it directly. They cover the tag FlowLayout, a more layout and
 * its image, a title tip, and a header with a title and a look-more text. A field is null if the
 * inflated layout lacks that id.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class FlowTagViewHolder extends RecyclerView.ViewHolder {
    public FlowLayout flowLayout;
    public LinearLayout moreLayout;
    public ImageView moreImage;
    public SyTextView titleTip;
    public RelativeLayout header;
    public SyTextView headerTitle;
    public SyTextView lookMore;

    public FlowTagViewHolder(View itemView) {
        super(itemView);
        flowLayout = (FlowLayout) itemView.findViewById(R.id.short_items);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.short_effect_more_layout);
        moreImage = (ImageView) itemView.findViewById(R.id.short_effect_more_img);
        header = (RelativeLayout) itemView.findViewById(R.id.flow_header);
        headerTitle = (SyTextView) itemView.findViewById(R.id.flow_header_title);
        lookMore = (SyTextView) itemView.findViewById(R.id.look_more);
        titleTip = (SyTextView) itemView.findViewById(R.id.title_tip);
    }
}
