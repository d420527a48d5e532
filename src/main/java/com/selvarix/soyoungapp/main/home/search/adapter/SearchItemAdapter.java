/*
 * Lists zone detail results as a vlayout section of plain rows, each showing a logo and a name
 * with emoticons. The first row also shows a section header and the last row shows a footer, whose
 * text appears only after setShowFooter(true). A row tap reports the row's index to the
 * SearchAllLisener through onIndexSelected. A footer tap reports the "item_arr" tag through
 * onTagSelected. The LayoutHelper comes from the caller and is returned as given.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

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
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends DelegateAdapter.Adapter {
    /**
     * The constructor replaces this list with its argument, which must not be null because
     * getItemCount reads its size.
     */
    private List<AllZoneDetailModel> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    private LayoutHelper layoutHelper;
    private SearchAllLisener listener;
    private String keyword;
    private boolean showFooter = false;

    public SearchItemAdapter(Context context, List<AllZoneDetailModel> items, LayoutHelper layoutHelper) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView titleImage;
        SyTextView leftText;
        SyTextView rightText;
        View lineView;
        LinearLayout headerLayout;
        LinearLayout footerLayout;
        SyTextView headerText;
        SyTextView footerText;
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleImage = (ImageView) itemView.findViewById(R.id.title_pic);
            this.leftText = (SyTextView) itemView.findViewById(R.id.left_stv);
            this.rightText = (SyTextView) itemView.findViewById(R.id.right_stv);
            this.lineView = itemView.findViewById(R.id.effect_item_line);
            this.headerLayout = (LinearLayout) itemView.findViewById(R.id.seach_item_header);
            this.footerLayout = (LinearLayout) itemView.findViewById(R.id.seach_item_footer);
            this.headerText = (SyTextView) itemView.findViewById(R.id.list_header);
            this.footerText = (SyTextView) itemView.findViewById(R.id.list_footer);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder newHolder = (ViewHolder) holder;
            // Header and footer are switched per row before the content is filled; with a single
            // item, both show on row 0.
            bindHeaderFooter(newHolder, position, this.items.size(), context.getResources().getString(R.string.search_title_project), context.getResources().getString(R.string.search_title_footer_project));
            AllZoneDetailModel item = this.items.get(position);
            SyTextUtils.setTextWithEmoticons(context, newHolder.leftText, item.name);
            Tools.displayImageHead(context, item.logo, newHolder.titleImage, R.drawable.search_project_icon);
            // The divider is hidden only on the last of two or more rows. A lone row keeps it, so
            // size 1 at position 0 shows the line.
            if (this.items.size() > 1 && position == (this.items.size() - 1))
                newHolder.lineView.setVisibility(View.GONE);
            else
                newHolder.lineView.setVisibility(View.VISIBLE);
            // The bound position is captured, so the listener gets this row's index within items.
            newHolder.itemLayout.setOnClickListener(ob -> {
                onItemClicked(position, ob);
            });
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_search_effect_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    private void onItemClicked(int pos, Object ob) {
        if (listener != null) {
            listener.onIndexSelected(pos);
        }
    }

    private void onFooterClicked(Object ob) {
        if (listener != null) {
            listener.onTagSelected("item_arr");
        }
    }

    /**
     * Position 0 gets the header text and position size - 1 gets the footer. A row that is neither
     * hides both, which resets recycled holders.
     */
    private void bindHeaderFooter(ViewHolder viewHolder, int position, int size, String resource, String footer_title) {
        if (position == 0) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.headerText.setText(resource);
            viewHolder.footerLayout.setOnClickListener(ob -> {
                onFooterClicked(ob);
            });
        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
        }

        if (position == (size - 1)) {
            viewHolder.footerLayout.setVisibility(View.VISIBLE);
            viewHolder.footerLayout.setOnClickListener(ob -> {
                onFooterClicked(ob);
            });
            // On the last row the footer area stays visible even when showFooter is false and its
            // text is hidden.
            if (showFooter) {
                viewHolder.footerText.setVisibility(View.VISIBLE);
                viewHolder.footerText.setText(footer_title);
            } else {
                viewHolder.footerText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.footerLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(SearchAllLisener mListener) {
        this.listener = mListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
