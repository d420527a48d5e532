/*
 * Declares one callback, clickItem, which receives nine values describing a clicked entry and
 * where it sits.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

/*
 * 用于回调显示所有的产品数据时的点击动作
 * */
public interface AllItemAdapterCallBack {
    void clickItem(int index1, String id, boolean isCheck, String name, String type, int position, int index, String titlename, String url);
}
