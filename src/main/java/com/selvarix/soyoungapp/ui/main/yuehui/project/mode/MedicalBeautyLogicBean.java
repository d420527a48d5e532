package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ItemMenu;

import java.util.ArrayList;
import java.util.List;

/*******************
 * 项目逻辑 实体类
 ******************/
public class MedicalBeautyLogicBean implements IMedicalBeantyMode {

    public enum HanlderType {
        PROJECT_POP,
        PROJECT_RIGHT_ONE,
        PROJECT_RIGHT_TWO,
        MEDICALBEAUTY_TAB_CHANGE,
    }

    public String menu1_id = "0";
    public String menu2_id = "0";

    public String item_id = "0";

    public List<Menu1FilerModel> mTopProjectList = new ArrayList<>(); // 头部项目列表

    public PopupWindow mTopPop;
    public View        mPopView;
    public View        mPopShowView;

    public List<ItemMenu> mTopItemList = null; // 头部2级项目列表

    public  int  mActivityType;
    public  int  mFragmentType;
    public  Handler  handler;
    public  Context  context;
    public  String   tag;

    public  String   name;

    public  int      mItemLeftindex;
    public  int      mTempItemLeftindex;

    public  View     mItemLeftView;
    public  View     mItemRightView;

    public  boolean isQuickScreen;

    public HanlderType hanlerType;
}
