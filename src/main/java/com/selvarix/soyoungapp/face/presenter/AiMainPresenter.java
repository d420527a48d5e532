/*
 * Presenter for the main face screen that forwards every call to one FaceBasePreter, created on
 * first use. start initializes its face engine and stop releases it. uploadFace runs detection,
 * queryFace runs detection with cropping, processImage applies adjustments to a bitmap, and
 * getStatus reports the model status.
 */
package com.selvarix.soyoungapp.face.presenter;

import android.graphics.Bitmap;

import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNIJavaBean;

import io.reactivex.Observable;

public class AiMainPresenter extends BasePresenter<AiMainView> {

    FaceBasePreter faceBasePreter;




    /**
     * Creates the delegate on the first call and returns the same instance afterwards, so every
     * method here shares one engine wrapper.
     */
    public FaceBasePreter getFaceBasePreter() {
        if(faceBasePreter==null){
            faceBasePreter=new FaceBasePreter();
        }
        return faceBasePreter;
    }

    public Observable<Bitmap> processImage(ImgPARA imgPARA,   Bitmap originalBitmap,FaceSdkResBean faceSdkResBean, JNIJavaBean jniBean){
        return getFaceBasePreter().applyAdjustments(imgPARA,originalBitmap,faceSdkResBean,jniBean);
    }

    public Observable<FaceSdkResBean> uploadFace(String path, int sdkTypeValue) {
        return getFaceBasePreter().detectFace(path,sdkTypeValue);
    }
    public int getStatus() {
        return getFaceBasePreter().getModelStatus();
    }
    public Observable<FaceSdkResBean> queryFace(String path,int type) {
        return getFaceBasePreter().detectAndCropFace(path,type);
    }

    public void start() {
        getFaceBasePreter().initFaceEngine();
    }

    public void stop() {
        getFaceBasePreter().releaseEngine();
    }
}
