/*
 * Passes a result code, a limited flag and the oaid string together.
 */
package com.zensavia.sdk.core.callback;

import com.zensavia.sdk.core.NotProguard;

@NotProguard
public interface OaidInfoCallback {

    void onOaidResult(int code, boolean isLimited, String oaid);
}
