/*
 * GET request whose parameters are appended to the URL as query parameters; instances come from
 * with().
 */
package com.prirarex.request.request;

import okhttp3.Request;

/**
 * GET 请求
 */
public final class GetRequest extends BaseRequest<GetRequest> {

    private GetRequest(Object context) {
        super(context);
    }

    public static GetRequest with(Object context) {
        return new GetRequest(context);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.url(queryUrl()).get();
    }
}
