/*
 * Declares the data-layer operations behind the complaint screen: publishing a complaint's text
 * and parameter lists, and uploading one local picture tagged with its position. Both run
 * asynchronously under a CommonUniqueId and report back only through the supplied callback, not
 * through a return value.
 */
package com.selvarix.soyoungapp.ui.main.postcomplain.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSpeakConstract;
import com.selvarix.soyoungapp.ui.main.postcomplain.preserent.PostComplainConstract;

public interface IPostComplainLogic extends BaseMode {

    /**
     * 投诉发表
     */
    void postComplainPublish(CommonUniqueId mUniqueId,String cotent,String contenttype,String isanonymous
            ,String paramslist,String storelist,String otherlist,PostComplainConstract.IRequestCallBack<PublishDiaryResultModel> listener);
    /**
     * 图片上传
     */

    void pictureUpload(CommonUniqueId mUniqueId, int tag,String path,DoctorSpeakConstract.IDoctorSpeakRequestCallBack<PostResult> callback);
}
