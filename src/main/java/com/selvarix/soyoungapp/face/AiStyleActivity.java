/*
 * Shows a photo, animates a face scan over it, then renders one preview per AI style and lets the
 * user pick, compare and share them. initData reads the intent extras, may rotate or shrink the
 * image, and asks the presenter for face detection and the style list. The results arrive in
 * showFaceResult and showAiStyleResult, and each posts message 1 to processHandler. Only the later
 * of the two finds both originalBitmap and styleBean set, so only it starts rendering. Message 1
 * builds a base bitmap, and each finished render posts message 2 to render the next style, stepped
 * by processedCount. When every style is done, the scan stops and the style list appears; picking
 * a style plays the scale animators and fills the bottom-sheet detail.
 */
package com.selvarix.soyoungapp.face;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.MemeryUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.view.DragBadgeGuideUtil;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.WeakHandler;
import com.fenberex.common.widget.RealtimeBlurView;
import com.selvarix.soyoungapp.face.adapter.AiEffectStyleAdapter;
import com.selvarix.soyoungapp.face.adapter.AiRecyclerViewAdapter;
import com.selvarix.soyoungapp.face.adapter.AiStyleAdapter;
import com.selvarix.soyoungapp.face.adapter.FilterTypeHelper;
import com.selvarix.soyoungapp.face.api.FaceNetWorkHelper;
import com.selvarix.soyoungapp.face.bean.AiStyleBean;
import com.selvarix.soyoungapp.face.bean.AiStyleItem;
import com.selvarix.soyoungapp.face.bean.BeautyProjectBeanItem;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.data.AiFaceTypeManager;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;
import com.selvarix.soyoungapp.face.jni.JNIJavaBean;
import com.selvarix.soyoungapp.face.presenter.AiStylePresenter;
import com.selvarix.soyoungapp.face.presenter.AiStyleView;
import com.selvarix.soyoungapp.face.service.UploadAiPicService;
import com.selvarix.soyoungapp.face.utils.AiStyleStatisticUtils;
import com.selvarix.soyoungapp.face.view.WaitPoint;
import com.selvarix.soyoungapp.face.view.style.AiStyleViewBg;
import com.selvarix.soyoungapp.face.view.style.StyleFaceView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is fetched in initData through getMvpPresenter and cast to AiStylePresenter; the
 * route path and the static start method are the two ways in.
 */
@CreatePresenter(AiStylePresenter.class)
@Route(path = "/face/ai_style")
public class AiStyleActivity extends BaseActivity implements AiStyleView {

