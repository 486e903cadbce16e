/*
 * HEAD request with its parameters in the URL query; the reply carries headers only, with no body
 * to read.
 */
package com.prirarex.request.request;

import okhttp3.Request;

/**
 * HEAD 请求
 */
public final class HeadRequest extends BaseRequest<HeadRequest> {

    private HeadRequest(Object context) {
        super(context);
    }

    public static HeadRequest with(Object context) {
        return new HeadRequest(context);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.url(queryUrl()).head();
    }
}
