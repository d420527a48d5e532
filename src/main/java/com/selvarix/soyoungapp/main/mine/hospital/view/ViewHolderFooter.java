/*
 * Holds a list footer's views, each found once by id in the constructor: a description text and a
 * RelativeLayout item container.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class ViewHolderFooter extends RecyclerView.ViewHolder {

    public SyTextView moreDes;
    public RelativeLayout itemLayout;

    public ViewHolderFooter(View itemView) {
        super(itemView);
        moreDes = (SyTextView) itemView.findViewById(R.id.more_des);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item);
    }
}
