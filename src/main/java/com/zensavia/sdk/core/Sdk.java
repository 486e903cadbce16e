/*
 * Central singleton through which the host game reaches the SDK: it loads configuration at
 * application start, keeps the game's result listeners, and routes each public call to the plugin
 * layer. onAppAttachBaseContext must run first: it caches developer config, pay config and
 * manifest meta-data, copies recognised keys into static SdkConstants fields, and fills the
 * plugin, init-status and application-proxy state. onAppCreate then uses those constants to build
 * the shared HTTP client. init(Activity) stores the current activity and starts plugin init. Later
 * calls such as login or pay proceed only when SdkParamHelper accepts that activity, and activity
 * lifecycle events are fanned out to the registered DkActivityCallbacks.
 */
package com.zensavia.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.CustomDataCallback;
import com.zensavia.sdk.core.callback.DeviceIdCallback;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.callback.VoidCallback;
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
import com.zensavia.sdk.helper.ApplicationInitTask;
import com.zensavia.sdk.helper.CrashReportCallback;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.helper.InitConfigHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.RetryPolicy;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.plugin.support.DkGame;
import com.zensavia.sdk.plugin.support.DkPay;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.sdk.utils.CrashUtils;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.ActivityLifecycleHelper;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.OaidHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.request.HttpDnsResolver;
import com.zensavia.ui.request.UserAgentInterceptor;
import com.zensavia.ui.http.callback.ResponseHandler;
import com.zensavia.ui.view.floatview.FloatViewManager;
import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.interceptor.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Results are not returned from the action methods. Each action delegates to DkUser, DkPay, DkGame
 * or DkDefault, and the outcome reaches the game through the listener stored by the matching
 * setter and read back by its getter.
 */
@NotProguard
public class Sdk {

    /**
     * Log tag shared by the instance's log calls; the self-check logs in the lifecycle methods use
     * their own tags instead.
     */
    public final static String TAG = "ZensaVia";

    /**
     * Created lazily by getInstance on first use and then reused, so all state below lives for the
     * whole process.
     */
    private static Sdk instance;

    /**
     * Replaced on every init call with a non-null activity; the action methods check this field,
     * so they do nothing until init has run.
     */
    private Activity activity;
    /**
     * Stays null until onAppCreate stores it.
     */
    private Application application;

    /**
     * Each listener field holds at most one listener; calling the setter again replaces the
     * previous one, and null is accepted (it is only logged).
     */
    private InitListener initListener;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private SwitchAccountListener switchAccountListener;
    private PayListener payListener;
    private QueryUserInfoListener queryUserInfoListener;
    private BindingMobileListener bindingMobileListener;  //废弃的回调
    private SubmitRoleInfoListener submitRoleInfoListener;
    private ExitGameListener exitGameListener;

    /**
     * Filled by InitConfigHelper.loadApplicationProxies from meta-data during
     * onAppAttachBaseContext, which clears it first, and iterated by both application lifecycle
     * methods.
     */
    private List<DkApplicationProxy> dkApplicationProxys = new CopyOnWriteArrayList<DkApplicationProxy>();//application生命周期监听集合
    /**
     * Registration order is dispatch order; setActivityCallback rejects null and entries already
     * present by equals.
     */
    private List<DkActivityCallback> dkActivityCallbacks = new ArrayList<DkActivityCallback>();//activity声明周期监听集合
    /**
     * Same add rules as the activity list; getDkResultCallback hands out this list itself, not a
     * copy.
     */
    private List<DkResultCallback> dkResultCallbacks = new ArrayList<DkResultCallback>();//DkResultCallback监听集合
    /**
     * Callbacks collected for OAID results; getOaidInfoCallback exposes the live list to whatever
     * code delivers the value.
     */
    private List<OaidInfoCallback> oaidInfoCallbacks = new ArrayList<OaidInfoCallback>();//获取oaid集合
    /**
     * Callbacks collected for device-id results, exposed live through getDeviceIdCallback.
     */
    private List<DeviceIdCallback> deviceIdCallbacks = new ArrayList<DeviceIdCallback>();//获取deviceId集合


    /**
     * Set directly during onAppAttachBaseContext; if still null, getDeveloperInfo loads it on
     * demand and caches it.
     */
    private CustomData developerConfig;  //app开发者信息
    /**
     * Manifest meta-data, cached the same way through getMetaDataInfo; it takes precedence over
     * developer config in the channel lookups.
     */
    private Bundle metaData;             //metaData配置
    /**
     * Cached by onAppAttachBaseContext or lazily by getPayConfigInfo.
     */
    private CustomData payConfig;        //支付配置信息
    /**
     * Built only through setTrackConfigInfo; stays null until the first key is stored.
     */
    private CustomData trackConfig;      //埋点配置信息

    /**
     * Default true, overwritten during attach when developer config has DK_SDK_QUICK_LOGIN.
     */
    private boolean quickLogin = true;      //是否使用快速登陆，默认使用
    /**
     * Default false, overwritten during attach when developer config has DK_SDK_DIRECT_LOGIN.
     */
    private boolean directLogin = false;      //是否直接使用登陆界面，默认不使用

    /**
     * Maps an sdk name to its latest init status; the keys come from InitConfigHelper.loadSdkList,
     * and addInitSdk only updates keys already present.
     */
    private Map<String, Integer> allSdkInitStatus = new HashMap<String, Integer>();//开发者请求的渠道sdk集合
    /**
     * Never set inside init; it changes only through setInitSuccess, and init reads it to choose
     * between a first and a repeated start.
     */
    private boolean isInitSuccess = false;

    /**
     * 私有构造函数
     */
    private Sdk() {
        // Runs once per process, so the SDK version is logged when getInstance is first called.
        SdkLogUtils.openE(TAG, "SDK_VERSION：" + ZensaVia.getInstance().getSdkVersion());
    }

