/*
 * Callback that receives the long id and int index of an item to delete.
 */
package com.selvarix.soyoungapp.ui.main.writediary.lisener;

public interface IPostDelete {
    void delete(long id, int index);
}
