/*
 * Shows a photo, overlays face-landmark lines on it in stages, and runs a scan-style log list
 * beside it. initData decodes the image at the injected path, trims it to screen height and
 * re-saves it to a temp file. It also reads the bundled model bytes and queries the face SDK's
 * auth type. FaceView draw-complete callbacks and the scan animation's completion post messages to
 * weakHandler, and messageCallback answers by advancing FaceView's def_type through 0, 11, 12 and
 * 13. Each step hands FaceView the matching polylines from AiPointHelper. When a step-4 draw
 * finishes with def_type 30, the face area is cropped, saved and the blur overlay is shown.
 */
package com.selvarix.soyoungapp.face;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.megvii.facepp.sdk.Facepp;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.util.view.ViewUtils;
import com.fenberex.common.utils.WeakHandler;
import com.fenberex.common.widget.RealtimeBlurView;
import com.wcl.scanview.ScanView;
import com.selvarix.soyoungapp.face.adapter.AiRecyclerViewAdapter;
import com.selvarix.soyoungapp.face.bean.AiItemBean;
import com.selvarix.soyoungapp.face.bean.AiPointBean;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.face.ConUtil;
import com.selvarix.soyoungapp.face.presenter.AiMainPresenter;
import com.selvarix.soyoungapp.face.presenter.AiMainView;
import com.selvarix.soyoungapp.face.view.FaceView;
import com.selvarix.soyoungapp.face.view.result.FaceMapView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * initData casts getMvpPresenter() to AiMainPresenter, so the presenter named here must stay that
 * type.
 */
@CreatePresenter(AiMainPresenter.class)
public class AiMainActivity extends BaseActivity implements AiMainView {

    private AiMainPresenter aiPresenter;
    private FaceView faceView;
    private ScanView scanView;
    private RecyclerView typeRecyclerView;
    private ImageView backView;
    private FaceMapView faceMapView;
    private RealtimeBlurView blurView;
    /**
     * Read by messageCallback and saveFaceCrop through fppStructBean.landmark, so it must hold
     * landmarks before a message 2 or a step-4 crop arrives.
     */
    private FaceSdkResBean faceSdkResBean;

    /**
     * Filled from the "path" extra, then overwritten in initData with the path of the re-saved
     * temp copy.
     */
    @Autowired(name = "path")
    public String mOriginalPath;
    @Autowired(name = "from")
    public String from;

    public int scanStep = 0;
    /**
     * The same list instance backs the recycler's adapter, so entries added by scanHandler become
     * the rows shown.
     */
    public List<String> scanLog = new ArrayList<>();

    private Paint paint;
    private LinearGradient gradient;
    /**
     * Set by saveLayer in the decoration's onDraw and consumed by restoreToCount in onDrawOver of
     * the same frame.
     */
    private int saveLayerCount;
    AiResultEntity resultEntity = null;
    /**
     * Index into scanItems of the next item to log; scanHandler also derives the recycler height
     * from it.
     */
    int scannedCount = 0;

    List<AiItemBean> itemBeans = new ArrayList<>();
    List<List<AiItemBean>> itemGroups = new ArrayList<>();

    /**
     * what 1 starts the scan animation and what 2 advances one line stage; any other value,
     * including the 0 sent from the draw listener, matches neither branch.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                scanView.startScan();
            } else if (msg.what == 2) {

                List<List<AiPointBean>> data = null;

                // Advance through the line stages: contour -> eyes -> brows and nose
                if (faceView.getDef_type() == 0) {
                    faceView.setDef_type(11);
                    data = AiPointHelper.contourLines(faceSdkResBean.fppStructBean.landmark);
                } else if (faceView.getDef_type() == 11) {
                    faceView.setDef_type(12);
                    data = AiPointHelper.eyeLines(faceSdkResBean.fppStructBean.landmark);
                } else if (faceView.getDef_type() == 12) {
                    faceView.setDef_type(13);
                    data = AiPointHelper.browNoseLines(faceSdkResBean.fppStructBean.landmark);
                } else {
                    return false;
                }
                // FaceView's step-3 draw-complete callback then decides whether to request the
                // next stage.
                faceView.setCircleLineData(data);
            }
            return false;
        }
    };

    /**
     * onDestroy clears this handler's queue so a delayed stage message cannot reach a destroyed
     * activity.
     */
    private WeakHandler weakHandler = new WeakHandler(messageCallback);
    private List<String> scanItems = new ArrayList<>();

