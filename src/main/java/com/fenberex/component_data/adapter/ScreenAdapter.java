/*
 * Shows quick-filter chips in a RecyclerView, each rendered either as an image or as a text tag. A
 * tap logs an event chosen by screenType and flips the model's click flag. It then tells the
 * QuickScreenBtnClick listener through setRedBg or setBlackBg with the position, and rebinds that
 * item so it shows the new state. The click flag is changed in place on the ScreenModel objects of
 * the list the caller passed in.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.statistics.TongJiUtils;

import java.util.List;

public class ScreenAdapter extends RecyclerView.Adapter {
    private Context context;
    private QuickScreenBtnClick clickListener;
    /**
     * May be null, which getItemCount reports as zero items. setScreens replaces it and refreshes
     * every item.
     */
    List<ScreenModel> screens;
    /**
     * Compared with "101", "102" and "103" to pick the event name. Any other value, including
     * null, logs no event.
     */
    private String screenType;

    public ScreenAdapter(Context context, List<ScreenModel> screens) {
        this.screens = screens;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return screens == null ? 0 : screens.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders from createHolder,
        // whatever the viewType.
        bindHolder((ScreenHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    class ScreenHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout rootLayout;
        ImageView imageView;
        private View leftItemView;

        public ScreenHolder(View itemView) {
            super(itemView);
            // The left spacer is looked up here and shown only for the first item in bindHolder.
            leftItemView = itemView.findViewById(R.id.item_screen_left_item);
        }
    }
    public ScreenHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_screen, parent, false);
        ScreenHolder holder = new ScreenHolder(itemView);
        holder.textView = (TextView) itemView.findViewById(R.id.screen_text);
        holder.rootLayout = (LinearLayout) itemView.findViewById(R.id.screen_root);
        holder.imageView = (ImageView) itemView.findViewById(R.id.screen_img);

        return holder;
    }

    public void bindHolder(final ScreenHolder holder, final int position) {
        final ScreenModel model = screens.get(position);
        // A model with img is shown as a picture: img1 while click is true, img otherwise, with
        // the text hidden. Without img, the name is shown white on the selected drawable when
        // click is true, and in normal_color on the normal drawable otherwise.
        if (!TextUtils.isEmpty(model.img)) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            if (model.click) {
                ImageWorker.loadImageWithDefault(context, model.img1, holder.imageView);
            } else {
                ImageWorker.loadImageWithDefault(context, model.img, holder.imageView);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(model.name);

            if (model.click) {
                holder.textView.setTextColor(ResUtils.getColor(R.color.white));
                holder.textView.setBackground(ResUtils.getDrawable(R.drawable.custom_tag_select_ed));
            } else {
                holder.textView.setTextColor(ResUtils.getColor(R.color.normal_color));
                holder.textView.setBackground(ResUtils.getDrawable(R.drawable.custom_tag_normal_bg));
            }
        }

        // A new listener is set on every bind, so the captured model and position always match the
        // item currently shown in this holder.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("102".equals(screenType)){
                    TongJiUtils.onEvent("goods.choice.effect.quickfilter");
                }else if("103".equals(screenType)){
                    TongJiUtils.onEvent("goods.choice.project.quickfilter");
                }else if("101".equals(screenType)){
                    TongJiUtils.onEvent("goods.choice.tag.quickfilter");
                }
                // Toggles the flag: true becomes false with setBlackBg, false becomes true with
                // setRedBg. With no listener set, the flag still changes and only the callback is
                // skipped.
                if (model.click) {
                    model.click = false;
                    if (null != clickListener) {
                        clickListener.setBlackBg(position);
                    }
                } else {
                    model.click = true;
                    if (null != clickListener) {
                        clickListener.setRedBg(position);
                    }
                }

                // Rebinding reruns bindHolder, so the chip picks its image or colors from the new
                // flag.
                notifyItemChanged(position);
            }
        });
        // Both branches are needed because a holder used at position 0 can later be reused at
        // another position.
        if (position == 0) {
            holder.leftItemView.setVisibility(View.VISIBLE);
        } else {
            holder.leftItemView.setVisibility(View.GONE);
        }

    }
    public void setClickListener(QuickScreenBtnClick listener) {
        this.clickListener = listener;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    /**
     * Replaces the list and redraws all items. Click flags are read from the new models.
     */
    public void setScreens(List<ScreenModel> screens) {
        this.screens = screens;
        notifyDataSetChanged();
    }

}
