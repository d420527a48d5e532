/*
 * Declares four overloads for uploading a local picture file. Each call takes an integer tag that
 * comes back as the index in the listener's success callback. The longer forms add an upload path,
 * title, content, type and a require value.
 */
package com.selvarix.soyoungapp.ui.main.writediary.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.writediary.presenter.UploadPictureLisener;

/**
 * 图片上传的数据操作接口
 */
public interface IUploadPictureMode {

    /**
     * Shortest form; the implementation fills in a default type.
     */
    void pictureUpload(CommonUniqueId uniqueId,int tag, String localPath, UploadPictureLisener<PostResult> splashLisener);
    void pictureUpload(CommonUniqueId uniqueId,int tag, String localPath,String type, UploadPictureLisener<PostResult> splashLisener);
    void pictureUpload(CommonUniqueId uniqueId,int tag, String localPath,String uploadPath,String title,String content,String type, UploadPictureLisener<PostResult> splashLisener);
    /**
     * The only form where the caller supplies the require value; the form above fixes it.
     */
    void pictureUpload(CommonUniqueId uniqueId,String require,int tag, String localPath,String uploadPath,String title,String content,String type, UploadPictureLisener<PostResult> splashLisener);
}
