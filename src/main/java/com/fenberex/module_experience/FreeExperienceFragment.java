/*
 * Shows one paged list of free-experience items in a RecyclerView inside a SmartRefreshLayout,
 * with LoadSir state pages registered over it. initView must run before initData: it finds the
 * views, registers the state pages and wires pull-to-refresh and load-more, and initData then uses
 * recycler_view to build the adapter and send the first request. The presenter answers through
 * success, fail, hasMore and showEmpty. The shared index field ties each reply to its request: 0
 * replaces the list, a higher page appends, and a failed load-more steps it back. EventBus events
 * update matching rows in place.
 */
package com.fenberex.module_experience;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.divider.SpaceLineItemDecoration;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.module_experience.adapter.FreeExperienceAdapter;
import com.fenberex.module_experience.event.MyFreeExperienceEvent;
import com.fenberex.module_experience.model.MyFreeExperienceBean;
import com.fenberex.module_experience.persenter.MyFreeExperiencePresenter;
import com.fenberex.module_experience.view.MyFreeExperienceView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(MyFreeExperiencePresenter.class)
@SuppressLint("ValidFragment")
public class FreeExperienceFragment extends BaseFragment implements MyFreeExperienceView {
    private Context context;
    /**
     * index is the page number sent to the presenter and range the page size, so the second
     * load-more after a refresh requests index 2 with range 20.
     */
    private int index = 0, range = 20;
    private String content, tab_num;//tab_num 1.已申请，2.已中奖
    private MyFreeExperiencePresenter presenter;
    private FreeExperienceAdapter adapter;
    /**
     * Sent to the presenter with every request and used to pick the empty-page text; it is 0
     * unless set by the constructor or restored in onCreate.
     */
    private int type;//1.已申请 2.已中奖
    public static final String HAD_DIARY_TAG = "1", HAD_EVALUATION_TAG = "2", DELETE_EVALUATION_TAG = "3";
    /**
     * Set only by hasMore(); while false, load-more ends at once without a request.
     */
    private boolean hasMore;

    private SmartRefreshLayout smart_refresh_layout;
    private RecyclerView recycler_view;


    /**
     * A type of 1 picks had_apply_no_data, and any other value, including 0, picks
     * had_the_winn_no_data. The loading page is shown by default until a state is set, and a retry
     * tap on a state page calls onRefreshData.
     */
    private void initCallback() {
        int emptyText = 1 == type ? R.string.had_apply_no_data : R.string.had_the_winn_no_data;
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallbackNoButton(R.drawable.error_no_search_circle, emptyText))
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class).build()
                .register(smart_refresh_layout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Ends both spinners whichever one was running; the null check allows calls before initView
     * has found the layout.
     */
    public void cancelRefreshLayoutLoading() {
        if (smart_refresh_layout != null) {
            smart_refresh_layout.finishRefresh();
            smart_refresh_layout.finishLoadMore();
        }
    }

    /**
     * type is kept in this field and in the saved state, not in the arguments bundle.
     */
    public FreeExperienceFragment(int type) {
        this.type = type;
    }

    /**
     * A fragment created through this constructor starts with type 0 until onCreate restores a
     * saved value.
     */
    public FreeExperienceFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate, since a recreated fragment loses the value
        // passed to the constructor.
        outState.putInt("type", type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Using the current type as the default keeps the constructor value when the key is
            // absent.
            type = savedInstanceState.getInt("type", type);
        }
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, content and tab_num stay null and are passed to the adapter as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            tab_num = bundle.getString("tab_num");
        }
        presenter = (MyFreeExperiencePresenter) getMvpPresenter();
        ArrayList<MyFreeExperienceBean.DataList> mList = new ArrayList<>();
        adapter = new FreeExperienceAdapter(context, content, tab_num, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new SpaceLineItemDecoration(0, 0, 0, 10));
        recycler_view.setAdapter(adapter);
        // index is still 0 here, so success replaces the empty list.
        onRequestData();

    }

    @Override
    protected void initView() {
        super.initView();
        context = getContext();
        smart_refresh_layout = mRootView.findViewById(R.id.smart_refresh_layout);
        recycler_view = mRootView.findViewById(R.id.recycler_view);
        initCallback();
        smart_refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    // Incremented before the request; fail() undoes it if the page does not
                    // arrive.
                    index++;
                    onRequestData();
                } else {
                    smart_refresh_layout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 0 makes success() replace the list rather than append to it.
                index = 0;
                onRequestData();

            }
        });
    }

    @Override
    public void success(ArrayList<MyFreeExperienceBean.DataList> data) {
        // For example, a refresh reply with index 0 replaces every row, while a reply for index 3
        // is appended after the rows already shown.
        if (index == 0) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        cancelRefreshLayoutLoading();
    }

    @Override
    public void fail(String data) {
        // If load-more from page 2 to 3 fails, index returns to 2, so the next load-more asks for
        // page 3 again; a failed refresh leaves index at 0.
        if (index > 0) {
            index--;
        }
        cancelRefreshLayoutLoading();
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Tells the layout to stop offering load-more when the presenter reports no further pages.
        smart_refresh_layout.setNoMoreData(!hasMore);
    }


    @Override
    public void onRequestData() {
        presenter.getData(index, range, type);
    }


    /**
     * Delivered on the main thread because it changes adapter rows. Only the first item whose
     * free_activity_id matches is updated. The tag is always overwritten, but the comment and
     * group ids change only when non-empty, so an event without them keeps the existing values.
     * Only that row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operatorResult(MyFreeExperienceEvent event) {
        ArrayList<MyFreeExperienceBean.DataList> dataList = adapter.getList();
        for (int i = 0; i < dataList.size(); i++) {
            MyFreeExperienceBean.DataList item = dataList.get(i);
            if (item.getFree_activity_id().equals(event.free_activity_id)) {
                item.setTag(event.tag);
                if (!TextUtils.isEmpty(event.product_comment_id)) {
                    item.setComment_id(event.product_comment_id);
                }
                if (!TextUtils.isEmpty(event.getGroup_id())) {
                    item.setGroup_id(event.getGroup_id());
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_free_experience;
    }

    @Override
    public void showEmpty() {
        // Guarded because the state service exists only after initCallback has run from initView.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallbackNoButton.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
