/*
 * Runs the app from its launcher under Robolectric against the platform server the rule provides,
 * printing each stage as it is reached. It builds SplashActivity, advances the main looper by the
 * splash delay so the game activity is started, waits for SDK init, then takes the login activity
 * that follows and prints which of its screens are visible. The steps must run in this order,
 * because each activity is only reached after the one before it has run.
 */
package com.mygame.sword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zensavia.SdkTestSupport;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.platform.PlatformServer;

/**
 * The start: runs the example game from its launcher against the stand-in platform server and prints what happened
 * (mvn -B test -Dtest=ExampleRun).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Gives the test access to the platform server through rule.server.
     */
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    @Test
    public void run() throws Exception {
        PlatformServer server = rule.server;
        System.out.println("[start] application: " + Sdk.getInstance().getApplication().getClass().getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[start] launcher: " + splash.getClass().getName());
        // Delayed main-thread work runs only when the looper is advanced; idling for the splash
        // delay lets the splash's delayed step fire and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConstants.SDK_SPLASH_DELAYED_TIME));
        MainActivity game = SdkTestSupport.startNext(MainActivity.class);
        System.out.println("[start] game: " + game.getClass().getName());
        // Init finishes asynchronously, so this polls until the SDK reports success before the
        // server's request paths are printed.
        SdkTestSupport.waitFor(() -> Sdk.getInstance().isInitSuccess());
        System.out.println("[start] init: success against " + server.getBaseUrl() + " (requests " + server.paths() + ")");
        DkLoginActivity login = SdkTestSupport.startNext(DkLoginActivity.class);
        // The login view's parent holds the alternative screens; the loop prints every child
        // marked VISIBLE, which shows which screen is currently on show.
        ViewGroup views = (ViewGroup) login.getLoginView().getParent();
        for (int i = 0; i < views.getChildCount(); i++) {
            if (views.getChildAt(i).getVisibility() == View.VISIBLE) {
                System.out.println("[start] screen: " + login.getClass().getSimpleName() + " showing " + views.getChildAt(i).getClass().getSimpleName());
            }
        }
    }
}
