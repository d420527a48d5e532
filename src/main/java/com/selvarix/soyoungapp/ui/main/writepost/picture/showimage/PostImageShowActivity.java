/*
 * Activity that shows a set of picked images in a swipeable pager and lets the user edit the
 * current one with filter, crop, effect (including a Masaike brush) and paster tools before
 * passing the list on. The shared state is imageData, whose tempPath on each LocalMedia holds the
 * latest committed file, the current page index, and the adapter's cropViewList of per-page
 * CropView wrappers; the tools read and write through these three. The four edit checkboxes send
 * state codes 0 to 3 to the show presenter, and ImageShowView.showSetView opens or closes the
 * matching panel, inflating it from a ViewStub the first time and unchecking the other tools. Tool
 * results come back through the ImageShowView.updateUrl overloads, which record the new file on
 * the matching image and redraw the current page. onCreate reads the intent before building views
 * and the pager, because index and imageData feed both.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveBitmapCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.PostCommentLogicMode;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.util.res.AssetsUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.imagefilter.GPUImageFilterUtils;
import com.fenberex.imagefilter.GpuUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.todddavies.components.progressbar.ProgressWheel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.beauty.showpic.HSuperImageViewHasN;
import com.selvarix.soyoungapp.beauty.showpic.MultiTouchViewPager;
import com.selvarix.soyoungapp.ui.main.writepost.bean.FilterEffectMode;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.adapter.PostBottomFilterAdapter;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter.EffectPresenter;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter.FilterPresenterImpl;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter.ParsterPresenterImpl;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter.ShowImagePresenterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小图编辑 图片显示区域，相关所有编辑操作；
 * 发表提供；
 */
@Route(path = "/app/post_image_show")
public class PostImageShowActivity extends BaseActivity {

    private HorizontalScrollView mParseHorizontalScrollView;
    private LinearLayout mParsterLl;
    private SeekBar mHseekBar;
    /**
     * Pager adapter; its cropViewList is looked up by the current index from almost every tool
     * callback, so it must be set before any panel opens.
     */
    VideoSamplePagerAdapter adapter;
    /**
     * Container that holds the placed paster views; updateParsterLayout resizes and moves it to
     * match the displayed image rectangle so pasters sit over the picture.
     */
    RelativeLayout mParseLayout;

    /**
     * Path of the image to open on; getIntentData compares it case-insensitively with each
     * LocalMedia.getPath() to choose the starting index.
     */
    private String selectImgUrl = "";
    private boolean showSetCover = true;
    private boolean showPaster = false;

    /**
     * Stays null until the effect panel is first opened; showSetView uses the null check to choose
     * between inflating the stub and re-showing the panel.
     */
    private View mEffectView;
    /**
     * 图片处理效果列表
     */
    private RecyclerView mEffectRecycleView;
    /**
     * Stays null until the filter panel is first opened, which is how showSetView knows whether to
     * inflate filter_stub or just make the panel visible again.
     */
    private View mFilterView;
    /**
     * 裁剪功能显示图
     */
    private View mCropView;
    /**
     * 裁剪
     */
    private SyImageView mCropOkBtn, mmCropCancleBtn;
    /**
     * Crop ratio choices kept mutually exclusive by their listeners in showSetView: 11 selects
     * SQUARE, 23 selects RATIO_4_3 and 34 selects RATIO_3_4.
     */
    private SyCheckBox mCheckCrop11, mCheckCrop23, mCheckCrop34;
    /**
     * 滤镜列表
     */
    private RecyclerView mFilterRecycleView;
    /**
     * 编辑状态
     */
    private SyCheckBox mCropEdit, mFilterEdit, mEffectEdit, mParseEdit;
    /**
     * Position of the page being edited. Set from the intent, moved by onPageSelected and clamped
     * in onResume; every tool applies its result to imageData.get(index) and
     * adapter.cropViewList.get(index).
     */
    int index = 0;
    private LinearLayout bottom_layout;
    private SyButton save, cancle;
    private LayoutInflater inflater;

    /**
     * Pager of CropView pages; dispatchTouchEvent stops it from intercepting touches while any
     * edit tool is checked.
     */
    private MultiTouchViewPager mViewPager;

    private View mParsterView;
    private SyImageView mParseCancle, mParseOk;

    /**
     * Two instances of the same adapter class: the first lists effects, the second lists filters,
     * and each is created when its panel's list is first delivered.
     */
    private PostBottomFilterAdapter mPostBottomEffectAdapter;
    private PostBottomFilterAdapter mPostBottomFilterAdapter;

    /**
     * 保存初始化图片
     */
    private ArrayList<LocalMedia> imageData = new ArrayList<>();

    /**
     * 记录多选到单选
     */
    private ArrayList<LocalMedia> imageCameraData = new ArrayList<>();
    /**
     * 各编辑功能的 presenter
     */
    private ImageSetConstract.PostImageShowPresenter mShowPresenter;
    /**
     * These three presenters are assigned by the constructors of FiletrView, ParsterView and
     * EffectView, so each stays null until its panel is first opened.
     */
    private ImageSetConstract.FilterPresenter mFilterPresenter;
    private ImageSetConstract.ParseterPresenter mParseterPresenter;
    private ImageSetConstract.EffectPresenter mEffectPresenter;

    /**
     * 展示，图片设置
     */
    private ImageSetConstract.PostImageShowView mImageShowView;

    /**
     * 顶部标题栏
     */
    private TopBar topBar;

    /**
     * 滤镜工具
     */
    private GPUImageFilterUtils mGpuImageFilterUtils;

    /**
     * 滤镜效果view
      */
    private FiletrView mFilterDoView;

    /**
     * 美容活动从哪里进入
     */
    private String fromPage;

    /**
     * 滤镜列表展示与选择
     */
    private class FiletrView implements ImageSetConstract.FilterView{
        /**
         * Filter entries delivered by the presenter; list position p is passed to the filter
         * factory as p + 1.
         */
        public List<FilterEffectMode> mFilterModeList = new ArrayList<>();
        public FiletrView(){
            // Storing the presenter here is why showSetView builds this object before calling
            // mFilterPresenter.doEffectList.
            mFilterPresenter = new FilterPresenterImpl(this);
        }

