/*
 * Binds a received image chat message to a list row: inflateView builds the row and caches its
 * child views, and bindMessage then renders one message into them. A tap resolves the image's
 * remote or local path on an IO thread. Back on the main thread it routes to an image viewer,
 * sending a read receipt first for unacknowledged one-to-one received messages. A long press fills
 * the passed HisMsgModel from the message and opens an edit popup anchored on the picture. While
 * the message is in progress, a status callback on the message updates a percentage label until it
 * succeeds. The context is cast to Activity throughout, so it must be one.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.Avatar;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * inflateView must run before bindMessage, because rendering dereferences pictureView, progressBar
 * and percentageView, which only inflateView assigns.
 */
public class ChatImageReceiveHolder extends MessageBaseHolder {
    private ImageView userHead;
    private SyTextView msgFromView;
    private SyTextView timestampView;
    private View rootView;
    private ImageView pictureView;
    /**
     * inflateView does not look this view up, so it stays null here; renderMessage guards it with
     * a null check, and getStatusView returns it as is.
     */
    private ImageView statusIcon;
    private ProgressBar progressBar;
    private SyTextView percentageView;
    private EMMessage.Direct direction;
    private Map<String, Timer> timers;
    private Context context;
    private Point touchPoint;

    public ChatImageReceiveHolder(Context context, EMMessage.Direct direction, Map<String, Timer> timers) {
        this.context = context;
        this.timers = timers;
        this.direction = direction;
    }

    @Override
    public ImageView getAvatarView() {
        return userHead;
    }

    @Override
    public ImageView getStatusView() {
        return statusIcon;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public SyTextView getNameView() {
        return msgFromView;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampView;
    }

    @Override
    public View inflateView() {
        // Inflated with a null parent, so the root layout params from the XML are not applied
        // until the adapter attaches the view.
        rootView = LayoutInflater.from(context).inflate(R.layout.row_received_picture, null);
        pictureView = (ImageView) rootView.findViewById(R.id.iv_sendPicture);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        percentageView = (SyTextView) rootView.findViewById(R.id.percentage);
        userHead = (ImageView) rootView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) rootView.findViewById(R.id.timestamp);
        msgFromView = (SyTextView) rootView.findViewById(R.id.msgFrom);
        return rootView;
    }

    /**
     * Called once per bind. renderMessage registers both click listeners again each time, so they
     * capture the current message and model.
     */
    public void bindMessage(EMMessage message, HisMsgModel model) {
        renderMessage(message, model);
    }

