/*
 * Shows the combined search result page: a column of result modules with an optional matched card
 * at the top, followed by a paged content feed. refreshWithFlag and fetchData send a full request
 * ("1") through searchPresenter, and the reply comes back through getResponse. A SearchAllMode
 * reply refills the per-module lists in place and builds a new DelegateAdapter from the adapters
 * list and a new view pool. It then calls loadMore, whose feed replies go to showListFeed or
 * showStaggeredFeed, and these append to that same adapters list. The adapters list,
 * recycledViewPool, viewTypeCount and pageIndex are shared by those paths. onAttach must run
 * before initViews, and initViews before bindListeners.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllDocAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllFeedListAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllFeedStaggeredAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllFeedWonderfulContentAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllHosAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllLisener;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllNewMyDiaryAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllNewMyDiaryFooterAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllNewMyDiaryHeaderAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllPostAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllQaAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchBaikeAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchCircleAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchEffectAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitBaiKeAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitDocAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitHosAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitMirrorAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitSpecialUserAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitTopAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchItemAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchShopListViewAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchVedioAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemQaModel;
import com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity;
import com.selvarix.soyoungapp.main.home.search.entity.SearchVideoModel;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchTargerLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchAllDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.OnSearchAllMoreLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchAllDo;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.SearchAllFeedStaggeredModel;
import com.selvarix.soyoungapp.model.SearchAllMode;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.ui.discover.topic.view.MStaggeredLayoutHelper;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.model.SearchAllProductInfo;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRisk;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements ISearchFragmentRefresh, the entry point the host uses to start a search, and
 * INetResponse, through which SearchAllDo returns every reply to getResponse.
 */
public class SearchAllFeedFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh, INetResponse {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private View emptyView;
    private View failView;
    private SearchIndexActivity activity;
    private View rootView;
    private ISearchAllDo searchPresenter;

    /**
     * Search term sent with every request. onAttach sets it from the "content" argument.
     * refreshWithFlag compares the new term against it to skip a repeated search.
     */
    private String keyword = "";
    /**
     * categoryId and sortType are not reassigned anywhere in this class. Every searchAll call
     * sends them as "0".
     */
    private String categoryId = "0";
    private String sortType = "0";
    /**
     * "1" asks for the full sectioned result and "2" for a feed page. getResponse falls back to the
     * value held when the reply arrives only if the reply carries no result.
     */
    private String requestType = "1";
    /**
     * Feed page to ask for next. It is set to 1 only in refreshWithFlag and is raised by one after
     * each non-empty feed page. The feed methods treat 1 as the first page and add their header
     * adapter then. fetchData does not reset it.
     */
    private int pageIndex = 1;

    /**
     * Latest full result. It starts as an empty instance, so dispatchResult can read
     * display_summary before any reply has arrived.
     */
    private SearchAllMode searchAllMode = new SearchAllMode();
    /**
     * Module keys in display order, taken from arrOrder of the latest full result. getResponse
     * walks this list to decide which module adapters to add and in what order.
     */
    private List<String> sectionOrder = new ArrayList<>();
    /**
     * These lists are handed to the adapters in initViews. getResponse only clears and refills
     * them and never reassigns them. hosList is shared by hosAdapter and hitHosAdapter, and
     * docList by docAdapter and hitDocAdapter.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    private List<AllZoneDetailModel> circleList = new ArrayList<>();
    private List<AllZoneDetailModel> itemList = new ArrayList<>();
    private List<RemarkDocModel> docList = new ArrayList<>();
    private List<RemarkHosModel> hosList = new ArrayList<>();
    private List<Post> postList = new ArrayList<>();
    private List<CalendarRisk> effectList = new ArrayList<>();
    private List<SearchAllProductInfo> productList = new ArrayList<>();

    private List<ItemSearchVideoEntity> videoList = new ArrayList<>();
    private List<ItemQaModel> qaList = new ArrayList<>();
    /**
     * Video module of the latest full result. Its has_more decides whether the last video shows a
     * footer.
     */
    private SearchVideoModel searchVideoModel;

    /**
     * Module adapters are created once in initViews and given listeners once in bindListeners.
     * Each search reuses them and only updates their flags and keyword.
     */
    private SearchAllQaAdapter qaAdapter;
    private SearchAllNewMyDiaryAdapter diaryAdapter;
    private SearchAllPostAdapter postAdapter;
    private SearchAllDocAdapter docAdapter;
    private SearchHitDocAdapter hitDocAdapter;
    private SearchAllHosAdapter hosAdapter;
    private SearchHitHosAdapter hitHosAdapter;
    private SearchShopListViewAdapter shopAdapter;
    private SearchEffectAdapter effectAdapter;
    private SearchItemAdapter itemAdapter;
    private SearchCircleAdapter circleAdapter;
    private SearchVedioAdapter videoAdapter;
    /**
     * Shared builder reused by several click handlers and by reportExposure. Each use sets the
     * action again before tracking. Other handlers build a fresh builder each time.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Maps a module key to its count text, for example "product_arr" to the total followed by a
     * string resource. It is filled for products, diaries, doctors and hospitals and passed to
     * resultListener by dispatchResult.
     */
    private ArrayMap countMap = new ArrayMap();
    /**
     * Both listeners are set to the host activity in onAttach. The null checks in notifyTabMore,
     * notifyMoreClick and dispatchResult cover calls made before that.
     */
    private OnSearchAllMoreLisener moreListener;
    private ISearchResultLisener resultListener;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Replaced on every full result. Each adapter added gets a recycle limit at index
     * viewTypeCount.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Ordered adapters given to delegateAdapter. A full result clears and refills it with the hit
     * card and the module adapters, and the feed methods append their header and feed adapters
     * after them.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private SearchAllFeedStaggeredAdapter staggeredAdapter;
    private SearchAllFeedListAdapter listAdapter;
    /**
     * Recycle limit for each view type. The hit card, baike project and feed header calls pass a
     * literal 5 instead, which is the same value.
     */
    private int maxRecycledViews = 5;
    /**
     * Next pool index for setMaxRecycledViews. It is raised once for each adapter registered, so
     * with a hit card, a question module and a diary module the indices used are 0, 1, then 2, 3
     * and 4 for the diary header, grid and footer. It is reset to 0 before each full result.
     */
    private int viewTypeCount = 0;

