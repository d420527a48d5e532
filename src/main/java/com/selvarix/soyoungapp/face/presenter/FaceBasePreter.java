/*
 * Detects a face in an image file with the Face++ engine and applies a chain of face-editing
 * passes to a bitmap. `initFaceEngine` must run first: it fills `engineHandle`, which `detectFace`
 * and `detectAndCropFace` pass to every native call and which `releaseEngine` frees at the end.
 * The detect methods decode the file, read 106 landmarks, the head angles and age/gender scores
 * for the first face, and return a `FaceSdkResBean` that carries either an error code or a cropped
 * temp image. `applyAdjustments` takes a bean from detection together with the `ImgPARA` slider
 * values. It runs a native skin pass and then a series of OpenGL filters, where each filter's
 * output becomes the next filter's input.
 */
package com.selvarix.soyoungapp.face.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.text.TextUtils;

import com.megvii.facepp.sdk.Facepp;
import com.megvii.facepp.sdk.jni.NativeFaceppAPI;
import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.rxhelper.MMSchedulers;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.AiPointHelper;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.adapter.FilterTypeHelper;
import com.selvarix.soyoungapp.face.bean.FaceNewPic;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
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
import com.selvarix.soyoungapp.face.opengl.egl.GLES20BackEnv;
import com.selvarix.soyoungapp.face.opengl.filter.BeautifyFilter;
import com.selvarix.soyoungapp.face.opengl.filter.ChinInernsityFilter;
import com.selvarix.soyoungapp.face.opengl.filter.EyeDownFilter;
import com.selvarix.soyoungapp.face.opengl.filter.MouthFilter;
import com.selvarix.soyoungapp.face.opengl.filter.Fenberex2Filter;
import com.selvarix.soyoungapp.face.opengl.filter.FenberexFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import junit.framework.Assert;

/**
 * Presenter that holds one native engine handle, shared by every detection call made after
 * initialisation.
 */
public class FaceBasePreter extends BasePresenter<BaseMvpView> {
    /**
     * Zero until `initFaceEngine` runs. Both detect methods and `releaseEngine` pass this value to
     * the native API, so they depend on that call having run first.
     */
    public long engineHandle;
    /**
     * Built in `initFaceEngine` from the engine's own config, with a few values overridden before
     * it is written back.
     */
    public Facepp.FaceppConfig faceppConfig;

    /**
     * Stays 0 until `initFaceEngine` stores the auth type read from the model bytes, and
     * `getModelStatus` reports this value.
     */
    int modelStatus = 0;



