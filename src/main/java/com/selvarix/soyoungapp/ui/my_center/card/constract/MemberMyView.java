/*
 * MVP view callback that delivers a list of MemberMyItem entries to the implementing screen.
 */
package com.selvarix.soyoungapp.ui.my_center.card.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_vipcard.model.MemberMyItem;

import java.util.List;

public interface MemberMyView extends BaseMvpView {
    void notifyView(List<MemberMyItem> list);
}
