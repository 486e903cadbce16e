/*
 * Static entry point that holds one shared HttpConfig, hands out request builders per HTTP method,
 * and cancels work on an OkHttpClient. init must run before the config is read; it validates the
 * config and keeps only the first one accepted. Each builder factory also uses the passed context
 * as the tag, and cancelTag matches calls by equals on that tag, cancelling queued calls, then
 * running ones, then retries through BaseCallBack.
 */
package com.prirarex.request;

import com.prirarex.request.callback.BaseCallBack;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.request.DeleteRequest;
import com.prirarex.request.request.DownloadRequest;
import com.prirarex.request.request.GetRequest;
import com.prirarex.request.request.HeadRequest;
import com.prirarex.request.request.PatchRequest;
import com.prirarex.request.request.PostRequest;
import com.prirarex.request.request.PutRequest;
import com.prirarex.request.utils.HttpConfigUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttpRequest 核心类
 */
public class OkHttpRequest {

    /**
     * The private constructor and all-static members mean no instance is made; state lives only in
     * mHttpConfig.
     */
    private OkHttpRequest() {
        //这里可以防止这个对象在外面被创建
    }

    // 请求默认配置类
    private static HttpConfig mHttpConfig;

    /**
     * 获取默认的 HttpConfig
     */
    public static HttpConfig getHttpConfig() {
        // Returns null until init has stored a config.
        return mHttpConfig;
    }

    /**
     * 初始化
     */
    public static void init(HttpConfig httpConfig) {

        // Only the first accepted config is stored; later calls skip validation and are ignored.
        // If validation throws, the field stays null and init can be called again.
        if (mHttpConfig == null) {
            // 判断配置有没有问题
            checkTheConfig(httpConfig);
            mHttpConfig = httpConfig;
        }
    }

    /**
     * 是否已经初始化
     */
    public static boolean isInit() {
        return mHttpConfig != null;
    }

    //判断一下配置的不能为空的东西，不然会运行时发生空指针异常
    private static void checkTheConfig(HttpConfig httpConfig) {

        // Checks run in a fixed order, so only the first missing item is reported: the config,
        // then its context, request handler and OkHttpClient.
        if (httpConfig == null) {

            throw new NullPointerException("The httpConfig object == null");

        } else if (httpConfig.getContext() == null) {

            throw new NullPointerException("The httpConfig.context object == null");

        } else if (httpConfig.getRequestHandler() == null) {

            throw new NullPointerException("The httpConfig.requestHandler object == null");

        } else if (httpConfig.getOkHttpClient() == null) {

            throw new NullPointerException("The httpConfig.okHttpClient object == null");
        }
    }

    /**
     * GET 请求
     */
    public static GetRequest get(Object context) {

        // The context also becomes the tag, so passing the same object to cancelTag later targets
        // requests built here; the factories below follow the same pattern.
        return GetRequest.with(context).tag(context);
    }

    /**
     * HEAD 请求
     */
    public static HeadRequest head(Object context) {

        return HeadRequest.with(context).tag(context);
    }

    /**
     * POST 请求
     */
    public static PostRequest post(Object context) {

        return PostRequest.with(context).tag(context);
    }

    /**
     * DELETE 请求
     */
    public static DeleteRequest delete(Object context) {

        return DeleteRequest.with(context).tag(context);
    }

    /**
     * PATCH 请求
     */
    public static PatchRequest patch(Object context) {

        return PatchRequest.with(context).tag(context);
    }

    /**
     * PUT 请求
     */
    public static PutRequest put(Object context) {

        return PutRequest.with(context).tag(context);
    }

    /**
     * 下载
     */
    public static DownloadRequest download(Object context) {

        return DownloadRequest.with(context).tag(context);
    }

    /**
     * 取消网络请求
     *
     * @param tag TAG ( 必须要传入跟请求时设置的 TAG 一致，这样才能取消掉请求 )
     */
    public static void cancelTag(Object tag) {

        // Takes the client from the shared config via HttpConfigUtils.
        cancelTag(HttpConfigUtils.getOkHttpClient(), tag);
    }

    /**
     * 取消网络请求
     *
     * @param tag TAG ( 必须要传入跟请求时设置的 TAG 一致，这样才能取消掉请求 )
     */
    public static void cancelTag(OkHttpClient client, Object tag) {

        // A null client or tag makes this a no-op, so retries are not cancelled either.
        if (client == null || tag == null) {
            return;
        }

        for (Call call : client.dispatcher().queuedCalls()) {
            // equals is called on the supplied tag, so calls whose request tag is null never
            // match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        // Retries are not in the dispatcher, so they are cancelled through BaseCallBack with the
        // same tag.
        BaseCallBack.cancelRetries(tag);
    }

    /**
     * 取消所有的网络请求
     */
    public static void cancelAll() {

        cancelAll(HttpConfigUtils.getOkHttpClient());
    }

    /**
     * 取消所有的网络请求
     */
    public static void cancelAll(OkHttpClient client) {

        if (client == null) {
            return;
        }

        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }

        // Passes null instead of a tag, after every queued and running call on this client has
        // been cancelled.
        BaseCallBack.cancelRetries(null);
    }

}
