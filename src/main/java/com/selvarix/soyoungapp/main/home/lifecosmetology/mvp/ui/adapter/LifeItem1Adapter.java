/*
 * Binds one fixed menu block of thirteen entries as a single VirtualLayout item. Only the first
 * and sixth entries show images, while all of them show titles. Each clickable view gets its own
 * ItemClickListener holding its menu entry and a one-based click index. The listener uses listType
 * to choose the target. With "type_normal" it opens a second-level page picked by the menu level.
 * With any other value it opens the life list page with default filters and reports the click.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondNewActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class LifeItem1Adapter extends DelegateAdapter.Adapter {
    LayoutInflater inflater;
    private Context context;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menus;
    /**
     * Always one item, because the whole menu block is a single view.
     */
    private int itemCount = 1;
    /**
     * Only the value "type_normal" is checked, in ItemClickListener.
     */
    private String listType;//是否是特殊的样式

    public LifeItem1Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menus, String listType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.menus = menus;
        this.listType = listType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        View view;
        if (inflater != null) {
            // Inflates without attaching, since RecyclerView attaches item views itself.
            view = inflater.inflate(R.layout.life_item2_layout, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            holder = null;
            LogUtils.e("==========onCreateViewHolder===========");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // menus must hold at least 13 entries; fewer throws IndexOutOfBoundsException while
        // binding. The position is ignored.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Tools.displayImage(context,menus.get(0).getImg(),viewHolder.itemImage1);
        viewHolder.itemName1.setText(menus.get(0).getTitle());
        // The image and the name each get a separate listener, with the same menu entry and index,
        // so a tap on either does the same thing.
        viewHolder.itemImage1.setOnClickListener(new ItemClickListener(context, menus.get(0),1));
        viewHolder.itemName1.setOnClickListener(new ItemClickListener(context, menus.get(0),1));

        viewHolder.itemName2.setText(menus.get(1).getTitle());
        viewHolder.itemName2.setOnClickListener(new ItemClickListener(context, menus.get(1),2));

        viewHolder.itemName3.setText(menus.get(2).getTitle());
        viewHolder.itemName3.setOnClickListener(new ItemClickListener(context, menus.get(2),3));

        viewHolder.itemName4.setText(menus.get(3).getTitle());
        viewHolder.itemName4.setOnClickListener(new ItemClickListener(context, menus.get(3),4));

        viewHolder.itemName5.setText(menus.get(4).getTitle());
        viewHolder.itemName5.setOnClickListener(new ItemClickListener(context, menus.get(4),5));

        viewHolder.itemName6.setText(menus.get(5).getTitle());
        // The sixth entry is the only one besides the first that loads an image.
        Tools.displayImage(context,menus.get(5).getImg(),viewHolder.itemImage6);
        viewHolder.itemImage6.setOnClickListener(new ItemClickListener(context, menus.get(5),6));
        viewHolder.itemName6.setOnClickListener(new ItemClickListener(context, menus.get(5),6));

        viewHolder.itemName7.setText(menus.get(6).getTitle());
        viewHolder.itemName7.setOnClickListener(new ItemClickListener(context, menus.get(6),7));


        viewHolder.itemName8.setText(menus.get(7).getTitle());
        viewHolder.itemName8.setOnClickListener(new ItemClickListener(context, menus.get(7),8));

        viewHolder.itemName9.setText(menus.get(8).getTitle());
        viewHolder.itemName9.setOnClickListener(new ItemClickListener(context, menus.get(8),9));

        viewHolder.itemName10.setText(menus.get(9).getTitle());
        viewHolder.itemName10.setOnClickListener(new ItemClickListener(context, menus.get(9),10));

        viewHolder.itemName11.setText(menus.get(10).getTitle());
        viewHolder.itemName11.setOnClickListener(new ItemClickListener(context, menus.get(10),11));

        viewHolder.itemName12.setText(menus.get(11).getTitle());
        viewHolder.itemName12.setOnClickListener(new ItemClickListener(context, menus.get(11),12));

        viewHolder.itemName13.setText(menus.get(12).getTitle());
        // The index passed to each listener matches the name view's number: entry 12 reports 13.
        viewHolder.itemName13.setOnClickListener(new ItemClickListener(context, menus.get(12),13));
    }

    @Override
    public int getItemCount() {
        // Fixed at one, no matter how many menus there are.
        return itemCount;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage1, itemImage6;
        SyTextView itemName1, itemName2, itemName3, itemName4, itemName5;
        SyTextView itemName6, itemName7, itemName8, itemName9,
                itemName10, itemName11, itemName12, itemName13;
        RelativeLayout secondRow;


        ItemViewHolder(View itemView) {
            super(itemView);
            itemImage1 = itemView.findViewById(R.id.image1);
            itemName1 = itemView.findViewById(R.id.name1);
            itemName2 = itemView.findViewById(R.id.name2);
            itemName3 = itemView.findViewById(R.id.name3);
            itemName4 = itemView.findViewById(R.id.name4);
            itemName5 = itemView.findViewById(R.id.name5);
            secondRow = itemView.findViewById(R.id.second_hang);
            itemImage6 = itemView.findViewById(R.id.image6);
            itemName6 = itemView.findViewById(R.id.name6);
            itemName7 = itemView.findViewById(R.id.name7);
            itemName8 = itemView.findViewById(R.id.name8);
            itemName9 = itemView.findViewById(R.id.name9);
            itemName10 = itemView.findViewById(R.id.name10);
            itemName11 = itemView.findViewById(R.id.name11);
            itemName12 = itemView.findViewById(R.id.name12);
            itemName13 = itemView.findViewById(R.id.name13);
        }

    }

    /**
     * Turns a tap on one menu entry into navigation. It builds the list parameters, then reads the
     * adapter's listType to pick the target page.
     */
    class ItemClickListener implements View.OnClickListener {
        /**
         * Shadows the adapter's context. The adapter passes its own context in, so both refer to
         * the same object.
         */
        Context context;
        MenuModel menu;
        /**
         * One-based position of the tapped entry, sent only in the statistics report.
         */
        int clickIndex = 0;
        public ItemClickListener(Context context, MenuModel menu,int clickIndex) {
            this.menu = menu;
            this.context = context;
            this.clickIndex = clickIndex;
        }

        @Override
        public void onClick(View view) {
            BeautyListParamsBean beautyListParamsBean = new BeautyListParamsBean();
            // Starts from the first page with range "20", no sort and every area or menu filter
            // empty. Only the title, level and id come from the menu. These parameters are used
            // only in the non-normal branch.
            beautyListParamsBean.index = "0";
            beautyListParamsBean.sort = "";
            beautyListParamsBean.range = "20";
            beautyListParamsBean.menu1_id = "";
            beautyListParamsBean.menu2_id = "";
            beautyListParamsBean.item_id = "";
            beautyListParamsBean.district_id = "";
            beautyListParamsBean.dist = "";
            beautyListParamsBean.district3_id = "";
            beautyListParamsBean.cityId = "";
            beautyListParamsBean.buscircle_id = "";
            beautyListParamsBean.titleName = menu.getTitle();
            beautyListParamsBean.level = menu.getLevel();
            beautyListParamsBean.id = menu.getId();
            if ("type_normal".equals(listType)) {
                // Level 2 opens the newer second-level page with the title and id, and level 3
                // opens the older one with the id only. Any other level does nothing, and this
                // branch reports no statistics.
                if (2 == beautyListParamsBean.level) {
                    MainpageItemSecondNewActivity.toActivity(context,  menu.getTitle(),menu.getId());
                } else if (3 == beautyListParamsBean.level) {
                    MainpageItemSecondActivity.MainPagerItemSecond(context, menu.getId());
                }
            } else {
                LifeListActivity.start(context, beautyListParamsBean);
                // Sends the id, the level and the click index as strings. Example: tapping name7
                // reports index "7".
                LifeStatisticUtil.reportItemClick(FenberexStatisticHelper.createStatisticBuilder(), menu.getId(), menu.getLevel() + "", clickIndex + "");
            }


        }
    }


}
