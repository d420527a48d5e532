/*
 * Shows a single full-width banner image as one DelegateAdapter section; tapping it opens the
 * model's target link in the common web screen. The banner height keeps a 750:157 width-to-height
 * ratio against the screen width.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.entity.ListWzProduct;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

public class VlayoutMagicMirrorAdapter extends DelegateAdapter.Adapter<VlayoutMagicMirrorAdapter.MainViewHolder> {


    private Context context;
    private LayoutHelper mLayoutHelper;
    private ListWzProduct model;

    public VlayoutMagicMirrorAdapter(Context context, ListWzProduct listWzProduct, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.model = listWzProduct;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // context must be an Activity, because it is cast here to read the screen width.
        int screenWidth = Tools.getScreenWidth((Activity) context);
        // Uses integer arithmetic: a 1080-pixel screen gives 1080 * 157 / 750 = 226, with 226.08
        // truncated.
        int wzHeight = screenWidth * 157 / 750;
        holder.iv_wz.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, wzHeight));
        holder.iv_wz.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only a case-sensitive ".gif" suffix selects the GIF loader. Every other URL loads as a
        // static image, and both paths use the same placeholder colour.
        if (model.img.getU().endsWith(".gif")) {
            Tools.displayGif(context, model.img.getU(), holder.iv_wz, R.color.color_F6F6F6);
        } else {
            Tools.displayImage(context, model.img.getU(), holder.iv_wz, R.color.color_F6F6F6);
        }

        // Read once at bind time into a local variable that the click listener captures.
        String jumpUrl = model.target;
        holder.iv_wz.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common")
                        .build()
                        .withString("url", jumpUrl)
                        .navigation(context);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_home_magic_mirror, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_wz;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.iv_wz = itemView.findViewById(R.id.iv_wz);
        }
    }
}
