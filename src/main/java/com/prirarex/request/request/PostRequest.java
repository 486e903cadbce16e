/*
 * POST request that sends its parameters as a form-encoded body, which is an empty form when there
 * are none.
 */
package com.prirarex.request.request;

import okhttp3.Request;

/**
 * POST 请求
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    private PostRequest(Object context) {
        super(context);
    }

    public static PostRequest with(Object context) {
        return new PostRequest(context);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.post(formBody());
    }
}
