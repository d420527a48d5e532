/*
 * Supplies one full-width block to a vlayout page: a row with an optional background image over a
 * grid of tools whose cells MainPageToolsAdapter fills. The constructor keeps the layout helper,
 * tool list, background URL and text color; onCreateViewHolder inflates the block and the holder
 * finds its two views; onBindViewHolder sizes the row from the screen width, shows or hides the
 * background, and hands the list and color to a new grid adapter.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.MainTool;
import com.selvarix.soyoungapp.ui.main.MainPageToolsAdapter;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.List;

public class VlayoutMainToolsAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    private List<MainTool> list;
    private String bg;
    private String color;

    public VlayoutMainToolsAdapter(Context context, LayoutHelper layoutHelper, List<MainTool> list, String bg, String color) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.list = list;
        this.bg = bg;
        this.color = color;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the parent DelegateAdapter lays this
        // block out however the caller chose.
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_old_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder viewHolder = (MainViewHolder) holder;
        int width = SystemUtils.getDisplayWidth(context);
        // Height keeps a 180:375 ratio to the screen width; on a 1080-pixel display, 1080 * 180 /
        // 375 is 518.4, truncated by integer math to 518.
        int height = width * 180 / 375;
        viewHolder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, height));
        // A null or empty bg hides the image view, so a picture from an earlier bind does not stay
        // on screen.
        if (!TextUtils.isEmpty(bg)) {
            viewHolder.icon_bg.setVisibility(View.VISIBLE);
            Tools.displayImage(context, bg, viewHolder.icon_bg);
        } else {
            viewHolder.icon_bg.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind, so the grid shows the list and color as they
        // are at that bind.
        MainPageToolsAdapter adapter = new MainPageToolsAdapter(context, list, color);
        viewHolder.tools_gv.setAdapter(adapter);

    }


    @Override
    public int getItemCount() {
        // A single row; every tool is drawn inside its one grid.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        MyGridView tools_gv;
        ImageView icon_bg;


        public MainViewHolder(View itemView) {
            super(itemView);
            icon_bg = itemView.findViewById(R.id.icon_bg);
            tools_gv = itemView.findViewById(R.id.tools_gv);
        }
    }

}
