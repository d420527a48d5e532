/*
 * Binds a sent image chat message to one list row, with the same long-click popup and
 * click-to-view actions as the received row plus send-status display. The picture loads from the
 * remote URL when it is non-empty, else from the local file, and a switch on the status then shows
 * success, failure or live progress. For a send in progress, a per-message Timer polls the model
 * every 500 ms and updates the percentage on the UI thread. Polling stops when the send succeeds
 * or fails, or when the Activity finishes, and success notifies the optional NotifyDataListener.
 * The timers map lives on the holder, so rebinds of the same message id reuse the running timer
 * instead of starting another.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter.recholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.Postcard;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.model.HisMsgModel;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatRecImageSendHolder extends MessageRecyBaseHolder {

    private ImageView pictureImage, avatarImage, statusImage;
    /**
     * Must be an Activity, since it is cast to Activity for the UI-thread posts, the popup,
     * navigation and the isFinishing check.
     */
    private Context context;
    private SyTextView percentageText, timestampText, fromText;
    private ProgressBar progressBar;
    /**
     * Keyed by message id. Entries are put on the UI thread and removed from both the timer thread
     * and the UI thread; Hashtable's methods are synchronized.
     */
    private Map<String, Timer> timers = new Hashtable<String, Timer>();
    private EMMessage.Direct direct;
    private Point point;
    /**
     * Package-private and assigned from outside this class; while it is null, a completed send
     * triggers no callback.
     */
    NotifyDataListener listener;

    public ChatRecImageSendHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        pictureImage = itemView.findViewById(R.id.iv_sendPicture);
        avatarImage = itemView.findViewById(R.id.iv_userhead);
        timestampText = itemView.findViewById(R.id.timestamp);
        fromText = itemView.findViewById(R.id.msgFrom);
        progressBar = itemView.findViewById(R.id.progressBar);
        statusImage = itemView.findViewById(R.id.msg_status);
        percentageText = itemView.findViewById(R.id.percentage);
    }

    @Override
    public ImageView getUserHeadView() {
        return avatarImage;
    }

    /**
     * Invoked on the UI thread once a polled send reaches SUCCESS, after its timer has been
     * cancelled and removed.
     */
    public interface NotifyDataListener {
        void onDataChanged();
    }

    /**
     * Each call replaces the listeners and status display with ones bound to this model, so a
     * recycled row acts on its current message.
     */
    public void bind(final EmMessageModel model, final HisMsgModel hisMsgModel, final EMMessage.Direct direct) {
        this.direct = direct;
        bindContent(model, hisMsgModel);
    }

    /**
     * Listeners and the picture are set before the status switch; any throw is printed and the
     * remaining steps are skipped.
     */
    private void bindContent(final EmMessageModel model, final HisMsgModel hisMsgModel) {
        try {
            if (fromText != null)
                fromText.setVisibility(View.GONE);
            if (statusImage != null)
                statusImage.setVisibility(View.GONE);
            pictureImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    // The lookup runs on the RxJava io scheduler and the popup is built on the
                    // Android main thread.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            EMImageMessageBody imgBody = (EMImageMessageBody) model.getBody();
                            String filePath;
                            if (imgBody.getRemoteUrl() != null) {
                                filePath = imgBody.getRemoteUrl();
                            } else {
                                filePath = imgBody.getLocalUrl();
                            }
                            // Unlike the received row, the cache lookup is applied to whichever
                            // path was chosen, so a local URL also goes through getCachedFilePath.
                            filePath = ImageWorkUtils.getCachedFilePath(context, filePath);
                            e.onNext(filePath);
                            e.onComplete();
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String url) throws Exception {
                                    // Marks the shared HisMsgModel as type "2" with the resolved
                                    // path and empty content, overwriting whatever the object
                                    // passed to bind held.
                                    hisMsgModel.setType("2");
                                    hisMsgModel.setImgUrl(url);
                                    hisMsgModel.setFromUid(model.getFrom());
                                    Avatar avatar = new Avatar();
                                    avatar.setH(0);
                                    avatar.setW(0);
                                    avatar.setU(url);
                                    hisMsgModel.setImg_temp(avatar);
                                    // send_type is "1" when the sender matches the logged-in
                                    // username ignoring case, and "2" otherwise.
                                    if (model.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername()))
                                        hisMsgModel.setSend_type("1");
                                    else
                                        hisMsgModel.setSend_type("2");
                                    hisMsgModel.setContent("");
                                    AlertDialogUtilImpl.showEditPop((Activity) context, hisMsgModel, view, point, 2);
                                }
                            });
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

            pictureImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(final View v) {
                    // Screen position and size are captured at click time and sent as the x, y, w
                    // and h extras.
                    int[] pos = new int[2];
                    v.getLocationOnScreen(pos);
                    final int x = pos[0];
                    final int y = pos[1];
                    final int w = v.getWidth();
                    final int h = v.getHeight();

                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            EMImageMessageBody imgBody = (EMImageMessageBody) model.getBody();
                            e.onNext(imgBody.getRemoteUrl() != null ? imgBody.getRemoteUrl() : imgBody.getLocalUrl());
                            e.onComplete();
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String picturePath) throws Exception {
                                    String url = picturePath;
                                    Postcard postcard = new Router("/app/image_showe").build()
                                            .withInt("x", x)
                                            .withInt("y", y)
                                            .withInt("w", w)
                                            .withInt("h", h)
                                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                                            .withString("fileName", "fileName");
                                    // When the remote URL is set, picturePath is that URL, so this
                                    // branch is taken only if a file exists at that path; with
                                    // only a local URL, it checks the local file.
                                    File file = new File(picturePath);
                                    if (file.exists()) {
                                        postcard.withParcelable("uri", Uri.fromFile(file));
                                    } else {
                                        EMImageMessageBody imageBody = (EMImageMessageBody) model.getBody();
                                        postcard.withString("secret",
                                                imageBody.getSecret());
                                        postcard.withString("remotepath",
                                                imageBody.getRemoteUrl());
                                        url = imageBody.getRemoteUrl();
                                        // Falls back to the local URL when the remote one is null,
                                        // empty or the text "null" in any case.
                                        if (url == null || "null".equalsIgnoreCase(url) || TextUtils.isEmpty(url)) {
                                            url = imageBody.getLocalUrl();
                                        }

                                    }
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(url);
                                    postcard.withStringArrayList("simple_list", list);
                                    // Acks only when the model's own direction is RECEIVE,
                                    // whichever direction bind was given, and only for unacked
                                    // non-group messages; acked is set only after the ack call
                                    // returns.
                                    if (model != null && model.direct() == EMMessage.Direct.RECEIVE && !model.isAcked() && model.getChatType() != EMMessage.ChatType.GroupChat) {
                                        try {
                                            EMClientProxy.getInstance().ackMessageRead2(model.getFrom(), model.getMsgId());
                                            model.setAcked(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Opens the route from the hosting Activity with request code
                                    // 404.
                                    postcard.navigation(((Activity) context), 404);
                                }
                            });
                }
            });

            final EMImageMessageBody imageBody = (EMImageMessageBody) model.getBody();
            final String remotePath = imageBody.getRemoteUrl();

            // A null or empty remote URL falls back to the local path; e.g. remote "" loads
            // getLocalUrl().
            Tools.displayImageHx(TextUtils.isEmpty(remotePath) ? imageBody.getLocalUrl() : remotePath, pictureImage, context);

            // Statuses without a case here leave the name and status views hidden, as set at the
            // top of this method.
            switch (model.status()) {
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);
                    statusImage.setVisibility(View.GONE);
                    try {
                        // limit_status defaults to "0"; only "1" shows the status icon together
                        // with the limit_notice text, default empty, in the name view. A throw
                        // from the attribute lookup is printed and the row stays a plain success.
                        String limitStatus = model.getStringAttribute("limit_status", "0");
                        if ("1".equals(limitStatus)) {
                            String limitStatusText = model.getStringAttribute("limit_notice", "");
                            statusImage.setVisibility(View.VISIBLE);
                            fromText.setText(limitStatusText);
                            fromText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);
                    statusImage.setVisibility(View.VISIBLE);
                    // Error code 301 shows a fixed retry text and 2001 shows the errorMsg
                    // attribute. Any other code, including a missing one read as 0, clears and
                    // hides the text.
                    if (model.getIntAttribute("errorCode", 0) == 301) {
                        fromText.setText("发送超时,请重试");
                        fromText.setVisibility(View.VISIBLE);
                    } else if (model.getIntAttribute("errorCode", 0) == 2001) {
                        fromText.setText(model.getStringAttribute("errorMsg", ""));
                        fromText.setVisibility(View.VISIBLE);
                    } else {
                        fromText.setText("");
                        fromText.setVisibility(View.GONE);
                    }

                    break;
                case INPROGRESS:
                    statusImage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.VISIBLE);
                    // At most one timer per message id. A rebind while a timer is registered
                    // returns here, after the listeners are already set. Entries are removed on
                    // cancel, so a resent message gets a new timer.
                    if (timers.containsKey(model.getMsgId()))
                        return;
                    // A java.util.Timer runs on its own background thread until cancel is called.
                    final Timer timer = new Timer();
                    timers.put(model.getMsgId(), timer);
                    // The timer fires at once and then every 500 ms on its own thread, so views
                    // are updated through runOnUiThread. Each tick shows the current progress, for
                    // example "60%". It stops on SUCCESS, after notifying the listener, or on
                    // FAIL, after a toast, or once the activity is finishing.
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // Checked on the timer thread before anything is posted, so once the
                            // Activity is finishing, ticks stop without touching the views.
                            if (((Activity) context).isFinishing()) {
                                timer.cancel();
                                timers.remove(model.getMsgId());
                                return;
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    percentageText.setVisibility(View.VISIBLE);
                                    // Progress is read from the model on every tick rather than
                                    // pushed by a callback.
                                    percentageText.setText(model.progress() + "%");
                                    if (model.status() == EMMessage.Status.SUCCESS) {
                                        progressBar.setVisibility(View.GONE);
                                        percentageText.setVisibility(View.GONE);
                                        timer.cancel();
                                        timers.remove(model.getMsgId());
                                        // Only the success branch notifies, and only once, because
                                        // the timer is cancelled first; the failure branch shows a
                                        // toast instead.
                                        notifyDataChanged();

                                    } else if (model.status() == EMMessage.Status.FAIL) {
                                        progressBar.setVisibility(View.GONE);
                                        percentageText.setVisibility(View.GONE);
                                        statusImage.setVisibility(View.VISIBLE);
                                        // The toast text joins two string resources.
                                        ToastUtils.showShortToast(context, context.getString(R.string.send_fail) + context.getString(R.string.connect_failuer_toast));
                                        timer.cancel();
                                        timers.remove(model.getMsgId());
                                    }
                                }
                            });
                        }
                    }, 0, 500);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe relay to the listener; with no listener set this does nothing.
     */
    private void notifyDataChanged() {
        if (listener != null)
            listener.onDataChanged();
    }

    @Override
    public ImageView getStatusView() {
        return statusImage;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public SyTextView getNameView() {
        return fromText;
    }

    @Override
    public SyTextView getTimeView() {
        return timestampText;
    }

}
