/*
 * Supplies a single cell to a vlayout DelegateAdapter. The cell shows a three-column grid of
 * LivingBeautyOption entries above a notice text that ends in a tappable feedback link. setItems
 * fills the shared list, and onBindViewHolder hands that list to a fresh
 * HospitalDetailBusinessItemAdapter and rebuilds the notice. Tapping the link posts a statistics
 * event and routes to the chat screen when Tools.isLogin allows it. The layout helper comes from
 * the caller and is returned unchanged, so the caller decides where the cell is placed.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyOption;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.HosBusinessDecoration;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailBusinessInfoAdapter extends DelegateAdapter.Adapter<HospitalDetailBusinessInfoAdapter.ViewHolder> {
    private Context context;
    private List<LivingBeautyOption> items;
    private LayoutHelper layoutHelper;

    /**
     * context is later cast to Activity when the link is tapped, so it must be an Activity. items
     * starts as an empty list, so binding before setItems hides the grid instead of failing.
     */
    public HospitalDetailBusinessInfoAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        items = new ArrayList<>();
    }


    /**
     * Replaces the contents in place and keeps the same list object; a null argument makes addAll
     * throw NullPointerException. The list is only read on the next bind, so new data appears only
     * after the cell is bound again.
     */
    public void setItems(List<LivingBeautyOption> beautyOptions) {
        if (items == null)
            return;
        items.clear();
        items.addAll(beautyOptions);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_business_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String content = "示例网提示：\n"
                + "      " + "本页面内信息由医院／医生发布并对信息的真实性及合法性负责，如您对信息真实性及合法性有质疑，";
        final String strToLink = "请向示例反馈";

        // An empty list hides both the grid and the business item view, but the cell still binds
        // because getItemCount stays 1. The notice text below is shown in either case.
        if (items.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            holder.businessItemView.setVisibility(View.GONE);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.businessItemView.setVisibility(View.VISIBLE);
        }
        // A new item adapter and GridLayoutManager are created on every bind, replacing the
        // previous ones. With three columns, seven options fill rows of 3, 3 and 1.
        HospitalDetailBusinessItemAdapter adapter = new HospitalDetailBusinessItemAdapter(context);
        adapter.setData(items);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
        // The holder is reused across binds, so the decoration is added only once; without this
        // check each rebind would stack another HosBusinessDecoration and widen the spacing. The
        // 10 dp gap is converted to pixels with SystemUtils.dip2px.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new HosBusinessDecoration(SystemUtils.dip2px(context, 10.0F)));
        }

        // setText resets the text before the link is appended, so repeated binds do not pile up
        // copies of the link.
        holder.bottomText.setText(content);
        SpannableString spannableString = new SpannableString(strToLink);
        // The span runs from 0 to the link string's length, so a tap anywhere on the link fires
        // onClick.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The chat opens only when Tools.isLogin returns true for the hosting Activity.
                if (Tools.isLogin((Activity) context))
                    openChat();
            }
        }, 0, strToLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.bottomText.append(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the link is then
        // coloured with normal_color_7.
        holder.bottomText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.bottomText.setLinkTextColor(context.getResources().getColor(R.color.normal_color_7));



    }

    /**
     * Posts an event of type "1" named hospital_info:letter before navigating.
     */
    private void openChat() {
        StatisticModel statisticModel = FenberexStatisticHelper.createStatisticBuilder()
                .setEventType("1")
                .setEventName("hospital_info:letter")
                .build();
        FenberexStatistic.getInstance().postStatistic(statisticModel);

        // Routes to /app/chat with fixed fid, sendUid and userName extras, so every tap opens the
        // same conversation whichever hospital is shown.
        new Router("/app/chat")
                .build()
                .withString("fid", "31c7bafddd8876b2777f3341ce8c810d")
                .withString("sendUid", "5483007")
                .withString("userName", "示例班主任")
                .navigation(context);
    }

    @Override
    public int getItemCount() {
        // Always one cell; the options are drawn inside that cell's nested grid, not as separate
        // adapter items.
        return 1;
    }

    /**
     * Views are looked up once per inflated cell: recyclerView is the nested grid and bottomText
     * carries the notice and link.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        private LinearLayout bottomLayout;

        private SyTextView bottomText;
        private View businessItemView;

        public ViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.discover_doc_item_bottom);
            bottomText = (SyTextView) itemView.findViewById(R.id.hospital_detail_bottom_tv);
            businessItemView= itemView.findViewById(R.id.business_list_item_view);

        }
    }

}
