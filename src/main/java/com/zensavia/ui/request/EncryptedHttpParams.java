/*
 * Turns a URL and a JSON string into encrypted request parameters, all built in the constructor. A
 * 16-character random key is shared between two parts: an RSA-encrypted "clientId_time_randomKey"
 * string stored as "key", and an authkey made of the client key plus that random key, used to
 * authcode-encode the JSON into "data". A "dkToken" entry is always added, taken from the
 * logged-in user or from storage. getAuthkey exposes the authkey that was used for "data".
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.AuthCodeUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpBigHelper;
import com.prirarex.request.mode.HttpParams;

/**
 * 页面描述：特定参数处理类
 */
public class EncryptedHttpParams {
    private static final String TAG = "CustomHttpParams";
    private HttpParams httpParams;
    private String url;
    private String jsonParam;
    private String authkey;

    /**
     * Encoding runs here, so getHttpParams and getAuthkey are filled as soon as the object exists.
     */
    public EncryptedHttpParams(String url, String jsonParam) {
        this.url = url;
        this.jsonParam = jsonParam;
        httpParams = new HttpParams();
        encodeData();
    }


    /**
     * 加密
     *
     */
    private void encodeData() {
        SdkLogUtils.i(TAG, "url：" + url);
        SdkLogUtils.i(TAG, "before params：" + jsonParam);
        //按服务器时间差校准后的当前时间
        long time = System.currentTimeMillis() + SdkConstants.SERVER_TIME_INTERVAL;
        //加密的随机数
        String randomKey = SdkUtils.getRandomStr(16);
        StringBuffer sb = new StringBuffer();
        // Gives "<clientId>_<time>_<randomKey>", where time is the local clock shifted by
        // SERVER_TIME_INTERVAL.
        sb.append(SdkConstants.DK_CLIENTID).append("_").append(time).append("_").append(randomKey);
        String keyStr = sb.toString();
        //用公钥对需要加密的数据进行加密
        try {
            byte[] encodeBytes = RSAUtils.encryptByPublicKey(keyStr.getBytes(), SdkConstants.RSA_PUBLIC_KEY);
            String key = new String(encodeBytes, "utf-8");
            httpParams.put("key", key);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        // 将客户端秘钥和随机数合并，作为数据加密的认证密钥
        StringBuffer stringBuffer = new StringBuffer();
        // The same randomKey as in "key" is used here, which ties the two fields of one request
        // together.
        stringBuffer.append(SdkConstants.DK_CLIENTKEY).append(randomKey);
        authkey = stringBuffer.toString();

        try {
            String dataStr = AuthCodeUtils.authcodeEncode(jsonParam, authkey);
            SdkLogUtils.i(TAG, "after params：" + dataStr);
            httpParams.put("data", dataStr);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        // Prefers the current login token, then the stored "DK_TOKEN", and otherwise an empty
        // string.
        if (!TextUtils.isEmpty(LoginHelper.getUserDkToken())) {
            httpParams.put("dkToken", LoginHelper.getUserDkToken());
            SdkLogUtils.i(TAG, "get dkToken data1");
        } else {
            httpParams.put("dkToken", SpBigHelper.getString("DK_TOKEN", ""));
            SdkLogUtils.i(TAG, "get dkToken data2");
        }

    }


    public HttpParams getHttpParams() {
        return httpParams;
    }

    public String getAuthkey() {
        return authkey;
    }
}
