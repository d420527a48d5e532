/*
 * The view for the member area, which receives the first-level menus that become tabs.
 */
package com.fenberex.module_vipcard.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.Menu1FilerModel;

import java.util.List;

public interface MemberAreaView extends BaseMvpView {

    void showMenus(List<Menu1FilerModel> list);
}
