/*
 * Hosts the login and registration flow as five views in one layout, managed by the shared
 * ViewStackManager. All five views are registered first, then fast login or account login is
 * pushed, chosen by the loginType extra. Back presses pop the top view, and a successful login or
 * registration saves the account locally and closes the screen. If the activity is destroyed
 * without that success, a login cancel is reported.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.account.AccountStore;
import com.zensavia.ui.view.login.DkFastLoginView;
import com.zensavia.ui.view.login.DkLoginView;
import com.zensavia.ui.view.login.ViewStackManager;

/**
 * 登录注册Activity：快速登录、账号登录、选择账号、用户名注册、手机注册
 */
public class DkLoginActivity extends BaseActivity {
    public static final int TYPE_FAST_LOGIN = 0;
    /**
     * Read once by onResume, which resets it and tells the login view to update its password.
     */
    public static boolean isUpdatePassword = false;

    private DkLoginView loginView;
    private ViewStackManager viewStackManager;
    private Handler postHandler;
    /**
     * Stays false unless callBackLoginSuccess runs; onDestroy uses it to decide whether to report
     * a cancel.
     */
    private boolean isLoginSuccess;

    public static void openActivity(Activity activity, int loginType) {
        if (activity != null) {
            Intent intent = new Intent(activity, DkLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("loginType", loginType);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postHandler = new Handler(Looper.getMainLooper());
        // Layout and view ids are looked up by name at runtime, so these names must exist as
        // resources in the app package; a missing name yields id 0.
        setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_activity_login"));
        DkFastLoginView fastLoginView = (DkFastLoginView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "fastLoginView"));
        loginView = (DkLoginView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "loginView"));
        viewStackManager = ViewStackManager.getInstance();
        // Every view is registered with the stack before one of them is pushed as the first
        // visible view.
        viewStackManager.addBackupView(fastLoginView);
        viewStackManager.addBackupView(loginView);
        viewStackManager.addBackupView(findViewById(ResourcesUtils.getIdByName(mActivity, "id", "selectAccountView")));
        viewStackManager.addBackupView(findViewById(ResourcesUtils.getIdByName(mActivity, "id", "userNameRegisterView")));
        viewStackManager.addBackupView(findViewById(ResourcesUtils.getIdByName(mActivity, "id", "mobileRegisterView")));
        EventHelper.reportEvent(EventHelper.EventLabels.enterLoginRegisterPage);
        // A missing extra defaults to TYPE_FAST_LOGIN, and any other value opens account login.
        if (getIntent().getIntExtra("loginType", TYPE_FAST_LOGIN) == TYPE_FAST_LOGIN) {
            viewStackManager.addView(fastLoginView);
        } else {
            viewStackManager.addView(loginView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdatePassword) {
            isUpdatePassword = false;
            loginView.updatePassword(true);
        }
    }

    @Override
    public void setTitle(String title) {

    }

    public DkLoginView getLoginView() {
        return loginView;
    }

    public Handler getPostHandler() {
        return postHandler;
    }

    /**
     * 登录成功：保存账号并关闭页面
     */
    public void callBackLoginSuccess(boolean isAccountLogin, String userName, String password) {
        AccountStore.getInstance(this).saveAccount(userName, password);
        // Set before finish, so the onDestroy that follows does not report a cancel.
        isLoginSuccess = true;
        finish();
    }

    /**
     * 注册成功：保存账号并关闭页面
     */
    public void callBackRegisterSuccess(String userName, String password) {
        // Registration reuses the login path with isAccountLogin false, so it also saves the
        // account and closes the screen.
        callBackLoginSuccess(false, userName, password);
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the view stack, with this activity, instead of the default finish.
        viewStackManager.removeTopView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts so delayed callbacks do not run after destroy; from here on,
        // getPostHandler returns null.
        postHandler.removeCallbacksAndMessages(null);
        postHandler = null;
        // Clears the shared stack so it keeps no views from this destroyed activity.
        viewStackManager.clear();
        if (!isLoginSuccess) {
            ResultListenerHelper.loginCancel();
        }
    }
}
