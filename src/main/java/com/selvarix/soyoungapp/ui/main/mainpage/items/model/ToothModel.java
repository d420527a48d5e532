/*
 * Serializable page model: filter lists, content blocks, menus, a keyword, a video, and the
 * knowledge entries shown as cards.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.Tofu;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.model.main.ItemVideo;

import java.io.Serializable;
import java.util.List;

public class ToothModel implements Serializable {
    public String menu1_id;
    public List<ScreenModel> filter_item_list;
    public List<Tofu> pgc;
    public String seq;
    public String keyword;
    public List<MenuModel> item_list;
    /**
     * Holds the same element type that the knowledge adapter renders.
     */
    public List<ToothKnowledgeModel> mouth_knowledge;
    public ItemVideo video;
}
