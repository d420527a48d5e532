/*
 * Presenter contract, with lifecycle, for paged question-and-answer search by text and category.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import com.selvarix.soyoungapp.base.BasePresenter;

public interface ISearchQaDo extends BasePresenter{


    void searchQa(int page, String searchContent, String navCategoryId);
}
