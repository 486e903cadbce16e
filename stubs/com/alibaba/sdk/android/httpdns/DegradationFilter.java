// Stand-in for Alibaba Cloud HTTPDNS's DegradationFilter (not served on Maven Central).
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String hostName);
}
