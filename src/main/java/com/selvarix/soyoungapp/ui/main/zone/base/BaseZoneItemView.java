/*
 * Base zone item view that inflates a shared container layout with an llMain slot for subclasses
 * to fill. Its setData copies the position, hot flag, source action and progress from the data
 * into fields that subclasses read.
 */
package com.selvarix.soyoungapp.ui.main.zone.base;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;

public class BaseZoneItemView extends BaseView<BaseZoneData> {
    protected LinearLayout mLayout;
    protected boolean isHot = false;
    protected String from_action = "";
    protected int position;
    protected long progress;

    public BaseZoneItemView(Activity activity) {
        super(activity, R.layout.zone_base_layout);
        mLayout = mRootView.findViewById(R.id.llMain);
    }

    @Override
    public void setData(BaseZoneData data) {
        super.setData(data);
        position = data.position;
        isHot = data.isHot;
        from_action = data.from_action;
        progress = data.progress;
        String tag_type = data.tag_type;
        String tag_id = data.tag_id;
    }

}
