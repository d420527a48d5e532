/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): external storage
 * state. Written from its callers.
 */
package bk.com.jsbridge.Utils;

import android.os.Environment;

public class SDCardReceiver {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
