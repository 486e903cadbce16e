/*
 * Subclasses EncryptedHttpParams unchanged, forwarding the URL and JSON parameter string to its
 * parent constructor.
 */
package com.zensavia.ui.helper.http;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.ui.request.EncryptedHttpParams;

@NotProguard
public class HttpParamsHelper extends EncryptedHttpParams {


    public HttpParamsHelper(String url, String jsonObjectParams) {
        super(url, jsonObjectParams);
    }
}
