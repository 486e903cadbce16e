/*
 * Listener that receives a UserInfo object through onUserInfo, its single declared method.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.sdk.core.model.result.UserInfo;

public interface UserInfoCallback extends BaseListener {
    void onUserInfo(final UserInfo userInfo);
}
