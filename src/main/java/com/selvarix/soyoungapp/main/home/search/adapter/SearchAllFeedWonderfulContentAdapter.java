/*
 * Adds a single fixed content row to a virtual-layout RecyclerView, laid out linearly. The row has
 * no data to bind: onBindViewHolder only adds extra bottom padding to its text when
 * setLayoutStyle(1) was called. The cast in onBindViewHolder relies on onCreateViewHolder always
 * producing the inner ViewHolder.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

public class SearchAllFeedWonderfulContentAdapter extends DelegateAdapter.Adapter {

    private Context context;

    /**
     * A value of 1 sets the text's bottom padding from R.dimen.d_12_5; any other value leaves the
     * layout's padding.
     */
    private int layoutStyle;

    public SearchAllFeedWonderfulContentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public ViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params from the
        // RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_all_feed_wonderful_content_item, parent, false));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one row.
        return 1;
    }

    /**
     * The position argument is not used; only layoutStyle decides the padding, and the other sides
     * keep their current values.
     */
    public void applyPadding(@NonNull ViewHolder holder, int position) {
        if (layoutStyle == 1) {
            holder.text.setPadding(holder.text.getPaddingLeft(), holder.text.getPaddingTop(),
                    holder.text.getPaddingRight(), context.getResources().getDimensionPixelOffset(R.dimen.d_12_5));
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new linear helper is created on each call.
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        applyPadding((ViewHolder) holder, position);
    }



    /**
     * Being non-static, each holder keeps a reference to its adapter instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SyTextView text;

        public ViewHolder(View view) {
            super(view);
            text = (SyTextView) view.findViewById(R.id.text);
        }
    }
}
