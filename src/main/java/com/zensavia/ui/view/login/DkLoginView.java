/*
 * Account-and-password login screen. It fills the fields from the last stored user, checks the
 * input and the agreement checkbox, and sends the login request. It then either finishes through
 * the activity or, when the result lists several accounts, shows the account selection view. It
 * also links to the register, forgot-password and agreement pages, toggles password visibility,
 * and offers a drop-down of stored accounts where entries can be picked or deleted. The
 * drop-down's adapter reads the userInfoDbBeanList field directly, so the list loaded when the
 * drop-down opens is the one it shows and edits.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.request.EncryptedHttpParams;
import com.zensavia.ui.request.RequestUrls;
import com.zensavia.ui.request.RequestManager;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.account.AccountStore;
import com.zensavia.ui.bean.db.UserInfoDbBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

import java.util.List;
import java.util.Map;

public class DkLoginView extends DkBaseView implements View.OnClickListener {

    private static final String TAG = "DkLoginViewTAG";
    private EditText et_loginAccount;
    private EditText et_loginPwd;
    private ImageView iv_show_pwd;
    private Button btn_loginSubmit;
    private Button btn_loginSubmitForgetPwd;
    private LinearLayout ll_loginRegister;
    private ImageView iv_loginUserSelect;
    private RelativeLayout rl_loginAccount;
    private TextView tv_login_title;
    private LongClickSpanTextView lcstv_agree;
    private CheckBox cb_select_agree;
    /**
     * Tracks whether the password is currently shown in plain text; it starts hidden and is
     * flipped by the eye icon.
     */
    private boolean showPwd = false;
    /**
     * Mirrors the agreement checkbox; it is reset to true each time the view is shown and must be
     * true to submit a login.
     */
    private boolean isCheckAgree = true;
    /**
     * Stored accounts loaded when the drop-down opens; shared by the adapter and by the item and
     * delete handlers.
     */
    private List<UserInfoDbBean> userInfoDbBeanList;
    private RecordUserAdapter pw_adapter;
    private PopupWindow pw_select_user;
    private LinearLayout ll_agree;

    public DkLoginView(Context context) {
        super(context);
        setupUI();
    }

    public DkLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUI();
    }

    /**
     * Same guard as in the base class: without a DkLoginActivity context nothing is inflated and
     * every view field stays null. The last stored user is copied into the fields once here,
     * before the view is ever shown.
     */
    private void setupUI() {
        if (checkConfigParams()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_login"), this);
            //请输入游戏账号
            et_loginAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_loginAccount"));
            //请输入游戏密码
            et_loginPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_loginPwd"));
            //暗码还是明码
            iv_show_pwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
            //忘记密码
            btn_loginSubmitForgetPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_loginSubmitForgetPwd"));
            //用户登录
            btn_loginSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_loginSubmit"));
            //游戏账号注册
            ll_loginRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_loginRegister"));
            //记录下拉框
            iv_loginUserSelect = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_loginUserSelect"));
            //输入框区域
            rl_loginAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "rl_loginAccount"));
            //标题
            tv_login_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
            //协议选项
            ll_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
            //协议
            cb_select_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
            //协议
            lcstv_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));

            ll_loginRegister.setOnClickListener(this);
            btn_loginSubmit.setOnClickListener(this);
            iv_show_pwd.setOnClickListener(this);
            iv_loginUserSelect.setOnClickListener(this);
            btn_loginSubmitForgetPwd.setOnClickListener(this);
            cb_select_agree.setOnClickListener(this);

            tv_login_title.setText("用户登录");

            updatePassword(false);

            setTextSpanClick();

        }
    }

    /**
     * Builds the agreement line by appending three spans to a plain prefix: two orange clickable
     * titles that open the user agreement and privacy pages, and a grey " and " whose click does
     * nothing.
     */
    private void setTextSpanClick() {
        //设置 textView 的内容
        lcstv_agree.setText("我已阅读并同意");

        SpannableString spanableInfo = new SpannableString("《用户协议》");
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openPage(RequestUrls.getWebUserAgree(), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline and takes the color from a color resource looked up by
                // name, overriding the default link look.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_ff6905")));
            }

        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        lcstv_agree.append(spanableInfo);

        spanableInfo = new SpannableString(" 和 ");
        // This span only recolors the connector; its empty onClick keeps taps on it inert.
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_c3c3c3")));
            }

        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(spanableInfo);

        spanableInfo = new SpannableString("《隐私政策》");
        spanableInfo.setSpan(new ClickableSpan() {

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

        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(spanableInfo);
        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * Serializes a freshly built WebRequestBean to JSON, wraps it with the URL in
     * EncryptedHttpParams, and turns the resulting parameter map into a query string for the web
     * activity. The forgot-password branch of onClick builds its parameters the same way.
     */
    private void openPage(String url, String title) {
        WebRequestBean webRequestBean = new WebRequestBean();
        EncryptedHttpParams httpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(webRequestBean));
        Map<String, Object> map = httpParams.getHttpParams().getParams();
        String urlObjectParams = CommonHelper.getUrlObjectParams(map);
        DkWebActivity.openActivity(mActivity, url, title, urlObjectParams, false, true);
    }

    /**
     * isRealUpdate is only logged; either way the fields are overwritten from the last stored
     * user, and they are left as they are when there is none.
     */
    public void updatePassword(boolean isRealUpdate) {
        SdkLogUtils.i(TAG, "isRealUpdatePassword：" + isRealUpdate);
        UserInfoDbBean lastUser = AccountStore.getInstance(mActivity).getLastUser();
        if (lastUser != null) {
            et_loginAccount.setText(lastUser.username);
            et_loginPwd.setText(lastUser.password);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each showing re-ticks the agreement, so an earlier untick does not carry over.
        if (visibility == View.VISIBLE) {
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);

            UserInfoDbBean lastUser = AccountStore.getInstance(mActivity).getLastUser();
            // Redirects to registration while SDK_SHOW_REGISTER_FIRST is set and no complete saved
            // account exists. The flag is cleared only when the register view was found, so a
            // missing view leaves it set. In this branch no showUserLogin event is reported.
            if (SdkConstants.SDK_SHOW_REGISTER_FIRST && (lastUser == null || TextUtils.isEmpty(lastUser.username) || TextUtils.isEmpty(lastUser.password))) {
                DkUserNameRegisterView view = viewStackManager.getViewByClass(DkUserNameRegisterView.class);
                if (view != null) {
                    viewStackManager.addView(view);
                    SdkConstants.SDK_SHOW_REGISTER_FIRST = false;
                }
            } else {
                EventHelper.reportEvent(EventHelper.EventLabels.showUserLogin);
            }
        }
    }

    /**
     * Dispatches by comparing the ids of the bound views, so each listener registered in setupUI
     * routes through here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ll_loginRegister.getId()) {
            DkUserNameRegisterView view = viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            if (view != null) {
                viewStackManager.addView(view);
            }
        } else if (v.getId() == btn_loginSubmit.getId()) {
            // Taps that CommonHelper.isFastDoubleClick reports as too quick are ignored.
            if (!CommonHelper.isFastDoubleClick()) {
                submitLogin();
            }
        } else if (v.getId() == iv_show_pwd.getId()) {
            // Switching the input type toggles masking; the hidden state restores the text class
            // with the password variation.
            if (showPwd) {
                et_loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                et_loginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (v.getId() == btn_loginSubmitForgetPwd.getId()) {
            if (!CommonHelper.isFastDoubleClick()) {
                String url = RequestUrls.getWebForgetpwd();

                WebRequestBean webRequestBean = new WebRequestBean();
                EncryptedHttpParams httpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(webRequestBean));
                Map<String, Object> map = httpParams.getHttpParams().getParams();
                String urlObjectParams = CommonHelper.getUrlObjectParams(map);

                DkWebCenterActivity.openActivity(mActivity, url, "忘记密码", urlObjectParams);
            }
        } else if (v.getId() == iv_loginUserSelect.getId()) {
            // The drop-down hangs under the account field but takes the width of the whole account
            // area.
            userSelect(et_loginAccount, rl_loginAccount.getWidth());
        } else if (v.getId() == cb_select_agree.getId()) {
            // Keeps isCheckAgree and the checkbox state in step, flipping both on each tap.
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
     * 用户登录
     */
    private void submitLogin() {
        // Both values are trimmed, so surrounding spaces are neither checked nor sent.
        String userName = et_loginAccount.getText().toString().trim();
        String password = et_loginPwd.getText().toString().trim();

        // The checks run in order: account format, empty password, then agreement. Only the first
        // failing one is shown as a toast, and no request is sent.
        if (!RegexUtils.isMatchAccount(userName)) {
            ToastHelper.s("账号只能由6至16位英文或数字组成");
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.s("请输入密码");
        } else if (!isCheckAgree) {
            ToastHelper.s("请先阅读并勾选上方的协议");
        } else {
            showLoadingDialog();
            LoginCallback callback = new LoginCallback() {
                @Override
                public void onSuccess(String userName, String password, LoginResultBean model) {
                    if (model != null) {
                        List<LoginResultBean.UserName> userlist = model.getUserlist();
                        // When the result carries more than one user name, the list and password
                        // go to DkSelectAccountView and that view is shown instead of finishing
                        // here. A null model, a null list or a single entry completes the login
                        // directly.
                        if (userlist != null && userlist.size() > 1) {
                            DkSelectAccountView mSelectView = viewStackManager.getViewByClass(DkSelectAccountView.class);
                            mSelectView.setUserNameList(userlist, password);
                            viewStackManager.showView(viewStackManager.getViewByClass(DkSelectAccountView.class));
                            return;
                        }
                    }
                    // True marks a manual login, unlike the automatic one in DkFastLoginView.
                    mActivity.callBackLoginSuccess(true, userName, password);
                    HttpRequestApi.dealLoginSuccess("", model);
                }

                @Override
                public void onFailed(int code, String message) {
                    // A failure only shows the message; the fields keep their contents for another
                    // try.
                    ToastHelper.s(message);
                }
            };
            RequestManager.getInstance().login(mActivity, userName, password, callback);
        }
    }

    /**
     * 记录下拉框
     *
     * @param parent      下拉框锚点
     * @param pWindowSize 弹窗宽度
     */
    private void userSelect(View parent, int pWindowSize) {
        // 若正在显示则关闭
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {

            // 需要加载出下拉列表集合
            userInfoDbBeanList = AccountStore.getInstance(mActivity).getUserList();

            // With no stored accounts the drop-down does not open at all.
            if (userInfoDbBeanList == null || userInfoDbBeanList.isEmpty()) return;

            // The adapter and popup are built on first open and then reused. Because the popup's
            // width is fixed when it is created, later opens keep the width measured the first
            // time.
            if (pw_adapter == null) {
                pw_adapter = new RecordUserAdapter();
            }

            if (pw_select_user == null) {
                View view = LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_pop_record_account"), null);
                ListView lv_account_list = view.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lv_account_list"));
                // A zero cache color hint keeps the list background transparent while scrolling.
                lv_account_list.setCacheColorHint(0);
                lv_account_list.setAdapter(pw_adapter);
                lv_account_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Closes the popup first, then copies the chosen stored account and
                        // password into the fields; position indexes the same list the adapter
                        // shows.
                        pw_select_user.dismiss();

                        UserInfoDbBean itemInfo = userInfoDbBeanList.get(position);
                        et_loginAccount.setText(itemInfo.username);
                        et_loginPwd.setText(itemInfo.password);
                    }
                });

                // Making the popup focusable, together with the transparent background drawable,
                // lets a touch outside the popup dismiss it.
                pw_select_user = new PopupWindow(view, pWindowSize, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 设置弹框的布局
                pw_select_user.setContentView(view);
            } else {
                // On later opens the field already holds the freshly loaded list, so notifying is
                // enough to refresh the existing popup.
                pw_adapter.notifyDataSetChanged();
            }
            // 显示列表
            pw_select_user.showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Adapter over the outer userInfoDbBeanList; it holds no copy, so its count and rows always
     * follow whatever list that field points to.
     */
    class RecordUserAdapter extends BaseAdapter {

        private RecordUserAdapter() {
        }

        @Override
        public int getCount() {
            return userInfoDbBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoDbBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when an entry is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; a reused row gets a new
            // delete listener bound to its current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_pop_record_account_list_item"),
                        null);
            }
            TextView tv_name = convertView.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_username"));
            ImageView iv_delete = convertView.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_delete"));
            // 清除当前记录
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with three stored names and the second deleted, position 1 is
                    // removed from the store and from the list, leaving two; notifyDataSetChanged
                    // then rebinds the rows so their listeners capture positions 0 and 1 again. If
                    // the account field held that name, both fields are cleared first.
                    String nameStr = et_loginAccount.getText().toString().trim();
                    if (nameStr.equals(userInfoDbBeanList.get(position).username)) {
                        et_loginAccount.setText("");
                        et_loginPwd.setText("");
                    }
                    AccountStore.getInstance(mActivity).removeUser(userInfoDbBeanList.get(position).username);
                    userInfoDbBeanList.remove(position);

                    if (pw_adapter != null) {
                        // Emptying the list closes the popup; later opens then return early until
                        // accounts are stored again.
                        if (userInfoDbBeanList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            tv_name.setText(userInfoDbBeanList.get(position).username);

            return convertView;
        }

    }

}
