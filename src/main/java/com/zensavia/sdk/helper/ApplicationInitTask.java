/*
 * Runs start-up work: it decrypts the packaged channel string into the SDK channel agent,
 * initialises both preference stores, and reads the event-report switch that EventHelper later
 * checks. It then clears the saved global token, collects the user agent and loads eid and edid
 * into SdkConstants. The context passed in must be the Application itself, because it is cast to
 * one.
 */
package com.zensavia.sdk.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.ChannelUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpBigHelper;
import com.zensavia.ui.helper.SpHelper;

/**
 * 初始化任务
 */
public final class ApplicationInitTask implements Runnable {

    private final Context context;

    public ApplicationInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        //解密渠道信息并设置渠道agent
        String channel = ChannelUtils.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            SdkLogUtils.i("InitConfigHelper", "initAgent before：" + channel);
            byte[] decryptByPublicKey = RSAUtils.decryptByPublicKey(channel.getBytes(), SdkConstants.RSA_PUBLIC_KEY);
            // An empty or null decryption result leaves the previous channel agent in place, so
            // the log below then shows that older value.
            if (decryptByPublicKey != null && decryptByPublicKey.length > 0) {
                Sdk.getInstance().setChannelAgent(new String(decryptByPublicKey));
            }
            SdkLogUtils.i("InitConfigHelper", "initAgent after：" + Sdk.getInstance().getChannelAgent());
        }
        //初始化sp
        SpHelper.init((Application) context);
        SpBigHelper.init((Application) context);
        // Needs the SpHelper.init above; the empty default keeps event reporting on, since only
        // "0" turns it off.
        SdkConstants.isOpenEventReport = SpHelper.getString("OPEN_EVENT_REPORT", "");
        //清除全局token
        SpHelper.remove("DK_TOKEN");
        //收集UA标识
        SdkUtils.getUserAgent(context);
        //读取eid
        SdkConstants.eid = CommonHelper.getEidFileContent(context);
        //读取edid
        SdkConstants.edid = CommonHelper.getEdidFileContent(context);
    }

}
