/*
 * OkHttp interceptor that replaces the User-Agent header on every request with one built at the
 * time of the call. The value is "<system UA> SdkVersion/<version> Channel/<agent>
 * NetType/<type>". The channel falls back to "empty" and the network type is lowercased. If
 * building the value throws, "UA" is sent instead.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.NetworkUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        String userAgents = buildUserAgent();
        SdkLogUtils.i("User-Agent", userAgents);
        Request originalRequest = chain.request(); // 获得原始请求对象
        Request.Builder builder = originalRequest.newBuilder();
        // 添加或替换 User-Agent 请求头
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", userAgents);
        Request newRequest = builder.build(); // 创建新的请求对象
        // Only the copied request carries the new header, and it is the one passed down the chain.
        return chain.proceed(newRequest); // 发起请求并返回响应
    }

    private static String buildUserAgent() {
        String userAgent = "";
        try {
            // Built per request, so a change in network type shows up on the next call.
            String chromeUA = SdkUtils.getUserAgent(Sdk.getInstance().getApplication());
            String sdkVersion = ZensaVia.getInstance().getSdkVersion();
            String serverAgent = Sdk.getInstance().getServerAgent();
            String networkType = NetworkUtils.getNetworkType(Sdk.getInstance().getApplication()).toLowerCase();

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(chromeUA).append(" ");
            stringBuffer.append("SdkVersion/").append(sdkVersion).append(" ");
            // A null or empty server agent is written as "empty", so the Channel token always has
            // a value.
            stringBuffer.append("Channel/").append(TextUtils.isEmpty(serverAgent) ? "empty" : serverAgent).append(" ");
            stringBuffer.append("NetType/").append(networkType);

            userAgent = stringBuffer.toString();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            // Any exception while building, including a null network type reaching toLowerCase,
            // gives the fixed value "UA".
            userAgent = "UA";
        }
        return userAgent;
    }
}
