/*
 * Shows the signed-in user's diary entries in a pull-to-refresh list that loads page by page.
 * onCreate builds the views, shows the loading state and requests the current page. getData_Diary
 * sends a paged request with the user id and a page size of range. Its callback either replaces
 * the shared diaryList (page 0) or appends to it, then refreshes the adapter. Pulling down reloads
 * page 0, and reaching the last row asks for index + 1 while has_more is 1.
 */
package com.selvarix.soyoungapp.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;

import java.util.ArrayList;
import java.util.List;

public class MyOwnDiaryActivity extends BaseActivity {

    /**
     * The adapter built in initView wraps this list, so it is only changed in place and never
     * reassigned.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<DiaryListModelNew>();

    private TopBar topBar;
    private PullToRefreshListView pullListView;
    private NewMyDiaryAdapter diaryAdapter;

    /**
     * Page size sent with every request.
     */
    private int range = 20;
    /**
     * The server's flag; 1 lets the next page load when the last row becomes visible.
     */
    private int has_more = 1;
    /**
     * Last page loaded with success, starting at 0.
     */
    private int index = 0;

    /**
     * Requests page aindex. index, has_more and the list change only when the response succeeds.
     * Example: with index 2 and has_more 1, scrolling to the end requests page 3; on success index
     * becomes 3 and up to 20 rows are appended.
     */
    private void getData_Diary(final int aindex) {
        //当前为第几页
        sendRequest(new GetRecoverfallRequest("" + aindex, "" + range, UserDataSource.getInstance().getUid(), new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                // Ends the loading state whether or not the request succeeded.
                onLoadingSucc(pullListView);
                if (response != null && response.isSuccess()) {
                    index = aindex;
                    DiaryListResponseModel diaryModel = response.result;
                    has_more = diaryModel.getHas_more();
                    List<DiaryListModelNew> list = diaryModel.getList();
                    // Page 0 is a first load or a pull-to-refresh, so the old rows are dropped
                    // rather than repeated.
                    if (index == 0) {
                        diaryList.clear();
                    }
                    diaryList.addAll(list);
                    diaryAdapter.notifyDataSetChanged();
                    pullListView.setHasMore(has_more);
                } else {
                    // The footer retry reuses aindex rather than index, so a failed page 3 is
                    // asked for again as page 3.
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData_Diary(aindex);
                        }
                    });
                }
            }
        }));
    }

    private void setEvent() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData_Diary(0);
            }
        });

        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                //判断是否有更多
                if (has_more == 1) {
                    getData_Diary(index + 1);
                }
            }
        });
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefreshlistview;
    }


    public void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.myhome_mydiary);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                MyOwnDiaryActivity.this.finish();
            }
        });
        pullListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        diaryAdapter = new NewMyDiaryAdapter(context, diaryList);
        pullListView.setAdapter(diaryAdapter);
        // Must run after pullListView is assigned, because it registers listeners on it.
        setEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myown_diary);
        initView();
        onLoading();
        // index is 0 here, so the first response clears and fills the list.
        getData_Diary(index);
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // index is still the last page that succeeded, which is 0 if none has, so after a failed
        // first load this requests page 0 again.
        getData_Diary(index);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, keyed by the class name and the logged-in user key.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController
                .getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
