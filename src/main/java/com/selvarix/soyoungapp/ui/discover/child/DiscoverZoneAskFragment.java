/*
 * Shows a question-and-answer list for one discover zone in a pull-to-refresh list, with an
 * optional header that shows the zone's avatar, title and intro. Data arrives by two paths. The
 * first load and onRefresh send type, range, index and team_type through the MVP presenter.
 * Pull-down refresh and paging send an AnswersListRequest through HttpManager, whose reply goes to
 * mListener. The listener keeps the paging state (mIndex/mHasMore or mNewIndex/mNewHasMore, chosen
 * by show_type) that the last-item listener reads to ask for the next page, and mLoadingMore keeps
 * a second page request from starting while one is in flight.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.AnswersListRequest;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter named in the annotation is fetched in initView with getMvpPresenter, so initView
 * must run before any getData(type, index) call uses mvpPresenter.
 */
@CreatePresenter(value = DiscoverChildPresenter.class)
public class DiscoverZoneAskFragment extends BaseFragment implements DiscoverResettableFragment, DiscoverChildView {
    /**
     * Backs the adapter; every page from the listener is appended here and also to mHotList or
     * mNewList, depending on show_type.
     */
    private List<BaseZoneData> mList = new ArrayList<>();
    private List<BaseZoneData> mHotList = new ArrayList<>();
    private List<BaseZoneData> mNewList = new ArrayList<>();
    private PullToRefreshListView pulltorefsh;
    private ZoneAdapter mAdapter;
    private SmartRefreshLayout mHomeRefreshLayout;
    /**
     * Sent as the target of AnswersListRequest; getIntentData puts this "0" back when the argument
     * is missing or empty.
     */
    private String mTarget = "0";
    private String mTagName = "";
    private DiscoverChildPresenter mvpPresenter;
    private View headView;
    private ImageView ivZone;
    private SyTextView zone_title;
    private SyTextView zone_info;
    /**
     * Value 3 selects the "new" paging counters (mNewIndex/mNewHasMore) and any other value
     * selects mIndex/mHasMore, both in the last-item listener and in mListener.
     */
    private int show_type = 1;
    private int mIndex;
    /**
     * 1 means the server reported another page; any other value stops paging on the last-item
     * callback.
     */
    private int mHasMore;
    /**
     * When true (set when opened from main), the response never fills the header, and the request
     * carries this flag.
     */
    private boolean isShow = false;
    /**
     * Cached from the first page-0 response so the header is filled only once per fragment.
     */
    private ZoneDetailTitle headInfo = null;
    private String mTeam_type;
    private String content = "";
    private boolean fromMain = false;
    private String item_name = "";
    private String mItemId = "";
    private boolean mTopCenterCanClick = false;
    private String mType = "5";

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_zoneask;
    }

    @Override
    protected void initView() {
        super.initView();
        mvpPresenter= (DiscoverChildPresenter) getMvpPresenter();
        pulltorefsh = (PullToRefreshListView) mRootView.findViewById(R.id.pulltorefsh);
        pulltorefsh.getRefreshableView().setHeaderDividersEnabled(false);
        headView = LayoutInflater.from(mActivity).inflate(R.layout.zone_head_new, null);
        ivZone = (ImageView) headView.findViewById(R.id.ivZone);
        zone_title = (SyTextView) headView.findViewById(R.id.zone_title);
        zone_info = (SyTextView) headView.findViewById(R.id.zone_info);
        // Opened from main, the list gets no header row, which matches isShow skipping
        // setHeadView.
        if (!fromMain) {
            pulltorefsh.getRefreshableView().addHeaderView(headView);
        }
        mAdapter = new ZoneAdapter(mActivity);
        // The adapter holds mList itself, so the listener only mutates the list and calls
        // notifyDataSetChanged.
        mAdapter.setZoneData(mList, 1);
        mAdapter.isHot = true;
        pulltorefsh.setAdapter(mAdapter);

        pulltorefsh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads page 0, which makes the listener clear the lists
                // before adding the new page.
                getData(0);
            }
        });
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Stops a repeated last-item callback from sending the same next-page request
                // while one is pending; mListener clears the flag on every response.
                if (mLoadingMore) {
                    return;
                }
                if (show_type == 3) {
                    if (mNewHasMore == 1) {
                        mLoadingMore = true;
                        getData(mNewIndex + 1);
                    }
                } else {
                    // Example: page 0 came back with has_more "1", so mIndex is 0 and this asks
                    // for page 1; a reply with has_more "0" sets mHasMore to 0 and no later
                    // request follows.
                    if (mHasMore == 1) {
                        mLoadingMore = true;
                        getData(mIndex + 1);
                    }
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Presenter path: resets to the first page and sends the current mType.
        mIndex = 0;
        getData(mType, mIndex);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments must be read before the request, because getData uses mTeam_type from them.
        getIntentData();
        mIndex = 0;
        getData(mType, mIndex);
    }


    public void setHomeHostRefresh(SmartRefreshLayout mHomeRefreshLayout) {
        this.mHomeRefreshLayout = mHomeRefreshLayout;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        mTarget = bundle.getString("target");
        mTeam_type = bundle.getString("team_type");
        // TextUtils.isEmpty treats null and "" alike, so either falls back to "0".
        if (TextUtils.isEmpty(mTarget)) {
            mTarget = "0";
        }
        fromMain = bundle.getBoolean("main", false);
        item_name = bundle.getString("item_name");
        // The top-centre flag is true only when no item_name argument was given.
        if (TextUtils.isEmpty(item_name)) {
            mTopCenterCanClick = true;
        } else {
            mTopCenterCanClick = false;
        }

        if (fromMain) {
            isShow = true;
        }


    }

    private void getData(String type, int index) {
        getData(type,index,DiscoverMainFragmentNew.REQUEST_NORMAL);
    }
    /**
     * Shows the loading dialog, then hands a parameter map (type, range fixed at "30", index as a
     * string, team_type) to the presenter along with the request kind.
     */
    private void getData(String type, int index,int request) {
        showLoadingDialog();

        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("type",type);
        // The integer index is turned into a string by concatenation because the map holds only
        // strings.
        parames.put("range","30");
        parames.put("index",index+"");
        parames.put("team_type",mTeam_type);
        mvpPresenter.getData(mActivity,parames,request);
    }
    private int mNewHasMore;// 新帖是否还有分页0 没有 1 下一页
    private int mNewIndex = 0;// 当前分页，默认为0
    private boolean mLoadingMore = false;
    private void getData(int index) {
        // The request carries isShow, show_type, the page index and mTarget; the reply goes to
        // mListener, which reads the index back from response.sender.
        HttpManager.execute(new AnswersListRequest(isShow,show_type,index, mTarget, mListener));
    }

    private HttpResponse.Listener<ZoneModel> mListener = new HttpResponse.Listener<ZoneModel>() {
        public void onResponse(HttpResponse<ZoneModel> response) {
            // Cleared first, so a failed or null response still lets the next page request go out.
            mLoadingMore = false;
            // 完成下拉刷新和上加载
            if (mHomeRefreshLayout != null && mHomeRefreshLayout.getState().isOpening) {
                mHomeRefreshLayout.finishRefresh();
            }
            hideLoadingDialog();
            // On a null or failed response, nothing in the lists changes and only the end state is
            // reported.
            if (response != null && response.isSuccess()) {
                ZoneModel model = response.result;
                ZoneDataModel data = model.getData();
                if (show_type == 3) {
                    try {
                        // Integer.parseInt throws NumberFormatException for null or non-numeric
                        // text, so a bad has_more becomes 0 and paging stops.
                        mNewHasMore = Integer.parseInt(data.getHas_more());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mNewHasMore = 0;
                    }
                    List<BaseZoneData> list = data.getList();
                    // The page number comes from the request that produced this reply, not from a
                    // field, so a page-0 reply replaces the list and any other page appends.
                    if (((AnswersListRequest) response.sender).index == 0) {
                        if (!isShow && headInfo == null) {
                            headInfo = model.getInfo();
                            setHeadView(model.getInfo());
                        }
                        mNewList.clear();
                        mList.clear();
                    }
                    // Storing the answered index makes the next last-item request ask for index +
                    // 1.
                    mNewIndex = ((AnswersListRequest) response.sender).index;
                    mNewList.addAll(list);
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    pulltorefsh.onEndComplete(mNewHasMore);
                } else {
                    try {
                        mHasMore = Integer.parseInt(data.getHas_more());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mHasMore = 0;
                    }
                    List<BaseZoneData> list = data.getList();
                    if (((AnswersListRequest) response.sender).index == 0) {
                        if (!isShow && headInfo == null) {
                            headInfo = model.getInfo();
                            setHeadView(model.getInfo());
                        }
                        mList.clear();
                        mHotList.clear();
                    }
                    // Same rule as the other branch: mIndex follows the index that was answered,
                    // so paging continues from the page that actually arrived.
                    mIndex = ((AnswersListRequest) response.sender).index;
                    mList.addAll(list);
                    mHotList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    pulltorefsh.onEndComplete(mHasMore);
                }
            } else {
                // Reports the has-more flag left from the last successful page of the active
                // show_type.
                pulltorefsh.onEndComplete(show_type == 3 ? mNewHasMore : mHasMore);
            }
        }
    };


    /**
     * mTagName comes from the response; each text view is hidden when its text is empty instead of
     * showing a blank line.
     */
    private void setHeadView(ZoneDetailTitle intro) {
        mTagName = intro.getTag_name();
        // The avatar loads only when both the avatar object and its URL are present, so the image
        // view otherwise keeps whatever it held.
        if (intro.getAvatar() != null && !TextUtils.isEmpty(intro.getAvatar().getU())) {
            Tools.displayImageHead(mActivity, intro.getAvatar().getU(), ivZone);
        }

        if (!TextUtils.isEmpty(intro.getIntro())) {
            zone_info.setText(intro.getIntro());
        } else {
            zone_info.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(intro.getTag_name())) {
            zone_title.setText(intro.getTag_name());
        } else {
            zone_title.setVisibility(View.GONE);
        }
    }


    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> extraDataList) {

    }

    @Override
    public void notifyView(DiscoverMainModel model, int request) {

    }

    @Override
    public void onResume() {
        super.onResume();
        currentPageStatist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a "circle" page statistic with the user token only when content is non-empty, and runs
     * on every onResume.
     */
    private void currentPageStatist() {
        if (!TextUtils.isEmpty(content)) {
            statisticBuilder.setPage("circle", LoginDataCenterController.getInstance().userToken).
                    addParams("content", content, "type", "qa");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
    }

    @Override
    public void setupAndReset() {

    }
}
