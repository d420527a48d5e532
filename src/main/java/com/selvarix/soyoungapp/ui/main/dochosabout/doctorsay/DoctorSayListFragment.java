/*
 * Shows a pull-to-refresh, paged list of doctor posts with inline video players, and loads its
 * pages itself through DoctorListRequest. onAttach reads the search arguments, and
 * onActivityCreated finds the views, wires the scroll, pull and retry listeners, then requests
 * page 0. Every later load goes through requestData, whose callback fills mList, updates the
 * paging state and attaches or notifies the adapter. The scroll listener and that callback share
 * mIndex, mHasMore and canLoadingMore to know which page comes next and to keep scrolling from
 * starting a second load-more before the first one answers. While scrolling, autoPlayVideo stops
 * playback once a playing video leaves view.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.net.DoctorListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.DoctorSayMainAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget.PtrHTFrameLayout;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DoctorSayListFragment extends BaseFragment {
    private View mView;
    private Activity mControlActivity;
    private RecyclerView mListView;
    private DoctorSayMainAdapter mDoctorSayMainAdapter;
    private LinearLayout mLoadView;
    private LinearLayoutManager mLayoutManager;
    private PtrHTFrameLayout mRefrshView;
    /**
     * Last visible adapter position, updated in onScrolled and read in onScrollStateChanged to
     * detect that the end of the list is shown.
     */
    private int lastVisibleItem;
    private int mIndex = 0;
    /**
     * Page size sent with each request; onActivityResult enlarges it so one request can reload
     * every page shown so far.
     */
    private int mRange = 10;
    /**
     * Default search value, replaced in onAttach by the tag_id argument; used only when id is
     * empty.
     */
    private String mTag = "1";
    private int mtype;//创建类型
    /**
     * When non-empty, id together with mtype replaces the tag search in requestData.
     */
    private String id = "";
    protected boolean mHasMore = true;//是否更多
    private boolean canLoadingMore = true;
    /**
     * Only set here in this class, so checkCanDoRefresh always defers to the list's scroll
     * position.
     */
    private boolean canRefresh = true;
    protected List<DoctorMainBeanMode.ContentMode> mList = new ArrayList<>();


     /**
      * Paging goes through requestData, which stores the page it was given in mIndex when a
      * response with data arrives, plus one when more follow, so mIndex is the next page.
      */
     private void loadData() {
        requestData(mIndex);//加载下一页
    }

    /**
     * The bundle is required: onAttach reads tag_id, id and mtype from getArguments() and would
     * fail on a fragment created without one.
     */
    public static DoctorSayListFragment newInstance(Bundle bundle) {
        DoctorSayListFragment fragment = new DoctorSayListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Page 0 makes the response callback clear mList before adding, so a pull-to-refresh replaces
     * the items instead of appending to them.
     */
    private void refreshData() {
        requestData(0);
    }

    /**
     * Picks the search: with a non-empty id (TextUtils.isEmpty also treats null as empty) it sends
     * mtype and id, otherwise DoctorListRequest.tagType and mTag. The index and mRange go along as
     * page and page size.
     */
    private void requestData(final int index) {
        int type = DoctorListRequest.tagType;
        String mSearch = "";
        if (!TextUtils.isEmpty(id)) {
            type = this.mtype;
            mSearch = this.id;
        } else {
            mSearch = mTag;
        }
        sendRequest(new DoctorListRequest(type, index, mRange, mSearch, new HttpResponse.Listener<DoctorMainBeanMode>() {
            @Override
            public void onResponse(HttpResponse<DoctorMainBeanMode> response) {
                // The loading state and the pull-to-refresh header are ended before the data
                // checks, so they close even when the response is empty.
                onLoadingSucc();
                mRefrshView.refreshComplete();
                // A null response, body or item list leaves mList untouched, shows mLoadView as a
                // tap-to-retry view and re-enables load-more, while mIndex keeps its earlier value
                // so the retry asks for the same page.
                if (null == response || null == response.data || null == response.data.data) {
                    mLoadView.setVisibility(View.VISIBLE);
                    canLoadingMore = true;
                    return;
                }
                mLoadView.setVisibility(View.GONE);

                DoctorMainBeanMode model = response.data;
                if (model != null) {
                    mIndex = index;
                    mHasMore = (1 == model.has_more);
                    // canLoadingMore is turned back on here when more follow, and above when a
                    // response has no data, so after a last page (has_more 0) the scroll listener
                    // stays blocked.
                    if (mHasMore) {//有更多数据，上拉加载
                        canLoadingMore = true;
                    }
                    // Page 0 comes from a refresh, a retry of the first page or onActivityResult,
                    // so the old items are dropped; other pages are appended.
                    if (mIndex == 0) {
                        mList.clear();
                    }
                    if (mHasMore) {
                        mIndex++;  //加载更多
                    }
                    mList.addAll(model.data);
                    // Footer status takes has_more as it is; the adapter is attached only after
                    // the first response with data, so the list stays empty until then.
                    mDoctorSayMainAdapter.setFooterStatus(model.has_more);
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mDoctorSayMainAdapter);
                    } else {
                        mDoctorSayMainAdapter.notifyDataSetChanged();
                    }
                }
            }
        }));
    }

    /**
     * Goes through child views by index, up to mList.size(), and skips missing children, children
     * without a videoPlay view and the child whose adapter position equals firstpostion. A player
     * is only acted on when its visible part starts more than 200 px below its top or shows less
     * than half its height.
     * Any exception is only printed.
     */
    public void autoPlayVideo(RecyclerView view, int firstpostion) {
        try {
            for (int i = 0; i < mList.size(); i++) {
                // The loop runs up to mList.size(), but only attached rows are children, so
                // getChildAt returns null past them and those indices are skipped.
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null && view.getChildAdapterPosition(view.getChildAt(i)) != firstpostion) {
                    JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    videoPlayer.getLocalVisibleRect(rect);//相对自身的高
                    int videoheight = videoPlayer.getHeight();
                    // Example: a 600 px player whose visible rect spans 0 to 250 has bottom 250
                    // below 300, so playback is released if it is playing.
                    if ((rect.top > 200 || rect.bottom < (videoheight / 2)) && videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PLAYING) {//只有正在播放的视频才停止
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected int getContentID() {
        return R.id.ptr_home_ptr_frame;
    }

    public void initLisener() {
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when idle with the last adapter position visible; canLoadingMore
                // is cleared first, so later idle events at the bottom do nothing until the
                // response turns it back on.
                if (canLoadingMore && mHasMore && newState == recyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mDoctorSayMainAdapter.getItemCount()) {
                    LogUtils.debug("==========recyclerFooter:::");
                    canLoadingMore = false;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Computed here because onScrollStateChanged does not compute it; it is the
                // position compared with getItemCount above.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                autoPlayVideo(mListView, mLayoutManager.findFirstCompletelyVisibleItemPosition());

            }
        });
        mRefrshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (canRefresh) {
                    // Passes mListView instead of the content view, so a pull starts only when the
                    // list itself cannot scroll further up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

        mLoadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Retries with mIndex, which a failed or empty response left unchanged, so the
                // page that failed is requested again.
                onLoading(R.color.transparent);
                requestData(mIndex);
            }
        });

    }

    /**
     * Needs mView from onCreateView and the inherited context, and must run before initLisener,
     * which attaches listeners to the views found here. The adapter wraps mList, so later changes
     * show up after notifyDataSetChanged.
     */
    public void initView() {
        mListView = (RecyclerView) mView.findViewById(R.id.doctor_say_listview);
        mDoctorSayMainAdapter = new DoctorSayMainAdapter(context, mList, false);
        mLoadView = (LinearLayout) mView.findViewById(R.id.loading);
        mLayoutManager = new LinearLayoutManager(mControlActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mRefrshView = (PtrHTFrameLayout) mView.findViewById(R.id.ptr_home_ptr_frame);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views first, then listeners, then the loading state and the first request
        // for page 0.
        initView();
        initLisener();
        onLoading(R.color.transparent);
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mControlActivity is null until onAttach, so a result arriving earlier is ignored.
        if (mControlActivity == null) return;
        // For result codes 21 or 22, the list is reloaded from page 0 with a page size that covers
        // all pages fetched so far. With mRange 10 and mIndex 2, the size becomes 10*2+10 = 30,
        // and that size stays for later pages.
        if (resultCode == 21 || resultCode == 22) {
            onLoading(R.color.transparent);
            mRange = mRange * mIndex + mRange;
            requestData(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mControlActivity = activity;
        mTag = getArguments().getString("tag_id");
        id = getArguments().getString("id");
        mtype = getArguments().getInt("mtype", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        mView = inflater.inflate(R.layout.fragment_doctor_say_list, null);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
