package com.selvarix.soyoungapp.ui.main.index.doctorsay.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.callback.DoctorSayCallback;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

/**
 * 首页接口
 */

public interface IDoctorSayMainMode extends BaseMode {
    /**
     * 首页请求
     * @param taskId
     * @param page
     * @param callback
     */
    void doctorSayMainRequest(CommonUniqueId taskId, int type, int page,String from,
                      DoctorSayCallback.ResultCallback<DoctorMainBeanMode> callback);



}
