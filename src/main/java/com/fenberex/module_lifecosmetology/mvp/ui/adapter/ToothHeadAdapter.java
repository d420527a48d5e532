/*
 * Shows a section of menu cells, one per menu entry, each a quarter of the display wide. The first
 * four cells show only a large image with the title hidden, while later cells show a 48 dp square
 * icon with a visible title. Tapping a cell routes by the category given to the constructor and by
 * the menu's level. The "TOOTH" category tracks a statistics event and opens a dentist item page;
 * any other category opens a main page item page; levels other than 2 or 3 open nothing.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;

public class ToothHeadAdapter extends DelegateAdapter.Adapter {


    private Context context;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menus;
    /**
     * Passed through unchanged as the "seq" extra when a level 2 tooth menu is opened.
     */
    private String sequence;
    /**
     * Chooses the routing branch in handleItemClick; only the exact string "TOOTH" selects the
     * tooth pages.
     */
    private String category;

    public ToothHeadAdapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menuList,String sequence,String category) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menus = menuList;
        this.sequence = sequence;
        this.category = category;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createHeadHolder(parent,viewType);
    }

    public HeadHolder createHeadHolder(ViewGroup parent, int viewType){
        return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_tooth_header_layout,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeadHolder((HeadHolder) holder,position);
    }

    public void bindHeadHolder(HeadHolder holder,int position){
         MenuModel menu = menus.get(position);
        // Position alone decides the style: on a 1080 px display the first four images load at 270
        // px wide by 84 dp tall.
        if(position < 4){
            holder.titleView.setVisibility(View.GONE);
            ImageWorker.loadSizedImage(context,menu.img,holder.imageView,SystemUtils.getDisplayWidth(context)/4, SystemUtils.dip2px(context,84f));
        }else {
            holder.titleView.setVisibility(View.VISIBLE);
            ImageWorker.loadSizedImage(context,menu.img,holder.imageView,SystemUtils.dip2px(context,48f),SystemUtils.dip2px(context,48f));
        }
        // The cast requires the cell's layout params to be vlayout's InflateLayoutParams; any
        // other type would throw ClassCastException here.
        VirtualLayoutManager.InflateLayoutParams params = (VirtualLayoutManager.InflateLayoutParams) holder.container.getLayoutParams();
        // Width is reset to a quarter of the display on every bind, so four cells fill a row
        // whatever width the layout was inflated with.
        params.width = SystemUtils.getDisplayWidth(context)/4;
        holder.container.setLayoutParams(params);

        holder.titleView.setText(menu.title);
        // The listener captures the bind-time position and menu, which feed the statistics serial
        // number and the route extras.
        holder.container.setOnClickListener(v -> {
            handleItemClick(position,menu, v);
        });

    }

    private void handleItemClick(int position, MenuModel menu,View v) {
        Postcard order = null;
        if("TOOTH".equals(category)){
            // The serial number is 1-based, so the first cell reports "1"; the level is sent as
            // text and mode_id as an empty string.
            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setType("1").setEventName("item_level_one:include_project")
                    .setParams("serial_num",String.valueOf(position + 1),"item_id",menu.id,"item_level",String.valueOf(menu.level),"mode_id","","content", menu.title)
                    .build();
            FenberexStatistic.getInstance().track(statisticModel);
            if(3 == menu.level){
                order = new Router("/app/dentist_item_third").build().withString("item_id",menu.id);
            }else if(2 == menu.level){
                order = new Router("/app/dentist_item_second").build().withString("menu2_id",menu.id)
                        .withString("level","2")
                        .withString("order",menu.order)
                        .withString("seq",sequence)
                        .withString("title_str",menu.title);
            }else {
                // Levels other than 2 and 3 return here after the event has already been tracked,
                // so nothing is opened.
                return;
            }
        }else {
            if(2 == menu.level){
                order = new Router("/app/main_page_item_second_new").build().withString("title",menu.getTitle())
                        .withString("menu2_id",menu.getId())
                        .withInt("level",2);
            }else if(3 == menu.level){
                order = new Router("/app/main_page_item_second").build().withString("item_id",menu.getId());
            }else {
                // Other levels return without navigating and, in this branch, without any
                // tracking, so order is never dereferenced while null.
                return;
            }
        }
        // Reached only when one of the level branches has set order.
        order.navigation(context);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }


    static class HeadHolder extends RecyclerView.ViewHolder{

        private LinearLayout container;
        private TextView titleView;
        private ImageView imageView;

        public HeadHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constrain_layout);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.img);
        }

    }
}
