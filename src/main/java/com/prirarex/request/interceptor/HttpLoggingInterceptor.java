/*
 * OkHttp interceptor that logs each exchange through HttpPrintUtils at the chosen level. It logs
 * the request line before the call proceeds, then the status line with the elapsed time, adding
 * headers and bodies at the higher levels. At NONE the request passes straight through. Output
 * also needs logging turned on in the config, because HttpPrintUtils checks that flag itself.
 */
package com.prirarex.request.interceptor;

import com.prirarex.request.utils.HttpPrintUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 请求日志拦截器：BASIC 打印请求行与响应行，HEADERS 加上头，BODY 加上请求与响应体
 */
public final class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile, so a level set from another thread is seen by calls already running on OkHttp
     * threads.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // contentLength is -1 when the size is unknown, and that value is printed as it is.
        long bodyLength = request.body() == null ? 0 : request.body().contentLength();
        HttpPrintUtils.i("--> " + request.method() + " " + request.url() + " (" + bodyLength + "-byte body)");
        if (level != Level.BASIC) {
            log(request.headers());
            if (level == Level.BODY && request.body() != null) {
                // Copies the request body into a separate buffer so it can be printed as UTF-8
                // text.
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                HttpPrintUtils.i(buffer.readUtf8());
            }
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds; for example, 250,000,000 ns gives 250 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        ResponseBody body = response.body();
        HttpPrintUtils.i("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms, " + (body == null ? 0 : body.contentLength()) + "-byte body)");
        if (level != Level.BASIC) {
            log(response.headers());
            if (level == Level.BODY && body != null) {
                // peekBody reads a copy, so the caller can still consume the real body afterwards.
                HttpPrintUtils.i(response.peekBody(Long.MAX_VALUE).string());
            }
        }
        return response;
    }

    private void log(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            HttpPrintUtils.i(headers.name(i) + ": " + headers.value(i));
        }
    }
}
