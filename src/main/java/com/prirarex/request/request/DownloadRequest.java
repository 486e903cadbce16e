/*
 * Downloads a URL into a file on an OkHttp thread, using BaseCallBack's retries, and reports to an
 * OnDownloadListener on the main thread. start() posts onStart and enqueues the call. The body is
 * then streamed to the file while progress posts are throttled, and the MD5 is checked if one was
 * given before onComplete. A failure left after retries ends in onError, and onComplete or onError
 * is each followed by onEnd. A Range header asks the server for the rest of the file, but the file
 * is appended to only when the reply is 206.
 */
package com.prirarex.request.request;

import android.text.TextUtils;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.callback.BaseCallBack;
import com.prirarex.request.listener.OnDownloadListener;
import com.prirarex.request.mode.DownloadInfo;
import com.prirarex.request.mode.HttpCall;
import com.prirarex.request.utils.CommonUtils;
import com.prirarex.request.utils.HandlerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载：支持断点续传与md5校验，回调均在主线程
 */
public final class DownloadRequest extends BaseRequest<DownloadRequest> {

    private File mFile;
    private String mMd5;
    /**
     * Bytes already on disk to resume from; 0 means a full download.
     */
    private long mBreakpointLength;

    private DownloadRequest(Object context) {
        super(context);
    }

    public static DownloadRequest with(Object context) {
        return new DownloadRequest(context);
    }

    public DownloadRequest file(File file) {
        this.mFile = file;
        return this;
    }

    public DownloadRequest md5(String md5) {
        this.mMd5 = md5;
        return this;
    }

    /**
     * 断点续传：enable 为 true 时从 length 处接着下载
     */
    public DownloadRequest breakpoint(long length, boolean enable) {
        // With enable false the length is ignored and the download starts over.
        this.mBreakpointLength = enable ? length : 0;
        return this;
    }

    @Override
    protected void method(Request.Builder builder) {
        // No parameters are added here; only mUrl and the Range header shape a download request.
        builder.get();
        if (mBreakpointLength > 0) {
            // For example, length 1000 sends Range: bytes=1000-, asking for everything from byte
            // 1000 on.
            builder.header("Range", "bytes=" + mBreakpointLength + "-");
        }
    }

    public void start(final OnDownloadListener listener) {
        final DownloadInfo info = new DownloadInfo(mFile);
        final HttpCall call = newCall();
        // onStart is posted rather than called, and later callbacks use the same main-thread
        // queue, so the listener sees onStart first.
        HandlerUtils.runOnUiThread(true, new Runnable() {
            @Override
            public void run() {
                listener.onStart(call);
            }
        });
        call.enqueue(new BaseCallBack(call, retryCount(), OkHttpRequest.getHttpConfig().getRetryInterval(),
                OkHttpRequest.getHttpConfig().getRetryCondition()) {

            @Override
            protected void onResponse(Response response) throws Exception {
                // A non-2xx reply becomes an exception, which BaseCallBack sends to onFailure
                // without a retry.
                if (!response.isSuccessful()) {
                    throw new Exception("下载失败：" + response.code());
                }
                // Only a 206 reply is appended after the existing bytes. A 200 reply carries the
                // whole file and overwrites it from the start.
                boolean append = response.code() == 206;
                long offset = append ? mBreakpointLength : 0;
                // contentLength covers this reply only, so the offset is added back. Resuming at
                // 1000 with 3000 bytes sent gives a total of 4000, and progress starts at 25.
                long total = response.body().contentLength() + offset;
                long done = offset;
                long lastNotify = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(mFile, append)) {
                    byte[] buffer = new byte[8192];
                    for (int len; (len = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                        done += len;
                        info.update(done, total);
                        // Progress is posted at most about every 200 ms, and the first chunk posts
                        // at once; the info object is shared, so the listener reads its value at
                        // run time.
                        if (System.currentTimeMillis() - lastNotify > 200) {
                            lastNotify = System.currentTimeMillis();
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(info);
                                }
                            });
                        }
                    }
                } finally {
                    // The response closes even when reading or writing throws; the exception still
                    // reaches onFailure.
                    response.close();
                }
                // Sets the total to the bytes actually written, so progress reads 100 even when
                // the length was unknown, or 0 for an empty body.
                info.update(done, done);
                // Checked only when an md5 was given, ignoring case. A mismatch, or an unreadable
                // file for which getFileMD5 returns null, deletes the file and fails the download.
                if (!TextUtils.isEmpty(mMd5) && !mMd5.equalsIgnoreCase(CommonUtils.getFileMD5(mFile))) {
                    mFile.delete();
                    throw new Exception("文件校验失败");
                }
                info.setFinish(true);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Both calls run in one posted task, so they run back to back on the main
                        // thread.
                        listener.onComplete(info);
                        listener.onEnd(call);
                    }
                });
            }

            @Override
            protected void onFailure(final Exception e) {
                // Reached when the retries are used up or when onResponse throws. The file is kept
                // except after an MD5 mismatch, so a partial file remains for a later resume.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(info, e);
                        listener.onEnd(call);
                    }
                });
            }
        });
    }

    /**
     * Main-thread post used by every download callback; the handler queue keeps them in posting
     * order.
     */
    private static void post(Runnable runnable) {
        HandlerUtils.runOnUiThread(true, runnable);
    }
}
