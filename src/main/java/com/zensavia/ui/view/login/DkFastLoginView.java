/*
 * Quick-login screen that signs in with the last stored account each time it is made visible, then
 * hands control back to the activity three seconds after success. It pushes the normal login view
 * onto the view stack and removes itself when no complete saved account exists, when the login
 * fails, or when the user taps the change-account link.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.ui.account.AccountStore;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.RequestManager;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.ToastHelper;

public class DkFastLoginView extends DkBaseView implements View.OnClickListener {

    private TextView tv_fastUserName;
    private ImageView iv_fastLoading;
    private TextView tv_fastChangeCount;


    public DkFastLoginView(Context context) {
        super(context);
        setupUI();
    }

    public DkFastLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkFastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * Runs after the base constructor, so mActivity and viewStackManager are already set; if they
     * are not, no layout is inflated and the child fields stay null.
     */
    private void setupUI() {
        if (checkConfigParams()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_fast_login"), this);
            iv_fastLoading = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_fastLoading"));
            tv_fastUserName = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_fastUserName"));
            tv_fastChangeCount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_fastChangeCount"));

            tv_fastChangeCount.setOnClickListener(this);

            //加载中动画
            iv_fastLoading.setAnimation(DialogHelper.rotaAnimation());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only showing the view triggers work; hiding it does nothing. A saved user needs both a
        // username and a password, otherwise the regular login view replaces this one.
        if (visibility == View.VISIBLE) {
            UserInfoDbBean lastUser = AccountStore.getInstance(mActivity).getLastUser();
            if (lastUser == null || TextUtils.isEmpty(lastUser.username) || TextUtils.isEmpty(lastUser.password)) {
                viewStackManager.addView(mActivity.getLoginView());
                viewStackManager.removeView(this);

            } else {
                tv_fastUserName.setText(lastUser.username);
                submitLogin(lastUser.username, lastUser.password);

                EventHelper.reportEvent(EventHelper.EventLabels.showQuickLogin);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_fastChangeCount.getId()) {
            viewStackManager.addView(mActivity.getLoginView());
            viewStackManager.removeView(this);
        }
    }

    /**
     * The callback's parameters shadow these arguments, so onSuccess reports the values the
     * request layer passes back.
     */
    private void submitLogin(final String userName, final String password) {
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(String userName, String password, final LoginResultBean model) {
                //快速登录停留3秒后回调
                SdkHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is checked after the 3000 ms delay: if the view is no longer
                        // visible by then, neither the activity callback nor the login handling
                        // runs.
                        if (getVisibility() == VISIBLE) {
                            // The false flag separates this automatic login from the manual one in
                            // DkLoginView, which passes true.
                            mActivity.callBackLoginSuccess(false, userName, password);
                            HttpRequestApi.dealLoginSuccess("", model);
                        }

                    }
                }, 3000);
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the message is shown and the user falls back to entering credentials
                // by hand.
                ToastHelper.s(message);
                viewStackManager.addView(mActivity.getLoginView());
                viewStackManager.removeView(DkFastLoginView.this);
            }
        };

        RequestManager.getInstance().login(mActivity, userName, password, callback);
    }

}
