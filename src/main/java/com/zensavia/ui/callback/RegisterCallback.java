/*
 * Listener for a successful registration, given the user name, the password and the
 * RegisterResultBean together.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.register.RegisterResultBean;

public interface RegisterCallback extends BaseListener {
    void onSuccess(String userName, String password, RegisterResultBean bean);
}
