/*
 * Runs an animated face-search screen: the picture passed in is fitted to the screen and shown
 * full width, then sent through the presenter's face detection and a network face search, and the
 * result is handed to AiSearchResultActivity. Detection codes face_cutting, face_big and
 * face_height_not_full instead change how faceBgView shows the image, after which faceBgLayout is
 * snapshotted to a temporary JPEG and detection runs again in mode 3 on that snapshot. croppedPath
 * is the shared state each pass reads and rewrites. The result page opens only after both the
 * search result has arrived and faceImage has reported its crop complete. onResume starts the
 * rotating masks and the search; onPause pauses them, disposes the running chain and stops the
 * presenter.
 */
package com.selvarix.soyoungapp.face;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.view.ViewUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;
import com.selvarix.soyoungapp.face.bean.FaceNewPic;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.bean.ai_search.AiSearchResultBean;
import com.selvarix.soyoungapp.face.presenter.AiSearchPresenter;
import com.selvarix.soyoungapp.face.presenter.AiSearchView;
import com.selvarix.soyoungapp.face.view.FaceViewBgAiSearch;
import com.selvarix.soyoungapp.face.view.ai_search.FaceCircleImageView;
import com.selvarix.soyoungapp.face.view.ai_search.MarqueeImageView;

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

/**
 * @Package com.selvarix.soyoungapp.face
 */
@CreatePresenter(AiSearchPresenter.class)
@Route(path = "/face/search_ai")
public class AiSearchActivity extends BaseActivity implements AiSearchView {

    /**
     * Set in the subscribe callback of requestFaceSearch and disposed in onPause; each new pass
     * overwrites it, so it holds the latest chain.
     */
    Disposable searchDisposable;
    private ImageView closeButton;
    private LinearLayout bgImageLayout;
    private LinearLayout bgImageContainer;
    private ImageView headMaskBig;
    private ImageView headMask;
    private FaceCircleImageView faceImage;
    private ImageView realFaceImage;
    private ImageView searchCancelButton;
    private AiSearchPresenter presenter;
    private ObjectAnimator bigMaskAnimator;
    private ObjectAnimator maskAnimator;
    private FaceViewBgAiSearch faceBgView;
    private RelativeLayout faceBgLayout;
    private RelativeLayout.LayoutParams faceBgParams;
    private FaceNewPic faceNewPic;
    private ScaleAnimation scaleAnimation;
    /**
     * Original path from the intent, passed unchanged to the result page; croppedPath below is the
     * image the next pass reads and gets replaced by each temp snapshot and by a face_cutting
     * picture.
     */
    private String picturePath;
    private String croppedPath;
    private String fromSource;
    private View rootView;
    /**
     * Sentinel for animateFaceScale meaning no shrink.
     */
    private final int initialMode = 1;
    /**
     * readyToJump and searchResult are the two conditions for opening the result page; whichever
     * is set last triggers openResultPage.
     */
    private boolean readyToJump = false;
    /**
     * Makes the face crop run only on the first detection result, so mode-3 passes on snapshots do
     * not replace faceImagePath.
     */
    private boolean firstFaceLoad = true;
    private AiSearchResultBean searchResult;
    private String faceImagePath;

