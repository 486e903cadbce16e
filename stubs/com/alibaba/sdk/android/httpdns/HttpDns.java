// Stand-in for Alibaba Cloud HTTPDNS's HttpDns (not served on Maven Central): hands out one service per account,
// which resolves host names for real with the system resolver.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.environment.EnvironmentInfo;

import java.util.HashMap;
import java.util.Map;

public class HttpDns {

    private static final Map<String, HttpDnsService> SERVICES = new HashMap<>();

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        EnvironmentInfo.getInstance().setContext(context);
        HttpDnsService service = SERVICES.get(accountId);
        if (service == null) {
            service = new SystemResolverService();
            SERVICES.put(accountId, service);
        }
        return service;
    }

    /**
     * secretKey is ignored here. Alibaba's service uses it to sign its resolve requests.
     */
    public static HttpDnsService getService(Context context, String accountId, String secretKey) {
        return getService(context, accountId);
    }
}
