/*
 * Upgrade prompt in the tips stack that downloads and installs a new APK. setupData takes the
 * UpgradeInfoBean, names the target file after the app name and version, hides cancel for forced
 * upgrades, and relabels confirm when a complete APK is already on disk. Confirm defers to the
 * host activity. downloadApk disables both buttons and posts a check to postHandler, which
 * installs an existing file whose MD5 matches or else starts a download. Download callbacks drive
 * the progress bar and buttons through downloading, downloadSuccess and downloadFail, and a
 * finished file is verified again before installation.
 */
package com.zensavia.ui.view.tips;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.listener.OnDownloadListener;
import com.prirarex.request.mode.DownloadInfo;
import com.prirarex.request.utils.CommonUtils;

import java.io.File;

import okhttp3.Call;

public class DkTipsUpgradeView extends DkTipsBaseView implements View.OnClickListener {
    private final String TAG = "DkTipsUpgradeView";

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ProgressBar pb_download;
    private TextView tv_progress;
    private View v_divider;

    /**
     * Set by setupData. onClick ignores confirm while it is null, and the MD5 and download paths
     * read its fields, so they rely on it having been set.
     */
    private UpgradeInfoBean infoBean;
    /**
     * The only message code postHandler handles.
     */
    private final int HANDLER_CODE_MD5_CHECK = 1;
    private final String folderPath = CommonHelper.getExternalStorageFolderPath("zensavia") + "download";
    /**
     * Becomes "<app name>-<versionName>.apk" in setupData; for example, version 2.1.0 gives "<app
     * name>-2.1.0.apk". Every lookup of the stored APK combines it with folderPath.
     */
    private String fileName = "";

    public DkTipsUpgradeView(Context context) {
        super(context);
        setupUI();
    }

