/*
 * Static entry points for the SDK's HTTP calls. Most of them build a request bean, serialize it
 * with Gson and wrap it with the URL in EncryptedHttpParams. They post it through OkHttpRequest
 * asynchronously and translate the parsed result into calls on a caller-supplied callback. Success
 * handlers call the superclass first, then reject null or incomplete data by calling their own
 * onError, so the caller still receives onFailed. The log-report methods instead post plain
 * HttpParams and ignore the response. Login and registration results are committed through shared
 * helpers that save the token and ids, notify listeners, schedule the tips screen and persist the
 * eid off the calling thread.
 */
package com.zensavia.ui.request;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.BaseResultBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.login.LoginRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.login.ThirdLoginRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutResultBean;
import com.zensavia.ui.bean.http.online.OnlineResultBean;
import com.zensavia.ui.bean.http.online.OnlineTypeBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.register.RegisterMobileRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.callback.CompleteCallback;
import com.zensavia.ui.callback.DismissCallback;
import com.zensavia.ui.callback.LegacyCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.callback.OnlineCallback;
import com.zensavia.ui.callback.PayCallback;
import com.zensavia.ui.callback.QueryOrderCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.callback.RegisterOneCallback;
import com.zensavia.ui.callback.ChannelResultCallback;
import com.zensavia.ui.callback.RetryCallback;
import com.zensavia.ui.callback.SimpleCallback;
import com.zensavia.ui.callback.StartupCallback;
import com.zensavia.ui.callback.UserInfoCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpParams;

/**
 * DESC: http request api
 */

public final class HttpRequestApi {
    /**
     * Wait in milliseconds before each payment-status retry, indexed by the retry count: count 0
     * waits 1000, count 1 waits 2000 and count 2 waits 3000. PayQueryHttpCallback stops at count
     * 3, one past the last index, so the array length and that stop value must change together.
     */
    static final int[] retryDelays = new int[]{1000, 2000, 3000};

    //=================================================== util start ===================================================

