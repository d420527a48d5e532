/*
 * Displays a row of brand filter tiles inside a vlayout DelegateAdapter, with the tile at position
 * 0 acting as an all-brands choice. Each tile's selection lives in the click flag of its
 * ScreenModel, so the list passed in holds the shared selection state. A tap logs statistics and
 * toggles the flags by the rules in the click handler. It then recounts the selected tiles into
 * clickCount and passes their comma-joined values to OnClickBrandListener.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class VlayoutBrandsTopAdapter extends  DelegateAdapter.Adapter {

    private LayoutHelper mLayoutHelper;
    private Context context;
    private  List<ScreenModel> brand;
    private int width;
    private int height;
    /**
     * Number of tiles currently selected; seeded by the constructor and recomputed after a tap
     * only while a listener is set.
     */
    private int clickCount=0;
    private  OnClickBrandListener onClickBrandListener=null;

    public void setOnClickBrandListener(OnClickBrandListener onClickBrandListener) {
        this.onClickBrandListener = onClickBrandListener;
    }

    public VlayoutBrandsTopAdapter(Context context, int width, int height, int clickCount, List<ScreenModel> brands, LayoutHelper layoutHelper) {
        this.context=context;
        this.mLayoutHelper=layoutHelper;
        this.brand=brands;
        this.width=width;
        this.height=height;
        this.clickCount=clickCount;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = new MainViewHolder (
                LayoutInflater.from(context).inflate(R.layout.brand_select_item, parent, false));
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MainViewHolder itemViewHolder = (MainViewHolder) holder;
        final ScreenModel candyModel=brand.get(position);
        // Every tile gets the width and height passed to the constructor.
        itemViewHolder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(width, height));
        itemViewHolder.brand.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams brandLayoutParams= new RelativeLayout.LayoutParams(width, height);
        Tools.displayImage(context, candyModel.img, itemViewHolder.brand);
        // Position 0 hides the logo and shows a fixed text label; the other tiles show the logo
        // with empty text.
        if(position==0){
            itemViewHolder.brand.setVisibility(View.GONE);
            itemViewHolder.text.setText("全部");
            itemViewHolder.text.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            itemViewHolder.brand.setVisibility(View.VISIBLE);
            itemViewHolder.text.setText("");
        }

        // A selected tile shows its select and icon views and uses the topbar_btn text colour.
        if(true==candyModel.click){
            itemViewHolder.select.setVisibility(View.VISIBLE);
            itemViewHolder.icon.setVisibility(View.VISIBLE);
            itemViewHolder.text.setTextColor(context.getResources().getColor(R.color.topbar_btn));
        }else {
            itemViewHolder.select.setVisibility(View.GONE);
            itemViewHolder.icon.setVisibility(View.GONE);
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                FenberexStatistic.Builder receptionInfo;
                // Position 0 is logged as the all-brands choice; other positions log their index,
                // name and value.
                if(position ==0){

                    TongJiUtils.onEvent("home.project.brand.all");
                    receptionInfo=FenberexStatisticHelper.getBuilder().setStatus("0").setFromAction("brand:allbrand").setFromActionExt();
                }else {
                    TongJiUtils.onEvent("home.project.brand." + position+ "&content=" + candyModel.name+ "&id=" + candyModel.value);
                    receptionInfo=FenberexStatisticHelper.getBuilder().setStatus("0").setFromActionExt("brand_num", String.valueOf(position),"brand_id",brand.get(position).value,"content",brand.get(position).name).setFromAction("brand:brand");
                }
                StatisticModel model = receptionInfo.build();
                FenberexStatistic.getInstance().track(model);

                // When exactly one tile is selected and it is the one tapped, the tap stops here,
                // so that last selection cannot be cleared; the statistics above were already
                // sent.
                if(1==clickCount&&true==brand.get(position).click){
                    return;
                }
                // Tapping a selected tile clears it. Selecting position 0 clears every other tile,
                // and selecting any other tile clears position 0. A selecting tap therefore leaves
                // either all-brands or specific brands chosen, not both.
                if(true==brand.get(position).click){
                    brand.get(position).click=false;
                }else{
                    brand.get(position).click=true;
                    if(position==0){
                        for (int i = 1; i <brand.size(); i++) {
                            if(true==brand.get(i).click){
                                brand.get(i).click=false;
                            }
                        }
                    }else {
                        if(true==brand.get(0).click){
                            brand.get(0).click=false;
                        }
                    }
                }
                if(null!=onClickBrandListener){
                    // Joins the values of selected tiles in list order. For example, tiles 2 and 4
                    // with values "7" and "9" give "7,9" and a clickCount of 2. With none
                    // selected, the listener gets an empty string.
                    String brandId="";
                    clickCount=0;
                    for (int i = 0; i <brand.size(); i++) {
                        if(true==brand.get(i).click){
                            clickCount++;
                            if(TextUtils.isEmpty(brandId)){
                                brandId=brand.get(i).value;
                            }else {
                                brandId=brandId+","+brand.get(i).value;
                            }
                        }
                    }
                    onClickBrandListener.clickBrand(brandId);
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return brand.size();
    }
    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout parent_layout;
        ImageView brand;
        SyTextView text;
        SyTextView select;
        ImageView icon;
        public MainViewHolder(View view) {
            super(view);
            parent_layout= view.findViewById(R.id.parent_layout);
            brand= view.findViewById(R.id.brand);
            text= view.findViewById(R.id.text);
            select= view.findViewById(R.id.select);
            icon= view.findViewById(R.id.icon);

        }
    }
    /**
     * Called after each tap that gets past the single-selection check, with the comma-separated
     * values of the selected brands.
     */
    public interface OnClickBrandListener {
        public void clickBrand(String brandIds);
    }
}
