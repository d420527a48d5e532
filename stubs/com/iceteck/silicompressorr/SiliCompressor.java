// Stand-in for SiliCompressor (com.iceteck.silicompressorr). Video re-encoding needs the device's media codecs,
// which this build does not drive: compressVideo hands the video on as it is, copied into the destination
// folder, and returns the copy's path.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static volatile SiliCompressor singleton;
    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context;
    }

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return singleton;
    }

    /** The path of the video in destinationDir (see the note at the top: not re-encoded). */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File source = new File(videoFilePath);
        if (!source.isFile()) {
            throw new URISyntaxException(videoFilePath, "no such video file");
        }
        File dir = new File(destinationDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new URISyntaxException(destinationDir, "cannot create the destination folder");
        }
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new URISyntaxException(videoFilePath, "cannot copy: " + e.getMessage());
        }
        return target.getAbsolutePath();
    }
}
