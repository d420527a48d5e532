/*
 * Lets the user pick a person, either from the signed-in user's follow list or from a keyword
 * search, and then returns that person to the caller, sends them shared content, forwards a
 * message, or opens a chat. Both list requests report to one shared callback, which clears the
 * rows when page 0 arrives and otherwise appends the new rows. Tapping a row builds an outgoing
 * chat SDK message in pendingMessage and registers it with the server through sendMessageToServer.
 * The message is handed to EMClient only after the server reply carries errorCode 0. Intent extras
 * read in onCreate decide which tap behaviour applies.
 */
package com.selvarix.soyoungapp.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import com.android.volley.TimeoutError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mob.tools.utils.ResHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.utils.network.NetworkUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.FollowListRequest;
import com.selvarix.soyoungapp.request.SearchUserRequest;
import com.selvarix.soyoungapp.request.chat.MessageRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.selvarix.soyoungapp.request.response.UploadedPicture;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.model.OnlineUser;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.ui.widget.TopBar;
import com.selvarix.soyoungapp.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AttentionActivity extends BaseActivity {
    ListView listView;
    AttentionAdapter adapter;
    List<User_info> userList;
    LinearLayout searchLayout;
    RelativeLayout keyLayout;
    SyEditText keyEditText;
    ImageView deleteImage;
    SyButton cancelButton;
    /**
     * Shared item fields passed in by the caller. Only indices 1, 2, 3 and 5 are read, and which
     * of them depends on shareFrom, so the list must have at least 4 entries (6 when shareFrom is
     * 1).
     */
    ArrayList<String> postList;
    SyTextView myFollowText;
    TopBar topBar;
    HisMsgModel messageModel;
    OnlineUser onlineUser;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page of the list currently shown. Load-more advances it, and each successful
     * response then overwrites it with the page carried by that request.
     */
    int pageIndex = 0;
    boolean isSearching = false;
    /**
     * Set from each response; 1 means more pages exist. Load-more sends a request only while this
     * is 1.
     */
    int hasMore = 1;
    /**
     * Card mode. It changes the title, is passed to FollowListRequest, and makes a tap return the
     * chosen user instead of sending anything.
     */
    boolean isGetCard = false;
    /**
     * Chooses which postList fields a tap shares. Cases 1, 5, 8 and 10 act; any other value,
     * including the default 0, sends nothing and keeps the screen open.
     */
    int shareFrom = 0;
    /**
     * Only whether this is null is checked. A non-null value puts taps into forward-message mode,
     * which uses messageModel.
     */
    String forwardMsgId = null;
    /**
     * The message most recently built by a send method, overwritten by each later send. Forward
     * mode hands it to ChatActivity.
     */
    EMMessage pendingMessage = null;
    /**
     * -1 means unset. sendModelMessage sends nothing unless this ends up greater than 0.
     */
    private int chatType = -1;
    /**
     * Serves both FollowListRequest and SearchUserRequest, and tells them apart by the class of
     * response.request.
     */
    private ApiResponse.ResponseCallback<OnlineUser> responseListener=new ApiResponse.ResponseCallback<OnlineUser>() {
        @Override
        public void onResponse(ApiResponse<OnlineUser> response) {
            onLoadingSucc();
            refreshLayout.m();
            refreshLayout.l();
            if(response.isSuccess()&&response!=null){
                onlineUser = response.data;
                hasMore = onlineUser.getHas_more();
                // Page 0 means a fresh load (first open, refresh, search or cancel), so the old
                // rows are dropped before the new ones are appended.
                if(pageIndex==0){
                    userList.clear();
                }
                // Follow results come from getUser_info and search results from getUser_arr, so
                // the request type decides which list is read.
                if(response.request instanceof FollowListRequest){
                    pageIndex = ((FollowListRequest)response.request).page;
                    userList.addAll(onlineUser.getUser_info());
                }else if(response.request instanceof SearchUserRequest){
                    pageIndex = ((SearchUserRequest)response.request).page;
                    userList.addAll(onlineUser.getUser_arr());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.f(hasMore == 0);
            }else {
                // Reload retries the follow list when the keyword box is empty, otherwise the
                // search request with the current keyword, at the current page.
                onLoadFail(new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        if (TextUtils.isEmpty(keyEditText.getText())) {
                            loadFollowPage(pageIndex);
                        } else {
                            loadSearchPage(pageIndex);
                        }
                    }
                });
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention);
        initViews();
        initListeners();
        // The loading state is shown before any request goes out; the shared callback calls
        // onLoadingSucc when the response arrives.
        onLoading();
        Intent i = getIntent();
        forwardMsgId = i.getStringExtra("forward_msg_id");
        postList = i.getStringArrayListExtra("post_list");
        shareFrom = i.getIntExtra("share_from", 0);
        isGetCard = i.getBooleanExtra("getcard", false);

        if (isGetCard) {
            topBar.setCenterTitle(context.getString(R.string.message_post_card));
        }
        // The int extra takes priority. The string extra is used only when the int is missing, and
        // it must hold a plain integer for parseInt.
        chatType = i.getIntExtra("chat_type", -1);
        if (chatType == -1 && i.hasExtra("chat_type_string")) {
            chatType = Integer.parseInt(i.getStringExtra("chat_type_string"));
        }
        // If the intent has no extras, getExtras returns null. That exception, or a failed cast,
        // is caught and messageModel stays null.
        try {
            Bundle bundle = i.getExtras();
            if (bundle.getParcelable("messageModel") != null) {
                messageModel = (HisMsgModel) bundle.get("messageModel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Third fallback for chatType: the numeric type of the passed message model, used only
        // when neither extra set it.
        if (-1 == chatType && messageModel != null && !TextUtils.isEmpty(messageModel.getType())) {
            chatType = Integer.parseInt(messageModel.getType());
        }
        // pageIndex is still 0 here, so the first response clears and fills the list.
        loadFollowPage(pageIndex);
    }

    @Override
    protected int getContentID() {
        return R.id.listview;
    }

    @Override
    protected void onReloadClick() {
        // Restarts from page 0 in whichever mode the keyword box selects. The follow list is used
        // when the box is empty, otherwise a search.
        super.onReloadClick();
        userList.clear();
        pageIndex = 0;
        if (TextUtils.isEmpty(keyEditText.getText())) {
            loadFollowPage(pageIndex);
        } else {
            loadSearchPage(pageIndex);
        }
    }

    public void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }

        });
        topBar.applyDefaultStyle();
        topBar.setCenterTitle(R.string.message_post);
        myFollowText = (SyTextView) findViewById(R.id.myfollow);
        cancelButton = (SyButton) findViewById(R.id.cancle);
        deleteImage = (ImageView) findViewById(R.id.del);
        keyEditText = (SyEditText) findViewById(R.id.key);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        keyLayout = (RelativeLayout) findViewById(R.id.key_layout);
        userList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The adapter holds userList itself, so the clear and addAll calls made elsewhere plus
        // notifyDataSetChanged update the rows. The field must not be reassigned to a new list.
        adapter = new AttentionAdapter(userList, context);
        listView.setLongClickable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A row acts only in card mode or when its send_msg_yn is "1"; otherwise its
                    // notice text is shown as a long toast. Any exception in this handler, such as
                    // a null field or a short postList, is caught by the empty catch and the tap
                    // does nothing further.
                    if (isGetCard || userList.get(position).getSend_msg_yn().equals("1")) {
                        if (isGetCard) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("fid", userList.get(position).getHx_id());
                            intent.putExtra("sendUid", userList.get(position).getUid());
                            intent.putExtra("uid", userList.get(position).getUid());
                            intent.putExtra("userName", userList.get(position).getUser_name());
                            intent.putExtra("userHead", userList.get(position).getAvatar().getU());
                            intent.putExtra("userType", userList.get(position).getCertified_type());
                            intent.putExtra("userTypeId", userList.get(position).getCertified_id());
                            // With RESULT_OK the caller receives the chosen
                            // user's chat id, uid, name, avatar and certification fields.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (postList != null) {
                            // Example for shareFrom 5: postList[1], [2] and [3] become the product
                            // title, image and id, and the type is "5". forwardModelMessage then
                            // sends that as a type "6" product message.
                            switch (shareFrom) {
                                case 8:
                                    messageModel = new HisMsgModel();
                                    messageModel.setTopic_title(postList.get(1));
                                    messageModel.setTopic_img(postList.get(2));
                                    messageModel.setTopic_id(postList.get(3));
                                    // Type "7" is the topic type that forwardModelMessage's switch knows.
                                    messageModel.setType("7");
                                    forwardModelMessage(messageModel, userList.get(position).getHx_id(), userList.get(position).getUid());
                                    ToastUtils.showShortToast(context, R.string.share_for_other);
                                    finish();
                                    break;
                                case 5:
                                    messageModel = new HisMsgModel();
                                    messageModel.setProduct_title(postList.get(1));
                                    messageModel.setProduct_img(postList.get(2));
                                    messageModel.setPid(postList.get(3));
                                    messageModel.setType(shareFrom + "");
                                    if (getIntent().hasExtra("price_online")) {
                                        messageModel.setPrice_online(getIntent().getStringExtra("price_online"));
                                    }
                                    forwardModelMessage(messageModel, userList.get(position).getHx_id(), userList.get(position).getUid());
                                    ToastUtils.showShortToast(context, R.string.share_for_other);
                                    finish();
                                    break;
                                case 1:
                                    messageModel = new HisMsgModel();
                                    // The post title fills both title and content. Type "4" makes
                                    // forwardModelMessage go through sendPostMessage, which also
                                    // attaches the author name from postList[5].
                                    messageModel.setPost_title(postList.get(1));
                                    messageModel.setContent(postList.get(1));
                                    messageModel.setPost_img(postList.get(2));
                                    messageModel.setPost_id(postList.get(3));
                                    messageModel.setPost_user_name(postList.get(5));
                                    messageModel.setType("4");
                                    forwardModelMessage(messageModel, userList.get(position).getHx_id(), userList.get(position).getUid());
                                    ToastUtils.showShortToast(context, R.string.share_for_other);
                                    finish();
                                    break;
                                case 10:
                                    // postList[2] is used as a local image path and sent as an
                                    // image message.
                                    sendImageMessage(postList.get(2), userList.get(position).getHx_id(), userList.get(position).getUid());
                                    ToastUtils.showShortToast(context, R.string.share_for_other);
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        } else if (forwardMsgId != null) {
                            // Uses the messageModel read from the intent. sendModelMessage sends
                            // only when chatType is greater than 0, but the toast and finish below
                            // run either way.
                            sendModelMessage(messageModel, userList.get(position).getHx_id(), userList.get(position).getUid());
                            ToastUtils.showShortToast(context, R.string.chat_for_other);
                            try {
                                // the open conversation only keeps the message when the target is one of its participants
                                if (userList.get(position).getHx_id().equalsIgnoreCase(messageModel.getFromUid()) || userList.get(position).getHx_id().equalsIgnoreCase(messageModel.getToUid())) {
                                    ChatActivity.isForwardToOther = false;
                                    // These are static fields on ChatActivity, set before finish
                                    // so the chat screen can read them. pendingMessage is whatever
                                    // the last send call built.
                                    ChatActivity.forwardMessage = pendingMessage;
                                } else {
                                    ChatActivity.isForwardToOther = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        } else {
                            // A row carrying the signed-in user's own uid shows a fixed toast
                            // instead of opening a chat.
                            if (Tools.getUserInfo(context).getUid().equals(userList.get(position).getUid())) {
                                ToastUtils.showToast(context, "不能和自己聊天");
                            } else {
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("fid", userList.get(position).getHx_id());
                                intent.putExtra("userName", userList.get(position).getUser_name());
                                intent.putExtra("sendUid", userList.get(position).getUid());
                                intent.putStringArrayListExtra("post_list", postList);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(context, userList.get(position).getNotice(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

        });
        setRefreshListener();
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The index advances before the check, so after page 0 the request asks for page
                // 1. The response then writes the request's page back into pageIndex.
                pageIndex++;
                if (userList != null && hasMore == 1) {
                    if (TextUtils.isEmpty(keyEditText.getText())) {
                        loadFollowPage(pageIndex);
                    } else {
                        loadSearchPage(pageIndex);
                    }
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

                // Refresh goes back to page 0 in the mode chosen by the keyword box, and the
                // shared callback clears the rows when that page arrives.
                pageIndex = 0;
                if (!TextUtils.isEmpty(keyEditText.getText().toString())) {
                    loadSearchPage(0);
                } else {
                    loadFollowPage(pageIndex);
                }
            }
        });
    }


    /**
     * Maps the model's numeric type to a send call: 1 text, 2 image, 4 post, 5 name card, 6
     * product, 7 topic; other types do nothing. getType must hold an integer string for
     * Integer.valueOf, and the whole switch is skipped unless chatType is greater than 0.
     */
    private void sendModelMessage(HisMsgModel model, String toHxUserId, String uid) {
        if (chatType > 0) {
            switch (Integer.valueOf(model.getType())) {
                case 1:
                    sendTextMessage(model.getContent(), "", "", "1", "", "", "", toHxUserId, uid);
                    break;
                case 2:
                    String url = model.getImgUrl();
                    if (url != null) {

                        // The image is re-encoded as JPEG at quality 100 into one fixed file name
                        // in the cache path, so each image forward overwrites the same file. If
                        // decoding or writing fails, the exception is caught and nothing is sent.
                        String name = ResHelper.getCachePath(context, null) + "name.jpg";
                        File imageFile = new File(name);
                        Bitmap sloarBM = BitmapFactory.decodeFile(url);
                        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                            sloarBM.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        sendImageMessage(name, toHxUserId, uid);
                    }
                    break;
                case 4:
                    sendTextMessage(model.getPost_title(), model.getPost_img(), model.getPost_id(), "4", "", "", "", toHxUserId, uid);
                    break;
                case 5:
                    // Name-card fields fill the text, image, id and certification attributes, and
                    // the name-card uid becomes the id attribute.
                    sendTextMessage(model.getNamecard_name(), model.getNamecard_avatar(), model.getNamecard_uid(), "5", model.getNamecard_certified_id(), model.getNamecard_certified_type(), "", toHxUserId, uid);
                    break;
                case 6:
                    sendTextMessage(model.getProduct_title(), model.getProduct_img(), model.getPid(), "6", "", "", "", toHxUserId, uid);
                    break;
                case 7:
                    sendTextMessage(model.getTopic_title(), model.getTopic_img(), model.getTopic_id(), "7", "", "", "", toHxUserId, uid);
                    break;
            }
        }
    }

    /**
     * Unlike sendModelMessage, this has no chatType gate. Type 4 goes through sendPostMessage,
     * which adds user_name and no title attribute, and type 5 is sent with product fields as type
     * "6".
     */
    protected void forwardModelMessage(HisMsgModel model, String toHxUserId, String uid) {
        switch (Integer.valueOf(model.getType())) {
            case 1:
                sendTextMessage(model.getContent(), "", "", "1", "", "", "", toHxUserId, uid);
                break;
            case 2:
                String url = model.getImgUrl();
                if (url != null) {

                    String name = ResHelper.getCachePath(context, null) + "name.jpg";
                    File imageFile = new File(name);
                    Bitmap sloarBM = BitmapFactory.decodeFile(url);
                    try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                        sloarBM.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    sendImageMessage(name, toHxUserId, uid);
                }
                break;
            case 4:
                sendPostMessage(model, "4", toHxUserId, uid);
                break;
            case 5:
                sendTextMessage(model.getProduct_title(), model.getProduct_img(), model.getPid(), "6", "", "", "", toHxUserId, uid);
                break;
            case 6:
                sendTextMessage(model.getProduct_title(), model.getProduct_img(), model.getPid(), "6", "", "", "", toHxUserId, uid);
                break;
            case 7:
                sendTextMessage(model.getTopic_title(), model.getTopic_img(), model.getTopic_id(), "7", "", "", "", toHxUserId, uid);
                break;
        }
    }

    /**
     * toUid is the chat-SDK recipient given to setTo; touserId is the app user id sent to the
     * server. When offline, a toast is shown and pendingMessage is left unchanged.
     */
    private void sendImageMessage(String ImagePath, String toUid, String touserId) {
        try {
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            pendingMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            // The image message stores type as the int 2, while the text paths store it as a
            // string; the server request still receives "2".
            pendingMessage.setAttribute("type", 2);
            pendingMessage.setTo(toUid);
            EMImageMessageBody localImageMessageBody = new EMImageMessageBody(new File(ImagePath));
            localImageMessageBody.setLocalUrl(ImagePath);
            pendingMessage.addBody(localImageMessageBody);
            // For images, the local path goes to the server as ImagePath and the title is empty.
            sendMessageToServer(pendingMessage,ImagePath,touserId,"2","","","0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a post message. The text is the post title, and the img, id and user_name attributes
     * come from the model.
     */
    private void sendPostMessage(HisMsgModel model, String type, String toUid, String touserId) {
        try {
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            pendingMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            pendingMessage.setTo(toUid);
            EMTextMessageBody txtLocalMessageBody = new EMTextMessageBody(
                    model.getPost_title());
            pendingMessage.addBody(txtLocalMessageBody);
            pendingMessage.setAttribute("img", model.getPost_img());
            pendingMessage.setAttribute("id", model.getPost_id());
            pendingMessage.setAttribute("type", type);
            pendingMessage.setAttribute("certified_id", "");
            pendingMessage.setAttribute("certified_type", "");
            pendingMessage.setAttribute("water_type", "");
            pendingMessage.setAttribute("user_name", model.getPost_user_name());
            // price_online is copied only when the intent that opened this screen carried it.
            if (!TextUtils.isEmpty(type) && getIntent().hasExtra("price_online")) {
                pendingMessage.setAttribute("price_online", getIntent().getStringExtra("price_online"));
            }
            // The server title is the post title only for type "1"; for the type "4" posts sent
            // here it is the post id.
            sendMessageToServer(pendingMessage, "", touserId, type, type.equalsIgnoreCase("1") ? model.getPost_title() : model.getPost_id(), "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameters, in order, are: body text, image attribute, id attribute, type, certification
     * id and type, water type, chat recipient (setTo), and the app user id for the server.
     * Example, topic: (title, image, topicId, "7", ...) gives body = title, id = topicId, title
     * attribute = title, and server title = topicId.
     */
    private void sendTextMessage(String result, String uHead, String uid, String type, String touserTypeId, String toUserType, String waterType, String toUid, String userId) {
        try {
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                return;
            }
            pendingMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            pendingMessage.setTo(toUid);
            EMTextMessageBody txtLocalMessageBody = new EMTextMessageBody(
                    result);
            pendingMessage.addBody(txtLocalMessageBody);
            pendingMessage.setAttribute("img", uHead);
            pendingMessage.setAttribute("id", uid);
            pendingMessage.setAttribute("type", type);
            pendingMessage.setAttribute("certified_id", touserTypeId);
            pendingMessage.setAttribute("certified_type", toUserType);
            pendingMessage.setAttribute("water_type", waterType);
            // Every caller here passes a non-empty type, so the title attribute and any
            // price_online extra are always attached on these paths.
            if (!TextUtils.isEmpty(type)) {
                if (getIntent().hasExtra("price_online")) {
                    pendingMessage.setAttribute("price_online", getIntent().getStringExtra("price_online"));
                }
                pendingMessage.setAttribute("title", result);
            }
            // Type "1" sends the text itself as the server title; every other type sends the id
            // argument.
            sendMessageToServer(pendingMessage, "", userId, type, type.equalsIgnoreCase("1") ? result : uid, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Every caller here passes an empty order_id and a type_id of "0". The final parameter shadows
     * the field, so the callback keeps the message built for this call even if the field is
     * overwritten before the reply arrives.
     */
    public void sendMessageToServer(final EMMessage pendingMessage, final String ImagePath, String touserId, String type, String title, String order_id, String type_id) {

        // the message is only handed to the chat SDK once the server has accepted it
        MessageRequest request = new MessageRequest(touserId, "", "", type, title, ImagePath, order_id, type_id, new ApiResponse.ResponseCallback<List<UploadedPicture>>() {
            @Override
            public void onResponse(ApiResponse<List<UploadedPicture>> response) {
                if(response!=null&&response.isSuccess()){
                    try {
                        // The reply's first entry holds a JSON string with errorCode, errorMsg and
                        // responseData. A missing errorCode or responseData throws, is caught, and
                        // nothing is sent.
                        JSONObject jsonObject = new JSONObject(response.data.get(0).content);
                        int errorCode = jsonObject.getInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMsg");
                        if (errorCode == 0) {
                            JSONObject responseData = jsonObject.getJSONObject("responseData");
                            // The sender's nickname, uid and avatar, plus the client_seq values
                            // issued by the server, are attached before sending so the receiving
                            // side gets them with the message.
                            String user_name = Tools.getUserInfo(context).getNickname();
                            String user_uid = Tools.getUserInfo(context).getUid();
                            String user_avatar = Tools.getUserInfo(context).getAvatar();
                            String client_seq = responseData.optString("client_seq");
                            String client_seq_fid = responseData.optString("client_seq_fid");

                            pendingMessage.setAttribute("fromName", user_name);
                            pendingMessage.setAttribute("from_uid", user_uid);
                            pendingMessage.setAttribute("from_avatar", user_avatar);
                            pendingMessage.setAttribute("client_seq", client_seq);
                            pendingMessage.setAttribute("client_seq_fid", client_seq_fid);
                            // The status callback only logs SDK send errors; success and progress
                            // are ignored.
                            pendingMessage.setMessageStatusCallback(new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                }

                                @Override
                                public void onError(int code, String error) {
                                    Log.e("===AttentionActivity==", "onError: EMCSent.error:" + code + "__" + error);
                                }

                            });
                            EMClient.getInstance().chatManager().sendMessage(
                                    pendingMessage);
                        }else{
                            // When the server refuses, its errorMsg is shown, and the message is
                            // marked FAIL with the code stored on it. It is never passed to the
                            // chat SDK.
                            LogUtils.e("====Send_HX_ERR:"+errorCode+":"+errorMsg);
                            ToastUtils.showToast(context, errorMsg);
                            pendingMessage.setStatus(EMMessage.Status.FAIL);
                            pendingMessage.setAttribute("errorCode",errorCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // A transport failure also marks the message FAIL. A Volley TimeoutError is
                    // additionally recorded as errorCode 301.
                    pendingMessage.setStatus(EMMessage.Status.FAIL);
                    if(response.error instanceof TimeoutError){
                        pendingMessage.setAttribute("errorCode", 301);
                    }
                    LogUtils.e("===AttentionActivity==", "onResponse: sendmsg error:"+response.error.getMessage());
                }
            }
        });
        // The request is asynchronous, so tap handlers that call finish right after a send close
        // the screen before this reply arrives.
        RequestDispatcher.dispatch(request);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK coming back from an activity started for a result is passed straight on to
        // this screen's caller, and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void loadSearchPage(int pageIndex) {
        // The keyword is read from the box at call time. The parameter shadows the pageIndex
        // field.
        sendRequest(new SearchUserRequest(keyEditText.getText().toString(), pageIndex, responseListener));
    }

    public void loadFollowPage(int pageIndex) {
        // Sends the card-mode flag and the signed-in user's uid together with the page.
        sendRequest(new FollowListRequest(isGetCard, pageIndex, responseListener, Tools.getUserInfo(context).getUid()));
    }

    public void initListeners() {
        searchLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Swaps the search bar for the input row and opens the keyboard on it.
                keyLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                keyEditText.setFocusable(true);
                keyEditText.requestFocus();
                KeyboardUtils.showKeyboard(context, keyEditText);
            }

        });
        cancelButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                keyLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                isSearching = false;
                KeyboardUtils.hideKeyboard(context, keyEditText);
                pageIndex = 0;
                // Clearing the text fires onTextChanged, which hides myFollowText, so that view is
                // made visible again after the follow list is requested.
                keyEditText.setText("");
                loadFollowPage(0);
                myFollowText.setVisibility(View.VISIBLE);

            }

        });
        deleteImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                keyEditText.setText("");
            }

        });
        keyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, beginning at page 0.
                // Returning false lets the default editor action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearching = true;
                    pageIndex = 0;
                    adapter.notifyDataSetChanged();
                    KeyboardUtils.hideKeyboard(context, keyEditText);
                    loadSearchPage(0);
                }
                return false;
            }

        });
        keyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                isSearching = true;
                myFollowText.setVisibility(View.GONE);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the box holds text.
                if (s.length() > 0) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before pausing so it does not stay open over the next screen.
        KeyboardUtils.hideKeyboard(context, keyEditText);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view keyed by the activity's simple class name and the login entry number
        // each time the screen resumes.
        statisticBuilder.setPageInfo(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setParams(new String[0]);
        FenberexStatistic.getInstance().report(statisticBuilder.build());
    }
}
