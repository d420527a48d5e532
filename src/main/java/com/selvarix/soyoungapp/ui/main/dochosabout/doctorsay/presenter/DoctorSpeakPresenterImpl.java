/*
 * Carries the logic of the doctor post editor between its view and DoctorSpeakLogicMode. Uploads
 * and publishing run through the model and report back via callbacks that check mView, which stop
 * sets to null. The handle methods take results returned from other screens and update the
 * caller's mModelList and mUrlList in place, keeping them parallel: picture i in one matches URL i
 * in the other, with an optional trailing add tile only in mModelList. Each handler then passes
 * the same list objects to the view.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode.DoctorSpeakLogicMode;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode.IDoctorSpeakLogic;

import java.util.ArrayList;

public class DoctorSpeakPresenterImpl implements DoctorSpeakConstract.DoctorSpeakPresenter {

    private DoctorSpeakConstract.DoctorSpeakView mView;
    private IDoctorSpeakLogic logicMode;

    public DoctorSpeakPresenterImpl(DoctorSpeakConstract.DoctorSpeakView mView) {
        this.mView = mView;
        logicMode = new DoctorSpeakLogicMode();
    }

    @Override
    public void pcitureUpload(CommonUniqueId baseId, final int index, String file) {
        logicMode.pictureUpload(baseId, index, file, new DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PostResult>() {
            @Override
            public void onSuccess(int tag, PostResult date) {
                // The upload body is a JSON string; error 0 marks success, and then url, width and
                // height are read from it, otherwise the view is told the upload failed.
                JSONObject message = JSON.parseObject(date.body);
                int errorcode = message.getIntValue("error");
                message.getString("error_msg");
                if (errorcode == 0) {
                    if (mView != null) {
                        mView.uploadSuccessPicture(tag, message.getString("url"), message.getString("width"), message.getString("height"));
                    }
                } else if (mView != null) {
                    mView.uploadErrorPicture();
                }
                // uploadPicturePollEnd follows every reply, whether success, server error or
                // failed request, so the view can treat this upload as finished either way.
                if (mView != null) {
                    mView.uploadPicturePollEnd();
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.uploadErrorPicture();
                    mView.uploadPicturePollEnd();
                }
            }
        });
    }

    @Override
    public void handleUploadEnable(String title, String content, String topicId) {
        if (mView != null) {
            // Enabled only when all three are non-empty; e.g. a title and content with no topic
            // chosen keep it disabled.
            mView.showUpEnable(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(topicId));
        }
    }

    /**
     * 本地图片添加
     *
     * @param intent
     * @param mModelList
     * @param mUrlList
     * @param addModel
     */
    @Override
    public void hanldePictureResult(Intent intent, ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList, NewWriteDiaryPostPicModel addModel) {
        if (intent != null) {
            // A new selection replaces every existing entry: both lists are cleared and rebuilt
            // from the picker result, each picture unselected and showing a close button.
            ArrayList<String> selectImg = PictureSelector.obtainMultipleResultMy(intent);
            if (selectImg != null) {
                mModelList.clear();
                mUrlList.clear();
                mUrlList.addAll(selectImg);

                for (int i = 0; i < selectImg.size(); i++) {
                    NewWriteDiaryPostPicModel model = new NewWriteDiaryPostPicModel();
                    model.setIsSelect(0);
                    model.setUrl(selectImg.get(i));
                    model.setShowClose(true);
                    mModelList.add(model);
                }

                // The add tile is appended only below the limit of 9 pictures, so 9 selected means
                // no tile. Below the limit, the first picture is marked selected (isSelect 1)
                // unless some entry, the tile included, already is; the size > 1 check skips this
                // when no picture was picked and the list holds only the tile.
                if (mUrlList.size() < 9) {
                    mModelList.add(addModel);
                    boolean isSelected = false;
                    for (int i = 0; i < mModelList.size(); i++) {
                        if (mModelList.get(i).getIsSelect() == 1) {
                            isSelected = true;
                        }
                    }
                    if (!isSelected && mModelList.size() > 1) {
                        mModelList.get(0).setIsSelect(1);
                    }
                }
                if (mView != null) {
                    mView.getPhotoResult(mModelList, mUrlList);
                }
            }
        }
    }

    /**
     * 展示网路图片
     *
     * @param intent
     */
    @Override
    public void hanldeOtherResult(Intent intent, ArrayList<NewWriteDiaryPostPicModel> mModelList, ArrayList<String> mUrlList, NewWriteDiaryPostPicModel addModel) {
        // All extras are read up front from getExtras, so the intent must be non-null and carry
        // extras; doType picks one of del, paster, cover or edit, matched ignoring case, and any
        // other value changes nothing.
        String url = intent.getExtras().getString("url");
        String doType = intent.getExtras().getString("doType");
        String oldUrl = intent.getExtras().getString("oldUrl");
        int showImgIndex = intent.getExtras().getInt("showImgIndex");
        String coverUrl = intent.getStringExtra("cover_img");
        if ("del".equalsIgnoreCase(doType)) {
            // The URL is removed by value before the model is removed by position, so showImgIndex
            // must point at a picture. A count of exactly 8 afterwards means the list just dropped
            // from 9, the one case with no add tile, so the tile returns; e.g. 9 pictures, delete
            // one, 8 remain plus the tile.
            mUrlList.remove(mModelList.get(showImgIndex).getUrl());
            mModelList.remove(showImgIndex);
            if (mUrlList.size() == 8) {
                mModelList.add(addModel);
            }
            mView.getOtherDeleteResult(mModelList, mUrlList);
        } else if ("paster".equalsIgnoreCase(doType)) {//贴纸
            // Every picture whose URL matches oldUrl, ignoring case, gets the new URL at the same
            // position in both lists, which relies on the lists being parallel.
            for (int i = 0; i < mModelList.size(); i++) {
                if (mModelList.get(i).getUrl().equalsIgnoreCase(oldUrl)) {
                    mModelList.get(i).setUrl(url);
                    mUrlList.set(i, url);
                }
            }
            mView.getOtherPasterResult(mModelList, mUrlList);
        }
        else if ("cover".equalsIgnoreCase(doType)) {//封面设置
            // Finds the first picture matching cover_img; the index stays -1 when none matches or
            // the cover URL is empty, telling the view that no listed picture is the cover.
            int showIndex = -1;

            for (int i = 0; i < mModelList.size(); i++) {
                if (mModelList.get(i).getUrl().equalsIgnoreCase(coverUrl)) {
                    showIndex = i;
                    break;
                }
            }
            if (TextUtils.isEmpty(coverUrl)) {
                showIndex = -1;
            }
            if (mView != null) {
                mView.getOtherCoverResult(coverUrl, showIndex);
            }
        } else if ("edit".equalsIgnoreCase(doType)) {//图片编辑
            // The view is notified inside the loop, once per matching picture, and not at all when
            // no picture matches oldUrl.
            for (int i = 0; i < mModelList.size(); i++) {
                if (mModelList.get(i).getUrl().equalsIgnoreCase(oldUrl)) {
                    mModelList.get(i).setUrl(url);
                    mUrlList.set(i, url);
                    if (mView != null) {
                        mView.getOtherEditResult(mModelList, mUrlList);
                    }
                }
            }
        }
    }

    @Override
    public void hanldeTagResult(Intent data) {
        // tag_id and tag_name become the topic id and name; getTagResult takes the name first,
        // then the id.
        String activityId = data.getStringExtra("tag_id");
        String activityName = data.getStringExtra("tag_name");
        if (mView != null) {
            mView.getTagResult(activityName, activityId);
        }
    }

    @Override
    public void hanldeVideoResult(Intent date) {
        if (date != null) {
            // Video results arrive only as extras; a null intent is ignored.
            ArrayList<String> stringArrayList = date.getExtras().getStringArrayList("newAddList");
            String uploadpath = date.getExtras().getString("uploadpath");
            String videothumbpath = date.getExtras().getString("videothumbpath");
            if (mView != null) {
                mView.getVideoResult(stringArrayList, uploadpath, videothumbpath);
            }
        }
    }

    @Override
    public void speakRequest(CommonUniqueId uniqueId, String title, String content, String topicID, String tags, String user_area, String user_geo, String video, String coverImg, String user_video_duration, boolean isVideoCover) {
        // Both outcomes first call onLoadingSucess to end any loading state, then report either
        // the server model or the failure.
        logicMode.doctorSpeakPublish(uniqueId, title, content, topicID, tags, user_area, user_geo, video, coverImg, user_video_duration, isVideoCover, new DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PublishDiaryResultModel>() {
            @Override
            public void onSuccess(PublishDiaryResultModel date) {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.onSpeakRequestSuccess(date);
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.onSpeakRequestError();
                }
            }
        });
    }

    @Override
    public void start() {
        if (mView != null) {
            // Asks the view to show saved data, guarded against a missing view.
            mView.showSaveData();
        }
    }

    @Override
    public void stop() {
        // Clearing mView makes the null-checked callbacks and handlers skip view calls for replies
        // that arrive after the screen stops.
        mView=null;
    }
}
