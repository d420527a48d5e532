/*
 * Reads a raw resource whole into a byte array, copying it in 1024-byte chunks through a
 * ByteArrayOutputStream, and returns null if reading throws an IOException; the input stream is
 * closed either way. It also holds a static wake lock field.
 */
package com.selvarix.soyoungapp.face.face;

import android.content.Context;
import android.os.PowerManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConUtil {
    public static byte[] readRawBytes(Context context, int resourceid) {
        InputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len = 0;
        byte buf[] = new byte[1024];
        byte datas[] = null;
        try {
            in = context.getResources().openRawResource(resourceid);
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after it.
            out.close();
            datas = out.toByteArray();
        } catch (IOException e) {
            datas = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return datas;
    }
    public static PowerManager.WakeLock wakeLock;
}
