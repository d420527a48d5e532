/*
 * Shows a tooth-care channel page as one vlayout RecyclerView: showData queues header sections
 * (head buttons, tofu tags, video, knowledge) into the shared adapters list, followed by a filter
 * section with four tabs and one feed shared by products, diaries, hospitals and doctors.
 * Presenters fetch the data and call back through the ToothView methods. mCurrentPosition decides
 * which presenter receives refresh, load-more and filter requests. stickyPosition counts the
 * header rows, so filter changes and tab switches can bring the filter row back into view. The
 * no-data row is built by showShopFilter, so the show and hide helpers need that method to have
 * run first.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.ToothHeadAdapter;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.ItemVideo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemNoProductAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemVideoAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.DentistryVlayoutFilterAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.ToothKnowledgeAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.ToothModel;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothDiaryPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothDocHosPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.ToothShopPresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;
import com.selvarix.soyoungapp.ui.main.model.DentistItemModel;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuModel;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.LinkedList;
import java.util.List;

/**
 * Routed at "/app/tooth_main". The ToothPresenter named in CreatePresenter is fetched through
 * getMvpPresenter in initData.
 */
@Route(path = "/app/tooth_main")
@CreatePresenter(ToothPresenter.class)
public class ToothMainActivity extends BaseActivity implements VlayoutItemAllFeedAdapter.AllFocusOnListener, ToothView {

    private static final String TAG = "ToothMainActivity";
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    private ToothHeadAdapter headAdapter;
    private ToothKnowledgeAdapter knowledgeAdapter;
    /**
     * One feed adapter is shared by all four tabs. It stays null until any tab returns a non-empty
     * result, and is then appended to the end of adapters.
     */
    private VlayoutItemAllFeedAdapter allFeedAdapter = null;
    private DentistryVlayoutFilterAdapter mDentistryVlayoutFilterAdapter;
    private VlayoutItemNoProductAdapter noProductAdapter;
    /**
     * Holds the sections in display order. After appends, the list is passed to
     * delegateAdapter.setAdapters.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private Context context;

    /**
     * Counts the header rows above the filter section and is rebuilt by showData. It is the
     * position scrolled to after filter changes and tab switches.
     */
    private int stickyPosition = 0;

    /**
     * Sent as is_back in page statistics. A pull-to-refresh resets it to "0".
     */
    public String is_back = "0";
    /**
     * Next recycled-view type id to reserve. Presenter methods receive a copy of this int, so only
     * genVideo advances the field.
     */
    int viewPoolIndex = 0;
    /**
     * Never changed here. It reaches genTufo as the string "0".
     */
    private int shopIndex = 0;

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Channel id taken from the "channel_id" extra. The ARouter injector in onCreate sets it, and
     * so does getIntentData, which turns a missing extra into "". It is sent to mPresenter.getData
     * and reported as item_id.
     */
    @Autowired(name = "channel_id")
    public String mSeq = "";
    private LinearLayout loadView;

    private ImageView back, shopping_tv;
    private RelativeLayout shopping_rl;

    private SyTextView cart_num_tv, title_search;
    /**
     * Assigned in initData from getMvpPresenter. It also hands out the shop, diary, hospital and
     * doctor presenters.
     */
    private ToothPresenter mPresenter;
    private ToothShopPresenter mShopPresenter;
    private ToothDocHosPresenter mHosPresenter;
    private ToothDocHosPresenter mDocPresenter;
    /**
     * Location used for every filter request: the district id when it is set, otherwise the
     * selected city id (see onCreate).
     */
    private String mCityId = "0";
    private ToothDiaryPresenter mDiaryPresenter;
    /**
     * Selected tab: 0 products, 1 diaries, 2 hospitals, 3 doctors. Only clickTab changes it, and
     * load-more, refresh and showData branch on it.
     */
    private int mCurrentPosition = 0;
    private ToothModel mToothModel;
    /**
     * Caches the latest list of each tab, plus a type code that tells allFeedAdapter which list to
     * draw. Tab switches redraw from these cached lists without sending a request.
     */
    private ItemSecondFeedModel allFeedModel = new ItemSecondFeedModel();
    /**
     * Set to "10013" by getIntentData until showData replaces it with the server value. It is
     * reported in statistics and copied into the hospital and doctor presenters.
     */
    private String menu1_id = "";
    private LinearLayout top_view_ll;
    private View topStatusBarView;

