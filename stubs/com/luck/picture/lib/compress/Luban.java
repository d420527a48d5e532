// Stand-in for PictureSelector 2.x's Luban (com.luck.picture.lib.compress): shrinks picked images into JPEG
// files in a target folder. An image smaller than ignoreBy (KB), a video, an audio file or a web address is
// handed back as it is. get() works on the calling thread; launch() works on a background thread and reports
// to the listener on the main thread.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private String targetDir;
    private int ignoreBy = 100;
    private List<LocalMedia> medias = new ArrayList<>();
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban loadLocalMedia(List<LocalMedia> list) {
        this.medias = list != null ? list : new ArrayList<LocalMedia>();
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses every medium and returns one file per medium, in order. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (LocalMedia media : medias) {
            files.add(compress(media));
        }
        return files;
    }

    /** Compresses on a background thread; the listener gets the media with their compressed paths. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> files = get();
                    for (int i = 0; i < medias.size(); i++) {
                        LocalMedia media = medias.get(i);
                        String path = files.get(i).getAbsolutePath();
                        boolean changed = !path.equals(media.getPath());
                        media.setCompressed(changed);
                        media.setCompressPath(changed ? path : "");
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(medias);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(LocalMedia media) throws IOException {
        String path = media.getPath();
        File source = new File(path == null ? "" : path);
        if (TextUtils.isEmpty(path) || PictureMimeType.isHttp(path) || !source.exists()
                || media.getMimeType() == PictureMimeType.ofVideo() || media.getMimeType() == PictureMimeType.ofAudio()
                || source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "luban_disk_cache") : new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
