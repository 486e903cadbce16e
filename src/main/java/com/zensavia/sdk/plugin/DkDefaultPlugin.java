/*
 * Acts as the SDK's default plugin: each public method takes a CustomData, checks its required
 * listener or parameters on the calling thread, then hands a Runnable plus the result of
 * SdkParamHelper.checkPreconditions to SdkHandlerUtils.runOnUiThread. Inside that Runnable the
 * work is either an HttpRequestApi call with a callback that reports the result, or opening one of
 * the SDK's activities. The constructor collects device data, notifies device-id callbacks,
 * registers shake detection and can call startup by itself. State is shared through mActivity, the
 * RequestManager singleton's showLoading flag, static SdkConstants fields and the role level kept
 * by SpHelper. isSupportMethod and invokeMethod let callers reach these methods by name through
 * reflection.
 */
package com.zensavia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DeviceIdCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.helper.CreateEdidTask;
import com.zensavia.sdk.helper.DeviceShakeListener;
import com.zensavia.sdk.plugin.impl.IDefaultPlugin;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.callback.PayCallback;
import com.zensavia.ui.request.RequestUrls;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.RequestManager;
import com.zensavia.ui.request.EncryptedHttpParams;
import com.zensavia.ui.request.ChannelPayQueryTask;
import com.zensavia.ui.request.StartupCallback;
import com.zensavia.ui.request.RoleInfoCallback;
import com.zensavia.ui.request.UserInfoCallback;
import com.zensavia.ui.request.BindingMobileCallback;
import com.zensavia.ui.request.ChannelLoginVerifyCallback;
import com.zensavia.ui.request.LoginCallback;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.pay.OrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.helper.ShakeSensorHelper;

import java.lang.reflect.Method;

/**
 * APP内默认类插件，提供SDK的所有接口
 */
public class DkDefaultPlugin implements IDefaultPlugin {

    public static final String TAG = "DkDefaultPlugin";

    /**
     * Taken once from Sdk in the constructor and used by every method afterwards, so a later
     * change of the Sdk activity is not seen here, except in checkUpgrade, which reads the
     * activity again when its task runs.
     */
    private Activity mActivity;

