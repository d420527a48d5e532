/*
 * Runs the on-screen face analysis: it copies the source image, uploads it for face detection,
 * rescales or re-crops the preview until the face fits, then sends the landmarks for a remote
 * result and plays a staged reveal of that result. Data moves through analyzeFace's RxJava chain,
 * which can loop back through playScaleAnimation and captureAndAnalyze with a fresh screenshot. It
 * then moves through resultCallback, which advances faceView's def_type through 0, 11, 12, 13 and
 * 30, one stage each time faceView reports draw type 4. Alongside this, scanHandler feeds log
 * lines to the list, pointHandler adds random landmark points and styleHandler builds a styled
 * copy of initialPath. The shared fields mOriginalPath, faceResult and resultEntity are cleared by
 * prepareImage and must be filled again before cropAndFinish crops around the nose tip and hands
 * everything to the host activity.
 */
package com.selvarix.soyoungapp.face.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.ViewUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.WeakHandler;
import com.wcl.scanview.ScanView;
import com.selvarix.soyoungapp.face.AiActivity;
import com.selvarix.soyoungapp.face.AiFromSearchActivity;
import com.selvarix.soyoungapp.face.AiPointHelper;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.adapter.AiRecyclerViewAdapter;
import com.selvarix.soyoungapp.face.adapter.FilterTypeHelper;
import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;
import com.selvarix.soyoungapp.face.bean.AiItemBean;
import com.selvarix.soyoungapp.face.bean.AiItemReportTempBean;
import com.selvarix.soyoungapp.face.bean.AiPointBean;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;
import com.selvarix.soyoungapp.face.bean.AiStyleItem;
import com.selvarix.soyoungapp.face.bean.BeautyProjectBeanItem;
import com.selvarix.soyoungapp.face.bean.FaceNewPic;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.data.AiFaceTypeManager;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNIJavaBean;
import com.selvarix.soyoungapp.face.presenter.AiMainPresenter;
import com.selvarix.soyoungapp.face.presenter.AiMainView;
import com.selvarix.soyoungapp.face.service.AiStyleService;
import com.selvarix.soyoungapp.face.service.UploadAiPicService;
import com.selvarix.soyoungapp.face.view.FaceView;
import com.selvarix.soyoungapp.face.view.FaceViewBg;
import com.selvarix.soyoungapp.face.view.WaitPoint;
import com.selvarix.soyoungapp.face.view.result.FaceMapView;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The presenter tied to this view by the annotation is fetched in initData through getMvpPresenter
 * and kept in the presenter field.
 */
@CreatePresenter(AiMainPresenter.class)
public class AiMainFragment extends BaseFragment implements AiMainView {

    private FaceMapView faceMapView;
    /**
     * Kept so that reset can cancel a scale animation that is still running.
     */
    private ScaleAnimation scaleAnim;
    private ScanView scanView;
    private FaceViewBg faceViewBg;
    private RelativeLayout faceViewLayout;
    private RelativeLayout faceBgLayout;   // 用于截图的bgLayout
    private ImageView faceBgImage;    // 用于截图中显示的图片
    private FaceSdkResBean faceResult; // 人脸返回的结果
    /**
     * Cut-out layout returned with a face_cutting result; faceView.loadScale uses it, and it may
     * be marked type 5 in a later round.
     */
    private FaceNewPic faceNewPic;
    private FaceView faceView;
    /**
     * Working image path: it starts as the injected argument and is then replaced by each new
     * timestamped copy (prepareImage, captureAndAnalyze) or by the server picture for
     * face_cutting.
     */
    @Autowired(name = "path")
    public String mOriginalPath;
    /**
     * Only initData and setSourceImage assign it, so processStyle and showAiResult work on the
     * untouched source.
     */
    public String initialPath; // 不变的path，最初传入的原图
    /**
     * When it equals "2", requestFace picks the camera-worded toasts; cropAndFinish also copies it
     * into resultEntity.from.
     */
    @Autowired(name = "from")
    public String from;
    /**
     * Backing list of typeAdapter; scanHandler appends one line per scan item and reset clears it.
     */
    public List<String> scanLogs = new ArrayList<>();
    private RecyclerView faceTypeList;
    private AiRecyclerViewAdapter typeAdapter;
    /**
     * Paint in DST_IN mode that the list decoration uses to fade rows near the top edge.
     */
    private Paint maskPaint;
    private LinearGradient fadeGradient;
    /**
     * Save count returned by saveLayer in onDraw and restored in onDrawOver, so the two calls must
     * pair on every frame.
     */
    private int saveLayerId;
    private AiMainPresenter presenter;
    /**
     * Null until the upload in analyzeFace returns errorCode "0"; resultCallback, styleHandler and
     * cropAndFinish all read it.
     */
    AiResultEntity resultEntity = null;// 包含ai所有信息的（总bean）
    /**
     * Native helper that processStyle seeds with points and pixels; releaseResources releases it
     * and sets it to null.
     */
    JNIJavaBean jniBean;
    private FaceSdkResBean styleBean;// 美妆的bean
    /**
     * While it is still empty, cropAndFinish falls back to mOriginalPath for face_style_url.
     */
    private String styleResultPath;//处理后美妆的图片
    private ImageView backButton;   //返回按钮

