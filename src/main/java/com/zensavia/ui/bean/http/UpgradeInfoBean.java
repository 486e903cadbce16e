/*
 * Serializable holder for an upgrade: download location, file hash, version name and text, a
 * breakpoint flag and an int force value, all public fields set by the constructor.
 */
package com.zensavia.ui.bean.http;

import java.io.Serializable;

/**
 * 包名：com.zensavia.ui.bean.http
 * 程序功能：升级信息bean
 */
public class UpgradeInfoBean implements Serializable {
    public String downloadUrl;
    public String fileMd5;
    public String versionName;
    public String versionContent;
    public boolean isBreakpoint;
    public int isForce;

    public UpgradeInfoBean(String downloadUrl, String fileMd5, String versionName, String versionContent, boolean isBreakpoint, int isForce) {
        this.downloadUrl = downloadUrl;
        this.fileMd5 = fileMd5;
        this.versionName = versionName;
        this.versionContent = versionContent;
        this.isBreakpoint = isBreakpoint;
        this.isForce = isForce;
    }
}
