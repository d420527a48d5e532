/*
 * Renders one fixed block of sixteen menu entries as a single item inside a vlayout
 * DelegateAdapter. Binding fills titles by fixed index from the supplied list and loads images
 * only for entries 0 and 5. Each filled slot gets its own ItemClickListener. That listener chooses
 * a destination page from the menu's level, then records an analytics event tagged with mode_id 2
 * and the 1-based slot number.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;

public class LifeItem2Adapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Fixed at 1 and never changed here, so the whole sixteen-entry block is one RecyclerView item
     * and onBindViewHolder runs for position 0 only.
     */
    private int itemCount = 1;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menus;
    /**
     * Built once in the constructor from the given context and reused for each inflation.
     */
    LayoutInflater inflater;

    public LifeItem2Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menus) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        itemCount = 1;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Inflates life_item1_layout without attaching it to parent, because the RecyclerView attaches
     * it later, and wraps it in an ItemViewHolder. If inflater is null it logs an error and
     * returns null instead of a holder.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (null != inflater) {

            View view = inflater.inflate(R.layout.life_item1_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            LogUtils.e("==========onCreateViewHolder===========");
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        ItemViewHolder mainHolder = (ItemViewHolder) holder;


        // Precondition: menus must hold at least 16 entries, since indices 0 to 15 are read
        // without a size check. A shorter list throws IndexOutOfBoundsException during this bind.
        ImageWorker.loadImageWithDefault(context, menus.get(0).getImg(), mainHolder.image1);
        mainHolder.name1.setText(menus.get(0).getTitle());
        // Image and title of one entry open the same destination. Slot numbers are 1-based, so
        // menus.get(0) reports serial_num 1.
        mainHolder.image1.setOnClickListener(new ItemClickListener(context, menus.get(0), 1));
        mainHolder.name1.setOnClickListener(new ItemClickListener(context, menus.get(0), 1));

        mainHolder.name2.setText(menus.get(1).getTitle());
        mainHolder.name2.setOnClickListener(new ItemClickListener(context, menus.get(1), 2));

        mainHolder.name3.setText(menus.get(2).getTitle());
        mainHolder.name3.setOnClickListener(new ItemClickListener(context, menus.get(2), 3));

        mainHolder.name4.setText(menus.get(3).getTitle());
        mainHolder.name4.setOnClickListener(new ItemClickListener(context, menus.get(3), 4));

        mainHolder.name5.setText(menus.get(4).getTitle());
        mainHolder.name5.setOnClickListener(new ItemClickListener(context, menus.get(4), 5));

        mainHolder.name6.setText(menus.get(5).getTitle());
        // Entry 5 is the only other slot with an image, loaded with the same default fallback as
        // entry 0.
        ImageWorker.loadImageWithDefault(context, menus.get(5).getImg(), mainHolder.image6);
        mainHolder.image6.setOnClickListener(new ItemClickListener(context, menus.get(5), 6));
        mainHolder.name6.setOnClickListener(new ItemClickListener(context, menus.get(5), 6));

        mainHolder.name7.setText(menus.get(6).getTitle());
        mainHolder.name7.setOnClickListener(new ItemClickListener(context, menus.get(6), 7));

        mainHolder.name8.setText(menus.get(7).getTitle());
        mainHolder.name8.setOnClickListener(new ItemClickListener(context, menus.get(7), 8));

        mainHolder.name9.setText(menus.get(8).getTitle());
        mainHolder.name9.setOnClickListener(new ItemClickListener(context, menus.get(8), 9));

        mainHolder.name10.setText(menus.get(9).getTitle());
        mainHolder.name10.setOnClickListener(new ItemClickListener(context, menus.get(9), 10));

        mainHolder.name11.setText(menus.get(10).getTitle());
        mainHolder.name11.setOnClickListener(new ItemClickListener(context, menus.get(10), 11));

        mainHolder.name12.setText(menus.get(11).getTitle());
        mainHolder.name12.setOnClickListener(new ItemClickListener(context, menus.get(11), 12));

        mainHolder.name13.setText(menus.get(12).getTitle());
        mainHolder.name13.setOnClickListener(new ItemClickListener(context, menus.get(12), 13));

        mainHolder.name14.setText(menus.get(13).getTitle());
        mainHolder.name14.setOnClickListener(new ItemClickListener(context, menus.get(13), 14));

        mainHolder.name15.setText(menus.get(14).getTitle());
        mainHolder.name15.setOnClickListener(new ItemClickListener(context, menus.get(14), 15));

        mainHolder.name16.setText(menus.get(15).getTitle());
        mainHolder.name16.setOnClickListener(new ItemClickListener(context, menus.get(15), 16));

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Static, so it keeps no reference to the adapter. Each instance captures one menu and its
     * 1-based slot when the cell is bound.
     */
    static class ItemClickListener implements View.OnClickListener {
        int position = 0;
        MenuModel menu;
        Context context;

        public ItemClickListener(Context context, MenuModel menu, int position) {
            this.menu = menu;
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The bean gets fixed defaults (index 0, range 20, blank filters) plus the menu's
            // title, level and id. Only its level is consulted below to pick the route.
            BeautyListParamsBean paramsBean = new BeautyListParamsBean();
            paramsBean.index = "0";
            paramsBean.sort = "";
            paramsBean.range = "20";
            paramsBean.menu1_id = "";
            paramsBean.menu2_id = "";
            paramsBean.item_id = "";
            paramsBean.district_id = "";
            paramsBean.dist = "";
            paramsBean.district3_id = "";
            paramsBean.cityId = "";
            paramsBean.buscircle_id = "";
            paramsBean.titleName = menu.getTitle();
            paramsBean.level = menu.getLevel();
            paramsBean.id = menu.getId();
            // Level 2 opens the second-level page with title, menu2_id and level 2, and level 3
            // opens the item page keyed by item_id. Any other level navigates nowhere, but the
            // event below is still sent.
            if (2 == paramsBean.level) {

                new Router("/app/main_page_item_second_new").build().withString("title", menu.getTitle()).withString("menu2_id", menu.getId()).withInt("level", 2).navigation(context);

            } else if (3 == paramsBean.level) {

                new Router("/app/main_page_item_second").build().withString("item_id", menu.getId()).navigation(context);

            }
            // Runs on every click after navigation is requested. serial_num is the slot passed at
            // bind time, so tapping name10 sends 10, and mode_id 2 marks this block. The menu's
            // id, level and title are read straight from its fields.
            StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setStatisticType("1").setEventName("item_level_one:include_project")
                    .setEventParams("serial_num", String.valueOf(position), "item_id", menu.id,
                            "item_level", String.valueOf(menu.level), "mode_id", "2", "content", menu.title)
                    .build();
            FenberexStatistic.getInstance().track(model);
        }
    }


    /**
     * Looks up every view once per inflation, so binding makes no findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image1;
        SyTextView name1;
        SyTextView name2;
        SyTextView name3;
        SyTextView name4;
        SyTextView name5;

        RelativeLayout secondHang;
        ImageView image6;
        SyTextView name6;
        SyTextView name7;
        SyTextView name8;
        SyTextView name9;
        SyTextView name10;
        SyTextView name11;
        SyTextView name12;
        SyTextView name13;
        SyTextView name14;

        LinearLayout buttonSecond;
        SyTextView name15;
        SyTextView name16;
        LinearLayout button;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The casts assume life_item1_layout declares these ids with these view types. A wrong
            // type throws ClassCastException, and a missing id leaves the field null.
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            name1 = (SyTextView) itemView.findViewById(R.id.name1);
            name2 = (SyTextView) itemView.findViewById(R.id.name2);
            name3 = (SyTextView) itemView.findViewById(R.id.name3);
            name4 = (SyTextView) itemView.findViewById(R.id.name4);
            name5 = (SyTextView) itemView.findViewById(R.id.name5);

            secondHang = (RelativeLayout) itemView.findViewById(R.id.second_hang);
            image6 = (ImageView) itemView.findViewById(R.id.image6);
            name6 = (SyTextView) itemView.findViewById(R.id.name6);
            name7 = (SyTextView) itemView.findViewById(R.id.name7);
            name8 = (SyTextView) itemView.findViewById(R.id.name8);
            name9 = (SyTextView) itemView.findViewById(R.id.name9);
            name10 = (SyTextView) itemView.findViewById(R.id.name10);
            name11 = (SyTextView) itemView.findViewById(R.id.name11);
            name12 = (SyTextView) itemView.findViewById(R.id.name12);
            name13 = (SyTextView) itemView.findViewById(R.id.name13);
            name14 = (SyTextView) itemView.findViewById(R.id.name14);

            buttonSecond = (LinearLayout) itemView.findViewById(R.id.button_second);
            name15 = (SyTextView) itemView.findViewById(R.id.name15);
            name16 = (SyTextView) itemView.findViewById(R.id.name16);
            button = (LinearLayout) itemView.findViewById(R.id.button);
        }

    }
}
