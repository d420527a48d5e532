/*
 * Presenter between the post-writing screen (PostConstract.PostView) and the upload, compress,
 * post and draft-storage helpers. It builds the screen's picture grid, where the shared imgAdd
 * entry of type 2 trails the chosen photos. It rebuilds comma-joined tag strings when a tag is
 * removed. It uploads pictures and videos through ImgUploadManager and parses their JSON replies.
 * It submits the finished post through IPostLogic and saves or restores drafts under one file key.
 * Results reach the screen only through mView, which stop() clears, so most view calls and every
 * asynchronous callback first check it for null.
 */
package com.selvarix.soyoungapp.ui.main.writepost.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.PostPicModel;
import com.fenberex.component_data.entity.PostSaveMode;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.listener.ImgUploadCallBack;
import com.fenberex.component_data.manager.ImgUploadManager;
import com.fenberex.component_data.manager.VideoCompressManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.writepost.PostConstract;
import com.selvarix.soyoungapp.ui.main.writepost.bean.PostPicUploadSuccessModel;
import com.selvarix.soyoungapp.ui.main.writepost.error.UploadFailException;
import com.selvarix.soyoungapp.ui.main.writepost.mode.IPostLogic;
import com.selvarix.soyoungapp.ui.main.writepost.mode.PostLogicImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no upload results itself: positions, URLs and sizes go back to the view, which later hands
 * them to postUpload.
 */
public class PostPresenterImpl implements PostConstract.PostPresenter {

    /**
     * Set once by the constructor and nulled by stop(); callbacks that arrive after that must find
     * null and return.
     */
    private PostConstract.PostView mView;

    private ExecutorService mVideoCompressExe =  Executors.newSingleThreadExecutor();
    private IPostLogic logicMode;
    /**
     * One placeholder instance is appended to every grid list this class builds; it is recognised
     * by its type 2, not by identity.
     */
    private PostPicModel imgAdd;
    /**
     * Paths from the most recent video pick; the same list object is passed to the view on a
     * successful compress, so a later pick clears what the view was given.
     */
    private ArrayList<String> selectedVideo=new ArrayList<>();


    public PostPresenterImpl(PostConstract.PostView view) {
        mView = view;
        logicMode=new PostLogicImpl();
        imgAdd = new PostPicModel();
        // The placeholder carries a LocalMedia with a fixed path so the grid can treat it like the
        // other entries.
        LocalMedia media=new LocalMedia();
        media.setPath("r.img");
        media.tempPath = "r.img";
        imgAdd.url = media;
        // type 2: 添加按钮
        imgAdd.type = 2;
    }

    @Override
    public void start() {
    }

    /**
     * 释放资源
     */
    @Override
    public void stop() {
        Global.removeAllCallbacks();
        // Dropping the view makes any upload, post or compress callback still in flight a no-op.
        mView = null;
    }

    @Override
    public void getPostType(int type) {
        if (mView == null) {
            return;
        }
        // Only 1 selects the picture layout; 0 and every other value select the video layout.
        switch (type) {
            case 1:
                // 发布相册
                mView.getPostTypePicsView();
                break;
            default:
                //发布视频
                mView.getPostTypeVideoView();
                break;
        }
    }

    /**
     * Starts publishing: a chosen video is uploaded first (the screen's uploadVideo), otherwise
     * the chosen pictures are compressed and uploaded (uploadPicture). The screen posts the text
     * when its uploads have finished.
     */
    @Override
    public void startUpload(ArrayList<LocalMedia> pictures, ArrayList<String> videos) {
        if (mView == null) {
            return;
        }
        // A video takes precedence when both lists are filled; when both are empty or null nothing
        // is started.
        if (videos != null && videos.size() > 0) {
            mView.uploadVideo();
        } else if (pictures != null && pictures.size() > 0) {
            mView.uploadPicture();
        }
    }

