/*
 * Three outcomes: success with a UserInfo, cancel, or the onFailed inherited from BaseListener.
 */
package com.zensavia.sdk.core.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

public interface LoginListener extends BaseListener {

    void onSuccess(UserInfo userInfo);

    void onCancel();

}
