/*
 * Shows a pageable list of the user's followed users, or of users matching the text typed in the
 * search box, and acts on the row the user taps as the Intent extras direct. Both lists come back
 * through one userListener, which drops any answer whose sender is not lastRequest and then
 * replaces or appends rows using the shared index and has_more fields. A tap can return the picked
 * user to the caller when getcard is set, share post_list content, open a chat, or forward the
 * messageModel passed in. Each send stores a newly built EmMessageModel in the message field and
 * registers it with the server through SendHandler. Only after the server reports errorCode 0 is
 * the message handed to the chat client, whose outcome is posted as a ShareMessageEvent on
 * EventBus.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.TimeoutError;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mob.tools.utils.ResHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.ShareMessageEvent;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.model.OnlineUser;
import com.selvarix.soyoungapp.net.ListFollowUserRequest;
import com.selvarix.soyoungapp.net.SearchUserRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpRequestBase;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.net.chat.SendMsgRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The ARouter Route annotation registers this screen under the path, so other screens open it by
 * path rather than by class.
 */
@Route(path = "/app/attention")
public class AttentionActivity extends BaseActivity {
    private static final String TAG = "===AttentionActivity==";
    SyButton cancle;
    ImageView del;
    SyEditText key;
    RelativeLayout key_layout;
    SyTextView myfollow;
    ListView listView;
    AttentionAdapter adapter;
    List<User_info> list;
    OnlineUser model;
    HisMsgModel messageModel;
    /**
     * Page number of the rows shown. It is reset to 0 for a fresh list, raised by load-more, and
     * set after each successful load to the page of the request that answered.
     */
    int index = 0;
    boolean isSearch = false;
    /**
     * Stays 1 while the server reports more pages. Load-more sends a request only while it equals
     * 1, and a value of 0 turns off the footer's load-more.
     */
    int has_more = 1;
    /**
     * Chooses how post_list is read when a row is tapped. It comes from the share_from extra and
     * defaults to 0, which no case of the item switch matches.
     */
    int share_from = 0;
    /**
     * When this is null and there is no post_list or card mode, a tap opens a chat. Otherwise a
     * tap forwards messageModel to the picked user.
     */
    String forward_msg_id = null;
    /**
     * Read from the getcard extra. The list requests pass it on, the title changes, and a tap
     * returns the picked user's details to the caller instead of sending anything.
     */
    boolean getCard = false;
    LinearLayout searchLayout;
    TopBar topBar;
    /**
     * Positional share content from the post_list extra. Only indexes 1, 2, 3 and 5 are read, and
     * which of them depends on share_from.
     */
    ArrayList<String> post_list;
    /**
     * The message last built by a send method. When a forward goes back into the same
     * conversation, the item click hands it to ChatResActivity.pendingMessage.
     */
    EmMessageModel message = null;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The list request sent last. An answer to an earlier one (an older search's, or the follow list's) lands late
     * and is dropped, so the list shows what was asked for last.
     */
    private HttpRequestBase lastRequest;

    @Override
    protected int getContentID() {
        return R.id.listview;
    }

