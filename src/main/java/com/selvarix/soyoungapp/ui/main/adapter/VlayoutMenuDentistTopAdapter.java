/*
 * Renders one row that holds a horizontal strip of cards, one per DentistMenuproject. Each bind
 * clears the strip, then inflates a card per entry and fills its name, advantage, disadvantage,
 * price and the order and group texts, sizing each card from the screen width. Tapping a card
 * first tracks a statistics event with the card's 1-based position and item id, then opens
 * DentistItemThirdActivity for that item. The project list is walked at bind time, so its contents
 * at that moment decide the cards shown.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemThirdActivity;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuproject;

import java.util.List;

/**
 * 主页面推荐
 */

public class VlayoutMenuDentistTopAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;

    private Context context;
    /**
     * The most recently bound holder; it is overwritten on each bind.
     */
    private MainViewHolder holder;
    private List<DentistMenuproject> project;


    public VlayoutMenuDentistTopAdapter(Context context, List<DentistMenuproject> project, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.project = project;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_second_dentist_top, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;
        // Cards from an earlier bind are removed first; without this a rebind would append a
        // second copy of every card.
        this.holder.views_ll.removeAllViews();
        // Each card is the display width minus 15dp; at density 3 on a 1080-pixel screen that is
        // 1080 - 45 = 1035 pixels.
        int sy_size = SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 15.0F);

        for (int i = 0; i < project.size(); i++) {
            // Inflated with no parent, so the root layout params in the XML are not applied; the
            // explicit params set on total give the card its width.
            View view = LayoutInflater.from(context).inflate(R.layout.mainpage_item_second_top_dentist_item, null);
            LinearLayout total = view.findViewById(R.id.total);
            total.setLayoutParams(new LinearLayout.LayoutParams(sy_size,LinearLayout.LayoutParams.WRAP_CONTENT));
            SyTextView title = view.findViewById(R.id.title);
            SyTextView advantage = view.findViewById(R.id.advantage);
            SyTextView disadvantage = view.findViewById(R.id.disadvantage);
            SyTextView price = view.findViewById(R.id.price);
            SyTextView cnts = view.findViewById(R.id.cnts);
            title.setText(project.get(i).name);
            advantage.setText(project.get(i).advantage);
            disadvantage.setText(project.get(i).disadvantage);
            price.setText("价   格：" + project.get(i).price_str);
            cnts.setText(project.get(i).order_str + "      " + project.get(i).group_str);
            // itemId and serialNum are copied into effectively final locals so the click listener
            // holds this card's values rather than the loop index.
            String itemId = project.get(i).item_id;
            // serial_num is 1-based: the first card reports "1", the second "2".
            int serialNum = i + 1;
            total.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The event is built and tracked before the activity is started, so the click
                    // is logged before the screen changes.
                    StatisticModel model  =FenberexStatisticHelper.getInstance()
                            .setEventType("1")
                            .setFromAction("item_level_middle:recommend")
                            .setFromActionExt("serial_num", String.valueOf(serialNum), "item_id", itemId)
                            .build();

                    FenberexStatistic.getInstance()
                            .track(model);


                    DentistItemThirdActivity.DentistItemThird(context, itemId);


                }
            });
            this.holder.views_ll.addView(view);
        }

    }


    @Override
    public int getItemCount() {
        // A single row; every project card lives inside it.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView horizontal_views;

        LinearLayout views_ll;

        public MainViewHolder(View itemView) {
            super(itemView);
            horizontal_views = itemView.findViewById(R.id.horizontal_views);
            views_ll = itemView.findViewById(R.id.views_ll);

        }
    }

}
