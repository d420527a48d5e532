/*
 * Shows a paged list of message conversations with two filters (by reply type and by user), an
 * optional customer-service status bar, and opens a chat screen when a row is tapped.
 * Pull-to-refresh, load-more, filter changes and the first lazy load all go through getData, which
 * sends the current time cursors and filters. The response rebuilds the filter lists through
 * afterUpdateTitle and fills mList, which MessageHosAdapter shares. After a chat was opened, a
 * MessageResumeEvent runs checkMsg, which either replaces the list through updateMessageList or
 * reloads from the first page. Unread totals go out through onButtonPressed to the listener given
 * to setmListener, and the EventBus registration made in onCreate is undone in onDestroy.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.ExpandTabView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.msg.MessageResumeEvent;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.msg.MsgFilterModel;
import com.selvarix.soyoungapp.model.net.msg.ListMessageRequest;
import com.selvarix.soyoungapp.model.net.msg.ListNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.DelMsgRequest;
import com.selvarix.soyoungapp.net.chat.GetInfoByUidRequest;
import com.selvarix.soyoungapp.net.chat.KeFuStatusRequest;
import com.selvarix.soyoungapp.net.chat.ListMessageAftertimeRequest;
import com.selvarix.soyoungapp.ui.message.MessageHosAdapter;
import com.selvarix.soyoungapp.ui.message.MessageRefreshInterface;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MsgFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageMsgHosFragment extends LazyLoadBaseFragment implements MessageRefreshInterface {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Cursor bounds taken from the inverse_date of the first and last message of the latest page;
     * cleared to "" or null before each first-page request so no old bounds are sent.
     */
    private String time_max = null;
    private String time_min = null;
    /**
     * Index of the last page that loaded successfully; onLoadMore asks for mIndex + 1, and getData
     * only stores the index once the response succeeds.
     */
    private int mIndex = 0;
    /**
     * Total reported by the server; load-more is only attempted while this exceeds mList.size().
     */
    private int mTotal = 0;
    /**
     * Stays "0" until getData receives a page with at least two messages or a row with an hx id is
     * opened; checkMsg uses "0" to choose a full reload over updateMessageList.
     */
    private String updateTimeMin = "0";


    /**
     * Receives unread totals; set to null in onDetach, after which onButtonPressed does nothing.
     */
    private OnFragmentMsgListener mListener;

    MessageHosAdapter mAdapter;
    private ListView mListView;
    private SmartRefreshLayout smartRefreshLayout;

    private RelativeLayout rlStatus;
    private SyTextView tvStatus;
    private ImageView ivStatus;
    private View popBg;
    private PopupWindow statusPop;
    private LinearLayout llMain;
    //筛选
    private ExpandTabView expandTabView;
    private TabLayout tlTabs;
    private MsgFilterView popRead;
    private SyTextView autoReply;
    private SyTextView stutasLabel;
    private MsgFilterView popUser;
    /**
     * Backing lists handed to the two MsgFilterView instances in onCreateView, so responses clear
     * and refill them in place instead of replacing them.
     */
    private List<MsgFilterModel> popRedList = new ArrayList<>();
    private List<MsgFilterModel> popUserList = new ArrayList<>();
    /**
     * Order matters: index 0 is the reply filter and index 1 is the user filter, matching the tab
     * texts, the setButtonText(0/1) calls and getPositon.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    /**
     * Filter keys sent with every ListMessageRequest; an empty key from a filter view is stored as
     * "0".
     */
    private String filterReply = "0", filterUid = "0";
    /**
     * Shared with mAdapter, so every change must be followed by notifyDataSetChanged.
     */
    List<MessageModel> mList = new ArrayList<>();
    private FloatScrollListener floatScorllListener;
    /**
     * Set when a row is opened and sent by the next updateMessageList; both start empty.
     */
    private String clear_uid = "", host_uid = "";

    public static MessageMsgHosFragment newInstance(String param1, String param2) {
        MessageMsgHosFragment fragment = new MessageMsgHosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MessageMsgHosFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Pairs with the unregister in onDestroy; MessageResumeEvent is only delivered while
        // registered.
        EventBus.getDefault().register(this);
    }

    /**
     * 更新消息状态
     */
    private void updateMessageList() {
        // Sends updateTimeMin with clear_uid and host_uid and, on success, replaces the filters
        // and the whole list rather than appending; mIndex is left unchanged.
        sendRequest(new ListMessageAftertimeRequest(updateTimeMin, clear_uid,host_uid,new HttpResponse.Listener<ListNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<ListNoticeModel> response) {
                onLoadingSucc(mListView);
                if (response != null && response.isSuccess()) {
                    ListNoticeModel model = response.result;
                    mTotal = model.total;
                    popRedList.clear();
                    popUserList.clear();
                    popRedList.addAll(model.reply_list);
                    popUserList.addAll(model.uid_list);
                    afterUpdateTitle(model.reply_list, model.uid_list);
                    // Without a user filter the first reply tab is selected; if another tab was
                    // selected, the tab listener fires and triggers getData(0), while reselecting
                    // an already selected tab does nothing.
                    if ((model.uid_list == null || model.uid_list.size() == 0) && tlTabs.getTabCount() > 0) {
                        tlTabs.getTabAt(0).select();
                    }
                    onButtonPressed(model.unread_total);
                    try {
                        // Bounds are only moved when the page holds more than one message; with
                        // one or none the previous bounds stay.
                        if (model.messageList.size() > 1) {
                            time_max = model.messageList.get(0).getInverse_date();
                            time_min = model.messageList.get(model.messageList.size() - 1).getInverse_date();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replaces the list, unlike getData, which appends for pages after the first.
                    mList.clear();
                    mList.addAll(model.messageList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the footer offers a reload that repeats this same update, not
                    // getData.
                    onLoadFail(mListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            updateMessageList();
                        }
                    });
                }
            }
        }));

    }

    /**
     * Picks between two filter layouts: with no user entries a TabLayout of reply types is shown,
     * otherwise ExpandTabView with two dropdowns whose captions and default selections come from
     * the entries whose check_yn is "1".
     */
    private void afterUpdateTitle( List<MsgFilterModel> reply_list, List<MsgFilterModel> uid_list) {

        if (uid_list == null || uid_list.size() == 0) {
            expandTabView.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            // Tabs are only built when none exist yet, so later responses with a different
            // reply_list leave the existing tabs unchanged.
            if (tlTabs.getTabCount() == 0) {
                tlTabs.removeAllTabs();
                tlTabs.clearOnTabSelectedListeners();
                // Each tab carries its reply_type as a tag for the listener; addTab(tab, checked)
                // selects the checked entry while no listener is attached yet, so building the
                // tabs does not start a load.
                for (MsgFilterModel reply : reply_list) {
                    boolean checked = "1".equals(reply.check_yn);
                    TabLayout.Tab tab = tlTabs.newTab().setCustomView(Tools.genTabTextView(context, reply.name, R.color.normal_color_7, 13));
                    tab.setTag(reply.reply_type);
                    tlTabs.addTab(tab, checked);
                }
                tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Switching tabs resets the paging state and loads the first page with the
                        // tab's reply type.
                        filterReply = (String) tab.getTag();
                        mIndex = 0;
                        time_max = "";
                        time_min = "";
                        getData(0);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } else {
            tlTabs.setVisibility(View.GONE);
            expandTabView.setVisibility(View.VISIBLE);
            // If several entries are checked, the last one sets the caption and default selection;
            // the same holds for the user list below.
            for (int i = 0; i < reply_list.size(); i++) {
                if ("1".equals(reply_list.get(i).check_yn)) {
                    expandTabView.setButtonText(0, reply_list.get(i).name);
                    popRead.setDefaultSelect(i);
                }
            }
            for (int i = 0; i < uid_list.size(); i++) {
                if ("1".equals(uid_list.get(i).check_yn)) {
                    expandTabView.setButtonText(1, uid_list.get(i).user_name);
                    popUser.setDefaultSelect(i);
                }
            }
            // An empty list means the loop made no setDefaultSelect call, so the view is refreshed
            // directly from its now-empty backing list.
            if (reply_list.size() == 0) {
                popRead.notifyAdapter();
            }
            if (uid_list.size() == 0) {
                popUser.notifyAdapter();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters come from the fragment
        // container.
        View view = inflater.inflate(R.layout.message_msg, null);
        llMain = (LinearLayout) view.findViewById(R.id.content);
        popBg = view.findViewById(R.id.popBg);
        rlStatus = (RelativeLayout) view.findViewById(R.id.rlStatus);
        ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
        tvStatus = (SyTextView) view.findViewById(R.id.tvStatus);
        stutasLabel= (SyTextView) view.findViewById(R.id.stutasLabel);
        expandTabView = (ExpandTabView) view.findViewById(R.id.expandTabView);
        tlTabs = (TabLayout) view.findViewById(R.id.tlTabs);
        // Each filter view wraps one shared backing list; its position in mViewArray must match
        // the tab texts added just below.
        popRead = new MsgFilterView(context, popRedList, MsgFilterView.REPLY);
        popUser = new MsgFilterView(context, popUserList, MsgFilterView.UID);
        mViewArray.add(popRead);
        mViewArray.add(popUser);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(getString(R.string.filter_msg_all));
        mTextArray.add(getString(R.string.filter_msg_uid));
        expandTabView.setTabs(mTextArray, mViewArray);
        // The status bar appears only for type7-certified accounts, and tapping it opens the
        // status popup.
        if (FlagSpUtils.isType7Certified(context)) {
            rlStatus.setVisibility(View.VISIBLE);
            rlStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusChangePop();
                }
            });
        } else {
            rlStatus.setVisibility(View.GONE);
        }
        initFilteListener();
        autoReply = (SyTextView) view.findViewById(R.id.autoReply);
        mListView = (ListView) view.findViewById(R.id.msgListView);
        mAdapter = new MessageHosAdapter(mList, context, true);
        mListView.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.message_empty_view, null);
        mListView.setEmptyView(emptyView);
        // Hidden until the first getData response makes it visible, whether that response succeeds
        // or fails.
        mListView.setVisibility(View.GONE);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // A height of 0 with weight 1 lets the refresh layout fill the space left in its parent;
        // the cast requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.weight = 1f;
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Example: with mTotal 45 and 20 rows loaded, page mIndex + 1 is requested; with
                // 45 rows loaded, the indicator is just stopped.
                if (mTotal > mList.size()) {
                    getData(mIndex + 1);
                } else {
                    refreshlayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Clears the cursors but not mIndex; getData(0) sets mIndex to 0 once it succeeds.
                time_max = "";
                time_min = "";
                getData(0);
            }
        });

        mListView.setOnItemLongClickListener((parent, view1, position, id) -> {
            // The position indexes mList directly, which matches the adapter because both use the
            // same list.
            showLongClickDialog(mList.get(position));
            return true;
        });
        mListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    final MessageModel model = (MessageModel) parent.getAdapter().getItem(position);
                    // Rows whose send_msg_yn is not "1" cannot be opened and only show their
                    // notice as a toast.
                    if (!"1".equals(model.getSend_msg_yn())) {
                        ToastUtils.showShortToast(context, model.getNotice());
                        return;
                    }
                    // Clears the unread badge locally before leaving; the server is not told here.
                    if (model.getNum() > 0) {
                        model.setNum(0);
                        mAdapter.notifyDataSetChanged();
                    }
                    String hostUid = "";
                    String ucode="";

                    // For host rows with real data, the chat runs on behalf of the host uid and
                    // ucode carries the current user's uid; otherwise the current user's uid is
                    // used and ucode stays empty.
                    if ("1".equals(model.getHost_yn()) && model.getReal() != null) {
                        hostUid = model.getReal().host_uid;
                        ucode= UserDataSource.getInstance().getUid();
                    }else{
                        hostUid= UserDataSource.getInstance().getUid();
                    }
                    // Remembered so the next updateMessageList sends the uid that was chatted as.
                    host_uid=hostUid;
                    // Without an hx id, the chat ids are first fetched from the server, and
                    // navigation only happens when the response succeeds with errorCode 0.
                    if (TextUtils.isEmpty(model.getHx_id())) {
                        GetInfoByUidRequest getInfoByUidRequest = new GetInfoByUidRequest(hostUid, model
                                .getUserId(), "0", new HttpResponse.Listener<HuanxinModel>() {
                            @Override
                            public void onResponse(HttpResponse<HuanxinModel> httpResponse) {
                                if (httpResponse != null && httpResponse.isSuccess()) {
                                    try {
                                        HuanxinModel hx_id = httpResponse.result;
                                        if (hx_id.errorCode == 0) {
                                            String otherHxId = hx_id.getOther_hx_id();
                                            String userName = hx_id.getOther_user_name();
                                            new Router("/app/chat").build().withString("fid", otherHxId).withString("sendUid", hx_id.getOther_uid())
                                                    .withString("userName", userName).navigation(context);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },ucode);
                        sendRequest(getInfoByUidRequest);
                    } else {
                        // Recording the oldest shown date and the clicked user makes updateTimeMin
                        // non-"0", so checkMsg on return takes the updateMessageList path; mList
                        // is non-empty because a row was tapped.
                        updateTimeMin = mList.get(mList.size() - 1).getInverse_date();
                        clear_uid = model.getUserId();
                        model.getHx_id();
                        Postcard builder = new Router("/app/chat").build().withString("fid", model
                                .getHx_id()).withString("sendUid", model.getUserId()).withString("userName", model.getName());
                        // Host rows also pass the host hx id, host uid and host token to the chat
                        // route.
                        if ("1".equals(model.getHost_yn()) && model.getReal() != null) {
                            builder.withString("host_hx_id", model.getReal().host_hx_id)
                                    .withString("host_uid", hostUid);
                            // The row's xy_token is stored only for certified accounts whose user
                            // record has no kefu_hospital_xy_token yet.
                            if (FlagSpUtils.isType7Certified(context) && TextUtils.isEmpty(UserDataSource
                                    .getInstance().getUser().kefu_hospital_xy_token)) {
                                SharedPreferenceUtils.putString(context, "kefu_hospital_xy_token", model
                                        .getReal().xy_token);
                            }
                            builder.withString("host_token", model.getReal().xy_token);
                        }
                        builder.withString("userName", model.getName()).navigation(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Scrolling or flinging hides the floating element and an idle list shows it
                // again; nothing happens if no float listener was set.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://不滚动
                        // 拉动停止时的操作
                        if (floatScorllListener != null) {
                            floatScorllListener.floatShow();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滑动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指拉动
                        if (floatScorllListener != null) {
                            floatScorllListener.floatHide();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        return view;
    }

    /**
     * Offers a single delete item; the event is logged when the dialog opens and tracked again
     * when the item is chosen.
     */
    private void showLongClickDialog(final MessageModel model) {
        String[] items = new String[1];
        items[0] = getString(R.string.message_item_del);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        TongJiUtils.onEvent("My.messages.delete");
        b.setItems(items, (dialog, which) -> {
            statisticBuilder.setAction("my_message:delete").setParams();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            // The row is removed by object only when the server result is "0"; any other result
            // leaves the list unchanged, with no message.
            sendRequest(new DelMsgRequest(model.getUserId(),
                    new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> httpResponse) {
                            if (httpResponse != null && httpResponse.isSuccess()) {
                                if ("0".equals(httpResponse.result)) {
                                    mList.remove(model);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }));
        });
        b.create().show();
    }

    /**
     * The popup is built on first use and reused afterwards; popBg is shown with it and hidden
     * again by the dismiss listener.
     */
    private void showStatusChangePop() {
        if (statusPop != null) {
            popBg.setVisibility(View.VISIBLE);
            statusPop.showAtLocation(llMain, Gravity.BOTTOM, 0, 0);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.msg_list_status_view, null);
            statusPop = new SupportPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#30000000"));
            statusPop.setBackgroundDrawable(dw);
            statusPop.setOutsideTouchable(true);
            statusPop.setFocusable(true);
            statusPop.setAnimationStyle(R.style.timepopwindow_anim_style);
            SyTextView online = (SyTextView) view.findViewById(R.id.statusOnline);
            SyTextView hide = (SyTextView) view.findViewById(R.id.statusHide);
            SyTextView cancel = (SyTextView) view.findViewById(R.id.statusCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusPop.dismiss();
                }
            });
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusPop.dismiss();
                    // Status "1" maps to the hide label in changeKfStatusView, and "2" below maps
                    // to the online label.
                    changeStatusReuqest("1");
                }
            });
            online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusPop.dismiss();
                    changeStatusReuqest("2");
                }
            });
            statusPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popBg.setVisibility(View.GONE);
                }
            });
            // A freshly built popup is not yet showing, so it is always shown here on the first
            // tap.
            if (!statusPop.isShowing()) {
                popBg.setVisibility(View.VISIBLE);
                statusPop.showAtLocation(llMain, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Only a server result of "0" updates the status bar, using the kefuStatus stored on the
     * request object; every response path shows that request's errorMsg as a toast.
     */
    private void changeStatusReuqest(String status) {
        sendRequest(new KeFuStatusRequest(status, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> httpResponse) {
                if (httpResponse != null && httpResponse.isSuccess()) {
                    if ("0".equals(httpResponse.result)) {
                        String kefuStatus = ((KeFuStatusRequest) httpResponse.sender).kefuStatus;
                        changeKfStatusView(kefuStatus);
                        ToastUtils.showShortToast(context, ((KeFuStatusRequest) httpResponse.sender).errorMsg);
                    } else {
                        ToastUtils.showShortToast(context, ((KeFuStatusRequest) httpResponse.sender).errorMsg);
                    }
                } else {
                    ToastUtils.showShortToast(context, ((KeFuStatusRequest) httpResponse.sender).errorMsg);
                }
            }
        }));
    }

    private void changeKfStatusView(String kefuStatus) {
        // An empty status or "-1" hides the bar and leaves its content unchanged.
        if (TextUtils.isEmpty(kefuStatus) || "-1".equals(kefuStatus)) {
            rlStatus.setVisibility(View.GONE);
            return;
        } else {
            rlStatus.setVisibility(View.VISIBLE);
        }
        // Defaults match the "2" case, so any status other than "0" and "1" is shown as online
        // with the online icon.
        int color = Color.parseColor("#E6FAFA");
        int textColor = Color.parseColor("#2CC7C5");
        String statusName = getString(R.string.msg_list_status_online);
        int drawableId = R.drawable.kefu_hide;
        // Statuses "0" and "1" share the same colour pair and keep the kefu_hide icon, differing
        // only in label.
        if ("0".equals(kefuStatus)) {
            color = Color.parseColor("#FFF5E0");
            textColor = Color.parseColor("#F9B110");
            statusName = getString(R.string.msg_list_status_offline);
        } else if ("1".equals(kefuStatus)) {
            color = Color.parseColor("#FFF5E0");
            textColor = Color.parseColor("#F9B110");
            statusName = getString(R.string.msg_list_status_hide);
        } else {
            if ("2".equals(kefuStatus)) {
                color = Color.parseColor("#E6FAFA");
                textColor = Color.parseColor("#2CC7C5");
                statusName = getString(R.string.msg_list_status_online);
            }
            drawableId = R.drawable.kefu_online;
        }
        rlStatus.setBackgroundColor(color);
        tvStatus.setText(statusName);
        tvStatus.setTextColor(textColor);
        stutasLabel.setTextColor(textColor);
        ivStatus.setImageResource(drawableId);
    }

    /**
     * Both filters store their key, replace an empty key with "0", then reload through
     * onRefresh(View, String).
     */
    private void initFilteListener() {
        popRead.setOnSelectListener(new MsgFilterView.OnSelectListener() {
            @Override
            public void getValue(String key, String showText) {
                filterReply = key;
                if (TextUtils.isEmpty(filterReply)) {
                    filterReply = "0";
                }
                onRefresh(popRead, showText);
            }
        });
        popUser.setOnSelectListener(new MsgFilterView.OnSelectListener() {
            @Override
            public void getValue(String key, String showText) {
                filterUid = key;
                if (TextUtils.isEmpty(filterUid)) {
                    filterUid = "0";
                }
                onRefresh(popUser, showText);
            }
        });
    }

    /**
     * Closes the dropdown, updates the caption of the tab belonging to the view if it changed,
     * resets paging, shows a transparent loading state and loads the first page.
     */
    private void onRefresh(View view, String showText) {
        int p = getPositon(view, mViewArray);
        expandTabView.dismissIfShowing();
        // p is -1 for a view that is not in mViewArray, which skips the caption update.
        if (p >= 0 && !expandTabView.getTabText(p).equals(showText)) {
            expandTabView.setTabText(showText, p);
        }
        mIndex = 0;
        time_max = "";
        time_min = "";
        onLoading(R.color.transprent);
        getData(0);

    }

    /**
     * Compares by identity, returning the index of the given view or -1.
     */
    private int getPositon(View tView, ArrayList<View> mViewArray) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends the current cursors and filters; any response ends both refresh animations and shows
     * the list, while success also stores index as mIndex and reports the unread total.
     */
    public void getData(final int index) {
        sendRequest(new ListMessageRequest(time_max, time_min, filterReply, filterUid,
                new HttpResponse.Listener<ListNoticeModel>() {
                    @Override
                    public void onResponse(HttpResponse<ListNoticeModel> httpResponse) {
                        onLoadingSucc();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        mListView.setVisibility(View.VISIBLE);
                        if (httpResponse != null && httpResponse.isSuccess()) {
                            mIndex = index;
                            ListNoticeModel model = httpResponse.result;
                            mTotal = model.total;
                            onButtonPressed(model.unread_total);
                            // Only the first page clears the list and rebuilds the filters; later
                            // pages append and keep the filter state.
                            if (index == 0) {
                                mList.clear();
                                popRedList.clear();
                                popUserList.clear();
                                popRedList.addAll(model.reply_list);
                                popUserList.addAll(model.uid_list);
                                afterUpdateTitle(model.reply_list, model.uid_list);
                            }
                            // For certified accounts the status bar follows the kefu_status of
                            // every response.
                            if (FlagSpUtils.isType7Certified(context)) {
                                String kefu_status = model.kefu_status;
                                changeKfStatusView(kefu_status);
                            }
                            try {
                                // Besides the cursors, updateTimeMin is set here, so after any
                                // page with two or more messages checkMsg uses updateMessageList.
                                if (model.messageList.size() != 0) {
                                    if (model.messageList.size() > 1) {
                                        time_max = model.messageList.get(0).getInverse_date();
                                        time_min = model.messageList.get(model.messageList.size() - 1)
                                                .getInverse_date();
                                        updateTimeMin = model.messageList
                                                .get(model.messageList.size() - 1)
                                                .getInverse_date();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This runs after changeKfStatusView and overrides its visibility
                            // choice: an empty page hides the bar, and a non-empty page shows it
                            // for certified accounts.
                            if (model.messageList.size() == 0) {
                                rlStatus.setVisibility(View.GONE);
                            } else {
                                if (FlagSpUtils.isType7Certified(context)) {
                                    rlStatus.setVisibility(View.VISIBLE);
                                }
                            }
                            mList.addAll(model.messageList);
                            // More loading is allowed only while fewer rows than mTotal are loaded
                            // and at least 20 are loaded. Example: with mTotal 50, 20 rows allow
                            // more, 50 rows do not, and 12 of 30 do not either.
                            smartRefreshLayout.setNoMoreData(!(mList.size() < mTotal && mList.size() >= 20));
                            mAdapter.setDefaultName(model.login_name);
                            mAdapter.notifyDataSetChanged();
                            // The first page always scrolls back to the top.
                            if (index == 0) {
                                mListView.setSelection(0);
                            }
                        } else {
                            // The reload footer repeats the same page index.
                            onLoadFail(mListView, new PullToRefreshListView.IFootClick() {
                                @Override
                                public void onReload() {
                                    getData(index);
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Closes an open filter dropdown if the view exists yet.
     */
    public void onPressBack() {
        if(null!=expandTabView){
            expandTabView.dismissIfShowing();
        }

    }

    public void setmListener(OnFragmentMsgListener mListener) {
        this.mListener = mListener;
    }

    public void onButtonPressed(int msgNum) {
        if (mListener != null) {
            mListener.onMsgInteraction(msgNum);
        }
    }

    /**
     * "0" means no incremental base is known, so paging is reset, the list is emptied at once and
     * page 0 is loaded; otherwise the list is replaced through updateMessageList.
     */
    public void checkMsg() {
        if (!"0".equalsIgnoreCase(updateTimeMin)) {
            updateMessageList();
        } else {
            mIndex = 0;
            time_max = null;
            time_min = null;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getData(0);
        }
    }

    /**
     * Only clears the cursors, so the next getData call sends no bounds.
     */
    public void recevierBaiDuPush() {
        time_max = null;
        time_min = null;
    }

    public void setFloatListener(FloatScrollListener floatListener) {
        this.floatScorllListener = floatListener;
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing popup before the fragment goes away, then undoes the registration
        // from onCreate.
        if (statusPop != null) {
            if(statusPop.isShowing()){
                statusPop.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(boolean isLoad) {
        mIndex = 0;
        time_max = null;
        time_min = null;
        if (isLoad) {
            getData(0);
        } else {
            isDataInitiated = false;
        }
    }

    @Override
    public void fetchData() {
        onLoading();
        getData(0);
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Delivered on the main thread; isResume runs checkMsg, otherwise the cursors are cleared and
     * page 0 is loaded, and mIndex becomes 0 once that succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageResumeEvent messageResumeEvent) {
        if (messageResumeEvent.isResume) {
            checkMsg();
        } else {
            time_max = "";
            time_min = "";
            getData(0);
        }
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getData(0);
    }
}
