/*
 * Converts the account-info response into a UserInfo for a UserInfoCallback. A non-null
 * LoginResultBean is mapped through HttpRequestApi.buildUserInfo. A null one becomes a data-empty
 * error through onError, which lets the superclass act before calling onFailed.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.callback.UserInfoCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 获取账号信息接口
 */
final class UserInfoHttpCallback extends CustomHttpCallback {

    private final UserInfoCallback callback;

    UserInfoHttpCallback(String url, String authkey, OnHttpListener listener, UserInfoCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "queryUserInfo onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        LoginResultBean loginBean = (LoginResultBean) result;
        super.onSucceedResult(loginBean);

        if (loginBean != null) {
            // Built with isLoginMode false and the default SdkConstants.userfrom. Unlike a login,
            // nothing is saved and no profile fields are copied, so only the token, id, binding,
            // real-name and online-duration fields are set.
            UserInfo userInfo = HttpRequestApi.buildUserInfo(loginBean.getCp_user_token(), loginBean.getMem_id(), false, loginBean.getMobile(),
                    loginBean.getIdcard(), loginBean.getOnlineDuration(), SdkConstants.userfrom);
            callback.onUserInfo(userInfo);
            SdkLogUtils.i("HttpRequestApi", "queryUserInfo onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
