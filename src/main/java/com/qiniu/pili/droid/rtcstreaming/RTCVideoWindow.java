/*
 * Wraps an RTCSurfaceView, and optionally a parent view, as a render target. The constructor
 * initializes VideoRenderer and the surface's EGL context; addRender binds a user id to the
 * surface and keeps the returned handle, and removeRender or clearRender release it. The window
 * also holds a mix overlay rectangle, given in either pixels or fractions, where setting one form
 * clears the other and notifies the listener.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.log.Logger;
import com.alvivan.voiceengine.VideoRenderer;
import com.alvivan.voiceengine.video.EglBase;

public class RTCVideoWindow {
    public interface OverlayRectListener {
        void onOverlayRectChanged(RTCVideoWindow window);
    }

    private View parentView;
    private RTCSurfaceView surfaceView;

    /**
     * -1 means no render is bound.
     */
    private int renderHandle = -1;
    private String renderId = null;
    private Rect absoluteOverlayRect = null;
    private RectF relativeOverlayRect = null;

    private OverlayRectListener overlayRectListener = null;

    /**
     * Stores the id and returns the VideoRenderer handle unchanged, so the caller sees whatever
     * value addRender gave.
     */
    public int addRender(String uid) {
        renderId = uid;
        renderHandle = VideoRenderer.addRender(uid, surfaceView);
        return renderHandle;
    }

    /**
     * Deletes only when a handle is held, then resets it; renderId is kept.
     */
    public void removeRender() {
        if (renderHandle >= 0) {
            VideoRenderer.deleteRender(renderHandle);
            renderHandle = -1;
        }
    }

    public void setOverlayRectListener(OverlayRectListener listener) {
        overlayRectListener = listener;
    }

    public Rect getAbsoluteOverlayRect() {
        return absoluteOverlayRect;
    }

    public RectF getRelativeOverlayRect() {
        return relativeOverlayRect;
    }

    /**
     * Unlike removeRender, this deletes without checking the handle and also clears renderId.
     */
    public void clearRender() {
        VideoRenderer.deleteRender(renderHandle);
        renderHandle = -1;
        renderId = null;
    }

    public String getRenderId() {
        return renderId;
    }

    public View getParentView() {
        return parentView;
    }

    public RTCSurfaceView getRTCSurfaceView() {
        return surfaceView;
    }

    /**
     * 设置相对于 stream 的偏移区域
     *
     * @param offsetX 绝对位置的 x
     * @param offsetY 绝对位置的 y
     * @param width   宽度
     * @param height  高度
     */
    public void setAbsoluteMixOverlayRect(int offsetX, int offsetY, int width, int height) {
        if (offsetX < 0 || offsetY < 0 || width < 0 || height < 0) {
            throw new IllegalArgumentException("the param must > 0 !");
        }

        relativeOverlayRect = null;
        absoluteOverlayRect = new Rect(offsetX, offsetY, offsetX + width, offsetY + height);

        Logger.WINDOW.i("RTCVideoWindow", "setAbsolutetMixOverlayRect " +
                absoluteOverlayRect.left + "," +
                absoluteOverlayRect.top + "," +
                absoluteOverlayRect.width() + "," +
                absoluteOverlayRect.height());

        if (overlayRectListener != null) {
            overlayRectListener.onOverlayRectChanged(this);
        }
    }

    /**
     * 设置窗口相对于 stream 的 offset，width，height
     *
     * @param offsetX left 占推流宽度的比例
     * @param offsetY top 占推流高度的比例
     * @param width   宽度占推流宽度的比例
     * @param height  高度占推流高度的比例
     */
    public void setRelativeMixOverlayRect(float offsetX, float offsetY, float width, float height) {
        // Each value must lie in 0 to 1 inclusive, but sums are not checked: an offset of 0.8 with
        // a width of 0.5 gives a right edge of 1.3.
        if (offsetX < 0 || offsetX > 1 || offsetY < 0 || offsetY > 1
                || width < 0 || width > 1 || height < 0 || height > 1) {
            throw new IllegalArgumentException("the param must between 0.0 ~ 1.0 !");
        }

        absoluteOverlayRect = null;
        relativeOverlayRect = new RectF(offsetX, offsetY, offsetX + width, offsetY + height);

        Logger.WINDOW.i("RTCVideoWindow", "setRelativeMixOverlayRect " +
                relativeOverlayRect.left + "," +
                relativeOverlayRect.top + "," +
                relativeOverlayRect.width() + "," +
                relativeOverlayRect.height());

        if (overlayRectListener != null) {
            overlayRectListener.onOverlayRectChanged(this);
        }
    }

    /**
     * The parent view is optional; the surface view is used without a null check.
     */
    public void setVisibility(int visible) {
        if (parentView != null) {
            parentView.setVisibility(visible);
        }

        surfaceView.setVisibility(visible);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(onTop);
        }
    }

    public RTCVideoWindow(RTCSurfaceView view) {
        this(null, view);
    }

    /**
     * VideoRenderer.init runs on every construction. The surface is initialized with a newly
     * created EGL context, and any failure is logged and rethrown.
     */
    public RTCVideoWindow(View parentView, RTCSurfaceView view) {
        this.parentView = parentView;
        this.surfaceView = view;

        this.videoRenderer = VideoRenderer.getInstance();

        // init renderers
        VideoRenderer.init();

        // init surface views
        try {
            this.surfaceView.init(EglBase.create().getEglBaseContext(), null);
        } catch (Exception e) {
            Logger.WINDOW.error("RTCVideoWindow: " + e.getMessage());
            throw e;
        }

        // Layers the surface above ordinary SurfaceViews in the window, though still below the
        // window itself.
        this.surfaceView.setZOrderMediaOverlay(true);
    }

    private VideoRenderer videoRenderer;
}
