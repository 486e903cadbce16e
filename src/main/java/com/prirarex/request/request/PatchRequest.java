/*
 * PATCH request that sends its parameters as a form-encoded body and leaves the URL as it was set.
 */
package com.prirarex.request.request;

import okhttp3.Request;

/**
 * PATCH 请求
 */
public final class PatchRequest extends BaseRequest<PatchRequest> {

    private PatchRequest(Object context) {
        super(context);
    }

    public static PatchRequest with(Object context) {
        return new PatchRequest(context);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.patch(formBody());
    }
}
