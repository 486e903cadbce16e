/*
 * Chooses an OAID implementation at run time by looking up strategy classes by name. It creates a
 * fresh BaseOaidStrategy on every call and hands initEntry or getOaidInfo to it. A null context
 * returns at once, and when no strategy class is present the call only logs. Any exception from
 * creating or calling the strategy is printed and swallowed, so callers get no error signal.
 */
package com.zensavia.oaid;

import android.content.Context;
import android.util.Log;

import com.zensavia.oaid.impl.BaseOaidStrategy;
import com.zensavia.oaid.impl.OaidListener;

public class OaidStrategy {

    private static final String TAG = "OaidStrategy";

    private OaidStrategy() {
    }

    /**
     * 初始化
     */
    public static void initEntry(Context context) {
        Log.i(TAG, "initEntry context：" + context);
        if(context == null){return;}

        Class clazz = getClassForName();
        if (clazz != null) {
            BaseOaidStrategy baseOaidStrategy;
            try {
                // newInstance needs an accessible no-argument constructor, and the cast needs the
                // class to implement BaseOaidStrategy; otherwise the exception lands in the catch
                // below.
                baseOaidStrategy = (BaseOaidStrategy) clazz.newInstance();
                baseOaidStrategy.initEntry(context);
                Log.i(TAG, "initEntry invoke");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "initEntry class == null");
        }

    }


    /**
     * 获取 oaid 统一入口
     */
    public static void getOaidInfo(Context context, OaidListener oaidListener) {
        Log.i(TAG, "getOaidInfo context：" + context);
        if(context == null){return;}

        Class clazz = getClassForName();
        if (clazz != null) {
            BaseOaidStrategy baseOaidStrategy;
            try {
                baseOaidStrategy = (BaseOaidStrategy) clazz.newInstance();
                baseOaidStrategy.getOaidInfo(context, oaidListener);
                Log.i(TAG, "getOaidInfo invoke");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "getOaidInfo class == null");
        }
    }


    private static Class getClassForName() {
        Class clazz = null;
        // Both lookups always run; if both classes exist the second assignment wins, so
        // OaidStrategy1023 takes precedence over OaidStrategy1013, and null means neither could be
        // loaded.
        try {
            clazz = Class.forName("com.zensavia.oaid.strategy.OaidStrategy1013");
        } catch (Exception e) {
        }

        try {
            clazz = Class.forName("com.zensavia.oaid.strategy.OaidStrategy1023");
        } catch (Exception e) {
        }
        return clazz;
    }
}
