package com.zensavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mygame.sword.MainActivity;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.QueryUserInfoListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.config.HttpConfig;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standin.platform.PlatformServer;

/**
 * Test helpers: the stand-in server the example config points at, the game's results as events, waiting on the
 * paused main looper, and starting the activity that another one started.
 */
public final class SdkTestSupport {

    /** The game's results since the game was started. */
    public static List<String> events;

    private SdkTestSupport() {
    }

    /** The stand-in on the example's port, its public key handed to the SDK; stopped after each test. */
    public static class ServerRule extends ExternalResource {
        public PlatformServer server;

        @Override
        protected void before() throws Exception {
            // Runs before the server starts, so the SDK singletons hold nothing from the last
            // test's application.
            resetSdk();
            // Uses the SDK's own client id and key, on the default port the example config points
            // at.
            server = new PlatformServer(PlatformServer.DEFAULT_PORT, SdkConstants.DK_CLIENTID, SdkConstants.DK_CLIENTKEY).start();
            // Answers are verified with this key, so it is replaced by the key of the server just
            // started.
            SdkConstants.RSA_PUBLIC_KEY = server.getPublicKey();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * The SDK keeps its state in singletons, and Robolectric keeps them from one test to the next in a class while it
     * gives each test a new application: forget what belongs to the last test's application and activities.
     */
    public static void resetSdk() throws Exception {
        Sdk.getInstance().setInitSuccess(false);
        LoginHelper.clearLogin();
        // Undoes captureRequests by restoring the SDK's saved config. Otherwise the capturing
        // client would keep answering the next test's requests.
        if (sdkHttpConfig != null) {
            setHttpConfig(sdkHttpConfig);
        }
        // The view stacks keep views made in the last test's activities.
        com.zensavia.ui.view.login.ViewStackManager.getInstance().clear();
        com.zensavia.ui.view.tips.TipsViewStackManager.getInstance().clear();
        ((java.util.Map<?, ?>) field(com.zensavia.sdk.plugin.PluginFactory.getInstance(), "loadedPlugins")).clear();
        ((List<?>) field(com.zensavia.sdk.utils.SdkAppManagerUtils.getAppManager(), "activityStack")).clear();
        // Nulling the static instance drops the object built for the last application.
        for (Class<?> type : new Class<?>[]{com.zensavia.ui.view.floatview.FloatViewManager.class, com.zensavia.ui.view.floatview.FloatView.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The cached SharedPreferences belong to the last application.
        for (Class<?> type : new Class<?>[]{com.zensavia.ui.helper.SpHelper.class, com.zensavia.ui.helper.SpBigHelper.class}) {
            Field preferences = type.getDeclaredField("mSharedPreferences");
            preferences.setAccessible(true);
            preferences.set(null, null);
        }
    }

    /** Loads a test plugin of this type, as a repack listing it would. */
    @SuppressWarnings("unchecked")
    public static void loadPlugin(int type) throws Exception {
        ((java.util.Map<Integer, java.util.ArrayList<com.zensavia.sdk.plugin.impl.IPlugin>>) field(com.zensavia.sdk.plugin.PluginFactory.getInstance(), "loadedPlugins"))
                .put(type, new java.util.ArrayList<>(java.util.Collections.singletonList(new TestChannelPlugin())));
    }

    /**
     * getDeclaredField sees only fields declared on the runtime class itself, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The md5 of these bytes, as 32 lowercase hex digits. */
    public static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            // b & 0xff turns the signed byte into 0..255, so each byte gives exactly two digits.
            // For example, byte -1 becomes 255, which is written "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall time, checked only between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the paused main looper by 100 ms of its clock. It then sleeps 20
            // ms so HTTP threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Creates the activity that was started last of this type, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        return startNextController(type).get();
    }

    /** Whether an activity of this type was started and is waiting to be created. */
    public static boolean started(Class<? extends Activity> type) {
        // Runs queued work first, since startActivity calls may still be posted on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Each intent read is consumed, including those of other types, so a later startNext
        // cannot find them.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Activity> ActivityController<T> startNextController(Class<T> type) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents for other activities are read and discarded until one of this type turns up.
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("not started: " + type.getSimpleName(), intent != null);
        // Built with the started intent so the activity sees its extras. setup() takes it through
        // create, start and resume to visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The game's results, recorded by listeners set as a game sets them. */
    private static List<String> recordEvents() {
        // Tests clear and read this list while the listeners add to it.
        final List<String> events = new CopyOnWriteArrayList<>();
        ZensaVia sdk = ZensaVia.getInstance();
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                events.add("login:" + userInfo.userId);
            }

            @Override
            public void onCancel() {
                events.add("login:cancel");
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("login:fail:" + code);
            }
        });
        sdk.setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                events.add("logout");
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("logout:fail:" + code);
            }
        });
        sdk.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onSuccess() {
                events.add("switch");
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("switch:fail:" + code);
            }
        });
        sdk.setSubmitRoleInfoListener(new SubmitRoleInfoListener() {
            @Override
            public void onSuccess() {
                events.add("role");
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("role:fail:" + code);
            }
        });
        sdk.setQueryUserInfoListener(new QueryUserInfoListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                events.add("user:" + userInfo.userId);
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("user:fail:" + code);
            }
        });
        sdk.setBindingMobileListener(new BindingMobileListener() {
            @Override
            public void onSuccess() {
                events.add("bound");
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("bound:fail:" + code);
            }
        });
        sdk.setPayListener(new PayListener() {
            @Override
            public void onSuccess() {
                events.add("pay");
            }

            @Override
            public void onCancel() {
                events.add("pay:cancel");
            }

            @Override
            public void onFailed(int code, String message) {
                events.add("pay:fail:" + code);
            }
        });
        sdk.setExitGameListener(new ExitGameListener() {
            @Override
            public void onExit() {
                events.add("exit");
            }
        });
        return events;
    }

    /** The example game, created and initialised against the stand-in (it opens the login screen then); its results recorded. */
    public static ActivityController<MainActivity> startGame(boolean quickLogin) throws Exception {
        // Set before the game is built, since creating it starts init.
        Sdk.getInstance().setQuickLogin(quickLogin);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // The listeners are set after the game is created; a result delivered before this line is
        // not recorded.
        events = recordEvents();
        waitFor(() -> Sdk.getInstance().isInitSuccess());
        return game;
    }

    /** A resource id by its name. */
    public static int id(String name) {
        return ResourcesUtils.getIdByName(RuntimeEnvironment.getApplication(), "id", name);
    }

    /** Finds a view of the screen by its resource name. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String name) {
        return (T) activity.findViewById(ResourcesUtils.getIdByName(activity, "id", name));
    }

    /** The float button's layout while it is on the game's window, else null. */
    public static View floatLayout(Activity game) {
        WindowManager windowManager = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every root view added to the window manager; the float button is found
        // by its layout id among them.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            View icon = root.findViewById(ResourcesUtils.getIdByName(game, "id", "ll_float_layout"));
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                return root;
            }
        }
        return null;
    }

    /** The next click or page call is not taken for a fast double click. */
    public static void notFastClick() throws Exception {
        Field last = CommonHelper.class.getDeclaredField("clickLastTime");
        last.setAccessible(true);
        // 0 makes the next click look long past the last one, so it is not dropped as a double
        // click.
        last.setLong(null, 0);
    }

    /** Clicks as a person does: never a fast double click. */
    public static void click(View view) throws Exception {
        notFastClick();
        // performClick returns false when the view has no click listener, so clicking a dead view
        // fails the test.
        assertTrue(view.performClick());
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HttpConfig sdkHttpConfig;

    /**
     * Swaps the SDK's HTTP client for one that records each request and answers it here: requests to the fixed log
     * hosts are shown as the code builds them, and never leave this machine.
     */
    public static List<Request> captureRequests() throws Exception {
        final List<Request> requests = new CopyOnWriteArrayList<>();
        // The SDK's own config is saved only once, so a second call does not save the capturing
        // config as the original.
        if (sdkHttpConfig == null) {
            sdkHttpConfig = OkHttpRequest.getHttpConfig();
        }
        HttpConfig config = sdkHttpConfig;
        // The interceptor answers an empty 200 without calling chain.proceed, so no request goes
        // on to the network.
        OkHttpClient client = config.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            requests.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        setHttpConfig(new HttpConfig.Builder().setHttpClient(client).setRequestHandler(config.getRequestHandler())
                .setRetry(0, 1000L, config.getRetryCondition()).build(config.getContext()));
        return requests;
    }

    private static void setHttpConfig(HttpConfig config) throws Exception {
        // mHttpConfig is static, so it is set on null.
        Field field = OkHttpRequest.class.getDeclaredField("mHttpConfig");
        field.setAccessible(true);
        field.set(null, config);
    }

    /** The form fields of a captured request. */
    public static java.util.Map<String, String> form(Request request) {
        java.util.Map<String, String> form = new java.util.HashMap<>();
        // Holds only for form-encoded bodies: another body type throws ClassCastException, and a
        // request without a body fails on size().
        FormBody body = (FormBody) request.body();
        for (int i = 0; i < body.size(); i++) {
            form.put(body.name(i), body.value(i));
        }
        return form;
    }

    /** Plays the WebView's part: posts a web page's params to its URL; the stand-in's record of what it decoded. */
    public static JSONObject postPage(PlatformServer server, Activity page) throws Exception {
        Intent intent = page.getIntent();
        HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(intent.getStringExtra("urlParams").substring(1).getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() == 200);
        // The last decoded request is taken as this page's, which holds only while nothing else
        // reaches the server in between.
        return server.received.get(server.received.size() - 1);
    }

    /** Types in the fields of the visible login form and submits it. */
    public static void submitLoginForm(DkLoginActivity login, String username, String password) throws Exception {
        View form = login.getLoginView();
        ((TextView) form.findViewById(ResourcesUtils.getIdByName(login, "id", "et_loginAccount"))).setText(username);
        ((TextView) form.findViewById(ResourcesUtils.getIdByName(login, "id", "et_loginPwd"))).setText(password);
        click(form.findViewById(ResourcesUtils.getIdByName(login, "id", "btn_loginSubmit")));
    }

    /** Starts the game and logs in with the account form. */
    public static ActivityController<MainActivity> loginAs(String username, String password) throws Exception {
        // The account form has to be the screen shown first. The flag is static and stays false
        // after this call.
        SdkConstants.SDK_SHOW_REGISTER_FIRST = false;
        ActivityController<MainActivity> game = startGame(false);
        ActivityController<DkLoginActivity> login = startNextController(DkLoginActivity.class);
        submitLoginForm(login.get(), username, password);
        waitFor(LoginHelper::isLogin);
        // the login screen has finished itself: Android destroys it
        login.pause().stop().destroy();
        return game;
    }

    /** The game with player01 logged in and back in front, its results cleared. */
    public static MainActivity loggedInGame(PlatformServer server) throws Exception {
        server.addAccount("player01", "pass1234", null);
        // pause and resume bring the game back to the front once the login screen has gone.
        MainActivity game = loginAs("player01", "pass1234").pause().resume().get();
        // Drops the login result, so callers see only what follows.
        events.clear();
        return game;
    }
}
