/*
 * Declares the preference contract: clear, contains, getAll, typed getters with and without a
 * fallback, typed put overloads and remove. Its signatures match the protected methods of
 * AppSpHelper in this package.
 */
package com.fenberex.common.data.cache.sp;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.Set;

interface AppSpInterface {

    void clear();

    boolean contains(@NonNull String key);

    Map<String, ?> getAll();

    /**
     * Single-argument getters leave the fallback to the implementation; AppSpHelper uses false,
     * -1, "" and an empty set.
     */
    boolean getBoolean(@NonNull String key);

    boolean getBoolean(@NonNull String key, boolean value);

    float getFloat(@NonNull String key);

    float getFloat(@NonNull String key, float value);

    int getInt(@NonNull String key);

    int getInt(@NonNull String key, int value);

    long getLong(@NonNull String key);

    long getLong(@NonNull String key, long value);

    String getString(@NonNull String key);

    String getString(@NonNull String key, @NonNull String value);

    Set<String> getStringSet(@NonNull String key);

    Set<String> getStringSet(@NonNull String key, @NonNull Set<String> value);

    /**
     * The argument's static type picks the overload, so put(k, 1) stores an int and put(k, 1L)
     * stores a long.
     */
    void put(@NonNull String key, float value);

    void put(@NonNull String key, int value);

    void put(@NonNull String key, long value);

    void put(@NonNull String key, @NonNull String value);

    void put(@NonNull String key, @NonNull Set<String> value);

    void put(@NonNull String key, boolean value);

    void remove(@NonNull String key);

}
