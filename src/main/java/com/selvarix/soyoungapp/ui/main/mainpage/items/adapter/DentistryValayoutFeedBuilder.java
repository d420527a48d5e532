/*
 * Sets the three-step build contract that BuilderOperate calls in order, plus getBuilderView for
 * the resulting filter bar. The package-private reset hooks do nothing here, so a subclass reacts
 * to them only if it overrides them.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import android.view.View;

import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;

import java.util.List;

public abstract class DentistryValayoutFeedBuilder {
    
    public abstract void buildFirstFilterData(DentistryVlayoutFilterBean data);
    
    public abstract void buildSecondFilterView();
    
    public abstract void builderThirdLisener(VlayoutGetValueLisener vlayoutGetValueLisener);
    
    public abstract View getBuilderView();
    
    /**
     * Overloaded with the list version below; which one runs depends on the static type of the
     * argument.
     */
    void resetCircle(ItemCityModel itemCityModel) {
        
    }
    
    void resetCitydataView(String cityId, String type) {
        
    }
    
    void resetCircle(List<DistrictBuscircleMode> list) {
        
    }
    
}
