/*
 * Shows a live camera preview, takes one photo, saves it to a file, crops it on a worker thread
 * and then opens the image display screen. A shutter tap calls takeCamera, which blocks repeat
 * shots. The CameraView callback then decodes the JPEG bytes, rotates or mirrors the bitmap,
 * writes it to a file and hands the path to a single-thread executor for cropping. The cropped
 * path, or the uncropped one on failure, comes back through cropHandler on the main looper.
 * cropHandler builds the intent together with photos already held in the shared picker config.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.utils.PhotoUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.face.utils.CameraUtil;
import com.selvarix.soyoungapp.face.utils.FaceBitmapUtils;
import com.selvarix.soyoungapp.ui.main.writepost.image.CropUtils;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.PostImageShowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraFragment extends Fragment {



    //底部操作栏
    private LinearLayout mLlHomecameraBottom;
    /**
     * Left slot of the bottom bar; initView makes it INVISIBLE rather than GONE, so it still takes
     * up its space in the layout.
     */
    private RelativeLayout mHomecameraBottomRelativeLeft;


    /**
     * Photos chosen earlier in the picker, taken from config in initViewData or replaced by a new
     * empty list when the config holds none, so the size check in cropHandler can run.
     */
    protected List<LocalMedia> selectionMedias;
    private PictureSelectionConfig config;



    /**
     * Display size in pixels, read once in initViewData to size the bottom bar.
     */
    private int screenWidth, screenHeight;
    private int menuPopviewHeight;//底部操作栏的高度

    private CameraView mSurfaceView;






    private View mView;
    private ImageView mIvCamera;
    private ImageView mCameraFrontBack;
    private ImageView mFlashLight;
    private ImageView mFaceAlbum;
    private ImageView face_album_bg;
    private ImageView mCameraClose;

    public static CameraFragment getInstance() {
        return new CameraFragment();
    }

    /**
     * 处理裁剪以后的回调，跳转到图片展示页
     */
    public Handler cropHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The result is dropped when the fragment has no activity or that activity is closing,
            // because the intent needs a live activity to start from.
            if(getActivity()==null||(getActivity()!=null&&getActivity().isFinishing()))
            {
                return;
            }
            // msg.obj is the cropped file path, or the original photo path if cropping threw; both
            // senders use what=1.
            String path = (String) msg.obj;
            Intent intent = new Intent(getActivity(), PostImageShowActivity.class);
            intent.putExtra("fromPage", mFromPage);
            intent.putExtra("extra_result_media_type", 1);

            //加入之前已选择的图片
             if (selectionMedias.size() > 0) {
                 intent.putParcelableArrayListExtra("imagedata", (ArrayList) selectionMedias);
             }

            // The new photo goes in as a one-item list converted to media entries. The screen is
            // started from the host activity, so the result for request code 2774 reaches the
            // activity's onActivityResult, not this fragment's.
            List<String> strings=new ArrayList<>();
            strings.add(path);
            //单独传入拍摄的照片
            intent.putParcelableArrayListExtra("imagedata_camera_sigle", PictureSelector.getMedicalList(strings));

            ((Activity) mContext).startActivityForResult(intent, 2774);
        }
    };
    /**
     * Host context, set in onAttach; cropHandler casts it to Activity, and the crop task passes it
     * to CropUtils.
     */
    Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up, filled and wired in this order, because initViewData and
        // setListener use the fields that initView assigns.
        mView=inflater.inflate(R.layout.fragment_post_camera_,null);
        initView();
        initViewData();
        setListener();
        return mView;
    }

    private void initView() {
        mSurfaceView = (CameraView) mView.findViewById(R.id.surfaceView);
        // 4:3 preview; initViewData gives the bottom bar whatever height is left below a 4:3 area
        // of full screen width.
        mSurfaceView.setAspectRatio(DEFAULT_ASPECT_RATIO);
        mIvCamera = (ImageView) mView.findViewById(R.id.img_camera);
        mCameraFrontBack = (ImageView) mView.findViewById(R.id.camera_frontback);
        mFlashLight = (ImageView) mView.findViewById(R.id.flash_light);
        mFaceAlbum = (ImageView) mView.findViewById(R.id.face_album);
        face_album_bg = (ImageView) mView.findViewById(R.id.face_album_bg);
        //底部操作栏
        mLlHomecameraBottom = (LinearLayout) mView.findViewById(R.id.homecamera_bottom_relative);
        mCameraClose = (ImageView) mView.findViewById(R.id.camera_close);
        mHomecameraBottomRelativeLeft = (RelativeLayout) mView.findViewById(R.id.homecamera_bottom_relative_left);
        mHomecameraBottomRelativeLeft.setVisibility(View.INVISIBLE);


    }
    private void initViewData()
    {
        // Shared picker config singleton; when its selectionMedias list is non-null, this fragment
        // holds that same list object.
        config =PictureSelectionConfig.getInstance();

        selectionMedias = config.selectionMedias;
        if (selectionMedias == null) {
            selectionMedias = new ArrayList<>();
        }

        //获取SD卡中最新的一张图
        try {
            // The Pair's second element is the file path of the newest image, shown as a scaled
            // thumbnail on the album button.
            Pair pair = PhotoUtil.getLatestImage(mContext);
            if (pair != null) {
                Bitmap bitmap = BitmapUtils.decodeScaledBitmap((String) pair.second);
                if (bitmap != null){
                    mFaceAlbum.setImageBitmap(bitmap);
                }
                // The button is shown even when decoding returns null; it just has no thumbnail.
                mFaceAlbum.setVisibility(View.VISIBLE);
            } else {
                // With no image found, the thumbnail view is hidden and a fixed album icon is
                // shown in the background view instead.
                mFaceAlbum.setVisibility(View.GONE);
                face_album_bg.setImageResource(R.drawable.face_album);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //底部操作栏占据预览区域以外的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Multiplying before dividing keeps integer precision. On a 1080 x 1920 screen, 1080 * 4 /
        // 3 = 1440, which leaves 1920 - 1440 = 480 px for the bar.
        menuPopviewHeight = screenHeight - screenWidth * 4 / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menuPopviewHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mLlHomecameraBottom.setLayoutParams(params);
    }
    private void setListener()
    {
        // Captured JPEG bytes reach onPictureTaken through this callback.
        if(mSurfaceView!=null)
        mSurfaceView.addCallback(mCallback);
//中心点击事件
        mIvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeCamera();
            }
        });

