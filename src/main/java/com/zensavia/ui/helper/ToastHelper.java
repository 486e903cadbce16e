/*
 * Holds user-facing prompt texts and shows toasts from any thread. The texts cover input format
 * errors, network and login states, missing apps or SDK setup, and APK download progress. Each
 * toast is built on the application context, not an activity, and is posted through
 * SdkHandlerUtils with a flag saying whether the application is set.
 */
package com.zensavia.ui.helper;

import android.widget.Toast;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkHandlerUtils;

@NotProguard
public class ToastHelper {
    //配置prompt资源文件
    public static final String TOAST_INPUT_ACCOUNT_ERROR = "账号只能由6至16位英文或数字组成";
    /**
     * These texts only state the account and password rules of 6 to 16 letters or digits. Nothing
     * in this class checks input against them.
     */
    public static final String TOAST_INPUT_PWD_ERROR = "密码只能由6至16位英文或数字组成";
    public static final String TOAST_INPUT_PWD_EMPTY = "请输入密码";
    public static final String TOAST_INPUT_SMS_CODE_EMPTY = "请输入验证码";
    public static final String TOAST_INPUT_MOBILE_ERROR = "请输入正确的手机号";
    public static final String TOAST_INPUT_MOBILE_PWD_ERROR = "密码由6位以上英文或数字组成";
    public static final String TOAST_INPUT_MOBILE_PWD_EASY = "密码太简单，请重新输入";
    public static final String TOAST_CHECK_AGREE = "请先阅读并勾选上方的协议";
    public static final String TOAST_COPY_SUCCESS = "复制成功";
    public static final String TOAST_SAVE_ACCOUNT_PICTURE = "账号已保存到手机相册";

    //配置接口请求情况
    public static final String TOAST_NETWORK_ERROR = "网络连接错误，请检查网络";

    //配置登录请求情况
    public static final String TOAST_LOGIN_UN = "未登录，请先登录";
    /**
     * Used when an external app is missing or the SDK's init() or initActivity() calls have not
     * run.
     */
    public static final String TOAST_INSTALL_PHONE_UN = "未安装电话或安装的版本不支持";
    public static final String TOAST_INSTALL_QQ_UN = "未安装手Q或安装的版本不支持";
    public static final String TOAST_INIT_UN = "未调用SDK的init()方法或初始化失败";
    public static final String TOAST_INIT_ACTIVITY_UN = "未调用SDK的initActivity()方法";
    /**
     * The three download texts cover failure, success and the in-progress state.
     */
    public static final String TOAST_DOWNLOAD_APK_FAIL = "安装包下载失败，请稍后重试";
    public static final String TOAST_DOWNLOAD_APK_SUCCESS = "安装包下载成功";
    public static final String TOAST_DOWNLOADING_APK = "安装包下载中，请耐心等候";
    public static final String TOAST_OPEN_WEB_FAIL = "没有支持打开此网页的应用";

    //长吐司
    public static void l(final CharSequence text) {
        // The lambda reads getApplication() again when it runs, rather than using the value
        // checked when the call was made.
        SdkHandlerUtils.runOnUiThread(Sdk.getInstance().getApplication() != null,
                () -> Toast.makeText(Sdk.getInstance().getApplication(), text, Toast.LENGTH_LONG).show());
    }

    //短吐司
    public static void s(final CharSequence text) {
        // Same path as l(), except the toast uses Toast.LENGTH_SHORT.
        SdkHandlerUtils.runOnUiThread(Sdk.getInstance().getApplication() != null,
                () -> Toast.makeText(Sdk.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShortToast(final CharSequence text) {
        // A named alias that forwards straight to s().
        s(text);
    }
}
