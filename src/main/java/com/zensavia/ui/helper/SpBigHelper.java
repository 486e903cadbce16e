package com.zensavia.ui.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;

/**
 * Uses its own preferences file, separate from SpHelper. Keys here never collide with SpHelper
 * keys, and clear() here leaves that file untouched.
 */
@NotProguard
public class SpBigHelper {

    private static final String SP_FILE_NAME = "zensavia_big";
    private static SharedPreferences mSharedPreferences;

    /**
     * Falls back to the application held by Sdk when init was not called. If neither is available
     * it returns null, and every read or write below throws.
     */
    private static SharedPreferences getSP() {
        if (mSharedPreferences == null && Sdk.getInstance().getApplication() != null) {
            mSharedPreferences = Sdk.getInstance().getApplication().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * 初始化
     * @param application 全局对象
     */
    public static void init(Application application) {
        // The first initialisation wins; later calls, even with another application, are ignored.
        if (mSharedPreferences == null && application != null) {
            mSharedPreferences = application.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * 写String
     * @param key 键
     * @param value 值
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putString(key, value);
        // commit() writes synchronously, so each write blocks the calling thread until the file is
        // saved.
        editor.commit();
    }


    /**
     * 读String
     * @param key 键
     * @param defValue 默认值
     * @return value
     */
    public static String getString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    /**
     * 写Boolean
     * @param key 键
     * @param value 值
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 读Boolean
     * @param key 键
     * @param defValue 默认值
     * @return value
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    /**
     * 写Long
     * @param key 键
     * @param value 值
     */
    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSP().edit();
        // The Long is unboxed, so a null value throws.
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 读Long
     * @param key 键
     * @param defValue 默认值
     * @return value
     */
    public static Long getLong(String key, Long defValue) {
        // defValue must be non-null for the same unboxing reason.
        return getSP().getLong(key, defValue);
    }

    /**
     * 写Integer
     * @param key 键
     * @param value 值
     */
    public static void putInteger(String key, int value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 读Integer
     * @param key 键
     * @param defValue 默认值
     * @return value
     */
    public static int getInteger(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    /**
     * 移除
     * @param key 键
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSP().edit();
        editor.clear();
        editor.commit();
    }

    @NotProguard
    public static class SpKey {
        /**
         * This string is the key as stored. Changing it orphans any token already saved.
         */
        public static final String DK_TOKEN = "DK_TOKEN";

    }

}
