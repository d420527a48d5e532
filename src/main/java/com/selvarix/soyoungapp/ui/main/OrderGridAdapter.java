/*
 * Builds each grid cell in code, without a layout file. The cell is a FrameLayout with a fixed
 * height that holds a centred column, with an icon above a label, and a badge laid over the top.
 * onBindViewHolder fills a cell from the MyhomeOrderBean at that position, chooses the icon source
 * and the badge text, and attaches a click handler. The handler forwards the bound position to the
 * listener set through setOnItemClickListener. The list is kept by reference, so changes the
 * caller makes appear after the caller notifies the adapter.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * Cells of the user centre's order/function grid: the icon (a drawable, or imgUrl when set), the
 * label and a count badge (num, or hongbaoNum for a red-packet count) when it is above 0. A tap
 * reports the cell's position to the listener.
 */
public class OrderGridAdapter extends RecyclerView.Adapter<OrderGridAdapter.Holder> {

    /** Told which grid cell was tapped. */
    public interface OnOrderItemClickListener {
        void onOrderItemClick(int position);
    }

    /**
     * Used for the screen density, for building the views and for loading imgUrl images.
     */
    private final Context context;
    /**
     * Stored as given, not copied, and may be null, in which case getItemCount reports 0.
     */
    private final List<MyhomeOrderBean> list;
    /**
     * Optional and may be set after cells are bound, because the click handler reads this field
     * only when a tap happens.
     */
    private OnOrderItemClickListener listener;

    public OrderGridAdapter(Context context, List<MyhomeOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts dp to pixels; with density 2.0 the 80dp cell is 160 px tall and the 26dp icon
        // is 52 px square.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(context);
        // Fixed height with a match-parent width, so the grid's span count sets how wide each cell
        // is.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        column.addView(icon, new LinearLayout.LayoutParams((int) (26 * density), (int) (26 * density)));
        TextView content = new TextView(context);
        content.setTextColor(0xFF333333);
        content.setTextSize(12);
        content.setGravity(Gravity.CENTER);
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setBackgroundColor(0xFFFF5A5A);
        badge.setGravity(Gravity.CENTER);
        // Anchored at the top centre of the cell, then moved 18dp right and 10dp down so it sits
        // beside the top of the centred icon.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = (int) (18 * density);
        badgeParams.topMargin = (int) (10 * density);
        cell.addView(badge, badgeParams);
        return new Holder(cell, icon, content, badge);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        MyhomeOrderBean bean = list.get(position);
        // A non-empty imgUrl takes priority over the drawable id; an id of 0 counts as no
        // resource.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            Tools.displayImage(context, bean.imgUrl, holder.icon);
        } else if (bean.getIcon() != 0) {
            holder.icon.setImageResource(bean.getIcon());
        } else {
            // Cleared so a recycled holder does not keep the icon of the cell it showed before.
            holder.icon.setImageDrawable(null);
        }
        holder.content.setText(bean.getContent());
        // num wins when it is positive, else hongbaoNum, else no badge; for example num "0" with
        // hongbaoNum "3" shows "3", and both "0" hides the badge.
        String count = positive(bean.getNum()) ? bean.getNum() : (positive(bean.getHongbaoNum()) ? bean.getHongbaoNum() : null);
        holder.badge.setVisibility(count == null ? View.GONE : View.VISIBLE);
        // Text and visibility are reset on every bind, so a recycled holder never keeps an old
        // count.
        holder.badge.setText(count == null ? "" : count);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position the cell had when it was bound; after items are
                    // inserted or removed it matches the data again only once the cell is rebound.
                    listener.onOrderItemClick(position);
                }
            }
        });
    }

    /**
     * True only for text that Integer.parseInt reads as above 0: "5" gives true, while null, "0",
     * "-2", " 5" and values beyond int range give false.
     */
    private static boolean positive(String value) {
        try {
            return value != null && Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps direct references to the views built in onCreateViewHolder, so binding never has to
     * look views up.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView content;
        final TextView badge;

        Holder(View itemView, ImageView icon, TextView content, TextView badge) {
            super(itemView);
            this.icon = icon;
            this.content = content;
            this.badge = badge;
        }
    }
}
