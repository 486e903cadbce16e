/*
 * Builds the SDK's modal dialogs from styles, layouts and view ids looked up by name at runtime.
 * showCallbackTipsDialog (one button) and showCallbackOperationDialog (confirm plus an optional
 * cancel) do the building. The other public methods are presets that fix the title, button text
 * and content gravity, and pass a callback that dismisses the dialog and, for some, exits the app
 * or opens the app's settings. Building is posted through SdkHandlerUtils.runOnUiThread and
 * skipped when the activity is null or finishing. Back and outside touches never close these
 * dialogs, so a button callback has to call dismiss. rotaAnimation supplies the endless spinner
 * that LoadingDialogHelper uses.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.callback.DialogCancelCallback;
import com.zensavia.sdk.core.callback.DialogSureCallback;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;

/**
 * 弹框逻辑帮助类
 */
@NotProguard
public class DialogHelper {

    /**
     * Returns a new animation on each call that turns a view about its own centre (pivots at 0.5
     * of its width and height) from 0 to 355 degrees. Each turn takes 1000 ms at constant speed
     * and then restarts, without end, so the caller must stop it with clearAnimation, as
     * LoadingDialogHelper.dismissLoadingDialog does.
     */
    public static Animation rotaAnimation() {
        // 创建旋转动画对象
        RotateAnimation rotateAnimation = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画参数
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 动画时长
        rotateAnimation.setDuration(1000);
        // 循环次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 开始时间
        rotateAnimation.setStartOffset(0);
        // 重复模式
        rotateAnimation.setRepeatMode(Animation.RESTART);

        return rotateAnimation;
    }

