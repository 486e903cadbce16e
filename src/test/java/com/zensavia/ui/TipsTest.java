/*
 * Robolectric tests of the tips activity: the real-name tip, the notice text, the upgrade download
 * with its MD5 check and install intent, the storage permission path, and the exit dialog.
 * openTips builds the game's MainActivity, asks DkTipsActivity.openActivity to start the page from
 * it, and startNext returns the page that was started. The static SdkConstants flag is set before
 * the page opens, and it decides which buttons the identity view shows. Upgrade tests serve a real
 * APK from the test server and compare its MD5 with the one given in the UpgradeInfoBean.
 */
package com.zensavia.ui;

import static com.zensavia.SdkTestSupport.click;
import static com.zensavia.SdkTestSupport.events;
import static com.zensavia.SdkTestSupport.startGame;
import static com.zensavia.SdkTestSupport.startNext;
import static com.zensavia.SdkTestSupport.view;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mygame.sword.MainActivity;
import com.zensavia.SdkTestSupport;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.bean.http.UpgradeInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    /**
     * upgrade may be null for no upgrade view, and notice may be null for no notice text.
     */
    private DkTipsActivity openTips(UpgradeInfoBean upgrade, boolean realName, String notice) throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        DkTipsActivity.openActivity(game, upgrade, realName, notice);
        return startNext(DkTipsActivity.class);
    }

    /** A real APK to download: the one this build packaged. */
    private static byte[] apk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = TipsTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    @Test
    public void realNameTipThenNoticeText() throws Exception {
        // With "1" the identity view keeps its cancel button. Cancelling moves on to the notice
        // view, and confirming the notice finishes the page.
        SdkConstants.isShowIdcardClose = "1";
        DkTipsActivity tips = openTips(null, true, "今晚维护");
        assertEquals(View.VISIBLE, tips.getIdentityView().getVisibility());
        click(view(tips, "identityView").findViewById(SdkTestSupport.id("tv_cancel")));
        assertEquals(View.VISIBLE, tips.getNoticeInfoView().getVisibility());
        assertEquals("今晚维护", ((TextView) tips.getNoticeInfoView().findViewById(SdkTestSupport.id("tv_content"))).getText().toString());
        click(tips.getNoticeInfoView().findViewById(SdkTestSupport.id("tv_confirm")));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void realNameTipWithoutCloseOpensIdentifyPage() throws Exception {
        // With "0" the cancel button is gone, so confirm is the only way on, and it opens the
        // identify web page.
        SdkConstants.isShowIdcardClose = "0";
        DkTipsActivity tips = openTips(null, true, null);
        assertEquals(View.GONE, tips.getIdentityView().findViewById(SdkTestSupport.id("tv_cancel")).getVisibility());
        click(tips.getIdentityView().findViewById(SdkTestSupport.id("tv_confirm")));
        assertTrue(startNext(DkWebCenterActivity.class).getIntent().getStringExtra("url").endsWith("web/indentify/index"));
    }

    @Test
    public void upgradeDownloadsChecksAndAsksToInstall() throws Exception {
        byte[] apk = apk();
        rule.server.addFile("/game.apk", apk);
        // Mounted storage and granted permissions let the download start at once, instead of the
        // permission request seen in the next test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The MD5 given here is that of the served bytes, so the check passes; with these
        // arguments the cancel button is hidden.
        DkTipsActivity tips = openTips(new UpgradeInfoBean(rule.server.getBaseUrl() + "/game.apk", SdkTestSupport.md5(apk), "2.0", "修复问题", false, 1), false, null);
        assertEquals(View.GONE, tips.getUpgradeView().findViewById(SdkTestSupport.id("tv_cancel")).getVisibility());
        click(tips.getUpgradeView().findViewById(SdkTestSupport.id("tv_confirm")));
        // A one-slot array lets the lambda store the intent. Each poll takes the next started
        // intent, so any without a MIME type are passed over until the install intent appears.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(tips).getNextStartedActivity()) != null && install[0].getType() != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file Uri's authority is the game's package name plus ".dkprovider".
        assertEquals("com.mygame.sword.dkprovider", install[0].getData().getAuthority());
    }

    @Test
    public void interruptedStorageRequestAsksForThePermissionInsteadOfDownloading() throws Exception {
        // Nothing is granted and storage is not set, so pressing confirm asks for permissions with
        // request code 1.
        DkTipsActivity tips = openTips(new UpgradeInfoBean(rule.server.getBaseUrl() + "/game.apk", "", "2.0", "", false, 0), false, null);
        click(tips.getUpgradeView().findViewById(SdkTestSupport.id("tv_confirm")));
        assertEquals(1, shadowOf(tips).getLastRequestedPermission().requestCode);
        // Empty arrays answer the request the way an interrupted request does. The page then shows
        // a dialog whose content names file storage, rather than starting a download.
        tips.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(SdkTestSupport.id("tv_content"))).getText().toString().contains("文件存储"));
    }

    @Test
    public void wrongMd5GivesErrorToast() throws Exception {
        rule.server.addFile("/game.apk", apk());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A well-formed MD5 that does not match the served file, so the download fails the check.
        DkTipsActivity tips = openTips(new UpgradeInfoBean(rule.server.getBaseUrl() + "/game.apk", "0123456789abcdef0123456789abcdef", "2.0", "", false, 0), false, null);
        click(tips.getUpgradeView().findViewById(SdkTestSupport.id("tv_confirm")));
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while the
        // test waits.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("安装包下载失败"));
        // After the failure the confirm button offers to download again.
        assertEquals("重新下载", ((TextView) tips.getUpgradeView().findViewById(SdkTestSupport.id("tv_confirm"))).getText().toString());
    }

    @Test
    public void exitDialogCallsListenerOrKillsTheApp() throws Exception {
        // exitGame(false) reports "exit" to the game's listener when confirmed and leaves the
        // process alive.
        startGame(false);
        ZensaVia.getInstance().exitGame(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(SdkTestSupport.id("tv_confirm")));
        assertEquals("[exit]", events.toString());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The overload with no argument kills the process on confirm instead.
        ZensaVia.getInstance().exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(SdkTestSupport.id("tv_confirm")));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
