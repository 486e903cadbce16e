/*
 * Request base for channel calls that adds a channel id, defaulted from SdkConstants at
 * construction, and a settable JSON string to the common fields.
 */
package com.zensavia.ui.bean.base;

import com.zensavia.sdk.constant.SdkConstants;

public class ChannelBaseRequestBean extends BaseRequestBean {
    private String channel_id = SdkConstants.SDK_CHANNEL_ID;
    /**
     * Stays null until the caller sets it.
     */
    private String channel_json_data;

    public ChannelBaseRequestBean() {
        super();
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_json_data() {
        return channel_json_data;
    }

    public void setChannel_json_data(String channel_json_data) {
        this.channel_json_data = channel_json_data;
    }
}
