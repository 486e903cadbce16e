package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * DkAd passes one of the TYPE_ constants below under the adType key, and nests any caller data
 * under data.
 */
public interface IAdPlugin extends IPlugin {

    /**
     * 开屏
     */
    int TYPE_SPLASH = 0x0;
    /**
     * 原生
     */
    int TYPE_NATIVE = 0x1;
    /**
     * 横幅
     */
    int TYPE_BANNER = 0x2;
    /**
     * 中插
     */
    int TYPE_INNER = 0x3;
    /**
     * 视频
     */
    int TYPE_VIDEO = 0x4;

    /**
     * 广告位请求
     *
     * @param customData {["int", adType, int]}
     */
    void loadAd(CustomData customData);

    /**
     * 广告位移除
     *
     * @param customData {["int", adType, int]}
     */
    void removeAd(CustomData customData);

}