    /**
     * Restores a draft written by saveMode under the same key "save_post_information" and hands it
     * to the view together with the tag arguments.
     */
    @Override
    public void getSaveMode(Context context, String tagId, String tagName, String teamType) {
            String content = "";
            boolean isScroeTask = true;
            //图片地址path
            ArrayList<PostPicModel> mPicList = new ArrayList<>();
            ArrayList<LocalMedia> imgs = new ArrayList<>();
            //视频路径
            ArrayList<String> mVideoPaths = new ArrayList<>();
            String video_upload_path = "";
            String video_local_img = "";
            PostSaveMode mode = FileUtils.readObject(context, "save_post_information", PostSaveMode.class);
            // With no saved draft the grid holds only the add placeholder and the reward flag
            // stays true, the same as initPost.
            if (mode == null) {
                mPicList.add(imgAdd);
            } else {
                // A draft whose picture list is empty leaves mPicList empty, without the
                // placeholder.
                if (mode.mPicList != null && mode.mPicList.size()>0) {
                    mPicList.addAll(mode.mPicList);
                }
                if (mode.imgs !=null){
                    imgs=mode.imgs;
                }
                if (!TextUtils.isEmpty(mode.video_local_path)) {
                    mVideoPaths.add(mode.video_local_path);
                }
                if (!TextUtils.isEmpty(mode.video_upload_path)) {
                    video_upload_path = mode.video_upload_path;
                }
                if (!TextUtils.isEmpty(mode.video_local_img)){
                    video_local_img = mode.video_local_img;
                }
                if (!TextUtils.isEmpty(mode.content)) {
                    content = mode.content;
                }
                // The saved flag replaces the default whenever a draft exists, even if the rest of
                // the draft is empty.
                isScroeTask = mode.isReward;
            }

            if (mView != null) {
                // The tag arguments are passed on, as when the view restores a draft itself.
                mView.showSaveData(content, mPicList,imgs,
                        mVideoPaths, video_upload_path,
                        video_local_img, tagId, tagName, teamType, isScroeTask);
            }
    }

    //初始化发帖信息
    @Override
    public void initPost(String tagId, String tagName, String teamType) {
        // Builds the blank state: no text, no pictures, no video, a grid of just the placeholder,
        // and the reward flag set to true.
        ArrayList<PostPicModel> mPicList = new ArrayList<>();
        ArrayList<String> mVideoPaths = new ArrayList<>();
        ArrayList<LocalMedia> imgs = new ArrayList<>();
        mPicList.add(imgAdd);
        if (mView != null) {
            mView.showSaveData("", mPicList,imgs,
                    mVideoPaths, "",
                    "", tagId, tagName, teamType, true);
        }
    }

    @Override
    public void delTag(String tagIds, String tagNames, String tagTypes, String delTagId) {
        // The three strings are parallel lists: ids and types are split on commas and names on
        // three spaces, so entry i of each describes the same tag.
        if (TextUtils.isEmpty(delTagId)) {
            return;
        }
        if (TextUtils.isEmpty(tagIds)) {
            return;
        }

        // Example: ids "5,8,9", names "A   B   C", types "1,2,1" and delTagId "8" give index 1 and
        // rebuild "5,9", "A   C" and "1,1".
        String[] tagIdArr = tagIds.split(",");
        String[] tagNameArr = tagNames.split("   ");
        String[] tagTypeArr = tagTypes.split(",");

        List<String> tagIdList = new ArrayList<String>(Arrays.asList(tagIdArr));
        List<String> tagNameList = new ArrayList<String>(Arrays.asList(tagNameArr));
        List<String> tagTypeList = new ArrayList<String>(Arrays.asList(tagTypeArr));
        // delTagId is expected to be one of the ids, and only its first occurrence is used; names
        // and types need at least as many entries as ids.
        int delTagIndex = tagIdList.indexOf(delTagId);
        tagIdList.remove(delTagIndex);
        tagNameList.remove(delTagIndex);
        tagTypeList.remove(delTagIndex);
        StringBuffer tagIdBuff = new StringBuffer();
        StringBuffer tagNameBuff = new StringBuffer();
        StringBuffer tagTypeBuff = new StringBuffer();
        // Ids and names get their separator before each item after the first; the type separator
        // is added in the else branch and the type itself on every pass, giving the same layout.
        for (int i = 0; i < tagIdList.size(); i++) {
            if (i == 0) {
                tagIdBuff.append(tagIdList.get(i));
                tagNameBuff.append(tagNameList.get(i));
            } else {
                tagIdBuff.append(",").append(tagIdList.get(i));
                tagNameBuff.append("   ").append(tagNameList.get(i));
                tagTypeBuff.append(",");
            }
            tagTypeBuff.append(tagTypeList.get(i));
        }
        if (mView != null) {
            mView.getDelTagResult(tagIdBuff.toString(), tagNameBuff.toString(),
                    tagTypeBuff.toString());
        }
    }

