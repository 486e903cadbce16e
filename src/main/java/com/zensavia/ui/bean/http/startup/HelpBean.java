/*
 * Help details from the startup reply, holding a single read-only qq string.
 */
package com.zensavia.ui.bean.http.startup;

public class HelpBean {

    private String qq;

    public String getQq() {
        return qq;
    }
}
