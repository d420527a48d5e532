/*
 * Binds a sent image chat message to a list row and shows the picture plus its send status.
 * inflateView caches the row's child views. bindMessage wires the same tap and long-press handling
 * as the received image row: a tap routes to an image viewer with a file Uri or remote details,
 * and a long press fills the model and opens an edit popup. A status switch then shows a plain row
 * on success or an error line on failure. While sending, it starts a 500 ms Timer that polls the
 * message's progress and calls the NotifyDataListener when the send succeeds.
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.fenberex.arouter.Router;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.Avatar;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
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
import java.util.TimerTask;

/**
 * inflateView must run before bindMessage. Unlike the received row, it also looks up statusIcon,
 * which every status branch below dereferences.
 */
public class ChatImageSendHolder extends MessageBaseHolder {
    private ImageView userHead;
    private SyTextView msgFromView;
    private SyTextView timestampView;
    private View rootView;
    private ImageView pictureView;
    private ImageView statusIcon;
    private ProgressBar progressBar;
    private SyTextView percentageView;
    private EMMessage.Direct direction;
    /**
     * The timers constructor argument is stored, so the containsKey check below sees timers
     * started by every holder that shares the same map.
     */
    private Map<String, Timer> timers;
    private Context context;
    private Point touchPoint;

    public ChatImageSendHolder(Context context, EMMessage.Direct direction, Map<String, Timer> timers) {
        this.context = context;
        this.direction = direction;
        this.timers = timers;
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
        rootView = LayoutInflater.from(context).inflate(R.layout.row_sent_picture, null);
        pictureView = (ImageView) rootView.findViewById(R.id.iv_sendPicture);
        userHead = (ImageView) rootView.findViewById(R.id.iv_userhead);
        timestampView = (SyTextView) rootView.findViewById(R.id.timestamp);
        msgFromView = (SyTextView) rootView.findViewById(R.id.msgFrom);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        statusIcon = (ImageView) rootView.findViewById(R.id.msg_status);
        percentageView = (SyTextView) rootView.findViewById(R.id.percentage);
        return rootView;
    }

    /**
     * Called once per bind. Both click listeners are registered again each time, so they capture
     * the current message and model.
     */
    public void bindMessage(EMMessage message, HisMsgModel model) {
        renderMessage(message, model);
    }

    /**
     * A failed cast or attribute lookup is printed and the remaining steps are skipped. Code that
     * later runs on the Timer thread or in posted runnables is outside this try.
     */
    private void renderMessage(final EMMessage message, final HisMsgModel model) {
        try {
            if (msgFromView != null)
                msgFromView.setVisibility(View.GONE);
            if (statusIcon != null)
                statusIcon.setVisibility(View.GONE);

            // 图片长按
            pictureView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(final View view) {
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
                                // path as imgUrl and as the URL of a 0x0 Avatar, the sender id,
                                // and empty content.
                                public void handleUrl(String url) throws Exception {
                                    model.setType("2");
                                    model.setImgUrl(url);
                                    model.setFromUid(message.getFrom());
                                    Avatar avatar = new Avatar();
                                    avatar.setH(0);
                                    avatar.setW(0);
                                    avatar.setU(url);
                                    model.setImg_temp(avatar);
                                    // send_type is "1" when the sender equals the logged-in
                                    // username ignoring case, otherwise "2".
                                    if (message.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername())) {
                                        model.setSend_type("1");
                                    } else {
                                        model.setSend_type("2");
                                    }
                                    model.setContent("");
                                    AlertDialogUtilImpl.showEditPop((Activity) context, model, view, touchPoint, 2);
                                }
                            });


                    // Returning true consumes the long press, so the tap listener below does not
                    // also fire.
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

