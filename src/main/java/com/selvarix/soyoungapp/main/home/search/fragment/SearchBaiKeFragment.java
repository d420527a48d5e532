/*
 * Shows search results in two sections, items and products, in a pull-to-refresh list for the
 * current keyword. Each request fetches one page, and its callback rebuilds or extends the shared
 * items list that the single SearchBaikeAdapter renders. Page 1 clears the list and marks section
 * boundaries with header and footer flags; later pages append only products. The callback updates
 * page and hasMore, which onLoadMore reads, and it pushes a count summary to the
 * ISearchResultLisener taken from the attached context. refreshWithFlag reloads only once lazy
 * loading has started, and it records statistics events whenever the keyword changes or a reload
 * is forced.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.util.BooleanUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.databinding.FragmentSearchBaiKeBinding;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchBaikeAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.TabBaikeModel;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.req.SearchBaikeRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索 百科
 */
public class SearchBaiKeFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh {
    private FragmentSearchBaiKeBinding binding;
    private ISearchResultLisener resultListener;
    private View noDataView;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds only the one SearchBaikeAdapter, handed to the DelegateAdapter in initViews.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private SearchBaikeAdapter adapter;
    /**
     * The adapter holds this same list, so responses change it in place and then call
     * notifyDataSetChanged instead of handing over a new list.
     */
    public ArrayList<ItemBaikeEntity> items = new ArrayList<>();
    private String keyword = "";
    /**
     * Next page to request. It starts at 1, and after a response whose has_more is "1" it becomes
     * current + 1.
     */
    private int page = 1;
    private boolean hasMore = false;
    /**
     * Reused for the count text and emptied at the start of each response's summary step.
     */
    private StringBuffer summary = new StringBuffer();

