/*
 * Presenter contract, with BasePresenter lifecycle, for paged content search by text and category.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.base.BasePresenter;

public interface ISearchContentDo extends BasePresenter{

    void searchContent(int page,String searchContent,String navCategoryId);
}
