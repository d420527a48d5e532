/*
 * Shows the reward list for one source, with the source id and type read from the launching intent
 * and the route registered with ARouter. A presenter receives this activity as its view. The
 * getters supply the source id, source type, current user id, page index and page size, while
 * showLoading, hideLoading, showList and moreList are the callbacks that change the screen.
 * onCreate reads the intent and builds the views before it starts the presenter, so the getters
 * already return the intent values and the RecyclerView exists when rows arrive. showList installs
 * a new adapter, and moreList appends to that adapter's list, so showList has to run first.
 */
package com.selvarix.soyoungapp.ui.main.reward;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.ui.main.reward.adapter.RewardListAdapter;
import com.selvarix.soyoungapp.ui.main.reward.bean.RewardListModel;
import com.selvarix.soyoungapp.ui.main.reward.presenter.RewardListPresenter;
import com.selvarix.soyoungapp.ui.main.reward.view.IRewardListView;

import java.util.List;

@Route(path = "/app/reward_list")
public class RewardListActivity extends BaseAppCompatActivity implements IRewardListView {

    /**
     * These defaults are overwritten in getIntentData, and getStringExtra returns null for a
     * missing extra, so a launch without the extras leaves these fields null rather than empty.
     */
    private String sourceId = "";
    private String sourceType = "";
    private RecyclerView recyclerView;
    private TopBar topbar;
    private RewardListAdapter adapter;
    /**
     * The presenter gets this activity during field initialization, before onCreate, so it must
     * not reach views until initViews has run.
     */
    private RewardListPresenter mRewardListPresenter = new RewardListPresenter(this);
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardlist);
        getIntentData();
        initViews();
        // The presenter is started once per creation here, not from onResume, so returning to the
        // screen does not reload it.
        mRewardListPresenter.onResume();
    }

    private void getIntentData() {
        sourceId = getIntent().getStringExtra("source_id");
        sourceType = getIntent().getStringExtra("source_type");
    }

    private void initViews() {
        topbar = (TopBar) findViewById(R.id.topbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setupTopBar();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // No adapter is set here; showList attaches one when the first rows arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    private void setupTopBar() {
        topbar.setCenterTitle("打赏列表");
        topbar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topbar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onResume call in onCreate, so the presenter is released along with the
        // activity.
        mRewardListPresenter.onDestroy();
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getUid() {
        return UserDataSource.getInstance().getUid();
    }

    @Override
    public int getPage() {
        return index;
    }

    @Override
    public int getLimit() {
        // Fixed page size of 20 rows per request.
        return 20;
    }

    @Override
    public void showLoading() {
        // Loading state goes to the base class's onLoading and onLoadingSucc.
        onLoading();
    }

    @Override
    public void hideLoading() {
        onLoadingSucc();
    }

    @Override
    public void showList(List<RewardListModel> list) {
        // A new adapter is built on each call, so earlier rows are dropped; this is the first-page
        // path.
        adapter = new RewardListAdapter(context, list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void moreList(List<RewardListModel> list) {
        // adapter is null until showList has run. The returned list is the adapter's own instance,
        // so addAll appends in place: 20 rows plus 20 more gives 40 rows, all redrawn by
        // notifyDataSetChanged.
        List<RewardListModel> mlist = adapter.getList();
        mlist.addAll(list);
        adapter.setList(mlist);
        adapter.notifyDataSetChanged();
    }
}
