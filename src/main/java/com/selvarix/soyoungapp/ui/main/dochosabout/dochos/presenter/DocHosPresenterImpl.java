/*
 * Mediates between the doctor/hospital list view and DocHosMode. Calls from the view become model
 * requests, and the results come back through callbacks that update the view. The only shared
 * state is the view reference: stop() clears it, and every callback checks it for null first, so
 * responses that arrive after stop are dropped. start() issues the top-project and city requests,
 * while list loads come through docHosRequest with a DocHosRequestMode. Only the list requests
 * react to errors; the city and project callbacks leave onError empty, so a failure changes
 * nothing on screen.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.dochos.presenter;

import android.support.annotation.NonNull;

import com.fenberex.component_data.entity.ItemCityModel;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.DocHosActivityContract;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode.BaseRequestMode;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode.DocHosMode;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode.DocHosRequestMode;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.util.List;

/**
 * Des:具体Presenter实现类
 */
public class DocHosPresenterImpl implements DocHosActivityContract.IDocHosPresenter {
    /**
     * Set in the constructor and cleared by stop(). Null means the screen is no longer attached.
     */
    private DocHosActivityContract.IDocHosView docHosView;
    private DocHosMode docHosMode;

    /**
     * The view must also implement IDocHosView; any other BaseView makes this cast throw
     * ClassCastException.
     */
    public DocHosPresenterImpl(@NonNull BaseView iDocHosView) {
        docHosView = (DocHosActivityContract.IDocHosView) iDocHosView;
        this.docHosMode = new DocHosMode();

    }

    /**
     * When setProgress is true, either callback hides the bar again as long as the view is still
     * attached.
     */
    @Override
    public void docHosRequest(BaseRequestMode requestMode, boolean setProgress) {
        if(setProgress)
             docHosView.showProgressBar();
        // Only DocHosRequestMode is handled here; any other BaseRequestMode type throws
        // ClassCastException.
        DocHosRequestMode docHosRequestMode = (DocHosRequestMode) requestMode;
        // filter_Type 2 loads doctors, and any other value loads hospitals. Both branches make the
        // same view updates.
        if (docHosRequestMode.filter_Type == 2) {
            docHosMode.docHosRequest(docHosRequestMode.from_action, docHosRequestMode.index, docHosRequestMode.filter_1,
                    docHosRequestMode.filter_2, docHosRequestMode.filter_3, docHosRequestMode.filterHosId, docHosRequestMode.search_yn, docHosRequestMode.split_wz,
                    docHosRequestMode.mDist,docHosRequestMode.mCircleId, docHosRequestMode.mAllId,
                    docHosRequestMode.mDistrict2,docHosRequestMode.group_id,docHosRequestMode.product_id, new DocHosActivityContract.IGetDocHosDataCallBack<CalendarDocHosModel>() {
                        @Override
                        public void onSuccess(CalendarDocHosModel data) {
                            if (docHosView != null) {
                                docHosView.hideProgressBar();
                                // index is read from the request object when the response arrives,
                                // not when the request was sent. If the caller changes that same
                                // object in the meantime, the new value is passed.
                                docHosView.updateDocHosListView(data, docHosRequestMode.index);
                                List<RemarkDocModel> list = data.getDocList();
                                // A short result triggers setEmptyView with its size: 3 doctors
                                // gives setEmptyView(3), while 4 or more skips the call.
                                if(list.size()<4){
                                    docHosView.setEmptyView(list.size());
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (docHosView != null) {
                                docHosView.hideProgressBar();
                                docHosView.docHosRequestError();
                            }
                        }
                    });
        } else {
            docHosMode.hosDocRequest(docHosRequestMode.from_action,docHosRequestMode.index,docHosRequestMode.filter_1,docHosRequestMode.filter_2,
                    docHosRequestMode.filter_3,docHosRequestMode.filterHosId, docHosRequestMode.search_yn,docHosRequestMode.split_wz,docHosRequestMode.mDist,
                    docHosRequestMode.mCircleId,docHosRequestMode.mAllId,docHosRequestMode.group_id,docHosRequestMode.product_id,new DocHosActivityContract.IGetDocHosDataCallBack<CalendarDocHosModel>() {
                        @Override
                        public void onSuccess(CalendarDocHosModel data) {
                            if (docHosView != null) {
                                docHosView.hideProgressBar();
                                docHosView.updateDocHosListView(data, docHosRequestMode.index);
                                List<RemarkHosModel> hosList = data.getHosList();
                                // Same rule for hospitals: 0 to 3 entries report their count, and
                                // 4 or more do not.
                                if (hosList.size() < 4) {
                                    docHosView.setEmptyView(hosList.size());
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (docHosView != null) {
                                docHosView.hideProgressBar();
                                docHosView.docHosRequestError();
                            }
                        }
                    });
        }
    }

    @Override
    public void itemCityRequest() {
        // Empty strings are passed for both city values. Only onSuccess is overridden, so a failed
        // request leaves the view as it was.
        docHosMode.itemCityRequest("", "", new DocHosActivityContract.IGetDocHosDataCallBack<ItemCityModel>() {
            @Override
            public void onSuccess(ItemCityModel data) {
                if (docHosView != null) {
                    docHosView.itemCity(data);
                }
            }
        });
    }

    /**
     * Same as the no-argument form, but with the city values supplied by the caller.
     */
    @Override
    public void itemCityRequest(String mCityId, String mIsShowDocAndHos) {
        docHosMode.itemCityRequest(mCityId, mIsShowDocAndHos, new DocHosActivityContract.IGetDocHosDataCallBack<ItemCityModel>() {
            @Override
            public void onSuccess(ItemCityModel data) {
                if (docHosView != null) {
                    docHosView.itemCity(data);
                }
            }
        });
    }

    /**
     * Passes the click straight back to the view, and does nothing once stop() has cleared it.
     */
    @Override
    public void rightBtnClickTask() {
        if(docHosView != null){
            docHosView.ritghBtnClickTask();
        }
    }

    /**
     * Sends the top-project request first, then the city request with empty values.
     */
    @Override
    public void start() {
        topProjectRequest();
        itemCityRequest();
    }
    /**
     * Variant of start() that forwards the given values to the city request. It is not declared in
     * the interface, so callers need the concrete type.
     */
    public void start(String mCityId, String mIsShowDocAndHos){
        topProjectRequest();
        itemCityRequest(mCityId,mIsShowDocAndHos);
    }

    /**
     * After this, every pending callback finds docHosView null and skips its view update.
     */
    @Override
    public void stop() {
        docHosView = null;
    }

    @Override
    public void topProjectRequest() {
        // The result goes to getTopProject. Errors are ignored because onError is not overridden.
        docHosMode.topProjectRequest(new DocHosActivityContract.IGetDocHosDataCallBack<ItemCityModel>() {
            @Override
            public void onSuccess(ItemCityModel data) {
                if (docHosView != null) {
                    docHosView.getTopProject(data);
                }
            }
        });
    }


}
