package com.selvarix.soyoungapp.ui.my_center.card.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.main.model.Menu1FilerModel;

import java.util.List;

/**
 * Receives the menu list; each entry becomes one tab.
 */
public interface MemberAreaView extends BaseMvpView {
    void notifyView(List<Menu1FilerModel> menu1FilerModelList);
}
