/*
 * Public entry point a game calls for the SDK: account actions (login, logout, switch account),
 * payment, role submission, user queries, exiting, page opening, error reports, and forwarding of
 * Application and Activity lifecycle events. Nearly every method passes its arguments unchanged to
 * the Sdk singleton and most then write a CommonHelper log line. Action methods return void and
 * are paired with setters for listeners of matching names. Plugin methods go to PluginFactory
 * instead: they fetch the plugins registered for a type and run the first one that claims a method
 * label. The class holds no state but its own singleton.
 */
package com.zensavia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DeviceIdCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.QueryUserInfoListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.ui.helper.CommonHelper;

import java.util.ArrayList;

@NotProguard
public class ZensaVia {

    /**
     * Created lazily by getInstance; the facade has no other field, and every call reaches the Sdk
     * and PluginFactory singletons.
     */
    private static ZensaVia instance = null;

    /**
     * Check-then-create with no lock; when the app uses DkApplication, its attachBaseContext is
     * the first call shown here to reach this method.
     */
    public static ZensaVia getInstance() {
        if (instance == null) {
            instance = new ZensaVia();
        }
        return instance;
    }

    /**
     * 设置初始化监听器
     */
    public void setInitListener(InitListener listener) {
        Sdk.getInstance().setInitListener(listener);
        // Logging comes after delegation, so an exception thrown from the Sdk call skips the log
        // line; the other logging methods share this order.
        CommonHelper.printThreadInfo("setInitListener");
    }

    /**
     * 初始化SDK
     */
    public void init(Activity activity) {
        // init takes an Activity, while onAppCreate takes the Application; both reach the same Sdk
        // singleton.
        Sdk.getInstance().init(activity);
        CommonHelper.printThreadInfo("init");
    }

    /**
     * 设置是否跳过登录界面
     */
    public void setDirectLogin(boolean isDirect) {
        // The flag goes straight through with no log line, unlike the listener setters.
        Sdk.getInstance().setDirectLogin(isDirect);
    }

    /**
     * 设置是否优先快速登录方式
     */
    public void setQuickLogin(boolean isQuick) {
        Sdk.getInstance().setQuickLogin(isQuick);
    }

    /**
     * 设置登录监听器
     */
    public void setLoginListener(LoginListener listener) {
        Sdk.getInstance().setLoginListener(listener);
        CommonHelper.printThreadInfo("setLoginListener");
    }

    /**
     * 进行登录
     */
    public void login() {
        // Pairs with setLoginListener.
        Sdk.getInstance().login();
        CommonHelper.printThreadInfo("login");
    }

    /**
     * 设置登出监听器
     */
    public void setLogoutListener(LogoutListener listener) {
        Sdk.getInstance().setLogoutListener(listener);
        CommonHelper.printThreadInfo("setLogoutListener");
    }

    /**
     * 进行登出
     */
    public void logout() {
        Sdk.getInstance().logout();
        CommonHelper.printThreadInfo("logout");
    }

    /**
     * 切换账号登录监听器
     */
    public void setSwitchAccountListener(SwitchAccountListener listener) {
        Sdk.getInstance().setSwitchAccountListener(listener);
        CommonHelper.printThreadInfo("setSwitchAccountListener");
    }

    /**
     * 进行切换账号
     */
    public void switchAccount() {
        Sdk.getInstance().switchAccount();
        CommonHelper.printThreadInfo("switchAccount");
    }

    /**
     * 设置支付监听器
     */
    public void setPayListener(PayListener listener) {
        Sdk.getInstance().setPayListener(listener);
        CommonHelper.printThreadInfo("setPayListener");
    }

    /**
     * 进行支付
     */
    public void pay(PayParams params) {
        Sdk.getInstance().pay(params);
        CommonHelper.printThreadInfo("pay");
    }

    /**
     * 进行绑定手机号
     */
    public void bindingMobile() {
        Sdk.getInstance().bindingMobile();
        CommonHelper.printThreadInfo("bindingMobile");
    }

    /**
     * 进行查询用户信息
     */
    public void queryUserInfo() {
        Sdk.getInstance().queryUserInfo();
        CommonHelper.printThreadInfo("queryUserInfo");
    }

    /**
     * 设置查询用户信息监听器
     */
    public void setQueryUserInfoListener(QueryUserInfoListener listener) {
        Sdk.getInstance().setQueryUserInfoListener(listener);
        CommonHelper.printThreadInfo("setQueryUserInfoListener");
    }

    /**
     * 废弃
     */
    @Deprecated
    public void setBindingMobileListener(BindingMobileListener listener) {
        Sdk.getInstance().setBindingMobileListener(listener);
        CommonHelper.printThreadInfo("setBindingMobileListener");
    }