    public static SearchBaiKeFragment newInstance(Bundle bundle) {
        SearchBaiKeFragment fragment = new SearchBaiKeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SearchIndexActivity activity;


    /**
     * Does nothing until onCreateView has created the binding.
     */
    public void setLoadMoreEnabled(boolean isEnable) {
        if(binding != null && binding.refreshLayout != null){
            binding.refreshLayout.setEnableLoadMore(isEnable);
        }
    }

    /**
     * Sends one request for page current. Only page 1 replaces the list; later pages append to it.
     */
    private void loadPage(final int current) {
        SearchBaikeRequest request = new SearchBaikeRequest(current, keyword, new HttpResponse.Listener<TabBaikeModel>() {
            @Override
            public void onResponse(HttpResponse<TabBaikeModel> response) {
                // A failed first page shows the failure view; a failed later page only ends the
                // loading state. Items and the count text stay as they were.
                if (!response.isSuccess()) {
                    // A failed first page shows the failure view, while a failed later page only
                    // stops the spinners, so items already shown stay visible.
                    if (1 == current) {
                        showLoadFailure();
                    } else {
                        showLoadSuccess();
                    }
                    return;
                }

                TabBaikeModel model = response.result;
                //后台判断错误码
                if (!BooleanUtils.isFalseString(model.errorCode)) {
                    showLoadFailure();
                    ToastUtils.showShortToast(context, model.errorMsg);
                } else {
                    showLoadSuccess();

                    if (1 == current) {
                        // Cleared first so that a refresh or a new keyword replaces the old
                        // results instead of adding to them.
                        items.clear();

                        if (model.item.list != null && model.item.list.size() > 0) {
                            ItemBaikeEntity first = model.item.list.get(0);
                            ItemBaikeEntity last = model.item.list.get(model.item.list.size() - 1);
                            // The last item entry gets the footer flag and the first gets the
                            // header flag. A one-entry list gets both flags on the same entry.
                            last.isFooter.set(true);

                            first.isHeader.set(true);
                            if(!TextUtils.isEmpty(keyword)){
                                first.headerString.set(keyword + "相关项目");
                            }else{
                                first.headerString.set(keyword + "相关项目");
                            }
                            items.addAll(model.item.list);
                        }

                        if (model.product.list != null && model.product.list.size() > 0) {
                            ItemBaikeEntity first = model.product.list.get(0);
                            first.isHeader.set(true);
                            if(!TextUtils.isEmpty(keyword)){
                                first.headerString.set(keyword + "相关产品");
                            }else{
                                // With an empty keyword, the product header is just "相关产品".
                                first.headerString.set("相关产品");
                            }
                            items.addAll(model.product.list);
                        }
                        // When both sections are empty, the list has already been cleared, so the
                        // no-data view replaces it.
                        if((model.item.list == null || model.item.list.size() == 0) && (model.product.list == null || model.product.list.size() == 0)){
                            onLoadNodata(R.drawable.error_no_search_circle, ResUtils.getString(R.string.search_no_data_text));
                        }
                    } else {
                        // The items section is only filled on page 1, so later pages add products
                        // only.
                        if (model.product.list != null && model.product.list.size() > 0) {
                            items.addAll(model.product.list);
                        }
                    }

                    adapter.setKeyword(keyword);
                    adapter.notifyDataSetChanged();

                    // Paging follows the product section only. For example, current 2 with
                    // has_more "1" gives hasMore true and page 3; any other value leaves page as
                    // it is and turns load-more off.
                    if ("1".equals(model.product.has_more)) {
                        hasMore = true;
                        page = current;
                        page++;
                    } else {
                        hasMore = false;
                    }
                    binding.refreshLayout.setEnableLoadMore(hasMore);
                }

                // Runs on server-error responses too. Only non-empty sections are counted, so the
                // text can be "12个项目 3个产品 " or just "3个产品 ".
                summary.setLength(0);
                if (resultListener != null) {
                    if (model != null) {
                        if (model.item.list != null && model.item.list.size() > 0) {
                            summary.append(model.item.total + "个项目 ");
                        }
                        if (model.product.list != null && model.product.list.size() > 0) {
                            summary.append(model.product.total + "个产品 ");
                        }
                    }
                    notifyResultCount();
                }
            }
        });

        HttpManager.send(request);
    }

    private void initViews() {
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_search_all_nodata, null);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        binding.list.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.list.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        binding.list.setAdapter(delegateAdapter);

        adapter = new SearchBaikeAdapter(getContext(), items, new LinearLayoutHelper());
        adapter.setKeyword(keyword);
        adapters.add(adapter);
        // Caps recycled views for the view type number held in viewTypeCounter (0 on the first
        // call) at 5, then advances the counter.
        viewPool.setMaxRecycledViews(viewTypeCounter++, 5);
        delegateAdapter.setAdapters(adapters);

        binding.list.setHasFixedSize(true);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMore) {
                    loadPage(page);
                } else {
                    // No more pages: this only ends the load-more spinner and sends no request.
                    showLoadSuccess();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1, so the response replaces the list.
                page = 1;
                loadPage(page);
            }
        });
    }

    int viewTypeCounter = 0;

    private void notifyResultCount() {
        if (resultListener != null) {
            // An empty summary is sent as "".
            resultListener.onCountTextChanged(TextUtils.isEmpty(summary) ? "" : summary.toString());
        }
    }

    @Override
    public void refresh(String kws) {
        refreshWithFlag(kws, false);
    }

    @Override
    public void refreshWithFlag(String kws, boolean state) {
        notifyResultCount();
        // Reloads when the keyword changes or state forces it. Before lazy loading has started,
        // only the keyword is stored, and fetchData uses it later, but the activity update and
        // statistics still run.
        if (!keyword.equals(kws) || state) {
            keyword = kws;
            if (isDataInitiated) {
                page = 1;
                onLoading(R.color.transparent);
                loadPage(page);
            }
            if (activity != null) {
                activity.cancelText = kws;
                activity.pageStatistic();
            }
            TongJiUtils.onEvent("search.canon.search");
            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
            builder.setFromAction("search_result:search").setStatus("0")
                    .setFromActionExt(new String[]{"search_word", kws});
            FenberexStatistic.getInstance().track(builder.build());
        }
    }

    /**
     * Both result methods stop the refresh and load-more animations, so the layout is not left
     * spinning. They differ only in which base-class state view they show.
     */
    public void showLoadFailure() {
        onLoadFail();
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    public void showLoadSuccess() {
        onLoadingSucc();
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void fetchData() {
        page = 1;
        // Shows the full loading state, unlike refreshWithFlag, which passes a transparent
        // background.
        onLoading();
        loadPage(page);
        // Clears any no-more-data state left on the refresh layout before a fresh first page.
        binding.refreshLayout.resetNoMoreData();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement ISearchResultLisener and be a SearchIndexActivity; otherwise
        // these casts throw ClassCastException.
        resultListener = (ISearchResultLisener) context;

        activity = (SearchIndexActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The starting keyword comes from the "content" argument and defaults to "".
            keyword = getArguments().getString("content", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchBaiKeBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    protected void onReloadClick() {
        fetchData();
    }
}
