/*
 * Adds calls for the page model and for second and third level dentist menus to the filter
 * callbacks.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.contract;

import com.selvarix.soyoungapp.ui.main.mainpage.items.model.ToothModel;
import com.selvarix.soyoungapp.ui.main.model.DentistItemModel;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuModel;

public interface ToothView extends FilterView{
    void showData(ToothModel model);

    void showDentistSecond(DentistMenuModel data);

    void showDentistThird(DentistItemModel data);
}
