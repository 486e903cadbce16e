/*
 * Exposes the native calls a page inside the SDK's web activities can make. These include opening
 * QQ, dialing, copying text, changing or ending the login session, passing a pay order id,
 * starting an upgrade, opening pages and setting the title. Every method checks that an activity
 * is held and that its string arguments are not empty. All but dkIsInstallApp also skip the call
 * when CommonHelper.isFastDoubleClick() reports a recent call, and that check is shared across
 * every method. WebView runs these on its own background thread, so work that touches views is
 * posted to the UI thread.
 */
package com.zensavia.ui.helper.js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.BaseActivity;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.account.AccountStore;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.request.EncryptedHttpParams;

public final class WebJsBridge {

    /**
     * This is the host activity. Finishing it, its type checks and its context all depend on it.
     */
    private Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void dkOpenQQ(String qq) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQ：" + qq);
        // The debounce check comes last, so a call that fails an earlier check does not use it up.
        if (activity != null && !TextUtils.isEmpty(qq) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.openQQ(activity, qq);
        }
    }

    @JavascriptInterface
    public void dkOpenQQGroup(String key) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQGroup：" + key);
        if (activity != null && !TextUtils.isEmpty(key) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.openQQGroup(activity, key);
        }
    }

    @JavascriptInterface
    public void dkClosePage() {
        SdkLogUtils.i("JsForWebHelper", "dkClosePage");
        if (activity != null && !CommonHelper.isFastDoubleClick()) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void dkToast(String msg) {
        SdkLogUtils.i("JsForWebHelper", "dkToast：" + msg);
        // The toast itself uses the application context. Here the activity only serves as a check
        // that the bridge is still in use.
        if (activity != null && !TextUtils.isEmpty(msg) && !CommonHelper.isFastDoubleClick()) {
            ToastHelper.l(msg);
        }
    }

    @JavascriptInterface
    public void dkTokenError() {
        SdkLogUtils.i("JsForWebHelper", "dkTokenError");
        if (activity != null && !CommonHelper.isFastDoubleClick()) {
            // The session ends before the page closes. dkLogout below repeats this same order.
            DkDefault.logout();
            activity.finish();
        }
    }

    @JavascriptInterface
    public void dkSwitchAccount() {
        SdkLogUtils.i("JsForWebHelper", "dkSwitchAccount");
        if (activity != null && !CommonHelper.isFastDoubleClick()) {
            //切换账号
            DkDefault.switchAccount();
            activity.finish();
        }
    }

    @JavascriptInterface
    public void dkLogout() {
        SdkLogUtils.i("JsForWebHelper", "dkLogout");
        if (activity != null && !CommonHelper.isFastDoubleClick()) {
            //登出
            DkDefault.logout();
            activity.finish();
        }
    }

    @JavascriptInterface
    public void dkPayOrderId(String orderId) {
        SdkLogUtils.i("JsForWebHelper", "dkPayOrderId：" + orderId);
        if (activity != null && !TextUtils.isEmpty(orderId) && !CommonHelper.isFastDoubleClick()) {
            // Order ids sent to any other host activity are ignored without notice.
            if (activity instanceof DkWebPayActivity) {
                //支付订单号
                ((DkWebPayActivity) activity).payOrderId(orderId);
            }
        }
    }

    @JavascriptInterface
    public void dkUpdatePassword(String username, String password) {
        // Only the username is logged, never the password.
        SdkLogUtils.i("JsForWebHelper", "dkUpdatePassword：" + username);
        if (activity != null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
                && !CommonHelper.isFastDoubleClick()) {
            //修改密码
            if (AccountStore.getInstance(activity).hasAccount(username)) {
                AccountStore.getInstance(activity).removeAccount(username);
                AccountStore.getInstance(activity).saveAccount(username, password);
            } else {
                AccountStore.getInstance(activity).saveAccount(username, password);
            }
            DkLoginActivity.isUpdatePassword = true;
        }
    }

    @JavascriptInterface
    public void dkUpgradeVersion(String versionName, String downloadPath, String safetyCode,
                                 String updateContent, int newVersionCode, boolean isForceUpdate) {
        SdkLogUtils.i("JsForWebHelper", "dkUpgradeVersion：" + versionName + " " + downloadPath + " "
                + safetyCode + " " + updateContent + " " + newVersionCode + " " + isForceUpdate);
        // -1 is the only value of newVersionCode that blocks the upgrade. Otherwise the code is
        // not passed on, and isForceUpdate becomes 1 or 0 in the bean.
        if (activity != null && newVersionCode != -1 && !CommonHelper.isFastDoubleClick()) {
            UpgradeInfoBean upgradeInfoBean = new UpgradeInfoBean(downloadPath, safetyCode, versionName,
                    updateContent, false, isForceUpdate ? 1 : 0);
            //版本升级
            DkTipsActivity.openActivity(activity, upgradeInfoBean, false, "");
        }
    }

    @JavascriptInterface
    public void dkOpenWebPage(String url, boolean isTitleActivity, boolean isZoomControls) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenWebPage：" + url + " " + isTitleActivity + " " + isZoomControls);
        if (activity != null && !TextUtils.isEmpty(url) && !CommonHelper.isFastDoubleClick()) {
            // A fresh WebRequestBean is turned into JSON and wrapped as encrypted parameters for
            // this url. Those parameters are then flattened into one string that is handed to the
            // new web page.
            EncryptedHttpParams httpParams = new EncryptedHttpParams(url,
                    GsonUtils.getGson().toJson(new WebRequestBean()));
            String requestParams = CommonHelper.getUrlObjectParams(httpParams.getHttpParams().getParams());
            DkWebActivity.openActivity(activity, url, "", requestParams, isTitleActivity, isZoomControls);
        }
    }

    @JavascriptInterface
    public void dkSetWebTitle(final String title) {
        if (activity != null && !TextUtils.isEmpty(title) && !CommonHelper.isFastDoubleClick()) {
            // Titles are only set when the host extends BaseActivity. Other hosts ignore the call.
            if (activity instanceof BaseActivity) {
                //JS桥在WebView的后台线程回调，标题要在主线程设置
                activity.runOnUiThread(() -> ((BaseActivity) activity).setTitle(title));
            }
        }
    }

    @JavascriptInterface
    public boolean dkIsInstallApp(String packageName) {
        SdkLogUtils.i("JsForWebHelper", "dkIsInstallApp：" + packageName);
        // No debounce is applied here, so the page gets an answer every time it asks, and false
        // when there is no activity or package name.
        if (activity != null && !TextUtils.isEmpty(packageName)) {
            return CommonHelper.isInstallApp(activity, packageName);
        }
        return false;
    }

    @JavascriptInterface
    public void dkCallPhone(String phone) {
        SdkLogUtils.i("JsForWebHelper", "dkCallPhone：" + phone);
        if (activity != null && !TextUtils.isEmpty(phone) && !CommonHelper.isFastDoubleClick()) {
            // CommonHelper places the call through the dialer. dkOpenQQ and dkOpenQQGroup above
            // work the same way for QQ.
            CommonHelper.callDial(activity, phone);
        }
    }

    @JavascriptInterface
    public void dkCopyText(String text) {
        SdkLogUtils.i("JsForWebHelper", "dkCopyText：" + text);
        if (activity != null && !TextUtils.isEmpty(text) && !CommonHelper.isFastDoubleClick()) {
            CommonHelper.copyText(activity, text);
        }
    }

    @JavascriptInterface
    public void dkOpenBrowser(String url) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenBrowser：" + url);
        if (activity != null && !TextUtils.isEmpty(url) && !CommonHelper.isFastDoubleClick()) {
            // The url goes to CommonHelper.openBrowser with a fixed true flag.
            CommonHelper.openBrowser(activity, url, true);
        }
    }

}
