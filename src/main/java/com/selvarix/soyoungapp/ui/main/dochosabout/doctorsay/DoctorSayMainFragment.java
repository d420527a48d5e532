/*
 * One tab of the doctor-post list that does no networking itself: it asks the host
 * DoctorMainActivity, through FragmentControlActivity, to refresh, load more or retry, and
 * receives the results back through refreshFragment. onAttach reads the tag list and this tab's
 * position, onActivityCreated builds the adapter and listeners, and fetchData, an override from
 * LazyLoadBaseFragment, starts the first load. refreshFragment sets the paging state in mIndex,
 * mHasMore and canLoadingMore, and the scroll and retry listeners read it. The adapter can switch
 * the host's tab by tag id through FragmentCheckTag.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.DoctorSayMainAdapter;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.ArrayList;
import java.util.List;

public class DoctorSayMainFragment extends LazyLoadBaseFragment implements ActivityControlFragment{
    private View mView;
    /**
     * Cast in onAttach, so this fragment can only be attached to DoctorMainActivity; the same
     * object also serves as mFragmentControlActivity.
     */
    private DoctorMainActivity mControlActivity;
    private RecyclerView mListView;
    private DoctorSayMainAdapter mDoctorSayMainAdapter;
    private LinearLayout mLoadView;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    private List<BeautyTagModel> mTags = new ArrayList<>();
    //当前fragment所在的tab位置，为了自动请求数据
    private int mTagIndex = 0;
    /**
     * Page index from the last refreshFragment call, sent back to the activity on load-more and
     * retry.
     */
    private int mIndex = 0;
    protected boolean mHasMore = true;//是否更多
    private boolean canLoadingMore = true;
    /**
     * Cleared by refreshFragment when the list ends up empty; isCanfrefesh reads it.
     */
    private boolean canRefresh = true;
    protected List<DoctorMainBeanMode.ContentMode> mList = new ArrayList<>();
    protected DoctorMainBeanMode model = new DoctorMainBeanMode();

    private FragmentControlActivity mFragmentControlActivity;

    public static DoctorSayMainFragment newInstance(Bundle bundle) {
        DoctorSayMainFragment fragment = new DoctorSayMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same check as in the list fragment: every attached child other than the one at firstpostion
     * whose player is playing, with its visible rect starting over 200 px down or ending above
     * half its height, triggers releaseAllVideos. Exceptions are only printed.
     */
    public void autoPlayVideo(RecyclerView view, int firstpostion) {
        try {

            for (int i = 0; i < mList.size(); i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null && view.getChildAdapterPosition(view.getChildAt(i)) != firstpostion) {
                    JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    videoPlayer.getLocalVisibleRect(rect);//相对自身的高
                    int videoheight = videoPlayer.getHeight();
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
    public void fetchData() {
        // Tab 0 skips the activity's loading view, while every other tab asks for it with
        // showBigImg true before the refresh for its own tag index.
        if (mTagIndex != 0) {
            mFragmentControlActivity.fragmentLoading(true);
        }
        mFragmentControlActivity.framentRefreshData(mTagIndex);
    }

    public void initLisener() {
        mLoadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The retry hands the activity this tab's current page and position, and the
                // activity decides what to load.
                mFragmentControlActivity.fragmentReLoadData(mIndex,mTagIndex);
            }
        });


        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same load-more trigger as in the list fragment, but the request goes to the
                // activity, and canLoadingMore comes back only when refreshFragment reports more
                // data.
                if (canLoadingMore && mHasMore && newState == recyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mDoctorSayMainAdapter.getItemCount()) {
                    LogUtils.debug("==========recyclerFooter:::");
                    canLoadingMore = false;
                    mFragmentControlActivity.fragmentLoadData(mIndex,mTagIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                autoPlayVideo(mListView, mLayoutManager.findFirstCompletelyVisibleItemPosition());

            }
        });
    }

    public void initView() {
        mListView = (RecyclerView) mView.findViewById(R.id.doctor_say_listview);
        // mTags.get(mTagIndex) needs the tag_list argument to be non-null and tag_position to lie
        // inside it, otherwise initView throws.
        mDoctorSayMainAdapter = new DoctorSayMainAdapter(context,mTagIndex,mTags.get(mTagIndex).getName(),mList);
        mDoctorSayMainAdapter.setTagCheckLisener(new FragmentCheckTag() {
            @Override
            public boolean getCheckTab(String id) {
                // Finds the tab whose tag id equals id and asks the activity to select it,
                // returning true. It returns false when nothing matches or mControlActivity is
                // null, and a null id throws on equals.
                if (mControlActivity != null && mTags.size() > 0) {
                    for (int i = 0; i < mTags.size(); i++) {
                        if (id.equals(mTags.get(i).getId())) {
                            mFragmentControlActivity.fragmentCkeckTab(i);
                            return true;
                        }
                    }
                }
                return false;
            }

        });
        mLoadView = (LinearLayout) mView.findViewById(R.id.loading);
        mLayoutManager = new LinearLayoutManager(mControlActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Allows a refresh only when position 0 is the first visible item, its view's top sits exactly
     * at 0 and canRefresh is set. For example, a first row scrolled up by 1 px has top -1 and
     * returns false.
     */
    public boolean isCanfrefesh() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        if (view != null && view.getTop() == 0 && layoutManager.findFirstVisibleItemPosition() == 0 && canRefresh) {
            return true;
        }
        return false;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initLisener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mControlActivity = (DoctorMainActivity) activity;
        mFragmentControlActivity = mControlActivity;
        // Unchecked cast of the serialized tag list; the arguments must hold tag_list, and
        // tag_position defaults to 0.
        mTags = (List<BeautyTagModel>) getArguments().getSerializable("tag_list");
        mTagIndex = getArguments().getInt("tag_position", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_doctorsay, null);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshFragment(List<DoctorMainBeanMode.ContentMode> mList,boolean mHasMore,int mIndex,boolean isRefreshing) {
        this.mHasMore = mHasMore;
        this.mIndex = mIndex;
        // Load-more is re-enabled only when more data exists, so after the last page the scroll
        // listener stays blocked.
        if (this.mHasMore) {//有更多数据，上拉加载
            canLoadingMore = true;
        }
        if (!isRefreshing) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        // The adapter is attached on the first delivery and notified each time after that; the
        // footer gets 1 or 0 from mHasMore.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mDoctorSayMainAdapter);
        }
        mDoctorSayMainAdapter.notifyDataSetChanged();
        mDoctorSayMainAdapter.setFooterStatus(mHasMore==true? 1:0);
        // An empty result turns pull-to-refresh off through canRefresh, and any item turns it back
        // on.
        if (this.mList == null || this.mList.size() == 0) {
            canRefresh = false;
        } else {
            canRefresh = true;
        }

    }


    /**
     * Callback set on the adapter in initView that maps a tag id to a tab switch.
     */
    public interface FragmentCheckTag{
        boolean getCheckTab(String id);
    }

    /**
     * Implemented by the host activity, since onAttach assigns the DoctorMainActivity to it;
     * fragmentLoadData and fragmentReLoadData receive this tab's page index and tag position.
     */
    public interface FragmentControlActivity{
        void fragmentLoading(boolean showBigImg);
        void framentRefreshData(int tagIndex);
        void fragmentLoadData(int mIndex,int mTagIndex);
        void fragmentReLoadData(int mIndex,int mTagIndex);
        void fragmentCkeckTab(int position);
    }
}
