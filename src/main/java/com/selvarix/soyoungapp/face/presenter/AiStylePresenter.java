/*
 * Drives the AI style flow by running on-device face detection through a native SDK handle and
 * posting the results to the style service. initFaceSdk must run before detectFace, because
 * detection uses the handle it creates, and releaseFaceSdk frees that handle. Tall photos with a
 * large face are cropped to a band, small faces are cropped around the nose tip, and each crop is
 * detected again. Results flow from detectFace to detectFaceForView, which reports failures to the
 * view and drops them, and then to applyStyle. applyStyle requests the style and stores it in
 * AiStyleManager, where loadStyle can reuse it. Image adjustments go to a FaceBasePreter created
 * on first use.
 */
package com.selvarix.soyoungapp.face.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.text.TextUtils;

import com.megvii.facepp.sdk.Facepp;
import com.megvii.facepp.sdk.jni.NativeFaceppAPI;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.AiPointHelper;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;
import com.selvarix.soyoungapp.face.bean.AiStyleBean;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.data.AiStyleManager;
import com.selvarix.soyoungapp.face.face.ConUtil;
import com.selvarix.soyoungapp.face.face.FaceUtils;
import com.selvarix.soyoungapp.face.face.FileImageUtils;
import com.selvarix.soyoungapp.face.facebean.FPP_AttributesBean;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;
import com.selvarix.soyoungapp.face.facebean.FppStructBean;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.facebean.attributes.AgeBean;
import com.selvarix.soyoungapp.face.facebean.attributes.BeautyBean;
import com.selvarix.soyoungapp.face.facebean.attributes.GenderBean;
import com.selvarix.soyoungapp.face.facebean.attributes.HeadposeBean;
import com.selvarix.soyoungapp.face.jni.JNIJavaBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import junit.framework.Assert;

public class AiStylePresenter extends BasePresenter<AiStyleView> {
    /**
     * Native engine handle set by initFaceSdk and passed to every native detection call; it is 0
     * until then and keeps its value after releaseFaceSdk.
     */
    public long handle;
    /**
     * Engine settings read from the native config in initFaceSdk, adjusted, then written back.
     */
    public Facepp.FaceppConfig config;
    /**
     * Auth type that Facepp.getSDKAuthType reports for the model buffer; 0 until initFaceSdk runs.
     */
    int modelCount = 0;
    FaceBasePreter faceBasePreter;



    /**
     * Creates the delegate on the first call and reuses it for every later processImage.
     */
    public FaceBasePreter getFaceBasePreter() {
        if(faceBasePreter==null){
            faceBasePreter=new FaceBasePreter();
        }
        return faceBasePreter;
    }

    /**
     * Hands the bitmap, the adjustment parameters and the detection result to FaceBasePreter,
     * which produces the adjusted bitmap.
     */
    public Observable<Bitmap> processImage(ImgPARA imgPARA, Bitmap originalBitmap, FaceSdkResBean faceSdkResBean, JNIJavaBean jniBean){
        return getFaceBasePreter().applyAdjustments(imgPARA,originalBitmap,faceSdkResBean,jniBean);
    }
    /**
     * 网络请求风格数据
     */
    private Observable<AiStyleBean> fetchStyle(String id) {
        // Requests the style by id only; the result moves to the main thread and is cached in
        // AiStyleManager before subscribers see it.
        return FaceNetWorkHelper.getInstance()
                .fetchAiStyle(id, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AiStyleBean>() {
                    @Override
                    public void accept(AiStyleBean bean) throws Exception {
                        AiStyleManager.getInstance().setStyle(bean);
                    }
                });

    }

    /**
     * With a cached style, the view is shown it at once on the caller's thread and it is emitted
     * as is. Otherwise nothing happens until the returned Observable is subscribed, and the view
     * is shown the fetched style on the main thread.
     */
    public Observable<AiStyleBean> loadStyle(String id){
        AiStyleBean bean=AiStyleManager.getInstance().getStyle();
        if(bean!=null){
            getmMvpView().showAiStyleResult(bean);
            return Observable.just(bean);
        }else{
            return fetchStyle(id).doOnNext(new Consumer<AiStyleBean>() {
                @Override
                public void accept(AiStyleBean aiStyleBean) throws Exception {
                    // Stores again what fetchStyle already cached, then shows the manager's copy.
                    AiStyleManager.getInstance().setStyle(aiStyleBean);
                    getmMvpView().showAiStyleResult(AiStyleManager.getInstance().getStyle());
                }
            });

        }
    }

