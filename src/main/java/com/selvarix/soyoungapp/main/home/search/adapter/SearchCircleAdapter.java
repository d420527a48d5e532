/*
 * Renders circle search results as a vlayout DelegateAdapter section, with one row per
 * AllZoneDetailModel showing its name, logo and post count. bindHeaderFooter puts the section
 * header on the first row and the footer on the last row. The footer's "more" text and its click
 * are enabled only while showMore is set, and that click hands the tag "circle_arr" to the
 * SearchAllLisener. A row click reports the row's index to the same listener.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchCircleAdapter extends DelegateAdapter.Adapter {
    private List<AllZoneDetailModel> items = new ArrayList<>();
    private String keyword;
    private SearchAllLisener listener;
    private boolean showMore = false;
    Context context;
    LayoutInflater inflater;
    private LayoutHelper layoutHelper;

    public SearchCircleAdapter(Context context, List<AllZoneDetailModel> items, LayoutHelper layoutHelper) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutHelper=layoutHelper;
    }

    /**
     * Forwards the bind-time position, and does nothing when no listener has been set.
     */
    private void onItemClick(final int position, View v) {
        if (listener != null) {
            listener.onIndexSelected(position);
        }
    }

    private void onCircleListClick(View v) {
        if (listener != null) {
            listener.onTagSelected("circle_arr");
        }
    }

    /**
     * The header appears only at position 0 and the footer only at position total - 1, so a
     * single-row list shows both on one row. On the last row the footer text and click are enabled
     * only with showMore; otherwise the click listener is cleared, so a recycled footer cannot
     * keep an earlier click target.
     */
    private void bindHeaderFooter(ViewHolder holder, int position, int total, String headerTitle, String footerTitle) {
        if (position == 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerTitle.setText(headerTitle);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }

        if (position == total - 1) {
            holder.footerLayout.setVisibility(View.VISIBLE);

            if (showMore) {
                holder.footerText.setVisibility(View.VISIBLE);
                holder.footerText.setText(footerTitle);
                holder.footerLayout.setOnClickListener(this::onCircleListClick);
            } else {
                holder.footerText.setVisibility(View.GONE);
                holder.footerLayout.setOnClickListener(null);
            }
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only this adapter's own holder type is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            bindHeaderFooter((ViewHolder)holder, position, items.size(),
                    context.getResources().getString(R.string.search_title_zone),
                    context.getResources().getString(R.string.search_title_footer_zone));

            AllZoneDetailModel detailModel = items.get(position);

            SyTextUtils.setTextWithEmoticons(context, ((ViewHolder)holder).leftText, detailModel.name);
            // The logo is loaded through Tools.displayImageHead, with search_item_item_icon passed
            // as its fallback drawable.
            Tools.displayImageHead(context, detailModel.logo, ((ViewHolder)holder).titleImage,R.drawable.search_item_item_icon);

            // An empty post count hides the right-hand label; otherwise the count is suffixed, so
            // "35" shows as "35篇帖子".
            if (TextUtils.isEmpty(detailModel.post_cnt)){
                ((ViewHolder)holder).rightText.setVisibility(View.GONE);
            }else{
                ((ViewHolder)holder).rightText.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).rightText.setText(detailModel.post_cnt+"篇帖子");
            }
            // The divider is hidden only on the last row of a list with more than one row. With 3
            // items, position 2 hides it; with 1 item, the single row keeps it.
            if(items.size()>1&&position==items.size()-1){
                ((ViewHolder)holder).divider.setVisibility(View.GONE);
            }else{
                ((ViewHolder)holder).divider.setVisibility(View.VISIBLE);
            }
            ((ViewHolder)holder).itemLayout.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates activity_search_effect_item.
        return new ViewHolder(inflater.inflate(R.layout.activity_search_effect_item, null));
    }

    /**
     * Looks up each row view once so that binds only update the cached references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView titleImage;
        SyTextView leftText, rightText;
        View divider;
        LinearLayout headerLayout;
        RelativeLayout itemLayout;
        LinearLayout footerLayout;
        SyTextView headerTitle;
        SyTextView footerText;

        public ViewHolder(View v) {
            super(v);
            titleImage = v.findViewById(R.id.title_pic);
            leftText=v.findViewById(R.id.left_stv);
            rightText=v.findViewById(R.id.right_stv);
            divider=v.findViewById(R.id.effect_item_line);
            headerLayout = v.findViewById(R.id.seach_item_header);
            footerLayout = v.findViewById(R.id.seach_item_footer);
            headerTitle = v.findViewById(R.id.list_header);
            footerText = v.findViewById(R.id.list_footer);
            itemLayout = v.findViewById(R.id.item_layout);
        }
    }
}
