/*
 * Shows the current user's diary entries in a ListView, with pull-to-refresh and load-more paging.
 * onCreate builds the views, shows the loading state and requests the first page. getData_Diary
 * asks for one page of entries for the logged-in uid. Page 0 replaces the rows, later pages are
 * appended, and a has_more of 0 turns load-more off. The adapter holds the same diaryList, so
 * changing the list and then calling notifyDataSetChanged is what updates the screen.
 */
package com.selvarix.soyoungapp.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;

import java.util.ArrayList;
import java.util.List;

public class DarenTangActivity extends BaseActivity {

    private TopBar topBar;
    private ListView pullListView;
    private NewMyDiaryAdapter diaryAdapter;
    /**
     * This list instance is handed to the adapter in initView, so responses must change it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    /**
     * Page size, sent as the range parameter on every request.
     */
    private int range = 20;
    /**
     * Last has_more from the server; 0 means the last page has arrived and load-more is switched
     * off.
     */
    private int has_more = 1;
    /**
     * Page number of the last successful load; load-more asks for index + 1, and the reload paths
     * repeat index.
     */
    private int index = 0;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getContentID() {
        return R.id.pulltorefreshlistview;
    }

    /**
     * 获取日记
     */
    private void getData_Diary(final int pageIndex) {
        sendRequest(new GetRecoverfallRequest("" + pageIndex, "" + range, UserDataSource.getInstance().getUid(), new HttpResponse.Listener<DiaryListResponseModel>() {

            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                onLoadingSucc();
                // The callback cannot tell whether a refresh or a load-more started it, so both
                // spinners are stopped every time.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response == null || !response.isSuccess()) {
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            // Retries exactly the page that failed, not the next one.
                            getData_Diary(pageIndex);
                        }
                    });
                } else {
                    // index moves only on success. For example, pages 0 and 1 are loaded and page
                    // 2 fails: index stays 1, so the next load-more asks for page 2 again.
                    index = pageIndex;
                    DiaryListResponseModel model = response.result;
                    has_more = model.getHas_more();
                    List<DiaryListModelNew> list = model.getList();
                    // Page 0 comes from a refresh or the first load, so the old rows are dropped
                    // before the new ones are added.
                    if (pageIndex == 0) {
                        diaryList.clear();
                    }
                    diaryList.addAll(list);
                    diaryAdapter.notifyDataSetChanged();
                    mRefreshLayout.setNoMoreData(has_more == 0 ? true : false);
                }
            }
        }));
    }

    public void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.myhome_mydiary);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        pullListView = (ListView) findViewById(R.id.pulltorefreshlistview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        diaryAdapter = new NewMyDiaryAdapter(context, diaryList);
        pullListView.setAdapter(diaryAdapter);
        // setEvent uses mRefreshLayout, so it has to run after the view lookups above.
        setEvent();
    }

    private void setEvent() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData_Diary(index + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData_Diary(0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myown_diary);
        initView();
        // The loading state shown here is cleared by onLoadingSucc when the first response
        // arrives; index is still 0 at this point.
        onLoading();
        getData_Diary(index);
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Repeats the last page that loaded successfully, which is page 0 if nothing has loaded
        // yet.
        getData_Diary(index);
    }
}
