// Stand-in for baiiu's DropDownMenu (com.baiiu.filter): told which item of a single list or grid was picked.
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<DATA> {
    void onItemClick(DATA item);
}
