/*
 * Static facade over the single AppSpHelper instance: every method fetches that instance through
 * sp() and forwards the call unchanged, except the AES pair. putAESValue encrypts with
 * AESEncryptor and Base64-encodes the result before storing it as a string. getAESValue undoes
 * those steps in reverse order, so a value written with putAESValue must be read with getAESValue.
 */
package com.fenberex.common.data.cache.sp;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.fenberex.common.util.encrypt.AESEncryptor;
import com.fenberex.common.utils.LogUtils;

import java.util.Set;

/**
 * The app's preferences: static access to the default SharedPreferences file through
 * {@link AppSpHelper}. Values written with {@link #putAESValue} are kept encrypted.
 */
public class AppPreferencesHelper {

    private static final String AES_SEED = "YOUR_AES_KEY";

    private AppPreferencesHelper() {
    }

    /**
     * Fetched on every call rather than held, so the helper keeps no state of its own.
     */
    private static AppSpHelper sp() {
        return AppSpHelper.getInstance();
    }

    /**
     * Removes every key, including those UserDataSource writes.
     */
    public static void clear() {
        sp().clear();
    }

    public static boolean contains(@NonNull String key) {
        return sp().contains(key);
    }

    public static boolean getBoolean(@NonNull String key) {
        return sp().getBoolean(key);
    }

    public static boolean getBoolean(@NonNull String key, boolean value) {
        return sp().getBoolean(key, value);
    }

    public static int getInt(@NonNull String key) {
        return sp().getInt(key);
    }

    public static int getInt(@NonNull String key, int value) {
        return sp().getInt(key, value);
    }

    public static long getLong(@NonNull String key) {
        return sp().getLong(key);
    }

    public static long getLong(@NonNull String key, long value) {
        return sp().getLong(key, value);
    }

    public static String getString(@NonNull String key) {
        return sp().getString(key);
    }

    public static String getString(@NonNull String key, @NonNull String value) {
        return sp().getString(key, value);
    }

    public static void put(@NonNull String key, float value) {
        sp().put(key, value);
    }

    public static void put(@NonNull String key, int value) {
        sp().put(key, value);
    }

    public static void put(@NonNull String key, long value) {
        sp().put(key, value);
    }

    /**
     * Requires a non-null value; UserDataSource maps null to "" before calling.
     */
    public static void put(@NonNull String key, @NonNull String value) {
        sp().put(key, value);
    }

    public static void put(@NonNull String key, @NonNull Set<String> value) {
        sp().put(key, value);
    }

    public static void put(@NonNull String key, boolean value) {
        sp().put(key, value);
    }

    public static void remove(@NonNull String key) {
        sp().remove(key);
    }

    /**
     * Stores the value AES-encrypted (Base64 over the hex ciphertext). An empty value is stored
     * as is.
     */
    public static void putAESValue(@NonNull String key, String value) {
        // Null and "" are both stored as "", which getAESValue returns directly without
        // decrypting.
        if (TextUtils.isEmpty(value)) {
            sp().put(key, "");
            return;
        }
        try {
            String cipher = AESEncryptor.encrypt(AES_SEED, value);
            // NO_WRAP keeps the Base64 text on one line; decoding with DEFAULT still accepts it.
            sp().put(key, Base64.encodeToString(cipher.getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.e("putAESValue " + key, e.toString());
            sp().put(key, value);
        }
    }

    /**
     * Reads a value written by {@link #putAESValue}; "" when there is none. A value that does not
     * decrypt is returned as stored.
     */
    public static String getAESValue(@NonNull String key) {
        String s = sp().getString(key);
        // Covers both a missing key and a value stored empty.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // Reverses putAESValue: Base64 decoding gives the hex text, which is then
            // AES-decrypted.
            return AESEncryptor.decrypt(AES_SEED, new String(Base64.decode(s, Base64.DEFAULT)));
        } catch (Exception e) {
            LogUtils.e("getAESValue " + key, e.toString());
            return s;
        }
    }
}
