/*
 * Call wrapper whose target can be swapped. Every Call method goes to the current inner call, and
 * BaseCallBack replaces that inner call with each retry clone. One HttpCall handle can therefore
 * cancel or inspect whichever attempt is live.
 */
package com.prirarex.request.mode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * 可替换的Call：重试时换成新的Call
 */
public final class HttpCall implements Call {

    /**
     * volatile because retries swap this from OkHttp threads while the caller may cancel from
     * another thread.
     */
    private volatile Call mCall;

    public HttpCall(Call call) {
        this.mCall = call;
    }

    public void setCall(Call call) {
        this.mCall = call;
    }

    @Override
    public Request request() {
        return mCall.request();
    }

    @Override
    public Response execute() throws IOException {
        return mCall.execute();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        mCall.enqueue(responseCallback);
    }

    @Override
    public void cancel() {
        mCall.cancel();
    }

    @Override
    public boolean isExecuted() {
        return mCall.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return mCall.timeout();
    }

    @Override
    public Call clone() {
        // Returns a new wrapper around a clone of the current inner call and leaves this wrapper
        // unchanged.
        return new HttpCall(mCall.clone());
    }
}
