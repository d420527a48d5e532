/*
 * Wraps a native Face++ landmark detector and the face network calls behind one presenter.
 * initFacepp loads the bundled model, stores the native handle and writes a detector config.
 * detectFace and detectFaceFromPath then use that handle to find exactly one face and copy its 106
 * landmark points and pose angles into a FaceSdkResBean, and releaseFacepp frees the handle.
 * fetchFaceResult and loadFaceMain fetch and parse server data off the main thread, and
 * processFaceImage hands image adjustments to a lazily created FaceBasePreter.
 */
package com.selvarix.soyoungapp.face.presenter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.megvii.facepp.sdk.Facepp;
import com.megvii.facepp.sdk.jni.NativeFaceppAPI;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.rxhelper.MMSchedulers;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.bean.FaceMainBean;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.bean.ResFaceMainBean;
import com.selvarix.soyoungapp.face.face.ConUtil;
import com.selvarix.soyoungapp.face.face.FaceUtils;
import com.selvarix.soyoungapp.face.face.FileImageUtils;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;
import com.selvarix.soyoungapp.face.facebean.FaceRspBean;
import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNIJavaBean;
import com.selvarix.soyoungapp.face.net.FaceApiHelper;
import com.selvarix.soyoungapp.face.net.FaceTest;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import junit.framework.Assert;

import org.json.JSONObject;

public class FacePresenter extends BasePresenter<FaceView>{
    /**
     * Created on first use by getBasePresenter and reused afterwards.
     */
    FaceBasePreter basePresenter;
    /**
     * Set by initFacepp from Facepp.getSDKAuthType on the model bytes; stays 0 until initFacepp
     * runs.
     */
    int modelVersion = 0;
    public int getModelVersion() {
        return modelVersion;
    }

    /**
     * Native detector handle from nativeInit. Every native call here passes it, so initFacepp must
     * run before any detection and releaseFacepp only after the last use.
     */
    public long nativeHandle;
    /**
     * Holds the config values as initFacepp last wrote them to the native detector.
     */
    public Facepp.FaceppConfig faceppConfig;

    /**
     * 检测人脸
     */
    public FaceSdkResBean detectFace(Bitmap srcBitmap) {
        FaceSdkResBean faceSdkResBean = new FaceSdkResBean();
        // The native detector takes grayscale bytes plus the bitmap's width and height.
        byte[] medianImageData = FileImageUtils.toGrayscale(srcBitmap);
        int imageWidth = FileImageUtils.getBitmapSize(srcBitmap)[0];
        int imageHeight = FileImageUtils.getBitmapSize(srcBitmap)[1];
        //检测
        int faceCount = NativeFaceppAPI.nativeDetect(nativeHandle,medianImageData,imageWidth,imageHeight,0);
        // Only a single face is accepted: zero or fewer gives errorcode no_faces, two or more
        // gives more_faces, and the landmark fields stay null in both cases.
        if (faceCount <= 0) {
            faceSdkResBean.errorcode = "no_faces";
            return faceSdkResBean;
        }else if(faceCount > 1){
            faceSdkResBean.errorcode = "more_faces";
            return faceSdkResBean;
        }
        // 遍历检测到的人脸
        Facepp.Face _face = new Facepp.Face();
        _face.points = new PointF[106];
        // Flat array of 106 x,y pairs: point i sits at indices 2i and 2i+1, so point 3 is read
        // from indices 6 and 7.
        float[] point_x = NativeFaceppAPI.nativeLandMarkRaw(nativeHandle, 0, 106);

        // Fills the pose angles on _face; only roll is copied into the result here.
        FaceUtils.setFaceValues(_face, NativeFaceppAPI.nativePose3D(nativeHandle, 0));
        faceSdkResBean.pointx = new int[106];
        faceSdkResBean.pointy = new int[106];
        faceSdkResBean.face_angle_roll = _face.roll;

        NativeFaceppAPI.nativeFaceInfo(nativeHandle, 0);
        for (int i = 0; i < 106; i++) {
            PointF pointF = new PointF();
            // The int casts drop fractions, so a raw x of 120.8 becomes 120 in both the PointF and
            // pointx.
            pointF.x = (int) point_x[2 * i];
            faceSdkResBean.pointx[i] = (int) point_x[2 * i];
            pointF.y = (int) point_x[2 * i + 1];
            faceSdkResBean.pointy[i] = (int) point_x[2 * i + 1];
            _face.points[i] = pointF;
        }
        // Must run after all 106 entries of _face.points are filled.
        FPP_LandMark fpp_landMark = FaceUtils.toFaceLandMark(_face);
        faceSdkResBean.fppStructBean = new FppStructBean();
        faceSdkResBean.fppStructBean.landmark = fpp_landMark;
        return faceSdkResBean;
    }

