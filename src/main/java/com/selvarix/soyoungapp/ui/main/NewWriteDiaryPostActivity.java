/*
 * Screen for writing a diary entry, an ordinary post or a question, chosen by intent extras; text,
 * images and at most one video sit as child views of postLayout below a main text field. Intent
 * data is read first, then any locally cached draft for that kind is restored, and saveDraft
 * writes the same cache back when instance state is saved or the save-and-exit choice is taken.
 * Submitting validates the form, rebuilds imagePaths from the child views and hands them with the
 * shared UploadThread to a PublishTask. Each upload response writes its server URL into the
 * matching child and bumps shared counters; once every path has answered, publishDiary or
 * publishPost turns the children into an HTML body and sends it. isSubmitting is the flag that the
 * upload, dialog, network and cancel paths share to stop work after the user backs out.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.component_data.service.ClearPostDataService;
import com.fenberex.common.config.AppConfig;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.FileUtils;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.cache.ObjectCache;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.file.TempFileUtils;
import com.fenberex.common.utils.format.DateUtils;
import com.fenberex.common.utils.format.TextFormatUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyCheckBox;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.GetRecoverPostRequest;
import com.selvarix.soyoungapp.request.PictureUploadRequest;
import com.selvarix.soyoungapp.request.PublishDiaryRequest;
import com.selvarix.soyoungapp.request.PublishPostRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.selvarix.soyoungapp.request.response.UploadedPicture;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.base.EmotionController;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.base.SiXinController;
import com.selvarix.soyoungapp.beauty.showpic.ImageShoweActivity;
import com.selvarix.soyoungapp.event.PostEvent;
import com.selvarix.soyoungapp.event.PublishDariyEvent;
import com.selvarix.soyoungapp.event.PublishPostEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.adapter.DayListAdapter;
import com.selvarix.soyoungapp.message.EmojiFlowAdapter;
import com.selvarix.soyoungapp.model.PublishDiaryResultModel;
import com.selvarix.soyoungapp.model.beauty.Item;
import com.selvarix.soyoungapp.reply.face.ChatEmoji;
import com.selvarix.soyoungapp.reply.face.FaceConversionUtil;
import com.selvarix.soyoungapp.ui.main.index.APostParent;
import com.selvarix.soyoungapp.ui.main.index.CustomPostImg;
import com.selvarix.soyoungapp.ui.main.index.CustomPostVideoImg;
import com.selvarix.soyoungapp.ui.main.index.ISettingCover;
import com.selvarix.soyoungapp.ui.main.index.OnImgClickListener;
import com.selvarix.soyoungapp.ui.main.index.OnImgDeleteListener;
import com.selvarix.soyoungapp.ui.main.index.OnPostFocusListener;
import com.selvarix.soyoungapp.ui.main.mainpage.PLVideoTextureActivity;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.model.WriteDiarySaveModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.ui.main.writediary.UploadThread;
import com.selvarix.soyoungapp.ui.main.writediary.WritePostAddAsk;
import com.selvarix.soyoungapp.ui.main.writediary.WritePostAddTags;
import com.selvarix.soyoungapp.ui.main.writediary.PublishTask;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Config;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.TaskToastUtils;
import com.selvarix.soyoungapp.utils.Tools;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.taptwo.android.widget.LineFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * The members context, mImmersionBar, statisticBuilder, onLoading, onLoadingSucc, onLoadFail,
 * sendRequest, setDialogDismissListener and dialogDismiss used below are not declared here and are
 * inherited through BaseActivity.
 */
