/*
 * Holds a section header's views, each found once by id in the constructor: the header layout, its
 * title and a look-more text. It looks up the same three ids as the header fields of
 * FlowTagViewHolder.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class ViewHolderHeader extends RecyclerView.ViewHolder {
    public RelativeLayout header;
    public SyTextView headerTitle;
    public SyTextView lookMore;

    public ViewHolderHeader(View itemView) {
        super(itemView);
        headerTitle = (SyTextView) itemView.findViewById(R.id.flow_header_title);
        lookMore = (SyTextView) itemView.findViewById(R.id.look_more);
        header = (RelativeLayout) itemView.findViewById(R.id.flow_header);
    }
}
