/*
 * Renders one fixed block of up to thirteen menu titles as a single item inside a vlayout
 * DelegateAdapter, with an image only for the first entry. Binding first sets titles by fixed
 * index, then attaches an ItemClickListener to each filled slot. The first eleven entries are
 * required, while entries 11 and 12 are shown only when the list is long enough. A click routes by
 * the menu's level and logs an analytics event tagged with mode_id 3.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class LifeItem3Adapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Fixed at 1, so the whole menu block is one cell and onBindViewHolder runs for position 0
     * only.
     */
    private int itemCount = 1;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menus;
    /**
     * Created once in the constructor from the given context.
     */
    LayoutInflater inflater;

    public LifeItem3Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menus) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        itemCount = 1;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Inflates life_item3_layout unattached and wraps it in an ItemViewHolder. If inflater is null
     * it logs an error and returns null.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (null != inflater) {

            View view = inflater.inflate(R.layout.life_item3_layout, parent, false);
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
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        ItemViewHolder mainHolder = (ItemViewHolder) holder;


        // Precondition: at least 11 entries, because indices 0 to 10 are read without a check.
        // Fewer throws IndexOutOfBoundsException during this bind.
        ImageWorker.loadImageWithDefault(context, menus.get(0).getImg(), mainHolder.image1);
        mainHolder.name1.setText(menus.get(0).getTitle());

        mainHolder.name2.setText(menus.get(1).getTitle());

        mainHolder.name3.setText(menus.get(2).getTitle());

        mainHolder.name4.setText(menus.get(3).getTitle());

        mainHolder.name5.setText(menus.get(4).getTitle());

        mainHolder.name6.setText(menus.get(5).getTitle());


        mainHolder.name7.setText(menus.get(6).getTitle());


        mainHolder.name8.setText(menus.get(7).getTitle());


        mainHolder.name9.setText(menus.get(8).getTitle());


        mainHolder.name10.setText(menus.get(9).getTitle());


        mainHolder.name11.setText(menus.get(10).getTitle());


        // Entries 11 and 12 are optional. With exactly 11 menus neither branch runs, so name12 and
        // name13 are left untouched and get no listener. With 12 menus only name12 is filled.
        if (menus.size() > 11){
            mainHolder.name12.setText(menus.get(11).getTitle());
            mainHolder.name12.setOnClickListener(new ItemClickListener(context, menus.get(11), 12));

        }
        if (menus.size() > 12) {
            mainHolder.name13.setText(menus.get(12).getTitle());
            mainHolder.name13.setOnClickListener(new ItemClickListener(context, menus.get(12), 13));

        }

        // Listeners for the required slots are attached after all titles are set. Slot numbers are
        // 1-based, so the image and name1 both report serial_num 1 for menus.get(0).
        mainHolder.image1.setOnClickListener(new ItemClickListener(context, menus.get(0), 1));
        mainHolder.name1.setOnClickListener(new ItemClickListener(context, menus.get(0), 1));

        mainHolder.name2.setOnClickListener(new ItemClickListener(context, menus.get(1), 2));

        mainHolder.name3.setOnClickListener(new ItemClickListener(context, menus.get(2), 3));

        mainHolder.name4.setOnClickListener(new ItemClickListener(context, menus.get(3), 4));

        mainHolder.name5.setOnClickListener(new ItemClickListener(context, menus.get(4), 5));

        mainHolder.name6.setOnClickListener(new ItemClickListener(context, menus.get(5), 6));


        mainHolder.name7.setOnClickListener(new ItemClickListener(context, menus.get(6), 7));


        mainHolder.name8.setOnClickListener(new ItemClickListener(context, menus.get(7), 8));


        mainHolder.name9.setOnClickListener(new ItemClickListener(context, menus.get(8), 9));


        mainHolder.name10.setOnClickListener(new ItemClickListener(context, menus.get(9), 10));


        mainHolder.name11.setOnClickListener(new ItemClickListener(context, menus.get(10), 11));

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
     * Each instance captures one menu and its 1-based slot at bind time. Being static, it holds no
     * adapter reference.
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
            // Only the level copied into this bean is consulted afterwards, to choose the route.
            // The remaining fields are fixed defaults plus the menu's title and id.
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
            // opens the item page by item_id. Other levels navigate nowhere.
            if (2 == paramsBean.level) {

                new Router("/app/main_page_item_second_new").build().withString("title", menu.getTitle()).withString("menu2_id", menu.getId()).withInt("level", 2).navigation(context);

            } else if (3 == paramsBean.level) {

                new Router("/app/main_page_item_second").build().withString("item_id", menu.getId()).navigation(context);

            }
            // Tracked on every click, whether or not navigation happened, with mode_id 3 marking
            // this block. For example, tapping name13 sends serial_num 13.
            StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setStatisticType("1").setEventName("item_level_one:include_project")
                    .setEventParams("serial_num", String.valueOf(position), "item_id", menu.id,
                            "item_level", String.valueOf(menu.level), "mode_id", "3", "content", menu.title)
                    .build();
            FenberexStatistic.getInstance().track(model);
        }
    }


    /**
     * Looks up every view once per inflation so binding does no lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image1;
        SyTextView name1;
        SyTextView name2;
        SyTextView name3;
        SyTextView name4;
        SyTextView name5;

        SyTextView name6;
        SyTextView name7;
        SyTextView name8;
        SyTextView name9;
        SyTextView name10;
        SyTextView name11;
        SyTextView name12;
        SyTextView name13;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Casts assume life_item3_layout declares these ids with these view types. A missing
            // id leaves the field null.
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            name1 = (SyTextView) itemView.findViewById(R.id.name1);
            name2 = (SyTextView) itemView.findViewById(R.id.name2);
            name3 = (SyTextView) itemView.findViewById(R.id.name3);
            name4 = (SyTextView) itemView.findViewById(R.id.name4);
            name5 = (SyTextView) itemView.findViewById(R.id.name5);

            name6 = (SyTextView) itemView.findViewById(R.id.name6);
            name7 = (SyTextView) itemView.findViewById(R.id.name7);
            name8 = (SyTextView) itemView.findViewById(R.id.name8);
            name9 = (SyTextView) itemView.findViewById(R.id.name9);
            name10 = (SyTextView) itemView.findViewById(R.id.name10);
            name11 = (SyTextView) itemView.findViewById(R.id.name11);
            name12 = (SyTextView) itemView.findViewById(R.id.name12);
            name13 = (SyTextView) itemView.findViewById(R.id.name13);

        }

    }
}
