/*
 * Shows the user's message conversations in a pull-to-refresh, load-more list and opens a chat
 * when one is tapped. getData pages through the server list with the time_max/time_min cursors,
 * and updateMessageList re-reads the list after a return from chat using updateTimeMin and
 * clear_uid. A tap goes through addSecurityVerification, which may run a check first; passSecurity
 * then opens the chat through the router, and onActivityResult replays the saved tap after
 * verification. A long press offers deletion. MessageResumeEvent drives either checkMsg or a full
 * reload, and both load paths pass the unread total to the attached listener.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.msg.MessageResumeEvent;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.net.msg.ListMessageRequest;
import com.selvarix.soyoungapp.model.net.msg.ListNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.DelMsgRequest;
import com.selvarix.soyoungapp.net.chat.GetInfoByUidRequest;
import com.selvarix.soyoungapp.net.chat.ListMessageAftertimeRequest;
import com.selvarix.soyoungapp.ui.message.MessageAdapter;
import com.selvarix.soyoungapp.ui.message.MessageRefreshInterface;
import com.selvarix.soyoungapp.ui.message.MsgStatisticUitls;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 消息  新版
 */
public class MessageMsgNewFragment extends LazyLoadBaseFragment implements MessageRefreshInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Cursors sent with ListMessageRequest. They are set from the first and last item's inverse
     * date of any page with at least two items, and reset to null or "" before a fresh first page.
     */
    String time_max = null;
    String time_min = null;
    /**
     * Index of the last page that loaded successfully; onLoadMore asks for mIndex + 1.
     */
    private int mIndex = 0;
    /**
     * Server-reported total, compared with mList.size() to decide whether more pages exist.
     */
    int mTotal = 0;
    /**
     * 标识刷新
     */
    private String updateTimeMin = "0";
    MessageAdapter mAdapter;
    private OnFragmentMsgListener mListener;
    List<MessageModel> mList = new ArrayList<MessageModel>();
    /**
     * Uid of the conversation last opened from an item that already had a hx id; updateMessageList
     * sends it with its request.
     */
    private String clear_uid = "";
    private SmartRefreshLayout smartRefreshLayout;
    ListView mListView;
    public FenberexStatistic.Builder statisticBuilder;

    public MessageMsgNewFragment() {
        // Required empty public constructor
    }


    /**
     * The two strings are stored as arguments and read back into mParam1 and mParam2 in onCreate.
     */
    public static MessageMsgNewFragment newInstance(String param1, String param2) {
        MessageMsgNewFragment fragment = new MessageMsgNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Opens the chat screen with the ids, name and flags passed as extras.
     */
    private void gotoChatActivity(String other_uid, String hxid, String otherName, String yn, String notice) {
        new Router("/app/chat").build()
                .withString("fid", hxid)
                .withString("sendUid", other_uid)
                .withString("userName", otherName)
                .withString("yn", yn)
                .withString("notice", notice)
                .navigation(context);
    }

    /**
     * 小号验证跳转后响应点击事件
     */
    private void passSecurity(AdapterView<?> parent, int position) {
        try {
            final MessageModel model = (MessageModel) parent.getAdapter().getItem(position);
            // Without a hx id, the other user's chat ids are fetched by uid first, and the chat
            // opens only when errorCode is 0. This path leaves updateTimeMin and clear_uid
            // unchanged.
            if (TextUtils.isEmpty(model.getHx_id())) {

                sendRequest(new GetInfoByUidRequest(UserDataSource.getInstance().getUid(), model.getUserId(), "0", response -> {
                    if (response != null && response.isSuccess()) {
                        try {
                            HuanxinModel huanxin = response.result;
                            if (huanxin.errorCode == 0) {
                                String otherName = huanxin.getOther_user_name();
                                String hxid = huanxin.getOther_hx_id();
                                gotoChatActivity(huanxin.getOther_uid(), hxid, otherName, model.getSend_msg_yn(), model.getNotice());
                                // Clears the unread count locally once the chat is opened, so the
                                // badge disappears without a reload.
                                if (model.getNum() > 0) {
                                    model.setNum(0);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }));

            } else {
                // The last item's date goes into updateTimeMin so that checkMsg later runs the
                // incremental updateMessageList instead of a full reload.
                updateTimeMin = mList.get(mList.size() - 1).getInverse_date();
                clear_uid = model.getUserId();
                gotoChatActivity(model.getUserId(), model.getHx_id(), model.getName(), model.getSend_msg_yn(), model.getNotice());
                if (model.getNum() > 0) {
                    model.setNum(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a position outside the adapter, is printed and the tap is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-item dialog whose only choice deletes the whole conversation with that user.
     */
    private void showLongClickDialog(final MessageModel model) {

        String items[] = {getString(R.string.message_item_del)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Logged when the dialog opens, before the user picks anything; the tracked statistic
        // below fires only on a choice.
        TongJiUtils.onEvent("My.messages.delete");
        builder.setItems(items, (dialog, which) -> {

            /**********统计************/
            statisticBuilder
                    .setFromAction("my_message:delete")
                    .setFromActionExt();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            /************************/
            sendRequest(new DelMsgRequest(model.getUserId(), new HttpResponse.Listener<String>() {

                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response != null && response.isSuccess()) {
                        // The row is removed only when the server answers "0"; any other result
                        // leaves the list as it was.
                        if ("0".equals(response.result)) {
                            mList.remove(model);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }));
        });
        builder.create().show();


    }

    /**
     * 设置小号验证
     */
    public void addSecurityVerification(final AdapterView<?> parent, final int position) {

        // Saved so onActivityResult can replay this tap after the verification screen returns.
        tempParent = parent;
        tempPosition = position;
        // The check runs only when Constant.currentTabId is "1"; on any other tab the chat opens
        // directly.
        if ("1".equals(Constant.currentTabId)) {
            new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkFail() {

                }

                @Override
                public void checkSuccess(JSONObject jsonObject) {
                    // errorCode "0" opens the chat, "403" launches the verification screen with
                    // the whole JSON, and "112" shows errorMsg as a toast. Other codes, like
                    // checkFail, do nothing.
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    switch (errorCode) {
                        case "0":
                            passSecurity(parent, position);
                            break;
                        case "403":
                            SecurityVerificationActivity.launchActivity(getActivity(), jsonObject.toString());
                            break;
                        case "112":
                            ToastUtils.showShortToast(getActivity(), errorMsg);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            passSecurity(parent, position);
        }
    }

    private AdapterView<?> tempParent;
    private int tempPosition;
    private FloatScrollListener floatScorllListener;


    /**
     * 从消息页跳转到聊天页面，检查是否有新的消息
     */

    public void checkMsg() {

        // updateTimeMin stays "0" until a page with at least two items or a chat opening sets it.
        // Before that, the cursors and list are cleared and page 0 reloads.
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

    @Override
    public void fetchData() {
        // The first lazy load shows the loading state and then requests page 0.
        onLoading();
        getData(0);
    }

    public void getData(final int index) {
        LogUtils.e("=============ListMessageRequest");

        // The cursors are sent as they stand: null after checkMsg or onRefresh(boolean), "" after
        // pull-to-refresh or a non-resume event.
        sendRequest(new ListMessageRequest(time_max, time_min, response -> {
            // 请求异步返回后，调用 onLoadingSucc
            onLoadingSucc();
            // 判断请求结果，如果请求成功，则为加载中的布局赋成功值

            if (response != null && response.isSuccess()) {
                // mIndex changes only on success, so a failed load-more retries the same index.
                mIndex = index;
                ListNoticeModel model = response.result;
                mTotal = model.total;
                onButtonPressed(model.unread_total);
                // Page 0 replaces the list; other pages append to it.
                if (index == 0)
                    mList.clear();
                boolean isLastPage = true;
                try {
                    // The cursors move only when the page has more than one item, so with 0 or 1
                    // items the previous cursors are kept.
                    if (model.messageList.size() != 0 && model.messageList.size() > 1) {
                        time_max = model.messageList.get(0).getInverse_date();
                        time_min = model.messageList.get(model.messageList.size() - 1).getInverse_date();
                        /*标识刷新*/
                        updateTimeMin = model.messageList.get(model.messageList.size() - 1).getInverse_date();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mList.addAll(model.messageList);
                if (mList.size() == 0) {
                    onLoadNodata(R.drawable.message_empty_pic, "暂时没有消息");
                }
                // 如果消息大于1页，并且服务器返回数据大于1页那么一直上拉加载
                if (mList.size() < mTotal && model.messageList.size() >= 20) {
                    isLastPage = false;
                }
                mAdapter.notifyDataSetChanged();
                if (index == 0) {
                    // A fresh first page scrolls back to the top.
                    mListView.setSelection(0);
                }
                // Both finish calls run because either a refresh or a load-more may have started
                // this request.
                smartRefreshLayout.setNoMoreData(isLastPage);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            } else {
                // 请求出错阈处理
                onLoadFail(mListView, () -> {
                    // Retries with the same index when the error view is tapped.
                    getData(index);
                });
            }
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On requestCode 100 with resultCode 101, the tap saved in addSecurityVerification is
        // replayed.
        if (requestCode == 100 && resultCode == 101) {
            passSecurity(tempParent, tempPosition);
        }
    }

    /**
     * Both load paths report the unread total here; it is dropped once onDetach has cleared the
     * listener.
     */
    public void onButtonPressed(int mCount) {
        if (mListener != null) {
            mListener.onMsgInteraction(mCount);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // This builder is shared by the delete and item-click statistics. EventBus registration
        // here is paired with unregister in onDestroy.
        statisticBuilder = FenberexStatisticHelper.getStatisticModel();
        // 注册订阅者，接收消息
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.message_msg, null);
        // The tab strip in the shared layout is hidden for this list.
        v.findViewById(R.id.tlTabs).setVisibility(View.GONE);
        mListView = v.findViewById(R.id.msgListView);
        // The adapter holds mList itself, so every change to mList is followed by
        // notifyDataSetChanged.
        mAdapter = new MessageAdapter(mList, context,true);
        mListView.setAdapter(mAdapter);
        smartRefreshLayout = v.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the next page only while the server total exceeds what is loaded;
                // otherwise it just stops the load-more spinner.
                if (mTotal > mList.size()) {
                    getData(mIndex + 1);
                } else {
                    refreshlayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh clears the cursors to "" rather than null before asking for page
                // 0.
                time_max = "";
                time_min = "";
                getData(0);
            }
        });
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Reads mList by position directly, whereas a tap reads the item through the adapter.
            showLongClickDialog(mList.get(position));
            return true;
        });

        mListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Verification and chat opening come first, then the item's click statistic is
                // recorded.
                addSecurityVerification(parent, position);
                MsgStatisticUitls.msgItemClick(statisticBuilder,position);
            }
        });
        // 监听listview 滑动
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // The floating icon is shown when scrolling stops and hidden during touch
                    // scrolling or a fling.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatShow();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatHide();
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        // 解除注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed a no-op after detach.
        mListener = null;
    }

    /**
     * 如果接收到页面返回事件，则检查新消息，反之重新查询消息列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageResumeEvent event) {
        // A resume event checks for new messages incrementally; any other event reloads page 0
        // with empty-string cursors.
        if (event.isResume) {
            checkMsg();
        } else {
            time_max = "";
            time_min = "";
            getData(0);
        }
    }


    @Override
    public void onRefresh(boolean isClickRefresh) {
        // Resets the paging state without clearing mList; the list is replaced only when page 0
        // succeeds. Without a click, only the base-class flag isDataInitiated is cleared and no
        // request is sent.
        mIndex = 0;
        time_max = null;
        time_min = null;
        if (isClickRefresh) {
            getData(0);
        } else {
            isDataInitiated = false;
        }
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Reloads page 0 after the base class handles the reload click.
        getData(0);
    }

    public void recevierBaiDuPush() {
        // Only clears the cursors; the next getData call picks them up.
        time_max = null;
        time_min = null;
    }

    /**
     * 悬浮图标的监听
     *
     * @param floatScorllListener
     */
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        this.floatScorllListener = floatScorllListener;
    }

    public void setmListener(OnFragmentMsgListener listener) {
        this.mListener = listener;
    }

    /**
     * 聊天页面返回后刷新消息列表
     */
    final void updateMessageList() {
        // Sends updateTimeMin and clear_uid, and on success replaces the whole list with the
        // response. The cursors move only when more than one item returns, while mIndex and
        // updateTimeMin are left unchanged.
        sendRequest(new ListMessageAftertimeRequest(updateTimeMin,clear_uid, new HttpResponse.Listener<ListNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<ListNoticeModel> response) {
                // 请求异步返回后，调用 onLoadingSucc
                onLoadingSucc(mListView);
                // 判断请求结果，如果请求成功，则为加载中的布局赋成功值
                if (response != null && response.isSuccess()) {
                    ListNoticeModel model = response.result;
                    mTotal = model.total;
                    onButtonPressed(model.unread_total);
                    try {
                        if (model.messageList.size() > 1) {
                            time_max = model.messageList.get(0).getInverse_date();
                            time_min = model.messageList.get(model.messageList.size() - 1).getInverse_date();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mList.clear();
                    mList.addAll(model.messageList);
                    if (mList.size() == 0) {
                        // The empty state here uses a different image and string resource from
                        // getData's empty state.
                        onLoadNodata(R.drawable.error_no_msg_circle, getString(R.string.fragment_msg_nodata));
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    // 请求出错阈处理
                    onLoadFail(mListView, () -> updateMessageList());
                }
            }
        }));
    }
}