    /**
     * Called from both the search success and the crop-complete callback; the crop side checks
     * searchResult first, the search side relies on this readyToJump check.
     */
    private void openResultPage() {
        if (readyToJump) {
            AiSearchResultActivity.start(this, picturePath, faceImagePath, fromSource, searchResult, realFaceImage);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_face;
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return false;
    }

    /**
     * The "path" and "from" extras are read back in initView; passing 0, 0 turns off the opening
     * transition.
     */
    public static void start(Activity activity, String path, String from) {
        Intent intent = new Intent(activity, AiSearchActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("from", from);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void initImmersionBar() {
        // fitsSystemWindows(false) lets the layout extend under the status bar, whose icons are
        // made dark.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void setListener() {
        // initView finishes before looking up any view when the bitmap cannot be decoded, so this
        // guard keeps the listeners below from touching null views.
        if (isFinishing()) {
            return;
        }
        // The face_cutting branch never calls animateFaceScale, so its next pass depends on this
        // callback snapshotting and searching.
        faceBgView.setOnScallCompleteListener(new FaceViewBgAiSearch.OnScallCompleteListener() {
            @Override
            public void onScaleComplete() {
                captureAndSearch();
            }
        });
        faceImage.setOnScallCompleteListener(new FaceCircleImageView.OnScallCompleteListener() {
            @Override
            public void onCropComplete(String croppedPath) {
                // Marks the crop side ready; if the search already returned, the page opens now,
                // otherwise the search success opens it.
                readyToJump = true;
                if (searchResult != null) {
                    openResultPage();
                }
            }
        });
        closeButton.setOnClickListener(this::onCancelClick);
        searchCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from request code 111 closes this screen too.
        if (requestCode == 111) {
            finish();
        }
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Runs on every onResume, so returning to the screen restarts detection from the current
     * croppedPath; it proceeds only when the presenter reports status 2 after start.
     */
    private void startSearch(String path) {
        presenter.start();
        if (presenter.getStatus() != 2) {
            return;
        }
        requestFaceSearch(path, 1);
    }

    /**
     * Snapshots faceBgLayout with its current size and scale, saves it under a
     * millisecond-timestamped temp name, frees the bitmap, and runs detection in mode 3 on the
     * snapshot.
     */
    private void captureAndSearch() {
        Bitmap bitmap = ViewUtils.getViewBitmap(faceBgLayout);
        croppedPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bitmap, croppedPath);
        bitmap.recycle();
        requestFaceSearch(croppedPath, 3);
    }

    /**
     * Thread hops: detection results are handled on the main thread because they touch views, the
     * network search runs on io, and the result comes back on main.
     */
    private void requestFaceSearch(String path, int mode) {
        detectFace(path, mode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<FaceSdkResBean>() {

                    @Override
                    public void accept(FaceSdkResBean res) throws Exception {
                        // Only the first result crops the face; its fppStructBean drives
                        // faceImage.cropFaceWith and the returned path is shown in realFaceImage
                        // and sent with every later search.
                        if (firstFaceLoad) {
                            faceImagePath = faceImage.cropFaceWith(res.fppStructBean);
                            ImageWorker.loadCircleImage(AiSearchActivity.this, faceImagePath, realFaceImage);
                            firstFaceLoad = false;
                        }
                        if ("face_cutting".equals(res.errorcode)) {
                            faceNewPic = res.faceNewPic;
                            int heightSS = SizeUtils.getScreenHeight();
                            // Scales the returned picture to screen width; for a 1080 px screen
                            // and a 720x1280 picture, 1080 / 720 * 1280 = 1920 px high.
                            int height = (int) (SizeUtils.getScreenWidth() * 1.0f / faceNewPic.width * faceNewPic.height);
                            faceBgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            // Centers the view vertically: a 2340 px screen gives (2340 - 1920) /
                            // 2 = 210; a view taller than the screen gets a negative margin.
                            faceBgParams.topMargin = (heightSS - height) / 2;
                            faceBgView.setLayoutParams(faceBgParams);
                            croppedPath = res.picture;
                            faceBgView.loadBitmap(croppedPath, faceNewPic);
                            // Rewriting the code to face_defaunt makes the filter below drop it,
                            // ending this chain; the next pass starts from the capture path.
                            res.errorcode = "face_defaunt";
                        } else if ("face_big".equals(res.errorcode)) {
                            res.errorcode = "face_defaunt";
                            // Shrinks faceBgView by the returned frame margin; the animation end
                            // snapshots and searches again.
                            animateFaceScale(res.faceNewPic.frame);
                        } else if ("face_height_not_full".equals(res.errorcode)) {
                            int heightSS = SizeUtils.getScreenHeight();
                            // Reloads the current croppedPath without faceNewPic and sizes the
                            // view to the bitmap height, centered, before a no-shrink scale that
                            // only triggers the capture.
                            faceBgView.loadBitmap(croppedPath, null);
                            faceBgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, faceBgView.getBitmapHeight());
                            faceBgParams.topMargin = (heightSS - faceBgView.getBitmapHeight()) / 2;
                            faceBgView.setLayoutParams(faceBgParams);
                            res.errorcode = "face_defaunt";
                            animateFaceScale(initialMode);
                        }
                    }
                })
                .filter(new Predicate<FaceSdkResBean>() {
                    @Override
                    public boolean test(FaceSdkResBean res) throws Exception {
                        // Only results whose code was not rewritten above reach the network
                        // search.
                        return !"face_defaunt".equals(res.errorcode);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
                    @Override
                    public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean res) throws Exception {
                        if ("face_cutting".equals(res.errorcode)) {
                            return Observable.just(res);
                        }
                        if ("face_big".equals(res.errorcode)) {
                            if (res.faceNewPic.frame > 0) {
                                animateFaceScale(res.faceNewPic.frame);
                                return Observable.just(res);
                            }

                        } else if ("face_height_not_full".equals(res.errorcode)) {
                            animateFaceScale(1);
                            return Observable.just(res);
                        }
                        return Observable.just(res);
                    }
                })
                .flatMap(new Function<FaceSdkResBean, ObservableSource<AiSearchResultBean>>() {
                    @Override
                    public ObservableSource<AiSearchResultBean> apply(FaceSdkResBean res) throws Exception {
                        // faceImagePath was set by the doOnNext stage of the first pass before
                        // this stage runs; croppedPath is whatever image this pass or a later UI
                        // update last set.
                        String fppJson = GsonUtils.toJson2(res.fppStructBean);
                        return FaceNetWorkHelper.getInstance().searchFace(fppJson, faceImagePath, croppedPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AiSearchResultBean>() {
                    @Override
                    public void accept(AiSearchResultBean resultBean) throws Exception {
                        // Stores the result before trying to open, so a later crop-complete
                        // callback can still open the page.
                        searchResult = resultBean;
                        openResultPage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in detection or search is passed to the presenter and the
                        // screen closes.
                        presenter.handleApiError(throwable);
                        finish();
                    }
                }, new Action() {
                    // Completion does nothing: chains ended by the filter or by an empty detection
                    // leave the screen and its animations running.
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        searchDisposable = disposable;
                    }
                });
    }

    /**
     * Wraps the presenter's detection and turns no_faces, more_faces and face_small into a toast
     * and an empty stream, so the caller's chain completes with no search and no further pass.
     */
    public Observable<FaceSdkResBean> detectFace(String path, int mode) {
        Observable<FaceSdkResBean> observable = presenter.searchFace(path, mode)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<FaceSdkResBean, ObservableSource<FaceSdkResBean>>() {
                    @Override
                    public ObservableSource<FaceSdkResBean> apply(FaceSdkResBean faceSdkResBean) throws Exception {
                        //人脸检测结果返回
                        if ("no_faces".equals(faceSdkResBean.errorcode)) {
                            // fromSource "2" selects the alternate message in each of these three
                            // cases.
                            ToastUtils.showShortToast(context, "2".equals(fromSource) ? R.string.face_all_tips : R.string.face_no_faces);
                            return Observable.empty();
                        }
                        if ("more_faces".equals(faceSdkResBean.errorcode)) {
                            ToastUtils.showShortToast(context, "2".equals(fromSource) ? R.string.face_more_faces_camera : R.string.face_more_faces);
                            return Observable.empty();
                        }
                        if ("face_small".equals(faceSdkResBean.errorcode)) {
                            ToastUtils.showShortToast(context, "2".equals(fromSource) ? R.string.face_small_camera : R.string.face_small_pic);
                            return Observable.empty();
                        }
                        // Every other code, including the three handled in requestFaceSearch,
                        // passes through unchanged.
                        return Observable.just(faceSdkResBean);
                    }
                });
        return observable;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        int[] drawables = {R.drawable.search_ai_camera_bg1, R.drawable.search_ai_camera_bg2, R.drawable.search_ai_camera_bg3};
        int[] speed = {1800, 1640, 1690};
        // Number of marquee rows that fit, capped at three by the loop; with a 2000 px display at
        // density 3: (2000 - 300 - 1440) / 240 = 1 row.
        int size = (SystemUtils.getDisplayHeight(context) - SizeUtils.dp2px(100.0f) - SystemUtils.dip2px(context, 80.0f) * 6) / SystemUtils.dip2px(context, 80.0f);
        for (int i = 0; i < size && i < drawables.length; i++) {
            MarqueeImageView image = new MarqueeImageView(context, drawables[i], speed[i]);
            bgImageLayout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 80.0f)));
        }
        // Relies on initView having already replaced croppedPath with the saved, screen-fitted
        // temp file.
        Bitmap bitmap = BitmapFactory.decodeFile(croppedPath);
        faceImage.setImageBitmap(bitmap);
    }

