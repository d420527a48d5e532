/*
 * Shows one category of message notifications, selected by param1, as a lazily loaded paged list
 * backed by m_ItemArr and MessageUserAdapter. The lazy base triggers fetchData for the first page.
 * Pull-to-refresh reloads page 0, and load-more requests m_idx + 1 only while the server total
 * exceeds the items held. The getData callback commits m_idx only on success, replaces or appends
 * items, and shows either a no-data message chosen by param1 or a reload footer on failure.
 * onRefresh(boolean) lets outside code reload now or mark the data stale, and onActivityResult
 * resumes an action the adapter had pending.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.model.msg.MessageUserList;
import com.selvarix.soyoungapp.model.msg.MessageUserModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.msg.ListNoticeUserRequest;
import com.selvarix.soyoungapp.ui.message.MessageRefreshInterface;
import com.selvarix.soyoungapp.ui.message.MessageUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFlagNewFragment extends LazyLoadBaseFragment implements MessageRefreshInterface {
    private ListView m_ItemList;
    private OnFragmentFlagListener mListener;
    private MessageUserAdapter m_Adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Index of the last page loaded successfully. Because it changes only on success, a failed
     * load-more retries the same page.
     */
    private int m_idx = 0; //列表指针索引

    private SmartRefreshLayout smartRefreshLayout;

    private String mParam1;
    private String mParam2;

    /**
     * Total item count reported by the server. load-more compares it with m_ItemArr.size() to
     * decide whether another page exists.
     */
    private int m_Total = 0; //列表的总讨大小
    private int unReadNotify = 0;
    /**
     * Shared with the adapter, so it is changed in place and the adapter is then notified.
     */
    private List<MessageUserModel> m_ItemArr = new ArrayList<MessageUserModel>();

    public static MessageFlagNewFragment newInstance(String param1, String param2) {
        MessageFlagNewFragment fragment = new MessageFlagNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MessageFlagNewFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    public void fetchData() {
        // Shows the loading state before the first page is requested.
        onLoading();
        getData(0);
    }

    public void getData(final int idx) {
        sendRequest(new ListNoticeUserRequest(idx, mParam1, new HttpResponse.Listener<MessageUserList>() {
            @Override
            public void onResponse(final HttpResponse<MessageUserList> response) {
                onLoadingSucc();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A null or unsuccessful response shows a reload footer that retries the same idx,
                // and m_idx and the list stay untouched.
                if (response == null || !response.isSuccess()) {

                    onLoadFail(m_ItemList, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(idx);
                        }
                    });
                } else {
                    // m_idx advances only here, after a successful response.
                    m_idx = idx;
                    MessageUserList tmpInfo = response.result;
                    m_Total = tmpInfo.total;
                    // Page 0 replaces the list, and later pages append to it.
                    if (idx == 0) m_ItemArr.clear();
                    if (tmpInfo.list != null && tmpInfo.list.size() > 0)
                        m_ItemArr.addAll(tmpInfo.list);

                    // The empty message depends on param1: "1", "2" and "3" each have their own
                    // text, and any other value gets the notify text.
                    if (m_ItemArr.size() == 0) {
                        String nodata;
                        if ("1".equals(mParam1))
                            nodata = context.getResources().getString(R.string.fragment_comment_nodata);
                        else if ("2".equals(mParam1))
                            nodata = context.getResources().getString(R.string.fragment_up_nodata);
                        else if ("3".equals(mParam1))
                            nodata = context.getResources().getString(R.string.fragment_fans_nodata);
                        else
                            nodata = context.getResources().getString(R.string.fragment_notify_nodata);

                        onLoadNodata(R.drawable.error_no_msg_circle, nodata);
                    }

                    // The string "0" in hasMore disables further load-more.
                    smartRefreshLayout.setNoMoreData("0".equals(tmpInfo.hasMore));
                    m_Adapter.notifyDataSetChanged();
                    // Scrolls back to the top only when the first page is loaded.
                    if (idx == 0) m_ItemList.setSelection(0);
                }
            }
        }));
    }

    /**
     * Forwards the given int together with this fragment's category to the attached listener, and
     * does nothing if no listener is attached.
     */
    public void onButtonPressed(int uri) {
        if (mListener != null) {
            mListener.onFlagInteraction(uri, mParam1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result of 101 for request 100 replays the post id, reply id, type and name the
            // adapter saved earlier, through passSecurity.
            case 100:  //跳转安全中心页面的逻辑
                switch (resultCode) {
                    case 101:
                        if (m_Adapter != null) {
                            m_Adapter.passSecurity(m_Adapter.tempPost_Id, m_Adapter.tempReply_Id, m_Adapter.tempType, m_Adapter.tempName);
                        }
                        break;
                }
                break;
        }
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
        View v = inflater.inflate(R.layout.message_notify, null);
        m_ItemList = (ListView) v.findViewById(R.id.msgListView);
        m_Adapter = new MessageUserAdapter(m_ItemArr, context, mParam1, true);
        m_ItemList.setAdapter(m_Adapter);
        smartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with m_Total 25 and 20 items held, the next page is requested. At
                // 25 items the spinner just stops and nothing is requested.
                if (m_Total > m_ItemArr.size()) getData(m_idx + 1);
                else refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(0);
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so it is not kept after the fragment detaches.
        mListener = null;
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // The base reload action restarts from page 0.
        getData(0);
    }

    @Override
    public void onRefresh(final boolean locate) {
        // Resets the page index first. With true, page 0 is requested at once. With false, only
        // the inherited isDataInitiated flag is cleared and nothing is requested here.
        m_idx = 0;
        if (locate) {
            getData(m_idx);
        } else {
            isDataInitiated = false;
        }
    }

    public void setmListener(OnFragmentFlagListener mListListener) {
        this.mListener = mListListener;
    }

    /**
     * Callback through which onButtonPressed reports an int together with the category string.
     */
    public interface OnFragmentFlagListener {
        void onFlagInteraction(int uri, String type);
    }
}