    /**
     * The bundle must not be null. onAttach reads the keyword from its "content" entry through
     * getArguments() without a null check.
     */
    public static BaseFragment newInstance(Bundle bundle) {
        LazyLoadBaseFragment fragment = new SearchAllFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses context and activity, so it needs onAttach to have run. It is called from
     * onActivityCreated, after onCreateView has set rootView.
     */
    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both enabled. Only the load-more listener is bound, in
        // bindListeners, and it requests the next feed page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = rootView.findViewById(R.id.search_all_recyclerView);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Each module adapter except the two hit adapters gets its own layout helper, because
        // DelegateAdapter lays out each adapter with its own helper.
        qaAdapter = new SearchAllQaAdapter(getActivity(), qaList, new LinearLayoutHelper());

        // Two-column grid for diaries: 15dp padding on each side, a 15dp gap between columns, a
        // 5dp gap between rows and a white background.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        //设置上下左右的间距(单位:px)
        int padding = SystemUtils.dp2px(context, 15);
        // The same 15dp value is used as side padding here and as the column gap below.
        gridLayoutHelper.setPadding(padding, 0, padding, 0);
        // With auto-expand off, an odd last diary keeps single-column width and does not stretch
        // across the row.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setVGap(SystemUtils.dp2px(context, 5));
        gridLayoutHelper.setHGap(padding);
        gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        diaryAdapter = new SearchAllNewMyDiaryAdapter(getActivity(), diaryList, gridLayoutHelper);

        postAdapter = new SearchAllPostAdapter(activity, postList, new SearchAllPostAdapter.FocusOnListener() {

        }, new LinearLayoutHelper());

        docAdapter = new SearchAllDocAdapter(activity, docList, true, true, new LinearLayoutHelper());
        hosAdapter = new SearchAllHosAdapter(activity, hosList, true, true, new LinearLayoutHelper());
        // Used instead of hosAdapter when hospital_arr.hit is 1. It reads the same hosList. Its
        // constructor takes no layout helper.
        hitHosAdapter = new SearchHitHosAdapter(activity, hosList);
        shopAdapter = new SearchShopListViewAdapter(activity, productList, new LinearLayoutHelper());
        effectAdapter = new SearchEffectAdapter(activity, effectList, new LinearLayoutHelper());
        itemAdapter = new SearchItemAdapter(activity, itemList, new LinearLayoutHelper());
        circleAdapter = new SearchCircleAdapter(activity, circleList, new LinearLayoutHelper());
        videoAdapter = new SearchVedioAdapter(activity, videoList, new LinearLayoutHelper());

        // Used instead of docAdapter when doctor_arr.hit is 1, and reads the same docList.
        hitDocAdapter = new SearchHitDocAdapter(activity, docList);
    }

    @Override
    public void refresh(String keySearch) {
        refreshWithFlag(keySearch, false);
    }

    @Override
    public void refreshWithFlag(String keySearch, boolean force) {
        // dispatchResult runs before the keyword check, so a repeated term still sends the host an
        // update with isSuccess false.
        dispatchResult(false);
        if (keyword.equals(keySearch) && !force) {
            return;
        }
        keyword = keySearch;
        // Before the lazy first load, only the keyword is stored and the next search request sends
        // it. After that load, the list scrolls to the top, shows the loading state and requests
        // page 1 of the full result.
        if (isDataInitiated) {
            recyclerView.scrollToPosition(0);
            onLoading(R.color.transparent);
            // Resetting pageIndex makes the feed after this result start at page 1 and add its
            // header adapter again. viewTypeCount is reset here and again when the reply arrives.
            pageIndex = 1;
            requestType = "1";
            viewTypeCount = 0;
            searchPresenter.searchAll(keyword, sortType, categoryId, requestType, pageIndex + "");
        }

        // The host's cancelText follows the term even when no request was sent.
        if (activity != null) {
            activity.cancelText = keySearch;
        }
    }

    @Override
    public void fetchData() {
        onLoading(R.color.transparent);
        requestType = "1";
        searchPresenter.searchAll(keyword, sortType, categoryId, requestType, pageIndex + "");
    }

    @Override
    protected int getContentID() {
        return R.id.search_all_recyclerView;
    }

