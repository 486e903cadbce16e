/*
 * A base class with empty result handlers for init, login, pay, role submission, logout, account
 * switching and user-info queries, plus a CustomData extension hook. Every method does nothing by
 * default, so a subclass overrides only the outcomes it needs. Failures carry an int code and a
 * message.
 */
package com.zensavia.sdk.core.callback;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;

@NotProguard
public class DkResultCallback {

    public void initSuccess(){

    }

    public void initFail(int code, String message) {

    }

    public void loginSuccess(UserInfo userInfo) {

    }

    public void loginFail(int code, String message) {

    }

    public void loginCancel() {

    }

    public void paySuccess() {

    }

    public void payFail(int code, String message) {

    }

    public void payCancel() {

    }

    public void submitRoleInfoSuccess() {

    }

    public void submitRoleInfoFail(int code, String message) {

    }

    public void logoutSuccess() {

    }

    public void logoutFail(int code, String message) {

    }

    public void switchAccountSuccess() {

    }

    public void switchAccountFail(int code, String message) {

    }

    public void queryUserInfoSuccess(UserInfo userInfo) {

    }

    public void queryUserInfoFail(int code, String message) {

    }

    /**
     * Deprecated, like bindingMobileFail below; both still do nothing by default.
     */
    @Deprecated
    public void bindingMobileSuccess() {

    }

    @Deprecated
    public void bindingMobileFail(int code, String message) {

    }

    public void extendMethod(CustomData customData) {

    }
}
