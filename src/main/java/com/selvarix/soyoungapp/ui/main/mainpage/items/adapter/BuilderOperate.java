/*
 * Drives a DentistryValayoutFeedBuilder through its three build steps in a fixed order, then
 * leaves the built filter view to be read through getBuilderView.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.adapter;

import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;

public class BuilderOperate {
    
    private DentistryValayoutFeedBuilder dentistryValayoutFeedBuilder;
    
    public BuilderOperate(DentistryValayoutFeedBuilder dentistryValayoutFeedBuilder) {
        this.dentistryValayoutFeedBuilder = dentistryValayoutFeedBuilder;
    }
    
    /**
     * The order is required: the view step reads the data stored by the first call, and the
     * listener step wires onto widgets the view step creates.
     */
    public void beginBuilder(DentistryVlayoutFilterBean dentistryVlayoutFilterBean, VlayoutGetValueLisener vlayoutGetValueLisener) {
        dentistryValayoutFeedBuilder.buildFirstFilterData(dentistryVlayoutFilterBean);
        
        dentistryValayoutFeedBuilder.buildSecondFilterView();
        
        dentistryValayoutFeedBuilder.builderThirdLisener(vlayoutGetValueLisener);
    }
}
