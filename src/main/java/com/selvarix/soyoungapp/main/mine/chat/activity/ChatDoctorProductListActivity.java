/*
 * Lets the user pick one product from a paged, searchable list tied to a certified id and type,
 * and returns that product to the caller as result extras. onCreate reads the intent extras,
 * builds the views, requests page 1 and then wires the search box. Every request goes through
 * loadProducts, which numbers it with requestSeq so only the newest response reaches
 * responseListener; that listener merges results into products and updates hasMore. Scrolling to
 * the end, pulling to refresh, submitting a search and retrying after a failure all reuse keyword
 * and page, so each caller sets page before loading.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.SendGoods;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetDoctorProductNewRequest;
import com.selvarix.soyoungapp.ui.main.adapter.CollectListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.FollowProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发送商品
 */

@Route(path = "/app/chat_doctor_product_list")
public class ChatDoctorProductListActivity extends BaseActivity {

    TopBar topBar;
    PullToRefreshListView listView;
    /**
     * Both are overwritten by readIntentExtras; getStringExtra returns null when an extra is
     * absent, so these empty defaults do not survive onCreate.
     */
    String certifiedId = "";
    String certifiedType = "";

    private ImageView clearButton;
    private SyEditText searchEdit;
    /**
     * Fields of the currently selected product, copied out when a row is selected and sent back as
     * result extras; null while nothing is selected.
     */
    String productTitle;
    String productImg;
    String productPid;
    String priceOnline;

    private CollectListViewAdapter adapter;
    /**
     * Server page number; it starts at 1, is reset to 1 by refresh and search, and is incremented
     * before each load-more request.
     */
    private int page = 1;
    /**
     * 1 while the server reports more pages and 0 when it does not; it starts at 1 so paging is
     * allowed until the first response says otherwise.
     */
    private int hasMore = 1;
    private List<FollowProduct> products = new ArrayList<>();
    private String keyword = "";
    /**
     * True from sending a request until its current response arrives; it blocks load-more so the
     * same page is not requested twice.
     */
    private boolean isLoading = false;
    /**
     * Incremented for each request; a response whose captured number differs was overtaken by a
     * newer request and is dropped.
     */
    private int requestSeq = 0;

    private void readIntentExtras() {
         certifiedId = getIntent().getStringExtra("certified_id");
        certifiedType = getIntent().getStringExtra("certified_type");
    }

    /**
     * The request reads the page field when it is built, so callers must set page before calling.
     * Only the result of the latest request reaches responseListener.
     */
    private void loadProducts(String searchKey) {
        onLoading();
        isLoading = true;
        final int seq = ++requestSeq;
        sendRequest(new GetDoctorProductNewRequest(context, certifiedType, certifiedId, page, searchKey, new HttpResponse.Listener<SendGoods>() {
            @Override
            public void onResponse(HttpResponse<SendGoods> response) {
                // A stale response returns here without clearing isLoading; the newer request set
                // it to true itself and clears it when its own response arrives.
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                responseListener.onResponse(response);
            }
        }));
    }

    private void loadFirstPage() {
        // page is still 1 on first load, so this fetches the first page with no search text.
        loadProducts("");
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle(R.string.chat_select_product);
        topBar.setRightText(R.string.button_send);
        // Send stays hidden until a product is selected, and it only acts when the selected
        // product has a non-empty title, returning the four fields with RESULT_OK.
        topBar.hideRightBtn();
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!TextUtils.isEmpty(productTitle)) {
                    Intent intent = new Intent();
                    intent.putExtra("product_title", productTitle);

                    intent.putExtra("product_img", productImg);

                    intent.putExtra("product_pid", productPid);

                    intent.putExtra("price_online", priceOnline);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        clearButton = (ImageView) ChatDoctorProductListActivity.this
                .findViewById(R.id.del);
        searchEdit = (SyEditText) ChatDoctorProductListActivity.this
                .findViewById(R.id.chat_select_product_search);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new CollectListViewAdapter(context, true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one above the index into products, so position 1 maps
                // to products.get(0). Clicking the selected row clears the selection; clicking any
                // other row makes it the only selected one.
                if(products.get(position - 1).isSelected()){
                    topBar.hideRightBtn();
                    productTitle = null;
                    productImg = null;
                    productPid = null;
                    priceOnline = null;
                    for (FollowProduct product : products) {
                        product.setSelected(false);
                    }
                }else {
                    topBar.showRightBtn();
                    productTitle = products.get(position - 1).getTitle();
                    productImg = products.get(position - 1).getImg_cover();
                    // Concatenating with an empty string turns the pid into text for the result
                    // extra.
                    productPid = products.get(position - 1).getPid() + "";
                    priceOnline = products.get(position - 1).price_online;
                    // Clearing every flag first keeps at most one product selected.
                    for (FollowProduct product : products) {
                        product.setSelected(false);
                    }
                    products.get(position - 1).setSelected(true);
                }

                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Skips while a request is in flight or after the server reported no more pages,
                // so repeated end-of-list events request each page once.
                if (isLoading || hasMore == 0) {
                    return;
                }
                // page must be increased before loadProducts because the request reads page when
                // it is built; e.g. after page 2 loads, this requests page 3 with the same
                // keyword.
                page++;
                loadProducts(keyword);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Products are cleared at once so stale rows vanish, and the refresh uses the last
                // searched keyword rather than the box's current text.
                products.clear();
                loadProducts(keyword);
                topBar.hideRightBtn();
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.chat_doctor_product_list_empty_view, null);
        // The list shows this view when the adapter has no rows, e.g. after a search matches
        // nothing.
        listView.setEmptyView(view);
    }

    private void initSearch() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text only hides the clear button through the watcher; it neither
                // starts a search nor changes keyword.
                searchEdit.getText().clear();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Typing alone only toggles the clear button; a search runs only on the keyboard's
            // search action.
            @Override
            public void afterTextChanged(Editable s) {
                // keyword holds the last searched text and is reused for paging, refresh and reload.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed by returning true; other
                // actions return false so default handling still runs. The query is trimmed, so "
                // a " searches for "a", and paging restarts at page 1 with products emptied.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String select = searchEdit.getText().toString().trim();
                    products.clear();
                    page = 1;
                    keyword = select;
                    loadProducts(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_select_product_layout);
        // Extras must be read before loading because the request takes certifiedType and
        // certifiedId, and initViews must run first because the response updates listView and
        // adapter.
        readIntentExtras();
        initViews();
        loadFirstPage();
        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private HttpResponse.Listener<SendGoods> responseListener = new HttpResponse.Listener<SendGoods>() {

        @Override
        public void onResponse(HttpResponse<SendGoods> response) {
            // The loading state ends for every response, including failures.
            onLoadingSucc(listView);
            listView.setVisibility(View.VISIBLE);

            if (response == null || !response.isSuccess()) {
                // On failure the list shows a retry footer; reload repeats the same page and
                // keyword because page was left unchanged.
                onLoadFail(listView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        loadProducts(keyword);
                    }
                });
                return;
            }

            SendGoods data = response.result;
            List<FollowProduct> arr_product = data.arr_product;
            // Page 1 replaces the list and later pages append, so a page-1 response arriving after
            // refresh already cleared products does not duplicate rows.
            if (page == 1) {
                products.clear();
            }

            products.addAll(arr_product);

            // has_more must be a numeric string, since Integer.parseInt throws
            // NumberFormatException otherwise; a value of 0 stops further load-more requests.
            hasMore = Integer.parseInt(data.has_more);
            listView.setLoadMoreState(hasMore);
            adapter.setList(products);

            adapter.notifyDataSetChanged();

        }
    };

}
