/*
 * A three-level menu selection, where two selections are equal when all three menu strings match.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.Objects;

public class FaceItemBean implements BaseMode {
    public String menu1 = "";
    public String menu2 = "";
    public String menu3 = "";

    @Override
    public boolean equals(Object o) {
        // Each menu field starts as "", so equals throws only when one was set to null; for
        // example, (a, b, "") equals another (a, b, "") and both hash alike. For any other type,
        // super.equals is Object identity, which returns false here.
        if(o instanceof FaceItemBean) {
            FaceItemBean faceItemBean = (FaceItemBean) o;
            return menu1.equals(faceItemBean.menu1) && menu2.equals(faceItemBean.menu2) && menu3.equals(faceItemBean.menu3);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // consistent with equals: built from the compared fields
        return Objects.hash(menu1, menu2, menu3);
    }
}
