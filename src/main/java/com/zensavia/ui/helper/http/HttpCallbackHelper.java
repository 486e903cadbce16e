/*
 * Gives CustomHttpCallback a helper-package subclass with the same two type parameters, passing
 * the URL, auth key and listener unchanged to the parent constructor.
 */
package com.zensavia.ui.helper.http;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

@NotProguard
public class HttpCallbackHelper<T,T2> extends CustomHttpCallback<T,T2> {

    public HttpCallbackHelper(String url, String authkey, OnHttpListener onHttpListener) {
        super(url, authkey, onHttpListener);
    }
}
