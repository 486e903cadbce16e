/*
 * Reply shape holding a status string and a nested JSON payload kept as raw text.
 */
package com.zensavia.ui.bean.base;

public class ChannelBaseResultBean {

    private String status;
    private String json_data;

    public String getStatus() {
        return status;
    }

    public String getJson_data() {
        return json_data;
    }
}
