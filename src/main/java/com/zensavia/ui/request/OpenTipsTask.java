/*
 * Runnable that opens the tips activity on the SDK's current activity. It reads upgrade and notice
 * info from SdkConstants when it runs, and the real-name flag from the held UserInfo.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.ui.activity.DkTipsActivity;

final class OpenTipsTask implements Runnable {

    private final UserInfo info;

    OpenTipsTask(UserInfo info) {
        this.info = info;
    }

    @Override
    public final void run() {
        DkTipsActivity.openActivity(Sdk.getInstance().getActivity(), SdkConstants.upgradeInfo, info.isNeedRealName, SdkConstants.noticeInfo);
    }

}