    @Override
    protected int setLayoutId() {
        return R.layout.tooth_main_activity;
    }

    /**
     * Reads the intent first so getData uses the channel id. Then it takes the shop and diary
     * presenters from ToothPresenter. The hospital and doctor presenters are only created on their
     * first tab click.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntentData();
        mPresenter = (ToothPresenter) getMvpPresenter();
        mPresenter.getData(mSeq);
        mShopPresenter = mPresenter.getToothShopPreseenter();
        mDiaryPresenter = mPresenter.getToothDiaryPresenter();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        loadView = findViewById(R.id.loading);

        top_view_ll = findViewById(R.id.top_view_ll);
        topStatusBarView = findViewById(R.id.top_view);
        back = findViewById(R.id.back);
        shopping_rl = findViewById(R.id.rlShopCart);
        shopping_tv = findViewById(R.id.shopping_tv);
        cart_num_tv = findViewById(R.id.cartNum);
        title_search = findViewById(R.id.title_search);

        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        // Tapping the loading view requests the whole page again for the same channel.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                mPresenter.getData(mSeq);
            }
        });


        // vlayout needs a VirtualLayoutManager, a shared RecycledViewPool and a DelegateAdapter
        // bound to that same manager. Sections are added later through adapters.
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks the current tab's presenter for the page after its current index,
                // e.g. shopIndex 2 requests page 3. mHosPresenter and mDocPresenter are non-null
                // when the position is 2 or 3, because only clickTab sets those values and it
                // creates the presenter in the same call. Any other position requests nothing.
                if (mCurrentPosition == 0) {
                    mShopPresenter.genShopData(mShopPresenter.shopIndex + 1);
                } else if (mCurrentPosition == 1) {
                    mDiaryPresenter.genDiaryData(mDiaryPresenter.diaryIndex + 1);
                } else if (mCurrentPosition == 2) {
                    mHosPresenter.genHosData(mHosPresenter.hosIndex + 1);
                } else if (mCurrentPosition == 3) {
                    mDocPresenter.genDocData(mDocPresenter.docIndex + 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh is reported as a fresh page view with is_back "0". It then
                // reloads page 0 of the current tab only; the header sections are not requested
                // again.
                is_back = "0";
                statisticBuilder.setIsBack(is_back);
                thisPageStatist();
                if (mCurrentPosition == 0) {
                    mShopPresenter.genShopData(0);
                } else if (mCurrentPosition == 1) {
                    mDiaryPresenter.genDiaryData(0);
                } else if (mCurrentPosition == 2) {
                    mHosPresenter.genHosData(0);
                } else if (mCurrentPosition == 3) {
                    mDocPresenter.genDocData(0);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The city is chosen once per creation: a non-empty districtId wins, otherwise
        // selectedCityId is used.
        mCityId = !TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().districtId : LocationHelper.getInstance().selectedCityId;
        // Runs the generated injector, which sets mSeq from the "channel_id" extra.
        ARouter.getInstance().inject(this);
    }


    private void genNoDataLayout() {
        // The no-data row is appended behind whatever sections adapters holds at that moment, and
        // the whole list is pushed to delegateAdapter again.
        noProductAdapter = new VlayoutItemNoProductAdapter(context, new LinearLayoutHelper());
        adapters.add(noProductAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 通用性视频模块
     *
     * @param item
     */
    private void genVideo(ItemVideo item, String menu_id) {
        // A null video adds nothing and leaves stickyPosition unchanged. Otherwise the section
        // counts as one row.
        if (item != null) {
            stickyPosition += 1;
            // Caps the pool at 20 recycled views for view type viewPoolIndex, then advances the
            // counter for the next section.
            viewPool.setMaxRecycledViews(viewPoolIndex++, 20);
            VlayoutItemVideoAdapter videoHeadAdapter = new VlayoutItemVideoAdapter(
                    context, item, false, "", menu_id, item.menu_name, "", new LinearLayoutHelper());
            adapters.add(videoHeadAdapter);
        }
    }


