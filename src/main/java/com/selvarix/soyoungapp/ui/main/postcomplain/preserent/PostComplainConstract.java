/*
 * Defines the contract between the complaint-posting screen and its presenter. The view receives
 * loading, enable-state, picture-list, tag and publish outcomes, while the presenter takes raw
 * inputs and picker or editor Intents. Picture handlers hand back the same display and selection
 * lists they were given, kept index-aligned. IRequestCallBack is the callback shape the data layer
 * uses for publishing.
 */
package com.selvarix.soyoungapp.ui.main.postcomplain.preserent;

import android.content.Intent;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.NewWriteDiaryPostPicModel;

import java.util.ArrayList;

public interface PostComplainConstract {

    interface PostComplainView extends BaseView {


        /**
          * 功能描述： 显示加载视图
          */

        void onLoading();

        /** 设置是否可提交 */
        void showUpEnable(boolean ableFlag);

        /**
         * Receives the rebuilt picture grid and the selected paths after the picker returns; the
         * grid ends with the add tile when fewer than nine pictures are chosen.
         */
        abstract void getPhotoResult(ArrayList<NewWriteDiaryPostPicModel> pickModels, ArrayList<String> mSelectList);

        /** 本地图片上传错误 */
        void uploadErrorPicture();

        /** 本地图片上传完成 */
        void uploadSuccessPicture(int pollTag, String path, String width, String height);

        /** 图片上传结束 */
        void uploadPicturePollEnd();

        /** 标签选择结果 */
        void getTagResult(String tagName ,String tagId);

        /** 显示保存的数据 */
        void showSaveData();

        /** 点击了图片上的 粘贴 按钮返回 */
        void getOtherPasterResult(ArrayList<NewWriteDiaryPostPicModel> pickModels, ArrayList<String> mSelectList);

        /**
          * 功能描述： 删除图片返回
          */
        void getOtherDeleteResult(ArrayList<NewWriteDiaryPostPicModel> displayData, ArrayList<String> mSelectList);


        /**
          * 功能描述： 加载结束
          */

        void onLoadingSucess();
        /**
          * 功能描述： 编辑，裁剪返回
          */

        void getOtherEditResult(ArrayList<NewWriteDiaryPostPicModel> pickModels, ArrayList<String> mSelectList);
        /**
          * 功能描述： 选择封面返回
          */

        void getOtherCoverResult(String coverImage, int s);

        /**
          * 功能描述： 失败
          */

        void onSpeakRequestError();


        /**
         * 功能描述： 获取数据成功
         */
        void onSpeakRequestSuccess(PublishDiaryResultModel data);

    }
    interface PostComplainPresenter extends BasePresenter {

        /**
         * 投诉发表
         */
        void complainRequest(CommonUniqueId mUniqueId, String idlist, String cotent, String contenttype, String isanonymous
                , String paramslist, String storelist, String otherlist);

        /**
         * 根据输入判断是否可提交
         */
        void handleUploadEnable(String title, String content, String photoPaths);


        /**
         * Rebuilds both lists in place from the picker Intent, reusing the grid's existing items
         * and the supplied add tile.
         */
        abstract void hanldePictureResult(Intent data, ArrayList<NewWriteDiaryPostPicModel> pickModels, ArrayList<String> mSelectList , NewWriteDiaryPostPicModel addPlusData);

        /**
         * 标签数据处理
         */
        void hanldeTagResult(Intent data);


        /**
         * 图片上传
         */
        void pcitureUpload(CommonUniqueId mUniqueId, int tag,String path);

        /** 点击了图片上的 粘贴 编辑，删除，设置封面返回 */
        void hanldeOtherResult(Intent data, ArrayList<NewWriteDiaryPostPicModel> displayData, ArrayList<String> mSelectList, NewWriteDiaryPostPicModel addPlusData);






    }
    /**
     * Every method has an empty body, so an anonymous subclass overrides only the outcomes it
     * cares about; the two-argument onSuccess carries a position for pictures.
     */
    abstract class IRequestCallBack<T> {
        public void onSuccess(T mode) {
        }

        /** 上传用 */
        public void onSuccess(int pollTag, T mode) {
        }

        /**
         * Called with no details, so callers can only report a generic failure.
         */
        public void onError() {

        }
    }

}
