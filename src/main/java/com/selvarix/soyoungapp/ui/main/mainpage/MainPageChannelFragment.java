/*
 * Shows one home-page channel as a pull-to-refresh list, with a header built from the channel
 * response above a paged diary feed. The header holds a horizontal icon row, topic cards with
 * countdowns and product strips, and a product list. Visibility changes, resume after login,
 * reset, pull-down, load-more and reload all go through getData. On success, page 0 clears the
 * shared diary list and rebuilds the header, and every page appends its feed. Scrolling tracks the
 * visible window so that an idle list can autoplay the first fully visible video. EventBus events
 * and the follow callback keep each diary row's follow state in step.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.widget.CountDownTimer;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.AppIndexChannelRequest;
import com.selvarix.soyoungapp.ui.main.model.ChannelTopicTeam;
import com.selvarix.soyoungapp.ui.main.model.ListChannelTeam;
import com.selvarix.soyoungapp.ui.main.model.MainPageChannelModel;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callbacks: setupAndReset scrolls to the top and reloads, setFloatListener
 * receives the listener that is hidden and shown while scrolling, and clickAllFocusOn handles
 * follow taps from diary rows.
 */
public class MainPageChannelFragment extends BaseFragment implements ResettableFragment, ICommonFloat, NewMyDiaryAdapter.AllFocusOnListener {
    Activity activity;
    private SyTextView head_product_title, diary_title, more_product;
    private LinearLayout mHead_ll_product;
    NewMyDiaryAdapter diaryAdapter;
    /**
     * The same list instance is handed to the adapter in initView and is only cleared and appended
     * in place, so notifyDataSetChanged is enough for the adapter to see new rows.
     */
    List<DiaryListModelNew> diary = new ArrayList<DiaryListModelNew>(); // 社交日记数据


    MainPageFragment parentFragment;
    View view;
    private SmartRefreshLayout mRefreshLayout;
    ListView gridView;//发现数据
    private RelativeLayout more_product_rl;
    private FloatScrollListener floatScorllListener;
    /**
     * These are written by onScroll only when the first visible position changes; autoPlayVideo
     * loops over visibleCount children.
     */
    private int firstVisible = 0, visibleCount = 0, totalCount = 0;
    /**
     * Set by LoginInEvent and consumed, then cleared, in onResume.
     */
    public boolean reloadFlag = false;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newBuilder();

    /**
     * Holds the latest successful response, including load-more pages. Null means nothing has
     * loaded yet, which setUserVisibleHint treats as the cue to load page 0. The more-products
     * click reads this field when clicked, so it sees whichever page arrived last.
     */
    MainPageChannelModel model = null;
    /**
     * Page size, sent to the request as a string.
     */
    private int range = 20;
    private int has_more = 1;// 是否还有下一页。0 无
    /**
     * Last page index that loaded successfully. Load-more asks for index + 1, and the reload
     * button retries index itself.
     */
    private int index = 0;
    /**
     * Set only at the end of onCreateView; setUserVisibleHint checks it so a load never starts
     * before the views exist.
     */
    private boolean isPrepared = false;
    /**
     * channelid and from_action stay empty unless onAttach finds arguments. from_action prefixes
     * every route and statistic suffix, for example "ch" gives "ch.diary" or "ch.icon3".
     */
    private String channelid = "";
    private String from_action = "";
    private View headView;

