/*
 * Sets up a rank list screen that has a top bar with a back button, a ListView with an inflated
 * header view, and a pull-to-refresh container. onCreate binds the layout, looks up the views,
 * loads data for page index 0 through initData, and then attaches the listeners. A pull-to-refresh
 * sets the shared page index back to 0 and calls initData again, so the first load and each
 * refresh take the same path.
 */
package com.selvarix.soyoungapp.ui.main.ranklist.rankitem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

public class RankItemListActivity extends BaseActivity {

    /**
     * Page index handed to initData; it starts at 0 and a refresh resets it to 0.
     */
    private int mIndex = 0;

    private ListView listView;

    private SmartRefreshLayout mRefreshLayout;

    private RankItemListItemAdapter adapter;

    private TopBar topBar;

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    public void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTitle(R.string.rank_list_title);

        // The header is inflated with a null parent and attachToRoot false, so it stays detached
        // until addHeaderView places it in the list.
        View topView = LayoutInflater.from(context).inflate(R.layout.rank_list_common_top, null, false);

        listView = (ListView) findViewById(R.id.rank_item_list_recycler_view);
        // The header is added before setAdapter because older ListView versions throw if a header
        // is added after an adapter is set.
        listView.addHeaderView(topView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        adapter = new RankItemListItemAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_item_list);
        // Order matters: setContentView must come before any findViewById, and initView must come
        // before addListener, which dereferences topBar and mRefreshLayout.
        initView();
        initData(mIndex);
        addListener();
    }

    public void initData(int index) {
    }

    private void addListener() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                RankItemListActivity.this.finish();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page, whatever page was loaded last.
                mIndex = 0;
                initData(mIndex);
            }
        });
    }
}
