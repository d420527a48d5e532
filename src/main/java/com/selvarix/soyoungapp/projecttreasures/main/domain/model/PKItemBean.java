/*
 * Public-field holder for one item: name, id and a selection flag that starts false.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;

public class PKItemBean extends ProjectBaseBean {

    public String name;
    public String id;
    public boolean isSelect = false;
}
