/*
 * Shows a pageable list of notification messages in a pull-to-refresh list, loads each page from
 * the server with ListNoticeRequest, and routes a tapped message to a screen chosen from its
 * fields. mList is the one list shared by the adapter, the paging checks and the tap handler, with
 * mIndex, mTotal and unReadNotify tracking the paging and unread state. onCreateView must run
 * before any getData response arrives, because the callbacks use the refresh layout, adapter and
 * list view it creates. A tap on an unread message sends UpdateNoticeRequest, and once the server
 * confirms, the item is marked read and the lower unread count is passed to the registered
 * OnFragmentNotifyListener.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.Postcard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.component_data.service.CommonIntentService;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.msg.PushMessageContentBean;
import com.selvarix.soyoungapp.model.net.msg.ListNoticeModel;
import com.selvarix.soyoungapp.model.net.msg.UpdateNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.UpdateNoticeRequest;
import com.selvarix.soyoungapp.net.msg.ListNoticeRequest;
import com.selvarix.soyoungapp.ui.message.MessageNotifyAdapter;
import com.selvarix.soyoungapp.ui.message.MessageRefreshInterface;
import com.selvarix.soyoungapp.ui.message.TypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A lazily loaded fragment that also takes refresh calls from its container through
 * MessageRefreshInterface.
 */
public class MessageNotifyFragment extends LazyLoadBaseFragment implements MessageRefreshInterface {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentNotifyListener mListener;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the last page that loaded successfully. Load-more requests the page after it.
     */
    private int mIndex = 0;
    /**
     * Total message count reported by the server. Load-more compares it with mList.size() to
     * decide whether another page exists.
     */
    private int mTotal = 0;