    /**
     * 获取方案信息
     */
    public Flowable<FaceRspBean> fetchFaceResult(String faceInfo){
        // An empty string is filtered out, so the Flowable completes without emitting and no
        // request is sent.
        return Flowable.just(faceInfo)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return FaceTest.request(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String,FaceRspBean>() {
                    @Override
                    public FaceRspBean apply(String s) throws Exception {
                        FaceRspBean bean =  GsonUtils.fromJson2(s, FaceRspBean.class);
                        if(bean!= null){
                            return bean;
                        }else{
                            return null;
                        }

                    }
                });
    }

    /**
     * 调整图片
     */
    public Observable<Bitmap> processFaceImage(ImgPARA imgPARA,Bitmap srcBitmap,FaceSdkResBean faceSdkResBean,JNIJavaBean mJniBean){
        // The local variable holds the same lazily created FaceBasePreter as the field.
        FaceBasePreter basePresenter = getBasePresenter();
        return basePresenter.applyAdjustments(imgPARA,srcBitmap,faceSdkResBean,mJniBean);
     }


    public FaceBasePreter getBasePresenter(){
        if(basePresenter == null){
            basePresenter = new FaceBasePreter();
        }
        return basePresenter;
    }

    /**
     * 检测人脸
     */

    public Observable<FaceSdkResBean> detectFaceFromPath(String path){
        // Same detection as detectFace, but the image is read and sized from a file path, the work
        // runs on the scheduler from MMSchedulers, and yaw is recorded as well as roll.
        return Observable.just(path).subscribeOn(MMSchedulers.getScheduler()).map(new Function<String, FaceSdkResBean>() {
            @Override
            public FaceSdkResBean apply(String path) throws Exception {
                FaceSdkResBean faceSdkResBean = new FaceSdkResBean();
                byte[] medianImageData = FileImageUtils.decodeGrayscale(path);
                int imageWidth = FileImageUtils.getImageSize(path)[0];
                int imageHeight = FileImageUtils.getImageSize(path)[1];
                //检测
                int faceCount = NativeFaceppAPI.nativeDetect(nativeHandle, medianImageData, imageWidth, imageHeight, 0);
                if (faceCount <= 0) {
                    faceSdkResBean.errorcode = "no_faces";
                    return faceSdkResBean;
                } else if (faceCount > 1) {
                    faceSdkResBean.errorcode = "more_faces";
                    return faceSdkResBean;
                }
                // 遍历检测到的人脸
                Facepp.Face _face = new Facepp.Face();
                _face.points = new PointF[106];
                float[] point_x = NativeFaceppAPI.nativeLandMarkRaw(nativeHandle, 0, 106);
                FaceUtils.setFaceValues(_face, NativeFaceppAPI.nativePose3D(nativeHandle, 0));
                faceSdkResBean.face_angle_roll = _face.roll;
                faceSdkResBean.face_angle_yaw = _face.yaw;
                NativeFaceppAPI.nativeFaceInfo(nativeHandle, 0);
                faceSdkResBean.pointx = new int[106];
                faceSdkResBean.pointy = new int[106];
                for (int i = 0; i < 106; i++) {
                    PointF pointF = new PointF();
                    pointF.x = (int) point_x[2 * i];
                    pointF.y = (int) point_x[2 * i + 1];
                    faceSdkResBean.pointx[i] = (int) point_x[2 * i];
                    faceSdkResBean.pointy[i] = (int) point_x[2 * i + 1];
                    _face.points[i] = pointF;
                    // Any landmark outside the image, such as x = -3 or x = 805 for an 800 pixel
                    // wide image, turns the result into no_faces; pointx and pointy are then
                    // filled only up to that point.
                    if(pointF.x<0||pointF.y<0||pointF.x>imageWidth||pointF.y>imageHeight){
                        faceSdkResBean.errorcode = "no_faces";
                        return faceSdkResBean;
                    }
                }
                FPP_LandMark fpp_landMark = FaceUtils.toFaceLandMark(_face);
                faceSdkResBean.fppStructBean = new FppStructBean();
                faceSdkResBean.fppStructBean.landmark = fpp_landMark;
                return faceSdkResBean;
            }
        });
    }