    /**
     * 废弃
     */
    @Deprecated
    public void isBindingMobile() {
        Sdk.getInstance().isBindingMobile();
        CommonHelper.printThreadInfo("isBindingMobile");
    }

    /**
     * 设置提交角色信息监听器
     */
    public void setSubmitRoleInfoListener(SubmitRoleInfoListener listener) {
        Sdk.getInstance().setSubmitRoleInfoListener(listener);
        CommonHelper.printThreadInfo("setSubmitRoleInfoListener");
    }

    /**
     * 在进入游戏后 进行角色信息提交
     */
    public void submitRoleInfo(RoleInfoParams params) {
        Sdk.getInstance().submitRoleInfo(params);
        CommonHelper.printThreadInfo("submitRoleInfo");
    }

    /**
     * 设置退出游戏监听器
     */
    public void setExitGameListener(ExitGameListener listener) {
        Sdk.getInstance().setExitGameListener(listener);
        CommonHelper.printThreadInfo("setExitGameListener");
    }

    /**
     * 在游戏主界面进行退出操作
     */
    public void exitGame() {
        // Same as exitGame(true): the no-argument form always passes true for isKill.
        Sdk.getInstance().exitGame(true);
        CommonHelper.printThreadInfo("exitGame");
    }

    /**
     * 退出游戏，传入是否强制关闭游戏
     */
    public void exitGame(boolean isKill) {
        Sdk.getInstance().exitGame(isKill);
        CommonHelper.printThreadInfo("exitGame");
    }

    /**
     * 打开Dk各种页面
     *
     * @param pageName 页面名称
     * @param params   参数
     */
    public void openPage(String pageName, RoleInfoParams params) {
        // No check on pageName here; it and params go to Sdk.openPage as given.
        Sdk.getInstance().openPage(pageName, params);
        CommonHelper.printThreadInfo("openPage");
    }

    /**
     * 上报日志
     */
    public void reportErrorLog(String errorMsg, String errorCode, String remarks, String requestUrl) {
        // All four strings go to Sdk unchecked and in the same order.
        Sdk.getInstance().reportErrorLog(errorMsg, errorCode, remarks, requestUrl);
        CommonHelper.printThreadInfo("reportErrorLog");
    }


    /**
     * 获取当前SDK运行的渠道值
     */
    public int getCurrentChannel() {
        return Sdk.getInstance().getCurrentChannel();
    }


    /**
     * 获取DkSdk的渠道值
     */
    public int getLogicChannel() {
        return Sdk.getInstance().getLogicChannel();
    }

    /**
     * 获取Dk SDK的版本号
     *
     * @return SDK的版本号
     */
    public String getSdkVersion() {
        // Fixed string in this class, not read from Sdk or any config, so it has to be edited here
        // when the SDK version changes.
        return "zensavia-1.1.9";
    }

    /**
     * 获取Activity
     *
     * @return 返回当前运行的Activity
     */
    public Activity getActivity() {
        return Sdk.getInstance().getActivity();
    }

    /**
     * 获取Application
     *
     * @return 返回Application
     */
    public Application getApplication() {
        return Sdk.getInstance().getApplication();
    }

    /**
     * 设置OaidInfo回调
     */
    public void setOaidInfoCallback(OaidInfoCallback oaidInfoCallback) {
        // This setter and setDeviceIdCallback log nothing, unlike the listener setters.
        Sdk.getInstance().setOaidInfoCallback(oaidInfoCallback);
    }

    /**
     * 设置DeviceId回调
     */
    public void setDeviceIdCallback(DeviceIdCallback deviceIdCallback) {
        Sdk.getInstance().setDeviceIdCallback(deviceIdCallback);
    }


    /**
     * 生命周期 - Application attachBaseContext
     *
     * @param base applicationContext
     */
    public void onAppAttachBaseContext(Context base) {
        // Called from DkApplication.attachBaseContext; logs process info using the passed context
        // rather than thread info.
        Sdk.getInstance().onAppAttachBaseContext(base);
        CommonHelper.printProcessInfo(base, "onAppAttachBaseContext");
    }

    /**
     * 生命周期--Application onCreate
     *
     * @param base applicationContext
     */
    public void onAppCreate(Application base) {
        // Called from DkApplication.onCreate, which Android runs after attachBaseContext.
        Sdk.getInstance().onAppCreate(base);
        CommonHelper.printProcessInfo(base, "onAppCreate");
    }


    /**
     * 生命周期--Activity onActivityResult
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each Activity hook from here down forwards one callback with its arguments unchanged;
        // the host Activity has to call each from its matching override, as nothing here registers
        // for them.
        Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
        CommonHelper.printThreadInfo("onActivityResult");
    }

    /**
     * 生命周期--Activity onBackPressed
     */
    public void onBackPressed() {
        Sdk.getInstance().onBackPressed();
        CommonHelper.printThreadInfo("onBackPressed");
    }

