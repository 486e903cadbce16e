/*
 * Mutable progress record for one target file, updated on the download thread and read by listener
 * callbacks on the main thread.
 */
package com.prirarex.request.mode;

import java.io.File;

/**
 * 下载信息
 */
public final class DownloadInfo {

    private final File file;
    private long totalLength;
    private long downloadLength;
    private boolean finish;

    public DownloadInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void update(long downloadLength, long totalLength) {
        this.downloadLength = downloadLength;
        this.totalLength = totalLength;
    }

    /**
     * 下载进度 0-100
     */
    public int getDownloadProgress() {
        // An unknown or zero total gives 0, which avoids dividing by zero.
        if (totalLength <= 0) {
            return 0;
        }
        // For example, 512 of 2048 bytes gives 25; the cast truncates, so 99.9 becomes 99.
        return (int) ((double) downloadLength / totalLength * 100);
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
