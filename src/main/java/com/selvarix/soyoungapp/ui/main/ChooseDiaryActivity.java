/*
 * Lists the user's existing diaries page by page and lets them pick one to continue in
 * NewWriteDiaryPostActivity, or start a new one. Each DiaryListRequest answers into loadData's
 * callback. A good answer appends to diaryList, which one lazily created DiaryListAdapter wraps,
 * and sets hasMore and loading. The last-item listener reads those two fields to request the next
 * page. onResume, pull-to-refresh and the reload paths reset or reuse page before calling
 * loadData. Because onResume always restarts from page 0, coming back from the writing screen
 * rebuilds the whole list.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenberex.common.utils.cache.ObjectCacheUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.core.ApiResponse;
import com.selvarix.soyoungapp.net.core.RequestDispatcher;
import com.selvarix.soyoungapp.net.DiaryListRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.model.beauty.Item;
import com.selvarix.soyoungapp.ui.main.calendar.view.ChooseProjectActivity;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryListModel;
import com.selvarix.soyoungapp.ui.main.model.WriteDiarySaveModel;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.Config;
import com.selvarix.soyoungapp.utils.TongJiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择日记activity
 */
public class ChooseDiaryActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private TopBar topBar;
    private RelativeLayout createDiaryLayout;
    private SyTextView goUrlText;
    private DiaryListAdapter adapter;
    private FrameLayout noDataLayout;
    private NewDiaryListModel diaryListModel;
    /**
     * Backing list for the adapter, which wraps this same instance from the first good response
     * on. It is cleared and refilled in place, never replaced, so the adapter keeps reading
     * current data.
     */
    private ArrayList<NewDiaryList> diaryList = new ArrayList<>();
    /**
     * Zero-based page for the next request. loadData resets it from the request that answered.
     */
    private int page = 0;  //当前页
    /**
     * 1 means the server reported more pages. Any other value stops the last-item listener from
     * paging further.
     */
    private int hasMore = 0;//是否有更多
    /**
     * Stays true while a request is in flight, so reaching the end of the list does not send
     * overlapping page requests. It starts true and only a good response clears it.
     */
    private boolean loading = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_diary);
        initViews();
    }

    private void initViews() {
        createDiaryLayout = (RelativeLayout) findViewById(R.id.tvCreateDiary);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        noDataLayout = (FrameLayout) findViewById(R.id.no_data_layout);
        goUrlText = (SyTextView) findViewById(R.id.tvGoUrl);
        goUrlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        goUrlText.getPaint().setAntiAlias(true);//抗锯齿

        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击跳转写日记
                String group_id = diaryList.get(position - 1).getGroup_id();

                // List positions run one ahead of diaryList indexes, so tapping position 1 reads
                // entry 0. The same shifted index feeds max_day, itemsName and titleText. Hospital
                // and doctor ids go as empty strings.
                Intent intent = new Intent(context, NewWriteDiaryPostActivity.class);
                intent.putExtra("max_day", getMaxDay(position - 1));
                intent.putExtra("itemsName", getItemsText(position - 1));
                intent.putExtra("titleText", diaryList.get(position - 1).getDay());
                intent.putExtra("hospital_id", "");
                intent.putExtra("doctor_id", "");
                intent.putExtra("group_id", group_id);
                intent.putExtra("isDiary", true);
                startActivity(intent);

            }
        });

        //上拉加载更多
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: after page 0 answers with has_more 1 and loading false, scrolling to
                // the end sets page to 1 and blocks further triggers until that answer arrives.
                if (!loading && hasMore == 1) {
                    page += 1;
                    loading = true;
                    loadData();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the rows at once, so old rows
                // are not shown while page 0 reloads.
                page = 0;
                loading = true;
                diaryList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadData();
            }
        });

        createDiaryLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                //跳转写日记
                TongJiUtils.postTongji("takePhoto.newdairy");
                // If a WriteDiarySaveModel is cached under this key, the user goes straight to the
                // writing screen marked as a new diary. Without one, the user first goes through
                // ChooseProjectActivity.
                WriteDiarySaveModel writeDiarySaveModel = (WriteDiarySaveModel) ObjectCacheUtils.readObject(context, "savewritepost_diary", WriteDiarySaveModel.class);
                if (writeDiarySaveModel == null) {
                    startActivity(new Intent(context, ChooseProjectActivity.class).putExtra("isGoWriteDiary", true));
                } else {
                    startActivity(new Intent(context, NewWriteDiaryPostActivity.class).putExtra("isDiary", true).putExtra("isNewDiary", true));
                }
            }
        });

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.choose_diary_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen. The list is rebuilt from page 0
        // each time, so diaries added elsewhere appear.
        page = 0;
        loading = true;
        diaryList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        onLoading(R.color.transparent);
        loadData();
    }


    /**
     * Sends a request for the current page. The callback runs once per request and either appends
     * its rows or offers a reload of the same page.
     */
    private void loadData() {
        RequestDispatcher.enqueue(new DiaryListRequest(page, new ApiResponse.ResponseCallback<NewDiaryListModel>() {

            @Override
            public void onResponse(ApiResponse<NewDiaryListModel> response) {
                onLoadingSucc(listView);
                if (response != null && response.isSuccess()) {
                    diaryListModel = response.data;

                    // Taking page from the request that answered keeps page matched to the rows
                    // being appended, even if page changed while the request was out.
                    page = ((DiaryListRequest) response.request).page;

                    // A null or empty first page hides the list and shows the no-data layout. The
                    // help link's click listener is only bound on this path.
                    if (page == 0 && (diaryListModel.getResponseData().getList() == null || diaryListModel.getResponseData().getList().size() == 0)) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        goUrlText.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                startActivity(new Intent(context, WebCommonActivity.class)
                                        .putExtra("url", Config.getInstance().getH5Url("/post/postexplain")));
                            }
                        });
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    // A null list adds nothing but still updates hasMore and the footer.
                    hasMore = diaryListModel.getResponseData().getHas_more();
                    if (diaryListModel.getResponseData().getList() != null) {
                        diaryList.addAll(diaryListModel.getResponseData().getList());
                    }
                    // The adapter is built only once, around diaryList. Later pages only append
                    // rows and notify.
                    if (adapter == null) {
                        adapter = new DiaryListAdapter(diaryList, context);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                    // Only a good response clears loading. After a failure it stays true, so
                    // scrolling cannot page again until a reload succeeds.
                    loading = false;
                    listView.onEndComplete(hasMore);

                } else {
                    // The footer's reload callback repeats the request for the same page value.
                    onLoadFail(listView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            onLoading(R.color.transparent);
                            loadData();
                        }
                    });

                }

            }
        }));
    }


    /**
     * Kept as a field, so its value carries over between calls to getMaxDay.
     */
    int maxDay = 180;

    /**
     * 取指定位置日记的最大天数，取不到或为0时默认180天
     */
    private int getMaxDay(int postion) {
        // Worked case: a diary with max_day 0 gives 180. An index at or past the end skips the
        // lookup, so the value left by the previous call is returned (180 before any call).
        if (diaryList != null) {
            try {
                if (postion < diaryList.size()) {
                    maxDay = diaryList.get(postion).getMax_day();
                }
            } catch (Exception e) {
                maxDay = 180;
                e.printStackTrace();
            }
            if (maxDay == 0) {
                maxDay = 180;
            }
        }
        return maxDay;
    }


    /**
     * Joins item names with " / " between them. Items A, B, C give "A / B / C", a single item
     * gives just its name, and a null list gives an empty string.
     */
    private String getItemsText(int postion) {

        List<Item> items = diaryList.get(postion).getItems();

        String name = "";
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                name += items.get(i).getItem_name();
                if (items.size() != 1) {
                    if (i != items.size() - 1) {
                        name += " / ";
                    }
                }

            }
        }

        return name;
    }


    /**
     * Shows the loading state again and retries the current page.
     */
    @Override
    protected void onReloadClick() {
        onLoading(R.color.transparent);
        loadData();
    }

    @Override
    protected int getContentID() {
        return R.id.listView;
    }
}
