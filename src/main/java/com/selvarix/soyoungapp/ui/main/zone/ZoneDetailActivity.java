/*
 * Shows one community zone: a header with the zone's avatar, name, counters and join button, a row
 * of tag tabs, and a list whose adapter changes with the selected tab. onCreate builds the views,
 * then reads the intent and requests page 0. The first successful TeamPostRequest fills the header
 * and tabs through setTitleLayout, which also wires the scroll, refresh and join events. Checking
 * a tab sets type and refetches, and each response either replaces (page 0) or extends the list
 * tied to that type. A pinned copy of the tabs in ll_pinned appears once the in-list tabs scroll
 * away, and both copies keep their checked button and horizontal scroll in step.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.header.RefreshUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.menuui.OnlineAdapter;
import com.selvarix.soyoungapp.menuui.project.bean.CategoryInfo;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.AddThreadCheckRequest;
import com.selvarix.soyoungapp.net.ItemListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.TeamPostRequest;
import com.selvarix.soyoungapp.net.zone.UserAddTeamRequest;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkHosAdapter;
import com.selvarix.soyoungapp.ui.main.model.CheckScoreModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.zone.adapter.WebAdapter;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZonePostAdapter;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneProjAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.TeamPostModel;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTag;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.ZoneHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/zone_detail")
public class ZoneDetailActivity extends BaseActivity {
    private TopBar topBar;
    SmartRefreshLayout refreshLayout;
    private LinearLayout ll_pinned;
    private RadioGroup popRadio;
    private RadioGroup radioGroup;

    private PopupWindow popup;

    /**
     * Selects which list and adapter a response fills: 1 listPost, 2 listUser, 3 listHos, 4
     * listDoc, 5 a WebAdapter for the checked tag's URL, and 6 listPro, which getData loads
     * through getItemData instead of TeamPostRequest.
     */
    int type = 1;
    /**
     * Page number of the last successful load; getData stores it only on success, so a failed
     * request leaves it unchanged for retries.
     */
    private int index = 0;
    /**
     * Page size sent with every TeamPostRequest.
     */
    private int range = 20;
    private String city_id;
    private String team_type;
    /**
     * Sent only when city_id is empty; setTitleLayout later overwrites it with the tag id from the
     * server.
     */
    private String tag_id = "0";
    /**
     * Stays true until the first successful response, so the header and tabs are filled and added
     * to the list only once.
     */
    private boolean isFirst = true;
    private String menu1_id = "";
    private String zoneUrl = "";
    /**
     * 1 while the server reports more pages; 0 stops the refresh handler from requesting the next
     * page and sets the no-more-data state.
     */
    private int has_more = 1;
    /**
     * Join state as first reported by the server ("1" joined); setFollowResult compares it with
     * the current focus text to detect a change.
     */
    private String joined = "0";
    private ImageView head;
    private SyTextView zone_name;
    private SyTextView focus;
    private SyTextView post_cnt;
    private SyTextView friend_cnt;
    private SyTextView update_cnt;
    private View radioView;
    private View searchView;
    private List<ZoneDetailTag> tagData;
    private ListView pulltorefsh;
    private ZonePostAdapter postAdapter;
    private OnlineAdapter userAdapter;
    private ZoneHorizontalScrollView hs;
    private ZoneHorizontalScrollView pinned_hs;
    private View headView;
    private ZoneProjAdapter proAdapter;
    private WebAdapter webAdapter;

    private ImageView refreshImage;

    private List<Post> listPost = new ArrayList<>();
    private List<User_info> listUser = new ArrayList<>();
    private List<RemarkDocModel> listDoc = new ArrayList<>();
    private List<RemarkHosModel> listHos = new ArrayList<>();
    private List<CategoryInfo> listPro = new ArrayList<>();
    private RemarkDocAdapter docAdapter;
    private RemarkHosAdapter hosAdapter;

    /**
     * A tag_id of "1" opens the community route with Tools.BEAUTY_FILTER set and closes this
     * screen without loading anything. Otherwise page 0 is requested, using either the tag or the
     * city and team type from the intent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra("tag_id")) {
            tag_id = intent.getStringExtra("tag_id");
            if ("1".equals(tag_id)) {
                Tools.BEAUTY_FILTER="1";
                new Router("/app/community").build().navigation(context);
                finish();
                return;
            }
        } else if (intent.hasExtra("city_id")) {
            city_id = intent.getStringExtra("city_id");
            team_type = intent.getStringExtra("team_type");
        }
        onLoading();
        getData(0);
    }

    /**
     * Runs before getIntentData in onCreate because the response callbacks use every view and
     * adapter set up here.
     */
    private void initView() {
        topBar = findViewById(R.id.topBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshImage=findViewById(R.id.refreshImage);
        String data=SharedPreferenceUtils.getString3(context, Tools.DIARY_MODEL_CONTENT_ADVERTISEMENT_KEY);
        RefreshUtils.initRefreshImage(context,data,refreshLayout,refreshImage);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightText(R.string.new_topic);
        topBar.setCenterTitle(R.string.zone_txt);
        // Inflated without a parent because it is only used as the first list header.
        searchView = LayoutInflater.from(context).inflate(R.layout.search_bar_layout, null);
        searchView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_search").build()
                        .withString("search_url", AppBaseUrlConfig.getInstance().getH5Url("/search/sindex") + "?from_action=zone.search")
                        .navigation(context);
            }
        });
        ll_pinned = findViewById(R.id.ll_pinned);
        // The pinned tab group from the activity layout; initPinnedView fills it with the same
        // tags as the in-list radioGroup.
        popRadio = findViewById(R.id.radioGroup);
        pinned_hs = findViewById(R.id.hs);
        pinned_hs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        headView = LayoutInflater.from(context).inflate(R.layout.zone_detail_head_layout, null);

        head = headView.findViewById(R.id.head);
        zone_name = headView.findViewById(R.id.zone_name);
        focus = headView.findViewById(R.id.focus);
        post_cnt = headView.findViewById(R.id.post_cnt);
        friend_cnt = headView.findViewById(R.id.friend_cnt);
        update_cnt = headView.findViewById(R.id.update_cnt);

        // Second inflation of the same tab layout, this one placed inside the list as a header.
        radioView = LayoutInflater.from(context).inflate(R.layout.zone_detail_radio_layout, null);
        radioGroup = radioView.findViewById(R.id.radioGroup);
        hs = radioView.findViewById(R.id.hs);

        pulltorefsh = findViewById(R.id.pulltorefsh);
        pulltorefsh.addHeaderView(searchView);
        // On these old SDK levels the zone header and tab row are added now; on newer levels they
        // are added after the first successful response in getData.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            pulltorefsh.addHeaderView(headView);
            pulltorefsh.addHeaderView(radioView);
        }
        pulltorefsh.setHeaderDividersEnabled(false);
        // One adapter per content type, each holding its own list, so switching tabs is a matter
        // of setAdapter plus refilling that list.
        postAdapter = new ZonePostAdapter(context, listPost);
        userAdapter = new OnlineAdapter(context, listUser);
        docAdapter = new RemarkDocAdapter(context, listDoc);
        hosAdapter = new RemarkHosAdapter(context, listHos);
        proAdapter = new ZoneProjAdapter(context, listPro);


        // Created with the still-empty zoneUrl; type 5 responses replace it with a WebAdapter for
        // the checked tag's URL.
        webAdapter = new WebAdapter(context, zoneUrl);
        pulltorefsh.setAdapter(postAdapter);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Set the result before finishing so the caller learns whether the join state
                // changed.
                setFollowResult();
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Posting is only checked for logged-in users; checkScore decides whether the
                // write page may open.
                if (Tools.isLogin(ZoneDetailActivity.this)) {
                    checkScore();
                }
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            //不同状态的回调
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Moves the refresh image with the pull offset so it follows the header as it is
                // dragged.
                refreshImage.setTranslationY(offset);
            }
        });
    }

    /**
     * Builds the popup version of the tab row once; popRadio is then pointed at the popup's group
     * instead of the pinned one in the layout.
     */
    private void createPop() {
        if (null == popup) {
            View view = LayoutInflater.from(context).inflate(R.layout.zone_detail_radio_layout, null);
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set on the PopupWindow so it can be dismissed by touches
            // outside it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setAnimationStyle(0);
            popRadio = view.findViewById(R.id.radioGroup);
            ((HorizontalScrollView) view.findViewById(R.id.hs)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // Mirrors every tag as a button, with ids matching positions just as in the in-list
            // group.
            for (int i = 0; i < tagData.size(); i++) {
                popRadio.addView(getRadioBtn(0, tagData.get(i), i));
            }
        }
    }

    /**
     * Change is true when the focus text no longer matches the initial joined value. Example:
     * joined "1" and the text now reads zone_join, so the user left; Constant.isRefreshing becomes
     * true and the result carries change=true.
     */
    private void setFollowResult() {
        boolean change = false;
        if (("1".equals(joined) && focus.getText().equals(getString(R.string.zone_join))) || ("0".equals(joined) && focus.getText().equals(getString(R.string.zone_joined)))) {
            Constant.isRefreshing = true;
            change = true;
        } else {
            Constant.isRefreshing = false;
        }
        Intent intent = new Intent();
        intent.putExtra("change", change);
        setResult(RESULT_OK, intent);
    }

    /**
     * Called from the list scroll listener whenever three or more rows have scrolled past, so it
     * checks visibility first to avoid repeated work.
     */
    private void showPinned() {
        if (null != ll_pinned) {
            ll_pinned.setVisibility(View.VISIBLE);
        }

        if (null != popup && !popup.isShowing()) {
            popup.showAsDropDown(topBar);
        }

    }

    private void dismissPop() {
        if (null != ll_pinned) {
            ll_pinned.setVisibility(View.GONE);
        }
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Loads page _index for the current type; type 6 goes to a separate item request, while all
     * other types use TeamPostRequest with the page size in range.
     */
    private void getData(final int _index) {
        if (type == 6) {
            getItemData();
        } else {
            // The tag id is sent only when there is no city id; a city-based zone is identified by
            // city_id and team_type instead.
            TeamPostRequest req = new TeamPostRequest(_index, range, city_id, TextUtils.isEmpty(city_id) ? tag_id : null, team_type, type, new HttpResponse.Listener<TeamPostModel>() {

                @Override
                public void onResponse(HttpResponse<TeamPostModel> response) {
                    // Ends the refresh and load-more animations whether or not the request
                    // succeeded.
                    onRefreshComplete();
                    onLoadingSucc();
                    if (response.isSuccess() && response != null) {
                        TeamPostModel model = response.result;
                        // The tag list is kept from every response; tab buttons are only created
                        // from it on the first one.
                        tagData = model.getTag();
                        has_more = model.getHas_more();
                        // Recorded on success only, so the next page request is index + 1 relative
                        // to the page actually loaded.
                        index = _index;
                        if (type == 1) {
                            // Page 0 replaces the list and reattaches its adapter, so a tab switch
                            // starts from an empty list; later pages append to it.
                            if (_index == 0) {
                                listPost.clear();
                                pulltorefsh.setAdapter(postAdapter);
                            }
                            listPost.addAll(model.getListPost());
                            postAdapter.notifyDataSetChanged();
                        } else if (type == 2) {
                            if (_index == 0) {
                                listUser.clear();
                                pulltorefsh.setAdapter(userAdapter);
                            }
                            listUser.addAll(model.getListUser());
                            userAdapter.notifyDataSetChanged();
                        } else if (type == 3) {
                            if (_index == 0) {
                                listHos.clear();
                                pulltorefsh.setAdapter(hosAdapter);
                            }
                            listHos.addAll(model.getListHos());
                            hosAdapter.notifyDataSetChanged();
                        } else if (type == 4) {
                            if (_index == 0) {
                                listDoc.clear();
                                pulltorefsh.setAdapter(docAdapter);
                            }
                            listDoc.addAll(model.getListDoc());
                            docAdapter.notifyDataSetChanged();
                        } else if (type == 6) {
                            if (_index == 0) {
                                listPro.clear();
                                pulltorefsh.setAdapter(proAdapter);
                            }
                            listPro.addAll(model.getListItem());
                            proAdapter.notifyDataSetChanged();
                            pulltorefsh.setSelection(2);
                        } else if (type == 5) {
                            // Web content has no pages, so loading more is turned off for it.
                            has_more = 0;
                            // Works because each tab button's id equals its position in tagData,
                            // as set in getRadioBtn.
                            webAdapter = new WebAdapter(context, tagData.get(radioGroup.getCheckedRadioButtonId()).getUrl());
                            pulltorefsh.setAdapter(webAdapter);
                            webAdapter.notifyDataSetChanged();
                            pulltorefsh.setSelection(2);
                        }
                        // Turns the layout's no-more-data state on or off to match has_more.
                        refreshLayout.setNoMoreData(has_more == 0);
                        if (_index == 0) {
                            // After a fresh load the list jumps to row 2, the position the tab
                            // header takes after the search header and the zone header.
                            pulltorefsh.setSelection(2);
                        }
                        if (isFirst) {
                            // setTitleLayout clears isFirst, so the header rows below are added
                            // only for the first response.
                            setTitleLayout(model.getInfo(), tagData);
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                                pulltorefsh.addHeaderView(headView);
                                pulltorefsh.addHeaderView(radioView);
                            }
                        }
                    } else {
                        // The reload callback retries the same page that failed.
                        onLoadFail(new PullToRefreshListView.IFootClick() {
                            @Override
                            public void onReload() {
                                getData(_index);
                            }
                        });
                    }
                }
            });
            sendRequest(req);
        }
    }

    /**
     * Loads the full item list for menu1_id in one request; it has no paging, and the
     * pull-to-refresh handler skips type 6.
     */
    private void getItemData() {
        ItemListRequest req = new ItemListRequest(menu1_id, new HttpResponse.Listener<List<CategoryInfo>>() {

            @Override
            public void onResponse(HttpResponse<List<CategoryInfo>> response) {
                onLoadingSucc();
                // The response is ignored if the user switched to another tab while it was in
                // flight.
                if (type == 6) {
                    if (!response.isSuccess() || response.result == null) {
                        onLoadFail(new PullToRefreshListView.IFootClick() {
                            @Override
                            public void onReload() {
                                getItemData();
                            }
                        });
                        return;
                    }
                    // Uses the index field because this request has no page argument; a tab switch
                    // resets it to 0 first, so the list is replaced.
                    if (index == 0) {
                        listPro.clear();
                        pulltorefsh.setAdapter(proAdapter);
                        pulltorefsh.setSelection(2);
                    }
                    listPro.addAll(response.result);
                    proAdapter.notifyDataSetChanged();
                }
            }
        });
        sendRequest(req);
    }


    /**
     * Fills the zone header from the first response, builds the tab buttons and wires all events.
     * It must run once, since it adds buttons to both groups and registers listeners again each
     * time.
     */
    private void setTitleLayout(ZoneDetailTitle info, List<ZoneDetailTag> data) {
        isFirst = false;
        Tools.displayImageHead(context, info.getAvatar().getU(), head);
        zone_name.setText(info.getTag_name());
        post_cnt.setText(getString(R.string.zone_huatit) + info.getPost_cnt());
        friend_cnt.setText(getString(R.string.zone_friend) + info.getFriend_cnt());
        update_cnt.setText(getString(R.string.zone_update_today) + info.getUpdate_cnt());
        // Kept as the baseline for setFollowResult; the button text then tracks changes made on
        // this screen.
        joined = info.getJoin_yn();
        if ("1".equals(joined)) {
            focus.setText(getString(R.string.zone_joined));
        } else {
            focus.setText(getString(R.string.zone_join));
        }

        // Button ids are the positions 0..size-1, which is what check(count) and getChildAt(count)
        // rely on later.
        for (int i = 0; i < data.size(); i++) {
            radioGroup.addView(getRadioBtn(0, data.get(i), i));
        }

        initPinnedView();
        // Replaces the intent's tag id with the server's, so join requests and new posts use the
        // zone's real tag even when the page was opened by city.
        tag_id = info.getTag_id();
        focus.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.isLogin(ZoneDetailActivity.this)) {
                    // Code 1 asks to join and 2 to leave, chosen from the current button text; -1
                    // is sent if the text matches neither.
                    int code = -1;
                    if (focus.getText().equals(getString(R.string.zone_join))) {
                        code = 1;
                    } else if (focus.getText().equals(getString(R.string.zone_joined))) {
                        code = 2;
                    }
                    UserAddTeamRequest req = new UserAddTeamRequest(tag_id, code, focusListener);
                    sendRequest(req);
                }
            }
        });
        setEvent();
    }

    /**
     * Updates the button only when errorCode4INT is 0; for a join, code 107 shows the zone limit
     * toast and leaves the text as it was.
     */
    private HttpResponse.Listener<CallBackModel> focusListener = new HttpResponse.Listener<CallBackModel>() {

        @Override
        public void onResponse(HttpResponse<CallBackModel> response) {
            if (response.isSuccess() && response != null) {
                if (focus.getText().equals(getString(R.string.zone_join))) {
                    if (0 == response.result.errorCode4INT) {
                        // Records in the shared user data that the user now belongs to a zone.
                        UserDataSource.getInstance().setTeamYn(1);
                        focus.setText(R.string.zone_joined);
                    } else if (107 == response.result.errorCode4INT) {
                        ToastUtils.showShortToast(context, R.string.zone_max);
                    }
                } else if (focus.getText().equals(getString(R.string.zone_joined))) {
                    // Leaving flips the text back only when errorCode4INT is 0.
                    if (0 == response.result.errorCode4INT) {
                        focus.setText(R.string.zone_join);
                    }
                }
            } else {
                // A failed request shows the failure toast and keeps the button text unchanged.
                onLoadFailWhitToast(response);
            }
        }
    };


    private void setEvent() {
        // Both tab rows share one listener, so scrolling either one scrolls the other to the same
        // offset.
        hs.setScrollViewListener(getScrollListener());
        pinned_hs.setScrollViewListener(getScrollListener());
        hs.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            // Pulling to refresh fetches the next page rather than page 0, and only while has_more
            // is 1 and the tab is not the item tab.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (null != listPost && has_more == 1 && type != 6) {
                    getData(index + 1);
                }
            }
        });
        pulltorefsh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Rows 0 to 2 are the search, zone and tab headers, so from row 3 on the in-list
                // tabs are off screen and the pinned copy is shown.
                if (firstVisibleItem >= 3) {
                    showPinned();
                } else {
                    dismissPop();
                }
            }
        });
    }

    public void onRefreshComplete() {
        if (null != refreshLayout) {
            // Both are finished because either gesture may be the one in progress when a response
            // arrives.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Fills whatever group popRadio points to: the pinned group from the layout, or the popup's
     * group if createPop ran first.
     */
    private void initPinnedView() {
        for (int i = 0; i < tagData.size(); i++) {
            popRadio.addView(getRadioBtn(0, tagData.get(i), i));
        }
    }

    private ZoneHorizontalScrollView.ScrollViewListener getScrollListener() {
        return new ZoneHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ZoneHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                ZoneHorizontalScrollView temp = null;
                // Copies the scroll position of one row to the other; a scroll view that is
                // neither row is ignored.
                if (scrollView == hs) {
                    temp = pinned_hs;
                } else if (scrollView == pinned_hs) {
                    temp = hs;
                } else {
                    return;
                }
                temp.scrollTo(x, y);
            }
        };
    }

    /**
     * Builds a 70dp-wide tab button whose id is its position count. The first button is checked
     * before its listener is attached, so that initial check triggers no request.
     */
    private SyRadioButton getRadioBtn(int p, ZoneDetailTag tag, int count) {
        SyRadioButton btn = new SyRadioButton(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                SystemUtils.dip2px(context, 70),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixels, unlike the width, which is converted from dp.
        lp.setMargins(15, 10, 15, 10);
        btn.setLayoutParams(lp);
        btn.setGravity(Gravity.CENTER);
        btn.setId(count);
        btn.setTextSize(18);
        btn.setButtonDrawable(new BitmapDrawable());
        btn.setPadding(10, 2, 10, 0);
        btn.setTextColor(getResources().getColor(R.color.zone_radio_text_color));
        btn.setBackgroundResource(R.drawable.hotlist_radio_btn);
        btn.setText(tag.getName());
        if (count == 0) {
            btn.setChecked(true);
        }
        CompoundButton.OnCheckedChangeListener listener = checkedChangeListener(count, tag);
        btn.setOnCheckedChangeListener(listener);
        return btn;
    }

    /**
     * Keeps the two tab groups in step while requesting data only once per selection. A check in
     * radioGroup sets type, resets the page and loads, then checks the same position in popRadio.
     * A check in popRadio only checks radioGroup, whose listener then does the load. The isChecked
     * tests end the back-and-forth once both groups agree.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener(final int count, final ZoneDetailTag tag) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView.getParent() == radioGroup) {

                        type = tag.getType();
                        if (type == 6) {//商品标签
                            // Item tabs carry the id of the item list to load as their related id.
                            menu1_id = tag.getTeam_related_id();
                        }
                        index = 0;
                        getData(0);
                        // Stops here if the pinned copy is already checked, which is the case when
                        // the selection started there.
                        if (((SyRadioButton) popRadio.getChildAt(count)).isChecked()) {
                            return;
                        }
                        popRadio.check(count);
                    } else if (buttonView.getParent() == popRadio) {
                        if (((SyRadioButton) radioGroup.getChildAt(count)).isChecked()) {
                            return;
                        }
                        radioGroup.check(count);
                    } else {
                        return;
                    }
                }
            }
        };
    }

    /*
     * 没有钱在前端拦截
     */
    public void checkScore() {

        // Asks the server whether the user may post. post_yn 1 opens the writer for this zone's
        // tag, and post_yn 0 shows a dialog with the required and missing amounts.
        AddThreadCheckRequest req = new AddThreadCheckRequest(new HttpResponse.Listener<CheckScoreModel>() {
            @Override
            public void onResponse(HttpResponse<CheckScoreModel> response) {
                if (response.isSuccess() && response != null) {
                    CheckScoreModel result = response.result;
                    if (1 == result.getResponseData().getPost_yn()) {
                        new Router("/app/new_write_diary_post").build()
                                .withString("tag_id", TextUtils.isEmpty(tag_id) ? "" : tag_id)
                                .withString("flag","zone")
                                .navigation(context);
                    } else if (result.getResponseData().getPost_yn() == 0) {
                        String message;
                        try {
                            // If formatting the message fails, the dialog is still shown, with an
                            // empty message.
                            message = String.format(getString(R.string.new_need_money), result.getResponseData().getLimit_post_money() + "", result.getResponseData().getLess_money() + "");
                        } catch (Exception e) {
                            message = "";
                        }
                        AlertDialogCommonUtil.showTwoButtonDialogTitleText(ZoneDetailActivity.this, context.getString(R.string.info_no_money), message,
                                context.getString(R.string.cancel), context.getString(R.string.info_get_money),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // Both buttons clear Constant.isAppInBackground; only the
                                        // second also opens the points page.
                                        Constant.isAppInBackground = false;
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Constant.isAppInBackground = false;
                                        new Router("/task/user_integral").build().navigation(context);
                                    }
                                }, false);

                    }
                }
            }
        });
        sendRequest(req);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts to the release of the back key so the result is set before the default handling
        // finishes the activity.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setFollowResult();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Hides the pinned row and any showing popup before the window is destroyed.
        dismissPop();
        super.onDestroy();
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefsh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_detail_layout);
        initView();
        getIntentData();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the page that was last loaded successfully, or page 0 if none has loaded yet.
        getData(index);
    }
}
