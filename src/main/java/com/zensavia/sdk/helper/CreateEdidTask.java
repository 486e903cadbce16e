/*
 * Creates an edid when SdkConstants.edid is still empty after ApplicationInitTask has read the
 * edid file. It derives the edid from the device id when device info is loaded, or from an empty
 * string otherwise. It then stores the edid in SdkConstants and writes it to the edid file through
 * the application context.
 */
package com.zensavia.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;

/**
 * 生成并缓存edid文件
 */
public final class CreateEdidTask implements Runnable{

    private final Context context;

    public CreateEdidTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        //edid为空时生成
        if (TextUtils.isEmpty(SdkConstants.edid)) {
            String edid;
            if (SdkConstants.deviceBean != null) {
                edid = CommonHelper.generateEdid(SdkConstants.deviceBean.getDevice_id());
            } else {
                edid = CommonHelper.generateEdid("");
            }
            SdkConstants.edid = edid;
            SdkLogUtils.i("InitConfigHelper", "生成edid：" + edid);
            CommonHelper.createEdidFile(context.getApplicationContext(), SdkConstants.edid);
        }
    }

}
