/*
 * Presenter for the diary-writing screen. Each request calls the model and routes the result back
 * to the view, and every callback checks for a detached view first. Publishing has two steps.
 * First, the layout-based writeDiaryUpload gathers local media paths and hands them to a
 * compression task that feeds an upload queue; each queued item is posted to the main thread and
 * uploaded by pcitureUpload. Second, the other writeDiaryUpload, called separately, builds an HTML
 * body plus picture and mark lists and posts the diary. mVideoIndex links layout collection to
 * upload, and stop() tears the pipeline down and detaches the view.
 */
package com.selvarix.soyoungapp.ui.main.writediary.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.util.Global;
import com.fenberex.common.widget.post_custom.APostParent;
import com.fenberex.common.widget.post_custom.CustomPostImg;
import com.fenberex.common.widget.post_custom.CustomPostVideoImg;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.manager.UploadImgQueue;
import com.fenberex.component_data.manager.ZipPicAsyncTask;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;
import com.selvarix.soyoungapp.ui.main.writediary.mode.IUploadPictureMode;
import com.selvarix.soyoungapp.ui.main.writediary.mode.IWriteDiaryMode;
import com.selvarix.soyoungapp.ui.main.writediary.mode.UploadPictureModeImpl;
import com.selvarix.soyoungapp.ui.main.writediary.mode.WriteDiaryModeImpl;

import java.util.ArrayList;

import org.json.JSONArray;

public class WriteDiaryPresenterImpl implements WriteDiaryConstract.WriteDiaryPresenter {
    /**
     * Values for the queue tag, which decides whether a compressed item goes to picture or video
     * upload.
     */
    public static final String IMG_FLAG = "0";
    public static final String VIDEO_FLAG = "1";
    private WriteDiaryConstract.WriteDiaryView mView;
    private IUploadPictureMode iUploadPictureMode;
    private IWriteDiaryMode writeDiaryMode;
    private UploadImgQueue mQueue;
    private ZipPicAsyncTask mZipPicAsyncTask;

    /**
     * -1 means no video; it is set while collecting paths and read in pcitureUpload.
     */
    private int mVideoIndex = -1;//视频在日记中的索引

    public WriteDiaryPresenterImpl(WriteDiaryConstract.WriteDiaryView view) {
        this.mView = view;
        iUploadPictureMode = new UploadPictureModeImpl();
        writeDiaryMode = new WriteDiaryModeImpl();
        // The queue reports a compressed path with its index, and the work is posted to the main
        // thread. Its tag, set to IMG_FLAG before compression starts, picks picture upload over
        // video upload.
        mQueue = new UploadImgQueue((path, index) ->
                Global.postMain(() -> {
                    if (IMG_FLAG.equals(mQueue.getTag())) {
                        pcitureUpload(CommonUniqueId.gen(),index, path);
                    } else {
                        videoUpload(CommonUniqueId.gen(), path);
                    }
                }));
    }


