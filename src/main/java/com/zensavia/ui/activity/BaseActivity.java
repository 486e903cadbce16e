/*
 * Base activity for SDK screens: subclasses supply setTitle and inherit non-web link handling,
 * WebView teardown, batched runtime permission requests, a shared loading dialog, and no
 * transitions on start or finish. Permission outcomes arrive through permissionSuccess and
 * permissionFail, which subclasses override. By default a failure shows a dialog with the tips
 * from the latest request.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.ToastHelper;

/**
 * SDK页面基类：标题、网页跳转、权限申请、加载框
 */
public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    /**
     * Set in onCreate, so it is null before then.
     */
    protected Activity mActivity;
    /**
     * Kept from the latest requestPermission call, so the failure dialog shows that request's
     * text.
     */
    private String permissionTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    public abstract void setTitle(String title);

    /**
     * http(s)在网页内打开，其他协议（支付、QQ等）交给系统
     *
     * @return true：已交给系统处理
     */
    public boolean checkWebJump(String url) {
        // Null and http(s) URLs return false, which leaves loading to the web view.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // If no app handles the scheme, a toast is shown, but true is still returned so the
            // web view does not try to load it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            ToastHelper.s(ToastHelper.TOAST_OPEN_WEB_FAIL);
        }
        return true;
    }

    public void webViewOnDestory(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            // Blanks the page and clears history, then detaches the view from its parent before
            // destroy, since a WebView should leave the hierarchy before it is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /**
     * 检查并申请一组权限，被拒绝时提示去设置中打开
     */
    protected void requestPermission(String[] permissions, String tips, int requestCode) {
        permissionTips = tips;
        // Below API 23 permissions are granted at install, so success is reported at once without
        // a request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermission(permissions)) {
            permissionSuccess(permissions, requestCode);
        } else {
            requestPermissions(permissions, requestCode);
        }
    }

    private boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; all of them must be held for success.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //被打断或取消时结果为空，按未授权处理
        if (grantResults.length == 0) {
            permissionFail(permissions, requestCode);
            return;
        }
        // A single denial fails the whole request.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionFail(permissions, requestCode);
                return;
            }
        }
        permissionSuccess(permissions, requestCode);
    }

    protected void permissionSuccess(String[] permissions, int requestCode) {
        SdkLogUtils.i(TAG, "permissionSuccess：" + requestCode);
    }

    protected void permissionFail(String[] permissions, int requestCode) {
        DialogHelper.showPermissionDialog(this, permissionTips, false);
    }

    public boolean isDialogShowing() {
        return LoadingDialogHelper.isDialogShowing();
    }

    public void showLoadingDialog(boolean cancelable) {
        LoadingDialogHelper.showLoadingDialog(this, cancelable);
    }

    public void dismissLoadingDialog() {
        LoadingDialogHelper.dismissLoadingDialog();
    }

    /**
     * 取消页面切换动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0 for both animations turns the transition off; it must follow the start or
        // finish call to take effect.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