        @Override
        public void getEffectList(List<FilterEffectMode> list) {
            mFilterModeList = list;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mFilterRecycleView.setLayoutManager(linearLayoutManager);
            mPostBottomFilterAdapter = new PostBottomFilterAdapter(context, mFilterModeList, postion -> {
                // The render result goes to updateUrl(url, bitmap), which points the page's
                // cropUri at the preview file without changing imageData.
                GpuUtils.getInstance().processImage(context, imageData.get(index).tempPath, mGpuImageFilterUtils.createFilter(postion+1), (url, bitmap) -> {
                    mImageShowView.updateUrl(url, bitmap);
                });
            });
            mFilterRecycleView.setAdapter(mPostBottomFilterAdapter);
        }
    }

    /**
     * 特效列表与强度调节，含马赛克
     */
    private class EffectView implements SeekBar.OnSeekBarChangeListener, ImageSetConstract.EffectView{

        /**
         * Effect entries delivered by the effect presenter; list position p maps to filter id p +
         * 1.
         */
        public List<FilterEffectMode> mEffectModeList = new ArrayList<>();
        /**
         * Seek bar range is 0 to 200; DEFAULT_VALUE is the start position and is recomputed for
         * each chosen effect.
         */
        private int MIN_VALUE=0;
        private int MAX_VALUE=200;
        private int DEFAULT_VALUE = 100;
        /**
         * Last tapped effect position; position 1 is the Masaike brush, and positions 0 and 2 hide
         * the seek bar in initSeekEffect.
         */
        private int mEffectPosition = 0;
        /**
         * Masaike pen width bounds in the units setMasaikePenIwdth takes; onProgressChanged scales
         * the seek value into 0 to 55 and raises anything below 5 up to 5.
         */
        private int mMasaikeValueMax = 55;
        private int mMasaikeValueMin = 5;
        public EffectView(){
            mEffectPresenter = new EffectPresenter(this);
        }

        /**
         * 是否是Masaike
         * @return
         */
        public boolean isMasaike(){
            // Checking visibility as well as position means that once showSetView hides the panel,
            // later seek events no longer count as Masaike strokes.
            return mEffectView.getVisibility() == View.VISIBLE && mEffectPosition == 1;
        }

        /**
         * 马赛克显示。
         * 显示，隐藏，生成新图
         * @param state
         */
        @Override
        public void doMasaikeView(boolean state, boolean deal){
            // With state true it turns the current page's Masaike mode on, resets the seek bar to
            // 100 of 200 and shows it. With state false it turns the mode off and, when the view
            // returns the painted bitmap, writes it as a quality-95 JPEG named by the current time
            // in the app's DCIM folder and records that file as the image's new tempPath. The deal
            // argument is not read.
            if(state) {
                /**
                 * 避免多次点击造成
                 */
                if(adapter.cropViewList.get(index).mGestureCropImageView.isMasaike()){
                    return;
                }
                adapter.cropViewList.get(index).mGestureCropImageView.setMasaike(true, null);
                // 100 is the middle of the 0 to 200 range; in Masaike mode it gives a pen width of
                // 100 / 200 * 55 = 27.5.
                DEFAULT_VALUE = 100;
                initSeekEffect();
            }else{
                adapter.cropViewList.get(index).mGestureCropImageView.setMasaike(false, new SaveBitmapCallback(){
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(Bitmap outputUri) {
                        String fileName = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()
                                + File.separator
                                + System.currentTimeMillis() + ".jpeg";
                        GpuUtils.saveBitmap(context, outputUri, fileName, 95);
                        // The page's current cropUri path is the lookup key, so updateUrl finds
                        // the image whether that path is its original path or its current
                        // tempPath.
                        mImageShowView.updateUrl(adapter.cropViewList.get(index).cropUri.getPath(),
                                fileName, outputUri);
                    }
                });
            }
        }

        /**
         * 美颜效果输出
         * @param bitmap1
         * @param tempPath
         */
        @Override
        public void getBitmap(Bitmap bitmap1, String tempPath) {

            // A null bitmap leaves the page untouched, including its cropUri.
            if(bitmap1 != null) {
                adapter.cropViewList.get(index).setCurrentBitmap(bitmap1, tempPath);
            }
        }

        /**
         * 不弹窗，直接输出。
         * @param url
         * @param tempPath
         */
        @Override
        public void getBitmap(String url, String tempPath) {
            mImageShowView.updateUrl(url, tempPath);
        }

        @Override
        public void initEffectList(List<FilterEffectMode> list) {
            // Builds the horizontal effect strip. Tapping position 1 enters Masaike mode; any
            // other tap first leaves Masaike mode, which saves strokes already painted, then sets
            // the seek default from the effect's level and renders the effect from the committed
            // tempPath.
            mEffectModeList = list;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mEffectRecycleView.setLayoutManager(linearLayoutManager);
            mPostBottomEffectAdapter = new PostBottomFilterAdapter(context, mEffectModeList, position -> {
            mEffectPosition = position;
                if(isMasaike()) {
                    doMasaikeView(true, false);
                }else {
                    doMasaikeView(false, false);
                    // The level is scaled to the 0 to 200 range and truncated; a level of 0.3
                    // gives 60, a level of 0.5 gives 100.
                    DEFAULT_VALUE = (int) (mGpuImageFilterUtils.getLevel(position + 1) * MAX_VALUE);

                    initSeekEffect();
                    GpuUtils.getInstance().processImage(context, imageData.get(index).tempPath, mGpuImageFilterUtils.createFilterWithParams(position+1), (url, bitmap) -> {
                        mImageShowView.updateUrl(url, bitmap);
                    });
                }
            });
            mEffectRecycleView.setAdapter(mPostBottomEffectAdapter);
        }

