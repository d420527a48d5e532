/*
 * Supplies an optional empty-state row to a vlayout list. It has no items until setItemShown(true)
 * is called, then exactly one. That row shows emptyText when it is non-empty and keeps the
 * layout's own text otherwise.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class VlayoutAnswerEmptyAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Either 0 or 1. No notify call is made when it changes, so the list shows the change only
     * when it is refreshed.
     */
    private int itemCount = 0;
    private String emptyText = "";

    public VlayoutAnswerEmptyAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public VlayoutAnswerEmptyAdapter(Context context,String emptyText, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.emptyText = emptyText;
    }

    public void setItemShown(boolean isShown) {
        // Maps the flag to an item count: true gives 1, false gives 0.
        this.itemCount = isShown ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        MainViewHolder holder = (MainViewHolder) h;

        // An empty emptyText, the default with the two-argument constructor, leaves the text
        // defined in the layout untouched.
        if (!TextUtils.isEmpty(emptyText)){
            holder.text.setText(emptyText);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.answer_empty_item, viewGroup, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView text;

        public MainViewHolder(View itemView) {
            super(itemView);
            text = (SyTextView) itemView.findViewById(R.id.text);
        }
    }
}
