/*
 * Request base that fills each new instance with app, client, device, token, version and timing
 * values copied from SdkConstants, plus the agent, SDK version, device info and user identifiers
 * read in the constructor, so every subclass carries the same common fields without setting them.
 */
package com.zensavia.ui.bean.base;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.helper.LoginHelper;

public class BaseRequestBean {
    private String app_id = SdkConstants.DK_APPID;
    private String agentgame;
    private String client_id = SdkConstants.DK_CLIENTID;
    private String sdk_version;
    private String from = SdkConstants.FROM;
    private String user_token = SdkConstants.userToken;
    private long timestamp = 0;
    private DeviceBean device = SdkConstants.deviceBean;
    private String packagename = SdkConstants.packageName;
    private int sdk_request_timeout = SdkConstants.SDK_REQUEST_TIMEOUT;
    private String androidq_deviceinfo;
    private String app_version = SdkConstants.versionCode;
    private String app_version_name =  SdkConstants.versionName;
    private long start_timestamp = SdkConstants.startTimestamp;
    private String eid = SdkConstants.eid;
    private String edid = SdkConstants.edid;
    private String extra_extend = SdkConstants.SDK_EXTRA_EXTEND;

    private String id;  //用户id
    private String mem_id;

    public BaseRequestBean() {
        // Shifts the local clock by the stored server offset, so a local time of 1000 ms with an
        // offset of 50 gives 1050.
        this.timestamp  = System.currentTimeMillis() + SdkConstants.SERVER_TIME_INTERVAL;
        this.agentgame = Sdk.getInstance().getServerAgent();
        this.sdk_version = ZensaVia.getInstance().getSdkVersion();
        this.androidq_deviceinfo = SdkConstants.oaidInfo;

        this.id = LoginHelper.getUserId();
        this.mem_id = LoginHelper.getUserMemId();
    }
}
