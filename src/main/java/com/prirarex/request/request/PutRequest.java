/*
 * PUT request that sends its parameters as a form-encoded body and leaves the URL unchanged.
 */
package com.prirarex.request.request;

import okhttp3.Request;

/**
 * PUT 请求
 */
public final class PutRequest extends BaseRequest<PutRequest> {

    private PutRequest(Object context) {
        super(context);
    }

    public static PutRequest with(Object context) {
        return new PutRequest(context);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.put(formBody());
    }
}