    @Override
    public void videoDelete(boolean isVideo, int pos, ArrayList<PostPicModel> mPicList) {

    }
    @Override
    public void imgDelete(int pos, ArrayList<PostPicModel> mPicList,ArrayList<LocalMedia> mPaths) {
        // The grid entry at pos is removed first, and its LocalMedia is then removed from mPaths
        // by equality, so both lists lose the same photo.
        mPaths.remove(mPicList.remove(pos).url);
        // If pos was the placeholder itself it is removed and appended again at the end.
        if (!isHadAddBtn(mPicList)) {
            mPicList.add(imgAdd);
        }
        if (mView != null) {
            mView.getPhotoResult(mPicList,mPaths);
        }
    }


    @Override
    public void canUploadEnable(String title, String content, ArrayList<LocalMedia> imgs, ArrayList<String> videoPaths) {
        // Posting is enabled only when title and content are both non-empty and there is at least
        // one image or one video path.
        boolean enable = true;
        if (TextUtils.isEmpty(title)) {
            enable = false;
        } else if (TextUtils.isEmpty(content)) {
            enable = false;
        } else if ((imgs == null || imgs.size() == 0) && (videoPaths == null || videoPaths.size() == 0)) {
            enable = false;
        }
        mView.showUpEnable(enable);
    }