    /**
     * Reports the order's delivery status to the registered result callbacks.
     */
    static void dealPayQuerySuccess(QueryOrderResultBean queryOrderResultBean) {
        // Stores report_money in the SDK track config first. Then it wraps cpstatus in a fresh
        // CustomData and passes that one object to every registered DkResultCallback's
        // extendMethod. If the callback list is null, no one is notified. PayQueryHttpCallback
        // calls this only after the order status is "2".
        Sdk.getInstance().setTrackConfigInfo("report_money", queryOrderResultBean.getReport_money());
        CustomData customData = new CustomData();
        customData.put("cpstatus", queryOrderResultBean.getCpstatus());
        // Logs the delivery status value; the message text is kept as escaped characters.
        SdkLogUtils.i("HttpRequestApi", "\u8ba2\u5355\u53d1\u8d27\u72b6\u6001\uff1a" + queryOrderResultBean.getCpstatus());
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback callback : Sdk.getInstance().getDkResultCallback()) {
                callback.extendMethod(customData);
            }
        }
    }

    /**
     * Converts a registration result into a UserInfo that is not in login mode and uses the SDK
     * default userfrom. It then commits it through the same applyLoginResult path as a login, so
     * the token, ids, listeners and global flags are updated identically.
     */
    public static void dealRegisterSuccess(RegisterResultBean registerResultBean) {
        UserInfo userInfo = buildUserInfo(registerResultBean.getCp_user_token(), registerResultBean.getMem_id()
                , false, registerResultBean.getMobile(), registerResultBean.getIdcard(), registerResultBean.getOnlineDuration(), SdkConstants.userfrom);
        applyLoginResult(userInfo, registerResultBean.getId(), registerResultBean.getMem_id(), registerResultBean.getEid(), registerResultBean.getOnline(), registerResultBean.getIsShowIdcardClose(), registerResultBean.getIsOpenEventReport());
        SdkLogUtils.i("HttpRequestApi", "dealRegisterSuccess");
    }

    /**
     * Builds a login-mode UserInfo with the given userfrom; an empty or null value falls back to
     * SdkConstants.userfrom inside buildUserInfo. The profile fields are copied before
     * applyLoginResult runs, so listeners notified there see them filled in.
     */
    public static void dealLoginSuccess(String userfrom, LoginResultBean loginResultBean) {
        UserInfo userInfo = buildUserInfo(loginResultBean.getCp_user_token(), loginResultBean.getMem_id()
                , true, loginResultBean.getMobile(), loginResultBean.getIdcard(), loginResultBean.getOnlineDuration(), userfrom);
        userInfo.nickname = loginResultBean.getNickname();
        userInfo.portrait = loginResultBean.getPortrait();
        userInfo.sex = loginResultBean.getSex();
        userInfo.city = loginResultBean.getCity();
        userInfo.province = loginResultBean.getProvince();
        userInfo.country = loginResultBean.getCountry();
        // The server's year field is stored as the user's birthdate.
        userInfo.birthdate = loginResultBean.getYear();
        applyLoginResult(userInfo, loginResultBean.getId(), loginResultBean.getMem_id(), loginResultBean.getEid(), loginResultBean.getOnline()
                , loginResultBean.getIsShowIdcardClose(), loginResultBean.getIsOpenEventReport());
        SdkLogUtils.i("HttpRequestApi", "dealLoginSuccess");
    }

    /**
     * Maps raw server strings to booleans. isBindingMobile is true only when the value is "1", and
     * isNeedRealName is true only when the value is "0". For example, mobile "1" with idcard "0"
     * gives a bound user who still needs real-name verification, while null for both gives false
     * for both.
     */
    static UserInfo buildUserInfo(String userToken, String userId, boolean isLoginMode, String isBindingMobile, String isNeedRealName, long onlineDuration, String userfrom) {
        UserInfo userInfo = new UserInfo();
        userInfo.userToken = userToken;
        userInfo.userId = userId;
        userInfo.isLoginMode = isLoginMode;
        userInfo.isBindingMobile = "1".equals(isBindingMobile);
        userInfo.isNeedRealName = "0".equals(isNeedRealName);
        userInfo.onlineDuration = onlineDuration;
        if (!TextUtils.isEmpty(userfrom)) {
            userInfo.userfrom = userfrom;
        } else {
            userInfo.userfrom = SdkConstants.userfrom;
        }
        return userInfo;
    }

    /**
     * Commits a successful login or registration. The token, id and mem id are saved through
     * LoginHelper before ResultListenerHelper.loginSuccess is called. As a result, listeners run
     * after the saves but before the global online, id-card and event-report flags below are
     * updated.
     */
    private static void applyLoginResult(final UserInfo userInfo, final String id, final String memId, final String eid, final int online
            , final String isShowIdcardClose, final String isOpenEventReport) {
        LoginHelper.saveUserToken(userInfo.userToken);
        LoginHelper.saveUserId(id);
        LoginHelper.saveUserMemId(memId);
        ResultListenerHelper.loginSuccess(userInfo);
        // show upgrade, real-name or notice tips if any of them is pending
        if (SdkConstants.upgradeInfo != null || userInfo.isNeedRealName || !TextUtils.isEmpty(SdkConstants.noticeInfo)) {
            // The tips screen opens 100 ms later on the handler. It reads SdkConstants.upgradeInfo
            // and noticeInfo when it runs, not when it is scheduled, and takes the real-name flag
            // from the captured userInfo.
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), SdkConstants.upgradeInfo, userInfo.isNeedRealName, SdkConstants.noticeInfo);
                }
            }, 100L);
        }
        // The login/register success event is reported whether or not the tips screen was
        // scheduled.
        EventHelper.reportEvent(EventHelper.EventLabels.loginRegisterSuccess);
        // These globals are written on the calling thread before the pool task is submitted, so
        // the task sees the new isOpenEventReport when it persists it.
        SdkConstants.online = online;
        SdkConstants.isShowIdcardClose = isShowIdcardClose;
        SdkConstants.isOpenEventReport = isOpenEventReport;
        // File and preference writes run on a pool thread. The eid is stored globally and written
        // to a file only when non-empty. The event-report flag is saved only when the passed value
        // is non-empty.
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(eid)) {
                    SdkConstants.eid = eid;
                    SdkLogUtils.i("HttpRequestApi", "\u751f\u6210eid\uff1a" + eid);
                    CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
                }
                if (!TextUtils.isEmpty(isOpenEventReport)) {
                    SpHelper.putString("OPEN_EVENT_REPORT", SdkConstants.isOpenEventReport);
                }
            }
        });
    }

    //=================================================== util end ===================================================

    //=================================================== normal start ===================================================

    public static void reportErrorLog(Activity activity, String errorMsg, String errorCode, String remarks, String requestUrl) {
        // Fire-and-forget report. The app id goes in the query string, the fields are sent as
        // plain HttpParams, and async(null) discards the response. The other field carries a Gson
        // dump of a fresh BaseRequestBean, so the common request fields accompany each log.
        String url = RequestUrls.getGameLog() + "?app_id=" + SdkConstants.DK_APPID;

        final HttpParams httpParams = new HttpParams();
        httpParams.put("errorMsg", errorMsg);
        httpParams.put("errorCode", errorCode);
        httpParams.put("remarks", remarks);
        httpParams.put("requestUrl", requestUrl);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));

        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportErrorLog");
    }

    /**
     * Same unencrypted, callback-free post as reportErrorLog, carrying only the event name and the
     * common fields.
     */
    public static void reportEventLog(Activity activity, String eventName) {
        String url = RequestUrls.getEventLog() + "?app_id=" + SdkConstants.DK_APPID;

        HttpParams httpParams = new HttpParams();
        httpParams.put("eventName", eventName);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));

        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportEventLog");
    }

    /**
     * Posts the SDK name and action name the same way, with no response handling.
     */
    public static void reportActionLog(Activity activity, String sdkName, String actionName) {
        String url = RequestUrls.getActionLog() + "?app_id=" + SdkConstants.DK_APPID;

        HttpParams httpParams = new HttpParams();
        httpParams.put("sdkName", sdkName);
        httpParams.put("actionName", actionName);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));

        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i("HttpRequestApi", "reportActionLog");
    }

    public static void reportUserOnline(Activity activity, String online, final OnlineCallback callback, OnHttpListener httpListener) {
        // Two silent early returns: when no user is logged in, or when SdkConstants.online is
        // anything but 1. In both cases no request is sent and the callback is never invoked.
        if (!LoginHelper.isLogin()) {
            SdkLogUtils.i("HttpRequestApi", "reportUserOnline is not login");
            return;
        }
        if (SdkConstants.online != 1) {
            SdkLogUtils.i("HttpRequestApi", "reportUserOnline no report");
            return;
        }
        OnlineTypeBean onlineTypeSendBean = new OnlineTypeBean();
        onlineTypeSendBean.setOnline(online);

        String url = RequestUrls.getOnline();
        // EncryptedHttpParams turns the URL and JSON body into the request params and an authkey.
        // The authkey is also given to the CustomHttpCallback constructor together with the URL.
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(onlineTypeSendBean));

        SdkLogUtils.i("HttpRequestApi", "reportUserOnline\uff1a" + online);

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, OnlineResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(OnlineResultBean onlineResultBean) {
                        super.onSucceedResult(onlineResultBean);
                        // A null online result is dropped without calling the callback, unlike
                        // most requests here, which report a data-empty error.
                        if (onlineResultBean == null) {
                            return;
                        }
                        callback.onOnline(onlineResultBean);
                        SdkLogUtils.i("HttpRequestApi", "reportUserOnline onSucceedResult");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        // e must be non-null, since its message is passed to onFailed.
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "reportUserOnline onFailed");
                    }
                });
    }

    public static void submitStartup(Activity activity, final StartupCallback callback, OnHttpListener httpListener) {
        StartUpBean startUpBean = new StartUpBean();
        startUpBean.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));

        // A stored STARTUP_STATUS of 1 disables retries. Any other value, including the default 0
        // when nothing is stored, allows 2 retries.
        int startupStatus = SpHelper.getInteger("STARTUP_STATUS", 0);

        String url = RequestUrls.getStartup();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(startUpBean));

        SdkLogUtils.i("HttpRequestApi", "submitStartup\uff1a" + startupStatus);

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams()).retry(startupStatus == 1 ? 0 : 2)
                .async(new CustomHttpCallback<BaseResultBean, StartupResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(StartupResultBean startupResultBean) {
                        super.onSucceedResult(startupResultBean);
                        if (startupResultBean == null) {
                            // A null body becomes a data-empty error through this callback's own
                            // onError, so the caller still gets onFailed.
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        callback.onStartup(startupResultBean);
                        SdkLogUtils.i("HttpRequestApi", "submitStartup onSucceedResult");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitStartup onFailed");
                    }
                });
    }

    public static void sendSms(Activity activity, String mobile, String smstype, final CompleteCallback callback, OnHttpListener httpListener) {
        SmsSendRequestBean smsSendRequestBean = new SmsSendRequestBean();
        smsSendRequestBean.setMobile(mobile);
        smsSendRequestBean.setSmstype(smstype);

        String url = RequestUrls.getSmsSend();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(smsSendRequestBean));

        SdkLogUtils.i("HttpRequestApi", "sendSms");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, SmsSendResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(SmsSendResultBean smsSendResultBean) {
                        super.onSucceedResult(smsSendResultBean);
                        // Only null is rejected; the fields of the SMS result are not inspected
                        // before onSuccess.
                        if (smsSendResultBean == null) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        callback.onSuccess();
                        SdkLogUtils.i("HttpRequestApi", "sendSms onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "sendSms onFailed");
                    }
                });
    }

    public static void logout(Activity activity, int type, final DismissCallback callback, OnHttpListener httpListener) {
        LogoutRequestBean logoutRequestBean = new LogoutRequestBean();
        logoutRequestBean.setType(type);

        String url = RequestUrls.getLogout();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(logoutRequestBean));

        SdkLogUtils.i("HttpRequestApi", "logout");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, LogoutResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    // Neither branch reaches the caller; both only pass the result or error to the
                    // superclass and log.
                    @Override
                    public void onSucceedResult(LogoutResultBean logoutResultBean) {
                        super.onSucceedResult(logoutResultBean);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");
                    }
                });
        // Runs right after the request is queued rather than in the callback. Local login state is
        // cleared, the float view hidden and onDismiss called whatever the server answers.
        LoginHelper.clearLogin();
        Sdk.getInstance().hiddenFloatView();
        callback.onDismiss();
    }

    public static void submitRoleInfo(Activity activity, CustomRoleInfoBean roleInfo, final RetryCallback callback, OnHttpListener httpListener) {
        UproleinfoRequestBean uproleinfoRequestBean = new UproleinfoRequestBean();
        uproleinfoRequestBean.setRoleinfo(roleInfo);

        String url = RequestUrls.getUproleinfo();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(uproleinfoRequestBean));

        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, String>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(String result) {
                        // The result is read as a raw String and not checked, so any successful
                        // response, even null, triggers onSuccess.
                        super.onSucceedResult(result);
                        callback.onSuccess();
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onFailed");
                    }
                });
    }

    public static void queryUserInfo(Activity activity, final UserInfoCallback callback, OnHttpListener httpListener) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        String url = RequestUrls.getQueryUserInfo();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(baseRequestBean));

        SdkLogUtils.i("HttpRequestApi", "queryUserInfo");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, LoginResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(LoginResultBean loginResultBean) {
                        super.onSucceedResult(loginResultBean);
                        if (loginResultBean == null) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        // Unlike dealLoginSuccess, this builds a UserInfo with isLoginMode false
                        // and the default userfrom. It saves nothing and copies no profile fields;
                        // it only hands the object to the callback.
                        UserInfo userInfo = buildUserInfo(loginResultBean.getCp_user_token(), loginResultBean.getMem_id(), false
                                , loginResultBean.getMobile(), loginResultBean.getIdcard(), loginResultBean.getOnlineDuration(), SdkConstants.userfrom);
                        callback.onUserInfo(userInfo);
                        SdkLogUtils.i("HttpRequestApi", "queryUserInfo onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "queryUserInfo onFailed");
                    }
                });
    }

    /**
     * Any parsed String result counts as success; there is no status or content check.
     */
    @Deprecated
    public static void getBindingMobileStatus(Activity activity, final LegacyCallback callback, OnHttpListener httpListener) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        String url = RequestUrls.getBindingMobileStatus();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(baseRequestBean));

        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, String>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(String result) {
                        super.onSucceedResult(result);
                        callback.onSuccess();
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");
                    }
                });
    }

    public static void getRegisterOne(Activity activity, final RegisterOneCallback callback, OnHttpListener httpListener) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        String url = RequestUrls.getRegisterOne();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(baseRequestBean));

        SdkLogUtils.i("HttpRequestApi", "getRegisterOne");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, RegisterOneResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(RegisterOneResultBean registerOneResultBean) {
                        super.onSucceedResult(registerOneResultBean);
                        // Null is the only rejected case; the one-tap registration data is passed
                        // through unchecked.
                        if (registerOneResultBean == null) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        callback.onSuccess(registerOneResultBean);
                        SdkLogUtils.i("HttpRequestApi", "getRegisterOne onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "getRegisterOne onFailed");
                    }
                });
    }

    public static void submitRegisterMobile(Activity activity, final String mobile, final String password, String smsCode, final RegisterCallback callback, OnHttpListener httpListener) {
        RegisterMobileRequestBean registerMobileRequestBean = new RegisterMobileRequestBean();
        registerMobileRequestBean.setMobile(mobile);
        registerMobileRequestBean.setPassword(password);
        registerMobileRequestBean.setSmscode(smsCode);
        // The SMS type is fixed to "1" here, whereas sendSms takes it from its caller.
        registerMobileRequestBean.setSmstype("1");

        String url = RequestUrls.getRegisterMobile();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(registerMobileRequestBean));

        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, RegisterResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(RegisterResultBean registerResultBean) {
                        super.onSucceedResult(registerResultBean);
                        // A result is accepted only with a non-empty cp_user_token. The callback
                        // then receives the mobile and password exactly as the caller supplied
                        // them.
                        if (registerResultBean == null || TextUtils.isEmpty(registerResultBean.getCp_user_token())) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        callback.onSuccess(mobile, password, registerResultBean);
                        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onFailed");
                    }
                });
    }

    public static void submitRegister(Activity activity, final String username, final String password, final RegisterCallback callback, OnHttpListener httpListener) {
        RegisterUserNameRequestBean registerUserNameRequestBean = new RegisterUserNameRequestBean();
        registerUserNameRequestBean.setUsername(username);
        // An empty or null password is replaced by SdkUtils.createNumberRandom(8). onSuccess later
        // reads the password back from this bean, so the callback receives the value actually
        // sent, generated or not.
        registerUserNameRequestBean.setPassword(!TextUtils.isEmpty(password) ? password : SdkUtils.createNumberRandom(8));

        String url = RequestUrls.getRegister();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(registerUserNameRequestBean));

        SdkLogUtils.i("HttpRequestApi", "submitRegister");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, RegisterResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(RegisterResultBean registerResultBean) {
                        super.onSucceedResult(registerResultBean);
                        if (registerResultBean == null || TextUtils.isEmpty(registerResultBean.getCp_user_token())) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        callback.onSuccess(username, registerUserNameRequestBean.getPassword(), registerResultBean);
                        SdkLogUtils.i("HttpRequestApi", "submitRegister onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitRegister onFailed");
                    }
                });
    }

    public static void submitLogin(Activity activity, final String username, final String password, final LoginCallback callback, OnHttpListener httpListener) {
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUsername(username);
        loginRequestBean.setPassword(password);

        String url = RequestUrls.getLogin();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(loginRequestBean));

        SdkLogUtils.i("HttpRequestApi", "submitLogin");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, LoginResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(LoginResultBean loginResultBean) {
                        super.onSucceedResult(loginResultBean);
                        // Success needs a non-null result with a non-empty token. The username and
                        // password given to this method are echoed to the callback unchanged.
                        if (loginResultBean == null || TextUtils.isEmpty(loginResultBean.getCp_user_token())) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        callback.onSuccess(username, password, loginResultBean);
                        SdkLogUtils.i("HttpRequestApi", "submitLogin onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitLogin onFailed");
                    }
                });
    }

    public static void submitChannelLoginVerify(Activity activity, CustomData extra, final ChannelResultCallback callback, OnHttpListener httpListener) {
        ChannelBaseRequestBean channelBaseRequestBean = new ChannelBaseRequestBean();
        // Only channel_json_data is taken from extra; extra must be non-null because getString is
        // called on it directly.
        channelBaseRequestBean.setChannel_json_data(extra.getString("channel_json_data"));

        String url = RequestUrls.getVerifyLoginChannel();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(channelBaseRequestBean));

        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, ChannelBaseResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(ChannelBaseResultBean channelBaseResultBean) {
                        super.onSucceedResult(channelBaseResultBean);
                        if (channelBaseResultBean == null) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        // A status other than "1", including null, is a verify failure with its
                        // own error code, distinct from the data-empty case above.
                        if (!"1".equals(channelBaseResultBean.getStatus())) {
                            onError(ErrorCodeConstants.CODE_ERROR_CHANNEL_LOGIN_VERIFY_FAIL, new Exception(ErrorCodeConstants.TIPS_ERROR_CHANNEL_LOGIN_VERIFY_FAIL));
                            return;
                        }
                        callback.onChannelResult(channelBaseResultBean);
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onFailed");
                    }
                });
    }

    public static void submitChannelLogin(Activity activity, CustomData extra, final LoginCallback callback, OnHttpListener httpListener) {
        ThirdLoginRequestBean thirdLoginRequestBean = new ThirdLoginRequestBean();
        // Each credential and profile field is copied from extra under its own key into the
        // request bean; extra must be non-null.
        thirdLoginRequestBean.setOpenid(extra.getString("openid"));
        thirdLoginRequestBean.setAccess_token(extra.getString("access_token"));
        thirdLoginRequestBean.setUserfrom(extra.getString("userfrom"));
        thirdLoginRequestBean.setExpires_date(extra.getString("expires_date"));
        thirdLoginRequestBean.setChannel_json_data(extra.getString("channel_json_data"));
        thirdLoginRequestBean.setNickname(extra.getString("nickname"));
        thirdLoginRequestBean.setHead_img(extra.getString("head_img"));
        thirdLoginRequestBean.setSex(extra.getString("sex"));
        thirdLoginRequestBean.setCity(extra.getString("city"));
        thirdLoginRequestBean.setProvince(extra.getString("province"));
        thirdLoginRequestBean.setCountry(extra.getString("country"));
        thirdLoginRequestBean.setYear(extra.getString("year"));

        String url = RequestUrls.getLoginChannel();
        final EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(thirdLoginRequestBean));

        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, LoginResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(LoginResultBean loginResultBean) {
                        super.onSucceedResult(loginResultBean);
                        if (loginResultBean == null || TextUtils.isEmpty(loginResultBean.getCp_user_token())) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        // Channel login has no username or password, so empty strings are passed
                        // in those positions.
                        callback.onSuccess("", "", loginResultBean);
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onFailed");
                    }
                });
    }

    public static void payQuery(Activity activity, String orderId, final QueryOrderCallback callback, int retryCount, OnHttpListener httpListener) {
        QueryOrderRequestBean queryOrderRequestBean = new QueryOrderRequestBean();
        queryOrderRequestBean.setOrder_id(orderId);

        String url = RequestUrls.getQueryorder();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(queryOrderRequestBean));

        SdkLogUtils.i("HttpRequestApi", "payQuery");

        // retry(2) applies to this single HTTP exchange. retryCount is the caller's poll index and
        // is handed to PayQueryListener along with the activity, order id and listener.
        // httpListener is passed twice: once to the base constructor and once as a separate
        // argument.
        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams()).retry(2)
                .async(new PayQueryListener(url, encryptedHttpParams.getAuthkey(), httpListener
                        , callback, retryCount, activity, orderId, httpListener));
    }

    public static void channelPayOrder(Activity activity, CustomData extra, ChannelOrderPayRequestBean channelOrderPayRequestBean, final PayCallback callback, OnHttpListener httpListener) {
        String url = RequestUrls.getChannelPayFlag();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(channelOrderPayRequestBean));

        SdkLogUtils.i("HttpRequestApi", "channelPayOrder");

        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams())
                .async(new CustomHttpCallback<BaseResultBean, ChannelOrderPayResultBean>(url, encryptedHttpParams.getAuthkey(), httpListener) {
                    @Override
                    public void onSucceedResult(ChannelOrderPayResultBean channelOrderPayResultBean) {
                        super.onSucceedResult(channelOrderPayResultBean);
                        if (channelOrderPayResultBean == null) {
                            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
                            return;
                        }
                        // Status "1" ends the flow with onSwitchPay and skips the order-id check
                        // entirely.
                        if ("1".equals(channelOrderPayResultBean.getStatus())) {
                            callback.onSwitchPay();
                            SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSwitchPay");
                            return;
                        }
                        // A missing order id is a parameter error, not a data-empty one.
                        if (TextUtils.isEmpty(channelOrderPayResultBean.getOrder_id())) {
                            onError(ErrorCodeConstants.CODE_ERROR_PARAM, new Exception(ErrorCodeConstants.TIPS_ERROR_PARAM));
                            return;
                        }
                        // The order id, and the order JSON when non-empty, are written into the
                        // caller's extra. That same instance is passed to onSuccess, so the
                        // caller's map gains the new keys.
                        extra.put("order_id", channelOrderPayResultBean.getOrder_id());
                        if (!TextUtils.isEmpty(channelOrderPayResultBean.getOrder_json_data())) {
                            extra.put("order_json_data", channelOrderPayResultBean.getOrder_json_data());
                        }
                        callback.onSuccess(extra);
                        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSuccess");
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        super.onError(code, e);
                        callback.onFailed(code, e.getMessage());
                        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onFailed");
                    }
                });
    }

    public static void channelPayQuery(Activity activity, QueryOrderRequestBean queryOrderRequestBean, final SimpleCallback callback, int retryCount, OnHttpListener httpListener) {
        String url = RequestUrls.getQueryChannelOrder();
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(queryOrderRequestBean));

        SdkLogUtils.i("HttpRequestApi", "channelPayQuery");

        // Same shape as payQuery, but the caller's QueryOrderRequestBean is serialized as given.
        // The bean itself is handed to ChannelPayQueryListener together with the callback, retry
        // index, activity and listener.
        OkHttpRequest.post(activity).url(url).params(encryptedHttpParams.getHttpParams()).retry(2)
                .async(new ChannelPayQueryListener(url, encryptedHttpParams.getAuthkey(), httpListener
                        , callback, retryCount, activity, queryOrderRequestBean, httpListener));
    }

    //=================================================== normal end ===================================================
}
