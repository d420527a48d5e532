/*
 * Builds and fills a pull-to-refresh home list: a ListView whose header holds icon grids, a tag
 * row, timed event banners, a flash-sale block and optional ranking, trend and four-entry
 * sections, and whose rows are recommended products. onCreateView inflates the layout, creates the
 * presenter and wires every view in initView. onActivityCreated, refresh, reload, pull-down and an
 * expiring event countdown all call getData. getData sends two home requests one after the other,
 * stores each decoded model in the shared result field, and fills the header lists and the
 * products from it. The version flag goes to the presenter, and this view's newVersonView and
 * oldVersonView callbacks show or hide the extra sections from that same result.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SearchKeyWordMode;
import com.fenberex.common.header.RefreshUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.util.BooleanUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.manager.SearchWordController;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.component_data.widget.FlashSaleView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.model.yh.YHBangdanBean;
import com.selvarix.soyoungapp.model.yh.YHEventInfoNew;
import com.selvarix.soyoungapp.model.yh.YHIconInfoBean;
import com.selvarix.soyoungapp.model.yh.YHPopularBean;
import com.selvarix.soyoungapp.model.yh.YueHuiModelNew;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.GetYueHuiHomeRequest;
import com.selvarix.soyoungapp.ui.main.adapter.IYHItemAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.IYHitemRecycleadapter;
import com.selvarix.soyoungapp.ui.main.adapter.YHItemRecyclerAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.YhPoplurRecycleAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.YhShopRecycleAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.yuehui.IListItemClick;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiChoiceConstract;
import com.selvarix.soyoungapp.ui.yuehui.adapter.YHYunyingFourRecyclerAdapter;
import com.selvarix.soyoungapp.ui.yuehui.presenter.YuehuiChoicePresenterImple;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.reactivestreams.Publisher;

public class YueHuiChoiceFragment extends BaseFragment implements ICommonFloat, YuehuiChoiceConstract.IyuehuiChoiceView {
    /**
     * Main list. The inflated header view is added as its header, and the product adapter supplies
     * the rows below it.
     */
    ListView yuehui_jingxuan_list;
    private View view;
    private FlashSaleView flashSaleView;
    /**
     * First-layout item grid with five columns. Its adapter displays the shared itemList.
     */
    private RecyclerView mItems;//项目
    private LinearLayout mLl_all;//查看全部
    private LinearLayout mHead_ll_product;//限时抢购
    private LinearLayout mHeadProductTitleLayout;//限时抢购

    //第二版悦活四宫格
    RecyclerView mTags;//四宫格
    /**
     * Second-layout item grid. It shares itemList with the first grid, and mPosFlag decides which
     * of the two containers is visible.
     */
    private RecyclerView mItems_second;//项目
    private LinearLayout mLl_all_second;//查看全部
    /**
     * Search bar text. getData fills it with an optional prefix plus a randomly chosen hot word,
     * or with the default keyword text.
     */
    private SyTextView mTitleSearchSv;

    private View mItem_view;
    /**
     * Activity image block. setBannerData hides it on every load.
     */
    private RelativeLayout mRl_img;//活动
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;
    private SyTextView mItem_all;
    private ImageView mImg_all;
    /**
     * Adapter for mTags. It holds tagList itself, so tagList is cleared and refilled in place,
     * never replaced.
     */
    YHItemRecyclerAdapter tagAdapter;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Refresh header image. It moves with the header offset while pulling, and it is loaded from
     * the cached key or from the latest response.
     */
    private ImageView refreshImage;

    private ShopListViewAdapter yuehuiProductAdapter;
    public Context context;
    /**
     * Layout selector from the response. "0" shows the first item grid; any other value, including
     * null, shows the second.
     */
    private String mPosFlag;
    /**
     * First-grid adapter over itemList. The second-grid adapter, mYhShopRecycleAdapter, wraps the
     * same list instance.
     */
    private YhShopRecycleAdapter mYhProjectRecycleAdapter;
    private RelativeLayout mRl_content_frist;
    private RelativeLayout mRl_content_second;
    private LinearLayout tags_layout;
    private View mItem_view_second;
    private SyTextView mItem_all_second;
    private ImageView mImg_all_second;

    /**
     * These lists are cleared and refilled in place on each load, because adapters and views built
     * in initView keep references to the list objects.
     */
    private List<YHIconInfoBean> tagList = new ArrayList<>();
    private List<YHIconInfoBean> functionList = new ArrayList<>();
    private List<YHIconInfoBean> itemList = new ArrayList<>();
    private List<YHEventInfoNew> eventInfo = new ArrayList<>();
    private List<YHIconInfoBean> itemInfo = new ArrayList<>();
    private List<YHIconInfoBean> itemInfo_second = new ArrayList<>();
    private List<YHIconInfoBean> tagInfo = new ArrayList<>();
    private List<ProductInfo> productInfo = new ArrayList<>();
    /**
     * Expanded state of the item-grid toggle. Both layouts share this single flag, and getData
     * resets it to false so each load starts collapsed at 15 entries.
     */
    private boolean mItem_Flag = false;
    /**
     * Last decoded home model. Both requests overwrite it. The consumers in getData and
     * newVersonView read this field rather than their argument, so it must be set before they run.
     */
    YueHuiModelNew result;
    private RecyclerView mPoplurView;
    private YHYunyingFourRecyclerAdapter mYunyingFourRecyclerAdapter;
    private YhShopRecycleAdapter mYhShopRecycleAdapter;
    private SyTextView mBangdanMoreSy;
    private LinearLayout mPopularRootLayout;
    private LinearLayout mBangdanLayout;
    private YhPoplurRecycleAdapter mYhPoplurRecycleAdapter;
    private LinearLayout mBangdanRootLayout;
    private LinearLayout mYunyingFourRootLayout;
    private RecyclerView mYunyingFourView;
    private View mHeadView;
    /**
     * Optional float callback. It stays null until setFloatListener is called, and the scroll
     * listener checks for null before each use.
     */
    private FloatScrollListener floatScorllListener;
    private YuehuiChoiceConstract.IyuehuiChoicePresenter mPresenter;

    /**
     * Hot word last picked in getData. The search bar click passes it on when it is non-empty.
     */
    private String mHotWord; // 热搜词

    /**
     * Set once the products_to_top event has fired. It is cleared only by a pull-down refresh,
     * which limits that event to once per refresh.
     */
    private boolean isProductShow = false;
    /**
     * True while the first visible list position is 2 or more. It drops back to false when the
     * user scrolls up.
     */
    private boolean isProductListTop = false;
    /**
     * One builder shared by every statistics event. Each call sets its own action, ext and status
     * before build, because values otherwise carry over from the previous event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    private List<YHPopularBean> mYHPopularList = new ArrayList<YHPopularBean>();
    private List<YHIconInfoBean> mFourItemInfo = new ArrayList<YHIconInfoBean>();

    /**
     * Rebuilds the tag row from functionList, with one fixed-size text view per entry. The width
     * leaves six gaps for five tags. On a 1080 px screen at 3x density the gap is 30 px, so each
     * tag is (1080 - 180) / 5 = 180 px wide and 78 px tall. Each tag plus its left margin takes
     * 210 px, so five tags fill 1050 px and leave one gap at the right.
     */
    private void genTagsLayout(List<YHIconInfoBean> functionList) {
        final int tagHeight = SystemUtils.dip2px(context, 26);
        final int tagmargin1 = SystemUtils.dip2px(context, 12);
        final int tagmargin2 = SystemUtils.dip2px(context, 10);
        int screenWidth = Tools.getScreenWidth(getActivity());
        final int widthPerTag = (screenWidth - tagmargin2 * 6) / 5;

        // Clears the row first so a reload replaces the tags instead of appending a second set.
        tags_layout.removeAllViews();
        for (int i = 0; i < functionList.size(); i++) {
            final YHIconInfoBean info = functionList.get(i);
            // Final copy of the index for the click listener. It becomes the 1-based serial number
            // in tagsearch and in the statistics ext.
            final int position = i;
            View views = LayoutInflater.from(context).inflate(R.layout.icon_founction_layout, null);
            final SyTextView founction_icon = (SyTextView) views.findViewById(R.id.founction_icon);
            // The text view's id becomes its list index, 0 for the first tag.
            founction_icon.setId(i);
            founction_icon.setText(info.getTitle());

            LinearLayout.LayoutParams founctionParams = new LinearLayout.LayoutParams(widthPerTag, tagHeight);
            founctionParams.setMargins(tagmargin2, tagmargin1, 0, tagmargin1);

            founction_icon.setGravity(Gravity.CENTER);
            founction_icon.setLayoutParams(founctionParams);
            founction_icon.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Ignores a second tap that comes too soon after the first, so the route does
                    // not open twice.
                    if (CanClick.isFastDoubleClick()) {
                        return;
                    }
                    // Stays null for any type other than the five handled below, and the tap then
                    // does nothing.
                    Postcard postcard = null;

                    // Type "1" opens the special page. level goes through Integer.parseInt, so a
                    // null or non-numeric level throws here.
                    if ("1".equals(info.getType())) {
                        postcard = new Router("/app/special").build()
                                .withString("from_action", "goods.choice.element")
                                .withString("title", info.getTitle())
                                .withString("tag", info.getTypecon())
                                .withString("icon_id", info.getIcon_id())
                                .withString("typecon", info.getTypecon())
                                .withInt("level", Integer.parseInt(info.level)).withString("icontype", "102")
                                .withString("tagsearch", "goods.choice.tagsearch" + (position + 1))
                                .withString("order", "goods.choice.search" + info.getOrder());
                        // AdPos is added only when the icon id is non-empty.
                        if (!TextUtils.isEmpty(info.getIcon_id())) {
                            postcard.withString("AdPos", "10002");
                        }
                    } else if ("2".equals(info.getType())) {
                        // Types "2", "3" and "4" record the same effect event, with the title and
                        // the 1-based position, before routing.
                        statisticBuilder.setFromAction("anxin_home:effect")
                                .setStatus("1")
                                .setFromActionExt("content", info.getTitle(), "serial_num", String.valueOf(position + 1));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        postcard = new Router("/app/medical_beauty_project").build()
                                .withString("from_action", "goods.choice.element")
                                .withString("title", info.getTitle()).withInt("level", Integer.parseInt(info.level)).withString("icontype", "102");
                        // level chooses which extra carries typecon: "1" gives menu1_id, "2" gives
                        // menu2_id and "3" gives item_id. Any other level adds none of them.
                        if ("1".equals(info.level)) {
                            postcard.withString("menu1_id", info.getTypecon());
                        } else if ("2".equals(info.level)) {
                            postcard.withString("menu2_id", info.getTypecon());
                        } else if ("3".equals(info.level)) {
                            postcard.withString("item_id", info.getTypecon());
                        }

                        postcard.withString("order", "goods.choice.search" + info.getOrder()).withString("AdPos", "10001");
                    } else if ("3".equals(info.getType())) {
                        // Type "3" navigates right here, with typecon as the url, and leaves
                        // postcard null, so the shared navigation step at the end is skipped.
                        new Router("/app/web_common").build().withString("from_action", "goods.choice.element").withString("title", info.getTitle()).withString("url", info.getTypecon()).navigation(context);
                        statisticBuilder.setFromAction("anxin_home:effect")
                                .setStatus("1")
                                .setFromActionExt("content", info.getTitle(), "serial_num", String.valueOf(position + 1));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    } else if ("4".equals(info.getType())) {
                        statisticBuilder.setFromAction("anxin_home:effect")
                                .setStatus("1")
                                .setFromActionExt("content", info.getTitle(), "serial_num", String.valueOf(position + 1));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        postcard = new Router("/app/medical_beauty_project").build()
                                .withString("from_action", "goods.choice.element")
                                .withString("title", info.getTitle()).withString("effect_id", info.getTypecon())
                                .withString("icontype", "102")
                                .withString("AdPos", "10001");
                    } else if ("allicon".equals(info.getType())) {
                        // The "allicon" type is also the type of the synthetic first entry that
                        // setItemListData adds. Here it opens the full project list titled with
                        // the all-items string.
                        postcard = new Router("/app/medical_beauty_project").build().withString("title", context.getResources().getString(R.string.all_item_product)).withString("AdPos", "10001");
                    }

                    if (postcard != null) {
                        postcard.navigation(context);
                    }
                }
            });
            tags_layout.addView(views);
        }
    }

    /**
     * Loads the home page with two chained requests. Flowable.create is lazy, so no request is
     * sent until subscribe is called at the end. The first request, with argument "1", fills the
     * header. Only after it emits does flatMap subscribe to the second, with argument "2", which
     * fills the products and events. A failed response on either one shows the fail state with
     * getData as the retry and completes that stream, so a failed first request never sends the
     * second.
     */
    void getData() {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<YueHuiModelNew>() {
            @Override
            public void subscribe(final FlowableEmitter<YueHuiModelNew> emitter) throws Exception {
                sendRequest(new GetYueHuiHomeRequest(new HttpResponse.Listener<YueHuiModelNew>() {
                    @Override
                    public void onResponse(HttpResponse<YueHuiModelNew> response) {
                        // The refresh spinner and the loading state end on any response,
                        // successful or not, before the result is checked.
                        mRefreshLayout.finishRefresh();
                        onLoadingSucc(yuehui_jingxuan_list);
                        if (response != null && response.isSuccess()) {
                            // Stores the model in the shared field before emitting. The consumer
                            // below reads the field, not its parameter.
                            result = response.result;
                            emitter.onNext(result);
                        } else {
                            onLoadFail(yuehui_jingxuan_list, () -> getData());
                            // Completing without onNext ends the chain, so flatMap never
                            // subscribes to the second request.
                            emitter.onComplete();
                        }
                    }
                }, "1"), true);
            }
        }, BackpressureStrategy.BUFFER)
                .doOnNext(new Consumer<YueHuiModelNew>() {
                    @Override
                    public void accept(YueHuiModelNew yueHuiModelNew) throws Exception {

                        // Without this check, getResources and getString below would throw on a
                        // fragment that is no longer attached.
                        if (isAdded()) {//防止request返回的时候Activity已经退出
                            // yunying_adpic must be non-null. The image is saved under the
                            // advertisement key so that initView can show it in the refresh header
                            // before the next response arrives.
                            String img = result.yunying_adpic.img;
                            RefreshUtils.loadRefreshHeaderImage(context, img, mRefreshLayout, refreshImage);
                            SharedPreferenceUtils.putString(context, Tools.AN_XIN_ADVERTISEMENT_KEY, img);

                            mPosFlag = result.iconInfo.posFlag;

							// Both item lists take a copy of the same server list, because
							// setItemListData inserts an entry at the front of whichever list it
							// receives. Clearing first stops those entries from piling up across
							// reloads.
							itemInfo.clear();
							itemInfo.addAll(result.iconInfo.ItemInfo);
							itemInfo_second.clear();
							itemInfo_second.addAll(result.iconInfo.ItemInfo);
							tagList.clear();
							functionList.clear();
							tagInfo.clear();

							// The adapter is notified only when new tags arrive. An empty response
							// clears tagList without notifying, but the grid is hidden just below.
							if (result.iconInfo.one != null && result.iconInfo.one.size() > 0) {
								tagList.addAll(result.iconInfo.one);
								tagAdapter.notifyDataSetChanged();
							}
							if (tagList != null && tagList.size() != 0) {
								mTags.setVisibility(View.VISIBLE);
							} else {
								mTags.setVisibility(View.GONE);
							}

							if (result.iconInfo.two != null && result.iconInfo.two.size() > 0) {
								functionList.addAll(result.iconInfo.two);
							}
							// Runs even with an empty list, so the row is cleared when the
							// response has no second icon group.
							genTagsLayout(functionList);
							// Runs only when TagInfo is non-empty, so the image block keeps its
							// previous visibility otherwise.
							if (result.iconInfo.TagInfo != null && result.iconInfo.TagInfo.size() > 0) {
								tagInfo.addAll(result.iconInfo.TagInfo);
								setBannerData(tagInfo);
							}


							// Resetting here makes the toggle built in setItemListData start in
							// the collapsed state.
							mItem_Flag = false;

							// Only one container is shown, and only its grid, divider and toggle
							// are filled. Both grids show the same itemList.
							if ("0".equals(mPosFlag)) {
								mRl_content_frist.setVisibility(View.VISIBLE);
								mRl_content_second.setVisibility(View.GONE);
								setItemListData(itemInfo, itemList, mItem_view, mLl_all, mYhProjectRecycleAdapter, mItem_all, mImg_all);
								// Restores the collapsed label, color and down arrow, in case the
								// previous load was left expanded.
								mItem_all.setText(getResources().getString(R.string.yuehui_open));
								mItem_all.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
								mImg_all.setImageDrawable(context.getResources().getDrawable(R.drawable.mainpage_filter_down));

							} else {//第二版四宫格
								mRl_content_frist.setVisibility(View.GONE);
								mRl_content_second.setVisibility(View.VISIBLE);
								setItemListData(itemInfo_second, itemList, mItem_view_second, mLl_all_second, mYhShopRecycleAdapter,
										mItem_all_second, mImg_all_second);
								mItem_all_second.setText(getResources().getString(R.string.yuehui_open));
								mItem_all_second.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
								mImg_all_second.setImageDrawable(context.getResources().getDrawable(R.drawable.mainpage_filter_down));
							}
							flashSaleView.setData(result.ms_topic_info);

							// Sends the version flag to the presenter. newVersonView and
							// oldVersonView below are this view's callbacks in that contract, and
							// both rely on result being set at this point.
							mPresenter.doVersonChange(result.is_new_yuehui);
                            SearchKeyWordMode defaultSearchKeyWord = yueHuiModelNew.default_search_keyword;
                            StringBuffer hotkeyword = new StringBuffer();
                            if (defaultSearchKeyWord != null && defaultSearchKeyWord.getKeyword() != null && defaultSearchKeyWord.getKeyword().size() > 0) {
                                // Stores the keyword list on the shared SearchWordController
                                // instance.
                                SearchWordController.getInstance().recommendWords = defaultSearchKeyWord.getKeyword();
                                int searchIndex = 0;
                                // With one word the index stays 0. With three words, nextInt(2)
                                // returns 0 or 1, so the index ranges from 0 to size - 2.
                                if (SearchWordController.getInstance().recommendWords.size() > 1) {
                                    searchIndex = new Random().nextInt(SearchWordController.getInstance().recommendWords.size() - 1);
                                }
                                mHotWord = SearchWordController.getInstance().recommendWords.get(searchIndex);
                                // A non-empty prefix goes before the chosen word in the displayed
                                // text. mHotWord itself holds only the word.
                                if (!TextUtils.isEmpty(defaultSearchKeyWord.getPrefix())) {
                                    hotkeyword.append(defaultSearchKeyWord.getPrefix());
                                }
                                hotkeyword.append(mHotWord);
                            } else {
                                // With no keywords the bar shows the default keyword text, and
                                // mHotWord keeps whatever value it had before.
                                hotkeyword.append(getString(R.string.default_keyword_text));
                            }
                            mTitleSearchSv.setText(hotkeyword);

                        }
                    }
                });


        // Same request with argument "2". It does not touch the refresh spinner or the loading
        // state; the first request already ended them.
        Flowable flowable2 = Flowable.create(new FlowableOnSubscribe<YueHuiModelNew>() {
            @Override
            public void subscribe(final FlowableEmitter<YueHuiModelNew> emitter) throws Exception {
                sendRequest(new GetYueHuiHomeRequest(new HttpResponse.Listener<YueHuiModelNew>() {
                    @Override
                    public void onResponse(HttpResponse<YueHuiModelNew> response) {
                        if (response != null && response.isSuccess()) {
                            result = response.result;
                            emitter.onNext(result);
                        } else {
                            onLoadFail(yuehui_jingxuan_list, () -> getData());
                            emitter.onComplete();
                        }
                    }
                }, "2"), true);
            }
        }, BackpressureStrategy.BUFFER)
                .doOnNext(new Consumer<YueHuiModelNew>() {
                    @Override
                    public void accept(YueHuiModelNew yueHuiModelNew) throws Exception {
						// recommendProductList must be non-null. The products are copied into the
						// list the product adapter holds, and then the adapter is notified.
						productInfo.clear();
						productInfo.addAll(result.recommendProductList);
						yuehuiProductAdapter.notifyDataSetChanged();

						// Events are cleared even when the response has none, so setEventInfoData
						// hides the event block in that case.
						eventInfo.clear();
						if (result.eventInfo != null && result.eventInfo.size() > 0) {
							eventInfo.addAll(result.eventInfo);
						}
						setEventInfoData(eventInfo);
					}
				});

		// filter gates the first model before flatMap. flatMap ignores the model and returns
		// flowable2, and subscribing to flowable2 sends the second request. MySubscriber is the
		// final subscriber for whatever flowable2 emits.
		flowable//flowable发出数据后再执行flowable2
				.filter(new Predicate<YueHuiModelNew>() {
					@Override
					public boolean test(YueHuiModelNew result) throws Exception {
						// Passes "0" for a present model and an empty string for null to
						// BooleanUtils.isFalseString. Its result decides whether the second
						// request is sent.
						return BooleanUtils.isFalseString(result == null ? "" : "0");
					}
				})
				.flatMap(new Function<YueHuiModelNew, Publisher>() {

					@Override
					public Publisher apply(YueHuiModelNew integer) throws Exception {
						return flowable2;
					}
				})

				.subscribe(new MySubscriber());
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static YueHuiChoiceFragment newInstance(String arrId) {
        YueHuiChoiceFragment fragment = new YueHuiChoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 设置banner数据
     *
     * @param data
     */
    private void setBannerData(List<YHIconInfoBean> data) {
        mRl_img.setVisibility(View.GONE);
    }


    /**
     * 项目活动（限时抢购）
     *
     * @param data
     */
    private void setEventInfoData(final List<YHEventInfoNew> data) {
        if (data.size() > 0) {
            mHead_ll_product.setVisibility(View.VISIBLE);
            mHeadProductTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mHead_ll_product.setVisibility(View.GONE);
            mHeadProductTitleLayout.setVisibility(View.GONE);
            return;
        }

        // Clears earlier banners so that a reload, including one started by an expired countdown,
        // does not append duplicates.
        mHead_ll_product.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Final copy of the event index. Each click listener uses it to read its own event
            // from data when tapped, and j + 1 is the event number in from_action and the
            // statistics.
            final int j = i;
            View views = LayoutInflater.from(context).inflate(R.layout.activity_yuehui_event_item, null);
            View view1 = views.findViewById(R.id.view1);
            RelativeLayout rl_img = (RelativeLayout) views.findViewById(R.id.rl_img);
            final ImageView bg = (ImageView) views.findViewById(R.id.bg);
            LinearLayout ll_time = (LinearLayout) views.findViewById(R.id.ll_time);
            CountDownTimer mCountDownTimer = (CountDownTimer) views.findViewById(R.id.time_countdown);
            final ImageView img_up = (ImageView) views.findViewById(R.id.img_up);//箭头
            final HorizontalScrollView hsc_product = (HorizontalScrollView) views.findViewById(R.id.hsc_product);
            final LinearLayout ll_product = (LinearLayout) views.findViewById(R.id.ll_product);
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            // Banner height is the screen width divided by 2.5, so a 1080 px wide screen gives a
            // 1080 x 432 banner.
            RelativeLayout.LayoutParams rl_img_params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 2.5));
            rl_img.setLayoutParams(rl_img_params);

            Tools.displayImageLong(context, data.get(i).img_src, bg);
            // 第一个不显示view 防止多个是显示 第一个效果白色
            if (i == 0) {
                view1.setVisibility(View.GONE);
            } else {
                view1.setVisibility(View.VISIBLE);
            }
            // A countdown appears only for type "2" with topicInfo present. It runs from the first
            // topic's last_time, parsed as an int, and when it reaches zero getData reloads the
            // whole page, which rebuilds these views.
            if ("2".equals(data.get(i).type) && data.get(i).topicInfo != null) {
                ll_time.setVisibility(View.VISIBLE);
                mCountDownTimer.applyDefaultStyle();
                mCountDownTimer.setBackground(R.drawable.yuehui_time_bg);
                mCountDownTimer.setTotalTime(Integer.parseInt(data.get(i).topicInfo.get(0).last_time));
                mCountDownTimer.startTimer();
                mCountDownTimer.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                    @Override
                    public void timeUp() {
                        getData();
                    }
                });
            } else {
                ll_time.setVisibility(View.GONE);
            }
            bg.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (CanClick.isFastDoubleClick()) {
                        return;
                    }
                    Postcard postcard;
                    // A type "2" event opens the flash sale page for its first topic, so topicInfo
                    // must hold at least one entry when the banner is tapped.
                    if ("2".equals(data.get(j).type)) {
                        postcard = new Router("/app/flash_sale").build()
                                .withString("topic_id", data.get(j).topicInfo.get(0).topic_id);
                        postcard.withString("from_action", "goods.choice.spec" + (j + 1));
                    } else {
                        statisticBuilder.setFromAction("anxin_home:spec")
                                .setFromActionExt("tm_id", data.get(j).topic_id, "tm_num", String.valueOf(j + 1))
                                .setStatus("1");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // from_action is added to the url as a query parameter, with "&" when the
                        // url already has "?" and with "?" otherwise. For event index 0 and url
                        // page?id=7, the result is page?id=7&from_action=goods.choice.spec1.
                        postcard = new Router("/app/web_common").build()
                                .withString("url", data.get(j).url.contains("?")
                                        ? data.get(j).url + "&from_action=" + "goods.choice.spec" + (j + 1)
                                        : data.get(j).url + "?from_action=" + "goods.choice.spec" + (j + 1));
                    }

                    postcard.navigation(context);
                }
            });

            // ll_product belongs to the item that was just inflated, so this clears only the
            // children defined in the layout before products are added.
            ll_product.removeAllViews();
            if (data.get(i).productInfo != null && data.get(i).productInfo.size() > 0) {
                img_up.setVisibility(View.VISIBLE);
                hsc_product.setVisibility(View.VISIBLE);
                //添加商品
                for (int x = 0; x < data.get(i).productInfo.size(); x++) {
                    // Final copy of the product index. The product click uses it for product_num
                    // and for the goods number in from_action.
                    final int k = x;
                    View product_view = LayoutInflater.from(context).inflate(R.layout.yuehui_public_item_product, null);
                    RelativeLayout rl_context = (RelativeLayout) product_view.findViewById(R.id.rl_context);
                    ImageView img = (ImageView) product_view.findViewById(R.id.img);
                    SyTextView title = (SyTextView) product_view.findViewById(R.id.title);
                    SyTextView address = (SyTextView) product_view.findViewById(R.id.address);
                    SyTextView price = (SyTextView) product_view.findViewById(R.id.price);
                    SyTextView price1 = (SyTextView) product_view.findViewById(R.id.price1);
                    ImageView hasmore = (ImageView) product_view.findViewById(R.id.hasmore);

                    // Cover image with corner radius 3. getImg_cover must be non-null for every
                    // product.
                    Tools.displayRadius(context, data.get(i).productInfo.get(x).getImg_cover().getU(), img, 3);
                    title.setText(data.get(i).productInfo.get(x).getTitle());
                    address.setText(data.get(i).productInfo.get(x).getHospital_name());
                    price.setText("" + data.get(i).productInfo.get(x).getPrice_online());
                    // The original price is shown with strike-through, set on the text paint, next
                    // to the online price.
                    price1.setText("\uffe5" + data.get(i).productInfo.get(x).getPrice_origin());
                    price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    price1.getPaint().setAntiAlias(true);
                    // Inserting at index x keeps the products in server order.
                    ll_product.addView(product_view, x);

                    //更多
                    if (x == data.get(i).productInfo.size() - 1) {
                        hasmore.setVisibility(View.VISIBLE);
                    } else {
                        hasmore.setVisibility(View.GONE);
                    }
                    // Here from_action is passed as its own extra, not appended to the url as it
                    // is in the banner click.
                    hasmore.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {

                            if (CanClick.isFastDoubleClick()) {
                                return;
                            }
                            Postcard postcard;
                            if ("2".equals(data.get(j).type)) {
                                postcard = new Router("/app/flash_sale").build().withString("topic_id", data.get(j).topicInfo.get(0).topic_id);
                                postcard.withString("from_action", "goods.choice.spec" + (j + 1) + ".all");
                            } else {
                                statisticBuilder.setFromAction("anxin_home:spec_allproduct")
                                        .setFromActionExt("tm_id", data.get(j).topic_id, "tm_num", String.valueOf(j + 1))
                                        .setStatus("1");
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                                postcard = new Router("/app/web_common").build().withString("url", data.get(j).url)
                                        .withString("from_action", "goods.choice.spec" + (j + 1) + ".all");
                            }
                            postcard.navigation(context);


                        }
                    });

                    //具体商品
                    rl_context.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (CanClick.isFastDoubleClick()) {
                                return;
                            }
                            // Records the product, its 1-based position, the event id and the
                            // event number, then opens the product detail page. For the first
                            // event and its second product, from_action is
                            // goods.choice.spec1.goods2.
                            statisticBuilder.setFromAction("anxin_home:spec_product")
                                    .setFromActionExt("product_id", "" + data.get(j).productInfo.get(k).getPid(),
                                            "product_num", String.valueOf(k + 1),
                                            "tm_id", data.get(j).topic_id,
                                            "tm_num", String.valueOf(j + 1)
                                    ).setStatus("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            new Router("/app/yue_huinfo_new").build()
                                    .withString("pid", "" + data.get(j).productInfo.get(k).getPid())
                                    .withString("from_action", "goods.choice.spec" + (j + 1) + ".goods" + (k + 1))
                                    .navigation(context);
                        }
                    });
                }
            } else {
                img_up.setVisibility(View.GONE);
                hsc_product.setVisibility(View.GONE);
            }
            mHead_ll_product.addView(views);
        }
    }

    /**
     * Prepares one item grid. data gets a synthetic "allicon" entry with the view-all title at
     * index 0. list, which is the itemList the adapter shows, then gets either all of data or its
     * first 15 entries. With 20 server items, data has 21 entries: the collapsed grid shows 15 and
     * the expanded grid shows 21. With 14 server items, data has 15 entries, so all of them show
     * and the divider and toggle are hidden.
     */
    private void setItemListData(final List<YHIconInfoBean> data, final List<YHIconInfoBean> list,
                                 View view, LinearLayout ll_all, final YhShopRecycleAdapter adapter,
                                 final SyTextView item_all, final ImageView img_all) {
        YHIconInfoBean bean = new YHIconInfoBean();
        bean.setType("allicon");
        bean.setTitle("查看全部");
        bean.level = "1";
        // Changes the caller's list. getData passes freshly cleared copies, so each load adds
        // exactly one such entry.
        data.add(0, bean);

        list.clear();
        if (data.size() > 15) {
            list.addAll(data.subList(0, 15));
            view.setVisibility(View.VISIBLE);
            ll_all.setVisibility(View.VISIBLE);
            // Each load sets a new listener that captures this call's data, list, adapter and
            // label views. It toggles the shared mItem_Flag and swaps list between the first 15
            // entries and all of data.
            ll_all.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!mItem_Flag) {
                        item_all.setText(getResources().getString(R.string.yuehui_up));
                        item_all.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        img_all.setImageDrawable(context.getResources().getDrawable(R.drawable.green_up_arrow));
                        list.clear();
                        list.addAll(data);
                        mItem_Flag = true;
                    } else {
                        item_all.setText(getResources().getString(R.string.yuehui_open));
                        item_all.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        img_all.setImageDrawable(context.getResources().getDrawable(R.drawable.mainpage_filter_down));
                        list.clear();
                        list.addAll(data.subList(0, 15));
                        mItem_Flag = false;
                    }
                    // The adapter holds list itself, so notifying it is enough to show the swapped
                    // contents.
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            list.addAll(data);
            view.setVisibility(View.GONE);
            ll_all.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Returns a routing click listener for the entry at position, using the same type mapping as
     * the tag row but without statistics, the from_action extra or AdPos. The title is added to
     * any postcard that is built. An abroad value of "1" also sets iconcity and hanritai to true.
     * Unknown types leave postcard null, and the tap does nothing.
     */
    public View.OnClickListener getOnClickListener(final List<YHIconInfoBean> tagInfo, final int position) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (CanClick.isFastDoubleClick()) {
                    return;
                }
                Postcard postcard = null;
                if ("1".equals(tagInfo.get(position).getType())) {
                    postcard = new Router("/app/special").build()
                            .withString("tag", tagInfo.get(position).getTypecon())
                            .withString("icon_id", tagInfo.get(position).getIcon_id()).withString("typecon", tagInfo.get(position).getTypecon())
                            .withInt("level", Integer.parseInt(tagInfo.get(position).level))
                            .withString("tagsearch", "goods.choice.tagsearch" + (position + 1))
                            .withString("order", "goods.choice.search" + tagInfo.get(position).getOrder());
                } else if ("2".equals(tagInfo.get(position).getType())) {
                    postcard = new Router("/app/medical_beauty_project").build()
                            .withInt("level", Integer.parseInt(tagInfo.get(position).level));
                    if ("1".equals(tagInfo.get(position).level)) {
                        postcard.withString("menu1_id", tagInfo.get(position).getTypecon());
                    } else if ("2".equals(tagInfo.get(position).level)) {
                        postcard.withString("menu2_id", tagInfo.get(position).getTypecon());
                    } else if ("3".equals(tagInfo.get(position).level)) {
                        postcard.withString("item_id", tagInfo.get(position).getTypecon());
                    }
                    postcard.withString("order", "goods.choice.search" + tagInfo.get(position).getOrder());
                } else if ("3".equals(tagInfo.get(position).getType())) {
                    postcard = new Router("/app/web_common").build().withString("url", tagInfo.get(position).getTypecon());
                } else if ("4".equals(tagInfo.get(position).getType())) {
                    postcard = new Router("/app/medical_beauty_project").build().withString("effect_id", tagInfo.get(position).getTypecon());
                }
                if (postcard != null) {
                    postcard.withString("title", tagInfo.get(position).getTitle());
                    if ((tagInfo.get(position).getAbroad() != null)) {
                        if ("1".equals(tagInfo.get(position).getAbroad())) {
                            postcard.withBoolean("iconcity", true).withBoolean("hanritai", true);
                        }
                    }
                    postcard.navigation(context);
                }
            }
        };
    }


    /**
     * Looks up and wires every view. It reads the view and context fields, so onCreateView must
     * set both before calling it. The grids, tag row, event block and extra sections all live in
     * one header inflated here. That header and the footer are attached to the list before the
     * product adapter is set.
     */
    public void initView() {
        yuehui_jingxuan_list = (ListView) view.findViewById(R.id.yuehui_jingxuan_list);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshImage = view.findViewById(R.id.refreshImage);
        // Shows the header image cached by the previous successful load before any request
        // returns.
        String img = SharedPreferenceUtils.getString3(context, Tools.AN_XIN_ADVERTISEMENT_KEY);
        RefreshUtils.loadRefreshHeaderImage(context, img, mRefreshLayout, refreshImage);

        // The product adapter holds productInfo, which the second request refills in place.
        yuehuiProductAdapter = new ShopListViewAdapter(context, productInfo, 8);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Moves the refresh image by the header's current offset so it tracks the pull.
                refreshImage.setTranslationY(offset);
            }
        });
        yuehuiProductAdapter.setShopListener(new IShopListViewAdapter() {
            @Override
            public void onOnClick(String id, String project_num, String exposure_ext) {
                statisticBuilder.setFromAction("anxin_home:product")
                        .setFromActionExt("product_id", id,
                                "project_num", project_num,
                                "exposure_ext", exposure_ext)
                        .setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                TongJiUtils.onEvent("goods.choice.bottomslide");
                statisticBuilder.setFromAction("anxin_home:bottomslide")
                        .setFromActionExt(new String[0])
                        .setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                // Cleared so the products_to_top event can fire again after this load.
                isProductShow = false;
                getData();
                statisticBuilder.setPage("anxin_home", LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // getData has already run, so the request is sent even when the network check
                // fails. The toast only warns the user.
                if (!SystemUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showShortToast(context, R.string.net_weak2);
                }
            }
        });

        yuehui_jingxuan_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, every visible child tagged for upload reports one exposure
                // event with its product id, position and exposure ext.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int count = view.getChildCount();
                    for (int i = 0; i < count; i++) {
                        if (view.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) view.getChildAt(i).getTag(R.id.not_upload)) {
                            // Setting the tag to false means a row is not reported again while its
                            // view keeps that tag.
                            view.getChildAt(i).setTag(R.id.not_upload, false);
                            statisticBuilder.setFromAction("anxin_home:product_adexposure")
                                    .setFromActionExt("product_id", (String) view.getChildAt(i).getTag(R.id.id),
                                            "project_num", (String) view.getChildAt(i).getTag(R.id.post_num),
                                            "exposure_ext", (String) view.getChildAt(i).getTag(R.id.exposure_ext));
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                    }
                    // The float shows when scrolling is idle and hides during any other scroll
                    // state.
                    if (floatScorllListener != null) {
                        floatScorllListener.floatShow();
                    }
                } else {
                    if (floatScorllListener != null) {
                        floatScorllListener.floatHide();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // ListView counts the header as position 0, so a first visible item of 2 or more
                // means the header and the first product row have left the top. The event fires
                // once per refresh, because only a pull-down refresh clears isProductShow.
                if (firstVisibleItem >= 2) {
                    if (!isProductListTop && !isProductShow) {
                        isProductListTop = true;
                        isProductShow = true;
                        TongJiUtils.onEvent("goods.choice.recommend.ceilingbelong");
                        statisticBuilder
                                .setFromAction("anxin_home:products_to_top")
                                .setFromActionExt(new String[0])
                                .setStatus("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                } else {
                    isProductListTop = false;
                }

            }
        });

        // Tapping the footer records an event and opens the full project list.
        View footerView = LayoutInflater.from(context).inflate(R.layout.project_detail_yuehui_footer, null);
        yuehui_jingxuan_list.addFooterView(footerView);
        footerView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setFromAction("anxin_home:moreproducts")
                        .setStatus("1")
                        .setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                TongJiUtils.onEvent("goods.choice.moregoods");
                new Router("/app/medical_beauty_project").build().withString("title", getResources().getString(R.string.all_item_product)).navigation(context);
            }
        });

        // Everything in this header is built once. Later loads change only visibility, list
        // contents and child views inside it.
        mHeadView = LayoutInflater.from(context).inflate(R.layout.yuehui_choice_lv_head, null);
        flashSaleView = mHeadView.findViewById(R.id.flash_sale);

        //第一版悦活四宫格
        mRl_content_frist = (RelativeLayout) mHeadView.findViewById(R.id.rl_content_frist);
        mItems = (RecyclerView) mHeadView.findViewById(R.id.items);
        // The search bar comes from the fragment's root view, not from the list header.
        mTitleSearchSv = view.findViewById(R.id.title_search);
        mTitleSearchSv.setOnClickListener(v -> {
            statisticBuilder.setFromAction("anxin_home:search")
                    .setStatus("1")
                    .setFromActionExt(new String[0]);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            //跳转搜索页
            Postcard postcard = new Router("/app/search_main").build().withInt("default_position", 1);
            if (!TextUtils.isEmpty(mHotWord)) {
                postcard.withString("homesearchwords", mHotWord);
            }
            postcard.navigation(context);
            TongJiUtils.onEvent("goods.search");
        });
        mYhProjectRecycleAdapter = new YhShopRecycleAdapter(context, itemList, "333333", "103");
        mItems.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        mItems.setAdapter(mYhProjectRecycleAdapter);
        // Five columns with 15 dp spacing. Nested scrolling is turned off so the outer list
        // handles scrolling of the grid inside its header.
        mItems.addItemDecoration(new GridSpacingItemDecoration(5, SystemUtils.dip2px(context, 15.0f), false));
        mItems.setNestedScrollingEnabled(false);
        mYhProjectRecycleAdapter.setOnLisener(new IYHItemAdapter() {
            @Override
            public void onClick(int i, String content, String serial_num) {
                statisticBuilder.setFromAction("anxin_home:project_btn")
                        .setStatus("1")
                        .setFromActionExt("content", content, "serial_num", serial_num);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        mLl_all = (LinearLayout) mHeadView.findViewById(R.id.ll_all);
        mItem_all = (SyTextView) mHeadView.findViewById(R.id.item_all);
        mImg_all = (ImageView) mHeadView.findViewById(R.id.img_all);
        mItem_view = mHeadView.findViewById(R.id.item_view);

        //新 四宫格
        tags_layout = (LinearLayout) mHeadView.findViewById(R.id.tags_layout);

        //第二版悦活四宫格
        mRl_content_second = (RelativeLayout) mHeadView.findViewById(R.id.rl_content_second);
        mItems_second = (RecyclerView) mHeadView.findViewById(R.id.items_second);
        mLl_all_second = (LinearLayout) mHeadView.findViewById(R.id.ll_all_second);
        mItem_all_second = (SyTextView) mHeadView.findViewById(R.id.item_all_second);
        mImg_all_second = (ImageView) mHeadView.findViewById(R.id.img_all_second);
        mItem_view_second = mHeadView.findViewById(R.id.item_view_second);

        mRl_img = (RelativeLayout) mHeadView.findViewById(R.id.rl_img);
        mTags = (RecyclerView) mHeadView.findViewById(R.id.tags);
        mImg1 = (ImageView) mHeadView.findViewById(R.id.img1);
        mImg2 = (ImageView) mHeadView.findViewById(R.id.img2);
        mImg3 = (ImageView) mHeadView.findViewById(R.id.img3);
        mImg4 = (ImageView) mHeadView.findViewById(R.id.img4);
        mHead_ll_product = (LinearLayout) mHeadView.findViewById(R.id.head_ll_product);

        // Tag grid adapter. Its callback records the tapped tag's content and serial number.
        tagAdapter = new YHItemRecyclerAdapter(context, tagList, "777777", "101");
        tagAdapter.setIyHitemRecycleadapter(new IYHitemRecycleadapter() {
            @Override
            public void getPointInformation(String content, String serial_num) {
                statisticBuilder.setFromAction("anxin_home:tag")
                        .setStatus("1")
                        .setFromActionExt("content", content, "serial_num", serial_num);

                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        mTags.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        mTags.setAdapter(tagAdapter);
        // The tag grid spacing is a raw 30 px, unlike the dp-based spacing of the other grids.
        mTags.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
        mTags.setNestedScrollingEnabled(false);

        // Second-layout adapter over the same itemList as the first one, so setItemListData feeds
        // whichever grid is visible.
        mYhShopRecycleAdapter = new YhShopRecycleAdapter(context, itemList, "333333", "103");
        mItems_second.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        mItems_second.setAdapter(mYhShopRecycleAdapter);
        mItems_second.addItemDecoration(new GridSpacingItemDecoration(5, SystemUtils.dip2px(context, 15.0f), SystemUtils.dip2px(context, 1.0f), false));
        mItems_second.setNestedScrollingEnabled(false);
        mYhShopRecycleAdapter.setOnLisener(new IYHItemAdapter() {
            @Override
            public void onClick(int i, String content, String serial_num) {
                statisticBuilder.setFromAction("anxin_home:project_btn")
                        .setStatus("1")
                        .setFromActionExt("content", content, "serial_num", serial_num);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        mHeadProductTitleLayout = (LinearLayout) mHeadView.findViewById(R.id.head_ll_product_title_layout);
        //运营四个入口
        mYunyingFourRootLayout = (LinearLayout) mHeadView.findViewById(R.id.yunying_four_root_layout);
        mYunyingFourView = (RecyclerView) mHeadView.findViewById(R.id.yunying_four_view);

        //榜单
        mBangdanRootLayout = (LinearLayout) mHeadView.findViewById(R.id.bangdan_root_layout);
        mBangdanLayout = (LinearLayout) mHeadView.findViewById(R.id.bangdan_layout);
        //人群流行趋势

        mPopularRootLayout = (LinearLayout) mHeadView.findViewById(R.id.popular_root_layout);
        mBangdanMoreSy = (SyTextView) mHeadView.findViewById(R.id.more_bangdan_sy);
        mPoplurView = (RecyclerView) mHeadView.findViewById(R.id.ll_popular);
        mYhPoplurRecycleAdapter = new YhPoplurRecycleAdapter(context, mYHPopularList);
        mYhPoplurRecycleAdapter.setOnItemClick(new IListItemClick() {
            @Override
            public void click(int position) {
                // Opens the trend entry's url. The 1-based position becomes both the event suffix
                // and the serial number.
                new Router("/app/web_common").build().withString("url", mYHPopularList.get(position).url).navigation(context);
                int temp = position + 1;
                TongJiUtils.onEvent("goods.choice.popular" + temp);
                statisticBuilder.setFromAction("anxin_home:popular")
                        .setFromActionExt("serial_num", String.valueOf(temp),
                                "content", mYHPopularList.get(position).title)
                        .setStatus("1");

                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        mPoplurView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        mPoplurView.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 10.0f), SystemUtils.dip2px(context, 1.0f), false));
        mPoplurView.setNestedScrollingEnabled(false);
        mPoplurView.setAdapter(mYhPoplurRecycleAdapter);

        mYunyingFourRecyclerAdapter = new YHYunyingFourRecyclerAdapter(context, mFourItemInfo);
        mYunyingFourView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        mYunyingFourRecyclerAdapter.setOnClick(new IListItemClick() {
            @Override
            public void click(int positoin) {
                // An empty title is reported as an empty string.
                statisticBuilder.setFromAction("anxin_home:icon")
                        .setFromActionExt("serial_num", String.valueOf(positoin + 1),
                                "content", TextUtils.isEmpty(mFourItemInfo.get(positoin).getTitle()) ? "" : mFourItemInfo.get(positoin).getTitle())
                        .setStatus("1");

                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }
        });
        mYunyingFourView.setAdapter(mYunyingFourRecyclerAdapter);
        mYunyingFourView.setNestedScrollingEnabled(false);

        // The header is added before setAdapter because older Android versions reject
        // addHeaderView on a ListView that already has an adapter.
        yuehui_jingxuan_list.addHeaderView(mHeadView);
        yuehui_jingxuan_list.setAdapter(yuehuiProductAdapter);
        mBangdanMoreSy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the full ranking list and records a view-all event.
                new Router("/app/rank_list").build().navigation(context);
                TongJiUtils.onEvent("goods.choice.list.all");
                statisticBuilder.setFromAction("anxin_home:billboard_viewall")
                        .setFromActionExtString("")
                        .setStatus("1");

                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }


    @Override
    public void newVersonView() {


        mRl_content_frist.setVisibility(View.GONE);
        mItems.setVisibility(View.GONE);
        tags_layout.setVisibility(View.GONE);


        //榜单
        if (result.bangdanInfo != null && result.bangdanInfo.size() > 0) {
            mBangdanRootLayout.setVisibility(View.VISIBLE);

            final List<YHBangdanBean> bangdanList = result.bangdanInfo;

            // Old ranking items are removed so a reload replaces them.
            mBangdanLayout.removeAllViews();


            for (int i = 0; i < bangdanList.size(); i++) {
                final YHBangdanBean yhBangdanBean = bangdanList.get(i);
                View item_view = LayoutInflater.from(context).inflate(R.layout.yuehui_public_bangdan_item, null);
                LinearLayout bangdan_content_item_layout = (LinearLayout) item_view.findViewById(R.id.bangdan_content_item_layout);
                ImageView img = (ImageView) item_view.findViewById(R.id.img);
                SyTextView instr_sy = (SyTextView) item_view.findViewById(R.id.instr_sy);
                SyTextView name_sy = (SyTextView) item_view.findViewById(R.id.name_sy);
                // The tag holds the 1-based position as a string. The click reads it for the event
                // suffix, the serial number and yunying_type.
                bangdan_content_item_layout.setTag((i + 1) + "");
                bangdan_content_item_layout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The ranking name is added to the url after "&" as the content parameter.
                        new Router("/app/web_common").build().withString("url", yhBangdanBean.url + "&content=" + yhBangdanBean.bangdan_name).navigation(context);
                        TongJiUtils.onEvent("goods.choice.list" + v.getTag());
                        statisticBuilder.setFromAction("anxin_home:billboard")
                                .setFromActionExt("serial_num", String.valueOf(v.getTag()),
                                        "content", yhBangdanBean.bangdan_name,
                                        "yunying_type", String.valueOf(v.getTag()))
                                .setStatus("1");

                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                });
                instr_sy.setText(yhBangdanBean.introduct_str);
                name_sy.setText(yhBangdanBean.bangdan_name);
                Tools.displayRadius(context, yhBangdanBean.back_img, img, 3);
                mBangdanLayout.addView(item_view);
            }

            // After the rankings, one more item with an arrow that opens the full ranking list.
            View item_view = LayoutInflater.from(context).inflate(R.layout.yuehui_public_bangdan_item_more, null);
            ImageView hasmore_img = (ImageView) item_view.findViewById(R.id.hasmore);
            hasmore_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router("/app/rank_list").build().navigation(context);
                }
            });
            mBangdanLayout.addView(item_view);
        } else {
            mBangdanRootLayout.setVisibility(View.GONE);
        }


//人群流行趋势

        if (result.popularInfo != null && result.popularInfo.size() > 0) {
            // The trend list is copied into the list that the trend adapter and its click handler
            // both read.
            mPopularRootLayout.setVisibility(View.VISIBLE);
            mYHPopularList.clear();
            mYHPopularList.addAll(result.popularInfo);
            mYhPoplurRecycleAdapter.notifyDataSetChanged();
        } else {
            mPopularRootLayout.setVisibility(View.GONE);
        }


        if (result.iconInfoNew != null && result.iconInfoNew.size() > 0) {
            // The four entries are copied into mFourItemInfo, which the four-entry adapter and its
            // click handler share.
            mFourItemInfo.clear();
            mFourItemInfo.addAll(result.iconInfoNew);
            mYunyingFourRecyclerAdapter.notifyDataSetChanged();
            mYunyingFourRootLayout.setVisibility(View.VISIBLE);
        } else {
            mYunyingFourRootLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void oldVersonView() {

        mBangdanRootLayout.setVisibility(View.GONE);//榜单整个view
        mPopularRootLayout.setVisibility(View.GONE);//人群流行趋势整个view
        mYunyingFourRootLayout.setVisibility(View.GONE);//运营四个入口
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yuehui_choice_listview, null);
        context = getActivity();
        mPresenter = new YuehuiChoicePresenterImple(this);
        initView();
        return view;
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getData();
    }


    /**
     * Jumps to the top, shows a transparent loading state, and reloads.
     */
    public void refresh() {
        if (yuehui_jingxuan_list != null) {
            yuehui_jingxuan_list.setSelection(0);
        }
        onLoading(R.color.transparent);
        getData();
    }

    /**
     * Reloads with the default loading state and keeps the scroll position.
     */
    public void refreshData() {
        onLoading();
        getData();
    }

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        this.floatScorllListener = floatScorllListener;
    }


}
