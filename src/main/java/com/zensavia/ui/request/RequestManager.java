/*
 * Process-wide entry point for account, SMS and online-status requests that also serves as the
 * shared HTTP listener for them. Each method calls HttpRequestApi with its own result callback and
 * passes this instance as the listener. onError applies cross-request reactions: logout on session
 * expiry, plus indulge and emergency dialogs. onEnd closes the loading dialog when showLoading is
 * set.
 */
package com.zensavia.ui.request;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.ui.bean.http.online.OnlineResultBean;
import com.zensavia.ui.callback.CompleteCallback;
import com.zensavia.ui.callback.DismissCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.callback.OnlineCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.prirarex.request.listener.OnHttpListener;

import okhttp3.Call;

/**
 * 管理所有的请求和回调响应
 */
public final class RequestManager implements OnHttpListener {

    private static RequestManager instance;
    /**
     * Read by onEnd to decide whether to close the loading dialog after a call. sendSms,
     * submitRegister and login set it to true before sending, and this class never sets it to
     * false.
     */
    public boolean showLoading = true;
    public boolean queryOrderCanceled;

    private RequestManager() {}

    /**
     * Created on first call and reused afterwards; there is no synchronization around creation.
     */
    public static RequestManager getInstance() {
        if ( instance == null ) instance = new RequestManager();
        return instance;
    }

    /**
     * 请求用户在线状态
     */
    public final void reportUserOnline( final Activity activity, final String online ) {
        HttpRequestApi.reportUserOnline( activity, online, new OnlineCallback() {

            @Override
            public final void onOnline( final OnlineResultBean userOnlineResultBean ) {
                // A non-empty eid from the server logs the user out through DkDefault, then stores
                // the eid and writes it to a file on a worker pool.
                if ( !TextUtils.isEmpty( userOnlineResultBean.getEid() ) ) {
                    DkDefault.logout();
                    // 生成eid文件
                    SdkThreadPoolUtils.executeFixPool( 2, new Runnable() {

                        // Runs on the pool rather than the callback thread, and checks again that
                        // the eid is not empty before storing it in SdkConstants and creating the
                        // file.
                        @Override
                        public final void run() {
                            if ( !TextUtils.isEmpty( userOnlineResultBean.getEid() ) ) {
                                SdkConstants.eid = userOnlineResultBean.getEid();
                                SdkLogUtils.i( "HttpRequestManager", "生成eid：" + userOnlineResultBean.getEid() );
                                CommonHelper.createEidFile( Sdk.getInstance().getApplication(), userOnlineResultBean.getEid() );
                            }
                        }
                    } );
                }
                // Logged on every online response, including when the eid is empty.
                SdkLogUtils.i( "HttpRequestManager", "reportUserOnline onSuccess：" + userOnlineResultBean.getEid() );
            }


            @Override
            public final void onFailed( int errorCode, String errorMsg ) {
                SdkLogUtils.i( "HttpRequestManager", "reportUserOnline fail：errorCode " + errorCode + " errorMsg " + errorMsg );
            }

        }, this );
    }


    /**
     * 发送短信验证码
     */
    public final void sendSms( final Activity context, String mobile, String smstype, CompleteCallback callback ) {
        showLoading = true;
        HttpRequestApi.sendSms( context, mobile, smstype, callback, this );
    }


    /**
     * 请求注销或切换账号
     *
     * @param type 注销或切换账号 1注销 其他值切换账号
     */
    public final void logoutOrSwitchAccount( final Activity context, final int type ) {
        // type 1 means logout; any other value means account switch.
        HttpRequestApi.logout( context, type, new DismissCallback() {

            @Override
            public final void onDismiss() {
                if ( type == 1 )
                    ResultListenerHelper.logoutSuccess();
                else
                    ResultListenerHelper.switchAccountSuccess();
                SdkLogUtils.i( "HttpRequestManager", "logout onSuccess" );
            }


            // A failed logout request is still reported as a successful logout or switch, so
            // listeners get the same outcome whatever the server answers.
            @Override
            public final void onFailed( int errorCode, String errorMsg ) {
                if ( type == 1 )
                    ResultListenerHelper.logoutSuccess();
                else
                    ResultListenerHelper.switchAccountSuccess();
                SdkLogUtils.i( "HttpRequestManager", "logout onSuccess" );
            }
        }, this );
    }

    /**
     * Nothing is shared when a call starts or on a raw success; each request's own callback
     * handles its result.
     */
    @Override
    public final void onStart( Call call ) {}

    @Override
    public final void onSucceed( Object result ) {}


    /**
     * 提交注册信息
     *
     * @param callback 注册回调
     */
    public final void submitRegister(
            Activity activity, String userName, String password, RegisterCallback
                    callback
    ) {
        showLoading = true;
        HttpRequestApi.submitRegister( activity, userName, password, callback, this );
    }


    /**
     * 提交登录信息
     *
     * @param callback 登录回调
     */
    public final void login( Activity context, String userName, String password, LoginCallback callback ) {
        showLoading = true;
        HttpRequestApi.submitLogin( context, userName, password, callback, this );
    }

    /**
     * Error reactions shared by every request that uses this manager as listener. Session expiry
     * logs out, CODE_ERROR_INDULGE shows the indulge dialog, and CODE_ERROR_EMERGENCY shows the
     * emergency dialog. Any other code gets no action here, leaving it to the request's own
     * callback.
     */
    @Override
    public final void onError( int errorCode, Exception exception ) {
        if ( errorCode == ErrorCodeConstants.CODE_ERROR_SESSION ) {
            SdkLogUtils.i( "HttpRequestManager", "登录过期" );
            DkDefault.logout();
        }
        if ( errorCode == ErrorCodeConstants.CODE_ERROR_INDULGE ) {
            SdkLogUtils.i( "HttpRequestManager", "登录防沉迷" );
            // The dialog is attached to the current foreground activity from the app manager, not
            // the request's activity, and shows the exception's message.
            DialogHelper.showIndulgeDialog( SdkAppManagerUtils.getAppManager().getCurrentActivity(), exception.getMessage() );
        }
        if ( errorCode == ErrorCodeConstants.CODE_ERROR_EMERGENCY ) {
            SdkLogUtils.i( "HttpRequestManager", "初始化激活时的紧急事件，禁止用户进入游戏" );
            DialogHelper.showEmergencyDialog( SdkAppManagerUtils.getAppManager().getCurrentActivity(), exception.getMessage() );
        }
    }

    @Override
    public final void onEnd( Call call ) {
        // Runs when each call ends, after success or error, so a loading dialog shown for the
        // request is closed there.
        if ( showLoading ) LoadingDialogHelper.dismissLoadingDialog();
    }
}
