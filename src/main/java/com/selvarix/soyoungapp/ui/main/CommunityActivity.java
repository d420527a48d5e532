/*
 * Shows a refreshable, paged list of posts, with a top-bar action for writing a new post. getData
 * resets the paging state and title and loads page 0 through getContent; load-more asks for
 * allIndex + 1, and each successful page is appended. For logged-in users, the action opens the
 * post writer for a result. Any RESULT_OK return stores the returned tag_id in Tools.BEAUTY_FILTER
 * and reloads from page 0.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.adapter.OtherAdapter;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.PostRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.writediary.NewWriteDiaryPostActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/community")
public class CommunityActivity extends BaseActivity {
    LinearLayout main_layout;
    TopBar topBar;
    OtherAdapter allAdapter;
    List<Post> allList;
    String titleName;
    private SmartRefreshLayout mRefreshLayout;
    ListView pulltocnt;


    /**
     * Last page loaded successfully; paging here starts at 0.
     */
    int allIndex = 0;
    int has_more = 1; // 0:没有 1：有
    /**
     * Appended to the title; it stays empty within this class.
     */
    String postTypeName = "";
    boolean flag = true;

    private String tag_id = null;


    private void initView() {
        titleName = getResources().getText(R.string.square_txt).toString();
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        topBar = (TopBar) findViewById(R.id.topBar);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightText(R.string.pub_post);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                if (Tools.isLogin((Activity) context)) {
                    showPop();
                }
            }
        });
        pulltocnt = (ListView) findViewById(R.id.pulltorefreshlistview);
        if (TextUtils.isEmpty(titleName)) {
            topBar.setCenterTitle(R.string.square_txt);
        } else {
            topBar.setCenterTitle(titleName + postTypeName);
        }
        allList = new ArrayList<Post>();
        allAdapter = new OtherAdapter(context, allList);
        pulltocnt.setAdapter(allAdapter);
        // One-time setup shared through Tools. On the first open outside simple mode, it selects
        // the diary type and clears the flag, so later opens keep whatever type is current.
        if (!Tools.isSimpleModel(context)) {
            if (Tools.BEAUTY_FIRST_INT) {
                Tools.BEAUTY_CURRENT_TYPE = Tools.BEAUTY_TYPE_DIARY;
                Tools.BEAUTY_FIRST_INT = false;
            }
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getContent(allIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });


    }

    /**
     * Requests page index. On success, it records the page, clears the list if the page is 0,
     * appends the posts, and updates the no-more-data state from has_more.
     */
    public void getContent(final int index) {
        sendRequest(new PostRequest(index, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                onLoadingSucc();
                // Both animations are ended because either gesture can lead here.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // On failure allIndex is not advanced, and the retry asks again for the page that
                // failed.
                if (response == null || !response.isSuccess()) {
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getContent(index);
                        }
                    });
                    return;
                }
                allIndex = index;
                // getData has already cleared the list, but a reload while allIndex is 0 also
                // reaches here, so page 0 always replaces the rows instead of duplicating them.
                if (allIndex == 0) {
                    allList.clear();
                }
                allList.addAll(response.result.getPost());
                has_more = response.result.getHas_more();
                allAdapter.notifyDataSetChanged();
                mRefreshLayout.setNoMoreData(has_more == 0);
            }
        }));


    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefreshlistview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_community);
        // Screen size is stored in Tools before initView builds the adapter.
        Tools.setScreenWidth(SystemUtils.getDisplayWidth(this));
        Tools.setScreenHeight(SystemUtils.getDisplayHeight(this));
        initView();
        tag_id = Tools.BEAUTY_FILTER;
        getData();
    }

    /**
     * Resets paging and empties the visible list at once, so the old posts disappear before the
     * response arrives. If the combined title equals the xinyang string, square_txt is shown
     * instead.
     */
    public void getData() {
        allIndex = 0;
        has_more = 1;
        allList.clear();
        allAdapter.notifyDataSetChanged();
        String s = titleName + postTypeName;
        String st = getString(R.string.xinyang);
        if (s.equals(st)) {
            topBar.setCenterTitle(getString(R.string.square_txt));
        } else {
            topBar.setCenterTitle(titleName + postTypeName);
        }

        getContent(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; if no data comes back, the existing filter is kept.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (data != null) {
                Tools.BEAUTY_FILTER = data.getStringExtra("tag_id");
            }
            getData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the last page that loaded successfully, not page 0.
        getContent(allIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The statistics page name is this activity's simple class name, with no extra parameters.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void showPop() {
        Intent intent_add_new_post = new Intent(context, NewWriteDiaryPostActivity.class);
        intent_add_new_post.putExtra("flag", "community");
        // onActivityResult does not check this request code, so any RESULT_OK return reloads the
        // list.
        startActivityForResult(intent_add_new_post, 111);
    }
}
