/*
 * Fills a ListView with BaseZoneData items, drawing each one through a BaseZoneItemView obtained
 * from ZoneItemViewManager. setZoneData supplies the list and a view type and then refreshes.
 * Before binding, getView writes the row's position and the adapter's isHot and fromAction into
 * the item. In discover mode each item's own mType selects its view. Otherwise every row uses the
 * single type passed to setZoneData.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.ui.main.zone.base.BaseZoneItemView;
import com.selvarix.soyoungapp.ui.main.zone.itemview.ZoneEventItemView;
import com.selvarix.soyoungapp.ui.main.zone.itemview.ZoneItemViewManager;
import com.selvarix.soyoungapp.ui.main.zone.itemview.ZonePostItemView;

import java.util.List;

public class ZoneAdapter extends BaseAdapter {

    private List<BaseZoneData> mData;
    private Context mContext;
    /**
     * Row view type for non-discover mode. It is set only by setZoneData.
     */
    private int mType;
    /**
     * Fixed at construction. It decides whether views are chosen per item or for the whole list.
     */
    private boolean isDiscover = false;
    public boolean isHot = false;
    public String fromAction = "";

    public ZoneAdapter(Context context) {
        mContext = context;
    }
    /**
     * 兼容发现页
     */
    public ZoneAdapter(Context context, boolean discover){
        mContext = context;
        isDiscover = discover;
    }

    @Override
    public int getCount() {
        // Zero rows until setZoneData has supplied a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseZoneData getItem(int position) {
        // A negative position gives null. Any other index goes straight to List.get.
        if (position < 0)
            return null;
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseZoneItemView zoneItemView = null;
        BaseZoneData data = getItem(position);

        // These writes change the shared data object itself, so the item view reads them in
        // setData.
        data.position = position;
        data.isHot = isHot;
        data.from_action = fromAction;

        if (convertView == null) {
            // Only a fresh view is built by type. Reused views go through the branches below.
            zoneItemView = ZoneItemViewManager.newInstance().getTypeView(mContext, isDiscover ? data.mType : mType);
            convertView = zoneItemView.getRootView();
            convertView.setTag(zoneItemView);
        } else if (isDiscover){
            try {//发现页兼容
                // In discover mode the reused view may belong to the other type. A failed cast
                // rebuilds the row from scratch. An mType other than 1 or 2 leaves zoneItemView
                // null, so the reused view comes back without new data.
                if (data.mType == 1){
                    zoneItemView = (ZonePostItemView) convertView.getTag();
                } else if (data.mType == 2){
                    zoneItemView = (ZoneEventItemView) convertView.getTag();
                }
            }catch (ClassCastException e){
                e.printStackTrace();
                // The recursion ends because a null convertView always takes the first branch.
                return getView(position, null, parent);//刷新数据不用缓存
            }
        } else {
            zoneItemView = (BaseZoneItemView) convertView.getTag();
        }

        if (zoneItemView != null) {
            zoneItemView.setData(data);
        }

        return convertView;
    }

    public void setZoneData(List<BaseZoneData> data, int type) {
        mData = data;
        mType = type;
        // Notifying after both fields are set lets the rebinding see the new list and type
        // together.
        notifyDataSetChanged();
    }
}
