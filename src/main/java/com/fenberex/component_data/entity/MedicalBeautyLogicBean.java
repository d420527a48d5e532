/*
 * Shared state object implementing IMedicalBeantyMode, with only public fields and no methods. The
 * item_id, menu1_id and menu2_id selection ids default to the string "0". It also holds an Android
 * Context, a Handler, popup and view references, and list state.
 */
package com.fenberex.component_data.entity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.fenberex.component_data.listener.IMedicalBeantyMode;

import java.util.ArrayList;
import java.util.List;

public class MedicalBeautyLogicBean implements IMedicalBeantyMode {
    public String item_id = "0";
    public String level;
    public String menu1_id = "0";
    public String menu2_id = "0";
    public String name;
    public String type;
    public Context context;
    public Handler handler;
    public boolean isLeft;
    public boolean isQuickScreen;
    public int mItemLeftindex;
    public View mPopShowView;
    public View mPopView;
    public PopupWindow mTopPop;
    public List<Menu1FilerModel> mTopProjectList = new ArrayList();
    public int mTempItemLeftindex;
    public int position;
    /**
     * isleft and isLeft are distinct fields that differ only in case; setting one does not change
     * the other.
     */
    public boolean isleft = false;
    public List<ItemMenu> mTopItemList = null;
}
