/*
 * Public entry point for OAID handling: both static methods forward their arguments unchanged to
 * OaidStrategy, and the private constructor prevents instantiation.
 */
package com.zensavia.oaid;

import android.content.Context;

import com.zensavia.oaid.impl.OaidListener;

public class OaidLoader {
    private OaidLoader() {
    }


    /**
     * 初始化
     */
    public static void initEntry(Context context) {
        OaidStrategy.initEntry(context);
    }


    /**
     * 获取 oaid 统一入口
     */
    public static void getOaidInfo(Context context, OaidListener oaidListener) {
        OaidStrategy.getOaidInfo(context, oaidListener);
    }

}
