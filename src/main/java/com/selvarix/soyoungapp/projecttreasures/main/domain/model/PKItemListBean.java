package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;
import java.util.List;

/**
 * The items that can be compared with one item.
 */
public class PKItemListBean extends ProjectBaseBean {
    public List<PKItemBean> item_info;
}
