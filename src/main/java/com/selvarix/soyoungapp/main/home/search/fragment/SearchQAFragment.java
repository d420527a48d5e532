/*
 * Shows paged Q&A search results for a keyword in a RecyclerView inside a SmartRefreshLayout,
 * hosted by SearchIndexActivity. onAttach reads the first keyword from the "content" argument and
 * creates a SearchQaDoImpl presenter with this fragment as its view. The presenter answers through
 * showResults and onRefreshFinished. Pull-down reloads page 1, load-more asks for the next page,
 * and refreshWithFlag reloads when the keyword changes or a reload is forced. Count text is pushed
 * to the host activity through notifyCountChanged.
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
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchQaAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.ItemQaModel;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchQaDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchQaDoImpl;
import com.selvarix.soyoungapp.main.home.search.view.ISearchQaView;

import java.util.List;

public class SearchQAFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh,ISearchQaView{

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchIndexActivity activity;
    private ISearchResultLisener resultListener;
    private ISearchQaDo presenter;
    private SearchQaAdapter adapter;
    /**
     * Last page shown. It changes only in showResults when a non-empty list arrives, so an empty
     * or failed page leaves it as it was and the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Starts as "" so that refreshWithFlag can call equals on it before any keyword is set;
     * onAttach overwrites it from the arguments.
     */
    private String keyword = "";
    /**
     * Raw count text from setCount. When it is null or empty, the listener is sent "" instead of
     * the count with its suffix.
     */
    private String countText;
    /**
     * Inflated from a ViewStub the first time an empty list arrives, then only shown or hidden.
     */
    private View emptyView;
    /**
     * The bundle's "content" string becomes the first keyword in onAttach. getArguments() is not
     * null-checked there, so the fragment must be created here or be given arguments some other
     * way.
     */
    public static SearchQAFragment newInstance(Bundle bundle) {
        SearchQAFragment fragment = new SearchQAFragment();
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
                // Asks for the next page without changing pageIndex; for example, with pageIndex 2
                // it requests page 3, and the value becomes 3 only if that page comes back with
                // items.
                presenter.searchQa(pageIndex+1, keyword, activity.source);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.searchQa(pageIndex, keyword, activity.source);
            }
        });
    }

    private void initData() {

    }

    private void notifyCountChanged() {
        if (null != resultListener) {
            // For example, countText "12" sends "12" followed by the search_count_content_str
            // resource; a null or empty countText sends "".
            String text = TextUtils.isEmpty(countText) ? "" : (countText + context.getResources().getString(R.string.search_count_content_str));
            resultListener.onCountTextChanged(text);
        }
    }

    @Override
    public void onRefreshFinished() {
        // Both are ended so that the animation stops whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showResults(int pageIndex, String hasMore, List<ItemQaModel> list) {
        // A hasMore of "0" turns load-more off, and any other non-empty value turns it back on; a
        // null or empty value leaves the current state alone.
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
            // The first batch creates the adapter with the keyword. Later batches pass the list
            // and its page index to updateItems.
            if (null == adapter) {
                adapter = new SearchQaAdapter(activity, list);
                adapter.setSearchKeyword(keyword);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setSearchKeyword(keyword);
                adapter.updateItems(list, pageIndex);
            }
        }else{
            // An empty or null list shows the empty view on any page, including a load-more page,
            // and pageIndex is not updated.
            if (null == emptyView) {
                ViewStub view = rootView.findViewById(R.id.da_data_view);
                emptyView = view.inflate();
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh(String cancelword) {
        // Passes forceRefresh false, so the same keyword only resends the count text.
        refreshWithFlag(cancelword, false);
    }

    @Override
    public void refreshWithFlag(String keyword, boolean forceRefresh) {
        // The count goes out before the keyword check, so the host's count text is updated even
        // when nothing is reloaded.
        notifyCountChanged();
        // A null argument counts as a change, because equals on the stored keyword returns false
        // for it.
        if (!this.keyword.equals(keyword) || forceRefresh) {
            this.keyword = keyword;
            // Before the inherited lazy-load flag is set, only the keyword is stored, so a later
            // fetchData uses it. After that, the list goes back to page 1 and scrolls to the top,
            // a transparent loading overlay is shown, and the request is sent.
            if (isDataInitiated) {
                pageIndex = 1;
                recyclerView.scrollToPosition(0);
                onLoading(R.color.transparent);
                fetchData();
            }
            if (null != activity){
                // The host's cancelText follows the current keyword even when no reload happens
                // yet.
                activity.cancelText = keyword;
            }
        }
    }

    @Override
    public void setCount(String countText) {
        this.countText = countText;
        notifyCountChanged();
    }

    @Override
    public void clearCount(String countText) {
        // Clears the stored text without notifying the listener; the next notifyCountChanged sends
        // "".
        this.countText = "";
    }

    @Override
    public void fetchData() {
        // The presenter exists only after onAttach, so a call made before that does nothing.
        if (null != presenter) {
            presenter.searchQa(pageIndex, keyword, activity.source);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be SearchIndexActivity and throws ClassCastException
        // otherwise; the same activity is also used as the result listener.
        activity = (SearchIndexActivity) context;
        presenter = new SearchQaDoImpl(this);
        resultListener = activity;
        keyword = getArguments().getString("content","");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before initViews, and initListeners needs the refreshLayout that
        // initViews finds.
        rootView = inflater.inflate(R.layout.fragment_search_qa, container, false);
        initViews();
        initListeners();
        initData();
        return rootView;
    }
}
