/*
 * Presenter contract, with lifecycle, for suggestion links built from a SearchLinkPageListModel.
 * suggestLinks also takes an index and suggestLinksDefault does not. Both need a Context.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.content.Context;

import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;

public interface ISearchSuggestDo extends BasePresenter{
    void suggestLinks(Context context,int index,SearchLinkPageListModel searchTxtModel);

    void suggestLinksDefault(Context context,SearchLinkPageListModel searchTxtModel);

}
