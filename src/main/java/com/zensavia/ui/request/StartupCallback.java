/*
 * Handles the startup (activation) report result and drives SDK initialization from it. On success
 * it initializes all third-party plugins, reports init success or routes a plugin failure into
 * onFailed, then stores the token, server time offset, notice, upgrade info and contact info. On
 * failure, emergency and plugin errors end init. Other errors end init only when
 * SDK_INIT_STARTUP_FAIL_NO_SKIP is set; otherwise plugins are still initialized.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.startup.HelpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpHelper;

public final class StartupCallback implements com.zensavia.ui.callback.StartupCallback {


    final RequestManager manager;
    final Activity activity;

    public StartupCallback( RequestManager manager, Activity activity ) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onStartup( StartupResultBean bean ) {
        // 激活上报成功
        SdkLogUtils.i( "HttpRequestManager", "submitStartup onSuccess" );
        // 初始化三方插件
        if ( SdkParamHelper.initAllSdk( activity ) ) {
            // 初始化成功
            ResultListenerHelper.initSuccess();
            // initActivateSuccess1 marks init after a successful startup report;
            // initActivateSuccess2 marks init after a skipped failure.
            EventHelper.reportEvent( EventHelper.EventLabels.initActivateSuccess1 );
        } else {
            // 初始化失败
            onFailed( ErrorCodeConstants.PLUGIN_INIT_FAIL, ErrorCodeConstants.PLUGIN_INIT_FAIL_MSG );
        }

        // Stored even when plugin init failed just above and onFailed has already reported init
        // failure. The SERVER_TIME_INTERVAL below is the server timestamp minus local time,
        // positive when the server is ahead.
        SdkConstants.userToken = bean.getUser_token();
        // 服务器时间差
        SdkConstants.SERVER_TIME_INTERVAL = bean.getTimestamp() - System.currentTimeMillis();
        // 平台公告
        SdkConstants.noticeInfo = bean.getNotice_info();
        // 升级信息
        if ( bean.getUpgradeInfo() != null && bean.getUpgradeInfo().isForce != -1 ) {
            // An isForce of -1 counts as no upgrade, and any earlier upgradeInfo is then left
            // unchanged.
            SdkConstants.upgradeInfo = bean.getUpgradeInfo();
        }
        // 客服联系方式
        HelpBean helpBean = bean.getHelp();
        // The value from getQq is saved under "CONTACT_INFO"; a null help object writes nothing,
        // so any earlier value stays.
        if ( helpBean != null ) {
            // 客服联系方式存到SP中
            SpHelper.putString( "CONTACT_INFO", helpBean.getQq() );
        }
        // Written on every successful startup response, whether or not plugin init succeeded.
        SpHelper.putInteger( "STARTUP_STATUS", 1 );
    }

    @Override
    public final void onFailed( int errorCode, String errorMsg ) {
        // 激活上报失败
        SdkLogUtils.i( "HttpRequestManager", "submitStartup onFailed" );
        // 紧急事件，初始化失败
        if ( errorCode == ErrorCodeConstants.CODE_ERROR_EMERGENCY ) {
            // An emergency ends init with no dialog from this class; the shared emergency dialog
            // comes from RequestManager.onError when that manager is the request's listener.
            ResultListenerHelper.initFail( errorCode, errorMsg );
            EventHelper.reportEvent( EventHelper.EventLabels.initActivateFailed );
            SdkLogUtils.i( "HttpRequestManager", "submitStartup onFailed：emergency" );
        } else if ( errorCode == ErrorCodeConstants.PLUGIN_INIT_FAIL ) {
            // 插件初始化失败，不让进入游戏
            CommonHelper.showInitFailDialog( activity, errorCode ); // 插件初始化阶段弹窗提示
            // The plugin failure branch is also reached from onStartup, so a successful startup
            // response with failed plugins ends here.
            ResultListenerHelper.initFail( errorCode, errorMsg );
            EventHelper.reportEvent( EventHelper.EventLabels.initActivateFailed );
            SdkLogUtils.i( "HttpRequestManager", "submitStartup onFailed：plugin init fail" );
        } else {
            // 配置不跳过的话，则直接初始化失败
            if ( SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP ) {
                // With no-skip configured, any other startup error ends init with that error's
                // code.
                ResultListenerHelper.initFail( errorCode, errorMsg );
                EventHelper.reportEvent( EventHelper.EventLabels.initActivateFailed );
                SdkLogUtils.i( "HttpRequestManager", "submitStartup onFailed：no skip" );
            } else {
                SdkLogUtils.i( "HttpRequestManager", "submitStartup onFailed：skip" );
                // 配置跳过的话，继续初始化三方插件
                if ( SdkParamHelper.initAllSdk( activity ) ) {
                    // 初始化成功
                    ResultListenerHelper.initSuccess();
                    // With skipping configured, a failed startup report does not block init;
                    // plugins are initialized as if the report had succeeded.
                    EventHelper.reportEvent( EventHelper.EventLabels.initActivateSuccess2 );
                } else {
                    // 插件初始化失败，弹窗提示初始化失败，同时返回初始化失败结果
                    CommonHelper.showInitFailDialog( activity, errorCode ); // 插件初始化阶段弹窗提示
                    // Reports PLUGIN_INIT_FAIL as the result, while the dialog above is given the
                    // original startup error code.
                    ResultListenerHelper.initFail( ErrorCodeConstants.PLUGIN_INIT_FAIL, ErrorCodeConstants.PLUGIN_INIT_FAIL_MSG );
                    EventHelper.reportEvent( EventHelper.EventLabels.initActivateFailed );
                    SdkLogUtils.i( "HttpRequestManager", "submitStartup onFailed：skip but plugin init fail" );
                }
            }
        }
    }
}
