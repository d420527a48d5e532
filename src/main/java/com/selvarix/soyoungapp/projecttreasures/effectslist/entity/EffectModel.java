package com.selvarix.soyoungapp.projecttreasures.effectslist.entity;

import java.util.List;

/**
 * One page of an efficacy list: the efficacy, its entries, and which of the four kinds (item,
 * medicine, instrument, material) have entries ("1"). errorCode and errorMsg are copied from the
 * response envelope.
 */
public class EffectModel {
    public String errorCode;
    public String errorMsg;
    public EfficacyInfo efficacyinfo;
    public List<ItemEffectEntity> list;
    public String hasmore;
    public String item_hasmore;
    public String medicine_hasmore;
    public String instrument_hasmore;
    public String material_hasmore;

    /**
     * The efficacy itself; cn_name is its name.
     */
    public static class EfficacyInfo {
        private String cn_name;

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }
    }
}