    /**
     * 获取单例对象
     */
    public static Sdk getInstance() {
        // Lazy creation with no locking, so the first getInstance call should come from one
        // thread, such as attachBaseContext on the main thread.
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * 设置初始化回调
     */
    public void setInitListener(InitListener listener) {
        // A null listener is stored as given; only the log line flags it.
        SdkLogUtils.openE(TAG, "setInitListener" + (listener != null ? "" : " listener == null"));
        this.initListener = listener;
    }

    /**
     * 初始化
     */
    public void init(final Activity activity) {
        // A null activity is logged and ignored, leaving the previous activity and all init state
        // unchanged.
        if (activity != null) {
            this.activity = activity;
            // Once init has succeeded, a later init with a new activity does not restart plugins;
            // it re-checks the activity and reports success again through ResultListenerHelper.
            if (isInitSuccess()) {
                SdkLogUtils.openE(TAG, "init again：" + activity);
                if (SdkParamHelper.checkActivityInit(getActivity())) {
                    ResultListenerHelper.initSuccess();
                }
            } else {
                SdkLogUtils.openE(TAG, "init first：" + activity);
                if (SdkParamHelper.checkActivityInit(getActivity())) {
                    // The init-activation event is reported before plugin init starts. The
                    // callback runs after initAllPlugins finishes, and it calls the default
                    // plugin's "startup" method by name only when DK_SDK_DIRECT_STARTUP was "1" at
                    // attach time.
                    EventHelper.reportEvent(EventHelper.EventLabels.callInitActivate);
                    PluginFactory.getInstance().initAllPlugins(new VoidCallback() {
                        @Override
                        public void onCallback() {
                            if (SdkConstants.SDK_DIRECT_STARTUP) {
                                SdkLogUtils.openE(TAG, "init plugin to startup");
                                PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "startup");
                            }
                        }
                    });
                }
            }
            // Runs after both branches on every non-null init; the debug dialog appears only for a
            // debuggable APK with DK_SDK_SHOW_DEBUG_DIALOG set to "1".
            if (SdkUtils.isApkDebugable(activity)) {
                SdkLogUtils.openE(TAG, "apk is debug");
                if (SdkConstants.SDK_SHOW_DEBUG_DIALOG) {
                    DialogHelper.showDebugDialog(activity);
                }
            }
        } else {
            SdkLogUtils.openE(TAG, "init activity == null");
        }
    }

    /**
     * 设置登录回调
     */
    public void setLoginListener(LoginListener listener) {
        SdkLogUtils.openE(TAG, "setLoginListener" + (listener != null ? "" : " listener == null"));
        this.loginListener = listener;
    }

