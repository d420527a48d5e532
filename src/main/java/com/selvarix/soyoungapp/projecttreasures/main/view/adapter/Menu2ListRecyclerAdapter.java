/*
 * Lists the second-level entries for one menu choice. Adapter position 0 is a header built from
 * the info bean, and positions 1 onward map to item list index position − 1. Each item row shows
 * name, summary, feature notice, target crowd and price range, with hot and new badges driven by
 * "1" flags. A throttled click opens the item's web detail page through the router and logs an
 * event tagged with the two menu indexes. getItemViewType, onCreateViewHolder and the holder
 * constructor share the same 0/1 split, so each holder only looks up the views of its own layout.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ItemListBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.Menu2ListBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Menu2ListRecyclerAdapter extends RecyclerView.Adapter<Menu2ListRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<ItemListBean> list;
    /**
     * Feeds only the header row; item rows read from list.
     */
    private Menu2ListBean.InfoBean infoBean;

    private boolean mHasMore = true;

    /**
     * Zero-based indexes of the selected menu levels. statisticListClick adds one to each when it
     * builds the event name.
     */
    private int index1;
    private int index2;
    /**
     * Prefixed to the section title shown above the first item row.
     */
    private String name;

    public Menu2ListRecyclerAdapter(Context context, Menu2ListBean menu2ListBean, int index1, int index2, String name) {
        this.context = context;
        this.list = menu2ListBean.getItem_list();
        this.infoBean = menu2ListBean.getInfo();

        this.index1 = index1;
        this.index2 = index2;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // View type 0 inflates the header layout and any other value inflates the item layout,
        // matching getItemViewType.
        if (i == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.project_item_detail_header, viewGroup, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.project_item_detail_item, viewGroup, false);

        }
        return new ViewHolder(i, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The header fields are only looked up for view type 0, so this branch must only ever
        // receive the header holder.
        if (position == 0) {

            if (TextUtils.isEmpty(infoBean.getTese())) {
                holder.mHeaderSpecial.setVisibility(View.GONE);
            } else {
                holder.mHeaderSpecial.setVisibility(View.VISIBLE);
                holder.mHeaderSpecial.setText(infoBean.getTese());
            }

            if (TextUtils.isEmpty(infoBean.getIntro())) {
                holder.mHeaderInfo.setVisibility(View.GONE);
            } else {
                holder.mHeaderInfo.setVisibility(View.VISIBLE);

                // "[image]" is seven characters long, so the span over 0..7 replaces exactly that
                // placeholder with the drawable and leaves the space and the intro text as typed.
                SpannableString spannableString = new SpannableString("[image] " + infoBean.getIntro());

                //图片处理
                Drawable drawable = context.getResources().getDrawable(R.drawable.img_include_text_left);
                // An ImageSpan needs bounds on its drawable; using the intrinsic size keeps the
                // icon at its natural dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new TextViewImageSpan(drawable), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.mHeaderInfo.setText(spannableString);

            }

            // When there is neither feature text nor intro, the header is shrunk to zero size as
            // well as hidden, so no blank row is left at the top.
            if (TextUtils.isEmpty(infoBean.getTese()) && TextUtils.isEmpty(infoBean.getIntro())) {
                setVisibility(false, holder.view);
            }
        } else {
            // Reset on each bind because holders are recycled.
            holder.view.setVisibility(View.VISIBLE);
            holder.subTitle.setText(list.get(position - 1).getName());
            holder.view.setTag(list.get(position - 1).getItem_id());
            // throttleFirst lets the first click through and drops further clicks for 1.5 seconds,
            // so a double tap opens only one page. A new subscription is made on each bind.
            RxView.clicks(holder.view).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    new Router("/app/web_common").build()
                            .withBoolean("isPK", true)
                            .withString("type", "0")
                            .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + list.get(position - 1).getItem_id())
                            .navigation(context);

                    // The adapter position is passed as list_index. Because of the header, it
                    // equals the 1-based index into list.
                    statisticListClick(index1, index2, position);
                }
            });

            // Position 1 is the first item, so the section title appears once, directly above the
            // list.
            if (position == 1) {
                holder.title.setText(name + context.getString(R.string.project_about_item));
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }

            holder.subInfo.setText(list.get(position - 1).getSummary());

            SpannableString special = new SpannableString(context.getString(R.string.project_menu2list_special) + list.get(position - 1).getTese_notice
                    ());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
            // Colours the first five characters, which belong to the prefix from the string
            // resource; the value taken from the bean keeps the default text colour. The same span
            // object is also passed to the next two strings.
            special.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.sub_special.setText(special);

            SpannableString forPeople = new SpannableString(context.getString(R.string.project_for_people) + list.get(position - 1).getCrowd());
            forPeople.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.for_people.setText(forPeople);

            // The format string receives the min and max price, and the unit is appended after the
            // formatted range.
            SpannableString priceString = new SpannableString(context.getString(R.string.project_min_max_price) + String.format(context.getString(R
                    .string
                    .project_menu2list_price), list.get(position - 1).getPrice_min(), list.get(position - 1).getPrice_max()) + list.get(position - 1)
                    .getPrice_unit());
            priceString.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(priceString);

            // Each badge is set in both directions on every bind, so a recycled holder does not
            // keep another item's badge.
            if ("1".equalsIgnoreCase(list.get(position - 1).getHot())) {
                holder.image_re.setVisibility(View.VISIBLE);
            } else {
                holder.image_re.setVisibility(View.GONE);
            }

            if ("1".equalsIgnoreCase(list.get(position - 1).getIs_new())) {
                holder.image_xin.setVisibility(View.VISIBLE);
            } else {
                holder.image_xin.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the event name from the 1-based menu indexes and the list index as given. For
     * example, index1 0, index2 2 and list_index 3 give "Canon.tab1.classification1.3.all.list3".
     * The second tracker call carries only the fixed action and flag, not the indexes.
     */
    private void statisticListClick(int index1, int index2, int list_index) {
        TongJiUtils.onEvent("Canon.tab1.classification" + (index1 + 1) + "." + (index2 + 1) + ".all.list" + list_index);
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                .setFlag("1")
                .setAction("canon_list:sub_item_click")
                .build();
        FenberexStatistic.getInstance().track(statisticModel);
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header row, so an empty list still shows the header.
        return list.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        SyTextView title;
        SyTextView subTitle;
        SyTextView show_detail;

        ImageView image_re;
        ImageView image_xin;

        SyTextView subInfo;
        SyTextView sub_special;
        SyTextView for_people;
        SyTextView price;

        SyTextView mHeaderName;
        SyTextView mHeaderInfo;
        SyTextView mHeaderSpecial;

        View headerView;

        FlowLayout items_layout;

        /**
         * viewEnum is the view type: 1 looks up the item layout's views, and any other value looks
         * up the header layout's. Fields belonging to the other layout stay null.
         */
        public ViewHolder(int viewEnum, View view) {
            super(view);
            this.view = view;
            if (viewEnum == 1) {
                title = view.findViewById(R.id.title);
                subTitle = view.findViewById(R.id.subTitle);
                show_detail = view.findViewById(R.id.show_detail);
                image_re = view.findViewById(R.id.image_re);
                image_xin = view.findViewById(R.id.image_xin);
                subInfo = view.findViewById(R.id.subInfo);
                sub_special = view.findViewById(R.id.sub_special);
                for_people = view.findViewById(R.id.for_people);
                price = view.findViewById(R.id.price);
            } else {
                headerView = view;
                items_layout = headerView.findViewById(R.id.items_layout);
                mHeaderName = headerView.findViewById(R.id.name);
                mHeaderInfo = headerView.findViewById(R.id.info);
                mHeaderSpecial = headerView.findViewById(R.id.special);
            }
        }
    }

    /**
     * Visible restores wrap-content height and full width. Hidden sets GONE and also zeroes width
     * and height in the layout params. setLayoutParams runs in both cases so the new size is
     * applied.
     */
    public void setVisibility(boolean b, View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        if (b) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        view.setLayoutParams(layoutParams);
    }
}
