package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.Personas;

/**
 * Keeps a type code plus brand and person data in private fields that have no accessors.
 */
public class ShopRecommendModel {
    private int type;//1 案例  2人物  3 口碑
    private ArrScreen.Brand brand;//品牌信息
    private Personas personasList;//人物信息

}
