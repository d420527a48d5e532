/*
 * Inflates a grid of chat attachment actions into this layout and fills it, through an
 * AppsAdapter, with four default entries, each an icon drawable and a text label. More entries can
 * be appended after construction with addApp, getData returns the adapter's list, and item clicks
 * go to the listener set with setOnItemClick.
 */
package com.selvarix.soyoungapp.main.mine.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.adapter.AppsAdapter;
import com.selvarix.soyoungapp.main.mine.chat.model.AppBean;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {

    protected View contentView;
    protected GridView appsGridView;
    protected AppsAdapter adapter;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the layout is attached to this view and inflate returns the root,
        // so contentView is this view itself.
        contentView = inflater.inflate(R.layout.view_apps,this);
        appsGridView = (GridView)contentView.findViewById(R.id.gv_apps);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        initApps();
    }

    protected void initApps() {
        ArrayList<AppBean> datas = new ArrayList<AppBean>();
        // Default order is picture, take photo, business card, diary/post, and grid click
        // positions 0 to 3 follow this order.
        datas.add(new AppBean(R.drawable.chat_photo_sel, "图片"));
        datas.add(new AppBean(R.drawable.chat_camera_sel, "拍照"));
        datas.add(new AppBean(R.drawable.chat_user_sel, "名片"));
        datas.add(new AppBean(R.drawable.chat_post_sel, "日记/帖子"));
        adapter = new AppsAdapter(getContext(),datas);
        appsGridView.setAdapter(adapter);
    }

    public void addApp(AppBean app){
        // Appends to the adapter's list and refreshes the grid, so the new entry takes the next
        // position after the existing ones.
        adapter.getApps().add(app);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<AppBean> getData(){
        return this.adapter.getApps();
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick){
        appsGridView.setOnItemClickListener(onItemClick);
    }
}
