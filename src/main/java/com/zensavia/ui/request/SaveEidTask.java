/*
 * Runnable that stores a non-empty eid in SdkConstants and writes it to a file, then saves the
 * event-report flag to preferences when the given flag is non-empty.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpHelper;

final class SaveEidTask implements Runnable {

    private final String eid;
    private final String eventFlag;

    SaveEidTask(String eid, String eventFlag) {
        this.eid = eid;
        this.eventFlag = eventFlag;
    }

    @Override
    public final void run() {

        if (!TextUtils.isEmpty(eid)) {
            SdkConstants.eid = eid;
            SdkLogUtils.i("HttpRequestApi", "生成eid：" + eid);
            CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
        }

        if (!TextUtils.isEmpty(eventFlag)) {
            // The saved value is read from SdkConstants.isOpenEventReport, not from eventFlag;
            // eventFlag only decides whether to save.
            SpHelper.putString("OPEN_EVENT_REPORT", SdkConstants.isOpenEventReport);
        }

    }

}
