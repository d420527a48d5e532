/*
 * Runs the publish-question flow for the ask screen: it holds the chosen video and image state,
 * compresses media through ZipPicAsyncTask, uploads each compressed file through one shared
 * UploadImgQueue, and then submits the question through IAskLogic. startUpload resets per-attempt
 * state and starts the chain. When a compressed video exists it is uploaded first and its response
 * becomes the cover, then the images are uploaded, then submitAsk runs. The queue's tag, "1" for
 * video and "0" for images, is set before each zip task starts and decides which upload method
 * handles each queued file. The view is held until detach, and many callbacks check it for null
 * before touching the screen.
 */
package com.fenberex.module_ask.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.common.listener.post_custom.UploadImgCallback;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.listener.ImgUploadCallBack;
import com.fenberex.component_data.manager.ImgUploadManager;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.VideoCompressManager;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.side.AlertDialogSideUtil;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.AskGuideItemBean;
import com.fenberex.module_ask.mode.AskLogicImpl;
import com.fenberex.module_ask.mode.IAskLogic;
import com.selvarix.soyoungapp.net.base.PostResult;

import java.util.ArrayList;
import java.util.List;

public class AksPrensterImpl implements AskConstract.AskPresenter {
    private AskConstract.AskView view;
    private IAskLogic logic;
    private ZipPicAsyncTask picZipTask;//本地拍照后压缩
    private ArrayList<String> selectedImagePaths = new ArrayList<>();//选中的本地图像路径
    private UploadImgQueue uploadQueue = null;
    private ZipPicAsyncTask videoZipTask = null;//本地录制的拍摄压缩任务

    private List<AskGuideItemBean> guideItems = new ArrayList<>();//用户编辑的
    private ArrayList<String> localImagePaths = new ArrayList<>();
    /**
     * One slot per entry of localImagePaths, filled by upload index so the submitted array keeps
     * the on-screen order even if uploads finish out of order; it stays null when no images are
     * sent.
     */
    private JSONObject[] uploadedImages;
    /**
     * Counts finished image uploads, successful or not; when it equals localImagePaths.size() the
     * whole batch is judged.
     */
    private int uploadedCount = 0;
    /**
     * Set by any failed image upload; one failure among several still blocks submission.
     */
    private boolean uploadFailed = false;
    private String categoryId, contentText, title, description, tagIds;
    private boolean isAnonymous;
    /**
     * Both this and videoUrl are set by a successful compression, and both must be non-empty for
     * startUpload to take the video branch; deleting the video clears both, while a failed
     * compression clears videoUrl.
     */
    private String localVideoPath = "";
    private String videoUrl = "";
    /**
     * Formatted duration text from compression, "0" when there is no video; submitAsk sends it
     * inside the video JSON and again as pictimes.
     */
    private String videoDuration = "0";
    /**
     * Upload response for the video file; when non-null, submitAsk sends it as coverimage and also
     * adds the video JSON.
     */
    private JSONObject mainUploadResult;
    private boolean submitting = false;