    @Override
    public void initTagData(CommonUniqueId key) {
        if (mView != null) {
            // The loading state is ended on both outcomes below.
            mView.onLoading();
        }
        logicMode.getInitTagData(key, new PostConstract.IPostRequestCallBack<Tag>() {
            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    mView.onLoadingSucess();
                    // On failure, or on a null tag, the view gets three empty strings so it can
                    // continue without a default tag.
                    mView.getInitResult("", "", "");
                }

            }

            @Override
            public void onSuccess(Tag data) {
                super.onSuccess(data);
                if (mView != null) {
                    mView.onLoadingSucess();
                    if (data != null) {
                        mView.getInitResult(data.getTag_id(), data.getTag_name(),
                                data.getTeam_type());
                    } else {
                        mView.getInitResult("", "", "");
                    }
                }
            }
        });

    }


    @Override
    public void pcitureUpload(CommonUniqueId key, int pos, String path) {
        // Uploads one picture tagged with type "2"; pos travels with the request and comes back in
        // onSuccess to tell the view which grid slot finished.
        ImgUploadManager.uploadImageWithSign(pos, path,"2", new ImgUploadCallBack<PostResult>() {
            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    mView.uploadErrorPicture();
                    // Called after every outcome so the view can count finished uploads.
                    mView.uploadPicturePollEnd();
                }
            }

            @Override
            public void onSuccess(int pos, PostResult bean) {
                super.onSuccess(pos, bean);
                // Success is judged only by a non-empty "url" in the reply body; width and height
                // are passed on as the strings the server sent.
                JSONObject jsonObject = JSON.parseObject(bean.body);
                int error_code = jsonObject.getIntValue("error");
                String error_msg = jsonObject.getString("error_msg");
                String width = jsonObject.getString("width");
                String height = jsonObject.getString("height");
                String url = jsonObject.getString("url");
                if (mView != null) {
                    if (!TextUtils.isEmpty(url)) {
                        mView.uploadSuccessPicture(pos, url, width,height);
                    } else {
                        mView.uploadErrorPicture();
                    }
                    mView.uploadPicturePollEnd();
                }
            }
        });
    }

    @Override
    public void pcitureUpload(CommonUniqueId key, List<String> paths) {
        // Uploads several pictures in one call; the reply list's index stands in for the picture
        // position.
        ImgUploadManager.uploadImageList("2", paths, new ImgUploadCallBack<PostResult>() {
            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    mView.uploadErrorPictures();
                }
            }

            @Override
            public void onSuccess(List<PostResult> list) {
                super.onSuccess(list);
                // A null or empty reply list counts as a failure of the whole batch.
                if(list!=null && list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = JSON.parseObject(list.get(i).body);
                        LogUtils.e("onSuccess(PostPresenterImpl.java:432)" + jsonObject.toString());
                        int error_code = jsonObject.getIntValue("error");
                        String error_msg = jsonObject.getString("error_msg");
                        String width = jsonObject.getString("width");
                        String height = jsonObject.getString("height");
                        String url = jsonObject.getString("url");
                        if (mView != null) {
                            if (!TextUtils.isEmpty(url)) {
                                mView.uploadSuccessPicture(i, url, width,height);
                            } else {
                                mView.uploadErrorPicture();
                            }
                            // Called once per reply item, so a batch of three results ends three
                            // polls.
                            mView.uploadPicturePollEnd();
                        }

                    }
                }else if (mView != null) {
                    mView.uploadErrorPictures();
                }

            }
        });
    }


    @Override
    public void videoUpload(CommonUniqueId key, String path) {
        // Videos go through the image upload helper with position 0 and an empty type.
        ImgUploadManager.uploadImageWithSign(0, path,"", new ImgUploadCallBack<PostResult>() {
            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    mView.uploadVideoError();
                }
            }

            @Override
            public void onSuccess(int pos, PostResult bean) {
                super.onSuccess(pos, bean);
                JSONObject jsonObject = JSON.parseObject(bean.body);
                int error_code = jsonObject.getIntValue("error");
                String error_msg = jsonObject.getString("error_msg");
                String width = jsonObject.getString("width");
                String height = jsonObject.getString("height");

                String url = jsonObject.getString("url");
                // Unlike the picture uploads, success here is decided by the "error" field being
                // 0, not by the presence of a url.
                if(error_code == 0 ){
                    if (mView != null) {
                        mView.uploadVideoSuccess(url, width,height);

                    }
                }else{
                    if (mView != null) {
                        mView.uploadVideoError();
                    }
                }
            }
        });
    }


    @Override
    public void postUpload(final CommonUniqueId key, String content, String eventId, String tagId, String tagName, String teamType,
                           boolean isScroeTask, List<PostPicUploadSuccessModel> imgs, String video_local_path, String video_url,String video_local_img
    , boolean isAnonymous ) {
        if (mView != null) {
            mView.onLoading();
        }
        JSONArray urls = new JSONArray();
        JSONArray photo_urls = new JSONArray();
        // Each model's position must be a distinct value from 0 to size minus 1, so the array ends
        // up sorted; for example positions 2, 0, 1 fill slots 2, 0, 1 and are then read in order
        // 0, 1, 2.
        if (imgs.size() > 0) {
            PostPicUploadSuccessModel[] imgArr = new PostPicUploadSuccessModel[imgs.size()];
            for (int i = 0; i < imgs.size(); i++) {
                imgArr[imgs.get(i).position] = imgs.get(i);
            }
            //按顺序传url
            for (int i = 0; i < imgArr.length; i++) {
                // Pictures without an uploaded url are left out of both arrays.
                if (!TextUtils.isEmpty(imgArr[i].u)) {
                    // urls gets plain url strings, while photo_urls gets objects with keys u, w
                    // and h for the same pictures.
                    urls.put(imgArr[i].u);

                    //传宽高
                    org.json.JSONObject info = new org.json.JSONObject();

                    try {
                        info.put("u", imgArr[i].u);
                        info.put("w",imgArr[i].w);
                        info.put("h",imgArr[i].h);
                        photo_urls.put(info);
                    } catch (JSONException e) {
                        // A failed put is reported to Bugly and that picture is missing from
                        // photo_urls although its url was already added to urls.
                        CrashReport.postCatchedException(new UploadFailException("UploadFail  postUpload line 609 error"));
                    }
                }
            }
        }

        // Both arrays are sent as JSON text; if no picture has a url they are sent as "[]".
        logicMode.postUpload(key,content,eventId,tagId,tagName,teamType,isScroeTask,urls.toString(),
                photo_urls.toString(),video_local_path,video_url,video_local_img, isAnonymous,new PostConstract.IPostRequestCallBack<PublishDiaryResultModel>() {
            @Override
            public void onError() {
                super.onError();
                if (mView == null) return;
                mView.onLoadingSucess();
                mView.onPostError("发帖失败，请重试");
            }

            @Override
            public void onSuccess(PublishDiaryResultModel data) {
                super.onSuccess(data);
                if (mView == null) return;
                mView.onLoadingSucess();
                // The error code is compared as the string "0"; any other value shows the server's
                // message. A success with a non-empty eventId goes to the event path instead of
                // the normal success path.
                if(!"0".equals(data.getErrorCode())) {
                    mView.onPostError(data.getErrorMsg());
                } else if(!TextUtils.isEmpty(eventId)){//活动
                    mView.onPostEvent(data);
                }else {
                    mView.onPostSuccess(data);
                }
            }
        });

    }

    @Override
    public void saveMode(Context context, String content, String tagId, String tagName, String teamType,
                    ArrayList<LocalMedia> imgs,ArrayList<PostPicModel> mPicList,String video_local_path,
                         String video_url,String video_local_img,String video_duration,boolean isScroeTask ) {
        // Stores every field, including the tags and video duration, under the key that
        // getSaveMode reads; getSaveMode takes the tags from its own arguments instead of these
        // fields.
        PostSaveMode mode = new PostSaveMode();
        mode.content = content;
        mode.isReward = isScroeTask;
        mode.tagIds = tagId;
        mode.tagNames = tagName;
        mode.teamType = teamType;
        mode.imgs = imgs;

        mode.mPicList = mPicList;
        mode.video_duration = video_duration;
        mode.video_local_path = video_local_path;
        mode.video_local_img = video_local_img;
        mode.video_upload_path = video_url;
        FileUtils.putObject(context, "save_post_information", mode);
    }



    @Override
    public void hanldePictureResult(Intent intent, ArrayList<PostPicModel> mPicList, ArrayList<LocalMedia> mPaths) {
        if(intent !=null){
            // An empty or missing result leaves both lists untouched and the view is not notified.
            List<LocalMedia> obtainList = PictureSelector.obtainMultipleResult(intent);
            if (obtainList != null && obtainList.size()>0){
                // The picker returns the full selection, so both lists are rebuilt from scratch
                // rather than appended to.
                mPicList.clear();
                mPaths.clear();
                mPaths.addAll(obtainList);

                for (int i = 0 ; i < obtainList.size(); i++){
                    PostPicModel pic =new PostPicModel();
                    pic.url = obtainList.get(i);
                    // Type 0 marks a real photo entry, as opposed to the type 2 placeholder.
                    pic.type = 0;
                    mPicList.add(pic);
                }

                // After the rebuild the list holds only type 0 entries, so the placeholder is
                // always appended at the end here.
                if (!isHadAddBtn(mPicList)) {
                    mPicList.add(imgAdd);
                }
                if (mView != null) {
                    mView.getPhotoResult(mPicList,mPaths);
                }
            }
        }

    }

    /**
     * Linear scan for any type 2 entry; callers use it so the placeholder is never added twice.
     */
    private boolean isHadAddBtn(ArrayList<PostPicModel> mPicList) {
        boolean isHad = false;
        for (PostPicModel postPicModel : mPicList) {
            if (postPicModel.type == 2) {
                isHad = true;
                break;
            }
        }
        return isHad;
    }



    @Override
    public void hanldeVideoResult(Context mContext, Intent data, ArrayList<PostPicModel> mPicList) {
        //先清空集合
        selectedVideo.clear();
        List<LocalMedia> obtainList = PictureSelector.obtainMultipleResult(data);
        if (obtainList == null || obtainList.size() == 0){
            return;
        }
        for (LocalMedia media: obtainList){
            selectedVideo.add(media.getPath());
        }

        // Only the first selected path is compressed; any further paths stay in selectedVideo but
        // are not processed.
        VideoCompressManager.getInstance().startCompress(mContext,  selectedVideo.get(0), new VideoCompressManager.IVideoCompressLisener() {
            @Override
            public void compressStart() {
                //加载loading
                if (mView != null) {
                    // A transparent colour is passed so the loading overlay does not tint the
                    // screen.
                    mView.onVideoLoading(R.color.transparent);
                }
            }

            @Override
            public void upadteProgress(int percent) {
                if (mView != null) {
                    // percent is forwarded as received, for the view's progress text.
                    mView.onVideoUploadAlertText(percent);
                }
            }

            @Override
            public void compressSuccess(String outPath,long duration,String coverPath) {
                //压缩视频成功，回调结果
                if (mView != null) {
                    mView.onVideoLoadingSuccess();
                    ArrayList<PostPicModel> temp =new ArrayList<>();
                    // The view gets the original paths, a new empty picture list, the compressed
                    // file path, its cover image and the duration.
                    mView.getVideoResult(selectedVideo, temp,outPath,coverPath,duration);
                }
            }

            @Override
            public void compressFail(String errorMsg) {
                //压缩失败
                if (mView != null) {
                    // The compressor's message is passed to the view unchanged.
                    mView.onLoadingVideoError(errorMsg);
                }
            }
        });
    }

}
