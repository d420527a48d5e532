/*
 * Drives the legacy Android camera API so that preview frames reach the engine. A static singleton
 * opens the front or back camera and picks the smallest supported preview size that covers the
 * size VideoMgr asks for. It sets NV21 and the first supported frame-rate range, then passes each
 * frame, with a computed rotation, to VideoCapturer. init must run before openCamera so that the
 * stored display rotation is current. On API 23 and later, a background thread polls the camera
 * permission once a second after a request and calls NativeEngine.resetCamera once it is granted.
 */
package com.alvivan.voiceengine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class CameraMgr {
	static String tag = "ALVIVAN:" + CameraMgr.class.getSimpleName();
	
	private Camera camera = null;
	private byte[] mBuffer;
	Camera.Parameters camPara = null;
	private SurfaceTexture mSurfaceTexture = null;
	/**
	 * Shared by every caller: startCapture overwrites it from VideoMgr, switchCamera flips it, and
	 * each frame reports it as the facing.
	 */
	private static boolean isFrontCamera = true;
	private String camWhiteBalance; // 白平衡
	private String camFocusMode;
	private SurfaceView svCamera = null;
	private TextureView tvCamera = null;
	private SurfaceTexture stCamera = null;
	private long lastTicks = 0L;
	/**
	 * Display rotation in degrees (0, 90, 180 or 270), captured by init and used by openCamera.
	 */
	static private int screenOrientation = 0;
	/**
	 * Frame rotation in degrees computed by openCamera and passed with every frame; it keeps its
	 * old value if no camera matches the requested facing.
	 */
	private static int orientation = 0;
	/**
	 * Created eagerly through the private constructor; every static entry point acts on this
	 * object, not on one built with the SurfaceView constructor.
	 */
	private static CameraMgr instance = new CameraMgr();
    private static Context context = null;

	/**
	 * Holds at most one polling thread: startRequestPermissionForApi23 replaces it and
	 * stopRequestPermissionForApi23 clears it.
	 */
	private static PermissionCheckThread mPermissionCheckThread = null;	
	private static class PermissionCheckThread extends Thread {
		public void run() {
			try
			{
				Log.i(tag, "PermissionCheck starts...");
				// The context is read once, so a later init call does not change what this run
				// checks.
				Context context = CameraMgr.context;
				while(true) {
					// An interrupt that arrives during the sleep throws InterruptedException
					// instead, which also ends the loop through the catch below.
					if(Thread.interrupted()) break;
					Thread.sleep(1000);
					Log.i(tag, "PermissionCheck starts...running");
					// Without an Activity context the loop never checks the permission and ends
					// only when interrupted.
					if(null==context || !(context instanceof Activity)) {
						continue;
					}
					int perCam = ContextCompat.checkSelfPermission((Activity)context, Manifest.permission.CAMERA);
					if(PackageManager.PERMISSION_GRANTED==perCam) {
						// The grant is acted on once: the camera is reset and the thread exits.
						NativeEngine.resetCamera();
						break;
					}
				}
			}catch(InterruptedException e) {
				Log.i(tag, "PermissionCheck interrupted");
			}catch(Throwable e) {
				Log.e(tag, "PermissionCheck caught a throwable:" + e.getMessage());
			}
			
			Log.i(tag, "PermissionCheck exit");
		}
	}

	/**
     * 设置当前上下文环境
     * 
     * @param ctx Activity
     */
	static public void init(Context ctx ) {
        // A non-Activity context is still stored, but it resets the rotation to 0 and the
        // permission code skips it.
        context = ctx;
        if (context instanceof Activity) {
	        // For example, ROTATION_90 stores 90; an unexpected value leaves the previous rotation
	        // in place.
	        int ori =( (Activity) context).getWindowManager().getDefaultDisplay().getRotation();
	        switch (ori)
	        {
	        case Surface.ROTATION_0:
	            screenOrientation = 0;
	            break;
	        case Surface.ROTATION_90:
	        	screenOrientation = 90;
	            break;
	        case Surface.ROTATION_180:
	            screenOrientation = 180;
	            break;
	        case Surface.ROTATION_270:
	        	screenOrientation = 270;
	            break;
	        default:
	            break;
	        }
        } else {
            screenOrientation = 0;
        }
    }
	
	private CameraMgr() {}

	public CameraMgr(SurfaceView sv) {
		svCamera = sv;
	}

	static public void startCapture() {
		Log.e(tag, "start capture is called");
		// The facing is reread from VideoMgr on each start, so an earlier switchCamera toggle does
		// not carry over.
		isFrontCamera = VideoMgr.isFrontCamera();
		getInstance().openCamera(isFrontCamera);
	}
	
	/**
	 * Returns false below Android M, without an Activity context, or when targetSdkVersion is
	 * below 23. Otherwise it returns true whether or not the permission was already held. After an
	 * exception it returns requested, which is true only once the target-SDK check has passed.
	 */
	static public boolean startRequestPermissionForApi23() {
		Context context = CameraMgr.context;
		// once the permission check is reached, a failure still reports true
		boolean requested = false;
		
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && null!=context && context instanceof Activity) {
				//Adnroid6.0以上系统，且SDK版本在23以上 才需要请求权限
				int tarSdk = context.getApplicationInfo().targetSdkVersion;
				if(tarSdk>=23) {
					requested = true;
					int perCam = ContextCompat.checkSelfPermission((Activity)context, Manifest.permission.CAMERA);
					if(perCam != PackageManager.PERMISSION_GRANTED) {
						Log.e(tag, "Request for camera permission");
						// The request result is not handled here, so the polling thread started
						// below is what detects the grant.
						ActivityCompat.requestPermissions((Activity)context, new String[]{ Manifest.permission.CAMERA }, 1 );
						
						// Any earlier poller is interrupted and awaited for up to 2 s, so that
						// only one poller runs.
						if(null!=CameraMgr.mPermissionCheckThread) {
							CameraMgr.mPermissionCheckThread.interrupt();
							CameraMgr.mPermissionCheckThread.join(2000);
						}
						CameraMgr.mPermissionCheckThread = new PermissionCheckThread();
						if(null!=CameraMgr.mPermissionCheckThread) {
							CameraMgr.mPermissionCheckThread.start();
						}
					}else {
						Log.i(tag, "Already got camera permission");
					}
				}else {
					return false;
				}
			}else {
				return false;
			}
		}catch(Throwable e) {
			Log.e(tag, "Exception for startRequirePermiForApi23");
			e.printStackTrace();
			return requested;
		}
		
		return true;
	}
	
	/**
	 * Does nothing when no poller exists; otherwise it waits up to 2 s for the poller to stop
	 * before dropping it.
	 */
	static public void stopRequestPermissionForApi23() {		
		try {
			if(null!=CameraMgr.mPermissionCheckThread) {
				CameraMgr.mPermissionCheckThread.interrupt();
				CameraMgr.mPermissionCheckThread.join(2000);
				CameraMgr.mPermissionCheckThread = null;
			}
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}

	static public void stopCapture() {
		Log.e(tag, "stop capture is called.");
		getInstance().closeCamera();
	}

	static public void switchCamera() {
		Log.e(tag, "switchCamera is called.");
		isFrontCamera = !isFrontCamera;
		// openCamera would close an open camera by itself; the explicit close keeps the toggle and
		// the reopen in an obvious order.
		getInstance().closeCamera();
		getInstance().openCamera(isFrontCamera);
	}

	public static CameraMgr getInstance() {
		return instance;
	}

	/**
	 * The callback is detached and the preview stopped before release, and then the offscreen
	 * texture is freed. It does nothing when nothing is open and always returns 0.
	 */
	public int closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
		return 0;
	}

	/**
	 * Logs the facing and mounting orientation of every camera, then the formats, fps ranges and
	 * preview sizes of cam. Parameter errors are printed and swallowed, so this logging cannot
	 * abort openCamera.
	 */
	private void dumpCameraInfo(Camera cam, int index) {
		Log.d(tag, "============ Camera Info (" + index + ")============ ");
		int cameraNum = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new CameraInfo();
		for (int j = 0; j < cameraNum; j++) {
			Camera.getCameraInfo(j, cameraInfo);
			Log.d(tag,
					"facing : " + cameraInfo.facing + "orientation : "
							+ cameraInfo.orientation);
			Log.d(tag, cameraInfo.toString());

		}
		try {

			Camera.Parameters parameters = cam.getParameters();
			Log.d(tag, "============ support format ============ ");
			List<Integer> formatList = parameters.getSupportedPreviewFormats();
			Iterator<Integer> separatorsIterator = formatList.iterator();
			while (separatorsIterator.hasNext()) {
				Log.d(tag, "support format " + separatorsIterator.next());
			}

			Log.d(tag, "============ support FpsRange ============ ");
			List<int[]> fpsRangeList = parameters.getSupportedPreviewFpsRange();
			Iterator<int[]> fpsRangeIterator = fpsRangeList.iterator();
			while (fpsRangeIterator.hasNext()) {
				int[] fpsRnage = fpsRangeIterator.next();
				Log.d(tag, "support range " + fpsRnage[0] + " - " + fpsRnage[1]);
			}

			Log.d(tag, "============ Preview Size ============ ");
			List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
			Iterator<Camera.Size> sizeIterator = sizeList.iterator();
			Camera.Size s = null;
			while (sizeIterator.hasNext()) {
				s = sizeIterator.next();
				Log.d(tag, "support size " + s.width + " x " + s.height);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the format, rate and size from camPara, the object built in openCamera, rather than
	 * asking the camera again. It then re-queues mBuffer with addCallbackBuffer after each frame.
	 */
	Camera.PreviewCallback alvivanPreviewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			try {
				int type = camPara.getPreviewFormat();
				int fps = camPara.getPreviewFrameRate();
				Camera.Size sSize = camPara.getPreviewSize();
				int[] rangFps = new int[2];
				camPara.getPreviewFpsRange(rangFps);
				
				int w = sSize.width;
				int h = sSize.height;
				VideoCapturer.VideoCaptuered(data, data.length, fps, orientation,isFrontCamera, w, h,
						type);
				
				if(null!=camera) {
					camera.addCallbackBuffer(CameraMgr.this.mBuffer);
				}

			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	};

	
    
    /**
     * Returns the smallest supported size whose width and height both reach the request, with the
     * sides swapped when orientation is 90 or 270. For example, a 640x480 request at 90 needs 480
     * wide by 640 high: 640x480 fails (height ratio 0.75), while 1280x720 and 1920x1080 pass, and
     * 1280x720 wins with 921600 pixels. Returns null when no size qualifies.
     */
    protected Size getCloselyPreSize(int surfaceWidth, int surfaceHeight, List<Camera.Size> previewSizes, boolean bSmaller)  
    {  
        int ReqTmpWidth = surfaceWidth;
        int ReqTmpHeight = surfaceHeight;  

        // remove the preview size not satisfit the current df ved size.  
        List<Camera.Size> filtedPreviewSizes = new ArrayList<Camera.Size>();

	        // use the same w h
	        if(orientation == 90 || orientation == 270)  // portrait
	        {  
	            ReqTmpWidth = surfaceHeight;  
	            ReqTmpHeight = surfaceWidth;  
	        }
	         
	        // the bigger than or equaled df size.
	        for(Size s:previewSizes)  
	        {  
	        	float wRatio = s.width/(float)ReqTmpWidth;
	        	float hRatio = s.height/(float)ReqTmpHeight;
	        	
	            if(wRatio>=1.0 && hRatio>=1.0)  
	            {  
	                filtedPreviewSizes.add(s);  
	            }  
	        }  
  
        // select the least size one  
        int leastSize = 0;  
        Camera.Size retSize = null;
        for(Size s:filtedPreviewSizes)  
        {
        	// A leastSize of 0 marks that no candidate has been taken yet, so the first filtered
        	// size always becomes the initial choice.
        	if(leastSize == 0) 
        	{
        		leastSize = s.width*s.height;
        		retSize = s;
        	}
        	else if(s.width*s.height < leastSize)
        	{
        		leastSize = s.width*s.height;
        		retSize = s;
        	}
        }
        
        return retSize;
    }  
	/**
	 * 打开Camera
     *
     * @param bFront true: 前置 false: 后置
	 */
	public int openCamera(boolean bFront) {

		if(camera != null) {
			closeCamera();
		}

		// If no camera has the requested facing, camera 0 is opened.
		int index = 0;
		int cameraNum = Camera.getNumberOfCameras();

		for (int i = 0; i < cameraNum; i++) {
			CameraInfo ci = new CameraInfo();
			Camera.getCameraInfo(i, ci);
			if (bFront && ci.facing == CameraInfo.CAMERA_FACING_FRONT) {
				index = i;
				//前置
				orientation = (360-ci.orientation+360-screenOrientation)%360;
				orientation = (360-orientation)%360;
				Log.d(tag, "i:" + index + "orientation:" + orientation+"screenOrientation:"+screenOrientation);
				break;
			} else if (!bFront && ci.facing == CameraInfo.CAMERA_FACING_BACK) {
				index = i;
				//后置
				orientation = (ci.orientation+360-screenOrientation)%360;
				Log.d(tag, "ii:" + index + "orientation:" + orientation+"screenOrientation:"+screenOrientation);
				break;
			}
		}
		
		
		
        try {
            // Returns -1 with camera left null when the open fails; -2 below means that parameters
            // or the format could not be set.
            camera = Camera.open(index);
        } catch (Exception e) {
        	e.printStackTrace();
            camera = null;
            return -1; 
        }
        
        dumpCameraInfo(camera, index);

        try {
            camPara = camera.getParameters();
        } catch (Exception e) {
        	e.printStackTrace();
           camera.release();
           camera = null;
           return -2;
        }

        //set preview size
        int reqWidth = VideoMgr.getWidth();
        int reqHeight = VideoMgr.getHeight();
        Camera.Size preSize = getCloselyPreSize(reqWidth, reqHeight, camPara.getSupportedPreviewSizes(), false);
        // Falls back to the camera's current preview size when no supported size covers the
        // request.
        if (preSize == null) {
            preSize = camPara.getPreviewSize();
        }
        camPara.setPreviewSize(preSize.width, preSize.height);
        Log.d(tag, "width = " + preSize.width + ", height = " + preSize.height + "; w = " + reqWidth + ", h = " + reqHeight + ", fps = " + VideoMgr.getFps());

        //set format
        try {
            camPara.setPreviewFormat(ImageFormat.NV21);
        } catch (Exception e) {
        	e.printStackTrace();
           camera.release();
           camera = null;
           return -2;
        }

        List<int[]> listRang = camPara.getSupportedPreviewFpsRange();
        // Always the first listed range; the rate from VideoMgr.getFps() is only logged.
        camPara.setPreviewFpsRange(listRang.get(0)[0], listRang.get(0)[1]);
        camWhiteBalance = camPara.getWhiteBalance();
        camFocusMode = camPara.getFocusMode();
        Log.d(tag, "white balance = " + camWhiteBalance + ", focus mode = " + camFocusMode);

        try {
            // A rejected parameter set is printed and preview still starts, while the frame
            // callback goes on reporting the values held in camPara.
            camera.setParameters(camPara);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        // Sized from the bits per pixel of the format; for NV21 that is 12, so 1280x720 needs
        // 1280*720*12/8 = 1382400 bytes.
        mBuffer = new byte[camPara.getPreviewSize().width * camPara.getPreviewSize().height * ImageFormat.getBitsPerPixel(camPara.getPreviewFormat()) / 8];
        camera.addCallbackBuffer(mBuffer);
        camera.setPreviewCallback(alvivanPreviewCallback);

        // Without a SurfaceView on Honeycomb or later, the preview goes to an offscreen
        // SurfaceTexture with texture name 10, which closeCamera releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && svCamera == null) {
        	mSurfaceTexture = new SurfaceTexture(10);
        	try {
            camera.setPreviewTexture(mSurfaceTexture);
            
        	} 
            catch (IOException t) 
            {
            	t.printStackTrace();
            }
        } 
            else {
        try {
        	// On older systems the SurfaceView's holder is used when one is set, and otherwise the
        	// preview display is null.
        	if(svCamera == null) {
	            camera.setPreviewDisplay(null);
        	} else {
        		camera.setPreviewDisplay(svCamera.getHolder());
        	}
            
        	} 
            catch(IOException e) {
            	e.printStackTrace();
            }
           }
           
        // Frames start arriving at alvivanPreviewCallback from here on, so mBuffer and camPara
        // must already be set.
        camera.startPreview();
		
		return 0;
	}
	
	/**
	 * Takes effect at the next openCamera, which is what chooses between the offscreen texture and
	 * this view.
	 */
	public void setSvCamera(SurfaceView sv) {
		svCamera = sv;
	}
	
	/**
	 * Each holder callback only logs the event.
	 */
	class YMSurfaceHolderCallback implements SurfaceHolder.Callback  {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.e(tag, "surfaceChanged is called.");
			
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.e(tag, "surfaceCreated is called.");
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.e(tag, "surfaceDestroyed is called.");
			
		}
		
	}
	
	/**
	 * Stores the available texture in stCamera, and the other callbacks only log. Returning false
	 * from onSurfaceTextureDestroyed means the view does not release the texture itself.
	 */
	class YMTextureListener implements SurfaceTextureListener {

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
				int height) {
			Log.e(tag, "onSurfaceTextureAvailable is called.");
			stCamera = surface;
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			Log.e(tag, "onSurfaceTextureDestroyed is called.");
			return false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
				int height) {
			Log.e(tag, "onSurfaceTextureSizeChanged is called.");	
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			Log.e(tag, "onSurfaceTextureUpdated is called.");
		}

		
		
	}
}