    public AksPrensterImpl(AskConstract.AskView askView) {
        this.view = askView;
        logic = new AskLogicImpl();
        // Each file the queue hands over is re-posted with Global.postMain and routed by the
        // queue's tag as it reads when the runnable runs: "0" uploads a picture, any other value
        // uploads the video.
        uploadQueue = new UploadImgQueue(new UploadImgCallback() {
            @Override
            public void onUpload(String path, int index) {
                Global.postMain(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(uploadQueue.getTag())) {
                            uploadPicture(CommonUniqueId.gen(), path, index);
                        } else {
                            uploadVideo(CommonUniqueId.gen(), path, index);
                        }
                    }
                });


            }
        });
        // Started once here and reused across every publish attempt until detach stops it.
        uploadQueue.start();
    }

    //上传
    private void uploadVideo(final CommonUniqueId imageTag, final String thumb, final int index) {
        // The file passed in is the compressed local video queued by startUpload. A response with
        // a non-empty "url" is kept as mainUploadResult; then any images are compressed and queued
        // with tag "0", otherwise the question is submitted at once. Without a url the attempt
        // fails and submitting is reset.
        ImgUploadManager.uploadImageWithSign(index, thumb, "", new ImgUploadCallBack() {
            public void handleResult(int index, PostResult postResult) {
                super.onSuccess(index, postResult);
                JSONObject itemJson = JSON.parseObject(postResult.body);
                if (!TextUtils.isEmpty(itemJson.getString("url"))) {
                    mainUploadResult = itemJson;
                    // 封面上传完成后再上传图片
                    if (localImagePaths != null && localImagePaths.size() > 0) {
                        // Allocated here because startUpload's video branch leaves uploadedImages
                        // null.
                        uploadedImages = new JSONObject[localImagePaths.size()];
                        uploadQueue.setTag("0");
                        picZipTask = new ZipPicAsyncTask(localImagePaths, uploadQueue);
                        picZipTask.execute();
                    } else {
                        submitAsk();
                    }
                } else {
                    if (view != null) {
                        view.showSubmitFailed();
                    }
                    submitting = false;
                }
            }

            @Override
            public void onSuccess(int index, Object obj) {
                handleResult(index, (PostResult) obj);
            }

            @Override
            public void onError() {
                super.onError();
                if (view != null) {
                    view.showSubmitFailed();
                    submitting = false;
                }
            }
        });


    }

    private void uploadPicture(final CommonUniqueId imageTag, final String path, int index) {
        // index is the queue position, which matches both localImagePaths and guideItems because
        // startUpload fills those two lists in step.
        ImgUploadManager.uploadImage(index, path, new ImgUploadCallBack() {
            public void handleResult(int index, PostResult postResult) {
                super.onSuccess(index, postResult);
                JSONObject itemJson = JSON.parseObject(postResult.body);
                if (!TextUtils.isEmpty(itemJson.getString("url"))) {
                    if (view != null) {
                        // Stamps the item's order from guideItems onto the response; the result is
                        // stored only while a view is attached.
                        itemJson.put("order", guideItems.get(index).order);
                        uploadedImages[index] = itemJson;
                    }
                } else {
                    uploadFailed = true;
                }
                // Reached on success and on a missing url alike, so the count still reaches the
                // total when some uploads fail.
                onImageUploaded();
            }

            @Override
            public void onSuccess(int index, Object obj) {
                handleResult(index, (PostResult) obj);
            }

            @Override
            public void onError() {
                super.onError();
                if (view != null) {
                    // Failed transfers are counted only while a view is attached.
                    uploadFailed = true;
                    onImageUploaded();
                }
            }
        });
    }

    /**
     * Example: with three images where the second returns no url, the count reaches 3 after the
     * last callback, uploadFailed is true, and the view shows the failure instead of submitting.
     */
    public void onImageUploaded() {
        uploadedCount++;

        if (uploadedCount == localImagePaths.size()) {
            // 所有图片均上传完成
            if (uploadFailed) {
                if (view != null) {
                    view.showSubmitFailed();
                    submitting = false;
                }
            } else {
                submitAsk();

            }
        }
    }

    private void submitAsk() {
        String images = "";
        // images becomes a JSON array of the upload responses in slot order, or "" when no images
        // were uploaded.
        if (uploadedImages != null && uploadedImages.length > 0) {
            JSONArray videoPictures = new JSONArray();
            for (int i = 0; i < uploadedImages.length; i++) {
                videoPictures.add(uploadedImages[i]);
            }
            images = videoPictures.toJSONString();
        }

        String coverimage = "";
        String video = "";
        if (mainUploadResult != null) {
            // coverimage is the whole video upload response as JSON text, while video pairs
            // videoUrl from the compression step with the duration as {"url", "duration"}.
            coverimage = mainUploadResult.toString();

            JSONObject videoItem = new JSONObject();
            videoItem.put("url", videoUrl);
            videoItem.put("duration", videoDuration);
            video = videoItem.toString();
        }
        logic.askUpload(CommonUniqueId.gen(), title, description, categoryId, tagIds, contentText, images, video, coverimage, videoDuration, isAnonymous, new AskConstract.IAskRequestCallBack<PublishDiaryResultModel>() {
            @Override
            public void onSuccess(PublishDiaryResultModel result) {
                super.onSuccess(result);
                submitting = false;
                // submitting is cleared even after detach, but the screen is updated only while a
                // view is attached; an error code other than "0" shows the message as a toast.
                if (view == null) {
                    return;
                }
                view.hideLoading();

                if (!result.getErrorCode().equals("0")) {
                    view.showToast(result.getErrorMsg());
                } else {
                    view.showSubmitSuccess(result);
                }

            }
        });
    }

    @Override
    public void detach() {
        // Dropping the view first makes later upload and compression callbacks skip their screen
        // updates. The queue is then stopped and emptied, and the zip tasks and video compression
        // are told to stop.
        view = null;

        uploadQueue.stopRunning();
        uploadQueue.clearQueue();
        if (picZipTask != null) picZipTask.stopCompressing();
        if (videoZipTask != null) videoZipTask.stopCompressing();
        VideoCompressManager.getInstance().cancelProgress();
        Global.removeAllCallbacks();
    }


    @Override
    public void calculateItemWidth(Context context, int spanCount) {
        float width;
        // Screen width minus a 45 dp margin, split evenly across spanCount columns; for example,
        // on a 1080 px screen where 45 dp is 135 px, three columns give (1080 - 135) / 3 = 315 px.
        width = ((float) SystemUtils.getScreenWidth(context) - SystemUtils.dip2px(context, 45.0f)) * 1.0f / spanCount;
        if (view != null) view.setItemWidth((int) width);
    }

    @Override
    public void onMediaSelected(Context context, Intent data) {
        // Only the first selected item is compressed, so the selection must hold at least one
        // entry; the full path list is still handed to showVideoPreview.
        selectedImagePaths.clear();
        List<LocalMedia> localSelectMedia = PictureSelector.obtainMultipleResult(data);
        if (localSelectMedia != null && localSelectMedia.size() != 0) {
            for (LocalMedia media : localSelectMedia) {
                selectedImagePaths.add(media.getPath());
            }
        }
        VideoCompressManager.getInstance().startCompress(context,
                selectedImagePaths.get(0), new VideoCompressManager.IVideoCompressLisener() {

                    @Override
                    public void compressStart() {
                        if (view != null) {
                            view.setMaskColor(R.color.transprent_black_90);
                        }
                    }

                    @Override
                    public void upadteProgress(int progress) {
                        if (view != null) {
                            view.updateProgress(progress);
                        }

                    }

                    @Override
                    public void compressFail(String message) {
                        // Clearing videoUrl makes a later startUpload skip the video branch and
                        // send only images.
                        videoUrl = "";
                        videoDuration = "0";
                        if (view != null) {
                            view.showCompressError(message);
                        }
                    }

                    @Override
                    public void compressSuccess(String videoFile, long durationInMs, String videoPath) {
                        // Records the compressed file, local path and formatted duration that
                        // startUpload and submitAsk read later.
                        videoDuration = TimeFormatUtils.formatDuration(durationInMs);
                        videoUrl = videoFile;
                        localVideoPath = videoPath;
                        if (view != null) {
                            view.hideLoading();
                            view.showVideoPreview(selectedImagePaths, videoUrl, localVideoPath, durationInMs);
                        }
                    }
                });
    }



    @Override
    public void onImageClick(Context context,List<AskGuideItemBean> itemBeans, int position) {

        if (context == null) {
            return;
        }
        if (itemBeans == null || itemBeans.size() == 0) {
            return;
        }
        // position must be within itemBeans. Items with a local image get an edit/delete dialog,
        // and delete asks for confirmation before the view removes the image; empty slots open the
        // picker for that position.
        AskGuideItemBean item = itemBeans.get(position);
        final AskGuideItemBean.UploadBean uploadBean = item.uploadBean;
        if (view != null) {
            if (uploadBean != null && !TextUtils.isEmpty(uploadBean.img_local_url)) {

                AlertDialogSideUtil.showDialogRes((Activity) context, R.string.edit_img_txt,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                view.editImage(position);
                            }
                        }, R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context,
                                        "确定删除这张美照么？", "取消", "确定",
                                        new DialogInterface.OnClickListener() {
                                            // Cancelling leaves the image in place.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                view.deleteImage(position);
                                            }
                                        }, true);
                            }
                        }, R.string.cancel, null, true);
            } else {
                view.pickImage(position);

            }
        }

    }


    @Override
    public void onPhotoCaptured(Intent data) {
        if (data != null) {
            final List<LocalMedia> selectPicList = PictureSelector.obtainMultipleResult(data);
            if (selectPicList != null && selectPicList.size() > 0 && view != null) {
                String path;
                LocalMedia media = selectPicList.get(0);
                // Uses the first result's tempPath, unlike onMediaSelected, which reads getPath.
                path = media.tempPath;
                view.addImage(path);
            }
        }

    }

    @Override
    public void onUploadStateChanged(String tag) {
        // Any tag other than "0" switches to video mode.
        if ("0".equals(tag)) {//上传图片
            view.showPictureMode();
        } else {
            view.showVideoMode();
        }
    }

    //发布 先压缩图片或视频
    @Override
    public void startUpload(List<AskGuideItemBean> imageItems, String category, String content, String title, String description, boolean anonymous, String tags) {
        if (view != null) view.showLoading();
        this.categoryId = category;
        this.contentText = content;
        this.isAnonymous = anonymous;
        this.tagIds = tags;
        this.title = title;
        this.description = description;
        // Clears per-attempt state so a retry after a failure starts with zero counts and no stale
        // upload results.
        guideItems.clear();
        localImagePaths.clear();
        uploadedCount = 0;
        uploadFailed = false;
        if (uploadedImages != null) {
            uploadedImages = null;
        }
        if (mainUploadResult != null) {
            mainUploadResult = null;
        }

        // Keeps only items with a local image whose type is not 1, adding the path and the item at
        // the same index; for example, items [type 0 with image, type 1 with image, type 0 without
        // image] leave just the first.
        for (int i = 0; i < imageItems.size(); i++) {
            AskGuideItemBean item = imageItems.get(i);
            AskGuideItemBean.UploadBean upload = item.uploadBean;

            if (upload != null && !TextUtils.isEmpty(upload.img_local_url) && item.type != 1) {
                localImagePaths.add(upload.img_local_url);
                guideItems.add(item);
            }
        }
        ZipPicAsyncTask task = null;
        // Video takes priority, and images are queued only after its upload succeeds; with neither
        // video nor images the question is submitted directly.
        if (!TextUtils.isEmpty(localVideoPath) && !TextUtils.isEmpty(videoUrl)) {

            ArrayList<String> videlList = new ArrayList<>();
            videlList.add(localVideoPath);
            uploadQueue.setTag("1");
            videoZipTask = new ZipPicAsyncTask(videlList, uploadQueue);
            task = videoZipTask;
        } else {
            if (localImagePaths != null && localImagePaths.size() > 0) {
                uploadedImages = new JSONObject[localImagePaths.size()];
                uploadQueue.setTag("0");
                picZipTask = new ZipPicAsyncTask(localImagePaths, uploadQueue);
                task = picZipTask;
            } else {

                submitAsk();
                return;
            }
        }
        // task is non-null here because the only branch that leaves it null returns first.
        task.execute();
    }

    @Override
    public void onVideoClick(Context context,List<AskGuideItemBean> itemBeans, int position) {
        if (context == null) {
            return;
        }
        if(itemBeans==null||itemBeans.size()==0){
            return;
        }
        // Always inspects the first item whatever position is, while position is still passed to
        // deleteVideo and pickVideo.
        AskGuideItemBean item = itemBeans.get(0);
        if (view != null) {
            final AskGuideItemBean.UploadBean uploadBean = item.uploadBean;
            if (uploadBean != null && !TextUtils.isEmpty(uploadBean.video_local_url)) {
                AlertDialogSideUtil.showDialogRes((Activity) context, R.string.look_video_txt,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                view.playVideo(uploadBean.video_local_url);

                            }
                        }, R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context,
                                        "确认删除这个视频吗？", "取消", "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Clearing both video fields makes the next
                                                // startUpload skip the video branch.
                                                localVideoPath = "";
                                                videoUrl = "";
                                                videoDuration = "0";
                                                view.deleteVideo(position);
                                            }
                                        }, true);
                            }
                        }, R.string.cancel, null, true);
            } else {
                view.pickVideo(position);
            }
        }
    }


}