public class NewWriteDiaryPostActivity extends BaseActivity {
    private final String logTag = "NewWriteDiaryPostActivity";
    /**
     * Request code for the calendar record screen. The other request codes are literals: 1 and 2
     * for the ask and tag pickers, 10 for picked images, 11 for the image viewer and 12 for the
     * video selector; onActivityResult branches on all of them.
     */
    private final int calendarRequestCode = 100;
    /**
     * Read from the isDiary extra; it switches the title, hints, extra diary rows, submit checks,
     * the draft cache key and whether publishDiary or publishPost is called.
     */
    boolean isDiary = false;
    /**
     * Set true only when a submit passes validation and cleared by the dismiss listener, a lost
     * network broadcast or cancelUploads. The upload callback and the retry dialog check it before
     * publishing, so clearing it stops a submit that is still in progress.
     */
    boolean isSubmitting = false;
    /**
     * Attached only when the submit has images to upload, so that dismissing the loading dialog
     * during an upload clears isSubmitting and the pending publish is skipped.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (isSubmitting) {
                isSubmitting = false;
            }
        }
    };
    /**
     * The child whose image was last tapped; when the image viewer returns under the edit request
     * code, its new path is written into this child.
     */
    private APostParent currentPostItem;
    private ScrollView postScrollView;
    private SyTextView titleText, itemsText;
    private LinearLayout writeLayout;
    private LinearLayout contentLayout;
    private LinearLayout popBottomLayout;
    private LinearLayout dayLayout, lineLayout, dateLayout,
            symptomLayout;
    private RelativeLayout itemLayout, tipsLayout;
    private RelativeLayout bottomBtnLayout;
    private LinearLayout bottomToolLayout;
    private LinearLayout postLayout;
    private LinearLayout faceChooseLayout;
    private RelativeLayout inputLayout;
    private RelativeLayout pLayout;
    private SyCheckBox faceCheckBox;
    private SyEditText contentEdit;
    private SyEditText postTitleEdit;
    /**
     * The field that the emoji panel and the keyboard toggle act on; it starts as contentEdit and
     * follows focus between the title, contentEdit and the child captions.
     */
    private SyEditText currentEditText;
    private ImageView imgInsertButton, videoInsertButton, closeInputImg;
    private ViewFlow emojiViewFlow;
    private EmojiFlowAdapter emojiAdapter;
    private List<List<ChatEmoji>> emojiPages;
    private SyTextView tagsNameText, postTypeText, addTagLeftText;
    private LinearLayout addTagLayout;
    private ImageView tipsPostImage, tipsDiaryImage;
    private RatingBar starRatingBar;
    private TopBar topBar;
    private SyTextView howToGetReplyText;
    private RelativeLayout getReplyLayout;
    private RelativeLayout popDayLayout;
    private SyTextView dayNumText, dayNumLeftText, dayNumRightText;
    private Switch rewardSwitch;
    private SyTextView popTitleText, diaryCancelText, diaryOkText, warningText;
    private RxPermissions permissions;
    /**
     * Set when the posting agreement dialog opens after its 500 ms delay.
     */
    private boolean agreementShown = false;
    /**
     * One entry per day offset from dateText, from 0 through maxDay inclusive; it is built the
     * first time the day picker opens and reused afterwards.
     */
    private List<DayListModel> dayList = new ArrayList<>();
    private DayListAdapter dayListAdapter;
    /**
     * Created and started in onCreate and quit in onDestroy; cancelUploads clears its queue.
     */
    private UploadThread imageUploader = null;
    /**
     * Size in bytes of the video file, measured in collectImagePaths; it is sent formatted by
     * TextFormatUtils.formatFileSize and stays 0 if measuring fails.
     */
    private long videoSize = 0;
    /**
     * Set by any failed, non-zero or unparsable upload response during the current submit and
     * reset to false when a new submit starts; together with uploadedCount it decides whether the
     * retry dialog appears.
     */
    private boolean uploadFailed = false;
    /**
     * Required before a diary can be submitted; it comes from the calendar record result or from a
     * restored draft.
     */
    private String calendarId = "";
    private String stars = "";
    private boolean isAsk = false;
    private String hospitalId = "";
    private String doctorId = "";
    private ArrayList<ItemMenu> itemMenus = new ArrayList<>();
    private String dateText = "";
    /**
     * Upper bound for the day picker, in days after dateText; 1800 is also the default of the
     * max_day extra, and initIntentData narrows it to the elapsed day count when it is still 1800.
     */
    private int maxDay = 1800;
    private String itemsName = "";
    private String centerTitle = "";
    /**
     * Date sent with a diary: today by default, otherwise dateText plus dayCount days, and
     * recomputed when a day is picked or a draft or recovered post is loaded.
     */
    private String postDate = "";
    /**
     * Days from dateText to the chosen date; it is also the selected row index in the day list,
     * since row i is dateText plus i days.
     */
    private int dayCount = 0;
    private boolean isNewDiary = false;
    private String tagName = "";
    /**
     * Successful uploads in the current submit. The upload callback compares it with
     * imagePaths.size() to choose between publishing and the retry dialog, and the retry dialog
     * reports the difference as remaining images.
     */
    private int uploadedCount = 0;
    /**
     * Counts upload responses, not pictures, and is reset to 0 once it reaches imagePaths.size().
     * It also serves as the fallback child index when a response carries no usable request tag.
     */
    private volatile int uploadIndex = 0;
    private String groupId = "";
    private String coverImgUrl = "";
    private String tagIds = "";
    private String eventId = "";
    /**
     * Menu code of the visibility choice (0, 1 or 2); publishDiary and publishPost map it to the
     * server's type and anonymous values.
     */
    private String postType = "0";
    private String pid = "";
    /**
     * Before submit it collects picked and restored image paths. At submit, collectImagePaths
     * rebuilds it with one entry per image or video child in layout order (the image path, or the
     * video's local thumbnail), so its size is the number of uploads expected.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds at most one path: the video button refuses a second video and addVideoItem clears the
     * list before adding.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private int imageCount = 0;
    /**
     * True while the emoji panel was chosen from the face toggle; the keyboard listener then
     * leaves the toolbar visibility alone and only adjusts the scroll view margin.
     */
    private boolean faceVisible = false;
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Kept so that cancelUploads can cancel the task of the current submit.
     */
    private PublishTask zipTask;
    private boolean isCircle = false;
    /**
     * Sent to the ask picker as its current selection; set from the ask_item_id extra.
     */
    private String askItemId = "";
    private ApiResponse.ResponseCallback<PublishDiaryResultModel> diaryCallback = new ApiResponse.ResponseCallback<PublishDiaryResultModel>() {
        @Override
        public void onResponse(ApiResponse<PublishDiaryResultModel> stringApiResponse) {
            // The loading view is hidden first, so it goes away for null, failed and successful
            // responses alike.
            onLoadingSucc();
            if (stringApiResponse != null && stringApiResponse.isSuccess()) {

                // A non-"0" error code shows the server message and deletes temporary files on a
                // worker thread so the file work stays off the main thread; the screen stays open
                // with its content so the user can submit again.
                if (!stringApiResponse.result.getErrorCode().equals("0")) {
                    ToastUtils.showToast(context, stringApiResponse.result.getErrorMsg());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(logTag, "onResponse: del..pub error== 0");
                            TempFileUtils.deleteTempFiles();
                        }
                    }).start();
                } else {
                    // Success is acted on only when a post id came back; without one, nothing
                    // beyond hiding the loading view happens.
                    if (stringApiResponse.result.getPost_id() != null) {
                        PublishDariyEvent publishDariyEvent = new PublishDariyEvent();
                        EventBus.getDefault().post(publishDariyEvent);
                        TaskToastUtils.showToast(context, stringApiResponse.result.mission_status, stringApiResponse.result.getErrorMsg());
                        clearDraftAfterPublish();

                        // The ClearPostDataService is started only when the entry contained a
                        // video.
                        if (videoPaths != null && videoPaths.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(NewWriteDiaryPostActivity.this, ClearPostDataService.class);
                            startService(intent);
                        }
                        // Opens the published entry by its id and finishes, so pressing back does
                        // not return to the filled-in editor.
                        Intent intent = new Intent(context, BeautyContentNewActivity.class);
                        intent.putExtra("post_id", stringApiResponse.result.getPost_id());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    };
    /**
     * Same flow for posts; the loading view is hidden for every response.
     */
    private ApiResponse.ResponseCallback<PublishDiaryResultModel> postCallback = new ApiResponse.ResponseCallback<PublishDiaryResultModel>() {
        @Override
        public void onResponse(ApiResponse<PublishDiaryResultModel> stringApiResponse) {
            onLoadingSucc();
            if (stringApiResponse != null && stringApiResponse.isSuccess()) {
                // Same error handling as the diary callback: the message is shown and temporary
                // files are deleted on a worker thread.
                if (!stringApiResponse.result.getErrorCode().equals("0")) {
                    ToastUtils.showToast(context, stringApiResponse.result.getErrorMsg());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(logTag, "onResponse: del..addThread error== 0");
                            TempFileUtils.deleteTempFiles();
                        }
                    }).start();
                } else {
                    /**
                     * 帖子参与活动
                     */
                    if (!TextUtils.isEmpty(eventId)) {
                        // An event post posts both PublishPostEvent and PostEvent, clears the
                        // draft and finishes without opening the post, so it needs no post id; its
                        // toast uses the join-success string instead of the server message.
                        PublishPostEvent publishPostEvent = new PublishPostEvent();
                        EventBus.getDefault().post(publishPostEvent);
                        EventBus.getDefault().post(new PostEvent());
                        clearDraftAfterPublish();
                        if (stringApiResponse.result != null) {
                            TaskToastUtils.showToast(context, stringApiResponse.result.mission_status, getResources().getString(R.string.post_join_success_text));
                        } else {
                            ToastUtils.showToast(context, getResources().getString(R.string.post_join_success_text));
                        }
                        finish();
                        /**
                         * 帖子普通流程
                         */
                    } else {
                        // PublishPostEvent is posted even when no post id came back; clearing the
                        // draft, the video cleanup and opening the post happen only with an id.
                        PublishPostEvent publishPostEvent = new PublishPostEvent();
                        EventBus.getDefault().post(publishPostEvent);
                        if (stringApiResponse.result.getPost_id() != null) {
                            TaskToastUtils.showToast(context, stringApiResponse.result.mission_status, stringApiResponse.result.getErrorMsg());
                            clearDraftAfterPublish();
                            if (videoPaths != null && videoPaths.size() > 0) {
                                Intent intent = new Intent();
                                intent.setClass(NewWriteDiaryPostActivity.this, ClearPostDataService.class);
                                startService(intent);
                            }
                            Intent intent = new Intent(context, BeautyContentNewActivity.class);
                            intent.putExtra("post_id", stringApiResponse.result.getPost_id());
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }
    };
    /**
     * Handles each upload response. A response counts as one step of uploadIndex whatever it
     * contains; successful entries fill their child's upload fields, and the last expected
     * response triggers either the publish or the retry dialog.
     */
    private ApiResponse.ResponseCallback<List<UploadedPicture>> imageUploadCallback = new ApiResponse.ResponseCallback<List<UploadedPicture>>() {
        @Override
        public void onResponse(ApiResponse<List<UploadedPicture>> stringApiResponse) {
            // A null response or null result is treated as a failed upload but still advances
            // uploadIndex below.
            if (stringApiResponse != null && stringApiResponse.result != null) {
                boolean success = false;
                List<UploadedPicture> responses;
                // A fully successful request keeps all entries; otherwise only entries with
                // statusCode 200 are kept, and success means at least one such entry exists.
                if (stringApiResponse.isSuccess()) {
                    success = true;
                    responses = stringApiResponse.result;
                } else {
                    responses = new ArrayList<>();
                    for (UploadedPicture response : stringApiResponse.result) {
                        if (response.statusCode == 200) {
                            success = true;
                            responses.add(response);
                        }
                    }
                }
                if (success) {
                    for (UploadedPicture response : responses) {
                        try {
                            // Each body is JSON carrying error, error_msg and, on success, url,
                            // width and height; an unparsable body is caught below and marks the
                            // upload failed.
                            JSONObject object = JSON.parseObject(response.body);
                            int error = object.getIntValue("error");
                            String error_msg = object.getString("error_msg");
                            // The child index defaults to uploadIndex and is replaced by the
                            // request tag, which the uploader callback in onCreate sets to the
                            // index it was given; a tag that does not parse falls back to
                            // uploadIndex and is reported.
                            int ind = uploadIndex;
                            try {
                                if (stringApiResponse.request != null) {
                                    ind = Integer.parseInt(String.valueOf(stringApiResponse.request.getTag()));
                                }
                            } catch (Exception ex) {
                                ind = uploadIndex;
                                CrashReport.postCatchedException(ex);
                            }

                            if (error == 0) {
                                // Once the submit has been cancelled, the callback returns at
                                // once, so uploadIndex is not advanced and neither publishing nor
                                // the retry dialog follows.
                                if (isSubmitting) {
                                    applyImageUploadResult(ind, object);
                                    // imageCount starts at 0 and is not changed in this class, and
                                    // uploadedCount is reset to 0 at each submit, so the first
                                    // successful response of a batch puts its url into
                                    // coverImgUrl, overwriting what applyImageUploadResult may
                                    // have set for a marked cover child.
                                    if (uploadedCount == imageCount) {
                                        coverImgUrl = object.getString("url");
                                    }
                                    uploadedCount++;
                                    uploadedUrls.add(object.getString("url"));
                                } else {
                                    return;
                                }
                            } else {
                                // A non-zero error in the body counts as a failed upload, as does
                                // any exception while parsing or applying it.
                                uploadFailed = true;
                            }
                        } catch (Exception ex) {
                            uploadFailed = true;
                            CrashReport.postCatchedException(ex);
                            ThrowableExtension.printStackTrace(ex);
                        }
                    }
                } else {
                    uploadFailed = true;
                }
            } else {
                uploadFailed = true;
            }
            // Example: with 3 paths, the third response makes uploadIndex 3, equal to the size, so
            // it is reset to 0. If uploadedCount is 3 the entry is published (only while still
            // submitting); if one failed, uploadedCount is 2 and the retry dialog reports 1
            // remaining image.
            uploadIndex++;
            if (uploadIndex == imagePaths.size()) {
                uploadIndex = 0;
                if (uploadedCount == imagePaths.size()) {
                    if (isSubmitting) {
                        if (isDiary) {
                            publishDiary();
                        } else {
                            publishPost();
                        }
                    }
                } else if (uploadFailed && uploadedCount < imagePaths.size()) {
                    try {
                        // The dialog is built and shown inside a try block, and any exception is
                        // reported to CrashReport instead of being thrown out of the callback.
                        showUnsentImagesDialog();
                    } catch (Exception ex) {
                        CrashReport.postCatchedException(new Throwable(ex));
                    }
                }
            }
        }
    };
    private OnImgDeleteListener imgDeleteListener = new OnImgDeleteListener() {
        @Override
        public void onImgDelete(final long time, final int type) {
            // A type of 0 uses the image wording; any other type uses the video wording for the
            // confirmation text.
            String delete_text_img = getResources().getString(R.string.delete_text_img);
            if (type != 0) {
                delete_text_img = getResources().getString(R.string.delete_text_video);
            }
            AlertDialogUtils.show2BtnImg(context, delete_text_img, getResources().getString(R.string
                    .delete_post_cancle), getResources().getString(R.string.delete_post_ok), new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    AlertDialogUtils.dissDialog();
                    // Children are matched by their tag parsed as a long and compared with the
                    // time passed by the deleting child; a child without a tag is skipped.
                    for (int i = 0; i < postLayout.getChildCount(); i++) {
                        APostParent childAt = (APostParent) postLayout.getChildAt(i);
                        Object tag = childAt.getTag();
                        if (tag != null && Long.parseLong("" + tag) == time) {
                            // Deleting an image removes its path from imagePaths. Deleting a video
                            // clears videoPaths and the thumbnail path and starts
                            // ClearPostDataService, which lets a new video be added.
                            if (childAt.getImgType() == 0) {
                                imagePaths.remove(childAt.getImgPath());
                            } else if (childAt.getImgType() == 1) {
                                videoPaths.clear();
                                videoThumbPath = "";
                                Intent intent = new Intent();
                                intent.setClass(NewWriteDiaryPostActivity.this, ClearPostDataService.class);
                                startService(intent);
                            }
                            // The index of the previous child and the caption are taken before the
                            // child is removed, so that the caption text can be merged instead of
                            // lost.
                            int prevIndex = i > 0 ? i - 1 : -1;
                            String text = childAt.getText().toString();
                            postLayout.removeView(childAt);
                            // With no children left, the main field goes back to full height,
                            // matching the layout used for an empty draft.
                            if (postLayout.getChildCount() == 0) {
                                contentEdit.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                            // The caption is appended to the previous child's text, or to the main
                            // field when the deleted child was first, joined with <br> and with
                            // every newline style turned into <br>. Example: main text "Hi" and
                            // caption "a\nb" give "Hi<br>a<br>b" before getExpressionString
                            // renders the emoji.
                            if (!TextUtils.isEmpty(text)) {
                                if (prevIndex == -1) {
                                    String content = contentEdit.getText().toString() + "<br>" + text.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                    content = content.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                    contentEdit.setText(FaceConversionUtil.getInstance().getExpressionString(context,
                                            contentEdit.getTextSize(), content));
                                } else {
                                    APostParent preItem = (APostParent) postLayout.getChildAt(prevIndex);
                                    String content = preItem.getText().toString() + "<br>" + text.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                    content = content.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                                    preItem.setText(FaceConversionUtil.getInstance().getExpressionString(context,
                                            0, content));
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    private OnImgClickListener imgClickListener = new OnImgClickListener() {
        @Override
        public void onImgClick(long time) {
            for (int i = 0; i < postLayout.getChildCount(); i++) {
                APostParent childAt = (APostParent) postLayout.getChildAt(i);

                Object tag = childAt.getTag();
                if (tag != null && Long.parseLong("" + tag) == time) {
                    // Remembered so that the image viewer's result under request code 11 can
                    // update this child's path.
                    currentPostItem = childAt;
                    // Images open the viewer with the full imagePaths list and the tapped path as
                    // both selection and cover; videos open the player on the video's upload path
                    // with both player extras set to 0.
                    if (childAt.getImgType() == 0) {
                        Intent intent = new Intent(context,
                                ImageShoweActivity.class);
                        intent.putStringArrayListExtra("simple_list", imagePaths);
                        intent.putExtra("type", "edit_img");
                        intent.putExtra("selectImgUrl", currentPostItem.getImgPath());
                        intent.putExtra("cover_img", currentPostItem.getImgPath());
                        startActivityForResult(intent, 11);
                    } else if (childAt.getImgType() == 1) {
                        Intent intent = new Intent(context,
                                PLVideoTextureActivity.class);
                        intent.putExtra("videoPath", childAt.getImgUploadPath());
                        intent.putExtra("mediaCodec", 0);
                        intent.putExtra("liveStreaming", 0);
                        startActivity(intent);
                    }
                }
            }
        }
    };
    private OnPostFocusListener postFocusListener = new OnPostFocusListener() {

        @Override
        public void onPostFocus(boolean hasFocus, View v) {
            // currentEditText is set to the view on both focus gain and loss, so the emoji toggle
            // always targets the view that reported last.
            currentEditText = (SyEditText) v;
            // Gaining focus in a child caption routes emoji input to that caption and switches the
            // bottom area back to keyboard mode. On focus loss, emoji input moves back to
            // contentEdit only if contentEdit already holds focus.
            if (hasFocus) {
                if (v != null && v instanceof EditText) {
                    emojiAdapter.setEditText((SyEditText) v);
                    faceVisible = false;
                    bottomToolLayout.setVisibility(View.VISIBLE);
                    faceChooseLayout.setVisibility(View.GONE);
                    faceCheckBox.setChecked(false);
                }
            } else {
                if (contentEdit.isFocused()) {
                    emojiAdapter.setEditText(contentEdit);
                    faceVisible = false;
                    bottomToolLayout.setVisibility(View.VISIBLE);
                    faceChooseLayout.setVisibility(View.GONE);
                    faceCheckBox.setChecked(false);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_write_diary_post);
        initViews();
        initEmojiPanel();
        initIntentData();
        // Intent tag values win over the draft, because the draft fills tagIds and tagName only
        // when they are still empty; most diary fields are overwritten from the draft.
        restoreSavedDraft();
        // The uploader's callback gets a path and a child index. The request work is posted to the
        // main thread because it reads postLayout children; type_img is "0" when that child is a
        // video and "1" otherwise, including when the lookup fails.
        this.imageUploader = new UploadThread((path, ind) -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(logTag, "uploadIMG:" + path);
                String type_img = "1";
                try {
                    if (postLayout != null && postLayout.getChildAt(ind) != null) {
                        APostParent pots = (APostParent) postLayout.getChildAt(ind);
                        type_img = (pots.getImgType() == 1) ? "0" : "1";
                    }
                } catch (Exception ex) {
                    type_img = "1";
                    CrashReport.postCatchedException(ex);
                }
                PictureUploadRequest rq = new PictureUploadRequest(path, type_img,
                        imageUploadCallback);
                // The index travels as the request tag so that imageUploadCallback can find the
                // child this upload belongs to.
                rq.setTag(ind);
                RequestDispatcher.enqueue(rq);
            }
        }));
        imageUploader.start();

        // When there is a group id but no items name, the diary details are loaded from the server
        // instead of the intent.
        if (TextUtils.isEmpty(itemsName)
                && !TextUtils.isEmpty(groupId)) {
            loadRecoverPost();
        }
        showGagDialogIfNeeded();
    }

    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.1f);
        } else {
            mImmersionBar.statusBarColor(R.color.status_bar_color).statusBarDarkFont(false);
        }

        // The keyboard listener keeps the scroll view's bottom margin equal to the tool bar's
        // measured height while the bar is visible and 0 otherwise, so the bar does not cover the
        // end of the content.
        mImmersionBar.fitsSystemWindows(true).keyboardEnable(true).keyboardEnable(true, 16).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // Only when the emoji panel is not active does the tool bar follow the keyboard,
                // shown on popup and hidden on close; with the panel active, only the margin is
                // updated.
                if (!faceVisible) {
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    if (isPopup) {
                        bottomToolLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomToolLayout.setVisibility(View.GONE);
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) postScrollView.getLayoutParams();
                    if (bottomToolLayout.getVisibility() == View.VISIBLE) {
                        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomToolLayout.getMeasuredHeight());
                        postScrollView.setLayoutParams(lp);
                    } else {
                        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
                        postScrollView.setLayoutParams(lp);
                    }
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) postScrollView.getLayoutParams();
                    if (bottomToolLayout.getVisibility() == View.VISIBLE) {
                        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomToolLayout.getMeasuredHeight());
                        postScrollView.setLayoutParams(lp);
                    } else {
                        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
                        postScrollView.setLayoutParams(lp);
                    }
                }
            }
        }).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view using the activity's simple class name and the entry number from
        // LoginDataCenterController.
        statisticBuilder.setCurrentPage(this.context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
    }

    /**
     * 显示禁言提示框
     */
    private void showGagDialogIfNeeded() {
        // When the post gag flag is "1", a dialog with the server-supplied text is shown and its
        // button closes the screen, so a gagged user cannot write.
        if ("1".equalsIgnoreCase(SiXinController.getInstance().post_gag_yn)) {
            AlertDialogUtils.showDisLoginDailog(context, SiXinController.getInstance().post_gag_str,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AlertDialogUtils.dissDialog();
                            NewWriteDiaryPostActivity.this.finish();
                        }
                    });
        }
    }

    private void initViews() {
        permissions = new RxPermissions(this);
        // The network receiver is registered here and unregistered in onDestroy.
        registerNetChangeReceiver();
        postLayout = (LinearLayout) findViewById(R.id.post_layout);
        postScrollView = (ScrollView) findViewById(R.id.new_write_post_scrollview);
        // On a drag inside the scroll view, the keyboard, emoji panel and tool bar are hidden
        // after 100 ms; returning false lets the scroll itself go ahead.
        postScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            KeyboardUtils.hideKeyboard(context, contentEdit);
                            faceCheckBox.setChecked(false);
                            faceChooseLayout.setVisibility(View.GONE);
                            bottomToolLayout.setVisibility(View.GONE);
                        }
                    }, 100);
                }

                return false;
            }
        });
        imgInsertButton = (ImageView) findViewById(R.id.img_insert);
        // Clicks go through RxPermissions for the storage permissions; the picker opens only when
        // they are granted, and the picked paths come back in the request code 10 branch of
        // onActivityResult.
        RxView.clicks(imgInsertButton).compose(permissions.ensure("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")).subscribe((Consumer<Boolean>) granted -> {
            KeyboardUtils.hideKeyboard(context, contentEdit);
            if (granted) {
                PictureJumpUtils.toSelectPic(NewWriteDiaryPostActivity.this, 9, 10, imagePaths);
            } else {
                FenberexPermissionUtils.noFenberexPermissionDialogDo((Activity) context
                        , getResources().getString(R.string.permission_read_external_hint), null, null);
            }
        });
        videoInsertButton = (ImageView) findViewById(R.id.vedio_insert);
        // The video button is hidden unless the cached video_yn flag is non-zero.
        int vedioYn = CacheUtils.getInt(context, "video_yn", 0);
        if (vedioYn == 0) {
            videoInsertButton.setVisibility(View.GONE);
        } else {
            videoInsertButton.setVisibility(View.VISIBLE);
        }
        RxView.clicks(videoInsertButton).compose(permissions.ensure("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The flag is read again at click time, so a change in the cache after the
                    // screen opened is still honoured.
                    int videoyn = CacheUtils.getInt(context, "video_yn", 0);
                    boolean voideOn = videoyn != 0;
                    if (!voideOn) {
                        ToastUtils.showTip(context, R.string.no_upload_authority);
                    } else {
                        // 只允许上传一个视频
                        if (videoPaths.size() > 0) {
                            ToastUtils.showTip(context, R.string.only_one_video);
                            return;
                        }
                        KeyboardUtils.hideKeyboard(context, contentEdit);
                        Intent intent = new Intent(context, SelectVideoActivity.class);
                        startActivityForResult(intent, 12);
                        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    }
                } else {
                    FenberexPermissionUtils.noFenberexPermissionDo(NewWriteDiaryPostActivity.this);
                }
            }
        });

        writeLayout = (LinearLayout) findViewById(R.id.write_layout);
        postTitleEdit = (SyEditText) findViewById(R.id.post_title);
        // The title watcher only warns about length; it does not limit what is typed.
        postTitleEdit.addTextChangedListener(textLengthWatcher);
        postTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentEditText = postTitleEdit;
                    // While the title has focus, the emoji adapter keeps targeting contentEdit,
                    // but currentEditText points at the title for the keyboard toggle.
                    emojiAdapter.setEditText(contentEdit);
                    faceVisible = false;
                    bottomToolLayout.setVisibility(View.VISIBLE);
                    faceChooseLayout.setVisibility(View.GONE);
                    faceCheckBox.setChecked(false);
                }
            }
        });

        tipsLayout = (RelativeLayout) findViewById(R.id.tips_layout);
        tipsPostImage = (ImageView) findViewById(R.id.tips_img_post);
        tipsDiaryImage = (ImageView) findViewById(R.id.tips_img_diary);
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tips overlay records that the guide was shown and hides it.
                ScreenUtils.setGuideShown(context);
                tipsLayout.setVisibility(View.GONE);
            }
        });

        addTagLayout = (LinearLayout) findViewById(R.id.add_tag_layout);
        tagsNameText = (SyTextView) findViewById(R.id.tags_name);
        addTagLeftText = (SyTextView) findViewById(R.id.add_tag_left);
        howToGetReplyText = (SyTextView) findViewById(R.id.how_to_get_reply_quickly);
        getReplyLayout = (RelativeLayout) findViewById(R.id.get_reply_rl);
        // throttleFirst drops clicks within 1.5 s of the previous one, so a double tap opens a
        // single picker. Questions use request code 1 with the ask selection; other posts use
        // request code 2 with the current tags and the circle flag.
        RxView.clicks(addTagLayout).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isAsk) {
                    startActivityForResult(new Intent(context, WritePostAddAsk.class).
                            putExtra("tag_ids", askItemId), 1);
                } else {
                    startActivityForResult(new Intent(context, WritePostAddTags.class).
                            putExtra("tag_ids", tagIds).
                            putExtra("tag_name", tagName).
                            putExtra("isCircle", isCircle), 2);
                }
            }
        });
        titleText = (SyTextView) findViewById(R.id.title);
        itemsText = (SyTextView) findViewById(R.id.items);

        // Until the user has agreed, the agreement dialog opens after a 500 ms timer on the main
        // thread. Its first button closes the screen; its second records the agreement and, for
        // questions, calls showAskHint.
        if (!Tools.getPostIsAgree(context)) {
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    onDelayFinished((Long) o);
                }

                public void onDelayFinished(@NonNull Long o) throws Exception {
                    NewWriteDiaryPostActivity.this.agreementShown = true;
                    AlertDialogUtils.showOneBtnDialogTitleHtml(NewWriteDiaryPostActivity.this.context,
                            "晨星用户发帖协议",
                            new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    AlertDialogUtils.dissDialog();
                                    NewWriteDiaryPostActivity.this.finish();
                                }
                            },
                            new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    AlertDialogUtils.dissDialog();
                                    Tools.setPostIsAgree(NewWriteDiaryPostActivity.this.context);
                                    if (NewWriteDiaryPostActivity.this.getIntent().getBooleanExtra("isAsk", false)) {
                                        NewWriteDiaryPostActivity.this.showAskHint();
                                    }
                                }
                            }).showAnim(null, null);
                }
            });
        }

        starRatingBar = (RatingBar) findViewById(R.id.myd_star);

        popDayLayout = (RelativeLayout) findViewById(R.id.pop_day_layout);
        // Tapping the dimmed backdrop closes whichever bottom popup is open, since all of them
        // share this layout.
        popDayLayout.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                Tools.hideListAnimation(popBottomLayout);
                popDayLayout.setVisibility(View.GONE);
            }
        });
        popBottomLayout = (LinearLayout) findViewById(R.id.pop_bottom_layout);

        symptomLayout = (LinearLayout) findViewById(R.id.symptom_layout);
        RxView.clicks(symptomLayout).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openCalendarRecord();
            }
        });


        popTitleText = (SyTextView) findViewById(R.id.title_pop);
        diaryCancelText = (SyTextView) findViewById(R.id.diary_cancle);
        bottomBtnLayout = (RelativeLayout) findViewById(R.id.bottom_btn_layout);
        diaryOkText = (SyTextView) findViewById(R.id.diary_ok);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        popTitleText.setText(R.string.how_much_day);
        dayNumText = (SyTextView) findViewById(R.id.day_num);
        dayNumLeftText = (SyTextView) findViewById(R.id.day_num_left);
        dayNumRightText = (SyTextView) findViewById(R.id.day_num_right);

        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDayPicker();
            }
        });

        itemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        dayLayout = (LinearLayout) findViewById(R.id.day_layout);
        lineLayout = (LinearLayout) findViewById(R.id.line_layout);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            // Any in-flight upload is cancelled before deciding. A completely empty screen just
            // closes (and for a diary also drops its cached draft); otherwise the save-or-discard
            // menu is shown.
            @Override
            public void onViewClick(View v) {
                cancelUploads();
                if (postLayout.getChildCount() <= 0 && TextUtils.isEmpty(contentEdit.getText()) && TextUtils.isEmpty(postTitleEdit.getText()) && imagePaths.size() <= 0 &&
                        TextUtils.isEmpty(tagsNameText.getText())) {
                    if (isDiary) {
                        ObjectCache.remove(context, "savewritepost_diary" + groupId);
                    }
                    finish();
                    Tools.hideInputWindow(NewWriteDiaryPostActivity.this, contentEdit);
                } else {
                    confirmExit();
                }
            }
        });
        topBar.setTopBarBg(context.getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(context.getResources().getColor(R.color.topbar_title));
        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        topBar.getRightBtn().setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px
                (context, 5), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5));
        topBar.setRightText(R.string.new_diary_post);
        topBar.setRightTextColor(context.getResources().getColor(R.color.white));
        topBar.setRightClick(new BaseOnClickListener() {
            // Submit runs its checks in order: content text, tags for non-question posts, and for
            // a diary at least one child and a calendar record, then the network. Each failed
            // check shows a toast and returns before any state changes.
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideKeyboard(context, contentEdit);
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtils.showToast(context, getResources().getString(R.string.content_alert_text));
                    return;
                }
                if (!isAsk && TextUtils.isEmpty(tagIds)) {
                    ToastUtils.showToast(context, getResources().getString(R.string.tag_alert_text));
                    return;
                }
                if (isDiary) {
                    if (postLayout == null || postLayout.getChildCount() == 0) {
                        ToastUtils.showToast(context, getResources().getString(R.string.choose_picture_alert_text));
                        return;
                    }
                    // The empty branch lets a diary continue only when calendarId is set;
                    // otherwise it stops with the symptom prompt.
                    if (!TextUtils.isEmpty(calendarId)) {
                    } else {
                        ToastUtils.showToast(context, getResources().getString(R.string.zhengzhuang_alert_text));
                        return;
                    }
                }
                if (!DensityUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToastById(context, R.string.no_net);
                    return;
                }
                // The loading view is shown and imagePaths is rebuilt before the counters are
                // reset, so the counts below refer to this submit's list.
                NewWriteDiaryPostActivity.this.onLoading(R.color.transparent);
                NewWriteDiaryPostActivity.this.collectImagePaths();
                isSubmitting = true;
                uploadedCount = 0;
                uploadIndex = 0;
                uploadFailed = false;
                uploadedUrls.clear();
                // With something to upload, the dismiss listener is attached and publishing waits
                // for the upload callback; with nothing to upload, the entry is published at once.
                if (imagePaths.size() > 0) {
                    setDialogDismissListener(dismissListener);
                    try {
                        /**
                         * check sdcard file
                         */
                        boolean filecheck = true;
                        // Every path must still exist on disk; the first missing one stops the
                        // submit and names its 1-based position, so a missing second path shows 2.
                        // The return leaves the click handler before the event below is posted.
                        for (int i = 0; i < NewWriteDiaryPostActivity.this.imagePaths.size(); i++) {
                            File checkfile = new File(NewWriteDiaryPostActivity.this.imagePaths.get(i));
                            if (!checkfile.exists()) {
                                onLoadingSucc();
                                ToastUtils.showToast(context, "请重新上传第" + (i + 1) + "张图片");
                                filecheck = false;
                                break;
                            }
                        }
                        if (!filecheck) {
                            return;
                        }
                        // The task receives the rebuilt paths and the shared uploader; if building
                        // or starting it throws, temporary files are deleted and an upload-failed
                        // toast is shown.
                        zipTask = new PublishTask(imagePaths, imageUploader);
                        zipTask.execute();
                    } catch (Exception e) {
                        //显示压缩失败的提示信息
                        LogUtils.e(logTag, "zip fail: ");
                        ToastUtils.showToast(context, "上传图片失败.请重新选取图片");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                TempFileUtils.deleteTempFiles();
                            }
                        }).start();
                    }
                } else if (isDiary) {
                    publishDiary();
                } else {
                    publishPost();
                }
                // Posted on every path that reaches the end of the handler, including the upload
                // failure caught above.
                EventBus.getDefault().post(new YuYueSuccessEvent());
            }
        });

        pLayout = (RelativeLayout) findViewById(R.id.p_layout);
        bottomToolLayout = (LinearLayout) findViewById(R.id.b_layout);
        faceCheckBox = (SyCheckBox) findViewById(R.id.text_face);
        faceCheckBox.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Checking the box hides the keyboard and shows the emoji panel 100 ms later;
                // unchecking hides the panel, keeps the tool bar visible and reopens the keyboard
                // on currentEditText 100 ms later.
                if (faceCheckBox.isChecked()) {
                    faceVisible = true;
                    KeyboardUtils.hideKeyboard(context, currentEditText);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceChooseLayout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    emojiAdapter.setEditText(currentEditText);
                    faceVisible = false;
                    bottomToolLayout.setVisibility(View.VISIBLE);
                    faceChooseLayout.setVisibility(View.GONE);
                    faceCheckBox.setChecked(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showKeyboard(context, currentEditText);
                        }
                    }, 100);
                }
            }
        });
        inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
        warningText = (SyTextView) findViewById(R.id.warning);
        postTypeText = (SyTextView) findViewById(R.id.post_type);
        postTypeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the visibility menu in the shared bottom popup.
                showPostTypeMenu();
            }
        });

        contentEdit = (SyEditText) findViewById(R.id.post_content);
        currentEditText = contentEdit;
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When contentEdit gains focus, emoji input and the keyboard toggle move back to
                // it and the bottom area returns to keyboard mode.
                if (hasFocus) {
                    currentEditText = contentEdit;
                    emojiAdapter.setEditText(contentEdit);
                    faceVisible = false;
                    bottomToolLayout.setVisibility(View.VISIBLE);
                    faceChooseLayout.setVisibility(View.GONE);
                    faceCheckBox.setChecked(false);
                }
            }
        });
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentEdit.requestFocus();
                currentEditText = contentEdit;
                emojiAdapter.setEditText(contentEdit);
                faceVisible = false;
                bottomToolLayout.setVisibility(View.VISIBLE);
                faceChooseLayout.setVisibility(View.GONE);
                faceCheckBox.setChecked(false);
            }
        });
        closeInputImg = (ImageView) findViewById(R.id.close_input);
        closeInputImg.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideKeyboard(context, contentEdit);
                bottomToolLayout.setVisibility(View.GONE);
                faceChooseLayout.setVisibility(View.GONE);
                faceCheckBox.setChecked(false);
            }
        });
        // The warning text is underlined and opens the agreement dialog with no button handlers,
        // for reading only.
        warningText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        warningText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                AlertDialogUtils.showOneBtnDialogTitleHtml(context, "晨星用户发帖协议", null, null);
            }
        });

        rewardSwitch = (Switch) findViewById(R.id.reward_toggon);
    }

    /**
     * Must run after initViews, because the adapter is created with contentEdit as its first
     * target.
     */
    public void initEmojiPanel() {
        emojiPages = EmotionController.getInstance().getEmojis();
        emojiViewFlow = (ViewFlow) findViewById(R.id.contains);
        faceChooseLayout = (LinearLayout) findViewById(R.id.facechoose);
        emojiAdapter = new EmojiFlowAdapter(emojiPages, context, contentEdit);
        LineFlowIndicator indic = (LineFlowIndicator) findViewById(R.id.viewflowindic);
        emojiViewFlow.setFlowIndicator(indic);
        emojiViewFlow.setAdapter(emojiAdapter);
    }

    /**
     * Builds the visibility menu in the shared popup: diaries get three choices and other posts
     * two. Each row's view id is its index, which the click switch maps to postType.
     */
    private void showPostTypeMenu() {
        KeyboardUtils.hideKeyboard(context, contentEdit);
        setBottomToolsVisible(false);
        popTitleText.setText(R.string.write_post_type);
        popTitleText.setVisibility(View.VISIBLE);
        String[] menuTitles = isDiary ? new String[]{"公开", "匿名公开", "私密(仅自己可见)"} : new String[]{"公开", "匿名公开"};

        contentLayout.removeAllViews();
        for (int i = 0; i < menuTitles.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.write_pop_item_layout,
                    null);
            SyTextView contentText = (SyTextView) view.findViewById(R.id.title);
            LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.bg);
            contentText.setText(menuTitles[i]);
            view.setId(i);
            // The row matching the current postType is drawn in the accent colour.
            if (postType.equalsIgnoreCase("0") && i == 0) {
                contentText.setTextColor(Color.parseColor("#2cc7c5"));
            } else if (postType.equalsIgnoreCase("1") && i == 1) {
                contentText.setTextColor(Color.parseColor("#2cc7c5"));
            } else if (postType.equalsIgnoreCase("2") && i == 2) {
                contentText.setTextColor(Color.parseColor("#2cc7c5"));
            }
            // Returning false keeps the click listener working while the row shows a pressed
            // background between down and up.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    return false;
                }
            });
            view.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    int temp = v.getId();
                    // Sets postType, the label and the icon for the chosen index, then closes the
                    // popup.
                    switch (temp) {
                        case 0:
                            postType = "0";
                            postTypeText.setText("公开");
                            postTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_type1
                                    , 0, 0, 0);
                            v.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            break;
                        case 1:
                            postType = "1";
                            postTypeText.setText("匿名公开");
                            postTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_type2
                                    , 0, 0, 0);
                            v.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            break;
                        case 2:
                            postType = "2";
                            postTypeText.setText("私密");
                            postTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_type3
                                    , 0, 0, 0);
                            v.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            break;
                    }
                    Tools.hideListAnimation(popBottomLayout);
                    popDayLayout.setVisibility(View.GONE);
                }
            });
            contentLayout.addView(view);
        }
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        popDayLayout.setVisibility(View.VISIBLE);
        Tools.showListAnimation(popBottomLayout);
    }

    private NetChangeReceiver netChangeReceiver;

    /**
     * Listens for the app's own net.change.msg broadcast with priority 3; any exception during
     * registration is swallowed.
     */
    private void registerNetChangeReceiver() {
        try {
            netChangeReceiver = new NetChangeReceiver();
            IntentFilter intentFilter = new IntentFilter("net.change.msg");
            intentFilter.setPriority(3);
            registerReceiver(netChangeReceiver, intentFilter);
        } catch (Exception ex) {

        }
    }

    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only a change with no available network acts: the submit is marked stopped and
                // the loading dialog is dismissed.
                if (intent.getAction().equalsIgnoreCase("net.change.msg") && !DensityUtils.isNetworkAvailable(context)) {
                    isSubmitting = false;
                    NewWriteDiaryPostActivity.this.dialogDismiss();
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * Fills the screen's state from the launching intent and then adjusts the layout for diary,
     * question or post.
     */
    private void initIntentData() {
        isNewDiary = getIntent().getBooleanExtra("isNewDiary", false);
        if (getIntent().hasExtra("event_id")) {
            eventId = getIntent().getStringExtra("event_id");
        }
        pid = getIntent().getStringExtra("pid");
        itemsName = getIntent().getStringExtra("itemsName");
        // 1800 is the default when no max_day extra is given; the diary branch below narrows it.
        maxDay = getIntent().getIntExtra("max_day", 1800);
        dateText = getIntent().getStringExtra("titleText");
        groupId = getIntent().getStringExtra("group_id");
        postDate = Tools.getToday();
        isDiary = getIntent().getBooleanExtra("isDiary", false);
        isCircle = getIntent().getBooleanExtra("isCircle", false);

        // A tag given by extra is shown straight away and not replaced by a restored draft.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tag_id"))) {
            tagIds = getIntent().getStringExtra("tag_id");
            tagName = getIntent().getStringExtra("tag_name");
            tagsNameText.setText(tagName);
        }
        isAsk = getIntent().getBooleanExtra("isAsk", false);
        if (isAsk) {
            if (getIntent().hasExtra("ask_item_id")) {
                askItemId = getIntent().getStringExtra("ask_item_id");
            }
        }

        // Hospital and doctor ids are normalised from null to "" before they are sent or cached.
        hospitalId = getIntent().getStringExtra("hospital_id");
        if (hospitalId == null) {
            hospitalId = "";
        }
        doctorId = getIntent().getStringExtra("doctor_id");
        if (doctorId == null) {
            doctorId = "";
        }

        // A view intent can come from a link: the /answer path turns the screen into a question,
        // and tag_ids, isCircle and event_id are read from the query. tagIds takes the query value
        // even when it is absent, which leaves it null.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri url = getIntent().getData();
            if (url != null) {
                String requestPath = url.getPath();
                if (!TextUtils.isEmpty(requestPath) && "/answer".equals(requestPath)) {
                    isAsk = true;
                }
                tagIds = url.getQueryParameter("tag_ids");
                isCircle = url.getBooleanQueryParameter("isCircle", false);
                // When tag_ids equals "829", the tag label is set from the write_hot_action string
                // resource.
                if (!TextUtils.isEmpty(tagIds) && "829".equalsIgnoreCase(tagIds)) {
                    tagName = getString(R.string.write_hot_action);
                    tagsNameText.setText(tagName);
                }
                if (!TextUtils.isEmpty(url.getQueryParameter("event_id"))) {
                    eventId = url.getQueryParameter("event_id");
                }
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("tag_id"))) {
            tagIds = getIntent().getStringExtra("tag_id");
        }
        if (isAsk) {
            addTagLeftText.setText("提问领域");
            getReplyLayout.setVisibility(View.VISIBLE);
            howToGetReplyText.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent(context, WebCommonActivity.class);
                    intent.putExtra("url", Config.getInstance().MAIN + "/post/postquestion");
                    startActivity(intent);
                }
            });

            // The ask hint is called here unless the agreement dialog has already been shown.
            if (!agreementShown) {
                showAskHint();
            }
        } else {
            addTagLeftText.setText("添加标签");
            getReplyLayout.setVisibility(View.GONE);
        }
        if (isDiary) {
            centerTitle = getString(R.string.write_diary_txt);
            topBar.setCenterTitle(R.string.write_diary_txt);
            contentEdit.setHint(getResources().getString(R.string.diary_hint));
            itemLayout.setVisibility(View.VISIBLE);
            dayLayout.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);
            itemsText.setText(itemsName);
            // Example: a dateText ten days before today gives dayCount 10, and with the default
            // maxDay of 1800 maxDay becomes 10, so the day picker lists offsets 0 to 10. A date
            // that fails to parse leaves both unchanged.
            if (!TextUtils.isEmpty(dateText)) {
                titleText.setText(TextFormatUtils.formatDate(dateText));
                try {
                    dayCount = (int) DateUtils.daysBetween(dateText, Tools.getToday());
                    dayNumText.setText("" + dayCount);
                    if (maxDay == 1800) {
                        maxDay = dayCount;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            centerTitle = getString(R.string.write_post);
            writeLayout.setVisibility(View.VISIBLE);
            if (isAsk) {
                topBar.setCenterTitle(R.string.write_post_ask);
                contentEdit.setHint(getResources().getString(R.string.ask_hint));
            } else {
                topBar.setCenterTitle(R.string.write_post);
                contentEdit.setHint(getResources().getString(R.string.post_new_content_hint));
            }
            /**
             * 开始时gone
             */
            itemLayout.setVisibility(View.GONE);
            dayLayout.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复本地保存的草稿
     */
    private void restoreSavedDraft() {
        // Reads the draft from the cache key for this kind: per group for diaries, and one shared
        // key each for questions and posts.
        WriteDiarySaveModel diarySaveModel;
        if (isDiary) {
            diarySaveModel = ObjectCache.read(context, "savewritepost_diary" + groupId, WriteDiarySaveModel
                    .class);
        } else if (isAsk) {
            diarySaveModel = ObjectCache.read(context, "savewritepost_ask", WriteDiarySaveModel.class);
        } else {
            diarySaveModel = ObjectCache.read(context, "savewritepost_post", WriteDiarySaveModel.class);
        }

        if (diarySaveModel != null) {
            postTitleEdit.setText(diarySaveModel.getTitle());
            contentEdit.setText(FaceConversionUtil.getInstance().getExpressionString(context,
                    contentEdit.getTextSize(), diarySaveModel.getContent()));
            // Child views are rebuilt from the saved list in order, with images keeping their
            // caption, mark, size and cover flag and videos keeping their upload path and local
            // thumbnail.
            if (diarySaveModel.saveList != null && diarySaveModel.saveList.size() > 0) {
                postLayout.removeAllViews();
                for (int x = 0; x < diarySaveModel.saveList.size(); x++) {
                    WriteDiarySaveModel writeDiarySaveModel = diarySaveModel.saveList.get(x);
                    if (writeDiarySaveModel.imgType == 0) {
                        CustomPostImg aPostImg = new CustomPostImg(this, isDiary);
                        aPostImg.setPopView(pLayout);
                        aPostImg.setText(FaceConversionUtil.getInstance().getExpressionString(context, 0,
                                writeDiarySaveModel.imgText));
                        aPostImg.setMarkInfo(FaceConversionUtil.getInstance().getExpressionString(context, 0,
                                writeDiarySaveModel.imgMarkInfo));
                        aPostImg.setmImgHeigh(writeDiarySaveModel.imgHeigh);
                        aPostImg.setmImgWidth(writeDiarySaveModel.imgWidth);
                        aPostImg.setImgPath(writeDiarySaveModel.imgPath);
                        aPostImg.setOnImgDelete(imgDeleteListener);
                        aPostImg.setOnImgClick(imgClickListener);
                        aPostImg.setOnPostFocus(postFocusListener);
                        if (writeDiarySaveModel.iscover) {
                            aPostImg.setAsCover();
                        }
                        postLayout.addView(aPostImg);
                    } else if (writeDiarySaveModel.imgType == 1) {
                        APostParent videoItem = new CustomPostVideoImg(this);
                        videoItem.setText(FaceConversionUtil.getInstance().getExpressionString(context, 0,
                                writeDiarySaveModel.imgText));
                        videoItem.setImgPath(writeDiarySaveModel.imgPath);
                        videoItem.setImgUploadPath(writeDiarySaveModel.imgUpLoadPath);
                        videoItem.setOnImgDelete(imgDeleteListener);
                        videoItem.setOnPostFocus(postFocusListener);
                        videoItem.setOnImgClick(imgClickListener);
                        videoItem.setmImgHeigh(writeDiarySaveModel.imgHeigh);
                        videoItem.setmImgWidth(writeDiarySaveModel.imgWidth);
                        ((CustomPostVideoImg) videoItem).setVideoLocalImage(writeDiarySaveModel.video_local_img);
                        postLayout.addView(videoItem);
                    }
                }
            }
            // Tags from the draft only fill empty values, so tags given by intent or link are
            // kept.
            if (TextUtils.isEmpty(tagIds) && !TextUtils.isEmpty(diarySaveModel.getTagIds())) {
                tagIds = diarySaveModel.getTagIds();
            }
            if (TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(diarySaveModel.getTagNames())) {
                tagName = diarySaveModel.getTagNames();
                tagsNameText.setText(tagName);
            }

            // Saved image paths are appended to imagePaths; submit rebuilds that list from the
            // child views in any case.
            if (diarySaveModel.getImgs() != null && diarySaveModel.getImgs().size() > 0) {
                imagePaths.addAll(diarySaveModel.getImgs());
            }

            if (!TextUtils.isEmpty(diarySaveModel.getPid())) {
                pid = diarySaveModel.getPid();
            }
            if (!TextUtils.isEmpty(diarySaveModel.getDoctor_id())) {
                doctorId = diarySaveModel.getDoctor_id();
            }
            if (!TextUtils.isEmpty(diarySaveModel.getHospital_id())) {
                hospitalId = diarySaveModel.getHospital_id();
            }
            if (!TextUtils.isEmpty(diarySaveModel.getItemsName())) {
                itemsName = diarySaveModel.getItemsName();
                itemsText.setText(itemsName);
            }
            // Max day, group, calendar, stars, day count and date text are taken from the draft
            // unconditionally, overriding what the intent set.
            maxDay = diarySaveModel.getMax_day();
            groupId = diarySaveModel.getGroup_id();
            calendarId = diarySaveModel.getCalendar_id();
            stars = diarySaveModel.getStars();
            dayCount = diarySaveModel.getDistance();
            dayNumText.setText(dayCount + "");
            dateText = diarySaveModel.getTitleText();
            if (!TextUtils.isEmpty(dateText)) {
                // postDate is dateText plus the saved day count, matching how the day picker
                // computes it.
                postDate = DateUtils.addDays(dateText, dayCount);
                titleText.setText(TextFormatUtils.formatDate(dateText));
            }

            // With restored children the main field wraps its text; without them it fills the
            // screen.
            if (postLayout.getChildCount() > 0) {
                contentEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                contentEdit.getLayoutParams().height = ViewGroup.LayoutParams
                        .MATCH_PARENT;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A draft is saved each time the system saves the activity's state.
        super.onSaveInstanceState(outState);
        saveDraft();
    }

    private AlertDialog retryDialog;

    /**
     * Built once and reused; the message, including remain, is refreshed each time the dialog is
     * shown. remain is paths minus successful uploads: 5 paths with 3 uploaded gives 2.
     */
    public void showUnsentImagesDialog() {
        int remain = imagePaths.size() - uploadedCount;
        if (context != null) {
            if (retryDialog == null) {
                retryDialog = new AlertDialog.Builder(context).
                        setTitle(getResources().getString(R.string.new_write_diary_dialog_title)).
                        setMessage(getResources().getString(R.string.new_write_diary_dialog_has) + remain + getResources().
                                getString(R.string.new_write_diary_dialog_msg)).setPositiveButton(getResources().getString(R.string.enter_txt)
                        , new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming publishes with whatever upload URLs the children
                                // received, but only while the submit is still active.
                                if (isSubmitting) {
                                    if (isDiary) {
                                        publishDiary();
                                    } else {
                                        publishPost();
                                    }
                                }
                                if (retryDialog != null && retryDialog.isShowing()) {
                                    retryDialog.dismiss();
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancle_txt), new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling deletes temporary files on a worker thread and hides the
                        // loading view; isSubmitting is not cleared here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(logTag, "handleMessage: del..msg != 200");
                                TempFileUtils.deleteTempFiles();
                            }
                        }).start();
                        onLoadingSucc();
                        if (retryDialog != null && retryDialog.isShowing()) {
                            retryDialog.dismiss();
                        }
                    }
                }).create();
            }
            if (retryDialog != null && !retryDialog.isShowing()) {
                retryDialog.setMessage(getResources().getString(R.string.new_write_diary_dialog_has) + remain + getResources().
                        getString(R.string.new_write_diary_dialog_msg));
                retryDialog.show();
            }
        }
    }

    /**
     * Loads a diary group's details by groupId and fills the items, doctor, hospital, pid, date
     * and day count from the reply.
     */
    private void loadRecoverPost() {
        String app_mac = AppConfig.getInstance().appMac;
        String version = AppConfig.getInstance().version;
        sendRequest(new GetRecoverPostRequest("", version, app_mac, groupId, "0",
                "20", new ApiResponse.ResponseCallback<GetRecoverPostNewModel>() {
            @Override
            public void onResponse(ApiResponse<GetRecoverPostNewModel> stringApiResponse) {
                onLoadingSucc();
                if (stringApiResponse != null && stringApiResponse.isSuccess()) {
                    GetRecoverPostNewModel getRecoverPostModel = stringApiResponse.result;
                    if (getRecoverPostModel != null) {
                        List<Item> list = getRecoverPostModel.getInfo().getItems();
                        itemsName = "";
                        // Item names are joined with commas and no trailing comma: items A and B
                        // give "A,B".
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                itemsName = itemsName + list.get(i).getItem_name();
                            } else {
                                itemsName = itemsName + list.get(i).getItem_name() + ",";
                            }
                        }
                        doctorId = getRecoverPostModel.getInfo().getDoctor_id();
                        hospitalId = getRecoverPostModel.getInfo().getHospital_id();
                        pid = getRecoverPostModel.getInfo().getPid() + "";
                        dateText = getRecoverPostModel.getInfo().getDay();
                        groupId = getRecoverPostModel.getInfo().getGroup_id();

                        try {
                            // If the day count cannot be computed, the previous dayCount is kept
                            // and still used for the label and postDate.
                            dayCount = (int) DateUtils.daysBetween(dateText, Tools.getToday());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dayNumText.setText(dayCount + "");
                        postDate = DateUtils.addDays(dateText, dayCount);

                        itemsText.setText(itemsName);

                        titleText.setText(TextFormatUtils.formatDate(dateText));
                    } else {
                        // A missing result or failed request shows the load-failed state, whose
                        // reload calls this method again.
                        onLoadFail(new PullToRefreshListView.IFootClick() {

                            @Override
                            public void onReload() {
                                loadRecoverPost();
                            }
                        });
                    }
                } else {
                    onLoadFail(new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            loadRecoverPost();
                        }
                    });
                }
            }
        }));
    }

    @Override
    protected int getContentID() {
        return R.id.p_layout;
    }

    private TextWatcher textLengthWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Warns when the text would reach 18 characters through an insertion: 17 characters
            // plus one typed gives 18 and shows the toast. Deletions have after equal to 0 and
            // never warn.
            if (!TextUtils.isEmpty(s) && ((s.length() + after) >= 18)) {
                if (after != 0) {
                    ToastUtils.cancelToast();
                    ToastUtils.showToast(context, "文案太长，精简一下呦");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Captures the form, the ids and one entry per child view into a WriteDiarySaveModel and
     * stores it under the key that restoreSavedDraft reads for the same kind.
     */
    private void saveDraft() {
        WriteDiarySaveModel diarySaveModel = new WriteDiarySaveModel();
        diarySaveModel.setTitle(postTitleEdit.getText().toString());
        diarySaveModel.setContent(contentEdit.getText().toString());
        diarySaveModel.setTagIds(tagIds);
        diarySaveModel.setTagNames(tagName);
        diarySaveModel.setImgs(imagePaths);
        diarySaveModel.setPid(pid);
        // Kind code shared with the discard option: 2 for diary, 1 for question, 0 for post, with
        // diary taking priority over question.
        int type = isDiary ? 2 : (isAsk ? 1 : 0);
        diarySaveModel.setType(type);
        diarySaveModel.setItemsName(itemsName);
        diarySaveModel.setMax_day(maxDay);
        diarySaveModel.setTitleText(dateText);
        diarySaveModel.setGroup_id(groupId);
        diarySaveModel.setCalendar_id(calendarId);
        diarySaveModel.setStars(stars);
        diarySaveModel.setHospital_id(hospitalId);
        diarySaveModel.setDoctor_id(doctorId);
        diarySaveModel.setDistance(dayCount);

        if (postLayout != null || postLayout.getChildCount() > 0) {
            List<WriteDiarySaveModel> itemList = new ArrayList<>();
            for (int i = 0; i < postLayout.getChildCount(); i++) {
                WriteDiarySaveModel item = new WriteDiarySaveModel();
                APostParent child = (APostParent) postLayout.getChildAt(i);
                // Images keep caption, path, mark, size and cover flag; videos keep caption, path,
                // upload path, size and local thumbnail, which is what restoreSavedDraft rebuilds
                // from.
                if (child.getImgType() == 0) {
                    CustomPostImg img = (CustomPostImg) child;
                    item.imgText = img.getText().toString();
                    item.imgPath = img.getImgPath();
                    item.imgMarkInfo = img.getMarkInfo().toString();
                    item.imgType = img.getImgType();
                    item.imgHeigh = img.getmImgHeigh();
                    item.imgWidth = img.getmImgWidth();
                    item.iscover = img.isCover;
                } else if (child.getImgType() == 1) {
                    CustomPostVideoImg video_img = (CustomPostVideoImg) child;
                    item.imgText = video_img.getText().toString();
                    item.imgPath = video_img.getImgPath();
                    item.imgUpLoadPath = video_img.getImgUploadPath();
                    item.imgType = video_img.getImgType();
                    item.imgHeigh = video_img.getmImgHeigh();
                    item.imgWidth = video_img.getmImgWidth();
                    item.video_local_img = video_img.getmVideoThubmLocalPath();
                }
                itemList.add(item);
            }
            diarySaveModel.saveList.addAll(itemList);
        }
        if (type == 0) {
            ObjectCache.save(context, "savewritepost_post", diarySaveModel);
        } else if (type == 1) {
            ObjectCache.save(context, "savewritepost_ask", diarySaveModel);
        } else if (type == 2) {
            ObjectCache.save(context, "savewritepost_diary" + groupId, diarySaveModel);
        }
    }

    private void showSaveExitMenu() {
        // Shows the three exit choices in the shared popup: save and exit, exit without saving,
        // and cancel.
        KeyboardUtils.hideKeyboard(context, contentEdit);
        // Passing true hides the popup's own button row, since this layout brings its own cancel
        // entry.
        setBottomToolsVisible(true);
        popTitleText.setVisibility(View.GONE);
        View showSaveExirLayout = LayoutInflater.from(context).inflate(R.layout.show_save_exit,
                null);
        SyTextView publishText = (SyTextView) showSaveExirLayout.findViewById(R.id.set_first);
        SyTextView exitNoSaveText = (SyTextView) showSaveExirLayout.findViewById(R.id.del_img);
        SyTextView cancleText = (SyTextView) showSaveExirLayout.findViewById(R.id.exit);
        publishText.setText(R.string.save_publish);
        exitNoSaveText.setText(R.string.quit_no_save);
        cancleText.setText(R.string.cancl_post_text);
        cancleText.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                Tools.hideListAnimation(popBottomLayout);
                popDayLayout.setVisibility(View.GONE);
            }
        });
        publishText.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                Tools.hideListAnimation(popBottomLayout);
                popDayLayout.setVisibility(View.GONE);
                // The draft is saved before the temporary files are deleted on a worker thread and
                // the screen finishes.
                saveDraft();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TempFileUtils.deleteTempFiles();
                        TempFileUtils.deleteTempFiles();
                    }
                }).start();
                finish();
            }
        });
        exitNoSaveText.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // Discarding removes the cached draft for this kind, using the same kind codes as
                // saveDraft.
                int type = isDiary ? 2 : (isAsk ? 1 : 0);
                if (type == 0) {
                    ObjectCache.remove(context, "savewritepost_post");
                } else if (type == 1) {
                    ObjectCache.remove(context, "savewritepost_ask");
                } else if (type == 2) {
                    ObjectCache.remove(context, "savewritepost_diary" + groupId);
                }
                Tools.hideListAnimation(popBottomLayout);
                popDayLayout.setVisibility(View.GONE);
                finish();
            }
        });
        contentLayout.removeAllViews();
        contentLayout.addView(showSaveExirLayout);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        popDayLayout.setVisibility(View.VISIBLE);
        Tools.showListAnimation(popBottomLayout);
    }

    /**
     * Centres the cancel text and hides the OK text. true hides the button row; false shows it and
     * makes cancel close the popup.
     */
    private void setBottomToolsVisible(boolean visible) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        diaryCancelText.setLayoutParams(lp);
        diaryOkText.setVisibility(View.GONE);
        if (visible) {
            bottomBtnLayout.setVisibility(View.GONE);
        } else {
            bottomBtnLayout.setVisibility(View.VISIBLE);
            diaryCancelText.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    Tools.hideListAnimation(popBottomLayout);
                    popDayLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private ListView dayListView2;

    /**
     * Fills the popup with the day list. The list is built once, from dateText and maxDay, and
     * reused on later openings with the selection moved to dayCount.
     */
    private void showDayPicker() {
        KeyboardUtils.hideKeyboard(context, contentEdit);
        setBottomToolsVisible(false);
        popTitleText.setText(R.string.how_much_day);
        popTitleText.setVisibility(View.VISIBLE);
        if (dayListView2 != null && dayList != null && dayList.size() > 0) {
            showDayListView();
        } else {
            dayListView2 = new ListView(context);
            dayList.clear();
            // Inclusive bound: maxDay 10 gives 11 rows, dateText plus 0 through 10 days.
            for (int i = 0; i <= maxDay; i++) {
                DayListModel dayListModel = new DayListModel();
                dayListModel.setClickPosition(-1);
                dayListModel.setTitle(DateUtils.addDays(dateText, i));
                dayList.add(dayListModel);
            }

            dayListAdapter = new DayListAdapter(context, dayList);
            dayListAdapter.setSelectedPosition(dayCount);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = DensityUtils.dp2px(context, 227);
            dayListView2.setLayoutParams(params);
            dayListView2.setOnItemClickListener(new BaseOnItemClickListener() {

                @Override
                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row dated after now is rejected with a toast; otherwise its position
                    // becomes dayCount and postDate is recomputed. If the title does not parse,
                    // clickTime stays at the moment it was created.
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date clickTime = new Date();
                    try {
                        clickTime = formatter.parse(dayList.get(position).getTitle());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (clickTime.after(currentTime)) {
                        ToastUtils.showToastById(context, R.string
                                .after_today);
                    } else {
                        dayNumText.setText(position + "");
                        dayCount = position;
                        postDate = DateUtils.addDays(dateText, position);
                        popDayLayout.setVisibility(View.GONE);
                        Tools.hideListAnimation(popBottomLayout);
                    }
                }
            });
            dayListView2.setFastScrollEnabled(true);
            dayListView2.setDivider(null);
            dayListView2.setDividerHeight(0);
            dayListView2.setAdapter(dayListAdapter);
            showDayListView();
        }
    }

    /**
     * Puts the list back into the popup, highlights and scrolls to dayCount, and fixes the popup
     * height at 227 dp.
     */
    private void showDayListView() {
        contentLayout.removeAllViews();
        contentLayout.addView(dayListView2);
        dayListAdapter.setSelectedPosition(dayCount);
        dayListAdapter.notifyDataSetChanged();
        popDayLayout.setVisibility(View.VISIBLE);
        dayListView2.setSelection(dayCount);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, DensityUtils.dp2px(context, 227)));
        Tools.showListAnimation(popBottomLayout);
    }

    private void openCalendarRecord() {
        // Sends the current date, group and calendar id; the result sets stars and calendarId
        // under calendarRequestCode.
        KeyboardUtils.hideKeyboard(context, contentEdit);
        Intent intent = new Intent(context, NewWriteDiaryCalendarRecordActivity.class);
        intent.putExtra("str_date", dateText);
        intent.putExtra("group_id", groupId);
        intent.putExtra("calendar_id", calendarId);
        startActivityForResult(intent, calendarRequestCode);
    }

    public void confirmExit() {
        // Leaving with content always goes through the save-or-discard menu.
        showSaveExitMenu();
    }

    private void showAskHint() {
    }

    /**
     * Removes the draft for the kind just published, using the same key scheme as
     * restoreSavedDraft.
     */
    private void clearDraftAfterPublish() {
        if (isDiary) {
            ObjectCache.remove(context, "savewritepost_diary" + groupId);
        } else if (isAsk) {
            ObjectCache.remove(context, "savewritepost_ask");
        } else {
            ObjectCache.remove(context, "savewritepost_post");
        }
    }

    /**
     * Cancels the upload task, empties the uploader queue and deletes temporary files. While a
     * submit is active it also hides the loading view, deletes the files again and clears
     * isSubmitting, which makes any later upload response return early.
     */
    private void cancelUploads() {
        if (zipTask != null) {
            zipTask.cancelTask();
        }
        this.imageUploader.clearQueue();
        new Thread(new Runnable() {
            @Override
            public void run() {
                TempFileUtils.deleteTempFiles();
            }
        }).start();
        if (isSubmitting) {
            onLoadingSucc();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TempFileUtils.deleteTempFiles();
                }
            }).start();
            isSubmitting = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {// 多图返回
                if (data == null)
                    return;
                ArrayList<String> add = PictureSelector.obtainMultipleResultMy(data);
                if (add != null && add.size() > 0) {
                    // Picked images go after the child whose caption has focus; when contentEdit
                    // has focus, or no caption does, the insert point starts at 0.
                    int addIndex = 0;
                    if (!contentEdit.isFocused()) {
                        for (int i = 0; i < postLayout.getChildCount(); i++) {
                            APostParent pots = (APostParent) postLayout.getChildAt(i);
                            if (pots.isTextFocused()) {
                                addIndex = i;
                                break;
                            }
                        }
                    }
                    contentEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    for (int i = 0; i < add.size(); i++) {
                        CustomPostImg postItem = new CustomPostImg(this, isDiary);
                        postItem.setPopView(pLayout);
                        postItem.setImgPath(add.get(i));
                        postItem.setOnImgDelete(imgDeleteListener);
                        postItem.setOnImgClick(imgClickListener);
                        postItem.setOnPostFocus(postFocusListener);
                        postItem.setISettingCover(new ISettingCover() {
                            @Override
                            public void onSetCover() {
                                clearCoverFlags();
                            }

                            @Override
                            public void onCoverCancel() {

                            }
                        });
                        try {
                            // For a diary with an empty list and contentEdit focused, the first
                            // image goes to index 0 and becomes the cover; every later image goes
                            // to addIndex + 1.
                            if (contentEdit.isFocused() && (postLayout.getChildCount() == 0) && isDiary) {
                                if (postLayout.getChildCount() == 0) {
                                    addIndex = 0;
                                }
                                postLayout.addView(postItem, addIndex);
                                postItem.setAsCover();
                                coverImgUrl = postItem.getImgUploadPath();
                            } else {
                                postLayout.addView(postItem, addIndex + 1);
                            }
                        } catch (Exception ex) {
                            LogUtils.log("onActivityResult add view is error");
                            postLayout.addView(postItem, postLayout.getChildCount());
                        }
                        // addIndex grows by one per image, so a batch keeps its picked order
                        // behind the focused child.
                        addIndex++;
                        if (i == add.size() - 1) {
                            // After the last image, the scroll is posted so that it runs after
                            // layout: scroll to the bottom, then to the new item's window
                            // position, then focus its caption.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    NewWriteDiaryPostActivity.this.postScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    int[] location = new int[2];
                                    postItem.getLocationInWindow(location);
                                    int y = location[1];
                                    NewWriteDiaryPostActivity.this.postScrollView.smoothScrollTo(0, y);
                                    postItem.requestTextFocus();
                                }
                            });
                        }
                    }
                }
                if (add != null) {
                    // Paths are added even when the batch was empty; submit rebuilds imagePaths
                    // from the child views regardless.
                    imagePaths.addAll(add);
                }
            } else if (requestCode == calendarRequestCode) {
                stars = data.getStringExtra("stars");
                calendarId = data.getStringExtra("calendar_id");
            } else if (requestCode == 1 || requestCode == 2) {
                // Both the ask and the tag picker return tag_id and tag_name, which replace the
                // current tags and label.
                tagIds = data.getStringExtra("tag_id");
                tagName = data.getStringExtra("tag_name");
                tagsNameText.setText(tagName);
            } else if (requestCode == 12) {
                if (data != null) {
                    ArrayList<String> vidAdd = data.getExtras().getStringArrayList("newAddList");
                    String uploadpath = data.getExtras().getString("uploadpath");
                    String videothumbpath = data.getExtras().getString("videothumbpath");
                    // Only the first path of the returned list is used, with its upload path and
                    // thumbnail.
                    addVideoItem(vidAdd.get(0), uploadpath, videothumbpath);
                }
            } else {
                // Any other request code is treated as the image viewer's result. coverImgUrl is
                // taken from it before the del check, so a deletion still updates the cover.
                String url = data.getExtras().getString("url");
                String doType = data.getExtras().getString("doType");
                String oldUrl = data.getExtras().getString("oldUrl");
                int showImgIndex = data.getExtras().getInt("showImgIndex");
                coverImgUrl = data.getStringExtra("cover_img");
                LogUtils.d(logTag, "onActivityResult: edit-url=" + url);
                LogUtils.d(logTag, "onActivityResult: edit-doType=" + doType);
                LogUtils.d(logTag, "onActivityResult: edit-oldUrl=" + oldUrl);
                LogUtils.d(logTag, "onActivityResult: edit-showImgIndex=" + showImgIndex);
                if ("del".equalsIgnoreCase(doType)) {
                    return;
                }
                if (currentPostItem != null) {
                    currentPostItem.setImgPath(url);
                }
                if (imagePaths != null && imagePaths.size() > 0) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        // Only the first path that matches the old URL, ignoring case, is replaced
                        // with the edited one.
                        if (imagePaths.get(i).equalsIgnoreCase(oldUrl)) {
                            imagePaths.set(i, url);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the cover mark from every image child; it runs when a child reports a new cover
     * through ISettingCover.
     */
    public void clearCoverFlags() {
        //设置了封面 清除之前的封面
        for (int index = 0; index < this.postLayout.getChildCount(); index++) {
            if (this.postLayout.getChildAt(index) instanceof CustomPostImg) {
                ((CustomPostImg) this.postLayout.getChildAt(index)).clearCover();
            }
        }
    }

    /**
     * 插入视频条目
     */
    private void addVideoItem(String path, String uploadpath, String videothumbpath) {
        // Replaces any previous video path so the list holds just this one.
        videoPaths.clear();
        videoPaths.add(path);
        int addIndex = 0;
        if (videoPaths != null && videoPaths.size() > 0) {
            // Like images, the video goes after the child whose caption has focus. When
            // contentEdit is focused or the list is empty, it goes at addIndex, which is then 0;
            // otherwise at addIndex + 1, so with no focused caption it lands after the first
            // child.
            if (!contentEdit.isFocused()) {
                for (int i = 0; i < postLayout.getChildCount(); i++) {
                    APostParent pots = (APostParent) postLayout.getChildAt(i);
                    if (pots.isTextFocused()) {
                        addIndex = i;
                        break;
                    }
                }
            }
            final APostParent videoItem = new CustomPostVideoImg(this);
            videoItem.setImgPath(videoPaths.get(0));
            videoItem.setOnImgDelete(imgDeleteListener);
            videoItem.setOnImgClick(imgClickListener);
            videoItem.setOnPostFocus(postFocusListener);
            videoItem.setImgUploadPath(uploadpath);
            ((CustomPostVideoImg) videoItem).setVideoLocalImage(videothumbpath);
            if (contentEdit.isFocused() || (postLayout.getChildCount() == 0)) {
                postLayout.addView(videoItem, addIndex);
            } else {
                postLayout.addView(videoItem, addIndex + 1);
            }
            contentEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Scrolling is posted so that it runs after the new item is laid out, ending with
            // focus in the video's caption.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    postScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    int[] location = new int[2];
                    videoItem.getLocationInWindow(location);

                    int y = location[1];
                    postScrollView.smoothScrollTo(0, y);
                    videoItem.requestTextFocus();
                }
            });
        }
    }

    /**
     * 收集待上传的图片路径
     */
    private void collectImagePaths() {
        // Rebuilds imagePaths in child order, one entry per image or video child; with no children
        // the existing list is left as it is.
        if (postLayout != null && postLayout.getChildCount() > 0) {
            imagePaths.clear();
            for (int i = 0; i < postLayout.getChildCount(); i++) {
                APostParent child = (APostParent) postLayout.getChildAt(i);
                if (child.getImgType() == 0) {
                    imagePaths.add(child.getImgPath());
                } else if (child.getImgType() == 1) {
                    CustomPostVideoImg images = (CustomPostVideoImg) child;
                    // A video child contributes its local thumbnail, which is uploaded like an
                    // image; the uploader callback marks it as a video by its child type.
                    imagePaths.add(images.getmVideoThubmLocalPath());
                    try {
                        // The video's size is measured here for the publish request and falls back
                        // to 0 if reading fails.
                        videoSize = FileUtils.getFileSize(images.getImgPath());
                    } catch (Exception ex) {
                        videoSize = 0;
                    }
                }
            }
        }
    }

    /**
     * JSON arrays of image upload URLs and their marks, filled by buildPostContent only when there
     * are children; otherwise they keep their previous value.
     */
    private String imageUploadJson;
    private String markInfoJson;
    /**
     * Upload path and thumbnail URL of the video child, set by buildPostContent and cleared when
     * the video is deleted.
     */
    private String videoUploadPath = "", videoThumbPath = "";
    /**
     * Server anonymous value set by publishDiary and publishPost from postType.
     */
    private String anonymousFlag;

    /**
     * Builds the HTML body: contentEdit's text paragraph first, then per child a video or image
     * block followed by that child's caption paragraph. Example: one image with mark M and caption
     * C gives text, an image block with a tip paragraph M, then a text paragraph C.
     */
    private String buildPostContent() {
        JSONArray mImagesArray = new JSONArray();
        JSONArray markInfoArray = new JSONArray();
        StringBuffer content = new StringBuffer();
        content.append("<p class=\"text\">").append(contentEdit.getText()).append("</p>");
        if (postLayout != null && postLayout.getChildCount() > 0) {
            for (int i = 0; i < postLayout.getChildCount(); i++) {
                APostParent child = (APostParent) postLayout.getChildAt(i);
                if (child.getImgType() == 1) {
                    videoThumbPath = ((CustomPostVideoImg) child).getmVideoThubmPath();
                    videoUploadPath = child.getImgUploadPath();
                    content.append("<p class=\"video\"><video controls src=\"").append(child.getImgUploadPath()).append
                            ("\" width=\"" + child.getmImgWidth() +
                                    "\" height=\"" + child.getmImgHeigh() + "\"/>").append("</p>");
                } else if (child.getImgType() == 0) {
                    CustomPostImg aPostImg = (CustomPostImg) child;
                    // URLs and marks are added in the same order, so entry i of both JSON arrays
                    // describes the same image.
                    mImagesArray.put(aPostImg.getImgUploadPath());
                    markInfoArray.put(aPostImg.getMarkInfo());
                    StringBuffer sbImg = new StringBuffer();
                    sbImg.append("<p class=\"image\"><img src=\"").append(aPostImg.getImgUploadPath())
                            .append("\" width=\"" + aPostImg.getmImgWidth() +
                                    "\" height=\"" + aPostImg.getmImgHeigh() +
                                    "\"/>" + "<p class=\"tip\">").append(aPostImg.getMarkInfo()).append("</p>")
                            .append("</p>");
                    content.append(sbImg);
                }
                content.append("<p class=\"text\">").append(child.getText()).append("</p>");
            }
            imageUploadJson = mImagesArray.toString();
            markInfoJson = markInfoArray.toString();
        }
        LogUtils.e("post_content", content.toString());
        return content.toString();
    }

    private void applyImageUploadResult(int ind, JSONObject object) {
        // ind is a postLayout child index; a position without a child is ignored. Images get their
        // upload URL and size, and the cover URL when marked; videos get their thumbnail's URL and
        // size.
        APostParent pots = (APostParent) postLayout.getChildAt(ind);
        if (pots != null) {
            if (pots.getImgType() == 0) {
                CustomPostImg itemImgs = (CustomPostImg) pots;
                itemImgs.setImgUploadPath(object.getString("url"));
                itemImgs.setmImgWidth(object.getString("width"));
                itemImgs.setmImgHeigh(object.getString("height"));
                if (itemImgs.isCover) {
                    coverImgUrl = itemImgs.getImgUploadPath();
                }
            } else if (pots.getImgType() == 1) {
                CustomPostVideoImg itemVideoImgs = (CustomPostVideoImg) pots;
                itemVideoImgs.setVideoThumbPath(object.getString("url"));
                itemVideoImgs.setmImgHeigh(object.getString("height"));
                itemVideoImgs.setmImgWidth(object.getString("width"));
            }
        }
    }

    public void publishDiary() {
        // Maps the menu code to server values: 0 is public (postType 0, anonymous 0), 1 is
        // anonymous (0, 1), 2 is private (1, 0). postType keeps the menu code; the server value
        // goes into a local.
        String serverPostType = postType;
        if ("0".equalsIgnoreCase(postType)) {
            serverPostType = "0";
            anonymousFlag = "0";
        } else if ("1".equalsIgnoreCase(postType)) {
            serverPostType = "0";
            anonymousFlag = "1";
        } else if ("2".equalsIgnoreCase(postType)) {
            serverPostType = "1";
            anonymousFlag = "0";
        }
        // The body is built at publish time, after the upload responses have filled the children's
        // URLs.
        String content = buildPostContent();
        try {
            // Exceptions while building or sending the request are only printed; diaryCallback
            // handles every response that does arrive.
            sendRequest(new PublishDiaryRequest("", content, tagIds, anonymousFlag,
                    serverPostType, groupId, postDate, coverImgUrl, calendarId, pid, imageUploadJson, markInfoJson, videoUploadPath, videoThumbPath, TextFormatUtils.formatFileSize(videoSize), rewardSwitch.isChecked(), diaryCallback));
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    private void publishPost() {
        // Uses the same three-way visibility mapping as publishDiary.
        String serverPostType = postType;
        if ("0".equalsIgnoreCase(postType)) {
            serverPostType = "0";
            anonymousFlag = "0";
        } else if ("1".equalsIgnoreCase(postType)) {
            serverPostType = "0";
            anonymousFlag = "1";
        } else if ("2".equalsIgnoreCase(postType)) {
            serverPostType = "1";
            anonymousFlag = "0";
        }
        String content = buildPostContent();
        // Posts also send the title, eventId and the question flag, and their reply goes to
        // postCallback.
        sendRequest(new PublishPostRequest(postTitleEdit.getText().toString(), tagIds, eventId, content, anonymousFlag,
                serverPostType, isAsk, imageUploadJson, markInfoJson, videoUploadPath, videoThumbPath, TextFormatUtils.formatFileSize(videoSize), rewardSwitch.isChecked(), postCallback));
    }

    @Override
    public void onBackPressed() {
        try {
            cancelUploads();
            if (postLayout.getChildCount() > 0 || !TextUtils.isEmpty(contentEdit.getText()) || !TextUtils.isEmpty(postTitleEdit.getText()) || imagePaths.size() > 0 ||
                    !TextUtils.isEmpty(tagsNameText.getText())) {
                confirmExit();
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses and drops the retry dialog, unregisters the network receiver and stops the
        // uploader; any exception during cleanup is reported to CrashReport.
        super.onDestroy();
        try {
            if (this.retryDialog != null) {
                if (this.retryDialog.isShowing()) {
                    this.retryDialog.dismiss();
                }
                this.retryDialog = null;
            }
            if (netChangeReceiver != null) {
                unregisterReceiver(netChangeReceiver);
            }
            if (imageUploader != null) {
                this.imageUploader.quit();
            }
        } catch (Exception ex) {
            CrashReport.postCatchedException(new Throwable(ex));
        }
    }
}
