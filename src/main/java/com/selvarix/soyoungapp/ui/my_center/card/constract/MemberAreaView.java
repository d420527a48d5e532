/*
 * MemberAreaFragment implements this contract, and notifyView receives the Menu1FilerModel entries
 * it turns into tabs.
 */
package com.selvarix.soyoungapp.ui.my_center.card.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.Menu1FilerModel;

import java.util.List;

public interface MemberAreaView extends BaseMvpView {
    void notifyView(List<Menu1FilerModel> menu1FilerModelList);
}
