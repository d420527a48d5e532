/*
 * One adjustable item on the edit screen: its menu path, the effect ids and key used when saving,
 * and the slider value with an operated flag.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.Objects;

/**
 * 截图界面的操作的item名称以及相关信息
 */

public class OperatBean implements BaseMode {
    public int type;////用来记录要改页面的哪个地方
    public String menu1_name;//第一个可以操作的界面的名称
    public String menu1Id;//第一个可以操作的界面的id
    public String menu2Name;//第二个可以操作的界面的名称
    public String menu3_name;//第三个可以操作的界面的名称
    public int effect_id_type;//用来区分整型效果参数还是浮点效果的参数 0表示是整型浮点 1表示浮点
    public String effect_id;//保存他的值的时候要用到的id
    public String effect_id_2;//保存他的值的时候要用到的的id
    public String effect_name;//他要操作的值要用到的key
    public float progress;//他现在seekbar中要用到的值
    public boolean isOperated;//是都操作过的都过操作过的布局了变色了

    @Override
    public boolean equals(Object o) {
        // Equality uses only type, menu2Name and menu1Id, so two beans that differ only in
        // progress or isOperated are equal, and contains or indexOf finds the stored entry.
        // menu2Name and menu1Id must be non-null on the receiver because equals is called on them,
        // and hashCode hashes the same three fields.
        if (o instanceof OperatBean) {
            OperatBean mOperatBean = (OperatBean) o;
            return type == mOperatBean.type &&
                    menu2Name.equals(mOperatBean.menu2Name)
                    && menu1Id.equals(mOperatBean.menu1Id);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // consistent with equals: built from the compared fields
        return Objects.hash(type, menu2Name, menu1Id);
    }
}
