/*
 * Supplies one fixed footer row for the diary section, placed by the caller's LayoutHelper.
 * onCreateViewHolder inflates the footer layout and binding does nothing, so the row shows the
 * layout exactly as inflated.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;

public class SearchAllNewMyDiaryFooterAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;

    public SearchAllNewMyDiaryFooterAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, since the adapter holds no data.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Nothing to bind, so a recycled footer needs no reset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root's layout params are resolved for
        // the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_my_diary_item_footer, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View footerTop;

        public ViewHolder(View itemView) {
            super(itemView);
            footerTop = itemView.findViewById(R.id.list_footer_top);
        }
    }

}