    private ImageView starImage;
    private CoordinatorLayout coordinatorLayout;
    private RealtimeBlurView blurView;
    private View bottomSheetView, transparentView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private RecyclerView styleRecyclerView;
    RecyclerView effectRecyclerView;
    private AiStyleAdapter styleAdapter;
    private AiEffectStyleAdapter effectAdapter;
    private StyleFaceView afterView;
    private AiStyleViewBg beforeView;
    private LinearLayout styleButtonLayout;
    private ImageView backButton;
    private RecyclerView faceTypeRecyclerView;
    public static String TAG = "AiStyleActivity"; // 日志标记
    private ImageView compareImage; // 对比按钮
    private ObjectAnimator scaleAnimator, beforeViewAnimator, fadeInAnimator;
    FaceSdkResBean faceResult;
    AiStyleBean styleBean; // 风格用的bean
    ImageView shareImage, styleImage; // 分享按钮， 风格信息
    TextView styleTitle, styleDesc, shareButton; // 风格title  风格描述  分享按钮
    RatingBar ratingBar;
    /**
     * Index into styleItems of the current style; read when an animation ends, when sharing and
     * when opening the sheet.
     */
    private int selectedIndex = 0; // 当前选中
    /**
     * Touch points for onSheetTouch; moveY is reset to downY on each press so a tap with no move
     * measures a distance of zero.
     */
    float downX, downY, moveY, moveX;
    /**
     * baseBitmap is the output of the project_before pass, or originalBitmap itself when that pass
     * is empty; every style render starts from it.
     */
    private Bitmap baseBitmap, originalBitmap; // 基本图片
    /**
     * Set by scaleAnimator's cancel callback and cleared just before each restart, so a cancelled
     * run's onAnimationEnd does not load an image.
     */
    private boolean animationCancelled = false;
    /**
     * Index of the next style to render; it is also the adapter position refreshed when that
     * render lands.
     */
    int processedCount = 0;
    List<AiStyleItem> styleItems = new ArrayList<AiStyleItem>();
    JNIJavaBean jniBean = null;
    private AiStylePresenter presenter;
    private String imagePath, aiId, fromSource;
    /**
     * Holds only the latest render subscription, replaced on each applyBeautyEffect call and
     * disposed in onDestroy.
     */
    private Disposable renderDisposable;
    /**
     * Adapter position selected and scrolled to once rendering finishes; set when a style's
     * type_id equals the beauty_index extra.
     */
    private int initialStylePosition = 0;
    /**
     * The extra keys must match the ones initData reads back; resBean travels as a Serializable
     * extra.
     */
    public static void start(Context context, String path, String ai_id, String source, String beauty_index, FaceSdkResBean resBean, String beautyIndexAfterImg){
        Intent intent = new Intent(context, AiStyleActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("ai_id", ai_id);
        intent.putExtra("from", source);
        intent.putExtra("beauty_index",beauty_index);
        intent.putExtra("styleFaceSdkResBean", resBean);
        intent.putExtra("beauty_index_after_img",beautyIndexAfterImg);
        context.startActivity(intent);
    }
    /**
     * type_id of a style to preselect, and an image path that replaces that style's after_path.
     */
    private String beautyIndex;
    private String beautyIndexAfterImg;
    // 合并两个请求的结果，只保留人脸检测结果
    private static FaceSdkResBean mergeResults(FaceSdkResBean faceSdkResBean, AiStyleBean aiStyleBean) throws Exception {
        // Used as the zip combiner, so it returns the face result as it is; zip emits only after
        // both sources have emitted once.
        return faceSdkResBean;
    }

    private void closeActivity(View view) {
        finish();
    }
    // 绑定点击事件
    @Override
    protected void setListener() {
        // bottomSheetView, styleAdapter and afterView must already be bound by initView, because
        // they are dereferenced below.
        super.setListener();
        compareImage.setOnTouchListener((v, event) -> onCompareTouch(v,event));
        transparentView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                hideBottomSheet();
            }
        });
        starImage.setOnClickListener(v -> onStyleButtonClick(v));
        // Every touch event on the star, including move and up, calls showBottomSheet, which only
        // acts while the sheet is collapsed.
        starImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showBottomSheet();
                return true;
            }
        });
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // 默认折叠bottomSheet
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // ignore
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the settled states report statistics and toggle the blur; dragging and
                // settling leave the blur as it is.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // bottomSheet 折叠
                    statisticBuilder.setStateFlag("1");
                    AiStyleStatisticUtils.reportBottomSlideClick(statisticBuilder);
                    AiStyleStatisticUtils.reportSimulationsEnter(statisticBuilder);
                    blurView.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // bottomSheet展开
                    statisticBuilder.setStateFlag("0");
                    AiStyleStatisticUtils.reportTopSlideClick(statisticBuilder);
                    AiStyleStatisticUtils.reportProgramDetailEnter(statisticBuilder);
                    blurView.setVisibility(View.VISIBLE);
                }
            }
        });
        styleAdapter.setListener(new AiStyleAdapter.OnAiStyleChangeListener() {
            @Override
            public void onScrolled(int dx) {
                scrollStyleList(dx);
            }

            @Override
            public void onStyleSelected(AiStyleItem styleItem, int position) {
                // Order matters: the index is stored first because the animation-end callback and
                // updateCompareVisibility read it later.
                selectedIndex = position;
                //原图时隐藏对比按钮
                if ("1".equals(styleItem.original)) {
                    compareImage.setVisibility(View.GONE);
                } else {
                    compareImage.setVisibility(View.VISIBLE);
                }
                playStyleAnimation(styleItem, position);
                showStyleDetail(styleItem);
                updateCompareVisibility(position);
                AiStyleStatisticUtils.reportStyleClick(statisticBuilder,styleItem.type,position);
            }
        });
        afterView.setOnMoveCompleteListener(new StyleFaceView.OnMoveCompleteListener() {
            @Override
            public void onMoveComplete() {
                // Style selection is re-enabled only once afterView reports that its move has
                // finished.
                styleAdapter.setSelectable(true);
            }
        });
        backButton.setOnClickListener(view -> closeActivity(view));

    }
    //播放动画效果
    private void playStyleAnimation(AiStyleItem styleItem, int position) {

        // Cancelling a running scale fires onAnimationCancel, which sets animationCancelled, and
        // its end callback then returns early. The flag is cleared before the new start, so only
        // the new run's end loads the after image. The fade is cancelled too, so an old fade
        // cannot reveal afterView mid-scale.
        afterView.setVisibility(View.GONE);
        if(scaleAnimator.isRunning()){
            scaleAnimator.cancel();
        }
        animationCancelled = false;
        scaleAnimator.start();
        if(beforeViewAnimator.isRunning()){
            beforeViewAnimator.cancel();
        }
        if(fadeInAnimator.isRunning()){
            fadeInAnimator.cancel();
        }
        beforeViewAnimator.start();
    }
    /**
     * Holding the button hides the after view so the before image below shows; lifting the finger
     * brings it back. Every event is consumed.
     */
    private boolean onCompareTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideAfterView(selectedIndex);
                break;
            case MotionEvent.ACTION_UP:
                showAfterView(selectedIndex);
                break;
            default:
                break;
        }
        return true;
    }


    private void onStyleButtonClick(View view) {
        showBottomSheet();
    }

    /**
     * Vertical swipes over 25 px steer the sheet. For example, down at y=300 and move to 340 gives
     * +40, which hides it; a move to 260 gives -40, which shows it. Moves within 25 px do nothing,
     * and every event is consumed.
     */
    private boolean onSheetTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                if (moveY - downY > 0 && Math.abs(moveY - downY) > 25) {
                    hideBottomSheet();
                    return true;
                } else if ((moveY - downY < 0 && Math.abs(moveY - downY) > 25)) {
                    showBottomSheet();
                    return true;
                } else {
                    return true;
                }
            case MotionEvent.ACTION_UP:
                if (moveY - downY > 0 && Math.abs(moveY - downY) > 25) {
                    hideBottomSheet();
                    return true;
                } else if (moveY - downY < 0 && Math.abs(moveY - downY) > 25) {
                    showBottomSheet();
                    return true;
                }
                break;
        }
        return true;
    }
    private void hideAfterView(int position) {
        afterView.setVisibility(View.GONE);
    }

    private void showAfterView(int position) {
        afterView.setVisibility(View.VISIBLE);
    }
    // 初始化风格详情view
    private void bindViews() {
        // The effect list shares the beautyItems list object with showStyleDetail, which refills
        // it in place; field initializers run before this, so the list is never null here.
        transparentView = findViewById(R.id.transparent);
        shareImage = findViewById(R.id.effect_share);
        styleImage = findViewById(R.id.style_img);
        styleTitle = findViewById(R.id.style_textview);
        ratingBar = findViewById(R.id.style_ratingbar);
        styleDesc = findViewById(R.id.style_desc);
        shareButton = findViewById(R.id.btn_shara);
        effectRecyclerView = findViewById(R.id.style_effect_recyclerview);
        LinearLayoutManager effectLayout = new LinearLayoutManager(this);
        effectLayout.setOrientation(LinearLayoutManager.VERTICAL);
        effectLayout.setSmoothScrollbarEnabled(true);
        effectRecyclerView.setLayoutManager(effectLayout);
        effectRecyclerView.setHasFixedSize(true);
        effectRecyclerView.setNestedScrollingEnabled(false);
        // Nested scrolling is disabled so this list does not take part in nested scroll dispatch.
        effectAdapter = new AiEffectStyleAdapter(this, beautyItems);
        effectRecyclerView.setAdapter(effectAdapter);
    }

    /**
     * Both share controls lead to shareResult; this is called from showAiStyleResult, so sharing
     * is wired only after a style list arrives.
     */
    private void bindShareListeners() {
        shareImage = findViewById(R.id.effect_share);
        shareImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                shareResult();
            }
        });
        shareButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                shareResult();
            }
        });
    }
    /**
     * Without extras or a path the activity shows a toast and finishes at once. With a path,
     * loadFaceData and loadFaceTypes start both the scan and the rendering.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("path");
            aiId = extras.getString("ai_id");
            fromSource = extras.getString("from");
            beautyIndex = extras.getString("beauty_index");
            beautyIndexAfterImg = extras.getString("beauty_index_after_img");
            faceResult = (FaceSdkResBean) extras.getSerializable("styleFaceSdkResBean");
            presenter = (AiStylePresenter) getMvpPresenter();
            presenter.initFaceSdk();
            jniBean = new JNIJavaBean();
            if(!TextUtils.isEmpty(imagePath)){
                if (TextUtils.isEmpty(aiId)) {
                    // When there is no aiId, the free memory reading is compared with 2.4 × 1024³
                    // ≈ 2.58e9. Above it, the full file is rotated if needed. Otherwise a rotated
                    // bitmap at half the screen size is saved to a timestamp-named temp JPEG, and
                    // that path replaces imagePath.
                    if (MemeryUtils.getAvailableMemory(this) > 2.4 * 1024 * 1024 * 1024) {
                        imagePath = BitmapUtils.rotateImageFileIfNeeded(imagePath);
                    } else {
                        // 内存不足，截取图片保存
                        Bitmap bitmapAfterCorrect = BitmapUtils.decodeRotatedBitmap(imagePath, SizeUtils.getScreenWidth() / 2, SizeUtils.getScreenHeight() / 2);
                        imagePath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
                        BitmapUtils.saveBitmapToFile(bitmapAfterCorrect, imagePath);
                        // The file on disk now holds the pixels, so the decoded copy is released.
                        bitmapAfterCorrect.recycle();
                    }
                } else {
                    // 已有人脸结果时使用其原图路径
                    if (faceResult != null) {
                        // With an aiId, an existing face result supplies the image path to use.
                        imagePath = faceResult.mOriginalPath;
                    }
                }
                loadFaceData();
                loadFaceTypes();
            }else {
                ToastUtils.showLongToast(this,"图片为空");
                finish();
            }

        }else{
            ToastUtils.showLongToast(this,"图片为空");
            finish();
        }
    }
    /**
     * Picks one of three paths. Without an aiId, applyStyle is called only when the presenter
     * reports two models. With an aiId but no face result or no landmarks, detection and the style
     * request run together through zip. Otherwise the cached face result is shown at once and only
     * the style list is requested.
     */
    private void loadFaceData(){
        // 没有 aiId 时只做人脸检测
        if(TextUtils.isEmpty(aiId)){
            if(presenter.getModelCount()==2){
                presenter.applyStyle(imagePath, fromSource, 3);
            }
        }else if (faceResult == null || faceResult != null && (faceResult.fppStructBean == null || faceResult.fppStructBean.landmark == null)) {
            // 没有可用的人脸结果时，同时请求人脸检测和风格
            Observable.zip(
                    presenter.detectFaceForView(imagePath, fromSource, 3),
                    presenter.loadStyle(aiId),
                    (r, styleBean) -> mergeResults(r, styleBean)
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                            },
                            throwable -> {
                            },
                            () -> {
                            },
                            disposable -> {
                                // The zip subscription is added to the presenter's composite
                                // disposable.
                                presenter.getCompositeDisposable().add(disposable);
                            }
                    );
        }else{
            showFaceResult(faceResult);
            presenter.loadStyle(aiId).subscribe(
                    result -> {
                    },
                    throwable -> {
                    }
            );
        }
    }
    //初始化动画效果
    public void initAnimators() {
        // Fade-in: 0 to 1 alpha over 1000 ms. Scale: 1 to 1.08 to 1 over 600 ms while alpha goes
        // 1, 1, 0, so the after view pulses and then vanishes. This runs from showAiStyleResult
        // and must precede any playStyleAnimation call.
        fadeInAnimator = ObjectAnimator.ofFloat(afterView, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(1000);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 0f);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(afterView, scaleX, scaleY, alpha).setDuration(600);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                afterView.resetAnimations();
                animationCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationCancelled) {
                    return;
                }
                //缩放动画结束，显示并加载after图片
                afterView.setVisibility(View.VISIBLE);
                // The image is looked up by selectedIndex when the animation ends, so it matches
                // whatever style is selected at that moment.
                afterView.setImageUrl(styleItems.get(selectedIndex).after_path);
                fadeInAnimator.start();
                // Styles that carry beauty_project entries get the region scan overlay; styles
                // without entries clear it.
                if (styleItems.get(selectedIndex).beauty_project != null && styleItems.get(selectedIndex).beauty_project.size() > 0) {
                    //开启区域化动画，并开始扫描动画
                    afterView.setScanResult(styleItems.get(selectedIndex).beauty_project);
                } else {
                    //关闭区域化动画、清理扫描结果
                    afterView.resetAnimations();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

        });
        // Reuses the scaleX and scaleY holders without alpha, so the before view pulses but stays
        // visible.
        beforeViewAnimator = ObjectAnimator.ofPropertyValuesHolder(beforeView, scaleX, scaleY).setDuration(600);
    }

    /**
     * Scrolls the style list sideways by the pixel offset passed in from the adapter.
     */
    public void scrollStyleList(int offset) {
        styleRecyclerView.scrollBy(offset, 0);
    }

    List<BeautyProjectBeanItem> beautyItems = new ArrayList<>();

    /**
     * A null result is ignored. styleItems is the adapter's own list, so it is cleared and
     * refilled in place, and the project_list entries are the same objects. The override loop
     * below therefore changes the items the adapter shows.
     */
    @Override
    public void showAiStyleResult(AiStyleBean styleList) {
        if (styleList == null) {
            return;
        }
        styleBean = styleList;
        styleItems.clear();
        styleItems.addAll(styleList.project_list);
        // Rendering proceeds only if originalBitmap is already decoded; otherwise the message is
        // dropped, and showFaceResult's own message 1 starts it later.
        processHandler.sendEmptyMessage(1);
        if(!TextUtils.isEmpty(beautyIndex)){
            for(int i =0;i< styleList.project_list.size();i++){
                // The first style whose type_id equals beautyIndex becomes the initial selection,
                // and its after_path is replaced by the image passed in.
                if(beautyIndex.equals(styleList.project_list.get(i).type_id)){
                    initialStylePosition = i;
                    styleList.project_list.get(i).after_path = beautyIndexAfterImg;
                    break;
                }
            }
        }
        bindShareListeners();
        initAnimators();
        afterView.setOnTouchListener((v, event) -> onSheetTouch(v, event));
    }

    /**
     * beauty_index is parsed as a float for the stars, with an empty value shown as 0; the two
     * full-width spaces indent the description.
     */
    public void showStyleDetail(AiStyleItem item) {
        beautyItems.clear();
        beautyItems.addAll(item.beauty_project);
        effectAdapter.setItems(beautyItems);
        styleTitle.setText(item.type);
        styleDesc.setText("　　" + item.desc);
        ratingBar.setRating(TextUtils.isEmpty(item.beauty_index) ? 0 : Float.parseFloat(item.beauty_index));
        ImageWorker.loadImageWithDefault(this, item.after_path, styleImage);//加载风格缩略图
    }

    /**
     * The result must carry fppStructBean.landmark, which is dereferenced unchecked. The original
     * image is decoded at full size and its ARGB pixels copied into an int array; a 3000×4000
     * photo needs 12,000,000 ints, about 48 MB. The array goes to the native bean after
     * initfppstruct has received the landmark points.
     */
    @Override
    public void showFaceResult(FaceSdkResBean result) {
        //保存原始图片路径
        faceResult = result;
        imagePath = faceResult.mOriginalPath;
        styleAdapter.setDefaultPicture(imagePath);
        styleAdapter.notifyDataSetChanged();
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        // Started here as well as from showAiStyleResult; whichever of the two arrives last passes
        // the null guard in processHandler.
        processHandler.sendEmptyMessage(1);
        beforeView.setImageUrl(imagePath);
        afterView.setFpp_landMark(result.fppStructBean.landmark);
        // Starts the random-dot scan loop, which runs until scanning is cleared.
        scanHandler.sendEmptyMessage(1);
        if (!TextUtils.isEmpty(imagePath)) {
            jniBean.initfppstruct(result.pointx, result.pointy);
            int[] inputImage = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
            originalBitmap.getPixels(inputImage, 0, originalBitmap.getWidth(), 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            jniBean.getlandmarks(inputImage, originalBitmap.getWidth(), originalBitmap.getHeight());
        }
    }
    /**
     * 按参数处理图片并保存，完成后继续处理下一个风格
     */
    public void applyBeautyEffect(ImgPARA applyBodyPara, Bitmap originalBmp, FaceSdkResBean faceSdkResBean, JNIJavaBean fppStructBean, AiStyleItem item) {
        // Each output is saved as a timestamp-named JPEG in the face directory, which onDestroy
        // clears.
        renderDisposable = presenter.processImage(applyBodyPara, originalBmp, faceSdkResBean, fppStructBean)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(bitmap -> {
                    String savePath = FenbeRexSDCardUtil.getFaceDir() + File.separator + System.currentTimeMillis() + ".jpg";
                    BitmapUtils.saveBitmapToFile(bitmap, savePath);
                    // The base pass only stores its bitmap. A style pass records its saved path,
                    // refreshes its adapter row and advances processedCount, so the next message 2
                    // renders the next style.
                    if (item.isBaseBmp) {
                        baseBitmap = bitmap;
                    } else {
                        item.after_path = savePath;
                        styleAdapter.notifyItemChanged(processedCount);
                        processedCount++;
                    }
                    processHandler.sendEmptyMessage(2);
                }).subscribe(result -> {
        }, throwable -> {
            // On failure the counter still advances, so the chain moves on without that style. A
            // failed base pass leaves baseBitmap null, and message 2 then ends processing.
            if (!item.isBaseBmp) {
                processedCount++;
            }
            processHandler.sendEmptyMessage(2);
        });
    }

    /**
     * Starts UploadAiPicService with the current image path and puts the received string in its
     * ai_id extra.
     */
    @Override
    public void showErrorMessage(String error) {
        //启动后台上传服务
        Intent uploadIntent = new Intent(this, UploadAiPicService.class);
        uploadIntent.putExtra("mOriginalPath", imagePath);
        uploadIntent.putExtra("ai_id", error);
        startService(uploadIntent);
    }

    @Override
    public void clearAiStyle() {
        finish();
    }

    /**
     * Shows a toast built from the given int, then closes the screen.
     */
    @Override
    public void updateStyleProgress(int position) {
        ToastUtils.showShortToast(context,position);
        finish();
    }

    /**
     * The sheet opens only when styles exist, the selected one is not the original, and the sheet
     * is currently collapsed.
     */
    public void showBottomSheet() {
        //列表为空时不处理
        if (styleItems == null || styleItems.size() == 0) {
            return;
        }
        //当前选择的为原图时
        if ("1".equals(styleItems.get(selectedIndex).original)) {
            return;
        }
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            blurView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the star's layout space for the original photo. The guide
     * is shown once: the preference is written before the 300 ms delayed post, so later calls
     * return early.
     */
    public void updateCompareVisibility(int position) {
        if ("1".equals(styleItems.get(position).original)) {
            starImage.setVisibility(View.INVISIBLE);
        } else {
            starImage.setVisibility(View.VISIBLE);
            if(AppPreferencesHelper.getBoolean("ai_style_index")) return;
            AppPreferencesHelper.put("ai_style_index",true);
            Global.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    DragBadgeGuideUtil.showGuide(starImage, R.drawable.ai_style_index, com.fenberex.common.R.color.transprent_black_66, new DragBadgeGuideUtil.OnAnimotionEnd() {
                        @Override
                        public void onIndexAnimotinoEnd() {
                            AppPreferencesHelper.put("ai_style_index",true);
                        }
                    });
                }
            },300);
        }
    }
    /**
     * Only acts when the sheet is fully expanded, so repeated calls do nothing.
     */
    public void hideBottomSheet() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            blurView.setVisibility(View.GONE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
    /**
     * The extra keys, spelled as they are, must match what the share route reads.
     */
    public void shareResult() {
        new Router("/app/share_ai_style").build()
                .withString("ai_reslt_title", styleItems.get(selectedIndex).type)
                .withString("ai_reslt_img", styleItems.get(selectedIndex).after_path)
                .withString("desc", styleItems.get(selectedIndex).share_desc)
                .withString("ratingbar", styleItems.get(selectedIndex).beauty_index).navigation(context);
        AiStyleStatisticUtils.reportShareClick(statisticBuilder);
    }

    // 获取扫描提示用的面部类型，没有缓存时从网络获取
    public void loadFaceTypes() {
        // Face types come from the singleton cache when it is non-empty, otherwise from the
        // network; a network error leaves scanTypes empty, so no scan text appears. Scan text runs
        // only when there is no aiId.
        if (AiFaceTypeManager.getInstance().getFaceTypes().size() > 0) {
            scanTypes.addAll(AiFaceTypeManager.getInstance().getFaceTypes());
            if (TextUtils.isEmpty(aiId)) {
                scanTextHandler.sendEmptyMessage(1);
            }
        } else {
            FaceNetWorkHelper.getInstance().getFaceItems().subscribe(
                    list -> {
                        scanTypes.addAll(list);
                        if (TextUtils.isEmpty(aiId)) {
                            scanTextHandler.sendEmptyMessage(1);
                        }
                    },
                    throwable -> {
                    }
            );
        }
    }
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Sets the fullscreen window flag as a side effect before handing back the layout.
     */
    @Override
    protected int setLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        return R.layout.activity_ai_facectivity;
    }
    /**
     * Backing list of faceTypeAdapter; scanTextHandler appends one line to it per tick.
     */
    public List<String> scanMessages = new ArrayList<>();
    /**
     * styleAdapter is built on styleItems itself, so later in-place changes to that list show up
     * after a notify.
     */
    @Override
    protected void initView() {
        super.initView();
        contentLayout= findViewById(R.id.content);
        afterView = findViewById(R.id.img_after);
        beforeView = findViewById(R.id.img_before);
        compareImage = findViewById(R.id.compare);
        styleRecyclerView = (RecyclerView) findViewById(R.id.style_recyclerview);
        starImage = findViewById(R.id.star_vehavior);
        coordinatorLayout = findViewById(R.id.coordinator);
        styleButtonLayout = findViewById(R.id.ai_style_but);
        backButton = findViewById(R.id.back);
        faceTypeRecyclerView = findViewById(R.id.face_type);
        faceTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        faceTypeAdapter = new AiRecyclerViewAdapter(scanMessages);
        faceTypeRecyclerView.setAdapter(faceTypeAdapter);
        blurView = findViewById(R.id.realtime_blurview);
        bottomSheetView = coordinatorLayout.findViewById(R.id.bottom_sheet);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleRecyclerView.setLayoutManager(linearLayoutManager);
        styleAdapter = new AiStyleAdapter(this, styleItems);
        styleRecyclerView.setAdapter(styleAdapter);
        bindViews();
    }

    private RelativeLayout contentLayout;
    private AiRecyclerViewAdapter faceTypeAdapter;

    /**
     * Stops the scan loop both ways: clearing scanning ends reposting, and
     * removeCallbacksAndMessages drops the pending tick. It then frees the face SDK and the native
     * bean and deletes the saved renders.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderDisposable != null) {
            renderDisposable.dispose();
        }
        scanning = false;
        scanHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.releaseFaceSdk();
        }
        if (jniBean != null) {
            jniBean.release();
        }
        jniBean = null;
        FenbeRexSDCardUtil.clearFaceDir();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AiStyleStatisticUtils.reportSimulationsEnter(statisticBuilder);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Centres both image views above the style bar. For example, screen 1920 px, bitmap 1200 px,
     * bar 168 dp = 504 px at density 3: top = (1920 − 1200 − 504) / 2 = 108. Both views get the
     * same params, so the before and after images overlap exactly.
     */
    private void layoutFaceViews() {
        int bitmapHeight = beforeView.getBitmapHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,bitmapHeight);
        layoutParams.topMargin = (SizeUtils.getScreenHeight()-bitmapHeight -
                //是否显示AiStyleButton
                (styleButtonLayout.getVisibility()  == View.VISIBLE ? SizeUtils.dp2px(168):0)) / 2;
        beforeView.setLayoutParams(layoutParams);
        afterView.setLayoutParams(layoutParams);
    }

    /**
     * Back collapses an expanded sheet first; only a second press reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private List<String> scanTypes = new ArrayList<>();
    /**
     * Every 100 ms while scanning, adds a dot at a random landmark scaled to the before view.
     */
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 扫描期间在人脸关键点上随机画点
            if (faceResult != null && scanning) {
                // The index runs from 0 to 105 inclusive, so pointx and pointy need at least 106
                // entries.
                int i = (int) (Math.random() * 106);
                WaitPoint imgPoint = new WaitPoint((int) (faceResult.pointx[i] * beforeView.getScal()),
                        (int) (faceResult.pointy[i] * beforeView.getScal()));
                beforeView.addPoint(imgPoint);
                scanHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };
    int scanIndex = 0;


    /**
     * Every 1200 ms appends one scan line for the next face type and scrolls to it, stopping after
     * the last type.
     */
    private Handler scanTextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (scanIndex < scanTypes.size()) {
                scanMessages.add("正在扫描" + scanTypes.get(scanIndex));
                faceTypeRecyclerView.smoothScrollToPosition(scanIndex);
                scanIndex++;
                RelativeLayout.LayoutParams layoutParams = null;
                // The list grows 25 dp per line until it reaches 100 dp, then stays there; for
                // example, 3 lines give 75 dp and 7 lines give 100 dp.
                if (scanIndex >= 5) {
                    layoutParams = (RelativeLayout.LayoutParams) faceTypeRecyclerView.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(100);
                } else {
                    layoutParams = (RelativeLayout.LayoutParams) faceTypeRecyclerView.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(25 * scanIndex);
                }
                faceTypeRecyclerView.setLayoutParams(layoutParams);
                scanTextHandler.sendEmptyMessageDelayed(1, 1200);
            }
        }

    };
    private boolean scanning = true;
    /**
     * Built in an instance initializer, so it exists before any callback can post to it.
     */
    private WeakHandler processHandler;
    {
        // Message 1 renders the base bitmap from project_before; message 2 renders
        // styleItems[processedCount] and is posted again after each render, walking the list one
        // item at a time.
        Handler.Callback processCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Needs both the decoded image and the style list; whichever arrives second gets
                // past this check.
                if (originalBitmap == null || styleBean == null) return false;
                AiStyleItem item = null;
                ImgPARA param;
                //原图处理
                if (msg.what == 1) {
                    // With no before-projects, the original image serves as the base and
                    // processing jumps straight to the styles.
                    if (styleBean.project_before == null || styleBean.project_before.size() <= 0) {
                        baseBitmap = originalBitmap;
                        processHandler.sendEmptyMessage(2);
                        return false;
                    }
                    item = new AiStyleItem();
                    item.beauty_project = new ArrayList<>();
                    item.isBaseBmp = true;
                    param = new ImgPARA();
                    // Adjustments are folded into one ImgPARA in list order; entries with an empty
                    // type are skipped, and type is parsed as an int and value as a float.
                    for (BeautyProjectBeanItem project : styleBean.project_before) {
                        if (!TextUtils.isEmpty(project.type)) {
                            param = FilterTypeHelper.setAdjustValue(param, Integer.parseInt(project.type),Float.parseFloat(project.value));
                        }
                    }
                    applyBeautyEffect(param, originalBitmap, faceResult, jniBean, item);
                }
                //风格效果处理
                if (msg.what == 2) {
                    // Ends when every style is processed or when there is no base bitmap. It stops
                    // the dot loop, shows the style bar, re-centres the images, hides the scan
                    // text and applies the initial selection.
                    if (processedCount >= styleItems.size() || baseBitmap == null) {
                        scanning = false;
                        styleButtonLayout.setVisibility(View.VISIBLE);
                        layoutFaceViews();
                        //隐藏提示列表
                        faceTypeRecyclerView.setVisibility(View.GONE);
                        styleAdapter.setSelectedPosition(initialStylePosition);
                        styleAdapter.notifyDataSetChanged();
                        styleRecyclerView.scrollToPosition(initialStylePosition);
                        return false;
                    }
                    item = styleItems.get(processedCount);
                    // Original-photo items need no render: they reuse the source path and advance
                    // immediately.
                    if ("1".equals(item.original)) {
                        item.after_path = imagePath;
                        styleAdapter.notifyItemChanged(processedCount);
                        processedCount++;
                        processHandler.sendEmptyMessage(2);
                    } else {
                        // Each style starts from baseBitmap, not from the previous style's output.
                        List<BeautyProjectBeanItem> beauty_project = item.beauty_project;
                        param = new ImgPARA();
                        for (BeautyProjectBeanItem project : beauty_project) {
                            if (!TextUtils.isEmpty(project.type)) {
                                param = FilterTypeHelper.setAdjustValue(param, Integer.parseInt(project.type), Float.parseFloat(project.value));
                            }
                        }
                        applyBeautyEffect(param, baseBitmap, faceResult, jniBean, item);
                    }

                }
                return false;
            }
        };
        processHandler = new WeakHandler(processCallback);
    }


}
