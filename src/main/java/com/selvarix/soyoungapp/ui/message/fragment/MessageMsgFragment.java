/*
 * Shows the current user's message entries in a list backed by mList and refreshed through
 * mAdapter. The list is filled page by page with ListMessageRequest, using time_max and time_min
 * cursors taken from the first and last entries of the latest response. Pull-to-refresh resets the
 * cursors and reloads page 0, and load-more asks for page mIndex+1 while the server total exceeds
 * the loaded count. A MessageResumeEvent either re-reads the messages newer than updateTimeMin or
 * reloads everything. Tapping an entry opens the chat route, first fetching chat ids by user id
 * when the entry has none.
 */
package com.selvarix.soyoungapp.ui.message.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.msg.MessageResumeEvent;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.net.msg.ListMessageRequest;
import com.selvarix.soyoungapp.model.net.msg.ListNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.GetInfoByUidRequest;
import com.selvarix.soyoungapp.net.chat.ListMessageAftertimeRequest;
import com.selvarix.soyoungapp.ui.message.MessageAdapter;
import com.selvarix.soyoungapp.ui.message.MessageRefreshInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageMsgFragment extends LazyLoadBaseFragment implements MessageRefreshInterface {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Paging cursors hold the inverse dates of the first and last entries of the latest response
     * that had more than one entry; reloads reset them to null or to an empty string.
     */
    private String time_max = null;
    private String time_min = null;
    /**
     * Page index of the last successful getData; 0 means the list was replaced rather than
     * extended.
     */
    private int mIndex = 0;
    /**
     * Total count reported by the server; load-more and setNoMoreData compare it with
     * mList.size().
     */
    private int mTotal = 0;
    /**
     * "0" means no incremental refresh is possible, so checkMsg reloads fully; getData and the
     * item click overwrite it with a last entry's inverse date.
     */
    private String updateTimeMin = "0";
    private ListView mListView;
    /**
     * Same list instance handed to mAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<MessageModel> mList = new ArrayList<MessageModel>();
    private MessageAdapter mAdapter;
    private String mParam1;
    private String mParam2;
    private FloatScrollListener floatScorllListener;
    /**
     * User id of the chat most recently opened from an entry with a chat id, sent with the
     * after-time request.
     */
    private String clear_uid = "";

    /**
     * Chooses between an incremental and a full reload by the updateTimeMin sentinel, compared
     * without case; it uses mAdapter, so it needs onCreateView to have run.
     */
    private void checkMsg() {

        if (!"0".equalsIgnoreCase(updateTimeMin)) {
            updateMessageList();
        } else {

            mIndex = 0;
            time_max = null;
            time_min = null;

            // The list is emptied and the adapter notified before the request, so old entries are
            // not shown while page 0 loads.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getData(mIndex);
        }

    }

    private OnFragmentMsgListener mListener;

    public MessageMsgFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static MessageMsgFragment newInstance(String param1, String param2) {
        MessageMsgFragment fragment = new MessageMsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the whole list with the response instead of merging; mIndex and updateTimeMin are
     * left unchanged, and on failure the footer's reload retries this same request.
     */
    private void updateMessageList() {
        ListMessageAftertimeRequest aftertimeRequest = new ListMessageAftertimeRequest(updateTimeMin, clear_uid,
                new HttpResponse.Listener<ListNoticeModel>() {
                    @Override
                    public void onResponse(HttpResponse<ListNoticeModel> response) {
                        onLoadingSucc(mListView);
                        if (response == null || !response.isSuccess()) {
                            onLoadFail(mListView, new PullToRefreshListView.IFootClick() {
                                @Override
                                public void onReload() {
                                    updateMessageList();
                                }
                            });

                            return;
                        }

                        ListNoticeModel listNotice = response.result;
                        mTotal = listNotice.total;

                        onButtonPressed(listNotice.unread_total);

                        try{
                            // With exactly one returned entry the cursors keep their previous
                            // values; only two or more entries move them.
                            if(listNotice.messageList.size()>1){
                                time_max = listNotice.messageList.get(0).getInverse_date();
                                time_min = listNotice.messageList.get(listNotice.messageList.size() - 1).getInverse_date();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        mList.clear();
                        mList.addAll(listNotice.messageList);

                        // An empty result shows the no-data message, yet the adapter is still
                        // notified so the cleared list is drawn.
                        if(mList.size()==0){
                            onLoadNodata(R.string.fragment_msg_nodata);
                        }
                        mAdapter.notifyDataSetChanged();

                        // Jumps back to the top only while the list holds the first page.
                        if(mIndex==0)
                            mListView.setSelection(0);


                    }
                });
        sendRequest(aftertimeRequest);
    }

    /**
     * Shows the loading state, then loads page 0 with whatever cursors are currently set.
     */
    @Override
    public void fetchData() {
        onLoading();
        getData(0);
    }

    @Override
    protected int getContentID() {
        return R.id.fragment_ptr_home_ptr_frame;
    }

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Index 0 replaces the list, any other index appends to it; mIndex changes only on success, so
     * a failed load-more retried from the footer asks for the same index again.
     */
    public void getData(final int index) {
        ListMessageRequest positionRequest = new ListMessageRequest(time_max, time_min, new HttpResponse.Listener<ListNoticeModel>() {
            @Override
            public void onResponse(HttpResponse<ListNoticeModel> response) {
                onLoadingSucc();
                // Both indicators are stopped on every response, so whichever gesture started the
                // request ends its spinner even on failure.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();


                if (response == null || !response.isSuccess()) {
                    onLoadFail(mListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(index);
                        }
                    });
                    return;
                }
                // Recorded only after the success check, so a failed page never advances the
                // index.
                mIndex = index;
                ListNoticeModel listNotice = response.result;
                mTotal = listNotice.total;

                onButtonPressed(listNotice.unread_total);
                if(index==0)
                    mList.clear();


                try {
                    if (listNotice.messageList.size() != 0) {
                        // Example: entries with inverse dates a, b, c give time_max=a, time_min=c
                        // and updateTimeMin=c, and the next page request carries a and c.
                        if(listNotice.messageList.size()>1){
                            time_max = listNotice.messageList.get(0).getInverse_date();
                            time_min = listNotice.messageList.get(listNotice.messageList.size() - 1).getInverse_date();
                            updateTimeMin = listNotice.messageList.get(listNotice.messageList.size() - 1).getInverse_date();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                mList.addAll(listNotice.messageList);
                // Example: with mTotal 45, two pages of 20 give 40<45 so more may load; a third
                // page of 5 gives 45>=45 and load-more is disabled.
                smartRefreshLayout.setNoMoreData(mList.size() >= mTotal);
                mAdapter.notifyDataSetChanged();

            }
        });

        sendRequest(positionRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.message_msg, null);
        // The tab strip in this layout is not used by this list and is hidden.
        View vTab = mView.findViewById(R.id.tlTabs);
        vTab.setVisibility(View.GONE);

        mListView = (ListView) mView.findViewById(R.id.msgListView);
        mAdapter = new MessageAdapter(mList, context, true);
        mListView.setAdapter(mAdapter);

        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout){
                // Requests the next page only when the server total exceeds what is loaded;
                // otherwise it just stops the load-more indicator.
                if(mTotal>mList.size())
                    getData(mIndex+1);
                else
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout){
                // Cursors are cleared to empty strings rather than null before page 0 is reloaded.
                time_max = "";
                time_min = "";
                getData(0);
            }
        });


        mListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    MessageModel item = (MessageModel) parent.getAdapter().getItem(position);

                    // Entries whose send_msg_yn is not "1" cannot open a chat; their notice text
                    // is shown as a short toast instead.
                    if (!"1".equals(item.getSend_msg_yn())) {
                        ToastUtils.showShortToast(context, item.getNotice());
                        return;
                    }


                    // The unread count is cleared locally at once, before any network call or
                    // navigation.
                    if (item.getNum() > 0) {
                        item.setNum(0);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Without a chat id, ids are looked up from the current user id and the
                    // entry's user id; navigation happens only on a successful response with
                    // errorCode 0, and failures are dropped silently.
                    if (TextUtils.isEmpty(item.getHx_id())) {
                        GetInfoByUidRequest uidRequest = new GetInfoByUidRequest(UserDataSource.getInstance().getUid(), item.getUserId(), "0", new HttpResponse.Listener<HuanxinModel>() {
                            @Override
                            public void onResponse(HttpResponse<HuanxinModel> response) {
                                if (response == null || !response.isSuccess())
                                    return;

                                try {

                                    HuanxinModel huanxinModel = response.result;
                                    if (huanxinModel.errorCode == 0) {
                                        String otherHxId = huanxinModel.getOther_hx_id();
                                        String name = huanxinModel.getOther_user_name();

                                        new Router("/app/chat").build()
                                                .withString("fid", otherHxId)
                                                .withString("sendUid", huanxinModel.getOther_uid())
                                                .withString("userName", name)
                                                .navigation(context);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                        });

                        sendRequest(uidRequest);
                    } else {//有聊天记录, 正常处理

                        //获取更新数据
                        updateTimeMin = mList.get(mList.size() - 1).getInverse_date();


                        // Remembered so the after-time request can name the chat that was just
                        // opened.
                        clear_uid=item.getUserId();

                        new com.fenberex.arouter.Router("/app/chat").build()
                                .withString("fid", item.getHx_id())
                                .withString("sendUid", item.getUserId())
                                .withString("userName", item.getName())
                                .navigation(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // FLING has no break and falls into TOUCH_SCROLL, so both hide the floating
                    // view and IDLE shows it again; a null listener turns this off.
                    case SCROLL_STATE_FLING:


                    case SCROLL_STATE_TOUCH_SCROLL:


                        if (floatScorllListener != null)
                            floatScorllListener.floatHide();

                        break;
                    case SCROLL_STATE_IDLE:
                        if (floatScorllListener != null)
                            floatScorllListener.floatShow();
                        break;
                }


            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }


        });


        return mView;
    }

    /**
     * May be replaced or set to null at any time; the scroll handler checks for null on each state
     * change.
     */
    public void setFloatListener(FloatScrollListener listener) {
        floatScorllListener = listener;
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        getData(0);
    }

    @Override
    public void onRefresh(boolean isLoading) {
        // Page and cursors are reset in both branches; with isLoading false nothing is fetched and
        // the inherited isDataInitiated flag is cleared instead.
        mIndex = 0;
        time_max = "";
        time_min = "";
        if (isLoading)
            getData(mIndex);
        else
            isDataInitiated = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Paired with the unregister in onDestroy so the subscription follows the fragment's
        // create/destroy lifetime.
        EventBus.getDefault().register(this);

    }

    /**
     * Forwards the unread total from each successful response; it does nothing when no listener is
     * set or after onDetach cleared it.
     */
    public void onButtonPressed(int isMsessage) {
        if (mListener != null) {
            mListener.onMsgInteraction(isMsessage);
        }
    }

    public void setmListener(OnFragmentMsgListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped here so responses arriving after detach do not reach the old listener.
        mListener = null;
    }

    /**
     * Delivered on the main thread because both branches touch mList and the adapter. A resume
     * event runs checkMsg; any other clears the cursors and reloads page 0, and mIndex becomes 0
     * only once that load succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageResumeEvent event) {

        if(event.isResume){
            checkMsg();
        }else{
            time_max = "";
            time_min = "";
            getData(0);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only resets the cursors; no request is sent, so the next getData or checkMsg call picks them
     * up.
     */
    public void recevierBaiDuPush() {
        time_max = null;
        time_min = null;

    }
}
