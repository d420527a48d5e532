/*
 * Shows a paged list of notification messages with pull-to-refresh and load-more, each page
 * fetched by a ListNoticeRequest that carries the page index and mParam1. A successful response
 * updates mIndex, mTotal and the unread count, and pushes that count to the registered
 * OnFragmentNotifyListener; page 0 replaces mList while later pages are appended to it. Tapping a
 * row opens a screen chosen by the row's type code, or by its admin push content. The tap then
 * logs a click statistic and, for an unread row, asks the server to mark it read, lowering the
 * local unread count on success. The adapter is built over mList, and each change to the list is
 * followed by notifyDataSetChanged.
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
import com.selvarix.soyoungapp.ui.message.MsgStatisticUitls;
import com.selvarix.soyoungapp.ui.message.TypeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyNewFragment extends LazyLoadBaseFragment implements MessageRefreshInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentNotifyListener mListener;//通知接口
    private MessageNotifyAdapter mAdapter;
    /**
     * Index of the last page loaded successfully; load-more asks for mIndex + 1.
     */
    private int mIndex = 0;
    /**
     * Total item count reported by the server; load-more stops once mList holds this many rows.
     */
    private int mTotal = 0;
    /**
     * Unread count taken from the latest list response, then lowered locally after each successful
     * mark-read.
     */
    private int unReadNotify = 0;
    private ListView mListView;
    private SmartRefreshLayout smartRefreshLayout;
    private String updateTimeMin = "0";
    /**
     * Rows shown by the adapter; filled only by getData.
     */
    private List<MessageModel> mList = new ArrayList<>();
    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MessageNotifyNewFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive fragment recreation; onCreate reads them
        // back.
        MessageNotifyNewFragment fragment = new MessageNotifyNewFragment();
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
            // mParam1 is sent with every list request in getData.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_notify, null);
        mListView = (ListView) view.findViewById(R.id.msgListView);
        // The adapter is given mList itself, so getData updates the list in place and then
        // notifies the adapter.
        mAdapter = new MessageNotifyAdapter(mList, context);
        mListView.setAdapter(mAdapter);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with mTotal 45 and 20 rows loaded, page mIndex + 1 is requested; once
                // 45 rows are loaded, the footer is simply closed.
                if (mTotal > mList.size()) {
                    getData(mIndex + 1);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down always reloads from page 0, and it also starts CommonIntentService
                // with the unread-message action.
                getData(0);
                CommonIntentService.startAction(getActivity(), "action_unread_msg");
            }
        });
        mListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row is read from the list's own adapter at the tapped position.
                    MessageModel currentModel = (MessageModel) parent.getAdapter().getItem(position);
                    Postcard postcard;
                    // When admin_push_yn is "0", routing uses the row's type code; any other value
                    // routes through admin_content's goto fields.
                    if ("0".equals(currentModel.admin_push_yn)) {
                        // Types 1, 5, 18 and 58 open the post by its post id; the comparisons
                        // ignore case.
                        if ("1".equalsIgnoreCase(currentModel.getType())
                                || "5".equalsIgnoreCase(currentModel.getType())
                                || "18".equalsIgnoreCase(currentModel.getType())
                                || "58".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/beauty_content_new").build()
                                    .withString("post_id", currentModel.getPostId());
                            postcard.navigation(context);
                        } else if ("2".equalsIgnoreCase(currentModel.getType())
                                || "3".equalsIgnoreCase(currentModel.getType())
                                || "4".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/reply_cotent").build()
                                    .withString("post_id", currentModel.getPostId())
                                    .withString("reply_id", currentModel.getReply_id());
                            postcard.navigation(context);
                        } else if ("6".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/user_profile").build()
                                    .withString("uid", currentModel.getUserId())
                                    .withString("type_id", currentModel.getUser_type_id())
                                    .withString("type", currentModel.getUser_type());
                            postcard.navigation(context);
                        } else if ("7".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/user_profile").build()
                                    .withString("uid", currentModel.getUserId())
                                    .withString("type_id", currentModel.getUser_type_id())
                                    .withString("type", currentModel.getUser_type());
                            postcard.navigation(context);
                        } else if ("12".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/web_common").build().withString("url", currentModel.getUrl());
                            postcard.navigation(context);
                        } else if ("15".equalsIgnoreCase(currentModel.getType())) {
                            // Type 15 navigates without passing a context, unlike type 26, which
                            // opens the same route.
                            new Router("/task/user_integral").build().navigation();
                        } else if ("24".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/my_yu_yue").build();
                            postcard.navigation(context);
                        } else if ("25".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/order_detail_activity").build()
                                    .withString("order_id", currentModel.getOrder_id());
                            postcard.navigation(context);
                        } else if ("26".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/task/user_integral").build();
                            postcard.navigation(context);
                        } else if ("27".equalsIgnoreCase(currentModel.getType())) {
                            postcard = new Router("/app/work_order_info").build()
                                    .withString("order_id", currentModel.getOrder_id());
                            postcard.navigation(context);
                        } else if ("55".equals(currentModel.getType())) {
                            if (!TextUtils.isEmpty(currentModel.getOrder_id())) {
                                postcard = new Router("/app/complaint_detail").build()
                                        .withString("order_id", currentModel.getOrder_id());
                                postcard.navigation(context);
                            }
                        } else if ("56".equals(currentModel.getType()) || "57".equals(currentModel.getType())) {
                            if (!TextUtils.isEmpty(currentModel.getPostId())) {
                                postcard = new Router("/app/answer_detail").build()
                                        .withString("answerId", currentModel.getPostId());
                                postcard.navigation(context);
                            }
                        } else if ("1".equals(currentModel.getIs_look()) && !TextUtils.isEmpty(currentModel.getRouter())) {
                            LoginManager.openUri(context, Uri.parse(currentModel.getRouter()), null);
                        }
                    } else if (currentModel.admin_content != null) {
                        PushMessageContentBean messageContent = currentModel.admin_content;
                        // A goto_type that is not numeric makes parseInt throw, and the outer
                        // catch then skips navigation, the statistic and mark-read alike.
                        postcard = TypeUtils.go2Where(context, Integer.parseInt(messageContent.goto_type)
                                , messageContent.goto_id1
                                , messageContent.goto_id2
                                , messageContent.goto_url
                                , ""
                                , messageContent.msg_id);
                        // go2Where may return no postcard, in which case the tap opens nothing.
                        if (postcard != null) {
                            postcard.navigation(context);
                        }
                    }
                    // Answer types 56 and 57 are logged with an extra argument of 1; all other
                    // rows use the two-argument form.
                    if ("56".equals(currentModel.getType()) || "57".equals(currentModel.getType())) {
                        MsgStatisticUitls.msgItemClick(statisticBuilder, position, 1);
                    } else {
                        MsgStatisticUitls.msgItemClick(statisticBuilder, position);
                    }
                    if (currentModel != null && !currentModel.isRead()) {
                        // The mark-read request is sent only for rows not yet read, so tapping a
                        // row twice does not lower the unread count twice.
                        requestUpdateNotice(currentModel.getNotice_id(), position);
                    }

                } catch (Exception e) {
                    // Any exception in the handler is printed and dropped, so a bad row never
                    // crashes the list.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Forwards the unread count to the listener, if one is set.
     */
    private void onButtonPressed(int unreadcount) {
        if (mListener != null) {
            mListener.onNotifyInteraction(unreadcount);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared so that responses arriving after detach do not reach the old
        // host through onButtonPressed.
        mListener = null;
    }

    @Override
    /**
     * 为 true 时立即重新加载第一页，否则标记为数据未初始化
     */
    public void onRefresh(boolean canRefresh) {
        // The page index is reset in both cases; with false, nothing is fetched now and only the
        // base-class isDataInitiated flag is cleared.
        mIndex = 0;
        if (canRefresh) {
            getData(mIndex);
        } else {
            isDataInitiated = false;
        }
    }

    /**
     * 获取通知列表
     *
     * @param index 页码
     */
    public void getData(final int index) {
        // Each response is handled for the index it was sent with, so page 0 and later pages
        // follow different paths below.
        sendRequest(new ListNoticeRequest(index, mParam1, new HttpResponse.Listener<ListNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<ListNoticeModel> response) {
                // The loading state and both refresh indicators are cleared before the success
                // check, so a failed request does not leave a spinner running.
                onLoadingSucc();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (response == null || !response.isSuccess()) {
                    // mIndex is left unchanged on failure, so the reload footer and later
                    // load-mores retry the same page.
                    onLoadFail(mListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(index);
                        }
                    });
                    return;
                }
                // The page index is committed only once the response has succeeded.
                mIndex = index;
                ListNoticeModel model2 = response.result;
                // The server's unread total replaces the local count and is sent to the listener
                // right away.
                unReadNotify = model2.unread_total;
                onButtonPressed(unReadNotify);
                mTotal = model2.total;
                // Example: page 0 with 20 items leaves 20 rows, and page 1 with 20 more leaves 40;
                // a new page 0 starts from an empty list again.
                if (index == 0)
                    mList.clear();
                if (model2.messageList != null && model2.messageList.size() > 0) {
                    mList.addAll(model2.messageList);
                }
                // The empty-state view is shown only when the whole list is empty, not when a
                // later page comes back empty.
                if (mList.size() == 0) {
                    onLoadNodata(R.drawable.error_no_msg_circle, getString(R.string.fragment_notify_nodata));
                }
                // A hasMore of "0" turns off further load-more; any other value turns it back on.
                smartRefreshLayout.setNoMoreData("0".equals(model2.hasMore));//没有更多数据了
                mAdapter.notifyDataSetChanged();

                if (index == 0) {
                    // After the first page loads, the list scrolls back to the top.
                    mListView.setSelection(0);
                }
            }

        }));
    }

    private void requestUpdateNotice(String noticeId, final int position) {
        // position must be a valid index into mList, or get throws; the click handler's catch
        // absorbs this, and no request is sent.
        final MessageModel clickedModel = mList.get(position);
        sendRequestOther(new UpdateNoticeRequest(noticeId, new HttpResponse.Listener<UpdateNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<UpdateNoticeModel> response) {
                onLoadingSucc(mListView);
                if (response == null || !response.isSuccess()) {
                    return;
                }
                // The count is clamped at zero: 3 becomes 2, 1 becomes 0, and 0 stays 0.
                unReadNotify = unReadNotify - 1 > 0 ? unReadNotify - 1 : 0;
                onButtonPressed(unReadNotify);
                // Marks the row object captured when it was clicked.
                clickedModel.setRead(true);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 清除一条通知消息
     */
    private void resetNoticeNum(String noticeId, final int position) {
        // The local count is updated first and the server request is sent afterwards; an exception
        // in the local part is printed, and the request is still sent.
        try {
            // Only a row whose num is exactly 1 lowers the unread count, and every clicked row's
            // num is then reset to 0.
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
                if (response.isSuccess() && response == null) {
                }
            }
        }));
    }

    /**
     * 加载第一页数据
     */
    @Override
    public void fetchData() {
        // Shows the loading state, then requests the first page.
        onLoading();
        getData(0);
    }

    public void setmListener(OnFragmentNotifyListener listener) {
        mListener = listener;
    }

    @Override
    /**
     * 点击重新加载
     */
    protected void onReloadClick() {
        // After the base-class handling, the list reloads from page 0.
        super.onReloadClick();
        getData(0);
    }

    @Override
    protected int getContentID() {
        // The refresh layout is reported as this fragment's content view id.
        return R.id.refreshLayout;
    }

    /**
     * 未读通知数回调
     */
    public interface OnFragmentNotifyListener {
        /**
         * Receives the unread count after each successful list load and each successful mark-read.
         */
        void onNotifyInteraction(int unreadcount);
    }
}