                                    // An existing local file is passed as a file Uri, and the
                                    // emitted string itself goes into simple_list.
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        postcard.withParcelable("uri", Uri.fromFile(file));
                                    } else {
                                        // Otherwise the entry is chosen again: the remote URL,
                                        // unless it is null, the text "null" in any case, or
                                        // empty. For example, remote "" is emitted, no file
                                        // exists, so the local URL is listed.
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

                                    // The receipt only fires when the message direction is
                                    // RECEIVE. For a message sent from this device that test
                                    // fails, and the viewer opens without a receipt.
                                    if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                                            && message.getChatType() != EMMessage.ChatType.GroupChat) {
                                        try {
                                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                                            message.setAcked(true);
                                        } catch (Exception e) {
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }
                                    // Navigation happens after the ack attempt either way; 404 is
                                    // passed as the request code.
                                    postcard.navigation((Activity) context, 404);
                                }
                            });

                }
            });

            // The source is the remote URL, or the local path when the remote URL is null or
            // empty. In that case the placeholder is set first, so it is in the view before
            // displayImageHx is called with the local path.
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            String imgUrl = body.getRemoteUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                pictureView.setImageResource(R.drawable.default_load_img);
                imgUrl = body.getLocalUrl();
            }
            Tools.displayImageHx(imgUrl, pictureView, context);


            // Each branch sets the status views explicitly instead of relying on their earlier
            // state. Statuses not listed fall to default and leave the views untouched.
            switch (message.status()) {
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    try {
                        // limit_status defaults to "0", so only an explicit "1" shows the icon and
                        // puts limit_notice (default empty) in msgFromView. Errors from the
                        // attribute lookups are caught here, so the rest of the switch still
                        // completes.
                        if ("1".equals(message.getStringAttribute("limit_status", "0"))) {
                            String notice = message.getStringAttribute("limit_notice", "");
                            statusIcon.setVisibility(View.VISIBLE);
                            msgFromView.setText(notice);
                            msgFromView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);

                    // errorCode defaults to 0 and is read up to twice. Code 301 shows a fixed
                    // retry message, 2001 shows the errorMsg attribute, and any other code clears
                    // and hides the line. For example, 2001 with no errorMsg shows a visible empty
                    // line.
                    if (message.getIntAttribute("errorCode", 0) == 301) {
                        msgFromView.setText("发送超时,请重试");
                        msgFromView.setVisibility(View.VISIBLE);
                    } else if (message.getIntAttribute("errorCode", 0) == 2001) {
                        msgFromView.setText(message.getStringAttribute("errorMsg", ""));
                        msgFromView.setVisibility(View.VISIBLE);
                    } else {
                        msgFromView.setText("");
                        msgFromView.setVisibility(View.GONE);
                    }
                    break;
                // The bar is hidden and only the percentage label is shown. Progress is read by
                // the polling timer rather than from a status callback.
                case INPROGRESS:
                    statusIcon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    percentageView.setVisibility(View.VISIBLE);
                    // At most one timer per message id; the entry is removed after cancel, so
                    // a later rebind of the same id can start a new timer. The return ends
                    // renderMessage, and nothing follows the switch.
                    if (timers.containsKey(message.getMsgId()))
                        return;
                    // set a timer
                    final Timer timer = new Timer();
                    // The id is registered before scheduling, so a rebind of the same message
                    // right after this already finds it and returns.
                    timers.put(message.getMsgId(), timer);
                    // No initial delay and a 500 ms period: the first check runs at once on the
                    // Timer's own thread, then about twice a second.
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // Once the Activity is finishing, the poller cancels and unregisters
                            // itself from the timer thread without touching any views.
                            if (((Activity) context).isFinishing()) {
                                timer.cancel();
                                timers.remove(message.getMsgId());
                                return;
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                // Refreshes the percentage on the UI thread, then stops and
                                // unregisters the timer on SUCCESS or FAIL; any other status keeps
                                // polling. For example, progress 65 while INPROGRESS shows "65%",
                                // and the next tick runs 500 ms later.
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    percentageView.setVisibility(View.VISIBLE);
                                    percentageView.setText(message.progress() + "%");
                                    if (message.status() == EMMessage.Status.SUCCESS) {
                                        progressBar.setVisibility(View.GONE);
                                        percentageView.setVisibility(View.GONE);
                                        timer.cancel();
                                        timers.remove(message.getMsgId());
                                        // Only the success path notifies the listener; a failure
                                        // updates this row in place.
                                        notifyListener();
                                    } else if (message.status() == EMMessage.Status.FAIL) {
                                        progressBar.setVisibility(View.GONE);
                                        percentageView.setVisibility(View.GONE);
                                        // Here the status icon is shown and a toast reports
                                        // the failure, as a FAIL bind above shows the icon.
                                        statusIcon.setVisibility(View.VISIBLE);
                                        // The toast text is the two string resources concatenated
                                        // with nothing between them.
                                        ToastUtils.showToast(context, context.getString(R.string.send_fail)
                                                + context.getString(R.string.connect_failuer_toast));
                                        timer.cancel();
                                        timers.remove(message.getMsgId());
                                    }
                                }
                            });
                        }
                    }, 0, 500);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The listener is read when a successful tick runs, so one set after binding still receives
     * the callback.
     */
    public void setListener(NotifyDataListener listener) {
        this.listener = listener;
    }

    NotifyDataListener listener;

    public interface NotifyDataListener {
        void onDataChanged();
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