    /**
     * 显示回调提示弹框
     * @param activity
     * @param title
     * @param content
     * @param sureName
     * @param gravity
     * @param callback
     */
    public static void showCallbackTipsDialog(Activity activity, String title, String content, String sureName, int gravity, DialogSureCallback callback) {
        // Checked before posting, because the activity is captured and used later on the UI
        // thread. A null or finishing activity means no dialog is built and the callback is never
        // called.
        if (activity != null && !activity.isFinishing()) {
            SdkHandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call creates a new Dialog and caches nothing, so two calls show two
                    // stacked dialogs. The style, layout and view ids are resolved by name, so
                    // these names must match resources packaged with the app.
                    Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                    View customView = LayoutInflater.from(activity).inflate(ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_tips"), null);
                    TextView tvTitle = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_title"));
                    TextView tvContent = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_content"));
                    TextView tvConfirm = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_confirm"));
                    // 标题
                    if (TextUtils.isEmpty(title)) {
                        // A null or empty title falls back to the default heading.
                        tvTitle.setText("温馨提示");
                    } else {
                        tvTitle.setText(title);
                    }

                    // 内容
                    tvContent.setText(content);
                    // Gravity affects only the content text. For example, showIndulgeDialog passes
                    // Gravity.CENTER, while the other presets pass LEFT | CENTER_VERTICAL for
                    // left-aligned, vertically centred text.
                    tvContent.setGravity(gravity);

                    // 确认
                    if (TextUtils.isEmpty(sureName)) {
                        // Presets pass "" as sureName to get this default label.
                        tvConfirm.setText("知道了");
                    } else {
                        tvConfirm.setText(sureName);
                    }
                    // The click does not dismiss by itself; the callback receives the dialog and
                    // must dismiss it. With a null callback the button does nothing, and since the
                    // dialog cannot be cancelled it stays on screen.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onSure(dialog);
                            }
                        }
                    });
                    dialog.setContentView(customView);
                    // With Back and outside touches blocked, the button is the only way to close
                    // the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * 显示紧急公告弹框【只有一个确定按钮，也是退出游戏】
     * @param activity
     * @param content
     */
    public static void showEmergencyDialog(Activity activity, String content) {
        // Null or empty content shows nothing, so an absent notice produces no dialog.
        if (content != null && !TextUtils.isEmpty(content)) {
            showCallbackTipsDialog(activity, "紧急通告", content, "退出游戏", Gravity.LEFT | Gravity.CENTER_VERTICAL, new DialogSureCallback() {
                @Override
                public void onSure(Dialog dialog) {
                    // Dismissed before exiting so the window is released before the app manager
                    // closes the app.
                    dialog.dismiss();
                    // The notice's only button leads out of the app.
                    SdkAppManagerUtils.getAppManager().exitApp();
                }
            });
        }
    }

    /**
     * 显示初始化报错弹框
     * @param activity
     * @param content
     */
    public static void showInitErrorDialog(Activity activity, String content) {
        // Passing "" as the button name selects the default label in showCallbackTipsDialog. The
        // callback only dismisses.
        showCallbackTipsDialog(activity, "温馨提示", content, "", Gravity.LEFT | Gravity.CENTER_VERTICAL, new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示防沉迷弹框
     * @param activity
     * @param content
     */
    public static void showIndulgeDialog(Activity activity, String content) {
        // Centres the content text, unlike the other presets, and gives the default button a plain
        // dismiss.
        showCallbackTipsDialog(activity, "防沉迷提示", content, "", Gravity.CENTER, new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示调试弹框
     * @param activity
     */
    public static void showDebugDialog(Activity activity) {
        // Fixed warning text; the only action is to dismiss.
        showCallbackTipsDialog(activity, "温馨提示", "当前apk版本为debug版本，请切记在上线前将版本调整为release版本。", "", Gravity.LEFT | Gravity.CENTER_VERTICAL, new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示回调操作弹框
     * @param activity
     * @param title
     * @param content
     * @param cancelName
     * @param sureName
     * @param gravity
     * @param hideCancel 是否隐藏取消按钮
     * @param sureCallback
     * @param cancelCallback
     */
    public static void showCallbackOperationDialog(Activity activity, String title, String content, String cancelName, String sureName, int gravity, boolean hideCancel, DialogSureCallback sureCallback, DialogCancelCallback cancelCallback) {
        // Same guard as showCallbackTipsDialog: a null or finishing activity means no dialog and
        // no callbacks.
        if (activity != null && !activity.isFinishing()) {
            SdkHandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This uses the same style as the tips dialog, but the operation layout, which
                    // also holds a cancel button and a divider.
                    Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                    View customView = LayoutInflater.from(activity).inflate(ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_operation"), null);
                    TextView tvTitle = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_title"));
                    TextView tvContent = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_content"));
                    TextView tvCancel = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_cancel"));
                    // This is the divider between the two buttons. It is hidden together with
                    // cancel so the confirm button stands alone.
                    View vDivider = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "v_divider"));
                    TextView tvConfirm = customView.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_confirm"));
                    // 标题
                    if (TextUtils.isEmpty(title)) {
                        tvTitle.setText("温馨提示");
                    } else {
                        tvTitle.setText(title);
                    }

                    // 内容
                    tvContent.setText(content);
                    tvContent.setGravity(gravity);

                    // 确认
                    if (TextUtils.isEmpty(sureName)) {
                        // Default confirm label when sureName is null or empty.
                        tvConfirm.setText("确认");
                    } else {
                        tvConfirm.setText(sureName);
                    }
                    // 取消
                    if (hideCancel) {
                        // With hideCancel true, the cancel button gets neither text nor a
                        // listener, so cancelName and cancelCallback are ignored.
                        tvCancel.setVisibility(View.GONE);
                        vDivider.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(cancelName)) {
                            tvCancel.setText("取消");
                        } else {
                            tvCancel.setText(cancelName);
                        }
                        // As with confirm, the cancel callback must dismiss the dialog itself; a
                        // null cancelCallback leaves the dialog open.
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cancelCallback != null) {
                                    cancelCallback.onCancel(dialog);
                                }
                            }
                        });
                    }

                    // 确认
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sureCallback != null) {
                                sureCallback.onSure(dialog);
                            }
                        }
                    });
                    dialog.setContentView(customView);
                    // Back and outside touches are blocked, so only the two buttons close the
                    // dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }
    }


    /**
     * 退出游戏
     * @param activity
     * @param directExit
     * @param exitListener
     */
    public static void showExitGameDialog(Activity activity, boolean directExit, ExitGameListener exitListener) {
        // Both button labels are given explicitly, and cancel only dismisses the dialog.
        showCallbackOperationDialog(activity, "温馨提示", "是否退出游戏？", "取消", "确认", Gravity.CENTER, false, new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
                // With directExit false and a listener set, listener.onExit runs and the app keeps
                // running. With directExit true, or with no listener, the app manager exits the
                // app.
                if (directExit || exitListener == null) {
                    SdkAppManagerUtils.getAppManager().exitApp();
                } else {
                    exitListener.onExit();
                }
            }
        }, new DialogCancelCallback() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示权限申请弹框
     * @param activity
     * @param content
     * @param isExit 是否退出app
     */
    public static void showPermissionDialog(Activity activity, String content, boolean isExit) {
        // hideCancel is true, so the null cancel callback is never used and the dialog has only
        // the settings button.
        showCallbackOperationDialog(activity, "温馨提示", content, "", "设置", Gravity.LEFT | Gravity.CENTER_VERTICAL, true, new DialogSureCallback() {
            @Override
            public void onSure(Dialog dialog) {
                // Launches the app's settings screen before dismissing, using the captured
                // activity.
                CommonHelper.launchAppDetailsSettings(activity);
                dialog.dismiss();
                if (isExit) {
                    // When isExit is set, the app exits 1000 ms after the settings screen has been
                    // launched, not at once.
                    SdkHandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SdkAppManagerUtils.getAppManager().exitApp();
                        }
                    }, 1000L);
                }
            }
        }, null);
    }

}