    /**
     * All steps run inside one try, so any exception (for example a body that is not an
     * EMImageMessageBody) is printed and the remaining steps are skipped. Exceptions from the
     * listeners or callbacks happen later and are outside this try.
     */
    private void renderMessage(final EMMessage message, final HisMsgModel model) {
        try {
            if (msgFromView != null)
                msgFromView.setVisibility(View.GONE);
            if (statusIcon != null)
                statusIcon.setVisibility(View.GONE);

            /**
             * 图片长按
             */
            pictureView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(final View view) {


                    // The path lookup runs on Schedulers.io(), and the result is delivered on the
                    // main thread, where the popup can touch views.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            EMImageMessageBody body1 = (EMImageMessageBody) message.getBody();

                            String imgUrl;
                            // A non-null remote URL goes through ImageWorkUtils.getImagePath here
                            // and again on emission, while a local path goes through it only once.
                            if (body1.getRemoteUrl() != null) {
                                String fullName = body1.getRemoteUrl();
                                imgUrl = ImageWorkUtils.getImagePath(context, fullName);
                            } else {
                                imgUrl = body1.getLocalUrl();
                            }

                            emitter.onNext(ImageWorkUtils.getImagePath(context, imgUrl));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    handleUrl(s);
                                }

                                // Rewrites the shared model in place for the popup: type "2", the
                                // resolved path as imgUrl and as the URL of a 0x0 Avatar, the
                                // sender id, and empty content.
                                public void handleUrl(String strurl) throws Exception {
                                    model.setType("2");
                                    model.setImgUrl(strurl);
                                    model.setFromUid(message.getFrom());
                                    Avatar avatar = new Avatar();
                                    avatar.setH(0);
                                    avatar.setW(0);
                                    avatar.setU(strurl);
                                    model.setImg_temp(avatar);
                                    // send_type is "1" when the sender equals the logged-in
                                    // username ignoring case, otherwise "2". For example, sender
                                    // "AB12" with login "ab12" gives "1".
                                    if (message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
                                        model.setSend_type("1");
                                    } else {
                                        model.setSend_type("2");
                                    }
                                    model.setContent("");
                                    AlertDialogUtilImpl.showEditPop((Activity) context, model, view, touchPoint, 2);
                                }
                            });
                    // Returning true consumes the long press, so the click listener below does not
                    // also fire for the same gesture.
                    return true;
                }
            });
            // 图片点击
            pictureView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(final View view) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                            // Uses the remote URL whenever it is non-null, even if it is empty;
                            // the local path is used only when the remote URL is null.
                            String filePath = imgBody.getRemoteUrl() != null ? imgBody.getRemoteUrl() : imgBody.getLocalUrl();
                            emitter.onNext(filePath);
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    handleUrl(s);
                                }

                                public void handleUrl(String filePath) throws Exception {
                                    Postcard postcard = new Router("/app/image_showe").build()
                                            .withString("fileName", "fileName");

                                    // The emitted string is first tried as a local file. An
                                    // existing file is passed as a file Uri, and the same string
                                    // goes into simple_list.
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        postcard.withParcelable("uri", Uri.fromFile(file));
                                    } else {
                                        // Otherwise the viewer gets the secret and remote path,
                                        // and the list entry is chosen again: the remote URL,
                                        // unless it is null, the text "null" in any case, or
                                        // empty. For example, remote "" is emitted, no such file
                                        // exists, isEmpty holds, so the local URL is listed.
                                        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                                        postcard.withString("secret", body.getSecret());
                                        postcard.withString("remotepath", body.getRemoteUrl());
                                        String remoteUrl = body.getRemoteUrl();
                                        if (remoteUrl == null || "null".equalsIgnoreCase(remoteUrl) || TextUtils.isEmpty(remoteUrl)) {
                                            filePath = body.getLocalUrl();
                                        } else {
                                            filePath = remoteUrl;
                                        }
                                    }
                                    ArrayList<String> imgList = new ArrayList<>();
                                    imgList.add(filePath);
                                    postcard.withStringArrayList("simple_list", imgList);

                                    // A read receipt is sent only for received, not yet acked,
                                    // non-group messages. setAcked follows the call, so if
                                    // ackMessageRead throws, the flag stays false and the next tap
                                    // tries again.
                                    if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                                            && message.getChatType() != EMMessage.ChatType.GroupChat) {
                                        try {
                                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                                            message.setAcked(true);
                                        } catch (Exception e) {
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }
                                    // Navigation happens after the ack attempt whether it
                                    // succeeded or not; 404 is passed as the request code to the
                                    // Activity.
                                    postcard.navigation((Activity) context, 404);


                                }
                            });

                }
            });
            // In-progress messages get the placeholder and a status callback. Any other status
            // hides both progress views and loads the remote image.
            if (message.status() == EMMessage.Status.INPROGRESS) {
                pictureView.setImageResource(R.drawable.default_image);
                trackDownload(message);
            } else {
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                // With a null remote URL the default image is shown instead.
                if (body.getRemoteUrl() != null) {
                    Tools.displayImageHx(body.getRemoteUrl(), pictureView, context);
                } else {
                    pictureView.setImageResource(R.drawable.default_image);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Only the percentage label is shown, never the bar. The callback set on the message drives
     * that label and posts each view change to the UI thread with runOnUiThread.
     */
    private void trackDownload(final EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (percentageView != null) {
            percentageView.setVisibility(View.VISIBLE);
        }
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only IMAGE messages hide the two progress views; the picture itself is
                        // not reloaded here.
                        if (message.getType() == EMMessage.Type.IMAGE) {
                            progressBar.setVisibility(View.GONE);
                            percentageView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // An error changes no view, so the label keeps the last percentage it showed.
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(final int progress, String status) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // For example, progress 42 shows "42%".
                            percentageView.setText(progress + "%");
                        }
                    });
                }
            }
        });

    }

    /**
     * Stores the listener; the NotifyDataListener declared here has no methods to call.
     */
    public void setListener(NotifyDataListener listener) {
        this.listener = listener;
    }

    NotifyDataListener listener;

    public interface NotifyDataListener {
    }

}
