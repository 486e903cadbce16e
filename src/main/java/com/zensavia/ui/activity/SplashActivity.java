/*
 * Splash screen that optionally shows a layout and optionally runs the same permission flow as the
 * launcher activity, then starts the game's main activity by class name. The permission fields are
 * filled by checkPermissionList inside a posted runnable before requestPermission uses them. Every
 * route into the game goes through startEnterGame. That method only acts when isDirectEnterGame is
 * true, and it waits postDelayedTime before startGameActivity launches the game and finishes this
 * screen. A stored "IS_REQUEST_PERMISSIONS" flag skips the system prompt on later launches once a
 * denial was recorded under the ignore setting.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.SpHelper;

public class SplashActivity extends Activity {
    public static final String TAG = "DkSplashActivity";
    /**
     * Request code 21 is the only one handled in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE = 21;
    protected Activity mActivity = this;
    /**
     * Read from SdkConstants when the instance is created. It is the wait between startEnterGame
     * and launching the game, during which the splash layout stays visible.
     */
    protected long postDelayedTime = SdkConstants.SDK_SPLASH_DELAYED_TIME;


    //需要检查的权限
    private String[] checkedPermissions;
    private String permissionsName;
    /**
     * Copied from SdkConstants.SDK_PERMISSION_IGNORE in checkPermissionList. When true, a denied
     * permission still leads into the game.
     */
    private boolean ignorePermissionGranted = false;

    /**
     * 检查并申请一组权限
     *
     * @param permissions
     */
    private void requestPermission(String[] permissions) {
        // Below API 23 permissions are granted at install time, so this goes directly to success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0
            if (checkPermission(permissions)) {
                permissionSuccess(permissions);
            } else {
                //之前申请权限是否已被拒绝
                boolean requestPermissionGranted = SpHelper.getBoolean("IS_REQUEST_PERMISSIONS", false);
                // When a denial was already recorded, it skips the system prompt and goes straight
                // to the failure path.
                if (requestPermissionGranted) {
                    permissionFail(permissions);
                } else {
                    // 触发权限申请
                    requestPermissions(permissions, REQUEST_CODE);
                }
            }
        } else {
            permissionSuccess(permissions);
        }

    }

    /**
     * 检查一组权限是否都通过
     *
     * @param permissions
     * @return
     */
    private boolean checkPermission(String[] permissions) {
        // Starts true, so an empty list or a pre-M device reports all granted.
        boolean checkResult = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0
            for (String permission : permissions) {
                int permissionStatus = checkSelfPermission(permission);
                // 检查是否需要申请权限
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    checkResult = false;
                    // The first permission not granted decides the result, so the loop stops
                    // there.
                    break;
                }
            }
        }
        return checkResult;
    }

    /**
     * 权限检测通过
     *
     * @param permissions
     */
    private void permissionSuccess(String[] permissions) {
        startEnterGame();
    }

    /**
     * 权限检测失败
     *
     * @param permissions
     */
    private void permissionFail(String[] permissions) {
        if (ignorePermissionGranted) {
            startEnterGame();//开启游戏界面
        } else {
            String permissionsNameS;
            // Without configured names, the generic message is shown instead of one listing them.
            if (TextUtils.isEmpty(permissionsName)) {
                permissionsNameS = "当前应用缺少必要权限。请点击“设置”-“权限”-打开所需权限。";
            } else {
                permissionsNameS = "当前应用缺少必要权限：" + permissionsName + "。请点击“设置”-“权限”-打开所需权限。";
            }
            DialogHelper.showPermissionDialog(SplashActivity.this, permissionsNameS, true);
        }
    }


    /**
     * 权限申请的回调结果
     *
     * @param requestCode  请求码
     * @param permissions  所请求权限的数组
     * @param grantResults 所请求权限对应的结果，成功和失败
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0
                //被打断或取消时结果为空，按未授权处理
                if (grantResults.length == 0) {
                    // An interrupted or cancelled request gives an empty result. It is handled as
                    // a denial and returns before the flag write.
                    permissionFail(permissions);
                    return;
                }
                boolean isSuccess;
                // A single non-granted entry fails all of them. With [GRANTED, GRANTED] the loop
                // ends and permissionSuccess runs.
                for (int grantResult : grantResults) {
                    isSuccess = grantResult == PackageManager.PERMISSION_GRANTED;
                    if (!isSuccess) {
                        permissionFail(permissions);
                        if (ignorePermissionGranted) {
                            // Only persisted when ignoring denials. With ignorePermissionGranted
                            // false, later launches prompt again.
                            SpHelper.putBoolean("IS_REQUEST_PERMISSIONS", true);
                        }
                        return;
                    }
                }
                permissionSuccess(permissions);
            } else {
                permissionSuccess(permissions);
            }
        }
    }

    private void checkPermissionList() {
        String permission = SdkConstants.SDK_PERMISSION;
        if (!TextUtils.isEmpty(permission)) {
            // Splits on a literal pipe (escaped for the regex). An empty constant leaves
            // checkedPermissions null, which onCreate treats as nothing to request.
            checkedPermissions = permission.split("\\|");
        }
        permissionsName = SdkConstants.SDK_PERMISSION_NAME;
        ignorePermissionGranted = SdkConstants.SDK_PERMISSION_IGNORE;
    }

    /**
     * 取消按钮的退场动画
     **/
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero animations remove the transition on both start and finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * 是否显示启动页面
     *
     * @return
     */
    public boolean isShowLayout() {
        return SdkConstants.SDK_SPLASH_SHOW_LAYOUT;
    }

    /**
     * 是否直接进入游戏
     * @return
     */
    public boolean isDirectEnterGame() {
        // Always true here. When false, startEnterGame does nothing and the splash stays on
        // screen.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher intent arriving while this is not the task root closes the new instance
        // before any layout or permission work.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        if (isShowLayout()) {
            // The layout is looked up by resource name through ResourcesUtils and is only inflated
            // when isShowLayout is true.
            setContentView(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_splash"));
        }
        // When the permission step is disabled, the game starts right away, still after
        // postDelayedTime.
        if (SdkConstants.SDK_SPLASH_OPEN_PERMISSION) {
            // checkPermissionList must run inside the runnable before requestPermission, because
            // it fills the fields that method relies on.
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {//權限
                    checkPermissionList();
                    if (checkedPermissions != null) {
                        requestPermission(checkedPermissions);
                    } else {
                        startEnterGame();
                    }
                }
            }, 100);
        } else {
            startEnterGame();
        }
    }

    /**
     * 开启游戏启动页面
     */
    private void startEnterGame() {
        if (isDirectEnterGame()) {
            // Each path into the game waits postDelayedTime here. The wait is in addition to the
            // delay of 100 used for the permission step.
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGameActivity();
                }
            }, postDelayedTime);
        }
    }

    private void startGameActivity() {
        try {
            SdkLogUtils.i(TAG, "startGameActivity");
            String classPath = "com.mygame.sword.MainActivity";

            // A failure to load or start the class is only logged, and the splash stays open.
            Class<?> cls = Class.forName(classPath);
            SdkLogUtils.i(TAG, "GAME_ACTIVITY：" + cls);
            Intent intent = new Intent(mActivity, cls);
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

}
