/*
 * Starts the OAID loader and, when it reports back, passes the result on and records it. init runs
 * initEntry and then getDeviceOaid, either always (isMms) or only when SdkConstants.SDK_REPACK is
 * set. The listener hands errorCode, isSupport and oaid to each OaidInfoCallback registered on
 * Sdk. It saves a non-empty oaid through SpHelper and otherwise falls back to the last saved one.
 * It then publishes a JSON summary with device model, brand and API level into
 * SdkConstants.oaidInfo.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zensavia.oaid.OaidLoader;
import com.zensavia.oaid.impl.OaidListener;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * oaid帮助类
 */
@NotProguard
public class OaidHelper {

    private static final String TAG = "OaidHelper";

    /**
     * 初始化oaid
     * @param context
     * @param isMms true：强制初始化 false：仅在SDK_REPACK时初始化
     */
    public static void init(Context context, boolean isMms) {
        // Both branches call initEntry before getDeviceOaid; with isMms false and SDK_REPACK off,
        // nothing is started and only a log line is written.
        if (isMms) {
            initEntry(context);
            getDeviceOaid(context);
        } else {
            if (SdkConstants.SDK_REPACK) {
                initEntry(context);
                getDeviceOaid(context);
            } else {
                SdkLogUtils.i(TAG, "init sdk is not repack");
            }
        }
    }

    // 初始化sdk
    private static void initEntry(Context context) {
        OaidLoader.initEntry(context);
    }

    // 获取oaid
    private static void getDeviceOaid(Context context) {
        OaidLoader.getOaidInfo(context, new OaidListener() {
            @Override
            public void onOaidLoaded(OaidListener.OaidInfo oaidInfo) {
                // Callbacks get the loader's raw result, before the stored-value fallback below,
                // so they may see an empty oaid.
                if (Sdk.getInstance().getOaidInfoCallback() != null) {
                    for (OaidInfoCallback callback : Sdk.getInstance().getOaidInfoCallback()) {
                        callback.onOaidResult(oaidInfo.errorCode, oaidInfo.isSupport, oaidInfo.oaid);
                    }
                }

                CustomData customData = new CustomData();
                customData.put("errorCode", oaidInfo.errorCode);
                customData.put("isSupport", oaidInfo.isSupport);
                customData.put("model", DeviceUtils.getPhoneModel());
                customData.put("brand", DeviceUtils.getPhoneBrand());
                customData.put("version", Build.VERSION.SDK_INT);
                String oaid = "";
                // A loaded oaid is saved and reported. An empty one reports the value saved on an
                // earlier run, or "" if none was saved.
                if (!TextUtils.isEmpty(oaidInfo.oaid)) {
                    oaid = oaidInfo.oaid;
                    setOaid(oaidInfo.oaid);
                } else {
                    oaid = getOaid();
                }
                customData.put("oaid", oaid);
                String oaidJson = customData.toJSONString();
                // Replaced on each loader result, so readers see the latest summary.
                SdkConstants.oaidInfo = oaidJson;
                SdkLogUtils.i(TAG, "oaidInfo：" + oaidJson);
                SdkLogUtils.i("deviceInfo", "oaidInfo：" + oaidJson);
            }
        });
    }

    /**
     * 设置oaid
     * @param oaid
     */
    private static void setOaid(String oaid) {
        // Saved under AQ_DEVICE_INFO in the "zensavia" preferences file, through a synchronous
        // commit.
        SpHelper.putString(SpHelper.SpKey.AQ_DEVICE_INFO, oaid);
    }

    /**
     * 获取oaid
     * @return
     */
    private static String getOaid() {
        return SpHelper.getString(SpHelper.SpKey.AQ_DEVICE_INFO, "");
    }

}
