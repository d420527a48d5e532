/*
 * Shows a paged list of followed topics inside TopicSquareActivity. onRefresh and onLoadMore set a
 * page index and ask the presenter for that page. notifyView replaces the list for page 0, appends
 * for later pages, and passes hasMore and banner flags plus header items up to the host activity,
 * which updates its refresh layout. LoadSir wraps the RecyclerView for the loading, empty and
 * error states, and a login event over EventBus reloads from page 0.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BasePageFragment;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.TopicFollowContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicCollectItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicFollowItem;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.TopicFollowPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.adapter.TopicFollowAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(TopicFollowPresenter.class)
public class TopicFollowFragment extends BasePageFragment implements TopicFollowContract.TopicFollowView {
    /**
     * Page index of the latest request; 0 marks a fresh load that replaces the adapter data.
     */
    private int mIndex;
    /**
     * hasMore value from the last response; the host reads it through getHasMore.
     */
    private int mHasMore;

    private TopicFollowPresenter mMvpPresenter;
    private RecyclerView mRecyclerView;
    private TopicFollowAdapter mTopicFollowAdapter;

    /**
     * Public no-argument constructor, so the system can recreate the fragment.
     */
    public TopicFollowFragment() {

    }

    public static TopicFollowFragment newInstance() {
        Bundle args = new Bundle();
        TopicFollowFragment topicFollowFragment = new TopicFollowFragment();
        topicFollowFragment.setArguments(args);
        return topicFollowFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The presenter is fetched before the adapter is built, because the adapter is constructed
        // with it.
        mMvpPresenter = (TopicFollowPresenter) getMvpPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopicFollowAdapter = new TopicFollowAdapter(getContext(), mMvpPresenter);
        mRecyclerView.setAdapter(mTopicFollowAdapter);

    }

    @Override
    public void onRequestData() {
        // The base class's data request always reloads from page 0.
        onRefresh();
    }

    @Override
    public void notifyHeadView(List<TopicCollectItem> list) {
        // The host must be a TopicSquareActivity or this cast throws; a detached fragment skips
        // the call.
        if (getActivity() != null) {
            ((TopicSquareActivity) getActivity()).initHeadView(list);
        }
    }

    @Override
    public void notifyView(List<TopicFollowItem> list, int hasMore, boolean hasBanner) {
        mHasMore = hasMore;
        if (getActivity() != null) {
            ((TopicSquareActivity) getActivity()).notifyRefreshLayout(hasMore, hasBanner);
        }
        // Page 0 replaces the data even when the list is null; later pages append only a non-null
        // list.
        if (mIndex == 0) {
            mTopicFollowAdapter.setNewData(list);
        } else {
            if (list != null) {
                mTopicFollowAdapter.addData(list);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_topic_follow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage messageEvent) {
        String _id = messageEvent.getName();
        // Only "login_success" is handled, and it reloads the first page.
        switch (_id) {
            case "login_success":
                onRefresh();
                break;
        }
    }

    public int getHasMore() {
        return mHasMore;
    }

    private void initCallback() {

        // Loading is the default state, so the list stays covered until another callback is shown;
        // reloading from any state calls onRefreshData.
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback(R.layout.load_failed_scroll_view))
                .addCallback(new EmptyCallbackNoButton(R.drawable.empty_topic, R.string.no_content_text,
                        R.color.col_f3f7f7, R.layout.load_failed_scroll_view))
                .addCallback(new LoadingCallback(R.layout.loading_layout_include))
                .addCallback(new OverTimeCallback(R.layout.base_state_scroll_layout))
                .addCallback(new NoNetWorkCallback(R.layout.base_state_scroll_layout))
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(mRecyclerView, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }


    @Override
    public void showEmpty() {
        // mBaseLoadService is only set once onCreateView has run initCallback.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallbackNoButton.class);
        }
    }

    public void onRefresh() {
        mIndex = 0;
        requestData(mIndex);
    }


    public void onLoadMore() {
        // Moves to the next page, and notifyView then appends the result because mIndex is no
        // longer 0.
        mIndex++;
        requestData(mIndex);
    }


    private void requestData(int index) {
        mMvpPresenter.getListData(index);
    }

    @Override
    public void notifyView(int position) {
        // Redraws only the single row at position.
        mTopicFollowAdapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class binds views only in onViewCreated; LoadSir needs the list now.
        mRecyclerView = view.findViewById(R.id.recyclerView);
        initCallback();
        return view;
    }
}
