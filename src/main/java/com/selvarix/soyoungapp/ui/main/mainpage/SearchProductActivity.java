/*
 * Searches products by the text typed into the title box and hands the tapped product back to the
 * caller as an activity result. Item, doctor and hospital ids taken from the launching Intent go
 * with every search request, together with the current query and a page index. A text change or a
 * pull-to-refresh loads page 0, and reaching the last row loads the next page while the server
 * reports more. The adapter reads the same productList the activity fills, so results are changed
 * in place and the adapter is then notified.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.SearchProductModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.SearchProductRequest;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/search_product")
public class SearchProductActivity extends BaseActivity implements ShopListViewAdapter.ChooseProductListener {

    /**
     * range is the page size sent with every request; has_more starts at 1 so the first last-row
     * event may load, and each successful response overwrites it with the server's value.
     */
    private int range = 20, has_more = 1;
    private String query_word = "", item_id = "", doctor_id = "", hospital_id = "";
    SearchProductModel model;

    /**
     * Last page index taken from a successful response; failed loads leave it unchanged, so the
     * next last-row event asks for the same index + 1 again.
     */
    private int index = 0;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled rather than
     * reassigned.
     */
    List<ProductInfo> productList =new ArrayList<>();
    private PullToRefreshListView pull_refresh_list;
    private ShopListViewAdapter shopListViewAdapter;
    private SyEditText title_search;
    private SyTextView cancel;

    @Override
    protected int getContentID() {
        return R.id.pull_refresh_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        getIntentData();
        initView();
    }

    /**
     * Page 0 replaces the list and any other page is appended; for example, after pages 0 and 1, a
     * refresh sends index 0, clears both pages and shows only the new first page.
     */
    private void getData(Boolean showLoading, final int _index) {
        if (showLoading)
            onLoading();
        // Snapshot of the query at send time, compared with query_word when the reply arrives.
        final String _query = query_word;

        sendRequest(new SearchProductRequest(_index + "", range + "", query_word, item_id, doctor_id, hospital_id, new HttpResponse.Listener<SearchProductModel>() {
            @Override
            public void onResponse(HttpResponse<SearchProductModel> response) {
                // A response for a query that is no longer current is ignored.
                if (!TextUtils.equals(_query, query_word)) {
                    return;
                }
                onLoadingSucc(pull_refresh_list);
                if (response == null || !response.isSuccess()) {
                    onLoadFail(pull_refresh_list, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            // The footer's reload retries the same page index, this time with the
                            // loading view shown.
                            getData(true, _index);
                        }
                    });
                    return;
                }
                // index moves even when the result body is null, so the next page request still
                // advances past this one.
                index = _index;
                model = response.result;
                if (model == null) {
                    return;
                }
                has_more = model.has_more;
                if (_index == 0) {
                    productList.clear();
                }
                productList.addAll(model.product_info);
                shopListViewAdapter.notifyDataSetChanged();
                pull_refresh_list.setHasMore(has_more);
            }
        }));


    }

    /**
     * getStringExtra gives null for a missing key, replacing the empty-string defaults, and that
     * value is passed on to every request.
     */
    private void getIntentData() {
        item_id = getIntent().getStringExtra("item_id");
        doctor_id = getIntent().getStringExtra("doc_id");
        hospital_id = getIntent().getStringExtra("hos_id");
    }

    private void initView() {
        cancel = (SyTextView) findViewById(R.id.cancel);
        title_search = (SyEditText) findViewById(R.id.title_search);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        shopListViewAdapter = new ShopListViewAdapter(context, productList, 9);
        shopListViewAdapter.setChooseListenner(this);
        pull_refresh_list.setAdapter(shopListViewAdapter);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                getData(false, 0);
            }
        });
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only a has_more of exactly 1 allows another page; any other value stops paging
                // until a refresh or new query.
                if (has_more == 1) {
                    getData(false, index + 1);
                }
            }
        });

        pull_refresh_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Hides the keyboard once the list has scrolled so that its second row is the
                // first one visible.
                if (firstVisibleItem == 1) {
                    InputUtils.hideKeyboard(context, title_search);
                }
            }
        });

        cancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        title_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before the edit so afterTextChanged can tell whether it
                // really changed.
                tempString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sends no request, so clearing the box leaves the previous results
                // shown; an edit that leaves the text the same is ignored too.
                if (TextUtils.isEmpty(s.toString()) || (tempString.equals(s.toString()))) {
                    return;
                } else {
                    query_word = s.toString();
                    getData(true, 0);
                }
            }
        });
    }

    private String tempString = "";

    /**
     * Only the first doctor and first item of the product are returned, and those extras are added
     * only when the lists are non-null and non-empty; numeric ids are sent as strings by prefixing
     * "".
     */
    @Override
    public void chooseProduct(int position) {
        Intent intent = new Intent();
        intent.putExtra("product_id", "" + productList.get(position).getPid());
        intent.putExtra("product_name", productList.get(position).getTitle());
        intent.putExtra("hosId", "" + productList.get(position).getHospital_id());
        intent.putExtra("hosName", productList.get(position).getHospital_name());
        if (productList.get(position).getDoctor() != null && productList.get(position).getDoctor().size() > 0) {
            intent.putExtra("docId", "" + productList.get(position).getDoctor().get(0).getDoctor_id());
            intent.putExtra("docName", productList.get(position).getDoctor().get(0).getName_cn());
        }

        if(productList.get(position).item_info != null && productList.get(position).item_info.size() > 0){
            intent.putExtra("item_id", "" + productList.get(position).item_info.get(0).getItem_id());
            intent.putExtra("item_name", productList.get(position).item_info.get(0).getItem_name());
        }

        // RESULT_OK with the filled Intent goes back to the activity that started this one for a
        // result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
