/*
 * Reads, saves and clears search history kept in shared preferences as one comma-separated string,
 * and updates an IGetSearchHistory view. Reading builds one SearchHistoryModel per entry. Saving
 * only writes to storage and does not refresh the view.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.common.util.SharedPreferenceUtils;
import com.selvarix.soyoungapp.main.home.search.view.IGetSearchHistory;
import com.selvarix.soyoungapp.model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDo implements ISearchHistoryDo {

    private IGetSearchHistory historyView;

    public SearchHistoryDo(IGetSearchHistory searchHistoryView) {
        historyView = searchHistoryView;
    }

    @Override
    public void getSearchHistory(Context context) {
        // Missing or empty history gives an empty list, and the view is still called with it.
        List<SearchHistoryModel> historyList = new ArrayList<>();
        String history = SharedPreferenceUtils.getSearchHistory(context);
        if (!TextUtils.isEmpty(history)) {
            // "a,b,c" gives three models in stored order. split drops trailing empty pieces, so
            // "a,b," gives two, while "a,,b" gives three, the middle one with empty content.
            String[] historys = history.split(",");
            // A string made only of commas, such as ",", splits to an empty array and adds
            // nothing.
            if (historys.length > 0) {
                for (int i=0;i<historys.length;i++){
                    SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
                    searchHistoryModel.content = historys[i];
                    historyList.add(searchHistoryModel);
                }
            }
        }

        historyView.getSearchHistory(historyList);
    }

    @Override
    public void saveHistory(Context context, String searchContent) {
        SharedPreferenceUtils.addSearchHistory(context, searchContent);
    }

    @Override
    public void clearHistory(Context context) {
        // Storage is cleared before the view is told, so a view that rereads history finds it
        // empty.
        SharedPreferenceUtils.clearSearchHistory(context);
        historyView.clearHistory();
    }
}
