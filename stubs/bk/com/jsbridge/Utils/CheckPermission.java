/*
 * Stand-in for the private bk.com.jsbridge web bridge (no registry serves it): checks a runtime
 * permission and, when it is missing, asks for it. Written from its callers.
 */
package bk.com.jsbridge.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CheckPermission {

    /** True when the permission is held; otherwise asks the activity for it and returns false. */
    public static boolean checkPermission(Context context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }
}
