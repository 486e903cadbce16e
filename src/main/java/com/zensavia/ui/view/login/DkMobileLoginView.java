/*
 * Shows a phone-number login form and handles its send-code button. Setup inflates a layout looked
 * up by name and routes all three clickables to this view's onClick, but only the send-code button
 * does any work here. Sending checks the typed number, shows a loading dialog and asks
 * RequestManager for an SMS. On success, startCodeTime turns the same button into a 60-second
 * countdown, keeping the remaining seconds in the button's tag between delayed posts on the
 * activity's handler.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.callback.CompleteCallback;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.request.RequestManager;

/**
 * 手机登录
 *
 */
@Deprecated
public class DkMobileLoginView extends DkBaseView implements View.OnClickListener {

    private EditText et_mLoginAccount;
    private EditText et_mLoginSmsCode;
    private Button btn_mSendCode;
    private Button btn_mLoginSubmit;
    private LinearLayout ll_mLoginGotoLogin;

    public DkMobileLoginView(Context context) {
        super(context);
        setupUI();
    }

    public DkMobileLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkMobileLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * 初始化UI
     *
     */
    private void setupUI() {
        // checkConfigParams comes from DkBaseView; when it returns false the method stops before
        // inflating, leaving every widget field null.
        if (!checkConfigParams()) return;
        // The layout and each id below are resolved by name at run time, so renaming a resource
        // breaks these lookups without a compile error.
        LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_mobile_login"), this);
        et_mLoginAccount = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mLoginAccount"));
        et_mLoginSmsCode = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mLoginSmsCode"));
        btn_mSendCode = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mSendCode"));
        btn_mLoginSubmit = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mLoginSubmit"));
        ll_mLoginGotoLogin = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mLoginGotoLogin"));

        btn_mSendCode.setOnClickListener(this);
        ll_mLoginGotoLogin.setOnClickListener(this);
        btn_mLoginSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_mLoginSubmit.getId()) {
        } else if (v.getId() == btn_mSendCode.getId()) {
            sendSms();
        } else if (v.getId() == ll_mLoginGotoLogin.getId()) {
        }
    }

    /**
     * 发送验证码
     *
     */
    private void sendSms() {
        // Trimmed so stray spaces around the number neither fail the mobile-number pattern nor
        // reach the request.
        String account = et_mLoginAccount.getText().toString().trim();
        if (!RegexUtils.isMatchMobile(account)) {
            ToastHelper.showShortToast("请输入正确的手机号");
            return;
        }
        showLoadingDialog();
        RequestManager.getInstance().sendSms(mActivity, account, "1", new CompleteCallback() {
            @Override
            public void onSuccess() {
                // The countdown starts only after the request succeeds; on failure the button
                // stays usable and the returned message is toasted.
                startCodeTime(60);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastHelper.showShortToast(errorMsg);
            }
        });
    }

    /**
     * Recursive countdown: each call stores time in the button's tag, then either restores the
     * button (time <= 0) or disables it, shows the seconds and posts itself one second later. From
     * 60 it runs 60, 59 … 1, then at 0 re-enables the button, about 60 seconds in all.
     */
    private void startCodeTime(int time) {
        btn_mSendCode.setTag(Integer.valueOf(time));
        if (time <= 0) {
            btn_mSendCode.setText("获取验证码");
            btn_mSendCode.setClickable(true);
        } else {
            btn_mSendCode.setClickable(false);
            btn_mSendCode.setText(time + "秒");
            if (mActivity.getPostHandler() != null) {
                mActivity.getPostHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the count back from the tag rather than capturing the argument;
                        // the cast unboxes the Integer stored by setTag.
                        int time = (int) btn_mSendCode.getTag();
                        startCodeTime(time - 1);
                    }
                }, 1000);
            }
        }
    }
}
