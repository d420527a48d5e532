/*
 * Shows a paged, filterable item list for one treasures entry, stacked from three delegate
 * adapters in one RecyclerView: a header, a sticky menu bar and the item list. The first request
 * uses menu id "0", and its reply fills mModel and the header and menu adapters. Choosing a tab
 * switches currentMenu2Id and reloads from page 0, and later replies only touch the list. Pull to
 * refresh resets index to 0 and load more increments it; every reply reaches the one listener,
 * which replaces or appends mContentData depending on index.
 */
package com.selvarix.soyoungapp.projecttreasures.second;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.adapter.ProjectSecondTabFooterAdapter;
import com.selvarix.soyoungapp.projecttreasures.second.adapter.ProjectSecondTabHeaderAdapter;
import com.selvarix.soyoungapp.projecttreasures.second.adapter.ProjectSecondTabMiddleAdapter;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/app/project_second_tab")
public class ProjectSecondTabActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TopBar topBar;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Zero-based page of the last request; 0 means the next reply replaces the list instead of
     * appending to it.
     */
    private int index = 0;

    private String id;
    private String title;
    /**
     * "0" marks the unfiltered first load; only replies received while it equals "0" replace
     * mModel and the header and menu data.
     */
    private String currentMenu2Id = "0";
    private String type;

    /**
     * The layout manager lays out the delegate adapter's sections; both are created at field
     * initialisation with this activity as context.
     */
    private VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    private DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
    final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private ProjectSecondTabHeaderAdapter headerAdapter;
    ProjectSecondTabBaseBean mModel;
    List<ProjectSecondTabBaseBean.ItemList> mContentData;
    private ProjectSecondTabMiddleAdapter middleAdapter;
    private ProjectSecondTabFooterAdapter bottomAdapter;
    private int currentTab = 0;

    private void addListener() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // index advances before the request, so the listener sees a nonzero page and
                // appends.
                index++;
                getData(index, currentMenu2Id);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                index = 0;
                getData(index, currentMenu2Id);
            }


        });

        middleAdapter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mModel must already hold a reply, and position must lie inside menu2_list. When
                // menu2_list is null the previous menu id is kept. index is reset to 0, so the
                // request asks for the first page of the new menu.
                if (mModel.menu2_list != null)
                    currentMenu2Id = mModel.menu2_list.get(position).menu2_id;
                currentTab = position;
                index = 0;
                getData(index, currentMenu2Id);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void getIntentData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
    }


    HttpResponse.Listener<ProjectSecondTabBaseBean> listener = new HttpResponse.Listener<ProjectSecondTabBaseBean>() {
        @Override
        public void onResponse(HttpResponse<ProjectSecondTabBaseBean> response) {
            // The loading state and both refresh indicators are closed on every reply, failed ones
            // included, before the result is checked.
            onLoadingSucc();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (response.isSuccess() && response.result != null) {
                ProjectSecondTabBaseBean model = response.result;

                if ("0".equals(currentMenu2Id)) {
                    mModel = model;
                    headerAdapter.setModel(model);
                    middleAdapter.setModel(model);
                }
                // Example: a refresh sets index to 0, so the list is cleared and holds just the
                // new page; a load more after it sets index to 1 and the next page is appended.
                if (index == 0) {
                    mContentData.clear();
                }
                mContentData.addAll(model.item_list);
                bottomAdapter.setData(mContentData);
                bottomAdapter.notifyDataSetChanged();

                // has_more must be a decimal integer string, since parseInt throws otherwise; 0
                // turns off further load more, and any other value leaves it on.
                int hasMore = Integer.parseInt(model.has_more);
                if (hasMore == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        }
    };

    @Override
    protected int getContentID() {
        return R.id.refresh_layout;
    }

    @Override
    protected void onReloadClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_second_tab);
        getIntentData();
        initView();
        // initView runs first because the listener and addListener use the adapters and refresh
        // layout it creates; getIntentData runs before both so the title and type are set.
        getData(index, currentMenu2Id);
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getData(int page, String menu2Id) {
        // Each request opens the transparent loading state that the listener closes.
        onLoading(R.color.transparent);
        sendRequest(new ProjectSecondTabRequest(String.valueOf(page), id, menu2Id, listener));
    }

    /**
     * Launches this screen through the router with the three extras that getIntentData reads.
     */
    public static void toAcitvity(Context context, String id, String title, String type) {
        new Router("/app/project_second_tab").build().withString("id", id).withString("title", title).withString("type", type).navigation(context);
    }

    public void initView() {
        mContentData = new ArrayList<>();
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTitle(title);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);


        /**
         * 设置组件复用回收池
         */
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(2, 10);//控制类型id=2的item最多10个
        recyclerView.setAdapter(delegateAdapter);
        // Order in adapters is the on-screen order: header, then the sticky menu, then the item
        // list.
        headerAdapter = new ProjectSecondTabHeaderAdapter(context, new LinearLayoutHelper(), 1);
        middleAdapter = new ProjectSecondTabMiddleAdapter(context, new StickyLayoutHelper(), 1);
        bottomAdapter = new ProjectSecondTabFooterAdapter(context, new LinearLayoutHelper());
        // The list adapter gets the category code from the intent, which is null when the extra is
        // absent.
        bottomAdapter.setType(type);
        adapters.add(headerAdapter);
        adapters.add(middleAdapter);
        adapters.add(bottomAdapter);


        delegateAdapter.setAdapters(adapters);

    }
}
