/*
 * OkHttp Dns implementation that resolves a host through the HTTPDNS service set up by
 * HttpDnsHelper. It falls back to the system resolver when no IP comes back. Only one instance
 * exists: the first getInstance call sets up the service with its arguments, and later calls
 * return that instance and ignore theirs. Any failure during lookup is rethrown unchanged, so
 * OkHttp sees the original exception.
 */
package com.zensavia.ui.request;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.HttpDnsHelper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 页面描述：释义：App向阿里云 HTTPDNS 服务器发起域名解析请求,
 * HTTPDNS 服务器返回客户端用户的出口 IP,根据客户端用户的出口 IP，解析出待访问域名的最佳服务 IP 等信息，返回给 SDK。
 */
public final class HttpDnsResolver implements Dns {

    private HttpDnsService dnsService;
    private static HttpDnsResolver instance = null;

    /**
     * 单例初始化
     * @param context
     * @param isDebug
     * @param accountID
     * @param hostList
     * @param ignoreList
     * @return
     */
    public static HttpDnsResolver getInstance(Context context, boolean isDebug, String
            accountID, ArrayList<String> hostList, ArrayList<String> ignoreList) {
        // Only the first call's context, account, host list and ignore list take effect.
        if (instance == null) {
            instance = new HttpDnsResolver(context, isDebug, accountID, hostList, ignoreList);
        }
        return instance;
    }

    private HttpDnsResolver(Context context, boolean isDebug, String
            accountID, ArrayList<String> hostList, ArrayList<String> ignoreList) {
        //初始化阿里云HttpDns
        dnsService = HttpDnsHelper.initHttpDns(context, isDebug, accountID, hostList, ignoreList);
        SdkLogUtils.i("CustomOkHttpDns", "initHttpDns context " + context + " logEnabled " + isDebug + " accountId "
                + accountID + " hostsList " +GsonUtils.getGson().toJson(hostList) + " ignoreHostsList " + GsonUtils.getGson().toJson(ignoreList));

    }

    @Override
    public final List<InetAddress> lookup(final String host) {
        try {
            //异步获取IP
            String ip = HttpDnsHelper.getIpByHostAsync(dnsService, host);
            SdkLogUtils.i("CustomOkHttpDns","getIpByHostAsync：" + ip);
            List<InetAddress> inetAddresses;
            // A null IP means HTTPDNS had no answer yet, so the system DNS is used for that host.
            if (ip != null) {
                // getAllByName on an IP literal parses it without a network lookup, so this
                // returns that single address.
                inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                SdkLogUtils.i("CustomOkHttpDns","inetAddresses：" + inetAddresses);
            } else {
                //没有获取到的ip使用系统DNS
                inetAddresses = Dns.SYSTEM.lookup(host);
            }
            return inetAddresses;
        } catch (Throwable th) {
            // Rethrowing the original Throwable keeps types such as UnknownHostException, which
            // OkHttp expects from a Dns lookup, without wrapping them.
            throw rethrowUnchecked(th);
        }
    }

    // 原样抛出异常，无需在方法签名中声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw, and the method never
        // returns.
        throw (T) thrown;
    }

}