        @Override
        public void initSeekEffect() {
            if (mEffectPosition == 0 || mEffectPosition == 2) {
                if (mSeekViewStub != null) {
                    mSeekViewStub.setVisibility(View.GONE);
                    mHseekBar.setOnSeekBarChangeListener(null);
                }
            } else {
                if (mSeekViewStub == null) {
                    mSeekViewStub = ((ViewStub) findViewById(R.id.effect_seek_view)).inflate();
                    mHseekBar = ((SeekBar) mSeekViewStub.findViewById(R.id.h_seekBar));
                } else {
                    mSeekViewStub.setVisibility(View.VISIBLE);
                }
                mHseekBar.setMax(MAX_VALUE);
                mHseekBar.setProgress(DEFAULT_VALUE);
                mHseekBar.setOnSeekBarChangeListener(this);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
            if(isMasaike()){
                float penWidth = (float) progress * 1.0f/MAX_VALUE * (float)(mMasaikeValueMax);
                if(penWidth < (float)mMasaikeValueMin){
                    penWidth = mMasaikeValueMin;
                }
                adapter.cropViewList.get(index).mGestureCropImageView.setMasaikePenIwdth(penWidth);
            }else{
                GpuUtils.getInstance().processImage(context, imageData.get(index).tempPath,
                        mGpuImageFilterUtils.createAdjustedFilter(mPostBottomEffectAdapter.getChekdPosition()+1, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, progress), (url, bitmap) -> {
                            mImageShowView.updateUrl(url, bitmap);
                        });
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Holds the inflated seek bar layout rather than the stub; null until an effect needing the
     * seek bar is first chosen.
     */
    private View mSeekViewStub;

    /**
     * Created with the effect panel; closing the panel calls doMasaikeView(false, true) through it
     * to save any Masaike strokes.
     */
    private ImageSetConstract.EffectView mEffectDoView;
    /**
     * 贴图
     */
    private ParsterView mParsterDoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        setContentView(R.layout.post_image_show);
        setSwipeBackEnable(false);
        // getIntentData fills imageData and index first, since initViewPager builds pages from
        // them and sets the current item.
        getIntentData();
        // initView must run before initLisener and initViewPager: it creates ImageShowView, which
        // sets mShowPresenter, and finds the checkboxes and pager they use.
        initView();
        initViewPager();
        initLisener();
    }

    /**
     * 展示。隐藏编辑控件
     */
    class CropView implements ImageSetConstract.CropView {
        private CropImageView mGestureCropImageView;
        /**
         * File the page currently shows; crop saves, filter and effect previews repoint it, and
         * saveFilterEffect copies its path into imageData.
         */
        private Uri cropUri;
        private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
        private RectF mFrameRect = null;
        /**
         * Page position this wrapper was built for, compared with index when the first load
         * finishes.
         */
        private int position = 0;

        /**
         * Cropping starts disabled and in SQUARE mode, matching the 1:1 checkbox the crop panel
         * selects first. The load is asynchronous; on success the title bar and paster area are
         * updated only if this page is still current and the image's tempPath is still the url it
         * was built with, so a late load of an offscreen or replaced image does not recolor the
         * bar.
         */
        public CropView(CropImageView gestureCropImageView, String url, int position) {
            mGestureCropImageView = gestureCropImageView;
            cropUri = Uri.fromFile(new File(url));
            this.position = position;
            mGestureCropImageView.setCropEnabled(false);
            mGestureCropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            mGestureCropImageView.load(cropUri).initialFrameRect(mFrameRect).execute(new LoadCallback() {
                @Override
                public void onSuccess() {
                    if(context == null){
                        return;
                    }
                    Bitmap bitmap = mGestureCropImageView.getImageBitmap();
                    if(bitmap != null && index == position && imageData.get(index).tempPath.equals(url)) {
                        float bitmapWidth = bitmap.getWidth();
                        float bitmapHeight = bitmap.getHeight();
                        mImageShowView.updateTitleBarColor((int) bitmapWidth, (int) bitmapHeight);
                        updateParsterLayout();
                    }
                }
                @Override
                public void onError(Throwable e) {

                }
            });
        }

        /**
         * 设置裁剪点，马上截容
         */
        public void cropAndSaveImage() {
            mGestureCropImageView.crop(cropUri).execute(new CropCallback() {
                @Override
                public void onSuccess(Bitmap cropped) {
                    Uri saveUri = Uri.fromFile(new File(context.getCacheDir(), "cropped" + ImageUtils.createFileSuffix()));
                    mGestureCropImageView.save(cropped).compressFormat(mCompressFormat).execute(saveUri, new SaveCallback() {
                        @Override
                        public void onSuccess(Uri outputUri) {
                            setResultUri(outputUri);
                            setOverlayViewVizibility(View.GONE);
                            float bitmap1Width = getCropedBitmapWidth();
                            float bitmap11Height = getCropedBitmapHeight();
                            mImageShowView.updateTitleBarColor((int) bitmap1Width, (int) bitmap11Height);
                        }
                        @Override
                        public void onError(Throwable t) {
                        }
                    });
                }
                @Override
                public void onError(Throwable e) {
                }
            });
        }

        /**
         * cropUri moves to url even when bitmap is null, but the view and paster area update only
         * for a non-null bitmap. Filter and effect previews use this, so cropUri names the preview
         * file that saveFilterEffect later commits.
         */
        public void setCurrentBitmap(Bitmap bitmap, String url) {
            cropUri = Uri.fromFile(new File(url));
            if (bitmap != null) {
                mGestureCropImageView.setImageBitmap(bitmap);
                updateParsterLayout();
            }
        }

        /**
         * set url
         * @param url
         */
        public void setCurrentUrl(String url) {
            cropUri = Uri.fromFile(new File(url));
            mGestureCropImageView.load(cropUri).initialFrameRect(mFrameRect).useThumbnail(true).execute(new LoadCallback() {
                @Override
                public void onSuccess() {
                    updateParsterLayout();
                }
                @Override
                public void onError(Throwable e) {
                }
            });
        }

        public void setOverlayViewType(CropImageView.CropMode cropType) {
            mGestureCropImageView.setCropMode(cropType);
        }

        /**
         * Only GONE turns the crop frame off; VISIBLE or INVISIBLE turn it on.
         */
        public void setOverlayViewVizibility(int visibility) {
            mGestureCropImageView.setCropEnabled(visibility != View.GONE);
        }

        protected void setResultUri(Uri uri) {
            // The lookup key is the current image's original path, so updateUrl matches it in its
            // first loop.
            String url = ImageUtils.getPathFromUri(context, uri);
            mImageShowView.updateUrl(imageData.get(index).getPath(), url);
        }

        public CropImageView getCurrentView() {
            // Returns the current page's view, not necessarily this wrapper's own view.
            return adapter.cropViewList.get(index).mGestureCropImageView;
        }

        public int getBitmapWidth() {
            // 0 when no bitmap is loaded; with both sizes 0, updateTitleBarColor sees width >=
            // height and picks the landscape colors.
            return mGestureCropImageView.getImageBitmap() != null ? mGestureCropImageView.getImageBitmap().getWidth() : 0;
        }

        public int getBitmapHeight() {
            return mGestureCropImageView.getImageBitmap() != null ? mGestureCropImageView.getImageBitmap().getHeight() : 0;
        }

        public int getCropedBitmapWidth() {
            return mGestureCropImageView.getCroppedBitmap() != null ? mGestureCropImageView.getCroppedBitmap().getWidth() : 0;
        }

        public int getCropedBitmapHeight() {
            return mGestureCropImageView.getCroppedBitmap() != null ? mGestureCropImageView.getCroppedBitmap().getHeight() : 0;
        }

        public Bitmap getBitmap() {
            return mGestureCropImageView.getImageBitmap();
        }

        /**
         * 贴图区域与当前图片显示区域对齐
         */
        public void updateParsterLayout() {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            if (adapter.cropViewList.get(index).mGestureCropImageView.getImageBitmap() == null) {
                return;
            }

            // Portrait images only call layout() with the image rectangle; landscape and square
            // images also set topMargin so the position survives a later layout pass.
            if (adapter.cropViewList.get(index).mGestureCropImageView.getImageBitmap().getWidth() < adapter.cropViewList.get(index).mGestureCropImageView.getImageBitmap().getHeight()) {
                RectF rectF = adapter.cropViewList.get(index).mGestureCropImageView.mImageRect;
                left = (int) rectF.left;
                right = (int) rectF.right;
                top = (int) rectF.top;
                bottom = (int) rectF.bottom;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
                mParseLayout.setLayoutParams(layoutParams);
                mParseLayout.layout(left, top, right, bottom);
            } else {
                RectF rect = adapter.cropViewList.get(index).mGestureCropImageView.mImageRect;
                left = (int) rect.left;
                right = (int) rect.right;
                top = (int) rect.top;
                bottom = (int) rect.bottom;
                // For an image rectangle of left 0, top 300, right 1080, bottom 1110 this gives a
                // 1080 by 810 box with a top margin of 300.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(right - left, bottom - top);
                params.topMargin = top;
                mParseLayout.setLayoutParams(params);
                mParseLayout.layout(left, top, right, bottom);
            }
        }

        /**
         * 竖图时返回负的 50dp 偏移，否则为 0
         * @return
         */
        public int getPaddingLeft() {
            // Returns 0 when no bitmap is loaded as well as for square or landscape images.
            if (mGestureCropImageView.getImageBitmap() != null) {
                float width = mGestureCropImageView.getImageBitmap().getWidth();
                if (mGestureCropImageView.getImageBitmap().getHeight() > width) {
                    return -SystemUtils.dp2pxInt(context, 50);
                } else {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * 竖图时返回负的 50dp 偏移，否则为 0
         * @return
         */
        public int getPaddingTop() {
            if (mGestureCropImageView.getImageBitmap() != null) {
                float width = mGestureCropImageView.getImageBitmap().getWidth();
                if (mGestureCropImageView.getImageBitmap().getHeight() > width) {
                    return -SystemUtils.dp2pxInt(context, 50);
                } else {
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * 贴图
     */
    class ParsterView implements ImageSetConstract.ParsterView {
        //已贴过的图
        List<View> pasterList = new ArrayList<>();
        /**
         * Asset file names under "paster", read when the paster panel is first opened; each name's
         * array index becomes its thumbnail's view id.
         */
        String[] pasters = AssetsUtils.getFileList(context, "paster");

        /**
         * Stores the paster presenter in the activity field used by the panel's OK button.
         */
        public ParsterView() {
            mParseterPresenter = new ParsterPresenterImpl(this);
        }

        /**
         * 状态重置
         * @param focusedPaster
         */
        final void clearAllLine(HSuperImageViewHasN focusedPaster) {
            // Removes the focus outline from every placed paster except focusedPaster; with null
            // every paster loses focus.
            for (View iv : pasterList) {
                if (focusedPaster != null && iv == focusedPaster) {
                    continue;
                }
                ((HSuperImageViewHasN) iv).setHasFocus(false);
                iv.invalidate();
            }
        }


        /**
         * 贴图生成，点击事件控制
         */
        private void genPaster() {
            int temp = pasters.length % 2;
            int length;
            length = pasters.length / 2;

            // The paster strip layout must provide two LinearLayout children, used as the two
            // thumbnail rows.
            LinearLayout ll1 = (LinearLayout) mParsterLl.getChildAt(0);
            LinearLayout ll2 = (LinearLayout) mParsterLl.getChildAt(1);

            // One 45dp thumbnail per asset with 10px margins. Its id is its index in pasters so
            // the click handler can find the asset again from v.getId().
            for (int i = 0; i < pasters.length; i++) {
                final ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dp2px(context, 45), SystemUtils.dp2px(context, 45));
                layoutParams.setMargins(10, 10, 10, 10);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(AssetsUtils.getImageFromAssets(context, "paster/" + pasters[i]));
                imageView.setId(i);
                imageView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The bitmap is decoded again on every click, so each placed paster has
                        // its own bitmap.
                        final Bitmap bitmap = AssetsUtils.getImageFromAssets(context, "paster/" + pasters[v.getId()]);
                        HSuperImageViewHasN paster;
                        int displayWidth = SystemUtils.getDisplayWidth(context);
                        int bitmapWidth = adapter.cropViewList.get(index).getBitmapWidth();
                        int bitmapHeight = adapter.cropViewList.get(index).getBitmapHeight();
                        // Square and landscape images pass the display width and the image height
                        // to the paster view; portrait images use the shorter constructor.
                        if (bitmapWidth >= bitmapHeight) {
                            paster = new HSuperImageViewHasN(context, bitmap, null, displayWidth, bitmapHeight);
                        } else {
                            paster = new HSuperImageViewHasN(context, bitmap, null);
                        }

                        // Closing a paster takes it out of pasterList as well as the layout, so it
                        // is not included when the pasters are merged.
                        paster.setCloseCallBack(imageView -> {
                            pasterList.remove(imageView);
                            mParseLayout.removeView(imageView);
                        });
                        // When a paster reports that lines should hide, it takes the focus and
                        // every other paster loses it.
                        paster.setHideLineCallBack(hide -> {
                            if (hide) {
                                clearAllLine(paster);
                                paster.setHasFocus(true);
                                paster.invalidate();
                            }
                        });
                        // Each placed paster starts at 100dp square in the container, then every
                        // other paster loses its focus outline.
                        pasterList.add(paster);
                        LinearLayout.LayoutParams layoutParams;
                        layoutParams = new LinearLayout.LayoutParams(SystemUtils.dp2pxInt(context, 100), SystemUtils.dp2pxInt(context, 100));
                        mParseLayout.addView(paster, layoutParams);
                        clearAllLine(paster);
                    }
                });
                // Even indices go to the first row and odd ones to the second: with five pasters,
                // 0, 2 and 4 are on top and 1 and 3 below.
                if (i == 0 || (i > 0 && i % 2 == 0)) {
                    ll1.addView(imageView, layoutParams);
                } else {
                    ll2.addView(imageView, layoutParams);
                }
            }
        }

        /**
         *  贴图合成完成，更新图片
         */
        @Override
        public void getParsterSuccessUrl(Bitmap bitmap, String url, String tempPath) {
            // Records the merged image as the new tempPath for the entry matching url, reloads the
            // page, then asks the show presenter to clean.
            mImageShowView.updateUrl(url, tempPath);
            mShowPresenter.clean();
        }

        /**
         * Empties both the tracked list and the container; showSetView calls it each time the
         * panel is reopened.
         */
        public void removeAll() {
            pasterList.clear();
            if (mParseLayout != null)
                mParseLayout.removeAllViews();
        }
    }

    /**
     * 图片切换
     */
    class VideoSamplePagerAdapter extends PagerAdapter {

        List<LocalMedia> list = new ArrayList<>();
        //展示编辑列表
        ArrayMap<Integer, CropView> cropViewList = new ArrayMap<>();
        LocalMedia url;


        public VideoSamplePagerAdapter(List<LocalMedia> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which
            // onResume relies on after replacing the list.
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            View layout;
            layout = LayoutInflater.from(container.getContext()).inflate(R.layout.post_imgshow_item, null);
            try {
                //进度条
                ProgressWheel pb = layout.findViewById(R.id.pb);
                CropImageView gestureCropImageView = layout.findViewById(R.id.photo_view);

                url = list.get(position);
                pb.setVisibility(View.GONE);
                CropView cropView = new CropView(gestureCropImageView, list.get(position).tempPath, position);

                // Replaces any wrapper already stored for this position, so lookups by index reach
                // the newest page.
                cropViewList.put(position, cropView);

                try {
                    container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return layout;
        }
    }

    /**
     * 赋值操作
     */
    private boolean mIsResult = false;
    /**
     * Reads launch extras. A missing or empty image list becomes an empty list; single camera
     * images are appended and the first becomes the selection. The loop has no break, so the last
     * image whose path matches selectImgUrl sets index; with no match the intent's index stays.
     * Empty tempPath values fall back to the original path so later code can read tempPath
     * directly.
     */
    private void getIntentData() {
        mGpuImageFilterUtils = new GPUImageFilterUtils();
        if(getIntent().hasExtra("fromPage")) {
            fromPage = getIntent().getStringExtra("fromPage");
        }
        index = getIntent().getIntExtra("index", 0);
        fileName = getIntent().getStringExtra("fileName");
        type = getIntent().getStringExtra("type");
        showSetCover = getIntent().getBooleanExtra("showSetCover", true);
        showPaster = getIntent().getBooleanExtra("showPaster", false);
        selectImgUrl = getIntent().getStringExtra("selectImgUrl");
        imageData = getIntent().getParcelableArrayListExtra("imagedata");
        if (imageData == null || imageData.size() == 0) {
            imageData = new ArrayList<>();
        }
        if (getIntent().hasExtra("imagedata_camera_sigle")) {
            imageCameraData = getIntent().getParcelableArrayListExtra("imagedata_camera_sigle");
        }
        if (imageCameraData != null && imageCameraData.size() > 0) {
            imageData.addAll(imageCameraData);
            // 更新实际显示
            selectImgUrl = imageCameraData.get(0).getPath();
        }
        for (int i = 0; i < imageData.size(); i++) {
            if (imageData.get(i).getPath().equalsIgnoreCase(selectImgUrl)) {
                index = i;
            }
            if (TextUtils.isEmpty(imageData.get(i).tempPath)) {
                imageData.get(i).tempPath = imageData.get(i).getPath();
            }
        }
        // When true, the continue button returns imageData as a result instead of opening the post
        // screen.
        mIsResult = getIntent().getBooleanExtra("result_flag", false);
    }

    /**
     * 监听操作；处理各种交互操作
     */
    private void initLisener() {
        mFilterEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mShowPresenter.showLogic(0, isChecked);
            }
        });
        mParseEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowPresenter.showLogic(3, isChecked);
            }
        });
        mCropEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowPresenter.showLogic(1, isChecked);
            }
        });
        mEffectEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowPresenter.showLogic(2, isChecked);
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        // Created first because its constructor sets mShowPresenter, which the checkbox listeners
        // call.
        mImageShowView = new ImageShowView();

