/*
 * Shows and hides one loading dialog with a spinning image, held in static fields so any caller
 * can dismiss what another showed. showLoadingDialog discards any visible dialog, builds a new one
 * through init and shows it. dismissLoadingDialog stops the spin, dismisses the dialog and clears
 * both fields. Errors in either are logged and swallowed.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * SDK加载弹框
 */
@NotProguard
public class LoadingDialogHelper {

    /**
     * Shared by all callers. It is null when nothing has been built or after a dismiss.
     */
    private static Dialog dialog;
    private static ImageView iv_circle;

    /**
     * Leaves dialog null when the activity is null or finishing, which makes showLoadingDialog
     * show nothing.
     */
    private static void init(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgClose"));
            View customView = LayoutInflater.from(activity).inflate(ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_loading"), null);
            iv_circle = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "iv_circle"));
            // Cancelable is set later by showLoadingDialog, per call, not here.
            dialog.setCanceledOnTouchOutside(false);
            // 旋转动画
            iv_circle.startAnimation(DialogHelper.rotaAnimation());
            dialog.setContentView(customView);
        }
    }

    public static boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public static void showLoadingDialog(Activity activity, boolean cancelable) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the old dialog was not showing, so init always builds a new one
            // bound to the given activity.
            dialog = null;
            init(activity);
            if (dialog != null && !dialog.isShowing()) {
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    public static void dismissLoadingDialog() {
        try {
            // A dialog that was built but is no longer showing, for example one closed by Back
            // when cancelable, stays in the fields until the next showLoadingDialog replaces it.
            if (dialog != null && dialog.isShowing()) {
                // 关闭旋转动画
                iv_circle.clearAnimation();
                iv_circle = null;
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }
}
