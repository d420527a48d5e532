/*
 * Holds a header's project levels: Item entries, Menu1FilerModel entries and EffectItem entries,
 * one list per level, plus a FlowLayout and the ids for each level.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import com.fenberex.common.bean.Item;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.yuehui.model.EffectItem;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The three lists are final and start empty, so they are filled in place and never replaced. The
 * three-level list is package-private.
 */
public class MedicalBeantyHeaderMode implements IMedicalBeantyMode {
    // 一级项目
    public final List<Item> oneLevelList = new ArrayList<>();
    // 二级项目
    public final List<Menu1FilerModel> twoLevelList = new ArrayList<>();
    // 三级项目
    final List<EffectItem> threeLevelList = new ArrayList<>();
    public FlowLayout view;
    public String item_id;
    public String menu1_id;
    public String menu2_id;
    public String effect_id;

}
