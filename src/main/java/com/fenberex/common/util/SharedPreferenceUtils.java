/*
 * Wraps one private preferences file, "sharedpreference", with typed getters, committing setters,
 * two decryption readers for stored credentials, and a comma-separated search history. Each write
 * uses commit, so it runs synchronously and returns whether it succeeded. Many methods are other
 * names that forward to the same getter or setter.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.fenberex.common.util.encrypt.AESEncryptor;
import com.fenberex.common.utils.LogUtils;

@Deprecated
public final class SharedPreferenceUtils {

    /**
     * Every method goes through this one file, so all keys share a single namespace, including the
     * user fields LoginSPUtil reads and clears.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("sharedpreference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean2(Context context, String field, boolean default_value) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(field, default_value);
    }

    public static boolean putBoolean(Context context, String field, boolean value) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(field, value);
        return editor.commit();
    }


    public static String getString3(Context context, String field) {
        return getString2(context, field, false);
    }

    public static String getString(Context context, String field) {
        return getString3(context, field);
    }

    public static String getString(Context context, String field, boolean flag) {
        return getString2(context, field, flag);
    }

    public static String getStringValue(Context context, String field, boolean flag) {
        return getString2(context, field, flag);
    }

    public static boolean getBoolean(Context context, String field, boolean default_value) {
        return getBoolean2(context, field, default_value);
    }

    /**
     * flag picks the default for a missing key: true gives "0" and false gives "". For example, a
     * never-written uid read with true returns "0".
     */
    public static String getString2(Context context, String field, boolean flag) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(field, flag ? "0" : "");
    }

    /**
     * Only values that are present and not "0" are decrypted. The reader first Base64-decodes the
     * stored text and AES-decrypts the result. If that throws, it logs and retries AES on the raw
     * stored text. If that also fails, the raw stored text is returned unchanged.
     */
    public static String getDecryptedString(Context context, String field, boolean flag) {
        SharedPreferences preferences = getPreferences(context);
        String s = preferences.getString(field, flag ? "0" : "");
        if (!TextUtils.isEmpty(s) && !"0".equals(s)) {
            try {
                String base64StringEncrypt = new String(Base64.decode(s, Base64.DEFAULT));
                s = AESEncryptor.decrypt("YOUR_AES_KEY", base64StringEncrypt);
            } catch (Exception e) {
                LogUtils.e("****key=" + field, "new解密发生错误：" + e.toString());
                try {
                    s = AESEncryptor.decrypt("YOUR_AES_KEY", s);
                } catch (Exception ex) {
                    LogUtils.e("****key=" + field, "old解密发生错误：" + ex.toString());
                }
            }
        }
        return s;
    }

    /**
     * Applies AES directly to the stored text with no Base64 step. On failure the stored text is
     * returned as it is.
     */
    public static String getLegacyDecryptedString(Context context, String field, boolean flag) {
        SharedPreferences preferences = getPreferences(context);
        String s = preferences.getString(field, flag ? "0" : "");
        if (!TextUtils.isEmpty(s) && !"0".equals(s)) {
            try {
                s = AESEncryptor.decrypt("YOUR_AES_KEY", s);
            } catch (Exception e) {
                LogUtils.e("****key=" + field, "解密发生错误：" + e.toString());
            }
        }
        return s;
    }

    public static boolean putString(Context context, String field, String value) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(field, value);
        return editor.commit();
    }

    public static boolean put(Context context, String field, String value) {
        return putString(context, field, value);
    }

    public static boolean saveString(Context context, String field, String value) {
        return putString(context, field, value);
    }

    public static int getInt2(Context context, String field, int default_value) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(field, default_value);
    }

    public static boolean putInt(Context context, String field, int value) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(field, value);
        return editor.commit();
    }

    // 搜索记录以逗号分隔，最多保留 10 条
    public static void addSearchHistory(Context context, String keyWord) {
        String historys = getSearchHistory(context);

        // split drops trailing empty strings but turns "" into one empty entry. So the first add
        // to an empty history stores "kw," with a trailing comma, and that later splits back into
        // one entry.
        String[] arr = historys.split(",");
        // A keyword already present is swapped to the front rather than added again, so "a,b,c"
        // plus "c" stores "c,b,a".
        boolean isFinded = moveToFront(arr, keyWord);
        if (isFinded) {
            historys = join(arr);
        } else {
            // With fewer than 10 entries the word is prepended to the stored text. With 10 it
            // keeps the new word plus the first 9 old ones, so a full list k10..k1 plus k11 stores
            // k11,k10..k2.
            if (arr.length < 10 && arr.length > 0) {
                keyWord += "," + historys;
            } else if (arr.length != 0) {
                if (arr.length >= 10) {
                    String[] newArr = new String[10];
                    newArr[0] = keyWord;
                    for (int i = 1; i < newArr.length; i++) {
                        newArr[i] = arr[i - 1];
                    }
                    keyWord = join(newArr);
                } else {
                    keyWord = "";
                }
            }
            historys = keyWord;
        }
        putString(context, "search_history", historys);
    }

    /**
     * Linear search for key. On a hit it swaps the first element with the match inside the
     * caller's array, and a match already in first place stays put.
     */
    private static boolean moveToFront(String[] arr, String key) {
        int i = 0;
        boolean found = false;
        for (i = 0; i < arr.length; i++) {
            if (arr[i].equals(key)) {
                found = true;
                break;
            }
        }
        if (found) {
            String temp = arr[0];
            arr[0] = key;
            arr[i] = temp;
        }
        return found;
    }


    /**
     * Joins with commas and no trailing comma, so [a, b] → "a,b" and an empty array gives "".
     */
    private static String join(String[] arr) {
        String ret = "";
        for (int i = 0; i < arr.length; i++) {
            ret += arr[i];
            if ((arr.length - 1) != i) {
                ret += ",";
            }
        }
        return ret;
    }

    public static String getSearchHistory(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("search_history", "");
    }

    public static void clearSearchHistory(Context context) {
        putString(context, "search_history", "");
    }
}