    /**
     * Both disposables are stored from onSubscribe so that releaseResources can dispose any
     * pipeline that is still running.
     */
    Disposable styleDisposable;//美妆的disposable
    Disposable requestDisposable;//ai的disposable

    public static AiMainFragment newInstance(String path, String from) {

        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("from", from);
        AiMainFragment fragment = new AiMainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Staged reveal keyed on faceView's def_type: each message 0 draws one region and moves to the
     * next stage, 0→11 face contour and scores, 11→12 eyes, 12→13 brows and nose, 13→30 item
     * layout. Messages come once from analyzeFace after the result arrives and then from
     * onDrawComplete type 4, so each stage starts only after faceView finishes drawing the one
     * before.
     */
    private Handler.Callback resultCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Ignored until both the landmark result and the remote result exist, which makes
            // early draw-complete callbacks harmless.
            if (message.what == 0 && resultEntity != null && faceResult != null) {

                faceView.clearAll();

                if (faceView.getDef_type() == 0) {
                    // Setting scanRunning false ends the pointHandler loop, because that loop only
                    // reschedules itself while the flag is true.
                    scanRunning = false;
                    scanView.stopScan();
                    faceMapView.setVisibility(View.VISIBLE);
                    faceMapView.setData(resultEntity.ai_result.item_report);
                    faceTypeList.setVisibility(View.GONE);
                    faceView.setDef_type(11); // 下一个要移动的人脸位置
                    // Every stage builds its lines from the same landmark struct; only the subset
                    // of lines differs.
                    List<List<AiPointBean>> listWithoutEye = AiPointHelper.contourLines(faceResult.fppStructBean.landmark);
                    faceView.setCircleLineData(listWithoutEye);
                    faceView.setScanResult(resultEntity.ai_result.item.face);
                } else if (faceView.getDef_type() == 11) {
                    faceView.setDef_type(12); // 下一个要移动的人脸位置
                    List<List<AiPointBean>> listWithOnlyEye = AiPointHelper.eyeLines(faceResult.fppStructBean.landmark);
                    faceView.setCircleLineData(listWithOnlyEye);
                    faceView.setScanResult(resultEntity.ai_result.item.eyes);
                } else if (faceView.getDef_type() == 12) {
                    faceView.setDef_type(13);
                    List<List<AiPointBean>> listWithOnlyOther = AiPointHelper.browNoseLines(faceResult.fppStructBean.landmark);
                    faceView.setCircleLineData(listWithOnlyOther);
                    faceView.setScanResult(resultEntity.ai_result.item.nose);
                } else if (faceView.getDef_type() == 13) {
                    faceView.setDef_type(30);
                    // Stage 30 is final here: the next draw-complete of type 4 goes to
                    // cropAndFinish instead of back to this callback.
                    faceView.setCircleLineData(null);
                    if (resultEntity != null) {
                        // Collects share_date items in the order eyes, face, nose and skips
                        // missing groups; an empty list still reaches layoutItems.
                        List<AiItemBean> list = new ArrayList<>();
                        if (resultEntity.share_date.eyes != null) {
                            list.addAll(resultEntity.share_date.eyes);
                        }
                        if (resultEntity.share_date.face != null) {
                            list.addAll(resultEntity.share_date.face);
                        }
                        if (resultEntity.share_date.nose != null) {
                            list.addAll(resultEntity.share_date.nose);
                        }
                        if (resultEntity != null) {
                            faceView.layoutItems(list, 1);
                        }
                    }
                }
            }
            return false;
        }
    };
    private WeakHandler resultHandler = new WeakHandler(resultCallback);
    /**
     * Scan item names shown one by one; prepareImage fills the list from AiFaceTypeManager's
     * cached types or from the network.
     */
    private List<String> scanItems = new ArrayList<>();   // 扫描哪些脸部数据
    /**
     * Position of the next scan item; reset sets it back to 0.
     */
    int scanIndex = 0;
    /**
     * Keeps pointHandler running; the first result stage sets it false and reset sets it true
     * again.
     */
    private boolean scanRunning = true;

    /**
     * Starts styling of initialPath once per message; analyzeFace posts this right after
     * resultEntity is parsed, and nothing happens when face_style is null or empty.
     */
    private WeakHandler styleHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (resultEntity.face_style != null && resultEntity.face_style.size() > 0) {
                processStyle(initialPath, resultEntity.face_style);
            }
            return false;
        }
    });

    /**
     * Adds one log line per tick, every 1200 ms, until scanItems runs out, and grows the list
     * height by 25 dp per item up to 100 dp. For example, after the third item the list is 75 dp
     * tall, and from the fourth item on it is 100 dp.
     */
    @SuppressLint("HandlerLeak")
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An empty scanItems stops the loop at once; prepareImage restarts it with message 1
            // once items arrive.
            if (scanIndex < scanItems.size()) {
                RelativeLayout.LayoutParams layoutParams;
                scanLogs.add("正在扫描" + scanItems.get(scanIndex));
                // Scrolls to the item that was just logged.
                faceTypeList.smoothScrollToPosition(scanIndex);
                scanIndex++;
                if (scanIndex >= 5) {
                    layoutParams = (RelativeLayout.LayoutParams) faceTypeList.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(100);
                } else {
                    layoutParams = (RelativeLayout.LayoutParams) faceTypeList.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(25 * scanIndex);
                }
                faceTypeList.setLayoutParams(layoutParams);
                scanHandler.sendEmptyMessageDelayed(1, 1200);
            }
        }
    };

    /**
     * Builds a styled copy of the image in four steps. A half-screen sample is saved to savedPath,
     * and the first style's beauty_project entries become an ImgPARA. The sample is uploaded with
     * limit 1. The returned bean's points and pixels then feed jniBean before
     * presenter.processImage produces the styled bitmap.
     */
    private void processStyle(final String path, List<AiStyleItem> faceStyles) {
        // 对原图 path 进行美妆一次，后续都使用 style 的图片 ,先把图片 设置得小一点
        Bitmap bm0 = BitmapUtils.decodeSampledBitmap(path, SizeUtils.getScreenWidth() / 2, SizeUtils.getScreenHeight() / 2);
        // If the path cannot be decoded, styling ends here and cropAndFinish later uses
        // mOriginalPath for face_style_url.
        if (bm0 == null)
            return;
        // savedPath is a field so that the device-brand branch further down can reuse this
        // pre-style copy.
        savedPath = FenbeRexSDCardUtil.getImageDir() + File.separator
                + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bm0, savedPath);
        // Only the first style is applied; a null first entry or an empty project list returns
        // after the sample is already saved.
        AiStyleItem styleItem = faceStyles.get(0);
        if (styleItem == null || styleItem.beauty_project == null
                || styleItem.beauty_project.size() == 0)
            return;
        ImgPARA imgPARA = new ImgPARA();
        List<BeautyProjectBeanItem> list = styleItem.beauty_project;
        for (BeautyProjectBeanItem bean : list) {
            // Entries with an empty type are skipped; the others need a numeric type and value,
            // because parseInt and parseFloat throw otherwise. Each call takes and returns the
            // accumulated ImgPARA, so the adjustments stack in list order.
            if (!TextUtils.isEmpty(bean.type)) {
                imgPARA = FilterTypeHelper.setAdjustValue(imgPARA, Integer.parseInt(bean.type), Float.parseFloat(bean.value));
            }
        }
        // Copied into a final local because the anonymous Function below captures it.
        final ImgPARA finalImgPARA = imgPARA;
        Observable<FaceSdkResBean> observable = presenter.uploadFace(savedPath, 1);
        observable.flatMap(new Function<FaceSdkResBean, ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> apply(FaceSdkResBean faceSdkResBean) throws Exception {
                // Kept so that cropAndFinish can pass the styling landmarks on to showAiResult.
                styleBean = faceSdkResBean;
                // The upload's points seed the native struct before landmarks are read from the
                // pixels.
                jniBean.initfppstruct(faceSdkResBean.pointx, faceSdkResBean.pointy);
                Bitmap orginBitmap = BitmapFactory.decodeFile(faceSdkResBean.mOriginalPath);
                // Pixels are read row by row with a stride equal to the width; for example, a
                // 540×960 bitmap gives 518400 ints.
                int[] pixels = new int[orginBitmap.getWidth() * orginBitmap.getHeight()];
                orginBitmap.getPixels(pixels, 0, orginBitmap.getWidth(), 0, 0, orginBitmap.getWidth(), orginBitmap.getHeight());
                jniBean.getlandmarks(pixels, orginBitmap.getWidth(), orginBitmap.getHeight());
                return presenter.processImage(finalImgPARA, orginBitmap, faceSdkResBean, jniBean);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // 如果是 Meitu，直接使用之前保存的图片
                        if ("Meitu".equals(SystemUtils.getDeviceBrand())) {
                            // For one device brand, the saved pre-style sample is reported instead
                            // of the processed bitmap.
                            styleResultPath = savedPath;
                        } else {
                            styleResultPath = FenbeRexSDCardUtil.getImageDir() + File.separator
                                    + System.currentTimeMillis() + ".jpg";
                            BitmapUtils.saveBitmapToFile(bitmap, styleResultPath);
                        }
                        // The host may be gone by the time styling ends, so the path is only
                        // pushed while an activity is attached.
                        if (getActivity() != null) {
                            if (getActivity() instanceof AiActivity) {
                                ((AiActivity) getActivity()).updateResultPath(styleResultPath);
                            } else if (getActivity() instanceof AiFromSearchActivity) {
                                ((AiFromSearchActivity) getActivity()).updateResultPath(styleResultPath);
                            }
                        }
                    }
                }).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {

            }
        }, new Consumer<Throwable>() {
            // Errors are dropped, which leaves styleResultPath null so that cropAndFinish uses the
            // analyzed image.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }, new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                styleDisposable = disposable;
            }
        });

    }

    /**
     * Every 100 ms, while faceResult exists and scanRunning is true, adds a waiting point at a
     * random landmark. The index runs from 0 to 105, so pointx and pointy need at least 106
     * entries.
     */
    private Handler pointHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once this check fails no new message is sent, so the loop stays stopped until
            // another message 1 arrives.
            if (faceResult != null && scanRunning) {
                int index = (int) (Math.random() * 106);
                WaitPoint p = new WaitPoint(faceResult.pointx[index],
                        faceResult.pointy[index]);
                faceView.addWaitPoint(p);
                pointHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    /**
     * 分析图片
     *
     * @param path
     */
    private void analyzeFace(final String path, final int limit) {
        // For each uploaded image, requestFace first ends rejected detections silently.
        // face_cutting, face_big and face_height_not_full adjust the preview, are rewritten to
        // face_defaunt and dropped by the filter. Any other bean becomes faceResult, starts the
        // wait points and is sent with its landmarks for the remote result. limit goes unchanged
        // to presenter.uploadFace: 1 for the first pass and 3 for screenshots.
        Observable<FaceSdkResBean> observable = requestFace(path, limit);
        observable.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<FaceSdkResBean>() {
                    @Override
                    public void accept(FaceSdkResBean faceSdkResBean) throws Exception {
                        // 界面滚动至合适的大小后看是否需要抠图, 然后再请求接口
                        if ("face_cutting".equals(faceSdkResBean.errorcode)) {
                            faceNewPic = faceSdkResBean.faceNewPic;
                            int SCREEN_H = SizeUtils.getScreenHeight();
                            // Keeps the cut-out's aspect ratio at full screen width and centres it
                            // vertically; for example, a 1080×1920 screen with a 540×720 cut-out
                            // gives height 1440 and topMargin 240.
                            int height = (int) (1.0f * SizeUtils.getScreenWidth() / faceNewPic.width * faceNewPic.height);
                            RelativeLayout.LayoutParams layoutParams =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            height);
                            layoutParams.topMargin = (SCREEN_H - height) / 2;
                            faceViewBg.setLayoutParams(layoutParams);
                            // From here on, later steps and uploads use the server's cut-out
                            // picture.
                            mOriginalPath = faceSdkResBean.picture;
                            faceViewBg.setFaceImage(mOriginalPath, faceNewPic);
                            // Marking the bean face_defaunt makes the filter below drop it, so
                            // this round ends here.
                            faceSdkResBean.errorcode = "face_defaunt";
                        } else if ("face_big".equals(faceSdkResBean.errorcode)) {
                            faceSdkResBean.errorcode = "face_defaunt";
                            // Shrinks the preview by the reported frame; onAnimationEnd then
                            // captures a screenshot and analyzes it again.
                            playScaleAnimation(faceSdkResBean.faceNewPic.frame);
                        } else if ("face_height_not_full".equals(faceSdkResBean.errorcode)) {
                            int SCREEN_H = SizeUtils.getScreenHeight();
                            faceViewBg.setFaceImage(mOriginalPath, null);
                            RelativeLayout.LayoutParams layoutParams =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            faceViewBg.getBitmapHeight());
                            // Centres the preview at its own bitmap height before the capture
                            // round starts.
                            layoutParams.topMargin = (SCREEN_H - faceViewBg.getBitmapHeight()) / 2;
                            faceViewBg.setLayoutParams(layoutParams);
                            faceSdkResBean.errorcode = "face_defaunt";
                            // Frame 1 means a scale of 1, so the 500 ms animation only delays the
                            // capture of the relaid preview.
                            playScaleAnimation(1);
                        }
                    }
                }).filter(new Predicate<FaceSdkResBean>() {
            @Override
            public boolean test(FaceSdkResBean faceSdkResBean) throws Exception {
                // Only beans that were not rewritten above continue.
                return !"face_defaunt".equals(faceSdkResBean.errorcode);
            }
        }).observeOn(Schedulers.io())
                .flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
                    // Every branch re-emits the same bean; for face_big with a positive frame, or
                    // for face_height_not_full, it also starts playScaleAnimation first.
                    @Override
                    public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean faceSdkResBean) throws Exception {
                        if ("face_cutting".equals(faceSdkResBean.errorcode))
                            return Observable.just(faceSdkResBean);
                        if ("face_big".equals(faceSdkResBean.errorcode) && faceSdkResBean.faceNewPic.frame > 0) {
                            playScaleAnimation(faceSdkResBean.faceNewPic.frame);
                        } else if ("face_height_not_full".equals(faceSdkResBean.errorcode)) {
                            playScaleAnimation(1);
                        } else {
                            return Observable.just(faceSdkResBean);
                        }
                        return Observable.just(faceSdkResBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<FaceSdkResBean>() {
                    @Override
                    public void accept(FaceSdkResBean faceSdkResBean) throws Exception {
                        // Type 5 from the new bean is copied onto the stored cut-out layout only
                        // when one was kept from a face_cutting round.
                        if (faceSdkResBean.faceNewPic != null && faceSdkResBean.faceNewPic.type == 5 && faceNewPic != null) {
                            faceNewPic.type = 5;
                        }
                        // faceResult must be set before pointHandler starts, because that loop
                        // reads its point arrays.
                        faceResult = faceSdkResBean;
                        if (faceResult.faceNewPic != null && (faceResult.faceNewPic.type == 0 || faceResult.faceNewPic.type == 5)) {

                        }
                        pointHandler.sendEmptyMessage(1);
                        // mOriginalPath here is the image that was just uploaded, so the scale and
                        // the landmarks refer to the same picture.
                        faceView.loadScale(mOriginalPath, faceNewPic);
                        faceView.setFpp_landMark(faceResult.fppStructBean.landmark);
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<FaceSdkResBean, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(FaceSdkResBean faceSdkResBean) throws Exception {
                        // The landmark struct is serialized and sent together with the same image
                        // file the landmarks came from.
                        String faceString = GsonUtils.toJson2(faceSdkResBean.fppStructBean);
                        return FaceNetWorkHelper.getInstance().uploadAiResultImage(faceString, mOriginalPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            // Recentres faceView's move target on the score map as soon as any
                            // response arrives, before the error code is checked.
                            centerOnFace();
                            String errorCode = jsonObject.optString("errorCode");
                            String errorMsg = jsonObject.optString("errorMsg");
                            // Only errorCode "0" goes on; getJSONObject throws when responseData
                            // is absent, and that sends control to the error consumer.
                            if ("0".equals(errorCode)) {
                                JSONObject responseData = jsonObject.getJSONObject("responseData");
                                if (responseData != null) {
                                    resultEntity = GsonUtils.fromJson2(responseData.toString(), AiResultEntity.class);
                                    // Message 0 starts the staged reveal, and styleHandler starts
                                    // styling in parallel.
                                    resultHandler.sendEmptyMessage(0);
                                    styleHandler.sendEmptyMessage(1);
                                    if (getActivity() != null) {
                                        // The upload and style services need ai_id, so they start
                                        // only after parsing succeeds and while an activity is
                                        // attached.
                                        Intent it = new Intent(getActivity(), UploadAiPicService.class);
                                        it.putExtra("mOriginalPath", mOriginalPath);
                                        it.putExtra("ai_id", resultEntity.ai_id);
                                        getActivity().startService(it);
                                        AiStyleService.startAiStyleService(getActivity(), resultEntity.ai_id);
                                    }
                                }
                            } else {
                                // Any other code shows errorMsg and leaves this screen.
                                ToastUtils.showToast(getActivity(), errorMsg);
                                if (getActivity() instanceof AiActivity) {
                                    ((AiActivity) getActivity()).showCameraFragment();
                                } else if (getActivity() instanceof AiFromSearchActivity) {
                                    ((AiFromSearchActivity) getActivity()).closeSelf();
                                }
                            }
                        }
                    }
                }).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and parse errors go to the presenter first, then leave the screen the
                // same way a rejected result does.
                presenter.handleApiError(throwable);
                if (getActivity() != null) {
                    if (getActivity() instanceof AiActivity) {
                        ((AiActivity) getActivity()).showCameraFragment();
                    } else if (getActivity() instanceof AiFromSearchActivity) {
                        ((AiFromSearchActivity) getActivity()).closeSelf();
                    }
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }, new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                requestDisposable = disposable;
            }
        });
    }

    /**
     * 截图进行分析
     */
    private void captureAndAnalyze() {
        // The screenshot of faceBgLayout becomes the new working image, written to a fresh
        // timestamped file and analyzed with limit 3.
        Bitmap bitmap = ViewUtils.captureView(faceBgLayout);
        mOriginalPath = FenbeRexSDCardUtil.getImageDir() + File.separator
                + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bitmap, mOriginalPath);
        analyzeFace(mOriginalPath, 3);
    }

    /**
     * 准备图片
     */
    private void prepareImage() {
        // Starts one analysis run: it resets per-run state, starts scan logging, copies the image
        // capped at screen size to a new file, lays out the preview and, only when the presenter
        // status is 2, calls analyzeFace with limit 1.
        scanView.startScan();
        faceTypeList.setVisibility(View.VISIBLE);
        faceView.setDef_type(0);
        // With these cleared, resultCallback ignores messages and cropAndFinish falls back to
        // mOriginalPath until new results arrive.
        resultEntity = null;
        faceResult = null;
        styleResultPath = null;
        styleBean = null;
        // Cached face types avoid the network call; in the network branch, errors are ignored and
        // the scan list stays empty.
        if (AiFaceTypeManager.getInstance().getFaceTypes().size() > 0) {
            scanItems.addAll(AiFaceTypeManager.getInstance().getFaceTypes());
            scanHandler.sendEmptyMessage(1);
        } else {
            Observable<List<String>> observable = FaceNetWorkHelper.getInstance().getFaceItems();
            observable.subscribe(new Consumer<List<String>>() {
                @Override
                public void accept(List<String> strings) throws Exception {
                    scanItems.addAll(strings);
                    scanHandler.sendEmptyMessage(1);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }

        //图片不得超过设定的分辨率
        Bitmap bm0 = BitmapUtils.decodeSampledBitmap(mOriginalPath, SizeUtils.getScreenWidth(), SizeUtils.getScreenHeight());
        // A null decode shows a toast and sends the host back to its camera screen, or closes it.
        if (bm0 == null) {
            ToastUtils.showToast(getActivity(), "图片为空");
            if (getActivity() instanceof AiActivity) {
                ((AiActivity) getActivity()).showCameraFragment();
            } else if (getActivity() instanceof AiFromSearchActivity) {
                ((AiFromSearchActivity) getActivity()).closeSelf();
            }
            return;
        }

        Bitmap bm1 = bm0;

        // Taller images are cut from the top down to screen height; for example, 1080×2400 on a
        // 1920-high screen keeps rows 0 to 1919.
        if (bm0.getHeight() > SizeUtils.getScreenHeight()) {
            bm1 = Bitmap.createBitmap(bm0, 0, 0, bm0.getWidth(), SizeUtils.getScreenHeight(), null, true);
        }

        // This copy becomes mOriginalPath, while initialPath still names the untouched source.
        mOriginalPath = FenbeRexSDCardUtil.getImageDir()
                + File.separator + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bm1, mOriginalPath);
        // The same copy goes to faceBgImage and to faceViewBg, so both show the image being
        // analyzed.
        ImageWorker.loadImageWithDefault(getActivity(), mOriginalPath, faceBgImage);
        faceViewBg.setFaceImage(mOriginalPath, null);
        int imageHeight = faceViewBg.getBitmapHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                imageHeight);
        // Centres the preview vertically; for example, a 1440-high image on a 1920 screen gets
        // topMargin 240.
        layoutParams.topMargin = (SizeUtils.getScreenHeight() - imageHeight) / 2;
        faceViewBg.setLayoutParams(layoutParams);
        // 人脸信息验证不通过时提示并返回
        if (presenter.getStatus() == 2) {
            // Only status 2 lets analysis start; any other status toasts face_auth_fail and
            // leaves.
            analyzeFace(mOriginalPath, 1);
        } else {
            ToastUtils.showToast(getActivity(), ResUtils.getString(R.string.face_auth_fail));
            if (getActivity() != null) {
                if (getActivity() instanceof AiActivity) {
                    ((AiActivity) getActivity()).showCameraFragment();
                } else if (getActivity() instanceof AiFromSearchActivity) {
                    ((AiFromSearchActivity) getActivity()).closeSelf();
                }
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Copies the injected path before prepareImage replaces mOriginalPath with its resized
        // copy.
        initialPath = mOriginalPath;
        presenter = (AiMainPresenter) getMvpPresenter();
        presenter.start();
        // jniBean must exist before styleHandler's message reaches processStyle.
        jniBean = new JNIJavaBean();
        prepareImage();
    }

    /**
     * For no_faces, more_faces and face_small, shows a toast and emits nothing; any other bean
     * passes through unchanged. When from is "2", the toast uses the camera wording.
     */
    public Observable<FaceSdkResBean> requestFace(String mOriginalPath, int limit) {
        Observable<FaceSdkResBean> observable = presenter.uploadFace(mOriginalPath, limit);

        return observable.observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
                    @Override
                    public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean faceSdkResBean) throws Exception {

                        if ("no_faces".equals(faceSdkResBean.errorcode)) {
                            ToastUtils
                                    .showShortToast(
                                            getActivity(),
                                            "2".equals(from) ? R.string.face_all_tips
                                                    : R.string.face_no_faces);
                            // An empty result completes without an item, so analyzeFace's later
                            // steps and its error consumer never run and the screen stays on the
                            // scan.
                            return Observable.<FaceSdkResBean>empty();
                        } else if ("more_faces".equals(faceSdkResBean.errorcode)) {
                            ToastUtils
                                    .showShortToast(
                                            getActivity(),
                                            "2".equals(from) ? R.string.face_more_faces_camera
                                                    : R.string.face_more_faces);
                            return Observable.<FaceSdkResBean>empty();
                        } else if ("face_small".equals(faceSdkResBean.errorcode)) {
                            ToastUtils
                                    .showShortToast(
                                            getActivity(),
                                            "2".equals(from) ? R.string.face_small_camera
                                                    : R.string.face_small_pic);
                            return Observable.<FaceSdkResBean>empty();
                        }
                        return Observable.just(faceSdkResBean);
                    }
                });
    }

    /**
     * Moves faceView's target to the centre of faceMapView in screen coordinates; for example, a
     * 1080×600 view at (0, 300) gives (540, 600).
     */
    public void centerOnFace() {
        int[] location = new int[2];
        location[0] = 0;
        location[1] = 0;
        faceMapView.getLocationOnScreen(location);
        faceView.setMoveToPoint(new Point(location[0] + faceMapView.getWidth() / 2, location[1]
                + faceMapView.getHeight() / 2));
    }

    /**
     * Scales both axes around the centre to (screenWidth − 2·frame) / screenWidth; for example, a
     * 1080 width with frame 90 gives 900/1080 ≈ 0.833, and frame 1 means no scaling.
     */
    public void playScaleAnimation(int mFrame) {
        scaleAnim = new ScaleAnimation(1f, (SizeUtils.getScreenWidth() - (mFrame == 1 ? 0 : mFrame * 2)) * 1.0f
                / SizeUtils.getScreenWidth(), 1f, (SizeUtils.getScreenWidth() - (mFrame == 1 ? 0 : mFrame * 2)) * 1.0f
                / SizeUtils.getScreenWidth(), Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Frame 16 uses a 1 ms duration so the capture follows almost at once; every other frame
        // takes 500 ms.
        scaleAnim.setDuration(mFrame == 16 ? 1 : 500);
        // Fill after keeps the scaled state once the animation ends.
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillBefore(true);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation end starts a new capture-and-analyze round.
                captureAndAnalyze();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        faceViewBg.startAnimation(scaleAnim);
    }

    /**
     * Returns the screen to its pre-scan state; cropAndFinish calls it only after its screenshot
     * is taken, so the crop still shows the drawn result.
     */
    public void reset() {
        scanIndex = 0;
        faceViewBg.release(); // 清除上一次打开的图片
        faceTypeList.removeAllViews();
        scanItems.clear();
        scanLogs.clear();
        // Notifying after scanLogs is cleared keeps the adapter in step with its emptied backing
        // list.
        typeAdapter.notifyDataSetChanged();
        faceTypeList.setVisibility(View.GONE);
        if (scaleAnim != null) {
            scaleAnim.cancel();
        }
        faceMapView.reset();
        faceView.clearAll();
        // Lets pointHandler run again on the next analysis.
        scanRunning = true;
        faceMapView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int setLayoutId() {
        // Injection runs here and fills mOriginalPath and from; initData reads mOriginalPath, so
        // it relies on this having run first.
        ARouter.getInstance().inject(this);
        return R.layout.activity_ai_main;
    }

    @Override
    public void initView() {
        super.initView();
        faceView = (FaceView) findViewById(R.id.img_original);
        scanView = (ScanView) findViewById(R.id.scanview);
        faceTypeList = (RecyclerView) findViewById(R.id.face_type);
        faceMapView = (FaceMapView) findViewById(R.id.face_map_view);
        faceViewBg = (FaceViewBg) findViewById(R.id.face_view_bg);
        faceViewLayout = (RelativeLayout) findViewById(R.id.face_view_rl);
        faceTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares scanLogs, so it shows the lines that scanHandler adds and that reset
        // clears.
        typeAdapter = new AiRecyclerViewAdapter(scanLogs);
        faceTypeList.setAdapter(typeAdapter);
        // The decoration needs faceTypeList, so it is added after the list is found.
        initItemDecoration();
        backButton = (ImageView) findViewById(R.id.back);
        faceBgImage = (ImageView) findViewById(R.id.face_view_bg_img);
        faceBgLayout = (RelativeLayout) findViewById(R.id.face_view_bg_rl);
    }

    @Override
    public void setListener() {
        // Draw type 4 drives the staged reveal: it posts the next stage until def_type reaches 30,
        // then crops and finishes; types 1 to 3 do nothing.
        faceView.setOnDrawCompleteListener(new FaceView.OnDrawCompleteListener() {
            @Override
            public void onDrawComplete(int type) {

                if (type == 1) {

                } else if (type == 2) {

                } else if (type == 3) {

                } else if (type == 4) {
                    if (faceView.getDef_type() == 30) {  // 弹跳定位结束以后再开始执行后面的逻辑
                        cropAndFinish();
                    } else {
                        resultHandler.sendEmptyMessage(0);
                    }
                }
            }
        });

        // When faceViewBg finishes its own scaling, a capture-and-analyze round starts just as it
        // does after playScaleAnimation.
        faceViewBg.setOnScallCompleteListener(new FaceViewBg.OnScallCompleteListener() {
            @Override
            public void onComplete() {
                captureAndAnalyze();
            }
        });

        // Scores that faceView finishes moving are animated on the map.
        faceView.setOnMoveCompleteListener(new FaceView.OnMoveCompleteListener() {
            @Override
            public void onMoveComplete(List<AiItemReportTempBean> list) {
                faceMapView.animateScores(list);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    if (getActivity() instanceof AiActivity) {
                        ((AiActivity) getActivity()).showCameraFragment();
                    } else if (getActivity() instanceof AiFromSearchActivity) {
                        ((AiFromSearchActivity) getActivity()).closeSelf();
                    }
                }
            }
        });

    }

    /**
     * Crops a band around the nose tip from the faceViewLayout screenshot. The band is as high as
     * the bitmap is wide, centred on nose_tip.y × faceView scale and clamped to the bitmap. For
     * example, width 1080, height 1920 and a nose at 800 give rows 260 to 1340, while a nose at
     * 300 gives rows 0 to 840. It needs faceResult and resultEntity, which holds at def_type 30.
     */
    public void cropAndFinish() {
        String path = FenbeRexSDCardUtil.getImageDir()
                + File.separator + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = ViewUtils.captureView(faceViewLayout);
        // Multiplying by 3f and dividing by 3f leaves the width unchanged, so size equals the
        // bitmap width.
        int size = (int) (bitmap.getWidth() * 3f / 3f);
        float nose_yt = faceResult.fppStructBean.landmark.nose_tip.y * faceView.getScal();
        int boxTop = nose_yt >= (size / 2) ? (int) (faceResult.fppStructBean.landmark.nose_tip.y * faceView.getScal() - (size / 2)) : 0;
        int boxBottom = (faceResult.fppStructBean.landmark.nose_tip.y * faceView.getScal() + (size / 2)) <= bitmap.getHeight() ? (int) (faceResult.fppStructBean.landmark.nose_tip.y * faceView.getScal() + (size / 2)) : bitmap.getHeight();
        // The crop keeps the full width; its height is boxBottom − boxTop after clamping.
        Bitmap bt = Bitmap.createBitmap(bitmap, 0, boxTop, bitmap.getWidth(), boxBottom - boxTop, null, false);

        if (bt == null)
            return;

        // reset runs after the capture and crop, so the screenshot still shows the drawn result.
        reset();

        BitmapUtils.saveBitmapToFile(bt, path);
        // mOriginalPath is the analyzed image, aiPath is the crop, and face_style_url is the
        // styled image, or the analyzed one when styling never finished.
        resultEntity.mOriginalPath = mOriginalPath;
        resultEntity.aiPath = path;
        resultEntity.face_style_url = TextUtils.isEmpty(styleResultPath) ? mOriginalPath : styleResultPath;
        resultEntity.from = from;
        if (getActivity() != null) {
            if (getActivity() instanceof AiActivity) {
                ((AiActivity) getActivity()).showAiResult(initialPath, styleBean, resultEntity);
            } else if (getActivity() instanceof AiFromSearchActivity) {
                ((AiFromSearchActivity) getActivity()).showAiResult(initialPath, styleBean, resultEntity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        faceView.setResume(true);
        // Resuming sets def_type back to 0, so the next message 0 begins again from the first
        // stage.
        faceView.setDef_type(0);
    }

    /**
     * Written by processStyle for its half-size copy, and reused as the styled path on one device
     * brand.
     */
    String savedPath = "";

    @Override
    public void onPause() {
        super.onPause();
        faceView.setResume(false);
    }

    /**
     * Fades rows at the top of the scan list: onDraw opens a layer before the rows are drawn, and
     * onDrawOver masks the top 100 px of it with a DST_IN gradient and restores it.
     */
    public void initItemDecoration() {
        maskPaint = new Paint(); // 创建paint
        final Xfermode xfermode = new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN); // 设置混合模式
        maskPaint.setXfermode(xfermode);
        // Alpha rises from 0 at y 0 to 0x7F at y 50 and is clamped beyond that, so under DST_IN
        // rows vanish at the top edge and keep about half their alpha from 50 to 100 px.
        fadeGradient = new LinearGradient(0, 0, 0, 50,
                new int[]{0x00000000, Color.parseColor("#7FF3F3F3")}, null, Shader.TileMode.CLAMP);
        faceTypeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // The layer spans the whole list so that the mask drawn later applies to the rows
                // in it.
                saveLayerId = c.saveLayer(
                        0, 0, parent.getWidth(), parent.getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // With fewer than 4 items, a zero-height rect is drawn, so nothing is masked.
                if (parent.getAdapter().getItemCount() >= 4) {
                    maskPaint.setXfermode(xfermode);
                    maskPaint.setShader(fadeGradient);
                    c.drawRect(0, 0, parent.getRight(), 100, maskPaint);
                } else {
                    maskPaint.setXfermode(xfermode);
                    c.drawRect(0, 0, parent.getRight(), 0, maskPaint);
                }
                maskPaint.setXfermode(null);
                // Restores to the count saved in onDraw, which closes the layer opened there.
                c.restoreToCount(saveLayerId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    // 释放资源
    public void releaseResources() {
        // Disposes whichever pipelines are still active so their callbacks stop after destroy.
        if (styleDisposable != null && !styleDisposable.isDisposed()) {
            styleDisposable.dispose();
        }
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (presenter != null) {
            presenter.stop();
        }
        if (jniBean != null) {
            // Set to null after release so that a second call skips it.
            jniBean.release();
            jniBean = null;
        }
        if (scanHandler != null) {
            // Clearing the queued messages ends the scan, point and result loops.
            scanHandler.removeCallbacksAndMessages(null);
        }
        if (pointHandler != null) {
            pointHandler.removeCallbacksAndMessages(null);
        }
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
        if (faceView != null) {
            faceView.clearAll();
        }
    }

    // 手动重新设置图片并重新开始扫描
    public void setSourceImage(String path, String from) {
        // Restarts analysis on a new image: both paths and from are replaced, and the results are
        // cleared before prepareImage runs.
        this.initialPath = path;
        this.mOriginalPath = path;
        this.from = from;
        faceResult = null;
        resultEntity = null;
        if (faceView != null) {
            faceView.clearAll();
        }
        prepareImage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recentres the move target each time the fragment becomes visible.
        if (isVisibleToUser) {
            centerOnFace();
        }
    }

}