    public DkTipsUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkTipsUpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        if (checkConfigParams()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_upgrade"), this);
            tv_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_title"));
            tv_content = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_content"));
            tv_cancel = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_cancel"));
            tv_confirm = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_confirm"));
            pb_download = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "pb_download"));
            tv_progress = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_progress"));
            v_divider = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "v_divider"));
            tv_cancel.setOnClickListener(this);
            tv_confirm.setOnClickListener(this);

            // Lets users select and copy the release notes.
            tv_content.setTextIsSelectable(true);

        }
    }

    public void setupData(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
        if (null != infoBean) {
            fileName = SdkUtils.getAppName(mActivity) + "-" + infoBean.versionName+".apk";
            // Only isForce == 1 hides cancel; other values leave it visible.
            if (infoBean.isForce == 1) {
                tv_cancel.setVisibility(GONE);
                v_divider.setVisibility(GONE);
            }
            tv_content.setText(infoBean.versionContent);
            tv_title.setText("发现新版本" + infoBean.versionName);

            // A complete APK from an earlier download means confirm can install without
            // downloading again.
            if (null != isExistsApkFile()) {
                tv_confirm.setText("去安装");
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_cancel.getId()) {
            viewStackManager.showNextView(mActivity);
        } else if (v.getId() == tv_confirm.getId()) {// 确定事件
            // Double taps are dropped, and nothing happens before setupData supplies info. From
            // here the activity's beforeDownloadApk takes over.
            if (!CommonHelper.isFastDoubleClick()) {
                if (null != infoBean) {
                    mActivity.beforeDownloadApk();
                }
            }
        }
    }

    /**
     * Both buttons are disabled while the check is queued. The message is handled on the looper
     * postHandler was bound to when the view was built.
     */
    public void downloadApk() {
        tv_confirm.setEnabled(false);
        tv_cancel.setEnabled(false);

        Message message = Message.obtain();
        message.what = HANDLER_CODE_MD5_CHECK;
        postHandler.sendMessage(message);
    }

    private void installApkGo(File file) {
        // With no expected MD5, the existing file is installed as is. With one, a case-insensitive
        // mismatch leads to a fresh download instead.
        if (!TextUtils.isEmpty(infoBean.fileMd5) && !infoBean.fileMd5.equalsIgnoreCase(CommonUtils.getFileMD5(file))) {
            SdkLogUtils.i(TAG, "APK文件已存在，MD5值校验失败");

            tv_confirm.setEnabled(true);
            tv_cancel.setEnabled(true);
            downloadApkGo();
        } else {
            SdkLogUtils.i(TAG, "APK文件已存在，直接去安装");

            tv_confirm.setEnabled(true);
            tv_cancel.setEnabled(true);
            installApk(file);
        }
    }

    private void downloadApkGo() {
        // Both guards come first. Unmounted storage reports a failure through downloadFail, while
        // a missing connection only shows a toast and leaves the buttons enabled and the progress
        // untouched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folderPath, fileName);

            if (CommonHelper.isNetWorkConneted(mActivity)) {
                downloadRequest(mActivity, infoBean.downloadUrl, infoBean.fileMd5, file, infoBean.isBreakpoint);
            } else {
                SdkLogUtils.i(TAG, "下载失败： 网络连接错误");
                ToastHelper.showShortToast("网络连接错误，请检查网络");
            }
        } else {
            SdkLogUtils.i(TAG, "下载失败： SD卡未正常挂载");
            downloadFail("SD卡未正常挂载");
        }
    }

    /**
     * 下载的底层方法
     */
    private void downloadRequest(final Activity activity, String url, String md5, final File file, boolean breakpoint) {
        // Progress 0 switches the UI into the downloading state: a toast, confirm labelled as
        // downloading, and both buttons disabled.
        downloading(0);   //下载开始时显示下载进度
        OkHttpRequest.download(activity)
                .url(url)
                .retry(2) //两次重试
                .file(file)
                .md5(md5)
                .breakpoint(file.length(), breakpoint)
                .start(new OnDownloadListener() {

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        // Zero progress is skipped because downloading(0) would repeat the start
                        // toast and state change.
                        if (downloadInfo.getDownloadProgress() > 0) {
                            SdkLogUtils.i(TAG, "下载中：" + downloadInfo.getDownloadProgress());

                            downloading(downloadInfo.getDownloadProgress());
                        }
                    }

                    @Override
                    public void onComplete(final DownloadInfo downloadInfo) {
                        // Only a finished download proceeds; otherwise this callback changes
                        // nothing and the UI keeps its last state.
                        if (downloadInfo.isFinish()) {
                            SdkLogUtils.i(TAG, "下载完成：" + downloadInfo.getDownloadProgress());

                            downloading(downloadInfo.getDownloadProgress());
                            // 1000毫秒后再进行安装
                            SdkHandlerUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The file must exist and pass isCompleteApkFile before
                                    // install. Anything else is routed through onError, so the UI
                                    // lands in the failed state with a retry label.
                                    if (downloadInfo.getFile() != null && downloadInfo.getFile().exists() && CommonHelper.isCompleteApkFile(activity, downloadInfo.getFile().getPath())) {
                                        SdkLogUtils.i(TAG, "真正下载完成，开始安装APK文件");

                                        downloadSuccess();
                                        installApk(downloadInfo.getFile());
                                    } else {// 防止其他原因导致的下载异常
                                        onError(downloadInfo, new Exception("安装包文件不存在"));
                                    }
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onError(DownloadInfo downloadInfo, Exception e) {
                        SdkLogUtils.i(TAG, "下载失败：" + e.getMessage());

                        // Resets the bar, re-enables both buttons and relabels confirm to
                        // re-download, so another tap starts over.
                        downloadFail(e.getMessage());
                    }

                    @Override
                    public void onStart(Call call) {
                        SdkLogUtils.i(TAG, "下载开始");
                    }

                    @Override
                    public void onEnd(Call call) {
                        SdkLogUtils.i(TAG, "下载结束");
                    }
                });
    }

    private File isExistsApkFile() {
        File file = new File(folderPath, fileName);
        // Existence alone is not enough: a partial file fails isCompleteApkFile and returns null,
        // which callers treat as no usable APK.
        if (file.exists() && CommonHelper.isCompleteApkFile(mActivity, file.getPath())) {// 检测已经下载好的完整安装文件
            return file;
        }
        return null;
    }

    private void downloadSuccess() {
        ToastHelper.showShortToast("安装包下载成功");
        tv_confirm.setEnabled(true);
        tv_confirm.setText("去安装");
        tv_cancel.setEnabled(true);
        pb_download.setProgress(100);
        tv_progress.setText("下载进度100%");
    }

    private void downloadFail(String errorMsg) {
        ToastHelper.showShortToast("安装包下载失败，请稍后重试\n失败原因：" + errorMsg);
        tv_confirm.setEnabled(true);
        tv_confirm.setText("重新下载");
        tv_cancel.setEnabled(true);
        pb_download.setProgress(0);
        tv_progress.setText("");
    }

    private void downloading(int pro) {
        // Any positive value updates the bar and label; for example, 37 shows 下载进度37%. Zero or
        // less enters the downloading state instead.
        if (pro > 0) {
            pb_download.setProgress(pro);
            tv_progress.setText("下载进度" + pro + "%");
        } else {
            ToastHelper.showShortToast("安装包下载中，请耐心等候");
            tv_confirm.setEnabled(false);
            tv_confirm.setText("下载中");
            tv_cancel.setEnabled(false);
        }
    }

    private void installApk(File file) {
        CommonHelper.installApp(mActivity, file, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a queued MD5 check so it does not run after the view leaves the window.
        postHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that builds the view.
     */
    private Handler postHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reuses a complete APK already on disk, subject to the MD5 check. Otherwise it
                // re-enables the buttons and tries a download, which disables them again once it
                // starts.
                case HANDLER_CODE_MD5_CHECK:
                    File file = isExistsApkFile();
                    if (null != file) {//检测已经下载好的完整安装文件
                        installApkGo(file);
                    } else {
                        tv_confirm.setEnabled(true);
                        tv_cancel.setEnabled(true);
                        downloadApkGo();
                    }
                    break;
            }
        }
    };
}
