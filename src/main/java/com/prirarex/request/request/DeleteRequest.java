/*
 * DELETE request that sends its parameters in the URL query with no body; instances come only from
 * with().
 */
package com.prirarex.request.request;

import okhttp3.Request;

/**
 * DELETE 请求
 */
public final class DeleteRequest extends BaseRequest<DeleteRequest> {

    private DeleteRequest(Object context) {
        super(context);
    }

    public static DeleteRequest with(Object context) {
        return new DeleteRequest(context);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.url(queryUrl()).delete();
    }
}