    /**
     * 初始化
     */
    public void initFacepp(){
        // Reads the bundled model from raw resources; nativeInit returns the handle that every
        // later native call needs.
        byte[] modelByteArray = ConUtil.readRawBytes(Global.getAppContext(), R.raw.megviifacepp_0_5_2_model);
        nativeHandle =  NativeFaceppAPI.nativeInit(Global.getAppContext(), modelByteArray, 1);
        modelVersion = Facepp.getSDKAuthType(modelByteArray);
        faceppConfig = new Facepp.FaceppConfig();
        // Copies the native default config into faceppConfig by index, then sets rotation,
        // one_face_tracking and detectionMode to 0 before writing the config back.
        float[] configArgs = NativeFaceppAPI.nativeGetFaceppConfig(nativeHandle);
        Assert.assertNotNull(configArgs);
        faceppConfig.minFaceSize = (int) configArgs[0];
        faceppConfig.rotation = 0;
        faceppConfig.interval = (int) configArgs[2];
        faceppConfig.detectionMode = (int) configArgs[3];
        faceppConfig.roi_left = (int) configArgs[4];
        faceppConfig.roi_top = (int) configArgs[5];
        faceppConfig.roi_right = (int) configArgs[6];
        faceppConfig.roi_bottom = (int) configArgs[7];
        faceppConfig.face_confidence_filter = configArgs[8];
        faceppConfig.one_face_tracking = (int) configArgs[9];
        int autoDetectionInterval = 0;
        int minFaceSize = 0;
        faceppConfig.one_face_tracking = autoDetectionInterval;

        faceppConfig.detectionMode = minFaceSize;
        // Pushes the adjusted config to the native detector, so the detect methods run with it.
        NativeFaceppAPI.nativeSetFaceppConfig(nativeHandle, faceppConfig.minFaceSize, faceppConfig.rotation, faceppConfig.interval,
                faceppConfig.detectionMode, faceppConfig.roi_left, faceppConfig.roi_top, faceppConfig.roi_right, faceppConfig.roi_bottom, faceppConfig.face_confidence_filter, faceppConfig.one_face_tracking,false);
    }

    //释放算法请求
    public void releaseFacepp(){
        // Frees the native detector. nativeHandle keeps its old value, so initFacepp must run
        // again before any further detection.
        NativeFaceppAPI.nativeRelease(nativeHandle);
    }

    public Observable<FaceMainBean> loadFaceMain() {
        // Fetches on the io scheduler, parses with fastjson on the main thread and returns the
        // responseData part of ResFaceMainBean.
        return FaceApiHelper.getInstance().fetchDefaultFaceData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, FaceMainBean>() {
                    @Override
                    public FaceMainBean apply(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            ResFaceMainBean resFaceMainBean = JSON.parseObject(jsonObject.toString(), ResFaceMainBean.class);
                            return resFaceMainBean.responseData;
                        }
                        return null;
                    }
                });
    }
}
