/*
 * Supplies rows to a VerticalBannerView, each showing a user avatar and one message line from a
 * MsgInfo. The banner calls getView to create a row and setItem to fill it with a given entry.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicBaseBean;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.viewpager.VerticalBannerView;
import com.selvarix.soyoungapp.widget.viewpager.adapter.BaseBannerAdapter;

import java.util.List;

public class MsgLoopAdapter extends BaseBannerAdapter<DiscoverTopicBaseBean.MsgInfo> {

    public MsgLoopAdapter(List<DiscoverTopicBaseBean.MsgInfo> datas) {
        super(datas);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_loop_item, null);
    }

    @Override
    public void setItem(View view, DiscoverTopicBaseBean.MsgInfo msgInfo) {
        ImageView imageHead = (ImageView) view.findViewById(R.id.iv_head);
        TextView textMsg = (TextView) view.findViewById(R.id.tv_msg);
        // A null MsgInfo leaves the row's image and text untouched, so they keep whatever was set
        // last.
        if(msgInfo!=null) {
            Tools.displayImageHeadBorder(view.getContext(),msgInfo.user_avatar, imageHead, 1);
            textMsg.setText(msgInfo.msg_str);
        }
    }

}
