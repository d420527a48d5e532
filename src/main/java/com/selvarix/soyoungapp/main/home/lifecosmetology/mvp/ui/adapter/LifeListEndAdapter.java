/*
 * Supplies the trailing block of a vlayout list as zero or more copies of a spacer view. The
 * spacer's height comes from MedicalBeantyProjectLogicUtils.getLifeEmptyHeight, using the screen
 * height and the current mode. The caller sets the count and mode through setItemCountAndMode,
 * which does not notify the adapter, so the caller must refresh the adapter afterwards.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.MedicalBeantyProjectLogicUtils;

public class LifeListEndAdapter extends DelegateAdapter.Adapter {

    private MainViewHolder currentHolder;

    private LayoutHelper layoutHelper;
    private Context context;
    private int  itemCount = 0;
    /**
     * Mode passed to getLifeEmptyHeight. It is read only when a holder is created, so changing it
     * later does not resize views already built.
     */
    private int  emptyViewMode = 1;
    /**
     * The helper is returned unchanged from onCreateLayoutHelper, which places this block in the
     * delegate layout.
     */
    public LifeListEndAdapter(Context ctx, LayoutHelper helper) {
        context = ctx;
        layoutHelper = helper;
    }
    public void setItemCountAndMode (int  count,int mode){
        itemCount=count;
        emptyViewMode = mode;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmptyViewHolder(parent, viewType);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Inflates the end layout and sizes its empty_view to full screen width by the computed
     * height; every view type gets this same holder.
     */
    public MainViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.life_list_end_layout, parent, false);
        SyTextView mSyTextView = (SyTextView) contentView.findViewById(R.id.empty_view);

        int  emptyHeight =   MedicalBeantyProjectLogicUtils.getLifeEmptyHeight(context, ScreenUtils.getScreenHeight(context),emptyViewMode);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), emptyHeight);
        mSyTextView.setLayoutParams(layoutParams);
        return new MainViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = (MainViewHolder) holder;
    }


    @Override
    public int getItemCount() {
        // Starts at 0, so the block takes no space until setItemCountAndMode sets a positive
        // count.
        return itemCount;
    }


}
