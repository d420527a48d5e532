/*
 * Shared state as public fields: a Handler and a HanlderType value, ids and a name, left and right
 * views with their indexes, a top PopupWindow with its views, fragment and activity type ints, and
 * top-level menu lists.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ItemMenu;

import java.util.ArrayList;
import java.util.List;

public class MedicalBeautyLogicBean implements IMedicalBeantyMode {
    public Handler handler;
    public HanlderType hanlerType;
    public String tag;
    public Context context;
    /**
     * The three ids start as the string "0" rather than null, so reading them before any
     * assignment yields "0".
     */
    public String menu1_id = "0";
    public String menu2_id = "0";
    public String item_id = "0";// 一级项目ID
    public int mFragmentType = 0;
    public String name;
    public View mItemLeftView;//手术 易美左侧导航选中的View
    public View mItemRightView;//手术 易美右侧侧导航选中的View
    public int mItemLeftindex;
    public int mTempItemLeftindex;
    public PopupWindow mTopPop;
    public int mActivityType = 0;
    public View mPopView;// 弹窗需要显示到的目标View
    public List<Menu1FilerModel> mTopProjectList = new ArrayList<>();
    public View mPopShowView;
    public boolean isQuickScreen;
    /**
     * mTopItemList starts null, while mTopProjectList starts as an empty list.
     */
    public List<ItemMenu> mTopItemList = null;


    /**
     * Four values that a HanlderType field can hold.
     */
    public enum HanlderType {
        PROJECT_POP, PROJECT_RIGHT_ONE, PROJECT_RIGHT_TWO, MEDICALBEAUTY_TAB_CHANGE
    }


}
