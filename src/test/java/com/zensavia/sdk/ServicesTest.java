/*
 * Drives the SDK's services under Robolectric against a local fake backend that the rule supplies.
 * The tests cover several paths: OAID and device-id callbacks, lifecycle events reaching every
 * registered activity callback, and the init/login/logout result callbacks. They also cover
 * channel values taken from an agent string or an APK zip comment, application proxies,
 * uncaught-crash reporting, and error, event and action log posts. Most tests start the game's
 * MainActivity through SdkTestSupport, then read back what the ZensaVia and Sdk singletons report
 * or what the captured HTTP requests carried.
 */
package com.zensavia.sdk;

import static com.zensavia.SdkTestSupport.captureRequests;
import static com.zensavia.SdkTestSupport.form;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mygame.sword.MainActivity;
import com.zensavia.SdkTestSupport;
import com.zensavia.plugin.BuglyConstants;
import com.zensavia.plugin.TTHUMEConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.CrashReportCallback;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.helper.InitConfigHelper;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.CrashUtils;
import com.zensavia.ui.helper.OaidHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The rule supplies rule.server, the fake backend that tests add accounts to and that serves
     * the SDK's requests.
     */
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();
    /**
     * Robolectric's application; the channel test checks that the SDK hands back this same
     * instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void oaidAndDeviceIdReachTheirCallbacks() throws Exception {
        // Copy-on-write because the callbacks may append from worker threads while waitFor polls
        // the list on the test thread.
        List<String> results = new CopyOnWriteArrayList<>();
        // Each callback packs all its arguments into one string, so a single contains check
        // matches every argument at once.
        ZensaVia.getInstance().setOaidInfoCallback((code, isLimited, oaid) -> results.add("oaid:" + code + ":" + isLimited + ":" + oaid));
        ZensaVia.getInstance().setDeviceIdCallback(deviceId -> results.add("device:" + deviceId));
        OaidHelper.init(app, true);
        // The OAID result arrives asynchronously after OaidHelper.init, so the test polls until
        // the exact expected string is present.
        waitFor(() -> results.contains("oaid:1008612:false:"));
        // Starting the game should fire the device-id callback; the expected id is read from
        // SdkConstants.deviceBean after the start, so it must equal the id that start produced.
        SdkTestSupport.startGame(false);
        assertTrue(results.contains("device:" + SdkConstants.deviceBean.getDevice_id()));
    }

    @Test
    public void lifecycleReachesEveryActivityCallback() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        // Two callbacks, a and b, are registered; the final asserts need both to see every event,
        // which shows that setActivityCallback adds a callback rather than replacing the last one.
        for (String name : new String[]{"a", "b"}) {
            Sdk.getInstance().setActivityCallback(new DkActivityCallback() {
                public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add(name + ":result" + requestCode); }
                public void onBackPressed() { calls.add(name + ":back"); }
                public void onCreate(Bundle savedInstanceState) { calls.add(name + ":create"); }
                public void onStart() { calls.add(name + ":start"); }
                public void onPause() { calls.add(name + ":pause"); }
                public void onResume() { calls.add(name + ":resume"); }
                public void onNewIntent(Intent intent) { calls.add(name + ":newIntent"); }
                public void onStop() { calls.add(name + ":stop"); }
                public void onDestroy() { calls.add(name + ":destroy"); }
                public void onRestart() { calls.add(name + ":restart"); }
                public void onConfigurationChanged(Configuration newConfig) { calls.add(name + ":config"); }
            });
        }
        ActivityController<MainActivity> game = SdkTestSupport.startGame(false);
        // Walks the activity through pause, stop, restart, start, resume and a new intent so each
        // matching hook fires at least once.
        game.pause().stop().restart().start().resume().newIntent(new Intent());
        game.configurationChange(new Configuration(app.getResources().getConfiguration()));
        Intent request = new Intent(app, MainActivity.class);
        // Request code 7, delivered back by receiveResult, must reach onActivityResult and be
        // recorded as result7.
        game.get().startActivityForResult(request, 7);
        shadowOf(game.get()).receiveResult(request, 0, null);
        // The back press goes through ZensaVia, not the activity, so it checks that the SDK
        // forwards it to each callback.
        ZensaVia.getInstance().onBackPressed();
        game.pause().stop().destroy();
        for (String name : new String[]{"a", "b"}) {
            // Only presence is checked, not order or count, because calls from both callbacks
            // interleave in one list.
            for (String call : new String[]{"create", "start", "resume", "pause", "stop", "restart", "newIntent", "config", "result7", "back", "destroy"}) {
                assertTrue(name + ":" + call, calls.contains(name + ":" + call));
            }
        }
    }

    @Test
    public void resultCallbacksGetEachResult() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        // Only three callback methods are overridden, and the final assert expects exactly these
        // three entries in this order.
        Sdk.getInstance().setDkResultCallback(new DkResultCallback() {
            @Override
            public void initSuccess() {
                results.add("init");
            }

            @Override
            public void loginSuccess(UserInfo userInfo) {
                results.add("login:" + userInfo.userId);
            }

            @Override
            public void logoutSuccess() {
                results.add("logout");
            }
        });
        rule.server.addAccount("player01", "pass1234", null);
        SdkTestSupport.loginAs("player01", "pass1234");
        ZensaVia.getInstance().logout();
        waitFor(() -> results.contains("logout"));
        // The exact list allows init once, login with the fake server's user id 100001, then
        // logout, and no repeats.
        assertEquals("[init, login:100001, logout]", results.toString());
    }

    @Test
    public void channelValuesComeFromMetaDataConfigAndAgent() throws Exception {
        MainActivity game = SdkTestSupport.startGame(false).get();
        // Before any agent is set, the current channel is 1 and the logic channel is 0.
        assertEquals(1, ZensaVia.getInstance().getCurrentChannel());
        assertEquals(0, ZensaVia.getInstance().getLogicChannel());
        // Worked example: the agent zv_sword_23 must give logic channel 23, its numeric segment.
        Sdk.getInstance().setChannelAgent("zv_sword_23");
        assertEquals(23, ZensaVia.getInstance().getLogicChannel());
        assertEquals("zensavia-1.1.9", ZensaVia.getInstance().getSdkVersion());
        assertSame(game, ZensaVia.getInstance().getActivity());
        assertSame(app, ZensaVia.getInstance().getApplication());
    }

    @Test
    public void applicationProxiesStartBuglyAndHume() throws Exception {
        // A temp APK with one empty classes.dex entry whose zip comment carries the channel agent;
        // pointing sourceDir at it makes the SDK read the agent from the package file.
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("sword_zv_12_ab_cd");
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        // The TTHUME flag must be on before that proxy's onAppCreate runs.
        TTHUMEConstants.TTHUME_SDK_USE = true;
        Bundle metaData = new Bundle();
        // Proxy names are comma-separated and start with a dot; both must resolve, since exactly
        // two proxies are expected.
        metaData.putString("DK_APPLICATION_PROXY_NAME", ".BuglyAppProxy,.TTHUMEAppProxy");
        List<DkApplicationProxy> proxies = new ArrayList<>();
        // loadApplicationProxies fills the list passed to it rather than returning a new one.
        InitConfigHelper.loadApplicationProxies(metaData, proxies);
        assertEquals(2, proxies.size());
        for (DkApplicationProxy proxy : proxies) {
            // Calls each proxy as the Application would at startup.
            proxy.onAppCreate(app);
        }
        // The Bugly proxy must have started CrashReport with the configured app id.
        assertEquals(BuglyConstants.BUGLY_APP_ID, CrashReport.getAppId());
        // Worked example: the zip comment sword_zv_12_ab_cd must become sword_zv_12-ab-cd, with
        // the underscores after the third segment turned into hyphens, and its 12 must become the
        // logic channel.
        assertEquals("sword_zv_12-ab-cd", Sdk.getInstance().getThirdChannelAgent());
        assertEquals(12, ZensaVia.getInstance().getLogicChannel());
    }

    @Test
    public void uncaughtCrashIsReportedAsErrorLog() throws Exception {
        // Requests are captured before the crash so the report's form can be read back.
        List<Request> requests = captureRequests();
        CrashUtils.init(app, new CrashReportCallback());
        // A thread that dies with an uncaught exception should reach the handler that
        // CrashUtils.init installs.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // join makes sure the thread has died and the handler has been entered before the test
        // waits for the post.
        thread.join();
        waitFor(() -> !requests.isEmpty());
        Map<String, String> form = form(requests.get(0));
        assertTrue(form.get("errorMsg").contains("IllegalStateException: boom"));
        // remarks carries the fixed crash-report tag made from CP_REPORT, BUG_REPORT and a label.
        assertEquals("CP_REPORT#BUG_REPORT#闪退日志上报", form.get("remarks"));
    }

    @Test
    public void errorEventAndActionLogsArePostedToLogHosts() throws Exception {
        // The game is started before capture begins, so startup traffic is not counted among the
        // three expected posts.
        SdkTestSupport.startGame(false);
        List<Request> requests = captureRequests();
        ZensaVia.getInstance().reportErrorLog("tag", "msg", "type", "stack");
        // The first event is sent with reporting switched on; the second follows isOpenEventReport
        // being set to "0". With exactly three posts expected (error, one event, action), the
        // second event must be dropped.
        SdkConstants.SDK_OPEN_EVENT_REPORT = true;
        EventHelper.reportEvent("进入游戏");
        SdkConstants.isOpenEventReport = "0";
        EventHelper.reportEvent("不上报");
        DkDefault.reportActionLog("bugly", "init");
        waitFor(() -> requests.size() == 3);
        // the three posts run on the pool: taken by URL, not by order
        Map<String, Request> byUrl = new java.util.HashMap<>();
        for (Request request : requests) {
            byUrl.put(request.url().toString(), request);
        }

        // reportErrorLog maps its four arguments onto form fields: tag to errorMsg, msg to
        // errorCode, type prefixed with CP_REPORT# to remarks, and stack to requestUrl.
        Map<String, String> error = form(byUrl.get("https://log.sdk.example/gamelog/?app_id=app1001"));
        assertEquals("tag", error.get("errorMsg"));
        assertEquals("msg", error.get("errorCode"));
        assertEquals("CP_REPORT#type", error.get("remarks"));
        assertEquals("stack", error.get("requestUrl"));
        // The other field is a JSON object that repeats the app id also sent as a query parameter.
        assertEquals("app1001", new org.json.JSONObject(error.get("other")).getString("app_id"));
        assertEquals("进入游戏", form(byUrl.get("https://log.sdk.example/eventlog/?app_id=app1001")).get("eventName"));
        // reportActionLog posts to the 3sdk path with its second argument as actionName.
        assertEquals("init", form(byUrl.get("https://log.sdk.example/3sdk/?app_id=app1001")).get("actionName"));
    }
}
