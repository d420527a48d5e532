/*
 * Public-field record of one face operation. Equality and hashing use only type, menu2Name and
 * menu1Id, so records that differ only in effect ids, names or progress count as the same
 * operation.
 */
package com.selvarix.soyoungapp.face;

import com.fenberex.common.bean.BaseMode;

/**
 * 操作记录
 */

public class OperatBean implements BaseMode {
    public int type;
    public String menu2Name;
    public String effect_id;
    public int effect_id_type;
    public String effect_id_2;
    public String menu3_name;
    public String menu1Id;
    public boolean isOperated;
    public String menu1_name;//菜单1名称
    public float progress;


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OperatBean) {
            OperatBean b = (OperatBean) obj;
            return this.type == b.type && this.menu2Name.equals(b.menu2Name) && this.menu1Id.equals(b.menu1Id);
        }
        // Any other type is never equal, since Object.equals compares identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (menu2Name != null ? menu2Name.hashCode() : 0);
        result = 31 * result + (menu1Id != null ? menu1Id.hashCode() : 0);
        return result;
    }
}
