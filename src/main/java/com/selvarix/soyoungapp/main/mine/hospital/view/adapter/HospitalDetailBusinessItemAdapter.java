/*
 * Lists LivingBeautyOption entries as an icon and a name, one row per entry. The adapter owns its
 * list, which is created in the constructor. setData clears that list and copies in the entries it
 * is given, or leaves it empty for null. setData does not notify RecyclerView, so the caller must
 * call a notify method for new data to be drawn.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyOption;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailBusinessItemAdapter extends RecyclerView.Adapter{

    /**
     * Filled only by setData, which replaces its contents but never the list object itself.
     */
    private List<LivingBeautyOption> optionList;
    private Context context;

    public HospitalDetailBusinessItemAdapter(Context context) {
        this.context = context;
        optionList = new ArrayList<>();
    }
    
    public MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(this.context).inflate(R.layout.living_beauty_shop_service, parent, false));
    }

    public void bindViewHolder(MainViewHolder holder, int position) {
        // position indexes the owned list directly, so it must be below the current getItemCount.
        LivingBeautyOption option = this.optionList.get(position);
        holder.nameText.setText(option.option_name);
        Tools.displayImage(this.context, option.icon_url, holder.icon);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach this adapter. Passing
     * null empties the rows.
     */
    public void setData(List<LivingBeautyOption> optionList) {
        this.optionList.clear();
        if (optionList != null) {
            this.optionList.addAll(optionList);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list, so nothing is drawn after setData(null).
        return optionList == null? 0 : optionList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MainViewHolder) holder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    
    /**
     * Holds the icon and name views found once when the row is inflated.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        SyTextView nameText;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.living_beauty_icon);
            this.nameText = (SyTextView) itemView.findViewById(R.id.living_beauty_name);
        }
    }
}
