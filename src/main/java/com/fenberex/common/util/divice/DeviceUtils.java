/*
 * Collects device identifiers and app version details from Android system services. The identifier
 * methods return "0" when READ_PHONE_STATE is not granted, and getDeviceId2 uses getWifiMacAddress
 * when the telephony ID is empty. Version name, version code and package name are cached in static
 * fields after the first successful lookup, so later calls ignore the Context they are given.
 */
package com.fenberex.common.util.divice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceUtils {


    public static String getDeviceId2(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the caller gets the fixed text "0" instead of an identifier.
            return "0";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // The MAC lookup can return "", so the result may be empty.
            deviceId = getWifiMacAddress(context);
        }
        return deviceId;
    }

    public static String getDeviceUuid(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "0";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so a missing value still
        // hashes instead of throwing.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The Android ID hash fills the high 64 bits. The device ID hash, shifted left 32 and ORed
        // with the SIM serial hash, fills the low 64 bits.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    private static String versionName;
    private static int versionCode;

    public static String getWifiMacAddress(Context context) {
        String mac = "";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface nif = interfaces.nextElement();
                    // Only the interface named wlan0 is examined, in any letter case.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length != 0) {
                        StringBuilder macText = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon, so bytes
                            // 0x0A and 0x1B build "0A:1B:" before the trailing colon is dropped.
                            macText.append(String.format("%02X:", b));
                        }

                        if (macText.length() > 0) {
                            macText.deleteCharAt(macText.length() - 1);
                        }
                        mac = macText.toString();
                    }
                    // only the first wlan0 interface is used
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating interfaces returns "" at once and skips the
            // WifiManager lookup.
            return "";
        }
        if (TextUtils.isEmpty(mac)) {
            try {
                // Reached only when wlan0 gave no address.
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
            } catch (Exception e) {
                return "";
            }
        }
        // The fixed address 02:00:00:00:00:00 is reported as "", the same as an empty result.
        return TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac) ? "" : mac;
    }


    /**
     * 获取app版本名
     *
     * @param context 上下文
     * @return 返回app版本名
     */
    public static String getVersionName(Context context) {
        // A cached "1.0.0" is looked up again on every call, and a failed lookup returns "1.0.0"
        // without caching it.
        if (TextUtils.isEmpty(versionName) || "1.0.0".equals(versionName)) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(context), 0);
                versionName = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                return "1.0.0";
            }
        }
        return versionName;
    }

    /**
     * 获取app版本号
     *
     * @param context 上下文
     * @return 返回app版本号
     */
    public static int getVersionCode(Context context) {
        // Zero marks the value as not yet loaded, so an app whose real version code is 0 queries
        // the package manager on each call.
        if (versionCode == 0) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(context), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return versionCode;
    }

    // cached package name of the app
    private static String appPackageName;
    public static String getPackageName(Context context){
        // The package name from the first Context is kept for the life of the process.
        if(TextUtils.isEmpty(appPackageName)){
            appPackageName = context.getPackageName();
        }
        return appPackageName;

    }
}
