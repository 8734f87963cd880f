/*
 * Writes go through SharedPreferences apply, which returns before the file is written.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Replacement for Tencent's MMKV key-value store, whose real library needs Android's native code.
 * Each id is one Android SharedPreferences file; only the members that the app calls are here.
 * Ints are kept as longs, so a value encoded as an int reads back with getLong or decodeLong.
 */
public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        // Returns the files folder itself, where the library returns an mmkv folder under it.
        return context.getFilesDir().getAbsolutePath();
    }

    public static MMKV mmkvWithID(String id, int mode) {
        // The mode argument is ignored.
        return new MMKV(context.getSharedPreferences(id, Context.MODE_MULTI_PROCESS));
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public Set<String> decodeStringSet(String key) {
        return preferences.getStringSet(key, null);
    }

    public boolean encode(String key, int value) {
        return encode(key, (long) value);
    }

    private boolean encode(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        // Reports true without waiting for the write.
        return true;
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
        return true;
    }

    public long getLong(String key, long defaultValue) {
        return decodeLong(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }
}