    /**
     * 生命周期--Activity onCreate
     *
     * @param savedInstanceState Bundle
     */
    public void onCreate(Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(savedInstanceState);
        CommonHelper.printThreadInfo("onCreate");
    }

    /**
     * 生命周期--Activity onStart
     */
    public void onStart() {
        Sdk.getInstance().onStart();
        CommonHelper.printThreadInfo("onStart");
    }

    /**
     * 生命周期--Activity onPause
     */
    public void onPause() {
        Sdk.getInstance().onPause();
        CommonHelper.printThreadInfo("onPause");
    }

    /**
     * 生命周期--Activity onResume
     */
    public void onResume() {
        Sdk.getInstance().onResume();
        CommonHelper.printThreadInfo("onResume");
    }

    /**
     * 生命周期--Activity onNewIntent
     *
     * @param intent Intent
     */
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
        CommonHelper.printThreadInfo("onNewIntent");
    }

    /**
     * 生命周期--Activity onStop
     */
    public void onStop() {
        Sdk.getInstance().onStop();
        CommonHelper.printThreadInfo("onStop");
    }

    /**
     * 生命周期--Activity onDestroy
     */
    public void onDestroy() {
        Sdk.getInstance().onDestroy();
        CommonHelper.printThreadInfo("onDestroy");
    }

    /**
     * 生命周期--Activity onRestart
     */
    public void onRestart() {
        Sdk.getInstance().onRestart();
        CommonHelper.printThreadInfo("onRestart");
    }

    /**
     * 生命周期--Activity onConfigurationChanged
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Sdk.getInstance().onConfigurationChanged(newConfig);
        CommonHelper.printThreadInfo("onConfigurationChanged");
    }


    // 插件调用

    /**
     * 获取插件列表
     *
     * @param pluginType 插件类型
     * @return 返回插件列表
     */
    public ArrayList<IPlugin> getPluginList(int pluginType) {
        // May return null, which isSupportPluginMethod and invokePluginMethod treat the same as
        // having no plugins for the type.
        return PluginFactory.getInstance().getPluginList(pluginType);
    }

    /**
     * 是否支持插件类型
     *
     * @param pluginType 插件类型
     * @return 是否支持插件类型
     */
    public boolean isSupportPlugin(int pluginType) {
        return PluginFactory.getInstance().isSupportPlugin(pluginType);
    }

    /**
     * 是否有加载特定插件类型
     *
     * @param pluginType 插件类型
     * @return 是否支持插件类型
     */
    public boolean isLoadedPlugin(int pluginType) {
        return PluginFactory.getInstance().isLoadedPlugin(pluginType);
    }

    /**
     * 插件是否支持调用该方法
     *
     * @param pluginType  插件类型
     * @param methodLabel 方法标签
     * @return 是否支持插件方法
     */
    public boolean isSupportPluginMethod(int pluginType, String methodLabel) {
        // Starts false so that a null list or an empty list yields false.
        boolean isSupport = false;
        ArrayList<IPlugin> pluginList = getPluginList(pluginType);
        if (pluginList != null) {
            // Stops at the first plugin claiming the label: with plugins A (no) and B (yes) for
            // type 2, the loop checks A, then B, and returns true.
            for (IPlugin plugin : pluginList) {
                if (plugin.isSupportMethod(methodLabel)) {
                    isSupport = true;
                    break;
                }
            }
        } else {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * 调用插件特定方法
     *
     * @param pluginType  插件类型
     * @param methodLabel 方法标签
     * @return 方法执行结果
     */
    public Object invokePluginMethod(int pluginType, String methodLabel) {
        // Passes null customData, so a plugin invoked this way receives no extra data.
        return invokePluginMethod(pluginType, methodLabel, null);
    }

    /**
     * 调用插件特定方法
     *
     * @param pluginType  插件类型
     * @param methodLabel 方法标签
     * @param customData  自定义数据
     * @return 方法执行结果
     */
    public Object invokePluginMethod(int pluginType, String methodLabel, CustomData customData) {
        // Walks the same list in the same order as isSupportPluginMethod, so the plugin that
        // method finds is the one invoked here.
        ArrayList<IPlugin> pluginList = getPluginList(pluginType);
        Object object = null;
        if (pluginList != null) {
            for (IPlugin plugin : pluginList) {
                if (plugin.isSupportMethod(methodLabel)) {
                    // Only the first plugin that claims the label runs, even when later ones also
                    // claim it; its return value is passed back as is.
                    object = plugin.invokeMethod(methodLabel, customData);
                    break;
                }
            }
        }
        // null comes back both when no plugin claims the label and when the chosen plugin itself
        // returns null, so callers cannot tell those cases apart from the result alone.
        return object;
    }

}
