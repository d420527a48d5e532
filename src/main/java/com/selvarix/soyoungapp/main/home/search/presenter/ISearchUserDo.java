/*
 * Presenter contract, with lifecycle, for paged user search by text and category id.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.base.BasePresenter;

public interface ISearchUserDo extends BasePresenter{
    void searchUser(int page, String searchContent, String navCategoryId);

}
