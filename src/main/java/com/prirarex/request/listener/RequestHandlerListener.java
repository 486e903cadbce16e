/*
 * Pluggable response handling: requestSucceed turns a response into an object of the given Type,
 * and requestFail maps an error.
 */
package com.prirarex.request.listener;

import android.content.Context;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 响应处理：把响应解析为回调的泛型类型
 */
public interface RequestHandlerListener {

    Object requestSucceed(Context context, Response response, Type type) throws Exception;

    Exception requestFail(Context context, Exception e);
}
