/*
 * Binds a received image chat message to one list row and wires its touch actions. bind hands off
 * to bindContent, which hides the name and status views and sets a long-click that fills the
 * shared HisMsgModel and opens an edit popup. It also sets a click that opens the image route,
 * acking the message as read when it qualifies. It then shows either a placeholder with live
 * download progress or the remote image, depending on the message status. Updates from background
 * callbacks reach the views through the Activity's UI thread, so the context passed in must be an
 * Activity.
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
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.listener.BaseOnClickListener;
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

public class ChatRecImageReceiveHolder extends MessageRecyBaseHolder {

    /**
     * Must be an Activity: it is cast to Activity for runOnUiThread, showEditPop and navigation,
     * and any other Context makes those paths throw ClassCastException.
     */
    private Context context;
    private ImageView pictureImage;
    private ProgressBar progressBar;
    private SyTextView percentageText;
    private ImageView avatarImage, statusImage;
    private SyTextView timestampText, fromText;
    private EMMessage.Direct direct;
    private Map<String, Timer> timers = new Hashtable<String, Timer>();
    private Point point;

    /**
     * Looks up the row's views once; every later bind reuses them for whatever message the
     * recycled row now shows.
     */
    public ChatRecImageReceiveHolder(final View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        pictureImage = itemView.findViewById(R.id.iv_sendPicture);
        progressBar = itemView.findViewById(R.id.progressBar);
        percentageText = itemView.findViewById(R.id.percentage);
        avatarImage = itemView.findViewById(R.id.iv_userhead);
        timestampText = itemView.findViewById(R.id.timestamp);
        fromText = itemView.findViewById(R.id.msgFrom);
    }

    @Override
    public ImageView getUserHeadView() {
        return avatarImage;
    }

    /**
     * Each call replaces the click, long-click and status handling with ones bound to this model,
     * so a recycled row acts on its current message rather than a previous one.
     */
    public void bind(final EmMessageModel model, final HisMsgModel hisMsgModel, final EMMessage.Direct direct) {
        this.direct = direct;
        bindContent(model, hisMsgModel);

    }

    /**
     * Called only while the message is INPROGRESS: it hides the spinner, shows the percentage text
     * and registers a status callback on the model, so later download updates refresh this row.
     * Callbacks arrive off the UI thread, so every view change is posted through runOnUiThread.
     */
    private void trackDownloadProgress(final EmMessageModel model) {
        final EMFileMessageBody fileMessageBody = (EMFileMessageBody) model.getBody();
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (percentageText != null)
            percentageText.setVisibility(View.VISIBLE);
        model.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The type is checked again because the callback runs after binding, and
                        // only image bodies may be cast to EMImageMessageBody.
                        if (model.getType() == EMMessage.Type.IMAGE) {
                            progressBar.setVisibility(View.GONE);
                            percentageText.setVisibility(View.GONE);
                            EMImageMessageBody imageBody = (EMImageMessageBody) model.getBody();
                            // With no remote URL the placeholder set in bindContent stays in
                            // place.
                            if (imageBody.getRemoteUrl() != null) {
                                Tools.displayImageHx(imageBody.getRemoteUrl(), pictureImage, context);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int arg0, String errorMsg) {
            }
            @Override
            public void onProgress(final int progress, String status) {
                // Each progress report posts only the text, e.g. progress 45 shows "45%"; the
                // spinner stays hidden.
                if (model.getType() == EMMessage.Type.IMAGE) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            percentageText.setText(progress + "%");
                        }
                    });
                }

            }

        });
    }

    /**
     * Listeners are set before the picture; any throw is printed and the remaining steps are
     * skipped, so a failure while loading still leaves the listeners attached.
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
                    // The path lookup runs on the RxJava io scheduler, since resolving a cached
                    // file can touch disk, and the popup is built back on the Android main thread.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            EMImageMessageBody imgBody = (EMImageMessageBody) model.getBody();
                            String filePath;
                            // A remote URL is mapped to its cached local file path; without one,
                            // the body's local URL is used as is.
                            if (imgBody.getRemoteUrl() != null) {
                                String remoteUrl = imgBody.getRemoteUrl();
                                filePath = ImageWorkUtils.getCachedFilePath(context, remoteUrl);
                            } else {
                                filePath = imgBody.getLocalUrl();
                            }
                            e.onNext(filePath);
                            e.onComplete();
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String url) throws Exception {
                                    // Marks the shared HisMsgModel as type "2" with the resolved
                                    // path and empty content; it is the same object passed to
                                    // bind, so these writes overwrite whatever it held before.
                                    hisMsgModel.setType("2");
                                    hisMsgModel.setImgUrl(url);
                                    hisMsgModel.setFromUid(model.getFrom());
                                    // The Avatar carries the resolved path in U, with H and W both
                                    // 0.
                                    Avatar avatar = new Avatar();
                                    avatar.setH(0);
                                    avatar.setW(0);
                                    avatar.setU(url);
                                    hisMsgModel.setImg_temp(avatar);
                                    // send_type is "1" when the sender matches the logged-in
                                    // username ignoring case, and "2" otherwise; e.g. sender
                                    // "Alice" with login "alice" gives "1".
                                    if (model.getFrom().equalsIgnoreCase(LoginDataCenterController.getInstance().getUsername()))
                                        hisMsgModel.setSend_type("1");
                                    else
                                        hisMsgModel.setSend_type("2");
                                    hisMsgModel.setContent("");
                                    AlertDialogUtilImpl.showEditPop((Activity) context, hisMsgModel, view, point, 2);
                                }
                            });
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });
            pictureImage.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(final View v) {
                    // Position and size are read at click time, before the async hop, and sent as
                    // extras; e.g. a 300x200 view at screen (40, 500) sends x=40, y=500, w=300,
                    // h=200.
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
                            // Unlike the long-click, this emits the raw remote URL when present,
                            // not its cached file path.
                            e.onNext(imgBody.getRemoteUrl() != null ? imgBody.getRemoteUrl() : imgBody.getLocalUrl());
                            e.onComplete();
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String picturePath) throws Exception {
                                    String url = picturePath;
                                    // The scale-up animation starts from the view's centre with a
                                    // zero starting size.
                                    Postcard postcard = new Router("/app/image_showe").build()
                                            .withInt("x", x)
                                            .withInt("y", y)
                                            .withInt("w", w)
                                            .withInt("h", h)
                                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                                            .withString("fileName", "fileName");
                                    // With a remote URL this checks for a file at that URL string;
                                    // with only a local URL it checks the local file. A file that
                                    // exists is passed as a file Uri.
                                    File file = new File(picturePath);
                                    if (file.exists()) {
                                        postcard.withParcelable("uri", Uri.fromFile(file));
                                    } else {
                                        // Otherwise the secret and remote path are passed, and url
                                        // falls back to the local URL when the remote one is null,
                                        // empty or the text "null" in any case, e.g. "NULL".
                                        EMImageMessageBody imageBody = (EMImageMessageBody) model.getBody();
                                        postcard.withString("secret",
                                                imageBody.getSecret());
                                        postcard.withString("remotepath",
                                                imageBody.getRemoteUrl());
                                        url = imageBody.getRemoteUrl();
                                        if (url == null || "null".equalsIgnoreCase(url) || TextUtils.isEmpty(url)) {
                                            url = imageBody.getLocalUrl();
                                        }

                                    }
                                    // simple_list always holds exactly one entry: picturePath when
                                    // the file exists, else the chosen remote or local URL.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(url);
                                    postcard.withStringArrayList("simple_list", list);
                                    // A read ack is sent only for a received, not yet acked,
                                    // non-group message. acked is set only after the ack call
                                    // returns, and a thrown ack is printed while navigation still
                                    // proceeds.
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

            // While in progress, a placeholder is shown and progress is tracked. Otherwise the
            // progress views are hidden and the image is loaded from the remote URL, or the
            // placeholder is shown when there is none.
            if (model.status() == EMMessage.Status.INPROGRESS) {
                pictureImage.setImageResource(R.drawable.default_image);
                trackDownloadProgress(model);
            } else {
                progressBar.setVisibility(View.GONE);
                percentageText.setVisibility(View.GONE);
                EMImageMessageBody imageBody = (EMImageMessageBody) model.getBody();
                if (imageBody.getRemoteUrl() != null) {
                    Tools.displayImageHx(imageBody.getRemoteUrl(), pictureImage, context);
                } else {
                    pictureImage.setImageResource(R.drawable.default_image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