    //顺序 专场 商品 日记

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the inflated layout's own root layout params are not applied.
        view = inflater.inflate(R.layout.mainpage_first_focus_listview, null);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        // initView needs context and from_action, both filled in onAttach, which runs before this.
        initView();
        activity = getActivity();
        // The parent must be a MainPageFragment or this cast throws; the page-0 branch of getData
        // reads its tab layout and dot fields.
        parentFragment = (MainPageFragment) getParentFragment();
        isPrepared = true;
        return view;
    }

    private void initView() {
        // A plain ListView that hosts the header view followed by the diary rows.
        gridView = (ListView) view.findViewById(R.id.common_listview);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        //头部
        headView = LayoutInflater.from(context).inflate(R.layout.mainpage_channel_head, null);
        mHead_ll_product = (LinearLayout) headView.findViewById(R.id.head_ll_product);
        head_product_title = (SyTextView) headView.findViewById(R.id.head_product_title);
        diary_title = (SyTextView) headView.findViewById(R.id.diary_title);
        more_product_rl = (RelativeLayout) headView.findViewById(R.id.more_product_rl);
        more_product = (SyTextView) headView.findViewById(R.id.more_product);
        // The header is added before setAdapter and takes list position 0, so child views seen by
        // autoPlayVideo can include it.
        gridView.addHeaderView(headView);
        // The diary suffix is built once here, so from_action must already hold its final value.
        diaryAdapter = new NewMyDiaryAdapter(context, true, from_action + ".diary", true, diary);
        diaryAdapter.setAllFocusOnListener(this);
        gridView.setAdapter(diaryAdapter);
        addListener();
    }

    private void addListener() {
        // Pull-down and pull-up call getData with false, so no loading overlay replaces the list
        // while the refresh layout shows its own indicator.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                statisticBuilder.setFromAction("home_tab:bottomslide").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                getData(false, 0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //埋码：app首页频道底部上滑事件
                TongJiUtils.onEvent(from_action + ".topslide");
                // index only advances when a response succeeds, so a failed page is asked for
                // again on the next pull-up.
                getData(false, index + 1);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                                         @Override
                                         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                             // The count and total are refreshed only when the
                                             // first item moves.
                                             if (firstVisible != firstVisibleItem) {
                                                 firstVisible = firstVisibleItem;
                                                 visibleCount = visibleItemCount;
                                                 totalCount = totalItemCount;

                                             }

                                         }

                                         @Override
                                         public void onScrollStateChanged(AbsListView view, int scrollState) {
                                             // Idle tries autoplay and shows the float, and a
                                             // touch scroll hides it; other states, such as fling,
                                             // leave the float unchanged.
                                             switch (scrollState) {
                                                 // 停止滚动
                                                 case SCROLL_STATE_IDLE:
                                                     try {
                                                         autoPlayVideo(view);
                                                         if (floatScorllListener != null) {
                                                             floatScorllListener.floatShow();
                                                         }
                                                     } catch (Exception e) {
                                                         e.printStackTrace();
                                                     }
                                                     break;

                                                 case SCROLL_STATE_TOUCH_SCROLL:
                                                     if (floatScorllListener != null) {
                                                         floatScorllListener.floatHide();
                                                     }
                                                     break;
                                             }

                                         }

                                     }

        );
    }

    /**
     * 自动播放视频
     */
    public void autoPlayVideo(AbsListView view) {

        try {
            // getChildAt indexes the on-screen children, so i runs from the first visible view,
            // not from the adapter's position 0.
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    // getLocalVisibleRect gives the visible part in the player's own coordinates,
                    // so top 0 and bottom equal to the height means it is fully on screen.
                    videoPlayer.getLocalVisibleRect(rect);
                    int videoheight = videoPlayer.getHeight();
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        // Only idle, preparing, errored or finished players are started; a player
                        // that is already playing is left alone.
                        if (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL
                                || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING
                                || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR
                                || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                            videoPlayer.startVideo();
                        }
                        // This returns at the first fully visible player, so
                        // JZVideoPlayer.releaseAllVideos() below is skipped. The nonzero height test stops
                        // a zero-height player from ending the scan, since its rect can match with
                        // top and bottom both 0.
                        if (videoheight != 0)
                            return;
                    }

                }

            }
            // Reached only when no fully visible player with a nonzero height was found, so
            // scrolling every video partly off screen stops playback.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is set here, before onCreateView, because initView and the adapters use it.
        context = getActivity();
        if (getArguments() != null) {
            // The empty default keeps both fields non-null when a key is absent.
            channelid = getArguments().getString("channelid", "");
            from_action = getArguments().getString("from_action", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * isrefresh true shows the loading overlay first. Page index and range go out as strings: with
     * index 2, load-more sends "3" and "20", and success sets index to 3. Page 0 replaces the feed
     * and rebuilds the header; other pages only append.
     */
    private void getData(Boolean isrefresh, final int pageIndex) {
        if (isrefresh) {
            onLoading();
        }
        sendRequest(new AppIndexChannelRequest(channelid, "" + pageIndex, "" + range, new HttpResponse.Listener<MainPageChannelModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageChannelModel> response) {
                // Both the refresh and the load-more indicators are finished whatever started the
                // request, and before the result is checked.
                onLoadingSucc(gridView);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response != null && response.isSuccess()) {
                    // index is updated before the model null check, so a success with no body
                    // still counts the page as loaded.
                    index = pageIndex;
                    //刷新操作
                    model = response.result;
                    if (model != null) {
                        has_more = model.getHas_more();
                        if (pageIndex == 0) {
                            //因为是刷新操作，所以先清空所有数据
                            diary.clear();
                            genTopScrollview();
                            genTopicViews();
                            genProuctView();
                            diary_title.setText(model.index_channel_diary_copywriter);
                            // Dot rules: type "1" always shows the dot. Type "2" shows it only
                            // when the id differs from the stored "livelistid", and records that
                            // id in liveDotId. Any other type hides it. All of this is skipped
                            // when index_red is null, the tab layout is null or dotPosition is -1.
                            if (model.index_red != null && parentFragment.mainpage_tablayout != null && parentFragment.dotPosition != -1) {
                                if ("1".equals(model.index_red.getType())) {
                                    parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                                } else if ("2".equals(model.index_red.getType()) && !model.index_red.getId().equals(
                                        SharedPreferenceUtils.getString2(context, "livelistid", false))) {
                                    parentFragment.liveDotId = model.index_red.getId();
                                    parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                                } else {
                                    parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
                                }
                            }
                        }
                        diary.addAll(model.getFeed());
                        diaryAdapter.notifyDataSetChanged();
                        // has_more of 0 is the only value that reaches finishLoadMoreWithNoMoreData(). Any other value leaves
                        // load more enabled.
                        if (has_more == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                } else {
                    // On failure the load-fail view's reload retries the same pageIndex with the
                    // loading overlay.
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail(gridView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(true, pageIndex);
                        }
                    });
                }
            }
        }));
    }

    //顶部分类布局
    private void genTopScrollview() {
        // The icon row is shown only for a non-empty list and is hidden otherwise; removeAllViews
        // keeps a rebuild from duplicating icons.
        HorizontalScrollView top_scrollview = (HorizontalScrollView) headView.findViewById(R.id.top_scrollview);
        LinearLayout ll_top_items = (LinearLayout) headView.findViewById(R.id.ll_top_items);
        if (model.getIndex_channel_item() != null && model.getIndex_channel_item().size() > 0) {
            top_scrollview.setVisibility(View.VISIBLE);
            ll_top_items.removeAllViews();
            for (int i = 0; i < model.getIndex_channel_item().size(); i++) {
                final ListChannelTeam itemMenuModel = model.getIndex_channel_item().get(i);
                View itemLayout = LayoutInflater.from(context).inflate(R.layout.mainpage_channel_top_items, null);
                ImageView itemImg = (ImageView) itemLayout.findViewById(R.id.img);
                SyTextView itemTitle = (SyTextView) itemLayout.findViewById(R.id.title);
                Tools.displayImage(context, itemMenuModel.getItemimg(), itemImg);
                itemTitle.setText(itemMenuModel.getShowtitle());
                // Captured for the click; serial numbers are 1-based, so the first icon reports
                // "1".
                final int finalPosition = i;
                itemLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        statisticBuilder.setFromAction("home_tab:icon").setStatus("1")
                                .setFromActionExt("item_id", itemMenuModel.getItemid(), "item_level", itemMenuModel.getLevel(),
                                        "serial_num", String.valueOf(finalPosition + 1));
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        Postcard post;
                        // An empty or "item" show value opens the project page, and "link" opens
                        // the web page with the item's link. Any other value returns after the
                        // statistic is tracked, so nothing opens.
                        if (TextUtils.isEmpty(itemMenuModel.getShow()) || "item".equals(itemMenuModel.getShow())) {
                            post = new Router("/app/medical_beauty_project").build()
                                    .withString("from_action", from_action + ".icon" + (finalPosition + 1));
                            if ("1".equals(itemMenuModel.getLevel())) {
                                post.withString("menu1_id", itemMenuModel.getItemid());
                            } else if ("2".equals(itemMenuModel.getLevel())) {
                                post.withString("menu2_id", itemMenuModel.getItemid());
                            } else if ("3".equals(itemMenuModel.getLevel())) {
                                post.withString("item_id", itemMenuModel.getItemid());
                            }
                        } else if ("link".equals(itemMenuModel.getShow())) {
                            post = new Router("/app/web_common").build().withString("url", itemMenuModel.getLink());
                        } else {
                            return;
                        }
                        post.navigation(context);
                    }
                });
                // Each icon gets a 10dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // dip2px converts the margin for the device's screen density.
                params.rightMargin = SystemUtils.dip2px(activity, 10.0F);
                itemLayout.setLayoutParams(params);
                ll_top_items.addView(itemLayout);
            }
        } else {
            top_scrollview.setVisibility(View.GONE);
        }
    }

    //专场布局
    private void genTopicViews() {
        // The card container is shown only for a non-empty topic list and is emptied first, so a
        // refresh rebuilds it.
        if (model.getIndex_channel_topic() != null && model.getIndex_channel_topic().size() > 0) {
            mHead_ll_product.setVisibility(View.VISIBLE);
            mHead_ll_product.removeAllViews();
            final List<ChannelTopicTeam> channelTopicInfo = model.getIndex_channel_topic();
            // Inside this loop, index is the loop variable and shadows the page-index field.
            for (int index = 0; index < channelTopicInfo.size(); index++) {
                View eventLayout = LayoutInflater.from(context).inflate(R.layout.activity_yuehui_event_item, null);
                View view1 = eventLayout.findViewById(R.id.view1);
                RelativeLayout rl_img = (RelativeLayout) eventLayout.findViewById(R.id.rl_img);
                ImageView bgImg = (ImageView) eventLayout.findViewById(R.id.bg);
                LinearLayout ll_time = (LinearLayout) eventLayout.findViewById(R.id.ll_time);
                CountDownTimer countdownTxt = (CountDownTimer) eventLayout.findViewById(R.id.time_countdown);
                ImageView img_up = (ImageView) eventLayout.findViewById(R.id.img_up);
                HorizontalScrollView hsc_product = (HorizontalScrollView) eventLayout.findViewById(R.id.hsc_product);
                LinearLayout ll_product = (LinearLayout) eventLayout.findViewById(R.id.ll_product);
                WindowManager wm =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // 获取屏幕宽度
                int width = wm.getDefaultDisplay().getWidth();
                // The image area takes the full screen width at a 2.5:1 ratio, for example 1080 px
                // wide gives 432 px high.
                rl_img.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 2.5)));
                Tools.displayImageLong(context, channelTopicInfo.get(index).img_src, bgImg);
                // view1 is hidden on the first card and shown on every later card.
                view1.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                // The countdown appears only for type "2" with topicInfo set. It needs a first
                // topicInfo entry whose last_time parses with Integer.parseInt. When time is up,
                // page 0 reloads with the overlay, which rebuilds these cards.
                if ("2".equals(channelTopicInfo.get(index).type) && channelTopicInfo.get(index).topicInfo != null) {
                    ll_time.setVisibility(View.VISIBLE);
                    countdownTxt.applyDefaultStyle();
                    countdownTxt.setBackground(R.drawable.yuehui_time_bg);
                    countdownTxt.setTotalTime(Integer.parseInt(channelTopicInfo.get(index).topicInfo.get(0).last_time));
                    countdownTxt.startTimer();
                    countdownTxt.setTimeUpListener(new CountDownTimer.TimeUpListener() {
                        @Override
                        public void timeUp() {
                            getData(true, 0);
                        }
                    });

                } else {
                    ll_time.setVisibility(View.GONE);
                }

                final int finalIndex = index;
                bgImg.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Returns early when CanClick reports a double click.
                        if (CanClick.isDoubleClick()) {
                            return;
                        }
                        if ("2".equals(channelTopicInfo.get(finalIndex).type)) {
                            //埋码：app首页频道专场点击事件(闪购)
                            statisticBuilder.setFromAction("home_tab:spec").setStatus("1")
                                    .setFromActionExt("serial_num", String.valueOf(finalIndex + 1), "tm_id", channelTopicInfo.get(finalIndex).topicInfo.get(0).topic_id);
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            new Router("/app/flash_sale").build()
                                    .withString("topic_id", channelTopicInfo.get(finalIndex).topicInfo.get(0).topic_id)
                                    .withString("from_action", from_action + ".spec" + (finalIndex + 1))
                                    .navigation(context);
                        } else {
                            //埋码：app首页频道专场点击事件(普通)
                            String[] split1 = channelTopicInfo.get(finalIndex).url.split("tm");
                            if (split1.length >= 2) {
                                String tm_id = split1[1].replace("wap", "");
                                statisticBuilder.setFromAction("home_tab:spec").setStatus("1")
                                        .setFromActionExt("serial_num", String.valueOf(finalIndex + 1), "tm_id", tm_id);
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                            }
                            new Router("/app/web_common").build()
                                    .withString("url", channelTopicInfo.get(finalIndex).url)
                                    .withString("title", channelTopicInfo.get(finalIndex).title)
                                    .withString("from_action", from_action + ".spec" + (finalIndex + 1))
                                    .navigation(context);
                        }
                    }
                });
                ll_product.removeAllViews();
                if (channelTopicInfo.get(index).productInfo != null && channelTopicInfo.get(index).productInfo.size() > 0) {
                    img_up.setVisibility(View.VISIBLE);
                    hsc_product.setVisibility(View.VISIBLE);
                    for (int index1 = 0; index1 < channelTopicInfo.get(index).productInfo.size(); index1++) {
                        View productLayout = LayoutInflater.from(context).inflate(R.layout.yuehui_public_item_product, null);
                        RelativeLayout rl_context = (RelativeLayout) productLayout.findViewById(R.id.rl_context);
                        ImageView groupImg = (ImageView) productLayout.findViewById(R.id.img);
                        SyTextView groupTxt = (SyTextView) productLayout.findViewById(R.id.title);
                        SyTextView groupAdress = (SyTextView) productLayout.findViewById(R.id.address);
                        SyTextView groupPrice = (SyTextView) productLayout.findViewById(R.id.price);
                        SyTextView groupPrice1 = (SyTextView) productLayout.findViewById(R.id.price1);
                        ImageView hasmore = (ImageView) productLayout.findViewById(R.id.hasmore);
                        Tools.displayRadius(context, channelTopicInfo.get(index).productInfo.get(index1).getImg_cover().getU(), groupImg, 3);
                        groupTxt.setText(channelTopicInfo.get(index).productInfo.get(index1).getTitle());
                        groupAdress.setText(channelTopicInfo.get(index).productInfo.get(index1).getHospital_name());
                        groupPrice.setText("" + channelTopicInfo.get(index).productInfo.get(index1).getPrice_online());
                        groupPrice1.setText("\uffe5" + channelTopicInfo.get(index).productInfo.get(index1).getPrice_origin());
                        // setFlags replaces every paint flag with strike-through alone, so
                        // anti-aliasing is turned back on in the next line.
                        groupPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        groupPrice1.getPaint().setAntiAlias(true);
                        ll_product.addView(productLayout, index1);
                        // Only the last product in a strip shows the view-all button. It opens the
                        // whole topic with an ".all" suffix.
                        if (index1 == channelTopicInfo.get(index).productInfo.size() - 1) {
                            hasmore.setVisibility(View.VISIBLE);
                        } else {
                            hasmore.setVisibility(View.GONE);
                        }
                        // Captures the topic index, not the product index, for the click handlers
                        // below.
                        final int finalIndex1 = index;
                        hasmore.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isDoubleClick()) {
                                    return;
                                }
                                if ("2".equals(channelTopicInfo.get(finalIndex1).type)) {
                                    new Router("/app/flash_sale").build()
                                            .withString("topic_id", channelTopicInfo.get(finalIndex1).topicInfo.get(0).topic_id)
                                            .withString("from_action", from_action + ".spec" + (finalIndex1 + 1) + ".all")
                                            .navigation(context);
                                } else {
                                    new Router("/app/web_common").build()
                                            .withString("url", channelTopicInfo.get(finalIndex1).url)
                                            .withString("title", channelTopicInfo.get(finalIndex1).title)
                                            .withString("from_action", from_action + ".spec" + (finalIndex1 + 1) + ".all")
                                            .navigation(context);
                                }
                            }
                        });

                        // Captures the product index; product_num and the pid are taken from it,
                        // and tm_num from the topic index.
                        final int finalIndex2 = index1;
                        rl_context.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (CanClick.isDoubleClick()) {
                                    return;
                                }
                                //埋码：app首页频道专场商品点击事件
                                statisticBuilder.setFromAction("home_tab:spec_product").setStatus("1")
                                        .setFromActionExt("product_num", String.valueOf(finalIndex2 + 1), "product_id", channelTopicInfo.get(finalIndex1).productInfo.get(finalIndex2).getPid(),
                                                "tm_id", channelTopicInfo.get(finalIndex1).topic_id,"tm_num", String.valueOf(finalIndex1 + 1));
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                                new Router("/app/yue_huinfo_new").build()
                                        .withString("pid", "" + channelTopicInfo.get(finalIndex1).productInfo.get(finalIndex2).getPid())
                                        .withString("from_action", from_action + ".spec" + (finalIndex1 + 1) + ".goods")
                                        .navigation(context);
                            }
                        });

                    }
                } else {
                    img_up.setVisibility(View.GONE);
                    hsc_product.setVisibility(View.GONE);

                }

                mHead_ll_product.addView(eventLayout);
            }

        } else {
            mHead_ll_product.setVisibility(View.GONE);
        }
    }


    //商品布局
    private void genProuctView() {
        head_product_title.setText(model.index_channel_product_copywriter);
        ScrollListView lv_product = (ScrollListView) headView.findViewById(R.id.head_product_lv);
        // A new adapter is built on each page-0 load from that response's product list, with the
        // ".goods" suffix.
        ShopListViewAdapter shopListViewAdapter = new ShopListViewAdapter(context, model.getIndex_channel_product_list(), 7, from_action + ".goods");
        lv_product.setAdapter(shopListViewAdapter);
        // The more-products row is shown only when index_channel_topic_more exists with a
        // non-empty level. Level "1", "2" or "3" chooses which id goes to the project page.
        if (model.index_channel_topic_more != null && !TextUtils.isEmpty(model.index_channel_topic_more.getLevel())) {
            more_product_rl.setVisibility(View.VISIBLE);
            more_product.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    //埋码：app首页频道更多商品点击事件
                    statisticBuilder.setFromAction("home_tab:more_products").setFromActionExt().setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    Postcard post = new Router("/app/medical_beauty_project").build();
                    if ("1".equals(model.index_channel_topic_more.getLevel())) {
                        post.withString("menu1_id", model.index_channel_topic_more.getItemid());
                    } else if ("2".equals(model.index_channel_topic_more.getLevel())) {
                        post.withString("menu2_id", model.index_channel_topic_more.getItemid());
                    } else if ("3".equals(model.index_channel_topic_more.getLevel())) {
                        post.withString("item_id", model.index_channel_topic_more.getItemid());
                    }
                    post.withString("from_action", from_action + ".goods.all").navigation(context);
                }
            });
        } else {
            more_product_rl.setVisibility(View.GONE);
        }
        // This listener only tracks clicks; navigation is left to the adapter.
        shopListViewAdapter.setShopListener(new IShopListViewAdapter() {
            @Override
            public void onOnClick(String pId, String num, String expId) {
                statisticBuilder.setStatus("1").setFromAction("home_tab:product").setFromActionExt("product_id", pId, "prodcut_num", num, "exposure_ext", expId);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Wrapped so that a failing unregister does not interrupt view teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent bean) {

        // Only marks the need to reload; the reload itself is decided in onResume.
        reloadFlag = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusChangeEvent bean) {
        // Every row by the followed user is updated, since one user can have several diaries in
        // the feed. bean.userId must be non-null for equals.
        for (int i = 0; i < diary.size(); i++) {
            if (bean.userId.equals(diary.get(i).getUid())) {
                diary.get(i).setFollow(bean.isFocused ? "1" : "0");
            }
        }
        diaryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the loading state at once; the first request waits for setUserVisibleHint.
        onLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a login the list reloads from page 0 only if the list is shown and the tab is visible.
        // Otherwise model is nulled, so the next setUserVisibleHint(true) loads. The flag is
        // cleared either way.
        if (reloadFlag) {
            if (gridView.getVisibility() == View.VISIBLE && getUserVisibleHint()) {
                getData(true, 0);
            } else {
                model = null;
            }
            reloadFlag = false;
        }

    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the last successful page index, which is still 0 if the first load failed.
        getData(true, index);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setupAndReset() {
        // Jumps to the top before reloading page 0 with the loading overlay.
        gridView.setSelection(0);
        getData(true, 0);
    }

    //是否被选择  被选中时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once the view exists and while nothing is loaded, so returning to a loaded
        // tab does not fetch again.
        if (getUserVisibleHint() && isPrepared) {
            if (model == null) {
                getData(true, 0);
            }
        }
    }

    //日记关注
    @Override
    public void clickAllFocusOn(final int position) {
        //埋码：app首页关注按钮点击事件
        TongJiUtils.onEvent("home.attentionbutton");
        // Tools.isLogin decides whether to continue; when it is false nothing is sent.
        if (!Tools.isLogin(activity)) {//判断是否登陆
            return;
        }
        // A row that currently shows followed ("1") sends "2" to unfollow; any other value sends
        // "1" to follow.
        String status = "1".equals(diary.get(position).getFollow()) ? "2" : "1";//关注状态 1为关注 2为取消关注
        AddFollowUtils.followByType(context, status, diary.get(position).getUid(), 0, true,
                new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        if (response != null && response.isSuccess()) {
                            // Only result "0" updates the rows. temp and the toast text both come
                            // from the state before the toggle, so a followed row shows the
                            // cancel-follow message and becomes "0".
                            if ("0".equals(response.result)) {
                                String temp = "1".equals(diary.get(position).getFollow()) ? "0" : "1";
                                if (response.sender instanceof UserFollowUserRequest) {
                                    TaskToastMode mm = ((UserFollowUserRequest) (response.sender)).missionStatus;
                                    TaskToastUtils.showTaskToast(context, mm, "1".equals(diary.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                                } else {
                                    ToastUtils.showShortToast(context, "1".equals(diary.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                }
                                // Copies the new state to every row with the same uid, not just
                                // the tapped one.
                                for (int i = 0; i < diary.size(); i++) {
                                    if (diary.get(position).getUid().equals(diary.get(i).getUid())) {
                                        diary.get(i).setFollow(temp);
                                    }
                                }
                                diaryAdapter.notifyDataSetChanged();
                            } else {
                                // A successful response with any result other than "0" shows a
                                // failure toast; an unsuccessful response shows nothing.
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                        }
                    }
                }, null);
    }

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        // Read by the scroll listener; when it is null, scrolling neither hides nor shows
        // anything.
        this.floatScorllListener = floatScorllListener;
    }
}
