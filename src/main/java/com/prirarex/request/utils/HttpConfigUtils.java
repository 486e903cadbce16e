/*
 * Null-safe readers of the global config. Each returns null when OkHttpRequest has no config yet;
 * otherwise it returns the stored value, which may itself be null.
 */
package com.prirarex.request.utils;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.listener.RequestHandlerListener;

import okhttp3.OkHttpClient;

/**
 * 读取默认配置，未初始化时返回null
 */
public final class HttpConfigUtils {

    public static OkHttpClient getOkHttpClient() {
        HttpConfig config = OkHttpRequest.getHttpConfig();
        return config == null ? null : config.getOkHttpClient();
    }

    public static RequestHandlerListener getRequestHandler() {
        HttpConfig config = OkHttpRequest.getHttpConfig();
        return config == null ? null : config.getRequestHandler();
    }
}
