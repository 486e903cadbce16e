/*
 * Drives the screens before the game. SplashActivity waits SDK_SPLASH_DELAYED_TIME and then starts
 * MainActivity, whose init calls the server. The splash can first request the permission in
 * SDK_PERMISSION, and PermissionActivity forwards to the splash. Static SdkConstants fields choose
 * the path each test takes. The main looper is paused, so each test advances it with idleFor for
 * the delays it needs.
 */
package com.zensavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mygame.sword.MainActivity;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.PermissionActivity;
import com.zensavia.ui.activity.SplashActivity;
import com.zensavia.ui.helper.SpHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    /**
     * SdkConstants fields are static and persist between tests in this class, so the two switches
     * are turned off after each test.
     */
    @After
    public void tearDown() {
        SdkConstants.SDK_SPLASH_OPEN_PERMISSION = false;
        SdkConstants.SDK_PERMISSION_IGNORE = false;
    }

    @Test
    public void splashStartsGameWhichInitsAgainstServerAndOpensLogin() throws Exception {
        // These server fields are set before the splash runs so that the startup reply carries
        // them. The asserts below find them again in SdkConstants and SpHelper.
        rule.server.notice = "维护公告";
        rule.server.helpQq = "800800";
        rule.server.upgradeInfo = new JSONObject().put("downloadUrl", "http://127.0.0.1:18080/game.apk").put("isForce", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing by exactly the splash delay runs the delayed start of MainActivity.
        // Robolectric only records started intents, so startNext creates the activity as Android
        // would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConstants.SDK_SPLASH_DELAYED_TIME));
        SdkTestSupport.startNext(MainActivity.class);
        SdkTestSupport.waitFor(() -> Sdk.getInstance().isInitSuccess());

        assertTrue(rule.server.paths().contains("system/startup"));
        // The interval taken from the startup reply stays under 10000 ms either way, because the
        // server runs on the same machine.
        assertTrue(Math.abs(SdkConstants.SERVER_TIME_INTERVAL) < 10000);
        assertEquals("维护公告", SdkConstants.noticeInfo);
        assertEquals(1, SdkConstants.upgradeInfo.isForce);
        assertEquals("800800", SpHelper.getString("CONTACT_INFO", ""));
        // A successful startup leaves status 1 in preferences, and the help contact is stored
        // under CONTACT_INFO.
        assertEquals(1, SpHelper.getInteger("STARTUP_STATUS", 0));
        // the game logs in once init succeeds
        assertNotNull(SdkTestSupport.startNext(DkLoginActivity.class));
    }

    @Test
    public void refusedSplashPermissionShowsDialogOrSkipsWhenIgnored() throws Exception {
        // With the switch on and one permission listed, the splash requests it with request code
        // 21.
        SdkConstants.SDK_SPLASH_OPEN_PERMISSION = true;
        SdkConstants.SDK_PERMISSION = "android.permission.READ_PHONE_STATE";
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(21, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // onRequestPermissionsResult directly.
        splash.onRequestPermissionsResult(21, permissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        // A new splash with the ignore switch on takes the same denial as a pass, and after its
        // delay it starts MainActivity.
        SdkConstants.SDK_PERMISSION_IGNORE = true;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        splash.onRequestPermissionsResult(21, permissions, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConstants.SDK_SPLASH_DELAYED_TIME));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPermissionListGoesStraightOn() {
        SdkConstants.SDK_SPLASH_OPEN_PERMISSION = true;
        // An empty permission list leaves nothing to request. The splash goes on after its delay,
        // and the extra 200 ms covers its start.
        SdkConstants.SDK_PERMISSION = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 + SdkConstants.SDK_SPLASH_DELAYED_TIME));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // With the same empty list, PermissionActivity starts the splash straight away.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionActivityWithGrantedPermissionsStartsSplash() {
        // The permission is granted on the shadow application, so PermissionActivity has nothing
        // to ask: it starts the splash and finishes itself.
        SdkConstants.SDK_PERMISSION = "android.permission.READ_PHONE_STATE";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SplashActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }
}