    /**
     * Unread count from the latest page response. It is lowered locally after each confirmed read,
     * so the host badge changes without a reload.
     */
    private int unReadNotify = 0;
    private ListView mListView;
    private MessageNotifyAdapter mAdapter;
    private String updateTimeMin = "0";
    /**
     * The adapter keeps this same list instance, so every change is followed by
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<MessageModel> mList = new ArrayList<>();

    /**
     * Puts the parameters in the arguments bundle so that onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static MessageNotifyFragment newInstance(String param1, String param2) {
        MessageNotifyFragment fragment = new MessageNotifyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_notify, null);
        mListView = (ListView) view.findViewById(R.id.msgListView);
        mAdapter = new MessageNotifyAdapter(mList, context);
        mListView.setAdapter(mAdapter);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-down reloads the first page, and pull-up appends the next page while the server
        // total says more exist.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(0);
                // Besides reloading the list, asks CommonIntentService to run the
                // action_unread_msg action.
                CommonIntentService.startWithAction(getActivity(), "action_unread_msg");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with mTotal 45 and 40 items held, page mIndex + 1 is requested.
                // With 45 held, only the load-more spinner is stopped.
                if (mTotal > mList.size()) {
                    getData(mIndex + 1);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
        mListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    final MessageModel messageModel = (MessageModel) adapterView.getAdapter().getItem(i);
                    // Messages with admin_push_yn "0" are routed by their type code. All others
                    // are routed by their admin_content target.
                    if ("0".equals(messageModel.admin_push_yn)) {
                        // Each type group opens a fixed route and passes the message fields that
                        // route needs, such as the post id, reply id, user id or order id.
                        if ("1".equalsIgnoreCase(messageModel.getType()) || "5".equalsIgnoreCase(messageModel.getType()) || "18".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/app/beauty_content_new").build().withString("post_id", messageModel.getPostId()).navigation(context);
                        } else if ("2".equalsIgnoreCase(messageModel.getType()) || "3".equalsIgnoreCase(messageModel.getType()) || "4".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/app/reply_cotent").build().withString("post_id", messageModel.getPostId()).withString("reply_id", messageModel.getReply_id()).navigation(context);
                        } else if ("6".equalsIgnoreCase(messageModel.getType())) {

                            new Router("/app/user_profile").build().withString("uid", messageModel.getUserId()).withString("type_id", messageModel.getUser_type_id()).withString("type", messageModel.getUser_type()).navigation(context);
                        } else if ("7".equalsIgnoreCase(messageModel.getType())) {

                            new Router("/app/user_profile").build().withString("uid", messageModel.getUserId()).withString("type_id", messageModel.getUser_type_id()).withString("type", messageModel.getUser_type()).navigation(context);
                        } else if ("12".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/app/web_common").build().withString("url", messageModel.getUrl()).navigation(context);
                        } else if ("15".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/task/user_integral").build().withBoolean("showScroe", true).navigation(context);
                        } else if ("24".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/app/my_yu_yue").build().navigation(context);
                        } else if ("25".equalsIgnoreCase(messageModel.getType())) {
                            //订单通知
                            new Router("/app/order_detail_activity").build().withString("order_id", messageModel.getOrder_id()).navigation(context);
                        } else if ("26".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/task/user_integral").build().navigation(context);
                        } else if ("27".equalsIgnoreCase(messageModel.getType())) {
                            new Router("/app/work_order_info").build().withString("order_id", messageModel.getOrder_id()).navigation(context);
                        } else if ("56".equals(messageModel.getType()) || "57".equals(messageModel.getType())) {
                            // These types navigate only when a post id is present, so an empty id
                            // leaves the tap with no effect.
                            if (!TextUtils.isEmpty(messageModel.getPostId())) {
                                new Router("/app/answer_detail").build().withString("answerId", messageModel.getPostId()).navigation(context);
                            }
                        } else {
                            // Types with no fixed route fall back to the message's own router URI,
                            // but only when is_look is "1" and the URI is non-empty.
                            if ("1".equals(messageModel.getIs_look())) {
                                if (!TextUtils.isEmpty(messageModel.getRouter())) {
                                    LoginManager.openUri(context, Uri.parse(messageModel.getRouter()), null);
                                }
                            }
                        }
                    } else {
                        if (messageModel.admin_content != null) {
                            PushMessageContentBean pushMessageContentBean = messageModel.admin_content;
                            // goto_type is parsed as an int. A non-numeric value throws here and
                            // is caught below, so the tap neither navigates nor marks the message
                            // read.
                            Postcard postcard = TypeUtils.go2Where(context, Integer.parseInt(pushMessageContentBean.goto_type), pushMessageContentBean.goto_id1, pushMessageContentBean.goto_id2, pushMessageContentBean.goto_url, "", pushMessageContentBean.msg_id);
                            if (postcard != null) {
                                postcard.navigation(context);
                            }
                        }
                    }

                    // The read request runs after navigation. Position i indexes mList directly,
                    // because the adapter is backed by that list.
                    if (null != messageModel && !messageModel.isRead()) {
                        requestUpdateNotice(messageModel.getNotice_id(), i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means responses that arrive after detaching skip the host
        // callback, because onButtonPressed checks for null.
        mListener = null;
    }


    @Override
    public void onRefresh(boolean refresh) {
        // Resets paging either way. true reloads the first page now. false only clears the
        // inherited isDataInitiated flag instead of loading.
        mIndex = 0;
        if (refresh) {
            getData(0);
        } else {
            isDataInitiated = false;
        }
    }

    @Override
    protected int getContentID() {
        return R.id.fragment_ptr_home_ptr_frame;
    }

    /**
     * index is the page number. Page 0 replaces the list and any higher page appends to it.
     */
    public void getData(final int index) {
        sendRequest(new ListNoticeRequest(index, new HttpResponse.Listener<ListNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<ListNoticeModel> response) {
                onLoadingSucc();
                // Both spinners are stopped before the result is checked, so they end on success
                // and on failure alike.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (response.isSuccess() && null != response) {
                    // mIndex moves only on success, so after a failed load-more the next attempt
                    // asks for the same page again.
                    mIndex = index;
                    ListNoticeModel listNoticeModel = response.result;
                    unReadNotify = listNoticeModel.unread_total;
                    onButtonPressed(unReadNotify);
                    mTotal = listNoticeModel.total;
                    // A refresh after three loaded pages drops all of them and keeps only the new
                    // first page.
                    if (index == 0) {
                        mList.clear();
                    }
                    if (listNoticeModel.messageList != null && listNoticeModel.messageList.size() > 0) {
                        mList.addAll(listNoticeModel.messageList);
                    }

                    // The empty-state view appears only when nothing is held after merging, not
                    // whenever a page comes back empty.
                    if (mList.size() == 0) {
                        onLoadNodata(R.drawable.error_no_msg_circle, getString(R.string.fragment_notify_nodata));
                    }
                    // A hasMore of "0" turns off the load-more footer. Any other value leaves it
                    // enabled.
                    smartRefreshLayout.setNoMoreData("0".equals(listNoticeModel.hasMore));
                    mAdapter.notifyDataSetChanged();
                    if (index == 0) {
                        mListView.setSelection(0);
                    }
                } else {
                    // The reload footer retries the same page index that failed, so a failed page
                    // 0 is reloaded fresh and a failed later page is appended.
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
    protected void onReloadClick() {
        super.onReloadClick();
        // A reload from the error view always restarts from the first page, whatever page failed.
        getData(0);
    }

    /**
     * Forwards the unread count only while a host listener is set.
     */
    private void onButtonPressed(int unReadCount) {
        if (mListener != null) {
            mListener.onNotifyInteraction(unReadCount);
        }
    }

    public void setmListener(OnFragmentNotifyListener listener) {
        mListener = listener;
    }

    private void resetNoticeNum(String noticeId, final int position) {
        try {
            if (mList.get(position).getNum() == 1) {
                unReadNotify--;
                mListener.onNotifyInteraction(unReadNotify);
            }
            mList.get(position).setNum(0);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequestOther(new UpdateNoticeRequest(noticeId, new HttpResponse.Listener<UpdateNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<UpdateNoticeModel> response) {
                onLoadingSucc(mListView);
                if (response.isSuccess() && null == response) {
                    return;
                }
            }
        }));
    }

    private void requestUpdateNotice(String noticeId, final int position) {
        // The model is captured now, not looked up by position when the response arrives, because
        // a refresh in between may clear or reorder mList.
        final MessageModel clickedModel = mList.get(position);
        sendRequestOther(new UpdateNoticeRequest(noticeId, new HttpResponse.Listener<UpdateNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<UpdateNoticeModel> response) {
                onLoadingSucc(mListView);
                // If the server rejects the request or gives no response, the item stays unread
                // and the count is unchanged.
                if (null == response || !response.isSuccess()) {
                    return;
                }
                // Clamped at zero, so an unread count of 0 stays 0 instead of becoming -1 when the
                // local count is already exhausted.
                unReadNotify = Math.max(unReadNotify - 1, 0);
                onButtonPressed(unReadNotify);
                clickedModel.setRead(true);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void fetchData() {
        // Shows the loading state and then requests the first page, whose response calls
        // onLoadingSucc.
        onLoading();
        getData(0);
    }

    /**
     * Receives the full unread total each time it is loaded or lowered, not a change relative to
     * the previous value.
     */
    public interface OnFragmentNotifyListener {
        void onNotifyInteraction(int msg);
    }
}