//        前后镜头
        mCameraFrontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSurfaceView != null) {
                    // facing is the one before the toggle. Going to the front camera forces flash
                    // off and hides its button. Going back shows the button with the off icon.
                    int facing = mSurfaceView.getFacing();
                    mSurfaceView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);
                    if (facing == CameraView.FACING_BACK) {
                        mSurfaceView.setFlash(CameraView.FLASH_OFF);
                        mFlashLight.setVisibility(View.GONE);
                    } else {
                        mFlashLight.setVisibility(View.VISIBLE);
                        mFlashLight.setImageResource(R.drawable.post_ic_flash_off);
                    }
                }
            }
        });
//        闪光灯
        mFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSurfaceView != null) {
                    // Only off and on are toggled; any other mode the view reports is switched to
                    // off.
                    if (mSurfaceView.getFlash() == CameraView.FLASH_OFF) {
                        mSurfaceView.setFlash(CameraView.FLASH_ON);
                        mFlashLight.setImageResource(R.drawable.post_ic_flash_on);
                    } else {
                        mSurfaceView.setFlash(CameraView.FLASH_OFF);
                        mFlashLight.setImageResource(R.drawable.post_ic_flash_off);
                    }
                }
            }
        });
        //取消按钮
        mCameraClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the crop thread and removes crop results still queued on the handler.
        // onPictureTaken creates a new executor if another shot arrives.
        cropExecutor.shutdown();
        cropHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is not in the foreground; onResume reopens it.
        mSurfaceView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the shutter. After a shot, isTakeCamera stays true until the fragment resumes.
        isTakeCamera = false;
        mSurfaceView.start();
        // The icon follows the CameraView flash mode, which is kept across pause and resume.
        mFlashLight.setImageResource(mSurfaceView.getFlash() == CameraView.FLASH_ON ?
                R.drawable.post_ic_flash_on : R.drawable.post_ic_flash_off);
    }


    /**
     * Preview ratio, applied to the view in initView.
     */
    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);

    /**
     * Guard against double capture; takeCamera sets it and onResume clears it.
     */
    boolean isTakeCamera = false;

//            拍照回调

    ExecutorService cropExecutor= Executors.newSingleThreadExecutor();
    /**
     * Capture callback in which only onPictureTaken does work. Decoding, rotation and saving
     * happen inside the callback itself, and only cropping moves to cropExecutor.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            //旋转或镜像后保存，再在子线程裁剪
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // Millisecond timestamp file name in the app's image directory; the crop task and the
            // fallback message both use this same path.
            final String picPath=FenbeRexSDCardUtil.getImageSubDir() + File.separator + System.currentTimeMillis() + ".jpeg";

            if(bitmap.getWidth()>bitmap.getHeight())
            {//肯定旋转了，要旋转回来
                bitmap = CameraUtil.getInstance().rotateBitmap(
                        cameraView.getFacing(), cameraView.getFacing() == 1 ? 270 : 90,
                        bitmap);
            }else {
                //不用旋转，是否需要翻转，镜像
                if (cameraView.getFacing() == CameraView.FACING_FRONT){
                    bitmap =  CameraUtil.flipBitmap(bitmap,true,false);
                }
            }


            // The bitmap is written as JPEG at quality 95 before it is recycled. Its memory is
            // released right after, and cropping reads the file rather than the bitmap.
            FaceBitmapUtils.saveBitmap(mContext,bitmap, picPath, 95);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
//进行裁切
            if(cropExecutor==null||cropExecutor.isShutdown())cropExecutor= Executors.newSingleThreadExecutor();
            // Runs on the executor's thread. CropUtils errors are reported through CrashReport,
            // and the uncropped picPath is sent so the display screen still opens.
            cropExecutor.execute(()->{
                try
                {
                    String outputPath= CropUtils.getCroppedBitmap(mContext, Uri.parse(picPath)).getPath();
                    Message msg=cropHandler.obtainMessage();
                    msg.obj=outputPath;
                    msg.what=1;
                    cropHandler.sendMessage(msg);

                }catch (Exception e)
                {
                    //裁剪失败时使用原图
                    Message msg=cropHandler.obtainMessage();
                    msg.obj=picPath;
                    msg.what=1;
                    cropHandler.sendMessage(msg);
                    CrashReport.postCatchedException(e);
                }

            });
        }
    };
    /**
     * Taps are ignored while a capture is pending; the flag is cleared only in onResume, not when
     * the picture arrives.
     */
    public void takeCamera() {
        if (!isTakeCamera) {
            isTakeCamera = true;
            mSurfaceView.takePicture();
        }
    }
    /**
     * Source page tag forwarded as the fromPage extra; it is null unless setFromPage ran before
     * the crop result arrives.
     */
    private String mFromPage;

    /**
     * 设置来源页面，跳转图片展示页时传递
     * @param from 来源页面
     */
    public void setFromPage(String from) {
        this.mFromPage = from;
    }
}
