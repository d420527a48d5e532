package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Menu1FilerModel;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder shared by reference; every field is public and unchecked, so any holder can
 * change it.
 */
public class MedicalBeautyLogicBean {


    /**
     * The Hanler type.
     * <p>
     * PROJECT_POP:一级pop
     * PROJECT_RIGHT_ONE:一级右边view切换
     * PROJECT_RIGHT_TWO:二级右边view切换
     */
    public enum HanlderType {
        /**
         * The Project pop.
         */
        PROJECT_POP,
        /**
         * The Project right one.
         */
        PROJECT_RIGHT_ONE,
        /**
         * The Project right two.
         */
        PROJECT_RIGHT_TWO,
        MEDICALBEAUTY_TAB_CHANGE;
    }

    /**
     * The Name.
     */
    public String name;
    /**
     * The Menu 1 id.
     * 条目
     */
    public String menu1_id = "0";
    /**
     * The Menu 2 id.
     * 分类
     */
    public String menu2_id = "0";
    /**
     * The Item id.
     * 项目
     */
    public String item_id = "0";
    /**
     * The Hanlder.
     */
    public Handler handler;

    /**
     * The Top pop.
     */
    public PopupWindow mTopPop;
    public View mPopShowView;
    /**
     * The Top project list.
     */
    public List<Menu1FilerModel> mTopProjectList = new ArrayList<>();
    /**
     * The Hanler type.
     */
    public HanlderType hanlerType;
    /**
     * The Item left view.
     */
    public View mItemLeftView;
    /**
     * The Item right view.
     */
    public View mItemRightView;
    /**
     * The Item left index.
     */
    public int mItemLeftindex;
    /**
     * The Temp item left index.
     */
    public int mTempItemLeftindex;
    /**
     * The Fragment type.
     */
    public int mFragmentType;

    /**
     * The Activity type.
     */
    public int mActivityType;
    /**
     * The Pop view.
     */
    public View mPopView;
    /**
     * The Context.
     */
    public Context context;
    /**
     * The Tag.
     */
    public String tag;
}