        topBar = findViewById(R.id.topBar);
        topBar.hideTopBarLine();
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn));
        topBar.setTopBarBg(getResources().getColor(R.color.transparent));
        // The top bar sits under the status bar, so the status bar height is added as top padding.
        topBar.setPadding(0, SystemUtils.getStatusBarHeight(this), 0, 0);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        mParseLayout = (RelativeLayout) findViewById(R.id.parster_fl);
        mCropEdit = findViewById(R.id.crop_edit);
        mFilterEdit = findViewById(R.id.filter_edit);
        mEffectEdit = findViewById(R.id.effect_edit);
        mParseEdit = findViewById(R.id.parse_edit);

        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.save_img, null);
        save = (SyButton) view.findViewById(R.id.save);
        cancle = (SyButton) view.findViewById(R.id.cancle);
        mViewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
    }

    /**
     * 是否能滑动：编辑状态下禁止 ViewPager 拦截触摸
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Evaluated on every touch, so checking or unchecking a tool takes effect from the next
        // touch event.
        mViewPager.requestDisallowInterceptTouchEvent(mCropEdit.isChecked()||mFilterEdit.isChecked()||mEffectEdit.isChecked()||mParseEdit.isChecked());
        return super.dispatchTouchEvent(ev);
    }

    private ImmersionBar mImmersionBar;

    /**
     * 沉浸黑色，界面一样
     */
    @Override
    public void setStatusBar() {
        // The ImmersionBar instance is kept so onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.1f).init();
    }

    private String fileName;
    private String type;
    /**
     * Builds the pager over imageData and keeps every page alive by setting the offscreen limit to
     * the image count, so the CropView for any index stays created. The title shows position over
     * count; index 2 of 5 images reads "3/5".
     */
    private void initViewPager() {
        adapter = new VideoSamplePagerAdapter(imageData);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(index);
        mViewPager.setOffscreenPageLimit(imageData.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // index is updated first, because the title, the title bar colors, the paster area
                // and every later tool callback read it.
                index = position;
                topBar.setCenterTitle((index + 1) + "/" + imageData.size());
                mImageShowView.updateTitleBarColor(adapter.cropViewList.get(index).getBitmapWidth(), adapter.cropViewList.get(index).getBitmapHeight());
                adapter.cropViewList.get(index).updateParsterLayout();
                // Records a swipe event with the statistics tracker.
                statisticBuilder.setAction("lightbox:side").setActionExt().setTouchFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
        topBar.setVisibility(View.VISIBLE);
        topBar.setCenterTitle((1 + index) + "/" + imageData.size());
        topBar.setCenterTitleTextColor(context.getResources().getColor(R.color.white));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                back();
            }
        });
        topBar.setRightText("继续(" + imageData.size() + ")");
        topBar.setRightTextColor(Color.WHITE);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Unchecking the tools runs each panel's close branch, so pending filter and
                // effect results are written into imageData before it is handed on.
                mCropEdit.setChecked(false);
                mFilterEdit.setChecked(false);
                mEffectEdit.setChecked(false);
                mParseEdit.setChecked(false);
                // In result mode imageData is returned with RESULT_OK; otherwise the app routes to
                // "/app/post" when the shared mode is not normal, or to the activity name it
                // holds.
                if(mIsResult){

                    Intent intent = getIntent();
                    intent.putExtra("extra_result_media", imageData);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    Router router;
                    if(!PostCommentLogicMode.getInstance().isNormal) {
                        router   = new Router("/app/post");
                    }else{
                        router = new Router(PostCommentLogicMode.getInstance().activityName);

                    }
                    router.build().withString("fromPage", fromPage).withParcelableArrayList("extra_result_media", imageData)
                            .navigation(context);
                }
            }
        });
    }

    /**
     * 统计
     */
    private void thisPageStatis(){
        // Called from onResume, so a page view is tracked on each resume.
        statisticBuilder.setCurrentPage("edit_photos",
                LoginDataCenterController.getInstance().userKey).setPageExt("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    /**
     * 返回操作
     */
    private void back() {
        // When a post draft is flagged, a confirm dialog is shown. Confirming broadcasts event
        // 2776, clears the flag and the saved post data, and finishes with result 2776; without
        // the flag the images go back with result 2774. onResume's switch handles the same two
        // codes.
        if (AppPreferencesHelper.getBoolean("post_back_flag", false)) {
            AlertDialogCommonUtil.showTwoButtonDialogText(this,
                    "已经添加的内容将会被清空",
                    "取消",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    },
                    (dialogInterface, i) -> {
                        RxBus.getDefault().post(new EventEntity(2776));
                        AppPreferencesHelper.put("post_back_flag", false);
                        FileUtils.removePreference(context, "save_post_information");
                        dialogInterface.dismiss();
                        setResult(2776);
                        finish();
                    }, true);
        } else {
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("imagedata", imageData);
            setResult(2774, intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        try {
            if (mImmersionBar != null)
                mImmersionBar.destroy();
        } catch (Exception ex) {
            // A failure while releasing ImmersionBar is reported to the crash reporter instead of
            // stopping onDestroy, so super.onDestroy still runs.
            CrashReport.postCatchedException(new Throwable(ex));
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage message) {
        // Closes this screen when an event named for either post route arrives.
        if("/app/post".equals(message.getName())|| "/app/post1".equals(message.getName())){
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the superclass is skipped, so back() alone decides what happens.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 取消activity栈后，需要控制返回
     */
    @Override
    protected void onResume() {
        // Reads the back type a later screen left in the shared PostCommentLogicMode. 2774 with
        // post_img_back_flag reloads the image list from that shared state; 2776 resets the type
        // and finishes with 2776, passing the result up the stack.
        switch (PostCommentLogicMode.getInstance().mPostBackType) {
            case 2774:{//返回向从编辑界面返回时，刷新数据

                if (AppPreferencesHelper.getBoolean("post_img_back_flag", false)) {
                    imageData = PostCommentLogicMode.getInstance().mPostBackList;
                    AppPreferencesHelper.put("post_img_back_flag", false);
                    PostCommentLogicMode.getInstance().mPostBackType = 0;
                    // Keeps index within the new list: index 4 with three images becomes 2.
                    if(index > imageData.size() - 1) {
                        index = imageData.size() - 1;
                    }
                    for (int i = 0; i < imageData.size(); i++) {
                        if(TextUtils.isEmpty(imageData.get(i).tempPath)) {
                            imageData.get(i).tempPath = imageData.get(i).getPath();
                        }
                    }
                    // The map is cleared and notifyDataSetChanged rebuilds all pages, since
                    // getItemPosition returns POSITION_NONE; the offscreen limit and title are
                    // then reset for the new count.
                    selectImgUrl = imageData.get(index).getPath();
                    adapter.list = imageData;
                    adapter.cropViewList.clear();
                    adapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(index);
                    mViewPager.setOffscreenPageLimit(imageData.size());
                    topBar.setCenterTitle((index + 1) + "/" + imageData.size());
                    topBar.setCenterTitleTextColor(getResources().getColor(R.color.white));
                    topBar.setRightText("继续(" + imageData.size() + ")");
                    topBar.setRightTextColor(Color.WHITE);
                    EventEntity ev = new EventEntity();
                    ev.medias = imageData;
                    ev.what = 2774;
                    // Sends the refreshed list with code 2774 to RxBus subscribers.
                    RxBus.getDefault().post(ev);
                }
                break;
            }
            case 2776: {//上一个页面返回是需要处理的返回
                PostCommentLogicMode.getInstance().mPostBackType = 0;
                setResult(2776);
                finish();
                break;
            }
        }
        thisPageStatis();
        super.onResume();
    }


    /**
     * 图片展示，相关所有编辑操作
     */
    private class ImageShowView implements ImageSetConstract.PostImageShowView {

        public ImageShowView() {
            // Sets the activity's mShowPresenter, so initView creates this object before any
            // listener is attached.
            mShowPresenter = new ShowImagePresenterImpl(this);
        }

        @Override
        public void updateUrl(String url, Bitmap bitmap) {
            // Preview only: the page shows bitmap and its cropUri moves to url, while imageData
            // stays unchanged until saveFilterEffect.
            adapter.cropViewList.get(index).setCurrentBitmap(bitmap, url);
        }

        @Override
        public void updateTitleBarColor(int width, int height) {
            if (width >= height) {
                topBar.setCenterTitleTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn_green));
                topBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            } else {
                topBar.setCenterTitleTextColor(context.getResources().getColor(R.color.white));
                topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn));
                topBar.setRightTextColor(Color.WHITE);
            }

        }

        @Override
        public void updateUrl(String url, String tempPath) {
            boolean isChange = false;
            for (int i = 0; i < imageData.size(); i++) {
                if (imageData.get(i).getPath().equalsIgnoreCase(url)) {
                    imageData.get(i).tempPath = tempPath;
                    isChange = true;
                    break;
                }
            }
            if(!isChange) {
                for(int i = 0; i < imageData.size(); i++) {
                    if(imageData.get(i).tempPath.equalsIgnoreCase(url)) {
                        imageData.get(i).tempPath = tempPath;
                        break;
                    }
                }
            }
            adapter.cropViewList.get(index).setCurrentUrl(tempPath);
        }

        @Override
        public void updateUrl(String path, String newPath, Bitmap bitmap) {
            boolean isChange = false;
            for (int i = 0; i < imageData.size(); i++) {
                if (imageData.get(i).getPath().equalsIgnoreCase(path)) {
                    imageData.get(i).tempPath = newPath;
                    isChange = true;
                    break;
                }
            }
            if(!isChange) {
                for(int i = 0; i < imageData.size(); i++) {
                    if(imageData.get(i).tempPath.equalsIgnoreCase(path)) {
                        imageData.get(i).tempPath = newPath;
                        break;
                    }
                }
            }
            adapter.cropViewList.get(index).setCurrentBitmap(bitmap, newPath);
        }

        @Override
        public void showSetView(int state, boolean show) {
            switch (state) {
                case 0: {//滤镜
                    if (show) {
                        if (mFilterView == null) {
                            mFilterDoView = new FiletrView();
                            mFilterView = ((ViewStub) findViewById(R.id.filter_stub)).inflate();
                            mFilterRecycleView = mFilterView.findViewById(R.id.filter_list);
                            mFilterPresenter.doEffectList(context);
                        } else {
                            // Reopening the filter panel scrolls back to the start and selects
                            // entry 0.
                            mFilterRecycleView.getLayoutManager().scrollToPosition(0);
                            mPostBottomFilterAdapter.setDefalt(0);
                            mFilterView.setVisibility(View.VISIBLE);
                        }
                        mCropEdit.setChecked(false);
                        mEffectEdit.setChecked(false);
                        mParseEdit.setChecked(false);
                    } else {
                        if (mFilterView != null) {
                            mFilterView.setVisibility(View.GONE);
                            // Closing the filter panel commits the previewed file to the current
                            // image's tempPath.
                            mImageShowView.saveFilterEffect();
                        }
                    }
                    break;
                }
                case 1: {//裁剪
                    if (show) {
                        if (mCropView == null) {
                            mCropView = ((ViewStub) findViewById(R.id.crop_stub)).inflate();
                            mCropOkBtn = (SyImageView) mCropView.findViewById(R.id.crop_ok);
                            mmCropCancleBtn = (SyImageView) mCropView.findViewById(R.id.crop_cancle);
                            mCheckCrop11 = (SyCheckBox) mCropView.findViewById(R.id.check_crop11);
                            mCheckCrop11.setChecked(true);
                            mCheckCrop23 = (SyCheckBox) mCropView.findViewById(R.id.check_crop23);
                            mCheckCrop34 = (SyCheckBox) mCropView.findViewById(R.id.check_crop34);
                            // Cropping is asynchronous; unchecking the crop tool hides the panel
                            // and turns the frame off while the crop is saved.
                            mCropOkBtn.setOnClickListener(v -> {
                                    adapter.cropViewList.get(index).cropAndSaveImage();
                                    mCropEdit.setChecked(false);
                            });
                            mmCropCancleBtn.setOnClickListener(v -> mCropEdit.setChecked(false));
                            // The three ratio boxes act as one choice: checking one sets the crop
                            // mode and unchecks the other two.
                            mCheckCrop11.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    adapter.cropViewList.get(index).setOverlayViewType(CropImageView.CropMode.SQUARE);
                                    mCheckCrop23.setChecked(false);
                                    mCheckCrop34.setChecked(false);
                                }
                            });
                            mCheckCrop23.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    adapter.cropViewList.get(index).setOverlayViewType(CropImageView.CropMode.RATIO_4_3);
                                    mCheckCrop11.setChecked(false);
                                    mCheckCrop34.setChecked(false);
                                }
                            });
                            mCheckCrop34.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    adapter.cropViewList.get(index).setOverlayViewType(CropImageView.CropMode.RATIO_3_4);
                                    mCheckCrop11.setChecked(false);
                                    mCheckCrop23.setChecked(false);
                                }
                            });
                            mCheckCrop11.setChecked(true);
                        } else {
                            mCheckCrop11.setChecked(true);
                            mCropView.setVisibility(View.VISIBLE);
                        }
                        // Turns the crop frame on for the current page only.
                        adapter.cropViewList.get(index).setOverlayViewVizibility(View.VISIBLE);
                        mFilterEdit.setChecked(false);
                        mEffectEdit.setChecked(false);
                        mParseEdit.setChecked(false);
                    } else {
                        if (mCropView != null) {
                            mCropView.setVisibility(View.GONE);
                            // The crop frame is turned off only on the page current when the panel
                            // closes.
                            adapter.cropViewList.get(index).setOverlayViewVizibility(View.GONE);
                        }
                    }
                    break;
                }

                case 2: {//美颜
                    if (show) {
                        if (mEffectView == null) {
                            mEffectDoView = new EffectView();
                            mEffectView = ((ViewStub) findViewById(R.id.effect_stub)).inflate();
                            mEffectRecycleView = mEffectView.findViewById(R.id.effect_list);
                            // The effect presenter delivers the list back through
                            // EffectView.initEffectList.
                            mEffectPresenter.initEffect(context);
                        } else {
                            mEffectRecycleView.getLayoutManager().scrollToPosition(0);
                            mPostBottomEffectAdapter.setDefalt(0);
                            mEffectView.setVisibility(View.VISIBLE);
                        }
                        mFilterEdit.setChecked(false);
                        mCropEdit.setChecked(false);
                        mParseEdit.setChecked(false);
                    } else {
                        if (mEffectView != null) {
                            // The panel is hidden before the Masaike save so isMasaike turns
                            // false. The previewed effect is committed to tempPath first; the
                            // Masaike save then finishes asynchronously and writes tempPath again.
                            mEffectView.setVisibility(View.GONE);
                            mImageShowView.saveFilterEffect();
                            if(mSeekViewStub != null) {
                                mSeekViewStub.setVisibility(View.GONE);
                            }
                            /**
                             * 马赛克保存
                             */
                            mEffectDoView.doMasaikeView(false, true);
                        }
                    }
                    break;
                }
                case 3: {//贴图
                    if (show) {
                        if (mParsterView == null) {
                            mParsterDoView = new ParsterView();
                            mParsterView = ((ViewStub) findViewById(R.id.paster_stub)).inflate();
                            mParseHorizontalScrollView = (HorizontalScrollView) mParsterView.findViewById(R.id.hs);
                            mParsterLl = (LinearLayout) mParsterView.findViewById(R.id.paster);
                            mParseCancle = (SyImageView) mParsterView.findViewById(R.id.parse_cancle);
                            mParseOk = (SyImageView) mParsterView.findViewById(R.id.parse_ok);

                            // Needs mParsterLl found first, since thumbnails are added to its two
                            // rows.
                            mParsterDoView.genPaster();

                            mParseOk.setOnClickListener(v -> {
                                        // The paster list, the page's bitmap, its tempPath and the
                                        // portrait offsets go to the presenter before unchecking
                                        // removes the paster views from the layout; the merged
                                        // result returns through getParsterSuccessUrl.
                                        adapter.cropViewList.get(index).mGestureCropImageView.getActualCropRect();
                                        mParseterPresenter.parsterTask(PostImageShowActivity.this, mParsterDoView.pasterList, adapter.cropViewList.get(index).getBitmap(),
                                                imageData.get(index).tempPath,
                                                adapter.cropViewList.get(index).getPaddingLeft(),
                                                adapter.cropViewList.get(index).getPaddingTop());
                                        mParseEdit.setChecked(false);
                                    }
                            );
                            mParseCancle.setOnClickListener(v -> mParseEdit.setChecked(false));

                        } else {
                            // Reopening drops pasters left from last time, because closing removes
                            // their views but keeps pasterList.
                            mParsterDoView.removeAll();
                            mParseHorizontalScrollView.scrollTo(0, 0);
                            mParsterView.setVisibility(View.VISIBLE);
                        }
                        mFilterEdit.setChecked(false);
                        mCropEdit.setChecked(false);
                        mEffectEdit.setChecked(false);
                    } else {
                        if (mParsterView != null) {
                            mParsterView.setVisibility(View.GONE);
                            mParseLayout.removeAllViews();
                        }
                    }
                    break;
                }
                default: {//清除所有编辑状态
                    cleanView();
                    break;
                }

            }
        }



        @Override
        public boolean isToNext() {
            // True only when no edit tool is checked.
            return !(mCropEdit.isChecked() || mFilterEdit.isChecked() || mEffectEdit.isChecked() || mParseEdit.isChecked());
        }

        @Override
        public void saveFilterEffect() {
            // Commits the page's current file, which a filter or effect preview may have moved to
            // a temporary render, as the current image's tempPath.
            imageData.get(index).tempPath = adapter.cropViewList.get(index).cropUri.getPath();
        }

        @Override
        public void cleanView() {
            // Unchecking each box runs that tool's close branch through its listener.
            mFilterEdit.setChecked(false);
            mCropEdit.setChecked(false);
            mEffectEdit.setChecked(false);
            mParseEdit.setChecked(false);
        }
    }


}
