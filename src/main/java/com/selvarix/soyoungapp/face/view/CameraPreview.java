/*
 * Keeps the camera and the surface in step through two flags: previewWanted follows the screen's
 * start and stop calls, and surfaceReady follows the surface callbacks. The preview only runs with
 * a camera open and the surface present, so whichever of openCamera or surfaceCreated comes last
 * attaches the holder and starts it. Losing the surface only stops the preview and keeps the
 * camera, while stopPreview releases it; switchCamera reopens only while the preview is wanted.
 */
package com.selvarix.soyoungapp.face.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenberex.common.util.file.FenbeRexSDCardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera preview of Camera2Activity on android.hardware.Camera: startPreview/stopPreview follow the screen's
 * resume and pause, switchCamera flips between back and front and returns the new facing, toggleFlash turns the
 * back camera's torch on or off and returns whether it is on, takePicture saves the shot as a JPEG and opens the
 * face page with it (as the screen's twin CameraActivity does).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private Camera camera;
    /**
     * The facing survives release, so the next startPreview reopens the last camera chosen.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn;
    private boolean surfaceReady;
    private boolean previewWanted;

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void startPreview() {
        previewWanted = true;
        openCamera();
    }

    public void stopPreview() {
        previewWanted = false;
        releaseCamera();
    }

    /** Switches between the back and the front camera; returns the facing now in use. */
    public int switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Cleared here too because without a wanted preview no release happens; the next camera
        // starts with its torch off.
        flashOn = false;
        if (previewWanted) {
            releaseCamera();
            openCamera();
        }
        return facing;
    }

    /** Turns the flash on or off; returns whether it is on now. */
    public boolean toggleFlash() {
        // With no camera or with the front camera nothing is changed and false is returned.
        if (camera == null || facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            // A mode the camera does not list leaves the state as it was, and the current flag is
            // returned.
            if (modes == null || !modes.contains(mode)) {
                return flashOn;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            // Flipped only after setParameters succeeds; an exception above leaves flashOn
            // unchanged.
            flashOn = !flashOn;
        } catch (RuntimeException e) {
            Log.e(TAG, "toggleFlash", e);
        }
        return flashOn;
    }

    /** Takes a picture, saves it under the image folder and opens the face page with it. */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            // Only the JPEG callback is given, so data holds the compressed picture, written
            // straight to the .jpg file.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    String photoPath = FenbeRexSDCardUtil.getImageDir() + File.separator + System.currentTimeMillis() + ".jpg";
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(photoPath);
                        out.write(data);
                    } catch (Exception e) {
                        Log.e(TAG, "save picture", e);
                        // The finally block still closes the stream, and the face page is not
                        // opened.
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    Context context = getContext();
                    // The photo path goes into the query as it is, without encoding.
                    String finalUrl = "app.fenberex://face/main?path=" + photoPath + "&from=2";
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture", e);
        }
    }

    private void openCamera() {
        // Returning here keeps repeated startPreview calls from opening the camera twice.
        if (camera != null) {
            return;
        }
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Opens the first camera whose facing matches; with none, camera stays null and
            // nothing else happens.
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    camera = Camera.open(i);
                    break;
                }
            }
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            // Without a surface the preview waits; surfaceCreated attaches the holder and starts
            // it.
            if (surfaceReady) {
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            Log.e(TAG, "openCamera", e);
            // Leaves camera null, so the next startPreview or surfaceCreated tries again from the
            // start.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // Throws when no preview was running; ignoring it lets release still run.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Log.e(TAG, "surfaceCreated", e);
            }
        } else if (previewWanted) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open so surfaceCreated can restart the preview on the new surface.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
