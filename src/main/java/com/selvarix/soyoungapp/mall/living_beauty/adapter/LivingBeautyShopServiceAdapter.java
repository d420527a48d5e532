/*
 * Shows one grid cell per amenity option of a shop, each with its option_name and an icon chosen
 * from its option_id. The list comes from the constructor or from setOptions. getItemCount and
 * onBindViewHolder read it directly, so it must be non-null whenever the adapter is counted or
 * bound.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyOption;

import java.util.List;

public class LivingBeautyShopServiceAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<LivingBeautyOption> options;
    /**
     * Holder of the latest bind, overwritten on each call.
     */
    private MainViewHolder holder;

    public LivingBeautyShopServiceAdapter(Context context, List<LivingBeautyOption> options, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.options = options;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;
        this.holder.nameText.setText(options.get(position).option_name);
        // Each option_id from 4 to 12 maps to its own icon. Any other id, including 0 or negative
        // values, falls back to the default icon, so an unknown id still shows an icon.
        switch (options.get(position).option_id) {
            case 4:
                this.holder.iconView.setImageResource(R.drawable.icon_shuaka);
                break;
            case 5:
                this.holder.iconView.setImageResource(R.drawable.icon_p);
                break;
            case 6:
                this.holder.iconView.setImageResource(R.drawable.icon_f);
                break;
            case 7:
                this.holder.iconView.setImageResource(R.drawable.icon_wifi);
                break;
            case 8:
                this.holder.iconView.setImageResource(R.drawable.icon_yinpin);
                break;
            case 9:
                this.holder.iconView.setImageResource(R.drawable.icon_lingshi);
                break;
            case 10:
                this.holder.iconView.setImageResource(R.drawable.icon_anmo);
                break;
            case 11:
                this.holder.iconView.setImageResource(R.drawable.icon_huazhuangjian);
                break;
            case 12:
                this.holder.iconView.setImageResource(R.drawable.icon_yvle);
                break;
            default:
                this.holder.iconView.setImageResource(R.drawable.icon_tv);
                break;
        }
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_shop_service, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    /**
     * Only swaps the list reference, so the caller must trigger a refresh before the new options
     * appear. Because the list object is kept as given, later changes to it show up on the next
     * bind.
     */
    public void setOptions(List<LivingBeautyOption> options) {
        this.options = options;
    }

    @Override
    public int getItemCount() {
        // One cell per option; an empty list yields an empty section.
        return options.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        SyTextView nameText;

        public MainViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.living_beauty_icon);
            nameText = (SyTextView) itemView.findViewById(R.id.living_beauty_name);
        }
    }

}
