/*
 * Shows one discover zone's post list under three header rows (zone info, items, three tabs) with
 * paging on scroll to the end. initData reads target, type and team_type from the arguments, picks
 * show_type from the target, and asks the presenter for page 0. The presenter's result comes back
 * through notifyView(model, request), which sets the post button's visibility, parses has_more
 * into the hot or new flag, clears the lists on page 0, fills the header, and appends the page.
 * The shared field index is raised by the last-item listener and checked by notifyView to tell a
 * first page from a later one.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.ResettableFragment;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.RadioButtonCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(value = DiscoverChildPresenter.class)
public class DiscoverZoneProjectFragment extends BaseFragment implements ResettableFragment, DiscoverChildView {
    private PullToRefreshListView pulltorefsh;
    private View headView;
    private ImageView ivZone;
    private SyTextView zone_title;
    private SyTextView zone_info;


    private RadioGroup tabGroup;
    private RadioButtonCenter tab1;
    private RadioButtonCenter tab2;
    private RadioButtonCenter tab3;
    private View tabsHead;
    private LinearLayout llItems;
    private LinearLayout llGoneItems;
    private RelativeLayout rlClose;
    private SyTextView close;
    private SyTextView itemInfo;

    /**
     * Has-more flags filled by notifyView: mHotHasMore when show_type is "1", mNewHasMore
     * otherwise; 0 blocks the next page request.
     */
    private int mNewHasMore;
    private int mHotHasMore;
    private int mProductHasMore;
    private int mProductIndex;
    private boolean onlineOne = false;
    private LinearLayout llTab;
    private List<ProductInfo> mProductList = new ArrayList<>();
    private List<BaseZoneData> mList = new ArrayList<>();
    private List<BaseZoneData> mHotList = new ArrayList<>();
    private List<BaseZoneData> mNewList = new ArrayList<>();
    private ZoneAdapter mAdapter;
    private SmartRefreshLayout mHomeRefreshLayout;
    /**
     * Starts as the "target" argument and is later replaced by the tag id of the page-0 header
     * info, which then becomes the target of the next requests.
     */
    private String mTagId = "";
    /**
     * Kept as a string; "1" selects the hot flag and list, and any other value selects the new
     * ones.
     */
    private String show_type = "1";
    private View itemsHead;
    private RelativeLayout bottom_post_btn;

    private String mType="5";
    private String mTeam_type="";
    private String content = "";
    private DiscoverChildPresenter mvpPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_zoneproject;
    }

    @Override
    protected void initView() {
        super.initView();
        mvpPresenter= (DiscoverChildPresenter) getMvpPresenter();
        pulltorefsh = (PullToRefreshListView) mRootView.findViewById(R.id.pulltorefsh);
        bottom_post_btn = (RelativeLayout) mRootView.findViewById(R.id.bottom_post_btn);
        headView = LayoutInflater.from(mActivity).inflate(R.layout.zone_head_new, null);
        ivZone = (ImageView) headView.findViewById(R.id.ivZone);
        zone_title = (SyTextView) headView.findViewById(R.id.zone_title);
        zone_info = (SyTextView) headView.findViewById(R.id.zone_info);
        tabsHead = LayoutInflater.from(mActivity).inflate(R.layout.zone_head_tabs_three, null);
        llTab = (LinearLayout) tabsHead.findViewById(R.id.llTab);
        tabGroup = (RadioGroup) tabsHead.findViewById(R.id.tabGroup);
        tab1 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab1);
        tab2 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab2);
        tab3 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab3);
        itemsHead = LayoutInflater.from(mActivity).inflate(R.layout.zone_head_items, null);
        llItems = (LinearLayout) itemsHead.findViewById(R.id.llItems);
        llGoneItems = (LinearLayout) itemsHead.findViewById(R.id.llGoneItems);
        rlClose = (RelativeLayout) itemsHead.findViewById(R.id.rlClose);
        close = (SyTextView) itemsHead.findViewById(R.id.close);
        itemInfo = (SyTextView) itemsHead.findViewById(R.id.itemInfo);
        // Header rows are added in this order, so the zone info sits above the items row, which
        // sits above the tabs.
        pulltorefsh.getRefreshableView().addHeaderView(headView);
        pulltorefsh.getRefreshableView().addHeaderView(itemsHead);
        pulltorefsh.getRefreshableView().addHeaderView(tabsHead);
        pulltorefsh.getRefreshableView().setHeaderDividersEnabled(false);
        mAdapter = new ZoneAdapter(mActivity);
        mAdapter.setZoneData(mList, 1);
        mAdapter.isHot = true;
        pulltorefsh.setAdapter(mAdapter);
        pulltorefsh.setPullToRefreshOverScrollEnabled(false);
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reads only the flag for the active show_type; 0 means the last page has been
                // reached.
                int hasMore = "1".equals(show_type) ? mHotHasMore : mNewHasMore;
                if (hasMore == 0) {
                    return;
                }
                // Both flags are zeroed before the request, so more last-item callbacks do nothing
                // until notifyView stores a fresh has_more.
                mHotHasMore = 0;
                mNewHasMore = 0;
                // Example: after page 0 with has_more "1", this sends index 1; notifyView then
                // appends, because index is no longer 0.
                index++;
                getData(mType, index);


            }
        });
        pulltorefsh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                "1215".equals(mTagId);
            }

        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntentData();

        // Asks for the page held in index, which starts at 0, so the first result resets the lists
        // and fills the header.
        getData(mType,index);
    }
    private void getIntentData() {
        Bundle bundle = getArguments();
        // With no arguments, the defaults stay: empty target, type "5", show_type "1".
        if(bundle!=null){
            mTagId = bundle.getString("target","");
            mType = bundle.getString("type","5");
            mTeam_type=bundle.getString("team_type");
            // Only this exact target switches show_type to "3"; any other target, including empty,
            // uses "1".
            if ("1215".equals(mTagId)) {
                show_type = "3";
            } else {
                show_type = "1";
            }
        }
    }

    /**
     * Unlike the question-and-answer fragment, the map also carries the current mTagId as
     * "target", and no request kind is passed.
     */
    private void getData(String type, int index) {
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("type",type);
        parames.put("range","30");
        parames.put("target",mTagId);
        parames.put("index",index+"");
        parames.put("team_type",mTeam_type);
        mvpPresenter.getData(mActivity,parames);
    }
    /**
     * Shared between the last-item listener, which raises it, and notifyView, which treats 0 as a
     * first page.
     */
    private int index=0;
    public void setHomeHostRefresh(DiscoverMainFragmentNew discoverMainFragment, SmartRefreshLayout mHomeRefreshLayout) {
        this.mHomeRefreshLayout = mHomeRefreshLayout;
    }

    @Override
    public void notifyView(DiscoverMainModel model, int request) {
        // 完成下拉刷新和上加载
        if (mHomeRefreshLayout != null && mHomeRefreshLayout.getState().isOpening) {
            mHomeRefreshLayout.finishRefresh();
        }

        // Reads the zone data and header info from the presenter's model; both the data and
        // getInfo are used without null checks.
        ZoneModel zoneModel = model.getResponseData().getZoneModel();
        ZoneDataModel data = zoneModel.getData();
        // The post button shows only when pub_post_yn is exactly 1; any other value hides it.
        if (zoneModel.getInfo().getPub_post_yn() == 1) {
            bottom_post_btn.setVisibility(View.VISIBLE);
        } else {
            bottom_post_btn.setVisibility(View.GONE);
        }
        if (show_type.equals("1")) {
            try {
                // A null or non-numeric has_more makes parseInt throw, which is caught here and
                // turned into 0 so paging stops.
                mHotHasMore = Integer.parseInt(data.getHas_more());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mHotHasMore = 0;
            }
            List<BaseZoneData> list = data.getList();
            // On the first page, the header is refilled and both the display list and the matching
            // hot list are cleared before the new items are added.
            if (index == 0) {
                setHeadView(zoneModel.getInfo());
                mList.clear();
                mHotList.clear();
            }

            setItemsLayoutNew();

            // mList is the adapter's backing list, so adding to it and then calling
            // notifyDataSetChanged updates the rows.
            mList.addAll(list);
            mHotList.addAll(list);
            mAdapter.notifyDataSetChanged();
            // Hands the freshly parsed flag to the list's onEndComplete.
            pulltorefsh.onEndComplete(mHotHasMore);
        } else {
            try {
                mNewHasMore = Integer.parseInt(data.getHas_more());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mNewHasMore = 0;
            }
            List<BaseZoneData> list = data.getList();
            if (index == 0) {
                setHeadView(zoneModel.getInfo());
                mList.clear();
                mNewList.clear();
            }
            setItemsLayoutNew();
            mList.addAll(list);
            mNewList.addAll(list);
            mAdapter.notifyDataSetChanged();
            pulltorefsh.onEndComplete(mNewHasMore);
        }
    }

    private void setItemsLayoutNew() {
        if ("10".equals(mTeam_type)) {
        } else {
        }


        rlClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if ("10".equals(mTeam_type)) {

                } else {

                }
            }
        });

    }



    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> extraDataList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        currentPageStatist();
    }

    /**
     * Besides filling the header views, this replaces mTagId with the response's tag id and stores
     * the tag name in content.
     */
    private void setHeadView(ZoneDetailTitle intro) {
        mTagId = intro.getTag_id();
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
        // content set here makes currentPageStatist post right away and again on each later
        // onResume.
        content = intro.getTag_name();
        currentPageStatist();

    }


    /**
     * Skips posting while content is empty, which holds before the first page-0 header has
     * arrived.
     */
    private void currentPageStatist() {
        if (!TextUtils.isEmpty(content)) {
            statisticBuilder.setPage("circle", LoginDataCenterController.getInstance().userToken).
                    addParams("content", content, "type", "operation");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
    }


    @Override
    public void setupAndReset() {

    }
}
