/*
 * Downloads tab images into the Tools.TAB_PATH directory through one shared ThinDownloadManager
 * and reads them back as a Bitmap, Drawable or path. Each download saves the file under the part
 * of its URL after the last '/'. Each reader finds the file by listing that directory and matching
 * the same last segment, so passing either the URL or the saved path finds the same file.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.selvarix.soyoungapp.R;

import java.io.File;

public class TabDownloadUtils {

    /**
     * Shared by every download method, so all requests go into one queue.
     */
    private static ThinDownloadManager downloadManager = new ThinDownloadManager();

    private TabDownloadUtils() {
    }

    /**
     * Returns null when the URL is empty or no matching file exists yet: getTabIconFile then
     * returns null, and the NullPointerException from getAbsolutePath is caught.
     */
    public static Bitmap bitmap(String tabIconUrl) {
        Bitmap bitmap = null;
        try {
            File iconFile = getTabIconFile(tabIconUrl);
            System.gc();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath(), opts);

        } catch (Exception e) {
            return bitmap;
        }
        return bitmap;
    }

    public static void displayGif(Context context, String tabIconUrl, ImageView imageView) {
        Tools.displayGif(context, tabIconUrl, imageView);
    }

    /**
     * Queues a download into TAB_PATH and, once it completes, shows the file as a Drawable in
     * imageView. The file is fetched on every call even if it already exists, because the exists
     * check only decides whether the directory must be created. On download failure, or if loading
     * throws, R.drawable.white_rect_bg is shown.
     */
    public static void downTabBg(String tabIconUrl, final ImageView imageView, final int sourceId) {
        if(TextUtils.isEmpty(tabIconUrl)){
            return;
        }
        // If the URL has no '/', lastIndexOf gives -1 and the whole string becomes the file name;
        // for ".../tab_a.png" the name is "tab_a.png".
        String fileName = tabIconUrl.substring(tabIconUrl.lastIndexOf("/") + 1);
        final String bottomDownLoadPath = Tools.TAB_PATH + "/" + fileName;
        try {
            File fileTemp = new File(bottomDownLoadPath);
            if (!fileTemp.exists()) {
                // Creates TAB_PATH itself so the download can be written there and later listed by
                // getTabIconFile.
                fileTemp.getParentFile().mkdirs();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Uri downloadUri = Uri.parse(tabIconUrl);
        Uri destinationUri = Uri.parse(bottomDownLoadPath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).addCustomHeader("Auth-Token", "Key")
                .setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH).setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        try {
                            // drawable() returns null instead of throwing when the file is
                            // missing, so in that case the image is cleared and the fallback is
                            // not shown.
                            Drawable mDrawable = drawable(bottomDownLoadPath);
                            imageView.setImageDrawable(mDrawable);
                        } catch (Exception e) {
                            imageView.setImageResource(R.drawable.white_rect_bg);
                        }
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        imageView.setImageResource(R.drawable.white_rect_bg);
                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downlaodedBytes, int progress) {

                    }
                });
        downloadManager.add(downloadRequest);


    }

    /**
     * Queues the same download without a listener, only caching the file for later bitmap,
     * drawable or getTabIconFilePath calls.
     */
    public static void downTabIconBg(String tabIconUrl) {
        if(TextUtils.isEmpty(tabIconUrl)){
            return;
        }
        String fileName = tabIconUrl.substring(tabIconUrl.lastIndexOf("/") + 1);
        String bottomDownLoadPath = Tools.TAB_PATH + "/" + fileName;
        try {
            File fileTemp = new File(bottomDownLoadPath);
            if (!fileTemp.exists()) {
                fileTemp.getParentFile().mkdirs();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Uri downloadUri = Uri.parse(tabIconUrl);
        Uri destinationUri = Uri.parse(bottomDownLoadPath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).addCustomHeader("Auth-Token", "Key")
                .setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH);

        downloadManager.add(downloadRequest);
    }

    /**
     * Like downTabBg, but decodes the file as an ARGB_8888 Bitmap and falls back to the caller's
     * sourceId resource.
     */
    public static void downTabIconBg(String tabIconUrl, final ImageView imageView, final int sourceId) {
        if(TextUtils.isEmpty(tabIconUrl)){
            return;
        }

        String fileName = tabIconUrl.substring(tabIconUrl.lastIndexOf("/") + 1);
        final String bottomDownLoadPath = Tools.TAB_PATH + "/" + fileName;
        try {
            File fileTemp = new File(bottomDownLoadPath);
            if (!fileTemp.exists()) {
                fileTemp.getParentFile().mkdirs();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Uri downloadUri = Uri.parse(tabIconUrl);
        Uri destinationUri = Uri.parse(bottomDownLoadPath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).addCustomHeader("Auth-Token", "Key")
                .setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH).setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        try {
                            // Passing the local path works because getTabIconFile keeps only the
                            // part after the last '/', which is the saved file name.
                            File iconFile = getTabIconFile(bottomDownLoadPath);
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath(), opts);
                            imageView.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            imageView.setImageResource(sourceId);
                        }
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        imageView.setImageResource(sourceId);

                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downlaodedBytes, int progress) {

                    }
                });
        downloadManager.add(downloadRequest);
    }

    /**
     * Returns null for an empty path or an unlisted file, through the same caught
     * NullPointerException as bitmap().
     */
    public static Drawable drawable(String imagePath) {
        Drawable dw = null;

        try {
            File tabIconFile = getTabIconFile(imagePath);
            System.gc();
            dw = Drawable.createFromPath(tabIconFile.getAbsolutePath());
        } catch (Exception e) {
            return dw;
        }
        return dw;
    }

    /**
     * Matches by file name only and ignores any directories in url. listFiles returns null when
     * TAB_PATH does not exist, so null is returned then too.
     */
    private static File getTabIconFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String url_icon = url.substring(url.lastIndexOf("/") + 1);
        File f = null;
        File dir = new File(Tools.TAB_PATH);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (int j = 0; j < files.length; j++) {
                File file = files[j];
                String names = file.getName();
                // The listed file whose name equals the segment is returned.
                if (names.equals(url_icon)) {
                    return file;
                }
            }
        }
        return f;
    }

    /**
     * Has three outcomes: null for an empty url, an empty string when nothing has been downloaded
     * yet, and otherwise the absolute path.
     */
    public static String getTabIconFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File f = getTabIconFile(url);
        return f == null ? "" : f.getAbsolutePath();
    }

}
