package com.zensavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mygame.sword.MainActivity;
import com.zensavia.sdk.constant.SdkConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.platform.PlatformServer;

/**
 * Test helpers: the stand-in server the example config points at, waiting on the paused main looper,
 * and starting the activity that another one started.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** Starts the stand-in on the example's port and hands its public key to the SDK. */
    public static PlatformServer startServer() throws Exception {
        PlatformServer server = new PlatformServer(PlatformServer.DEFAULT_PORT, SdkConstants.DK_CLIENTID, SdkConstants.DK_CLIENTKEY).start();
        SdkConstants.RSA_PUBLIC_KEY = server.getPublicKey();
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Creates the activity that was started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("not started: " + type.getSimpleName(), intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The example game, initialised against the stand-in. */
    public static MainActivity startGame() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> com.zensavia.sdk.core.Sdk.getInstance().isInitSuccess());
        return game;
    }
}