    @Override
    public void getGroupData(String tagId, String cityId, String planDoctor, String planHospital, String category, String pageSize, String pageType) {
        if (mView != null) {
            mView.onLoading();
        }
        // Both outcomes clear the loading state shown above before reporting, as long as a view is
        // still attached.
        writeDiaryMode.getGroupData(tagId, cityId, planDoctor, planHospital, category, pageSize, pageType, new WriteDiaryConstract.IWriteDiaryCallBack<GetRecoverPostNewModel>() {
            @Override
            public void onSuccess(GetRecoverPostNewModel getRecoverPostNewModel) {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.getGroupSuccess(getRecoverPostNewModel);
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.getGroupFail();
                }
            }
        });
    }

    @Override
    public void handleEditImg(Intent editImgResult) {
        if (mView == null) {
            return;
        }
        if (editImgResult != null) {
            String url = editImgResult.getExtras().getString("url");
            String doType = editImgResult.getExtras().getString("doType");
            String oldUrl = editImgResult.getExtras().getString("oldUrl");
            // Bundle.getInt returns 0 when showImgIndex is absent; the cover image is read as a
            // direct string extra instead.
            int index = editImgResult.getExtras().getInt("showImgIndex");
            String coverImg = editImgResult.getStringExtra("cover_img");
            mView.getEditPicture(url, doType, oldUrl, index, coverImg);
        }
    }

    @Override
    public void hanldePictureResult(Intent pictureResult) {
        if (mView == null) {
            return;
        }
        if (pictureResult != null) {
            // A null or empty selection leads to no view call at all.
            ArrayList<String> pathList = PictureSelector.obtainMultipleResultMy(pictureResult);
            if (pathList != null && pathList.size() > 0) {
                mView.getResultPicture(pathList);
            }
        }
    }

    @Override
    public void hanldeVideoResult(Intent videoResult) {
        if (mView == null) {
            return;
        }
        if (videoResult != null) {
            ArrayList<String> newAddList = videoResult.getExtras().getStringArrayList("newAddList");
            String uploadpath = videoResult.getExtras().getString("uploadpath");
            String videoThumPath = videoResult.getExtras().getString("videothumbpath");
            // This result carries no file length, so an empty string is passed.
            mView.getResultVideo(newAddList, videoThumPath, uploadpath, "");
        }
    }

    @Override
    public void pcitureUpload(CommonUniqueId mCommonUniqueId, int index, String path) {
        // The item at mVideoIndex is the video's cover picture and is sent with type "0", while
        // every other item is sent with "1". For example, with the video at child 2, index 2 sends
        // "0" and index 0 sends "1".
        String mImgType = (mVideoIndex == index)?"0":"1";
        iUploadPictureMode.pictureUpload(mCommonUniqueId, mImgType, index, path, "", "", "5", "", new UploadPictureLisener<PostResult>() {
            @Override
            public void onSuccess(int index, PostResult postResult) {
                super.onSuccess(index, postResult);
                JSONObject jsonResult;
                try {
                    // A body fastjson cannot parse throws; the failure is caught and leaves
                    // jsonResult null, which makes error -1.
                    jsonResult = JSON.parseObject(postResult.body);
                } catch (RuntimeException e) {
                    jsonResult = null;
                }
                // Only an error value of 0 counts as success; getIntValue also reads a missing
                // "error" key as 0.
                int error = jsonResult == null ? -1 : jsonResult.getIntValue("error");
                if (mView != null) {
                    if (error == 0) {
                        mView.uploadSuccessPicture(index, jsonResult);
                    } else {
                        mView.uploadErrorPicture();
                    }
                    // Sent after both success and failure, so each upload ends with exactly one
                    // end signal.
                    mView.uploadPicturePollEnd();
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    mView.uploadErrorPicture();
                    mView.uploadPicturePollEnd();
                }
            }
        });
    }

    @Override
    public void videoUpload(CommonUniqueId mCommonUniqueId, String path) {
        //TODO 视频上传
    }

    @Override
    public void writeDiaryUpload(Context mContext, LinearLayout mInnerLayout, ArrayList<String> diaryImgsPath) {
        // Reset so a video position from an earlier publish cannot mark a picture as a cover on
        // this run.
        mVideoIndex =-1;
        // The list is refilled in child order, so when every child is a picture or video, each
        // list index equals the child's layout position, which is what mVideoIndex records.
        diaryImgsPath.clear();
        if (mInnerLayout != null && mInnerLayout.getChildCount() > 0) {
            int count = mInnerLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                // The cast requires every child of the layout to be an APostParent.
                APostParent child = (APostParent) mInnerLayout.getChildAt(i);
                if (child.getImgType() == 0) {//图片
                    diaryImgsPath.add(child.getImgPath());
                } else if (child.getImgType() == 1) {//视频
                    // A video contributes its local cover thumbnail rather than the video file;
                    // with several videos, only the last position is kept.
                    diaryImgsPath.add(((CustomPostVideoImg) child).getmVideoThubmLocalPath());//需要上传的视频封面，本地的地址
                    mVideoIndex = i;
                }
            }
        }
        // The tag has to be set before compression starts, because the queue callback reads it to
        // choose picture upload.
        mQueue.setTag(IMG_FLAG);
        // The latest task is kept in a field so that stop() can halt its compression.
        mZipPicAsyncTask = new ZipPicAsyncTask(diaryImgsPath, mQueue);
        mZipPicAsyncTask.execute();
    }

    @Override
    public void writeDiaryUpload(String content, String title, String defaultImgType, String type, String partId, String doId, String planHospital, String toAttenId, String tagIds, String shareGroupId, boolean isAllowRecom, LinearLayout mInnerLayout) {
        String imgType;
        String publishType = type;
        // Mapping of type to the image type and publish type that are sent: "0" gives 0 and 0, "1"
        // gives 1 and 0, and "2" gives 0 and 1. Any other value keeps type as the publish type and
        // uses defaultImgType.
        if ("0".equalsIgnoreCase(type)) {
            imgType = "0";
            publishType = "0";
        } else if ("1".equalsIgnoreCase(type)) {
            imgType = "1";
            publishType = "0";
        } else if ("2".equalsIgnoreCase(type)) {
            imgType = "0";
            publishType = "1";
        } else {
            imgType = defaultImgType;
        }
        String cover = "";
        String video = "";
        JSONArray pictureList = new JSONArray();
        JSONArray marks = new JSONArray();
        // The HTML body starts with the main text paragraph; each child then adds its media block
        // followed by its own text paragraph.
        StringBuffer sb = new StringBuffer();
        sb.append("<p class=\"text\">");
        sb.append(content);
        sb.append("</p>");
        String result;
        String markResult;
        if (mInnerLayout != null && mInnerLayout.getChildCount() > 0) {
            int count = mInnerLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                APostParent child = (APostParent) mInnerLayout.getChildAt(i);
                if (child.getImgType() == 1) {//视频
                    // A later video child overwrites cover and video, so only one video is posted.
                    cover = ((CustomPostVideoImg) child).getmVideoThubmPath();
                    video = child.getImgUploadPath();
                    sb.append("<p class=\"video\"><video controls src=\"");
                    sb.append(child.getImgUploadPath());
                    sb.append("\" width=\"");
                    sb.append(child.getmImgWidth());
                    sb.append("\" height=\"");
                    sb.append(child.getmImgHeigh());
                    sb.append("\"/>");
                    sb.append("</p>");
                } else if (child.getImgType() == 0) {//图片
                    CustomPostImg postImg = (CustomPostImg) child;
                    // pictureList and marks grow in step, keeping each mark at the same index as
                    // its picture's upload path.
                    pictureList.put(postImg.getImgUploadPath());
                    marks.put(postImg.getMarkInfo());
                    sb.append(new StringBuffer().append
                            ("<p class=\"image\"><img src=\"").append
                            (postImg.getImgUploadPath()).append
                            ("\" width=\"").append
                            (postImg.getmImgWidth()).append
                            ("\" height=\"").append
                            (postImg.getmImgHeigh()).append
                            ("\"/><p class=\"tip\">").append
                            (postImg.getMarkInfo()).append
                            ("</p>").append
                            ("</p>"));
                }
                // Added for every child, including ones that are neither a picture nor a video.
                sb.append("<p class=\"text\">");
                sb.append(child.getText());
                sb.append("</p>");
            }

            // Both lists are sent as JSON array strings; with no children, empty strings are sent
            // rather than "[]".
            result = pictureList.toString();
            markResult = marks.toString();
        } else {
            result = "";
            markResult = "";
        }
        // The first argument is always empty. All three outcomes clear the loading state first;
        // the message-less error reports a fixed message, and the other passes the server's
        // message through.
        writeDiaryMode.diaryPost("", sb.toString(), title, imgType, publishType, partId, doId, planHospital, toAttenId, tagIds, result, markResult, video, cover, shareGroupId, isAllowRecom, new WriteDiaryConstract.IWriteDiaryCallBack<PublishDiaryResultModel>() {
            @Override
            public void onSuccess(PublishDiaryResultModel publishDiaryResultModel) {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.postSuccess(publishDiaryResultModel);
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.postError("\u53d1\u5e16\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            }

            @Override
            public void onError(String error_msg) {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.postError(error_msg);
                }
            }
        });
    }

    @Override
    public void start() {
        // Starts the queue that consumes compressed images.
        mQueue.start();
    }

    @Override
    public void stop() {
        // Teardown order: stop and empty the queue, halt compression, drop callbacks posted
        // through Global (including pending upload posts), then detach the view so the null checks
        // ignore late model callbacks.
        mQueue.stopRunning();
        mQueue.clearQueue();
        if (mZipPicAsyncTask != null) {
            mZipPicAsyncTask.stopCompressing();
        }
        Global.removeAllCallbacks();
        mView = null;
    }
}
