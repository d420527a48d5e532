/*
 * Shows a strip of AI style thumbnails with one selected entry, drawn in bold pink with a visible
 * marker. A tap asks the listener to centre the tapped item. If the style has an after_path, the
 * tap also moves the selection, redraws the old and new rows and reports the choice through
 * onStyleSelected. setSelectedPosition arms an automatic selection: when that row is next bound, a
 * delayed performClick replays the same tap path. The listener must be set before any tap for
 * scroll and selection callbacks to arrive.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.AiStyleItem;

import java.util.List;

public class AiStyleAdapter extends RecyclerView.Adapter {
    List<AiStyleItem> items;
    private Context context;
    private OnAiStyleChangeListener listener;
    private String defaultPicture;
    private boolean selectable;
    private boolean autoSelect = false;

    /**
     * Index into items of the highlighted row. It starts at 0, so the first row is highlighted
     * before any tap.
     */
    private int selectedPosition = 0;


    public AiStyleAdapter(Context context, List<AiStyleItem> items) {
        this.items = items;
        this.context = context;
    }

    public AiStyleHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ai_style, parent, false);
        return new AiStyleHolder(itemView);
    }

    /**
     * Does not notify the adapter. The new highlight and the automatic click appear only when the
     * row is next bound, for example after the caller notifies a change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        autoSelect = true;
    }

    /**
     * dx is how far the item's left edge sits from where it would be if the item were centred on
     * screen. Example: a 1080 px screen and a 200 px item at left 700 gives 700 - (540 - 100) =
     * 260, so the listener receives 260.
     */
    public void scrollToCenter(View view) {
        int itemWith = view.getWidth();
        int screenWith = context.getResources().getDisplayMetrics().widthPixels;
        int dx = view.getLeft() - (screenWith / 2 - itemWith / 2);
        if (listener != null) {
            listener.onScrolled(dx);
        }
    }

    public void bindHolder(final AiStyleHolder holder, final int position) {
        final AiStyleItem item = items.get(position);
        holder.nameView.setText(item.type);
        if (position == selectedPosition) {
            holder.nameView.setTextColor(ResUtils.getColor(R.color.color_FF1BA2));
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(ResUtils.getColor(R.color.col_333333));
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.selectView.setVisibility(View.GONE);
        }

        // An item flagged original "1" that has no picture of its own shows the picture given
        // through setDefaultPicture.
        if ("1".equals(item.original) && TextUtils.isEmpty(item.picture)) {
            ImageWorker.loadPlaceholderRoundedImage(context, defaultPicture, holder.thumbView, R.drawable.default_load_img_style, SizeUtils.dp2px(8.0f));
        } else {
            ImageWorker.loadPlaceholderRoundedImage(context, item.picture, holder.thumbView, R.drawable.default_load_img_style, SizeUtils.dp2px(8.0f));
        }

        holder.container.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Centring is requested even for styles that cannot be selected.
                scrollToCenter(holder.container);
                // Without an after_path, the tap stops here and the highlight and callback are
                // left unchanged.
                if (TextUtils.isEmpty(item.after_path)) return;

                int previousItem = selectedPosition;
                selectedPosition = position;
                // Both rows are redrawn so the old one loses its highlight and the new one gains
                // it. Tapping the already selected row just notifies it twice.
                notifyItemChanged(previousItem);
                notifyItemChanged(position);

                // The first selection made while autoSelect is set clears it, so later rebinds of
                // that row do not click it again.
                if (autoSelect) {
                    if (listener != null) {
                        listener.onStyleSelected(item, position);
                    }
                    autoSelect = false;
                } else {
                    if (listener != null) {
                        listener.onStyleSelected(item, position);
                    }
                }

            }
        });

        // The click runs 200 ms after binding, once the row has been laid out, so scrollToCenter
        // reads its measured width and position.
        if (selectedPosition == position && autoSelect) {
            holder.container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.container.performClick();
                }
            }, 200L);
        }
    }

    /**
     * With no listener, taps still move the highlight, but no scroll offset or selection is
     * reported.
     */
    public void setListener(OnAiStyleChangeListener listener) {
        this.listener = listener;
    }

    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AiStyleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class AiStyleHolder extends RecyclerView.ViewHolder {
        TextView nameView; // 风格名称
        RelativeLayout container; // 点击触摸
        ImageView thumbView; // 风格图
        View selectView; // 选中


        public AiStyleHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.filter_thumb_name);
            container = itemView.findViewById(R.id.filter_root);
            thumbView = itemView.findViewById(R.id.filter_img);
            selectView = itemView.findViewById(R.id.select_view);
        }
    }

    /**
     * onStyleSelected receives the item and its adapter position. onScrolled receives the pixel
     * offset computed in scrollToCenter.
     */
    public interface OnAiStyleChangeListener {
        void onStyleSelected(AiStyleItem item, int position);

        void onScrolled(int dx);
    }
}
