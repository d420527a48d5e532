/*
 * Shows paged user search results for a keyword, with the same refresh and lazy-load flow as the
 * Q&A tab, but through a SearchQaUserImpl presenter and a SearchUserAdapter. onAttach reads the
 * keyword from the "content" argument and ties the presenter to this fragment, which gets results
 * back through showResults and onRefreshFinished. Pull-down reloads page 1, load-more requests
 * pageIndex+1, and refreshWithFlag reloads on a new keyword or a forced reload. No count text is
 * sent from this tab.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.adapter.SearchUserAdapter;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchUserDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchQaUserImpl;
import com.selvarix.soyoungapp.main.home.search.view.ISearchUserView;

import java.util.List;

public class SearchUserFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh,ISearchUserView{

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchIndexActivity activity;
    private ISearchResultLisener resultListener;
    private ISearchUserDo presenter;
    private SearchUserAdapter adapter;
    /**
     * Updated only when a non-empty page arrives, so an empty load-more keeps the old page and a
     * later load-more asks for the same next page again.
     */
    private int pageIndex = 1;
    private String keyword = "";
    /**
     * Created lazily from the da_data_view ViewStub on the first empty result.
     */
    private View emptyView;

    public static SearchUserFragment newInstance(Bundle bundle) {
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pageIndex 1 this requests page 2; pageIndex becomes 2 only in
                // showResults.
                presenter.searchUser(pageIndex+1, keyword, activity.source);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to page 1 before the request, so load-more after it continues
                // from page 2.
                pageIndex = 1;
                presenter.searchUser(pageIndex, keyword, activity.source);
            }
        });
    }

    private void initData() {

    }

    @Override
    public void onRefreshFinished() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showResults(int pageIndex, String hasMore, List<User_info> list) {
        // A hasMore of "0" stops load-more, and any other non-empty value allows it; an empty
        // value keeps the current setting.
        if (!TextUtils.isEmpty(hasMore)) {
            if ("0".equals(hasMore)) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        if (null != list && list.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            this.pageIndex = pageIndex;
            // The first results create the adapter; later pages go to refreshData with their page
            // index, after the keyword is updated for the adapter.
            if (null == adapter) {
                adapter = new SearchUserAdapter(activity, list);
                adapter.setKeyword(keyword);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setKeyword(keyword);
                adapter.refreshData(list, pageIndex);
            }
        } else {
            // Any empty or null result, even on load-more, shows the empty view over the list.
            if (null == emptyView) {
                ViewStub view = rootView.findViewById(R.id.da_data_view);
                emptyView = view.inflate();
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh(String cancelword) {
        refreshWithFlag(cancelword, false);
    }

    @Override
    public void refreshWithFlag(String keyword, boolean forceRefresh) {
        // The keyword is compared with equals, so a null argument counts as a change; forceRefresh
        // reloads even when the keyword is the same.
        if (!this.keyword.equals(keyword) || forceRefresh) {
            this.keyword = keyword;
            // Until the inherited flag is set, only the keyword is stored for the first fetchData.
            // After that, the list is reset to page 1 at the top, shows a transparent loading
            // overlay and fetches.
            if (isDataInitiated) {
                pageIndex = 1;
                recyclerView.scrollToPosition(0);
                onLoading(R.color.transparent);
                fetchData();
            }
            if (null != activity){
                // Keeps the host's cancelText in step with the keyword.
                activity.cancelText = keyword;
            }
        }
    }

    @Override
    public void setCount(String countText) {

    }

    @Override
    public void fetchData() {
        // Skips the request when onAttach has not yet created the presenter.
        if (null != presenter) {
            presenter.searchUser(pageIndex, keyword, activity.source);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SearchIndexActivity, or the cast throws.
        activity = (SearchIndexActivity) context;
        presenter = new SearchQaUserImpl(this);
        resultListener = activity;
        keyword = getArguments().getString("content","");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up from rootView, so it is assigned first.
        rootView = inflater.inflate(R.layout.fragment_search_user, container, false);
        initViews();
        initListeners();
        initData();
        return rootView;
    }
}
