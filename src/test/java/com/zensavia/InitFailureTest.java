/*
 * Checks how a failed startup call reaches the game's init listener. Each test makes the server
 * fail or alter its next system/startup reply, then calls init(). init() clears the SDK's init
 * flag, creates MainActivity, sets a listener and runs the main looper until that listener writes
 * "ok" or the failure code. SDK_INIT_STARTUP_FAIL_NO_SKIP is a static flag that decides whether an
 * ordinary server error still lets init succeed.
 */
package com.zensavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mygame.sword.MainActivity;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.InitListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();
    private final StringBuilder result = new StringBuilder();

    /** Starts the game and waits for the init result: "ok" or the failure code. */
    private String init() throws Exception {
        // Sdk is a singleton that outlives one init, and result is shared by the calls in a test.
        // Without clearing both, the second init() in a test would return the first call's result
        // at once.
        Sdk.getInstance().setInitSuccess(false);
        result.setLength(0);
        Robolectric.buildActivity(MainActivity.class).create();
        // The listener is set only after create(). The tests rely on the result arriving later,
        // when waitFor idles the main looper.
        ZensaVia.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                result.append("ok");
            }

            @Override
            public void onFailed(int code, String message) {
                // The code is appended as decimal digits, so onFailed(500, ...) yields "500", the
                // string the tests compare with.
                result.append(code);
            }
        });
        SdkTestSupport.waitFor(() -> result.length() > 0);
        return result.toString();
    }

    @Test
    public void startupErrorIsSkippedUnlessNoSkipIsSet() throws Exception {
        // With the flag off, a 500 on startup is passed over and init still reports "ok".
        rule.server.failNext("system/startup", 500, "服务器繁忙");
        assertEquals("ok", init());
        // With the flag on, the same 500 reaches onFailed.
        SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = true;
        rule.server.failNext("system/startup", 500, "服务器繁忙");
        assertEquals("500", init());
    }

    @Test
    public void emergencyCodeFailsInitAndShowsDialog() throws Exception {
        // Code 600 fails init even though the no-skip flag is off, and it leaves a dialog showing.
        rule.server.failNext("system/startup", 600, "停服维护");
        assertEquals("600", init());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void tamperedSignatureFailsVerification() throws Exception {
        // The flag is set so that the verification failure is reported as -103 instead of being
        // passed over.
        SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = true;
        rule.server.tamperNextSignature();
        assertEquals("-103", init());
    }
}
