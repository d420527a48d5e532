/*
 * Contract for filling header tag rows in flow layouts from item or effect data, and for releasing
 * the view reference when the screen is torn down.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.ui.yuehui.model.EffectItem;
import com.selvarix.soyoungapp.ui.yuehui.model.ItemInfo;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.List;

public interface IMedicalBeantyHeader {
     void showHeaderOne(FlowLayout flowLayout, SyTextView totalMoneyTxt, String totalNum, ItemInfo model,String id);

     void showHeaderTwo(FlowLayout second_flowLayout, SyTextView totalMoneyTxt, String totalNum, ItemInfo model);

     void showHeaderThree(FlowLayout third_flowLayout, List<EffectItem> mEffect, String totalMoneyTxt, String auto_id, String totalNum);

     void onDestory();
}
