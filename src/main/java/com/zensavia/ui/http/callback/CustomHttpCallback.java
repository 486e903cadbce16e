/*
 * Wraps another listener for one request. Start, end and error events are passed through with
 * logging. A success result must be a result bean: its token is stored, codes of 400 and above go
 * to onError, and its data is decrypted with the given key. Unless T2 is String, the data is then
 * signature-checked and parsed into T2 before it goes to the onSucceedResult hook. Outside test
 * mode, errors also go to the remote error log with the last decoded data and the URL.
 */
package com.zensavia.ui.http.callback;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.AuthCodeUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.BaseResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpBigHelper;
import com.prirarex.request.listener.OnHttpListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONObject;

public class CustomHttpCallback<T, T2> implements OnHttpListener<T> {
    private static final String TAG = "CustomHttpCallback";
    /**
     * Every forwarding method does nothing when this listener is null, and onSucceed then skips
     * all processing.
     */
    private OnHttpListener mListener;
    private String authkey = "";
    private String url;
    /**
     * Last decrypted payload, kept so onError can attach it to the error report.
     */
    private String decodeData = "";

    public CustomHttpCallback(String url, String authkey, OnHttpListener listener) {
        this.url = url;
        this.authkey = authkey;
        this.mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
            SdkLogUtils.i(TAG, "onStart url " + url);
        }
    }

    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            if (result instanceof BaseResultBean) {
                try {
                    int code = ((BaseResultBean) result).getCode();
                    String msg = ((BaseResultBean) result).getMsg();
                    String data = ((BaseResultBean) result).getData();
                    String dkToken = ((BaseResultBean) result).getDkToken();
                    // An empty token is printed as it is; any non-empty token is shown as ***.
                    SdkLogUtils.i(TAG, "onSucceed：code=" + code + " msg=" + msg + " data=" + data + " dkToken=" + (TextUtils.isEmpty(dkToken) ? dkToken : "***"));
                    if (!TextUtils.isEmpty(dkToken)) {
                        LoginHelper.saveUserDkToken(dkToken);
                        SpBigHelper.putString("DK_TOKEN", dkToken);
                    }
                    // Codes of 400 and above skip decryption; for example, code 401 reaches
                    // onError with msg as the exception message.
                    if (code >= 400) {
                        onError(code, new Exception(msg));
                    } else {
                        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                            decodeData = AuthCodeUtils.authcodeDecode(data, authkey);
                            SdkLogUtils.i(TAG, "onSucceed：decodeData " + decodeData);
                            // When T2 is String, the decrypted text is passed on as it is, with no
                            // signature check; any other type expects a JSON object with sign and
                            // responcedata.
                            if (!String.class.equals(getT2Type())) {
                                //将获取到的数据解析为json ，取出sign 和 responcedata
                                JSONObject jb = new JSONObject(decodeData);
                                String sign = jb.optString("sign");
                                //服务器返回的数据
                                String responcedata = jb.optString("responcedata");
                                // Only the responcedata text is checked against sign with the
                                // built-in public key; on a mismatch, a verify error is reported
                                // and nothing is parsed.
                                boolean isMatch = RSAUtils.verify(responcedata.getBytes(), SdkConstants.RSA_PUBLIC_KEY, sign);
                                if (isMatch) {
                                    SdkLogUtils.i(TAG, "onSucceed：responcedata " + responcedata);
                                    T2 t = GsonUtils.getGson().fromJson(responcedata, getT2Type());
                                    onSucceedResult(t);
                                } else {
                                    onError(ErrorCodeConstants.CODE_ERROR_VERIFY_KEY, new Exception(ErrorCodeConstants.TIPS_ERROR_VERIFY));
                                }

                            } else {
                                onSucceedResult((T2) decodeData);
                            }
                        } else {
                            // Empty data, or the literal text null, still counts as success and
                            // passes a null result.
                            onSucceedResult(null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the result, including one from
                    // onSucceedResult, ends here with its message appended.
                    onError(ErrorCodeConstants.CODE_ERROR_EXCEPTION_DEAL, new Exception(ErrorCodeConstants.TIPS_ERROR_DEAL + "：" + CommonHelper.getExceptionMsg(e)));
                    SdkLogUtils.printStackTrace(e);
                }
            } else {
                onError(ErrorCodeConstants.CODE_ERROR_CHECK_NO_INSTANCEOF, new Exception(ErrorCodeConstants.TIPS_ERROR_FAIL));
            }
        }
    }

    /**
     * Empty hook for subclasses to override; it receives the parsed or decrypted result, or null
     * when no data came back.
     */
    public void onSucceedResult(T2 result) {

    }

    @Override
    public void onError(int code, Exception e) {
        if (mListener != null) {
            mListener.onError(code, e);
            SdkLogUtils.i(TAG, "onError：code=" + code + " msg=" + CommonHelper.getExceptionMsg(e));
            SdkLogUtils.printStackTrace(e);
        }
        // Reporting runs even when no listener is set.
        if (!SdkConstants.SDK_TEST) {
            //上报日志
            DkDefault.reportErrorLog(CommonHelper.getExceptionMsg(e), String.valueOf(code), TAG + "#" + decodeData, url);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
            SdkLogUtils.i(TAG, "onEnd url " + url);
        }
    }

    /**
     * Resolves T2 by reflection. If the runtime class declares any interfaces, it takes the type
     * argument at index 1 of the interface at index 1; otherwise it takes that argument from the
     * generic superclass. A subclass must name concrete type arguments for T2 to resolve.
     */
    public Type getT2Type() {
        Type returnType;
        Type[] types = getClass().getGenericInterfaces();
        if (types != null && types.length > 0) {
            ParameterizedType parameterizedType = (ParameterizedType) types[1];
            returnType = parameterizedType.getActualTypeArguments()[1];
        } else {
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            returnType = parameterizedType.getActualTypeArguments()[1];
        }
        return returnType;
    }
}
