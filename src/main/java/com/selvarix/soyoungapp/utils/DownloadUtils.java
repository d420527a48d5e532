/*
 * Handles APK installs and saves images. install opens a package installer for a file at the
 * external storage root. uninstall and hasApp target one fixed package name. donwnImg first
 * resolves a cached file path for an image on an IO thread, then on the main thread picks a
 * source. A source starting with "http:" is downloaded with OkHttp. Otherwise a non-empty cached
 * path is copied on a worker thread. Either way a timestamped JPEG goes into DCIM/Camera, followed
 * by a success toast.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.file.FileType;
import com.selvarix.soyoungapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description: 下载管理工具
 */
public class DownloadUtils {

    /**
     * 下载包名
     */
    public static final String name = "FenbeRexApp.apk";

    /**
     * 安装apk
     */
    public static void install(Context context, String fileName) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The file is resolved against the external storage root and passed as a plain file URI.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 卸载apk
     */
    public void uninstall(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DELETE");
        // APK包名
        intent.setData(Uri.parse("package:com.selvarix.soyoungapp.diary"));
        context.startActivity(intent);
    }

    /**
     * 判断是否安装指定包名的app
     */
    public static boolean hasApp(Context context) {
        // 获取所有应用程序的包信息
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);

        // Linear scan over every installed package, comparing names case-insensitively.
        for (int i = 0; i < pInfo.size(); i++) {
            String pn = pInfo.get(i).packageName;
            if (pn.equalsIgnoreCase("com.selvarix.soyoungapp.diary")) {
                return true;
            }
        }

        return false;
    }
    public static void donwnImg(Context context, final  String srcPath) {
        // The emitted "" only starts the chain; map ignores it and looks up the cached file path
        // for srcPath on the IO scheduler.
        Observable.just("").subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String path) throws Exception {

                return ImageWorkUtils.getCachedFilePath(context,srcPath);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only the "http:" prefix takes the network branch; an "https:" URL falls to the
                // cache branch and saves only if a cached path was found.
                if (srcPath.startsWith("http:")) {
                    // The file name is the current time in milliseconds, for example
                    // "<millis>.jpg", so repeated saves do not overwrite each other.
                    final String newPatch = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM
                        +File.separator + "Camera"
                        +File.separator+ System.currentTimeMillis() + ".jpg";

                    Request request = new Request.Builder().url(srcPath).build();
                    OkHttpClient client = new OkHttpClient();
                    // OkHttp calls these callbacks on its own background thread, which is why the
                    // toast is posted to the main thread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx response is closed and no file is created.
                            if (!response.isSuccessful()) {
                                response.close();
                                return;
                            }
                            InputStream inputStream = null;
                            FileOutputStream outputStream = null;
                            try {

                                // Copies the body in 2048-byte chunks until read returns -1.
                                byte[] bytes = new byte[2048];
                                inputStream = response.body().byteStream();
                                File file = new File(newPatch);

                                outputStream = new FileOutputStream(file);
                                int len = -1;
                                while ((len = inputStream.read(bytes)) != -1) {
                                    outputStream.write(bytes, 0, len);
                                }
                                outputStream.flush();

                                // Asks the media scanner to index the new file so it shows up in
                                // the gallery.
                                Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(newPatch)));
                                context.sendBroadcast(intent);


                                Global.postMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(context, R.string.save_photo_success);
                                    }
                                });

                            } catch (IOException e) {
                                // Removes the partially written file when reading or writing
                                // fails.
                                new File(newPatch).delete();
                            } finally {
                                // Each stream is closed in its own try so a failure on one still
                                // closes the other.
                                try {
                                    if (inputStream != null)
                                        inputStream.close();
                                } catch (IOException e) {
                                }
                                try {
                                    if (outputStream != null)
                                        outputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    });
                } else if (!TextUtils.isEmpty(s)) {
                    final String newPatch = Environment.getExternalStorageDirectory() + File.separator
                            + Environment.DIRECTORY_DCIM
                            +File.separator + "Camera"
                            +File.separator + System.currentTimeMillis() + ".jpg";

                    // The copy runs off the main thread; a failure is only logged and shows no
                    // toast.
                    Global.postWork(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                FileType.copyFile(s,newPatch);
                                Global.postMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(context, R.string.save_photo_success);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
}
