/*
 * Listener that receives only a RegisterOneResultBean on success, with no separate user name or
 * password.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

public interface RegisterOneCallback extends BaseListener {
    void onSuccess(RegisterOneResultBean bean);
}
