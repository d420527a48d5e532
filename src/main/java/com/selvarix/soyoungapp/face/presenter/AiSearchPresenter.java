/*
 * Presenter for face search that hands every call to one FaceBasePreter, created on first use.
 * start and stop initialize and release its engine, searchFace runs detection on an image path,
 * and getStatus returns the model status.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;

import io.reactivex.Observable;

public class AiSearchPresenter extends BasePresenter<AiSearchView> {

    FaceBasePreter faceBasePreter;

    public FaceBasePreter getFaceBasePreter() {
        if(faceBasePreter==null){
            faceBasePreter=new FaceBasePreter();
        }
        return faceBasePreter;
    }
    public Observable<FaceSdkResBean> searchFace(String path, int sdkTypeValue) {
        return getFaceBasePreter().detectFace(path,sdkTypeValue);
    }


    public int getStatus() {
        return getFaceBasePreter().getModelStatus();
    }

    public void start() {
        getFaceBasePreter().initFaceEngine();
    }

    public void stop() {
        getFaceBasePreter().releaseEngine();
    }
}
