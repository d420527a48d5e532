/*
 * Lists applicants for a live session in a RecyclerView, one row each, showing name, certificate
 * icon, avatar and an action button. A row whose status is "1" shows a disabled in-progress label.
 * Any other row shows an enabled start button, and a click on it passes the row position to
 * IHostAgreeStart.onAgree. The list is kept by reference, not copied.
 */
package com.selvarix.soyoungapp.ui.main.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.ui.main.live.IHostAgreeStart;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class LmCountAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ApplyList> mList;

    private IHostAgreeStart iHostAgreeStart;

    public LmCountAdapter(Context mContext, List<ApplyList> list, IHostAgreeStart iHostAgreeStart) {
        this.mContext = mContext;
        this.mList = list;
        this.iHostAgreeStart = iHostAgreeStart;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds this ViewHolder, so the
        // cast holds. Overload resolution sends the call to the typed overload below, not back
        // into this method.
        onBindViewHolder((ViewHolder) holder, position);
    }


    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position is captured at bind time. If the list changes without a rebind, a click
        // reports the old position.
        final int index = position;
        final ApplyList bean = mList.get(position);

        viewHolder.lm_person_user_name_sy.setText(bean.user_name);

        AdapterData.setCertificateIcon(mContext, viewHolder.lm_person_user_level_sy, bean.certified_type, bean.level, bean.daren_level);

        Tools.displayImageHead(mContext, bean.avatar,viewHolder.lm_person_user_img_sy);
        // Using "1".equals sends a null status to the else branch. Both branches set background,
        // text, colour and enabled state, because recycled holders would otherwise keep the
        // previous row's look.
        if ("1".equals(bean.status)) {
            // Resource id 0 removes the background.
            viewHolder.lm_start.setBackgroundResource(0);
            viewHolder.lm_start.setText(mContext.getResources().getString(R.string.live_lm_ing_btn_text));
            viewHolder.lm_start.setTextColor(mContext.getResources().getColor(R.color.color_2cc7c5));
            viewHolder.lm_start.setEnabled(false);
        } else {
            viewHolder.lm_start.setBackgroundResource(R.drawable.pop_live_window_lm_lj_btn_bg);
            viewHolder.lm_start.setText(mContext.getResources().getString(R.string.live_lm_start_btn_text));
            viewHolder.lm_start.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.lm_start.setEnabled(true);
        }

        // A new listener on each bind replaces the one from the holder's previous row.
        viewHolder.lm_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iHostAgreeStart.onAgree(index);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lm_person_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's four child views once, when the holder is created. Being an inner class,
     * each holder keeps a reference to the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            lm_person_user_img_sy = (ImageView) itemView.findViewById(R.id.lm_person_user_img_sy);
            lm_start = (SyTextView) itemView .findViewById(R.id.lm_start);
            lm_person_user_name_sy = (SyTextView)itemView .findViewById(R.id.lm_person_user_name_sy);
            lm_person_user_level_sy = (ImageView)itemView .findViewById(R.id.lm_person_user_level_sy);
        }

        ImageView lm_person_user_img_sy;
        SyTextView lm_start;
        SyTextView lm_person_user_name_sy;
        ImageView lm_person_user_level_sy;
    }
}
