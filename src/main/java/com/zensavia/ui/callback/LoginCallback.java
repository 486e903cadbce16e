/*
 * Listener for a successful login, given the user name and password together with the login result
 * bean.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.login.LoginResultBean;

public interface LoginCallback extends BaseListener {
    void onSuccess(String userName, String password, LoginResultBean bean);
}