    @Override
    protected void initView() {
        presenter = (AiSearchPresenter) getMvpPresenter();
        picturePath = getIntent().getStringExtra("path");
        croppedPath = picturePath;
        // Decodes with rotation applied, bounded by screen width and height; a null result ends
        // the screen before any view lookup.
        Bitmap bitmap = BitmapUtils.decodeRotatedBitmap(croppedPath, SizeUtils.getScreenWidth(), SizeUtils.getScreenHeight());
        if (bitmap == null) {
            ToastUtils.showToast(context, "图片为空");
            finish();
            return;
        }
        if (bitmap.getHeight() > SizeUtils.getScreenHeight()) {
            // Keeps only the top screen-height rows, so the view never exceeds the screen.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), SizeUtils.getScreenHeight(), null, true);
        }
        // The fitted bitmap is saved to a new temp file, and that file, not the intent path, is
        // what the first search reads.
        croppedPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bitmap, croppedPath);
        faceBgView = (FaceViewBgAiSearch) findViewById(R.id.face_view_bg);
        faceBgView.showBitmap(bitmap, null);

        int bitmapHeight = faceBgView.getBitmapHeight();
        faceBgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bitmapHeight);
        int heightSS = SizeUtils.getScreenHeight();
        // Centers faceBgView vertically; zero margin when the bitmap is exactly screen height.
        faceBgParams.topMargin = (heightSS - bitmapHeight) / 2;

        faceBgView.setLayoutParams(faceBgParams);
        fromSource = getIntent().getStringExtra("from");
        closeButton = (ImageView) findViewById(R.id.camera_close);
        bgImageContainer = (LinearLayout) findViewById(R.id.img_bg_layout_rl);
        bgImageLayout = (LinearLayout) findViewById(R.id.img_bg_layout);
        headMaskBig = (ImageView) findViewById(R.id.face_head_mask_big);
        headMask = (ImageView) findViewById(R.id.face_head_mask);
        faceImage = (FaceCircleImageView) findViewById(R.id.face_img);
        realFaceImage = (ImageView) findViewById(R.id.face_img_real);
        searchCancelButton = (ImageView) findViewById(R.id.img_search_cancle);
        faceBgLayout = (RelativeLayout) findViewById(R.id.face_view_bg_rl);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    protected void onDestroy() {
        // Both animators are created together in onResume, so checking one covers both.
        if (bigMaskAnimator != null) {
            bigMaskAnimator.end();
            maskAnimator.end();
            headMaskBig.clearAnimation();
            headMask.clearAnimation();
        }
        bigMaskAnimator = null;
        maskAnimator = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
        // Pauses the masks, stops every marquee, and disposes the search so no result arrives
        // while paused; onResume starts a fresh search.
        bigMaskAnimator.pause();
        maskAnimator.pause();
        for (int i = 0; i < bgImageContainer.getChildCount(); i++) {
            View v = bgImageContainer.getChildAt(i);
            if (v instanceof MarqueeImageView) {
                ((MarqueeImageView) v).stopScroll();
            }
        }
        // Cast without a check because initData adds only MarqueeImageView rows to this layout.
        for (int i = 0; i < bgImageLayout.getChildCount(); i++) {
            ((MarqueeImageView) bgImageLayout.getChildAt(i)).stopScroll();
        }
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animators are created once and reused; the big mask turns clockwise every 10 s, the
        // small one counter-clockwise every 5 s, forever.
        if (bigMaskAnimator == null) {
            //初始化第一个背景图顺时针旋转动画
            bigMaskAnimator = ObjectAnimator.ofFloat(headMaskBig, "rotation", 0, 360);
            bigMaskAnimator.setDuration(10000);
            bigMaskAnimator.setInterpolator(new LinearInterpolator());
            bigMaskAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bigMaskAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        if (maskAnimator == null) {
            //初始化第二个背景图逆时针旋转动画
            maskAnimator = ObjectAnimator.ofFloat(headMask, "rotation", 360, 0);
            maskAnimator.setDuration(5000);
            maskAnimator.setInterpolator(new LinearInterpolator());
            maskAnimator.setRepeatCount(ValueAnimator.INFINITE);
            maskAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        bigMaskAnimator.start();
        maskAnimator.start();
        startSearch(croppedPath);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            for (int i = 0; i < bgImageLayout.getChildCount(); i++) {
                ((MarqueeImageView) bgImageLayout.getChildAt(i)).startScroll();
            }
            for (int i = 0; i < bgImageContainer.getChildCount(); i++) {
                View v = bgImageContainer.getChildAt(i);
                if (v instanceof MarqueeImageView) {
                    ((MarqueeImageView) v).startScroll();
                }
            }
            // Square face preview 70 dp narrower than the screen; 1080 px at density 3 gives 1080
            // - 210 = 870 px.
            int size = SizeUtils.getScreenWidth() - SizeUtils.dp2px(70.0f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            realFaceImage.setLayoutParams(params);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shrinks faceBgView about its center by margin px on each side: width 1080 and margin 60 give
     * (1080 - 120) / 1080 ≈ 0.889; margin 1 is the sentinel and gives 1.0.
     */
    public void animateFaceScale(int margin) {
        int fppMidpointX = SizeUtils.getScreenWidth();
        float beginScaleX = 1f;
        float endScaleX = (float) (fppMidpointX - (margin == initialMode ? 0 : margin * 2)) / fppMidpointX;
        float beginScaleY = 1f;
        float endScaleY = (float) (fppMidpointX - (margin != initialMode ? margin * 2 : 0)) / fppMidpointX;
        scaleAnimation = new ScaleAnimation(beginScaleX, endScaleX, beginScaleY, endScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A 1 ms animation with fillAfter applies the scale almost at once and keeps it, then
        // onAnimationEnd snapshots the layout and searches again.
        scaleAnimation.setDuration(1);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                captureAndSearch();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        faceBgView.startAnimation(scaleAnimation);
    }

}
