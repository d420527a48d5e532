/*
 * Shows the combined search-results page: it sends the keyword to a presenter, gets back one
 * response holding many result groups, and lays out each non-empty group as a section of a single
 * RecyclerView made from vlayout delegate adapters. onAttach makes the host SearchIndexActivity
 * both the "more" listener and the result listener, and onActivityCreated builds the section
 * adapters and then their click listeners. fetchData or refreshWithFlag start a query, and its
 * answer arrives in getResponse. getResponse refills the shared data lists, puts an optional hit
 * card first, then adds sections in the order the server gives in arrOrder and publishes the
 * section counts. Clicks go either to the host through onSearchAllMore or straight to another
 * screen, and exposure statistics are sent after layout and whenever scrolling stops.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.SearchLiveActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchAllDocAdapter;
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
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitMirrorAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchHitTopAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchItemAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchLiveListViewAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchOfficialAccountAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchShopListViewAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.SearchVedioAdapter;
import com.selvarix.soyoungapp.main.home.search.entity.BaikeModel;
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
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.SearchAllMode;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.videodetail.VideoDetailActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.model.SearchAllProductInfo;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRisk;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Lazily loaded fragment that acts as the view for the SearchAllDo presenter (INetResponse) and
 * can be re-queried by its host through ISearchFragmentRefresh.
 */
public class SearchAllFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh, INetResponse {

    private View rootView;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Section adapters in display order for the current response; getResponse clears and rebuilds
     * it, then hands it to a new DelegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
    /**
     * Replaced on every successful response, so pool limits set for an earlier result never carry
     * over to the next one.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private VirtualLayoutManager layoutManager;

    private SearchIndexActivity activity;
    /**
     * Both views come from ViewStubs and stay null until first needed; each is inflated at most
     * once and after that only shown or hidden.
     */
    private View emptyView, failView;
    private ISearchAllDo presenter;

    /**
     * Both listeners are the host activity, assigned in onAttach; every use is null-checked, so
     * calls made before attach do nothing.
     */
    private OnSearchAllMoreLisener moreListener;
    private ISearchResultLisener resultListener;

    /**
     * keyword is the current query, replaced by refreshWithFlag; sortType and filterType stay "0"
     * in this class and are passed unchanged to every searchAll call.
     */
    private String keyword = "", sortType = "0", filterType = "0";
    /**
     * Starts as an empty model so notifyResultListener can read display_summary before any
     * response has arrived.
     */
    private SearchAllMode searchMode = new SearchAllMode();

    /**
     * Replaced by the server's arrOrder on each success; its strings pick which sections
     * getResponse adds and in what order.
     */
    private List<String> orderList = new ArrayList<>();
    /**
     * These list objects are handed to the adapters in initAdapters and are later cleared and
     * refilled in place, never replaced, so each adapter keeps the same list instance across
     * responses.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    private List<AllZoneDetailModel> circleList = new ArrayList<>();
    private List<AllZoneDetailModel> itemList = new ArrayList<>();
    private List<RemarkDocModel> doctorList = new ArrayList<>();
    private List<RemarkHosModel> hospitalList = new ArrayList<>();
    private List<Post> postList = new ArrayList<>();
    private List<CalendarRisk> effectList = new ArrayList<>();
    private List<SearchAllProductInfo> productList = new ArrayList<>();
    private List<ItemBaikeEntity> baikeList = new ArrayList<>();
    private List<ItemSearchVideoEntity> videoList = new ArrayList<>();
    private List<LiveContentModel> liveList = new ArrayList<>();
    private List<ItemQaModel> qaList = new ArrayList<>();
    /**
     * Kept as fields because the baike and video click listeners read hit, list and has_more from
     * the latest response after getResponse returns.
     */
    private BaikeModel wikiModel;
    private SearchVideoModel videoModel;

    /**
     * One long-lived adapter per reusable section, created once in initAdapters; getResponse only
     * changes their flags and keyword before adding them back to adapterList.
     */
    private SearchLiveListViewAdapter liveAdapter;
    private SearchVedioAdapter videoAdapter;
    private SearchBaikeAdapter baikeAdapter;
    private SearchCircleAdapter circleAdapter;
    private SearchItemAdapter itemAdapter;
    private SearchEffectAdapter effectAdapter;
    private SearchShopListViewAdapter productAdapter;
    private SearchAllHosAdapter hospitalAdapter;
    private SearchAllDocAdapter doctorAdapter;
    private SearchAllPostAdapter postAdapter;
    private SearchAllNewMyDiaryAdapter diaryAdapter;
    private SearchAllQaAdapter qaAdapter;

    /**
     * One builder shared by several click handlers and by reportVisibleExposure; every use sets
     * its from-action again before build, so a value left over from the previous event gets
     * overwritten.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Maps a section key such as "diary_arr" to a display string made of the server total plus a
     * localized suffix; it is sent to the host in notifyResultListener.
     */
    private ArrayMap countMap = new ArrayMap();

    /**
     * The bundle should carry the query under "content"; onAttach reads it from getArguments, so
     * passing null here makes onAttach throw.
     */
    public static BaseFragment newInstance(Bundle bundle) {
        LazyLoadBaseFragment fragment = new SearchAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after onCreateView, because it looks up the RecyclerView in rootView, and before
     * bindListeners, which sets listeners on every adapter created here.
     */
    private void initAdapters() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_all_recyclerView);
        layoutManager = new VirtualLayoutManager(context);//这里通过线性布局控制view直接的排列
        recyclerView.setLayoutManager(layoutManager);

