/*
 * Drives the complaint-posting screen: it forwards publishing and picture uploads to
 * PostComplainLogicMode and turns their callbacks into view updates. It also keeps the picture
 * grid (displayData) and the selected paths (mSelectList) in step after picker and editor results.
 * Both lists belong to the view and are changed in place, with mSelectList index i matching
 * displayData index i and an optional add tile at the end while fewer than nine pictures are
 * chosen. stop clears the view so that later callbacks are ignored wherever they check for null.
 */
package com.selvarix.soyoungapp.ui.main.postcomplain.preserent;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.asyncTask.CommonUniqueId;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakConstract;
import com.selvarix.soyoungapp.ui.main.postcomplain.mode.IPostComplainLogic;
import com.selvarix.soyoungapp.ui.main.postcomplain.mode.PostComplainLogicMode;

import java.util.ArrayList;

public class PostComplainPresenterImpl implements PostComplainConstract.PostComplainPresenter {
    private PostComplainConstract.PostComplainView mView;
    private IPostComplainLogic logicMode;

    public PostComplainPresenterImpl(PostComplainConstract.PostComplainView v) {
        this.mView = v;
        logicMode = new PostComplainLogicMode();
    }

    @Override
    public void complainRequest(CommonUniqueId mUniqueId, String idlist, String cotent, String contenttype, String isanonymous, String paramslist, String storelist, String otherlist) {
        // Both outcomes end the loading state before reporting the result, so the view's loading
        // indicator is cleared even on failure.
        logicMode.postComplainPublish(mUniqueId, cotent, contenttype, isanonymous, paramslist, storelist, otherlist, new PostComplainConstract.IRequestCallBack<PublishDiaryResultModel>() {

            @Override
            public void onError() {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.onSpeakRequestError();
                }
            }

            @Override
            public void onSuccess(PublishDiaryResultModel mode) {
                if (mView != null) {
                    mView.onLoadingSucess();
                    mView.onSpeakRequestSuccess(mode);
                }
            }
        });

    }

    @Override
    public void handleUploadEnable(String title, String content, String photoPaths) {
        if (mView == null) {
            return;
        }
        // Submission is enabled only when title, content and photo paths are all non-empty; for
        // example, a title and content with no photos gives showUpEnable(false).
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(photoPaths)) {
            mView.showUpEnable(true);
        } else {
            mView.showUpEnable(false);
        }
    }

    @Override
    public void hanldeOtherResult(Intent data, ArrayList<NewWriteDiaryPostPicModel> displayData, ArrayList<String> mSelectList, NewWriteDiaryPostPicModel addPlusData) {
        String url = data.getExtras().getString("url");// 新图片地址
        String doType = data.getExtras().getString("doType");// 裁剪 粘贴 删除 编辑 设置封面
        String oldUrl = data.getExtras().getString("oldUrl");// 原图片地址
        int showIndex = data.getExtras().getInt("showImgIndex");// 图片位置
        String coverImage = data.getStringExtra("cover_img");
        // Deleting removes the path from mSelectList by value and the grid item by position, which
        // keeps both lists aligned.
        if ("del".equalsIgnoreCase(doType)) {// 删除
            mSelectList.remove(displayData.get(showIndex).getUrl());
            displayData.remove(showIndex);
            // 删除后剩8张图时，在最后添加一个添加按钮
            if (mSelectList.size() == 8) {
                displayData.add(addPlusData);
            }
            mView.getOtherDeleteResult(displayData, mSelectList);
        } else if ("paster".equalsIgnoreCase(doType)) {// 粘贴
            // Every grid item whose URL matches oldUrl, ignoring case, gets the new URL, and the
            // same index in mSelectList is updated; this relies on the two lists sharing indices.
            for (int i = 0; i < displayData.size(); i++) {
                if (displayData.get(i).getUrl().equalsIgnoreCase(oldUrl)) {
                    displayData.get(i).setUrl(url);
                    mSelectList.set(i, url);
                }
            }
            mView.getOtherPasterResult(displayData, mSelectList);
        } else if ("cover".equalsIgnoreCase(doType)) {// 设置封面
            // index becomes the first grid position whose URL matches coverImage, ignoring case,
            // or -1 when none matches or coverImage is empty.
            int index = -1;
            for (int i = 0; i < displayData.size(); i++) {
                if (displayData.get(i).getUrl().equalsIgnoreCase(coverImage)) {
                    index = i;
                    break;
                }
            }

            if (TextUtils.isEmpty(coverImage)) {
                index = -1;
            }
            if (mView != null) {
                mView.getOtherCoverResult(coverImage, index);
            }

        } else if ("edit".equalsIgnoreCase(doType)) {// 编辑返回
            // Same replacement as paster, but the view is notified once per matching item and not
            // at all when nothing matches.
            for (int i = 0; i < displayData.size(); i++) {
                if (displayData.get(i).getUrl().equalsIgnoreCase(oldUrl)) {
                    displayData.get(i).setUrl(url);
                    mSelectList.set(i, url);
                    if (mView != null) {
                        mView.getOtherEditResult(displayData, mSelectList);
                    }
                }
            }
        }
    }

    @Override
    public void hanldePictureResult(Intent data, ArrayList<NewWriteDiaryPostPicModel> displayData, ArrayList<String> mSelectList, NewWriteDiaryPostPicModel addPlusData) {
        if (data != null) {
            // picList is treated as the whole selection: both lists are replaced by it rather than
            // appended to.
            ArrayList<String> picList = PictureSelector.obtainMultipleResultMy(data);
            if (picList != null) {
                // The add button is dropped first so that it ends up last after the new items.
                // Both mSelectList and displayData are rebuilt from the picker result; items that
                // were already shown are reused so their cover flag is kept.
                ArrayList<NewWriteDiaryPostPicModel> oldData = new ArrayList<>(displayData);
                displayData.clear();
                mSelectList.clear();
                mSelectList.addAll(picList);
                for (int i = 0; i < picList.size(); i++) {
                    NewWriteDiaryPostPicModel temp = null;
                    for (NewWriteDiaryPostPicModel old : oldData) {
                        // Matching is exact and case-sensitive, unlike the case-insensitive
                        // matches in hanldeOtherResult, and never picks the add tile.
                        if (old != addPlusData && picList.get(i).equals(old.getUrl())) {
                            temp = old;
                            break;
                        }
                    }
                    if (temp == null) {
                        temp = new NewWriteDiaryPostPicModel();
                        temp.setIsSelect(0);
                        temp.setUrl(picList.get(i));
                        temp.setShowClose(true);// 本地图片可以关闭
                    }
                    displayData.add(temp);
                }

                // With nine pictures, no add tile is appended and no default cover is picked. For
                // example, three picks with no prior cover give [a, b, c, add], and a becomes the
                // cover; size > 1 ensures there is a picture besides the add tile.
                if (mSelectList.size() < 9) {
                    displayData.add(addPlusData);
                    // 是否有封面标识的图
                    boolean hasSelectFlag = false;
                    // The add tile is included in this scan, so its own isSelect value also
                    // counts.
                    for (int k = 0; k < displayData.size(); k++) {
                        if (displayData.get(k).getIsSelect() == 1) {
                            hasSelectFlag = true;
                        }
                    }
                    // 没有选择封面，将数据集合的第一个图作为封面
                    if (!hasSelectFlag && displayData.size() > 1) {
                        displayData.get(0).setIsSelect(1);
                    }
                }

                if (mView != null) {
                    mView.getPhotoResult(displayData, mSelectList);
                }
            }
        }
    }

    @Override
    public void hanldeTagResult(Intent data) {
        // The tag id and name come straight from the Intent extras and are null when absent.
        String tagId = data.getStringExtra("tag_id");
        String tagName = data.getStringExtra("tag_name");
        if (mView != null) {
            mView.getTagResult(tagName, tagId);
        }

    }

    @Override
    public void pcitureUpload(CommonUniqueId mUniqueId,int tag, String path) {
        logicMode.pictureUpload(mUniqueId,tag, path, new DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PostResult>() {

            @Override
            public void onError() {
                if (mView != null) {
                    mView.uploadErrorPicture();
                    mView.uploadPicturePollEnd();
                }
            }

            @Override
            public void onSuccess(int position, PostResult mode) {
                // The upload body is JSON, and an error value of 0 means success; getIntValue
                // yields 0 when the field is missing, so such a body also counts as success.
                JSONObject object = JSON.parseObject(mode.body);
                int error = object.getIntValue("error");
                object.getString("error_msg");
                if (error == 0) {
                    if (mView != null) {
                        // position is the tag given to pcitureUpload, or -1 if it could not be
                        // recovered.
                        mView.uploadSuccessPicture(position, object.getString("url"), object.getString("width"), object.getString("height"));
                    }
                } else if (mView != null) {
                    mView.uploadErrorPicture();
                }
                // Fires once per response, after the success or error call, as it does in onError.
                if (mView != null) {
                    mView.uploadPicturePollEnd();
                }
            }
        });

    }

    @Override
    public void start() {
        //显示保存的数据
        if (mView != null) {
            mView.showSaveData();
        }
    }

    @Override
    public void stop() {
        // Dropping the view makes later network callbacks and start skip their view calls, since
        // they test mView for null.
        mView = null;
    }

}
