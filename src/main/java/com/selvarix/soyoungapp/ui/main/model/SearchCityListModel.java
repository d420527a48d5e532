/*
 * A city tree node: child holds nested nodes of the same type, and it is null at leaves or when
 * unset.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.util.List;

public class SearchCityListModel {
    public String id;
    public String name;
    public String level;
    public String names;
    public List<SearchCityListModel> child;
}
