/*
 * Custom view that builds the username-and-password registration screen inside a DkBaseView host.
 * setupUI inflates the layout by resource name, binds the widgets and click handlers, resets the
 * fields and builds the agreement line. Each time the view is made VISIBLE, it re-checks the
 * agreement box and asks the server for a suggested account and password to fill in. Submitting
 * validates the account, the password and the agreement locally, sends the register request, then
 * asks CommonHelper to save a bitmap to the album and reports success to the host activity. Moving
 * to the login or mobile-registration screens goes through the shared viewStackManager, which
 * finds sibling views by class.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.callback.RegisterOneCallback;
import com.zensavia.ui.callback.SuccessCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.request.EncryptedHttpParams;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.RequestManager;
import com.zensavia.ui.request.RequestUrls;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

public class DkUserNameRegisterView extends DkBaseView implements View.OnClickListener {

    /**
     * Tracks whether the password field uses the visible-password input type; switchUI sets it
     * true, and each tap on the eye icon flips it.
     */
    private boolean showPwd = false;
    private CheckBox cb_select_agree;
    /**
     * Mirrors the checkbox and is the value submitRegister checks; setVisibility resets it to true
     * on each show.
     */
    private boolean isCheckAgree = true; //用于会否阅读并同意用户协议和隐私政策  默认同意
    private LinearLayout ll_uRegisterAccount;
    private EditText et_uRegisterAccount;
    private EditText et_uRegisterPwd;
    private LinearLayout ll_uRegisterBackLogin;
    private LinearLayout ll_uRegisterMobileRegister;
    private TextView tv_login_title;
    private Button btn_uRegisterSubmit;
    private ImageView iv_show_pwd;
    private LinearLayout ll_agree;
    private LongClickSpanTextView lcstv_agree;

    /**
     * All three constructors run setupUI after the base constructor, because setupUI relies on
     * mActivity and the config check from DkBaseView.
     */
    public DkUserNameRegisterView(Context context) {
        super(context);
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUI();
    }

    private void setupUI() {
        // With an invalid config the layout is not inflated, and every widget field stays null.
        if (!checkConfigParams()) return;

        // Resources are looked up by name at runtime through ResourcesUtils, so the layout and
        // every id below must exist under these exact names.
        LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout",
                "dk_sdk_include_user_register"), this);

        ll_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterAccount"));
        et_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterAccount"));
        et_uRegisterPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterPwd"));
        ll_uRegisterBackLogin = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterBackLogin"));
        btn_uRegisterSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_uRegisterSubmit"));
        iv_show_pwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
        ll_uRegisterMobileRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterMobileRegister"));
        tv_login_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
        ll_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
        cb_select_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
        lcstv_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));

        // The checkbox uses a click listener rather than a change listener, so isCheckAgree
        // changes only on user taps, and setChecked calls from code do not come back through
        // onClick.
        ll_uRegisterBackLogin.setOnClickListener(this);
        btn_uRegisterSubmit.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        ll_uRegisterMobileRegister.setOnClickListener(this);
        cb_select_agree.setOnClickListener(this);
        tv_login_title.setText("用户注册");
        // The mobile-registration link is shown only when SdkConstants.SDK_OPEN_REGISTER_MOBILE is
        // true.
        ll_uRegisterMobileRegister.setVisibility(SdkConstants.SDK_OPEN_REGISTER_MOBILE ? VISIBLE : GONE);

        // switchUI must run after the widgets are bound, since it writes to them.
        switchUI();
        setTextSpanClick();
    }

    /**
     * Builds the agreement line by appending three spans to the leading text: two orange clickable
     * titles that open web pages, and a grey separator between them.
     */
    private void setTextSpanClick() {
        lcstv_agree.setText("我已阅读并同意");
        SpannableString userAgree = new SpannableString("《用户协议》");
        userAgree.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPage(RequestUrls.getWebUserAgree(), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
            }
        }, 0, userAgree.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the background LinkMovementMethod draws behind a tapped
        // span.
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(userAgree);

        SpannableString user = new SpannableString(" 和 ");
        // The separator span only recolours " 和 " grey; its empty onClick makes a tap on it do
        // nothing.
        user.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_c3c3c3")));
            }
        }, 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(user);

        SpannableString privacy = new SpannableString("《隐私政策》");
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPage(RequestUrls.getWebPrivacyAgree(), "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
            }
        }, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(privacy);
        // Without LinkMovementMethod, the ClickableSpans would render but never receive taps.
        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Serialises a default WebRequestBean to JSON inside EncryptedHttpParams for the url, flattens
     * the resulting params into a string via CommonHelper, and opens DkWebActivity with the url,
     * the title and that string.
     */
    private void openPage(String url, String title) {
        EncryptedHttpParams params = new EncryptedHttpParams(url,
                GsonUtils.getGson().toJson(new WebRequestBean()));
        String urlParams = CommonHelper.getUrlObjectParams(params.getHttpParams().getParams());
        DkWebActivity.openActivity(mActivity, url, title, urlParams, false, true);
    }

    /**
     * 显示时重置协议勾选状态并获取注册账号密码
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every call with VISIBLE re-runs the reset and the fetch, including repeat calls from
        // ViewStackManager.visibleView, so the suggested credentials overwrite whatever the user
        // typed.
        if (visibility == VISIBLE) {
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);
            getRegisterOne();
            EventHelper.reportEvent(EventHelper.EventLabels.showUserRegister);
        }
    }

    /**
     * Leaves both fields blank and editable, and starts with the password in plain text; showPwd
     * is set true to match, so the first eye tap masks it.
     */
    private void switchUI() {
        //修改账号密码框
        et_uRegisterAccount.setEnabled(true);
        // #00000000 is fully transparent, so the account row shows no background colour.
        ll_uRegisterAccount.setBackgroundColor(Color.parseColor("#00000000"));

        et_uRegisterAccount.setHint("6位以上字母或数字或其组合");
        et_uRegisterAccount.setText("");
        et_uRegisterPwd.setText("");
        et_uRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        showPwd = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ll_uRegisterBackLogin.getId()) {
            // Goes back to the login view through the stack: if DkLoginView is already stacked,
            // the views above it are popped; otherwise it is pushed. If the class is not
            // registered, getViewByClass gives null and showView does nothing.
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));
        } else if (v.getId() == btn_uRegisterSubmit.getId()) {
            // The tap is ignored when CommonHelper reports a fast double click, to avoid firing
            // overlapping register requests.
            if (CommonHelper.isFastDoubleClick()) return;
            submitRegister();
        } else if (v.getId() == iv_show_pwd.getId()) {
            // Switches between the masked and the visible password input types, keeping showPwd in
            // step with the field.
            if (showPwd) {
                et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                et_uRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (v.getId() == ll_uRegisterMobileRegister.getId()) {
            viewStackManager.showView(viewStackManager.getViewByClass(DkMobileRegisterView.class));
        } else if (v.getId() == cb_select_agree.getId()) {
            // The flag is flipped by hand and pushed back to the checkbox, so isCheckAgree and the
            // checked state stay equal.
            if (isCheckAgree) {
                isCheckAgree = false;
                cb_select_agree.setChecked(isCheckAgree);
            } else {
                isCheckAgree = true;
                cb_select_agree.setChecked(isCheckAgree);
            }
        }

    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        // Both inputs are trimmed, so leading and trailing spaces never reach validation or the
        // request.
        String account = et_uRegisterAccount.getText().toString().trim();
        String pwd = et_uRegisterPwd.getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // account format, too-simple password, password format, then agreement. For example, a
        // valid account and a valid password with the box unticked fail only the last check.
        if (!RegexUtils.isMatchAccount(account)) {
            ToastHelper.showShortToast("账号只能由6至16位英文或数字组成");
            return;
        }

        if (RegexUtils.isSimplePassword(pwd)) {
            ToastHelper.showShortToast("密码太简单，请重新输入");
            return;
        }

        if (!RegexUtils.isMatchPassword(pwd)) {
            ToastHelper.showShortToast("密码只能由6至16位英文或数字组成");
            return;
        }

        if (!isCheckAgree) {
            ToastHelper.showShortToast("请先阅读并勾选上方的协议");
            return;
        }

        // Shows the base view's loading dialog before the asynchronous request starts.
        showLoadingDialog();
        RequestManager.getInstance().submitRegister(mActivity, account, pwd, new RegisterCallback() {
            @Override
            public void onSuccess(final String username, final String password, final RegisterResultBean bean) {
                // The album toast appears only if the save reports success, while
                // callBackRegisterSuccess and dealRegisterSuccess run straight away without
                // waiting for the save.
                CommonHelper.saveBitmapToAlbum(mActivity, DkUserNameRegisterView.this, username, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.showShortToast("账号已保存到手机相册");
                    }
                });

                // Passes the username and password from the callback rather than the typed values.
                mActivity.callBackRegisterSuccess(username, password);
                HttpRequestApi.dealRegisterSuccess(bean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On failure the server's message is shown as a toast, and no field or flag
                // changes.
                ToastHelper.showShortToast(errMsg);
            }
        });
    }

    /**
     * 获取注册账号密码
     */
    private void getRegisterOne() {
        // The RequestManager singleton is handed to HttpRequestApi.getRegisterOne as its last
        // argument.
        RequestManager requestManager = RequestManager.getInstance();
        HttpRequestApi.getRegisterOne(mActivity, new RegisterOneCallback() {
            @Override
            public void onSuccess(RegisterOneResultBean bean) {
                et_uRegisterAccount.setText(bean.getUsername());
                et_uRegisterPwd.setText(bean.getPassword());
                // If the server returns an empty password, an 8-character value from
                // SdkUtils.createNumberRandom replaces the empty text just set.
                if (TextUtils.isEmpty(bean.getPassword())) {
                    String pwd = SdkUtils.createNumberRandom(8);
                    et_uRegisterPwd.setText(pwd);
                }
                EventHelper.reportEvent(EventHelper.EventLabels.showUserRegisterAccount);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Only the CODE_ERROR_DEVICE_REGISTER_ONE failure is shown to the user; other
                // errors are silent, and the fields keep what switchUI or the user left in them.
                if (errCode == ErrorCodeConstants.CODE_ERROR_DEVICE_REGISTER_ONE) {
                    ToastHelper.showShortToast(errMsg);
                }
            }
        }, requestManager);
    }

}
