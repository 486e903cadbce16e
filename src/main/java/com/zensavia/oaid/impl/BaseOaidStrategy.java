/*
 * Contract that each OAID strategy implements; OaidStrategy creates implementations reflectively
 * and calls these two methods.
 */
package com.zensavia.oaid.impl;

import android.content.Context;

public interface BaseOaidStrategy {

    /**
     * 初始化
     */
    void initEntry(Context context);


    /**
     * 获取 oaid
     */
    void getOaidInfo(Context context, OaidListener oaidListener);

}
