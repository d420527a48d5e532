/*
 * The view for the member "my" page, which receives the list of items to show.
 */
package com.fenberex.module_vipcard.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_vipcard.model.MemberMyItem;

import java.util.List;

public interface MemberMyView extends BaseMvpView {

    void showItems(List<MemberMyItem> items);


}
