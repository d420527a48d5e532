/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served by the registry): keeps what is to be
 * shared; show() cannot share (no platform client is there) and reports an error to the callback on
 * the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Only the callback and platform reach show; the share content and the other options are merely
 * stored. Unlike ShareSDK's OnekeyShare, which opens its share panel or shares directly, show
 * opens nothing, and without a callback it does nothing.
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private final List<String> hiddenPlatforms = new ArrayList<>();
    private final LinkedHashMap<String, View.OnClickListener> customerLogos = new LinkedHashMap<>();
    private PlatformActionListener callback;
    private String platform;
    private boolean silent;
    private boolean dialogMode;

    public void setAddress(String address) {
        params.put("address", address);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrlcontent(String urlContent) {
        params.put("urlContent", urlContent);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setShareType(int shareType) {
        params.put("shareType", shareType);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setDialogMode() {
        this.dialogMode = true;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /**
     * The logo bitmap is dropped here, and nothing ever shows this entry.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.put(label, listener);
    }

    public void show(Context context) {
        final PlatformActionListener l = callback;
        if (l == null) {
            return;
        }
        final Platform target = ShareSDK.getPlatform(platform == null ? "" : platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(target, Platform.ACTION_SHARE, new Throwable("sharing is not available"));
            }
        });
    }
}
