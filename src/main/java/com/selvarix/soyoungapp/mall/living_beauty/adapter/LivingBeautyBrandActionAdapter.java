/*
 * Shows one expandable block of HTML text as a single vlayout row, rendering
 * storyModel.dev_history with inline images handled by URLImageParser. The collapsed or expanded
 * state lives in the adapter's maxLines field, not in the holder, so it survives rebinding.
 * Tapping the more icon flips maxLines and calls OnMoreListener.onMore. The new limit, icon and
 * mask only appear the next time onBindViewHolder runs.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyBrandStoryModel;
import com.selvarix.soyoungapp.widget.htmltextview.URLImageParser;

public class LivingBeautyBrandActionAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LivingBeautyBrandStoryModel storyModel;

    public LivingBeautyBrandActionAdapter(Context context, LivingBeautyBrandStoryModel storyModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.storyModel = storyModel;
    }

    /**
     * Receives taps on the more icon; while it is null, taps leave maxLines unchanged.
     */
    private OnMoreListener moreListener = null;

    public void setMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Line limit applied on each bind: 6 means collapsed and 1000 means expanded. Only the click
     * handler changes it.
     */
    private int maxLines = 6;

    @Override
    public int getItemCount() {
        // The section is always exactly one row backed by one model.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_brand_action, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainHolder = (MainViewHolder) holder;

        mainHolder.textView.setMaxLines(maxLines);

        // Icon and mask follow the limit just applied. At 6 lines the more icon and the mask
        // overlay show; at any other limit the back icon shows and the mask is removed.
        if (mainHolder.textView.getMaxLines() == 6) {
            mainHolder.moreIcon.setImageResource(R.drawable.search_doc_hos_about_product_more);
            mainHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            mainHolder.moreIcon.setImageResource(R.drawable.search_doc_hos_about_product_back);
            mainHolder.maskView.setVisibility(View.GONE);
        }

        mainHolder.textView.setText(Html.fromHtml(storyModel.dev_history, new URLImageParser(context, mainHolder.textView), null));
        mainHolder.moreIcon.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != moreListener) {
                    // The view's limit equals maxLines from the last bind, so 6 becomes 1000 and
                    // 1000 becomes 6. The text view keeps its current limit until it is bound
                    // again.
                    maxLines = mainHolder.textView.getMaxLines() == 6 ? 1000 : 6;
                    moreListener.onMore();
                }
            }
        });
    }

    public interface OnMoreListener {
        void onMore();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView textView;
        ImageView moreIcon;
        ImageView maskView;

        public MainViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.webview);
            moreIcon = itemView.findViewById(R.id.more);
            maskView = itemView.findViewById(R.id.mengceng);

        }
    }
}