    @Override
    public <T> void getResponse(int what, HttpResponse<T> response) {
        // Only replies tagged 0 are handled. Other values are ignored.
        if (what == 0) {
            // Stops the load-more indicator if the refresh layout is still in a pull or load
            // state. Then the loading state is cleared before either branch runs.
            if (refreshLayout.getState().isOpening) {
                refreshLayout.finishLoadMore();
            }
            onLoadingSucc();
            // The result type tells which kind of request this reply answers: a SearchAllMode is
            // the full result, and anything else is a feed page from loadMore. A reply without a
            // result falls back to requestType, the type of the request sent last.
            if (response != null && response.result != null ? !(response.result instanceof SearchAllMode) : "2".equals(requestType)) {
                // A missing or failed feed reply turns off further load-more.
                if (response == null || !response.isSuccess()) {
                    refreshLayout.setNoMoreData(true);
                }
                // The "search_gray_level" preference picks how the feed is shown: "0" (the
                // default) adds no feed, "1" a single-column list and "2" a two-column staggered
                // grid. Any other value adds nothing. In those cases pageIndex is not advanced.
                String gradeMode = AppPreferencesHelper.getString("search_gray_level", "0");
                switch (gradeMode) {
                    case "0":
                        break;
                    case "1":
                        showListFeed((SearchAllFeedStaggeredModel) response.result);
                        break;
                    case "2":
                        showStaggeredFeed((SearchAllFeedStaggeredModel) response.result);
                        break;
                }
            } else if (response != null && response.isSuccess()) {
                // Hides any fail view from an earlier attempt and shows the refresh layout again.
                showFailView(false);
                // Lists are emptied in place so the adapters see the new data. countMap is emptied
                // too, so counts from the previous keyword cannot remain.
                diaryList.clear();
                circleList.clear();
                itemList.clear();
                hosList.clear();
                docList.clear();
                postList.clear();
                effectList.clear();
                productList.clear();
                videoList.clear();
                countMap.clear();
                qaList.clear();
                //模块数据

                searchAllMode = (SearchAllMode) response.result;
                // sectionOrder is replaced by the server's order, and the module loop below adds
                // adapters in exactly this order.
                sectionOrder = searchAllMode.arrOrder;
                //问题
                SearchAllMode.QuestionMode question_arr = searchAllMode.question_arr;
                // Questions are copied only when the list is non-empty. The other modules copy any
                // non-null list.
                if (question_arr != null && question_arr.list != null && question_arr.list.size() > 0) {
                    qaList.addAll(question_arr.list);
                }
                //日记
                SearchAllMode.DiaryMode diary_arr = searchAllMode.diary_arr;
                if (diary_arr != null && diary_arr.group != null) {
                    diaryList.addAll(diary_arr.group);
                }
                //圈子
                SearchAllMode.ZoneMode circle_arr = searchAllMode.circle_arr;
                if (circle_arr != null && circle_arr.child != null && circle_arr.child.item != null) {
                    circleList.addAll(circle_arr.child.item);
                }
                //项目
                SearchAllMode.ZoneMode item_arr = searchAllMode.item_arr;
                if (item_arr != null && item_arr.child != null && item_arr.child.item != null) {
                    itemList.addAll(item_arr.child.item);
                }

                //医院
                SearchAllMode.HosMode hospital_arr = searchAllMode.hospital_arr;
                if (hospital_arr != null && hospital_arr.hospital_list != null) {
                    hosList.addAll(hospital_arr.hospital_list);
                }
                //医生
                SearchAllMode.DocMode doctor_arr = searchAllMode.doctor_arr;
                if (doctor_arr != null && doctor_arr.doctor_list != null) {
                    docList.addAll(doctor_arr.doctor_list);
                }
                //post
                SearchAllMode.PostMode post_arr = searchAllMode.post_arr;
                // Posts sit one level deeper, under post_arr.child.post, so both levels are
                // checked.
                if (post_arr != null) {
                    SearchAllMode.PostModeSon child = post_arr.child;
                    if (child != null && child.post != null) {
                        postList.addAll(child.post);
                    }
                }
                //功效
                SearchAllMode.EffectMode effectTag_arr = searchAllMode.effectTag_arr;
                if (effectTag_arr != null && effectTag_arr.list != null) {
                    effectList.addAll(effectTag_arr.list);
                }
                //产品
                SearchAllMode.ProductMode arr_product = searchAllMode.arr_product;
                if (arr_product != null && arr_product.product != null && arr_product.product != null) {
                    productList.addAll(arr_product.product);
                }

                //视频
                searchVideoModel = searchAllMode.video_arr;
                if (searchVideoModel != null && searchVideoModel.video_arr != null) {
                    videoList.addAll(searchVideoModel.video_arr);
                }

                // Module adapters are collected again from scratch. A new pool and a new
                // DelegateAdapter are installed so the view type indices, which start again at 0,
                // match the new adapters.
                adapters.clear();

                recycledViewPool = new RecyclerView.RecycledViewPool();
                recyclerView.setRecycledViewPool(recycledViewPool);

                delegateAdapter = new DelegateAdapter(layoutManager);
                recyclerView.setAdapter(delegateAdapter);

                // Starts a new exposure record whose querytype is the hit type. It must run before
                // any appendMode call in the loop below, because appendMode uses the StringBuilder
                // created here.
                PointStatistics.resetWithType(searchAllMode.hitType);
                viewTypeCount = 0;
                //精准数据
                switch (searchAllMode.hitType) {
                    case 3:
                        if (searchAllMode.hitBaiKeProject != null) {
                            SearchHitBaiKeAdapter hitBaiKeAdapter = new SearchHitBaiKeAdapter(activity, searchAllMode.hitBaiKeProject);
                            adapters.add(hitBaiKeAdapter);
                            // The card's question link opens the question tab through
                            // notifyTabMore.
                            recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                            hitBaiKeAdapter.setQaListener(new SearchHitBaiKeAdapter.searchHitProductQaListener() {
                                @Override
                                public void onQaSelected() {
                                    notifyTabMore("question_arr");
                                }
                            });
                        }
                        break;
                    case 7:
                        // The effect card is shown only when it has a non-empty intro or a
                        // non-empty content list. Case 8 applies the same rule to the indication
                        // card.
                        if (searchAllMode.hitEffectCard != null && (!TextUtils.isEmpty(searchAllMode.hitEffectCard.getIntro()) || (searchAllMode.hitEffectCard.getContent() != null && searchAllMode.hitEffectCard.getContent().size() > 0))) {

                            SearchHitTopAdapter adapter = new SearchHitTopAdapter(activity, searchAllMode.hitEffectCard);
                            adapter.setListener(new ISearchTargerLisener() {
                                @Override
                                public void onTargetChanged(String es) {
                                    // The card's target value is passed as the path with type
                                    // "product_arr", so the host receives (es, "product_arr").
                                    notifyMoreClick("product_arr", es);
                                }
                            });
                            adapters.add(adapter);
                            recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                        }
                        break;
                    case 8:
                        if (searchAllMode.hitIndicationCard != null && (!TextUtils.isEmpty(searchAllMode.hitIndicationCard.getIntro()) || (searchAllMode.hitIndicationCard.getContent() != null && searchAllMode.hitIndicationCard.getContent().size() > 0))) {
                            SearchHitTopAdapter adapter = new SearchHitTopAdapter(activity, searchAllMode.hitIndicationCard);
                            adapter.setListener(new ISearchTargerLisener() {
                                @Override
                                public void onTargetChanged(String es) {
                                    notifyMoreClick("product_arr", es);
                                }
                            });
                            adapters.add(adapter);
                            recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                        }
                        break;
                    case 11:
                        if (searchAllMode.hitBaiKeProduct != null) {
                            // SearchBaikeAdapter takes a list, so the single matched product is
                            // wrapped in a list of one.
                            List<ItemBaikeEntity> itemBaikeEntityList = new ArrayList<>(1);
                            itemBaikeEntityList.add(searchAllMode.hitBaiKeProduct);
                            SearchBaikeAdapter baikeAdapter = new SearchBaikeAdapter(activity, itemBaikeEntityList, new LinearLayoutHelper());
                            adapters.add(baikeAdapter);
                            recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                        }
                        break;
                    case 14:
                        // The mirror card is added without a null check, unlike the other hit
                        // cases.
                        SearchHitMirrorAdapter hitMirrorAdapter = new SearchHitMirrorAdapter(activity, searchAllMode.hitMirror);
                        adapters.add(hitMirrorAdapter);
                        recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
                        break;
                }

                //模块数据
                for (int i = 0; i < sectionOrder.size(); i++) {
                    int cellType = -1;
                    switch (sectionOrder.get(i)) {
                        case "question_arr":
                            cellType = 0;
                            break;
                        case "product_arr":
                            cellType = 1;
                            break;
                        case "diary_arr":
                            cellType = 2;
                            break;
                        case "circle_arr":
                            cellType = 3;
                            break;
                        case "item_arr":
                            cellType = 4;
                            break;
                        case "effectTag_arr":
                            cellType = 5;
                            break;
                        case "post_arr":
                            cellType = 6;
                            break;
                        case "doctor_arr":
                            cellType = 7;
                            break;
                        case "hospital_arr":
                            cellType = 8;
                            break;
                        case "video_arr":
                            cellType = 9;
                            break;
                        case "official_account_arr":
                            cellType = 10;
                            break;
                    }
                    switch (cellType) {
                        case 0:
                            //问题
                            if (qaList != null && qaList.size() > 0) {
                                // qaList is non-empty only if question_arr was non-null when it
                                // was filled, so question_arr can be read here. The same holds for
                                // arr_product, diary_arr, circle_arr, item_arr and post_arr in the
                                // cases below. The has_more test reduces to has_more equal to "1".
                                if (!TextUtils.isEmpty(question_arr.has_more) && "1".equals(question_arr.has_more)) {
                                    qaAdapter.setShowMore(true);
                                } else {
                                    qaAdapter.setShowMore(false);
                                }
                                qaAdapter.setKeyword(keyword);
                                adapters.add(qaAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                            } else {
                                qaAdapter.setShowMore(false);
                            }
                            break;
                        case 1:
                            //产品
                            if (productList != null && productList.size() != 0) {
                                if (!TextUtils.isEmpty(arr_product.has_more) && "1".equals(arr_product.has_more)) {
                                    shopAdapter.setShowMore(true);
                                } else {
                                    shopAdapter.setShowMore(false);
                                }
                                shopAdapter.setSearchKeyword(arr_product.total);
                                adapters.add(shopAdapter);
                                shopAdapter.setFilterTag(keyword);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                                // The count text is the total joined to a localized suffix, so a
                                // total of 12 gives "12" followed by the product suffix.
                                countMap.put("product_arr", arr_product.total + context.getResources().getString(R.string.search_count_product_str));
                                // Mode ids are collected in display order: product 1, diary 2,
                                // hospital 3, doctor 4, post 6, video 7, circle 10. For the order
                                // product, diary, post the exposure event carries "1,2,6".
                                PointStatistics.appendMode("1");
                            } else {
                                shopAdapter.setShowMore(false);
                            }
                            break;
                        case 2:
                            //日记
                            if (diaryList != null && diaryList.size() != 0) {
                                // The diary module uses three adapters: a new header, the shared
                                // grid and a new footer. Each takes its own pool index, so
                                // viewTypeCount rises by three here.
                                SearchAllNewMyDiaryHeaderAdapter headerAdapter = new SearchAllNewMyDiaryHeaderAdapter(context, new LinearLayoutHelper());
                                if (!TextUtils.isEmpty(diary_arr.has_more) && "1".equals(diary_arr.has_more)) {
                                    headerAdapter.setShowMore(true);
                                } else {
                                    headerAdapter.setShowMore(false);
                                }
                                // The header's "see all" handler does the same as the one bound to
                                // diaryAdapter in bindListeners: it opens the diary tab and tracks
                                // the same two events.
                                headerAdapter.setListener(new SearchAllLisener() {
                                    @Override
                                    public void onTagSelected(String keyword) {
                                        notifyTabMore("diary_arr");
                                        statisticBuilder.setFromAction("search_result:composite_alldiary").setFromActionExt().setStatus("1");
                                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                                        TongJiUtils.onEvent("search.composite.dairy.all");
                                    }

                                    @Override
                                    public void onIndexSelected(int index) {

                                    }
                                });

                                adapters.add(headerAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                                adapters.add(diaryAdapter);
                                diaryAdapter.setKeyword(keyword);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);

                                SearchAllNewMyDiaryFooterAdapter footerAdapter = new SearchAllNewMyDiaryFooterAdapter(context, new LinearLayoutHelper());
                                adapters.add(footerAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                                countMap.put("diary_arr", diary_arr.total + context.getResources().getString(R.string.search_count_diary_str));
                                PointStatistics.appendMode("2");
                            } else {
                                // With no diaries the grid adapter's diary flag is cleared, and no
                                // diary adapters are added.
                                diaryAdapter.setDiaryFlag(false);
                            }
                            break;
                        case 3:
                            //圈子
                            if (circleList != null && circleList.size() != 0) {
                                if (!TextUtils.isEmpty(circle_arr.has_more) && "1".equals(circle_arr.has_more)) {
                                    circleAdapter.setShowMore(true);
                                } else {
                                    circleAdapter.setShowMore(false);
                                }
                                adapters.add(circleAdapter);
                                circleAdapter.setKeyword(keyword);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                                PointStatistics.appendMode("10");
                            } else {
                                circleAdapter.setShowMore(false);
                            }
                            break;
                        case 4:
                            //项目
                            if (itemList != null && itemList.size() != 0) {
                                if (!TextUtils.isEmpty(item_arr.has_more) && "1".equals(item_arr.has_more)) {
                                    itemAdapter.setShowFooter(true);
                                } else {
                                    itemAdapter.setShowFooter(false);
                                }
                                itemAdapter.setKeyword(keyword);
                                adapters.add(itemAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                            } else {
                                itemAdapter.setShowFooter(false);
                            }
                            break;
                        case 5:
                            //功效
                            if (effectList != null && effectList.size() != 0) {
                                // The effect footer is always hidden, because effect data has no
                                // has_more check here.
                                effectAdapter.setShowFooter(false);
                                effectAdapter.setEffectTag(keyword);
                                adapters.add(effectAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                            } else {
                                effectAdapter.setShowFooter(false);
                            }
                            break;
                        case 6:
                            //post
                            if (postList != null && postList.size() != 0) {
                                if (!TextUtils.isEmpty(post_arr.has_more) && "1".equals(post_arr.has_more)) {
                                    postAdapter.setShowMore(true);
                                } else {
                                    postAdapter.setShowMore(false);
                                }
                                postAdapter.setSource(keyword);
                                adapters.add(postAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                                PointStatistics.appendMode("6");
                            } else {
                                postAdapter.setShowMore(false);
                            }
                            break;
                        case 7:
                            //医生
                            if (doctor_arr.hit == 1) {
                                hitDocAdapter.setSourceTag(keyword);
                                hitDocAdapter.setHasMoreFlag(doctor_arr.has_more);
                                adapters.add(hitDocAdapter);
                            } else if (docList != null && docList.size() != 0) {
                                if (!TextUtils.isEmpty(doctor_arr.has_more) && "1".equals(doctor_arr.has_more)) {
                                    docAdapter.setShowMoreButton(true);
                                } else {
                                    docAdapter.setShowMoreButton(false);
                                }
                                docAdapter.setSearchKeyword(keyword);
                                adapters.add(docAdapter);
                            } else {
                                docAdapter.setShowMoreButton(false);
                            }
                            recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                            countMap.put("doctor_arr", doctor_arr.total + context.getResources().getString(R.string.search_count_doc_str));
                            PointStatistics.appendMode("4");
                            break;
                        case 8:
                            //医院
                            if (hospital_arr.hit == 1) {
                                hitHosAdapter.setKeyword(keyword);
                                hitHosAdapter.setJumpFlag(hospital_arr.total);
                                hitHosAdapter.setHasMoreFlag(hospital_arr.has_more);
                                adapters.add(hitHosAdapter);
                            } else if (hosList != null && hosList.size() != 0) {
                                if (!TextUtils.isEmpty(hospital_arr.has_more) && "1".equals(hospital_arr.has_more)) {
                                    hosAdapter.setShowMore(true);
                                } else {
                                    hosAdapter.setShowMore(false);
                                }
                                hosAdapter.setSearchKeyword(keyword);
                                adapters.add(hosAdapter);
                            } else {
                                hosAdapter.setShowMore(false);
                            }
                            recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                            countMap.put("hospital_arr", hospital_arr.total + context.getResources().getString(R.string.search_count_hos_str));
                            PointStatistics.appendMode("3");
                            break;
                        case 9:
                            if (videoList != null && videoList.size() != 0) {
                                // Every video is marked as a footer item, and the first one also
                                // as the header carrying the section title. If more videos exist,
                                // only the last item gets the "see more" footer text, and the
                                // adapter's footer is turned on.
                                for (ItemSearchVideoEntity item : videoList) {
                                    item.isFooter.set(true);
                                }
                                ItemSearchVideoEntity item = videoList.get(0);
                                item.isHeader.set(true);
                                item.headerString.set(ResUtils.getString(R.string.search_title_video));

                                if (searchVideoModel != null && !TextUtils.isEmpty(searchVideoModel.has_more) && "1".equals(searchVideoModel.has_more)) {
                                    videoList.get(videoList.size() - 1).fooferString.set("查看更多视频");
                                    videoAdapter.setShowFooter(true);
                                } else {
                                    videoAdapter.setShowFooter(false);
                                }
                                adapters.add(videoAdapter);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                                PointStatistics.appendMode("7");
                            } else {
                                videoAdapter.setShowFooter(false);
                            }
                            break;
                        case 10:
                            // The official-account module is shown only when the result carries
                            // that data. Its "see all" handler opens the official_account_arr tab.
                            if (searchAllMode.officialAccountMode != null) {
                                SearchHitSpecialUserAdapter adapter1 = new SearchHitSpecialUserAdapter(activity, searchAllMode.officialAccountMode);
                                adapter1.setKeyword(keyword);
                                adapter1.setListener(new SearchAllLisener() {
                                    @Override
                                    public void onTagSelected(String keyword) {
                                        notifyTabMore("official_account_arr");
                                    }

                                    @Override
                                    public void onIndexSelected(int index) {

                                    }
                                });
                                adapters.add(adapter1);
                                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                            }
                            break;
                    }
                }
                // Sends the counts to the host after the loop has filled countMap.
                dispatchResult(true);

                delegateAdapter.setAdapters(adapters);

                // With no adapters the "no data" stub is inflated once and kept in emptyView.
                // Later empty results only make it visible again. A non-empty result hides it.
                if (adapters.size() == 0) {
                    if (emptyView == null) {
                        ViewStub stub = (ViewStub) rootView.findViewById(R.id.da_data_view);
                        emptyView = stub.inflate();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (emptyView != null && emptyView.getVisibility() != View.GONE) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Exposure is reported only after the next layout pass, so recyclerView has
                    // children to inspect. The listener removes itself first, so it runs once per
                    // result.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            reportExposure();
                        }
                    });
                }
                // The first feed page is requested as soon as the modules are built. pageIndex is
                // not reset here; refreshWithFlag sets it to 1. requestType becomes "2"; its reply
                // takes the feed branch by its result type.
                loadMore();
                // Sends the mode ids gathered in this pass with the hit type.
                PointStatistics.reportExposure();
            } else {
                showFailView(true);
            }
        }
    }

    /**
     * Appends a page of the staggered two-column feed. On page 1 it adds a header adapter and a
     * new grid adapter after the modules. Later pages go to the existing grid adapter.
     */
    private void showStaggeredFeed(SearchAllFeedStaggeredModel data) {
        // An empty or missing page turns off load-more and leaves pageIndex unchanged.
        if (data != null && data.getList() != null && data.getList().size() > 0) {

            // The header adapter goes in only for page 1, so a refreshed search that starts again
            // at page 1 gets a new header after its modules.
            if (pageIndex == 1) {
                SearchAllFeedWonderfulContentAdapter wonderfulContentAdapter = new SearchAllFeedWonderfulContentAdapter(activity);
                adapters.add(wonderfulContentAdapter);
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
            }

            if (staggeredAdapter == null || pageIndex == 1) {
                MStaggeredLayoutHelper staggeredLayoutHelper = new MStaggeredLayoutHelper(2);
                staggeredLayoutHelper.setBgColor(ResUtils.getColor(R.color.color_f8f8f8));
                // The grid has 15dp side padding and 10dp gaps both between columns and between
                // rows, on a light grey background.
                int gap = SystemUtils.dp2px(activity, 10);
                int padding = SystemUtils.dp2px(activity, 15);

                staggeredLayoutHelper.setPadding(padding, 0, padding, 0);
                staggeredLayoutHelper.setHGap(gap);
                staggeredLayoutHelper.setVGap(gap);
                staggeredAdapter = new SearchAllFeedStaggeredAdapter(activity, data.getList(), staggeredLayoutHelper);
                staggeredAdapter.setSource(keyword);
                adapters.add(staggeredAdapter);
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                // The whole adapters list is given to delegateAdapter again so it picks up the two
                // appended adapters.
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
            } else {
                // Later pages hand the page's list to the existing grid adapter through setItems,
                // without adding a view type.
                staggeredAdapter.setItems(data.getList());
            }

            // Advancing only after a non-empty page means the next loadMore asks for the following
            // page. For example, after page 1 it asks for "2".
            pageIndex++;
            // A has_more of "0" turns off load-more. Any other value, including null, keeps it on.
            if ("0".equals(data.getHas_more())) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * The path goes where notifyTabMore passes the keyword, so the host receives (path, type).
     */
    private void notifyMoreClick(String type, String path) {
        if (moreListener != null) {
            moreListener.onSearchAllMore(path, type);
        }
    }

    /**
     * Exposure record of one full result. Its fields are static, so every instance of this
     * fragment shares them. resetWithType must run before appendMode and reportExposure, because
     * modeIds is null until then.
     */
    private static class PointStatistics {
        private static StringBuilder modeIds;
        private static String queryType;

        public static void reportExposure() {
            // Sends one event with the comma-joined mode ids and the hit type as querytype.
            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder().setFromAction("search_result:exposure").setFromActionExt("mode_id", modeIds.toString(), "querytype", queryType);
            FenberexStatistic.getInstance().track(builder.build());
        }

        public static void resetWithType(int hitType) {
            modeIds = new StringBuilder();
            // Clears the ids and keeps the hit type as text, so hit type 7 becomes "7".
            queryType = String.valueOf(hitType);
        }

        public static void appendMode(String modeId) {
            // A comma goes only between ids, so appending "1", "2" and "6" gives "1,2,6".
            if (modeIds.length() != 0) {
                modeIds.append(",");
            }
            modeIds.append(modeId);
        }
    }

    /**
     * Single-column form of the feed, following the same page rules as showStaggeredFeed. Its
     * header adapter uses layout style 1. Later pages are added through addItems followed by an
     * explicit refresh.
     */
    private void showListFeed(SearchAllFeedStaggeredModel data) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {

            if (pageIndex == 1) {
                SearchAllFeedWonderfulContentAdapter wonderfulContentAdapter = new SearchAllFeedWonderfulContentAdapter(activity);
                wonderfulContentAdapter.setLayoutStyle(1);
                adapters.add(wonderfulContentAdapter);
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, 5);
            }

            // A new list adapter is made for page 1 or when none exists yet. Any earlier one stays
            // only if it is still in adapters.
            if (listAdapter == null || pageIndex == 1) {
                listAdapter = new SearchAllFeedListAdapter(getActivity(), data.getList());

                listAdapter.setSearchKeyword(keyword);
                adapters.add(listAdapter);
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, maxRecycledViews);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
            } else {
                listAdapter.addItems(data.getList());
                listAdapter.notifyDataSetChanged();
            }

            // Same paging rule as the staggered feed: advance only on a non-empty page, and "0" in
            // has_more ends loading.
            pageIndex++;
            if ("0".equals(data.getHas_more())) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Asks the host to open the tab for the given module key, passing the current keyword.
     */
    private void notifyTabMore(String type) {
        if (moreListener != null) {
            moreListener.onSearchAllMore(keyword, type);
        }
    }

    /**
     * Clears countMap unless the last full result has display_summary "1". The host then receives
     * an empty map when summaries are off. The map stays cleared until the next full result fills
     * it.
     */
    private void dispatchResult(boolean isSuccess) {
        if (resultListener != null) {
            if (searchAllMode == null || TextUtils.isEmpty(searchAllMode.display_summary) || !"1".equals(searchAllMode.display_summary)) {
                countMap.clear();
            }
            resultListener.onResultsUpdated(countMap, isSuccess);
        }
    }

    /**
     * The fail view is inflated from its stub on first use and kept. Tapping it calls fetchData.
     * The fail view and the refresh layout are shown in turn, never both. The visibility checks
     * only skip setting a value that is already in place.
     */
    private void showFailView(boolean show) {
        if (show) {
            if (failView == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.fail_stub);
                failView = stub.inflate();
                failView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        fetchData();
                    }
                });
            }
            failView.setVisibility(View.VISIBLE);
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (failView != null) {
                failView.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the adapters made in initViews, so it must run after it. Binding happens once, and
     * later searches reuse these listeners.
     */
    private void bindListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops, reportExposure checks the items now on screen.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        reportExposure();
                        break;
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Each load-more gesture requests the next feed page.
                loadMore();
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer videoPlayer = view.findViewById(R.id.videoPlay);
                if (videoPlayer != null) {
                    if (JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                        JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                        if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });

        qaAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("question_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });
        diaryAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("diary_arr");

                statisticBuilder.setFromAction("search_result:composite_alldiary").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("search.composite.dairy.all");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        postAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                TongJiUtils.onEvent("search.composite.post.all");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allpost").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                notifyTabMore("post_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        docAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                TongJiUtils.onEvent("search.composite.doctor.all");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_alldoctor").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                notifyTabMore("doctor_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        hosAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                TongJiUtils.onEvent("search.composite.hospital.all");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allhospital").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                notifyTabMore("hospital_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        hitHosAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("hospital_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        shopAdapter.setSearchListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("product_arr");

                statisticBuilder.setFromAction("search_result:composite_allproduct").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("search.composite.goods.all");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        effectAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {

                notifyTabMore("effectTag_arr");
            }

            @Override
            public void onIndexSelected(int index) {
                TongJiUtils.onEvent("search.composite.effect");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_effect").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                // Opens the project page for the effect at the tapped position in effectList.
                new Router("/app/medical_beauty_project")
                        .build().withString("effect_id", effectList.get(index).getSeq())
                        .navigation(context);
            }
        });

        itemAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("item_arr");
            }

            @Override
            public void onIndexSelected(int index) {
                TongJiUtils.onEvent("search.composite.project");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_project").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                // Opens the project page with the menu and item ids of the tapped entry in
                // itemList.
                new Router("/app/medical_beauty_project")
                        .build().withString("menu1_id", itemList.get(index).menu1_id)
                        .withString("menu2_id", itemList.get(index).menu2_id)
                        .withString("item_id", itemList.get(index).item_id)
                        .navigation(context);
            }
        });
        circleAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("circle_arr");
            }

            @Override
            public void onIndexSelected(int index) {
                TongJiUtils.onEvent("search.composite.jump");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_circle").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                // Opens the circle page with the team type and tag id of the tapped entry in
                // circleList.
                new Router("/app/zone_project")
                        .build().withString("team_type", circleList.get(index).getTeam_type())
                        .withString("tag_id", circleList.get(index).getTag_id())
                        .navigation(context);
            }
        });

        videoAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", SearchAllFeedFragment.this.keyword);
                // "See all videos" opens the video channel list for the fragment's own keyword,
                // not for the handler's parameter of the same name.
                new Router("/app/video_channel_list").build().withString("keyword", SearchAllFeedFragment.this.keyword).navigation(context);

                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allvideo").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
            }

            @Override
            public void onIndexSelected(int index) {
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_video").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                // Opens the video detail page for the post id of the tapped video.
                VideoDetailActivity.newInstence(context, videoList.get(index).getPost_id());
            }
        });
        hitDocAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String keyword) {
                notifyTabMore("doctor_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });
    }

    /**
     * Sends the current pageIndex as a feed request. The reply is identified by its result type,
     * not by requestType.
     */
    private void loadMore() {
        requestType = "2";
        searchPresenter.searchAll(keyword, sortType, categoryId, requestType, pageIndex + "");
    }

    /**
     * Reports items on screen that have not yet been reported. A child counts only when its
     * not_upload tag is true. The tag is set to false on report, so the same view is not reported
     * twice. Product and diary items each send their own event. Other items send a feed event, but
     * only if they carry a model tag.
     */
    private void reportExposure() {
        // Only the children recyclerView has currently attached are checked, so items off screen
        // wait until a later scroll.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null) {
                boolean needReport = (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload);
                if (needReport) {
                    if (recyclerView.getChildAt(i).getTag(R.id.search_all_prouduct_type_id) != null
                            && (boolean) recyclerView.getChildAt(i).getTag(R.id.search_all_prouduct_type_id)) {
                        recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                        statisticBuilder.setFromAction("search_result:composite_product_adexposure")
                                .setFromActionExt(
                                        "product_id", (String) recyclerView.getChildAt(i).getTag(R.id.product_id),
                                        "product_num ", (String) recyclerView.getChildAt(i).getTag(R.id.product_num),
                                        "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else if (recyclerView.getChildAt(i).getTag(R.id.search_alldiary_type_id) != null
                            && (boolean) recyclerView.getChildAt(i).getTag(R.id.search_alldiary_type_id)) {
                        recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                        statisticBuilder.setFromAction("search_result:composite_diary_adexposure")
                                .setFromActionExt(
                                        "group_id", (String) recyclerView.getChildAt(i).getTag(R.id.post_id),
                                        "group_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num),
                                        "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else {
                        if (recyclerView.getChildAt(i).getTag(R.id.model) != null) {
                            needReport = (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload);
                            if (needReport) {
                                recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                                statisticBuilder.setFromAction("search_result:composite_feed_exposure")
                                        .setFromActionExt(
                                                "post_id", (String) recyclerView.getChildAt(i).getTag(R.id.post_id),
                                                "serial_num ", (String) recyclerView.getChildAt(i).getTag(R.id.serial_num),
                                                "model", (String) recyclerView.getChildAt(i).getTag(R.id.model),
                                                "type", (String) recyclerView.getChildAt(i).getTag(R.id.type),
                                                "branch_num", (String) recyclerView.getChildAt(i).getTag(R.id.branch_num));
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (SearchIndexActivity) context;
        searchPresenter = new SearchAllDo(this);
        moreListener = activity;
        resultListener = activity;
        // Sets the first keyword from the "content" argument, defaulting to an empty string when
        // it is absent.
        keyword = getArguments().getString("content", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the loading state when the view goes away.
        onLoadingSucc();
    }
}
