/*
 * Mutable bean describing an available update: a force flag, a download URL, an MD5 for checking
 * the file, a version name and text, and whether to resume a partial download.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 升级参数
 */
public class UpgradeInfoParams {

    /**
     * An int flag stored as given; the class does not limit it to 0 or 1.
     */
    private int isForce;
    private String downloadUrl;
    private String fileMd5;
    private String versionName;
    private String versionContent;
    /**
     * Defaults to false until setBreakpoint is called.
     */
    private boolean breakpoint;

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public boolean isBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(boolean breakpoint) {
        this.breakpoint = breakpoint;
    }
}
