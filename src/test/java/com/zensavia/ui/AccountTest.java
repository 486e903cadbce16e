/*
 * Checks account actions on a logged-in game against the fake server: logout, switching account,
 * role info submission and its level rule, the user query, the mobile binding status, and the
 * anti-addiction and expired-login error codes. Outcomes are read from SdkTestSupport.events,
 * where the SDK's callbacks are recorded. They are also read from rule.server.received, the JSON
 * bodies the server got, each with its path under _path.
 */
package com.zensavia.ui;

import static com.zensavia.SdkTestSupport.events;
import static com.zensavia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.mygame.sword.MainActivity;
import com.zensavia.SdkTestSupport;
import com.zensavia.TestChannelPlugin;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.ui.helper.LoginHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

    /**
     * Scans newest first so a path sent twice yields its latest body; returns null if the path was
     * never sent, which the waitFor loops poll on.
     */
    private JSONObject lastRequest(String path) {
        List<JSONObject> received = rule.server.received;
        for (int i = received.size() - 1; i >= 0; i--) {
            if (path.equals(received.get(i).optString("_path"))) {
                return received.get(i);
            }
        }
        return null;
    }

    /**
     * Builds a complete enter-game role so each test changes only the level or a field it clears.
     */
    public static RoleInfoParams role(int level) {
        RoleInfoParams role = new RoleInfoParams();
        role.setDataType(RoleInfoParams.TYPE_ENTER_GAME);
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("剑客");
        role.setRoleLevel(level);
        role.setRolePartyName("青云门");
        return role;
    }

    @Test
    public void logoutTellsServerClearsLoginAndHidesFloat() throws Exception {
        // loggedInGame leaves a logged-in game with the float layout showing.
        MainActivity game = SdkTestSupport.loggedInGame(rule.server);
        assertNotNull(SdkTestSupport.floatLayout(game));
        ZensaVia.getInstance().logout();
        waitFor(() -> lastRequest("user/logout") != null);
        // Logout is sent with type 1; switching account sends the same path with type 2.
        assertEquals(1, lastRequest("user/logout").getInt("type"));
        assertFalse(LoginHelper.isLogin());
        assertNull(SdkTestSupport.floatLayout(game));
        // Exactly one event, so logout fires no other callback.
        assertEquals("[logout]", events.toString());
    }

    @Test
    public void switchAccountTellsServerAndCallsListener() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        TestChannelPlugin.CALLS.clear();
        // CALLS is cleared before the track plugin loads, so only calls made from the switch
        // onward are recorded.
        SdkTestSupport.loadPlugin(PluginConstants.PLUGIN_TYPE_TRACK);
        ZensaVia.getInstance().switchAccount();
        waitFor(() -> lastRequest("user/logout") != null);
        assertEquals(2, lastRequest("user/logout").getInt("type"));
        assertEquals("[switch]", events.toString());
        // the track plugin gets the switch event with its result
        assertTrue(TestChannelPlugin.CALLS.toString(), TestChannelPlugin.CALLS.stream()
                .anyMatch(call -> call.startsWith("onEvent") && call.contains("\"eventId\":5") && call.contains("is_success=true")));
    }

    @Test
    public void roleInfoIsCheckedSentAndLevelRuleApplied() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        // Level 1 is the first submission, so it is sent; the role event marks the callback.
        ZensaVia.getInstance().submitRoleInfo(role(1));
        waitFor(() -> events.contains("role"));
        JSONObject sent = lastRequest("user/uproleinfo").getJSONObject("roleinfo");
        assertEquals("剑客", sent.getString("role_name"));
        assertEquals(1, sent.getInt("role_level"));

        // less than ten levels above the last one: not sent
        ZensaVia.getInstance().submitRoleInfo(role(5));
        // Runs pending main-looper work so a wrongly sent level-5 submission would be counted by
        // the final check.
        shadowOf(Looper.getMainLooper()).idle();
        // a missing field: a toast, nothing sent
        RoleInfoParams noServer = role(20);
        noServer.setServerId(null);
        ZensaVia.getInstance().submitRoleInfo(noServer);
        shadowOf(Looper.getMainLooper()).idle();
        // The missing server id is caught before any request, shown as this toast.
        assertEquals("服务器id不能为空", ShadowToast.getTextOfLatestToast());
        // Worked example: 5 − 1 = 4 is under ten, so 5 was skipped; 11 − 1 = 10 is sent. Exactly
        // two uproleinfo requests prove that both 5 and the role without a server were dropped.
        ZensaVia.getInstance().submitRoleInfo(role(11));
        waitFor(() -> events.size() == 2);
        assertEquals(11, lastRequest("user/uproleinfo").getJSONObject("roleinfo").getInt("role_level"));
        assertEquals(2, rule.server.paths().stream().filter("user/uproleinfo"::equals).count());
    }

    @Test
    public void queryUserInfoGivesServerUser() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().queryUserInfo();
        waitFor(() -> !events.isEmpty());
        // The event carries the fake server's user id 100001.
        assertEquals("[user:100001]", events.toString());
    }

    @Test
    public void isBindingMobileFollowsServer() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        ZensaVia.getInstance().isBindingMobile();
        waitFor(() -> !events.isEmpty());
        // The fake server reports no binding, so the callback gets a failure with the server's
        // code.
        assertEquals("[bound:fail:420]", events.toString());
    }

    @Test
    public void expiredLoginLogsOutAndAntiAddictionShowsDialog() throws Exception {
        SdkTestSupport.loggedInGame(rule.server);
        // failNext fails only the next call to the path; this code must open a dialog instead of
        // logging out.
        rule.server.failNext("user/queryUserInfo", 409, "未成年人禁止登录");
        ZensaVia.getInstance().queryUserInfo();
        waitFor(() -> !events.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        // This code is handled as an expired login: the SDK logs out, fires logout and clears the
        // login state.
        rule.server.failNext("user/queryUserInfo", 1002, "登录过期");
        ZensaVia.getInstance().queryUserInfo();
        waitFor(() -> events.contains("logout"));
        assertFalse(LoginHelper.isLogin());
    }
}
