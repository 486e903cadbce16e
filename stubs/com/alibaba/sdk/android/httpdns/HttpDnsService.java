// Stand-in for Alibaba Cloud HTTPDNS's HttpDnsService (not served on Maven Central): the members the SDK calls.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    void setLogEnabled(boolean enabled);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setExpiredIPEnabled(boolean enabled);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setDegradationFilter(DegradationFilter filter);

    /** The cached IP of the host, or null when there is none or the host is degraded to the local DNS. */
    String getIpByHostAsync(String host);
}