    /**
     * Serves both the follow-list and the search requests. The class of the answering sender
     * decides which page field and which user array are read.
     */
    private HttpResponse.Listener<OnlineUser> userListener = new HttpResponse.Listener<OnlineUser>() {
        @Override
        public void onResponse(HttpResponse<OnlineUser> listHttpResponse) {
            if (listHttpResponse.sender != lastRequest) {
                return;
            }
            // Any answer to the latest request, failed or not, ends the loading state and both
            // refresh-layout animations.
            onLoadingSucc();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            if (listHttpResponse.isSuccess() && listHttpResponse != null) {
                model = listHttpResponse.result;
                has_more = model.getHas_more();
                // The index is checked before it is updated. Page 0 replaces the rows and later
                // pages append: after a refresh sets index to 0 the list is cleared, while a
                // load-more that raised index to 2 adds to it.
                if (index == 0) {
                    list.clear();
                }
                // Index is copied back from the request that answered, so the next load-more or
                // reload continues from the page that actually arrived.
                if (listHttpResponse.sender instanceof ListFollowUserRequest) {
                    index = ((ListFollowUserRequest) listHttpResponse.sender).index;
                    list.addAll(model.getUser_info());
                } else if (listHttpResponse.sender instanceof SearchUserRequest) {
                    index = ((SearchUserRequest) listHttpResponse.sender).page;
                    list.addAll(model.getUser_arr());
                }
                adapter.notifyDataSetChanged();
                // no further pages when has_more is 0
                mRefreshLayout.setNoMoreData(has_more == 0);
            } else {
                // On failure the base class shows a load-failed state whose reload button calls
                // onReload below.
                onLoadFail(new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        // Reload repeats the request for index, the last page the server answered:
                        // the follow list while the search box is empty, else the search.
                        if (TextUtils.isEmpty(key.getText())) {
                            getFriend(index);
                        } else {
                            getData(index);
                        }
                    }
                });
            }
        }
    };

    /**
     * Wires the search UI. Tapping the search bar swaps in the input row and opens the keyboard,
     * cancel swaps back and reloads the follow list from page 0, and the keyboard's search action
     * starts a search from page 0.
     */
    public void setEvent() {
        searchLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                key_layout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                key.setFocusable(true);
                key.requestFocus();
                InputUtils.showKeyboard(context, key);
            }
        });
        cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                key_layout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                isSearch = false;
                InputUtils.hideKeyboard(context, key);
                // Index is reset before getFriend, so its answer replaces the search rows rather
                // than appending to them.
                index = 0;
                key.setText("");
                getFriend(0);
                // Clearing the text above fires onTextChanged, which hides myfollow, so the header
                // is shown again only after that.
                myfollow.setVisibility(View.VISIBLE);
            }
        });

        del.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                key.setText("");
            }
        });
        key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action starts a query. Returning false leaves the action
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    index = 0;
                    adapter.notifyDataSetChanged();
                    InputUtils.hideKeyboard(context, key);
                    getData(0);
                }
                return false;
            }
        });

        key.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit, including clearing the box, hides the myfollow header.
                isSearch = true;
                myfollow.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is visible only while the box holds text.
                if (s.length() > 0) {
                    del.setVisibility(View.VISIBLE);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
     * forward的消息类型
     */
    public static final int NORMAL_TEXT = 1;
    /**
     * These values are compared with the parsed model type in forwardMsg and forwardMessageNew,
     * where types 2, 6 and 7 appear as bare numbers.
     */
    public static final int POST = 4;
    public static final int CARD = 5;
    public static final int DOCTOR_CARD = 8;
    public static final int DOCTOR_PRODUCT = 9;
    /**
     * Set in onCreate from the chat_type int extra, then from the chat_type_string extra, then
     * from messageModel's type. forwardMsg sends nothing while it is 0 or below.
     */
    private int chat_type = -1;

    /**
     * Registers the message with the server, and sends it through the chat client only when the
     * first result's JSON reports errorCode 0. fromUid is passed on as given: sendPicture passes
     * the image path and the text senders pass an empty string.
     */
    public void SendHandler(final EmMessageModel message, String fromUid,
                            String sendUid, String type, String id,
                            String certified_id, String certified_type) {
        // The callbacks update the message parameter, not the field. A later send that replaces
        // the field therefore cannot redirect the status of this one.
        SendMsgRequest request = new SendMsgRequest(sendUid, "", "", type, id, fromUid, certified_id, certified_type, new HttpResponse.Listener<List<PostResult>>() {
            @Override
            public void onResponse(HttpResponse<List<PostResult>> mPostResults) {

                if (mPostResults != null
                        && mPostResults.isSuccess()) {
                    try {
                        // Only the first PostResult is read. Its body is a JSON string holding
                        // errorCode, errorMsg and, on success, a responseData object.
                        JSONObject jsonObject = new JSONObject(mPostResults.result.get(0).body);
                        int errorCode = jsonObject.getInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        if (errorCode == 0) {

                            // On success the sender's nickname, uid and avatar come from the
                            // stored user, and the server's client_seq values are copied into
                            // message attributes before the message is sent.
                            JSONObject jsonObjectData = jsonObject.getJSONObject("responseData");
                            String fromName = UserDataSource.getInstance().getUser().getNickname();
                            String from_uid = UserDataSource.getInstance().getUid();
                            String from_avatar = UserDataSource.getInstance().getUser().getAvatar();
                            String client_seq = jsonObjectData.optString("client_seq");
                            String client_seq_fid = jsonObjectData.optString("client_seq_fid");
                            message.setAttribute("fromName", fromName);
                            message.setAttribute("from_uid", from_uid);
                            message.setAttribute("from_avatar", from_avatar);
                            message.setAttribute("client_seq", client_seq);
                            message.setAttribute("client_seq_fid", client_seq_fid);
                            // The status callback is attached before the message is handed to
                            // sendMessage2. Success and error each post a ShareMessageEvent that
                            // carries a fixed text.
                            message.setMessageStatusCallback(new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    ShareMessageEvent shareMessageEvent = new ShareMessageEvent();
                                    shareMessageEvent.message = "分享成功";
                                    EventBus.getDefault().post(shareMessageEvent);
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                }

                                @Override
                                public void onError(int code, String error) {
                                    ShareMessageEvent shareMessageEvent = new ShareMessageEvent();
                                    shareMessageEvent.message = "分享失败";
                                    EventBus.getDefault().post(shareMessageEvent);
                                    Log.e(TAG, "onError: EMCSent.error:" + code + "__" + error);
                                }
                            });
                            EMClientProxy.getInstance().sendMessage2(message);
                        } else {
                            // For a non-zero errorCode, the server's errorMsg becomes the event
                            // text, and the message is marked FAIL with that code stored as an
                            // attribute.
                            ShareMessageEvent shareMessageEvent = new ShareMessageEvent();
                            shareMessageEvent.message = errorMsg;
                            EventBus.getDefault().post(shareMessageEvent);

                            LogUtils.e("====Send_HX_ERR:" + errorCode + ":" + errorMsg);
                            message.setStatus(EMMessage.Status.FAIL);
                            message.setAttribute("errorCode", errorCode);
                        }

                    } catch (Exception e) {
                        // Malformed JSON, an empty result list or a missing responseData all land
                        // here and are only printed. No event is posted and the message status is
                        // not changed.
                        e.printStackTrace();
                    }
                } else {
                    // A failed HTTP call marks the message FAIL, and a Volley TimeoutError also
                    // sets errorCode 301. No ShareMessageEvent is posted on this path.
                    message.setStatus(EMMessage.Status.FAIL);
                    if (mPostResults.error instanceof TimeoutError) {
                        message.setAttribute("errorCode", 301);
                    }
                    LogUtils.e(TAG, "onResponse: sendmsg error:" + mPostResults.error.getMessage());
                }


            }
        });
        HttpManager.send(request);

    }

    /**
     * Builds the views, then reads the extras, then requests page 0 of the follow list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention);
        initView();
        // setEvent must come after initView, because it sets listeners on the views that initView
        // looks up.
        setEvent();
        // The loading state lasts until the first answer calls onLoadingSucc or onLoadFail.
        onLoading();
        Intent i = getIntent();
        forward_msg_id = i.getStringExtra("forward_msg_id");
        post_list = i.getStringArrayListExtra("post_list");
        share_from = i.getIntExtra(
                "share_from", 0);
        getCard = i.getBooleanExtra("getcard", false);
        if (getCard) {
            topBar.setCenterTitle(context
                    .getString(R.string.message_post_card));
        }
        // When the int extra is missing, the string extra is tried. A string that is not numeric
        // makes parseInt throw a NumberFormatException here.
        chat_type = i.getIntExtra("chat_type", -1);
        if (chat_type == -1) {
            if (i.hasExtra("chat_type_string")) {
                String type_string = i
                        .getStringExtra("chat_type_string");
                chat_type = Integer.parseInt(type_string);
            }
        }

        // getExtras returns null when the Intent has no extras. The catch turns that, or a
        // parcelable of another class, into a printed trace and leaves messageModel null.
        try {
            Bundle extras = i.getExtras();
            if (extras.getParcelable("messageModel") != null) {
                messageModel = (HisMsgModel) extras
                        .get("messageModel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Third fallback: the type of the passed message model, used only while chat_type is still
        // -1.
        if (-1 == chat_type && messageModel != null && !TextUtils.isEmpty(messageModel.getType())) {
            chat_type = Integer.parseInt(messageModel.getType());
        }
        // index is still 0 here, so this first answer fills an empty list.
        getFriend(index);
    }

    /**
     * Records the request as lastRequest before sending it, so userListener accepts only its
     * answer. The card flag and the current user's uid go with the page number.
     */
    public void getFriend(int pageNO) {
        //联系人请求
        sendRequest(lastRequest = new ListFollowUserRequest(getCard, pageNO, userListener, UserDataSource.getInstance().getUid()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view named after the context's class, with the login user key and an
        // empty extras array.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),
                LoginDataCenterController.getInstance().userKey).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen leaves the foreground.
        InputUtils.hideKeyboard(context, key);
        super.onPause();

    }

    /**
     * Runs when the base class's reload control is tapped.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // A reload clears the list and asks for page 0: of the follow list while the search box
        // is empty, else of the search for its text.
        list.clear();
        index = 0;
        if (TextUtils.isEmpty(key.getText())) {
            getFriend(index);
        } else {
            getData(index);
        }
    }

    /**
     * Searches for the box's text as it is at call time, at the given page, and records the
     * request as lastRequest.
     */
    public void getData(int page) {
        sendRequest(lastRequest = new SearchUserRequest(key.getText().toString(), page, userListener));

    }

    /**
     * Looks up the views, sets up the list and its tap handling, and then attaches the refresh
     * listeners.
     */
    public void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(
                R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.showRightBtn();
        topBar.setCenterTitle(R.string.message_post);
        myfollow = findViewById(R.id.myfollow);
        cancle = findViewById(R.id.cancle);
        del = findViewById(R.id.del);
        key = findViewById(R.id.key);
        searchLayout = findViewById(R.id.search);
        key_layout = findViewById(R.id.key_layout);
        // The adapter's backing list. It is only cleared and appended in place and never replaced,
        // so notifyDataSetChanged sees every change.
        list = new ArrayList<>();
        listView = findViewById(R.id.listview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        adapter = new AttentionAdapter(list, context);

        listView.setLongClickable(true);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new BaseOnItemClickListener() {

            @Override
            public void onViewItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                // Any exception from a row lookup or a send path is swallowed by the outer catch,
                // which also skips finish().
                try {

                    // Outside card mode, a user whose send_msg_yn is not "1" cannot be messaged.
                    // The row's notice is shown and the screen stays open.
                    if (!getCard) {
                        if (!"1".equals(list.get(position).getSend_msg_yn())) {

                            Toast.makeText(context, list.get(position).getNotice(), Toast.LENGTH_LONG).show();

                            return;
                        }
                    }

                    if (getCard) {

                        // ChatResActivity only names the Intent's class. setResult carries the
                        // picked user's hx id, uid, name, avatar and certification back to the
                        // caller, and the finish() below closes this screen.
                        Intent intent = new Intent(context,
                                ChatResActivity.class);
                        intent.putExtra("fid", list.get(position).getHx_id());
                        intent.putExtra("sendUid", list.get(position)
                                .getUid());
                        intent.putExtra("uid", list.get(position).getUid());
                        intent.putExtra("userName", list.get(position)
                                .getUser_name());
                        intent.putExtra("userHead", list.get(position)
                                .getAvatar().getU());
                        intent.putExtra("userType", list.get(position)
                                .getCertified_type());
                        intent.putExtra("userTypeId", list.get(position)
                                .getCertified_id());
                        setResult(RESULT_OK, intent);
                    } else if (post_list != null) {
                        // post_list is read by position. Cases 10 and 13 send index 2 as a local
                        // picture path.
                        switch (share_from) {
                            case 10:
                            case 13://分享图片
                                sendPicture(post_list.get(2), list.get(position)
                                        .getHx_id(), list.get(position).getUid());

                                ToastUtils.showResToast(context, R.string.share_for_other);

                                break;
                            case 1:// 分享帖子
                                // Index 1 serves as both title and content. Type "4" routes
                                // forwardMessageNew to the post branch, which also reads the user
                                // name from index 5.
                                messageModel = new HisMsgModel();
                                messageModel.setPost_title(post_list.get(1));
                                messageModel.setContent(post_list.get(1));
                                messageModel.setPost_img(post_list.get(2));
                                messageModel.setPost_id(post_list.get(3));
                                messageModel.setPost_user_name(post_list.get(5));
                                messageModel.setType("4");

                                forwardMessageNew(messageModel, list.get(position).getHx_id(), list.get(position).getUid());
                                break;
                            case 8://分享话题
                                messageModel = new HisMsgModel();
                                messageModel.setTopic_title(post_list.get(1));
                                messageModel.setTopic_img(post_list.get(2));
                                messageModel.setTopic_id(post_list.get(3));
                                // Type "7" is the topic type that forwardMessageNew's switch knows.
                                messageModel.setType("7");

                                forwardMessageNew(messageModel, list.get(position).getHx_id(), list.get(position).getUid());

                                ToastUtils.showResToast(context, R.string.share_for_other);
                                break;
                            case 5:// 分享商品
                                messageModel = new HisMsgModel();
                                messageModel.setProduct_title(post_list.get(1));
                                messageModel.setProduct_img(post_list.get(2));
                                messageModel.setPid(post_list.get(3));
                                // The type becomes "5" from share_from. forwardMessageNew handles
                                // 5 together with 6 and sends the product fields. price_online
                                // goes along only when the Intent carries it.
                                messageModel.setType(share_from + "");
                                if (getIntent().hasExtra("price_online")) {
                                    messageModel.setPrice_online(getIntent().getStringExtra("price_online"));
                                }
                                forwardMessageNew(messageModel, list.get(position).getHx_id(), list.get(position).getUid());
                                ToastUtils.showResToast(context, R.string.share_for_other);
                                break;

                            // Any other share_from returns before finish(), so the screen stays
                            // open.
                            default:
                                return;
                        }
                    } else {

                        // With no forward id, a tap opens a chat with that user, except with
                        // oneself. It returns before finish(), so this screen stays open under the
                        // chat.
                        if (forward_msg_id == null) {
                            if (UserDataSource.getInstance().getUid()
                                    .equals(list.get(position).getUid())) {
                                ToastUtils.showToast(context, "不能和自己聊天");
                                return;
                            }
                            new Router("/app/chat").build()
                                    .withString("fid", list.get(position).getHx_id())
                                    .withString("userName", list.get(position).getUser_name())
                                    .withString("sendUid", list.get(position).getUid())
                                    .withObject("post_list", post_list).navigation(context);
                            return;
                        } else {
                            // Forwards the passed message model to the picked user, then shows a
                            // toast.
                            forwardMsg(messageModel, list.get(position)
                                    .getHx_id(), list.get(position).getUid());
                            ToastUtils.showResToast(context, R.string.chat_for_other);
                            try {
                                // When the picked user is either side of the source message's
                                // conversation, the new message is left in ChatResActivity's
                                // static pendingMessage and hasReturnedResult is cleared.
                                // Otherwise hasReturnedResult is set.
                                if (list.get(position).getHx_id().equalsIgnoreCase(messageModel.getFromUid())
                                        || list.get(position).getHx_id().equalsIgnoreCase(messageModel.getToUid())) {
                                    ChatResActivity.hasReturnedResult = false;
                                    ChatResActivity.pendingMessage = message;
                                } else {
                                    ChatResActivity.hasReturnedResult = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached by the card result, by a handled share case and by a forward. Each
                    // of these closes the screen.
                    finish();
                } catch (Exception e) {
                }

            }
        });

        // Must run after mRefreshLayout is found above.
        addListener();
    }

    private void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                index++;

                // Load-more sends only while has_more is 1. The page requested is index after the
                // increment: index 0 becomes page 1.
                if (list == null || has_more != 1) {
                    return;
                }
                if (TextUtils.isEmpty(key.getText())) {
                    getFriend(index);
                } else {
                    getData(index);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 of whichever list the box selects. Page 0
                // makes userListener clear the rows.
                index = 0;
                if (!TextUtils.isEmpty(key.getText()
                        .toString())) {
                    getData(0);
                } else {
                    getFriend(index);
                }
            }
        });
    }

    /**
     * Forwards an existing message according to its own numeric type. It rebuilds the title, image
     * and id from the matching model fields and sends them as text, or re-encodes a local image
     * for type 2. Nothing is sent while chat_type is 0 or below, and an unknown type does nothing.
     */
    private void forwardMsg(HisMsgModel model, String target_username,
                            String uid) {// 转发消息
        if (chat_type <= 0) { // 如果没有获取到聊天类型，则返回
            return;
        }
        String title = "";
        String img = "";
        String type = "";
        String id = "";
        String certified_id = "";
        String certified_type = "";
        String water_type = "";// 水印类型
        // The switch reads the model's type, which must parse as an int or valueOf throws.
        // chat_type only decides whether this point is reached.
        switch (Integer.valueOf(model.getType())) {
            case NORMAL_TEXT:// 普通消息

                title = model.getContent();
                img = "";
                id = "";
                type = "1";
                sendTextMsg(title, img, id, type, certified_id, certified_type,
                        water_type, target_username, uid);
                break;
            case 2:// 分享图片
                String path = model.getImgUrl();
                if (path != null) {
                    // The picture is decoded and rewritten as a quality-100 JPEG named name.jpg
                    // under the cache path. That file, not the original, is what gets sent.
                    String newPath = ResHelper.getCachePath(context, null)
                            + "name.jpg";
                    File outImgFile = new File(newPath);
                    Bitmap image = BitmapFactory.decodeFile(path);
                    // Try-with-resources closes the stream. On any failure the method returns
                    // before sending.
                    try (FileOutputStream out = new FileOutputStream(outImgFile)) {
                        // If decodeFile returned null, this throws and is caught, and nothing is
                        // sent.
                        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    sendPicture(newPath, target_username, uid);
                }
                break;
            case POST:// 分享帖子
                title = model.getPost_title();
                img = model.getPost_img();
                id = model.getPost_id();
                type = "4";
                sendTextMsg(title, img, id, type, certified_id, certified_type,
                        water_type, target_username, uid);
                break;
            // Only the card branch fills the certification fields, and it passes an empty
            // watermark type directly.
            case CARD:// 分享用户
                title = model.getNamecard_name();
                img = model.getNamecard_avatar();
                id = model.getNamecard_uid();
                type = "5";
                certified_id = model.getNamecard_certified_id();
                certified_type = model.getNamecard_certified_type();

                sendTextMsg(title, img, id, type, certified_id, certified_type,
                        "", target_username, uid);
                break;
            case 6:// 分享商品
                title = model.getProduct_title();
                img = model.getProduct_img();
                id = model.getPid();
                type = "6";
                sendTextMsg(title, img, id, type, certified_id, certified_type,
                        water_type, target_username, uid);
                break;
            case 7:// 分享话题
                title = model.getTopic_title();
                img = model.getTopic_img();
                id = model.getTopic_id();
                type = "7";
                sendTextMsg(title, img, id, type, certified_id, certified_type,
                        water_type, target_username, uid);
                break;
            default:
                break;
        }
    }

    // 发送图片
    private void sendPicture(String imagePath, String to, String sendUid) {

        // Checks the network, then builds an image message whose body points at the local file,
        // stores it in the message field and registers it with type "2" and certified_type "0".
        // Exceptions are printed and nothing is sent.
        try {

            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showResToast(context, R.string.network_is_not_connected);
                return;
            }
            message = EmMessageModel
                    .creat(EMMessage.Type.IMAGE);
            // The type attribute is stored here as an int, while the text senders store it as a
            // String.
            message.setAttribute("type", 2);
            message.setTo(to);
            EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
            body.setLocalUrl(imagePath);
            message.addBody(body);
            SendHandler(message, imagePath, sendUid, "2", "", "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text message from a post model. The body is the post title; the image, id and user
     * name become attributes, and the certification and watermark attributes are empty.
     */
    private void sendTextMsg(HisMsgModel model, String type,
                             String target_username, String uid) {// 发消息;

        try {

            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showResToast(context, R.string.network_is_not_connected);
                return;
            }
            message = EmMessageModel
                    .creat(EMMessage.Type.TXT);

            message.setTo(target_username);

            EMTextMessageBody body = new EMTextMessageBody(
                    model.getPost_title());

            message.addBody(body);
            message.setAttribute("img", model.getPost_img());
            message.setAttribute("id", model.getPost_id());
            message.setAttribute("type", type);
            message.setAttribute("certified_id", "");
            message.setAttribute("certified_type", "");
            message.setAttribute("water_type", "");
            message.setAttribute("user_name", model.getPost_user_name());
            // price_online is added only when type is non-empty and the Intent carries that extra.
            boolean isPrice = !TextUtils.isEmpty(type) && getIntent().hasExtra("price_online");
            if (isPrice) {
                message.setAttribute("price_online", getIntent().getStringExtra("price_online"));
            }
            // For type "1" the request id is the text itself, and otherwise it is the post id. A
            // post share with type "4" sends post_id.
            SendHandler(message, "", uid, type, "1".equalsIgnoreCase(type) ? model.getPost_title() : model.getPost_id(), "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General text sender used by both forward paths. Every field is stored as an attribute, and
     * the message is kept in the message field before registration.
     */
    private void sendTextMsg(String title, String img, String post_id,
                             String type, String certified_id, String certified_type,
                             String water_type, String target_username, String uid) {// 发消息

        try {
            if (!SystemUtils.isNetworkAvailable(context)) {
                ToastUtils.showResToast(context, R.string.network_is_not_connected);
                return;
            }
            message = EmMessageModel
                    .creat(EMMessage.Type.TXT);

            message.setTo(target_username);

            EMTextMessageBody body = new EMTextMessageBody(title);

            message.addBody(body);
            message.setAttribute("img", img);
            message.setAttribute("id", post_id);
            message.setAttribute("type", type);
            message.setAttribute("certified_id", certified_id);
            message.setAttribute("certified_type", certified_type);
            message.setAttribute("water_type", water_type);
            // The title attribute and the optional price are added only for a non-empty type.
            if (!TextUtils.isEmpty(type)) {
                if (getIntent().hasExtra("price_online")) {
                    message.setAttribute("price_online", getIntent().getStringExtra("price_online"));
                }
                message.setAttribute("title", title);
            }
            // Same id rule as the post sender. A type "1" forward sends the content text as id,
            // and a type "7" forward sends the topic id.
            SendHandler(message, "", uid, type, "1".equalsIgnoreCase(type) ? title : post_id, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A RESULT_OK from any screen started here is passed straight back to this screen's caller and
     * closes this screen. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Maps a share model's type to a send, with no chat_type check. Types 2 and 4 send on their
     * own and return. Types 1, 5, 6 and 7 fall through to the general text sender with empty
     * certification and watermark fields, and any other type sends nothing.
     */
    protected void forwardMessageNew(HisMsgModel model, String targetUid, String uid) {
        String content = "";
        String image = "";
        String id = "";
        String type = "";
        String certified_id = "";
        String certified_type = "";
        String water_type = "";// 水印类型
        switch (Integer.valueOf(model.getType())) {
            case NORMAL_TEXT:
                content = model.getContent();
                type = "1";//文字
                break;
            case 2:// 分享图片
                String path = model.getImgUrl();
                if (path != null) {
                    String newPath = ResHelper.getCachePath(context, null) + "name.jpg";
                    File outImgFile = new File(newPath);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    try (FileOutputStream out = new FileOutputStream(outImgFile)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    sendPicture(newPath, targetUid, uid);
                }
                return;
            case POST:
                // Posts go through the model-based sender, which also carries the post's user
                // name.
                sendTextMsg(model, "4", targetUid, uid);
                return;
            case CARD:
            // Type 5 shares this branch, so it sends the product id, title and image with type
            // "6".
            case 6:
                id = model.getPid();
                type = "6";//"商品";
                content = model.getProduct_title();
                image = model.getProduct_img();
                break;
            case 7:
                id = model.getTopic_id();
                type = "7";//"话题";
                content = model.getTopic_title();
                image = model.getTopic_img();
                break;
            default:
                return;
        }
        sendTextMsg(content, image, id, type, certified_id, certified_type, water_type, targetUid, uid);
    }
}
