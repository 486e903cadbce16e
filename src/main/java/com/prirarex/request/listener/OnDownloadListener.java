/*
 * Callbacks a DownloadRequest posts to the main thread: onStart, repeated onProgress, then
 * onComplete or onError, each followed by onEnd.
 */
package com.prirarex.request.listener;

import com.prirarex.request.mode.DownloadInfo;

import okhttp3.Call;

/**
 * 下载回调，均在主线程
 */
public interface OnDownloadListener {

    void onStart(Call call);

    void onProgress(DownloadInfo downloadInfo);

    void onComplete(DownloadInfo downloadInfo);

    void onError(DownloadInfo downloadInfo, Exception e);

    void onEnd(Call call);
}