    /**
     * 登录
     */
    public void login() {
        SdkLogUtils.openE(TAG, "login");
        // Each action is gated on checkActivityInit with the current activity; when the check
        // fails, nothing is delegated and no listener is called from this class. Login also
        // reports an event before delegating.
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            EventHelper.reportEvent(EventHelper.EventLabels.callLoginRegisterApi);
            DkUser.login();
        }
    }

    /**
     * 设置登出回调
     */
    public void setLogoutListener(LogoutListener listener) {
        SdkLogUtils.openE(TAG, "setLogoutListener" + (listener != null ? "" : " listener == null"));
        this.logoutListener = listener;
    }

    /**
     * 登出
     */
    public void logout() {
        SdkLogUtils.openE(TAG, "logout");
        // Uses the same activity gate as login, then hands over to DkUser.
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            DkUser.logout();
        }
    }

    /**
     * 设置切换账号回调
     */
    public void setSwitchAccountListener(SwitchAccountListener listener) {
        SdkLogUtils.openE(TAG, "setSwitchAccountListener" + (listener != null ? "" : " listener == null"));
        this.switchAccountListener = listener;
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        SdkLogUtils.openE(TAG, "switchAccount");
        // Switching account goes through DkUser once the activity check passes; the result arrives
        // on switchAccountListener.
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            DkUser.switchAccount();
        }
    }

    /**
     * 设置支付回调
     */
    public void setPayListener(PayListener listener) {
        SdkLogUtils.openE(TAG, "setPayListener" + (listener != null ? "" : " listener == null"));
        this.payListener = listener;
    }

    /**
     * 支付
     */
    public void pay(PayParams params) {
        // params.toString() runs before the gate, so params must be non-null even when the call
        // would otherwise be skipped.
        SdkLogUtils.openE(TAG, "pay：" + params.toString());
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            // The payment outcome is delivered through the listener stored by setPayListener.
            DkPay.pay(params);
        }
    }

    /**
     * 绑定手机号
     */
    public void bindingMobile() {
        SdkLogUtils.openE(TAG, "bindingMobile");
        // Delegates to DkUser once the activity check passes.
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            DkUser.bindingMobile();
        }
    }

    /**
     * 查询用户信息
     */
    public void queryUserInfo() {
        SdkLogUtils.openE(TAG, "queryUserInfo");
        // The query result is expected on the listener from setQueryUserInfoListener.
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            DkUser.queryUserInfo();
        }
    }

    /**
     * 设置查询用户信息回调
     */
    public void setQueryUserInfoListener(QueryUserInfoListener listener) {
        SdkLogUtils.openE(TAG, "setQueryUserInfoListener" + (listener != null ? "" : " listener == null"));
        this.queryUserInfoListener = listener;
    }

    /**
     * 【该方法被废弃】设置绑定手机号回调
     */
    @Deprecated
    public void setBindingMobileListener(BindingMobileListener listener) {
        SdkLogUtils.openE(TAG, "setBindingMobileListener" + (listener != null ? "" : " listener == null"));
        this.bindingMobileListener = listener;
    }

    /**
     * 【该方法被废弃】是否绑定手机号
     */
    @Deprecated
    public void isBindingMobile() {
        SdkLogUtils.openE(TAG, "isBindingMobile");
        // Still routed to DkUser and gated like the other actions.
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            DkUser.isBindingMobile();
        }
    }

    /**
     * 设置上报角色回调
     */
    public void setSubmitRoleInfoListener(SubmitRoleInfoListener listener) {
        SdkLogUtils.openE(TAG, "setSubmitRoleInfoListener" + (listener != null ? "" : " listener == null"));
        this.submitRoleInfoListener = listener;
    }

    /**
     * 上报角色信息
     */
    public void submitRoleInfo(RoleInfoParams params) {
        // Like pay, params is dereferenced for logging before the activity gate, so null params is
        // not allowed.
        SdkLogUtils.openE(TAG, "submitRoleInfo：" + params.toString());
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            DkUser.submitRoleInfo(params);
        }
    }

    /**
     * 设置退出游戏回调
     */
    public void setExitGameListener(ExitGameListener listener) {
        SdkLogUtils.openE(TAG, "setExitGameListener" + (listener != null ? "" : " listener == null"));
        this.exitGameListener = listener;
    }

    /**
     * 退出游戏
     */
    public void exitGame(boolean directExit) {
        SdkLogUtils.openE(TAG, "exitGame：" + directExit);
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            // The self-check log line is written only after a successful gate and delegation;
            // directExit is passed through unchanged.
            DkGame.exitGame(directExit);
            SdkLogUtils.openE("SDK接入自检测-退出游戏", "exitGame");
        }
    }

    /**
     * 跳转页面
     */
    public void openPage(String pageName, RoleInfoParams params) {
        SdkLogUtils.openE(TAG, "openPage");
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            // pageName and params go to DkDefault as given, with no checks here.
            DkDefault.openPage(pageName, params);
        }
    }

    /**
     * 上报错误日志
     */
    public void reportErrorLog(String errorMsg, String errorCode, String remarks, String requestUrl) {
        SdkLogUtils.openE(TAG, "reportErrorLog");
        if (SdkParamHelper.checkActivityInit(getActivity())) {
            // All four strings go to DkDefault unchecked, so null or empty values are handled
            // there.
            DkDefault.reportErrorLog(errorMsg, errorCode, remarks, requestUrl);
        }
    }

    /**
     * 设置直接登陆
     */
    public void setDirectLogin(boolean open) {
        SdkLogUtils.openE(TAG, "setDirectLogin：" + open);
        // Also called from onAppAttachBaseContext, so a later game call overrides the
        // developer-config value.
        this.directLogin = open;
    }

    public boolean getDirectLogin() {
        return directLogin;
    }

    /**
     * 设置快速登陆，true:包含快速登陆，false：不包含快速登陆
     */
    public void setQuickLogin(boolean open) {
        SdkLogUtils.openE(TAG, "setQuickLogin：" + open);
        // As with setDirectLogin, the latest caller wins over the developer-config value set at
        // attach.
        this.quickLogin = open;
    }

    public boolean getQuickLogin() {
        return quickLogin;
    }

    /**
     * 获取Activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取Application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 获取渠道
     */
    public int getCurrentChannel() {
        // Meta-data DK_CHANNEL wins over developer config. The value is turned into a String and
        // then parsed, so a manifest integer 12 or string "12" both give 12. A non-numeric value
        // such as "abc" throws, is caught and yields 0, with no fallback to developer config. With
        // neither source the result is also 0.
        int dkChannel = 0;
        try {
            if (metaData != null && metaData.containsKey("DK_CHANNEL")) {
                dkChannel = Integer.valueOf(String.valueOf(metaData.get("DK_CHANNEL")));
            } else if (developerConfig != null && developerConfig.contains("DK_CHANNEL")) {
                dkChannel = developerConfig.getInteger("DK_CHANNEL");
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(TAG, "getCurrentChannel：" + dkChannel);
        return dkChannel;
    }

    /**
     * 获取逻辑渠道标识
     */
    public int getLogicChannel() {
        // A non-empty server agent decides the channel through CommonHelper. Otherwise the lookup
        // order and the 0 fallback on failure match getCurrentChannel, using the DK_LOGIC_CHANNEL
        // key.
        int dkChannel = 0;
        try {
            if (TextUtils.isEmpty(getServerAgent())) {
                if (metaData != null && metaData.containsKey("DK_LOGIC_CHANNEL")) {
                    dkChannel = Integer.valueOf(String.valueOf(metaData.get("DK_LOGIC_CHANNEL")));
                } else if (developerConfig != null && developerConfig.contains("DK_LOGIC_CHANNEL")) {
                    dkChannel = developerConfig.getInteger("DK_LOGIC_CHANNEL");
                }
            } else {
                dkChannel = CommonHelper.getChannelFromAgentName(getServerAgent());
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(TAG, "getLogicChannel：" + dkChannel);
        return dkChannel;
    }

    /**
     * 设置OaidInfoCallback回调
     */
    public void setOaidInfoCallback(OaidInfoCallback callback) {
        SdkLogUtils.i(TAG, "setOaidInfoCallback");
        // Null and already-registered callbacks (by equals) are skipped, so registering the same
        // callback twice delivers results to it only once.
        if (oaidInfoCallbacks != null && !oaidInfoCallbacks.contains(callback) && callback != null) {
            oaidInfoCallbacks.add(callback);
        }
    }

    /**
     * Returns the field itself, so callers iterate and can change the same list this class appends
     * to.
     */
    public List<OaidInfoCallback> getOaidInfoCallback() {
        return oaidInfoCallbacks;
    }

    /**
     * 设置DeviceIdCallback回调
     */
    public void setDeviceIdCallback(DeviceIdCallback callback) {
        SdkLogUtils.i(TAG, "setDeviceIdCallback");
        // Same duplicate and null filtering as the OAID callbacks.
        if (deviceIdCallbacks != null && !deviceIdCallbacks.contains(callback) && callback != null) {
            deviceIdCallbacks.add(callback);
        }
    }

    public List<DeviceIdCallback> getDeviceIdCallback() {
        return deviceIdCallbacks;
    }

    /**
     * 是否打印log
     */
    public boolean isLogEnabled() {
        // Evaluated afresh on every call, not cached; onAppCreate asks several times and could see
        // different answers if the check result changes in between.
        return CommonHelper.checkLogEnabledFolderExits();
    }

    /**
     * 登陆是否支持其他渠道
     */
    public boolean isLoginBackup() {
        // Reflects DK_SDK_LOGIN_ALLOW_BACKUP as loaded at attach time, or the constant's default.
        return SdkConstants.SDK_LOGIN_ALLOW_BACKUP;
    }

    /**
     * 获取当前服务器时间戳
     */
    public long currentTime() {
        // Not a live clock: it reads the value stored under CURRENT_SERVER_TIME in SpHelper and
        // returns 0 when nothing is stored or the read throws.
        long currentServerTime = 0;
        try {
            currentServerTime = SpHelper.getLong("CURRENT_SERVER_TIME", 0L);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return currentServerTime;
    }

    /**
     * 获取初次登陆时间戳
     */
    public long firstLoginTime() {
        // Any exception from CommonHelper is logged and reported as 0, so callers cannot tell a
        // failure from a missing value.
        long firstLoginTime = 0;
        try {
            firstLoginTime = CommonHelper.getFistLoginTime();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return firstLoginTime;
    }

    /**
     * 获取开发者配置
     */
    public CustomData getDeveloperInfo(Context context) {
        // When the loader returns null the field stays null, so the next call tries to load again.
        if (developerConfig != null) {
            return developerConfig;
        } else {
            developerConfig = InitConfigHelper.loadDeveloperConfig(context);
            return developerConfig;
        }
    }

    /**
     * 获取支付配置
     */
    public CustomData getPayConfigInfo(Context context) {
        // Same cache-or-load behaviour as getDeveloperInfo, for the pay config.
        if (payConfig != null) {
            return payConfig;
        } else {
            payConfig = InitConfigHelper.loadPayConfig(context);
            return payConfig;
        }
    }

    /**
     * 存储埋点配置信息
     */
    public void setTrackConfigInfo(String key, Object value) {
        // Created on the first write; a repeated key overwrites the earlier value.
        if (trackConfig == null) {
            trackConfig = new CustomData();
        }
        trackConfig.put(key, value);
    }

    /**
     * 获取埋点配置信息
     */
    public CustomData getTrackConfigInfo() {
        // Before any write this returns a new empty CustomData each time, so values put into that
        // object are not kept.
        return trackConfig != null ? trackConfig : new CustomData();
    }

    /**
     * 获取metaData配置
     */
    public Bundle getMetaDataInfo(Context context) {
        // Reads meta-data through SdkUtils on first use and caches the result; a null result is
        // retried on the next call.
        if (metaData != null) {
            return metaData;
        } else {
            metaData = SdkUtils.getMetaData(context);
            return metaData;
        }
    }

    /**
     * 设置是否初始化成功
     */
    public void setInitSuccess(boolean success) {
        // Only writer of isInitSuccess, which decides the branch taken by the next init call.
        SdkLogUtils.openE(TAG, "setInitSuccess：" + success);
        this.isInitSuccess = success;
    }

    /**
     * 获取服务端渠道标识
     */
    public String getServerAgent() {
        // The third-party agent wins whenever it is non-empty. For example, THIRD_AGENT "" with
        // DK_AGENT "a1" gives "a1", while THIRD_AGENT "t9" gives "t9" whatever DK_AGENT holds.
        return !TextUtils.isEmpty(getThirdChannelAgent()) ? getThirdChannelAgent() : getChannelAgent();
    }

    /**
     * 设置渠道标识
     */
    public void setChannelAgent(String channelAgent) {
        SdkLogUtils.i(TAG, "setChannelAgent：" + channelAgent);
        // Stored in a static SdkConstants field, so getServerAgent and getLogicChannel pick up the
        // change at once.
        SdkConstants.DK_AGENT = channelAgent;
    }

    /**
     * 获取渠道标识
     */
    public String getChannelAgent() {
        return SdkConstants.DK_AGENT;
    }

    /**
     * 设置第三方渠道标识
     */
    public void setThirdChannelAgent(String thirdChannelAgent) {
        SdkLogUtils.i(TAG, "setThirdChannelAgent：" + thirdChannelAgent);
        // Also static, and checked first by getServerAgent.
        SdkConstants.THIRD_AGENT = thirdChannelAgent;
    }

    /**
     * 获取第三方渠道标识
     */
    public String getThirdChannelAgent() {
        return SdkConstants.THIRD_AGENT;

    }

    /**
     * 是否初始化成功
     */
    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    /**
     * 获取初始化回调监听
     */
    public InitListener getInitListener() {
        return initListener;
    }

    /**
     * 获取登录回调监听
     */
    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 获取登出回调监听
     */
    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    /**
     * 获取切换账号回调监听
     */
    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * 获取支付回调监听
     */
    public PayListener getPayListener() {
        return payListener;
    }

    /**
     * 获取查询用户信息回调监听
     */
    public QueryUserInfoListener getQueryUserInfoListener() {
        return queryUserInfoListener;
    }

    /**
     * 获取绑定手机号回调监听（废弃）
     */
    public BindingMobileListener getBindingMobileListener() {
        return bindingMobileListener;
    }

    /**
     * 获取上传游戏角色信息回调监听
     */
    public SubmitRoleInfoListener getSubmitRoleInfoListener() {
        return submitRoleInfoListener;
    }

    /**
     * 获取游戏代码退出回调监听
     */
    public ExitGameListener getExitGameListener() {
        return exitGameListener;
    }

    /**
     * 记录进来init的sdk
     */
    public void addInitSdk(Context context, String sdk, Integer status) {
        SdkLogUtils.i(TAG, "addInitSdk：" + sdk + ">>>" + status);
        // The sdk list is reloaded into the map on every call before the update. Only a name that
        // is already a key is updated, so a null or unlisted name leaves the map unchanged.
        InitConfigHelper.loadSdkList(getDeveloperInfo(context), allSdkInitStatus);
        if (sdk != null && allSdkInitStatus.containsKey(sdk)) {
            allSdkInitStatus.put(sdk, status);
        }
        SdkLogUtils.i(TAG, "addInitSdk：initSdk currentSize " + allSdkInitStatus.size());
    }

    /**
     * 记录：开发者请求的sdk全部初始化成功
     */
    public boolean isInitAllSdk() {
        // Counts statuses equal to PLUGIN_INIT_SUCCESS and compares the count with the map size.
        // For example, {a: success, b: failed} gives 1 of 2, so false. An empty map gives 0 == 0,
        // so true.
        int initCount = 0;
        for (Integer status : allSdkInitStatus.values()) {
            if (status == ErrorCodeConstants.PLUGIN_INIT_SUCCESS) {
                initCount++;
            }
        }
        if (initCount == allSdkInitStatus.size()) {
            SdkLogUtils.openE(TAG, "isInitAllSdk");
            return true;
        }
        return false;
    }

    /**
     * 接收生命周期回调
     */
    public void setActivityCallback(DkActivityCallback dkActivityCallback) {
        SdkLogUtils.i(TAG, "setActivityCallback");
        // Only callbacks added here receive the lifecycle forwarding below; null and duplicates
        // are ignored.
        if (dkActivityCallbacks != null && !dkActivityCallbacks.contains(dkActivityCallback) && dkActivityCallback != null) {
            dkActivityCallbacks.add(dkActivityCallback);
        }
    }

    /**
     * 后期设置DkResultCallback
     */
    public void setDkResultCallback(DkResultCallback dkResultCallback) {
        SdkLogUtils.i(TAG, "setDkResultCallback");
        // Null and duplicate result callbacks are dropped.
        if (dkResultCallbacks != null && !dkResultCallbacks.contains(dkResultCallback) && dkResultCallback != null) {
            dkResultCallbacks.add(dkResultCallback);
        }
    }

    /**
     * 获取DkResultCallback
     */
    public List<DkResultCallback> getDkResultCallback() {
        return dkResultCallbacks;
    }

    /**
     * 查询是否登陆
     */
    public boolean isLogin() {
        return LoginHelper.isLogin();
    }

    /**
     * 退出应用
     */
    public void killApp() {
        // Delegates the whole shutdown to SdkAppManagerUtils.
        SdkAppManagerUtils.getAppManager().exitApp();
    }

    /**
     * 显示浮标
     */
    public void showFloatView() {
        // Three gates must all pass: SdkConstants.isShowFloat, a non-null current activity, and a
        // logged-in user with DK_SDK_SHOW_FLOAT enabled. Each failing gate logs its reason and
        // shows nothing.
        if (SdkConstants.isShowFloat) {
            if (getActivity() != null) {
                if (LoginHelper.isLogin() && SdkConstants.SDK_SHOW_FLOAT) {
                    SdkLogUtils.i(TAG, "showFloatView");
                    FloatViewManager.getInstance(getActivity()).showFloat();
                } else {
                    SdkLogUtils.i(TAG, "showFloatView：" + LoginHelper.isLogin() + " " + SdkConstants.SDK_SHOW_FLOAT);
                }
            } else {
                SdkLogUtils.i(TAG, "showFloatView：activity == null");
            }
        } else {
            SdkLogUtils.i(TAG, "showFloatView：float is hidden");
        }
    }

    /**
     * 销毁浮标
     */
    public void removeFloatView() {
        // The float manager is looked up by the current activity, so with no activity from init
        // the request is only logged.
        if (getActivity() != null) {
            SdkLogUtils.i(TAG, "removeFloatView");
            FloatViewManager.getInstance(getActivity()).removeFloat();
        } else {
            SdkLogUtils.i(TAG, "removeFloatView：activity == null");
        }
    }

    /**
     * 隐藏浮标
     */
    public void hiddenFloatView() {
        // Hides the float without removing it; like removal, it needs the activity from init.
        if (getActivity() != null) {
            SdkLogUtils.i(TAG, "hiddenFloatView");
            FloatViewManager.getInstance(getActivity()).hiddenFloat();
        } else {
            SdkLogUtils.i(TAG, "hiddenFloatView：activity == null");
        }
    }

    /**
     * Application生命周期回调：attachBaseContext
     */
    public void onAppAttachBaseContext(final Context context) {
        // Must be called from the host Application's attachBaseContext before onAppCreate, because
        // onAppCreate reads constants set here: base URL, timeout, repack and test flags. The
        // application proxies also get this event only after all SDK setup below is done.
        SdkLogUtils.openE("DkApplication", "onAppAttachBaseContext：" + context);
        SdkLogUtils.openE("SDK接入自检测-application生命周期", "onAppAttachBaseContext");

        // Installed before anything else so that classes in secondary dex files can be loaded by
        // the rest of this method.
        MultiDex.install(context);
        // Called once, synchronously, a few lines below; it writes the three loaded configs into
        // the instance fields so the lookups that follow use them.
        final CustomDataCallback customDataCallback = new CustomDataCallback() {
            @Override
            public void onCustomData(CustomData developerInfo, CustomData payConfig, Bundle metaData) {
                Sdk.this.developerConfig = developerInfo;
                Sdk.this.payConfig = payConfig;
                Sdk.this.metaData = metaData;
            }
        };
        // Clearing first keeps the proxy list from growing with duplicates if attach runs more
        // than once.
        dkApplicationProxys.clear();
        // Logging is configured before any config loading, so the logs that follow honour the
        // enabled state.
        SdkLogUtils.init(getInstance().isLogEnabled());
        SdkLogUtils.i("InitConfigHelper", "initOnAppAttach in：" + context);
        CustomData developerConfig = InitConfigHelper.loadDeveloperConfig(context);
        CustomData payConfig = InitConfigHelper.loadPayConfig(context);
        Bundle metaData = SdkUtils.getMetaData(context);
        customDataCallback.onCustomData(developerConfig, payConfig, metaData);
        // Returns the config just stored by the callback; it reloads only when that load gave
        // null.
        CustomData developerInfo = getInstance().getDeveloperInfo(context);
        // Depends on the fields set at the callback call above; without them the channel id would
        // come from a lazy meta-data-less lookup.
        SdkConstants.SDK_CHANNEL_ID = String.valueOf(getInstance().getCurrentChannel());
        /****************start:加载开发者配置信息****************/
        if (developerInfo != null) {
            if (developerInfo.contains("DK_SDK_BASE_URL")) {
                // The value is URL-decoded first; an empty decode keeps the current base URL, and
                // onAppCreate later replaces a still-empty one with its default.
                String result = SdkUtils.urlDecode(developerInfo.getString("DK_SDK_BASE_URL"));
                if (!TextUtils.isEmpty(result)) {
                    SdkConstants.SDK_BASE_URL = result;
                }
            }
            if (developerInfo.contains("DK_SDK_HELP_CONTACT")) {
                SdkConstants.SDK_HELP_CONTACT = developerInfo.getString("DK_SDK_HELP_CONTACT");
            }
            if (developerInfo.contains("DK_SDK_PERMISSION")) {
                SdkConstants.SDK_PERMISSION = developerInfo.getString("DK_SDK_PERMISSION");
            }
            if (developerInfo.contains("DK_SDK_PERMISSION_NAME")) {
                SdkConstants.SDK_PERMISSION_NAME = developerInfo.getString("DK_SDK_PERMISSION_NAME");
            }
            if (developerInfo.contains("DK_SDK_PERMISSION_IGNORE")) {
                SdkConstants.SDK_PERMISSION_IGNORE = "1".equals(developerInfo.getString("DK_SDK_PERMISSION_IGNORE"));
            }
            if (developerInfo.contains("DK_SDK_FROM")) {
                SdkConstants.FROM = developerInfo.getString("DK_SDK_FROM");
            }
            if (developerInfo.contains("DK_SDK_REQUEST_TIMEOUT")) {
                // Read by onAppCreate as milliseconds for connect, read and write timeouts.
                SdkConstants.SDK_REQUEST_TIMEOUT = developerInfo.getInteger("DK_SDK_REQUEST_TIMEOUT");
            }
            if (developerInfo.contains("DK_SDK_REPACK")) {
                SdkConstants.SDK_REPACK = "1".equals(developerInfo.getString("DK_SDK_REPACK"));
            }
            if (developerInfo.contains("DK_SDK_TEST")) {
                SdkConstants.SDK_TEST = "1".equals(developerInfo.getString("DK_SDK_TEST"));
            }
            if (developerInfo.contains("DK_SDK_TEST_PAY")) {
                SdkConstants.SDK_TEST_PAY = "1".equals(developerInfo.getString("DK_SDK_TEST_PAY"));
            }
            if (developerInfo.contains("DK_SDK_TEST_PAY_PRICE")) {
                // A float value, used together with the test-pay exchange rate below.
                SdkConstants.SDK_TEST_PAY_PRICE = developerInfo.getFloat("DK_SDK_TEST_PAY_PRICE");
            }
            if (developerInfo.contains("DK_SDK_TEST_PAY_EXCHANGE_RATE")) {
                SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE = developerInfo.getInteger("DK_SDK_TEST_PAY_EXCHANGE_RATE");
            }
            if (developerInfo.contains("DK_SDK_PAY_SWITCH")) {
                SdkConstants.SDK_PAY_SWITCH = "1".equals(developerInfo.getString("DK_SDK_PAY_SWITCH"));
            }
            if (developerInfo.contains("DK_SDK_DIRECT_LOGIN")) {
                SdkConstants.SDK_DIRECT_LOGIN = "1".equals(developerInfo.getString("DK_SDK_DIRECT_LOGIN"));
                // Copied to the instance field as well, so getDirectLogin matches the developer
                // config until the game calls setDirectLogin.
                getInstance().setDirectLogin(SdkConstants.SDK_DIRECT_LOGIN);
            }
            if (developerInfo.contains("DK_SDK_QUICK_LOGIN")) {
                SdkConstants.SDK_QUICK_LOGIN = "1".equals(developerInfo.getString("DK_SDK_QUICK_LOGIN"));
                // Same copying for quick login into the instance field.
                getInstance().setQuickLogin(SdkConstants.SDK_QUICK_LOGIN);
            }
            if (developerInfo.contains("DK_SDK_SHOW_INDENTIFY")) {
                SdkConstants.SDK_SHOW_INDENTIFY = "1".equals(developerInfo.getString("DK_SDK_SHOW_INDENTIFY"));
            }
            if (developerInfo.contains("DK_SDK_SHOW_FLOAT")) {
                SdkConstants.SDK_SHOW_FLOAT = "1".equals(developerInfo.getString("DK_SDK_SHOW_FLOAT"));
            }
            if (developerInfo.contains("DK_SDK_SHOW_FLOAT_Y")) {
                // Stored as an integer from the developer config.
                SdkConstants.floatInitY = developerInfo.getInteger("DK_SDK_SHOW_FLOAT_Y");
            }
            if (developerInfo.contains("DK_SDK_INIT_STARTUP_FAIL_NO_SKIP")) {
                SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = "1".equals(developerInfo.getString("DK_SDK_INIT_STARTUP_FAIL_NO_SKIP"));
            }
            if (developerInfo.contains("DK_SDK_FIRST_SHOW_REGISTER")) {
                SdkConstants.SDK_SHOW_REGISTER_FIRST = "1".equals(developerInfo.getString("DK_SDK_FIRST_SHOW_REGISTER"));
            }
            if (developerInfo.contains("DK_SDK_LOGIN_ALLOW_BACKUP")) {
                SdkConstants.SDK_LOGIN_ALLOW_BACKUP = "1".equals(developerInfo.getString("DK_SDK_LOGIN_ALLOW_BACKUP"));
            }
            if (developerInfo.contains("DK_SDK_OPEN_REGISTER_MOBILE")) {
                SdkConstants.SDK_OPEN_REGISTER_MOBILE = "1".equals(developerInfo.getString("DK_SDK_OPEN_REGISTER_MOBILE"));
            }
            if (developerInfo.contains("DK_SDK_USE_NEW_DBPATH")) {
                SdkConstants.SDK_USE_NEW_DBPATH = "1".equals(developerInfo.getString("DK_SDK_USE_NEW_DBPATH"));
            }
            if (developerInfo.contains("DK_SDK_NEW_DBPATH_CHILD_NAME")) {
                SdkConstants.SDK_NEW_DBPATH_CHILD_NAME = developerInfo.getString("DK_SDK_NEW_DBPATH_CHILD_NAME");
            }
            if (developerInfo.contains("DK_SDK_EXTRA_EXTEND")) {
                SdkConstants.SDK_EXTRA_EXTEND = developerInfo.getString("DK_SDK_EXTRA_EXTEND");
            }
            if (developerInfo.contains("DK_SDK_DIRECT_STARTUP")) {
                // Read later by the plugin-init callback inside init to decide whether to call
                // startup.
                SdkConstants.SDK_DIRECT_STARTUP = "1".equals(developerInfo.getString("DK_SDK_DIRECT_STARTUP"));
            }
            if (developerInfo.contains("DK_SDK_OPEN_EVENT_REPORT")) {
                SdkConstants.SDK_OPEN_EVENT_REPORT = "1".equals(developerInfo.getString("DK_SDK_OPEN_EVENT_REPORT"));
            }
            if (developerInfo.contains("DK_SDK_OPEN_BUG_REPORT")) {
                // Must be set before the crash-reporting check further down, which reads it.
                SdkConstants.SDK_OPEN_BUG_REPORT = "1".equals(developerInfo.getString("DK_SDK_OPEN_BUG_REPORT"));
            }
            if (developerInfo.contains("DK_SDK_SPLASH_DELAYED_TIME")) {
                SdkConstants.SDK_SPLASH_DELAYED_TIME = developerInfo.getInteger("DK_SDK_SPLASH_DELAYED_TIME");
            }
            if (developerInfo.contains("DK_SDK_INIT_IS_LOADING_DIALOG")) {
                SdkConstants.SDK_INIT_IS_LOADING_DIALOG = "1".equals(developerInfo.getString("DK_SDK_INIT_IS_LOADING_DIALOG"));
            }
            if (developerInfo.contains("DK_SDK_SPLASH_OPEN_PERMISSION")) {
                SdkConstants.SDK_SPLASH_OPEN_PERMISSION = "1".equals(developerInfo.getString("DK_SDK_SPLASH_OPEN_PERMISSION"));
            }
            if (developerInfo.contains("DK_SDK_SPLASH_SHOW_LAYOUT")) {
                SdkConstants.SDK_SPLASH_SHOW_LAYOUT = "1".equals(developerInfo.getString("DK_SDK_SPLASH_SHOW_LAYOUT"));
            }
            if (developerInfo.contains("DK_SDK_SHOW_DEBUG_DIALOG")) {
                // Read during init together with the APK debuggable check.
                SdkConstants.SDK_SHOW_DEBUG_DIALOG = "1".equals(developerInfo.getString("DK_SDK_SHOW_DEBUG_DIALOG"));
            }
        }
        /****************end:加载开发者配置信息****************/
        Bundle metaDataInfo = getInstance().getMetaDataInfo(context);
        // String.valueOf on a missing key gives the text "null", not null, so an absent DK_APPID
        // turns up as "null" in the constants.
        if (metaDataInfo != null) {
            SdkConstants.DK_APPID = String.valueOf(metaDataInfo.get("DK_APPID"));
            SdkConstants.DK_APPKEY = String.valueOf(metaDataInfo.get("DK_APPKEY"));
            SdkConstants.DK_CLIENTID = String.valueOf(metaDataInfo.get("DK_CLIENTID"));
            SdkConstants.DK_CLIENTKEY = String.valueOf(metaDataInfo.get("DK_CLIENTKEY"));
            SdkLogUtils.openE(TAG, "game params：" + SdkConstants.DK_APPID + " " + SdkConstants.DK_CLIENTID);
        }
        // Package, version and start time go into shared statics for use anywhere in the SDK.
        SdkConstants.packageName = context.getPackageName();
        SdkConstants.versionCode = String.valueOf(DeviceUtils.getAppVersionCode(context));
        SdkConstants.versionName = String.valueOf(DeviceUtils.getAppVersionName(context));
        SdkConstants.startTimestamp = System.currentTimeMillis();
        // Crash reporting is set up only when DK_SDK_OPEN_BUG_REPORT was "1", which is why the
        // config block must run first.
        if (SdkConstants.SDK_OPEN_BUG_REPORT) {
            CrashUtils.init(context, new CrashReportCallback());
        }
        // 加载插件化信息
        PluginFactory.getInstance().loadPluginInfo(context);
        // 加载SDK初始化列表的status信息
        InitConfigHelper.loadSdkList(developerConfig, allSdkInitStatus);
        // 加载metaData中配置的application生命周期代理类
        InitConfigHelper.loadApplicationProxies(metaData, dkApplicationProxys);
        SdkLogUtils.i("InitConfigHelper", "initOnAppAttach out：" + context);
        // Forwarded after the SDK's own setup, in list order, so every proxy already sees
        // populated constants.
        for (DkApplicationProxy proxy : this.dkApplicationProxys) {
            proxy.onAppAttachBaseContext(context);
        }
    }

    /**
     * Application生命周期：onCreate
     */
    public void onAppCreate(Application application) {
        // Expected from the host Application's onCreate after onAppAttachBaseContext; it stores
        // the Application that getApplication returns.
        SdkLogUtils.openE("DkApplication", "onAppCreate：" + application);
        SdkLogUtils.openE("SDK接入自检测-application生命周期", "onAppCreate");
        this.application = application;
        SdkLogUtils.i("InitConfigHelper", "initOnAppCreate in：" + application);
        // Registered once per call on the Application, so calling onAppCreate twice would register
        // two helpers.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHelper());
        // The OAID helper receives the test flag loaded during attach.
        OaidHelper.init(application, SdkConstants.SDK_TEST);
        // 未配置接口地址时使用默认地址
        if (TextUtils.isEmpty(SdkConstants.SDK_BASE_URL)) {
            // Falls back to the built-in base URL when attach left it empty.
            SdkConstants.SDK_BASE_URL = "https://api.sdk.example";
        }
        // The fixed path suffix, paired with the base URL.
        SdkConstants.SDK_BASE_SUFFIX_URL = "/api/v7/";
        // 设置RSA公钥
        SdkConstants.RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCLp6DQwRqsDnkzMDBs4ZxvO/maMc5/E60tSYi3Q1xeoTN/K0rqaqVwsMMf4E4AxVNh/3Ljdj+7tzGaCl6Giy1/iwONkWa17rhGGDVn/AnQBtfTFsrZf3wm9hp3xhGVhxvZ+9ekWldzkEnalqi2DvEpM1BMffalvH7VBAw126C2QIDAQAB";
        // Collects client, handler and retry settings; the built config is passed to
        // OkHttpRequest.init below.
        HttpConfig.Builder builderConfig = new HttpConfig.Builder();
        builderConfig.setLogEnabled(getInstance().isLogEnabled());
        // The attach-time timeout in milliseconds, applied to all three OkHttp timeouts.
        long clientTimeout = SdkConstants.SDK_REQUEST_TIMEOUT;
        // 去掉协议头，得到用于DNS解析的域名
        String replaceBaseUrl = "";
        if (!TextUtils.isEmpty(SdkConstants.SDK_BASE_URL)) {
            if (SdkConstants.SDK_BASE_URL.startsWith("http://")) {
                replaceBaseUrl = SdkConstants.SDK_BASE_URL.replace("http://", "");
            } else if (SdkConstants.SDK_BASE_URL.startsWith("https://")) {
                replaceBaseUrl = SdkConstants.SDK_BASE_URL.replace("https://", "");
            }
        }
        // The resolver receives a list holding only this host, plus an empty second list.
        ArrayList<String> orignalDns = new ArrayList<String>(Arrays.asList(replaceBaseUrl));
        ArrayList<String> rongyuDns = new ArrayList<String>();
        // The HTTP DNS resolver is used only when DK_SDK_REPACK was "1"; otherwise the system
        // resolver handles lookups.
        Dns dns = SdkConstants.SDK_REPACK ? HttpDnsResolver.getInstance(application, getInstance().isLogEnabled(), "<HTTPDNS_ACCOUNT_ID>", orignalDns, rongyuDns) : Dns.SYSTEM;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(clientTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(clientTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(clientTimeout, TimeUnit.MILLISECONDS);
        // Forces HTTP/1.1 only.
        clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.dns(dns);
        // The user-agent interceptor is always added; the BASIC logging interceptor is added only
        // when logging is enabled.
        clientBuilder.addInterceptor(new UserAgentInterceptor());
        if (getInstance().isLogEnabled()) {
            clientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        builderConfig.setHttpClient(clientBuilder.build());
        builderConfig.setRequestHandler(new ResponseHandler());
        builderConfig.setRetry(0, 1000L, new RetryPolicy());
        // Initializes the shared request layer, which must happen before ApplicationInitTask or
        // any proxy might send requests.
        OkHttpRequest.init(builderConfig.build(application));
        // Hands ApplicationInitTask to SdkThreadPoolUtils only after the HTTP layer is ready.
        SdkThreadPoolUtils.executeFixPool(2, new ApplicationInitTask(application));
        SdkLogUtils.i("InitConfigHelper", "initOnAppCreate out：" + application);
        // Proxies get onAppCreate only after the SDK's own setup, in the order they were loaded.
        for (DkApplicationProxy proxy : dkApplicationProxys) {
            proxy.onAppCreate(application);
        }
    }

    /**
     * Activity生命周期：onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity lifecycle method in this class logs a self-check line and forwards to
        // each callback from setActivityCallback, in registration order. An exception in one
        // callback stops the rest, and a callback that registers another during dispatch makes the
        // ArrayList iterator throw.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onActivityResult");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Activity生命周期：onBackPressed
     */
    public void onBackPressed() {
        // Every registered callback is notified; nothing here decides whether the back press is
        // consumed.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onBackPressed");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onBackPressed();
            }
        }
    }

    /**
     * Activity生命周期：onCreate
     */
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is passed on unchanged and may be null on a fresh start.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onCreate");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onCreate(savedInstanceState);
            }
        }
    }

    /**
     * Activity生命周期：onStart
     */
    public void onStart() {
        // Forwarded only to callbacks registered before this call.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onStart");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onStart();
            }
        }
    }

    /**
     * Activity生命周期：onPause
     */
    public void onPause() {
        // Forwarded in the same way as the other lifecycle events.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onPause");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onPause();
            }
        }
    }

    /**
     * Activity生命周期：onResume
     */
    public void onResume() {
        // Forwarded in the same way as the other lifecycle events.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onResume");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onResume();
            }
        }
    }

    /**
     * Activity生命周期：onNewIntent
     */
    public void onNewIntent(Intent intent) {
        // The new intent is passed on to each callback; it does not replace the stored activity.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onNewIntent");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onNewIntent(intent);
            }
        }
    }

    /**
     * Activity生命周期：onStop
     */
    public void onStop() {
        // Forwarded in the same way as the other lifecycle events.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onStop");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onStop();
            }
        }
    }

    /**
     * Activity生命周期：onDestroy
     */
    public void onDestroy() {
        // Forwarded only; the stored activity and the registered callbacks are kept after destroy.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onDestroy");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onDestroy();
            }
        }
    }

    /**
     * Activity生命周期：onRestart
     */
    public void onRestart() {
        // Forwarded in the same way as the other lifecycle events.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onRestart");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onRestart();
            }
        }
    }

    /**
     * Activity生命周期：onConfigurationChanged
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The host activity must pass on its onConfigurationChanged call for plugins to learn of
        // it.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onConfigurationChanged");
        if (dkActivityCallbacks != null) {
            for (DkActivityCallback dkActivityCallback : dkActivityCallbacks) {
                dkActivityCallback.onConfigurationChanged(newConfig);
            }
        }
    }

}