    /**
     * Aims FaceView's move target at faceMapView's centre in window coordinates, e.g. location
     * (40, 300) and size 200x160 give (140, 380); views report zero size before layout, hence the
     * call on window focus.
     */
    public void updateFaceMoveTarget() {
        int[] location = {0, 0};
        faceMapView.getLocationInWindow(location);
        faceView.setMoveToPoint(new Point(location[0] + faceMapView.getWidth() / 2, location[1] + faceMapView.getHeight() / 2));
    }

    public void saveFaceCrop() {
        String bigImagePath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        // The recycler is hidden before faceView is rendered into a bitmap.
        typeRecyclerView.setVisibility(View.GONE);
        Bitmap viewBitmap = ViewUtils.getBitmapFromView(faceView);

        // Crop a 3:4 area centred vertically on the nose tip
        int needHeight = (int) (viewBitmap.getWidth() * 4.0F / 3.0F);
        float faceOffsetY = faceSdkResBean.fppStructBean.landmark.nose_tip.y * faceView.getScal();
        // needHeight / 2 uses integer division; e.g. width 1080 gives needHeight 1440, half 720,
        // and nose offset 800 gives startY 80, while offset 500 clamps startY to 0.
        int startY = faceOffsetY >= needHeight / 2 ? (int) (faceSdkResBean.fppStructBean.landmark.nose_tip.y * faceView.getScal() - (needHeight / 2)) : 0;
        // With offset 800 and bitmap height 1920, endY is 1520 and the crop is 1440 tall; near the
        // bottom endY clamps to the bitmap height, so the crop can be shorter than 3:4.
        int endY = faceOffsetY + (needHeight / 2) <= viewBitmap.getHeight() ? (int) (faceSdkResBean.fppStructBean.landmark.nose_tip.y * faceView.getScal() + (needHeight / 2)) : viewBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(viewBitmap, 0, startY, viewBitmap.getWidth(), endY - startY, null, false);
        if (bitmap == null) return;

        // Saved under a millisecond-timestamp name in the temp directory; the path stays local to
        // this method.
        BitmapUtils.saveBitmapToFile(bitmap, bigImagePath);

        blurView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the top of the scan list: onDraw, which runs before the item views draw, opens an
     * offscreen layer the size of the parent, and onDrawOver, which runs after them, paints a
     * DST_IN rectangle so item pixels keep only the gradient's alpha.
     */
    public void initRecyclerDecoration() {
        paint = new Paint();
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        // Vertical gradient from fully transparent at y 0 to a colour with alpha 0x7F at y 50,
        // clamped below that, so rows are cleared at the top edge and kept at about half opacity
        // from 50 px down.
        gradient = new LinearGradient(0, 0, 0, 50, new int[]{0, Color.parseColor("#7FF3F3F3")}, null, Shader.TileMode.CLAMP);
        typeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                saveLayerCount = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // With four or more items the top 100 px are faded; with fewer, a zero-height
                // rectangle draws nothing and the list stays unfaded.
                if (parent.getAdapter().getItemCount() >= 4) {
                    // The xfermode is set again each frame because it is cleared to null at the
                    // end of onDrawOver.
                    paint.setXfermode(xfermode);
                    paint.setShader(gradient);
                    c.drawRect(0, 0, parent.getRight(), 100, paint);
                } else {
                    paint.setXfermode(xfermode);
                    c.drawRect(0, 0, parent.getRight(), 0, paint);
                }

                paint.setXfermode(null);
                // Must pair with the saveLayer in onDraw; dropping either side leaves the canvas
                // save stack unbalanced.
                c.restoreToCount(saveLayerCount);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Decodes the image at the injected path, passing the screen width and height.
        Bitmap bitmap = BitmapUtils.decodeRotatedBitmap(
                mOriginalPath,
                SystemUtils.getScreenWidth(context),
                SystemUtils.getScreenHeight(context)
        );

        // A missing or unreadable image shows a toast and closes the screen before any view work
        // happens.
        if (bitmap == null) {
            ToastUtils.showShortToast(context, "图片路径为空");
            finish();
            return;
        } else {
            if (bitmap.getHeight() > SystemUtils.getScreenHeight(context)) {
                // Keeps the top screen-height rows at full width, with filtering on.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), SystemUtils.getScreenHeight(context), null, true);
            }
        }

        // From here on mOriginalPath names the trimmed copy, not the caller's file.
        this.mOriginalPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapToFile(bitmap, mOriginalPath);

        aiPresenter = (AiMainPresenter) getMvpPresenter();

        // Reads the bundled raw model into bytes and queries the face SDK's auth type with them.
        Facepp.getSDKAuthType(ConUtil.readRawBytes(this, R.raw.megviifacepp_0_5_2_model));
    }

    @Override
    protected void initView() {
        super.initView();

        faceView = (FaceView) findViewById(R.id.img_original);
        scanView = (ScanView) findViewById(R.id.scanview);
        typeRecyclerView = (RecyclerView) findViewById(R.id.face_type);
        faceMapView = (FaceMapView) findViewById(R.id.face_map_view);
        blurView = (RealtimeBlurView) findViewById(R.id.realtime_blurview);

        typeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares scanLog, the list scanHandler appends to.
        typeRecyclerView.setAdapter(new AiRecyclerViewAdapter(scanLog));
        // Needs typeRecyclerView, so it must follow the findViewById above.
        initRecyclerDecoration();

        backView = (ImageView) findViewById(R.id.back);
    }

    /**
     * Clears pending messages on both handlers so no delayed stage or scan step runs after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        scanHandler.removeCallbacksAndMessages(null);
        weakHandler.removeCallbacksAndMessages(null);
        faceView.clearAll();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with setResume(true) in onResume.
        faceView.setResume(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        faceView.setResume(true);

        // Resetting to 0 on every resume makes the next message 2 restart at the contour stage.
        faceView.setDef_type(0);

        FaceStatisticUtils.reportAnalysisEnter(statisticBuilder);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus arrives after layout, when faceMapView's position and size are known.
        if (hasFocus) {
            updateFaceMoveTarget();
        }
    }

    @Override
    protected int setLayoutId() {
        // Injection runs here, so mOriginalPath and from are filled by the time the layout id is
        // returned.
        ARouter.getInstance().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ai_main;
    }

    @Override
    protected void setListener() {
        // Step 3 ends a line stage: below 13 it requests the next one with message 2, otherwise it
        // sends 0; step 4 crops the face when def_type is 30.
        faceView.setOnDrawCompleteListener(new FaceView.OnDrawCompleteListener() {
            @Override
            public void onDrawComplete(int step) {
                if (step == 3) {
                    if (faceView.getDef_type() != 13) {
                        weakHandler.sendEmptyMessage(2);
                    } else {
                        weakHandler.sendEmptyMessage(0);
                    }
                } else if (step == 4) {
                    if (faceView.getDef_type() == 30) {
                        saveFaceCrop();
                    } else {
                        weakHandler.sendEmptyMessage(0);
                    }
                }
            }
        });

        scanView.setOnAnimotionCompleteListener(new ScanView.OnAnimotionCompleteListener() {
            @Override
            public void onAnimationComplete() {
                // The stage sequence starts 30 ms after the scan animation ends, only when a
                // result entity exists.
                if (resultEntity != null) {
                    weakHandler.sendEmptyMessageDelayed(2, 30L);
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each message logs the next scan item, scrolls to the new row and grows the list by 25 dp per
     * row (25, 50, 75, 100), capping at 100 dp from the fourth row on, then reposts itself 1200 ms
     * later until every item is logged.
     */
    @SuppressLint("HandlerLeak")
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (scannedCount < scanItems.size()) {
                scanLog.add("正在扫描" + scanItems.get(scannedCount));
                typeRecyclerView.smoothScrollToPosition(scannedCount);
                scannedCount++;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typeRecyclerView.getLayoutParams();
                layoutParams.height = SystemUtils.dip2px(AiMainActivity.this, scannedCount < 5 ? 25 * scannedCount : 100);
                typeRecyclerView.setLayoutParams(layoutParams);
                scanHandler.sendEmptyMessageDelayed(1, 1200L);
            }
        }
    };
}
