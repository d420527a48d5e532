/*
 * Shows recommendation items in a RecyclerView: brand logos when type is 1, read from brands, and
 * project names for any other type, read from personas. A tap posts a statistics event with the
 * item's 1-based position and its id. It then opens the route "/app/main_page_item_second" with
 * brand or item arguments. type decides which list getItemCount, bindHolder and the holder
 * constructor read, so that list must be non-null.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.Personas;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;

public class ShopListRecommendAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<ArrScreen.Brand> brands;
    private ArrayList<Personas> personas;
    private int type;
    /**
     * One builder serves every click. Each click sets the name, params and type again before
     * building the event.
     */
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * Extra arguments for the brand navigation. While this is null, an empty Bundle is used
     * instead.
     */
    private Bundle extras;

    public void setExtras(Bundle bundle){
        this.extras=bundle;
    }
    public ShopListRecommendAdapter(Context mContext, ArrayList<ArrScreen.Brand> brands, ArrayList<Personas> personas, int type){
        this.context=mContext;
        this.brands=brands;
        this.personas=personas;
        this.type=type;
        statisticBuilder = new FenberexStatistic.Builder();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder)holder,position);
    }
    public ShopListRecommendAdapter.ViewHolder createHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(context).inflate(R.layout.recommend_shop_item,parent,false);
        ShopListRecommendAdapter.ViewHolder viewHolder=new ShopListRecommendAdapter.ViewHolder(view);
        return viewHolder;
    }
    public void bindHolder(ShopListRecommendAdapter.ViewHolder holder, final int position){
        // Type 1 loads only the brand image into the logo. Other types set only the project name,
        // because the holder has already hidden the unused view.
        if(type==1){
            ImageWorker.loadFitCenterRoundedImage(context, brands.get(position).getImg(), holder.logoView, 50);
        }else {
            holder.nameText.setText(personas.get(position).getName());
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard=null;
                // A type 1 click opens the brand page, with the extras from setExtras when they
                // were set.
                if(type==1){
                   // serial_num is position plus one as text, e.g. position 2 gives 2+1 = 3, then
                   // "3".
                   statisticBuilder.setEventName("item_level_two:top_brand").setEventParams("serial_num",position+1+"","brand_id",brands.get(position).getValue()).setEventType("1");
                    FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                    postcard= new Router("/app/main_page_item_second").build().with(extras!=null?extras:new Bundle()).withString("brand_id",brands.get(position).getValue())
                            .withString("brand_name",brands.get(position).getName()).withBoolean("from_brand_recommend",true);


                }else {
                    // Project clicks log the name as content and the item id, along with the same
                    // 1-based serial number.
                    statisticBuilder.setEventName("product_list:recommend_project").setEventParams("serial_num",position+1+"","content",personas.get(position).getName(),"item_id",personas.get(position).getItem_id()).setEventType("1");
                    FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                    // Project navigation passes only item_id, without the extras.
                    postcard=   new Router("/app/main_page_item_second").build().withString("item_id",personas.get(position).getItem_id());
                }
                postcard.navigation(context);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Counts only the list that matches type, so the other list may be null.
        return type==1?brands.size():personas.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        private TextView nameText;
        private ImageView logoView;
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.recommend_shop_item_layout);
            nameText= (TextView) itemView.findViewById(R.id.shop_name);
            logoView= (ImageView) itemView.findViewById(R.id.shop_logo);
            // The unused view is hidden once here, because type is set only in the constructor and
            // the choice never changes.
            if(type==1){
                nameText.setVisibility(View.GONE);
            }else {
                logoView.setVisibility(View.GONE);
            }
        }
    }
}
