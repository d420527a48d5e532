/*
 * Shows a tabbed video feed in which one network request returns a list of tags, and each tag
 * becomes a VideoChannelFragment page in a ViewPager driven by a SlidingTabLayout. Loading waits
 * until the fragment is visible, has its view and has not yet loaded; lazyFetchDataIfPrepared then
 * binds views through initView and calls getData, whose result goes to notifyView, which rebuilds
 * the tag, title and page lists and installs a new adapter. headViewChange slides the tab strip up
 * or back, and its animator also moves the pager's top margin so the content follows the strip.
 * The parent passes in a refresh layout through setHomeHostRefresh, which is closed when data or
 * an error arrives, and onDestroy drops pending requests and releases video players.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import cn.jzvd.JZVideoPlayer;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelMainData;
import com.selvarix.soyoungapp.ui.main.videochannel.fragment.VideoChannelFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DiscoverVideoFragment extends BaseFragment implements DiscoverResettableFragment {

    private ViewPager mViewpager;
    private SlidingTabLayout mSliderTab;
    private LinearLayout video_root_layout, tabs_layout;
    private SmartRefreshLayout mHomeRefreshLayout;

    /**
     * These three lists run in parallel: index i of mTags, mTabEntities and mViewPagerFragmentList
     * all describe the same tab, and notifyView clears and refills them together.
     */
    private List<LazyLoadBaseFragment> mViewPagerFragmentList = new ArrayList<LazyLoadBaseFragment>();
    private List<Tag> mTags = new ArrayList<Tag>();
    private ArrayList<String> mTabEntities = new ArrayList<String>();

    /**
     * Set true only in notifyView, so a failed request leaves it false and the next visibility
     * change tries to load again.
     */
    private boolean hasFetchData = false;
    private boolean isViewPrepared = false;

    private MyPagerAdapter mViewPagerAdapter;
    /**
     * Measured in a posted runnable after layout; until that runs it stays 0, and every slide
     * distance based on it is 0.
     */
    private int mSliderLayoutHeight;
    public int category;
    public String category_content;
    /**
     * Default sent to each child page; getIntentData replaces it with the bundle value when the
     * key is present.
     */
    private String maidianNum = "3";
    private String mTypeName;
    public int mHomeHeadViewStatus;

    /**
     * Created in initData before any request, filled by getData and cleared in onDestroy.
     */
    CompositeDisposable mCompositeDisposable;

    /**
     * Kept so notifyView can remove the previous tracking listener before adding a new one;
     * without that, each refresh would add another listener and send one more event per page
     * change.
     */
    private ViewPager.OnPageChangeListener mStatisticPageListener;

    @Override
    public void setupAndReset() {

    }

    /**
     * Sets the pager's top margin to dy, but the guard checks the margin already set, not dy: with
     * a strip height of 120, a current margin of -60 lets the call through, while a margin beyond
     * ±120 stops this and every later call.
     */
    private void changeContentPageTopMargin(int dy) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewpager.getLayoutParams();
        if (Math.abs(lp.topMargin) > mSliderLayoutHeight) {
            return;
        }
        lp.setMargins(0, dy, 0, 0);
        mViewpager.setLayoutParams(lp);
    }


    /**
     * 分类下tag列表的数据获取
     *
     * @param requestType
     */
    private void getData(final int requestType) {
        // The query uses fixed values, so a refresh always requests the same tag list.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "3");
        map.put("tag_id", "1");
        map.put("tag_type", "4");
        Disposable disposable = AppNetWorkHelper.getHelper().getIndexRecommended(map)
                .flatMap(new Function<JSONObject, ObservableSource<VideoChannelMainData>>() {
                    @Override
                    public ObservableSource<VideoChannelMainData> apply(JSONObject data) throws Exception {

                        // A null response becomes an error with no message, which the error
                        // handler turns into the weak-network toast.
                        if (data == null) {
                            return Observable.<VideoChannelMainData>error(new Exception());
                        }
                        // An empty JSON array is reported with the "数据异常" message, which the error
                        // handler matches exactly to show that text instead of the network toast.
                        if ("[]".equals(data.getString("responseData"))) {
                            return Observable.<VideoChannelMainData>error(new Exception("数据异常"));
                        }

                        // notifyView is reached only when errorCode is "0" and responseData is not
                        // "[]". Every other path emits an error and no data.
                        if ("0".equals(data.getString("errorCode"))) {
                            // fastjson maps responseData onto VideoChannelMainData, whose tags
                            // list feeds notifyView.
                            return Observable.just(JSON.parseObject(data.getString("responseData"), VideoChannelMainData.class));
                        }
                        return Observable.<VideoChannelMainData>error(new Exception());
                    }
                })
                .compose(BasePresenter.<VideoChannelMainData>toMain())
                .subscribe(new Consumer<VideoChannelMainData>() {
                    @Override
                    public void accept(VideoChannelMainData data) throws Exception {
                        notifyView(data, requestType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The refresh layout is null unless the parent set it, and finishRefresh
                        // is called only while it is still opening.
                        if (mHomeRefreshLayout != null && mHomeRefreshLayout.getState().isOpening) {
                            mHomeRefreshLayout.finishRefresh();
                        }
                        if ("数据异常".equals(throwable.getMessage())) {
                            ToastUtils.showShortToast(mActivity, "数据异常");
                        } else {
                            ToastUtils.showShortToast(mActivity, R.string.net_weak);
                        }
                    }
                });


        // Only a subscription that is still live is added, so clearing the container in onDestroy
        // can cancel it.
        if (!disposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 获取页面启动相关数据
     */
    private void getIntentData() {
        // getString with a default returns "2" only when the key exists but holds null, because
        // the containsKey check already rules out a missing key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("type_name")) {
                mTypeName = bundle.getString("type_name");
            }
            if (bundle.containsKey("maidianNum")) {
                maidianNum = bundle.getString("maidianNum", "2");
            }
        }
    }

    private void lazyFetchDataIfPrepared() {
        // Called from both onViewCreated and setUserVisibleHint(true), so loading starts on
        // whichever comes second; initView binds the pager and tab views that notifyView later
        // uses.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            initView();
            getData(DiscoverMainFragmentNew.REQUEST_NORMAL);
        }
    }


    /**
     * Replaces all tab state from data; data must not be null, because data.tags is read without a
     * check.
     */
    private void notifyView(VideoChannelMainData data, int requestType) {
        if (mHomeRefreshLayout != null && mHomeRefreshLayout.getState().isOpening) {
            mHomeRefreshLayout.finishRefresh();
        }
        hasFetchData = true;
        if (mTabEntities != null && mTabEntities.size() > 0) {
            mTabEntities.clear();
        }
        if (mTags != null && mTags.size() > 0) {
            mTags.clear();
        }
        if (data.tags != null) {
            mTags.addAll(data.tags);
        }
        // Titles come from the same tags list that filled mTags, so the loop below can use one
        // index for both.
        if (data.tags != null && data.tags.size() > 0) {
            for (int i = 0; i < data.tags.size(); i++) {
                mTabEntities.add(data.tags.get(i).getTag_name());
            }
        }
        if (mViewPagerFragmentList != null && mViewPagerFragmentList.size() > 0) {
            mViewPagerFragmentList.clear();
        }

        // Builds one page per tag, passing the tag's id and type plus fixed values (type "3",
        // pagefrom 1) and the type name and maidianNum taken from the arguments.
        int ii = 0;
        while (ii < mTabEntities.size()) {
            Bundle mBundle = new Bundle();
            mBundle.putString("tag_id", mTags.get(ii).getTag_id());
            mBundle.putString("tag_type", mTags.get(ii).tag_type);
            mBundle.putInt("pagefrom", 1);
            mBundle.putString("type_name", mTypeName);
            mBundle.putString("type", "3");
            mBundle.putString("maidianNum", maidianNum);
            VideoChannelFragment mViewPagerFragment = VideoChannelFragment.newInstance(mBundle);
            mViewPagerFragmentList.add(mViewPagerFragment);
            ii++;
        }
        // tabArray is captured by the tracking listener below, so events report the titles of this
        // load even after a later refresh.
        String[] tabArray = mTabEntities.toArray(new String[mTabEntities.size()]);
        // A new adapter is built on each load; because getItemPosition returns POSITION_NONE, none
        // of the old pages are reused.
        mViewPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewPagerFragmentList, tabArray);

        // Clears the pager's existing child views before the new adapter is attached.
        if (mViewpager.getChildCount() > 0) {
            mViewpager.removeAllViews();
        }
        mViewpager.setAdapter(mViewPagerAdapter);
        mSliderTab.setViewPager(mViewpager);//要放到setAdapter后面
        // Resets the selection to the first tab; if no tags came back, tabArray is empty,
        // getPageTitle returns "" and category_content becomes "".
        category = 0;
        category_content = mViewPagerAdapter.getPageTitle(category).toString();
        mSliderTab.setCurrentTabSelect(0);

        //标签标注
        for (int i = 0; i < mTabEntities.size(); i++) {
            // A tag whose is_hot is "1" gets the hot badge on its tab.
            if ("1".equals(mTags.get(i).is_hot)) {
                mSliderTab.showHotView(i);
            }
        }

        mViewpager.setCurrentItem(0);

        if (mStatisticPageListener != null) {
            mViewpager.removeOnPageChangeListener(mStatisticPageListener);
        }
        mStatisticPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks each selected tab with a 1-based serial: selecting position 2 sends its
                // title with serial_num "3".
                mViewpager.setCurrentItem(position, true);
                statisticBuilder.setAction("discover:quickfilter");
                statisticBuilder.setExtras("content", tabArray[position], "serial_num", position + 1 + "");
                statisticBuilder.setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewpager.addOnPageChangeListener(mStatisticPageListener);
    }


    @Override
    public void onRefresh() {
        video_root_layout.invalidate();//触发根布局重绘
        // Puts the strip and the pager margin back to the shown position before reloading, so a
        // refresh started while the strip is hidden shows the tabs again.
        tabs_layout.animate().translationY(0);
        changeContentPageTopMargin(0);
        getData(DiscoverMainFragmentNew.REQUEST_REFRESH);

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Serves the fragments and titles built in notifyView; as a FragmentStatePagerAdapter it keeps
     * only nearby pages alive and saves the state of the others.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<? extends Fragment> mFragmentList = new ArrayList<Fragment>();
        private String[] mViewTitleList;

        public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, String[] titleList) {
            super(fm);
            this.mFragmentList = fragmentList;
            this.mViewTitleList = titleList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages.
            return mFragmentList != null ? mFragmentList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed on a data change,
            // so all pages are recreated.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title when no titles were given, as with the two-argument
            // constructor.
            if (mViewTitleList != null && mViewTitleList.length != 0) {
                return mViewTitleList[position];
            }
            return "";

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_video;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        getIntentData();
    }

    @Override
    protected void initView() {
        mViewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        mSliderTab = (SlidingTabLayout) mRootView.findViewById(R.id.tabs);
        video_root_layout = (LinearLayout) mRootView.findViewById(R.id.video_root_layout);
        mSliderTab.userDiscoverTabStyles(true);
        tabs_layout = (LinearLayout) mRootView.findViewById(R.id.tabs_layout);
        // Posting defers the read until after layout, when the strip has a measured height.
        mViewpager.post(new Runnable() {
            @Override
            public void run() {
                mSliderLayoutHeight = tabs_layout.getHeight();
            }
        });
        // Keeps category and category_content in step with the selected page; the adapter check
        // covers swipes before the first load installs an adapter.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                category = position;
                if (mViewPagerAdapter != null) {
                    category_content = mViewPagerAdapter.getPageTitle(category).toString();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready so lazyFetchDataIfPrepared can run once the fragment is also
        // visible.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing disposes any request still running, so its callbacks cannot touch views after
        // the fragment is gone.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // Stops and releases any video the child pages were playing.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }


    /**
     * tempStart and tempEnd hold the range of the last animation started, so repeated calls asking
     * for the same direction do nothing.
     */
    ObjectAnimator translationY = null;
    private int tempStart;
    private int tempEnd;
    private int start;
    private int end;

    /**
     * Both branches compute the same values; the status call still refreshes mHomeHeadViewStatus
     * from the parent. With a height of 120, hiding animates 0 to -120 and showing -120 to 0; with
     * an unmeasured height of 0 both ranges equal the initial 0/0, so nothing runs.
     */
    public void headViewChange(boolean ishidden) {
        if (getHomeHeadViewStatus() == 1) {
            if (ishidden) {
                start = 0;
                end = -mSliderLayoutHeight;
            } else {
                start = -mSliderLayoutHeight;
                end = 0;
            }
            if (start != tempStart || end != tempEnd) {
                // A call made while the animator is still running is dropped without updating
                // tempStart and tempEnd, so repeating the same request later can still take
                // effect.
                if (translationY != null && translationY.isRunning()) {
                    return;
                }

                tempStart = start;
                tempEnd = end;
                translationY = new ObjectAnimator();
                // Each frame's translation value is also applied as the pager's top margin, so the
                // pages move up by as much as the strip hides.
                translationY = ObjectAnimator.ofFloat(tabs_layout, "translationY", start, end);
                translationY.setDuration(300);
                translationY.start();
                translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        changeContentPageTopMargin((int) value);
                    }
                });
            }
        } else {
            if (ishidden) {
                start = 0;
                end = -mSliderLayoutHeight;
            } else {
                start = -mSliderLayoutHeight;
                end = 0;
            }
            if (start != tempStart || end != tempEnd) {
                if (translationY != null && translationY.isRunning()) {
                    return;
                }

                tempStart = start;
                tempEnd = end;
                translationY = new ObjectAnimator();
                translationY = ObjectAnimator.ofFloat(tabs_layout, "translationY", start, end);
                translationY.setDuration(300);
                translationY.start();
                translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        changeContentPageTopMargin((int) value);
                    }
                });
            }
        }
    }

    public int getHomeHeadViewStatus() {
        // Requires the parent fragment to be a DiscoverMainFragmentNew; any other or missing
        // parent makes this throw.
        mHomeHeadViewStatus = ((DiscoverMainFragmentNew) getParentFragment()).getHeadViewStatus();
        return mHomeHeadViewStatus;
    }

    /**
     * Supplies the refresh layout that getData's success and error paths close when a reply
     * arrives.
     */
    public void setHomeHostRefresh(SmartRefreshLayout mHomeRefreshLayout) {
        this.mHomeRefreshLayout = mHomeRefreshLayout;
    }

}
