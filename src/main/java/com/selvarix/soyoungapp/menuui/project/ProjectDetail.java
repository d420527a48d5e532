/*
 * Activity for one project, with three radio tabs: a data-bound detail list, a paged diary list
 * and a product list. onCreate binds the layout, reads the tag and from_action extras, sets up
 * views and lists, and connects ProjectListener and ProjectViewModel to the binding. Then
 * loadFromIntent works out the item id and name from extras or a VIEW deep link, asks the listener
 * to load the detail, and checks the current tab. onDetailLoaded sets the title, scrolls the first
 * list according to tag and fills the products. Diaries load the first time tab 2 is shown, then
 * page by page as the list is scrolled.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.divider.HorizontalDividerItemDecoration;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ProjectDetailLayoutNewBinding;
import com.selvarix.soyoungapp.main.mine.userinfo.adapter.TabsDiarysAdapter;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;
import com.selvarix.soyoungapp.menuui.project.bean.Tag2Model;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.ShopListViewAdapter4RecyView;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.widget.RadioButtonCenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/project_detail")
public class ProjectDetail extends BaseActivity {

    private RadioGroup tabGroup;
    private RadioButtonCenter tab1Button;
    private RadioButtonCenter tab2Button;
    private RadioButtonCenter tab3Button;

    private ShopListViewAdapter4RecyView productAdapter;
    private TabsDiarysAdapter diaryAdapter;

    private View footerView;

    /**
     * View ids of the three tab buttons, indexed by currentTab, so a tab index can be turned into
     * an id for check() and onTabChanged.
     */
    private int[] tabIds = new int[3];

    private List<ProductInfo> products = new ArrayList<>();

    /**
     * Tab index from 0 to 2, set only by onTabChanged.
     */
    private int currentTab = 0;
    RecyclerView tab1List;
    RecyclerView tab2List;
    LinearLayout tab2Container;
    RecyclerView tab3List;
    /**
     * Diaries are requested the first time tab 2 is selected, and again on a reload after a
     * failure. Later loads come from scrolling.
     */
    boolean firstLoad = true;

    private boolean canLoadMore = true;

    /**
     * A value of 1 means the server reported more diary pages; the scroll listener and the
     * adapter's loading state both read it.
     */
    private int hasMore = 0;
    /**
     * Last diary page loaded successfully; a failed page leaves it unchanged, so the next scroll
     * asks for the same page again.
     */
    private int currentPage = 0;
    /**
     * Page size sent with every diary request.
     */
    private int pageSize = 20;

    private String itemId;
    private String itemName;
    private ProjectListener listener;
    private ProjectViewModel viewModel;
    private List<DiaryListModelNew> diaries = new ArrayList<>();
    private TopBar topBar;
    private boolean hasPendingRefresh = false;
    /**
     * Kept current by onScrolled so the idle check can tell whether the last item is on screen.
     */
    private int lastVisibleItem;
    private String fromAction = "";
    /**
     * A value of "before" or "after" makes onDetailLoaded scroll the first tab's list to position
     * 1 or 2.
     */
    private String tag = null;
    /**
     * Set by the scroll listener before a page request and cleared by any response, so only one
     * page request runs at a time.
     */
    private boolean isLoading = false;
    Tag2Model tag2Model;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Shows the content area whatever the outcome, then either keeps the result in tag2Model or
     * shows the failure state.
     */
    private HttpResponse.Listener<Tag2Model> detailListener = new HttpResponse.Listener<Tag2Model>() {
        @Override
        public void onResponse(HttpResponse<Tag2Model> response) {
            onLoadingSucc();
            coordinatorLayout.setVisibility(View.VISIBLE);
            if (response.isSuccess() && response != null) {
                tag2Model = response.result;
            } else {
                onLoadFail();
            }
        }
    };
    /**
     * Sends the page number and page size as strings, together with the current uid.
     */
    private void loadDiaries(final int page) {
        sendRequest(new GetRecoverfallRequest(itemId, "" + page, "" + pageSize, UserDataSource.getInstance().getUid(), new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                // Cleared before anything else so a failed page does not block the next
                // scroll-triggered request.
                isLoading = false;
                onLoadingSucc();
                coordinatorLayout.setVisibility(View.VISIBLE);
                if (response != null && response.isSuccess()) {
                    currentPage = page;
                    DiaryListResponseModel model = response.result;
                    hasMore = model.getHas_more();
                    List<DiaryListModelNew> list = model.getList();
                    if (list != null) {
                        // Page 0 replaces the list, for example on a reload, while later pages
                        // append; a null list leaves the data unchanged but the adapter is still
                        // refreshed.
                        if (page == 0) {
                            diaries.clear();
                        }
                        diaries.addAll(list);
                    }
                    diaryAdapter.notifyDataSetChanged();
                    diaryAdapter.setLoadingState(hasMore);
                } else {
                    onLoadFail();
                }
            }
        }));
    }

    /**
     * Takes a button view id rather than a tab index; it sets currentTab and shows only that tab's
     * list.
     */
    private void onTabChanged(int id) {
        switch (id) {
            case R.id.rdTab1:
                currentTab = 0;
                tab1List.setVisibility(View.VISIBLE);
                tab2List.setVisibility(View.GONE);
                tab3List.setVisibility(View.GONE);
                break;
            case R.id.rdTab2:
                currentTab = 1;
                tab1List.setVisibility(View.GONE);
                tab2List.setVisibility(View.VISIBLE);
                tab3List.setVisibility(View.GONE);
                // firstLoad is cleared right after the request, so going back to tab 2 does not
                // fetch again; only onReloadClick sets it back.
                if (firstLoad) {
                    onLoading();
                    loadDiaries(0);
                    firstLoad = false;
                }
                break;
            case R.id.rdTab3:
                currentTab = 2;
                tab1List.setVisibility(View.GONE);
                tab2List.setVisibility(View.GONE);
                tab3List.setVisibility(View.VISIBLE);
                // The analytics event is recorded every time tab 3 is selected.
                TongJiUtils.onEvent("FindProjectPage.topGoods");
                break;
            default:
        }
    }

    /**
     * Creates the view model and listener and binds them; this must run before loadFromIntent,
     * which calls listener.loadDetail.
     */
    private void initTopBar() {
        binding.topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        binding.topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ProjectDetail.this.finish();
            }
        });

        viewModel = new ProjectViewModel();
        listener = new ProjectListener(binding, viewModel);
        binding.setListener(listener);
        binding.setViewModel(viewModel);
    }

    /**
     * Must run before loadFromIntent, which passes fromAction on to loadDetail.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            fromAction = getIntent().getStringExtra("from_action");
            tag = intent.getStringExtra("tag");
        }
    }

    /**
     * Tab ids are stored before the checked-change listener is set; tab1List is found last, but
     * still before loadFromIntent first checks a tab and fires onTabChanged.
     */
    private void initViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.content);
        tabGroup = (RadioGroup) findViewById(R.id.rdController);
        tab1Button = (RadioButtonCenter) findViewById(R.id.rdTab1);
        tab2Button = (RadioButtonCenter) findViewById(R.id.rdTab2);
        tab3Button = (RadioButtonCenter) findViewById(R.id.rdTab3);
        tabIds[0] = tab1Button.getId();
        tabIds[1] = tab2Button.getId();
        tabIds[2] = tab3Button.getId();
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        initProductList();
        initDiaryList();
        tab2Container = (LinearLayout) findViewById(R.id.ll_tab2);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabChanged(checkedId);
            }
        });
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectDetail.this.finish();
            }
        });

        tab1List = (RecyclerView)findViewById(R.id.tab1);
    }

    /**
     * A VIEW intent takes item_id, or else id, and item_name from the URI query and copies any
     * "tab" parameter into the extras. Any other intent keeps the title and item_id extras, lets
     * item_name override the title, and falls back to the id extra.
     */
    private void loadFromIntent() {
        Intent intent = getIntent();

        itemName = intent.getStringExtra("title");
        itemId = intent.getStringExtra("item_id");

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                itemId = uri.getQueryParameter("item_id");
                itemName = uri.getQueryParameter("item_name");
                if(TextUtils.isEmpty(itemId)){
                    itemId = uri.getQueryParameter("id");
                }
                String tab = uri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(tab)) {
                    intent.putExtra("tab", tab);
                }
            }
        }else{
            if(getIntent().hasExtra("item_name")){
                itemName = getIntent().getStringExtra("item_name");
            }
            if(TextUtils.isEmpty(itemId)){
                itemId = getIntent().getStringExtra("id");
            }
        }

        listener.loadDetail(fromAction, itemId);
        // Checking the tab triggers onTabChanged through the group listener; on the first run that
        // is tab 0.
        tabGroup.check(tabIds[currentTab]);

    }

    public void initDiaryList() {
        tab2List = (RecyclerView) findViewById(R.id.tab2);
        diaryAdapter = new TabsDiarysAdapter(context, diaries);
        // Create a LinearLayoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tab2List.setLayoutManager(layoutManager);

        tab2List.setItemAnimator(new DefaultItemAnimator());
        tab2List.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.divider_bg))
                .sizeResId(R.dimen.divider).build());

        tab2List.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops at the last item
                if (!isLoading && hasMore == 1 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == diaryAdapter.getItemCount()) {
                    isLoading = true;
                    loadDiaries(currentPage + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll so the idle check uses the final position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        tab2List.setAdapter(diaryAdapter);
    }

    public void onDetailLoaded(DetailInfo product) {
        // The loaded item name replaces the intent's name only when it is non-empty.
        if (!TextUtils.isEmpty(product.getContent().getItem_name())) {
            itemName = product.getContent().getItem_name();
        }
        topBar.setCenterTitle(itemName);
        if ("before".equalsIgnoreCase(tag)) {
            tab1List.scrollToPosition(1);
        } else if ("after".equalsIgnoreCase(tag)) {
            // For "after", the scroll to position 2 happens at once and again after 100 ms.
            tab1List.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab1List.scrollToPosition(2);
                }
            },100);
            tab1List.scrollToPosition(2);
        }

        // products is the list productAdapter holds, so it is cleared and refilled in place rather
        // than replaced.
        products.clear();
        products.addAll(product.getProduct());
        productAdapter.notifyDataSetChanged();
    }

    public void initProductList() {
        tab3List = (RecyclerView) findViewById(R.id.tab3);
        // The adapter shares the products list, which onDetailLoaded refills later.
        productAdapter = new ShopListViewAdapter4RecyView(context, products);

        // Create a LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tab3List.setLayoutManager(layoutManager);

        tab3List.setItemAnimator(new DefaultItemAnimator());
        tab3List.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.divider_bg))
                .sizeResId(R.dimen.divider).build());

        tab3List.setAdapter(productAdapter);
    }

    @Override
    protected int getContentID() {
        return R.id.project_content;
    }

    /**
     * A RESULT_OK is passed to this activity's caller and the screen finishes. Separately, request
     * code 112 reloads from the intent whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            this.finish();
        }

        if (requestCode == 112) {
            loadFromIntent();
        }
    }

    private ProjectDetailLayoutNewBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.project_detail_layout_new);
        readIntentExtras();
        initViews();
        initTopBar();
        loadFromIntent();
    }

    /**
     * Tab 0 reloads the detail. Tab 1 resets firstLoad so onTabChanged fetches page 0 again, and
     * tab 2 only reapplies visibility and records the event.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        if (currentTab == 0) {
            listener.loadDetail(fromAction, itemId);
        } else {
            if (currentTab == 1) {
                firstLoad = true;
            }
            onTabChanged(tabIds[currentTab]);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under this class's simple name and the logged-in user key on every
        // resume.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

}
