package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.main.yuehui.model.EffectItem;
import com.selvarix.soyoungapp.ui.main.yuehui.model.Item;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表头部数据实体类
 */
public class MedicalBeantyHeaderMode implements IMedicalBeantyMode {

    public String menu1_id;
    public String menu2_id;
    public String effect_id;
    public String item_id;
    public FlowLayout view;

    public final List<Item> oneLevelList       = new ArrayList<>();
    public final List<Menu1FilerModel> twoLevelList       = new ArrayList<>();
    final List<EffectItem> threeLevelList = new ArrayList<>();
}
