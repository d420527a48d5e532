package com.selvarix.soyoungapp.menuui.project.bean;

import com.fenberex.component_data.entity.Avatar;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;

import java.util.List;

/**
 * A doctor of the project and discover lists: the order model's doctor plus the counts, follow
 * state, star rating and hot items those lists show.
 */
public class Doctor extends com.selvarix.soyoungapp.main.mine.order.model.Doctor {

    public String count_menu1;
    public String follow_yn;
    public String star;
    public Avatar img;
    public List<Menu1> item_arr_hot;
}
