package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import android.view.View;

import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目 == 右四筛选
 */
public class SortMode implements IMedicalBeantyMode {

    public String tag;
    public String sort = "0";

    public View             mCommonFilterLl;
    public SupportPopupWindow   sortPop;
    public List<SortFilterModel> item1List = new ArrayList<>();

    public boolean isQuickScreen;

    public SortMode() {

    }
}
