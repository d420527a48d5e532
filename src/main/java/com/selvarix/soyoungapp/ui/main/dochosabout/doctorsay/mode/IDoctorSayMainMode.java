/*
 * Declares the model contract for fetching one page of the doctor feed by offset, limit and tag
 * id, with the outcome reported through a DoctorSayCallBack rather than returned.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSayConstract;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

public interface IDoctorSayMainMode extends BaseMode {
    /**
     *
     * @param baseId
     *            请求id
     */
    void doctorSayMainRequest(CommonUniqueId baseId, int offset, int limit, String tagId, final DoctorSayConstract.DoctorSayCallBack<DoctorMainBeanMode> callBack);
}
