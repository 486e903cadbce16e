/*
 * Phone-number registration form with a show-password toggle, a terms checkbox and a clickable
 * agreement line. Setup inflates the layout by resource name, binds the widgets, routes all clicks
 * to onClick and builds the agreement text from three spans. onClick dispatches by view id:
 * navigation goes through viewStackManager, while send-code and submit are filtered by
 * CommonHelper.isFastDoubleClick. submitRegister validates the inputs in a fixed order before
 * calling HttpRequestApi. The isCheckAgree flag decides whether registration may proceed;
 * setVisibility resets it to checked and reports an event each time the view is shown. A
 * successful code request starts a 60-second countdown on the send-code button, driven by the
 * activity's post handler.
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

import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.CompleteCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.request.EncryptedHttpParams;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.RequestManager;
import com.zensavia.ui.request.RequestUrls;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

import java.util.Map;

public class DkMobileRegisterView extends DkBaseView implements View.OnClickListener {

    private EditText et_mRegisterAccount;
    private EditText et_mRegisterPwd;
    private EditText et_mRegisterCode;
    private Button btn_mRegisterSendCode;
    private Button btn_mRegisterSubmit;
    private LinearLayout ll_mRegisterUserNameRegister;
    private LinearLayout ll_mRegisterGotoLogin;
    //显示密码
    private ImageView iv_show_pwd;
    /**
     * True while the password field is in visible-text mode; each tap on iv_show_pwd flips it.
     */
    private boolean showPwd = false;
    //手机注册页面标题
    private TextView tv_login_title;
    //协议 是否选中了
    private boolean isCheckAgree = true;

    private CheckBox cb_select_agree;
    private LongClickSpanTextView lcstv_agree;
    private LinearLayout ll_agree;

    public DkMobileRegisterView(Context context) {
        super(context);
        setupUI();
    }

    public DkMobileRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkMobileRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    /**
     * 初始化UI
     *
     */
    private void setupUI() {
        // Stops before inflating when the base view's config check fails, so the widget fields
        // stay null.
        if (!checkConfigParams()) return;
        LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_mobile_register"), this);
        et_mRegisterAccount = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterAccount"));
        et_mRegisterPwd = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterPwd"));
        et_mRegisterCode = (EditText) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterCode"));
        btn_mRegisterSendCode = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mRegisterSendCode"));
        btn_mRegisterSubmit = (Button) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mRegisterSubmit"));
        ll_mRegisterUserNameRegister = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterUserNameRegister"));
        ll_mRegisterGotoLogin = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterGotoLogin"));
        iv_show_pwd = (ImageView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
        //手机注册页面标题
        tv_login_title = (TextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
        //协议相关
        ll_agree = (LinearLayout) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
        cb_select_agree = (CheckBox) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
        lcstv_agree = (LongClickSpanTextView) findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));

        btn_mRegisterSendCode.setOnClickListener(this);
        btn_mRegisterSubmit.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        ll_mRegisterUserNameRegister.setOnClickListener(this);
        ll_mRegisterGotoLogin.setOnClickListener(this);
        cb_select_agree.setOnClickListener(this);
        //手机注册页面标题
        tv_login_title.setText("手机注册");
        // Must run after lcstv_agree is bound above, since it sets that view's text.
        setTextSpanClick();
    }

    /**
     * Builds "我已阅读并同意" followed by three appended spans: the user-agreement title, the connector "
     * 和 ", and the privacy-policy title. The two titles open their pages through openPage; the
     * connector only gets its own color. The setMovementMethod call at the end is what makes the
     * ClickableSpans respond to taps; without it the text would render but not react.
     */
    private void setTextSpanClick(){
        lcstv_agree.setText("我已阅读并同意");
        SpannableString ss1 = new SpannableString("《用户协议》");
        // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length covers the whole title, and text appended later
        // does not extend the span.
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openPage(RequestUrls.getWebUserAgree(), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
                // The color is taken from a resource looked up by name each time the span is
                // drawn.
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity,"color","dk_sdk_ff6905")));
            }
        }, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        lcstv_agree.append(ss1);

        SpannableString ss11 = new SpannableString(" 和 ");
        ss11.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity,"color","dk_sdk_c3c3c3")));
            }
        }, 0, ss11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        lcstv_agree.append(ss11);

        SpannableString ss = new SpannableString("《隐私政策》");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openPage(RequestUrls.getWebPrivacyAgree(), "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity,"color","dk_sdk_ff6905")));
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        lcstv_agree.append(ss);

        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Opens an in-app web page for url. A freshly constructed WebRequestBean is serialized to JSON
     * and wrapped with the url in EncryptedHttpParams. CommonHelper.getUrlObjectParams turns the
     * resulting parameter map into a query string before DkWebActivity is started with the title.
     */
    private void openPage(String url,String title) {
        WebRequestBean requestBean = new WebRequestBean();
        String json = GsonUtils.getGson().toJson(requestBean);
        EncryptedHttpParams params = new EncryptedHttpParams(url, json);
        Map<String, Object> s = params.getHttpParams().getParams();
        String urlObjectParams = CommonHelper.getUrlObjectParams(s);
        DkWebActivity.openActivity(mActivity, url, title, urlObjectParams, false, true);
    }
    /**
     * Every time the view becomes VISIBLE, the terms box is ticked again and the showPhoneRegister
     * event is reported; other visibility values only hide the view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        //页面展示时需要刷新数据
        if(visibility == VISIBLE) {
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);
            EventHelper.reportEvent(EventHelper.EventLabels.showPhoneRegister);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ll_mRegisterGotoLogin.getId()) {
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));
        } else if (v.getId() == btn_mRegisterSendCode.getId()) {
            // isFastDoubleClick filters rapid repeat taps, so a double tap does not send two code
            // requests or two registrations.
            if (!CommonHelper.isFastDoubleClick()) {
                sendSms();
            }
        } else if (v.getId() == btn_mRegisterSubmit.getId()) {
            if (!CommonHelper.isFastDoubleClick()) {
                submitRegister();
            }
        } else if (v.getId() == ll_mRegisterUserNameRegister.getId()) {
            //去用户名注册
            DkUserNameRegisterView userNameRegisterView = viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            // The username-register view is pushed only when the stack manager returns one;
            // otherwise the tap does nothing.
            if (userNameRegisterView != null) {
                viewStackManager.addView(userNameRegisterView);
            }
        } else if (v.getId() == iv_show_pwd.getId()) {
            //显示密码
            if (showPwd){
                // Switching the input type between PASSWORD and VISIBLE_PASSWORD masks or reveals
                // the text; showPwd records which mode is active so the next tap reverses it.
                et_mRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            }else {
                et_mRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (v.getId() == cb_select_agree.getId()) {
            // A CheckBox toggles itself on click; setChecked then forces it to match isCheckAgree,
            // so the box shows the flag that submitRegister reads.
            if(isCheckAgree){
                isCheckAgree = false;
                cb_select_agree.setChecked(isCheckAgree);
            }else{
                isCheckAgree = true;
                cb_select_agree.setChecked(isCheckAgree);
            }
        }
    }

    /**
     * 1.验证输入参数
     * 2.发送注册数据
     * 3.注册回调处理
     *
     */
    private void submitRegister() {
        // All three inputs are trimmed, password included, so surrounding spaces are neither
        // validated nor sent.
        String account = et_mRegisterAccount.getText().toString().trim();
        String pwd = et_mRegisterPwd.getText().toString().trim();
        String smsCode = et_mRegisterCode.getText().toString().trim();
        // Checks run in order and only the first failure is toasted. For example, a valid number
        // with password "abc12" (5 characters) stops at the length check even if the code field is
        // also empty; agreement is checked last.
        if (!RegexUtils.isMatchMobile(account)) {
            ToastHelper.showShortToast("请输入正确的手机号");
        } else if (pwd.length() < 6) {
            ToastHelper.showShortToast("密码由6位以上英文或数字组成");
        } else if(RegexUtils.isSimplePassword(pwd)){
            ToastHelper.showShortToast("密码太简单，请重新输入");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastHelper.showShortToast("请输入验证码");
        } else if(!isCheckAgree){
            ToastHelper.showShortToast("请先阅读并勾选上方的协议");
        } else {
            showLoadingDialog();
            RequestManager requestManager = RequestManager.getInstance();
            // showLoading is set on the shared RequestManager instance, which is then handed to
            // submitRegisterMobile.
            requestManager.showLoading = true;
            HttpRequestApi.submitRegisterMobile(
                    mActivity,
                    account, pwd, smsCode,
                    new RegisterCallback() {
                        @Override
                        public void onSuccess(String userName, String password, RegisterResultBean resultBean) {
                            // On success the activity is told first, then
                            // HttpRequestApi.dealRegisterSuccess handles the result bean.
                            mActivity.callBackRegisterSuccess(userName, password);
                            HttpRequestApi.dealRegisterSuccess(resultBean);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            ToastHelper.showShortToast(errorMsg);
                        }
                    },
                    requestManager);
        }
    }

    /**
     * 发送验证码
     *
     */
    private void sendSms() {
        // Only the phone number is validated before sending; password and agreement are not
        // required to request a code.
        String account = et_mRegisterAccount.getText().toString().trim();
        if (!RegexUtils.isMatchMobile(account)) {
            ToastHelper.showShortToast("请输入正确的手机号");
        } else {
            showLoadingDialog();
            RequestManager.getInstance().sendSms(mActivity, account, "1", new CompleteCallback() {
                @Override
                public void onSuccess() {
                    startCodeTime(60);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastHelper.showShortToast(errorMsg);
                }
            });
        }
    }

    /**
     * Same countdown as the login view: the tag holds the remaining seconds between posts.
     * Starting at 60 the button reads "60秒", then "59秒" a second later; at 0 it shows "获取验证码" and
     * becomes clickable again.
     */
    private void startCodeTime(int time) {
        btn_mRegisterSendCode.setTag(Integer.valueOf(time));
        if (time <= 0) {
            btn_mRegisterSendCode.setText("获取验证码");
            btn_mRegisterSendCode.setClickable(true);
        } else {
            btn_mRegisterSendCode.setClickable(false);
            btn_mRegisterSendCode.setText(time + "秒");
            if (mActivity.getPostHandler() != null) {
                mActivity.getPostHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read from the tag rather than captured, so each post
                        // continues from the latest stored value.
                        int time = (int) btn_mRegisterSendCode.getTag();
                        startCodeTime(time - 1);
                    }
                }, 1000);
            }
        }
    }
}