    /**
     * Builds a one-item `Observable` on the computation scheduler that emits either the input
     * bitmap unchanged or a new bitmap holding the native skin pass's result. No work starts until
     * a subscriber arrives.
     */
    private Observable<Bitmap> applySkinBeautify(final ImgPARA para,
                                                 final Bitmap bitmap, final JNIJavaBean mJni) {
        Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Bitmap skinBitmap = bitmap;
                // When `FilterTypeHelper` reports no beauty effect, the same bitmap object is
                // emitted and no native call is made.
                if (FilterTypeHelper.hasAnyBeautyEffect(para)) {
                    long startTime = System.currentTimeMillis();
                    // Only one double-eyelid value reaches the native call. The first positive
                    // value wins in the order lids, europe, open, moon. For example, lids 0,
                    // europe 0.3 and open 0.8 give 0.3, and all four at 0 give 0.0.
                    float dEValue = para.adjustPhotoDELids > 0 ? para.adjustPhotoDELids
                            : (para.adjustPhotoDEEurope > 0 ? para.adjustPhotoDEEurope
                            : (para.adjustPhotoDEOpen > 0 ? para.adjustPhotoDEOpen
                            : (para.adjustPhotoDEMoon > 0 ? para.adjustPhotoDEMoon
                            : 0.0f)));
                    int dEType = para.currentSeletedDEType;

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // The ARGB pixels are copied into a flat row-major array of `width * height`
                    // entries, with a stride equal to the width.
                    int[] pix = new int[width * height];
                    bitmap.getPixels(pix, 0, width, 0, 0, width, height);
                    // The bitmap is rebuilt below from `pix` after this call, so any pixel change
                    // made by the native skin pass has to reach Java through this array.
                    mJni.setImage(pix, width, height, para.adjustPhotoRemoveAnceHist,
                            para.adjustPhotoBeautyWhite,
                            para.adjustPhotoRemoveEyeBag,
                            para.adjustPhotoRemoveWrinkle,
                            para.adjustPhotoRidge,
                            para.adjustPhotoCheckbone, para.adjustPhotoWocan,
                            dEValue, dEType);
                    // The result keeps the source's size and config, which `applyAdjustments`
                    // relies on when it compares pixel arrays with `smallBitmap`'s dimensions.
                    skinBitmap = Bitmap.createBitmap(pix, width, height, bitmap.getConfig());

                }
                // Exactly one item is emitted per subscription.
                e.onNext(skinBitmap);
            }
        }).subscribeOn(Schedulers.computation());


        return observable;
    }

    /**
     * The emitted `bitmap` argument is not used here; the skin pass always works on `smallBitmap`.
     * In `applyAdjustments` the two are the same object, since the chain starts from
     * `Observable.just(smallBitmap)`.
     */
    private ObservableSource beautifyStep(ImgPARA para, Bitmap smallBitmap, JNIJavaBean sJni, Bitmap bitmap) throws Exception {
        return applySkinBeautify(para, smallBitmap, sJni);
    }




    /**
     * This applies all face edits to smallBitmap in a fixed order: the native skin pass, the LUT
     * skin filter, Fenberex2Filter, FenberexFilter, chin intensity, eye-down, then lips. Each pass
     * takes the previous pass's output. A null para gives back the input unchanged. While this
     * runs, fields of para are changed for a time and then restored, so nothing else should read
     * or write para until the chain finishes.
     */
    public Observable<Bitmap> applyAdjustments(final ImgPARA para, final Bitmap smallBitmap,
                                               final FaceSdkResBean fRes, final JNIJavaBean sJni) {

        // A null `para` gives back the input at once, without any threading, GL work or native
        // calls.
        if (para == null) {
            return Observable.just(smallBitmap);
        }

        // The skin pass runs on the computation scheduler. `observeOn` then moves every GL pass
        // onto the scheduler from `MMSchedulers`. Each `GLES20BackEnv` below is created, given
        // this thread's name as owner, used and destroyed within the same `map` call on that
        // thread.
        return Observable
                .just(smallBitmap)
                .subscribeOn(Schedulers.computation())
                .flatMap((Function) (Function<Bitmap, ObservableSource>) bitmap -> beautifyStep(para, smallBitmap, sJni, bitmap))
                .observeOn(MMSchedulers.getScheduler()).map(new Function() {
                    @Override
                    public Object apply(Object ar) throws Exception {
                        Bitmap mSkinImage = (Bitmap) ar;
                        // Takes a mutable ARGB_8888 copy of the skin result. This copy is the
                        // working image whenever the face-skin pass is skipped. Its width and
                        // height size every later full-image GL environment.
                        Bitmap mCopyedBitmap = mSkinImage.copy(Bitmap.Config.ARGB_8888, true);
                        int srcW = mCopyedBitmap.getWidth();
                        int srcH = mCopyedBitmap.getHeight();
                        long startTime = System.currentTimeMillis();
                        int sourceW = smallBitmap.getWidth();
                        int sourceH = smallBitmap.getHeight();

                        // The LUT skin filter reads `mSkinImage` rather than the copy, and its
                        // output replaces the working image.
                        if (FilterTypeHelper.isFaceSkinEnabled(para)) {
                            BeautifyFilter lutFiter = new BeautifyFilter(Global.getAppContext().getResources());
                            lutFiter.setIntensity(para.adjustPhotoFaceSkin);
                            GLES20BackEnv backEnv = new GLES20BackEnv(srcW, srcH);
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(lutFiter);
                            backEnv.setInput(mSkinImage);
                            mCopyedBitmap = backEnv.getBitmap();
                            backEnv.destroy();
                        }

                        // 保存原始参数，每个滤镜处理前清零无关项，处理后恢复
                        float storeValue1 = para.adjustPhotoFace;
                        // Sixteen more slider values are saved here. Each later pass rewrites
                        // fields of `para` and restores them from these locals, and most pass
                        // conditions test these saved values rather than the live fields.
                        float storeValue2 = para.adjustPhotoChin;
                        float storeValue3 = para.adjustPhotoNose;
                        float storeValue4 = para.adjustPhotoInnerEye;
                        float storeValue5 = para.adjustPhotoOuterEye;
                        float storeValue6 = para.adjustPhotoTemple;
                        float storeValue7 = para.adjustPhotoMouth;
                        float storeValue8 = para.adjustPhotoFaceSkin;
                        float storeValue9 = para.adjustPhotoDownEye;
                        float storeValue10 = para.adjustPhotoLipsThick;
                        float storeValue11 = para.adjustPhotoZygoma;
                        float storeValue12 = para.adjustPhotoPhiltrum;
                        float storeValue13 = para.adjustPhotoChinShape;
                        float storeValue14 = para.adjustPhotoHookNose;
                        float storeValue15 = para.adjustPhotoChinIntensity;
                        float storeValue16 = para.adjustPhotoCheckbone;
                        float storeValue17 = para.adjustPhotoWocan;


                        // Fenberex2Filter pass for nose, inner and outer eye, mouth, philtrum and
                        // hook nose. Hook nose is neutral at 0.5, so any value other than 0.5
                        // triggers the pass. The fields set here belong to other passes and are
                        // put to their neutral values (0, or 0.5 for chin, chin intensity, lip
                        // thickness and chin shape). This keeps this filter from applying them as
                        // well.
                        if (storeValue3 > 0 || storeValue4 > 0 || storeValue5 > 0 || storeValue7 > 0 || storeValue12 > 0 || storeValue14 != 0.5f) {
                            // Only the face, chin, eye-down, chin intensity, temple, zygoma, lip
                            // thickness and chin shape fields are changed here. Nose, eye, mouth,
                            // philtrum and hook nose keep their real values, because this filter
                            // is the one that applies them.
                            para.adjustPhotoFace = 0;
                            para.adjustPhotoChin = 0.5f;
                            para.adjustPhotoDownEye = 0;
                            para.adjustPhotoChinIntensity = 0.5f;
                            para.adjustPhotoTemple = 0;
                            para.adjustPhotoZygoma = 0;
                            para.adjustPhotoLipsThick = 0.5f;
                            para.adjustPhotoChinShape = 0.5f;



                            // The filter gets the detected landmarks from `fRes.fppStructBean`
                            // along with the temporarily altered `para`. A null `fRes` or
                            // `fppStructBean` therefore reaches the filter whenever this pass
                            // runs.
                            Fenberex2Filter fenberexFiterTest = new Fenberex2Filter(Global.getAppContext().getResources());
                            fenberexFiterTest.setFaceData(fRes.fppStructBean, para);
                            GLES20BackEnv backEnv = new GLES20BackEnv(srcW, srcH);
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(fenberexFiterTest);
                            backEnv.setInput(mCopyedBitmap);
                            mCopyedBitmap = backEnv.getBitmap();
                            backEnv.destroy();
                            
                            // Restores exactly the eight fields cleared above, so `para` is back
                            // to its saved state before the next pass tests it.
                            para.adjustPhotoFace = storeValue1;
                            para.adjustPhotoChin = storeValue2;
                            para.adjustPhotoTemple = storeValue6;
                            para.adjustPhotoZygoma = storeValue11;
                            para.adjustPhotoChinIntensity = storeValue15;
                            para.adjustPhotoDownEye = storeValue9;
                            para.adjustPhotoLipsThick = storeValue10;
                            para.adjustPhotoChinShape = storeValue13;

                        }
                        



                        // FenberexFilter pass for face, chin, temple, zygoma and chin shape. The
                        // nose, eye, mouth, skin and philtrum fields go to 0 and hook nose, chin
                        // intensity and lip thickness go to 0.5, so the shader sees only this
                        // pass's values. Eye-down is cleared here and put back below.
                        if (storeValue1 > 0 || storeValue2 != 0.5f || storeValue6 > 0 || storeValue11 > 0 || storeValue13 != 0.5f) {
                            para.adjustPhotoNose = 0;
                            para.adjustPhotoInnerEye = 0;
                            para.adjustPhotoOuterEye = 0;
                            para.adjustPhotoDownEye = 0;
                            para.adjustPhotoMouth = 0;
                            para.adjustPhotoFaceSkin = 0;
                            para.adjustPhotoPhiltrum = 0;
                            para.adjustPhotoHookNose = 0.5f;
                            para.adjustPhotoChinIntensity = 0.5f;
                            para.adjustPhotoLipsThick = 0.5f;
                            FenberexFilter sf = new FenberexFilter(Global.getAppContext().getResources());

                            sf.setParams(fRes.fppStructBean, para);

                            // These fields are unchanged by the clearing above, so they equal the
                            // saved temple and zygoma values. Only these two sliders need the
                            // extra edge points.
                            if (para.adjustPhotoZygoma > 0 || para.adjustPhotoTemple > 0) {

                                int srcw1 = mCopyedBitmap.getWidth();
                                int srch1 = mCopyedBitmap.getHeight();

                                int[] srcp1 = new int[srcw1 * srch1];
                                // The edge keys come from the unedited `smallBitmap`, read with
                                // the working image's dimensions, not from the partly edited
                                // image. The two are the same size because the skin pass and GL
                                // passes keep the size.
                                smallBitmap.getPixels(srcp1, 0, srcw1, 0, 0, srcw1, srch1);

                                // The native call returns an int array, which goes to the filter
                                // as its adjusted points.
                                int[] newPoint = sJni.getEdgeKeys(srcp1, srcw1, srch1);
                                sf.setAdjustedPoints(newPoint);
                            }

                            GLES20BackEnv backEnv = new GLES20BackEnv(srcW, srcH);
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(sf);
                            backEnv.setInput(mCopyedBitmap);
                            // The warped result is kept apart from `mCopyedBitmap`, which still
                            // holds the pre-warp image. The native protect calls below take both
                            // images and return the pixels to keep.
                            Bitmap dsttbitmap = backEnv.getBitmap();
                            backEnv.destroy();

                            // Every field cleared for this pass is restored, plus cheekbone and
                            // wocan, which this pass does not change.
                            para.adjustPhotoNose = storeValue3;
                            para.adjustPhotoInnerEye = storeValue4;
                            para.adjustPhotoOuterEye = storeValue5;
                            para.adjustPhotoDownEye = storeValue9;
                            para.adjustPhotoMouth = storeValue7;
                            para.adjustPhotoFaceSkin = storeValue8;
                            para.adjustPhotoPhiltrum = storeValue12;
                            para.adjustPhotoLipsThick = storeValue10;
                            para.adjustPhotoCheckbone = storeValue16;
                            para.adjustPhotoWocan =  storeValue17;
                            para.adjustPhotoHookNose = storeValue14;
                            para.adjustPhotoChinIntensity = storeValue15;

                            // After a face, chin or chin-shape edit, `protectmouthnose` merges the
                            // pre-warp pixels with the warped ones into a new working image. For
                            // example, a chin value of 0.6 alone triggers this branch and not the
                            // eye branch.
                            if ( storeValue1 > 0 || storeValue2 != 0.5f || storeValue13 != 0.5f) {
                                int srcw = sourceW;
                                int srch = sourceH;

                                int[] srcp = new int[srcw * srch];
                                // Both arrays use the `smallBitmap` size as width and stride, so
                                // the GL output has to match that size or `getPixels` will read
                                // out of range.
                                mCopyedBitmap.getPixels(srcp, 0, srcw, 0, 0, srcw, srch);
                                int[] dstp = new int[srcw * srch];
                                dsttbitmap.getPixels(dstp, 0, srcw, 0, 0, srcw, srch);

                                srcp = sJni.protectmouthnose(srcp, srcw, srch, dstp, srcw, srch);
                                mCopyedBitmap = Bitmap
                                        .createBitmap(srcw, srch, Bitmap.Config.ARGB_8888);
                                mCopyedBitmap.setPixels(srcp, 0, srcw, 0, 0, srcw, srch);
                            }
                            // When temple or zygoma is set, `protecteye` merges again. If both
                            // branches run, this one starts from the image the first branch
                            // produced but reuses the same warped `dsttbitmap`.
                            if (storeValue6 > 0 || storeValue11 > 0) {
                                int srcw = sourceW;
                                int srch = sourceH;

                                int[] srcp = new int[srcw * srch];
                                mCopyedBitmap.getPixels(srcp, 0, srcw, 0, 0, srcw, srch);
                                int[] dstp = new int[srcw * srch];
                                dsttbitmap.getPixels(dstp, 0, srcw, 0, 0, srcw, srch);

                                srcp = sJni.protecteye(srcp, srcw, srch, dstp, srcw, srch);
                                mCopyedBitmap = Bitmap
                                        .createBitmap(srcw, srch, Bitmap.Config.ARGB_8888);
                                mCopyedBitmap.setPixels(srcp, 0, srcw, 0, 0, srcw, srch);
                            }

                        }




                        // This tests the live field, which at this point equals the saved chin
                        // intensity, because both earlier passes restore it. The pass runs only
                        // above the neutral 0.5; a value of 0.4 skips it.
                        if (para.adjustPhotoChinIntensity > 0.5f) {
                            para.adjustPhotoFace = 0;
                            para.adjustPhotoChin = 0.5f;
                            para.adjustPhotoTemple = 0;
                            para.adjustPhotoZygoma = 0;
                            para.adjustPhotoNose = 0;
                            para.adjustPhotoInnerEye = 0;
                            para.adjustPhotoOuterEye = 0;
                            para.adjustPhotoDownEye = 0;
                            para.adjustPhotoMouth = 0;
                            para.adjustPhotoFaceSkin = 0;
                            para.adjustPhotoLipsThick = 0.5f;
                            para.adjustPhotoCheckbone = 0;
                            para.adjustPhotoWocan = 0;

                            para.adjustPhotoPhiltrum = 0;
                            para.adjustPhotoChinShape = 0.5f;
                            para.adjustPhotoHookNose = 0.5f;

                            // Every other shape field was set to neutral just above, so this
                            // filter applies only chin intensity to the working image.
                            ChinInernsityFilter cif = new ChinInernsityFilter(Global.getAppContext().getResources());
                            cif.setFaceData(fRes.fppStructBean, para);

                            GLES20BackEnv backEnv = new GLES20BackEnv(srcW, srcH);
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(cif);
                            backEnv.setInput(mCopyedBitmap);
                            mCopyedBitmap = backEnv.getBitmap();
                            backEnv.destroy();



                            // Chin intensity was never changed in this pass, so it is the only
                            // field not restored here.
                            para.adjustPhotoFace = storeValue1;
                            para.adjustPhotoChin = storeValue2;
                            para.adjustPhotoTemple = storeValue6;
                            para.adjustPhotoZygoma = storeValue11;
                            para.adjustPhotoNose = storeValue3;
                            para.adjustPhotoInnerEye = storeValue4;
                            para.adjustPhotoOuterEye = storeValue5;
                            para.adjustPhotoDownEye = storeValue9;
                            para.adjustPhotoMouth = storeValue7;
                            para.adjustPhotoFaceSkin = storeValue8;
                            para.adjustPhotoPhiltrum = storeValue12;
                            para.adjustPhotoLipsThick = storeValue10;
                            para.adjustPhotoCheckbone = storeValue16;
                            para.adjustPhotoWocan = storeValue17;
                            para.adjustPhotoChinShape = storeValue13;
                            para.adjustPhotoHookNose = storeValue14;
                        }


                        // The eye-down pass runs three GL filters. It processes the left and right
                        // eye crops at their own sizes, merges them back into the full image
                        // natively, and then runs a final full-image pass.
                        if (storeValue9 > 0) {
                            para.adjustPhotoFace = 0;
                            para.adjustPhotoChin = 0.5f;
                            para.adjustPhotoTemple = 0;
                            para.adjustPhotoNose = 0;
                            para.adjustPhotoZygoma = 0;
                            para.adjustPhotoOuterEye = 0;
                            para.adjustPhotoInnerEye = 0;
                            para.adjustPhotoMouth = 0;
                            para.adjustPhotoFaceSkin = 0;
                            para.adjustPhotoLipsThick = 0.5f;
                            para.adjustPhotoPhiltrum = 0;
                            para.adjustPhotoChinShape = 0.5f;
                            para.adjustPhotoHookNose = 0.5f;
                            para.adjustPhotoChinIntensity = 0.5f;
                            // `eyeDownFlag` tells `EyeDownFilter` which stage is running: 0 for
                            // the two eye-crop passes and 1 for the final full-image pass.
                            para.eyeDownFlag = 0;


                            // Each crop is fetched from `sJni` just before its matching point
                            // array, which gives that crop's position.
                            Bitmap downEyeLeftBitL = sJni.getPhotoDownEyeLeftimg(mCopyedBitmap);
                            int[] pos = sJni.getPhotoDownEyeLeftPoint();

                            Bitmap downEyeLeftBitR = sJni.getPhotoDownEyeRightimg(mCopyedBitmap);
                            int[] posR = sJni.getPhotoDownEyeRightPoint();

                            EyeDownFilter eyeLeftFilter = new EyeDownFilter(Global.getAppContext().getResources());
                            eyeLeftFilter.setFaceData(fRes.fppStructBean, para);
                            eyeLeftFilter.setAdjustPoints(pos);

                            // Each crop gets an environment sized to the crop, not to the full
                            // image.
                            GLES20BackEnv backEnv = new GLES20BackEnv(downEyeLeftBitL.getWidth(), downEyeLeftBitL.getHeight());
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(eyeLeftFilter);
                            backEnv.setInput(downEyeLeftBitL);
                            Bitmap ldownEyeBit = backEnv.getBitmap();
                            backEnv.destroy();

                            EyeDownFilter eyeRightFilter = new EyeDownFilter(Global.getAppContext().getResources());
                            eyeRightFilter.setFaceData(fRes.fppStructBean, para);
                            eyeRightFilter.setAdjustPoints(posR);
                            backEnv = new GLES20BackEnv(downEyeLeftBitR.getWidth(), downEyeLeftBitR.getHeight());
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(eyeRightFilter);
                            backEnv.setInput(downEyeLeftBitR);
                            Bitmap rdownEyeBit = backEnv.getBitmap();
                            backEnv.destroy();

                            // The native call combines the working image with both processed eye
                            // crops into one full-size bitmap. That bitmap feeds the final stage.
                            Bitmap jListBitmap = sJni.test2(mCopyedBitmap, ldownEyeBit, rdownEyeBit);

                            // The flag is set on the shared `para` before the final filter is
                            // built, and it is left at 1 after this pass.
                            para.eyeDownFlag = 1;


                            // The final stage's environment is sized from the merged bitmap, and
                            // its output becomes the new working image.
                            EyeDownFilter finaleyeLeftFilter = new EyeDownFilter(Global.getAppContext().getResources());
                            finaleyeLeftFilter.setFaceData(fRes.fppStructBean, para);
                            finaleyeLeftFilter.setAdjustPoints(posR);
                            backEnv = new GLES20BackEnv(jListBitmap.getWidth(), jListBitmap.getHeight());
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(finaleyeLeftFilter);
                            backEnv.setInput(jListBitmap);
                            mCopyedBitmap = backEnv.getBitmap();
                            backEnv.destroy();

                            // Eye-down itself is never changed in this pass, so it is absent from
                            // this restore list.
                            para.adjustPhotoFace = storeValue1;
                            para.adjustPhotoChin = storeValue2;
                            para.adjustPhotoTemple = storeValue6;
                            para.adjustPhotoNose = storeValue3;
                            para.adjustPhotoZygoma = storeValue11;
                            para.adjustPhotoOuterEye = storeValue5;
                            para.adjustPhotoInnerEye = storeValue4;
                            para.adjustPhotoMouth = storeValue7;
                            para.adjustPhotoFaceSkin = storeValue8;
                            para.adjustPhotoPhiltrum = storeValue12;
                            para.adjustPhotoLipsThick = storeValue10;
                            para.adjustPhotoChinShape = storeValue13;
                            para.adjustPhotoHookNose = storeValue14;
                            para.adjustPhotoChinIntensity = storeValue15;
                        }


                        // Lip thickness is neutral at 0.5, so any other value, such as 0.3 or 0.7,
                        // runs the lip pass. Lip thickness is left unchanged here so that
                        // `MouthFilter` reads it.
                        if (storeValue10 != 0.5f) {
                            para.adjustPhotoFace = 0;
                            para.adjustPhotoChin = 0.5f;
                            para.adjustPhotoTemple = 0;
                            para.adjustPhotoZygoma = 0;
                            para.adjustPhotoNose = 0;
                            para.adjustPhotoInnerEye = 0;
                            para.adjustPhotoOuterEye = 0;
                            para.adjustPhotoDownEye = 0;
                            para.adjustPhotoMouth = 0;
                            para.adjustPhotoFaceSkin = 0;

                            para.adjustPhotoPhiltrum = 0;
                            para.adjustPhotoChinShape = 0.5f;
                            para.adjustPhotoHookNose = 0.5f;
                            para.adjustPhotoChinIntensity = 0.5f;
                            para.eyeDownFlag = 0f;

                            // Cheekbone and wocan are not cleared for this pass, so the filter
                            // sees their real values.
                            MouthFilter thickMouthFilter = new MouthFilter(Global.getAppContext().getResources());
                            thickMouthFilter.setFaceData(fRes.fppStructBean, para);
                            GLES20BackEnv backEnv = new GLES20BackEnv(srcW, srcH);
                            backEnv.setThreadOwner(Thread.currentThread().getName());
                            backEnv.setFilter(thickMouthFilter);
                            backEnv.setInput(mCopyedBitmap);
                            Bitmap mOutImg = backEnv.getBitmap();
                            backEnv.destroy();


                            // As in the contour pass, the GL output is read with the `smallBitmap`
                            // dimensions, and `protectteeth` merges the pre-pass and post-pass
                            // pixels.
                            int srcw = sourceW;
                            int srch = sourceH;

                            int[] srcp = new int[srcw * srch];
                            mCopyedBitmap.getPixels(srcp, 0, srcw, 0, 0, srcw, srch);
                            int[] dstp = new int[srcw * srch];
                            mOutImg.getPixels(dstp, 0, srcw, 0, 0, srcw, srch);

                            srcp = sJni.protectteeth(srcp, srcw, srch, dstp, srcw, srch);
                            mCopyedBitmap = Bitmap
                                    .createBitmap(srcw, srch, Bitmap.Config.ARGB_8888);
                            // The merged pixels go into a fresh ARGB_8888 bitmap rather than being
                            // written onto either input.
                            mCopyedBitmap.setPixels(srcp, 0, srcw, 0, 0, srcw, srch);

                            para.adjustPhotoFace = storeValue1;
                            para.adjustPhotoChin = storeValue2;
                            para.adjustPhotoTemple = storeValue6;
                            para.adjustPhotoZygoma = storeValue11;
                            para.adjustPhotoNose = storeValue3;
                            para.adjustPhotoInnerEye = storeValue4;
                            para.adjustPhotoOuterEye = storeValue5;
                            para.adjustPhotoDownEye = storeValue9;
                            para.adjustPhotoMouth = storeValue7;
                            para.adjustPhotoFaceSkin = storeValue8;
                            para.adjustPhotoPhiltrum = storeValue12;
                            para.adjustPhotoChinShape = storeValue13;
                            para.adjustPhotoHookNose = storeValue14;
                            para.adjustPhotoChinIntensity = storeValue15;
                        }
                        // The logged time covers every GL pass in this `map` call, but not the
                        // native skin pass that ran earlier on the computation scheduler.
                        long endTime = System.currentTimeMillis();

                        LogUtils.e("opengl====" + (endTime - startTime));
                        // The result is always a new or copied bitmap, never `smallBitmap` itself.
                        // The exception is the null-`para` case above.
                        return mCopyedBitmap;
                    }

                });
    }







    /**
     * Detects on the computation scheduler and returns a bean holding either an error code or the
     * face data. Type 2 and type 3 return right after landmarks are read. Any other type goes on
     * to framing checks, which may crop and save the face region.
     */
    public Observable<FaceSdkResBean> detectFace(final String imagePath, final int type) {
        return Observable.just(imagePath).subscribeOn(Schedulers.computation()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {

                FaceSdkResBean res = new FaceSdkResBean();
                FaceNewPic faceNewPic = new FaceNewPic();
                res.faceNewPic = faceNewPic;
                // The native detector gets grayscale bytes from the file, and a decoded bitmap of
                // the same file supplies the width and height used for detection, bounds checks
                // and crops.
                byte[] imgData = FileImageUtils.decodeGrayscale(imagePath);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                //face detect
                int faceCount = NativeFaceppAPI.nativeDetect(engineHandle
                        , imgData, imageWidth, imageHeight, 0);
                float[] attributeScore;
                // Zero or negative counts give `no_faces`, and the bean then has no
                // `fppStructBean` or landmarks.
                if (faceCount <= 0) {
                    res.errorcode = "no_faces";
                    return res;
                }
                Facepp.Face face = new Facepp.Face();
                // The array has 106 slots, to match the 106 raw landmarks requested below.
                face.points = new PointF[106];
                int mFaceIndex = 0;
                // Only face index 0 is read, even when the detector finds several faces. The raw
                // result holds x and y pairs, so it has 212 floats.
                float[] landmarksOrigValue_106 = NativeFaceppAPI.nativeLandMarkRaw(engineHandle, mFaceIndex, 106);
                float[] pose3DArray = NativeFaceppAPI.nativePose3D(engineHandle, mFaceIndex);

                // The three head angles are copied from this face into both the bean's top-level
                // fields and its `headpose` below.
                FaceUtils.setFaceValues(face, pose3DArray);

                res.face_angle_roll = face.roll;
                res.face_angle_yaw = face.yaw;
                res.face_angle_pitch = face.pitch;

                // 性别和年龄检测
                attributeScore = NativeFaceppAPI.nativeAgeGender(engineHandle, mFaceIndex);

                //构造返回数据格式,没有的值置空或默认值
                BeautyBean beauty = new BeautyBean();
                GenderBean gender = new GenderBean();
                AgeBean age = new AgeBean();
                // The score array is read as age, female score, male score, in that order.
                age.value = attributeScore[0];
                beauty.female_score = attributeScore[1];
                beauty.male_score = attributeScore[2];
                // Gender is "1" only when the male score is strictly higher. A tie, such as 0.5
                // and 0.5, gives "0".
                gender.value = beauty.male_score > beauty.female_score ? "1" : "0";
                res.fppStructBean = new FppStructBean();
                res.fppStructBean.attributes = new FPP_AttributesBean();
                res.fppStructBean.attributes.age = age;
                res.fppStructBean.attributes.gender = gender;
                res.fppStructBean.attributes.beauty = beauty;
                res.fppStructBean.attributes.headpose = new HeadposeBean();
                res.fppStructBean.attributes.headpose.roll_angle = face.roll;
                res.fppStructBean.attributes.headpose.yaw_angle = face.yaw;
                res.fppStructBean.attributes.headpose.pitch_angle = face.pitch;
                res.pointx = new int[106];
                res.pointy = new int[106];
                //传递的坐标坐标点
                for (int ii = 0; ii < 106; ++ii) {
                    PointF pp = new PointF();
                    pp.x = (int) landmarksOrigValue_106[ii * 2];
                    pp.y = (int) landmarksOrigValue_106[ii * 2 + 1];
                    // The coordinates are truncated to int. A point lying exactly on the right or
                    // bottom edge, with x equal to the width, still passes the bounds check below.
                    res.pointx[ii] = (int) landmarksOrigValue_106[ii * 2];
                    res.pointy[ii] = (int) landmarksOrigValue_106[ii * 2 + 1];
                    face.points[ii] = pp;

                    if (pp.x < 0 || pp.y < 0 || pp.x > imageWidth || pp.y > imageHeight) {//偶尔有坐标轴外的点
                        res.errorcode = "no_faces";
                        return res;
                    }
                }

                // The named landmark structure built here supplies every corner, nose and contour
                // point used in the framing checks.
                FPP_LandMark mCurrentFaceLandMark = FaceUtils.toFaceLandMark(face);
                res.fppStructBean.landmark = mCurrentFaceLandMark;


                // Type 2 and type 3 skip the framing checks and leave `errorcode` unset, marking
                // the picture with types 5 and 4.
                if (type == 2) {
                    res.faceNewPic.type = 5;
                    return res;
                } else if (type == 3) {
                    faceNewPic.type =  4;
                    return res;
                }

                // Type 1 marks the default path. A crop below overwrites it with 5.
                faceNewPic.type = 1;





                // PI/6 is about 0.5236. The three angles are compared by magnitude, so a tilt
                // beyond this limit either way gives big_degree.
                double faceAngle = Math.abs(Math.PI / 6);
                // Converts image pixels to screen pixels. For example, a 1080 px wide screen and a
                // 2160 px wide image give 0.5.
                float scal = (float) SizeUtils.getScreenWidth() / bitmap.getWidth();
                int faceHeight = AiPointHelper.faceHeight(mCurrentFaceLandMark);
                int faceWidth = AiPointHelper.faceWidth(mCurrentFaceLandMark);
                float srcRatio = (float) SizeUtils.getScreenWidth() / SizeUtils.getScreenHeight();
                // The 80dp margin is in screen pixels, for example 240 at density 3.
                int marginPx = SystemUtils.dip2px(Global.getAppContext(), 80);
                // The same margin in image pixels. With the numbers above, 240 / 0.5 gives 480.
                int jkimt = (int) (marginPx / scal);
                // Compares the face with the screen width left after two margins. For example, a
                // 600 px face with 1080 - 480 = 600 gives 1.0. The crop width then becomes 600 +
                // 480 × 1.0 = 1080.
                float faceBlockRatio = (float) faceWidth / (SizeUtils.getScreenWidth() - marginPx * 2);
                int newFaceWidth = (int) (faceWidth + marginPx * 2 * faceBlockRatio);
                // A face narrower than one thirtieth of the image width, for example under 72 px
                // in a 2160 px image, gives `face_small` without further checks.
                if (AiPointHelper.faceWidth(mCurrentFaceLandMark) >= bitmap.getWidth() / 30) {
                    if (!(Math.abs(res.face_angle_roll) > faceAngle || Math.abs(res.face_angle_yaw) > faceAngle || Math.abs(res.face_angle_pitch) > faceAngle)) {
                        // If the outer eye corners lie within the image-pixel margin of either
                        // side, the face is too close to the edges to frame, and `face_big` is
                        // returned.
                        if (mCurrentFaceLandMark.left_eye_left_corner.x < jkimt || bitmap.getWidth() -  mCurrentFaceLandMark.right_eye_right_corner.x < jkimt) {

                            res.errorcode = "face_big";
                            // `jkimt * scal` comes back to roughly the 80dp margin. At density 3
                            // the frame is about 270 - 240 = 30 screen pixels.
                            int elk = (int) (SizeUtils.dp2px(90) -  jkimt * scal);
                            faceNewPic.frame = elk;

                            return res;
                        }
                        // A face covering at least a quarter of the image is used without
                        // cropping. For example, a 2160×3840 image needs a face area of 2,073,600.
                        // Only when the scaled image height falls short of the screen height does
                        // it report `face_height_not_full` and that height.
                        if (faceWidth * faceHeight >= bitmap.getWidth() * bitmap.getHeight() / 4) {
                            if (bitmap.getHeight() * scal < SizeUtils.getScreenHeight()) {
                                res.errorcode = "face_height_not_full";
                                res.bitmap2ScreenHeight = (int) (bitmap.getHeight() * scal);
                            }
                            return res;
                        }
                        // The crop height follows the screen's aspect ratio. For example, a crop
                        // width of 1080 with a 1080/2340 screen gives 2340, and the height is then
                        // capped at the image height.
                        float needJieHegith = newFaceWidth / srcRatio;
                        int len = (int) needJieHegith;

                        if (needJieHegith > bitmap.getHeight()) {
                            len = bitmap.getHeight();
                        }

                        // Crops with an area of 10000 px or less are rejected as `face_small`
                        // instead of being saved.
                        if (newFaceWidth * len > 10000) {
                            //快速裁剪
                            String img = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
                            // The crop is centred vertically on the nose tip and shifted up 30 px
                            // when there is room. A computed top of 30 or less becomes 0.
                            int top = mCurrentFaceLandMark.nose_tip.y - len / 2;
                            top = top > 30 ? top - 30 : 0;
                            // The left edge sits one scaled margin left of the `contour_left2`
                            // landmark.
                            int left = (int) (mCurrentFaceLandMark.contour_left2.x - marginPx * faceBlockRatio);

                            // Width and height are clipped so the crop stops at the right and
                            // bottom image edges.
                            Bitmap faceBit = Bitmap.createBitmap(bitmap, left, top,
                                    left + newFaceWidth >= bitmap.getWidth() ? bitmap.getWidth() - left : newFaceWidth,
                                    top + len >= bitmap.getHeight() ? bitmap.getHeight() - top : len, null, false);
                            // The crop is saved as a JPEG in the temp directory, named after the
                            // current time in milliseconds. The bean records its path and
                            // geometry, so callers can map it back onto the source image.
                            BitmapUtils.saveBitmapToFile(faceBit, img);
                            res.picture = img;
                            res.errorcode = "face_cutting";
                            res.faceNewPic.type = 5;
                            res.faceNewPic.newScal = faceBlockRatio;
                            res.faceNewPic.left = left;
                            res.faceNewPic.top = top;
                            res.faceNewPic.width = newFaceWidth;
                            res.faceNewPic.height = len;
                            return res;
                        } else {
                            res.errorcode = "face_small";
                        }
                    } else {
                        res.errorcode = "big_degree";
                    }
                } else {
                    res.errorcode = "face_small";
                }
                return res;
            }
        });
    }



    /**
     * This loads the model from the raw resource and creates the engine handle. It then reads the
     * engine's config and writes it back with rotation, detectionMode and one_face_tracking set to 0. fConfig[1] is never read. A
     * null config fails the assertion and throws.
     */
    public void initFaceEngine() {
        byte[] modelData = ConUtil.readRawBytes(Global.getAppContext(), R.raw.megviifacepp_0_5_2_model);
        engineHandle = NativeFaceppAPI.nativeInit(Global.getAppContext(), modelData, 1);
        // `modelStatus` is filled from the model bytes, independently of whether `nativeInit`
        // succeeded.
        modelStatus = Facepp.getSDKAuthType(modelData);
        faceppConfig = new Facepp.FaceppConfig();
        float[] fConfig = NativeFaceppAPI.nativeGetFaceppConfig(engineHandle);
        Assert.assertNotNull(fConfig);
        faceppConfig.minFaceSize = (int) fConfig[0];
        faceppConfig.rotation = 0;
        faceppConfig.interval = (int) fConfig[2];
        faceppConfig.detectionMode = (int) fConfig[3];
        faceppConfig.roi_left = (int) fConfig[4];
        faceppConfig.roi_top = (int) fConfig[5];
        faceppConfig.roi_right = (int) fConfig[6];
        faceppConfig.roi_bottom = (int) fConfig[7];
        faceppConfig.face_confidence_filter = fConfig[8];
        faceppConfig.one_face_tracking = (int) fConfig[9];

        // These overrides replace the values just read from the engine, so the engine always ends
        // up with one-face tracking and detection mode set to 0.
        faceppConfig.one_face_tracking = 0;
        faceppConfig.detectionMode = 0;

        NativeFaceppAPI.nativeSetFaceppConfig(engineHandle, faceppConfig.minFaceSize, faceppConfig.rotation, faceppConfig.interval, faceppConfig.detectionMode, faceppConfig.roi_left, faceppConfig.roi_top, faceppConfig.roi_right, faceppConfig.roi_bottom, faceppConfig.face_confidence_filter, faceppConfig.one_face_tracking, false);
    }

    /**
     * Returns 0 until `initFaceEngine` has run.
     */
    public int getModelStatus() {
        return modelStatus;
    }


    /**
     * Detects a face. Depending on face size and image shape, it may save a cropped JPEG and then
     * run detection again on that file with type 5. The `flatMap` emits either the first result or
     * the result of that second pass.
     */
    public Observable<FaceSdkResBean> detectAndCropFace(final String imagePath, final int type) {
        return Observable.just(imagePath).subscribeOn(Schedulers.computation()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {

                FaceSdkResBean res = new FaceSdkResBean();
                // In the second pass, this field holds the cropped file's path, because each call
                // sets it from its own input.
                res.mOriginalPath = (String) o;
                byte[] imgData = FileImageUtils.decodeGrayscale(imagePath);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                //face detect
                int faceCount = NativeFaceppAPI.nativeDetect(engineHandle
                        , imgData, imageWidth, imageHeight, 0);
                float[] attributeScore;
                if (faceCount <= 0) {
                    res.errorcode = "no_faces";
                    return res;
                }

                Facepp.Face face = new Facepp.Face();
                face.points = new PointF[106];
                int mFaceIndex = 0;
                float[] landmarksOrigValue_106 = NativeFaceppAPI.nativeLandMarkRaw(engineHandle, mFaceIndex, 106);
                float[] pose3DArray = NativeFaceppAPI.nativePose3D(engineHandle, mFaceIndex);
                FaceUtils.setFaceValues(face, pose3DArray);


                res.face_angle_roll = face.roll;
                res.face_angle_yaw = face.yaw;
                res.face_angle_pitch = face.pitch;
                // 性别和年龄检测
                attributeScore = NativeFaceppAPI.nativeAgeGender(engineHandle, mFaceIndex);

                //构造返回数据格式,没有的值置空或默认值
                BeautyBean beauty = new BeautyBean();
                GenderBean gender = new GenderBean();
                AgeBean age = new AgeBean();
                age.value = attributeScore[0];
                beauty.female_score = attributeScore[1];
                beauty.male_score = attributeScore[2];
                gender.value = beauty.male_score > beauty.female_score ? "1" : "0";
                res.fppStructBean = new FppStructBean();
                res.fppStructBean.attributes = new FPP_AttributesBean();
                res.fppStructBean.attributes.age = age;
                res.fppStructBean.attributes.gender = gender;
                res.fppStructBean.attributes.beauty = beauty;
                res.fppStructBean.attributes.headpose = new HeadposeBean();
                res.fppStructBean.attributes.headpose.roll_angle = face.roll;
                res.fppStructBean.attributes.headpose.yaw_angle = face.yaw;
                res.fppStructBean.attributes.headpose.pitch_angle = face.pitch;
                res.pointx = new int[106];
                res.pointy = new int[106];
                //传递的坐标坐标点
                for (int ii = 0; ii < 106; ++ii) {
                    PointF pp = new PointF();
                    pp.x = (int) landmarksOrigValue_106[ii * 2];
                    pp.y = (int) landmarksOrigValue_106[ii * 2 + 1];
                    res.pointx[ii] = (int) landmarksOrigValue_106[ii * 2];
                    res.pointy[ii] = (int) landmarksOrigValue_106[ii * 2 + 1];
                    face.points[ii] = pp;
                    if (pp.x < 0 || pp.y < 0 || pp.x > imageWidth || pp.y > imageHeight) {//偶尔有坐标轴外的点
                        res.errorcode = "no_faces";
                        return res;
                    }
                }
                FPP_LandMark mCurrentFaceLandMark = FaceUtils.toFaceLandMark(face);
                res.fppStructBean.landmark = mCurrentFaceLandMark;

                // Type 5 stops once landmarks are read, so `picture` stays empty. That stops the
                // `flatMap` from running a third pass.
                if (type == 5) {
                    return res;
                }

                int faceHeight = AiPointHelper.faceHeight(mCurrentFaceLandMark);
                int faceWidth = AiPointHelper.faceWidth(mCurrentFaceLandMark);
                float scal = (float) SizeUtils.getScreenWidth() / bitmap.getWidth();
                // The margin here is 30dp, converted to image pixels in the same way as in
                // `detectFace`.
                int jkimt = (int) (SystemUtils.dip2px(Global.getAppContext(), 30) / scal);


                // A face covering at least a sixth of the image keeps the full width. A tall image
                // is cut to a strip around the nose, and an image with a height/width ratio of 4:3
                // or less is not cropped.
                if (faceHeight * faceWidth >= bitmap.getWidth() * bitmap.getHeight() / 6) {
                    float photoRatio = (float) imageHeight * 1.0f / imageWidth;

                    if (photoRatio > 1.3333333333333f) {
                        int newHeight = (int) ((float) imageWidth * 4.0f / 3.0f);
                        // The strip is widened from 4:3 to 5:3 when more than 300 px would remain
                        // below the scaled strip and the 168dp area. For example, a 1000×2000
                        // image on a 1080×2340 screen at density 3 gives 2340 - 504 - 1439 ≈ 397,
                        // which selects a height of 1666.
                        if (SizeUtils.getScreenHeight() - SizeUtils.dp2px(168) - newHeight * scal > 300) {
                            newHeight = (int) ((float) imageWidth * 5.0f / 3.0f);
                        }
                        String img = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
                        int top = mCurrentFaceLandMark.nose_tip.y - newHeight / 2;
                        // As in `detectFace`, the top moves up 30 px when there is room, and
                        // otherwise clamps to 0.
                        top = top > 30 ? top - 30 : 0;
                        Bitmap faceBit = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(),
                                top + newHeight >= bitmap.getHeight() ? bitmap.getHeight() - top : newHeight, null, false);
                        BitmapUtils.saveBitmapToFile(faceBit, img);

                        res.picture = img;
                    }
                } else {
                    // A smaller face gets a crop with one margin on each side, and a height of 4/3
                    // of that width. The same 300 px rule can lengthen it to 5/3.
                    int cropWidth = jkimt * 2 + faceWidth;
                    int newFaceHeight = (int) (4.0f * cropWidth / 3.0f);
                    // An area of 10000 px or less gives `face_small` and no picture, so the first
                    // result is emitted as it is.
                    if (cropWidth * newFaceHeight > 10000) {
                        String img = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
                        if (SizeUtils.getScreenHeight() - SizeUtils.dp2px(168) - newFaceHeight * scal > 300) {
                            newFaceHeight = (int) (cropWidth * 5.0f / 3.0f);
                        }
                        int top = mCurrentFaceLandMark.nose_tip.y - newFaceHeight / 2;
                        top = top > 30 ? top - 30 : 0;
                        // The crop is centred horizontally on the nose tip. A left edge that would
                        // be negative clamps to 0.
                        int left = mCurrentFaceLandMark.nose_tip.x - cropWidth / 2 >= 0 ? mCurrentFaceLandMark.nose_tip.x - cropWidth / 2 : 0;
                        //快速裁剪 需要剪切的区域宽高信息
                        Bitmap faceBit = Bitmap.createBitmap(bitmap, left, top,
                                left + cropWidth >= bitmap.getWidth() ? bitmap.getWidth() - left : cropWidth,
                                top + newFaceHeight >= bitmap.getHeight() ? bitmap.getHeight() - top : newFaceHeight, null, false);
                        BitmapUtils.saveBitmapToFile(faceBit, img);
                        res.picture = img;
                    } else {
                        res.errorcode = "face_small";
                    }
                }


                return res;
            }
        }).flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
            @Override
            public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean faceSdkResBean) throws Exception {
                // Without a cropped file the first pass's bean is emitted directly. This covers
                // `no_faces`, `face_small` and wide images with large faces.
                if (TextUtils.isEmpty(faceSdkResBean.picture)) {
                    return Observable.just(faceSdkResBean);
                }
                // The cropped file is detected again, so the emitted landmarks are in the crop's
                // coordinates, and the first pass's bean is dropped.
                return detectAndCropFace(faceSdkResBean.picture, 5);

            }
        });
    }

    /**
     * `engineHandle` keeps its old value after this call, so the detect methods need
     * `initFaceEngine` to run again before further use.
     */
    public void releaseEngine() {
        NativeFaceppAPI.nativeRelease(engineHandle);
    }
}
