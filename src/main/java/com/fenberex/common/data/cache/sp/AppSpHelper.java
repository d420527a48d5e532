/*
 * Wraps Android SharedPreferences so that each file name gets exactly one cached helper.
 * getInstance(name) first turns a null or whitespace-only name into the default file, then returns
 * that name's helper from the static map, creating it on first use. Single-argument getters add
 * fixed fallbacks. Each put or remove opens a fresh editor; int and String writes commit
 * synchronously, while the others apply asynchronously.
 */
package com.fenberex.common.data.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.fenberex.common.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class AppSpHelper {
    /**
     * Default file, used whenever the requested name is null, empty or whitespace-only.
     */
    private static final String FILE_NAME = "so_young";
    /**
     * Maps a resolved file name to its helper, so repeated lookups for one name share one
     * SharedPreferences object.
     */
    private static Map<String, AppSpHelper> sSPMap = new HashMap<>();

    /**
     * Assigned only by the named constructor.
     */
    private SharedPreferences sp;

    private AppSpHelper() {

    }

    /**
     * Opens the file in MODE_PRIVATE through the Context that Utils.getApp() returns.
     */
    private AppSpHelper(final String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    protected static AppSpHelper getInstance() {
        return AppSpHelper.AppSpHelperLoader.INSTANCE;
    }

    /**
     * Example: getInstance("  ") fails the blank check, resolves to "so_young" and returns the
     * same object as getInstance(null) and getInstance().
     */
    protected static AppSpHelper getInstance(final String spName) {
        String name = spName;
        if (isSpace(name)) name = FILE_NAME;
        AppSpHelper spUtils = sSPMap.get(name);
        if (spUtils == null) {
            spUtils = new AppSpHelper(name);
            sSPMap.put(name, spUtils);
        }
        return spUtils;
    }

    /**
     * Returns false at the first non-whitespace character, so "a b" gives false while null, "" and
     * "\t" give true.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected void clear() {
        sp.edit().clear().apply();
    }

    protected boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    protected Map<String, ?> getAll() {
        return sp.getAll();
    }

    protected boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    protected boolean getBoolean(@NonNull String key, boolean value) {
        return sp.getBoolean(key, value);
    }

    /**
     * A stored -1 cannot be told apart from a missing key here; use contains(key) when that
     * matters.
     */
    protected float getFloat(@NonNull String key) {
        return getFloat(key, -1f);
    }

    protected float getFloat(@NonNull String key, float value) {
        return sp.getFloat(key, value);
    }

    protected int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    protected int getInt(@NonNull String key, int value) {
        return sp.getInt(key, value);
    }

    protected long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    protected long getLong(@NonNull String key, long value) {
        return sp.getLong(key, value);
    }

    protected String getString(@NonNull String key) {
        return getString(key, "");
    }

    protected String getString(@NonNull String key, @NonNull String value) {
        return sp.getString(key, value);
    }

    /**
     * The fallback is an immutable empty set.
     */
    protected Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    protected Set<String> getStringSet(@NonNull String key, @NonNull Set<String> value) {
        return sp.getStringSet(key, value);
    }

    protected void put(@NonNull String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    /**
     * Unlike most writers here, commit() blocks until the value is written to disk.
     */
    protected void put(@NonNull String key, int value) {
        sp.edit().putInt(key, value).commit();

    }

    protected void put(@NonNull String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Also uses commit(), so the String write is synchronous.
     */
    protected void put(@NonNull String key, @NonNull String value) {
        sp.edit().putString(key, value).commit();
    }

    protected void put(@NonNull String key, @NonNull Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    protected void put(@NonNull String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    protected void remove(@NonNull String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * The JVM initializes this holder on first access to INSTANCE, which makes creation lazy;
     * going through getInstance("") also registers the default helper in sSPMap under "so_young".
     */
    private static class AppSpHelperLoader {
        private static final AppSpHelper INSTANCE = AppSpHelper.getInstance("");
    }
}
