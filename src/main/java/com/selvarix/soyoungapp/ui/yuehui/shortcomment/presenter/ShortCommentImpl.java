/*
 * Presenter for writing or editing a short comment: it picks the upload path, uploads pictures and
 * a video through ShortCommentLogicMode, submits or edits the comment, and keeps the grid list
 * mPicList in step with the list of selected paths. Grid entries use type 0 for an image, 1 for a
 * video thumbnail, 2 for the add-image tile imgAdd and 3 for the add-video tile videoAdd. Both
 * tiles are created once per presenter and are found again with contains and remove, so the grid
 * must hold these same tile objects. saveMode stores a draft under member_id, and initPicList
 * reads it back and puts this presenter's tiles in place of the saved ones.
 */
package com.selvarix.soyoungapp.ui.yuehui.shortcomment.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.module_experience.event.MyFreeExperienceEvent;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentPicModel;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentSaveMode;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.ShortCommentConstract;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.mode.IShortCommentLogic;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.mode.ShortCommentLogicMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortCommentImpl implements ShortCommentConstract.ShortCommentPresenter {
    private IShortCommentLogic iShortCommentLogic;
    private ShortCommentConstract.ShortCommentView mView;
    /**
     * The add-image tile, with url "r.img" and type 2. It is shown only while fewer than 9
     * pictures are selected.
     */
    private ShortCommentPicModel imgAdd;
    /**
     * The add-video tile, with url "r.video" and type 3. It is shown only while no video is
     * selected, and it sits at the end of the grid.
     */
    private ShortCommentPicModel videoAdd;
    public ShortCommentImpl(ShortCommentConstract.ShortCommentView view){
        mView = view;
        iShortCommentLogic = new ShortCommentLogicMode();
        imgAdd = new ShortCommentPicModel();
        imgAdd.url = "r.img";
        imgAdd.type = 2;
        videoAdd = new ShortCommentPicModel();
        videoAdd.url = "r.video";
        videoAdd.type = 3;
    }
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Starts the loading state and then picks one path. Empty imgs and empty photoArrayList means
     * a text-only submit. A non-empty imgs starts uploadVideo even when photos are also present.
     * Otherwise uploadPicture starts. With no view, nothing happens.
     */
    @Override
    public void shortCommentUpload(Context aty, String member_id, ArrayList<String> imgs, ArrayList<String> photoArrayList, String video_duration) {
        //判断提交是纯文字，还是上传图片视频
        if(mView == null){
            return;
        }
        mView.onStartLoading();
        if(imgs.size() <= 0 && photoArrayList.size() <= 0){
            mView.onlyUploadText();
        }else{
            if(imgs.size() > 0){
                mView.uploadVideo();
            }else{
                mView.uploadPicture();
            }
        }
    }

    @Override
    public void pcitureUpload(CommonUniqueId commonCallId,int poll,String data) {
        // A path that is already a network URL is reported back at the same poll index without any
        // request.
        if(Tools.isNetUrl(data)){
            if(mView != null){
                mView.uploadSuccessPicture(poll,data);
                mView.uploadPicturePollEnd();
            }
        }else{
            // Both outcomes end with uploadPicturePollEnd, so the view hears about the end of each
            // item whether it succeeded or failed.
            iShortCommentLogic.pictureUpload(commonCallId, poll, data, new ShortCommentConstract.IShortCommentCallBack<PostResult>(){
                @Override
                public void onError() {
                    super.onError();
                    if(mView != null){
                        mView.uploadErrorPicture();
                        mView.uploadPicturePollEnd();
                    }
                }

                @Override
                public void onSuccess(int position, PostResult data) {
                    super.onSuccess(position, data);
                    // The body is JSON, where "error" 0 means success and "url" holds the uploaded
                    // address. getIntValue returns 0 when the key is absent, so a body with no
                    // "error" field counts as a success.
                    JSONObject mJsonObject = JSON.parseObject(data.body);
                    int returnCode = mJsonObject.getIntValue("error");
                    mJsonObject.getString("error_msg");
                    if(returnCode == 0){
                        if(mView != null){
                            // Uses the position handed back by the callback, which is the poll
                            // value passed to pictureUpload.
                            mView.uploadSuccessPicture(position,mJsonObject.getString("url"));
                        }
                    }else{
                        mView.uploadErrorPicture();
                    }
                    mView.uploadPicturePollEnd();
                }
            });
        }
    }

    @Override
    public void videoUpload(CommonUniqueId commonCallId, String data) {
        // The video is sent through the same pictureUpload call with position 0 and is read back
        // in the same response format.
        iShortCommentLogic.pictureUpload(commonCallId, 0, data, new ShortCommentConstract.IShortCommentCallBack<PostResult>(){
            @Override
            public void onError() {
                super.onError();
                if(mView != null){
                    mView.uploadVideoError();
                }
            }

            @Override
            public void onSuccess(int position, PostResult data) {
                super.onSuccess(position, data);
                JSONObject mJsonObject = JSON.parseObject(data.body);
                int returnCode = mJsonObject.getIntValue("error");
                mJsonObject.getString("error_msg");
                if(returnCode == 0){
                    if(mView != null){
                        mView.uploadVideoSuccess(mJsonObject.getString("url"));
                    }
                }else{
                    mView.uploadVideoError();
                }
            }
        });
    }

    @Override
    public void diaryComment(String activityId, CommonUniqueId commonCallId, String product_id, String allRating, String ratting_doctor,
                             String ratting_nurse, String ratting_hos, String ratting_effect, String ratting_env,
                             String content, List<String> uploadArrayList, String idUrl, String type, String isActivity,
                             String member_id) {
        //处理图片
        JSONArray jsonArray = new JSONArray();
        // Copies the image paths into a JSON array. s_img stays "" when there are none, rather
        // than "[]".
        if(uploadArrayList != null && uploadArrayList.size() > 0){
            for(int i = 0; i < uploadArrayList.size(); i++){
                jsonArray.add(uploadArrayList.get(i));
            }
        }
        String s_img = "";
        if(jsonArray.size() > 0){
            // For example, uploads a.jpg and b.jpg give s_img = ["a.jpg","b.jpg"].
            s_img = jsonArray.toJSONString();
        }
        iShortCommentLogic.diaryComment(activityId, commonCallId, product_id, allRating, ratting_doctor, ratting_nurse,
                ratting_hos, ratting_effect, ratting_env, content, s_img, idUrl, type, isActivity, member_id, new ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData>(){
                    @Override
                    public void onError() {
                        super.onError();
                        // Closes the loading state that shortCommentUpload opened before reporting
                        // the error.
                        mView.onLoadingSucess();
                        mView.commentError("提交失败，请重试！");
                    }

                    @Override
                    public void onSuccess(DiaryCommSuccessData mModel) {
                        super.onSuccess(mModel);
                        mView.onLoadingSucess();
                        // Uses the same success test as deleting a comment: a model, a non-null
                        // responseData and errorCode "0".
                        if(mModel != null && mModel.responseData != null && "0".equals(mModel.errorCode)){
                            mView.commentSuccess(mModel.responseData.mission_status,mModel.responseData.str_notice);
                            // Event type "2" carries the new product_comment_id from the response.
                            EventBus.getDefault().post(new MyFreeExperienceEvent("2",activityId,mModel.responseData.product_comment_id));
                        }else{
                            mView.commentError(mModel.errorMsg);
                        }
                    }
        });
    }

    @Override
    public void diaryEditComment(String activityId, CommonUniqueId commonCallId, String product_id, String allRating, String ratting_doctor,
                                 String ratting_nurse, String ratting_hos, String ratting_effect, String ratting_env, String product_comment_id,
                                 List<String> s_img, String content, String edit_uri, String type, String isActivity, String member_id, final boolean isComefromOrder) {
        //处理图片
        JSONArray jsonArray = new JSONArray();
        if(s_img != null && s_img.size() > 0){
            for(int i = 0; i < s_img.size(); i++){
                jsonArray.add(s_img.get(i));
            }
        }
        // Unlike diaryComment, an empty image list is sent here as "[]".
        iShortCommentLogic.diaryEditComment(activityId, commonCallId, product_id, allRating, ratting_doctor, ratting_nurse,
                ratting_hos, ratting_effect, ratting_env, product_comment_id, jsonArray.toJSONString(), content, edit_uri, type, isActivity, member_id, new ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData>(){
                    @Override
                    public void onError() {
                        super.onError();
                        mView.onLoadingSucess();
                        mView.commentError("编辑失败，请重试！");
                    }

                    @Override
                    public void onSuccess(DiaryCommSuccessData mModel) {
                        super.onSuccess(mModel);
                        mView.onLoadingSucess();
                        if(mModel != null && mModel.responseData != null && "0".equals(mModel.errorCode)){
                            //从订单进入时按提交成功处理
                            if(isComefromOrder){
                                // The order path reports commentSuccess no matter what
                                // add_money_yn says.
                                mView.commentSuccess(mModel.responseData.mission_status,mModel.responseData.str_notice);
                            }else{
                                // When add_money_yn is "1", the view gets the mission status and
                                // notice. Otherwise the single-argument editSuccess gets the
                                // server's errorMsg.
                                if ("1".equals(mModel.responseData.add_money_yn)) {
                                    mView.editSuccess(mModel.responseData.mission_status,mModel.responseData.str_notice);
                                } else {
                                    mView.editSuccess(mModel.errorMsg);
                                }
                            }
                        }else{
                            mView.editError(mModel.errorMsg);
                        }
                    }
                });
    }

    @Override
    public void hanldePictureResult(Intent data, ArrayList<ShortCommentPicModel> mPicList, final ArrayList<String> arr) {
        if(data != null){
            ArrayList<String> images ;
            // The picker returns the full new selection of local paths. Nothing changes when that
            // selection is null or empty.
            images = PictureSelector.obtainMultipleResultMy(data);
            ArrayList<String> originImgList = new ArrayList<>();
            if (images != null && images.size() > 0) {
                if(arr.size() > 0){
                    for(int i = 0; i < arr.size(); i++){
                        if(Tools.isNetUrl(arr.get(i))){
                            originImgList.add(arr.get(i));
                        }
                    }
                }
                arr.clear();
                if(originImgList.size() > 0){
                    arr.addAll(originImgList);
                }
                arr.addAll(images);
                // Removes the images (type 0) and the add-image tile (type 2). The video thumbnail
                // and the add-video tile stay.
                Iterator<ShortCommentPicModel> it = mPicList.iterator();
                while (it.hasNext()) {
                    ShortCommentPicModel x = it.next();
                    if (x.type == 0 || x.type == 2) {
                        it.remove();
                    }
                }
                // The rebuilt grid lists network images first, then the newly picked local ones,
                // which matches the order of arr.
                if(originImgList.size() > 0){
                    for(int i = 0; i < originImgList.size(); i++){
                        ShortCommentPicModel mNetPic = new ShortCommentPicModel();
                        mNetPic.url = originImgList.get(i);
                        mNetPic.type = 0;
                        mPicList.add(mNetPic);
                    }
                }
                for (int i = 0; i < images.size(); i++) {
                    ShortCommentPicModel mPic = new ShortCommentPicModel();
                    mPic.url = images.get(i);
                    mPic.type = 0;
                    mPicList.add(mPic);
                }
                // At 9 pictures the add-image tile stays out.
                if (arr.size() < 9) {
                    if (!mPicList.contains(imgAdd)) {
                        mPicList.add(imgAdd);
                    }
                }
                // Moves the add-video tile to the end so it stays after the images and the
                // add-image tile.
                if (mPicList.contains(videoAdd)) {
                    mPicList.remove(videoAdd);
                    mPicList.add(videoAdd);
                }
                if(mView != null){
                    mView.getPhotoResult(mPicList,arr);
                }
            }
        }
    }

    @Override
    public void hanldeVideoResult(Intent data, ArrayList<ShortCommentPicModel> mPicList) {
        if(data != null){
            // Reads the extras newAddList, uploadpath and videothumbpath. The first entry of
            // newAddList is the local file whose duration is measured below.
            ArrayList<String> newAddList = data.getExtras().getStringArrayList("newAddList");
            String mUploadPath = data.getExtras().getString("uploadpath");
            String mThumbPath = data.getExtras().getString("videothumbpath");
            // Only one video is allowed, so the add-video tile goes away and the thumbnail (type
            // 1) is put at index 0.
            mPicList.remove(videoAdd);
            ShortCommentPicModel mPic = new ShortCommentPicModel();
            mPic.url = mThumbPath;
            mPic.type = 1;
            mPicList.add(0, mPic);
            String videoDuration;
            try {
                // Any failure here, such as an empty newAddList or a file that cannot be read, is
                // sent to CrashReport and shown as "00:00".
                videoDuration = TimeFormatUtils.formatDuration(MediaPlayerUtils.getAudioDuration(newAddList.get(0)));
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                videoDuration = "00:00";
            }
            if(mView != null){
                mView.getVideoResult(newAddList,mPicList,mUploadPath,mThumbPath,videoDuration);
            }
        }
    }

    @Override
    public void imgDelete(boolean delteImg, int position, ArrayList<ShortCommentPicModel> mPicList, ArrayList<String> picList) {
        // Removes the grid entry by position, then removes the first path in picList equal to that
        // entry's url.
        ShortCommentPicModel temp = mPicList.remove(position);
        picList.remove(temp.url);
        // After a deletion there are fewer than 9 pictures, so the add-image tile comes back. If
        // the add-video tile is present, the add-image tile is inserted at its index, which pushes
        // the video tile one place right so it stays last.
        if (!mPicList.contains(imgAdd)) {
            if (mPicList.contains(videoAdd)) {
                mPicList.add(mPicList.lastIndexOf(videoAdd), imgAdd);
            } else {
                mPicList.add(imgAdd);
            }
        }
        if(mView != null){
            mView.getPhotoResult(mPicList,picList);
        }
    }

    @Override
    public void videoDelete(boolean delteImg, int position, ArrayList<ShortCommentPicModel> mPicList) {
        // Removes the video thumbnail, puts the add-video tile back at the end, and hands the view
        // empty paths and an empty duration.
        mPicList.remove(position);
        if (!mPicList.contains(videoAdd)) {
            mPicList.add(videoAdd);
        }
        //删除视频，通知更新
        if(mView != null){
            mView.getVideoResult(new ArrayList<String>(),mPicList,"","","");
        }
    }

    @Override
    public void initPicList(Context mContext, String member_id) {
        ArrayList<ShortCommentPicModel> mPicList = new ArrayList<>();
        ArrayList<String> videos = new ArrayList<>(); //相册视频
        ArrayList<String> imgs = new ArrayList<>(); //相册图片
        String mUploadPath = "";
        String mThumbPath = "";
        // The draft is read under member_id. null means there is no draft, so the grid starts with
        // just the two tiles.
        ShortCommentSaveMode mShortCommentSaveModel = FileUtils.readObject(mContext, member_id, ShortCommentSaveMode.class);
        ShortCommentPicModel image;
        ArrayList<String> scores = new ArrayList<>();
        if (mShortCommentSaveModel == null) {
            mPicList.add(imgAdd);
            mPicList.add(videoAdd);
        } else {
            for (int i = 0; i < mShortCommentSaveModel.mPicList.size(); i++) {
                // Saved tiles are replaced by this presenter's imgAdd and videoAdd, and a second
                // copy of either is skipped. This keeps later contains and remove calls matching.
                if (mShortCommentSaveModel.mPicList.get(i).type == 2) {
                    if (mPicList.contains(imgAdd)) {
                        continue;
                    }
                    image = imgAdd;
                } else if (mShortCommentSaveModel.mPicList.get(i).type == 3) {
                    if (mPicList.contains(videoAdd)) {
                        continue;
                    }
                    image = videoAdd;
                } else {
                    image = mShortCommentSaveModel.mPicList.get(i);
                }
                mPicList.add(image);
            }
            if (mShortCommentSaveModel.imgs != null) {
                imgs = mShortCommentSaveModel.imgs;
            }
            if (!TextUtils.isEmpty(mShortCommentSaveModel.video_local_path)) {
                videos.add(mShortCommentSaveModel.video_local_path);
            }
            if (!TextUtils.isEmpty(mShortCommentSaveModel.video_upload_path)) {
                mUploadPath = mShortCommentSaveModel.video_upload_path;
            }
            if (!TextUtils.isEmpty(mShortCommentSaveModel.video_local_img)) {
                mThumbPath = mShortCommentSaveModel.video_local_img;
            }
            String content = "";
            if (!TextUtils.isEmpty(mShortCommentSaveModel.content)) {
                content = mShortCommentSaveModel.content;
            }
            // Saved scores are used only when there are exactly 5 of them. Otherwise an empty list
            // is passed.
            if(mShortCommentSaveModel.scores != null && mShortCommentSaveModel.scores.size() > 0 && mShortCommentSaveModel.scores.size() == 5){
                scores = mShortCommentSaveModel.scores;
            }
            if(mView != null){
                mView.showSaveData(content,mPicList,imgs,videos,mUploadPath,mThumbPath,scores);
            }
            // Returns so that the empty-draft showSaveData below does not run as well.
            return;
        }
        if(mView != null){
            mView.showSaveData("",mPicList,imgs,videos,mUploadPath,mThumbPath,scores);
        }
    }

    @Override
    public void saveMode(final @NonNull Context mContext, String member_id, String content, ArrayList<ShortCommentPicModel> mPicList,
                         ArrayList<String> imgs, String video_local_path, String video_upload_path, String video_local_img,ArrayList<String> scores) {
        // The draft holds the lists it is given and is stored under member_id, which is the key
        // initPicList reads back.
        ShortCommentSaveMode mShortCommentSaveMode = new ShortCommentSaveMode();
        mShortCommentSaveMode.content = content;
        mShortCommentSaveMode.mPicList = mPicList;
        mShortCommentSaveMode.imgs = imgs;
        mShortCommentSaveMode.video_local_path = video_local_path;
        mShortCommentSaveMode.video_upload_path = video_upload_path;
        mShortCommentSaveMode.video_local_img = video_local_img;
        mShortCommentSaveMode.scores = scores;
        FileUtils.putObject(mContext, member_id, mShortCommentSaveMode);
    }

    /**
     * Builds the grid from an existing comment. The video entry uses the uploaded video path as
     * its url and video_upload_cover as the thumbnail.
     */
    @Override
    public void editPicList(ShortCommentSaveMode shortCommentSaveMode) {
        //初始化图片上传
        if(shortCommentSaveMode != null){
            // 是否追加“添加图片”与“添加视频”入口
            boolean showImgAdd = true;
            boolean showVideoAdd = true;
            ArrayList<String> imgs = shortCommentSaveMode.imgs; //相册图片
            ArrayList<ShortCommentPicModel> mPicList = new ArrayList<>();
            String mUploadPath = null;
            String mThumbPath = null;
            String videoDuration = "";
            if(!TextUtils.isEmpty(shortCommentSaveMode.video_upload_path)){
                showVideoAdd = false;
                ShortCommentPicModel mPic = new ShortCommentPicModel();
                mPic.url = shortCommentSaveMode.video_upload_path;
                mPic.type = 1;
                mPicList.add(mPic);
                videoDuration = shortCommentSaveMode.video_duration;
                mUploadPath = shortCommentSaveMode.video_upload_path;
                mThumbPath = shortCommentSaveMode.video_upload_cover;
            }
            if(imgs != null && imgs.size() > 0){
                for(int i = 0; i < imgs.size(); i++){
                    ShortCommentPicModel mPic = new ShortCommentPicModel();
                    mPic.url = imgs.get(i);
                    mPic.type = 0;
                    mPicList.add(mPic);
                }
                // With 9 or more images the add-image tile is left out.
                if (imgs.size() >= 9) {
                    showImgAdd = false;
                }
            }
            if (showImgAdd) {
                if (!mPicList.contains(imgAdd)) {
                    mPicList.add(imgAdd);
                }
            }
            // An existing video hides the add-video tile, since only one video is allowed.
            if (showVideoAdd) {
                if (!mPicList.contains(videoAdd)) {
                    mPicList.add(videoAdd);
                }
            }
            if(mView != null){
                mView.getEditResult(imgs,mPicList,mUploadPath,mThumbPath,videoDuration);
            }
        }else{
            // Without saved data the grid holds just the two tiles, and the view gets an empty
            // path list and empty strings.
            ArrayList<ShortCommentPicModel> mPicList = new ArrayList<>();
            mPicList.add(imgAdd);
            mPicList.add(videoAdd);
            if(mView != null){
                mView.getEditResult(new ArrayList<String>(),mPicList,"","","");
            }
        }
    }
}
