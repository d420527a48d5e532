/*
 * Searches tags, page by page, by the keyword typed in the top bar's search box, and returns the
 * tapped tag to the caller as an "id:name" string with RESULT_OK. Each text change starts a new
 * search: the page resets to 0, the list is cleared and searchSeq goes up. loadTags marks its
 * request with that sequence, so replies to older searches are dropped. Results are appended to
 * tags, and scrolling to the end asks for the next page while totalCount and isLoading allow it.
 */
package com.selvarix.soyoungapp.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.api.TagSearchRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.model.TagModel;
import com.fenberex.component_data.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class AddTagSearchActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnTouchListener {
    Context context;
    TopBar topBar;
    LinearLayout layout;
    ListView listView;
    TagListAdapter adapter;
    private GestureDetector gestureDetector;

    int page = 0;
    int totalCount = 0;
    /**
     * Blocks overlapping page loads. It is set when a page request goes out or when all totalCount
     * items are present, and cleared when a reply for the current sequence arrives.
     */
    boolean isLoading = false;
    List<TagModel> tags = new ArrayList<>();
    int pageSize = 100;
    /**
     * This goes up on every text change, and a reply is used only if its captured value still
     * equals this one.
     */
    int searchSeq = 0;

    TextWatcher keyWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // This runs after every edit, deletions included, so each keystroke sends a fresh
            // page-0 request.
            page = 0;
            searchSeq++;
            tags.clear();
            adapter.notifyDataSetChanged();
            loadTags(page);
        }
    };
    /**
     * This is reached only through the sequence check in loadTags. It appends without clearing, so
     * earlier pages stay in the list; a failed or empty reply only clears isLoading.
     */
    private ApiResponse.ResponseCallback<List<TagModel>> responseCallback = new ApiResponse.ResponseCallback<List<TagModel>>() {
        @Override
        public void onResponse(ApiResponse<List<TagModel>> response) {

            isLoading = false;
            if (response != null && response.isSuccess()) {
                List<TagModel> items = response.result;
                if (items != null) {
                    tags.addAll(items);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    };

    public View.OnClickListener cancelClickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Finishes only for the view whose id is cancle; other ids fall through.
            switch (v.getId()) {
                case R.id.cancle:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tag_search);
        context = this;
        gestureDetector = new GestureDetector(this);
        // initViews must run first, because initList uses listView, which initViews looks up.
        initViews();
        initList();
    }

    public void initViews() {
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnTouchListener(this);
        layout.setLongClickable(true);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.showSearchBar(context);
        topBar.setKeyWatcher(keyWatcher);
        topBar.setSearCancleClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.tag_list);
        listView.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController
                .getInstance().entry_num).setPageParams();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    public void initList() {
        adapter = new TagListAdapter(context, tags,1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Uses the same id:name format that AddTagActivity splits at the colon.
                intent.putExtra("tag", tags.get(position).getTag_id() + ":" + tags.get(position).getTag_name());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                int lastItem = firstVisibleItem + visibleItemCount;
                // Once every counted item is loaded, isLoading is held at true so that no further
                // page is requested.
                if (tags != null && tags.size() == totalCount && totalCount > 0) {
                    isLoading = true;
                }

                // Loads the next page when the last visible row is the last row, nothing is
                // loading and a positive totalCount has not been exceeded. With totalCount 250 and
                // 100 rows shown, scrolling to row 100 requests page 1.
                if (lastItem == totalItemCount && !isLoading && totalItemCount <= totalCount
                        && totalCount > 0) {
                    page++;
                    isLoading = true;
                    loadTags(page);
                }
            }
        });
    }

    /**
     * 按搜索框中的关键字分页搜索标签
     */
    public void loadTags(int page) {
        // The current searchSeq is copied now and compared with searchSeq when the reply arrives.
        // For example, typing a (seq 1) and then ab (seq 2) drops a late reply for a, because 1 is
        // not 2.
        final int seq = searchSeq;
        sendRequest(new TagSearchRequest(topBar.getKey(), page, new ApiResponse.ResponseCallback<List<TagModel>>() {
            @Override
            public void onResponse(ApiResponse<List<TagModel>> response) {
                // A dropped reply leaves isLoading as it is, and the next current reply clears it.
                if (seq == searchSeq) {
                    responseCallback.onResponse(response);
                }
            }
        }));
    }

    @Override
    public boolean onDown(MotionEvent arg0) {

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Uses the same right-swipe test as AddTagActivity. Finishing without setResult leaves the
        // result cancelled, so the caller adds no tag.
        if ((e2.getX() - e1.getX() > 100) && Math.abs(velocityX) > 0
                && Math.abs(e1.getY() - e2.getY()) < 100) {
            finish();
            overridePendingTransition(0, R.anim.out_to_left);

        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