    /**
     * 人脸识别
     * mode 为 5 时代表对已裁剪过的图片二次检测，检测完直接返回结果
     */
    public Observable<FaceSdkResBean> detectFace(String path,int mode) {
        // The whole detection runs on a computation thread, and a cropped result is fed once more
        // through detectFace with mode 5 by the flatMap below.
        return Observable.just(path)
                .subscribeOn(Schedulers.computation())
                .map(new Function<String, FaceSdkResBean>() {
                    @Override
                    public FaceSdkResBean apply(String path) throws Exception {
                        FaceSdkResBean detectBean = new FaceSdkResBean();
                        detectBean.mOriginalPath = path;
                        // Both are decoded from the same file: the grayscale bytes feed the native
                        // detector, and the Bitmap supplies width, height and the crop source.
                        byte[] arrImageData = FileImageUtils.decodeGrayscale(path);
                        Bitmap mBitmaps = BitmapFactory.decodeFile(path);
                        int w = mBitmaps.getWidth();
                        int h = mBitmaps.getHeight();
                        // Returns the number of faces found; only face index 0 is read below, so
                        // with several faces the first one is used.
                        int resu = NativeFaceppAPI.nativeDetect(handle, arrImageData, w, h, 0);
                        if (resu > 0) {
                            Facepp.Face mFace = new Facepp.Face();
                            mFace.points = new PointF[106];
                            // Raw landmarks come back interleaved as x0, y0, x1, y1 and so on, 212
                            // floats for 106 points.
                            float[] faceppRawPointArr = NativeFaceppAPI.nativeLandMarkRaw(handle,0,106);
                            /*获取脸部姿态角*/
                            float[] pose = NativeFaceppAPI.nativePose3D(handle, 0);
                            // The pose is copied onto mFace, then into both the flat angle fields
                            // and the headpose attributes.
                            FaceUtils.setFaceValues(mFace, pose);
                            detectBean.face_angle_roll = mFace.roll;
                            detectBean.face_angle_yaw = mFace.yaw;
                            detectBean.face_angle_pitch = mFace.pitch;
                            /*属性值*/
                            float[] attribute = NativeFaceppAPI.nativeAgeGender(handle, 0);
                            BeautyBean beauty = new BeautyBean();
                            GenderBean gender = new GenderBean();
                            AgeBean age = new AgeBean();
                            // Attribute layout read here: index 0 is age, 1 is the female score, 2
                            // is the male score.
                            age.value = attribute[0];
                            beauty.female_score = attribute[1];
                            beauty.male_score = attribute[2];
                            // Gender is "1" only when the male score is strictly higher; a tie
                            // gives "0".
                            if (beauty.male_score > beauty.female_score) {
                                gender.value = "1";
                            } else {
                                gender.value = "0";
                            }

                            detectBean.fppStructBean = new FppStructBean();
                            detectBean.fppStructBean.attributes = new FPP_AttributesBean();
                            detectBean.fppStructBean.attributes.age = age;
                            detectBean.fppStructBean.attributes.gender = gender;
                            detectBean.fppStructBean.attributes.beauty = beauty;
                            detectBean.fppStructBean.attributes.headpose = new HeadposeBean();
                            detectBean.fppStructBean.attributes.headpose.roll_angle = mFace.roll;
                            detectBean.fppStructBean.attributes.headpose.yaw_angle = mFace.yaw;
                            detectBean.fppStructBean.attributes.headpose.pitch_angle = mFace.pitch;
                            detectBean.pointx = new int[106];
                            detectBean.pointy = new int[106];
                            int num = 0;
                            for (int i = 0; i < 106; i++) {
                                PointF pointF = new PointF();
                                pointF.x = (int) faceppRawPointArr[num];
                                num++;
                                pointF.y = (int) faceppRawPointArr[num];
                                num++;
                                detectBean.pointx[i] = (int) faceppRawPointArr[2 * i];
                                detectBean.pointy[i] = (int) faceppRawPointArr[2 * i + 1];
                                mFace.points[i] = pointF;
                                // A single landmark outside 0..w by 0..h makes the whole detection
                                // no_faces, returned at once with attributes filled but no
                                // landmark object.
                                if (pointF.x < 0 || pointF.y < 0 || pointF.x > w || pointF.y > h) {
                                    detectBean.errorcode = "no_faces";
                                    return detectBean;
                                }
                            }
                            // The conversion reads mFace.points, so it has to follow the loop that
                            // fills them.
                            FPP_LandMark landmark = FaceUtils.toFaceLandMark(mFace);
                            detectBean.fppStructBean.landmark = landmark;

                            /**
                             * mode==5 的时候 代表为上一次已经处理过的图片
                             * 检测到此结束
                             */
                            if (mode==5) {
                                // Mode 5 returns with no picture and no errorcode, which also ends
                                // the recursion in the flatMap below.
                                return detectBean;
                            }


                            // This is π/6, about 0.524; an absolute pose angle above it on any of
                            // the three axes yields big_degree.
                            double degree =  0.5235987755982988;
                            degree=Math.abs(degree);
                            double roll = detectBean.face_angle_roll;
                            double yaw = detectBean.face_angle_yaw;
                            double pitch = detectBean.face_angle_pitch;
                            int faceHeight = AiPointHelper.faceHeight(landmark);
                            int faceWidth = AiPointHelper.faceWidth(landmark);
                            String errorCode = "";

                            // rat is screen width over bitmap width and turns bitmap pixels into
                            // screen pixels; offsetYPx is a 30dp margin converted back to bitmap
                            // pixels.
                            float rat = SizeUtils.getScreenWidth() * 1.0f / mBitmaps.getWidth();
                            int offsetYDp = 30;
                            int offsetYPx = (int) (SystemUtils.dip2px(Global.getAppContext(), offsetYDp) / rat);
                            //1脸部角度倾斜过大
                            if (Math.abs(roll) > degree || Math.abs(yaw) > degree || Math.abs(pitch) > degree) {
                                errorCode = "big_degree";
                            } else if (faceHeight * faceWidth >= mBitmaps.getWidth() * mBitmaps.getHeight() / 6) {
                                //3图片包含过多无用信息（如背景或者身体）
                                if ((h * 1f / w) > 1.3333333333333333f) {
                                    // Reached when the face box covers at least a sixth of the
                                    // image and the photo is taller than 4:3. For example, a
                                    // 400×600 face on a 900×1600 photo gives 240,000, which equals
                                    // a sixth of 1,440,000. The band starts at 4w/3 high and
                                    // becomes 5w/3 when more than 300 screen pixels would remain
                                    // after subtracting 168dp and the scaled band.
                                    int newHeight = (int) (4.0f * w / 3);
                                    float canUseHeight = SizeUtils.getScreenHeight() - SizeUtils.dp2px(168.0f) - newHeight * rat;
                                    //可用空间过大就按照 3:5裁剪
                                    if (canUseHeight > 300) {
                                        newHeight = (int) (5.0f * w / 3);
                                    }
                                    /**储存到本地*/
                                    String uriLocalPath =
                                            FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
                                    // The band is centred on the nose tip, then moved up by 30.
                                    // For example, w=900 gives a 1200 band, and a nose at y=700
                                    // gives y=100 and an offset of 70. Since 70+1200 stays below
                                    // 1600, the height stays 1200. When y is 30 or less the band
                                    // starts at 0, and near the bottom its height is clipped to
                                    // the image.
                                    int y = landmark.nose_tip.y - (newHeight / 2);
                                    int newOffsetY = y >= 0 && y > offsetYDp ? y - offsetYDp : 0;
                                    int finalHeight = (newOffsetY + newHeight) >= mBitmaps.getHeight() ? mBitmaps.getHeight() - newOffsetY : newHeight;
                                    // The full width is kept; only the vertical band is cut.
                                    Bitmap newBitmap = Bitmap.createBitmap(mBitmaps, 0, newOffsetY, mBitmaps.getWidth(), finalHeight, null, false);
                                    BitmapUtils.saveBitmapToFile(newBitmap, uriLocalPath);
                                    // A non-empty picture makes the flatMap below detect again on
                                    // the saved crop.
                                    detectBean.picture = uriLocalPath;
                                }
                                // Large faces in photos no taller than 4:3 return here uncropped
                                // and with no errorcode, so downstream treats them as a success.
                                return detectBean;
                                //4人脸过小
                            } else {
                                // For a small face the crop is the face width plus offsetYPx on
                                // each side, at 3:4. For example, faceWidth 200 with offsetYPx 40
                                // gives 280×373.
                                int width = faceWidth + offsetYPx * 2;
                                int height = (int) (4.0f * width / 3);
                                float realHeight = height * rat;
                                // 个性裁剪  裁剪的人脸尺寸不能太小
                                if (width * height > 10000) {
                                    String uriLocalPath =
                                            FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
                                    // The switch to 3:5 is judged on the 3:4 height in screen
                                    // pixels, computed before height may change.
                                    float canUseHeight = SizeUtils.getScreenHeight() - SizeUtils.dp2px(168.0f) - realHeight;
                                    if (canUseHeight > 300) {
                                        height = (int) (5.0f * width / 3);
                                    }
                                    int y = landmark.nose_tip.y - (height / 2);
                                    int newOffsetY = y >= 0 && y > offsetYDp ? y - offsetYDp : 0;
                                    // Horizontally the crop is centred on the nose tip, clamped to
                                    // 0 on the left and trimmed to the image on the right.
                                    int x = landmark.nose_tip.x - (width / 2);
                                    int newOffsetX = x >= 0 ?  x : 0;
                                    int finalHeight = (newOffsetY + height) >= mBitmaps.getHeight() ? mBitmaps.getHeight() - newOffsetY : height;
                                    int finalWidth = (newOffsetX + width) >= mBitmaps.getWidth() ? mBitmaps.getWidth() - newOffsetX : width;
                                    Bitmap newBbitmap = Bitmap.createBitmap(mBitmaps, newOffsetX, newOffsetY, finalWidth, finalHeight, null, false);
                                    BitmapUtils.saveBitmapToFile(newBbitmap, uriLocalPath);
                                    detectBean.picture = uriLocalPath;
                                    return detectBean;
                                } else {
                                    errorCode = "face_small";
                                }

                            }
                            // Only big_degree and face_small get here; every other branch has
                            // already returned.
                            detectBean.errorcode = errorCode;
                        } else {
                            detectBean.errorcode = "no_faces";
                        }
                        return detectBean;
                    }
                }).flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
                    @Override
                    public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean bean) throws Exception {
                        // Detecting the saved crop again with mode 5 makes the emitted landmarks
                        // refer to the crop, and mOriginalPath then holds the crop's path.
                        if (TextUtils.isEmpty(bean.picture)){
                            return Observable.just(bean);
                        }else{
                            return detectFace(bean.picture,5);
                        }

                    }
                });
    }

    /**
     * 上传并生成风格
     */

    public void applyStyle(final String path,final String id, final int type) {
        // Steps run in order: detection, JSON of fppStructBean, then a style request carrying both
        // the JSON and the path of the image the landmarks were detected on.
        detectFaceForView(path,id,type).observeOn(Schedulers.io())
                .filter(new Predicate<FaceSdkResBean>() {
                    @Override
                    public boolean test(FaceSdkResBean resBean) throws Exception {
                        // Keeps a null bean from reaching serialization.
                        return resBean!=null;
                    }
                }).flatMap(new Function<FaceSdkResBean, ObservableSource<AiStyleBean>>() {
                    @Override
                    public ObservableSource<AiStyleBean> apply(FaceSdkResBean bean) throws Exception {
                        // fppStructBean carries the attributes and landmark filled in detectFace,
                        // serialized with GsonUtils.toJson2.
                        String data = GsonUtils.toJson2(bean.fppStructBean);
                        return FaceNetWorkHelper.getInstance().fetchAiStyle(null,data,bean.mOriginalPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AiStyleBean>() {
                    @Override
                    public void accept(AiStyleBean bean) throws Exception {
                        if(bean!=null){
                            AiStyleManager.getInstance().setStyle(bean);
                            getmMvpView().showAiStyleResult(AiStyleManager.getInstance().getStyle());
                            // A non-empty ai_id is passed to showErrorMessage after the style is
                            // shown.
                            if (!TextUtils.isEmpty(bean.ai_id)) {
                                getmMvpView().showErrorMessage(bean.ai_id);
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in detection or in the request also clears the style on the
                        // view.
                        handleApiError(throwable);
                        getmMvpView().clearAiStyle();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Joins the presenter's composite disposable as soon as the subscription
                        // starts.
                        getCompositeDisposable().add(disposable);
                    }
                });

    }

    /**
     * Holds a meaningful value only after initFaceSdk.
     */
    public int getModelCount() {
        return modelCount;
    }
    /**
     * type is the detectFace mode. A recognized error code is reported to the view with a string
     * picked by id, where "2" selects the camera wording, and the stream completes with no item.
     * Any other bean, including big_degree or no code, goes to showFaceResult on the main thread
     * and is passed on.
     */
    public Observable<FaceSdkResBean> detectFaceForView(final String path,final String id,
                                                        int type) {
        return detectFace(path,type)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
                    @Override
                    public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean bean) throws Exception {
                        if ("no_faces".equals(bean.errorcode)) {
                            if ("2".equals(id)) {
                                getmMvpView().updateStyleProgress(R.string.face_all_tips);
                            } else {
                                getmMvpView().updateStyleProgress(R.string.face_no_faces);
                            }
                            // The empty stream completes without emitting, so applyStyle sends no
                            // style request and its error handler is not called.
                            return Observable.<FaceSdkResBean>empty();

                        } else if ("more_faces".equals(bean.errorcode)) {
                            if ("2".equals(id)) {
                                getmMvpView().updateStyleProgress(R.string.face_more_faces_camera);
                            } else {
                                getmMvpView().updateStyleProgress(R.string.face_more_faces);
                            }
                            return Observable.<FaceSdkResBean>empty();
                        } else if ("face_small".equals(bean.errorcode)) {
                            if ("2".equals(id)) {
                                getmMvpView().updateStyleProgress(R.string.face_small_camera);
                            } else {
                                getmMvpView().updateStyleProgress(R.string.face_small_pic);
                            }
                            return Observable.<FaceSdkResBean>empty();
                        } else {
                            getmMvpView().showFaceResult(bean);
                            return Observable.just(bean);
                        }
                    }
                });
    }

    public void initFaceSdk() {
        // The model is read from a raw resource; the same buffer feeds nativeInit and Facepp.getSDKAuthType.
        byte[] buffer = ConUtil.readRawBytes(Global.getAppContext(), R.raw.megviifacepp_0_5_2_model);
        // Sets the handle that every native call in this class uses.
        handle = NativeFaceppAPI.nativeInit(Global.getAppContext(), buffer, 1);
        modelCount = Facepp.getSDKAuthType(buffer);
        config = new Facepp.FaceppConfig();
        float[] config_array = NativeFaceppAPI.nativeGetFaceppConfig(handle);
        // Throws AssertionFailedError when the native config cannot be read, which stops
        // initialization there.
        Assert.assertNotNull(config_array);
        config.minFaceSize = (int) config_array[0];
        // Index 1 is never read. rotation, detectionMode and one_face_tracking end up 0 whatever the native values are; the rest are
        // written back as read.
        config.rotation = 0;
        config.interval = (int) config_array[2];
        config.detectionMode = (int) config_array[3];
        config.roi_left = (int) config_array[4];
        config.roi_top = (int) config_array[5];
        config.roi_right = (int) config_array[6];
        config.roi_bottom = (int) config_array[7];
        config.face_confidence_filter = config_array[8];
        config.one_face_tracking = (int) config_array[9];
        config.one_face_tracking = 0;
        config.detectionMode = 0;
        // Writes the adjusted config back to the engine; the final argument is passed as false.
        NativeFaceppAPI.nativeSetFaceppConfig(handle, config.minFaceSize, config.rotation, config.interval, config.detectionMode, config.roi_left, config.roi_top,
                config.roi_right, config.roi_bottom, config.face_confidence_filter, config.one_face_tracking, false);

    }

    public void releaseFaceSdk() {
        // Frees the native engine; handle keeps its old value afterwards.
        NativeFaceppAPI.nativeRelease(handle);
    }



}
