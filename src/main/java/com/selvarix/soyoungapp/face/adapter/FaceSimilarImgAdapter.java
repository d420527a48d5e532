/*
 * Shows up to five post thumbnails in one row, sized so that five fill the screen width between
 * fixed side margins. Every image except the first has a divider before it. Corner rounding
 * depends on position and count so the strip reads as one rounded block: a single image is rounded
 * all round; otherwise the first is rounded on the left, the last shown on the right, and the
 * middle ones not at all. Tapping an image opens a post or a diary group according to its
 * image_type.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchSimilarItemPostItemBean;

import java.util.List;

public class FaceSimilarImgAdapter extends RecyclerView.Adapter {
    List<AiSearchSimilarItemPostItemBean> items;
    private Context context;
    /**
     * Built on the first bind and then shared by every holder; dividerParams is built at the same
     * time.
     */
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams dividerParams;
    private int cornerRadius;

    public FaceSimilarImgAdapter(Context context, List<AiSearchSimilarItemPostItemBean> items) {
        this.items = items;
        this.context = context;
        cornerRadius = SizeUtils.dp2px(8.0f);
    }

    public FilterHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.tem_sililar_img, parent, false);
        return new FilterHolder(itemView);
    }

    public void bindHolder(FilterHolder holder, final int position) {
        final AiSearchSimilarItemPostItemBean item = items.get(position);

        // Worked example on a 1080 px screen at 3x density: padding 90, five dividers 5 × 12 = 60,
        // total 1080 - 180 - 60 = 840, so each image is 168 px square. The divider is 12 px wide
        // and as tall as an image.
        if (imageParams == null) {
            int padding = SizeUtils.dp2px(30.0f);
            int dividerSize = SizeUtils.dp2px(4.0f) * 5;
            int totalWidht = (SizeUtils.getScreenWidth() - padding * 2 - dividerSize);
            int itemWith = totalWidht / 5;
            imageParams = new LinearLayout.LayoutParams(itemWith, itemWith);
            int dividerWith = SizeUtils.dp2px(4.0f);
            dividerParams = new LinearLayout.LayoutParams(dividerWith, itemWith);
        }
        // Applied on every bind because recycled views may come from anywhere in the list, and all
        // of them share the same params objects.
        holder.image.setLayoutParams(imageParams);
        holder.divider.setLayoutParams(dividerParams);

        // The first image has no leading divider, so dividers only sit between images.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // getItemCount is capped at five. With more than five items, the fifth item, not the
        // list's last, gets the right-rounded corners.
        if (getItemCount() == 1) {
            ImageWorker.loadRoundedWithDefault(context, item.img, holder.image, cornerRadius);
        } else if (getItemCount() == 2) {
            if (position != 0) {
                ImageWorker.loadRightRoundedImage(context, item.img, holder.image, cornerRadius);
            } else {
                ImageWorker.loadLeftRoundedImage(context, item.img, holder.image, cornerRadius);
            }
        } else {
            if (position == 0) {
                ImageWorker.loadLeftRoundedImage(context, item.img, holder.image, cornerRadius);
            } else if (position == getItemCount() - 1) {
                ImageWorker.loadRightRoundedImage(context, item.img, holder.image, cornerRadius);
            } else {
                ImageWorker.loadImageWithDefault(context, item.img, holder.image);
            }
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the large image in FaceSilimarAdapter: "2" opens a post and "1"
                // opens a diary group. Any other type leaves the tap with no effect.
                if ("2".equals(item.image_type)) {
                    new Router("/app/beauty_content_new").build()
                            .withString("post_id", item.post_id)
                            .navigation(context);
                } else if ("1".equals(item.image_type)) {
                    new Router("/app/diary_model").build()
                            .withString("group_id", item.group_id)
                            .navigation(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // Only the first five items are shown; the rest are never bound.
        if (items.size() > 5) {
            return 5;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView image;

        public FilterHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.devide);
            image = itemView.findViewById(R.id.similar_img);
        }
    }
}
