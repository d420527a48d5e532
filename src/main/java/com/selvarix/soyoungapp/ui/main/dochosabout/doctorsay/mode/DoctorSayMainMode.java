/*
 * Sends a paged doctor-feed request and turns its asynchronous reply into one of two callback
 * calls. doctorSayMainRequest builds a DoctorMainRequest carrying the offset, page size and tag
 * id, attaches a listener, then hands it to HttpManager under the caller's id; the reply later
 * reaches the presenter through DoctorSayCallBack.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.DoctorMainRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSayConstract;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

public class DoctorSayMainMode implements IDoctorSayMainMode {

    @Override
    public void doctorSayMainRequest(CommonUniqueId baseId, final int index, int pageSize, String tagId, final DoctorSayConstract.DoctorSayCallBack<DoctorMainBeanMode> callBack) {
        DoctorMainRequest request = new DoctorMainRequest(index, pageSize, tagId, new HttpResponse.Listener<DoctorMainBeanMode>() {

            @Override
            public void onResponse(HttpResponse<DoctorMainBeanMode> response) {
                // A missing response, a null result or a reply that reports failure all go to
                // onError; otherwise the result is passed on with the index captured at call time,
                // so the presenter can tell a first page (0) from a later one.
                if (response == null || response.result == null || !response.isSuccess()) {
                    callBack.onError();
                } else {
                    callBack.onSuccess(response.result, index);
                }
            }
        });
        HttpManager.send(baseId, request);
    }
}
