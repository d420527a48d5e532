/*
 * Contract between the shared list screen and its per-content presenters: the presenter loads
 * pages and supplies the adapter and title, and it reports loading, empty, error and paging state
 * through View.
 */
package com.selvarix.soyoungapp.main.mine.doctor;

import android.content.Intent;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.fenberex.statistic_library.FenberexStatistic;

public interface CommenListContract {

	interface View{
		void setLoadState(String loadState);

		void showLoading();

		void showContent();

		void showError();

		void showEmpty();
	}

	interface Presenter{
		void loadData();

		 void handleIntent(Intent intent);

		void trackStatistic(FenberexStatistic.Builder builder);

		void loadMore();

		DelegateAdapter.Adapter getAdapter();

		String getTitle();
	}
}