        qaAdapter = new SearchAllQaAdapter(getActivity(), qaList, new LinearLayoutHelper());
        // Diary results are drawn as a two-column grid with 15dp side padding, 5dp between rows
        // and 15dp between columns on a white background; with auto-expand off, an odd last item
        // stays one column wide.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setPadding(SystemUtils.dip2px(context, 15), 0, SystemUtils.dip2px(context, 15), 0);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setVGap(SystemUtils.dip2px(context, 5));
        gridLayoutHelper.setHGap(SystemUtils.dip2px(context, 15));
        gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        diaryAdapter = new SearchAllNewMyDiaryAdapter(getActivity(), diaryList, gridLayoutHelper);

        postAdapter = new SearchAllPostAdapter(activity, postList, new SearchAllPostAdapter.FocusOnListener() {
        }, new LinearLayoutHelper());
        doctorAdapter = new SearchAllDocAdapter(activity, doctorList, true, true, new LinearLayoutHelper());
        hospitalAdapter = new SearchAllHosAdapter(activity, hospitalList, true, true, new LinearLayoutHelper());
        productAdapter = new SearchShopListViewAdapter(activity, productList, new LinearLayoutHelper());
        effectAdapter = new SearchEffectAdapter(activity, effectList, new LinearLayoutHelper());
        itemAdapter = new SearchItemAdapter(activity, itemList, new LinearLayoutHelper());
        circleAdapter = new SearchCircleAdapter(activity, circleList, new LinearLayoutHelper());
        baikeAdapter = new SearchBaikeAdapter(activity, baikeList, new LinearLayoutHelper());
        videoAdapter = new SearchVedioAdapter(activity, videoList, new LinearLayoutHelper());
        liveAdapter = new SearchLiveListViewAdapter(activity, liveList, new LinearLayoutHelper());
    }

    /**
     * Gives the base class the id of the results RecyclerView.
     */
    @Override
    protected int getContentID() {
        return R.id.search_all_recyclerView;
    }

    /**
     * Only responses tagged with flag 0 are handled; any other flag is ignored, and this also
     * skips the loading-state change.
     */
    @Override
    public <T> void getResponse(int flag, HttpResponse<T> response) {
        if (flag == 0) {
            onLoadingSucc();
            // A null or unsuccessful response leaves the old lists and adapters on screen and
            // shows the retry view instead.
            if (response != null && response.isSuccess()) {
                showFailView(false);
                //重置adapter的数据
                {
                    // Every list is emptied first so that a section missing from the new response
                    // cannot show rows from the previous query; countMap is cleared too so old
                    // counts are not published.
                    diaryList.clear();
                    circleList.clear();
                    itemList.clear();
                    hospitalList.clear();
                    doctorList.clear();
                    postList.clear();
                    effectList.clear();
                    productList.clear();
                    baikeList.clear();
                    videoList.clear();
                    liveList.clear();
                    countMap.clear();
                    qaList.clear();
                }
                // The result is cast to SearchAllMode without a check, so the presenter must
                // answer flag 0 with that type.
                searchMode = (SearchAllMode) response.result;
                orderList = searchMode.arrOrder;
                SearchAllMode.QuestionMode question_arr = searchMode.question_arr;
                // Each group is copied only when its container and inner list are present; a
                // missing group leaves its list empty, and the order loop below then skips that
                // section.
                if (question_arr != null && question_arr.list != null && question_arr.list.size() > 0) {
                    qaList.addAll(question_arr.list);
                }
                SearchAllMode.DiaryMode diaryMode = searchMode.diary_arr;
                if (diaryMode != null && diaryMode.group != null) {
                    diaryList.addAll(diaryMode.group);
                }
                SearchAllMode.ZoneMode circleMode = searchMode.circle_arr;
                if (circleMode != null && circleMode.child != null && circleMode.child.item != null) {
                    circleList.addAll(circleMode.child.item);
                }
                SearchAllMode.ZoneMode itemMode = searchMode.item_arr;
                if (itemMode != null && itemMode.child != null && itemMode.child.item != null) {
                    itemList.addAll(itemMode.child.item);
                }
                SearchAllMode.HosMode hosMode = searchMode.hospital_arr;
                if (hosMode != null && hosMode.hospital_list != null) {
                    hospitalList.addAll(hosMode.hospital_list);
                    // When the server marks the hospital group with hit == 1 the hospital adapter
                    // hides its section; doctors below do the same with their header.
                    hospitalAdapter.setHideSection(hosMode.hit == 1);
                }
                SearchAllMode.DocMode docMode = searchMode.doctor_arr;
                if (docMode != null && docMode.doctor_list != null) {
                    doctorList.addAll(docMode.doctor_list);
                    doctorAdapter.setHideHeader(docMode.hit == 1);
                }
                SearchAllMode.PostMode postMode = searchMode.post_arr;
                if (postMode != null && postMode.child != null && postMode.child.post != null) {
                    postList.addAll(postMode.child.post);
                }
                SearchAllMode.EffectMode effectMode = searchMode.effectTag_arr;
                if (effectMode != null && effectMode.list != null) {
                    effectList.addAll(effectMode.list);
                }
                SearchAllMode.ProductMode productMode = searchMode.arr_product;
                if (productMode != null && productMode.product != null) {
                    if (productMode.product != null)
                        productList.addAll(productMode.product);
                }
                wikiModel = searchMode.wiki_arr;
                if (wikiModel != null && wikiModel.list != null) {
                    if (wikiModel.list != null)
                        baikeList.addAll(wikiModel.list);
                }

                videoModel = searchMode.video_arr;
                if (videoModel != null && videoModel.video_arr != null) {
                    videoList.addAll(videoModel.video_arr);
                }

                SearchAllMode.LiveMode liveMode = searchMode.live_arr;
                if (liveMode != null && liveMode.live_arr != null && liveMode.live_arr.size() > 0) {
                    liveList.addAll(liveMode.live_arr);
                }

                // Rebuilding starts from an empty adapter list, a fresh view pool and a new
                // DelegateAdapter on the same layout manager, so nothing from the old result stays
                // attached.
                adapterList.clear();

                int poolCount = 0;

                recycledViewPool = new RecyclerView.RecycledViewPool();

                recyclerView.setRecycledViewPool(recycledViewPool);

                // The new DelegateAdapter is set on the RecyclerView now, but it only gets its
                // sections at setAdapters after the order loop.
                delegateAdapter = new DelegateAdapter(layoutManager);

                recyclerView.setAdapter(delegateAdapter);

                // Must come before any appendMode call, since it creates the StringBuilder that
                // appendMode writes to; it also records hitType as the query type for the exposure
                // event.
                PointStatistics.reset(searchMode.hitType);

                // At most one hit card is put at the very top, chosen by hitType; other hitType
                // values add no card, and each card case checks its own data and adds nothing when
                // that data is missing or empty.
                switch (searchMode.hitType) {
                    case 14://镜像
                        adapterList.add(new SearchHitMirrorAdapter(activity, searchMode.hitMirror));
                        // poolCount goes up by one for every adapter added, so with a hit card
                        // plus diary, product and hospital sections the slots 0 to 5 each get a
                        // cap of 5 recycled views.
                        recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                        break;
                    case 3://搜索项目，百科搜索卡片
                        // With no project card data the case adds nothing, and no pool slot is
                        // used.
                        if (searchMode.hitBaiKeProject == null) {
                            break;
                        }

                        SearchHitBaiKeAdapter hitTopAdapter = new SearchHitBaiKeAdapter(activity, searchMode.hitBaiKeProject);
                        adapterList.add(hitTopAdapter);
                        recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                        hitTopAdapter.setQaListener(new SearchHitBaiKeAdapter.searchHitProductQaListener() {
                            @Override
                            public void onQaSelected() {
                                onMoreClick("question_arr");
                            }
                        });
                        break;
                    case 7://治疗效果
                        // The card is skipped when it is null or has both an empty intro and no
                        // content entries; one of the two is enough to show it.
                        if (searchMode.hitEffectCard == null || (TextUtils.isEmpty(searchMode.hitEffectCard.getIntro()) && (searchMode.hitEffectCard.getContent() == null || searchMode.hitEffectCard.getContent().size() <= 0))) {
                            break;
                        }
                        SearchHitTopAdapter effectCardAdapter = new SearchHitTopAdapter(activity, searchMode.hitEffectCard);
                        adapterList.add(effectCardAdapter);
                        recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                        // Picking a target in the card asks the host for the product section with
                        // that target as the search key, not the current keyword.
                        effectCardAdapter.setListener(new ISearchTargerLisener() {
                            @Override
                            public void onTargetChanged(String target) {
                                notifyMoreListener("product_arr", target);
                            }
                        });
                        break;
                    case 8://适应症
                        if (searchMode.hitIndicationCard == null || (TextUtils.isEmpty(searchMode.hitIndicationCard.getIntro()) && (searchMode.hitIndicationCard.getContent() == null || searchMode.hitIndicationCard.getContent().size() <= 0))) {
                            break;
                        }
                        SearchHitTopAdapter indCardAdapter = new SearchHitTopAdapter(activity, searchMode.hitIndicationCard);
                        adapterList.add(indCardAdapter);
                        recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                        indCardAdapter.setListener(new ISearchTargerLisener() {
                            @Override
                            public void onTargetChanged(String target) {
                                notifyMoreListener("product_arr", target);
                            }
                        });
                        break;
                    case 11://医美产品
                        if (searchMode.hitBaiKeProduct == null) {
                            break;
                        }
                        // A lone product hit reuses the baike row adapter with a one-item list
                        // made just for this card, separate from baikeList.
                        List<ItemBaikeEntity> tempList = new ArrayList<>(1);
                        tempList.add(searchMode.hitBaiKeProduct);
                        SearchBaikeAdapter tempAda = new SearchBaikeAdapter(activity, tempList, new LinearLayoutHelper());
                        adapterList.add(tempAda);
                        recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                        break;
                }
                // Walks the server's section order; each case either adds its adapters and uses
                // one pool slot per adapter, or, when its list is empty, switches off that
                // adapter's more/footer control and moves on without using a slot.
                for (int i = 0; i < orderList.size(); i++) {
                    String modeString = orderList.get(i);

                    switch (modeString) {
                        case "diary_arr":
                            // diaryList is never null here, so this test only catches the empty
                            // case.
                            if (diaryList == null || diaryList.size() == 0) {
                                diaryAdapter.setDiaryFlag(false);
                                continue;
                            }

                            // A diary section uses three adapters, header, grid and footer, and so
                            // three pool slots; the header's "more" control is shown only when
                            // has_more is exactly "1", and null or empty counts as no.
                            SearchAllNewMyDiaryHeaderAdapter diaryHeaderAdapter = new SearchAllNewMyDiaryHeaderAdapter(context, new LinearLayoutHelper());

                            //判断是否分局more广告
                            boolean diaryFlag = !TextUtils.isEmpty(diaryMode.has_more) && "1".equals(diaryMode.has_more);
                            diaryHeaderAdapter.setShowMore(diaryFlag);

                            diaryHeaderAdapter.setListener(new SearchAllLisener() {
                                @Override
                                public void onTagSelected(String string) {
                                    onMoreClick("diary_arr");
                                    statisticBuilder.setFromAction("search_result:composite_alldiary").setFromActionExt().setStatus("1");
                                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                                    TongJiUtils.onEvent("search.composite.dairy.all");
                                }

                                @Override
                                public void onIndexSelected(int index) {

                                }
                            });
                            // The header's listener repeats the tag handling set on diaryAdapter
                            // in bindListeners: it opens the diary section through the host and
                            // sends the same two statistics.
                            adapterList.add(diaryHeaderAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            adapterList.add(diaryAdapter);
                            diaryAdapter.setKeyword(keyword);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);


                            // A new footer adapter is built each time, while the grid adapter in
                            // between is the long-lived diaryAdapter.
                            SearchAllNewMyDiaryFooterAdapter diaryFooterAdapter = new SearchAllNewMyDiaryFooterAdapter(context, new LinearLayoutHelper());
                            adapterList.add(diaryFooterAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);

                            // Count text is the server total followed by a localized suffix; a
                            // total of 12 gives "12" plus the diary suffix string.
                            countMap.put("diary_arr", diaryMode.total + context.getResources().getString(R.string.search_count_diary_str));
                            PointStatistics.appendMode("2");

                            break;
                        case "product_arr":
                            if (productList == null || productList.size() == 0) {
                                productAdapter.setShowMore(false);
                                continue;
                            }
                            //判断是否显示more广告
                            boolean productFlag = !TextUtils.isEmpty(productMode.has_more) && "1".equals(productMode.has_more);
                            // The product "more" control shows only when has_more is exactly "1".
                            productAdapter.setShowMore(productFlag);
                            productAdapter.setSearchKeyword(productMode.total);

                            adapterList.add(productAdapter);
                            productAdapter.setFilterTag(keyword);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            countMap.put("product_arr", productMode.total + context.getResources().getString(R.string.search_count_product_str));
                            PointStatistics.appendMode("1");
                            break;
                        case "item_arr":
                            if (itemList == null || itemList.size() == 0) {
                                itemAdapter.setShowFooter(false);
                                continue;
                            }
                            // Items have no "more" control; the footer is shown when has_more is
                            // "1", and an empty item list only turns the footer off.
                            boolean itemFlag = !TextUtils.isEmpty(itemMode.has_more) && "1".equals(itemMode.has_more);
                            itemAdapter.setShowFooter(itemFlag);
                            itemAdapter.setKeyword(keyword);
                            adapterList.add(itemAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            break;
                        case "question_arr":
                            if (qaList == null || qaList.size() <= 0) {
                                qaAdapter.setShowMore(false);
                                continue;
                            }
                            //判断是否分局more广告
                            boolean qaFlag = !TextUtils.isEmpty(question_arr.has_more) && "1".equals(question_arr.has_more);
                            // The Q&A "more" control follows has_more == "1", and the adapter also
                            // gets the current keyword.
                            qaAdapter.setShowMore(qaFlag);
                            adapterList.add(qaAdapter);
                            qaAdapter.setKeyword(keyword);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            break;
                        case "live_arr":
                            if (liveList == null || liveList.size() == 0) {
                                liveAdapter.setShowMore(false);
                                continue;
                            }
                            // Live results show "more" when has_more is "1"; they add an exposure
                            // mode id but no entry in countMap.
                            boolean liveFlag = !TextUtils.isEmpty(liveMode.has_more) && "1".equals(liveMode.has_more);
                            liveAdapter.setShowMore(liveFlag);
                            liveAdapter.setKeyword(keyword);
                            adapterList.add(liveAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            PointStatistics.appendMode("5");
                            break;
                        case "hospital_arr":
                            if (hospitalList == null || hospitalList.size() == 0) {
                                hospitalAdapter.setShowMore(false);
                                continue;
                            }
                            //判断是否分局more广告
                            boolean hospitalFlag = !TextUtils.isEmpty(hosMode.has_more) && "1".equals(hosMode.has_more);
                            // Hospital "more" follows has_more == "1"; this section adds both a
                            // count entry and an exposure mode id.
                            hospitalAdapter.setShowMore(hospitalFlag);
                            hospitalAdapter.setSearchKeyword(keyword);
                            adapterList.add(hospitalAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            countMap.put("hospital_arr", hosMode.total + context.getResources().getString(R.string.search_count_hos_str));
                            PointStatistics.appendMode("3");
                            break;
                        case "doctor_arr":
                            if (doctorList == null || doctorList.size() == 0) {
                                doctorAdapter.setShowMoreButton(false);
                                continue;
                            }
                            //判断是否分局more广告
                            boolean doctorFlag = !TextUtils.isEmpty(docMode.has_more) && "1".equals(docMode.has_more);
                            // Doctor sections use setShowMoreButton instead of setShowMore but
                            // follow the same has_more == "1" rule.
                            doctorAdapter.setShowMoreButton(doctorFlag);
                            doctorAdapter.setSearchKeyword(keyword);
                            adapterList.add(doctorAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            countMap.put("doctor_arr", docMode.total + context.getResources().getString(R.string.search_count_doc_str));
                            PointStatistics.appendMode("4");
                            break;
                        case "circle_arr":
                            if (circleList == null || circleList.size() == 0) {
                                circleAdapter.setShowMore(false);
                                continue;
                            }
                            //判断是否分局more广告
                            boolean circleFlag = !TextUtils.isEmpty(circleMode.has_more) && "1".equals(circleMode.has_more);
                            // Circle sections show "more" when has_more is "1" and add no count
                            // entry.
                            circleAdapter.setShowMore(circleFlag);

                            adapterList.add(circleAdapter);
                            circleAdapter.setKeyword(keyword);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            PointStatistics.appendMode("10");
                            break;
                        case "video_arr":
                            if (videoList == null || videoList.size() == 0) {
                                videoAdapter.setShowFooter(false);
                                continue;
                            }
                            // Every video item is flagged as a footer and the first one also as
                            // the header, holding the localized video title; this leaves it to the
                            // adapter to decide which of the flags apply.
                            for (ItemSearchVideoEntity vedioItem : videoList) {
                                vedioItem.isFooter.set(true);
                            }
                            ItemSearchVideoEntity vedioHeaderItem = videoList.get(0);
                            vedioHeaderItem.isHeader.set(true);
                            vedioHeaderItem.headerString.set(ResUtils.getString(R.string.search_title_video));

                            // The video section is the only one that checks its model for null
                            // here; when has_more is "1" the last item's footer text is set to the
                            // view-more label, otherwise the adapter's footer is turned off.
                            boolean videoFlag = videoModel != null && !TextUtils.isEmpty(videoModel.has_more) && "1".equals(videoModel.has_more);
                            if (videoFlag) {
                                videoList.get(videoList.size() - 1).fooferString.set("查看更多视频");
                            } else {
                                videoAdapter.setShowFooter(false);
                            }

                            adapterList.add(videoAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            PointStatistics.appendMode("7");
                            break;
                        case "wiki_arr":
                            if (baikeList == null || baikeList.size() == 0) {
                                baikeAdapter.setShowMore(false);
                                continue;
                            }
                            for (ItemBaikeEntity baikeItem : baikeList) {
                                baikeItem.isFooter.set(true);
                            }
                            ItemBaikeEntity headerItem = baikeList.get(0);
                            headerItem.isHeader.set(true);
                            headerItem.headerString.set(ResUtils.getString(R.string.search_title_baike));

                            // "more" is switched on first and only hit "0" without has_more turns
                            // it off again; any hit value other than 0 to 4 leaves it on with an
                            // empty footer string.
                            baikeAdapter.setShowMore(true);
                            String footStr = "";
                            // Footer text by hit: "0" with has_more "1" gives the view-more label;
                            // "1" or "3" gives a details link that includes the keyword, e.g.
                            // keyword "nose" gives 查看nose百科详情; "2" or "4" gives the view-more
                            // label.
                            if ("0".equals(wikiModel.hit)) {
                                boolean wikiFlag = !TextUtils.isEmpty(wikiModel.has_more) && "1".equals(wikiModel.has_more);
                                if (wikiFlag) {
                                    footStr = "查看更多百科";
                                } else {
                                    baikeAdapter.setShowMore(false);
                                }
                            } else if ("1".equals(wikiModel.hit) || "3".equals(wikiModel.hit)) {
                                footStr = "查看" + keyword + "百科详情";
                            } else if ("2".equals(wikiModel.hit) || "4".equals(wikiModel.hit)) {
                                footStr = "查看更多百科";
                            }
                            // The footer text always goes on the last wiki item, which can be the
                            // same item as the header when the list holds one entry.
                            baikeList.get(baikeList.size() - 1).fooferString.set(footStr);

                            adapterList.add(baikeAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            countMap.put("wiki_arr", wikiModel.total + context.getResources().getString(R.string.search_count_baike_str));
                            PointStatistics.appendMode("8");
                            break;
                        case "effectTag_arr":
                            if (effectList == null || effectList.size() == 0) {
                                effectAdapter.setShowFooter(false);
                                continue;
                            }
                            // The effect footer is always turned off here, whatever the server's
                            // has_more says; the adapter gets the keyword as its effect tag.
                            boolean effectFlag = false;
                            effectAdapter.setShowFooter(effectFlag);
                            effectAdapter.setEffectTag(keyword);
                            adapterList.add(effectAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            break;
                        case "post_arr":
                            if (postList == null || postList.size() == 0) {
                                postAdapter.setShowMore(false);
                                continue;
                            }
                            boolean postFlag = !TextUtils.isEmpty(postMode.has_more) && "1".equals(postMode.has_more);
                            postAdapter.setShowMore(postFlag);
                            postAdapter.setSource(keyword);

                            adapterList.add(postAdapter);
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            PointStatistics.appendMode("6");
                            break;
                        // Official-account data is shown through a new adapter on each response
                        // and is skipped when absent.
                        case "official_account_arr":
                            if (searchMode.official_account == null) {
                                continue;
                            }
                            adapterList.add(new SearchOfficialAccountAdapter(activity, searchMode.official_account));
                            recycledViewPool.setMaxRecycledViews(poolCount++, 5);
                            break;

                        // Section keys this switch does not know are ignored and use no pool slot.
                        default:
                            break;
                    }
                }
                // Counts are published as soon as the sections are chosen, before the adapters are
                // attached to the view.
                notifyResultListener(true);

                // Attaches all chosen sections in one call, so the DelegateAdapter lays them out
                // in adapterList order.
                delegateAdapter.setAdapters(adapterList);

                // An empty adapterList means no hit card and no non-empty section; the empty-state
                // stub is inflated once and then only made visible.
                if (adapterList.size() == 0) {
                    if (emptyView == null) {
                        emptyView = ((ViewStub) rootView.findViewById(R.id.da_data_view)).inflate();
                    }
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }

                    // Exposure can only be measured once the new rows have been laid out, so the
                    // check waits for the next global layout pass.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call, so each response
                            // triggers exactly one exposure check from here.
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            reportVisibleExposure();
                        }
                    });

                }
                // Sends the page-level exposure with the mode ids added above, e.g. "2,1,3" for
                // diary, product and hospital sections; an empty result sends an empty id string.
                PointStatistics.reportExposure();

            } else {
                // On failure the data lists and countMap are not touched, so the last good result
                // stays behind the fail view.
                showFailView(true);
            }

        }
    }

    /**
     * Requires the host to be a SearchIndexActivity; any other activity makes the cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is stored three times: as the activity, as the "more" listener and as the
        // result listener.
        this.activity = (SearchIndexActivity) activity;
        presenter = new SearchAllDo(this);
        moreListener = this.activity;
        resultListener = this.activity;
        // Reads the initial query from the "content" argument, defaulting to an empty string when
        // it is absent.
        keyword = getArguments().getString("content", "");
    }

    /**
     * Inflates with a null parent, so the layout's root parameters are not resolved against the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapters must exist before bindListeners attaches listeners to them, so this order
        // cannot be swapped.
        initAdapters();
        bindListeners();
    }

    /**
     * Unlike onMoreClick, this passes a caller-supplied key instead of the current keyword; the
     * host receives the key first and the section mode second.
     */
    private void notifyMoreListener(String mode, String key) {
        if (moreListener != null) {
            moreListener.onSearchAllMore(key, mode);
        }
    }

    /**
     * Shows or hides the network-failure view; hiding before it was ever inflated does nothing.
     */
    private void showFailView(boolean show) {
        if (show) {
            // Inflated on first failure only, and its loading area becomes a retry button that
            // runs fetchData again with the current keyword.
            if (failView == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.fail_stub);
                failView = stub.inflate();

                LinearLayout loading = (LinearLayout) failView.findViewById(R.id.loading);
                loading.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        fetchData();
                    }
                });
            }
            failView.setVisibility(View.VISIBLE);
        } else {
            if (failView != null) {
                failView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets up scroll-based exposure, video cleanup on detach and every per-section click handler;
     * the handlers read the data lists at click time, so they always see the latest response.
     */
    private void bindListeners() {
        // Exposure is checked again whenever scrolling comes to rest, catching rows that scrolled
        // into view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleExposure();
                }
            }
        });

        // Only detach matters here; attach is left empty.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // 正在播放的视频被移出屏幕时结束播放
                JZVideoPlayer jzvdStd = (JZVideoPlayer) view.findViewById(R.id.videoPlay);
                // A detached row stops playback only when its player holds the data source that is
                // playing now, and only when the current player is not full screen, so a video
                // expanded to full screen keeps playing.
                if (jzvdStd != null && JZUtils.dataSourceObjectsContainsUri(jzvdStd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        // Q&A tag clicks open the question section through the host; item clicks are not handled
        // here.
        qaAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String tag) {
                onMoreClick("question_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });


        // Besides opening the diary section, a diary "all" click is recorded in both statistics
        // systems using the shared builder.
        diaryAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                onMoreClick("diary_arr");
                statisticBuilder.setFromAction("search_result:composite_alldiary").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("search.composite.dairy.all");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });
        // Post, doctor and hospital "all" clicks each build a fresh statistics builder, record the
        // event, then open their section through the host.
        postAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                TongJiUtils.onEvent("search.composite.post.all");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allpost").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                onMoreClick("post_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });

        doctorAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                TongJiUtils.onEvent("search.composite.doctor.all");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_alldoctor").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                onMoreClick("doctor_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });
        hospitalAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                TongJiUtils.onEvent("search.composite.hospital.all");

                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allhospital").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                onMoreClick("hospital_arr");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });
        // Product "all" clicks use the shared statisticBuilder rather than a fresh one.
        productAdapter.setSearchListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                onMoreClick("product_arr");
                statisticBuilder.setFromAction("search_result:composite_allproduct").setFromActionExt().setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("search.composite.goods.all");
            }

            @Override
            public void onIndexSelected(int index) {

            }
        });
        // The effect "all" tag opens the effect section; tapping a row records statistics and
        // opens the project page for that effect's seq.
        effectAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                onMoreClick("effectTag_arr");
            }

            @Override
            public void onIndexSelected(int index) {
                TongJiUtils.onEvent("search.composite.effect");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_effect").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());

                // index is used directly in effectList, so it must be a position within that list,
                // not within the whole RecyclerView.
                new Router("/app/medical_beauty_project").build().withString("effect_id", effectList.get(index).getSeq()).navigation(context);
            }
        });

        itemAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                onMoreClick("item_arr");
            }

            // A project row opens the project page with the menu1, menu2 and item ids of the
            // tapped entry in itemList.
            @Override
            public void onIndexSelected(int index) {
                TongJiUtils.onEvent("search.composite.project");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_project").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());

                new Router("/app/medical_beauty_project").build().withString("menu1_id", itemList.get(index).menu1_id).withString("menu2_id", itemList.get(index).menu2_id).withString("item_id", itemList.get(index).item_id).navigation(context);
            }
        });

        circleAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                onMoreClick("circle_arr");
            }

            // A circle row opens the zone page using the entry's team type and tag id.
            @Override
            public void onIndexSelected(int index) {
                TongJiUtils.onEvent("search.composite.jump");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_circle").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                new Router("/app/zone_project").build().withString("team_type", circleList.get(index).getTeam_type()).withString("tag_id", circleList.get(index).getTag_id()).navigation(context);
            }
        });

        // The video "all" tag goes straight to the video channel list for the current keyword
        // instead of calling the host.
        videoAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyword);
                new Router("/app/video_channel_list").build().withString("keyword", keyword).navigation(context);

                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allvideo").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
            }

            @Override
            public void onIndexSelected(int index) {
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_video").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());

                // A video row opens the detail screen for that entry's post id.
                VideoDetailActivity.newInstence(context, videoList.get(index).getPost_id());
            }
        });

        // The wiki tag does nothing when there is no wiki model or hit is empty; otherwise it
        // records statistics with the keyword before choosing what to open.
        baikeAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String string) {
                if (wikiModel == null || TextUtils.isEmpty(wikiModel.hit)) {
                    return;
                }

                TongJiUtils.onEvent("search.canon.all");
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_canon_learnmore").setStatus("1").setFromActionExt(
                        "content", keyword
                );
                FenberexStatistic.getInstance().track(builder.build());

                String baikeWebUrl;
                // hit "0", "2" and "4" open the wiki section through the host; "1" and "3" open a
                // web detail page for the first wiki entry, so the list must be non-empty; any
                // other value does nothing.
                switch (wikiModel.hit) {
                    case "0":
                    case "2":
                    case "4":
                        onMoreClick("wiki_arr");
                        return;
                    case "1":
                        ItemBaikeEntity itemBaikeEntity = wikiModel.list.get(0);
                        // The page URL is the main site URL for the item-detail path with the
                        // first entry's item_id appended.
                        baikeWebUrl = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + itemBaikeEntity.item_id;
                        break;
                    case "3":
                        itemBaikeEntity = wikiModel.list.get(0);
                        baikeWebUrl = AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + itemBaikeEntity.item_product_id;
                        break;
                    default:
                        return;
                }
                WebCommonActivity.startWebViewActivity(context, baikeWebUrl);
            }

            // A wiki row with info_type "1" opens the item page; any other info_type opens the
            // product page, keyed by item_product_id.
            @Override
            public void onIndexSelected(int index) {
                String baikeWebUrl;
                if ("1".equals(baikeList.get(index).info_type)) {
                    baikeWebUrl = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + baikeList.get(index).item_id;
                } else {
                    baikeWebUrl = AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + baikeList.get(index).item_product_id;
                }
                WebCommonActivity.startWebViewActivity(context, baikeWebUrl);

                // Event names count from 1, so tapping index 0 records "search.canon.list1" and
                // sends serial_num "1".
                TongJiUtils.onEvent("search.canon.list" + (index + 1));
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_canon").setStatus("1").setFromActionExt(
                        "serial_num", String.valueOf(index + 1), "content", baikeList.get(index).name
                );
                FenberexStatistic.getInstance().track(builder.build());

            }
        });
        // The live "all" tag opens the live search screen for the keyword; a row opens that room's
        // live page using its two ids.
        liveAdapter.setListener(new SearchAllLisener() {
            @Override
            public void onTagSelected(String s) {
                SearchLiveActivity.start(context, keyword);
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_allliveshow").setStatus("1").setExtra("");
                FenberexStatistic.getInstance().track(builder.build());
            }

            @Override
            public void onIndexSelected(int i) {
                new Router("/app/live_details").build().withString("hx_room_id", liveList.get(i).hx_room_id).withString("zhibo_id", liveList.get(i).zhibo_id).navigation(context);

                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                builder.setFromAction("search_result:composite_liveshow").setStatus("1").setExtra("");
                FenberexStatistic.getInstance().track(builder.build());

            }
        });
    }

    /**
     * Asks the host to open the given section with the current keyword; nothing happens when no
     * host is attached.
     */
    private void onMoreClick(String mode) {
        if (moreListener != null) {
            moreListener.onSearchAllMore(keyword, mode);
        }
    }

    /**
     * Leaves the loading state when the view goes away, so a request still in flight is no longer
     * shown as loading.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadingSucc();
    }

    /**
     * Counts are sent only when the response's display_summary is exactly "1"; otherwise countMap
     * is emptied first and the host gets an empty map with the success flag.
     */
    private void notifyResultListener(boolean succ) {
        if (resultListener != null) {
            // Nothing needs to be done here, since countMap already holds the counts to show.
            if (searchMode != null&&!TextUtils.isEmpty(searchMode.display_summary)&&"1".equals(searchMode.display_summary)) {
                //可以展示搜索数量
            }else {
                countMap.clear();
            }
            // The map itself is passed to the host, not a copy, and getResponse clears it again on
            // the next successful response.
            resultListener.onResultsUpdated(countMap, succ);
        }
    }

    /**
     * Sends ad-exposure events only for rows that are attached, i.e. on screen or near it; a row
     * counts only when its not_upload tag is true and it is marked as either a product or a diary
     * row.
     */
    private void reportVisibleExposure() {
        //曝光只在visible的时候曝光

        if (recyclerView.getChildCount() > 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // Tags are read with unchecked casts, so the adapters must store Boolean values
                // under these keys and Strings under the id keys used below.
                if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                    if (recyclerView.getChildAt(i).getTag(R.id.search_all_prouduct_type_id) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.search_all_prouduct_type_id)) {
                        // not_upload is set to false before tracking, so each row view reports at
                        // most once until its tags are set again.
                        recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                        FenberexStatistic.getInstance().track(statisticBuilder.setFromAction("search_result:composite_product_adexposure").setFromActionExt("product_id", (String) recyclerView.getChildAt(i).getTag(R.id.product_id), "product_num ", (String) recyclerView.getChildAt(i).getTag(R.id.product_num), "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext)).build());
                    } else if (recyclerView.getChildAt(i).getTag(R.id.search_alldiary_type_id) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.search_alldiary_type_id)) {
                        recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                        FenberexStatistic.getInstance().track(statisticBuilder.setFromAction("search_result:composite_diary_adexposure").setFromActionExt("group_id", (String) recyclerView.getChildAt(i).getTag(R.id.post_id), "group_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num), "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext)).build());
                    }
                }
            }

        }


    }

    /**
     * A plain refresh only runs when the keyword has changed.
     */
    @Override
    public void refresh(String str) {
        refreshWithFlag(str, false);
    }

    /**
     * Sets a new keyword and, once the lazy data load has started, queries again at once; before
     * that, storing the keyword is enough, because the later fetchData uses it.
     */
    @Override
    public void refreshWithFlag(String str, boolean ignoreDuplication) {

        // Runs before the duplicate check, so the host gets an update with the failure flag even
        // when the keyword has not changed.
        notifyResultListener(false);

        // A repeated keyword is ignored unless ignoreDuplication is true, e.g. "nose" then "nose"
        // does nothing, but "nose" then "lips" reloads.
        if (!keyword.equals(str)||ignoreDuplication) {

            keyword = str;
            // isDataInitiated comes from the lazy-load base class; the list is scrolled to the top
            // before the loading state, so the new result starts at its first section.
            if (isDataInitiated) {
                recyclerView.scrollToPosition(0);
                onLoading(R.color.transparent);
                presenter.searchAll(keyword, filterType, sortType, pageNo, "1");
            }

            // The host's cancelText is updated even when no query is sent.
            if (activity != null) {
                activity.cancelText = str;
            }
        }
    }

    /**
     * The combined page always asks for page "0"; no shown code changes it.
     */
    private String pageNo = "0";

    /**
     * Shows a transparent loading state and starts the combined query; the retry button in the
     * fail view calls this too.
     */
    @Override
    public void fetchData() {

        onLoading(R.color.transparent);
        // The last argument is always "1" for this page, next to the fixed filter, sort and page
        // values.
        presenter.searchAll(keyword, filterType, sortType, pageNo, "1");

    }


    /**
     * Static holder for the page-exposure payload, so its state is shared by every instance of
     * this fragment; getResponse must call reset, then appendMode for each shown section, then
     * reportExposure.
     */
    private static class PointStatistics {

        /**
         * modeIds is null until the first reset, so appendMode or reportExposure before then would
         * throw.
         */
        private static StringBuilder modeIds;
        private static String queryType;

        /**
         * Sends one "search_result:exposure" event carrying the joined mode ids and the hitType
         * recorded by reset.
         */
        public static void reportExposure() {
            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder().setFromAction("search_result:exposure").setFromActionExt("mode_id", modeIds.toString(), "querytype", queryType);
            FenberexStatistic.getInstance().track(builder.build());
        }

        /**
         * Starts a new, empty id list and stores hitType as text, e.g. 14 becomes "14".
         */
        public static void reset(int hitType) {
            modeIds = new StringBuilder();
            queryType = String.valueOf(hitType);
        }

        /**
         * Joins ids with commas: adding "2", then "1", then "3" gives "2,1,3", and duplicates are
         * kept.
         */
        public static void appendMode(String mode_type_id) {
            // No comma goes before the first id, so a single section gives just its id.
            if (modeIds.length() == 0) {
                modeIds.append(mode_type_id);
            } else {
                modeIds.append(",");
                modeIds.append(mode_type_id);
            }
        }
    }
}
