/*
 * Forwards each crash log caught through CrashUtils to DkDefault as an error report tagged as a
 * crash-log upload.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.CrashUtils;

/**
 * 捕获闪退时上报
 */
public final class CrashReportCallback implements CrashUtils.OnCrashListener {

    @Override
    public final void onCrash(String logStr, Throwable e) {
        DkDefault.reportErrorLog(logStr, "", "BUG_REPORT#闪退日志上报", "");
    }

}