    /**
     * 得到intent传过来的值
     */
    private void getIntentData() {
        // Default top-level menu id, which showData later overwrites with the server value.
        menu1_id = "10013";
        // A null or empty extra becomes "", so mSeq is never null after this line.
        mSeq = !TextUtils.isEmpty(getIntent().getStringExtra("channel_id")) ? getIntent().getStringExtra("channel_id") : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reports a page view, so returning to this screen is counted too.
        thisPageStatist();
    }

    private void thisPageStatist() {
        // Reports the page as "item_level_one" with the signed-in user key, the channel id as
        // item_id and the current menu1_id. menu2_id is always sent empty.
        statisticBuilder.setCurrPage("item_level_one", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("item_id", mSeq, "menu1_id", menu1_id, "menu2_id", "");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void hideNoDataLayout() {
        // Hides the no-data row by giving it zero items. noProductAdapter exists only after
        // showShopFilter has run genNoDataLayout.
        noProductAdapter.setCount(0);
        noProductAdapter.notifyDataSetChanged();
    }

    private void recyclerViewScroll() {
        // scrollToPosition only makes the filter row visible. The filter callbacks use
        // scrollToPositionWithOffset instead, which puts it at the top.
        recyclerView.scrollToPosition(stickyPosition);
    }


    private void showNoDataLayout() {
        // Shows one no-data row and sets the feed count to zero without clearing its cached list,
        // so switching back to that tab can redraw it.
        noProductAdapter.setCount(1);
        noProductAdapter.notifyDataSetChanged();
        if (allFeedAdapter != null) {
            allFeedAdapter.setCount(0);
            allFeedAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void clickAllFocusOn(int position) {
        // The click is tracked even when the user is not signed in; in that case nothing else
        // happens. position indexes allFeedModel.diaryList.
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        //判断是否登录 如果已经登录则判断是否已经关注了该用户
        if (Tools.isLogin(this)) {
            // A follow value of "1" means the author is already followed, so the request type is
            // "2". Any other value sends "1".
            String userFollowType = "1".equals(allFeedModel.diaryList.get(position).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, userFollowType, allFeedModel.diaryList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    // A missing or unsuccessful response ends silently. A server result other than
                    // "0" shows the failure toast and changes no row.
                    if (response == null || !response.isSuccess()) {
                        return;
                    }
                    if (!"0".equals(response.result)) {
                        ToastUtils.showShortToast(context, R.string.control_fail);
                        return;
                    }

                    // The new state is computed from the old flag before the loop below overwrites
                    // it. The toast lines also read the old flag, so they must stay above the
                    // loop. Example: an old "1" gives follow "0" and the unfollow message.
                    String follow = "1".equals(allFeedModel.diaryList.get(position).getFollow()) ? "0" : "1";
                    // If the request carries task mission status, TaskToastUtils shows the message
                    // together with it. Otherwise a plain short toast is shown.
                    if (response.request instanceof UserFollowUserRequest) {
                        TaskToastMode taskToastMode;
                        taskToastMode = ((UserFollowUserRequest) response.request).missionStatus;
                        TaskToastUtils.showToast(context, taskToastMode, "1".equals(allFeedModel.diaryList.get(position).getFollow()) ?
                                getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                    } else {
                        ToastUtils.showShortToast(context, "1".equals(allFeedModel.diaryList.get(position).getFollow()) ?
                                R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                    }
                    // 本地修改进行关注取关的用户
                    for (int i = 0; i < allFeedModel.diaryList.size(); i++) {
                        // One author can own several diaries, so every row with the clicked uid
                        // gets the new flag. For example, rows 2 and 5 both flip when they share a
                        // uid.
                        if (allFeedModel.diaryList.get(position).getUid().equals(allFeedModel.diaryList.get(i).getUid())) {
                            allFeedModel.diaryList.get(i).setFollow(follow);
                        }
                    }
                    // allFeedAdapter is the only object given this activity as its focus listener,
                    // so it is non-null here.
                    allFeedAdapter.notifyDataSetChanged();
                }
            }, null);
        }
    }

    @Override
    public void shopResetCircleView(List<DistrictBuscircleMode> mDistrictBuscircleModes) {
        // New business-circle options are forwarded to the filter section. They are ignored until
        // showShopFilter has built that section.
        if (mDentistryVlayoutFilterAdapter != null) {
            mDentistryVlayoutFilterAdapter.resetCircle(mDistrictBuscircleModes);
        }
    }

    @Override
    public void showData(final ToothModel item) {
        // A null model changes nothing. stickyPosition restarts at 0 and adds each section's rows.
        // Example: 3 item_list entries, tofu lists of 4 and 0, a video and non-empty knowledge
        // give 3+4+1+1 = 9.
        if (item != null) {
            menu1_id = item.menu1_id;
            stickyPosition = 0;
            mToothModel = item;
            // An empty keyword keeps the current text of title_search, but the click listener is
            // still attached.
            if (!TextUtils.isEmpty(item.keyword)) {
                title_search.setText(item.keyword);
            }
            title_search.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The search click is tracked, then "/app/search_main" opens with
                    // default_position 0 and the page keyword as homesearchwords.
                    statisticBuilder.setFromAction("item_level_one:search").setFrameId("").setPassThrough("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/search_main").build().withInt
                            ("default_position", 0)
                            .withString("homesearchwords", item.keyword)
                            .navigation(context);
                }
            });
            //牙齿全科 焦点图 按钮
            mPresenter.genHead(context, viewPool, viewPoolIndex, headAdapter, adapters, item.item_list, item.seq);
            if (item.item_list != null && item.item_list.size() > 0) {
                // The head section adds one row per item_list entry.
                stickyPosition += item.item_list.size();
            }

            //item标签
            mPresenter.genTufo(context, viewPool, viewPoolIndex, headAdapter, adapters, item.pgc, String.valueOf(shopIndex));
            // Each pgc group adds one row per tofu entry. Groups with a null or empty list add
            // nothing.
            if (item.pgc != null && item.pgc.size() > 0) {
                for (int i = 0; i < item.pgc.size(); i++) {
                    if (item.pgc.get(i).tofu_list != null && item.pgc.get(i).tofu_list.size() > 0) {
                        stickyPosition += item.pgc.get(i).tofu_list.size();
                    }
                }
            }

            //视频模块
            genVideo(item.video, item.menu1_id);

            //口腔知识
            mPresenter.genKnowledge(context, viewPool, viewPoolIndex, knowledgeAdapter, adapters, item.mouth_knowledge);
            // The knowledge block counts as a single row, however many entries it has.
            if (item.mouth_knowledge != null && item.mouth_knowledge.size() > 0) {
                stickyPosition += 1;
            }

            // Filter options for the current tab are requested only after all header sections are
            // queued, using the city chosen in onCreate.
            if (mCurrentPosition == 0) {
                mShopPresenter.getShopFilterData(mCityId, "");
            } else if (mCurrentPosition == 1) {
                mDiaryPresenter.getDiaryFilterData(mCityId, "");
            } else if (mCurrentPosition == 2) {
                mHosPresenter.genDocHosFilterData(mCityId);
            } else if (mCurrentPosition == 3) {
                mDocPresenter.genDocHosFilterData(mCityId);
            }
        }
    }

    /**
     * Callbacks for the product-tab filters. Each one stores the choice on mShopPresenter, reloads
     * from page 0 and scrolls the filter row to the top via stickyPosition.
     */
    public VlayoutGetValueLisener shopVlayoutGetValueLisener = new VlayoutGetValueLisener() {
        @Override
        public void getFilterCity(String district_id) {
            // A new city makes the circle and district choices invalid, so they are cleared.
            // Filter options are then fetched again for district_id, keeping the current item_id.
            mShopPresenter.mCircleId = "";
            mShopPresenter.mAllId = "";
            mShopPresenter.mDist = "";
            mShopPresenter.mDistrict2 = "";
            mShopPresenter.getShopFilterData(district_id, mShopPresenter.item_id);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterSort(String sort) {
            mShopPresenter.sort = sort;
            mShopPresenter.genShopData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterCircle(String title, String circle_id, String district_id, String madou_circle_id, String mid_district_id) {
            // The circle choice is stored as four ids at once, so the reload uses a consistent
            // set.
            mShopPresenter.mCircleId = madou_circle_id;
            mShopPresenter.mAllId = circle_id;
            mShopPresenter.mDist = district_id;
            mShopPresenter.mDistrict2 = mid_district_id;
            mShopPresenter.genShopData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterHotId(String item_id) {
            mShopPresenter.item_id = item_id;
            mShopPresenter.genShopData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterProject(String menu1_id, String menu2_id, String item_id) {
            // A project choice replaces menu levels and item id together before one reload.
            mShopPresenter.menu1_id = menu1_id;
            mShopPresenter.menu2_id = menu2_id;
            mShopPresenter.item_id = item_id;
            mShopPresenter.genShopData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void expand() {
            // If the first fully visible row is already more than one row past stickyPosition, the
            // list stays put; otherwise the filter row is scrolled to the top. Example with
            // stickyPosition 9: a first visible row of 11 returns, a first visible row of 5
            // scrolls to 9.
            if ((layoutManager.findFirstCompletelyVisibleItemPosition()) > (stickyPosition + 1)) {
                return;
            } else {
                layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
            }
        }

        @Override
        public void getFilterHorItem(List<String> data) {
            // Reloads page 0 with the filter state the presenter already holds.
            mShopPresenter.genShopData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void clickFilter(String mServiceString, String mDiscountString, String mMinprice, String mMaxprice, String mGroupString, String mBrandString) {
            // All six panel values are stored together, and a single reload follows.
            mShopPresenter.mServiceString = mServiceString;
            mShopPresenter.mDiscountString = mDiscountString;
            mShopPresenter.mMinprice = mMinprice;
            mShopPresenter.mMaxprice = mMaxprice;
            mShopPresenter.mGroupString = mGroupString;
            mShopPresenter.mBrandString = mBrandString;
            mShopPresenter.genShopData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }
    };

    /**
     * Callbacks for the diary-tab filters, each routed to mDiaryPresenter.
     */
    private VlayoutGetValueLisener diaryVlayoutGetValueLisener = new VlayoutGetValueLisener() {

        @Override
        public void getDiaryFilter(String filter_1, String filter_2, String filter_3) {
            // The three filter levels are stored as one set before page 0 reloads.
            mDiaryPresenter.filter_1 = filter_1;
            mDiaryPresenter.filter_2 = filter_2;
            mDiaryPresenter.filter_3 = filter_3;
            mDiaryPresenter.genDiaryData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterHotId(String item_id) {
            // The hot-item choice is stored as id. The reload uses the one-argument
            // genDiaryData(0), not the two-argument form used by the other filters.
            mDiaryPresenter.id = item_id;
            mDiaryPresenter.genDiaryData(0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void expand() {
            if ((layoutManager.findFirstCompletelyVisibleItemPosition()) > (stickyPosition + 1)) {
                return;
            } else {
                layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
            }
        }

    };

    /**
     * Callbacks for the doctor tab. They only run after clickTab has created mDocPresenter,
     * because genToothFilter receives them in showShopFilter.
     */
    private VlayoutGetValueLisener docVlayoutGetValueLisener = new VlayoutGetValueLisener() {

        @Override
        public void getFilterCity(String title, String district_id) {
            // Changing the city clears the circle and district choices and keeps the city title in
            // filter_3. It then refetches filter options for that city instead of the list.
            mDocPresenter.mAllId = "";
            mDocPresenter.mCircleId = "";
            mDocPresenter.mDist = "";
            mDocPresenter.mDistrict2 = "";
            mDocPresenter.filter_3 = title;
            mDocPresenter.mCityId = district_id;
            mDocPresenter.genDocHosFilterData(mDocPresenter.mCityId);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterCircle(String title, String circle_id, String district_id, String madou_circle_id, String mid_district_id) {
            // The circle choice is stored as four ids before page 0 of the doctor list reloads.
            mDocPresenter.mAllId = circle_id;
            mDocPresenter.mCircleId = madou_circle_id;
            mDocPresenter.mDist = district_id;
            mDocPresenter.mDistrict2 = mid_district_id;
            mDocPresenter.genDocData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterSort(String filter_1) {
            mDocPresenter.filter_1 = filter_1;
            mDocPresenter.genDocData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void expand() {
            if ((layoutManager.findFirstCompletelyVisibleItemPosition()) > (stickyPosition + 1)) {
                return;
            } else {
                layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
            }
        }

    };
    /**
     * Callbacks for the hospital tab, mirroring the doctor ones but routed to mHosPresenter.
     */
    private VlayoutGetValueLisener hosVlayoutGetValueLisener = new VlayoutGetValueLisener() {

        @Override
        public void getFilterCity(String title, String district_id) {
            // Changing the city clears the circle and district choices and keeps the title in
            // filter_3. It then refetches filter options rather than the list.
            mHosPresenter.mAllId = "";
            mHosPresenter.mCircleId = "";
            mHosPresenter.mDist = "";
            mHosPresenter.mDistrict2 = "";
            mHosPresenter.filter_3 = title;
            mHosPresenter.mCityId = district_id;
            mHosPresenter.genDocHosFilterData(mHosPresenter.mCityId);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterCircle(String title, String circle_id, String district_id, String madou_circle_id, String mid_district_id) {
            // The circle choice is stored as four ids before page 0 of the hospital list reloads.
            mHosPresenter.mAllId = circle_id;
            mHosPresenter.mCircleId = madou_circle_id;
            mHosPresenter.mDist = district_id;
            mHosPresenter.mDistrict2 = mid_district_id;
            mHosPresenter.genHosData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void getFilterSort(String filter_1) {
            mHosPresenter.filter_1 = filter_1;
            mHosPresenter.genHosData(true, 0);
            layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
        }

        @Override
        public void expand() {
            if ((layoutManager.findFirstCompletelyVisibleItemPosition()) > (stickyPosition + 1)) {
                return;
            } else {
                layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
            }
        }
    };

    @Override
    public void showShopFilter() {
        // Builds the filter section once; later calls do nothing. genToothFilter receives all four
        // listener sets so that one section serves every tab. The product view is first filled
        // from the shop presenter's loaded filter model.
        if (mDentistryVlayoutFilterAdapter == null) {
            mDentistryVlayoutFilterAdapter = mPresenter.genToothFilter(context, viewPool, viewPoolIndex, mDentistryVlayoutFilterAdapter, adapters, shopVlayoutGetValueLisener, diaryVlayoutGetValueLisener, hosVlayoutGetValueLisener, docVlayoutGetValueLisener);
            mDentistryVlayoutFilterAdapter.setShopFilterView(mShopPresenter.yuehuiFilterModel.filter_dentist_item, mShopPresenter.mFilterMode, mShopPresenter.item1List, mShopPresenter.district_id,
                    mShopPresenter.quick_screen_list, mShopPresenter.cityList, mShopPresenter.mCircleList, mShopPresenter.yuehuiFilterModel.getMenu1_info());
            mDentistryVlayoutFilterAdapter.setOnClickTabListener(new DentistryVlayoutFilterAdapter.OnClickTabListener() {
                @Override
                public void clickTab(int position) {
                    // Stored first, so that refresh, load-more and showData target the newly
                    // chosen tab.
                    mCurrentPosition = position;
                    if (position == 0) {
                        statisticBuilder.setPassThrough("0").setFromAction("item_level_one:product_tab").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // Switching to products reuses the cached list without a request. An empty
                        // list shows the no-data row; otherwise the filter is rebuilt from the
                        // page model's filter_item_list, and the feed count and type 1 are
                        // restored.
                        if (allFeedModel.productInfoList == null || allFeedModel.productInfoList.size() <= 0) {
                            showNoDataLayout();
                        } else {
                            hideNoDataLayout();
                            mDentistryVlayoutFilterAdapter.setShopFilterView(mToothModel.filter_item_list, mShopPresenter.mFilterMode, mShopPresenter.item1List, mShopPresenter.district_id,
                                    mShopPresenter.quick_screen_list, mShopPresenter.cityList, mShopPresenter.mCircleList, mShopPresenter.yuehuiFilterModel.getMenu1_info());
                            allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                            allFeedModel.type = 1;
                            allFeedAdapter.notifyDataSetChanged();
                            recyclerViewScroll();
                        }
                    } else if (position == 1) {
                        statisticBuilder.setPassThrough("0").setFromAction("item_level_one:diary_tab").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        hideNoDataLayout();
                        // Diary filter options are fetched on the first diary tab visit. Later
                        // visits show the cached filter model and the cached diary list with type
                        // 2.
                        if (mDiaryPresenter.mDiaryItemCityModel == null) {
                            mDiaryPresenter.getDiaryFilterData(mCityId, "");
                        } else {
                            mDentistryVlayoutFilterAdapter.setDiaryFilterView(mToothModel.filter_item_list, mDiaryPresenter.mDiaryItemCityModel);
                            if (allFeedModel.diaryList == null || allFeedModel.diaryList.size() <= 0) {
                                showNoDataLayout();
                            } else {
                                hideNoDataLayout();
                                allFeedAdapter.setCount(allFeedModel.diaryList.size());
                                allFeedModel.type = 2;
                                allFeedAdapter.notifyDataSetChanged();
                                recyclerViewScroll();
                            }
                        }

                    } else if (position == 2) {
                        statisticBuilder.setPassThrough("0").setFromAction("item_level_one:hospital_tab").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        hideNoDataLayout();

                        // The hospital presenter is created on the first visit, given the page
                        // menu1_id and asked for filter options. Later visits redraw the cached
                        // hospital list with type 4.
                        if (mHosPresenter == null) {
                            mHosPresenter = mPresenter.getToothHosPresenter();
                            mHosPresenter.menu1_id = menu1_id;
                            mHosPresenter.genDocHosFilterData(mCityId);
                        } else {
                            mDentistryVlayoutFilterAdapter.setHosFilterView(mHosPresenter.itemCityModel);
                            if (allFeedModel.hosModelList == null || allFeedModel.hosModelList.size() <= 0) {
                                showNoDataLayout();
                            } else {
                                hideNoDataLayout();
                                allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                                allFeedModel.type = 4;
                                allFeedAdapter.notifyDataSetChanged();
                                recyclerViewScroll();
                            }
                        }
                    } else {
                        statisticBuilder.setPassThrough("0").setFromAction("item_level_one:doctor_tab").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        hideNoDataLayout();
                        // Every position other than 0, 1 and 2 lands here and is handled like the
                        // hospital tab, with type 3 and the doctor list.
                        if (mDocPresenter == null) {
                            mDocPresenter = mPresenter.getToothDocPresenter();
                            mDocPresenter.menu1_id = menu1_id;
                            mDocPresenter.genDocHosFilterData(mCityId);
                        } else {
                            mDentistryVlayoutFilterAdapter.setDocFilterView(mDocPresenter.itemCityModel);
                            if (allFeedModel.docModelList == null || allFeedModel.docModelList.size() <= 0) {
                                showNoDataLayout();
                            } else {
                                hideNoDataLayout();
                                allFeedAdapter.setCount(allFeedModel.docModelList.size());
                                allFeedModel.type = 3;
                                allFeedAdapter.notifyDataSetChanged();
                                recyclerViewScroll();
                            }
                        }
                    }
                }

            });

            // The no-data row is created here, so it exists before any show or hide call from the
            // tab handler or the feed callbacks.
            genNoDataLayout();
        }
    }


    @Override
    public void showShopData(List<ProductInfo> mTufoShopInfoList) {
        // The product list replaces the cached one entirely, so the presenter must pass every row
        // to show, not only the new page.
        allFeedModel.productInfoList.clear();
        allFeedModel.productInfoList.addAll(mTufoShopInfoList);
        if (allFeedModel.productInfoList.size() > 0) {
            hideNoDataLayout();
            // The feed adapter is created on the first non-empty result of any tab and appended
            // last. Later results only reset its count and type.
            if (allFeedAdapter == null) {
                allFeedModel.type = 1;
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_ONE, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedModel.type = 1;
                allFeedAdapter.setCount(allFeedModel.productInfoList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            // No products in the selected city: fall back to all cities
            if (!"0".equals(mShopPresenter.district_id)) {
                ToastUtils.showToast(context, "当前城市暂无商品,切换到全部城市");
                mShopPresenter.mCircleId = "";
                mShopPresenter.mAllId = "";
                mShopPresenter.mDist = "";
                mShopPresenter.mDistrict2 = "";
                mShopPresenter.district_id = "0";
                mShopPresenter.genShopData(true, 0);
                mDentistryVlayoutFilterAdapter.resetCityNoDataView("0", "全部城市");
            } else {
                showNoDataLayout();
            }

        }

        // Both the refresh and the load-more indicators are stopped, since either one may have
        // started this request. A hasMore value of 0 turns further load-more off.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mShopPresenter.shopHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void showDocData(List<RemarkDocModel> docModel) {
        // Same flow as products with type 3 and the doctor list. An empty result shows the no-data
        // row with no city fallback.
        allFeedModel.type = 3;
        allFeedModel.docModelList.clear();
        allFeedModel.docModelList.addAll(docModel);
        if (allFeedModel.docModelList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_ONE, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.docModelList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedAdapter.setCount(allFeedModel.docModelList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoDataLayout();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mDocPresenter.docHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showHosData(List<RemarkHosModel> hosModel) {
        // Same flow as products with type 4 and the hospital list. An empty result goes straight
        // to the no-data row.
        allFeedModel.type = 4;
        allFeedModel.hosModelList.clear();
        allFeedModel.hosModelList.addAll(hosModel);
        if (allFeedModel.hosModelList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_ONE, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedAdapter.setCount(allFeedModel.hosModelList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoDataLayout();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mHosPresenter.hosHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showDiaryData(List<DiaryListModelNew> diaryList) {
        // Same flow as products with type 2. This diaryList is the list that clickAllFocusOn
        // indexes by position.
        allFeedModel.type = 2;
        allFeedModel.diaryList.clear();
        allFeedModel.diaryList.addAll(diaryList);
        if (allFeedModel.diaryList.size() > 0) {
            hideNoDataLayout();
            if (allFeedAdapter == null) {
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_ONE, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(allFeedModel.diaryList.size());
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedAdapter.setCount(allFeedModel.diaryList.size());
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoDataLayout();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(mDiaryPresenter.diaryHasMore == 0);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showDocHosFilterData(ItemCityModel docHosItemCityModel) {
        // Hospital and doctor filter options share this one setter on the filter section, followed
        // by a full redraw.
        mDentistryVlayoutFilterAdapter.setHosDocFilterView(docHosItemCityModel);
        mDentistryVlayoutFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDiaryFilterDate() {
        // Reads the diary filter model cached on the presenter, so that model must be set before
        // this callback arrives.
        mDentistryVlayoutFilterAdapter.setDiaryFilterView(mDiaryPresenter.mDiaryItemCityModel.filter_dentist_item, mDiaryPresenter.mDiaryItemCityModel);
        mDentistryVlayoutFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDentistSecond(DentistMenuModel menuModel) {
    }

    @Override
    public void showDentistThird(DentistItemModel dentistItemModel) {
    }
}