    /**
     * APP内默认类插件初始化
     */
    public DkDefaultPlugin() {
        SdkLogUtils.i(TAG, "init plugin");
        // If no activity is available yet, device info, shake detection and the background task
        // below are all skipped, but the direct-startup branch at the end still runs.
        mActivity = Sdk.getInstance().getActivity();
        if (mActivity != null) {
            //收集设备信息
            SdkConstants.deviceBean = DeviceUtils.getDeviceBean(mActivity);
            SdkLogUtils.i("deviceInfo", "baseinfo：" + GsonUtils.getGson().toJson(SdkConstants.deviceBean));
            // Each registered DeviceIdCallback gets the device id once, here, right after the
            // device bean is built; a callback added after construction is not notified by this
            // constructor.
            for (DeviceIdCallback callback : Sdk.getInstance().getDeviceIdCallback()) {
                callback.onDeviceIdResult(SdkConstants.deviceBean.getDevice_id());
            }

            //应用内摇一摇：注册加速度传感器监听
            ShakeSensorHelper shakeSensorHelper = new ShakeSensorHelper(mActivity);
            // The sensor service is taken from the application context rather than the activity;
            // if it is null, no sensor lookup happens and registration below is skipped.
            shakeSensorHelper.sensorManager = (SensorManager) shakeSensorHelper.context.getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            if (shakeSensorHelper.sensorManager != null) {
                shakeSensorHelper.sensor = shakeSensorHelper.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (shakeSensorHelper.sensor != null) {
                // Registration passes the helper itself as the listener, so the SensorManager
                // keeps a reference to it even though the local variable goes out of scope when
                // the constructor ends.
                shakeSensorHelper.sensorManager.registerListener(shakeSensorHelper, shakeSensorHelper.sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            // The shake listener is attached after registration, so shake events that arrive
            // before this line would reach a helper with no listener set.
            shakeSensorHelper.setOnShakeListener(new DeviceShakeListener());

            //子线程执行
            SdkThreadPoolUtils.executeFixPool(2, new CreateEdidTask(mActivity));
        }
        //配置为直接启动时，自动调用startup接口
        if (SdkConstants.SDK_DIRECT_STARTUP) {
            // A null CustomData is passed; startup never reads its argument, so this works, but it
            // still returns early if no init listener is set yet.
            startup(null);
        }
    }

    /**
     * Needs an init listener, otherwise it only logs and returns. The checkPreconditions flags are
     * all false here, unlike login (true, false, false) and the account, role and pay methods
     * (true, true, true). The loading dialog is shown only when SDK_INIT_IS_LOADING_DIALOG is set;
     * StartupCallback receives the same RequestManager and activity.
     */
    public void startup(CustomData customData) {
        if (Sdk.getInstance().getInitListener() == null) {
            SdkLogUtils.openE("SDK接入自检-初始化", "init fail：please setInitListener first");
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, false, false, false),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "startup");
                //初始化SDK
                RequestManager requestManager = RequestManager.getInstance();
                if (SdkConstants.SDK_INIT_IS_LOADING_DIALOG) {
                    requestManager.showLoading = true;
                    LoadingDialogHelper.showLoadingDialog(mActivity, false);
                }
                // The StartupCallback and the request share the RequestManager singleton, whose
                // showLoading flag was set just above when the dialog is shown.
                HttpRequestApi.submitStartup(mActivity, new StartupCallback(requestManager, mActivity), requestManager);
            }
        });
    }

    @Override
    public void login(CustomData customData) {
        // Without a login listener the call only logs; no login failure is reported to the game.
        if (Sdk.getInstance().getLoginListener() == null) {
            SdkLogUtils.openE("SDK接入自检-登录", "login fail：please setLoginListener first");
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, false, false),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "login");
                //清除登录信息
                LoginHelper.clearLogin();
                //进入登录页面
                int loginType = Sdk.getInstance().getQuickLogin() ? 0 : 1;
                // Quick login maps to type 0 and the normal login page to type 1; for example
                // getQuickLogin() returning false opens DkLoginActivity with 1.
                DkLoginActivity.openActivity(mActivity, loginType);
            }
        });
    }

    /**
     * A null CustomData reports CODE_ERROR_PARAM through the login failure listener. Otherwise the
     * whole CustomData is sent for channel verification, with a loading dialog shown and
     * showLoading raised so the request side knows a dialog is up.
     */
    public void channelLoginVerify(CustomData customData) {
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLoginVerify customData == null");
            ResultListenerHelper.loginFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, false, false),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelLoginVerify：" + customData.toJSONString());

                //渠道登录验证
                RequestManager requestManager = RequestManager.getInstance();
                requestManager.showLoading = true;
                LoadingDialogHelper.showLoadingDialog(mActivity, false);
                HttpRequestApi.submitChannelLoginVerify(mActivity, customData,
                        new ChannelLoginVerifyCallback(requestManager), requestManager);
            }
        });
    }

    /**
     * Same checks and loading handling as channelLoginVerify, but it calls submitChannelLogin, and
     * LoginCallback also receives the original CustomData along with the RequestManager.
     */
    public void channelLogin(CustomData customData) {
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLogin customData == null");
            ResultListenerHelper.loginFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, false, false),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelLogin：" + customData.toJSONString());

                //渠道登录
                RequestManager requestManager = RequestManager.getInstance();
                requestManager.showLoading = true;
                LoadingDialogHelper.showLoadingDialog(mActivity, false);
                HttpRequestApi.submitChannelLogin(mActivity, customData,
                        new LoginCallback(requestManager, customData), requestManager);
            }
        });
    }

    @Override
    public void logout(CustomData customData) {
        if (Sdk.getInstance().getLogoutListener() == null) {
            SdkLogUtils.openE("SDK接入自检-登出", "logout fail：please setLogoutListener first");
            return;
        }
        // Logout and switchAccount share logoutOrSwitchAccount and differ only in the mode number:
        // 1 here, 2 for switching accounts.
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "logout");
                //退出登录
                RequestManager.getInstance().logoutOrSwitchAccount(mActivity, 1);
            }
        });
    }

    @Override
    public void switchAccount(CustomData customData) {
        if (Sdk.getInstance().getSwitchAccountListener() == null) {
            SdkLogUtils.openE("SDK接入自检-切换账号", "switchAccount fail：please setSwitchAccountListener first");
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "switchAccount");
                //切换账号
                RequestManager.getInstance().logoutOrSwitchAccount(mActivity, 2);
            }
        });
    }

    @Override
    public void submitRoleInfo(CustomData customData) {
        // A missing CustomData or a missing "roleInfoParams" key is reported as a parameter error
        // through the role-info failure listener; an invalid bean below just returns after
        // logging.
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(TAG, "submitRoleInfo customData == null");
            ResultListenerHelper.submitRoleInfoFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }

        //检测参数
        final CustomRoleInfoBean roleInfoBean = SdkParamHelper.buildRoleInfoBean(
                (RoleInfoParams) customData.get("roleInfoParams"), false);
        if (!SdkParamHelper.isRoleInfoValid(roleInfoBean)) {
            SdkLogUtils.i(TAG, "submitRoleInfo param check fail");
            return;
        }
        //检测等级限制：等级为0或1，或比上次提交的等级高出至少10级时才提交
        int roleLevel = roleInfoBean.getRole_level();
        // The last submitted level is read back from SpHelper under the key "ROLE_LEVEL_BEFROE",
        // defaulting to 0, and that key name must stay identical to the one written inside the
        // Runnable.
        int roleLevelBefore = SpHelper.getInteger("ROLE_LEVEL_BEFROE", 0);
        // Example: with 15 stored, level 24 gives 9 and is skipped, while level 25 gives 10 and is
        // sent. A level below the stored one gives a negative difference and is skipped unless it
        // is 0 or 1, which always pass.
        boolean isCallBack = roleLevel == 0 || roleLevel == 1 || roleLevel - roleLevelBefore >= 10;
        if (!isCallBack) {
            SdkLogUtils.i(TAG, "submitRoleInfo level limit");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "submitRoleInfo：" + customData.toJSONString());

                //记录角色信息
                SpHelper.putInteger("ROLE_LEVEL_BEFROE", roleInfoBean.getRole_level());
                // The latest role bean is kept in SdkConstants for other SDK code, and it is
                // replaced before the network request starts, not after it succeeds.
                SdkConstants.roleInfoBean = roleInfoBean;

                //提交角色信息
                RequestManager requestManager = RequestManager.getInstance();
                HttpRequestApi.submitRoleInfo(mActivity, roleInfoBean,
                        new RoleInfoCallback(requestManager), requestManager);
            }
        });
    }

    @Override
    public void pay(CustomData customData) {
        // pay needs a pay listener; channelPayOrder does not check one itself but does reach this
        // method when it falls back to native payment.
        if (Sdk.getInstance().getPayListener() == null) {
            SdkLogUtils.openE("SDK接入自检-支付", "pay fail：please setPayListener first");
            return;
        }
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "pay customData == null");
            ResultListenerHelper.payFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }

        //修改SDK参数
        PayParams payParams = (PayParams) customData.get("payParams");
        // The test pay configuration is applied to the PayParams object before the bean is built,
        // so the bean and the web page always see the adjusted values.
        SdkParamHelper.applyTestPayConfig(payParams);

        //检测参数
        final CustomPayParamBean payParamBean = SdkParamHelper.buildPayParamBean(payParams);
        if (!SdkParamHelper.isPayParamValid(payParamBean)) {
            SdkLogUtils.i(TAG, "pay param check fail");
            return;
        }

        OrderPayRequestBean orderPayRequestBean = new OrderPayRequestBean();
        orderPayRequestBean.setOrderinfo(payParamBean);
        orderPayRequestBean.setRoleinfo(payParamBean.getRoleinfo());

        String url = RequestUrls.getWebSdkPay();
        String requestJson = GsonUtils.getGson().toJson(orderPayRequestBean);
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, requestJson);
        // The encrypted query string is built on the calling thread and captured by the Runnable,
        // which only opens DkWebPayActivity with it.
        String params = CommonHelper.getUrlObjectParams(encryptedHttpParams.getHttpParams().getParams());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "pay：" + customData.toJSONString());

                //进入SDK支付页面
                DkWebPayActivity.openActivity(mActivity, params);
            }
        });
    }

    public void channelPayOrder(CustomData customData) {
        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "channelPayOrder customData == null");
            ResultListenerHelper.payFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }

        //是否使用SDK原生支付
        if (SdkConstants.SDK_PAY_SWITCH) {
            SdkLogUtils.i(TAG, "channelPayOrder switch pay");
            pay(customData);
            return;
        }

        //修改SDK参数
        PayParams payParams = (PayParams) customData.get("payParams");
        SdkParamHelper.applyTestPayConfig(payParams);

        //检测参数
        final CustomPayParamBean payParamBean = SdkParamHelper.buildPayParamBean(payParams);
        if (!SdkParamHelper.isPayParamValid(payParamBean)) {
            SdkLogUtils.i(TAG, "channelPayOrder param check fail");
            return;
        }

        final ChannelOrderPayRequestBean channelOrderPayRequestBean = new ChannelOrderPayRequestBean();
        // The "channel_json_data" string is copied from CustomData as it is and sent next to the
        // order and role info taken from the pay bean.
        channelOrderPayRequestBean.setChannel_json_data(customData.getString("channel_json_data"));
        channelOrderPayRequestBean.setOrderinfo(payParamBean);
        channelOrderPayRequestBean.setRoleinfo(payParamBean.getRoleinfo());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelPayOrder：" + customData.toJSONString());

                //渠道下单
                RequestManager requestManager = RequestManager.getInstance();
                // The callback parameter named customData shadows the outer one: onSuccess hands
                // the server-returned data to the pay plugin's "channelPay", while onSwitchPay
                // passes the original caller data to this plugin's pay.
                PayCallback payCallback = new PayCallback() {
                    @Override
                    public void onSuccess(CustomData customData) {
                        PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PAY, "channelPay", customData);
                        SdkLogUtils.i(TAG, "channelPayOrder success：" + customData.toJSONString());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        ResultListenerHelper.payFail(errorCode, errorMsg);
                        SdkLogUtils.i(TAG, "channelPayOrder fail：errorCode " + errorCode + " errorMsg " + errorMsg);
                    }

                    @Override
                    public void onSwitchPay() {
                        DkDefaultPlugin.this.pay(customData);
                        SdkLogUtils.i(TAG, "channelPayOrder switch pay");
                    }
                };
                // showLoading is raised together with the dialog so that the request side, which
                // gets the same RequestManager, knows a dialog is open.
                requestManager.showLoading = true;
                LoadingDialogHelper.showLoadingDialog(mActivity, false);
                HttpRequestApi.channelPayOrder(mActivity, customData, channelOrderPayRequestBean, payCallback,
                        requestManager);
            }
        });
    }

    public void channelPayQuery(CustomData customData) {
        // Only "order_id" is required; a missing "channel_json_data" still passes this check and
        // getString decides what is set.
        if (customData == null || !customData.contains("order_id")) {
            SdkLogUtils.i(TAG, "channelPayQuery customData == null");
            ResultListenerHelper.payFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }

        //渠道支付查询
        final QueryOrderRequestBean queryOrderRequestBean = new QueryOrderRequestBean();
        queryOrderRequestBean.setChannel_json_data(customData.getString("channel_json_data"));
        queryOrderRequestBean.setOrder_id(customData.getString("order_id"));

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelPayQuery：" + customData.toJSONString());

                RequestManager requestManager = RequestManager.getInstance();
                // Unlike the other requests, showLoading is false here even though the dialog is
                // still shown just below.
                requestManager.showLoading = false;
                LoadingDialogHelper.showLoadingDialog(mActivity, false);
                // The query task is posted with a 1000 ms delay rather than run at once; the
                // RequestManager is passed twice to its constructor.
                SdkHandlerUtils.postDelayed(new ChannelPayQueryTask(requestManager, mActivity, queryOrderRequestBean,
                        requestManager), 1000L);
            }
        });
    }

    public void bindingMobile(CustomData customData) {
        // The WebRequestBean is sent with no fields set, so the user page is opened with only
        // whatever the encrypted defaults carry.
        String url = RequestUrls.getWebUser();
        WebRequestBean webRequestBean = new WebRequestBean();
        String json = GsonUtils.getGson().toJson(webRequestBean);
        EncryptedHttpParams params = new EncryptedHttpParams(url, json);
        final String httpParams = CommonHelper.getUrlObjectParams(params.getHttpParams().getParams());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "bindingMobile");
                // The page title is fixed to the Chinese text for binding a mobile number; the
                // encrypted parameters were built before the Runnable and are captured here.
                DkWebCenterActivity.openActivity(mActivity, url, "绑定手机号", httpParams);
            }
        });
    }

    public void queryUserInfo(CustomData customData) {
        // Without a query listener the call only logs; UserInfoCallback reports results back
        // through the SDK.
        if (Sdk.getInstance().getQueryUserInfoListener() == null) {
            SdkLogUtils.openE("SDK接入自检-查询用户信息", "queryUserInfo fail：please setQueryUserInfoListener first");
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "queryUserInfo");
                RequestManager requestManager = RequestManager.getInstance();
                HttpRequestApi.queryUserInfo(mActivity, new UserInfoCallback(requestManager), requestManager);
            }
        });
    }

    @Deprecated
    public void isBindingMobile(CustomData customData) {
        // Kept for compatibility; it asks the server for the binding status through
        // BindingMobileCallback instead of opening the binding page that bindingMobile shows.
        if (Sdk.getInstance().getBindingMobileListener() == null) {
            SdkLogUtils.openE("SDK接入自检-绑定手机号", "isBindingMobile fail：please setBindingMobileListener first");
            return;
        }
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "isBindingMobile");
                RequestManager requestManager = RequestManager.getInstance();
                HttpRequestApi.getBindingMobileStatus(mActivity, new BindingMobileCallback(requestManager),
                        requestManager);
            }
        });
    }

    public void openPage(CustomData customData) {
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(TAG, "openPage customData == null");
            ResultListenerHelper.submitRoleInfoFail(ErrorCodeConstants.CODE_ERROR_PARAM, ErrorCodeConstants.TIPS_ERROR_PARAM);
            return;
        }

        //检测参数
        final CustomRoleInfoBean roleInfoBean = SdkParamHelper.buildRoleInfoBean(
                (RoleInfoParams) customData.get("roleInfoParams"), false);
        if (!SdkParamHelper.isRoleInfoValid(roleInfoBean)) {
            SdkLogUtils.i(TAG, "openPage param check fail");
            return;
        }

        String url = RequestUrls.getWebCommon();
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.setRoleInfo(roleInfoBean);
        // The "pageRouter" string from CustomData is placed in the request as it is, next to the
        // role info, and both end up inside the encrypted parameters for the common web page.
        webRequestBean.setPageRouter(customData.getString("pageRouter"));
        String json = GsonUtils.getGson().toJson(webRequestBean);
        EncryptedHttpParams params = new EncryptedHttpParams(url, json);
        final String httpParams = CommonHelper.getUrlObjectParams(params.getHttpParams().getParams());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "openPage：" + customData.toJSONString());
                // An empty title is passed, unlike bindingMobile, which sets its own title.
                DkWebCenterActivity.openActivity(mActivity, url, "", httpParams);
            }
        });
    }

    /**
     * Each early return in this method is silent to the game: a missing key, a null params object
     * or isForce equal to -1 only logs, and no listener is called.
     */
    public void checkUpgrade(CustomData customData) {
        if (customData == null || !customData.contains("upgradeInfoParams")) {
            SdkLogUtils.i(TAG, "checkUpgrade customData == null");
            return;
        }
        UpgradeInfoParams upgradeInfoParams = (UpgradeInfoParams) customData.get("upgradeInfoParams");
        if (upgradeInfoParams == null) {
            SdkLogUtils.i(TAG, "checkUpgrade upgradeInfoParams == null");
            return;
        }
        if (upgradeInfoParams.getIsForce() == -1) {
            SdkLogUtils.i(TAG, "checkUpgrade isForce == -1");
            return;
        }
        // All the upgrade fields are copied into an UpgradeInfoBean before posting, so the
        // Runnable works on this snapshot rather than on the caller's params object.
        final UpgradeInfoBean upgradeInfoBean = new UpgradeInfoBean(upgradeInfoParams.getDownloadUrl(),
                upgradeInfoParams.getFileMd5(), upgradeInfoParams.getVersionName(),
                upgradeInfoParams.getVersionContent(), upgradeInfoParams.isBreakpoint(),
                upgradeInfoParams.getIsForce());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, false, false, false),
                new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "checkUpgrade");
                // Uses the Sdk's current activity at run time instead of mActivity, and passes
                // false and an empty string as the last two arguments of DkTipsActivity.
                DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), upgradeInfoBean, false, "");
            }
        });
    }

    @Override
    public boolean isSupportMethod(String functionName) {
        // getMethods returns every public method, inherited ones from Object included, and the
        // match is by name only, so any public name such as "toString" returns true whatever its
        // parameters.
        Method[] method = getClass().getMethods();
        for (Method f : method) {
            String name = f.getName();
            if (name.equals(functionName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object invokeMethod(String functionName, CustomData customData) {
        Object result = null;
        //1、获得类
        Class<?> clazz = getClass();
        try {
            //2、获得方法
            Method method = clazz.getMethod(functionName, CustomData.class);
            //3、执行
            result = method.invoke(this, customData);
        } catch (Exception e) {
            // An exception thrown inside the target arrives wrapped in InvocationTargetException
            // and is only logged here, never passed back to the caller.
            SdkLogUtils.printStackTrace(e);
        }
        return result;
    }

}
