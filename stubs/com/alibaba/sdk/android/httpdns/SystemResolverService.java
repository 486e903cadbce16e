// Stand-in for Alibaba Cloud HTTPDNS's service (not served on Maven Central): resolves with the system resolver,
// keeps the answers, and answers null for a host that the degradation filter sends to the local DNS.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SystemResolverService implements HttpDnsService {

    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private DegradationFilter filter;

    @Override
    public void setLogEnabled(boolean enabled) {
    }

    @Override
    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    @Override
    public void setExpiredIPEnabled(boolean enabled) {
    }

    @Override
    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }

    @Override
    public void setDegradationFilter(DegradationFilter filter) {
        this.filter = filter;
    }

    /**
     * Unlike Alibaba's service, which returns null on a cache miss and resolves in the background,
     * a miss here resolves at once, blocking.
     */
    @Override
    public String getIpByHostAsync(String host) {
        if (filter != null && filter.shouldDegradeHttpDNS(host)) {
            return null;
        }
        String ip = cache.get(host);
        if (ip == null) {
            try {
                ip = InetAddress.getByName(host).getHostAddress();
                cache.put(host, ip);
            } catch (Exception e) {
                return null;
            }
        }
        return ip;
    }
}
