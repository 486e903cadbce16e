/*
 * Wraps the HttpDns library: it builds and configures an HttpDnsService, asks it for IPs, and
 * decides per host whether lookups fall back to the system resolver. initHttpDns picks the service
 * constructor based on whether an AES key is given. It then turns on logging in debug,
 * pre-resolution, use of expired results and re-resolution after network changes. Last it installs
 * a filter that degrades the listed hosts, and every host while a system proxy is set. Failures
 * are logged and turned into a null service or an empty IP string rather than thrown.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.ArrayList;

/**
 * HttpDns帮助类
 */
@NotProguard
public class HttpDnsHelper {

    private static final String TAG = "HttpDnsHelper";

    /**
     * Same as the six-argument overload with no AES key, so the plain getService call is used.
     */
    public static HttpDnsService initHttpDns(Context context, boolean isDebug, String accountId, ArrayList<String> preResolveHosts, ArrayList<String> degradeHosts) {
        return initHttpDns(context, isDebug, accountId, null, preResolveHosts, degradeHosts);
    }

    /**
     * Returns null if getService returns null or any step throws, so callers must check the
     * result. Passing null on to getIpByHostAsync throws inside it, and the catch there turns that
     * into "".
     */
    public static HttpDnsService initHttpDns(final Context context, boolean isDebug, String accountId, String aesSecretKey, final ArrayList<String> preResolveHosts, final ArrayList<String> degradeHosts) {
        HttpDnsService httpdns = null;
        try {
            if (TextUtils.isEmpty(aesSecretKey)) {
                httpdns = HttpDns.getService(context, accountId);
            } else {
                httpdns = HttpDns.getService(context, accountId, aesSecretKey);
            }

            if (httpdns != null) {
                SdkLogUtils.i(TAG, "initHttpDns");
                // 设置开启日志
                httpdns.setLogEnabled(isDebug);
                // 设置预解析域名列表
                httpdns.setPreResolveHosts(preResolveHosts);
                // 允许使用过期的dns解析结果
                httpdns.setExpiredIPEnabled(true);
                // 设置当网络发生变化之后是否预解析
                httpdns.setPreResolveAfterNetworkChanged(true);
                // 设置降级策略：返回true时该域名走localDNS
                httpdns.setDegradationFilter(new DegradationFilter() {
                    @Override
                    public boolean shouldDegradeHttpDNS(String hostName) {
                        // Checked on every lookup, so a proxy set after init takes effect without
                        // re-initialising. A true result sends that host through local DNS.
                        // degradeHosts must not be null, or contains throws inside the filter.
                        if (degradeHosts.contains(hostName)) {
                            return true;
                        } else if (isSystemProxyExist(context)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                return httpdns;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns "" when the lookup throws, including for a null service. Otherwise it returns
     * whatever the service gives back.
     */
    public static String getIpByHostAsync(HttpDnsService httpdns, String hostName) {
        String ip = "";
        try {
            ip = httpdns.getIpByHostAsync(hostName);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return ip;
    }

    /**
     * 判断是否系统存在代理
     * @param context
     * @return
     */
    public static boolean isSystemProxyExist(Context context) {
        boolean existProxy = false;
        try {
            String proxyAddress = "";
            int proxyPort = -1;
            // API 14 and later read the JVM properties http.proxyHost and http.proxyPort, and a
            // missing port counts as -1. Older versions use the android.net.Proxy getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                proxyAddress = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A non-numeric port throws NumberFormatException, which the catch below logs,
                // leaving the result false.
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyAddress = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
            // Both a host and a port are needed. For example, a host set with no port gives -1 and
            // the result is false.
            if (proxyAddress != null && proxyPort != -1) {
                existProxy = true;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return existProxy;
    }
}
